/*
 * Registers a routed "open" entry on the nested class PageCenter.OpenInvoiceRecordListActivity.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.mars.router.PageCenter;

import java.util.List;
import java.util.Map;

class RouteModules$$InvoiceRecordList extends BaseModule {
	@Override
	protected void onAddMethods(List<MethodInfo> methods) {
		// The ParamInfo array is empty, so the Context under the null key is the only value invoke
		// reads before calling open.
		methods.add(new MethodInfo(this,
			PageCenter.OpenInvoiceRecordListActivity.class,
			false,
			void.class,
			"open",
			new MethodInfo.ParamInfo[] {
			}) {
			@Override
			public Object invoke(Map<String, Object> params) {
				PageCenter.OpenInvoiceRecordListActivity.open(
						(Context) params.get(null)
				);
				return void.class;
			}
		});
	}
}
