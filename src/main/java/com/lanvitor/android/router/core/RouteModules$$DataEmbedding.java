package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.sdk.mobstat.lib.DataEmbeddingRouter;

import java.util.List;
import java.util.Map;

/**
 * Registers "open", which records a business event through DataEmbeddingRouter.open; "vals" is a
 * JSON object text or a map.
 */
class RouteModules$$DataEmbedding extends BaseModule {
	@Override
	protected void onAddMethods(List<MethodInfo> methods) {
		methods.add(new MethodInfo(this,
			DataEmbeddingRouter.class,
			false,
			void.class,
			"open",
			new MethodInfo.ParamInfo[] {
				new MethodInfo.ParamInfo("typeId", String.class, false),
				new MethodInfo.ParamInfo("vals", Object.class, true),
			}) {
			@Override
			public Object invoke(Map<String, Object> params) {
				DataEmbeddingRouter.open(
						(Context) params.get(null),
						(String) params.get("typeId"),
						params.get("vals")
				);
				return void.class;
			}
		});
	}
}
