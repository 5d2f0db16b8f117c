/*
 * Shows a list of defect value rows and lets the user select at most three of them; some rows also
 * take one or two whole-number inputs. Tapping a row toggles its selection. The order of selection
 * is kept, so the oldest choice is dropped when a fourth is added, and getSelectedDefect returns
 * copies in that order. Input boxes never open the system keyboard: focusing one reveals an
 * external keypad, whose buttons edit the focused row's bean and then rebind only that row.
 * setData must run before the list is used, and setKeyboardViewLayout before rows are tapped.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.cameras.view.KeyboardView;
import com.velvimex.socialdetection.checks.bean.CheckGetPhotoDefectFullInfoBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Row state (selection, focus flags, draft texts, committed measured value) lives on the beans;
 * the adapter adds two selection indexes and remembers the focused input boxes.
 */
@NBSInstrumented
public class CheckSearchDefectValueAdapter extends BaseQuickAdapter<CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean, BaseViewHolder> {

    /**
     * The list passed to setNewData; the positions in mCheckStates and listPosition are indexes
     * into it.
     */
    private List<CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean> mDefaultList;
    /**
     * Marks selected positions. It is kept the same size as listPosition, and getSelectedDefect
     * relies on that.
     */
    private SparseBooleanArray mCheckStates;
    /**
     * Selected positions, oldest first; index 0 is the one evicted when the cap of three is
     * passed.
     */
    private ArrayList<Integer> listPosition = new ArrayList<>();
    private List<CheckGetPhotoDefectFullInfoBean.DataBean> dataList;//用于判断是否为AI数据
    /**
     * Index into dataList of the entry whose AI flag setChooseData reads.
     */
    private int selectedPosition; //选中的索引

    private LinearLayout keyboardViewLayout;
    private KeyboardView keyboardView;
    /**
     * Last first input box that gained focus; its tag gives the bean the keypad edits. It may be a
     * recycled view, so every use also checks isFocused.
     */
    private EditText currentOneEditText;
    /**
     * Same role as currentOneEditText, for the second box of two-box rows.
     */
    private EditText currentTwoEditText;

    private ImageView btnPre;
    private ImageView btnNext;
    private TextView btnComplete;
    private TextView photo_see_upload_tv;

