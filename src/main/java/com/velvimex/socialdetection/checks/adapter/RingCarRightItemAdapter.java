/*
 * Shows one inspection item as a list of photo-answer rows, topped by a header that holds two
 * exclusive toggle buttons and a paint-state button. Each row binds a tag strip and a three-column
 * photo grid; the grid adapter calls back into onHavePhotoClick, which rebuilds that row's tags
 * from its photos and clears both toggles. Toggle changes and photo changes are broadcast on
 * RxBus2, and the constructor registers this adapter so onRingCarEvent can wipe photos when an
 * event names the same point, item and question. addButtonHeaderView must run first, because it
 * fills the toggle bean and view fields that the click handlers and onHavePhotoClick use.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvimex.core.base.common.CypGlobalBaseInfo;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.checks.activity.FilmDetectionActivity;
import com.velvimex.socialdetection.checks.bean.DefectItemsBaseBean;
import com.velvimex.socialdetection.checks.bean.RingCarDataBean;
import com.velvimex.socialdetection.checks.dialogutils.DialogUtilsNew;
import com.velvimex.socialdetection.checks.event.RingCarEvent;
import com.velvimex.socialdetection.checks.event.RingCarListBigStatusEvent;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.ui.UIButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Each row is one answer bean from the item, and the class also serves as the photo grid's click
 * listener, so photo edits in any row come back here.
 */
@NBSInstrumented
public class RingCarRightItemAdapter extends BaseQuickAdapter<RingCarDataBean.DataBean.ItemListBean.AnswersBean, BaseViewHolder> implements RingCarRightItemPhotoListAdapter.RightItemPhotoListAdapterOnClickListener {
    /**
     * Item index inside its point; sent with every posted event and compared with incoming events.
     * Rows bound earlier keep the value they got at bind time.
     */
    private int itemPosition;
    /**
     * Point (big category) index; incoming events for any other point are ignored.
     */
    private int pointPosition;
    /**
     * Only passed on to FilmDetectionActivity when the paint button is clicked.
     */
    private int isEnableFirstFilmImport;
    private Context context;
    /**
     * Copied once from the item bean at construction and compared with the question carried by
     * incoming events.
     */
    private String question;

    /**
     * Passed to FilmDetectionActivity; unlike aroundPaintCheck, it plays no part in the toggle
     * logic here.
     */
    private boolean paintAllCheck;
    /**
     * When true, selecting a toggle on an item whose paint result is a repair shows a recheck
     * dialog instead of selecting.
     */
    private boolean aroundPaintCheck;

    private RingCarDataBean.DataBean.ItemListBean itemListBean;
    /**
     * Found in addButtonHeaderView by defect type code among the button answers; stays null until
     * then, and its checked flag is kept opposite to noDefectAnswersBean when either is selected.
     */
    private RingCarDataBean.DataBean.ItemListBean.AnswersBean noThisAnswersBean = null;
    private RingCarDataBean.DataBean.ItemListBean.AnswersBean noDefectAnswersBean = null;

    /**
     * Header views are set in addButtonHeaderView and may stay null, which changeButton tolerates.
     */
    private View ring_car_no_this_defect_layout = null;
    private View noThisLayout = null;
    private View noDefectLayout = null;
    private TextView noThisCheck = null;
    private TextView noDefectCheck = null;
    private UIButton paintBtn;

    /**
     * Decides whether toggles respond to clicks and whether a trailing blank photo is excluded
     * when tags are counted.
     */
    private String vType;
    private String reportCode;
    /**
     * The row data is the item's own photo-answer list, so changes made to its beans show after a
     * notifyDataSetChanged call.
     */
    public RingCarRightItemAdapter(Context context, RingCarDataBean.DataBean.ItemListBean itemListBean, int pPosition, int iPosition, String vType, String reportCode, boolean paintAllCheck, boolean aroundPaintCheck, int isEnableFirstFilmImport) {
        super(R.layout.activity_ring_car_right_item, itemListBean.getPhotoAnswers());
        this.context = context;
        this.itemListBean = itemListBean;
        this.pointPosition = pPosition;
        this.itemPosition = iPosition;
        question = itemListBean.getQuestion();
        this.vType = vType;
        this.reportCode = reportCode;
        this.paintAllCheck = paintAllCheck;
        this.aroundPaintCheck = aroundPaintCheck;
        this.isEnableFirstFilmImport = isEnableFirstFilmImport;
        // Registration is what lets the @Subscribe method onRingCarEvent receive bus events.
        RxBus2.get().register(this);
    }

