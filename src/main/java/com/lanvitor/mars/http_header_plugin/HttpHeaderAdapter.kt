/*
 * Binds a mutable list of HttpHeader to RecyclerView rows. Toggling a row's checkbox writes enable
 * into the list item and reports that item through updateCallback. The row's operate button opens
 * a DeleteModal, and confirming passes the item to deleteCallback. setData replaces the list
 * contents in place and rebinds every row.
 */
package com.lanvitor.mars.http_header_plugin

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper
import com.lanvitor.mars.http_header_plugin.pojo.HttpHeader

@NBSInstrumented
class HttpHeaderAdapter(
    var headers: MutableList<HttpHeader>,
    val deleteCallback: ((HttpHeader)->Unit),
    val updateCallback: ((HttpHeader)->Unit)
) : RecyclerView.Adapter<HttpHeaderViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HttpHeaderViewHolder {
        return HttpHeaderViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_activity_http_header, parent, false)
        )
    }

    override fun onBindViewHolder(holder: HttpHeaderViewHolder, position: Int) {
        NBSActionInstrumentation.setRowTagForList(holder, position)
        val header = headers.get(position);
        // Detach the listener of a recycled holder so setting the state does not update another row
        holder.check.setOnCheckedChangeListener(null)
        holder.check.isChecked = header.enable;
        holder.mark.text = header.mark;
        holder.name.text = header.name;
        holder.value.text = header.value;

        // The listeners capture the bind-time position and index into headers with it. They
        // therefore depend on the list keeping the same order until the next rebind, such as the
        // one setData triggers.
        holder.check.setOnCheckedChangeListener { button, b ->
            headers.get(position).enable = b;
            updateCallback(headers.get(position));
            SensorsDataAutoTrackHelper.trackViewOnClick(button)
        }

        holder.operate.setOnClickListener {
            NBSActionInstrumentation.onClickEventEnter(it)
            val modal = DeleteModal();
            // The dialog argument is ignored. The header is looked up by position only when the
            // user confirms.
            modal.with(it.context) {
                deleteCallback(headers.get(position));
            }
            NBSActionInstrumentation.onClickEventExit()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun getItemCount(): Int {
        return headers.size;
    }

    /**
     * A null argument leaves the current rows untouched. Otherwise the same list object is cleared
     * and refilled, so the headers reference never changes.
     */
    fun setData(headerss: List<HttpHeader>?) {
        if (headerss === null) return;

        headers.clear();
        headers.addAll(headerss);
        notifyDataSetChanged();
    }
}
