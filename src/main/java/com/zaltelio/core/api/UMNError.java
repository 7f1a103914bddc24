package com.zaltelio.core.api;

/**
 * An error handed to the developer, with the network's own code and message when there is one.
 */
public class UMNError {
    public String code;
    public String msg;
    public String platFormCode = "";
    public String platFormMsg = "";

    public UMNError(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return msg;
    }

    @Override
    public String toString() {
        return "code:" + code + " msg:" + msg + " platFormCode:" + platFormCode + " platFormMsg:" + platFormMsg;
    }
}
