/*
 * Shows the camera preview for recording one fragment of the selected template, with the output
 * size chosen in init from the template's aspect ratio. The view follows status changes from the
 * shared status manager: the recorder and editor-recorder states show it and start the camera
 * preview, and the preview and editor-preview states hide it and stop the preview. startRecorder
 * and cancel move the status forward or back. The recorder's callbacks store the finished clip
 * path on the current fragment and move on to the matching preview status. While the view is
 * shown, host pause and resume stop and restart the preview, and destroy unregisters the view and
 * releases the recorder.
 */
package com.lanvitor.android.marketing.shortvideoshare.recorder.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.lanvitor.android.marketing.shortvideoshare.R;
import com.lanvitor.android.marketing.shortvideoshare.bean.TemplateBean;
import com.lanvitor.android.marketing.shortvideoshare.cache.ShortVideoCacheManager;
import com.lanvitor.android.marketing.shortvideoshare.recorder.status.IVlogStatus;
import com.lanvitor.android.marketing.shortvideoshare.recorder.status.ShortVideoStatusManager;
import com.lanvitor.android.marketing.shortvideoshare.util.ShortVideoBury;
import com.lanvitor.android.marketing.shortvideoshare.widget.VideoClipView;
import com.lanvitor.android.sdk.scmedia.api.recorder.ISCMediaRecordCallback;
import com.lanvitor.android.sdk.scmedia.api.recorder.ISCMediaRecorder;
import com.lanvitor.android.sdk.scmedia.api.recorder.SCMediaRecorder;
import com.lanvitor.android.sdk.scmedia.api.recorder.widget.SCMediaRecordView;

public class ShortVideoVlogRecorderView extends SCMediaRecordView implements ISCMediaRecordCallback, IVlogStatus, LifecycleObserver {

  private ISCMediaRecorder mRecorder;
  private VideoClipView mVideoClipView;
  private TemplateBean mTemplate;
  /**
   * True from a recorder status until the next preview status. startPreview and stopPreview do
   * nothing while it is false, and the lifecycle handlers check it as well.
   */
  private boolean isCameraPreview;
  private OnRecordListener mRecordListener;
  /**
   * Set by cancel so that the stop callback which follows discards the clip; startRecorder clears
   * it.
   */
  private boolean cancel;

  public ShortVideoVlogRecorderView(Context context) {
    super(context);
    init(context);
  }

