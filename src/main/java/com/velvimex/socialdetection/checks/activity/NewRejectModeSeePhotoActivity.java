/*
 * Shows a full-screen pager of captured vehicle photos handed in through the launch intent, with a
 * caption, page counter, reject reason, remark and the defect labels checked on each photo. It is
 * launched through one of the two static starters at the bottom. init reads the extras, sizes the
 * pager and wires the buttons, and the page callbacks then keep the header, labels and bottom
 * buttons in step with the page held in currentPosition. The change-defect panel edits the checked
 * flags of the current photo's defect items in place and snapshots the prior selection so a cancel
 * can undo it. On submit it posts the edited list on the event bus, which is registered in
 * onCreate and released in onDestroy.
 */
package com.velvimex.socialdetection.checks.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.socialdetection.basecomponents.utils.DeviceUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.R2;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.utils.SystemUtils;
import com.velvimex.socialdetection.cameras.NewRejectModeCameraActivity;
import com.velvimex.socialdetection.cameras.RxBusCameraEvent;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.adapter.NewRejectModeSeePhotoChangeDefectAdapter;
import com.velvimex.socialdetection.checks.adapter.RingCarSeePhotoPagerAdapter;
import com.velvimex.socialdetection.checks.bean.DefectItemsBaseBean;
import com.velvimex.socialdetection.checks.dialogutils.DialogUtilsNew;
import com.velvimex.socialdetection.checks.utils.StatusBarUtils;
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
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 查看引车大图
 */
@NBSInstrumented
public class NewRejectModeSeePhotoActivity extends BaseActivity{

    @BindView(R2.id.new_reject_see_photo_toolbar)
    RelativeLayout new_reject_see_photo_toolbar;

    @BindView(R2.id.toolbar_back)
    ImageView toolbar_back;

    @BindView(R2.id.toolbar_title)
    TextView toolbar_title;

    @BindView(R2.id.photo_number)
    TextView photo_number;

    @BindView(R2.id.photo_reject_text)
    TextView photo_reject_text;

    @BindView(R2.id.photo_remark_text)
    TextView photo_remark_text;

    @BindView(R2.id.photo_labels)
    LabelsView photo_labels;

    @BindView(R2.id.bottom_layout)
    LinearLayout bottom_layout;

    @BindView(R2.id.bottom_change_defect_icon)
    ImageView bottom_change_defect_icon;

    @BindView(R2.id.bottom_change_defect_text)
    TextView bottom_change_defect_text;

    @BindView(R2.id.bottom_take_photo_icon)
    ImageView bottom_take_photo_icon;

    @BindView(R2.id.bottom_take_photo_text)
    TextView bottom_take_photo_text;

    @BindView(R2.id.change_defect_dialog_close)
    ImageView change_defect_dialog_close;

    @BindView(R2.id.change_defect_dialog_list)
    RecyclerView change_defect_dialog_list;


    @BindView(R2.id.change_defect_dialog_submit)
    RelativeLayout change_defect_dialog_submit;

    @BindView(R2.id.change_defect_layout)
    RelativeLayout change_defect_layout;

    @BindView(R2.id.change_defect_title)//底部选择标签title
            TextView change_defect_title;

    @BindView(R2.id.photo_viewPager)
    HackyViewPager photo_viewPager;

    @BindView(R2.id.bottom_change_defect)
    LinearLayout bottom_change_defect;

    @BindView(R2.id.bottom_take_photo)
    LinearLayout bottom_take_photo;


    /**
     * Photos being shown, read from the intent in init. The change panel edits the defect flags of
     * this same list, and submit posts it. A null or empty list leaves the pager without an
     * adapter.
     */
    private ArrayList<CameraBean> mCameraBeanList;
    /**
     * Page to open first; it defaults to 0 when the launcher does not supply it, as the car-info
     * starter does not.
     */
    private int mPhotoSeePosition;//当前pager Position

    /**
     * Built only on the first initViewPager call; later calls swap its list and notify instead.
     */
    private RingCarSeePhotoPagerAdapter photoPagerAdapter;
    private int mStatusType;



