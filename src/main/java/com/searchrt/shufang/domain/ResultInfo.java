/*
 * Gson fills these fields by reflection from the JSON keys code, message and data; a reply with no
 * code leaves 0, which is not success.
 */
package com.searchrt.shufang.domain;

/**
 * Server reply {code, message, data}; code 1 means success.
 */
public class ResultInfo<T> {
    public int code;
    public String message;
    public T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
