/*
 * Base for card rows that show a title, a secondary title, a time and body text but no picture.
 * Subclasses in this package pick the layout through layoutId, generateConvertView inflates it and
 * binds a fresh holder, and handleData later fills the holder's four text views from the entity.
 */
package com.lanvitor.sysmsglib.adapter.itemtype.TextType;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.bonree.sdk.agent.engine.external.XMLParseInstrumentation;
import com.lanvitor.sysmsglib.R;
import com.lanvitor.sysmsglib.adapter.itemtype.AbstractType;
import com.lanvitor.sysmsglib.adapter.itemtype.ViewHolder.BaseViewHolder;
import com.lanvitor.sysmsglib.entity.MsgEntity;

/**
 * 只有标题文字类型
 */
public abstract class TextBaseType extends AbstractType {
    /**
     * Protected and read at inflate time, so a subclass can assign another layout before
     * generateConvertView runs.
     */
    protected int layoutId = R.layout.msgsdk_msg_no_pic;

    /**
     * Package-private, so only classes in this package can extend it.
     */
    TextBaseType() {}

    @Override
    public void handleData(BaseViewHolder holder, MsgEntity entity, Context context, int position) {
        super.handleData(holder, entity, context, position);
        holder.tv_time.setText(entity.timeDisplay);
        holder.tv_title.setText(entity.cardDef.title);
        holder.tv_vice_title.setText(entity.cardDef.titleViceRight);
        holder.tv_msg.setText(entity.cardDef.bodyText);
    }

    @Override
    public View generateConvertView(LayoutInflater inflater, View convertView) {
        int layoutId = this.layoutId;
        // For any non-null inflater the instanceof test holds, so the instrumented inflate branch
        // is the one that runs. Either way the passed convertView is overwritten, so every call
        // inflates a new view rather than reusing a recycled one.
        if (!(inflater instanceof LayoutInflater)) {
            convertView = inflater.inflate(layoutId, null);
        } else {
            convertView = XMLParseInstrumentation.inflate(inflater, layoutId, null);
        }
        handleViewHolder(new BaseViewHolder(), convertView);

        return convertView;
    }
}
