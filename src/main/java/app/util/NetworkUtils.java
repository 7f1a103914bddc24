package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.annotation.RequiresPermission;

public class NetworkUtils {

    @RequiresPermission("android.permission.ACCESS_NETWORK_STATE")
    public static Boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean hasWifi = false;
        boolean hasCellular = false;
        if (cm != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                NetworkInfo info = cm.getActiveNetworkInfo();
                return info != null && info.isConnected(); // 判断网络是否已连接
            } else {
                NetworkCapabilities nc = cm.getNetworkCapabilities(cm.getActiveNetwork());
                if (nc != null) {
                    hasWifi = nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                    hasCellular = nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
                    //wifi 代表wifi网络 cellular 代表移动数据网络
                    hasWifi |= nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);//以太网
                    return hasWifi || hasCellular;
                }
            }
        }
        return false;
    }


}
