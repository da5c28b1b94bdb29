// Stand-in for the Bigo Ads library's R class. In an app build a library's resource ids are merged into
// the app's, so these are the app's own ids of the same names.
package sg.bigo.ads;

public final class R {
    public static final class id {
        public static final int notification_background = com.blockblast.vn.R.id.notification_background;
        public static final int title = com.blockblast.vn.R.id.title;
    }
}
