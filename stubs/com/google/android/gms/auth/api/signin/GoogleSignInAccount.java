// Stand-in for Google Sign-In's GoogleSignInAccount: the fields of a signed-in account, as
// GoogleSignIn reads them from the sign-in screen's result.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public class GoogleSignInAccount {
    private final String mId;
    private final String mEmail;
    private final String mIdToken;
    private final String mDisplayName;
    private final String mFamilyName;
    private final String mGivenName;
    private final String mServerAuthCode;
    private final Uri mPhotoUrl;

    public GoogleSignInAccount(String id, String email, String idToken, String displayName,
            String familyName, String givenName, String serverAuthCode, Uri photoUrl) {
        mId = id;
        mEmail = email;
        mIdToken = idToken;
        mDisplayName = displayName;
        mFamilyName = familyName;
        mGivenName = givenName;
        mServerAuthCode = serverAuthCode;
        mPhotoUrl = photoUrl;
    }

    public String getId() { return mId; }

    public String getEmail() { return mEmail; }

    public String getIdToken() { return mIdToken; }

    public String getDisplayName() { return mDisplayName; }

    public String getFamilyName() { return mFamilyName; }

    public String getGivenName() { return mGivenName; }

    public String getServerAuthCode() { return mServerAuthCode; }

    public Uri getPhotoUrl() { return mPhotoUrl; }
}
