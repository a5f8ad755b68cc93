package com.nordenex.base.model.response;

/**
 * An answer that carries no result of its own.
 */
public class EmptyResponse {

    /**
     * Filled by Gson from the JSON keys of the same names.
     */
    private String message;
    private Object data;

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }
}
