/*
 * Saves and loads an upgrade description and a file-download model as JSON files using Gson,
 * builds a download model from an upgrade's URL, and removes the files a download leaves behind.
 * Upgrade info is read with a line reader and written with Okio, while the download model is both
 * read and written with Okio as UTF-8 text. The save methods report success as a boolean and the
 * load methods return null when nothing usable is found.
 */
package com.lanvitor.android.sdk.prome.utils;

import android.text.TextUtils;

import com.bonree.sdk.agent.engine.external.GsonInstrumentation;
import com.google.gson.Gson;
import com.lanvitor.android.sdk.prome.model.FileDownloadModel;
import com.lanvitor.android.sdk.prome.model.UpgradeInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;
import okio.Source;

public class PromeUtils {

    /**
     * 升级信息是从本地读取的
     *
     * @return 更新信息
     */
    public static UpgradeInfo getUpgradeInfoFromLocal(String sdCardPath) {
        // Returns null when the file is missing or empty; an IOException while reading is
        // swallowed and whatever was read so far is still parsed.
        File targetFile = new File(sdCardPath);
        if (targetFile.exists()) {
            StringBuilder sb = new StringBuilder();
            BufferedReader reader;
            try {
                reader = new BufferedReader(new FileReader(targetFile));
                String temp;
                // readLine strips line terminators and lines are joined with no separator, so a
                // JSON document spread over several lines is parsed as one line.
                while ((temp = reader.readLine()) != null) {
                    sb.append(temp);
                }
                reader.close();
            } catch (IOException ignore) {
            }
            String str = sb.toString();
            if (!TextUtils.isEmpty(str)) {
                // Malformed JSON is not caught here, so Gson's parse exception reaches the caller.
                return (UpgradeInfo) GsonInstrumentation.fromJson(new Gson(), str, UpgradeInfo.class);
            }
            return null;
        }
        return null;
    }

    /**
     * 保存升级信息到本地
     *
     * @param sdCardPath UpgradeInfoPath
     * @return saveInfo to local successfully
     */
    public static boolean saveLocal(UpgradeInfo upgradeInfo, String sdCardPath) {
        // Replaces any earlier file: it is deleted, recreated and filled with the Gson JSON of
        // upgradeInfo. Returns false if creating, opening or writing throws, for example an
        // IOException from createNewFile when the parent directory does not exist.
        File targetFile = new File(sdCardPath);
        //delete last
        if (targetFile.exists()) {
            //noinspection ResultOfMethodCallIgnored
            targetFile.delete();
        }
        BufferedSink bufferedSink = null;
        try {
            //create new
            if (!targetFile.exists()) {
                //noinspection ResultOfMethodCallIgnored
                targetFile.createNewFile();
            }
            Sink sink = Okio.sink(targetFile);
            bufferedSink = Okio.buffer(sink);
            //save
            String content = GsonInstrumentation.toJson(new Gson(), upgradeInfo);
            // Logs the full JSON before it is written.
            PromeLog.i("saveUpgradeInfoLocal->" + content);
            bufferedSink.writeUtf8(content);
        } catch (Exception e) {
            return false;
        } finally {
            // Closing the buffered sink also flushes its buffered text to the file, so the content
            // reaches disk at this point.
            if (bufferedSink != null) {
                try {
                    bufferedSink.close();
                } catch (IOException ignore) {
                }
            }
        }
        return true;
    }

    /**
     * upgradeInfo must be non-null; the model gets the download URL, a file name that
     * FileUtils.generateFileName derives from that URL, and the default save root as its
     * directory.
     */
    public static FileDownloadModel create(UpgradeInfo upgradeInfo) {
        String url = upgradeInfo.getDownloadUrl();
        FileDownloadModel fileDownloadModel = new FileDownloadModel();
        fileDownloadModel.setUrl(url);
        fileDownloadModel.setFileName(FileUtils.generateFileName(url));
        fileDownloadModel.setPath(FileUtils.getDefaultSaveRootPath());
        return fileDownloadModel;
    }

    /**
     * Reads the whole file as UTF-8 and parses it into a FileDownloadModel; returns null when the
     * file is missing or an IOException occurs, while malformed JSON propagates as Gson's
     * exception.
     */
    public static FileDownloadModel getDownloadModelFromLocal(String filePath) {
        File targetFile = new File(filePath);
        if (targetFile.exists()) {
            BufferedSource bufferedSource = null;
            String str;
            try {
                Source source = Okio.source(targetFile);
                bufferedSource = Okio.buffer(source);
                str = bufferedSource.readUtf8();
                return (FileDownloadModel) GsonInstrumentation.fromJson(new Gson(), str, FileDownloadModel.class);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs after the return inside try as well, so the source is closed on success and
                // on failure.
                if (bufferedSource != null) {
                    try {
                        bufferedSource.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    public static boolean saveLocal(FileDownloadModel model) {
        // The JSON goes to the model's own info file path, which must be non-null for new File to
        // succeed.
        String path = model.getInfoFilePath();
        BufferedSink bufferedSink = null;
        File targetFile = new File(path);
        try {
            //create new
            if (!targetFile.exists()) {
                //noinspection ResultOfMethodCallIgnored
                targetFile.createNewFile();
            }
            Sink sink = Okio.sink(targetFile);
            bufferedSink = Okio.buffer(sink);
            //save
            String content = GsonInstrumentation.toJson(new Gson(), model);
            bufferedSink.writeUtf8(content);
        } catch (Exception e) {
            return false;
        } finally {
            if (bufferedSink != null) {
                try {
                    bufferedSink.close();
                } catch (IOException ignore) {
                }
            }
        }
        return true;
    }

    /**
     * Removes the info, target and temporary files of one download; each path is passed to
     * FileUtils.deleteFile as returned by the model.
     */
    public static void deleteDownloadFiles(FileDownloadModel model) {
        FileUtils.deleteFile(model.getInfoFilePath());
        FileUtils.deleteFile(model.getTargetFilePath());
        FileUtils.deleteFile(model.getTempFilePath());
    }

}
