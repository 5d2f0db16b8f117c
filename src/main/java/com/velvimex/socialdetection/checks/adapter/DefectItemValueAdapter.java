/*
 * Shows the selectable defect values of one check item at one photo area, caps the selection at
 * three, and collects measurements for values whose size type is "3". getItemCount does the
 * lookup: it finds the area and item in mDataBean, points mDValueListBeans at that item's value
 * list, rebuilds the skeleton of mReturnDefectData and, once, merges earlier choices from
 * mDefectInfo. onBindViewHolder and isCanEnsure both depend on that lookup having run first.
 * Clicks flip the isSelected flag on the shared value beans and notify two optional listeners.
 * isCanEnsure copies the selected values into mReturnDefectData and decides whether the screen may
 * be confirmed.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.InputType;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.CloudAddDefectDataBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 用户选择检测项目中各种缺陷值
 */
@NBSInstrumented
public class DefectItemValueAdapter extends RecyclerView.Adapter<DefectItemValueAdapter.DefectItemValueVH> {
    private Context mContext;
    /**
     * Value list of the matched check item in mDataBean, assigned only in getItemCount. Selection
     * flags and measured values are written straight onto its entries.
     */
    private List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean> mDValueListBeans;
    private String photoArea;  //缺陷部位code
    private String checkItemValue;  //检测项目缺陷项目名称
    /**
     * Stays -1 until isCanEnsure runs, then holds the number of selected values it counted.
     */
    private int defaultSelectCount = -1;  //初始时默认选中的数量
    /**
     * Earlier saved defect data for this screen. Only its first area entry is read, and only to
     * preselect values.
     */
    private CloudAddDefectDataBean.DataBean mDefectInfo; //初始化缺陷数据
    private CloudAddDefectDataBean.DataBean mReturnDefectData; //返回上一层的缺陷数据
    private CloudAddDefectDataBean.DataBean mDataBean; //存储缺陷数据
    /**
     * Value list of the matching item in mDefectInfo. When it is non-null, isCanEnsure treats the
     * screen as editing an existing defect rather than creating one.
     */
    private List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean> mDefectValueList; //初始缺陷值列表

    /**
     * Positions whose checkbox is ticked, keyed by adapter position. Binding reads it to restore
     * checkbox state, and its size drives the three-item cap.
     */
    private SparseBooleanArray mCheckStates = new SparseBooleanArray();

    private onCheckBoxChangeListener mCheckBoxChangeListener;
    private onMeasureCheckBoxListener onMeasureCheckBoxListener;

    /**
     * The first input of the measurable row most recently selected by a click. It is handed to the
     * measure listener.
     */
    private EditText activeInput;
    /**
     * Selected positions in the order they were selected, oldest first. The cap evicts from the
     * front, and the "finish current input" check reads the last entry.
     */
    private ArrayList<Integer> listPosition = new ArrayList<>();
    /**
     * Guards initDefaultSelectedValue so the merge of earlier choices runs only once, although
     * getItemCount runs on every layout pass.
     */
    private boolean isFirst = false;

    /**
     * Stores the inputs only. Nothing is looked up until getItemCount is first called.
     */
    public DefectItemValueAdapter(Context context, String photoArea, String checkItemValue
            , CloudAddDefectDataBean.DataBean defectData, CloudAddDefectDataBean.DataBean dataBean) {
        mContext = context;
        this.photoArea = photoArea;
        this.checkItemValue = checkItemValue;
        this.mDefectInfo = defectData;
        mReturnDefectData = new CloudAddDefectDataBean.DataBean();
        mDataBean = dataBean;
    }

