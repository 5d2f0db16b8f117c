package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.SignChannelBean;
import com.velvimex.socialdetection.checks.bean.WangbaoquanModel;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/**
 * Grid adapter for single-choice options whose items are either in/out-stock date entries or sign
 * channel beans, showing the name of each. The selection lives in clickTemp: the selected cell
 * gets blue text and a blue border, and every other cell gets grey text on white. A tap records
 * its position in clickTemp and forwards the view, the position and the cell's arrow image to the
 * registered OnGridItemClickListener. The adapter does not redraw itself, so the highlight moves
 * only after the grid is refreshed. The arrow shows only when the last item is selected and issale
 * is true.
 */
public class BuySaleWayBaseAdapter<E> extends BaseAdapter {
    private final Context mContext;
    private final ArrayList<E> mUseNature;
    private OnGridItemClickListener mOnGridItemClickListener;
    /**
     * Selected position; -1 means nothing is selected, so no cell is highlighted until
     * setSelection or a tap.
     */
    private int clickTemp = -1;
    /**
     * When true, selecting the last option also reveals its arrow icon.
     */
    private boolean issale=false;
    private class ViewHolder {
        RelativeLayout use_nature_grid_item_layout;
        TextView use_nature_grid_item_text;
        ImageView imageView;
    }

    public BuySaleWayBaseAdapter(Context ctx, ArrayList<E> useNature,boolean issale) {
        mContext = ctx;
        mUseNature = useNature;
        this.issale=issale;
    }
    /**
     * Only stores the index; the grid shows the change after its next redraw.
     */
    public void setSelection(int position) {
        clickTemp = position;
    }

    @Override
    public int getCount() {
        return mUseNature.size();
    }

    @Override
    public Object getItem(int position) {
        return mUseNature.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.gridview_item_buy_sale_item_layout,
                    null);
            holder = new ViewHolder();
            holder.use_nature_grid_item_text = (TextView) convertView.
                    findViewById(R.id.use_nature_grid_item_text);
            holder.use_nature_grid_item_layout = (RelativeLayout) convertView.
                    findViewById(R.id.use_nature_grid_item_layout);
            holder.imageView = convertView.findViewById(R.id.data_arrow);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Hidden first because a recycled cell may still show the arrow from the item it held
        // before.
        holder.imageView.setVisibility(View.INVISIBLE);
        if(clickTemp == position){
            holder.use_nature_grid_item_text.setTextColor(mContext.getResources().getColor(R.color.color_538eeb));
            holder.use_nature_grid_item_layout.setBackgroundResource(R.drawable.bg_round_blue_538eeb_contentempty);
                // Example: with four options and issale true, selecting position 3 shows the
                // arrow; selecting position 2, or position 3 with issale false, keeps it hidden.
                if(clickTemp==mUseNature.size()-1&&issale){
                    holder.imageView.setVisibility(View.VISIBLE);
                }else {
                    holder.imageView.setVisibility(View.INVISIBLE);
                }
        }else {
            holder.use_nature_grid_item_text.setTextColor(mContext.getResources().getColor(R.color.color_555555));
            holder.use_nature_grid_item_layout.setBackgroundResource(R.drawable.bg_round_white_e4e4e4_0);
        }
        // Only these two item types set a label; an item of any other type leaves the text view
        // unchanged.
        if(mUseNature.get(position) instanceof WangbaoquanModel.DataBean.InandOutstockDate){
            holder.use_nature_grid_item_text.setText(((WangbaoquanModel.DataBean.InandOutstockDate)mUseNature.get(position)).name);
        }else if(mUseNature.get(position) instanceof SignChannelBean){
            holder.use_nature_grid_item_text.setText(((SignChannelBean)mUseNature.get(position)).getChannelName());
        }

        // Each bind creates a new listener that captures this cell's position and arrow view,
        // replacing the listener a recycled cell held.
        holder.use_nature_grid_item_layout.setOnClickListener(new OnClickListener(position,holder.imageView));
        return convertView;
    }

    @NBSInstrumented
    private class OnClickListener implements View.OnClickListener {
        int mPosition;
        ImageView imageView;
        private OnClickListener(int position,ImageView imageView) {
            mPosition = position;
            this.imageView=imageView;
        }
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v);
            // Records the selection without redrawing; cells change color only on the grid's next
            // getView pass.
            clickTemp=mPosition;
            if (mOnGridItemClickListener != null) {
                mOnGridItemClickListener.onItemClick(v, mPosition,imageView);
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    public void setOnGridItemClickListener(OnGridItemClickListener l) {
        mOnGridItemClickListener = l;
    }

    public interface OnGridItemClickListener {
        void onItemClick(View v, int position, ImageView imageView);
    }
}
