/*
 * Keeps RN bundles on the device through one singleton. An index handled by IndexHelper maps each
 * bundle name to its versions (directory and env) and the version in use. init sets the storage
 * root that FileHelper resolves every path against, so it comes first. Checking the hub,
 * downloading, signature checks and unpacking run one task at a time on a single background
 * thread, reporting through RNCallbackManager or LambdaCallback. Updates meant for the next start
 * go to a separate restart index, which init moves into place.
 */
package com.lanvitor.android.jarvis.rn.bundle.manager;

import android.app.Application;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvitor.android.jarvis.rn.bundle.manager.model.JarvisRNBundleIdx;
import com.lanvitor.android.jarvis.rn.bundle.manager.model.RNBundle;
import com.lanvitor.android.jarvis.rn.bundle.manager.model.RNEnv;
import com.lanvitor.android.jarvis.rn.bundle.manager.model.RNLocalBundleInfo;
import com.lanvitor.android.jarvis.rn.bundle.manager.model.RNModuleInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Keeps the bundles under files/jarvis_rn: the app's own bundle (copied from assets at the first
 * start) and the versions fetched from the hub. The hub answers GET
 * {host}/bundles?entry=&appVersion=&env= with a JSON list of RNBundle.
 */
final class BundleManagerImpl {
    /**
     * The live index; RESTART_EFFECT_FILE_IDX holds updates waiting for the next init.
     */
    static final String FILE_IDX = "jarvis_rn_idx.json";
    static final String RESTART_EFFECT_FILE_IDX = "jarvis_rn_idx_restart.json";
    static final String SUFFIX_TMP = ".tmp";
    /**
     * The env mark of versions copied from assets, which resetAssetBundles looks for.
     */
    private static final String ASSET_ENV = "asset";
    private static final BundleManagerImpl INSTANCE = new BundleManagerImpl();
    /**
     * When null or empty, host() falls back to BundleManager.HOST_TEST.
     */
    private static String sCustomHost;

    /**
     * A single thread, so queued network tasks run in order and their index read-modify-write
     * cycles never overlap each other.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final OkHttpClient mClient = new OkHttpClient();
    private String mEntry;
    private String mAppVersion;
    private RNEnv mEnv;
    private String mPublicKey;

    static BundleManagerImpl getInstance() {
        return INSTANCE;
    }

    static void setCustomHost(String customHost) {
        sCustomHost = customHost;
    }

    private static String host() {
        return TextUtils.isEmpty(sCustomHost) ? BundleManager.HOST_TEST : sCustomHost;
    }

    /**
     * Applies updates fetched for the restart, then, with copyBundle, puts the asset bundle
     * (assets/bundle) in as version appVersion of entry when no version of it is here yet.
     */
    synchronized void init(Application application, String entry, String bundle, String appVersion,
                           RNEnv rnEnv, String publicKey, boolean copyBundle) {
        // Must run before any FileHelper or IndexHelper call below, because every path resolves
        // against this root.
        FileHelper.sRoot = new File(application.getFilesDir(), "jarvis_rn");
        IndexHelper.forgetJarvisIdx();
        mEntry = entry;
        mAppVersion = appVersion;
        mEnv = rnEnv;
        mPublicKey = publicKey;
        // This file exists only after doUpdateBundlesSynchronized has written one. Applying it
        // here makes the fetched versions take effect at this start.
        if (FileHelper.file(RESTART_EFFECT_FILE_IDX).isFile()) {
            String restart = FileHelper.read(RESTART_EFFECT_FILE_IDX);
            if (restart != null && FileHelper.write(FILE_IDX + SUFFIX_TMP, restart)) {
                JarvisRNBundleIdx idx = new Gson().fromJson(restart, JarvisRNBundleIdx.class);
                // The restart file is deleted only after the live index is written, so a failure
                // leaves it to be tried again at the next init.
                if (idx != null && IndexHelper.writeJarvisIdx(idx)) {
                    FileHelper.delete(RESTART_EFFECT_FILE_IDX);
                }
            }
        }
        // Copies only when no version of entry is in use yet, such as on the first start; later
        // starts keep whatever version is current.
        if (copyBundle && getBundleInfo(entry) == null) {
            // Relative directory entry/appVersion, for example main/1.2.0 for entry main at app
            // version 1.2.0.
            String pathname = entry + File.separator + appVersion;
            try (InputStream in = application.getAssets().open(bundle)) {
                File out = FileHelper.file(pathname + File.separator + bundle);
                out.getParentFile().mkdirs();
                java.io.FileOutputStream fos = new java.io.FileOutputStream(out);
                fos.write(BundleHelper.readAll(in));
                fos.close();
                JarvisRNBundleIdx idx = IndexHelper.readJarvisIdx();
                // Records the copy with env asset and makes it the version in use.
                addVersion(idx, entry, appVersion, pathname, ASSET_ENV).curVersion = appVersion;
                IndexHelper.writeJarvisIdx(idx);
            } catch (IOException ignored) {
                // no asset bundle: the app runs on fetched versions only
            }
        }
    }

