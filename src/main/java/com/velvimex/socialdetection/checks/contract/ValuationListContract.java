/*
 * Splits the valuation form into view, presenter and model. The presenter requests the form by
 * sale code and the view shows it. The presenter also checks and uploads the form's photos and
 * specification data, saves the form with a URL entity and queries it with a JSON string. Loading
 * and querying answer through dedicated InterfaceManage callbacks; saving answers through
 * ICommonDataCallBack.
 */
package com.velvimex.socialdetection.checks.contract;

import android.content.Context;

import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.businesscomponents.api.URLBuilder;
import com.velvimex.socialdetection.checks.bean.ValuationInfoBean;

/**
 * The valuation form: load it, upload its photos, save and query it.
 */
public interface ValuationListContract {

    interface View {
        void showValuationInfo(ValuationInfoBean.DataBean dataBean);

        void showQueryValuationList(ValuationInfoBean.DataBean dataBean);

        void upLoadForm();

        void upLoadResult();

        void scanDirvingLicense();
    }

    interface Presenter {
        void sendValuationInfo(Context context, String saleCode);

        /**
         * This is the only presenter method that returns a value, so it answers synchronously on
         * the data it is given.
         */
        boolean checkPhotoStatus(ValuationInfoBean.DataBean dataBean);

        void upLoadSpecify(ValuationInfoBean.DataBean dataBean);

        void upLoadPhoto(ValuationInfoBean.DataBean dataBean);

        void saveValuationListPresenter(Context context, URLBuilder.SaveValuationListURLEntity urlEntity);

        void queryValuationListPresenter(Context context, String json);
    }

    interface Model {
        void requestValuationInfo(Context context, String saleCode, InterfaceManage.CallBackValuationInfo callBack);

        void saveValuationListMode(Context context, URLBuilder.SaveValuationListURLEntity urlEntity, ICommonDataCallBack callBack);

        void queryValuationListMode(Context context, String json, InterfaceManage.CallBackValuationQueryList callBack);
    }
}
