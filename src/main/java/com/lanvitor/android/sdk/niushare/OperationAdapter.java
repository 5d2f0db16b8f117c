/*
 * RecyclerView adapter that shows each Operation as an icon and label inflated from a caller-given
 * layout. A tap on a row is forwarded to that operation's own click listener.
 */
package com.lanvitor.android.sdk.niushare;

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

@NBSInstrumented
public class OperationAdapter extends RecyclerView.Adapter {

    private final List<Operation> mOperations;
    /**
     * The inflated layout must contain operator_img and operator_text, which ViewHolder looks up.
     */
    private final int mRootViewId;

    public OperationAdapter(List<Operation> operations, int rootViewMd) {
        mOperations = operations;
        mRootViewId = rootViewMd;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(mRootViewId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // The framework calls this raw overload. After tagging the row for instrumentation, it
        // casts to this adapter's ViewHolder, which onCreateViewHolder always returns.
        onBindViewHolder((ViewHolder)holder, position);
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        final Operation operation = mOperations.get(position);
        holder.img.setImageResource(operation.getImg());
        holder.text.setText(operation.getName());
        // A new listener is set on each bind, so a recycled row acts on the operation at its
        // current position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // Click handling, including dismissal, is left to the operation's listener, for
                // example an OperationClickImpWrap.
                operation.getOnItemClickListener().onItemClick(operation);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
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
