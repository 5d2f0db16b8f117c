/*
 * Connects CloudFastCarConditionChoiceActivity's RecyclerView field checkFastCarConditionChoice
 * and Button field submit to the views with ids check_fast_car_condition_choice and
 * check_fast_car_condition_submit. It searches the decor view unless another root is passed.
 * unbind nulls both fields after clearing target, and throws IllegalStateException if called
 * again.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;

public class CloudFastCarConditionChoiceActivity_ViewBinding implements Unbinder {
    private CloudFastCarConditionChoiceActivity target;

    @UiThread
    public CloudFastCarConditionChoiceActivity_ViewBinding(CloudFastCarConditionChoiceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CloudFastCarConditionChoiceActivity_ViewBinding(CloudFastCarConditionChoiceActivity target, View source) {
        this.target = target;

        // Each lookup fails at binding time if the id is absent or the view has another type.
        target.checkFastCarConditionChoice = Utils.findRequiredViewAsType(source, R.id.check_fast_car_condition_choice, "field 'checkFastCarConditionChoice'", RecyclerView.class);
        target.submit = Utils.findRequiredViewAsType(source, R.id.check_fast_car_condition_submit, "field 'submit'", Button.class);
    }

    @Override
    public void unbind() {
        CloudFastCarConditionChoiceActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.checkFastCarConditionChoice = null;
        target.submit = null;
    }
}
