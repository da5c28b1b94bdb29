// Stand-in for Google Sign-In's GoogleSignInOptions: keeps what the caller asks for.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(false, false, null);

    final boolean requestEmail;
    final boolean requestId;
    final String idTokenClientId;

    GoogleSignInOptions(boolean requestEmail, boolean requestId, String idTokenClientId) {
        this.requestEmail = requestEmail;
        this.requestId = requestId;
        this.idTokenClientId = idTokenClientId;
    }

    public static final class Builder {
        private boolean mRequestEmail;
        private boolean mRequestId;
        private String mIdTokenClientId;

        public Builder(GoogleSignInOptions options) {
            mRequestEmail = options.requestEmail;
            mRequestId = options.requestId;
            mIdTokenClientId = options.idTokenClientId;
        }

        public Builder requestEmail() {
            mRequestEmail = true;
            return this;
        }

        public Builder requestId() {
            mRequestId = true;
            return this;
        }

        public Builder requestIdToken(String serverClientId) {
            mIdTokenClientId = serverClientId;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(mRequestEmail, mRequestId, mIdTokenClientId);
        }
    }
}
