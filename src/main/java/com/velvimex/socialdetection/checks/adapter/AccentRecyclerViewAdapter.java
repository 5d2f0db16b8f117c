/*
 * Shows a list of inspection questions, each row with a title, a grid of answer choices and, when
 * a checked answer has photos, a grid of those photos. Tapping a photo, or an answer whose
 * needPhoto is not above 0, turns that answer's photos into camera beans plus a trailing add entry
 * and opens the camera screen in a mode chosen by vType. The camera screen's result returns
 * through the RxBus2 subscription: event id 31004 for this point position rebuilds the answer's
 * photo list from the returned beans and redraws. Question and answer positions travel inside each
 * camera bean so the result lands on the answer it came from, and defect marks make the same round
 * trip as "left,top" strings keyed by defect name.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.velvimex.socialdetection.basecomponents.utils.SystemUtils;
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
public class AccentRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only CONFIG_TITLE is used: getItemViewType returns it for every row, and onCreateViewHolder
     * inflates one layout whatever the type.
     */
    private int CONFIG_CONTEXT = 1;
    private int CONFIG_TITLE = 2;
    private int CONFIG_TWO_TITLE = 3;
    private int onegridpostion = 0;

    private int twogridpostion = 1;
    public boolean Isonegrideopen = false;
    public boolean Istwogrideclose = false;


    /**
     * The constructor and both update methods store the caller's list itself, so photo lists set
     * in refreshBasicPhotoGrid change the caller's objects too.
     */
    public ArrayList<AccidentDefecterBean.DataBean.QuestionsBean> defects = new ArrayList<>();
    private RecyclerViewOnItemClickListener mOnItemClickListener = null;
    private Context mContext;
    public int type;
    /**
     * Stamped on each outgoing camera bean, compared with the first bean of an incoming event, and
     * parsed with Integer.parseInt in takepicture, so it must hold a decimal integer whenever an
     * answer already has photos.
     */
    public String pointposition;
    /**
     * Selects the answer adapter flag in onBindViewHolder, the camera type code in
     * takePhotoIntentBase and the choicetype passed to the photo adapter.
     */
    private String vType;
    private String reportCode;


    public AccentRecyclerViewAdapter(Context context, ArrayList<AccidentDefecterBean.DataBean.QuestionsBean> defects, String pointposition, String vType, String reportCode) {
        // Registering here lets RxBus2 deliver camera events to refreshBasicPhotoGrid.
        RxBus2.get().register(this);
        this.mContext = context;
        this.defects = defects;
        this.pointposition = pointposition;
        this.vType = vType;
        this.reportCode = reportCode;
    }


    /**
     * Swaps the list and redraws every row; updateListView swaps without redrawing.
     */
    public void updateData(ArrayList<AccidentDefecterBean.DataBean.QuestionsBean> defects) {
        this.defects = defects;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return CONFIG_TITLE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.defect_detection_question_item_optimize, parent, false);
        return new DefectItemViewHolder(v);
    }


    /**
     * Applies photos returned by the camera screen. The event must carry id 31004, a non-empty
     * bean list and a first bean whose pointposition equals this adapter's. That first bean also
     * supplies the question and answer positions, which are then used for the whole list.
     */
    @Subscribe
    public void refreshBasicPhotoGrid(RxBusCameraEvent event) {
        if (event == null || event.getId() == null) {
            return;
        }
        if (event.getId() == 31004) {
            List<CameraBean> mCameraBeanList = event.getCameraBeanList();
            if (mCameraBeanList != null && mCameraBeanList.size() > 0) {

                if (mCameraBeanList.get(0).pointposition.equals(pointposition)) {

                    int questionposition = mCameraBeanList.get(0).questionposition;
                    int answerposition = mCameraBeanList.get(0).answerposition;

                    ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> photoList = new ArrayList<>();
                    for (int i = 0; i < mCameraBeanList.size(); i++) {

                        // Beans whose local path and net path are both null or empty are dropped
                        // and never reach the answer's photo list.
                        if ((mCameraBeanList.get(i).getPhotoLocalPath() != null && !mCameraBeanList.get(i).getPhotoLocalPath().equals("")) || (mCameraBeanList.get(i).getPhotoNetPath() != null && !mCameraBeanList.get(i).getPhotoNetPath().equals(""))) {
                            String path = mCameraBeanList.get(i).getPhotoLocalPath();
                            AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean bean = new AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean();
                            bean.photoLocalPath = path;
                            bean.photoFullURL = mCameraBeanList.get(i).getPhotoNetPath();
                            bean.setPhotoURL(mCameraBeanList.get(i).getPhotoNetHalfPath());
                            bean.photoSmallURL = mCameraBeanList.get(i).getSmallPhotoPath();
                            bean.setPhotoLabelFullURL(mCameraBeanList.get(i).getPhotoLabelFullUrl());
                            bean.setPhotoLabelSmallURL(mCameraBeanList.get(i).getPhotoLabelSmallUrl());
                            bean.setPhotoLabelLocalFullUrl(mCameraBeanList.get(i).getPhotoLabelLocalFullUrl());
                            bean.setPhotoLabelLocalSmallUrl(mCameraBeanList.get(i).getPhotoLabelLocalSmallUrl());
                            bean.setLabelAxisChanged(1);
                            Map<String, String> labelMap = new HashMap<>();
                            // Marked defects are saved as name to "left,top". A defect at
                            // leftRatio 0.25 and topRatio 0.5 becomes "0.25,0.5", which
                            // newDefectList splits back into two floats when the camera reopens.
                            // If two marked defects share a name, only the later one is kept.
                            for (DefectItemsBaseBean bean2 : mCameraBeanList.get(i).getRingCarDefectItemList()) {
                                if (bean2.marked) {
                                    String value = bean2.leftRatio + "," + bean2.topRatio;
                                    labelMap.put(bean2.getDefectValueName(), value);
                                }
                            }

                            bean.setLabelAxisMap(labelMap);
                            bean.rejectRemark = mCameraBeanList.get(i).getRejectReason();
                            bean.setUploadStatus(mCameraBeanList.get(i).getUploadStatus());
                            bean.setPhotoId(mCameraBeanList.get(i).getPhotoOnlyCode());
                            // Only checked defects are kept. newDefectList later rebuilds the full
                            // set from the answer's templates and re-checks these by code.
                            ArrayList<DefectItemsBaseBean> selectDefectItemsBeans = new ArrayList<>();
                            for (DefectItemsBaseBean baseBean : mCameraBeanList.get(i).getRingCarDefectItemList()) {
                                if (baseBean.isCheck()) {
                                    selectDefectItemsBeans.add(baseBean);
                                }
                            }
                            bean.setEnableDefectItems(selectDefectItemsBeans);
                            photoList.add(bean);
                        }
                    }

                    // Positions at or past the end of the questions, or of the chosen question's
                    // answers, drop the event without any change. Otherwise the rebuilt list
                    // replaces the answer's previous photos rather than being appended to them.
                    if (questionposition >= defects.size() || answerposition >= defects.get(questionposition).getAnswers().size()) {
                        return;
                    }
                    defects.get(questionposition).getAnswers().get(answerposition).setPhotoList(photoList);
                    notifyDataSetChanged();
                }
            }
        }
    }


    //新建对象存储可选项以及选项
    private ArrayList<DefectItemsBaseBean> newDefectList(AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean itemList, List<DefectItemsBaseBean> beans, Map<String, String> map) {

        // Builds one bean per defect item template of the answer, in template order. Items whose
        // code appears among the photo's selected beans are checked and take their name and
        // measured value from the selected bean. Other items are unchecked and copy the template.
        // For example, templates A and B with only A selected give A checked with the selected
        // name, and B unchecked with the template name.
        ArrayList<DefectItemsBaseBean> enableElementBeans = new ArrayList<>();
        try {
            List<String> list = new ArrayList<>();
            HashMap<String, DefectItemsBaseBean> labelBeans = new HashMap<>();
            // A null or empty selection leaves every item unchecked.
            if (beans != null && beans.size() > 0) {
                for (DefectItemsBaseBean bean : beans) {
                    list.add(bean.getDefectValueCode());
                    labelBeans.put(bean.getDefectValueCode(), bean);
                }
            }

            enableElementBeans = new ArrayList<>();
            //组装可选项数据
            for (int i = 0; i < itemList.getDefectItems().size(); i++) {
                DefectItemsBaseBean bean = new DefectItemsBaseBean();
                bean.setDefectValueCode(itemList.getDefectItems().get(i).getDefectValueCode());
                if (list.contains(bean.getDefectValueCode())) {
                    bean.setDefectValueName(Objects.requireNonNull(labelBeans.get(bean.getDefectValueCode())).getDefectValueName());
                    bean.setMeasuredValue(Objects.requireNonNull(labelBeans.get(bean.getDefectValueCode())).getMeasuredValue());
                } else {
                    bean.setDefectValueName(itemList.getDefectItems().get(i).getDefectValueName());
                    bean.setMeasuredValue(itemList.getDefectItems().get(i).getMeasuredValue());
                }
                bean.setPhotoLimit(itemList.getDefectItems().get(i).getPhotoLimit());
                bean.setSort(itemList.getDefectItems().get(i).getSort());
                bean.setDefectLabelFlag(itemList.getDefectItems().get(i).getDefectLabelFlag());
                bean.setDefectType(itemList.getDefectItems().get(i).getDefectType());
                bean.setCheck(list.contains(bean.getDefectValueCode()));
                bean.setParentDefectValueCode(itemList.getDefectItems().get(i).getParentDefectValueCode());
                bean.setMeasureDimension(itemList.getDefectItems().get(i).getMeasureDimension());
                bean.setSizeType(itemList.getDefectItems().get(i).getSizeType());

                // The map is keyed by defect name, so the name chosen above decides the lookup. A
                // hit restores the mark and its two ratios from the "left,top" string.
                if (map.containsKey(bean.getDefectValueName())) {
                    String[] points = map.get(bean.getDefectValueName()).split(",");
                    bean.marked = true;
                    bean.leftRatio = Float.valueOf(points[0]);
                    bean.topRatio = Float.valueOf(points[1]);
                }

                enableElementBeans.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return enableElementBeans;
    }


    /**
     * Converts the answer's existing photos into camera beans. Each bean carries the question
     * position, answer position and pointposition, so refreshBasicPhotoGrid can route the result
     * back. One bean with photo code CAMERA_ADD_ICON and no paths is then appended as the last
     * entry. clickpo is passed on as the index of the tapped photo.
     */
    private void takepicture(String checkItemCode, AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean answersBean, final int questionposition, final int answerposition, final int clickpo) {

        //遍历组装自定义CameraBean对象
        ArrayList<CameraBean> CameraBeans = new ArrayList<>();
        ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> photoList = answersBean.getPhotoList();
        int photoLimit = answersBean.getPhotoLimit();


        if (photoList != null && photoList.size() > 0) {

            for (int i = 0; i < photoList.size(); i++) {
                CameraBean cameraBean = new CameraBean();
                cameraBean.setPhotoLocalPath(photoList.get(i).photoLocalPath);
                cameraBean.setPhotoNetPath(photoList.get(i).photoFullURL);
                cameraBean.setPhotoNetHalfPath(photoList.get(i).getPhotoURL());
                cameraBean.setSmallPhotoPath(photoList.get(i).getPhotoSmallURL());
                cameraBean.setPhotoOnlyCode(photoList.get(i).getPhotoId());
                cameraBean.setRejectReason(photoList.get(i).rejectRemark);
                cameraBean.setUploadStatus(photoList.get(i).getUploadStatus());
                // Each photo gets a fresh defect list built from the answer's templates, its own
                // selected items and its saved mark positions.
                cameraBean.setRingCarDefectItemList(newDefectList(answersBean, photoList.get(i).getEnableDefectItems(), photoList.get(i).getLabelAxisMap()));
                cameraBean.setUnEnableDefectItems(photoList.get(i).getUnEnableDefectItems());
                cameraBean.questionposition = questionposition;
                cameraBean.answerposition = answerposition;
                // Throws NumberFormatException here if pointposition is not an integer string.
                cameraBean.setRingCarPointPosition(Integer.parseInt(pointposition));
                cameraBean.setAxisList(photoList.get(i).getAxisList());
                cameraBean.setLabelAxisChanged(photoList.get(i).getLabelAxisChanged());
                cameraBean.setPhotoLabelFullUrl(photoList.get(i).getPhotoLabelFullURL());
                cameraBean.setPhotoLabelSmallUrl(photoList.get(i).getPhotoLabelSmallURL());
                cameraBean.setPhotoLabelFullUrl(photoList.get(i).getPhotoLabelFullURL());
                cameraBean.setPhotoLabelSmallUrl(photoList.get(i).getPhotoLabelSmallURL());
                cameraBean.setPhotoLabelLocalFullUrl(photoList.get(i).getPhotoLabelLocalFullUrl());
                cameraBean.setPhotoLabelLocalSmallUrl(photoList.get(i).getPhotoLabelLocalSmallUrl());
                cameraBean.pointposition = pointposition;
                CameraBeans.add(cameraBean);
            }
        }
        CameraBean cameraBean = new CameraBean();
        cameraBean.setPhotoOnlyCode("CAMERA_ADD_ICON");
        cameraBean.pointposition = pointposition;
        cameraBean.questionposition = questionposition;
        cameraBean.answerposition = answerposition;
        CameraBeans.add(cameraBean);
        takePhotoIntentBase(CameraBeans, clickpo, answersBean.getDefectItems(), photoLimit, answersBean.getDefectLabelConfig(), checkItemCode);
    }

    /**
     * 拍照页面跳转处理
     *
     * @param CameraBeans   照片信息(CameraBean)
     * @param nowClickPhoto 当前点击的是第几张照片
     */
    private void takePhotoIntentBase(final ArrayList<CameraBean> CameraBeans, final int nowClickPhoto, ArrayList<DefectItemsBaseBean> enDefectItems, int photoLimit, int defectLabelConfig, String checkItemCode) {

        // Maps vType to the camera type code: "5", "6", "7" and "3" each give their own code,
        // while "2", null, empty or any other value leave 0. The trailing add bean is also changed
        // by mode: "6" and "3" set its rejecttype to 2, and "7" removes it, so in that mode the
        // camera receives only the existing photos.
        int TakePicType = 0;
        if (!TextUtils.isEmpty(vType)) {
            switch (vType) {
                case "2":
                    break;
                case "5":
                    TakePicType = 31009;
                    break;
                case "6":
                    TakePicType = 31006;
                    CameraBeans.get(CameraBeans.size() - 1).rejecttype = 2;
                    break;
                case "7":
                    TakePicType = 31008;
                    CameraBeans.remove(CameraBeans.size() - 1);
                    break;
                case "3":
                    TakePicType = 31007;
                    CameraBeans.get(CameraBeans.size() - 1).rejecttype = 2;
                    break;
                default:
                    break;
            }
        }
        // mContext must be an Activity, because it is cast to one to launch the camera screen.
        FreeCheckCameraActivity.startFreeCheckCameraActivity((Activity) mContext, CameraBeans, enDefectItems, TakePicType, nowClickPhoto, "\u4e8b\u6545\u68c0\u6d4b", photoLimit, defectLabelConfig, checkItemCode, reportCode);
    }

    // 设置问题配置
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int questionposition) {
        // The row is tagged for instrumentation before the null check, so a null question returns
        // and leaves the row's views as they were last bound.
        NBSActionInstrumentation.setRowTagForList(holder, questionposition);
        final DefectItemViewHolder defectHolder = (DefectItemViewHolder) holder;
        final AccidentDefecterBean.DataBean.QuestionsBean itemBean = defects.get(questionposition);
        final OneSelectdefectPicAdapter[] picAdapter = new OneSelectdefectPicAdapter[1];
        if (itemBean == null) {
            return;
        }

        // isMust 0 puts an asterisk before the sort code and question, and other values put a
        // space, so both kinds of title have the same length.
        if (itemBean.isMust == 0) {
            defectHolder.valuationConfigurationTitleTv.setText(SpannableUtil.posHigh("*" + itemBean.sortCode + itemBean.getQuestion()));
        } else {
            defectHolder.valuationConfigurationTitleTv.setText(SpannableUtil.posHigh(" " + itemBean.sortCode + itemBean.getQuestion()));
        }

        // vType "6", "3" and "7" map to types 0, 1 and 2 and build the answer adapter with false;
        // "5", "2", null and other values build it with true.
        int type = -1;
        switch (vType == null ? "" : vType) {
            case "6":
                type = 0;
                break;
            case "3":
                type = 1;
                break;
            case "5":
                type = 4;
                break;
            case "7":
                type = 2;
                break;
            case "2":
                type = 3;
                break;
            default:
                break;
        }

        OneSelectdefectAdapter oneSelectdefectAdapter;
        switch (type) {
            case 0:
            case 1:
            case 2:
                oneSelectdefectAdapter = new OneSelectdefectAdapter(mContext, itemBean.getAnswers(), false);
                break;
            default:
                oneSelectdefectAdapter = new OneSelectdefectAdapter(mContext, itemBean.getAnswers(), true);
                break;
        }

        defectHolder.defectDetectionQuestionItemAnswerBg.setAdapter(oneSelectdefectAdapter);
        defectHolder.defectDetectionQuestionItemAnswerBg.setGravity(Gravity.RIGHT);
        defectHolder.defectDetectionQuestionItemAnswerBg.setColumnWidth(SystemUtils.dip2Px(mContext, 70.0F));
        oneSelectdefectAdapter.setOnGridItemClickListener(new OneSelectdefectAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping an answer copies its photo limit to the question and redraws. An answer
                // with needPhoto above 0 only logs CHECK_SECOND_INCIDENT_NORMAL. Otherwise
                // CHECK_SECOND_INCIDENT_ABNORMAL is logged and the camera opens for that answer
                // with photo index 0.
                itemBean.photoLimit = itemBean.getAnswers().get(position).getPhotoLimit();
                notifyDataSetChanged();
                if (itemBean.getAnswers().get(position).getNeedPhoto() > 0) {
                    HashMap<String, String> typeMap = new HashMap<>();
                    typeMap.put("position", itemBean.getPointCode());
                    typeMap.put("question", itemBean.getQuestion());
                    typeMap.put("reportCode", reportCode);
                    typeMap.put("appCode", CypAppUtils.getAppCode());
                    SocialdDetectionPoints.uploadLogWithTypeId(mContext, "CHECK_SECOND_INCIDENT_NORMAL", typeMap);
                } else {
                    HashMap<String, String> typeMap = new HashMap<>();
                    typeMap.put("position", itemBean.getPointCode());
                    typeMap.put("question", itemBean.getQuestion());
                    typeMap.put("reportCode", reportCode);
                    typeMap.put("appCode", CypAppUtils.getAppCode());
                    SocialdDetectionPoints.uploadLogWithTypeId(mContext, "CHECK_SECOND_INCIDENT_ABNORMAL", typeMap);
                    takepicture(itemBean.getCheckItemCode(), itemBean.getAnswers().get(position), questionposition, position, 0);
                }
            }
        });


        //设置choicetype
        int choicetype = 0;
        // Mirrors the camera codes, except that "2" shares 31009 with "5" here, while
        // takePhotoIntentBase gives it 0.
        if (!TextUtils.isEmpty(vType)) {
            switch (vType) {
                case "2":
                case "5":
                    choicetype = 31009;
                    break;
                case "6":
                    choicetype = 31006;
                    break;
                case "7":
                    choicetype = 31008;
                    break;
                case "3":
                    choicetype = 31007;
                    break;
                default:
                    break;
            }
        }

        //设置照片
        final int finalChoicetype = choicetype;
        // Records whether any checked answer has photos; it decides the photo grid's visibility
        // below.
        boolean pictag = false;
        // Every checked answer with photos replaces the photo grid's adapter, so when several
        // qualify the grid shows the last one. picAdapter is a one-element array holding the
        // current adapter.
        for (int i = 0; i < itemBean.getAnswers().size(); i++) {
            final AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean answersBean = itemBean.getAnswers().get(i);
            if (answersBean.getChecked() == 1 && answersBean.getPhotoList() != null && answersBean.getPhotoList().size() > 0) {
                pictag = true;
                final int index = i;
                picAdapter[0] = new OneSelectdefectPicAdapter(mContext, answersBean.getPhotoList(), true, finalChoicetype);


                defectHolder.defectDetectionQuestionItemAnswerPicBg.setAdapter(picAdapter[0]);
                picAdapter[0].setOnGridItemClickListener(new OneSelectdefectPicAdapter.OnGridItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // A tapped photo reopens the camera for its answer, with index as the
                        // answer position and the tapped photo's position as the clicked index.
                        takepicture(itemBean.getCheckItemCode(), answersBean, questionposition, index, position);

                    }
                });
            }
        }

        // GONE removes the grid from layout when no checked answer has photos, so a recycled row
        // does not show the previous question's photos.
        if (pictag) {
            defectHolder.defectDetectionQuestionItemAnswerPicBg.setVisibility(View.VISIBLE);
        } else {
            defectHolder.defectDetectionQuestionItemAnswerPicBg.setVisibility(View.GONE);
        }

    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return defects == null || defects.size() == 0 ? 0 : defects.size();
    }

    public interface RecyclerViewOnItemClickListener {
        void onItemClick(int position, AccidentDefecterBean.DataBean.QuestionsBean item, View view);
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Stores the list without notifying, so the caller must trigger a redraw for the rows to
     * change.
     */
    public void updateListView(ArrayList<AccidentDefecterBean.DataBean.QuestionsBean> defects) {
        this.defects = defects;
    }


    /**
     * ButterKnife.bind fills the three annotated fields through the generated ViewBinding class.
     */
    static class DefectItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.optimize_defect_detection_question_item_title_tv)
        TextView valuationConfigurationTitleTv;
        @BindView(R.id.optimize_defect_detection_question_item_answer_bg)
        BaseGridView defectDetectionQuestionItemAnswerBg;

        @BindView(R.id.optimize_defect_detection_question_item_answer_pic_bg)
        BaseGridView defectDetectionQuestionItemAnswerPicBg;

        DefectItemViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
