/*
 * Runs a walk-around vehicle inspection for one report, one area per ViewPager page. `init` reads
 * the intent extras and calls `goGetData`. `goGetData` loads the area list over the network and,
 * for some `vType` values, lays it over a locally saved draft through `mergeData`. `changeData`
 * then prepares each item's answers, and `setUi` builds the pager, the seven-step seek bar, the
 * top item grid and the bottom buttons. The shared state is `currentPosition` (area index),
 * `currentItemPosition`, the three filter flags and `ringCarDataBean`, whose data list is the same
 * object as `mData`. The previous button, next button and seek bar each check upload state and
 * call `RingCarUploadUtils.isCheck` before moving. After a move they reset the filters, rebuild
 * the grid and post RxBus events for the pages. Upload results from `RingCarUploadUtils`, keyed by
 * area code and tagged with a report code, drive the seek bar states and the failure banner, and
 * the draft is saved to MMKV on save and on destroy.
 */
package com.velvimex.socialdetection.checks.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.velvimex.core.base.retrofit.net.CoreRetrofitNetworkUtil;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.R2;
import com.velvimex.socialdetection.basecomponents.application.Constants;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.view.multiedit.CustomViewPager;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.cameras.utils.GlideUtils;
import com.velvimex.socialdetection.checks.adapter.RingCarMainAdapter;
import com.velvimex.socialdetection.checks.adapter.RingCarTopCheckAdapter;
import com.velvimex.socialdetection.checks.alivideo.utils.ThreadUtils;
import com.velvimex.socialdetection.checks.bean.RingCarDataBean;
import com.velvimex.socialdetection.checks.bean.RingCarPointUploadStatus;
import com.velvimex.socialdetection.checks.bean.RingCarSectionBean;
import com.velvimex.socialdetection.checks.bean.RingCarSeekBarBean;
import com.velvimex.socialdetection.checks.bean.RxBusLicenceEvent;
import com.velvimex.socialdetection.checks.bean.SocialDetectionPhotoBean;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.dialogutils.DialogUtilsNew;
import com.velvimex.socialdetection.checks.dialogutils.RingCarUploadDialogUtils;
import com.velvimex.socialdetection.checks.event.RingCarEvent;
import com.velvimex.socialdetection.checks.event.RingCarListBigStatusEvent;
import com.velvimex.socialdetection.checks.model.RingCarDetectionModel;
import com.velvimex.socialdetection.checks.utils.MMKVUtils;
import com.velvimex.socialdetection.checks.utils.ReferenceGalleryTurnUtils;
import com.velvimex.socialdetection.checks.utils.RingCarDraftUploadUtils;
import com.velvimex.socialdetection.checks.utils.RingCarUploadUtils;
import com.velvimex.socialdetection.checks.view.CustomRingCarSeekBar;
import com.velvimex.socialdetection.checks.view.GridSectionAverageGapItemDecoration;
import com.velvimex.socialdetection.checks.view.RingCarBlackToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 点检页面
 */
public class RingCarDetectionActivity extends BaseActivity implements ViewPager.OnPageChangeListener, RingCarTopCheckAdapter.TopCheckOnCheckedChangeListener {

    /**
     * Holds one page per entry of mData. The navigation handlers call
     * setCurrentItem(currentPosition, false) after each move, so its current item tracks
     * currentPosition; several handlers and changeBottomUi read getCurrentItem() rather than the
     * field.
     */
    @BindView(R2.id.main_view_pager)
    CustomViewPager mainViewPager; //主页面

    @BindView(R2.id.top_back_image)
    ImageView topBackImage; //top位置返回键

    /**
     * Five-column grid of header and item rows built from sectionBeanList; it is shown by the
     * expand toggle and hidden again by an item tap, by the toggle or by changeTopUi.
     */
    @BindView(R2.id.top_check_recycle)
    RecyclerView topCheckRecycle; //top位置查看所有筛选项

    @BindView(R2.id.top_show_all_layout)
    LinearLayout top_show_all_layout; //头部查看所有布局

    /**
     * The text of this view also acts as the toggle's state: the click handler opens the grid when
     * it reads "展开" or "筛选", and closes it for any other text.
     */
    @BindView(R2.id.top_show_all_text)
    TextView top_show_all_text; //查看所有文字

    @BindView(R2.id.top_show_all_icon)
    ImageView top_show_all_icon; //查看所有图标

    @BindView(R2.id.tips_layout)
    LinearLayout tipsLayout; //不知道怎么办按钮

    @BindView(R2.id.gallery_layout)
    LinearLayout galleryLayout; //参考图库按钮

    /**
     * Fed by ringCarSeekBarList, where entry i belongs to area i of mData and to aroundPointInfos
     * index i; tapping an entry goes through seekBarClick.
     */
    @BindView(R2.id.ring_car_seek_bar)
    CustomRingCarSeekBar ringCarSeekBar; //方位进度条

    @BindView(R2.id.bottom_layout)
    RelativeLayout bottomLayout; //底部布局

    @BindView(R2.id.ring_car_save_submit)
    RelativeLayout saveSubmit; //底部保存按钮框

    @BindView(R2.id.ring_car_save_submit_text)
    TextView saveSubmitText; //底部保存文字

    @BindView(R2.id.ring_car_upper_submit)
    RelativeLayout upperSubmit; //底部上一方位按钮框

    @BindView(R2.id.ring_car_next_submit)
    RelativeLayout nextSubmit; //底部按钮框

    @BindView(R2.id.ring_car_next_submit_text)
    TextView nextSubmitText; //底部下一方位文字

    @BindView(R2.id.check_empty_reload)
    TextView checkEmptyReload; //重新加载

    @BindView(R2.id.check_empty_view_layout)
    RelativeLayout checkEmptyViewLayout; //空视图

    /**
     * Made visible only by changeUploadDialog when the current area's upload record for this
     * report is FAIL; tapping it retries the upload for that area.
     */
    @BindView(R2.id.ring_car_upload_fail_layout)
    LinearLayout ring_car_upload_fail_layout; //重新上传

    /**
     * Per-area status list passed in under the "aroundPointInfo" extra, indexed like mData. It
     * feeds the seek bar states and isAllUpdate, and supplies the pointCode tag for the log
     * events; it may be null when the extra is absent.
     */
    private ArrayList<SocialDetectionPhotoBean.DataBean.AccidentPointInfosBean> aroundPointInfos;
    private RingCarMainAdapter mainAdapter; //包裹图片的adapter
    private RingCarTopCheckAdapter topCheckAdapter; //顶部筛选部分
    /**
     * After a load this is the same list object as ringCarDataBean.getData(), so changes made
     * through either reference are seen by both.
     */
    private List<RingCarDataBean.DataBean> mData = new ArrayList<>();
    /**
     * 当前方位
     */
    private int currentPosition = 0;
    /**
     * 当前方位内的检测项位置
     */
    private int currentItemPosition;
    /**
     * Both paint flags come from the intent; paintAllCheck goes only to the main adapter, while
     * aroundPaintCheck also goes to every RingCarUploadUtils.isCheck call.
     */
    private boolean paintAllCheck;
    private boolean aroundPaintCheck;
    /**
     * Progress dialog shared by the save-draft and re-upload actions; each action's end callback
     * dismisses it.
     */
    private RingCarUploadDialogUtils uploadDialogUtils;
    private String reportCode;
    /**
     * Mode string from the intent. The code branches on it in several ways: "1", "4" and "5" turn
     * on draft merge and draft save; "1", "4" and "2" turn on photo placeholder handling in
     * changeData; "1" and "4" allow the edit-reset event.
     */
    private String vType;
    /**
     * Area code of the area to open first; setUi compares it with each area's areaCode to pick the
     * starting index.
     */
    private String pointCode;
    private String pointName;
    /**
     * Rebuilt by setSeekBar. The navigation handlers and event handlers change entries' status and
     * tips in place, then ask the seek bar to redraw the changed index.
     */
    private final List<RingCarSeekBarBean> ringCarSeekBarList = new ArrayList<>();
    /**
     * Captured when the gallery button is tapped and read back in onRxBus when the gallery event
     * 31041 arrives, so the two values must be set before that event.
     */
    private String galleryAreaCode;
    private String galleryLeftCheckItemCode;
    /**
     * Master data for the whole inspection. After a draft merge it is the draft object, with paint
     * fields refreshed from the server; drafts are saved from it and uploads read from it.
     */
    private RingCarDataBean ringCarDataBean;
    /**
     * Rows of the top grid, header rows included; listData holds the same item rows without
     * headers and in the same order, so an index in listData is an item position for the
     * RingCarEvent messages.
     */
    List<RingCarSectionBean> sectionBeanList = new ArrayList<>();
    private final List<RingCarDataBean.DataBean.ItemListBean> listData = new ArrayList<>();
    /**
     * Draft-tip popup. It is dismissed by its close icon or by the
     * RING_CAR_CLOSE_SAVE_DRAFT_POT_EVENT event.
     */
    private PopupWindow popupWindow;
    /**
     * Passed unchanged to both upload utilities' isCheck calls.
     */
    private boolean fromPreview = false;
    /**
     * Read from the "filmFirstFlag" extra, default 0, and handed only to the main adapter.
     */
    private int isEnableFirstFilmImport;

