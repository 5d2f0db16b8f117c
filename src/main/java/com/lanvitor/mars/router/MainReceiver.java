/*
 * Handles router calls about the signed-in user and answers them through Router.invokeCallback
 * with small result maps. Login and update parse a user JSON string with the shared Gson, add the
 * JPush registration id, and store user and token in AppSession before re-initialising tracking.
 * Login first wipes the previous session through preLogoutSuccess, then starts the home screen and
 * finishes the caller. Logout runs the same wipe, reloads plugins and hands off to the H5 login
 * page. Several methods cast the Context to Activity, so they must be called with one.
 */
package com.lanvitor.mars.router;

import android.app.Activity;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.android.sdk.dataupload2.collect.InformationCollector;
import com.lanvitor.android.sdk.dfc.popwindow.PopWindowSDK;
import com.lanvitor.android.sdk.network.NetworkSdk;
import com.lanvitor.android.sdk.sccdevice.DeviceInfoCollector;
import com.lanvitor.android.utils.GlobalPool;
import com.lanvitor.fengche.fcnetwork.res.ResponseError;
import com.lanvitor.fengche.fcnetwork.res.StandSCallback;
import com.lanvitor.fengche.sdk.io.CacheDataUtil;
import com.lanvitor.mars.App;
import com.lanvitor.mars.api.DanubeTenantWebApi;
import com.lanvitor.mars.api.LoginTraceApi;
import com.lanvitor.mars.appsession.AppSession;
import com.lanvitor.mars.appsession.dao.DanubeTenantWebAccountInfoDAO;
import com.lanvitor.mars.appsession.dao.UserDAO;
import com.lanvitor.mars.ui.MainActivity;
import com.lanvitor.mars.utils.AppUtil;
import com.lanvitor.mars.utils.ClearWebVCacheUtils;
import com.lanvitor.mars.utils.ExternalBrowserJumpUtils;
import com.lanvitor.mars.utils.GreyRouterPlugin;
import com.lanvitor.sysmsglib.SysMsgSdk;

import java.util.HashMap;
import java.util.Map;

/**
 * 主页面通知
 */
public class MainReceiver {
	/**
	 * Carries a target tab index and optional string parameters. params is never null: the second
	 * constructor copies entries into the pre-made map, and a null argument leaves it empty.
	 */
	public final static class SwitchTabEvent {
		public int index;
		public Map<String, String> params = new HashMap<>();

		public SwitchTabEvent(int index) {
			this.index = index;
		}

		public SwitchTabEvent(int index, Map<String, String> params) {
			this.index = index;
			if (params != null) {
				this.params.putAll(params);
			}
		}
	}

	/**
	 * 更新用户信息
	 */
	public static void updateUser(final Context context, final int callbackId, String userDAOJson) {
		// Strips the two-character text sequences backslash-n and backslash-r, not real line
		// breaks, from the incoming JSON before Gson parses it.
		String format = userDAOJson.replace("\\n", "").replace("\\r", "").replace("\\n\\r", "").replace("\\r\\n", "");
		// Gson comes from the shared GlobalPool group; malformed JSON makes fromJson throw before
		// anything is stored.
		UserDAO user = GlobalPool.defaultGroup().get(Gson.class).fromJson(format, UserDAO.class);
		user.setJpushId(JPushInterface.getRegistrationID(context));
		AppSession.getInstance().putUser(user);
		AppSession.getInstance().putToken(user.getToken());

		App.getInstance().initMobStatExtraInfo();
		App.getInstance().initAllTrackLogin();

		// Reports success once the steps above have returned; there is no failure result.
		Map<String, Object> result = new HashMap<>();
		result.put("success", true);
		Router.invokeCallback(callbackId, result);
	}

	/**
	 * 刷新用户信息
	 */
	public static void refreshUserAccountInfo(final Context context, final int callbackId) {
		// Fetches account info from the host registered under "border". On success, only resources
		// and tools are copied onto the current session user, and the whole user is then returned
		// through getUserInfo. On failure the callback is never invoked.
		NetworkSdk.newRetrofit(SCConfig.with().getHostMap().get("border")).create(DanubeTenantWebApi.class).getAccountInfo().enqueue(new StandSCallback<DanubeTenantWebAccountInfoDAO>() {
			@Override
			protected void onSuccess(DanubeTenantWebAccountInfoDAO response) {

				AppSession.getInstance().getUser().setResources(response.getResources());
				AppSession.getInstance().getUser().setTools(response.getTools());

				getUserInfo(context, callbackId);
			}

			@Override
			protected void onFailed(ResponseError error) {
			}
		});


	}

	/**
	 * 获取用户信息
	 */
	public static void getUserInfo(Context context, int callbackId) {
		Map<String, Object> result = new HashMap<>();
		result.put("user", AppSession.getInstance().getUser());
		Router.invokeCallback(callbackId, result);
	}

