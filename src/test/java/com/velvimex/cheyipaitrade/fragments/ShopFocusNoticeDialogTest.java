/*
 * Shows ShopFocusNoticeDialog in a FragmentActivity and taps the view
 * shop_focus_notice_setting_tv. It then checks that the confirm listener fired exactly once and
 * that the dialog is no longer showing.
 */
package com.velvimex.cheyipaitrade.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;

import com.lanvitor.mars.Touch;
import com.velvimex.cheyipaitrade.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShopFocusNoticeDialogTest {

    @Test
    public void confirmingTheUnfollowReachesTheCaller() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Object> confirmed = new ArrayList<>();
        ShopFocusNoticeDialog notice = ShopFocusNoticeDialog.newInstance("close");
        notice.setOnConfirmListener(confirmed::add);
        // showNow commits the fragment synchronously, so getDialog on the next line already
        // returns the shown dialog.
        notice.showNow(activity.getSupportFragmentManager(), "notice");
        Dialog dialog = notice.getDialog();

        Touch.tap(dialog.findViewById(R.id.shop_focus_notice_setting_tv));

        assertEquals(1, confirmed.size());
        assertFalse(dialog.isShowing());
    }
}
