/*
 * Passes fixed values to CardBaseType: matches when isClick and isShowFooter are both true,
 * graying the title.
 */
package com.lanvitor.sysmsglib.adapter.itemtype.BlockType;

import com.lanvitor.sysmsglib.R;
import com.lanvitor.sysmsglib.adapter.itemtype.CardBaseType;

/**
 * 区块卡片（cardType "block"）：已读，带底部
 */
public class BlockReadType extends CardBaseType {

    public BlockReadType() {
        super("block", true, true, R.layout.msgsdk_msg_block);
    }
}
