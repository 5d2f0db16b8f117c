/*
 * Rewrites web page URLs for one content host between a base project path and a grey path, based
 * on a list of grey projects. install sets the cache file location and loads the list, first from
 * that file and then from the network. It also refreshes the list every time the app comes to the
 * foreground, and rewrites the "url" and "Tower_EXTRA_URL" extras when one of two web view
 * activities is created. The list, the cache path and the optional interceptor are shared static
 * state. setGreyProjects is the one place where the list is replaced and the cache file rewritten.
 * CACHE_FILE_PATH is only assigned in install, so reading and writing the cache depends on install
 * having run first.
 */
package com.lanvitor.mars.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.reflect.TypeToken;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewActivity;
import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.android.sdk.eldorado.monitoring.Monitoring;
import com.lanvitor.android.sdk.network.NetworkSdk;
import com.lanvitor.android.sdk.network.retrofit.ResponseError;
import com.lanvitor.android.sdk.network.retrofit.StandCallback;
import com.lanvitor.android.sdk.network.retrofit.StandResp;
import com.lanvitor.mars.sdk.webview.ui.MarsWebViewActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * 灰度的跳转插件
 */
public class GreyRouterPlugin {


    private static final String TAG = "GreyRouterPlugin";

    /**
     * Stops a second install from registering the foreground listener and lifecycle callbacks
     * again.
     */
    private static boolean initialized;
    /**
     * Replaced as a whole array and never changed in place; setGreyProjects turns null into an
     * empty array.
     */
    private static Project[] greyProjects = new Project[0];

    /**
     * Grey conversion only applies to URLs on this host. Project codes that have no host are
     * resolved against it.
     */
    private static String SUPPORT_PROJECTS_HOST = "assets.provider.example";
    /**
     * A URL whose first path segment is this one can be switched to the grey path when it matches
     * a project.
     */
    private static String BASE_PROJECT_PATH = "projects";
    /**
     * The grey copy of BASE_PROJECT_PATH. A URL that starts with this segment but matches no
     * project is switched back to the base path.
     */
    private static String GREY_PROJECT_PATH = "projects-grey";

    private static String CACHE_FILE_PATH;

    /**
     * The response is wrapped in StandResp. Only the code field of each item is read later.
     */
    private interface GreyCenterApi {

        @GET("/grayscale/grayscaleController/getGrayscale.json")
        Call<StandResp<List<GreyProjectDTO>>> getGreyProjects();

    }


