// Stand-in for androidx.core's FileProvider (served only as an AAR). Only getUriForFile is used:
// it names the file as content://<authority>/<path relative to the app's data dir, or absolute>.
package androidx.core.content;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

public class FileProvider {
    public static Uri getUriForFile(Context context, String authority, File file) {
        try {
            String path = file.getCanonicalPath();
            String root = context.getApplicationInfo().dataDir;
            String rel = root != null && path.startsWith(root + "/") ? path.substring(root.length() + 1) : path.substring(1);
            return new Uri.Builder().scheme("content").authority(authority).encodedPath("/" + Uri.encode(rel, "/")).build();
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
        }
    }
}
