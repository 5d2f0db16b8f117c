/*
 * Logs each OkHttp call to logcat: the request method, raw and decoded URL, headers and printable
 * body, and, for json or text responses, the response headers and a pretty-printed body. intercept
 * proceeds first and then logs the request. cloneInputStreamToBytes reads a matching response body
 * fully into memory, logs it and returns the bytes, which ForwardingResponseBody replays so the
 * caller still gets the whole body. Credential headers and SECRET_FIELD matches in bodies are
 * masked. Util supplies stream copying, JSON formatting, plain-text sniffing and chunked logging
 * of long messages.
 */
package com.lanvitor.android.sdk.prome;

import android.os.StrictMode;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.Locale;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.Okio;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用来显示网络请求情况的拦截器
 *
 */
class NetworkLogInterceptor implements Interceptor {

    /**
     * 4096-byte read buffer used by copyLarge.
     */
    private static final int DEFAULT_BUFFER_SIZE = 1024 << 2;
    private static final String TAG_LOG = "=FengChe=";
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final String REDACTED = "██";
    /**
     * A credential field of a form or JSON body and its value: "$1" + REDACTED keeps the name, for
     * example "password=abc&user=x" gives "password=██&user=x" and {"token":"abc"} gives {"token":"██"}.
     */
    private static final String SECRET_FIELD = "(?i)(\"?[\\w.-]*(?:password|passwd|pwd|token|secret)[\\w.-]*\"?\\s*[:=]\\s*\"?)"
            + "(?:(?<=\")(?:[^\"\\\\]|\\\\.)*|[^\"&,}\\s]*)";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The request is logged only after proceed returns, so a call that fails there throws
        // without any log.
        Response response = chain.proceed(request);
        // This writes the request body a second time. A body that cannot be written again is
        // logged as its error and the call goes on.
        String headersContent;
        try {
            headersContent = getHeadersContent(request);
        } catch (IOException e) {
            headersContent = String.valueOf(e);
        }

        Util.longLogDebug(TAG_LOG, String.format(Locale.CHINA,
                "Thread: %s\n"
                        + "Request Url \n"
                        + ">>>%s\n"
                        + ">>>%s\n"
                        + "DecodeUrl:%s\n"
                        + "Headers:\n"
                        + "%s\n"
                        + "-----End-----End-----",
                Thread.currentThread().getName(),
                request.method(),
                request.url(),
                getDecodeUrl(request),
                headersContent));

