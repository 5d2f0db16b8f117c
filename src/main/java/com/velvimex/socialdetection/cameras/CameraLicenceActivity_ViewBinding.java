/*
 * Binds the views of the licence camera screen's layout to fields of CameraLicenceActivity, in the
 * way Butter Knife generated bindings do. The constructor looks up each required view by id under
 * a source view, casts it to the expected type and stores it on the activity. unbind() then clears
 * every one of those fields and the held activity reference. Bind once after the layout exists and
 * unbind at most once, since a second unbind() throws.
 */
package com.velvimex.socialdetection.cameras;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.cameras.view.TouchEventLayout;
import com.velvimex.socialdetection.checks.camera.FocusView;

public class CameraLicenceActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; it is set to null by unbind(), and that null is what
   * marks the bindings as already cleared.
   */
  private CameraLicenceActivity target;

  /**
   * Searches the window's decor view, so the activity's content view must already be set or the
   * required lookups fail.
   */
  public CameraLicenceActivity_ViewBinding(CameraLicenceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType throws when an id is missing from the source or the view has a
   * different type, and the quoted field description appears in that error; every view here is
   * required, none optional.
   */
  public CameraLicenceActivity_ViewBinding(CameraLicenceActivity target, View source) {
    this.target = target;

    target.mCameraLicenceAlbumTv = Utils.findRequiredViewAsType(source, R.id.camera_licence_album_tv, "field 'mCameraLicenceAlbumTv'", TextView.class);
    target.camera_licence_guide_info_tv = Utils.findRequiredViewAsType(source, R.id.camera_licence_guide_info_tv, "field 'camera_licence_guide_info_tv'", TextView.class);
    target.mCameraLicenceAlbumFl = Utils.findRequiredViewAsType(source, R.id.camera_licence_album_fl, "field 'mCameraLicenceAlbumFl'", FrameLayout.class);
    target.mCameraLicencePreview = Utils.findRequiredViewAsType(source, R.id.camera_licence_preview, "field 'mCameraLicencePreview'", FrameLayout.class);
    target.mCameraLicenceUpIv = Utils.findRequiredViewAsType(source, R.id.camera_licence_up_iv, "field 'mCameraLicenceUpIv'", ImageView.class);
    target.mCameraLicenceFv = Utils.findRequiredViewAsType(source, R.id.camera_licence_fv, "field 'mCameraLicenceFv'", FocusView.class);
    target.mCameraLicenceGuideIv = Utils.findRequiredViewAsType(source, R.id.camera_licence_guide_iv, "field 'mCameraLicenceGuideIv'", ImageView.class);
    target.mCameraLicenceBackTv = Utils.findRequiredViewAsType(source, R.id.camera_licence_back_tv, "field 'mCameraLicenceBackTv'", TextView.class);
    target.mCameraTakePictureIv = Utils.findRequiredViewAsType(source, R.id.camera_take_picture_iv, "field 'mCameraTakePictureIv'", ImageView.class);
    target.mLicenceImgPreview = Utils.findRequiredViewAsType(source, R.id.licence_img_preview, "field 'mLicenceImgPreview'", ImageView.class);
    target.mCameraLicenceRetakeTv = Utils.findRequiredViewAsType(source, R.id.camera_licence_retake_tv, "field 'mCameraLicenceRetakeTv'", TextView.class);
    target.mCameraEnsurePictureIv = Utils.findRequiredViewAsType(source, R.id.camera_ensure_picture_iv, "field 'mCameraEnsurePictureIv'", ImageView.class);
    // The field name and the layout id differ here (camera_licence_example_ll), so renaming either
    // side means updating this line.
    target.mTouchEventLayout = Utils.findRequiredViewAsType(source, R.id.camera_licence_example_ll, "field 'mTouchEventLayout'", TouchEventLayout.class);
      target.mCameraLicenceBackFl = Utils.findRequiredViewAsType(source, R.id.camera_licence_back_fl, "field 'mCameraLicenceBackFl'", FrameLayout.class);
      target.mCameraLicenceRetakeFl = Utils.findRequiredViewAsType(source, R.id.camera_licence_retake_fl, "field 'mCameraLicenceRetakeFl'", FrameLayout.class);
      target.cameraBtnLayout = Utils.findRequiredViewAsType(source, R.id.camera_licence_take_photo_layout, "field 'cameraBtnLayout'", RelativeLayout.class);
      target.reTakeLayout = Utils.findRequiredViewAsType(source, R.id.camera_licence_retake_photo_layout, "field 'reTakeLayout'",RelativeLayout.class );
  }

  @Override
  public void unbind() {
    // Takes a local copy and nulls the field before clearing, so any later call finds null and
    // fails fast instead of clearing twice.
    CameraLicenceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Mirrors the constructor one field per line; a field bound above but not nulled here would
    // keep its view referenced after unbind.
    target.mCameraLicenceAlbumTv = null;
    target.camera_licence_guide_info_tv = null;
    target.mCameraLicenceAlbumFl = null;
    target.mCameraLicencePreview = null;
    target.mCameraLicenceUpIv = null;
    target.mCameraLicenceFv = null;
    target.mCameraLicenceGuideIv = null;
    target.mCameraLicenceBackTv = null;
    target.mCameraTakePictureIv = null;
    target.mLicenceImgPreview = null;
    target.mCameraLicenceRetakeTv = null;
    target.mCameraEnsurePictureIv = null;
    target.mTouchEventLayout = null;
    target.mCameraLicenceBackFl = null;
    target.mCameraLicenceRetakeFl=null;
    target.cameraBtnLayout=null;
    target.reTakeLayout=null;
  }
}