    /**
     * 底部选择弹窗
     */
    private NewRejectModeSeePhotoChangeDefectAdapter addDefectAdapter;

    private String modeId;

    private String defectCode;
    private String reportCode;
    private String defectTitle;
    private int modePosition;

    /**
     * Snapshot of the items that were checked when the change panel opened. The abandon action
     * matches it by defect value code to restore that selection.
     */
    private ArrayList<DefectItemsBaseBean> oldDefectItemList=new ArrayList<>();
    /**
     * "carInfo" hides the page counter and both bottom actions.
     */
    private String isWhere;
    private int photoLimit;

    @Override
    protected int bindLayoutID() {


        return R.layout.activity_new_reject_mode_see_photo;
    }



    /**
     * Registers on the event bus after super.onCreate; the guarded unregister in onDestroy
     * balances it. The instrumentation begin and end calls bracket the whole creation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        RxBus2.get().register(this);//注册rxjava
        // Paints the status bar black so it matches the dark photo viewer.
        StatusBarUtils.setYtfStatusBar(this, Color.parseColor("#000000"), false);
        NBSAppInstrumentation.activityCreateEndIns();

    }



    /**
     * Reads the extras first because the pager setup and click handlers use those fields. Neither
     * starter below puts modePosition, mStatusType, defectTitle, defectCode or photoLimit, so
     * these come back as 0 or null when launched through them.
     */
    @Override
    protected void init() {
        //隐藏标题栏
        setToolBarVisible(false);
        // Rebuilds the custom toolbar at 50dp high, with its top margin taken from calculheight(),
        // since the standard title bar was just hidden.
        RelativeLayout.LayoutParams paramsToolbar = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, SystemUtils.dip2Px(this, 50f));
        paramsToolbar.setMargins(0, calculheight(), 0, 0);
        new_reject_see_photo_toolbar.setLayoutParams(paramsToolbar);

        // Unchecked cast: the extra must come back as an ArrayList of CameraBean. Both starters
        // put the caller's list under this key.
        mCameraBeanList = (ArrayList<CameraBean>) getIntent().getSerializableExtra("mCameraBeanList");

        mPhotoSeePosition=getIntent().getIntExtra("mPhotoSeePosition",0);
        modePosition=getIntent().getIntExtra("modePosition",0);
        modeId=getIntent().getStringExtra("modeId");
        reportCode=getIntent().getStringExtra("reportCode");
        mStatusType=getIntent().getIntExtra("mStatusType",0);
        defectTitle=getIntent().getStringExtra("defectTitle");
        defectCode=getIntent().getStringExtra("defectCode");
        photoLimit = getIntent().getIntExtra("photoLimit",0);
        isWhere=getIntent().getStringExtra("isWhere");

