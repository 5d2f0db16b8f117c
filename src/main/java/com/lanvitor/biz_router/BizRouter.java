/*
 * Adds a routing layer on top of Router. For URLs whose host is page or service, the installed
 * protocol parser runs the registered interceptors over the URL before the previously active
 * parser reads it. A parse interceptor rebuilds intents whose method name is page or service into
 * a URL, passes it through RealProtocolProcessor and parses it again. install must run first; it
 * then loads route data on a background thread, first from a bundled asset and then from a patch
 * fetched over HTTP, and caches the fetched text per app version. Failures go to the optional
 * ErrorUploader.
 */
package com.lanvitor.biz_router;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.lanvitor.android.router.core.Callable;
import com.lanvitor.android.router.core.ExceptionCallable;
import com.lanvitor.android.router.core.ParseInterceptor;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.router.core.Uri;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

@NBSInstrumented
public class BizRouter {

    /**
     * 路由映射表
     */
    public static HashMap<String, ProtocolHandler> ROUTER_MAP = new HashMap<>();
    static Config mConfig = null;
    /**
     * The parse interceptor in install compares raw params against the literal "fromBizRouter",
     * not against this field, so the two match only while this field keeps that value.
     */
    public static String BIZ_ROUTER_KEY = "fromBizRouter";
    /**
     * installPatch appends the app, appVersion and platform query parameters to this endpoint.
     */
    private final static String HOST = "https://patch.example/api/v1/publish/bizRoutePatch";
    private static OnInstallListener onInstallListener;
    /**
     * Stays null until setErrorUploader is called; every report site checks for null and skips
     * reporting when it is unset.
     */
    private static ErrorUploader ERROR_UPLOADER;
    /**
     * 拦截器列表
     */
    private static ArrayList<Interceptor> interceptors
            = new ArrayList<>();
    /**
     * Volatile, so a change made on any thread is seen on the next route. When it is false, both
     * the parser and parseFromeBiz pass URLs and intents through unchanged.
     */
    public static volatile boolean ENABLE = true;
    /**
     * Holds the value returned by Router.setProtocolParser when BIZ_ROUTER_PARSER is set; null
     * makes the parser delegate to Router.DEFAULT_PROTOCOL_PARSER.
     */
    private static Router.ProtocolParser lastRouterParser = null;

    /**
     * Wraps the parser that was active before. Biz hosts are rewritten by the interceptor chain
     * first and the delegate then parses the result, so URLs with any other host reach it
     * untouched.
     */
    static Router.ProtocolParser BIZ_ROUTER_PARSER = new Router.ProtocolParser() {
        @Override
        public RouteIntent[] parse(String url) throws Exception {
            try {
                if (ENABLE) {
                    // Only a host of exactly "page" or "service" starts the chain.
                    if (isBizRouter(Uri.parse(url).getHost())) {
                        // A new processor is built per URL, starting at index 0, the first
                        // registered interceptor.
                        ChainProtocolProcessor processor =
                                new ChainProtocolProcessor(url, interceptors, 0);
                        url = processor.process();
                    }
                }
                if (lastRouterParser == null) {
                    return Router.DEFAULT_PROTOCOL_PARSER.parse(url);
                } else {
                    return lastRouterParser.parse(url);
                }

            } catch (Exception e) {
                // The exception is reported and then rethrown, so the caller still sees the parse
                // failure.
                if (ERROR_UPLOADER != null) {
                    ERROR_UPLOADER.upload(e);
                }
                throw e;
            }
        }
    };

    /**
     * Only the first intent decides whether the array is rebuilt, and only that intent's method,
     * module and params build the new URL. The URL goes through RealProtocolProcessor and is
     * parsed again by the router's current parser. On any exception the error is reported and the
     * original array is returned, so routing falls back to the intents as they were.
     */
    private static RouteIntent[] parseFromeBiz(RouteIntent[] routeIntents) {
        try {
            RouteIntent routeIntent = routeIntents[0];
            // 当前的路由没有RouteIntent需要处理的则直接返回原始的
            if (!ENABLE || !isBizRouter(routeIntent.getMethodName())) {
                return routeIntents;
            }

            String rawParamsStr = "";
            if (routeIntent != null && routeIntent.getRawParams() != null) {
                rawParamsStr = getRouterParams(routeIntent.getRawParams());
            }

            String paramsStr = "";
            if (routeIntent != null && routeIntent.getParams() != null) {
                paramsStr = getRouterParams(routeIntent.getParams());
            }

            String url = Sdk.getHostInfo().getScheme() + "://"
                    + routeIntent.getMethodName() + "/" + routeIntent.getModuleName() + "?"
                    + rawParamsStr
                    + (rawParamsStr.isEmpty() || paramsStr.isEmpty() ? "" : "&")
                    + paramsStr;

            RealProtocolProcessor realProtocolProcessor = new RealProtocolProcessor(url);
            String realUrl = realProtocolProcessor.process();

            return Router.getProtocolParser().parse(realUrl);
        } catch (Exception e) {
            if (ERROR_UPLOADER != null) {
                ERROR_UPLOADER.upload(e);
            }
            e.printStackTrace();
        }
        return routeIntents;
    }


