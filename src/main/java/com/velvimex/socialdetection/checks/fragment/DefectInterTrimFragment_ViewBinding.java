/*
 * A ButterKnife binding class that copies thirteen image views from an inflated layout into the
 * fragment's fields and can later clear them. The constructor must run before the fragment uses
 * those fields, and unbind can run only once.
 */
package com.velvimex.socialdetection.checks.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;

public class DefectInterTrimFragment_ViewBinding implements Unbinder {
    private DefectInterTrimFragment target;

    /**
     * Each lookup throws if the id is missing from the source view or the view is not an
     * ImageView, and the quoted field name appears in that error.
     */
    public DefectInterTrimFragment_ViewBinding(DefectInterTrimFragment target, View source) {
        this.target = target;

        target.mInstrumentDesk = Utils.findRequiredViewAsType(source, R.id.instrument_desk, "field 'mInstrumentDesk'", ImageView.class);
        target.mStall = Utils.findRequiredViewAsType(source, R.id.stall, "field 'mStall'", ImageView.class);
        target.mLeftFrontSeat = Utils.findRequiredViewAsType(source, R.id.left_front_seat, "field 'mLeftFrontSeat'", ImageView.class);
        target.mRightFrontSeat = Utils.findRequiredViewAsType(source, R.id.right_front_seat, "field 'mRightFrontSeat'", ImageView.class);
        target.mLeftFrontDoor = Utils.findRequiredViewAsType(source, R.id.left_front_door, "field 'mLeftFrontDoor'", ImageView.class);
        target.mLeftBackDoor = Utils.findRequiredViewAsType(source, R.id.left_back_door, "field 'mLeftBackDoor'", ImageView.class);
        target.mRightFrontDoor = Utils.findRequiredViewAsType(source, R.id.right_front_door, "field 'mRightFrontDoor'", ImageView.class);
        target.mRightBackDoor = Utils.findRequiredViewAsType(source, R.id.right_back_door, "field 'mRightBackDoor'", ImageView.class);
        target.mTrimCarTop = Utils.findRequiredViewAsType(source, R.id.trim_car_top, "field 'mTrimCarTop'", ImageView.class);
        target.mInterTrimTrunk = Utils.findRequiredViewAsType(source, R.id.inter_trim_trunk, "field 'mInterTrimTrunk'", ImageView.class);
        target.mBackSeatLeft = Utils.findRequiredViewAsType(source, R.id.back_seat_left, "field 'mBackSeatLeft'", ImageView.class);
        target.mBackSeatRight = Utils.findRequiredViewAsType(source, R.id.back_seat_right, "field 'mBackSeatRight'", ImageView.class);
        target.mBackSeatThird = Utils.findRequiredViewAsType(source, R.id.back_seat_third, "field 'mBackSeatThird'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Reads and clears the target first, so a second unbind call finds null and throws instead
        // of clearing twice.
        DefectInterTrimFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the old views. After this, a
        // setSelectedPhoto call or a listener setup would hit null fields.
        target.mInstrumentDesk = null;
        target.mStall = null;
        target.mLeftFrontSeat = null;
        target.mRightFrontSeat = null;
        target.mLeftFrontDoor = null;
        target.mLeftBackDoor = null;
        target.mRightFrontDoor = null;
        target.mRightBackDoor = null;
        target.mTrimCarTop = null;
        target.mInterTrimTrunk = null;
        target.mBackSeatLeft = null;
        target.mBackSeatRight = null;
        target.mBackSeatThird = null;
    }
}
