/*
 * Registers the picText card for unread messages with no footer, drawn with the shared card
 * layout.
 */
package com.lanvitor.sysmsglib.adapter.itemtype.PicTextType;

import com.lanvitor.sysmsglib.R;
import com.lanvitor.sysmsglib.adapter.itemtype.CardBaseType;

/**
 * 图文卡片（cardType "picText"）：未读，无底部
 */
public class PicTextNoBottomType extends CardBaseType {

    public PicTextNoBottomType() {
        super("picText", false, false, R.layout.msgsdk_msg_card);
    }
}
