/*
 * Runs a full-screen landscape camera screen where the user takes or picks one photo per slot,
 * then ties each photo to up to three defect values, optionally placing draggable labels and
 * typing whole-number measurements on an on-screen keypad. The static start helpers at the end
 * pack a photo list, a defect template, a flag and a report code into extras. initCameraInfo
 * unpacks these into inherited fields (mCameraBeanLists, mdefectItemsBeans, mCameraFlag,
 * mStatusType), and the handlers read and change those lists in place. A new shot, or an album
 * pick that arrives as RxBusCameraEvent 31005, replaces the selected slot's photo, clears its URLs
 * and defect choices, and opens the defect panel. Submitting the panel moves the selection forward
 * and may add an empty slot, up to photoLimit. The close buttons and the back key will not finish
 * the screen while a counted photo has a disabled defect or no checked defect; onStop posts the
 * whole list on RxBus2 unless an SDK camera callback is set.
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
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.photoview.PhotoView;
import com.velvimex.socialdetection.checks.utils.PhoneModelFitUtils;
import com.velvimex.socialdetection.checks.utils.ReferenceGalleryTurnUtils;
import com.velvimex.socialdetection.checks.view.HackyViewPager;
import com.velvimex.socialdetection.checks.view.RingCarBlackToastUtils;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.FileCallback;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.size.AspectRatio;
import com.otaliastudios.cameraview.size.Size;
import com.otaliastudios.cameraview.size.SizeSelector;
import com.otaliastudios.cameraview.size.SizeSelectors;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Uses members that this class does not declare but inherits: mCameraBaseAdapter,
 * mCameraBeanLists, mdefectItemsBeans, mCameraFlag, mStatusType, mLineshow, clickPosition,
 * activity, setActivity, scrollListViewToBottom and showExampleDiagramWater. The selected slot
 * index is always read back from mCameraBaseAdapter.getSelectHeightLight(), so the adapter is the
 * single record of which photo the handlers act on.
 */
public class FreeCheckCameraActivity extends FreeCheckCameraBaseActivity {

    private final static String TAG = FreeCheckCameraActivity.class.getSimpleName();

    /**
     * Filled by changeMeasureEditUi and read later by its Complete listener to rebuild the
     * defect's display name, for example defectName "Dent" and unit "cm" giving "Dent3cm". Both
     * fields are shared, so opening the editor for another defect overwrites them.
     */
    String defectName = "";
    String unit = "";
    @BindView(R2.id.btn_next_iv) public ImageView btnNext;
    @BindView(R2.id.btn_pre_iv) public ImageView btnPre;
    @BindView(R2.id.camera_take_picture_iv_tip) public ImageView camera_take_picture_iv_tip;
    @BindView(R2.id.camera_take_picture_tip) public TextView camera_take_picture_tip;
    @BindView(R2.id.camera_preview) public FrameLayout camera_preview;
    @BindView(R2.id.camera_preview_new) public CameraView camera_preview_new;
    @BindView(R2.id.camera_take_picture_iv) public ImageView camera_take_picture_iv;
    @BindView(R2.id.camera_switch_iv) public ImageView camera_switch_iv;
    @BindView(R2.id.camera_impl_fv) public FocusView camera_impl_fv;
    @BindView(R2.id.camera_impl_take_photo_layout) public RelativeLayout camera_impl_take_photo_layout;
    @BindView(R2.id.camera_impl_image_lv) public ListView camera_impl_image_lv;
    @BindView(R2.id.camera_impl_image_layout) public RelativeLayout camera_impl_image_layout;
    @BindView(R2.id.camera_impl_back_fl) public FrameLayout camera_impl_back_fl;
    @BindView(R2.id.camera_impl_back_tv) public TextView camera_impl_back_tv;
    @BindView(R2.id.camera_impl_album_fl) public FrameLayout camera_impl_album_fl;
    @BindView(R2.id.camera_img_back_iv) public ImageView camera_img_back_iv;
    @BindView(R2.id.camera_impl_example_close_iv) public ImageView camera_impl_example_close_iv;
    @BindView(R2.id.camera_impl_example_explain_tv) public TextView camera_impl_example_explain_tv;
    @BindView(R2.id.camera_impl_example_hvp) public HackyViewPager camera_impl_example_hvp;
    @BindView(R2.id.camera_impl_example_ll) public LinearLayout camera_impl_example_ll;
    @BindView(R2.id.camera_see_big_img_pv) public PhotoView camera_see_big_img_pv;
    @BindView(R2.id.camera_see_big_img_layout) public RelativeLayout camera_see_big_img_layout;

    /**
     * These two fields take digits only from keyboardView. onCreate turns off the system soft
     * keyboard for them, and changeMeasureEditUi routes key presses into whichever of the two has
     * focus.
     */
    @BindView(R2.id.measure_one_edit) public EditText measure_one_edit;
    @BindView(R2.id.measure_two_edit) public EditText measure_two_edit;
    @BindView(R2.id.camera_impl_guide_iv) public View camera_impl_guide_iv;
    @BindView(R2.id.camera_impl_up_iv) public ImageView camera_impl_up_iv;
    @BindView(R2.id.camera_impl_down_iv) public ImageView camera_impl_down_iv;
    @BindView(R2.id.example_diagram_right_arrow_iv) public ImageView example_diagram_right_arrow_iv;
    @BindView(R2.id.camera_impl_gallery_icon) public ImageView camera_impl_gallery_icon;
    @BindView(R2.id.ring_car_mark_defect_list) public RecyclerView ring_car_mark_defect_list;
    @BindView(R2.id.ring_car_mark_defect_measure_list) public RecyclerView ring_car_mark_defect_measure_list;
    @BindView(R2.id.ring_car_mark_defect_measure_title) public TextView ring_car_mark_defect_measure_title;
    @BindView(R2.id.ring_car_mark_defect_measure_layout) public LinearLayout ring_car_mark_defect_measure_layout;
    @BindView(R2.id.ring_car_mark_defect_dialog_close) public ImageView ring_car_mark_defect_dialog_close;
    @BindView(R2.id.btn_complete) public TextView btnComplete;
    @BindView(R2.id.ring_car_mark_defect_submit) public RelativeLayout ring_car_mark_defect_submit;
    @BindView(R2.id.ring_car_mark_defect_submit_text) public TextView ring_car_mark_defect_submit_text;
    @BindView(R2.id.ring_car_measure_edit_dialog_close) public ImageView ring_car_measure_edit_dialog_close;
    @BindView(R2.id.ring_car_measure_edit_defect_name) public TextView ring_car_measure_edit_defect_name;
    @BindView(R2.id.ring_car_measure_edit_defect_dimension) public TextView ring_car_measure_edit_defect_dimension;
    @BindView(R2.id.ring_car_measure_edit_title) public TextView ring_car_measure_edit_title;
    @BindView(R2.id.ring_car_measure_edit_layout) public RelativeLayout ring_car_measure_edit_layout;
    @BindView(R2.id.ring_car_measure_edit_right_one_layout) public RelativeLayout ring_car_measure_edit_right_one_layout;
    @BindView(R2.id.ring_car_measure_edit_right_two_layout) public RelativeLayout ring_car_measure_edit_right_two_layout;
    @BindView(R2.id.ring_car_measure_edit_right_symbol) public TextView ring_car_measure_edit_right_symbol;
    @BindView(R2.id.ring_car_measure_edit_right_one_unit) public TextView ring_car_measure_edit_right_one_unit;
    @BindView(R2.id.ring_car_measure_edit_right_two_unit) public TextView ring_car_measure_edit_right_two_unit;
    @BindView(R2.id.ring_car_add_defect_title) public TextView ring_car_add_defect_title;
    @BindView(R2.id.ring_car_big_img_defect_layout) public RelativeLayout ring_car_big_img_defect_layout;
    @BindView(R2.id.ring_car_big_img_defect_text) public TextView ring_car_big_img_defect_text;
    @BindView(R2.id.ring_car_big_img_defect_icon) public ImageView ring_car_big_img_defect_icon;
    @BindView(R2.id.ring_car_add_defect_unEnable) public LinearLayout ring_car_add_defect_unEnable;
    @BindView(R2.id.ring_car_add_defect_unEnable_text) public TextView ring_car_add_defect_unEnable_text;
    /**
     * Hosts the draggable label chips built by draggableAdapter. notifyDataChanged is called after
     * every change to check or mark state so the chips match the selected photo's defect list.
     */
    @BindView(R2.id.ring_car_mark_defect_label_container) public DraggableParentView ring_car_mark_defect_label_container;
    @BindView(R2.id.ring_car_mark_defect_reset_layout) public RelativeLayout ring_car_mark_defect_reset_layout;
    @BindView(R2.id.keyboardView) public KeyboardView keyboardView;
    @BindView(R2.id.ring_car_mark_defect_layout) public RelativeLayout ring_car_mark_defect_layout;


    /**
     * Rebuilt on each call to newShowDefectAndMark and tied to that call's selectposition, so the
     * chips always describe the photo that opened the panel.
     */
    private Draggable.DraggableAdapter draggableAdapter;
    private String reportCode;
    /**
     * Set after the first "max photos reached, tap again to replace" toast and never cleared in
     * this class. Only the first over-limit shutter tap in the screen's life is blocked; later
     * taps go straight on to replace the photo.
     */
    private boolean isShowToast = false;
    private String defectCode;
    private PermissionsChecker mPermissionsChecker;
    /**
     * Taken from the extras. It is 0 when the water launcher is used, because that launcher does
     * not put it; the shutter and close-button limit tests skip flag 31016.
     */
    private int photoLimit;
    private String typeId = "";
    /**
     * The latest device orientation in degrees, set by onOrientationChanged only when
     * cameraRotation is "1" and 0 otherwise. onFileReady rotates the saved JPEG when this value is
     * 180.
     */
    private int currentOrientation;
    private HomeReceiver mHomeKeyReceiver = null;
    protected String checkItemCode;
    /**
     * A copy of the checked defects taken each time the panel opens. The panel's close button and
     * the back-key abandon dialog use it to put back the choices made before the panel was opened.
     */
    private ArrayList<DefectItemsBaseBean> oldDefectItemList = new ArrayList<>();
    private RingCarAddDefectAdapter defectAndMarkAdapter;
    private RingCarAddDefectMeasureAdapter defectMeasureAdapter;
    /**
     * Read from preferences in initCameraMethod. Only the value "1" lets orientation changes
     * rotate icons and saved photos; an empty or any other value keeps currentOrientation at 0.
     */
    private String cameraRotation;
    /**
     * With value 1, checking a defect other than V100 marks it (adds a label) automatically and
     * the chips hide their delete control. With value 2, labels are added by long press. The other
     * handlers compare only against these two values.
     */
    private int defectLabelConfig;
    public String defectTitle;
    /**
     * The time of the last shutter tap, used by isFastMaxDrop to drop taps that come too soon
     * after the one before.
     */
    private long lastClickTime;
    /**
     * The measurement field that keypad input goes to. The focus listener in changeMeasureEditUi
     * updates it, and it starts as measure_one_edit each time the editor opens.
     */
    private EditText activeInput;

    /**
     * Hides the toolbar after the base setup so the camera preview fills the screen.
     */
    @Override
    protected void init() {
        super.init();
        setToolBarVisible(false);
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.free_check_camera_activity;
    }

    /**
     * Sets up the window first and then the views. Android needs requestWindowFeature before any
     * content view is set, so the title and fullscreen flags come before super.onCreate, and the
     * bound views can only be used after it. The init calls depend on their order: initCameraInfo
     * fills the lists that initCameraList hands to the adapter, and setListener's handlers read
     * that adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        LogComUtil.e("cloudCheck", " -> " + FreeCheckCameraActivity.class.getSimpleName() + "-> onCreate()");
        // setShowSoftInputOnFocus exists from API 21. On older devices TYPE_NULL stops the system
        // keyboard from opening, so in both cases the fields receive digits only from
        // keyboardView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            measure_one_edit.setShowSoftInputOnFocus(false);
            measure_two_edit.setShowSoftInputOnFocus(false);
        } else {
            measure_one_edit.setInputType(InputType.TYPE_NULL);
            measure_two_edit.setInputType(InputType.TYPE_NULL);
        }
        setActivity(this);
        initCameraMethod();
        initCameraInfo();
        initCameraList();
        setListener();

    }


    /**
     * Runs on every return to the screen. It locks the screen to landscape, scrolls the thumbnail
     * list to the selected slot, and brings back the flash state saved for this report. The saved
     * value is "true" when the light is on and "" when it is off, written by the flash button in
     * setListener.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogComUtil.e("cloudCheck", " -> " + FreeCheckCameraActivity.class.getSimpleName() + "-> onResume()");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setListSelectPosition();
        // The preference key includes reportCode, so each report keeps its own flash setting. By
        // this point initCameraInfo has set reportCode, unlike the same lookup in
        // initCameraMethod, which runs before it.
        String string = SharedPrefersUtils.getValue(this, "ring_camera_light/" + reportCode, "");
        if (!TextUtils.isEmpty(string) && "true".equals(string)) {
            Camera2Utils2.INSTANCE.switchFlashLong();
            camera_impl_up_iv.setImageResource(R.mipmap.ring_car_light_open);
        } else {
            Camera2Utils2.INSTANCE.switchFlashClose();
            camera_impl_up_iv.setImageResource(R.mipmap.ring_car_light_close);
        }
    }


    /**
     * Registers the Home-key receiver and this object on RxBus2 before any event can arrive, then
     * copies the launch extras into fields. When there are no extras, every field keeps its
     * default. When the extras are present but a list is missing, an empty list is put in its
     * place; the water launcher never puts mdefectItemsBeans, so in that flow the template is
     * always empty.
     */
    private void initCameraInfo() {
        mPermissionsChecker = new PermissionsChecker(this);
        registerHomeKeyReceiver(this);
        RxBus2.get().register(this);
        Bundle mExtras = getIntent().getExtras();
        if (mExtras != null) {
            mCameraFlag = mExtras.getInt("mCameraFlag");
            mCameraCode = mExtras.getString("mCameraCode");
            checkItemCode = mExtras.getString("checkItemCode");
            mCameraBeanLists = (ArrayList<CameraBean>) mExtras.getSerializable("mCameraBeanLists");
            mdefectItemsBeans = (ArrayList<DefectItemsBaseBean>) mExtras.getSerializable("mdefectItemsBeans");
            mStatusType = mExtras.getInt("mType");
            mLineshow = mExtras.getInt("lineshow");
            clickPosition = mExtras.getInt("clickPosition");
            defectTitle = mExtras.getString("defectTitle");
            defectCode = mExtras.getString("defectCode");
            reportCode = mExtras.getString("reportCode");
            photoLimit = mExtras.getInt("photoLimit");
            defectLabelConfig = mExtras.getInt("defectLabelConfig");
            // typeId defaults to "" so the reference-gallery call never receives null when a
            // caller leaves it out.
            typeId = mExtras.getString("typeId", "");
            ring_car_add_defect_title.setText(defectTitle);


            if (mCameraBeanLists == null) {
                mCameraBeanLists = new ArrayList<>();
            }
            if (mdefectItemsBeans == null) {
                mdefectItemsBeans = new ArrayList<>();
            }
        }
    }

