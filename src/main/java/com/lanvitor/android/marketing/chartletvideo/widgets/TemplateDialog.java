/*
 * Horizontal bottom sheet of template thumbnails. It forwards item clicks and retry taps to one
 * OnItemClickListener and passes its data on to a ChartletVideoTemplateAdapter.
 */
package com.lanvitor.android.marketing.chartletvideo.widgets;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanvitor.android.marketing.chartletvideo.adapter.ChartletVideoTemplateAdapter;
import com.lanvitor.android.marketing.chartletvideo.bean.PicBean;

import java.util.List;

/**
 * Bottom sheet with the chartlet templates in a row.
 */
public class TemplateDialog extends BottomListDialog {
    private final ChartletVideoTemplateAdapter mAdapter;
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onClick(int position, PicBean bean);

        void onRetry();
    }

    public TemplateDialog(Context context) {
        this(context, new ChartletVideoTemplateAdapter(context));
    }

    /**
     * The private constructor lets the one adapter reach both the superclass and mAdapter; the
     * horizontal, non-reversed manager lays the templates out left to right.
     */
    private TemplateDialog(Context context, ChartletVideoTemplateAdapter adapter) {
        super(context, new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false), adapter);
        mAdapter = adapter;
    }

    @Override
    protected void onRetry() {
        if (mListener != null) {
            mListener.onRetry();
        }
    }

    /**
     * The adapter gets the listener for item clicks, and this dialog keeps it for the retry line;
     * until it is set, retry taps do nothing.
     */
    public void setItemClickListener(OnItemClickListener listener) {
        mListener = listener;
        mAdapter.setListener(listener);
    }

    /**
     * A null or empty list shows the retry line, and any templates hide it.
     */
    public void setData(List<PicBean> data) {
        mAdapter.setData(data);
        showRetry(data == null || data.isEmpty());
    }
}
