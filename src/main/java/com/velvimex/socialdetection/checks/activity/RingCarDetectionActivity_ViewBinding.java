/*
 * Fills a RingCarDetectionActivity's view fields from its inflated layout through ButterKnife and
 * nulls them again in unbind. The one-argument constructor searches from the window decor view, so
 * the layout must already be set. Each required lookup fails at once on a missing id or wrong view
 * type, and unbind can run only once per binding.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.view.multiedit.CustomViewPager;
import com.velvimex.socialdetection.checks.view.CustomRingCarSeekBar;

public class RingCarDetectionActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind uses null to detect that it was already called.
   */
  private RingCarDetectionActivity target;

  public RingCarDetectionActivity_ViewBinding(RingCarDetectionActivity target) {
    // Relies on the activity's content view already being in place, since each lookup below
    // requires its view to exist.
    this(target, target.getWindow().getDecorView());
  }

  public RingCarDetectionActivity_ViewBinding(RingCarDetectionActivity target, View source) {
    this.target = target;

    // Each call throws IllegalStateException, naming the quoted field, if the id is absent under
    // source or the view cannot be cast to the given class.
    target.checkEmptyReload = Utils.findRequiredViewAsType(source, R.id.check_empty_reload, "field 'checkEmptyReload'", TextView.class);
    target.checkEmptyViewLayout = Utils.findRequiredViewAsType(source, R.id.check_empty_view_layout, "field 'checkEmptyViewLayout'", RelativeLayout.class);
    // The layout must place a CustomViewPager, or a subclass of it, under this id for the cast
    // check to pass.
    target.mainViewPager = Utils.findRequiredViewAsType(source, R.id.ring_car_viewPager, "field 'mainViewPager'", CustomViewPager.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.ring_car_bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
    target.tipsLayout = Utils.findRequiredViewAsType(source, R.id.ring_car_tips_layout, "field 'tipsLayout'", LinearLayout.class);
    target.galleryLayout = Utils.findRequiredViewAsType(source, R.id.ring_car_gallery_layout, "field 'galleryLayout'", LinearLayout.class);
    target.saveSubmit = Utils.findRequiredViewAsType(source, R.id.ring_car_save_submit_layout, "field 'saveSubmit'", RelativeLayout.class);
    target.saveSubmitText = Utils.findRequiredViewAsType(source, R.id.ring_car_save_submit, "field 'saveSubmitText'", TextView.class);
    target.upperSubmit = Utils.findRequiredViewAsType(source, R.id.ring_car_upper_submit_layout, "field 'upperSubmit'", RelativeLayout.class);
    target.nextSubmit = Utils.findRequiredViewAsType(source, R.id.ring_car_next_submit_layout, "field 'nextSubmit'", RelativeLayout.class);
    target.nextSubmitText = Utils.findRequiredViewAsType(source, R.id.ring_car_next_submit, "field 'nextSubmitText'", TextView.class);
    target.topBackImage = Utils.findRequiredViewAsType(source, R.id.ring_car_top_back, "field 'topBackImage'", ImageView.class);
    // The same cast rule applies to CustomRingCarSeekBar; any other view class under this id fails
    // binding.
    target.ringCarSeekBar = Utils.findRequiredViewAsType(source, R.id.ring_car_seek_bar, "field 'ringCarSeekBar'", CustomRingCarSeekBar.class);
    target.ring_car_upload_fail_layout = Utils.findRequiredViewAsType(source, R.id.ring_car_upload_fail_layout, "field 'ring_car_upload_fail_layout'", LinearLayout.class);
    target.top_show_all_layout = Utils.findRequiredViewAsType(source, R.id.ring_car_top_show_all_layout, "field 'top_show_all_layout'", LinearLayout.class);
    target.top_show_all_icon = Utils.findRequiredViewAsType(source, R.id.ring_car_top_show_all_icon, "field 'top_show_all_icon'", ImageView.class);
    target.top_show_all_text = Utils.findRequiredViewAsType(source, R.id.ring_car_top_show_all_text, "field 'top_show_all_text'", TextView.class);
    target.topCheckRecycle = Utils.findRequiredViewAsType(source, R.id.ring_car_top_check_recyclerView, "field 'topCheckRecycle'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RingCarDetectionActivity target = this.target;
    // Throws on a repeated unbind rather than clearing a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field reset so the binding stops referencing the activity; the local copy
    // still reaches the fields.
    this.target = null;

    // Once these are null, any later activity code that reads the fields gets null instead of a
    // view.
    target.checkEmptyReload = null;
    target.checkEmptyViewLayout = null;
    target.mainViewPager = null;
    target.bottomLayout = null;
    target.tipsLayout = null;
    target.galleryLayout = null;
    target.saveSubmit = null;
    target.saveSubmitText = null;
    target.upperSubmit = null;
    target.nextSubmit = null;
    target.nextSubmitText = null;
    target.topBackImage = null;
    target.ringCarSeekBar = null;
    target.ring_car_upload_fail_layout = null;
    target.top_show_all_layout = null;
    target.top_show_all_icon = null;
    target.top_show_all_text = null;
    target.topCheckRecycle = null;
  }
}
