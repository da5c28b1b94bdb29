/*
 * Keeps the APM records in the apm_content table through one process-wide instance. init must
 * supply a Context before any other call, since the helper and record store are null until then.
 * Records go in through the record store or insertRecord and come out oldest first through
 * getRecords. They are trimmed by count with deleteOldest or by age with cleanExpired. Database
 * errors are caught and logged or ignored, so callers see false, an empty list or no effect.
 */
package apm.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import app.apm.ApmLog;
import app.apm.CursorUtils;
import apm.config.ConfigManager;

/**
 * 存储管理组件
 */
 public class ApmStorage {
    public final String tag = "StorageManager";

    protected Context context;
    private ApmDbHelper dbHelper;
    private ApmRecordStore recordStore;
    private static ApmStorage instance;

    /**
     * Calendar fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, and 5 is
     * DAY_OF_MONTH. The result is local midnight keepDays days ago; for example, keepDays 3 at
     * 15:00 on the 10th gives 00:00 on the 7th.
     */
    private long getCutoffTime() {
        Calendar today = Calendar.getInstance();
        today.set(11, 0);
        today.set(12, 0);
        today.set(13, 0);
        today.set(14, 0);
        today.add(5, -ConfigManager.getInstance().getConfig().keepDays);
        return today.getTime().getTime();
    }

    public static ApmStorage getInstance() {
        if (instance == null) {
            synchronized (ApmStorage.class) {
                if (instance == null)
                    instance = new ApmStorage();
            }
        }
        return instance;
    }

    /**
     * Rows come back in _id order, earliest insert first. pos skips that many rows before limit
     * rows are taken.
     */
    private String buildQuerySql(int pos, int limit) {
        StringBuffer builder = new StringBuffer();
        builder.append("select * from ").append("apm_content")
                .append(" order by ").append("_id")
                .append(" asc")
                .append(" limit ").append(limit)
                .append(" offset ").append(pos);
        return builder.toString();
    }

    public void deleteOldest(int count) {
        try {
            // The subquery picks the count smallest _id values, that is, the earliest inserted
            // rows.
            String where = "_id in(select _id from " + "apm_content" + " order by " + "_id" + " asc limit " + count + ")";
            this.dbHelper.getWritableDatabase().delete("apm_content", where, null);
        } catch (Exception e) {
            ApmLog.debug("StorageManager", "cleanByCount ex : " + Log.getStackTraceString(e));
        }
    }

    public void cleanExpired() {
        long expired = getCutoffTime();
        if (expired <= 0L)
            return;
        try {
            String where = "tr < ?";
            // Rows whose tr is earlier than the cutoff are deleted, with the cutoff bound as a
            // string argument.
            this.dbHelper.getWritableDatabase().delete("apm_content", where, new String[] { String.valueOf(expired) });
        } catch (Exception e) {
            ApmLog.debug("StorageManager", "cleanByCount ex : " + Log.getStackTraceString(e));
        }
    }

    public void init(Context context) {
        this.context = context;
        this.dbHelper = new ApmDbHelper(context, false);
        this.recordStore = new ApmRecordStore(this.dbHelper);
    }

    public boolean addRecord(String record) {
        return this.recordStore.add(new ApmRecordStore.ApmRecord(record));
    }

    public boolean putRecord(String record) {
        return this.recordStore.put(new ApmRecordStore.ApmRecord(record));
    }

    /**
     * Synchronized, so inserts through this instance run one at a time. SQLiteDatabase.insert
     * returns -1 on error, and a thrown exception also leaves rowId at -1, so both cases yield
     * false.
     */
    public synchronized boolean insertRecord(String record) {
        if (record == null)
            return false;
        long rowId = -1L;
        try {
            ApmRecordStore.ApmRecord data = new ApmRecordStore.ApmRecord(record);
            SQLiteDatabase database = this.dbHelper.getWritableDatabase();
            rowId = database.insert("apm_content", null, data.values);
        } catch (Exception exception) {}
        return (rowId >= 0L);
    }

    public List getRecords(int limit) {
        String querySql = buildQuerySql(0, limit);
        return queryRecordsBySql(querySql);
    }

    private List queryRecordsBySql(String sql) {
        Cursor cursor = null;
        List records = new LinkedList();
        try {
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Only the rc column is collected, one string per row in query order. The finally
                // block closes the cursor on every path.
                int columnIndex = cursor.getColumnIndex("rc");
                do {
                    records.add(cursor.getString(columnIndex));
                } while (cursor.moveToNext());
            } else {
                CursorUtils.closeQuietly(cursor);
            }
        } catch (Exception e) {
            ApmLog.log("AthenaAPM_debug", "StorageManager", e.toString());
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return records;
    }
}
