/*
 * Converts between the cloud detection's additional-photo items and the CameraBean objects used by
 * the photo screens, in both directions. additionalTypeListItemBeanToCameraBean copies each item's
 * paths, descriptions, defect data and check items into a new CameraBean with an empty point list
 * and fixed feature flags. cameraBeanToAdditionalTypeListItemBean goes the other way, keeps only
 * beans that have a local or network photo, and calls getaxislist to turn each bean's marker
 * points into screen-relative coordinates. The two are not exact inverses: the reverse sets no
 * photo description or photo code, and the forward direction does not rebuild points from the axis
 * list.
 */
package com.velvimex.socialdetection.checks.utils;

import android.content.Context;
import android.text.TextUtils;

import com.velvimex.socialdetection.basecomponents.utils.DeviceUtils;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.bean.CheckGetPhotoDefectFullInfoBean;
import com.velvimex.socialdetection.checks.bean.CloudAddDefectDataBean;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;

import java.util.ArrayList;
import java.util.List;

public class JumpSeePhotoJsonUtils {

    /**
     * CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean 转 CameraBean
     */
    public static List<CameraBean> additionalTypeListItemBeanToCameraBean(String reportCode, ArrayList<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> additionalTypeListItem, int gridPosition) {
        // The result is never null; a null or empty input gives an empty list, so callers can
        // iterate without checking.
        List<CameraBean> mCameraBeanList = new ArrayList<>();

        if (additionalTypeListItem != null && additionalTypeListItem.size() > 0) {
            for (int i1 = 0; i1 < additionalTypeListItem.size(); i1++) {
                ArrayList<CheckGetPhotoDefectFullInfoBean.DataBean> mCheckPhotoFull = additionalTypeListItem.get(i1).getCheckItemList();
                String photoPath = additionalTypeListItem.get(i1).getAdditionalPhotoLocalPath();
                String url = additionalTypeListItem.get(i1).getSamplePhotoUrl();
                String cjurl = additionalTypeListItem.get(i1).getHelpPhotoUrl();
                // The item's full photo path becomes the bean's network path, and the full label
                // path becomes its marked network path; the reverse method writes these two back
                // to the same item fields.
                String photoCode = additionalTypeListItem.get(i1).getFullPhotoPath();
                String signPhotoNetPath = additionalTypeListItem.get(i1).getFullPhotoLabelPath();
                String answername = additionalTypeListItem.get(i1).getPhotoDesc();
                String answercode = additionalTypeListItem.get(i1).getPhotoCode();
                String signPhotoPath = additionalTypeListItem.get(i1).getSignPhotoPath();
                String remark = additionalTypeListItem.get(i1).getRemark();
                String mOnlyCode = additionalTypeListItem.get(i1).getSourcePhotoId();
                CloudAddDefectDataBean.DataBean mCloudAddDefectDataBean = additionalTypeListItem.get(i1).getPhotoDefect();
                // Every bean starts with an empty point list, so marker coordinates stored on the
                // item are not restored here.
                ArrayList<CameraBean.PointBean> mPointBeans = new ArrayList<>();
                CameraBean mCameraBean = new CameraBean();
                mCameraBean.setPhotoOnlyCode(mOnlyCode);//照片唯一码
                mCameraBean.setPhotoGroupCode("");//照片组码
                mCameraBean.setPhotoDesc(answername);//照片名称
                mCameraBean.setPhotoLocalPath(photoPath);//本地图路径
                mCameraBean.setExampleImageAddress(url);//示例图地址
                mCameraBean.setGuideAddress(cjurl);//引导图地址
                mCameraBean.imageRemarks = additionalTypeListItem.get(i1).getImageRemarks();//系统照片备注
                mCameraBean.setPhotoNetPath(photoCode);//图片路径（原图）
                mCameraBean.setSignPhotoNetPath(signPhotoNetPath);//图片路径（有标记）
                mCameraBean.setSignPhotoPath(signPhotoPath);//带标记的图片本地路径
                mCameraBean.setRemarksInfo(remark);//备注
                mCameraBean.photourl = additionalTypeListItem.get(i1).getPhotoPath();
                // Reject reason and group code are always blanked, whatever the item held.
                mCameraBean.setRejectReason("");//审核信息
                mCameraBean.setPointBeans(mPointBeans);//记录点信息
                mCameraBean.setAddDefectDataBean(mCloudAddDefectDataBean);//原图缺陷信息
                // Voice-text remarks, check-item search and check-item selection are switched on
                // with the value 1 for every bean.
                mCameraBean.setVoiceTextRemarks(1);
                mCameraBean.setReportCode(reportCode);
                mCameraBean.setEnableSearchCheckItem(1);
                mCameraBean.setEnableSelectCheckItem(1);
                // Every bean in one call gets the same gridPosition, which ties the whole list to
                // one grid cell of the caller.
                mCameraBean.answerposition = gridPosition;
                mCameraBean.setCheckItemList(mCheckPhotoFull);
                mCameraBean.setSelected(additionalTypeListItem.get(i1).isSelected);
                mCameraBean.setOtherUnEnableDefect(additionalTypeListItem.get(i1).getUnEnableDefect());
                mCameraBeanList.add(mCameraBean);
            }
        }

        return mCameraBeanList;
    }


