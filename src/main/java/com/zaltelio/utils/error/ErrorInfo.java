/*
 * Bundles an SDK error code and message with the failing third-party platform's own code and
 * message, plus an optional extra payload, all held in public mutable fields.
 */
package com.zaltelio.utils.error;

/**
 * 聚合错误信息类，包含自定义错误信息记录、第三方错误信息记录、第三方错误信息code
 */
public class ErrorInfo {

    /**
     * Leaves platFormCode and platFormMsg at their empty defaults and extra at null.
     */
    public ErrorInfo(String code, String msg) {
        this.code = code;
        this.message = msg;
    }

    /**
     * 错误码，请参考 ErrorCodes 中的定义
     */
    public String code = "";

    /**
     * 错误信息，请参考 ErrorCodes 中的定义
     */
    public String message = "";

    /**
     * 聚合sdk错误信息时，包含第三方具体错误code
     * 这个错误码通过哪个第三方的错误返回
     */
    public String platFormCode = "";

    /**
     * 聚合sdk错误信息时，包含第三方具体错误信息
     * 这个错误信息通过哪个第三方的错误返回
     */
    public String platFormMsg = "";
    /**
     * 聚合sdk错误信息时，包含第三方具体上报的错误扩展信息
     */
    public Object extra;

    public ErrorInfo(String code, String message, String platFormCode, String platFormMsg) {
        this.code = code;
        this.message = message;
        this.platFormCode = platFormCode;
        this.platFormMsg = platFormMsg;
    }

    /**
     * Sets extra on this same instance and returns it, so a call can chain as new ErrorInfo(code,
     * msg).withExtra(data).
     */
    public ErrorInfo withExtra(Object extra) {
        this.extra = extra;
        return this;
    }

    @Override
    public String toString() {
        // extra is left out of the text, and any field set to null prints as "null".
        return "code:[ " + code + " ]  msg:[ " + message + " ] platFormCode: [" + platFormCode + "  ] platFormMsg: [" + platFormMsg + " ]";
    }

}
