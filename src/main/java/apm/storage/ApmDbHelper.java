/*
 * Opens the SQLite database athena_apm.db at schema version 1. It creates the apm_content table,
 * which holds records with a time column tr and text columns rc and ext.
 */
package apm.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQL 数据库处理
 */
 public class ApmDbHelper extends SQLiteOpenHelper {
    private final String tag = "DbHelper";

    private String dbPath;

    private boolean debugEnabled;
    private Context context;

    public ApmDbHelper(Context context, boolean debugEnabled) {
        super(context, "athena_apm.db", (SQLiteDatabase.CursorFactory)null, 1);
        this.debugEnabled = debugEnabled;
        this.context = context;

        this.dbPath = resolveDbPath();
    }

    private String resolveDbPath() {
        // Resolved once in the constructor from the app's database directory.
        return this.context.getDatabasePath("athena_apm.db").getAbsolutePath();
    }

    public void onCreate(SQLiteDatabase db) {
        String sql = "CREATE TABLE IF NOT EXISTS apm_content(_id INTEGER PRIMARY KEY AUTOINCREMENT,tr INTEGER,rc TEXT,ext TEXT)";

        db.execSQL(sql);
    }

    /**
     * A version change in either direction drops apm_content and recreates it empty, so stored
     * records are lost.
     */
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS apm_content");
        onCreate(db);
    }
}
