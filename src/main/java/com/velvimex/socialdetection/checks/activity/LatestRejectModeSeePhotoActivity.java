/*
 * Shows a swipeable, full-screen set of inspection photos and lets the user attach defect values,
 * sizes and on-image marks to the photo on screen, then sends the edited list back over RxBus2.
 * The photo list arrives as a serialized intent extra and is shown by a ViewPager adapter. The
 * page on screen, currentPosition, drives the title, the counter, the reject reason, the label
 * chips and the bottom buttons. newShowDefectAndMark opens a panel that edits one photo's
 * DefectItemsBaseBean objects in place through two list adapters, a draggable label layer and a
 * size dialog with its own keypad, and it refuses to check a second item. A snapshot in
 * oldDefectItemList lets the close action roll those edits back, and submitting can render the
 * marked photo into a JPEG before the list is posted.
 */
package com.velvimex.socialdetection.checks.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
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
import com.velvimex.socialdetection.basecomponents.utils.DeviceUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.application.CheckSDKUtils;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;
import com.velvimex.socialdetection.cameras.NewRejectModeCameraActivity;
import com.velvimex.socialdetection.cameras.RxBusCameraEvent;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.cameras.utils.BitmapUtils;
import com.velvimex.socialdetection.cameras.utils.CheckImageUtils;
import com.velvimex.socialdetection.cameras.view.Draggable;
import com.velvimex.socialdetection.cameras.view.DraggableChildView;
import com.velvimex.socialdetection.cameras.view.DraggableParentView;
import com.velvimex.socialdetection.cameras.view.KeyboardView;
import com.velvimex.socialdetection.checks.adapter.LatestRejectModeAddDefectMeasureAdapter;
import com.velvimex.socialdetection.checks.adapter.LatestRejectModeChangeDefectAdapter;
import com.velvimex.socialdetection.checks.adapter.LatestRejectModeSeePhotoPagerAdapter;
import com.velvimex.socialdetection.checks.bean.DefectItemsBaseBean;
import com.velvimex.socialdetection.checks.dialogutils.DialogUtilsNew;
import com.velvimex.socialdetection.checks.photoview.PhotoView;
import com.velvimex.socialdetection.checks.view.HackyViewPager;
import com.velvimex.socialdetection.checks.view.LabelsView;
import com.velvimex.socialdetection.checks.view.RingCarBlackToastUtils;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 拒绝模式查看照片页面
 */
@NBSInstrumented
public class LatestRejectModeSeePhotoActivity extends BaseActivity {
    /**
     * 工具栏
     **/
    @BindView(4575)
    ImageView toolbar_back;
    @BindView(4577)
    TextView toolbar_title;
    @BindView(4574)
    RelativeLayout ring_car_see_photo_toolbar;
    /**
     * 中心相片
     **/
    @BindView(4569)
    TextView photo_number;
    @BindView(4559)
    LinearLayout photo_labels_reject_layout;
    @BindView(4558)
    LabelsView photo_labels;
    @BindView(4570)
    TextView photo_reject_text;

    @BindView(4578)
    HackyViewPager photo_viewPager;
    /**
     * 底部
     **/
    @BindView(4449)
    TextView change_defect_title;
    @BindView(4556)
    RelativeLayout bottom_layout;
    @BindView(4557)
    LinearLayout bottom_take_photo;
    @BindView(4657)
    ImageView bottom_take_photo_icon;
    @BindView(4658)
    TextView bottom_take_photo_text;
    @BindView(4555)
    LinearLayout bottom_change_defect;
    @BindView(4655)
    ImageView bottom_change_defect_icon;
    @BindView(4656)
    TextView bottom_change_defect_text;
    /**
     * 展示类拒绝和缺陷大图圈中热点
     */
    @BindView(4560)
    RelativeLayout ring_car_see_photo_mark_defect_dialog;
    @BindView(4563)
    RelativeLayout ring_car_see_photo_mark_defect_layout;
    /**
     * Submit renders this layer into the saved JPEG, so whatever it draws at that moment ends up
     * in the image.
     */
    @BindView(4572)
    RelativeLayout ring_car_see_photo_see_big_img_layout;
    @BindView(4573)
    PhotoView ring_car_see_photo_see_big_img_pv;
    @BindView(4562)
    DraggableParentView ring_car_see_photo_mark_defect_label_container;

    @BindView(4565)
    RelativeLayout ring_car_see_photo_mark_defect_reset_layout;
    @BindView(4564)
    RecyclerView ring_car_see_photo_mark_defect_list;
    @BindView(4512)
    public LinearLayout ring_car_mark_defect_measure_layout;
    @BindView(4514)
    public TextView ring_car_mark_defect_measure_title;
    @BindView(4513)
    public RecyclerView ring_car_mark_defect_measure_list;

    @BindView(4567)
    RelativeLayout ring_car_see_photo_mark_defect_submit;
    @BindView(4568)
    TextView ring_car_see_photo_mark_defect_submit_text;
    @BindView(4561)
    ImageView ring_car_see_photo_mark_defect_dialog_close;
    /**
     * 尺寸编辑dialog
     */
    @BindView(4524)
    public RelativeLayout ring_car_measure_edit_layout;
    @BindView(4521)
    public TextView ring_car_measure_edit_defect_name;
    @BindView(4519)
    public TextView ring_car_measure_edit_defect_dimension;
    @BindView(4523)
    public ImageView ring_car_measure_edit_dialog_close;
    /**
     * Its colour only signals readiness: blue when the required fields have text, grey otherwise.
     * Its click handler is bound again each time the size dialog opens.
     */
    @BindView(3162)
    public TextView btnComplete;
    @BindView(4533)
    public TextView ring_car_measure_edit_title;
    @BindView(4527)
    public RelativeLayout ring_car_measure_edit_right_one_layout;
    @BindView(4528)
    public TextView ring_car_measure_edit_right_one_unit;
    @BindView(4529)
    public TextView ring_car_measure_edit_right_symbol;
    @BindView(4531)
    public RelativeLayout ring_car_measure_edit_right_two_layout;
    @BindView(4532)
    public TextView ring_car_measure_edit_right_two_unit;
    @BindView(4526)
    public EditText measure_one_edit;
    @BindView(4530)
    public EditText measure_two_edit;
    /**
     * In-layout keypad. It is the only way to fill the two size fields, because onCreate stops the
     * system keyboard from appearing when they gain focus.
     */
    @BindView(4003)
    public KeyboardView keyboardView;
    //尺寸编辑
    private EditText activeInput;
    /**
     * Previous and next move focus between the two size fields and put the cursor at the end of
     * the text. They are shown only for two-field sizes.
     */
    @BindView(3165)
    public ImageView btnPre;
    @BindView(3163)
    public ImageView btnNext;

