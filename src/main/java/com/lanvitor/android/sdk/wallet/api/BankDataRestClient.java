/*
 * Fetches a bank's provinces, a province's cities and a city's branches, each read as a list of
 * Option, by posting bank_id and at most one filter to the same server MobilePayResClient uses.
 */
package com.lanvitor.android.sdk.wallet.api;

import android.content.Context;

import com.lanvitor.android.sdk.wallet.api.model.ListResult;
import com.lanvitor.android.sdk.wallet.api.model.Option;

import java.util.HashMap;
import java.util.Map;

/**
 * Where a bank has branches: its provinces, their cities, and the branches in a city, as options.
 */
public class BankDataRestClient extends AbstractRestClient {
    /**
     * One shared instance; getInstance ignores the context it is given.
     */
    private static final BankDataRestClient INSTANCE = new BankDataRestClient();

    public static BankDataRestClient getInstance(Context context) {
        return INSTANCE;
    }

    @Override
    protected String getBaseUrl() {
        // Reading MobilePayResClient's URL keeps both clients on the same selected server.
        return MobilePayResClient.getInstance().getBaseUrl();
    }

    private void options(Context context, String path, String bankId, String key, String value, ResponseCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("bank_id", bankId);
        // A null key sends only bank_id; a key with a null value is dropped later by post.
        if (key != null) {
            params.put(key, value);
        }
        post(context, path, params, new ListResult<>(new Option()), callBack);
    }

    public void getProvinceByBank(Context context, String bankId, ResponseCallBack callBack) {
        options(context, "/mobile/bank_data/provinces", bankId, null, null, callBack);
    }

    public void getCityByBankProvince(Context context, String bankId, String province, ResponseCallBack callBack) {
        options(context, "/mobile/bank_data/cities", bankId, "province", province, callBack);
    }

    public void getBranchByBankCity(Context context, String bankId, String city, ResponseCallBack callBack) {
        options(context, "/mobile/bank_data/branches", bankId, "city", city, callBack);
    }
}
