/*
 * Runs a form that collects a person's real-name details (name, sex, ID number, ID validity dates,
 * phone, email, assessment experience and photos of both ID card sides) and submits them. init
 * reads the launch extras, fetches any saved record through SocialDetectionModel, fills the views
 * in setUi and then wires the listeners. Tapping a card slot opens the OCR camera route; the
 * captured file returns as an RxBusLicenceEvent to onRxBus, which shows it and uploads it for
 * recognition so the reply fills text fields and sets frontUrl or backUrl. Submit validates in
 * icChecked, copies the view values onto the fetched data object with sex and experience labels
 * turned back into codes, and after a confirmation dialog sends it as JSON, posts a RingCarEvent
 * and closes. Leaving through the toolbar or the back key goes through its own confirmation
 * dialog, which posts a different event.
 */
package com.velvimex.socialdetection.checks.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.BitmapUtil;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.cameras.utils.GlideUtils;
import com.velvimex.socialdetection.checks.adapter.CarInfoDialogListAdapter;
import com.velvimex.socialdetection.checks.bean.CarInfoDialogBean;
import com.velvimex.socialdetection.checks.bean.CollectionInfoBodyCardBackOcrBean;
import com.velvimex.socialdetection.checks.bean.CollectionInfoBodyCardOcrBean;
import com.velvimex.socialdetection.checks.bean.GetCollectionInfoBean;
import com.velvimex.socialdetection.checks.bean.RxBusLicenceEvent;
import com.velvimex.socialdetection.checks.bean.SubmitCollectionInfoResultBean;
import com.velvimex.socialdetection.checks.dialogutils.DialogUtilsNew;
import com.velvimex.socialdetection.checks.event.RingCarEvent;
import com.velvimex.socialdetection.checks.model.SocialDetectionModel;
import com.velvimex.socialdetection.checks.utils.CarInfoDialogUtils;
import com.velvimex.socialdetection.checks.utils.PickerViewUtils;
import com.velvimex.socialdetection.checks.view.RingCarBlackToastUtils;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信息采集填写页面
 */
@NBSInstrumented
public class GetCollectionInfoActivity extends BaseActivity {
    /**
     * Placeholder shown while the front side has no photo; setUi and onRxBus always give it the
     * opposite visibility to body_car_front_photo.
     */
    @BindView(R.id.body_car_front_image)
    ImageView body_car_front_image;
    @BindView(R.id.body_car_back_image)
    ImageView body_car_back_image;
    /**
     * Rounded view that holds the loaded front photo; icChecked treats its visibility (not
     * frontUrl) as proof that a front photo exists.
     */
    @BindView(R.id.body_car_front_photo)
    ImageView body_car_front_photo;
    @BindView(R.id.body_car_back_photo)
    ImageView body_car_back_photo;
    @BindView(R.id.collection_name_edit)
    EditText collection_name_edit;
    /**
     * Shows the sex label "男" or "女"; submit maps only those two exact strings to the codes "1"
     * and "2".
     */
    @BindView(R.id.collection_sex_edit)
    TextView collection_sex_edit;
    @BindView(R.id.collection_info_sex)
    LinearLayout collection_info_sex;
    @BindView(R.id.collection_credentials_number_edit)
    EditText collection_credentials_number_edit;
    @BindView(R.id.collection_card_start_time_edit)
    TextView collection_card_start_time_edit;
    @BindView(R.id.collection_card_end_time_edit)
    TextView collection_card_end_time_edit;
    @BindView(R.id.collection_info_card_end_time)
    LinearLayout collection_info_card_end_time;
    @BindView(R.id.collection_info_card_start_time)
    LinearLayout collection_info_card_start_time;
    @BindView(R.id.collection_phone_edit)
    EditText collection_phone_edit;
    @BindView(R.id.collection_email_edit)
    EditText collection_email_edit;
    /**
     * Holds one of the six experience labels; submit maps it back to a code from "0" to "5" by
     * exact string match.
     */
    @BindView(R.id.collection_year_content)
    TextView collection_year_content;
    @BindView(R.id.collection_year_layout)
    LinearLayout collection_year_layout;
    /**
     * Must be ticked for icChecked to pass; it is the last condition checked.
     */
    @BindView(R.id.collection_check)
    CheckBox collection_check;
    @BindView(R.id.collection_check_h5)
    TextView collection_check_h5;
    @BindView(R.id.body_car_info_top_big_layout)
    LinearLayout body_car_info_top_big_layout;
    @BindView(R.id.body_car_info_middle_big_layout)
    LinearLayout body_car_info_middle_big_layout;
    @BindView(R.id.body_car_info_bottom_big_layout)
    LinearLayout body_car_info_bottom_big_layout;
    @BindView(R.id.body_car_front_image_layout)
    RelativeLayout body_car_front_image_layout;
    @BindView(R.id.body_car_back_image_layout)
    RelativeLayout body_car_back_image_layout;
    @BindView(R.id.collection_submit)
    Button collection_submit;

