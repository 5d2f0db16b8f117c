/*
 * Passes fixed values to CardBaseType with the card layout: matches when isClick and isShowFooter
 * are both false.
 */
package com.lanvitor.sysmsglib.adapter.itemtype.ItemListType;

import com.lanvitor.sysmsglib.R;
import com.lanvitor.sysmsglib.adapter.itemtype.CardBaseType;

/**
 * 列表卡片（cardType "itemList"）：未读，无底部
 */
public class ItemListNoBottomType extends CardBaseType {

    public ItemListNoBottomType() {
        super("itemList", false, false, R.layout.msgsdk_msg_card);
    }
}
