package com.velvimex.socialdetection.basecomponents.interfaces;

import android.graphics.Bitmap;
import android.view.View;

import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.bean.CarValuationStatusBean;
import com.velvimex.socialdetection.checks.bean.DaLanviTorDrivingLicenseOcrBean;
import com.velvimex.socialdetection.checks.bean.RegistrationOcrBean;
import com.velvimex.socialdetection.checks.bean.ShowCloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.bean.SkuBean;
import com.velvimex.socialdetection.checks.bean.ValuationInfoBean;

import java.util.HashMap;
import java.util.List;

/**
 * Groups the callback interfaces that screens and requests use to return results, so implementers
 * pick one by its method names. Most pair a success method that takes a result with a failure
 * method that takes a message string. Some take fixed bean types instead of the generic parameter,
 * and a few have only one method. As members of an interface, the nested interfaces are all public
 * and static, whether or not they are marked.
 */
public interface InterfaceManage {

    /**
     * 回调的接口
     * @param <T>
     */
    public interface ICallBack<T> {
        /**
         * 成功
         */
        public void onCallBackSuccess(T t);
        /**
         * 失败
         */
        public void onCallBackFailure(String msg);


    }
    /**
     * 详情页面 车源的接口
     * @param <T>
     */
    public interface ICallBackBigcicleLiuPaiResult<T> {
        /**
         * 请求成功
         */
        public void onCallBackBigcicleLiuPaiResultSuccess(T t);
        /**
         * 请求失败
         */
        public void onCallBackBigcicleLiuPaiResultFailure(String msg);
    }


    /**
     * 检测详情页面 车源的接口
     * @param <T>
     */
    public interface ICallBackResult<T> {
        /**
         * 请求成功
         */
        public void onCallBackResultSuccess(T t);
        /**
         * 请求失败
         */
        public void onCallBackResultFailure(String msg);
    }

    /**
     * 选择检测车辆 验证车辆信息是否正常
     * @param <T>
     */
    public interface ICallBackCode<T> {
        /**
         * 请求成功
         */
        public void onCodeSuccess(T t);
        /**
         * 请求失败
         */
        public void onCodeFailure(String msg);


    }

    /**
     * 检测车辆的车源接口
     * @param <T>
     */
    public interface ICallBackCarSource<T> {
        /**
         * 请求成功
         */
        public void onSuccessCarSourceResult(T t);
        /**
         * 请求失败
         */
        public void onFailureCarSourceResult(String msg);


    }
    /**
     * 查閱車辆的車源标签的接口
     * @param <T>
     */
    public interface ICallBackCarSourcelabel<T> {
        /**
         * 请求成功
         */
        public void onSuccessCarSourcelabelResult(T t);
        /**
         * 请求失败
         */
        public void onFailureCarSourcelabelResult(String msg);
    }


    /***
     * 检测车辆的 图片上传接口 （行驶证回调接口）
     */
    interface ICallBackUploadOcrImg<T> {
        /**
         * 请求成功
         */
        void onSuccessUploadOcrImg(DaLanviTorDrivingLicenseOcrBean login);

        /**
         * 请求失败
         */
        void onFailureUploadOcrImg(String msg);
    }

    /***
     * 图片上传接口
     */
    interface ICallBackUploadBodyCard<T> {
        /**
         * 请求成功
         */
        void onSuccessUploadBodyCard(T login);

        /**
         * 请求失败
         */
        void onFailureUploadBodyCard(String msg);
    }

    /***
     * 登记表扫描上传 （登记证回调接口）
     */
    interface ICallBackUploadRegistration<T> {
        /**
         * 请求成功
         */
        void onSuccessUploadRegistration(RegistrationOcrBean login);

        /**
         * 请求失败
         */
        void onFailureUploadRegistration(String msg);
    }

    /**查询未登陆的草稿箱功能接口*/
    interface ICallBackQueryDraftData<T> {
        /**
         * 请求成功
         */
        void onSuccessQueryDraftData(List<HashMap<String, Object>> mapList);

        /**
         * 请求失败
         */
        void onFailed(String s);
    }

    /**相册集合列表回调接口*/
    interface ICallBackCameraPhotoList {
        /**
         * There is only this one method, so implementers get no separate failure call. The list
         * and the int are delivered together in a single call.
         */
        void onCameraList(List<CameraBean> filePathList, int position);
    }

    /**
     * 订单详情 登录的接口
     * @param <T>
     */
    public interface ICallBackLogin<T> {
        /**
         * 请求成功
         */
        public void onLoginSuccess(T t);
        /**
         * 请求失败
         */
        public void onLoginFailure(int typ, String msg);
    }

