/*
 * Shows one row per inspection question in a RecyclerView. Each row has a grid of answers and, for
 * checked answers that hold photos, a grid of those photos. Tapping an answer or a photo turns the
 * answer's photos into CameraBean entries plus a trailing add entry, then opens
 * FreeCheckCameraActivity with a mode code taken from vType. The constructor registers the adapter
 * on RxBus2. When the camera posts event id 31111 for the same pointposition,
 * refreshBasicPhotoGrid turns the returned beans back into photo entries, stores them on the
 * addressed answer and refreshes the list. Binding, the click paths and that handler all share the
 * defects list.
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
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.R2;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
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
public class AppearanceRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private int CONFIG_CONTEXT = 1;
    private int CONFIG_TITLE = 2;
    private int CONFIG_TWO_TITLE = 3;
    private int onegridpostion = 0;
    private int twogridpostion = 1;
    private Context mContext;
    /**
     * Matched against the pointposition of incoming camera events, and parsed with
     * Integer.parseInt in takepicture, so it must hold an integer string.
     */
    public String pointposition;
    public int type;
    public boolean Isonegrideopen = false;
    public boolean Istwogrideclose = false;
    /**
     * Indexed by the bound position and by the question index carried in camera events.
     */
    public ArrayList<AccidentDefecterBean.DataBean.QuestionsBean> defects = new ArrayList<>();
    private RecyclerViewOnItemClickListener mOnItemClickListener = null;
    /**
     * Chooses the camera mode code in takePhotoIntentBase, the answer-grid flag and the photo-grid
     * code in onBindViewHolder. Null or empty leaves all of them at their defaults.
     */
    private String vType;
    private String reportCode;

    /**
     * Registers on RxBus2 before anything else so that refreshBasicPhotoGrid starts receiving
     * camera events. The caller's list is kept by reference, not copied.
     */
    public AppearanceRecyclerViewAdapter(Context context, ArrayList<AccidentDefecterBean.DataBean.QuestionsBean> bean, String pointposition, String vType, String reportCode) {
        RxBus2.get().register(this);
        mContext = context;
        defects = bean;
        this.pointposition = pointposition;
        this.vType = vType;
        this.reportCode = reportCode;
    }

    /**
     * Swaps in a new list and redraws every row.
     */
    public void updateData(ArrayList<AccidentDefecterBean.DataBean.QuestionsBean> defectsList) {
        defects = defectsList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same holder type, so onCreateViewHolder ignores viewType.
        return CONFIG_TITLE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View mView = LayoutInflater.from(mContext).inflate(R.layout.defect_detection_question_item, parent, false);

        return new DefectItemViewHolder(mView);

    }

    /**
     * Handles camera results. It only acts when the event id (unboxed) is 31111, the list is
     * non-empty and its first bean's pointposition equals this adapter's. The question and answer
     * indexes are read from that first bean only.
     */
    @Subscribe
    public void refreshBasicPhotoGrid(RxBusCameraEvent rxBusCameraEvent) {
        if (rxBusCameraEvent != null && rxBusCameraEvent.getId() != null && rxBusCameraEvent.getId() == 31111) {
            List<CameraBean> cameraBeanList = rxBusCameraEvent.getCameraBeanList();
            if (cameraBeanList != null && cameraBeanList.size() > 0) {
                if (cameraBeanList.get(0).pointposition.equals(pointposition)) {
                    int questionposition = cameraBeanList.get(0).questionposition;
                    int answerposition = cameraBeanList.get(0).answerposition;
                    ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> photoListBeans = new ArrayList<>();
                    for (int i = 0; i < cameraBeanList.size(); i++) {
                        // Only entries with a non-empty local path or a non-empty net path become
                        // photos. An entry with both null or "" is dropped.
                        if ((null != cameraBeanList.get(i).getPhotoLocalPath() && !cameraBeanList.get(i).getPhotoLocalPath().equals(""))
                                || (null != cameraBeanList.get(i).getPhotoNetPath() && !cameraBeanList.get(i).getPhotoNetPath().equals(""))) {
                            String photoLocalPath = cameraBeanList.get(i).getPhotoLocalPath();
                            AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean answersPhotoListBean = new AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean();
                            answersPhotoListBean.photoLocalPath = photoLocalPath;
                            answersPhotoListBean.photoFullURL = cameraBeanList.get(i).getPhotoNetPath();
                            answersPhotoListBean.setPhotoURL(cameraBeanList.get(i).getPhotoNetHalfPath());
                            answersPhotoListBean.photoSmallURL = cameraBeanList.get(i).getSmallPhotoPath();
                            answersPhotoListBean.setPhotoLabelFullURL(cameraBeanList.get(i).getPhotoLabelFullUrl());
                            answersPhotoListBean.setPhotoLabelSmallURL(cameraBeanList.get(i).getPhotoLabelSmallUrl());
                            answersPhotoListBean.setPhotoLabelLocalFullUrl(cameraBeanList.get(i).getPhotoLabelLocalFullUrl());
                            answersPhotoListBean.setPhotoLabelLocalSmallUrl(cameraBeanList.get(i).getPhotoLabelLocalSmallUrl());
                            answersPhotoListBean.setLabelAxisChanged(1);
                            // Label positions are keyed by defect name as "left,top". For example,
                            // leftRatio 0.25 and topRatio 0.5 give "0.25,0.5", which newDefectList
                            // later splits back into two floats. A repeated name keeps the last
                            // position.
                            Map<String, String> labelAxisMap = new HashMap<>();
                            for (DefectItemsBaseBean defectItemsBaseBean : cameraBeanList.get(i).getRingCarDefectItemList()) {
                                if (defectItemsBaseBean.marked) {
                                    //组成0.1,0.8
                                    StringBuilder builder = new StringBuilder();
                                    builder.append(defectItemsBaseBean.leftRatio).append(",").append(defectItemsBaseBean.topRatio);
                                    String axis = builder.toString();
                                    labelAxisMap.put(defectItemsBaseBean.getDefectValueName(), axis);
                                }
                            }
                            answersPhotoListBean.setLabelAxisMap(labelAxisMap);
                            answersPhotoListBean.rejectRemark = cameraBeanList.get(i).getRejectReason();
                            answersPhotoListBean.setUploadStatus(cameraBeanList.get(i).getUploadStatus());
                            answersPhotoListBean.setPhotoId(cameraBeanList.get(i).getPhotoOnlyCode());
                            // The checked defect items become the photo's enabled items.
                            // newDefectList later uses them as its chosen list when the camera
                            // opens again.
                            ArrayList<DefectItemsBaseBean> chooseDefectItems = new ArrayList<>();
                            for (DefectItemsBaseBean bean : cameraBeanList.get(i).getRingCarDefectItemList()) {
                                if (bean.isCheck())
                                    chooseDefectItems.add(bean);
                            }
                            answersPhotoListBean.setEnableDefectItems(chooseDefectItems);
                            photoListBeans.add(answersPhotoListBean);
                        }
                    }

                    // Indexes are checked only after the conversion. An out-of-range question or
                    // answer discards the whole event without a refresh.
                    if (questionposition >= defects.size() || answerposition >= defects.get(questionposition).getAnswers().size()) {
                        return;
                    }
                    // Replaces the answer's photo list outright, so photos removed in the camera
                    // no longer appear.
                    defects.get(questionposition).getAnswers().get(answerposition).setPhotoList(photoListBeans);
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Builds the camera list for one answer: one CameraBean per existing photo, carrying its
     * paths, labels, status and rebuilt defect items, followed by an add entry coded
     * "CAMERA_ADD_ICON". clickpo is the photo index the camera opens on.
     */
    private void takepicture(AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean answersBean,
                             int questionposition, int answerposition, int clickpo, String checkItemCode) {
        ArrayList<CameraBean> mCameraBeanList = new ArrayList<>();
        ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> photosBean = answersBean.getPhotoList();
        int maxPhotoNum = answersBean.getPhotoLimit();
        if (photosBean != null && photosBean.size() > 0) {

            for (int j = 0; j < photosBean.size(); j++) {
                CameraBean cameraBean = new CameraBean();
                cameraBean.setPhotoLocalPath(photosBean.get(j).photoLocalPath);
                cameraBean.setPhotoNetPath(photosBean.get(j).photoFullURL);
                cameraBean.setPhotoNetHalfPath(photosBean.get(j).getPhotoURL());
                cameraBean.setSmallPhotoPath(photosBean.get(j).getPhotoSmallURL());
                cameraBean.setPhotoOnlyCode(photosBean.get(j).getPhotoId());
                cameraBean.setRejectReason(photosBean.get(j).rejectRemark);
                cameraBean.setUploadStatus(photosBean.get(j).getUploadStatus());
                cameraBean.setRingCarDefectItemList(newDefectList(answersBean,
                        photosBean.get(j).getEnableDefectItems(), photosBean.get(j).getLabelAxisMap()));
                cameraBean.setUnEnableDefectItems(photosBean.get(j).getUnEnableDefectItems());
                cameraBean.questionposition = questionposition;
                cameraBean.answerposition = answerposition;
                // Integer.parseInt throws NumberFormatException here if pointposition is null or
                // not an integer.
                cameraBean.setRingCarPointPosition(Integer.parseInt(pointposition));
                cameraBean.setAxisList(photosBean.get(j).getAxisList());
                cameraBean.setLabelAxisChanged(photosBean.get(j).getLabelAxisChanged());
                cameraBean.setPhotoLabelFullUrl(photosBean.get(j).getPhotoLabelFullURL());
                cameraBean.setPhotoLabelSmallUrl(photosBean.get(j).getPhotoLabelSmallURL());
                cameraBean.setPhotoLabelLocalFullUrl(photosBean.get(j).getPhotoLabelLocalFullUrl());
                cameraBean.setPhotoLabelLocalSmallUrl(photosBean.get(j).getPhotoLabelLocalSmallUrl());
                cameraBean.pointposition = pointposition;
                mCameraBeanList.add(cameraBean);
            }

        }
        // The add entry must stay last, because takePhotoIntentBase edits or removes the final
        // element.
        CameraBean addCameraBean = new CameraBean();
        addCameraBean.setPhotoOnlyCode("CAMERA_ADD_ICON");
        addCameraBean.pointposition = pointposition;
        addCameraBean.questionposition = questionposition;
        addCameraBean.answerposition = answerposition;
        mCameraBeanList.add(addCameraBean);
        takePhotoIntentBase(mCameraBeanList, clickpo, answersBean.getDefectItems(),
                maxPhotoNum, answersBean.getDefectLabelConfig(), checkItemCode);
    }


    /**
     * Rebuilds the answer's full defect item list as fresh beans. Items whose code appears in
     * chooseList take their name and measured value from the chosen bean and are checked. Any item
     * whose name has a stored position gets marked with those ratios. An exception stops the loop
     * and is only printed, so the items built so far are returned.
     */
    private ArrayList<DefectItemsBaseBean> newDefectList(AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean itemList,
                                                         List<DefectItemsBaseBean> chooseList,
                                                         Map<String, String> labelAxisMap) {
        ArrayList<DefectItemsBaseBean> mDefectItemList = new ArrayList<>();
        try {
            List<String> chooseCodeList = new ArrayList<>();
            // Maps each chosen code to its bean. A repeated code keeps the last bean.
            HashMap<String, DefectItemsBaseBean> chooseHashMap = new HashMap<>();
            if (chooseList != null && chooseList.size() > 0) {
                for (DefectItemsBaseBean defectItemsBaseBean : chooseList) {
                    chooseCodeList.add(defectItemsBaseBean.getDefectValueCode());
                    chooseHashMap.put(defectItemsBaseBean.getDefectValueCode(), defectItemsBaseBean);
                }
            }
            mDefectItemList = new ArrayList<>();
            for (int i = 0; i < itemList.getDefectItems().size(); i++) {
                DefectItemsBaseBean defectItemsBaseBean = new DefectItemsBaseBean();
                defectItemsBaseBean.setDefectValueCode(itemList.getDefectItems().get(i).getDefectValueCode());
                if (chooseCodeList.contains(defectItemsBaseBean.getDefectValueCode())) {
                    defectItemsBaseBean.setDefectValueName(Objects.requireNonNull(chooseHashMap.get(defectItemsBaseBean.getDefectValueCode())).getDefectValueName());
                    defectItemsBaseBean.setMeasuredValue(Objects.requireNonNull(chooseHashMap.get(defectItemsBaseBean.getDefectValueCode())).getMeasuredValue());
                } else {
                    defectItemsBaseBean.setDefectValueName(itemList.getDefectItems().get(i).getDefectValueName());
                    defectItemsBaseBean.setMeasuredValue(itemList.getDefectItems().get(i).getMeasuredValue());
                }
                defectItemsBaseBean.setPhotoLimit(itemList.getDefectItems().get(i).getPhotoLimit());
                defectItemsBaseBean.setSort(itemList.getDefectItems().get(i).getSort());
                defectItemsBaseBean.setDefectLabelFlag(itemList.getDefectItems().get(i).getDefectLabelFlag());
                defectItemsBaseBean.setDefectType(itemList.getDefectItems().get(i).getDefectType());
                //默认勾选
                defectItemsBaseBean.setCheck(chooseCodeList.contains(defectItemsBaseBean.getDefectValueCode()));
                defectItemsBaseBean.setParentDefectValueCode(itemList.getDefectItems().get(i).getParentDefectValueCode());
                defectItemsBaseBean.setMeasureDimension(itemList.getDefectItems().get(i).getMeasureDimension());
                defectItemsBaseBean.setSizeType(itemList.getDefectItems().get(i).getSizeType());
                // The lookup uses the name already set above, which for a chosen item is the
                // chosen bean's name. A null labelAxisMap throws here and ends the list early.
                if (labelAxisMap.containsKey(defectItemsBaseBean.getDefectValueName())) {
                    // For example, "0.25,0.5" gives leftRatio 0.25 and topRatio 0.5. A value with
                    // no comma makes ratios[1] throw, and the list ends before this item.
                    String[] ratios = labelAxisMap.get(defectItemsBaseBean.getDefectValueName()).split(",");
                    defectItemsBaseBean.marked = true;
                    defectItemsBaseBean.leftRatio = Float.valueOf(ratios[0]);
                    defectItemsBaseBean.topRatio = Float.valueOf(ratios[1]);
                }
                mDefectItemList.add(defectItemsBaseBean);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return mDefectItemList;
    }

    /**
     * Maps vType to the camera's mode code. "6" and "3" set rejecttype 2 on the trailing add
     * entry. "7" removes that entry, so only existing photos are passed. "5" only sets the code.
     * Any other value, including "2", leaves picType 0.
     */
    private void takePhotoIntentBase(final ArrayList<CameraBean> mCameraBeanList, final int clickPhotoPosition,
                                     ArrayList<DefectItemsBaseBean> defectItemsBeans, int maxPhotoNum, int defectLabelConfig, String checkItemCode) {
        int picType = 0;
        if (!TextUtils.isEmpty(vType)) {
            switch (vType) {
                case "6":
                    picType = 31006;//重拍
                    mCameraBeanList.get(mCameraBeanList.size() - 1).rejecttype = 2;
                    break;
                case "3":
                    picType = 31007;//异常件
                    mCameraBeanList.get(mCameraBeanList.size() - 1).rejecttype = 2;
                    break;
                case "7":
                    picType = 31008;//输错
                    mCameraBeanList.remove(mCameraBeanList.size() - 1);
                    break;
                case "5":
                    picType = 31009;//补拍
                    break;
            }
        }
        // mContext is cast to Activity, so the adapter must be built with an Activity context or
        // this throws ClassCastException.
        FreeCheckCameraActivity.startAppearanceFreeCheckCameraActivity((Activity) mContext,
                mCameraBeanList, defectItemsBeans, picType, clickPhotoPosition,
                "外观检测", maxPhotoNum, defectLabelConfig, checkItemCode, reportCode);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holderParent, int questionposition) {
        NBSActionInstrumentation.setRowTagForList(holderParent, questionposition);
        DefectItemViewHolder holder = (DefectItemViewHolder) holderParent;
        AccidentDefecterBean.DataBean.QuestionsBean itemBean = defects.get(questionposition);
        // A one-element array so the adapter can be assigned inside the answer loop below. It
        // holds at most one photo adapter per bind.
        OneSelectdefectPicAdapter[] oneSelectdefectPicAdapteradapter = new OneSelectdefectPicAdapter[1];//选后见情况使用适配器
        if (itemBean != null) {
            // isMust 0 prefixes a star, and any other value a space. Both prefixes are the same
            // width, so the title text starts at the same place either way.
            if (itemBean.isMust == 0) {
                holder.valuationConfigurationTitleTv.setText(SpannableUtil.posHigh("*" + itemBean.sortCode + itemBean.getQuestion()));
            } else {
                holder.valuationConfigurationTitleTv.setText(SpannableUtil.posHigh(" " + itemBean.sortCode + itemBean.getQuestion()));
            }
            int picType = -1;
            // A null vType is switched as "" and leaves picType at -1.
            switch (vType == null ? "" : vType) {
                case "6":
                    picType = 0;//重拍
                    break;
                case "3":
                    picType = 1;//异常件
                    break;
                case "7":
                    picType = 2;//输错
                    break;
                case "5":
                    picType = 3;//补拍
                    break;
                case "2":
                    picType = 3;//补拍
                    break;
            }
            // vType "6", "3" and "7" build the answer grid with the flag false. "5", "2", null and
            // any other value build it with true.
            final OneSelectdefectAdapter oneSelectdefectAdapter;
            switch (picType) {
                case 0:
                case 1:
                case 2:
                    oneSelectdefectAdapter = new OneSelectdefectAdapter(mContext,
                            itemBean.getAnswers(), false);
                    break;
                default:
                    oneSelectdefectAdapter = new OneSelectdefectAdapter(mContext,
                            itemBean.getAnswers(), true);
                    break;
            }
            holder.defectDetectionQuestionItemAnswerBg.setAdapter(oneSelectdefectAdapter);

            // An answer tap copies its photoLimit onto the question and redraws all rows. An
            // answer whose needPhoto is above 0 is only logged as CHECK_SECOND_ASPECT_NORMAL. Any
            // other answer is logged as CHECK_SECOND_ASPECT_ABNORMAL and opens the camera on photo
            // 0.
            oneSelectdefectAdapter.setOnGridItemClickListener(new OneSelectdefectAdapter.OnGridItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    itemBean.photoLimit = itemBean.getAnswers().get(position).getPhotoLimit();
                    notifyDataSetChanged();
                    if (itemBean.getAnswers().get(position).getNeedPhoto() > 0) {
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("position", itemBean.getPointCode());
                        hashMap.put("question", itemBean.getQuestion());
                        hashMap.put("reportCode", reportCode);
                        hashMap.put("appCode", CypAppUtils.getAppCode());
                        SocialdDetectionPoints.uploadLogWithTypeId(mContext, "CHECK_SECOND_ASPECT_NORMAL", hashMap);
                        return;
                    }

                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("position", itemBean.getPointCode());
                    hashMap.put("question", itemBean.getQuestion());
                    hashMap.put("reportCode", reportCode);
                    hashMap.put("appCode", CypAppUtils.getAppCode());
                    SocialdDetectionPoints.uploadLogWithTypeId(mContext, "CHECK_SECOND_ASPECT_ABNORMAL", hashMap);
                    takepicture(itemBean.getAnswers().get(position), questionposition, position, 0, itemBean.getCheckItemCode());
                }
            });
            // Same vType mapping as takePhotoIntentBase, except that "2" also gives 31009 here. It
            // is passed to the photo grid adapter.
            int picType2 = 0;
            if (!TextUtils.isEmpty(vType)) {
                switch (vType) {
                    case "6":
                        picType2 = 31006;//重拍
                        break;
                    case "3":
                        picType2 = 31007;//异常件
                        break;
                    case "7":
                        picType2 = 31008;//输错
                        break;
                    case "5":
                    case "2":
                        picType2 = 31009;//补拍
                        break;
                }
            }
            boolean isEnablePhoto = false;
            // Only answers with checked == 1 and at least one photo get a photo grid. If several
            // qualify, each replaces the previous adapter, so the last one is shown.
            for (int i = 0; i < itemBean.getAnswers().size(); i++) {
                final AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean answersBean = itemBean.getAnswers().get(i);
                if (answersBean.getChecked() == 1) {
                    if (answersBean.getPhotoList() != null && answersBean.getPhotoList().size() > 0) {
                        oneSelectdefectPicAdapteradapter[0] = new OneSelectdefectPicAdapter(mContext,
                                answersBean.getPhotoList(), true, picType2);
                        holder.defectDetectionQuestionItemAnswerPicBg.setAdapter(oneSelectdefectPicAdapteradapter[0]);
                        // Copied into a final local because the anonymous listener cannot capture
                        // the loop variable i.
                        final int index = i;
                        oneSelectdefectPicAdapteradapter[0].setOnGridItemClickListener(new OneSelectdefectPicAdapter.OnGridItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // Opens the camera on the tapped photo, passing its position as
                                // clickpo.
                                takepicture(answersBean, questionposition, index, position, itemBean.getCheckItemCode());
                            }
                        });
                        isEnablePhoto = true;
                    }
                }
            }
            // The visibility is set on every bind, because a recycled row would otherwise keep the
            // previous question's state.
            if (isEnablePhoto) {
                holder.defectDetectionQuestionItemAnswerPicBg.setVisibility(View.VISIBLE);
            } else {
                holder.defectDetectionQuestionItemAnswerPicBg.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list both count as zero rows.
        return (null == defects || defects.size() == 0) ? 0 : defects.size();
    }

    static class DefectItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.defect_detection_question_item_title_tv)
        TextView valuationConfigurationTitleTv;
        @BindView(R2.id.defect_detection_question_item_answer_bg)
        BaseGridView defectDetectionQuestionItemAnswerBg;
        @BindView(R2.id.defect_detection_question_item_answer_pic_bg)
        BaseGridView defectDetectionQuestionItemAnswerPicBg;

        DefectItemViewHolder(View view) {
            super(view);
            // Fills the three @BindView fields through the generated binding class, which throws
            // if any id is missing from the row layout.
            ButterKnife.bind(this, view);
        }
    }


    public void setOnItemClickListener(RecyclerViewOnItemClickListener recyclerViewOnItemClickListener) {
        mOnItemClickListener = recyclerViewOnItemClickListener;
    }

    public interface RecyclerViewOnItemClickListener {
        void onItemClick(int position, AccidentDefecterBean.DataBean.QuestionsBean data, View view);
    }

    /**
     * Replaces the list without notifying RecyclerView, so the caller must trigger a refresh
     * before the rows show the new data.
     */
    public void updateListView(ArrayList<AccidentDefecterBean.DataBean.QuestionsBean> defectsList) {
        defects = defectsList;
    }
}
