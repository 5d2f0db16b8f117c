/*
 * Throwable that carries the details of a failed request: a status category, the HTTP code and
 * message, the server code and message, a trace id, and msgCompat as the message to show. It is
 * created by the factory methods, by the Builder, or by error(Throwable). error(Throwable) asks
 * ErrorResponse to parse an HTTP error body and returns SERVE_ERROR when that works, and
 * NETWORK_ERROR otherwise. makeRouterParam pairs an instance with the "errorInfo" key.
 */
package com.lanvitor.fengche.fcnetwork.res;

/**
 * 网络请求的错误信息
 */
public class ResponseError extends Throwable {
    /**
     * 未知错误
     */
    public static final int UNKNOWN_ERROR = -1;
    /**
     * 网络连接异常
     */
    public static final int NETWORK_ERROR = 1;
    /**
     * 服务器API异常
     */
    public static final int SERVE_ERROR = 2;

    public static final String ERROR_HANDLER_ACTION = "errorHandler";//统一异常处理协议
    /**
     * Key that makeRouterParam places just before the error object.
     */
    public static final String ERROR_INFO_PARAM = "errorInfo";
    public static final String ERROR_OPEN = "open";


    /**
     * 错误的状态，取 {@link #UNKNOWN_ERROR}、{@link #NETWORK_ERROR}、{@link #SERVE_ERROR} 之一
     */
    public int errorCodeStatus = UNKNOWN_ERROR;

    /**
     * http错误码
     */
    public int httpErrorCode = -1;
    /**
     * http的消息
     */
    public String httpErrorMsg;

    /**
     * 服务器给的错误码
     */
    public int serveErrorCode;
    /**
     * 服务器给的错误信息
     */
    public String serveErrorMsg;

    public String traceId;

    /**
     * The six-argument constructor copies serveErrorMsg into this field. Every other path sets it
     * separately, and error(Throwable) puts the server's text here, leaving serveErrorMsg null.
     */
    public String msgCompat;



    /**
     * In this constructor traceId is the last argument and msgCompat mirrors serveErrorMsg. In the
     * public one, msgCompat comes before traceId. Both are Strings, so swapping them compiles
     * without complaint.
     */
    protected ResponseError(int errorCodeStatus, int httpErrorCode, String httpErrorMsg,
                            int serveErrorCode, String serveErrorMsg, String traceId) {
        this.errorCodeStatus = errorCodeStatus;
        this.httpErrorCode = httpErrorCode;
        this.httpErrorMsg = httpErrorMsg;
        this.serveErrorCode = serveErrorCode;
        this.serveErrorMsg = serveErrorMsg;
        this.traceId = traceId;
        this.msgCompat = serveErrorMsg;
    }

    public ResponseError(int errorCodeStatus, int httpErrorCode, String httpErrorMsg,
                            int serveErrorCode, String serveErrorMsg,String msgCompat,String traceId) {
        this.errorCodeStatus = errorCodeStatus;
        this.httpErrorCode = httpErrorCode;
        this.httpErrorMsg = httpErrorMsg;
        this.serveErrorCode = serveErrorCode;
        this.serveErrorMsg = serveErrorMsg;
        this.msgCompat = msgCompat;
        this.traceId=traceId;
    }

    //---------------------------------- factory method
    public static ResponseError unknownError() {
        return new ResponseError(UNKNOWN_ERROR, -1, null,
                -1, null,null, null);
    }

    public static ResponseError serverError() {
        return new ResponseError(SERVE_ERROR, -1, null,
                -1, null,null, null);
    }

    public static ResponseError networkError() {
        return new ResponseError(NETWORK_ERROR, -1, null,
                -1, null,null, null);
    }

    /**
     * A null throwable, a timeout, or an HTTP failure whose body cannot be parsed all map to
     * NETWORK_ERROR. Only a parsed error body gives SERVE_ERROR, and then the codes stay -1.
     */
    public static ResponseError error(Throwable throwable){
        ErrorResponse errorResponse =ErrorResponse.mapErrorRes(throwable);
        if(errorResponse!=null){
            return new ResponseError(SERVE_ERROR, -1, null,
                    -1, null,errorResponse.getMsgCompat(), errorResponse.getTraceId());
        }else{
            return new ResponseError(NETWORK_ERROR, -1, null,
                    -1, null,null, null);
        }

    }

    /**
     * Returns the two-element array {"errorInfo", error}, a key followed by its value.
     */
    public static Object[] makeRouterParam(ResponseError error) {
        return new Object[]{ERROR_INFO_PARAM, error};
    }

    /**
     * Unset int fields default to 0, not -1. A build without setErrorCode therefore gives
     * errorCodeStatus 0, which matches none of the three constants.
     */
    public static class Builder {
        public String getTraceId() {
            return traceId;
        }

        public Builder setTraceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        private int errorCode;
        private int httpErrorCode;
        private String httpErrorMsg;
        private int serveErrorCode;
        private String serveErrorMsg;
        private String msgCompat;
        private String traceId;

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

            return new ResponseError(errorCode, httpErrorCode, httpErrorMsg,
                    serveErrorCode, serveErrorMsg, msgCompat,traceId);
        }
    }
}
