/*
 * Shows the defect photos of one inspection point in a pager and lets the user delete a photo, go
 * back to the camera, or change the defect items tied to the current photo. Inputs arrive as
 * extras packed by startPhotoSeeActivity, and changes go back by posting an RxBus2 event that
 * carries the whole photo list. The defect editor overlays the big image and backs up the checked
 * items so that closing it rolls them back. On submit it may save a snapshot with draggable
 * labels. A marking mode, read from preferences and updated by a bus event, decides how selecting
 * and marking interact.
 */
package com.velvimex.socialdetection.checks.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.basecomponents.utils.DeviceUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.R2;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.GsonUtil;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.cameras.RingCarAddDefectMeasureAdapter;
import com.velvimex.socialdetection.cameras.RingCarCameraActivity;
import com.velvimex.socialdetection.cameras.RxBusCameraEvent;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.cameras.utils.BitmapUtils;
import com.velvimex.socialdetection.cameras.utils.CheckImageUtils;
import com.velvimex.socialdetection.cameras.view.Draggable;
import com.velvimex.socialdetection.cameras.view.DraggableChildView;
import com.velvimex.socialdetection.cameras.view.DraggableParentView;
import com.velvimex.socialdetection.cameras.view.KeyboardView;
import com.velvimex.socialdetection.checks.adapter.RingCarSeePhotoChangeDefectAdapter;
import com.velvimex.socialdetection.checks.adapter.RingCarSeePhotoPagerAdapter;
import com.velvimex.socialdetection.checks.bean.DefectItemsBaseBean;
import com.velvimex.socialdetection.checks.dialogutils.DialogUtilsNew;
import com.velvimex.socialdetection.checks.event.PhotoLabelForAroundEvent;
import com.velvimex.socialdetection.checks.event.RingCarListBigStatusEvent;
import com.velvimex.socialdetection.checks.photoview.PhotoView;
import com.velvimex.socialdetection.checks.view.HackyViewPager;
import com.velvimex.socialdetection.checks.view.LabelsView;
import com.velvimex.socialdetection.checks.view.RingCarBlackToastUtils;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The pager callbacks, the defect editor listeners and the measurement panel all read and write
 * the fields below, chiefly mCameraBeanList, currentPosition and the marking mode. A change to one
 * of these flows must keep what the other flows expect of those fields.
 */
@NBSInstrumented
public class RingCarSeePhotoActivity extends BaseActivity {
    /**
     * Index of the page the user is on. It starts at photoSeePosition and is updated when a scroll
     * settles. It is the target for delete, for opening the editor and for the camera launch.
     */
    private int currentPosition;
    /**
     * Built once in initViewPager. Later refreshes replace its public mList and call
     * notifyDataSetChanged instead of creating a new adapter.
     */
    private RingCarSeePhotoPagerAdapter photoPagerAdapter;
    /**
     * Adapter for the defect items whose sizeType is not "3". It is recreated each time the editor
     * opens, and its data is what changeDefectAndMarkUi inspects in mode 1.
     */
    private RingCarSeePhotoChangeDefectAdapter defectAndMarkAdapter;
    /**
     * Adapter for the sizeType "3" measurement items. It stays null until an editor open finds at
     * least one such item, and it keeps its last instance when a later open finds none, so every
     * use checks for null.
     */
    private RingCarAddDefectMeasureAdapter defectMeasureAdapter;
    /**
     * Passed unchanged to the camera screen when the user takes another photo; nothing here reads
     * it otherwise.
     */
    private ArrayList<DefectItemsBaseBean> allDefectItemsBeans;
    /**
     * Photo list from the intent. Each CameraBean carries its own defect item list, whose check,
     * marked, ratio, name and measured fields are edited in place. The whole list is then posted
     * back.
     */
    private ArrayList<CameraBean> mCameraBeanList;
    /**
     * Page index given by the caller. It seeds currentPosition and picks the page whose labels are
     * drawn after the first layout, and nothing here reassigns it afterwards.
     */
    private int photoSeePosition;
    /**
     * Status code from the caller. In setVpSwitch, 31006, 31007 and 31008 hide the delete button
     * and change which bottom actions are enabled. The same three values also skip the placeholder
     * handling before the camera launch.
     */
    private int mStatusType;
    /**
     * Used as the title of the toolbar, the change-defect header and the measurement panel.
     */
    private String question;
    /**
     * initViewPager searches this text for two fixed phrases, and a title containing either one
     * hides the change-defect button. It must be non-null when the list has photos.
     */
    private String defectTitle;
    /**
     * Maximum photo count. It is compared with the list size when the camera launch is prepared,
     * and it is forwarded in every bus event.
     */
    private int photoLimit;

    @BindView(R2.id.toolbar_back)
    ImageView toolbar_back;

    @BindView(R2.id.toolbar_title)
    TextView toolbar_title;

    @BindView(R2.id.change_defect_title)
    TextView change_defect_title;

    @BindView(R2.id.photo_number)
    TextView photo_number;

    @BindView(R2.id.toolbar_delete)
    TextView toolbar_delete;

    @BindView(R2.id.bottom_layout)
    LinearLayout bottom_layout;

    @BindView(R2.id.bottom_change_defect)
    LinearLayout bottom_change_defect;

    @BindView(R2.id.bottom_take_photo)
    LinearLayout bottom_take_photo;

    @BindView(R2.id.bottom_change_defect_icon)
    ImageView bottom_change_defect_icon;

    @BindView(R2.id.bottom_change_defect_text)
    TextView bottom_change_defect_text;

    @BindView(R2.id.bottom_take_photo_icon)
    ImageView bottom_take_photo_icon;

    @BindView(R2.id.bottom_take_photo_text)
    TextView bottom_take_photo_text;

    /**
     * Label strip under the photo. initBottomHeight gives it the same width as the pager and pins
     * it to the bottom of its parent.
     */
    @BindView(R2.id.photo_labels_reject_layout)
    LinearLayout photo_labels_reject_layout;

    @BindView(R2.id.photo_labels)
    LabelsView photo_labels;

    @BindView(R2.id.photo_reject_text)
    TextView photo_reject_text;

    /**
     * Photo pager. Its page changes drive currentPosition, the counter, the labels and the
     * bottom-bar state.
     */
    @BindView(R2.id.photo_viewPager)
    HackyViewPager photo_viewPager;

    /**
     * Root of the defect editor overlay. The overlay is shown through the mark-defect and
     * big-image layouts, which are toggled together with bottom_layout.
     */
    @BindView(R2.id.ring_car_see_photo_mark_defect_dialog)
    RelativeLayout ring_car_see_photo_mark_defect_dialog;

    @BindView(R2.id.ring_car_see_photo_mark_defect_dialog_close)
    ImageView ring_car_see_photo_mark_defect_dialog_close;

    @BindView(R2.id.ring_car_see_photo_mark_defect_reset_layout)
    RelativeLayout ring_car_see_photo_mark_defect_reset_layout;

    @BindView(R2.id.ring_car_see_photo_mark_defect_layout)
    RelativeLayout ring_car_see_photo_mark_defect_layout;

    @BindView(R2.id.ring_car_see_photo_mark_defect_list)
    RecyclerView ring_car_see_photo_mark_defect_list;

    @BindView(R2.id.ring_car_see_photo_mark_defect_submit)
    RelativeLayout ring_car_see_photo_mark_defect_submit;

    @BindView(R2.id.ring_car_see_photo_mark_defect_submit_text)
    TextView ring_car_see_photo_mark_defect_submit_text;

    /**
     * Container that draws one draggable label for each item that is both checked and marked. Its
     * content comes from draggableAdapter, so notifyDataChanged must follow any change to the
     * check or marked flags.
     */
    @BindView(R2.id.ring_car_see_photo_mark_defect_label_container)
    DraggableParentView ring_car_see_photo_mark_defect_label_container;

    /**
     * On submit with marks, this layout is drawn into a bitmap. Whatever it shows at that moment
     * ends up in the saved image.
     */
    @BindView(R2.id.ring_car_see_photo_see_big_img_layout)
    RelativeLayout ring_car_see_photo_see_big_img_layout;

    @BindView(R2.id.ring_car_see_photo_see_big_img_pv)
    PhotoView ring_car_see_photo_see_big_img_pv;

    @BindView(R2.id.ring_car_see_photo_toolbar)
    RelativeLayout ring_car_see_photo_toolbar;

    /**
     * Warning row in the editor, shown when the photo lists items in getUnEnableDefectItems. That
     * list is cleared on submit.
     */
    @BindView(R2.id.ring_car_add_defect_unEnable)
    public LinearLayout ring_car_add_defect_unEnable;

    @BindView(R2.id.ring_car_add_defect_unEnable_text)
    public TextView ring_car_add_defect_unEnable_text;

    /**
     * Section for the measurement items, shown only when the photo has sizeType "3" items.
     */
    @BindView(R2.id.ring_car_mark_defect_measure_layout)
    public LinearLayout ring_car_mark_defect_measure_layout;

    @BindView(R2.id.ring_car_mark_defect_measure_title)
    public TextView ring_car_mark_defect_measure_title;

    @BindView(R2.id.ring_car_mark_defect_measure_list)
    public RecyclerView ring_car_mark_defect_measure_list;

    /**
     * Numeric entry panel for one measurement item. The measure adapter listeners open it and
     * changeMeasureEditUi fills it.
     */
    @BindView(R2.id.ring_car_measure_edit_layout)
    public RelativeLayout ring_car_measure_edit_layout;

    @BindView(R2.id.ring_car_measure_edit_dialog_close)
    public ImageView ring_car_measure_edit_dialog_close;

    @BindView(R2.id.ring_car_measure_edit_title)
    public TextView ring_car_measure_edit_title;

    @BindView(R2.id.ring_car_measure_edit_defect_name)
    public TextView ring_car_measure_edit_defect_name;

    @BindView(R2.id.ring_car_measure_edit_defect_dimension)
    public TextView ring_car_measure_edit_defect_dimension;

    @BindView(R2.id.ring_car_measure_edit_right_one_layout)
    public RelativeLayout ring_car_measure_edit_right_one_layout;

    /**
     * First measurement field. It is used alone for length and area, and onCreate suppresses the
     * system keyboard for it.
     */
    @BindView(R2.id.measure_one_edit)
    public EditText measure_one_edit;

