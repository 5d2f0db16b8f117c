package com.lanvitor.android.sdk.shareaction;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareWeChatNoSDK {
	/**
	 * These are share activities inside the target package: the friend activity is used only by
	 * shareSingleToFriend, and the timeline activity by both circle methods.
	 */
	private static final String FRIEND_ACT_NAME = "com.tencent.mm.ui.tools.ShareImgUI";
	private static final String CIRCLE_ACT_NAME = "com.tencent.mm.ui.tools.ShareToTimeLineUI";
	/**
	 * Appended to the host package name to form the FileProvider authority, which must match a
	 * provider declared for this app or getUriForFile throws IllegalArgumentException.
	 */
	private static final String FILE_PROVIDER_PACKAGE_SUFFIX = ".jarvis.webview.provider";

	/**
	 * 分享多张图片到朋友圈的方法
	 *
	 * @param context
	 * @param textDescription
	 * @param imgList
	 */
	public static void shareMultiImgCircle(final Activity context, final String textDescription, final ArrayList<Uri> imgList) {
		if (checkInstalled(context, "com.tencent.mm", CIRCLE_ACT_NAME)) {
			try {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_SEND_MULTIPLE);
				// Caption text goes under the key Kdescription, the same key shareSingleImgCircle
				// uses.
				intent.putExtra("Kdescription", textDescription);
				intent.setType("image/*");
				// The URIs go out exactly as given and no read-permission flag is added here, so
				// each must already be readable by the receiving app.
				intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imgList);
				intent.setClassName("com.tencent.mm", CIRCLE_ACT_NAME);
				context.startActivity(intent);
			} catch (Exception ex) {
				String msg = ex.getMessage();
				TextUtils.isEmpty(msg);
				Log.e("MUTIL_IMAGE_HACK", "shareToWeChat error (" + msg + ")");
				// Failures from startActivity are logged and reported by toast; runOnUiThread
				// posts the toast to the main thread, so this method can be called off it.
				context.runOnUiThread(new Runnable() {
					public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

					@Override
					public void run() {
						NBSRunnableInstrumentation.preRunMethod(this);
						Toast.makeText(context, "分享失败，请重试！", Toast.LENGTH_SHORT).show();
						NBSRunnableInstrumentation.sufRunMethod(this);
					}
				});
			}
		} else {
			context.runOnUiThread(new Runnable() {
				public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

				@Override
				public void run() {
					NBSRunnableInstrumentation.preRunMethod(this);
					Toast.makeText(context, "您还没有安装微信！", Toast.LENGTH_SHORT).show();
					NBSRunnableInstrumentation.sufRunMethod(this);
				}
			});
		}
	}


	/**
	 * 分享单张图片到朋友圈的方法
	 * @param context
	 * @param desc
	 * @param filePath
	 */
	public static void shareSingleImgCircle(Activity context, String desc, String filePath) {
		// There is no try block and the toast is made directly, so exceptions reach the caller and
		// the method has to run on the main thread.
		if (checkInstalled(context, "com.tencent.mm", CIRCLE_ACT_NAME)) {
			Intent intent = new Intent();
			ComponentName comp = new ComponentName("com.tencent.mm", CIRCLE_ACT_NAME);
			intent.setComponent(comp);
			intent.setAction(Intent.ACTION_SEND);
			intent.setType("image/*");
			intent.putExtra("Kdescription", desc);
			// getUriForFile maps the path to a content URI under this app's authority and throws
			// IllegalArgumentException if the path lies outside the provider's configured roots.
			intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + FILE_PROVIDER_PACKAGE_SUFFIX, new File(filePath)));
			// Grants the receiving activity temporary read access to that content URI.
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			context.startActivity(intent);
		} else {
			Toast.makeText(context, "您还没有安装微信！", Toast.LENGTH_SHORT).show();
		}
	}


	/**
	 * 分享单张图片到朋友的方法
	 * @param context
	 * @param image
	 */
	public static void shareSingleToFriend(Context context, String image) {
		if (checkInstalled(context, "com.tencent.mm", FRIEND_ACT_NAME)) {
			Intent intent = new Intent();
			ComponentName comp = new ComponentName("com.tencent.mm", FRIEND_ACT_NAME);
			intent.setComponent(comp);
			intent.setAction(Intent.ACTION_SEND);
			intent.setType("image/*");
			// A missing file shows a toast and returns before any activity is started.
			if (new File(image).exists()) {
				intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + FILE_PROVIDER_PACKAGE_SUFFIX, new File(image)));
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			} else {
				Toast.makeText(context, "文件不存在", Toast.LENGTH_SHORT).show();
				return;
			}
			context.startActivity(intent);
		} else {
			Toast.makeText(context, "您还没有安装微信！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 检查是否安装了，安装返回true  未安装返回false
	 * @param context
	 * @param packageName
	 * @param shareAct
	 * @return
	 */
	private static boolean checkInstalled(Context context, String packageName,
	                                      String shareAct) {
		// An explicit component intent resolves only when both the package and that activity
		// exist, so an empty list from queryIntentActivities means not installed.
		Intent intent = new Intent();
		intent.setClassName(packageName, shareAct);
		List<?> list = context.getPackageManager().queryIntentActivities(
				intent, 0);
		return (list.size() > 0);
	}
}
