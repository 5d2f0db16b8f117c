/*
 * Shows reference photos for one inspection item of a car report on a full-screen page. The page
 * has a left list of areas and items, a right pane with normal and defect photo tabs filtered by
 * defect values, and a swipeable big-photo pager. goGetAllData's callback runs
 * initFindAreaItemPosition, addAllCheck, setRightDataList, setData and showNormalPhotoTab in that
 * order. Picking another item runs getPartData, which patches the cached allDataBean and repeats
 * that sequence. The list fields are cleared and refilled in place, so adapters built once keep
 * showing them. A bus event with a new car model swaps the model codes and reloads all data.
 */
package com.velvimex.socialdetection.checks.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.R2;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.checks.adapter.GalleryBigPhotoDefectAdapter;
import com.velvimex.socialdetection.checks.adapter.GalleryBigPhotoPagerAdapter;
import com.velvimex.socialdetection.checks.adapter.GalleryDefectFilterDialogAdapter;
import com.velvimex.socialdetection.checks.adapter.GalleryRightDefectAdapter;
import com.velvimex.socialdetection.checks.adapter.GalleryRightGridPhotoAdapter;
import com.velvimex.socialdetection.checks.adapter.ReferenceGalleryLeftAdapter;
import com.velvimex.socialdetection.checks.bean.CheckItemSampleBean;
import com.velvimex.socialdetection.checks.bean.ReferenceGalleryAllDataBean;
import com.velvimex.socialdetection.checks.bean.ReferenceGalleryPartDataBean;
import com.velvimex.socialdetection.checks.bean.RxBusLicenceEvent;
import com.velvimex.socialdetection.checks.model.ReferenceGalleryModel;
import com.velvimex.socialdetection.checks.view.HackyViewPager;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * 功能：二手车检测项图库功能
 */
@NBSInstrumented
public class ReferenceGalleryActivity extends BaseActivity {

    @BindView(R2.id.top_right_close)
    ImageView top_right_close;//右上角关闭按钮
    @BindView(R2.id.car_model_text)
    TextView car_model_text;//车系展示
    @BindView(R2.id.no_photo_layout)
    LinearLayout no_photo_layout;//无图片显示
    @BindView(R2.id.big_photo_layout)
    RelativeLayout big_photo_layout;//大图显示
    @BindView(R2.id.big_photo_back)
    TextView big_photo_back;//返回按钮
    @BindView(R2.id.big_photo_defect_recyclerView)
    RecyclerView big_photo_defect_recyclerView;//大图缺陷值显示
    @BindView(R2.id.big_photo_name)
    TextView big_photo_name;//图片名称
    @BindView(R2.id.big_photo_number)
    TextView big_photo_number;//图片序号/总数
    @BindView(R2.id.big_photo_data)
    TextView big_photo_data;//图片存储时间
    @BindView(R2.id.big_photo_viewPager)
    HackyViewPager big_photo_viewPager;//viewPager
    @BindView(R2.id.left_recyclerView)
    RecyclerView left_recyclerView;//检测项列表
    @BindView(R2.id.right_layout)
    LinearLayout right_layout;//右侧布局
    @BindView(R2.id.normal_tab_text)
    TextView normal_tab_text;//正常标签文字显示
    @BindView(R2.id.normal_tab_line)
    View normal_tab_line;//正常标签底部线
    @BindView(R2.id.defect_tab_text)
    TextView defect_tab_text;//缺陷标签文字显示
    @BindView(R2.id.defect_tab_line)
    View defect_tab_line;//缺陷照底部的线
    @BindView(R2.id.normal_tab_layout)
    LinearLayout normal_tab_layout;//正常照TAB
    @BindView(R2.id.defect_tab_layout)
    LinearLayout defect_tab_layout;//缺陷照TAB
    @BindView(R2.id.normal_photo_recyclerView)
    RecyclerView normal_photo_recyclerView;//正常照显示
    @BindView(R2.id.defect_photo_recyclerView)
    RecyclerView defect_photo_recyclerView;//缺陷照显示
    @BindView(R2.id.right_middle_defect_layout)
    RelativeLayout right_middle_defect_layout;//右侧缺陷布局
    @BindView(R2.id.right_middle_defect_recyclerView)
    RecyclerView right_middle_defect_recyclerView;//右侧缺陷值列表
    @BindView(R2.id.right_middle_defect_filter)
    LinearLayout right_middle_defect_filter;//右侧筛选按钮
    @BindView(R2.id.defect_filter_layout)
    RelativeLayout defect_filter_layout;//缺陷值筛选点击筛选弹出来的视图
    @BindView(R2.id.defect_filter_dialog_close)
    ImageView defect_filter_dialog_close;//关闭图片
    @BindView(R2.id.defect_filter_reset)
    TextView defect_filter_reset;//重置
    @BindView(R2.id.defect_filter_submit)
    TextView defect_filter_submit;//提交
    @BindView(R2.id.defect_filter_list)
    RecyclerView defect_filter_list;//筛选缺陷值列表
    /**
     * Title of the big-photo view. initFindAreaItemPosition sets it to the matched check item's
     * name, and it stays empty until some item matches.
     */
    private String itemName = "";

