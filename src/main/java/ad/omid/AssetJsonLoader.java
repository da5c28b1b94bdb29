/*
 * Reads a bundled JSON asset chosen by ad type id and returns its text decoded as UTF-8. Each of
 * three ids selects one file. Any other id, or any read failure, yields null; a read failure also
 * prints its stack trace.
 */
package ad.omid;

import android.content.Context;
import android.text.TextUtils;

import java.io.InputStream;

public abstract class AssetJsonLoader {
    public static String loadJsonAsset(Context context, String adTypeId) {
        byte[] buffer;
        String fileName = "";
        if (TextUtils.equals("1258", adTypeId)) {
            fileName = "vastVideo.json";
        }
        if (TextUtils.equals("1259", adTypeId)) {
            fileName = "native.json";
        }
        if (TextUtils.equals("1265", adTypeId)) {
            fileName = "banner.json";
        }

        // An unrecognised id returns null here, before any asset is opened.
        if (TextUtils.isEmpty(fileName)) return null;

        try {
            InputStream is = context.getAssets().open(fileName);
            buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            return new String(buffer, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
