/*
 * Binds and releases the six skeleton image views of DefectSkeletonFragment. The constructor looks
 * up each view by id in the inflated layout, checks its type and stores it in the fragment's
 * field; unbind clears those fields again. A missing or wrongly typed view makes the lookup fail,
 * and the failure names the quoted field.
 */
package com.velvimex.socialdetection.checks.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.view.TransNotClickImageView;

public class DefectSkeletonFragment_ViewBinding implements Unbinder {
    private DefectSkeletonFragment target;

    public DefectSkeletonFragment_ViewBinding(DefectSkeletonFragment target, View source) {
        this.target = target;

        target.mSkeletonLeftBack = Utils.findRequiredViewAsType(source, R.id.skeleton_left_back, "field 'mSkeletonLeftBack'", TransNotClickImageView.class);
        target.mSkeletonLeftCenter = Utils.findRequiredViewAsType(source, R.id.skeleton_left_center, "field 'mSkeletonLeftCenter'", TransNotClickImageView.class);
        target.mSkeletonLeftFront = Utils.findRequiredViewAsType(source, R.id.skeleton_left_front, "field 'mSkeletonLeftFront'", TransNotClickImageView.class);
        target.mSkeletonRightBack = Utils.findRequiredViewAsType(source, R.id.skeleton_right_back, "field 'mSkeletonRightBack'", TransNotClickImageView.class);
        target.mSkeletonRightCenter = Utils.findRequiredViewAsType(source, R.id.skeleton_right_center, "field 'mSkeletonRightCenter'", TransNotClickImageView.class);
        target.mSkeletonRightFront = Utils.findRequiredViewAsType(source, R.id.skeleton_right_front, "field 'mSkeletonRightFront'", TransNotClickImageView.class);
    }

    @Override
    public void unbind() {
        DefectSkeletonFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that the guard above trips on any repeated call.
        this.target = null;

        target.mSkeletonLeftBack = null;
        target.mSkeletonLeftCenter = null;
        target.mSkeletonLeftFront = null;
        target.mSkeletonRightBack = null;
        target.mSkeletonRightCenter = null;
        target.mSkeletonRightFront = null;
    }
}
