/*
 * Checks a ProcessData's photos against the rules for process photos (type "1") or car photos
 * (type "2"), queues local images that pass CheckImageUtils, and uploads them one at a time
 * through Luban compression and a multipart request. Each reply writes the server paths back into
 * the same ProcessData, then the next upload starts. After the last one, or when nothing needs
 * uploading, uploadEnd submits the object as JSON. The async callbacks share currentIndex, the
 * parallel lists upLoadPhotoes and photoIndexs, and the isCancleUpLoadPhoto flag. A failure or a
 * double Back press sets that flag to stop the chain, and drafts are kept under
 * "where/reportCode".
 */
package com.velvimex.socialdetection.checks.model;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.utils.LogUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.cameras.utils.CheckImageUtils;
import com.velvimex.socialdetection.checks.activity.CarPhotoActivity;
import com.velvimex.socialdetection.checks.activity.ProcessPhotoActivity;
import com.velvimex.socialdetection.checks.bean.ProcessPhotoBean;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.utils.RetrofitUtils;
import com.velvimex.socialdetection.checks.utils.UploadDialogUtils;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 基础拍照图片上传
 */

public class BasicPhotoUpload {

    /**
     * Chooses the submit model in uploadEnd and the draft key prefix; only "process_photo" and
     * "car_photo" lead to a submit or a draft save.
     */
    private String where;
    private Context mContext;
    /**
     * Photos queued for upload, in their original order; entry k pairs with photoIndexs entry k.
     */
    private List<ProcessPhotoBean.ProcessData.ProcessPhotos> upLoadPhotoes;
    /**
     * Position of each queued photo in mProcessData.getPhotoes(), so results land on the right
     * photo. Example: five photos where only 1 and 3 qualify give upLoadPhotoes [p1, p3] and
     * photoIndexs [1, 3], so currentIndex 1 writes into photo 3.
     */
    private List<Integer> photoIndexs;
    /**
     * Position in upLoadPhotoes of the photo in flight; checkPhoto resets it to 0 and only a
     * successful result advances it.
     */
    private int currentIndex;
    /**
     * 手动取消上传图片
     */
    public boolean isCancleUpLoadPhoto;
    private UploadDialogUtils uploadDialogUtils;
    /**
     * Time of the last Back press on the dialog; it starts at 0, so the first press always only
     * shows the hint.
     */
    private long mExitTime;
    /**
     * Set by checkPhoto and changed in place with server paths; uploadEnd, getmProcessData and the
     * Back handler read it, so they need checkPhoto to have run with a non-empty list.
     */
    private ProcessPhotoBean.ProcessData mProcessData;

    public BasicPhotoUpload(Context mContext, String where) {
        this.where = where;
        this.mContext = mContext;
        uploadDialogUtils = new UploadDialogUtils(mContext);
        // The key listener is attached once, to the one dialog reused by every later checkPhoto
        // call.
        setDialogOnKeyListener();
    }

