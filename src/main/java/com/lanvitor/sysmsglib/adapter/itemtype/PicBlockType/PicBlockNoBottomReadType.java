/*
 * Uses the block layout; the picture appears only when picUrl is set. Matches when isClick is true
 * and isShowFooter is false.
 */
package com.lanvitor.sysmsglib.adapter.itemtype.PicBlockType;

import com.lanvitor.sysmsglib.R;
import com.lanvitor.sysmsglib.adapter.itemtype.CardBaseType;

/**
 * 图片区块卡片（cardType "picBlock"）：已读，无底部
 */
public class PicBlockNoBottomReadType extends CardBaseType {

    public PicBlockNoBottomReadType() {
        super("picBlock", true, false, R.layout.msgsdk_msg_block);
    }
}
