/*
 * Splits the step into view, presenter and model. The presenter takes the form as a JSON object
 * and hands it to the model together with a callback. The outcome reaches the view through a
 * success or failure method, with one pair for the final save and one pair for the draft save.
 */
package com.velvimex.socialdetection.checks.contract;

import android.content.Context;

import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonSocialCallBack;

import org.json.JSONObject;

/**
 * Step one of an inspection: saving the basic information, finally or as a draft.
 */
public interface SocialDetectionContract {

    interface View {
        void saveCloudInfoSuccess(String data);

        void saveCloudInfoFailuer(String data);

        void saveCloudDraftInfoSuccess(String data);

        void saveCloudDraftInfoFailuer(String data);
    }

    interface Presenter {
        void saveCloudInfoPresenter(Context context, JSONObject jsonObject);

        void saveCloudDraftInfoPresenter(Context context, JSONObject jsonObject);
    }

    interface Model {
        /**
         * The final save reports through ICommonDataCallBack and the draft save through
         * ICommonSocialCallBack, so each save needs its own callback type.
         */
        void saveCloudInfoMode(Context context, JSONObject jsonObject, ICommonDataCallBack callBack);

        void saveCloudDraftInfoMode(Context context, JSONObject jsonObject, ICommonSocialCallBack callBack);
    }
}
