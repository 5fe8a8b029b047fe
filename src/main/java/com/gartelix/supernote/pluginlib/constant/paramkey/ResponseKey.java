/*
 * Five key strings, each equal to its field name: success, code, message, error and result.
 */
package com.gartelix.supernote.pluginlib.constant.paramkey;

/**
 * Response parameter key
 * <p>
 * 响应参数key
 */
public class ResponseKey {

    public static final String success = "success";
    public static final String code = "code";
    public static final String message = "message";
    public static final String error = "error";
    public static final String result = "result";
}
