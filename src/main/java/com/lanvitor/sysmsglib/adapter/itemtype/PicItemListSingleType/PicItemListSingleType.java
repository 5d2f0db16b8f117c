/*
 * Registers the picItemListSingle card for unread messages; it passes null for the footer flag and
 * uses the card layout.
 */
package com.lanvitor.sysmsglib.adapter.itemtype.PicItemListSingleType;

import com.lanvitor.sysmsglib.R;
import com.lanvitor.sysmsglib.adapter.itemtype.CardBaseType;

/**
 * 图片单行列表卡片（cardType "picItemListSingle"）：未读
 */
public class PicItemListSingleType extends CardBaseType {

    public PicItemListSingleType() {
        super("picItemListSingle", false, null, R.layout.msgsdk_msg_card);
    }
}
