/*
 * Checks one inspection point of a round-the-car check and, if it passes, uploads its new photos
 * and submits the point's data. isCheck runs the checks in a fixed order: paint tags, minimum
 * photo counts per defect, then per-item completeness and photo links. On the first failure it
 * shows a dialog or toast and returns false. On success it stores a RingCarPointUploadStatus and a
 * listener under the point's area code. doUpload then sends each pending photo through Luban
 * compression and uploadImage. submit runs once every photo has succeeded, and afterwards the
 * whole data set is saved as an MMKV draft. Progress reaches the UI through RxBus2 events and
 * UploadListener.uploadEnd.
 */
package com.velvimex.socialdetection.checks.utils;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.velvimex.core.base.retrofit.net.CoreRetrofitNetworkUtil;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.application.Constants;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.utils.phoneinfo.SocialDetectionSdkInit;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.checks.alivideo.utils.ThreadUtils;
import com.velvimex.socialdetection.checks.bean.DefectItemsBaseBean;
import com.velvimex.socialdetection.checks.bean.RingCarDataBean;
import com.velvimex.socialdetection.checks.bean.RingCarPointUploadStatus;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.event.RingCarEvent;
import com.velvimex.socialdetection.checks.event.RingCarListBigStatusEvent;
import com.velvimex.socialdetection.checks.model.RingCarDetectionModel;
import com.velvimex.socialdetection.checks.model.SocialDetectionPhotoModel;
import com.velvimex.socialdetection.checks.view.RingCarBlackToastUtils;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * A single shared instance serves every point, so bigFullData, reportCode and filmNoPassCount
 * always hold whatever the most recent isCheck call wrote.
 */
public class RingCarUploadUtils {
    private static final String TAG = "RingCarUploadUtils";
    /**
     * Application context taken from the SDK init. It is used for toasts, Luban compression,
     * uploads and logging, so no Activity is retained after isCheck returns.
     */
    private final Application mContext;
    /**
     * Upload progress per point, keyed by area code. A new isCheck for the same area replaces the
     * entry. getUploadDataList exposes this live map.
     */
    private final HashMap<String, RingCarPointUploadStatus> uploadDataList = new HashMap<>();
    /**
     * Listener per area code. Every end path calls get(areaCode).uploadEnd() without a null check,
     * so isCheck must store the listener before doUpload starts.
     */
    private final HashMap<String, UploadListener> uploadListeners = new HashMap<>();
    /**
     * The full data set from the last passing isCheck. doUpload, compressImage, uploadImage and
     * submit all index into it with pointPosition, and saveRingCarDraft serialises all of it.
     */
    private RingCarDataBean bigFullData;
    /**
     * Report code of the last point passed to isCheck. It is used in upload and submit logs and in
     * the SharedPreferences key for photo failures.
     */
    private String reportCode;
    /**
     * Number of items that failed the paint check in the current changeStatus pass. isCheck resets
     * it to 0 before each pass because changeStatus only adds to it.
     */
    private int filmNoPassCount = 0;

    /**
     * Only the holder class calls this, so the context is read once, when getInstance is first
     * used.
     */
    private RingCarUploadUtils() {
        mContext = SocialDetectionSdkInit.getInstance().getContext();
    }

    /**
     * Lazy holder idiom: the JVM creates the instance when RingCarUploadUtilsHolder is first
     * initialised, which is thread-safe under class-init rules.
     */
    public static RingCarUploadUtils getInstance() {
        return RingCarUploadUtilsHolder.instance;
    }

    /**
     * 判断某题是否填写了“正常”
     */
    private boolean isCheckNormal(List<RingCarDataBean.DataBean.ItemListBean.AnswersBean> answers) {
        // Only the first answer with code NORMAL decides the result; any later ones are ignored.
        // An empty list gives false. The list must not be null.
        for (int i = 0; i < answers.size(); i++) {
            if ("NORMAL".equals(answers.get(i).getDefectTypeCode())) {
                return answers.get(i).getChecked() == 1;
            }
        }
        return false;
    }

    /**
     * 判断某题是否填写了“此处没有”
     */
    private boolean isCheckNoThis(List<RingCarDataBean.DataBean.ItemListBean.AnswersBean> answers) {
        // Same first-match rule as isCheckNormal, applied to code RP016. An empty list gives
        // false.
        for (int i = 0; i < answers.size(); i++) {
            if ("RP016".equals(answers.get(i).getDefectTypeCode())) {
                return answers.get(i).getChecked() == 1;
            }
        }
        return false;
    }

