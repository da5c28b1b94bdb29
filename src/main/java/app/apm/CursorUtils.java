/*
 * Closes a cursor when it is non-null; a null cursor is ignored.
 */
package app.apm;

import android.database.Cursor;

public abstract class CursorUtils {

    public static void closeQuietly(Cursor cursor) {
        if (cursor == null) {
            return;
        }
        cursor.close();
    }
}
