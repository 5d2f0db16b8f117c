/*
 * Describes a failed request as a throwable value. errorCodeStatus holds one of the three category
 * constants, the http fields carry transport details, and the serve fields, msgCompat and traceId
 * carry what the server reported. Instances come from the factory methods, from error(Throwable),
 * which tries to read a server error body first, or from Builder, which StandSCallback uses.
 */
package com.lanvitor.fengche.fcmnetwork.res;

public class ResponseError extends Throwable{
    //未知错误
    public static final int UNKNOWN_ERROR = -1;
    //网络错误
    public static final int NETWORK_ERROR = 1;
    //服务器业务失败
    public static final int SERVE_ERROR = 2;

    public int errorCodeStatus = UNKNOWN_ERROR;
    public int httpErrorCode = UNKNOWN_ERROR;
    public String httpErrorMsg = null;
    public int serveErrorCode;
    public String serveErrorMsg;
    public String msgCompat;
    public String traceId;

    /**
     * Unlike the public constructor, this one copies serveErrorMsg into msgCompat, so callers of
     * this form get one message in both fields.
     */
    protected ResponseError(int errorCodeStatus, int httpErrorCode, String httpErrorMsg, int serveErrorCode, String serveErrorMsg, String traceId) {
        this.errorCodeStatus = errorCodeStatus;
        this.httpErrorCode = httpErrorCode;
        this.httpErrorMsg = httpErrorMsg;
        this.serveErrorCode = serveErrorCode;
        this.serveErrorMsg = serveErrorMsg;
        this.traceId = traceId;
        this.msgCompat = serveErrorMsg;

    }

    public ResponseError(int errorCodeStatus, int httpErrorCode, String httpErrorMsg, int serveErrorCode, String serveErrorMsg, String msgCompat, String traceId) {
        this.errorCodeStatus = errorCodeStatus;
        this.httpErrorCode = httpErrorCode;
        this.httpErrorMsg = httpErrorMsg;
        this.serveErrorCode = serveErrorCode;
        this.serveErrorMsg = serveErrorMsg;
        this.msgCompat = msgCompat;
        this.traceId = traceId;
    }

    /**
     * These factory methods fill in only the category: codes are -1, and all messages and the
     * trace id are null.
     */
    public static ResponseError unknownError() {
        return new ResponseError(UNKNOWN_ERROR, -1, null, -1, null, null, null);
    }

    public static ResponseError serverError() {
        return new ResponseError(SERVE_ERROR, -1, null, -1, null, null, null);
    }

    public static ResponseError networkError() {
        return new ResponseError(NETWORK_ERROR, -1, null, -1, null, null, null);
    }

    /**
     * A throwable whose HTTP error body parses through ErrorResponse becomes SERVE_ERROR with that
     * body's msgCompat and traceId. Every other case becomes a plain NETWORK_ERROR with -1 codes;
     * for example, a null throwable gives NETWORK_ERROR.
     */
    public static ResponseError error(Throwable throwable) {
        ErrorResponse errorResponse = ErrorResponse.mapErrorRes(throwable);
        if (errorResponse != null) {
            return new ResponseError(SERVE_ERROR, -1, null, -1, null, errorResponse.getMsgCompat(), errorResponse.getTraceId());
        }
        return new ResponseError(NETWORK_ERROR, -1, null, -1, null, null, null);
    }

    /**
     * Returns a key/value pair, the ERROR_INFO_PARAM key followed by the error, so the error can
     * be passed as a named parameter.
     */
    public static Object[] makeRouterParam(ResponseError error) {
        return new Object[]{ERROR_INFO_PARAM, error};
    }

    public static final String ERROR_HANDLER_ACTION = "errorHandler";
    public static final String ERROR_OPEN = "open";
    public static final String ERROR_INFO_PARAM = "errorInfo";

    /**
     * Fields that are not set keep Java defaults, so an unset errorCode or httpErrorCode is 0
     * rather than the -1 the factory methods use, and unset strings stay null.
     */
    public static class Builder {
        private int errorCode;
        private int httpErrorCode;
        private String httpErrorMsg;
        private int serveErrorCode;
        private String serveErrorMsg;
        private String msgCompat;
        private String traceId;

        public String getTraceId() {
            return traceId;
        }

        public Builder setTraceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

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

        public Builder setMsgCompat(String msgCompat) {
            this.msgCompat = msgCompat;
            return this;
        }

        public ResponseError build() {
            return new ResponseError(errorCode, httpErrorCode, httpErrorMsg, serveErrorCode, serveErrorMsg, msgCompat, traceId);
        }
    }
}
