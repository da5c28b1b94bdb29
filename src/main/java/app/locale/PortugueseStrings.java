/*
 * Portuguese provider, registered under pt, whose text methods return constant strings; labels
 * come from a seven-entry table, and social and app names come from DefaultStrings.
 */
package app.locale;

public class PortugueseStrings implements StringProvider {

    /**
     * Only index 0 differs from the English table; indices outside 0 to 6 throw
     * ArrayIndexOutOfBoundsException.
     */
    private static final String[] labels = {
            "Evento",
            "Official Twitter",
            "Official Facebook",
            "Official Tiktok",
            "Official Discord",
            "Official Site",
            "Official Instagram",
    };

    @Override
    public String contactUs() {
        return "";
    }

    @Override
    public String moreSettings() {
        return "";
    }

    @Override
    public String getSocialName(String name) {
        // Passes name through unchanged, null included.
        return DefaultStrings.identity(this, name);
    }

    @Override
    public String feedback() {
        return "";
    }

    @Override
    public String shareWithFriends() {
        return "";
    }

    @Override
    public String termsOfService() {
        return "";
    }

    @Override
    public String getLabel(final int index) {
        return labels[index];
    }

    @Override
    public String getAppName() {
        return DefaultStrings.defaultAppName(this);
    }

    @Override
    public String getVersion() {
        return "";
    }

    @Override
    public String privacyPolicy() {
        return "";
    }

    @Override
    public String aboutUs() {
        return "";
    }
}
