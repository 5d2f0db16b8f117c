/*
 * Renders cards whose type is "text". generateConvertView inflates the text layout and binds a
 * holder, handleData fills the time, title, body and footer visibility, and match selects entities
 * by card type. Unread cards get a new-message icon drawn in front of the title.
 */
package com.lanvitor.sysmsglib.adapter.itemtype.TextType;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;

import com.bonree.sdk.agent.engine.external.XMLParseInstrumentation;
import com.lanvitor.sysmsglib.R;
import com.lanvitor.sysmsglib.adapter.itemtype.AbstractType;
import com.lanvitor.sysmsglib.adapter.itemtype.ViewHolder.BaseViewHolder;
import com.lanvitor.sysmsglib.entity.MsgEntity;
import com.lanvitor.sysmsglib.ui.CenterImageSpan;

public class TgcTextType extends AbstractType {

    @Override
    public View generateConvertView(LayoutInflater inflater, View convertView) {
        int layoutId = R.layout.msgsdk_msg_tgc_text_type;
        if (!(inflater instanceof LayoutInflater)) {
            convertView = inflater.inflate(layoutId, null);
        } else {
            convertView = XMLParseInstrumentation.inflate(inflater, layoutId, null);
        }
        handleViewHolder(new BaseViewHolder(), convertView);

        return convertView;
    }

    @Override
    public void handleData(BaseViewHolder holder, MsgEntity entity, Context context, int position) {
        super.handleData(holder, entity, context, position);
        holder.tv_time.setText(entity.timeDisplay);
        // Both branches set the title, so a recycled row that showed the icon loses it once the
        // entity is read.
        if (!entity.isClick) {
            // Two leading spaces are added: the image span covers index 0 and index 1 stays as a
            // gap. For example, the title "Hi" becomes "  Hi" with the icon over the first space.
            SpannableString ss = new SpannableString("  " + entity.cardDef.title);
            CenterImageSpan imageSpan = new CenterImageSpan(context, R.drawable.msgsdk_ic_new_msg,1);
            ss.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            holder.tv_title.setText(ss);
        } else {
            holder.tv_title.setText(entity.cardDef.title);
        }
        holder.tv_msg.setText(entity.cardDef.bodyText);

        // Visibility is set in both cases, so a recycled row does not keep the previous card's
        // footer state.
        if (!entity.cardDef.isShowFooter)
            holder.footer.setVisibility(View.GONE);
        else
            holder.footer.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean match(MsgEntity entity) {
        // The comparison is exact and case-sensitive, so any other card type, such as "Text",
        // returns false.
        if (entity.cardDef.cardType.equals("text")) {
            return true;
        }
        return false;
    }
}
