/*
 * Contract for one language's UI texts: fixed labels, an indexed link label and a localized
 * social-network name.
 */
package app.locale;

public interface StringProvider {

    String contactUs();

    String moreSettings();

    String getSocialName(String name);

    String feedback();

    String shareWithFriends();

    String termsOfService();

    String getLabel(int index);

    String getAppName();

    String getVersion();

    String privacyPolicy();

    String aboutUs();
}
