/*
 * Registers the stickerSquare card with null read and footer flags and gives it its own square
 * sticker layout.
 */
package com.lanvitor.sysmsglib.adapter.itemtype.StickerType;

import com.lanvitor.sysmsglib.R;
import com.lanvitor.sysmsglib.adapter.itemtype.CardBaseType;

/**
 * 方形贴图（cardType "stickerSquare"）
 */
public class StickerSquareType extends CardBaseType {

    public StickerSquareType() {
        super("stickerSquare", null, null, R.layout.msgsdk_msg_sticker_square);
    }
}
