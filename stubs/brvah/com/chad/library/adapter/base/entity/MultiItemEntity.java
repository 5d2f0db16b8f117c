// Stand-in for BaseRecyclerViewAdapterHelper 2.x, whose API no reachable registry serves.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
