/*
 * Builds and describes the ad config POST for one AdRequest. getRequestBody assembles a
 * RequestMessage on each call and serializes it as protobuf. The message draws on freshly
 * refreshed DeviceParams, the app config on the context, the slot's stored UV stats and the SDK's
 * collected request ids. The trace id goes both into the body and into a request header. The URL
 * is the base URL plus the configured request-ad path.
 */
package com.zaltelio.core.net.requestad;

import com.zaltelio.core.SdkConfig;
import com.zaltelio.core.SdkInit;
import com.zaltelio.core.common.AdRequest;
import com.zaltelio.core.common.control.SlotUvControl;
import com.zaltelio.core.utils.SdkUtils;
import com.zaltelio.pb.api.nano.DeviceIdInfo;
import com.zaltelio.pb.api.nano.RequestMessage;
import com.zaltelio.pb.api.nano.SlotUvProto;
import com.google.protobuf.nano.MessageNano;
import com.zaltelio.utils.AppContextHolder;
import com.zaltelio.utils.log.LogUtils2;
import com.zaltelio.utils.net.base.NetTask;
import com.zaltelio.utils.net.schedule.Task;
import com.zaltelio.utils.params.DeviceParams;

import java.net.HttpURLConnection;

public class RequestAdTask extends NetTask {

    public AdRequest context;

    public RequestAdTask(AdRequest context) {
        super(HttpMethod.Post);
        this.context = context;
    }

    private RequestMessage buildRequestBody() {
        // refresh() runs on each body build, so device values reflect send time rather than task
        // creation.
        DeviceParams params = DeviceParams.getInstance().refresh();
        RequestMessage.AppInfo appInfo = new RequestMessage.AppInfo();
        appInfo.appId = context.appConfig.appId;
        appInfo.packageName = AppContextHolder.getContext().getPackageName();
        appInfo.locale = params.locale;
        appInfo.channel = context.appConfig.channel;
        DeviceIdInfo deviceIds = new DeviceIdInfo();

        deviceIds.deviceId = params.deviceId;
        deviceIds.appVersion = params.appVersion;
        deviceIds.oaid = params.oaid;
        deviceIds.macAddress = params.macAddress;
        deviceIds.ipAddress = params.ipAddress;
        deviceIds.userAgent = params.userAgent;
        deviceIds.networkType = params.networkType;

        RequestMessage.ScreenInfo screen = new RequestMessage.ScreenInfo();
        screen.width = params.screenWidth;
        screen.height = params.screenHeight;

        RequestMessage.DeviceInfo.GeoInfo geo = new RequestMessage.DeviceInfo.GeoInfo();

        // geoCoordinates is read as latitude at index 0 and longitude at index 1, so it must hold
        // at least two values.
        geo.latitude = params.geoCoordinates[0];
        geo.longitude = params.geoCoordinates[1];
        geo.timeZone = params.timeZone;
        geo.countryCode = params.countryCode;

        // Stats are loaded by the developer config's slot id, the same id RequestAdHelper uses in
        // its SpHelper keys.
        SlotUvProto.SlotStats slotStats = SlotUvControl.getInstance().loadSlotStats(context.slot.devConfig.slotId);


        RequestMessage.DeviceInfo deviceInfo = new RequestMessage.DeviceInfo();
        deviceInfo.dpi = params.dpi;
        deviceInfo.platform = params.platform;
        deviceInfo.osVersion = params.osVersion;
        deviceInfo.packageName = params.packageName;
        deviceInfo.manufacturer = params.manufacturer;
        deviceInfo.geo = geo;
        deviceInfo.timezone = params.timezone;
        deviceInfo.model = params.model;
        deviceInfo.cpuAbi = params.cpuAbi;
        deviceInfo.product = params.product;
        deviceInfo.language = params.language;
        deviceInfo.orientation = params.orientation;
        deviceInfo.screen = screen;
        deviceInfo.density = params.density;
        deviceInfo.device = params.device;
        deviceInfo.cpuCores = params.cpuCores;
        deviceInfo.appName = params.appName;
        deviceInfo.statusBarHeight = params.statusBarHeight;
        deviceInfo.sensorCount = params.sensorCount;
        deviceInfo.totalMemory = params.totalMemory;
        deviceInfo.freeStorage = params.freeStorage;
        deviceInfo.appVersionCode = params.appVersionCode;
        deviceInfo.deviceIds = deviceIds;
        deviceInfo.appId = params.appId;
        deviceInfo.buildId = params.buildId;


        RequestMessage request = new RequestMessage();
        request.device = deviceInfo;
        request.app = appInfo;
        // Collection.toArray reuses request.requestIds if it has room for all ids, setting the
        // element after the last id to null. Otherwise it allocates a new array of the same type.
        request.requestIds = SdkInit.requestIds.toArray(request.requestIds);
        request.slotStats = slotStats;
        request.sdkVersion = SdkConfig.sdkVersion;
        // Milliseconds as a decimal string, taken when the body is built, not when the task was
        // created.
        request.timestamp = "" + System.currentTimeMillis();
        request.traceId = context.traceId;
        return request;
    }

    @Override
    public Task.QueuePolicy getAddMode() {
        return Task.QueuePolicy.ADD_NEW;
    }

    @Override
    public void setHeaders(HttpURLConnection connection) {
        connection.setRequestProperty("Content-Type", "application/x-protobuf");
        // Carries the same trace id as the body's traceId field.
        connection.setRequestProperty("UbiX-Trace-ID",context.traceId);
    }

    @Override
    public byte[] getRequestBody() {
        // Each call rebuilds the whole message, including a new timestamp and refreshed device
        // values.
        return MessageNano.toByteArray(buildRequestBody());
    }

    @Override
    public String getUrl() {
        //广告配置
        String url = SdkUtils.ApiUrls.baseUrl + SdkUtils.ApiUrls.requestAdPath;
        LogUtils2.error("-------RequestAdTask","---url: "+url);
        return url;
    }

    @Override
    public String getName() {
        return RequestAdTask.class.getSimpleName();
    }
}
