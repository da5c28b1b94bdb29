/*
 * Passes one stored game id between callers through a content provider. insert saves the game_id
 * value into a preferences store, and query returns it once and then clears it. delete and update
 * are not supported and throw.
 */
package com.hs.adx.helper;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import ad.ui.ContextRegistry;
import app.settings2.PrefsStore;
import logging.Logger2;

/**
 * 内容提供者，用来交叉推广相关处理
 */
public class CrossPromotionProvider extends ContentProvider {
	private static final String TAG = "Cross-promotion";

	private static final String CONFIG_NAME = "cross_promotion_config";
	private static final String KEY_GAME_ID = "cross_promotion_game_id";

	private static final String FIELD_GAME_ID = "game_id";

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// The URI, projection, selection and sort order are ignored; the cursor always has one
		// game_id column and one row, holding an empty string when nothing is stored.
		try {
			Context context = getContext();
			PrefsStore preference = new PrefsStore(context, CONFIG_NAME);

			String saveData = preference.getString(KEY_GAME_ID, "");

			// 创建只有单字段的Cursor
			MatrixCursor cursor = new MatrixCursor(new String[]{FIELD_GAME_ID});
			cursor.addRow(new Object[]{saveData});

			// Clearing after the read makes the id single-use: a second query returns an empty
			// string until the next insert.
			preference.putString(KEY_GAME_ID, "");

			return cursor;
		} catch (Exception e) {
			// Any failure gives the caller a null cursor instead of an exception.
			return null;
		}
	}

	@Override
	public String getType(Uri uri) {
		return "vnd.android.cursor.item/string"; // 简单类型
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		Logger2.log(TAG, "insert() called with URI: " + uri);
		// Values without game_id leave the store unchanged, and the same URI is still returned.
		if (values != null && values.containsKey(FIELD_GAME_ID)) {
			String gameId = values.getAsString(FIELD_GAME_ID);
			Context context = getContext();
			if (context == null) {
				context = ContextRegistry.getAppContext();
			}
			PrefsStore preference = new PrefsStore(context, CONFIG_NAME);
			preference.putString(KEY_GAME_ID, gameId);
			Logger2.log(TAG, "Inserted game_id: " + gameId);
		}
		return uri;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("Delete not supported");
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("Update not supported");
	}
}
