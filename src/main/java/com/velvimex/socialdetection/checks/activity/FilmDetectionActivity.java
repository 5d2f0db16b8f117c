/*
 * Runs a paint-film inspection screen for one report: it fetches body forms and measuring points,
 * lets the user confirm car series and body form, gathers point readings from a Bluetooth gauge or
 * by manual marking, and uploads them to get back a rendered film image. init calls initFilm,
 * whose requestFilmInfoApi fills mFilmDetectionInfoBean, the selectors and the point grid;
 * rejectRequestFilmPointApi then lays saved point states over them. A preparation panel, the film
 * map and a per-point collection list share the window, and both back handlers step between them.
 * The FilmDetectionModel object and mItemsBeans, the selected body form's points, feed every
 * renderer, validator and uploader.
 */
package com.velvimex.socialdetection.checks.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velvimex.core.base.retrofit.net.CoreRetrofitNetworkUtil;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.opencheck.ChangeDeviceCallBack;
import com.velvimex.opencheck.DeviceCheckCore;
import com.velvimex.opencheck.DevicePermission;
import com.velvimex.opencheck.FilmConnectUtils;
import com.velvimex.opencheck.FilmTypeDialogUtils;
import com.velvimex.opencheck.OnBuleToothDeviceFoundListener;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.dialog.CYPLoadingDialog;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.DeviceUtils;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.checks.adapter.CarInfoDialogListAdapter;
import com.velvimex.socialdetection.checks.adapter.FilmDetectionBaseAdapter;
import com.velvimex.socialdetection.checks.adapter.FilmTwoOnLineAdapter;
import com.velvimex.socialdetection.checks.bean.CarInfoDialogBean;
import com.velvimex.socialdetection.checks.bean.FilmDetectionInfoBean;
import com.velvimex.socialdetection.checks.bean.FilmDetectionUpLoadResultBean;
import com.velvimex.socialdetection.checks.bean.FilmPointDataBean;
import com.velvimex.socialdetection.checks.bean.WeiBaoSearchBean;
import com.velvimex.socialdetection.checks.dialogutils.DialogUtilsNew;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.event.CloudCheckFilmDetectionEvent;
import com.velvimex.socialdetection.checks.event.RingCarEvent;
import com.velvimex.socialdetection.checks.event.RxBusDefectEvent;
import com.velvimex.socialdetection.checks.model.FilmDetectionModel;
import com.velvimex.socialdetection.checks.utils.CarInfoDialogUtils;
import com.velvimex.socialdetection.checks.utils.PickerViewUtils;
import com.velvimex.socialdetection.checks.utils.SpannableUtil;
import com.velvimex.socialdetection.checks.utils.Utils;
import com.velvimex.socialdetection.checks.view.FilmTagLayout;
import com.velvimex.socialdetection.checks.view.RingCarBlackToastUtils;
import com.velvimex.socialdetection.checks.view.XCDropDownListView;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Extends BaseActivity and overrides its bindLayoutID, init and toolbar hooks. The class
 * annotation and the wrapped lifecycle methods at the end only add monitoring calls around the
 * normal super calls.
 */
@NBSInstrumented
public class FilmDetectionActivity extends BaseActivity {
    /**
     * Report identifier sent with the info, point and upload requests and added to every log map.
     * It also builds the draft key "online_json/" + reportCode. Without launch extras it stays
     * null, and rejectRequestFilmPointApi then skips its request.
     */
    private String reportCode;
    /**
     * Ordered part keys from the check_film_parts string array. A batch reading's 0-based index
     * picks the key under which its value is stored in overlaps.
     */
    private String[] parts;
    /**
     * Set to true by the blocked-tap listeners installed in requestFilmInfoApi and in the
     * point-request failure path, when a tap arrives while manual marking is switched off.
     */
    private boolean isNotImportFilm = false;
    /**
     * Launch flag. When it is true and the point request found no saved data, the upload button
     * demands a complete device import or every point marked, and the film map shows its top tip
     * panel.
     */
    private boolean paintAllCheck = false;
    /**
     * Read only by the toolbar back handler, where it skips the panel-by-panel navigation.
     */
    private boolean backToParent = false;//为true时返回直接关闭页面

    /**
     * Series list from the info response. A non-empty list means a series is already known, which
     * enables the connect button and fills the car model labels.
     */
    private List<FilmDetectionInfoBean.DataBean.NewSeriesBean> mNewSeriesBeans;
    /**
     * Info response for the report, null until requestFilmInfoApi succeeds. It carries the
     * body-form entries, their backup copy, the full-car flags and the uploaded flag that decides
     * whether manual marking is blocked.
     */
    private FilmDetectionInfoBean.DataBean mFilmDetectionInfoBean;
    /**
     * Points of the currently selected body form, replaced whenever the body form changes.
     * Marking, imports and the collection list edit each item's repair type, colour, count and
     * chosen flag in place.
     */
    private List<FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean> mItemsBeans;
    private WeiBaoSearchBean.DataBean mWeiBaoSearchBean;
    /**
     * Loading dialog of updateFilmData. It is shown only when isToast is true, and it is dismissed
     * in both callbacks and when no request JSON can be built.
     */
    private CYPLoadingDialog mCypLoadingDialog = null;
    /**
     * Loading dialog of getNewFilmMessageImage. It is shown on every call and dismissed on
     * success, on failure or when the request JSON is null.
     */
    private CYPLoadingDialog mFilmDetectionDialog = null;
    /**
     * Set by the batch readIng when a reading arrives with an empty value. readOver checks it,
     * skips the upload, and resets it to false for the next import.
     */
    private boolean isHasEmptyData = false;//漆膜仪读取的数据是否不完整
    /**
     * Set to true when a device is picked in the device dialog or when connectionLost or
     * connectionFail fires. It goes back to false once afterFilmConnectedUpdateUI gets a non-empty
     * device name.
     */
    private boolean isInterruptImport = true;
    /**
     * Set to true after the collection list is submitted or a new film image arrives, and cleared
     * when a new car series is chosen.
     */
    private boolean isUpLoadDeviceFilmMessage = false;
    /**
     * When true, the import button resets overlaps before a batch import, so values read for the
     * earlier series are dropped. Opening the brand picker sets it to false, and the chosen-series
     * event sets it to true.
     */
    private boolean isSwitchCarType = false;//是否切换了车型
    /**
     * Baseline dropdown text, captured after the info loads and after each new film image.
     * switchCarAppearanceAndSubmit compares the current dropdown text with it.
     */
    private String mDropDownLVSelectContent = null;//下拉菜单当前选中值
    /**
     * Set in initFilm for film types 3, 6 and 7 before setListener runs. In that mode the brand
     * picker listeners are never attached, and the upload, marking and dialog paths skip their
     * edits.
     */
    private boolean isDisable = false;//只读预览模式
    /**
     * Returned by the selector listener registered in init, so the film layout can ask whether a
     * brand is set. It is set to false only when the info response carries no series.
     */
    private boolean isHaveBrand = true;//判断是否有品牌

    /**
     * Created when the type-4 device connects. Until then the single-value readIng callback
     * returns without counting anything.
     */
    private FilmTwoOnLineAdapter filmTwoOnLineAdapter;
    /**
     * Rows for the body-form dialog. They are cleared and rebuilt from the current entries on each
     * tap, with the displayed one marked as chosen.
     */
    final ArrayList<CarInfoDialogBean> carTypeDialogData = new ArrayList<>();
    /**
     * Index into mItemsBeans that receives the next type-4 reading. It starts at 0 and changes
     * when a row in the collection list is chosen.
     */
    private int adapterPosition = 0;

    /**
     * Created in setFilmDetectionFilterInfo each time the body-form options are rebuilt.
     */
    PickerViewUtils pickerViewUtils;

    /**
     * Container of the film map panel with the upload button. It is shown after the preparation
     * panel's next button, or at once in read-only mode.
     */
    @BindView(R.id.film_detection_layout)
    public LinearLayout film_detection_layout;
    @BindView(R.id.drop_down_list_view)
    public XCDropDownListView drop_down_list_view;
    /**
     * Grid of point entries for the selected body form. setFilmDetectionGridInfo gives it a new
     * adapter whenever it gets a non-empty point list.
     */
    @BindView(R.id.film_detection_bgv)
    public BaseGridView film_detection_bgv;
    /**
     * Layout that holds the car base image as its background and draws the point marks.
     * setFilmDetectionLayoutSize fixes its size, and setSignSwitch decides whether taps mark
     * points.
     */
    @BindView(R.id.film_detection_ftl)
    public FilmTagLayout film_detection_ftl;

    /**
     * Body-form id, not the display name. It is sent with every upload and compared with each
     * entry's getBodyForm to find the entry that holds the full-car flag.
     */
    private String bodyForm;//车身规格
    /**
     * Film type code from the launch bundle. Types 3, 6 and 7 are read-only; 5 never blocks manual
     * marking; 1 draws the image as soon as the info loads; 3, 5-9 and 8 make updateFilmData close
     * the screen without uploading.
     */
    private String mFilmType;
    /**
     * Image of the body form first selected from the info response. It is used when the point
     * request returns no data or fails.
     */
    private String carBaseImagePath;//车辆底图地址
    @BindView(R.id.check_empty_view_film_layout)
    RelativeLayout checkEmptyViewLayout;
    @BindView(R.id.check_empty_view_film_reload)
    TextView checkEmptyReload;

    @BindView(R.id.film_detect_layout)
    LinearLayout film_detect_layout;
    @BindView(R.id.film_ring_car_tip_change_car_type)
    TextView mCarType;
    @BindView(R.id.ring_car_tip_change_car_type_layout)
    RelativeLayout mCarTypeLayout;
    /**
     * Compared with 1, together with the film type and the full-car state, each time the screen
     * decides whether to block manual marking.
     */
    private int isEnableFirstFilmImport;//	1不允许手动点选， 0允许手动点选

    @BindView(R.id.check_film_connectFilm_btn)
    TextView mBtnFilmConnect;
    @BindView(R.id.check_film_detect_tips)
    TextView mDetectTips;
    @BindView(R.id.film_pre_btn)
    Button film_pre_btn;
    @BindView(R.id.film_upload_btn)
    Button film_upload_btn;
    @BindView(R.id.film_all_car_layout)
    RelativeLayout film_all_car_layout;
    @BindView(R.id.film_all_car_btn_layout)
    LinearLayout film_all_car_btn_layout;
    @BindView(R.id.film_all_car_btn)
    TextView film_all_car_btn;
    @BindView(R.id.film_all_car_icon)
    ImageView film_all_car_icon;
    @BindView(R.id.social_filmdetect_carmodel_cl)
    RelativeLayout social_filmdetect_carmodel_cl;
    @BindView(R.id.social_filmdetect_carmodel_tv)
    TextView social_filmdetect_carmodel_tv;
    @BindView(R.id.social_filmdetect_carmodel_et)
    TextView social_filmdetect_carmodel_et;
    @BindView(R.id.social_filmdetect_cartype_cl)
    RelativeLayout social_filmdetect_cartype_cl;
    @BindView(R.id.social_filmdetect_cartype_tv)
    TextView social_filmdetect_cartype_tv;
    @BindView(R.id.social_filmdetect_cartype_et)
    TextView social_filmdetect_cartype_et;

    /**
     * Preparation panel with the car model row, the body form row and the connect area. Both back
     * handlers test its visibility first.
     */
    @BindView(R.id.film_detect_prelayout)
    RelativeLayout film_detect_prelayout;
    /**
     * Connect area shown while no gauge is connected. Device loss, connection loss or failure, a
     * finished import, a device change and stepping back all switch to it.
     */
    @BindView(R.id.film_connect_before)
    RelativeLayout film_connect_before;
    @BindView(R.id.film_connect_tips)
    TextView film_connect_tips;
    /**
     * Connect area shown once afterFilmConnectedUpdateUI gets a device name. It holds the device
     * label and the import button.
     */
    @BindView(R.id.film_connect_after)
    RelativeLayout film_connect_after;
    /**
     * List of points for the type-4 device, filled with FilmTwoOnLineAdapter after that device
     * connects.
     */
    @BindView(R.id.film_embossment_image_iv)
    RecyclerView film_two_recyclerView;
    @BindView(R.id.film_connect_import_data_btn)
    TextView film_connect_import_data;
    @BindView(R.id.film_connect_name)
    TextView film_connect_name;
    @BindView(R.id.film_connect_cut_btn)
    TextView film_connect_cut;
    @BindView(R.id.film_tip_three_layout)
    RelativeLayout film_tip_three_layout;
    @BindView(R.id.has_top_tip_layout)
    LinearLayout film_top_tip_view;
    /**
     * Read from the bundle with a default of false; neither static starter below puts it. When it
     * is true, a successful upload also posts RxBusDefectEvent.
     */
    private boolean fromPreview = false;
    //在线设备逐点采集界面
    @BindView(R.id.film_two_top_tip_layout)
    RelativeLayout film_two_top_tip_layout;
    /**
     * Per-point collection panel for the type-4 device, opened on connect or by the import button.
     * The back handlers and its submit button return to the film map.
     */
    @BindView(R.id.film_two_on_line_layout)
    RelativeLayout film_two_on_line_layout;
    @BindView(R.id.film_two_submit_btn)
    Button film_two_submit_btn;
    @BindView(R.id.film_two_read_data)
    TextView film_two_readData;

    /**
     * Index into parts of the latest batch reading, after the 1-based adjustment for device types
     * 1 to 3.
     */
    private int index;
    /**
     * Maps each part key to its reading for batch imports. Every key in parts starts as "", and
     * readOver hands the whole map to the model.
     */
    private HashMap<String, String> overlaps;
    /**
     * Model from FilmDetectionModel.getInstance. It builds the request JSON, makes the network
     * calls and holds the device type, series and collected parts; onDestroy calls
     * resetFilmDetection on it.
     */
    private FilmDetectionModel filmDetectionModel;
    /**
     * Set by the point request: true when it returns no data and false when it returns some.
     */
    private boolean serverHasNoData = false;//服务端是否没有检测点数据
    /**
     * Size of the film layout in pixels, computed once in init. It is passed to addFilmItem so the
     * marks are placed inside the same box.
     */
    private int viewWidth;
    private int viewHeight;
    /**
     * Positions from the launch bundle, -1 when the five-argument starter is used. They are echoed
     * back in RingCarEvent after each successful upload.
     */
    private int posPosition;
    private int itemPosition;