    /**
     * Sets the row layout and installs the row-tap handler that keeps bean flags, mCheckStates and
     * listPosition in step.
     */
    public CheckSearchDefectValueAdapter() {

        super(R.layout.check_search_lv_item_defect_item_value);
        mCheckStates = new SparseBooleanArray();
        setOnItemClickListener((adapter, view, position) -> {
            CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean item = getItem(position);
            if (item == null) {
                return;
            }

            // 手动切换选中状态
            if (item.isIsSelected()) {
                // Deselecting wipes drafts, the committed value and focus flags, so reselecting
                // starts empty.
                item.setOneEditText("");
                item.setTwoEditText("");
                item.setMeasuredValue("");
                item.setOneFocus(false);
                item.setTwoFocus(false);

                item.setIsSelected(false);
                // Integer.valueOf makes ArrayList remove the entry equal to position, not the
                // element at that index; for position 3 it drops the value 3, not the fourth
                // entry.
                mCheckStates.delete(position);
                listPosition.remove(Integer.valueOf(position));
                // Only input rows can have opened the keypad, so only they hide it on deselect.
                if (item.isEditSizeType()) {
                    keyboardViewLayout.setVisibility(View.GONE);
                }
            } else {

                // A new selection is refused while a selected row's box has focus and that row has
                // no committed value. When no box is focused, getCurrentEditItem returns null and
                // the tap proceeds.
                CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean currentEditItem = getCurrentEditItem();
                if (currentEditItem != null && currentEditItem.isIsSelected() && TextUtils.isEmpty(currentEditItem.getMeasuredValue())) {
                    Toast.makeText(mContext, "请完成当前输入", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (item.isEditSizeType()) {

                    // Marking the first box focused makes convert post requestFocus, and that
                    // box's focus listener then records it and shows the keypad.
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

                // Enforces the cap of three. Example: picking 2, 5, 7 then 9 gives listPosition
                // [2,5,7,9]; size 4 evicts position 2, leaving [5,7,9].
                if (mCheckStates.size() > 3 && listPosition.size() > 3) {
                    int removeIndex = listPosition.get(0);  // 获取需要移除的选中项的索引
                    // The evicted row loses its value and drafts; its focus flags are left as they
                    // are.
                    CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean valueListBean = getItem(removeIndex);
                    valueListBean.setIsSelected(false);  // 取消选中状态
                    valueListBean.setMeasuredValue("");
                    valueListBean.setOneEditText("");
                    valueListBean.setTwoEditText("");

                    mCheckStates.delete(removeIndex);
                    listPosition.remove(0);
                    // Rebinds the evicted row so its check box and inputs clear on screen.
                    notifyItemChanged(removeIndex);
                }
            }
            // The listener fires after every successful toggle, but not when the tap is refused
            // above.
            if (mCheckBoxChangeListener != null) {
                mCheckBoxChangeListener.checkBoxChanged();
            }
            // Rebinds the tapped row so its check box, input visibility and focus follow the new
            // flags.
            notifyItemChanged(position);
        });
    }

    /**
     * Replaces the rows and rebuilds the selection indexes. selectedPosition picks which dataList
     * entry decides whether incoming selections are kept.
     */
    public void setData(List<CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean> defaultDatas, List<CheckGetPhotoDefectFullInfoBean.DataBean> dataList, int selectedPosition) {
        this.mDefaultList = defaultDatas;
        this.dataList = dataList;
        this.selectedPosition = selectedPosition;
        if (mDefaultList != null) {
            for (CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean dValueListBean : mDefaultList) {
                // Only drafts are reset here; convert then falls back to the committed measured
                // value for prefilling.
                dValueListBean.setOneEditText("");
                dValueListBean.setTwoEditText("");
            }
            setNewData(mDefaultList);
        }
        // Runs after setNewData, so the indexes are rebuilt from the new beans.
        setChooseData();
    }

    public void clearPostion() {
        if (listPosition != null) {
            listPosition.clear();
        }
        if (mCheckStates != null) {
            mCheckStates.clear();
        }
    }


    /**
     * 默认选中值
     */
    private void setChooseData() {
        // Indexes are rebuilt from scratch rather than merged with earlier taps.
        mCheckStates.clear();
        listPosition.clear();
        // For AI data, each bean's own selected flag is kept and recorded in ascending position
        // order, so the lowest preselected index is evicted first later. Otherwise every flag is
        // cleared and the indexes stay empty.
        if (dataList.get(selectedPosition).isAiData()) {
            for (int i = 0; i < mDefaultList.size(); i++) {
                if (mDefaultList.get(i).isIsSelected()) {
                    mCheckStates.put(i, true);
                    listPosition.add(i);
                }
            }

            // The change listener fires only when at least one row came in preselected.
            if (checkIsChoose()) {
                if (mCheckBoxChangeListener != null) {
                    mCheckBoxChangeListener.checkBoxChanged();
                }
            }
        } else {
            for (int i = 0; i < mDefaultList.size(); i++) {
                mDefaultList.get(i).setIsSelected(false);
            }
        }
    }

    /**
     * Binds one row into a view that may be recycled, so each branch sets every visibility, text
     * and focus listener it relies on.
     */
    @Override
    protected void convert(BaseViewHolder helper, CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean item) {
        CheckBox cb = helper.getView(R.id.check_search_item_value);
        TextView valueTitle = helper.getView(R.id.check_search_defect_tv_content);
        LinearLayout editLayout = helper.getView(R.id.check_search_edit_layout);
        EditText oneEditText = helper.getView(R.id.check_search_one_edit);
        TextView symbol = helper.getView(R.id.check_search_edit_symbol);
        EditText twoEditText = helper.getView(R.id.check_search_two_edit);

        //不显示系统键盘
        oneEditText.setShowSoftInputOnFocus(false);
        twoEditText.setShowSoftInputOnFocus(false);

        //保存Tag
        oneEditText.setTag(item);
        // Tags are set on every bind because a reused view may now belong to another bean;
        // getCurrentEditItem reads them.
        twoEditText.setTag(item);

        // 输入框逻辑处理
        boolean isEditType = false;
        // The committed value; it prefills the boxes and decides the title colour.
        String valueStr = item.getMeasuredValue();
        // Single-box rows prefill in this order: draft text, then committed value, then empty.
        if (item.isShowOneEditText()) {

            isEditType = true;
            oneEditText.setVisibility(View.VISIBLE);
            symbol.setVisibility(View.GONE);
            twoEditText.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(item.getOneEditText())) {
                oneEditText.setText(item.getOneEditText());
            } else if (!TextUtils.isEmpty(valueStr)) {
                oneEditText.setText(valueStr);
            } else {
                oneEditText.setText("");
            }
            // Puts the caret after the prefilled text.
            oneEditText.setSelection(oneEditText.getText().toString().length());

            // The hidden second box drops any listener left from a previous bean bound to this
            // view.
            twoEditText.setOnFocusChangeListener(null);
            // Only selected rows react to focus; unselected rows have their focus flag forced
            // false and no listener.
            if (item.isIsSelected()) {
                oneEditText.setOnFocusChangeListener((v, hasFocus) -> {
                    if (hasFocus) {
                        currentOneEditText = oneEditText; // 设置焦点输入框
                        showKeyBoardView(item);
                    }
                    // The flag is updated on both gain and loss, so the next bind restores the
                    // same focus.
                    item.setOneFocus(hasFocus);
                    if (mEditClickCListener != null) {
                        mEditClickCListener.clickEdit();
                    }
                });
            } else {
                item.setOneFocus(false);

                oneEditText.setOnFocusChangeListener(null);
            }
            // 设置焦点
            if (item.isOneFocus()) {
                if (!oneEditText.isFocused()) {
                    // Focus is requested 200 ms later instead of at once; when it lands, the
                    // listener above records the box and shows the keypad.
                    oneEditText.postDelayed(oneEditText::requestFocus, 200);
                }
            } else {
                oneEditText.clearFocus();
            }
        } else if (item.isTwoEditType()) {

            // Two-box rows show both boxes with the symbol between them.
            isEditType = true;
            oneEditText.setVisibility(View.VISIBLE);
            symbol.setVisibility(View.VISIBLE);
            twoEditText.setVisibility(View.VISIBLE);

            // With no drafts, the committed value is split on '#'. Example: "12#30" gives "12" and
            // "30"; "12#" gives "12" and "" because of the -1 limit; a value without '#' leaves
            // both boxes empty.
            if (TextUtils.isEmpty(item.getOneEditText()) && TextUtils.isEmpty(item.getTwoEditText())) {
                if (!TextUtils.isEmpty(valueStr) && valueStr.contains("#")) {
                    String[] split = valueStr.split("#", -1);
                    oneEditText.setText(split[0]);
                    twoEditText.setText(split[1]);
                } else {
                    oneEditText.setText("");
                    twoEditText.setText("");
                }
            } else {
                // Once any draft exists, each box shows its own draft or empty, and the committed
                // value is ignored.
                if (!TextUtils.isEmpty(item.getOneEditText())) {
                    oneEditText.setText(item.getOneEditText());
                } else {
                    oneEditText.setText("");
                }
                if (!TextUtils.isEmpty(item.getTwoEditText())) {
                    twoEditText.setText(item.getTwoEditText());
                } else {
                    twoEditText.setText("");
                }
            }
            oneEditText.setSelection(oneEditText.getText().toString().length());
            twoEditText.setSelection(twoEditText.getText().toString().length());

            // Both boxes of a selected row get listeners that store the focused box and keep both
            // focus flags current.
            if (item.isIsSelected()) {
                oneEditText.setOnFocusChangeListener((v, hasFocus) -> {
                    if (hasFocus) {
                        currentOneEditText = oneEditText; // 设置焦点输入框
                        showKeyBoardView(item);
                    }
                    item.setOneFocus(hasFocus);
                    if (mEditClickCListener != null) {
                        mEditClickCListener.clickEdit();
                    }
                });
                twoEditText.setOnFocusChangeListener((v, hasFocus) -> {
                    if (hasFocus) {
                        currentTwoEditText = twoEditText; // 设置焦点输入框
                        showKeyBoardView(item);
                    }
                    item.setTwoFocus(hasFocus);
                    if (mEditClickCListener != null) {
                        mEditClickCListener.clickEdit();
                    }
                });
            } else {
                item.setOneFocus(false);
                item.setTwoFocus(false);

                oneEditText.setOnFocusChangeListener(null);
                twoEditText.setOnFocusChangeListener(null);
            }
            // If both flags are set, the first box wins and the second is cleared.
            if (item.isOneFocus()) {
                twoEditText.clearFocus();
                if (!oneEditText.isFocused()) {
                    oneEditText.postDelayed(oneEditText::requestFocus, 200);
                }
            } else if (item.isTwoFocus()) {
                oneEditText.clearFocus();
                if (!twoEditText.isFocused()) {
                    twoEditText.postDelayed(twoEditText::requestFocus, 200);
                }
            } else {
                oneEditText.clearFocus();
                twoEditText.clearFocus();
            }
        } else {
            // Rows without input hide both boxes and remove the listeners; their focus flags are
            // not touched.
            oneEditText.setVisibility(View.GONE);
            twoEditText.setVisibility(View.GONE);

            oneEditText.setOnFocusChangeListener(null);
            twoEditText.setOnFocusChangeListener(null);
        }
        valueTitle.setText(item.getTitle());

        // 若是输入行，默认选中后，输入框为空的时候，字体颜色变红
        if (isEditType && item.isIsSelected() && TextUtils.isEmpty(valueStr)) {
            valueTitle.setTextColor(Color.parseColor("#FF4B0A"));
        } else {
            valueTitle.setTextColor(Color.parseColor("#1A1A1A"));
        }

        // The surrounding edit layout follows the bean's own showEditLayout, separately from the
        // per-box visibility set above.
        if (item.showEditLayout()) {
            editLayout.setVisibility(View.VISIBLE);
        } else {
            editLayout.setVisibility(View.GONE);
        }
        // The check box only mirrors the bean; selection changes come through the row tap handler.
        cb.setChecked(item.isIsSelected());

    }

    /**
     * 检查列表中是否有选中的数据
     */
    private boolean checkIsChoose() {
        // Returns true at the first selected bean; an empty list gives false.
        for (int index = 0; index < mDefaultList.size(); index++) {
            if (mDefaultList.get(index).isIsSelected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Called after the complete button commits a measured value, before that row is rebound.
     */
    public interface onCompleteClickCListener {
        void clickComplete();
    }

    private onCompleteClickCListener mCompleteClickCListener;

    public void setOnCompleteClickCListener(onCompleteClickCListener mCompleteClickCListener) {
        this.mCompleteClickCListener = mCompleteClickCListener;
    }

    /**
     * Called on every focus gain or loss of a selected row's box.
     */
    public interface onEditClickCListener {
        void clickEdit();
    }

    private onEditClickCListener mEditClickCListener;

    public void setOnEditClickCListener(onEditClickCListener mEditClickCListener) {
        this.mEditClickCListener = mEditClickCListener;
    }

    /**
     * Called when a tap changes the selection and when setChooseData keeps AI preselections.
     */
    private DefectItemValueAdapter.onCheckBoxChangeListener mCheckBoxChangeListener;

    public void setCheckBoxChangeListener(DefectItemValueAdapter.onCheckBoxChangeListener mCheckBoxChangeListener) {
        this.mCheckBoxChangeListener = mCheckBoxChangeListener;
    }

    /**
     * Builds new beans that copy the listed fields, marked selected, in listPosition order. An
     * empty list comes back when there are no rows. Changing the returned beans leaves the
     * adapter's rows unchanged.
     */
    public List<CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean> getSelectedDefect() {

        List<CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean> strList = new ArrayList<>();
        if (mDefaultList != null && mDefaultList.size() > 0) {

            //保证按照选中的顺序来
            for (int index = 0; index < mCheckStates.size(); index++) {
                // deselects delete entries rather than store false, so this is true for each
                // recorded position. The loop bound comes from mCheckStates while the index goes
                // into listPosition, relying on their sizes matching.
                if (mCheckStates.get(listPosition.get(index))) {

                    CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean valueListBean = new CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean();
                    valueListBean.setConfValue(mDefaultList.get(listPosition.get(index)).getConfValue());
                    valueListBean.setDefectCode(mDefaultList.get(listPosition.get(index)).getDefectCode());
                    valueListBean.setDValueCode(mDefaultList.get(listPosition.get(index)).getDValueCode());
                    valueListBean.setIsConfItem(mDefaultList.get(listPosition.get(index)).isIsConfItem());
                    valueListBean.setMeasureDimension(mDefaultList.get(listPosition.get(index)).getMeasureDimension());
                    valueListBean.setSizeType(mDefaultList.get(listPosition.get(index)).getSizeType());
                    valueListBean.setMeasuredValue(mDefaultList.get(listPosition.get(index)).getMeasuredValue());
                    valueListBean.setIsSelected(true);
                    valueListBean.setOneEditText(mDefaultList.get(listPosition.get(index)).getOneEditText());
                    valueListBean.setTwoEditText(mDefaultList.get(listPosition.get(index)).getTwoEditText());
                    strList.add(valueListBean);
                }
            }
        }
        return strList;
    }


    // 键盘逻辑 Start
    public void setKeyboardViewLayout(KeyboardView keyboardView, LinearLayout keyboardViewLayout, ImageView btnPre, ImageView btnNext, TextView btnComplete, TextView photo_see_upload_tv) {
        // Stores the keypad views and wires their listeners. Every button acts on
        // getCurrentEditItem, the row whose box currently has focus, and does nothing when no box
        // is focused.
        this.keyboardView = keyboardView;
        this.keyboardViewLayout = keyboardViewLayout;
        this.btnPre = btnPre;
        this.btnNext = btnNext;
        this.btnComplete = btnComplete;
        this.photo_see_upload_tv = photo_see_upload_tv;

        // Previous moves the focus flag to the first box; the rebind reapplies it through
        // convert's delayed requestFocus.
        this.btnPre.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean editItem = getCurrentEditItem();
            if (editItem != null) {
                // 设置状态变化
                editItem.setOneFocus(true);
                editItem.setTwoFocus(false);

                // 只更新当前item
                notifyCurrentItem(editItem);
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Next moves the focus flag to the second box in the same way.
        this.btnNext.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean editItem = getCurrentEditItem();
            if (editItem != null) {
                // 设置状态变化
                editItem.setOneFocus(false);
                editItem.setTwoFocus(true);

                // 只更新当前item
                notifyCurrentItem(editItem);
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        this.keyboardView.setOnKeyPressListener(new KeyboardView.OnKeyPressListener() {
            @Override
            public void onKeyPressed(String key) {

                CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean editItem = getCurrentEditItem();
                if (editItem != null) {

                    // The bean updates its own draft first; then only the box that is still
                    // focused is rewritten from that draft, with the caret at the end.
                    editItem.changeEditText(key);

                    if (currentOneEditText != null && currentOneEditText.isFocused()) {
                        String oneEditText = editItem.getOneEditText();
                        currentOneEditText.setText(oneEditText);
                        currentOneEditText.setSelection(oneEditText.length());
                    }

                    if (currentTwoEditText != null && currentTwoEditText.isFocused()) {
                        String twoEditText = editItem.getTwoEditText();
                        currentTwoEditText.setText(twoEditText);
                        currentTwoEditText.setSelection(twoEditText.length());
                    }

                    // Re-evaluates the complete button colours after each key.
                    refreshComplete(editItem);
                }
            }

            @Override
            public void onDeletePressed() {
                CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean editItem = getCurrentEditItem();
                if (editItem != null) {

                    // Delete edits the draft through the bean and mirrors it into the focused box
                    // the same way as a key press.
                    editItem.deletedEditText();

                    if (currentOneEditText != null && currentOneEditText.isFocused()) {
                        String oneEditText = editItem.getOneEditText();
                        currentOneEditText.setText(oneEditText);
                        currentOneEditText.setSelection(oneEditText.length());
                    }

                    if (currentTwoEditText != null && currentTwoEditText.isFocused()) {
                        String twoEditText = editItem.getTwoEditText();
                        currentTwoEditText.setText(twoEditText);
                        currentTwoEditText.setSelection(twoEditText.length());
                    }

                    refreshComplete(editItem);
                }
            }

            @Override
            public void onDotPressed() {
                // 小数
            }
        });

        this.btnComplete.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean editItem = getCurrentEditItem();
            if (editItem != null && editItem.isEditSizeType()) {

                // The first box is always required, and the second one too for two-box rows. Each
                // failure shows a toast, leaves the keypad open and exits through the same
                // instrumentation calls as the normal path.
                if (TextUtils.isEmpty(editItem.getOneEditText())) {
                    Toast.makeText(mContext, "请完成当前输入", Toast.LENGTH_SHORT).show();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                if (editItem.isTwoEditType() && TextUtils.isEmpty(editItem.getTwoEditText())) {
                    Toast.makeText(mContext, "请完成所有输入", Toast.LENGTH_SHORT).show();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // Parsing normalises the digits: "007" commits as "7". Two boxes "12" and "30"
                // commit as "12#30", the format convert splits on '#'.
                int one = Integer.parseInt(editItem.getOneEditText());
                if (editItem.isTwoEditType()) {
                    int two = Integer.parseInt(editItem.getTwoEditText());
                    editItem.setMeasuredValue(one + "#" + two);
                } else {
                    editItem.setMeasuredValue(one + "");
                }

                // Flags are cleared before focus is dropped. clearFocus then fires the box's
                // listener with hasFocus false, which sets the flag false again and calls
                // clickEdit.
                editItem.setOneFocus(false);
                editItem.setTwoFocus(false);
                keyboardViewLayout.setVisibility(View.GONE);

                if (currentOneEditText != null && currentOneEditText.isFocused()) {
                    currentOneEditText.clearFocus();
                }
                if (currentTwoEditText != null && currentTwoEditText.isFocused()) {
                    currentTwoEditText.clearFocus();
                }
                if (mCompleteClickCListener != null) {
                    mCompleteClickCListener.clickComplete();
                }

                // 主要是改变定损项的颜色
                notifyCurrentItem(editItem);
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Previous and next appear only for two-box rows; for other rows their visibility is left
     * unchanged.
     */
    private void showKeyBoardView(CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean item) {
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
     * The complete button and the label get the first colour pair once every box of the row has a
     * draft, and the second pair otherwise. Rows without inputs only colour the label, by
     * selection.
     */
    private void refreshComplete(CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean item) {
        if (item.isShowOneEditText()) {
            if (!TextUtils.isEmpty(item.getOneEditText())) {
                btnComplete.setTextColor(Color.parseColor("#2196F3"));
                photo_see_upload_tv.setTextColor(Color.BLACK);
            } else {
                btnComplete.setTextColor(Color.parseColor("#5E5E66"));
                photo_see_upload_tv.setTextColor(Color.parseColor("#BDBDBF"));
            }
        } else if (item.isTwoEditType()) {
            if (!TextUtils.isEmpty(item.getOneEditText()) && !TextUtils.isEmpty(item.getTwoEditText())) {
                btnComplete.setTextColor(Color.parseColor("#2196F3"));
                photo_see_upload_tv.setTextColor(Color.BLACK);
            } else {
                btnComplete.setTextColor(Color.parseColor("#5E5E66"));
                photo_see_upload_tv.setTextColor(Color.parseColor("#BDBDBF"));
            }
        } else {
            if (item.isIsSelected()) {
                photo_see_upload_tv.setTextColor(Color.BLACK);
            } else {
                photo_see_upload_tv.setTextColor(Color.parseColor("#BDBDBF"));
            }
        }
    }

    /**
     * 获取当前正在编辑的 item 数据
     */
    private CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean getCurrentEditItem() {
        // 判断哪个输入框处于聚焦状态
        if (currentOneEditText != null && currentOneEditText.isFocused() && currentOneEditText.getTag() instanceof CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean) {
            // A remembered first box counts only while it still holds focus and carries a bean
            // tag, and it is checked before the second box.
            return (CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean) currentOneEditText.getTag();
        } else if (currentTwoEditText != null && currentTwoEditText.isFocused() && currentTwoEditText.getTag() instanceof CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean) {
            return (CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean) currentTwoEditText.getTag();
        }
        // Null when neither box is focused, which turns every keypad action into a no-op.
        return null;
    }

    // 只更新当前item
    private void notifyCurrentItem(CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean item) {
        if (item != null) {
            // The row is found by indexOf in mDefaultList, so only that row rebinds and reapplies
            // its focus flags.
            int position = mDefaultList.indexOf(item);
            notifyItemChanged(position);
        }
    }


}
