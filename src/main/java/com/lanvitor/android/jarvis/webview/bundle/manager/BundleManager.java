/*
 * Locates and serves the files of local H5 modules and switches their versions. requireLocalH5Url
 * turns a bundle name into a page on the module's offline host, and requireLocalH5Response answers
 * requests to that host from the unpacked folder, the version in use or the asset copy, in that
 * order. The version in use lives in an index file under files/jarvis_h5, read and written under
 * the class lock; downloads run on one background thread and every callback arrives on the main
 * thread.
 */
package com.lanvitor.android.jarvis.webview.bundle.manager;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvitor.android.jarvis.rn.bundle.manager.BundleHelper;
import com.lanvitor.android.jarvis.rn.bundle.manager.model.RNLocalBundleInfo;
import com.lanvitor.android.jarvis.rn.bundle.manager.model.RNModuleInfo;
import com.lanvitor.android.jarvis.webview.bundle.manager.model.H5BundleHistory;
import com.lanvitor.android.jarvis.webview.bundle.manager.model.HistoryBundleResponse;
import com.lanvitor.android.jarvis.webview.bundle.manager.model.JarvisWebviewBundleIdx;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Local H5 modules. A module's page is served from https://module.bundle.offline.example/: the
 * files that DownLoadH5Handler unpacked (files/module), else those of the version in use (fetched
 * from the hub into files/jarvis_h5/module/version), else those of the asset folder of its name.
 * A bundle name is "module" followed by the page's route and query, e.g.
 * "h5_lanvitor_26124#/login?x=1". The hub answers GET {host}/h5/history?name=&env= with a JSON
 * list of H5BundleHistory.
 */
public class BundleManager {
    public static final String OFFLINE_HOST = ".bundle.offline.example";
    private static final String INDEX = "index.html";
    private static final String ASSET_VERSION = "asset";
    private static final String IDX = "jarvis_h5_idx.json";
    /**
     * Every callback is posted here, so callers get results on the main thread whatever thread did
     * the work.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * One worker thread runs history fetches and version switches one after another, so two
     * switches never overlap.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Gson GSON = new Gson();
    /**
     * The application context, so a static field never holds an activity; null until init runs.
     */
    private static Context sContext;
    /**
     * Base of the history request; starts as the RN bundle manager's test host until setCustomHost
     * replaces it.
     */
    private static String sHost = com.lanvitor.android.jarvis.rn.bundle.manager.BundleManager.HOST_TEST;

    /** What a page of a local module is: its module, version and branch. */
    public static class H5BundleInfo {
        public String name;
        public String version;
        public String branch;
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void setCustomHost(String host) {
        sHost = host;
    }

    private static File root() {
        return new File(sContext.getFilesDir(), "jarvis_h5");
    }

    /**
     * Cuts the name at the earliest of '#', '?' or '/'; e.g. "shop/cart?x=1" gives "shop", and a
     * name with none of them is all module.
     */
    private static String moduleOf(String bundleName) {
        int end = bundleName.length();
        for (char c : new char[]{'#', '?', '/'}) {
            int i = bundleName.indexOf(c);
            if (i >= 0 && i < end) {
                end = i;
            }
        }
        return bundleName.substring(0, end);
    }

    /**
     * The url of the bundle's page, or null when no bundle is named or its module is not here.
     */
    public static String requireLocalH5Url(Context context, String bundleName) {
        init(context);
        if (TextUtils.isEmpty(bundleName)) {
            return null;
        }
        String module = moduleOf(bundleName);
        if (!hasModule(module)) {
            return null;
        }
        // What follows the module is kept as it is, but a leading path is moved behind '#':
        // "shop/cart" becomes index.html#/cart, while "shop#/cart" and "shop?x=1" pass unchanged.
        String rest = bundleName.substring(module.length());
        if (rest.startsWith("/")) {
            rest = "#" + rest;
        }
        // The module becomes the first label of the host, which requireLocalH5Response strips off
        // again to find the files.
        return "https://" + module + OFFLINE_HOST + "/" + INDEX + rest;
    }

    /**
     * True when an unpacked folder, a recorded version in use or an asset folder holding
     * index.html exists for the module; an asset listing error counts as absent.
     */
    private static boolean hasModule(String module) {
        try {
            return !module.isEmpty() && new File(sContext.getFilesDir(), module).isDirectory() || versionDir(module) != null
                    || Arrays.asList(sContext.getAssets().list(module)).contains(INDEX);
        } catch (IOException e) {
            return false;
        }
    }

