/*
 * Shared base of the built-in styles. Each subclass passes a card type code, a read flag, a footer
 * flag and a layout. match compares these with the message. handleData then copies the time,
 * titles, body, picture and item lines into whichever views the layout has, and skips the views it
 * lacks.
 */
package com.lanvitor.sysmsglib.adapter.itemtype;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanvitor.sysmsglib.R;
import com.lanvitor.sysmsglib.adapter.itemtype.ViewHolder.BaseViewHolder;
import com.lanvitor.sysmsglib.entity.CardEntity;
import com.lanvitor.sysmsglib.entity.MsgEntity;

/**
 * The built-in card styles: a card type code, read or not and with a footer or not (null: either),
 * drawn in one layout whose picture and name/value lines show when the style has them.
 */
public abstract class CardBaseType extends AbstractType {

    /**
     * Set as the title's text color only by styles built with read TRUE.
     */
    public static final int READ_TITLE_COLOR = 0xFF999999;

    private final String cardType;
    /**
     * Boxed, like bottom, so null can stand for either state in match.
     */
    private final Boolean read;
    private final Boolean bottom;
    private final int layoutId;

    protected CardBaseType(String cardType, Boolean read, Boolean bottom, int layoutId) {
        this.cardType = cardType;
        this.read = read;
        this.bottom = bottom;
        this.layoutId = layoutId;
    }

    @Override
    public boolean match(MsgEntity entity) {
        // Example: BlockReadType, built with ("block", true, true), matches only a message whose
        // cardDef.cardType is "block", with isClick true and isShowFooter true. A null cardDef
        // never matches, which also keeps handleData from reaching a null card.
        return entity.cardDef != null && cardType.equals(entity.cardDef.cardType)
                && (read == null || read == entity.isClick)
                && (bottom == null || bottom == entity.cardDef.isShowFooter);
    }

    @Override
    public View generateConvertView(LayoutInflater inflater, View convertView) {
        convertView = inflater.inflate(layoutId, null);
        handleViewHolder(new BaseViewHolder(), convertView);
        return convertView;
    }

    @Override
    public void handleData(BaseViewHolder holder, MsgEntity entity, Context context, int position) {
        // Fills the footer text first; the footer's visibility is set at the end.
        super.handleData(holder, entity, context, position);
        CardEntity card = entity.cardDef;
        setText(holder.tv_time, entity.timeDisplay);
        setText(holder.tv_title, card.title);
        setText(holder.tv_vice_title, card.titleViceRight);
        setText(holder.tv_msg, card.bodyText);
        // Boolean.TRUE.equals is false for both null and false, so only read styles recolor the
        // title here.
        if (holder.tv_title != null && Boolean.TRUE.equals(read)) {
            holder.tv_title.setTextColor(READ_TITLE_COLOR);
        }
        if (holder.iv_pic != null) {
            holder.iv_pic.setVisibility(card.picUrl == null ? View.GONE : View.VISIBLE);
            if (card.picUrl != null) {
                Glide.with(context).load(card.picUrl).into(holder.iv_pic);
            }
        }
        if (holder.ll_items != null) {
            // Cleared first because a reused view still holds the previous card's lines. For
            // example, binding a card with 3 items after one with 5 gives 3 lines, not 8.
            holder.ll_items.removeAllViews();
            if (card.items != null) {
                for (CardEntity.Item item : card.items) {
                    View line = LayoutInflater.from(context).inflate(R.layout.msgsdk_msg_item_line, holder.ll_items, false);
                    ((TextView) line.findViewById(R.id.tv_item_name)).setText(item.name);
                    ((TextView) line.findViewById(R.id.tv_item_value)).setText(item.value);
                    holder.ll_items.addView(line);
                }
            }
        }
        if (holder.footer != null) {
            // Follows the card's own flag, which match has already required to equal the style's
            // footer flag.
            holder.footer.setVisibility(card.isShowFooter ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Skips views the layout lacks.
     */
    private static void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }
}