    private String reportCode;//报告号
    /**
     * The left-list click overwrites this before getPartData runs. initFindAreaItemPosition
     * compares it with every item's code to set areaPosition and itemPosition.
     */
    private String checkItemCode;//检测项code
    private String areaCode;//区域code
    /**
     * These codes come from the intent and onRxBus replaces them. Series and model codes go into
     * both request maps; the brand code only goes to the model picker.
     */
    private String brandCode;
    private String seriesCode;
    private String modelCode;
    /**
     * setRightDataList resets this to empty and then copies the current item's remark. When it is
     * non-empty, setData shows it as a header above the normal photo grid.
     */
    private String remark;//图库描述信息内容
    private ReferenceGalleryLeftAdapter leftAdapter;//左侧列表适配器
    private GalleryRightDefectAdapter rightDefectAdapter;//右侧缺陷值适配器
    /**
     * Holds the same bean objects as the cached allDataBean, because addAll copies references.
     * Toggling a check flag here therefore also changes the cached data. The horizontal strip
     * adapter and the filter dialog adapter both show this one list.
     */
    private List<CheckItemSampleBean.CheckItemSampleDefectValueBean> rightDefectList = new ArrayList<CheckItemSampleBean.CheckItemSampleDefectValueBean>();//右侧缺陷列表
    /**
     * goFilterDefect rebuilds this from those beans in rightDefectList whose check flag is set.
     * The order follows rightDefectList.
     */
    private List<CheckItemSampleBean.CheckItemSampleDefectValueBean> checkedDefectList = new ArrayList<CheckItemSampleBean.CheckItemSampleDefectValueBean>();//筛选后的缺陷值列表
    /**
     * Holds new bean copies, not references, so later toggles on rightDefectList cannot change
     * this snapshot.
     */
    private List<CheckItemSampleBean.CheckItemSampleDefectValueBean> oldRightDefectList = new ArrayList<CheckItemSampleBean.CheckItemSampleDefectValueBean>();//打开筛选时的选中项，关闭筛选时用于恢复
    private List<CheckItemSampleBean.CheckItemSamplePhotoBean> normalPhotoList = new ArrayList<CheckItemSampleBean.CheckItemSamplePhotoBean>();//正常照列表
    private GalleryRightGridPhotoAdapter normalPhotoAdapter;//正常照适配器
    private List<CheckItemSampleBean.CheckItemSamplePhotoBean> defectPhotoList = new ArrayList<CheckItemSampleBean.CheckItemSamplePhotoBean>();//缺陷照列表
    /**
     * Stays empty when "All" is selected or when nothing matches. In that case initViewPager falls
     * back to the full defectPhotoList.
     */
    private List<CheckItemSampleBean.CheckItemSamplePhotoBean> filterDefectPhotoList = new ArrayList<CheckItemSampleBean.CheckItemSamplePhotoBean>();//筛选缺陷值后的缺陷照
    /**
     * Keeps a photo from entering filterDefectPhotoList twice when its name matches several
     * selected values. Duplicates are judged by the photo bean's equals and hashCode.
     */
    private HashSet<CheckItemSampleBean.CheckItemSamplePhotoBean> addPhotoSet = new HashSet<CheckItemSampleBean.CheckItemSamplePhotoBean>();

    /**
     * Normal photos always come first, so a pager index below normalPhotoList.size() is a normal
     * photo. The back button relies on this to pick the tab to return to.
     */
    private List<CheckItemSampleBean.CheckItemSamplePhotoBean> allPhotoList = new ArrayList<CheckItemSampleBean.CheckItemSamplePhotoBean>();//大图浏览的列表，需要将正常照和缺陷照合并

    private GalleryRightGridPhotoAdapter defectPhotoAdapter;//缺陷照适配器
    private GalleryDefectFilterDialogAdapter filterDialogAdapter;//缺陷值筛选列表适配器
    /**
     * Precondition: a full load must set this before getPartData, setData, addAllCheck,
     * initFindAreaItemPosition or setRightDataList run, because each of them dereferences it.
     */
    private ReferenceGalleryAllDataBean allDataBean;//检测项图库全部数据
    /**
     * Each photo click and page change clears this photo's check flag before flagging the new one.
     * That way initViewPager can find the opening position by scanning for the flag.
     */
    private CheckItemSampleBean.CheckItemSamplePhotoBean currentCheckItem;//当前查看的图片
    private GalleryBigPhotoPagerAdapter photoPagerAdapter;//查看大图适配器
    private GalleryBigPhotoDefectAdapter bigPhotoDefectAdapter;//查看大图缺陷值适配器

    private String brandName;//品牌
    private String seriesName;//车系
    private String modelName;//车型

    //区域position、检测项position
    private int areaPosition, itemPosition;


    /**
     * 功能：全屏显示
     *
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The instrumentation begin/end calls wrap the whole creation, like the begin/end pairs in
        // the other lifecycle overrides at the end of the class.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        // The window flag is set before super.onCreate runs. After the superclass call, the
        // activity registers on the bus so onRxBus receives car-model events; onDestroy
        // unregisters it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏
        super.onCreate(savedInstanceState);
        //注册
        RxBus2.get().register(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }


    /**
     * 功能：设置不显示头部toolbar
     *
     */
    @Override
    protected void init() {
        // Reads every code and name from the intent, shows the model name, starts the full load
        // and then wires the button listeners.
        setToolBarVisible(false);//隐藏头部toolBar
        reportCode = getIntent().getStringExtra("reportCode");//报告号
        areaCode = getIntent().getStringExtra("areaCode");//区域code
        checkItemCode = getIntent().getStringExtra("checkItemCode");//检测项code
        brandCode = getIntent().getStringExtra("brandCode");//品牌code
        seriesCode = getIntent().getStringExtra("seriesCode");//车系code
        modelCode = getIntent().getStringExtra("modelCode");//车型code
        brandName = getIntent().getStringExtra("brandName");//品牌
        seriesName = getIntent().getStringExtra("seriesName");//车系
        modelName = getIntent().getStringExtra("modelName");//车型
        car_model_text.setText(modelName);
        // Everything that needs server data happens inside the fetch callback. The listeners wired
        // next therefore only call methods that work from the current fields.
        goGetAllData();
        onClick();
    }



