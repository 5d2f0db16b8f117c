/*
 * Registers the picText card for read messages that show a footer, drawn with the card layout.
 */
package com.lanvitor.sysmsglib.adapter.itemtype.PicTextType;

import com.lanvitor.sysmsglib.R;
import com.lanvitor.sysmsglib.adapter.itemtype.CardBaseType;

/**
 * 图文卡片（cardType "picText"）：已读，带底部
 */
public class PicTextReadType extends CardBaseType {

    public PicTextReadType() {
        super("picText", true, true, R.layout.msgsdk_msg_card);
    }
}
