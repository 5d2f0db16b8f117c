/*
 * Uses the same three-role split as step one. The presenter loads the section config by request
 * number and saves the step either finally or as a draft. Each outcome reaches the view through a
 * matching success or failure method. Payloads are typed Object, so the presenter, the model and
 * the view have to agree on the concrete classes themselves.
 */
package com.velvimex.socialdetection.checks.contract;

import android.content.Context;

import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonInitCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonSocialCallBack;

/**
 * Step two of an inspection: loading its sections, saving finally or as a draft.
 */
public interface SocialDetectionPhotoContract {

    interface View {
        void saveCloudPhotoInfoSuccess(Object data);

        void saveCloudPhotoInfoFailure(String msg);

        void saveCloudPhotoDraftInfoSuccess(Object data);

        void saveCloudPhotoDraftInfoFailuer(String msg);

        void getInitCloudDetectionConfigSuccess(Object data);

        void getInitCloudDetectionConfigFailure(String msg);
    }

    interface Presenter {
        void getInitCloudDetectionConfigPresenter(Context context, String requestNo);

        void saveCloudDetectionPresenter(Context context, Object object);

        void saveCloudDraftInfoPhotoPresenter(Context context, Object draftObject);
    }

    interface Model {
        /**
         * Each request has its own callback type: config loading uses ICommonInitCallBack, final
         * saves use ICommonDataCallBack and drafts use ICommonSocialCallBack.
         */
        void getInitCloudDetectionConfig(Context context, String reportCode, ICommonInitCallBack callBack);

        void saveCloudDetectionModel(Context context, Object param, ICommonDataCallBack callBack);

        void saveCloudDraftDetectionModel(Context context, Object param, ICommonSocialCallBack callBack);
    }
}
