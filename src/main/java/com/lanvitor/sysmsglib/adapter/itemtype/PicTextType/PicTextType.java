/*
 * Registers the picText card for unread messages that show a footer, drawn with the card layout.
 */
package com.lanvitor.sysmsglib.adapter.itemtype.PicTextType;

import com.lanvitor.sysmsglib.R;
import com.lanvitor.sysmsglib.adapter.itemtype.CardBaseType;

/**
 * 图文卡片（cardType "picText"）：未读，带底部
 */
public class PicTextType extends CardBaseType {

    public PicTextType() {
        super("picText", false, true, R.layout.msgsdk_msg_card);
    }
}