        initViewPager(mPhotoSeePosition);
        setClick();
    }


    /**
     * Index of the page that the header, labels and bottom buttons currently describe; the change,
     * retake and submit handlers all act on it.
     */
    private int currentPosition;
    /**
     * The page listener is added after setCurrentItem, so the jump to the start page fires no
     * callback. That is why the title, counter, labels and setVpSwitch are applied here by hand.
     * With a null or empty list nothing is set up.
     */
    private void initViewPager(final int index) {
        if (mCameraBeanList != null && mCameraBeanList.size() > 0) {
            initBottomHeight();
            currentPosition=mPhotoSeePosition;
            toolbar_title.setText(mCameraBeanList.get(currentPosition).getPhotoDesc());
            if ("carInfo".equals(isWhere)) {
                photo_number.setVisibility(View.GONE);
            }
            // The counter is one-based: page index 2 of 5 photos reads "3/5".
            photo_number.setText((mPhotoSeePosition + 1) + "/" + mCameraBeanList.size());
            change_defect_title.setText(defectTitle);
            // Labels are shown only when the photo has defect items; a null or empty item list
            // hides the label row.
            if (mCameraBeanList.get(mPhotoSeePosition).getRejectModeDefectItemList() != null && mCameraBeanList.get(mPhotoSeePosition).getRejectModeDefectItemList().size() > 0) {
                setLabels(index);
            } else {
                photo_labels.setVisibility(View.GONE);
            }
            if (photoPagerAdapter == null) {
                photoPagerAdapter = new RingCarSeePhotoPagerAdapter(this, mCameraBeanList);
                photo_viewPager.setAdapter(photoPagerAdapter);
                photo_viewPager.setCurrentItem(index);
                photo_viewPager.addOnPageChangeListener(onPageChangeListener);
            } else {
                // Reuse path: it points the existing adapter at the list and redraws, so the page
                // listener is added only once.
                photoPagerAdapter.mList = mCameraBeanList;
                photoPagerAdapter.notifyDataSetChanged();
            }
            setVpSwitch(mCameraBeanList, currentPosition);
        }
    }


    /**
     * Sizes the pager to the full screen width and three quarters of that width in height,
     * centred. A 1080-pixel-wide screen gives a 1080 by 810 frame, which is 4:3.
     */
    private void initBottomHeight() {
        int bottomHeight = (DeviceUtils.getScreenWidth() * 3) / 4;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DeviceUtils.getScreenWidth(), bottomHeight);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        photo_viewPager.setLayoutParams(params);
    }

    /**
     * Wires the toolbar back button, the two bottom actions, and the change panel's close and
     * submit buttons. Every handler runs its work between the instrumentation enter and exit calls
     * and then records the click for tracking.
     */
    private void setClick() {
        toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        bottom_change_defect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                // Opens the change panel for the page being viewed, which may differ from the
                // start page.
                showAddDefect(currentPosition);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        bottom_take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                // Closes this viewer and opens the camera with the same list, mode and report
                // code, positioned at the photo being viewed.
                finish();
                NewRejectModeCameraActivity.startNewRejectModeCameraActivity(NewRejectModeSeePhotoActivity.this, mCameraBeanList, modeId, currentPosition, reportCode, 0);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        change_defect_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                // Asks for confirmation before dropping the edit. The first listener undoes the
                // edit; the second only records the click, leaving the panel open.
                DialogUtilsNew.ringCarDefectCloseDialog(NewRejectModeSeePhotoActivity.this, "是否放弃本次标签关联？",
                        "", true, "放弃", "继续关联", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                NBSActionInstrumentation.onClickEventEnter(view);
                                // Abandon: hides the panel and rolls the current photo's flags
                                // back to the snapshot. Every flag is cleared, then each item
                                // whose defect value code matches a snapshot entry is checked
                                // again. For example, if B was checked on open and the user
                                // switched to C, C ends unchecked and B checked.
                                bottom_layout.setVisibility(View.VISIBLE);
                                change_defect_layout.setVisibility(View.GONE);
                                for (int i = 0; i < mCameraBeanList.get(currentPosition).getRejectModeDefectItemList().size(); i++) {
                                    mCameraBeanList.get(currentPosition).getRejectModeDefectItemList().get(i).setChecked(0);
                                }
                                if (oldDefectItemList.size() > 0) {
                                    for (int i = 0; i < mCameraBeanList.get(currentPosition).getRejectModeDefectItemList().size(); i++) {
                                        DefectItemsBaseBean mBean = mCameraBeanList.get(currentPosition).getRejectModeDefectItemList().get(i);
                                        for (int j = 0; j < oldDefectItemList.size(); j++) {
                                            if (oldDefectItemList.get(j).getDefectValueCode().equals(mBean.getDefectValueCode())) {
                                                mBean.setChecked(1);
                                            }
                                        }
                                    }
                                }
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                NBSActionInstrumentation.onClickEventEnter(view);
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        });
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        //弹窗确认按钮
        change_defect_dialog_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                if (isCheckedNumber(addDefectAdapter.getData()) == 0) {
                    RingCarBlackToastUtils.show(NewRejectModeSeePhotoActivity.this, "请选择缺陷值");
                } else if (isCheckedNumber(addDefectAdapter.getData()) >1){
                    RingCarBlackToastUtils.show(NewRejectModeSeePhotoActivity.this, "最多只能关联1个缺陷值");
                }else{
                    bottom_layout.setVisibility(View.VISIBLE);
                    change_defect_layout.setVisibility(View.GONE);
                    setLabels(currentPosition);
                    rxJavaSendCameraInfo(false);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Builds the label row from the names of the checked defect items of the photo at position.
     * The photo's defect list must be non-null. When no item is checked, the row is shown with no
     * labels.
     */
    private void setLabels(int position) {
        List<String> photoTags = new ArrayList<>();
        for (int i = 0; i < mCameraBeanList.get(position).getRejectModeDefectItemList().size(); i++) {
            if (mCameraBeanList.get(position).getRejectModeDefectItemList().get(i).getChecked() == 1) {
                photoTags.add(mCameraBeanList.get(position).getRejectModeDefectItemList().get(i).getDefectValueName());
            }
        }
        photo_labels.setVisibility(View.VISIBLE);
        // Each label's text is the defect value name itself.
        photo_labels.setLabels(photoTags, new LabelsView.LabelTextProvider<String>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, String data) {
                return data;
            }
        });
    }

    /**
     * Swaps the bottom bar for the change panel and binds the photo's defect items to a flexbox
     * grid that runs left to right and wraps onto new lines. When the photo has no defect list, it
     * returns before touching the bar. The adapter gets the photo's own item list, so every toggle
     * changes that photo's data directly.
     */
    private void showAddDefect(final int position) {
        if (mCameraBeanList.get(position).getRejectModeDefectItemList() == null) {
            return;
        }
        bottom_layout.setVisibility(View.GONE);
        change_defect_layout.setVisibility(View.VISIBLE);
        //设置listview
        addDefectAdapter = new NewRejectModeSeePhotoChangeDefectAdapter(R.layout.ring_car_see_photo_change_defect_adapter_item, mCameraBeanList.get(position).getRejectModeDefectItemList());
        FlexboxLayoutManager manager = new FlexboxLayoutManager(this);
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setFlexWrap(FlexWrap.WRAP);

        manager.setAlignItems(AlignItems.CENTER);
        manager.setJustifyContent(JustifyContent.FLEX_START);
        change_defect_dialog_list.setLayoutManager(manager);
        change_defect_dialog_list.setAdapter(addDefectAdapter);
        // The snapshot is rebuilt on each opening. It copies only the flag, name and code of
        // checked items into new beans, so later toggles leave it unchanged.
        oldDefectItemList.clear();
        for (int i = 0; i < mCameraBeanList.get(position).getRejectModeDefectItemList().size(); i++) {
            DefectItemsBaseBean oldBean=new DefectItemsBaseBean();
            if (mCameraBeanList.get(position).getRejectModeDefectItemList().get(i).getChecked() == 1) {
                oldBean.setChecked(mCameraBeanList.get(position).getRejectModeDefectItemList().get(i).getChecked());
                oldBean.setDefectValueName(mCameraBeanList.get(position).getRejectModeDefectItemList().get(i).getDefectValueName());
                oldBean.setDefectValueCode(mCameraBeanList.get(position).getRejectModeDefectItemList().get(i).getDefectValueCode());
                oldDefectItemList.add(oldBean);
            }
        }
        // Tapping a checked item clears it and restyles only the tapped view. Tapping an unchecked
        // item checks it and clears every item with a different code, so only one code stays
        // checked; the whole grid is then redrawn from the flags.
        addDefectAdapter.setAddDefectItemOnClickListener(new NewRejectModeSeePhotoChangeDefectAdapter.NewRejectModeSeePhotoChangeDefectAdapterOnClickListener() {
            @Override
            public void onClickSelected(TextView view, DefectItemsBaseBean item, int postion) {
                if (item.getChecked() == 1) {//已经选择 则改为没有选择
                    item.setChecked(0);
                    view.setTextColor(Color.parseColor("#333333"));
                    view.setBackgroundResource(R.drawable.ring_car_see_photo_change_defect_dark);
                } else {//没有选择，则改为选择
                    item.setChecked(1);
                    view.setTextColor(Color.parseColor("#FF4B0A"));
                    view.setBackgroundResource(R.drawable.ring_car_see_photo_change_defect_light);
                    for (int i = 0; i < mCameraBeanList.get(position).getRejectModeDefectItemList().size(); i++) {
                        DefectItemsBaseBean mBean = mCameraBeanList.get(position).getRejectModeDefectItemList().get(i);
                        if (!mBean.getDefectValueCode().equals(item.getDefectValueCode())) {
                            mBean.setChecked(0);
                            view.setTextColor(Color.parseColor("#333333"));
                            view.setBackgroundResource(R.drawable.ring_car_see_photo_change_defect_dark);
                        }
                    }
                    addDefectAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    /**
     * 查看当前选中了几个
     */
    private Integer isCheckedNumber(List<DefectItemsBaseBean> ringCarDefectItemList) {
        // Counts the items whose flag is exactly 1. An empty list gives 0, which submit treats as
        // nothing chosen.
        Integer checkedNumber = 0;
        for (int i = 0; i < ringCarDefectItemList.size(); i++) {
            if (ringCarDefectItemList.get(i).getChecked() == 1) {
                checkedNumber = checkedNumber + 1;
            }
        }
        return checkedNumber;
    }


    /**
     * Splits the page updates. onPageScrolled refreshes the title, counter and labels once
     * scrolling has settled, and onPageSelected refreshes the reject, remark and button state.
     * Both ignore positions past the end of the list.
     */
    public ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int state) {

        }


        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // A zero offset means the pager rests exactly on position. Only then is
            // currentPosition moved, so the handlers never act on a half-scrolled index.
            if (positionOffset == 0) {//停止
                if (mCameraBeanList != null
                        && mCameraBeanList.size() > 0
                        && mCameraBeanList.size() > position) {
                    currentPosition = position;
                    toolbar_title.setText(mCameraBeanList.get(currentPosition).getPhotoDesc());
                    photo_number.setText((currentPosition + 1) + "/" + mCameraBeanList.size());
                    if (mCameraBeanList.get(position).getRejectModeDefectItemList() != null && mCameraBeanList.get(position).getRejectModeDefectItemList().size() > 0) {
                        setLabels(position);
                    } else {
                        photo_labels.setVisibility(View.GONE);
                    }
                }
            }
        }


        @Override
        public void onPageSelected(int position) {
            if (mCameraBeanList != null
                    && mCameraBeanList.size() > 0
                    && mCameraBeanList.size() > position) {
                setVpSwitch(mCameraBeanList, position);
            }
        }
    };

    /**
     * Updates the per-photo parts for position: the counter, the reject and remark rows (each
     * hidden when its text is empty) and the bottom buttons. The change-defect button is shown
     * only when modeId is "4". When the photo has no local path, it is disabled while retake stays
     * enabled; otherwise both are enabled.
     */
    private void setVpSwitch(List<CameraBean> mCameraBeans, final int position) {
        if (mCameraBeans == null || mCameraBeans.size() == 0) {
            return;
        }
        photo_number.setText((position + 1) + "/" + mCameraBeanList.size());
        // When launched through the car-info starter, which passes no modeId, the modeId check
        // below also leaves the change button hidden.
        if ("carInfo".equals(isWhere)) {
            bottom_change_defect.setVisibility(View.GONE);
            bottom_take_photo.setVisibility(View.GONE);
        }
        String isAfterReject = mCameraBeans.get(position).getRejectReason();
        if (!TextUtils.isEmpty(isAfterReject)) {
            photo_reject_text.setVisibility(View.VISIBLE);
            photo_reject_text.setText(isAfterReject);
        } else {
            photo_reject_text.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mCameraBeans.get(position).getRemarksInfo())) {
            photo_remark_text.setVisibility(View.VISIBLE);
            photo_remark_text.setText(mCameraBeans.get(position).getRemarksInfo());
        } else {
            photo_remark_text.setVisibility(View.GONE);
        }
        String photoPath = mCameraBeans.get(position).getPhotoLocalPath();

        //modeId为4时显示切换标签
        if ("4".equals(modeId)) {
            bottom_change_defect.setVisibility(View.VISIBLE);
        } else {
            bottom_change_defect.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(photoPath)) {
            //设置变更不可点
            bottom_change_defect.setClickable(false);
            bottom_change_defect.setEnabled(false);
            bottom_change_defect.setBackgroundResource(R.drawable.ring_car_see_photo_bottom_background_black);
            bottom_change_defect_icon.setImageResource(R.mipmap.see_photo_change_defect_drak);
            bottom_change_defect_text.setTextColor(Color.parseColor("#5E5E66"));
            //设置重拍可点
            bottom_take_photo.setClickable(true);
            bottom_take_photo.setEnabled(true);
            bottom_take_photo.setBackgroundResource(R.drawable.ring_car_see_photo_bottom_background_white);
            bottom_take_photo_icon.setImageResource(R.mipmap.see_photo_take_photo);
            bottom_take_photo_text.setTextColor(Color.parseColor("#000000"));
        } else {
            //设置都可点
            changeBottomUi(true);
        }
    }

    //设置bottomUI
    private void changeBottomUi(boolean isClick) {
        // One switch for both bottom actions: true enables them with light backgrounds and black
        // text, false disables them with dark backgrounds, dark icons and grey text.
        if (isClick) {
            //变更和重拍可点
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
            //变更和重拍都不可以点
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

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The hasRegistered guard keeps unregister from running when this activity is not on the
        // bus.
        if (RxBus2.get().hasRegistered(NewRejectModeSeePhotoActivity.this)) {
            RxBus2.get().unregister(this);
        }
    }




    /*************跳转用以及rxjava传输***************/

    public static void startPhotoSeeActivity(Activity mContext, List<CameraBean> mCameraBeanList, String modeId, int mPhotoSeePosition, String reportCode) {
        // Launcher for the editing flow: passes the list, start page, mode and report code. The
        // list must be Serializable at runtime, or the cast throws ClassCastException.
        Intent ringCarSeePhotoActivity = new Intent(mContext, NewRejectModeSeePhotoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("mCameraBeanList", (Serializable) mCameraBeanList);
        bundle.putInt("mPhotoSeePosition", mPhotoSeePosition);
        bundle.putString("modeId", modeId);
        bundle.putString("reportCode", reportCode);
        ringCarSeePhotoActivity.putExtras(bundle);
        mContext.startActivity(ringCarSeePhotoActivity);
    }


    //详情从车辆信息跳转
    public static void startPhotoSeeActivity(Activity mContext, List<CameraBean> mCameraBeanList, String isWhere) {
        // Car-info launcher: passes only the list and isWhere, so the viewer opens at page 0 with
        // modeId and reportCode null.
        Intent ringCarSeePhotoActivity = new Intent(mContext, NewRejectModeSeePhotoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("mCameraBeanList", (Serializable) mCameraBeanList);
        bundle.putString("isWhere", isWhere);
        ringCarSeePhotoActivity.putExtras(bundle);
        mContext.startActivity(ringCarSeePhotoActivity);
    }





    private void rxJavaSendCameraInfo(boolean flat) {
        // Posts the edited photo list as an event with code 31119 and the given flag, with modeId
        // carried in its attribute map; submit passes false.
        RxBusCameraEvent rxBusCameraEvent = new RxBusCameraEvent(31119, mCameraBeanList, flat);
        HashMap<String, Object> ringCarRefreshPhoto = new HashMap<>();
        ringCarRefreshPhoto.put("modeId", modeId);
        rxBusCameraEvent.setAttrs(ringCarRefreshPhoto);
        RxBus2.get().post(rxBusCameraEvent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Hands each touch to the gesture instrumentation, then dispatches normally and returns
        // that result unchanged.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key code to instrumentation and leaves key handling to the base class.
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Like onResume and onStart, this only brackets the base call with instrumentation begin
        // and end hooks; onStop reports once, before super.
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

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();

    }
}