    @BindView(R2.id.ring_car_measure_edit_right_one_unit)
    public TextView ring_car_measure_edit_right_one_unit;

    @BindView(R2.id.ring_car_measure_edit_right_symbol)
    public TextView ring_car_measure_edit_right_symbol;

    @BindView(R2.id.ring_car_measure_edit_right_two_layout)
    public RelativeLayout ring_car_measure_edit_right_two_layout;

    /**
     * Second field, used only when the dimension is "2" (two sides).
     */
    @BindView(R2.id.measure_two_edit)
    public EditText measure_two_edit;

    @BindView(R2.id.ring_car_measure_edit_right_two_unit)
    public TextView ring_car_measure_edit_right_two_unit;

    /**
     * On-screen keypad that supplies all input to the measurement fields. Its key presses go to
     * activeInput.
     */
    @BindView(R2.id.keyboard_view)
    public KeyboardView keyboardView;

    /**
     * Moves focus back to the first field. It is visible only for two-side input.
     */
    @BindView(R2.id.btn_pre)
    public ImageView btnPre;

    /**
     * Moves focus to the second field. It is visible only for two-side input.
     */
    @BindView(R2.id.btn_next)
    public ImageView btnNext;

    /**
     * Its text color shows whether the required fields are filled. Tapping it runs its own
     * validation, so it stays tappable when gray.
     */
    @BindView(R2.id.btn_complete)
    public TextView btnComplete;

    /**
     * Rebuilt on every editor open, so that its callbacks capture that call's selectPosition.
     */
    private Draggable.DraggableAdapter draggableAdapter;
    /**
     * The measurement field that last gained focus. Keypad presses append to it or delete from it,
     * and each panel open resets it to the first field.
     */
    private EditText activeInput;

    /**
     * The caller's point, item and answer indices. They are forwarded unchanged in every bus event
     * and to the camera screen. pointPosition is also stamped on the placeholder bean and on the
     * first bean before the camera launch.
     */
    private int pointPosition;
    private int itemPosition;
    private int answersPosition;
    /**
     * reportCode and checkItemCode are only forwarded, in the bus events and to the camera screen.
     */
    private String reportCode;
    private String checkItemCode;
    /**
     * Marking mode. With 1, every newly checked item except V100 is marked automatically and the
     * label delete buttons are hidden. With 2, items are marked only by long press. With any other
     * value, including 0 when nothing is stored, taps check items without marking them.
     */
    private int photoLabelForAround;
    private int photoLabelForAroundNum;
    /**
     * Copies of the items that were checked when the editor opened. The close button restores the
     * photo from these copies, matched by defectValueCode.
     */
    private ArrayList<DefectItemsBaseBean> oldDefectItemList = new ArrayList<>();
    /**
     * Set by changeMeasureEditUi and read later by the complete button to rebuild the item name.
     * They are fields because the listener runs after the setup call has returned.
     */
    String unit = "";
    String defectName = "";
    /**
     * Passed unchanged to the camera screen.
     */
    private String defectCode;

    /**
     * Creation also registers this instance on the bus and turns off the system keyboard for the
     * two measurement fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The begin and end instrumentation calls wrap the whole of creation, super.onCreate
        // included.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        // The fullscreen flag is set before super.onCreate, ahead of any content the base class
        // sets up there.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // Registers this instance so that the @Subscribe method receives PhotoLabelForAroundEvent.
        // onDestroy unregisters it.
        RxBus2.get().register(this);

        // The fields are used right after super.onCreate, so the bound views must exist by then.
        // setShowSoftInputOnFocus exists from LOLLIPOP on. Older versions get input type NULL
        // instead, so that in both cases only the custom KeyboardView feeds the fields.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            measure_one_edit.setShowSoftInputOnFocus(false);
            measure_two_edit.setShowSoftInputOnFocus(false);
        } else {
            measure_one_edit.setInputType(InputType.TYPE_NULL);
            measure_two_edit.setInputType(InputType.TYPE_NULL);
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 布局绑定
     */
    @Override
    protected int bindLayoutID() {
        return R.layout.activity_ring_car_see_photo;
    }

    /**
     * 初始化
     */
    @Override
    protected void init() {
        // Reads the extras packed by startPhotoSeeActivity, so the keys here and there must match.
        // Missing int extras become 0 and missing string extras become null. The fields must be
        // filled before initViewPager and setClick run.
        setToolBarVisible(false);
        mCameraBeanList = (ArrayList<CameraBean>) getIntent().getSerializableExtra("mCameraBeanList");
        allDefectItemsBeans = (ArrayList<DefectItemsBaseBean>) getIntent().getSerializableExtra("allDefectItemsBeans");
        photoSeePosition = getIntent().getIntExtra("mPhotoSeePosition", 0);
        mStatusType = getIntent().getIntExtra("mStatusType", 0);
        pointPosition = getIntent().getIntExtra("pointPosition", 0);
        itemPosition = getIntent().getIntExtra("itemPosition", 0);
        answersPosition = getIntent().getIntExtra("answersPosition", 0);
        question = getIntent().getStringExtra("questionName");
        defectTitle = getIntent().getStringExtra("defectTitle");
        defectCode = getIntent().getStringExtra("defectCode");
        reportCode = getIntent().getStringExtra("reportCode");
        checkItemCode = getIntent().getStringExtra("checkItemCode");
        photoLimit = getIntent().getIntExtra("photoLimit", 0);
        // The marking mode is stored as JSON under the key "32001". When GsonToBean returns null,
        // both mode fields stay 0, so taps check items without marking them.
        String photoLabelForAroundEventString = (String) SharedPrefersUtils.get(this, String.valueOf(32001), "");
        PhotoLabelForAroundEvent photoLabelForAroundEvent = GsonUtil.GsonToBean(photoLabelForAroundEventString, PhotoLabelForAroundEvent.class);
        if (photoLabelForAroundEvent != null) {
            photoLabelForAround = photoLabelForAroundEvent.getPhotoLabelForAround();
            photoLabelForAroundNum = photoLabelForAroundEvent.getPhotoLabelForAroundNum();
        }
        initViewPager();
        setClick();
    }

    /**
     * Does nothing for a null or empty list, which leaves the pager empty and the bottom bar
     * unset. Otherwise it sizes the views, sets the titles and the counter, builds or refreshes
     * the adapter, and applies the status rules for the current page.
     */
    private void initViewPager() {
        if (mCameraBeanList != null && mCameraBeanList.size() > 0) {
            initBottomHeight();
            currentPosition = photoSeePosition;
            toolbar_title.setText(question);
            // The counter is one-based. For example, position 0 in a list of 4 shows 1/4.
            photo_number.setText("缺陷照 " + (photoSeePosition + 1) + "/" + mCameraBeanList.size());
            change_defect_title.setText(question);
            /**留痕 和 受限不可检*/
            if (defectTitle.contains("留痕") || defectTitle.contains("受限不可检")) {
                bottom_change_defect.setVisibility(View.GONE);
            } else {
                bottom_change_defect.setVisibility(View.VISIBLE);
            }
            // The adapter and the page listener are added together, once, so repeated calls do not
            // stack listeners.
            if (photoPagerAdapter == null) {
                photoPagerAdapter = new RingCarSeePhotoPagerAdapter(this, mCameraBeanList);
                photo_viewPager.setAdapter(photoPagerAdapter);
                // The listener is added after the initial jump, so setVpSwitch below applies the
                // first page's state directly.
                photo_viewPager.setCurrentItem(currentPosition);
                photo_viewPager.addOnPageChangeListener(onPageChangeListener);
            } else {
                photoPagerAdapter.mList = mCameraBeanList;
                photoPagerAdapter.notifyDataSetChanged();
            }
            setVpSwitch(mCameraBeanList, currentPosition);
        }
    }

    /**
     * Gives the label strip and the pager a width of four thirds of the screen height. For
     * example, a height of 1080 gives 1080 / 3 * 4 = 1440. The division happens first, so a height
     * of 1081 also gives 1440. It returns early when photoSeePosition is outside the list.
     */
    private void initBottomHeight() {
        if (mCameraBeanList == null || mCameraBeanList.size() == 0 || !(photoSeePosition >= 0 && photoSeePosition < mCameraBeanList.size())) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DeviceUtils.getScreenHeight() / 3 * 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.setMargins(0, 0, 0, 0);
        photo_labels_reject_layout.setLayoutParams(layoutParams);
        // The labels are set in a posted runnable, after the strip gets its new parameters. Only a
        // photo with a non-empty defect list gets labels here.
        photo_labels_reject_layout.post(new Runnable() {
            @Override
            public void run() {
                if (mCameraBeanList.get(photoSeePosition).getRingCarDefectItemList() != null && mCameraBeanList.get(photoSeePosition).getRingCarDefectItemList().size() > 0) {
                    setLabels(photoSeePosition);
                }
            }
        });

        // The pager height is the full screen height, which gives the 4:3 width-to-height ratio
        // together with the width above.
        RelativeLayout.LayoutParams photoPagerParams = new RelativeLayout.LayoutParams(DeviceUtils.getScreenHeight() / 3 * 4, DeviceUtils.getScreenHeight());
        photoPagerParams.setMargins(0, 0, 0, 0);
        photo_viewPager.setLayoutParams(photoPagerParams);
    }

