/*
 * Drives a RecyclerView of templates in three visual forms: local (also used for the original
 * picture), online and label. getItemViewType reads each Template's own item type, and
 * onCreateViewHolder picks the matching layout and holder. The three-argument onBindViewHolder
 * does all the binding. A non-empty payload only refreshes the selection marks, while a full bind
 * also sets the template, the title and a child click callback. Both row clicks and child clicks
 * report the bound position to the single OnItemClickListener.
 */
package com.lanvitor.support.marketMultiPic.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.support.marketMultiPic.R;
import com.lanvitor.support.marketMultiPic.bean.Template;
import com.lanvitor.support.marketMultiPic.view.MultiLabelView;
import com.lanvitor.support.marketMultiPic.view.MultiLocalTemplateView;
import com.lanvitor.support.marketMultiPic.view.MultiOnlineTemplateView;

import java.util.List;

@NBSInstrumented
public class MultiPicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Stored by reference as passed to setData, not copied; it stays null until the first setData
     * call, which is why the item count and view type check for null.
     */
    private List<Template> mData;
    private final Context mContext;
    /**
     * Optional; every click path checks it for null, so clicks before setClickListener are
     * ignored.
     */
    private OnItemClickListener mClickListener;

    public MultiPicAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the whole list and redraws every row; later edits to the same list object need
     * their own notify call to appear.
     */
    public void setData(List<Template> list) {
        mData = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Covers a null or empty list, where getItemCount is also zero. Otherwise the type is
        // whatever the Template at this position carries, and any type other than the four handled
        // in onCreateViewHolder makes it return null.
        if (mData == null || mData.size() == 0) {
            return 0;
        } else {
            return mData.get(position).getItemType();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // TYPE_ORIGINAL and TYPE_LOCAL_TEMPLATE share the local template layout
        if (viewType == Template.TYPE_ORIGINAL || viewType == Template.TYPE_LOCAL_TEMPLATE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.multi_local_template_pic_layout_item, parent, false);
            return new LocalTemplateHolder(view);
        } else if (viewType == Template.TYPE_ONLINE_TEMPLATE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.multi_online_template_pic_layout_item, parent, false);
            return new OnlineTemplateHolder(view);
        } else if (viewType == Template.TYPE_LABEL) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.multi_label_pic_layout_item, parent, false);
            return new LabelHolder(view);
        }
        return null;
    }

    /**
     * RecyclerView calls this overload for every bind, so it holds the real binding. Payloads are
     * non-empty only when a change was notified with a payload, e.g. notifyItemChanged(position,
     * payload).
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position, List<Object> payloads) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // The base implementation forwards to the two-argument override below, which only tags the
        // row for instrumentation.
        super.onBindViewHolder(holder, position, payloads);
        final Template template = mData.get(position);
        int itemType = getItemViewType(position);
        // Partial update: only the selection markers follow the Template's selected flag, and the
        // image and title stay as previously bound. Each cast relies on the view type matching the
        // holder created in onCreateViewHolder.
        if (!payloads.isEmpty()) {
            if (itemType == Template.TYPE_ORIGINAL || itemType == Template.TYPE_LOCAL_TEMPLATE) {
                ((LocalTemplateHolder) holder).setSelected(template.isSelected());
            } else if (itemType == Template.TYPE_ONLINE_TEMPLATE) {
                ((OnlineTemplateHolder) holder).setSelected(template.isSelected());
            } else if (itemType == Template.TYPE_LABEL) {
                ((LabelHolder) holder).setSelected(template.isSelected());
            }
        } else {
            // Full bind: the holder pushes the Template into its custom view, sets the markers and
            // shows or hides the title. The child callback is then replaced so that it reports
            // this position.
            if (itemType == Template.TYPE_ORIGINAL || itemType == Template.TYPE_LOCAL_TEMPLATE) {
                LocalTemplateHolder localTemplateHolder = (LocalTemplateHolder) holder;
                localTemplateHolder.bindData(template);
                localTemplateHolder.templateView.setClickCallback(new OnChildClickListener() {
                    @Override
                    public void onChildClick() {
                        if (mClickListener != null) {
                            mClickListener.onClick(position);
                        }
                    }
                });
            } else if (itemType == Template.TYPE_ONLINE_TEMPLATE) {
                OnlineTemplateHolder onlineTemplateHolder = (OnlineTemplateHolder) holder;
                onlineTemplateHolder.bindData(template);
                onlineTemplateHolder.templateView.setClickCallback(new OnChildClickListener() {
                    @Override
                    public void onChildClick() {
                        if (mClickListener != null) {
                            mClickListener.onClick(position);
                        }
                    }
                });
            } else if (itemType == Template.TYPE_LABEL) {
                LabelHolder labelHolder = (LabelHolder) holder;
                labelHolder.bindData(template);
                labelHolder.labelView.setClickCallback(new OnChildClickListener() {
                    @Override
                    public void onChildClick() {
                        if (mClickListener != null) {
                            mClickListener.onClick(position);
                        }
                    }
                });
            }
        }
        // Set on every bind, payload or full, replacing the previous listener, so a row tap
        // reports the position from the latest bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The instrumentation enter and exit calls bracket the listener call; the tracking
                // helper then records the tapped view.
                NBSActionInstrumentation.onClickEventEnter(v);
                if (mClickListener != null) {
                    mClickListener.onClick(position);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        if (mData != null && mData.size() > 0) {
            return mData.size();
        }
        return 0;
    }

    /**
     * Required abstract method; binding lives in the payload overload, which reaches this method
     * through its super call.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
    }

    /**
     * Holder for TYPE_ORIGINAL and TYPE_LOCAL_TEMPLATE rows. Its selection marks and title use the
     * same view ids as the other two holders, so all three layouts must define them.
     */
    class LocalTemplateHolder extends RecyclerView.ViewHolder {

        MultiLocalTemplateView templateView;
        ImageView ivSelected;
        TextView tvTitle;
        ImageView ivSelectedBg;

        LocalTemplateHolder(View itemView) {
            super(itemView);
            templateView = itemView.findViewById(R.id.mtv_local_template_item);
            ivSelected = itemView.findViewById(R.id.iv_item_selected);
            ivSelectedBg = itemView.findViewById(R.id.iv_item_bg_selected);
            tvTitle = itemView.findViewById(R.id.item_tv_multi_pic_name);

        }

        void bindData(Template template) {
            templateView.setTemplate(template);
            setSelected(template.isSelected());

            // TextUtils.isEmpty is true for a null name as well as an empty one, and either case
            // hides the title with GONE. Recycled rows rely on the VISIBLE branch to show it
            // again.
            if (TextUtils.isEmpty(template.getTemplateName())) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(template.getTemplateName());
            }

        }

        /**
         * The check mark and its background always switch together; GONE, unlike INVISIBLE, also
         * removes them from layout.
         */
        void setSelected(boolean isSelected) {
            if (isSelected) {
                ivSelected.setVisibility(View.VISIBLE);
                ivSelectedBg.setVisibility(View.VISIBLE);
            } else {
                ivSelected.setVisibility(View.GONE);
                ivSelectedBg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same structure as LocalTemplateHolder, but wraps the online template view.
     */
    class OnlineTemplateHolder extends RecyclerView.ViewHolder {

        MultiOnlineTemplateView templateView;
        ImageView ivSelected;
        ImageView ivSelectedBg;
        TextView tvTitle;

        OnlineTemplateHolder(View itemView) {
            super(itemView);
            templateView = itemView.findViewById(R.id.mtv_online_item);
            ivSelected = itemView.findViewById(R.id.iv_item_selected);
            ivSelectedBg = itemView.findViewById(R.id.iv_item_bg_selected);
            tvTitle = itemView.findViewById(R.id.item_tv_multi_pic_name);
        }

        void bindData(Template template) {
            templateView.setTemplate(template);
            setSelected(template.isSelected());

            if (TextUtils.isEmpty(template.getTemplateName())) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(template.getTemplateName());
            }
        }

        void setSelected(boolean isSelected) {
            if (isSelected) {
                ivSelected.setVisibility(View.VISIBLE);
                ivSelectedBg.setVisibility(View.VISIBLE);
            } else {
                ivSelected.setVisibility(View.GONE);
                ivSelectedBg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Label rows bind through the label view; otherwise the holder works like the other two.
     */
    class LabelHolder extends RecyclerView.ViewHolder {

        MultiLabelView labelView;
        ImageView ivSelected;
        TextView tvTitle;
        ImageView ivSelectedBg;

        LabelHolder(View itemView) {
            super(itemView);
            labelView = itemView.findViewById(R.id.mtv_label_item);
            ivSelected = itemView.findViewById(R.id.iv_item_selected);
            ivSelectedBg = itemView.findViewById(R.id.iv_item_bg_selected);
            tvTitle = itemView.findViewById(R.id.item_tv_multi_pic_name);
        }

        void bindData(Template template) {
            labelView.setTemplate(template);
            setSelected(template.isSelected());

            if (TextUtils.isEmpty(template.getTemplateName())) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(template.getTemplateName());
            }

        }

        void setSelected(boolean isSelected) {
            if (isSelected) {
                ivSelected.setVisibility(View.VISIBLE);
                ivSelectedBg.setVisibility(View.VISIBLE);
            } else {
                ivSelected.setVisibility(View.GONE);
                ivSelectedBg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Receives the adapter position captured when the row was last bound.
     */
    public interface OnItemClickListener {
        void onClick(int position);
    }

    /**
     * Installed on each row's custom view so that taps inside it reach the adapter, which turns
     * them into OnItemClickListener calls.
     */
    public interface OnChildClickListener {
        void onChildClick();
    }


    /**
     * Replaces any earlier listener; passing null turns click reporting off, since every call site
     * checks for null.
     */
    public void setClickListener(OnItemClickListener listener) {
        this.mClickListener = listener;
    }

}
