/*
 * Passes fixed values to CardBaseType: matches when isClick is false and isShowFooter is true, so
 * the footer shows.
 */
package com.lanvitor.sysmsglib.adapter.itemtype.BlockType;

import com.lanvitor.sysmsglib.R;
import com.lanvitor.sysmsglib.adapter.itemtype.CardBaseType;

/**
 * 区块卡片（cardType "block"）：未读，带底部
 */
public class BlockType extends CardBaseType {

    public BlockType() {
        super("block", false, true, R.layout.msgsdk_msg_block);
    }
}