    /**
     * Created in init and reused by both date rows.
     */
    private PickerViewUtils pickerViewUtils;
    private int requestCode;
    /**
     * Response of the initial fetch; its getData() object is also the object that submit fills in
     * and serialises, so submit does nothing while it is null.
     */
    private GetCollectionInfoBean getCollectionInfoBean;
    private String reportCode;
    private String vType;
    /**
     * Set from the fetched record when that has a front photo address, and overwritten by the
     * address returned from front-side OCR; sent as the front photo address on submit.
     */
    private String frontUrl;//身份证正面照片地址
    /**
     * Same as frontUrl for the back side, overwritten by the back-side OCR reply.
     */
    private String backUrl;//身份证反面照片地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The begin and end calls bracket the whole creation so the timing covers super.onCreate,
        // binding and bus registration.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        // Binds every @BindView field above; any view access before this line would see null.
        ButterKnife.bind(this);
        // Registration lets onRxBus receive the photo events posted while the OCR camera screen is
        // in front; onDestroy removes it.
        RxBus2.get().register(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.activity_get_collection_info;
    }

    @Override
    protected void init() {
        // Hides the toolbar's right view; the title is the only header content.
        setToolBarTitle("认证信息采集");
        setRightViewStatus(false);
        reportCode = getIntent().getStringExtra("reportCode");
        vType = getIntent().getStringExtra("vType");
        // Defaults to 0 when the launcher passed no "requestCode" extra.
        requestCode = getIntent().getIntExtra("requestCode", 0);
        pickerViewUtils = new PickerViewUtils(this);
        // getData only starts the request; setUi runs later from the callback, so setListener
        // below attaches listeners before any fetched data is shown.
        getData();
        setListener();
    }

    private void getData() {
        SocialDetectionModel.getCollectionInfo(this, new InterfaceManage.UICallBack() {
            @Override
            public void onResponse(int cmdtype, Object object) {
                // A null response leaves getCollectionInfoBean null and the form empty, which also
                // makes submit do nothing after icChecked.
                if (object != null) {
                    getCollectionInfoBean = (GetCollectionInfoBean) object;
                    setUi();
                }
            }
        });
    }