    public static void install(final Context context, Config config) {
        install(context, config, null);
    }

    /**
     * 安装路由配置
     *
     * @param context
     * @param config
     */
    public static void install(final Context context,
            Config config, final OnInstallListener onInstallListener) {
        // The null check runs before any static state changes, so a null config leaves routing as
        // it was.
        Objects.requireNonNull(config, "config不能为null");
        mConfig = config;
        // Keeps the displaced parser so BIZ_ROUTER_PARSER can delegate to it.
        lastRouterParser = Router.setProtocolParser(BIZ_ROUTER_PARSER);

        // 添加拦截器，在协议后追加来源标识
        addInterceptor(new Interceptor() {
            @Override public String chain(ProtocolProcessor processor) throws Exception {
                processor.bizProtocol += processor.bizProtocol.contains("?") ? '&' : '?';
                processor.bizProtocol += BIZ_ROUTER_KEY + "=1";
                return processor.process();
            }
        });

        // Runs on every parse. The intents are rebuilt through parseFromeBiz before the chain
        // proceeds, and a failed real call is reported only when a resulting intent carries a
        // fromBizRouter raw param, which the interceptor above adds to rewritten URLs.
        Router.addParseInterceptor(new ParseInterceptor() {
            @Override public Callable<?> intercept(Chain chain) {
                RouteIntent[] routeIntents = chain.routeIntents();
                // 使用Biz的路由重新组装RouteIntent
                RouteIntent[] realRouteIntents = parseFromeBiz(routeIntents);
                Callable<?> callable = chain.proceed(realRouteIntents);
                // 说明真实执行失败了
                if (callable instanceof ExceptionCallable) {
                    if (ERROR_UPLOADER == null) {
                        return callable;
                    }

                    // break leaves only the inner loop, so the cause is uploaded once for each
                    // intent that carries the marker.
                    for (RouteIntent routeIntent : realRouteIntents) {
                        for (String rawParam : routeIntent.getRawParams()) {
                            if ("fromBizRouter".equals(rawParam)) {
                                ERROR_UPLOADER.upload(((ExceptionCallable) callable).getCause());
                                break;
                            }
                        }
                    }
                }
                return callable;
            }
        });

        // Loading runs off the caller's thread and install returns at once, so a route resolved
        // right after install may run before any route data is loaded. The listener notified here
        // is the install parameter, which hides the static field, so a listener set through
        // setOnInstallListener is not called by this thread.
        Thread thread = new Thread(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                Gson gson = new Gson();
                try {
                    installBundle(context, gson);
                    // onBundleInstalled fires only after the bundle loaded. A bundle failure jumps
                    // to the catch and skips the patch entirely.
                    if (onInstallListener != null) {
                        onInstallListener.onBundleInstalled();
                    }
                    installPatch(context, gson);
                    if (onInstallListener != null) {
                        onInstallListener.onPatchInstalled();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (ERROR_UPLOADER != null) {
                        ERROR_UPLOADER.upload(e);
                    }
                }finally {
                    // onFinish fires whether loading succeeded or failed.
                    if (onInstallListener != null) {
                        onInstallListener.onFinish();
                    }
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            }
        });
        thread.start();
    }

    /**
     * Reads the asset through the application context and hands it to readAndFill, which closes
     * the reader; a missing asset throws an IOException that ends loading before the patch step.
     */
    private static void installBundle(Context context,
            Gson gson) throws Exception {
        InputStream openInputStream = context.getApplicationContext()
                .getAssets().open("BizRouterBundle");
        BufferedReader bufferedReader = new BufferedReader(
                new InputStreamReader(openInputStream)
        );
        readAndFill(bufferedReader, gson);
    }