  public ShortVideoVlogRecorderView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public ShortVideoVlogRecorderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  public ShortVideoVlogRecorderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(context);
  }


  /**
   * The template is read from the cache manager first, so a template must already be selected when
   * this view is constructed. The context must implement LifecycleOwner, because it is cast in
   * order to register this view as an observer. Any aspect ratio other than the five listed falls
   * back to 960 by 540, the same size as 16:9.
   */
  public void init(Context context) {
    boolean isPortrait = ShortVideoCacheManager.getInstance().getSelectedTemplate().configurationBean
        .isPortrait();
    int layoutId = isPortrait ? R.layout.short_video_view_recorder_portrait : R.layout
        .short_video_view_recorder_landscape;
    View view = LayoutInflater.from(context).inflate(layoutId,
        this, true);
    mVideoClipView = view.findViewById(R.id.video_clip_view);

    mTemplate = ShortVideoCacheManager.getInstance().getSelectedTemplate();
    ((LifecycleOwner) context).getLifecycle().addObserver(this);

    String aspectRatio = mTemplate.configurationBean.aspectRatio;

    // Output video size for the template's aspect ratio
    int w;
    int h;
    if (aspectRatio.equals("16:9")) {
      w = 960;
      h = 540;
    } else if (mTemplate.configurationBean.aspectRatio.equals("9:16")) {
      w = 540;
      h = 960;
    } else if (mTemplate.configurationBean.aspectRatio.equals("4:3")) {
      w = 720;
      h = 540;
    } else if (mTemplate.configurationBean.aspectRatio.equals("3:4")) {
      w = 540;
      h = 720;
    } else if (mTemplate.configurationBean.aspectRatio.equals("1:1")) {
      w = 800;
      h = 800;
    } else {
      w = 960;
      h = 540;
    }
    mRecorder = new SCMediaRecorder.Builder()
        .setDisplayView(this)
        .setCameraPosition(ISCMediaRecorder.RecordCameraPosition.BACK)
        .setRecordCallback(this)
        .setVideoSize(w, h)
        .build(getContext());
    mRecorder.changeVideoSize(w, h);
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
  private void onPause() {
    // The camera is stopped only when the view is visible and a preview is active, so a hidden
    // view's camera state is left alone.
    if (getVisibility() == VISIBLE && isCameraPreview) {
      stopPreview();
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  private void onResume() {
    // The preview restarts only if it was running, that is, if a recorder status was active when
    // the host paused.
    if (getVisibility() == VISIBLE && isCameraPreview) {
      startPreview();
    }
  }

  @Override
  public void onStartPreview() {

  }

  @Override
  public void onRecordDurationProgress(final float progress) {
    if (mRecordListener != null) {
      // The fragment duration is multiplied by 1000 before it reaches the listener, so a duration
      // of 15 is reported as a total of 15000 and 2.5 as 2500. Progress is passed through
      // unchanged.
      float max = mTemplate.configurationBean.getCurrentFragment().duration;
      Log.e("VlogRecorder", " max = " + max + "  duration = " + progress);
      mRecordListener.onProgress((int) (max * 1000), progress);
    }
  }

  @Override
  public void onStopRecording(String s, final float v) {
    // A stop caused by cancel is ignored here, because cancel has already set the status back to a
    // recorder state.
    if (!cancel) {
      // The normal flow stores the clip as the fragment's record path, and re-recording from the
      // editor stores it as the temporary record path; each then sets its own preview status. In
      // any other status the path is dropped.
      if (ShortVideoStatusManager.getInstance().isRecordingStatus()) {
        mTemplate.configurationBean.getCurrentFragment().setRecordPath(s);
        ShortVideoStatusManager.getInstance().setStatus(STATUS_PREVIEW);
      } else if (ShortVideoStatusManager.getInstance().isEditorRecordingStatus()) {
        mTemplate.configurationBean.getCurrentFragment().setTempRecordPath(s);
        ShortVideoStatusManager.getInstance().setStatus(STATUS_EDITOR_PREVIEW);
      }

    }
  }

  @Override
  public void onRecordError() {
    // A failed recording returns to the recorder status of whichever flow was recording, so the
    // user can start again.
    if (ShortVideoStatusManager.getInstance().isRecordingStatus()) {
      ShortVideoStatusManager.getInstance().setStatus(STATUS_RECORDER);
    } else if (ShortVideoStatusManager.getInstance().isEditorRecordingStatus()) {
      ShortVideoStatusManager.getInstance().setStatus(STATUS_EDITOR_RECORDER);
    }
  }

  @Override
  public void onStatusInit() {
    setVisibility(GONE);

  }

  @Override
  public void onStatusRecoder() {
    setVisibility(VISIBLE);
    // The flag is set before startPreview because startPreview does nothing while it is false.
    isCameraPreview = true;
    this.startPreview();
    mVideoClipView.update();
    ShortVideoBury.buryWithFragment(getContext(),
        "APP_MKT_SHORT_VIDEO_PHOTO_ENTER");
  }

  @Override
  public void onStatusRecoding() {
    setVisibility(VISIBLE);
  }

  @Override
  public void onStatusPreview() {
    setVisibility(GONE);
    // stopPreview runs before the flag is cleared; in the reverse order the call would do nothing
    // and the camera preview would keep running.
    stopPreview();
    isCameraPreview = false;
  }

  @Override
  public void onStatusEditor() {
    setVisibility(GONE);
  }

  @Override
  public void onStatusEditorSingle() {

  }

  @Override
  public void onStatusEditorRecorder() {
    setVisibility(VISIBLE);
    // Same order as in onStatusRecoder: the flag is set first, then the preview starts.
    isCameraPreview = true;
    this.startPreview();

    mVideoClipView.update();
    ShortVideoBury.buryWithFragment(getContext(),
        "APP_MKT_SHORT_VIDEO_VIEW_ALL_FILL_UP_SHOT_START_C");
  }

  @Override
  public void onStatusEditorRecording() {
    setVisibility(VISIBLE);
  }

  @Override
  public void onStatusEditorPreview() {
    setVisibility(GONE);
    // As in onStatusPreview, the preview is stopped while the flag is still true.
    stopPreview();
    isCameraPreview = false;
  }

  @Override
  public void onStatusEditorCompletion() {
    setVisibility(GONE);
  }


  public void switchLight(boolean isLight) {
    mRecorder.switchTorchMode(isLight ? ISCMediaRecorder.RecordTorchMode.TORCH : ISCMediaRecorder.RecordTorchMode.OFF);
  }

  /**
   * Clears the cancel flag so that the next stop callback is accepted, then starts recording
   * capped at the current fragment's duration. It then moves to the recording status of the active
   * flow, normal or editor. Only the normal flow records the start event.
   */
  public void startRecorder() {
    cancel = false;
    float max = mTemplate.configurationBean.getCurrentFragment().duration;
    mRecorder.startRecordingWithMaxDuration(max);
    if (ShortVideoStatusManager.getInstance().isRecorderStatus()) {
      ShortVideoStatusManager.getInstance().setStatus(STATUS_RECORDING);
      ShortVideoBury.buryWithFragment(getContext(),
          "APP_MKT_SHORT_VIDEO_PHOTO_SHOT_START_C");
    } else if (ShortVideoStatusManager.getInstance().isEditorRecorderStatus()) {
      ShortVideoStatusManager.getInstance().setStatus(STATUS_EDITOR_RECORDING);
    }

  }

  private void startPreview() {
    if (isCameraPreview) {
      mRecorder.startPreview();
    }
  }

  private void stopPreview() {
    if (isCameraPreview) {
      mRecorder.stopPreview();
    }
  }

  /**
   * Marks the recording as cancelled before stopping it, so that onStopRecording discards the
   * clip. It then returns from recording to recorder status in either flow.
   */
  public void cancel() {
    cancel = true;
    mRecorder.stopRecording();
    if (ShortVideoStatusManager.getInstance().isRecordingStatus()) {
      ShortVideoStatusManager.getInstance().setStatus(STATUS_RECORDER);
    } else if (ShortVideoStatusManager.getInstance().isEditorRecordingStatus()) {
      ShortVideoStatusManager.getInstance().setStatus(STATUS_EDITOR_RECORDER);
    }
  }

  /**
   * Removing the observer first keeps lifecycle pause and resume from touching the camera after
   * the recorder has been released.
   */
  public void destroy() {
    ((LifecycleOwner) getContext()).getLifecycle().removeObserver(this);
    if (mRecorder != null) {
      mRecorder.destroyRecorder();
    }
  }

  /**
   * totalDuration is the fragment duration scaled by 1000; duration is the recorder's progress
   * value unchanged.
   */
  public interface OnRecordListener {
    void onProgress(int totalDuration, final float duration);
  }

  public void setRecordListener(OnRecordListener recordListener) {
    mRecordListener = recordListener;
  }

}
