package app.util;

import android.content.Context;

//通过widthPixels拿到屏幕的宽度。
public class ScreenWidthUtils {
    public static int getScreenWidth(Context context){
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