    /**
     * Gets or creates the name's entry, then records the version's directory and env, replacing
     * any earlier record of that version. Setting curVersion is left to the caller.
     */
    private static JarvisRNBundleIdx.NameInfo addVersion(JarvisRNBundleIdx idx, String name, String version,
                                                         String pathname, String env) {
        JarvisRNBundleIdx.NameInfo info = idx.rn.get(name);
        if (info == null) {
            info = new JarvisRNBundleIdx.NameInfo();
            idx.rn.put(name, info);
        }
        JarvisRNBundleIdx.VersionInfo versionInfo = new JarvisRNBundleIdx.VersionInfo();
        versionInfo.pathname = pathname;
        versionInfo.env = env;
        info.version.put(version, versionInfo);
        return info;
    }

    /** Checks, fetches and puts in use every newer version at once. */
    void hotfixUpdateSynchronized() {
        // Updates are fetched and made current in memory, and the index is written once at the
        // end. A failed check or download leaves the saved index unchanged, though directories
        // already unpacked stay on disk.
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JarvisRNBundleIdx idx = IndexHelper.readJarvisIdx();
                    for (RNBundle bundle : check()) {
                        // curVersion changes in the live index, so the new version applies without
                        // waiting for a restart.
                        fetch(idx, bundle).curVersion = bundle.version;
                    }
                    IndexHelper.writeJarvisIdx(idx);
                } catch (IOException ignored) {
                    // a failed hotfix leaves the bundles as they were
                }
            }
        });
    }

    void checkSecondUpdateSynchronized() {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Reports the list without fetching anything. On failure the list is null and
                    // the message is passed on; String.valueOf turns a null message into the text
                    // null.
                    RNCallbackManager.getInstance().reportChecked(check(), null);
                } catch (IOException e) {
                    RNCallbackManager.getInstance().reportChecked(null, String.valueOf(e.getMessage()));
                }
            }
        });
    }

    /** Fetches the given versions; they are put in use at the next start (init). */
    void doUpdateBundlesSynchronized(boolean showProgressDialog, final List<RNBundle> bundleInfoList) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // A failed bundle does not stop the others; it only sets success to false.
                boolean success = true;
                JarvisRNBundleIdx idx = IndexHelper.readJarvisIdx();
                for (RNBundle bundle : bundleInfoList) {
                    try {
                        fetch(idx, bundle).curVersion = bundle.version;
                    } catch (IOException e) {
                        success = false;
                    }
                }
                // Goes to the restart index, not the live one, so init applies it at the next
                // start. Because && short-circuits, if any fetch failed the restart index is not
                // written at all and reportDone receives false.
                RNCallbackManager.getInstance().reportDone(success && IndexHelper.writeRestartEffectJarvisIdx(idx));
            }
        });
    }

    /** The hub's versions newer than the ones in use (or of bundles not here). */
    private List<RNBundle> check() throws IOException {
        String url = host() + "/bundles?entry=" + android.net.Uri.encode(mEntry)
                + "&appVersion=" + android.net.Uri.encode(mAppVersion) + "&env=" + mEnv.value;
        try (Response response = mClient.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("hub answered " + response.code());
            }
            // Parsed with a TypeToken so Gson knows the list's element type.
            List<RNBundle> offered = new Gson().fromJson(response.body().string(),
                    new TypeToken<List<RNBundle>>() {
                    }.getType());
            List<RNBundle> updates = new ArrayList<>();
            // A body of JSON null gives a null list, which is treated as no updates.
            if (offered != null) {
                for (RNBundle bundle : offered) {
                    RNModuleInfo current = getBundleInfo(bundle.name);
                    // Offers are kept when the bundle is not installed or compareVersion ranks the
                    // offer higher; equal or older versions are skipped.
                    if (current == null || IndexHelper.compareVersion(bundle.version, current.version) > 0) {
                        updates.add(bundle);
                    }
                }
            }
            return updates;
        }
    }

    /** Downloads, checks and unpacks one version into idx (not saved). */
    private JarvisRNBundleIdx.NameInfo fetch(JarvisRNBundleIdx idx, RNBundle bundle) throws IOException {
        byte[] zip;
        try (Response response = mClient.newCall(new Request.Builder().url(bundle.url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("download answered " + response.code());
            }
            // The whole package stays in memory, so the same bytes are verified and then unpacked.
            zip = response.body().bytes();
        }
        // The signature is checked only when init received a non-empty public key.
        if (!TextUtils.isEmpty(mPublicKey) && !BundleHelper.verify(zip, bundle.sign, mPublicKey)) {
            throw new IOException("bad signature of " + bundle.name + " " + bundle.version);
        }
        String pathname = bundle.name + File.separator + bundle.version;
        // Any earlier directory of this version is removed first, so files from a previous
        // download do not mix with the new ones.
        FileHelper.delete(pathname);
        BundleHelper.unzip(new java.io.ByteArrayInputStream(zip), FileHelper.file(pathname));
        // The env comes from the version text, unlike the asset copy's fixed env.
        return addVersion(idx, bundle.name, bundle.version, pathname, IndexHelper.parseEnvFromVersion(bundle.version));
    }

    /** The version of bundleName in use, or null. */
    RNModuleInfo getBundleInfo(String bundleName) {
        JarvisRNBundleIdx.NameInfo info = IndexHelper.readJarvisIdx().rn.get(bundleName);
        // A curVersion that has no matching version record counts as none.
        if (info == null || TextUtils.isEmpty(info.curVersion) || !info.version.containsKey(info.curVersion)) {
            return null;
        }
        return moduleInfo(bundleName, info.curVersion, info.version.get(info.curVersion));
    }

    private static RNModuleInfo moduleInfo(String name, String version, JarvisRNBundleIdx.VersionInfo info) {
        RNModuleInfo moduleInfo = new RNModuleInfo();
        moduleInfo.name = name;
        moduleInfo.version = version;
        File dir = FileHelper.file(info.pathname);
        moduleInfo.pathname = dir.getAbsolutePath();
        moduleInfo.dirPath = moduleInfo.pathname;
        moduleInfo.branch = info.env;
        // The first listed file is taken as the bundle. File.list has no defined order, so a
        // version directory should hold a single file.
        String[] files = dir.list();
        // An empty or missing directory leaves filePath and fileType unset.
        if (files != null && files.length > 0) {
            moduleInfo.filePath = new File(dir, files[0]).getAbsolutePath();
            moduleInfo.fileType = BundleHelper.isBundleByteCode(moduleInfo.filePath) ? "bytecode" : "js";
        }
        return moduleInfo;
    }

    static List<RNLocalBundleInfo> getLocalBundles() {
        List<RNLocalBundleInfo> list = new ArrayList<>();
        // Before init there is no root, so an empty list is returned instead of reading an index.
        if (FileHelper.sRoot == null) {
            return list;
        }
        for (Map.Entry<String, JarvisRNBundleIdx.NameInfo> entry : IndexHelper.readJarvisIdx().rn.entrySet()) {
            RNLocalBundleInfo info = new RNLocalBundleInfo();
            info.name = entry.getKey();
            info.currentVersion = entry.getValue().curVersion;
            info.versionList = new ArrayList<>();
            for (Map.Entry<String, JarvisRNBundleIdx.VersionInfo> v : entry.getValue().version.entrySet()) {
                info.versionList.add(moduleInfo(entry.getKey(), v.getKey(), v.getValue()));
            }
            list.add(info);
        }
        return list;
    }

    /**
     * Lists only bundles whose version in use is recorded.
     */
    List<RNModuleInfo> getEffectBundles() {
        List<RNModuleInfo> list = new ArrayList<>();
        for (String name : IndexHelper.readJarvisIdx().rn.keySet()) {
            RNModuleInfo info = getBundleInfo(name);
            if (info != null) {
                list.add(info);
            }
        }
        return list;
    }

    void resetAllAssetBundle(LambdaCallback<Boolean> callback) {
        resetAssetBundles(null, callback);
    }

    void resetTargetAssetBundle(String bundleName, LambdaCallback<Boolean> callback) {
        resetAssetBundles(bundleName, callback);
    }

    /** Puts the asset version back in use, for one bundle or (name null) all. */
    private synchronized void resetAssetBundles(String bundleName, LambdaCallback<Boolean> callback) {
        // synchronized, like init, so the two do not interleave with each other.
        JarvisRNBundleIdx idx = IndexHelper.readJarvisIdx();
        for (Map.Entry<String, JarvisRNBundleIdx.NameInfo> entry : idx.rn.entrySet()) {
            // A null bundleName matches every bundle.
            if (bundleName != null && !bundleName.equals(entry.getKey())) {
                continue;
            }
            for (Map.Entry<String, JarvisRNBundleIdx.VersionInfo> v : entry.getValue().version.entrySet()) {
                // If several versions carry the asset env, the last one iterated wins. A bundle
                // without an asset version keeps its current one.
                if (ASSET_ENV.equals(v.getValue().env)) {
                    entry.getValue().curVersion = v.getKey();
                }
            }
        }
        // The callback runs on the caller's thread with the result of writing the index.
        callback.onCallback(IndexHelper.writeJarvisIdx(idx));
    }

    void changeLocalBundleVersion(String bundleName, String version, LambdaCallback<Boolean> callback) {
        // Runs on the caller's thread, unlike changeBundleVersion, which runs on the manager's
        // thread.
        callback.onCallback(IndexHelper.updateJarvisIdxCurVersion(bundleName, version));
    }

    /** Puts rnBundle's version in use, fetching it first when it isn't here. */
    void changeBundleVersion(final RNBundle rnBundle, final LambdaCallback<Boolean> callback) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                JarvisRNBundleIdx idx = IndexHelper.readJarvisIdx();
                JarvisRNBundleIdx.NameInfo info = idx.rn.get(rnBundle.name);
                try {
                    // A version already recorded is switched to without downloading.
                    if (info == null || !info.version.containsKey(rnBundle.version)) {
                        info = fetch(idx, rnBundle);
                    }
                    info.curVersion = rnBundle.version;
                    // The callback runs on the manager's background thread.
                    callback.onCallback(IndexHelper.writeJarvisIdx(idx));
                } catch (IOException e) {
                    callback.onCallback(false);
                }
            }
        });
    }

    /** True when the version of bundleId in use is unpacked on disk. */
    boolean isBundleUnPack(String bundleId) {
        // Checks only the version in use; with none in use, the result is false.
        RNModuleInfo info = getBundleInfo(bundleId);
        File dir = info == null ? null : new File(info.pathname);
        // An existing but empty directory counts as not unpacked.
        return dir != null && dir.isDirectory() && dir.list() != null && dir.list().length > 0;
    }
}
