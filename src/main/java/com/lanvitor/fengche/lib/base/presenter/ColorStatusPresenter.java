/*
 * Chooses which free-text input a color or status picker shows and loads its option list from the
 * ERP service. The constructor reads the entry type and the preselected dictionary code from the
 * Activity's intent and sets the input visibility at once, before loadDatas is called. The hosting
 * Activity must implement IColorStatus and receives the loading, success and error callbacks.
 */
package com.lanvitor.fengche.lib.base.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lanvitor.fengche.lib.base.interfaces.IColorStatus;
import com.lanvitor.fengche.lib.base.model.CarColorUserStatus;
import com.lanvitor.fengche.lib.base.retrofit.ResponseError;
import com.lanvitor.fengche.lib.base.retrofit.RetrofitFactory;
import com.lanvitor.fengche.lib.base.retrofit.StandRespS;
import com.lanvitor.fengche.lib.base.service.ColorUserStatusApi;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ColorStatusPresenter {
    private Context mContext;
    private IColorStatus mIColorStatus;
    private String mEnterType;
    private String mSelectCode;
    private ColorUserStatusApi mColorUserStatusService;

    /**
     * The context must be an Activity implementing IColorStatus; both casts throw otherwise.
     */
    public ColorStatusPresenter(Context context) {
        this.mContext = context;
        mIColorStatus = (IColorStatus) mContext;
        mEnterType = ((Activity) context).getIntent().getStringExtra("activity_enter_type");
        mSelectCode = ((Activity) context).getIntent().getStringExtra("dict_code");
        initNote();
    }

    /**
     * Picks the input by entry type. The user-defined status type always shows the status input.
     * The exterior and interior color types show the color input only for their own code, "16" and
     * "6" respectively, and hide it otherwise. Any other entry type leaves the inputs untouched.
     */
    private void initNote() {
        if (TextUtils.equals(mEnterType, "ENTER_TYPE_USER_DEFINE_STATUS")) {
            mIColorStatus.showStatusInput();
        } else if (TextUtils.equals(mEnterType, "ENTER_TYPE_COLOR") || TextUtils.equals(mEnterType, "ENTER_TYPE_RN_COLOR")) {
            if (TextUtils.equals(mSelectCode, "16")) {
                //其他
                mIColorStatus.showColorInput();
            } else {
                mIColorStatus.hideInput();
            }
        } else if (TextUtils.equals(mEnterType, "ENTER_TYPE_INTERIOR_COLOR") || TextUtils.equals(mEnterType, "ENTER_TYPE_RN_INTERIOR_COLOR")) {
            if (TextUtils.equals(mSelectCode, "6")) {
                //其他
                mIColorStatus.showColorInput();
            } else {
                mIColorStatus.hideInput();
            }
        }
    }

    /**
     * The loading state is shown before the request, and the whole response goes to onSuccess for
     * the view to unpack.
     */
    public void loadDatas(String id) {
        mIColorStatus.showLoading();
        mColorUserStatusService = RetrofitFactory.getErpInstance().create(ColorUserStatusApi.class);
        Call<StandRespS<List<CarColorUserStatus>>> callColorUserStatus = mColorUserStatusService.getColorUserStatusList(id);
        callColorUserStatus.enqueue(new Callback<StandRespS<List<CarColorUserStatus>>>() {
            @Override
            public void onResponse(Call<StandRespS<List<CarColorUserStatus>>> call, Response<StandRespS<List<CarColorUserStatus>>> response) {
                ResponseError e = StandRespS.parseResponse(response);
                // An error result shows the error, as a failed request does.
                if (e == null) {
                    mIColorStatus.onSuccess(response);
                } else {
                    mIColorStatus.showError();
                }
            }

            @Override
            public void onFailure(Call<StandRespS<List<CarColorUserStatus>>> call, Throwable t) {
                mIColorStatus.showError();
            }
        });
    }
}
