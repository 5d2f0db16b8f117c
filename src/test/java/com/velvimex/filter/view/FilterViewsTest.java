/*
 * Builds the filter widgets from attribute sets and checks their selections. The range view is
 * driven by touches on its bar and by set and reset calls, then checked through the text it gives.
 * The simple view is checked through the options it is handed and its default state.
 */
package com.velvimex.filter.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.velvimex.filter.R;
import com.velvimex.filter.models.bean.FilterConfigurationBean.DataBean.ConfigurationPair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FilterViewsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static void touch(View bar, int action, float fraction) {
        // Maps a fraction of the bar to an x between the two thumb centres, 10 px in from each
        // edge; on a 540 px bar, 0.5 gives 10 + 520 × 0.5 = 270.
        float x = 10 + (bar.getWidth() - 20) * fraction; // thumbs of 10dp radius at density 1
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, bar.getHeight() / 2f, 0);
        bar.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void rangeViewGivesTheDraggedRange() {
        FilterRangeView view = new FilterRangeView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.range_title, "Price").addAttribute(R.attr.range_max, "50")
                .addAttribute(R.attr.range_cells, "50").addAttribute(R.attr.range_unit, "万").build());
        // The view is measured and laid out by hand, because touches need a bar with a real width.
        view.measure(View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 540, view.getMeasuredHeight());
        assertTrue(view.isDefault());

        View bar = view.findViewById(R.id.rab_filter_range_bar);
        // Pressing at the right end takes the upper thumb. Dragging it to the middle of a 0–50
        // range in 50 cells gives 25, while the lower end stays 0.
        touch(bar, MotionEvent.ACTION_DOWN, 1);
        touch(bar, MotionEvent.ACTION_MOVE, 0.5f);
        touch(bar, MotionEvent.ACTION_UP, 0.5f);
        assertEquals(Arrays.asList("0", "25"), view.getSelectedRange());
        assertEquals("25万以下", view.getSelectedString());

        // "-1" as the upper value stands for no upper limit, so the text names only the lower
        // bound.
        view.setSelectedRange(new ArrayList<>(Arrays.asList("10", "-1")), true);
        assertEquals(Arrays.asList("10", "-1"), view.getSelectedRange());
        assertEquals("10万以上", view.getSelectedString());

        view.reset();
        assertTrue(view.isDefault());
        // After reset the selection is an empty list, not the full 0 to 50 range.
        assertEquals(0, view.getSelectedRange().size());
    }

    @Test
    public void simpleViewShowsTheChosenOptionsOrItsDefault() {
        FilterSimpleView view = new FilterSimpleView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.simple_title, "Brand").addAttribute(R.attr.simple_default_value, "不限").build());
        ConfigurationPair a = new ConfigurationPair();
        a.key = "1";
        a.value = "Audi";
        ConfigurationPair b = new ConfigurationPair();
        b.key = "2";
        b.value = "BMW";
        view.setSimpleSelectedStore(Arrays.asList(a, b));
        TextView selected = view.findViewById(R.id.txt_filter_view_selected);
        // Chosen values are joined in order with a full-width comma.
        assertEquals("Audi，BMW", selected.getText().toString());

        view.setSimpleSelectedStore(new ArrayList<ConfigurationPair>());
        assertTrue(view.isDefault());
    }
}
