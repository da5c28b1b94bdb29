/*
 * Spanish provider, registered under es, where each text is a constant; labels come from a
 * seven-entry table, and social and app names are delegated to DefaultStrings.
 */
package app.locale;

public class SpanishStrings implements StringProvider {

    /**
     * Positions line up with the other providers' tables, so the same index picks the same link
     * label in each language; indices outside 0 to 6 throw ArrayIndexOutOfBoundsException.
     */
    private static final String[] labels = {
            "Evento",
            "Twitter oficial",
            "Facebook oficial",
            "Tiktok oficial",
            "Discord oficial",
            "sitio oficial",
            "Instagram oficial",
    };

    @Override
    public String contactUs() {
        return "Contáctanos";
    }

    @Override
    public String moreSettings() {
        return "Más ajustes";
    }

    @Override
    public String getSocialName(String name) {
        // Returns name as passed, null included.
        return DefaultStrings.identity(this, name);
    }

    @Override
    public String feedback() {
        return "Comentarios";
    }

    @Override
    public String shareWithFriends() {
        return "Compartir con amigos";
    }

    @Override
    public String termsOfService() {
        return "Condiciones de uso";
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
        return "Versión";
    }

    @Override
    public String privacyPolicy() {
        return "Política de privacidad";
    }

    @Override
    public String aboutUs() {
        return "Acerca de nosotros";
    }
}