    private static boolean checkEnable() {
        if (TextUtils.equals("release", "release")) {
            return true;
        }

        try {
            boolean sRouterDebug = TextUtils.equals(SCConfig.with().getHostMap().get("H5Setting"), "online");
            if (sRouterDebug) {
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 安装插件
     */
    public static void install(Application application) {
        if (!checkEnable()) {
            return;
        }

        if (initialized) {
            return;
        }
        initialized = true;

        // The path is set before loadProjects because loadProjects reads this file straight away.
        CACHE_FILE_PATH = new File(application.getCacheDir(), "grey_project_list.json").getAbsolutePath();

        loadProjects();
        registerAppLife();
        hookActivity(application);
    }

    private static void registerAppLife() {
        // The listener is registered under this class. Each return to the foreground starts
        // another network refresh, on top of the one that loadProjects starts.
        AppUtils.registerAppStatusChangedListener(GreyRouterPlugin.class, new Utils.OnAppStatusChangedListener() {
            @Override
            public void onForeground() {
                //变前台的时候，需要请求接口刷新
                loadProjectsNetwork();
            }

            @Override
            public void onBackground() {

            }
        });
    }

    /**
     * The cached list is applied at once so matching works before the network answers. The
     * interceptor gets it with isLoadedFromLocal set to true. If parsing fails the error is
     * reported and the current list is kept. The network request runs even when the cache is
     * empty.
     */
    private static void loadProjects() {
        String json = FileIOUtils.readFile2String(CACHE_FILE_PATH, "UTF-8");
        if (!TextUtils.isEmpty(json)) {
            try {
                Project[] projects = GsonHelper.getInstance().fromJson(json, new TypeToken<Project[]>() {
                }.getType());

                if (onConfigInterceptor != null) {
                    projects = onConfigInterceptor.onLoadProjects(projects, true);
                }

                setGreyProjects(projects);
            } catch (Exception e) {
                e.printStackTrace();
                Monitoring.captureError(TAG + "-loadProjects", e, null);
            }
        }

        // The network result replaces whatever the cache supplied.
        loadProjectsNetwork();
    }


    /**
     * 清理项目
     */
    public static void clearProjects() {
        // Writes an empty array to the cache file as well, so a later loadProjects starts with no
        // projects.
        setGreyProjects(greyProjects = new Project[0]);
    }

    /**
     * 手动刷新项目列表
     */
    public static void reloadProjects() {
        // Clearing first means no URL matches a grey project until the response arrives.
        clearProjects();
        loadProjectsNetwork();
    }

    /**
     * 加载灰度列表
     */
    private static void loadProjectsNetwork() {
        // Builds a new Retrofit client on each call. The callback runs asynchronously and its
        // result replaces the list.
        NetworkSdk
                .newRetrofit("https://sword.provider.example")
                .create(GreyCenterApi.class)
                .getGreyProjects()
                .enqueue(new StandCallback<List<GreyProjectDTO>>() {
                    @Override
                    protected void onSuccess(List<GreyProjectDTO> greyProjects) {
                        try {
                            if (greyProjects != null && greyProjects.size() > 0) {
                                // Each code is parsed by the Project constructor. For example,
                                // "projects/shop/home" becomes paths [projects, shop, home] on the
                                // support host.
                                Project[] array = new Project[greyProjects.size()];
                                for (int i = 0; i < greyProjects.size(); i++) {
                                    array[i] = new Project(greyProjects.get(i).code);
                                }

                                if (onConfigInterceptor != null) {
                                    array = onConfigInterceptor.onLoadProjects(array, false);
                                }

                                setGreyProjects(array);
                            } else {
                                // An empty or null list still goes through the interceptor, so it
                                // can supply projects of its own.
                                if (onConfigInterceptor != null) {
                                    GreyRouterPlugin.setGreyProjects(onConfigInterceptor.onLoadProjects(new Project[0], false));
                                } else {
                                    GreyRouterPlugin.setGreyProjects(new Project[0]);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Monitoring.captureError(TAG + "-loadProjectsNetwork", e, null);
                            // Any exception, including one thrown by the interceptor, leaves an
                            // empty list.
                            GreyRouterPlugin.setGreyProjects(new Project[0]);
                        }
                    }

                    @Override
                    protected void onFailed(ResponseError responseError) {
                        // A failed request is treated like an empty response, so the cached list
                        // is overwritten by an empty array or by the interceptor's result.
                        if (onConfigInterceptor != null) {
                            GreyRouterPlugin.setGreyProjects(onConfigInterceptor.onLoadProjects(new Project[0], false));
                        } else {
                            GreyRouterPlugin.setGreyProjects(new Project[0]);
                        }
                    }
                });

    }

    /**
     * Optional hook. Null means lists and converted URLs are used as they are.
     */
    private static OnConfigInterceptor onConfigInterceptor;

    /**
     * 设置回调拦截器，返回之前的拦截器
     */
    public static OnConfigInterceptor setOnConfigInterceptor(OnConfigInterceptor interceptor) {
        // Returning the previous interceptor lets a caller restore it later.
        OnConfigInterceptor prev = onConfigInterceptor;
        onConfigInterceptor = interceptor;
        return prev;
    }

    /**
     * 手动设置新的灰度列表
     */
    public static void setGreyProjects(Project[] projects) {
        // Keeping the field non-null lets matchProject read its length without a null check.
        if (projects == null) {
            projects = new Project[0];
        }
        greyProjects = projects;
        // Every update is persisted, so the next install starts from the last list that was
        // applied.
        updateLocalCache(projects);
    }

    private static void updateLocalCache(Project[] projects) {
        // Gson writes the host, path, hash and paths fields of each Project, and loadProjects
        // reads them back.
        String json = GsonHelper.getInstance().toJson(projects);
        FileIOUtils.writeFileFromString(CACHE_FILE_PATH, json, false);
    }


    private static boolean isGreyUrl(Uri uri) {
        List<String> paths = uri.getPathSegments();
        return paths != null && !paths.isEmpty() && TextUtils.equals(paths.get(0), GREY_PROJECT_PATH);
    }

    /**
     * Only a leading "/regex/" segment is replaced. For example, "/projects/shop/home/index.html"
     * with projects→projects-grey becomes "/projects-grey/shop/home/index.html". buildUpon keeps
     * the query and fragment.
     */
    private static String replaceFirstSegment(Uri uri, String regex, String replacement) {
        String path = uri.getPath();
        if (TextUtils.isEmpty(path)) {
            return uri.toString();
        }
        Pattern pattern = Pattern.compile("^/" + regex + "/");
        path = path.replaceFirst(pattern.pattern(), "/" + replacement + "/");
        return uri.buildUpon().path(path).build().toString();
    }

    /**
     * A URL qualifies only if it is non-null, has at least one path segment, is on the support
     * host, and its first segment is either the base or the grey path.
     */
    private static boolean checkIsValidateUrl(Uri uri) {
        if (uri == null) {
            return false;
        }

        List<String> pathSegments = uri.getPathSegments();
        if (pathSegments == null || pathSegments.isEmpty()) {
            return false;
        }

        if (!TextUtils.equals(uri.getHost(), SUPPORT_PROJECTS_HOST)) {
            return false;
        }

        return TextUtils.equals(pathSegments.get(0), BASE_PROJECT_PATH)
                || TextUtils.equals(pathSegments.get(0), GREY_PROJECT_PATH);
    }

    /**
     * 检查并转换成灰度地址
     */
    public static String checkConvertGreyUrl(String decodedUrl) {
        // Returns the input unchanged when it is empty, does not qualify, or throws. A matched
        // base URL becomes grey, and an unmatched grey URL becomes base. The other two cases, a
        // matched grey URL and an unmatched base URL, keep the URL as it is.
        try {
            if (TextUtils.isEmpty(decodedUrl)) {
                return decodedUrl;
            }

            Uri uri = Uri.parse(decodedUrl);

            if (!checkIsValidateUrl(uri)) {
                return decodedUrl;
            }

            String converted = decodedUrl;

            boolean isGreyUrl = isGreyUrl(uri);
            // andHash is true, so a project that declares a hash also has to match the URL
            // fragment.
            Project project = matchProject(uri, true);
            if (project != null) {
                if (!isGreyUrl) {
                    converted = replaceFirstSegment(uri, BASE_PROJECT_PATH, GREY_PROJECT_PATH);
                }
            } else {
                if (isGreyUrl) {
                    converted = replaceFirstSegment(uri, GREY_PROJECT_PATH, BASE_PROJECT_PATH);
                }
            }


            if (onConfigInterceptor != null) {
                // The interceptor sees the original URL, the proposed URL, the match flag and the
                // current list. Its return value is the final result.
                converted = onConfigInterceptor.onConvert(decodedUrl, converted, project != null, greyProjects);
            }

            return converted;
        } catch (Exception e) {
            Monitoring.captureError(TAG + "-checkConvertGreyUrl", e, null);
        }
        return decodedUrl;
    }


    /**
     * Lists match when they have equal sizes and equal segments from index 1 on. A project whose
     * paths is null never matches a URL's list.
     */
    private static boolean isSameProject(List<String> l1, List<String> l2) {

        if (l1 == l2) {
            return true;
        }

        if (l1 == null || l2 == null) {
            return false;
        }
        if (l1.size() != l2.size()) {
            return false;
        }

        // 第一段是 projects / projects-grey，不参与比较
        for (int i = 1; i < l1.size(); i++) {
            if (!TextUtils.equals(l1.get(i), l2.get(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Projects are checked in array order and the first match wins.
     */
    private static Project matchProject(Uri decodedUrlUri, boolean andHash) {

        if (greyProjects == null || greyProjects.length == 0) {
            return null;
        }

        String hash = decodedUrlUri.getFragment();
        if (!TextUtils.isEmpty(hash)) {
            // The fragment is cut at '?', so "#/detail?id=3" is compared as "/detail".
            hash = hash.split("\\?")[0];
        }


        List<String> paths = new ArrayList<>(decodedUrlUri.getPathSegments());
        // Relies on checkIsValidateUrl having ensured at least one segment. Dropping a trailing
        // index.html makes ".../home" and ".../home/index.html" match the same project.
        if (TextUtils.equals(paths.get(paths.size() - 1), "index.html")) {
            paths.remove(paths.size() - 1);
        }

        for (Project project : greyProjects) {

            boolean isSameProject = isSameProject(paths, project.paths);
            if (isSameProject) {
                if (!andHash) {
                    return project;
                }

                // A project without a hash matches whatever the fragment is.
                if (TextUtils.isEmpty(project.hash)) {
                    return project;
                }

                if (TextUtils.equals(hash, project.hash)) {
                    return project;
                }
            }

        }
        return null;

    }


    /**
     * The intent is rewritten inside the created callback, so only code that reads getIntent after
     * that point sees the converted URL.
     */
    private static void hookActivity(Application application) {
        application.registerActivityLifecycleCallbacks(new SimpleLifecycleImpl() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                try {
                    Intent intent = activity.getIntent();
                    if (activity instanceof JarvisWebviewActivity) {
                        //获取页面url，做灰度地址转换
                        String url = intent.getStringExtra("url");
                        if (!TextUtils.isEmpty(url)) {
                            String convertedUrl = checkConvertGreyUrl(url);
                            // The intent is written back only when the conversion changed the URL.
                            if (!TextUtils.equals(convertedUrl, url)) {
                                intent.putExtra("url", convertedUrl);
                                activity.setIntent(intent);
                            }
                        }

                        // The second extra is checked on its own, so both extras can be rewritten
                        // in the same pass.
                        url = intent.getStringExtra("Tower_EXTRA_URL");
                        if (!TextUtils.isEmpty(url)) {
                            String convertedUrl = checkConvertGreyUrl(url);
                            if (!TextUtils.equals(convertedUrl, url)) {
                                intent.putExtra("Tower_EXTRA_URL", convertedUrl);
                                activity.setIntent(intent);
                            }
                        }

                    } else if (activity instanceof MarsWebViewActivity) {
                        String url = intent.getStringExtra("url");
                        if (!TextUtils.isEmpty(url)) {
                            String convertedUrl = checkConvertGreyUrl(url);
                            if (!TextUtils.equals(convertedUrl, url)) {
                                intent.putExtra("url", convertedUrl);
                                activity.setIntent(intent);
                            }
                        }
                        url = intent.getStringExtra("Tower_EXTRA_URL");
                        if (!TextUtils.isEmpty(url)) {
                            String convertedUrl = checkConvertGreyUrl(url);
                            if (!TextUtils.equals(convertedUrl, url)) {
                                intent.putExtra("Tower_EXTRA_URL", convertedUrl);
                                activity.setIntent(intent);
                            }
                        }
                    }

                } catch (Exception e) {
                    Monitoring.captureError(TAG + "-hookActivity", e, null);
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Holds one parsed grey project. The paths list and the hash are used for matching, and the
     * whole object is persisted through Gson.
     */
    @SuppressWarnings("unchecked")
    private static class Project implements Serializable {
        String host;
        String path;
        String hash;
        List<String> paths;

        Project(String str) {
            // An empty code leaves every field null, and such a project never matches.
            if (TextUtils.isEmpty(str)) {
                return;
            }

            if (str.startsWith("http://") || str.startsWith("https://")) {
                initWithUrl(str);
                return;
            }


            String first = str.split("/")[0];
            if (first != null && first.contains(".")) {
                initWithUrl("http://" + str);
                return;
            }


            if (str.startsWith("/")) {
                initWithUrl("http://" + SUPPORT_PROJECTS_HOST + str);
                return;
            }


            initWithUrl("http://" + SUPPORT_PROJECTS_HOST + "/" + str);
            return;
        }


        /**
         * Copies the path segments into a mutable list so that a trailing index.html can be
         * removed. The hash is cut at '?' in the same way as in matchProject.
         */
        void initWithUrl(String url) {
            Uri uri = Uri.parse(url);
            path = uri.getPath();
            hash = uri.getFragment();
            host = uri.getHost();
            paths = new ArrayList<>(uri.getPathSegments());
            if (paths != null && !paths.isEmpty()) {
                if (TextUtils.equals(paths.get(paths.size() - 1), "index.html")) {
                    paths.remove(paths.size() - 1);
                }
            }

            if (!TextUtils.isEmpty(hash)) {
                hash = hash.split("\\?")[0];
            }
        }

    }

    private static class GreyProjectDTO implements Serializable {
        String id;
        String name;
        String code;
    }


    /**
     * onConvert's return value replaces the converted URL. onLoadProjects can filter or replace a
     * list loaded from the cache (true) or from the network (false).
     */
    public interface OnConfigInterceptor {
        String onConvert(String sourceUrl, String convertedUrl, boolean isMatched, Project[] greyProjects);

        Project[] onLoadProjects(Project[] projects, boolean isLoadedFromLocal);
    }


    /**
     * An adapter with empty methods, so hookActivity only has to override onActivityCreated.
     */
    private static class SimpleLifecycleImpl implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

    }
}
