package com.lanvitor.android.sdk.wallet.model_helper;

import com.lanvitor.android.sdk.wallet.data_storage.SharedPrefHelper;
import com.lanvitor.android.sdk.wallet.model_helper.items.MyWalletInfo;

/**
 * Process-wide holder of the wallet info, created eagerly when the class loads.
 */
public final class MyWalletInfoModel {

    private static final MyWalletInfoModel INSTANCE = new MyWalletInfoModel();

    public static MyWalletInfoModel getInstance() {
        return INSTANCE;
    }

    private MyWalletInfo mMyWalletInfo;

    private MyWalletInfoModel() {

        final  MyWalletInfo myWalletInfo = SharedPrefHelper.getInstance().getMyWalletInfo();
        mMyWalletInfo = myWalletInfo;

        // With nothing stored, a refresh runs at construction, so getMyWalletInfo never returns
        // null. The request header code in ServiceAccessor reads it without a null check.
        if (mMyWalletInfo == null) {
            mMyWalletInfo = MyWalletInfo.DEFAULT;
            startRefreshMyWalletInfo(null);
        }

    }

    /**
     * The listener is never invoked. The in-memory info is replaced and written back to storage.
     */
    public void startRefreshMyWalletInfo(final OnResultListener<MyWalletInfo> onResultListener) {
        // No request is made; a fresh default info is stored instead.
        mMyWalletInfo = new MyWalletInfo();
        SharedPrefHelper.getInstance().setMyWalletInfo(mMyWalletInfo);

    }



    public MyWalletInfo getMyWalletInfo() {
        return mMyWalletInfo;
    }


}
