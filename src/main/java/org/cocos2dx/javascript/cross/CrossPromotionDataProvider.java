/*
 * Exposes one stored string through a content provider, backed by the "cross_promotion_game_data"
 * entry in the store returned by VSPUtils.getInstance().getMmkv(). insert writes the "game_data"
 * value into that entry, and query reads it back as a one-row cursor. delete and update always
 * throw.
 */
package org.cocos2dx.javascript.cross;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import diagnostics2.ExceptionReporter;

import com.zaldetec.juggle.common.utils.VSPUtils;

public class CrossPromotionDataProvider extends ContentProvider {

    /**
     * No setup is needed, because each query or insert fetches the store itself.
     */
    @Override
    public boolean onCreate() {
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                       @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        // The uri, projection, selection and sort order are all ignored. Every query returns a
        // cursor with a single "game_data" column and exactly one row, holding an empty string
        // when nothing has been inserted yet. Null is returned only if reading throws.
        try {
            String gameData = VSPUtils.getInstance().getMmkv().getString("cross_promotion_game_data", "");
            MatrixCursor cursor = new MatrixCursor(new String[]{"game_data"});
            cursor.addRow(new Object[]{gameData});
            return cursor;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/cross/CrossPromotionDataProvider", "query");
        }
        return null;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        // The same MIME type is returned for every uri.
        return "vnd.android.cursor.item/string";
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        // Only the "game_data" key is used and other values are ignored. Null values or a missing
        // key write nothing, yet the same uri is returned either way, so the caller cannot tell
        // whether a write happened.
        if (values != null && values.containsKey("game_data")) {
            String gameData = values.getAsString("game_data");
            VSPUtils.getInstance().getMmkv().putString("cross_promotion_game_data", gameData);
        }
        return uri;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        throw new UnsupportedOperationException("Delete not supported");
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                     @Nullable String[] selectionArgs) {
        throw new UnsupportedOperationException("Update not supported");
    }
}
