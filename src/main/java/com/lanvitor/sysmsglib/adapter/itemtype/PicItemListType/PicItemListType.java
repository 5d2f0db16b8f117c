/*
 * Registers the picItemList card for unread messages, with a null footer flag, drawn with the card
 * layout.
 */
package com.lanvitor.sysmsglib.adapter.itemtype.PicItemListType;

import com.lanvitor.sysmsglib.R;
import com.lanvitor.sysmsglib.adapter.itemtype.CardBaseType;

/**
 * 图片列表卡片（cardType "picItemList"）：未读
 */
public class PicItemListType extends CardBaseType {

    public PicItemListType() {
        super("picItemList", false, null, R.layout.msgsdk_msg_card);
    }
}
