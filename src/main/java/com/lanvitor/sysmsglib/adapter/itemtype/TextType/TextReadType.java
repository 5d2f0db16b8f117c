/*
 * Draws read text cards that show a footer. It keeps the layout TextBaseType sets, because it has
 * no constructor of its own.
 */
package com.lanvitor.sysmsglib.adapter.itemtype.TextType;

import android.content.Context;

import com.lanvitor.sysmsglib.adapter.itemtype.CardBaseType;
import com.lanvitor.sysmsglib.adapter.itemtype.ViewHolder.BaseViewHolder;
import com.lanvitor.sysmsglib.entity.MsgEntity;

/**
 * 文字卡片（cardType "text"）：已读，带底部
 */
public class TextReadType extends TextBaseType {

    @Override
    public boolean match(MsgEntity entity) {
        // Both isClick and isShowFooter must be true, and a missing cardDef never matches.
        return entity.cardDef != null && "text".equals(entity.cardDef.cardType)
                && entity.isClick && entity.cardDef.isShowFooter;
    }

    @Override
    public void handleData(BaseViewHolder holder, MsgEntity entity, Context context, int position) {
        // This runs after the parent has bound the views, so the read colour wins over the
        // parent's title colour.
        super.handleData(holder, entity, context, position);
        holder.tv_title.setTextColor(CardBaseType.READ_TITLE_COLOR);
    }
}
