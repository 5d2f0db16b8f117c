/*
 * Drives the main detection form. It sends the form JSON through a new SocialDetectionModel as a
 * final save or a draft save, then hands the view either the returned request number or a tip
 * message. It also supplies helpers for the form. The date and time pickers share one Calendar and
 * remember the last TextView they were opened for, so a picked value is written into that field.
 * Input checks cover the phone, VIN and short-text fields, two confirmation dialogs close the
 * screen, and updateImage uploads one photo and returns its server paths through a callback.
 */
package com.velvimex.socialdetection.checks.presenter;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.velvimex.core.base.retrofit.net.CoreBaseSubscriber;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.basemvp.CYPBasePresenter;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonSocialCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.ParameterUtils;
import com.velvimex.socialdetection.checks.contract.SocialDetectionContract;
import com.velvimex.socialdetection.checks.dialogutils.DialogUtilsNew;
import com.velvimex.socialdetection.checks.model.SocialDetectionModel;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SocialDetectionPresenter extends CYPBasePresenter<SocialDetectionContract.View> implements SocialDetectionContract.Presenter, ICommonSocialCallBack, ICommonDataCallBack {
    private static final String TAG = "CloudDetectionPresenter";
    /**
     * Target of the most recent setDateDialog or setTimeDialog call, and both picker listeners
     * write into it. If a second picker opens before the first is answered, the first picker's
     * result goes to the second field.
     */
    private TextView mTextView;
    private SocialDetectionContract.Model model;
    private Context mContext;

    public SocialDetectionPresenter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void saveCloudInfoPresenter(Context context, JSONObject jsonObject) {
        // A new model is built on every call, and this presenter is its callback, so the answer
        // arrives in onSuccess or onFailure.
        model = new SocialDetectionModel();
        model.saveCloudInfoMode(context, jsonObject, this);
    }

    @Override
    public void saveCloudDraftInfoPresenter(Context context, JSONObject jsonObject) {
        model = new SocialDetectionModel();
        model.saveCloudDraftInfoMode(context, jsonObject, this);
    }

    @Override
    public void onSuccess(Object object) {
        // The model must deliver the request number as a String; any other type makes this cast
        // throw ClassCastException.
        String requstNo = (String) object;
        mView.saveCloudInfoSuccess(requstNo);
    }

    @Override
    public void onFailure(String tipMsg, Exception ex) {
        mView.saveCloudInfoFailuer(tipMsg);
    }


    @Override
    public void onDraftSuccess(Object object) {
        String draftRequstNo = (String) object;
        mView.saveCloudDraftInfoSuccess(draftRequstNo);
    }

    @Override
    public void onDraftFailure(String tipMsg, Exception ex) {
        mView.saveCloudDraftInfoFailuer(tipMsg);
    }


    /**
     * 设置Date弹窗
     */
    public void setDateDialog(TextView mTextView) {
        this.mTextView = mTextView;
        // The dialog opens on the date held in dateAndTime, which starts as the current date and
        // then keeps whatever was last picked.
        DatePickerDialog dialog = new DatePickerDialog(mContext, dateSetListener, dateAndTime.get(Calendar.YEAR), dateAndTime.get(Calendar.MONTH), dateAndTime.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    /**
     * 设置Time弹窗
     */
    public void setTimeDialog(TextView mTextView) {
        this.mTextView = mTextView;
        // The final true selects a 24-hour picker, which matches the HH pattern of fmtTime.
        TimePickerDialog dialog = new TimePickerDialog(mContext, timeSetListener,
                dateAndTime.get(Calendar.HOUR_OF_DAY),
                dateAndTime.get(Calendar.MINUTE), true);
        dialog.show();
    }

    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // Only the date fields change, so a time picked earlier stays in the shared calendar.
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
     * Neither format gets a locale argument, so both use the device default. The time picker never
     * sets seconds: picking 9:05 writes "09:05:" followed by whatever seconds the calendar held
     * when it was created.
     */
    DateFormat fmtDate = new SimpleDateFormat("yyyy-MM-dd");
    DateFormat fmtTime = new SimpleDateFormat("HH:mm:ss");
    Calendar dateAndTime = Calendar.getInstance(Locale.CHINA);

    private void upDateTime(TextView mTextView) {
        mTextView.setText(fmtTime.format(dateAndTime.getTime()));
    }

    private void upDateDate(TextView mTextView) {
        mTextView.setText(fmtDate.format(dateAndTime.getTime()));
    }

    /**
     * 校验手机号
     *
     * @param mEditText
     * @return false 正确
     */
    public boolean checkTelNum(EditText mEditText) {
        // The result is inverted. It returns true when the number is invalid, after a toast has
        // been shown, and false when the number passes.
        String num = mEditText.getText().toString();
        if (!DisplayUtil.checkPhoneNum(num)) {
            DialogUtils.showToast(mContext,mContext.getString(R.string.please_enter_the_correct_phone_number));
            return true;
        }
        return false;
    }

    /**
     * 校验vin码
     *
     * @param mEditText
     * @return true 正确
     */
    public boolean checkVin(EditText mEditText) {
        String vin = mEditText.getText().toString();
        if (!TextUtils.isEmpty(vin)) {
            // A VIN must be non-empty, pass DisplayUtil.checkEnterCondition and be exactly 17
            // characters; an empty field returns false.
            if (DisplayUtil.checkEnterCondition(vin) && vin.length() == 17) {
                return true;
            }
        }

        return false;
    }

    /**
     * 校验输入内容（不超过17位）
     *
     * @param mEditText
     * @return true 正确
     */
    public boolean checkUpTo17Chars(EditText mEditText) {
        String mileage = mEditText.getText().toString();
        if (!TextUtils.isEmpty(mileage)) {
            // Same rule as checkVin, except the length may be 1 to 17, because empty text is
            // rejected first. For example "12345" passes if checkEnterCondition accepts it.
            if (DisplayUtil.checkEnterCondition(mileage) && mileage.length() <= 17) {
                return true;
            }
        }

        return false;
    }

    //后退时弹框提示
    public void setBackStatus() {
        // mContext must be an Activity, or the casts in the first listener throw
        // ClassCastException. That first listener leaves the screen with a slide-right animation;
        // the second listener adds no action.
        DialogUtilsNew.showTwoButtonDialog(mContext, mContext.getString(R.string.cloud_detection_back_stop), "", "放弃", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTabCloudRecord(0);
                ((Activity) mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                ((Activity) mContext).finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    //点击保存草稿后，跳转不往草稿箱时
    public void setSaveDraftPrompt() {
        // The first listener adds no action. The second leaves the screen the same way
        // setBackStatus does, so mContext must again be an Activity.
        DialogUtils.showMessageDialog(mContext, mContext.getString(R.string.tip), mContext.getString(R.string.cloud_detection_no_save_prompt), mContext.getString(R.string.ssl_cancel), mContext.getString(R.string.ssl_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTabCloudRecord(0);
                ((Activity) mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                ((Activity) mContext).finish();
            }
        });
    }

    private void startTabCloudRecord(int tab) {}


    /**
     * 上传图片
     *
     * @param filePath 文件本地磁盘地址
     */
    public void updateImage(final Context context, final String ReceiveId, final String tag, final String carIndex, File filePath, final InterfaceManage.CallBackUpdateImageResult mCallBack) {
        //组装上传配置信息
        ParameterUtils.getInstance().setmContext(context);
        // The context is set on the shared ParameterUtils instance before that instance builds the
        // progress body below. The map sends the caller's arguments under the server's field
        // names.
        Map<String, String> fileMaps = new HashMap<>();
        fileMaps.put("tagName", ReceiveId);
        fileMaps.put("tagType", tag);
        fileMaps.put("ReceiveNum", carIndex);

        // The file part is built with mHandler so that upload progress is posted back to this
        // presenter. Only onNext is overridden here.
        RetrofitClinetImpl.getInstance(context).setRetrofitBaseURL("https://api.detection.example/detect/cloud/").newRetrofitClient().upload(context.getString(R.string.upload_cyp_image), fileMaps, ParameterUtils.getInstance().addProgressRequestBodyMap(ReceiveId, filePath, mHandler), new CoreBaseSubscriber<ResponseBody>() {
            @Override
            public void onNext(ResponseBody subBody) {
                try {
                    // The whole body is read and decoded with the platform default charset.
                    String response = new String(subBody.bytes());
                    LogComUtil.i("uploadImage-->", "onNext: " + response);
                    if (!TextUtils.isEmpty(response)) {
                        JSONObject jsonObject = new JSONObject(response);
                        // ResId "0" marks success, and then Data must be an object; otherwise
                        // getJSONObject throws and the JSONException branch reports failure. A
                        // non-zero ResId only shows TipMessage and never calls mCallBack, and an
                        // empty body does neither.
                        if (jsonObject.optString("ResId").equals("0")) {
                            JSONObject dataObject = jsonObject.getJSONObject("Data");
                            String relativePath = dataObject.optString("RelativePath");
                            String absolutePath = dataObject.optString("AbsolutePath");
                            if (null != mCallBack)
                                mCallBack.getCallBackUpdateImageResult(relativePath, absolutePath);
                        } else {
                            DialogUtils.showToast(context,jsonObject.optString("TipMessage"));
                        }
                    }
                } catch (IOException e) {
                    // On a read or parse failure the caller gets (null, null), so callbacks must
                    // accept null paths.
                    e.printStackTrace();
                    LogComUtil.i(TAG, e.getMessage());
                    DialogUtils.showToast(context,context.getString(R.string.upload_image_failed));
                    if (null != mCallBack)
                        mCallBack.getCallBackUpdateImageResult(null, null);
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogComUtil.i(TAG, e.getMessage());
                    DialogUtils.showToast(context,context.getString(R.string.upload_image_failed));
                    if (null != mCallBack)
                        mCallBack.getCallBackUpdateImageResult(null, null);
                }
            }
        });
    }

    /**
     * Receives the messages posted by the progress request body built in updateImage.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only messages with arg1 equal to 1 and a positive what count as progress, and what
            // carries the value.
            int cityCode = msg.arg1;
            if (cityCode == 1 && msg.what > 0) {
                int progress = msg.what;
            }
        }
    };

}
