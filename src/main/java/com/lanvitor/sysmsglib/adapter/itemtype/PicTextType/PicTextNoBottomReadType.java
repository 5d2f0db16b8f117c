/*
 * Registers the picText card for read messages with no footer, drawn with the shared card layout.
 */
package com.lanvitor.sysmsglib.adapter.itemtype.PicTextType;

import com.lanvitor.sysmsglib.R;
import com.lanvitor.sysmsglib.adapter.itemtype.CardBaseType;

/**
 * 图文卡片（cardType "picText"）：已读，无底部
 */
public class PicTextNoBottomReadType extends CardBaseType {

    public PicTextNoBottomReadType() {
        super("picText", true, false, R.layout.msgsdk_msg_card);
    }
}