    /**
     * Filter flags set from the top adapter's checkboxes through onChangeClick. When any flag is
     * true, refreshTopCheckAdapter keeps only must-check items whose matching field is 1 and drops
     * the optional section. The flags go back to false on every area change and in onDestroy.
     */
    private boolean noPartIsChecked = false;
    private boolean markStatusIsChecked = false;
    private boolean constraintIsChecked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requests a full-screen window before the base class's onCreate runs.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // Registration lets the @Subscribe methods below receive RingCarEvent,
        // RingCarListBigStatusEvent and RxBusLicenceEvent posts.
        RxBus2.get().register(this); //注册rxbus
        // Only a hint to the VM; the runtime may ignore it.
        System.gc();
    }

    @Override
    protected void init() {
        setToolBarVisible(false);
        setRightViewStatus(true);
        // Because of this listener, onPageSelected passes each new page index on to the seek bar's
        // text.
        mainViewPager.setScanScroll(false);
        mainViewPager.addOnPageChangeListener(this);
        // Booleans and the int default to false and 0 when absent, while the String extras come
        // back null. A missing pointCode or vType reaches the equals calls in setUi, the save
        // handler and onDestroy.
        paintAllCheck = getIntent().getBooleanExtra("paintAllCheck", false);
        aroundPaintCheck = getIntent().getBooleanExtra("aroundPaintCheck", false);
        isEnableFirstFilmImport = getIntent().getIntExtra("filmFirstFlag", 0);
        reportCode = getIntent().getStringExtra("reportCode");
        vType = getIntent().getStringExtra("vType");
        pointCode = getIntent().getStringExtra("pointCode");
        pointName = getIntent().getStringExtra("pointName");
        fromPreview = getIntent().getBooleanExtra("fromPreview", false);
        aroundPointInfos = (ArrayList<SocialDetectionPhotoBean.DataBean.AccidentPointInfosBean>) getIntent().getSerializableExtra("aroundPointInfo");
        // Entry log event, tagged with the area code the screen was opened for.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("position", pointCode);
        hashMap.put("reportCode", reportCode);
        hashMap.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.uploadLogWithTypeId(this, "CHECK_SECOND_ROUND_ENTRY", hashMap);
        uploadDialogUtils = new RingCarUploadDialogUtils(this);

        // The tip is shown until its close icon writes "true" under this key. It appears 1000 ms
        // after init, posted on the pager and anchored to the save button.
        if (TextUtils.isEmpty(SharedPrefersUtils.getValue(this, "ring_car_save_draft_tip_close", ""))) {
            mainViewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initSaveDraftPop(saveSubmit);
                }
            }, 1000);
        }
        // Listeners are wired before the request, so the reload view on the empty screen can call
        // goGetData again.
        onClick();
        goGetData();
    }

    /**
     * 入口弹出框
     */
    private void initSaveDraftPop(View view) {
        // The last constructor argument makes the popup non-focusable. Together with
        // setOutsideTouchable(false), outside taps do not close it; only the close icon or the
        // RxBus close event does.
        View convertView = LayoutInflater.from(this).inflate(R.layout.ring_car_save_draft_layout, null);
        ImageView saveDraftTipClose = convertView.findViewById(R.id.save_draft_tip_close);
        popupWindow = new PopupWindow(convertView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setOutsideTouchable(false);
        saveDraftTipClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // Persisting the flag makes the check in init skip the delayed tip on later
                // openings.
                SharedPrefersUtils.putValue(RingCarDetectionActivity.this, "ring_car_save_draft_tip_close", "true");
            }
        });

        int[] locations = new int[2];
        view.getLocationOnScreen(locations);
        // Shows the tip below the save button, shifted by fixed pixel offsets in x and y.
        popupWindow.showAsDropDown(view, -456, -300);

    }

    /**
     * 点检使用同一个页面请求
     */
    private void goGetData() {
        // Offline, only the empty view with its reload button is shown and no request is made.
        if (!CoreRetrofitNetworkUtil.isNetworkAvailable(this)) {
            checkEmptyViewLayout.setVisibility(View.VISIBLE);
            return;
        }
        if (reportCode == null) {
            RingCarBlackToastUtils.show(RingCarDetectionActivity.this, "报告号不能为空！");
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("reportCode", reportCode);
        // Uses the same fixed reportVersion as justGetData, so both requests return the same
        // structure for mergeData.
        hashMap.put("reportVersion", "tocv002");
        RingCarDetectionModel.getRingCarList(this, hashMap, (resId, obj) -> {
            // A null result, or one that is not a RingCarDataBean, leaves the empty view showing.
            if (obj == null) {
                checkEmptyViewLayout.setVisibility(View.VISIBLE);
            } else {
                if (obj instanceof RingCarDataBean) {
                    checkEmptyViewLayout.setVisibility(View.GONE);
                    //草稿箱  重新设置状态
                    if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("5"))) {
                        String ringCarDraft = getRingCarDraft();
                        // Besides empty, the literal text "null" is treated as no draft.
                        if (!TextUtils.isEmpty(ringCarDraft) && ringCarDraft != null && !ringCarDraft.equals("null")) {
                            HashMap<String, String> hashMapDraft = new HashMap<>();
                            hashMapDraft.put("reportCode", reportCode);
                            hashMapDraft.put("appCode", CypAppUtils.getAppCode());
                            SocialdDetectionPoints.uploadLogWithTypeId(this, "CHECK_SECOND_ROUND_DRAFT", hashMapDraft);
                            //草稿箱不为空，合并数据
                            RingCarDataBean ringCarDataBean = new Gson().fromJson(ringCarDraft, RingCarDataBean.class);
                            // With isFilm false, mergeData copies only the paint fields from the
                            // server items onto the matching draft items. When both lists have
                            // areas, the field then points to the draft object.
                            mergeData(ringCarDataBean, (RingCarDataBean) obj, false, -1);
                            // If mergeData skipped because either side had no areas, the field is
                            // still null here and the server response is used instead.
                            if (RingCarDetectionActivity.this.ringCarDataBean == null) {
                                RingCarDetectionActivity.this.ringCarDataBean = (RingCarDataBean) obj;
                            }
                        } else {
                            ringCarDataBean = (RingCarDataBean) obj;
                        }
                    } else {
                        ringCarDataBean = (RingCarDataBean) obj;
                    }

                    // changeData prepares the answers, mData is aliased to the same list and setUi
                    // builds all views. If the list is empty nothing is built, even though the
                    // empty view was already hidden.
                    List<RingCarDataBean.DataBean> dataBean = ringCarDataBean.getData();
                    if (dataBean != null && !dataBean.isEmpty()) {
                        changeData(dataBean);
                        mData = dataBean;
                        setUi();
                    }
                } else {
                    checkEmptyViewLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * 图片判定请求数据
     */
    private void justGetData(int posPosition, int itemPosition) {
        // Refreshes data after a photo change for one item. It is reached from the 50022 event
        // with a matching report code, merges the server response into the current bean with
        // isFilm true for itemPosition, and then posts 50023, which onRingCarEvent re-posts as
        // 50024.
        if (reportCode == null) {
            RingCarBlackToastUtils.show(RingCarDetectionActivity.this, "报告号不能为空！");
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("reportCode", reportCode);
        hashMap.put("reportVersion", "tocv002");
        RingCarDetectionModel.getRingCarList(this, hashMap, new InterfaceManage.UICallBack() {
            @Override
            public void onResponse(int resId, Object obj) {
                // Null, non-bean or empty responses return quietly, keeping the data already on
                // screen.
                if (obj == null) {
                    return;
                } else {
                    if (obj instanceof RingCarDataBean) {
                        RingCarDataBean ringCarDataBean = (RingCarDataBean) obj;
                        if (ringCarDataBean.getData() != null && !ringCarDataBean.getData().isEmpty()) {
                            // Merges into the existing bean in place. Answers and photos already
                            // held locally stay; only the paint fields change, plus the status of
                            // the item at itemPosition.
                            mergeData(RingCarDetectionActivity.this.ringCarDataBean, ringCarDataBean, true, itemPosition);
                            List<RingCarDataBean.DataBean> dataBean = RingCarDetectionActivity.this.ringCarDataBean.getData();
                            if (dataBean != null && !dataBean.isEmpty()) {
                                changeData(dataBean);
                                mData = dataBean;
                                // mainAdapter is created in setUi, so this path expects an earlier
                                // successful load.
                                mainAdapter.setData(mData);
                                RingCarEvent ringCarEvent = new RingCarEvent(50023, posPosition, itemPosition);
                                RxBus2.get().post(ringCarEvent);
                            }
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                }
            }
        });
    }


    /**
     * 草稿箱和重新请求数据源合并
     */
    private void mergeData(RingCarDataBean ringCarDataBean1, RingCarDataBean ringCarDataBean2, boolean isFilm, int itemPosition) {
        // Areas are matched by index i, so the second list must have at least as many areas as the
        // first. Items are matched by checkItemCode. Each server item, from its show and hide
        // lists together, is compared with every show and every hide item of the base area.
        // Example: base show item "A" and a server hide item "A" with paintCheck true, so the base
        // item gets paintCheck 1.
        if (ringCarDataBean1 != null && ringCarDataBean1.getData() != null && ringCarDataBean1.getData().size() > 0) {
            if (ringCarDataBean2 != null && ringCarDataBean2.getData() != null && ringCarDataBean2.getData().size() > 0) {
                List<RingCarDataBean.DataBean> dataBean2 = ringCarDataBean2.getData();
                List<RingCarDataBean.DataBean> dataBean1 = ringCarDataBean1.getData();

                for (int i = 0; i < dataBean1.size(); i++) {
                    List<RingCarDataBean.DataBean.ItemListBean> itemListBean1 = dataBean1.get(i).getShowItemList();
                    List<RingCarDataBean.DataBean.ItemListBean> itemListBean1Hide = dataBean1.get(i).getHideItemList();

                    // Server show and hide lists are joined so that a match is found even if the
                    // item sits in the other list on the server side.
                    List<RingCarDataBean.DataBean.ItemListBean> itemListBean2 = new ArrayList<>();
                    itemListBean2.addAll(dataBean2.get(i).getShowItemList());
                    itemListBean2.addAll(dataBean2.get(i).getHideItemList());

                    for (int i1 = 0; i1 < itemListBean2.size(); i1++) {
                        for (int j = 0; j < itemListBean1.size(); j++) {
                            if (itemListBean1.get(j).getCheckItemCode().equals(itemListBean2.get(i1).getCheckItemCode())) {
                                //喷漆
                                itemListBean1.get(j).setPaintCheck(itemListBean2.get(i1).getPaintCheck() ? 1 : 0);
                                itemListBean1.get(j).setPaintDefectCode(itemListBean2.get(i1).getPaintDefectCode());
                                itemListBean1.get(j).setPaintDefectName(itemListBean2.get(i1).getPaintDefectName());
                                // Status is recomputed only when isFilm is true, only for the show
                                // item whose index equals itemPosition, and only if its status is
                                // not 5. Example: no button answer checked and photoCount 2 gives
                                // status 3; a checked button answer gives 2 whatever the photo
                                // count.
                                if (isFilm) {
                                    if (itemPosition >= 0 && itemPosition < itemListBean1.size()) {
                                        if (j == itemPosition) {
                                            List<RingCarDataBean.DataBean.ItemListBean.AnswersBean> buttonAnswers = itemListBean1.get(j).getButtonAnswers();
                                            int photoCount = itemListBean1.get(j).getPhotoCount();
                                            if (itemListBean1.get(j).getStatus() != 5) {
                                                //重置状态
                                                itemListBean1.get(j).setIdentical(0);
                                                if (findIsNormal(buttonAnswers)) {
                                                    //选中了按钮答案为2，有照片为3，否则为1
                                                    itemListBean1.get(j).setStatus(2);
                                                } else {
                                                    if (photoCount > 0) {
                                                        itemListBean1.get(j).setStatus(3);
                                                    } else {
                                                        itemListBean1.get(j).setStatus(1);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Hidden items get only the three paint fields; no status is recomputed
                        // for them.
                        for (int j = 0; j < itemListBean1Hide.size(); j++) {
                            if (itemListBean1Hide.get(j).getCheckItemCode().equals(itemListBean2.get(i1).getCheckItemCode())) {
                                //喷漆
                                itemListBean1Hide.get(j).setPaintCheck(itemListBean2.get(i1).getPaintCheck() ? 1 : 0);
                                itemListBean1Hide.get(j).setPaintDefectCode(itemListBean2.get(i1).getPaintDefectCode());
                                itemListBean1Hide.get(j).setPaintDefectName(itemListBean2.get(i1).getPaintDefectName());
                            }
                        }
                    }
                }
                //赋值新的
                ringCarDataBean = ringCarDataBean1;
            }
        }
    }

    /**
     * Returns true as soon as one button answer has checked == 1; an empty list gives false.
     */
    private boolean findIsNormal(List<RingCarDataBean.DataBean.ItemListBean.AnswersBean> buttonAnswers) {
        boolean isNormal = false;
        for (int i = 0; i < buttonAnswers.size(); i++) {
            if (buttonAnswers.get(i).getChecked() == 1) {
                isNormal = true;
                break;
            }
        }
        return isNormal;
    }

    /**
     * 根据类型转换数据
     */
    private void changeData(List<RingCarDataBean.DataBean> dataBean) {
        if (dataBean != null && dataBean.size() > 0) {
            try {
                for (int i = 0; i < dataBean.size(); i++) {
                    //改变可见的列表
                    List<RingCarDataBean.DataBean.ItemListBean> itemListBean = dataBean.get(i).getShowItemList();

                    for (int j = 0; j < itemListBean.size(); j++) {
                        List<RingCarDataBean.DataBean.ItemListBean.AnswersBean> answers = itemListBean.get(j).getAnswers();
                        List<RingCarDataBean.DataBean.ItemListBean.AnswersBean> button = itemListBean.get(j).getButtonAnswers();
                        List<RingCarDataBean.DataBean.ItemListBean.AnswersBean> photo = itemListBean.get(j).getPhotoAnswers();
                        //清空数据
                        button.clear();
                        photo.clear();
                        for (int k = 0; k < answers.size(); k++) {
                            // Answers with defect type "RP016" or "NORMAL" go to the button list;
                            // every other answer goes to the photo list.
                            if ("RP016".equals(answers.get(k).getDefectTypeCode()) || "NORMAL".equals(answers.get(k).getDefectTypeCode())) {
                                button.add(answers.get(k));
                            } else {
                                photo.add(answers.get(k));
                            }
                        }
                        // Placeholder rule for each photo answer. An empty list gets one empty
                        // slot. Below the limit, a slot is appended only if the last entry has a
                        // URL. Above the limit, a trailing empty slot is removed. Example, limit
                        // 3: [p1, p2] becomes [p1, p2, empty], and [p1, empty] stays as it is.
                        // Limit 2: [p1, p2, empty] becomes [p1, p2].
                        if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("2"))) {
                            //表单提交
                            //拍照最后一条数据处理
                            for (int t = 0; t < photo.size(); t++) {
                                List<RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean> photoList = photo.get(t).getPhotoList();
                                int photoLimit = photo.get(t).getPhotoLimit();
                                if (photoList != null && photoList.size() > 0) {
                                    if (photoList.size() < photoLimit) {
                                        //存在数据就添加数据，不存在数据就不增加数据
                                        String photoURL = photoList.get(photoList.size() - 1).getPhotoURL();
                                        String photoFullURL = photoList.get(photoList.size() - 1).getPhotoFullURL();
                                        String photoLocalURL = photoList.get(photoList.size() - 1).getPhotoLocalURL();
                                        if (!TextUtils.isEmpty(photoURL) || !TextUtils.isEmpty(photoFullURL) || !TextUtils.isEmpty(photoLocalURL)) {
                                            photo.get(t).getPhotoList().add(new RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean());
                                        }
                                    } else if (photoList.size() != photoLimit) {
                                        String photoURL = photoList.get(photoList.size() - 1).getPhotoURL();
                                        String photoFullURL = photoList.get(photoList.size() - 1).getPhotoFullURL();
                                        String photoLocalURL = photoList.get(photoList.size() - 1).getPhotoLocalURL();
                                        if (TextUtils.isEmpty(photoURL) && TextUtils.isEmpty(photoFullURL) && TextUtils.isEmpty(photoLocalURL)) {
                                            //清除最后一个为空的占位图
                                            photoList.remove(photoList.get(photoList.size() - 1));
                                        }
                                    }
                                } else {
                                    photo.get(t).getPhotoList().add(new RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean());
                                }
                            }
                        }
                    }

                    //改变折叠的列表
                    List<RingCarDataBean.DataBean.ItemListBean> itemListBeanHide = dataBean.get(i).getHideItemList();
                    for (int j = 0; j < itemListBeanHide.size(); j++) {
                        List<RingCarDataBean.DataBean.ItemListBean.AnswersBean> answers = itemListBeanHide.get(j).getAnswers();
                        List<RingCarDataBean.DataBean.ItemListBean.AnswersBean> button = itemListBeanHide.get(j).getButtonAnswers();
                        List<RingCarDataBean.DataBean.ItemListBean.AnswersBean> photo = itemListBeanHide.get(j).getPhotoAnswers();
                        //清空数据
                        button.clear();
                        photo.clear();
                        for (int k = 0; k < answers.size(); k++) {
                            if ("RP016".equals(answers.get(k).getDefectTypeCode()) || "NORMAL".equals(answers.get(k).getDefectTypeCode())) {
                                button.add(answers.get(k));
                            } else {
                                photo.add(answers.get(k));
                            }
                        }
                        if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("2"))) {

                            for (int t = 0; t < photo.size(); t++) {
                                List<RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean> photoList = photo.get(t).getPhotoList();
                                int photoLimit = photo.get(t).getPhotoLimit();
                                if (photoList != null && photoList.size() > 0) {
                                    if (photoList.size() < photoLimit) {
                                        //存在数据就添加数据，不存在数据就不增加数据
                                        String photoURL = photoList.get(photoList.size() - 1).getPhotoURL();
                                        String photoFullURL = photoList.get(photoList.size() - 1).getPhotoFullURL();
                                        String photoLocalURL = photoList.get(photoList.size() - 1).getPhotoLocalURL();
                                        if (!TextUtils.isEmpty(photoURL) || !TextUtils.isEmpty(photoFullURL) || !TextUtils.isEmpty(photoLocalURL)) {
                                            photo.get(t).getPhotoList().add(new RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean());
                                        }
                                    } else if (photoList.size() != photoLimit) {
                                        String photoURL = photoList.get(photoList.size() - 1).getPhotoURL();
                                        String photoFullURL = photoList.get(photoList.size() - 1).getPhotoFullURL();
                                        String photoLocalURL = photoList.get(photoList.size() - 1).getPhotoLocalURL();
                                        if (TextUtils.isEmpty(photoURL) && TextUtils.isEmpty(photoFullURL) && TextUtils.isEmpty(photoLocalURL)) {
                                            //清除最后一个为空的占位图
                                            photoList.remove(photoList.get(photoList.size() - 1));
                                        }
                                    }
                                } else {
                                    photo.get(t).getPhotoList().add(new RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean());
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                RingCarBlackToastUtils.show(RingCarDetectionActivity.this, "数据请求异常，请稍后再试");
            }
        }
    }

    /**
     * 请求数据后的ui
     */
    private void setUi() {
        // Picks the starting area by matching pointCode to areaCode; if nothing matches,
        // currentPosition keeps its earlier value while currentPos stays 0. The first show item's
        // code, or else the first hidden one's, becomes the default gallery item code.
        if (mData != null) {
            int currentPos = 0;
            for (int i = 0; i < mData.size(); i++) {
                if (pointCode.equals(mData.get(i).getAreaCode())) {
                    currentPosition = i;
                    currentPos = i;
                    List<RingCarDataBean.DataBean.ItemListBean> dataBeanDataIndexShowItemList = mData.get(i).getShowItemList();
                    if (dataBeanDataIndexShowItemList != null && dataBeanDataIndexShowItemList.size() > 0) {
                        galleryLeftCheckItemCode = dataBeanDataIndexShowItemList.get(0).getCheckItemCode();
                    } else {
                        List<RingCarDataBean.DataBean.ItemListBean> dataBeanDataIndexHideItemList = mData.get(i).getHideItemList();
                        if (dataBeanDataIndexHideItemList != null && dataBeanDataIndexHideItemList.size() > 0) {
                            galleryLeftCheckItemCode = dataBeanDataIndexHideItemList.get(0).getCheckItemCode();
                        }
                    }
                }
            }

            // The adapter receives the starting index together with the mode and flags. setData
            // must come before setAdapter so the pager gets its page count from the loaded list.
            mainAdapter = new RingCarMainAdapter(this, vType,reportCode, paintAllCheck, aroundPaintCheck, currentPosition, isEnableFirstFilmImport);
            mainAdapter.setData(mData);
            mainViewPager.setAdapter(mainAdapter); //设置主页面的适配器

            // Run again inside setSeekBar after the pager moves, because the button labels depend
            // on getCurrentItem().
            changeBottomUi(); //改变底部的ui
            setSeekBar(currentPos);
            changeUploadDialog();

            //top的adapter
            refreshTopCheckAdapter(true);
            // Five columns; the decoration receives fixed gap values for the section grid.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false);

            topCheckRecycle.setLayoutManager(gridLayoutManager);
            topCheckRecycle.addItemDecoration(new GridSectionAverageGapItemDecoration(8, 8, 6, 6));
            // Index 1 is the first row after the leading header, which is the first must-check
            // item, or the first optional item when there are no must-check items. The current
            // area therefore needs at least one item.
            topCheckAdapter = new RingCarTopCheckAdapter(this,
                    R.layout.activity_ring_car_top_all_item,
                    R.layout.activity_ring_car_top_all_item_header,
                    sectionBeanList,
                    sectionBeanList.get(1).t.getCheckItemCode(),
                    mData.get(currentPosition).getNoPart(),
                    mData.get(currentPosition).getMarkStatus(),
                    mData.get(currentPosition).getConstraint());
            topCheckAdapter.bindToRecyclerView(topCheckRecycle);

            //点击每个item要的进行置顶
            topCheckAdapter.setOnItemClickListener((adapter, view, position) -> {
                // Header rows have no item and taps on them do nothing.
                if (sectionBeanList.get(position).isHeader) {
                    //点击头部不做处理
                } else {
                    //不等于头部，进入页面并放到屏幕的最上面
                    topCheckRecycle.setVisibility(View.GONE);
                    if (noPartIsChecked || markStatusIsChecked || constraintIsChecked) {
                        top_show_all_icon.setImageResource(R.mipmap.ring_top_arrow_filter);
                        top_show_all_text.setText("筛选");
                        top_show_all_text.setTextColor(Color.parseColor("#FF6026"));
                    } else {
                        top_show_all_icon.setImageResource(R.mipmap.ring_top_arrow_down);
                        top_show_all_text.setText("展开");
                        top_show_all_text.setTextColor(Color.parseColor("#5E5E66"));
                    }
                    RingCarDataBean.DataBean.ItemListBean t = sectionBeanList.get(position).t;
                    String checkItemCode = "";
                    String question = "";
                    if (t != null) {
                        checkItemCode = t.getCheckItemCode();
                        question = t.getQuestion();
                    }
                    //根据需要跳转的itemcode的到现在要跳转的itemposition
                    for (int i = 0; i < listData.size(); i++) {
                        if (checkItemCode.equals(listData.get(i).getCheckItemCode())) {
                            currentItemPosition = i;
                        }
                    }

                    // The log tag is empty when aroundPointInfos is missing or shorter than the
                    // pager index.
                    String pointCodeTag="";
                    if (aroundPointInfos != null && aroundPointInfos.size() > 0 && mainViewPager.getCurrentItem() < aroundPointInfos.size()) {
                        pointCodeTag = aroundPointInfos.get(mainViewPager.getCurrentItem()).getPointCode();
                    }

                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("where", "top_item_click");
                    hashMap.put("position", pointCodeTag);
                    hashMap.put("question", question);
                    hashMap.put("checkItemCode", checkItemCode);
                    hashMap.put("currentItemPosition", currentItemPosition + "");
                    hashMap.put("reportCode", reportCode);
                    hashMap.put("appCode", CypAppUtils.getAppCode());
                    hashMap.put("filter", "无此部件" + noPartIsChecked + ",留痕" + markStatusIsChecked + ",受限不可检" + constraintIsChecked);
                    SocialdDetectionPoints.uploadLogWithTypeId(RingCarDetectionActivity.this, "CHECK_SECOND_ROUND_FILTER", hashMap);

                    //通知主页面跳转到点击的检测项
                    RingCarEvent ringCarEvent = new RingCarEvent(50024);
                    ringCarEvent.setPointPosition(currentPosition);
                    ringCarEvent.setItemPosition(currentItemPosition);
                    RxBus2.get().post(ringCarEvent);
                }
            });
            // Checkbox changes in the grid come back through onChangeClick below.
            topCheckAdapter.setTopCheckOnCheckedChangeListener(this);
        }
    }

    /**
     * 筛选刷新数据
     */
    private void refreshTopCheckAdapter(boolean isSet) {
        // Rebuilds the grid rows for the current area. If the area's own noPart, markStatus and
        // constraint are all 0, or no filter is on, every must-check item is listed. Otherwise an
        // item is kept only if a checked filter's matching field on it is 1. Example: only noPart
        // checked, items A(noPart 1) and B(noPart 0), so only A is listed and the optional section
        // is dropped.
        if (currentPosition >= 0 && currentPosition <= mData.size() - 1) {

            List<RingCarDataBean.DataBean.ItemListBean> dataBeansShowItem = mData.get(currentPosition).getShowItemList();
            List<RingCarDataBean.DataBean.ItemListBean> dataBeansHiteItem = mData.get(currentPosition).getHideItemList();

            // Both lists are cleared together so that a listData index keeps matching the item
            // rows of sectionBeanList.
            sectionBeanList.clear();
            listData.clear();
            //是必检状态的新的数据
            if (dataBeansShowItem.size() > 0) {
                sectionBeanList.add(new RingCarSectionBean(true, "必检项："));
                for (int i = 0; i < dataBeansShowItem.size(); i++) {
                    RingCarDataBean.DataBean.ItemListBean itemListBean = dataBeansShowItem.get(i);
                    Integer noPart = itemListBean.getNoPart();
                    Integer markStatus = itemListBean.getMarkStatus();
                    Integer constraint = itemListBean.getConstraint();

                    RingCarDataBean.DataBean dataBean = mData.get(currentPosition);

                    if (dataBean.getNoPart() == 0 && dataBean.getMarkStatus() == 0 && dataBean.getConstraint() == 0) {
                        sectionBeanList.add(new RingCarSectionBean(dataBeansShowItem.get(i)));
                        listData.add(dataBeansShowItem.get(i));
                    } else {
                        if (!noPartIsChecked && !markStatusIsChecked && !constraintIsChecked) {
                            sectionBeanList.add(new RingCarSectionBean(dataBeansShowItem.get(i)));
                            listData.add(dataBeansShowItem.get(i));
                        } else {
                            if ((noPartIsChecked && noPart == 1) || (markStatusIsChecked && markStatus == 1) || (constraintIsChecked && constraint == 1)) {
                                sectionBeanList.add(new RingCarSectionBean(dataBeansShowItem.get(i)));
                                listData.add(dataBeansShowItem.get(i));
                            }
                        }
                    }
                }
            }
            //是选检状态的新的数据
            if (!noPartIsChecked && !markStatusIsChecked && !constraintIsChecked) {
                listData.addAll(dataBeansHiteItem);
                if (dataBeansHiteItem.size() > 0) {
                    sectionBeanList.add(new RingCarSectionBean(true, "选检项："));
                    for (int i = 0; i < dataBeansHiteItem.size(); i++) {
                        RingCarSectionBean ringCarSectionBean = new RingCarSectionBean(dataBeansHiteItem.get(i));
                        ringCarSectionBean.setHideItem(true);
                        sectionBeanList.add(ringCarSectionBean);
                    }
                }
            }

            // Null during the first call from setUi. With isSet true the selection jumps to the
            // first item; callers pass false to keep a selection they have just set.
            if (topCheckAdapter != null) {
                if (!listData.isEmpty() && isSet) {
                    topCheckAdapter.setItemCheckItemCode(listData.get(0).getCheckItemCode());
                }
                // The adapter receives the area-level flags so its checkboxes match the current
                // area.
                topCheckAdapter.setCheckBoxStatus(mData.get(currentPosition).getNoPart(),
                        mData.get(currentPosition).getMarkStatus(), mData.get(currentPosition).getConstraint());
                topCheckAdapter.setData(sectionBeanList);
            }
        }
    }


    /**
     * 点击切换到之前的上传提示
     */
    private void changeUploadDialog() {
        // Looks up the shared upload map by the current area's code. It hides the banner first and
        // shows it again only when the entry belongs to this report and its bigStatus is FAIL.
        // Entries from other reports share the same keys, which is why the report code is
        // compared.
        if (ringCarDataBean != null && ringCarDataBean.getData() != null && currentPosition < ringCarDataBean.getData().size() && currentPosition >= 0) {
            String areaCode = ringCarDataBean.getData().get(currentPosition).getAreaCode();
            //提交点信息用areaCode判断上传结果，点信息用reportCode
            RingCarPointUploadStatus pointUploadStatus = RingCarUploadUtils.getInstance().getUploadDataList().get(areaCode);
            ring_car_upload_fail_layout.setVisibility(View.GONE);
            if (pointUploadStatus == null) {
                return;
            }
            String reportCode = pointUploadStatus.getReportCode();
            UploadStatus bigStatus = pointUploadStatus.getBigStatus();
            if (bigStatus == null) {
                return;
            }
            if (reportCode.equals(this.reportCode)) {
                if (bigStatus == UploadStatus.FAIL) {
                    ring_car_upload_fail_layout.setVisibility(View.VISIBLE);
                } else {
                    ring_car_upload_fail_layout.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * 根据上传情况设置车辆的seekBar的数据源
     */
    private void setSeekBar(int currentPosition) {

        // The toggle is shown once seek bar data is built.
        if (top_show_all_layout.getVisibility() == View.GONE) {
            top_show_all_layout.setVisibility(View.VISIBLE);
        }

        // Builds seven entries with fixed titles by index, from left front to bottom, each
        // starting as ING with no tip. The state from aroundPointInfos is applied first, and a
        // matching upload record then overrides it. Example: finishedStatus 0 and pointStatus 0
        // give WAIT; an upload FAIL for this report turns that into FAIL with "上传失败".
        ringCarSeekBarList.clear();
        for (int i = 0; i < 7; i++) {
            RingCarSeekBarBean ringCarSeekBarBean = new RingCarSeekBarBean();

            switch (i) {
                case 0:
                    ringCarSeekBarBean.title = "左前检测"; //文字
                    ringCarSeekBarBean.status = RingCarSeekBarBean.SeekBarStatus.ING; //每个item的状态
                    break;
                case 1:
                    ringCarSeekBarBean.title = "左后检测"; //文字
                    break;
                case 2:
                    ringCarSeekBarBean.title = "正后检测"; //文字
                    break;
                case 3:
                    ringCarSeekBarBean.title = "右后检测"; //文字
                    break;
                case 4:
                    ringCarSeekBarBean.title = "右前检测"; //文字
                    break;
                case 5:
                    ringCarSeekBarBean.title = "正前检测"; //文字
                    break;
                case 6:
                    ringCarSeekBarBean.title = "底部检测"; //文字
                    break;
                default:
                    break;
            }

            ringCarSeekBarBean.tips = ""; //状态说明
            ringCarSeekBarBean.status = RingCarSeekBarBean.SeekBarStatus.ING; //每个item的状态
            if (aroundPointInfos != null && i < aroundPointInfos.size()) {
                SocialDetectionPhotoBean.DataBean.AccidentPointInfosBean accidentPointInfosBean = aroundPointInfos.get(i);
                if (accidentPointInfosBean != null) {

                    Integer finishedStatus = accidentPointInfosBean.getFinishedStatus();
                    int pointStatus = accidentPointInfosBean.getPointStatus();

                    // finishedStatus 1 gives SUCCESS and 2 gives FAIL with "数据异常". Otherwise
                    // pointStatus 1 gives ING and anything else gives WAIT. Unboxing
                    // finishedStatus assumes it is non-null.
                    if (finishedStatus == 1) {
                        ringCarSeekBarBean.status = RingCarSeekBarBean.SeekBarStatus.SUCCESS;
                    } else if (finishedStatus == 2) {
                        ringCarSeekBarBean.tips = "数据异常";
                        ringCarSeekBarBean.status = RingCarSeekBarBean.SeekBarStatus.FAIL;
                    } else {
                        if (pointStatus == 1) {
                            ringCarSeekBarBean.status = RingCarSeekBarBean.SeekBarStatus.ING;
                        } else {
                            ringCarSeekBarBean.status = RingCarSeekBarBean.SeekBarStatus.WAIT;
                        }
                    }
                    // A point with messages that is not finished is shown as FAIL with the tip
                    // "被驳回", which replaces the state set just above.
                    if (accidentPointInfosBean.getMessageCount() > 0 && finishedStatus != 1) {
                        ringCarSeekBarBean.tips = "被驳回";
                        ringCarSeekBarBean.status = RingCarSeekBarBean.SeekBarStatus.FAIL;
                    }
                }
            }
            // Returns at the first index with no area. Entries built so far stay in the list, but
            // this call then skips the seek bar data, the pager move and the bottom button
            // refresh.
            if (mData == null || mData.size() <= 0 || i >= mData.size()) {
                return;
            }
            //提交点信息用areaCode判断上传结果，点信息用reportCode
            RingCarPointUploadStatus pointUploadStatus = RingCarUploadUtils.getInstance().getUploadDataList().get(mData.get(i).getAreaCode());
            // Only records tagged with this report override the state. UPLOADING shows the loading
            // state; any other status keeps what was set above.
            if (pointUploadStatus != null && pointUploadStatus.getReportCode().equals(reportCode)) {
                UploadStatus bigStatus = pointUploadStatus.getBigStatus();
                if (bigStatus == UploadStatus.SUCCESS) {
                    ringCarSeekBarBean.status = RingCarSeekBarBean.SeekBarStatus.SUCCESS;
                } else if (bigStatus == UploadStatus.FAIL) {
                    ringCarSeekBarBean.tips = "上传失败";
                    ringCarSeekBarBean.status = RingCarSeekBarBean.SeekBarStatus.FAIL;
                } else if (bigStatus == UploadStatus.UPLOADING) {
                    ringCarSeekBarBean.tips = "";
                    ringCarSeekBarBean.status = RingCarSeekBarBean.SeekBarStatus.LOADING;
                }
            }

            ringCarSeekBarList.add(ringCarSeekBarBean);
        }

        if (ringCarSeekBar != null) {
            ringCarSeekBar.setData(ringCarSeekBarList, this); //ui
        }
        // Moves the pager without animation to the index passed in, which shadows the field and
        // comes from setUi's matched area.
        mainViewPager.setCurrentItem(currentPosition, false);
        changeBottomUi(); //改变底部的ui
    }


    /**
     * 做一些点击跳转
     */
    private void onClick() {
        checkEmptyReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the whole first load, including the network check and the draft merge.
                goGetData();
            }
        });

        topBackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() only schedules closing, so the log below still runs. The draft is saved
                // in onDestroy.
                finish();
                String pointCodeTag = "";
                if (aroundPointInfos != null && aroundPointInfos.size() > 0 && mainViewPager.getCurrentItem() < aroundPointInfos.size()) {
                    pointCodeTag = aroundPointInfos.get(mainViewPager.getCurrentItem()).getPointCode();
                }
                HashMap<String, String> hashMap = new HashMap<>();
                //埋点记录进来的点信息
                hashMap.put("back", "top_left");
                hashMap.put("position", pointCodeTag);
                hashMap.put("reportCode", reportCode);
                hashMap.put("appCode", CypAppUtils.getAppCode());
                SocialdDetectionPoints.uploadLogWithTypeId(RingCarDetectionActivity.this, "CHECK_SECOND_ROUND_BACK", hashMap);
            }
        });

        //查看所有
        top_show_all_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String tophintText = top_show_all_text.getText().toString();
                // "展开" and "筛选" both open the grid. The selection moves to the current item, and
                // the rebuild uses false so that selection is not replaced by the first item.
                if (tophintText.equals("展开") || tophintText.equals("筛选")) {
                    top_show_all_icon.setImageResource(R.mipmap.ring_top_arrow_up);
                    top_show_all_text.setText("收起");
                    top_show_all_text.setTextColor(Color.parseColor("#5E5E66"));
                    if (topCheckAdapter != null) {
                        if (listData.size() > 0 && currentItemPosition < listData.size()) {
                            topCheckAdapter.setItemCheckItemCode(listData.get(currentItemPosition).getCheckItemCode());
                            refreshTopCheckAdapter(false);
                        }
                    }
                    topCheckRecycle.setVisibility(View.VISIBLE);
                } else {
                    if (noPartIsChecked || markStatusIsChecked || constraintIsChecked) {
                        top_show_all_icon.setImageResource(R.mipmap.ring_top_arrow_filter);
                        top_show_all_text.setText("筛选");
                        top_show_all_text.setTextColor(Color.parseColor("#FF6026"));
                    } else {
                        top_show_all_icon.setImageResource(R.mipmap.ring_top_arrow_down);
                        top_show_all_text.setText("展开");
                        top_show_all_text.setTextColor(Color.parseColor("#5E5E66"));
                    }
                    topCheckRecycle.setVisibility(View.GONE);
                }
            }
        });

        //不知道怎么办
        tipsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the simple help dialog with a fixed page address.
                DialogUtilsNew.showRingCarSimpleDialog(RingCarDetectionActivity.this, "https://report.example/m/report_model/detectStandard");
            }
        });
        //图库
        galleryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing until data is loaded and currentPosition is a valid area index.
                if (ringCarDataBean == null || ringCarDataBean.getData() == null || ringCarDataBean.getData().size() <= 0 || currentPosition > ringCarDataBean.getData().size() - 1) {
                    return;
                }
                //取图片列表池里的数据
                RingCarDataBean.DataBean dataBean = ringCarDataBean.getData().get(currentPosition);
                galleryAreaCode = dataBean.getAreaCode();
                // The gallery item code comes from the main adapter's current code for the visible
                // page. Both stored codes are used later in onRxBus.
                galleryLeftCheckItemCode = mainAdapter.getCurrentCode(mainViewPager.getCurrentItem());
                ReferenceGalleryTurnUtils.getReportModelInfo(RingCarDetectionActivity.this, reportCode, galleryAreaCode, galleryLeftCheckItemCode, ReferenceGalleryTurnUtils.isFreeGalleryYes, "SDK_CKTK_JCX");
            }
        });

        //保存草稿
        saveSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Draft saving follows the same mode rule as onDestroy. The whole handler is
                    // wrapped in a catch, so any exception here only prints a stack trace.
                    if (vType.equals("1") || vType.equals("4") || vType.equals("5")) {
                        saveRingCarDraft(ringCarDataBean);
                    }
                    ring_car_upload_fail_layout.setVisibility(View.GONE);
                    String pointCodeTag = "";
                    if (aroundPointInfos != null && aroundPointInfos.size() > 0 && currentPosition < aroundPointInfos.size()) {
                        pointCodeTag = aroundPointInfos.get(currentPosition).getPointCode();
                    }
                    HashMap<String, String> hashMap = new HashMap<>();
                    //埋点记录进来的点信息
                    hashMap.put("position", pointCodeTag);
                    hashMap.put("reportCode", reportCode);
                    hashMap.put("appCode", CypAppUtils.getAppCode());
                    SocialdDetectionPoints.uploadLogWithTypeId(RingCarDetectionActivity.this, "CHECK_SECOND_ROUND_SAVE", hashMap);

                    //请求接口上传
                    int upTemp = currentPosition;

                    uploadDialogUtils.setImageId(R.mipmap.ring_car_uploading);
                    uploadDialogUtils.setContent("正在保存...");
                    uploadDialogUtils.show();

                    // The dialog is dismissed only when RingCarDraftUploadUtils calls uploadEnd.
                    RingCarDraftUploadUtils.getInstance().isCheck(ringCarDataBean, upTemp, vType, true, new RingCarDraftUploadUtils.DraftUploadListener() {
                        @Override
                        public void uploadEnd() {
                            if (uploadDialogUtils != null && uploadDialogUtils.isShowing()) {
                                uploadDialogUtils.dismiss();
                            }
                        }
                    }, fromPreview);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //上一方位
        upperSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Area 0 has no previous area.
                if (currentPosition == 0) {
                    //第一个方位没有上一方位
                    return;
                }

                try {
                    if (ringCarDataBean == null || ringCarDataBean.getData() == null || currentPosition >= ringCarDataBean.getData().size() || currentPosition < 0) {
                        return;
                    }
                    int currentItem = mainViewPager.getCurrentItem();

                    String pointCodeTag = "";
                    if (aroundPointInfos != null && aroundPointInfos.size() > 0 && currentItem < aroundPointInfos.size()) {
                        pointCodeTag = aroundPointInfos.get(currentItem).getPointCode();
                    }
                    HashMap<String, String> hashMap = new HashMap<>();
                    //埋点记录进来的点信息
                    hashMap.put("position", pointCodeTag);
                    hashMap.put("reportCode", reportCode);
                    hashMap.put("appCode", CypAppUtils.getAppCode());
                    SocialdDetectionPoints.uploadLogWithTypeId(RingCarDetectionActivity.this, "CHECK_SECOND_ROUND_PREVIOUS", hashMap);
                    // Moving back is blocked while the previous area's photos for this report are
                    // still UPLOADING.
                    String areaCodePre = ringCarDataBean.getData().get(currentPosition - 1).getAreaCode();
                    //提交点信息用areaCode判断上传结果，点信息用reportCode
                    RingCarPointUploadStatus pointUploadStatus = RingCarUploadUtils.getInstance().getUploadDataList().get(areaCodePre);


                    if (pointUploadStatus != null && pointUploadStatus.getReportCode().equals(reportCode) && pointUploadStatus.getBigStatus() == UploadStatus.UPLOADING) {
                        RingCarBlackToastUtils.show(RingCarDetectionActivity.this, "照片上传中，请稍后再试");
                        return;
                    }

                    // If the entry for the area being opened was WAIT, it becomes ING and its item
                    // and line are redrawn.
                    currentPosition = currentPosition - 1;

                    //取到现在的状态值
                    RingCarSeekBarBean ringCarSeekBarBean = ringCarSeekBarList.get(currentPosition);
                    if (ringCarSeekBarBean.status == RingCarSeekBarBean.SeekBarStatus.WAIT) {
                        ringCarSeekBarBean.status = RingCarSeekBarBean.SeekBarStatus.ING;
                        ringCarSeekBar.updateSeekBarItem(currentPosition);
                        ringCarSeekBar.updateLineView(currentPosition, true);
                    }

                    //每个点都要的置顶
                    currentItemPosition = 0;
                    RingCarEvent ringCarEvent = new RingCarEvent(50024);
                    ringCarEvent.setPointPosition(currentPosition);
                    ringCarEvent.setItemPosition(currentItemPosition);
                    RxBus2.get().post(ringCarEvent);

                    // Filters are cleared in both places, the activity flags and the adapter's
                    // checkboxes, before the grid is rebuilt for the new area.
                    noPartIsChecked = false;
                    markStatusIsChecked = false;
                    constraintIsChecked = false;
                    mainViewPager.setCurrentItem(currentPosition, false);
                    topCheckAdapter.onChangeClick(false, false, false);

                    refreshTopCheckAdapter(true);

                    //通知每个点更新图片
                    RingCarEvent ringCarEvent2 = new RingCarEvent(FlagBase.RING_CAR_UP_NEXT_POINT_PHOTO_EVENT);
                    RxBus2.get().post(ringCarEvent2);

                    // The grid is collapsed with the default label; then the buttons and the
                    // failure banner are recomputed for the new area.
                    changeTopUi(); //根据现在的点改变ui
                    changeBottomUi(); //改变底部的ui
                    changeUploadDialog();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //下一方位或者提交
        nextSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ring_car_upload_fail_layout.setVisibility(View.GONE);
                try {
                    // Submits when the pager is on the last area or when isAllUpdate() is true,
                    // which matches when changeBottomUi labels the button "提交". The photo event is
                    // posted either way, but the screen closes only if isCheck returns true.
                    if (mainViewPager.getCurrentItem() == mData.size() - 1 || isAllUpdate()) {
                        int currentItem = mainViewPager.getCurrentItem();
                        String pointCodeTag = "";
                        if (aroundPointInfos != null && aroundPointInfos.size() > 0 && currentItem < aroundPointInfos.size()) {
                            pointCodeTag = aroundPointInfos.get(currentItem).getPointCode();
                        }
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("btnName", nextSubmitText.getText().toString());
                        //埋点记录进来的点信息
                        hashMap.put("position", pointCodeTag);
                        hashMap.put("reportCode", reportCode);
                        hashMap.put("appCode", CypAppUtils.getAppCode());
                        SocialdDetectionPoints.uploadLogWithTypeId(RingCarDetectionActivity.this, "CHECK_SECOND_ROUND_NEXT", hashMap);
                        //提交点信息用areaCode判断上传结果，点信息用reportCode
                        boolean check = RingCarUploadUtils.getInstance().isCheck(RingCarDetectionActivity.this, ringCarDataBean, currentItem, vType,
                                new RingCarUploadUtils.UploadListener() {
                                    @Override
                                    public void uploadEnd() {
                                    }
                                }, fromPreview, aroundPaintCheck);

                        RingCarEvent ringCarEvent2 = new RingCarEvent(FlagBase.RING_CAR_UP_NEXT_POINT_PHOTO_EVENT);
                        RxBus2.get().post(ringCarEvent2);
                        if (!check) {
                            return;
                        }
                        //跳转页面，销毁，通知回传数据
                        RingCarDetectionActivity.this.finish();
                    } else {

                        // Moves forward one area. It returns without moving if the next area is
                        // uploading for this report or if isCheck rejects the current area.
                        if (ringCarDataBean == null || ringCarDataBean.getData() == null || currentPosition >= ringCarDataBean.getData().size() || currentPosition < 0) {
                            return;
                        }
                        int currentItem = mainViewPager.getCurrentItem();
                        String pointCodeTag = aroundPointInfos.get(currentItem).getPointCode();
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("btnName", nextSubmitText.getText().toString());
                        //埋点记录进来的点信息
                        hashMap.put("position", pointCodeTag);
                        hashMap.put("reportCode", reportCode);
                        hashMap.put("appCode", CypAppUtils.getAppCode());
                        SocialdDetectionPoints.uploadLogWithTypeId(RingCarDetectionActivity.this, "CHECK_SECOND_ROUND_NEXT", hashMap);
                        // Reads currentPosition + 1 before the increment; reaching this branch
                        // means the pager is not on the last area.
                        String areaCodeNext = ringCarDataBean.getData().get(currentPosition + 1).getAreaCode();
                        //提交点信息用areaCode判断上传结果，点信息用reportCode
                        RingCarPointUploadStatus pointUploadStatus = RingCarUploadUtils.getInstance().getUploadDataList().get(areaCodeNext);
                        if (pointUploadStatus != null && pointUploadStatus.getReportCode().equals(reportCode) && pointUploadStatus.getBigStatus() == UploadStatus.UPLOADING) {
                            RingCarBlackToastUtils.show(RingCarDetectionActivity.this, "照片上传中，请稍后再试");
                            return;
                        }
                        int upTemp = currentPosition;
                        //提交点信息用areaCode判断上传结果，点信息用reportCode
                        if (!RingCarUploadUtils.getInstance().isCheck(RingCarDetectionActivity.this, ringCarDataBean, upTemp, vType, new RingCarUploadUtils.UploadListener() {
                            @Override
                            public void uploadEnd() {
                            }
                        }, fromPreview, aroundPaintCheck)) {
                            return;
                        }

                        //取到现在的状态值
                        RingCarSeekBarBean ringCarSeekBarBean = ringCarSeekBarList.get(currentPosition);
                        if (ringCarSeekBarBean.status == RingCarSeekBarBean.SeekBarStatus.WAIT) {
                            ringCarSeekBarBean.status = RingCarSeekBarBean.SeekBarStatus.ING;
                            ringCarSeekBar.updateSeekBarItem(currentPosition);
                            ringCarSeekBar.updateLineView(currentPosition, true);
                        }

                        //进入下一方位
                        currentPosition = currentPosition + 1;

                        /**
                         * 这里只是改变的自己的列表状态传递给下一页面
                         */
                        if (ringCarDataBean == null || ringCarDataBean.getData() == null || currentPosition >= ringCarDataBean.getData().size() || currentPosition < 0) {
                            return;
                        }
                        // Announces the newly entered area by its area code, with value 1.
                        RingCarListBigStatusEvent bigStatusEvent = new RingCarListBigStatusEvent(FlagBase.RING_CAR_NEXT_POINT_EVENT, ringCarDataBean.getData().get(currentPosition).getAreaCode(), 1);
                        RxBus2.get().post(bigStatusEvent);

                        //取到现在的状态值
                        RingCarSeekBarBean ringCarSeekBarBean2 = ringCarSeekBarList.get(currentPosition);
                        if (ringCarSeekBarBean2.status == RingCarSeekBarBean.SeekBarStatus.WAIT) {
                            ringCarSeekBarBean2.status = RingCarSeekBarBean.SeekBarStatus.ING;
                            ringCarSeekBar.updateSeekBarItem(currentPosition);
                            ringCarSeekBar.updateLineView(currentPosition, true);
                        }

                        //每个点都要的置顶
                        currentItemPosition = 0;

                        // Same reset as the previous-area path: first item, filters cleared, pager
                        // moved, grid rebuilt, photo refresh posted, top and bottom UI and banner
                        // recomputed.
                        RingCarEvent ringCarEvent = new RingCarEvent(50024);
                        ringCarEvent.setPointPosition(currentPosition);
                        ringCarEvent.setItemPosition(currentItemPosition);
                        RxBus2.get().post(ringCarEvent);

                        noPartIsChecked = false;
                        markStatusIsChecked = false;
                        constraintIsChecked = false;
                        mainViewPager.setCurrentItem(currentPosition, false);
                        topCheckAdapter.onChangeClick(false, false, false);
                        refreshTopCheckAdapter(true);

                        //通知每个点更新图片
                        RingCarEvent ringCarEvent3 = new RingCarEvent(FlagBase.RING_CAR_UP_NEXT_POINT_PHOTO_EVENT);
                        RxBus2.get().post(ringCarEvent3);

                        changeTopUi(); //根据现在的点改变ui
                        changeBottomUi(); //改变底部的ui
                        //上传照片的显示
                        changeUploadDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //上传失败
        ring_car_upload_fail_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    int currentItem = mainViewPager.getCurrentItem();
                    String pointCodeTag = "";
                    if (aroundPointInfos != null && aroundPointInfos.size() > 0 && currentItem < aroundPointInfos.size()) {
                        pointCodeTag = aroundPointInfos.get(currentItem).getPointCode();
                    }
                    HashMap<String, String> hashMap = new HashMap<>();
                    //埋点记录进来的点信息
                    hashMap.put("position", pointCodeTag);
                    hashMap.put("reportCode", reportCode);
                    hashMap.put("appCode", CypAppUtils.getAppCode());
                    SocialdDetectionPoints.uploadLogWithTypeId(RingCarDetectionActivity.this, "CHECK_SECOND_ROUND_AGAINUPLOAD", hashMap);
                    ring_car_upload_fail_layout.setVisibility(View.GONE);
                    // The callback may run after navigation, so the area index is captured here
                    // and the result is checked against that area, not the current one.
                    int tempPosition = currentPosition;
                    uploadDialogUtils.setImageId(R.mipmap.ring_car_uploading);
                    uploadDialogUtils.setContent("正在上传");
                    uploadDialogUtils.show();
                    //提交点信息用areaCode判断上传结果，点信息用reportCode
                    if (!RingCarUploadUtils.getInstance().isCheck(RingCarDetectionActivity.this, ringCarDataBean, tempPosition, vType,
                            new RingCarUploadUtils.UploadListener() {
                                @Override
                                public void uploadEnd() {
                                    if (uploadDialogUtils != null && uploadDialogUtils.isShowing()) {
                                        uploadDialogUtils.dismiss();
                                    }
                                    //提交点信息用areaCode判断上传结果，点信息用reportCode
                                    if (ringCarDataBean != null && ringCarDataBean.getData() != null && tempPosition < ringCarDataBean.getData().size() && tempPosition >= 0) {
                                        String areaCode = ringCarDataBean.getData().get(tempPosition).getAreaCode();
                                        //提交点信息用areaCode判断上传结果，点信息用reportCode
                                        RingCarPointUploadStatus pointUploadStatus = RingCarUploadUtils.getInstance().getUploadDataList().get(areaCode);
                                        if (pointUploadStatus != null && pointUploadStatus.getReportCode().equals(reportCode)) {
                                            UploadStatus bigStatus = pointUploadStatus.getBigStatus();
                                            if (bigStatus == UploadStatus.SUCCESS) {
                                                RingCarBlackToastUtils.showCenterLoading(RingCarDetectionActivity.this, R.mipmap.ring_car_uploading_success, "上传成功", 0);
                                                RingCarDetectionActivity.this.finish();
                                            } else if (bigStatus == UploadStatus.FAIL) {
                                                RingCarBlackToastUtils.showCenterLoading(RingCarDetectionActivity.this, R.mipmap.ring_car_uploading_fail, "上传失败", 0);
                                            }
                                        }
                                        changeUploadDialog();
                                        if (mainAdapter != null) {
                                            mainAdapter.setData(mData);
                                        }
                                    }
                                }
                            }, fromPreview, aroundPaintCheck)) {
                        // When isCheck returns false the dialog is closed right away, because no
                        // upload end is expected.
                        if (uploadDialogUtils != null && uploadDialogUtils.isShowing()) {
                            uploadDialogUtils.dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //进度条点击
        ringCarSeekBar.setItemClickListener(new CustomRingCarSeekBar.ItemClickListener() {
            @Override
            public void itemClick(int currentItem) {
                // The pager's current item is used as the current index, and the tapped index is
                // the target.
                int currentPositionNew = mainViewPager.getCurrentItem();
                LogComUtil.e("当前方位：" + currentPositionNew + "点击方位：" + currentItem);
                seekBarClick(currentPositionNew, currentItem);
            }
        });
    }


    /**
     * 点击数据源做改变
     */
    private void seekBarClick(int currentIndex, int clickIndex) {
        // Tapping the current area does nothing.
        if (currentIndex == clickIndex) {
            return;
        }
        //如果点的前面

        int currentItemClick = clickIndex;
        int currentItemNow = currentIndex;
        // Going back is blocked if the target is WAIT or is uploading for this report. The current
        // area is validated with isCheck only when isAllUpdate() is true; otherwise the move
        // happens without validation. Example: on area 3, tapping area 1 with status ING moves
        // straight to area 1.
        if (currentItemClick < currentItemNow) {
            if (ringCarDataBean == null || ringCarDataBean.getData() == null) {
                return;
            }
            if (ringCarSeekBarList != null && ringCarSeekBarList.size() > 0 && currentItemClick < ringCarSeekBarList.size() && ringCarSeekBarList.get(currentItemClick).status == RingCarSeekBarBean.SeekBarStatus.WAIT) {
                RingCarBlackToastUtils.show(RingCarDetectionActivity.this, "请按方位顺序检测");
                return;
            }
            int currentItem1 = mainViewPager.getCurrentItem();

            String pointCodeTag = "";
            if (aroundPointInfos != null && aroundPointInfos.size() > 0 && currentItem1 < aroundPointInfos.size()) {
                pointCodeTag = aroundPointInfos.get(currentItem1).getPointCode();
            }
            HashMap<String, String> hashMap = new HashMap<>();
            //埋点记录进来的点信息
            hashMap.put("position", pointCodeTag);
            hashMap.put("reportCode", reportCode);
            hashMap.put("appCode", CypAppUtils.getAppCode());
            SocialdDetectionPoints.uploadLogWithTypeId(RingCarDetectionActivity.this, "CHECK_SECOND_ROUND_SEEKBAR", hashMap);

            String areaCode = ringCarDataBean.getData().get(clickIndex).getAreaCode();
            //提交点信息用areaCode判断上传结果，点信息用reportCode
            RingCarPointUploadStatus pointUploadStatus = RingCarUploadUtils.getInstance().getUploadDataList().get(areaCode);

            if (pointUploadStatus != null && pointUploadStatus.getReportCode().equals(reportCode) && pointUploadStatus.getBigStatus() == UploadStatus.UPLOADING) {
                RingCarBlackToastUtils.show(RingCarDetectionActivity.this, "照片上传中，请稍后再试");
                return;
            }

            // When every point has started or finished, leaving an area still requires it to pass
            // isCheck.
            if (isAllUpdate()) {
                if (!RingCarUploadUtils.getInstance().isCheck(RingCarDetectionActivity.this, ringCarDataBean, currentIndex, vType,
                        new RingCarUploadUtils.UploadListener() {
                            @Override
                            public void uploadEnd() {
                            }
                        }, fromPreview, aroundPaintCheck)) {
                    return;
                }
                //取到现在的状态值
                RingCarSeekBarBean ringCarSeekBarBean = ringCarSeekBarList.get(currentIndex);
                if (ringCarSeekBarBean.status == RingCarSeekBarBean.SeekBarStatus.WAIT) {
                    ringCarSeekBarBean.status = RingCarSeekBarBean.SeekBarStatus.ING;
                    ringCarSeekBar.updateSeekBarItem(currentIndex);
                    ringCarSeekBar.updateLineView(currentIndex, true);
                }
            }

            // The target area is marked ING if it was still WAIT, before the shared reset steps.
            currentPosition = clickIndex;

            //取到现在的状态值
            RingCarSeekBarBean ringCarSeekBarBean = ringCarSeekBarList.get(clickIndex);
            if (ringCarSeekBarBean.status == RingCarSeekBarBean.SeekBarStatus.WAIT) {
                ringCarSeekBarBean.status = RingCarSeekBarBean.SeekBarStatus.ING;
                ringCarSeekBar.updateSeekBarItem(currentPosition);
                ringCarSeekBar.updateLineView(currentPosition, true);
            }

            //每个点都要的置顶
            currentItemPosition = 0;
            RingCarEvent ringCarEvent = new RingCarEvent(50024);
            ringCarEvent.setPointPosition(currentPosition);
            ringCarEvent.setItemPosition(currentItemPosition);
            RxBus2.get().post(ringCarEvent);

            // Here the top UI is collapsed before the filters are cleared; the forward branch does
            // the same steps.
            changeTopUi();
            noPartIsChecked = false;
            markStatusIsChecked = false;
            constraintIsChecked = false;
            mainViewPager.setCurrentItem(currentPosition, false);
            topCheckAdapter.onChangeClick(false, false, false);
            refreshTopCheckAdapter(true);

            //通知每个点更新图片
            RingCarEvent ringCarEvent2 = new RingCarEvent(FlagBase.RING_CAR_UP_NEXT_POINT_PHOTO_EVENT);
            RxBus2.get().post(ringCarEvent2);

        } else {
            // Going forward is blocked if the target is WAIT or is uploading for this report, and
            // the current area must always pass isCheck. Example: on area 2, tapping area 4 with
            // status ING validates area 2 and moves; tapping a WAIT area shows "请按方位顺序检测" and
            // stays.
            ring_car_upload_fail_layout.setVisibility(View.GONE);

            if (ringCarDataBean == null || ringCarDataBean.getData() == null) {
                return;
            }

            if (ringCarSeekBarList != null && ringCarSeekBarList.size() > 0 && currentItemClick < ringCarSeekBarList.size() && ringCarSeekBarList.get(currentItemClick).status == RingCarSeekBarBean.SeekBarStatus.WAIT) {
                RingCarBlackToastUtils.show(RingCarDetectionActivity.this, "请按方位顺序检测");
                return;
            }
            int currentItem = mainViewPager.getCurrentItem();

            String pointCodeTag = "";
            if (aroundPointInfos != null && aroundPointInfos.size() > 0 && currentItem < aroundPointInfos.size()) {
                pointCodeTag = aroundPointInfos.get(currentItem).getPointCode();
            }
            HashMap<String, String> hashMap = new HashMap<>();
            //埋点记录进来的点信息
            hashMap.put("position", pointCodeTag);
            hashMap.put("reportCode", reportCode);
            hashMap.put("appCode", CypAppUtils.getAppCode());
            SocialdDetectionPoints.uploadLogWithTypeId(RingCarDetectionActivity.this, "CHECK_SECOND_ROUND_SEEKBAR", hashMap);

            //提交点信息用areaCode判断上传结果，点信息用reportCode
            String areaCode = ringCarDataBean.getData().get(currentItemClick).getAreaCode();
            RingCarPointUploadStatus pointUploadStatus = RingCarUploadUtils.getInstance().getUploadDataList().get(areaCode);

            if (pointUploadStatus != null && pointUploadStatus.getReportCode().equals(reportCode) && pointUploadStatus.getBigStatus() == UploadStatus.UPLOADING) {
                RingCarBlackToastUtils.show(RingCarDetectionActivity.this, "照片上传中，请稍后再试");
                return;
            }
            //提交点信息用areaCode判断上传结果，点信息用reportCode
            if (!RingCarUploadUtils.getInstance().isCheck(RingCarDetectionActivity.this, ringCarDataBean, currentIndex, vType, new RingCarUploadUtils.UploadListener() {
                @Override
                public void uploadEnd() {
                }
            }, fromPreview, aroundPaintCheck)) {
                return;
            }

            //取到现在的状态值
            RingCarSeekBarBean ringCarSeekBarBean = ringCarSeekBarList.get(currentIndex);
            if (ringCarSeekBarBean.status == RingCarSeekBarBean.SeekBarStatus.WAIT) {
                ringCarSeekBarBean.status = RingCarSeekBarBean.SeekBarStatus.ING;
                ringCarSeekBar.updateSeekBarItem(currentIndex);
                ringCarSeekBar.updateLineView(currentIndex, true);
            }

            //更新这个点的状态
            currentPosition = currentItemClick;
            if (ringCarDataBean == null || ringCarDataBean.getData() == null || currentPosition >= ringCarDataBean.getData().size() || currentPosition < 0) {
                return;
            }
            // As with the next button, the entered area is announced with
            // RING_CAR_NEXT_POINT_EVENT and value 1.
            RingCarListBigStatusEvent bigStatusEvent = new RingCarListBigStatusEvent(FlagBase.RING_CAR_NEXT_POINT_EVENT, ringCarDataBean.getData().get(currentPosition).getAreaCode(), 1);
            RxBus2.get().post(bigStatusEvent);

            //取到后面的状态值
            RingCarSeekBarBean ringCarSeekBarBean2 = ringCarSeekBarList.get(currentPosition);
            if (ringCarSeekBarBean2.status == RingCarSeekBarBean.SeekBarStatus.WAIT) {
                ringCarSeekBarBean2.status = RingCarSeekBarBean.SeekBarStatus.ING;
                ringCarSeekBar.updateSeekBarItem(currentPosition);
                ringCarSeekBar.updateLineView(currentPosition, true);
            }

            //每个点都要的置顶
            currentItemPosition = 0;
            RingCarEvent ringCarEvent = new RingCarEvent(50024);
            ringCarEvent.setPointPosition(currentPosition);
            ringCarEvent.setItemPosition(currentItemPosition);
            RxBus2.get().post(ringCarEvent);

            //改变顶部ui
            changeTopUi();
            noPartIsChecked = false;
            markStatusIsChecked = false;
            constraintIsChecked = false;
            mainViewPager.setCurrentItem(currentPosition, false);

            topCheckAdapter.onChangeClick(false, false, false);
            refreshTopCheckAdapter(true);

            //通知每个点更新图片
            RingCarEvent ringCarEvent2 = new RingCarEvent(FlagBase.RING_CAR_UP_NEXT_POINT_PHOTO_EVENT);
            RxBus2.get().post(ringCarEvent2);
        }

        // Both branches end here, so the buttons and the banner reflect the new area.
        changeBottomUi(); //改变底部的ui
        changeUploadDialog(); //改变上传框提示
    }

    /**
     * 判断所有方位是否都已开始或完成检测
     */
    private boolean isAllUpdate() {
        // Returns false at the first point with finishedStatus 0 and pointStatus 0. A null or
        // empty list gives true, so the bottom button then shows "提交".
        if (aroundPointInfos != null && aroundPointInfos.size() > 0) {
            for (int i = 0; i < aroundPointInfos.size(); i++) {
                Integer finishedStatus = aroundPointInfos.get(i).getFinishedStatus();
                Integer pointStatus = aroundPointInfos.get(i).getPointStatus();
                if (finishedStatus == 0 && pointStatus == 0) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * 根据现在的ui改变
     */
    private void changeTopUi() {
        // Collapses the grid and restores the plain "展开" label whatever the filters; the callers
        // clear the filters next.
        if (topCheckRecycle.getVisibility() == View.VISIBLE) {
            topCheckRecycle.setVisibility(View.GONE); //隐藏top部分
        }
        top_show_all_icon.setImageResource(R.mipmap.ring_top_arrow_down); //top按钮改变
        top_show_all_text.setText("展开"); //top
        top_show_all_text.setTextColor(Color.parseColor("#5E5E66"));
    }

    /**
     * 根据实现改变底部ui
     */
    private void changeBottomUi() {
        if (bottomLayout.getVisibility() == View.GONE) {
            bottomLayout.setVisibility(View.VISIBLE);
        }

        // When every point has started or finished, only the submit button is shown. Otherwise the
        // pager index decides: index 0 shows only "下一方位", the last index shows both buttons with
        // "提交", and any other index shows both with "下一方位". With a single area, index 0 is checked
        // first, so the label is "下一方位".
        if (isAllUpdate()) {
            upperSubmit.setVisibility(View.GONE);
            nextSubmit.setVisibility(View.VISIBLE);
            nextSubmitText.setText("提交");
        } else {
            if (mainViewPager.getCurrentItem() == 0) {
                upperSubmit.setVisibility(View.GONE);
                nextSubmit.setVisibility(View.VISIBLE);
                nextSubmitText.setText("下一方位");
            } else if (mainViewPager.getCurrentItem() == mData.size() - 1) {
                upperSubmit.setVisibility(View.VISIBLE);
                nextSubmit.setVisibility(View.VISIBLE);
                nextSubmitText.setText("提交");
            } else {
                upperSubmit.setVisibility(View.VISIBLE);
                nextSubmit.setVisibility(View.VISIBLE);
                nextSubmitText.setText("下一方位");
            }
        }
        setSubmitUi();
    }

    /**
     * 按钮状态控制
     */
    private void setSubmitUi() {

        // Counts blocking items among the current area's visible items only. An item with isMust 0
        // counts unless its status is 2, 3, 4 or 8; any other item counts only when its status is
        // 5. Example: (isMust 0, status 3) and (isMust 1, status 1) give 0, so the button is
        // enabled; adding (isMust 1, status 5) disables it.
        if (ringCarDataBean != null && ringCarDataBean.getData() != null && currentPosition < ringCarDataBean.getData().size() && currentPosition >= 0) {
            List<RingCarDataBean.DataBean.ItemListBean> itemListBeans = ringCarDataBean.getData().get(currentPosition).getShowItemList();
            //统计未完成的检测项
            int numbers = 0;

            for (int i = 0; i < itemListBeans.size(); i++) {
                int status = itemListBeans.get(i).getStatus();
                if (itemListBeans.get(i).getIsMust() == 0) {
                    if (status != 2 && status != 3 && status != 4 && status != 8) {
                        numbers++;
                    }
                } else {
                    if (status == 5) {
                        numbers++;
                    }
                }
            }

            if (numbers > 0) {
                //按钮变黑
                nextSubmit.setBackgroundResource(R.drawable.ring_car_list_next_button_background_dark);
                nextSubmit.setEnabled(false);
                nextSubmit.setFocusable(false);
            } else {
                nextSubmit.setBackgroundResource(R.drawable.ring_car_list_next_button_background_light);
                nextSubmit.setEnabled(true);
                nextSubmit.setFocusable(true);
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Logs only on the key-down of the back key, so one press is logged once; the event is
        // still passed on, so normal back handling runs.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (KeyEvent.KEYCODE_BACK == event.getKeyCode())) {
            //点击返回键的处理
            int currentItem = mainViewPager.getCurrentItem();

            String pointCodeTag = "";
            if (aroundPointInfos != null && aroundPointInfos.size() > 0 && currentItem < aroundPointInfos.size()) {
                pointCodeTag = aroundPointInfos.get(currentItem).getPointCode();
            }
            HashMap<String, String> hashMap = new HashMap<>();
            //埋点记录进来的点信息
            hashMap.put("back", "phone_back");
            hashMap.put("position", pointCodeTag);
            hashMap.put("reportCode", reportCode);
            hashMap.put("appCode", CypAppUtils.getAppCode());
            SocialdDetectionPoints.uploadLogWithTypeId(RingCarDetectionActivity.this, "CHECK_SECOND_ROUND_BACK", hashMap);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.activity_ring_car_detection;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the seek bar's text in step with the page being shown.
        ringCarSeekBar.updateTextView(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Subscribe
    public void onRingCarEvent(RingCarEvent ringCarEvent) {
        // Dispatches by event id: RING_CAR_REFRESH_BUTTON re-evaluates the next button, and
        // RING_CAR_CLOSE_SAVE_DRAFT_POT_EVENT closes the draft tip.
        if (ringCarEvent != null && ringCarEvent.getId() != null && ringCarEvent.getId().equals(FlagBase.RING_CAR_REFRESH_BUTTON)) {
            setSubmitUi();
        } else if (ringCarEvent != null && ringCarEvent.getId() != null && ringCarEvent.getId().equals(FlagBase.RING_CAR_CLOSE_SAVE_DRAFT_POT_EVENT)) {
            if ((popupWindow != null) && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        } else if (ringCarEvent != null && ringCarEvent.getId() != null && ringCarEvent.getId().equals(50022)) {
            final int posPosition = ringCarEvent.getPointPosition();
            final int itemPosition = ringCarEvent.getItemPosition();
            String reportCode = ringCarEvent.getReportCode();

            // A 50022 event is ignored unless both report codes are present and equal, so events
            // for another report do not trigger a reload.
            if (TextUtils.isEmpty(reportCode) || TextUtils.isEmpty(this.reportCode)) {
                return;
            }
            if (reportCode.equals(this.reportCode)) {
                justGetData(posPosition, itemPosition);
            }
        } else if (ringCarEvent != null && ringCarEvent.getId() != null && ringCarEvent.getId().equals(50023)) {
            final int posPosition = ringCarEvent.getPointPosition();
            final int itemPosition = ringCarEvent.getItemPosition();
            // A 50023 event, which justGetData posts after merging, is re-posted as 50024 with the
            // same area and item positions.
            ringCarEvent = new RingCarEvent(50024);
            ringCarEvent.setPointPosition(posPosition);
            ringCarEvent.setItemPosition(itemPosition);
            RxBus2.get().post(ringCarEvent);
        } else if (ringCarEvent != null && ringCarEvent.getId() != null && ringCarEvent.getId().equals(50028)) {
            // A 50028 event matters only for the current area. It syncs the grid's selection to
            // the main adapter's current code and sets currentItemPosition to that code's listData
            // index, where the last match wins.
            final int posPosition = ringCarEvent.getPointPosition();
            if (mainAdapter != null) {
                String currentCode = mainAdapter.getCurrentCode(mainViewPager.getCurrentItem());
                if (currentPosition == posPosition) {
                    if (topCheckAdapter != null) {
                        topCheckAdapter.setItemCheckItemCode(mainAdapter.getCurrentCode(mainViewPager.getCurrentItem()));
                        refreshTopCheckAdapter(true);
                    }
                    for (int i = 0; i < listData.size(); i++) {
                        if (currentCode.equals(listData.get(i).getCheckItemCode())) {
                            currentItemPosition = i;
                        }
                    }
                }
            }
        }
    }

    @Subscribe
    public void onRingCarListBigStatusEvent(RingCarListBigStatusEvent ringCarListBigStatusEvent) {
        // A finished event finds the point in aroundPointInfos by point code and shows UPLOADING,
        // FAIL or SUCCESS on the matching seek bar entry; any other status leaves the entry as it
        // is.
        if (ringCarListBigStatusEvent != null && ringCarListBigStatusEvent.getId() != null && ringCarListBigStatusEvent.getId() == FlagBase.RING_CAR_POINT_FINISHED_EVENT) {


            String pointCode = ringCarListBigStatusEvent.getPointCode();
            UploadStatus uploadStatus = ringCarListBigStatusEvent.getUploadStatus();

            if (aroundPointInfos != null && aroundPointInfos.size() > 0) {
                // Requires at least seven areas, which is when setSeekBar builds all seven
                // entries, so ringCarSeekBarList.get(i) is in range for indexes below seven.
                if (ringCarDataBean == null || ringCarDataBean.getData() == null || ringCarDataBean.getData().size() < 7) {
                    return;
                }

                for (int i = 0; i < aroundPointInfos.size(); i++) {

                    if (pointCode.equals(aroundPointInfos.get(i).getPointCode())) {
                        RingCarSeekBarBean ringCarSeekBarBean = ringCarSeekBarList.get(i);
                        if (uploadStatus == UploadStatus.UPLOADING) {
                            ringCarSeekBarBean.tips = "";
                            ringCarSeekBarBean.status = RingCarSeekBarBean.SeekBarStatus.LOADING;
                        } else if (uploadStatus == UploadStatus.FAIL) {
                            ringCarSeekBarBean.tips = "上传失败";
                            ringCarSeekBarBean.status = RingCarSeekBarBean.SeekBarStatus.FAIL;
                        } else if (uploadStatus == UploadStatus.SUCCESS) {
                            ringCarSeekBarBean.tips = "";
                            ringCarSeekBarBean.status = RingCarSeekBarBean.SeekBarStatus.SUCCESS;
                        }
                        ringCarSeekBar.updateSeekBarItem(i);
                    }
                }
            }

        } else if (ringCarListBigStatusEvent != null && ringCarListBigStatusEvent.getId() != null && ringCarListBigStatusEvent.getId() == FlagBase.RING_CAR_POINT_FINISHED_EDIT_EVENT) {
            //点编辑的时候恢复到正在编辑中
            if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4"))) {
                int pointPosition = ringCarListBigStatusEvent.getPointPosition();
                if (aroundPointInfos != null) {
                    if (ringCarDataBean == null || ringCarDataBean.getData() == null || ringCarDataBean.getData().size() < 7) {
                        return;
                    }
                    aroundPointInfos.get(pointPosition).setFinishedStatus(0);
                    if (mData != null && mData.size() >= 1 && pointPosition >= 0 && pointPosition < mData.size()) {
                        String areaCode = mData.get(pointPosition).getAreaCode();
                        if (RingCarUploadUtils.getInstance().getUploadDataList() != null) {
                            RingCarPointUploadStatus pointUploadStatus = RingCarUploadUtils.getInstance().getUploadDataList().get(areaCode);
                            if (pointUploadStatus != null) {
                                String reportCode = pointUploadStatus.getReportCode();
                                String pointCode = pointUploadStatus.getPointCode();

                                // Only this report's record for this exact area is reset. A FAIL
                                // record is kept so the failure banner can still offer a retry;
                                // other records become EMPTY and the entry goes back to ING.
                                if (this.reportCode.equals(reportCode) && pointCode.equals(areaCode)) {

                                    if (pointUploadStatus.getBigStatus() != UploadStatus.FAIL) {
                                        pointUploadStatus.setBigStatus(UploadStatus.EMPTY);
                                        RingCarSeekBarBean ringCarSeekBarBean = ringCarSeekBarList.get(pointPosition);
                                        ringCarSeekBarBean.tips = "";
                                        ringCarSeekBarBean.status = RingCarSeekBarBean.SeekBarStatus.ING;
                                        ringCarSeekBar.updateSeekBarItem(pointPosition);
                                    }

                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 我是图库的回调
     */
    @Subscribe
    public void onRxBus(RxBusLicenceEvent event) {
        // Acts only on id 31041. It combines the codes stored at the gallery tap with the chosen
        // vehicle model and opens the reference gallery route with them.
        if (event != null && event.getId() != null && event.getId() == 31041) {
            //点击按钮才响应
            String brandId = event.getModelBean().getBrandId();
            String brandName = event.getModelBean().getBrandName();
            String seriesCode = event.getModelBean().getNewSeriesId();
            String seriesName = event.getModelBean().getNewSeriesName();
            String modelCode = event.getModelBean().getCarModelId();
            String modelName = event.getModelBean().getModelName();

            Bundle bundle = new Bundle();
            bundle.putString("areaCode", galleryAreaCode);
            bundle.putString("checkItemCode", galleryLeftCheckItemCode);
            bundle.putString("reportCode", reportCode);
            bundle.putString("brandCode", brandId);
            bundle.putString("seriesCode", seriesCode);
            bundle.putString("modelCode", modelCode);
            bundle.putString("brandName", brandName);
            bundle.putString("seriesName", seriesName);
            bundle.putString("modelName", modelName);
            IntentUtil.aRouterIntent(this, "/cloudcheck/reference_gallery", bundle);
        }
    }

    @Override
    protected void onDestroy() {
        // Saves the draft in the same modes as the save button. The save runs later on a
        // background thread, after the activity is gone.
        if (vType.equals("1") || vType.equals("4") || vType.equals("5")) {
            saveRingCarDraft(ringCarDataBean);
        }
        GlideUtils.getInstance().clearCache(this);
        noPartIsChecked = false;
        markStatusIsChecked = false;
        constraintIsChecked = false;
        // Clears the adapter's checkbox state as well as the local flags.
        if (topCheckAdapter != null) {
            topCheckAdapter.onChangeClick(false, false, false);
        }
        super.onDestroy();
    }

    /**
     * 主动保存草稿箱
     */
    private void saveRingCarDraft(RingCarDataBean data) {
        // A null bean is skipped, so a screen whose load failed does not overwrite the stored
        // draft. The key is the draft constant followed by the report code.
        if (data == null) {
            return;
        }
        ThreadUtils.runOnSubThread(new Runnable() {
            @Override
            public void run() {
                // Serialisation happens when the runnable runs, not at call time, so any change
                // made before then is included.
                String dataBean = new Gson().toJson(data);
                MMKVUtils.encode(Constants.RING_CAR_CHECK_DRAFT_KEY + reportCode, dataBean);
            }
        });
    }

    /**
     * 获取草稿箱数据
     */
    private String getRingCarDraft() {
        // Returns an empty string when no draft is stored, which goDetData treats as no draft.
        return MMKVUtils.decodeString(Constants.RING_CAR_CHECK_DRAFT_KEY + reportCode, "");
    }

    @Override
    public void onChangeClick(boolean noPartIsChecked, boolean markStatusIsChecked, boolean constraintIsChecked) {
        // Stores the new filter state, logs it and rebuilds the grid with the selection reset to
        // the first remaining item, then passes the same flags on to the main adapter.
        this.noPartIsChecked = noPartIsChecked;
        this.markStatusIsChecked = markStatusIsChecked;
        this.constraintIsChecked = constraintIsChecked;
        String pointCodeTag = "";
        if (aroundPointInfos != null && aroundPointInfos.size() > 0 && mainViewPager.getCurrentItem() < aroundPointInfos.size()) {
            pointCodeTag = aroundPointInfos.get(mainViewPager.getCurrentItem()).getPointCode();
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("where", "checkbox_click");
        hashMap.put("position", pointCodeTag);
        hashMap.put("reportCode", reportCode);
        hashMap.put("appCode", CypAppUtils.getAppCode());
        hashMap.put("filter", "无此部件" + noPartIsChecked + ",留痕" + markStatusIsChecked + ",受限不可检" + constraintIsChecked);
        SocialdDetectionPoints.uploadLogWithTypeId(RingCarDetectionActivity.this, "CHECK_SECOND_ROUND_FILTER", hashMap);
        refreshTopCheckAdapter(true);
        if (mainAdapter != null) {
            mainAdapter.onChangeClick(noPartIsChecked, markStatusIsChecked, constraintIsChecked);
        }
    }
}
