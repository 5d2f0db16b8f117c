/*
 * Drives the left-hand list of check items for one inspection point and keeps it in step with a
 * ViewPager that shows one page per item. setData builds two parallel lists. The adapter data
 * holds a required header, the required items, then an optional header and the optional items.
 * listData holds only the items, in the same order, so a listData index is a pager page index. Row
 * clicks and page changes convert between the two numberings, and RxBus2 events update item
 * status, can move an optional item into the required section, and re-post a refresh event. A
 * selected item with status 5 opens a dialog whose button launches the camera screen, and
 * photoIntent builds that screen's input.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.DeviceUtils;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.view.multiedit.CustomViewPager;
import com.velvimex.socialdetection.cameras.RingCarCameraActivity;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.bean.DefectItemsBaseBean;
import com.velvimex.socialdetection.checks.bean.RingCarDataBean;
import com.velvimex.socialdetection.checks.dialogutils.DialogUtilsNew;
import com.velvimex.socialdetection.checks.event.RingCarEvent;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own page-change listener and as the filter listener of the top check adapter. Its
 * state mixes layout positions, which count header rows, with page indices, which do not.
 */
public class RingCarLeftAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements ViewPager.OnPageChangeListener, RingCarTopCheckAdapter.TopCheckOnCheckedChangeListener {
    /**
     * The two header types share one layout. convert tells them apart by type and gives only the
     * optional header an expand/collapse toggle.
     */
    public static final int TYPE_HEADER_MUST = 0;
    public static final int TYPE_HEADER_NOT_MUST = 1;
    public static final int TYPE_ITEM = 2;
    /**
     * 是否展开
     */
    private boolean isOpen = false;
    /**
     * 当前选中位置！
     */
    private int currentPosition = 1;
    /**
     * 记录隐藏的item的位置
     */
    private int hideLayoutPosition = 0;
    /**
     * 隐藏显示的图标
     * 展开
     * 收起
     */
    private Drawable upDrawable, downDrawable;
    /**
     * Its page indices must match listData indices. The constructor registers this adapter as its
     * page listener.
     */
    private final CustomViewPager viewPager;
    /**
     * Point this adapter serves. Bus events for any other point are ignored, and the value is also
     * stamped onto camera beans and outgoing events.
     */
    private final int pointPosition;
    /**
     * 本地数据交换使用！
     */
    private final List<RingCarDataBean.DataBean.ItemListBean> listData = new ArrayList<>();
    private RingCarRightAdapter ringCarRightAdapter;
    /**
     * Required and optional items. changeHideToShow moves beans from the hide list to the show
     * list, so their sizes change after setData.
     */
    private List<RingCarDataBean.DataBean.ItemListBean> showItemListData;
    private List<RingCarDataBean.DataBean.ItemListBean> hideItemListData;
    private RingCarDataBean.DataBean mDataBean;
    /**
     * Set in onPageSelected when an answer with code RP036 is found. photoIntent and newDefectList
     * read it and need it to be non-null.
     */
    private RingCarDataBean.DataBean.ItemListBean.AnswersBean currentAnswers;
    private int answersPosition;
    /**
     * Index of the last photo with unenabled defect items, passed to the camera screen.
     * photoIntent only overwrites it when such a photo exists, so otherwise it keeps its earlier
     * value.
     */
    private int index;
    private onPageSelectedListener onPageSelectedListener;

    /**
     * The listener is called from onPageSelected with the page index, after the selection event
     * has been posted on the bus.
     */
    public void setOnPageSelectedListener(RingCarLeftAdapter.onPageSelectedListener onPageSelectedListener) {
        this.onPageSelectedListener = onPageSelectedListener;
    }

    /**
     * Filter flags supplied by onChangeClick. When any flag is true, setData keeps only required
     * items whose matching field equals 1 and leaves out the whole optional section.
     */
    private boolean noPartIsCheck = false;
    private boolean markStatusIsCheck = false;
    private boolean constraintIsCheck = false;
    private boolean aroundPaintCheck;
    private String reportCode;

