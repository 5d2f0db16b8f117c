/*
 * Shows a list of inspection questions, one row each, with a title, a grid of answers, and a photo
 * grid for a checked answer that has photos. Tapping an answer or a photo turns that answer's
 * photos into CameraBeans, adds a trailing add entry, and starts the camera activity. Results come
 * back on the RxBus as an event with id 31113. refreshBasicPhotoGrid rebuilds the answer's photo
 * list from that event, writes it at the question and answer positions the beans carry, and
 * redraws. The public defects list is the state all methods share. vType selects the camera
 * request type, the answer grid's boolean and the photo grid's flag.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;
import com.velvimex.socialdetection.cameras.FreeCheckCameraActivity;
import com.velvimex.socialdetection.cameras.RxBusCameraEvent;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.bean.AccidentDefecterBean;
import com.velvimex.socialdetection.checks.bean.DefectItemsBaseBean;
import com.velvimex.socialdetection.checks.utils.SpannableUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

@NBSInstrumented
public class PowerDefectItemRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private int CONFIG_CONTEXT = 1;
    private int CONFIG_TITLE = 2;
    private int CONFIG_TWO_TITLE = 3;
    public ArrayList<AccidentDefecterBean.DataBean.QuestionsBean> defects; // 试题列表
    private int onegridpostion = 0; // 当前一级缺陷条目
    private int twogridpostion = 1;
    public boolean Isonegrideopen = false; // 是否展开
    public boolean Istwogrideclose = false; // 是否折叠
    private Context mContext; // 全局上下文
    /**
     * Compared against string codes such as "6", "3", "7" and "5". The onBindViewHolder and
     * takePhotoIntentBase switches map the same code to different values in places.
     */
    private String vType; // 流程类型
    private RecyclerViewOnItemClickListener mOnItemClickListener = null; // 条目点击事件
    /**
     * Passed unchanged to the camera activity on every launch.
     */
    private String reportCode;


    /**
     * 构造函数
     *
     * @param context
     * @param itemBeans 条目数据
     */
    public PowerDefectItemRecyclerViewAdapter(Context context,
                                              ArrayList<AccidentDefecterBean.DataBean.QuestionsBean> itemBeans, String vType, String reportCode) {
        // Registering here is what lets refreshBasicPhotoGrid receive camera results. Every
        // adapter instance created this way receives every RxBusCameraEvent until PowerFragment
        // unregisters it, when it builds the next adapter or its view is destroyed.
        RxBus2.get().register(this);
        mContext = context;
        // The list is kept by reference, so photo lists written by refreshBasicPhotoGrid change
        // the caller's question objects as well.
        defects = itemBeans;
        this.vType = vType;
        this.reportCode = reportCode;
    }

    /**
     * 更新数据
     *
     * @param itemBeans 条目数据
     */
    public void updateData(ArrayList<AccidentDefecterBean.DataBean.QuestionsBean> itemBeans) {
        defects = itemBeans;
        // Redraws every row, because the new list may differ in size and content everywhere.
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        // Every position gets the same view type, so one layout and one holder class serve all
        // rows.
        return CONFIG_TITLE;
    }

    /**
     * 加载适配器
     *
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but not attaching gives the row the parent's layout params;
        // RecyclerView adds the view to the parent itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.defect_detection_question_item, parent, false);
        return new DefectItemViewHolder(view);
    }

    @Subscribe
    public void refreshBasicPhotoGrid(RxBusCameraEvent rxBusCameraEvent) {
        if (rxBusCameraEvent == null || rxBusCameraEvent.getId() == null) return;
        // Only events with id 31113 are handled; every other id is ignored.
        if (rxBusCameraEvent.getId() == 31113) {
            List<CameraBean> cameraBeanList = rxBusCameraEvent.getCameraBeanList();
            if (cameraBeanList == null || cameraBeanList.size() <= 0) return;
            // takepicture stamps the same question and answer positions on every bean it sends, so
            // the first bean stands for the whole list.
            int questionposition = cameraBeanList.get(0).questionposition;
            int answerposition = cameraBeanList.get(0).answerposition;
            ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> dtoList = new ArrayList<>();
            for (int i = 0; i < cameraBeanList.size(); i++) {
                // Entries with neither a local nor a network path are dropped. A result holding
                // only such entries therefore clears the answer's photo list.
                if ((cameraBeanList.get(i).getPhotoLocalPath() == null || cameraBeanList.get(i).getPhotoLocalPath().equals("")) &&
                        (cameraBeanList.get(i).getPhotoNetPath() == null || cameraBeanList.get(i).getPhotoNetPath().equals("")))
                    continue;
                String localPath = cameraBeanList.get(i).getPhotoLocalPath();
                AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean photoListBean = new AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean();
                photoListBean.photoLocalPath = localPath;
                photoListBean.photoFullURL = cameraBeanList.get(i).getPhotoNetPath();
                photoListBean.setPhotoURL(cameraBeanList.get(i).getPhotoNetHalfPath());
                photoListBean.photoSmallURL = cameraBeanList.get(i).getSmallPhotoPath();
                photoListBean.setPhotoLabelFullURL(cameraBeanList.get(i).getPhotoLabelFullUrl());
                photoListBean.setPhotoLabelSmallURL(cameraBeanList.get(i).getPhotoLabelSmallUrl());
                photoListBean.setPhotoLabelLocalFullUrl(cameraBeanList.get(i).getPhotoLabelLocalFullUrl());
                photoListBean.setPhotoLabelLocalSmallUrl(cameraBeanList.get(i).getPhotoLabelLocalSmallUrl());
                // Every rebuilt photo is marked with 1 here, whatever the incoming bean held.
                photoListBean.setLabelAxisChanged(1);
                Map<String, String> labelAxisMap = new HashMap<>();
                for (DefectItemsBaseBean defectItemsBaseBean : cameraBeanList.get(i).getRingCarDefectItemList()) {
                    if (defectItemsBaseBean.marked) {
                        // Each marked defect is stored as "left,top" under its name. For example,
                        // leftRatio 0.25 and topRatio 0.5 give "0.25,0.5", which newDefectList
                        // splits on the comma when the camera is opened again. A repeated name
                        // keeps the last value.
                        String labelAxis = defectItemsBaseBean.leftRatio + "," + defectItemsBaseBean.topRatio;
                        labelAxisMap.put(defectItemsBaseBean.getDefectValueName(), labelAxis);
                    }
                }
                photoListBean.setLabelAxisMap(labelAxisMap);
                photoListBean.rejectRemark = cameraBeanList.get(i).getRejectReason();
                photoListBean.setUploadStatus(cameraBeanList.get(i).getUploadStatus());
                photoListBean.setPhotoId(cameraBeanList.get(i).getPhotoOnlyCode());
                // Only checked defect items are kept. newDefectList later uses their codes to
                // restore each item's check state.
                ArrayList<DefectItemsBaseBean> chooseList = new ArrayList<>();
                for (DefectItemsBaseBean defectItemsBaseBean : cameraBeanList.get(i).getRingCarDefectItemList()) {
                    if (defectItemsBaseBean.isCheck()) {
                        chooseList.add(defectItemsBaseBean);
                    }
                }
                photoListBean.setEnableDefectItems(chooseList);
                dtoList.add(photoListBean);
            }
            // Positions beyond the current list drop the result instead of throwing. An example is
            // question 5 when defects holds 3 entries.
            if (questionposition >= defects.size() || answerposition >= defects.get(questionposition).getAnswers().size())
                return;
            // The whole photo list is replaced, not appended to, so the camera's returned list
            // must be the answer's full set.
            defects.get(questionposition).getAnswers().get(answerposition).setPhotoList(dtoList);
            notifyDataSetChanged();
        }

    }

    /**
     * Builds the camera input from an answer's existing photos. clickpo is the tapped photo's
     * index, or 0 when the answer grid was tapped.
     */
    private void takepicture(AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean answersBean, final int questionposition, final int answerposition, final int clickpo, String checkItemCode) {
        ArrayList<CameraBean> cameraList = new ArrayList<>();
        ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> photoListBeanArrayList = answersBean.getPhotoList();
        int modelPhotoLimit = answersBean.getPhotoLimit();
        if (photoListBeanArrayList != null && photoListBeanArrayList.size() > 0) {
            for (int i = 0; i < photoListBeanArrayList.size(); i++) {
                CameraBean cameraBean = new CameraBean();
                cameraBean.setPhotoLocalPath(photoListBeanArrayList.get(i).photoLocalPath);
                cameraBean.setPhotoNetPath(photoListBeanArrayList.get(i).photoFullURL);
                cameraBean.setPhotoNetHalfPath(photoListBeanArrayList.get(i).getPhotoURL());
                cameraBean.setSmallPhotoPath(photoListBeanArrayList.get(i).getPhotoSmallURL());
                cameraBean.setPhotoOnlyCode(photoListBeanArrayList.get(i).getPhotoId());
                cameraBean.setRejectReason(photoListBeanArrayList.get(i).rejectRemark);
                cameraBean.setUploadStatus(photoListBeanArrayList.get(i).getUploadStatus());
                // Each photo gets a fresh defect list built from the answer's full defect items.
                // The photo's own checked items and label positions are laid over that list.
                cameraBean.setRingCarDefectItemList(newDefectList(answersBean, photoListBeanArrayList.get(i).getEnableDefectItems(), photoListBeanArrayList.get(i).getLabelAxisMap()));
                cameraBean.setUnEnableDefectItems(photoListBeanArrayList.get(i).getUnEnableDefectItems());
                cameraBean.questionposition = questionposition;
                cameraBean.answerposition = answerposition;
                cameraBean.setAxisList(photoListBeanArrayList.get(i).getAxisList());
                cameraBean.setLabelAxisChanged(photoListBeanArrayList.get(i).getLabelAxisChanged());
                cameraBean.setPhotoLabelFullUrl(photoListBeanArrayList.get(i).getPhotoLabelFullURL());
                cameraBean.setPhotoLabelSmallUrl(photoListBeanArrayList.get(i).getPhotoLabelSmallURL());
                cameraBean.setPhotoLabelFullUrl(photoListBeanArrayList.get(i).getPhotoLabelFullURL());
                cameraBean.setPhotoLabelSmallUrl(photoListBeanArrayList.get(i).getPhotoLabelSmallURL());
                cameraBean.setPhotoLabelLocalFullUrl(photoListBeanArrayList.get(i).getPhotoLabelLocalFullUrl());
                cameraBean.setPhotoLabelLocalSmallUrl(photoListBeanArrayList.get(i).getPhotoLabelLocalSmallUrl());
                cameraList.add(cameraBean);
            }
        }
        // The trailing entry with code "CAMERA_ADD_ICON" has only positions set. Because it is
        // always added, the list reaching takePhotoIntentBase is never empty.
        CameraBean cameraBean = new CameraBean();
        cameraBean.setPhotoOnlyCode("CAMERA_ADD_ICON");
        cameraBean.questionposition = questionposition;
        cameraBean.answerposition = answerposition;
        cameraList.add(cameraBean);
        takePhotoIntentBase(cameraList, clickpo, answersBean.getDefectItems(), modelPhotoLimit, answersBean.getDefectLabelConfig(), checkItemCode);
    }

    /**
     * Returns one fresh bean per answer defect item, in the answer's order. For example, with
     * items A, B and C and a chooseList holding B, the result is A unchecked, B checked with its
     * name and measured value taken from chooseList, and C unchecked. A label entry "0.25,0.5"
     * under an item's name marks it with leftRatio 0.25 and topRatio 0.5.
     */
    private ArrayList<DefectItemsBaseBean> newDefectList(AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean itemList, List<DefectItemsBaseBean> chooseList, Map<String, String> cameraBeanLabelAxisMap) {
        ArrayList<DefectItemsBaseBean> defectItemsBadBeanList = new ArrayList<>();
        try {
            List<String> ringCarDefectItemId = new ArrayList<>();
            HashMap<String, DefectItemsBaseBean> defectItemsMap = new HashMap<>();
            // A null or empty chooseList leaves every item unchecked, with names and measured
            // values taken from the answer.
            if (chooseList != null && chooseList.size() > 0) {
                for (DefectItemsBaseBean defectItemsBadBean : chooseList) {
                    ringCarDefectItemId.add(defectItemsBadBean.getDefectValueCode());
                    defectItemsMap.put(defectItemsBadBean.getDefectValueCode(), defectItemsBadBean);
                }
            }
            defectItemsBadBeanList = new ArrayList<>();
            for (int i = 0; i < itemList.getDefectItems().size(); i++) {
                DefectItemsBaseBean defectItemsBaseBean = new DefectItemsBaseBean();
                defectItemsBaseBean.setDefectValueCode(itemList.getDefectItems().get(i).getDefectValueCode());
                if (ringCarDefectItemId.contains(defectItemsBaseBean.getDefectValueCode())) {
                    // A code found in ringCarDefectItemId was also put into defectItemsMap, so the
                    // lookup has an entry. The chosen bean's name and measured value win over the
                    // answer's.
                    defectItemsBaseBean.setDefectValueName(Objects.requireNonNull(defectItemsMap.get(defectItemsBaseBean.getDefectValueCode())).getDefectValueName());
                    defectItemsBaseBean.setMeasuredValue(Objects.requireNonNull(defectItemsMap.get(defectItemsBaseBean.getDefectValueCode())).getMeasuredValue());
                } else {
                    defectItemsBaseBean.setDefectValueName(itemList.getDefectItems().get(i).getDefectValueName());
                    defectItemsBaseBean.setMeasuredValue(itemList.getDefectItems().get(i).getMeasuredValue());
                }
                defectItemsBaseBean.setPhotoLimit(itemList.getDefectItems().get(i).getPhotoLimit());
                defectItemsBaseBean.setSort(itemList.getDefectItems().get(i).getSort());
                defectItemsBaseBean.setDefectLabelFlag(itemList.getDefectItems().get(i).getDefectLabelFlag());
                defectItemsBaseBean.setDefectType(itemList.getDefectItems().get(i).getDefectType());
                defectItemsBaseBean.setCheck(ringCarDefectItemId.contains(defectItemsBaseBean.getDefectValueCode()));
                defectItemsBaseBean.setParentDefectValueCode(itemList.getDefectItems().get(i).getParentDefectValueCode());
                defectItemsBaseBean.setMeasureDimension(itemList.getDefectItems().get(i).getMeasureDimension());
                defectItemsBaseBean.setSizeType(itemList.getDefectItems().get(i).getSizeType());
                // The lookup uses the name, which may already be the chosen bean's name from the
                // branch above. Labels therefore follow the names stored in the photo's label map.
                if (cameraBeanLabelAxisMap.containsKey(defectItemsBaseBean.getDefectValueName())) {
                    String[] array = cameraBeanLabelAxisMap.get(defectItemsBaseBean.getDefectValueName()).split(",");
                    defectItemsBaseBean.marked = true;
                    defectItemsBaseBean.leftRatio = Float.valueOf(array[0]);
                    defectItemsBaseBean.topRatio = Float.valueOf(array[1]);
                }
                defectItemsBadBeanList.add(defectItemsBaseBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defectItemsBadBeanList;
    }

    /**
     * Maps vType to the camera request type. "6" gives 31006 and "3" gives 31007; both set
     * rejecttype 2 on the trailing add entry. "7" gives 31008 and removes the add entry. "5" gives
     * 31009. Any other value, null or empty included, leaves 0 and keeps the add entry untouched.
     */
    private void takePhotoIntentBase(final ArrayList<CameraBean> mCameraBeanList, final int clickPhotoPosition, ArrayList<DefectItemsBaseBean> defectItemsBeans, int photoLimit, int defectLabelConfig, String checkItemCode) {
        int type = 0;
        if (!TextUtils.isEmpty(vType)) {
            switch (vType) {
                case "6":
                    type = 31006;
                    mCameraBeanList.get(mCameraBeanList.size() - 1).rejecttype = 2;
                    break;
                case "3":
                    type = 31007;
                    mCameraBeanList.get(mCameraBeanList.size() - 1).rejecttype = 2;
                    break;
                case "7":
                    type = 31008;
                    mCameraBeanList.remove(mCameraBeanList.size() - 1);
                    break;
                case "5":
                    type = 31009;
                    break;
            }
        }
        // mContext is cast to Activity, so this adapter must be created with an Activity context
        // or the cast fails when the camera opens.
        FreeCheckCameraActivity.startPowerFreeCheckCameraActivity((Activity) mContext, mCameraBeanList, defectItemsBeans, type, clickPhotoPosition, "动力检测", photoLimit, defectLabelConfig, checkItemCode, reportCode);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int questionposition) {
        // Tags the holder with its position for the NBS instrumentation agent before any binding
        // work.
        NBSActionInstrumentation.setRowTagForList(holder, questionposition);

        LogComUtil.i("list", "context " + questionposition);
        final PowerDefectItemRecyclerViewAdapter.DefectItemViewHolder defectItemViewHolder = (PowerDefectItemRecyclerViewAdapter.DefectItemViewHolder) holder;
        final AccidentDefecterBean.DataBean.QuestionsBean itemBean;
        itemBean = defects.get(questionposition);

        final OneSelectdefectPicAdapter[] picAdapter = new OneSelectdefectPicAdapter[1];
        if (itemBean != null) {
            // 问题标题
            if (itemBean.isMust == 0) {
                // An isMust of 0 prefixes "*", and any other value a space. The number is
                // one-based, so row 0 with question "Q" becomes "*1Q" before SpannableUtil.posHigh
                // formats it.
                defectItemViewHolder.valuationConfigurationTitleTv.setText(SpannableUtil.posHigh("*" + (questionposition + 1) + itemBean.getQuestion()));
            } else {
                defectItemViewHolder.valuationConfigurationTitleTv.setText(SpannableUtil.posHigh(" " + (questionposition + 1) + itemBean.getQuestion()));
            }

            OneSelectdefectAdapter oneSelectdefectAdapter;
            // For "6", "3" and "7", the grid is built with false; every other value, null
            // included, gets true.
            switch (vType == null ? "" : vType) {
                case "6":
                case "3":
                case "7":
                    oneSelectdefectAdapter = new OneSelectdefectAdapter(mContext, itemBean.getAnswers(), false);
                    break;
                default:
                    oneSelectdefectAdapter = new OneSelectdefectAdapter(mContext, itemBean.getAnswers(), true);
                    break;
            }

            defectItemViewHolder.defectDetectionQuestionItemAnswerBg.setAdapter(oneSelectdefectAdapter);
            oneSelectdefectAdapter.setOnGridItemClickListener(new OneSelectdefectAdapter.OnGridItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Tapping an answer copies that answer's photoLimit onto the question and
                    // redraws. The camera opens with clickpo 0 only when getNeedPhoto() is zero or
                    // less.
                    itemBean.photoLimit = itemBean.getAnswers().get(position).getPhotoLimit();
                    notifyDataSetChanged();
                    if (itemBean.getAnswers().get(position).getNeedPhoto() <= 0) {
                        takepicture(itemBean.getAnswers().get(position), questionposition, position, 0, itemBean.getCheckItemCode());
                    }

                }
            });

            // This mapping gives 31009 for both "2" and "5". takePhotoIntentBase gives 0 for "2",
            // so the photo grid flag and the camera type can differ.
            int flag = 0;
            if (!TextUtils.isEmpty(vType)) {
                switch (vType) {
                    case "6":
                        flag = 31006;
                        break;
                    case "3":
                        flag = 31007;
                        break;
                    case "7":
                        flag = 31008;
                        break;
                    case "2":
                    case "5":
                        flag = 31009;
                        break;
                }
            }
            boolean isSel = false;
            if (itemBean != null) {
                // Each checked answer with photos replaces the photo grid's adapter. When several
                // answers qualify, the last one in list order is shown, and isSel is true if any
                // answer qualifies.
                for (final AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean answersBean : itemBean.getAnswers()) {
                    if (answersBean != null && answersBean.getChecked() == 1 && answersBean.getPhotoList() != null && answersBean.getPhotoList().size() > 0) {
                        picAdapter[0] = new OneSelectdefectPicAdapter(mContext, answersBean.getPhotoList(), true, flag);
                        defectItemViewHolder.defectDetectionQuestionItemAnswerPicBg.setAdapter(picAdapter[0]);
                        picAdapter[0].setOnGridItemClickListener(new OneSelectdefectPicAdapter.OnGridItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // The answer index is found again with indexOf, which returns the
                                // first equal entry. The tapped photo's position becomes clickpo.
                                takepicture(answersBean, questionposition, itemBean.getAnswers().indexOf(answersBean), position, itemBean.getCheckItemCode());

                            }
                        });
                        isSel = true;
                    }
                }

            }

            // Holders are reused, so the GONE branch is needed to hide a photo grid left visible
            // by an earlier binding.
            if (isSel) {
                defectItemViewHolder.defectDetectionQuestionItemAnswerPicBg.setVisibility(View.VISIBLE);
            } else {
                defectItemViewHolder.defectDetectionQuestionItemAnswerPicBg.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Both a null list and an empty list give 0.
        return defects == null || defects.size() == 0 ? 0 : defects.size();
    }

    /**
     * 设置条目点击事件，回调使用
     *
     * @param listener
     */
    public void setOnItemClickListener(RecyclerViewOnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void updateListView(ArrayList<AccidentDefecterBean.DataBean.QuestionsBean> itemBeans) {
        // Unlike updateData, no notify call follows, so the rows on screen change only at the next
        // notify or rebind.
        defects = itemBeans;
    }

    /**
     * 条目ViewHolder
     */
    static class DefectItemViewHolder extends RecyclerView.ViewHolder {
        // 问题标题
        @BindView(R.id.defect_detection_question_item_title_tv)
        TextView valuationConfigurationTitleTv;
        // 选择区域
        @BindView(R.id.defect_detection_question_item_answer_bg)
        BaseGridView defectDetectionQuestionItemAnswerBg;
        @BindView(R.id.defect_detection_question_item_answer_pic_bg)
        BaseGridView defectDetectionQuestionItemAnswerPicBg;


        DefectItemViewHolder(View itemView) {
            super(itemView);
            // ButterKnife finds the generated _ViewBinding class for this holder and fills the
            // three @BindView fields from itemView.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 自定义点击事件回调接口
     */
    public interface RecyclerViewOnItemClickListener {
        void onItemClick(int pos, AccidentDefecterBean.DataBean.QuestionsBean defectValueModel, View view);


    }
}
