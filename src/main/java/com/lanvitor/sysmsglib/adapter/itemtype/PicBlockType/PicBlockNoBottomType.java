/*
 * Registers the picBlock card for messages not yet read and without a footer, drawn with the block
 * layout.
 */
package com.lanvitor.sysmsglib.adapter.itemtype.PicBlockType;

import com.lanvitor.sysmsglib.R;
import com.lanvitor.sysmsglib.adapter.itemtype.CardBaseType;

/**
 * 图片区块卡片（cardType "picBlock"）：未读，无底部
 */
public class PicBlockNoBottomType extends CardBaseType {

    public PicBlockNoBottomType() {
        super("picBlock", false, false, R.layout.msgsdk_msg_block);
    }
}
