/*
 * Presenter for a vehicle valuation screen. It fetches, saves and queries valuation data through a
 * ValuationListModel and passes each result to the view, and it checks and uploads the photos
 * attached to a valuation. An upload run starts in upLoadSpecify or upLoadPhoto, which store the
 * bean and build a queue of local files. upLoadImage then sends one file at a time and writes each
 * returned server path back into the bean, and only after every file succeeds does it call
 * mView.upLoadForm. The rest are helpers for the screen: date and time pickers that share one
 * calendar and one target TextView, a fixed use-nature option list, map-to-JSON conversion, a
 * driving-license preview dialog, and phone and VIN checks.
 */
package com.velvimex.socialdetection.checks.presenter;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.velvimex.core.base.modules.img.ImageHelper;
import com.velvimex.core.base.retrofit.net.CoreBaseSubscriber;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.basemvp.CYPBasePresenter;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.BitmapUtil;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.ParameterUtils;
import com.velvimex.socialdetection.businesscomponents.api.URLBuilder;
import com.velvimex.socialdetection.cameras.utils.CheckImageUtils;
import com.velvimex.socialdetection.checks.bean.ValuationInfoBean;
import com.velvimex.socialdetection.checks.bean.ValuationResultBean;
import com.velvimex.socialdetection.checks.contract.ValuationListContract;
import com.velvimex.socialdetection.checks.model.ValuationListModel;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides implementing the view contract, the presenter registers itself as the model's callback:
 * valuation info returns through getCallBackValuationInfo, save results through
 * onSuccess/onFailure, and query results through getCallBackValuationQueryList.
 */
public class ValuationListPresenter extends CYPBasePresenter<ValuationListContract.View> implements ValuationListContract.Presenter, InterfaceManage.CallBackValuationInfo, ICommonDataCallBack, InterfaceManage.CallBackValuationQueryList {

    private static final String TAG = "ValuationListPresenter";

    /**
     * Replaced by a fresh ValuationListModel at the start of each request method, so no model
     * state carries over between requests.
     */
    private ValuationListContract.Model IValuationModel;

    private Context mContext;

    private ProgressDialog mProgress;

    /**
     * Passed to the progress request body built in updateImage. Its handler reads only messages
     * whose arg1 is 1 and whose what is positive.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 1) {
                if (msg.what > 0) {
                    int what = msg.what;
                }
            }
        }
    };

    /**
     * The same bean object the caller passed to upLoadSpecify or upLoadPhoto. upLoadImage sets
     * server paths on it, so the caller sees those changes.
     */
    private ValuationInfoBean.DataBean mValuationInfoBean;
    /**
     * Holds the RelativePath of each image uploaded in the current run. upLoadImage compares its
     * size with the queue size to decide whether the run is complete.
     */
    private ArrayList<String> mPhotoUpLoadSuccessList;


    public ValuationListPresenter(Context context) {
        super(context);
        mContext = context;
        // This list lives as long as the presenter and is cleared after a fully successful run
        // or a failed upload.
        mPhotoUpLoadSuccessList = new ArrayList<>();
    }

    @Override
    public void sendValuationInfo(Context context, String saleCode) {
        //获取数据
        IValuationModel = new ValuationListModel();
        IValuationModel.requestValuationInfo(context, saleCode, this);
    }

    @Override
    public void getCallBackValuationInfo(ValuationInfoBean.DataBean dataBean) {
        this.mView.showValuationInfo(dataBean);
    }