    /**
     * 检测照片以及异常照片的上传
     */
    public void checkPhoto(String type, ProcessPhotoBean.ProcessData data) {
        // Null data or an empty photo list returns before any state is reset, so values from an
        // earlier run stay in place.
        if (data == null) {
            return;
        }
        List<ProcessPhotoBean.ProcessData.ProcessPhotos> photos = data.getPhotoes();
        if (photos == null || photos.size() == 0) {
            return;
        }
        this.mProcessData = data;
        photoIndexs = new ArrayList<>();
        upLoadPhotoes = new ArrayList<>();
        //如果用户手动取消上传，则结束本次上传过程
        isCancleUpLoadPhoto = false;
        // Starting a new run clears the cancel flag and rewinds the index, which lets a new upload
        // chain begin after an earlier one was stopped.
        currentIndex = 0;
        if (uploadDialogUtils != null && uploadDialogUtils.isShowing()) {
            uploadDialogUtils.dismiss();
        }
        // 过程照和车辆拍照模块数据检测上传
        for (int i = 0; i < photos.size(); i++) {
            // Validation and queueing share one pass; a toast-and-return on a missing required
            // photo abandons the whole call, and nothing queued so far gets uploaded.
            ProcessPhotoBean.ProcessData.ProcessPhotos bean = photos.get(i);
            String absolutePath = bean.getLocalPhotoPath();
            String code = bean.getPhotoCode();
            String photoName = bean.getPhotoDesc();
            String relativePath = bean.getPhotoPath();
            String smallImagePath = bean.getSmallPhotoPath();
            // getRequire must be non-null for photos that have no paths, because intValue is
            // called on it below.
            Integer photoRequire = bean.getRequire();
            List<ProcessPhotoBean.ProcessData.ProcessPhotos.ImageRemarksBean> imageRemarksBeanList = bean.getImageRemarks();
            // Any type other than "1" or "2" queues nothing and goes straight to uploadEnd.
            if ("1".equals(type)) {
                //过程照片模块必选状态验证
                //未拍过照片
                if (TextUtils.isEmpty(absolutePath) && TextUtils.isEmpty(relativePath)) {
                    if (photoRequire.intValue() == 1) {
                        // 0异常照不是必传的，1必传
                        Toast.makeText(mContext, "请添加未拍照片!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                //没有相对路径
                if (!TextUtils.isEmpty(absolutePath) && TextUtils.isEmpty(relativePath)) {
                    // Queued only when there is a local file, no server path yet, the path is not
                    // an http URL, and checkImage accepts it. Example: local "/sdcard/a.jpg" with
                    // relative "" is queued, while relative "img/a.jpg" means it is already
                    // uploaded and is skipped.
                    if (!absolutePath.startsWith("http") && CheckImageUtils.checkImage(absolutePath)) {
                        //图片合格记录下标
                        photoIndexs.add(i);
                        upLoadPhotoes.add(bean);
                    }
                }

            } else if ("2".equals(type)) {
                //车辆拍照模块必选状态验证
                //判断是否有备注，如果有备注，但是没有绝对路径，认为此照片需要重拍
                if (imageRemarksBeanList != null && imageRemarksBeanList.size() > 0 && TextUtils.isEmpty(absolutePath)) {
                    Toast.makeText(mContext, "请重拍" + photoName + "!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Car photos use the small-image path, not the relative path, to decide whether a
                // photo exists.
                if (TextUtils.isEmpty(absolutePath) && TextUtils.isEmpty(smallImagePath)) {
                    if (photoRequire.intValue() == 1) {
                        //0异常照不是必传的，1必传
                        Toast.makeText(mContext, "请补拍" + photoName + "!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                //有绝对路径
                if (!TextUtils.isEmpty(absolutePath)) {
                    // In car mode any local path that checkImage accepts is queued, even when
                    // server paths are already set.
                    if (CheckImageUtils.checkImage(absolutePath)) {
                        photoIndexs.add(i);
                        upLoadPhotoes.add(bean);
                    }
                }
            }
        }

        // uploadEnd is reached from here only when nothing is queued; otherwise it runs only after
        // the last upload succeeds.
        if (upLoadPhotoes.size() == 0) {
            uploadEnd();
        } else {
            uploadImage();
        }
    }


    /**
     * 持有弱引用，防止泄露的内部类
     */
    @NBSInstrumented
    private static class CloudHandler extends Handler {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
        private WeakReference<Context> mWeakReference;

        private CloudHandler(Context context) {
            mWeakReference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            // The instrumentation pre-run and post-run calls bracket the body of handleMessage.
            NBSRunnableInstrumentation.preRunMethod(this);
            super.handleMessage(msg);

            final Context activity = mWeakReference.get();
            if (msg.arg1 == 1 && msg.what > 0) {
                int mCurrentNum = msg.what;
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }


    /**
     * Uploads upLoadPhotoes[currentIndex] in three async steps: compress, post, then
     * uploadImageResult, which either calls back here for the next index or finishes, so at most
     * one photo is in flight.
     */
    private void uploadImage() {
        // The flag is checked before each photo, so a cancel or an earlier failure takes effect at
        // the next photo boundary.
        if (isCancleUpLoadPhoto) {
            return;
        }
        final int photoIndex = currentIndex;//记录当前上传的照片下标
        //当前上传照片
        final ProcessPhotoBean.ProcessData.ProcessPhotos currPhoto = upLoadPhotoes.get(photoIndex);
        final String localPhotoPath = currPhoto.getLocalPhotoPath();
        //检测要上传的照片是否存在，不存在就直接提示，并结束本次上传动作
        final File file = new File(localPhotoPath);
        // A missing file dismisses the dialog and returns without calling uploadImageResult or
        // setting the flag, so the chain stops here and uploadEnd is not reached.
        if (!file.exists() || !file.isFile()) {
            if (uploadDialogUtils != null && uploadDialogUtils.isShowing()) {
                uploadDialogUtils.dismiss();
            }
            Toast.makeText(mContext, localPhotoPath + "图片文件不存在，上传失败", Toast.LENGTH_SHORT).show();
            return;
        }

        // Needs external storage to be available, because getExternalCacheDir() can return null;
        // the compressed copy goes to that cache directory.
        Luban.with(mContext)
                .load(localPhotoPath)
                .ignoreBy(2048)
                .setTargetDir(mContext.getExternalCacheDir().getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        Log.e("==压缩前==图片下标==", currentIndex + "");
                        Log.e("==压缩前==图片大小==", file.length() / 1024 + "kb");
                    }

                    @Override
                    public void onSuccess(File files) {
                        Log.e("==压缩后==图片大小==", files.length() / 1024 + "kb");
                        // Integer division in KB: a 5,000 KB result is rejected, while 4,195,327
                        // bytes gives 4096 and passes. A rejection counts as a failure and stops
                        // the remaining uploads.
                        if (files.length() / 1024 > 4096) {
                            Toast.makeText(mContext, currPhoto.getPhotoDesc() + "照片过大，请重拍！",
                                    Toast.LENGTH_SHORT).show();
                            uploadImageResult(null, null);
                            return;
                        }
                        // The photo code is the only form field sent with the file.
                        Map<String, String> params = new HashMap<>();
                        params.put("code", currPhoto.getPhotoCode());
                        // Shows the dialog, or updates it, before the request; the second of three
                        // photos shows 2 of 3.
                        showProgress();

                        //使用okhttp3.RequestBody进行文件上传
                        MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("multipart/form-data");
                        RequestBody requestBody = RequestBody.create(MEDIA_TYPE_MARKDOWN, files);

                        MultipartBody.Part uploadFile = null;
                        try {
                            //由于有中文字符，所以必须进行URLEncoder编码
                            uploadFile = MultipartBody.Part.createFormData("uploadFile", URLEncoder.encode(files.getName(), "UTF-8"), requestBody);
                        } catch (UnsupportedEncodingException e) {
                            // UTF-8 is a charset every Java platform must support, so this
                            // fallback to the raw name is not expected to run.
                            uploadFile = MultipartBody.Part.createFormData("uploadFile", files.getName(), requestBody);
                            e.printStackTrace();
                        }
                        if (uploadFile == null) {
                            return;
                        }
                        try {
                            RetrofitUtils.getInstance().upLoadImage(mContext.getString(R.string.upload_cyp_image),
                                    params, uploadFile).setHttpListener(new RetrofitUtils.HttpListener() {
                                @Override
                                public void onSuccess(String json) {
                                    try {
                                        if (!TextUtils.isEmpty(json)) {
                                            JSONObject jsonObject = new JSONObject(json);
                                            // optString turns a numeric 200 into "200" as well,
                                            // and it gives "" rather than null for missing path
                                            // keys, so such a reply still counts as success with
                                            // empty paths. A missing "data" object throws and is
                                            // handled as a failure below.
                                            if (jsonObject.optString("code").equals("200")) {
                                                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                                String relativePath = jsonObject1.optString("relativePath");
                                                String absolutePath = jsonObject1.optString("absolutePath");
                                                uploadImageResult(relativePath, absolutePath);
                                            } else {
                                                // A non-200 reply shows the server's msg and stops
                                                // the chain.
                                                DialogUtils.showToast(mContext, jsonObject.optString("msg"));
                                                uploadImageResult(null, null);
                                            }
                                        } else {
                                            DialogUtils.showToast(mContext, mContext.getString(R.string.upload_image_failed));
                                            uploadImageResult(null, null);
                                        }
                                    } catch (Exception e) {
                                        // Any parse error is treated like a failed upload.
                                        e.printStackTrace();
                                        LogComUtil.i("uploadimage", e.getMessage());
                                        DialogUtils.showToast(mContext, mContext.getString(R.string.upload_image_failed));
                                        uploadImageResult(null, null);
                                    }
                                }

                                @Override
                                public void onError(String e) {
                                    // A network error ends the chain through the same failure
                                    // path.
                                    DialogUtils.showLongToast(mContext, "网络连接异常！");
                                    uploadImageResult(null, null);
                                }
                            });
                        } catch (Exception e) {
                            // An exception while building the request is only logged: the chain
                            // neither advances nor is marked cancelled.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression failure stops the chain; e may be null, in which case a
                        // fixed message is logged.
                        LogComUtil.i("uploadimage", e == null ? "compress failed" : e.getMessage());
                        DialogUtils.showToast(mContext, mContext.getString(R.string.upload_image_failed));
                        uploadImageResult(null, null);
                    }
                }).launch();

    }


    /**
     * A null in either argument marks failure: the dialog is dismissed and the flag is set so no
     * later photo starts. Only the next checkPhoto clears it.
     */
    private void uploadImageResult(String result, String absolutePath) {
        if (result == null || absolutePath == null) {
            if (uploadDialogUtils != null && uploadDialogUtils.isShowing()) {
                uploadDialogUtils.dismiss();
            }
            isCancleUpLoadPhoto = true;
            return;
        }
        //负责把两个图片的路径赋值到实体中
        mProcessData.getPhotoes().get(photoIndexs.get(currentIndex)).setPhotoPath(result);
        mProcessData.getPhotoes().get(photoIndexs.get(currentIndex)).setFullPhotoPath(absolutePath);
        // After the last photo the flag is set as well, so any stray uploadImage call returns at
        // once, and then the data is submitted.
        if (currentIndex == (upLoadPhotoes.size() - 1)) {//最后一张照片处理完毕后
            isCancleUpLoadPhoto = true;
            if (uploadDialogUtils != null && uploadDialogUtils.isShowing()) {
                uploadDialogUtils.dismiss();
            }
            Toast.makeText(mContext, "全部上传完成", Toast.LENGTH_SHORT).show();
            uploadEnd();
        } else {
            currentIndex++;
            uploadImage();//接着上传下一张图片
        }
    }

    /**
     * Serializes mProcessData and submits it through the model that where selects; mContext must
     * be the matching activity, because it is cast on success. Success clears the draft by writing
     * "", posts the finished event and closes the activity. A null response saves the JSON,
     * including paths uploaded so far, as the draft.
     */
    public void uploadEnd() {
        if ("process_photo".equals(where)) {
            String json = new Gson().toJson(mProcessData);
            LogUtils.setShowLog(true);
            ProcessPhotoModel.getInstance().goSubmit(mContext, json, new InterfaceManage.UICallBack() {
                @Override
                public void onResponse(int type, Object object) {
                    if (object != null) {
                        //还原草稿
                        SharedPrefersUtils.putValue(mContext, "process_photo/" + mProcessData.getReportCode(), "");
                        ChildSubmitToParentEvent processPhotoEvent = new ChildSubmitToParentEvent(FlagBase.PROCESS_PHOTO_FINISHED_FLAG, true);
                        RxBus2.get().post(processPhotoEvent);
                        ((ProcessPhotoActivity) mContext).finish();
                    } else {
                        String json = new Gson().toJson(mProcessData);
                        SharedPrefersUtils.putValue(mContext, "process_photo/" + mProcessData.getReportCode(), json);
                    }
                }
            });
        } else if ("car_photo".equals(where)) {
            // Mirrors the process-photo branch with the car model, car draft key and car finished
            // flag.
            String json = new Gson().toJson(mProcessData);
            LogUtils.setShowLog(true);
            CarPhotoModel.getInstance().goSubmit(mContext, json, new InterfaceManage.UICallBack() {
                @Override
                public void onResponse(int type, Object object) {
                    if (object != null) {
                        //还原草稿
                        SharedPrefersUtils.putValue(mContext, "car_photo/" + mProcessData.getReportCode(), "");
                        ChildSubmitToParentEvent carPhotoEvent = new ChildSubmitToParentEvent(FlagBase.CAR_PHOTO_FINISHED_FLAG, true);
                        RxBus2.get().post(carPhotoEvent);
                        ((CarPhotoActivity) mContext).finish();
                    } else {
                        String json = new Gson().toJson(mProcessData);
                        SharedPrefersUtils.putValue(mContext, "car_photo/" + mProcessData.getReportCode(), json);
                    }
                }
            });
        }
    }

    /**
     * Returns the same object that uploads change in place, not a copy.
     */
    public ProcessPhotoBean.ProcessData getmProcessData() {
        return mProcessData;
    }

    /**
     * 进度条显示
     */
    private void showProgress() {
        // Shown 1-based against the queue size, for example 1 of 4.
        uploadDialogUtils.setCurrentIndex(currentIndex + 1);
        uploadDialogUtils.setMax(upLoadPhotoes.size());
        uploadDialogUtils.show();
    }

    /**
     * 上传对话框显示时，连续按两次Back键取消上传并保存草稿
     */
    private void setDialogOnKeyListener() {
        if (uploadDialogUtils != null) {
            uploadDialogUtils.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (uploadDialogUtils.isShowing()) {
                            // A first press, or a press more than 2000 ms after the last, only
                            // shows a hint. Example: a press at 10,000 ms records the time, and a
                            // press at 11,500 ms is 1,500 ≤ 2000 and cancels.
                            long nowTime = System.currentTimeMillis();
                            if (nowTime - mExitTime > 2000) {
                                Toast.makeText(mContext, "再按一次取消上传!", Toast.LENGTH_SHORT).show();
                                mExitTime = nowTime;
                            } else {
                                // Cancelling does not abort the compression or request in flight;
                                // its result is still written into mProcessData, and the next
                                // uploadImage call returns at once.
                                isCancleUpLoadPhoto = true;
                                if (uploadDialogUtils.isShowing()) {
                                    uploadDialogUtils.dismiss();
                                }
                                // The draft goes under the same "where/reportCode" key that a
                                // successful submit clears.
                                String json = new Gson().toJson(mProcessData);
                                if ("process_photo".equals(where)) {
                                    SharedPrefersUtils.putValue(mContext, "process_photo/" + mProcessData.getReportCode(), json);
                                } else if ("car_photo".equals(where)) {
                                    SharedPrefersUtils.putValue(mContext, "car_photo/" + mProcessData.getReportCode(), json);
                                }
                                LogComUtil.i("OnKeyListener->", "isCancleUpLoadPhoto");
                            }
                            LogComUtil.i("OnKeyListener->", "setDialogOnKeyListener");
                        }
                    }
                    // Returning false leaves the event unconsumed, so the dialog's default Back
                    // handling still runs.
                    return false;
                }
            });
        }
    }
}
