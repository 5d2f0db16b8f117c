/*
 * Runs a full-screen landscape camera that collects the photos for one inspection point and tags
 * each photo with defect values. The photo slots live in the inherited mCameraBeanLists, shown in
 * the left list by mCameraBaseAdapter. Outside statuses 31006 to 31008 a trailing empty slot
 * stands for "add a photo". Each capture or album pick fills the highlighted slot and opens a
 * tagging panel. There the user checks up to three defect values, may pin draggable labels on the
 * photo, and may type measurements on a custom keypad. Closing is blocked until every photo passes
 * the checks, and onStop posts the whole list on RxBus.
 */
package com.velvimex.socialdetection.cameras;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.R2;
import com.velvimex.socialdetection.basecomponents.application.CheckSDKUtils;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.GsonUtil;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.utils.permission.PermissionsChecker;
import com.velvimex.socialdetection.basecomponents.view.ImageGridActivity;
import com.velvimex.socialdetection.basecomponents.view.albumselect.ImageItem;
import com.velvimex.socialdetection.basecomponents.view.multiedit.MultiEditActivity;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.cameras.utils.BitmapUtils;
import com.velvimex.socialdetection.cameras.utils.CheckImageUtils;
import com.velvimex.socialdetection.cameras.utils.GlideUtils;
import com.velvimex.socialdetection.cameras.utils.InsertImageUtils;
import com.velvimex.socialdetection.cameras.view.Draggable;
import com.velvimex.socialdetection.cameras.view.DraggableChildView;
import com.velvimex.socialdetection.cameras.view.DraggableParentView;
import com.velvimex.socialdetection.cameras.view.KeyboardView;
import com.velvimex.socialdetection.checks.bean.CommonData;
import com.velvimex.socialdetection.checks.bean.DefectItemsBaseBean;
import com.velvimex.socialdetection.checks.bean.RxBusLicenceEvent;
import com.velvimex.socialdetection.checks.camera.FocusView;
import com.velvimex.socialdetection.checks.dialogutils.DialogUtilsNew;
import com.velvimex.socialdetection.checks.event.PhotoLabelForAroundEvent;
import com.velvimex.socialdetection.checks.event.RingCarListBigStatusEvent;
import com.velvimex.socialdetection.checks.photoview.PhotoView;
import com.velvimex.socialdetection.checks.utils.PhoneModelFitUtils;
import com.velvimex.socialdetection.checks.utils.ReferenceGalleryTurnUtils;
import com.velvimex.socialdetection.checks.view.RingCarBlackToastUtils;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.FileCallback;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.size.AspectRatio;
import com.otaliastudios.cameraview.size.Size;
import com.otaliastudios.cameraview.size.SizeSelector;
import com.otaliastudios.cameraview.size.SizeSelectors;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 相机模块
 */
@NBSInstrumented
public class RingCarCameraActivity extends RingCarCameraBaseActivity {

    /**
     * Log tag used by the home-key receiver registration and unregistration messages.
     */
    private static final String TAG = RingCarCameraActivity.class.getSimpleName();

    /**
     * Header of the tagging panel and the strip over the big image: the title shows the question,
     * the unEnable views list disabled defects, and tapping the big-image defect layout reopens
     * the panel for the highlighted photo.
     */
    @BindView(R2.id.ring_car_add_defect_title)
    public TextView ring_car_add_defect_title;
    @BindView(R2.id.ring_car_add_defect_unEnable)
    public LinearLayout ring_car_add_defect_unEnable;
    @BindView(R2.id.ring_car_add_defect_unEnable_text)
    public TextView ring_car_add_defect_unEnable_text;
    @BindView(R2.id.ring_car_big_img_defect_icon)
    public ImageView ring_car_big_img_defect_icon;
    @BindView(R2.id.ring_car_big_img_defect_layout)
    public RelativeLayout ring_car_big_img_defect_layout;
    @BindView(R2.id.ring_car_big_img_defect_text)
    public TextView ring_car_big_img_defect_text;

    /**
     * Help overlay with a web page. The guide-down icon and the bottom-right tip both make it
     * visible, and its close icon hides it again.
     */
    @BindView(R2.id.ring_car_left_tip_layout)
    public RelativeLayout ring_car_left_tip_layout;
    @BindView(R2.id.ring_car_left_tip_dialog_close)
    public ImageView ring_car_left_tip_dialog_close;
    @BindView(R2.id.ring_car_left_tip_webView)
    public BridgeWebView ring_car_left_tip_webView;

    /**
     * Main capture screen. The finish button (camera_impl_back_fl) shows "完成(n)" and replaces the
     * bottom-right tip once changeSubmitUi counts at least one photo; camera_see_big_img_layout
     * overlays the preview with the highlighted photo.
     */
    @BindView(R2.id.camera_img_back_iv)
    public ImageView camera_img_back_iv;
    @BindView(R2.id.camera_preview)
    public FrameLayout camera_preview;
    @BindView(R2.id.camera_right_bottom_tip)
    public RelativeLayout camera_right_bottom_tip;
    @BindView(R2.id.camera_impl_down_iv)
    public ImageView camera_impl_down_iv;
    @BindView(R2.id.camera_impl_guide_iv)
    public View camera_impl_guide_iv;
    @BindView(R2.id.camera_see_big_img_layout)
    public RelativeLayout camera_see_big_img_layout;
    @BindView(R2.id.camera_see_big_img_pv)
    public PhotoView camera_see_big_img_pv;
    @BindView(R2.id.camera_impl_back_fl)
    public FrameLayout camera_impl_back_fl;
    @BindView(R2.id.camera_impl_back_tv)
    public TextView camera_impl_back_tv;
    @BindView(R2.id.camera_impl_album_fl)
    public FrameLayout camera_impl_album_fl;
    @BindView(R2.id.camera_impl_gallery_icon)
    public ImageView camera_impl_gallery_icon;
    @BindView(R2.id.camera_impl_image_lv)
    public ListView camera_impl_image_lv;

    /**
     * Camera switch, shutter and focus views; the shutter and both volume keys all route to
     * takePhoto.
     */
    @BindView(R2.id.camera_switch_iv)
    public ImageView camera_switch_iv;
    @BindView(R2.id.camera_take_picture_iv)
    public ImageView camera_take_picture_iv;
    @BindView(R2.id.camera_impl_fv)
    public FocusView camera_impl_fv;

    /**
     * Flash toggle; its icon is kept in step with the per-report flash preference in onResume,
     * initCameraMethod and its own click handler.
     */
    @BindView(R2.id.camera_impl_up_iv)
    public ImageView camera_impl_up_iv;
    /**
     * 取景框
     */
    @BindView(R2.id.camera_preview_new)
    public CameraView camera_preview_new;

    /**
     * Shooting tips that are hidden together with the big-image overlay whenever a shutter press
     * dismisses it instead of capturing.
     */
    @BindView(R2.id.camera_take_picture_tip)
    public TextView camera_take_picture_tip;
    @BindView(R2.id.camera_take_picture_iv_tip)
    public ImageView camera_take_picture_iv_tip;

    /**
     * Left list column and shutter column; newShowDefectAndMark makes both INVISIBLE while the
     * tagging panel is open, and hideDefectAndMarkUi brings them back.
     */
    @BindView(R2.id.camera_impl_image_layout)
    public RelativeLayout camera_impl_image_layout;
    @BindView(R2.id.camera_impl_take_photo_layout)
    public RelativeLayout camera_impl_take_photo_layout;
    /**
     * Hosts one draggable label per defect that is both checked and marked on the shown photo, fed
     * by draggableAdapter.
     */
    @BindView(R2.id.ring_car_mark_defect_label_container)
    public DraggableParentView ring_car_mark_defect_label_container;

    /**
     * Tagging panel: a close button, a reset button shown only while something is checked, a flex
     * list of plain defect values, an optional list of measurable values (size type "3"), and a
     * submit button.
     */
    @BindView(R2.id.ring_car_mark_defect_layout)
    public RelativeLayout ring_car_mark_defect_layout;
    @BindView(R2.id.ring_car_mark_defect_dialog_close)
    public ImageView ring_car_mark_defect_dialog_close;
    @BindView(R2.id.ring_car_mark_defect_reset_layout)
    public RelativeLayout ring_car_mark_defect_reset_layout;
    @BindView(R2.id.ring_car_mark_defect_list)
    public RecyclerView ring_car_mark_defect_list;
    @BindView(R2.id.ring_car_mark_defect_measure_layout)
    public LinearLayout ring_car_mark_defect_measure_layout;
    @BindView(R2.id.ring_car_mark_defect_measure_title)
    public TextView ring_car_mark_defect_measure_title;
    @BindView(R2.id.ring_car_mark_defect_measure_list)
    public RecyclerView ring_car_mark_defect_measure_list;
    @BindView(R2.id.ring_car_mark_defect_submit)
    public RelativeLayout ring_car_mark_defect_submit;
    @BindView(R2.id.ring_car_mark_defect_submit_text)
    public TextView ring_car_mark_defect_submit_text;

    /**
     * Measurement editor overlay filled by changeMeasureEditUi; the second field and the separator
     * symbol only appear for dimension "2".
     */
    @BindView(R2.id.ring_car_measure_edit_layout)
    public RelativeLayout ring_car_measure_edit_layout;
    @BindView(R2.id.ring_car_measure_edit_title)
    public TextView ring_car_measure_edit_title;
    @BindView(R2.id.ring_car_measure_edit_defect_name)
    public TextView ring_car_measure_edit_defect_name;
    @BindView(R2.id.ring_car_measure_edit_defect_dimension)
    public TextView ring_car_measure_edit_defect_dimension;
    @BindView(R2.id.ring_car_measure_edit_dialog_close)
    public ImageView ring_car_measure_edit_dialog_close;
    @BindView(R2.id.ring_car_measure_edit_right_one_layout)
    public RelativeLayout ring_car_measure_edit_right_one_layout;
    @BindView(R2.id.measure_one_edit)
    public EditText measure_one_edit;
    @BindView(R2.id.ring_car_measure_edit_right_one_unit)
    public TextView ring_car_measure_edit_right_one_unit;
    @BindView(R2.id.ring_car_measure_edit_right_symbol)
    public TextView ring_car_measure_edit_right_symbol;
    @BindView(R2.id.ring_car_measure_edit_right_two_layout)
    public RelativeLayout ring_car_measure_edit_right_two_layout;
    @BindView(R2.id.measure_two_edit)
    public EditText measure_two_edit;
    @BindView(R2.id.ring_car_measure_edit_right_two_unit)
    public TextView ring_car_measure_edit_right_two_unit;
    /**
     * Custom numeric keypad and its previous/next/complete buttons. onCreate suppresses the system
     * soft keyboard on both fields, so this keypad is the only way to type into them.
     */
    @BindView(R2.id.keyboardView)
    public KeyboardView keyboardView;
    @BindView(R2.id.btnPre)
    public ImageView btnPre;
    @BindView(R2.id.btnNext)
    public ImageView btnNext;
    @BindView(R2.id.btnComplete)
    public TextView btnComplete;

    /**
     * Created in initCameraInfo from this activity.
     */
    private PermissionsChecker mPermissionsChecker;
    /**
     * Positions copied from the launch extras; pointPosition is stamped on every new slot, and all
     * four are sent back in the RxBus event attributes.
     */
    private int pointPosition;
    private int itemPosition;
    private int answersPosition;
    /**
     * When this title contains "留痕" or "受限不可检", photos skip the tagging panel: the first defect
     * value is checked automatically and the list moves on.
     */
    public String defectTitle;
    private String question;
    private String defectCode;
    private String reportCode;
    private String checkItemCode;
    /**
     * Maximum photo count for this point; an add slot is appended only while the list is shorter
     * than this.
     */
    private int photoLimit;
    /**
     * Defect that still lacks photos, set by checkPhotoNnumber. While isShowAddPhoto is true, taps
     * and long presses on any other defect value are ignored.
     */
    private DefectItemsBaseBean nowAddPhotoDefect;
    /**
     * Both adapters are rebuilt on every newShowDefectAndMark call; defectMeasureAdapter keeps its
     * last value even when a later photo has no measurable values.
     */
    private RingCarAddDefectFailAdapter defectAndMarkAdapter;
    private RingCarAddDefectMeasureAdapter defectMeasureAdapter;
    /**
     * EditText that keypad presses go to; a focus listener sets it, and changeMeasureEditUi starts
     * it on the first field.
     */
    private EditText activeInput;
    /**
     * Labelling mode read in init, 0 when no preference is stored. Mode 1 marks a non-V100 value
     * as soon as it is checked and hides label delete buttons. Mode 2 marks only through a long
     * press.
     */
    private int photoLabelForAround;
    private int photoLabelForAroundNum;

    /**
     * Copy of the checked items of the photo, taken each time the panel opens. Closing or
     * abandoning the panel restores the checks from it by defect value code.
     */
    private ArrayList<DefectItemsBaseBean> oldDefectItemList = new ArrayList<>();//暂存缺陷集合，用于关闭时恢复

    /**
     * Set after the first "list full" warning in takePhoto and not cleared in this class, so later
     * presses on the full last slot go through and replace its photo.
     */
    private boolean isShowToast = false;
    /**
     * True while a supplementary photo is being taken for nowAddPhotoDefect; updateBasicCameraBean
     * clears it once checkTakePhoto reports the minimum is met.
     */
    private boolean isShowAddPhoto = false;//是否需要补拍
    /**
     * Working pair for checkPhotoNnumber: the set drops beans it already holds, and the list keeps
     * first-seen order so the first short defect is the one reported.
     */
    private ArrayList<DefectItemsBaseBean> chooseDefectList = new ArrayList<>();
    private HashSet<DefectItemsBaseBean> chooseDefectSet = new HashSet<>();
    /**
     * Names of defect values that were short of their minimum photo count at startup; matching
     * items get a fail icon in the panel until the first successful submit clears the list.
     */
    private ArrayList<String> failDefectList = new ArrayList<>();

    /**
     * Label adapter built in newShowDefectAndMark; it is bound to the photo index of the call that
     * created it.
     */
    private Draggable.DraggableAdapter draggableAdapter;

    /**
     * Scratch values written by changeMeasureEditUi and read by its complete handler to rebuild
     * the defect name, e.g. defectName "Dent" with unit "cm" and input 12 gives "Dent12cm".
     */
    String unit = "";
    String defectName = "";

    //拍摄角度
    private int currentOrientation;
    /**
     * Preference value "1" turns on orientation tracking in onOrientationChanged; with any other
     * value currentOrientation stays 0 and no 180° fix is applied to captured files.
     */
    private String cameraRotation;
    /**
     * Time of the last shutter request, used by isFastMaxDrop to throttle.
     */
    private long lastClickTime;

    /**
     * Reads the labelling-mode JSON stored under the RING_CAR_PHOTO_LABEL_FOR_AROUND key. If it is
     * missing or does not parse, photoLabelForAround stays 0, so neither mode-1 nor mode-2
     * behaviour applies.
     */
    @Override
    protected void init() {
        super.init();
        setToolBarVisible(false);
        String string = (String) SharedPrefersUtils.get(this, String.valueOf(FlagBase.RING_CAR_PHOTO_LABEL_FOR_AROUND), "");
        PhotoLabelForAroundEvent photoLabelForAroundEvent = GsonUtil.GsonToBean(string, PhotoLabelForAroundEvent.class);
        if (photoLabelForAroundEvent != null) {
            photoLabelForAround = photoLabelForAroundEvent.getPhotoLabelForAround();
            photoLabelForAroundNum = photoLabelForAroundEvent.getPhotoLabelForAroundNum();
        }
    }

    @Override
    protected int bindLayoutID() {
        // Layout that the inherited base binds; all the @BindView fields above refer to ids in it.
        return R.layout.ring_car_camera_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        // requestWindowFeature must be called before any content view is set, so the no-title and
        // fullscreen flags are applied ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        LogComUtil.e("cloudCheck", " -> " + RingCarCameraActivity.class.getSimpleName() + "-> onCreate()");

        // From API 21 the fields stay focusable with a cursor but do not raise the system
        // keyboard. Older versions use TYPE_NULL, which also suppresses the keyboard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            measure_one_edit.setShowSoftInputOnFocus(false);
            measure_two_edit.setShowSoftInputOnFocus(false);
        } else {
            measure_one_edit.setInputType(InputType.TYPE_NULL);
            measure_two_edit.setInputType(InputType.TYPE_NULL);
        }


        // Order matters: the camera is set up, then the intent extras fill the list and positions,
        // then the list adapter is built from them, and then initDefectFail reads reportCode and
        // the filled list.
        setActivity(RingCarCameraActivity.this);
        initCameraMethod();
        initCameraInfo();
        initSimpleTip();
        initCameraList();
        initDefectFail();


