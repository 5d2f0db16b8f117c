/*
 * Registers the picItemListSingle card for read messages; it passes null for the footer flag and
 * uses the card layout.
 */
package com.lanvitor.sysmsglib.adapter.itemtype.PicItemListSingleType;

import com.lanvitor.sysmsglib.R;
import com.lanvitor.sysmsglib.adapter.itemtype.CardBaseType;

/**
 * 图片单行列表卡片（cardType "picItemListSingle"）：已读
 */
public class PicItemListSingleReadType extends CardBaseType {

    public PicItemListSingleReadType() {
        super("picItemListSingle", true, null, R.layout.msgsdk_msg_card);
    }
}
