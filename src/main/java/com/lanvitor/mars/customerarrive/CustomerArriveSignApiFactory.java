/*
 * Builds a new CustomerArriveSignApi on every create call, with nothing cached, from the SDK's
 * Retrofit setup aimed at the host configured under "huaguo" with a slash appended.
 */
package com.lanvitor.mars.customerarrive;

import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.android.sdk.network.NetworkSdk;
import com.lanvitor.android.sdk.sdkbase.BaseUrlSelector;

import retrofit2.Retrofit;

public final class CustomerArriveSignApiFactory {
	
	private CustomerArriveSignApiFactory() { }
	
	public static CustomerArriveSignApi create() {
		String baseUrl = SCConfig.with().getHostMap().get("huaguo") + "/";
		BaseUrlSelector baseUrlSelector = new BaseUrlSelector.Builder().setCustomUrl(baseUrl).build();
		Retrofit retrofit = NetworkSdk.newRetrofit(baseUrlSelector);
		return retrofit.create(CustomerArriveSignApi.class);
	}
}
