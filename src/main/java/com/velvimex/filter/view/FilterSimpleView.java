/*
 * Shows a title with a one-line summary of the current choice for a filter. The XML default text
 * appears in black when nothing is chosen, and the choice appears in orange otherwise. Callers
 * pass either a ready string or a list of key/value pairs; the pairs are joined for display while
 * their keys are kept in mIds. reset and isDefault use the same default text, so the default state
 * is judged by what the label shows.
 */
package com.velvimex.filter.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bonree.sdk.agent.engine.external.XMLParseInstrumentation;
import com.velvimex.filter.R;
import com.velvimex.filter.models.bean.FilterConfigurationBean;

import java.util.List;

public class FilterSimpleView extends RelativeLayout {
    private static final String TAG = "FilterSimpleView";

    /**
     * Default label from the simple_default_value attribute; isDefault and setSimpleSelectedStore
     * call equals on it, so that attribute needs to be set.
     */
    private String mDefaultValue;
    private String mTitle;
    private int mColorOrange;
    private int mColorBlack;
    private TextView uiSelected;
    private String mIds;

    public FilterSimpleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater mInflater = LayoutInflater.from(context);
        XMLParseInstrumentation.inflate(mInflater, R.layout.filter_item_simple_view, this,true);

        TextView uiTitle = findViewById(R.id.txt_filter_view_title);
        uiSelected = findViewById(R.id.txt_filter_view_selected);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FilterSimpleView);
        mDefaultValue = ta.getString(R.styleable.FilterSimpleView_simple_default_value);
        uiSelected.setText(mDefaultValue);
        mTitle = ta.getString(R.styleable.FilterSimpleView_simple_title);
        uiTitle.setText(mTitle);
        ta.recycle();

        mColorOrange = ContextCompat.getColor(getContext(),R.color.stheme_color_primary);
        mColorBlack = ContextCompat.getColor(getContext(),R.color.color_1A1A1A);
    }

    /**
     * 设置已选项的文本显示
     */
    public void setSimpleSelected(String selected){
        // Null and empty both fall back to the default text in black.
        if(selected == null || TextUtils.isEmpty(selected)){
            uiSelected.setText(mDefaultValue);
            uiSelected.setTextColor(mColorBlack);
        }else{
            uiSelected.setTextColor(mColorOrange);
            uiSelected.setText(selected);
        }
    }//setSimpleSelected


    /**
     * 多选：拼接已选项的文本显示，并记录对应的id
     */
    public void setSimpleSelectedStore(List<FilterConfigurationBean.DataBean.ConfigurationPair> dataList) {
        // dataList must not be null; an empty list restores the default text and clears mIds.
        if (dataList.size() > 0) {
            uiSelected.setVisibility(VISIBLE);
            StringBuilder itemText = new StringBuilder();
            StringBuilder itemIds = new StringBuilder();

            for (int i = 0; i < dataList.size(); i++) {

                FilterConfigurationBean.DataBean.ConfigurationPair item = dataList.get(i);

                // Null entries add nothing to either string.
                if (item != null) {
                    itemText.append(item.value);
                    itemIds.append(item.key);
                    if (i != dataList.size() - 1) {
                        // Example: pairs (1, A) and (2, B) give the text A，B with a full-width
                        // comma and the ids 1,2 with an ASCII comma.
                        itemText.append("，");
                        itemIds.append(",");
                    }
                }
            }
            mIds = itemIds.toString();
            String selected = itemText.toString();
            // A joined text equal to the default, such as a single value that matches it, is shown
            // as unselected in black.
            if (mDefaultValue.equals(selected)) {
                uiSelected.setText(mDefaultValue);
                uiSelected.setTextColor(mColorBlack);
            } else {
                uiSelected.setTextColor(mColorOrange);
                uiSelected.setText(itemText.toString());
            }
        }else {
            uiSelected.setText(mDefaultValue);
            uiSelected.setTextColor(mColorBlack);
            mIds = "";

        }

    }

    /**
     * Only the text and colour are restored; mIds keeps its last value.
     */
    public void reset(){
        uiSelected.setText(mDefaultValue);
        uiSelected.setTextColor(mColorBlack);
    }
    public boolean isDefault(){
        // The trimmed label text must match the default exactly, so any other text counts as a
        // choice.
        boolean isDefault = mDefaultValue.equals(uiSelected.getText().toString().trim());
        Log.i(TAG, mTitle + "是否为初始状态？" + isDefault);
        return isDefault;
    }
}
