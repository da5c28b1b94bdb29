/*
 * English provider where every text is a constant, while getSocialName and getAppName defer to
 * DefaultStrings, so social names pass through unchanged and the app name is the shared default.
 */
package app.locale;

public class EnglishStrings implements StringProvider {

    /**
     * Seven labels looked up by position, so getLabel accepts indices 0 to 6; any other index
     * throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] labels = {
            "Event",
            "Official Twitter",
            "Official Facebook",
            "Official Tiktok",
            "Official Discord",
            "Official Site",
            "Official Instagram",
    };

    @Override
    public String contactUs() {
        return "Contact Us";
    }

    @Override
    public String moreSettings() {
        return "More Settings";
    }

    @Override
    public String getSocialName(String name) {
        // Returns name exactly as passed, null included.
        return DefaultStrings.identity(this, name);
    }

    @Override
    public String feedback() {
        return "FeedBack";
    }

    @Override
    public String shareWithFriends() {
        return "Share with Friends";
    }

    @Override
    public String termsOfService() {
        return "Terms of Service";
    }

    @Override
    public String getLabel(int index) {
        return labels[index];
    }

    @Override
    public String getAppName() {
        return DefaultStrings.defaultAppName(this);
    }

    @Override
    public String getVersion() {
        return "Version";
    }

    @Override
    public String privacyPolicy() {
        return "Privacy Policy";
    }

    @Override
    public String aboutUs() {
        return "About Us";
    }
}