        // Non-null bytes mean the original body was read to its end, so the response must be
        // rebuilt around a body that replays them. Null means the body was left unread and the
        // response is returned as it is.
        byte[] bytes = cloneInputStreamToBytes(response);
        if (bytes != null) {
            ForwardingResponseBody forwardingResponseBody = new ForwardingResponseBody(response.body(), new ByteArrayInputStream(bytes));
            return response.newBuilder().body(forwardingResponseBody).build();
        } else {
            return response;
        }
    }

    /**
     * Never returns null; an empty decode result becomes "".
     */
    private static String getDecodeUrl(Request request) {
        String url = request.url().toString();

        String decodeUrl = decodeUri(url);
        if (TextUtils.isEmpty(decodeUrl)) {
            return "";
        }
        return decodeUrl;
    }

    private static String decodeUri(String url) {
        return replacer(url);
    }

    private static String replacer(String content) {
        String response = "";
        if (TextUtils.isEmpty(content)) {
            return response;
        }

        try {
            // Escapes each % not followed by two hex digits, and each +, so URLDecoder neither
            // throws on a stray % nor turns + into a space. For example, "a%zz+b" becomes
            // "a%25zz%2Bb" and decodes back to "a%zz+b".
            content = content.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
            content = content.replaceAll("\\+", "%2B");
            response = URLDecoder.decode(content, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            return content;
        }
        return response;
    }

    private static String getHeadersContent(Request request) throws IOException {
        // Writes the body's Content-Type and Content-Length first, then the other headers with
        // those two names skipped so neither is printed twice, then the body text.
        StringBuilder sb = new StringBuilder(1 << 8);
        if (request != null) {
            RequestBody requestBody = request.body();
            if (requestBody != null) {
                if (requestBody.contentType() != null) {
                    sb.append("Content-Type: ").append(requestBody.contentType()).append("\n");
                }
                // -1 is OkHttp's value for an unknown length, so no line is written for it.
                if (requestBody.contentLength() != -1) {
                    sb.append("Content-Length: ").append(requestBody.contentLength()).append("\n");
                }
            }

            Headers headers = request.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                String name = headers.name(i);
                if (!"Content-Type".equalsIgnoreCase(name) && !"Content-Length".equalsIgnoreCase(name)) {
                    sb.append(name).append(": ").append(headerValue(name, headers.value(i))).append("\n");
                }
            }

            if (requestBody != null) {
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);

                // Uses UTF-8 unless the content type names a charset. Multipart bodies are never
                // printed.
                Charset charset = Charset.forName("UTF-8");
                MediaType contentType = requestBody.contentType();
                boolean printable = true;
                if (contentType != null) {
                    printable = !contentType.toString().startsWith("multipart/form-data");
                    charset = contentType.charset(Charset.forName("UTF-8"));
                }

                if (printable && Util.isPlaintext(buffer)) {
                    // Secret fields are masked on the raw body text, and the masked text is then
                    // URL-decoded in the same way as the URL.
                    sb.append(decodeUri(buffer.readString(charset).replaceAll(SECRET_FIELD, "$1" + REDACTED)));
                }
            }
        }
        return sb.toString();
    }

    /** Credentials and session cookies are logged as REDACTED. */
    private static String headerValue(String name, String value) {
        return "Authorization".equalsIgnoreCase(name) || "Proxy-Authorization".equalsIgnoreCase(name)
                || "Cookie".equalsIgnoreCase(name) || "Set-Cookie".equalsIgnoreCase(name) ? REDACTED : value;
    }

    /**
     * Lists every response header, one per line, with the same masking as request headers.
     */
    private static String headersText(Headers headers) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0, count = headers.size(); i < count; i++) {
            sb.append(headers.name(i)).append(": ").append(headerValue(headers.name(i), headers.value(i))).append("\n");
        }
        return sb.toString();
    }

    private static byte[] cloneInputStreamToBytes(Response response) throws IOException {
        ResponseBody responseBody = response.body();
        if (responseBody == null) return null;
        try {
            String curThreadName = Thread.currentThread().getName();
            // Only content types containing "json" or "text" are buffered and logged. Anything
            // else goes to the else branch with its body left unread.
            if (responseBody.contentType() != null
                    && (responseBody.contentType().toString().contains("json")
                    || responseBody.contentType().toString().contains("text"))) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Reads the whole body into memory and consumes the original stream, so the caller
                // depends on the returned bytes to get the body back.
                Util.copy(responseBody.byteStream(), baos);
                byte[] bytes = baos.toByteArray();
                Util.closeQuietly(baos);

                MediaType contentType = responseBody.contentType();
                // Takes the charset from the content type, falling back to UTF-8.
                Charset charset = contentType != null ? contentType.charset(UTF_8) : UTF_8;
                String resp = contentType == null || contentType.toString() == null || contentType.toString().startsWith("image/") ? "{\"Content\": \"NOT Plain Text T.T\"}" : new String(bytes, charset == null ? UTF_8 : charset);

                Util.longLogDebug(TAG_LOG,
                        String.format(Locale.CHINA,
                                "Thread: %s\n"
                                        + "Receive Response on url \n"
                                        + "--> %s\n"
                                        + "ResponseCode:%s\n"
                                        + "Headers:\n"
                                        + "%s\n",
                                curThreadName,
                                response.request().url(),
                                response.code(),
                                headersText(response.headers())));
                // The body is masked first and then pretty-printed by jsonFormat.
                Util.longLogDebug(TAG_LOG,
                        String.format(Locale.CHINA,
                                "Response JSON On %s:\n\n"
                                        + "%s\n\n"
                                        + ">>>>>Over>>>>>Over>>>>>",
                                curThreadName,
                                Util.jsonFormat(resp.replaceAll(SECRET_FIELD, "$1" + REDACTED))));
                return bytes;
            } else {
                // Only the media type is logged, and the method falls through to return null.
                String mediaType = String.format("{\"MediaType\":\"%s\"}",
                        responseBody.contentType() == null
                                ? "Undefined"
                                : responseBody.contentType().toString());
                Util.longLogDebug(TAG_LOG,
                        String.format(Locale.CHINA,
                                "Response JSON On %s:\n\n"
                                        + "%s\n\n"
                                        + ">>>>>Over>>>>>Over>>>>>",
                                curThreadName,
                                Util.jsonFormat(mediaType)));

            }
        } catch (IOException e) {
            // The body is partly read, so the call fails with the read error.
            responseBody.close();
            throw e;
        }
        return null;
    }

    private static class Util {


        private static void closeQuietly(OutputStream output) {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {

                }
            }
        }

        /**
         * Returns the byte count, or -1 when it exceeds Integer.MAX_VALUE. Neither stream is
         * closed.
         */
        private static int copy(InputStream input, OutputStream output) throws IOException {
            long count = copyLarge(input, output);
            if (count > Integer.MAX_VALUE) {
                return -1;
            }
            return (int) count;
        }

        private static long copyLarge(InputStream input, OutputStream output) throws IOException {
            byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
            long count = 0;
            int n;
            while (-1 != (n = input.read(buffer))) {
                output.write(buffer, 0, n);
                count += n;
            }
            return count;
        }

        /**
         * Indents with four spaces through JSONObject or JSONArray, then removes every backslash,
         * so an escaped slash \/ prints as /. Text starting with neither { nor [ gives null, and
         * unparsable JSON falls back to jsonFormatManual.
         */
        private static String jsonFormat(String content) {
            String json = null;
            try {
                if (content.startsWith("{")) {
                    json = new JSONObject(content).toString(4);
                } else if (content.startsWith("[")) {
                    json = new JSONArray(content).toString(4);
                }

                if (!TextUtils.isEmpty(json)) {
                    json = json.replace("\\", "");
                }
            } catch (JSONException e) {
                json = jsonFormatManual(content);
                Log.e("OkHttp", e.getMessage(), e);
            }

            return json;
        }

        /**
         * Indents by bracket depth in one pass. { and [ open a new line one tab deeper, } and ]
         * close on their own line one tab shallower, and a comma breaks the line only after ], }
         * or a quote. For example, {"a":1,"b":[2]} gives the lines {, \t"a":1,"b":[, \t\t2, \t]
         * and }.
         */
        private static String jsonFormatManual(String content) {
            char last = '*';
            int level = 0;
            int length = content.length();
            StringBuilder resBuffer = new StringBuilder(length);

            for (int index = 0; index < length; index++) {
                char current = content.charAt(index);
                // Indents the start of a new line once its first character is reached.
                if (level > 0 && '\n' == resBuffer.charAt(resBuffer.length() - 1)) {
                    resBuffer.append(getLevelStr(level));
                }
                switch (current) {
                    case '{':
                    case '[':
                        resBuffer.append(current).append("\n");
                        level++;
                        break;
                    case ',':
                        resBuffer.append(current).append(appendShifter(last));
                        break;
                    case '}':
                    case ']':
                        resBuffer.append("\n");
                        level--;
                        resBuffer.append(getLevelStr(level));
                        resBuffer.append(current);
                        break;
                    default:
                        resBuffer.append(current);
                        break;
                }

                last = current;
            }


            return resBuffer.toString();
        }

        /**
         * Returns one tab per level; for example, 2 gives two tabs.
         */
        private static String getLevelStr(int level) {
            StringBuilder levelStr = new StringBuilder(level + 16);
            for (int levelI = 0; levelI < level; levelI++) {
                levelStr.append("\t");
            }
            return levelStr.toString();
        }

        /**
         * Logs msg in chunks of at most 3072 characters, each cut back to its last newline. The
         * cut-off tail, with a leading newline, is carried to the front of the rest. Any exception
         * ends the logging with an error entry instead of being thrown.
         */
        private static void longLogDebug(String tag, String msg) {
            int index = 3072;
            int i = 0;
            try {
                while (msg.length() > index) {
                    StringBuilder logChunk = new StringBuilder();
                    logChunk.append(msg);
                    String[] shortChunk = findLastValidReIndex(logChunk.substring(0, index));
                    Log.d(tag, shortChunk[0]);
                    msg = "\n" + shortChunk[1] + logChunk.delete(0, index);

                    if (!(++i % 100 == 0)) {
                        continue;
                    }
                    // noteSlowCall marks the following sleep for StrictMode's slow-call detection.
                    StrictMode.noteSlowCall("wait to flush logcat");
                    // 每打印 100 段暂停片刻，等待 logcat 刷新
                    SystemClock.sleep(32);

                }
                Log.d(tag, msg);
            } catch (Exception e) {
                Log.e(tag, e.getMessage(), e.getCause());
            }
        }

        /**
         * Splits content at its last newline, so "ab\ncd" gives "ab" and "\ncd". With no newline,
         * or one at index 0 or 1, the whole content is the head and the tail is empty.
         */
        private static String[] findLastValidReIndex(String content) {
            String[] result = new String[2];
            int length = content.length();
            StringBuilder contentBuidler = new StringBuilder(content);
            int validIndex = contentBuidler.lastIndexOf("\n");
            validIndex = (validIndex == 1 || validIndex == 0 ? length : validIndex);
            result[1] = (validIndex == -1 || validIndex == length ? "" : contentBuidler.substring(validIndex));
            result[0] = (validIndex == -1 || validIndex == length ? content : contentBuidler.delete(validIndex, length).toString());
            return result;
        }

        /**
         * A comma gets a line break only after a closing bracket or a quote, so "x","y" splits
         * while "a":1,"b" stays on one line.
         */
        private static String appendShifter(char last) {
            switch (last) {
                case ']':
                case '}':
                case '"':
                    return "\n";
                default:
                    return "";
            }
        }

        /**
         * Looks at up to 16 code points in the first 64 bytes, which are copied so the buffer
         * itself is not consumed. A control character other than whitespace, or an EOFException
         * from a cut-off sequence, means the body is not plain text.
         */
        private static boolean isPlaintext(Buffer buffer) {
            try {
                Buffer prefix = new Buffer();
                long byteCount = buffer.size() < 64 ? buffer.size() : 64;
                buffer.copyTo(prefix, 0, byteCount);
                for (int i = 0; i < 16; i++) {
                    if (prefix.exhausted()) {
                        break;
                    }
                    int codePoint = prefix.readUtf8CodePoint();
                    if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                        return false;
                    }
                }
                return true;
            } catch (EOFException e) {
                return false;
            }
        }
    }

    /**
     * Replays the buffered bytes through source(), while the content type and length come from the
     * original body.
     */
    private static class ForwardingResponseBody extends ResponseBody {
        private final ResponseBody mBody;
        private final BufferedSource mInterceptedSource;

        private ForwardingResponseBody(ResponseBody body, InputStream inputStream) {
            mBody = body;
            mInterceptedSource = Okio.buffer(Okio.source(inputStream));
        }

        @Override
        public MediaType contentType() {
            return mBody.contentType();
        }

        @Override
        public long contentLength() {
            return mBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            return mInterceptedSource;
        }
    }

}
