package app.util;

import android.content.Context;

/**
 * 获取屏幕相关的辅助类
 */
public class ScreenUtils {

    /**
     * 获取屏幕高度 px
     */
    public static int getScreenHeightPixels(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * px转dp
     */
    public static int pxToDp(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue / scale + 0.5f);
    }

    /**
     * 获取屏幕高度 dp
     */
    public static int getScreenHeightDp(Context context) {
        return pxToDp(context, getScreenHeightPixels(context));
    }

    /**
     * 获取屏幕宽度 px
     */
    public static int getScreenWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 获取屏幕宽度 dp
     */
    public static int getScreenWidthDp(Context context) {
        return pxToDp(context, getScreenWidthPixels(context));
    }

    /**
     * 获取屏幕高度加状态栏高度 px
     */
    public static int getScreenHeightWithStatusBar(Context context) {
        return (int) (getScreenHeightPixels(context) + getStatusBarHeight(context));
    }

    /**
     * 获取状态栏高度
     */
    public static float getStatusBarHeight(Context context) {
        float result = 0;
        int resourceId = context.getApplicationContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getApplicationContext().getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
