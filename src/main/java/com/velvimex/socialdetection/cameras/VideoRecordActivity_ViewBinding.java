/*
 * Connects VideoRecordActivity's view fields to their views. There are three numbered slots,
 * first, second and third. Each slot has a thumbnail, a text, a container, a delete icon, a status
 * icon, a remade text and a reject reason. One shared reject reason container is bound as well.
 * Every view is looked up by id in the source view, and the single-argument constructor uses the
 * window's decor view as that source. unbind clears all the fields and may run only once.
 */
package com.velvimex.socialdetection.cameras;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;

public class VideoRecordActivity_ViewBinding implements Unbinder {
  private VideoRecordActivity target;

  public VideoRecordActivity_ViewBinding(VideoRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoRecordActivity_ViewBinding(VideoRecordActivity target, View source) {
    this.target = target;

    // The thumbnail fields do not match their ids. first_camera_iv is bound to the
    // first_camera_thumbnail_iv id, and the same holds for the second and third slots. Renaming
    // either side must keep this pairing.
    target.first_camera_iv = Utils.findRequiredViewAsType(source, R.id.first_camera_thumbnail_iv, "field 'first_camera_iv'", ImageView.class);
    target.first_camera_tv = Utils.findRequiredViewAsType(source, R.id.first_camera_tv, "field 'first_camera_tv'", TextView.class);
    // The container is cast to LinearLayout, so the layout must declare this id as a LinearLayout,
    // or the lookup throws.
    target.first_camera_fl = Utils.findRequiredViewAsType(source, R.id.first_camera_fl, "field 'first_camera_fl'", LinearLayout.class);
    target.second_camera_iv = Utils.findRequiredViewAsType(source, R.id.second_camera_thumbnail_iv, "field 'second_camera_iv'", ImageView.class);
    target.second_camera_tv = Utils.findRequiredViewAsType(source, R.id.second_camera_tv, "field 'second_camera_tv'", TextView.class);
    target.second_camera_fl = Utils.findRequiredViewAsType(source, R.id.second_camera_fl, "field 'second_camera_fl'", LinearLayout.class);
    target.third_camera_iv = Utils.findRequiredViewAsType(source, R.id.third_camera_thumbnail_iv, "field 'third_camera_iv'", ImageView.class);
    target.third_camera_tv = Utils.findRequiredViewAsType(source, R.id.third_camera_tv, "field 'third_camera_tv'", TextView.class);
    target.third_camera_fl = Utils.findRequiredViewAsType(source, R.id.third_camera_fl, "field 'third_camera_fl'", LinearLayout.class);
    // Unlike the other views, this container is not tied to a single slot.
    target.reject_reason_ll = Utils.findRequiredViewAsType(source, R.id.reject_reason_ll, "field 'reject_reason_ll'", LinearLayout.class);
    // The delete icons follow the same first, second and third order as the thumbnails above.
    target.delete_first_camera_iv = Utils.findRequiredViewAsType(source, R.id.delete_first_camera_iv, "field 'delete_first_camera_iv'", ImageView.class);
    target.delete_second_camera_iv = Utils.findRequiredViewAsType(source, R.id.delete_second_camera_iv, "field 'delete_second_camera_iv'", ImageView.class);
    target.delete_third_camera_iv = Utils.findRequiredViewAsType(source, R.id.delete_third_camera_iv, "field 'delete_third_camera_iv'", ImageView.class);
    target.first_camera_status_iv = Utils.findRequiredViewAsType(source, R.id.first_camera_status_iv, "field 'first_camera_status_iv'", ImageView.class);
    target.second_camera_status_iv = Utils.findRequiredViewAsType(source, R.id.second_camera_status_iv, "field 'second_camera_status_iv'", ImageView.class);
    target.third_camera_status_iv = Utils.findRequiredViewAsType(source, R.id.third_camera_status_iv, "field 'third_camera_status_iv'", ImageView.class);
    target.first_remade_tv = Utils.findRequiredViewAsType(source, R.id.first_remade_tv, "field 'first_remade_tv'", TextView.class);
    target.second_remade_tv = Utils.findRequiredViewAsType(source, R.id.second_remade_tv, "field 'second_remade_tv'", TextView.class);
    target.third_remade_tv = Utils.findRequiredViewAsType(source, R.id.third_remade_tv, "field 'third_remade_tv'", TextView.class);
    // The per-slot reject reason texts are separate from the shared reject_reason_ll container
    // bound earlier.
    target.first_reject_reason = Utils.findRequiredViewAsType(source, R.id.first_reject_reason, "field 'first_reject_reason'", TextView.class);
    target.second_reject_reason = Utils.findRequiredViewAsType(source, R.id.second_reject_reason, "field 'second_reject_reason'", TextView.class);
    target.third_reject_reason = Utils.findRequiredViewAsType(source, R.id.third_reject_reason, "field 'third_reject_reason'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoRecordActivity target = this.target;
    // A second unbind throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field bound in the constructor is nulled here. A field added there needs a matching
    // line here too.
    target.first_camera_iv = null;
    target.first_camera_tv = null;
    target.first_camera_fl = null;
    target.second_camera_iv = null;
    target.second_camera_tv = null;
    target.second_camera_fl = null;
    target.third_camera_iv = null;
    target.third_camera_tv = null;
    target.third_camera_fl = null;
    target.reject_reason_ll = null;
    target.delete_first_camera_iv = null;
    target.delete_second_camera_iv = null;
    target.delete_third_camera_iv = null;
    target.first_camera_status_iv = null;
    target.second_camera_status_iv = null;
    target.third_camera_status_iv = null;
    target.first_remade_tv = null;
    target.second_remade_tv = null;
    target.third_remade_tv = null;
    target.first_reject_reason = null;
    target.second_reject_reason = null;
    target.third_reject_reason = null;
  }
}