    /**
     * 功能：获取检测报告全部图库数据
     */
    private void goGetAllData() {
        if (TextUtils.isEmpty(reportCode)) {
            RingCarBlackToastUtils.show(ReferenceGalleryActivity.this, "报告号不能为空！");
        }
        // Both fetch methods send these same four keys. The brand code is not part of either
        // request.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("reportCode", reportCode);
        paramsMap.put("checkItemCode", checkItemCode);
        paramsMap.put("modelCode", modelCode);
        paramsMap.put("seriesCode", seriesCode);
        // The screen is rebuilt only for a non-empty area list. A null, wrongly typed or empty
        // response changes nothing, and the previous data stays on screen.
        ReferenceGalleryModel.getAllCheckItemSampleData(this, paramsMap, new InterfaceManage.UICallBack() {
            @Override
            public void onResponse(int responseCode, Object object) {
                if (object != null && object instanceof ReferenceGalleryAllDataBean) {
                    allDataBean = (ReferenceGalleryAllDataBean) object;
                    List<ReferenceGalleryAllDataBean.CheckItemSampleAreaBean> data = allDataBean.getData();
                    if (data != null && !data.isEmpty()) {
                        // The order matters. Positions come first because addAllCheck and
                        // setRightDataList read the item at areaPosition/itemPosition.
                        // setRightDataList must then fill the lists before setData binds them.
                        initFindAreaItemPosition();
                        addAllCheck();
                        setRightDataList();//设置右侧数据
                        // The other adapters are kept and only notified, because the lists they
                        // show were refilled in place by setRightDataList.
                        leftAdapter = null;// rebuilt for the reloaded data
                        setData();//设置数据
                        showNormalPhotoTab();//展示正常照Tab
                    }
                }
            }
        });
    }

    /**
     * 功能：获取检测报告图库部分数据
     */
    private void getPartData() {
        if (TextUtils.isEmpty(reportCode)) {
            RingCarBlackToastUtils.show(ReferenceGalleryActivity.this, "报告号不能为空！");
        }
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("reportCode", reportCode);
        paramsMap.put("checkItemCode", checkItemCode);
        paramsMap.put("modelCode", modelCode);
        paramsMap.put("seriesCode", seriesCode);
        // Fetches only the newly picked item. The left-list click already moved areaPosition and
        // itemPosition through initFindAreaItemPosition, so the reply is written into that slot of
        // allDataBean.
        ReferenceGalleryModel.getSampleDataByCheckItemCode(this, paramsMap, new InterfaceManage.UICallBack() {
            @Override
            public void onResponse(int responseCode, Object object) {
                if (object instanceof ReferenceGalleryPartDataBean) {
                    ReferenceGalleryPartDataBean partDataBean = (ReferenceGalleryPartDataBean) object;
                    CheckItemSampleBean data = partDataBean.getData();
                    if (data != null) {
                        //需要给原有的全部数据中添加
                        List<ReferenceGalleryAllDataBean.CheckItemSampleAreaBean> data1 = allDataBean.getData();
                        if (data1 != null && data1.size() > 0 && areaPosition < data1.size()) {
                            //开始寻找要设置的检测项
                            List<CheckItemSampleBean> checkItemList = data1.get(areaPosition).getCheckItemList();
                            if (checkItemList != null && checkItemList.size() > 0 && itemPosition < checkItemList.size()) {
                                // Replacing the defect value list drops any "All" entry added
                                // earlier. addAllCheck below then inserts a fresh, checked one.
                                checkItemList.get(itemPosition).setDefectValueList(data.getDefectValueList());//缺陷值
                                checkItemList.get(itemPosition).setNormalPhotoList(data.getNormalPhotoList());//正常照
                                checkItemList.get(itemPosition).setDefectPhotoList(data.getDefectPhotoList());//缺陷照
                                checkItemList.get(itemPosition).setRemark(data.getRemark());//描述信息内容
                            }
                        }
                    }
                }

                // These steps run even when the reply is missing or of another type. The page
                // still switches to the picked item, using whatever allDataBean already holds for
                // it.
                addAllCheck();
                setRightDataList();//设置右侧数据
                setData();//设置数据
                showNormalPhotoTab();//展示正常照Tab
            }
        });
    }