    private void setUi() {
        // Without data the views keep their layout defaults and frontUrl/backUrl stay null.
        if (getCollectionInfoBean == null || getCollectionInfoBean.getData() == null) {
            return;
        }
        String bodyCardFrontUrl = getCollectionInfoBean.getData().getCardNoFrontPhoto();//身份证正面照片所在地址
        String bodyCardBackUrl = getCollectionInfoBean.getData().getCardNoBackPhoto();//身份证反面照片所在地址
        // An empty or null address shows the placeholder and hides the photo view, so icChecked
        // will ask for a front photo.
        if (TextUtils.isEmpty(bodyCardFrontUrl)) {
            body_car_front_image.setVisibility(View.VISIBLE);
            body_car_front_photo.setVisibility(View.GONE);
        } else {
            body_car_front_image.setVisibility(View.GONE);
            body_car_front_photo.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().loadCorners(this, bodyCardFrontUrl, body_car_front_photo);
            // Stored so an unchanged saved photo is resubmitted without a new capture.
            frontUrl = bodyCardFrontUrl;
        }
        // Mirrors the front-side branch for the back photo.
        if (TextUtils.isEmpty(bodyCardBackUrl)) {
            body_car_back_image.setVisibility(View.VISIBLE);
            body_car_back_photo.setVisibility(View.GONE);
        } else {
            body_car_back_image.setVisibility(View.GONE);
            body_car_back_photo.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().loadCorners(this, bodyCardBackUrl, body_car_back_photo);
            backUrl = bodyCardBackUrl;
        }
        collection_name_edit.setText(getCollectionInfoBean.getData().getRealName());//姓名
        String sex = getCollectionInfoBean.getData().getSex();//性别
        // Sex codes are "1" for 男 and "2" for 女; any other value leaves the text as it was, which
        // makes icChecked reject an empty sex.
        if ("1".equals(sex)) {
            collection_sex_edit.setText("男");
        } else if ("2".equals(sex)) {
            collection_sex_edit.setText("女");
        }
        collection_credentials_number_edit.setText(getCollectionInfoBean.getData().getCardNo());//身份证号
        collection_card_start_time_edit.setText(getCollectionInfoBean.getData().getCardNoValidityStart());//身份证生效日期
        collection_card_end_time_edit.setText(getCollectionInfoBean.getData().getCardNoValidityEnd());//身份证到期时间
        collection_phone_edit.setText(getCollectionInfoBean.getData().getPhone());//手机号
        collection_email_edit.setText(getCollectionInfoBean.getData().getEmail());//邮箱
        // Codes map to labels with an offset from "3" up: "0" 无经验, "1" 1年以内, "2" 1年以上, "3" 2年以上,
        // "4" 3年以上, "5" 5年以上; e.g. a saved "4" shows 3年以上. Any other value leaves the label
        // unchanged.
        if ("0".equals(getCollectionInfoBean.getData().getWorkYear())) {
            collection_year_content.setText("无经验");
        } else if ("1".equals(getCollectionInfoBean.getData().getWorkYear())) {
            collection_year_content.setText("1年以内");
        } else if ("2".equals(getCollectionInfoBean.getData().getWorkYear())) {
            collection_year_content.setText("1年以上");
        } else if ("3".equals(getCollectionInfoBean.getData().getWorkYear())) {
            collection_year_content.setText("2年以上");
        } else if ("4".equals(getCollectionInfoBean.getData().getWorkYear())) {
            collection_year_content.setText("3年以上");
        } else if ("5".equals(getCollectionInfoBean.getData().getWorkYear())) {
            collection_year_content.setText("5年以上");
        }
    }

