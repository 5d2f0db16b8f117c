/*
 * Drives a list of defect value options for one check item in one photo area: the user ticks
 * options and types measurements on an in-app numeric keyboard instead of the system one. setData
 * picks the area's options from the full catalogue, restores earlier choices from a saved defect
 * and seeds a skeleton result object. convert then binds each row, and the click, focus and
 * keyboard listeners edit the bound beans and re-bind rows. Each bean carries its selection, typed
 * text, focus flags and final measured value, so a re-bind restores the row. isCanEnsure copies
 * the selected options into the result and gates the confirm button. setData and
 * setKeyboardViewLayout must both run before any row is clicked or focused.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.cameras.view.KeyboardView;
import com.velvimex.socialdetection.checks.bean.CloudAddDefectDataBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over the option beans of one check item; the row layout is fixed in the constructor, and
 * the list is supplied by setData.
 */
@NBSInstrumented
public class NewDefectItemValueAdapter extends BaseQuickAdapter<CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean, BaseViewHolder> {
    /**
     * Area code; setData and isCanEnsure check it for "A", "B" or "C", in that order, to choose
     * the appearance, interior or skeleton branch.
     */
    private String photoArea;
    /**
     * Result handed back through getReturnDefectData; setData fills its area and check item
     * entries, and isCanEnsure fills the value list. It must be non-null when setData runs.
     */
    private CloudAddDefectDataBean.DataBean mReturnDefectData;
    /**
     * Previously saved defect, passed to setData; when it holds the same check item, its values
     * pre-select rows.
     */
    private CloudAddDefectDataBean.DataBean mDefectInfo;
    /**
     * Number of selected options counted by the last isCanEnsure call; stays -1 until that first
     * call.
     */
    private int defaultSelectCount = -1;
    /**
     * Saved values for this check item from mDefectInfo; a non-null value marks an edit of an
     * existing defect, which changes what isCanEnsure accepts.
     */
    private List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean> mDefectValueList;
    /**
     * Options shown by the adapter; notifyCurrentItem uses an option's index here as its adapter
     * position.
     */
    private List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean> mDValueListBeans;
    /**
     * Positions currently marked as selected, kept in step with listPosition.
     */
    private final SparseBooleanArray mCheckStates = new SparseBooleanArray();
    /**
     * Selected positions in the order they were picked, oldest first, so the click handler can
     * drop the oldest when a fourth is added.
     */
    private final ArrayList<Integer> listPosition = new ArrayList<>();
    /**
     * Guard so initDefaultSelectedValue restores saved selections only once per adapter instance.
     */
    private boolean isFirst = false;
    private KeyboardView keyboardView;
    private LinearLayout keyboardViewLayout;
    private ImageView btnPre;
    private ImageView btnNext;
    private TextView btnComplete;
    /**
     * Last first-field EditText that gained focus; it is a recycled row view, so its tag names
     * whichever bean is currently bound to it.
     */
    private EditText currentOneEditText;
    /**
     * Last second-field EditText that gained focus, with the same tag rule as the first field.
     */
    private EditText currentTwoEditText;
    private Button ivEnsure;

