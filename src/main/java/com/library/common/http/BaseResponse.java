/*
 * Generic server envelope read through getters: isSuccess compares code with 0, and getErrorMsg
 * returns msg.
 */
package com.library.common.http;

/** The server's envelope: code 0 carries data, any other code carries a message. */
public class BaseResponse<T> {
    private int code;
    private String msg;
    private T data;

    public boolean isSuccess() {
        // A response with no code field keeps the int default 0, so it reads as success.
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
