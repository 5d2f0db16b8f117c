/*
 * Shows a titled range slider whose bounds, step cells, reserve, unit and divider come from XML
 * attributes, and turns each slider change into a result label and one of four states. The change
 * listener and setSelectedRange both write mState, mCurrentMin and mCurrentMax. getSelectedRange
 * then turns these into a string list in which -1 means there is no upper bound. User changes that
 * leave a non-default label also send a tracking event chosen by the view id. reset and isDefault
 * work on the label text, so isDefault follows what was last displayed rather than mState.
 */
package com.velvimex.filter.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bonree.sdk.agent.engine.external.XMLParseInstrumentation;
import com.velvimex.cheyipaicommon.utils.CheNiuBuryPointUtils;
import com.velvimex.filter.R;
import com.velvimex.filter.activitys.UserSubscriptionActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class FilterRangeView extends RelativeLayout {
    private static final String TAG = "FilterRangeView";

    /**
     * The four states decide how getSelectedRange encodes the selection; mState starts unlimited,
     * and only the listener, setSelectedRange and reset change it.
     */
    private static final int RANGE_NO_LIMITED = 0;  // 无边距限制
    private static final int RANGE_WITH_UPPER_LIMIT = 1;    // 最大值限制
    private static final int RANGE_WITH_LOWER_LIMIT = 2;    // 最小值限制
    private static final int RANGE_NORMAL = 3;  // 有最大值和最小值限制

    private TextView uiRangeResult;
    private RangeSeekBar uiRangeBar;
    private int mColorOrange;
    private int mColorBlack;
    /**
     * Slider bounds from XML, both defaulting to 0; the listener compares against them with exact
     * float equality to tell whether a thumb sits at an end.
     */
    private float mRangeMax;
    private float mRangeMin;
    private String unit;
    private int mState = RANGE_NO_LIMITED;
    /**
     * Last chosen values; each state refreshes only the values it reports, so the value a state
     * does not use may be left over from an earlier change.
     */
    private float mCurrentMin;
    private float mCurrentMax;
    private Context mContext;
    private String mTitle;

    public FilterRangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        LayoutInflater mInflater = LayoutInflater.from(context);
        XMLParseInstrumentation.inflate(mInflater, R.layout.filter_item_range_view, this,true);

        TextView uiRangeTitle = findViewById(R.id.txt_filter_range_view_title);
        uiRangeResult = findViewById(R.id.txt_filter_range_view_result);
        uiRangeBar = findViewById(R.id.rab_filter_range_bar);
        View uiDivider = findViewById(R.id.viw_range_view_divider);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FilterRangeView);
        mTitle = ta.getString(R.styleable.FilterRangeView_range_title);
        uiRangeTitle.setText(mTitle);
        mRangeMax = ta.getFloat(R.styleable.FilterRangeView_range_max, 0);
        mRangeMin = ta.getFloat(R.styleable.FilterRangeView_range_min, 0);
        int cells = ta.getInt(R.styleable.FilterRangeView_range_cells, 1);
        float reserve = ta.getFloat(R.styleable.FilterRangeView_range_reserve, 0);
        unit = ta.getString(R.styleable.FilterRangeView_range_unit);
        boolean showDivider = ta.getBoolean(R.styleable.FilterRangeView_range_show_divider, true);
        // Bounds, reserve and cell count are handed to the slider before reset, so its first
        // position already follows these rules.
        uiRangeBar.setRules(mRangeMin,mRangeMax,reserve, cells);
        uiDivider.setVisibility(showDivider ? VISIBLE : GONE);

        mColorOrange = ContextCompat.getColor(getContext(),R.color.stheme_color_primary);
        mColorBlack = ContextCompat.getColor(getContext(),R.color.color_1A1A1A);

        uiRangeBar.reset();
        uiRangeBar.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                // Example with bounds 0 to 500: thumbs at 0 and 500 give the unlimited state, 0
                // and 30 give the upper-limit state with mCurrentMax 30, and 100 and 500 give the
                // lower-limit state with mCurrentMin 100. Labels cast values to int, so 29.7 shows
                // as 29.
                if(mRangeMin == min && mRangeMax == max){
                    // 无边距限制
                    mState = RANGE_NO_LIMITED;
                    uiRangeResult.setTextColor(mColorBlack);
                    uiRangeResult.setText(getContext().getString(R.string.filter_range_bar_result_unlimited));
                }else if(mRangeMin == min && mRangeMax != max){
                    // 最大值限制
                    mState = RANGE_WITH_UPPER_LIMIT;
                    mCurrentMax = max;
                    uiRangeResult.setTextColor(mColorOrange);
                    uiRangeResult.setText(getContext().getString(R.string.filter_range_bar_result_with_upper_limit,(int)max,unit));
                }else if(mRangeMin != min && mRangeMax == max){
                    // 最小值限制
                    mState = RANGE_WITH_LOWER_LIMIT;
                    mCurrentMin = min;
                    uiRangeResult.setTextColor(mColorOrange);
                    uiRangeResult.setText(getContext().getString(R.string.filter_range_bar_result_with_lower_limit,(int)min,unit));
                }else{
                    // 最大最小值限制
                    mState = RANGE_NORMAL;
                    mCurrentMin = min;
                    mCurrentMax = max;
                    uiRangeResult.setTextColor(mColorOrange);
                    uiRangeResult.setText(getContext().getString(R.string.filter_range_bar_result,(int)min,(int)max,unit));
                }

                // Only user drags are tracked, and isDefault reads the label just written above,
                // so dragging both thumbs back to the ends sends nothing.
                if (isFromUser && !isDefault()) {
                    HashMap<String, String> map = new HashMap<>();
                    // 在订阅页中带上来源页面
                    if(mContext instanceof UserSubscriptionActivity){
                        map.put("beforeVC",((UserSubscriptionActivity) mContext).mBeforeVC);
                    }
                    // The list's toString form is sent, for example [0, 30] for an upper limit of
                    // 30.
                    map.put("key",getSelectedRange().toString());
                    // The event name is picked by the view's id; a view with any other id sends no
                    // event.
                    if(getId()==R.id.frv_filter_car_price){
                        CheNiuBuryPointUtils.buryPoint("CJCYP_APP_SHAIXUAN_PRICE",map);//筛选价格范围埋点
                    }else if(getId()==R.id.frv_filter_car_age){
                        CheNiuBuryPointUtils.buryPoint("CJCYP_APP_SHAIXUAN_AGELIMIT",map);//筛选车龄埋点
                    }else if(getId()==R.id.frv_filter_mileage){
                        CheNiuBuryPointUtils.buryPoint("CJCYP_APP_SHAIXUAN_MILEAGE",map);//筛选表显里程埋点
                    }
                }

            }
        });
        // Recycled last; every attribute is read before this point, and the listener only uses
        // fields copied from it.
        ta.recycle();
    }

    /**
     * 返回选中的范围，上限不限时为 -1
     */
    public ArrayList<String> getSelectedRange(){
        // The unlimited state yields an empty list; the other states always give two entries,
        // lower bound first, with 0 for no lower limit and -1 for no upper limit.
        ArrayList<String> ranges = new ArrayList<>();
        switch (mState){
            case RANGE_NO_LIMITED:
                // 没有限制
                break;
            case RANGE_NORMAL:
                ranges.add(""+(int)mCurrentMin);
                ranges.add(""+(int)mCurrentMax);
                break;
            case RANGE_WITH_LOWER_LIMIT:
                ranges.add(""+(int)mCurrentMin);
                ranges.add("-1");
                break;
            case RANGE_WITH_UPPER_LIMIT:
                ranges.add("0");
                ranges.add(""+(int)mCurrentMax);
                break;
        }
        return ranges;
    }

    /**
     * 设置范围条件之后，返回显示的文本内容
     */
    public String getSelectedString(){
        // Trimmed so isDefault can compare it exactly with the unlimited text.
        return uiRangeResult.getText().toString().trim();
    }

    /**
     * 根据传进来的数据去更新UI，uiRangeResult - uiRangeBar
     */
    public void setSelectedRange(ArrayList<String> selected, boolean setEnabled){
        // Only disables the slider; passing true leaves its enabled state as it was.
        if(!setEnabled){
            uiRangeBar.setChangeEnabled(setEnabled);
        }
        // Null leaves everything untouched, an empty list or [0, -1] resets to unlimited, and
        // lists of one item or more than two items are ignored.
        if(selected == null){
            return;
        }else if(selected.size() == 0){
            mState = RANGE_NO_LIMITED;
            // The slider takes positions as fractions of mRangeMax, so 0 and 1 are its two ends.
            uiRangeBar.setRange(0,1);
            uiRangeResult.setTextColor(mColorBlack);
            uiRangeResult.setText(getContext().getString(R.string.filter_range_bar_result_unlimited));
        }else if(selected.size() == 1){
            // 其他情况
        }else if(selected.size() == 2) {
            if (selected.get(0).equals("0") && selected.get(1).equals("-1")) {
                mState = RANGE_NO_LIMITED;
                uiRangeBar.setRange(0, 1);
                uiRangeResult.setTextColor(mColorBlack);
                uiRangeResult.setText(getContext().getString(R.string.filter_range_bar_result_unlimited));
            } else {
                uiRangeResult.setTextColor(mColorOrange);
                if (selected.get(0).equals("0")) {
                    // 最大值限制
                    mState = RANGE_WITH_UPPER_LIMIT;
                    mCurrentMin = 0;
                    // Example with mRangeMax 50 and input [0, 20]: mCurrentMax becomes 20 and the
                    // right thumb goes to 0.4. Entries that are not numbers make Float.parseFloat
                    // throw NumberFormatException.
                    mCurrentMax = Float.parseFloat(selected.get(1));
                    uiRangeBar.setRange(mCurrentMin, mCurrentMax/mRangeMax);
                    uiRangeResult.setText(getContext().getString(R.string.filter_range_bar_result_with_upper_limit, (int) mCurrentMax, unit));
                } else if (selected.get(1).equals("-1")) {
                    // 最小值限制
                    mState = RANGE_WITH_LOWER_LIMIT;
                    mCurrentMin = Float.parseFloat(selected.get(0));
                    // mCurrentMax is set to the upper bound here, but getSelectedRange still
                    // reports -1 for this state.
                    mCurrentMax = mRangeMax;
                    uiRangeResult.setText(getContext().getString(R.string.filter_range_bar_result_with_lower_limit, (int) mCurrentMin, unit));
                    uiRangeBar.setRange(mCurrentMin / mRangeMax, 1);
                } else {
                    // 最大最小值限制
                    mState = RANGE_NORMAL;
                    mCurrentMin = Float.parseFloat(selected.get(0));
                    mCurrentMax = Float.parseFloat(selected.get(1));
                    uiRangeResult.setText(getContext().getString(R.string.filter_range_bar_result, (int) mCurrentMin, (int) mCurrentMax, unit));
                    uiRangeBar.setRange(mCurrentMin / mRangeMax, mCurrentMax / mRangeMax);
                }
            }
        }
    }

    /**
     * 重置view
     */
    public void reset(){
        mState = RANGE_NO_LIMITED;
        uiRangeBar.reset();
        // The literal written here is the one isDefault compares with, so isDefault is true right
        // after reset; mCurrentMin and mCurrentMax keep their values but the unlimited state makes
        // getSelectedRange ignore them.
        uiRangeResult.setText("不限");
        uiRangeResult.setTextColor(mColorBlack);
    }

    /**
     * 是否为初始状态（重置状态）
     */
    public boolean isDefault() {
        // Judged from the label, not from mState; any label text other than this literal counts as
        // a chosen range.
        boolean isDefault = "不限".equals(getSelectedString());
        Log.i(TAG, mTitle + "是否为初始状态？" + isDefault);
        return isDefault;
    }
}