    /**
     * 功能：请求结果数据设置
     */
    private void setData() {
        // The left adapter is built after each full data load. Other calls only move the highlight
        // and scroll to it.
        if (leftAdapter == null) {
            // Each area receives its check items as expandable children. allList itself holds only
            // the areas.
            List<ReferenceGalleryAllDataBean.CheckItemSampleAreaBean> data = allDataBean.getData();
            List<MultiItemEntity> allList = new ArrayList<MultiItemEntity>();
            for (int j = 0; j < data.size(); j++) {
                ReferenceGalleryAllDataBean.CheckItemSampleAreaBean areaBean = data.get(j);
                List<CheckItemSampleBean> checkItemList = areaBean.getCheckItemList();
                for (int a = 0; a < checkItemList.size(); a++) {
                    areaBean.addSubItem(checkItemList.get(a));
                }
                allList.add(areaBean);
            }

            leftAdapter = new ReferenceGalleryLeftAdapter(allList);
            left_recyclerView.setLayoutManager(new LinearLayoutManager(this));
            left_recyclerView.setAdapter(leftAdapter);
            leftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // A tap on an area toggles it between expanded and collapsed. A tap on a check
                    // item that has a code makes it the current item, re-locates its positions and
                    // starts a partial fetch.
                    int itemType = adapter.getItemViewType(position);
                    //0 为区域，其他为检测项
                    if (itemType == 0) {
                        ReferenceGalleryAllDataBean.CheckItemSampleAreaBean area = (ReferenceGalleryAllDataBean.CheckItemSampleAreaBean) adapter.getItem(position);
                        if (area != null && area.isExpanded()) {
                            leftAdapter.collapse(position);
                        } else {
                            leftAdapter.expand(position);
                        }
                    } else {
                        // Check items without a code are ignored, so checkItemCode and the
                        // positions keep their values.
                        CheckItemSampleBean checkItem = (CheckItemSampleBean) adapter.getItem(position);
                        if (checkItem != null && checkItem.getCheckItemCode() != null) {
                            checkItemCode = checkItem.getCheckItemCode();
                            initFindAreaItemPosition();
                            getPartData();
                        }
                    }
                }
            });
        }
        // Runs on every call, not only when the adapter is built. The adapter is told the current
        // area and item, then the list scrolls to (areaPosition + 1) + itemPosition; for area 2
        // and item 3 that is position 6.
        leftAdapter.setData(areaPosition, itemPosition);
        left_recyclerView.scrollToPosition((areaPosition + 1) + itemPosition);

        //右侧中间缺陷值列表
        if (rightDefectList != null && rightDefectList.size() > 0) {
            // The strip and its filter button appear only when the item has defect values. The
            // adapter is built once over rightDefectList and is only notified on later calls.
            right_middle_defect_recyclerView.setVisibility(View.VISIBLE);
            right_middle_defect_filter.setVisibility(View.VISIBLE);
            if (rightDefectAdapter == null) {
                rightDefectAdapter = new GalleryRightDefectAdapter(R.layout.gallery_right_defect_list_item, rightDefectList);
                LinearLayoutManager manager = new LinearLayoutManager(ReferenceGalleryActivity.this, LinearLayoutManager.HORIZONTAL, false);
                right_middle_defect_recyclerView.setLayoutManager(manager);
                right_middle_defect_recyclerView.setAdapter(rightDefectAdapter);
                rightDefectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Unchecking needs no extra step. Checking makes "All" and specific values
                        // exclusive: checking "All" unchecks every other value, and checking a
                        // specific value unchecks "All". Unlike the dialog, the strip re-filters
                        // at once.
                        CheckItemSampleBean.CheckItemSampleDefectValueBean checkItemSample = (CheckItemSampleBean.CheckItemSampleDefectValueBean) rightDefectAdapter.getItem(position);
                        if (checkItemSample.isCheck()) {
                            checkItemSample.setCheck(false);
                        } else {
                            checkItemSample.setCheck(true);
                            if ("All".equals(checkItemSample.getDefectValueCode())) {
                                //将其他默认选项去掉
                                cancelOtherDefect();
                            } else {
                                //去掉"全部缺陷"默认选项
                                cancelNormalDefect();
                            }
                        }
                        goFilterDefect();//筛选缺陷值
                        // The whole strip is redrawn because the exclusion rule can change flags
                        // other than the tapped one.
                        adapter.notifyDataSetChanged();
                    }
                });
            }
            rightDefectAdapter.notifyDataSetChanged();
        } else {
            right_middle_defect_recyclerView.setVisibility(View.GONE);
            right_middle_defect_filter.setVisibility(View.GONE);
        }

        //正常照列表
        if (normalPhotoList != null && normalPhotoList.size() > 0 && normalPhotoAdapter == null) {
            normalPhotoAdapter = new GalleryRightGridPhotoAdapter(R.layout.gallery_right_photo_list_item, normalPhotoList);
            GridLayoutManager normalPhotoManager = new GridLayoutManager(ReferenceGalleryActivity.this, 4, RecyclerView.VERTICAL, false);
            normal_photo_recyclerView.setLayoutManager(normalPhotoManager);
            normal_photo_recyclerView.setAdapter(normalPhotoAdapter);

            /*
             * 功能：点击正常照片切换到大图并展示上一页点击的具体位置
             */
            normalPhotoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The right pane is hidden and the big-photo layout shown. initViewPager then
                    // scans for the tapped photo's flag to open at that page.
                    if (currentCheckItem != null) {
                        currentCheckItem.setCheck(false);
                    }
                    CheckItemSampleBean.CheckItemSamplePhotoBean photoItem = (CheckItemSampleBean.CheckItemSamplePhotoBean) normalPhotoAdapter.getItem(position);
                    photoItem.setCheck(true);
                    currentCheckItem = photoItem;
                    right_layout.setVisibility(View.GONE);
                    big_photo_layout.setVisibility(View.VISIBLE);
                    initViewPager();
                }
            });
        }
        if (normalPhotoAdapter != null) {
            // The header is removed and re-added on every call, so switching items never stacks
            // headers. An empty remark leaves the grid without a header.
            normalPhotoAdapter.removeAllHeaderView();
            if (!TextUtils.isEmpty(remark)) {
                View view = LayoutInflater.from(this).inflate(R.layout.activity_reference_gallery_head, null);
                TextView normal_photo_head_tv = view.findViewById(R.id.normal_photo_head_tv);
                normal_photo_head_tv.setText(remark);
                normalPhotoAdapter.addHeaderView(view);
            }
        }
        if (normalPhotoAdapter != null) {
            normalPhotoAdapter.notifyDataSetChanged();
        }

        //缺陷照列表
        if (defectPhotoList != null && defectPhotoList.size() > 0 && defectPhotoAdapter == null) {
            defectPhotoAdapter = new GalleryRightGridPhotoAdapter(R.layout.gallery_right_photo_list_item, defectPhotoList);
            GridLayoutManager defectPhotoManager = new GridLayoutManager(ReferenceGalleryActivity.this, 4, RecyclerView.VERTICAL, false);
            defect_photo_recyclerView.setLayoutManager(defectPhotoManager);
            defect_photo_recyclerView.setAdapter(defectPhotoAdapter);

            /*
             * 功能：点击缺陷照片切换到大图并展示上一页点击的具体位置
             */
            defectPhotoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (currentCheckItem != null) {
                        currentCheckItem.setCheck(false);
                    }
                    CheckItemSampleBean.CheckItemSamplePhotoBean photoItem = (CheckItemSampleBean.CheckItemSamplePhotoBean) defectPhotoAdapter.getItem(position);
                    photoItem.setCheck(true);
                    currentCheckItem = photoItem;
                    right_layout.setVisibility(View.GONE);
                    big_photo_layout.setVisibility(View.VISIBLE);
                    initViewPager();
                }
            });
        }
        if (defectPhotoAdapter != null) {
            defectPhotoAdapter.notifyDataSetChanged();
        }

        // Every setData call ends by re-applying the defect filter. This also decides which list
        // the defect grid shows.
        goFilterDefect();//筛选缺陷值
    }

    /**
     * 功能：展示正常照Tab position==0
     */
    private void showNormalPhotoTab() {
        // Also closes the big-photo view, so every data load ends on the right pane with the
        // normal tab active. The defect strip and defect grid are hidden whatever the data holds.
        big_photo_layout.setVisibility(View.GONE);
        right_layout.setVisibility(View.VISIBLE);
        normal_tab_text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        normal_tab_line.setVisibility(View.VISIBLE);
        defect_tab_text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        defect_tab_line.setVisibility(View.INVISIBLE);
        right_middle_defect_layout.setVisibility(View.GONE);
        defect_photo_recyclerView.setVisibility(View.GONE);

        //正常照展示
        if (normalPhotoList != null && normalPhotoList.size() > 0) {
            normal_photo_recyclerView.setVisibility(View.VISIBLE);
            no_photo_layout.setVisibility(View.GONE);
        } else {
            normal_photo_recyclerView.setVisibility(View.GONE);
            no_photo_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 功能：展示缺陷照Tab position==1
     */
    private void showDefectPhotoTab() {
        // Leaves big_photo_layout and right_layout alone; the back button sets those first. The
        // defect strip and grid show when the item has defect photos, otherwise the empty-state
        // layout shows.
        normal_tab_text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        normal_tab_line.setVisibility(View.INVISIBLE);
        defect_tab_text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        defect_tab_line.setVisibility(View.VISIBLE);
        normal_photo_recyclerView.setVisibility(View.GONE);
        //缺陷照展示
        if (defectPhotoList != null && defectPhotoList.size() > 0) {
            right_middle_defect_layout.setVisibility(View.VISIBLE);
            defect_photo_recyclerView.setVisibility(View.VISIBLE);
            no_photo_layout.setVisibility(View.GONE);
        } else {
            right_middle_defect_layout.setVisibility(View.GONE);
            defect_photo_recyclerView.setVisibility(View.GONE);
            no_photo_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 功能：初始化viewPager view
     */
    private void initViewPager() {
        try {
            // The page list is rebuilt on every opening: normal photos first, then the filtered
            // defect photos, or all defect photos when the filtered list is empty. For example, 5
            // normal and 3 defect photos give 8 pages, with defect photos at indices 5 to 7.
            allPhotoList.clear();
            allPhotoList.addAll(normalPhotoList);
            if (filterDefectPhotoList.size() > 0) {
                allPhotoList.addAll(filterDefectPhotoList);
            } else {
                allPhotoList.addAll(defectPhotoList);
            }
            // Returns without touching the pager when there are no photos or no tapped photo is
            // recorded.
            if (allPhotoList == null || allPhotoList.size() == 0 || currentCheckItem == null) {
                return;
            }
            //从当前在页面中查看图片的位置显示到大图位置
            int currentPosition = 0;
            // The first flagged photo decides the start page. If no photo is flagged, the pager
            // opens at index 0.
            for (int i = 0; i < allPhotoList.size(); i++) {
                if (allPhotoList.get(i).isCheck()) {
                    currentPosition = i;
                    break;
                }
            }
            // The name, counter, date and defect tags are filled for the start page before the
            // adapter is attached or notified.
            setVpSwitch(currentPosition);
            // The pager adapter and page listener are attached only once. Later openings only
            // notify, because the adapter was given allPhotoList, which was refilled above.
            if (photoPagerAdapter == null) {
                photoPagerAdapter = new GalleryBigPhotoPagerAdapter(ReferenceGalleryActivity.this, allPhotoList);
                big_photo_viewPager.setAdapter(photoPagerAdapter);
                big_photo_viewPager.addOnPageChangeListener(onPageChangeListener);
            }
            photoPagerAdapter.notifyDataSetChanged();
            // Passing false jumps straight to the page without a scroll animation.
            big_photo_viewPager.setCurrentItem(currentPosition, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 功能：页面滑动回调
     */
    public ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Positions outside allPhotoList are ignored. Otherwise the check flag moves to the
            // swiped-to photo, so the back button and the grids follow the last page viewed.
            if (allPhotoList == null || allPhotoList.size() == 0 || allPhotoList.size() <= position) {
                return;
            }
            Log.e("==图库==onPageSelected", "==position====" + position);
            if (currentCheckItem != null) {
                currentCheckItem.setCheck(false);
            }
            currentCheckItem = allPhotoList.get(position);
            currentCheckItem.setCheck(true);
            setVpSwitch(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };


    /**
     * 功能：页面滑动回调时候的数据展示变化
     */
    private void setVpSwitch(int position) {
        // The name is the check item title, the same on every page. The counter shows the type
        // label from setRightDataList, the 1-based index and the total: position 0 of 8 pages
        // shows the normal label followed by "1/8".
        big_photo_name.setText(itemName);
        big_photo_number.setText(allPhotoList.get(position).getPhotoType() + " " + (position + 1) + "/" + allPhotoList.size());
        big_photo_data.setText("上传时间：" + allPhotoList.get(position).getPhotoDate());
        if (allPhotoList != null && allPhotoList.size() > 0 && position < allPhotoList.size()) {
            // A new tag adapter and flex layout manager, with wrapping rows, are built for each
            // page that has defect values. Pages without defect values hide the tag area.
            if (allPhotoList.get(position).getDefectValueList() != null && allPhotoList.get(position).getDefectValueList().size() > 0) {
                big_photo_defect_recyclerView.setVisibility(View.VISIBLE);
                List<CheckItemSampleBean.CheckItemSampleDefectValueBean> checkedDefectValueList = allPhotoList.get(position).getDefectValueList();
                bigPhotoDefectAdapter = new GalleryBigPhotoDefectAdapter(R.layout.gallery_big_photo_defect_list_item, checkedDefectValueList);
                FlexboxLayoutManager scanRecordflexboxLayoutManager = new FlexboxLayoutManager(ReferenceGalleryActivity.this);
                scanRecordflexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
                scanRecordflexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
                scanRecordflexboxLayoutManager.setAlignItems(AlignItems.CENTER);
                scanRecordflexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
                big_photo_defect_recyclerView.setLayoutManager(scanRecordflexboxLayoutManager);
                big_photo_defect_recyclerView.setAdapter(bigPhotoDefectAdapter);
                bigPhotoDefectAdapter.setNewData(checkedDefectValueList);
            } else {
                big_photo_defect_recyclerView.setVisibility(View.GONE);
            }
        } else {
            big_photo_defect_recyclerView.setVisibility(View.GONE);
        }
    }


    /**
     * 功能：展示缺陷值筛选列表
     */
    private void showDefectFilterDialog() {
        // The dialog adapter is built again on each opening, over the same rightDefectList beans.
        // Toggles in the dialog therefore change the strip's selection directly, and the snapshot
        // taken below is what the close button restores.
        defect_filter_layout.setVisibility(View.VISIBLE);
        try {
            if (rightDefectList != null && rightDefectList.size() > 0) {
                filterDialogAdapter = new GalleryDefectFilterDialogAdapter(R.layout.gallery_defect_filter_list_item, rightDefectList);
                FlexboxLayoutManager scanRecordflexboxLayoutManager = new FlexboxLayoutManager(ReferenceGalleryActivity.this);
                scanRecordflexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
                scanRecordflexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
                scanRecordflexboxLayoutManager.setAlignItems(AlignItems.CENTER);
                scanRecordflexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
                defect_filter_list.setLayoutManager(scanRecordflexboxLayoutManager);
                defect_filter_list.setAdapter(filterDialogAdapter);

                //点击的时候当前筛选状态
                oldRightDefectList.clear();
                for (int k = 0; k < rightDefectList.size(); k++) {
                    CheckItemSampleBean.CheckItemSampleDefectValueBean checkedValue = new CheckItemSampleBean.CheckItemSampleDefectValueBean();
                    if (rightDefectList.get(k).isCheck()) {
                        checkedValue.setCheck(rightDefectList.get(k).isCheck());
                        checkedValue.setDefectLevelCode(rightDefectList.get(k).getDefectLevelCode());
                        checkedValue.setDefectValueName(rightDefectList.get(k).getDefectValueName());
                        checkedValue.setDefectValueCode(rightDefectList.get(k).getDefectValueCode());
                        oldRightDefectList.add(checkedValue);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The dialog uses the same "All"-versus-specific exclusion rule as the strip. Photos are
        // not filtered until submit is pressed.
        filterDialogAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CheckItemSampleBean.CheckItemSampleDefectValueBean checkItemSample = (CheckItemSampleBean.CheckItemSampleDefectValueBean) filterDialogAdapter.getItem(position);
                if (checkItemSample.isCheck()) {
                    checkItemSample.setCheck(false);
                } else {
                    checkItemSample.setCheck(true);
                    if ("All".equals(checkItemSample.getDefectValueCode())) {
                        //将其他默认选项去掉
                        cancelOtherDefect();
                    } else {
                        //去掉"全部缺陷"默认选项
                        cancelNormalDefect();
                    }
                }
                // The whole dialog list is redrawn because one click can change several flags.
                filterDialogAdapter.notifyDataSetChanged();
            }
        });

        //弹出框关闭，恢复打开前的选中状态
        defect_filter_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                defect_filter_layout.setVisibility(View.GONE);
                // The restore works by code. Every flag is cleared, then each value whose code is
                // in the snapshot is checked again; an empty snapshot leaves all values unchecked.
                for (int k = 0; k < rightDefectList.size(); k++) {
                    rightDefectList.get(k).setCheck(false);
                }
                if (oldRightDefectList.size() > 0) {
                    for (int k = 0; k < rightDefectList.size(); k++) {
                        CheckItemSampleBean.CheckItemSampleDefectValueBean checkedValue = rightDefectList.get(k);
                        for (int j = 0; j < oldRightDefectList.size(); j++) {
                            String code = oldRightDefectList.get(j).getDefectValueCode();
                            if (code.equals(checkedValue.getDefectValueCode())) {
                                checkedValue.setCheck(true);
                            }
                        }
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //重置按钮处理
        defect_filter_reset.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // Reset clears every flag, including "All", and keeps the dialog open. Submitting
                // with nothing checked is then refused below.
                for (CheckItemSampleBean.CheckItemSampleDefectValueBean valueBean : rightDefectList) {
                    valueBean.setCheck(false);
                }
                filterDialogAdapter.notifyDataSetChanged();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //提交处理
        defect_filter_submit.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // At least one value must be checked; otherwise a message asks for one and the
                // dialog stays open. On success the dialog closes, the filter runs, and the strip
                // is notified so it shows the dialog's choices.
                if (isCheckNumber(rightDefectList) == 0) {
                    RingCarBlackToastUtils.showRightPadding(ReferenceGalleryActivity.this, "请选择缺陷值", 0);
                } else {
                    defect_filter_layout.setVisibility(View.GONE);
                    goFilterDefect();//筛选缺陷值
                    if (rightDefectAdapter != null) {
                        rightDefectAdapter.notifyDataSetChanged();
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 功能：点击按钮处理
     */
    private void onClick() {
        //关闭按钮处理
        top_right_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // The close button only finishes the activity. Bus unregistration happens in
                // onDestroy.
                finish();//销毁页面
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //车系点击处理，跳转选择车型
        car_model_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // Passes the current brand, series and model codes to the picker. This page
                // reloads only when onRxBus receives a model event.
                BrandActivity.startIntentBrandandmodel(ReferenceGalleryActivity.this, brandCode, seriesCode, modelCode, "isGalleryYes");
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //正常照TAB处理
        normal_tab_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                showNormalPhotoTab();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //缺陷照TAB处理
        defect_tab_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                showDefectPhotoTab();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //右侧缺陷值筛选
        right_middle_defect_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                showDefectFilterDialog();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //返回按钮
        big_photo_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                big_photo_layout.setVisibility(View.GONE);
                right_layout.setVisibility(View.VISIBLE);
                // Returns to the tab of the last viewed photo, since pager indices below
                // normalPhotoList.size() are normal photos. With 5 normal photos, index 4 opens
                // the normal tab and index 5 the defect tab. The grids are then notified so the
                // moved check flag is redrawn.
                if (big_photo_viewPager.getCurrentItem() < normalPhotoList.size()) {
                    showNormalPhotoTab();
                } else {
                    showDefectPhotoTab();
                }
                if (normalPhotoAdapter != null) {
                    normalPhotoAdapter.notifyDataSetChanged();
                }
                if (defectPhotoAdapter != null) {
                    defectPhotoAdapter.notifyDataSetChanged();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 使用RxBus监听，选择车型后刷新数据
     */
    @Subscribe
    public void onRxBus(RxBusLicenceEvent event) {
        // Only the event id checked below is handled, and its model bean supplies the new codes
        // and name. reportCode and checkItemCode stay the same, so the reload looks up the same
        // item in the new model's data.
        if (null != event && null != event.getId()) {
            if (event.getId() == 31040) {
                String brandCode = event.getModelBean().getBrandId();//品牌Code
                String seriesCode = event.getModelBean().getNewSeriesId();//车系Code
                String modelCode = event.getModelBean().getCarModelId();//车型Code
                String modelName = event.getModelBean().getModelName();//车型名称
                car_model_text.setText(modelName);
                this.brandCode = brandCode;
                this.seriesCode = seriesCode;
                this.modelCode = modelCode;
                //刷新页面视图
                goGetAllData();
            }
        }
    }

    /**
     * Collects the checked values and then picks what the defect grid shows. It shows all defect
     * photos when "All" is among them, otherwise only photos whose name contains a checked value
     * name. When nothing is checked, it re-checks the first value and shows all photos.
     */
    private void goFilterDefect() {
        boolean isContainZero = false;//是否包含全部缺陷
        if (rightDefectList != null && rightDefectList.size() > 0) {
            checkedDefectList.clear();
            for (int j = 0; j < rightDefectList.size(); j++) {
                if (rightDefectList.get(j).isCheck()) {
                    checkedDefectList.add(rightDefectList.get(j));
                    if ("All".equals(rightDefectList.get(j).getDefectValueCode())) {
                        isContainZero = true;
                    }
                }
            }
        }

        //筛选缺陷值
        filterDefectPhotoList.clear();
        if (checkedDefectList != null && checkedDefectList.size() > 0) {
            if (isContainZero) {
                //包含全部缺陷
                defect_photo_recyclerView.setVisibility(View.VISIBLE);
                no_photo_layout.setVisibility(View.GONE);
                if (defectPhotoAdapter != null) {
                    defectPhotoAdapter.setNewData(defectPhotoList);
                }
            } else {
                //不包含全部缺陷
                if (defectPhotoList != null && defectPhotoList.size() > 0) {
                    // Results are in order of checked value, then photo. Matching is a substring
                    // test on the photo name: with checked names X and Y, a photo named "X Y"
                    // matches both but enters the list once.
                    addPhotoSet.clear();
                    for (int k = 0; k < checkedDefectList.size(); k++) {
                        for (int j = 0; j < defectPhotoList.size(); j++) {
                            if (defectPhotoList.get(j).getPhotoName().contains(checkedDefectList.get(k).getDefectValueName())) {
                                if (addPhotoSet.add(defectPhotoList.get(j))) {
                                    filterDefectPhotoList.add(defectPhotoList.get(j));
                                }
                            }
                        }
                    }

                    // When nothing matches, the grid is hidden and the empty-state layout shown.
                    // The adapter keeps its previous data until the next setNewData call.
                    if (filterDefectPhotoList != null && filterDefectPhotoList.size() > 0) {
                        defect_photo_recyclerView.setVisibility(View.VISIBLE);
                        no_photo_layout.setVisibility(View.GONE);
                        if (defectPhotoAdapter != null) {
                            defectPhotoAdapter.setNewData(filterDefectPhotoList);
                        }
                    } else {
                        defect_photo_recyclerView.setVisibility(View.GONE);
                        no_photo_layout.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            //没有选择任何缺陷值
            if (rightDefectList != null && rightDefectList.size() > 0) {
                // Index 0 is the "All" entry whenever addAllCheck added it, so an empty selection
                // falls back to showing every defect photo.
                rightDefectList.get(0).setCheck(true);
            }
            if (rightDefectAdapter != null) {
                rightDefectAdapter.notifyDataSetChanged();
            }
            defect_photo_recyclerView.setVisibility(View.VISIBLE);
            no_photo_layout.setVisibility(View.GONE);

            if (defectPhotoAdapter != null) {
                defectPhotoAdapter.setNewData(defectPhotoList);
            }
        }
    }

    /**
     * Prepends a checked "All" value to the current item's defect list inside allDataBean, so
     * rightDefectList starts with it. The first-element test stops repeated calls from adding a
     * second one, and an item with no defect values gets none.
     */
    private void addAllCheck() {
        List<ReferenceGalleryAllDataBean.CheckItemSampleAreaBean> data = allDataBean.getData();
        if (data != null && data.size() > 0 && areaPosition < data.size()) {
            List<CheckItemSampleBean> checkItemList = data.get(areaPosition).getCheckItemList();
            if (checkItemList != null && checkItemList.size() > 0 && itemPosition < checkItemList.size()) {
                List<CheckItemSampleBean.CheckItemSampleDefectValueBean> defectValueList = checkItemList.get(itemPosition).getDefectValueList();
                if (defectValueList != null && defectValueList.size() > 0) {
                    if (!"All".equals(defectValueList.get(0).getDefectValueCode())) {
                        CheckItemSampleBean.CheckItemSampleDefectValueBean allBean = new CheckItemSampleBean.CheckItemSampleDefectValueBean();
                        allBean.setDefectValueCode("All");
                        allBean.setDefectValueName("全部缺陷");
                        allBean.setDefectLevelCode("");
                        allBean.setCheck(true);
                        defectValueList.add(0, allBean);
                    }
                }
            }
        }
    }

    /**
     * 功能：从全部数据里查找具体区域和检测项code对应的区域和检测项位置
     */
    private void initFindAreaItemPosition() {
        // Scans every area for the item whose code equals checkItemCode. The break ends only the
        // inner loop, so the scan continues through later areas and the last match wins. With no
        // match, the earlier positions and name stay in place, starting at area 0, item 0.
        List<ReferenceGalleryAllDataBean.CheckItemSampleAreaBean> data = allDataBean.getData();
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                List<CheckItemSampleBean> checkItemList = data.get(i).getCheckItemList();
                for (int j = 0; j < checkItemList.size(); j++) {
                    String checkCode = checkItemList.get(j).getCheckItemCode();
                    if (checkCode.equals(checkItemCode)) {//当前检测项编号
                        areaPosition = i;
                        itemPosition = j;
                        itemName = checkItemList.get(j).getCheckItemName();
                        break;
                    }
                }
            }
        }
    }

    /**
     * 功能：从指定位置获取缺陷值、正常照、缺陷照
     */
    private void setRightDataList() {
        // The lists are cleared in place rather than replaced, because adapters built earlier show
        // these same list objects. Positions out of range leave the lists empty and the remark
        // blank.
        rightDefectList.clear();
        normalPhotoList.clear();
        defectPhotoList.clear();
        remark = "";//备注

        List<ReferenceGalleryAllDataBean.CheckItemSampleAreaBean> data = allDataBean.getData();
        if (data != null && data.size() > 0 && areaPosition < data.size()) {
            List<CheckItemSampleBean> checkItemList = data.get(areaPosition).getCheckItemList();
            if (checkItemList != null && checkItemList.size() > 0 && itemPosition < checkItemList.size()) {
                CheckItemSampleBean sampleBean = checkItemList.get(itemPosition);
                if (sampleBean != null) {
                    List<CheckItemSampleBean.CheckItemSampleDefectValueBean> defectValueList = sampleBean.getDefectValueList();
                    List<CheckItemSampleBean.CheckItemSamplePhotoBean> normal = sampleBean.getNormalPhotoList();
                    List<CheckItemSampleBean.CheckItemSamplePhotoBean> defect = sampleBean.getDefectPhotoList();
                    remark = sampleBean.getRemark();
                    if (defectValueList != null) {
                        rightDefectList.addAll(defectValueList);
                    }
                    if (normal != null) {
                        // The type labels are written onto the shared photo beans; setVpSwitch
                        // later shows them in the pager counter.
                        for (int k = 0; k < normal.size(); k++) {
                            normal.get(k).setPhotoType("正常照");
                        }
                        normalPhotoList.addAll(normal);
                    }
                    if (defect != null) {
                        for (int k = 0; k < defect.size(); k++) {
                            defect.get(k).setPhotoType("缺陷照");
                        }
                        defectPhotoList.addAll(defect);
                    }
                }
            }
        }

    }

    //所选的缺陷数量
    private Integer isCheckNumber(List<CheckItemSampleBean.CheckItemSampleDefectValueBean> checkList) {
        // Counts the checked values. Submit refuses a count of 0.
        Integer number = 0;
        for (int k = 0; k < checkList.size(); k++) {
            if (checkList.get(k).isCheck()) {
                number++;
            }
        }
        return number;
    }

    //点击的是全部缺陷，需要将其他选中的去掉
    private void cancelOtherDefect() {
        // Runs right after a value with code "All" was checked, so that value stays checked and
        // every other value is cleared.
        if (rightDefectList != null && rightDefectList.size() > 0) {
            for (int k = 0; k < rightDefectList.size(); k++) {
                if (!"All".equals(rightDefectList.get(k).getDefectValueCode())) {
                    rightDefectList.get(k).setCheck(false);
                }
            }
        }
    }

    //点击的不是全部缺陷，需要将全部缺陷去掉
    private void cancelNormalDefect() {
        // Runs right after a specific value was checked. That value keeps its flag while every
        // "All" entry is cleared.
        if (rightDefectList != null && rightDefectList.size() > 0) {
            for (int k = 0; k < rightDefectList.size(); k++) {
                if ("All".equals(rightDefectList.get(k).getDefectValueCode())) {
                    rightDefectList.get(k).setCheck(false);
                }
            }
        }
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.activity_reference_gallery;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check makes the call safe to repeat: unregistering happens only while the
        // registration from onCreate is still in place.
        if (RxBus2.get().hasRegistered(this)) {
            RxBus2.get().unregister(this);
        }
    }

    /**
     * This and the remaining overrides only wrap the framework call with instrumentation hooks.
     * They return whatever the superclass returns.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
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

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

}
