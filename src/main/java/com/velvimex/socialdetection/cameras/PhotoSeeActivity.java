/*
 * Shows a list of CameraBean photos in a swipeable pager and lets the user attach a typed remark,
 * dictated text or structured defect data to the photo on screen. The list sits in a static field.
 * It is filled either from the launching intent or directly by startOtherActivity, and the
 * handlers edit the entry at the pager's current item in place. Changes go out as RxBus2 events on
 * back, delete and edit. The activity also receives defect and retake events that rewrite the
 * current entry and refresh the pager. setVpSwitch decides, page by page, which controls show,
 * based on the camera flag and status type given at launch. Speech goes through the iFlytek
 * recognizer, whose partial results are merged into the current photo's remark.
 */
package com.velvimex.socialdetection.cameras;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.basecomponents.utils.DeviceUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.R2;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.BitmapUtil;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.KeyBoardUtils;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.ThreadPoolUtils;
import com.velvimex.socialdetection.basecomponents.view.albumselect.ImageItem;
import com.velvimex.socialdetection.basecomponents.view.multiedit.MultiEditActivity;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.cameras.utils.CheckImageUtils;
import com.velvimex.socialdetection.cameras.utils.GlideUtils;
import com.velvimex.socialdetection.cameras.utils.MemoryUtils;
import com.velvimex.socialdetection.cameras.view.KeyboardView;
import com.velvimex.socialdetection.checks.adapter.PhotoPagerAdapter;
import com.velvimex.socialdetection.checks.bean.CheckGetPhotoDefectFullInfoBean;
import com.velvimex.socialdetection.checks.bean.CloudAddDefectDataBean;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.event.RxBusDefectEvent;
import com.velvimex.socialdetection.checks.fragment.CheckSearchDefectFragment;
import com.velvimex.socialdetection.checks.model.CommonModel;
import com.velvimex.socialdetection.checks.utils.JsonParser;
import com.velvimex.socialdetection.checks.utils.SoftKeyBoardUtils;
import com.velvimex.socialdetection.checks.utils.UILayoutUtils;
import com.velvimex.socialdetection.checks.view.HackyViewPager;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.iflytek.sunflower.FlowerCollector;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Stack;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Photo browser with defect tagging, remarks and voice input.
 */
@NBSInstrumented
public class PhotoSeeActivity extends BaseActivity {

    /**
     * Log tag used for the recognizer's raw results and init code.
     */
    public static final String TAG = PhotoSeeActivity.class.getSimpleName();
    /**
     * Display labels for the current photo's defect values. setAdditionalPhotoTitle rebuilds them
     * through getPhotoDefectInfo, and setUpDefectValueLayout renders them as tappable tabs. Each
     * label is added in the same order as the values in the stored DValueList, so a tab's index is
     * also the index that upDateDefectValue removes.
     */
    private List<String> mDefectVauleList;
    @BindView(R2.id.check_search_defect)
    FrameLayout check_search_defect;
    @BindView(R2.id.check_defect_container)
    LinearLayout check_defect_container;
    /**
     * Created once, on the first initViewPager call with a non-empty list. Later refreshes only
     * swap its mList and notify it, so the page-change listener is attached exactly once.
     */
    private PhotoPagerAdapter mPhotoPagerAdapter;
    /**
     * Static, so it is shared by every instance and by the static launchers. startOtherActivity
     * writes the caller's own list here before the activity exists, so in-place edits made by this
     * screen change that caller's list object. Every handler indexes it with the pager's current
     * item and assumes that index is in range.
     */
    private static List<CameraBean> mCameraBeanList = new ArrayList<>();
    /**
     * Start page read from the intent. It is used for the first page and for the check items that
     * autoShowSearch preloads, even after the user has swiped away.
     */
    private int mPhotoSeePosition;
    /**
     * Index of the page the pager last settled on. setVpSwitch and onPageScrolled set it. Toolbar
     * selection and delete use it, while most other handlers read photo_see_hvp.getCurrentItem()
     * directly.
     */
    private int currentPosition;
    @BindView(R2.id.check_photo_see_bottom_scroll)
    ScrollView check_photo_see_bottom_scroll;
    @BindView(R2.id.check_photo_seeparentlayout)
    RelativeLayout mCheckPhotoseeParentLayout;
    @BindView(R2.id.photo_see_current_page_tv)
    public TextView photo_see_current_page_tv;
    @BindView(R2.id.photo_see_unEnable_ll)
    public LinearLayout photo_see_unEnable_layout;
    @BindView(R2.id.photo_see_unEnable_tv)
    public TextView photo_see_unEnable_tv;
    @BindView(R2.id.photo_see_hvp)
    public HackyViewPager photo_see_hvp;
    @BindView(R2.id.photo_see_upload_tv)
    public TextView photo_see_upload_tv;
    @BindView(R2.id.photo_see_reject_ll)
    public LinearLayout photo_see_reject_ll;
    @BindView(R2.id.photo_see_reject_tv)
    public TextView photo_see_reject_tv;
    @BindView(R2.id.photo_see_input_ll)
    public LinearLayout photo_see_input_ll;
    @BindView(R2.id.photo_see_input_edt)
    public EditText photo_see_input_edt;
    @BindView(R2.id.photo_see_voice_iv)
    public ImageView photo_see_voice_iv;
    @BindView(R2.id.photo_see_input_content_ll)
    public LinearLayout photo_see_input_content_ll;
    @BindView(R2.id.photo_see_input_content_tv)
    public TextView photo_see_input_content_tv;
    @BindView(R2.id.photo_see_bottom_layout)
    public RelativeLayout photo_see_bottom_layout;
    @BindView(R2.id.photo_see_add_defect_btn)
    TextView photo_see_add_defect_btn;
    @BindView(R2.id.photo_see_add_defect_img_btn)
    ImageView photo_add_defect_img_btn;
    @BindView(R2.id.check_voice_normal_input_rl)
    RelativeLayout check_voice_normal_input_rl;
    @BindView(R2.id.photo_see_input_single_ll)
    public LinearLayout photo_see_input_single_ll;
    @BindView(R2.id.photo_see_edit_input_edt)
    public EditText photo_see_edit_input_edt;
    @BindView(R2.id.photo_see_input_close_iv)
    public ImageView photo_see_input_close_iv;
    @BindView(R2.id.photo_see_input_complete_iv)
    public TextView photo_see_input_complete_iv;
    @BindView(R2.id.photo_see_input_complete_btn)
    public Button photo_see_input_complete_btn;
    @BindView(R2.id.check_photo_see_after_follow_people_tv)
    TextView mFollowPeopleNextTv;
    @BindView(R2.id.keybroad_view)
    KeyboardView keyboardView;
    @BindView(R2.id.keybroadlayout)
    LinearLayout keyboardView_layout;
    @BindView(R2.id.btn_pre)
    ImageView btnPre;
    @BindView(R2.id.btn_next)
    ImageView btnNext;
    @BindView(R2.id.btn_complete)
    TextView btnComplete;
    /**
     * Built in initPhotoSee. setListener registers a callback on it, so initPhotoSee must run
     * before setListener or that call dereferences null.
     */
    private SoftKeyBoardUtils mSoftKeyBoardUtils;
    /**
     * Created in initGuide only for camera flag 31002 when the status is not 31114, or in
     * iCallBackCode. Many handlers check for null before using it, because the other flags never
     * create it.
     */
    private CheckSearchDefectFragment mCheckSearchDefectFragment;
    /**
     * Last defect catalogue returned by CommonModel.initSearchDefect through iCallBackCode.
     */
    private CheckGetPhotoDefectFullInfoBean mFullInfoBean;
    /**
     * Report the photos belong to. Retake and list-replace events whose report code is empty or
     * different are ignored, so a launch without a report code receives none of them.
     */
    private String mReportCode;
    /**
     * Value of the "mCameraFlag" extra. It chooses the retake target, whether the list comes from
     * the intent or the static field, delete availability and the per-page control layout.
     */
    private int mCameraFlag;
    /**
     * Value of the "mType" extra. It picks the branch in setVpSwitch and which event is posted
     * when leaving through the toolbar or back key.
     */
    private int mStatusType;
    /**
     * Same preference file name that initSpeech passes to getSharedPreferences as a literal.
     */
    public static final String PREFER_NAME = "com.iflytek.setting";
    public static final String PHOTO_SEE_GUIDE = "photo_see_guide";
    @BindView(R2.id.photo_see_guide)
    FrameLayout mGuideFragmentLayout;
    @BindView(R2.id.btn_guide_browse)
    ImageView mBrowseImgGuide;
    @BindView(R2.id.btn_guide_browse_second)
    ImageView mBrowseImgGuideSecond;
    /**
     * Area of the current defect: 0 appearance, 1 interior, 2 skeleton. getPhotoDefectInfo sets it
     * from whichever area it found, and setAdditionalPhotoTitle resets it to 0 when there is no
     * defect. It is sent as "tabIndex" to the add-defect screen and tells upDateDefectValue which
     * area list to remove from.
     */
    private int defaultTabIndex = 0;
    /**
     * Receives the result of CommonModel.initSearchDefect started by autoShowSearch. The bean is
     * stored in any case, but it is handed to the fragment only when a fragment already exists.
     * When none exists, a new fragment is only constructed here; it is not added to the fragment
     * manager.
     */
    InterfaceManage.ICallBack iCallBackCode = new InterfaceManage.ICallBack() {
        @Override
        public void onCallBackSuccess(Object data) {
            mFullInfoBean = (CheckGetPhotoDefectFullInfoBean) data;
            if (mCheckSearchDefectFragment == null) {
                mCheckSearchDefectFragment = new CheckSearchDefectFragment();
            } else {
                mCheckSearchDefectFragment.setmFullInfoBean(mFullInfoBean);
            }
        }

        @Override
        public void onCallBackFailure(String message) {
            // The failure message from the model is shown unchanged as a toast.
            DialogUtils.showToast(PhotoSeeActivity.this, message);
        }
    };

    /**
     * Order matters. initPhotoSee registers on the bus, reads the extras into the static list and
     * builds mSoftKeyBoardUtils. initGuide needs that list to build the pager. setListener needs
     * mSoftKeyBoardUtils. initSpeech creates the recognizer; the voice button already exists by
     * then, but beginToSpeak checks for a null recognizer.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPhotoSee();
        initGuide();
        setListener();
        initSpeech();
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_photo_see;
    }

    /**
     * The right toolbar text is the label for the action in onClickToolbarRightText, which reopens
     * the camera for the current photo.
     */
    @Override
    protected void init() {
        setToobarRightText("\u91cd\u62cd");
        setLayoutMarginTop(mCheckPhotoseeParentLayout);
    }

    /**
     * Leaving through the toolbar posts the same events as the back key in dispatchKeyEvent.
     * Status 31115 or 31114 posts an RxBusCameraEvent with that id and isClose false. Any other
     * status defers to sendPhotoSeeInfo(false), which posts by camera flag. The activity then
     * finishes itself.
     */
    @Override
    protected void onClickToolbarLeft() {
        if (mStatusType == 31115) {
            RxBusCameraEvent event = new RxBusCameraEvent(31115, mCameraBeanList, false, mReportCode);
            RxBus2.get().post(event);
        } else if (mStatusType == 31114) {
            RxBusCameraEvent event = new RxBusCameraEvent(31114, mCameraBeanList, false, mReportCode);
            RxBus2.get().post(event);
        } else {
            sendPhotoSeeInfo(false);
        }
        finish();
    }

    /**
     * Toggles the selection flag of the photo at currentPosition and mirrors it in the toolbar
     * icon. The flag lives on the shared bean, so it travels with the list in the events posted on
     * exit.
     */
    @Override
    protected void onClickToolbarRightSelectedLayout() {
        super.onClickToolbarRightSelectedLayout();
        if (mCameraBeanList.get(currentPosition).isSelected()) {
            mCameraBeanList.get(currentPosition).setSelected(false);
            setToolbarRightSelectedImage(false);
        } else {
            mCameraBeanList.get(currentPosition).setSelected(true);
            setToolbarRightSelectedImage(true);
        }
    }

