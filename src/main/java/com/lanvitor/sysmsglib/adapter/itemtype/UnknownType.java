/*
 * Acts as the catch-all item type and draws the unknown-message layout.
 */
package com.lanvitor.sysmsglib.adapter.itemtype;

import android.view.LayoutInflater;
import android.view.View;

import com.lanvitor.sysmsglib.R;
import com.lanvitor.sysmsglib.adapter.itemtype.ViewHolder.BaseViewHolder;
import com.lanvitor.sysmsglib.entity.MsgEntity;

/**
 * A message that no type of this version draws: a card asking to update the app.
 */
public class UnknownType extends AbstractType {

    @Override
    public boolean match(MsgEntity entity) {
        // This accepts every message, so it has to be tried after all the other types; if it came
        // earlier, it would take their messages.
        return true;
    }

    @Override
    public View generateConvertView(LayoutInflater inflater, View convertView) {
        // The given convertView is ignored and a new view is inflated on every call. Inflating
        // without a parent means the root's layout params come from the list when the view is
        // added.
        convertView = inflater.inflate(R.layout.msgsdk_msg_unknown, null);
        handleViewHolder(new BaseViewHolder(), convertView);
        return convertView;
    }
}
