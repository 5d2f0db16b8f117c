/*
 * Logs each OkHttp exchange to logcat once the call has returned. It logs the thread, the method,
 * the raw and percent-decoded URL, the request headers and a plain-text request body, then, for
 * JSON or text responses, the status, the headers and a pretty-printed body. Reading the response
 * body uses up its stream, so intercept swaps in a ForwardingResponseBody that replays the copied
 * bytes, and other responses pass through unread. Every message goes through LogUtil.longLogDebug,
 * which splits long text at line breaks, under a tag from Tag that changes on successive calls.
 */
package com.lanvitor.fengche.fcmnetwork;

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
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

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
 * Network Log Interceptor
 */
@SuppressWarnings("ALL")
class MNetworkLogInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The request is sent before anything is logged, so its log entry appears only after the
        // response arrives, and a call that throws here is never logged.
        Response response = chain.proceed(request);
        // This writes the request body a second time, after the network has already written it. A
        // body that cannot be written again is logged as its error and the call goes on.
        String requestHeader;
        try {
            requestHeader = getHeadersContent(request);
        } catch (IOException e) {
            requestHeader = String.valueOf(e);
        }
        String decodeUrl = getDecodeUrl(request);
        LogUtil.longLogDebug(Tag.getTAG(), String.format(Locale.CHINA, "Thread: %s\n" +
                        "Request Url \n>>>%s\n" +
                        ">>>%s\n" +
                        "DecodeUrl:%s\n" +
                        "Headers:\n%s\n" +
                        "-----End-----End-----",
                Thread.currentThread().getName(), request.method(), request.url(), decodeUrl, requestHeader));
        // Null means the body was not read, because there was no body or its type was neither JSON
        // nor text, and the response goes on untouched; otherwise the original stream is used up
        // and must be replaced.
        byte[] responseBodyBytes = cloneInputStreamToBytes(response);
        if (null != responseBodyBytes) {
            // The replacement keeps the original content type and length but reads from the
            // in-memory copy.
            response = response.newBuilder()
                    .body(new ForwardingResponseBody(response.body(), new ByteArrayInputStream(responseBodyBytes)))
                    .build();
        }
        return response;
    }

    /**
     * Decode Url
     * @param request request
     * @return String
     */
    private static String getDecodeUrl(Request request) {
        // For example, /s?q=a%20b+c decodes to /s?q=a b+c, because decodeUri keeps '+' as a plus
        // rather than a space.
        String decodeUrl = LogUtil.decodeUri(request.url().toString());
        if (TextUtils.isEmpty(decodeUrl)) {
            decodeUrl = "";
        }
        return decodeUrl;
    }

    /**
     * Get Request headers content
     * @param request 请求
     * @return headers
     * @throws IOException from writing the request body
     */
    private static String getHeadersContent(Request request) throws IOException {
        StringBuilder sb = new StringBuilder(256);
        if (request != null) {
            RequestBody requestBody = request.body();
            if (null != requestBody) {
                // Content-Type and Content-Length are taken from the body; header entries with
                // those names are skipped below even when there is no body, so each appears at
                // most once.
                if (null != requestBody.contentType()) sb.append("Content-Type: ").append(requestBody.contentType()).append("\n");
                // A length of -1 means unknown, so no line is written.
                if (requestBody.contentLength() != -1) sb.append("Content-Length: ").append(requestBody.contentLength()).append("\n");
            }
            Headers headers = request.headers();
            int size = headers.size();
            for (int i = 0; i < size; i++) {
                String headerName = headers.name(i);
                if (!"Content-Type".equalsIgnoreCase(headerName) && !"Content-Length".equalsIgnoreCase(headerName)) {
                    sb.append(headerName).append(": ").append(headers.value(i)).append("\n");
                }
            }
            // body
            if (null != requestBody) {
                Buffer buffer = new Buffer();
                // The whole request body is buffered in memory even when it turns out not to be
                // printable.
                requestBody.writeTo(buffer);
                Charset charset = Charset.forName("UTF-8");
                MediaType contentType = requestBody.contentType();
                boolean canReadAsUtf8 = true;
                if (contentType != null) {
                    // Multipart bodies are never printed; for other types the content type's
                    // charset parameter is used, with UTF-8 as the default.
                    canReadAsUtf8 = !contentType.toString().startsWith("multipart/form-data");
                    charset = contentType.charset(Charset.forName("UTF-8"));
                }

                // isPlaintext samples only the first bytes, so a body that starts as text is
                // printed in full, and form data such as a=1%262 is shown decoded as a=1&2,
                // directly after the last header line.
                if (canReadAsUtf8 && LogUtil.isPlaintext(buffer)) {
                    String headerStr = buffer.readString(charset);
                    headerStr = LogUtil.decodeUri(headerStr);
                    sb.append(headerStr);
                }
            }
        }

        return sb.toString();
    }

    /**
     * Copy the original response to read log
     * @param response origin response
     * @return byte[]
     * @throws IOException from reading the body, which is then closed
     */
    private static byte[] cloneInputStreamToBytes(Response response) throws IOException {
        ResponseBody body = response.body();
        if (null == body) return null;
        try {
            String threadName = Thread.currentThread().getName();
            MediaType mediaType = body.contentType();
            // Matching is on a substring of the whole media type, so application/json;
            // charset=utf-8, text/html and application/vnd.api+json all qualify.
            if (null != mediaType && (mediaType.toString().contains("json") || mediaType.toString().contains("text"))) {
                OutputStream bos = new ByteArrayOutputStream();
                // The entire body is read into memory with no size limit, which uses up the
                // original stream; the bytes returned are what intercept replays.
                LogUtil.copy(body.byteStream(), bos);
                byte[] data = ((ByteArrayOutputStream) bos).toByteArray();
                LogUtil.closeQuietly(bos);
                // get response that read into log
                MediaType contentType = body.contentType();
                Charset charset;
                // charset() falls back to UTF-8 when the type has no charset parameter.
                if (null != contentType) charset = contentType.charset(okhttp3.internal.Util.UTF_8);
                else charset = okhttp3.internal.Util.UTF_8;
                String readableResponse = (null == contentType || null == contentType.toString() || contentType.toString().startsWith("image/"))
                        ? "{\"Content\": \"NOT Plain Text T.T\"}"
                        : new String(data, null != charset
                        ? charset
                        : okhttp3.internal.Util.UTF_8);
                // log the response
                LogUtil.longLogDebug(Tag.getTAG(), String.format(Locale.CHINA, "Thread: %s\n" +
                                "Receive Response on url \n-->" +
                                " %s\n" +
                                "ResponseCode:%s\n" +
                                "Headers:\n%s\n",
                        threadName, response.request().url(), response.code(), response.headers()));
                // jsonFormat returns null, printed as "null", for text that begins with neither
                // '{' nor '['.
                LogUtil.longLogDebug(Tag.getTAG(), String.format(Locale.CHINA,
                        "Response JSON On %s:\n\n%s\n\n>>>>>Over>>>>>Over>>>>>",
                        threadName, LogUtil.jsonFormat(readableResponse)));
                return data;
            } else {
                // Other types are left unread: only the media type, or Undefined when there is
                // none, is logged as a small JSON object, and the method falls through to return
                // null.
                String contentInfo = null != mediaType ? mediaType.toString() : "Undefined";
                String fakeContentInfo = String.format("{\"MediaType\":\"%s\"}", contentInfo);
                LogUtil.longLogDebug(Tag.getTAG(), String.format(Locale.CHINA, "Response JSON On %s:\n\n%s\n\n>>>>>Over>>>>>Over>>>>>",
                        threadName, LogUtil.jsonFormat(fakeContentInfo)));
            }
        } catch (IOException e) {
            // The body is partly read, so the call fails with the read error.
            body.close();
            throw e;
        }
        return null;
    }

    /**
     * Tag, alternating between two values on each call
     */
    private static class Tag {
        private static final String TAG_LOG = "=FengChe=";
        private static final String TAG_LOG_BACK = "-FengChe=";
        private static final String[] TAG_ARRAY = {
                TAG_LOG, TAG_LOG_BACK
        };
        private static volatile AtomicInteger index = new AtomicInteger(0);
        private static final Lock lock = new ReentrantLock();

        private static String getTAG() {
            Lock lock = Tag.lock;
            lock.lock();
            // XOR with 1 flips the index between 0 and 1, so the first call returns "-FengChe="
            // and later calls alternate; holding the lock makes the flip and the read one step for
            // concurrent callers.
            index.set(index.get() ^ 1);
            String tag = TAG_ARRAY[index.get()];
            lock.unlock();
            return tag;
        }

    }

    /**
     * Forwarding OkHttp Body
     */
    private static class ForwardingResponseBody extends ResponseBody {
        private final ResponseBody mBody;
        private final BufferedSource mInterceptedSource;

        private ForwardingResponseBody(ResponseBody body, InputStream interceptedStream) {
            mBody = body;
            mInterceptedSource = Okio.buffer(Okio.source(interceptedStream));
        }

        @Override
        public MediaType contentType() {
            return mBody.contentType();
        }

        @Override
        public long contentLength() {
            // This can be -1 when the original length was unknown, even though the copy's size is
            // known.
            return mBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            return mInterceptedSource;
        }
    }

    /**
     * Bytes asked for in each read call in copyLarge.
     */
    private static final int DEFAULT_BUFFER_SIZE = 1024 * 4;

    /**
     * Log Util
     */
    @SuppressWarnings("resource")
    private static class LogUtil {

        /**
         * The comma, held as an int constant so it can serve as a case label on a char switch in
         * jsonFormatManual.
         */
        private static final int C_CHAR = ',';
        /**
         * Largest piece of text, in characters, passed to one Log.d call.
         */
        private static final int MAX_LOG_CHUNK = 3 * 1024;

        /**
         * json to string
         *
         * @param json the json para
         * @return String
         */
        private static String jsonFormat(String json) {
            String jsonFormat = null;
            try {
                // toString(4) indents by four spaces; the replace below then removes every
                // backslash, which turns org.json's \/ back into / but also strips those in other
                // escapes.
                if (json.startsWith("{")) jsonFormat = new JSONObject(json).toString(4);
                else if (json.startsWith("[")) jsonFormat = new JSONArray(json).toString(4);
                if (!TextUtils.isEmpty(jsonFormat)) {
                    jsonFormat = jsonFormat.replace("\\", "");
                }
            } catch (JSONException e) {
                // Only text that begins with a bracket can reach here, for example a truncated
                // JSON object.
                jsonFormat = jsonFormatManual(json);
                Log.e("OkHttp", e.getMessage(), e);
            }
            return jsonFormat;
        }

        /**
         * Json Format By Manual
         * @param json json
         * @return String
         */
        private static String jsonFormatManual(String json) {
            // For example, {"a":"x","b":2} becomes {, then a tab-indented line "a":"x", and a line
            // "b":2, then }, because a comma breaks the line only after a quote or a closing
            // bracket; the scan does not track strings, so brackets and commas inside values are
            // treated as structure too.
            StringBuilder sb = new StringBuilder(json.length());
            char last = '*';
            char current;
            int indent = 0;
            for (int i = 0; i < json.length(); i++) {
                current = json.charAt(i);
                // The indent is written lazily, before whatever character follows a line break.
                if (indent > 0 && '\n' == sb.charAt(sb.length() - 1)) sb.append(getLevelStr(indent));
                switch (current) {
                    case '{':
                    case '[':
                        sb.append(current).append("\n");
                        indent++;
                        break;
                    case ']':
                    case '}':
                        sb.append("\n");
                        // An unmatched closing bracket can push indent below zero, and getLevelStr
                        // then returns an empty string.
                        indent--;
                        sb.append(getLevelStr(indent));
                        sb.append(current);
                        break;
                    case C_CHAR:
                        sb.append(current).append(appendShifter(last));
                        break;
                    default:
                        sb.append(current);
                }
                last = current;
            }
            return sb.toString();
        }

        /**
         * indent
         * @param level level
         * @return String
         */
        private static String getLevelStr(int level) {
            StringBuilder sb = new StringBuilder(level + 16);
            for (int i = 0; i < level; i++) {
                sb.append("\t");
            }
            return sb.toString();
        }


        /**
         * [Console] Too Long Log
         *
         * @param tag 标签
         * @param msg msg
         */
        private static void longLogDebug(String tag, String msg) {
            try {
                int i = 0;
                // Each pass logs up to the last line break within the first 3072 characters and
                // carries the rest forward; with 5000 characters and a last break at 3000, it logs
                // 3000, and the next message is "\n", the 72 carried characters and the other
                // 1928, 2001 in all, so it fits.
                while (msg.length() > MAX_LOG_CHUNK) {
                    StringBuilder sb = new StringBuilder(msg);
                    String module = sb.substring(0, MAX_LOG_CHUNK);
                    String[] index = findLastValidReIndex(module);
                    Log.d(tag, index[0]);
                    // The message shrinks by at least one character on each pass, because the cut
                    // point is at least 2, so the loop ends.
                    msg = "\n" + index[1] + sb.delete(0, MAX_LOG_CHUNK);
                    i++;
                    // give logcat time to flush every 100 chunks
                    if (i % 100 == 0) {
                        StrictMode.noteSlowCall("wait to flush logcat");
                        // Every 100th chunk pauses for 32 ms and records a slow call with
                        // StrictMode.
                        SystemClock.sleep(32);
                    }
                }
                Log.d(tag, msg);
            } catch (Exception e) {
                Log.e(tag, e.getMessage(), e.getCause());
            }
        }

        /**
         * Splits a chunk at its last line break.
         *
         * @param max chunk
         * @return [0] the part to log now, [1] the rest carried to the next chunk
         */
        private static String[] findLastValidReIndex(String max) {
            String[] index = new String[2];
            int maxLen = max.length();
            StringBuilder sb = new StringBuilder(max);
            int reIndex;
            int lastIndexNr = sb.lastIndexOf("\n");
            // No line break (-1) or a break at index 0 or 1 logs the whole chunk and carries
            // nothing; otherwise the text from the break onward, including the break, is carried.
            reIndex = lastIndexNr != 1 && lastIndexNr != 0 ? lastIndexNr : maxLen;
            index[1] = -1 == reIndex || reIndex == maxLen ? "" : sb.substring(reIndex);
            index[0] = -1 == reIndex || reIndex == maxLen ? max : sb.delete(reIndex, maxLen).toString();
            return index;
        }


        /**
         * copy inputStream to outputStream
         *
         * @param input  the input stream
         * @param output the output stream
         * @return cpy count
         * @throws IOException IOE
         */
        private static int copy(InputStream input, OutputStream output) throws IOException {
            // A count above Integer.MAX_VALUE is reported as -1; interceptor code ignores the
            // result.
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
            // Reads until end of stream and writes exactly the n bytes each read returned.
            while (-1 != (n = input.read(buffer))) {
                output.write(buffer, 0, n);
                count += n;
            }
            return count;
        }

        /**
         * close the stream
         *
         * @param output OutputStream
         */
        private static void closeQuietly(OutputStream output) {
            // Any IOException from close is discarded.
            try {
                if (null != output) {
                    output.close();
                }
            } catch (IOException ignore) {
            }
        }

        /**
         * given a suffix char, return a [\n]
         *
         * @param c char
         * @return String
         */
        private static String appendShifter(char c) {
            // A comma gets a following line break only when the previous character was '}', ']' or
            // '"'.
            return '}' == c || ']' == c || '\"' == c ? "\n" : "";
        }


        /**
         * Returns true if its content is most likely UTF-8s.
         *
         * @param buffer buffer
         * @return boolean
         */
        private static boolean isPlaintext(Buffer buffer) {
            try {
                Buffer prefix = new Buffer();
                // Samples at most the first 64 bytes and decodes at most 16 code points from them;
                // any control character other than whitespace marks the data as binary.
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
                // This also catches a multi-byte character that was cut by the 64-byte sample.
                return false; // Truncated UTF-8 sequence.
            }
        }

        /**
         * decode uri
         *
         * @param uri uri
         * @return String
         */
        private static String decodeUri(String uri) {
            return replacer(uri);
        }

        /**
         * decode form uri
         *
         * @return String
         */
        private static String replacer(String process) {
            // A null or empty input gives an empty string.
            if (TextUtils.isEmpty(process)) {
                return "";
            }
            String s = process;
            try {
                // A '%' not followed by two hex digits becomes %25 so URLDecoder keeps it, and '+'
                // becomes %2B so it stays a plus; "a+b%zz%20" becomes "a+b%zz ".
                s = s.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                s = s.replaceAll("\\+", "%2B");
                s = URLDecoder.decode(s, "utf-8");
            } catch (Exception e) {
                // If decoding still fails, the partly escaped string is returned.
                e.printStackTrace();
            }
            return s;
        }

    }

}