    /**
     * Wires the toolbar and bottom-bar actions once. The handlers read currentPosition and
     * mCameraBeanList when tapped, not when set up.
     */
    private void setClick() {
        toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back leaves only when isCheckWater finds no conflict; otherwise a dialog shows
                // and the screen stays. The list is posted before finish, so the receiver gets the
                // latest edits.
                if (isCheckWater()) {
                    rxJavaSendCameraInfo(false);
                    finish();
                }
            }
        });

        /**删除照片按钮*/
        toolbar_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cancel listener does nothing. Only the second listener deletes.
                DialogUtilsNew.ringCarDefectCloseDialog(RingCarSeePhotoActivity.this, "确定删除照片？", "", false, "取消", "删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RingCarBlackToastUtils.show(RingCarSeePhotoActivity.this, "删除成功");

                        // The last photo is not removed from the list. The list is posted with
                        // isClearAllPhoto true and the screen closes. The list still holds that
                        // one bean, so get(0) below still finds a bean.
                        if (mCameraBeanList.size() == 1) {
                            RxBusCameraEvent busCameraEvent = new RxBusCameraEvent(31117, mCameraBeanList, false);
                            HashMap<String, Object> hashMap = new HashMap<>();
                            hashMap.put("pointPosition", pointPosition);
                            hashMap.put("itemPosition", itemPosition);
                            hashMap.put("checkItemCode", checkItemCode);
                            hashMap.put("answersPosition", answersPosition);
                            hashMap.put("photoLimit", photoLimit);
                            hashMap.put("isClearAllPhoto", true);
                            hashMap.put("reportCode", reportCode);
                            busCameraEvent.setAttrs(hashMap);
                            RxBus2.get().post(busCameraEvent);
                            finish();
                        } else {
                            // Removes the page the user is on and refreshes the pager. The bus
                            // event then carries the shorter list with isClearAllPhoto false.
                            mCameraBeanList.remove(currentPosition);
                            photoPagerAdapter.mList = mCameraBeanList;
                            photoPagerAdapter.notifyDataSetChanged();
                            rxJavaSendCameraInfo(false);
                        }
                        /**通知点位编辑完成*/
                        RingCarListBigStatusEvent ringCarListBigStatusEvent = new RingCarListBigStatusEvent(FlagBase.RING_CAR_POINT_FINISHED_EDIT_EVENT, mCameraBeanList.get(0).getRingCarPointPosition(), true);
                        RxBus2.get().post(ringCarListBigStatusEvent);
                    }
                });
            }
        });

        bottom_change_defect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A usage log entry is uploaded before the editor opens for the current page.
                HashMap<String, String> map0 = new HashMap<>();
                map0.put("appCode", CypAppUtils.getAppCode());
                SocialdDetectionPoints.uploadLogWithTypeId(RingCarSeePhotoActivity.this, "CHECK_MODIFY", map0);
                newShowDefectAndMark(currentPosition);
            }
        });

        bottom_take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap that isFastDoubleClick1000 flags as a repeat returns early, so the camera
                // screen is not started twice.
                if (DisplayUtil.isFastDoubleClick1000()) {
                    return;
                }
                // finish only schedules the close. The rest of this handler still runs, prepares
                // the list and starts the camera screen.
                finish();
                // For the three status codes the list is sent as it is. Otherwise a bean with
                // photoOnlyCode CAMERA_ADD_ICON is prepared. With photoLimit 5, four photos get a
                // fifth bean appended. Five photos whose last bean has no path get a sixth
                // appended. Five whose last bean has a path have that last bean relabelled
                // instead.
                if (mStatusType != 31006 && mStatusType != 31007 && mStatusType != 31008) {
                    if (mCameraBeanList.size() < photoLimit) {
                        CameraBean cameraBean_last = new CameraBean();
                        cameraBean_last.setPhotoOnlyCode("CAMERA_ADD_ICON");
                        cameraBean_last.setRingCarPointPosition(pointPosition);
                        mCameraBeanList.add(cameraBean_last);
                    } else {
                        String photoLocalPath = mCameraBeanList.get(mCameraBeanList.size() - 1).getPhotoLocalPath();
                        String photoNetPath = mCameraBeanList.get(mCameraBeanList.size() - 1).getPhotoNetPath();
                        String photoNetHalfPath = mCameraBeanList.get(mCameraBeanList.size() - 1).getPhotoNetHalfPath();
                        if (TextUtils.isEmpty(photoLocalPath) && TextUtils.isEmpty(photoNetPath) && TextUtils.isEmpty(photoNetHalfPath)) {
                            CameraBean cameraBean_last = new CameraBean();
                            cameraBean_last.setPhotoOnlyCode("CAMERA_ADD_ICON");
                            cameraBean_last.setRingCarPointPosition(pointPosition);
                            mCameraBeanList.add(cameraBean_last);
                        } else {
                            mCameraBeanList.get(mCameraBeanList.size() - 1).setPhotoOnlyCode("CAMERA_ADD_ICON");
                            mCameraBeanList.get(mCameraBeanList.size() - 1).setRingCarPointPosition(pointPosition);
                        }
                    }
                    photoPagerAdapter.mList = mCameraBeanList;
                    photoPagerAdapter.notifyDataSetChanged();
                }
                // The camera screen gets the list, the current page and all the context values
                // from the caller.
                mCameraBeanList.get(0).setRingCarPointPosition(pointPosition);
                RingCarCameraActivity.startRingCarCameraActivity(RingCarSeePhotoActivity.this, mCameraBeanList, allDefectItemsBeans, mStatusType, pointPosition, itemPosition, answersPosition, currentPosition, defectTitle, defectCode, photoLimit, reportCode, checkItemCode, question);
            }
        });
    }

    /**
     * Public listener object, registered once in initViewPager. Both callbacks ignore positions
     * past the end of the list.
     */
    public ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // A zero offset means the pager has settled on a page. That page becomes
            // currentPosition, the counter updates and its labels are redrawn. A page with an
            // empty defect list leaves the strip showing its previous labels.
            if (positionOffset == 0) {
                if (mCameraBeanList != null && mCameraBeanList.size() > 0) {
                    if (mCameraBeanList.size() > position) {
                        currentPosition = position;
                        photo_number.setText("缺陷照 " + (currentPosition + 1) + "/" + mCameraBeanList.size());
                        if (mCameraBeanList.get(position).getRingCarDefectItemList() != null && mCameraBeanList.get(position).getRingCarDefectItemList().size() > 0) {
                            setLabels(position);
                        }
                    }
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Applies the status-dependent toolbar and bottom-bar state for the new page.
            // currentPosition itself is updated in onPageScrolled.
            if (mCameraBeanList != null && mCameraBeanList.size() > 0) {
                if (mCameraBeanList.size() > position) {
                    setVpSwitch(mCameraBeanList, position);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Fills the label strip with the names of the photo's checked defect items, in list order.
     * Unchecked items are skipped, so a list with nothing checked shows no labels. Out-of-range
     * positions are ignored, and callers make sure the defect list is non-null.
     */
    private void setLabels(int position) {
        if (mCameraBeanList == null || mCameraBeanList.size() == 0 || !(position >= 0 && position < mCameraBeanList.size())) {
            return;
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < mCameraBeanList.get(position).getRingCarDefectItemList().size(); i++) {
            if (mCameraBeanList.get(position).getRingCarDefectItemList().get(i).isCheck()) {
                list.add(mCameraBeanList.get(position).getRingCarDefectItemList().get(i).getDefectValueName());
            }
        }
        photo_labels.setLabels(list, new LabelsView.LabelTextProvider<String>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, String data) {
                return data;
            }
        });
    }

    /**
     * Ignores its argument and refreshes the whole pager, so that every page rebinds from the
     * updated beans.
     */
    private void setLabelsMarked(int position) {
        photoPagerAdapter.notifyDataSetChanged();
    }

    /**
     * For unchecked sizeType "3" items, cuts the name at its first digit and clears the measured
     * value, which undoes what the complete button wrote. For example, "Dent30cm*20cm" becomes
     * "Dent", and a name with no digit stays as it is. Checked items keep their measurement.
     */
    private void resetData(int selectPosition) {

        for (DefectItemsBaseBean item : mCameraBeanList.get(selectPosition).getRingCarDefectItemList()) {
            if (!item.isCheck()) {
                if ("3".equals(item.getSizeType())) {
                    String measuredValue = item.getDefectValueName();
                    // The pattern \d matches only ASCII 0-9 here, while substringToFirstDigit uses
                    // Character.isDigit.
                    Pattern pattern = Pattern.compile("\\d");
                    Matcher matcher = pattern.matcher(measuredValue);
                    int index = -1;
                    if (matcher.find()) {
                        index = matcher.start();
                    }
                    if (index != -1) {
                        item.setDefectValueName(measuredValue.substring(0, index));
                    } else {
                        item.setDefectValueName(measuredValue);
                    }
                    item.setMeasuredValue("");
                }
            }
        }
    }

    /**
     * 大图
     */
    private void newShowDefectAndMark(int selectPosition) {
        // Opens the defect editor for the photo at selectPosition. It sets the big image, splits
        // the photo's items between the two adapters and backs up the checked items. It also
        // installs every listener again, so each one captures this selectPosition and replaces the
        // one from an earlier open.
        ring_car_see_photo_mark_defect_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close throws away the edits. It unchecks every item of the current photo, then
                // checks again those found in oldDefectItemList by defectValueCode and copies back
                // their mark, ratios, measured value and name. resetData then strips the
                // measurements from size items that are still unchecked.
                bottom_layout.setVisibility(View.VISIBLE);
                ring_car_see_photo_mark_defect_layout.setVisibility(View.GONE);
                ring_car_see_photo_see_big_img_layout.setVisibility(View.GONE);

                if (mCameraBeanList != null && mCameraBeanList.size() > 0) {
                    if (currentPosition >= 0 && currentPosition < mCameraBeanList.size()) {
                        for (int i = 0; i < mCameraBeanList.get(currentPosition).getRingCarDefectItemList().size(); i++) {
                            mCameraBeanList.get(currentPosition).getRingCarDefectItemList().get(i).setCheck(false);
                        }
                        // An empty backup means nothing was checked when the editor opened, so
                        // every item stays unchecked after the loop above.
                        if (oldDefectItemList.size() > 0) {
                            for (int j = 0; j < mCameraBeanList.get(currentPosition).getRingCarDefectItemList().size(); j++) {
                                DefectItemsBaseBean playCheckedItemsBean = mCameraBeanList.get(currentPosition).getRingCarDefectItemList().get(j);
                                for (int k = 0; k < oldDefectItemList.size(); k++) {
                                    if (oldDefectItemList.get(k).getDefectValueCode().equals(playCheckedItemsBean.getDefectValueCode())) {
                                        playCheckedItemsBean.setCheck(true);
                                        playCheckedItemsBean.marked = oldDefectItemList.get(k).marked;
                                        playCheckedItemsBean.leftRatio = oldDefectItemList.get(k).leftRatio;
                                        playCheckedItemsBean.topRatio = oldDefectItemList.get(k).topRatio;
                                        playCheckedItemsBean.setMeasuredValue(oldDefectItemList.get(k).getMeasuredValue());
                                        playCheckedItemsBean.setDefectValueName(oldDefectItemList.get(k).getDefectValueName());
                                    }
                                }
                            }
                        }
                        resetData(selectPosition);
                    }
                }
            }
        });

        /**点击提交*/
        ring_car_see_photo_mark_defect_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Submit is refused when nothing is checked. The lit or dark look set by
                // changeDefectAndMarkUi does not block the tap itself.
                if (isCheckedNumber(mCameraBeanList.get(selectPosition).getRingCarDefectItemList()) == 0) {
                    RingCarBlackToastUtils.show(RingCarSeePhotoActivity.this, "请选择缺陷值");
                    return;
                }
                bottom_layout.setVisibility(View.VISIBLE);
                ring_car_see_photo_mark_defect_layout.setVisibility(View.GONE);

                ring_car_see_photo_see_big_img_layout.setVisibility(View.GONE);

                /*保存截图*/
                if (isMarked(mCameraBeanList.get(selectPosition).getRingCarDefectItemList())) {
                    Bitmap bitmap = Bitmap.createBitmap(ring_car_see_photo_see_big_img_layout.getWidth(), ring_car_see_photo_see_big_img_layout.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    ring_car_see_photo_see_big_img_layout.draw(canvas);
                    String imgFilePath = PathManagerBase.SDCARD_MARK_DEFECT_PHOTO_PATH;
                    File f = new File(imgFilePath);
                    // mkdirs is called when the directory is missing. Whether that worked shows
                    // only through the exists check after saving.
                    if (!f.exists()) {
                        f.mkdirs();
                    }

                    String photoLabelLocalFullUrl = f + "/" + System.currentTimeMillis() + ".jpg";
                    BitmapUtils.saveBitmapToSDCard(bitmap, photoLabelLocalFullUrl);
                    File fs = new File(photoLabelLocalFullUrl);
                    if (fs.exists()) {
                        mCameraBeanList.get(selectPosition).setPhotoLabelLocalFullUrl(photoLabelLocalFullUrl);
                    }
                    setLabelsMarked(currentPosition);
                } else {
                    mCameraBeanList.get(selectPosition).setPhotoLabelLocalFullUrl(null);
                    setLabelsMarked(currentPosition);
                }
                // Clearing this list means the disabled-items warning does not show again when the
                // editor next opens for this photo.
                mCameraBeanList.get(selectPosition).getUnEnableDefectItems().clear();
                // The order matters. Measurements are stripped from unchecked items before the
                // labels are rebuilt and the list is posted, so the posted names carry no old
                // sizes.
                resetData(selectPosition);
                setLabels(currentPosition);
                rxJavaSendCameraInfo(false);

                /**通知点位编辑完成*/
                RingCarListBigStatusEvent ringCarListBigStatusEvent = new RingCarListBigStatusEvent(FlagBase.RING_CAR_POINT_FINISHED_EDIT_EVENT, mCameraBeanList.get(0).getRingCarPointPosition(), true);
                RxBus2.get().post(ringCarListBigStatusEvent);
            }
        });

        /**点击重置按钮 一键清空*/
        ring_car_see_photo_mark_defect_reset_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetMarkDefect(selectPosition);
            }
        });

        // The image source, in order: a net path that passes checkImage, then a local path that
        // passes it, and otherwise null.
        CameraBean cameraBean = mCameraBeanList.get(selectPosition);
        String photoLocalPath = cameraBean.getPhotoLocalPath();
        String photoNetPath = cameraBean.getPhotoNetPath();
        if (!TextUtils.isEmpty(photoNetPath) && CheckImageUtils.checkImage(photoNetPath)) {
            photoLocalPath = photoNetPath;
        } else if (TextUtils.isEmpty(photoLocalPath) || !CheckImageUtils.checkImage(photoLocalPath)) {
            photoLocalPath = null;
        }
        ring_car_see_photo_see_big_img_pv.setImageString(photoLocalPath);

        bottom_layout.setVisibility(View.GONE);
        ring_car_see_photo_mark_defect_layout.setVisibility(View.VISIBLE);
        ring_car_see_photo_see_big_img_layout.setVisibility(View.VISIBLE);

        // sizeType "3" items go to the measurement list and all others to the selectable list.
        // Both new lists hold the same bean objects as the photo, so edits through either adapter
        // change the photo directly.
        List<DefectItemsBaseBean> ringCarDefectItemList = mCameraBeanList.get(selectPosition).getRingCarDefectItemList();
        ArrayList<DefectItemsBaseBean> displacement = new ArrayList<>();
        ArrayList<DefectItemsBaseBean> measure = new ArrayList<>();
        for (int i = 0; i < ringCarDefectItemList.size(); i++) {
            DefectItemsBaseBean defectItemsBaseBean = ringCarDefectItemList.get(i);
            if ("3".equals(defectItemsBaseBean.getSizeType())) {
                measure.add(defectItemsBaseBean);
            } else {
                displacement.add(defectItemsBaseBean);
            }
        }

        defectAndMarkAdapter = new RingCarSeePhotoChangeDefectAdapter(R.layout.ring_car_see_photo_change_defect_adapter_item, displacement);
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        //方向 -- 主轴为水平方向，起点在左端。
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        //是否换行 -- 按正常方向换行
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        //交叉轴居中对齐
        flexboxLayoutManager.setAlignItems(AlignItems.CENTER);
        //主轴起点对齐
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        ring_car_see_photo_mark_defect_list.setLayoutManager(flexboxLayoutManager);
        ring_car_see_photo_mark_defect_list.setAdapter(defectAndMarkAdapter);

        // The measurement section is shown only when the photo has size items, and only then is a
        // new measure adapter built.
        if (measure.size() > 0) {
            ring_car_mark_defect_measure_layout.setVisibility(View.VISIBLE);
            defectMeasureAdapter = new RingCarAddDefectMeasureAdapter(R.layout.ring_car_add_defect_adapter_item_size, measure);
            FlexboxLayoutManager managerMeasure = new FlexboxLayoutManager(this);
            //方向 -- 主轴为水平方向，起点在左端。
            managerMeasure.setFlexDirection(FlexDirection.ROW);
            //是否换行 -- 按正常方向换行
            managerMeasure.setFlexWrap(FlexWrap.WRAP);
            //交叉轴居中对齐
            managerMeasure.setAlignItems(AlignItems.CENTER);
            //主轴起点对齐
            managerMeasure.setJustifyContent(JustifyContent.FLEX_START);
            ring_car_mark_defect_measure_list.setLayoutManager(managerMeasure);
            ring_car_mark_defect_measure_list.setAdapter(defectMeasureAdapter);
        } else {
            ring_car_mark_defect_measure_layout.setVisibility(View.GONE);
        }
        // Disabled items are joined into one warning with the separator 、. For A and B the loop
        // builds "A、B、", and dropping the trailing separator gives "A、B".
        ArrayList<DefectItemsBaseBean> unEnableDefectItems = mCameraBeanList.get(selectPosition).getUnEnableDefectItems();
        if (unEnableDefectItems != null && unEnableDefectItems.size() > 0) {
            ring_car_add_defect_unEnable.setVisibility(View.VISIBLE);
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < unEnableDefectItems.size(); i++) {
                stringBuilder.append(unEnableDefectItems.get(i).getDefectValueName()).append("、");
            }
            String unEnable = "";
            if (stringBuilder.toString().endsWith("、")) {
                unEnable = stringBuilder.substring(0, stringBuilder.length() - 1);
            }
            ring_car_add_defect_unEnable_text.setText(unEnable + "已被停用，请重新添加");
        } else {
            ring_car_add_defect_unEnable.setVisibility(View.GONE);
        }

        // The UI state is worked out before the backup is taken. Both read the photo's list, which
        // has not yet changed.
        changeDefectAndMarkUi();
        /**备份已选缺陷，取消时用于恢复**/
        oldDefectItemList.clear();
        for (int i = 0; i < mCameraBeanList.get(selectPosition).getRingCarDefectItemList().size(); i++) {
            // Only checked items are copied, each into a new bean, so later edits to the live
            // items do not reach the backup.
            DefectItemsBaseBean defectItemsBaseBean = new DefectItemsBaseBean();
            if (mCameraBeanList.get(selectPosition).getRingCarDefectItemList().get(i).isCheck()) {
                defectItemsBaseBean.setCheck(mCameraBeanList.get(selectPosition).getRingCarDefectItemList().get(i).isCheck());
                defectItemsBaseBean.setDefectValueName(mCameraBeanList.get(selectPosition).getRingCarDefectItemList().get(i).getDefectValueName());
                defectItemsBaseBean.setDefectValueCode(mCameraBeanList.get(selectPosition).getRingCarDefectItemList().get(i).getDefectValueCode());
                defectItemsBaseBean.setPhotoLimit(mCameraBeanList.get(selectPosition).getRingCarDefectItemList().get(i).getPhotoLimit());
                defectItemsBaseBean.marked = mCameraBeanList.get(selectPosition).getRingCarDefectItemList().get(i).marked;
                defectItemsBaseBean.leftRatio = mCameraBeanList.get(selectPosition).getRingCarDefectItemList().get(i).leftRatio;
                defectItemsBaseBean.topRatio = mCameraBeanList.get(selectPosition).getRingCarDefectItemList().get(i).topRatio;
                defectItemsBaseBean.setMeasuredValue(mCameraBeanList.get(selectPosition).getRingCarDefectItemList().get(i).getMeasuredValue());
                oldDefectItemList.add(defectItemsBaseBean);
            }
        }

        // Lists the items that are both checked and marked. getCount and convertView rebuild that
        // filtered list on every call, so the label indices follow the current flags.
        RingCarSeePhotoActivity.this.draggableAdapter = new Draggable.DraggableAdapter() {
            @Override
            public int getCount() {
                if (mCameraBeanList.get(selectPosition).getRingCarDefectItemList() != null) {
                    List<DefectItemsBaseBean> checkedItems = new ArrayList<>();
                    for (DefectItemsBaseBean checkedItem: mCameraBeanList.get(selectPosition).getRingCarDefectItemList()) {
                        if (checkedItem.isCheck() && checkedItem.marked) {
                            checkedItems.add(checkedItem);
                        }
                    }
                    return checkedItems.size();
                } else {
                    return 0;
                }
            }

            @Override
            public View convertView(ViewGroup parent, final int position) {
                List<DefectItemsBaseBean> checkedItems = new ArrayList<>();
                for (DefectItemsBaseBean checkedItem: mCameraBeanList.get(selectPosition).getRingCarDefectItemList()) {
                    if (checkedItem.isCheck() && checkedItem.marked) {
                        checkedItems.add(checkedItem);
                    }
                }
                DefectItemsBaseBean data = checkedItems.get(position);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                DraggableChildView draggableChildView = new DraggableChildView(parent.getContext());
                draggableChildView.setLayoutParams(layoutParams);
                draggableChildView.with(data);
                // Mode 1 hides the delete button, so in that mode a label goes away only when its
                // item is unchecked.
                if (photoLabelForAround == 1) {
                    draggableChildView.delIsShow(false);
                } else {
                    draggableChildView.delIsShow(true);
                }
                // Removing a label clears only marked, and the item stays checked. All views are
                // refreshed, and the submit and reset controls are styled again from isChecked
                // here instead of through changeDefectAndMarkUi.
                draggableChildView.setOnRemovedListener(removedItem -> {
                    HashMap<String, String> map0 = new HashMap<>();
                    map0.put("appCode", CypAppUtils.getAppCode());
                    SocialdDetectionPoints.uploadLogWithTypeId(RingCarSeePhotoActivity.this, "CHECK_QUEXIANBIAOJI_DELETE", map0);
                    removedItem.marked = false;
                    checkedItems.remove(position);
                    ring_car_see_photo_mark_defect_label_container.notifyDataChanged();
                    if (defectAndMarkAdapter != null) {
                        defectAndMarkAdapter.notifyDataSetChanged();
                    }
                    if (defectMeasureAdapter != null) {
                        defectMeasureAdapter.notifyDataSetChanged();
                    }
                    if (isChecked(mCameraBeanList.get(selectPosition).getRingCarDefectItemList())) {
                        ring_car_see_photo_mark_defect_submit.setBackgroundResource(R.drawable.ring_car_camera_submit_light);
                        ring_car_see_photo_mark_defect_submit_text.setTextColor(Color.parseColor("#FFFFFF"));
                        ring_car_see_photo_mark_defect_reset_layout.setVisibility(View.VISIBLE);
                    } else {
                        ring_car_see_photo_mark_defect_submit.setBackgroundResource(R.drawable.ring_car_camera_submit_dark);
                        ring_car_see_photo_mark_defect_submit_text.setTextColor(Color.parseColor("#5E5E66"));
                        ring_car_see_photo_mark_defect_reset_layout.setVisibility(View.GONE);
                    }
                });
                return draggableChildView;
            }
        };
        ring_car_see_photo_mark_defect_label_container.setAdapter(draggableAdapter);
        ring_car_see_photo_mark_defect_label_container.notifyDataChanged();

        // A tap toggles the item. Unchecking also unmarks it and sets both ratios to -1. Checking
        // is refused once three items are checked. Checking V100 first unchecks the other RP007
        // items, and checking an RP007 item first unchecks V100. In mode 1 the new item is also
        // marked, unless it is V100.
        defectAndMarkAdapter.setAddDefectItemOnClickListener(new RingCarSeePhotoChangeDefectAdapter.RingCarSeePhotoChangeDefectAdapterOnClickListener() {
            @Override
            public void onClickSelected(TextView tvStrip, DefectItemsBaseBean playCheckedItemsBean, int position) {
                if (playCheckedItemsBean.isCheck()) {
                    playCheckedItemsBean.setCheck(false);
                    playCheckedItemsBean.marked = false;
                    playCheckedItemsBean.leftRatio = -1;
                    playCheckedItemsBean.topRatio = -1;
                    // Styling the row directly gives instant feedback. notifyDataSetChanged below
                    // then rebinds every row.
                    tvStrip.setTextColor(Color.parseColor("#ffffff"));
                    tvStrip.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    if ("RP007".equals(playCheckedItemsBean.getDefectType())) {
                        tvStrip.setBackgroundResource(R.drawable.ring_car_camera_add_defect_dark_water);
                    } else {
                        tvStrip.setBackgroundResource(R.drawable.ring_car_camera_add_defect_dark);
                    }

                } else if (isCheckedNumber(mCameraBeanList.get(selectPosition).getRingCarDefectItemList()) == 3) {
                    RingCarBlackToastUtils.show(RingCarSeePhotoActivity.this, "最多只能关联3个缺陷值");
                } else {
                    if ("V100".equals(playCheckedItemsBean.getDefectValueCode())) {
                        cancelCheckWaterDefect(mCameraBeanList.get(selectPosition).getRingCarDefectItemList());
                    } else {
                        if ("RP007".equals(playCheckedItemsBean.getDefectType())) {
                            cancelCheckWaterNormal(mCameraBeanList.get(selectPosition).getRingCarDefectItemList());
                        }
                    }
                    playCheckedItemsBean.setCheck(true);

                    if (photoLabelForAround == 1 && !"V100".equals(playCheckedItemsBean.getDefectValueCode())) {
                        playCheckedItemsBean.marked = true;
                        tvStrip.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        tvStrip.setTextColor(Color.parseColor("#FF571A"));
                        tvStrip.setBackgroundResource(R.drawable.ring_car_camera_add_defect_and_mark_light);
                    } else {
                        playCheckedItemsBean.marked = false;
                        tvStrip.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tvStrip.setTextColor(Color.parseColor("#FF6026"));
                        tvStrip.setBackgroundResource(R.drawable.ring_car_camera_add_defect_light);
                    }
                }
                defectAndMarkAdapter.notifyDataSetChanged();
                ring_car_see_photo_mark_defect_label_container.notifyDataChanged();
                changeDefectAndMarkUi();
            }
        });

        // Long press works only in mode 2 and only on an unmarked item. It needs room under both
        // limits: three checked items, when this item is not yet checked, and three marked items.
        // V100 is checked without being marked, and any other item is checked and marked.
        defectAndMarkAdapter.setItemOnLongClickListener(new RingCarSeePhotoChangeDefectAdapter.RingCarSeePhotoChangeDefectAdapterOnLongClickListener() {
            @Override
            public void onLongClickSelected(TextView tvStrip, DefectItemsBaseBean playCheckedItemsBean, int position) {

                if (photoLabelForAround == 2) {

                    if (!playCheckedItemsBean.marked) {
                        if (!playCheckedItemsBean.isCheck()) {
                            if (isCheckedNumber(mCameraBeanList.get(selectPosition).getRingCarDefectItemList()) == 3) {
                                RingCarBlackToastUtils.showRightPadding(RingCarSeePhotoActivity.this, "最多只能关联3个缺陷值", 0);
                                return;
                            }
                        }
                        if (isMarkedNumber(mCameraBeanList.get(selectPosition).getRingCarDefectItemList()) == 3) {
                            RingCarBlackToastUtils.show(RingCarSeePhotoActivity.this, "最多只能关联3个缺陷值");
                            return;
                        }
                        // V100 returns early, after its own refresh of the views and the submit
                        // state.
                        if ("V100".equals(playCheckedItemsBean.getDefectValueCode())) {
                            cancelCheckWaterDefect(mCameraBeanList.get(selectPosition).getRingCarDefectItemList());
                            playCheckedItemsBean.setCheck(true);
                            tvStrip.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                            tvStrip.setTextColor(Color.parseColor("#3480F2"));
                            tvStrip.setBackgroundResource(R.drawable.ring_car_camera_add_defect_light_water);
                            defectAndMarkAdapter.notifyDataSetChanged();
                            ring_car_see_photo_mark_defect_label_container.notifyDataChanged();
                            changeDefectAndMarkUi();
                            return;
                        }
                        if ("RP007".equals(playCheckedItemsBean.getDefectType())) {
                            cancelCheckWaterNormal(mCameraBeanList.get(selectPosition).getRingCarDefectItemList());
                        }
                        playCheckedItemsBean.setCheck(true);
                        playCheckedItemsBean.marked = true;
                        tvStrip.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        tvStrip.setTextColor(Color.parseColor("#FF571A"));
                        tvStrip.setBackgroundResource(R.drawable.ring_car_camera_add_defect_and_mark_light);
                        defectAndMarkAdapter.notifyDataSetChanged();
                        ring_car_see_photo_mark_defect_label_container.notifyDataChanged();
                        changeDefectAndMarkUi();
                    }
                }
            }
        });
        // The measure listeners are attached only when an adapter exists from this open or from an
        // earlier one.
        if (defectMeasureAdapter != null) {
            // The edit action opens the numeric panel and passes the item's current marked flag,
            // so completing keeps an existing mark. An unchecked item is refused once three items
            // are checked.
            defectMeasureAdapter.setRingCarAddDefectMeasureAdapterReviseListener(new RingCarAddDefectMeasureAdapter.RingCarAddDefectMeasureAdapterReviseListener() {
                @Override
                public void onReviseClick(DefectItemsBaseBean playCheckedItemsBean, int position) {
                    if (!playCheckedItemsBean.isCheck()) {
                        if (isCheckedNumber(mCameraBeanList.get(selectPosition).getRingCarDefectItemList()) == 3) {
                            RingCarBlackToastUtils.showRightPadding(RingCarSeePhotoActivity.this, "最多只能关联3个缺陷值", 0);
                            return;
                        }
                    }
                    ring_car_measure_edit_layout.setVisibility(View.VISIBLE);
                    changeMeasureEditUi(playCheckedItemsBean, playCheckedItemsBean.marked);
                }
            });
            // Unchecking works as in the selectable list. Checking an item that already has a
            // measured value checks it at once. Without a value, the numeric panel opens unmarked,
            // and the item is checked only when complete is tapped.
            defectMeasureAdapter.setAddDefectItemOnClickListener(new RingCarAddDefectMeasureAdapter.RingCarAddDefectMeasureAdapterOnClickListener() {
                @Override
                public void onClickSelected(TextView tvStrip, DefectItemsBaseBean playCheckedItemsBean, int position) {
                    if (playCheckedItemsBean.isCheck()) {
                        playCheckedItemsBean.setCheck(false);
                        playCheckedItemsBean.marked = false;
                        playCheckedItemsBean.leftRatio = -1;
                        playCheckedItemsBean.topRatio = -1;
                        tvStrip.setTextColor(Color.parseColor("#FFFFFF"));
                        tvStrip.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        if ("RP007".equals(playCheckedItemsBean.getDefectType())) {
                            tvStrip.setBackgroundResource(R.drawable.ring_car_camera_add_defect_dark_water);
                        } else {
                            tvStrip.setBackgroundResource(R.drawable.ring_car_camera_add_defect_dark);
                        }
                    } else if (isCheckedNumber(mCameraBeanList.get(selectPosition).getRingCarDefectItemList()) == 3) {
                        RingCarBlackToastUtils.showRightPadding(RingCarSeePhotoActivity.this, "最多只能关联3个缺陷值", 0);
                    } else {
                        if (!TextUtils.isEmpty(playCheckedItemsBean.getMeasuredValue())) {
                            playCheckedItemsBean.setCheck(true);
                            if (photoLabelForAround == 1 && !"V100".equals(playCheckedItemsBean.getDefectValueCode())) {
                                playCheckedItemsBean.marked = true;
                                tvStrip.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                tvStrip.setTextColor(Color.parseColor("#FF571A"));
                                tvStrip.setBackgroundResource(R.drawable.ring_car_camera_add_defect_and_mark_light);
                            } else {
                                playCheckedItemsBean.marked = false;
                                tvStrip.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                                tvStrip.setTextColor(Color.parseColor("#FF6026"));
                                tvStrip.setBackgroundResource(R.drawable.ring_car_camera_add_defect_light);
                            }
                        } else {
                            ring_car_measure_edit_layout.setVisibility(View.VISIBLE);
                            changeMeasureEditUi(playCheckedItemsBean, false);
                        }
                    }
                    defectMeasureAdapter.notifyDataSetChanged();
                    ring_car_see_photo_mark_defect_label_container.notifyDataChanged();
                    changeDefectAndMarkUi();
                }
            });

            // Works only in mode 2 and only on an unmarked item, with the same two limits as
            // above. Without a measured value the panel opens with isMark true, so completing
            // marks the item. With a value, the item is checked and marked at once.
            defectMeasureAdapter.setAddDefectItemOnLongClickListener(new RingCarAddDefectMeasureAdapter.RingCarAddDefectMeasureAdapterOnLongClickListener() {
                @Override
                public void onLongClickSelected(TextView tvStrip, DefectItemsBaseBean playCheckedItemsBean, int position) {
                    if (photoLabelForAround == 2) {
                        if (!playCheckedItemsBean.marked) {
                            if (!playCheckedItemsBean.isCheck()) {
                                if (isCheckedNumber(mCameraBeanList.get(selectPosition).getRingCarDefectItemList()) == 3) {
                                    RingCarBlackToastUtils.showRightPadding(RingCarSeePhotoActivity.this, "最多只能关联3个缺陷值", 0);
                                    return;
                                }
                            }
                            if (isMarkedNumber(mCameraBeanList.get(selectPosition).getRingCarDefectItemList()) == 3) {
                                RingCarBlackToastUtils.showRightPadding(RingCarSeePhotoActivity.this, "最多只能关联3个缺陷值", 0);
                                return;
                            }
                            if (TextUtils.isEmpty(playCheckedItemsBean.getMeasuredValue())) {
                                ring_car_measure_edit_layout.setVisibility(View.VISIBLE);
                                changeMeasureEditUi(playCheckedItemsBean, true);
                            } else {
                                playCheckedItemsBean.setCheck(true);
                                playCheckedItemsBean.marked = true;
                                tvStrip.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                tvStrip.setTextColor(Color.parseColor("#FF571A"));
                                tvStrip.setBackgroundResource(R.drawable.ring_car_camera_add_defect_and_mark_light);
                            }
                            defectMeasureAdapter.notifyDataSetChanged();
                            ring_car_see_photo_mark_defect_label_container.notifyDataChanged();
                            changeDefectAndMarkUi();
                        }
                    }
                }
            });
        }
    }

    /**
     * Prepares the numeric panel for one measurement item and sets the close, keypad, focus,
     * navigation and complete listeners again so that they act on this item. Each call replaces
     * the listeners of the previous call. The shared defectName and unit fields are set here and
     * read when complete is tapped.
     */
    private void changeMeasureEditUi(final DefectItemsBaseBean defectItemsBaseBean, boolean isMark) {
        ring_car_measure_edit_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ring_car_measure_edit_layout.setVisibility(View.GONE);
            }
        });
        ring_car_measure_edit_title.setText(question);
        // The base name comes from the item name. With no measured value the name is cut before
        // '(', so "Dent(cm)" gives "Dent". With a value it is cut before the first digit, so
        // "Dent30cm" gives "Dent". Complete starts gray or blue to match.
        if (TextUtils.isEmpty(defectItemsBaseBean.getMeasuredValue())) {
            btnComplete.setTextColor(Color.parseColor("#5E5E66"));
            int index = defectItemsBaseBean.getDefectValueName().indexOf('(');
            if (index != -1) {
                defectName = defectItemsBaseBean.getDefectValueName().substring(0, index);
            } else {
                defectName = defectItemsBaseBean.getDefectValueName();
            }
        } else {
            btnComplete.setTextColor(Color.parseColor("#2196F3"));
            defectName = substringToFirstDigit(defectItemsBaseBean.getDefectValueName());
        }
        ring_car_measure_edit_defect_name.setText(defectName);
        // Dimensions "3" and "1" use one field, with the unit cm or cm² and the navigation hidden.
        // Dimension "2" uses two cm fields. Any other value runs no branch and leaves unit and the
        // fields as the previous open set them.
        if ("3".equals(defectItemsBaseBean.getMeasureDimension())) {
            //测量长度
            ring_car_measure_edit_defect_dimension.setText("(测量长度)");
            ring_car_measure_edit_right_one_layout.setVisibility(View.VISIBLE);
            measure_one_edit.setText(defectItemsBaseBean.getMeasuredValue());
            ring_car_measure_edit_right_symbol.setVisibility(View.GONE);
            ring_car_measure_edit_right_two_layout.setVisibility(View.GONE);
            ring_car_measure_edit_right_one_unit.setText("cm");
            btnPre.setVisibility(View.GONE);
            btnNext.setVisibility(View.GONE);
            unit = "cm";
        } else if ("1".equals(defectItemsBaseBean.getMeasureDimension())) {
            //测量面积
            ring_car_measure_edit_defect_dimension.setText("(测量面积)");
            ring_car_measure_edit_right_one_layout.setVisibility(View.VISIBLE);
            measure_one_edit.setText(defectItemsBaseBean.getMeasuredValue());
            ring_car_measure_edit_right_symbol.setVisibility(View.GONE);
            ring_car_measure_edit_right_two_layout.setVisibility(View.GONE);
            ring_car_measure_edit_right_one_unit.setText("cm²");
            btnPre.setVisibility(View.GONE);
            btnNext.setVisibility(View.GONE);
            unit = "cm²";
        } else if ("2".equals(defectItemsBaseBean.getMeasureDimension())) {
            //测量边长
            ring_car_measure_edit_defect_dimension.setText("(测量边长)");
            ring_car_measure_edit_right_one_layout.setVisibility(View.VISIBLE);
            ring_car_measure_edit_right_symbol.setVisibility(View.VISIBLE);
            ring_car_measure_edit_right_two_layout.setVisibility(View.VISIBLE);
            btnPre.setVisibility(View.VISIBLE);
            btnNext.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(defectItemsBaseBean.getMeasuredValue())) {
                // Two-side values are stored as "a#b", e.g. "30#20". A value with one number
                // leaves the second field empty.
                String[] split = defectItemsBaseBean.getMeasuredValue().split("#");
                measure_one_edit.setText(split[0]);
                measure_two_edit.setText(split.length > 1 ? split[1] : "");
            } else {
                String defautss = "";
                measure_one_edit.setText(defautss);
                measure_two_edit.setText(defautss);
            }
            ring_car_measure_edit_right_one_unit.setText("cm");
            ring_car_measure_edit_right_two_unit.setText("cm");
            unit = "cm";
        }
        // Key text is appended to the focused field and the complete color is worked out again.
        // Delete drops the last character of a non-empty field.
        keyboardView.setOnKeyPressListener(new KeyboardView.OnKeyPressListener() {
            @Override
            public void onKeyPressed(String text) {
                // 如果当前没有聚焦的输入框，则直接返回
                if (activeInput == null) {
                    return;
                }
                // 将输入内容追加到末尾
                activeInput.append(text);
                refreshComplete(defectItemsBaseBean.getMeasureDimension());
            }

            @Override
            public void onDeletePressed() {
                // 如果当前没有聚焦的输入框，则直接返回
                if (activeInput == null) {
                    return;
                }

                Editable editable = activeInput.getText();
                if (editable.length() > 0) {
                    editable.delete(editable.length() - 1, editable.length());
                }
                refreshComplete(defectItemsBaseBean.getMeasureDimension());
            }

            @Override
            public void onDotPressed() {

            }
        });
        // 监听输入框获取焦点事件，将当前获取焦点的输入框保存到activeInput变量中
        View.OnFocusChangeListener focusChangeListener = (v, hasFocus) -> {
            if (hasFocus) {
                activeInput = (EditText) v;
            }
        };
        measure_one_edit.setOnFocusChangeListener(focusChangeListener);
        measure_two_edit.setOnFocusChangeListener(focusChangeListener);

        // A tap moves focus to the tapped field, so the focus listener sends keypad input there.
        measure_one_edit.setOnClickListener(view -> {
            view.requestFocus();
        });

        measure_two_edit.setOnClickListener(view -> {
            view.requestFocus();
        });

        // 默认聚焦第一个输入框
        activeInput = measure_one_edit;
        measure_one_edit.requestFocus();

        btnPre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves focus and puts the cursor at the end of the target field's text.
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

        btnComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dimension "2" needs both fields and the others need only the first. If a field
                // is empty, a toast shows and the panel stays open. The values are parsed as int,
                // so text that is not a plain integer or that exceeds the int range makes parseInt
                // throw NumberFormatException.
                int measureOne = 0;
                int measureTwo = 0;
                if ("2".equals(defectItemsBaseBean.getMeasureDimension())) {
                    if (TextUtils.isEmpty(measure_one_edit.getText()) || TextUtils.isEmpty(measure_two_edit.getText())) {
                        Toast.makeText(RingCarSeePhotoActivity.this, "请完成所有输入", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    if (TextUtils.isEmpty(measure_one_edit.getText())) {
                        Toast.makeText(RingCarSeePhotoActivity.this, "请完成输入", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                measureOne = Integer.parseInt(measure_one_edit.getText().toString());
                ring_car_measure_edit_layout.setVisibility(View.GONE);
                // For dimension "2", with defectName "Dent" and inputs 30 and 20, the measured
                // value becomes "30#20" and the name "Dent30cm*20cm". For dimension "1" with input
                // 12, they become "12" and "Dent12cm²".
                if ("2".equals(defectItemsBaseBean.getMeasureDimension())) {
                    measureTwo = Integer.parseInt(measure_two_edit.getText().toString());
                    defectItemsBaseBean.setMeasuredValue(measureOne + "#" + measureTwo);
                    defectItemsBaseBean.setDefectValueName(defectName + measureOne + unit + "*" + measureTwo + unit);
                } else {
                    defectItemsBaseBean.setMeasuredValue(measureOne + "");
                    defectItemsBaseBean.setDefectValueName(defectName + measureOne + unit);
                }

                // Completing always checks the item. In mode 1 it is also marked unless it is
                // V100; otherwise the isMark argument decides.
                defectItemsBaseBean.setCheck(true);
                if (photoLabelForAround == 1 && !"V100".equals(defectItemsBaseBean.getDefectValueCode())) {
                    defectItemsBaseBean.marked = true;
                } else {
                    if (isMark) {
                        defectItemsBaseBean.marked = true;
                    } else {
                        defectItemsBaseBean.marked = false;
                    }
                }
                if (defectMeasureAdapter != null) {
                    defectMeasureAdapter.notifyDataSetChanged();
                }
                ring_car_see_photo_mark_defect_label_container.notifyDataChanged();
                changeDefectAndMarkUi();
            }
        });
    }

    /**
     * Turns complete blue once the required fields hold text (one field for "1" and "3", both for
     * "2") and gray otherwise. Other dimensions leave the color as it is. Only the color changes.
     */
    private void refreshComplete(String dimension) {
        if ("1".equals(dimension) || "3".equals(dimension)) {
            if (!TextUtils.isEmpty(measure_one_edit.getText().toString())) {
                btnComplete.setTextColor(Color.parseColor("#2196F3"));
            } else {
                btnComplete.setTextColor(Color.parseColor("#5E5E66"));
            }
        } else if ("2".equals(dimension)) {
            if (!TextUtils.isEmpty(measure_one_edit.getText().toString()) && !TextUtils.isEmpty(measure_two_edit.getText().toString())) {
                btnComplete.setTextColor(Color.parseColor("#2196F3"));
            } else {
                btnComplete.setTextColor(Color.parseColor("#5E5E66"));
            }
        }
    }

    /**
     * Returns the part before the first character that Character.isDigit accepts. Null and empty
     * strings come back unchanged, and a string without a digit comes back whole. For example,
     * "Dent30cm*20cm" gives "Dent" and "30cm" gives "".
     */
    public static String substringToFirstDigit(String str) {
        if (str == null || str.isEmpty()) {
            return str; // 如果字符串为空或长度为0，则直接返回原字符串
        }

        for (int i = 0; i < str.length(); i++) {
            if (Character.isDigit(str.charAt(i))) {
                return str.substring(0, i); // 返回从开始到第一个数字前面的子串
            }
        }

        // 如果字符串中没有数字，则返回整个字符串
        return str;
    }

    /**
     * Works out the submit button's look and the reset button's visibility for the photo at
     * currentPosition. In mode 1 submit is lit when any item is marked, or when nothing is marked
     * and the only checked selectable item is V100. In other modes it is lit when any item is
     * checked. Reset shows whenever something is checked.
     */
    private void changeDefectAndMarkUi() {
        if (mCameraBeanList == null || mCameraBeanList.size() <= 0 || mCameraBeanList.get(currentPosition).getRingCarDefectItemList().size() <= 0) {
            return;
        }

        if (photoLabelForAround == 1) {
            if (isMarkedNumber(mCameraBeanList.get(currentPosition).getRingCarDefectItemList()) == 0) {
                // Only the selectable adapter's data is checked here. Checked measurement items do
                // not count toward the single-V100 test.
                if (findOneDefectIsNormal(defectAndMarkAdapter.getData())) {
                    ring_car_see_photo_mark_defect_submit.setBackgroundResource(R.drawable.ring_car_camera_submit_light);
                    ring_car_see_photo_mark_defect_submit_text.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    ring_car_see_photo_mark_defect_submit.setBackgroundResource(R.drawable.ring_car_camera_submit_dark);
                    ring_car_see_photo_mark_defect_submit_text.setTextColor(Color.parseColor("#5E5E66"));
                }
            } else {
                ring_car_see_photo_mark_defect_submit.setBackgroundResource(R.drawable.ring_car_camera_submit_light);
                ring_car_see_photo_mark_defect_submit_text.setTextColor(Color.parseColor("#FFFFFF"));
            }
        } else {
            if (isChecked(mCameraBeanList.get(currentPosition).getRingCarDefectItemList())) {
                ring_car_see_photo_mark_defect_submit.setBackgroundResource(R.drawable.ring_car_camera_submit_light);
                ring_car_see_photo_mark_defect_submit_text.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                ring_car_see_photo_mark_defect_submit.setBackgroundResource(R.drawable.ring_car_camera_submit_dark);
                ring_car_see_photo_mark_defect_submit_text.setTextColor(Color.parseColor("#5E5E66"));
            }
        }

        if (isChecked(mCameraBeanList.get(currentPosition).getRingCarDefectItemList())) {
            ring_car_see_photo_mark_defect_reset_layout.setVisibility(View.VISIBLE);
        } else {
            ring_car_see_photo_mark_defect_reset_layout.setVisibility(View.GONE);
        }
    }

    /**
     * True only when exactly one item is checked and that item is V100. {V100} gives true. {V100,
     * other} has two checked and gives false. {other} has no V100 and gives false.
     */
    private boolean findOneDefectIsNormal(List<DefectItemsBaseBean> defectItems) {
        boolean isRight = false;
        int v100Num = 0;
        int checkedNum = 0;
        for (int i = 0; i < defectItems.size(); i++) {
            if (defectItems.get(i).isCheck()) {
                checkedNum++;
                if ("V100".equals(defectItems.get(i).getDefectValueCode())) {
                    v100Num++;
                }
            }
        }
        if (v100Num != 0 && checkedNum == 1) {
            isRight = true;
        } else {
            isRight = false;
        }
        return isRight;
    }

    /**
     * Unchecks and unmarks every checked RP007 item other than V100 and sets its ratios to -1. It
     * runs before V100 is checked.
     */
    private void cancelCheckWaterDefect(List<DefectItemsBaseBean> ringCarDefectItemList) {
        for (int i = 0; i < ringCarDefectItemList.size(); i++) {
            if ("RP007".equals(ringCarDefectItemList.get(i).getDefectType()) && !"V100".equals(ringCarDefectItemList.get(i).getDefectValueCode())) {
                if (ringCarDefectItemList.get(i).isCheck()) {
                    ringCarDefectItemList.get(i).setCheck(false);
                    ringCarDefectItemList.get(i).marked = false;
                    ringCarDefectItemList.get(i).leftRatio = -1;
                    ringCarDefectItemList.get(i).topRatio = -1;
                }
            }
        }
    }

    /**
     * Does the same for checked V100 items. It runs before an RP007 item is checked.
     */
    private void cancelCheckWaterNormal(List<DefectItemsBaseBean> ringCarDefectItemList) {
        for (int i = 0; i < ringCarDefectItemList.size(); i++) {
            if ("V100".equals(ringCarDefectItemList.get(i).getDefectValueCode())) {
                if (ringCarDefectItemList.get(i).isCheck()) {
                    ringCarDefectItemList.get(i).setCheck(false);
                    ringCarDefectItemList.get(i).marked = false;
                    ringCarDefectItemList.get(i).leftRatio = -1;
                    ringCarDefectItemList.get(i).topRatio = -1;
                }
            }
        }
    }

    /**
     * Unchecks and unmarks every item of the photo and sets the ratios to -1, then refreshes the
     * submit and reset state, both adapters and the labels. Names and measured values are kept,
     * and resetData strips them later on submit or close.
     */
    private void resetMarkDefect(int selectPosition) {
        List<DefectItemsBaseBean> ringCarDefectItemList = mCameraBeanList.get(selectPosition).getRingCarDefectItemList();
        for (int i = 0; i < ringCarDefectItemList.size(); i++) {
            ringCarDefectItemList.get(i).setCheck(false);
            ringCarDefectItemList.get(i).marked = false;
            ringCarDefectItemList.get(i).leftRatio = -1;
            ringCarDefectItemList.get(i).topRatio = -1;
        }
        changeDefectAndMarkUi();
        if (defectAndMarkAdapter != null) {
            defectAndMarkAdapter.notifyDataSetChanged();
        }
        if (defectMeasureAdapter != null) {
            defectMeasureAdapter.notifyDataSetChanged();
        }
        ring_car_see_photo_mark_defect_label_container.notifyDataChanged();
    }

    /**
     * Returns true as soon as one item is checked. An empty list gives false.
     */
    private boolean isChecked(List<DefectItemsBaseBean> ringCarDefectItemList) {
        boolean isCheck = false;
        for (int i = 0; i < ringCarDefectItemList.size(); i++) {
            if (ringCarDefectItemList.get(i).isCheck()) {
                isCheck = true;
                break;
            }
        }
        return isCheck;
    }

    /**
     * Counts the checked items; callers compare the count with 3 for the limit. The result is a
     * boxed Integer, so a test like == 3 unboxes it against the int literal.
     */
    private Integer isCheckedNumber(List<DefectItemsBaseBean> ringCarDefectItemList) {
        Integer num = 0;
        for (int i = 0; i < ringCarDefectItemList.size(); i++) {
            if (ringCarDefectItemList.get(i).isCheck()) {
                num = num + 1;
            }
        }
        return num;
    }

    /**
     * Returns true as soon as one item is marked, whether or not it is checked.
     */
    private boolean isMarked(List<DefectItemsBaseBean> ringCarDefectItemList) {
        boolean isMark = false;
        for (int i = 0; i < ringCarDefectItemList.size(); i++) {
            if (ringCarDefectItemList.get(i).marked) {
                isMark = true;
                break;
            }
        }
        return isMark;
    }

    /**
     * Counts the marked items; the long-press paths use it for their three-mark limit.
     */
    private Integer isMarkedNumber(List<DefectItemsBaseBean> ringCarDefectItemList) {
        Integer num = 0;
        for (int i = 0; i < ringCarDefectItemList.size(); i++) {
            if (ringCarDefectItemList.get(i).marked) {
                num = num + 1;
            }
        }
        return num;
    }

    /**
     * Updates the counter and applies per-page state from mStatusType, and ignores positions past
     * the end. With 31006 delete is hidden. A reject reason shows the reason, disables
     * change-defect and enables take-photo; a local path then enables both. No reason disables
     * both. 31007 and 31008 hide delete and disable both. Other codes show delete and toggle only
     * the reason.
     */
    private void setVpSwitch(List<CameraBean> mCameraBeanList, int position) {
        if (mCameraBeanList == null ||
                mCameraBeanList.size() == 0 ||
                position > mCameraBeanList.size() - 1) {
            return;
        }
        photo_number.setText("缺陷照 " + (position + 1) + "/" + mCameraBeanList.size());
        switch (mStatusType) {
            case 31006:
                toolbar_delete.setVisibility(View.GONE);
                String rejectReason = mCameraBeanList.get(position).getRejectReason();
                if (!TextUtils.isEmpty(rejectReason)) {
                    photo_reject_text.setVisibility(View.VISIBLE);
                    photo_reject_text.setText(rejectReason);
                    bottom_change_defect.setClickable(false);
                    bottom_change_defect.setEnabled(false);
                    bottom_change_defect.setBackgroundResource(R.drawable.ring_car_see_photo_bottom_background_black);
                    bottom_change_defect_icon.setImageResource(R.mipmap.see_photo_change_defect_drak);
                    bottom_change_defect_text.setTextColor(Color.parseColor("#5E5E66"));
                    bottom_take_photo.setClickable(true);
                    bottom_take_photo.setEnabled(true);
                    bottom_take_photo.setBackgroundResource(R.drawable.ring_car_see_photo_bottom_background_white);
                    bottom_take_photo_icon.setImageResource(R.mipmap.see_photo_take_photo);
                    bottom_take_photo_text.setTextColor(Color.parseColor("#000000"));
                    if (!TextUtils.isEmpty(mCameraBeanList.get(position).getPhotoLocalPath())) {
                        changeBottomUi(true);
                    }
                } else {
                    photo_reject_text.setVisibility(View.GONE);
                    changeBottomUi(false);
                }
                break;
            case 31007:
            case 31008:
                toolbar_delete.setVisibility(View.GONE);
                changeBottomUi(false);
                break;
            default:
                toolbar_delete.setVisibility(View.VISIBLE);
                String rejectReason1 = mCameraBeanList.get(position).getRejectReason();
                if (!TextUtils.isEmpty(rejectReason1)) {
                    photo_reject_text.setVisibility(View.VISIBLE);
                    photo_reject_text.setText(rejectReason1);
                } else {
                    photo_reject_text.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * True enables both bottom actions with light styling. False disables both with dark styling.
     */
    private void changeBottomUi(boolean isLog) {
        if (isLog) {
            bottom_change_defect.setClickable(true);
            bottom_change_defect.setEnabled(true);
            bottom_take_photo.setClickable(true);
            bottom_take_photo.setEnabled(true);
            bottom_change_defect.setBackgroundResource(R.drawable.ring_car_see_photo_bottom_background_white);
            bottom_change_defect_icon.setImageResource(R.mipmap.see_photo_change_defect);
            bottom_change_defect_text.setTextColor(Color.parseColor("#000000"));
            bottom_take_photo.setBackgroundResource(R.drawable.ring_car_see_photo_bottom_background_white);
            bottom_take_photo_icon.setImageResource(R.mipmap.see_photo_take_photo);
            bottom_take_photo_text.setTextColor(Color.parseColor("#000000"));
        } else {
            bottom_change_defect.setClickable(false);
            bottom_change_defect.setEnabled(false);
            bottom_take_photo.setClickable(false);
            bottom_take_photo.setEnabled(false);
            bottom_change_defect.setBackgroundResource(R.drawable.ring_car_see_photo_bottom_background_black);
            bottom_change_defect_icon.setImageResource(R.mipmap.see_photo_change_defect_drak);
            bottom_change_defect_text.setTextColor(Color.parseColor("#5E5E66"));
            bottom_take_photo.setBackgroundResource(R.drawable.ring_car_see_photo_bottom_background_black);
            bottom_take_photo_icon.setImageResource(R.mipmap.see_photo_take_photo_dark);
            bottom_take_photo_text.setTextColor(Color.parseColor("#5E5E66"));
        }
    }

    /**
     * Posts event 31117 with the whole list and the caller's context in attrs, with
     * isClearAllPhoto false. Deleting the last photo builds the same event with true instead.
     * Every call in this class passes false for isNoTakePhoto.
     */
    private void rxJavaSendCameraInfo(boolean isNoTakePhoto) {
        RxBusCameraEvent busCameraEvent = new RxBusCameraEvent(31117, mCameraBeanList, isNoTakePhoto);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("pointPosition", pointPosition);
        hashMap.put("itemPosition", itemPosition);
        hashMap.put("checkItemCode", checkItemCode);
        hashMap.put("answersPosition", answersPosition);
        hashMap.put("photoLimit", photoLimit);
        hashMap.put("isClearAllPhoto", false);
        hashMap.put("reportCode", reportCode);
        busCameraEvent.setAttrs(hashMap);
        RxBus2.get().post(busCameraEvent);
    }

    /**
     * Goes over every photo and counts the checked V100 items and the checked RP007 items that are
     * not V100. If both counts are positive, it shows an info dialog and returns false, which
     * blocks leaving. For example, V100 checked on photo 1 and an RP007 item checked on photo 2
     * give 1 and 1, so the result is false.
     */
    private boolean isCheckWater() {
        int num1 = 0;
        int num2 = 0;
        for (int i = 0; i < mCameraBeanList.size(); i++) {
            List<DefectItemsBaseBean> ringCarDefectItemList = mCameraBeanList.get(i).getRingCarDefectItemList();
            for (int j = 0; j < ringCarDefectItemList.size(); j++) {
                if (ringCarDefectItemList.get(j).isCheck()) {
                    if ("V100".equals(ringCarDefectItemList.get(j).getDefectValueCode())) {
                        num1++;
                    } else {
                        if ("RP007".equals(ringCarDefectItemList.get(j).getDefectType())) {
                            num2++;
                        }
                    }
                }
            }
        }
        if (num1 > 0 && num2 > 0) {
            DialogUtilsNew.ringCarDefectCloseDialog(this, "", "泡水检测不可以同时存在正常、异常的照片，请删除不正确的照片。", false, "", "我知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            return false;
        } else {
            return true;
        }
    }

    /**
     * Packs the arguments under the keys that init reads. The list is cast to Serializable, so a
     * list type that does not implement it throws ClassCastException. The opened screen sends its
     * changes back through the bus, not as an activity result.
     */
    public static void startPhotoSeeActivity(Activity activity, List<CameraBean> mCameraBeanList, int mPhotoSeePosition, String questionName,
                                             String defectTitle, String defectCode, ArrayList<DefectItemsBaseBean> allDefectItemsBeans, int mStatusType,
                                             int pointPosition, int itemPosition, int answersPosition, int photoLimit, String reportCode, String checkItemCode) {
        Intent intent = new Intent(activity, RingCarSeePhotoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("mCameraBeanList", (Serializable) mCameraBeanList);
        bundle.putSerializable("allDefectItemsBeans", allDefectItemsBeans);
        bundle.putInt("mPhotoSeePosition", mPhotoSeePosition);
        bundle.putInt("mStatusType", mStatusType);
        bundle.putString("questionName", questionName);
        bundle.putString("defectTitle", defectTitle);
        bundle.putString("defectCode", defectCode);
        bundle.putString("reportCode", reportCode);
        bundle.putString("checkItemCode", checkItemCode);
        bundle.putInt("pointPosition", pointPosition);
        bundle.putInt("itemPosition", itemPosition);
        bundle.putInt("answersPosition", answersPosition);
        bundle.putInt("photoLimit", photoLimit);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * On back key down, a conflict found by isCheckWater returns false without calling super, so
     * the default back handling never gets the key down and the screen stays. Otherwise the list
     * is posted first, and then super handles the key as usual.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_BACK:
                        if (!isCheckWater()) {
                            return false;
                        }
                        rxJavaSendCameraInfo(false);
                        break;
                }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        // Unregisters from RxBus2 only if registered, matching the register call in onCreate.
        super.onDestroy();
        if (RxBus2.get().hasRegistered(this)) {
            RxBus2.get().unregister(this);
        }
    }

    /**
     * Updates the marking mode when the event id equals 32001. The editor listeners read the mode
     * fields at tap time, so the new value applies from their next call.
     */
    @Subscribe
    public void onPhotoLabelForAroundEvent(PhotoLabelForAroundEvent photoLabelForAroundEvent) {
        if (photoLabelForAroundEvent != null && photoLabelForAroundEvent.getId() != null) {
            if (photoLabelForAroundEvent.getId().equals(32001)) {
                try {
                    photoLabelForAround = photoLabelForAroundEvent.getPhotoLabelForAround();
                    photoLabelForAroundNum = photoLabelForAroundEvent.getPhotoLabelForAroundNum();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * This and the lifecycle overrides below call the instrumentation first or around the call,
     * then hand over to super without other changes.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent mMotionEvent) {
        NBSGestureInstrument.dispatchTouchEvent(mMotionEvent);
        return super.dispatchTouchEvent(mMotionEvent);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);

        return super.onKeyDown(keyCode, msg);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }
    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * The stop is reported to the instrumentation before super.onStop runs.
     */
    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