    @Override
    public boolean checkPhotoStatus(ValuationInfoBean.DataBean dataBean) {
        if (dataBean.getImageCategories() != null && dataBean.getImageCategories().size() > 0) {
            for (int i = 0; i < dataBean.getImageCategories().size(); i++) {
                List<ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean> imageInfos = dataBean.getImageCategories().get(i).getImageInfos();
                if (imageInfos != null && imageInfos.size() > 0) {
                    for (int j = 0; j < imageInfos.size(); j++) {
                        List<ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean.ImageRemarksBean> imageRemarks = imageInfos.get(j).getImageRemarks();
                        String localPhotoPath = imageInfos.get(j).getLocalPhotoPath();
                        String photoCode = imageInfos.get(j).getPhotoCode();
                        String photoDesc = imageInfos.get(j).getPhotoDesc();
                        String photoPath = imageInfos.get(j).getPhotoPath();

                        // An entry with remarks has been flagged. It needs a readable local photo
                        // even if a server path already exists.
                        if (imageRemarks != null && imageRemarks.size() > 0) {
                            if (TextUtils.isEmpty(localPhotoPath) || !CheckImageUtils.checkImage(localPhotoPath)) {
                                DialogUtils.showLongToast(mContext,"请修改有问题的图片");
                                return false;
                            }
                        }
                        // An entry without remarks is still rejected when it has neither a server
                        // path nor a local file.
                        if (TextUtils.isEmpty(photoPath) && TextUtils.isEmpty(localPhotoPath)) {
                            DialogUtils.showLongToast(mContext,"请修改有问题的图片");
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    @Override
    public void upLoadSpecify(ValuationInfoBean.DataBean dataBean) {
        mValuationInfoBean = dataBean;

        ArrayList<HashMap<String, String>> mPhotoUpLoadList = new ArrayList<>();
        HashMap<String, String> mMap = new HashMap<>();
        if (dataBean.getImageCategories() != null && dataBean.getImageCategories().size() > 0) {
            for (int i = 0; i < dataBean.getImageCategories().size(); i++) {
                List<ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean> imageInfos = dataBean.getImageCategories().get(i).getImageInfos();
                if (imageInfos != null && imageInfos.size() > 0) {
                    for (int j = 0; j < imageInfos.size(); j++) {
                        List<ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean.ImageRemarksBean> imageRemarks = imageInfos.get(j).getImageRemarks();
                        String localPhotoPath = imageInfos.get(j).getLocalPhotoPath();
                        String photoCode = imageInfos.get(j).getPhotoCode();
                        String photoDesc = imageInfos.get(j).getPhotoDesc();
                        String photoPath = imageInfos.get(j).getPhotoPath();

                        if (imageRemarks != null && imageRemarks.size() > 0) {
                            if (TextUtils.isEmpty(localPhotoPath) || !CheckImageUtils.checkImage(localPhotoPath)) {
                                if (mPhotoUpLoadList.size() > 0)
                                    mPhotoUpLoadList.clear();
                                // The toast names the missing photo through its photoDesc.
                                // Returning here means no file from this call is uploaded.
                                DialogUtils.showLongToast(mContext,"请添加"+photoDesc+"!");
                                return;
                            }
                            HashMap<String, String> map = new HashMap<>();
                            map.put("localPhotoPath", localPhotoPath);
                            map.put("photoCode", photoCode);
                            mPhotoUpLoadList.add(map);
                        }
                        if (TextUtils.isEmpty(photoPath)) {
                            if (TextUtils.isEmpty(localPhotoPath)) {
                                if (mPhotoUpLoadList.size() > 0)
                                    mPhotoUpLoadList.clear();
                                DialogUtils.showLongToast(mContext,"请添加"+photoDesc+"!");
                                return;
                            }
                            HashMap<String, String> map = new HashMap<>();
                            map.put("localPhotoPath", localPhotoPath);
                            map.put("photoCode", photoCode);
                            mPhotoUpLoadList.add(map);
                        }
                    }
                }
            }
        }
        // When nothing needs uploading, the form is submitted at once without a progress dialog.
        if (mPhotoUpLoadList.size() > 0) {
            showProgress(mContext, mPhotoUpLoadList.size(), 0);
            upLoadImage(mPhotoUpLoadList, 0);
        } else {
            mView.upLoadForm();
        }
    }

    @Override
    public void upLoadPhoto(ValuationInfoBean.DataBean dataBean) {
        mValuationInfoBean = dataBean;

        ArrayList<HashMap<String, String>> mPhotoUpLoadList = new ArrayList<>();
        HashMap<String, String> mMap = new HashMap<>();
        if (dataBean.getImageCategories() != null && dataBean.getImageCategories().size() > 0) {
            for (int i = 0; i < dataBean.getImageCategories().size(); i++) {
                List<ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean> imageInfos = dataBean.getImageCategories().get(i).getImageInfos();
                if (imageInfos != null && imageInfos.size() > 0) {
                    for (int j = 0; j < imageInfos.size(); j++) {
                        String localPhotoPath = imageInfos.get(j).getLocalPhotoPath();
                        String photoCode = imageInfos.get(j).getPhotoCode();
                        String photoDesc = imageInfos.get(j).getPhotoDesc();

                        if (!TextUtils.isEmpty(localPhotoPath) && CheckImageUtils.checkImage(localPhotoPath)) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("localPhotoPath", localPhotoPath);
                            map.put("photoCode", photoCode);
                            mPhotoUpLoadList.add(map);
                        }else {
                            if(mPhotoUpLoadList.size()>0)
                                mPhotoUpLoadList.clear();
                            DialogUtils.showLongToast(mContext,"请添加"+photoDesc+"!");
                            return;
                        }

                    }
                }
            }
        }
        if(mPhotoUpLoadList.size()>0) {
            showProgress(mContext, mPhotoUpLoadList.size(), 0);
            upLoadImage(mPhotoUpLoadList, 0);
        }
    }


    /**
     * Uploads queue entry i. The success callback then calls this method again with i + 1, so the
     * requests run one after another and never overlap. For a queue of 3, each success adds a path
     * and advances the progress to 1/3, 2/3 and 3/3, and the call with i == 3 finishes the run.
     */
    public void upLoadImage(final ArrayList<HashMap<String, String>> mList, final int i) {
        // Reached only after the last entry's success callback. The run counts as complete only
        // when the success list holds exactly as many paths as the queue.
        if (i >= mList.size()) {
            if (mPhotoUpLoadSuccessList != null && mPhotoUpLoadSuccessList.size() > 0) {
                if (mPhotoUpLoadSuccessList.size() == mList.size()) {
                    mView.upLoadForm();
                    // The count in the toast comes from the success list before it is cleared for
                    // the next run.
                    DialogUtils.showLongToast(mContext,mPhotoUpLoadSuccessList.size() + "张图片上传成功!");
                    if (mPhotoUpLoadSuccessList != null && mPhotoUpLoadSuccessList.size() > 0)
                        mPhotoUpLoadSuccessList.clear();
                    if (mProgress != null)
                        mProgress.cancel();
                }
            }
            return;
        }
        // An entry whose file fails checkImage gets no request and no callback, so the chain does
        // not move past it.
        if (mList.size() > 0 && !TextUtils.isEmpty(mList.get(i).get("localPhotoPath")) && CheckImageUtils.checkImage(mList.get(i).get("localPhotoPath"))) {
            File file = new File(mList.get(i).get("localPhotoPath"));
            // The tag name and tag type are fixed values and the receive number is empty for every
            // photo in the run.
            updateImage(mContext, "EasyUploadCarPicture", "10", "", file, new InterfaceManage.CallBackUpdateImageResult() {
                @Override
                public void getCallBackUpdateImageResult(String RelativePath, String AbsolutePath) {
                    // Any empty path counts as a failure. That includes the null paths updateImage
                    // sends on errors and the empty strings optString returns for missing fields.
                    // The run is abandoned: collected paths are dropped and the dialog is closed.
                    if (TextUtils.isEmpty(RelativePath) || TextUtils.isEmpty(AbsolutePath)) {
                        DialogUtils.showLongToast(mContext,"图片上传失败!");
                        mPhotoUpLoadSuccessList.clear();
                        if (mProgress != null)
                            mProgress.cancel();
                    } else if(!TextUtils.isEmpty(RelativePath) && !TextUtils.isEmpty(AbsolutePath) ){
                        LogComUtil.i("AbsolutePath->", AbsolutePath);
                        // Inside the loop below, the local i hides the final parameter i. After
                        // the loop, i again means the queue index, which the progress update and
                        // the next recursive call rely on.
                        String photoCode = mList.get(i).get("photoCode");
                        if (mValuationInfoBean.getImageCategories() != null && mValuationInfoBean.getImageCategories().size() > 0) {
                            for (int i = 0; i < mValuationInfoBean.getImageCategories().size(); i++) {
                                List<ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean> imageInfos = mValuationInfoBean.getImageCategories().get(i).getImageInfos();
                                if (imageInfos != null && imageInfos.size() > 0) {
                                    for (int j = 0; j < imageInfos.size(); j++) {
                                        String sourcePhotoCode = imageInfos.get(j).getPhotoCode();
                                        if (!TextUtils.isEmpty(photoCode) && !TextUtils.isEmpty(sourcePhotoCode)) {
                                            // break leaves only the inner loop, so an entry with
                                            // the same photoCode in another category also receives
                                            // the path.
                                            if (photoCode.equals(sourcePhotoCode)) {
                                                imageInfos.get(j).setPhotoPath(RelativePath);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // The path is recorded before the recursive call so that the size check at
                        // the end counts this upload.
                        mPhotoUpLoadSuccessList.add(RelativePath);
                        showProgress(mContext, mList.size(), i + 1);
                        upLoadImage(mList, i + 1);
                    }
                }
            });
        }
    }

    /**
     * 图片上传方法
     *
     * @param context    上下文
     * @param tagName    业务标识
     * @param tagType    图片类型
     * @param ReceiveNum 单号
     * @param file       文件
     */
    public void updateImage(final Context context, String tagName, String tagType, String ReceiveNum, File file, final InterfaceManage.CallBackUpdateImageResult mCallBack) {
        ParameterUtils parameterUtils = ParameterUtils.getInstance();
        parameterUtils.setmContext(context);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("tagName", tagName);
        paramsMap.put("tagType", tagType);
        paramsMap.put("ReceiveNum", ReceiveNum);
        RetrofitClinetImpl.getInstance(context)
                .setRetrofitBaseURL("https://npi.service.example/detect/cloud/")
                .newRetrofitClient()
                .upload(context.getString(R.string.upload_cyp_image), paramsMap, parameterUtils.addProgressRequestBodyMap(tagName, file, mHandler), new CoreBaseSubscriber<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body bytes are decoded with the platform default charset.
                            String string = new String(responseBody.bytes());
                            LogComUtil.i("uploadImage-->", "onNext: " + string);
                            if (!TextUtils.isEmpty(string)) {
                                JSONObject jsonObject = new JSONObject(string);
                                // optString gives an empty string when ResId is absent, so a
                                // response without it takes the error branch.
                                if (jsonObject.optString("ResId").equals("0")) {
                                    // getJSONObject throws when Data is missing or is not an
                                    // object. That lands in the JSONException handler, which
                                    // reports null paths.
                                    JSONObject mData = jsonObject.getJSONObject("Data");
                                    // optString returns an empty string for a missing path, and
                                    // upLoadImage treats that as a failed upload.
                                    String mRelativePath = mData.optString("RelativePath");
                                    String mAbsolutePath = mData.optString("AbsolutePath");
                                    if (mCallBack != null) {
                                        mCallBack.getCallBackUpdateImageResult(mRelativePath, mAbsolutePath);
                                    }
                                } else {
                                    // On a non-zero ResId the tip is shown and the failure is
                                    // reported to mCallBack as null paths. An empty response body
                                    // leaves the callback uncalled.
                                    DialogUtils.showToast(context, jsonObject.optString("TipMessage"));
                                    if (mCallBack != null) {
                                        mCallBack.getCallBackUpdateImageResult(null, null);
                                    }
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            LogComUtil.i(TAG, e.getMessage());
                            DialogUtils.showToast(context, context.getString(R.string.upload_image_failed));
                            if (mCallBack != null) {
                                mCallBack.getCallBackUpdateImageResult(null, null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogComUtil.i(TAG, e.getMessage());
                            DialogUtils.showToast(context, context.getString(R.string.upload_image_failed));
                            if (mCallBack != null) {
                                mCallBack.getCallBackUpdateImageResult(null, null);
                            }
                        }
                    }
                });
    }

    /**
     * Reuses one dialog for every call and refreshes its text, maximum and position each time.
     * currentNum is the number of files already uploaded, so showProgress(ctx, 3, 1) shows 1/3.
     * The dialog cannot be cancelled by the user; only upLoadImage closes it, either when the run
     * completes or when an upload fails.
     */
    private void showProgress(Context mContext, int maxLength, int currentNum) {
        if (mProgress == null) {
            mProgress = new ProgressDialog(mContext);
        }
        mProgress.setTitle("提示信息");
        mProgress.setMessage("正在上传第" + currentNum + "张照片!  " + currentNum + "/" + maxLength);
        mProgress.setMax(maxLength);
        mProgress.setProgress(currentNum);
        mProgress.setCancelable(false);
        mProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgress.show();
    }

    @Override
    public void saveValuationListPresenter(final Context mContext, URLBuilder.SaveValuationListURLEntity mUrlEntity) {
        IValuationModel = new ValuationListModel();
        IValuationModel.saveValuationListMode(mContext, mUrlEntity, this);
    }

    @Override
    public void onSuccess(Object obj) {
        ValuationResultBean.DataBean mDataBean = (ValuationResultBean.DataBean) obj;
        String evaluationNo = mDataBean.getEvaluationNo();
        mView.upLoadResult();
    }

    @Override
    public void onFailure(String msg, Exception e) {
        DialogUtils.showLongToast(mContext, msg);
    }

    @Override
    public void queryValuationListPresenter(Context mContext, String json) {
        IValuationModel = new ValuationListModel();
        IValuationModel.queryValuationListMode(mContext, json, this);
    }

    @Override
    public void getCallBackValuationQueryList(ValuationInfoBean.DataBean mDataBean) {
        mView.showQueryValuationList(mDataBean);
    }

    /**
     * Returns a new list on each call, with nine options in a fixed order. Each option is a map
     * with keys "id" and "value", and the ids run from 10 to 90 in steps of 10.
     */
    public ArrayList<HashMap<String, String>> useNatureList() {
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        map.put("id", "10");
        map.put("value", "非营运");
        list.add(map);
        // A new map is created for each option. Reusing one map would leave every list element
        // pointing at the last option.
        map = new HashMap<>();
        map.put("id", "20");
        map.put("value", "营运");
        list.add(map);
        map = new HashMap<>();
        map.put("id", "30");
        map.put("value", "营转非");
        list.add(map);
        map = new HashMap<>();
        map.put("id", "40");
        map.put("value", "租赁");
        list.add(map);
        map = new HashMap<>();
        map.put("id", "50");
        map.put("value", "教练");
        list.add(map);
        map = new HashMap<>();
        map.put("id", "60");
        map.put("value", "家庭用车");
        list.add(map);
        map = new HashMap<>();
        map.put("id", "70");
        map.put("value", "出租车");
        list.add(map);
        map = new HashMap<>();
        map.put("id", "80");
        map.put("value", "公务车");
        list.add(map);
        map = new HashMap<>();
        map.put("id", "90");
        map.put("value", "其他");
        list.add(map);

        return list;
    }


    /**
     * 定义TextView变量来显示日期
     */
    private TextView mTextView;

    /**
     * The date is shown as year-month-day with dashes, and the time in 24-hour form with seconds.
     */
    DateFormat fmtDate = new SimpleDateFormat("yyyy-MM-dd");
    DateFormat fmtTime = new SimpleDateFormat("HH:mm:ss");
    /**
     * One calendar for both pickers, kept for the presenter's lifetime, so each dialog opens at
     * the last chosen values. The time listener never sets seconds, so the formatted time shows
     * whatever seconds the calendar held when it was created.
     */
    Calendar dateAndTime = Calendar.getInstance(Locale.CHINA);

    DatePickerDialog.OnDateSetListener dateSetListener =
            new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    // DatePicker reports the month zero-based, the same as Calendar.MONTH, so it
                    // is stored without adjustment.
                    dateAndTime.set(Calendar.YEAR, year);
                    dateAndTime.set(Calendar.MONTH, monthOfYear);
                    dateAndTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    upDateDate(mTextView);
                }
            };

    TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            dateAndTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
            dateAndTime.set(Calendar.MINUTE, minute);
            upDateTime(mTextView);
        }
    };


    /**
     * The target view must be set before the dialog opens, because the listener reads mTextView
     * only when the user confirms.
     */
    public void setDateDialog(TextView textView) {
        mTextView = textView;
        new DatePickerDialog(mContext, dateSetListener,
                dateAndTime.get(Calendar.YEAR),
                dateAndTime.get(Calendar.MONTH),
                dateAndTime.get(Calendar.DAY_OF_MONTH)).show();
    }

    public void setTimeDialog(TextView textView) {
        mTextView = textView;
        // The last argument selects the 24-hour picker, which matches the HH pattern of fmtTime.
        new TimePickerDialog(mContext, timeSetListener, dateAndTime.get(Calendar.HOUR_OF_DAY), dateAndTime.get(Calendar.MINUTE), true).show();
    }

    private void upDateDate(TextView textView) {
        textView.setText(fmtDate.format(dateAndTime.getTime()));
    }

    private void upDateTime(TextView textView) {
        textView.setText(fmtTime.format(dateAndTime.getTime()));
    }


    /**
     * Copies every entry of the raw map into a JSONObject and returns its text. Keys are cast to
     * String, so a key of any other type throws a ClassCastException.
     */
    public String getJsonData(Map map) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        Set<Map.Entry> entrySet = map.entrySet();
        for (Iterator<Map.Entry> it = entrySet.iterator(); it.hasNext(); ) {
            Map.Entry entry = it.next();
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            jsonObject.put(key, value);
        }
        return jsonObject.toString();
    }

    public void lookDirvingLicense(String drivingPicture) {
        final Dialog mDialog = new Dialog(mContext, R.style.velvimex_dialog);
        View mDetailView = LayoutInflater.from(mContext).inflate(R.layout.check_open_plat_form_driving_picture, null);
        ImageView ivPicture = (ImageView) mDetailView.findViewById(R.id.open_plat_form_driving_picture_iv);
        TextView tvScan = (TextView) mDetailView.findViewById(R.id.open_plat_form_driving_scan_tv);
        if (!TextUtils.isEmpty(drivingPicture) && drivingPicture.contains("http://") && CheckImageUtils.checkImage(drivingPicture)) {
            ImageHelper.getInstance().load(drivingPicture, ivPicture, 0);
        } else if (!TextUtils.isEmpty(drivingPicture) && CheckImageUtils.checkImage(drivingPicture)) {
            ivPicture.setImageBitmap(BitmapUtil.createImageThumbnail(drivingPicture));
        }

        // The scan action asks the view to start a scan and then closes the preview.
        tvScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mView.scanDirvingLicense();
                mDialog.dismiss();
            }
        });
        ivPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.setContentView(mDetailView);
        // Touching outside the dialog does not close it. Only the scan text or a tap on the image
        // does.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /**
     * Returns true when the number fails DisplayUtil.checkPhoneNum, after showing a toast, and
     * false when it passes. A true result therefore means the input is invalid.
     */
    public boolean checkTelNum(EditText etTelnum) {
        if (!DisplayUtil.checkPhoneNum(etTelnum.getText().toString())) {
            DialogUtils.showToast(mContext, mContext.getString(R.string.please_enter_the_correct_phone_number));
            return true;
        }
        return false;
    }

    /**
     * Returns true only for a non-empty value that passes checkEnterCondition and has exactly 17
     * characters. No message is shown on failure.
     */
    public boolean checkVin(EditText etVehicleInCodeNumTv) {
        String vin = etVehicleInCodeNumTv.getText().toString();
        if (!TextUtils.isEmpty(vin) && DisplayUtil.checkEnterCondition(vin) && vin.length() == 17) {
            return true;
        }
        return false;
    }
}
