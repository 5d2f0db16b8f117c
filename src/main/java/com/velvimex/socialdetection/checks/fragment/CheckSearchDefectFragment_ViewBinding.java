/*
 * Finds the fragment's RecyclerView by id in the inflated view and stores it in the fragment's
 * field. unbind clears that field and drops the fragment reference, so a second unbind throws
 * IllegalStateException.
 */
package com.velvimex.socialdetection.checks.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;

public class CheckSearchDefectFragment_ViewBinding implements Unbinder {
    private CheckSearchDefectFragment target;

    public CheckSearchDefectFragment_ViewBinding(CheckSearchDefectFragment target, View source) {
        this.target = target;

        // Throws if no view with this id exists or it is not a RecyclerView, with the field name
        // in the message.
        target.mCheckSearchDefectRecycler = Utils.findRequiredViewAsType(source, R.id.check_search_defect_item, "field 'mCheckSearchDefectRecycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CheckSearchDefectFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so that any later unbind call fails the check above.
        this.target = null;

        target.mCheckSearchDefectRecycler = null;
    }
}