    /**
     * Wraps super.onCreate in instrumentation begin and end calls; the screen setup itself happens
     * in init.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Layout that holds all three panels, the empty view and the connect areas bound below.
     */
    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_film_detection;
    }

    /**
     * The order of these steps matters. The bus is registered first so
     * CloudCheckFilmDetectionEvent posts are received. initFilm sets isDisable before setListener
     * decides which listeners to attach. The film layout is sized before the asynchronous info
     * response draws marks with viewWidth and viewHeight.
     */
    @Override
    protected void init() {
        RxBus2.get().register(this);
        setToolBarTitle(getResources().getString(R.string.film_picture));
        setToobarRightText("");
        // Lets the film layout ask whether a brand is set before it accepts a car selection; the
        // answer is the current isHaveBrand.
        film_detection_ftl.setCarSelecterListener(new FilmTagLayout.onCarSelecterListener() {
            @Override
            public boolean onSelected() {
                return isHaveBrand;
            }
        });
        setRightViewStatus(false);
        initFilm();
        setListener();
        setFilmDetectionLayoutSize();//设置漆膜图的尺寸
        setToolBarStatus(0);

    }

    /**
     * Toolbar back. A fast double tap is ignored, and with no network or with backToParent set the
     * screen closes at once. Otherwise the visible panel decides the step.
     */
    @Override
    protected void onClickToolbarLeft() {
        if (DisplayUtil.isFastDoubleClick()) { // 防止按钮被快速点击
            return;
        }
        // 没网直接返回上一个页面
        if (!CoreRetrofitNetworkUtil.isNetworkAvailable(this)) {
            finish();
            return;
        }
        if (backToParent) {
            finish();
            return;
        }
        //根据当前显示的界面决定返回方式
        if (film_detect_prelayout.getVisibility() == View.VISIBLE) {
            // Preparation panel visible: send the back log event and close.
            HashMap<String, String> map = new HashMap<>();
            map.put("back", "top_left");
            map.put("reportCode", reportCode);
            map.put("appCode", CypAppUtils.getAppCode());
            SocialdDetectionPoints.uploadLogWithTypeId(FilmDetectionActivity.this, "CHECK_SECOND_PAINT_BACK", map);
            finish();
        } else if (film_two_on_line_layout.getVisibility() == View.VISIBLE) {
            // Collection list visible: return to the film map and recompute the upload button tint
            // from the current points.
            film_two_on_line_layout.setVisibility(View.GONE);
            film_detect_prelayout.setVisibility(View.GONE);
            film_detection_layout.setVisibility(View.VISIBLE);
            changeFilmSubmitButton();
        } else {
            // Film map visible: send the log event, return to the preparation panel in its
            // disconnected state, and unregister the device receiver so no more readings arrive.
            HashMap<String, String> map = new HashMap<>();
            map.put("back", "top_left");
            map.put("reportCode", reportCode);
            map.put("appCode", CypAppUtils.getAppCode());
            SocialdDetectionPoints.uploadLogWithTypeId(FilmDetectionActivity.this, "CHECK_SECOND_PAINT_NEXT_BACK", map);
            film_detect_prelayout.setVisibility(View.VISIBLE);
            film_connect_after.setVisibility(View.GONE);
            film_connect_before.setVisibility(View.VISIBLE);
            DeviceCheckCore.getDeviceCheckCore().unrigsterRevicer(FilmDetectionActivity.this);
        }
    }

    /**
     * No action; init sets the right text to empty.
     */
    @Override
    protected void onClickToolbarRightText() {

    }

    /**
     * Shows the preparation panel again over the current content.
     */
    @Override
    protected void onClickToolbarRightIcon() {
        film_detect_prelayout.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化漆膜数据
     */
    private void initFilm() {
        // Reads the launch extras and starts the info request. Until a device is chosen, the
        // model's device type is the same string the connect switch uses for device types 1 and 3.
        filmDetectionModel = FilmDetectionModel.getInstance();
        filmDetectionModel.setDeviceType("DF3000");
        parts = getResources().getStringArray(R.array.check_film_parts);
        overlaps = new HashMap<>();
        setRightViewStatus(false);
        initDetectFilmData();
        // Both row labels get a leading asterisk and are passed through SpannableUtil.posHigh
        // before display.
        String carMode = "*" + social_filmdetect_carmodel_tv.getText();
        social_filmdetect_carmodel_tv.setText(SpannableUtil.posHigh(carMode));
        String carType = "*" + social_filmdetect_cartype_tv.getText();
        social_filmdetect_cartype_tv.setText(SpannableUtil.posHigh(carType));
        Bundle bundle = getIntent().getExtras();
        // Without extras every flag keeps its default and reportCode and mFilmType stay null; the
        // final else branch below still starts the info request.
        if (bundle != null) {
            paintAllCheck = bundle.getBoolean("paintAllCheck");
            backToParent = bundle.getBoolean("backToParent");
            reportCode = bundle.getString("reportCode");
            mFilmType = bundle.getString("filmType");
            isEnableFirstFilmImport = bundle.getInt("filmFirstFlag");//	1不允许手动点选， 0允许手动点选
            fromPreview = bundle.getBoolean("fromPreview", false);
            // -1 means the caller gave no positions.
            posPosition = bundle.getInt("posPosition", -1);
            itemPosition = bundle.getInt("itemPosition", -1);
            film_detection_ftl.setFilmType(mFilmType);
        }
        // The entry log event is sent on every open, even when reportCode is null.
        HashMap<String, String> map = new HashMap<>();
        map.put("reportCode", reportCode);
        map.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.uploadLogWithTypeId(FilmDetectionActivity.this, "CHECK_SECOND_PAINT_ENTRY", map);
        //3、6、7为只读预览
        if (!TextUtils.isEmpty(mFilmType) && (mFilmType.equals("3") || mFilmType.equals("6") || mFilmType.equals("7"))) {
            // Read-only types disable every editing control and show the film map before the
            // response arrives.
            setRightViewStatus(false);
            isDisable = true;
            setSeeFilmViewStatus();
            requestFilmInfoApi();
        } else if (!TextUtils.isEmpty(mFilmType) && mFilmType.equals("5")) {
            setRightViewStatus(false);
            requestFilmInfoApi();
        } else {
            setRightViewStatus(false);
            initFilmInfo();
        }
        // The tip, the collection list and the detect section stay hidden until the response
        // decides them.
        film_top_tip_view.setVisibility(View.GONE);
        film_two_on_line_layout.setVisibility(View.GONE);
        film_detect_layout.setVisibility(View.GONE);
    }

    /**
     * 初始化各部位漆膜数据
     */
    private void initDetectFilmData() {
        // Resets each part to an empty reading so a new batch import starts clean. Parts with the
        // same key share one entry.
        for (int i = 0; i < parts.length; i++) {
            overlaps.put(parts[i], "");
        }
    }

    /**
     * Passing true disables the body-form, car type, connect and import controls and shows the
     * empty view, whose reload button calls requestFilmInfoApi again. Passing false hides the view
     * and re-enables the controls only for a non-empty, editable film type, so an empty film type
     * leaves them disabled.
     */
    public void showNodatePage(boolean isShow) {
        if (isShow) {
            drop_down_list_view.setEnabled(false);
            mCarTypeLayout.setClickable(false);
            mBtnFilmConnect.setEnabled(false);
            film_connect_import_data.setEnabled(false);
            checkEmptyViewLayout.setVisibility(View.VISIBLE);
            checkEmptyViewLayout.requestLayout();
            checkEmptyReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    try {
                        requestFilmInfoApi();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            if (!TextUtils.isEmpty(mFilmType) && !mFilmType.equals("3") && !mFilmType.equals("6") && !mFilmType.equals("7")) {
                drop_down_list_view.setEnabled(true);
                mCarTypeLayout.setClickable(true);
                film_connect_import_data.setEnabled(true);
                mBtnFilmConnect.setEnabled(true);
            }
            checkEmptyViewLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Attaches the click listeners. The brand picker rows get theirs only when isDisable is false,
     * which initFilm has already decided.
     */
    private void setListener() {
        // The full-car toggle keeps its state in the check icon's visibility: visible means
        // selected, so each tap takes the other branch.
        film_all_car_btn_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // Deselect: show the detect section, use the narrow padding and set every point
                // back to repair type 0.
                if (film_all_car_icon.getVisibility() == View.VISIBLE) {
                    film_detect_layout.setVisibility(View.VISIBLE);
                    film_all_car_layout.setPadding(DeviceUtils.dp2px(12), DeviceUtils.dp2px(16), DeviceUtils.dp2px(12), DeviceUtils.dp2px(16));
                    film_all_car_btn_layout.setBackgroundResource(R.drawable.new_film_all_car_normal);
                    film_all_car_icon.setVisibility(View.GONE);
                    film_all_car_btn.setText("全车贴膜");
                    setAllCarPoint(false);
                    if (!mFilmDetectionInfoBean.isUploadFilm()) {
                        if (!isDisable) {
                            // While nothing is uploaded and the screen is editable, marking is
                            // blocked again when the first-import flag is 1, the type is not 5 and
                            // full-car is off. A blocked tap shows the first-import dialog, whose
                            // buttons only record the click.
                            if (isEnableFirstFilmImport == 1 && !mFilmType.equals("5")) {
                                if (film_all_car_icon.getVisibility() == View.GONE) {
                                    film_detection_ftl.setSignSwitch(false);
                                    film_detection_ftl.setCarTypeSelecterListener(new FilmTagLayout.onNoCarTypeSelecterListener() {
                                        @Override
                                        public void onNoCarTypeSelected() {
                                            DialogUtilsNew.ringCarDefectCloseDialog(FilmDetectionActivity.this, "", "首次漆膜检测，请连接漆膜仪导入数据，暂不支持手动点选", false, "", "我知道了",
                                                    new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            NBSActionInstrumentation.onClickEventEnter(v);
                                                            NBSActionInstrumentation.onClickEventExit();
                                                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                                        }
                                                    },
                                                    new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            NBSActionInstrumentation.onClickEventEnter(v);
                                                            NBSActionInstrumentation.onClickEventExit();
                                                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                                        }
                                                    });

                                        }
                                    });
                                }
                            }
                        }
                    } else {
                        // Already uploaded: marking stays allowed and the blocked-tap listener is
                        // removed.
                        film_detection_ftl.setSignSwitch(true);
                        film_detection_ftl.setCarTypeSelecterListener(null);
                    }

                } else {
                    // Select: hide the detect section, use the wide padding, set every point to
                    // repair type 3, and allow marking without the block.
                    film_detect_layout.setVisibility(View.GONE);
                    film_all_car_layout.setPadding(DeviceUtils.dp2px(46), DeviceUtils.dp2px(16), DeviceUtils.dp2px(46), DeviceUtils.dp2px(16));
                    film_all_car_btn_layout.setBackgroundResource(R.drawable.new_film_all_car_select);
                    film_all_car_icon.setVisibility(View.VISIBLE);
                    film_all_car_btn.setText("已选全车贴膜");
                    setAllCarPoint(true);
                    film_detection_ftl.setSignSwitch(true);
                    film_detection_ftl.setCarTypeSelecterListener(null);
                }
                // The tint follows the new point states from either branch.
                changeFilmSubmitButton();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Upload: fast double taps are ignored, and nothing happens in read-only mode.
        film_upload_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (DisplayUtil.isFastDoubleClick()) { // 防止按钮被快速点击
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (!isDisable) {
                    //服务端未生成检测点时，需要设备导入完整或者全部手动点选
                    if (paintAllCheck && serverHasNoData) {
                        // The server had no points and completeness is required, so device data
                        // must be complete or every point marked. Otherwise a toast explains the
                        // rule.
                        if (isAllCheckDevice() || isAllCheckHand()) {
                            saveFilmInfo();
                            updateFilmData(true, false);
                        } else {
                            RingCarBlackToastUtils.show(FilmDetectionActivity.this, getString(R.string.film_all_check_text));
                        }
                    } else if (checkUserOption()) {
                        saveFilmInfo();
                        updateFilmData(true, false);
                    } else {
                        RingCarBlackToastUtils.show(FilmDetectionActivity.this, "请编辑导入漆膜数据");
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Next: the log event is sent before validation, so a tap that fails validation is still
        // logged.
        film_pre_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                HashMap<String, String> map = new HashMap<>();
                map.put("reportCode", reportCode);
                map.put("appCode", CypAppUtils.getAppCode());
                SocialdDetectionPoints.uploadLogWithTypeId(FilmDetectionActivity.this, "CHECK_SECOND_PAINT_NEXT", map);
                //判断车身规格和品牌型号是否选择
                if (bodyForm == null || bodyForm.equals("")) {
                    // The body form is checked before the series id, so with both missing only the
                    // body-form toast shows.
                    RingCarBlackToastUtils.show(FilmDetectionActivity.this, "请选择车身规格");
                } else if (filmDetectionModel.getCarSeriesId() == null || filmDetectionModel.getCarSeriesId().equals("")) {
                    RingCarBlackToastUtils.show(FilmDetectionActivity.this, "请选择品牌型号");
                } else {
                    // Valid: switch to the film map, apply the stored full-car state for the
                    // selected body form and retint the upload button.
                    film_detect_prelayout.setVisibility(View.GONE);
                    film_detection_layout.setVisibility(View.VISIBLE);
                    if (paintAllCheck) {
                        film_top_tip_view.setVisibility(View.VISIBLE);
                    } else {
                        film_top_tip_view.setVisibility(View.GONE);
                    }
                    film_detect_layout.setVisibility(View.VISIBLE);
                    changeAllFilmUi();
                    changeFilmSubmitButton();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //跳转品牌选择界面
        if (!isDisable) {
            // isSwitchCarType is cleared here and set again only if a chosen-series event arrives.
            social_filmdetect_carmodel_cl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    isSwitchCarType = false;
                    BrandActivity.startIntentBrand(FilmDetectionActivity.this);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        // Connect. When FilmConnectUtils.isHistoryFilm is true and Bluetooth is on, it connects
        // straight to the type from draftDeviceType. Without history it opens the device dialog.
        // With Bluetooth off it offers to open the Bluetooth settings instead.
        mBtnFilmConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                HashMap<String, String> map = new HashMap<>();
                map.put("reportCode", reportCode);
                map.put("appCode", CypAppUtils.getAppCode());
                SocialdDetectionPoints.uploadLogWithTypeId(FilmDetectionActivity.this, "CHECK_SECOND_PAINT_NEXT_CONNECTION", map);
                if (FilmConnectUtils.isHistoryFilm(FilmDetectionActivity.this)) {
                    if (Utils.isBluetoothEnable()) {
                        // draftDeviceType is read twice, once to connect and once to set the
                        // model's type string. Types 1 and 3 share a string, 4 becomes "onLine",
                        // and an unlisted value keeps the previous type.
                        connectBlueTooth(FilmConnectUtils.draftDeviceType(FilmDetectionActivity.this));
                        switch (FilmConnectUtils.draftDeviceType(FilmDetectionActivity.this)) {
                            case 0:
                                filmDetectionModel.setDeviceType("DF5000");
                                break;
                            case 1:
                                filmDetectionModel.setDeviceType("DF3000");
                                break;
                            case 2:
                                filmDetectionModel.setDeviceType("D04");
                                break;
                            case 3:
                                filmDetectionModel.setDeviceType("DF3000");
                                break;
                            case 4:
                                filmDetectionModel.setDeviceType("onLine");
                                break;
                        }
                        //更换设备时回调此接口
                        DeviceCheckCore.getDeviceCheckCore().setChangeDeviceCallBack(new ChangeDeviceCallBack() {
                            @Override
                            public void changeDevice() {
                                // The device core calls this when the user asks to change device.
                                // The two flags mark a change rather than a first connection, and
                                // the picked type is stored on the model and connected.
                                FilmConnectUtils.isDeviceFirstConnect = false;
                                FilmConnectUtils.isClickChangeDevice = true;
                                FilmTypeDialogUtils.filmBluetoothDialog(FilmDetectionActivity.this, new FilmTypeDialogUtils.onUserSelecterDevice() {
                                    @Override
                                    public void goToConnectBlueTooth(int deviceType) {
                                        isInterruptImport = true;
                                        switch (deviceType) {
                                            case 0:
                                                filmDetectionModel.setDeviceType("DF5000");
                                                break;
                                            case 1:
                                                filmDetectionModel.setDeviceType("DF3000");
                                                break;
                                            case 2:
                                                filmDetectionModel.setDeviceType("D04");
                                                break;
                                            case 3:
                                                filmDetectionModel.setDeviceType("DF3000");
                                                break;
                                            case 4:
                                                filmDetectionModel.setDeviceType("onLine");
                                                break;
                                        }
                                        connectBlueTooth(deviceType);
                                    }
                                });
                            }
                        });
                    } else {
                        DialogUtilsNew.showTwoButtonDialog(FilmDetectionActivity.this, "", "请打开蓝牙以便连接漆膜仪", "取消", "前往设置", new View.OnClickListener() {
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
                                Utils.openBlueTooth(FilmDetectionActivity.this);
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    }
                } else if (Utils.isBluetoothEnable()) {
                    // First connection: the two flags are set the other way round before the
                    // dialog opens.
                    FilmConnectUtils.isDeviceFirstConnect = true;
                    FilmConnectUtils.isClickChangeDevice = false;
                    FilmTypeDialogUtils.filmBluetoothDialog(FilmDetectionActivity.this, new FilmTypeDialogUtils.onUserSelecterDevice() {
                        @Override
                        public void goToConnectBlueTooth(int deviceType) {
                            isInterruptImport = true;
                            switch (deviceType) {
                                case 0:
                                    filmDetectionModel.setDeviceType("DF5000");
                                    break;
                                case 1:
                                    filmDetectionModel.setDeviceType("DF3000");
                                    break;
                                case 2:
                                    filmDetectionModel.setDeviceType("D04");
                                    break;
                                case 3:
                                    filmDetectionModel.setDeviceType("DF3000");
                                    break;
                                case 4:
                                    filmDetectionModel.setDeviceType("onLine");
                                    break;
                            }
                            connectBlueTooth(deviceType);
                        }
                    });
                } else {
                    DialogUtilsNew.showTwoButtonDialog(FilmDetectionActivity.this, "", "请打开蓝牙以便连接漆膜仪", "取消", "前往设置", new View.OnClickListener() {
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
                            Utils.openBlueTooth(FilmDetectionActivity.this);
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        });
        // Import. For the "onLine" type, it opens the collection list and refreshes its submit
        // button. For batch devices, it resets overlaps if the series changed and asks the device
        // core for data; the readings come back through the readIng and readOver callbacks set in
        // connectBlueTooth.
        film_connect_import_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                LogComUtil.e("tag", "导入蓝牙数据");
                //在线设备进入逐点采集界面
                if ("onLine".equals(filmDetectionModel.getDeviceType())) {
                    film_detect_prelayout.setVisibility(View.GONE);
                    film_two_on_line_layout.setVisibility(View.VISIBLE);
                    film_detection_layout.setVisibility(View.GONE);
                    changeTwoOnLineButton();
                } else {
                    if (isSwitchCarType) {
                        initDetectFilmData();
                    }
                    DeviceCheckCore.getDeviceCheckCore().getData();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        if (!isDisable) {
            // Opens the same brand picker as the car model row, and is also attached only when the
            // screen is editable.
            mCarTypeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    isSwitchCarType = false;
                    BrandActivity.startIntentBrand(FilmDetectionActivity.this);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        // Submit the collection list and return to the film map. When the screen is editable and a
        // device type is set, every point is reset to repair type -1, which isAllCheckHand treats
        // as unmarked, and getNewFilmMessageImage uploads the collected data for a new image.
        film_two_submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                film_two_on_line_layout.setVisibility(View.GONE);
                film_detection_layout.setVisibility(View.VISIBLE);
                isUpLoadDeviceFilmMessage = true;
                changeFilmSubmitButton();
                if (!isDisable) {
                    saveFilmInfo();
                    //重置检测点状态
                    if (!TextUtils.isEmpty(filmDetectionModel.getDeviceType())) {
                        for (int i = 0; i < mItemsBeans.size(); i++) {
                            mItemsBeans.get(i).setPointRepairType(-1);
                        }
                        getNewFilmMessageImage();
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Change device. After confirming, the receiver is unregistered and the connect area reset
        // before the device dialog opens as a change; with Bluetooth off the settings dialog
        // appears instead.
        film_connect_cut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                DialogUtilsNew.showTwoButtonDialog(FilmDetectionActivity.this, "是否确认更换漆膜仪？", "", "取消", "确定",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v);
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v);
                                DeviceCheckCore.getDeviceCheckCore().unrigsterRevicer(FilmDetectionActivity.this);
                                film_connect_before.setVisibility(View.VISIBLE);
                                film_connect_after.setVisibility(View.GONE);
                                if (Utils.isBluetoothEnable()) {
                                    FilmConnectUtils.isDeviceFirstConnect = false;
                                    FilmConnectUtils.isClickChangeDevice = true;
                                    FilmTypeDialogUtils.filmBluetoothDialog(FilmDetectionActivity.this, new FilmTypeDialogUtils.onUserSelecterDevice() {
                                        @Override
                                        public void goToConnectBlueTooth(int deviceType) {
                                            isInterruptImport = true;
                                            switch (deviceType) {
                                                case 0:
                                                    filmDetectionModel.setDeviceType("DF5000");
                                                    break;
                                                case 1:
                                                    filmDetectionModel.setDeviceType("DF3000");
                                                    break;
                                                case 2:
                                                    filmDetectionModel.setDeviceType("D04");
                                                    break;
                                                case 3:
                                                    filmDetectionModel.setDeviceType("DF3000");
                                                    break;
                                                case 4:
                                                    filmDetectionModel.setDeviceType("onLine");
                                                    break;
                                            }
                                            connectBlueTooth(deviceType);
                                        }
                                    });
                                } else {
                                    DialogUtilsNew.showTwoButtonDialog(FilmDetectionActivity.this, "", "请打开蓝牙以便连接漆膜仪", "取消", "前往设置", new View.OnClickListener() {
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
                                            Utils.openBlueTooth(FilmDetectionActivity.this);
                                            NBSActionInstrumentation.onClickEventExit();
                                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                        }
                                    });
                                }
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 接收选择的品牌车型
     *
     * @param event
     */
    @Subscribe
    public void onRxBusFilmCarTypeEvent(CloudCheckFilmDetectionEvent event) {
        // Handles the series event. Only events with id 31012 are handled, and a null series name
        // means nothing was chosen, so the event is ignored.
        if (null == event || null == event.getId()) return;
        if (event.getId().intValue() == 31012) {
            //车型名称不为空说明已经进行了选取，可以刷新数据
            if (event.getSubSeriesNameCH() != null) {
                // Both labels show brand and series joined with no separator; for example, brand
                // "A" and series "B6" give "AB6".
                social_filmdetect_carmodel_et.setText(event.getBrandName() + event.getSubSeriesNameCH());
                mCarType.setText(event.getBrandName() + event.getSubSeriesNameCH());
                isSwitchCarType = true;
                isHaveBrand = true;
                isUpLoadDeviceFilmMessage = false;
                // Before the info loads, or before any upload, the first-import block is applied
                // again; after an upload, marking stays allowed.
                if (mFilmDetectionInfoBean == null || !mFilmDetectionInfoBean.isUploadFilm()) {
                    if (!isDisable) {
                        if (isEnableFirstFilmImport == 1 && !mFilmType.equals("5")) {
                            if (film_all_car_icon.getVisibility() == View.GONE) {
                                film_detection_ftl.setSignSwitch(false);
                                film_detection_ftl.setCarTypeSelecterListener(new FilmTagLayout.onNoCarTypeSelecterListener() {
                                    @Override
                                    public void onNoCarTypeSelected() {
                                        DialogUtilsNew.ringCarDefectCloseDialog(FilmDetectionActivity.this, "", "首次漆膜检测，请连接漆膜仪导入数据，暂不支持手动点选", false, "", "我知道了",
                                                new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        NBSActionInstrumentation.onClickEventEnter(v);
                                                        NBSActionInstrumentation.onClickEventExit();
                                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                                    }
                                                },
                                                new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        NBSActionInstrumentation.onClickEventEnter(v);
                                                        NBSActionInstrumentation.onClickEventExit();
                                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                                    }
                                                });

                                    }
                                });
                            }
                        }
                    }
                } else {
                    film_detection_ftl.setSignSwitch(true);
                    film_detection_ftl.setCarTypeSelecterListener(null);
                }
                // A chosen series always enables the connect button.
                mBtnFilmConnect.setClickable(true);
                mBtnFilmConnect.setBackgroundResource(R.drawable.new_one_next_round);
                mBtnFilmConnect.setTextColor(Color.parseColor("#ffffff"));
                saveUserSelectCarSeries(event.getSubSeriesNameCH(), event.getSubSeriesId(), event.getBrandId(), event.getBrandName());
                // A null id or "0" keeps the previous series id, while the series name shown in
                // the model is always replaced.
                if (event.getSubSeriesId() != null && !event.getSubSeriesId().equals("0")) {
                    filmDetectionModel.setCarSeriesId("" + event.getSubSeriesId());
                }
                filmDetectionModel.setSeriesNameCH(event.getBrandName() + event.getSubSeriesNameCH());
            }
        }
    }

    /**
     * 返回的数据进行存储
     *
     * @param seriesNameCH
     * @param mSeriesId
     * @param brandId
     * @param brandNameCH
     */
    private void saveUserSelectCarSeries(String seriesNameCH, String mSeriesId, String brandId, String brandNameCH) {
        // Keeps exactly one series entry in the info bean: a new list when none exists, otherwise
        // the old entries are cleared first. It does nothing before the info response exists.
        if (mFilmDetectionInfoBean == null) {
            return;
        }
        if (mFilmDetectionInfoBean.getSeries() == null) {
            List<FilmDetectionInfoBean.DataBean.NewSeriesBean> newSeriesBeans = new ArrayList<>();
            FilmDetectionInfoBean.DataBean.NewSeriesBean newSeriesBean = new FilmDetectionInfoBean.DataBean.NewSeriesBean();
            newSeriesBean.setSeriesId(mSeriesId);
            newSeriesBean.setSeriesNameCH(seriesNameCH);
            newSeriesBean.setBrandId(brandId);
            newSeriesBean.setBrandNameCH(brandNameCH);
            newSeriesBeans.add(newSeriesBean);
            mFilmDetectionInfoBean.setSeries(newSeriesBeans);
        } else {
            mFilmDetectionInfoBean.getSeries().clear();
            FilmDetectionInfoBean.DataBean.NewSeriesBean newSeriesBean = new FilmDetectionInfoBean.DataBean.NewSeriesBean();
            newSeriesBean.setSeriesId(mSeriesId);
            newSeriesBean.setSeriesNameCH(seriesNameCH);
            newSeriesBean.setBrandNameCH(brandNameCH);
            newSeriesBean.setBrandId(brandId);
            mFilmDetectionInfoBean.getSeries().add(newSeriesBean);
        }
    }


    /**
     * 保存漆膜信息到数据对象
     */
    private void saveFilmInfo() {
        // Copies overlaps, series id, device type and series name from the model into the info
        // bean, storing a null device type as "". It has no effect before the info loads.
        if (mFilmDetectionInfoBean != null) {
            mFilmDetectionInfoBean.setOverlaps(overlaps);
            mFilmDetectionInfoBean.setCarSeriesId(filmDetectionModel.getCarSeriesId());
            if (filmDetectionModel.getDeviceType() != null) {
                mFilmDetectionInfoBean.setDeviceType(filmDetectionModel.getDeviceType());
            } else {
                mFilmDetectionInfoBean.setDeviceType("");
            }
            mFilmDetectionInfoBean.setSeriesNameCH(filmDetectionModel.getSeriesNameCH());
        }
    }

    /**
     * Read-only setup: disables the body-form list, marking, the connect button and the car type
     * row, and shows the film map rather than the collection list.
     */
    private void setSeeFilmViewStatus() {
        drop_down_list_view.setEnabled(false);
        film_detection_ftl.setSignSwitch(false);
        mBtnFilmConnect.setEnabled(false);
        mCarTypeLayout.setClickable(false);
        film_detection_layout.setVisibility(View.VISIBLE);
        film_two_on_line_layout.setVisibility(View.GONE);
    }

    /**
     * 请求漆膜信息，若存在则进行展示，不存在则提示选择品牌
     */
    private void requestFilmInfoApi() {
        // Loads the report's film info using request JSON built from an empty first argument and
        // the report code. Without a network the empty page is shown at once; the request is still
        // sent, and its failure callback shows the same page.
        JSONObject jsonObject = filmDetectionModel.setJSONObjectData("", reportCode);
        //判断当前网络是否可用
        if (!CoreRetrofitNetworkUtil.isNetworkAvailable(this)) {
            showNodatePage(true);
        }
        filmDetectionModel.vinFilmInfo(this, jsonObject, new ICommonDataCallBack() {
            @Override
            public void onSuccess(Object dataBean) {
                // The toolbar is shown on every success, before the data is checked.
                setToolBarVisible(true);//显示
                mToolbar.setVisibility(View.VISIBLE);
                // A null response means no usable data and ends in the empty page.
                mFilmDetectionInfoBean = (FilmDetectionInfoBean.DataBean) dataBean;
                if (mFilmDetectionInfoBean == null) {
                    showNodatePage(true);
                    return;
                }
                //判断全车贴膜按钮是否显示
                if (mFilmDetectionInfoBean.getCarFullFilmShow() == 1) {
                    // A carFullFilmShow of 1 shows the full-car toggle with the narrow padding,
                    // plus its tip; any other value hides both.
                    film_all_car_layout.setVisibility(View.VISIBLE);
                    film_all_car_layout.setPadding(DeviceUtils.dp2px(12), DeviceUtils.dp2px(16), DeviceUtils.dp2px(12), DeviceUtils.dp2px(16));
                    film_tip_three_layout.setVisibility(View.VISIBLE);
                } else {
                    film_all_car_layout.setVisibility(View.GONE);
                    film_tip_three_layout.setVisibility(View.GONE);
                }
                //复制有检测点的数据作为备份
                List<FilmDetectionInfoBean.DataBean.DataListBean> listBeans = mFilmDetectionInfoBean.getDataList();
                // Backup list for switchCarAppearanceAndSubmit. Each item is copied field by field
                // into a new object, so later edits to mItemsBeans do not reach it; entries
                // without items are skipped.
                List<FilmDetectionInfoBean.DataBean.DataListBean> listBeans2 = new ArrayList<>();
                if (listBeans == null || listBeans.size() == 0) {
                    showNodatePage(true);
                    return;
                } else {
                    for (int q = 0; q < listBeans.size(); q++) {
                        if (listBeans.get(q).getItems() != null && listBeans.get(q).getItems().size() > 0) {
                            List<FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean> itemsBeanList = new ArrayList<>();
                            for (int w = 0; w < listBeans.get(q).getItems().size(); w++) {
                                FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean itemsBean = new FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean();
                                itemsBean.setAxisX(listBeans.get(q).getItems().get(w).getAxisX());
                                itemsBean.setAxisY(listBeans.get(q).getItems().get(w).getAxisY());
                                itemsBean.setCheckItemCode(listBeans.get(q).getItems().get(w).getCheckItemCode());
                                itemsBean.setPointCode(listBeans.get(q).getItems().get(w).getPointCode());
                                itemsBean.setPointColourValue(listBeans.get(q).getItems().get(w).getPointColourValue());
                                itemsBean.setPointName(listBeans.get(q).getItems().get(w).getPointName());
                                itemsBean.setPointNumber(listBeans.get(q).getItems().get(w).getPointNumber());
                                itemsBean.setPointRepairType(listBeans.get(q).getItems().get(w).getPointRepairType());
                                itemsBeanList.add(itemsBean);
                            }
                            FilmDetectionInfoBean.DataBean.DataListBean dataListBean = new FilmDetectionInfoBean.DataBean.DataListBean();
                            dataListBean.setCarBaseImagePath(listBeans.get(q).getCarBaseImagePath());
                            dataListBean.setBodyForm(listBeans.get(q).getBodyForm());
                            dataListBean.setBodyFormName(listBeans.get(q).getBodyFormName());
                            dataListBean.setItems(itemsBeanList);
                            listBeans2.add(dataListBean);
                        }
                    }
                    mFilmDetectionInfoBean.setDataCopyList(listBeans2);
                }
                // Data is present: hide the empty page and show the preparation panel first, even
                // in read-only mode.
                showNodatePage(false);
                film_detect_prelayout.setVisibility(View.VISIBLE);
                film_detection_layout.setVisibility(View.GONE);
                mNewSeriesBeans = mFilmDetectionInfoBean.getSeries();
                // A known series enables the connect button when editable and fills both labels
                // and the model's series id and name. The car model label is then overwritten with
                // the series name alone.
                if (mNewSeriesBeans != null && mNewSeriesBeans.size() > 0) {
                    if (!isDisable) {
                        mBtnFilmConnect.setClickable(true);
                        mBtnFilmConnect.setBackgroundResource(R.drawable.new_one_next_round);
                        mBtnFilmConnect.setTextColor(Color.parseColor("#ffffff"));
                    }
                    social_filmdetect_carmodel_et.setText(mNewSeriesBeans.get(0).getBrandNameCH() + mNewSeriesBeans.get(0).getSeriesNameCH());
                    mCarType.setText(mNewSeriesBeans.get(0).getBrandNameCH() + mNewSeriesBeans.get(0).getSeriesNameCH());
                    isHaveBrand = true;
                    filmDetectionModel.setCarSeriesId("" + mNewSeriesBeans.get(0).getSeriesId());
                    filmDetectionModel.setSeriesNameCH(mNewSeriesBeans.get(0).getSeriesNameCH());
                    social_filmdetect_carmodel_et.setText(mNewSeriesBeans.get(0).getSeriesNameCH());
                    if (!isDisable) {
                        // Same first-import block as elsewhere; a blocked tap also sets
                        // isNotImportFilm.
                        if (isEnableFirstFilmImport == 1 && !mFilmType.equals("5")) {
                            if (film_all_car_icon.getVisibility() == View.GONE) {
                                film_detection_ftl.setSignSwitch(false);
                                film_detection_ftl.setCarTypeSelecterListener(new FilmTagLayout.onNoCarTypeSelecterListener() {
                                    @Override
                                    public void onNoCarTypeSelected() {
                                        isNotImportFilm = true;
                                        DialogUtilsNew.ringCarDefectCloseDialog(FilmDetectionActivity.this, "", "首次漆膜检测，请连接漆膜仪导入数据，暂不支持手动点选", false, "", "我知道了",
                                                new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        NBSActionInstrumentation.onClickEventEnter(v);
                                                        NBSActionInstrumentation.onClickEventExit();
                                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                                    }
                                                },
                                                new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        NBSActionInstrumentation.onClickEventEnter(v);
                                                        NBSActionInstrumentation.onClickEventExit();
                                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                                    }
                                                });
                                    }
                                });
                            }
                        }
                    }
                } else {
                    // No series yet: the connect button is disabled and greyed, and the car type
                    // row asks for a selection. While editable, a tap on the map only shows a
                    // toast asking for the car model.
                    mBtnFilmConnect.setClickable(false);
                    mBtnFilmConnect.setBackgroundResource(R.drawable.bg_round_yellowborder_unselect_ff571a);
                    mBtnFilmConnect.setTextColor(Color.parseColor("#B9CFF2"));
                    mCarType.setText(R.string.check_film_select_car_type);
                    isHaveBrand = false;
                    if (!isDisable) {
                        film_detection_ftl.setSignSwitch(false);
                        film_detection_ftl.setCarTypeSelecterListener(new FilmTagLayout.onNoCarTypeSelecterListener() {
                            @Override
                            public void onNoCarTypeSelected() {
                                RingCarBlackToastUtils.show(FilmDetectionActivity.this, "请选择车辆型号");
                            }
                        });
                    }
                }

                //车身形式
                String mBodyFormName = mFilmDetectionInfoBean.getBodyFormName();

                // The response's getBodyFormName value is matched against each entry's getBodyForm
                // id. The loop does not stop at a match, so with several matches the last one sets
                // bodyForm, the label, mItemsBeans, the dropdown position and the base image.
                for (int i = 0; i < mFilmDetectionInfoBean.getDataList().size(); i++) {
                    if (mFilmDetectionInfoBean.getDataList().get(i).getBodyForm().equals(mBodyFormName)) {
                        bodyForm = listBeans.get(i).getBodyForm();
                        social_filmdetect_cartype_et.setText(mFilmDetectionInfoBean.getDataList().get(i).getBodyFormName());
                        mItemsBeans = listBeans.get(i).getItems();
                        drop_down_list_view.setSelectPosition(i);
                        //获取车辆底图
                        carBaseImagePath = listBeans.get(i).getCarBaseImagePath();
                    }
                }
                // Builds the dropdown before its text is read as the baseline, then fills the grid
                // from the selected entry.
                setFilmDetectionFilterInfo(listBeans);
                mDropDownLVSelectContent = drop_down_list_view.getDropDownListtextTv().getText().toString();
                setFilmDetectionGridInfo(mItemsBeans);
                // Only type 1 draws the image and marks here; the point request below may redraw
                // them, depending on its result.
                if (mFilmType.equals("1")) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("status", "requestFilmInfoApi");
                    map.put("reportCode", reportCode);
                    map.put("imagePath", carBaseImagePath);
                    SocialdDetectionPoints.uploadLogWithTypeId(FilmDetectionActivity.this, "CHECK_SECOND_PAINT_FILM", map);
                    //显示漆膜图
                    showFilmDetectionView(FilmDetectionActivity.this, R.mipmap.loading_default_img,carBaseImagePath,film_detection_ftl);

                    //显示全部检测点
                    showFilmCircleView(mItemsBeans);
                }
                // Second request, for saved point states. It is sent after the selection above so
                // that it can override it.
                rejectRequestFilmPointApi();
            }

            @Override
            public void onFailure(String message, Exception e) {
                showNodatePage(true);
            }

        });
    }

    /**
     * 车身规格的筛选框
     *
     * @param listBeans
     */
    private void setFilmDetectionFilterInfo(final List<FilmDetectionInfoBean.DataBean.DataListBean> listBeans) {
        // Fills the body-form dropdown with each entry's display name and sets up two selection
        // paths, the dropdown and the dialog row. Both switch bodyForm, mItemsBeans, the grid, the
        // base image and the marks. Null or empty input leaves the old options in place.
        if (listBeans == null || listBeans.size() == 0) {
            return;
        }
        drop_down_list_view = findViewById(R.id.drop_down_list_view);
        ArrayList<String> lists = new ArrayList<>();
        for (int i = 0; i < listBeans.size(); i++) {
            lists.add(listBeans.get(i).getBodyFormName());
        }
        drop_down_list_view.setItemsData(lists);
        //获取当前车身规格的检测点值
        drop_down_list_view.setDropDownListInterface(new XCDropDownListView.IDropDownList() {
            @Override
            public void getDropDownListSelectData(String content, int position) {
                // Matching is by display name, and every matching entry is applied in turn, so the
                // last one wins.
                for (int i = 0; i < listBeans.size(); i++) {
                    String bodyFormName = listBeans.get(i).getBodyFormName();
                    if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(bodyFormName)) {
                        if (bodyFormName.equals(content)) {
                            //切换底图和检测点数据
                            bodyForm = listBeans.get(i).getBodyForm();
                            final String tipMessage = listBeans.get(i).getCarBaseImagePath();
                            mItemsBeans = listBeans.get(i).getItems();
                            setFilmDetectionGridInfo(mItemsBeans);
                            HashMap<String, String> map = new HashMap<>();
                            map.put("status", "getDropDownListSelectData");
                            map.put("reportCode", reportCode);
                            map.put("imagePath", tipMessage);
                            SocialdDetectionPoints.uploadLogWithTypeId(FilmDetectionActivity.this, "CHECK_SECOND_PAINT_FILM", map);
                            showFilmDetectionView(FilmDetectionActivity.this, R.mipmap.loading_default_img,tipMessage,film_detection_ftl);
                            //全部显示检测点
                            showFilmCircleView(mItemsBeans);
                        }
                    }
                }
            }
        });


        pickerViewUtils = new PickerViewUtils(FilmDetectionActivity.this);

        social_filmdetect_cartype_cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (!isDisable) {
                    // Dialog rows are rebuilt from listBeans on each tap, with the row equal to
                    // the current label marked as chosen. Read-only mode skips the dialog.
                    carTypeDialogData.clear();
                    for (int i = 0; i < listBeans.size(); i++) {
                        CarInfoDialogBean carInfoDialogBean = new CarInfoDialogBean();
                        carInfoDialogBean.setContent(listBeans.get(i).getBodyFormName());
                        if (!TextUtils.isEmpty(social_filmdetect_cartype_et.getText().toString())
                                && social_filmdetect_cartype_et.getText().toString().equals(listBeans.get(i).getBodyFormName())) {
                            carInfoDialogBean.setChoose(true);
                        } else {
                            carInfoDialogBean.setChoose(false);
                        }
                        carTypeDialogData.add(carInfoDialogBean);
                    }
                    CarInfoDialogUtils.getInstance().showChooseDialog(FilmDetectionActivity.this, "选择车身规格", carTypeDialogData, true, new CarInfoDialogListAdapter.InterfaceContentGoBack() {
                        @Override
                        public void contentBack(CarInfoDialogBean content) {
                            // A null choice changes nothing; otherwise the label is set even if no
                            // entry matches.
                            if (content != null) {
                                social_filmdetect_cartype_et.setText(content.getContent());
                            }
                            for (int i = 0; i < listBeans.size(); i++) {
                                String bodyFormName = listBeans.get(i).getBodyFormName();
                                if (content != null && !TextUtils.isEmpty(content.getContent()) && !TextUtils.isEmpty(bodyFormName)) {
                                    if (bodyFormName.equals(content.getContent())) {
                                        //切换底图和检测点数据
                                        bodyForm = listBeans.get(i).getBodyForm();
                                        final String tipMessage = listBeans.get(i).getCarBaseImagePath();
                                        mItemsBeans = listBeans.get(i).getItems();
                                        setFilmDetectionGridInfo(mItemsBeans);
                                        HashMap<String, String> map = new HashMap<>();
                                        map.put("status", "contentBack");
                                        map.put("reportCode", reportCode);
                                        map.put("imagePath", tipMessage);
                                        SocialdDetectionPoints.uploadLogWithTypeId(FilmDetectionActivity.this, "CHECK_SECOND_PAINT_FILM", map);
                                        showFilmDetectionView(FilmDetectionActivity.this, R.mipmap.loading_default_img,tipMessage,film_detection_ftl);
                                        //全部显示检测点
                                        showFilmCircleView(mItemsBeans);
                                    }
                                }
                            }

                        }
                    });
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 检测点的gridView
     *
     * @param itemsBeans
     */
    private void setFilmDetectionGridInfo(List<FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean> itemsBeans) {
        // Null or empty points keep the previous adapter.
        if (itemsBeans == null || itemsBeans.size() == 0) {
            return;
        }
        FilmDetectionBaseAdapter baseAdapter = new FilmDetectionBaseAdapter(this, itemsBeans);
        film_detection_bgv.setAdapter(baseAdapter);
    }

    /**
     * 设置漆膜图布局尺寸，宽为屏幕宽度，宽高比为600:650
     */
    private void setFilmDetectionLayoutSize() {
        // Uses integer arithmetic: a 1080-pixel width gives 1080 * 650 / 600 = 1170 pixels of
        // height, and 720 gives 780.
        viewWidth = DeviceUtils.getScreenWidth(this);
        viewHeight = viewWidth * 650 / 600;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        film_detection_ftl.setLayoutParams(layoutParams);
    }

    /**
     * 将图片加载为布局背景
     *
     * @param context     上下文
     * @param errorImg    错误图片
     * @param url         加载的url
     * @param bgLayout    设置背景的布局
     */
    public void showFilmDetectionView(final Context context, int errorImg, final String url,final RelativeLayout bgLayout) {
        // Clears the layout's children and background before loading, so existing marks disappear
        // and must be drawn again afterwards. Memory and disk caching are off, so each call
        // fetches the url again, and one resource serves as both placeholder and error image. A
        // null layout is ignored.
        if (bgLayout == null) {
            return;
        }
        bgLayout.removeAllViews();
        bgLayout.setBackground(null);
        final RequestOptions options = new RequestOptions();
        options.error(errorImg);
        options.skipMemoryCache(true);
        options.diskCacheStrategy(DiskCacheStrategy.NONE);
        options.placeholder(errorImg);
        Glide.with(context).load(url)
                .apply(options)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        bgLayout.setBackground(resource);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        bgLayout.setBackgroundDrawable(errorDrawable);
                    }
                });
    }

    /**
     * Draws the marks for the given points inside the viewWidth by viewHeight box. A null or empty
     * list draws nothing and leaves the layout as it is.
     */
    private void showFilmCircleView(List<FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean> itemsBeans) {
        if (itemsBeans == null || itemsBeans.size() == 0) {
            return;
        }
        film_detection_ftl.addFilmItem(itemsBeans, viewWidth, viewHeight);
    }


    /**
     * 初始化漆膜信息数据
     */
    private void initFilmInfo() {
        // Delegates to requestFilmInfoApi, the same call the read-only and type-5 branches make.
        requestFilmInfoApi();
    }

    /**
     * 首次检测且未上传过漆膜数据时，禁止手动点选检测点
     */
    private void setUpFilmImportConfig() {
        // Applies the first-import block: marking is switched off and taps show the first-import
        // dialog. This happens when nothing is uploaded, the screen is editable, the flag is 1,
        // the type is not 5 and full-car is off. It needs the info response to be loaded.
        if (!mFilmDetectionInfoBean.isUploadFilm() && !isDisable) {
            if (isEnableFirstFilmImport == 1 && !mFilmType.equals("5")) {
                if (film_all_car_icon.getVisibility() == View.GONE) {
                    film_detection_ftl.setSignSwitch(false);
                    film_detection_ftl.setCarTypeSelecterListener(new FilmTagLayout.onNoCarTypeSelecterListener() {
                        @Override
                        public void onNoCarTypeSelected() {
                            DialogUtilsNew.ringCarDefectCloseDialog(FilmDetectionActivity.this, "", "首次漆膜检测，请连接漆膜仪导入数据，暂不支持手动点选", false, "", "我知道了",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            NBSActionInstrumentation.onClickEventEnter(v);
                                            NBSActionInstrumentation.onClickEventExit();
                                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                        }
                                    },
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            NBSActionInstrumentation.onClickEventEnter(v);
                                            NBSActionInstrumentation.onClickEventExit();
                                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                        }
                                    });

                        }
                    });
                }
            }
        }
    }

    /**
     * 获取服务端已保存的检测点数据
     */
    private void rejectRequestFilmPointApi() {
        // Loads the saved point states; it is skipped when reportCode is empty. With data it
        // updates images, full-car flags, series and point states, then redraws. Without data it
        // sets serverHasNoData and draws the initial base image. On failure only certain film
        // types redraw and show the message.
        if (TextUtils.isEmpty(reportCode)) {
            return;
        }
        filmDetectionModel.getFilmPointDataModel(this, reportCode, new InterfaceManage.ICallBackResult() {
            @Override
            public void onCallBackResultSuccess(Object result) {
                FilmPointDataBean.DataBean dataBean = (FilmPointDataBean.DataBean) result;
                if (dataBean != null) {
                    serverHasNoData = false;
                    String photoPath = dataBean.getPhotoPath();
                    String bodyForm_id = "";
                    String newSeriesId = "";
                    String seriesNameCH = "";
                    // Defaults used when the saved data has no device section: empty ids and a
                    // full-car value of 0.
                    Integer carFullFilm = 0;
                    if (dataBean.getDeviceData() != null) {
                        FilmPointDataBean.DataBean.DeviceDataBean deviceData = dataBean.getDeviceData();
                        bodyForm_id = deviceData.getBodyForm();
                        newSeriesId = deviceData.getSeriesId();
                        seriesNameCH = deviceData.getSeriesNameCH();
                        carFullFilm = deviceData.getCarFullFilm();
                    }
                    // Entries whose id equals the saved body form take the saved image path and
                    // full-car flag.
                    if (mFilmDetectionInfoBean != null && mFilmDetectionInfoBean.getDataList() != null && mFilmDetectionInfoBean.getDataList().size() > 0) {
                        for (int j = 0; j < mFilmDetectionInfoBean.getDataList().size(); j++) {
                            if (mFilmDetectionInfoBean.getDataList().get(j).getBodyForm().equals(bodyForm_id)) {
                                mFilmDetectionInfoBean.getDataList().get(j).setCarBaseImagePath(photoPath);
                                mFilmDetectionInfoBean.getDataList().get(j).setCarFullFilm(carFullFilm);
                            }
                        }
                        //同时重置车型id和车型名称
                        if (!TextUtils.isEmpty(newSeriesId) && !TextUtils.isEmpty(seriesNameCH)) {
                            // Series id and name are replaced only when both are non-empty, and
                            // the first series entry is updated in place.
                            mFilmDetectionInfoBean.setCarSeriesId(newSeriesId);
                            mFilmDetectionInfoBean.setSeriesNameCH(seriesNameCH);
                            List<FilmDetectionInfoBean.DataBean.NewSeriesBean> newSeriesBeans = mFilmDetectionInfoBean.getSeries();
                            if (newSeriesBeans != null && newSeriesBeans.size() > 0) {
                                newSeriesBeans.get(0).setSeriesId(newSeriesId);
                                newSeriesBeans.get(0).setSeriesNameCH(seriesNameCH);
                            }
                        }
                    }
                    if (dataBean.getDeviceData() != null) {
                        FilmPointDataBean.DataBean.DeviceDataBean deviceDataBean = dataBean.getDeviceData();
                        if (deviceDataBean.getCustomize() != null) {
                            if (deviceDataBean.getCustomize().getD() >= 0) {
                                //标识上传过
                                mFilmDetectionInfoBean.setUploadFilm(true);
                                // A customize D value of 0 or more counts as an earlier upload,
                                // which lifts the marking block; setUpFilmImportConfig runs after
                                // the flag is set.
                                setUpFilmImportConfig();
                                if (!isDisable) {
                                    film_detection_ftl.setSignSwitch(true);
                                    film_detection_ftl.setCarTypeSelecterListener(null);
                                }
                            }
                        }
                    }
                    //刷新全车贴膜设置
                    if (carFullFilm != null && carFullFilm == 1) {
                        // A full-car value of 1 shows the selected state; null or any other value
                        // shows the unselected one.
                        film_detect_layout.setVisibility(View.GONE);
                        film_all_car_layout.setPadding(DeviceUtils.dp2px(46), DeviceUtils.dp2px(16), DeviceUtils.dp2px(46), DeviceUtils.dp2px(16));
                        film_all_car_btn_layout.setBackgroundResource(R.drawable.new_film_all_car_select);
                        film_all_car_icon.setVisibility(View.VISIBLE);
                        film_all_car_btn.setText("已选全车贴膜");
                    } else {
                        film_detect_layout.setVisibility(View.VISIBLE);
                        film_all_car_layout.setPadding(DeviceUtils.dp2px(12), DeviceUtils.dp2px(16), DeviceUtils.dp2px(12), DeviceUtils.dp2px(16));
                        film_all_car_btn_layout.setBackgroundResource(R.drawable.new_film_all_car_normal);
                        film_all_car_icon.setVisibility(View.GONE);
                        film_all_car_btn.setText("全车贴膜");
                    }
                    //设置检测点数据
                    setCircleData(dataBean);
                    // The order of these steps matters. setCircleData has coloured the points of
                    // the body form chosen from the info response, and the image and marks are
                    // redrawn. Only then does setFilmFilterChecked switch mItemsBeans to the saved
                    // body form, and setFilmPointChecked apply the saved states to it and redraw.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("status", "rejectRequestFilmPointApi=has=dataBean");
                    map.put("reportCode", reportCode);
                    map.put("imagePath", photoPath);
                    SocialdDetectionPoints.uploadLogWithTypeId(FilmDetectionActivity.this, "CHECK_SECOND_PAINT_FILM", map);
                    showFilmDetectionView(FilmDetectionActivity.this, R.mipmap.loading_default_img,photoPath,film_detection_ftl);
                    //全部显示检测点
                    showFilmCircleView(mItemsBeans);
                    FilmPointDataBean.DataBean.DeviceDataBean deviceData = dataBean.getDeviceData();
                    if (deviceData != null) {
                        // bodyForm follows the saved data even when the saved series id is "0".
                        bodyForm = deviceData.getBodyForm();
                        //如果返回的车型id为0，则不更新选取车型
                        if (deviceData.getSeriesId() != null && !deviceData.getSeriesId().equals("0")) {
                            filmDetectionModel.setCarSeriesId("" + deviceData.getSeriesId());
                            filmDetectionModel.setSeriesNameCH(deviceData.getSeriesNameCH());
                            if (!TextUtils.isEmpty(deviceData.getSeriesNameCH())) {
                                social_filmdetect_carmodel_et.setText(deviceData.getSeriesNameCH());
                                mCarType.setText(deviceData.getSeriesNameCH());
                            }
                            // The saved data has no brand, so the series entry gets brand id "0"
                            // and an empty brand name.
                            saveUserSelectCarSeries(deviceData.getSeriesNameCH(), deviceData.getSeriesId(), "0", "");
                            if (!isDisable) {
                                mBtnFilmConnect.setClickable(true);
                                mBtnFilmConnect.setBackgroundResource(R.drawable.new_one_next_round);
                                mBtnFilmConnect.setTextColor(Color.parseColor("#ffffff"));
                            }
                        }
                        //赋值select
                        setFilmFilterChecked(deviceData);
                        //赋值检测点状态
                        FilmPointDataBean.DataBean.DeviceDataBean.CustomizeBean customizeBean = deviceData.getCustomize();
                        setFilmPointChecked(customizeBean);
                    }
                } else {
                    // No saved data: when there is no base image path, the method ends here
                    // without drawing.
                    serverHasNoData = true;
                    if (TextUtils.isEmpty(carBaseImagePath)) {
                        return;
                    }
                    HashMap<String, String> map = new HashMap<>();
                    map.put("status", "rejectRequestFilmPointApi=else");
                    map.put("reportCode", reportCode);
                    map.put("imagePath", carBaseImagePath);
                    SocialdDetectionPoints.uploadLogWithTypeId(FilmDetectionActivity.this, "CHECK_SECOND_PAINT_FILM", map);
                    showFilmDetectionView(FilmDetectionActivity.this, R.mipmap.loading_default_img,carBaseImagePath,film_detection_ftl);
                    //全部显示检测点
                    showFilmCircleView(mItemsBeans);
                }
            }

            @Override
            public void onCallBackResultFailure(String msg) {
                // The failure path runs only for film types 2, 3, 5-9, 5, 4 and 8; for other types
                // nothing happens.
                if (!TextUtils.isEmpty(mFilmType) && (mFilmType.equals("2") || mFilmType.equals("3") || mFilmType.equals("5-9") || mFilmType.equals("5") || mFilmType.equals("4") || mFilmType.equals("8"))) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("status", "rejectRequestFilmPointApi=onCallBackResultFailure");
                    map.put("reportCode", reportCode);
                    map.put("imagePath", carBaseImagePath);
                    SocialdDetectionPoints.uploadLogWithTypeId(FilmDetectionActivity.this, "CHECK_SECOND_PAINT_FILM", map);
                    showFilmDetectionView(FilmDetectionActivity.this, R.mipmap.loading_default_img,carBaseImagePath,film_detection_ftl);
                    //全部显示检测点
                    showFilmCircleView(mItemsBeans);
                    RingCarBlackToastUtils.show(FilmDetectionActivity.this, msg);
                    //请求失败
                    if (mNewSeriesBeans != null && mNewSeriesBeans.size() > 0) {
                        // Read-only mode stops after the redraw and the toast.
                        if (isDisable) {
                            return;
                        }
                        if ((isEnableFirstFilmImport == 1 && !mFilmType.equals("5")) && film_all_car_icon.getVisibility() == View.GONE) {
                            film_detection_ftl.setSignSwitch(false);
                            film_detection_ftl.setCarTypeSelecterListener(new FilmTagLayout.onNoCarTypeSelecterListener() {
                                @Override
                                public void onNoCarTypeSelected() {
                                    isNotImportFilm = true;

                                    DialogUtilsNew.ringCarDefectCloseDialog(FilmDetectionActivity.this, "", "首次漆膜检测，请连接漆膜仪导入数据，暂不支持手动点选", false, "", "我知道了",
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    NBSActionInstrumentation.onClickEventEnter(v);
                                                    NBSActionInstrumentation.onClickEventExit();
                                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                                }
                                            },
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    NBSActionInstrumentation.onClickEventEnter(v);
                                                    NBSActionInstrumentation.onClickEventExit();
                                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                                }
                                            });

                                }
                            });
                        }
                    } else {
                        // No series: editable screens ask for a car model.
                        if (!isDisable) {
                            RingCarBlackToastUtils.show(FilmDetectionActivity.this, "请选择车辆型号");
                        }
                    }
                }
            }
        });
    }

    /**
     * 设置检测点
     *
     * @param dataBean
     */
    private void setCircleData(FilmPointDataBean.DataBean dataBean) {
        // Copies each point's saved state by its code: the code letter picks the customize getter
        // of the same name. For example, a point with code "M" and getM() of 2 gets repair type 2.
        // Codes outside the listed letters keep their type, but every point is recoloured. Missing
        // device data or customize stops before any change.
        FilmPointDataBean.DataBean.DeviceDataBean deviceDataBean = dataBean.getDeviceData();
        if (deviceDataBean == null) {
            return;
        }
        FilmPointDataBean.DataBean.DeviceDataBean.CustomizeBean customizeBean = deviceDataBean.getCustomize();
        if (customizeBean == null) {
            return;
        }
        for (int i = 0; i < mItemsBeans.size(); i++) {
            String pointCode = mItemsBeans.get(i).getPointCode();
            if (!TextUtils.isEmpty(pointCode) && pointCode.equals("L")) {
                mItemsBeans.get(i).setPointRepairType(customizeBean.getL());
            } else if (!TextUtils.isEmpty(pointCode) && pointCode.equals("M")) {
                mItemsBeans.get(i).setPointRepairType(customizeBean.getM());
            } else if (!TextUtils.isEmpty(pointCode) && pointCode.equals("D")) {
                mItemsBeans.get(i).setPointRepairType(customizeBean.getD());
            } else if (!TextUtils.isEmpty(pointCode) && pointCode.equals("E")) {
                mItemsBeans.get(i).setPointRepairType(customizeBean.getE());
            } else if (!TextUtils.isEmpty(pointCode) && pointCode.equals("F")) {
                mItemsBeans.get(i).setPointRepairType(customizeBean.getF());
            } else if (!TextUtils.isEmpty(pointCode) && pointCode.equals("W")) {
                mItemsBeans.get(i).setPointRepairType(customizeBean.getW());
            } else if (!TextUtils.isEmpty(pointCode) && pointCode.equals("H")) {
                mItemsBeans.get(i).setPointRepairType(customizeBean.getH());
            } else if (!TextUtils.isEmpty(pointCode) && pointCode.equals("X")) {
                mItemsBeans.get(i).setPointRepairType(customizeBean.getX());
            } else if (!TextUtils.isEmpty(pointCode) && pointCode.equals("J")) {
                mItemsBeans.get(i).setPointRepairType(customizeBean.getJ());
            } else if (!TextUtils.isEmpty(pointCode) && pointCode.equals("K")) {
                mItemsBeans.get(i).setPointRepairType(customizeBean.getK());
            } else if (!TextUtils.isEmpty(pointCode) && pointCode.equals("N")) {
                mItemsBeans.get(i).setPointRepairType(customizeBean.getN());
            } else if (!TextUtils.isEmpty(pointCode) && pointCode.equals("O")) {
                mItemsBeans.get(i).setPointRepairType(customizeBean.getO());
            } else if (!TextUtils.isEmpty(pointCode) && pointCode.equals("P")) {
                mItemsBeans.get(i).setPointRepairType(customizeBean.getP());
            } else if (!TextUtils.isEmpty(pointCode) && pointCode.equals("Q")) {
                mItemsBeans.get(i).setPointRepairType(customizeBean.getQ());
            } else if (!TextUtils.isEmpty(pointCode) && pointCode.equals("R")) {
                mItemsBeans.get(i).setPointRepairType(customizeBean.getR());
            } else if (!TextUtils.isEmpty(pointCode) && pointCode.equals("S")) {
                mItemsBeans.get(i).setPointRepairType(customizeBean.getS());
            } else if (!TextUtils.isEmpty(pointCode) && pointCode.equals("T")) {
                mItemsBeans.get(i).setPointRepairType(customizeBean.getT());
            } else if (!TextUtils.isEmpty(pointCode) && pointCode.equals("U")) {
                mItemsBeans.get(i).setPointRepairType(customizeBean.getU());
            } else if (!TextUtils.isEmpty(pointCode) && pointCode.equals("V")) {
                mItemsBeans.get(i).setPointRepairType(customizeBean.getV());
            }
            setColorPoint(mItemsBeans.get(i));
        }
    }

    /**
     * 根据返回状态码赋值颜色
     *
     * @param itemsBean
     */
    private void setColorPoint(FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean itemsBean) {
        // Maps repair types 0 to 3 to fixed colour strings, where 3 matches the full-car colour;
        // -1 and any other value leave the colour unchanged.
        switch (itemsBean.getPointRepairType()) {
            case 0:
                itemsBean.setPointColourValue("#FFFFFF");
                break;
            case 1:
                itemsBean.setPointColourValue("#FEEB99");
                break;
            case 2:
                itemsBean.setPointColourValue("#FDB268");
                break;
            case 3:
                itemsBean.setPointColourValue("#BBBBBB");
                break;
        }
    }

    /**
     * 设置全车贴膜检测点颜色
     *
     * @param isChoose
     */
    private void setAllCarPoint(boolean isChoose) {
        // Stores the full-car flag, 1 or 0, on every entry whose id equals bodyForm. It then sets
        // every current point to type 3 or type 0 with the matching colour and redraws;
        // mItemsBeans must be set.
        if (mFilmDetectionInfoBean != null && mFilmDetectionInfoBean.getDataList() != null && mFilmDetectionInfoBean.getDataList().size() > 0) {
            for (int j = 0; j < mFilmDetectionInfoBean.getDataList().size(); j++) {
                if (mFilmDetectionInfoBean.getDataList().get(j).getBodyForm().equals(bodyForm)) {
                    if (isChoose) {
                        mFilmDetectionInfoBean.getDataList().get(j).setCarFullFilm(1);
                    } else {
                        mFilmDetectionInfoBean.getDataList().get(j).setCarFullFilm(0);
                    }
                }
            }
        }
        for (int i = 0; i < mItemsBeans.size(); i++) {
            if (isChoose) {
                mItemsBeans.get(i).setPointRepairType(3);
                mItemsBeans.get(i).setPointColourValue("#BBBBBB");
            } else {
                mItemsBeans.get(i).setPointRepairType(0);
                mItemsBeans.get(i).setPointColourValue("#FFFFFF");
            }
        }
        //全部显示检测点
        showFilmCircleView(mItemsBeans);
    }

    /**
     * 重新渲染下拉选选择的值
     *
     * @param deviceDataBean
     */
    private void setFilmFilterChecked(FilmPointDataBean.DataBean.DeviceDataBean deviceDataBean) {
        // Selects the saved body form: the first entry whose id equals the saved one sets the
        // dropdown position, rebuilds the options and becomes mItemsBeans. Empty ids or no match
        // leave the selection unchanged.
        if (deviceDataBean == null) {
            return;
        }
        String bodyForm_id = deviceDataBean.getBodyForm();
        if (mFilmDetectionInfoBean == null) {
            return;
        }
        List<FilmDetectionInfoBean.DataBean.DataListBean> listBeans = mFilmDetectionInfoBean.getDataList();
        if (listBeans == null || listBeans.size() == 0) {
            return;
        } else {
            for (int i = 0; i < listBeans.size(); i++) {
                String localBodyForm = listBeans.get(i).getBodyForm();
                if (!TextUtils.isEmpty(bodyForm_id) && !TextUtils.isEmpty(localBodyForm)) {
                    if (bodyForm_id.equals(localBodyForm)) {
                        drop_down_list_view.setSelectPosition(i);
                        setFilmDetectionFilterInfo(listBeans);
                        mItemsBeans = listBeans.get(i).getItems();
                        setFilmDetectionGridInfo(mItemsBeans);
                        break;
                    }
                }
            }
        }
    }

    /**
     * 更换检测点
     *
     * @param customizeBean
     */
    private void setFilmPointChecked(FilmPointDataBean.DataBean.DeviceDataBean.CustomizeBean customizeBean) {
        // Hands the saved states for the current points to the model and redraws; a null customize
        // or point list does nothing.
        if (customizeBean == null) {
            return;
        }
        if (mItemsBeans == null) {
            return;
        }
        filmDetectionModel.setFilmPointChecked(mItemsBeans, customizeBean);
        showFilmCircleView(mItemsBeans);
    }


    /**
     * 判断是否已有设备导入的数据，在线设备需每个点采集次数达标
     *
     * @return
     */
    private boolean isAllCheckDevice() {
        // For the "onLine" type, complete means every point has reached its required count. For
        // batch devices, any non-empty parts map counts, whatever its values.
        String deviceType = filmDetectionModel.getDeviceType();
        HashMap<String, String> mParts = filmDetectionModel.getParts();
        if ("onLine".equals(deviceType)) {
            //判读点采集次数
            return checkTwoOnLineStatus();
        } else {
            return null != mParts && mParts.size() > 0;
        }
    }

    /**
     * 判断所有的检测点是否全部点选
     *
     * @return
     */
    private boolean isAllCheckHand() {
        // -1 marks an unmarked point, so a single such point returns false; an empty list returns
        // true.
        List<FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean> listBeans = mItemsBeans;
        for (int i = 0; i < listBeans.size(); i++) {
            if (listBeans.get(i).getPointRepairType() == -1) {
                return false;
            }
        }
        return true;
    }

    /**
     * 检测是否有数据
     *
     * @return
     */
    public boolean checkUserOption() {
        // Any point with a non-empty colour counts as user data; otherwise the device data
        // decides. readOver clears all colours, so right after a batch import the device check
        // alone decides.
        boolean isFill = false;
        if (mItemsBeans != null && mItemsBeans.size() > 0) {
            for (int i = 0; i < mItemsBeans.size(); i++) {
                int pointRepairType = mItemsBeans.get(i).getPointRepairType();
                if (!TextUtils.isEmpty(mItemsBeans.get(i).getPointColourValue())) {
                    isFill = true;
                    break;
                }
            }
        }
        if (isFill) {
            return true;
        }
        return isAllCheckDevice();
    }

    /**
     * @param isToast        是否显示正在提交loading
     * @param isOnlineImport 提交成功后是否留在当前页面
     */
    private void updateFilmData(final boolean isToast, final boolean isOnlineImport) {
        // Types 3, 5-9 and 8 close the screen without uploading. With no points or no data, the
        // screen closes only when isToast is false. Every caller in this class passes true and
        // false.
        if (!TextUtils.isEmpty(mFilmType) && (mFilmType.equals("3") || mFilmType.equals("5-9") || mFilmType.equals("8"))) {
            finish();
            return;
        }
        if (mItemsBeans == null || mItemsBeans.size() <= 0) {
            if (!isToast) {
                finish();
            }
            return;
        }
        if (!checkUserOption()) {
            if (!isToast) {
                finish();
            }
            return;
        }
        if (isToast) {
            mCypLoadingDialog = DialogUtils.showLoadingDialog(this, getString(R.string.check_common_upload_loading));
        }

        // The full-car flag sent to the server comes from the toggle's label text.
        if (film_all_car_btn.getText().equals("已选全车贴膜")) {
            filmDetectionModel.setCarFullFilm(1);
        } else {
            filmDetectionModel.setCarFullFilm(0);
        }

        JSONObject jsonObject = filmDetectionModel.setUpLoadFilmJSONObjectData(reportCode, bodyForm, mItemsBeans);
        // A null request JSON dismisses the loading dialog and stops without a message.
        if (jsonObject == null) {
            if (mCypLoadingDialog != null && mCypLoadingDialog.isShowing()) {
                mCypLoadingDialog.dismiss();
            }
            return;
        }
        filmDetectionModel.upLoadFilmInfo(FilmDetectionActivity.this, jsonObject, new ICommonDataCallBack() {
            @Override
            public void onSuccess(Object dataBean) {


                // Success always posts RingCarEvent with the report code and launch positions, and
                // posts RxBusDefectEvent only when fromPreview is set.
                if (fromPreview) {
                    RxBusDefectEvent event = new RxBusDefectEvent(10066);
                    RxBus2.get().post(event);
                }
                RingCarEvent event = new RingCarEvent(50022, posPosition,itemPosition,reportCode);
                RxBus2.get().post(event);

                if (isToast) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("isSubmit", "yes");
                    map.put("reportCode", reportCode);
                    map.put("appCode", CypAppUtils.getAppCode());
                    SocialdDetectionPoints.uploadLogWithTypeId(FilmDetectionActivity.this, "CHECK_SECOND_PAINT_NEXT_SUBMIT", map);
                }
                FilmDetectionUpLoadResultBean.DataBean upLoadResultBean = (FilmDetectionUpLoadResultBean.DataBean) dataBean;
                LogComUtil.i("FilmDetectionActivity->", "" + upLoadResultBean);
                String photoPath = upLoadResultBean.getPhotoPath();
                // A returned image path marks the info as uploaded, when a device type is set, and
                // replaces the image of the entry at the dropdown position.
                if (!TextUtils.isEmpty(photoPath)) {
                    //标识上传过图片
                    if (filmDetectionModel.getDeviceType() != null) {
                        mFilmDetectionInfoBean.setUploadFilm(true);
                    }
                    mFilmDetectionInfoBean.getDataList().get(drop_down_list_view.getSelectPosition()).setCarBaseImagePath(photoPath);
                }
                if (isToast) {
                    if (mCypLoadingDialog != null && mCypLoadingDialog.isShowing()) {
                        mCypLoadingDialog.dismiss();
                    }
                    // With an image path it posts ChildSubmitToParentEvent with the finished flag,
                    // clears the type-4 draft by writing "" to its key, and closes the screen
                    // unless isOnlineImport is set. Without a path only an error toast appears and
                    // the screen stays.
                    if (!TextUtils.isEmpty(photoPath)) {
                        ChildSubmitToParentEvent submitEvent = new ChildSubmitToParentEvent(FlagBase.FILM_FINISHED_FLAG, true);
                        RxBus2.get().post(submitEvent);
                        SharedPrefersUtils.putValue(FilmDetectionActivity.this, "online_json/" + reportCode, "");
                        RingCarBlackToastUtils.show(FilmDetectionActivity.this, "提交成功");
                        if (!isOnlineImport) {
                            finish();
                        }
                    } else {
                        RingCarBlackToastUtils.show(FilmDetectionActivity.this, "生成漆膜图异常！");
                    }
                } else {
                    finish();
                }
            }

            @Override
            public void onFailure(String message, Exception e) {
                // The failure log event and toast appear only when isToast is set, using the
                // server message or a generic text; without isToast the screen closes.
                if (isToast) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("isSubmit", "no");
                    map.put("reportCode", reportCode);
                    map.put("appCode", CypAppUtils.getAppCode());
                    SocialdDetectionPoints.uploadLogWithTypeId(FilmDetectionActivity.this, "CHECK_SECOND_PAINT_NEXT_SUBMIT", map);
                }
                if (isToast) {
                    if (mCypLoadingDialog != null && mCypLoadingDialog.isShowing()) {
                        mCypLoadingDialog.dismiss();
                    }
                    if (TextUtils.isEmpty(message)) {
                        RingCarBlackToastUtils.show(FilmDetectionActivity.this, "提交异常！");
                    } else {
                        RingCarBlackToastUtils.show(FilmDetectionActivity.this, message);
                    }
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Uploads the current points to get a new film image without leaving the screen. Success lifts
     * the marking block, retints the upload button, records the uploaded flag and image path,
     * loads the image, and draws marks after the next layout pass. Failure shows the message, and
     * only when it has more than four characters lifts the block and clears the model's data.
     */
    public void getNewFilmMessageImage() {
        // The dialog appears before the JSON is built, so the null-JSON branch below must dismiss
        // it.
        mFilmDetectionDialog = DialogUtils.showLoadingDialog(FilmDetectionActivity.this, getString(R.string.check_film_upload_loading));
        JSONObject jsonObject = filmDetectionModel.setUpLoadFilmJSONObjectData(reportCode, bodyForm, mItemsBeans);
        if (jsonObject == null) {
            if (mFilmDetectionDialog != null && mFilmDetectionDialog.isShowing()) {
                mFilmDetectionDialog.dismiss();
            }
            return;
        }
        filmDetectionModel.upLoadFilmInfo(FilmDetectionActivity.this, jsonObject, new ICommonDataCallBack() {
            @Override
            public void onSuccess(Object dataBean) {
                FilmDetectionUpLoadResultBean.DataBean upLoadResultBean = (FilmDetectionUpLoadResultBean.DataBean) dataBean;
                if (mFilmDetectionDialog != null && mFilmDetectionDialog.isShowing()) {
                    mFilmDetectionDialog.dismiss();
                }
                String photoPath = upLoadResultBean.getPhotoPath();
                if (TextUtils.isEmpty(photoPath)) {
                    RingCarBlackToastUtils.show(FilmDetectionActivity.this, "获取漆膜图异常！");
                } else {
                    //成功
                    film_detection_ftl.setSignSwitch(true);
                    film_detection_ftl.setCarTypeSelecterListener(null);
                    isUpLoadDeviceFilmMessage = true;
                    changeFilmSubmitButton();
                    //标识上传过图片
                    if (filmDetectionModel.getDeviceType() != null) {
                        mFilmDetectionInfoBean.setUploadFilm(true);
                    }
                    mFilmDetectionInfoBean.getDataList().get(drop_down_list_view.getSelectPosition()).setCarBaseImagePath(photoPath);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("status", "getNewFilmMessageImage()=onSuccess");
                    map.put("reportCode", reportCode);
                    map.put("imagePath", photoPath);
                    SocialdDetectionPoints.uploadLogWithTypeId(FilmDetectionActivity.this, "CHECK_SECOND_PAINT_FILM", map);
                    showFilmDetectionView(FilmDetectionActivity.this, R.mipmap.loading_default_img,photoPath,film_detection_ftl);

                    //布局完成后再绘制检测点
                    film_detection_ftl.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
                }
                // The baseline dropdown text is refreshed after every success, whether or not an
                // image came back.
                mDropDownLVSelectContent = drop_down_list_view.getDropDownListtextTv().getText().toString();
            }

            @Override
            public void onFailure(String message, Exception e) {
                if (mFilmDetectionDialog != null && mFilmDetectionDialog.isShowing()) {
                    mFilmDetectionDialog.dismiss();
                }
                RingCarBlackToastUtils.show(FilmDetectionActivity.this, message);
                if (message != null && message.length() > 4) {
                    //失败重置参数
                    film_detection_ftl.setSignSwitch(true);
                    film_detection_ftl.setCarTypeSelecterListener(null);
                    filmDetectionModel.clearData();
                }
            }
        });
    }

    /**
     * 布局完成后显示检测点，只执行一次
     */
    ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        // One-shot: the listener removes itself before drawing, so later layout passes do not draw
        // the marks again.
        @Override
        public void onGlobalLayout() {
            film_detection_ftl.getViewTreeObserver().removeGlobalOnLayoutListener(mOnGlobalLayoutListener);

            showFilmCircleView(mItemsBeans);

        }
    };

    /**
     * 下拉选中值与初始值不同时，用备份数据重置初始车身规格的检测点
     */
    private void switchCarAppearanceAndSubmit() {
        // When the dropdown text differs from the baseline, the entry named by the baseline is
        // replaced by a fresh copy from the backup list, which undoes edits to the first selected
        // body form. The options are then rebuilt. Nothing happens before the info loads.
        if (mFilmDetectionInfoBean == null) {
            return;
        }
        if (!drop_down_list_view.getDropDownListtextTv().getText().toString().equals(mDropDownLVSelectContent)) {
            for (int i = 0; i < mFilmDetectionInfoBean.getDataList().size(); i++) {
                String bodyFormName = mFilmDetectionInfoBean.getDataList().get(i).getBodyFormName();
                if (bodyFormName.equals(mDropDownLVSelectContent)) {
                    FilmDetectionInfoBean.DataBean.DataListBean bean = new FilmDetectionInfoBean.DataBean.DataListBean();
                    List<FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean> beanList = new ArrayList<>();
                    if (mFilmDetectionInfoBean.getDataCopyList().get(i).getItems() != null && mFilmDetectionInfoBean.getDataCopyList().get(i).getItems().size() > 0) {
                        for (int j = 0; j < mFilmDetectionInfoBean.getDataCopyList().get(i).getItems().size(); j++) {
                            FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean itemsBean = new FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean();
                            itemsBean.setPointRepairType(mFilmDetectionInfoBean.getDataCopyList().get(i).getItems().get(j).getPointRepairType());
                            itemsBean.setPointNumber(mFilmDetectionInfoBean.getDataCopyList().get(i).getItems().get(j).getPointNumber());
                            itemsBean.setPointName(mFilmDetectionInfoBean.getDataCopyList().get(i).getItems().get(j).getPointName());
                            itemsBean.setPointColourValue(mFilmDetectionInfoBean.getDataCopyList().get(i).getItems().get(j).getPointColourValue());
                            itemsBean.setPointCode(mFilmDetectionInfoBean.getDataCopyList().get(i).getItems().get(j).getPointCode());
                            itemsBean.setCheckItemCode(mFilmDetectionInfoBean.getDataCopyList().get(i).getItems().get(j).getCheckItemCode());
                            itemsBean.setAxisY(mFilmDetectionInfoBean.getDataCopyList().get(i).getItems().get(j).getAxisY());
                            itemsBean.setAxisX(mFilmDetectionInfoBean.getDataCopyList().get(i).getItems().get(j).getAxisX());
                            beanList.add(itemsBean);
                        }
                    }
                    bean.setItems(beanList);
                    bean.setBodyFormName(mFilmDetectionInfoBean.getDataCopyList().get(i).getBodyFormName());
                    bean.setBodyForm(mFilmDetectionInfoBean.getDataCopyList().get(i).getBodyForm());
                    bean.setCarBaseImagePath(mFilmDetectionInfoBean.getDataCopyList().get(i).getCarBaseImagePath());
                    mFilmDetectionInfoBean.getDataList().set(i, bean);
                }
            }
            setFilmDetectionFilterInfo(mFilmDetectionInfoBean.getDataList());
        }
    }

    /**
     * 连接漆膜仪设备
     *
     * @param deviceType 设备类型 0-4，4为在线设备
     */
    private void connectBlueTooth(final int deviceType) {
        // Registers the device listener for the chosen type, then starts scanning. Found and
        // connecting callbacks only log; loss and failure reset the connect area and unregister; a
        // connection goes to afterFilmConnectedUpdateUI. Readings arrive in the two readIng forms,
        // and a batch ends in readOver.
        Log.e("蓝牙====", "连接蓝牙设备==" + deviceType);
        DeviceCheckCore.getDeviceCheckCore().setDeviceType(deviceType).onCallBackListener(this, new OnBuleToothDeviceFoundListener() {
            @Override
            public void onDeviceFound(List<String> devices) {
                Log.e("蓝牙====", "查找设备==" + new Gson().toJson(devices));
            }

            @Override
            public void onDeviceFoundFinish(List<String> devices) {
                Log.e("蓝牙====", "查找设备完成==" + new Gson().toJson(devices));
            }

            @Override
            public void onDeviceNotFound() {
                Log.e("蓝牙====", "设备未找到");
            }

            @Override
            public void onDeviceLost() {
                Log.e("蓝牙====", "连接丢失");
                LogComUtil.e("tag", "蓝牙连接丢失");
                //恢复未连接时的按钮状态
                film_connect_before.setVisibility(View.VISIBLE);
                // Device loss, connection loss and failure share this reset so the connect button
                // can be used again.
                film_connect_after.setVisibility(View.GONE);
                DeviceCheckCore.getDeviceCheckCore().unrigsterRevicer(FilmDetectionActivity.this);
                RingCarBlackToastUtils.show(FilmDetectionActivity.this, "蓝牙连接丢失");
            }

            @Override
            public void connected(String deviceName) {
                Log.e("蓝牙====", "已连接===" + deviceName);
                afterFilmConnectedUpdateUI(deviceName, deviceType);
            }

            @Override
            public void connected(String deviceName, String address) {
                Log.e("蓝牙====", "已连接===" + deviceName);
                afterFilmConnectedUpdateUI(deviceName, deviceType);
            }

            @Override
            public void connecting(String deviceName) {
                Log.e("蓝牙====", "正在连接===" + deviceName);
            }

            @Override
            public void connecting(String deviceName, String address) {
                Log.e("蓝牙====", "正在连接===" + deviceName);
            }

            @Override
            public void connectionLost() {
                Log.e("蓝牙====", "连接断开===");
                LogComUtil.e("tag", "设备丢失");
                isInterruptImport = true;
                //恢复未连接时的按钮状态
                film_connect_before.setVisibility(View.VISIBLE);
                film_connect_after.setVisibility(View.GONE);
                DeviceCheckCore.getDeviceCheckCore().unrigsterRevicer(FilmDetectionActivity.this);
                RingCarBlackToastUtils.show(FilmDetectionActivity.this, "连接失败，请重新连接");
            }

            @Override
            public void connectionFail() {
                Log.e("蓝牙====", "连接失败===");
                LogComUtil.e("tag", "连接失败");
                isInterruptImport = true;
                //恢复未连接时的按钮状态
                film_connect_before.setVisibility(View.VISIBLE);
                film_connect_after.setVisibility(View.GONE);
                DeviceCheckCore.getDeviceCheckCore().unrigsterRevicer(FilmDetectionActivity.this);
            }

            @Override
            public void readIng(String[] data) {
                Log.e("蓝牙====", "获取数据===");
                // data[0] is the reading's position and data[1] is its value.
                LogComUtil.e("data=", data[0] + " == " + data[1] + data[1].toString().length());
                if (!TextUtils.isEmpty(data[1])) {
                    //设备类型1、2、3的序号从1开始
                    switch (deviceType) {
                        // For example, device type 2 sending position "3" stores into parts[2],
                        // while device type 0 sending "3" stores into parts[3].
                        case 1:
                        case 2:
                        case 3:
                            index = Integer.parseInt(data[0]) - 1;
                            break;
                        default:
                            index = Integer.parseInt(data[0]);
                            break;
                    }
                    if (!TextUtils.isEmpty(data[1])) {
                        overlaps.put(parts[index], data[1]);
                    }
                } else {
                    // An empty value is remembered so that readOver rejects the whole import.
                    isHasEmptyData = true;
                }
            }

            // Reading from the type-4 device: the value goes to the point chosen in the collection
            // list.
            @Override
            public void readIng(final String data) {
                //在线设备逐点采集
                Log.e("蓝牙====", "获取数据===");
                Log.e("蓝牙==filmActivity值==", data);
                Log.e("蓝牙==filmTwoOnLine==", filmTwoOnLineAdapter + "");
                // The raw value is shown before any check.
                film_two_readData.setText("获取到的数据为：" + data);
                if (filmTwoOnLineAdapter == null) {
                    Log.e("蓝牙==", "filmTwoOnLineAdapter为null");
                    return;
                }
                //更新数据
                if (adapterPosition < 0 || TextUtils.isEmpty(data)) {
                    return;
                }
                // The count goes up before the value is stored, and the list and submit button
                // refresh at once. For example, a point with count 2 and collect number 3 moves to
                // 3, which enables submit if every other point is done.
                int pointCount = mItemsBeans.get(adapterPosition).getPointCount() + 1;
                mItemsBeans.get(adapterPosition).setPointCount(pointCount);
                filmTwoOnLineAdapter.updateListView(mItemsBeans);
                changeTwoOnLineButton();
                HashMap<String, String> mParts = filmDetectionModel.getParts();
                if (mParts == null) {
                    return;
                }
                if (!mParts.containsKey(mItemsBeans.get(adapterPosition).getPointCode())) {
                    mParts.put(mItemsBeans.get(adapterPosition).getPointCode(), data);
                } else {
                    //已采集过的点追加数据
                    String pointStr = mParts.get(mItemsBeans.get(adapterPosition).getPointCode());
                    // The first value for a code is stored alone, and later ones are appended
                    // after a comma: "12" then "13" gives "12,13". The whole map is then drafted
                    // under the report's key.
                    mParts.put(mItemsBeans.get(adapterPosition).getPointCode(), pointStr + "," + data);
                }
                //本地存储起来
                saveDraft();

            }

            @Override
            public void readOver() {
                Log.e("蓝牙====", "获取数据完毕===");
                // A complete batch gives overlaps to the model, clears every point's type and
                // colour, and requests a new image. An incomplete batch resets the flag and asks
                // the user to reconnect. Either way the connect area returns to disconnected and
                // the receiver is unregistered.
                if (!isHasEmptyData) {
                    filmDetectionModel.setParts(overlaps);
                    for (int i = 0; i < mItemsBeans.size(); i++) {
                        mItemsBeans.get(i).setPointRepairType(-1);
                        mItemsBeans.get(i).setPointColourValue("");
                    }
                    getNewFilmMessageImage();
                    RingCarBlackToastUtils.show(FilmDetectionActivity.this, "漆膜数据读取完毕");
                } else {
                    isHasEmptyData = false;
                    RingCarBlackToastUtils.show(FilmDetectionActivity.this, "数据不全，请重新连接漆膜仪导入数据！");
                }
                //恢复未连接时的按钮状态
                film_connect_before.setVisibility(View.VISIBLE);
                film_connect_after.setVisibility(View.GONE);
                DeviceCheckCore.getDeviceCheckCore().unrigsterRevicer(FilmDetectionActivity.this);
            }
        });
        // Scanning starts only after the listener is in place.
        DeviceCheckCore.getDeviceCheckCore().scanBlueToothDevice(this);
    }

    /**
     * 检测每个点的采集次数是否达到标准
     *
     * @return boolean
     */
    private boolean checkTwoOnLineStatus() {
        // Returns true when every point has reached its collect number; counts of 3 and 2 against
        // 3 and 3 give false. An empty list gives true.
        for (int i = 0; i < mItemsBeans.size(); i++) {
            if (mItemsBeans.get(i).getPointCount() < mItemsBeans.get(i).getCollectPointNumber()) {
                return false;
            }
        }
        return true;
    }

    /***
     * 点数量变化，重置提交按钮的状态
     */
    private void changeTwoOnLineButton() {
        // Enables and lightens the collection submit button only when every point is complete;
        // otherwise it is darkened, disabled and made unfocusable.
        boolean invalidation = checkTwoOnLineStatus();
        if (invalidation) {
            film_two_submit_btn.setBackgroundResource(R.drawable.ring_car_list_next_button_background_light);
            film_two_submit_btn.setEnabled(true);
            film_two_submit_btn.setFocusable(true);
        } else {
            film_two_submit_btn.setBackgroundResource(R.drawable.ring_car_list_next_button_background_dark);
            film_two_submit_btn.setEnabled(false);
            film_two_submit_btn.setFocusable(false);
        }

    }

    /**
     * 改变漆膜提交按钮的状态
     */
    public void changeFilmSubmitButton() {
        // Only changes the tint; the upload handler repeats its own checks on each tap.
        if (checkUserOption()) {
            film_upload_btn.setBackgroundResource(R.drawable.ring_car_list_next_button_background_light);
        } else {
            film_upload_btn.setBackgroundResource(R.drawable.ring_car_list_next_button_background_dark);
        }
    }

    /**
     * 根据全车贴膜状态刷新界面
     */
    private void changeAllFilmUi() {
        // Applies the full-car state stored for the current bodyForm. Selected hides the detect
        // section and allows marking; unselected shows it and applies the first-import block again
        // unless the film was uploaded. When the info does not enable the toggle, the toggle is
        // hidden.
        if (mFilmDetectionInfoBean != null && mFilmDetectionInfoBean.getCarFullFilmShow() == 1) {
            film_all_car_layout.setVisibility(View.VISIBLE);
            if (mFilmDetectionInfoBean.getDataList() != null && mFilmDetectionInfoBean.getDataList().size() > 0) {
                for (int j = 0; j < mFilmDetectionInfoBean.getDataList().size(); j++) {
                    if (mFilmDetectionInfoBean.getDataList().get(j).getBodyForm().equals(bodyForm)) {
                        Integer carFullFilm = mFilmDetectionInfoBean.getDataList().get(j).getCarFullFilm();
                        if (carFullFilm != null && carFullFilm != 0) {
                            film_detect_layout.setVisibility(View.GONE);
                            film_all_car_layout.setPadding(DeviceUtils.dp2px(46), DeviceUtils.dp2px(16), DeviceUtils.dp2px(46), DeviceUtils.dp2px(16));
                            film_all_car_btn_layout.setBackgroundResource(R.drawable.new_film_all_car_select);
                            film_all_car_icon.setVisibility(View.VISIBLE);
                            film_all_car_btn.setText("已选全车贴膜");
                            film_detection_ftl.setSignSwitch(true);
                            film_detection_ftl.setCarTypeSelecterListener(null);
                        } else {
                            film_detect_layout.setVisibility(View.VISIBLE);
                            film_all_car_layout.setPadding(DeviceUtils.dp2px(12), DeviceUtils.dp2px(16), DeviceUtils.dp2px(12), DeviceUtils.dp2px(16));
                            film_all_car_btn_layout.setBackgroundResource(R.drawable.new_film_all_car_normal);
                            film_all_car_icon.setVisibility(View.GONE);
                            film_all_car_btn.setText("全车贴膜");
                            if (!mFilmDetectionInfoBean.isUploadFilm()) {
                                if (!isDisable) {
                                    if (isEnableFirstFilmImport == 1 && !mFilmType.equals("5")) {
                                        if (film_all_car_icon.getVisibility() == View.GONE) {
                                            film_detection_ftl.setSignSwitch(false);
                                            film_detection_ftl.setCarTypeSelecterListener(new FilmTagLayout.onNoCarTypeSelecterListener() {
                                                @Override
                                                public void onNoCarTypeSelected() {
                                                    DialogUtilsNew.ringCarDefectCloseDialog(FilmDetectionActivity.this, "", "首次漆膜检测，请连接漆膜仪导入数据，暂不支持手动点选", false, "", "我知道了",
                                                            new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    NBSActionInstrumentation.onClickEventEnter(v);
                                                                    NBSActionInstrumentation.onClickEventExit();
                                                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                                                }
                                                            },
                                                            new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    NBSActionInstrumentation.onClickEventEnter(v);
                                                                    NBSActionInstrumentation.onClickEventExit();
                                                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                                                }
                                                            });
                                                }
                                            });
                                        }
                                    }
                                }

                            } else {
                                film_detection_ftl.setSignSwitch(true);
                                film_detection_ftl.setCarTypeSelecterListener(null);
                            }
                        }
                    }
                }
            }
        } else {
            film_all_car_layout.setVisibility(View.GONE);
        }
    }

    /***
     * 漆膜仪连接成功后刷新界面
     * @param deviceName
     */
    private void afterFilmConnectedUpdateUI(String deviceName, int deviceType) {
        // Runs when a connection reports its name; an empty name changes nothing. It stores the
        // name as the model's sn, switches to the connected area and labels it by device type.
        // Type 4 opens the collection list, with counts restored from the draft.
        if (!TextUtils.isEmpty(deviceName)) {
            filmDetectionModel.setSn(deviceName);
            isInterruptImport = false;
            //切换为已连接状态
            film_connect_before.setVisibility(View.GONE);
            film_connect_after.setVisibility(View.VISIBLE);
            switch (deviceType) {
                case 0:
                    film_connect_name.setText(getString(R.string.check_df_device_name) + "  " + deviceName);
                    film_connect_tips.setVisibility(View.VISIBLE);
                    film_connect_import_data.setText("导入数据");
                    break;
                case 1:
                    film_connect_name.setText(getString(R.string.check_dt_device_name) + "  " + deviceName);
                    film_connect_tips.setVisibility(View.VISIBLE);
                    film_connect_import_data.setText("导入数据");
                    break;
                case 2:
                    film_connect_name.setText(getString(R.string.check_otc_device_name) + "  " + deviceName);
                    film_connect_tips.setVisibility(View.VISIBLE);
                    film_connect_import_data.setText("导入数据");
                    break;
                case 3:
                    film_connect_name.setText(getString(R.string.check_df_three_device_name) + "  " + deviceName);
                    film_connect_tips.setVisibility(View.VISIBLE);
                    film_connect_import_data.setText("导入数据");
                    break;
                case 4:
                    // The type-4 device skips the import step and opens the collection list
                    // directly, and its import button text is changed for later use.
                    film_detect_prelayout.setVisibility(View.GONE);
                    film_two_on_line_layout.setVisibility(View.VISIBLE);
                    film_detection_layout.setVisibility(View.GONE);
                    film_connect_name.setText(getString(R.string.check_guo_ou_device_name) + "  " + deviceName);
                    film_connect_tips.setVisibility(View.GONE);
                    film_connect_import_data.setText("继续检测");
                    changeTwoOnLineButton();
                    break;
            }
            if (deviceType == 4) {
                //有数据缓存解析
                getDraft();
                //根据缓存的采集数据恢复各点采集次数
                HashMap<String, String> mParts = filmDetectionModel.getParts();
                // Counts are rebuilt from the stored values: "12,13,14" splits into three parts,
                // so that point's count becomes 3.
                if (mParts != null) {
                    for (int i = 0; i < mItemsBeans.size(); i++) {
                        String pointCode = mParts.get(mItemsBeans.get(i).getPointCode());
                        if (!TextUtils.isEmpty(pointCode)) {
                            String[] strings = pointCode.split(",");
                            mItemsBeans.get(i).setPointCount(strings.length);
                        }
                    }
                }
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                film_two_recyclerView.setLayoutManager(linearLayoutManager);
                //设置默认选项
                if (isAllFalse()) {
                    // When no point is marked as chosen, the first one becomes the default row;
                    // adapterPosition stays 0 until a row is chosen.
                    mItemsBeans.get(0).setChoose(true);
                }
                filmTwoOnLineAdapter = new FilmTwoOnLineAdapter(R.layout.social_include_film_two_item, mItemsBeans);
                film_two_recyclerView.setNestedScrollingEnabled(false);
                film_two_recyclerView.setAdapter(filmTwoOnLineAdapter);
                // Choosing a row sends later readings to that point.
                filmTwoOnLineAdapter.setFilmTwoOnLineAdapterOnClickListener(new FilmTwoOnLineAdapter.FilmTwoOnLineAdapterOnClickListener() {
                    @Override
                    public void onChooseClick(int position) {
                        adapterPosition = position;
                        Log.e("蓝牙==adapterPosition==", adapterPosition + "");
                    }
                });
                changeTwoOnLineButton();
            }
            //文字提示展示
            RingCarBlackToastUtils.show(this, deviceName + "已连接");
        }

    }

    /***
     * 判断点是否都没选择
     * @return
     */
    private boolean isAllFalse() {
        // Returns true when the list is null or empty or when no point is chosen.
        if (mItemsBeans == null || mItemsBeans.size() <= 0) {
            return true;
        }
        for (int i = 0; i < mItemsBeans.size(); i++) {
            if (mItemsBeans.get(i).isChoose()) {
                return false;
            }
        }
        return true;
    }


    /**
     * Calls super for every result, then passes the Bluetooth enable result on to the device core.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the Bluetooth enable request with RESULT_OK passes the result to the device core.
        if (requestCode == DevicePermission.BLUETOOTH_ENABLE && resultCode == Activity.RESULT_OK) {
            //初始化蓝牙
            DeviceCheckCore.getDeviceCheckCore().initBlueTooth(requestCode, resultCode, data);
        }
    }

    /**
     * Hardware back on key-down follows the same panel steps as the toolbar and consumes the
     * event; key-up events and other keys go to super.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            // 没网直接返回上一个页面
            if (!CoreRetrofitNetworkUtil.isNetworkAvailable(this)) {
                finish();
                return true;
            }
            //根据当前显示的界面决定返回方式
            if (film_detect_prelayout.getVisibility() == View.VISIBLE) {
                HashMap<String, String> map = new HashMap<>();
                map.put("back", "phone_back");
                map.put("reportCode", reportCode);
                map.put("appCode", CypAppUtils.getAppCode());
                SocialdDetectionPoints.uploadLogWithTypeId(FilmDetectionActivity.this, "CHECK_SECOND_PAINT_BACK", map);
                finish();
            } else if (film_two_on_line_layout.getVisibility() == View.VISIBLE) {
                film_two_on_line_layout.setVisibility(View.GONE);
                film_detect_prelayout.setVisibility(View.GONE);
                film_detection_layout.setVisibility(View.VISIBLE);
                changeFilmSubmitButton();
            } else {
                HashMap<String, String> map = new HashMap<>();
                map.put("back", "phone_back");
                map.put("reportCode", reportCode);
                map.put("appCode", CypAppUtils.getAppCode());
                SocialdDetectionPoints.uploadLogWithTypeId(FilmDetectionActivity.this, "CHECK_SECOND_PAINT_NEXT_BACK", map);
                film_detect_prelayout.setVisibility(View.VISIBLE);
                film_connect_after.setVisibility(View.GONE);
                film_connect_before.setVisibility(View.VISIBLE);
                DeviceCheckCore.getDeviceCheckCore().unrigsterRevicer(FilmDetectionActivity.this);
            }

            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Unregisters the bus only if it is registered, calls resetFilmDetection on the model,
     * unregisters the device receiver, then calls super.
     */
    @Override
    protected void onDestroy() {
        if (RxBus2.get().hasRegistered(this)) {
            RxBus2.get().unregister(this);
        }
        if (filmDetectionModel != null) {
            filmDetectionModel.resetFilmDetection();
        }
        DeviceCheckCore.getDeviceCheckCore().unrigsterRevicer(this);
        super.onDestroy();
    }

    /**
     * 缓存到本地
     */
    private void saveDraft() {
        // Writes the model's parts map as JSON under "online_json/" + reportCode. For example,
        // report "R1" with point L read twice stores {"L":"12,13"} under "online_json/R1", and
        // each later write replaces it.
        HashMap<String, String> stringHashMap = filmDetectionModel.getParts();
        JSONObject jsonObject = new JSONObject(stringHashMap);
        SharedPrefersUtils.putValue(FilmDetectionActivity.this, "online_json/" + reportCode, jsonObject.toString());
    }

    /**
     * 获取草稿
     */
    private void getDraft() {
        // Reads this report's draft and, when it is non-empty, parses it with fastjson into the
        // model's parts; an empty or missing draft leaves the model unchanged.
        String string = SharedPrefersUtils.getValue(FilmDetectionActivity.this, "online_json/" + reportCode, "");
        if (!TextUtils.isEmpty(string)) {
            HashMap<String, String> jsonObject = JSON.parseObject(string, HashMap.class);
            filmDetectionModel.setParts(jsonObject);
        }
    }

    /**
     * 打开漆膜检测页面
     *
     * @param activity
     * @param paintAllCheck 服务端无检测点时是否要求数据完整
     * @param reportCode    reportCode
     * @param filmType      漆膜检测类型
     * @param filmFirstFlag 1不允许手动点选， 0允许手动点选
     */
    public static void startIntentFilmDetectionActivity(Activity activity, boolean paintAllCheck, String reportCode, String filmType, int filmFirstFlag) {
        // Starts the screen without backToParent or positions, so they keep false and -1.
        Intent intent = new Intent(activity, FilmDetectionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("paintAllCheck", paintAllCheck);
        bundle.putString("reportCode", reportCode);
        bundle.putString("filmType", filmType);
        bundle.putInt("filmFirstFlag", filmFirstFlag);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 打开漆膜检测页面
     *
     * @param activity
     * @param paintAllCheck 服务端无检测点时是否要求数据完整
     * @param reportCode    reportCode
     * @param filmType      漆膜检测类型
     * @param filmFirstFlag 1不允许手动点选， 0允许手动点选
     * @param backToParent  返回时是否直接关闭页面
     * @param posPosition   提交成功后随事件回传的位置
     * @param itemPosition  提交成功后随事件回传的位置
     */
    public static void startIntentFilmDetectionActivity(Activity activity, boolean paintAllCheck, String reportCode, String filmType, int filmFirstFlag, boolean backToParent, int posPosition, int itemPosition) {
        // Full form, for callers that need the screen to close directly on back and want their
        // positions echoed in RingCarEvent.
        Intent intent = new Intent(activity, FilmDetectionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("paintAllCheck", paintAllCheck);
        bundle.putBoolean("backToParent", backToParent);
        bundle.putString("reportCode", reportCode);
        bundle.putString("filmType", filmType);
        bundle.putInt("filmFirstFlag", filmFirstFlag);
        bundle.putInt("posPosition", posPosition);
        bundle.putInt("itemPosition", itemPosition);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Passes each touch to the gesture instrumentation before normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Records the key code for instrumentation and keeps the default handling; dispatchKeyEvent
     * already consumes back on key-down.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Restart wrapped in instrumentation begin and end calls, with no other behaviour.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Resume wrapped in instrumentation begin and end calls, with no other behaviour.
     */
    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Start wrapped in instrumentation begin and end calls, with no other behaviour.
     */
    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * Reports the stop to instrumentation before calling super.
     */
    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

}
