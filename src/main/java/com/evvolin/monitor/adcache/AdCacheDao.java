/*
 * Stores cached ad entries as rows of one SQLite table and reads them back as AdCacheEntry
 * objects. Each method opens the database through AdCacheDbHelper, runs one query, insert, update
 * or delete, and closes the database on the normal path. Failures are caught inside each method,
 * so callers get 0, false, or the list built so far, and never an exception. Rows are matched
 * either by the integer id column or by the pair of app id and slot id.
 */
package com.evvolin.monitor.adcache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evvolin.util.ULog;

import java.util.ArrayList;
import java.util.List;

public class AdCacheDao {
    /**
     * Tag for the log lines of reads, deletes and updates. insert and the update failure path use
     * their own literal tags.
     */
    public final String logTag = "-----AdDaoManger";
    public AdCacheDbHelper dbHelper;

    public static AdCacheDao create(Context context) {
        return new AdCacheDao(context);
    }

    public AdCacheDao(Context context) {
        dbHelper = new AdCacheDbHelper(context);
    }


    /**
     * Reads the whole table in its default order and returns the id column of the last row, or 0
     * if the table is empty. For example, rows with ids 1, 2 and 5 give 5.
     */
    private int queryLastId() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query(AdCacheDbHelper.TABLE_NAME, null, null, null, null, null, null,
                null);
        int rowId = 0;
        // moveToLast is false when there are no rows, which leaves rowId at 0.
        if (cursor.moveToLast()) {
            rowId = cursor.getInt(cursor.getColumnIndex("id"));
        }
        cursor.close();
        db.close();
        dbHelper.close();
        return rowId;
    }

    /**
     * Writes every field of the entry plus a createTime of the current time in milliseconds, then
     * returns the last row id that queryLastId reads back. Returns 0 when no row is inserted or
     * when an exception occurs. The rowId field of the entry passed in is not set here.
     */
    public int insert(AdCacheEntry adCacheEntry) {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues adcacheCV = new ContentValues();
            adcacheCV.put("request_id", adCacheEntry.requestId);
            adcacheCV.put("ad_type", adCacheEntry.adType);
            adcacheCV.put("ad_appid", adCacheEntry.appId);
            adcacheCV.put("ad_slotid", adCacheEntry.slotId);
            adcacheCV.put("ad_data", adCacheEntry.adData);
            adcacheCV.put("expirationTimestamp",
                    adCacheEntry.expirationTime);
            adcacheCV.put("status", adCacheEntry.status);
            // createTime comes from the clock here and not from the entry, while updateAd writes
            // the entry's own createTime.
            adcacheCV.put("createTime", System.currentTimeMillis());

            long id = db.insert(AdCacheDbHelper.TABLE_NAME, null, adcacheCV);
            db.close();
            // db.insert returns -1 on failure, so the lookup runs only for a positive id.
            return id > 0 ? queryLastId() : 0;
        } catch (Exception e) {
            ULog.eNoClassName("------addAD", "Exception: " + e.getMessage());
        }
        return 0;
    }

    /**
     * Returns an empty or partial list if the query throws. adType is read back from ad_type.
     */
    public List<AdCacheEntry> getAllAds() {
        List<AdCacheEntry> entryList = new ArrayList<AdCacheEntry>();
        try {
            ULog.eNoClassName(logTag, "getAllAdCache ");
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor cursor = db.query(AdCacheDbHelper.TABLE_NAME, null, null, null,
                    null, null, null);
            // Each row becomes a new entry. Columns are looked up by name, so the column order in
            // the table does not matter.
            while (cursor.moveToNext()) {
                AdCacheEntry adCacheEntry = new AdCacheEntry();
                adCacheEntry.rowId = cursor.getInt(cursor.getColumnIndex("id"));
                adCacheEntry.adData = cursor.getString(cursor.getColumnIndex("ad_data"));
                adCacheEntry.requestId = cursor.getString(cursor.getColumnIndex("request_id"));
                adCacheEntry.slotId = cursor.getString(cursor.getColumnIndex("ad_slotid"));
                adCacheEntry.appId = cursor.getString(cursor.getColumnIndex("ad_appid"));

                ULog.eNoClassName(logTag, "getAdCache adSlotId: " + adCacheEntry.slotId + " " + adCacheEntry.requestId);
                adCacheEntry.expirationTime = cursor.getLong(cursor.getColumnIndex("expirationTimestamp"));
                adCacheEntry.createTime = cursor.getLong(cursor.getColumnIndex("createTime"));
                adCacheEntry.status = cursor.getInt(cursor.getColumnIndex("status"));
                adCacheEntry.adType = cursor.getInt(cursor.getColumnIndex("ad_type"));
                entryList.add(adCacheEntry);
            }
            cursor.close();
            db.close();
            dbHelper.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entryList;
    }

    /**
     * Maps rows the same way as getAllAds, but keeps only rows whose ad_appid and ad_slotid both
     * equal the arguments. The two values are bound as selection arguments and are not spliced
     * into the SQL. For example, appid "a1" and slot "s9" give the clause ad_appid=? and
     * ad_slotid=? with those two values bound.
     */
    public List<AdCacheEntry> getAdsBySlot(String appid, String adSlotId) {
        List<AdCacheEntry> adCacheEntryList = new ArrayList<AdCacheEntry>();
        try {
            ULog.eNoClassName(logTag, "getAdCache appId: " + appid + " " + adSlotId);
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor cursor = db.query(AdCacheDbHelper.TABLE_NAME, null,
                    String.format("%s=? and %s=?", "ad_appid", "ad_slotid"),
                    new String[]{appid, adSlotId}, null, null, null);


            while (cursor.moveToNext()) {
                AdCacheEntry adCacheEntry = new AdCacheEntry();
                adCacheEntry.rowId = cursor.getInt(cursor.getColumnIndex("id"));
                adCacheEntry.adData = cursor.getString(cursor.getColumnIndex("ad_data"));
                adCacheEntry.requestId = cursor.getString(cursor.getColumnIndex("request_id"));
                adCacheEntry.slotId = cursor.getString(cursor.getColumnIndex("ad_slotid"));
                adCacheEntry.appId = cursor.getString(cursor.getColumnIndex("ad_appid"));

                ULog.eNoClassName(logTag, "getAdCache adSlotId: " + adCacheEntry.slotId + " " + adCacheEntry.requestId);
                adCacheEntry.expirationTime = cursor.getLong(cursor.getColumnIndex("expirationTimestamp"));
                adCacheEntry.createTime = cursor.getLong(cursor.getColumnIndex("createTime"));
                adCacheEntry.status = cursor.getInt(cursor.getColumnIndex("status"));
                adCacheEntry.adType = cursor.getInt(cursor.getColumnIndex("ad_type"));
                adCacheEntryList.add(adCacheEntry);
            }
            cursor.close();
            db.close();
            dbHelper.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adCacheEntryList;
    }


    /**
     * Deletes by the id column and returns true when at least one row was removed. An id that
     * matches no row returns false, and so does any exception, which is dropped without logging.
     */
    public boolean deleteAd(long id) {
        try {
            ULog.eNoClassName(logTag, "deleteAd id: " + id);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            int count = db.delete(AdCacheDbHelper.TABLE_NAME,
                    String.format("%s=?", "id"),
                    new String[]{String.valueOf(id)});
            db.close();
            dbHelper.close();
            return count != 0;
        } catch (Exception e) {
        }
        return false;

    }

    /**
     * Rewrites every column of the row matching rowId, including createTime from the entry.
     * Entries loaded by this class carry their stored adType, and that value is written back.
     */
    public boolean updateAd(AdCacheEntry adCacheEntry) {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ULog.eNoClassName(logTag, "updateAd id: " + adCacheEntry.rowId);
            ContentValues adCacheCV = new ContentValues();
            adCacheCV.put("request_id", adCacheEntry.requestId);
            adCacheCV.put("ad_type", adCacheEntry.adType);
            adCacheCV.put("ad_appid", adCacheEntry.appId);
            adCacheCV.put("ad_slotid", adCacheEntry.slotId);
            adCacheCV.put("ad_data", adCacheEntry.adData);
            adCacheCV.put("expirationTimestamp",
                    adCacheEntry.expirationTime);
            adCacheCV.put("status", adCacheEntry.status);
            adCacheCV.put("createTime", adCacheEntry.createTime);

            // Matches on rowId, which is 0 in an entry that was never read back from the table. If
            // no row has that id, nothing changes and the method returns false.
            int rows = db.update(AdCacheDbHelper.TABLE_NAME,
                    adCacheCV, String.format("%s=?", "id"),
                    new String[]{String.valueOf(adCacheEntry.rowId)});
            db.close();
            dbHelper.close();
            ULog.eNoClassName(logTag, "updateAd id: " + rows);
            // rows counts the rows that were updated, so 0 means no row had that id.
            return rows > 0;
        } catch (Exception e) {
            ULog.eNoClassName("------updateAD", " Exception " + e.getMessage());
        }
        return false;
    }

}
