/*
 * Describes the whitelist fetch as a protobuf POST to the wlist path under the SDK base URL.
 * Unlike the realtime task, the body is built inside getRequestBody from the current app id and
 * SDK version. Each body therefore reflects the values at send time rather than at construction.
 */
package com.zaltelio.core.net.material;

import com.zaltelio.core.SdkConfig;
import com.zaltelio.core.api.UMNAdManager;
import com.zaltelio.core.utils.SdkUtils;
import com.zaltelio.pb.api.nano.MaterialWlistRequest;
import com.google.protobuf.nano.MessageNano;
import com.zaltelio.utils.log.LogUtils2;
import com.zaltelio.utils.net.base.NetTask;
import com.zaltelio.utils.net.schedule.Task;

import java.net.HttpURLConnection;

public class MaterialWlistTask extends NetTask {

    public MaterialWlistTask() {
        super(HttpMethod.Post);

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
        // A new request is built on every call, and only the app id and SDK version are filled; no
        // key, slot or list name is sent.
        MaterialWlistRequest request = new MaterialWlistRequest();

        request.appId = UMNAdManager.getInstance().mConfig.appId;
        request.sdkVersion = SdkConfig.sdkVersion;

        LogUtils2.error("------MaterialWlistProcessor","appId "+request.appId+" "+request.sdkVersion);
        return MessageNano.toByteArray(request);
    }

    @Override
    public String getUrl() {
        //素材白名单列表
        String url = SdkUtils.ApiUrls.baseUrl + "/mob/mediation/material/wlist";
        LogUtils2.error("------MaterialWlistProcessor","url "+url);
        return url;
    }

    @Override
    public String getName() {
        return MaterialWlistTask.class.getSimpleName();
    }
}
