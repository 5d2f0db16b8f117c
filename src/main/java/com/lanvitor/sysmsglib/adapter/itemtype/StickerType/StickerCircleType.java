/*
 * Registers the stickerCircle card with null read and footer flags and gives it its own circle
 * sticker layout.
 */
package com.lanvitor.sysmsglib.adapter.itemtype.StickerType;

import com.lanvitor.sysmsglib.R;
import com.lanvitor.sysmsglib.adapter.itemtype.CardBaseType;

/**
 * 圆形贴图（cardType "stickerCircle"）
 */
public class StickerCircleType extends CardBaseType {

    public StickerCircleType() {
        super("stickerCircle", null, null, R.layout.msgsdk_msg_sticker_circle);
    }
}
