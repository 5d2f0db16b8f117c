/*
 * Registers the picItemList card for read messages, with a null footer flag, drawn with the card
 * layout.
 */
package com.lanvitor.sysmsglib.adapter.itemtype.PicItemListType;

import com.lanvitor.sysmsglib.R;
import com.lanvitor.sysmsglib.adapter.itemtype.CardBaseType;

/**
 * 图片列表卡片（cardType "picItemList"）：已读
 */
public class PicItemListReadType extends CardBaseType {

    public PicItemListReadType() {
        super("picItemList", true, null, R.layout.msgsdk_msg_card);
    }
}
