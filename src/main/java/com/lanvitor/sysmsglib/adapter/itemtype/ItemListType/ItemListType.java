/*
 * Passes fixed values to CardBaseType with the card layout: matches when isClick is false and
 * isShowFooter is true.
 */
package com.lanvitor.sysmsglib.adapter.itemtype.ItemListType;

import com.lanvitor.sysmsglib.R;
import com.lanvitor.sysmsglib.adapter.itemtype.CardBaseType;

/**
 * 列表卡片（cardType "itemList"）：未读，带底部
 */
public class ItemListType extends CardBaseType {

    public ItemListType() {
        super("itemList", false, true, R.layout.msgsdk_msg_card);
    }
}