    /**
     * Builds the header from scratch; removing existing headers first keeps a single header when
     * this runs again, which convert depends on when it subtracts one from the adapter position.
     */
    public void addButtonHeaderView(final Context context) {
        try {
            removeAllHeaderView();
            View inflate = LayoutInflater.from(context).inflate(R.layout.activity_ring_car_right_item_footer, null);

            //底部按钮均为空则不显示
            if (itemListBean.getButtonAnswers().isEmpty() && !itemListBean.getPaintCheck()) {
                inflate.setVisibility(View.GONE);
            } else {
                inflate.setVisibility(View.VISIBLE);
            }


            // Button answers may be null or empty here; then the toggle block is skipped and only
            // the paint button is set up.
            ring_car_no_this_defect_layout = inflate.findViewById(R.id.ring_car_no_this_defect_layout);
            if (itemListBean.getButtonAnswers() != null && !itemListBean.getButtonAnswers().isEmpty()) {

                //-----------------"无此部件"、"无缺陷"按钮操作代码---------------------
                for (RingCarDataBean.DataBean.ItemListBean.AnswersBean answersBean : itemListBean.getButtonAnswers()) {
                    // Each code is matched independently, so when a code appears twice the later
                    // bean wins; beans with any other code are ignored.
                    if ("RP016".equals(answersBean.getDefectTypeCode())) {
                        noThisAnswersBean = answersBean;
                    } else if ("NORMAL".equals(answersBean.getDefectTypeCode())) {
                        noDefectAnswersBean = answersBean;
                    }
                }
                // The views are only looked up when at least one matching bean exists, so with
                // neither the toggle fields stay as they were.
                if (noThisAnswersBean != null || noDefectAnswersBean != null) {
                    noThisLayout = inflate.findViewById(R.id.ring_car_no_this_layout);
                    noThisCheck = inflate.findViewById(R.id.ring_car_no_this);
                    noDefectLayout = inflate.findViewById(R.id.ring_car_no_defect_layout);
                    noDefectCheck = inflate.findViewById(R.id.ring_car_no_defect);
                    paintBtn = inflate.findViewById(R.id.ring_car_paint_state);

                    //-----------------Start加载"无此部件"、"无缺陷"按钮数据
                    if (noThisAnswersBean != null && noDefectAnswersBean != null) {
                        noThisLayout.setVisibility(View.VISIBLE);
                        noDefectLayout.setVisibility(View.VISIBLE);
                        //初始化被选中实时背景色和字体颜色
                        initButtonView(noThisLayout, noThisCheck, noThisAnswersBean, itemListBean.getPaintCheck(), itemListBean.getPaintDefectName());
                        initButtonView(noDefectLayout, noDefectCheck, noDefectAnswersBean, itemListBean.getPaintCheck(), itemListBean.getPaintDefectName());
                    } else if (noThisAnswersBean != null) {
                        noThisLayout.setVisibility(View.VISIBLE);
                        initButtonView(noThisLayout, noThisCheck, noThisAnswersBean, itemListBean.getPaintCheck(), itemListBean.getPaintDefectName());
                    } else if (noDefectAnswersBean != null) {
                        noDefectLayout.setVisibility(View.VISIBLE);
                        initButtonView(noDefectLayout, noDefectCheck, noDefectAnswersBean, itemListBean.getPaintCheck(), itemListBean.getPaintDefectName());
                    }

                    //-----------------End加载"无此部件"、"无缺陷"按钮数据
                }
                //-----------------"无此部件"、"无缺陷"按钮操作代码---------------------
            }
            // Looked up again outside the toggle block so the paint button works even when there
            // are no button answers.
            paintBtn = inflate.findViewById(R.id.ring_car_paint_state);
            if (itemListBean.getPaintCheck()) {
                paintBtn.setVisibility(View.VISIBLE);
                //埋点用
                String qimotype = "";
                // An empty stored paint name means nothing has been measured yet, so the button
                // offers to start the check.
                if (TextUtils.isEmpty(itemListBean.getPaintDefectName())) {
                    //去检测
                    qimotype = "enterqimo";
                    paintBtn.setBtnText(context.getString(R.string.ring_car_paint_state_add));
                    paintBtn.setColor(ContextCompat.getColor(context, R.color.ring_car_search_text_color), ContextCompat.getColor(context, R.color.ring_car_edit_btn_bk_olor));
                    paintBtn.setDrawableRight(R.drawable.detection_paint_arrow_normal_icon, 16, 32);
                } else {
                    // Matching uses contains on the localized label, so a stored name matches when
                    // it is a substring of the label text; the first branch that matches wins.
                    if (context.getString(R.string.ring_car_paint_state_normal).contains(itemListBean.getPaintDefectName())) {//正常
                        qimotype = "zhengchang";
                        paintBtn.setColor(ContextCompat.getColor(context, R.color.ring_car_search_text_color), ContextCompat.getColor(context, R.color.ring_car_edit_btn_bk_olor));
                        paintBtn.setBtnText(context.getString(R.string.ring_car_paint_state_normal));
                        paintBtn.setDrawableRight(R.drawable.detection_paint_arrow_normal_icon, 16, 32);
                    } else if (context.getString(R.string.ring_car_paint_state_sheet_metal).contains(itemListBean.getPaintDefectName())) {//钣金修复
                        qimotype = "banjinxiufu";
                        paintBtn.setColor(ContextCompat.getColor(context, R.color.ring_car_paint_state_abnormal_text_color), ContextCompat.getColor(context, R.color.ring_car_paint_state_abnormal_bk_color_pink));
                        paintBtn.setBtnText(context.getString(R.string.ring_car_paint_state_sheet_metal));
                        paintBtn.setDrawableRight(R.drawable.detection_paint_arrow_abnormal_icon, 16, 32);
                    } else if (context.getString(R.string.ring_car_paint_state_repaint).contains(itemListBean.getPaintDefectName())) {//重做漆
                        qimotype = "chongzuoqi";
                        paintBtn.setColor(ContextCompat.getColor(context, R.color.ring_car_paint_state_abnormal_text_color), ContextCompat.getColor(context, R.color.ring_car_paint_state_abnormal_bk_color_pink));
                        paintBtn.setBtnText(context.getString(R.string.ring_car_paint_state_repaint));
                        paintBtn.setDrawableRight(R.drawable.detection_paint_arrow_abnormal_icon, 16, 33);
                    } else if (context.getString(R.string.ring_car_paint_state_all_film).contains(itemListBean.getPaintDefectName())) {//贴膜
                        qimotype = "tiemo";
                        paintBtn.setColor(ContextCompat.getColor(context, R.color.ring_car_paint_state_abnormal_text_color), ContextCompat.getColor(context, R.color.ring_car_paint_state_abnormal_bk_color_pink));
                        paintBtn.setBtnText(context.getString(R.string.ring_car_paint_state_all_film));
                        paintBtn.setDrawableRight(R.drawable.detection_paint_arrow_abnormal_icon, 16, 33);
                    } else {
                        paintBtn.setVisibility(View.GONE);
                    }
                }

                // The label is copied into an effectively final local for the lambda, so the
                // logged type reflects the state when the header was built, not when it is
                // clicked.
                String finalQimotype = qimotype;
                paintBtn.setOnClickListener(v -> {
                    // The click casts the context to Activity, so the header must be built with an
                    // Activity context or the click throws.
                    FilmDetectionActivity.startIntentFilmDetectionActivity((Activity) context, paintAllCheck, reportCode, vType, isEnableFirstFilmImport, true, pointPosition, itemPosition);
                    HashMap<String, String> params = new HashMap<>();
                    params.put("appCode", CypAppUtils.getAppCode());
                    params.put("reportCode", reportCode);
                    params.put("qimotype", finalQimotype);
                    // An empty uid is logged when no user is logged in.
                    params.put("uid",
                            CypGlobalBaseInfo.getLoginUserDataBean() != null
                                    ? CypGlobalBaseInfo.getLoginUserDataBean().getUid()
                                    : "");
                    SocialdDetectionPoints.uploadLogWithTypeId(context, "CHECK_QIMO", params);
                });
            } else {
                // Hides the button for items without a paint check; the null test covers a layout
                // without that view.
                if (paintBtn != null) {
                    paintBtn.setVisibility(View.GONE);
                }
            }


            if (inflate != null) {
                addHeaderView(inflate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //-----------------"无此部件"、"无缺陷"按钮操作代码---------------------

    /**
     * 初始化按钮
     */
    private void initButtonView(final View currentLayout, final TextView currentCheck, final RingCarDataBean.DataBean.ItemListBean.AnswersBean answersBean, boolean paint, String paintDefect) {
        changeButton(currentLayout, currentCheck, answersBean);

        currentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks do nothing when vType is set to anything other than 1, 2 or 4; an empty
                // vType still allows them.
                if (!TextUtils.isEmpty(vType) && !vType.equals("1") && !vType.equals("4") && !vType.equals("2")) {
                    return;
                }
                try {
                    // Clicking a selected toggle only deselects it; both buttons are repainted,
                    // and the posted RingCarEvent carries false so listeners learn the item is no
                    // longer marked.
                    if (answersBean.getChecked() == 1) {
                        answersBean.setChecked(0);
                        changeButton(noThisLayout, noThisCheck, noThisAnswersBean);
                        changeButton(noDefectLayout, noDefectCheck, noDefectAnswersBean);

                        RingCarEvent ringCarEvent = new RingCarEvent(FlagBase.RING_CAR_NORMAL_EVENT, pointPosition, itemPosition, false);
                        RxBus2.get().post(ringCarEvent);
                        RingCarListBigStatusEvent ringCarBigEvent = new RingCarListBigStatusEvent(FlagBase.RING_CAR_POINT_FINISHED_EDIT_EVENT, pointPosition, true);
                        RxBus2.get().post(ringCarBigEvent);
                        return;
                    }

                    //周围漆检测为钣金修复或重做漆时提示复检
                    if (aroundPaintCheck && paint && ("钣金修复".equals(paintDefect) || "重做漆".equals(paintDefect))) {
                        DialogUtils.recheckDialog(mContext, String.format(mContext.getString(R.string.ring_car_recheck_tip_two), mContext.getString(R.string.ring_car_paint_repaint_new)));
                        return;
                    }


                    //已有照片时弹框确认，确认后删除所有照片
                    boolean check = false;
                    // A photo list larger than one is taken as holding real photos, since a reset
                    // list holds exactly one blank entry; null lists are skipped.
                    for (int i = 0; i < getData().size(); i++) {
                        if (getData().get(i).getPhotoList() != null && getData().get(i).getPhotoList().size() > 1) {
                            check = true;
                            break;
                        }
                    }

                    if (check) {
                        String tip = "";
                        // Only the two known codes get a title; any other code leaves the dialog
                        // title empty.
                        if ("NORMAL".equals(answersBean.getDefectTypeCode())) {
                            tip = "确定无缺陷？";
                        } else if ("RP016".equals(answersBean.getDefectTypeCode())) {
                            tip = "确定无此部件？";
                        }
                        DialogUtilsNew.showTwoButtonDialog(mContext,
                                tip,
                                "若更改，其他已添加照片将被删除，不可再恢复",
                                "取消", "确定", new View.OnClickListener() {
                                    // Cancel leaves every bean and photo untouched.
                                    @Override
                                    public void onClick(View v) {
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Confirming selects this bean and clears the other
                                        // toggle, so at most one of the two stays checked.
                                        answersBean.setChecked(1);
                                        if (answersBean == noThisAnswersBean && noDefectAnswersBean != null) {
                                            noDefectAnswersBean.setChecked(0);
                                        }

                                        if (answersBean == noDefectAnswersBean && noThisAnswersBean != null) {
                                            noThisAnswersBean.setChecked(0);
                                        }
                                        // Every row is reset to a single blank photo entry with no
                                        // tags, e.g. a row with three photos and two tags ends
                                        // with one blank entry and none.
                                        for (int i = 0; i < getData().size(); i++) {
                                            getData().get(i).getPhotoList().clear();
                                            getData().get(i).getEnableTags().clear();//选择无此部件、无缺陷的按钮是清空已经检测的照片打的tag标签
                                            getData().get(i).getUnEnableTags().clear();//选择无此部件、无缺陷的按钮是清空已经检测的照片打的tag标签
                                            RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean photoListBean = new RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean();
                                            getData().get(i).getPhotoList().add(photoListBean);
                                        }
                                        // Rows are rebuilt so each grid shows the blank entry
                                        // before the buttons are repainted and listeners are told.
                                        notifyDataSetChanged();
                                        changeButton(noThisLayout, noThisCheck, noThisAnswersBean);
                                        changeButton(noDefectLayout, noDefectCheck, noDefectAnswersBean);

                                        RingCarEvent ringCarEvent = new RingCarEvent(FlagBase.RING_CAR_NORMAL_EVENT, pointPosition, itemPosition, true);
                                        RxBus2.get().post(ringCarEvent);
                                        RingCarListBigStatusEvent ringCarBigEvent = new RingCarListBigStatusEvent(FlagBase.RING_CAR_POINT_FINISHED_EDIT_EVENT, pointPosition, true);
                                        RxBus2.get().post(ringCarBigEvent);
                                    }
                                });

                    } else {
                        // Without real photos the same selection happens at once, with no dialog
                        // and nothing cleared.
                        answersBean.setChecked(1);
                        if (answersBean == noThisAnswersBean && noDefectAnswersBean != null) {
                            noDefectAnswersBean.setChecked(0);
                        }

                        if (answersBean == noDefectAnswersBean && noThisAnswersBean != null) {
                            noThisAnswersBean.setChecked(0);
                        }

                        changeButton(noThisLayout, noThisCheck, noThisAnswersBean);
                        changeButton(noDefectLayout, noDefectCheck, noDefectAnswersBean);

                        RingCarEvent ringCarEvent = new RingCarEvent(FlagBase.RING_CAR_NORMAL_EVENT, pointPosition, itemPosition, true);
                        RxBus2.get().post(ringCarEvent);

                        RingCarListBigStatusEvent ringCarBigEvent = new RingCarListBigStatusEvent(FlagBase.RING_CAR_POINT_FINISHED_EDIT_EVENT, pointPosition, true);
                        RxBus2.get().post(ringCarBigEvent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 修改数据后改变按钮中关于实时背景色和字体颜色
     */
    private void changeButton(View currentLayout, TextView currentCheck, RingCarDataBean.DataBean.ItemListBean.AnswersBean answersBean) {
        if (currentLayout != null && currentCheck != null && answersBean != null) {
            if (answersBean.getChecked() == 0) {
                currentLayout.setBackgroundResource(R.drawable.ring_car_see_photo_change_defect_dark);
                currentCheck.setTextColor(Color.parseColor("#131212"));
            } else {
                currentLayout.setBackgroundResource(R.drawable.ring_car_see_photo_change_defect_light);
                currentCheck.setTextColor(Color.parseColor("#FF4B0A"));
            }
        }
    }
    //-----------------"无此部件"、"无缺陷"按钮操作代码---------------------

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final RingCarDataBean.DataBean.ItemListBean.AnswersBean answersBean) {

        TextView title = baseViewHolder.getView(R.id.right_title);//标题
        TextView defectContent = baseViewHolder.getView(R.id.right_title_defect_tips);//缺陷描述
        TextView tip = baseViewHolder.getView(R.id.right_title_tips);//提示
        RecyclerView tagsRv = baseViewHolder.getView(R.id.right_labels_tag);//照片缺陷标签
        title.setText(answersBean.getDefectTypeName());
        defectContent.setText(answersBean.getDefectContent());
        tip.setText(answersBean.getTip());
        // Defect content visibility is only decided when the tip is hidden; with a tip shown, it
        // keeps whatever state the reused row view had.
        if (!TextUtils.isEmpty(answersBean.getTip())) {
            tip.setVisibility(View.VISIBLE);
        } else {
            tip.setVisibility(View.GONE);
        }
        if (tip.getVisibility() == View.GONE) {
            if (!TextUtils.isEmpty(answersBean.getDefectContent())) {
                defectContent.setVisibility(View.VISIBLE);
            } else {
                defectContent.setVisibility(View.GONE);
            }
        }
        //缺陷标签显示状态
        if (answersBean.getEnableTags() != null && answersBean.getEnableTags().size() > 0) {
            answersBean.getAllEnableTags().clear();
            List<RingCarDataBean.DataBean.ItemListBean.AnswersBean.TagsBean> unEnableTags = answersBean.getUnEnableTags();
            List<RingCarDataBean.DataBean.ItemListBean.AnswersBean.TagsBean> enableTags = answersBean.getEnableTags();
            answersBean.getAllEnableTags().addAll(unEnableTags);
            answersBean.getAllEnableTags().addAll(enableTags);
            tagsRv.setVisibility(View.VISIBLE);
            tip.setVisibility(View.GONE);
            defectContent.setVisibility(View.GONE);
        } else {
            tagsRv.setVisibility(View.GONE);
        }
        // A new tag adapter is created on every bind over the bean's combined list.
        RingCarTagsAdapter ringCarTagsAdapter = new RingCarTagsAdapter(R.layout.ring_car_tags_list_item, answersBean.getAllEnableTags());
        tagsRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        tagsRv.setAdapter(ringCarTagsAdapter);


        // Guarantees the photo adapter never receives a null list.
        if (answersBean.getPhotoList() == null) {
            answersBean.setPhotoList(new ArrayList<RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean>());
        }
        // The header sits at adapter position 0, so subtracting one gives the row's index in
        // getData(), which onHavePhotoClick later uses.
        int answersPosition = baseViewHolder.getAdapterPosition() - 1;
        RingCarRightItemPhotoListAdapter ringCarRightItemPhotoListAdapter = new RingCarRightItemPhotoListAdapter(context, answersBean.getPhotoList(), answersBean, getData(), pointPosition, itemPosition, answersPosition, question, vType, reportCode, itemListBean);

        RecyclerView rightPhotoListView = baseViewHolder.getView(R.id.right_photo_list);
        rightPhotoListView.setLayoutManager(new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
        rightPhotoListView.setAdapter(ringCarRightItemPhotoListAdapter);
        // Photo changes in this row call back into onHavePhotoClick.
        ringCarRightItemPhotoListAdapter.setRightItemPhotoListAdapterOnClickListener(this);
    }

    /**
     * 处理RingCarEvent事件，按事件类型清空对应缺陷的照片和标签
     */
    @Subscribe
    public void onRingCarEvent(RingCarEvent ringCarEvent) {
        // Clears rows with code RP017 only when point, item and question all match this adapter;
        // an event for another point returns early.
        if (ringCarEvent != null && ringCarEvent.getId() != null && ringCarEvent.getId().equals(FlagBase.RING_CAR_LIUHEN_NORMAL_EVENT)) {
            try {
                int pPosition = ringCarEvent.getPointPosition();
                int iPostion = ringCarEvent.getItemPosition();
                // A null question in the event makes equals throw, which the catch below absorbs.
                String question = ringCarEvent.getQuestion();
                if (pointPosition != pPosition) {
                    return;
                }
                if (this.itemPosition == iPostion && question.equals(this.question)) {
                    //清空RP017缺陷的照片和标签
                    for (int i = 0; i < getData().size(); i++) {
                        if ("RP017".equals(getData().get(i).getDefectTypeCode())) {
                            getData().get(i).getPhotoList().clear();
                            getData().get(i).getEnableTags().clear();
                            getData().get(i).getUnEnableTags().clear();
                            RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean photoListBean = new RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean();
                            getData().get(i).getPhotoList().add(photoListBean);
                        }
                    }
                    notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (ringCarEvent != null && ringCarEvent.getId() != null && ringCarEvent.getId().equals(FlagBase.RING_CAR_SHOUXIAN_NORMAL_EVENT)) {
            try {
                int pPosition = ringCarEvent.getPointPosition();
                int iPostion = ringCarEvent.getItemPosition();
                String question = ringCarEvent.getQuestion();
                if (pointPosition != pPosition) {
                    return;
                }
                if (this.itemPosition == iPostion && question.equals(this.question)) {
                    //清空除RP017外其他缺陷的照片和标签
                    for (int i = 0; i < getData().size(); i++) {
                        if (!"RP017".equals(getData().get(i).getDefectTypeCode())) {
                            getData().get(i).getPhotoList().clear();
                            getData().get(i).getEnableTags().clear();
                            getData().get(i).getUnEnableTags().clear();
                            RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean photoListBean = new RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean();
                            getData().get(i).getPhotoList().add(photoListBean);
                        }
                    }
                    notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (ringCarEvent != null && ringCarEvent.getId() != null && ringCarEvent.getId().equals(FlagBase.RING_CAR_DELETE_EXCEPT_DEFECT_OTHER_PHOTO_EVENT)) {
            try {
                int pPosition = ringCarEvent.getPointPosition();
                int iPostion = ringCarEvent.getItemPosition();
                String question = ringCarEvent.getQuestion();
                if (pointPosition != pPosition) {
                    return;
                }
                if (this.itemPosition == iPostion && question.equals(this.question)) {
                    //清空RP017缺陷的照片和标签
                    for (int i = 0; i < getData().size(); i++) {
                        if ("RP017".equals(getData().get(i).getDefectTypeCode())) {
                            getData().get(i).getPhotoList().clear();
                            getData().get(i).getEnableTags().clear();
                            getData().get(i).getUnEnableTags().clear();
                            RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean photoListBean = new RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean();
                            getData().get(i).getPhotoList().add(photoListBean);
                        }
                    }
                    notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (ringCarEvent != null && ringCarEvent.getId() != null && ringCarEvent.getId() == FlagBase.RING_CAR_UP_NEXT_POINT_PHOTO_EVENT) {
            notifyDataSetChanged();
        }
    }

    /**
     * 有照片时取消【无此部件】、【无缺陷】按钮的选中状态，并重新生成该缺陷点的标签
     *
     * @param answersPosition 点击的缺陷点位置
     * @param pPosition       点击的大类position
     * @param iPostion        点击的缺陷点position
     * @param question        标题
     */
    @Override
    public void onHavePhotoClick(int answersPosition, int pPosition, int iPostion, String reportCode, RingCarDataBean.DataBean.ItemListBean itemListBean, String question) {
        try {

            if (!this.reportCode.equals(reportCode)) {
                return;
            }
            // A row with photos can no longer be marked by either toggle, so both are deselected
            // and repainted.
            if (noThisAnswersBean != null) {
                noThisAnswersBean.setChecked(0);
                changeButton(noThisLayout, noThisCheck, noThisAnswersBean);
            }
            if (noDefectAnswersBean != null) {
                noDefectAnswersBean.setChecked(0);
                changeButton(noDefectLayout, noDefectCheck, noDefectAnswersBean);
            }


            List<RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean> photoList = getData().get(answersPosition).getPhotoList();
            int photoLimit = getData().get(answersPosition).getPhotoLimit();
            // Both tag lists are cleared in place, so the bean's own lists are refilled below
            // rather than replaced.
            List<RingCarDataBean.DataBean.ItemListBean.AnswersBean.TagsBean> tags = getData().get(answersPosition).getEnableTags();
            tags.clear();
            List<RingCarDataBean.DataBean.ItemListBean.AnswersBean.TagsBean> unEnableTags = getData().get(answersPosition).getUnEnableTags();
            unEnableTags.clear();

            HashSet<String> HashSetPhotoTags = new HashSet<>();
            HashSet<String> NoHashSetPhotoTags = new HashSet<>();

            // When vType is set and not 6, a trailing blank entry is left out: at or above the
            // limit the last entry is dropped only if all three URLs are empty (limit 3, size 3,
            // last blank → 2); below the limit the last entry is always dropped (limit 5, size 3 →
            // 2). With vType empty or 6, every entry counts.
            int size = photoList.size();
            //最后一张为空照片时不参与统计
            if (!TextUtils.isEmpty(vType) && !vType.equals("6")) {
                if (size >= photoLimit) {
                    String photoLocalURL = photoList.get(photoList.size() - 1).getPhotoLocalURL();
                    String photoFullURL = photoList.get(photoList.size() - 1).getPhotoFullURL();
                    String photoURL = photoList.get(photoList.size() - 1).getPhotoURL();
                    if (TextUtils.isEmpty(photoLocalURL) && TextUtils.isEmpty(photoFullURL) && TextUtils.isEmpty(photoURL)) {
                        size = size - 1;
                    }
                } else {
                    size = size - 1;
                }
            }

            // Names are deduplicated separately for each list, in order of first appearance:
            // photos with selectable items A,B and B,C give tags A,B,C of type 0, and
            // non-selectable items become type 1.
            for (int i = 0; i < size; i++) {
                for (int j = 0; j < photoList.get(i).getEnableDefectItems().size(); j++) {
                    ArrayList<DefectItemsBaseBean> enableDefectItems1 = photoList.get(i).getEnableDefectItems();
                    boolean add = HashSetPhotoTags.add(enableDefectItems1.get(j).getDefectValueName());
                    if (add) {
                        RingCarDataBean.DataBean.ItemListBean.AnswersBean.TagsBean tagsBean1 = new RingCarDataBean.DataBean.ItemListBean.AnswersBean.TagsBean();
                        tagsBean1.setType(0);
                        tagsBean1.setConfValue(enableDefectItems1.get(j).getDefectValueName());
                        tags.add(tagsBean1);
                    }

                }
                for (int j = 0; j < photoList.get(i).getUnEnableDefectItems().size(); j++) {
                    ArrayList<DefectItemsBaseBean> unEnableDefectItems1 = photoList.get(i).getUnEnableDefectItems();
                    boolean add = NoHashSetPhotoTags.add(unEnableDefectItems1.get(j).getDefectValueName());
                    if (add) {
                        RingCarDataBean.DataBean.ItemListBean.AnswersBean.TagsBean tagsBean1 = new RingCarDataBean.DataBean.ItemListBean.AnswersBean.TagsBean();
                        tagsBean1.setType(1);
                        tagsBean1.setConfValue(unEnableDefectItems1.get(j).getDefectValueName());
                        unEnableTags.add(tagsBean1);
                    }
                }
            }

            // Refresh comes before the event so the row shows the new tags when listeners react to
            // the photo change.
            notifyDataSetChanged();
            RingCarEvent ringCarEvent = new RingCarEvent(FlagBase.RING_CAR_PHOTO_EVENT, pPosition, iPostion);
            RxBus2.get().post(ringCarEvent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes the position used in posted events and event filters; photo adapters already bound
     * keep the old value until rows rebind.
     */
    public void setItemPosition(int iPosition) {
        this.itemPosition = iPosition;
    }

    /**
     * Replaces the bean used by the header and passed to photo adapters; the row data list given
     * to the superclass and the stored question are not changed here.
     */
    public void setItemListBean(RingCarDataBean.DataBean.ItemListBean itemListBean) {
        this.itemListBean = itemListBean;
    }


}
