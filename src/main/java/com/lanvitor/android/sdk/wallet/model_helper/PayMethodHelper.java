/*
 * Loads the payment methods for one business code and type, and hands them out with the user's
 * last chosen method moved to the front. startQueryPayMethodList rebuilds the shared list from the
 * server response and marks it for reordering. getPayMethodList then does the reordering at most
 * once per response and returns a copy. saveLastSelectPayMethod stores the choice through
 * SharedPrefHelper. The stored choice only changes the order after the next query, because the
 * flag stays off until a new response arrives.
 */
package com.lanvitor.android.sdk.wallet.model_helper;

import com.lanvitor.android.sdk.wallet.api.AbsCallback;
import com.lanvitor.android.sdk.wallet.data_storage.SharedPrefHelper;
import com.lanvitor.android.sdk.wallet.model_helper.items.PayMethodInfo;
import com.lanvitor.android.sdk.wallet.network.ServiceAccessor;
import com.lanvitor.android.sdk.wallet.network.response_data.PayMethodListDTO;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.ext.bean.StdResponse;

public final class PayMethodHelper {

    private final String mBusinessCode;
    private final String mBusinessType;
    /**
     * Replaced on each server response and reordered in place; callers only ever get copies of it.
     */
    private final List<PayMethodInfo> mList = new ArrayList<>();

    /**
     * Keeps its old value when a response carries no data.
     */
    private PayMethodListDTO.ExtraChannel mExtraChannel;

    /**
     * Starts true so the first read after construction also tries the reordering.
     */
    private boolean mNeedAdjustPayMethodSequence = true;

    public PayMethodHelper(String businessCode, String businessType) {
        mBusinessCode = businessCode;
        mBusinessType = businessType;
    }

    public String getBusinessType() {
        return mBusinessType;
    }

    public PayMethodListDTO.ExtraChannel getExtraChannel() {
        return mExtraChannel;
    }

    public List<PayMethodInfo> getPayMethodList() {
        adjustPayMethodSequence();
        // Returns a copy, so callers can't change the order or contents of mList.
        return new ArrayList<>(mList);
    }

    public void startQueryPayMethodList(final OnResultListener<Void> onResultListener,
                                        final OnChangedListener<PayMethodListDTO.ADChannel> adChannelOnChangedListener) {
        ServiceAccessor.getWalletSpayService().getPayMethodList(mBusinessCode, mBusinessType).enqueue(new AbsCallback<PayMethodListDTO>() {
            @Override
            public void onResponse(Call<StdResponse<PayMethodListDTO>> call, Response<StdResponse<PayMethodListDTO>> response) {
                super.onResponse(call, response);

                // Every response, even an empty one, allows one more reordering of the new list.
                mNeedAdjustPayMethodSequence = true;

                // Cleared before the data check, so a response with null data leaves the list
                // empty.
                mList.clear();

                PayMethodListDTO data = response.body().getData();
                if (data != null) {
                    mExtraChannel = data.extraChannel;
                }
                if (data != null && data.items != null) {
                    for (PayMethodListDTO.PayMethodDTO payMethodDTO : data.items) {
                        try {
                            // An item whose constructor throws is dropped, so the list can be
                            // shorter than data.items.
                            mList.add(new PayMethodInfo(payMethodDTO));
                        } catch (Exception ignored) {
                        }
                    }

                    // 广告信息
                    if (adChannelOnChangedListener != null) {
                        // The ad channel is passed only when the item list is non-null; null is
                        // given as the old value.
                        adChannelOnChangedListener.onChanged(null, data.adChannel);
                    }

                }
                if (onResultListener != null) {
                    // Success is reported for any response that reaches this method, including one
                    // with no items.
                    onResultListener.onSuccess(null);
                }

            }

            @Override
            public void onFailure(Call<StdResponse<PayMethodListDTO>> call, Throwable t) {
                if (onResultListener != null) {
                    onResultListener.onFailure(t);
                }
            }
        });

    }

    private void adjustPayMethodSequence() {

        if (!mNeedAdjustPayMethodSequence) {
            return;
        }

        // Cleared before the lookup, so a saved method that no longer matches is not searched
        // again until the next response.
        mNeedAdjustPayMethodSequence = false;

        final int index = getLastSelectPayMethod();
        if (index < 0) {
            return;
        }

        // 把最后一次选中的放到头部。注意：必须按照下面的逻辑
        // （把index对应的对象remove后，再add到index为0的位置）
        mList.add(0, mList.remove(index));

    }

    /**
     * Finds the saved method by PayMethodInfo.equals, which compares the id, name, title, intro
     * and both logo URLs. Returns -1 when nothing is saved or nothing matches.
     */
    private int getLastSelectPayMethod() {
        final PayMethodInfo lastPayMethod = SharedPrefHelper.getInstance().getLastPayMethod();
        if (lastPayMethod == null) {
            return -1;
        }

        final int size = mList.size();
        for (int i = 0; i < size; i++) {
            if (mList.get(i).equals(lastPayMethod)) {
                return i;
            }
        }

        return -1;

    }

    public void saveLastSelectPayMethod(PayMethodInfo payMethodInfo) {
        SharedPrefHelper.getInstance().setLastPayMethod(payMethodInfo);
    }


}
