/*
 * Registers the picBlock card for unread messages that show a footer, drawn with the block layout.
 */
package com.lanvitor.sysmsglib.adapter.itemtype.PicBlockType;

import com.lanvitor.sysmsglib.R;
import com.lanvitor.sysmsglib.adapter.itemtype.CardBaseType;

/**
 * 图片区块卡片（cardType "picBlock"）：未读，带底部
 */
public class PicBlockType extends CardBaseType {

    public PicBlockType() {
        super("picBlock", false, true, R.layout.msgsdk_msg_block);
    }
}