    /**
     * Attaches the click handlers for the flash, camera switch, example and guide, reference
     * gallery, the two close buttons, the shutter, the album, and the button that reopens defect
     * editing. Most handlers look up the selected slot through mCameraBaseAdapter at click time
     * instead of holding an index.
     */
    private void setListener() {
        camera_impl_up_iv.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The state is saved only after switchFlashMode, based on what isOpenLight
                        // reports afterwards, so the stored preference follows the real light
                        // state and not the button press.
                        Camera2Utils2.INSTANCE.switchFlashMode();
                        if (Camera2Utils2.INSTANCE.isOpenLight()) {
                            camera_impl_up_iv.setImageResource(R.mipmap.ring_car_light_open);
                            SharedPrefersUtils.putValue(FreeCheckCameraActivity.this, "ring_camera_light/" + reportCode, "true");
                        } else {
                            camera_impl_up_iv.setImageResource(R.mipmap.ring_car_light_close);
                            SharedPrefersUtils.putValue(FreeCheckCameraActivity.this, "ring_camera_light/" + reportCode, "");
                        }
                    }
                });
        camera_switch_iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Camera2Utils2.INSTANCE.switchCamera();
                if (Camera2Utils2.INSTANCE.isBackCamera()) {
                    camera_switch_iv.setImageResource(R.mipmap.ring_car_switch);
                } else {
                    camera_switch_iv.setImageResource(R.mipmap.ring_car_switch);
                }
            }
        });
        camera_impl_down_iv.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flag 31016 (set by startWaterFreeCheckCameraActivity) shows the example
                        // diagram for the selected slot inside this screen; every other flag opens
                        // the separate guide route.
                        if (mCameraFlag == 31016) {
                            camera_impl_example_ll.setVisibility(View.VISIBLE);
                            if (mCameraBaseAdapter != null) {
                                int selectposition = mCameraBaseAdapter.getSelectHeightLight();
                                showExampleDiagramWater(mCameraBeanLists, selectposition);
                            }
                        } else {
                            IntentUtil.aRouterIntent(FreeCheckCameraActivity.this, "/additional/guide");
                        }
                    }
                });
        camera_impl_example_close_iv.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        camera_impl_example_ll.setVisibility(View.GONE);
                    }
                });
        camera_impl_gallery_icon.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // For flag 31016 this permanently replaces checkItemCode with the selected
                        // slot's photo type description. onRx later sends that replaced value in
                        // the reference-gallery bundle.
                        if (mCameraFlag == 31016) {
                            checkItemCode = mCameraBeanLists.get(mCameraBaseAdapter.getSelectHeightLight()).getPhotoTypeDesc();
                        }
                        ReferenceGalleryTurnUtils.getReportModelInfo(FreeCheckCameraActivity.this,
                                reportCode, "",
                                checkItemCode, ReferenceGalleryTurnUtils.isFreeCameraGalleryYes, typeId);

                    }
                });
        // First close button. It finishes the screen only if three checks pass in order: no
        // counted slot has disabled defects (dialog), every counted slot holding a photo has at
        // least one checked defect (toast), and no counted slot has a reject reason without a new
        // local photo (toast). The first failure stops the checks. An empty list makes get(all -
        // 1) throw; the catch swallows it and the screen stays open.
        camera_impl_back_fl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {

                    int all = mCameraBeanLists.size();
                    // netPath holds the local path and localPath holds the network path. Each test
                    // below needs both to be empty or either to be set, so which variable holds
                    // which does not change the result.
                    String netPath = mCameraBeanLists.get(all - 1).getPhotoLocalPath();
                    String localPath = mCameraBeanLists.get(all - 1).getPhotoNetPath();
                    String photoNetHalfPath = mCameraBeanLists.get(all - 1).getPhotoNetHalfPath();
                    int s;
                    // For flags other than 31016, a trailing slot with no photo is the empty slot
                    // added by gotonextposition and is left out. Example: four slots with the last
                    // one empty gives s = 3, so only indexes 0 to 2 are checked.
                    if (mCameraFlag != 31016 && TextUtils.isEmpty(netPath)
                            && TextUtils.isEmpty(localPath) && TextUtils.isEmpty(photoNetHalfPath)) {
                        s = mCameraBeanLists.size() - 1;
                    } else {
                        s = mCameraBeanLists.size();
                    }
                    boolean showDialog = false;
                    for (int a = 0; a < s; a++) {
                        ArrayList<DefectItemsBaseBean> unEnableDefectItems = mCameraBeanLists.get(a).getUnEnableDefectItems();
                        if (unEnableDefectItems != null && unEnableDefectItems.size() > 0) {
                            showDialog = true;

                            // Both dialog callbacks are empty, so the dialog only informs the user
                            // and the screen stays open.
                            DialogUtilsNew.ringCarDefectCloseDialog(FreeCheckCameraActivity.this,
                                    "无法关闭", "您还有照片关联已停用缺陷，请修改缺陷或删除照片。", false, "", "我知道了",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    }, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    });
                            break;
                        }
                    }
                    if (!showDialog) {
                        for (int a = 0; a < s; a++) {
                            String photoItemNetPath = mCameraBeanLists.get(a).getPhotoLocalPath();
                            String photoItemLocalPath = mCameraBeanLists.get(a).getPhotoNetPath();
                            if ((!TextUtils.isEmpty(photoItemNetPath) || !TextUtils.isEmpty(photoItemLocalPath))
                                    && !isChecked(mCameraBeanLists.get(a).getRingCarDefectItemList())) {
                                showDialog = true;
                                RingCarBlackToastUtils.showRightPadding(activity, "您还有照片未关联缺陷值", 0);
                                break;
                            }
                        }
                    }
                    if (!showDialog) {
                        for (int a = 0; a < s; a++) {
                            String rejectReason = mCameraBeanLists.get(a).getRejectReason();
                            // This check uses the local path only: a rejected slot passes once a
                            // new photo has been taken or picked, because updateBasicCameraBean
                            // and the album event write getPhotoLocalPath.
                            String photoItemNetPath = mCameraBeanLists.get(a).getPhotoLocalPath();
                            if (!TextUtils.isEmpty(rejectReason) && TextUtils.isEmpty(photoItemNetPath)) {
                                showDialog = true;
                                RingCarBlackToastUtils.showRightPadding(activity, "请重拍已驳回照片", 0);
                                break;
                            }
                        }
                    }
                    if (!showDialog) {
                        FreeCheckCameraActivity.this.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Shutter handler. Taps are debounced first. Over the limit, the first tap only warns.
        // Then the status decides whether a photo is taken, the full-size image is closed, or
        // nothing happens. Any exception, such as an out-of-range selected index, is caught and
        // the tap is ignored.
        camera_take_picture_iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isFastMaxDrop())
                    return;
                int size = mCameraBeanLists.size();
                // Example: photoLimit 5, five slots, and the last slot selected with a photo gives
                // a warning on the first such tap (isShowToast is false). From then on the tap
                // goes through and retakes that last photo.
                if (mCameraFlag != 31016 && size == photoLimit) {
                    int selectHeightLight = mCameraBaseAdapter.getSelectHeightLight();
                    if (selectHeightLight == size - 1) {//选中的是最后一张照片
                        String netPath = mCameraBeanLists.get(size - 1).getPhotoLocalPath();
                        String localPath = mCameraBeanLists.get(size - 1).getPhotoNetPath();
                        String photoNetHalfPath = mCameraBeanLists.get(size - 1).getPhotoNetHalfPath();
                        if (!TextUtils.isEmpty(netPath) || !TextUtils.isEmpty(localPath) || !TextUtils.isEmpty(photoNetHalfPath)) {
                            if (!isShowToast) {
                                RingCarBlackToastUtils.showRightPadding(FreeCheckCameraActivity.this.activity, "已达到最大张数限定，\n点击将替换当前照片", 0);
                                isShowToast = true;
                                return;
                            }
                        }
                    }
                }
                try {
                    String netPath = mCameraBeanLists.get(mCameraBaseAdapter.getSelectHeightLight()).getPhotoLocalPath();
                    String localPath = mCameraBeanLists.get(mCameraBaseAdapter.getSelectHeightLight()).getPhotoNetPath();
                    String rejectReason = mCameraBeanLists.get(mCameraBaseAdapter.getSelectHeightLight()).getRejectReason();
                    // In statuses 31006, 31007 and 31008 only a slot that already has a photo and
                    // a reject reason can be reshot. A tap while the full-size image is open
                    // closes it first, so a second tap is needed to shoot.
                    if (mStatusType == 31006 || mStatusType == 31007 || mStatusType == 31008) {
                        if (!TextUtils.isEmpty(netPath) || !TextUtils.isEmpty(localPath)) {
                            if (!TextUtils.isEmpty(rejectReason)) {
                                if (camera_see_big_img_layout.getVisibility() == View.VISIBLE) {
                                    camera_see_big_img_layout.setVisibility(View.GONE);
                                    camera_take_picture_tip.setVisibility(View.GONE);
                                    camera_take_picture_iv_tip.setVisibility(View.GONE);
                                } else {
                                    Camera2Utils2.INSTANCE.takePhoto();
                                }
                            }
                        }
                    } else {
                        if ((TextUtils.isEmpty(netPath)) && (TextUtils.isEmpty(localPath))) {//本地和网络的地址都是空的
                            // An empty slot when there are already photoLimit + 1 slots gives the
                            // limit toast. Example: photoLimit 3 with 4 slots and an empty one
                            // selected shows "最多拍3张" and nothing is taken.
                            if (mCameraFlag != 31016 && photoLimit == mCameraBeanLists.size() - 1) {
                                RingCarBlackToastUtils.showRightPadding(activity, "最多拍" + photoLimit + "张", 0);
                            } else {
                                Camera2Utils2.INSTANCE.takePhoto();
                            }
                        } else {
                            // A filled slot whose full-size image is open: the first tap goes back
                            // to the preview, and the next tap takes a photo that replaces the
                            // existing one.
                            if (camera_see_big_img_layout.getVisibility() == View.VISIBLE) {
                                camera_take_picture_tip.setVisibility(View.GONE);
                                camera_take_picture_iv_tip.setVisibility(View.GONE);
                                camera_see_big_img_layout.setVisibility(View.GONE);
                            } else {
                                Camera2Utils2.INSTANCE.takePhoto();
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Album handler. It does nothing while the full-size image is open. Status 31006 opens the
        // picker only for a rejected slot, 31007 and 31008 never open it, and other statuses
        // always open it with an empty preselection and a maximum of 1. The chosen image comes
        // back as RxBusCameraEvent 31005.
        camera_impl_album_fl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (camera_see_big_img_layout.getVisibility() == View.VISIBLE) {
                    return;
                }
                try {
                    String netPath = mCameraBeanLists.get(mCameraBaseAdapter.getSelectHeightLight()).getPhotoLocalPath();
                    String localPath = mCameraBeanLists.get(mCameraBaseAdapter.getSelectHeightLight()).getPhotoNetPath();
                    // Unlike the shutter, this limit test does not exclude flag 31016.
                    if ((TextUtils.isEmpty(netPath)) && (TextUtils.isEmpty(localPath)) && photoLimit == mCameraBeanLists.size() - 1) {
                        RingCarBlackToastUtils.showRightPadding(activity, "最多拍" + photoLimit + "张", 0);
                    } else {
                        switch (mStatusType) {
                            case 31006:
                                if (!TextUtils.isEmpty(mCameraBeanLists.get(mCameraBaseAdapter.getSelectHeightLight()).getRejectReason())) {
                                    ArrayList<ImageItem> mImageItems = new ArrayList<>();
                                    ImageGridActivity.startIntentImgsActivity(FreeCheckCameraActivity.this, mImageItems, 1,
                                            reportCode);
                                }
                                break;
                            case 31007:
                            case 31008:
                                break;
                            default:
                                ArrayList<ImageItem> mImageItems = new ArrayList<>();
                                ImageGridActivity.startIntentImgsActivity(FreeCheckCameraActivity.this, mImageItems, 1,
                                        reportCode);
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Second close button. It runs the same slot counting as camera_impl_back_fl but with the
        // condition reversed into keep-all form. It checks only disabled defects and photos with
        // no checked defect, shows a dialog instead of a toast for the second case, and does not
        // check rejected photos.
        camera_img_back_iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    int all = mCameraBeanLists.size();
                    String netPath = mCameraBeanLists.get(all - 1).getPhotoLocalPath();
                    String localPath = mCameraBeanLists.get(all - 1).getPhotoNetPath();
                    String photoNetHalfPath = mCameraBeanLists.get(all - 1).getPhotoNetHalfPath();
                    int s;
                    if (mCameraFlag == 31016 || !TextUtils.isEmpty(netPath)
                            || !TextUtils.isEmpty(localPath) || !TextUtils.isEmpty(photoNetHalfPath)) {
                        s = mCameraBeanLists.size();
                    } else {
                        s = mCameraBeanLists.size() - 1;
                    }

                    boolean showDialog = false;
                    for (int a = 0; a < s; a++) {
                        ArrayList<DefectItemsBaseBean> unEnableDefectItems = mCameraBeanLists.get(a).getUnEnableDefectItems();
                        if (unEnableDefectItems != null && unEnableDefectItems.size() > 0) {
                            showDialog = true;
                            DialogUtilsNew.ringCarDefectCloseDialog(FreeCheckCameraActivity.this,
                                    "无法关闭", "您还有照片关联已停用缺陷，请修改缺陷或删除照片。", false, "", "我知道了",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    }, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    });
                            break;
                        }
                    }
                    if (!showDialog) {
                        for (int a = 0; a < s; a++) {
                            String photoItemNetPath = mCameraBeanLists.get(a).getPhotoLocalPath();
                            String photoItemLocalPath = mCameraBeanLists.get(a).getPhotoNetPath();
                            if (!TextUtils.isEmpty(photoItemNetPath) || !TextUtils.isEmpty(photoItemLocalPath)) {
                                boolean checked = isChecked(mCameraBeanLists.get(a).getRingCarDefectItemList());
                                if (!checked) {
                                    showDialog = true;
                                    DialogUtilsNew.ringCarDefectCloseDialog(FreeCheckCameraActivity.this,
                                            "无法关闭", "您还有照片未关联缺陷值，请关联后再关闭，或手动删除未关联照片。", false, "", "我知道了",
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                }
                                            }, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                }
                                            });
                                    break;
                                }
                            }
                        }
                    }
                    if (!showDialog) {
                        FreeCheckCameraActivity.this.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Logs a CHECK_MODIFY event with the app code, then reopens the defect panel for the
        // selected slot with that slot's current choices.
        ring_car_big_img_defect_layout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("appCode", CypAppUtils.getAppCode());
                        SocialdDetectionPoints.uploadLogWithTypeId(FreeCheckCameraActivity.this, "CHECK_MODIFY", map);
                        newShowDefectAndMark(mCameraBaseAdapter.getSelectHeightLight());
                    }
                });


    }

    /**
     * Sets the picture size and starts the camera wrapper on camera_preview_new, brings back the
     * flash state, and adds the listener that saves, rotates and sends on each shot. It runs
     * before initCameraInfo, so reportCode is still unset in the flash key here; onResume repeats
     * the lookup with the real value.
     */
    private void initCameraMethod() {
        try {
            cameraRotation = SharedPrefersUtils.getValue(this, "social_detection_cameraRotation", "");
            List<SizeSelector> sizeSelectorList = new ArrayList<>(3);
            // On devices matched by phoneModelFit, any size with an exact 4:3 ratio (tolerance 0)
            // is allowed. Otherwise the minimum and maximum are both 1600 by 1200, so
            // SizeSelectors.and allows only a 1600x1200 picture.
            if (PhoneModelFitUtils.phoneModelFit()) {
                sizeSelectorList.add(SizeSelectors.aspectRatio(AspectRatio.parse("4:3"), 0));
            } else {
                sizeSelectorList.add(SizeSelectors.maxWidth(1600));
                sizeSelectorList.add(SizeSelectors.maxHeight(1200));
                sizeSelectorList.add(SizeSelectors.minWidth(1600));
                sizeSelectorList.add(SizeSelectors.minHeight(1200));
            }
            SizeSelector sizeSelector = SizeSelectors.and(sizeSelectorList.toArray(new SizeSelector[0]));
            camera_preview_new.setPictureSize(sizeSelector);
            Camera2Utils2.INSTANCE.init(FreeCheckCameraActivity.this, camera_preview_new);
        /*相机闪光灯重新进来取缓存的值*/
            String string = SharedPrefersUtils.getValue(this, "ring_camera_light/" + reportCode, "");
            if (!TextUtils.isEmpty(string) && "true".equals(string)) {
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
                    Size size = result.getSize();
                    final int width = size.getWidth();
                    final int height = size.getHeight();
                    long l = System.currentTimeMillis();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault());
                    String filename = "CYP_IMG_" + dateFormat.format(l) + ".jpg";
                    final String path = PathManagerBase.SDCARD_FJ_PATH + filename;
                    result.toFile(new File(path), new FileCallback() {
                        @Override
                        public void onFileReady(File file) {
                            if (TextUtils.isEmpty(path)) {
                                return;
                            }
                            try {
                                // With rotation enabled and the device upside down, the file is
                                // decoded, turned 180 degrees, and written back at JPEG quality
                                // 100 to the same path.
                                if (currentOrientation == 180) {
                                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                                    Matrix matrix = new Matrix();
                                    matrix.setRotate(180f, bitmap.getWidth(), bitmap.getHeight());
                                    Bitmap bm3 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                    File file1 = new File(path);
                                    try {
                                        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file1));
                                        bm3.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                                        bos.flush();
                                        bos.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                }
                                // A portrait-shaped result (width smaller than height) is turned
                                // -90 degrees and written back, so the stored photo is landscape.
                                // This test uses the original size values, not the bitmap just
                                // rewritten.
                                if (width < height) {//垂直 旋转
                                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                                    Matrix matrix = new Matrix();
                                    matrix.setRotate(-90f, bitmap.getWidth(), bitmap.getHeight());
                                    Bitmap bm3 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                    File file1 = new File(path);
                                    try {
                                        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file1));
                                        bm3.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                                        bos.flush();
                                        bos.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                //根据图片宽高插入到相册
                                if (!InsertImageUtils.isAspectRatioCloseToFourThree(width, height)) {//不是四比三图片，进入编辑页
                                    ArrayList<ImageItem> mMultiEditList = new ArrayList<>();
                                    ImageItem model = new ImageItem();
                                    model.imageId = dateFormat.toString();
                                    model.imagePath = path;
                                    model.isSelected = true;
                                    model.isEdit = true;
                                    mMultiEditList.add(model);
                                    Intent intent = new Intent(FreeCheckCameraActivity.this, MultiEditActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("list", mMultiEditList);
                                    bundle.putSerializable("need_edit_list", mMultiEditList);
                                    bundle.putString("reportCode", reportCode);
                                    intent.putExtras(bundle);
                                    FreeCheckCameraActivity.this.startActivity(intent);
                                } else {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        InsertImageUtils.insertImage(getContentResolver(), path, System.currentTimeMillis(), path);
                                    } else {
                                        InsertImageUtils.insertImageLow(path);
                                    }
                                    cameraCallBack(path);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                RingCarBlackToastUtils.show(FreeCheckCameraActivity.this, "请调整拍摄角度重新拍照！");
                            }
                        }
                    });
                }

                @Override
                public void onOrientationChanged(int orientation) {
                    super.onOrientationChanged(orientation);
                    if (TextUtils.isEmpty(cameraRotation)) {//关闭后台开关旋转角度
                        currentOrientation = 0;
                    } else {//如果属性是 1代表 打开了开关
                        if ("1".equals(cameraRotation)) {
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
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置位置选中，让列表滑动到指定位置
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
     * 初始化数据
     */
    private void initCameraList() {
        try {
            mCameraBaseAdapter = new FreeCheckCameraBaseAdapter(this, mCameraBeanLists, mCameraFlag, mStatusType, false, defectCode, photoLimit);
            camera_impl_image_lv.setAdapter(mCameraBaseAdapter);
            if (clickPosition >= 0) {
                mCameraBaseAdapter.setSelectHeightLight(clickPosition);
                camera_impl_image_lv.setSelection(clickPosition);
            }
            camera_see_big_img_layout.setVisibility(View.GONE);
            switch (mStatusType) {
                case 31006:
                case 31007:
                case 31008:
                    if (mCameraBeanLists != null && clickPosition >= 0 && clickPosition < mCameraBeanLists.size()) {
                        CameraBean cameraBean = mCameraBeanLists.get(clickPosition);
                        String rejectReason = mCameraBeanLists.get(clickPosition).getRejectReason();
                        String netPath = mCameraBeanLists.get(clickPosition).getPhotoNetPath();
                        String localPath = cameraBean.getPhotoLocalPath();
                        String photoLabelLocalFullUrl = cameraBean.getPhotoLabelLocalFullUrl();
                        String photoLabelFullUrl = cameraBean.getPhotoLabelFullUrl();
                        // Source order: network label image, local label image, network photo,
                        // local photo. The first one that is non-empty and passes
                        // CheckImageUtils.checkImage is shown. When none passes, the layout stays
                        // hidden.
                        if (!TextUtils.isEmpty(photoLabelFullUrl) && CheckImageUtils.checkImage(photoLabelFullUrl)) {
                            camera_see_big_img_layout.setVisibility(View.VISIBLE);
                            camera_see_big_img_pv.setImageString(photoLabelFullUrl);
                        } else if (!TextUtils.isEmpty(photoLabelLocalFullUrl) && CheckImageUtils.checkImage(photoLabelLocalFullUrl)) {
                            camera_see_big_img_layout.setVisibility(View.VISIBLE);
                            camera_see_big_img_pv.setImageString(photoLabelLocalFullUrl);
                        } else if (!TextUtils.isEmpty(netPath) && CheckImageUtils.checkImage(netPath)) {
                            camera_see_big_img_layout.setVisibility(View.VISIBLE);
                            camera_see_big_img_pv.setImageString(netPath);
                        } else if (!TextUtils.isEmpty(localPath) && CheckImageUtils.checkImage(localPath)) {
                            camera_see_big_img_layout.setVisibility(View.VISIBLE);
                            camera_see_big_img_pv.setImageString(localPath);
                        }

                        // A rejected slot hides the image again so the user lands on the live
                        // camera ready to reshoot.
                        if (rejectReason != null && !rejectReason.equals("")) {
                            camera_see_big_img_layout.setVisibility(View.GONE);
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*拍照完成后更新当前照片*/
    private void cameraCallBack(String imagePath) {
        int selectposition;
        switch (mStatusType) {
            case 31006:
                selectposition = mCameraBaseAdapter.getSelectHeightLight();
                if (mCameraBeanLists.get(selectposition).rejecttype == 2 || (mCameraBeanLists.get(selectposition).getRejectReason() != null
                        && !mCameraBeanLists.get(selectposition).getRejectReason().equals(""))) {
                    //如果有驳回原因，重拍
                    int position = mCameraBaseAdapter.getSelectHeightLight();
                    if (mCameraBeanLists.get(position).defectitems != null && mCameraBeanLists.get(position).defectitems.size() > 0) {
                        for (DefectItemsBaseBean defectItem : mCameraBeanLists.get(position).defectitems) {
                            defectItem.setCheck(false);
                        }
                    }
                    updateBasicCameraBean(imagePath);
                }
                break;
            case 31007:
                selectposition = mCameraBaseAdapter.getSelectHeightLight();
                if (mCameraBeanLists.get(selectposition).rejecttype == 2) {
                    updateBasicCameraBean(imagePath);
                }
                break;
            case 31008:
                break;
            default:
                updateBasicCameraBean(imagePath);
                break;
        }
    }

    /**
     * Puts the new file into the selected slot and clears every network, label and small-image URL
     * so only the new local photo is left. It then rebuilds the defect choices and, on the UI
     * thread, reselects the slot, shows the photo and opens the defect panel. sendEditStatus tells
     * the parent screen about the change before the slot is modified.
     */
    private void updateBasicCameraBean(final String filepath) {
        try {
            if (mCameraBaseAdapter != null) {
                final int selectposition = mCameraBaseAdapter.getSelectHeightLight();
                if (mCameraBeanLists != null && mCameraBeanLists.size() > 0) {
                    if (mCameraBeanLists.size() > selectposition) {
                        sendEditStatus();
                        mCameraBeanLists.get(selectposition).setPhotoLocalPath(filepath);
                        mCameraBeanLists.get(selectposition).setSignPhotoPath("");
                        mCameraBeanLists.get(selectposition).setPhotoNetPath("");
                        mCameraBeanLists.get(selectposition).setPhotoNetHalfPath("");
                        mCameraBeanLists.get(selectposition).setSmallPhotoPath("");
                        mCameraBeanLists.get(selectposition).setPhotoLabelFullUrl("");
                        mCameraBeanLists.get(selectposition).setPhotoLabelSmallUrl("");
                        mCameraBeanLists.get(selectposition).setPhotoLabelLocalFullUrl("");
                        mCameraBeanLists.get(selectposition).setPhotoLabelLocalSmallUrl("");

                        // Other flags get a fresh unchecked copy of the defect template. Flag
                        // 31016 has no template (its launcher passes none), so it resets the
                        // slot's existing list in place.
                        if (mCameraFlag != 31016) {
                            mCameraBeanLists.get(selectposition).setRingCarDefectItemList(newDefectList());
                        } else {
                            newWaterDefectList(mCameraBeanLists.get(selectposition).getRingCarDefectItemList());
                        }

                        // runOnUiThread runs the block at once on the main thread and otherwise
                        // queues it, so the list and panel updates happen on the main thread
                        // whatever thread calls this method.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mCameraBaseAdapter.setSelectHeightLight(selectposition);
                                camera_impl_image_lv.smoothScrollToPosition(selectposition);
                                showBigpic(filepath);
                                newShowDefectAndMark(selectposition);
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
     * 显示大图片
     */
    private void showBigpic(String filePath) {
        camera_see_big_img_layout.setVisibility(View.VISIBLE);
        camera_see_big_img_pv.setImageString(filePath);
    }

    /**
     * Sends the whole photo list on RxBus2 together with the answer, question and point positions
     * of the first slot, plus clickPosition and reportCode, so the receiver can place the photos.
     * An empty list makes get(0) throw.
     */
    private void rxJavaSendCameraInfo(boolean isNeedCompress) {
        RxBusCameraEvent event = new RxBusCameraEvent(mCameraFlag, mCameraBeanLists, isNeedCompress, reportCode);
        HashMap<String, Object> mMap = new HashMap<>();
        mMap.put("pointPosition", mCameraBeanLists.get(0).pointposition);
        mMap.put("itemPosition", mCameraBeanLists.get(0).questionposition);
        mMap.put("answersPosition", mCameraBeanLists.get(0).answerposition);
        mMap.put("clickPosition", clickPosition);
        mMap.put("reportCode", reportCode);
        event.setAttrs(mMap);
        RxBus2.get().post(event);
    }

    /**
     * Receives an album pick. It acts only when the id is 31005, the list is not empty, and the
     * report code equals this screen's. It then does the same slot replacement as
     * updateBasicCameraBean, using the first bean's local path, and also refreshes the thumbnail
     * list.
     */
    @Subscribe
    public void onRxBusCameraEvent(RxBusCameraEvent mReshootEventt) {
        if (mReshootEventt != null) {
            if (mReshootEventt.getId() != null && mReshootEventt.getId() == 31005) {
                String mReportCode = mReshootEventt.getReportCode();
                final List<CameraBean> mAlbumBeanList = mReshootEventt.getCameraBeanList();
                if (mAlbumBeanList != null && mAlbumBeanList.size() > 0) {
                    if (!TextUtils.isEmpty(mReportCode)) {
                        if (mReportCode.equals(reportCode)) {
                            if (mCameraBaseAdapter != null) {
                                final int selectposition = mCameraBaseAdapter.getSelectHeightLight();
                                if (mCameraBeanLists != null && mCameraBeanLists.size() > selectposition) {
                                    sendEditStatus();
                                    mCameraBeanLists.get(selectposition).getPhotoOnlyCode();
                                    mCameraBeanLists.get(selectposition).setPhotoLocalPath(mAlbumBeanList.get(0).getPhotoLocalPath());
                                    mCameraBeanLists.get(selectposition).setSignPhotoPath("");
                                    mCameraBeanLists.get(selectposition).setPhotoNetPath("");
                                    mCameraBeanLists.get(selectposition).setPhotoNetHalfPath("");
                                    mCameraBeanLists.get(selectposition).setSmallPhotoPath("");
                                    mCameraBeanLists.get(selectposition).setPhotoLabelFullUrl("");
                                    mCameraBeanLists.get(selectposition).setPhotoLabelSmallUrl("");
                                    mCameraBeanLists.get(selectposition).setPhotoLabelLocalFullUrl("");
                                    mCameraBeanLists.get(selectposition).setPhotoLabelLocalSmallUrl("");
                                    if (mCameraFlag != 31016) {
                                        mCameraBeanLists.get(selectposition).setRingCarDefectItemList(newDefectList());
                                    } else {
                                        newWaterDefectList(mCameraBeanLists.get(selectposition).getRingCarDefectItemList());
                                    }

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mCameraBaseAdapter.setSelectHeightLight(selectposition);
                                            camera_impl_image_lv.smoothScrollToPosition(selectposition);
                                            showBigpic(mAlbumBeanList.get(0).getPhotoLocalPath());
                                            newShowDefectAndMark(selectposition);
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
    }

    /*选择参考图片*/
    @Subscribe
    public void onRxBus(RxBusLicenceEvent modelBeanRxBusLicenceEvent) {
        if (modelBeanRxBusLicenceEvent != null) {
            if (modelBeanRxBusLicenceEvent.getId() != null && modelBeanRxBusLicenceEvent.getId() == 31042) {
                String car_brand_res_id = modelBeanRxBusLicenceEvent.getModelBean().getBrandId();
                String car_serial_id = modelBeanRxBusLicenceEvent.getModelBean().getNewSeriesId();
                String car_model_id = modelBeanRxBusLicenceEvent.getModelBean().getCarModelId();

                Bundle xBundle = new Bundle();
                xBundle.putString("areaCode", "");//地区code为空传值
                xBundle.putString("checkItemCode", checkItemCode);
                xBundle.putString("reportCode", reportCode);//查勘报告检测码
                xBundle.putString("brandCode", car_brand_res_id);
                xBundle.putString("seriesCode", car_serial_id);
                xBundle.putString("modelCode", car_model_id);
                xBundle.putString("brandName", modelBeanRxBusLicenceEvent.getModelBean().getBrandName());
                xBundle.putString("seriesName", modelBeanRxBusLicenceEvent.getModelBean().getNewSeriesName());
                xBundle.putString("modelName", modelBeanRxBusLicenceEvent.getModelBean().getModelName());
                IntentUtil.aRouterIntent(FreeCheckCameraActivity.this, "/cloudcheck/reference_gallery", xBundle);
            }
        }
    }

    /***
     *
     * 初始化新增缺陷列表数据
     *
     */
    private ArrayList<DefectItemsBaseBean> newDefectList() {
        ArrayList<DefectItemsBaseBean> defectItemsList = new ArrayList<>();
        try {
            defectItemsList = new ArrayList<>();
            for (int i = 0; i < mdefectItemsBeans.size(); i++) {
                DefectItemsBaseBean defectItem = new DefectItemsBaseBean();
                defectItem.setDefectValueCode(mdefectItemsBeans.get(i).getDefectValueCode());
                defectItem.setDefectValueName(mdefectItemsBeans.get(i).getDefectValueName());
                defectItem.setPhotoLimit(mdefectItemsBeans.get(i).getPhotoLimit());
                defectItem.setSort(mdefectItemsBeans.get(i).getSort());
                defectItem.setCheck(false);
                defectItem.marked = false;
                defectItem.leftRatio = -1;
                defectItem.topRatio = -1;
                defectItem.setDefectLabelFlag(mdefectItemsBeans.get(i).getDefectLabelFlag());
                defectItem.setParentDefectValueCode(mdefectItemsBeans.get(i).getParentDefectValueCode());
                defectItem.setMeasureDimension(mdefectItemsBeans.get(i).getMeasureDimension());
                defectItem.setSizeType(mdefectItemsBeans.get(i).getSizeType());
                defectItem.setMeasuredValue("");
                defectItemsList.add(defectItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defectItemsList;
    }

    /***
     *
     * 重置缺陷列表的选中与标注
     *
     */
    private void newWaterDefectList(ArrayList<DefectItemsBaseBean> water_defectItemsBeans) {
        try {
            for (int i = 0; i < water_defectItemsBeans.size(); i++) {
                water_defectItemsBeans.get(i).setCheck(false);
                water_defectItemsBeans.get(i).marked = false;
                water_defectItemsBeans.get(i).leftRatio = -1;
                water_defectItemsBeans.get(i).topRatio = -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 新增缺陷UI文字展示
     */
    private void newShowDefectAndMark(int selectposition) {
        try {
            /*提交事件*/
            ring_car_mark_defect_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        sendEditStatus();
                        // Submitting with nothing checked only shows a toast, and the panel stays
                        // open.
                        Integer isCheckedNumber = isCheckedNumber(mCameraBeanLists.get(selectposition).getRingCarDefectItemList());
                        if (isCheckedNumber == 0) {//没有选择缺陷值
                            RingCarBlackToastUtils.showRightPadding(activity, "请选择缺陷值", 0);
                        } else {//选择完缺陷值 确定完成
                            // When any label is placed, the full-size layout, including the labels
                            // drawn on it, is drawn into a bitmap of the same size and saved as a
                            // timestamped JPEG. The path becomes the slot's local label image only
                            // when the file exists afterwards.
                            if (isMarked(mCameraBeanLists.get(selectposition).getRingCarDefectItemList())) {//有标记保存照片
                                Bitmap bitmap = Bitmap.createBitmap(camera_see_big_img_layout.getWidth(), camera_see_big_img_layout.getHeight(), Bitmap.Config.ARGB_8888);
                                Canvas canvas = new Canvas(bitmap);
                                camera_see_big_img_layout.draw(canvas);
                                String saveDirPath = PathManagerBase.SDCARD_MARK_DEFECT_PHOTO_PATH;
                                File saveDir = new File(saveDirPath);
                                if (!saveDir.exists()) {
                                    saveDir.mkdirs();
                                }
                                String mFilePath = saveDir + "/" + System.currentTimeMillis() + ".jpg";
                                BitmapUtils.saveBitmapToSDCard(bitmap, mFilePath);
                                if (new File(mFilePath).exists()) {
                                    mCameraBeanLists.get(mCameraBaseAdapter.getSelectHeightLight()).setPhotoLabelLocalFullUrl(mFilePath);
                                }
                            }
                            // Disabled defects are cleared on submit because the user has just
                            // chosen again. This lets the close checks pass for this slot.
                            mCameraBeanLists.get(selectposition).getUnEnableDefectItems().clear();
                            resetData(selectposition);
                            // Status 31006 stays on the same slot and only refreshes thumbnails.
                            // Statuses 31007 and 31008 do neither. Other statuses move to the next
                            // slot through gotonextposition.
                            if (mStatusType == 31006) {
                                mCameraBaseAdapter.updateListView(mCameraBeanLists);
                            } else if (mStatusType != 31007 && mStatusType != 31008) {
                                gotonextposition(mCameraBaseAdapter.getSelectHeightLight());
                            }
                            hideDefectAndMarkUi();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            /*缺陷添加弹窗 右上角关闭点击事件*/
            ring_car_mark_defect_dialog_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
                                DefectItemsBaseBean defectItemsBaseBean = mCameraBeanLists.get(mCameraBaseAdapter.getSelectHeightLight()).getRingCarDefectItemList().get(i);
                                for (int q = 0; q < oldDefectItemList.size(); q++) {
                                    if (oldDefectItemList.get(q).getDefectValueCode().equals(defectItemsBaseBean.getDefectValueCode())) {
                                        defectItemsBaseBean.setCheck(true);
                                        defectItemsBaseBean.marked = oldDefectItemList.get(q).marked;
                                        defectItemsBaseBean.leftRatio = oldDefectItemList.get(q).leftRatio;
                                        defectItemsBaseBean.topRatio = oldDefectItemList.get(q).topRatio;
                                        defectItemsBaseBean.setMeasuredValue(oldDefectItemList.get(q).getMeasuredValue());
                                        defectItemsBaseBean.setDefectValueName(oldDefectItemList.get(q).getDefectValueName());
                                    }
                                }
                            }
                        }
                        resetData(selectposition);
                        if (mStatusType != 31006 && mStatusType != 31007
                                && mStatusType != 31008) {
                            gotonextposition(mCameraBaseAdapter.getSelectHeightLight());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            ring_car_mark_defect_reset_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetMarkDefect(mCameraBaseAdapter.getSelectHeightLight());
                }
            });

            CameraBean cameraBean = mCameraBeanLists.get(selectposition);
            String localPath = cameraBean.getPhotoLocalPath();
            String netPath = cameraBean.getPhotoNetPath();
            String path = null;
            // The network photo comes before the local one. If neither passes checkImage, path
            // stays null and is still passed to setImageString.
            if (!TextUtils.isEmpty(netPath) && CheckImageUtils.checkImage(netPath)) {
                path = netPath;
            } else {
                if (!TextUtils.isEmpty(localPath) && CheckImageUtils.checkImage(localPath)) {
                    path = localPath;
                }
            }
            camera_see_big_img_pv.setImageString(path);
            camera_see_big_img_layout.setVisibility(View.VISIBLE);
            ring_car_mark_defect_label_container.setVisibility(View.VISIBLE);
            ring_car_big_img_defect_layout.setVisibility(View.GONE);
            ring_car_mark_defect_layout.setVisibility(View.VISIBLE);
            camera_impl_image_layout.setVisibility(View.INVISIBLE);
            camera_impl_take_photo_layout.setVisibility(View.INVISIBLE);
            /*新增缺陷列表展示*/
            ArrayList<DefectItemsBaseBean> defectItemList = mCameraBeanLists.get(selectposition).getRingCarDefectItemList();
            ArrayList<DefectItemsBaseBean> defectList = new ArrayList<>();
            ArrayList<DefectItemsBaseBean> sizeTypeList = new ArrayList<>();
            // Items with sizeType "3" need a measurement and go to the second list with its own
            // adapter. All other items are plain toggle chips.
            for (int i = 0; i < defectItemList.size(); i++) {
                DefectItemsBaseBean defectItemsBaseBean = defectItemList.get(i);
                if ("3".equals(defectItemsBaseBean.getSizeType())) {
                    sizeTypeList.add(defectItemsBaseBean);
                } else {
                    defectList.add(defectItemsBaseBean);
                }
            }
            defectAndMarkAdapter = new RingCarAddDefectAdapter(R.layout.ring_car_add_defect_adapter_item, defectList);
            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
            //方向 主轴为水平方向，起点在左端。
            layoutManager.setFlexDirection(FlexDirection.ROW);
            //按正常方向换行
            layoutManager.setFlexWrap(FlexWrap.WRAP);
            //定义各项在侧轴方向的如何对齐
            layoutManager.setAlignItems(AlignItems.CENTER);
            //定义各项在主轴方向的如何对齐
            layoutManager.setJustifyContent(JustifyContent.FLEX_START);
            ring_car_mark_defect_list.setLayoutManager(layoutManager);
            ring_car_mark_defect_list.setAdapter(defectAndMarkAdapter);
            if (sizeTypeList.size() > 0) {
                ring_car_mark_defect_measure_layout.setVisibility(View.VISIBLE);
                defectMeasureAdapter = new RingCarAddDefectMeasureAdapter(R.layout.ring_car_add_defect_adapter_item_size, sizeTypeList);
                FlexboxLayoutManager layoutManager2 = new FlexboxLayoutManager(this);
                //方向 主轴为水平方向，起点在左端。
                layoutManager2.setFlexDirection(FlexDirection.ROW);
                //按正常方向换行
                layoutManager2.setFlexWrap(FlexWrap.WRAP);
                //定义各项在侧轴方向的如何对齐
                layoutManager2.setAlignItems(AlignItems.CENTER);
                //定义各项在主轴方向的如何对齐
                layoutManager2.setJustifyContent(JustifyContent.FLEX_START);
                ring_car_mark_defect_measure_list.setLayoutManager(layoutManager2);
                ring_car_mark_defect_measure_list.setAdapter(defectMeasureAdapter);
            } else {
                ring_car_mark_defect_measure_layout.setVisibility(View.GONE);
            }
            /*停用*/
            ArrayList<DefectItemsBaseBean> unEnableDefectItems = mCameraBeanLists.get(selectposition).getUnEnableDefectItems();
            if (unEnableDefectItems != null && unEnableDefectItems.size() > 0) {
                ring_car_add_defect_unEnable.setVisibility(View.VISIBLE);
                // Joins the disabled names with "、" and removes the last separator. Example: names
                // A and B give "A、B、", which becomes "A、B", followed by the disabled-notice text.
                StringBuilder stringBuilder = new StringBuilder();
                for (int a = 0; a < unEnableDefectItems.size(); a++) {
                    stringBuilder.append(unEnableDefectItems.get(a).getDefectValueName()).append("、");
                }
                String text = "";
                String str2 = stringBuilder.toString();
                if (str2.endsWith("、")) {
                    text = stringBuilder.substring(0, stringBuilder.length() - 1);

                }
                ring_car_add_defect_unEnable_text.setText(text + "已被停用，请重新添加");
            } else {
                ring_car_add_defect_unEnable.setVisibility(View.GONE);
            }

            // The submit button is lit and the reset control shown only when at least one defect
            // is checked. changeDefectAndMarkUi applies the same rule after each change.
            if (isChecked(mCameraBeanLists.get(selectposition).getRingCarDefectItemList())) {
                ring_car_mark_defect_submit.setBackgroundResource(R.drawable.ring_car_camera_submit_light);
                ring_car_mark_defect_submit_text.setTextColor(Color.parseColor("#FFFFFF"));
                ring_car_mark_defect_reset_layout.setVisibility(View.VISIBLE);
            } else {
                ring_car_mark_defect_submit.setBackgroundResource(R.drawable.ring_car_camera_submit_dark);
                ring_car_mark_defect_submit_text.setTextColor(Color.parseColor("#5E5E66"));
                ring_car_mark_defect_reset_layout.setVisibility(View.GONE);
            }
            // Copies only the checked items: check, name, code, limit, mark, ratios and measured
            // value. These are new objects, so later changes in the panel do not change the copy.
            oldDefectItemList.clear();
            for (int i = 0; i < mCameraBeanLists.get(selectposition).getRingCarDefectItemList().size(); i++) {
                DefectItemsBaseBean defectItemsBaseBean = new DefectItemsBaseBean();
                if (mCameraBeanLists.get(selectposition).getRingCarDefectItemList().get(i).isCheck()) {
                    defectItemsBaseBean.setCheck(mCameraBeanLists.get(selectposition).getRingCarDefectItemList().get(i).isCheck());
                    defectItemsBaseBean.setDefectValueName(mCameraBeanLists.get(selectposition).getRingCarDefectItemList().get(i).getDefectValueName());
                    defectItemsBaseBean.setDefectValueCode(mCameraBeanLists.get(selectposition).getRingCarDefectItemList().get(i).getDefectValueCode());
                    defectItemsBaseBean.setPhotoLimit(mCameraBeanLists.get(selectposition).getRingCarDefectItemList().get(i).getPhotoLimit());
                    defectItemsBaseBean.marked = mCameraBeanLists.get(selectposition).getRingCarDefectItemList().get(i).marked;
                    defectItemsBaseBean.leftRatio = mCameraBeanLists.get(selectposition).getRingCarDefectItemList().get(i).leftRatio;
                    defectItemsBaseBean.topRatio = mCameraBeanLists.get(selectposition).getRingCarDefectItemList().get(i).topRatio;
                    defectItemsBaseBean.setMeasuredValue(mCameraBeanLists.get(selectposition).getRingCarDefectItemList().get(i).getMeasuredValue());
                    oldDefectItemList.add(defectItemsBaseBean);
                }
            }

            draggableAdapter = new Draggable.DraggableAdapter() {
                @Override
                public int getCount() {
                    int size = 0;
                    if (mCameraBeanLists.get(selectposition).getRingCarDefectItemList() != null) {
                        List<DefectItemsBaseBean> tempList = new ArrayList<>();
                        for (DefectItemsBaseBean tempDefect : mCameraBeanLists.get(selectposition).getRingCarDefectItemList()) {
                            if (tempDefect.isCheck() && tempDefect.marked) {
                                tempList.add(tempDefect);
                            }
                        }
                        size = tempList.size();
                    }
                    return size;
                }

                @Override
                public View convertView(ViewGroup parent, int position) {
                    // Builds the same filtered list again so that position points to the same item
                    // getCount counted. Example: checked-and-marked items at list indexes 1 and 4
                    // become positions 0 and 1.
                    List<DefectItemsBaseBean> tempList = new ArrayList<>();
                    for (DefectItemsBaseBean tempDefect : mCameraBeanLists.get(selectposition).getRingCarDefectItemList()) {
                        if (tempDefect.isCheck() && tempDefect.marked) {
                            tempList.add(tempDefect);
                        }
                    }
                    final DefectItemsBaseBean defectItemsBaseBean = tempList.get(position);

                    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);

                    DraggableChildView view = new DraggableChildView(parent.getContext());
                    view.setLayoutParams(lp);
                    view.with(defectItemsBaseBean);
                    // With config 1, labels follow the check state automatically, so their delete
                    // control is hidden. Otherwise each chip can be removed on its own.
                    if (defectLabelConfig == 1) {
                        view.delIsShow(false);
                    } else {
                        view.delIsShow(true);
                    }
                    view.setOnRemovedListener(removedItem -> {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("appCode", CypAppUtils.getAppCode());
                        SocialdDetectionPoints.uploadLogWithTypeId(FreeCheckCameraActivity.this, "CHECK_QUEXIANBIAOJI_DELETE", map);
                        // Removing a label only clears marked; the defect stays checked. tempList
                        // is a list local to this call, so removing from it does not change the
                        // slot's list.
                        removedItem.marked = false;
                        tempList.remove(position);

                        ring_car_mark_defect_label_container.notifyDataChanged();
                        if (defectAndMarkAdapter != null) {
                            defectAndMarkAdapter.notifyDataSetChanged();
                        }
                        if (defectMeasureAdapter != null) {
                            defectMeasureAdapter.notifyDataSetChanged();
                        }
                        if (isChecked(mCameraBeanLists.get(selectposition).getRingCarDefectItemList())) {
                            ring_car_mark_defect_submit.setBackgroundResource(R.drawable.ring_car_camera_submit_light);
                            ring_car_mark_defect_submit_text.setTextColor(Color.parseColor("#FFFFFF"));
                            ring_car_mark_defect_reset_layout.setVisibility(View.VISIBLE);
                        } else {
                            ring_car_mark_defect_submit.setBackgroundResource(R.drawable.ring_car_camera_submit_dark);
                            ring_car_mark_defect_submit_text.setTextColor(Color.parseColor("#5E5E66"));
                            ring_car_mark_defect_reset_layout.setVisibility(View.GONE);
                        }
                    });

                    return view;
                }
            };
            ring_car_mark_defect_label_container.setAdapter(draggableAdapter);
            ring_car_mark_defect_label_container.notifyDataChanged();

            defectAndMarkAdapter.setAddDefectItemOnClickListener(new RingCarAddDefectAdapter.RingCarAddDefectAdapterOnClickListener() {
                @Override
                public void onClickSelected(TextView view, DefectItemsBaseBean defectItemsBaseBean, int position) {
                    if (defectItemsBaseBean.isCheck()) {
                        //取消选中之后重置是否标注
                        defectItemsBaseBean.setCheck(false);
                        defectItemsBaseBean.marked = false;
                        defectItemsBaseBean.leftRatio = -1;
                        defectItemsBaseBean.topRatio = -1;
                        view.setTextColor(Color.parseColor("#FFFFFF"));
                        view.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        view.setBackgroundResource(R.drawable.ring_car_camera_add_defect_dark);
                    } else {
                        // The limit test runs before the V100 clearing. Example: with three others
                        // checked, tapping V100 shows the limit toast even though checking it
                        // would have cleared them.
                        if (isCheckedNumber(mCameraBeanLists.get(selectposition).getRingCarDefectItemList()) == 3) {
                            RingCarBlackToastUtils.showRightPadding(activity, "最多只能关联3个缺陷值", 0);
                        } else {

                            if ("V100".equals(defectItemsBaseBean.getDefectValueCode())) {
                                cancelCheckWaterDefect();
                            } else {
                                cancelCheckWaterNormal();
                            }
                            defectItemsBaseBean.setCheck(true);
                            view.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                            if (defectLabelConfig == 1) {
                                if (!"V100".equals(defectItemsBaseBean.getDefectValueCode())) {
                                    defectItemsBaseBean.marked = true;
                                    view.setTextColor(Color.parseColor("#FF571A"));
                                    view.setBackgroundResource(R.drawable.ring_car_camera_add_defect_and_mark_light);
                                } else {
                                    defectItemsBaseBean.marked = false;
                                    view.setTextColor(Color.parseColor("#FF6026"));
                                    view.setBackgroundResource(R.drawable.ring_car_camera_add_defect_light);
                                }
                            } else {
                                defectItemsBaseBean.marked = false;
                                view.setTextColor(Color.parseColor("#FF6026"));
                                view.setBackgroundResource(R.drawable.ring_car_camera_add_defect_light);
                            }
                        }
                    }
                    defectAndMarkAdapter.notifyDataSetChanged();
                    ring_car_mark_defect_label_container.notifyDataChanged();
                    changeDefectAndMarkUi(selectposition);
                }
            });
            defectAndMarkAdapter.setAddDefectItemOnLongClickListener(new RingCarAddDefectAdapter.RingCarAddDefectAdapterOnLongClickListener() {
                @Override
                public void onLongClickSelected(TextView view, DefectItemsBaseBean defectItemsBaseBean, int position) {
                    // Long press works only with config 2 and on a chip without a label. Three
                    // checks refuse a new defect. V100 is checked without a label and shown in the
                    // water style; any other value is checked and labelled in bold.
                    if (defectLabelConfig == 2 && !defectItemsBaseBean.marked) {
                        if (!defectItemsBaseBean.isCheck()) {
                            if (isCheckedNumber(mCameraBeanLists.get(selectposition).getRingCarDefectItemList()) == 3) {
                                RingCarBlackToastUtils.showRightPadding(activity, "最多只能关联3个缺陷值", 0);
                                return;
                            }
                        }

                        if ("V100".equals(defectItemsBaseBean.getDefectValueCode())) {
                            cancelCheckWaterDefect();
                            defectItemsBaseBean.setCheck(true);
                            view.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                            view.setTextColor(Color.parseColor("#3480F2"));
                            view.setBackgroundResource(R.drawable.ring_car_camera_add_defect_light_water);
                            defectAndMarkAdapter.notifyDataSetChanged();
                            ring_car_mark_defect_label_container.notifyDataChanged();
                            changeDefectAndMarkUi(selectposition);
                        } else {
                            cancelCheckWaterNormal();
                            defectItemsBaseBean.setCheck(true);
                            defectItemsBaseBean.marked = true;
                            view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            view.setTextColor(Color.parseColor("#FF571A"));
                            view.setBackgroundResource(R.drawable.ring_car_camera_add_defect_and_mark_light);
                            defectAndMarkAdapter.notifyDataSetChanged();
                            ring_car_mark_defect_label_container.notifyDataChanged();
                            changeDefectAndMarkUi(selectposition);
                        }
                    }
                }
            });
            if (defectMeasureAdapter != null) {
                // The edit action opens the measurement editor for the item, keeping its current
                // label state. It is refused for an unchecked item once three are checked.
                defectMeasureAdapter.setRingCarAddDefectMeasureAdapterReviseListener(new RingCarAddDefectMeasureAdapter.RingCarAddDefectMeasureAdapterReviseListener() {
                    @Override
                    public void onReviseClick(DefectItemsBaseBean defectItemsBaseBean, int position) {
                        if (!defectItemsBaseBean.isCheck()) {
                            if (isCheckedNumber(mCameraBeanLists.get(selectposition).getRingCarDefectItemList()) == 3) {
                                RingCarBlackToastUtils.showRightPadding(activity, "最多只能关联3个缺陷值", 0);
                                return;
                            }
                        }
                        ring_car_measure_edit_layout.setVisibility(View.VISIBLE);
                        changeMeasureEditUi(defectItemsBaseBean, defectItemsBaseBean.marked, selectposition);
                    }
                });
                defectMeasureAdapter.setAddDefectItemOnClickListener(new RingCarAddDefectMeasureAdapter.RingCarAddDefectMeasureAdapterOnClickListener() {
                    @Override
                    public void onClickSelected(TextView view, DefectItemsBaseBean defectItemsBaseBean, int position) {
                        if (defectItemsBaseBean.isCheck()) {
                            //取消选中之后重置是否标注
                            defectItemsBaseBean.setCheck(false);
                            defectItemsBaseBean.marked = false;
                            defectItemsBaseBean.leftRatio = -1;
                            defectItemsBaseBean.topRatio = -1;
                            view.setTextColor(Color.parseColor("#FFFFFF"));
                            view.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                            if ("RP007".equals(defectItemsBaseBean.getDefectType())) {
                                view.setBackgroundResource(R.drawable.ring_car_camera_add_defect_dark_water);
                            } else {
                                view.setBackgroundResource(R.drawable.ring_car_camera_add_defect_dark);
                            }
                        } else {
                            if (isCheckedNumber(mCameraBeanLists.get(selectposition).getRingCarDefectItemList()) == 3) {
                                RingCarBlackToastUtils.showRightPadding(activity, "最多只能关联3个缺陷值", 0);
                            } else {
                                if (TextUtils.isEmpty(defectItemsBaseBean.getMeasuredValue())) {
                                    ring_car_measure_edit_layout.setVisibility(View.VISIBLE);
                                    changeMeasureEditUi(defectItemsBaseBean, false, selectposition);
                                } else {
                                    defectItemsBaseBean.setCheck(true);
                                    if (defectLabelConfig == 1) {
                                        if (!"V100".equals(defectItemsBaseBean.getDefectValueCode())) {
                                            defectItemsBaseBean.marked = true;
                                            view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                            view.setTextColor(Color.parseColor("#FF571A"));
                                            view.setBackgroundResource(R.drawable.ring_car_camera_add_defect_and_mark_light);
                                        } else {
                                            defectItemsBaseBean.marked = false;
                                            view.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                                            view.setTextColor(Color.parseColor("#FF6026"));
                                            view.setBackgroundResource(R.drawable.ring_car_camera_add_defect_light);
                                        }
                                    } else {
                                        defectItemsBaseBean.marked = false;
                                        view.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                                        view.setTextColor(Color.parseColor("#FF6026"));
                                        view.setBackgroundResource(R.drawable.ring_car_camera_add_defect_light);
                                    }
                                }
                            }
                        }
                        defectMeasureAdapter.notifyDataSetChanged();
                        ring_car_mark_defect_label_container.notifyDataChanged();
                        changeDefectAndMarkUi(selectposition);
                    }
                });
                defectMeasureAdapter.setAddDefectItemOnLongClickListener(new RingCarAddDefectMeasureAdapter.RingCarAddDefectMeasureAdapterOnLongClickListener() {
                    @Override
                    public void onLongClickSelected(TextView view, DefectItemsBaseBean defectItemsBaseBean, int position) {
                        if (defectLabelConfig == 2 && !defectItemsBaseBean.marked) {
                            if (!defectItemsBaseBean.isCheck()) {
                                if (isCheckedNumber(mCameraBeanLists.get(selectposition).getRingCarDefectItemList()) == 3) {
                                    RingCarBlackToastUtils.showRightPadding(activity, "最多只能关联3个缺陷值", 0);
                                    return;
                                }
                            }
                            // A separate limit on labels: even when the item could be checked, a
                            // fourth label is refused.
                            if (isMarkedNumber(mCameraBeanLists.get(selectposition).getRingCarDefectItemList()) == 3) {
                                RingCarBlackToastUtils.showRightPadding(activity, "最多只能关联3个缺陷值", 0);
                                return;
                            }
                            if (TextUtils.isEmpty(defectItemsBaseBean.getMeasuredValue())) {
                                ring_car_measure_edit_layout.setVisibility(View.VISIBLE);
                                changeMeasureEditUi(defectItemsBaseBean, true, selectposition);
                            } else {
                                defectItemsBaseBean.setCheck(true);
                                defectItemsBaseBean.marked = true;
                                view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                view.setTextColor(Color.parseColor("#FF571A"));
                                view.setBackgroundResource(R.drawable.ring_car_camera_add_defect_and_mark_light);
                            }
                            defectMeasureAdapter.notifyDataSetChanged();
                            ring_car_mark_defect_label_container.notifyDataChanged();
                            changeDefectAndMarkUi(selectposition);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the editor overlay for one measured defect. It shows a name cut from the display
     * name, the dimension text and the unit, fills in any earlier values, and connects the keypad,
     * the focus tracking, the Previous and Next field buttons and Complete. The listeners are
     * attached again on every call, so each one refers to the defectItem passed this time.
     */
    private void changeMeasureEditUi(DefectItemsBaseBean defectItem, boolean mark, int selectposition) {
        ring_car_measure_edit_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ring_car_measure_edit_layout.setVisibility(View.GONE);
            }
        });
        // Without a measured value the name is cut at the first '(' (for example "Dent(area)"
        // becomes "Dent"). With a value it is cut at the first digit through
        // substringToFirstDigit, so "Dent3cm" becomes "Dent". The Complete text is grey when empty
        // and blue when filled.
        if (TextUtils.isEmpty(defectItem.getMeasuredValue())) {
            btnComplete.setTextColor(Color.parseColor("#5E5E66"));
            String defectValueName = defectItem.getDefectValueName();
            int index = defectValueName.indexOf('(');
            if (index != -1) {
                defectName = defectItem.getDefectValueName().substring(0, index);
            } else {
                defectName = defectItem.getDefectValueName();
            }

        } else {
            btnComplete.setTextColor(Color.parseColor("#2196F3"));
            defectName = substringToFirstDigit(defectItem.getDefectValueName());
        }
        ring_car_measure_edit_defect_name.setText(defectName); //测量框UI名称
        //"1":"面积","2":"边长","3":"长度"
        if ("3".equals(defectItem.getMeasureDimension())) {
            ring_car_measure_edit_defect_dimension.setText("(测量长度)");
            ring_car_measure_edit_right_one_layout.setVisibility(View.VISIBLE);
            measure_one_edit.setText(defectItem.getMeasuredValue());
            ring_car_measure_edit_right_symbol.setVisibility(View.GONE);
            ring_car_measure_edit_right_two_layout.setVisibility(View.GONE);
            ring_car_measure_edit_right_one_unit.setText("cm");
            btnPre.setVisibility(View.GONE);
            btnNext.setVisibility(View.GONE);
            unit = "cm";
        } else if ("1".equals(defectItem.getMeasureDimension())) {
            ring_car_measure_edit_defect_dimension.setText("(测量面积)");
            ring_car_measure_edit_right_one_layout.setVisibility(View.VISIBLE);
            measure_one_edit.setText(defectItem.getMeasuredValue());
            ring_car_measure_edit_right_symbol.setVisibility(View.GONE);
            ring_car_measure_edit_right_two_layout.setVisibility(View.GONE);
            ring_car_measure_edit_right_one_unit.setText("cm²");
            btnPre.setVisibility(View.GONE);
            btnNext.setVisibility(View.GONE);
            unit = "cm²";
        } else if ("2".equals(defectItem.getMeasureDimension())) {
            ring_car_measure_edit_defect_dimension.setText("(测量边长)");
            ring_car_measure_edit_right_one_layout.setVisibility(View.VISIBLE);
            ring_car_measure_edit_right_symbol.setVisibility(View.VISIBLE);
            ring_car_measure_edit_right_two_layout.setVisibility(View.VISIBLE);
            btnPre.setVisibility(View.VISIBLE);
            btnNext.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(defectItem.getMeasuredValue())) {
                // Values for two sides are stored as "a#b". A value without '#' fills only the
                // first field.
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
        keyboardView.setOnKeyPressListener(new KeyboardView.OnKeyPressListener() {
            @Override
            public void onKeyPressed(String key) {
                // Key presses before any field has focus are ignored. Each change refreshes the
                // Complete color.
                if (activeInput == null) return;
                activeInput.append(key);
                refreshComplete(defectItem.getMeasureDimension());
            }

            @Override
            public void onDeletePressed() {
                if (activeInput == null) return;
                Editable text = activeInput.getText();
                if (text.length() > 0) {
                    text.delete(text.length() - 1, text.length());
                }
                refreshComplete(defectItem.getMeasureDimension());
            }

            // The dot key does nothing, so only whole numbers can be typed, which Integer.parseInt
            // in Complete depends on.
            @Override
            public void onDotPressed() {
            }
        });
        View.OnFocusChangeListener listener = (v, hasFocus) -> {
            if (hasFocus) {
                activeInput = (EditText) v;
            }
        };
        measure_one_edit.setOnFocusChangeListener(listener);
        measure_two_edit.setOnFocusChangeListener(listener);

        measure_one_edit.setOnClickListener(v -> v.requestFocus());
        measure_two_edit.setOnClickListener(v -> v.requestFocus());

        // Focus always starts in the first field, so a typed value goes there until the user taps
        // the second field or presses Next.
        activeInput = measure_one_edit;
        activeInput.requestFocus();

        btnPre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                measure_one_edit.requestFocus();
                measure_one_edit.setSelection(measure_one_edit.getText().toString().length());
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                measure_two_edit.requestFocus();
                measure_two_edit.setSelection(measure_two_edit.getText().toString().length());
            }
        });
        // Complete first checks that the fields for the dimension are filled. It then stores the
        // numbers and rebuilds the name. Example: dimension "2", defectName "Dent", a=3, b=4
        // stores "3#4" and the name "Dent3cm*4cm". The item is checked; it is labelled when config
        // is 1 and it is not V100, and otherwise it takes the label state passed in as mark.
        btnComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("2".equals(defectItem.getMeasureDimension())) {
                    if (TextUtils.isEmpty(measure_one_edit.getText()) || TextUtils.isEmpty(measure_two_edit.getText())) {
                        Toast.makeText(FreeCheckCameraActivity.this, "请完成所有输入", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    if (TextUtils.isEmpty(measure_one_edit.getText())) {
                        Toast.makeText(FreeCheckCameraActivity.this, "请完成输入", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                int a = Integer.parseInt(measure_one_edit.getText().toString());
                ring_car_measure_edit_layout.setVisibility(View.GONE);
                if ("2".equals(defectItem.getMeasureDimension())) {
                    int b = Integer.parseInt(measure_two_edit.getText().toString());
                    defectItem.setMeasuredValue(a + "#" + b);
                    defectItem.setDefectValueName(defectName + a + unit + "*" + b + unit);
                } else {
                    defectItem.setMeasuredValue(a + "");
                    defectItem.setDefectValueName(defectName + a + unit);
                }
                defectItem.setCheck(true);
                if (defectLabelConfig == 1 && !"V100".equals(defectItem.getDefectValueCode())) {
                    defectItem.marked = true;
                } else {
                    if (mark) {
                        defectItem.marked = true;
                    } else {
                        defectItem.marked = false;
                    }
                }
                if (defectMeasureAdapter != null) {
                    defectMeasureAdapter.notifyDataSetChanged();
                }
                ring_car_mark_defect_label_container.notifyDataChanged();
                changeDefectAndMarkUi(selectposition);
            }
        });
    }

    /**
     * Turns Complete blue only when every field the dimension needs has text, and grey otherwise.
     * Other dimension values leave the color unchanged.
     */
    private void refreshComplete(String measureDimension) {
        if ("1".equals(measureDimension) || "3".equals(measureDimension)) {
            if (!TextUtils.isEmpty(measure_one_edit.getText().toString())) {
                btnComplete.setTextColor(Color.parseColor("#2196F3"));
            } else {
                btnComplete.setTextColor(Color.parseColor("#5E5E66"));
            }
        } else if ("2".equals(measureDimension)) {
            if (!TextUtils.isEmpty(measure_one_edit.getText().toString())
                    && !TextUtils.isEmpty(measure_two_edit.getText().toString())) {
                btnComplete.setTextColor(Color.parseColor("#2196F3"));
            } else {
                btnComplete.setTextColor(Color.parseColor("#5E5E66"));
            }

        }
    }

    /**
     * Returns the text before the first digit. Example: "Dent3cm*4cm" gives "Dent". With no digit
     * the whole input comes back, and null or empty input comes back unchanged.
     */
    public static String substringToFirstDigit(String input) {
        if (input == null || input.isEmpty()) {
            return input;
        }

        for (int i = 0; i < input.length(); i++) {
            if (Character.isDigit(input.charAt(i))) {
                return input.substring(0, i);
            }
        }
        return input;
    }

    /**
     * Called when V100 is being checked. It unchecks and removes the labels of every other checked
     * defect on the selected slot so that V100 stands alone.
     */
    private void cancelCheckWaterDefect() {
        ArrayList<DefectItemsBaseBean> defectItemList = mCameraBeanLists.get(mCameraBaseAdapter.getSelectHeightLight()).getRingCarDefectItemList();
        for (int i = 0; i < defectItemList.size(); i++) {
            if (!"V100".equals(defectItemList.get(i).getDefectValueCode()) && defectItemList.get(i).isCheck()) {
                defectItemList.get(i).setCheck(false);
                defectItemList.get(i).marked = false;
                defectItemList.get(i).leftRatio = -1;
                defectItemList.get(i).topRatio = -1;
            }
        }
    }

    /**
     * The reverse of cancelCheckWaterDefect: it unchecks V100 when any other value is being
     * checked.
     */
    private void cancelCheckWaterNormal() {
        ArrayList<DefectItemsBaseBean> defectItemList = mCameraBeanLists.get(mCameraBaseAdapter.getSelectHeightLight()).getRingCarDefectItemList();
        for (int i = 0; i < defectItemList.size(); i++) {
            if ("V100".equals(defectItemList.get(i).getDefectValueCode()) && defectItemList.get(i).isCheck()) {
                defectItemList.get(i).setCheck(false);
                defectItemList.get(i).marked = false;
                defectItemList.get(i).leftRatio = -1;
                defectItemList.get(i).topRatio = -1;
            }
        }
    }

    /**
     * Updates the submit style and reset visibility from the check state. It does nothing when the
     * list or the slot's defect list is empty.
     */
    private void changeDefectAndMarkUi(int selectposition) {
        if (mCameraBeanLists != null && mCameraBeanLists.size() > 0) {
            if (mCameraBeanLists.get(selectposition).getRingCarDefectItemList().size() > 0) {
                if (isChecked(mCameraBeanLists.get(selectposition).getRingCarDefectItemList())) {
                    ring_car_mark_defect_submit.setBackgroundResource(R.drawable.ring_car_camera_submit_light);
                    ring_car_mark_defect_submit_text.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    ring_car_mark_defect_submit.setBackgroundResource(R.drawable.ring_car_camera_submit_dark);
                    ring_car_mark_defect_submit_text.setTextColor(Color.parseColor("#5E5E66"));
                }
                if (isChecked(mCameraBeanLists.get(selectposition).getRingCarDefectItemList())) {
                    ring_car_mark_defect_reset_layout.setVisibility(View.VISIBLE);
                } else {
                    ring_car_mark_defect_reset_layout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Closes the full-size image, the panel and the labels, and shows the thumbnail list and
     * shutter bar again.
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
     * Clears every check, label and ratio on the slot but keeps measured values and names. It then
     * redraws both chip lists and the labels.
     */
    private void resetMarkDefect(int position) {
        for (DefectItemsBaseBean defectItemsBaseBean : mCameraBeanLists.get(position).getRingCarDefectItemList()) {
            defectItemsBaseBean.setCheck(false);
            defectItemsBaseBean.marked = false;
            defectItemsBaseBean.leftRatio = -1;
            defectItemsBaseBean.topRatio = -1;
        }
        changeDefectAndMarkUi(position);
        if (defectAndMarkAdapter != null) {
            defectAndMarkAdapter.notifyDataSetChanged();
        }
        if (defectMeasureAdapter != null) {
            defectMeasureAdapter.notifyDataSetChanged();
        }
        ring_car_mark_defect_label_container.notifyDataChanged();
    }

    /**
     * Cleans up measured items the user left unchecked. It removes the number from the name at the
     * first digit and clears the measured value, so an abandoned measurement does not show up
     * later. Example: an unchecked "Dent3cm" becomes "Dent" with an empty value.
     */
    private void resetData(int selectposition) {
        for (DefectItemsBaseBean defectItemsBaseBean : mCameraBeanLists.get(selectposition).getRingCarDefectItemList()) {
            if (!defectItemsBaseBean.isCheck() && "3".equals(defectItemsBaseBean.getSizeType())) {
                int count = -1;
                String defectValueName = defectItemsBaseBean.getDefectValueName();
                String regex = "\\d";
                Pattern pattern = Pattern.compile(regex);
                Matcher matcher = pattern.matcher(defectValueName);
                if (matcher.find()) {
                    count = matcher.start();
                }
                if (count != -1) {
                    defectItemsBaseBean.setDefectValueName(defectValueName.substring(0, count));
                } else {
                    defectItemsBaseBean.setDefectValueName(defectValueName);
                }
                defectItemsBaseBean.setMeasuredValue("");
            }
        }
    }

    /**
     * True as soon as one item has a label; false for an empty list.
     */
    private boolean isMarked(List<DefectItemsBaseBean> defectItemList) {
        for (int i = 0; i < defectItemList.size(); i++) {
            if (defectItemList.get(i).marked) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts the items that have a label; used for the three-label limit on long press.
     */
    private Integer isMarkedNumber(List<DefectItemsBaseBean> defectItemList) {
        Integer mark = 0;
        for (int i = 0; i < defectItemList.size(); i++) {
            if (defectItemList.get(i).marked) {
                mark++;
            }
        }
        return mark;
    }

    /**
     * True as soon as one item is checked; the close and submit tests use this.
     */
    private boolean isChecked(List<DefectItemsBaseBean> defectItemList) {
        for (int i = 0; i < defectItemList.size(); i++) {
            if (defectItemList.get(i).isCheck()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts the checked items. The chip handlers compare it with 3 to limit each photo to three
     * defect values.
     */
    private Integer isCheckedNumber(List<DefectItemsBaseBean> defectItemList) {
        Integer check = 0;
        for (int i = 0; i < defectItemList.size(); i++) {
            if (defectItemList.get(i).isCheck()) {
                check++;
            }
        }
        return check;
    }

    private boolean findOneDefectIsNormal(List<DefectItemsBaseBean> defectItemList) {
        boolean hasNormal = false;
        int checkNumber = 0;
        for (int i = 0; i < defectItemList.size(); i++) {
            if (defectItemList.get(i).isCheck()) {
                checkNumber++;
                if ("V100".equals(defectItemList.get(i).getDefectValueCode())) {
                    hasNormal = true;
                }
            }
        }
        return hasNormal && checkNumber == 1;
    }

    /**
     * Tells the parent screen that the photo data changed, choosing the FlagBase edit event that
     * matches mCameraFlag. Only flags 31004, 31111 and 31112 add the first slot's point position,
     * so for those an empty list throws. Any other flag sends nothing.
     */
    public void sendEditStatus() {
        ChildSubmitToParentEvent mReshootEvent;
        if (mCameraFlag == 31004) {
            mReshootEvent = new ChildSubmitToParentEvent(FlagBase.ACCIDENT_FINISHED_FLAG_EDIT, true);
            mReshootEvent.accentposition = mCameraBeanLists.get(0).pointposition;
            RxBus2.get().post(mReshootEvent);
        } else if (mCameraFlag == 31111) {
            mReshootEvent = new ChildSubmitToParentEvent(FlagBase.APPEARANCE_FINISHED_FLAG_EDIT, true);
            mReshootEvent.accentposition = mCameraBeanLists.get(0).pointposition;
            RxBus2.get().post(mReshootEvent);
        } else if (mCameraFlag == 31112) {
            mReshootEvent = new ChildSubmitToParentEvent(FlagBase.INTERIOR_FINISHED_FLAG_EDIT, true);
            mReshootEvent.accentposition = mCameraBeanLists.get(0).pointposition;
            RxBus2.get().post(mReshootEvent);
        } else if (mCameraFlag == 31015) {//火烧
            mReshootEvent = new ChildSubmitToParentEvent(FlagBase.FIRE_FINISHED_FLAG_EDIT, true);
            RxBus2.get().post(mReshootEvent);
        } else if (mCameraFlag == 31113) {//动力
            mReshootEvent = new ChildSubmitToParentEvent(FlagBase.POWER_FINISHED_FLAG_EDIT, true);
            RxBus2.get().post(mReshootEvent);
        } else if (mCameraFlag == 31016) {//水泡
            mReshootEvent = new ChildSubmitToParentEvent(FlagBase.SOAKWATER_FINISHED_FLAG_EDIT, true);
            RxBus2.get().post(mReshootEvent);
        }
    }

    private void sendWaterEditStatus() {
        ChildSubmitToParentEvent mReshootEvent = new ChildSubmitToParentEvent(FlagBase.SOAKWATER_FINISHED_FLAG_EDIT, true);
        RxBus2.get().post(mReshootEvent);
    }

    /**
     * Moves the selection on after a submit or cancel. When the last slot is selected and there
     * are fewer slots than photoLimit, an empty slot is added first. Example: photoLimit 5, three
     * slots, index 2 selected: a fourth slot is added and index 3 is selected. With five slots the
     * selection stays on index 4.
     */
    private void gotonextposition(final int selectposition) {
        try {
            if (mCameraBeanLists.size() == selectposition + 1) {//选中最后一张且未达上限时追加空位
                if (mCameraBeanLists.size() < photoLimit) {
                    // The new slot copies the first slot's positions and this slot's photo code,
                    // and gets rejecttype 2 so that cameraCallBack accepts a shot into it in
                    // statuses 31006 and 31007.
                    CameraBean mCameraBean = new CameraBean();
                    mCameraBean.answerposition = mCameraBeanLists.get(0).answerposition;
                    mCameraBean.questionposition = mCameraBeanLists.get(0).questionposition;
                    mCameraBean.pointposition = mCameraBeanLists.get(0).pointposition;
                    mCameraBean.rejecttype = 2;
                    mCameraBean.setPhotoOnlyCode(mCameraBeanLists.get(selectposition).getPhotoOnlyCode());
                    if (mCameraBeanLists != null) {
                        mCameraBeanLists.add(mCameraBean);
                    }
                }
            }
            if (mCameraBaseAdapter != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (selectposition == mCameraBeanLists.size() - 1) {//选择的是最后一张
                            mCameraBaseAdapter.setSelectHeightLight(selectposition);
                            camera_impl_image_lv.smoothScrollToPosition(selectposition);
                        } else {
                            mCameraBaseAdapter.setSelectHeightLight(selectposition + 1);
                            camera_impl_image_lv.smoothScrollToPosition(selectposition + 1);
                        }
                        mCameraBaseAdapter.updateListView(mCameraBeanLists);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void gotonextpositionInWaterdefect(final int position_) {
        if (mCameraBeanLists.size() > position_ + 1) {
            if (mCameraBaseAdapter != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCameraBaseAdapter.setSelectHeightLight(position_ + 1);
                        camera_impl_image_lv.smoothScrollToPosition(position_ + 1);
                        mCameraBaseAdapter.updateListView(mCameraBeanLists);
                    }
                });
            }
        }
    }


    /**
     * 防止快速点击
     */
    private boolean isFastMaxDrop() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 1000) {
            lastClickTime = time;
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 根据缺陷code值，统计列表中对应的照片数量
     */
    private int getphotonumFromList(int defectposition) {
        int photonum = 0;
        for (CameraBean bean : mCameraBeanLists) {
            if (bean.getPhotoDesc() != null && bean.getPhotoDesc().equals(mdefectItemsBeans.get(defectposition).getDefectValueCode())) {
                photonum++;
            }
        }
        return photonum;
    }

    /**
     * 注册home键广播
     */
    private void registerHomeKeyReceiver(Context context) {
        // Listens for ACTION_CLOSE_SYSTEM_DIALOGS through the context. onDestroy removes the same
        // receiver.
        LogComUtil.i(TAG, "registerHomeKeyReceiver");
        mHomeKeyReceiver = new HomeReceiver();
        //建立意图过滤器
        final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        //注册广播事件
        context.registerReceiver(mHomeKeyReceiver, homeFilter);
    }

    /**
     * 解注册home键广播
     */
    private void unregisterHomeKeyReceiver(Context context) {
        LogComUtil.i(TAG, "unregisterHomeKeyReceiver");
        //解注册广播事件
        if (null != mHomeKeyReceiver) {
            context.unregisterReceiver(mHomeKeyReceiver);
        }
    }

    /**
     * 广播实例
     */
    private class HomeReceiver extends BroadcastReceiver {
        private final String TAG = "HomeReceiver";
        private final String SYSTEM_DIALOG_REASON_KEY = "reason";
        private final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
        private final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
        private final String SYSTEM_DIALOG_REASON_LOCK = "lock";
        private final String SYSTEM_DIALOG_REASON_ASSIST = "assist";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogComUtil.i(TAG, "onReceive: action: " + action);
            if (TextUtils.isEmpty(action))
                return;
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                LogComUtil.i(TAG, "reason: " + reason);
                if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
                    LogComUtil.i(TAG, SYSTEM_DIALOG_REASON_HOME_KEY);
                    CommonData.isHomeKey = true;
                } else if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {
                    LogComUtil.i(TAG, "long press home key or activity switch");
                    CommonData.isHomeKey = true;
                } else if (SYSTEM_DIALOG_REASON_LOCK.equals(reason)) {
                    LogComUtil.i(TAG, SYSTEM_DIALOG_REASON_LOCK);
                } else if (SYSTEM_DIALOG_REASON_ASSIST.equals(reason)) {
                    LogComUtil.i(TAG, SYSTEM_DIALOG_REASON_ASSIST);
                    CommonData.isHomeKey = true;
                }
            }
        }
    }

    static final String[] PERMISSIONS = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Each start helper puts the same extras under the keys initCameraInfo reads and differs only
     * in mCameraFlag and typeId. This one uses flag 31004. lineshow is always 1.
     */
    public static void startFreeCheckCameraActivity(Activity mActivity,
                                                    ArrayList<CameraBean> mCameraBeanLists,
                                                    ArrayList<DefectItemsBaseBean> mdefectItemsBeans,
                                                    int type,
                                                    int clickPosition,
                                                    String defectTitle,
                                                    int photoLimit,
                                                    int defectLabelConfig,
                                                    String checkItemCode,
                                                    String reportCode
    ) {

        Intent intent = new Intent(mActivity, FreeCheckCameraActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("mCameraBeanLists", mCameraBeanLists);
        bundle.putSerializable("mdefectItemsBeans", mdefectItemsBeans);
        bundle.putInt("mType", type);
        bundle.putInt("lineshow", 1);
        bundle.putInt("mCameraFlag", 31004);
        bundle.putInt("clickPosition", clickPosition);
        bundle.putString("defectTitle", defectTitle);
        bundle.putInt("photoLimit", photoLimit);
        bundle.putInt("defectLabelConfig", defectLabelConfig);
        bundle.putString("checkItemCode", checkItemCode);
        bundle.putString("reportCode", reportCode);
        bundle.putString("typeId", "SDK_CKTK_SG_PIC");
        intent.putExtras(bundle);
        mActivity.startActivity(intent);//传值
    }

    public static void startAppearanceFreeCheckCameraActivity(Activity mActivity,
                                                              ArrayList<CameraBean> mCameraBeanLists,
                                                              ArrayList<DefectItemsBaseBean> mdefectItemsBeans,
                                                              int type,
                                                              int clickPosition,
                                                              String defectTitle,
                                                              int photoLimit,
                                                              int defectLabelConfig,
                                                              String checkItemCode,
                                                              String reportCode) {

        Intent intent = new Intent(mActivity, FreeCheckCameraActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("mCameraBeanLists", mCameraBeanLists);
        bundle.putSerializable("mdefectItemsBeans", mdefectItemsBeans);
        bundle.putInt("mType", type);
        bundle.putInt("lineshow", 1);
        bundle.putInt("mCameraFlag", 31111);
        bundle.putInt("clickPosition", clickPosition);
        bundle.putString("defectTitle", defectTitle);
        bundle.putInt("photoLimit", photoLimit);
        bundle.putInt("defectLabelConfig", defectLabelConfig);
        bundle.putString("checkItemCode", checkItemCode);
        bundle.putString("reportCode", reportCode);
        bundle.putString("typeId", "SDK_CKTK_WG_PIC");
        intent.putExtras(bundle);
        mActivity.startActivity(intent);//传值
    }

    public static void startInteriorFreeCheckCameraActivity(Activity mActivity,
                                                            ArrayList<CameraBean> mCameraBeanLists,
                                                            ArrayList<DefectItemsBaseBean> mdefectItemsBeans,
                                                            int type,
                                                            int clickPosition,
                                                            String defectTitle,
                                                            int photoLimit,
                                                            int defectLabelConfig,
                                                            String checkItemCode,
                                                            String reportCode) {

        Intent intent = new Intent(mActivity, FreeCheckCameraActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("mCameraBeanLists", mCameraBeanLists);
        bundle.putSerializable("mdefectItemsBeans", mdefectItemsBeans);
        bundle.putInt("mType", type);
        bundle.putInt("lineshow", 1);
        bundle.putInt("mCameraFlag", 31112);
        bundle.putInt("clickPosition", clickPosition);
        bundle.putString("defectTitle", defectTitle);
        bundle.putInt("photoLimit", photoLimit);
        bundle.putInt("defectLabelConfig", defectLabelConfig);
        bundle.putString("checkItemCode", checkItemCode);
        bundle.putString("reportCode", reportCode);
        bundle.putString("typeId", "SDK_CKTK_NS_PIC");
        intent.putExtras(bundle);
        mActivity.startActivity(intent);//传值
    }

    public static void startFireFreeCheckCameraActivity(Activity mActivity,
                                                        ArrayList<CameraBean> mCameraBeanLists,
                                                        ArrayList<DefectItemsBaseBean> mdefectItemsBeans,
                                                        int type,
                                                        int clickPosition,
                                                        String defectTitle,
                                                        int photoLimit,
                                                        int defectLabelConfig,
                                                        String checkItemCode,
                                                        String reportCode) {

        Intent intent = new Intent(mActivity, FreeCheckCameraActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("mCameraBeanLists", mCameraBeanLists);
        bundle.putSerializable("mdefectItemsBeans", mdefectItemsBeans);
        bundle.putInt("mType", type);
        bundle.putInt("lineshow", 1);
        bundle.putInt("mCameraFlag", 31015);
        bundle.putInt("clickPosition", clickPosition);
        bundle.putString("defectTitle", defectTitle);
        bundle.putInt("photoLimit", photoLimit);
        bundle.putInt("defectLabelConfig", defectLabelConfig);
        bundle.putString("checkItemCode", checkItemCode);
        bundle.putString("reportCode", reportCode);
        bundle.putString("typeId", "SDK_CKTK_HS_PIC");
        intent.putExtras(bundle);
        mActivity.startActivity(intent);//传值
    }

    public static void startPowerFreeCheckCameraActivity(Activity mActivity,
                                                         ArrayList<CameraBean> mCameraBeanLists,
                                                         ArrayList<DefectItemsBaseBean> mdefectItemsBeans,
                                                         int type,
                                                         int clickPosition,
                                                         String defectTitle,
                                                         int photoLimit,
                                                         int defectLabelConfig,
                                                         String checkItemCode,
                                                         String reportCode) {

        Intent intent = new Intent(mActivity, FreeCheckCameraActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("mCameraBeanLists", mCameraBeanLists);
        bundle.putSerializable("mdefectItemsBeans", mdefectItemsBeans);
        bundle.putInt("mType", type);
        bundle.putInt("lineshow", 1);
        bundle.putInt("mCameraFlag", 31113);
        bundle.putInt("clickPosition", clickPosition);
        bundle.putString("defectTitle", defectTitle);
        bundle.putInt("photoLimit", photoLimit);
        bundle.putInt("defectLabelConfig", defectLabelConfig);
        bundle.putString("checkItemCode", checkItemCode);
        bundle.putString("reportCode", reportCode);
        bundle.putString("typeId", "SDK_CKTK_DL_PIC");
        intent.putExtras(bundle);
        mActivity.startActivity(intent);//传值
    }

    /**
     * Unlike the other helpers it puts no defect template and no photoLimit, so initCameraInfo
     * uses an empty template and the limit reads as 0.
     */
    public static void startWaterFreeCheckCameraActivity(Activity mActivity,
                                                         ArrayList<CameraBean> mCameraBeanLists,
                                                         int type,
                                                         int clickPosition,
                                                         String defectTitle,
                                                         int defectLabelConfig,
                                                         String checkItemCode,
                                                         String reportCode) {

        Intent intent = new Intent(mActivity, FreeCheckCameraActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("mCameraBeanLists", mCameraBeanLists);
        bundle.putInt("mType", type);
        bundle.putInt("lineshow", 1);
        bundle.putInt("mCameraFlag", 31016);
        bundle.putInt("clickPosition", clickPosition);
        bundle.putString("defectTitle", defectTitle);
        bundle.putInt("defectLabelConfig", defectLabelConfig);
        bundle.putString("checkItemCode", checkItemCode);
        bundle.putString("reportCode", reportCode);
        bundle.putString("typeId", "SDK_CKTK_PS_PIC");
        intent.putExtras(bundle);
        mActivity.startActivity(intent);//传值
    }


    /**
     * The key is passed to the instrumentation hook first. For Back, finish() runs only when
     * checkBack allows it. Otherwise false is returned without calling super, so the activity's
     * default back handling does not run from here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean canBack = checkBack();
            if (canBack) {
                finish();
                return true;
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns true only when the screen may close. With the panel or the measurement editor open,
     * it shows an abandon dialog and returns false; choosing abandon hides both, clears the
     * checks, restores checks, labels and ratios from oldDefectItemList, and moves the selection
     * as cancel does. Otherwise it runs the same disabled and unchecked tests as the second close
     * button.
     */
    private boolean checkBack() {
        if (ring_car_mark_defect_layout.getVisibility() == View.VISIBLE || ring_car_measure_edit_layout.getVisibility() == View.VISIBLE) {
            DialogUtilsNew.ringCarDefectCloseDialog(FreeCheckCameraActivity.this, "是否放弃本次标签关联？", "", true, "放弃", "继续关联", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideDefectAndMarkUi();
                    ring_car_measure_edit_layout.setVisibility(View.GONE);
                    for (int i = 0; i < mCameraBeanLists.get(mCameraBaseAdapter.getSelectHeightLight()).getRingCarDefectItemList().size(); i++) {
                        mCameraBeanLists.get(mCameraBaseAdapter.getSelectHeightLight()).getRingCarDefectItemList().get(i).setCheck(false);
                    }
                    if (oldDefectItemList.size() > 0) {
                        for (int i = 0; i < mCameraBeanLists.get(mCameraBaseAdapter.getSelectHeightLight()).getRingCarDefectItemList().size(); i++) {
                            DefectItemsBaseBean defectItemsBaseBean = mCameraBeanLists.get(mCameraBaseAdapter.getSelectHeightLight()).getRingCarDefectItemList().get(i);
                            for (int q = 0; q < oldDefectItemList.size(); q++) {
                                if (oldDefectItemList.get(q).getDefectValueCode().equals(defectItemsBaseBean.getDefectValueCode())) {
                                    defectItemsBaseBean.setCheck(true);
                                    defectItemsBaseBean.marked = oldDefectItemList.get(q).marked;
                                    defectItemsBaseBean.leftRatio = oldDefectItemList.get(q).leftRatio;
                                    defectItemsBaseBean.topRatio = oldDefectItemList.get(q).topRatio;
                                }
                            }
                        }
                    }
                    if (mStatusType != 31006 && mStatusType != 31007
                            && mStatusType != 31008) {
                        gotonextposition(mCameraBaseAdapter.getSelectHeightLight());
                    }
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else {
            boolean showDialog = false;
            int s = 0;
            // Statuses 31006 to 31008 check every slot. Other statuses leave out a trailing empty
            // slot unless the flag is 31016. An empty list gives s = 0, so the loops are skipped
            // and closing is allowed.
            if (mStatusType == 31006 || mStatusType == 31007
                    || mStatusType == 31008) {
                s = mCameraBeanLists.size();
            } else {
                if (mCameraBeanLists.size() > 0) {
                    int all = mCameraBeanLists.size();
                    String netPath = mCameraBeanLists.get(all - 1).getPhotoLocalPath();
                    String localPath = mCameraBeanLists.get(all - 1).getPhotoNetPath();
                    if (mCameraFlag == 31016 || !TextUtils.isEmpty(netPath)
                            || !TextUtils.isEmpty(localPath)) {
                        s = mCameraBeanLists.size();
                    } else {
                        s = mCameraBeanLists.size() - 1;
                    }
                }
            }
            for (int a = 0; a < s; a++) {
                ArrayList<DefectItemsBaseBean> unEnableDefectItems = mCameraBeanLists.get(a).getUnEnableDefectItems();
                if (unEnableDefectItems != null && unEnableDefectItems.size() > 0) {
                    showDialog = true;
                    DialogUtilsNew.ringCarDefectCloseDialog(FreeCheckCameraActivity.this,
                            "无法关闭", "您还有照片关联已停用缺陷，请修改缺陷或删除照片。", false, "", "我知道了",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                    break;
                }
            }
            if (!showDialog) {
                for (int a = 0; a < s; a++) {
                    String photoItemNetPath = mCameraBeanLists.get(a).getPhotoLocalPath();
                    String photoItemLocalPath = mCameraBeanLists.get(a).getPhotoNetPath();
                    if (!TextUtils.isEmpty(photoItemNetPath) || !TextUtils.isEmpty(photoItemLocalPath)) {
                        boolean checked = isChecked(mCameraBeanLists.get(a).getRingCarDefectItemList());
                        if (!checked) {
                            showDialog = true;
                            DialogUtilsNew.ringCarDefectCloseDialog(FreeCheckCameraActivity.this,
                                    "无法关闭", "您还有照片未关联缺陷值，请关联后再关闭，或手动删除未关联照片。", false, "", "我知道了",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    }, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    });
                            break;
                        }
                    }
                }
            }
            if (!showDialog) {
                return true;
            }
        }
        return false;
    }

    /**
     * Releases the camera whenever the screen leaves the foreground; the CameraView is expected to
     * open again on resume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        camera_preview_new.close();
        LogComUtil.e("cloudCheck", " -> " + FreeCheckCameraActivity.class.getSimpleName() + "-> onPause()");
    }

    /**
     * Puts back landscape if something set portrait. When no SDK camera callback is registered, it
     * posts the current list on RxBus2 so the caller gets the photos each time the screen stops,
     * not only when it is destroyed.
     */
    @Override
    protected void onStop() {
        super.onStop();
        LogComUtil.e("cloudCheck", " -> " + FreeCheckCameraActivity.class.getSimpleName() + "-> onStop()");
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        if (CheckSDKUtils.getCameraCallBack() != null) {
            LogComUtil.i("cloudCheck", " -> RnCallBack");
        } else {
            rxJavaSendCameraInfo(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Unregisters from the bus only if registered, removes the Home-key receiver, clears the image
     * cache and the SDK photo-list callback, and destroys the CameraView before the base teardown.
     */
    @Override
    protected void onDestroy() {
        LogComUtil.e("cloudCheck", " -> " + FreeCheckCameraActivity.class.getSimpleName() + "-> onDestroy()");
        if (RxBus2.get().hasRegistered(this)) {
            RxBus2.get().unregister(this);
        }
        unregisterHomeKeyReceiver(this);
        GlideUtils.getInstance().clearCache(this);
        CheckSDKUtils.setCallBackCameraPhotoList(null);
        camera_preview_new.destroy();
        super.onDestroy();
    }


}