    private void setListener() {
        // Both card slots open the same OCR camera route and differ only in photo_functionCode;
        // the result comes back through onRxBus, not through an activity result.
        body_car_front_image_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every click handler in this file pairs onClickEventEnter with onClickEventExit
                // around its body and then reports the click to trackViewOnClick.
                NBSActionInstrumentation.onClickEventEnter(v);
                Bundle bundle = new Bundle();
                bundle.putString("photo_functionCode", "collection_body_card_front");
                IntentUtil.aRouterIntent(GetCollectionInfoActivity.this, "/camera/ocr/licence", bundle);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        body_car_back_image_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                Bundle bundle = new Bundle();
                bundle.putString("photo_functionCode", "collection_body_card_back");
                IntentUtil.aRouterIntent(GetCollectionInfoActivity.this, "/camera/ocr/licence", bundle);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //性别
        collection_info_sex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // The current label decides which option starts selected; e.g. with "女" shown,
                // only the second bean has choose set to true, and with an empty label neither
                // does.
                String currentSex = collection_sex_edit.getText().toString();
                final ArrayList<CarInfoDialogBean> sexs = new ArrayList<>();
                CarInfoDialogBean sex = new CarInfoDialogBean();//男
                sex.setContent("男");
                if (currentSex.equals("男")) {
                    sex.setChoose(true);
                } else {
                    sex.setChoose(false);
                }
                CarInfoDialogBean sex2 = new CarInfoDialogBean();
                sex2.setContent("女");
                if (currentSex.equals("女")) {
                    sex2.setChoose(true);
                } else {
                    sex2.setChoose(false);
                }
                sexs.add(sex);
                sexs.add(sex2);
                CarInfoDialogUtils.getInstance().showChooseDialog(GetCollectionInfoActivity.this, "性别", sexs, false, new CarInfoDialogListAdapter.InterfaceContentGoBack() {
                    @Override
                    public void contentBack(CarInfoDialogBean carInfoDialogBean) {
                        // Writes the chosen label straight into the view; it becomes a code only
                        // at submit time.
                        collection_sex_edit.setText(carInfoDialogBean.getContent());
                    }
                });
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //身份证生效日期
        collection_info_card_start_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // The picker callback writes the formatted time string straight into the
                // start-date text, which submit sends unchanged.
                pickerViewUtils.goToTimePickerView2("身份证生效时间", "5", new PickerViewUtils.InterfaceContentGoBack() {
                    @Override
                    public void contentBack(String time) {
                        collection_card_start_time_edit.setText(time);
                    }
                });
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //身份证到期日期
        collection_card_end_time_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                pickerViewUtils.goToTimePickerView2("身份证到期时间", "5", new PickerViewUtils.InterfaceContentGoBack() {
                    @Override
                    public void contentBack(String time) {
                        collection_card_end_time_edit.setText(time);
                    }
                });
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //评估经验
        collection_year_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // Same preselection rule as the sex dialog, applied to the six experience labels.
                String currentYear = collection_year_content.getText().toString();
                ArrayList<CarInfoDialogBean> arr = new ArrayList<>();

                CarInfoDialogBean cid0 = new CarInfoDialogBean();
                cid0.setContent("无经验");
                if (currentYear.equals("无经验")) {
                    cid0.setChoose(true);
                } else {
                    cid0.setChoose(false);
                }
                CarInfoDialogBean cid1 = new CarInfoDialogBean();
                cid1.setContent("1年以内");
                if (currentYear.equals("1年以内")) {
                    cid1.setChoose(true);
                } else {
                    cid1.setChoose(false);
                }
                CarInfoDialogBean cid2 = new CarInfoDialogBean();
                cid2.setContent("1年以上");
                if (currentYear.equals("1年以上")) {
                    cid2.setChoose(true);
                } else {
                    cid2.setChoose(false);
                }

                CarInfoDialogBean cid3 = new CarInfoDialogBean();
                cid3.setContent("2年以上");
                if (currentYear.equals("2年以上")) {
                    cid3.setChoose(true);
                } else {
                    cid3.setChoose(false);
                }

                CarInfoDialogBean cid4 = new CarInfoDialogBean();
                cid4.setContent("3年以上");
                if (currentYear.equals("3年以上")) {
                    cid4.setChoose(true);
                } else {
                    cid4.setChoose(false);
                }
                CarInfoDialogBean cid5 = new CarInfoDialogBean();
                cid5.setContent("5年以上");
                if (currentYear.equals("5年以上")) {
                    cid5.setChoose(true);
                } else {
                    cid5.setChoose(false);
                }
                // The options are added in code order "0" to "5", matching the mappings in setUi
                // and submit.
                arr.add(cid0);
                arr.add(cid1);
                arr.add(cid2);
                arr.add(cid3);
                arr.add(cid4);
                arr.add(cid5);
                CarInfoDialogUtils.getInstance().showChooseDialog(
                        GetCollectionInfoActivity.this, "评估经验", arr, false, new
                                CarInfoDialogListAdapter.InterfaceContentGoBack() {
                                    @Override
                                    public void contentBack(CarInfoDialogBean
                                                                    carInfoDialogBean) {
                                        collection_year_content.setText(carInfoDialogBean.getContent());
                                    }
                                });
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //《实名认证采集规则》
        collection_check_h5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // Opens the rules page in the in-app web screen, with the page address and title
                // passed as bundle extras.
                Bundle bundle = new Bundle();
                bundle.putString("ecu_url", "https://report.example/m/report_model/certification");
                bundle.putString("web_title", "实名认证采集规则");
                IntentUtil.aRouterIntent(GetCollectionInfoActivity.this, "/cloudcheck/ecu", bundle);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //提交
        collection_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // icChecked runs first and shows its own toast on failure; if it passes but the
                // fetch has not returned, the click silently does nothing.
                if (icChecked() && getCollectionInfoBean != null && getCollectionInfoBean.getData() != null) {
                    //提交前先弹框确认
                    final GetCollectionInfoBean.DataBean submitBean = getCollectionInfoBean.getData();
                    //姓名
                    submitBean.setRealName(collection_name_edit.getText().toString());
                    //性别
                    String mSex = collection_sex_edit.getText().toString();
                    // Any label other than 男 or 女 (for example a different gender string from OCR)
                    // skips both branches, so the sex already on the bean is kept.
                    if ("男".equals(mSex)) {
                        submitBean.setSex("1");
                    } else if ("女".equals(mSex)) {
                        submitBean.setSex("2");
                    }
                    //身份证号码
                    submitBean.setCardNo(collection_credentials_number_edit.getText().toString());
                    //身份证生效日期
                    submitBean.setCardNoValidityStart(collection_card_start_time_edit.getText().toString());
                    //身份证到期日期
                    submitBean.setCardNoValidityEnd(collection_card_end_time_edit.getText().toString());
                    //手机号码
                    submitBean.setPhone(collection_phone_edit.getText().toString());
                    //邮箱
                    submitBean.setEmail(collection_email_edit.getText().toString());
                    //评估经验的
                    String workYear = collection_year_content.getText().toString();
                    // Reverse of the setUi mapping; e.g. "2年以上" becomes "3". An unmatched label
                    // keeps the bean's previous workYear.
                    if ("无经验".equals(workYear)) {
                        submitBean.setWorkYear("0");
                    } else if ("1年以内".equals(workYear)) {
                        submitBean.setWorkYear("1");
                    } else if ("1年以上".equals(workYear)) {
                        submitBean.setWorkYear("2");
                    } else if ("2年以上".equals(workYear)) {
                        submitBean.setWorkYear("3");
                    } else if ("3年以上".equals(workYear)) {
                        submitBean.setWorkYear("4");
                    } else if ("5年以上".equals(workYear)) {
                        submitBean.setWorkYear("5");
                    }
                    //身份证正反面照片地址
                    submitBean.setCardNoFrontPhoto(frontUrl);
                    // Either address can still be null here when a photo was shown but its OCR
                    // upload failed and the fetch gave no address.
                    submitBean.setCardNoBackPhoto(backUrl);

                    // The dialog shows the filled bean for review; the first listener (返回) only
                    // records the click, and the second performs the upload.
                    DialogUtilsNew.showCollectionSubmitDialog(GetCollectionInfoActivity.this, submitBean, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //返回
                            NBSActionInstrumentation.onClickEventEnter(v);
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v);
                            Gson gson = new Gson();
                            // The whole bean, including fields the form never edits, is serialised
                            // with Gson and sent as the request body.
                            String beanJson = gson.toJson(submitBean);
                            SocialDetectionModel.goSubmitCollectionInfo(GetCollectionInfoActivity.this, beanJson, new InterfaceManage.UICallBack() {
                                @Override
                                public void onResponse(int cmdtype, Object object) {
                                    // A null reply keeps the screen open with the entered data;
                                    // only a reply shows the server message, notifies listeners
                                    // and closes.
                                    if (object != null) {
                                        SubmitCollectionInfoResultBean submitCollectionInfoResultBean = (SubmitCollectionInfoResultBean) object;
                                        RingCarBlackToastUtils.show(GetCollectionInfoActivity.this, submitCollectionInfoResultBean.getData());
                                        RingCarEvent ringCarEvent = new RingCarEvent(FlagBase.COLLECTION_INFO_BACK_EVENT);
                                        // COLLECTION_INFO_BACK_EVENT marks a completed submit,
                                        // distinct from the event posted when the user backs out.
                                        RxBus2.get().post(ringCarEvent);
                                        finish();
                                    }
                                }
                            });
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
                // This exit runs for every click, whether validation passed or failed.
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Checks in a fixed order and stops at the first failure, so only one toast is shown per tap;
     * e.g. with a blank phone and no photos, only the field-completion toast appears.
     */
    private boolean icChecked() {
        if (TextUtils.isEmpty(collection_name_edit.getText().toString())) {
            RingCarBlackToastUtils.show(GetCollectionInfoActivity.this, "请完成信息采集所有选项后再进行提交");
            return false;
        }
        if (TextUtils.isEmpty(collection_sex_edit.getText().toString())) {
            RingCarBlackToastUtils.show(GetCollectionInfoActivity.this, "请完成信息采集所有选项后再进行提交");
            return false;
        }
        if (TextUtils.isEmpty(collection_credentials_number_edit.getText().toString())) {
            RingCarBlackToastUtils.show(GetCollectionInfoActivity.this, "请完成信息采集所有选项后再进行提交");
            return false;
        }
        if (TextUtils.isEmpty(collection_card_start_time_edit.getText().toString())) {
            RingCarBlackToastUtils.show(GetCollectionInfoActivity.this, "请完成信息采集所有选项后再进行提交");
            return false;
        }
        if (TextUtils.isEmpty(collection_card_end_time_edit.getText().toString())) {
            RingCarBlackToastUtils.show(GetCollectionInfoActivity.this, "请完成信息采集所有选项后再进行提交");
            return false;
        }
        if (TextUtils.isEmpty(collection_phone_edit.getText().toString())) {
            RingCarBlackToastUtils.show(GetCollectionInfoActivity.this, "请完成信息采集所有选项后再进行提交");
            return false;
        }
        if (TextUtils.isEmpty(collection_email_edit.getText().toString())) {
            RingCarBlackToastUtils.show(GetCollectionInfoActivity.this, "请完成信息采集所有选项后再进行提交");
            return false;
        }
        if (TextUtils.isEmpty(collection_year_content.getText().toString())) {
            RingCarBlackToastUtils.show(GetCollectionInfoActivity.this, "请完成信息采集所有选项后再进行提交");
            return false;
        }
        // Visibility is set by setUi or by onRxBus before the OCR upload finishes, so a freshly
        // captured photo passes even while its recognition is still pending.
        if (body_car_front_photo.getVisibility() == View.GONE) {
            RingCarBlackToastUtils.show(GetCollectionInfoActivity.this, "请提供身份证正面照片");
            return false;
        }
        if (body_car_back_photo.getVisibility() == View.GONE) {
            RingCarBlackToastUtils.show(GetCollectionInfoActivity.this, "请提供身份证反面照片");
            return false;
        }
        if (!collection_check.isChecked()) {
            RingCarBlackToastUtils.show(GetCollectionInfoActivity.this, "请确认已阅《实名认证采集规则》");
            return false;
        }
        return true;
    }

    @Subscribe
    public void onRxBus(RxBusLicenceEvent rxBusLicenceEvent) {
        // Event id 31031 is handled as the front side and 31032 as the back side; other ids and
        // null events are ignored.
        if (rxBusLicenceEvent != null && rxBusLicenceEvent.getId() == 31031) {
            body_car_front_image.setVisibility(View.GONE);
            body_car_front_photo.setVisibility(View.VISIBLE);
            // The local captured file is shown at once, before the OCR reply arrives.
            GlideUtils.getInstance().loadCorners(GetCollectionInfoActivity.this, rxBusLicenceEvent.getLicenceFile(), body_car_front_photo);
            // The upload result later replaces frontUrl and fills name, sex and ID number.
            goToBodyCardOcr(rxBusLicenceEvent.getLicenceFile());
        } else if (rxBusLicenceEvent != null && rxBusLicenceEvent.getId() == 31032) {
            body_car_back_image.setVisibility(View.GONE);
            body_car_back_photo.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().loadCorners(GetCollectionInfoActivity.this, rxBusLicenceEvent.getLicenceFile(), body_car_back_photo);
            goToBodyCardOcrBack(rxBusLicenceEvent.getLicenceFile());
        }
    }

    //身份证正面
    private void goToBodyCardOcr(String licenceFile) {
        // An empty Base64 string (for example when the file cannot be read) skips the upload
        // entirely, leaving the photo shown but the fields and frontUrl untouched.
        String imageBase64 = BitmapUtil.imageToBase64(licenceFile);
        if (!TextUtils.isEmpty(imageBase64)) {
            JSONObject jsonObject = new JSONObject();
            try {
                // The image travels as Base64 under the "imgStr" key of the JSON body.
                jsonObject.put("imgStr", imageBase64);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SocialDetectionModel.upLoadBodyCardImg(this, jsonObject, new InterfaceManage.ICallBackUploadBodyCard() {
                @Override
                public void onSuccessUploadBodyCard(Object object) {
                    if (object == null) {
                        return;
                    }
                    CollectionInfoBodyCardOcrBean collectionInfoBodyCardOcrBean = (CollectionInfoBodyCardOcrBean) object;
                    // Recognised values overwrite anything the user or the fetch already put in
                    // these fields.
                    collection_name_edit.setText(collectionInfoBodyCardOcrBean.getData().getIdName());//姓名
                    collection_sex_edit.setText(collectionInfoBodyCardOcrBean.getData().getIdGender());//性别
                    collection_credentials_number_edit.setText(collectionInfoBodyCardOcrBean.getData().getIdNumber());//身份证号
                    // The server-side address from the reply replaces any earlier front address,
                    // so submit sends the address of the newest upload.
                    frontUrl = collectionInfoBodyCardOcrBean.getData().getCardNoFrontPhoto();
                }

                @Override
                public void onFailureUploadBodyCard(String msg) {
                    // On failure the server message is toasted and frontUrl keeps its previous
                    // value, which may be null.
                    Toast.makeText(GetCollectionInfoActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    //身份证反面
    private void goToBodyCardOcrBack(String licenceFile) {
        // Same flow as the front side, but it posts to the back-side upload and fills only the
        // validity dates and backUrl.
        String imageBase64 = BitmapUtil.imageToBase64(licenceFile);
        if (!TextUtils.isEmpty(imageBase64)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("imgStr", imageBase64);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SocialDetectionModel.upLoadBodyCardImgBack(this, jsonObject, new InterfaceManage.ICallBackUploadBodyCard() {
                @Override
                public void onSuccessUploadBodyCard(Object object) {
                    if (object == null) {
                        return;
                    }
                    CollectionInfoBodyCardBackOcrBean collectionInfoBodyCardBackOcrBean = (CollectionInfoBodyCardBackOcrBean) object;
                    // These dates overwrite any dates picked by hand before the capture.
                    collection_card_start_time_edit.setText(collectionInfoBodyCardBackOcrBean.getData().getCardNoValidityStart());//证件生效日
                    collection_card_end_time_edit.setText(collectionInfoBodyCardBackOcrBean.getData().getCardNoValidityEnd());//证件到期日
                    backUrl = collectionInfoBodyCardBackOcrBean.getData().getCardNoBackPhoto();
                }

                @Override
                public void onFailureUploadBodyCard(String msg) {
                    Toast.makeText(GetCollectionInfoActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 标题栏左测点击事件
     */
    @Override
    protected void onClickToolbarLeft() {
        // Backing out discards the form; only the confirm button closes the screen, and cancel
        // just records the click.
        DialogUtilsNew.showTwoButtonDialog(GetCollectionInfoActivity.this, "确定返回?", "若返回，已填写的认证信息将\n不再保存哦~", "取消", "确认",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        // finish does not stop this handler, so the event below is still posted;
                        // onDestroy unregisters the bus later.
                        finish();
                        // COLLECTION_INFO_BACK_SHOW_DIALOG_EVENT tells other screens that the user
                        // left without submitting, unlike the submit event.
                        RingCarEvent ringCarEvent = new RingCarEvent(FlagBase.COLLECTION_INFO_BACK_SHOW_DIALOG_EVENT);
                        RxBus2.get().post(ringCarEvent);
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
    }

    /**
     * 监听返回键，弹出确认返回对话框
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the press (ACTION_DOWN) of the back key is intercepted; other keys and the release
        // go through the normal dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN &&
                event.KEYCODE_BACK == event.getKeyCode()) {
            // Same confirmation and event as the toolbar back button, so both exits behave alike.
            DialogUtilsNew.showTwoButtonDialog(GetCollectionInfoActivity.this, "确定返回?", "若返回，已填写的认证信息将\n不再保存哦~", "取消", "确认",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v);
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v);
                            finish();
                            RingCarEvent ringCarEvent = new RingCarEvent(FlagBase.COLLECTION_INFO_BACK_SHOW_DIALOG_EVENT);
                            RxBus2.get().post(ringCarEvent);
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
            // Returning without calling super keeps the press away from the default back handling,
            // so the screen stays open until the dialog's confirm button finishes it.
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check avoids unregistering twice if the activity was never registered or was already
        // removed.
        if (RxBus2.get().hasRegistered(this)) {
            RxBus2.get().unregister(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The gesture is reported before normal dispatch; the return value is still the one from
        // super.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back-key presses do not reach this method, because dispatchKeyEvent stops them first.
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // The begin and end calls wrap super.onRestart so the measured time covers only the
        // framework restart.
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        // Same begin/super/end bracket as onRestart, for resume.
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // Same begin/super/end bracket, for start.
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Stop is reported once, before super.onStop, with no end call.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
