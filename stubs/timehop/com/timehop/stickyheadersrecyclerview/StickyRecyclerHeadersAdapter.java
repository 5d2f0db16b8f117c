// Stand-in for timehop sticky headers (the served 0.4.3 is built on the support RecyclerView, not AndroidX): draws the headers.
package com.timehop.stickyheadersrecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for timehop's sticky-headers library: the one served (0.4.3) is built against the old
 * support RecyclerView, which the AndroidX code here cannot hand it. An adapter that gives each
 * position a header id (negative: no header) and makes and binds the header views.
 */
public interface StickyRecyclerHeadersAdapter<VH extends RecyclerView.ViewHolder> {
    long getHeaderId(int position);

    VH onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(VH holder, int position);

    int getItemCount();
}
