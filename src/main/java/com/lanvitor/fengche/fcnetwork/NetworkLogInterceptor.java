/*
 * Logs every OkHttp exchange to logcat. After the call proceeds, it writes the request line, the
 * percent-decoded URL, the headers and a readable body. It then reads JSON or text response bodies
 * fully into memory, logs them pretty-printed, and hands the caller a new body that replays those
 * same bytes. Other media types are logged by type only, and their response passes through
 * untouched. All output goes through longLogDebug, which splits messages longer than 3072 chars at
 * newline boundaries, and through Tag, whose tag flips on every call.
 */
package com.lanvitor.fengche.fcnetwork;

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

class NetworkLogInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The request is logged only after proceed returns, so its log follows the round trip; if
        // proceed throws, nothing is logged for that call.
        Response response = chain.proceed(request);
        String headersContent = null;

        try {
            // A failure while writing the request body into the log becomes the exception text in
            // the log instead of failing the call.
            headersContent = getHeadersContent(request);
        } catch (IOException e) {
            headersContent = String.valueOf(e);
        }

        String format = String.format(Locale.CHINA, "Thread: %s\nRequest Url \n>>>%s\n>>>%s\nDecodeUrl:%s\nHeaders:\n%s\n-----End-----End-----",
            Thread.currentThread().getName(),
            request.method(),
            request.url(),
            getDecodeUrl(request),
            headersContent);

        Util.longLogDebug(Tag.getTAG(), format);

        // This reads the original response stream to the end when it returns bytes, so the
        // response must be rebuilt around those bytes; null means the stream was left unread and
        // the original response is still usable.
        byte[] respBytes = cloneInputStreamToBytes(response);
        if (respBytes != null) {
            return response.newBuilder()
                .body(new ForwardingResponseBody(response.body(), new ByteArrayInputStream(respBytes)))
                .build();
        } else {
            return response;
        }
    }

    private static String getDecodeUrl(Request request) {
        String urlDecodeValue = Util.decodeUri(request.url().toString());
        return TextUtils.isEmpty(urlDecodeValue) ? "" : urlDecodeValue;
    }


    /**
     * Content-Type and Content-Length are taken from the body and then skipped in the header loop,
     * so they never print twice; a contentLength of -1 means unknown and is left out.
     */
    private static String getHeadersContent(Request request) throws IOException {
        StringBuilder stringBuilder = new StringBuilder(256);
        if (request != null) {
            RequestBody body = request.body();
            if (null != body) {
                if (body.contentType() != null) {
                    stringBuilder.append("Content-Type: ").append(body.contentType()).append("\n");
                }
                if (body.contentLength() != -1) {
                    stringBuilder.append("Content-Length: ").append(body.contentLength()).append("\n");
                }
            }

            final Headers headers = request.headers();

            for (int i = 0, count = headers.size(); i < count; i++) {
                String key = headers.name(i);
                if (!"Content-Type".equalsIgnoreCase(key) && !"Content-Length".equalsIgnoreCase(key)) {

                    stringBuilder.append(key)
                        .append(": ")
                        .append(headers.value(i))
                        .append("\n");
                }
            }

            if (body != null) {
                Buffer buffer = new Buffer();
                // The body is written into a separate Buffer so it can be inspected; an
                // IOException from writeTo reaches intercept, which logs it in place of the
                // headers.
                body.writeTo(buffer);
                boolean isPlaintext = true;
                Charset charset = Charset.forName("UTF-8");
                final MediaType contentType = body.contentType();
                if (contentType != null) {
                    // Multipart bodies are never printed. For other types the declared charset is
                    // used, falling back to UTF-8 when the type names none.
                    isPlaintext = !contentType.toString().startsWith("multipart/form-data");
                    if (isPlaintext) {
                        charset = contentType.charset(Charset.forName("UTF-8"));
                    }
                }

                // The body text is appended only when its first bytes look like text, and it goes
                // through decodeUri, so a form body such as "name=a%20b" is logged as "name=a b".
                if (isPlaintext && Util.isPlaintext(buffer)) {
                    String readed = buffer.readString(charset);
                    stringBuilder.append(Util.decodeUri(readed));
                }


            }


        }

        return stringBuilder.toString();
    }

    /**
     * Only media types whose string contains "json" or "text" are buffered and logged in full; the
     * method returns their bytes, or null for a missing body or any other type.
     */
    private static byte[] cloneInputStreamToBytes(Response response) throws IOException {
        ByteArrayOutputStream baos;
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        } else {
            try {
                String threadName = Thread.currentThread().getName();
                final MediaType mediaType = body.contentType();
                if (mediaType != null &&
                    (mediaType.toString().contains("json") || mediaType.toString().contains("text"))) {
                    baos = new ByteArrayOutputStream();
                    // The whole body is held in memory, so the memory used grows with the response
                    // size.
                    Util.copy(body.byteStream(), baos);
                    byte[] bytes = baos.toByteArray();
                    Util.closeQuietly(baos);

                    Charset charset = null;
                    MediaType mbody = body.contentType();
                    if (mbody != null) {
                        charset = mbody.charset(okhttp3.internal.Util.UTF_8);
                    } else {
                        charset = okhttp3.internal.Util.UTF_8;
                    }

                    // The content stays this placeholder for image/ types; otherwise the bytes are
                    // decoded with the declared charset, or UTF-8.
                    String jsonHead = "{\"Content\": \"NOT Plain Text T.T\"}";
                    String content = jsonHead;
                    if (mbody != null && mbody.toString() != null
                        && !mbody.toString().startsWith("image/")) {
                        content = new String(bytes, charset == null ? okhttp3.internal.Util.UTF_8 : charset);
                    }

                    String headersContent = String.format(Locale.CHINA, "Thread: %s\nReceive Response on url \n--> %s\nResponseCode:%s\nHeaders:\n%s\n",
                        threadName,
                        response.request().url(),
                        response.code(),
                        response.headers());
                    Util.longLogDebug(Tag.getTAG(), headersContent);

                    String hintStr = String.format(Locale.CHINA, "Response JSON On %s:\n\n%s\n\n>>>>>Over>>>>>Over>>>>>",
                        threadName, Util.jsonFormat(content));
                    Util.longLogDebug(Tag.getTAG(), hintStr);

                    return bytes;
                } else {
                    // For other types only the media type is logged, wrapped as a small JSON
                    // object so jsonFormat can print it.
                    String json = String.format("{\"MediaType\":\"%s\"}", mediaType == null ? "Undefined" : mediaType.toString());
                    String hintStr = String.format(Locale.CHINA, "Response JSON On %s:\n\n%s\n\n>>>>>Over>>>>>Over>>>>>",
                        threadName, Util.jsonFormat(json));
                    Util.longLogDebug(Tag.getTAG(), hintStr);

                    return null;
                }
            } catch (IOException e) {
                // The body is partly read, so the call fails with the read error.
                body.close();
                throw e;
            }
        }
    }


    /**
     * Reports the wrapped body's content type and length but serves its bytes from the in-memory
     * stream; the length is the original declared value.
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

    /**
     * Alternates between two tags on each call. index starts at 0, so the first call flips it to 1
     * and returns TAG_LOG_BACK, and the second returns TAG_LOG. The lock makes the flip and the
     * read happen together.
     */
    private static class Tag {
        private static final String TAG_LOG = "=FengChe=";
        private static final String TAG_LOG_BACK = "-FengChe=";
        private static final String[] TAG_ARRAY = {TAG_LOG, TAG_LOG_BACK};
        private static volatile AtomicInteger index = new AtomicInteger(0);

        private static final Lock lock = new ReentrantLock();

        private static String getTAG() {
            String result;
            lock.lock();
            index.set(index.get() ^ 1);
            result = TAG_ARRAY[index.get()];
            lock.unlock();
            return result;
        }
    }

    private static class Util {
        private static final int DEFAULT_BUFFER_SIZE = 4096;

        private static void closeQuietly(OutputStream output) {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException ignored) {
                }
            }
        }

        /**
         * Returns -1 when more than Integer.MAX_VALUE bytes were copied; the caller ignores the
         * count.
         */
        private static int copy(InputStream input, OutputStream output)
            throws IOException {
            long count = copyLarge(input, output);
            if (count > 2147483647L) {
                return -1;
            }
            return (int) count;
        }

        private static long copyLarge(InputStream input, OutputStream output)
            throws IOException {
            byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
            long count = 0L;
            int n;
            while (-1 != (n = input.read(buffer))) {
                output.write(buffer, 0, n);
                count += n;
            }
            return count;
        }

        /**
         * Pretty-prints with four-space indents when the text starts with { or [, then strips
         * every backslash, so "a\/b" prints as "a/b". Any other start returns null, which
         * String.format prints as "null". On a parse error it falls back to jsonFormatManual and
         * logs the error.
         */
        private static String jsonFormat(String json) {
            String result = null;
            try {
                if (json.startsWith("{")) {
                    JSONObject objet = new JSONObject(json);
                    result = objet.toString(4);

                } else if (json.startsWith("[")) {
                    JSONArray jsonArray = new JSONArray(json);
                    result = jsonArray.toString(4);
                }

                if (!TextUtils.isEmpty(result)) {
                    result = result.replace("\\", "");
                }

            } catch (JSONException e) {
                result = jsonFormatManual(json);
                Log.e("OkHttp", e.getMessage(), e);
            }
            return result;
        }

        /**
         * Scans character by character without tracking quotes, so brackets inside strings also
         * indent. For example, {"a":1,"b":[2]} becomes "{", a tab and "a":1,"b":[, then two tabs
         * and 2, then a tab and ], and finally }, each on its own line. The comma after 1 adds no
         * break because the previous char is a digit.
         */
        private static String jsonFormatManual(String json) {
            int pos = 0;
            int tabInLayer = 0;
            char prev = '*';
            StringBuilder jsonFormatted = new StringBuilder(json.length());
            while (pos < json.length()) {

                char current = json.charAt(pos);

                //保持回缩缩进一致
                if (tabInLayer > 0 &&
                    ('\n' == jsonFormatted.charAt(jsonFormatted.length() - 1))) {
                    jsonFormatted.append(getLevelStr(tabInLayer));
                }

                switch (current) {
                    case '{':
                    case '[':
                        jsonFormatted.append(current).append("\n");
                        tabInLayer++;
                        break;
                    case ',':
                        jsonFormatted.append(current).append(appendShifter(prev));
                        break;
                    case '}':
                    case ']':
                        jsonFormatted.append("\n");
                        tabInLayer--;
                        jsonFormatted.append(getLevelStr(tabInLayer));
                        jsonFormatted.append(current);
                        break;
                    default:
                        jsonFormatted.append(current);

                }

                prev = current;
                pos++;
            }

            return jsonFormatted.toString();
        }


        /**
         * A comma breaks the line only after a quote or a closing bracket, which marks the end of
         * a value that is not a bare number or literal.
         */
        private static String appendShifter(char pre) {
            String shifter = "";
            if ('"' == pre || ']' == pre || '}' == pre) {
                shifter = "\n";
            }
            return shifter;
        }

        private static String getLevelStr(int level) {
            StringBuilder levelStr = new StringBuilder(level + 16);
            for (int levelI = 0; levelI < level; levelI++) {
                levelStr.append("\t");
            }
            return levelStr.toString();
        }

        /**
         * Messages longer than 3072 chars are logged in chunks. Each chunk is cut at its last
         * newline, and the cut-off tail is carried into the next chunk. Every 100 chunks it sleeps
         * 32 ms. Any exception is logged instead of thrown.
         */
        private static void longLogDebug(String tag, String content) {

            try {
                int mixSize = 3 * 1024;
                if (content.length() > mixSize) {
                    int reloadTime = 0;
                    boolean autoFlush = false;
                    String autoFlushBatch = "wait to flush logcat";
                    while (content.length() > mixSize) {
                        StringBuilder longContent = new StringBuilder(content);
                        String subContent = longContent.substring(0, mixSize);

                        String[] cutParts = findLastValidReIndex(subContent);
                        String contentLog = cutParts[0];

                        Log.d(tag, contentLog);

                        String resetContent = "\n" + cutParts[1];

                        // Worked example: 5000 chars with the chunk's last newline at 3000. The
                        // first Log.d gets 3000 chars, and the rest becomes "\n" plus the 72-char
                        // tail plus the remaining 1928 chars, 2001 in all, which the final Log.d
                        // prints.
                        content = resetContent + longContent.delete(0, mixSize);
                        reloadTime++;

                        // pause every 100 chunks so logcat can catch up
                        autoFlush = (reloadTime % 100) == 0;

                        if (autoFlush) {
                            StrictMode.noteSlowCall(autoFlushBatch);//harmless if not configured waring
                            SystemClock.sleep(32);
                        }
                    }

                    Log.d(tag, content);

                } else {
                    Log.d(tag, content);
                }
            } catch (Exception e) {
                Log.e(tag, e.getMessage(), e.getCause());
            }
        }

        /**
         * Returns {head, tail} split at the chunk's last newline. A newline at index 0 or 1, or
         * none at all, logs the whole chunk with an empty tail. Otherwise a carried-over leading
         * "\n" would give an empty head and carry the whole chunk back one char longer each pass,
         * so the loop would never end.
         */
        private static String[] findLastValidReIndex(String subContent) {
            String[] cutStr = new String[2];

            int subIndex = subContent.length();

            StringBuilder subContentBuilder = new StringBuilder(subContent);

            int endIndexOfCutStr = subContentBuilder.lastIndexOf("\n");
            if (endIndexOfCutStr == 1 || endIndexOfCutStr == 0) {
                endIndexOfCutStr = subIndex;
            }

            cutStr[1] = (endIndexOfCutStr == -1 || endIndexOfCutStr == subIndex) ? "" : subContentBuilder.substring(endIndexOfCutStr);
            cutStr[0] = (endIndexOfCutStr == -1 || endIndexOfCutStr == subIndex) ? subContent : subContentBuilder.delete(endIndexOfCutStr, subIndex).toString();

            return cutStr;
        }


        /**
         * Decodes at most 16 code points from the first 64 bytes. Any control char other than
         * whitespace marks the data as binary, and a multi-byte char cut off at the 64-byte limit
         * throws EOFException, which also returns false.
         */
        private static boolean isPlaintext(Buffer buffer) {
            try {
                final Buffer prefix = new Buffer();
                final long byteCount = buffer.size() < 64 ? buffer.size() : 64;
                buffer.copyTo(prefix, 0, byteCount);
                for (int i = 0; i < 16; i++) {
                    if (prefix.exhausted()) break;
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

        private static String decodeUri(String s) {
            return replacer(s);
        }

        /**
         * Null or empty input gives "". A lone % is escaped to %25 and + to %2B before decoding,
         * so "a+b%zz" comes back as "a+b%zz" rather than throwing or turning + into a space. On
         * any other error the partly rewritten string is returned.
         */
        private static String replacer(String s) {
            if (TextUtils.isEmpty(s)) {
                return "";
            }

            try {
                s = s.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                s = s.replaceAll("\\+", "%2B");
                s = URLDecoder.decode(s, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return s;
        }
    }
}
