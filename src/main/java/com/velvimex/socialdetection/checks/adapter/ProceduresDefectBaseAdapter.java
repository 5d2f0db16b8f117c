/*
 * Backs a grid of selectable chips built from a list of string maps, reading each item's "value"
 * entry for the label and its "id" entry for the identifier. Selection state lives in mSelectMap,
 * keyed by position and filled with false for every item at construction. A click toggles one
 * entry, redraws if allowed, then collects the ids of all selected items and hands them to the
 * registered listener. setVType can make the chips non-clickable.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProceduresDefectBaseAdapter extends BaseAdapter {

    private String mVType;
    private OnGridItemClickListener mOnGridItemClickListener;
    /**
     * Maps position to selected flag; it is sized once from the list in the constructor, so it
     * only covers items present at that time.
     */
    private HashMap<Integer, Boolean> mSelectMap;
    /**
     * When false, toggling a selection does not call notifyDataSetChanged, so the caller must
     * refresh the grid itself.
     */
    private boolean isNotifyDataSetChanged = true;
    private final ArrayList<HashMap<String, String>> mArrayList;
    private final Context mContext;

    public ProceduresDefectBaseAdapter(Context context, ArrayList<HashMap<String, String>> arrayList) {
        this.mContext = context;
        this.mArrayList = arrayList;
        mSelectMap = new HashMap<Integer, Boolean>();
        for (int i = 0; i < mArrayList.size(); i++) {
            mSelectMap.put(i, false);
        }
    }

    public void setVType(String vtype) {
        mVType = vtype;
        // Redraws at once because getView reads mVType to enable or disable each chip.
        notifyDataSetChanged();
    }

    /**
     * 切换指定位置的选中状态
     */
    public void setMultiSelection(int position) {
        // Flips the flag at position; a position at or beyond the map size is ignored, and an
        // empty map toggles nothing. Example: with three items all false, setMultiSelection(1)
        // makes entry 1 true, and a second call makes it false again.
        if (null != mSelectMap && mSelectMap.size() > 0) {
            for (int i = 0; i < mSelectMap.size(); i++) {
                if (position < mSelectMap.size()) {
                    if (position == i) {
                        if (mSelectMap.get(position)) {
                            mSelectMap.put(position, false);
                        } else {
                            mSelectMap.put(position, true);
                        }
                    }
                }
            }
        }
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.check_gridview_item_use_nature_layout, null);
            holder = new ViewHolder();
            holder.use_nature_grid_item_text = (TextView) view.findViewById(R.id.use_nature_grid_item_text);
            holder.use_nature_grid_item_layout = (RelativeLayout) view.findViewById(R.id.use_nature_grid_item_layout);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        //设置是否选中并设置不同的效果
        if (mSelectMap.get(position)) {
            // Selected chips get white text on the solid background; unselected ones get the
            // darker text on the hollow background.
            holder.use_nature_grid_item_text.setTextColor(mContext.getResources().getColor(R.color.TextColorWhite));
            holder.use_nature_grid_item_layout.setBackgroundResource(R.drawable.bg_blue_round_angle_solid_use_natures);
        } else {
            holder.use_nature_grid_item_text.setTextColor(mContext.getResources().getColor(R.color.color_555555));
            holder.use_nature_grid_item_layout.setBackgroundResource(R.drawable.bg_blue_round_angle_hollow_use_nature);
        }
        // The label comes from the item's "value" entry.
        holder.use_nature_grid_item_text.setText(mArrayList.get(position).get("value"));


        // For mVType "2", "3" or "5" the chip is disabled and no listener is attached here; for
        // any other value, including null or empty, a new listener bound to this position is set
        // on each bind.
        if (!TextUtils.isEmpty(mVType) && (mVType.equals("2") || mVType.equals("3") || mVType.equals("5"))) {
            holder.use_nature_grid_item_layout.setEnabled(false);
        } else {
            holder.use_nature_grid_item_layout.setEnabled(true);
            holder.use_nature_grid_item_layout.setOnClickListener(new OnClickListener(position));
        }
        return view;
    }

    /**
     * Click handler bound to one grid position; each click toggles that position and then reports
     * the full current selection.
     */
    @NBSInstrumented
    private class OnClickListener implements View.OnClickListener {
        int mPosition;

        private OnClickListener(int i) {
            this.mPosition = i;
        }

        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v);
            // A fresh list is built on each click, so the listener receives a snapshot of the
            // selection rather than a list that keeps growing.
            List<String> listStrId = new ArrayList<String>();
            setMultiSelection(mPosition);
            if (null != mSelectMap && mSelectMap.size() > 0) {
                for (int i = 0; i < mSelectMap.size(); i++) {
                    if (mSelectMap.get(i)) {
                        if (mArrayList != null && mArrayList.size() > 0) {
                            // Ids are gathered only when the selection map and the data list have
                            // the same size, so index i is valid for both; otherwise the listener
                            // gets an empty list.
                            if (mSelectMap.size() == mArrayList.size()) {
                                listStrId.add(mArrayList.get(i).get("id"));
                            }
                        }
                    }
                }
            }
            // The listener is optional; without one, the click still toggles the selection and
            // redraws.
            if (mOnGridItemClickListener != null) {
                mOnGridItemClickListener.onItemClick(v, mPosition, listStrId);
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * The flag set here also controls whether setMultiSelection refreshes the grid.
     */
    public void setOnGridItemClickListener(OnGridItemClickListener l, boolean isNotifyDataSetChanged) {
        mOnGridItemClickListener = l;
        this.isNotifyDataSetChanged = isNotifyDataSetChanged;
    }

    public interface OnGridItemClickListener {

        void onItemClick(View v, int position, List<String> listId);

    }

    private class ViewHolder {
        TextView use_nature_grid_item_text;
        RelativeLayout use_nature_grid_item_layout;
    }
}
