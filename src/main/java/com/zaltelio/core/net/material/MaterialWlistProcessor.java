/*
 * Fetches the material whitelist and replaces MaterialCheckUtils.wlistMap with it. The reply body
 * is decoded and parsed into a MaterialWlistResponse. When code is 0 and entries exist, a pooled
 * thread copies the entries into a new map, assigns it to wlistMap and saves it under the wlist
 * directory, where loadCache reads it on the next refresh. Errors are only logged and nothing is
 * reported to a caller.
 */
package com.zaltelio.core.net.material;

import com.zaltelio.core.utils.ResponseDecoder;
import com.zaltelio.pb.api.nano.MaterialWlistResponse;
import com.zaltelio.utils.AppContextHolder;
import com.zaltelio.utils.Md5Util;
import com.zaltelio.utils.error.ErrorInfo;
import com.zaltelio.utils.log.LogUtils2;
import com.zaltelio.utils.net.base.NetProcessor;
import com.zaltelio.utils.net.base.NetResponse;
import com.zaltelio.utils.net.base.NetTask;
import com.zaltelio.utils.net.schedule.ThreadPools;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

public class MaterialWlistProcessor extends NetProcessor {

    public MaterialWlistProcessor() {

    }

    @Override
    public NetTask createTask() {
        return new MaterialWlistTask();
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.REQUESTAD;
    }

    @Override
    public void onDataReceived(NetResponse response) {
        MaterialWlistResponse result = MaterialWlistResponse.parseFrom(ResponseDecoder.decode(response.getBody()));
        if (result != null) {
            // A nonzero code or null entries leaves the current whitelist and its file unchanged,
            // with nothing logged.
            if (result.code == 0 && result.entries != null) {
                ThreadPools.getCachedPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (result.entries != null) {
                                //删除list中剔除的白名单 未优化 先全部刷新

                                MaterialCheckUtils.wlistMap = new ConcurrentHashMap<>(result.entries);
                                // The map is swapped in whole, so entries the response no longer
                                // lists disappear. With no external cache dir, the new list lives
                                // only in memory.
                                if(AppContextHolder.getContext().getExternalCacheDir()!=null) {

                                    String path = AppContextHolder.getContext().getExternalCacheDir().getPath() + File.separator + MaterialCheckUtils.wlistDirName;
                                    // The directory name doubles as the file name, giving the
                                    // wlist/wlist path that loadCache("wlist", true) builds.
                                    Md5Util.save(path, MaterialCheckUtils.wlistDirName, MaterialCheckUtils.wlistMap);

                                }

                            } else {
                                onErrorReceived(new ErrorInfo("-9008", "pb 解析失败！"));
                            }
                        }catch (Exception exception){
                            // Failures while copying or saving are only logged; wlistMap already
                            // holds the new list if the save is what threw.
                            LogUtils2.error("------MaterialWlistProcessor","onDataReceived Exception "+exception.getMessage());
                        }
                    }
                });

            }
        } else {
            LogUtils2.error("------MaterialWlistProcessor","onDataReceived 失败");
            onErrorReceived(new ErrorInfo("-9008", "pb 解析失败！"));
        }
    }

    @Override
    public void onErrorReceived(ErrorInfo error) {
        LogUtils2.error("------MaterialWlistProcessor","onErrorReceived 失败"+error.message);
    }

}
