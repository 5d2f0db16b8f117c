// Stand-in for the maker's own Retrofit extension (retrofit2.ext, not served by any registry).
package retrofit2.ext;

import android.util.Log;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * Logs each request and answer: at HEADERS their lines and headers (less the skipped ones), at
 * BODY also the bodies, an answer's cut at the given byte count.
 */
public class HttpLoggingInterceptor implements Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public enum Level {NONE, BASIC, HEADERS, BODY}

    public interface Logger {
        void log(String message);
    }

    private final Logger logger;
    private Level level = Level.NONE;
    private List<String> skippedHeaders = new ArrayList<>();
    private long responseBodyMaxLogBytes = Long.MAX_VALUE;

    public HttpLoggingInterceptor() {
        this(new Logger() {
            @Override
            public void log(String message) {
                Log.d("HttpLogging", message);
            }
        });
    }

    public HttpLoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    public HttpLoggingInterceptor setLevel(Level level) {
        this.level = level;
        return this;
    }

    public HttpLoggingInterceptor setSkippedHeaders(List<String> skippedHeaders) {
        this.skippedHeaders = skippedHeaders;
        return this;
    }

    public HttpLoggingInterceptor setResponseBodyMaxLogBytes(long bytes) {
        this.responseBodyMaxLogBytes = bytes;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        logger.log("--> " + request.method() + " " + request.url());
        if (level.compareTo(Level.HEADERS) >= 0) {
            logHeaders(request.headers());
        }
        if (level == Level.BODY && request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            logger.log(buffer.readString(UTF8));
        }
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        logger.log("<-- " + response.code() + " " + response.message() + " " + request.url()
                + " (" + (System.nanoTime() - start) / 1000000 + "ms)");
        if (level.compareTo(Level.HEADERS) >= 0) {
            logHeaders(response.headers());
        }
        ResponseBody body = response.body();
        if (level == Level.BODY && body != null) {
            logger.log(response.peekBody(responseBodyMaxLogBytes).string());
        }
        return response;
    }

    private void logHeaders(Headers headers) {
        for (int i = 0; i < headers.size(); i++) {
            if (!skippedHeaders.contains(headers.name(i))) {
                logger.log(headers.name(i) + ": " + headers.value(i));
            }
        }
    }
}
