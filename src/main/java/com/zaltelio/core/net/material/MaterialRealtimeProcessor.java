/*
 * Performs one realtime material check. createTask sends the stored MaterialCheckRequest through
 * MaterialRealtimeTask. The reply is decoded and parsed into a MaterialCheckResponse, whose result
 * goes straight to the caller's callback. Results 1 and 2 are also passed to
 * MaterialCheckUtils.cacheRealtime under the request key, so later queries for that key are
 * answered from realtimeMap.
 */
package com.zaltelio.core.net.material;

import com.zaltelio.core.utils.ResponseDecoder;
import com.zaltelio.pb.api.nano.MaterialCheckRequest;
import com.zaltelio.pb.api.nano.MaterialCheckResponse;
import com.zaltelio.utils.error.ErrorInfo;
import com.zaltelio.utils.log.LogUtils2;
import com.zaltelio.utils.net.base.NetProcessor;
import com.zaltelio.utils.net.base.NetResponse;
import com.zaltelio.utils.net.base.NetTask;

public class MaterialRealtimeProcessor extends NetProcessor {
    public MaterialCheckRequest request;
    public MaterialCheckUtils.ResultCallback callback;

    public MaterialRealtimeProcessor(MaterialCheckRequest requestBean, MaterialCheckUtils.ResultCallback callback) {
        this.request = requestBean;
        this.callback = callback;
    }

    @Override
    public NetTask createTask() {
        return new MaterialRealtimeTask(request);
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.REQUESTAD;
    }

    @Override
    public void onDataReceived(NetResponse response) {
        MaterialCheckResponse result = MaterialCheckResponse.parseFrom(ResponseDecoder.decode(response.getBody()));
        if (result != null) {
            callback.onResponse(result.result);
            // Only 1 and 2 are cached; any other value, for example 0, still reaches the callback
            // but is asked of the server again on the next query.
            if (result.result == 1 || result.result == 2) {
                MaterialCheckUtils.cacheRealtime(request.key, result.result);
            }
        } else {
            // A null parse result is reported to the callback as -1 with an empty message and is
            // then routed into onErrorReceived with a -9008 ErrorInfo.
            callback.onFail(-1,"");
            LogUtils2.error("------MaterialWlistProcessor","onDataReceived 失败");
            onErrorReceived(new ErrorInfo("-9008", "pb 解析失败！"));
        }
    }

    @Override
    public void onErrorReceived(ErrorInfo error) {
        LogUtils2.error("------MaterialWlistProcessor","onErrorReceived 失败"+error.message);
        // Network and parse errors reach the callback as code -1 with the error message; the
        // ErrorInfo code is not passed on.
        callback.onFail(-1,error.message);
    }
}
