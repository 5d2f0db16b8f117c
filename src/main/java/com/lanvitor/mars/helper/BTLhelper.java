/*
 * Formats log lines from a level, timestamp, module and message and hands them to
 * Monitoring.infoLog. One eagerly created instance serves all callers. init registers a router
 * interceptor that logs each route as a rebuilt protocol string, the onActivity* methods log
 * lifecycle events when called from outside, and sendLog maps a level name to a tag. Every path
 * ends in log(String, String, String).
 */
package com.lanvitor.mars.helper;

import android.app.Activity;

import com.lanvitor.android.router.core.Callable;
import com.lanvitor.android.router.core.ParseInterceptor;
import com.lanvitor.android.router.core.QueryString;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.eldorado.monitoring.Monitoring;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class BTLhelper {

    private static final String MODULE_ACTIVITY = "Activity";

    public enum BTLlevel {
        INFO("Info"),
        WARN("Warn"),
        ERROR("Error");

        private String tag;

        BTLlevel(String tag) {
            this.tag = tag;
        }

        /**
         * The tag text "Info", "Warn" or "Error" is what log writes as the level and what sendLog
         * compares names against, case-sensitively.
         */
        @Override
        public String toString() {
            return tag;
        }
    }

    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static BTLhelper instance = new BTLhelper();

    private BTLhelper() {

    }

    public static BTLhelper getInstance() {
        return instance;
    }

    public void init() {
        // The interceptor always returns chain.proceed with the same intents, so a rebuild failure
        // still lets the route go on.
        Router.addParseInterceptor(new ParseInterceptor() {
            @Override
            public Callable<?> intercept(Chain chain) {
                String action;
                try {
                    action = rebuildProtocol(chain.routeIntents());
                    // Routes whose rebuilt action starts with "log/BTLog" are not logged; every
                    // other route is logged at INFO under module "Router".
                    if (!action.startsWith("log/BTLog")) {
                        log(BTLlevel.INFO, "Router", action);
                    }
                } catch (Exception e) {
                    // Reached when rebuildProtocol throws, for example on an empty intent array or
                    // on intents with differing method names.
                    log(BTLlevel.ERROR, "Router", "解析routeIntents异常 " + chain.routeIntents().toString());
                }
                return chain.proceed(chain.routeIntents());
            }
        });
    }

    public void onActivityCreated(Activity activity) {
        activityLifeCycleLog("onActivityCreated", activity);
    }

    public void onActivityStarted(Activity activity) {
        activityLifeCycleLog("onActivityStarted", activity);
    }

    public void onActivityResumed(Activity activity) {
        activityLifeCycleLog("onActivityResumed", activity);
    }

    public void onActivityPaused(Activity activity) {
        activityLifeCycleLog("onActivityPaused", activity);
    }

    public void onActivityStopped(Activity activity) {
        activityLifeCycleLog("onActivityStopped", activity);
    }

    public void onActivitySaveInstanceState(Activity activity) {
        activityLifeCycleLog("onActivitySaveInstanceState", activity);
    }

    public void onActivityDestroyed(Activity activity) {
        activityLifeCycleLog("onActivityDestroyed", activity);
    }

    public void activityLifeCycleLog(String eventName, Activity activity) {
        if (activity == null) {
            return;
        }
        // The module already holds the inner closing and opening brackets, so a created
        // MainActivity gives "[Info][yyyy-MM-dd HH:mm:ss][PAGE][MainActivity][onActivityCreated]".
        log(BTLlevel.INFO, "PAGE][" + activity.getClass().getSimpleName(), eventName);
    }

    public void log(BTLlevel tag, String module, String msg) {
        log(tag.toString(), module, msg);
    }

    public void log(String tag, String module, String msg) {
        StringBuilder stringBuilder = new StringBuilder();
        String dateN = sdf.format(new Date(System.currentTimeMillis()));
        stringBuilder.append("[").append(tag).append("]")
                .append("[").append(dateN).append("]")
                .append("[").append(module).append("]")
                .append("[").append(msg).append("]");
        // Every level goes to Monitoring.infoLog; the level appears only as the first argument and
        // inside the line.
        Monitoring.infoLog(tag, stringBuilder.toString());
    }

    // Rebuilds "method/module1/module2?params" from the route intents; the first occurrence of a param key wins
    private String rebuildProtocol(RouteIntent... intents) throws Exception {
        // The first intent's method name is both the prefix and the rule every other intent must
        // match; an empty array fails here.
        String methodName = intents[0].getMethodName();
        StringBuilder sb = new StringBuilder(533);
        sb.append(methodName);
        Map<String, Object> params = new LinkedHashMap<>();
        // Example: method "open" with intents for module a {x=1} and module b {x=2, y=3} yields
        // "open/a/b?" followed by the form string of {x=1, y=3}, keys in first-seen order.
        for (RouteIntent intent : intents) {
            if (!methodName.equals(intent.getMethodName())) {
                throw new IllegalArgumentException("can't encode to string with multiple method names");
            } else {
                sb.append('/').append(intent.getModuleName());
                if (intent.hasParams()) {
                    // Raw query text is parsed into a map first, so raw and structured params
                    // merge the same way.
                    Map<String, Object> extraParams = (Map<String, Object>)(intent.isRawParams() ? QueryString.parse(intent.getRawParams(), true) : intent.getParams());
                    Iterator iterator = extraParams.entrySet().iterator();

                    while(iterator.hasNext()) {
                        Map.Entry<String, Object> entry = (Map.Entry<String, Object>)iterator.next();
                        if (!params.containsKey(entry.getKey())) {
                            params.put(entry.getKey(), entry.getValue());
                        }
                    }
                }
            }
        }
        String paramStr = QueryString.toFormString(params, (String)null);
        // The '?' is appended even when no intent has params.
        sb.append('?').append(paramStr);
        return sb.toString();
    }

    /**
     * With useCustomLevel true the level string is used as the tag verbatim; otherwise only an
     * exact "Warn" or "Error" selects those levels, and anything else, including null or "warn",
     * logs as Info.
     */
    public static void sendLog(String level, String module, String message, Boolean useCustomLevel) {
        if (useCustomLevel != null && useCustomLevel) {
            getInstance().log(level, module, message);
        } else {
            if (BTLlevel.WARN.toString().equals(level)) {
                getInstance().log(BTLlevel.WARN, module, message);
            } else if (BTLlevel.ERROR.toString().equals(level)) {
                getInstance().log(BTLlevel.ERROR, module, message);
            } else {
                getInstance().log(BTLlevel.INFO, module, message);
            }
        }
    }

}
