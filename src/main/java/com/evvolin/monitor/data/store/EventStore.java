package com.evvolin.monitor.data.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evvolin.bean.AdConstant;
import com.evvolin.util.AndroidUtils;
import com.evvolin.util.MyBase64;
import com.evvolin.util.ProtoSerializer;
import com.evvolin.util.ad.proto.ClientReport;
import com.evvolin.util.ad.proto.Report;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The events waiting for upload, in the SQLite table "events". A batch goes out as the Base64 of
 * a ClientReport: one Report per event, its name the event's and its note the event's JSON.
 */
public class EventStore {
    private static EventStore instance;
    private final Context context;
    private final SQLiteOpenHelper helper;

    private EventStore(Context context) {
        this.context = context;
        helper = new SQLiteOpenHelper(context, "ubix_events", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT NOT NULL)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized EventStore getInstance() {
        if (instance == null) {
            instance = new EventStore(AndroidUtils.getContext());
        }
        return instance;
    }

    /** Stores one event and returns how many are stored, or -1 when it could not be stored. */
    public int addEvent(JSONObject event) {
        try {
            ContentValues values = new ContentValues();
            values.put("data", event.toString());
            SQLiteDatabase db = helper.getWritableDatabase();
            if (db.insert("events", null, values) < 0) {
                return -1;
            }
            return (int) DatabaseUtils.queryNumEntries(db, "events");
        } catch (Exception e) {
            return -1;
        }
    }

    /** The oldest events, at most limit: {id of the last, payload}, or null when none is stored. */
    public String[] queryEvents(String table, int limit) {
        List<Report> reports = new ArrayList<>();
        String lastId = null;
        try (Cursor cursor = helper.getReadableDatabase().query(table, new String[]{"_id", "data"}, null, null,
                null, null, "_id", String.valueOf(limit))) {
            while (cursor.moveToNext()) {
                lastId = cursor.getString(0);
                JSONObject event = new JSONObject(cursor.getString(1));
                Report report = new Report();
                report.name = event.optString("event");
                report.note = event.toString();
                reports.add(report);
            }
        } catch (Exception e) {
            return null;
        }
        if (lastId == null) {
            return null;
        }
        ClientReport batch = new ClientReport();
        batch.packageName = context.getPackageName();
        if (AdConstant.adSetting != null) {
            batch.userId = AdConstant.adSetting.userId;
        }
        batch.events = reports.toArray(new Report[0]);
        return new String[]{lastId, MyBase64.getEncoder().encodeToString(ProtoSerializer.toByteArray(batch))};
    }

    /** Deletes the events up to lastId and returns how many are left. */
    public int deleteEvents(String lastId) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete("events", "_id <= ?", new String[]{lastId});
        return (int) DatabaseUtils.queryNumEntries(db, "events");
    }

    public void deleteAllEvents() {
        helper.getWritableDatabase().delete("events", null, null);
    }
}
