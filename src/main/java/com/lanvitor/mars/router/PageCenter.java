/*
 * Builds router URLs that open detail and list pages in the mars_rn_business React Native module,
 * or an H5 page for car details. Each URL is OPEN_RN followed by a hand-built JSON props object.
 * The object starts with a route prefix from detailMap or listMap that ends in a comma, followed
 * by the parameter fields and a closing brace.
 */
package com.lanvitor.mars.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.mars.invoice.record.InvoiceRecordListActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面控制中心
 */
public class PageCenter {

	public static final String OPEN_RN = "mars://open/reactnative?module=mars_rn_business&props=";

	// 我的订单
	public static final String ORDER = "order";
	// 我的车商品
	public static final String CAR = "car";
	// 客户
	public static final String CUSTOMER = "customer";
	// 联系客户
	public static final String CONTACT = "contact";
	// 线索
	public static final String SEARCH_RECORD = "searchRecord";
	public static final String COMMON = "common";
	// 车辆评估
	public static final String ASSESSMENT = "assessment";

	/**
	 * Both maps are filled in the static blocks of Detail and List, so each stays null until its
	 * nested class is first loaded.
	 */
	public static Map<String, String> detailMap;
	public static Map<String, String> listMap;

	public static class Detail {
		static {
			PageCenter.detailMap = new HashMap<>();
			PageCenter.detailMap.put(ORDER, "{\"route\":\"/Order/OrderDetail\",");
			PageCenter.detailMap.put(CAR, "{\"route\":\"/ERP/Car/Detail\",");
			PageCenter.detailMap.put(CUSTOMER, "{\"route\":\"/CRM/Customer/Detail\",");
			PageCenter.detailMap.put(COMMON, "{\"route\":\"/Common/Detail\",");
			PageCenter.detailMap.put(ASSESSMENT, "{\"route\":\"/ERP/Assessment/Detail\",");
		}

		public static void open(Context context, final String objCode, final String recordId) {
			// 车商品详情使用H5页面
			if ("car".equals(objCode)) {
				HashMap<String, Object> nav = new HashMap<String, Object>() {{
					put("translucentMode", true);
					put("translucentStatusAndTitle", true);
					put("enable", false);
				}};

				// Car details open as an H5 page from the H5Page host, with recordId passed as
				// carId. The nav map sets translucent modes and enable false. This branch is taken
				// before the empty-objCode check.
				IntellijCall.create("jarvisWebview", "open")
					.put("url", SCConfig.with().getHostMap().get("H5Page") + "/projects/Mars_WEB/mars-h5-business/#/car/detail?carId=" + recordId)
					.put("nav", nav)
					.call(context);
			} else {
				if (TextUtils.isEmpty(objCode)) {
					return;
				}
				// Example: objCode order with recordId 12 gives OPEN_RN followed by
				// {"route":"/Order/OrderDetail","objCode":"order","recordId":"12"}. An unknown
				// objCode uses the common route but keeps its own objCode.
				IntellijCall.create(OPEN_RN + concatRoute(objCode) + concatParams(objCode, recordId))[0].call(context);
			}
		}

		private static String concatRoute(String objCode) {
			String route = PageCenter.detailMap.get(objCode);
			if (!TextUtils.isEmpty(route)) {
				return route;
			}
			return PageCenter.detailMap.get(COMMON);
		}

	}

	/**
	 * Ends the detail props object by inserting objCode and recordId verbatim between quotes, then
	 * adding the closing brace.
	 */
	private static String concatParams(String objCode, String recordId) {
		return "\"objCode\":\"" + objCode + "\","
			+ "\"recordId\":\"" + recordId + "\"}";
	}

	public static class List {
		static {
			PageCenter.listMap = new HashMap<>();
			PageCenter.listMap.put(ORDER, "{\"route\":\"/Order/List\",");
			PageCenter.listMap.put(CAR, "{\"route\":\"/ERP/Car/List\",");
			PageCenter.listMap.put(CUSTOMER, "{\"route\":\"/CRM/Customer/List\",");
			PageCenter.listMap.put(CONTACT, "{\"route\":\"/Other/contact/contactList\",");
			PageCenter.listMap.put(SEARCH_RECORD, "{\"route\":\"/SearchRecord/search_list\",");
			PageCenter.listMap.put(COMMON, "{\"route\":\"/Common/List\",");
			PageCenter.listMap.put(ASSESSMENT, "{\"route\":\"/ERP/Assessment/List\",");
		}

		/**
		 * 打开RN列表页
		 *
		 * @param element 用于搜索查询
		 * @param isNewView 是否开启新的列表
		 * @param type 列表类型
		 * @param withAction 附加动作
		 */
		public static void open(final Context context, final int callbackId, final String objCode,
														Map<String, String> element,
														  Boolean isNewView, String type, String withAction) {
			if (TextUtils.isEmpty(objCode)) {
				return;
			}

			// Only non-null options become props, so omitted options are absent from the JSON
			// rather than null.
			Map<String, Object> props = new HashMap<>();
			if (element != null) {
				props.put("element", element);
			}
			if (isNewView != null) {
				props.put("isNewView", isNewView);
			}
			if (type != null) {
				props.put("type", type);
			}
			if (withAction != null) {
				props.put("withAction", withAction);
			}
			String open_rn = OPEN_RN + concatRoute(objCode) + concatParams(props);
			// Drops the final character, always a trailing comma, and closes the object. For
			// example, objCode order with type x gives {"route":"/Order/List","type":"x"}. With no
			// props, the route's own comma is the one replaced.
			IntellijCall.create(open_rn.substring(0, open_rn.length() - 1) + "}")[0].call(context,
				result -> Router.invokeCallback(callbackId, result));
		}

		private static String concatRoute(String objCode) {
			String route = PageCenter.listMap.get(objCode);
			if (!TextUtils.isEmpty(route)) {
				return route;
			}

			// An unknown objCode uses the common list route and adds its objCode as an extra
			// field, keeping the trailing comma that open relies on.
			return PageCenter.listMap.get(COMMON) + "\"objCode\":\"" + objCode + "\",";
		}

	}

	private static String concatParams(Map<String, Object> params) {
		if (params.isEmpty()) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		// Booleans stay unquoted, and every field ends with a comma for open to trim.
		for (String key : params.keySet()) {
			// Each value is written as JSON: strings quoted, maps as objects.
			sb.append("\"").append(key).append("\":").append(new Gson().toJson(params.get(key))).append(",");
		}
		return sb.toString();
	}

	public static class OpenInvoiceRecordListActivity {
		public static void open(final Context context) {
			// Non-Activity contexts are ignored, and nothing opens.
			if (context instanceof Activity) {
				((Activity) context).startActivity(new Intent(context, InvoiceRecordListActivity.class));
			}
		}
	}

}
