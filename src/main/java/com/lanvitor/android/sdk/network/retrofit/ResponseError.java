/*
 * Describes a failed request by category: UNKNOWN_ERROR, NETWORK_ERROR for transport or HTTP
 * failures, or SERVE_ERROR for a reply that the server marked as unsuccessful. It also holds the
 * HTTP status and message, or the server's own code and message.
 */
package com.lanvitor.android.sdk.network.retrofit;

public class ResponseError {


    public static final int UNKNOWN_ERROR = -1;

    public static final int NETWORK_ERROR = 1;

    public static final int SERVE_ERROR = 2;


    /**
     * -1 marks a value that was not set. The factory methods below use it for every code they do
     * not know.
     */
    public int errorCode = -1;

    /**
     * The HTTP status code, or -1 when no HTTP response took part.
     */
    public int httpErrorCode = -1;
    public String httpErrorMsg;

    /**
     * The server's code from the response body. It is -1 when the code could not be read as an
     * integer.
     */
    public int serveErrorCode;
    public String serveErrorMsg;

    public ResponseError(int errorCode, int httpErrorCode, String httpErrorMsg, int serveErrorCode, String serveErrorMsg) {
        this.errorCode = errorCode;
        this.httpErrorCode = httpErrorCode;
        this.httpErrorMsg = httpErrorMsg;
        this.serveErrorCode = serveErrorCode;
        this.serveErrorMsg = serveErrorMsg;
    }

    public static ResponseError unknownError() {
        return new ResponseError(UNKNOWN_ERROR, -1, null, -1, null);
    }

    public static ResponseError networkError() {
        return new ResponseError(NETWORK_ERROR, -1, null, -1, null);
    }

    public static ResponseError serverError() {
        return new ResponseError(SERVE_ERROR, -1, null, -1, null);
    }

    /**
     * Unset int fields here stay 0, not -1, so callers must set each code they rely on.
     */
    public static class Builder {
        private int errorCode;

        private int httpErrorCode;
        private String httpErrorMsg;

        private int serveErrorCode;
        private String serveErrorMsg;


        public Builder setErrorCode(int errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        public Builder setHttpErrorCode(int httpErrorCode) {
            this.httpErrorCode = httpErrorCode;
            return this;
        }

        public Builder setHttpErrorMsg(String httpErrorMsg) {
            this.httpErrorMsg = httpErrorMsg;
            return this;
        }

        public Builder setServeErrorCode(int serveErrorCode) {
            this.serveErrorCode = serveErrorCode;
            return this;
        }

        public Builder setServeErrorMsg(String serveErrorMsg) {
            this.serveErrorMsg = serveErrorMsg;
            return this;
        }

        public ResponseError build() {
            return new ResponseError(errorCode, httpErrorCode, httpErrorMsg, serveErrorCode, serveErrorMsg);
        }
    }
}
