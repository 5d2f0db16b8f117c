/*
 * Passes fixed values to CardBaseType: matches when isClick and isShowFooter are both false, so
 * the footer stays hidden.
 */
package com.lanvitor.sysmsglib.adapter.itemtype.BlockType;

import com.lanvitor.sysmsglib.R;
import com.lanvitor.sysmsglib.adapter.itemtype.CardBaseType;

/**
 * 区块卡片（cardType "block"）：未读，无底部
 */
public class BlockNoBottomType extends CardBaseType {

    public BlockNoBottomType() {
        super("block", false, false, R.layout.msgsdk_msg_block);
    }
}