    /**
     * 保存答案项的方法
     */
    public static ArrayList<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> cameraBeanToAdditionalTypeListItemBean(Context mContext, List<CameraBean> mCameraBeanList) {
        // Beans with no photo are skipped, so the result can be shorter than the input list.
        ArrayList<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> additionalTypeListItem = new ArrayList<>();
        for (int i = 0; i < mCameraBeanList.size(); i++) {
            String answerpicurl = mCameraBeanList.get(i).getPhotoLocalPath(); // 原图
            String sign = mCameraBeanList.get(i).getSignPhotoPath(); // 标记图
            String certificatelabelpicurl = mCameraBeanList.get(i).getSignPhotoNetPath();//带有标签的图片的网络地址
            String certificatepicurl = mCameraBeanList.get(i).getPhotoNetPath();//原图图片网络地址
            String remark = mCameraBeanList.get(i).getRemarksInfo();//备注
            CloudAddDefectDataBean.DataBean mCloudAddDefectDataBean = mCameraBeanList.get(i).getAddDefectDataBean();//缺陷检测信息
            // A bean is kept if either its network path or its local path is non-empty; with three
            // beans where only the middle one has neither, two items come back.
            if (!TextUtils.isEmpty(certificatepicurl) || !TextUtils.isEmpty(answerpicurl)) {
                CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean mAdditionalTypeListItemBean = new CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean();
                mAdditionalTypeListItemBean.setAdditionalPhotoLocalPath(answerpicurl);//设置拍照本地路径
                mAdditionalTypeListItemBean.setFullPhotoLabelPath(certificatelabelpicurl);
                mAdditionalTypeListItemBean.setHelpPhotoUrl(mCameraBeanList.get(i).getGuideAddress());
                mAdditionalTypeListItemBean.setSignPhotoPath(sign);//设置水印路径
                mAdditionalTypeListItemBean.setFullPhotoLabelPath(certificatelabelpicurl);//答案项（带标签）的网络地址
                mAdditionalTypeListItemBean.setRemark(remark);
                mAdditionalTypeListItemBean.setSourcePhotoId(mCameraBeanList.get(i).getPhotoOnlyCode());//原图唯一码
                mAdditionalTypeListItemBean.setSamplePhotoUrl(mCameraBeanList.get(i).getExampleImageAddress());//示例图地址
                mAdditionalTypeListItemBean.setFullPhotoPath(certificatepicurl);//设置原图图片网络路径
                // The whole list and the index are passed so getaxislist can read the points of
                // this bean.
                mAdditionalTypeListItemBean.setAxisList(getaxislist(mContext, mCameraBeanList, i));//添加点位信息 : 用于记录标记位
                mAdditionalTypeListItemBean.setPhotoDefect(mCloudAddDefectDataBean);//设置原图的缺陷检测信息
                mAdditionalTypeListItemBean.setPhotoPath(mCameraBeanList.get(i).photourl);
                mAdditionalTypeListItemBean.setImageRemarks(mCameraBeanList.get(i).imageRemarks); //系统备注
                // The index is the current output size rather than i, so numbering stays
                // contiguous after skipped beans: in the three-bean example above, the kept beans
                // get 0 and 1, not 0 and 2.
                mAdditionalTypeListItemBean.setIndex(additionalTypeListItem.size());//序号
                mAdditionalTypeListItemBean.setCheckItemList(mCameraBeanList.get(i).getCheckItemList()); //设置检查项列表
                mAdditionalTypeListItemBean.setSelected(mCameraBeanList.get(i).isSelected());//其他图片勾选状态
                mAdditionalTypeListItemBean.setUnEnableDefect(mCameraBeanList.get(i).getOtherUnEnableDefect());//其他图片点状态
                additionalTypeListItem.add(mAdditionalTypeListItemBean);
            }
        }

        return additionalTypeListItem;
    }

    /**
     * Turns the stored pixel points of the bean at position into fractions of the screen width and
     * of a height taken as three quarters of that width.
     */
    private static ArrayList<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.AxisListBean> getaxislist(Context mContext, List<CameraBean> mCameraBeanList, int position) {
        int ScreenWidth = DeviceUtils.getScreenWidth(mContext);
        // The height is derived from the width as a 4:3 area with integer arithmetic, not read
        // from the screen: a width of 1080 gives 810, so a point at (540, 405) becomes (0.5, 0.5).
        int ScreenHeight = ScreenWidth * 3 / 4;
        ArrayList<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.AxisListBean> mAxisListBeanList = new ArrayList<>();
        // A bean with a null point list yields an empty axis list rather than null.
        if (mCameraBeanList.get(position).getPointBeans() != null) {
            if (mCameraBeanList.size() > 0) {
                List<CameraBean.PointBean> mPointBeanList = mCameraBeanList.get(position).getPointBeans();
                for (CameraBean.PointBean temp : mPointBeanList) {
                    CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.AxisListBean mAxisListBean = new CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.AxisListBean();
                    // Casting to double before dividing keeps the fraction; integer division would
                    // round every in-range point down to 0.
                    Double x = (double) temp.getxPoint() / ScreenWidth;
                    Double y = (double) temp.getyPoint() / ScreenHeight;
                    mAxisListBean.setAxisX(x);
                    mAxisListBean.setAxisY(y);
                    mAxisListBeanList.add(mAxisListBean);
                }
            }
        }
        return mAxisListBeanList;
    }


}
