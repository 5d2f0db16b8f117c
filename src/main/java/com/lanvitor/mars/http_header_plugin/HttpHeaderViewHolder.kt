/*
 * Looks up the five views of one row once, when the holder is created. HttpHeaderAdapter can then
 * fill and wire them on every bind without searching the layout again.
 */
package com.lanvitor.mars.http_header_plugin

import android.view.View
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class HttpHeaderViewHolder(itemView: View) :RecyclerView.ViewHolder(itemView) {
    val check = itemView.findViewById<CheckBox>(R.id.check);
    val mark = itemView.findViewById<TextView>(R.id.mark);
    val operate = itemView.findViewById<ImageButton>(R.id.operate);
    val name = itemView.findViewById<TextView>(R.id.name);
    val value = itemView.findViewById<TextView>(R.id.value);
}
