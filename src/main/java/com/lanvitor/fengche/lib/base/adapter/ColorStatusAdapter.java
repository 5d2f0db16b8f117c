/*
 * Shows a single-choice list of color or status entries in a RecyclerView, with optional sticky
 * section headers, and reports taps through EventBus. The enter-type string given to the
 * constructor decides whether a color dot is drawn, which headers appear and which event a tap
 * posts. The selection lives in mSecPos (a row index, or -1 for none) and mOldPos (the last pick,
 * used to toggle it off). addAll, the two setSelected methods and the click handler write these
 * fields, and getSelectedCode and getSelectedName read them. Callers load the rows with addAll
 * before any selection lookup can match.
 */
package com.lanvitor.fengche.lib.base.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.fengche.lib.base.R;
import com.lanvitor.fengche.lib.base.event.ColorStatusSubmitEvent;
import com.lanvitor.fengche.lib.base.event.ShowColorInputEvent;
import com.lanvitor.fengche.lib.base.model.CarColorUserStatus;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class ColorStatusAdapter extends RecyclerView.Adapter<ColorStatusAdapter.ViewHolder>
        implements StickyRecyclerHeadersAdapter<ColorStatusAdapter.HeaderViewHolder> {

    /**
     * Used to resolve colors and the default dot drawable, and handed to each ViewHolder.
     */
    private Context mContext;
    /**
     * mSecPos is the highlighted row; mOldPos remembers the previous pick so that a second tap on
     * the same row can clear it when isCanCancel is set.
     */
    private int mSecPos = -1, mOldPos = -1;

    private String mEnterType;
    /**
     * Text colors for unselected (mBlack) and selected (mOrange) rows, resolved once so binding
     * does not look them up for each row.
     */
    private int mBlack;
    private int mOrange;
    /**
     * When true, tapping the selected row again clears the selection; when false, a tap always
     * selects.
     */
    private boolean isCanCancel;

    protected List<CarColorUserStatus> mList = new ArrayList<>();

    public ColorStatusAdapter(Context context, String enterType) {
        mContext = context;
        mEnterType = enterType;
        mBlack = ContextCompat.getColor(context, R.color.base_fc_c2);
        mOrange = ContextCompat.getColor(context, R.color.base_fc_c1);
    }

    /**
     * Replaces the contents but keeps mSecPos while it is still in range, so the selection now
     * refers to whatever sits at that index in the new list; otherwise the selection is cleared.
     */
    public void addAll(List<CarColorUserStatus> userStatusList) {
        // Example: if row 5 was selected and the new list has 3 entries, both positions reset to
        // -1. If row 1 was selected, row 1 of the new list becomes the selection.
        mList.clear();
        mList.addAll(userStatusList);
        if (mSecPos >= mList.size()) {
            mSecPos = -1;
            mOldPos = -1;
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.baselib_adapter_select, parent, false);
        return new ViewHolder(view, mContext);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // The user-defined status mode never draws a color dot; in price-color mode only the first
        // row has none.
        if(TextUtils.equals(mEnterType, "ENTER_TYPE_USER_DEFINE_STATUS")){
            holder.mIvColor.setVisibility(View.GONE);
        }else {
            if (TextUtils.equals(mEnterType, "ENTER_TYPE_PRICE_COLOR") && position == 0) {

                holder.mIvColor.setVisibility(View.GONE);
            }else{
                holder.mIvColor.setVisibility(View.VISIBLE);
                String colorStr = mList.get(position).getExtValues().getColor_value();
                // An empty value, pure white in either letter case, or an entry named 白色 uses the
                // prepared oval drawable instead of a white fill.
                if (TextUtils.isEmpty(colorStr) || TextUtils.equals(colorStr ,"#ffffff")
                        || TextUtils.equals(colorStr ,"#FFFFFF")
                        || TextUtils.equals(mList.get(position).getName(),"白色")) {

                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.baselib_shape_oval_default);
                    holder.mIvColor.setImageDrawable(drawable);
                } else {
                    // Otherwise a new oval is filled with the parsed color, so "#FF0000" gives a
                    // red dot. If parsing throws, the oval is still set, but with no fill color.
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setShape(GradientDrawable.OVAL);
                    try {
                        drawable.setColor(Color.parseColor(colorStr));
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                    holder.mIvColor.setImageDrawable(drawable);
                }
            }
        }

        holder.mContent.setText(mList.get(position).getName());

        // The selected row gets orange text and a visible check image; every other row gets black
        // text and a hidden image, which also resets recycled views.
        if (mSecPos == position) {
            holder.mContent.setTextColor(mOrange);
            holder.mImage.setVisibility(View.VISIBLE);
        } else {
            holder.mContent.setTextColor(mBlack);
            holder.mImage.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // Reads the holder's current adapter position, because the bound position can be
                // stale after items move. Toggle trace with isCanCancel set: the first tap on row
                // 2 sets mSecPos and mOldPos to 2; a second tap finds mOldPos == 2, so both become
                // -1.
                mSecPos = holder.getAdapterPosition();
                if(isCanCancel){
                    if (mOldPos == mSecPos) {
                        mSecPos = -1;
                    }
                    mOldPos = mSecPos;
                }
                // A full refresh, so the previously selected row is also redrawn without its
                // highlight.
                notifyDataSetChanged();
                if (TextUtils.equals(mEnterType, "ENTER_TYPE_USER_DEFINE_STATUS")){

                }else if(TextUtils.equals(mEnterType, "ENTER_TYPE_COLOR")||TextUtils.equals(mEnterType, "ENTER_TYPE_RN_COLOR")){
                    // In the two exterior-color modes, code "16" posts ShowColorInputEvent; any
                    // other pick, including a cleared one, posts ColorStatusSubmitEvent. The
                    // interior modes below do the same with code "6". The user-define and
                    // price-color modes post nothing.
                    if(mSecPos != -1 && TextUtils.equals(mList.get(mSecPos).getCode(),"16")){
                        EventBus.getDefault().post(new ShowColorInputEvent());
                    }else {
                        EventBus.getDefault().post(new ColorStatusSubmitEvent());
                    }
                }else if(TextUtils.equals(mEnterType, "ENTER_TYPE_INTERIOR_COLOR") ||  TextUtils.equals(mEnterType, "ENTER_TYPE_RN_INTERIOR_COLOR")){
                    if(mSecPos != -1 && TextUtils.equals(mList.get(mSecPos).getCode(),"6")){
                        EventBus.getDefault().post(new ShowColorInputEvent());
                    }else {
                        EventBus.getDefault().post(new ColorStatusSubmitEvent());
                    }
                }else if(TextUtils.equals(mEnterType, "ENTER_TYPE_PRICE_COLOR")){

                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Selects the first row whose name equals the text and copies the result into mOldPos; no
     * match gives -1. An empty list skips the loop and keeps the current mSecPos. No refresh is
     * requested here, so rows show the change on their next bind.
     */
    public void setSelectedStr(CharSequence charSequence) {
        for (int i = 0; i < mList.size(); i++) {
            if (TextUtils.equals(charSequence, mList.get(i).getName())) {
                mSecPos = i;
                break;
            } else {
                mSecPos = -1;
            }
        }
        mOldPos = mSecPos;
    }

    /**
     * Returns "" when nothing is selected or the list is empty.
     */
    public String getSelectedCode(){
        if (mList.size() != 0 && mSecPos != -1) {
            return mList.get(mSecPos).getCode();
        } else {
            return "";
        }
    }

    /**
     * Uses the same matching as setSelectedStr, but against entry codes.
     */
    public void setSelectedCode(CharSequence charSequence) {
        for (int i = 0; i < mList.size(); i++) {
            if (TextUtils.equals(charSequence, mList.get(i).getCode())) {
                mSecPos = i;
                break;
            } else {
                mSecPos = -1;
            }
        }
        mOldPos = mSecPos;
    }

    public String getSelectedName() {
        if (mList.size() != 0 && mSecPos != -1) {
            return mList.get(mSecPos).getName();
        } else {
            return "";
        }
    }

    public boolean isCanCancel() {
        return isCanCancel;
    }

    public void setCanCancel(boolean canCancel) {
        isCanCancel = canCancel;
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.baselib_item_common_header, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder holder, int position) {
        Log.d(getClass().getSimpleName(), "header pos: " + position);
        // position is the first row of a header group. With the price-color ids, groups start at
        // rows 0 and 1, so they get the titles 全部颜色 and 颜色.
        if (position == 0) {
            holder.title.setText("全部颜色");
        } else if (position == 1) {
            holder.title.setText("颜色");
        }
    }

    @Override
    public long getHeaderId(int position) {
        Log.d(getClass().getSimpleName(), "get header id : " + position);
        // Price-color mode puts row 0 in group 0 and every other row in group 1. Other modes
        // return -1 for all rows, which the sticky-header library treats as no header.
        if(TextUtils.equals(mEnterType, "ENTER_TYPE_PRICE_COLOR")){
            return ((position == 0) ? 0 : 1);
        }else {
            return -1;
        }
    }

    /**
     * A header row with a single title view.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        TextView title;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.baselib_section_text);
        }
    }

    /**
     * Holds the color dot, name text and selection check image of one row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mIvColor;
        TextView mContent;
        ImageView mImage;

        public ViewHolder(View view, Context context) {
            super(view);

            mIvColor = (ImageView) view.findViewById(R.id.base_iv_color);
            mContent = (TextView) view.findViewById(R.id.base_content);
            mImage = (ImageView) view.findViewById(R.id.base_select);
        }
    }

}
