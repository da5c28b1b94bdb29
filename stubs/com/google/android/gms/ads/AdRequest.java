// Stand-in for Google Mobile Ads' AdRequest. Only the request agent is kept (the query stand-in names
// it); network extras and a SCAR request's ad string matter only to a real ad server.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    private final String requestAgent;

    private AdRequest(String requestAgent) {
        this.requestAgent = requestAgent;
    }

    public String getRequestAgent() {
        return requestAgent;
    }

    public static class Builder {
        private String requestAgent;

        public Builder setAdString(String adString) {
            return this;
        }

        public Builder setRequestAgent(String requestAgent) {
            this.requestAgent = requestAgent;
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest(requestAgent);
        }
    }
}
