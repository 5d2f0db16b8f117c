/*
 * Downloads a batch of picture URLs through router calls and gives the caller a list of local file
 * URIs once every URL is accounted for. startDownload resets the shared state and issues one
 * request per URL. Each success passes the downloaded file through the listener's processPicFile
 * and appends the resulting URI, while an empty URL counts as done without a request. A shared
 * counter decides when onSuccess fires, and a failed download reports onFail and cancels pending
 * pre-downloads.
 */
package com.lanvitor.support.marketMultiPic.download;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * File download helper.
 */
public class FileDownloadHelper {
  /**
   * Initial capacity of both lists, not a limit on batch size.
   */
  private static final int INIT_TASK_COUNT = 9;

  /**
   * Lazily created shared instance, with volatile and a second check under the class lock so
   * concurrent first calls build it once.
   */
  private static volatile FileDownloadHelper INSTANCE;
  private List<String> mDownloadPicUrl;
  private int mProgress;

  private final ArrayList<Uri> mLocalPicUris;
  private OnDownloadListener mOnDownloadListener;

  public FileDownloadHelper() {
    mDownloadPicUrl = new ArrayList<>(INIT_TASK_COUNT);
    mLocalPicUris = new ArrayList<>(INIT_TASK_COUNT);
    mProgress = 0;
  }

  public static FileDownloadHelper getInstance() {
    if (INSTANCE == null) {
      synchronized (FileDownloadHelper.class) {
        if (INSTANCE == null) {
          INSTANCE = new FileDownloadHelper();
        }
      }
    }
    return INSTANCE;
  }

  /**
   * The URL list, URI list, counter and listener are all shared and reset here, so a new batch
   * must not start before the previous one ends. An empty URL list issues no request, so neither
   * callback fires.
   */
  public void startDownload(
      Context context, List<String> downloadPicUrls, OnDownloadListener onDownloadListener) {
    mLocalPicUris.clear();
    mDownloadPicUrl.clear();
    mDownloadPicUrl.addAll(downloadPicUrls);
    mOnDownloadListener = onDownloadListener;
    configFileDownload();
    mProgress = 0;
    for (String url : mDownloadPicUrl) {
      download(context, url);
    }
  }

  /**
   * Example: with three URLs where one is empty, the empty one counts at once (progress 1), then
   * two completions bring progress to 3 and onSuccess receives two URIs. If every URL is empty,
   * onSuccess receives an empty list.
   */
  private void download(final Context context, String url) {
    if (TextUtils.isEmpty(url)) {
      mProgress++;
      if (mOnDownloadListener != null && mProgress == mDownloadPicUrl.size()) {
        mProgress = 0;
        mOnDownloadListener.onSuccess(mLocalPicUris);
      }
      return;
    }
    // The source URL is encoded so that its own query characters stay inside the downloadUrl
    // parameter.
    Router.parse(
            String.format(
                Locale.CHINA,
                "scc://downloadToAlbum/scmedia_cache?downloadUrl=%s&isToAlbum=false",
                URLEncoder.encode(url)))
        .call(
            context,
            new Callback() {
              @Override
              public void onResult(Map<String, Object> resultMap) {
                if ("onComplete".equals(resultMap.get("event"))) {
                  if ((boolean) resultMap.get("isSuccess")) {
                    String fileUrl = (String) resultMap.get("fileUrl");
                    String downloadUrl = (String) resultMap.get("downloadUrl");
                    completed(downloadUrl, fileUrl);
                  } else {
                    mOnDownloadListener.onFail(null);
                    clearAllDownloadFile(context);
                  }
                } else if ("onProgress".equals(resultMap.get("event"))) {
                  // progress events are ignored
                }
              }
            });
  }

  private void completed(String downloadUrl, String fileUrl) {
    if (mOnDownloadListener == null) {
      return;
    }
    mProgress++;
    final int size = mDownloadPicUrl.size();
    final File file = new File(fileUrl);
    final File compressFile = mOnDownloadListener.processPicFile(downloadUrl, file);
    // The listener receives this same list object, which the next startDownload clears.
    mLocalPicUris.add(Uri.fromFile(compressFile));
    if (mProgress == size) {
      mProgress = 0;
      mOnDownloadListener.onSuccess(mLocalPicUris);
    }
  }

  /** 文件下载异常，这时候就取消掉所有的预下载任务. */
  private void clearAllDownloadFile(Context context) {
    try {
      Router.parse("scc://cancelPreDownload/scmedia_cache").call(context);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void configFileDownload() {}

  /** 文件下载监听 */
  public interface OnDownloadListener {

    File processPicFile(String downloadUrl, File file);

    /**
     * Error in downloading
     */
    void onFail(String errorMessage);

    /**
     * File download done
     */
    void onSuccess(final ArrayList<Uri> localPicUris);
  }
}
