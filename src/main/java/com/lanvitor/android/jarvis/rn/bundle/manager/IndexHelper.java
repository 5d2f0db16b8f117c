/*
 * Keeps the bundle index, a map from bundle name to its versions and current version, in step
 * between a file and an in-memory cache. readJarvisIdx loads the file lazily once and hands out
 * deep copies. Callers edit a copy and pass it to writeJarvisIdx, which writes a temporary file,
 * renames it over the index and only then refreshes the cache. forgetJarvisIdx forces a reload.
 * The other helpers change the current version, prune all but the newest version, and compare or
 * classify version strings.
 */
package com.lanvitor.android.jarvis.rn.bundle.manager;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lanvitor.android.jarvis.rn.bundle.manager.model.JarvisRNBundleIdx;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class IndexHelper {

    /**
     * Cached parsed index; null means it hasn't been loaded yet. It is only ever handed out as
     * deep copies.
     */
    private static volatile JarvisRNBundleIdx sOriginJarvisWebviewBundleIdx = null;

    static synchronized JarvisRNBundleIdx readJarvisIdx() {
        if (sOriginJarvisWebviewBundleIdx == null) {
            String content = FileHelper.read(BundleManagerImpl.FILE_IDX);
            if (TextUtils.isEmpty(content)) {
                sOriginJarvisWebviewBundleIdx = new JarvisRNBundleIdx();
                sOriginJarvisWebviewBundleIdx.rn = new HashMap<>();
            } else {
                try {
                    sOriginJarvisWebviewBundleIdx = new Gson().fromJson(content, JarvisRNBundleIdx.class);
                } catch (Exception e) {
                    // Unparseable JSON falls back to an empty index, whose rn is then filled in
                    // below just like a file whose JSON lacks rn.
                    sOriginJarvisWebviewBundleIdx = new JarvisRNBundleIdx();
                    Log.e("Jarvis WebView Bundle", e.getMessage());
                }
                if (sOriginJarvisWebviewBundleIdx.rn == null) {
                    sOriginJarvisWebviewBundleIdx.rn = new HashMap<>();
                }
            }
        }
        // Returns a copy so a caller's edits don't reach the cache until they are written through
        // writeJarvisIdx.
        return sOriginJarvisWebviewBundleIdx.deepCopy();
    }

    /** Drops the cached index; the next read loads it from the bundle root. */
    static synchronized void forgetJarvisIdx() {
        sOriginJarvisWebviewBundleIdx = null;
    }

    static synchronized boolean writeJarvisIdx(JarvisRNBundleIdx index) {
        if (index == null) throw new AssertionError();
        // 深拷贝防止引用从而导致两个 param 指向同一引用
        index = index.deepCopy();

        String fileName = BundleManagerImpl.FILE_IDX;
        String fileNameTmp = fileName + BundleManagerImpl.SUFFIX_TMP;
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        // The full content goes to a side file first and is renamed over the index, so the index
        // file is replaced only after the whole content has been written.
        boolean write = FileHelper.write(fileNameTmp, gson.toJson(index));
        if (write && FileHelper.rename(fileNameTmp, fileName)) {
            // Caches yet another copy so that neither the caller's object nor the serialized copy
            // shares references with the cache. On failure the cache keeps its old value.
            sOriginJarvisWebviewBundleIdx = index.deepCopy();
            return true;
        }
        return false;
    }

    /**
     * Uses the same temp-then-rename write, but targets the restart-effect index file and leaves
     * the in-memory cache untouched.
     */
    static synchronized boolean writeRestartEffectJarvisIdx(JarvisRNBundleIdx index) {
        if (index == null) throw new AssertionError();
        // 深拷贝防止引用从而导致两个 param 指向同一引用
        index = index.deepCopy();

        String fileName = BundleManagerImpl.RESTART_EFFECT_FILE_IDX;
        String fileNameTmp = fileName + BundleManagerImpl.SUFFIX_TMP;
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        boolean write = FileHelper.write(fileNameTmp, gson.toJson(index));
        if (write) {
            return FileHelper.rename(fileNameTmp, fileName);
        }
        return false;
    }

    /**
     * Edits oldIndex in place without writing, setting curVersion only if the bundle lists that
     * version. It returns false only when the bundle is absent; a missing version still returns
     * true with curVersion unchanged.
     */
    static boolean updateVirtualJarvisIdxCurVersion(JarvisRNBundleIdx oldIndex, String bundle, String version) {
        if (oldIndex.rn == null || !oldIndex.rn.containsKey(bundle)) {
            return false;
        }

        final JarvisRNBundleIdx.NameInfo bundleIdxInfo = oldIndex.rn.get(bundle);

        List<VersionBeanInner> list = new ArrayList<>();
        for (Map.Entry<String, JarvisRNBundleIdx.VersionInfo> entry :bundleIdxInfo.version.entrySet()) {
            list.add(new VersionBeanInner(entry.getKey(), entry.getValue()));
        }

        boolean contains = false;
        for (VersionBeanInner versionBeanInner :list) {
            if (TextUtils.equals(versionBeanInner.version, version)) {
                contains = true;
                break;
            }
        }

        if (contains) {
            bundleIdxInfo.curVersion = version;
        }

        return true;
    }

    /**
     * Persisted counterpart of updateVirtualJarvisIdxCurVersion: it edits a fresh copy and writes
     * it back. When the version is missing, the unchanged index is still rewritten and the write
     * result is returned.
     */
    static boolean updateJarvisIdxCurVersion(String bundle, String version) {
        JarvisRNBundleIdx jarvisIdx = readJarvisIdx();

        if (jarvisIdx.rn == null || !jarvisIdx.rn.containsKey(bundle)) {
            return false;
        }

        final JarvisRNBundleIdx.NameInfo bundleIdxInfo = jarvisIdx.rn.get(bundle);

        List<VersionBeanInner> list = new ArrayList<>();
        for (Map.Entry<String, JarvisRNBundleIdx.VersionInfo> entry :bundleIdxInfo.version.entrySet()) {
            list.add(new VersionBeanInner(entry.getKey(), entry.getValue()));
        }

        boolean contains = false;
        for (VersionBeanInner versionBeanInner :list) {
            if (TextUtils.equals(versionBeanInner.version, version)) {
                contains = true;
                break;
            }
        }

        if (contains) {
            bundleIdxInfo.curVersion = version;
        }

        return writeJarvisIdx(jarvisIdx);
    }

    /**
     * 只保留最新版本的资源，并将其设为当前版本.
     */
    static boolean refactorJarvisIdx() {

        // Collects the paths of pruned versions while editing the copy. Files are deleted only
        // after the pruned index is written, so the saved index never names a deleted path.
        List<String> needRemovePathname = new ArrayList<>();
        JarvisRNBundleIdx jarvisRNBundleIdx = readJarvisIdx();
        for (Iterator<JarvisRNBundleIdx.NameInfo> it = jarvisRNBundleIdx.rn.values().iterator(); it.hasNext(); ) {
            final JarvisRNBundleIdx.NameInfo bundleIdxInfo = it.next();

            // A bundle with no current version gets the newest one here; the loop below then sets
            // curVersion to the newest version for every bundle.
            if (TextUtils.isEmpty(bundleIdxInfo.curVersion)) {
                List<VersionBeanInner> list = new ArrayList<>();
                for (Map.Entry<String, JarvisRNBundleIdx.VersionInfo> entry1 :bundleIdxInfo.version.entrySet()) {
                    list.add(new VersionBeanInner(entry1.getKey(), entry1.getValue()));
                }

                // 降序
                Collections.sort(list, new Comparator<VersionBeanInner>() {
                    @Override
                    public int compare(VersionBeanInner o1, VersionBeanInner o2) {
                        return -compareVersion(o1.version, o2.version);
                    }
                });


                // A bundle with no versions gets an empty curVersion.
                if (list.isEmpty()) {
                    bundleIdxInfo.curVersion = "";
                } else {
                    bundleIdxInfo.curVersion = list.get(0).version;
                }
            }

            // Sorts every version newest first, for example 1.10.0, 1.9.2, 1.9. Index 0 becomes
            // curVersion, and the rest are removed from the map and queued for deletion.
            List<VersionBeanInner> list = new ArrayList<>();
            for (Map.Entry<String, JarvisRNBundleIdx.VersionInfo> entry1 :bundleIdxInfo.version.entrySet()) {
                list.add(new VersionBeanInner(entry1.getKey(), entry1.getValue()));
            }

            // 降序
            Collections.sort(list, new Comparator<VersionBeanInner>() {
                @Override
                public int compare(VersionBeanInner o1, VersionBeanInner o2) {
                    return -compareVersion(o1.version, o2.version);
                }
            });

            List<VersionBeanInner> needRemove = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                VersionBeanInner versionBeanInner = list.get(i);
                if (i == 0) {
                    // 最新版本设为当前使用的版本
                    bundleIdxInfo.curVersion = versionBeanInner.version;
                }
                if (i >= 1) {
                    // 清理
                    needRemove.add(versionBeanInner);
                }
            }

            for (VersionBeanInner versionBeanInner :needRemove) {
                bundleIdxInfo.version.remove(versionBeanInner.version);

                needRemovePathname.add(versionBeanInner.pathname);
            }
        }


        // If the write fails, nothing is deleted. A delete failure stops the loop and returns
        // false, leaving any later paths on disk.
        if (writeJarvisIdx(jarvisRNBundleIdx)) {
            // 删除不要的版本
            for (String pathname :needRemovePathname) {
                if (!FileHelper.delete(pathname)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 比较两个以点分隔的版本号
     *
     * @param minorVersion        版本号
     * @param currentMinorVersion 参与比较的版本号
     * @return 1: minorVersion > currentMinorVersion
     * -1: minorVersion < currentMinorVersion
     * 0: 两者相等
     */
    static int compareVersion(String minorVersion, String currentMinorVersion) {
        // Skips the equal leading segments by text and compares the first differing segment as
        // integers. For example, with 1.2.10 and 1.2.9, i stops at 2 and 10 > 9 gives 1. A
        // differing segment that isn't a decimal integer makes Integer.valueOf throw
        // NumberFormatException.
        String[] minorVersionArray = minorVersion.split("\\.");
        String[] currentMinorVersionArray = currentMinorVersion.split("\\.");

        int i = 0;
        while (i < minorVersionArray.length && i < currentMinorVersionArray.length) {
            if (minorVersionArray[i].equals(currentMinorVersionArray[i])) {
                i++;
            } else {
                break;
            }
        }

        if (i < minorVersionArray.length && i < currentMinorVersionArray.length) {
            return Integer.signum(Integer.valueOf(minorVersionArray[i]).compareTo(Integer.valueOf(currentMinorVersionArray[i])));
        } else {
            // 前缀相同时，段数多的更大，如： 0.8.1.1 比 0.8.1 大
            return Integer.signum(minorVersionArray.length - currentMinorVersionArray.length);
        }
    }

    /**
     * 从资源版本中解析环境
     */
    static String parseEnvFromVersion(String version) {
        if (TextUtils.isEmpty(version)) {
            throw new AssertionError();
        }
        // "-beta" is checked first, so a version holding both markers maps to debug.
        if (version.contains("-beta")) {
            return "debug";
        } else if (version.contains("-rc")) {
            return "preview";
        } else {
            return "release";
        }
    }

    /**
     * Pairs a version key with the pathname of its files, so sorting and pruning keep the two
     * together.
     */
    private static class VersionBeanInner {
        private String version;
        private String pathname;
        private String env;

        private VersionBeanInner(String version, JarvisRNBundleIdx.VersionInfo versionInfo) {
            this.version = version;
            this.pathname = versionInfo.pathname;
        }
    }
}
