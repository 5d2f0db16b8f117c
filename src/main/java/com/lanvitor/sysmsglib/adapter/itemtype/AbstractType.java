/*
 * Base of the message card styles. A subclass says in match which messages it draws, builds its
 * view in generateConvertView and fills it in handleData. handleViewHolder looks up the shared ids
 * and stores the holder as the view's tag, so later binds read it back without searching again.
 * The click listener is kept here for subclasses to use.
 */
package com.lanvitor.sysmsglib.adapter.itemtype;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.lanvitor.sysmsglib.R;
import com.lanvitor.sysmsglib.adapter.itemtype.ViewHolder.BaseViewHolder;
import com.lanvitor.sysmsglib.entity.MsgEntity;

/**
 * A style of message card: which messages it draws, its view and how it fills it.
 */
public abstract class AbstractType {

    public interface OnItemClickListener {
        void onItemClick(View view, MsgEntity msgEntity);
    }

    protected OnItemClickListener onItemClickListener;

    public abstract boolean match(MsgEntity entity);

    /** Inflates the card's view and sets its BaseViewHolder as the view's tag. */
    public abstract View generateConvertView(LayoutInflater inflater, View convertView);

    /** Fills the footer, which every card with one shows alike. */
    public void handleData(BaseViewHolder holder, MsgEntity entity, Context context, int position) {
        // Both checks are needed: a layout without that id leaves tv_footer null, and a card
        // without a footer has a null footer.
        if (holder.tv_footer != null && entity.cardDef.footer != null) {
            holder.tv_footer.setText(entity.cardDef.footer.text);
        }
    }

    /** Finds the card's views by their common ids. */
    protected void handleViewHolder(BaseViewHolder holder, View convertView) {
        // findViewById returns null for ids the layout lacks, so any of these fields may be null,
        // and callers check before use.
        holder.title = convertView.findViewById(R.id.msgsdk_title);
        holder.body = convertView.findViewById(R.id.msgsdk_body);
        holder.footer = convertView.findViewById(R.id.msgsdk_footer);
        holder.tv_time = convertView.findViewById(R.id.tv_time);
        holder.tv_title = convertView.findViewById(R.id.tv_title);
        holder.tv_vice_title = convertView.findViewById(R.id.tv_vice_title);
        holder.tv_msg = convertView.findViewById(R.id.tv_msg);
        holder.tv_footer = convertView.findViewById(R.id.tv_footer);
        holder.iv_pic = convertView.findViewById(R.id.iv_pic);
        holder.ll_items = convertView.findViewById(R.id.ll_items);
        // A reused view hands back this holder through getTag with no new lookups.
        convertView.setTag(holder);
    }

    /** For a type's own additions once the card is filled and its clicks set. */
    public void afterBasicInitial(Context context, BaseViewHolder holder, View convertView, MsgEntity entity, int position) {
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }
}
