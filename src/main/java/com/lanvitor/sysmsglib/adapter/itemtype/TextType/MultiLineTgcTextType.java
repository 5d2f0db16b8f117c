/*
 * Builds a list row for text cards whose body may run to any number of lines. It inflates the same
 * layout as TgcTextType, binds a holder, then lifts the body's line limit; binding data and
 * matching are inherited unchanged.
 */
package com.lanvitor.sysmsglib.adapter.itemtype.TextType;

import android.view.LayoutInflater;
import android.view.View;

import com.bonree.sdk.agent.engine.external.XMLParseInstrumentation;
import com.lanvitor.sysmsglib.R;
import com.lanvitor.sysmsglib.adapter.itemtype.ViewHolder.BaseViewHolder;

/**
 * 正文不限制行数的TgcTextType
 */

public class MultiLineTgcTextType extends TgcTextType {

    @Override
    public View generateConvertView(LayoutInflater inflater, View convertView) {
        int layoutId = R.layout.msgsdk_msg_tgc_text_type;
        if (!(inflater instanceof LayoutInflater)) {
            convertView = inflater.inflate(layoutId, null);
        } else {
            convertView = XMLParseInstrumentation.inflate(inflater, layoutId, null);
        }
        BaseViewHolder holder = new BaseViewHolder();
        handleViewHolder(holder, convertView);

        // Relies on handleViewHolder having bound tv_msg. Integer.MAX_VALUE overrides any line cap
        // set in the layout.
        holder.tv_msg.setMaxLines(Integer.MAX_VALUE);

        return convertView;
    }
}
