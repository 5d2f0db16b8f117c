/*
 * Shows a list of Operation items in a RecyclerView, inflating each row from a caller-supplied
 * layout that must contain operator_img and operator_text. A click on a row calls that operation's
 * own item listener, surrounded by the monitoring and click-tracking calls. The adapter keeps the
 * caller's list by reference, so the caller must call a notify method after changing that list.
 */
package com.lanvitor.android.sdk.pureshare;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.pureshare.model.Operation;

import java.util.List;

/**
 * <p>
 * 操作类面板
 * <p>
 */
@NBSInstrumented
class OperationAdapter extends RecyclerView.Adapter {

    private List<Operation> mOperations;
    private int mRootViewId;

    OperationAdapter(List<Operation> operations, int mRootViewId) {
        mOperations = operations;
        this.mRootViewId = mRootViewId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(mRootViewId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The row tag for monitoring is set first, and then the call goes to the typed overload,
        // which does the actual binding.
        NBSActionInstrumentation.setRowTagForList(holder, position);
        onBindViewHolder((ViewHolder) holder, position);
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        // The image and the name are resource ids taken from the Operation. For custom types,
        // OperationFactory takes them from a registered extra action.
        final Operation operation = mOperations.get(position);
        holder.img.setImageResource(operation.getImg());
        holder.text.setText(operation.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                // The listener is read at click time, not at bind time, so a listener set after
                // binding still applies. It must be non-null here.
                operation.getOnItemClickListener().onItemClick(operation);
                // The enter and exit calls surround only the callback, and the tracking call runs
                // after both.
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mOperations.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView text;

        ViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.operator_img);
            text = (TextView) itemView.findViewById(R.id.operator_text);
        }
    }

}