    /**
     * Binds one option row from its bean: shows zero, one or two input fields, fills them, wires
     * focus handling for selected rows and restores the focus recorded in the bean.
     */
    @Override
    protected void convert(BaseViewHolder helper, CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean item) {
        View view = helper.getView(R.id.check_item_value);
        CheckBox check_item_value = (CheckBox) view;

        TextView tv_content = helper.getView(R.id.defect_tv_content);

        RelativeLayout check_edit_layout = helper.getView(R.id.check_edit_layout);
        RelativeLayout check_one_edit_layout = helper.getView(R.id.check_one_edit_layout);
        RelativeLayout check_two_edit_layout = helper.getView(R.id.check_two_edit_layout);

        EditText check_one_edit = helper.getView(R.id.check_one_edit);
        TextView check_one_edit_unit = helper.getView(R.id.check_one_edit_unit);
        EditText check_two_edit = helper.getView(R.id.check_two_edit);
        TextView check_two_edit_unit = helper.getView(R.id.check_two_edit_unit);

        // Stops the system soft keyboard from opening, so typing goes through the KeyboardView
        // that the focus listeners reveal.
        check_one_edit.setShowSoftInputOnFocus(false);
        check_two_edit.setShowSoftInputOnFocus(false);

        // The bean is stored as the tag on both fields; getCurrentEditItem and the key listener
        // use it to map a focused field back to its option.
        check_one_edit.setTag(item);
        check_two_edit.setTag(item);

        boolean isCanInputItem = false;
        // The measured value is read once here, so the title colour below reflects the stored
        // value, not text typed since.
        final String value = item.getMeasuredValue(); // 已有的测量值. 如果部件编码存在，并且此部件编码存在测量值就直接展示，即修改的时候展示测量值
        if (item.isShowOneEditText()) {
            isCanInputItem = true;
            check_one_edit_layout.setVisibility(View.VISIBLE);
            check_two_edit_layout.setVisibility(View.GONE);
            // Typed text wins over the stored measurement. A stored value is also copied into
            // oneEditText so keyboard edits continue from it; for example a stored "35" shows as
            // "35" and the next key edits that string.
            if (!TextUtils.isEmpty(item.getOneEditText())) {
                check_one_edit.setText(item.getOneEditText());
            } else if (!TextUtils.isEmpty(value)) {
                // 是否有默认的测量值
                check_one_edit.setText(value);
                item.setOneEditText(value);
            } else {
                check_one_edit.setText("");
            }
            // Puts the caret at the end so the displayed text ends where new keys are appended.
            check_one_edit.setSelection(check_one_edit.getText().toString().length());
            check_two_edit.setOnFocusChangeListener(null);
            // Only selected rows react to focus; focus on an unselected row neither opens the
            // keyboard nor is recorded in the bean.
            if (item.isIsSelected()) {
                // On gaining focus, the field becomes the current one and the keyboard opens. The
                // bean mirrors the focus either way, so a later re-bind can restore it.
                check_one_edit.setOnFocusChangeListener((v, hasFocus) -> {
                    if (hasFocus) {
                        currentOneEditText = check_one_edit;
                        showKeyBoardView(item);
                    }
                    item.setOneFocus(hasFocus);
                });
            } else {
                item.setOneFocus(false);
                check_one_edit.setOnFocusChangeListener(null);
            }
            // Restores focus after a re-bind. The request is posted 200 ms later instead of being
            // made at once, and is skipped when the field already has focus.
            if (item.isOneFocus()) {
                if (!check_one_edit.isFocused()) {
                    check_one_edit.postDelayed(check_one_edit::requestFocus, 200);
                }
            } else {
                check_one_edit.clearFocus();
            }
        } else if (item.isTwoEditType()) {
            isCanInputItem = true;
            check_one_edit_layout.setVisibility(View.VISIBLE);
            check_two_edit_layout.setVisibility(View.VISIBLE);
            // Only when both fields are blank is the stored value split into them; otherwise the
            // typed text is kept for each field on its own.
            if (TextUtils.isEmpty(item.getOneEditText()) && TextUtils.isEmpty(item.getTwoEditText())) {
                // A stored two-part value has the form "first#second". A limit of -1 keeps an
                // empty trailing part, so "12#30" gives "12" and "30", and "12#" gives "12" and
                // "".
                if (!TextUtils.isEmpty(value) && value.contains("#")) {
                    String[] valueArr = value.split("#", -1);
                    check_one_edit.setText(valueArr[0]);
                    check_two_edit.setText(valueArr[1]);
                    item.setOneEditText(valueArr[0]);
                    item.setTwoEditText(valueArr[1]);
                } else {
                    check_one_edit.setText("");
                    check_two_edit.setText("");
                }
            } else {
                if (!TextUtils.isEmpty(item.getOneEditText())) {
                    check_one_edit.setText(item.getOneEditText());
                } else {
                    check_one_edit.setText("");
                }
                if (!TextUtils.isEmpty(item.getTwoEditText())) {
                    check_two_edit.setText(item.getTwoEditText());
                } else {
                    check_two_edit.setText("");
                }
            }
            check_one_edit.setSelection(check_one_edit.getText().toString().length());
            check_two_edit.setSelection(check_two_edit.getText().toString().length());
            if (item.isIsSelected()) {
                check_one_edit.setOnFocusChangeListener((v, hasFocus) -> {
                    if (hasFocus) {
                        currentOneEditText = check_one_edit;
                        showKeyBoardView(item);
                    }
                    item.setOneFocus(hasFocus);
                });
                check_two_edit.setOnFocusChangeListener((v, hasFocus) -> {
                    if (hasFocus) {
                        currentTwoEditText = check_two_edit;
                        showKeyBoardView(item);
                    }
                    item.setTwoFocus(hasFocus);
                });
            } else {
                item.setOneFocus(false);
                item.setTwoFocus(false);
                check_one_edit.setOnFocusChangeListener(null);
                check_two_edit.setOnFocusChangeListener(null);
            }
            // Field one's flag is checked first, so if both flags are set only field one gets
            // focus.
            if (item.isOneFocus()) {
                check_two_edit.clearFocus();
                if (!check_one_edit.isFocused()) {
                    check_one_edit.postDelayed(check_one_edit::requestFocus, 200);
                }
            } else if (item.isTwoFocus()) {
                check_one_edit.clearFocus();
                if (!check_two_edit.isFocused()) {
                    check_two_edit.postDelayed(check_two_edit::requestFocus, 200);
                }
            } else {
                check_one_edit.clearFocus();
                check_two_edit.clearFocus();
            }
        } else {
            check_one_edit_layout.setVisibility(View.GONE);
            check_two_edit_layout.setVisibility(View.GONE);
            check_one_edit_layout.setOnFocusChangeListener(null);
            check_two_edit_layout.setOnFocusChangeListener(null);
        }

        // Unit labels are set on every bind, whether or not their fields are visible.
        check_one_edit_unit.setText(item.getOneUnit());
        check_two_edit_unit.setText(item.getTwoUnit());

        tv_content.setText(item.getTitle());
        // The title turns orange-red when a selected input option has no measured value yet,
        // marking it as still needing input; otherwise it is dark.
        if (isCanInputItem && item.isIsSelected() && TextUtils.isEmpty(value)) {
            tv_content.setTextColor(Color.parseColor("#FF4B0A"));
        } else {
            tv_content.setTextColor(Color.parseColor("#1A1A1A"));
        }
        if (item.showEditLayout()) {
            check_edit_layout.setVisibility(View.VISIBLE);
        } else {
            check_edit_layout.setVisibility(View.GONE);
        }
        check_item_value.setChecked(item.isIsSelected());
    }

