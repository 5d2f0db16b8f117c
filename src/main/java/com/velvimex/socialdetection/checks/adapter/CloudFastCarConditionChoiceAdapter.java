/*
 * Shows a RecyclerView checklist of labels, one checkbox row per DataBean, and tracks the chosen
 * rows in selectedTips keyed by adapter position. On bind, a row the user has not tapped takes its
 * initial state from the bean's checked flag. A checked row is added to selectedTips at that
 * point. A tapped row is restored from selectedTips instead. Callers read the live selection
 * through getSelectedTips. setArrayList only swaps the list, so the caller must notify the adapter
 * itself.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.GetConflictReportLableResponse;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.util.List;

@NBSInstrumented
public class CloudFastCarConditionChoiceAdapter extends RecyclerView.Adapter<CloudFastCarConditionChoiceAdapter.CarConditionChoiceItemValueVH> {
    private Context mContext;
    private List<GetConflictReportLableResponse.DataBean> mArrayList;
    //已选择的标签
    private SparseArray<GetConflictReportLableResponse.DataBean> selectedTips = new SparseArray<>();
    // Positions the user has tapped; a rebind takes their state from selectedTips.
    private SparseBooleanArray touchedTips = new SparseBooleanArray();

    public CloudFastCarConditionChoiceAdapter(Context context, List<GetConflictReportLableResponse.DataBean> arrayList) {
        this.mContext = context;
        mArrayList = arrayList;
    }

    public SparseArray<GetConflictReportLableResponse.DataBean> getSelectedTips() {
        // Returns the adapter's own SparseArray, not a copy. Later clicks and binds keep changing
        // what the caller holds.
        return selectedTips;
    }

    public List<GetConflictReportLableResponse.DataBean> getArrayList() {
        return mArrayList;
    }

    public void setArrayList(List<GetConflictReportLableResponse.DataBean>arrayList){
        // This does not call notifyDataSetChanged. It also does not reset selectedTips or
        // touchedTips, which keep their position keys.
        this.mArrayList = arrayList;
    }


    @Override
    public CarConditionChoiceItemValueVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.check_car_condition_tips_choice_item_value, parent, false);
        return new CarConditionChoiceItemValueVH(view);
    }

    @Override
    public void onBindViewHolder(final CarConditionChoiceItemValueVH holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        holder.mTextView.setText(mArrayList.get(position).getLabelName());
        if (touchedTips.get(position)) {
            holder.mCheckBox.setChecked(selectedTips.get(position) != null);
        } else if (mArrayList.get(position).getChecked() == 0) {//checked 0 未选中
            holder.mCheckBox.setChecked(false);
        } else {
            holder.mCheckBox.setChecked(true);
            selectedTips.put(position, mArrayList.get(position));
        }
        // The position is stored on the row view. The click handler reads it back from there
        // instead of capturing the loop variable.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                // A click updates the checkbox and selectedTips but not the bean's checked value;
                // the position is marked so a rebind restores the box from selectedTips.
                touchedTips.put((Integer) holder.itemView.getTag(), true);
                if (holder.mCheckBox.isChecked()) {
                    holder.mCheckBox.setChecked(false);
                    selectedTips.delete((Integer) holder.itemView.getTag());
                } else {
                    holder.mCheckBox.setChecked(true);
                    selectedTips.put((Integer) holder.itemView.getTag(), mArrayList.get((Integer) holder.itemView.getTag()));
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        return mArrayList == null ? 0 : mArrayList.size();
    }

    public class CarConditionChoiceItemValueVH extends RecyclerView.ViewHolder {
        private CheckBox mCheckBox;
        private TextView mTextView;

        public CarConditionChoiceItemValueVH(View itemView) {
            super(itemView);
            mCheckBox = itemView.findViewById(R.id.check_item_value);
            mTextView = itemView.findViewById(R.id.defect_tv_content);

        }
    }
}
