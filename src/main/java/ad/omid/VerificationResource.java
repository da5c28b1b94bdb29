package ad.omid;

/**
 * One verification script of an ad (VAST AdVerifications or the ad's omsdk config).
 */
public class VerificationResource {
    private final String verificationParameters;
    private final String vendorKey;
    private final String javaScriptResource;

    public VerificationResource(String verificationParameters, String vendorKey, String javaScriptResource) {
        this.verificationParameters = verificationParameters;
        this.vendorKey = vendorKey;
        this.javaScriptResource = javaScriptResource;
    }

    public String getVerificationParameters() {
        return verificationParameters;
    }

    public String getVendorKey() {
        return vendorKey;
    }

    public String getJavaScriptResource() {
        return javaScriptResource;
    }
}
