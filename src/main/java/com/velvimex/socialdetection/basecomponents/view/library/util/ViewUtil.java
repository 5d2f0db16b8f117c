/*
 * Collects every descendant of a view that has an id, walking the tree breadth-first with a queue
 * of view groups, so nested layouts are visited level by level instead of recursively.
 */
package com.velvimex.socialdetection.basecomponents.view.library.util;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ViewUtil {

    /**
     * 辅助获取所有含id得view ，2D扁平化拆解
     */
    public static List<View> getChildViewWithId(View root) {
        List<View> viewList = new ArrayList<>();
        // A null or non-group root has no children, so an empty list comes back; the root itself
        // is never added, but nested groups with ids are.
        if (root == null || !(root instanceof ViewGroup)) return viewList;
        ViewGroup rootView = (ViewGroup) root;
        LinkedList<ViewGroup> list = new LinkedList<>();
        list.add(rootView);
        while (!list.isEmpty()) {
            ViewGroup v = list.removeFirst();
            for (int i = 0; i < v.getChildCount(); i++) {
                View view = v.getChildAt(i);
                if (view instanceof ViewGroup) {
                    list.addLast((ViewGroup) v.getChildAt(i));
                }
                if (view.getId() != View.NO_ID) {
                    viewList.add(view);
                }
            }
        }
        return viewList;
    }
}