    /**
     * Rebuilds both lists from dataBean and resets the highlight. For example, with 3 required and
     * 2 optional items and no filter, the data is [header, s0, s1, s2, header, h0, h1] and
     * listData is [s0, s1, s2, h0, h1], so h0 is page 3 at layout position 5.
     */
    public void setData(RingCarDataBean.DataBean dataBean) {
        if (mDataBean != dataBean) {
            mDataBean = dataBean;
        }
        // Both lists are cleared together so that their indices stay aligned.
        listData.clear();
        getData().clear();
        //需要筛选筛选项
        this.showItemListData = dataBean.getShowItemList();
        this.hideItemListData = dataBean.getHideItemList();
        if (showItemListData != null && showItemListData.size() > 0) {
            getData().add(new MultiItemEntity() {
                @Override
                public int getItemType() {
                    return TYPE_HEADER_MUST;
                }
            });
            for (int i = 0; i < showItemListData.size(); i++) {
                RingCarDataBean.DataBean.ItemListBean itemListBean = showItemListData.get(i);
                Integer noPart = itemListBean.getNoPart();
                Integer markStatus = itemListBean.getMarkStatus();
                Integer constraint = itemListBean.getConstraint();
                //当前如果没有颜色的选择，不需要处理
                if (dataBean.getNoPart() == 0 && dataBean.getMarkStatus() == 0 && dataBean.getConstraint() == 0) {
                    listData.add(itemListBean);
                    getData().add(itemListBean);
                } else {
                    //如果有一项被选中了，itemBean中对应的属性为1
                    if (!noPartIsCheck && !markStatusIsCheck && !constraintIsCheck) {
                        listData.add(itemListBean);
                        getData().add(itemListBean);
                    } else {
                        //需要再判断
                        if (noPartIsCheck && (noPart == 1)) {
                            listData.add(itemListBean);
                            getData().add(itemListBean);
                        } else if (markStatusIsCheck && (markStatus == 1)) {
                            listData.add(itemListBean);
                            getData().add(itemListBean);
                        } else if (constraintIsCheck && (constraint == 1)) {
                            listData.add(itemListBean);
                            getData().add(itemListBean);
                        }
                    }

                }
            }
        }
        if (hideItemListData != null && hideItemListData.size() > 0) {
            // With any filter flag set, the optional items are left out of both lists, so the
            // pager indices cover only the filtered required items.
            if (!noPartIsCheck && !markStatusIsCheck && !constraintIsCheck) {
                getData().add(new MultiItemEntity() {
                    @Override
                    public int getItemType() {
                        return TYPE_HEADER_NOT_MUST;
                    }
                });

                listData.addAll(hideItemListData);
                getData().addAll(hideItemListData);
            }

        }
        // Highlights layout position 1, which is the first item row when the required header is
        // present.
        currentPosition = 1;
        notifyDataSetChanged();
        // The right-hand adapter is reset to index 0 when one is attached. Before
        // setRingCarRightAdapter is called this step is skipped.
        if (ringCarRightAdapter != null) {
            ringCarRightAdapter.notifyData(0);
        }
    }

    /**
     * Data starts empty (null) until setData is called. Registering the view types maps each
     * MultiItemEntity type to its row layout.
     */
    public RingCarLeftAdapter(final CustomViewPager viewPager, int pointPosition, boolean aroundPaintCheck,String vType,String reportCode) {
        super(null);
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        this.pointPosition = pointPosition;
        this.aroundPaintCheck = aroundPaintCheck;
        this.vType = vType;
        this.reportCode = reportCode;
        addItemType(TYPE_HEADER_MUST, R.layout.activity_ring_car_left_item_header);
        addItemType(TYPE_HEADER_NOT_MUST, R.layout.activity_ring_car_left_item_header);
        addItemType(TYPE_ITEM, R.layout.activity_ring_car_left_item);
        // Registration is what lets the @Subscribe method onRingCarEvent receive bus events.
        RxBus2.get().register(this);
    }

    /**
     * Vehicle type code. photoIntent compares it with "1", "2" and "4" to handle the trailing
     * add-photo slot, and maps it to a source code for the camera screen.
     */
    private String vType;