    /**
     * A fast second tap is ignored. Otherwise the camera screen opens on the current page, with a
     * start method chosen by camera flag. The activity finishes afterwards in every case, even
     * when the flag matches no case or the list is empty and nothing was started.
     */
    @Override
    protected void onClickToolbarRightText() {
        if (DisplayUtil.isFastDoubleClick()) {
            return;
        }
        switch (mCameraFlag) {
            case 31001: {
                int currentPosition = photo_see_hvp.getCurrentItem();
                CameraImplActivity.startCameraImplActivity(PhotoSeeActivity.this, 31001, mCameraBeanList, currentPosition, mStatusType, mReportCode);
                break;
            }
            case 31002:
                // For flag 31002 the camera screen receives a copy of the list with an extra
                // trailing entry. Every entry shares the group code of the first photo.
                if (mCameraBeanList != null && mCameraBeanList.size() > 0) {
                    int currentPosition = photo_see_hvp.getCurrentItem();
                    String photoGroupCode = mCameraBeanList.get(0).getPhotoGroupCode();
                    // A copy is made so the placeholder entry is never appended to the shared
                    // static list.
                    List<CameraBean> cameraBeanList = new ArrayList<>();
                    cameraBeanList.addAll(mCameraBeanList);
                    // trailing placeholder item that renders the "add photo" icon
                    CameraBean cameraBean = new CameraBean();
                    cameraBean.setPhotoGroupCode(photoGroupCode);
                    cameraBean.setPhotoOnlyCode("CAMERA_ADD_ICON");
                    cameraBeanList.add(cameraBean);
                    CameraImplActivity.startOtherActivity(PhotoSeeActivity.this, 31002, cameraBeanList, photoGroupCode, currentPosition, mStatusType, 1, mReportCode, "");
                }
                break;
            case 31020: {
                int currentPosition = photo_see_hvp.getCurrentItem();
                CameraImplActivity.startCameraImplActivity(PhotoSeeActivity.this, 31020, mCameraBeanList, currentPosition, mStatusType, mReportCode);
                break;
            }
        }
        finish();
    }

