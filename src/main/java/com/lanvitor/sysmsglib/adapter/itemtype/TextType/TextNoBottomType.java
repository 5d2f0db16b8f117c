/*
 * Draws unread text cards without a footer, using the no-picture, no-bottom layout. It keeps
 * TextBaseType's drawing as is.
 */
package com.lanvitor.sysmsglib.adapter.itemtype.TextType;

import com.lanvitor.sysmsglib.R;
import com.lanvitor.sysmsglib.entity.MsgEntity;

/**
 * 文字卡片（cardType "text"）：未读，无底部
 */
public class TextNoBottomType extends TextBaseType {

    public TextNoBottomType() {
        layoutId = R.layout.msgsdk_msg_no_pic_no_bottom;
    }

    @Override
    public boolean match(MsgEntity entity) {
        // Matches only when cardDef is present, the type is "text", the message is unread and the
        // footer is hidden.
        return entity.cardDef != null && "text".equals(entity.cardDef.cardType)
                && !entity.isClick && !entity.cardDef.isShowFooter;
    }
}
