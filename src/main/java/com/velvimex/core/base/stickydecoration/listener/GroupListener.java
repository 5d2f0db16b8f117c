/*
 * Supplies the group name that StickyDecoration compares between neighbouring positions.
 */
package com.velvimex.core.base.stickydecoration.listener;

/**
 * Names the group of a list position; null means the position belongs to no group.
 */
public interface GroupListener {
    String getGroupName(int position);
}
