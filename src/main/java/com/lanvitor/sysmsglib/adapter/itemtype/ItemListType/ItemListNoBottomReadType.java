/*
 * Passes fixed values to CardBaseType with the card layout: matches when isClick is true and
 * isShowFooter is false.
 */
package com.lanvitor.sysmsglib.adapter.itemtype.ItemListType;

import com.lanvitor.sysmsglib.R;
import com.lanvitor.sysmsglib.adapter.itemtype.CardBaseType;

/**
 * 列表卡片（cardType "itemList"）：已读，无底部
 */
public class ItemListNoBottomReadType extends CardBaseType {

    public ItemListNoBottomReadType() {
        super("itemList", true, false, R.layout.msgsdk_msg_card);
    }
}
