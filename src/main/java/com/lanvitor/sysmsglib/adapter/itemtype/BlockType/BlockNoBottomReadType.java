/*
 * Passes fixed values to CardBaseType: matches only when isClick is true and isShowFooter is
 * false, and grays the title.
 */
package com.lanvitor.sysmsglib.adapter.itemtype.BlockType;

import com.lanvitor.sysmsglib.R;
import com.lanvitor.sysmsglib.adapter.itemtype.CardBaseType;

/**
 * 区块卡片（cardType "block"）：已读，无底部
 */
public class BlockNoBottomReadType extends CardBaseType {

    public BlockNoBottomReadType() {
        super("block", true, false, R.layout.msgsdk_msg_block);
    }
}
