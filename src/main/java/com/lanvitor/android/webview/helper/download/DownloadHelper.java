/*
 * Downloads a zip archive to a local file on an AsyncTask background thread, extracts it into a
 * target directory, then deletes the archive. startDownload stores the paths and listener in
 * fields that the inner task reads, so starting a second download on the same helper overwrites
 * them. Progress goes from doInBackground through publishProgress to onProgressUpdate and then to
 * the listener.
 */
package com.lanvitor.android.webview.helper.download;

import android.os.AsyncTask;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.lanvitor.android.webview.helper.utils.InternalUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 下载离线包的task
 */
public class DownloadHelper {

    private OnDownloadListener mOnDownloadListener;
    private String mUnZipDir;
    private String mDownFile;
    private String mZipRootDir;

    /**
     * Called as onStarted, then zero or more onProgress, then onDownloadError or onFinished.
     * onStarted, onProgress and onFinished run on the main thread; the two error callbacks run on
     * the background thread.
     */
    public interface OnDownloadListener {
        void onStarted();

        void onProgress(int progress);

        void onFinished(String zipRootDir);

        void onDownloadError(Exception e);

        void onUnZipError(Exception e);
    }

    public void startDownload(String url, String downFile, String unZipDir, OnDownloadListener onDownloadListener) {
        mDownFile = downFile;
        mUnZipDir = unZipDir;
        mOnDownloadListener = onDownloadListener;
        //下载
        new DownloadFileAsync().execute(url);
    }

    private void deleteFile(String filepath) {
        File file = new File(filepath);
        if (file.exists()) {
            //noinspection ResultOfMethodCallIgnored
            file.delete();
        }
    }

    /**
     * Joins mUnZipDir and the entry name as strings, so mUnZipDir must end with a separator:
     * "/data/x/" plus "pkg/a.html" gives "/data/x/pkg/a.html", while "/data/x" gives
     * "/data/xpkg/a.html", which is rejected. After canonicalizing, "../evil" becomes "/data/evil"
     * and throws. The separator suffix stops a sibling such as "/data/xy" from passing as inside.
     */
    private File resolveEntry(String name) throws IOException {
        File base = new File(mUnZipDir).getCanonicalFile();
        File target = new File(mUnZipDir + name).getCanonicalFile();
        if (!target.equals(base) && !target.getPath().startsWith(base.getPath() + File.separator)) {
            throw new IOException("Zip entry outside of target directory: " + name);
        }
        return target;
    }

    private void dirChecker(String dir) {
        File f = new File(mUnZipDir + dir);
        if (!f.isDirectory()) {
            //noinspection ResultOfMethodCallIgnored
            f.mkdirs();
        }
    }

    @NBSInstrumented
    private class DownloadFileAsync extends AsyncTask<String, String, String> {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mOnDownloadListener.onStarted();
        }

        @Override
        protected String doInBackground(String... aurl) {
            NBSRunnableInstrumentation.preRunMethod(this);
            //down load
            int count;
            try {
                URL url = new URL(aurl[0]);
                // This connection only supplies the content length; the bytes are read through a
                // second connection opened by url.openStream below.
                URLConnection conexion = NBSInstrumentation.openConnection(url.openConnection());
                conexion.connect();

                int lenghtOfFile = conexion.getContentLength();
                InternalUtil.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);

                InputStream input = new BufferedInputStream(url.openStream());
                OutputStream output = new FileOutputStream(mDownFile);

                byte data[] = new byte[4096];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // An 8192-byte file reaches 50 after the first 4096-byte read. A reported
                    // length of 0 throws ArithmeticException, which becomes a download error. An
                    // unknown length of -1 gives negative values, which the check below drops.
                    int progress = (int) (total * 100 / lenghtOfFile);
                    if (progress + 0 > 1) {
                        publishProgress(String.valueOf(progress));
                    }
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                mOnDownloadListener.onDownloadError(e);
                deleteFile(mDownFile);
                NBSRunnableInstrumentation.sufRunMethod(this);
                return "error";
            }
            //unzip
            try {
                // Reports 100 before extraction starts; dirChecker("") then makes sure mUnZipDir
                // itself exists.
                publishProgress("100");
                dirChecker("");
                FileInputStream fin = new FileInputStream(mDownFile);
                ZipInputStream zin = new ZipInputStream(fin);
                ZipEntry ze = null;
                while ((ze = zin.getNextEntry()) != null) {
                    InternalUtil.v("Decompress", "Unzipping " + ze.getName());
                    File entryFile = resolveEntry(ze.getName());
                    // Each entry, directories included, passes resolveEntry first. File entries
                    // also get their parent directories created, since an archive may list a file
                    // without its directory entry, or before it.
                    if (ze.isDirectory()) {
                        // The first directory entry becomes the reported root: entries "pkg/" then
                        // "pkg/index.html" give onFinished mUnZipDir + "pkg/". With no directory
                        // entries it stays null, and onFinished gets mUnZipDir.
                        if (mZipRootDir == null) {
                            mZipRootDir = ze.getName();
                        }
                        dirChecker(ze.getName());
                    } else {
                        //noinspection ResultOfMethodCallIgnored
                        entryFile.getParentFile().mkdirs();
                        FileOutputStream fOut = new FileOutputStream(entryFile);
                        byte data[] = new byte[4096];
                        int size;
                        while ((size = zin.read(data)) > 0) {
                            fOut.write(data, 0, size);
                        }
                        zin.closeEntry();
                        fOut.close();
                    }
                }
                zin.close();
            } catch (Exception e) {
                mOnDownloadListener.onUnZipError(e);
                if (mZipRootDir != null) {
                    deleteFile(mZipRootDir);
                }
            } finally {
                // The archive is deleted whether extraction succeeded or failed.
                deleteFile(mDownFile);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
            return null;
        }


        /**
         * Progress travels as strings because the task's progress type is String, so it is parsed
         * back to an int here on the main thread.
         */
        protected void onProgressUpdate(String... progress) {
            InternalUtil.d("ANDRO_ASYNC", progress[0]);
            int resultPro = Integer.parseInt(progress[0]);
            mOnDownloadListener.onProgress(resultPro);
        }

        @Override
        protected void onPostExecute(String unused) {
            // doInBackground returns non-null only after onDownloadError; otherwise this runs,
            // even after onUnZipError.
            if (unused != null) {
                return;
            }
            mOnDownloadListener.onFinished(mUnZipDir + (mZipRootDir == null ? "" : mZipRootDir));
        }
    }
}
