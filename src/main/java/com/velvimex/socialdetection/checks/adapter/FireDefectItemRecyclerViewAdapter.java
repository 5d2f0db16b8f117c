/*
 * Shows a list of inspection questions, one row per question: a numbered title, a grid of answers,
 * and a grid of photos for checked answers that have photos. Tapping an answer whose needPhoto is
 * 0 or less, or tapping any photo, goes through takepicture, which turns that answer's photos into
 * CameraBeans stamped with question and answer positions. takePhotoIntentBase then adds
 * vType-specific settings and starts the camera activity. The constructor registers the adapter on
 * RxBus2, so refreshBasicPhotoGrid receives camera events with id 31015. It uses the positions
 * carried by the first bean to replace that answer's photo list in the shared defects list, then
 * redraws every row.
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
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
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
public class FireDefectItemRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private int CONFIG_CONTEXT = 1;
    private int CONFIG_TITLE = 2;
    private int CONFIG_TWO_TITLE = 3;

    /**
     * This list is public and is changed in place by refreshBasicPhotoGrid and by answer taps,
     * which write photoLimit. A caller that still holds the same list sees those changes.
     */
    public ArrayList<AccidentDefecterBean.DataBean.QuestionsBean> defects;

    private String vType;
    private String reportCode;  //报告号

    private int onegridpostion = 0;
    private int twogridpostion = 1;
    public boolean Isonegrideopen = false;
    public boolean Istwogrideclose = false;
    private RecyclerViewOnItemClickListener mOnItemClickListener = null;

    /**
     * Registration happens before the fields are assigned. From this point on,
     * refreshBasicPhotoGrid can be called with camera events.
     */
    public FireDefectItemRecyclerViewAdapter(Context context, ArrayList<AccidentDefecterBean.DataBean.QuestionsBean> TypeItemsBeans, String vType, String reportCode) {
        RxBus2.get().register(this);
        this.mContext = context;
        this.defects = TypeItemsBeans;
        this.vType = vType;
        this.reportCode = reportCode;
    }

    /**
     * Unlike updateListView, this also calls notifyDataSetChanged, so every row is rebound against
     * the new list.
     */
    public void updateData(ArrayList<AccidentDefecterBean.DataBean.QuestionsBean> TypeItemsBeans) {
        this.defects = TypeItemsBeans;
        this.notifyDataSetChanged();
    }

    /**
     * Every position returns CONFIG_TITLE, so there is a single view type and onCreateViewHolder
     * ignores viewType.
     */
    @Override
    public int getItemViewType(int position) {
        return CONFIG_TITLE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.defect_detection_question_item, parent, false);
        return new DefectItemViewHolder(view);
    }

    @Subscribe
    public void refreshBasicPhotoGrid(RxBusCameraEvent paramRxBusFocusEvent) {
        // Only events with id 31015 are handled. A null event, a null id or any other id leaves
        // the data untouched.
        if (paramRxBusFocusEvent == null || paramRxBusFocusEvent.getId() == null || paramRxBusFocusEvent.getId() != 31015) {
            return;
        }

        List<CameraBean> mCameraBeanList = paramRxBusFocusEvent.getCameraBeanList();
        // An empty or null bean list returns early, so this path can never clear an answer's
        // existing photos.
        if (mCameraBeanList == null || mCameraBeanList.size() <= 0) {
            return;
        }
        // The target answer is taken from the first bean only. takepicture stamps the same
        // question and answer positions on every bean it sends, including the extra last entry.
        int questionposition = mCameraBeanList.get(0).questionposition;
        int answerposition = mCameraBeanList.get(0).answerposition;
        ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> mGridReportCodeBeans = new ArrayList<>();
        for (int i = 0; i < mCameraBeanList.size(); i++) {
            // An entry with neither a local path nor a network path is skipped and does not become
            // a photo.
            if ((mCameraBeanList.get(i).getPhotoLocalPath() == null || mCameraBeanList.get(i).getPhotoLocalPath().equals("")) && (mCameraBeanList.get(i).getPhotoNetPath() == null || mCameraBeanList.get(i).getPhotoNetPath().equals("")))
                continue;
            String PhotoLocalPath = mCameraBeanList.get(i).getPhotoLocalPath();
            String url = mCameraBeanList.get(i).getPhotoNetPath();
            AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean mGridReportCodeBean = new AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean();
            mGridReportCodeBean.photoLocalPath = PhotoLocalPath;
            mGridReportCodeBean.photoFullURL = url;
            mGridReportCodeBean.setPhotoURL(mCameraBeanList.get(i).getPhotoNetHalfPath());
            mGridReportCodeBean.photoSmallURL = mCameraBeanList.get(i).getSmallPhotoPath();
            mGridReportCodeBean.setPhotoLabelFullURL(mCameraBeanList.get(i).getPhotoLabelFullUrl());
            mGridReportCodeBean.setPhotoLabelSmallURL(mCameraBeanList.get(i).getPhotoLabelSmallUrl());
            mGridReportCodeBean.setPhotoLabelLocalFullUrl(mCameraBeanList.get(i).getPhotoLabelLocalFullUrl());
            mGridReportCodeBean.setPhotoLabelLocalSmallUrl(mCameraBeanList.get(i).getPhotoLabelLocalSmallUrl());
            mGridReportCodeBean.setLabelAxisChanged(1);
            // Marked labels are stored by defect name as "left,top". For example, leftRatio 0.25
            // and topRatio 0.5 become "0.25,0.5", which newDefectList later splits on the comma.
            // If two labels share a name, the later one overwrites the earlier. The list returned
            // by getRingCarDefectItemList must be non-null for this loop to run.
            Map<String, String> axisMap = new HashMap<>();
            List<DefectItemsBaseBean> labelList = mCameraBeanList.get(i).getRingCarDefectItemList();
            for (DefectItemsBaseBean bean : labelList) {
                if (bean.marked) {
                    String axis = bean.leftRatio + "," + bean.topRatio;
                    axisMap.put(bean.getDefectValueName(), axis);
                }
            }
            mGridReportCodeBean.setLabelAxisMap(axisMap);
            mGridReportCodeBean.rejectRemark = mCameraBeanList.get(i).getRejectReason();
            mGridReportCodeBean.setUploadStatus(mCameraBeanList.get(i).getUploadStatus());
            mGridReportCodeBean.setPhotoId(mCameraBeanList.get(i).getPhotoOnlyCode());

            // Only the defects with isCheck() true are kept as the photo's enable items.
            // takepicture later passes them to newDefectList as the chosen defects.
            List<DefectItemsBaseBean> defectItemsBaseBeanList = mCameraBeanList.get(i).getRingCarDefectItemList();
            ArrayList<DefectItemsBaseBean> checkList = new ArrayList<>();
            for (DefectItemsBaseBean baseBean : defectItemsBaseBeanList) {
                if (baseBean.isCheck()) {
                    checkList.add(baseBean);
                }
            }

            mGridReportCodeBean.setEnableDefectItems(checkList);
            mGridReportCodeBeans.add(mGridReportCodeBean);
        }
        // Positions past the end of the questions or answers discard the rebuilt list and return
        // without redrawing.
        if (questionposition < this.defects.size() && answerposition < this.defects.get(questionposition).getAnswers().size()) {
            // The answer's photo list is replaced as a whole, not merged, so photos that are no
            // longer in the event disappear.
            this.defects.get(questionposition).getAnswers().get(answerposition).setPhotoList(mGridReportCodeBeans);
        } else {
            return;
        }
        this.notifyDataSetChanged();
    }

    //拍照
    private void takepicture(AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean itemslist, int questionposition, int answerposition, int clickpostion, String checkCode) {
        // Each existing photo becomes one CameraBean. The answer's full defect list is rebuilt for
        // every photo, with that photo's checked defects and label positions applied.
        ArrayList<CameraBean> mCameraBeanList = new ArrayList<>();
        ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> photoListdata = itemslist.getPhotoList();
        int photoLimit = itemslist.getPhotoLimit();
        if (photoListdata != null && photoListdata.size() > 0) {
            for (int j = 0; j < photoListdata.size(); j++) {
                CameraBean mCameraBean = new CameraBean();
                mCameraBean.setPhotoLocalPath(photoListdata.get(j).photoLocalPath);
                mCameraBean.setPhotoNetPath(photoListdata.get(j).photoFullURL);
                mCameraBean.setPhotoNetHalfPath(photoListdata.get(j).getPhotoURL());
                mCameraBean.setSmallPhotoPath(photoListdata.get(j).getPhotoSmallURL());
                mCameraBean.setPhotoOnlyCode(photoListdata.get(j).getPhotoId());
                mCameraBean.setRejectReason(photoListdata.get(j).rejectRemark);
                mCameraBean.setUploadStatus(photoListdata.get(j).getUploadStatus());
                mCameraBean.setRingCarDefectItemList(newDefectList(itemslist, photoListdata.get(j).getEnableDefectItems(), photoListdata.get(j).getLabelAxisMap()));
                mCameraBean.setUnEnableDefectItems(photoListdata.get(j).getUnEnableDefectItems());
                mCameraBean.questionposition = questionposition;
                mCameraBean.answerposition = answerposition;
                mCameraBean.setAxisList(photoListdata.get(j).getAxisList());
                mCameraBean.setLabelAxisChanged(photoListdata.get(j).getLabelAxisChanged());
                mCameraBean.setPhotoLabelFullUrl(photoListdata.get(j).getPhotoLabelFullURL());
                mCameraBean.setPhotoLabelSmallUrl(photoListdata.get(j).getPhotoLabelSmallURL());
                mCameraBean.setPhotoLabelFullUrl(photoListdata.get(j).getPhotoLabelFullURL());
                mCameraBean.setPhotoLabelSmallUrl(photoListdata.get(j).getPhotoLabelSmallURL());
                mCameraBean.setPhotoLabelLocalFullUrl(photoListdata.get(j).getPhotoLabelLocalFullUrl());
                mCameraBean.setPhotoLabelLocalSmallUrl(photoListdata.get(j).getPhotoLabelLocalSmallUrl());
                mCameraBeanList.add(mCameraBean);
            }
        }
        // An extra entry with the photo code "CAMERA_ADD_ICON" is always appended last. This means
        // the list is never empty, even when the answer has no photos, and takePhotoIntentBase can
        // safely touch the element at size()-1.
        CameraBean mCameraBean = new CameraBean();
        mCameraBean.setPhotoOnlyCode("CAMERA_ADD_ICON");
        mCameraBean.questionposition = questionposition;
        mCameraBean.answerposition = answerposition;
        mCameraBeanList.add(mCameraBean);

        // The answer's complete defect list is passed as the enable items. The per-photo
        // selections travel inside each CameraBean instead.
        takePhotoIntentBase(mCameraBeanList, clickpostion, itemslist.getDefectItems(), photoLimit, itemslist.getDefectLabelConfig(), checkCode);
    }

    // 组装新的故障点数据
    // 遍历故障点信息，选中的故障点设置为已选中
    private ArrayList<DefectItemsBaseBean> newDefectList(AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean item, List<DefectItemsBaseBean> itemslit, Map<String, String> labelAixsMap) {

        // The result follows the order of the answer's full defect list. A chosen defect takes its
        // name and measured value from the chosen bean; every other defect takes them from the
        // template defect.
        ArrayList<DefectItemsBaseBean> defectItemsBaseBeansList = new ArrayList<DefectItemsBaseBean>();
        // Any exception is printed and the list built so far is returned. For example, if a label
        // value has no comma, splitting it fails at axis[1], and the defects after that point are
        // missing from the result.
        try {
            List<String> chooseNum = new ArrayList<>();
            Map<String, DefectItemsBaseBean> chooseMap = new HashMap<>();
            // If the chosen list is null or empty, every defect comes back unchecked, with
            // template names and values.
            if (itemslit != null && itemslit.size() > 0) {
                for (DefectItemsBaseBean itemsBean : itemslit) {
                    chooseNum.add(itemsBean.getDefectValueCode());
                    chooseMap.put(itemsBean.getDefectValueCode(), itemsBean);
                }
            }
            defectItemsBaseBeansList = new ArrayList<DefectItemsBaseBean>();
            for (int i = 0; i < item.getDefectItems().size(); i++) {
                DefectItemsBaseBean defectItemsBaseBean = new DefectItemsBaseBean();
                defectItemsBaseBean.setDefectValueCode(item.getDefectItems().get(i).getDefectValueCode());
                if (chooseNum.contains(defectItemsBaseBean.getDefectValueCode())) {
                    // Both chooseNum and chooseMap are filled from the same codes, so this lookup
                    // finds a bean. When codes repeat, the map keeps the last bean with that code.
                    defectItemsBaseBean.setDefectValueName(Objects.requireNonNull(chooseMap.get(defectItemsBaseBean.getDefectValueCode())).getDefectValueName());
                    defectItemsBaseBean.setMeasuredValue(Objects.requireNonNull(chooseMap.get(defectItemsBaseBean.getDefectValueCode())).getMeasuredValue());
                } else {
                    defectItemsBaseBean.setDefectValueName(item.getDefectItems().get(i).getDefectValueName());
                    defectItemsBaseBean.setMeasuredValue(item.getDefectItems().get(i).getMeasuredValue());
                }

                defectItemsBaseBean.setPhotoLimit(item.getDefectItems().get(i).getPhotoLimit());
                defectItemsBaseBean.setSort(item.getDefectItems().get(i).getSort());
                defectItemsBaseBean.setDefectLabelFlag(item.getDefectItems().get(i).getDefectLabelFlag());
                defectItemsBaseBean.setDefectType(item.getDefectItems().get(i).getDefectType());
                defectItemsBaseBean.setCheck((chooseNum.contains(defectItemsBaseBean.getDefectValueCode())));
                defectItemsBaseBean.setParentDefectValueCode(item.getDefectItems().get(i).getParentDefectValueCode());
                defectItemsBaseBean.setMeasureDimension(item.getDefectItems().get(i).getMeasureDimension());
                defectItemsBaseBean.setSizeType(item.getDefectItems().get(i).getSizeType());

                // Label positions are matched by name, not by code, and the name may have come
                // from the chosen bean. A stored value such as "0.25,0.5" sets marked to true,
                // leftRatio to 0.25 and topRatio to 0.5.
                if (labelAixsMap.containsKey(defectItemsBaseBean.getDefectValueName())) {
                    String[] axis = labelAixsMap.get(defectItemsBaseBean.getDefectValueName()).split(",");
                    defectItemsBaseBean.marked = true;
                    defectItemsBaseBean.leftRatio = Float.valueOf(axis[0]);
                    defectItemsBaseBean.topRatio = Float.valueOf(axis[1]);
                }
                defectItemsBaseBeansList.add(defectItemsBaseBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defectItemsBaseBeansList;
    }


    /**
     * 拍照页面
     */
    private void takePhotoIntentBase(final ArrayList<CameraBean> mCameraBeanList, final int clickPhotoPosition,
                                     ArrayList<DefectItemsBaseBean> enableDefectItems, final int photoLimit, final int defectLabelConfig, final String mCheckItemCode) {
        // A null, empty or unlisted vType leaves the page code at 0, the same as vType "2".
        int StepToPage = 0;
        if (!TextUtils.isEmpty(this.vType)) {
            switch (vType) {
                case "2":
                    StepToPage = 0;
                    break;
                case "3":
                    StepToPage = 31007;
                    // The last element is the "CAMERA_ADD_ICON" entry appended by takepicture, so
                    // only that entry gets rejecttype 2.
                    mCameraBeanList.get(mCameraBeanList.size() - 1).rejecttype = 2;
                    break;
                case "5":
                    StepToPage = 31009;
                    break;
                case "6":
                    StepToPage = 31006;
                    mCameraBeanList.get(mCameraBeanList.size() - 1).rejecttype = 2;
                    break;
                case "7":
                    StepToPage = 31008;
                    // For vType "7", the appended entry is dropped and only the real photos are
                    // passed on.
                    mCameraBeanList.remove(mCameraBeanList.size() - 1);
                    break;
            }
        }
        // The context passed to the constructor must be an Activity; any other Context throws a
        // ClassCastException on this cast.
        FreeCheckCameraActivity.startFireFreeCheckCameraActivity(
                (Activity) mContext, mCameraBeanList, enableDefectItems, StepToPage, clickPhotoPosition, "火烧检测", photoLimit, defectLabelConfig, mCheckItemCode, reportCode);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int questionposition) {
        NBSActionInstrumentation.setRowTagForList(holder, questionposition);
        LogComUtil.i("list", "context " + questionposition);
        DefectItemViewHolder defectItemViewHolder = (DefectItemViewHolder) holder;
        // The position here is the question index. It is also captured by the click listeners
        // below and passed to takepicture as questionposition.
        final AccidentDefecterBean.DataBean.QuestionsBean itemBean = defects.get(questionposition);
        final OneSelectdefectPicAdapter[] picAdapter = {null};
        if (itemBean != null) {
            // An isMust value of 0 prefixes the title with "*", and any other value with a space,
            // followed by the 1-based number. For example, position 0 with the question "Q" gives
            // "*1Q".
            if (itemBean.isMust == 0) {
                defectItemViewHolder.valuationConfigurationTitleTv.setText(SpannableUtil.posHigh("*"
                        + (1 + questionposition) + itemBean.getQuestion()));
            } else {
                defectItemViewHolder.valuationConfigurationTitleTv.setText(SpannableUtil.posHigh(" "
                        + (1 + questionposition) + itemBean.getQuestion()));
            }

            // col 为 0、1、2 时使用非宫格样式
            int col = -1;
            // A null or unlisted vType leaves col at -1 and gets the grid style.
            switch (vType == null ? "" : vType) {
                case "2":
                    col = 3;
                    break;
                case "3":
                    col = 1;
                    break;
                case "5":
                    col = 4;
                    break;
                case "6":
                    col = 0;
                    break;
                case "7":
                    col = 2;
                    break;
            }
            OneSelectdefectAdapter gridAdapter = null;
            // By the mapping above, vType "3", "6" and "7" build the answer adapter with false.
            // vType "2" and "5", along with null or unlisted values, build it with true.
            switch (col) {
                case 0:
                case 1:
                case 2:
                    gridAdapter = new OneSelectdefectAdapter(mContext, itemBean.getAnswers(), false);
                    break;
                default:
                    gridAdapter = new OneSelectdefectAdapter(mContext, itemBean.getAnswers(), true);
                    break;
            }

            // A new answer adapter is created on every bind, so the click listener always captures
            // the current itemBean and position.
            defectItemViewHolder.defectDetectionQuestionItemAnswerBg.setAdapter(gridAdapter);
            gridAdapter.setOnGridItemClickListener(new OneSelectdefectAdapter.OnGridItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The tapped answer's photoLimit is copied onto the question before branching,
                    // and all rows are redrawn.
                    itemBean.photoLimit = itemBean.getAnswers().get(position).getPhotoLimit();
                    notifyDataSetChanged();
                    // An answer with needPhoto above 0 only logs CHECK_SECOND_FIRE_NORMAL.
                    // Otherwise the tap logs CHECK_SECOND_FIRE_ABNORMAL and opens the camera, with
                    // the tapped answer as answerposition and click position 0.
                    if (itemBean.getAnswers().get(position).getNeedPhoto() > 0) {
                        HashMap<String, String> mapnormal = new HashMap<>();
                        mapnormal.put("position", itemBean.getPointCode());
                        mapnormal.put("question", itemBean.getQuestion());
                        mapnormal.put("reportCode", reportCode);
                        mapnormal.put("appCode", CypAppUtils.getAppCode());
                        SocialdDetectionPoints.uploadLogWithTypeId(mContext, "CHECK_SECOND_FIRE_NORMAL", mapnormal);
                    } else {
                        HashMap<String, String> mapabnormall = new HashMap<>();
                        mapabnormall.put("position", itemBean.getPointCode());
                        mapabnormall.put("question", itemBean.getQuestion());
                        mapabnormall.put("reportCode", reportCode);
                        mapabnormall.put("appCode", CypAppUtils.getAppCode());
                        SocialdDetectionPoints.uploadLogWithTypeId(mContext, "CHECK_SECOND_FIRE_ABNORMAL", mapabnormall);

                        takepicture(itemBean.getAnswers().get(position), questionposition, position, 0, itemBean.getCheckItemCode());
                    }
                }
            });
            // This code goes to the photo adapter. Here vType "2" and "5" both map to 31009, and
            // any other value gives 0.
            int vTypeInt = 0;
            if (!TextUtils.isEmpty(vType)) {
                switch (vType) {
                    case "2":
                        vTypeInt = 31009;
                        break;
                    case "3":
                        vTypeInt = 31007;
                        break;
                    case "5":
                        vTypeInt = 31009;
                        break;
                    case "6":
                        vTypeInt = 31006;
                        break;
                    case "7":
                        vTypeInt = 31008;
                        break;
                }
            }


            boolean needRefresh = false;
            if (itemBean != null) {
                // Every answer that has checked equal to 1 and a non-empty photo list installs a
                // new photo adapter. If several answers qualify, the last one's adapter stays on
                // the grid.
                for (final AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean answersBean : itemBean.getAnswers()) {
                    if (answersBean != null && answersBean.getChecked() == 1 && (answersBean.getPhotoList() != null) && answersBean.getPhotoList().size() > 0) {
                        picAdapter[0] = new OneSelectdefectPicAdapter(mContext, answersBean.getPhotoList(), true, vTypeInt);
                        defectItemViewHolder.defectDetectionQuestionItemAnswerPicBg.setAdapter(picAdapter[0]);
                        picAdapter[0].setOnGridItemClickListener(new OneSelectdefectPicAdapter.OnGridItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // The answer index is looked up again with indexOf when the photo
                                // is tapped, so it reflects the list as it is at that moment, and
                                // not as it was when the row was bound.
                                int answerposition = itemBean.getAnswers().indexOf(answersBean);
                                takepicture(answersBean, questionposition, answerposition, position, itemBean.getCheckItemCode());
                            }
                        });
                        needRefresh = true;
                    }
                }
            }

            // The photo grid is shown only if at least one answer installed an adapter in the loop
            // above; otherwise it is hidden.
            if (needRefresh) {
                defectItemViewHolder.defectDetectionQuestionItemAnswerPicBg.setVisibility(View.VISIBLE);
            } else {
                defectItemViewHolder.defectDetectionQuestionItemAnswerPicBg.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so no rows are requested until data arrives.
        if (defects == null || defects.size() == 0) return 0;
        return defects.size();
    }


    public void setOnItemClickListener(RecyclerViewOnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Only the reference is replaced. The caller must trigger a redraw itself, otherwise the
     * RecyclerView keeps showing the old rows.
     */
    public void updateListView(ArrayList<AccidentDefecterBean.DataBean.QuestionsBean> items) {
        this.defects = items;
    }


    /**
     * ButterKnife.bind in the constructor fills these fields through the generated ViewBinding
     * class. This has to finish before onBindViewHolder reads the title and the two grids.
     */
    static class DefectItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.defect_detection_question_item_title_tv)
        TextView valuationConfigurationTitleTv;
        @BindView(R2.id.defect_detection_question_item_answer_bg)
        BaseGridView defectDetectionQuestionItemAnswerBg;
        @BindView(R2.id.defect_detection_question_item_answer_pic_bg)
        BaseGridView defectDetectionQuestionItemAnswerPicBg;

        DefectItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     *  RecyclerView item的监听器
     */
    public interface RecyclerViewOnItemClickListener {

        /**
         * The callback receives the row position, that row's question bean and a view.
         * setOnItemClickListener stores it in mOnItemClickListener.
         */
        void onItemClick(int position, AccidentDefecterBean.DataBean.QuestionsBean defectBeans, View notifyView);
    }
}
