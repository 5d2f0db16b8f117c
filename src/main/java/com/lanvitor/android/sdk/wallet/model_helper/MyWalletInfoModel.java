/*
 * Keeps one process-wide copy of the user's wallet info, shared by every caller through
 * getInstance. On creation it loads the copy saved in SharedPrefHelper. If nothing was saved, it
 * falls back to MyWalletInfo.DEFAULT and starts a background refresh. startRefreshMyWalletInfo
 * asks the server for the info, then swaps in the new object and saves it, so getMyWalletInfo
 * returns the newest value.
 */
package com.lanvitor.android.sdk.wallet.model_helper;

import com.lanvitor.android.sdk.wallet.api.AbsCallback;
import com.lanvitor.android.sdk.wallet.data_storage.SharedPrefHelper;
import com.lanvitor.android.sdk.wallet.model_helper.items.MyWalletInfo;
import com.lanvitor.android.sdk.wallet.network.ServiceAccessor;
import com.lanvitor.android.sdk.wallet.network.response_data.MyWalletInfoDTO;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.ext.bean.StdResponse;

public final class MyWalletInfoModel {

    /**
     * Built eagerly when the class loads, so the constructor's storage read, and any refresh it
     * starts, happen on first use of this class.
     */
    private static final MyWalletInfoModel INSTANCE = new MyWalletInfoModel();

    public static MyWalletInfoModel getInstance() {
        return INSTANCE;
    }

    private MyWalletInfo mMyWalletInfo;

    private MyWalletInfoModel() {

        mMyWalletInfo = SharedPrefHelper.getInstance().getMyWalletInfo();

        if (mMyWalletInfo == null) {
            // DEFAULT stands in until the refresh succeeds, so getMyWalletInfo never returns null.
            mMyWalletInfo = MyWalletInfo.DEFAULT;
            startRefreshMyWalletInfo(null);
        }

    }

    /**
     * Asks the server for the wallet info. On success the in-memory info is replaced and written
     * back to storage; the listener, when given, hears either way.
     */
    public void startRefreshMyWalletInfo(final OnResultListener<MyWalletInfo> onResultListener) {
        ServiceAccessor.getWalletSpayService().getMyWalletInfo().enqueue(new AbsCallback<MyWalletInfoDTO>() {
            @Override
            public void onResponse(Call<StdResponse<MyWalletInfoDTO>> call, Response<StdResponse<MyWalletInfoDTO>> response) {
                super.onResponse(call, response);
                // A response with no data leaves the current info and storage unchanged.
                final MyWalletInfoDTO data = response.body().getData();
                if (data == null) {
                    if (onResultListener != null) {
                        onResultListener.onFailure(new IllegalStateException("wallet info missing"));
                    }
                    return;
                }
                // The new object starts with TYPE_WITNESS, so a wallet type set earlier on the old
                // object is not carried over.
                mMyWalletInfo = new MyWalletInfo(data);
                // Saving here means the next process start reads this value instead of DEFAULT and
                // skips the constructor's refresh.
                SharedPrefHelper.getInstance().setMyWalletInfo(mMyWalletInfo);
                if (onResultListener != null) {
                    onResultListener.onSuccess(mMyWalletInfo);
                }
            }

            @Override
            public void onFailure(Call<StdResponse<MyWalletInfoDTO>> call, Throwable t) {
                if (onResultListener != null) {
                    onResultListener.onFailure(t);
                }
            }
        });
    }



    public MyWalletInfo getMyWalletInfo() {
        return mMyWalletInfo;
    }


}
