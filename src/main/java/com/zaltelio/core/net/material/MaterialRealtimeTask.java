/*
 * Describes the HTTP request for a realtime material check: a POST whose body is the
 * MaterialCheckRequest in protobuf binary form, sent to the chk path under the SDK base URL. The
 * request is fixed at construction and serialized whenever the body is asked for.
 */
package com.zaltelio.core.net.material;

import com.zaltelio.core.utils.SdkUtils;
import com.zaltelio.pb.api.nano.MaterialCheckRequest;
import com.google.protobuf.nano.MessageNano;
import com.zaltelio.utils.log.LogUtils2;
import com.zaltelio.utils.net.base.NetTask;
import com.zaltelio.utils.net.schedule.Task;

import java.net.HttpURLConnection;

public class MaterialRealtimeTask extends NetTask {


    public MaterialCheckRequest request;

    public MaterialRealtimeTask(MaterialCheckRequest request) {
        super(HttpMethod.Post);
        this.request = request;
    }

    @Override
    public Task.QueuePolicy getAddMode() {
        return Task.QueuePolicy.ADD_NEW;
    }

    @Override
    public void setHeaders(HttpURLConnection connection) {
        connection.setRequestProperty("Content-Type", "application/x-protobuf");
    }

    @Override
    public byte[] getRequestBody() {
        // Serialization happens at send time, so changes made to request after construction are
        // included.
        return MessageNano.toByteArray(request);
    }

    @Override
    public String getUrl() {
        //素材实时校验
        String url = SdkUtils.ApiUrls.baseUrl + "/mob/mediation/material/chk";
        LogUtils2.error("------MaterialRealtimeTask", "url " + url);
        return url;
    }

    @Override
    public String getName() {
        return MaterialRealtimeTask.class.getSimpleName();
    }
}