    /**
     * 获取对应App和Version下的补丁
     *
     * @param context
     * @param gson
     */
    private static void installPatch(Context context, Gson gson) throws Exception {

        // Fallback used when the package cannot be found; the version name also becomes the cache
        // file's name.
        String versionName = "1.0.0";
        try {
            versionName = context.getApplicationContext()
                    .getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // One cache file per version name, so text fetched for an older version is not replayed
        // after the app version changes.
        File cacheFile = new File(context.getFilesDir(), versionName);

        try {
            String appName = Sdk.getHostInfo().getScheme();
            URL url = new URL(HOST
                    + "?app=" + appName
                    + "&appVersion=" + versionName
                    + "&platform=android");
            HttpURLConnection conn = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());

            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(conn.getInputStream())
            );
            // 解析出来后把数据存到本地文件
            String source = readAndFill(bufferedReader, gson);

            // readAndFill has already applied the text by this point, so text that fails to parse
            // throws before anything is written and is never cached.
            if (!cacheFile.exists()) {
                cacheFile.createNewFile();
            }
            // FileOutputStream truncates the file, so it holds only the latest fetched text.
            FileOutputStream fileOutputStream = new FileOutputStream(cacheFile);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream);
            outputStreamWriter.append(source);
            outputStreamWriter.close();
            fileOutputStream.flush();
            fileOutputStream.close();

        } catch (Exception e) {
            // On any failure the text cached by the last good fetch is applied instead, yet the
            // original exception is still rethrown. The install thread therefore reports it and
            // skips onPatchInstalled even when the cache loaded.
            if (cacheFile.exists()) {
                try {
                    BufferedReader bufferedReader = new BufferedReader(new FileReader(cacheFile));
                    readAndFill(bufferedReader, gson);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    throw e1;
                }
            }
            throw e;
        }
    }

    /**
     * 映射后台返回结构到前端的模型
     *
     * @param bufferedReader
     * @param gson
     * @throws Exception
     */
    private static String readAndFill(BufferedReader bufferedReader,
            Gson gson) throws Exception {
        // Reads the whole stream, maps it to RouterWrapperDTO and calls fillRouterMap on its data,
        // then returns the raw text so installPatch can cache exactly what was parsed.
        StringBuilder source = new StringBuilder();
        String line;
        // readLine drops line breaks, so lines are joined with nothing between them.
        while ((line = bufferedReader.readLine()) != null) {
            source.append(line);
        }
        bufferedReader.close();

        RouterWrapperDTO routerWrapperDTO = gson.fromJson(source.toString(), RouterWrapperDTO.class);
        // Gson returns null for empty input, so empty text leaves the route data untouched.
        if (routerWrapperDTO != null) {
            routerWrapperDTO.data.fillRouterMap();
        }
        return source.toString();
    }

    /**
     * Matches exactly "page" or "service"; null or any other casing gives false. It is used on
     * both URL hosts and intent method names.
     */
    public static boolean isBizRouter(String method) {
        return "page".equals(method) || "service".equals(method);
    }

    /**
     * 错误上传
     *
     * @param errorUploader
     */
    public static void setErrorUploader(ErrorUploader errorUploader) {
        ERROR_UPLOADER = errorUploader;
    }

    public interface Config {
        String getHostMapping(String host);
    }

    /**
     * An implementation edits processor.bizProtocol and returns processor.process(), as the
     * interceptor added in install does.
     */
    public interface Interceptor {
        /**
         * 对protocol进行处理
         *
         * @param processor
         */
        String chain(ProtocolProcessor processor) throws Exception;
    }

    public interface ErrorUploader {
        void upload(Exception e);
    }

    /**
     * Callbacks run on the background loading thread, not on the caller's thread.
     */
    public interface OnInstallListener {

        void onBundleInstalled();

        void onPatchInstalled();

        void onFinish();
    }

    /**
     * Affects the next URL parsed, since each parse builds a new ChainProtocolProcessor over this
     * shared list, in insertion order.
     */
    public static void addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
    }

    public static void removeInterceptor(Interceptor interceptor) {
        interceptors.remove(interceptor);
    }

    public static void setOnInstallListener(OnInstallListener onInstallListener) {
        BizRouter.onInstallListener = onInstallListener;
    }

    /**
     * Builds key=value pairs joined by "&". Map and List values first become JSON text and other
     * values go through String.valueOf, so null becomes "null". Values are URL-encoded as UTF-8,
     * keys are not, and order follows the map's iteration. Example: {a=1, b=[x]} gives
     * a=1&b=%5B%22x%22%5D.
     */
    public static String getRouterParams(Map params) {
        if (params == null) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        Set<Object> set = params.keySet();
        for (Object key : set) {
            sb.append(key);
            sb.append("=");
            try {
                Object value = params.get(key);
                if (value instanceof Map) {
                    value = new JSONObject((Map) value).toString();
                } else if (value instanceof List) {
                    value = new JSONArray((List) value).toString();
                } else {
                    value = String.valueOf(value);
                }
                sb.append(URLEncoder.encode((String) value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            sb.append("&");
        }

        String result = "";
        // Drops the "&" after the last pair; an empty map yields "".
        if (sb.toString().length() > 0) {
            result = sb.toString().substring(0, sb.length() - 1);
        }
        return result;
    }

    /**
     * Treats the list as alternating names and values: even indexes are followed by "=" and odd
     * ones by "&". [id, 7, k, v] gives id=7&k=v, with nothing encoded; an odd-length [id, 7, k]
     * gives id=7&k once the last character is trimmed.
     */
    public static String getRouterParams(List<String> rawParams) {
        if (rawParams == null) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rawParams.size(); i++) {
            sb.append(rawParams.get(i));
            if (i % 2 == 0) {
                sb.append("=");
            } else {
                sb.append("&");
            }
        }

        String result = "";
        if (sb.toString().length() > 0) {
            result = sb.toString().substring(0, sb.length() - 1);
        }
        return result;
    }

}
