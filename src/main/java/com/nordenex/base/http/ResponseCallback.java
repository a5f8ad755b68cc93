package com.nordenex.base.http;

import org.json.JSONObject;

/**
 * The answer to one HttpClient request. The server answers {"code":0,"msg":"...","data":...}; code 0 is
 * success, and data is parsed into the result class.
 */
public abstract class ResponseCallback {

    /** Told when the request has ended, before the result. */
    public interface CallbackListener {
        boolean onFinish();
    }

    private final Class<?> resultClass;
    private CallbackListener callbackListener;

    public ResponseCallback(Class<?> resultClass) {
        this.resultClass = resultClass;
    }

    public void setCallbackListener(CallbackListener listener) {
        this.callbackListener = listener;
    }

    /**
     * The whole answer, before it is parsed.
     *
     * @return true when the answer is handled here
     */
    protected boolean onCommandCallback(int command, JSONObject json) {
        return false;
    }

    public boolean onSuccess(Object response) {
        return false;
    }

    public boolean onFail(int errorCode) {
        return false;
    }

    /** Hands the HTTP status and body (null when the request failed) to the callbacks. */
    void deliver(int status, String body) {
        // onFinish runs before any result, and its return value is ignored.
        if (callbackListener != null) {
            callbackListener.onFinish();
        }
        // A null body fails with the HTTP status, which is -1 when no response came.
        if (body == null) {
            onFail(status);
            return;
        }
        try {
            JSONObject json = new JSONObject(body);
            // A missing code reads as -1 and is treated as a failure.
            int code = json.optInt("code", -1);
            // Sees every code; returning true ends the handling here.
            if (onCommandCallback(code, json)) {
                return;
            }
            if (code != 0) {
                onFail(code);
                return;
            }
            Object data = json.opt("data");
            // Absent or JSON-null data gives onSuccess(null). An exception thrown inside onSuccess
            // also ends in onFail(-1).
            onSuccess(data == null || data == JSONObject.NULL ? null : JsonParser.fromJson(data.toString(), resultClass));
        } catch (Exception e) {
            onFail(-1);
        }
    }
}
