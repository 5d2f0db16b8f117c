/*
 * Registers the picBlock card for messages already read and with a footer, drawn with the block
 * layout.
 */
package com.lanvitor.sysmsglib.adapter.itemtype.PicBlockType;

import com.lanvitor.sysmsglib.R;
import com.lanvitor.sysmsglib.adapter.itemtype.CardBaseType;

/**
 * 图片区块卡片（cardType "picBlock"）：已读，带底部
 */
public class PicBlockReadType extends CardBaseType {

    public PicBlockReadType() {
        super("picBlock", true, true, R.layout.msgsdk_msg_block);
    }
}
