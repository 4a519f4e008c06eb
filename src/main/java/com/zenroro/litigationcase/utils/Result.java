package com.zenroro.litigationcase.utils;

import lombok.Data;

/**
 * Outcome of a call: ok with its data, or failed with a message.
 */
@Data
public class Result<T> {
    private boolean ok;
    private String message;
    private T data;

    public static <T> Result<T> ok(T data) {
        Result<T> result = new Result<>();
        result.setOk(true);
        result.setData(data);
        return result;
    }

    public static <T> Result<T> fail(String message) {
        Result<T> result = new Result<>();
        result.setMessage(message);
        return result;
    }
}
