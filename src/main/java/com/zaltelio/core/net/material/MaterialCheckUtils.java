/*
 * Keeps two in-memory maps of material verdicts, a whitelist and realtime results, and answers
 * queries from them before falling back to a network check. scheduleRefresh returns at once if the
 * refreshing flag is already set. Otherwise it sets the flag and, on a pooled thread, reloads both
 * maps from files under the external cache dir, then starts MaterialWlistProcessor to fetch a
 * fresh whitelist. queryMaterial looks a key up in wlistMap, then in realtimeMap. Only on a miss
 * does it build a MaterialCheckRequest for MaterialRealtimeProcessor. Results of 1 or 2 from that
 * processor come back through cacheRealtime into realtimeMap and its file.
 */
package com.zaltelio.core.net.material;

import com.zaltelio.core.SdkConfig;
import com.zaltelio.core.api.UMNAdManager;
import com.zaltelio.pb.api.nano.MaterialCheckRequest;
import com.zaltelio.utils.AppContextHolder;
import com.zaltelio.utils.Md5Util;
import com.zaltelio.utils.log.LogUtils2;
import com.zaltelio.utils.net.schedule.ThreadPools;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

public class MaterialCheckUtils {
    public static final String TAG = "-------MaterialCheckUtils";
    //是否已启动刷新
    public static boolean refreshing;

    /**
     * Directory under the external cache dir that holds both cache files; the same name is also
     * the whitelist file's name, while currentListName names the realtime-results file.
     */
    public static String wlistDirName = "wlist";
    public static String currentListName = "currentlist";

    //白名单列表map
    public static ConcurrentHashMap<String, Integer> wlistMap = new ConcurrentHashMap<>();
    //实时查询结果列表map
    public static ConcurrentHashMap<String, Integer> realtimeMap = new ConcurrentHashMap<>();

    //请求调度 启动 刷新白名单
    public static void scheduleRefresh() {
        // A second call while the flag is set returns without scheduling another load and fetch.
        if (refreshing) {
            return;
        }
        refreshing = true;

        ThreadPools.getCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                System.currentTimeMillis();

                // Files are loaded before the fetch starts, so the fetched whitelist, which
                // replaces wlistMap wholesale, cannot later be overwritten by the older file
                // contents.
                loadCache("currentlist", false);
                loadCache("wlist", true);

                MaterialWlistProcessor processor = new MaterialWlistProcessor();
                processor.start();
            }
        });


    }

    //查询任务 先查白名单 再查实时 实时没有 走实时接口
    public static void queryMaterial(int adType,String listName,String requestId,String traceId, String key, ResultCallback callback) {
        try {
            // A null key skips both maps and always goes to the network check.
            if (key != null) {
                Integer result = wlistMap.get(key);
                if (result != null) {
                    LogUtils2.error(TAG, "白名单map包含结果 ");
                    // A whitelist hit reports 1 whatever value is stored, while a realtime hit
                    // below reports the stored value.
                    callback.onResponse(1);
                    return;
                }

                result = realtimeMap.get(key);
                if (result != null) {
                    LogUtils2.error(TAG, "实时map包含结果 " + result);
                    callback.onResponse(result);
                    return;
                }

            }
            // On a cache miss, the slot and material ids travel as requestId and traceId, and the
            // processor reports through the same callback.
            MaterialCheckRequest request = new MaterialCheckRequest();
            request.appId = UMNAdManager.getInstance().mConfig.appId;
            request.sdkVersion = SdkConfig.sdkVersion;
            request.slotId = requestId;
            request.materialId = traceId;
            request.key = key;
            request.listName = listName;
            request.type = adType;

            MaterialRealtimeProcessor processor = new MaterialRealtimeProcessor(request, callback);
            processor.start();
        } catch (Exception e) {
            // Exceptions from building or starting the request reach the callback as code -1;
            // String.valueOf turns a null message into "null".
            LogUtils2.error(TAG, "查询异常 " + e);
            if (callback != null) {
                callback.onFail(-1, String.valueOf(e.getMessage()));
            }
        }
    }

    //查询结果缓存
    public static void cacheRealtime(String key, int result) {
        // The write runs on a pooled thread, so a query issued right after this call may still
        // miss the new entry.
        ThreadPools.getCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                // The class monitor is the same one that static synchronized loadCache holds, so a
                // load cannot swap realtimeMap between the put and the save.
                synchronized (MaterialCheckUtils.class) {

                    if (realtimeMap == null) {
                        realtimeMap = new ConcurrentHashMap<>();
                    }

                    realtimeMap.put(key, result);

                    // Without an external cache dir, the result stays in memory only.
                    if(AppContextHolder.getContext().getExternalCacheDir()!=null){
                        String path = AppContextHolder.getContext().getExternalCacheDir().getPath() + File.separator+wlistDirName;

                        // The whole realtime map is saved each time, into the wlist directory
                        // under the name currentlist, the path that loadCache("currentlist",
                        // false) builds.
                        Md5Util.save(path, currentListName, realtimeMap);
                    }

                }
            }
        });


    }

    //加载缓存
    public static synchronized void loadCache(String key, boolean isWlist) {
        // Reads <external cache>/wlist/<key>, and isWlist picks which map the contents replace. A
        // missing dir, a missing file or a null load leaves both maps as they are. Any Throwable,
        // including a failed cast, is printed and swallowed.
        try {
            if(AppContextHolder.getContext().getExternalCacheDir()==null){
                return;
            }
            String path = AppContextHolder.getContext().getExternalCacheDir().getPath() + File.separator + wlistDirName+File.separator+key;
            File measure = new File(path);
            if(!measure.exists()){
                return;
            }
            ConcurrentHashMap<String, Integer> strings = (ConcurrentHashMap<String, Integer>) Md5Util.load(path);
            if (strings != null) {

                if (isWlist) {
                    // A new ConcurrentHashMap is built from the loaded entries rather than keeping
                    // the loaded object.
                    wlistMap = new ConcurrentHashMap<>(strings);

                } else {
                    realtimeMap = new ConcurrentHashMap<>(strings);

                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }


    /**
     * Result channel for queryMaterial: onResponse gets a verdict (1 for a whitelist hit,
     * otherwise the cached or server value), and onFail gets -1 with a message.
     */
    public interface ResultCallback {
        void onResponse(int result);

        void onFail(int code,String msg);
    }
}
