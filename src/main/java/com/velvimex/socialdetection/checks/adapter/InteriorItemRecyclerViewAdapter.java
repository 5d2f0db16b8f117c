/*
 * Shows one row per inspection question, with a grid of selectable answers and, for a checked
 * answer that has photos, a grid of those photos. Tapping an answer or a photo turns that answer's
 * photos into CameraBean entries plus a trailing add-button entry and opens
 * FreeCheckCameraActivity. The constructor registers on RxBus2 so refreshBasicPhotoGrid can later
 * rebuild an answer's photo list from a camera event and redraw. The point, question and answer
 * positions written onto each CameraBean are the same values that handler reads back to find the
 * answer.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.R;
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

/**
 * 内饰检测item
 */
@NBSInstrumented
public class InteriorItemRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private int CONFIG_CONTEXT = 0x0001;
    private int CONFIG_TITLE = 0x0002;
    private int CONFIG_TWO_TITLE = 0x0003;

    public int type;
    private Context mContext;
    private int onegridpostion = 0;
    private int twogridpostion = 1;
    public boolean Isonegrideopen = false;
    public boolean Istwogrideclose = false;
    /**
     * Question rows. The constructor, updateData and updateListView assign the caller's list
     * reference, so edits made here land in that list.
     */
    public ArrayList<AccidentDefecterBean.DataBean.QuestionsBean> defects = new ArrayList<>();
    private RecyclerViewOnItemClickListener mOnItemClickListener = null;
    /**
     * Compared against "2", "3", "5", "6" and "7". Any other value, null or empty leaves the
     * defaults: isOnlySelectOne false and page type 0.
     */
    private String vType;
    /**
     * Matched against the first CameraBean of an incoming event. It is also parsed with
     * Integer.parseInt in takepicture, so it must hold an integer string there.
     */
    public String pointposition;
    /**
     * Only forwarded to the camera activity.
     */
    private String reportCode;

    public interface RecyclerViewOnItemClickListener {
        void onItemClick(int position, AccidentDefecterBean.DataBean.QuestionsBean data, View view);
    }

    public InteriorItemRecyclerViewAdapter(Context mContext, ArrayList<AccidentDefecterBean.DataBean.QuestionsBean> datas, String pointposition, String vType, String reportCode) {
        RxBus2.get().register(this);
        this.mContext = mContext;
        defects = datas;
        this.pointposition = pointposition;
        this.vType = vType;
        this.reportCode = reportCode;
    }

    /**
     * Swaps the list and redraws every row. updateListView swaps the list without redrawing.
     */
    public void updateData(ArrayList<AccidentDefecterBean.DataBean.QuestionsBean> questionsBeans) {
        this.defects = questionsBeans;
        notifyDataSetChanged();
    }

    /**
     * Every row uses the same layout, so one view type is returned for all positions.
     */
    @Override
    public int getItemViewType(int position) {
        return CONFIG_TITLE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.defect_detection_question_item, parent, false);
        return new DefectItemViewHolder(view);
    }

    /**
     * Handles only events whose id equals 31112 and whose first CameraBean carries this adapter's
     * pointposition. That first bean also supplies the question and answer indexes, so every bean
     * in one event is treated as belonging to the same answer.
     */
    @Subscribe
    public void refreshBasicPhotoGrid(RxBusCameraEvent rxBusCameraEvent) {
        if (rxBusCameraEvent != null && rxBusCameraEvent.getId() != null && rxBusCameraEvent.getId() == 31112) {
            List<CameraBean> cameraBeanList = rxBusCameraEvent.getCameraBeanList();

            if (cameraBeanList != null && cameraBeanList.size() > 0) {

                if(cameraBeanList.get(0).pointposition.equals(pointposition)){

                    int questionposition = cameraBeanList.get(0).questionposition;
                    int answerposition = cameraBeanList.get(0).answerposition;

                    //获取到已拍摄的图片
                    ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> ringPhotoListBeans = new ArrayList<>();
                    // Beans with neither a non-empty local path nor a non-empty network path are
                    // skipped. The new list can therefore be shorter than the event list, or
                    // empty.
                    for (int i = 0; i < cameraBeanList.size(); i++) {
                        if ((cameraBeanList.get(i).getPhotoLocalPath() != null && !cameraBeanList.get(i).getPhotoLocalPath().equals(""))
                                || (cameraBeanList.get(i).getPhotoNetPath() != null && !cameraBeanList.get(i).getPhotoNetPath().equals(""))) {
                            String photoLocalPath = cameraBeanList.get(i).getPhotoLocalPath();

                            AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean ringPhotoListBean = new AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean();
                            ringPhotoListBean.photoLocalPath = photoLocalPath;
                            ringPhotoListBean.photoFullURL = cameraBeanList.get(i).getPhotoNetPath();
                            ringPhotoListBean.setPhotoURL(cameraBeanList.get(i).getPhotoNetHalfPath());
                            ringPhotoListBean.photoSmallURL = cameraBeanList.get(i).getSmallPhotoPath();

                            ringPhotoListBean.setPhotoLabelFullURL(cameraBeanList.get(i).getPhotoLabelFullUrl());
                            ringPhotoListBean.setPhotoLabelSmallURL(cameraBeanList.get(i).getPhotoLabelSmallUrl());
                            ringPhotoListBean.setPhotoLabelLocalFullUrl(cameraBeanList.get(i).getPhotoLabelLocalFullUrl());
                            ringPhotoListBean.setPhotoLabelLocalSmallUrl(cameraBeanList.get(i).getPhotoLabelLocalSmallUrl());
                            ringPhotoListBean.setLabelAxisChanged(1);

                            // Marked defect items are stored as name to "left,top"; for example,
                            // leftRatio 0.25 and topRatio 0.5 become "0.25,0.5", which
                            // newDefectList splits back on the comma. A repeated name keeps the
                            // coordinates of the last marked item.
                            Map<String, String> map = new HashMap<>();
                            for (DefectItemsBaseBean defectModel : cameraBeanList.get(i).getRingCarDefectItemList()) {
                                if (defectModel.marked) {
                                    String axisStr = defectModel.leftRatio + "," + defectModel.topRatio;
                                    map.put(defectModel.getDefectValueName(), axisStr);
                                }
                            }
                            ringPhotoListBean.setLabelAxisMap(map);

                            ringPhotoListBean.rejectRemark = cameraBeanList.get(i).getRejectReason();
                            ringPhotoListBean.setUploadStatus(cameraBeanList.get(i).getUploadStatus());
                            ringPhotoListBean.setPhotoId(cameraBeanList.get(i).getPhotoOnlyCode());

                            // Only items with the check flag become enabled defects. Marked and
                            // checked are separate flags, so the coordinate map and this list can
                            // cover different items.
                            ArrayList<DefectItemsBaseBean> defectItems = new ArrayList<>();
                            for (DefectItemsBaseBean ringCarDefectItems : cameraBeanList.get(i).getRingCarDefectItemList()) {
                                if (ringCarDefectItems.isCheck()) {
                                    defectItems.add(ringCarDefectItems);
                                }
                            }
                            ringPhotoListBean.setEnableDefectItems(defectItems);
                            ringPhotoListBeans.add(ringPhotoListBean);
                        }
                    }

                    // Both indexes are checked against the current list, so an event pointing past
                    // its end changes nothing. The answer's photo list is replaced as a whole, not
                    // merged; an empty result clears it.
                    if(questionposition < defects.size()){
                        if(answerposition < defects.get(questionposition).getAnswers().size()){
                            defects.get(questionposition).getAnswers().get(answerposition).setPhotoList(ringPhotoListBeans);
                            notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int questionposition) {
        NBSActionInstrumentation.setRowTagForList(holder, questionposition);
        DefectItemViewHolder pointListViewHolder = (DefectItemViewHolder) holder;
        final AccidentDefecterBean.DataBean.QuestionsBean itemBean = defects.get(questionposition);
        if (itemBean != null) {
            // An isMust of 0 gets a "*" prefix and any other value gets a space. The sortCode and
            // question text follow.
            if (itemBean.isMust == 0) {
                pointListViewHolder.valuationConfigurationTitleTv.setText(SpannableUtil.posHigh("*" + itemBean.sortCode + itemBean.getQuestion()));
            } else {
                pointListViewHolder.valuationConfigurationTitleTv.setText(SpannableUtil.posHigh(" " + itemBean.sortCode + itemBean.getQuestion()));
            }

            // Types "3", "6" and "7" set isOnlySelectOne to true; "2", "5", any other value, null
            // or empty leave it false. The answer adapter receives the negation of this flag as
            // its third argument.
            boolean isOnlySelectOne = false;

            if (!TextUtils.isEmpty(vType)) {
                switch (vType) {
                    case "2":
                        isOnlySelectOne = false;
                        break;
                    case "3":
                        isOnlySelectOne = true;
                        break;
                    case "5":
                        isOnlySelectOne = false;
                        break;
                    case "6":
                        isOnlySelectOne = true;
                        break;
                    case "7":
                        isOnlySelectOne = true;
                        break;
                }
            }

            OneSelectdefectAdapter oneSelectadapter;
            if (isOnlySelectOne) {
                oneSelectadapter = new OneSelectdefectAdapter(mContext, itemBean.getAnswers(), false);
            } else {
                oneSelectadapter = new OneSelectdefectAdapter(mContext, itemBean.getAnswers(), true);
            }
            pointListViewHolder.defectDetectionQuestionItemAnswerBg.setAdapter(oneSelectadapter);
            // Tapping an answer copies its photoLimit onto the question and redraws all rows. It
            // then opens the camera at photo index 0, but only when the answer's needPhoto is zero
            // or negative.
            oneSelectadapter.setOnGridItemClickListener(new OneSelectdefectAdapter.OnGridItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    itemBean.photoLimit = itemBean.getAnswers().get(position).getPhotoLimit();
                    notifyDataSetChanged();
                    if (itemBean.getAnswers().get(position).getNeedPhoto() <= 0) {
                        takepicture(itemBean.getAnswers().get(position), questionposition, position, 0, itemBean.getCheckItemCode());
                    }
                }
            });

            OneSelectdefectPicAdapter oneSelectdefectPicAdapter;
            // "2" and "5" give 31009, "6" gives 31006, "7" gives 31008 and "3" gives 31007;
            // anything else stays 0.
            int pageType = 0;

            if (!TextUtils.isEmpty(vType)) {
                switch (vType) {
                    case "2":
                        pageType = 31009;
                        break;
                    case "5":
                        pageType = 31009;
                        break;
                    case "6":
                        pageType = 31006;
                        break;
                    case "7":
                        pageType = 31008;
                        break;
                    case "3":
                        pageType = 31007;
                        break;
                }
            }

            boolean isHasDefect = false;
            // Each checked answer with at least one photo sets its own picture adapter on the same
            // grid. When several answers qualify, the grid shows the last one; with answers 1 and
            // 3 both checked and holding photos, answer 3's photos remain.
            for (int h = 0; h < itemBean.getAnswers().size(); h++) {
                AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean answersBean = itemBean.getAnswers().get(h);

                if (answersBean.getChecked() == 1 && answersBean.getPhotoList() != null && answersBean.getPhotoList().size() > 0) {
                    isHasDefect = true;
                    oneSelectdefectPicAdapter = new OneSelectdefectPicAdapter(mContext, answersBean.getPhotoList(), true, pageType);
                    pointListViewHolder.defectDetectionQuestionItemAnswerPicBg.setAdapter(oneSelectdefectPicAdapter);
                    // Captures h so the photo-click callback reopens the camera for this answer at
                    // the tapped photo.
                    int index = h;
                    oneSelectdefectPicAdapter.setOnGridItemClickListener(new OneSelectdefectPicAdapter.OnGridItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            takepicture(answersBean, questionposition, index, position, itemBean.getCheckItemCode());
                        }
                    });
                }
            }

            // The photo grid is hidden unless some checked answer has photos.
            if (isHasDefect) {
                pointListViewHolder.defectDetectionQuestionItemAnswerPicBg.setVisibility(View.VISIBLE);
            } else {
                pointListViewHolder.defectDetectionQuestionItemAnswerPicBg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the camera input: one CameraBean per existing photo in photo-list order, each tagged
     * with the point, question and answer positions. A final add-button entry with photo code
     * "CAMERA_ADD_ICON" follows, so with no photos the list holds only that entry.
     * clickphotoposition indexes this list and is passed through unchanged.
     */
    private void takepicture(AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean itemAnswersBean, int questionposition, int answerposition, int clickphotoposition, String checkItemCode) {
        ArrayList<CameraBean> cameraBeanList = new ArrayList<>();
        ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> photoListBeans = itemAnswersBean.getPhotoList();
        int photoLimit = itemAnswersBean.getPhotoLimit();
        if (photoListBeans != null && photoListBeans.size() > 0) {
            for (int i = 0; i < photoListBeans.size(); i++) {
                CameraBean cameraBean = new CameraBean();
                cameraBean.setPhotoLocalPath(photoListBeans.get(i).photoLocalPath);
                cameraBean.setPhotoNetPath(photoListBeans.get(i).photoFullURL);
                cameraBean.setPhotoNetHalfPath(photoListBeans.get(i).getPhotoURL());
                cameraBean.setSmallPhotoPath(photoListBeans.get(i).getPhotoSmallURL());
                cameraBean.setPhotoOnlyCode(photoListBeans.get(i).getPhotoId());
                cameraBean.setRejectReason(photoListBeans.get(i).rejectRemark);
                cameraBean.setUploadStatus(photoListBeans.get(i).getUploadStatus());

                // Each photo's defect items are rebuilt from the answer's full defect list, with
                // this photo's chosen items and label coordinates applied.
                cameraBean.setRingCarDefectItemList(newDefectList(itemAnswersBean, photoListBeans.get(i).getEnableDefectItems(), photoListBeans.get(i).getLabelAxisMap()));
                cameraBean.setUnEnableDefectItems(photoListBeans.get(i).getUnEnableDefectItems());

                cameraBean.questionposition = questionposition;
                cameraBean.answerposition = answerposition;
                // Throws NumberFormatException if pointposition is not an integer string.
                cameraBean.setRingCarPointPosition(Integer.parseInt(pointposition));
                cameraBean.setAxisList(photoListBeans.get(i).getAxisList());

                cameraBean.setLabelAxisChanged(photoListBeans.get(i).getLabelAxisChanged());
                cameraBean.setPhotoLabelFullUrl(photoListBeans.get(i).getPhotoLabelFullURL());
                cameraBean.setPhotoLabelSmallUrl(photoListBeans.get(i).getPhotoLabelSmallURL());

                cameraBean.setPhotoLabelFullUrl(photoListBeans.get(i).getPhotoLabelFullURL());
                cameraBean.setPhotoLabelSmallUrl(photoListBeans.get(i).getPhotoLabelSmallURL());
                cameraBean.setPhotoLabelLocalFullUrl(photoListBeans.get(i).getPhotoLabelLocalFullUrl());
                cameraBean.setPhotoLabelLocalSmallUrl(photoListBeans.get(i).getPhotoLabelLocalSmallUrl());
                cameraBean.pointposition = pointposition;
                cameraBeanList.add(cameraBean);
            }
        }

        CameraBean addPhotobtn = new CameraBean();
        addPhotobtn.setPhotoOnlyCode("CAMERA_ADD_ICON");
        addPhotobtn.pointposition = pointposition;
        addPhotobtn.questionposition = questionposition;
        addPhotobtn.answerposition = answerposition;
        cameraBeanList.add(addPhotobtn);

        takePhotoIntentBase(cameraBeanList, clickphotoposition, itemAnswersBean.getDefectItems(), photoLimit, itemAnswersBean.getDefectLabelConfig(), checkItemCode);
    }

    /**
     * Returns one fresh item per template defect of the answer, in template order. A template code
     * found in chooseList takes the chosen item's name and measured value and is flagged checked.
     * Other codes keep the template's values and stay unchecked. If chooseList repeats a code, the
     * last item wins.
     */
    private ArrayList<DefectItemsBaseBean> newDefectList(AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean itemList, List<DefectItemsBaseBean> chooseList, Map<String, String> labelAxisMap) {
        ArrayList<DefectItemsBaseBean> defectItemsBeans = new ArrayList<>();
        try {
            List<String> checkCodeList = new ArrayList<>();
            HashMap<String, DefectItemsBaseBean> checkDefectItemMap = new HashMap<>();
            if (chooseList != null && chooseList.size() > 0) {

                for (DefectItemsBaseBean item : chooseList) {
                    checkCodeList.add(item.getDefectValueCode());
                    checkDefectItemMap.put(item.getDefectValueCode(), item);
                }
            }

            defectItemsBeans = new ArrayList<>();
            for (int i = 0; i < itemList.getDefectItems().size(); i++) {
                DefectItemsBaseBean item = new DefectItemsBaseBean();
                item.setDefectValueCode(itemList.getDefectItems().get(i).getDefectValueCode());
                if (checkCodeList.contains(item.getDefectValueCode())) {
                    item.setDefectValueName(Objects.requireNonNull(checkDefectItemMap.get(item.getDefectValueCode())).getDefectValueName());
                    item.setMeasuredValue(Objects.requireNonNull(checkDefectItemMap.get(item.getDefectValueCode())).getMeasuredValue());
                } else {
                    item.setDefectValueName(itemList.getDefectItems().get(i).getDefectValueName());
                    item.setMeasuredValue(itemList.getDefectItems().get(i).getMeasuredValue());
                }
                item.setPhotoLimit(itemList.getDefectItems().get(i).getPhotoLimit());
                item.setSort(itemList.getDefectItems().get(i).getSort());
                item.setDefectLabelFlag(itemList.getDefectItems().get(i).getDefectLabelFlag());
                item.setDefectType(itemList.getDefectItems().get(i).getDefectType());
                item.setCheck(checkCodeList.contains(item.getDefectValueCode()));
                item.setParentDefectValueCode(itemList.getDefectItems().get(i).getParentDefectValueCode());
                item.setMeasureDimension(itemList.getDefectItems().get(i).getMeasureDimension());
                item.setSizeType(itemList.getDefectItems().get(i).getSizeType());

                // The lookup uses the name set above, so for a chosen item it is the chosen name
                // that must match the key written by refreshBasicPhotoGrid.
                if (labelAxisMap.containsKey(item.getDefectValueName())) {
                    String axisStr = labelAxisMap.get(item.getDefectValueName());
                    String[] axis = axisStr.split(",");
                    item.marked = true;
                    item.leftRatio = Float.valueOf(axis[0]);
                    item.topRatio = Float.valueOf(axis[1]);
                }

                defectItemsBeans.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defectItemsBeans;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty and yields 0 instead of throwing.
        return (defects == null || defects.size() == 0) ? 0 : defects.size();
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Replaces the list without notifyDataSetChanged, so the caller must trigger the redraw.
     */
    public void updateListView(ArrayList<AccidentDefecterBean.DataBean.QuestionsBean> defects) {
        this.defects = defects;
    }

    /**
     * 开始拍照
     */
    private void takePhotoIntentBase(final ArrayList<CameraBean> mCameraBeanList, final int clickPhotoPosition, final ArrayList<DefectItemsBaseBean> defectItemsBeans, final int photoLimit, final int ringCarDefectLabelConfig, final String checkItemCode) {

        // "5" maps to 31009, "6" to 31006, "7" to 31008 and "3" to 31007. "2" is not listed here,
        // so it stays 0 even though onBindViewHolder gives it 31009.
        int pageType = 0;

        if (!TextUtils.isEmpty(vType)) {
            switch (vType) {
                case "5":
                    pageType = 31009;
                    break;
                case "6":
                    pageType = 31006;
                    // The last entry is the add-button bean that takepicture always appends. Types
                    // "6" and "3" set its rejecttype to 2, while "7" removes it so the camera
                    // receives only existing photos.
                    mCameraBeanList.get(mCameraBeanList.size() - 1).rejecttype = 2;
                    break;
                case "7":
                    pageType = 31008;
                    mCameraBeanList.remove(mCameraBeanList.size() - 1);
                    break;
                case "3":
                    pageType = 31007;
                    mCameraBeanList.get(mCameraBeanList.size() - 1).rejecttype = 2;
                    break;
            }
        }

        // mContext is cast to Activity, so the adapter must be built with an Activity context.
        FreeCheckCameraActivity.startInteriorFreeCheckCameraActivity((Activity) mContext, mCameraBeanList, defectItemsBeans, pageType, clickPhotoPosition, "内饰检测", photoLimit, ringCarDefectLabelConfig, checkItemCode, reportCode);
    }

    static class DefectItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.defect_detection_question_item_title_tv)
        TextView valuationConfigurationTitleTv;
        @BindView(R.id.defect_detection_question_item_answer_bg)
        BaseGridView defectDetectionQuestionItemAnswerBg;
        @BindView(R.id.defect_detection_question_item_answer_pic_bg)
        BaseGridView defectDetectionQuestionItemAnswerPicBg;

        DefectItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
