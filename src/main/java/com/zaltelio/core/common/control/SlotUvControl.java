/*
 * Keeps per-slot counts of request, impression and click events as a JSON string stored through
 * DaoManager under the slot's cache key, and turns the current day's counts back into a
 * SlotUvProto.SlotStats message. recordEvent queues a read-modify-write on the "control" thread
 * pool: it reads the stored JSON, and UvStatsRecord.incrementCounter bumps the counters under a
 * day-of-year object and saves the result. loadSlotStats reads the same JSON under the shared
 * lock, and parseKey, createEntry and appendEntry group its per-unit counters into maps keyed by
 * unit id.
 */
package com.zaltelio.core.common.control;

import android.text.TextUtils;

import com.zaltelio.core.common.dao.DaoManager;
import com.zaltelio.core.common.dao.strategy.StrategyInfo;
import com.zaltelio.pb.api.nano.SlotUvProto;
import com.zaltelio.utils.net.schedule.ThreadPools;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class SlotUvControl {
    public static final String SDK_SLOT_UV_REQ_KEY = "sdk_slot_uv_req";
    public static final String SDK_SLOT_UV_IMP_KEY = "sdk_slot_uv_imp";
    public static final String SDK_SLOT_UV_CLICK_KEY = "sdk_slot_uv_click";

    /**
     * Slot-wide event types, each counted under its bare name inside the day object, with no unit
     * or hour part.
     */
    public static final String UV_SLOT_DAILY_REQ_KEY = "uv_slot_daily_req";
    public static final String UV_SLOT_DAILY_IMP_KEY = "uv_slot_daily_imp";
    public static final String UV_SLOT_DAILY_CLICK_KEY = "uv_slot_daily_click";

    public static SlotUvControl instance;
    /**
     * Guards every read-modify-write of the stored JSON, in both recordEvent and loadSlotStats, so
     * two increments for one key cannot read the same old value and overwrite each other.
     */
    public final Object lock = new Object();

    /**
     * Returns {day of year, hour of day} from the default calendar as strings; for example, day 45
     * at 21:xx gives {"45", "21"}. Index 0 picks the day object in the stored JSON and index 1
     * picks the hourly counters.
     */
    public static String[] getDayAndHour() {
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_YEAR);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);

        return new String[]{day + "", hour + ""};
    }

    /**
     * Creates the shared instance lazily, re-checking under the class monitor so two racing
     * callers build only one.
     */
    public static SlotUvControl getInstance() {
        if (instance == null) {
            synchronized (SlotUvControl.class) {
                if (instance == null) {
                    instance = new SlotUvControl();
                }
            }
        }
        return instance;
    }

    /**
     * One increment request: cacheKey picks the stored row, and eventParams is the {day, hour}
     * pair from getDayAndHour.
     */
    public static class UvStatsRecord {
        public String cacheKey;
        public String eventType;
        public String[] eventParams;
        public String unitId = "-";

        public UvStatsRecord(String cacheKey, String unitId, String eventType, String[] eventParams) {
            this.cacheKey = cacheKey;
            // A null or empty unit id keeps the "-" default, so those events still get a
            // well-formed three-part key.
            if (!TextUtils.isEmpty(unitId)) {
                this.unitId = unitId;
            }
            this.eventType = eventType;
            this.eventParams = eventParams;
        }

        public static void saveRecord(String all, UvStatsRecord uvStatsRecord) {
            incrementCounter(all, uvStatsRecord);
        }

        /**
         * Example: for an empty store, a request event for unit "u1" on day "45" at hour "21"
         * writes {"45":{"sdk_slot_uv_req@u1@daily":1,"sdk_slot_uv_req@u1@21":1}}. optInt gives 0
         * for a missing key, so the first event of a period yields 1. A malformed stored string
         * makes the JSONObject constructor throw, and then nothing is saved.
         */
        public static void incrementCounter(String all, UvStatsRecord uvStatsRecord) {
            try {
                JSONObject root;
                if (!TextUtils.isEmpty(all)) {
                    root = new JSONObject(all);
                } else {
                    root = new JSONObject();
                }
                JSONObject jsonObject = root.optJSONObject(uvStatsRecord.eventParams[0]);
                // When today has no object yet, root is replaced rather than extended, so the
                // saved JSON holds only the current day and earlier days are dropped.
                if (jsonObject == null) {//当天都没有数据
                    jsonObject = new JSONObject();
                    root = new JSONObject();
                    root.put(uvStatsRecord.eventParams[0], jsonObject);
                }
                // An event type with no matching case changes no counter but still saves root,
                // which may now hold an empty object for today.
                switch (uvStatsRecord.eventType) {
                    case SDK_SLOT_UV_REQ_KEY: {
                        int reqCount = jsonObject.optInt(SDK_SLOT_UV_REQ_KEY + "@" + uvStatsRecord.unitId + "@" + "daily");
                        int reqHourCount = jsonObject.optInt(SDK_SLOT_UV_REQ_KEY + "@" + uvStatsRecord.unitId + "@" + uvStatsRecord.eventParams[1]);
                        jsonObject.put(SDK_SLOT_UV_REQ_KEY + "@" + uvStatsRecord.unitId + "@" + "daily", reqCount + 1);
                        jsonObject.put(SDK_SLOT_UV_REQ_KEY + "@" + uvStatsRecord.unitId + "@" + uvStatsRecord.eventParams[1], reqHourCount + 1);
                        break;
                    }
                    case SDK_SLOT_UV_IMP_KEY: {
                        int impCount = jsonObject.optInt(SDK_SLOT_UV_IMP_KEY + "@" + uvStatsRecord.unitId + "@" + "daily");
                        int impHourCount = jsonObject.optInt(SDK_SLOT_UV_IMP_KEY + "@" + uvStatsRecord.unitId + "@" + uvStatsRecord.eventParams[1]);
                        jsonObject.put(SDK_SLOT_UV_IMP_KEY + "@" + uvStatsRecord.unitId + "@" + "daily", impCount + 1);
                        jsonObject.put(SDK_SLOT_UV_IMP_KEY + "@" + uvStatsRecord.unitId + "@" + uvStatsRecord.eventParams[1], impHourCount + 1);
                        break;
                    }
                    case SDK_SLOT_UV_CLICK_KEY: {
                        int clickCount = jsonObject.optInt(SDK_SLOT_UV_CLICK_KEY + "@" + uvStatsRecord.unitId + "@" + "daily");
                        int clickHourCount = jsonObject.optInt(SDK_SLOT_UV_CLICK_KEY + "@" + uvStatsRecord.unitId + "@" + uvStatsRecord.eventParams[1]);
                        jsonObject.put(SDK_SLOT_UV_CLICK_KEY + "@" + uvStatsRecord.unitId + "@" + "daily", clickCount + 1);
                        jsonObject.put(SDK_SLOT_UV_CLICK_KEY + "@" + uvStatsRecord.unitId + "@" + uvStatsRecord.eventParams[1], clickHourCount + 1);
                        break;
                    }
                    case UV_SLOT_DAILY_REQ_KEY: {
                        int clickDailyCount = jsonObject.optInt(UV_SLOT_DAILY_REQ_KEY);
                        jsonObject.put(UV_SLOT_DAILY_REQ_KEY, clickDailyCount + 1);
                        break;
                    }
                    case UV_SLOT_DAILY_IMP_KEY: {
                        int clickDailyCount = jsonObject.optInt(UV_SLOT_DAILY_IMP_KEY);
                        jsonObject.put(UV_SLOT_DAILY_IMP_KEY, clickDailyCount + 1);
                        break;
                    }
                    case UV_SLOT_DAILY_CLICK_KEY: {
                        int clickDailyCount = jsonObject.optInt(UV_SLOT_DAILY_CLICK_KEY);
                        jsonObject.put(UV_SLOT_DAILY_CLICK_KEY, clickDailyCount + 1);
                        break;
                    }
                }
                // Saves the whole JSON under the slot id, replacing the previous body that was
                // read before this increment.
                StrategyInfo strategyInfo = new StrategyInfo();
                strategyInfo.slotId = uvStatsRecord.cacheKey;
                strategyInfo.body = root.toString();
                DaoManager.getInstance().saveStrategy(strategyInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static Object getLock(SlotUvControl instance) {
        return instance.lock;
    }

    public static String[] getTimeParts() {
        return getDayAndHour();
    }

    /**
     * Grows head's entries array by one, puts the new entry last and stores head under
     * timeParts[1], which parseKey fills with the unit id. When head is null or has no entries,
     * nothing is added.
     */
    private synchronized void appendEntry(Map<String, SlotUvProto.UvCountStats> map, SlotUvProto.UvCountStats head, String[] timeParts,
                                          int type, long val) {
        if (head == null || head.entries == null || head.entries.length <= 0) {
        } else {
            head.entries = Arrays.copyOf(head.entries, head.entries.length + 1);
            SlotUvProto.UvCountStats.UvCountEntry uvCountEntry = new SlotUvProto.UvCountStats.UvCountEntry();
            uvCountEntry.type = type;
            uvCountEntry.value = val;
            head.entries[head.entries.length - 1] = uvCountEntry;
            map.put(timeParts[1], head);
        }
    }

    /**
     * Builds a fresh stats message with a single entry and puts it under timeParts[1], replacing
     * any value already in the map. Index 0 holds the new entry only if a new message's entries
     * array starts empty.
     */
    private synchronized void createEntry(Map<String, SlotUvProto.UvCountStats> map, String[] timeParts,
                                          int type, long val) {
        SlotUvProto.UvCountStats.UvCountEntry uvCountEntry = new SlotUvProto.UvCountStats.UvCountEntry();
        uvCountEntry.type = type;
        uvCountEntry.value = val;

        SlotUvProto.UvCountStats uvCountStats = new SlotUvProto.UvCountStats();
        uvCountStats.entries = Arrays.copyOf(uvCountStats.entries, uvCountStats.entries.length + 1);
        uvCountStats.entries[0] = uvCountEntry;
        map.put(timeParts[1], uvCountStats);
    }

    // key format: <event>@<unitId>@<"daily" or hour>
    private synchronized void parseKey(Map<String, SlotUvProto.UvCountStats> map, String key, String curHour, JSONObject v) {
        try {
            String[] values;
            values = key.split("@");
            if (values[2].equals("daily")) {//以天为单位的数据
                if (map.containsKey(values[1])) {//子map
                    SlotUvProto.UvCountStats uvCountStats = map.get(values[1]);
                    if (uvCountStats != null) {
                        appendEntry(map, uvCountStats, values, 1, v.optInt(key));
                    } else {
                        createEntry(map, values, 1, v.optInt(key));
                    }
                } else {
                    createEntry(map, values, 1, v.optInt(key));
                }
            } else if (values[2].equals(curHour)) {
                if (map.containsKey(values[1])) {//子map
                    SlotUvProto.UvCountStats uvCountStats = map.get(values[1]);
                    if (uvCountStats != null) {
                        appendEntry(map, uvCountStats, values, 2, v.optInt(key));
                    } else {
                        createEntry(map, values, 2, v.optInt(key));
                    }
                } else {
                    createEntry(map, values, 2, v.optInt(key));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes both this object's monitor and the lock, and lock is also held by the queued
     * increments. An empty cacheKey gives a message with no slot id. Missing stored data, or no
     * object for today, gives a message with only slotId set.
     */
    public synchronized SlotUvProto.SlotStats loadSlotStats(String cacheKey) {
        synchronized (lock) {
            if (TextUtils.isEmpty(cacheKey)) {
                return new SlotUvProto.SlotStats();
            }

            SlotUvProto.SlotStats slotStats = new SlotUvProto.SlotStats();
            slotStats.slotId = cacheKey;
            String all = DaoManager.getInstance().getStrategyValue(cacheKey);
            if (TextUtils.isEmpty(all)) {
            } else {
                try {
                    String[] timeParts = getDayAndHour();
                    JSONObject jsonObject = new JSONObject(all);
                    JSONObject dayJson = jsonObject.optJSONObject(timeParts[0]);
                    if (dayJson != null) {
                        Map<String, SlotUvProto.UvCountStats> reqMap = new HashMap<>();
                        Map<String, SlotUvProto.UvCountStats> clickMap = new HashMap<>();
                        Map<String, SlotUvProto.UvCountStats> impMap = new HashMap<>();
                        long reqDaily = 0;
                        long impDaily = 0;
                        long clickDaily = 0;
                        // A key goes to at most one branch, because none of the six event names
                        // contains another. Entries within a unit's list follow the JSON key
                        // iteration order.
                        for (Iterator<String> it = dayJson.keys(); it.hasNext(); ) {
                            String x = it.next(); //这个才是真正的key
                            if (x.contains(SDK_SLOT_UV_REQ_KEY)) {
                                parseKey(reqMap, x, timeParts[1], dayJson);
                            } else if (x.contains(SDK_SLOT_UV_IMP_KEY)) {
                                parseKey(impMap, x, timeParts[1], dayJson);
                            } else if (x.contains(SDK_SLOT_UV_CLICK_KEY)) {
                                parseKey(clickMap, x, timeParts[1], dayJson);
                            } else if (x.contains(UV_SLOT_DAILY_REQ_KEY)) {
                                // Slot-wide totals are read directly, not through parseKey,
                                // because their keys have no "@" parts.
                                reqDaily = dayJson.optInt(UV_SLOT_DAILY_REQ_KEY);
                            } else if (x.contains(UV_SLOT_DAILY_IMP_KEY)) {
                                impDaily = dayJson.optInt(UV_SLOT_DAILY_IMP_KEY);
                            } else if (x.contains(UV_SLOT_DAILY_CLICK_KEY)) {
                                clickDaily = dayJson.optInt(UV_SLOT_DAILY_CLICK_KEY);
                            }
                        }
                        slotStats.reqDaily = reqDaily;
                        slotStats.impDaily = impDaily;
                        slotStats.clickDaily = clickDaily;
                        slotStats.reqMap = reqMap;
                        slotStats.impMap = impMap;
                        slotStats.clickMap = clickMap;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return slotStats;
        }
    }

    /**
     * Returns at once; the increment runs later on the pool. bidType becomes the unit id, and the
     * day and hour are taken when the task runs, not when this is called.
     */
    public void recordEvent(String cacheKey, String bidType, String eventType) {
        try {
            if (TextUtils.isEmpty(cacheKey)) {
                return;
            }
            ThreadPools.getNamedPool("control").execute(new Runnable() {
                @Override
                public void run() {
                    // Holding the lock across the read and the save makes the increment atomic
                    // with respect to other queued tasks and to loadSlotStats.
                    synchronized (getLock(SlotUvControl.this)) {
                        String all = DaoManager.getInstance().getStrategyValue(cacheKey);
                        String[] timeParts = getTimeParts();
                        UvStatsRecord.saveRecord(all, new UvStatsRecord(cacheKey, bidType, eventType, timeParts));
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
