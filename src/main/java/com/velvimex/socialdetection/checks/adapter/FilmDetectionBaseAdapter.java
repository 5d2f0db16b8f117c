/*
 * Shows a grid of film detection points, each cell labelled with the point's number, a dot and its
 * name. A tap anywhere on a cell forwards the cell's position to the listener set through
 * setOnGridItemClickListener; the adapter keeps no selection of its own. Cells are recycled, with
 * the text view cached in a tag holder.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.FilmDetectionInfoBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.util.List;

public class FilmDetectionBaseAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean> mItemsBeans;

    public FilmDetectionBaseAdapter(Context ctx, List<FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean> mItemsBeans) {
        mContext = ctx;
        this.mItemsBeans = mItemsBeans;
    }

    @Override
    public int getCount() {
        return mItemsBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mItemsBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the root's layout params from the XML are not
            // applied to the cell.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.check_gridview_film_item, null);
            holder = new ViewHolder();
            holder.gridview_film_item_tv = (TextView) convertView.findViewById(R.id.gridview_film_item_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // String concatenation builds the label; for point number 3 and name "Gate" the cell reads
        // "3.Gate", and a null name would show as "3.null".
        String pointNumber = mItemsBeans.get(position).getPointNumber()+".";
        String pointName = mItemsBeans.get(position).getPointName();
        holder.gridview_film_item_tv.setText(pointNumber + pointName);
        // A new listener is set on the whole cell at each bind, so a recycled cell reports the
        // position it currently shows.
        convertView.setOnClickListener(new OnClickListener(position));

        return convertView;
    }
     /**
      * Stays null until set, in which case taps are only tracked and do nothing else.
      */
     private OnGridItemClickListener mOnGridItemClickListener;
    public interface OnGridItemClickListener {
        void onItemClick(View view, int position);
    }
    public void setOnGridItemClickListener(OnGridItemClickListener mOnGridItemClickListener) {
        this.mOnGridItemClickListener = mOnGridItemClickListener;
    }
    private class ViewHolder {
        TextView gridview_film_item_tv;
    }
    @NBSInstrumented
    private class OnClickListener implements View.OnClickListener {
        int mPosition;
        private OnClickListener(int position) {
            mPosition = position;
        }
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view);
            // Only the listener is called; the adapter does not redraw or mark the tapped cell.
            if (mOnGridItemClickListener != null){
                mOnGridItemClickListener.onItemClick(view, mPosition);
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

}
