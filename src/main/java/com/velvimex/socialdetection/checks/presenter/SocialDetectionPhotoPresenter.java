/*
 * Forwards photo-step requests to a SocialDetectionInitSavePhotoModel and relays its answers to
 * the attached view. Each request passes this presenter as the callback, so results come back
 * through three callback pairs: onInit* for the detection config, on* for a normal save and
 * onDraft* for a draft save. Whichever request runs first creates the model, and all later
 * requests reuse that same instance.
 */
package com.velvimex.socialdetection.checks.presenter;

import android.content.Context;

import com.velvimex.socialdetection.basecomponents.basemvp.CYPBasePresenter;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonInitCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonSocialCallBack;
import com.velvimex.socialdetection.checks.contract.SocialDetectionPhotoContract;
import com.velvimex.socialdetection.checks.model.SocialDetectionInitSavePhotoModel;

public class SocialDetectionPhotoPresenter extends CYPBasePresenter<SocialDetectionPhotoContract.View> implements SocialDetectionPhotoContract.Presenter, ICommonDataCallBack, ICommonSocialCallBack, ICommonInitCallBack {


    /**
     * Created on first use by any of the three request methods and kept for the presenter's
     * lifetime, so every call goes through one model.
     */
    private SocialDetectionPhotoContract.Model model;
    private Context context;

    public SocialDetectionPhotoPresenter(Context context) {
        this.context = context;
    }

    /**
     * Result of saveCloudDetectionPresenter; the payload reaches the view unchanged.
     */
    @Override
    public void onSuccess(Object object) {
        mView.saveCloudPhotoInfoSuccess(object);
    }

    @Override
    public void onFailure(String tipMsg, Exception ex) {
        mView.saveCloudPhotoInfoFailure(tipMsg);
    }

    @Override
    public void getInitCloudDetectionConfigPresenter(Context context, String requestNo) {
        if (model == null)
            model = new SocialDetectionInitSavePhotoModel();
        model.getInitCloudDetectionConfig(context, requestNo, this);
    }


    @Override
    public void saveCloudDetectionPresenter(Context context, Object object) {
        if (model == null)
            model = new SocialDetectionInitSavePhotoModel();
        model.saveCloudDetectionModel(context, object, this);
    }

    @Override
    public void saveCloudDraftInfoPhotoPresenter(Context context, Object draftObject) {
        if (model == null) {
            model = new SocialDetectionInitSavePhotoModel();
        }
        model.saveCloudDraftDetectionModel(context, draftObject, this);
    }

    @Override
    public void onDraftSuccess(Object object) {
        mView.saveCloudPhotoDraftInfoSuccess(object);
    }

    /**
     * The exception is dropped here; only the tip message reaches the view.
     */
    @Override
    public void onDraftFailure(String tipMsg, Exception ex) {
        mView.saveCloudPhotoDraftInfoFailuer(tipMsg);
    }


    @Override
    public void onInitSuccess(Object object) {
        mView.getInitCloudDetectionConfigSuccess(object);
    }

    @Override
    public void onInitFailure(String tipMsg, Exception ex) {
        mView.getInitCloudDetectionConfigFailure(tipMsg);
    }
}