    /** The folder of the module's version in use, or null for its asset copy. */
    private static File versionDir(String module) {
        JarvisWebviewBundleIdx.NameInfo info = getJarvisIdx().h5.get(module);
        // A curVersion with no recorded entry counts as none, so the lookup falls back to the
        // asset copy.
        if (info == null || TextUtils.isEmpty(info.curVersion) || !info.version.containsKey(info.curVersion)) {
            return null;
        }
        return new File(root(), info.version.get(info.curVersion).pathname);
    }

    /**
     * The local file for a url of a module's offline host, or null to load the url from the network.
     */
    public static WebResourceResponse requireLocalH5Response(String url) {
        Uri uri = Uri.parse(url);
        // Requests to any other host, or before init, go to the network.
        if (sContext == null || uri.getHost() == null || !uri.getHost().endsWith(OFFLINE_HOST)) {
            return null;
        }
        // The module is the host minus OFFLINE_HOST, the inverse of requireLocalH5Url.
        String module = uri.getHost().substring(0, uri.getHost().length() - OFFLINE_HOST.length());
        // An empty or root path means index.html; otherwise the leading slash is dropped so the
        // path is relative to the module folder.
        String path = TextUtils.isEmpty(uri.getPath()) || "/".equals(uri.getPath()) ? INDEX : uri.getPath().substring(1);
        // Wrapping the path in slashes lets one contains check find ".." as a whole segment at the
        // start, middle or end; such a request gets null.
        if (("/" + path + "/").contains("/../")) {
            return null;
        }
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(path));
        try {
            File downloaded = new File(sContext.getFilesDir(), module);
            // A folder unpacked straight under files/ wins over the version in use, and with
            // neither the asset copy is opened.
            File dir = downloaded.isDirectory() ? downloaded : versionDir(module);
            // A missing file or asset throws IOException, so the request falls through to the
            // network.
            InputStream in = dir != null ? new FileInputStream(new File(dir, path))
                    : sContext.getAssets().open(module + "/" + path);
            return new WebResourceResponse(mime == null ? "text/html" : mime, "UTF-8", in);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Names the module of an offline url and the version it comes from, "asset" unless the index
     * records one in use; a url of another host yields all fields null.
     */
    public static H5BundleInfo requireLocalH5BundleInfo(String url) {
        H5BundleInfo bundleInfo = new H5BundleInfo();
        String host = Uri.parse(url).getHost();
        if (host == null || !host.endsWith(OFFLINE_HOST)) {
            return bundleInfo;
        }
        bundleInfo.name = host.substring(0, host.length() - OFFLINE_HOST.length());
        bundleInfo.version = ASSET_VERSION;
        bundleInfo.branch = ASSET_VERSION;
        JarvisWebviewBundleIdx.NameInfo info = getJarvisIdx().h5.get(bundleInfo.name);
        if (info != null && info.curVersion != null && info.version.containsKey(info.curVersion)) {
            bundleInfo.version = info.curVersion;
            bundleInfo.branch = info.version.get(info.curVersion).branch;
        }
        return bundleInfo;
    }

    /**
     * The modules present, each with its asset copy and the versions fetched.
     */
    public static List<RNLocalBundleInfo> requireLocalH5Bundles() {
        List<RNLocalBundleInfo> list = new ArrayList<>();
        if (sContext == null) {
            return list;
        }
        // Modules from the index come first, then top-level asset names; the set drops duplicates.
        Set<String> modules = new LinkedHashSet<>(getJarvisIdx().h5.keySet());
        try {
            for (String name : sContext.getAssets().list("")) {
                modules.add(name.split("/")[0]);
            }
        } catch (IOException ignored) {
            // no assets: the fetched modules only
        }
        for (String module : modules) {
            // Names that are not modules here, such as plain asset files, are skipped.
            if (!hasModule(module)) {
                continue;
            }
            RNLocalBundleInfo info = new RNLocalBundleInfo();
            info.name = module;
            info.currentVersion = requireLocalH5BundleInfo("https://" + module + OFFLINE_HOST).version;
            info.versionList = new ArrayList<>();
            // The asset copy is listed first for every module, ahead of each fetched version.
            info.versionList.add(moduleInfo(module, ASSET_VERSION));
            JarvisWebviewBundleIdx.NameInfo nameInfo = getJarvisIdx().h5.get(module);
            if (nameInfo != null) {
                for (String version : nameInfo.version.keySet()) {
                    info.versionList.add(moduleInfo(module, version));
                }
            }
            list.add(info);
        }
        return list;
    }

    private static RNModuleInfo moduleInfo(String name, String version) {
        RNModuleInfo moduleInfo = new RNModuleInfo();
        moduleInfo.name = name;
        moduleInfo.version = version;
        return moduleInfo;
    }

    /** The index as saved; an unreadable one counts as empty. */
    public static synchronized JarvisWebviewBundleIdx getJarvisIdx() {
        JarvisWebviewBundleIdx idx = null;
        try (InputStream in = new FileInputStream(new File(root(), IDX))) {
            idx = GSON.fromJson(new String(BundleHelper.readAll(in), "UTF-8"), JarvisWebviewBundleIdx.class);
        } catch (Exception ignored) {
            // none yet, or unreadable
        }
        // A parsed file without an h5 map is replaced too, so callers can always use idx.h5.
        if (idx == null || idx.h5 == null) {
            idx = new JarvisWebviewBundleIdx();
        }
        // Each call returns a fresh object, so changes reach disk only through writeJarvisIdx.
        return idx;
    }

    /**
     * Overwrites the whole index file, creating jarvis_h5 first; false when it cannot be written.
     */
    private static synchronized boolean writeJarvisIdx(JarvisWebviewBundleIdx idx) {
        root().mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(root(), IDX))) {
            out.write(GSON.toJson(idx).getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Every module back on its asset copy. */
    public static void resetAllAssetBundle(final LambdaCallback<Boolean> callback) {
        // Only the pointer is cleared; fetched versions stay on disk and in the index, so
        // switching back needs no download.
        JarvisWebviewBundleIdx idx = getJarvisIdx();
        for (JarvisWebviewBundleIdx.NameInfo info : idx.h5.values()) {
            info.curVersion = null;
        }
        post(callback, writeJarvisIdx(idx));
    }

    /** The hub's versions of the module in env. */
    public static void requireBundleHistory(final String name, final String env,
                                            final LambdaCallback<List<H5BundleHistory>> callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                List<H5BundleHistory> list = new ArrayList<>();
                // name and env are encoded as query values; a null env is sent empty.
                String url = sHost + "/h5/history?name=" + Uri.encode(name) + "&env=" + Uri.encode(env == null ? "" : env);
                try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                    List<H5BundleHistory> offered = GSON.fromJson(response.body().string(),
                            new TypeToken<List<H5BundleHistory>>() {
                            }.getType());
                    // An error, a failed status or an unparsable body all end in an empty list.
                    if (response.isSuccessful() && offered != null) {
                        list.addAll(offered);
                    }
                } catch (Exception ignored) {
                    // no hub: no versions
                }
                post(callback, list);
            }
        });
    }

    /** Fetches the version when it isn't here and puts it in use: DOWNLOAD, then SUCCESS or FAILED. */
    public static void changeBundleVersion(final H5BundleHistory data, final LambdaCallback<HistoryBundleResponse> callback) {
        // DOWNLOAD is posted before the work is queued, so the caller hears it first even when the
        // version is already here.
        post(callback, new HistoryBundleResponse(HistoryBundleResponse.Code.DOWNLOAD));
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // The index is read inside the task, so a switch queued after another sees that
                // one's write.
                JarvisWebviewBundleIdx idx = getJarvisIdx();
                JarvisWebviewBundleIdx.NameInfo info = idx.h5.get(data.name);
                if (info == null) {
                    info = new JarvisWebviewBundleIdx.NameInfo();
                    idx.h5.put(data.name, info);
                }
                boolean ok = true;
                // A version already recorded is not downloaded again; only the pointer moves.
                if (!info.version.containsKey(data.version)) {
                    String pathname = data.name + File.separator + data.version;
                    try (Response response = new OkHttpClient().newCall(new Request.Builder().url(data.url).build()).execute()) {
                        ok = response.isSuccessful();
                        if (ok) {
                            BundleHelper.unzip(response.body().byteStream(), new File(root(), pathname));
                            JarvisWebviewBundleIdx.VersionInfo versionInfo = new JarvisWebviewBundleIdx.VersionInfo();
                            versionInfo.env = data.env;
                            versionInfo.branch = data.branch;
                            versionInfo.pathname = pathname;
                            info.version.put(data.version, versionInfo);
                        }
                    } catch (Exception e) {
                        // A network or unzip error fails the switch without writing the index, so
                        // the previous version stays in use.
                        ok = false;
                    }
                }
                if (ok) {
                    info.curVersion = data.version;
                    // The switch counts only once the index is on disk; a write failure reports
                    // FAILED.
                    ok = writeJarvisIdx(idx);
                }
                post(callback, new HistoryBundleResponse(ok ? HistoryBundleResponse.Code.SUCCESS
                        : HistoryBundleResponse.Code.FAILED));
            }
        });
    }

    /**
     * The callback runs later on the main thread, so a null callback would throw there, not in the
     * caller.
     */
    private static <T> void post(final LambdaCallback<T> callback, final T value) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onCallback(value);
            }
        });
    }
}