    @Override
    protected void convert(final BaseViewHolder helper, final MultiItemEntity item) {
        // Binds a row by type. Optional items are hidden with GONE rather than removed, so layout
        // positions stay the same whether the section is open or closed.
        switch (item.getItemType()) {
            case TYPE_HEADER_MUST:
                helper.setText(R.id.ring_car_left_text_header, "必填基本信息");
                break;
            case TYPE_HEADER_NOT_MUST:
                // Taken from the bound header, so it follows the header when rows above it are
                // added or removed.
                hideLayoutPosition = helper.getLayoutPosition();
                helper.setText(R.id.ring_car_left_text_header, "选填信息");
                final TextView headerOpen = (TextView) helper.getView(R.id.ring_car_left_text_header_open);
                headerOpen.setVisibility(View.VISIBLE);
                // Drawables are created once and given 7x4 dp bounds, because setCompoundDrawables
                // draws nothing without bounds.
                if (downDrawable == null) {
                    downDrawable = mContext.getDrawable(R.mipmap.ring_car_show);
                    downDrawable.setBounds(0, 0, DeviceUtils.dp2px(mContext, 7), DeviceUtils.dp2px(mContext, 4));
                }
                if (upDrawable == null) {
                    upDrawable = mContext.getDrawable(R.mipmap.ring_car_hide);
                    upDrawable.setBounds(0, 0, DeviceUtils.dp2px(mContext, 7), DeviceUtils.dp2px(mContext, 4));
                }
                if (isOpen) {
                    headerOpen.setText("收起");
                    headerOpen.setCompoundDrawables(null, null, upDrawable, null);
                } else {
                    headerOpen.setText("展开");
                    headerOpen.setCompoundDrawables(null, null, downDrawable, null);
                }
                // Flipping isOpen and redrawing every row makes the optional item rows switch
                // between VISIBLE and GONE in the TYPE_ITEM branch.
                headerOpen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        isOpen = !isOpen;
                        if (isOpen) {
                            headerOpen.setText("收起");
                            headerOpen.setCompoundDrawables(null, null, upDrawable, null);
                        } else {
                            headerOpen.setText("展开");
                            headerOpen.setCompoundDrawables(null, null, downDrawable, null);
                        }
                        notifyDataSetChanged();
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                break;
            case TYPE_ITEM:
                //当前Item，如果该Item被入红，则标红
                final RingCarDataBean.DataBean.ItemListBean itemListBean = (RingCarDataBean.DataBean.ItemListBean) item;
                final TextView titleView = (TextView) helper.getView(R.id.ring_car_left_text_title);
                helper.setText(R.id.ring_car_left_text_title, itemListBean.getQuestion());
                final TextView iconView = (TextView) helper.getView(R.id.ring_car_left_text_icon);
                final TextView numberView = (TextView) helper.getView(R.id.ring_car_left_status_number);
                final ImageView statusView = (ImageView) helper.getView(R.id.ring_car_left_status);
                int identical = itemListBean.getIdentical();

                // Status 1 or lower shows no indicator. Status 3 shows the photo count in place of
                // an icon. Status 8 picks its icon from the identical flag. Status 2, 4 and 5 each
                // set a fixed icon.
                if (itemListBean.getStatus() > 1) {
                    statusView.setVisibility(View.VISIBLE);
                    numberView.setVisibility(View.GONE);
                    if (itemListBean.getStatus() == 2) {
                        statusView.setImageResource(R.mipmap.ring_left_normal_status);
                    } else if (itemListBean.getStatus() == 3) {
                        statusView.setVisibility(View.GONE);
                        numberView.setVisibility(View.VISIBLE);
                        numberView.setText(itemListBean.getPhotoCount() + "");
                    } else if (itemListBean.getStatus() == 4) {
                        //红色
                        statusView.setImageResource(R.mipmap.ring_left_reject_status);
                    } else if (itemListBean.getStatus() == 5) {
                        //有云
                        statusView.setImageResource(R.mipmap.ring_car_left_navi_excetion_icon);
                    } else if (itemListBean.getStatus() == 8) {
                        //一致性检查灰色区分
                        if (identical == 1) {
                            statusView.setImageResource(R.mipmap.ring_car_left_navi_excetion_icon);
                        } else {
                            statusView.setImageResource(R.mipmap.ring_left_reject_status);
                        }

                    }
                } else {
                    numberView.setVisibility(View.GONE);
                    statusView.setVisibility(View.GONE);
                }

                // Required items are always visible, and their icon view shows only when isMust is
                // 0. Optional items never show the icon and are visible only while the section is
                // open.
                if (showItemListData != null && showItemListData.contains(itemListBean)) {
                    helper.itemView.setVisibility(View.VISIBLE);
                    if (itemListBean.getIsMust() == 0) {
                        iconView.setVisibility(View.VISIBLE);
                    } else {
                        iconView.setVisibility(View.INVISIBLE);
                    }
                } else {
                    iconView.setVisibility(View.INVISIBLE);
                    if (isOpen) {
                        helper.itemView.setVisibility(View.VISIBLE);
                    } else {
                        helper.itemView.setVisibility(View.GONE);
                    }
                }

                // The row is drawn as selected when its layout position equals currentPosition.
                // onPageSelected and row clicks set that value, and they redraw the whole list.
                if (currentPosition == helper.getLayoutPosition()) {
                    helper.itemView.setBackgroundResource(R.drawable.new_ring_car_left_current_red_rectangle);
                    titleView.setTextColor(Color.parseColor("#000000"));
                    titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    numberView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    //身份校验默认颜色
                    if (identical == 1 || itemListBean.getStatus() == 5) {
                        helper.itemView.setBackgroundColor(Color.parseColor("#FFF1EB"));
                    } else {
                        helper.itemView.setBackgroundColor(Color.parseColor("#DDDEE0"));
                    }
                    titleView.setTextColor(Color.parseColor("#5E5E66"));
                    titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    numberView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                // Turns the clicked layout position into a page index. A required item subtracts 1
                // for its header. An optional item subtracts 2 when a required header exists above
                // it, otherwise 1. For example, with 3 required items, the optional row at
                // position 5 opens page 3.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        // currentPosition is set from the click itself, so the highlight moves
                        // even if the pager stays on the same page.
                        currentPosition = helper.getLayoutPosition();
                        int item = 0;
                        // 获取的是点击事件在listdata中的索引值加1
                        if (showItemListData != null && showItemListData.contains(itemListBean)) {
                            item = currentPosition - 1;
                        } else {
                            if (showItemListData != null && showItemListData.size() > 0) {
                                item = currentPosition - 2;
                            } else {
                                item = currentPosition - 1;
                            }
                        }
                        viewPager.setCurrentItem(item, false);
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The range check also covers an empty listData, where every position is rejected.
        if (position < 0 || position > listData.size() - 1) {
            return;
        }

        // 查看当前位置是否是必填项(position是下标，从零开始)
        if (showItemListData != null && showItemListData.contains(listData.get(position))) {
            //如果滑动的是必填项
            currentPosition = position + 1;
        } else {
            // The reverse of the click mapping, from page to layout position. With 3 required
            // items, page 3 is an optional item and gives 3 + 2 = 5.
            if (showItemListData != null && showItemListData.size() > 0) {
                //如果上面显示有必填项
                currentPosition = position + 2;
            } else {
                //如果上面没有必填项，只有非必填项
                currentPosition = position + 1;
            }
        }

        // Opens the optional section when the page lands below its header, so the highlighted row
        // is not GONE. While hideLayoutPosition is still 0, any selection opens it.
        if (!isOpen && currentPosition > hideLayoutPosition) {
            isOpen = true;
        }

        // Scrolling to 0 for the first item keeps the required header on screen.
        if (currentPosition == 1) {
            getRecyclerView().scrollToPosition(0);
        } else {
            getRecyclerView().scrollToPosition(currentPosition);
        }
        //点击状态选中，修改当前颜色
        notifyDataSetChanged();

        //选中，修改中间项目
        RingCarEvent ringCarEvent = new RingCarEvent(50028);
        // Other subscribers receive the point and the page index, not the layout position.
        ringCarEvent.setPointPosition(pointPosition);
        ringCarEvent.setItemPosition(position);
        RxBus2.get().post(ringCarEvent);
        if (onPageSelectedListener != null) {
            onPageSelectedListener.onPageSelected(position);
        }
        // For status 5, each answer with code RP036 gets a dialog that lists its unenabled tag
        // values. The button reads the currentAnswers field when clicked, which by then holds the
        // last matching answer from this loop.
        if (listData.get(position).getStatus() == 5) {
            List<RingCarDataBean.DataBean.ItemListBean.AnswersBean> answers = listData.get(position).getPhotoAnswers();
            //找到有警告的那一项！
            for (int i = 0; i < answers.size(); i++) {
                if (answers.get(i).getDefectTypeCode().equals("RP036")) {
                    answersPosition = i;
                    currentAnswers = answers.get(i);
                    List<RingCarDataBean.DataBean.ItemListBean.AnswersBean.TagsBean> tagsBeans = answers.get(i).getUnEnableTags();
                    // The values are joined with a trailing comma, which is then cut off. For
                    // example, tags A and B give "A,B," and then "A,B". No tags leave an empty
                    // string.
                    String unenableRingName = "";
                    for (int j = 0; j < tagsBeans.size(); j++) {
                        unenableRingName = unenableRingName + tagsBeans.get(j).getConfValue() + ",";
                    }
                    //去掉最后的逗号！
                    if (unenableRingName.endsWith(",")) {
                        unenableRingName = unenableRingName.substring(0, unenableRingName.length() - 1);
                    }
                    // A final copy is needed because the value is used inside the anonymous
                    // listener.
                    final String showNormalRingName = unenableRingName;
                    //跳转！
                    DialogUtilsNew.showRingCarUnEnableDialog(mContext, listData.get(position).getQuestion() + "的以下缺陷值已被停用，请重新添加：", showNormalRingName, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v);
                            photoIntent(currentAnswers, listData.get(position).getCheckItemCode(), position, listData.get(position).getQuestion());
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            }

        }
    }

    /**
     * Builds CameraBean entries from the answer's photo list and starts the camera screen with
     * them. Any exception, including a context that is not an Activity, is printed and stops the
     * launch.
     */
    private void photoIntent(RingCarDataBean.DataBean.ItemListBean.AnswersBean currentAnswers, String itemCode, int item, String question) {
        ArrayList<CameraBean> cameraBeans;
        try {
            cameraBeans = new ArrayList<>();
            int size = 0;
            int photoLimit = currentAnswers.getPhotoLimit();
            List<RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean> replacedata = currentAnswers.getPhotoList();
            //增加判断车辆类型
            if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("2"))) {
                if (replacedata.size() < photoLimit) {
                    size = replacedata.size() - 1;
                } else {
                    String photoLocalPath = replacedata.get(replacedata.size() - 1).getPhotoLocalURL();
                    String photoNetPath = replacedata.get(replacedata.size() - 1).getPhotoFullURL();
                    String photoNetHalfPath = replacedata.get(replacedata.size() - 1).getPhotoURL();
                    if (TextUtils.isEmpty(photoLocalPath) && TextUtils.isEmpty(photoNetPath) && TextUtils.isEmpty(photoNetHalfPath)) {
                        size = replacedata.size() - 1;
                    } else {
                        size = replacedata.size();
                    }
                }
            } else {
                size = replacedata.size();
            }

            boolean hasColorPaint;
            // Copies the first size photo entries field by field into new camera beans.
            for (int i = 0; i < size; i++) {
                hasColorPaint = false;
                List<DefectItemsBaseBean> labelList = replacedata.get(i).getUnEnableDefectItems();
                // hasColorPaint ends up true exactly when the photo has at least one unenabled
                // defect item, so index becomes the last such photo position.
                for (int j = 0; j < labelList.size(); j++) {
                    if (labelList.size() > 0) {
                        hasColorPaint = true;
                    }
                }
                if (hasColorPaint) {
                    index = i;
                }
                CameraBean cameraBean = new CameraBean();
                cameraBean.setPhotoLocalPath(replacedata.get(i).getPhotoLocalURL());
                cameraBean.setPhotoNetPath(replacedata.get(i).getPhotoFullURL());
                cameraBean.setPhotoNetHalfPath(replacedata.get(i).getPhotoURL());
                cameraBean.setSmallPhotoPath(replacedata.get(i).getPhotoSmallURL());
                cameraBean.setPhotoOnlyCode(replacedata.get(i).getPhotoId());
                cameraBean.setRejectReason(replacedata.get(i).getRejectRemark());
                cameraBean.setPhotoname(replacedata.get(i).getPhotoName());
                cameraBean.setUploadStatus(replacedata.get(i).getUploadStatus());
                //增加所有的缺陷值
                ArrayList<DefectItemsBaseBean> mDefectItemsBaseBeanList = newDefectList(replacedata.get(i).getEnableDefectItems(), replacedata.get(i).getLabelAxisMap());
                cameraBean.setRingCarDefectItemList(mDefectItemsBaseBeanList);

                cameraBean.setUnEnableDefectItems(replacedata.get(i).getUnEnableDefectItems());
                cameraBean.setRingCarPointPosition(pointPosition);
                cameraBean.setAxisList(replacedata.get(i).getAxisList());
                cameraBean.setLabelAxisChanged(replacedata.get(i).getLabelAxisChanged());

                cameraBean.setPhotoLabelFullUrl(replacedata.get(i).getPhotoLabelFullURL());
                cameraBean.setPhotoLabelSmallUrl(replacedata.get(i).getPhotoLabelSmallURL());

                cameraBean.setPhotoLabelFullUrl(replacedata.get(i).getPhotoLabelFullURL());
                cameraBean.setPhotoLabelSmallUrl(replacedata.get(i).getPhotoLabelSmallURL());
                cameraBean.setPhotoLabelLocalFullUrl(replacedata.get(i).getPhotoLabelLocalFullUrl());
                cameraBean.setPhotoLabelLocalSmallUrl(replacedata.get(i).getPhotoLabelLocalSmallUrl());
                cameraBeans.add(cameraBean);
            }
            int Source = 0;
            //增加判断车辆类型
            if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("2"))) {
                // Re-adds the add-photo slot that was skipped above. Under the limit a new slot
                // bean is appended. If the list is then at the limit and its last bean has no
                // path, that bean becomes the slot. For example, 2 photos with a limit of 3 gain a
                // slot and give 3 beans.
                if (cameraBeans.size() < photoLimit) {
                    CameraBean cameraBean = new CameraBean();
                    cameraBean.setPhotoOnlyCode("CAMERA_ADD_ICON");
                    cameraBean.setRingCarPointPosition(pointPosition);
                    cameraBeans.add(cameraBean);
                }
                if (cameraBeans.size() >= photoLimit) {
                    String photoLocalPath = cameraBeans.get(cameraBeans.size() - 1).getPhotoLocalPath();
                    String photoNetPath = cameraBeans.get(cameraBeans.size() - 1).getPhotoNetPath();
                    String photoNetHalfPath = cameraBeans.get(cameraBeans.size() - 1).getPhotoNetHalfPath();
                    if (TextUtils.isEmpty(photoLocalPath) && TextUtils.isEmpty(photoNetPath) && TextUtils.isEmpty(photoNetHalfPath)) {
                        cameraBeans.get(cameraBeans.size() - 1).setPhotoOnlyCode("CAMERA_ADD_ICON");
                        cameraBeans.get(cameraBeans.size() - 1).setRingCarPointPosition(pointPosition);
                    }
                }
            }
            // Two-step mapping of vType to a source code. "2" becomes type 4, which falls to the
            // else branch, as does any unlisted value, so all of these send 0. An empty vType also
            // leaves 0.
            if (!TextUtils.isEmpty(vType)) {
                int type = -1;
                switch (vType) {
                    case "3":
                        type = 1;
                        break;
                    case "6":
                        type = 0;
                        break;
                    case "5":
                        type = 2;
                        break;
                    case "7":
                        type = 3;
                        break;
                    case "2":
                        type = 4;
                        break;
                }
                if (type == 0) {
                    Source = 31006;
                } else if (type == 1) {
                    Source = 31007;
                } else if (type == 2) {
                    Source = 31009;
                } else if (type == 3) {
                    Source = 31008;
                } else {
                    Source = 0;
                }
            }
            // The page index, the answer's index within the item, and the unenabled-photo index go
            // to the camera screen together with the defect types and the photo limit.
            RingCarCameraActivity.startRingCarCameraActivity((Activity) mContext, cameraBeans, currentAnswers.getDefectItems(), Source, pointPosition, item, answersPosition, index, currentAnswers.getDefectTypeName(), currentAnswers.getDefectTypeCode(), currentAnswers.getPhotoLimit(), reportCode, itemCode, question);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one defect bean per defect item of currentAnswers. A bean is checked when its code
     * appears among the photo's enabled items. When labelAxisMap has its name, the "left,top"
     * value is parsed into ratios, for example "0.25,0.4" gives 0.25 and 0.4. On an exception the
     * beans added so far are returned.
     */
    private ArrayList<DefectItemsBaseBean> newDefectList(List<DefectItemsBaseBean> hasEnableList, Map<String, String> labelAxisMap) {
        ArrayList<DefectItemsBaseBean> mDefectItemsBaseBeanList = new ArrayList<>();
        try {
            //缺陷值可用的缺陷值
            List<String> hasDefect = new ArrayList<>();
            //父类中取出当前被选中的缺陷
            if (hasEnableList != null && hasEnableList.size() > 0) {
                for (DefectItemsBaseBean item : hasEnableList) {
                    hasDefect.add(item.getDefectValueCode());
                }
            }


            // Reassigned before the loop, so an exception in the loop returns the beans built up
            // to that point, and an earlier exception returns an empty list.
            mDefectItemsBaseBeanList = new ArrayList<>();
            //可用的缺陷值
            for (int x = 0; x < currentAnswers.getDefectItems().size(); x++) {
                DefectItemsBaseBean item = new DefectItemsBaseBean();
                item.setDefectValueCode(currentAnswers.getDefectItems().get(x).getDefectValueCode());
                item.setDefectValueName(currentAnswers.getDefectItems().get(x).getDefectValueName());
                item.setPhotoLimit(currentAnswers.getDefectItems().get(x).getPhotoLimit());
                item.setSort(currentAnswers.getDefectItems().get(x).getSort());
                item.setDefectLabelFlag(currentAnswers.getDefectItems().get(x).getDefectLabelFlag());
                item.setDefectType(currentAnswers.getDefectItems().get(x).getDefectType());
                item.setCheck(hasDefect.contains(item.getDefectValueCode()));
                if (labelAxisMap.containsKey(item.getDefectValueName())) {
                    String[] leftTop = labelAxisMap.get(item.getDefectValueName()).split(",");
                    item.marked = true;
                    item.leftRatio = Float.valueOf(leftTop[0]);
                    item.topRatio = Float.valueOf(leftTop[1]);
                }
                mDefectItemsBaseBeanList.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mDefectItemsBaseBeanList;
    }


    /**
     * 当前位置Code
     */
    public String getCurrentCode() {
        // Uses the pager's current page as a listData index, so it needs listData to be non-empty
        // and aligned with the pager.
        return listData.get(viewPager.getCurrentItem()).getCheckItemCode();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 隐藏变展开
     */
    public void changeHideToShow(int item, int point, boolean isjump) {
        // Moves the item at page index item from the optional section into the required section.
        // It then moves the highlight and the pager to that item, or, if the item is already
        // required, optionally advances. Calls for another point or an index past the end are
        // ignored.
        if (pointPosition != point) {
            return;
        }
        if (item >= listData.size()) {
            return;
        }
        RingCarDataBean.DataBean.ItemListBean bean = listData.get(item);
        // With no required items there is no required header to splice into, so both lists are
        // rebuilt from scratch with the moved item as the only required entry.
        if (showItemListData != null && showItemListData.size() == 0) {
            listData.clear();
            getData().clear();
            //全部为隐藏项目！
            hideItemListData.remove(bean);
            showItemListData.add(bean);
            //显示的项目的头部
            if (hideLayoutPosition <= 0) {
                hideLayoutPosition = showItemListData.size();
            }
            //增加以前的
            if (showItemListData != null && showItemListData.size() > 0) {
                getData().add(new MultiItemEntity() {
                    @Override
                    public int getItemType() {
                        return TYPE_HEADER_MUST;
                    }
                });
                listData.addAll(showItemListData);
                getData().addAll(showItemListData);
            }
            //增加以前的
            if (hideItemListData != null && hideItemListData.size() > 0) {
                getData().add(new MultiItemEntity() {
                    @Override
                    public int getItemType() {
                        return TYPE_HEADER_NOT_MUST;
                    }
                });
                listData.addAll(hideItemListData);
                getData().addAll(hideItemListData);
            }
            currentPosition = hideLayoutPosition;
            //刷新列表！
            notifyDataSetChanged();
            //当前
            ringCarRightAdapter.notifyData(hideLayoutPosition - 1);
            // Page index is the layout position minus the required header row.
            viewPager.setCurrentItem(currentPosition - 1, false);
        } else {
            // Removes the bean and inserts it in listData just before the first optional item, and
            // in the adapter data just before the optional header. For example, with 3 required
            // items and the header at 4, the bean goes to page 3 and layout position 4 and pushes
            // the header to 5. hideLayoutPosition is only updated when convert rebinds the header.
            if (!showItemListData.contains(bean)) {
                hideItemListData.remove(bean);
                showItemListData.add(bean);
                listData.remove(bean);
                if (hideLayoutPosition <= 0) {
                    hideLayoutPosition = showItemListData.size();
                }
                currentPosition = hideLayoutPosition;
                listData.add(hideLayoutPosition - 1, bean);
                getData().remove(bean);
                getData().add(hideLayoutPosition, bean);
                // When the optional section becomes empty, its header is removed if it is the last
                // row, so no empty section is shown.
                if (hideItemListData.size() <= 0) {
                    if (getData().get(getData().size() - 1).getItemType() == TYPE_HEADER_NOT_MUST) {
                        getData().remove(getData().size() - 1);
                    }
                }
                //隐藏的刷新了！
                notifyDataSetChanged();
                // Called without a null check, so setRingCarRightAdapter must run before this path
                // is reached.
                ringCarRightAdapter.notifyData(hideLayoutPosition - 1);
                viewPager.setCurrentItem(currentPosition - 1, false);
            } else {
                //在显示的状态下，不变更头部，并且已滑动到需要的列表！
                if (isjump) {
                    if (item < showItemListData.size() - 1) {
                        viewPager.setCurrentItem(currentPosition, false);
                    }
                }
                notifyDataSetChanged();
            }
        }

    }

    /**
     * Handles three event ids for this point: the normal toggle, photo changes, and the final
     * submit redraw. The first two re-post a refresh-button event after updating status.
     */
    @Subscribe
    public void onRingCarEvent(final RingCarEvent ringCarEvent) {
        if (ringCarEvent == null || ringCarEvent.getId() == null) {
            return;
        }
        // The normal toggle clears identical and photoCount. When checked, it sets status 2 and
        // promotes or advances the item. When unchecked, it sets status 1 and only redraws.
        if (ringCarEvent.getId().equals(FlagBase.RING_CAR_NORMAL_EVENT)) {
            //过滤Point
            int point = ringCarEvent.getPointPosition();
            int item = ringCarEvent.getItemPosition();
            boolean isCheck = ringCarEvent.isCheck();
            if (pointPosition != point) {
                return;
            }
            // Both bounds are checked before listData.get, since the item index comes from the
            // event.
            if (item >= listData.size()) {
                return;
            }
            if (item < 0) {
                return;
            }
            RingCarDataBean.DataBean.ItemListBean itemListBean = listData.get(item);

            //恢复默认的身份判断标识
            itemListBean.setIdentical(0);
            itemListBean.setPhotoCount(0);
            if (isCheck) {
                //正常
                itemListBean.setStatus(2);
                //隐藏变成显示
                changeHideToShow(item, point, true);
            } else {
                itemListBean.setStatus(1);
                notifyDataSetChanged();
            }
            //重置测试右侧按钮
            RingCarEvent checkButtonEvent = new RingCarEvent(FlagBase.RING_CAR_REFRESH_BUTTON);
            RxBus2.get().post(checkButtonEvent);
        } else if (ringCarEvent.getId().equals(FlagBase.RING_CAR_PHOTO_EVENT)) {
            //使用RP016  无此项，来进行判断当前的框的样式！
            //过滤Point
            int point = ringCarEvent.getPointPosition();
            int item = ringCarEvent.getItemPosition();
            if (pointPosition != point) {
                return;
            }
            //防止越界
            if (item >= listData.size()) {
                return;
            }
            if (item < 0) {
                return;
            }

            // Brings the highlighted row back into view before the status is recalculated.
            getRecyclerView().scrollToPosition(currentPosition);

            RingCarDataBean.DataBean.ItemListBean bean = listData.get(item);
            bean.getAnswers().get(0).getDefectTypeCode();
            int count = 0;
            List<RingCarDataBean.DataBean.ItemListBean.AnswersBean.TagsBean> unEnable = new ArrayList<>();
            // Counts real photos across answers, skipping NORMAL and RP016. An answer below its
            // limit counts size - 1 for its trailing slot. At the limit it counts size when the
            // last entry has a path, else size - 1. For example, 3 entries with a limit of 5 give
            // 2, and 2 full entries with a limit of 2 give 2, so the total is 4.
            for (int i = 0; i < bean.getAnswers().size(); i++) {
                String code1 = bean.getAnswers().get(i).getDefectTypeCode();
                //NORMAL和RP016不统计照片个数
                if ("NORMAL".equals(code1) || "RP016".equals(code1)) {
                    continue;
                }
                // If several RP036 answers exist, only the last one's unenabled tags are kept.
                if ("RP036".equals(code1)) {
                    unEnable = bean.getAnswers().get(i).getUnEnableTags();
                }
                // 动态获取当前的缺陷值
                if (bean.getAnswers().get(i).getPhotoList().size() < bean.getAnswers().get(i).getPhotoLimit()) {
                    count = count + bean.getAnswers().get(i).getPhotoList().size() - 1;
                } else if (bean.getAnswers().get(i).getPhotoList().size() >= bean.getAnswers().get(i).getPhotoLimit()) {
                    List<RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean> photoListBeans = bean.getAnswers().get(i).getPhotoList();
                    String netHalfUrl = photoListBeans.get(photoListBeans.size() - 1).getPhotoURL();
                    String photoLocalURL = photoListBeans.get(photoListBeans.size() - 1).getPhotoLocalURL();
                    String photoFullURL = photoListBeans.get(photoListBeans.size() - 1).getPhotoFullURL();
                    if (!TextUtils.isEmpty(netHalfUrl) || !TextUtils.isEmpty(photoLocalURL) || !TextUtils.isEmpty(photoFullURL)) {
                        count = count + bean.getAnswers().get(i).getPhotoList().size();
                    } else {
                        count = count + bean.getAnswers().get(i).getPhotoList().size() - 1;
                    }
                }
            }
            //订正内容
            if (bean.getStatus() == 4 || (unEnable != null && unEnable.size() > 0)) {
                //不需要调整成2；
            } else {
                bean.setIdentical(0);
                if (count > 0) {
                    //异常
                    bean.setStatus(3);
                    bean.setPhotoCount(count);
                    changeHideToShow(item, point, false);
                } else {
                    //正常
                    bean.setStatus(1);
                    bean.setPhotoCount(0);
                    notifyDataSetChanged();
                }
            }

            //重置测试右侧按钮
            RingCarEvent checkButtonEvent = new RingCarEvent(FlagBase.RING_CAR_REFRESH_BUTTON);
            // Posted after every photo event for this point, whether or not the status changed.
            RxBus2.get().post(checkButtonEvent);
        } else if (ringCarEvent.getId().equals(FlagBase.RING_CAR_SUBMIT_EVENT)) {
            //动态按钮，席位判断结束，判断左侧最终！
            notifyDataSetChanged();
        }
    }

    /**
     * 判断选中了正常
     */
    private boolean isCheckNormal(RingCarDataBean.DataBean.ItemListBean.AnswersBean answersBean) {
        // True only when the code is NORMAL and checked is exactly 1. Any other checked value
        // returns false.
        if ("NORMAL".equals(answersBean.getDefectTypeCode())) {
            if (answersBean.getChecked() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * 选中了无此项
     */
    private boolean isCheckNoThis(RingCarDataBean.DataBean.ItemListBean.AnswersBean answersBean) {
        if ("RP016".equals(answersBean.getDefectTypeCode())) {
            // True only when the code is RP016 and checked is exactly 1.
            if (answersBean.getChecked() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * setData tolerates a missing right adapter. changeHideToShow does not check for one, so this
     * setter must be called before any promotion event arrives.
     */
    public void setRingCarRightAdapter(RingCarRightAdapter ringCarRightAdapter) {
        this.ringCarRightAdapter = ringCarRightAdapter;
    }

    public RingCarRightAdapter getRingCarRightAdapter() {
        return ringCarRightAdapter;
    }

    public List<RingCarDataBean.DataBean.ItemListBean> getListData() {
        // Returns the list field itself, so changes made by a caller also change the page index
        // mapping this adapter relies on.
        return listData;
    }

    /**
     * Stores the three filter flags and rebuilds the list with them. Before the first setData
     * there is no data bean, so only the flags are stored.
     */
    @Override
    public void onChangeClick(boolean noPartIsCheck, boolean markStatusIsCheck, boolean constraintIsCheck) {
        this.noPartIsCheck = noPartIsCheck;
        this.markStatusIsCheck = markStatusIsCheck;
        this.constraintIsCheck = constraintIsCheck;
        if (null != mDataBean) {
            setData(mDataBean);
        }
    }

    /**
     * Callback for page changes, given the page index rather than the layout position.
     */
    public interface onPageSelectedListener {
        void onPageSelected(int currentPage);
    }

}
