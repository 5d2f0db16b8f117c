/*
 * Binds a list of ShareOperation channels into RecyclerView rows, each showing the operation's
 * icon and name in the given item layout. A click is gated: unless the KEY_SHOW_GUIDER preference
 * is true or the current share form's type is "SCCSpecialCar", the container shows its guider
 * instead. For the "SCCPoster" form a poster must be selected first. Otherwise the operation's
 * listener runs, and when it reports finish the container records the chosen type and dismisses.
 */
package com.lanvitor.basic.platform.marketing.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.basic.platform.marketing.R;
import com.lanvitor.basic.platform.marketing.SCCMarkingShare;
import com.lanvitor.basic.platform.marketing.common.OnActionFinishCallback;
import com.lanvitor.basic.platform.marketing.common.ShareOperation;
import com.lanvitor.basic.platform.markting.common.utils.MarketToast;
import com.lanvitor.basic.platform.markting.common.utils.SpUtil;
import com.lanvitor.support.marketposter.MarketPosterDataManager;

import java.util.List;
import java.util.Map;

/**
 * @description 分享弹窗渠道适配
 */
@NBSInstrumented
class ShareChannelAdapter extends RecyclerView.Adapter<ShareChannelAdapter.ViewHolder> {

    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView text;

        ViewHolder(View itemView) {
            super(itemView);
            this.image = (ImageView) itemView.findViewById(R.id.operator_image);
            this.text = (TextView) itemView.findViewById(R.id.operator_text);
        }
    }


    /**
     * Held as passed in, so getItemCount and binding always reflect the current contents of the
     * caller's list.
     */
    private List<ShareOperation> mOperations;
    private int mRootViewId;

    private ShareViewContainer mContainer;

    ShareChannelAdapter(ShareViewContainer container, List<ShareOperation> operations, int resId) {
        this.mOperations = operations;
        this.mRootViewId = resId;
        this.mContainer = container;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(mRootViewId, parent, false);
        ((ViewGroup) view).setClipChildren(false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        final ShareOperation operation = mOperations.get(position);
        holder.image.setImageResource(operation.getImageId());
        holder.text.setText(operation.getNameId());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // The current share form is read from the SCCMarkingShare singleton at click time,
                // not bind time, so switching types after binding changes which branch a click
                // takes.
                if (SpUtil.getSharePref(v.getContext()).getBoolean("KEY_SHOW_GUIDER",false) || "SCCSpecialCar".equals(SCCMarkingShare.getInstance().getCurrentShareForm().getTypeName())) {

                    if ("SCCPoster".equals(SCCMarkingShare.getInstance().getCurrentShareForm().getTypeName())) {
                        // Null or empty poster data blocks the action with a toast. The
                        // instrumentation exit calls are repeated before the early return so that
                        // enter and exit stay paired.
                        if (MarketPosterDataManager.getInstance().getPosterData() == null || MarketPosterDataManager.getInstance().getPosterData().isEmpty()) {
                            MarketToast.show(v.getContext(), "请选择海报模板");
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                    }

                    // The container is dismissed only inside onFinish, so an operation that never
                    // calls back leaves the sheet open.
                    operation.getOnItemClickListener().onClick(mContainer, operation.getTypeName(), new OnActionFinishCallback() {
                        @Override
                        public void onFinish(Map<String, Object> data) {
                            mContainer.onClickOperation(operation.getTypeName());
                            mContainer.dismiss();
                        }
                    });
                } else {
                    // Reached when the guider preference is unset and the form is not the
                    // special-car type; no operation runs.
                    mContainer.showGuider();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mOperations.size();
    }
}
