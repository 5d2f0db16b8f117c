/*
 * Renders a grid of dictionary options as toggleable cells and keeps each option's selection in
 * two places: a position-to-boolean map built in the constructor, and the bean's own selected
 * field. getView colours each cell from the map and, when editing is allowed, attaches a click
 * handler bound to that position. A click first toggles the cell through setMultiSelection. It
 * then walks the map to collect the codes and names of every selected entry and hands them to the
 * registered callback. The flag passed with the callback decides whether each toggle redraws the
 * grid.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.SocialDetectionConfigBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SocialDefectBaseAdapter extends BaseAdapter {
    private final Context mContext;
    private OnGridItemClickListener mOnGridItemClickListener;
    /**
     * Keyed by list position and filled only in the constructor, so it assumes the option list
     * keeps the length it had at construction.
     */
    private HashMap<Integer, Boolean> mSelectMap;
    private final ArrayList<SocialDetectionConfigBean.DataBean.FieldConfigListBean.DictListBean> mArrayList;
    /**
     * Defaults to true and is replaced through setOnGridItemClickListener.
     */
    private boolean isNotifyDataSetChanged = true;
    /**
     * Decides in getView whether cells are enabled and given a click listener.
     */
    private boolean canedit = true;

    private String mVType;

    public SocialDefectBaseAdapter(Context ctx, ArrayList<SocialDetectionConfigBean.DataBean.FieldConfigListBean.DictListBean> arrayList, boolean canedit) {
        mContext = ctx;
        mArrayList = arrayList;
        mSelectMap = new HashMap<>();
        this.canedit=canedit;
        // Example: selected values [1, 0, 1] give {0:true, 1:false, 2:true}; any value other than
        // 1 counts as unselected.
        for(int i=0;i<mArrayList.size();i++){
            if(mArrayList.get(i).selected==1){
                mSelectMap.put(i, true);
            }else{
                mSelectMap.put(i, false);
            }

        }

    }

    public void setVType(String VType) {
        mVType = VType;
        notifyDataSetChanged();
    }


    /**
     * Flips one entry in both the map and the bean (1 to 0 or 0 to 1); the loop acts only when i
     * equals position, so an out-of-range position changes nothing. Example: position 1 with
     * {0:true, 1:false} becomes {0:true, 1:true} and the bean's selected becomes 1.
     */
    public void setMultiSelection(int position) {
        if (mSelectMap != null && mSelectMap.size() > 0) {
            for (int i = 0; i < mSelectMap.size(); i++) {
                if (position < mSelectMap.size() && position == i) {
                    if (mSelectMap.get(position)) {
                        mSelectMap.put(position, false);
                        mArrayList.get(position).selected = 0;
                    } else {
                        mSelectMap.put(position, true);
                        mArrayList.get(position).selected = 1;


                    }
                }
            }
        }
        // When false, the caller must redraw the grid itself; the click callback still fires.
        if (isNotifyDataSetChanged) {
            notifyDataSetChanged();
        }

    }

    @Override
    public int getCount() {
        return mArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return mArrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Cells are recycled through the ViewHolder tag, and both style branches below run on
        // every bind so a reused cell never keeps another row's look.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.check_gridview_item_use_nature_layout, null);

            holder = new ViewHolder();
            holder.use_nature_grid_item_text = (TextView) convertView.findViewById(R.id.use_nature_grid_item_text);
            holder.use_nature_grid_item_layout = (RelativeLayout) convertView.findViewById(R.id.use_nature_grid_item_layout);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (mSelectMap.get(position)) {
            holder.use_nature_grid_item_text.setTextColor(mContext.getResources().getColor(R.color.cloudcheck_yellow));
            holder.use_nature_grid_item_layout.setBackgroundResource(R.drawable.bg_blue_round_angle_one_select);
        } else {
            holder.use_nature_grid_item_text.setTextColor(mContext.getResources().getColor(R.color.black_1b1c33));
            holder.use_nature_grid_item_layout.setBackgroundResource(R.drawable.bg_blue_round_angle_one_unselect);
        }


        holder.use_nature_grid_item_text.setText(mArrayList.get(position).getFieldDictName());
        // Read-only mode: the disabled layout takes no clicks, so selections cannot change.
        if(!canedit){
            holder.use_nature_grid_item_layout.setEnabled(false);
        }else {
            holder.use_nature_grid_item_layout.setEnabled(true);
            // A new listener per bind captures the current position, so a recycled view reports
            // the row it now shows.
            holder.use_nature_grid_item_layout.setOnClickListener(new OnClickListener(position));
        }

        return convertView;
    }

    @NBSInstrumented
    private class OnClickListener implements View.OnClickListener {
        int mPosition;

        private OnClickListener(int position) {
            this.mPosition = position;
        }

        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view);
            List<String> lists = new ArrayList<>();
            List<String> listsName = new ArrayList<>();

            // The toggle must run before collecting, so the lists reflect the state after this
            // click.
            setMultiSelection(mPosition);

            if (mSelectMap != null && mSelectMap.size() > 0) {
                // Collects in position order. Example: after a click leaves {0:true, 1:true,
                // 2:false}, codes and names of items 0 and 1 are reported.
                for (int i = 0; i < mSelectMap.size(); i++) {

                    if (mSelectMap.get(i)) {

                        // Entries are only added when the map and list sizes match; otherwise the
                        // callback receives empty lists.
                        if (mArrayList != null && mArrayList.size() > 0 && mSelectMap.size() == mArrayList.size()) {
                            lists.add(mArrayList.get(i).getFieldDictCode());
                            listsName.add(mArrayList.get(i).getFieldDictName());
                        }
                    }
                }
            }
            if (mOnGridItemClickListener != null) {
                // The callback gets the whole current selection, not just the clicked item.
                mOnGridItemClickListener.onItemClick(view, mPosition, lists, listsName);
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }


    /**
     * The second argument sets whether each toggle calls notifyDataSetChanged.
     */
    public void setOnGridItemClickListener(OnGridItemClickListener l, boolean isnotifyDataSetChanged) {
        mOnGridItemClickListener = l;
        isNotifyDataSetChanged = isnotifyDataSetChanged;
    }

    public interface OnGridItemClickListener {
        void onItemClick(View v, int position, List<String> code, List<String> values);
    }

    private class ViewHolder {
        TextView use_nature_grid_item_text;
        RelativeLayout use_nature_grid_item_layout;
    }
}
