/*
 * Video helpers for the UI: showing a cover frame fetched from a remote source, compressing a file
 * through VideoCompress and forwarding its callbacks, and opening a viewer app with an ACTION_VIEW
 * intent. Frame extraction runs on ThreadPoolUtils, and the bitmap is posted back with
 * runOnUiThread because views must be updated on the main thread.
 */
package com.velvimex.socialdetection.basecomponents.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.utils.videocompressor.VideoCompress;

import java.io.File;
import java.util.HashMap;

public class VideoOperationUtil {
	public static boolean isPreeSubmit;

	/**
	 * 设置在线视频封面：网络获取第一帧图片设置到封面
	 * @param mActivity
	 * @param filePath
	 * @param iv
	 */
	public static void setOnlineVideoThumbnail(final Activity mActivity, final String filePath,
			final ImageView iv){
		// The placeholder is set as the background straight away, so it shows while the frame
		// loads and stays if extraction fails.
		iv.setBackgroundDrawable(mActivity.getResources().getDrawable(R.mipmap.video_play_default));
		ThreadPoolUtils.execute(new Runnable() {
			@Override
			public void run() {
					final MediaMetadataRetriever media = new MediaMetadataRetriever();
					try {
						// The overload that takes a headers map is the one for network sources. A
						// failure here ends the task and leaves only the placeholder.
						media.setDataSource(filePath, new HashMap<String, String>());
					} catch (Exception e) {
						e.printStackTrace();
						return;
					}
					// With no time given, the retriever returns a representative frame of its own
					// choosing; null leaves the view unchanged.
					final Bitmap bitmap = media.getFrameAtTime();
				if (bitmap!=null){
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							iv.setImageBitmap(bitmap);

						}
					});
				}

			}
		});
	}

	/**
	 * 视频压缩方法
	 * @param mContext
	 * @param filepath
	 * @param dstFilePath
	 * @param compressCallBack
	 */
	public static void compressVideoResouce(final Context mContext, String filepath, String dstFilePath,
											final CompressCallBack compressCallBack) {

		// On an empty path only a toast is shown; no callback fires, so callers waiting for
		// onComplete or onFail get nothing.
		if (TextUtils.isEmpty(filepath)){
			DialogUtils.showToast("请先选择转码文件！");
			return;
		}
		VideoCompress.compressVideoLow(filepath, dstFilePath, new VideoCompress.CompressListener() {
			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess() {
				// onStart is ignored; success is reported to the caller as onComplete.
				compressCallBack.onComplete();
			}

			@Override
			public void onFail() {
				LogComUtil.i("vedio", "onFail: ");
				compressCallBack.onFail();
			}

			@Override
			public void onProgress(float percent) {
				LogComUtil.i("vedio", "onProgress: " + percent);
				compressCallBack.onProgress(percent);
			}
		});
	}

	/**
	 * 播放本地视频
	 * @param context
	 * @param videoPath
	 */
	public static void playLocalVideo(Context context, String videoPath) {
		if (!TextUtils.isEmpty(videoPath)){
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// A path containing "http" anywhere is parsed as a URI; anything else is treated as a
		// local file path. An empty path starts nothing.
		intent.setDataAndType(videoPath.contains("http") ? Uri.parse(videoPath) : Uri.fromFile(new File(videoPath)), "video/*");
		context.startActivity(intent);}
	}
	public static void playOnlineVideo(Context context, String videoPath) {
		// The MIME type comes from the URL's file extension; an unknown or missing extension gives
		// a null type.
		String fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(videoPath);
		String mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtensionFromUrl);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse(videoPath), mimeTypeFromExtension);
		context.startActivity(intent);
	}

	public interface CompressCallBack {
		void onComplete();
		void onProgress(float percent);
		void onFail();
	}

	public interface UploadAliyunCallBack {
		void onLoad();
		void uploadSuccess();
		void uploadFailure(String msg);
	}

}