    /**
     * vType values "1", "2", "4" and "5" count as draft. vType must be non-null, because equals is
     * called on it.
     */
    private boolean isDraftStatus(String vType) {
        return vType.equals("1") || vType.equals("4") || vType.equals("5") || vType.equals("2");
    }

    /**
     * 单题状态校验
     *
     * @param showItemList       页面展示的所有问题
     * @param vType              报告状态
     * @param pointPosition      部位坐标
     * @param aroundPaintCheck 漆面检查开关
     */
    private void changeStatus(List<RingCarDataBean.DataBean.ItemListBean> showItemList, String vType, int pointPosition, boolean aroundPaintCheck) {
        // Only items that have answers and whose isMust is 0 are examined. Others are skipped
        // without changing their status.
        for (int i = 0; i < showItemList.size(); i++) {
            RingCarDataBean.DataBean.ItemListBean item = showItemList.get(i);
            int isMust = item.getIsMust();
            int photoCount = item.getPhotoCount();
            int status = item.getStatus();
            List<RingCarDataBean.DataBean.ItemListBean.AnswersBean> itemAnswers = item.getAnswers();
            if (itemAnswers != null && !itemAnswers.isEmpty()) {
                if (isMust == 0) {
                    // Clears identical before the paint check, so a flag left by an earlier pass
                    // does not survive once the item passes.
                    item.setIdentical(0);
                    if (aroundPaintCheck && item.getPaintCheck()) {
                        // A paint mismatch is counted even for items with status 5, but those
                        // items keep their status and no event is posted for them.
                        boolean correct = checkPaintStatus(item);
                        if (!correct) {
                            filmNoPassCount++;
                            if (status != 5) {
                                item.setIdentical(1);
                                item.setStatus(8);
                                // The event carries the point position and the item index i, so a
                                // listener can find the item to highlight.
                                RingCarEvent ringCarEvent = new RingCarEvent(FlagBase.RING_CAR_SUBMIT_EVENT, pointPosition, i, item.getQuestion(), "");
                                RxBus2.get().post(ringCarEvent);
                            }
                        }
                    }
                    // If neither "no such part here" nor "normal" is chosen, at least one photo is
                    // required. Failing this sets status 8 and posts an event, but does not add to
                    // filmNoPassCount.
                    if (!isCheckNoThis(itemAnswers) && !isCheckNormal(itemAnswers)) {//当没有选择正常或者此处没有时，照片必传
                        Log.e("", "");
                        if (photoCount <= 0) {
                            item.setStatus(8);
                            RingCarEvent ringCarEvent = new RingCarEvent(FlagBase.RING_CAR_SUBMIT_EVENT, pointPosition, i, item.getQuestion(), "");
                            RxBus2.get().post(ringCarEvent);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true if any tag's confValue equals name exactly. A null or empty list gives false.
     * Each confValue must be non-null.
     */
    private boolean findTags(List<RingCarDataBean.DataBean.ItemListBean.AnswersBean.TagsBean> tags, String name) {
        if (tags != null && tags.size() > 0) {
            for (int j = 0; j < tags.size(); j++) {
                if (tags.get(j).getConfValue().equals(name)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Compares the item's paint defect name with the photo tags. An empty name or "正常" passes only
     * if no photo carries the tag "重做漆" or "钣金修复". Either of those two names passes only if some
     * photo carries the same tag. Any other name passes. For example, name "重做漆" with photo tags
     * [钣金修复] and [] gives false. photoAnswers must be non-null.
     */
    private boolean checkPaintStatus(RingCarDataBean.DataBean.ItemListBean item) {
        boolean correct = false;
        String paintDefectName = item.getPaintDefectName();
        List<RingCarDataBean.DataBean.ItemListBean.AnswersBean> photoAnswers = item.getPhotoAnswers();
        if ("正常".equals(paintDefectName) || TextUtils.isEmpty(paintDefectName)) {
            for (int j = 0; j < photoAnswers.size(); j++) {
                if (findTags(photoAnswers.get(j).getEnableTags(), "重做漆") || findTags(photoAnswers.get(j).getEnableTags(), "钣金修复")) {
                    return false;
                }
            }
            return true;
        } else if ("重做漆".equals(paintDefectName) || "钣金修复".equals(paintDefectName)) {
            for (int j = 0; j < photoAnswers.size(); j++) {
                if (findTags(photoAnswers.get(j).getEnableTags(), paintDefectName)) {
                    correct = true;
                    break;
                }
            }
            return correct;
        } else {
            return true;
        }
    }

    /**
     * 照片状态校验
     *
     * @param showItemList  页面展示的所有问题
     * @param vType         报告状态
     * @param pointPosition 部位坐标
     */
    private int checkPhotoStatus(List<RingCarDataBean.DataBean.ItemListBean> showItemList, String vType, int pointPosition) {
        // count holds the number of distinct question texts that failed. set keeps a question from
        // being counted twice across answers, or across items that share the same text.
        int count = 0;
        HashSet<String> set = new HashSet<>();
        for (int i = 0; i < showItemList.size(); i++) {
            // Rebuilt for each item. set2 removes duplicate defects, so the dedupe depends on how
            // DefectItemsBaseBean implements equals and hashCode.
            ArrayList<DefectItemsBaseBean> defectItems = new ArrayList<>();
            HashSet<DefectItemsBaseBean> set2 = new HashSet<>();
            RingCarDataBean.DataBean.ItemListBean item = showItemList.get(i);
            List<RingCarDataBean.DataBean.ItemListBean.AnswersBean> itemAnswers = item.getAnswers();
            String question = item.getQuestion();
            if (itemAnswers != null && !itemAnswers.isEmpty()) {
                for (int j = 0; j < itemAnswers.size(); j++) {
                    // Only answers with code RP036 go through the minimum photo count check.
                    if ("RP036".equals(itemAnswers.get(j).getDefectTypeCode())) {
                        List<RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean> photoListBeans = itemAnswers.get(j).getPhotoList();
                        int photoListSize;
                        // In draft states the last list entry is skipped unless it has both a
                        // local and a remote path. For example, 4 entries whose last lacks a
                        // remote URL gives 3 checked. The list must have at least one entry.
                        if (isDraftStatus(vType)) {
                            String localPath = photoListBeans.get(photoListBeans.size() - 1).getPhotoLocalURL();
                            String remotePath = photoListBeans.get(photoListBeans.size() - 1).getPhotoURL();
                            if (!TextUtils.isEmpty(localPath) && !TextUtils.isEmpty(remotePath)) {
                                photoListSize = photoListBeans.size();
                            } else {
                                photoListSize = photoListBeans.size() - 1;
                            }
                        } else {
                            photoListSize = photoListBeans.size();
                        }

                        //最少张数校验
                        for (int k = 0; k < photoListSize; k++) {
                            ArrayList<DefectItemsBaseBean> defectItemsBaseBeans = photoListBeans.get(k).getEnableDefectItems();
                            for (int l = 0; l < defectItemsBaseBeans.size(); l++) {
                                DefectItemsBaseBean defectItemsBaseBean = defectItemsBaseBeans.get(l);
                                //如果缺陷有最少张数限制字段，则存入列表检查
                                if (!TextUtils.isEmpty(defectItemsBaseBean.getPhotoMinLimit())) {
                                    // Only limits above 1 are collected, so a limit of 1 or less
                                    // never causes a failure here. parseInt throws if the limit is
                                    // not numeric.
                                    if (Integer.parseInt(defectItemsBaseBean.getPhotoMinLimit()) > 1) {
                                        if (set2.add(defectItemsBaseBean)) {
                                            defectItems.add(defectItemsBaseBean);
                                        }
                                    }
                                }
                            }
                        }

                        // For each collected defect, counts the photos whose enabled defect list
                        // holds exactly that one defect, matched by defectValueName. Photos tagged
                        // with several defects do not count. For example, limit 3 with photos [A],
                        // [A], [A,B] gives index 2, which fails.
                        for (int k = 0; k < defectItems.size(); k++) {
                            DefectItemsBaseBean itemsBaseBean = defectItems.get(k);
                            String dMinLimit = itemsBaseBean.getPhotoMinLimit();
                            int index = 0;
                            for (int l = 0; l < photoListSize; l++) {
                                ArrayList<DefectItemsBaseBean> defectItemsBaseBeans = photoListBeans.get(l).getEnableDefectItems();
                                if (defectItemsBaseBeans.size() == 1) {
                                    if (defectItemsBaseBeans.get(0).getDefectValueName().equals(itemsBaseBean.getDefectValueName())) {
                                        index = index + 1;
                                    }
                                }
                            }
                            //达不到最小标准
                            if (index < Integer.parseInt(dMinLimit)) {
                                // A question with several failing defects is counted and flagged
                                // only once.
                                if (set.add(question)) {
                                    count = count + 1;
                                    // Items already at status 5 are counted but not re-marked, and
                                    // no event is posted for them.
                                    if (item.getStatus() != 5) {
                                        item.setIdentical(1);
                                        item.setStatus(8);
                                        RingCarEvent ringCarEvent = new RingCarEvent(FlagBase.RING_CAR_SUBMIT_EVENT, pointPosition, i, item.getQuestion(), "");
                                        RxBus2.get().post(ringCarEvent);
                                    }
                                }
                            }
                        }

                    }
                }
            }
        }
        // The count fills the photo-failure dialog in isCheck. Any value above 0 blocks the
        // upload.
        return count;
    }

    /**
     * 环车检查项和照片校验
     *
     * @param bigFullData   检查数据
     * @param pointPosition 部位坐标
     * @param vType         报告状态
     */
    public boolean isCheck(Activity activity, RingCarDataBean bigFullData, int pointPosition, String vType, UploadListener uploadListener, boolean fromPreview, boolean aroundPaintCheck) {

        //边界校验
        if (bigFullData == null ||
                bigFullData.getData() == null ||
                bigFullData.getData().isEmpty() ||
                pointPosition >= bigFullData.getData().size()) {
            // Returns false with no dialog or toast when the data is missing or pointPosition is
            // past the end of the list.
            return false;
        }

        // reportCode is set from this point before any check runs, so the SharedPreferences key
        // below uses this report's code.
        RingCarDataBean.DataBean data = bigFullData.getData().get(pointPosition);
        reportCode = data.getReportCode();
        // The draft flag is cleared on the shared bean even if validation fails later.
        data.setDraft(0);
        List<RingCarDataBean.DataBean.ItemListBean> showItemList = data.getShowItemList();
        List<RingCarDataBean.DataBean.ItemListBean> hideItemList = data.getHideItemList();
        //边界校验
        if ((showItemList == null || showItemList.isEmpty()) && (hideItemList == null || hideItemList.isEmpty())) {
            // If only hidden items exist, every check below is skipped. imageList stays empty and
            // the point goes straight to submit.
            return false;
        }

        // Collects photos that have a local file but no full URL, meaning they still need
        // uploading. Each one passed the defect check below.
        ArrayList<RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean> imageList = new ArrayList<>();

        if (showItemList != null && !showItemList.isEmpty()) {

            // Must be reset here because changeStatus only increments the field.
            filmNoPassCount = 0;

            //校验问题状态(正常 or 此处没有 or 已检查)
            changeStatus(showItemList, vType, pointPosition, aroundPaintCheck);

            // A paint failure stops the checks before the photo checks run. The dialog shows the
            // number of items that failed.
            if (aroundPaintCheck && filmNoPassCount > 0) {
                //漆面检查未通过
                DialogUtils.recheckDialog(activity, String.format(activity.getString(R.string.ring_car_recheck_tip), filmNoPassCount));
                return false;
            }

            //校验照片异常状态
            int photoFailCount = checkPhotoStatus(showItemList, vType, pointPosition);
            // Runs after changeStatus, so both methods may flag and post events for the same item
            // in one call.
            if (photoFailCount > 0) {
                Log.e("==wdd==", "异常照片==" + photoFailCount);

                // The per-report flag is written as "true" on failure and "false" on success, so a
                // stale failure flag is cleared once the photos pass.
                SharedPrefersUtils.putValue(activity, "ring_car_photo_fail" + reportCode, "true");
                DialogUtils.recheckDialog(activity, String.format(activity.getString(R.string.ring_car_check_photo_tip), photoFailCount));
                return false;
            }else {
                SharedPrefersUtils.putValue(activity, "ring_car_photo_fail" + reportCode, "false");
            }

            //必填项 + 照片校验
            for (int i = 0; i < showItemList.size(); i++) {
                // Items are checked in list order, and the first failure returns false. Items
                // after it are not checked in this call.
                RingCarDataBean.DataBean.ItemListBean item = showItemList.get(i);
                int isMust = item.getIsMust();
                String question = item.getQuestion();
                List<RingCarDataBean.DataBean.ItemListBean.AnswersBean> itemAnswers = item.getAnswers();
                int photoCount = item.getPhotoCount();
                int status = item.getStatus();

                //边界校验
                if (itemAnswers == null || itemAnswers.isEmpty()) {
                    // Any shown item without answers blocks the submit silently, with no toast.
                    return false;
                }

                //选项必填校验
                if (isMust == 0 && !isCheckNoThis(itemAnswers) && !isCheckNormal(itemAnswers) && photoCount <= 0) {
                    // Same photo rule that changeStatus applied; changeStatus already posted the
                    // event, and this adds the toast and stops.
                    RingCarBlackToastUtils.show(mContext, question + "未完成");
                    return false;
                }

                //异常校验
                if (status == 5) {
                    // An item still at status 5 blocks the submit until it changes.
                    RingCarBlackToastUtils.show(mContext, question + "还有照片存在异常！");
                    return false;
                }

                //边界校验
                if (itemAnswers == null || itemAnswers.isEmpty()) {
                    continue;
                }

                for (int j = 0; j < itemAnswers.size(); j++) {

                    List<RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean> photoListBeans = itemAnswers.get(j).getPhotoList();

                    //照片校验
                    int photoListSize;
                    // In draft states, a list with fewer than 3 entries drops its last entry, and
                    // a longer list drops its last entry unless it has a local URL. For example,
                    // size 2 checks 1, and size 5 whose last lacks a local URL checks 4. This rule
                    // differs from the one in checkPhotoStatus, which requires both paths.
                    if (isDraftStatus(vType)) {
                        //草稿状态下
                        if (photoListBeans.size() < 3) {
                            photoListSize = photoListBeans.size() - 1;
                        } else {
                            if (!TextUtils.isEmpty(photoListBeans.get(photoListBeans.size() - 1).getPhotoLocalURL())) {
                                photoListSize = photoListBeans.size();
                            } else {
                                photoListSize = photoListBeans.size() - 1;
                            }
                        }
                    } else {
                        photoListSize = photoListBeans.size();
                    }

                    //照片链接校验
                    for (int l = 0; l < photoListSize; l++) {
                        RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean listBean = photoListBeans.get(l);
                        // A photo with a local path but no full URL has not been uploaded yet.
                        // Once uploadImage sets the full URL, a later isCheck no longer picks the
                        // photo up.
                        if (!TextUtils.isEmpty(listBean.getPhotoLocalURL()) && TextUtils.isEmpty(listBean.getPhotoFullURL())) {
                            ArrayList<DefectItemsBaseBean> itemsBaseBeans = listBean.getEnableDefectItems();

                            if (itemsBaseBeans != null && itemsBaseBeans.size() > 0) {
                                //照片缺乏地址
                                listBean.setPhotoOfQuestion(question);
                                // The question text is stored on the photo so that compression
                                // failure logs can name the item.
                                imageList.add(listBean);
                            } else {
                                //没有选择缺陷
                                item.setStatus(8);
                                // A pending photo with no enabled defect marks its item with
                                // status 8 and ends the check.
                                RingCarEvent ringCarEvent = new RingCarEvent(FlagBase.RING_CAR_SUBMIT_EVENT, pointPosition, i, item.getQuestion(), "");
                                RxBus2.get().post(ringCarEvent);
                                RingCarBlackToastUtils.show(mContext, item.getQuestion() + "有照片未绑定缺陷");
                                return false;
                            }
                        } else if (!TextUtils.isEmpty(listBean.getRejectRemark()) && TextUtils.isEmpty(listBean.getPhotoLocalURL())) {
                            //没有完成驳回
                            RingCarBlackToastUtils.show(mContext, item.getQuestion() + "有驳回照片未重拍");
                            // A photo with a reject remark and no local retake blocks the submit
                            // until it is photographed again.
                            return false;
                        }
                    }
                }
            }
        }

        // Stored only after every check has passed, so a failed check leaves the previous data set
        // in place for uploads still running.
        this.bigFullData = bigFullData;

        // A new status object replaces any earlier entry for this area code, carrying the point
        // data and its pending photos.
        RingCarPointUploadStatus pointUploadStatus = new RingCarPointUploadStatus();
        pointUploadStatus.setSubmitData(data);
        pointUploadStatus.setReportCode(data.getReportCode());
        pointUploadStatus.setPointCode(data.getAreaCode());
        pointUploadStatus.setImageList(imageList);
        pointUploadStatus.setDraft(false);
        // WAIT lasts only until doUpload, which sets UPLOADING and posts an event straight away.
        pointUploadStatus.setBigStatus(UploadStatus.WAIT);
        String areaCode = data.getAreaCode();
        uploadDataList.put(areaCode, pointUploadStatus);
        // Stored under the same key as the status, so every callback can reach both through
        // data.getAreaCode().
        uploadListeners.put(areaCode, uploadListener);

        // Returns true once the upload has started, not when it finishes. The result arrives
        // through the listener and the status event.
        doUpload(pointPosition, fromPreview);
        return true;
    }

    /**
     * 执行上传
     */
    private void doUpload(final int pointPosition, final boolean fromPreview) {
        // Repeats isCheck's bounds check, because the upload reads the shared bigFullData field
        // rather than the argument.
        if (bigFullData == null ||
                bigFullData.getData() == null ||
                bigFullData.getData().isEmpty() ||
                pointPosition >= bigFullData.getData().size()) {
            return;
        }

        RingCarDataBean.DataBean data = bigFullData.getData().get(pointPosition);
        // With no stored status for this area, nothing is uploaded and no event is posted.
        RingCarPointUploadStatus pointUploadStatus = uploadDataList.get(data.getAreaCode());
        if (pointUploadStatus == null) {
            return;
        }
        pointUploadStatus.setBigStatus(UploadStatus.UPLOADING);
        sendBigStatus(pointUploadStatus.getPointCode(), pointUploadStatus.getBigStatus());
        ArrayList<RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean> imageList = pointUploadStatus.getImageList();
        // With no pending photos, the point data is submitted at once.
        if (imageList == null || imageList.isEmpty()) {//照片为空的情况
            submit(pointPosition, fromPreview);
        } else {
            // Each photo is compressed and uploaded on its own. uploadImage counts results, and
            // submit runs only after the last one arrives.
            for (int i = 0; i < imageList.size(); i++) {
                RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean photoListBean = imageList.get(i);
                compressImage(pointPosition, photoListBean, fromPreview);
            }
        }
    }


    /**
     * 压缩图片
     */
    private void compressImage(final int pointPosition, final RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean photoListBean, final boolean fromPreview) {
        // A missing file fails the whole point at once and calls uploadEnd, without waiting for
        // the point's other photos.
        String photoLocalURL = photoListBean.getPhotoLocalURL();
        File file = new File(photoLocalURL);
        RingCarDataBean.DataBean data = bigFullData.getData().get(pointPosition);
        RingCarPointUploadStatus pointUploadStatus = uploadDataList.get(data.getAreaCode());
        if (!file.exists() || !file.isFile()) {
            //文件不存在
            photoListBean.setUploadStatus(UploadStatus.FAIL);
            pointUploadStatus.addUploadFailCount();
            pointUploadStatus.setBigStatus(UploadStatus.FAIL);
            uploadListeners.get(data.getAreaCode()).uploadEnd();
            sendBigStatus(pointUploadStatus.getPointCode(), pointUploadStatus.getBigStatus());
            HashMap<String, String> p = new HashMap<>();
            p.put("where", "file not exist");
            p.put("position", pointUploadStatus.getPointCode());
            p.put("question", photoListBean.getPhotoOfQuestion());
            p.put("reportCode", reportCode);
            p.put("appCode", CypAppUtils.getAppCode());
            SocialdDetectionPoints.uploadLogWithTypeId(mContext, "CHECK_SECOND_ROUND_COMPRESS_ERROR", p);
            return;
        }

        //开始压缩
        Luban.with(mContext)
                .load(photoLocalURL)
                .ignoreBy(2 * 1024)
                .setTargetDir(mContext.getExternalCacheDir().getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // Integer KB division: 4,194,304 bytes gives 4096 and passes, while
                        // 4,195,328 bytes gives 4097 and fails. Any file over 4096 KB after
                        // compression fails the point.
                        if (file.length() / 1024 > 4 * 1024) {
                            RingCarBlackToastUtils.show(mContext, "照片过大，请重拍！");
                            photoListBean.setUploadStatus(UploadStatus.FAIL);
                            pointUploadStatus.addUploadFailCount();
                            pointUploadStatus.setBigStatus(UploadStatus.FAIL);
                            uploadListeners.get(data.getAreaCode()).uploadEnd();
                            sendBigStatus(pointUploadStatus.getPointCode(), pointUploadStatus.getBigStatus());
                            HashMap<String, String> p = new HashMap<>();
                            p.put("where", "photo bigger 4m");
                            p.put("position", pointUploadStatus.getPointCode());
                            p.put("question", photoListBean.getPhotoOfQuestion());
                            p.put("reportCode", reportCode);
                            p.put("appCode", CypAppUtils.getAppCode());
                            SocialdDetectionPoints.uploadLogWithTypeId(mContext, "CHECK_SECOND_ROUND_COMPRESS_ERROR", p);
                            return;
                        }
                        //图片压缩完毕，开始上传
                        uploadImage(pointPosition, photoListBean, file, fromPreview);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression error ends the point only when the upload count reaches
                        // the number of photos. The error is logged either way.
                        photoListBean.setUploadStatus(UploadStatus.FAIL);
                        pointUploadStatus.addUploadFailCount();
                        if (pointUploadStatus.getUploadCount() == pointUploadStatus.getImageList().size()) {
                            pointUploadStatus.setBigStatus(UploadStatus.FAIL);
                            uploadListeners.get(data.getAreaCode()).uploadEnd();
                            sendBigStatus(pointUploadStatus.getPointCode(), pointUploadStatus.getBigStatus());
                        }
                        HashMap<String, String> p = new HashMap<>();
                        p.put("where", "luban onError");
                        p.put("position", pointUploadStatus.getPointCode());
                        p.put("question", photoListBean.getPhotoOfQuestion());
                        p.put("reportCode", reportCode);
                        p.put("appCode", CypAppUtils.getAppCode());
                        SocialdDetectionPoints.uploadLogWithTypeId(mContext, "CHECK_SECOND_ROUND_COMPRESS_ERROR", p);
                    }
                }).launch();
    }

    /**
     * 照片上传
     */
    private void uploadImage(final int pointPosition, final RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean
            photoListBean, File compressFile, final boolean fromPreview) {
        // Reads the point again from the shared fields. The upload goes to this report and area
        // with the compressed file.
        RingCarDataBean.DataBean data = bigFullData.getData().get(pointPosition);
        RingCarPointUploadStatus pointUploadStatus = uploadDataList.get(data.getAreaCode());
        SocialDetectionPhotoModel.updateImageRingCar(mContext, reportCode, data.getAreaCode(), compressFile, new InterfaceManage.CallBackUpdateImageResult() {
            @Override
            public void getCallBackUpdateImageResult(String RelativePath, String AbsolutePath) {

                // Success needs both paths. The full URL it stores is also what keeps isCheck from
                // queueing this photo again.
                if (!TextUtils.isEmpty(RelativePath) && !TextUtils.isEmpty(AbsolutePath)) {
                    photoListBean.setPhotoFullURL(AbsolutePath);
                    photoListBean.setPhotoURL(RelativePath);
                    // The "CAMERA_ADD_ICON" placeholder id is cleared once a real upload succeeds.
                    if (photoListBean.getPhotoId() != null && photoListBean.getPhotoId().equals("CAMERA_ADD_ICON")) {
                        photoListBean.setPhotoId("");
                    }
                    photoListBean.setUploadStatus(UploadStatus.SUCCESS);
                    pointUploadStatus.addUploadSuccessCount();
                } else {
                    photoListBean.setUploadStatus(UploadStatus.FAIL);
                    pointUploadStatus.addUploadFailCount();
                }

                // Checked after every result. When the count reaches the number of photos, the
                // point is submitted only if all succeeded. For example, 3 photos with 2 successes
                // gives FAIL.
                if (pointUploadStatus.getUploadCount() == pointUploadStatus.getImageList().size()) {
                    if (pointUploadStatus.getUploadSuccessCount() == pointUploadStatus.getImageList().size()) {
                        submit(pointPosition, fromPreview);
                    } else {
                        pointUploadStatus.setBigStatus(UploadStatus.FAIL);
                        uploadListeners.get(data.getAreaCode()).uploadEnd();
                        sendBigStatus(pointUploadStatus.getPointCode(), pointUploadStatus.getBigStatus());
                    }
                }
            }
        }, false);

    }


    /**
     * 提交数据
     */
    private void submit(final int pointPosition, boolean fromPreview) {
        // Serialised after the uploads have written their URLs into the photo beans, so the JSON
        // carries the new remote paths.
        RingCarDataBean.DataBean data = bigFullData.getData().get(pointPosition); //修改提交后的本部位数据
        RingCarPointUploadStatus pointUploadStatus = uploadDataList.get(data.getAreaCode());
        String jsonData = new Gson().toJson(data);
        // With no network the point fails at once, and no request or draft save happens.
        if (!CoreRetrofitNetworkUtil.isNetworkAvailable(mContext)) {
            pointUploadStatus.setBigStatus(UploadStatus.FAIL);
            uploadListeners.get(data.getAreaCode()).uploadEnd();
            sendBigStatus(pointUploadStatus.getPointCode(), pointUploadStatus.getBigStatus());
            return;
        }
        RingCarDetectionModel.goSubmit(mContext, jsonData, new InterfaceManage.UICallBack() {
            @Override
            public void onResponse(int mId, Object responseData) {
                // Any non-null response counts as a successful submit. Both outcomes are logged
                // with the point and report codes.
                if (responseData != null) {
                    HashMap<String, String> p = new HashMap<>();
                    p.put("isSubmit", "yes");
                    p.put("position", pointUploadStatus.getPointCode());
                    p.put("reportCode", reportCode);
                    p.put("appCode", CypAppUtils.getAppCode());
                    SocialdDetectionPoints.uploadLogWithTypeId(mContext, "CHECK_SECOND_ROUND_SUBMIT", p);
                    pointUploadStatus.setBigStatus(UploadStatus.SUCCESS);
                } else {
                    HashMap<String, String> p = new HashMap<>();
                    p.put("isSubmit", "no");
                    p.put("position", pointUploadStatus.getPointCode());
                    p.put("reportCode", reportCode);
                    p.put("appCode", CypAppUtils.getAppCode());
                    SocialdDetectionPoints.uploadLogWithTypeId(mContext, "CHECK_SECOND_ROUND_SUBMIT", p);
                    pointUploadStatus.setBigStatus(UploadStatus.FAIL);
                }
                uploadListeners.get(data.getAreaCode()).uploadEnd();
                sendBigStatus(pointUploadStatus.getPointCode(), pointUploadStatus.getBigStatus());
                // The draft is saved after both success and failure, from the shared bigFullData.
                saveRingCarDraft();
            }
        }, fromPreview);
    }


    /**
     * 向“环车检查list”页面提交该部位检查的最终结果
     */
    private void sendBigStatus(String areaCode, UploadStatus status) {
        // Posts the point code as the area key together with the status. This is the only event
        // this class sends to the list page.
        RingCarListBigStatusEvent ringCarListBigStatusEvent = new RingCarListBigStatusEvent(FlagBase.RING_CAR_POINT_FINISHED_EVENT, areaCode, status);
        RxBus2.get().post(ringCarListBigStatusEvent);
    }


    /**
     * Called when a point's upload ends, whether it succeeded or failed. It has no arguments, so
     * callers read the outcome from getUploadDataList or the status event.
     */
    public interface UploadListener {
        void uploadEnd();
    }


    /**
     * 单例持有类
     */
    private static class RingCarUploadUtilsHolder {
        /**
         * Created when the holder class is initialised, on the first getInstance call.
         */
        private final static RingCarUploadUtils instance = new RingCarUploadUtils();
    }

    /**
     * 环车草稿存储
     */
    private void saveRingCarDraft() {

        // The JSON is built when the task runs on the sub-thread, so it reflects bigFullData at
        // that moment rather than at submit time.
        ThreadUtils.runOnSubThread(new Runnable() {
            // NBSRunnableInspect works with the preRunMethod and sufRunMethod calls that bracket
            // run, for the networkbench agent's monitoring.
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // The draft key is the draft constant plus the report code of the first point, so
                // every point of a report writes the same key.
                if (bigFullData != null && bigFullData.getData() != null && bigFullData.getData().size() > 0) {
                    String jsonString = new Gson().toJson(bigFullData);
                    MMKVUtils.encode(Constants.RING_CAR_CHECK_DRAFT_KEY + bigFullData.getData().get(0).getReportCode(), jsonString);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });

    }

    /**
     * Returns the live map, not a copy, so callers see updates and any changes they make.
     */
    public HashMap<String, RingCarPointUploadStatus> getUploadDataList() {
        return uploadDataList;
    }
}
