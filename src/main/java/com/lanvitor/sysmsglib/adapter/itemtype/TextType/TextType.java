/*
 * Draws unread text cards that show a footer with TextBaseType's default layout and drawing. It
 * matches when isClick is false and isShowFooter is true.
 */
package com.lanvitor.sysmsglib.adapter.itemtype.TextType;

import com.lanvitor.sysmsglib.entity.MsgEntity;

/**
 * 文字卡片（cardType "text"）：未读，带底部
 */
public class TextType extends TextBaseType {

    @Override
    public boolean match(MsgEntity entity) {
        return entity.cardDef != null && "text".equals(entity.cardDef.cardType)
                && !entity.isClick && entity.cardDef.isShowFooter;
    }
}
