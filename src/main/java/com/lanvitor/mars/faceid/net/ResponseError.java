/*
 * Describes one failed request as a category in errorCode (unknown, network or server) plus
 * optional HTTP and server-side detail. Instances come either from three factories that fill only
 * the category, or from the Builder, which StandCallback uses to attach an HTTP status or a server
 * code and message. All fields are public and can be changed after construction.
 */
package com.lanvitor.mars.faceid.net;

public class ResponseError {
    public static final int UNKNOWN_ERROR = -1;
    // 无网络或网络异常
    public static final int NETWORK_ERROR = 1;
    // 服务器错误
    public static final int SERVE_ERROR = 2;

    /**
     * Holds UNKNOWN_ERROR, NETWORK_ERROR or SERVE_ERROR when built by the factories or
     * StandCallback; every constructor call overwrites this initial value.
     */
    public int errorCode = UNKNOWN_ERROR;
    // Http errorCode
    public int httpErrorCode = -1;
    public String httpErrorMsg;
    // Serve errorCode
    public int serveErrorCode;
    public String serveErrorMsg;

    public ResponseError(int errorCode, int httpErrorCode, String httpErrorMsg, int serveErrorCode, String serveErrorMsg) {
        this.errorCode = errorCode;
        this.httpErrorCode = httpErrorCode;
        this.httpErrorMsg = httpErrorMsg;
        this.serveErrorCode = serveErrorCode;
        this.serveErrorMsg = serveErrorMsg;
    }

    // 未知错误
    public static ResponseError unknownError() {
        // Every factory sets both detail codes to -1 and both messages to null, so only errorCode
        // tells their results apart.
        return new ResponseError(UNKNOWN_ERROR, -1, null, -1, null);
    }

    // 网络错误
    public static ResponseError networkError() {
        return new ResponseError(ResponseError.NETWORK_ERROR, -1, null, -1, null);
    }

    // 服务端错误
    public static ResponseError serverError() {
        return new ResponseError(ResponseError.SERVE_ERROR, -1, null, -1, null);
    }
    
    public static class Builder {
        /**
         * Builder fields left unset stay at Java defaults, 0 for codes and null for messages,
         * unlike the -1 the factories use; an HTTP failure built in StandCallback therefore has
         * serveErrorCode 0.
         */
        private int errorCode;
        // Http errorCode
        private int httpErrorCode;
        private String httpErrorMsg;
        // Serve errorCode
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