    /**
     * Seeds the adapter for one area code and check item name. In dataBean, the area entry whose
     * code equals photoArea and the check item whose name equals checkItemValue supply the
     * options. mReturnDefectData receives a one-entry area list with a one-entry check item list.
     * Saved values in defectInfo are merged into the options before the list is shown. If no area
     * or item matches, no options are set.
     */
    public void setData(String photoArea, String checkItemValue, CloudAddDefectDataBean.DataBean defectInfo, CloudAddDefectDataBean.DataBean dataBean) {
        this.photoArea = photoArea;
        this.mDefectInfo = defectInfo;
        // "A" is tested first, so a code containing both "A" and "B" takes the appearance branch;
        // a code with none of "A", "B" or "C" builds nothing.
        if (!photoArea.contains("A")) {
            if (photoArea.contains("B")) {
                for (CloudAddDefectDataBean.DataBean.InteriorBean appearanceBean : dataBean.getInterior()) {
                    if (appearanceBean.getPhotoAreaCode().equals(photoArea)) {
                        List<CloudAddDefectDataBean.DataBean.InteriorBean> appearanceBeans = new ArrayList<>();
                        // The result carries a new area object holding only the code; the option
                        // values are added later by isCanEnsure.
                        CloudAddDefectDataBean.DataBean.InteriorBean appearanceBean1 = new CloudAddDefectDataBean.DataBean.InteriorBean();
                        appearanceBean1.setPhotoAreaCode(appearanceBean.getPhotoAreaCode());
                        appearanceBeans.add(appearanceBean1);
                        mReturnDefectData.setInterior(appearanceBeans);

                        for (CloudAddDefectDataBean.DataBean.DefectItemInfosBean listBean : appearanceBean.getDefectItemInfos()) {
                            if (checkItemValue.equals(listBean.getCheckItemName())) {
                                List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean> defectItemInfosBeans = getDefectItemInfosBeans(checkItemValue, listBean);
                                // The entry at index 0 is the one just created above.
                                mReturnDefectData.getInterior().get(0).setDefectItemInfos(defectItemInfosBeans);
                                mDValueListBeans = listBean.getDValueList();
                                // The saved defect is used only if it has an interior entry with a
                                // non-empty code and a check item list. Only its first interior
                                // entry is searched for the same check item name.
                                if (mDefectInfo != null && mDefectInfo.getInterior() != null && mDefectInfo.getInterior().size() > 0 && !mDefectInfo.getInterior().get(0).getPhotoAreaCode().equals("") && mDefectInfo.getInterior().get(0).getDefectItemInfos() != null) {
                                    for (CloudAddDefectDataBean.DataBean.DefectItemInfosBean bean : mDefectInfo.getInterior().get(0).getDefectItemInfos()) {
                                        if (bean.getCheckItemName().equals(checkItemValue)) {
                                            mDefectValueList = bean.getDValueList();
                                            if (mDefectValueList != null) {
                                                initDefaultSelectedValue(); //初始化默认勾选值
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }
                }
            } else if (photoArea.contains("C")) {
                for (CloudAddDefectDataBean.DataBean.SkeletonBean skeletonBean : dataBean.getSkeleton()) {
                    if (skeletonBean.getPhotoAreaCode().equals(photoArea)) {
                        List<CloudAddDefectDataBean.DataBean.SkeletonBean> skeletonBeans = new ArrayList<>();
                        CloudAddDefectDataBean.DataBean.SkeletonBean skeletonBean1 = new CloudAddDefectDataBean.DataBean.SkeletonBean();
                        skeletonBean1.setPhotoAreaCode(skeletonBean.getPhotoAreaCode());
                        skeletonBeans.add(skeletonBean1);
                        mReturnDefectData.setSkeleton(skeletonBeans);

                        for (CloudAddDefectDataBean.DataBean.DefectItemInfosBean listBean : skeletonBean.getDefectItemInfos()) {
                            if (checkItemValue.equals(listBean.getCheckItemName())) {
                                List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean> defectItemInfosBeans = getDefectItemInfosBeans(checkItemValue, listBean);
                                mReturnDefectData.getSkeleton().get(0).setDefectItemInfos(defectItemInfosBeans);
                                mDValueListBeans = listBean.getDValueList();
                                // Same test as the interior branch, made against the saved
                                // defect's first skeleton entry.
                                if (mDefectInfo != null && mDefectInfo.getSkeleton() != null && mDefectInfo.getSkeleton().size() > 0 && !mDefectInfo.getSkeleton().get(0).getPhotoAreaCode().equals("") && mDefectInfo.getSkeleton().get(0).getDefectItemInfos() != null) {
                                    for (CloudAddDefectDataBean.DataBean.DefectItemInfosBean bean : mDefectInfo.getSkeleton().get(0).getDefectItemInfos()) {
                                        if (bean.getCheckItemName().equals(checkItemValue)) {
                                            mDefectValueList = bean.getDValueList();
                                            if (mDefectValueList != null) {
                                                initDefaultSelectedValue(); //初始化默认勾选值
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            for (CloudAddDefectDataBean.DataBean.AppearanceBean appearanceBean : dataBean.getAppearance()) {
                if (appearanceBean.getPhotoAreaCode().equals(photoArea)) {
                    List<CloudAddDefectDataBean.DataBean.AppearanceBean> appearanceBeans = new ArrayList<>();
                    CloudAddDefectDataBean.DataBean.AppearanceBean appearanceBean1 = new CloudAddDefectDataBean.DataBean.AppearanceBean();
                    appearanceBean1.setPhotoAreaCode(appearanceBean.getPhotoAreaCode());
                    appearanceBeans.add(appearanceBean1);
                    // The result's appearance list is replaced with a single entry carrying only
                    // the area code.
                    mReturnDefectData.setAppearance(appearanceBeans);

                    for (CloudAddDefectDataBean.DataBean.DefectItemInfosBean listBean : appearanceBean.getDefectItemInfos()) {
                        if (checkItemValue.equals(listBean.getCheckItemName())) {
                            List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean> defectItemInfosBeans = getDefectItemInfosBeans(checkItemValue, listBean);
                            mReturnDefectData.getAppearance().get(0).setDefectItemInfos(defectItemInfosBeans);
                            mDValueListBeans = listBean.getDValueList();

                            // 修改时, 根据配置项编码，默认选中键值列表中的数据
                            if (mDefectInfo != null && mDefectInfo.getAppearance() != null && mDefectInfo.getAppearance().size() > 0 && mDefectInfo.getAppearance().get(0).getDefectItemInfos() != null) {
                                for (CloudAddDefectDataBean.DataBean.DefectItemInfosBean bean : mDefectInfo.getAppearance().get(0).getDefectItemInfos()) {
                                    if (bean.getCheckItemName().equals(checkItemValue)) {
                                        mDefectValueList = bean.getDValueList();
                                        if (mDefectValueList != null) {
                                            initDefaultSelectedValue(); //初始化默认勾选值
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Typed text is cleared on every option after saved values are merged. convert then
        // refills the fields from measuredValue, so each row starts from its stored measurement.
        if (mDValueListBeans != null) {
            for (CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean bean : mDValueListBeans) {
                bean.setOneEditText("");
                bean.setTwoEditText("");
            }
            setNewData(mDValueListBeans);//初始配置项
        }
    }

    /**
     * Fixes the row layout, creates an empty result object and installs the row-click toggle that
     * drives selection.
     */
    public NewDefectItemValueAdapter() {
        super(R.layout.check_lv_item_defect_item_value);
        mReturnDefectData = new CloudAddDefectDataBean.DataBean();
        // A click toggles the row. Deselecting wipes its text, measurement and focus. Selecting is
        // refused while another selected field has focus and no measured value. Once more than
        // three picks are tracked, the oldest is dropped.
        setOnItemClickListener((adapter, view, position) -> {
            CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean item = getItem(position);
            if (null == item) {
                return;
            }
            if (item.isIsSelected()) {
                item.setOneEditText("");
                item.setTwoEditText("");
                item.setMeasuredValue("");
                item.setOneFocus(false);
                item.setTwoFocus(false);
                item.setIsSelected(false);
                mCheckStates.delete(position);
                // The cast to Integer makes this remove the position by value rather than by
                // index.
                listPosition.remove((Integer) position);
                if (item.isEditSizeType()) {
                    keyboardViewLayout.setVisibility(View.GONE);
                }
            } else {
                // Null when no input field has focus, in which case the pending-input check is
                // skipped.
                final CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean currentEditItem = getCurrentEditItem();
                if (currentEditItem != null) {
                    // 上一个为选中状态，并且还未输入最后的值
                    if (currentEditItem.isIsSelected() && TextUtils.isEmpty(currentEditItem.getMeasuredValue())) {
                        Toast.makeText(mContext, "请完成当前输入", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Options with sizes to enter get field-one focus and the keyboard; other options
                // hide the keyboard.
                if (item.isEditSizeType()) {
                    item.setOneFocus(true);
                    item.setTwoFocus(false);
                    keyboardViewLayout.setVisibility(View.VISIBLE);
                } else {
                    item.setOneFocus(false);
                    item.setTwoFocus(false);
                    keyboardViewLayout.setVisibility(View.GONE);
                }
                item.setIsSelected(true);
                mCheckStates.put(position, true);
                listPosition.add(position);
                // For example, picks at positions 0, 2 and 5 followed by 7 give [0, 2, 5, 7];
                // position 0 is then cleared and re-bound, leaving [2, 5, 7].
                if (mCheckStates.size() > 3 && listPosition.size() > 3) {
                    int firstPosition = listPosition.get(0);
                    CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean firstItem = getItem(firstPosition);
                    firstItem.setIsSelected(false);
                    firstItem.setMeasuredValue("");
                    firstItem.setOneEditText("");
                    firstItem.setTwoEditText("");
                    mCheckStates.delete(firstPosition);
                    listPosition.remove(0);
                    notifyItemChanged(firstPosition);
                }
            }
            // The confirm button is re-evaluated after every toggle, since the selected count has
            // changed.
            if (isCanEnsure()) {
                setEnsureBtnClickable(true);
            } else {
                setEnsureBtnClickable(false);
            }
            // Re-binds the clicked row so convert shows its new check state and restores or clears
            // focus.
            notifyItemChanged(position);
        });
    }

    /**
     * 抽取形参
     */
    private List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean> getDefectItemInfosBeans(String checkItemValue, CloudAddDefectDataBean.DataBean.DefectItemInfosBean listBean) {
        List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean> defectItemInfosBeans = new ArrayList<>();
        CloudAddDefectDataBean.DataBean.DefectItemInfosBean defectItemInfosBean = new CloudAddDefectDataBean.DataBean.DefectItemInfosBean();
        defectItemInfosBean.setCheckItemCode(listBean.getCheckItemCode());
        defectItemInfosBean.setCheckItemName(checkItemValue);
        defectItemInfosBeans.add(defectItemInfosBean);
        return defectItemInfosBeans;
    }

    /**
     * 根据调用接口返回的数据，设置默认的选中状态
     */
    private void initDefaultSelectedValue() {
        if (!isFirst) {
            isFirst = true;
            for (int i = 0; i < mDValueListBeans.size(); i++) {
                for (int j = 0; j < mDefectValueList.size(); j++) { //根据键值列表设置选中状态
                    if (mDefectValueList.get(j).getDValueCode().equals(mDValueListBeans.get(i).getDValueCode())) {
                        // The position is recorded even when the saved copy's own selection flag
                        // is false.
                        mCheckStates.put(i, true);
                        listPosition.add(i);
                    }
                    if (mDValueListBeans.get(i).getDValueCode().equals(mDefectValueList.get(j).getDValueCode())) {
                        mDValueListBeans.get(i).setIsSelected(mDefectValueList.get(j).isIsSelected());
                        mDValueListBeans.get(i).setMeasuredValue(mDefectValueList.get(j).getMeasuredValue());
                        mDValueListBeans.get(i).setMeasureDimension(mDefectValueList.get(j).getMeasureDimension());
                        mDValueListBeans.get(i).setSizeType(mDefectValueList.get(j).getSizeType());
                    }
                }

            }
        }

    }

    /**
     * 判断是否可以点击完成按钮
     */
    public boolean isCanEnsure() {
        List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean> returnBean = new ArrayList<>();
        if (mDValueListBeans != null && !mDValueListBeans.isEmpty()) {
            int selectedCount = 0;
            for (CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean dValueListBean : mDValueListBeans) {
                if (dValueListBean.isIsSelected()) { // 当前Item键值列表数据是否被选中
                    selectedCount++;
                    CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean listBean = getDValueListBean(dValueListBean);
                    returnBean.add(listBean);
                }
            }
            this.defaultSelectCount = selectedCount;
            // Writing the copies needs the area and check item entries that setData created for
            // this area code.
            if (selectedCount <= 3 && selectedCount > 0) {
                if (mReturnDefectData == null) {
                    mReturnDefectData = new CloudAddDefectDataBean.DataBean();
                }
                // The area branch is chosen in the same order as in setData, but any code without
                // "A" or "B" is treated as skeleton here.
                if (photoArea.contains("A")) {
                    mReturnDefectData.getAppearance().get(0).getDefectItemInfos().get(0).setDValueList(returnBean);//给新对象赋值（返回值）
                } else if (photoArea.contains("B")) {
                    mReturnDefectData.getInterior().get(0).getDefectItemInfos().get(0).setDValueList(returnBean);//给新对象赋值（返回值）
                } else {
                    mReturnDefectData.getSkeleton().get(0).getDefectItemInfos().get(0).setDValueList(returnBean);
                }
            }
            if (mDefectValueList == null) {
                return (selectedCount <= 3 && selectedCount > 0);
            }
            // Reached only when editing, so confirming with nothing selected is allowed.
            if (selectedCount == 0) {
                return true;
            }
            return selectedCount <= 3;
        }
        return false;
    }

    /**
     * Returns a new bean copying seven fields: config value, defect code, value code, selection,
     * dimension, measured value and size type. Typed text and focus flags are not copied into the
     * result.
     */
    private CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean getDValueListBean(CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean dValueListBean) {
        CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean listBean = new CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean();
        listBean.setConfValue(dValueListBean.getConfValue());
        listBean.setDefectCode(dValueListBean.getDefectCode());
        listBean.setDValueCode(dValueListBean.getDValueCode());
        listBean.setIsSelected(dValueListBean.isIsSelected());
        listBean.setMeasureDimension(dValueListBean.getMeasureDimension());
        listBean.setMeasuredValue(dValueListBean.getMeasuredValue());
        listBean.setSizeType(dValueListBean.getSizeType());
        return listBean;
    }

    /**
     * 初始化键盘控件
     */
    public void setKeyboardViewLayout(KeyboardView keyboardView, LinearLayout keyboardViewLayout, ImageView btnPre, ImageView btnNext, TextView btnComplete, Button ivEnsure) {
        this.keyboardView = keyboardView;
        this.keyboardViewLayout = keyboardViewLayout;
        this.btnPre = btnPre;
        this.btnNext = btnNext;
        this.btnComplete = btnComplete;
        this.ivEnsure = ivEnsure;
        // Previous moves input to field one of the focused option. The flag change and re-bind let
        // convert request focus on that field.
        btnPre.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean currentEditItem = getCurrentEditItem();
            if (currentEditItem != null) {
                currentEditItem.setOneFocus(true);
                currentEditItem.setTwoFocus(false);
                notifyCurrentItem(currentEditItem);
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Next moves input to field two the same way; it does nothing when no field has focus.
        btnNext.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean currentEditItem = getCurrentEditItem();
            if (currentEditItem != null) {
                currentEditItem.setOneFocus(false);
                currentEditItem.setTwoFocus(true);
                notifyCurrentItem(currentEditItem);
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Keys edit the focused option's bean through its changeEditText. The bean's text is then
        // written back into the field whose tag is that same bean object, compared by identity.
        this.keyboardView.setOnKeyPressListener(new KeyboardView.OnKeyPressListener() {
            @Override
            public void onKeyPressed(String key) {
                CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean currentEditItem = getCurrentEditItem();
                if (currentEditItem != null) {
                    currentEditItem.changeEditText(key);
                    if (currentOneEditText != null && currentOneEditText.getTag() == currentEditItem) {
                        String oneEditText = currentEditItem.getOneEditText();
                        currentOneEditText.setText(oneEditText);
                        currentOneEditText.setSelection(oneEditText.length());
                    }
                    if (currentTwoEditText != null && currentTwoEditText.getTag() == currentEditItem) {
                        String oneEditText = currentEditItem.getTwoEditText();
                        currentTwoEditText.setText(oneEditText);
                        currentTwoEditText.setSelection(oneEditText.length());
                    }
                    refreshComplete(currentEditItem);
                }
            }

            @Override
            public void onDotPressed() {
                // do nothing
            }

            // Delete writes back to whichever field has focus, instead of matching tags as key
            // presses do.
            @Override
            public void onDeletePressed() {
                CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean currentEditItem = getCurrentEditItem();
                if (currentEditItem != null) {
                    currentEditItem.deletedEditText();
                    if (currentOneEditText != null && currentOneEditText.isFocused()) {
                        String oneEditText = currentEditItem.getOneEditText();
                        currentOneEditText.setText(oneEditText);
                        currentOneEditText.setSelection(oneEditText.length());
                    }
                    if (currentTwoEditText != null && currentTwoEditText.isFocused()) {
                        String oneEditText = currentEditItem.getTwoEditText();
                        currentTwoEditText.setText(oneEditText);
                        currentTwoEditText.setSelection(oneEditText.length());
                    }
                    refreshComplete(currentEditItem);
                }
            }
        });
        // Complete acts only on focused options with sizes to enter. It requires field one, and
        // field two for two-field options, to be filled. It then stores the measurement, closes
        // the keyboard and re-checks the confirm button.
        this.btnComplete.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            final CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean currentEditItem = getCurrentEditItem();
            if (currentEditItem != null && currentEditItem.isEditSizeType()) {
                if (TextUtils.isEmpty(currentEditItem.getOneEditText())) {
                    Toast.makeText(mContext, "请完成输入", Toast.LENGTH_SHORT).show();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                } else if (currentEditItem.isTwoEditType() && TextUtils.isEmpty(currentEditItem.getTwoEditText())) {
                    Toast.makeText(mContext, "请完成所有输入", Toast.LENGTH_SHORT).show();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // parseInt normalises the text, so "007" is stored as "7", and a pair "07" and
                // "15" becomes "7#15".
                final int oneNum = Integer.parseInt(currentEditItem.getOneEditText());
                if (currentEditItem.isTwoEditType()) {
                    String twoNum = currentEditItem.getTwoEditText();
                    String measuredValue = oneNum + "#" + Integer.parseInt(twoNum);
                    currentEditItem.setMeasuredValue(measuredValue);
                } else {
                    currentEditItem.setMeasuredValue(oneNum + "");
                }
                currentEditItem.setOneFocus(false);
                currentEditItem.setTwoFocus(false);
                keyboardViewLayout.setVisibility(View.GONE);
                if (currentOneEditText != null && currentOneEditText.isFocused()) {
                    currentOneEditText.clearFocus();
                }
                if (currentTwoEditText != null && currentTwoEditText.isFocused()) {
                    currentTwoEditText.clearFocus();
                }
                notifyCurrentItem(currentEditItem);
                if (isCanEnsure()) {
                    setEnsureBtnClickable(true);
                } else {
                    setEnsureBtnClickable(false);
                }
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Opens the keyboard panel; previous and next appear only for two-field options, where there
     * is a second field to move to.
     */
    private void showKeyBoardView(CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean item) {
        keyboardViewLayout.setVisibility(View.VISIBLE);
        if (item.isShowOneEditText()) {
            btnPre.setVisibility(View.GONE);
            btnNext.setVisibility(View.GONE);
        } else if (item.isTwoEditType()) {
            btnPre.setVisibility(View.VISIBLE);
            btnNext.setVisibility(View.VISIBLE);
        }
        refreshComplete(item);
    }

    /**
     * Colours the complete button blue once every field the option needs is filled, otherwise
     * grey; for example, a two-field option with "12" and "" stays grey.
     */
    private void refreshComplete(CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean currentEditItem) {
        if (currentEditItem.isShowOneEditText()) {
            if (!TextUtils.isEmpty(currentEditItem.getOneEditText())) {
                btnComplete.setTextColor(Color.parseColor("#2196F3"));
            } else {
                btnComplete.setTextColor(Color.parseColor("#5E5E66"));
            }
        } else if (currentEditItem.isTwoEditType()) {
            if (!TextUtils.isEmpty(currentEditItem.getOneEditText()) && !TextUtils.isEmpty(currentEditItem.getTwoEditText())) {
                btnComplete.setTextColor(Color.parseColor("#2196F3"));
            } else {
                btnComplete.setTextColor(Color.parseColor("#5E5E66"));
            }
        }
    }

    /**
     * Switches the confirm button between its full and faded background and enables or disables it
     * to match.
     */
    private void setEnsureBtnClickable(boolean b) {
        if (b) {
            ivEnsure.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_round_yellowborder_ff571a));
            ivEnsure.setEnabled(true);
        } else {
            ivEnsure.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_round_yellowborder_ff571a_60));
            ivEnsure.setEnabled(false);
        }
    }

    /**
     * Finds the option being edited from the field that has focus. Field one is checked first, and
     * a field counts only if its tag is an option bean. Null when neither tracked field has focus.
     */
    private CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean getCurrentEditItem() {
        if (currentOneEditText != null && currentOneEditText.isFocused() && currentOneEditText.getTag() instanceof CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean) {
            return (CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean) currentOneEditText.getTag();
        } else if (currentTwoEditText != null && currentTwoEditText.isFocused() && currentTwoEditText.getTag() instanceof CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean) {
            return (CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean) currentTwoEditText.getTag();
        } else {
            return null;
        }
    }

    /**
     * Re-binds the given option's row, found by its index in the option list.
     */
    private void notifyCurrentItem(CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean currentEditItem) {
        if (currentEditItem != null) {
            notifyItemChanged(mDValueListBeans.indexOf(currentEditItem));
        }
    }

    public CloudAddDefectDataBean.DataBean getReturnDefectData() {
        return mReturnDefectData;
    }

    /**
     * Replaces the result object; setData writes into it, so it must not be null by then.
     */
    public void setReturnDefectData(CloudAddDefectDataBean.DataBean returnDefectData) {
        this.mReturnDefectData = returnDefectData;
    }

    /**
     * Selected count from the last isCanEnsure call, or -1 if isCanEnsure has not run yet.
     */
    public int getDefaultSelectCount() {
        return defaultSelectCount;
    }
}