    /**
     * Opens the image editor on the current photo. A fast second tap is ignored. The paths are
     * read on the main thread before the work moves to the pool.
     */
    @Override
    protected void onClickToolbarRightEdit() {
        if (DisplayUtil.isFastDoubleClick()) {
            return;
        }
        CameraBean cameraBean = mCameraBeanList.get(photo_see_hvp.getCurrentItem());
        String photoLocalPath = cameraBean.getPhotoLocalPath();
        String photoNetPath = cameraBean.getPhotoNetPath();
        // Captured by the worker below; only its toString value is used as the item id.
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault());
        // Runs on a pool thread because future.get() on a Glide FutureTarget blocks until the
        // download finishes.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                // A local path is used as it is. Only when it is empty is the network image
                // downloaded into a file that Glide supplies.
                if (!TextUtils.isEmpty(photoLocalPath)) {
                    path = photoLocalPath;
                } else if (!TextUtils.isEmpty(photoNetPath)) {
                    // download the remote image to a local file for editing
                    FutureTarget<File> future =
                            Glide.with(PhotoSeeActivity.this)
                                    .asFile()
                                    .load(photoNetPath)
                                    .submit();
                    try {
                        // If the download fails, the exception is logged and the editor is not
                        // opened.
                        File url = future.get();
                        path = url.getAbsolutePath();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                        return;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
                }
                // The editor receives a one-item list, selected and marked for editing, under both
                // "list" and "need_edit_list", plus the report code.
                ArrayList<ImageItem> images = new ArrayList<>();
                ImageItem imageItem = new ImageItem();
                imageItem.imageId = dateFormat.toString();
                imageItem.imagePath = path;
                imageItem.isSelected = true;
                imageItem.isEdit = true;
                images.add(imageItem);
                Intent intent = new Intent(PhotoSeeActivity.this, MultiEditActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", images);
                bundle.putSerializable("need_edit_list", images);
                bundle.putString("reportCode", mReportCode);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Written by the worker in onClickToolbarRightEdit and read in the same run. Being a field, it
     * keeps its value between taps.
     */
    String path = "";

    /**
     * Receives defect data through RxBus2, the registration being made in initPhotoSee. The
     * event's data bean becomes the current photo's defect and replaces any earlier one.
     */
    @Subscribe
    public void onRxbusDefectEvent(RxBusDefectEvent event) {
        // Only ADD_DEFECT_DATA_BASE is handled. The new defect supersedes the searched check items and the
        // disabled-defect notice, so both are cleared before the pager and toolbar are refreshed.
        if (event != null && event.getId() != null && event.getId().intValue() == FlagBase.ADD_DEFECT_DATA_BASE) {
            mCameraBeanList.get(photo_see_hvp.getCurrentItem()).setAddDefectDataBean(event.getDataBean());
            int currentPosition = photo_see_hvp.getCurrentItem();
            if (mCameraBeanList.get(currentPosition).getCheckItemList() != null && mCameraBeanList.get(currentPosition).getCheckItemList().size() > 0) {
                mCameraBeanList.get(currentPosition).getCheckItemList().clear();
            }
            if (mCameraBeanList.get(currentPosition).getOtherUnEnableDefect() != null && mCameraBeanList.get(currentPosition).getOtherUnEnableDefect().size() > 0) {
                mCameraBeanList.get(currentPosition).getOtherUnEnableDefect().clear();
            }
            if (mCheckSearchDefectFragment != null && mCheckSearchDefectFragment.isVisible()) {
                mCheckSearchDefectFragment.setSearchStr("", null);
            }
            // The adapter is refreshed first. setVpSwitch then rebuilds the title and defect tabs
            // from the new bean through setAdditionalPhotoTitle and setUpDefectValueLayout.
            initViewPager(currentPosition);
            setVpSwitch(mCameraBeanList, photo_see_hvp.getCurrentItem());
        }
    }

    /**
     * Handles two event ids, both only for the matching report code. 31003 replaces the whole list
     * when it is non-empty. 31005 applies a retaken photo to the current page. Other ids are
     * ignored.
     */
    @Subscribe
    public void onRxBusCameraEvent(RxBusCameraEvent event) {
        if (event == null || event.getId() == null) {
            return;
        }
        if (event.getId().intValue() == 31003) {
            String reportCode = event.getReportCode();
            if (TextUtils.isEmpty(reportCode) || !reportCode.equals(mReportCode)) {
                return;
            }
            List<CameraBean> cameraBeanList = event.getCameraBeanList();
            if (cameraBeanList != null && cameraBeanList.size() > 0) {
                // The static list is reassigned and initViewPager hands it to the adapter. Only
                // the pager and the edit icon refresh here; titles, tabs and remarks update on the
                // next setVpSwitch.
                mCameraBeanList = cameraBeanList;
                initViewPager(photo_see_hvp.getCurrentItem());
            }
        } else if (event.getId().intValue() == 31005) {
            String reportCode = event.getReportCode();
            List<CameraBean> cameraBeanList = event.getCameraBeanList();
            if (cameraBeanList == null || cameraBeanList.size() <= 0 || TextUtils.isEmpty(reportCode) || !reportCode.equals(mReportCode)) {
                return;
            }
            // Only the first entry of the incoming list is read. Its local path replaces the
            // current photo's image, and the page index must still be in range.
            int currentPosition = photo_see_hvp.getCurrentItem();
            if (mCameraBeanList != null && mCameraBeanList.size() > 0) {
                if (currentPosition < mCameraBeanList.size()) {
                    // retaken photo: replace the image and reset everything derived from the old one
                    mCameraBeanList.get(currentPosition).setPhotoLocalPath(cameraBeanList.get(0).getPhotoLocalPath());
                    mCameraBeanList.get(currentPosition).setSignPhotoPath("");
                    mCameraBeanList.get(currentPosition).setSignPhotoNetPath("");
                    mCameraBeanList.get(currentPosition).setPhotoNetPath("");
                    mCameraBeanList.get(currentPosition).setSmallPhotoPath("");
                    mCameraBeanList.get(currentPosition).setPhotoNetHalfPath("");
                    mCameraBeanList.get(currentPosition).setRemarksInfo("");
                    // Defect data, point data and the Not43 flag are cleared too, so the retaken
                    // photo starts without any tagging.
                    mCameraBeanList.get(currentPosition).setAddDefectDataBean(null);
                    mCameraBeanList.get(currentPosition).setPointBeans(null);
                    mCameraBeanList.get(currentPosition).setNot43(false);
                    initViewPager(currentPosition);
                }
            }
        }
    }

    /**
     * Registers for bus events before anything else. Without extras, the list keeps whatever the
     * static field already holds.
     */
    private void initPhotoSee() {
        RxBus2.get().register(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mPhotoSeePosition = bundle.getInt("mPhotoSeePosition");
            mCameraFlag = bundle.getInt("mCameraFlag");
            mStatusType = bundle.getInt("mType");
            mReportCode = bundle.getString("reportCode");
            // for these flags the list is handed over through the static field
            if (mCameraFlag != 31002 && mCameraFlag != 31114) {
                // Unchecked cast: the "mCameraBeanList" extra must hold a List of CameraBean. When
                // a flag other than the two above was passed and the extra is absent, the list
                // becomes null, and initViewPager and setVpSwitch then return early.
                mCameraBeanList = (List<CameraBean>) bundle.getSerializable("mCameraBeanList");
            }
            // This is only the initial delete state; setDeleteVisibility refines it per page from
            // the status type.
            if (mCameraFlag == 31002) {
                setToolbarTitleRightTvDeleteStatus(View.VISIBLE);
            } else {
                setToolbarTitleRightTvDeleteStatus(View.GONE);
            }
            // The voice, search and select switches come from the first photo only and apply to
            // every page.
            if (mCameraBeanList != null && mCameraBeanList.size() > 0) {
                mVoiceTextRemarks = mCameraBeanList.get(0).getVoiceTextRemarks();
                mEnableSearch = mCameraBeanList.get(0).getEnableSearchCheckItem();
                mEnableSelect = mCameraBeanList.get(0).getEnableSelectCheckItem();
            }
        }
        // The selection icon reflects the start photo. The index check stops a start position
        // beyond the list from throwing.
        if (mCameraBeanList != null && mCameraBeanList.size() > 0 && mPhotoSeePosition < mCameraBeanList.size() && mCameraBeanList.get(mPhotoSeePosition).isSelected()) {
            setToolbarRightSelectedImage(true);
        } else {
            setToolbarRightSelectedImage(false);
        }
        // The same edit text is bound as both content and input, so showing the keyboard and its
        // height callback both refer to the remark input.
        mSoftKeyBoardUtils = SoftKeyBoardUtils.with(this).bindToContent(photo_see_input_edt).bindToEditText(photo_see_input_edt).build();
    }

    /**
     * Builds the pager at the start position and then refreshes the page controls once. The
     * explicit setVpSwitch call is needed because the page listener is attached only after the
     * first setCurrentItem and so never fires for the starting page.
     */
    private void setUpViewPager() {
        initViewPager(mPhotoSeePosition);
        if (mCameraBeanList != null && mCameraBeanList.size() > 0) {
            setVpSwitch(mCameraBeanList, mPhotoSeePosition);
        }
    }

    private void setListener() {

        // Posts an edit event with true before dictation starts; printResult later writes the
        // recognized text into the current photo's remark.
        photo_see_voice_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.OTHER_PHOTO_FINISHED_FLAG_EDIT, true);
                RxBus2.get().post(event);
                beginToSpeak();
            }
        });

        // Opens the sign-remarks screen for the current photo. It stops early when
        // MemoryUtils.isUnAvailable with 50 returns true, or when the index is out of range.
        photo_add_defect_img_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MemoryUtils.isUnAvailable(PhotoSeeActivity.this, 50)) {
                    return;
                }
                String nameStr = null;
                int currentPosition = photo_see_hvp.getCurrentItem();
                if (mCameraBeanList != null && mCameraBeanList.size() > currentPosition) {
                    ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.OTHER_PHOTO_FINISHED_FLAG_EDIT, true);
                    RxBus2.get().post(event);
                    String photoLocalPath = mCameraBeanList.get(currentPosition).getPhotoLocalPath();
                    String photoNetPath = mCameraBeanList.get(currentPosition).getPhotoNetPath();
                    if (!TextUtils.isEmpty(photoLocalPath)) {
                        // lastIndexOf returns -1 when there is no slash, so +1 yields 0 and the
                        // whole string is kept. Example: "/sdcard/a/IMG_01.jpg" gives
                        // "IMG_01.jpg".
                        nameStr = photoLocalPath.substring(photoLocalPath.lastIndexOf("/") + 1, photoLocalPath.length());
                    } else if (!TextUtils.isEmpty(photoNetPath)) {
                        nameStr = photoNetPath.substring(photoNetPath.lastIndexOf("/") + 1, photoNetPath.length());
                    }
                    // The extension is stripped with replace, which removes every occurrence:
                    // "IMG_01.jpg" gives "IMG_01", and "x.jpg.jpg" gives "x". Names without .jpg,
                    // .png or .jpeg end here with an error toast.
                    if (!TextUtils.isEmpty(nameStr) && nameStr.endsWith(".jpg")) {
                        nameStr = nameStr.replace(".jpg", "");
                    } else if (!TextUtils.isEmpty(nameStr) && nameStr.endsWith(".png")) {
                        nameStr = nameStr.replace(".png", "");
                    } else if (!TextUtils.isEmpty(nameStr) && nameStr.endsWith(".jpeg")) {
                        nameStr = nameStr.replace(".jpeg", "");
                    } else {
                        DialogUtils.showLongToast(PhotoSeeActivity.this, "\u6587\u4ef6\u683c\u5f0f\u9519\u8bef\uff01");
                        return;
                    }

                    // A name that was only ".jpg" is empty after stripping and also gets the error
                    // toast.
                    if (!TextUtils.isEmpty(nameStr)) {
                        SignRemarksActivity.startCameraImplActivity(PhotoSeeActivity.this, nameStr, mCameraBeanList, currentPosition, mStatusType, mReportCode);
                    } else {
                        DialogUtils.showLongToast(PhotoSeeActivity.this, "\u6587\u4ef6\u683c\u5f0f\u9519\u8bef\uff01");
                    }
                }
            }
        });

        photo_see_input_edt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // The watcher shows the submit control and drives the defect search while the user types.
        photo_see_input_edt.addTextChangedListener(textWatcher);

        // Closes the single-line editor opened by setInputLayout without saving: the toolbar comes
        // back and both the system and the custom keyboards are hidden.
        photo_see_input_close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setToolBarStatus(View.VISIBLE);
                KeyBoardUtils.closeSoftKeyboard(PhotoSeeActivity.this);
                hideKeyword();
                photo_see_input_single_ll.setVisibility(View.GONE);
            }
        });
        // Saves the single-line editor's text as the current photo's remark and shows the remark
        // row only when the text is non-empty. An empty entry clears the remark.
        photo_see_input_complete_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setToolBarStatus(View.VISIBLE);
                KeyBoardUtils.closeSoftKeyboard(PhotoSeeActivity.this);
                hideKeyword();
                photo_see_input_single_ll.setVisibility(View.GONE);
                String inputStr = photo_see_edit_input_edt.getText().toString();
                photo_see_input_content_tv.setText(inputStr);
                ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.OTHER_PHOTO_FINISHED_FLAG_EDIT, true);
                RxBus2.get().post(event);
                int currentPosition = photo_see_hvp.getCurrentItem();
                if (mCameraBeanList != null && mCameraBeanList.size() > currentPosition) {
                    mCameraBeanList.get(currentPosition).setRemarksInfo(inputStr);
                }
                if (!TextUtils.isEmpty(inputStr)) {
                    photo_see_input_content_ll.setVisibility(View.VISIBLE);
                } else {
                    photo_see_input_content_ll.setVisibility(View.GONE);
                }
            }
        });

        // Submits the input line. setSearchDefectData stores it either as a remark or as the
        // chosen defect. The input area margin is then reset: 125 dp with the add-defect button
        // when mEnableSelect is 1, 10 dp otherwise.
        photo_see_upload_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // grey text means there is nothing to submit
                if (photo_see_upload_tv.getCurrentTextColor() == Color.parseColor("#BDBDBF")) {
                    return;
                }
                KeyBoardUtils.closeSoftKeyboard(PhotoSeeActivity.this);
                String inputStr = photo_see_input_edt.getText().toString();
                // Must run before the input is cleared below, because it reads the fragment's
                // current selection and stores inputStr.
                setSearchDefectData(inputStr);
                photo_see_upload_tv.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) photo_see_input_ll.getLayoutParams();
                if (mEnableSelect == 1) {
                    params.rightMargin = BitmapUtil.dip2px(getBaseContext(), 125);
                    photo_see_input_ll.setLayoutParams(params);
                    photo_see_add_defect_btn.setVisibility(View.VISIBLE);
                } else {
                    params.rightMargin = BitmapUtil.dip2px(getBaseContext(), 10);
                    photo_see_input_ll.setLayoutParams(params);
                    photo_see_add_defect_btn.setVisibility(View.GONE);
                }
                // Clearing the text fires the watcher's empty branch, which hides the submit
                // control and either refreshes or hides the search fragment.
                photo_see_input_edt.setText("");
                int currentPosition = photo_see_hvp.getCurrentItem();
                // After a submit, the photo's searched check items and its notice of disabled
                // defects are discarded, and the fragment's search string is reset.
                if (mCameraBeanList.get(currentPosition).getCheckItemList() != null && mCameraBeanList.get(currentPosition).getCheckItemList().size() > 0) {
                    mCameraBeanList.get(currentPosition).getCheckItemList().clear();
                }
                if (mCameraBeanList.get(currentPosition).getOtherUnEnableDefect() != null && mCameraBeanList.get(currentPosition).getOtherUnEnableDefect().size() > 0) {
                    mCameraBeanList.get(currentPosition).getOtherUnEnableDefect().clear();
                    photo_see_unEnable_layout.setVisibility(View.GONE);
                }
                if (mCheckSearchDefectFragment != null && mCheckSearchDefectFragment.isVisible()) {
                    mCheckSearchDefectFragment.setSearchStr("", null);
                }
                // The custom keyboard is hidden 200 ms after the submit rather than at once.
                photo_see_upload_tv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideKeyword();
                    }
                }, 200);
                // Posts the edit event with false, as the delete and defect-removal paths also do.
                ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.OTHER_PHOTO_FINISHED_FLAG_EDIT, false);
                RxBus2.get().post(event);
            }
        });

        // Tapping the remark row reopens it for editing, but only while the bottom bar is visible.
        // The remark is copied into the input, used as the fragment's search string together with
        // the photo's check items, and the cursor is placed at the end.
        photo_see_input_content_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photo_see_bottom_layout.getVisibility() == View.VISIBLE) {
                    hideKeyword();
                    int currentPosition = photo_see_hvp.getCurrentItem();
                    if (mCameraBeanList != null && mCameraBeanList.size() > currentPosition) {
                        String remarksInfo = mCameraBeanList.get(currentPosition).getRemarksInfo();
                        photo_see_input_edt.setText(remarksInfo);
                        if (mCheckSearchDefectFragment != null) {
                            mCheckSearchDefectFragment.setSearchStr(remarksInfo, mCameraBeanList.get(currentPosition).getCheckItemList());
                        }
                        Editable editable = photo_see_input_edt.getText();
                        Selection.setSelection(editable, editable.length());
                        if (mSoftKeyBoardUtils != null) {
                            mSoftKeyBoardUtils.showSoftKeyBoard();
                        }

                    }
                }
            }
        });
        // When the keyboard height reports 0 or less, the custom keyboard is hidden and the input
        // is reset to the saved remark, so text typed but never submitted is dropped.
        mSoftKeyBoardUtils.setSoftKeyBoardCallBack(new SoftKeyBoardUtils.SoftKeyBoardCallBack() {
            @Override
            public void getSoftKeyBoardCallBack() {
                if (mSoftKeyBoardUtils.getSoftKeyBoardHeight() <= 0) {
                    hideKeyword();
                    int currentPosition = photo_see_hvp.getCurrentItem();
                    if (mCameraBeanList != null && mCameraBeanList.size() > currentPosition) {
                        String photoDesc = mCameraBeanList.get(currentPosition).getRemarksInfo();
                        photo_see_input_edt.setText(photoDesc);
                        Editable editable = photo_see_input_edt.getText();
                        Selection.setSelection(editable, editable.length());
                    }
                }
            }
        });
        // Opens the add-defect route with the area tab from defaultTabIndex, the report code and
        // the current photo's defect so it can be edited. It stops after hiding the custom
        // keyboard when the memory check with 50 fails.
        photo_see_add_defect_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyword();
                if (MemoryUtils.isUnAvailable(PhotoSeeActivity.this, 50)) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("tabIndex", defaultTabIndex);
                bundle.putString("reportCode", mReportCode);
                bundle.putSerializable("defectInfo", mCameraBeanList.get(photo_see_hvp.getCurrentItem()).getAddDefectDataBean());
                IntentUtil.aRouterIntent(PhotoSeeActivity.this, "/cloudcheck/add_defect_tag", bundle);
            }
        });
    }

    /**
     * Stores the input line in one of two ways. If the fragment has a selected check item and at
     * least one chosen defect value, a CloudAddDefectDataBean is built and the remark is cleared.
     * In every other case the text is kept as a plain remark. The remark-only path also runs when
     * the fragment, its adapter or its selection is missing.
     */
    private void setSearchDefectData(String inputStr) {
        if (mCheckSearchDefectFragment != null && mCheckSearchDefectFragment.getSearchDefectValueAdapter() != null && mCheckSearchDefectFragment.getSelectedPosition() != -1) {
            List<CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean> selectedDefect = mCheckSearchDefectFragment.getSearchDefectValueAdapter().getSelectedDefect();
            if (selectedDefect.size() == 0 || mCheckSearchDefectFragment.getFilterInfoBean() == null || mCheckSearchDefectFragment.getFilterInfoBean().getData().size() == 0) {
                // no defect chosen: keep the input as a plain remark
                photo_see_input_content_ll.setVisibility(View.VISIBLE);
                photo_see_input_content_tv.setText(inputStr);
                int currentPosition = photo_see_hvp.getCurrentItem();
                if (mCameraBeanList != null && mCameraBeanList.size() > currentPosition) {
                    mCameraBeanList.get(currentPosition).setRemarksInfo(inputStr);
                }
            } else {
                // a defect was chosen: clear the remark and store the defect for the photo area
                photo_see_input_content_ll.setVisibility(View.GONE);
                int currentPosition = photo_see_hvp.getCurrentItem();
                if (mCameraBeanList != null && mCameraBeanList.size() > currentPosition) {
                    mCameraBeanList.get(currentPosition).setRemarksInfo("");
                }
                // The new bean replaces the photo's previous defect entirely. An area type other
                // than 1, 2 or 3 leaves it with no area set.
                CloudAddDefectDataBean.DataBean dataBean = new CloudAddDefectDataBean.DataBean();
                switch (mCheckSearchDefectFragment.getFilterInfoBean().getData().get(mCheckSearchDefectFragment.getSelectedPosition()).getPhotoAreaType()) {
                    case 1://appearance
                        List<CloudAddDefectDataBean.DataBean.AppearanceBean> appearance = new ArrayList<>();
                        CloudAddDefectDataBean.DataBean.AppearanceBean appearanceBean = new CloudAddDefectDataBean.DataBean.AppearanceBean();
                        appearanceBean.setPhotoAreaCode(mCheckSearchDefectFragment.getFilterInfoBean().getData().get(mCheckSearchDefectFragment.getSelectedPosition()).getPhotoAreaCode());
                        appearanceBean.setPhotoAreaPath(mCheckSearchDefectFragment.getFilterInfoBean().getData().get(mCheckSearchDefectFragment.getSelectedPosition()).getPhotoAreaPath());
                        appearanceBean.setSelectedPhotoAreaPath(mCheckSearchDefectFragment.getFilterInfoBean().getData().get(mCheckSearchDefectFragment.getSelectedPosition()).getSelectedPhotoAreaPath());
                        // Each area holds one check item whose value list has one entry per
                        // selected defect, in the adapter's order; getPhotoDefectInfo reads back
                        // only index 0 at both levels.
                        List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean> defectItemInfos = new ArrayList<>();
                        CloudAddDefectDataBean.DataBean.DefectItemInfosBean defectItemInfosBean = new CloudAddDefectDataBean.DataBean.DefectItemInfosBean();
                        defectItemInfosBean.setCheckItemCode(mCheckSearchDefectFragment.getFilterInfoBean().getData().get(mCheckSearchDefectFragment.getSelectedPosition()).getCheckItemCode());
                        defectItemInfosBean.setCheckItemName(mCheckSearchDefectFragment.getFilterInfoBean().getData().get(mCheckSearchDefectFragment.getSelectedPosition()).getCheckItemName());
                        List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean> dValueList = new ArrayList<>();
                        for (CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean item :
                                selectedDefect) {
                            CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean dValueListBean = new CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean();
                            dValueListBean.setConfValue(item.getConfValue());
                            dValueListBean.setDefectCode(item.getDefectCode());
                            dValueListBean.setDValueCode(item.getDValueCode());
                            dValueListBean.setIsSelected(item.isIsSelected());
                            dValueListBean.setMeasureDimension(item.getMeasureDimension());
                            dValueListBean.setSizeType(item.getSizeType());
                            // The measured value is built from the typed fields. Dimension "2"
                            // needs both fields, for example "12" and "05" give "12#5", since
                            // parseInt drops leading zeros. Any other non-empty dimension uses the
                            // first field, "7" giving "7". An empty dimension stores "". A field
                            // that is not an integer makes parseInt throw NumberFormatException.
                            if (!TextUtils.isEmpty(item.getMeasureDimension())) {
                                if ("2".equals(item.getMeasureDimension())) {//two values, joined by "#"
                                    if (!TextUtils.isEmpty(item.getOneEditText()) && !TextUtils.isEmpty(item.getTwoEditText())) {
                                        dValueListBean.setMeasuredValue(Integer.parseInt(item.getOneEditText()) + "#" + Integer.parseInt(item.getTwoEditText()));
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(item.getOneEditText())) {
                                        dValueListBean.setMeasuredValue(Integer.parseInt(item.getOneEditText()) + "");
                                    }
                                }
                            } else {
                                dValueListBean.setMeasuredValue("");
                            }
                            dValueList.add(dValueListBean);
                        }
                        defectItemInfosBean.setDValueList(dValueList);
                        defectItemInfos.add(defectItemInfosBean);
                        appearanceBean.setDefectItemInfos(defectItemInfos);
                        appearance.add(appearanceBean);
                        dataBean.setAppearance(appearance);
                        break;
                    case 2://interior
                        // Same construction as the appearance case, but the area is stored through
                        // setInterior.
                        List<CloudAddDefectDataBean.DataBean.InteriorBean> interior = new ArrayList<>();
                        CloudAddDefectDataBean.DataBean.InteriorBean interiorBean = new CloudAddDefectDataBean.DataBean.InteriorBean();
                        interiorBean.setPhotoAreaCode(mCheckSearchDefectFragment.getFilterInfoBean().getData().get(mCheckSearchDefectFragment.getSelectedPosition()).getPhotoAreaCode());
                        interiorBean.setPhotoAreaPath(mCheckSearchDefectFragment.getFilterInfoBean().getData().get(mCheckSearchDefectFragment.getSelectedPosition()).getPhotoAreaPath());
                        interiorBean.setSelectedPhotoAreaPath(mCheckSearchDefectFragment.getFilterInfoBean().getData().get(mCheckSearchDefectFragment.getSelectedPosition()).getSelectedPhotoAreaPath());
                        List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean> _defectItemInfos = new ArrayList<>();
                        CloudAddDefectDataBean.DataBean.DefectItemInfosBean _defectItemInfosBean = new CloudAddDefectDataBean.DataBean.DefectItemInfosBean();
                        _defectItemInfosBean.setCheckItemCode(mCheckSearchDefectFragment.getFilterInfoBean().getData().get(mCheckSearchDefectFragment.getSelectedPosition()).getCheckItemCode());
                        _defectItemInfosBean.setCheckItemName(mCheckSearchDefectFragment.getFilterInfoBean().getData().get(mCheckSearchDefectFragment.getSelectedPosition()).getCheckItemName());
                        List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean> _dValueList = new ArrayList<>();
                        for (CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean item :
                                selectedDefect) {
                            CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean dValueListBean = new CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean();
                            dValueListBean.setConfValue(item.getConfValue());
                            dValueListBean.setDefectCode(item.getDefectCode());
                            dValueListBean.setDValueCode(item.getDValueCode());
                            dValueListBean.setIsSelected(item.isIsSelected());
                            dValueListBean.setMeasureDimension(item.getMeasureDimension());
                            dValueListBean.setSizeType(item.getSizeType());
                            if (!TextUtils.isEmpty(item.getMeasureDimension())) {
                                if ("2".equals(item.getMeasureDimension())) {//two values, joined by "#"
                                    if (!TextUtils.isEmpty(item.getOneEditText()) && !TextUtils.isEmpty(item.getTwoEditText())) {
                                        dValueListBean.setMeasuredValue(Integer.parseInt(item.getOneEditText()) + "#" + Integer.parseInt(item.getTwoEditText()));
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(item.getOneEditText())) {
                                        dValueListBean.setMeasuredValue(Integer.parseInt(item.getOneEditText()) + "");
                                    }
                                }
                            } else {
                                dValueListBean.setMeasuredValue("");
                            }
                            _dValueList.add(dValueListBean);
                        }
                        _defectItemInfosBean.setDValueList(_dValueList);
                        _defectItemInfos.add(_defectItemInfosBean);
                        interiorBean.setDefectItemInfos(_defectItemInfos);
                        interior.add(interiorBean);
                        dataBean.setInterior(interior);
                        break;
                    case 3://skeleton
                        // Same construction as the appearance case, but the area is stored through
                        // setSkeleton.
                        List<CloudAddDefectDataBean.DataBean.SkeletonBean> skeleton = new ArrayList<>();
                        CloudAddDefectDataBean.DataBean.SkeletonBean skeletonBean = new CloudAddDefectDataBean.DataBean.SkeletonBean();
                        skeletonBean.setPhotoAreaCode(mCheckSearchDefectFragment.getFilterInfoBean().getData().get(mCheckSearchDefectFragment.getSelectedPosition()).getPhotoAreaCode());
                        skeletonBean.setPhotoAreaPath(mCheckSearchDefectFragment.getFilterInfoBean().getData().get(mCheckSearchDefectFragment.getSelectedPosition()).getPhotoAreaPath());
                        skeletonBean.setSelectedPhotoAreaPath(mCheckSearchDefectFragment.getFilterInfoBean().getData().get(mCheckSearchDefectFragment.getSelectedPosition()).getSelectedPhotoAreaPath());
                        List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean> __defectItemInfos = new ArrayList<>();
                        CloudAddDefectDataBean.DataBean.DefectItemInfosBean __defectItemInfosBean = new CloudAddDefectDataBean.DataBean.DefectItemInfosBean();
                        __defectItemInfosBean.setCheckItemCode(mCheckSearchDefectFragment.getFilterInfoBean().getData().get(mCheckSearchDefectFragment.getSelectedPosition()).getCheckItemCode());
                        __defectItemInfosBean.setCheckItemName(mCheckSearchDefectFragment.getFilterInfoBean().getData().get(mCheckSearchDefectFragment.getSelectedPosition()).getCheckItemName());
                        List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean> __dValueList = new ArrayList<>();
                        for (CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean item :
                                selectedDefect) {
                            CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean dValueListBean = new CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean();
                            dValueListBean.setConfValue(item.getConfValue());
                            dValueListBean.setDefectCode(item.getDefectCode());
                            dValueListBean.setDValueCode(item.getDValueCode());
                            dValueListBean.setIsSelected(item.isIsSelected());
                            dValueListBean.setMeasureDimension(item.getMeasureDimension());
                            dValueListBean.setSizeType(item.getSizeType());
                            if (!TextUtils.isEmpty(item.getMeasureDimension())) {
                                if ("2".equals(item.getMeasureDimension())) {//two values, joined by "#"
                                    if (!TextUtils.isEmpty(item.getOneEditText()) && !TextUtils.isEmpty(item.getTwoEditText())) {
                                        dValueListBean.setMeasuredValue(Integer.parseInt(item.getOneEditText()) + "#" + Integer.parseInt(item.getTwoEditText()));
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(item.getOneEditText())) {
                                        dValueListBean.setMeasuredValue(Integer.parseInt(item.getOneEditText()) + "");
                                    }
                                }
                            } else {
                                dValueListBean.setMeasuredValue("");
                            }
                            __dValueList.add(dValueListBean);
                        }
                        __defectItemInfosBean.setDValueList(__dValueList);
                        __defectItemInfos.add(__defectItemInfosBean);
                        skeletonBean.setDefectItemInfos(__defectItemInfos);
                        skeleton.add(skeletonBean);
                        dataBean.setSkeleton(skeleton);
                        break;
                }
                // Resetting the selection to -1 sends the next submit down the remark path unless
                // the user picks a check item again.
                mCheckSearchDefectFragment.setSelectedPosition(-1);
                mCameraBeanList.get(photo_see_hvp.getCurrentItem()).setAddDefectDataBean(dataBean);
                // Rebuilds the labels and toolbar summary from the stored bean, then redraws the
                // tabs.
                setAdditionalPhotoTitle(mCameraBeanList, photo_see_hvp.getCurrentItem());
                setUpDefectValueLayout();
            }
        } else {
            // The fragment, its adapter or its selection is missing, so the text becomes the
            // remark.
            photo_see_input_content_ll.setVisibility(View.VISIBLE);
            photo_see_input_content_tv.setText(inputStr);
            int currentPosition = photo_see_hvp.getCurrentItem();
            if (mCameraBeanList != null && mCameraBeanList.size() > currentPosition) {
                mCameraBeanList.get(currentPosition).setRemarksInfo(inputStr);
            }
        }
    }

    /**
     * Draws one tab per label in check_defect_container. Tapping a tab asks for confirmation with
     * the label inserted into the string resource; confirming removes the value at the tab's
     * index, while the first dialog listener does nothing. Tabs cannot be removed in status 31114.
     * An empty label list clears and hides the container.
     */
    private void setUpDefectValueLayout() {
        if (mDefectVauleList != null && mDefectVauleList.size() > 0) {
            UILayoutUtils.getInstance().photoSeeDefectautomaticFitText(PhotoSeeActivity.this,
                    check_defect_container, mDefectVauleList, R.drawable.check_photo_see_defect_tab, Color.parseColor("#FFFFFF"), new UILayoutUtils.CallBackLableOnClickListener() {
                        @Override
                        public void labelOnClickListener(View view, final int position) {
                            if (mStatusType == 31114) {
                                return;
                            }
                            DialogUtils.showNoTitleDialog(PhotoSeeActivity.this,
                                    String.format(getResources().getString(R.string.check_photo_defect_delete_tips),
                                            mDefectVauleList.get(position)),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                        }
                                    },
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            upDateDefectValue(position);
                                        }
                                    });
                        }
                    });
        } else {
            check_defect_container.removeAllViews();
            check_defect_container.setVisibility(View.GONE);
        }
    }

    /**
     * Removes one value from the first check item of the area chosen by defaultTabIndex (0
     * appearance, 1 interior, 2 skeleton, as set by getPhotoDefectInfo). Example: values [A, B],
     * tap 0 gives [B]; tap again gives [], the area is set to null, the summary becomes "", and
     * the container is hidden.
     */
    private void upDateDefectValue(int position) {
        switch (defaultTabIndex) {
            case 0://appearance
                mCameraBeanList.get(photo_see_hvp.getCurrentItem()).getAddDefectDataBean().getAppearance().get(0).getDefectItemInfos().get(0).getDValueList().remove(position);
                if (mCameraBeanList.get(photo_see_hvp.getCurrentItem()).getAddDefectDataBean().getAppearance().get(0).getDefectItemInfos().get(0).getDValueList().size() == 0) {
                    mCameraBeanList.get(photo_see_hvp.getCurrentItem()).getAddDefectDataBean().setAppearance(null);
                }
                break;
            case 1://interior
                mCameraBeanList.get(photo_see_hvp.getCurrentItem()).getAddDefectDataBean().getInterior().get(0).getDefectItemInfos().get(0).getDValueList().remove(position);
                if (mCameraBeanList.get(photo_see_hvp.getCurrentItem()).getAddDefectDataBean().getInterior().get(0).getDefectItemInfos().get(0).getDValueList().size() == 0) {
                    mCameraBeanList.get(photo_see_hvp.getCurrentItem()).getAddDefectDataBean().setInterior(null);
                }
                break;
            case 2://skeleton
                mCameraBeanList.get(photo_see_hvp.getCurrentItem()).getAddDefectDataBean().getSkeleton().get(0).getDefectItemInfos().get(0).getDValueList().remove(position);
                if (mCameraBeanList.get(photo_see_hvp.getCurrentItem()).getAddDefectDataBean().getSkeleton().get(0).getDefectItemInfos().get(0).getDValueList().size() == 0) {
                    mCameraBeanList.get(photo_see_hvp.getCurrentItem()).getAddDefectDataBean().setSkeleton(null);
                }
                break;
        }
        // After the removal the change is announced, and the title and tabs are rebuilt from what
        // remains.
        ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.OTHER_PHOTO_FINISHED_FLAG_EDIT, false);
        RxBus2.get().post(event);
        setAdditionalPhotoTitle(mCameraBeanList, photo_see_hvp.getCurrentItem());
        setUpDefectValueLayout();
    }

    /**
     * Switches read from the first photo in initPhotoSee; the code treats 1 as on.
     */
    private int mEnableSearch;
    private int mEnableSelect;
    private int mVoiceTextRemarks;

    /**
     * Sets up the pager for camera flags 31001, 31020 and 31002; any other flag leaves the pager
     * without an adapter. Only for 31002 with a status other than 31114 is the search fragment
     * added to check_search_defect under the tag "f1", with auto search enabled.
     */
    private void initGuide() {
        switch (mCameraFlag) {
            case 31001:
            case 31020:
                setUpViewPager();
                break;
            case 31002:
                setUpViewPager();
                if (mStatusType != 31114) {
                    mCheckSearchDefectFragment = new CheckSearchDefectFragment();
                    mCheckSearchDefectFragment.setAutoShowSearch(true);
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.add(R.id.check_search_defect, mCheckSearchDefectFragment, "f1");
                    fragmentTransaction.show(mCheckSearchDefectFragment);
                    fragmentTransaction.commitAllowingStateLoss();
                }
                break;
        }
    }


    /**
     * Called by the search fragment to preload its list and the defect data.
     */
    public void autoShowSearch() {
        // Preloads the fragment only when no remark is shown and no defect labels exist. It uses
        // the start photo's check items, not the current page's. The defect catalogue request
        // always runs, and its result arrives in iCallBackCode. mCheckSearchDefectFragment must be
        // non-null here.
        if (TextUtils.isEmpty(photo_see_input_content_tv.getText().toString())) {
            if ((mDefectVauleList == null || mDefectVauleList.size() <= 0) && mCameraBeanList != null && mCameraBeanList.size() > 0) {
                mCheckSearchDefectFragment.setSearchStr("", mCameraBeanList.get(mPhotoSeePosition).getCheckItemList());
            }
        }
        CommonModel.getInstance().initSearchDefect(PhotoSeeActivity.this, mReportCode, iCallBackCode);
    }

    /**
     * Reacts to the input line's text. Text of 2 to 9 characters is searched, upper-cased, when
     * search is enabled: "ab" searches "AB", while "a" or a 10-character entry searches nothing.
     * Any non-empty text shows the submit control in black.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String str = s.toString().toUpperCase();
            int len = s.length();
            if (len > 0) {
                if (len < 10 && len > 1 && mEnableSearch == 1) {
                    if (mCheckSearchDefectFragment != null) {
                        int currentPosition = photo_see_hvp.getCurrentItem();
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.show(mCheckSearchDefectFragment);
                        fragmentTransaction.commitAllowingStateLoss();
                        mCheckSearchDefectFragment.setSearchStr(str, mCameraBeanList.get(currentPosition).getCheckItemList());
                    }
                }
                // A 50 dp right margin leaves room for the submit text. The add-defect button is
                // hidden while typing when selection is enabled.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) photo_see_input_ll.getLayoutParams();
                params.rightMargin = BitmapUtil.dip2px(getBaseContext(), 50);
                photo_see_input_ll.setLayoutParams(params);
                photo_see_upload_tv.setVisibility(View.VISIBLE);
                photo_see_upload_tv.setTextColor(Color.parseColor("#000000"));
                if (mEnableSelect == 1) {
                    photo_see_add_defect_btn.setVisibility(View.GONE);
                }
            } else {
                // With empty text, the fragment goes back to the photo's check items if it has
                // any, and is hidden otherwise.
                if (mCheckSearchDefectFragment != null) {
                    int currentPosition = photo_see_hvp.getCurrentItem();
                    if (mCameraBeanList.get(currentPosition).getCheckItemList() != null && mCameraBeanList.get(currentPosition).getCheckItemList().size() > 0) {
                        mCheckSearchDefectFragment.setSearchStr("", mCameraBeanList.get(photo_see_hvp.getCurrentItem()).getCheckItemList());
                    } else {
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.hide(mCheckSearchDefectFragment);
                        fragmentTransaction.commitAllowingStateLoss();
                    }
                }
                photo_see_upload_tv.setVisibility(View.GONE);
                // Restores the idle layout: 125 dp margin with the add-defect button when
                // selection is enabled, 10 dp otherwise.
                if (mEnableSelect == 1) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) photo_see_input_ll.getLayoutParams();
                    params.rightMargin = BitmapUtil.dip2px(getBaseContext(), 125);
                    photo_see_input_ll.setLayoutParams(params);
                    photo_see_add_defect_btn.setVisibility(View.VISIBLE);
                } else {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) photo_see_input_ll.getLayoutParams();
                    params.rightMargin = BitmapUtil.dip2px(getBaseContext(), 10);
                    photo_see_input_ll.setLayoutParams(params);
                }
            }
        }
    };

    /**
     * Puts the input area into the same submit-ready state as non-empty typing, but without a
     * search and with the add-defect button always hidden.
     */
    public void changeSubmitUi() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) photo_see_input_ll.getLayoutParams();
        params.rightMargin = BitmapUtil.dip2px(getBaseContext(), 50);
        photo_see_input_ll.setLayoutParams(params);
        photo_see_upload_tv.setVisibility(View.VISIBLE);
        photo_see_upload_tv.setTextColor(Color.parseColor("#000000"));
        photo_see_add_defect_btn.setVisibility(View.GONE);
    }

    /**
     * Closes the system keyboard and passes the custom keyboard views, the navigation buttons and
     * the submit text to the fragment. mCheckSearchDefectFragment must be non-null.
     */
    public void showKeyword() {
        KeyBoardUtils.closeSoftKeyboard(PhotoSeeActivity.this);
        mCheckSearchDefectFragment.setKeyboardViewLayout(keyboardView, keyboardView_layout, btnPre, btnNext, btnComplete, photo_see_upload_tv);
    }

    /**
     * Clears focus from the input before closing the system keyboard.
     */
    public void hideInput() {
        photo_see_input_edt.clearFocus();
        KeyBoardUtils.closeSoftKeyboard(PhotoSeeActivity.this);
    }

    /**
     * Focuses the input before asking mSoftKeyBoardUtils to show the keyboard.
     */
    public void showInput() {
        photo_see_input_edt.requestFocus();
        if (mSoftKeyBoardUtils != null) {
            mSoftKeyBoardUtils.showSoftKeyBoard();
        }
    }

    /**
     * Hides only the custom keyboard layout; the system keyboard is closed separately through
     * KeyBoardUtils.
     */
    public void hideKeyword() {
        keyboardView_layout.setVisibility(View.GONE);
    }

    /**
     * Shows the single-line editor, prefilled with the current remark and with the cursor at the
     * end, and hides the toolbar. The close and complete handlers in setListener undo both.
     */
    @Deprecated
    private void setInputLayout() {
        setToolBarStatus(View.GONE);
        photo_see_input_single_ll.setVisibility(View.VISIBLE);
        int currentPosition = photo_see_hvp.getCurrentItem();
        if (mCameraBeanList != null && mCameraBeanList.size() > currentPosition) {
            String photoDesc = mCameraBeanList.get(currentPosition).getRemarksInfo();
            photo_see_edit_input_edt.setText(photoDesc);
            Editable editable = photo_see_edit_input_edt.getText();
            Selection.setSelection(editable, editable.length());
        }
    }

    /**
     * Does nothing for a null or empty list. It also resizes the pager on every call. Only the
     * first call uses position to choose the page; later calls just refresh the adapter data, and
     * position then only drives the edit icon.
     */
    private void initViewPager(int position) {
        if (mCameraBeanList == null || mCameraBeanList.size() == 0) {
            return;
        }
        initbottomHeight();
        if (mPhotoPagerAdapter == null) {
            mPhotoPagerAdapter = new PhotoPagerAdapter(this, mCameraBeanList);
            photo_see_hvp.setAdapter(mPhotoPagerAdapter);
            // The page is set before the listener is attached, so no onPageSelected call occurs
            // for the start page.
            photo_see_hvp.setCurrentItem(position);
            photo_see_hvp.addOnPageChangeListener(onPageChangeListener);
        } else {
            mPhotoPagerAdapter.mList = mCameraBeanList;
            mPhotoPagerAdapter.notifyDataSetChanged();
        }
        refreshEditIcon(position);
    }

    /**
     * Deletes the current photo after confirmation. The last remaining photo is not removed: an
     * event with id 31017 and isClose true carries the list away and the screen finishes.
     * Otherwise the entry at currentPosition is removed and the pager is refreshed. The edit event
     * with false is posted in both cases.
     */
    @Override
    protected void onClickToolbarTitleRightTvDelete() {
        DialogUtils.showNoTitleDialog(this, "\u662f\u5426\u786e\u5b9a\u5220\u9664\uff1f", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCameraBeanList.size() == 1) {
                    RxBusCameraEvent event = new RxBusCameraEvent(31017, mCameraBeanList, true, mReportCode);
                    RxBus2.get().post(event);
                    finish();
                } else {
                    mCameraBeanList.remove(currentPosition);
                    mPhotoPagerAdapter.mList = mCameraBeanList;
                    // With two or fewer photos left, the adapter is set again and the page
                    // re-selected; larger lists only notify.
                    if (mCameraBeanList.size() <= 2) {
                        photo_see_hvp.setAdapter(mPhotoPagerAdapter);
                        photo_see_hvp.setCurrentItem(currentPosition);
                    } else {
                        mPhotoPagerAdapter.notifyDataSetChanged();
                    }
                    if (mCameraBeanList != null && mCameraBeanList.size() > 0) {
                        // Refreshes the controls for the same index, which now holds the next
                        // photo. Deleting the last of three photos at index 2 leaves size 2, so
                        // setVpSwitch returns early for index 2.
                        setVpSwitch(mCameraBeanList, currentPosition);
                    }
                }
                ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.OTHER_PHOTO_FINISHED_FLAG_EDIT, false);
                RxBus2.get().post(event);
            }
        });
    }

    /**
     * Keeps a 4:3 ratio at full screen width, centered in the parent: a 1080 px wide screen gives
     * an 810 px tall pager.
     */
    private void initbottomHeight() {
        // pager keeps a 4:3 aspect ratio across the screen width
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DeviceUtils.getScreenWidth(), DeviceUtils.getScreenWidth() * 3 / 4);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        photo_see_hvp.setLayoutParams(params);
    }

    /**
     * The edit button shows only for photo type "PT01" when a local or network path is present.
     */
    private void refreshEditIcon(int position) {
        if ("PT01".equals(mCameraBeanList.get(position).getPhotoType())) {
            String photoLocalPath = mCameraBeanList.get(position).getPhotoLocalPath();
            String photoNetPath = mCameraBeanList.get(position).getPhotoNetPath();
            if (!TextUtils.isEmpty(photoLocalPath) || !TextUtils.isEmpty(photoNetPath)) {
                setToolbarTitleRightEditStatus(View.VISIBLE);
            } else {
                setToolbarTitleRightEditStatus(View.GONE);
            }
        } else {
            setToolbarTitleRightEditStatus(View.GONE);
        }
    }

    /**
     * Refreshes every per-page control and is called on page selection, after defect changes and
     * after delete. An index at or beyond the list size is ignored. The page label is one-based,
     * so index 2 of 10 shows "3/10". The description title is set first and may then be replaced
     * by the defect summary in setAdditionalPhotoTitle.
     */
    private void setVpSwitch(List<CameraBean> cameraBeanList, int position) {
        if (cameraBeanList == null || cameraBeanList.size() == 0 || position >= cameraBeanList.size()) {
            return;
        }
        String photoDesc = cameraBeanList.get(position).getPhotoDesc();
        String currentPageStr = position + 1 + "/" + cameraBeanList.size();
        setToolBarTitle(photoDesc);
        currentPosition = position;
        photo_see_current_page_tv.setText(currentPageStr);
        setAdditionalPhotoTitle(cameraBeanList, position);
        setUpDefectValueLayout();
        setRemarksVisibility(cameraBeanList, position);
        setDeleteVisibility();
        refreshEditIcon(position);
        // The status decides the rest. 31114 is view-only with selection, and its bottom bar and
        // defect buttons are hidden. 31006 uses setRejectReason. 31007 and 31008 use
        // setRejectSeeAndClose. 31115 shows selection but leaves the bottom bar as it was. Every
        // other status shows disabled defects and then branches on camera flag.
        switch (mStatusType) {
            case 31114:
                photo_see_bottom_layout.setVisibility(View.GONE);
                photo_add_defect_img_btn.setVisibility(View.GONE);
                photo_see_add_defect_btn.setVisibility(View.GONE);
                setRightViewStatus(false);
                setToolbarTitleRightTvDeleteStatus(View.GONE);
                setRightImageViewStatus(false);
                setToolbarRightSelectedStatus(View.VISIBLE);
                if (mCameraBeanList.get(currentPosition).isSelected()) {
                    setToolbarRightSelectedImage(true);
                } else {
                    setToolbarRightSelectedImage(false);
                }
                break;
            case 31006:
                setRejectReason(cameraBeanList, position);
                break;
            case 31007:
                setRejectSeeAndClose(cameraBeanList, position);
                break;
            case 31008:
                setRejectSeeAndClose(cameraBeanList, position);
                break;
            case 31115:
                setRightViewStatus(false);
                setToolbarTitleRightTvDeleteStatus(View.GONE);
                setRightImageViewStatus(false);
                setToolbarRightSelectedStatus(View.VISIBLE);
                if (mCameraBeanList.get(currentPosition).isSelected()) {
                    setToolbarRightSelectedImage(true);
                } else {
                    setToolbarRightSelectedImage(false);
                }
                break;
            default:
                List<String> unEnableDefect = cameraBeanList.get(position).getOtherUnEnableDefect();
                if (unEnableDefect != null && unEnableDefect.size() > 0) {
                    String unEnableDefectStr = "";
                    // Each disabled defect name is followed by a separator character, and the
                    // final one is cut off, so [A, B] becomes A, separator, B before the fixed
                    // notice text is appended.
                    for (int i = 0; i < unEnableDefect.size(); i++) {
                        unEnableDefectStr += unEnableDefect.get(i) + "\u3001";
                    }
                    if (unEnableDefectStr.endsWith("\u3001")) {
                        unEnableDefectStr = unEnableDefectStr.substring(0, unEnableDefectStr.length() - 1);
                    }
                    photo_see_unEnable_layout.setVisibility(View.VISIBLE);
                    photo_see_unEnable_layout.setBackgroundColor(Color.parseColor("#FFF1F0"));
                    photo_see_unEnable_tv.setText(unEnableDefectStr + "\u5df2\u88ab\u505c\u7528\uff0c\u8bf7\u91cd\u65b0\u6dfb\u52a0");
                } else {
                    photo_see_unEnable_layout.setVisibility(View.GONE);
                }
                switch (mCameraFlag) {
                    case 31002:
                        // A reject reason shows with a fixed prefix, enables the right view and
                        // hides the disabled-defect notice. The defect controls are then laid out
                        // by initDefectConfig.
                        String rejectReason = cameraBeanList.get(position).getRejectReason();
                        if (!TextUtils.isEmpty(rejectReason)) {
                            setRightViewStatus(true);
                            photo_see_unEnable_layout.setVisibility(View.GONE);
                            photo_see_reject_ll.setVisibility(View.VISIBLE);
                            photo_see_reject_tv.setText("\u9a73\u56de\u7406\u7531\uff1a" + rejectReason);
                        } else {
                            photo_see_reject_ll.setVisibility(View.GONE);
                        }
                        initDefectConfig();
                        break;
                    case 31001:
                    case 31020:
                        // Flags 31001 and 31020 never show the bottom bar or defect buttons; only
                        // the reject reason varies.
                        photo_see_bottom_layout.setVisibility(View.GONE);
                        photo_add_defect_img_btn.setVisibility(View.GONE);
                        photo_see_add_defect_btn.setVisibility(View.GONE);
                        String rejectReasonCameraAirType = cameraBeanList.get(position).getRejectReason();
                        if (!TextUtils.isEmpty(rejectReasonCameraAirType)) {
                            setRightViewStatus(true);
                            photo_see_unEnable_layout.setVisibility(View.GONE);
                            photo_see_reject_ll.setVisibility(View.VISIBLE);
                            photo_see_reject_tv.setText("\u9a73\u56de\u7406\u7531\uff1a" + rejectReasonCameraAirType);
                        } else {
                            photo_see_reject_ll.setVisibility(View.GONE);
                        }
                        break;
                }
                break;

        }
    }

    /**
     * Turns tab clicks back on in the UILayoutUtils singleton and lays out the bottom bar for the
     * four combinations of voice remarks and selection. With voice on, the input row shows, plus a
     * 105 by 35 dp right-aligned add-defect button when selection is on. With voice off, selection
     * gives a full-width 55 dp button alone, and no selection hides the bar.
     */
    private void initDefectConfig() {
        UILayoutUtils.getInstance().setEnableDefectClick(true);
        if (mVoiceTextRemarks == 1) {
            photo_see_bottom_layout.setVisibility(View.VISIBLE);
            check_voice_normal_input_rl.setVisibility(View.VISIBLE);
            photo_add_defect_img_btn.setVisibility(View.VISIBLE);
            if (mEnableSelect == 1) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(BitmapUtil.dip2px(getBaseContext(), 105), BitmapUtil.dip2px(getBaseContext(), 35));
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                params.rightMargin = BitmapUtil.dip2px(getBaseContext(), 10);
                photo_see_add_defect_btn.setLayoutParams(params);
                photo_see_add_defect_btn.setBackgroundColor(getResources().getColor(R.color.yellow3));
                photo_see_add_defect_btn.setVisibility(View.VISIBLE);
            } else {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) photo_see_input_ll.getLayoutParams();
                params.rightMargin = BitmapUtil.dip2px(getBaseContext(), 10);
                photo_see_input_ll.setLayoutParams(params);
                photo_see_add_defect_btn.setVisibility(View.GONE);
            }
        } else {
            if (mEnableSelect == 1) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, BitmapUtil.dip2px(getBaseContext(), 55));
                photo_see_add_defect_btn.setLayoutParams(params);
                photo_see_add_defect_btn.setBackgroundColor(getResources().getColor(R.color.yellow3));
                photo_see_bottom_layout.setVisibility(View.VISIBLE);
                check_voice_normal_input_rl.setVisibility(View.GONE);
                photo_add_defect_img_btn.setVisibility(View.GONE);
                photo_see_add_defect_btn.setVisibility(View.VISIBLE);

            } else {
                photo_see_bottom_layout.setVisibility(View.GONE);
                check_voice_normal_input_rl.setVisibility(View.GONE);
                photo_add_defect_img_btn.setVisibility(View.GONE);
                photo_see_add_defect_btn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Always empties the label list first, so flags other than 31002 end with no tabs. For 31002 a
     * stored defect gives a toolbar title from its summary, or an empty title when the summary is
     * empty. With no defect bean, the description title from setVpSwitch stays and the tab index
     * resets to 0.
     */
    private void setAdditionalPhotoTitle(List<CameraBean> cameraBeanList, int position) {
        if (mDefectVauleList == null) {
            mDefectVauleList = new ArrayList<>();
        } else {
            mDefectVauleList.clear();
        }
        if (mCameraFlag == 31002) {
            if (cameraBeanList.get(position).getAddDefectDataBean() != null) {
                String defectInfo = getPhotoDefectInfo(position);
                if (defectInfo.length() > 0) {
                    setToolBarTitle(defectInfo);
                } else {
                    setToolBarTitle("");
                    defaultTabIndex = 0;
                }
            } else {
                defaultTabIndex = 0;
            }
        }
    }

    // formats a measured value with its unit according to the measure dimension
    private String fixStr(String sizeType, String value) {
        String theStr = "";
        if ("3".equals(sizeType)) {
            theStr = value + "cm";
        } else if ("1".equals(sizeType)) {
            theStr = value + "cm\u00b2";
        } else if ("2".equals(sizeType)) {
            if (!TextUtils.isEmpty(value)) {
                // Dimension "2" expects two numbers joined by "#". For example, "10#20" becomes
                // "10cm*20cm". With "3", "12" becomes "12cm"; with "1" it becomes "12cm²". Any
                // other dimension gives "". A dimension "2" value with one number gives "12cm".
                String[] split = value.split("#");
                if (split.length > 1) {
                    theStr = split[0] + "cm*" + split[1] + "cm";
                } else if (split.length == 1) {
                    theStr = split[0] + "cm";
                }
            }
        }
        return theStr;
    }

    /**
     * Needs a non-null defect bean; the caller checks this. The areas are tried in the order
     * appearance, interior, skeleton, and only the first non-empty one counts. The summary is the
     * check item name followed by every value's confValue. Each label is name plus confValue, plus
     * a formatted size when its size type is "3".
     */
    private String getPhotoDefectInfo(int position) {
        StringBuilder defectInfo = new StringBuilder();
        CloudAddDefectDataBean.DataBean addDefectDataBean = mCameraBeanList.get(position).getAddDefectDataBean();
        if (addDefectDataBean.getAppearance() != null && addDefectDataBean.getAppearance().size() > 0 && addDefectDataBean.getAppearance().get(0).getDefectItemInfos().get(0).getDValueList() != null) {
            defectInfo.append(addDefectDataBean.getAppearance().get(0).getDefectItemInfos().get(0).getCheckItemName());
            for (CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean item :
                    addDefectDataBean.getAppearance().get(0).getDefectItemInfos().get(0).getDValueList()) {
                defectInfo.append(item.getConfValue());
                // fixStr receives the measure dimension, not the size type; the size type only
                // decides whether a size is added.
                String sizeType = item.getMeasureDimension();
                String value = item.getMeasuredValue();
                if ("3".equals(item.getSizeType())) {
                    // Example: name "Door", confValue "Scratch", dimension "2", value "10#20"
                    // gives the label "DoorScratch10cm*20cm".
                    mDefectVauleList.add(addDefectDataBean.getAppearance().get(0).getDefectItemInfos().get(0).getCheckItemName() + item.getConfValue() + fixStr(sizeType, value));
                } else {
                    mDefectVauleList.add(addDefectDataBean.getAppearance().get(0).getDefectItemInfos().get(0).getCheckItemName() + item.getConfValue());
                }
            }
            defaultTabIndex = 0;
        } else if (addDefectDataBean.getInterior() != null && addDefectDataBean.getInterior().size() > 0 && addDefectDataBean.getInterior().get(0).getDefectItemInfos().get(0).getDValueList() != null) {
            defectInfo.append(addDefectDataBean.getInterior().get(0).getDefectItemInfos().get(0).getCheckItemName());
            defectInfo.toString();
            for (CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean item :
                    addDefectDataBean.getInterior().get(0).getDefectItemInfos().get(0).getDValueList()) {
                defectInfo.append(item.getConfValue());
                String sizeType = item.getMeasureDimension();
                String value = item.getMeasuredValue();
                if ("3".equals(item.getSizeType())) {
                    mDefectVauleList.add(addDefectDataBean.getInterior().get(0).getDefectItemInfos().get(0).getCheckItemName() + item.getConfValue() + fixStr(sizeType, value));
                } else {
                    mDefectVauleList.add(addDefectDataBean.getInterior().get(0).getDefectItemInfos().get(0).getCheckItemName() + item.getConfValue());
                }
            }
            defaultTabIndex = 1;
        } else if (addDefectDataBean.getSkeleton() != null && addDefectDataBean.getSkeleton().size() > 0 && addDefectDataBean.getSkeleton().get(0).getDefectItemInfos().get(0).getDValueList() != null) {
            defectInfo.append(addDefectDataBean.getSkeleton().get(0).getDefectItemInfos().get(0).getCheckItemName());
            for (CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean item :
                    addDefectDataBean.getSkeleton().get(0).getDefectItemInfos().get(0).getDValueList()) {
                defectInfo.append(item.getConfValue());
                String sizeType = item.getMeasureDimension();
                String value = item.getMeasuredValue();
                if ("3".equals(item.getSizeType())) {
                    mDefectVauleList.add(addDefectDataBean.getSkeleton().get(0).getDefectItemInfos().get(0).getCheckItemName() + item.getConfValue() + fixStr(sizeType, value));
                } else {
                    mDefectVauleList.add(addDefectDataBean.getSkeleton().get(0).getDefectItemInfos().get(0).getCheckItemName() + item.getConfValue());
                }
            }
            defaultTabIndex = 2;
        }
        // Summaries over 9 characters are cut to 9 and get "..." appended: "Door" with "Scratch"
        // and "Dent" is "DoorScratchDent", which shows as "DoorScrat...".
        if (defectInfo.toString().length() > 9) {
            return defectInfo.substring(0, 9) + "...";
        } else {
            return defectInfo.toString();
        }
    }

    /**
     * The remark row shows only for a non-empty remark; an index out of range leaves the row
     * unchanged.
     */
    private void setRemarksVisibility(List<CameraBean> cameraBeanList, int position) {
        if (cameraBeanList != null && cameraBeanList.size() > position) {
            String remarksInfo = cameraBeanList.get(position).getRemarksInfo();
            if (!TextUtils.isEmpty(remarksInfo)) {
                photo_see_input_content_ll.setVisibility(View.VISIBLE);
                photo_see_input_content_tv.setText(remarksInfo);
            } else {
                photo_see_input_content_ll.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Delete shows only for camera flag 31002, and not in statuses 31006, 31007 or 31008.
     */
    private void setDeleteVisibility() {
        if (mCameraFlag == 31002) {
            if (mStatusType == 31006 || mStatusType == 31007 || mStatusType == 31008) {
                setToolbarTitleRightTvDeleteStatus(View.GONE);
            } else {
                setToolbarTitleRightTvDeleteStatus(View.VISIBLE);
            }

        } else {
            setToolbarTitleRightTvDeleteStatus(View.GONE);
        }
    }

    /**
     * Used for status 31006. The layout depends on which image path passes
     * CheckImageUtils.checkImage: the local path is checked first, then the network path. When
     * neither passes, the controls are hidden. Disabled defects are listed first, the same way the
     * default branch of setVpSwitch lists them.
     */
    private void setRejectReason(List<CameraBean> cameraBeanList, int position) {
        if (cameraBeanList != null && cameraBeanList.size() > position) {
            String photoLocalPath = cameraBeanList.get(position).getPhotoLocalPath();
            String photoNetPath = cameraBeanList.get(position).getPhotoNetPath();
            String rejectReason = cameraBeanList.get(position).getRejectReason();
            List<String> unEnableDefect = cameraBeanList.get(position).getOtherUnEnableDefect();
            if (unEnableDefect != null && unEnableDefect.size() > 0) {
                String unEnableDefectStr = "";
                for (int i = 0; i < unEnableDefect.size(); i++) {
                    unEnableDefectStr += unEnableDefect.get(i) + "\u3001";
                }
                if (unEnableDefectStr.endsWith("\u3001")) {
                    unEnableDefectStr = unEnableDefectStr.substring(0, unEnableDefectStr.length() - 1);
                }
                photo_see_unEnable_layout.setVisibility(View.VISIBLE);
                photo_see_unEnable_layout.setBackgroundColor(Color.parseColor("#FFF1F0"));
                photo_see_unEnable_tv.setText(unEnableDefectStr + "\u5df2\u88ab\u505c\u7528\uff0c\u8bf7\u91cd\u65b0\u6dfb\u52a0");
            } else {
                photo_see_unEnable_layout.setVisibility(View.GONE);
            }
            // A valid local image can be tagged again: for 31002, initDefectConfig restores the
            // bottom bar, with the reject reason shown when present.
            if (!TextUtils.isEmpty(photoLocalPath) && CheckImageUtils.checkImage(photoLocalPath)) {
                if (!TextUtils.isEmpty(rejectReason)) {
                    setRightViewStatus(true);
                    photo_see_unEnable_layout.setVisibility(View.GONE);
                    photo_see_reject_ll.setVisibility(View.VISIBLE);
                    photo_see_reject_tv.setText("\u9a73\u56de\u7406\u7531\uff1a" + rejectReason);
                    switch (mCameraFlag) {
                        case 31002:
                            initDefectConfig();
                            break;
                        case 31001:
                        case 31020:
                            photo_see_bottom_layout.setVisibility(View.GONE);
                            photo_add_defect_img_btn.setVisibility(View.GONE);
                            photo_see_add_defect_btn.setVisibility(View.GONE);
                            break;
                    }
                } else {
                    setRightViewStatus(true);
                    photo_see_reject_ll.setVisibility(View.GONE);
                    photo_see_add_defect_btn.setVisibility(View.VISIBLE);
                    switch (mCameraFlag) {
                        case 31002:
                            initDefectConfig();
                            break;
                        case 31001:
                        case 31020:
                            photo_see_add_defect_btn.setVisibility(View.GONE);
                            photo_see_bottom_layout.setVisibility(View.GONE);
                            photo_add_defect_img_btn.setVisibility(View.GONE);
                            break;
                    }

                }
            } else if (!TextUtils.isEmpty(photoNetPath) && CheckImageUtils.checkImage(photoNetPath)) {
                if (!TextUtils.isEmpty(rejectReason)) {
                    setRightViewStatus(true);
                    photo_see_unEnable_layout.setVisibility(View.GONE);
                    photo_see_reject_ll.setVisibility(View.VISIBLE);
                    photo_see_reject_tv.setText("\u9a73\u56de\u7406\u7531\uff1a" + rejectReason);
                    photo_see_add_defect_btn.setVisibility(View.GONE);
                    switch (mCameraFlag) {
                        case 31002:
                            photo_see_bottom_layout.setVisibility(View.GONE);
                            check_voice_normal_input_rl.setVisibility(View.GONE);
                            photo_add_defect_img_btn.setVisibility(View.GONE);
                            photo_see_add_defect_btn.setVisibility(View.GONE);
                            break;
                        case 31001:
                        case 31020:
                            photo_see_bottom_layout.setVisibility(View.GONE);
                            photo_add_defect_img_btn.setVisibility(View.GONE);
                            break;
                    }
                } else {
                    if (mStatusType == 31009) {
                        setRightViewStatus(true);
                    } else {
                        setRightViewStatus(false);
                    }
                    photo_see_reject_ll.setVisibility(View.GONE);
                    photo_see_add_defect_btn.setVisibility(View.GONE);
                    switch (mCameraFlag) {
                        case 31002:
                            photo_see_bottom_layout.setVisibility(View.GONE);
                            check_voice_normal_input_rl.setVisibility(View.GONE);
                            photo_add_defect_img_btn.setVisibility(View.GONE);
                            photo_see_add_defect_btn.setVisibility(View.GONE);
                            break;
                        case 31001:
                        case 31020:
                            photo_see_bottom_layout.setVisibility(View.GONE);
                            photo_add_defect_img_btn.setVisibility(View.GONE);
                            break;
                    }
                }
            } else {
                // No valid image: the right view stays enabled, but every defect control is hidden
                // and tab clicks are turned off in the shared UILayoutUtils.
                setRightViewStatus(true);
                photo_see_reject_ll.setVisibility(View.GONE);
                photo_see_bottom_layout.setVisibility(View.GONE);
                photo_add_defect_img_btn.setVisibility(View.GONE);
                UILayoutUtils.getInstance().setEnableDefectClick(false);
                photo_see_add_defect_btn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Used for statuses 31007 and 31008; every editing control is hidden and tab clicks are
     * disabled. The reject reason, when present, is shown without the prefix the other branches
     * add.
     */
    private void setRejectSeeAndClose(List<CameraBean> cameraBeanList, int position) {
        if (cameraBeanList != null && cameraBeanList.size() > position) {
            String rejectReason = cameraBeanList.get(position).getRejectReason();
            if (!TextUtils.isEmpty(rejectReason)) {
                photo_see_unEnable_layout.setVisibility(View.GONE);
                photo_see_reject_ll.setVisibility(View.VISIBLE);
                photo_see_reject_tv.setText(rejectReason);
                photo_see_add_defect_btn.setVisibility(View.GONE);
                photo_see_bottom_layout.setVisibility(View.GONE);
                photo_add_defect_img_btn.setVisibility(View.GONE);
                UILayoutUtils.getInstance().setEnableDefectClick(false);
                setRightViewStatus(false);
            } else {
                photo_see_reject_ll.setVisibility(View.GONE);
                photo_see_bottom_layout.setVisibility(View.GONE);
                UILayoutUtils.getInstance().setEnableDefectClick(false);
                photo_add_defect_img_btn.setVisibility(View.GONE);
                photo_see_add_defect_btn.setVisibility(View.GONE);
                setRightViewStatus(false);
            }
        }
    }

    /**
     * Keeps the page label and search fragment in step with the pager. An offset of 0 means the
     * pager has settled, so currentPosition and the label update then. A visible fragment is
     * refreshed with the new photo's check items. A hidden one is shown only when that photo has
     * check items.
     */
    public ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (positionOffset == 0) {
                currentPosition = position;
                photo_see_current_page_tv.setText(currentPosition + 1 + "/" + mCameraBeanList.size());
                if (mCheckSearchDefectFragment != null) {
                    if (mCheckSearchDefectFragment.isVisible()) {
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        mCheckSearchDefectFragment.setSearchStr("", mCameraBeanList.get(currentPosition).getCheckItemList());
                        fragmentTransaction.commitAllowingStateLoss();
                    } else {
                        if (mCameraBeanList.get(currentPosition).getCheckItemList() == null || mCameraBeanList.get(currentPosition).getCheckItemList().size() <= 0) {
                        } else {
                            FragmentManager fragmentManager = getSupportFragmentManager();
                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.show(mCheckSearchDefectFragment);
                            mCheckSearchDefectFragment.setSearchStr("", mCameraBeanList.get(currentPosition).getCheckItemList());
                            fragmentTransaction.commitAllowingStateLoss();
                        }
                    }
                }
            }
        }

        // Leaving a page closes both keyboards and clears the input, which fires the watcher's
        // empty branch, before the controls are refreshed. Reaching index 0 or the last index
        // shows a toast, and a single-photo list only ever shows the first.
        @Override
        public void onPageSelected(int position) {

            KeyBoardUtils.closeSoftKeyboard(PhotoSeeActivity.this);
            hideKeyword();
            photo_see_input_edt.setText("");

            setVpSwitch(PhotoSeeActivity.mCameraBeanList, position);
            if (position == 0) {
                Toast.makeText(PhotoSeeActivity.this, "\u5df2\u662f\u7b2c\u4e00\u5f20\u7167\u7247", Toast.LENGTH_SHORT).show();
            } else if (position == mCameraBeanList.size() - 1) {
                Toast.makeText(PhotoSeeActivity.this, "\u5df2\u8fbe\u5230\u6700\u540e\u4e00\u5f20\u7167\u7247", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Posts the list with the given isClose under the camera flag's id. Flag 31020 posts without a
     * report code. Other flags post nothing.
     */
    public void sendPhotoSeeInfo(boolean isClose) {
        switch (mCameraFlag) {
            case 31001:
                RxBusCameraEvent photoEvent = new RxBusCameraEvent(31001, mCameraBeanList, isClose, mReportCode);
                RxBus2.get().post(photoEvent);
                break;
            case 31002:
                RxBusCameraEvent airEvent = new RxBusCameraEvent(31002, mCameraBeanList, isClose, mReportCode);
                RxBus2.get().post(airEvent);
                break;
            case 31020:
                RxBusCameraEvent otherEvent = new RxBusCameraEvent(31020, mCameraBeanList, isClose);
                RxBus2.get().post(otherEvent);
                break;
        }
    }

    public void exceptionSend(boolean isClose) {
        Stack<FragmentActivity> activityStack = BaseApplication.getApplication().getActivityStack();
        switch (mCameraFlag) {
            case 31001:
                if (!activityStack.empty()) {
                    for (int i = 0; i < activityStack.size(); i++) {
                        FragmentActivity activity = activityStack.get(i);
                    }
                }
                break;
            case 31002:
                activityStack.empty();
                break;
        }
    }

    /**
     * Unregisters from the bus only if registered, then clears Glide's cache. Tab clicks are
     * re-enabled in the UILayoutUtils singleton because setRejectReason and setRejectSeeAndClose
     * may have disabled them.
     */
    @Override
    protected void onDestroy() {
        if (RxBus2.get().hasRegistered(this)) {
            RxBus2.get().unregister(this);
        }
        GlideUtils.getInstance().clearCache(this);
        UILayoutUtils.getInstance().setEnableDefectClick(true);
        super.onDestroy();
    }

    /**
     * The list goes in the intent and must be Serializable, such as an ArrayList, or the cast
     * throws ClassCastException. Camera flags 31002 and 31114 ignore this extra and read the
     * static field instead.
     */
    public static void startPhotoSeeActivity(Activity activity, List<CameraBean> cameraBeanList, int position, int cameraFlag, int type, String reportCode) {
        Intent intent = new Intent(activity, PhotoSeeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("mCameraBeanList", (Serializable) cameraBeanList);
        bundle.putInt("mPhotoSeePosition", position);
        bundle.putInt("mCameraFlag", cameraFlag);
        bundle.putInt("mType", type);
        bundle.putString("reportCode", reportCode);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Same as above without a report code; mReportCode is then null, so the report-filtered 31003
     * and 31005 events are all ignored.
     */
    public static void startPhotoSeeActivity(Activity activity, List<CameraBean> cameraBeanList, int position, int cameraFlag, int type) {
        Intent intent = new Intent(activity, PhotoSeeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("mCameraBeanList", (Serializable) cameraBeanList);
        bundle.putInt("mPhotoSeePosition", position);
        bundle.putInt("mCameraFlag", cameraFlag);
        bundle.putInt("mType", type);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Hands over the caller's list by setting the static field before starting. It only takes
     * effect with camera flag 31002 or 31114; any other flag makes initPhotoSee read the absent
     * intent extra and replace the list with null.
     */
    public static void startOtherActivity(Activity activity, List<CameraBean> cameraBeanList, int position, int cameraFlag, int type, String reportCode) {
        Intent intent = new Intent(activity, PhotoSeeActivity.class);
        Bundle bundle = new Bundle();
        // the list is shared through the static field instead of the intent
        mCameraBeanList = cameraBeanList;
        bundle.putInt("mPhotoSeePosition", position);
        bundle.putInt("mCameraFlag", cameraFlag);
        bundle.putInt("mType", type);
        bundle.putString("reportCode", reportCode);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    private SharedPreferences mSharedPreferences;
    /**
     * Return code of the last startListening call; 0 means listening started.
     */
    private int ret = 0;

    private SpeechRecognizer mIat;
    private RecognizerDialog mIatDialog;


    /**
     * Partial results keyed by their "sn" value. A LinkedHashMap keeps arrival order, so
     * concatenation follows speech order, and a repeated key replaces its text in place.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    // The photo's remark when the session started, followed by a space unless empty.
    private String mRemarkBeforeSpeak = "";

    /**
     * Engine passed to setParam as "engine_type".
     */
    private String mEngineType = "cloud";
    /**
     * Set in setParam from the translate preference; it decides whether results go to
     * printTransResult or printResult.
     */
    private boolean mTranslateEnable = false;

    /**
     * Creates the speech utility, the recognizer and the dialog, and opens the
     * "com.iflytek.setting" preferences that setParam and beginToSpeak read. A null recognizer
     * shows a toast here, and beginToSpeak refuses to start later.
     */
    private void initSpeech() {
        SpeechUtility.createUtility(this, "appid=YOUR_IFLYTEK_APP_ID");
        mIat = SpeechRecognizer.createRecognizer(this, mInitListener);

        mIatDialog = new RecognizerDialog(this, mInitListener);

        mSharedPreferences = getSharedPreferences("com.iflytek.setting", Context.MODE_PRIVATE);
        if (null == mIat) {
            this.showTip("\u521b\u5efa\u5bf9\u8c61\u5931\u8d25\uff0c\u8bf7\u786e\u8ba4 libmsc.so \u653e\u7f6e\u6b63\u786e\uff0c\u4e14\u6709\u8c03\u7528 createUtility \u8fdb\u884c\u521d\u59cb\u5316");
        }
    }

    /**
     * Starts one dictation session. The parameters are set, results from the previous session are
     * dropped, and the current remark is recorded as the base the new text is appended to. The
     * dialog is used unless the show preference, default true, is off. A nonzero return from
     * startListening shows a toast with the code.
     */
    private void beginToSpeak() {
        if (mIat == null) {
            this.showTip("\u521b\u5efa\u5bf9\u8c61\u5931\u8d25\uff0c\u8bf7\u786e\u8ba4 libmsc.so \u653e\u7f6e\u6b63\u786e\uff0c\u4e14\u6709\u8c03\u7528 createUtility \u8fdb\u884c\u521d\u59cb\u5316");
            return;
        }
        FlowerCollector.onEvent(this, "iat_recognize");
        setParam();
        mIatResults.clear();
        // Example: remark "left door" becomes base "left door ", and dictating "scratch" then
        // yields "left door scratch". An empty remark gives an empty base.
        String remark = mCameraBeanList.get(photo_see_hvp.getCurrentItem()).getRemarksInfo();
        mRemarkBeforeSpeak = TextUtils.isEmpty(remark) ? "" : remark + " ";
        boolean isShowDialog = mSharedPreferences.getBoolean(getString(R.string.check_pref_key_iat_show), true);
        if (isShowDialog) {
            mIatDialog.setListener(mRecognizerDialogListener);
            mIatDialog.show();
            showTip(getString(R.string.check_text_begin));
        } else {
            ret = mIat.startListening(mRecognizerListener);
            if (ret != 0) {
                showTip("\u542c\u5199\u5931\u8d25,\u9519\u8bef\u7801\uff1a" + ret);
            } else {
                showTip(getString(R.string.check_text_begin));
            }
        }
    }

    /**
     * Result listener for the recognizer dialog.
     */
    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {
        // Partial and final results from the dialog are handled alike; isLast is not consulted.
        public void onResult(RecognizerResult results, boolean isLast) {
            if (mTranslateEnable) {
                printTransResult(results);
            } else {
                printResult(results);
            }

        }

        public void onError(SpeechError error) {
            // Error 14002 while translation is on gets an extra line appended to the SDK's
            // description.
            if (mTranslateEnable && error.getErrorCode() == 14002) {
                showTip(error.getPlainDescription(true) + "\n\u8bf7\u786e\u8ba4\u662f\u5426\u5df2\u5f00\u901a\u7ffb\u8bd1\u529f\u80fd");
            } else {
                showTip(error.getPlainDescription(true));
            }
        }

    };

    /**
     * Listener for recognition without the dialog.
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            showTip("\u5f00\u59cb\u8bf4\u8bdd");
        }

        @Override
        public void onError(SpeechError error) {
            if (mTranslateEnable && error.getErrorCode() == 14002) {
                showTip(error.getPlainDescription(true) + "\n\u8bf7\u786e\u8ba4\u662f\u5426\u5df2\u5f00\u901a\u7ffb\u8bd1\u529f\u80fd");
            } else {
                showTip(error.getPlainDescription(true));
            }
        }

        @Override
        public void onEndOfSpeech() {
            showTip("\u7ed3\u675f\u8bf4\u8bdd");
        }

        // Logs the raw JSON before handling it like the dialog path.
        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            LogComUtil.d(TAG, results.getResultString());
            if (mTranslateEnable) {
                printTransResult(results);
            } else {
                printResult(results);
            }

        }

        // Shows a toast with the volume on every volume callback and logs the audio buffer length.
        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            showTip("\u5f53\u524d\u6b63\u5728\u8bf4\u8bdd\uff0c\u97f3\u91cf\u5927\u5c0f\uff1a" + volume);
            LogComUtil.d(TAG, "\u8fd4\u56de\u97f3\u9891\u6570\u636e\uff1a" + data.length);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * Shows the source and translated text in the remark row only. The photo's stored remark is
     * not changed, and a missing "dst" or "src" gives an error toast instead.
     */
    private void printTransResult(
            RecognizerResult results) {
        String trans = JsonParser.parseTransResult(results.getResultString(),
                "dst");
        String oris = JsonParser.parseTransResult(results.getResultString(),
                "src");

        if (TextUtils.isEmpty(trans) || TextUtils.isEmpty(oris)) {
            showTip("\u89e3\u6790\u7ed3\u679c\u5931\u8d25\uff0c\u8bf7\u786e\u8ba4\u662f\u5426\u5df2\u5f00\u901a\u7ffb\u8bd1\u529f\u80fd\u3002");
        } else {
            photo_see_input_content_tv.setText("\u539f\u59cb\u8bed\u8a00:\n" + oris + "\n\u76ee\u6807\u8bed\u8a00:\n" + trans);
        }
    }

    /**
     * Merges one partial result into the current photo's remark and applies the same clean-up as a
     * submit.
     */
    private void printResult(RecognizerResult results) {
        String text = JsonParser.parseIatResult(results.getResultString());

        // If the JSON cannot be parsed, sn stays null and the fragment is stored under the null
        // key, which LinkedHashMap allows.
        String sn = null;
        // partial results are keyed by their sequence number
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mIatResults.put(sn, text);

        // mIatResults is cleared when a session starts. The session's fragments, in arrival order,
        // are appended to the remark the photo had when the session started.
        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        // The combined text is written both to the bean and to the remark row, and the row is
        // hidden when the result is empty.
        int currentPosition = photo_see_hvp.getCurrentItem();
        String photoDesc = mRemarkBeforeSpeak + resultBuffer;
        if (mCameraBeanList != null && mCameraBeanList.size() > currentPosition) {
            mCameraBeanList.get(currentPosition).setRemarksInfo(photoDesc);
        }
        photo_see_input_content_tv.setText(photoDesc);
        if (!TextUtils.isEmpty(photoDesc)) {
            photo_see_input_content_ll.setVisibility(View.VISIBLE);
        } else {
            photo_see_input_content_ll.setVisibility(View.GONE);
        }
        // Dictation supersedes the searched check items and the disabled-defect notice, as a
        // submit does.
        if (mCameraBeanList.get(currentPosition).getCheckItemList() != null && mCameraBeanList.get(currentPosition).getCheckItemList().size() > 0) {
            mCameraBeanList.get(currentPosition).getCheckItemList().clear();
        }
        if (mCameraBeanList.get(currentPosition).getOtherUnEnableDefect() != null && mCameraBeanList.get(currentPosition).getOtherUnEnableDefect().size() > 0) {
            mCameraBeanList.get(currentPosition).getOtherUnEnableDefect().clear();
            photo_see_unEnable_layout.setVisibility(View.GONE);
        }
        if (mCheckSearchDefectFragment != null && mCheckSearchDefectFragment.isVisible()) {
            mCheckSearchDefectFragment.setSearchStr("", null);
        }
        // The input line is cleared only once some text has been recognized, which also fires the
        // watcher's empty branch.
        if (!TextUtils.isEmpty(resultBuffer.toString())) {
            photo_see_input_edt.setText("");
        }
    }

    /**
     * Initialization listener of the speech recognizer.
     */
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            LogComUtil.d(TAG, "SpeechRecognizer init() code = " + code);
            if (code != 0) {
                PhotoSeeActivity.this.showTip("\u521d\u59cb\u5316\u5931\u8d25\uff0c\u9519\u8bef\u7801\uff1a" + code);
            }
        }
    };

    private void showTip(final String str) {
        DialogUtils.showToast(this, str);
    }

    /**
     * Configures mIat before each session and must be called after initSpeech; beginToSpeak calls
     * it. Passing "params" as null clears earlier settings. The "en_us" preference selects English
     * with no accent. Any other value, default "mandarin", selects "zh_cn" and is sent as the
     * accent. The translation direction follows the language.
     */
    public void setParam() {
        // clear previous parameters
        mIat.setParameter("params", null);

        mIat.setParameter("engine_type", mEngineType);
        mIat.setParameter("result_type", "json");

        mTranslateEnable = mSharedPreferences.getBoolean(getString(R.string.check_pref_key_translate), false);
        if (mTranslateEnable) {
            LogComUtil.i(TAG, "translate enable");
            mIat.setParameter("asr_sch", "1");
            mIat.setParameter("addcap", "translate");
            mIat.setParameter("trssrc", "its");
        }

        String lag = mSharedPreferences.getString("iat_language_preference",
                "mandarin");
        if (lag.equals("en_us")) {
            mIat.setParameter("language", "en_us");
            mIat.setParameter("accent", null);

            if (mTranslateEnable) {
                mIat.setParameter("orilang", "en");
                mIat.setParameter("translang", "cn");
            }
        } else {
            mIat.setParameter("language", "zh_cn");

            mIat.setParameter("accent", lag);

            if (mTranslateEnable) {
                mIat.setParameter("orilang", "cn");
                mIat.setParameter("translang", "en");
            }
        }

        // The speech-start and speech-end limits and the punctuation setting come from
        // preferences, with defaults "4000", "1000" and "1".
        mIat.setParameter("vad_bos", mSharedPreferences.getString("iat_vadbos_preference", "4000"));

        mIat.setParameter("vad_eos", mSharedPreferences.getString("iat_vadeos_preference", "1000"));

        mIat.setParameter("asr_ptt", mSharedPreferences.getString("iat_punc_preference", "1"));

        // Audio is saved as WAV under "/msc/iat.wav" on external storage; an exception while
        // building that path is only printed.
        mIat.setParameter("audio_format", "wav");
        try {
            mIat.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/msc/iat.wav");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On the back key's ACTION_DOWN this posts the same events as onClickToolbarLeft, but does not
     * finish; the event is still passed to super so normal back handling follows.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (mStatusType == 31115) {
                        RxBusCameraEvent event1 = new RxBusCameraEvent(31115, mCameraBeanList, false, mReportCode);
                        RxBus2.get().post(event1);
                    } else if (mStatusType == 31114) {
                        RxBusCameraEvent event1 = new RxBusCameraEvent(31114, mCameraBeanList, false, mReportCode);
                        RxBus2.get().post(event1);
                    } else {
                        sendPhotoSeeInfo(false);
                    }
                }
                break;
        }
        return super.dispatchKeyEvent(event);
    }
}