    /**
     * Index of the page on screen. It starts at the launch position and is then set by
     * onPageScrolled once a page settles. The panel opener, the take-photo button,
     * changeDefectAndMarkUi and the abandon branch read it, while most panel handlers use the
     * position captured when the panel opened.
     */
    private int currentPosition;
    private int photoLimit;
    private String defectTitle;
    private ArrayList<CameraBean> mCameraBeanList;
    private LatestRejectModeSeePhotoPagerAdapter photoPagerAdapter;
    private LatestRejectModeAddDefectMeasureAdapter defectMeasureAdapter;
    private LatestRejectModeChangeDefectAdapter defectAndMarkAdapter;
    /**
     * Holds copies of the items that were checked when the defect panel last opened. They are new
     * beans, so later edits to the live items leave them unchanged. The abandon action matches
     * them back to live items by defectValueCode. The list is cleared and rebuilt on every
     * opening.
     */
    private ArrayList<DefectItemsBaseBean> oldDefectItemList = new ArrayList<>();
    private Draggable.DraggableAdapter draggableAdapter;
    /**
     * The two-argument starter passes no value, so this reads 0 there. With 0, a tap checks an
     * item without marking it and both long-press handlers return at once.
     */
    private int photoLabelForAround; // 1：选中即标记，2：长按标记
    private String modeId;
    private String reportCode;
    private int mStatusType;
    /**
     * Launch page from the intent, defaulting to 0. initBottomHeight range-checks it, but
     * initViewPager indexes the list with it directly, so callers must pass a position inside the
     * list.
     */
    private int photoSeePosition;
    private String defectCode;
    /**
     * Set only by the two-argument starter. The value "carInfo" hides the page counter and both
     * bottom buttons.
     */
    private String isWhere;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Full-screen window flags are set before anything else runs.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        RxBus2.get().register(LatestRejectModeSeePhotoActivity.this);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // The two size fields are used right after super.onCreate, so view binding must be
            // done by then. From API 21, setShowSoftInputOnFocus(false) keeps the system keyboard
            // away; below that, TYPE_NULL does the same job. Either way the in-layout KeyboardView
            // is the only input path. The RxBus2 registration above is undone in onDestroy.
            measure_one_edit.setShowSoftInputOnFocus(false);
            measure_two_edit.setShowSoftInputOnFocus(false);
        } else {
            measure_one_edit.setInputType(InputType.TYPE_NULL);
            measure_two_edit.setInputType(InputType.TYPE_NULL);
        }
    }


    @Override
    protected void init() {
        setToolBarVisible(false);
        // Every launch argument comes from the intent. getIntExtra falls back to 0 and
        // getStringExtra to null when a key is absent, so the carInfo launch leaves modeId,
        // reportCode and the label mode unset. The cast needs the extra to be an ArrayList.
        mCameraBeanList = (ArrayList<CameraBean>) getIntent().getSerializableExtra("mCameraBeanList");
        photoSeePosition = getIntent().getIntExtra("mPhotoSeePosition", 0);
        photoLabelForAround = getIntent().getIntExtra("photoLabelForAround", 0);
        modeId = getIntent().getStringExtra("modeId");
        mStatusType = getIntent().getIntExtra("mStatusType", 0);

        defectTitle = getIntent().getStringExtra("defectTitle");
        reportCode = getIntent().getStringExtra("reportCode");
        isWhere = getIntent().getStringExtra("isWhere");

        initViewPager();
        setClick();
    }

    private void initViewPager() {
        // A null or empty list leaves the screen unfilled. On the first call this builds the
        // adapter, jumps to the launch page and attaches the page listener; later calls swap the
        // adapter's list and refresh it instead, so the listener is attached only once. Counter
        // example: launch position 2 of 10 photos gives "3/10", with the defect-photo prefix when
        // modeId is "4".
        if (mCameraBeanList != null && mCameraBeanList.size() > 0) {
            initBottomHeight();
            currentPosition = photoSeePosition;
            toolbar_title.setText(mCameraBeanList.get(currentPosition).getPhotoDesc());
            if ("carInfo".equals(isWhere)) {
                photo_number.setVisibility(View.GONE);
            }
            String reject = "";
            if (("4").equals(modeId)) {
                reject = "缺陷照 ";
            }
            photo_number.setText(reject + (photoSeePosition + 1) + "/" + mCameraBeanList.size());
            change_defect_title.setText(defectTitle);
            if (photoPagerAdapter == null) {
                photoPagerAdapter = new LatestRejectModeSeePhotoPagerAdapter(this, mCameraBeanList);
                photo_viewPager.setAdapter(photoPagerAdapter);
                photo_viewPager.setCurrentItem(currentPosition);
                photo_viewPager.addOnPageChangeListener(onPageChangeListener);
            } else {
                photoPagerAdapter.mList = mCameraBeanList;
                photoPagerAdapter.notifyDataSetChanged();
            }
            setVpSwitch(mCameraBeanList, currentPosition);
        }
    }

    private void initBottomHeight() {
        if (mCameraBeanList != null && mCameraBeanList.size() != 0 && photoSeePosition >= 0 && photoSeePosition < mCameraBeanList.size()) {
            // The label strip and the pager get a width of screenHeight / 3 * 4, with the integer
            // division done first. A 1080 px height gives 360 * 4 = 1440 px; a 1000 px height
            // gives 333 * 4 = 1332 px. That makes a 4:3 box that is as tall as the screen.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DeviceUtils.getScreenHeight() / 3 * 4, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.setMargins(0, 0, 0, 0);
            photo_labels_reject_layout.setLayoutParams(params);

            // Chips for the launch page are filled from a Runnable queued on the strip rather than
            // set immediately. They are filled only when that photo has a non-empty item list, so
            // a null list is never iterated.
            photo_labels_reject_layout.post(new Runnable() {
                @Override
                public void run() {
                    if (mCameraBeanList.get(photoSeePosition).getRejectModeDefectItemList() != null && mCameraBeanList.get(photoSeePosition).getRejectModeDefectItemList().size() > 0) {
                        setLabels(photoSeePosition);
                    }
                }
            });

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DeviceUtils.getScreenHeight() / 3 * 4, DeviceUtils.getScreenHeight());
            layoutParams.setMargins(0, 0, 0, 0);
            photo_viewPager.setLayoutParams(layoutParams);
        }
    }

    private void setClick() {
        toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is posted before finishing so the caller gets any edits. onStop may
                // post the same list a second time when CheckSDKUtils has no camera callback.
                rxJavaSendCameraInfo(false);
                finish();
            }
        });

        bottom_change_defect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newShowDefectAndMark(currentPosition);
            }
        });

        bottom_take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that the helper flags as too fast are dropped, so a burst of taps opens one
                // camera screen.
                if (DisplayUtil.isFastDoubleClick1000()) {
                    return;
                }
                // This screen finishes first. The camera screen then receives the same list
                // together with the current page index, mode, report code and label mode.
                finish();
                NewRejectModeCameraActivity.startNewRejectModeCameraActivity(LatestRejectModeSeePhotoActivity.this, mCameraBeanList, modeId, currentPosition, reportCode, photoLabelForAround);
            }
        });

    }

    /**
     * Chips list the display names of the photo's items with checked == 1, in list order. After a
     * size edit, a name includes its measurement. Out-of-range positions leave the chips as they
     * were. The item list must be non-null; callers check that or have already iterated it.
     */
    private void setLabels(int photoPosition) {
        if (mCameraBeanList == null || mCameraBeanList.size() == 0) {
            return;
        }
        if (photoPosition >= 0 && photoPosition < mCameraBeanList.size()) {
            List<String> dataPhotoList = new ArrayList<>();
            for (int i = 0; i < mCameraBeanList.get(photoPosition).getRejectModeDefectItemList().size(); i++) {
                if (mCameraBeanList.get(photoPosition).getRejectModeDefectItemList().get(i).getChecked() == 1) {
                    dataPhotoList.add(mCameraBeanList.get(photoPosition).getRejectModeDefectItemList().get(i).getDefectValueName());
                }
            }
            photo_labels.setLabels(dataPhotoList, new LabelsView.LabelTextProvider<String>() {
                @Override
                public CharSequence getLabelText(TextView label, int position, String data) {
                    return data;
                }
            });

        }

    }
    private void setLabelsMarked(int photoPosition) {
        // Refreshes the whole pager adapter, whatever photoPosition is, so pages the adapter
        // rebuilds see the updated bean.
        photoPagerAdapter.notifyDataSetChanged();
    }

    /**
     * 新缺陷/标注
     */

    private void newShowDefectAndMark(int selectPosition) {
        // Each call to this method sets every listener below again, replacing the ones from an
        // earlier opening. Most handlers index by the captured selectPosition, but the abandon
        // branch uses currentPosition. Close asks for confirmation first; choosing abandon hides
        // the panel and rolls the current photo's items back to the snapshot.
        ring_car_see_photo_mark_defect_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtilsNew.ringCarDefectCloseDialog(
                        LatestRejectModeSeePhotoActivity.this,
                        "是否放弃本次标签关联？",
                        "",
                        true,
                        "放弃",
                        "继续关联",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                bottom_layout.setVisibility(View.VISIBLE);
                                ring_car_see_photo_mark_defect_layout.setVisibility(View.GONE);
                                ring_car_see_photo_see_big_img_layout.setVisibility(View.GONE);
                                // The restore happens in two passes. First every item is
                                // unchecked and unmarked. Then each item whose defectValueCode equals a
                                // snapshot entry's code is checked again and gets back its mark,
                                // ratios, measured value and name. Snapshot codes must be non-null
                                // for equals, and every live item sharing a code gets restored.
                                for (int i = 0; i < mCameraBeanList.get(currentPosition).getRejectModeDefectItemList().size(); i++) {
                                    mCameraBeanList.get(currentPosition).getRejectModeDefectItemList().get(i).setChecked(0);
                                    mCameraBeanList.get(currentPosition).getRejectModeDefectItemList().get(i).marked = false;
                                }
                                if (oldDefectItemList.size() > 0) {
                                    for (int j = 0; j < mCameraBeanList.get(currentPosition).getRejectModeDefectItemList().size(); j++) {
                                        DefectItemsBaseBean ringCarDefectItemListD = mCameraBeanList.get(currentPosition).getRejectModeDefectItemList().get(j);
                                        for (int i = 0; i < oldDefectItemList.size(); i++) {
                                            DefectItemsBaseBean ringCarDefectItemList = oldDefectItemList.get(i);
                                            if (ringCarDefectItemList.getDefectValueCode().equals(ringCarDefectItemListD.getDefectValueCode())) {
                                                ringCarDefectItemListD.setChecked(1);
                                                ringCarDefectItemListD.marked = oldDefectItemList.get(i).marked;
                                                ringCarDefectItemListD.leftRatio = oldDefectItemList.get(i).leftRatio;
                                                ringCarDefectItemListD.topRatio = oldDefectItemList.get(i).topRatio;
                                                ringCarDefectItemListD.setMeasuredValue(oldDefectItemList.get(i).getMeasuredValue());
                                                ringCarDefectItemListD.setDefectValueName(oldDefectItemList.get(i).getDefectValueName());
                                            }
                                        }
                                    }
                                }
                            }
                        },
                        new View.OnClickListener() {
                            // The continue choice has no action here, so the panel stays open with
                            // the edits in place.
                            @Override
                            public void onClick(View v) {

                            }
                        });
            }
        });
        ring_car_see_photo_mark_defect_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting needs at least one checked item. If there is none, a toast asks for a
                // defect value and nothing else changes.
                if (isCheckedNumber(mCameraBeanList.get(selectPosition).getRejectModeDefectItemList()) == 0) {
                    RingCarBlackToastUtils.show(LatestRejectModeSeePhotoActivity.this, "请选择缺陷值");
                    return;
                }
                bottom_layout.setVisibility(View.VISIBLE);
                ring_car_see_photo_mark_defect_layout.setVisibility(View.GONE);
                ring_car_see_photo_see_big_img_layout.setVisibility(View.GONE);
                // isMarked looks only at the marked flag. When any item is marked, the big-image
                // layer is rendered into an ARGB_8888 bitmap the size of that layer. Its width and
                // height still hold the values from the last layout, because the GONE set just
                // above only takes effect on the next layout pass. A zero size would make
                // createBitmap throw.
                if (isMarked(mCameraBeanList.get(selectPosition).getRejectModeDefectItemList())) {
                    Bitmap bitmap = Bitmap.createBitmap(ring_car_see_photo_see_big_img_layout.getWidth(), ring_car_see_photo_see_big_img_layout.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);  //用bitmap构建画布
                    ring_car_see_photo_see_big_img_layout.draw(canvas);//将view绘制到bitmap上
                    String path = PathManagerBase.SDCARD_MARK_DEFECT_PHOTO_PATH;
                    File file = new File(path);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    // The file name is the current time in milliseconds plus ".jpg", inside the
                    // mark-photo folder, which is created above if missing. The bean's label path
                    // changes only if the file exists after saving, so a failed save keeps the
                    // previous path.
                    path = file + "/" + System.currentTimeMillis() + ".jpg";
                    BitmapUtils.saveBitmapToSDCard(bitmap, path);
                    File savedImage = new File(path);
                    if (savedImage.exists()) {
                        mCameraBeanList.get(selectPosition).setPhotoLabelLocalFullUrl(path);
                    }
                    setLabelsMarked(currentPosition);
                }
                // The panel edited the beans in place, so the chips and the posted list already
                // hold the new state.
                setLabels(currentPosition);
                rxJavaSendCameraInfo(false);
            }
        });

        ring_car_see_photo_mark_defect_reset_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetMarkDefect(selectPosition);
            }
        });

        CameraBean cameraBean = mCameraBeanList.get(selectPosition);
        String photoLocalPath = cameraBean.getPhotoLocalPath();
        String photoNetPath = cameraBean.getPhotoNetPath();
        String netPath = null;
        // The network path is used when it is non-empty and passes CheckImageUtils.checkImage.
        // Otherwise the local path is tried under the same test. If neither passes, setImageString
        // receives null.
        if (!TextUtils.isEmpty(photoNetPath) && CheckImageUtils.checkImage(photoNetPath)) {
            netPath = photoNetPath;
        } else if (!TextUtils.isEmpty(photoLocalPath) && CheckImageUtils.checkImage(photoLocalPath)) {
            netPath = photoLocalPath;
        }
        ring_car_see_photo_see_big_img_pv.setImageString(netPath);
        bottom_layout.setVisibility(View.GONE);
        ring_car_see_photo_mark_defect_layout.setVisibility(View.VISIBLE);
        ring_car_see_photo_see_big_img_layout.setVisibility(View.VISIBLE);
        List<DefectItemsBaseBean> defectItemsBaseBeanList = mCameraBeanList.get(selectPosition).getRejectModeDefectItemList();
        ArrayList<DefectItemsBaseBean> ringCarDefectItemList = new ArrayList<>();
        ArrayList<DefectItemsBaseBean> ringCarDefectItemListSize = new ArrayList<>();
        // Items whose sizeType is "3" go to the measurement list, which leads to the size dialog;
        // all other items go to the plain list. Both adapters are given the photo's own bean
        // objects, so toggling a chip changes the photo's data directly.
        for (int i = 0; i < defectItemsBaseBeanList.size(); i++) {
            DefectItemsBaseBean baseBean = defectItemsBaseBeanList.get(i);
            if ("3".equals(baseBean.getSizeType())) {
                ringCarDefectItemListSize.add(baseBean);
            } else {
                ringCarDefectItemList.add(baseBean);
            }
        }
        defectAndMarkAdapter = new LatestRejectModeChangeDefectAdapter(R.layout.ring_car_see_photo_change_defect_adapter_item, ringCarDefectItemList);
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);//根据item的多少自动换行；
        layoutManager.setFlexDirection(FlexDirection.ROW);//方向
        layoutManager.setFlexWrap(FlexWrap.WRAP);//是否换行、
        layoutManager.setAlignItems(AlignItems.CENTER);//内容块居中
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);//项目在行上的对齐方式
        ring_car_see_photo_mark_defect_list.setLayoutManager(layoutManager);
        ring_car_see_photo_mark_defect_list.setAdapter(defectAndMarkAdapter);
        // The measurement section is shown only when at least one size item exists.
        if (ringCarDefectItemListSize.size() > 0) {
            ring_car_mark_defect_measure_layout.setVisibility(View.VISIBLE);
            defectMeasureAdapter = new LatestRejectModeAddDefectMeasureAdapter(R.layout.ring_car_add_defect_adapter_item_size, ringCarDefectItemListSize);
            FlexboxLayoutManager layoutManagerSize = new FlexboxLayoutManager(this);//根据item的多少自动换行；
            layoutManagerSize.setFlexDirection(FlexDirection.ROW);//方向
            layoutManagerSize.setFlexWrap(FlexWrap.WRAP);//是否换行、
            layoutManagerSize.setAlignItems(AlignItems.CENTER);//内容块居中
            layoutManagerSize.setJustifyContent(JustifyContent.FLEX_START);//项目在行上的对齐方式
            ring_car_mark_defect_measure_list.setLayoutManager(layoutManagerSize);
            ring_car_mark_defect_measure_list.setAdapter(defectMeasureAdapter);
        } else {
            ring_car_mark_defect_measure_layout.setVisibility(View.GONE);
        }
        // Button state is set before the snapshot is taken. The snapshot copies only checked
        // items: name, code, photo limit, mark, ratios and measured value. Items that were
        // unchecked at opening are not in it, so abandoning leaves them unchecked.
        changeDefectAndMarkUi(selectPosition);
        oldDefectItemList.clear();
        for (int j = 0; j < mCameraBeanList.get(selectPosition).getRejectModeDefectItemList().size(); j++) {
            DefectItemsBaseBean ringCarDefectItemBean = new DefectItemsBaseBean();
            if (mCameraBeanList.get(selectPosition).getRejectModeDefectItemList().get(j).getChecked() == 1) {
                ringCarDefectItemBean.setChecked(mCameraBeanList.get(selectPosition).getRejectModeDefectItemList().get(j).getChecked());
                ringCarDefectItemBean.setDefectValueName(mCameraBeanList.get(selectPosition).getRejectModeDefectItemList().get(j).getDefectValueName());
                ringCarDefectItemBean.setDefectValueCode(mCameraBeanList.get(selectPosition).getRejectModeDefectItemList().get(j).getDefectValueCode());
                ringCarDefectItemBean.setPhotoLimit(mCameraBeanList.get(selectPosition).getRejectModeDefectItemList().get(j).getPhotoLimit());
                ringCarDefectItemBean.marked = mCameraBeanList.get(selectPosition).getRejectModeDefectItemList().get(j).marked;
                ringCarDefectItemBean.leftRatio = mCameraBeanList.get(selectPosition).getRejectModeDefectItemList().get(j).leftRatio;
                ringCarDefectItemBean.topRatio = mCameraBeanList.get(selectPosition).getRejectModeDefectItemList().get(j).topRatio;
                ringCarDefectItemBean.setMeasuredValue(mCameraBeanList.get(selectPosition).getRejectModeDefectItemList().get(j).getMeasuredValue());
                oldDefectItemList.add(ringCarDefectItemBean);
            }
        }
        // Feeds the drag layer with the items that are both checked and marked. getCount and
        // convertView each rebuild this filtered list from the live items, so position n is the
        // n-th such item in list order. getCount returns 0 for a null item list.
        draggableAdapter = new Draggable.DraggableAdapter() {
            @Override
            public int getCount() {
                if (mCameraBeanList.get(selectPosition).getRejectModeDefectItemList() != null) {
                    List<DefectItemsBaseBean> list = new ArrayList<>();
                    for (DefectItemsBaseBean ringCarDefectItemBean : mCameraBeanList.get(selectPosition).getRejectModeDefectItemList()) {
                        if (ringCarDefectItemBean.getChecked() == 1 && ringCarDefectItemBean.marked) {
                            list.add(ringCarDefectItemBean);
                        }
                    }
                    return list.size();
                } else {
                    return 0;
                }
            }

            @Override
            public View convertView(ViewGroup parent, int position) {
                List<DefectItemsBaseBean> list = new ArrayList<>();
                for (DefectItemsBaseBean ringCarDefectItemBean : mCameraBeanList.get(selectPosition).getRejectModeDefectItemList()) {
                    if (ringCarDefectItemBean.getChecked() == 1 && ringCarDefectItemBean.marked) {
                        list.add(ringCarDefectItemBean);
                    }
                }
                DefectItemsBaseBean ringCarDefectItemBean = list.get(position);
                ViewGroup.LayoutParams layoutParams =
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                DraggableChildView view = new DraggableChildView(parent.getContext());
                view.setLayoutParams(layoutParams);
                view.with(ringCarDefectItemBean);
                // In select-to-mark mode the chip has no delete button. There, a mark is removed
                // by tapping the item off in the list.
                if (photoLabelForAround == 1) {
                    //不显示删除按钮
                    view.delIsShow(false);
                } else {
                    view.delIsShow(true);
                }
                view.setOnRemovedListener(dragRing -> {
                    // Removing a chip clears only its mark; the item stays checked. Removing from
                    // the local list changes nothing lasting, because the redraw comes from
                    // notifyDataChanged re-reading the live items. Afterwards, submit and reset
                    // light up whenever any item is still checked.
                    dragRing.marked = false;
                    list.remove(position);
                    ring_car_see_photo_mark_defect_label_container.notifyDataChanged();
                    if (defectAndMarkAdapter != null) {
                        defectAndMarkAdapter.notifyDataSetChanged();
                    }
                    if (defectMeasureAdapter != null) {
                        defectMeasureAdapter.notifyDataSetChanged();
                    }
                    if (isChecked(mCameraBeanList.get(selectPosition).getRejectModeDefectItemList())) {
                        ring_car_see_photo_mark_defect_submit.setBackgroundResource(R.drawable.ring_car_camera_submit_light);
                        ring_car_see_photo_mark_defect_submit_text.setTextColor(Color.parseColor("#FFFFFF"));
                        ring_car_see_photo_mark_defect_reset_layout.setVisibility(View.VISIBLE);
                    } else {
                        ring_car_see_photo_mark_defect_submit.setBackgroundResource(R.drawable.ring_car_camera_submit_dark);
                        ring_car_see_photo_mark_defect_submit_text.setTextColor(Color.parseColor("#5E5E66"));
                        ring_car_see_photo_mark_defect_reset_layout.setVisibility(View.GONE);
                    }
                });
                return view;
            }
        };
        ring_car_see_photo_mark_defect_label_container.setAdapter(draggableAdapter);
        ring_car_see_photo_mark_defect_label_container.notifyDataChanged();

        defectAndMarkAdapter.setAddDefectItemOnClickListener(new LatestRejectModeChangeDefectAdapter.LatestRejectModeChangeDefectAdapterOnClickListener() {
            @Override
            public void onClickSelected(TextView ringCarSeePhotoMarkDefectAddTxt, DefectItemsBaseBean ringCarDefectItemListOne, int position) {
                // Tapping a checked item unchecks it, drops its mark and resets both ratios to -1.
                // Tapping an unchecked item while another is checked only shows a toast. Example:
                // A is checked, tapping B gives a count of 1, so B stays off. Otherwise the item
                // is checked; in mode 1 every value except V100 is also marked and drawn bold,
                // while V100 and other modes only check it.
                if (ringCarDefectItemListOne.getChecked() == 1) {
                    ringCarDefectItemListOne.setChecked(0);
                    ringCarDefectItemListOne.marked = false;
                    ringCarDefectItemListOne.leftRatio = -1;
                    ringCarDefectItemListOne.topRatio = -1;
                    ringCarSeePhotoMarkDefectAddTxt.setTextColor(Color.parseColor("#ffffff"));
                    ringCarSeePhotoMarkDefectAddTxt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    ringCarSeePhotoMarkDefectAddTxt.setBackgroundResource(R.drawable.ring_car_camera_add_defect_dark);
                } else {
                    if (isCheckedNumber(mCameraBeanList.get(selectPosition).getRejectModeDefectItemList()) == 1) {
                        //最多只能关联1个缺陷
                        RingCarBlackToastUtils.show(LatestRejectModeSeePhotoActivity.this, "最多只能关联1个缺陷值");
                    } else {
                        ringCarDefectItemListOne.setChecked(1);
                        if (photoLabelForAround == 1 && !"V100".equals(ringCarDefectItemListOne.getDefectValueCode())) {
                            //非正常值(V100)选中即标记
                            ringCarDefectItemListOne.marked = true;
                            ringCarSeePhotoMarkDefectAddTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            ringCarSeePhotoMarkDefectAddTxt.setTextColor(Color.parseColor("#FF571A"));
                            ringCarSeePhotoMarkDefectAddTxt.setBackgroundResource(R.drawable.ring_car_camera_add_defect_and_mark_light);
                        } else {
                            ringCarDefectItemListOne.marked = false;
                            ringCarSeePhotoMarkDefectAddTxt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                            ringCarSeePhotoMarkDefectAddTxt.setTextColor(Color.parseColor("#FF6026"));
                            ringCarSeePhotoMarkDefectAddTxt.setBackgroundResource(R.drawable.ring_car_camera_add_defect_light);
                        }

                    }
                }
                defectAndMarkAdapter.notifyDataSetChanged();
                ring_car_see_photo_mark_defect_label_container.notifyDataChanged();
                changeDefectAndMarkUi(selectPosition);
            }
        });

        defectAndMarkAdapter.setItemOnLongClickListener(new LatestRejectModeChangeDefectAdapter.LatestRejectModeChangeDefectAdapterOnLongClickListener() {
            @Override
            public void onLongClickSelected(TextView ringCarSeePhotoMarkDefectAddTxt, DefectItemsBaseBean ringCarDefectItemListOne, int position) {
                // Long press marks items only in mode 2 and only if the item is unmarked. The
                // checks run in order: a second checked item is refused, then a second mark.
                // Example: A is checked but unmarked. A long press on A passes the first check,
                // since A is already checked, then finds 0 marks, so A becomes marked. V100 is
                // checked but never marked.
                if (photoLabelForAround != 2) {
                    return;
                }
                if (ringCarDefectItemListOne.marked) {
                    return;
                }
                if (ringCarDefectItemListOne.getChecked() == 0 && isCheckedNumber(mCameraBeanList.get(selectPosition).getRejectModeDefectItemList()) == 1) {
                    //最多只能关联1个缺陷
                    RingCarBlackToastUtils.showRightPadding(LatestRejectModeSeePhotoActivity.this, "最多只能关联1个缺陷值", 0);
                    return;
                }
                if (isMarkedNumber(mCameraBeanList.get(selectPosition).getRejectModeDefectItemList()) == 1) {
                    //最多只能关联1个标记
                    RingCarBlackToastUtils.show(LatestRejectModeSeePhotoActivity.this, "最多只能关联1个缺陷值");
                    return;
                }
                if ("V100".equals(ringCarDefectItemListOne.getDefectValueCode())) {
                    //正常值只选中，不标记
                    ringCarDefectItemListOne.setChecked(1);
                    ringCarSeePhotoMarkDefectAddTxt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    ringCarSeePhotoMarkDefectAddTxt.setTextColor(Color.parseColor("#FF571A"));
                    ringCarSeePhotoMarkDefectAddTxt.setBackgroundResource(R.drawable.ring_car_camera_add_defect_and_mark_light);
                    defectAndMarkAdapter.notifyDataSetChanged();
                    ring_car_see_photo_mark_defect_label_container.notifyDataChanged();
                    changeDefectAndMarkUi(selectPosition);
                    return;
                }
                ringCarDefectItemListOne.setChecked(1);
                ringCarDefectItemListOne.marked = true;
                ringCarSeePhotoMarkDefectAddTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                ringCarSeePhotoMarkDefectAddTxt.setTextColor(Color.parseColor("#FF571A"));
                ringCarSeePhotoMarkDefectAddTxt.setBackgroundResource(R.drawable.ring_car_camera_add_defect_and_mark_light);
                defectAndMarkAdapter.notifyDataSetChanged();
                ring_car_see_photo_mark_defect_label_container.notifyDataChanged();
                changeDefectAndMarkUi(selectPosition);

            }
        });

        if (defectMeasureAdapter != null) {
            defectMeasureAdapter.setRingCarAddDefectMeasureAdapterReviseListener(new LatestRejectModeAddDefectMeasureAdapter.LatestRejectModeAddDefectMeasureAdapterReviseListener() {
                @Override
                public void onReviseClick(DefectItemsBaseBean ringCarDefectItemList, int position) {
                    // Opening the size editor is refused only when this item is unchecked while
                    // another item is checked. The item's current mark is passed along, so
                    // completing the dialog keeps that mark.
                    if (ringCarDefectItemList.getChecked() == 0) {
                        if (isCheckedNumber(mCameraBeanList.get(selectPosition).getRejectModeDefectItemList()) == 1) {
                            //最多只能关联1个缺陷
                            RingCarBlackToastUtils.showRightPadding(LatestRejectModeSeePhotoActivity.this, "最多只能关联1个缺陷值", 0);
                            return;
                        }
                    }
                    ring_car_measure_edit_layout.setVisibility(View.VISIBLE);
                    changeMeasureEditUi(ringCarDefectItemList, ringCarDefectItemList.marked, selectPosition);
                }
            });

            defectMeasureAdapter.setAddDefectItemOnClickListener(new LatestRejectModeAddDefectMeasureAdapter.LatestRejectModeAddDefectMeasureAdapterOnClickListener() {
                @Override
                public void onClickSelected(TextView mAddTxt, DefectItemsBaseBean defectItemsBean, int position) {
                    // Unchecking works as it does for plain items. Checking an item with no
                    // measured value does not check it yet: the size dialog opens with marked
                    // false, and Complete does the checking. An item that already has a value is
                    // checked directly under the same V100 rule.
                    if (defectItemsBean.getChecked() == 1) {
                        defectItemsBean.setChecked(0);
                        defectItemsBean.marked = false;
                        defectItemsBean.leftRatio = -1;
                        defectItemsBean.topRatio = -1;
                        mAddTxt.setTextColor(Color.parseColor("#FFFFFF"));
                        mAddTxt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        mAddTxt.setBackgroundResource(R.drawable.ring_car_camera_add_defect_dark);
                    } else {
                        if (isCheckedNumber(mCameraBeanList.get(selectPosition).getRejectModeDefectItemList()) == 1) {
                            //最多只能关联1个缺陷
                            RingCarBlackToastUtils.showRightPadding(LatestRejectModeSeePhotoActivity.this, "最多只能关联1个缺陷值", 0);
                        } else {
                            if (TextUtils.isEmpty(defectItemsBean.getMeasuredValue())) {//判断是否需要填写尺寸
                                ring_car_measure_edit_layout.setVisibility(View.VISIBLE);
                                changeMeasureEditUi(defectItemsBean, false, selectPosition);
                            } else {
                                defectItemsBean.setChecked(1);
                                if (photoLabelForAround == 1 && !"V100".equals(defectItemsBean.getDefectValueCode())) {
                                    //非正常值(V100)选中即标记
                                    defectItemsBean.marked = true;
                                    mAddTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                    mAddTxt.setTextColor(Color.parseColor("#FF571A"));
                                    mAddTxt.setBackgroundResource(R.drawable.ring_car_camera_add_defect_and_mark_light);
                                } else {
                                    defectItemsBean.marked = false;
                                    mAddTxt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                                    mAddTxt.setTextColor(Color.parseColor("#FF6026"));
                                    mAddTxt.setBackgroundResource(R.drawable.ring_car_camera_add_defect_light);
                                }
                            }
                        }
                    }
                    defectMeasureAdapter.notifyDataSetChanged();
                    ring_car_see_photo_mark_defect_label_container.notifyDataChanged();
                    changeDefectAndMarkUi(selectPosition);
                }
            });

            defectMeasureAdapter.setAddDefectItemOnLongClickListener(new LatestRejectModeAddDefectMeasureAdapter.LatestRejectModeAddDefectMeasureAdapterOnLongClickListener() {
                @Override
                public void onLongClickSelected(TextView mAddTxt, DefectItemsBaseBean defectItemsBean, int position) {
                    // Uses the same gates as the plain long press. An item with no size goes
                    // through the dialog first, opened with marked true, so Complete both checks
                    // and marks it.
                    if (photoLabelForAround != 2) {
                        return;
                    }
                    if (defectItemsBean.marked) {
                        return;
                    }
                    if (defectItemsBean.getChecked() == 0 && isCheckedNumber(mCameraBeanList.get(selectPosition).getRejectModeDefectItemList()) == 1) {
                        //最多只能关联1个缺陷
                        RingCarBlackToastUtils.showRightPadding(LatestRejectModeSeePhotoActivity.this, "最多只能关联1个缺陷值", 0);
                        return;
                    }
                    if (isMarkedNumber(mCameraBeanList.get(selectPosition).getRejectModeDefectItemList()) == 1) {
                        //最多只能关联1个标记
                        RingCarBlackToastUtils.showRightPadding(LatestRejectModeSeePhotoActivity.this, "最多只能关联1个缺陷值", 0);
                        return;
                    }
                    if (TextUtils.isEmpty(defectItemsBean.getMeasuredValue())) {
                        //未填写尺寸时先填写尺寸
                        ring_car_measure_edit_layout.setVisibility(View.VISIBLE);
                        changeMeasureEditUi(defectItemsBean, true, selectPosition);
                    } else {
                        defectItemsBean.setChecked(1);
                        defectItemsBean.marked = true;
                        mAddTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        mAddTxt.setTextColor(Color.parseColor("#FF571A"));
                        mAddTxt.setBackgroundResource(R.drawable.ring_car_camera_add_defect_and_mark_light);
                    }
                    defectMeasureAdapter.notifyDataSetChanged();
                    ring_car_see_photo_mark_defect_label_container.notifyDataChanged();
                    changeDefectAndMarkUi(selectPosition);
                }
            });
        }
    }

    private void changeMeasureEditUi(DefectItemsBaseBean defectItemsBean, boolean marked, int selectPosition) {
        // Rebinds every keypad and button listener to this item, replacing the ones from an
        // earlier call. unit and defectName are fields because the Complete handler reads them
        // after this method has returned.
        ring_car_measure_edit_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ring_car_measure_edit_layout.setVisibility(View.GONE);
            }
        });
        // defectName is the base name without any size. With no value yet, the name is cut at the
        // first '(' if there is one, so "Dent(mark)" gives "Dent". With a value, Complete built
        // the name as base + number + unit, so cutting at the first digit gets the base back:
        // "Dent12cm" gives "Dent".
        if (TextUtils.isEmpty(defectItemsBean.getMeasuredValue())) {
            btnComplete.setTextColor(Color.parseColor("#5E5E66"));
            int indexOfLeftBracket = defectItemsBean.getDefectValueName().indexOf('(');
            if (indexOfLeftBracket != -1) {
                defectName = defectItemsBean.getDefectValueName().substring(0, indexOfLeftBracket);
            } else {
                defectName = defectItemsBean.getDefectValueName();
            }
        } else {
            btnComplete.setTextColor(Color.parseColor("#2196F3"));
            defectName = substringToFirstDigit(defectItemsBean.getDefectValueName());
        }
        ring_car_measure_edit_defect_name.setText(defectName);
        // measureDimension chooses the layout. "3" gives one field in cm, "1" one field in cm²,
        // and "2" two cm fields plus the previous and next buttons. Any other value leaves these
        // views and unit as the last call set them.
        if ("3".equals(defectItemsBean.getMeasureDimension())) {
            ring_car_measure_edit_defect_dimension.setText("(测量长度)");
            ring_car_measure_edit_right_one_layout.setVisibility(View.VISIBLE);
            measure_one_edit.setText(defectItemsBean.getMeasuredValue());
            ring_car_measure_edit_right_symbol.setVisibility(View.GONE);
            ring_car_measure_edit_right_two_layout.setVisibility(View.GONE);
            ring_car_measure_edit_right_one_unit.setText("cm");
            btnPre.setVisibility(View.GONE);
            btnNext.setVisibility(View.GONE);
            unit = "cm";
        } else if ("1".equals(defectItemsBean.getMeasureDimension())) {
            ring_car_measure_edit_defect_dimension.setText("(测量面积)");
            ring_car_measure_edit_right_one_layout.setVisibility(View.VISIBLE);
            measure_one_edit.setText(defectItemsBean.getMeasuredValue());
            ring_car_measure_edit_right_symbol.setVisibility(View.GONE);
            ring_car_measure_edit_right_two_layout.setVisibility(View.GONE);
            ring_car_measure_edit_right_one_unit.setText("cm\u00B2");
            btnPre.setVisibility(View.GONE);
            btnNext.setVisibility(View.GONE);
            unit = "cm\u00B2";
        } else if ("2".equals(defectItemsBean.getMeasureDimension())) {
            ring_car_measure_edit_defect_dimension.setText("(测量边长)");
            ring_car_measure_edit_right_one_layout.setVisibility(View.VISIBLE);
            ring_car_measure_edit_right_symbol.setVisibility(View.VISIBLE);
            ring_car_measure_edit_right_two_layout.setVisibility(View.VISIBLE);
            btnPre.setVisibility(View.VISIBLE);
            btnNext.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(defectItemsBean.getMeasuredValue())) {
                String measuredValue = defectItemsBean.getMeasuredValue();
                // Two-field values are stored as first#second, so "30#45" fills 30 and 45. A value
                // without '#' fills the first field and clears the second.
                String[] parts = measuredValue.split("#");
                measure_one_edit.setText(parts[0]);
                measure_two_edit.setText(parts.length > 1 ? parts[1] : "");
            } else {
                measure_one_edit.setText("");
                measure_two_edit.setText("");
            }
            ring_car_measure_edit_right_one_unit.setText("cm");
            ring_car_measure_edit_right_two_unit.setText("cm");
            unit = "cm";
        }

        //添加键盘事件
        keyboardView.setOnKeyPressListener(new KeyboardView.OnKeyPressListener() {
            @Override
            public void onKeyPressed(String key) {
                if (activeInput == null) return;
                activeInput.append(key);
                refreshComplete(defectItemsBean.getMeasureDimension());
            }

            @Override
            public void onDeletePressed() {
                if (activeInput == null) return;
                Editable editable = activeInput.getText();
                if (editable.length() > 0) {
                    editable.delete(editable.length() - 1, editable.length());
                }
                refreshComplete(defectItemsBean.getMeasureDimension());
            }

            @Override
            public void onDotPressed() {

            }
        });

        // activeInput follows focus. A tap on a field requests focus explicitly, since no system
        // keyboard takes part.
        View.OnFocusChangeListener action = (view, hasFocus) -> {
            if (hasFocus) {
                activeInput = (EditText) view;
            }
        };
        measure_one_edit.setOnFocusChangeListener(action);
        measure_two_edit.setOnFocusChangeListener(action);

        measure_one_edit.setOnClickListener(v -> {
            v.requestFocus();
        });
        measure_two_edit.setOnClickListener(v -> {
            v.requestFocus();
        });

        // Each opening starts typing in the first field.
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
        btnComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Complete needs the first field filled, and both fields for dimension "2". The
                // texts are then parsed with Integer.parseInt, which throws on text that is not a
                // whole number within the int range.
                if ("2".equals(defectItemsBean.getMeasureDimension())) {
                    if (TextUtils.isEmpty(measure_one_edit.getText())
                            || TextUtils.isEmpty(measure_two_edit.getText())) {
                        Toast.makeText(LatestRejectModeSeePhotoActivity.this, "请完成所有输入", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    if (TextUtils.isEmpty(measure_one_edit.getText())) {
                        Toast.makeText(LatestRejectModeSeePhotoActivity.this, "请完成输入", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                int one = Integer.parseInt(measure_one_edit.getText().toString());
                ring_car_measure_edit_layout.setVisibility(View.GONE);
                // Values are rebuilt from the parsed ints, so leading zeros drop out. For example,
                // "007" and "5" in a "2" item give measuredValue "7#5" and the name base +
                // "7cm*5cm".
                if ("2".equals(defectItemsBean.getMeasureDimension())) {
                    int two = Integer.parseInt(measure_two_edit.getText().toString());
                    defectItemsBean.setMeasuredValue(one + "#" + two);
                    defectItemsBean.setDefectValueName(defectName + one + unit + "*" + two + unit);
                } else {
                    defectItemsBean.setMeasuredValue(one + "");
                    defectItemsBean.setDefectValueName(defectName + one + unit);
                }
                // Completing always checks the item. In mode 1, every value except V100 is marked;
                // otherwise the mark follows the flag the dialog was opened with. Only the
                // measurement adapter, the drag layer and the submit state are refreshed here.
                defectItemsBean.setChecked(1);
                if (photoLabelForAround == 1 && !"V100".equals(defectItemsBean.getDefectValueCode())) {
                    //非正常值(V100)选中即标记
                    defectItemsBean.marked = true;
                } else {
                    if (marked) {
                        defectItemsBean.marked = true;
                    } else {
                        defectItemsBean.marked = false;
                    }
                }
                if (defectMeasureAdapter != null) {
                    defectMeasureAdapter.notifyDataSetChanged();
                }
                ring_car_see_photo_mark_defect_label_container.notifyDataChanged();
                changeDefectAndMarkUi(selectPosition);
            }
        });

    }

    // 刷新完成按钮的颜色
    private void refreshComplete(String measureDimension) {
        // Only recolours Complete. The click handler checks the fields again on its own.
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

    //提取第一个数字前的所有字符，没有数字时返回原字符串
    public static String substringToFirstDigit(String input) {
        // Example: "Crack15cm*20cm" returns "Crack", and "12cm" returns "" because the digit sits
        // at index 0. null and "" come back unchanged.
        if (input == null || input.isEmpty()) {
            return input; // 如果输入为null或者空字符串，则返回原始字符串
        }

        for (int i = 0; i < input.length(); i++) {
            if (Character.isDigit(input.charAt(i))) {
                return input.substring(0, i);
            }
        }
        return input;
    }

    /**
     * Both start empty and keep the last dialog's values between openings.
     */
    String unit = "";
    String defectName = "";


    private void changeDefectAndMarkUi(int selectPosition) {
        // Reads the items of the photo at currentPosition. In mode 1, submit lights when any item
        // is marked, or when nothing is marked and the only checked item in the defect adapter's
        // data is V100; in other modes it lights when any item is checked. Reset shows whenever
        // any item is checked. The lighting is only visual, since the submit handler counts again.
        // A photo with an empty item list leaves both as they were.
        if (mCameraBeanList != null && mCameraBeanList.size() > 0
                && mCameraBeanList.get(currentPosition).getRejectModeDefectItemList().size() > 0) {
            if (photoLabelForAround == 1) {
                //判断是否有标记
                if (isMarkedNumber(mCameraBeanList.get(currentPosition).getRejectModeDefectItemList()) == 0) {
                    //没有标记时，只选择了正常值提交按钮才可用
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
                if (isChecked(mCameraBeanList.get(currentPosition).getRejectModeDefectItemList())) {
                    ring_car_see_photo_mark_defect_submit.setBackgroundResource(R.drawable.ring_car_camera_submit_light);
                    ring_car_see_photo_mark_defect_submit_text.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    ring_car_see_photo_mark_defect_submit.setBackgroundResource(R.drawable.ring_car_camera_submit_dark);
                    ring_car_see_photo_mark_defect_submit_text.setTextColor(Color.parseColor("#5E5E66"));
                }
            }

            if (isChecked(mCameraBeanList.get(currentPosition).getRejectModeDefectItemList())) {
                ring_car_see_photo_mark_defect_reset_layout.setVisibility(View.VISIBLE);
            } else {
                ring_car_see_photo_mark_defect_reset_layout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * True only when exactly one item is checked and that item is V100. So {V100} gives true,
     * {V100, another} gives false because the count is 2, and nothing checked gives false.
     */
    private boolean findOneDefectIsNormal(List<DefectItemsBaseBean> data) {
        boolean isExistNormal = false;
        int isNum = 0;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getChecked() == 1) {
                isNum += 1;
                if ("V100".equals(data.get(i).getDefectValueCode())) {
                    isExistNormal = true;
                }
            }
        }
        return isExistNormal && isNum == 1;
    }

    private void resetMarkDefect(int selectPosition) {
        // Clears the check, the mark and both ratios (set to -1) on every item of the photo, then
        // refreshes the button state, both adapters and the drag layer. The snapshot is left
        // alone, so abandoning afterwards still restores the state from when the panel opened.
        for (DefectItemsBaseBean ringCarDefectItemList : mCameraBeanList.get(selectPosition).getRejectModeDefectItemList()) {
            ringCarDefectItemList.setChecked(0);
            ringCarDefectItemList.marked = false;
            ringCarDefectItemList.leftRatio = -1;
            ringCarDefectItemList.topRatio = -1;
        }
        changeDefectAndMarkUi(selectPosition);
        if (defectAndMarkAdapter != null) {
            defectAndMarkAdapter.notifyDataSetChanged();
        }
        if (defectMeasureAdapter != null) {
            defectMeasureAdapter.notifyDataSetChanged();
        }
        ring_car_see_photo_mark_defect_label_container.notifyDataChanged();
    }

    //循环遍历，判断比对list中是否有选中的缺陷值
    private boolean isChecked(List<DefectItemsBaseBean> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getChecked() == 1) {
                return true;
            }
        }
        return false;
    }

    //循环遍历，判断比对list中是否有选中的缺陷值个数
    private Integer isCheckedNumber(List<DefectItemsBaseBean> list) {
        // Callers compare the boxed count with 1, which unboxes it, and treat 1 as the limit for
        // checked items.
        Integer num = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getChecked() == 1) {
                num++;
            }
        }
        return num;
    }

    //循环遍历，判断比对list中是否有缺陷标注
    private boolean isMarked(List<DefectItemsBaseBean> list) {
        // Only the marked flag is examined, so an item that is marked but unchecked would still
        // count.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).marked) {
                return true;
            }
        }
        return false;
    }

    //循环遍历，判断比对list中是否有缺陷标注的个数
    private Integer isMarkedNumber(List<DefectItemsBaseBean> list) {
        Integer num = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).marked) {
                num++;
            }
        }
        return num;
    }

    private void setVpSwitch(List<CameraBean> photoList, int position) {
        // Positions past the end are ignored. The order of steps matters: an empty reject reason
        // first disables both buttons, then the local-path test decides again. As a result,
        // take-photo always ends up enabled, and change-defect ends up enabled only when the photo
        // has a local path.
        if (photoList == null || photoList.size() == 0 || position > photoList.size() - 1) {
            return;
        }

        String reject = "";
        if (("4").equals(modeId)) {
            reject = "缺陷照 ";
        }
        photo_number.setText(reject + (position + 1) + "/" + mCameraBeanList.size());
        // Both buttons are hidden for carInfo. Change-defect stays hidden because the two-argument
        // starter sets no modeId, and nothing later shows take-photo again.
        if ("carInfo".equals(isWhere)) {
            bottom_change_defect.setVisibility(View.GONE);
            bottom_take_photo.setVisibility(View.GONE);
        }
        String photoRejectReason = photoList.get(position).getRejectReason();
        if (!TextUtils.isEmpty(photoRejectReason)) {
            photo_reject_text.setVisibility(View.VISIBLE);
            photo_reject_text.setText(photoRejectReason);
        } else {
            photo_reject_text.setVisibility(View.GONE);
            changeBottomUi(false);
        }
        String photoLocalFullUrl = photoList.get(position).getPhotoLocalPath();
        // The change-defect button is visible only in mode "4". Other modes hide it, but its
        // enabled state is still updated below.
        if (("4").equals(modeId)) {
            bottom_change_defect.setVisibility(View.VISIBLE);
        } else {
            bottom_change_defect.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(photoLocalFullUrl)) {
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
        } else {
            changeBottomUi(true);
        }

    }

    private void changeBottomUi(boolean isChange) {
        // Switches both buttons together: enabled with the light style, or disabled with the dark
        // style.
        if (isChange) {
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

    public ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Runs only when positionOffset is 0, that is, when a page rests exactly in place. It
            // then updates currentPosition, the title, the counter and the chips. For a photo with
            // a null or empty item list, the chips are hidden rather than cleared. onPageSelected
            // handles the reject text and the buttons through setVpSwitch.
            if (positionOffset == 0) {
                if (mCameraBeanList != null && mCameraBeanList.size() > 0 && mCameraBeanList.size() > position) {
                    currentPosition = position;
                    toolbar_title.setText(mCameraBeanList.get(currentPosition).getPhotoDesc());
                    String reject = "";
                    if (("4").equals(modeId)) {
                        reject = "缺陷照 ";
                    }
                    photo_number.setText(reject + (currentPosition + 1) + "/" + mCameraBeanList.size());
                    if (mCameraBeanList.get(position).getRejectModeDefectItemList() != null && mCameraBeanList.get(position).getRejectModeDefectItemList().size() > 0) {
                        photo_labels.setVisibility(View.VISIBLE);
                        setLabels(position);
                    } else {
                        photo_labels.setVisibility(View.GONE);
                    }
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (mCameraBeanList != null && mCameraBeanList.size() > 0 && mCameraBeanList.size() > position) {
                setVpSwitch(mCameraBeanList, position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    private void rxJavaSendCameraInfo(boolean isGoCheck) {
        // Posts the whole list with event code 31119, the isGoCheck flag and modeId in the
        // attribute map. Every call in this class passes false.
        RxBusCameraEvent rxBusEvent = new RxBusCameraEvent(31119, mCameraBeanList, isGoCheck);
        HashMap<String, Object> attrs = new HashMap<>();
        attrs.put("modeId", modeId);
        rxBusEvent.setAttrs(attrs);
        RxBus2.get().post(rxBusEvent);
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.activity_latest_reject_mode_see_photo;
    }

    /**
     * Reject-mode launch. The list travels as a Serializable extra, so the list and its beans must
     * be Serializable, and the started screen works on the copy it receives. Its edits reach the
     * caller only through the bus event.
     */
    public static void startPhotoSeeActivity(Activity activity, List<CameraBean> cameraBeans, String modeId, int photoSeePosition, String reportCode, int photoLabelForAround) {
        Intent intent = new Intent(activity, LatestRejectModeSeePhotoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("mCameraBeanList", (Serializable) cameraBeans);
        bundle.putInt("mPhotoSeePosition", photoSeePosition);
        bundle.putInt("photoLabelForAround", photoLabelForAround);
        bundle.putString("modeId", modeId);
        bundle.putString("reportCode", reportCode);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * View-only launch. With no position, mode or label mode passed, the first photo opens,
     * photoLabelForAround is 0, and the defect-photo prefix never shows.
     */
    public static void startPhotoSeeActivity(Activity activity, List<CameraBean> cameraBeans, String isWhere) {
        Intent intent = new Intent(activity, LatestRejectModeSeePhotoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("mCameraBeanList", (Serializable) cameraBeans);
        bundle.putString("isWhere", isWhere);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A portrait orientation request is switched to landscape when the screen stops.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // When CheckSDKUtils has no camera callback, the list is posted on every stop. After back
        // or submit, this is a second post of the same list.
        if (CheckSDKUtils.getCameraCallBack() == null) {
            rxJavaSendCameraInfo(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering is guarded by hasRegistered, so unregister runs only while this screen is
        // still registered with RxBus2.
        if (RxBus2.get().hasRegistered(LatestRejectModeSeePhotoActivity.this)) {
            RxBus2.get().unregister(LatestRejectModeSeePhotoActivity.this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes straight to the default dispatch.
        return super.dispatchTouchEvent(ev);
    }
}
