package apm.storage;

import android.content.ContentValues;

import app.apm.ApmLog;

/**
 * Writes APM records into the apm_content table of ApmDbHelper: rc holds the record's JSON text,
 * tr the time it was stored, which cleanExpired compares against its cutoff.
 */
public class ApmRecordStore {
    private final ApmDbHelper dbHelper;

    public ApmRecordStore(ApmDbHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    public boolean add(ApmRecord record) {
        return insert(record);
    }

    /**
     * Used where a record must be on disk at once (frame_drop when the app comes back to the
     * foreground); add stores the same way.
     */
    public boolean put(ApmRecord record) {
        return insert(record);
    }

    private synchronized boolean insert(ApmRecord record) {
        if (record == null || record.values.getAsString("rc") == null) {
            return false;
        }
        try {
            return dbHelper.getWritableDatabase().insert("apm_content", null, record.values) >= 0L;
        } catch (Exception e) {
            ApmLog.debug("StorageManager", "insert ex : " + e);
            return false;
        }
    }

    public static class ApmRecord {
        public final ContentValues values = new ContentValues();

        public ApmRecord(String record) {
            values.put("tr", System.currentTimeMillis());
            values.put("rc", record);
        }
    }
}
