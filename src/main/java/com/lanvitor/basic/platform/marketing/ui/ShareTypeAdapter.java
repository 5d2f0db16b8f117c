/*
 * Renders the share forms as tabs in a RecyclerView, each row showing the form's name with an
 * indicator view sized to the measured text width. A disabled form is greyed out. The form whose
 * name id equals the selected one is bold and dark, and shows its indicator when there are two or
 * more forms. Other forms are plain. Clicks on a disabled form show its disable message; other
 * clicks go to the listener from setOnItemClickListener. setSelectType only stores the new
 * selection, so a rebind is needed to show it.
 */
package com.lanvitor.basic.platform.marketing.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.basic.platform.marketing.R;
import com.lanvitor.basic.platform.marketing.common.ShareForm;
import com.lanvitor.basic.platform.markting.common.utils.MarketToast;

import java.util.List;

/**
 * @description 分享弹窗分享方式适配
 */
@NBSInstrumented
class ShareTypeAdapter extends RecyclerView.Adapter<ShareTypeAdapter.ViewHolder> {

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView text;
        View image;
        ImageView ivDot;

        ViewHolder(View itemView) {
            super(itemView);
            this.text = (TextView) itemView.findViewById(R.id.operator_text);
            this.image = itemView.findViewById(R.id.operator_image);
            this.ivDot = (ImageView) itemView.findViewById(R.id.iv_dot);
        }

        void setLabelWidth(int width) {
            // The cast requires the indicator's parent layout to be a RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) image.getLayoutParams();
            params.width = width;
            image.setLayoutParams(params);
        }
    }

    private static final String SP_HB_MULTI_CAR_DOT = "sp_hb_multi_car_dot";

    private List<ShareForm> mShareForms;
    private ShareForm mSelectType;
    private int mRootViewId;

    private boolean mIsMultiCar;

    private Context mContext;

    ShareTypeAdapter(Context context,List<ShareForm> shares, int resId, boolean isMultiCar) {
        this.mContext = context;
        this.mShareForms = shares;
        this.mRootViewId = resId;
        // The first form starts as the selection, so an empty list throws
        // IndexOutOfBoundsException here.
        this.mSelectType = shares.get(0);
        mIsMultiCar = isMultiCar;
    }

    void setSelectType(ShareForm type) {
        mSelectType = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(mRootViewId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        final ShareForm shareForm = mShareForms.get(position);
        String name = mContext.getString(shareForm.getNameId());
        int width = getLabelWidth(name);
        holder.text.setText(name);
        holder.setLabelWidth(width);
        // Hidden first so that a recycled holder does not keep a previous row's indicator; only
        // the selected branch can make it visible again.
        holder.image.setVisibility(View.GONE);
        if (shareForm.isDisable()) {
            holder.image.setVisibility(View.GONE);
            holder.text.setTextColor(Color.parseColor("#D7D7DB"));
        } else if (shareForm.getNameId() == mSelectType.getNameId()) {
            if (mShareForms.size() > 1) {
                holder.image.setVisibility(View.VISIBLE);
            }
            holder.text.setTextColor(Color.parseColor("#1B1C33"));
            holder.text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            if (mShareForms.size() > 1) {
                holder.image.setVisibility(View.GONE);
            }
            holder.text.setTextColor(Color.parseColor("#5E5E66"));
            holder.text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (shareForm.isDisable()) {
                    MarketToast.show(mContext, shareForm.getDisableMessage());
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // mListener is not null-checked, so setOnItemClickListener must be called before
                // any enabled row can be clicked.
                mListener.onItemClick(shareForm);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mShareForms.size();
    }

    private int getLabelWidth(String text) {
        TextPaint paint = new TextPaint();
        // Measures the name at 16sp converted to pixels for this display; for example, with a
        // scaled density of 3.0 the paint size is 48px, and the returned width is the text's
        // advance in pixels, rounded.
        paint.setTextSize(Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, this.mContext.getResources().getDisplayMetrics())));
        return Math.round(paint.measureText(text));
    }

    private ShareForm.OnItemClickListener mListener;

    void setOnItemClickListener(ShareForm.OnItemClickListener listener) {
        this.mListener = listener;
    }


}