        setListener();
        NBSAppInstrumentation.activityCreateEndIns();
    }


    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        LogComUtil.e("cloudCheck", " -> " + RingCarCameraActivity.class.getSimpleName() + "-> onResume()");
        // 0 is SCREEN_ORIENTATION_LANDSCAPE, so landscape is forced again on every resume.
        setRequestedOrientation(0);
        setListSelectPosition();
        changeSubmitUi();

        // Flash state is stored per report under "ring_camera_light/" plus reportCode, as "true"
        // or an empty string; any value other than "true" turns the flash off here.
        String flashState = SharedPrefersUtils.getValue(this, "ring_camera_light/" + reportCode, "");
        if (!TextUtils.isEmpty(flashState) && "true".equals(flashState)) {
            Camera2Utils2.INSTANCE.switchFlashLong();
            camera_impl_up_iv.setImageResource(R.mipmap.ring_car_light_open);
        } else {
            Camera2Utils2.INSTANCE.switchFlashClose();
            camera_impl_up_iv.setImageResource(R.mipmap.ring_car_light_close);
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    private void initCameraInfo() {

        // Registers the home-key receiver and this object on RxBus; onDestroy undoes both.
        mPermissionsChecker = new PermissionsChecker(this);
        /*注册home键的广播接收者*/
        registerHomeKeyReceiver(this);
        RxBus2.get().register(this);
        // Keys match those written by startRingCarCameraActivity. A missing int extra reads as 0,
        // and a missing string as null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            mCameraFlag = bundle.getInt("mCameraFlag");
            mCameraCode = bundle.getString("mCameraCode");
            mCameraBeanLists = (ArrayList<CameraBean>) bundle.getSerializable("mCameraBeanLists");
            mdefectItemsBeans = (ArrayList<DefectItemsBaseBean>) bundle.getSerializable("mdefectItemsBeans");
            mStatusType = bundle.getInt("mType");
            mLineshow = bundle.getInt("lineshow");

            pointPosition = bundle.getInt("pointPosition");
            itemPosition = bundle.getInt("itemPosition");
            answersPosition = bundle.getInt("answersPosition");
            clickPosition = bundle.getInt("clickPosition");
            defectTitle = bundle.getString("defectTitle");
            defectCode = bundle.getString("defectCode");
            reportCode = bundle.getString("reportCode");
            checkItemCode = bundle.getString("checkItemCode");
            question = bundle.getString("question");
            photoLimit = bundle.getInt("photoLimit");
            // Copies the point position onto the first slot as a string so later copies (add
            // slots) can inherit it from index 0.
            mCameraBeanLists.get(0).pointposition = pointPosition + "";

            ring_car_add_defect_title.setText(question);

            // Empty lists replace absent extras so later size checks do not hit null.
            if (mCameraBeanLists == null) {
                mCameraBeanLists = new ArrayList<>();
            }
            if (mdefectItemsBeans == null) {
                mdefectItemsBeans = new ArrayList<>();
            }
        }
    }

    /**
     * Loads the fixed help page into the overlay web view. The View branch goes through the
     * instrumentation wrapper, which takes a View.
     */
    private void initSimpleTip() {
        if (!(ring_car_left_tip_webView instanceof View)) {
            ring_car_left_tip_webView.loadUrl("https://report.example/m/report_model/detection/");
        } else {
            NBSWebLoadInstrument.loadUrl((View) ring_car_left_tip_webView, "https://report.example/m/report_model/detection/");
        }
    }


    /**
     * Attaches click handlers to the camera-screen controls; the tagging-panel handlers are
     * attached separately in newShowDefectAndMark because they depend on the photo index.
     */
    private void setListener() {
        // Toggles the flash and saves the result per report, so the next onResume or
        // initCameraMethod restores the same state for this report.
        camera_impl_up_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                Camera2Utils2.INSTANCE.switchFlashMode();
                if (Camera2Utils2.INSTANCE.isOpenLight()) {
                    camera_impl_up_iv.setImageResource(R.mipmap.ring_car_light_open);
                    SharedPrefersUtils.putValue(RingCarCameraActivity.this, "ring_camera_light/" + reportCode, "true");
                } else {
                    camera_impl_up_iv.setImageResource(R.mipmap.ring_car_light_close);
                    SharedPrefersUtils.putValue(RingCarCameraActivity.this, "ring_camera_light/" + reportCode, "");
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Switches between front and back camera; both branches set the same icon.
        camera_switch_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                Camera2Utils2.INSTANCE.switchCamera();
                if (Camera2Utils2.INSTANCE.isBackCamera()) {
                    camera_switch_iv.setImageResource(R.mipmap.ring_car_switch);
                } else {
                    camera_switch_iv.setImageResource(R.mipmap.ring_car_switch);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Opens the help overlay; camera_right_bottom_tip below does the same.
        camera_impl_down_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                ring_car_left_tip_layout.setVisibility(View.VISIBLE);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Opens the reference gallery for this report and check item.
        camera_impl_gallery_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                ReferenceGalleryTurnUtils.getReportModelInfo(RingCarCameraActivity.this, reportCode, "", checkItemCode, ReferenceGalleryTurnUtils.isFreeCameraGalleryYes, "SDK_CKTK_JCX_PIC");
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        camera_right_bottom_tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                ring_car_left_tip_layout.setVisibility(View.VISIBLE);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        ring_car_left_tip_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                ring_car_left_tip_layout.setVisibility(View.GONE);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });


        // Finish button. Checks run in order and stop at the first failure: a disabled defect on
        // any photo, an untagged photo, normal and abnormal water values mixed, a defect below its
        // minimum photo count, and a rejected photo not yet retaken. Only when all pass does the
        // activity finish.
        camera_impl_back_fl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                try {
                    /**先判断 当前照片集合数量减去个数*/
                    boolean isFindPhoto = false;
                    int size;

                    // The last slot counts as the add slot when it has no local, net or half-net
                    // path and is left out. Example: 4 slots with an empty last one gives size 3.
                    String pathLocal = mCameraBeanLists.get(mCameraBeanLists.size() - 1).getPhotoLocalPath();
                    String pathNet = mCameraBeanLists.get(mCameraBeanLists.size() - 1).getPhotoNetPath();
                    String pathNetHalf = mCameraBeanLists.get(mCameraBeanLists.size() - 1).getPhotoNetHalfPath();
                    if (TextUtils.isEmpty(pathLocal) && TextUtils.isEmpty(pathNet) && TextUtils.isEmpty(pathNetHalf)) {
                        size = mCameraBeanLists.size() - 1;
                    } else {
                        size = mCameraBeanLists.size();
                    }
                    for (int i = 0; i < size; i++) {
                        ArrayList<DefectItemsBaseBean> unEnableDefectItemList = mCameraBeanLists.get(i).getUnEnableDefectItems();
                        if (unEnableDefectItemList != null && unEnableDefectItemList.size() > 0) {
                            isFindPhoto = true;
                            break;
                        }
                    }

                    // Any photo still tied to a disabled defect blocks closing with an info dialog
                    // whose buttons only record the click.
                    if (isFindPhoto) {
                        DialogUtilsNew.ringCarDefectCloseDialog(RingCarCameraActivity.this, "无法关闭", "您还有照片关联已停用缺陷，请修改缺陷或删除照片。", false, "", "我知道了", new View.OnClickListener() {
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
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    } else {
                        // Each counted photo must have at least one checked value; otherwise a
                        // toast is shown and nothing else happens.
                        boolean isChooseDefect = true;
                        for (int i = 0; i < size; i++) {
                            if (!isChecked(mCameraBeanLists.get(i).getRingCarDefectItemList())) {
                                isChooseDefect = false;
                                break;
                            }
                        }
                        if (!isChooseDefect) {
                            RingCarBlackToastUtils.showRightPadding(activity, "您还有照片未关联缺陷值", 0);
                        } else {
                            // Checked V100 values count as normal, and other checked values of
                            // type RP007 as abnormal; having both across the photos blocks
                            // closing.
                            int chooseNormal = 0;
                            int chooseAbnormal = 0;
                            for (int i = 0; i < size; i++) {
                                ArrayList<DefectItemsBaseBean> ringCarDefectItemList = mCameraBeanLists.get(i).getRingCarDefectItemList();
                                for (int j = 0; j < ringCarDefectItemList.size(); j++) {
                                    if (ringCarDefectItemList.get(j).isCheck()) {
                                        if ("V100".equals(ringCarDefectItemList.get(j).getDefectValueCode())) {
                                            chooseNormal++;
                                        } else if ("RP007".equals(ringCarDefectItemList.get(j).getDefectType())) {
                                            chooseAbnormal++;
                                        }
                                    }
                                }
                            }
                            if (chooseNormal > 0 && chooseAbnormal > 0) {
                                DialogUtilsNew.ringCarDefectCloseDialog(RingCarCameraActivity.this, "", "泡水检测不可以同时存在正常、异常的照片，请删除不正确的照片。", false, "", "我知道了", new View.OnClickListener() {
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
                                        NBSActionInstrumentation.onClickEventExit();
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                });
                            } else {
                                // checkPhotoNnumber shows its own toast and sets the
                                // supplementary-photo state when a defect is short.
                                boolean isCheckNnumber = checkPhotoNnumber(size);
                                if (isCheckNnumber) {
                                    /**判断照片是否需要重拍*/
                                    boolean isLackPhoto = true;
                                    for (int i = 0; i < size; i++) {
                                        String rejectReason = mCameraBeanLists.get(i).getRejectReason(); //驳回原因
                                        String photoLocalPath = mCameraBeanLists.get(i).getPhotoLocalPath();//照片路径
                                        if (!TextUtils.isEmpty(rejectReason)) {
                                            if (TextUtils.isEmpty(photoLocalPath)) {
                                                isLackPhoto = false;
                                                RingCarBlackToastUtils.showRightPadding(activity, "请重拍已驳回照片", 0);
                                                break;
                                            }
                                        }
                                    }
                                    if (isLackPhoto && !isFindPhoto) {
                                        finish();
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Shutter button; all capture rules live in takePhoto.
        camera_take_picture_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                takePhoto();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Album button. It does nothing while the big image is shown, so the user has to dismiss
        // the overlay first.
        camera_impl_album_fl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);

                if (camera_see_big_img_layout.getVisibility() == View.VISIBLE) {

                } else {
                    try {
                        String llp = mCameraBeanLists.get(mCameraBaseAdapter.getSelectHeightLight()).getPhotoLocalPath();
                        String llpNet = mCameraBeanLists.get(mCameraBaseAdapter.getSelectHeightLight()).getPhotoNetPath();
                        // An empty highlighted slot while the list already holds photoLimit photos
                        // plus the add slot means nothing more may be added.
                        if (TextUtils.isEmpty(llp) && TextUtils.isEmpty(llpNet) && photoLimit == mCameraBeanLists.size() - 1) {
                            RingCarBlackToastUtils.showRightPadding(activity, "最多拍" + photoLimit + "张", 0);
                        } else {
                            boolean isFromAlbum = true;
                            // Status 31006 allows the album only for a slot with a reject reason,
                            // 31007 and 31008 never allow it, and every other status always does.
                            switch (mStatusType) {
                                case 31006:
                                    String rejectReason3 = mCameraBeanLists.get(mCameraBaseAdapter.getSelectHeightLight()).getRejectReason();
                                    if (TextUtils.isEmpty(rejectReason3)) {
                                        isFromAlbum = false;
                                    }
                                    break;

                                case 31007:
                                case 31008:
                                    isFromAlbum = false;
                                    break;

                                default:
                                    break;
                            }
                            if (isFromAlbum) {
                                // Free places are photoLimit minus the photos already present.
                                // Example: limit 6 and 3 slots (2 photos plus the add slot) gives
                                // 4, so the multi-picker opens. With 1 left the single picker
                                // opens, and a filled slot opens a one-image picker to replace it.
                                int puphotolimit = photoLimit - (mCameraBeanLists.size() - 1);
                                ArrayList<ImageItem> imageItems = new ArrayList<>();// 图片list
                                if (TextUtils.isEmpty(llp) && TextUtils.isEmpty(llpNet)) {
                                    if (puphotolimit == 1) {
                                        ImageGridActivity.startIntentImgsRingOneActivity(RingCarCameraActivity.this, imageItems, 1, puphotolimit);
                                    } else {
                                        ImageGridActivity.startIntentImgsRingActivity(RingCarCameraActivity.this, imageItems, puphotolimit);
                                    }
                                } else {
                                    ImageGridActivity.startIntentImgsActivity(RingCarCameraActivity.this, imageItems, 1);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Top-left back icon. It runs the same checks as the finish button, except that an
        // untagged photo is reported in a dialog instead of a toast and rejected photos are not
        // checked before finishing.
        camera_img_back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                try {
                    /**先判断 当前照片集合数量减去个数*/
                    boolean isFindPhoto = false;
                    int size;

                    String pathLocal = mCameraBeanLists.get(mCameraBeanLists.size() - 1).getPhotoLocalPath();
                    String pathNet = mCameraBeanLists.get(mCameraBeanLists.size() - 1).getPhotoNetPath();
                    String pathNetHalf = mCameraBeanLists.get(mCameraBeanLists.size() - 1).getPhotoNetHalfPath();
                    if (TextUtils.isEmpty(pathLocal) && TextUtils.isEmpty(pathNet) && TextUtils.isEmpty(pathNetHalf)) {
                        size = mCameraBeanLists.size() - 1;
                    } else {
                        size = mCameraBeanLists.size();
                    }
                    for (int i = 0; i < size; i++) {
                        ArrayList<DefectItemsBaseBean> unEnableDefectItemList = mCameraBeanLists.get(i).getUnEnableDefectItems();
                        if (unEnableDefectItemList != null && unEnableDefectItemList.size() > 0) {
                            isFindPhoto = true;
                            break;
                        }
                    }

                    if (isFindPhoto) {
                        DialogUtilsNew.ringCarDefectCloseDialog(RingCarCameraActivity.this,
                                "无法关闭",
                                "您还有照片关联已停用缺陷，请修改缺陷或删除照片。",
                                false,
                                "",
                                "我知道了",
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
                    } else {
                        boolean isChooseDefect = true;
                        for (int i = 0; i < size; i++) {
                            if (!isChecked(mCameraBeanLists.get(i).getRingCarDefectItemList())) {
                                isChooseDefect = false;
                                break;
                            }
                        }
                        if (!isChooseDefect) {
                            DialogUtilsNew.ringCarDefectCloseDialog(RingCarCameraActivity.this, "无法关闭", "您还有照片未关联缺陷值，请关联后再关闭，或手动删除未关联照片。", false, "", "我知道了", new View.OnClickListener() {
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
                                    NBSActionInstrumentation.onClickEventExit();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        } else {
                            int chooseNormal = 0;
                            int chooseAbnormal = 0;
                            for (int i = 0; i < size; i++) {
                                ArrayList<DefectItemsBaseBean> ringCarDefectItemList = mCameraBeanLists.get(i).getRingCarDefectItemList();
                                for (int j = 0; j < ringCarDefectItemList.size(); j++) {
                                    if (ringCarDefectItemList.get(j).isCheck()) {
                                        if ("V100".equals(ringCarDefectItemList.get(j).getDefectValueCode())) {
                                            chooseNormal++;
                                        } else if ("RP007".equals(ringCarDefectItemList.get(j).getDefectType())) {
                                            chooseAbnormal++;
                                        }
                                    }
                                }
                            }
                            if (chooseNormal > 0 && chooseAbnormal > 0) {
                                DialogUtilsNew.ringCarDefectCloseDialog(RingCarCameraActivity.this, "", "泡水检测不可以同时存在正常、异常的照片，请删除不正确的照片。", false, "", "我知道了", new View.OnClickListener() {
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
                                        NBSActionInstrumentation.onClickEventExit();
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                });
                            } else {
                                boolean isCheckNnumber = checkPhotoNnumber(size);
                                if (isCheckNnumber) {
                                    finish();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Logs a modify event and reopens the tagging panel for the highlighted photo.
        ring_car_big_img_defect_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                HashMap<String, String> params = new HashMap<>();
                params.put("appCode", CypAppUtils.getAppCode());
                SocialdDetectionPoints.uploadLogWithTypeId(RingCarCameraActivity.this, "CHECK_MODIFY", params);
                newShowDefectAndMark(mCameraBaseAdapter.getSelectHeightLight());
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Returns false and reports the first defect whose minimum photo count is not met. The first
     * loop gathers checked values with a minimum above 1 from the first size slots. The second
     * loop counts, for each value, the photos whose single checked value has the same name; photos
     * with two or more checked values do not count. Example: minimum 3, two photos tagged only
     * with it and one tagged with it plus another gives 2, so the toast asks for 1 more photo. A
     * non-numeric minimum makes parseInt throw, and the caller's catch swallows it.
     */
    private boolean checkPhotoNnumber(int size) {
        chooseDefectSet.clear();
        chooseDefectList.clear();
        boolean isFlag = true;
        for (int i = 0; i < size; i++) {
            ArrayList<DefectItemsBaseBean> ringCarDefectItemList = mCameraBeanLists.get(i).getRingCarDefectItemList();
            for (DefectItemsBaseBean defectItem : ringCarDefectItemList) {
                if (defectItem.isCheck()) {
                    if (!TextUtils.isEmpty(defectItem.getPhotoMinLimit()) && Integer.parseInt(defectItem.getPhotoMinLimit()) > 1) {
                        if (chooseDefectSet.add(defectItem)) {
                            chooseDefectList.add(defectItem);
                        }
                    }
                }
            }
        }

        for (int i = 0; i < chooseDefectList.size(); i++) {

            DefectItemsBaseBean defectItemsBaseBean = chooseDefectList.get(i);
            String photoMinLimit = defectItemsBaseBean.getPhotoMinLimit();
            int isChooseFlag = 0;
            for (int j = 0; j < size; j++) {
                ArrayList<DefectItemsBaseBean> ringCarDefectItemList = mCameraBeanLists.get(j).getRingCarDefectItemList();
                String defectValueName = "";
                int isCheckNumber = 0;
                for (int k = 0; k < ringCarDefectItemList.size(); k++) {
                    if (ringCarDefectItemList.get(k).isCheck()) {
                        isCheckNumber++;
                        defectValueName = ringCarDefectItemList.get(k).getDefectValueName();
                    }
                }
                if (isCheckNumber == 1) {
                    if (defectValueName.equals(defectItemsBaseBean.getDefectValueName())) {
                        isChooseFlag++;
                    }
                }
            }
            // Saves the short defect and switches on supplementary mode, so the next capture
            // pre-checks it and the panel accepts only that value.
            if (isChooseFlag < Integer.parseInt(photoMinLimit)) {
                nowAddPhotoDefect = defectItemsBaseBean;
                isShowAddPhoto = true;
                isFlag = false;
                RingCarBlackToastUtils.showRightPadding(activity, defectItemsBaseBean.getDefectValueName() + "需要补拍" + (Integer.parseInt(photoMinLimit) - isChooseFlag) + "张照片", 0);
                break;
            }
        }

        return isFlag;
    }

    /**
     * Recounts photos whose only checked value matches nowAddPhotoDefect by name and returns true
     * once the count reaches its minimum. It depends on nowAddPhotoDefect, which is set only
     * together with isShowAddPhoto, and its only caller runs when that flag is true.
     */
    private boolean checkTakePhoto() {
        boolean isFalg = true;
        int size;

        String pathLocal = mCameraBeanLists.get(mCameraBeanLists.size() - 1).getPhotoLocalPath();
        String pathNet = mCameraBeanLists.get(mCameraBeanLists.size() - 1).getPhotoNetPath();
        String pathNetHalf = mCameraBeanLists.get(mCameraBeanLists.size() - 1).getPhotoNetHalfPath();
        // The same add-slot exclusion as the finish checks, so the empty trailing slot is never
        // counted.
        if (TextUtils.isEmpty(pathLocal) && TextUtils.isEmpty(pathNet) && TextUtils.isEmpty(pathNetHalf)) {
            size = mCameraBeanLists.size() - 1;
        } else {
            size = mCameraBeanLists.size();
        }

        String photoMinLimit = nowAddPhotoDefect.getPhotoMinLimit();
        int isChooseFlag = 0;
        for (int j = 0; j < size; j++) {
            ArrayList<DefectItemsBaseBean> ringCarDefectItemList = mCameraBeanLists.get(j).getRingCarDefectItemList();
            String defectValueName = "";
            int isCheckNumber = 0;
            for (int k = 0; k < ringCarDefectItemList.size(); k++) {
                if (ringCarDefectItemList.get(k).isCheck()) {
                    isCheckNumber++;
                    defectValueName = ringCarDefectItemList.get(k).getDefectValueName();
                }
            }
            if (isCheckNumber == 1) {
                if (defectValueName.equals(nowAddPhotoDefect.getDefectValueName())) {
                    isChooseFlag++;
                }
            }
        }
        if (isChooseFlag < Integer.parseInt(photoMinLimit)) {
            isFalg = false;
        }
        return isFalg;
    }

    /**
     * At startup, when the per-report "ring_car_photo_fail" preference holds any non-empty value,
     * records the names of every defect short of its minimum photos. Unlike checkPhotoNnumber it
     * does not stop at the first one. It uses local list and set so the fields used by
     * checkPhotoNnumber stay untouched.
     */
    private void initDefectFail() {
        String reportCodeTag = "ring_car_photo_fail" + reportCode;
        String getVaule = SharedPrefersUtils.getValue(getBaseContext(), reportCodeTag, "");
        // The second clause only matters when the first is true, so the method returns early
        // exactly when the stored value is empty.
        if (TextUtils.isEmpty(getVaule) && !getVaule.equals("true")) {
            return;
        }

        ArrayList<DefectItemsBaseBean> chooseDefectList = new ArrayList<>();
        HashSet<DefectItemsBaseBean> chooseDefectSet = new HashSet<>();
        int size;
        String pathLocal = mCameraBeanLists.get(mCameraBeanLists.size() - 1).getPhotoLocalPath();
        String pathNet = mCameraBeanLists.get(mCameraBeanLists.size() - 1).getPhotoNetPath();
        String pathNetHalf = mCameraBeanLists.get(mCameraBeanLists.size() - 1).getPhotoNetHalfPath();
        if (TextUtils.isEmpty(pathLocal) && TextUtils.isEmpty(pathNet) && TextUtils.isEmpty(pathNetHalf)) {
            size = mCameraBeanLists.size() - 1;
        } else {
            size = mCameraBeanLists.size();
        }

        for (int i = 0; i < size; i++) {
            ArrayList<DefectItemsBaseBean> ringCarDefectItemList = mCameraBeanLists.get(i).getRingCarDefectItemList();
            for (DefectItemsBaseBean defectItem : ringCarDefectItemList) {
                if (defectItem.isCheck()) {
                    if (!TextUtils.isEmpty(defectItem.getPhotoMinLimit()) && Integer.parseInt(defectItem.getPhotoMinLimit()) > 1) {
                        if (chooseDefectSet.add(defectItem)) {
                            chooseDefectList.add(defectItem);
                        }
                    }
                }
            }
        }

        for (int i = 0; i < chooseDefectList.size(); i++) {
            DefectItemsBaseBean defectItemsBaseBean = chooseDefectList.get(i);
            String photoMinLimit = defectItemsBaseBean.getPhotoMinLimit();
            int isChooseFlag = 0;
            for (int j = 0; j < size; j++) {
                ArrayList<DefectItemsBaseBean> ringCarDefectItemList = mCameraBeanLists.get(j).getRingCarDefectItemList();
                String defectValueName = "";
                int isCheckNumber = 0;
                for (int k = 0; k < ringCarDefectItemList.size(); k++) {
                    if (ringCarDefectItemList.get(k).isCheck()) {
                        isCheckNumber++;
                        defectValueName = ringCarDefectItemList.get(k).getDefectValueName();
                    }
                }
                if (isCheckNumber == 1) {
                    if (defectValueName.equals(defectItemsBaseBean.getDefectValueName())) {
                        isChooseFlag++;
                    }
                }
            }
            if (isChooseFlag < Integer.parseInt(photoMinLimit)) {
                failDefectList.add(defectItemsBaseBean.getDefectValueName());
            }
        }
    }

    /**
     * Checks every value on the slot whose name equals nowAddPhotoDefect's name and, in labelling
     * mode 1, marks it too. Matching is by name, not by code.
     */
    private void addDefect(CameraBean cameraBean) {
        for (int i = 0; i < cameraBean.getRingCarDefectItemList().size(); i++) {
            DefectItemsBaseBean defectItem = cameraBean.getRingCarDefectItemList().get(i);
            if (defectItem.getDefectValueName().equals(nowAddPhotoDefect.getDefectValueName())) {
                defectItem.setCheck(true);
                if (photoLabelForAround == 1) {
                    defectItem.marked = true;
                }
            }
        }
    }

    /**
     * Decides whether a shutter press captures, dismisses the big image, or is refused. Captures
     * go to Camera2Utils2, and the result comes back through the CameraListener set up in
     * initCameraMethod.
     */
    private void takePhoto() {
        if (isFastMaxDrop()) {
            return;
        }

        // When the list is full and its last slot is highlighted and holds a photo, the first
        // press only warns that another press will replace it; isShowToast lets later presses
        // through.
        if (mCameraBeanLists.size() == photoLimit && mCameraBaseAdapter.getSelectHeightLight() == mCameraBeanLists.size() - 1) {
            String pathLocal = mCameraBeanLists.get(mCameraBeanLists.size() - 1).getPhotoLocalPath();
            String pathNet = mCameraBeanLists.get(mCameraBeanLists.size() - 1).getPhotoNetPath();
            String pathNetHalf = mCameraBeanLists.get(mCameraBeanLists.size() - 1).getPhotoNetHalfPath();
            if (!TextUtils.isEmpty(pathLocal) || !TextUtils.isEmpty(pathNet) || !TextUtils.isEmpty(pathNetHalf)) {
                if (!isShowToast) {
                    RingCarBlackToastUtils.showRightPadding(activity, "已达到最大张数限定，\n点击将替换当前照片", 0);
                    isShowToast = true;
                    return;
                }
            }
        }

        try {
            String llp = mCameraBeanLists.get(mCameraBaseAdapter.getSelectHeightLight()).getPhotoLocalPath();
            String llpNet = mCameraBeanLists.get(mCameraBaseAdapter.getSelectHeightLight()).getPhotoNetPath();
            String rejectReason = mCameraBeanLists.get(mCameraBaseAdapter.getSelectHeightLight()).getRejectReason(); //驳回原因

            // For statuses 31006 to 31008 only a filled slot with a reject reason can be retaken;
            // for every other slot the switch breaks and the press does nothing.
            switch (mStatusType) {
                case 31006:
                case 31007:
                case 31008:
                    if (TextUtils.isEmpty(llp) && TextUtils.isEmpty(llpNet)) {
                        break;
                    }
                    if (TextUtils.isEmpty(rejectReason)) {
                        break;
                    }

                    // The first press while a photo is displayed hides it and its tips, so the
                    // preview is visible before the second press captures.
                    if (camera_see_big_img_layout.getVisibility() == View.VISIBLE) {
                        camera_see_big_img_layout.setVisibility(View.GONE);
                        camera_take_picture_tip.setVisibility(View.GONE);
                        camera_take_picture_iv_tip.setVisibility(View.GONE);
                    } else {
                        Camera2Utils2.INSTANCE.takePhoto();
                    }

                    break;

                // Other statuses: an empty slot captures unless the list already holds photoLimit
                // photos plus the add slot; a filled slot is replaced after the big-image overlay
                // has been dismissed.
                default://拍照
                    if (TextUtils.isEmpty(llp) && TextUtils.isEmpty(llpNet)) {
                        if (photoLimit == mCameraBeanLists.size() - 1) {
                            RingCarBlackToastUtils.showRightPadding(activity, "最多拍" + photoLimit + "张", 0);
                        } else {
                            Camera2Utils2.INSTANCE.takePhoto();
                        }
                    } else {
                        if (camera_see_big_img_layout.getVisibility() == View.VISIBLE) {
                            camera_take_picture_tip.setVisibility(View.GONE);
                            camera_take_picture_iv_tip.setVisibility(View.GONE);
                            camera_see_big_img_layout.setVisibility(View.GONE);
                        } else {
                            Camera2Utils2.INSTANCE.takePhoto();
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the capture size rule, starts the camera helper on the preview view, restores flash,
     * and installs the listener that writes, straightens, checks and hands over every photo.
     */
    private void initCameraMethod() {
        try {

            cameraRotation = SharedPrefersUtils.getValue(this, "social_detection_cameraRotation", "");

            List<SizeSelector> list = new ArrayList<>(3);
            // On phone models matched by PhoneModelFitUtils any 4:3 size is accepted with zero
            // tolerance. Otherwise the min and max pairs pin the size to exactly 1600x1200, and
            // SizeSelectors.and requires every rule to match.
            if (PhoneModelFitUtils.phoneModelFit()) {
                list.add(SizeSelectors.aspectRatio(AspectRatio.parse("4:3"), 0));
            } else {
                list.add(SizeSelectors.maxWidth(1600));
                list.add(SizeSelectors.maxHeight(1200));
                list.add(SizeSelectors.minWidth(1600));
                list.add(SizeSelectors.minHeight(1200));

            }
            SizeSelector sizeSelector = SizeSelectors.and(list.toArray(new SizeSelector[0]));

            camera_preview_new.setPictureSize(sizeSelector);
            Camera2Utils2.INSTANCE.init(this, camera_preview_new);
            //读取保存状态
            String flashState = SharedPrefersUtils.getValue(this, "ring_camera_light/" + reportCode, "");
            if (!TextUtils.isEmpty(flashState) && "true".equals(flashState)) {
                Camera2Utils2.INSTANCE.switchFlashLong();
                camera_impl_up_iv.setImageResource(R.mipmap.ring_car_light_open);
            } else {
                Camera2Utils2.INSTANCE.switchFlashClose();
                camera_impl_up_iv.setImageResource(R.mipmap.ring_car_light_close);
            }

            camera_preview_new.addCameraListener(new CameraListener() {

                @Override
                public void onPictureTaken(PictureResult result) {
                    super.onPictureTaken(result);
                    // The width and height are taken from the capture result before any rotation
                    // below, so the later 4:3 check uses the sensor orientation.
                    Size size = result.getSize();
                    int width = size.getWidth();
                    int height = size.getHeight();

                    long l = System.currentTimeMillis();
                    // File name uses the time down to milliseconds, giving CYP_IMG_ followed by 17
                    // digits and .jpg, inside PathManagerBase.SDCARD_FJ_PATH.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault());
                    String path1 = "CYP_IMG_" + sdf.format(l) + ".jpg";
                    String path = PathManagerBase.SDCARD_FJ_PATH + path1;
                    // The library writes the file and calls onFileReady when it is done; every
                    // following step works on that path.
                    result.toFile(new File(path), new FileCallback() {
                        @Override
                        public void onFileReady(File file) {
                            if (TextUtils.isEmpty(path)) return;
                            try {
                                // With orientation tracking on and the device turned 180°, the
                                // image is decoded, rotated 180° and written back over the same
                                // file at JPEG quality 100.
                                if (currentOrientation == 180) {
                                    Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(path);

                                    Matrix matrix = new Matrix();
                                    matrix.setRotate(180.0f, (float) bitmap.getWidth(), (float) bitmap.getHeight());

                                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

                                    File file1 = new File(path);
                                    BufferedOutputStream bos = null;
                                    try {
                                        bos = new BufferedOutputStream(new FileOutputStream(file1));
                                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                                        bos.flush();
                                        bos.close();
                                    } catch (IOException ex) {
                                        ex.printStackTrace();
                                    }
                                }
                                // A portrait result (width below height) is turned -90° and
                                // written back the same way, so the saved file is landscape.
                                if (width < height) {
                                    Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(path);

                                    Matrix matrix = new Matrix();
                                    matrix.setRotate(-90, (float) bitmap.getWidth(), (float) bitmap.getHeight());

                                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

                                    File file1 = new File(path);
                                    BufferedOutputStream bos = null;
                                    try {
                                        bos = new BufferedOutputStream(new FileOutputStream(file1));
                                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                                        bos.flush();
                                        bos.close();
                                    } catch (IOException ex) {
                                        ex.printStackTrace();
                                    }
                                }
                                // A photo not close to 4:3 is handed to MultiEditActivity for
                                // editing and this callback stops, so cameraCallBack is not
                                // reached for it. Example: 1600x1200 is 1.33 and passes.
                                if (!InsertImageUtils.isAspectRatioCloseToFourThree(width, height)) {
                                    ArrayList<ImageItem> imageItems = new ArrayList<>();
                                    ImageItem imageItem = new ImageItem();
                                    imageItem.imageId = sdf.toString();
                                    imageItem.imagePath = path;
                                    imageItem.isSelected = true;
                                    imageItem.isEdit = true;
                                    imageItems.add(imageItem);
                                    Intent intent = new Intent(RingCarCameraActivity.this, MultiEditActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("list", imageItems);
                                    bundle.putSerializable("need_edit_list", imageItems);
                                    bundle.putString("reportCode", reportCode);
                                    intent.putExtras(bundle);
                                    RingCarCameraActivity.this.startActivity(intent);
                                    return;
                                }
                                // Adds the photo to the device media store: Android 10 and later
                                // through the content resolver, earlier versions through the
                                // legacy insert.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    InsertImageUtils.insertImage(getContentResolver(), path, System.currentTimeMillis(), path);
                                } else {
                                    InsertImageUtils.insertImageLow(path);
                                }

                                // Only after the file is final does cameraCallBack store the path
                                // in the highlighted slot.
                                cameraCallBack(path);
                            } catch (Exception e) {
                                e.printStackTrace();
                                RingCarBlackToastUtils.show(RingCarCameraActivity.this, "请调整拍摄角度重新拍照！");
                            }
                        }
                    });
                }


                @Override
                public void onOrientationChanged(int orientation) {
                    super.onOrientationChanged(orientation);
                    // Tracking runs only with the rotation preference "1". The six controls follow
                    // the device rotation except at 90°, and currentOrientation feeds the 180° fix
                    // above.
                    if (!TextUtils.isEmpty(cameraRotation) && "1".equals(cameraRotation)) {
                        currentOrientation = orientation;
                        if (orientation != 90) {
                            camera_impl_up_iv.setRotation(orientation);
                            camera_switch_iv.setRotation(orientation);
                            camera_impl_down_iv.setRotation(orientation);
                            camera_impl_guide_iv.setRotation(orientation);
                            camera_impl_back_fl.setRotation(orientation);
                            camera_impl_album_fl.setRotation(orientation);
                        }
                    } else {
                        currentOrientation = 0;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 左边列表初始化
     */
    private void initCameraList() {
        try {
            // The adapter works on the same list object as this activity, so edits here show after
            // updateListView or notify calls.
            mCameraBaseAdapter = new RingCarCameraBaseAdapter(this, mCameraBeanLists, mCameraFlag,
                    mStatusType, false, defectCode, photoLimit);
            camera_impl_image_lv.setAdapter(mCameraBaseAdapter);
            // clickPosition from the launch extras picks the slot highlighted first; a missing
            // extra is 0.
            if (clickPosition >= 0) {
                mCameraBaseAdapter.setSelectHeightLight(clickPosition);
            }

            camera_see_big_img_layout.setVisibility(View.GONE);
            //拍照页面显示(由type控制)
            switch (mStatusType) {
                case 31006:
                case 31007:
                case 31008:
                    if (mCameraBeanLists != null && clickPosition >= 0 && clickPosition < mCameraBeanLists.size()) {
                        CameraBean cameraBean = mCameraBeanLists.get(clickPosition);
                        String rejectReason = mCameraBeanLists.get(clickPosition).getRejectReason(); //驳回原因
                        String photoLocalPath = cameraBean.getPhotoLocalPath();//照片路径
                        String photoNetPath = cameraBean.getPhotoNetPath();
                        String photoAvoidPath = cameraBean.getPhotoLabelLocalFullUrl();
                        String photoAvoidNetPath = cameraBean.getPhotoLabelFullUrl();

                        if (!TextUtils.isEmpty(photoAvoidNetPath) && CheckImageUtils.checkImage(photoAvoidNetPath)) {
                            camera_see_big_img_layout.setVisibility(View.VISIBLE);
                            camera_see_big_img_pv.setImageString(photoAvoidNetPath);
                        } else if (!TextUtils.isEmpty(photoAvoidPath) && CheckImageUtils.checkImage(photoAvoidPath)) {
                            camera_see_big_img_layout.setVisibility(View.VISIBLE);
                            camera_see_big_img_pv.setImageString(photoAvoidPath);
                        } else if (!TextUtils.isEmpty(photoNetPath) && CheckImageUtils.checkImage(photoNetPath)) {
                            camera_see_big_img_layout.setVisibility(View.VISIBLE);
                            camera_see_big_img_pv.setImageString(photoNetPath);
                        } else if (!TextUtils.isEmpty(photoLocalPath) && CheckImageUtils.checkImage(photoLocalPath)) {
                            camera_see_big_img_layout.setVisibility(View.VISIBLE);
                            camera_see_big_img_pv.setImageString(photoLocalPath);
                        }

                        // A rejected photo is hidden again so the preview is ready for the retake
                        // that takePhoto allows only for such slots.
                        if (rejectReason != null && !rejectReason.equals("")) {
                            camera_see_big_img_layout.setVisibility(View.GONE);
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scrolls only when the highlighted index is above 3; for indices 0 to 3 the list keeps its
     * current position.
     */
    private void setListSelectPosition() {
        if (mCameraBaseAdapter != null) {
            int selectHeightLight = mCameraBaseAdapter.getSelectHeightLight();
            if (selectHeightLight > 3) {
                scrollListViewToBottom(selectHeightLight);
            }
        }
    }


    /**
     * 设置相机回调
     */
    private void cameraCallBack(String fileName) {

        // Stores a captured file according to status. 31006 takes it only for slots with
        // rejecttype 2 or a reject reason and first unchecks that slot's defectitems. 31007 takes
        // it only for rejecttype 2. 31008 ignores it, and every other status always stores it.
        switch (mStatusType) {
            case 31006:
                //防止重复拍照
                int selectPosition = mCameraBaseAdapter.getSelectHeightLight();
                if (mCameraBeanLists.get(selectPosition).rejecttype == 2 || (mCameraBeanLists.get(selectPosition).getRejectReason() != null && !mCameraBeanLists.get(selectPosition).getRejectReason().equals(""))) {
                    int selectPosition1 = mCameraBaseAdapter.getSelectHeightLight();
                    ArrayList<DefectItemsBaseBean> defectitems2 = mCameraBeanLists.get(selectPosition1).defectitems;
                    if (defectitems2 != null && defectitems2.size() > 0) {
                        for (DefectItemsBaseBean defectitem2 : defectitems2) {
                            defectitem2.setCheck(false);// 清空复查
                        }
                    }
                    updateBasicCameraBean(fileName);
                }
                break;

            case 31007:
                //防止重复拍照
                int selectPosition3 = mCameraBaseAdapter.getSelectHeightLight();
                if (mCameraBeanLists.get(selectPosition3).rejecttype == 2) {
                    updateBasicCameraBean(fileName);
                }
                break;

            case 31008:
                break;

            default:
                updateBasicCameraBean(fileName);
                break;
        }
    }

    /**
     * 标准拍照
     */
    private void updateBasicCameraBean(final String fileName) {
        // Replaces the highlighted slot's photo and clears everything tied to the old one:
        // signature, remarks, added-defect data, net path and example address. It then gives the
        // slot fresh unchecked defect values, posts a status event, and on the UI thread shows the
        // photo and either auto-tags it or opens the tagging panel.
        try {
            if (mCameraBaseAdapter != null) {
                final int selectPosition = mCameraBaseAdapter.getSelectHeightLight();
                if (mCameraBeanLists != null && mCameraBeanLists.size() > 0) {
                    if (mCameraBeanLists.size() > selectPosition) {

                        mCameraBeanLists.get(selectPosition).setPhotoLocalPath(fileName);
                        mCameraBeanLists.get(selectPosition).setSignPhotoPath("");
                        mCameraBeanLists.get(selectPosition).setRemarksInfo("");
                        mCameraBeanLists.get(selectPosition).setAddDefectDataBean(null);
                        mCameraBeanLists.get(selectPosition).setFromPanoramicPhoto(2);


                        mCameraBeanLists.get(selectPosition).setPhotoNetPath("");
                        mCameraBeanLists.get(selectPosition).setExampleImageAddress("");

                        // A fresh copy of the defect template, so checks, marks and measurements
                        // from the replaced photo do not carry over.
                        mCameraBeanLists.get(selectPosition).setRingCarDefectItemList(newDefectList(selectPosition));

                        mCameraBeanLists.get(selectPosition).setRingCarPointPosition(pointPosition);

                        /**更新当前状态Icon*/
                        boolean isFirst = true;
                        // Tells listeners that this point's photos were edited; the point position
                        // is taken from the first slot.
                        RingCarListBigStatusEvent ringCarListStatusEvent = new RingCarListBigStatusEvent(FlagBase.RING_CAR_POINT_FINISHED_EDIT_EVENT,
                                mCameraBeanLists.get(0).getRingCarPointPosition(), isFirst);

                        RxBus2.get().post(ringCarListStatusEvent);

                        runOnUiThread(new Runnable() {
                            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                            @Override
                            public void run() {
                                NBSRunnableInstrumentation.preRunMethod(this);
                                mCameraBaseAdapter.setSelectHeightLight(selectPosition);
                                camera_impl_image_lv.smoothScrollToPosition(selectPosition);

                                showBigpic(fileName);
                                // Photos for the special titles need no choice: the first defect
                                // value is checked, the panel stays closed, and the highlight
                                // moves on.
                                if (defectTitle.contains("留痕") || defectTitle.contains("受限不可检")) {
                                    hideDefectAndMarkUi();
                                    mCameraBeanLists.get(selectPosition).getRingCarDefectItemList().get(0).setCheck(true);
                                    /**更新当前状态Icon*/
                                    RingCarListBigStatusEvent ringCarListStatusEvent = new RingCarListBigStatusEvent(FlagBase.RING_CAR_POINT_FINISHED_EDIT_EVENT,
                                            mCameraBeanLists.get(0).getRingCarPointPosition(), true);

                                    RxBus2.get().post(ringCarListStatusEvent);
                                    gotonextposition(mCameraBaseAdapter.getSelectHeightLight());
                                } else {

                                    // Supplementary mode: if the short defect still lacks photos,
                                    // this photo gets that value checked automatically. Mode 1
                                    // then opens the panel to place the label; other modes move
                                    // straight on. Once the count is met the mode ends and the
                                    // normal panel opens.
                                    if (isShowAddPhoto) {
                                        if (!checkTakePhoto()) {
                                            hideDefectAndMarkUi();
                                            Log.e("==wdd==", "selectPosition==" + selectPosition);
                                            addDefect(mCameraBeanLists.get(selectPosition));
                                            if (photoLabelForAround == 1) {
                                                newShowDefectAndMark(selectPosition);
                                            } else {
                                                gotonextposition(mCameraBaseAdapter.getSelectHeightLight());
                                            }
                                        } else {
                                            isShowAddPhoto = false;
                                            newShowDefectAndMark(selectPosition);
                                        }
                                    } else {
                                        newShowDefectAndMark(selectPosition);
                                    }
                                    changeSubmitUi();
                                }
                                NBSRunnableInstrumentation.sufRunMethod(this);
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示图片
     */
    private void showBigpic(String filepath) {
        // Puts the given path into the photo view and shows the overlay.
        camera_see_big_img_layout.setVisibility(View.VISIBLE);
        camera_see_big_img_pv.setImageString(filepath);
    }


    /**
     * Sets a new local path on the highlighted slot and clears its signature net path and example
     * address, keeping its defect values; the list refresh runs on the UI thread.
     */
    private void updateRejectCameraBean(String filepath) {
        if (mCameraBaseAdapter != null) {
            final int selectPosition = mCameraBaseAdapter.getSelectHeightLight();
            if (mCameraBeanLists != null && mCameraBeanLists.size() > 0) {
                if (mCameraBeanLists.size() > selectPosition) {
                    mCameraBeanLists.get(selectPosition).setPhotoLocalPath(filepath);
                    mCameraBeanLists.get(selectPosition).setSignPhotoNetPath("");
                    mCameraBeanLists.get(selectPosition).setExampleImageAddress("");

                    runOnUiThread(new Runnable() {
                        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                        @Override
                        public void run() {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            mCameraBaseAdapter.setSelectHeightLight(selectPosition);
                            camera_impl_image_lv.smoothScrollToPosition(selectPosition);
                            mCameraBaseAdapter.updateListView(mCameraBeanLists);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    });
                }
            }
        }
    }


    /**
     * Posts the full slot list with the launch positions, but only for flag 31116, the value
     * startRingCarCameraActivity writes. onStop passes false as the cancel argument.
     */
    private void rxJavaSendCameraInfo(boolean isCamerRaCancle) {
        if (mCameraFlag == 31116) {
            RxBusCameraEvent event = new RxBusCameraEvent(31116, mCameraBeanLists, isCamerRaCancle);
            HashMap<String, Object> attrs = new HashMap<>();
            attrs.put("pointPosition", pointPosition);
            attrs.put("itemPosition", itemPosition);
            attrs.put("answersPosition", answersPosition);
            attrs.put("clickPosition", clickPosition);
            attrs.put("reportCode", reportCode);
            attrs.put("question", question);
            event.setAttrs(attrs);
            RxBus2.get().post(event);
        }
    }

    @Subscribe
    public void onRxBusCameraEvent(RxBusCameraEvent event) {
        // Handles picked images, id 31005. A single image replaces the highlighted slot. Several
        // images replace the add slot with one new slot each. Both paths post a status event and
        // continue on the UI thread.
        if (event != null) {
            Integer cameraFlag = event.getId();
            if (cameraFlag != null && cameraFlag == 31005) {
                final List<CameraBean> cameraBeanList = event.getCameraBeanList();
                if (cameraBeanList != null && cameraBeanList.size() > 0) {

                    if (cameraBeanList.size() == 1) {
                        if (mCameraBaseAdapter != null) {
                            final int selectPosition = mCameraBaseAdapter.getSelectHeightLight();
                            if (mCameraBeanLists != null && mCameraBeanLists.size() > selectPosition) {
                                mCameraBeanLists.get(selectPosition).getPhotoOnlyCode();
                                // The single-image path resets the slot like a capture: new path,
                                // fresh defect values, point position, and cleared signature, net
                                // path and remarks.
                                mCameraBeanLists.get(selectPosition).setPhotoLocalPath(cameraBeanList.get(0).getPhotoLocalPath());
                                mCameraBeanLists.get(selectPosition).setRingCarDefectItemList(newDefectList(selectPosition));
                                mCameraBeanLists.get(selectPosition).setRingCarPointPosition(pointPosition);

                                mCameraBeanLists.get(selectPosition).setSignPhotoPath("");
                                mCameraBeanLists.get(selectPosition).setPhotoNetPath("");
                                mCameraBeanLists.get(selectPosition).setRemarksInfo("");

                                /**更新当前状态Icon*/
                                RingCarListBigStatusEvent ringCarListStatusEvent = new RingCarListBigStatusEvent(FlagBase.RING_CAR_POINT_FINISHED_EDIT_EVENT,
                                        mCameraBeanLists.get(0).getRingCarPointPosition(), true);

                                RxBus2.get().post(ringCarListStatusEvent);

                                runOnUiThread(new Runnable() {
                                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                                    @Override
                                    public void run() {
                                        NBSRunnableInstrumentation.preRunMethod(this);
                                        mCameraBaseAdapter.setSelectHeightLight(selectPosition);
                                        camera_impl_image_lv.smoothScrollToPosition(selectPosition);
                                        showBigpic(cameraBeanList.get(0).getPhotoLocalPath());

                                        if (defectTitle.contains("留痕") || defectTitle.contains("受限不可检")) {
                                            hideDefectAndMarkUi();
                                            mCameraBeanLists.get(selectPosition).getRingCarDefectItemList().get(0).setCheck(true);
                                            /**更新当前状态Icon*/
                                            RingCarListBigStatusEvent ringCarListStatusEvent = new RingCarListBigStatusEvent(FlagBase.RING_CAR_POINT_FINISHED_EDIT_EVENT,
                                                    mCameraBeanLists.get(0).getRingCarPointPosition(), true);

                                            RxBus2.get().post(ringCarListStatusEvent);
                                            gotonextposition(mCameraBaseAdapter.getSelectHeightLight());
                                        } else {
                                            newShowDefectAndMark(selectPosition);
                                            changeSubmitUi();
                                        }
                                        NBSRunnableInstrumentation.sufRunMethod(this);
                                    }
                                });

                                if (mCameraBaseAdapter != null) {
                                    mCameraBaseAdapter.updateListView(mCameraBeanLists);
                                }
                            }
                        }
                    } else {
                        if (mCameraBaseAdapter != null) {
                            final int selectPosition = mCameraBaseAdapter.getSelectHeightLight();
                            if (mCameraBeanLists != null && mCameraBeanLists.size() > selectPosition) {

                                /**清除带加号的语句*/
                                mCameraBeanLists.remove(mCameraBeanLists.size() - 1);

                                for (int i = 0; i < cameraBeanList.size(); i++) {
                                    CameraBean cameraBean = new CameraBean();
                                    cameraBean.setPhotoLocalPath(cameraBeanList.get(i).getPhotoLocalPath());
                                    cameraBean.setRingCarDefectItemList(newDefectList(i));
                                    cameraBean.setRingCarPointPosition(pointPosition);
                                    cameraBean.setSignPhotoPath("");
                                    cameraBean.setPhotoNetPath("");
                                    cameraBean.setRemarksInfo("");

                                    mCameraBeanLists.add(cameraBean);
                                }

                                /**更新当前状态Icon*/
                                RingCarListBigStatusEvent ringCarListStatusEvent = new RingCarListBigStatusEvent(FlagBase.RING_CAR_POINT_FINISHED_EDIT_EVENT,
                                        mCameraBeanLists.get(0).getRingCarPointPosition(), true);

                                RxBus2.get().post(ringCarListStatusEvent);

                                runOnUiThread(new Runnable() {
                                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                                    @Override
                                    public void run() {
                                        NBSRunnableInstrumentation.preRunMethod(this);
                                        // Special titles check the first value on every slot
                                        // before the new add slot is appended, so the add slot is
                                        // left unchecked, and the highlight jumps to the last
                                        // entry.
                                        if (defectTitle.contains("留痕") || defectTitle.contains("受限不可检")) {
                                            hideDefectAndMarkUi();
                                            for (int i = 0; i < mCameraBeanLists.size(); i++) {
                                                mCameraBeanLists.get(i).getRingCarDefectItemList().get(0).setCheck(true);
                                            }
                                            /**更新当前状态Icon*/
                                            RingCarListBigStatusEvent ringCarListStatusEvent = new RingCarListBigStatusEvent(FlagBase.RING_CAR_POINT_FINISHED_EDIT_EVENT,
                                                    mCameraBeanLists.get(0).getRingCarPointPosition(), true);

                                            RxBus2.get().post(ringCarListStatusEvent);

                                            if (mCameraBeanLists.size() < photoLimit) {
                                                CameraBean cameraBean = new CameraBean();
                                                cameraBean.answerposition = mCameraBeanLists.get(0).answerposition;
                                                cameraBean.questionposition = mCameraBeanLists.get(0).questionposition;
                                                cameraBean.pointposition = mCameraBeanLists.get(0).pointposition;
                                                cameraBean.setRingCarPointPosition(pointPosition);
                                                cameraBean.rejecttype = 2;
                                                cameraBean.setPhotoOnlyCode("CAMERA_ADD_ICON");
                                                mCameraBeanLists.add(cameraBean);
                                            }
                                            mCameraBaseAdapter.setSelectHeightLight(mCameraBeanLists.size() - 1);
                                            camera_impl_image_lv.smoothScrollToPosition(mCameraBeanLists.size() - 1);
                                            mCameraBaseAdapter.updateListView(mCameraBeanLists);
                                            changeSubmitUi();
                                        } else {
                                            if (mCameraBeanLists.size() < photoLimit) {
                                                CameraBean cameraBean = new CameraBean();
                                                cameraBean.answerposition = mCameraBeanLists.get(0).answerposition;
                                                cameraBean.questionposition = mCameraBeanLists.get(0).questionposition;
                                                cameraBean.pointposition = mCameraBeanLists.get(0).pointposition;
                                                cameraBean.setRingCarPointPosition(pointPosition);
                                                cameraBean.rejecttype = 2;
                                                cameraBean.setPhotoOnlyCode("CAMERA_ADD_ICON");
                                                mCameraBeanLists.add(cameraBean);
                                            }
                                            // selectPosition was the add slot's index, which now
                                            // holds the first picked image, so the panel opens on
                                            // it. Example: add slot at 1 becomes photo a at 1.
                                            newShowDefectAndMark(selectPosition);
                                            changeSubmitUi();
                                        }
                                        NBSRunnableInstrumentation.sufRunMethod(this);
                                    }
                                });

                                if (mCameraBaseAdapter != null) {
                                    mCameraBaseAdapter.updateListView(mCameraBeanLists);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 车型变更后打开参考图库
     */
    @Subscribe
    public void onRxBus(RxBusLicenceEvent rxcamer) {
        // Fires only for id 31042. Brand, series and model codes and names come from the event's
        // model bean, and areaCode is always passed empty.
        if (rxcamer != null) {
            Integer cameraFlag = rxcamer.getId();
            if (cameraFlag != null && cameraFlag == 31042) {
                String brandId = rxcamer.getModelBean().getBrandId();
                String newSeriesId = rxcamer.getModelBean().getNewSeriesId();
                String carModelId = rxcamer.getModelBean().getCarModelId();

                Bundle bundle = new Bundle();
                bundle.putString("areaCode", "");
                bundle.putString("checkItemCode", checkItemCode);
                bundle.putString("reportCode", reportCode);
                bundle.putString("brandCode", brandId);
                bundle.putString("seriesCode", newSeriesId);
                bundle.putString("modelCode", carModelId);

                bundle.putString("brandName", rxcamer.getModelBean().getBrandName());
                bundle.putString("seriesName", rxcamer.getModelBean().getNewSeriesName());
                bundle.putString("modelName", rxcamer.getModelBean().getModelName());


                IntentUtil.aRouterIntent(this, "/cloudcheck/reference_gallery", bundle);
            }
        }
    }


    /**
     * Builds unchecked copies of every template defect value with an empty measured value, copying
     * code, name, limits, sort, label flag, type, parent code, dimension and size type. Marks and
     * label positions stay at the new bean's defaults. If an exception occurs, the items copied so
     * far are returned.
     */
    private ArrayList<DefectItemsBaseBean> newDefectList(int position) {
        ArrayList<DefectItemsBaseBean> ringCarDefectItemList = new ArrayList<>();
        try {
            for (int i = 0; i < mdefectItemsBeans.size(); i++) {
                DefectItemsBaseBean defectItemsBaseBean = new DefectItemsBaseBean();
                defectItemsBaseBean.setDefectValueCode(mdefectItemsBeans.get(i).getDefectValueCode());
                defectItemsBaseBean.setDefectValueName(mdefectItemsBeans.get(i).getDefectValueName());
                defectItemsBaseBean.setPhotoLimit(mdefectItemsBeans.get(i).getPhotoLimit());
                defectItemsBaseBean.setSort(mdefectItemsBeans.get(i).getSort());
                defectItemsBaseBean.setCheck(false);
                defectItemsBaseBean.setDefectLabelFlag(mdefectItemsBeans.get(i).getDefectLabelFlag());

                defectItemsBaseBean.setDefectType(mdefectItemsBeans.get(i).getDefectType());
                defectItemsBaseBean.setParentDefectValueCode(mdefectItemsBeans.get(i).getParentDefectValueCode());
                defectItemsBaseBean.setMeasureDimension(mdefectItemsBeans.get(i).getMeasureDimension());
                defectItemsBaseBean.setSizeType(mdefectItemsBeans.get(i).getSizeType());
                defectItemsBaseBean.setMeasuredValue("");
                defectItemsBaseBean.setPhotoMinLimit(mdefectItemsBeans.get(i).getPhotoMinLimit());
                ringCarDefectItemList.add(defectItemsBaseBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ringCarDefectItemList;
    }

    /**
     * 改变右下角提交按钮的ui
     */
    public void changeSubmitUi() {
        // Shows "完成(n)" once at least one photo counts, and the tip otherwise. Outside statuses
        // 31006 to 31008 the add slot is subtracted: always when the list is below photoLimit, and
        // at the limit only when the last slot is empty. Example: limit 5 with 3 slots gives 2; 5
        // slots with a filled last one gives 5.
        try {
            int size = mCameraBeanLists.size();
            if (mStatusType != 31006
                    && mStatusType != 31007
                    && mStatusType != 31008) {
                if (size < photoLimit) {
                    size = size - 1;
                } else {
                    String llp = mCameraBeanLists.get(mCameraBeanLists.size() - 1).getPhotoLocalPath();
                    String llpNet = mCameraBeanLists.get(mCameraBeanLists.size() - 1).getPhotoNetHalfPath();
                    String llpNet1 = mCameraBeanLists.get(mCameraBeanLists.size() - 1).getPhotoNetPath();
                    if (TextUtils.isEmpty(llp) && TextUtils.isEmpty(llpNet) && TextUtils.isEmpty(llpNet1)) {
                        size = size - 1;
                    }
                }
            }
            if (size > 0) {
                camera_right_bottom_tip.setVisibility(View.GONE);
                camera_impl_back_fl.setVisibility(View.VISIBLE);
                camera_impl_back_tv.setText("完成(" + size + ")");
            } else {
                camera_right_bottom_tip.setVisibility(View.VISIBLE);
                camera_impl_back_fl.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Searches from the highlighted slot to the end for a slot with a photo but no checked value.
     * The first hit gets the panel reopened and the method returns false; it returns true when
     * none is found.
     */
    private boolean findAfterIsDefect() {
        boolean isFind;
        int selectPosition = mCameraBaseAdapter.getSelectHeightLight();
        int j = selectPosition;
        for (int i = j; i < mCameraBeanLists.size(); i++) {

            String lpath = mCameraBeanLists.get(i).getPhotoLocalPath();
            String lpNet = mCameraBeanLists.get(i).getPhotoNetPath();

            if (!TextUtils.isEmpty(lpNet) || !TextUtils.isEmpty(lpath)) {
                if (!isChecked(mCameraBeanLists.get(i).getRingCarDefectItemList())) {
                    isFind = false;
                    newShowDefectAndMark(i);
                    return isFind;
                }
            }
        }
        isFind = true;
        return isFind;
    }

    /**
     * Same search from index 0, so together with findAfterIsDefect the panel closes only when no
     * photo anywhere is left untagged.
     */
    private boolean findBeforeIsDefect() {
        boolean isFind = false;
        for (int i = 0; i < mCameraBeanLists.size(); i++) {
            String lpath = mCameraBeanLists.get(i).getPhotoLocalPath();
            String lpNet = mCameraBeanLists.get(i).getPhotoNetPath();
            if (!TextUtils.isEmpty(lpNet) || !TextUtils.isEmpty(lpath)) {
                if (!isChecked(mCameraBeanLists.get(i).getRingCarDefectItemList())) {
                    isFind = false;
                    newShowDefectAndMark(i);
                    return isFind;
                }
            }
        }
        isFind = true;
        return isFind;
    }

    /**
     * Undoes unfinished measurements: each unchecked size-type "3" value has its name cut before
     * the first digit and its measured value cleared. Example: "Dent12cm" becomes "Dent". Names
     * without a digit are kept as they are.
     */
    private void resetData(int selectPosition) {
        for (int defectPosition = 0; defectPosition < mCameraBeanLists.get(selectPosition).getRingCarDefectItemList().size(); defectPosition++) {
            DefectItemsBaseBean defectItemsBaseBean = mCameraBeanLists.get(selectPosition).getRingCarDefectItemList().get(defectPosition);
            if (!defectItemsBaseBean.isCheck()) {
                if ("3".equals(defectItemsBaseBean.getSizeType())) {
                    String defectValueName = defectItemsBaseBean.getDefectValueName();
                    Pattern pattern = Pattern.compile("\\d");
                    Matcher matcher = pattern.matcher(defectValueName);

                    int index = -1;

                    if (matcher.find()) {
                        index = matcher.start();
                    }
                    if (index != -1) {
                        defectValueName = defectValueName.substring(0, index);
                        defectItemsBaseBean.setDefectValueName(defectValueName);
                    } else {
                        defectItemsBaseBean.setDefectValueName(defectValueName);
                    }
                    defectItemsBaseBean.setMeasuredValue("");
                }
            }
        }
    }

    /**
     * new贴标显示界面
     */
    private void newShowDefectAndMark(final int selectPosition) {
        try {
            // Submit needs at least one checked value. When any value is marked, the photo overlay
            // including its labels is drawn into a bitmap and saved as a timestamped JPEG under
            // the mark folder, and the path is stored only if the file exists. It then clears
            // disabled defects, resets unfinished measurements, clears fail icons, refreshes or
            // advances by status, and moves to the next untagged photo or closes.
            ring_car_mark_defect_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view);
                    try {
                        if (isCheckedNumber(mCameraBeanLists.get(selectPosition).getRingCarDefectItemList()) != 0) {
                            if (isMarked(mCameraBeanLists.get(selectPosition).getRingCarDefectItemList())) {

                                Bitmap bitmap = Bitmap.createBitmap(camera_see_big_img_layout.getWidth(), camera_see_big_img_layout.getHeight(), Bitmap.Config.ARGB_8888);
                                Canvas canvas = new Canvas(bitmap);
                                camera_see_big_img_layout.draw(canvas);

                                String markPath = PathManagerBase.SDCARD_MARK_DEFECT_PHOTO_PATH;
                                File dir = new File(markPath);
                                if (!dir.exists()) {
                                    dir.mkdirs();
                                }
                                //设置文件名称
                                markPath = dir + "/" + System.currentTimeMillis() + ".jpg";
                                BitmapUtils.saveBitmapToSDCard(bitmap, markPath);
                                if (new File(markPath).exists()) {
                                    mCameraBeanLists.get(selectPosition).setPhotoLabelLocalFullUrl(markPath);
                                }
                            }

                            mCameraBeanLists.get(selectPosition).getUnEnableDefectItems().clear();


                            resetData(selectPosition);

                            if (failDefectList != null && failDefectList.size() > 0) {
                                failDefectList.clear();
                                ArrayList<DefectItemsBaseBean> ringCarDefectItemList = mCameraBeanLists.get(selectPosition).getRingCarDefectItemList();
                                for (int k = 0; k < ringCarDefectItemList.size(); k++) {
                                    ringCarDefectItemList.get(k).setShowFailIcon(false);
                                }
                            }

                            // 31006 refreshes the list in place, 31007 and 31008 stay on the
                            // photo, and other statuses advance through gotonextposition, which
                            // may append an add slot.
                            if (mStatusType == 31006) {
                                mCameraBaseAdapter.updateListView(mCameraBeanLists);
                            } else {
                                if (mStatusType != 31007
                                        && mStatusType != 31008) {
                                    gotonextposition(selectPosition);
                                }
                            }

                            /**更新当前状态Icon*/
                            RingCarListBigStatusEvent ringCarListStatusEvent = new RingCarListBigStatusEvent(FlagBase.RING_CAR_POINT_FINISHED_EDIT_EVENT,
                                    mCameraBeanLists.get(0).getRingCarPointPosition(), true);

                            RxBus2.get().post(ringCarListStatusEvent);

                            boolean isFind = findAfterIsDefect();
                            if (isFind) {
                                isFind = findBeforeIsDefect();
                                if (isFind) {
                                    hideDefectAndMarkUi();
                                }
                            }
                        } else {
                            RingCarBlackToastUtils.showRightPadding(activity, "请选择缺陷值", 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            // Close drops all checks, marks and label positions on the highlighted photo, then
            // restores from the snapshot taken when the panel opened, matching by defect value
            // code and copying check, mark, position, measurement and name. The list advances
            // except for statuses 31006 to 31008.
            ring_car_mark_defect_dialog_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view);
                    try {
                        hideDefectAndMarkUi();

                        for (int i = 0; i < mCameraBeanLists.get(mCameraBaseAdapter.getSelectHeightLight()).getRingCarDefectItemList().size(); i++) {
                            mCameraBeanLists.get(mCameraBaseAdapter.getSelectHeightLight()).getRingCarDefectItemList().get(i).setCheck(false);
                            mCameraBeanLists.get(mCameraBaseAdapter.getSelectHeightLight()).getRingCarDefectItemList().get(i).marked = false;
                            mCameraBeanLists.get(mCameraBaseAdapter.getSelectHeightLight()).getRingCarDefectItemList().get(i).leftRatio = -1;
                            mCameraBeanLists.get(mCameraBaseAdapter.getSelectHeightLight()).getRingCarDefectItemList().get(i).topRatio = -1;
                        }

                        if (oldDefectItemList.size() > 0) {
                            for (int i = 0; i < mCameraBeanLists.get(mCameraBaseAdapter.getSelectHeightLight()).getRingCarDefectItemList().size(); i++) {
                                DefectItemsBaseBean itemsBaseBean = mCameraBeanLists.get(mCameraBaseAdapter.getSelectHeightLight()).getRingCarDefectItemList().get(i);
                                for (int j = 0; j < oldDefectItemList.size(); j++) {
                                    if (oldDefectItemList.get(j).getDefectValueCode().equals(itemsBaseBean.getDefectValueCode())) {
                                        //保存标记地址 再重新贴一遍标
                                        itemsBaseBean.setCheck(true);
                                        itemsBaseBean.marked = oldDefectItemList.get(j).marked;
                                        itemsBaseBean.leftRatio = oldDefectItemList.get(j).leftRatio;
                                        itemsBaseBean.topRatio = oldDefectItemList.get(j).topRatio;
                                        itemsBaseBean.setMeasuredValue(oldDefectItemList.get(j).getMeasuredValue());
                                        itemsBaseBean.setDefectValueName(oldDefectItemList.get(j).getDefectValueName());
                                    }
                                }
                            }
                        }

                        resetData(selectPosition);

                        if (mStatusType != 31006
                                && mStatusType != 31007
                                && mStatusType != 31008) {
                            gotonextposition(mCameraBaseAdapter.getSelectHeightLight());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            // Reset unchecks and unmarks every value on the highlighted photo without closing the
            // panel.
            ring_car_mark_defect_reset_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view);
                    resetMarkDefect(mCameraBaseAdapter.getSelectHeightLight());
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            // The net photo is preferred over the local file; if neither passes CheckImageUtils,
            // null is passed to the view.
            CameraBean cameraBean = mCameraBeanLists.get(selectPosition);
            String photoLocalPath = cameraBean.getPhotoLocalPath();
            String photoNetPath = cameraBean.getPhotoNetPath();

            String imgUrl = null;
            if (!TextUtils.isEmpty(photoNetPath) && CheckImageUtils.checkImage(photoNetPath)) {
                imgUrl = photoNetPath;
            } else if (!TextUtils.isEmpty(photoLocalPath) && CheckImageUtils.checkImage(photoLocalPath)) {
                imgUrl = photoLocalPath;
            }
            camera_see_big_img_pv.setImageString(imgUrl);


            // Opens the panel over the photo and hides the list and shutter columns so no capture
            // can start while tagging.
            camera_right_bottom_tip.setVisibility(View.GONE);
            camera_see_big_img_layout.setVisibility(View.VISIBLE);
            ring_car_mark_defect_label_container.setVisibility(View.VISIBLE);
            ring_car_big_img_defect_layout.setVisibility(View.GONE);
            ring_car_mark_defect_layout.setVisibility(View.VISIBLE);
            camera_impl_image_layout.setVisibility(View.INVISIBLE);
            camera_impl_take_photo_layout.setVisibility(View.INVISIBLE);

            // Size type "3" values go to the measurement list, everything else to the plain list;
            // both lists hold the slot's own beans, so changes made through either adapter land in
            // the slot.
            ArrayList<DefectItemsBaseBean> ringCarDefectItemList = mCameraBeanLists.get(selectPosition).getRingCarDefectItemList();
            ArrayList<DefectItemsBaseBean> ringCarDefectItemListSize = new ArrayList<>();
            ArrayList<DefectItemsBaseBean> ringCarDefectItemListFinal = new ArrayList<>();
            for (int k = 0; k < ringCarDefectItemList.size(); k++) {
                if ("3".equals(ringCarDefectItemList.get(k).getSizeType())) {//"3":测量
                    ringCarDefectItemListSize.add(ringCarDefectItemList.get(k));
                } else {
                    ringCarDefectItemListFinal.add(ringCarDefectItemList.get(k));
                }
            }

            // Plain values whose names were short of photos at startup get the fail icon; names
            // are compared exactly.
            for (int i = 0; i < failDefectList.size(); i++) {
                for (int j = 0; j < ringCarDefectItemListFinal.size(); j++) {
                    if (ringCarDefectItemListFinal.get(j).getDefectValueName().equals(failDefectList.get(i))) {
                        ringCarDefectItemListFinal.get(j).setShowFailIcon(true);
                    }
                }
            }

            // Both lists use a wrapping flexbox row layout, so value chips flow across lines from
            // the start edge.
            defectAndMarkAdapter = new RingCarAddDefectFailAdapter(R.layout.ring_car_add_defect_adapter_item, ringCarDefectItemListFinal);
            FlexboxLayoutManager flexboxLayoutManager1 = new FlexboxLayoutManager(this);
            flexboxLayoutManager1.setFlexDirection(FlexDirection.ROW);
            flexboxLayoutManager1.setFlexWrap(FlexWrap.WRAP);
            flexboxLayoutManager1.setAlignItems(AlignItems.CENTER);
            flexboxLayoutManager1.setJustifyContent(JustifyContent.FLEX_START);
            ring_car_mark_defect_list.setLayoutManager(flexboxLayoutManager1);
            ring_car_mark_defect_list.setAdapter(defectAndMarkAdapter);

            if (ringCarDefectItemListSize.size() > 0) {
                ring_car_mark_defect_measure_layout.setVisibility(View.VISIBLE);
                defectMeasureAdapter = new RingCarAddDefectMeasureAdapter(R.layout.ring_car_add_defect_adapter_item_size, ringCarDefectItemListSize);
                FlexboxLayoutManager flexboxLayoutManager2 = new FlexboxLayoutManager(this);
                flexboxLayoutManager2.setFlexDirection(FlexDirection.ROW);
                flexboxLayoutManager2.setFlexWrap(FlexWrap.WRAP);
                flexboxLayoutManager2.setAlignItems(AlignItems.CENTER);
                flexboxLayoutManager2.setJustifyContent(JustifyContent.FLEX_START);
                ring_car_mark_defect_measure_list.setLayoutManager(flexboxLayoutManager2);
                ring_car_mark_defect_measure_list.setAdapter(defectMeasureAdapter);
            } else {
                ring_car_mark_defect_measure_layout.setVisibility(View.GONE);
            }

            // Disabled values are joined with "、" and the trailing separator is cut. Example:
            // "A、B、" gives "A、B" followed by the "已被停用，请重新添加" text.
            ArrayList<DefectItemsBaseBean> unEnableDefectItemList = mCameraBeanLists.get(selectPosition).getUnEnableDefectItems();
            if (unEnableDefectItemList != null && unEnableDefectItemList.size() > 0) {
                ring_car_add_defect_unEnable.setVisibility(View.VISIBLE);
                StringBuilder unEnableDefectStr = new StringBuilder();
                for (int f = 0; f < unEnableDefectItemList.size(); f++) {
                    unEnableDefectStr.append(unEnableDefectItemList.get(f).getDefectValueName()).append("、");
                }
                String myStr = "";
                if (unEnableDefectStr.toString().endsWith("、")) {
                    myStr = unEnableDefectStr.substring(0, unEnableDefectStr.length() - 1);
                }
                ring_car_add_defect_unEnable_text.setText(myStr + "已被停用，请重新添加");
            } else {
                ring_car_add_defect_unEnable.setVisibility(View.GONE);
            }

            if (isChecked(mCameraBeanLists.get(selectPosition).getRingCarDefectItemList())) {
                ring_car_mark_defect_submit.setBackgroundResource(R.drawable.ring_car_camera_submit_light);
                ring_car_mark_defect_submit_text.setTextColor(Color.parseColor("#FFFFFF"));
                ring_car_mark_defect_reset_layout.setVisibility(View.VISIBLE);
            } else {
                ring_car_mark_defect_submit.setBackgroundResource(R.drawable.ring_car_camera_submit_dark);
                ring_car_mark_defect_submit_text.setTextColor(Color.parseColor("#5E5E66"));
                ring_car_mark_defect_reset_layout.setVisibility(View.GONE);
            }

            // Snapshot of the checked values only, with their marks, positions, measurement and
            // minimum, used by close and by back-abandon to restore.
            oldDefectItemList.clear();
            for (int i = 0; i < mCameraBeanLists.get(selectPosition).getRingCarDefectItemList().size(); i++) {
                DefectItemsBaseBean itemsBaseBean = new DefectItemsBaseBean();
                if (mCameraBeanLists.get(selectPosition).getRingCarDefectItemList().get(i).isCheck()) {
                    itemsBaseBean.setCheck(mCameraBeanLists.get(selectPosition).getRingCarDefectItemList().get(i).isCheck());
                    itemsBaseBean.setDefectValueName(mCameraBeanLists.get(selectPosition).getRingCarDefectItemList().get(i).getDefectValueName());
                    itemsBaseBean.setDefectValueCode(mCameraBeanLists.get(selectPosition).getRingCarDefectItemList().get(i).getDefectValueCode());
                    itemsBaseBean.setPhotoLimit(mCameraBeanLists.get(selectPosition).getRingCarDefectItemList().get(i).getPhotoLimit());
                    itemsBaseBean.marked = mCameraBeanLists.get(selectPosition).getRingCarDefectItemList().get(i).marked;
                    itemsBaseBean.leftRatio = mCameraBeanLists.get(selectPosition).getRingCarDefectItemList().get(i).leftRatio;
                    itemsBaseBean.topRatio = mCameraBeanLists.get(selectPosition).getRingCarDefectItemList().get(i).topRatio;
                    itemsBaseBean.setMeasuredValue(mCameraBeanLists.get(selectPosition).getRingCarDefectItemList().get(i).getMeasuredValue());
                    itemsBaseBean.setPhotoMinLimit(mCameraBeanLists.get(selectPosition).getRingCarDefectItemList().get(i).getPhotoMinLimit());
                    oldDefectItemList.add(itemsBaseBean);
                }
            }

            // Label adapter for the photo at selectPosition. It counts and builds views from the
            // values that are both checked and marked, rebuilding that list on every call, so its
            // order follows the defect list.
            draggableAdapter = new Draggable.DraggableAdapter() {
                @Override
                public int getCount() {
                    if (mCameraBeanLists.get(selectPosition).getRingCarDefectItemList() != null) {
                        List<DefectItemsBaseBean> markedList = new ArrayList<>();
                        for (DefectItemsBaseBean itemsBaseBean : mCameraBeanLists.get(selectPosition).getRingCarDefectItemList()) {
                            if (itemsBaseBean.isCheck() && itemsBaseBean.marked) {
                                markedList.add(itemsBaseBean);
                            }
                        }
                        return markedList.size();
                    }
                    return 0;
                }

                @Override
                public View convertView(ViewGroup parent, int index) {
                    List<DefectItemsBaseBean> markedList = new ArrayList<>();
                    for (DefectItemsBaseBean itemsBaseBean : mCameraBeanLists.get(selectPosition).getRingCarDefectItemList()) {
                        if (itemsBaseBean.isCheck() && itemsBaseBean.marked) {
                            markedList.add(itemsBaseBean);
                        }
                    }
                    DefectItemsBaseBean bean = markedList.get(index);
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    DraggableChildView draggableChildView = new DraggableChildView(parent.getContext());
                    draggableChildView.setLayoutParams(layoutParams);
                    draggableChildView.with(bean);
                    // In mode 1 labels come from checking a value, so the delete button is hidden
                    // and a label is removed by unchecking its value instead.
                    if (photoLabelForAround == 1) {
                        draggableChildView.delIsShow(false);
                    } else {
                        draggableChildView.delIsShow(true);
                    }
                    // Deleting a label logs an event and unmarks the value while leaving it
                    // checked, then refreshes both lists, the labels and the submit state.
                    draggableChildView.setOnRemovedListener(removedBean -> {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("appCode", CypAppUtils.getAppCode());
                        SocialdDetectionPoints.uploadLogWithTypeId(RingCarCameraActivity.this, "CHECK_QUEXIANBIAOJI_DELETE", params);
                        removedBean.marked = false;
                        markedList.remove(index);
                        ring_car_mark_defect_label_container.notifyDataChanged();

                        if (defectAndMarkAdapter != null) {
                            defectAndMarkAdapter.notifyDataSetChanged();
                        }

                        if (defectMeasureAdapter != null) {
                            defectMeasureAdapter.notifyDataSetChanged();
                        }
                        if (isChecked(mCameraBeanLists.get(selectPosition).getRingCarDefectItemList())) {
                            ring_car_mark_defect_submit.setBackgroundResource(R.drawable.ring_car_camera_submit_light);
                            ring_car_mark_defect_submit_text.setTextColor(Color.parseColor("#FFFFFF"));
                            ring_car_mark_defect_reset_layout.setVisibility(View.VISIBLE);
                        } else {
                            ring_car_mark_defect_submit.setBackgroundResource(R.drawable.ring_car_camera_submit_dark);
                            ring_car_mark_defect_submit_text.setTextColor(Color.parseColor("#5E5E66"));
                            ring_car_mark_defect_reset_layout.setVisibility(View.GONE);
                        }
                    });
                    return draggableChildView;
                }
            };
            ring_car_mark_defect_label_container.setAdapter(draggableAdapter);
            ring_car_mark_defect_label_container.notifyDataChanged();

            // Tap on a plain value. In supplementary mode only the short defect responds.
            // Unchecking clears its mark and resets the positions to -1. Checking is capped at
            // three values; V100 unchecks any other checked RP007 values and an RP007 value
            // unchecks V100. In mode 1 a non-V100 value is also marked and drawn bold.
            defectAndMarkAdapter.setAddDefectItemOnClickListener(new RingCarAddDefectFailAdapter.RingCarAddDefectAdapterOnClickListener() {
                @Override
                public void onClickSelected(LinearLayout linearLayout, TextView textView, DefectItemsBaseBean defectItem, int position) {
                    if(isShowAddPhoto) {
                        if (!nowAddPhotoDefect.getDefectValueName().equals(defectItem.getDefectValueName())) {
                            return;
                        }
                    }
                    if (defectItem.isCheck()) {

                        defectItem.setCheck(false);
                        defectItem.marked = false;
                        defectItem.leftRatio = -1;
                        defectItem.topRatio = -1;
                        textView.setTextColor(Color.parseColor("#FFFFFF"));
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        if ("RP007".equals(defectItem.getDefectType())) {
                            linearLayout.setBackgroundResource(R.drawable.ring_car_camera_add_defect_dark_water);
                        } else {
                            linearLayout.setBackgroundResource(R.drawable.ring_car_camera_add_defect_dark);
                        }
                    } else {
                        if (isCheckedNumber(mCameraBeanLists.get(selectPosition).getRingCarDefectItemList()) == 3) {
                            RingCarBlackToastUtils.showRightPadding(activity, "最多只能关联3个缺陷值", 0);
                        } else {

                            if ("V100".equals(defectItem.getDefectValueCode())) {
                                cancelCheckWaterDefect();
                            } else if ("RP007".equals(defectItem.getDefectType())) {
                                cancelCheckWaterNormal();
                            }

                            defectItem.setCheck(true);
                            if (photoLabelForAround == 1 && !"V100".equals(defectItem.getDefectValueCode())) {
                                defectItem.marked = true;
                                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                textView.setTextColor(Color.parseColor("#FF571A"));
                                linearLayout.setBackgroundResource(R.drawable.ring_car_camera_add_defect_and_mark_light);
                            } else {
                                defectItem.marked = false;
                                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                                textView.setTextColor(Color.parseColor("#FF6026"));
                                linearLayout.setBackgroundResource(R.drawable.ring_car_camera_add_defect_light);
                            }
                        }
                    }
                    defectAndMarkAdapter.notifyDataSetChanged();
                    ring_car_mark_defect_label_container.notifyDataChanged();
                    changeDefectAndMarkUi(selectPosition);
                }
            });

            // Long press works only in mode 2 on a value not yet marked. It is capped by both
            // checked and marked counts of three. V100 is checked but never marked, while any
            // other value is checked and marked, clearing the opposite water choice first.
            defectAndMarkAdapter.setAddDefectItemOnLongClickListener(new RingCarAddDefectFailAdapter.RingCarAddDefectAdapterOnLongClickListener() {
                @Override
                public void onLongClickSelected(LinearLayout linearLayout, TextView textView, DefectItemsBaseBean defectItem, int position) {
                    if (photoLabelForAround == 2 && !defectItem.marked) {
                        if(isShowAddPhoto) {
                            if (!nowAddPhotoDefect.getDefectValueName().equals(defectItem.getDefectValueName())) {
                                return;
                            }
                        }
                        if (!defectItem.isCheck()) {
                            if (isCheckedNumber(mCameraBeanLists.get(selectPosition).getRingCarDefectItemList()) == 3) {
                                RingCarBlackToastUtils.showRightPadding(activity, "最多只能关联3个缺陷值", 0);
                                return;
                            }
                        }
                        if (isMarkedNumber(mCameraBeanLists.get(selectPosition).getRingCarDefectItemList()) == 3) {
                            RingCarBlackToastUtils.showRightPadding(activity, "最多只能关联3个缺陷值", 0);
                        } else {

                            if ("V100".equals(defectItem.getDefectValueCode())) {
                                cancelCheckWaterDefect();
                                defectItem.setCheck(true);
                                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                                textView.setTextColor(Color.parseColor("#3480F2"));
                                linearLayout.setBackgroundResource(R.drawable.ring_car_camera_add_defect_light_water);
                                defectAndMarkAdapter.notifyDataSetChanged();
                                ring_car_mark_defect_label_container.notifyDataChanged();
                                changeDefectAndMarkUi(selectPosition);
                                return;
                            } else if ("RP007".equals(defectItem.getDefectType())) {
                                cancelCheckWaterNormal();
                            }

                            defectItem.setCheck(true);
                            defectItem.marked = true;
                            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            textView.setTextColor(Color.parseColor("#FF571A"));
                            linearLayout.setBackgroundResource(R.drawable.ring_car_camera_add_defect_and_mark_light);
                            defectAndMarkAdapter.notifyDataSetChanged();

                            ring_car_mark_defect_label_container.notifyDataChanged();
                            changeDefectAndMarkUi(selectPosition);
                        }
                    }
                }
            });

            //测量缺陷列表监听
            if (defectMeasureAdapter != null) {
                // Edit icon on a measurable value opens the editor. An unchecked value is refused
                // when three are already checked; for a checked one the current mark is passed so
                // saving keeps it.
                defectMeasureAdapter.setRingCarAddDefectMeasureAdapterReviseListener(new RingCarAddDefectMeasureAdapter.RingCarAddDefectMeasureAdapterReviseListener() {
                    @Override
                    public void onReviseClick(DefectItemsBaseBean defectItem, int position) {
                        if (!defectItem.isCheck()) {
                            if (isCheckedNumber(mCameraBeanLists.get(selectPosition).getRingCarDefectItemList()) == 3) {
                                RingCarBlackToastUtils.showRightPadding(activity, "最多只能关联3个缺陷值", 0);
                                return;
                            }
                        }
                        ring_car_measure_edit_layout.setVisibility(View.VISIBLE);
                        changeMeasureEditUi(defectItem, defectItem.marked, selectPosition);
                    }
                });


                // Tap on a measurable value unchecks it, or, when checking, opens the editor if no
                // measurement exists yet; the value is then checked only when the editor is
                // completed. Otherwise it is checked directly, marked in mode 1 unless it is V100.
                defectMeasureAdapter.setAddDefectItemOnClickListener(new RingCarAddDefectMeasureAdapter.RingCarAddDefectMeasureAdapterOnClickListener() {
                    @Override
                    public void onClickSelected(TextView textView, DefectItemsBaseBean defectItem, int position) {
                        if (defectItem.isCheck()) {

                            defectItem.setCheck(false);
                            defectItem.marked = false;
                            defectItem.leftRatio = -1;
                            defectItem.topRatio = -1;
                            textView.setTextColor(Color.parseColor("#FFFFFF"));
                            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                            if ("RP007".equals(defectItem.getDefectType())) {
                                textView.setBackgroundResource(R.drawable.ring_car_camera_add_defect_dark_water);
                            } else {
                                textView.setBackgroundResource(R.drawable.ring_car_camera_add_defect_dark);
                            }
                        } else {
                            if (isCheckedNumber(mCameraBeanLists.get(selectPosition).getRingCarDefectItemList()) == 3) {
                                RingCarBlackToastUtils.showRightPadding(activity, "最多只能关联3个缺陷值", 0);
                            } else {
                                if (TextUtils.isEmpty(defectItem.getMeasuredValue())) {
                                    ring_car_measure_edit_layout.setVisibility(View.VISIBLE);
                                    changeMeasureEditUi(defectItem, false, selectPosition);
                                } else {
                                    defectItem.setCheck(true);
                                    if (photoLabelForAround == 1 && !"V100".equals(defectItem.getDefectValueCode())) {
                                        defectItem.marked = true;
                                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                        textView.setTextColor(Color.parseColor("#FF571A"));
                                        textView.setBackgroundResource(R.drawable.ring_car_camera_add_defect_and_mark_light);
                                    } else {
                                        defectItem.marked = false;
                                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                                        textView.setTextColor(Color.parseColor("#FF6026"));
                                        textView.setBackgroundResource(R.drawable.ring_car_camera_add_defect_light);
                                    }
                                }
                            }
                        }
                        defectMeasureAdapter.notifyDataSetChanged();
                        ring_car_mark_defect_label_container.notifyDataChanged();
                        changeDefectAndMarkUi(selectPosition);
                    }
                });

                // Long press on a measurable value in mode 2 checks and marks it, going through
                // the editor first with the mark requested when no measurement exists yet; both
                // caps of three apply.
                defectMeasureAdapter.setAddDefectItemOnLongClickListener(new RingCarAddDefectMeasureAdapter.RingCarAddDefectMeasureAdapterOnLongClickListener() {
                    @Override
                    public void onLongClickSelected(TextView textView, DefectItemsBaseBean defectItem, int position) {
                        if (photoLabelForAround == 2 && !defectItem.marked) {
                            if (!defectItem.isCheck()) {
                                if (isCheckedNumber(mCameraBeanLists.get(selectPosition).getRingCarDefectItemList()) == 3) {
                                    RingCarBlackToastUtils.showRightPadding(activity, "最多只能关联3个缺陷值", 0);
                                    return;
                                }
                            }
                            if (isMarkedNumber(mCameraBeanLists.get(selectPosition).getRingCarDefectItemList()) == 3) {
                                RingCarBlackToastUtils.showRightPadding(activity, "最多只能关联3个缺陷值", 0);
                            } else {
                                if (TextUtils.isEmpty(defectItem.getMeasuredValue())) {
                                    ring_car_measure_edit_layout.setVisibility(View.VISIBLE);
                                    changeMeasureEditUi(defectItem, true, selectPosition);
                                } else {
                                    defectItem.setCheck(true);
                                    defectItem.marked = true;
                                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                    textView.setTextColor(Color.parseColor("#FF571A"));
                                    textView.setBackgroundResource(R.drawable.ring_car_camera_add_defect_and_mark_light);
                                }
                                defectMeasureAdapter.notifyDataSetChanged();
                                ring_car_mark_defect_label_container.notifyDataChanged();
                                changeDefectAndMarkUi(selectPosition);
                            }
                        }
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the measurement editor for one value and replaces all its listeners, so each keypad
     * press and the complete button act on the value passed in this call. The base name is cut at
     * "(" when there is no measurement yet, or at the first digit when an earlier entry already
     * appended numbers to the name.
     */
    private void changeMeasureEditUi(final DefectItemsBaseBean defectItem, boolean marked, final int selectPosition) {
        ring_car_measure_edit_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                ring_car_measure_edit_layout.setVisibility(View.GONE);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ring_car_measure_edit_title.setText(question);

        if (TextUtils.isEmpty(defectItem.getMeasuredValue())) {
            btnComplete.setTextColor(Color.parseColor("#5E5E66"));
            int characterASCII = defectItem.getDefectValueName().indexOf('(');
            if (characterASCII != -1) {
                defectName = defectItem.getDefectValueName().substring(0, characterASCII);
            } else {
                defectName = defectItem.getDefectValueName();
            }
        } else {
            btnComplete.setTextColor(Color.parseColor("#2196F3"));
            defectName = substringToFirstDigit(defectItem.getDefectValueName());
        }
        ring_car_measure_edit_defect_name.setText(defectName);


        // Dimension "3" is one length in cm, "1" one area in cm followed by character 178
        // (superscript two), and "2" two side lengths in cm with previous/next buttons; for any
        // other dimension the unit text keeps its old value.
        if ("3".equals(defectItem.getMeasureDimension())) {
            ring_car_measure_edit_defect_dimension.setText("(" + "测量长度" + ")");
            ring_car_measure_edit_right_one_layout.setVisibility(View.VISIBLE);
            measure_one_edit.setText(defectItem.getMeasuredValue());
            ring_car_measure_edit_right_symbol.setVisibility(View.GONE);
            ring_car_measure_edit_right_two_layout.setVisibility(View.GONE);
            ring_car_measure_edit_right_one_unit.setText("cm");

            btnPre.setVisibility(View.GONE);
            btnNext.setVisibility(View.GONE);

            unit = "cm";
        } else if ("1".equals(defectItem.getMeasureDimension())) {
            ring_car_measure_edit_defect_dimension.setText("(" + "测量面积" + ")");
            ring_car_measure_edit_right_one_layout.setVisibility(View.VISIBLE);
            measure_one_edit.setText(defectItem.getMeasuredValue());
            ring_car_measure_edit_right_symbol.setVisibility(View.GONE);
            ring_car_measure_edit_right_two_layout.setVisibility(View.GONE);
            ring_car_measure_edit_right_one_unit.setText("cm" + (char) 178);

            btnPre.setVisibility(View.GONE);
            btnNext.setVisibility(View.GONE);

            unit = "cm" + (char) 178;
        } else if ("2".equals(defectItem.getMeasureDimension())) {
            ring_car_measure_edit_defect_dimension.setText("(" + "测量边长" + ")");
            ring_car_measure_edit_right_one_layout.setVisibility(View.VISIBLE);
            ring_car_measure_edit_right_symbol.setVisibility(View.VISIBLE);
            ring_car_measure_edit_right_two_layout.setVisibility(View.VISIBLE);

            btnPre.setVisibility(View.VISIBLE);
            btnNext.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(defectItem.getMeasuredValue())) {
                // Two-side values are stored as "a#b"; a value with one number leaves the second
                // field empty.
                String[] split = defectItem.getMeasuredValue().split("#");
                measure_one_edit.setText(split[0]);
                measure_two_edit.setText(split.length > 1 ? split[1] : "");
            } else {
                measure_one_edit.setText("");
                measure_two_edit.setText("");
            }
            ring_car_measure_edit_right_one_unit.setText("cm");
            ring_car_measure_edit_right_two_unit.setText("cm");

            unit = "cm";
        }

        // The keypad appends to the focused field and deletes its last character. The dot key does
        // nothing, so only whole numbers can be typed, which matches the parseInt calls on
        // completion.
        keyboardView.setOnKeyPressListener(new KeyboardView.OnKeyPressListener() {
            @Override
            public void onKeyPressed(String key) {
                if (activeInput == null) return;
                activeInput.append(key);
                refreshComplete(defectItem.getMeasureDimension());
            }

            @Override
            public void onDeletePressed() {
                if (activeInput == null) return;
                Editable editable = activeInput.getText();
                if (editable.length() > 0) {
                    editable.delete(editable.length() - 1, editable.length());
                }
                refreshComplete(defectItem.getMeasureDimension());
            }

            @Override
            public void onDotPressed() {

            }
        });

        // Focus decides which field keypad input goes to; tapping a field requests focus because
        // the system keyboard never opens for it.
        View.OnFocusChangeListener focusChangeListener = (v, hasFocus) -> {
            if (hasFocus) activeInput = (EditText) v;
        };
        measure_one_edit.setOnFocusChangeListener(focusChangeListener);
        measure_two_edit.setOnFocusChangeListener(focusChangeListener);
        measure_one_edit.setOnClickListener(view -> {
            NBSActionInstrumentation.onClickEventEnter(view);
            view.requestFocus();
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        measure_two_edit.setOnClickListener(view -> {
            NBSActionInstrumentation.onClickEventEnter(view);
            view.requestFocus();
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // Input starts in the first field for every dimension.
        activeInput = measure_one_edit;
        measure_one_edit.requestFocus();

        btnPre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                measure_one_edit.requestFocus();
                measure_one_edit.setSelection(measure_one_edit.getText().toString().length());
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                measure_two_edit.requestFocus();
                measure_two_edit.setSelection(measure_two_edit.getText().toString().length());
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Complete refuses empty input: dimension "2" needs both fields, and the others need the
        // first. Numbers are parsed, so "012" becomes 12. The name is rebuilt from the base name,
        // e.g. "Dent" plus 12 and "cm" gives "Dent12cm", and for two sides "Dent12cm*8cm" with
        // measured value "12#8".
        btnComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                if ("2".equals(defectItem.getMeasureDimension()) && (TextUtils.isEmpty(measure_one_edit.getText()) || TextUtils.isEmpty(measure_two_edit.getText()))) {
                    Toast.makeText(RingCarCameraActivity.this, "请完成所有输入", Toast.LENGTH_SHORT).show();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                } else if (TextUtils.isEmpty(measure_one_edit.getText())) {
                    Toast.makeText(RingCarCameraActivity.this, "请完成输入", Toast.LENGTH_SHORT).show();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                int one = Integer.parseInt(measure_one_edit.getText().toString());
                ring_car_measure_edit_layout.setVisibility(View.GONE);
                if ("2".equals(defectItem.getMeasureDimension())) {
                    int two = Integer.parseInt(measure_two_edit.getText().toString());
                    defectItem.setMeasuredValue(one + "#" + two);
                    defectItem.setDefectValueName(defectName + one + unit + "*" + two + unit);
                } else {
                    defectItem.setMeasuredValue(one + "");
                    defectItem.setDefectValueName(defectName + one + unit);
                }
                defectItem.setCheck(true);
                // Mode 1 marks every non-V100 value; otherwise the mark follows the caller, which
                // is true for a long press, the current mark for the edit icon, and false for a
                // plain tap.
                if (photoLabelForAround == 1 && !"V100".equals(defectItem.getDefectValueCode())) {
                    defectItem.marked = true;
                } else {
                    if (marked) {
                        defectItem.marked = true;
                    } else {
                        defectItem.marked = false;
                    }
                }

                if (defectMeasureAdapter != null) {
                    defectMeasureAdapter.notifyDataSetChanged();
                }
                ring_car_mark_defect_label_container.notifyDataChanged();
                changeDefectAndMarkUi(selectPosition);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Turns the complete text blue once the fields its dimension needs are non-empty, and grey
     * otherwise; unknown dimensions leave the colour unchanged.
     */
    private void refreshComplete(String measureDimension) {
        if ("1".equals(measureDimension) || "3".equals(measureDimension)) {
            if (!TextUtils.isEmpty(measure_one_edit.getText().toString())) {
                btnComplete.setTextColor(Color.parseColor("#2196F3"));
            } else {
                btnComplete.setTextColor(Color.parseColor("#5E5E66"));
            }
        } else if ("2".equals(measureDimension)) {
            if (!TextUtils.isEmpty(measure_one_edit.getText().toString()) && !TextUtils.isEmpty(measure_two_edit.getText().toString())) {
                btnComplete.setTextColor(Color.parseColor("#2196F3"));
            } else {
                btnComplete.setTextColor(Color.parseColor("#5E5E66"));
            }
        }
    }

    /**
     * Keeps the text before the first digit. Example: "Dent12cm*8cm" gives "Dent", and a string
     * with no digit is returned whole.
     */
    public static String substringToFirstDigit(String str) {
        if (str == null || str.isEmpty()) {
            return str; // 对于null或空字符串，直接返回
        }

        for (int i = 0; i < str.length(); i++) {
            if (Character.isDigit(str.charAt(i))) {
                // 找到第一个数字，并返回它之前的所有字符
                return str.substring(0, i);
            }
        }
        // 如果字符串中没有数字，返回原字符串
        return str;
    }


    /**
     * Water mutual exclusion on the highlighted photo: unchecks every checked RP007 value other
     * than V100 and clears its mark and label position.
     */
    private void cancelCheckWaterDefect() {
        ArrayList<DefectItemsBaseBean> ringCarDefectItemList = mCameraBeanLists.get(mCameraBaseAdapter.getSelectHeightLight()).getRingCarDefectItemList();
        for (int i = 0; i < ringCarDefectItemList.size(); i++) {
            if ("RP007".equals(ringCarDefectItemList.get(i).getDefectType()) && !"V100".equals(ringCarDefectItemList.get(i).getDefectValueCode()) && ringCarDefectItemList.get(i).isCheck()) {
                ringCarDefectItemList.get(i).setCheck(false);
                ringCarDefectItemList.get(i).marked = false;
                ringCarDefectItemList.get(i).leftRatio = -1;
                ringCarDefectItemList.get(i).topRatio = -1;
            }
        }
    }

    /**
     * The other side of the exclusion: unchecks a checked V100 value and clears its mark and
     * position.
     */
    private void cancelCheckWaterNormal() {
        ArrayList<DefectItemsBaseBean> ringCarDefectItemList = mCameraBeanLists.get(mCameraBaseAdapter.getSelectHeightLight()).getRingCarDefectItemList();
        for (int i = 0; i < ringCarDefectItemList.size(); i++) {
            if ("V100".equals(ringCarDefectItemList.get(i).getDefectValueCode()) && ringCarDefectItemList.get(i).isCheck()) {
                ringCarDefectItemList.get(i).setCheck(false);
                ringCarDefectItemList.get(i).marked = false;
                ringCarDefectItemList.get(i).leftRatio = -1;
                ringCarDefectItemList.get(i).topRatio = -1;
            }
        }
    }

    /**
     * Updates only the look of submit and reset, since the submit handler checks again. In mode 1
     * submit looks active when a value is marked or when V100 is the one checked value. In other
     * modes it looks active when any value is checked. Reset shows whenever something is checked.
     */
    private void changeDefectAndMarkUi(int selectPosition) {
        if (mCameraBeanLists != null && mCameraBeanLists.size() > 0) {
            if (mCameraBeanLists.get(selectPosition).getRingCarDefectItemList().size() > 0) {
                if (photoLabelForAround == 1) {
                    if (isMarkedNumber(mCameraBeanLists.get(selectPosition).getRingCarDefectItemList()) == 0) {
                        if (findOneDefectIsNormal(mCameraBeanLists.get(selectPosition).getRingCarDefectItemList())) {
                            ring_car_mark_defect_submit.setBackgroundResource(R.drawable.ring_car_camera_submit_light);
                            ring_car_mark_defect_submit_text.setTextColor(Color.parseColor("#FFFFFF"));
                        } else {
                            ring_car_mark_defect_submit.setBackgroundResource(R.drawable.ring_car_camera_submit_dark);
                            ring_car_mark_defect_submit_text.setTextColor(Color.parseColor("#5E5E66"));
                        }
                    } else {
                        ring_car_mark_defect_submit.setBackgroundResource(R.drawable.ring_car_camera_submit_light);
                        ring_car_mark_defect_submit_text.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                } else {
                    if (isChecked(mCameraBeanLists.get(selectPosition).getRingCarDefectItemList())) {
                        ring_car_mark_defect_submit.setBackgroundResource(R.drawable.ring_car_camera_submit_light);
                        ring_car_mark_defect_submit_text.setTextColor(Color.parseColor("#FFFFFF"));
                    } else {
                        ring_car_mark_defect_submit.setBackgroundResource(R.drawable.ring_car_camera_submit_dark);
                        ring_car_mark_defect_submit_text.setTextColor(Color.parseColor("#5E5E66"));
                    }
                }
                if (isChecked(mCameraBeanLists.get(selectPosition).getRingCarDefectItemList())) {
                    ring_car_mark_defect_reset_layout.setVisibility(View.VISIBLE);
                } else {
                    ring_car_mark_defect_reset_layout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Leaves tagging or photo-view state and returns to the live preview with the list and shutter
     * columns showing.
     */
    private void hideDefectAndMarkUi() {
        ring_car_mark_defect_label_container.setVisibility(View.GONE);
        ring_car_mark_defect_layout.setVisibility(View.GONE);
        camera_see_big_img_layout.setVisibility(View.GONE);
        camera_take_picture_tip.setVisibility(View.GONE);
        camera_take_picture_iv_tip.setVisibility(View.GONE);
        camera_impl_image_layout.setVisibility(View.VISIBLE);
        camera_impl_take_photo_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Clears checks, marks and label positions for the photo at the given index, then refreshes
     * the submit state, both lists and the labels.
     */
    private void resetMarkDefect(int selectPosition) {
        for (DefectItemsBaseBean itemsBaseBean : mCameraBeanLists.get(selectPosition).getRingCarDefectItemList()) {
            itemsBaseBean.setCheck(false);
            itemsBaseBean.marked = false;
            itemsBaseBean.leftRatio = -1;
            itemsBaseBean.topRatio = -1;
        }
        changeDefectAndMarkUi(selectPosition);
        if (defectAndMarkAdapter != null) {
            defectAndMarkAdapter.notifyDataSetChanged();
        }
        if (defectMeasureAdapter != null) {
            defectMeasureAdapter.notifyDataSetChanged();
        }
        ring_car_mark_defect_label_container.notifyDataChanged();
    }

    /**
     * Looks only at the mark flag, so a marked but unchecked value would still count here.
     */
    private boolean isMarked(List<DefectItemsBaseBean> defectItemList) {
        boolean isMarked = false;
        for (int i = 0; i < defectItemList.size(); i++) {
            if (defectItemList.get(i).marked) {
                isMarked = true;
                break;
            }
        }
        return isMarked;
    }

    /**
     * Count of marked values; compared against 3 as the label cap in the long-press handlers.
     */
    private Integer isMarkedNumber(List<DefectItemsBaseBean> defectItemList) {
        Integer isMarked = 0;
        for (int i = 0; i < defectItemList.size(); i++) {
            if (defectItemList.get(i).marked) {
                ++isMarked;
            }
        }
        return isMarked;
    }

    /**
     * True when any value in the list is checked.
     */
    private boolean isChecked(List<DefectItemsBaseBean> defectItemList) {
        boolean isChecked = false;
        for (int i = 0; i < defectItemList.size(); i++) {
            if (defectItemList.get(i).isCheck()) {
                isChecked = true;
                break;
            }
        }
        return isChecked;
    }

    /**
     * Count of checked values; compared against 3 as the cap on values per photo.
     */
    private Integer isCheckedNumber(List<DefectItemsBaseBean> defectItemList) {
        Integer isChecked = 0;
        for (int i = 0; i < defectItemList.size(); i++) {
            if (defectItemList.get(i).isCheck()) {
                ++isChecked;
            }
        }
        return isChecked;
    }

    /**
     * True only when exactly one value is checked and it is V100.
     */
    private boolean findOneDefectIsNormal(List<DefectItemsBaseBean> defectItemList) {
        boolean isFat = false;
        int count = 0;
        boolean isContainV100 = false;
        for (int i = 0; i < defectItemList.size(); i++) {
            if (defectItemList.get(i).isCheck()) {
                ++count;
                if ("V100".equals(defectItemList.get(i).getDefectValueCode())) {
                    isContainV100 = true;
                }
            }
        }
        if (isContainV100 && count == 1) {
            isFat = true;
        }
        return isFat;
    }

    /**
     * 拍完切换到下一个
     */
    private void gotonextposition(final int selectPosition) {
        // Moves the highlight after a photo is handled. When the last slot was handled, the list
        // is below photoLimit and that slot now holds a photo, a new add slot is appended first,
        // copying positions from slot 0 and the photo code from the handled slot. Example: [p1,
        // p2] with limit 5 at index 1 becomes [p1, p2, add] with index 2 highlighted; at the limit
        // the highlight stays on the last slot.
        try {
            Log.e("==wdd==", "gotonextposition() selectPosition==" + selectPosition);
            if (mCameraBeanLists.size() == (selectPosition + 1)) {

                if (mCameraBeanLists.size() < photoLimit) {
                    String pathLocal = mCameraBeanLists.get(mCameraBeanLists.size() - 1).getPhotoLocalPath();
                    String pathNet = mCameraBeanLists.get(mCameraBeanLists.size() - 1).getPhotoNetPath();

                    if (!TextUtils.isEmpty(pathLocal) || !TextUtils.isEmpty(pathNet)) {
                        int selectPos = selectPosition;
                        CameraBean cameraBean = new CameraBean();
                        cameraBean.answerposition = mCameraBeanLists.get(0).answerposition;
                        cameraBean.questionposition = mCameraBeanLists.get(0).questionposition;
                        cameraBean.pointposition = mCameraBeanLists.get(0).pointposition;
                        cameraBean.setRingCarPointPosition(pointPosition);

                        cameraBean.rejecttype = 2;
                        cameraBean.setPhotoOnlyCode(mCameraBeanLists.get(selectPos).getPhotoOnlyCode());
                        if (mCameraBeanLists != null) {
                            mCameraBeanLists.add(cameraBean);
                        }
                    }
                }
            }
            if (mCameraBaseAdapter != null) {
                runOnUiThread(new Runnable() {
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        if (selectPosition == mCameraBeanLists.size() - 1) {
                            mCameraBaseAdapter.setSelectHeightLight(selectPosition);
                            camera_impl_image_lv.smoothScrollToPosition(selectPosition);
                        } else {
                            mCameraBaseAdapter.setSelectHeightLight(selectPosition + 1);
                            camera_impl_image_lv.smoothScrollToPosition(selectPosition + 1);
                        }
                        mCameraBaseAdapter.updateListView(mCameraBeanLists);
                        changeSubmitUi();
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拍完切换到下一个
     */
    private void gotonextpositionInWaterdefect(final int selectPosition) {
        // Moves the highlight one step only when a next slot exists; it never appends an add slot.
        if (mCameraBeanLists.size() > (selectPosition + 1) && mCameraBaseAdapter != null) {
            runOnUiThread(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    mCameraBaseAdapter.setSelectHeightLight(selectPosition + 1);
                    camera_impl_image_lv.smoothScrollToPosition(selectPosition + 1);
                    mCameraBaseAdapter.updateListView(mCameraBeanLists);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
        }
    }


    /**
     * Throttles shutter requests to one per second. Every call resets the timer, so presses at 0,
     * 600 and 1200 ms drop the second and third, since each is under 1000 ms after the previous
     * one.
     */
    private boolean isFastMaxDrop() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < 1000) {
            lastClickTime = currentTime;
            return true;
        } else {
            lastClickTime = currentTime;
            return false;
        }
    }

    /**
     * 获取照片集合中类别数量
     */
    private int getphotonumFromList(int defectposition) {
        // Counts slots whose photo description equals the code of the template defect at the given
        // index.
        int findtimes = 0;
        for (CameraBean cameraBean : mCameraBeanLists) {
            if (cameraBean.getPhotoDesc() != null && cameraBean.getPhotoDesc().equals(mdefectItemsBeans.get(defectposition).getDefectValueCode())) {
                findtimes += 1;
            }
        }
        return findtimes;
    }


    /**
     * 注册home键的广播接收者
     */
    private void registerHomeKeyReceiver(Context context) {
        // Listens for ACTION_CLOSE_SYSTEM_DIALOGS, which the system sends with a reason extra when
        // the home or recents key is pressed.
        LogComUtil.i(TAG, "registerHomeKeyReceiver");
        mHomeKeyReceiver = new HomeReceiver();
        final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.registerReceiver(mHomeKeyReceiver, homeFilter);
    }

    /**
     * 卸载home键广播接收者
     */
    private void unregisterHomeKeyReceiver(Context context) {
        // Skips unregistering when the receiver was never created.
        LogComUtil.i(TAG, "unregisterHomeKeyReceiver");
        if (null != mHomeKeyReceiver) {
            context.unregisterReceiver(mHomeKeyReceiver);
        }
    }

    /**
     * Created in registerHomeKeyReceiver and released in onDestroy.
     */
    private HomeReceiver mHomeKeyReceiver = null;

    /**
     * Camera plus external storage read and write permissions.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};


    /**
     * Launch entry point. It writes the extras initCameraInfo reads, with lineshow fixed to 1 and
     * camera flag 31116, the value that makes onStop post the results on RxBus.
     */
    public static void startRingCarCameraActivity(Activity activity,
                                                  ArrayList<CameraBean> cameraBeanLists,
                                                  ArrayList<DefectItemsBaseBean> defectItemsBeans,
                                                  int type,
                                                  int pointPosition,
                                                  int itemPosition,
                                                  int answersPosition,
                                                  int clickPosition,
                                                  String defectTitle,
                                                  String defectCode,
                                                  int photoLimit,
                                                  String reportCode,
                                                  String checkItemCode,
                                                  String question) {
        Intent intent = new Intent(activity, RingCarCameraActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("mCameraBeanLists", cameraBeanLists);
        bundle.putSerializable("mdefectItemsBeans", defectItemsBeans);
        bundle.putInt("mType", type);
        bundle.putInt("lineshow", 1);
        bundle.putInt("mCameraFlag", 31116);

        bundle.putInt("pointPosition", pointPosition);
        bundle.putInt("itemPosition", itemPosition);
        bundle.putInt("answersPosition", answersPosition);
        bundle.putInt("clickPosition", clickPosition);
        bundle.putString("defectTitle", defectTitle);
        bundle.putString("defectCode", defectCode);
        bundle.putString("reportCode", reportCode);
        bundle.putString("checkItemCode", checkItemCode);
        bundle.putString("question", question);
        bundle.putInt("photoLimit", photoLimit);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }


    /**
     * 物理返回键及音量键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs checkBack and finishes only when it returns true; otherwise the event is
        // reported as unhandled without calling super.
        NBSActionInstrumentation.onKeyDownAction(keyCode);

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (checkBack()) {
                finish();
                return true;
            }
            return false;
        }

        // Both volume keys act as the shutter, log which key was used, and return true so the
        // system volume does not change.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            HashMap<String, String> params = new HashMap<>();
            params.put("reportCode", reportCode);
            params.put("appCode", CypAppUtils.getAppCode());
            SocialdDetectionPoints.uploadLogWithTypeId(RingCarCameraActivity.this, "CHECK_RING_CAMERA_VOLUME_UP", params);
            takePhoto();
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            HashMap<String, String> params = new HashMap<>();
            params.put("reportCode", reportCode);
            params.put("appCode", CypAppUtils.getAppCode());
            SocialdDetectionPoints.uploadLogWithTypeId(RingCarCameraActivity.this, "CHECK_RING_CAMERA_VOLUME_DOWN", params);
            takePhoto();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Back-key gate. An open panel or measurement editor first asks whether to abandon tagging and
     * always returns false. Otherwise it runs the same closing checks as the finish button, minus
     * the minimum-count and retake checks, and returns true only when they pass.
     */
    private boolean checkBack() {
        if (ring_car_mark_defect_layout.getVisibility() == View.VISIBLE || ring_car_measure_edit_layout.getVisibility() == View.VISIBLE) {
            // Abandon hides the panel and editor, unchecks all values, then rechecks the snapshot
            // codes; only the check flag is restored, not marks or measurements. The list then
            // advances except for statuses 31006 to 31008.
            DialogUtilsNew.ringCarDefectCloseDialog(RingCarCameraActivity.this, "是否放弃本次标签关联？", "", true, "放弃", "继续关联", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    hideDefectAndMarkUi();
                    ring_car_measure_edit_layout.setVisibility(View.GONE);
                    for (int i = 0; i < mCameraBeanLists.get(mCameraBaseAdapter.getSelectHeightLight()).getRingCarDefectItemList().size(); i++) {
                        mCameraBeanLists.get(mCameraBaseAdapter.getSelectHeightLight()).getRingCarDefectItemList().get(i).setCheck(false);
                    }

                    if (oldDefectItemList.size() > 0) {
                        for (int i = 0; i < mCameraBeanLists.get(mCameraBaseAdapter.getSelectHeightLight()).getRingCarDefectItemList().size(); i++) {
                            DefectItemsBaseBean itemsBaseBean = mCameraBeanLists.get(mCameraBaseAdapter.getSelectHeightLight()).getRingCarDefectItemList().get(i);
                            for (int j = 0; j < oldDefectItemList.size(); j++) {
                                if (oldDefectItemList.get(j).getDefectValueCode().equals(itemsBaseBean.getDefectValueCode())) {
                                    itemsBaseBean.setCheck(true);
                                }
                            }
                        }
                    }

                    if (mStatusType != 31006
                            && mStatusType != 31007
                            && mStatusType != 31008) {
                        gotonextposition(mCameraBaseAdapter.getSelectHeightLight());
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return false;
        } else {
            boolean isFindPhoto = false;
            int size;
            // Statuses 31006 to 31008 count every slot; others drop the last slot when it has no
            // local or net path. Unlike the finish handlers, the half-net path is not checked
            // here.
            if (mStatusType == 31006
                    || mStatusType == 31007
                    || mStatusType == 31008) {
                size = mCameraBeanLists.size();
            } else {
                if (mCameraBeanLists.size() > 0) {
                    String pathLocal = mCameraBeanLists.get(mCameraBeanLists.size() - 1).getPhotoLocalPath();
                    String pathNet = mCameraBeanLists.get(mCameraBeanLists.size() - 1).getPhotoNetPath();

                    if (TextUtils.isEmpty(pathLocal) && TextUtils.isEmpty(pathNet)) {
                        size = mCameraBeanLists.size() - 1;
                    } else {
                        size = mCameraBeanLists.size();
                    }
                } else {
                    // With an empty list, size becomes -1, no loop runs, and the method returns
                    // true.
                    size = mCameraBeanLists.size() - 1;
                }
            }
            for (int i = 0; i < size; i++) {
                ArrayList<DefectItemsBaseBean> unEnableDefectItemList = mCameraBeanLists.get(i).getUnEnableDefectItems();
                if (unEnableDefectItemList != null && unEnableDefectItemList.size() > 0) {
                    isFindPhoto = true;
                    break;
                }
            }

            if (isFindPhoto) {
                DialogUtilsNew.ringCarDefectCloseDialog(RingCarCameraActivity.this, "无法关闭", "您还有照片关联已停用缺陷，请修改缺陷或删除照片。", false, "", "我知道了", new View.OnClickListener() {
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
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                boolean isChooseDefect = true;
                for (int i = 0; i < size; i++) {
                    if (!isChecked(mCameraBeanLists.get(i).getRingCarDefectItemList())) {
                        isChooseDefect = false;
                        break;
                    }
                }
                if (!isChooseDefect) {
                    DialogUtilsNew.ringCarDefectCloseDialog(RingCarCameraActivity.this, "无法关闭", "您还有照片未关联缺陷值，请关联后再关闭，或手动删除未关联照片。", false, "", "我知道了", new View.OnClickListener() {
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
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else {
                    int chooseNormal = 0;
                    int chooseAbnormal = 0;
                    for (int i = 0; i < size; i++) {
                        ArrayList<DefectItemsBaseBean> ringCarDefectItemList = mCameraBeanLists.get(i).getRingCarDefectItemList();
                        for (int j = 0; j < ringCarDefectItemList.size(); j++) {
                            if (ringCarDefectItemList.get(j).isCheck()) {
                                if ("V100".equals(ringCarDefectItemList.get(j).getDefectValueCode())) {
                                    chooseNormal++;
                                } else if ("RP007".equals(ringCarDefectItemList.get(j).getDefectType())) {
                                    chooseAbnormal++;
                                }
                            }
                        }
                    }
                    if (chooseNormal > 0 && chooseAbnormal > 0) {
                        DialogUtilsNew.ringCarDefectCloseDialog(RingCarCameraActivity.this, "", "泡水检测不可以同时存在正常、异常的照片，请删除不正确的照片。", false, "", "我知道了", new View.OnClickListener() {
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
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    } else {
                        return true;
                    }
                }
                return false;
            }
        }
        return false;
    }


    /**
     * Releases the camera whenever the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        camera_preview_new.close();
        LogComUtil.e("cloudCheck", " -> " + RingCarCameraActivity.class.getSimpleName() + "-> onPause()");
    }

    /**
     * Restores landscape if portrait was requested. Unless an SDK camera callback is registered,
     * the list is posted on RxBus; this runs on every stop, including when another screen such as
     * the album picker covers this one.
     */
    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
        LogComUtil.e("cloudCheck", " -> " + RingCarCameraActivity.class.getSimpleName() + "-> onStop()");

        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }


        if (CheckSDKUtils.getCameraCallBack() != null) {
            LogComUtil.i("cloudCheck", " -> RnCallBack");
        } else {
            rxJavaSendCameraInfo(false);
        }

    }

    /**
     * Passes results to the superclass only; picked images come in through onRxBusCameraEvent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Cleanup before the superclass teardown: leaves RxBus, drops the home-key receiver, clears
     * the image cache, clears the album callback, and destroys the camera view.
     */
    @Override
    protected void onDestroy() {

        LogComUtil.e("cloudCheck", " -> " + RingCarCameraActivity.class.getSimpleName() + "-> onDestroy()");

        if (RxBus2.get().hasRegistered(this)) {
            RxBus2.get().unregister(this);
        }
        unregisterHomeKeyReceiver(this);
        GlideUtils.getInstance().clearCache(this);
        CheckSDKUtils.setCallBackCameraPhotoList(null);//相册回调清除
        camera_preview_new.destroy();
        super.onDestroy();
    }

    /**
     * Reports the touch to instrumentation, then dispatches it normally.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);

        return super.dispatchTouchEvent(ev);
    }

    //系统宿主home键点击
    private class HomeReceiver extends BroadcastReceiver {
        /**
         * Reason values that come with ACTION_CLOSE_SYSTEM_DIALOGS.
         */
        private static final String LOG_TAG = "HomeReceiver";
        private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
        private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey"; //home键
        private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";//长按Hone键或者双击Home键进行按切换后台应用程序
        private static final String SYSTEM_DIALOG_REASON_LOCK = "lock";//锁屏
        private static final String SYSTEM_DIALOG_REASON_ASSIST = "assist";//点击Home旁边的“语音助手”

        /**
         * Sets CommonData.isHomeKey for the home, recents and assist reasons; lock is only logged,
         * and the flag is not reset here.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogComUtil.i(LOG_TAG, "onReceive: action: " + action);
            if (!TextUtils.isEmpty(action)) {
                if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                    String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                    LogComUtil.i(LOG_TAG, "reason: " + reason);
                    if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
                        LogComUtil.i(LOG_TAG, "homekey");
                        CommonData.isHomeKey = true;
                    } else if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {
                        LogComUtil.i(LOG_TAG, "long press home key or activity switch");
                        CommonData.isHomeKey = true;
                    } else if (SYSTEM_DIALOG_REASON_LOCK.equals(reason)) {
                        LogComUtil.i(LOG_TAG, "lock");
                    } else if (SYSTEM_DIALOG_REASON_ASSIST.equals(reason)) {
                        LogComUtil.i(LOG_TAG, "assist");
                        CommonData.isHomeKey = true;
                    }
                }
            }
        }
    }

    @Override
    public void onRestart() {
        // Only wraps the lifecycle call with instrumentation begin/end hooks; onStart does the
        // same.
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
}