    @Override
    public DefectItemValueVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.check_lv_item_defect_item_value, parent, false);
        return new DefectItemValueVH(view);
    }

    /**
     * Binds one value row: shows its label with a unit, turns the label orange when a selected
     * measurable value still has no measurement, wires the select/deselect click, and restores the
     * checkbox and input visibility.
     */
    @Override
    public void onBindViewHolder(final DefectItemValueVH holder, final int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // Stops the inputs from opening the system keyboard on focus. Newer platforms keep the
        // input type; older ones get TYPE_NULL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            holder.one_edit.setShowSoftInputOnFocus(false);
            holder.two_edit.setShowSoftInputOnFocus(false);
        } else {
            holder.one_edit.setInputType(InputType.TYPE_NULL);
            holder.two_edit.setInputType(InputType.TYPE_NULL);
        }
        // These three values are captured at bind time. The click handler below uses them even if
        // the bean changes later.
        String sizeType = mDValueListBeans.get(position).getSizeType();
        String measuredValue = mDValueListBeans.get(position).getMeasuredValue();
        String measureDimension = mDValueListBeans.get(position).getMeasureDimension();
        // Size type "3" marks a measurable value. Dimension "3" is length in cm, "1" is area in
        // cm², and "2" is size as two cm figures. Any other dimension is shown as a plain label.
        if ("3".equals(sizeType)) {//可测量
            if ("3".equals(measureDimension)) { //长度
                holder.mTextView.setText(mDValueListBeans.get(position).getConfValue() + "(实测值,cm)");
                if (mDValueListBeans.get(position).isIsSelected() &&
                        TextUtils.isEmpty(measuredValue)) {
                    holder.mTextView.setTextColor(Color.parseColor("#FF4B0A"));
                } else {
                    holder.mTextView.setTextColor(Color.parseColor("#1A1A1A"));
                }
            } else if ("1".equals(measureDimension)) { //面积
                holder.mTextView.setText(mDValueListBeans.get(position).getConfValue() + "(实测值,cm²)");
                if (mDValueListBeans.get(position).isIsSelected() &&
                        TextUtils.isEmpty(measuredValue)) {
                    holder.mTextView.setTextColor(Color.parseColor("#FF4B0A"));
                } else {
                    holder.mTextView.setTextColor(Color.parseColor("#1A1A1A"));
                }
            } else if ("2".equals(measureDimension)) { //尺寸
                holder.mTextView.setText(mDValueListBeans.get(position).getConfValue() + "(实测值,cm*cm)");
                if (mDValueListBeans.get(position).isIsSelected() &&
                        TextUtils.isEmpty(measuredValue)) {
                    holder.mTextView.setTextColor(Color.parseColor("#FF4B0A"));
                } else {
                    holder.mTextView.setTextColor(Color.parseColor("#1A1A1A"));
                }
            } else { //不可测量
                holder.mTextView.setText(mDValueListBeans.get(position).getConfValue());
                holder.mTextView.setTextColor(Color.parseColor("#1A1A1A"));
            }
        } else { //不可测量
            holder.mTextView.setText(mDValueListBeans.get(position).getConfValue());
            holder.mTextView.setTextColor(Color.parseColor("#1A1A1A"));
        }
        // The click handler reads the position from this tag instead of the captured parameter.
        holder.itemView.setTag(position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                // A ticked box means this click deselects the row. Its input row is hidden and its
                // position is dropped from both tracking structures.
                if (holder.mCheckBox.isChecked()) { //取消
                    holder.edit_layout.setVisibility(View.GONE);
                    holder.mCheckBox.setChecked(false);
                    mCheckStates.delete((Integer) holder.itemView.getTag());
                    // The tag is passed as an Object, so ArrayList.remove deletes the matching
                    // value rather than the element at that index. For example, removing tag 5
                    // from [2,5,7] leaves [2,7].
                    listPosition.remove(holder.itemView.getTag());
                    mDValueListBeans.get((Integer) holder.itemView.getTag()).setIsSelected(false);
                } else {//选中
                    // Blocks a new selection while the most recently selected value is measurable
                    // and still unmeasured. The toast asks the user to finish that input, and the
                    // row stays unchecked.
                    if (listPosition != null && listPosition.size() > 0) {
                        Integer integer = listPosition.get(listPosition.size() - 1);
                        CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean valueListBean = mDValueListBeans.get(integer);
                        if ("3".equals(valueListBean.getSizeType())) { //可测量
                            if (TextUtils.isEmpty(valueListBean.getMeasuredValue())) {
                                Toast.makeText(mContext, "请完成当前输入", Toast.LENGTH_SHORT).show();
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                return;
                            }
                        }
                    }
                    // A measurable row opens its inputs with focus and a red border through
                    // changeEdit with isGet true. A non-measurable row keeps its inputs hidden.
                    if ("3".equals(sizeType)) { //可测量
                        holder.edit_layout.setVisibility(View.VISIBLE);
                        holder.mTextView.setTextColor(Color.parseColor("#FF4B0A"));
                        changeEdit(holder, measureDimension, measuredValue, sizeType, true);
                    } else { //不可测量
                        holder.edit_layout.setVisibility(View.GONE);
                    }
                    holder.mCheckBox.setChecked(true);
                    mDValueListBeans.get((Integer) holder.itemView.getTag()).setIsSelected(true);
                    mCheckStates.put((Integer) holder.itemView.getTag(), true);
                    listPosition.add((Integer) holder.itemView.getTag());
                    // Caps the selection at three by evicting the oldest selected position and
                    // clearing its measured value. For example, with [2,5,7] selected, selecting 9
                    // drops 2 and leaves [5,7,9]. A full redraw then unchecks row 2.
                    if (mCheckStates.size() > 3) {
                        // 最多选 3 个，超出时取消最早选中的一项
                        mCheckStates.delete(listPosition.get(0));
                        mDValueListBeans.get(listPosition.get(0)).setIsSelected(false);
                        mDValueListBeans.get(listPosition.get(0)).setMeasuredValue("");
                        listPosition.remove(0);
                        DefectItemValueAdapter.this.notifyDataSetChanged();
                    }
                }

                // Fires after every select or deselect, including the eviction case. It does not
                // fire when the "finish current input" check returned early.
                if (mCheckBoxChangeListener != null) {
                    mCheckBoxChangeListener.checkBoxChanged();
                }

                // Fires only for measurable rows, on deselect as well as select. It passes
                // activeInput as it stands, which may belong to an earlier row.
                if (onMeasureCheckBoxListener != null) {
                    if ("3".equals(sizeType)) { //可测量
                        onMeasureCheckBoxListener.checkBoxMeasureChanged(activeInput, mDValueListBeans.get((Integer) holder.itemView.getTag()),
                                holder.one_edit, holder.two_edit);
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Restores the checkbox from mCheckStates rather than from the bean, so recycled views
        // show the right state.
        holder.mCheckBox.setChecked(mCheckStates.get(position, false));

        // Rows selected before this bind reopen their inputs with a grey border, via changeEdit
        // with isGet false, without taking focus.
        if (mDValueListBeans.get(position).isIsSelected()) {
            if ("3".equals(sizeType)) { //可测量
                holder.edit_layout.setVisibility(View.VISIBLE);
                changeEdit(holder, measureDimension, measuredValue, sizeType, false);
            } else { //不可测量
                holder.edit_layout.setVisibility(View.GONE);
            }
        } else {
            holder.edit_layout.setVisibility(View.GONE);
        }


    }


    /**
     * Does the data lookup besides counting. The letter in photoArea picks the section: "A"
     * appearance, "B" interior, "C" skeleton, tested in that order. Inside that section it finds
     * the entry whose code equals photoArea and the item whose name equals checkItemValue. It
     * returns 0 when nothing matches.
     */
    @Override
    public int getItemCount() {
        // setReturnDefectData may have stored null, so the return object is recreated before it is
        // filled.
        if (mReturnDefectData == null) {
            mReturnDefectData = new CloudAddDefectDataBean.DataBean();
        }
        if (photoArea.contains("A")) { //外观缺陷
            for (CloudAddDefectDataBean.DataBean.AppearanceBean appearanceBean : mDataBean.getAppearance()) {
                if (appearanceBean.getPhotoAreaCode().equals(photoArea)) {//位置相同
                    //外观缺陷部位
                    List<CloudAddDefectDataBean.DataBean.AppearanceBean> appearanceBeanList = new ArrayList<>();
                    CloudAddDefectDataBean.DataBean.AppearanceBean appearanceBean1 = new CloudAddDefectDataBean.DataBean.AppearanceBean();
                    appearanceBean1.setPhotoAreaCode(appearanceBean.getPhotoAreaCode());
                    appearanceBeanList.add(appearanceBean1);
                    // Each call replaces the return data with a one-entry area list holding only
                    // the area code. Any value list that isCanEnsure stored there is lost on the
                    // next call.
                    mReturnDefectData.setAppearance(appearanceBeanList);
                    //外观缺陷项目
                    for (CloudAddDefectDataBean.DataBean.DefectItemInfosBean defectItemInfosBean : appearanceBean.getDefectItemInfos()) {
                        if (checkItemValue.equals(defectItemInfosBean.getCheckItemName())) { //判断检测项目是否相同
                            List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean> infosBeanList = new ArrayList<>();
                            CloudAddDefectDataBean.DataBean.DefectItemInfosBean defectItemInfosBean1 = new CloudAddDefectDataBean.DataBean.DefectItemInfosBean();
                            defectItemInfosBean1.setCheckItemCode(defectItemInfosBean.getCheckItemCode());
                            defectItemInfosBean1.setCheckItemName(checkItemValue);
                            infosBeanList.add(defectItemInfosBean1);
                            mReturnDefectData.getAppearance().get(0).setDefectItemInfos(infosBeanList);

                            // Binding and isCanEnsure read this list. It must be assigned before
                            // initDefaultSelectedValue, which indexes into it.
                            mDValueListBeans = defectItemInfosBean.getDValueList();
                            // Only the first appearance entry of the earlier data is searched.
                            // Unlike the interior and skeleton branches, this one does not check
                            // that entry's area code.
                            if (mDefectInfo != null && mDefectInfo.getAppearance() != null && mDefectInfo.getAppearance().size() > 0
                                    && mDefectInfo.getAppearance().get(0).getDefectItemInfos() != null) {
                                for (CloudAddDefectDataBean.DataBean.DefectItemInfosBean appearanceBean2 : mDefectInfo.getAppearance().get(0).getDefectItemInfos()) {
                                    if (appearanceBean2.getCheckItemName().equals(checkItemValue)) {
                                        mDefectValueList = appearanceBean2.getDValueList();
                                        if (mDefectValueList != null) {
                                            initDefaultSelectedValue();
                                        }
                                    }
                                }
                            }
                            // The count is the full size of the item's value list, whether or not
                            // any values are selected.
                            return defectItemInfosBean.getDValueList().size();
                        }
                    }
                }
            }
        } else if (photoArea.contains("B")) {
            for (CloudAddDefectDataBean.DataBean.InteriorBean interiorBean : mDataBean.getInterior()) {
                if (interiorBean.getPhotoAreaCode().equals(photoArea)) {//位置相同
                    //内饰缺陷部位
                    List<CloudAddDefectDataBean.DataBean.InteriorBean> appearanceBeanList = new ArrayList<>();
                    CloudAddDefectDataBean.DataBean.InteriorBean interiorBean1 = new CloudAddDefectDataBean.DataBean.InteriorBean();
                    interiorBean1.setPhotoAreaCode(interiorBean.getPhotoAreaCode());
                    appearanceBeanList.add(interiorBean1);
                    mReturnDefectData.setInterior(appearanceBeanList);
                    //内饰缺陷项目
                    for (CloudAddDefectDataBean.DataBean.DefectItemInfosBean defectItemInfosBean : interiorBean.getDefectItemInfos()) {
                        if (checkItemValue.equals(defectItemInfosBean.getCheckItemName())) { //判断检测项目是否相同
                            List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean> infosBeanList = new ArrayList<>();
                            CloudAddDefectDataBean.DataBean.DefectItemInfosBean defectItemInfosBean1 = new CloudAddDefectDataBean.DataBean.DefectItemInfosBean();
                            defectItemInfosBean1.setCheckItemCode(defectItemInfosBean.getCheckItemCode());
                            defectItemInfosBean1.setCheckItemName(checkItemValue);
                            infosBeanList.add(defectItemInfosBean1);
                            mReturnDefectData.getInterior().get(0).setDefectItemInfos(infosBeanList);
                            mDValueListBeans = defectItemInfosBean.getDValueList();
                            // Besides the null and size checks, the earlier interior data is used
                            // only when its first entry has a non-empty area code.
                            if (mDefectInfo != null && mDefectInfo.getInterior() != null && mDefectInfo.getInterior().size() > 0
                                    && !mDefectInfo.getInterior().get(0).getPhotoAreaCode().equals("")
                                    && mDefectInfo.getInterior().get(0).getDefectItemInfos() != null) {
                                for (CloudAddDefectDataBean.DataBean.DefectItemInfosBean interiorBean2 : mDefectInfo.getInterior().get(0).getDefectItemInfos()) {
                                    if (interiorBean2.getCheckItemName().equals(checkItemValue)) {
                                        mDefectValueList = interiorBean2.getDValueList();
                                        if (mDefectValueList != null) {
                                            initDefaultSelectedValue();
                                        }
                                    }
                                }
                            }
                            return defectItemInfosBean.getDValueList().size();
                        }
                    }
                }
            }
        } else if (photoArea.contains("C")) {
            for (CloudAddDefectDataBean.DataBean.SkeletonBean skeletonBean : mDataBean.getSkeleton()) {
                if (skeletonBean.getPhotoAreaCode().equals(photoArea)) {//位置相同
                    //骨骼缺陷部位
                    List<CloudAddDefectDataBean.DataBean.SkeletonBean> appearanceBeanList = new ArrayList<>();
                    CloudAddDefectDataBean.DataBean.SkeletonBean skeletonBean1 = new CloudAddDefectDataBean.DataBean.SkeletonBean();
                    skeletonBean1.setPhotoAreaCode(skeletonBean.getPhotoAreaCode());
                    appearanceBeanList.add(skeletonBean1);
                    mReturnDefectData.setSkeleton(appearanceBeanList);
                    //骨骼缺陷项目
                    for (CloudAddDefectDataBean.DataBean.DefectItemInfosBean defectItemInfosBean : skeletonBean.getDefectItemInfos()) {
                        if (checkItemValue.equals(defectItemInfosBean.getCheckItemName())) { //判断检测项目是否相同
                            List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean> infosBeanList = new ArrayList<>();
                            CloudAddDefectDataBean.DataBean.DefectItemInfosBean defectItemInfosBean1 = new CloudAddDefectDataBean.DataBean.DefectItemInfosBean();
                            defectItemInfosBean1.setCheckItemCode(defectItemInfosBean.getCheckItemCode());
                            defectItemInfosBean1.setCheckItemName(checkItemValue);
                            infosBeanList.add(defectItemInfosBean1);
                            mReturnDefectData.getSkeleton().get(0).setDefectItemInfos(infosBeanList);
                            mDValueListBeans = defectItemInfosBean.getDValueList();
                            // Skeleton counterpart of the interior branch, with the same
                            // first-entry and non-empty area code conditions on the earlier data.
                            if (mDefectInfo != null && mDefectInfo.getSkeleton() != null && mDefectInfo.getSkeleton().size() > 0
                                    && !mDefectInfo.getSkeleton().get(0).getPhotoAreaCode().equals("")
                                    && mDefectInfo.getSkeleton().get(0).getDefectItemInfos() != null) {
                                for (CloudAddDefectDataBean.DataBean.DefectItemInfosBean skeletonBean2 : mDefectInfo.getSkeleton().get(0).getDefectItemInfos()) {
                                    if (skeletonBean2.getCheckItemName().equals(checkItemValue)) {
                                        mDefectValueList = skeletonBean2.getDValueList();
                                        if (mDefectValueList != null) {
                                            initDefaultSelectedValue();
                                        }
                                    }
                                }
                            }
                            return defectItemInfosBean.getDValueList().size();
                        }
                    }
                }
            }
        }
        // No matching section, area or item yields an empty list. In that case mDValueListBeans
        // stays unassigned, or keeps its earlier value.
        return 0;
    }

    /**
     * 初始化默认选择值的状态
     */
    private void initDefaultSelectedValue() {
        // Runs only on the first call that finds earlier data. Without the guard, every layout
        // pass would append the same positions to listPosition again.
        if (!isFirst) {
            isFirst = true;
            for (int i = 0; i < mDValueListBeans.size(); i++) {
                for (int i1 = 0; i1 < mDefectValueList.size(); i1++) {
                    // Matches by confValue text. Every matching earlier entry ticks position i and
                    // appends it to listPosition, so two earlier entries with the same text add
                    // position i twice.
                    if (mDefectValueList.get(i1).getConfValue().equals(mDValueListBeans.get(i).getConfValue())) {
                        mCheckStates.put(i, true);
                        listPosition.add(i);
                    }
                    // Copies the earlier selection flag, measurement, dimension and size type onto
                    // the current bean. The checkbox state above is set true whatever the earlier
                    // isSelected value is.
                    if (mDValueListBeans.get(i).getConfValue().equals(mDefectValueList.get(i1).getConfValue())) {
                        mDValueListBeans.get(i).setIsSelected(mDefectValueList.get(i1).isIsSelected());
                        mDValueListBeans.get(i).setMeasuredValue(mDefectValueList.get(i1).getMeasuredValue());
                        mDValueListBeans.get(i).setMeasureDimension(mDefectValueList.get(i1).getMeasureDimension());
                        mDValueListBeans.get(i).setSizeType(mDefectValueList.get(i1).getSizeType());
                    }
                }
            }
        }
    }

    /**
     * 判断是否允许返回
     */
    public boolean isCanEnsure() {
        // Counts the selected values and copies each one into a new bean. That list becomes the
        // value list of the single item getItemCount placed in mReturnDefectData. An empty or
        // unassigned value list returns false.
        List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean> list = new ArrayList<>();
        int i = 0;
        if (mDValueListBeans != null && mDValueListBeans.size() > 0) {
            for (CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean dValueList : mDValueListBeans) {
                if (dValueList.isIsSelected()) {
                    //检测项目选中状态的
                    i++;
                    CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean listBean = new CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean();
                    listBean.setConfValue(dValueList.getConfValue());
                    listBean.setDefectCode(dValueList.getDefectCode());
                    listBean.setDValueCode(dValueList.getDValueCode());
                    listBean.setIsSelected(dValueList.isIsSelected());
                    listBean.setMeasureDimension(dValueList.getMeasureDimension());
                    listBean.setMeasuredValue(dValueList.getMeasuredValue());
                    listBean.setSizeType(dValueList.getSizeType());
                    list.add(listBean);
                }
            }
            // Recorded on every call, including counts above three, before any early return.
            defaultSelectCount = i;
            // Only 1 to 3 selections are written into the return data. It relies on getItemCount
            // having created the area and item at index 0 for the current photoArea. Any code
            // without "A" or "B" is written into the skeleton section.
            if (i <= 3 && i > 0) {
                if (mReturnDefectData == null) {
                    mReturnDefectData = new CloudAddDefectDataBean.DataBean();
                }
                if (photoArea.contains("A")) { //外观部位
                    mReturnDefectData.getAppearance().get(0).getDefectItemInfos().get(0).setDValueList(list);
                } else if (photoArea.contains("B")) { //内饰部位
                    mReturnDefectData.getInterior().get(0).getDefectItemInfos().get(0).setDValueList(list);
                } else { //骨骼部位
                    mReturnDefectData.getSkeleton().get(0).getDefectItemInfos().get(0).setDValueList(list);
                }
            }
            // New defect: at least one and at most three selections are required. Editing an
            // existing defect: zero selections is accepted, which clears it, and so is any count
            // up to three. For example, editing with 0 selected returns true while the item's
            // value list is left as getItemCount built it.
            if (mDefectValueList == null) {  //新建缺陷
                if (i <= 3 && i > 0) {
                    return true;
                }
            } else {  //修改缺陷
                if (i == 0) {  //当全部取消勾选时
                    return true;
                } else {
                    if (i <= 3) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Registers the callback run after each select or deselect click. Passing null disables it.
     */
    public void setCheckBoxChangeListener(onCheckBoxChangeListener checkBoxChangeListener) {
        mCheckBoxChangeListener = checkBoxChangeListener;
    }

    /**
     * 多选框是否有变化 监听
     */
    public interface onCheckBoxChangeListener {
        /**
         * Called with no arguments; the receiver must ask the adapter for the new state, for
         * example through isCanEnsure.
         */
        void checkBoxChanged();
    }

    /**
     * 测量 监听
     */
    public void setOnMeasureCheckBoxListener(onMeasureCheckBoxListener listener) {
        // Registers the callback for clicks on measurable rows. Passing null disables it.
        onMeasureCheckBoxListener = listener;
    }

    /**
     * Receives the active input, the clicked value bean, and both inputs of the clicked row. For
     * the length and area dimensions, only the first input is shown.
     */
    public interface onMeasureCheckBoxListener {
        void checkBoxMeasureChanged(EditText editText, CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean valueListBean
                , EditText one_edit, EditText two_edit);
    }

    /**
     * Holds one row's checkbox, label and input group. The second input row is used only for the
     * two-figure size dimension.
     */
    public class DefectItemValueVH extends RecyclerView.ViewHolder {

        private CheckBox mCheckBox;
        private TextView mTextView;
        private RelativeLayout mRelativeLayout;

        private RelativeLayout edit_layout;
        private RelativeLayout one_layout;
        private RelativeLayout two_layout;
        private EditText one_edit, two_edit;
        private TextView one_unit, two_unit;

        public DefectItemValueVH(View itemView) {
            super(itemView);
            mCheckBox = itemView.findViewById(R.id.check_item_value);
            mTextView = itemView.findViewById(R.id.defect_tv_content);
            mRelativeLayout = itemView.findViewById(R.id.check_defect_item_value_content);
            edit_layout = itemView.findViewById(R.id.check_edit_layout);
            one_layout = itemView.findViewById(R.id.check_one_edit_layout);
            one_edit = itemView.findViewById(R.id.check_one_edit);
            one_unit = itemView.findViewById(R.id.check_one_edit_unit);
            two_layout = itemView.findViewById(R.id.check_two_edit_layout);
            two_edit = itemView.findViewById(R.id.check_two_edit);
            two_unit = itemView.findViewById(R.id.check_two_edit_unit);
        }
    }

    /**
     * Shows one or two inputs with units for the given dimension and fills them from
     * measuredValue. isGet true comes from a click: it makes the first input active, focuses it
     * and gives it a red border. False comes from binding and gives the shown inputs a grey
     * border.
     */
    private void changeEdit(DefectItemValueVH holder
            , String measureDimension, String measuredValue, String sizeType, boolean isGet) {
        if ("3".equals(measureDimension)) { //长度
            holder.one_layout.setVisibility(View.VISIBLE);
            holder.two_layout.setVisibility(View.GONE);
            holder.one_edit.setText(measuredValue);
            holder.one_unit.setText("cm");
            if (!isGet) {
                holder.one_edit.setBackgroundResource(R.drawable.other_input_grey);
            }
        } else if ("1".equals(measureDimension)) { //面积
            holder.one_layout.setVisibility(View.VISIBLE);
            holder.two_layout.setVisibility(View.GONE);
            holder.one_edit.setText(measuredValue);
            holder.one_unit.setText("cm²");
            if (!isGet) {
                holder.one_edit.setBackgroundResource(R.drawable.other_input_grey);
            }
        } else if ("2".equals(measureDimension)) { //尺寸
            holder.one_layout.setVisibility(View.VISIBLE);
            holder.two_layout.setVisibility(View.VISIBLE);
            holder.one_unit.setText("cm");
            holder.two_unit.setText("cm");
            // A size measurement is stored as two figures joined by "#". For example, "12#30"
            // fills 12 and 30, and "12" fills 12 and leaves the second input empty.
            if (!TextUtils.isEmpty(measuredValue)) {
                String[] split = measuredValue.split("#");
                holder.one_edit.setText(split[0]);
                holder.two_edit.setText(split.length > 1 ? split[1] : "");
            } else {
                holder.one_edit.setText("");
                holder.two_edit.setText("");
            }
            if (!isGet) {
                holder.one_edit.setBackgroundResource(R.drawable.other_input_grey);
                holder.two_edit.setBackgroundResource(R.drawable.other_input_grey);
            }
        }
        // This runs even for an unknown dimension, so activeInput can point at an input that stays
        // hidden. For the size dimension, only the first input turns red.
        if (isGet) {
            if ("3".equals(sizeType)) { //可测量
                activeInput = holder.one_edit;
                holder.one_edit.requestFocus();
                holder.one_edit.setBackgroundResource(R.drawable.other_input_red);
            }
        }
    }

    /**
     * Holds the area and item that getItemCount found, plus the selected values once isCanEnsure
     * has accepted between one and three.
     */
    public CloudAddDefectDataBean.DataBean getReturnDefectData() {
        return mReturnDefectData;
    }

    /**
     * Accepts null. getItemCount then creates a fresh object on its next call.
     */
    public void setReturnDefectData(CloudAddDefectDataBean.DataBean returnDefectData) {
        this.mReturnDefectData = returnDefectData;
    }

    /**
     * Returns -1 until isCanEnsure has run, and afterwards the count from its latest call, which
     * may exceed three.
     */
    public int getDefaultSelectCount() {
        return defaultSelectCount;
    }
}
