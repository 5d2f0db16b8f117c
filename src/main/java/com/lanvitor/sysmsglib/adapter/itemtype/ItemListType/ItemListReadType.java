/*
 * Passes fixed values to CardBaseType with the card layout: matches when isClick and isShowFooter
 * are both true.
 */
package com.lanvitor.sysmsglib.adapter.itemtype.ItemListType;

import com.lanvitor.sysmsglib.R;
import com.lanvitor.sysmsglib.adapter.itemtype.CardBaseType;

/**
 * 列表卡片（cardType "itemList"）：已读，带底部
 */
public class ItemListReadType extends CardBaseType {

    public ItemListReadType() {
        super("itemList", true, true, R.layout.msgsdk_msg_card);
    }
}