    /**
     * Both values arrive as strings, and there is no failure method, so an error cannot be
     * reported through this interface.
     */
    interface CallBackUpdateImageResult {
        void getCallBackUpdateImageResult(String filePathUrl, String time);
    }

    /**
     * 选择照片的返回值
     */
    interface CallBackSelectPhotoResult {
        /**
         * Success delivers both the decoded bitmap and its file path, so implementers need not
         * decode the file again.
         */
        void onCallBackSelectPhotoResult(Bitmap bitmap, String imgPath);

        /**
         * Failure carries only a text message, with no error code.
         */
        void onFailure(String result);
    }

    /**
     * 压缩图片的回调
     */
    public interface CallBackCommon {
        /**
         * The parameter is a plain Object, so implementers must cast it to the type the caller
         * sends.
         */
        void getCallBackCommon(Object objJsonData);
    }

    /**
     * 这是用于recyclereview 的item点击事件监听拟定义的接口
     */
    public interface OnItemClickListener {

        /**
         * Gives the clicked view together with its position, so one listener can serve every item
         * in a list.
         */
        void onItemClickListener(View v, int position);
    }

    /**
     * 详情页面改变view使用的回调
     */
    public interface CallBackView {

        /**
         * Receives the view to be changed, not the data behind it.
         */
        void getCallBackView(View v);
    }



    /**
     * 估值计算反馈回调
     */
    public interface CallBackValuationInfo {
        /**
         * This has the same parameter type as CallBackValuationQueryList but a different method
         * name, so an implementation of one cannot stand in for the other.
         */
        void getCallBackValuationInfo(ValuationInfoBean.DataBean dataBean);
    }

    /**
     * 估值汇总计算查询列表
     */
    public interface CallBackValuationQueryList {
        void getCallBackValuationQueryList(ValuationInfoBean.DataBean dataBean);
    }


    /**
     * 对车辆检测完成,上传图片时,回调接口,处理上传进度等问题
     */
    public interface UICallBack {

        /**
         * The int code and the Object are both left to the caller to define, so implementers must
         * know which values that caller sends.
         */
        void onResponse(int code, Object obj);
    }


    /**
     * 根据条码获取sku
     */

    public interface CallBackSku {
        /**
         * Success passes the DataBean nested in SkuBean directly rather than a generic type.
         */
        void onCallBackSkuSuccess(SkuBean.DataBean dataBean);

        void onCallBackSkuFailure(String skuMsg);
    }

    /**
     * 查询当前车辆是否 查询过报告
     */

    public interface CallBackReportInfo {
        /**
         * Uses the same DataBean type as CallBackShowCloudDetection, so both queries return
         * results in one shape.
         */
        void onCallBackReportInfoSuccess(ShowCloudDetectionInfoBean.DataBean dataBean);

        void onCallBackReportInfoFailure(String skuMsg);
    }

    /**
     * 查询当前车辆是否 需要 云识别处理
     */

    public interface CallBackShowCloudDetection {
        void onCallBackShowCloudDetection(ShowCloudDetectionInfoBean.DataBean dataBean);

        /**
         * The parameter name says sku, but the parameter carries this query's failure message.
         */
        void onCallBackShowCloudDetectionFailure(String skuMsg);
    }

    /**
     * 首次更新 检测的相关数据 回调接口
     */

    public interface CallBackSaveCloudDetection {
        /**
         * Success returns a plain string, not a bean.
         */
        void onCallBackSaveCloudDetection(String skuMsg);

        /**
         * Failure is reported here as a separate message, unlike CallBackUpLoadDetectionData,
         * which has only a success method.
         */
        void onFailure(String failureMsg);
    }

    /**
     * 再次更新 检测的相关数据 回调接口
     */

    public interface CallBackUpLoadDetectionData {
        /**
         * The only method here is the success call, so a failed update cannot be reported through
         * this interface.
         */
        void onCallBackUpLoadDetectionData(String skuMsg);

    }


    /**
     * 查询车辆估值状态
     */

    interface CallBackCarValuationStatus {
        /**
         * Written without the public modifier, but as an interface member it is public anyway.
         */
        void onCallBackCarValuationStatusSuccess(CarValuationStatusBean.DataBean dataBean);

        /**
         * Failure carries only a message, following the same pattern as most interfaces in this
         * group.
         */
        void onCallBackCarValuationStatusFailure(String failureMsg);
    }

}
