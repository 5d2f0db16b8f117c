/*
 * Registers the tip card with no read or footer flags and draws it with the tip layout.
 */
package com.lanvitor.sysmsglib.adapter.itemtype.TipType;

import com.lanvitor.sysmsglib.R;
import com.lanvitor.sysmsglib.adapter.itemtype.CardBaseType;

/**
 * 提示：一行居中的文字（cardType "tip"）
 */
public class TipType extends CardBaseType {

    public TipType() {
        super("tip", null, null, R.layout.msgsdk_msg_tip);
    }
}
