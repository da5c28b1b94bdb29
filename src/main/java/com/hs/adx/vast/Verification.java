/*
 * Holds one ad verification entry as three immutable strings: its parameters, vendor key and
 * script resource. The nested Builder collects these values through chained setters, and build
 * passes them all to the constructor in one step. Any value that is never set stays null.
 */
package com.hs.adx.vast;

import java.io.Serializable;

public class Verification implements Serializable {
    /**
     * Serialization version for this Serializable class; changing it makes previously serialized
     * instances fail to deserialize.
     */
    private static final long serialVersionUID = 3L;
    private final String verificationParameters;
    private final String mVendorKey;
    private final String mJavaScriptResource;

    public Verification(String verificationParameters,
                         String vendorKey,
                         String javaScriptResource) {
        this.verificationParameters = verificationParameters;
        this.mVendorKey = vendorKey;
        this.mJavaScriptResource = javaScriptResource;
    }

    public String getJavaScriptResource() {
        return mJavaScriptResource;
    }

    public String getVendorKey() {
        return mVendorKey;
    }

    public String getVerificationParameters() {
        return verificationParameters;
    }

    public static class Builder {
        private String verificationParameters;
        private String vendorKey;
        private String javaScriptResource;

        /**
         * The private constructor forces construction through create, so every builder starts with
         * all three fields null.
         */
        private Builder() {
        }

        public static Builder create() {
            return new Builder();
        }

        public Verification build() {
            return new Verification(verificationParameters, vendorKey, javaScriptResource);
        }

        public Builder withJavaScriptResource(String javaScriptResource) {
            this.javaScriptResource = javaScriptResource;
            return this;
        }

        public Builder withVendorKey(String vendorKey) {
            this.vendorKey = vendorKey;
            return this;
        }

        public Builder withVerificationParameters(String verificationParameters) {
            this.verificationParameters = verificationParameters;
            return this;
        }
    }
}
