package com.norsaren.apple.bloodline.presenter;

/**
 * Common response envelope: code ("000" on success), msg and the typed data.
 */
public class BaseObjectBean<T> {

    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
