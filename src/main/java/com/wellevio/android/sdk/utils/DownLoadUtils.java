package com.wellevio.android.sdk.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a file into the public Download/dfc folder on a worker thread.
 */
public class DownLoadUtils {

    private static final DownLoadUtils INSTANCE = new DownLoadUtils();

    public static DownLoadUtils getInstance() {
        return INSTANCE;
    }

    public void copyFielToDownPath(Context context, final String filePath, final CopyFileCallBack callBack) {
        new Thread(() -> {
            File source = new File(filePath);
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "dfc");
            File target = new File(dir, source.getName());
            dir.mkdirs();
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                Log.e("DownLoadUtils", "copy " + filePath, e);
                return;
            }
            callBack.onCopyFileSuccess(target.getAbsolutePath());
        }).start();
    }

    public interface CopyFileCallBack {
        void onCopyFileSuccess(Object object);
    }
}
