/*
 * Immutable holder of one REST answer, built once with both the raw data and the parsed model so
 * callers can use either.
 */
package com.lanvitor.android.sdk.wallet.api;

/**
 * One answer of the wallet's REST calls: {"success": .., "message": .., "data": {..}}; model is
 * the data read by the call's parser.
 */
public class Response {
    private final boolean success;
    private final String message;
    /**
     * The raw "data" value as received, kept beside the parsed model.
     */
    private final Object data;
    private final Object model;

    public Response(boolean success, String message, Object data, Object model) {
        this.success = success;
        this.message = message;
        this.data = data;
        this.model = model;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }

    public Object getModel() {
        return model;
    }
}
