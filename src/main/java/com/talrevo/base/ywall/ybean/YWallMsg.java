package com.talrevo.base.ywall.ybean;

/** EventBus message of the wallpaper flow; code 111: the wallpaper was set. */
public class YWallMsg {
    public int code;

    public YWallMsg(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
