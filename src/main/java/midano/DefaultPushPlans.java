/*
 * Supplies the fixed plan list that PushParseHelper.initParseMap indexes; each entry pairs a name,
 * which server JSON "key" values are matched against, with an sp key used by getPlan and an
 * optional list of unit keys.
 */
package midano;

public abstract class DefaultPushPlans {

    public static MidaNo[] getDefaultPlans() {
        // A new array of new MidaNo objects is built on every call, so settings applied to one
        // result never carry over to the next; entries with a null unit list get no unit map and
        // always score at plan level.
        MidaNo[] arr = new MidaNo[]{
                new MidaNo("push_uninstall", "sp_key_push_uninstall", null),
                new MidaNo("push_short_recall", "opewaynum_short_recall", new String[]{"xz_xzcdqzh05", "xz_xzcdqzh06", "cdqzh01", "cdqzh02", "cdqzh03", "cdqzh04"}),
                new MidaNo("push_question", "sp_key_push_question", null),
                new MidaNo("push_active3", "push_active3", new String[]{"activeusersapp37", "activeusersapp38",
                        "activeusersapp39", "activeusersapp40", "activeusersapp41", "activeusersapp42", "activeusersapp43",
                        "activeusersapp44", "activeusersapp45", "activeusersapp46"}),
                new MidaNo("push_today_recall", "push_today_recall", new String[]{"unfinished07", "unfinished08", "unfinished09", "unfinished10",
                        "unfinished11", "unfinished12", "unfinished13", "unfinished14"}),
                new MidaNo("push_win2", "key_opewaynum_9a", new String[]{"ls013", "ls014"}),
        };
        return arr;
    }

}
