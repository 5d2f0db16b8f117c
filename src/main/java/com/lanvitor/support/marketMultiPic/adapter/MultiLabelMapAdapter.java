/*
 * RecyclerView adapter that shows each PreviewPic as a square car picture, sized so three fit
 * across the screen width minus a padding value. The Template's label picture is overlaid on each
 * item unless the item is a QR code. Both the list and the template come through setters that
 * ignore null. Binding does nothing until a template is set. Taps on the car picture report the
 * item position to an OnItemClickListener.
 */
package com.lanvitor.support.marketMultiPic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.support.marketMultiPic.R;
import com.lanvitor.support.marketMultiPic.bean.PreviewPic;
import com.lanvitor.support.marketMultiPic.bean.Template;
import com.lanvitor.support.marketMultiPic.utils.ScreenUtil;
import com.lanvitor.lib.maket.copydialog.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * MultiLabelMapAdapter,车图标图片适配器
 */

@NBSInstrumented
public class MultiLabelMapAdapter extends RecyclerView.Adapter<MultiLabelMapAdapter.ViewHolder> {


    private final Context mContext;
    private OnItemClickListener mOnItemClickListener;

    //预览车图
    private List<PreviewPic> mPreviewCars = new ArrayList<>();
    /**
     * Stays null until setTemplate receives a non-null value, and while it is null
     * onBindViewHolder loads nothing.
     */
    private Template mLabel;


    public MultiLabelMapAdapter(Context context) {
        this.mContext = context;
    }


    public void setTemplate(Template label) {
        if (label == null) {
            return;
        }

        this.mLabel = label;
    }


    public void setPreviewPics(List<PreviewPic> previewCars) {
        if (previewCars == null) {
            return;
        }
        // The given list is kept by reference. Because the field starts as an empty list and null
        // is rejected here, it is never null.
        this.mPreviewCars = previewCars;
    }

    public List<PreviewPic> getPreviewPics() {
        return mPreviewCars;
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.multi_label_layout_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.mCarPic = (SimpleDraweeView) view.findViewById(R.id.car_pic);
        holder.mLabelPic = (SimpleDraweeView) view.findViewById(R.id.label_pic);

        // The square size is applied once, when the holder is created, not on each bind.
        holder.setPreviewPicSize();
        return holder;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // Returns before loading images or attaching the click listener when no template has been
        // set.
        if (mPreviewCars == null || mLabel == null) {
            return;
        }

        final PreviewPic carInnerPic = mPreviewCars.get(position);
        holder.mCarPic.setImageURI(carInnerPic.getUrl());
        //是否显示标图
        if (!carInnerPic.isQrCode()) {
            // Only items that are not QR codes get the template's label picture drawn over them.
            holder.mLabelPic.setImageURI(mLabel.getUrl());
        } else {
            // Setting an empty URI clears the label so that a recycled holder does not keep a
            // label from an earlier item.
            holder.mLabelPic.setImageURI("");
        }

        // Each bind installs a new listener that captures this bind's position.
        holder.mCarPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPreviewCars.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView mCarPic;
        SimpleDraweeView mLabelPic;

        public ViewHolder(View itemView) {
            super(itemView);
        }


        void setPreviewPicSize() {
            // For example, if the width is 1080 and the padding returned is 90, picSize is (1080 -
            // 90) / 3 = 330. Integer division drops any remainder, so 1000 and 90 give 303.
            int padding = ViewUtils.dp2px(mCarPic.getContext(), 30);
            // mContext is the outer adapter's field, which this inner class can read because it is
            // not static.
            int width = ScreenUtil.getWidth(mContext);
            int picSize = (width - padding) / 3;

            // Only the car picture is resized. The label picture keeps the size set by its layout.
            ViewGroup.LayoutParams layoutParams = mCarPic.getLayoutParams();
            layoutParams.width = picSize;
            layoutParams.height = picSize;
            mCarPic.setLayoutParams(layoutParams);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int index);
    }

}
