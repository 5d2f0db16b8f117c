/*
 * Wraps three file jobs: downloading a URL through the router's "downloadToAlbum" route and
 * relaying its event maps to a DownloadCallback, cancelling that download through a second route,
 * and unpacking a zip file into a directory. parseZip passes every entry name through
 * resolveEntry, so each file or folder it writes lies under outPath.
 */
package com.lanvitor.support.marketvideo.utils;

import android.content.Context;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DownloadUtils {

    public static void download (Context context, String url, final com.lanvitor.android.marketing.shortvideoshare.callback.DownloadCallback downloadCall) {
        // The URL is URL-encoded so that its own ? and & characters stay inside the downloadUrl
        // parameter.
        Router.parse(String.format(Locale.CHINA,"scc://downloadToAlbum/scmedia_cache?downloadUrl=%s&isToAlbum=false", URLEncoder.encode(url)))
                .call(context, new Callback() {
                    @Override
                    public void onResult(Map<String, Object> result) {
                        // Results are told apart by their "event" key, and events other than
                        // onComplete and onProgress are ignored.
                        if ("onComplete".equals(result.get("event"))) {
                            // The completion map must carry isSuccess as a Boolean, and fileUrl
                            // reaches onSuccess only when it is true.
                            boolean isSuccess = (Boolean) result.get("isSuccess");
                            String fileUrl = (String) result.get("fileUrl");
                            if (isSuccess) {
                                downloadCall.onSuccess(fileUrl);
                            } else {
                                downloadCall.onFailed("下载资源失败");
                            }
                        } else if ("onProgress".equals(result.get("event"))) {
                            int progress = (Integer) result.get("progress");
                            downloadCall.onProgress(progress);
                        }
                    }
                });
    }

    /**
     * Any exception from the cancel route is printed and swallowed, so callers get no signal that
     * cancelling failed.
     */
    public static void cancelDownload (Context context) {
        try {
            Router.parse("scc://cancelPreDownload/scmedia_cache").call(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void parseZip(String zipPath, String outPath) {
        ZipInputStream is = null;
        try {
            is = new ZipInputStream(new FileInputStream(zipPath));
            ZipEntry ze = null;
            byte[] buffer = new byte[1024];
            int n;
            // Entries are handled in archive order. An entry that throws ends the loop, so later
            // entries are not extracted while earlier ones stay on disk.
            while ((ze = is.getNextEntry()) != null) {
                String path = ze.getName();
                if (ze.isDirectory()) {
                    // Directory names end with a slash, so "img/" becomes "img" before the folder
                    // is made.
                    path = path.substring(0, path.length() - 1);
                    File decompressDir = resolveEntry(outPath, path);
                    decompressDir.mkdirs();
                } else {
                    File file = resolveEntry(outPath, path);
                    if (!file.exists()) {
                        file.getParentFile().mkdirs();
                        file.createNewFile();
                    }
                    // 获取文件的输出流
                    FileOutputStream out = new FileOutputStream(file);

                    // 读取（字节）字节到缓冲区
                    while ((n = is.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        out.flush();
                    }
                    out.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            //循环执行结束后  最后关闭压缩流
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Compares canonical paths. With outPath "/out", the entry "a/b.png" resolves to
     * "/out/a/b.png" and passes, while "../x" resolves to "/x", fails the "/out/" prefix test and
     * throws.
     */
    private static File resolveEntry(String outPath, String name) throws IOException {
        String basePath = new File(outPath + File.separator).getCanonicalPath();
        File target = new File(outPath + File.separator + name);
        String targetPath = target.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
            throw new IOException("Zip entry is outside of the target directory: " + name);
        }
        return target;
    }

}