	/**
	 * 登录成功
	 */
	public static void loginSuccess(Context context, int routerCallbackRequestCode, String userDAOJson) {
		// Clears the previous session's plugins, tracking, caches and token first, so the new user
		// and token below go into a fresh session.
		preLogoutSuccess(context);
		String format = userDAOJson.replace("\\n", "").replace("\\r", "").replace("\\n\\r", "").replace("\\r\\n", "");
		UserDAO user = GlobalPool.defaultGroup().get(Gson.class).fromJson(format, UserDAO.class);
		// 保存JpushId
		String registrationID = JPushInterface.getRegistrationID(context);
		user.setJpushId(registrationID);
		AppSession.getInstance().putUser(user);

		AppSession.getInstance().putToken(user.getToken());

		// 查询首页弹框列表
		PopWindowSDK.queryData();

		App.getInstance().initMobStatExtraInfo();
		App.getInstance().initAllTrackLogin();

		// 刷新消息中心的APP Key
		SysMsgSdk.register(registrationID, AppUtil.readMetaValue("APP_KEY_ALIAS"));

		App.getInstance().initMatadorTradeSdk();
		// 登录设备上报
		loginDeviceReport(context);
		//登录成功，重新拉取插件列表
		GreyRouterPlugin.reloadProjects();

		//跳转到外链指定的主页
		if (ExternalBrowserJumpUtils.uri != null) {
			// When an external link opened the app, its query string is forwarded to MainActivity;
			// otherwise the plain re-login intent is used. The context is then cast to Activity
			// and finished.
			context.startActivity(MainActivity.newIntentWithSplashWhenReLogin(context, ExternalBrowserJumpUtils.uri.getQuery()));
		} else {
			context.startActivity(MainActivity.newIntentWhenReLogin(context));
		}

		((Activity) context).finish();
	}

	/**
	 * Marks LoginTraceApi as logged in, then posts the device id, model, OS name and a fixed
	 * version string. Success and failure are both ignored, so the report never affects login.
	 */
	private static void loginDeviceReport(Context context) {
		// 标记已登录
		LoginTraceApi.Impl.isLogin = true;
		Map<String, Object> params = new HashMap<>();
		params.put("deviceId", InformationCollector.getInstance().getDeviceId(context));
		params.put("deviceName", DeviceInfoCollector.getDeviceModel());
		params.put("deviceType", DeviceInfoCollector.getOsName());
		params.put("version", "2.7.2");
		LoginTraceApi.Impl.create().loginDeviceReport(params).enqueue(new StandSCallback<Object>() {
			@Override
			protected void onSuccess(Object o) {

			}

			@Override
			protected void onFailed(ResponseError error) {

			}
		});
	}

	/**
	 * 获取手机信息
	 */
	public static void getBaseInfo(Context context, int callbackId) {
		// Answers with the push id, a fixed pushType of android, the version stored in app
		// preferences (empty string if absent) and the device name.
		String jpushId = JPushInterface.getRegistrationID(context);
		Map<String, Object> result = new HashMap<>();
		result.put("jpushId", jpushId);
		result.put("pushType", "android");
		result.put("version", AppSession.getInstance().getSpfApp().get("version", ""));
		result.put("deviceName", AppSession.getInstance().getDeviceName());
		Router.invokeCallback(callbackId, result);
	}

	/**
	 * Teardown shared by login and logout: it drops the cached plugin list, ends tracking, logs
	 * out the session, and clears popup data, memory and WebView caches. Finally it clears the
	 * user token through the cypUserToken router module.
	 */
	private static void preLogoutSuccess(Context context) {
		//删除缓存的插件列表信息
		GreyRouterPlugin.clearProjects();

		App.getInstance().initAllTrackLogout();

		AppSession.getInstance().logout();

		PopWindowSDK.clearData();
		CacheDataUtil.clearMemoryCache();

		// 清除WebView缓存
		ClearWebVCacheUtils.clearWebViewCache(context);

		//登出清除token
		IntellijCall.create("cypUserToken", "clear").call(context);
	}

	/**
	 * 退出登录成功
	 */
	public static void logoutSuccess(Context context, int routerCallbackRequestCode) {
		preLogoutSuccess(context);

		// Plugins are reloaded after the wipe. The Activity is finished before the H5 login page
		// is opened from the same context.
		GreyRouterPlugin.reloadProjects();

		((Activity) context).finish();

		String completeUrl = "routeType=jarvis-local&module=h5_lanvitor_26124&host=" + ExternalBrowserJumpUtils.getLoginHost()
				+ "&path=" + "/projects/Mars_WEB/web-app-mars-h5-login/";

		ExternalBrowserJumpUtils.handleExternalJump(context,completeUrl);


	}

	/**
	 * 重新登录
	 */
	public static void reLogin(Context context, int routerCallbackRequestCode) {
		// Behaves exactly like logoutSuccess.
		logoutSuccess(context, routerCallbackRequestCode);
	}

	/**
	 * 查看通知状态
	 */
	public static void getSysnNotifyStatus(Context context, int callbackId) {
		// Reports whether notifications are enabled for this app, as read through
		// NotificationManagerCompat.
		NotificationManagerCompat manager = NotificationManagerCompat.from(context);
		boolean isOpened = manager.areNotificationsEnabled();
		Map<String, Object> result = new HashMap<>();
		result.put("isOpened", isOpened);
		Router.invokeCallback(callbackId, result);
	}

	/**
	 * 注销消息中心
	 */
	public static void unregisterPushCenter(Context context, int callbackId) {
		// Unregisters the current push id from the message center; unlike the other methods, it
		// sends nothing back to callbackId.
		SysMsgSdk.unregister(JPushInterface.getRegistrationID(context), AppUtil.readMetaValue("APP_KEY_ALIAS"));
	}

}
