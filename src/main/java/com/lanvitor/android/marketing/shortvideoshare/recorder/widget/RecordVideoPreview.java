/*
 * Shows the clip just recorded for the selected template's current fragment, plays it muted in a
 * loop, and acts on bottom-bar buttons according to the status held by ShortVideoStatusManager.
 * Status callbacks from IVlogStatus either hide the view (recorder and editor states) or call
 * showByStatus, which picks the fragment's recordPath or tempRecordPath to play. Every button
 * reads the shared status at click time, then changes the fragment data in ShortVideoCacheManager,
 * deletes clip files, switches the status, or finishes the host Activity. Playback follows the
 * host's pause and resume only after setLifeCycleOwner has been called.
 */
package com.lanvitor.android.marketing.shortvideoshare.recorder.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.marketing.shortvideoshare.R;
import com.lanvitor.android.marketing.shortvideoshare.bean.TemplateConfigurationBean;
import com.lanvitor.android.marketing.shortvideoshare.cache.ShortVideoCacheManager;
import com.lanvitor.android.marketing.shortvideoshare.editor.SVVideoEditorActivity;
import com.lanvitor.android.marketing.shortvideoshare.recorder.status.IVlogStatus;
import com.lanvitor.android.marketing.shortvideoshare.recorder.status.ShortVideoStatusManager;
import com.lanvitor.android.marketing.shortvideoshare.util.ShortVideoBury;
import com.lanvitor.android.marketing.shortvideoshare.widget.VideoClipView;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.scmedia.api.player.SCMediaPlayer;
import com.lanvitor.android.sdk.scmedia.api.player.listener.SCMediaExtendStatusCallback;
import com.lanvitor.android.sdk.scmedia.api.player.widget.SCMediaVideoView;

import java.io.File;
import java.util.List;

@SuppressWarnings("FieldCanBeLocal")
@NBSInstrumented
public class RecordVideoPreview extends FrameLayout implements LifecycleObserver, View.OnClickListener,
    IVlogStatus {


  // View
  private SCMediaVideoView mVideoView;
  private VideoClipView mVideoClipView;
  private SVPreviewBottomBar mBottombar;

  /**
   * The status last passed to showByStatus, which picks the video path. The button handler does
   * not use this field; it reads ShortVideoStatusManager at click time.
   */
  private int mStatus = STATUS_PREVIEW;
  /**
   * Read from the SVVideoPreview_portrait attribute, defaulting to true, and used to choose the
   * layout. The constructor reads the attribute before initViews for this reason.
   */
  private boolean isPortrait = true;


  public RecordVideoPreview(@NonNull Context context) {
    this(context, null);
  }

  public RecordVideoPreview(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RecordVideoPreview(@NonNull Context context, @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SVVideoPreview);
    isPortrait = array.getBoolean(R.styleable.SVVideoPreview_portrait, true);
    array.recycle();

    initViews();
  }

  /**
   * Until this is called, onPause and onResume never fire, so the video keeps playing while the
   * host is paused.
   */
  public void setLifeCycleOwner(LifecycleOwner owner) {
    owner.getLifecycle().addObserver(this);
  }

  private void initViews() {
    // 视频预览组件
    if (isPortrait) {
      LayoutInflater.from(getContext())
          .inflate(R.layout.sv_layout_record_clip_preview_portrait, this);
    } else {
      LayoutInflater.from(getContext())
          .inflate(R.layout.sv_layout_record_clip_preview_landscape, this);
    }
    mVideoView = findViewById(R.id.video_view);
    mBottombar = findViewById(R.id.sv_bottom_bar);
    mVideoClipView = findViewById(R.id.video_clip_view);

    mVideoView.changeAspectRatio(0);
    mVideoView.setOnClickListener(this);
    mVideoView.setStatusCallback(new SCMediaExtendStatusCallback() {
      @Override
      public void onPrepare(SCMediaPlayer scMediaPlayer) {

      }

      @Override
      public void onStart(SCMediaPlayer scMediaPlayer) {

      }

      @Override
      public void onPause(SCMediaPlayer scMediaPlayer) {

      }

      @Override
      public void onBegan(SCMediaPlayer scMediaPlayer) {

      }

      // Seeking back to 0 and calling play restarts the clip each time it ends, so the preview
      // loops.
      @Override
      public void onCompletion(SCMediaPlayer scMediaPlayer) {
        scMediaPlayer.seekTo(0);
        play();
      }

      @Override
      public void onPrepared(SCMediaPlayer player) {
        // Sets both channels to 0 once the player is prepared, so every preview plays muted.
        player.setVolume(0, 0);
      }

      @Override
      public boolean onError(SCMediaPlayer scMediaPlayer, int i, int i1) {
        return false;
      }

      @Override
      public void onSeek(SCMediaPlayer scMediaPlayer) {

      }

      @Override
      public void onSeekComplete(SCMediaPlayer scMediaPlayer) {

      }
    });

    // 底部按钮
    mBottombar.setOnButtonClickListener(new SVPreviewBottomBar.OnButtonClickListener() {
      @Override
      public void onClick(SVPreviewBottomBar.ButtonType type) {
        // The status comes from the shared manager, so the same button acts differently in the
        // preview, editor-preview and editor-single screens.
        int status = ShortVideoStatusManager.getInstance().getStatus();
        if (type == SVPreviewBottomBar.ButtonType.BTN_EXIT) {
          if (getContext() instanceof Activity) {
            ((Activity) getContext()).onBackPressed();
          }
        } else if (type == SVPreviewBottomBar.ButtonType.BTN_RERECORD) {
          // 重新录制
          if (status == STATUS_EDITOR_SINGLE) {
            // In the editor-single state, re-record only switches to the recorder and deletes no
            // file.
            ShortVideoStatusManager.getInstance()
                .setStatus(STATUS_EDITOR_RECORDER);
            ShortVideoBury.buryWithFragment(getContext(),
                "APP_MKT_SHORT_VIDEO_VIEW_ALL_FILL_UP_SHOT_REMAKE_C");
          } else if (status == STATUS_EDITOR_PREVIEW) {
            // 视频修改预览界面 重新录制
            TemplateConfigurationBean.FragmentConfiguration currentFragment =
                ShortVideoCacheManager.getInstance().getSelectedTemplate().configurationBean
                    .getCurrentFragment();
            // In the editor preview only the temporary take is deleted and cleared, so the
            // fragment's accepted recordPath survives a re-record here.
            String tempRecordPath = currentFragment.getTempRecordPath();
            if (!TextUtils.isEmpty(tempRecordPath)) {
              File file = new File(tempRecordPath);
              if (file.exists()) {
                file.delete();
              }
              currentFragment.setTempRecordPath(null);
            }
            ShortVideoStatusManager.getInstance()
                .setStatus(STATUS_EDITOR_RECORDER);
            ShortVideoBury.buryWithFragment(getContext(),
                "APP_MKT_SHORT_VIDEO_VIEW_ALL_MODIFY_REMAKE_C");
          } else if (status == STATUS_PREVIEW) {
            // 视频预览界面 重新录制
            TemplateConfigurationBean.FragmentConfiguration currentFragment =
                ShortVideoCacheManager.getInstance().getSelectedTemplate().configurationBean
                    .getCurrentFragment();
            // In the plain preview the recorded clip itself is deleted and recordPath is cleared,
            // so the fragment counts as unrecorded again.
            String recordPath = currentFragment.getRecordPath();
            if (!TextUtils.isEmpty(recordPath)) {
              File file = new File(recordPath);
              if (file.exists()) {
                file.delete();
              }
              currentFragment.setRecordPath(null);
            }
            ShortVideoStatusManager.getInstance()
                .setStatus(STATUS_RECORDER);
            ShortVideoBury.buryWithFragment(getContext(),
                "APP_MKT_SHORT_VIDEO_PREVIEW_CURRENT_REMAKE_C");
          }
        } else if (type == SVPreviewBottomBar.ButtonType.BTN_COMPLETED) {
          // 完成
          if (status == STATUS_PREVIEW) {
            // Done from the plain preview opens the editor Activity and finishes this one. It
            // needs an Activity context to finish.
            if (getContext() instanceof Activity) {
              Intent intent = new Intent(getContext(),
                  SVVideoEditorActivity.class);
              getContext().startActivity(intent);
              ((Activity) getContext()).finish();
            }
          } else if (status == STATUS_EDITOR_PREVIEW) {
            // 视频修改预览界面 完成
            if (getContext() instanceof Activity) {
              Activity activity = (Activity) getContext();
              TemplateConfigurationBean.FragmentConfiguration currentFragment =
                  ShortVideoCacheManager.getInstance().getSelectedTemplate().configurationBean
                      .getCurrentFragment();
              // Promotes the temporary take to the fragment's recordPath and clears the temp path,
              // so the editor sees the new clip when it gets RESULT_OK.
              currentFragment.setRecordPath(currentFragment.getTempRecordPath());
              currentFragment.setTempRecordPath(null);

              activity.setResult(Activity.RESULT_OK); //返回结果给源Activity
              activity.finish();
            }
          }
        } else if (type == SVPreviewBottomBar.ButtonType.BTN_NEXT_CLIP) {
          // Moves the template to the next fragment that has no recording, then switches to the
          // recorder status so that fragment can be shot.
          ShortVideoBury.buryWithFragment(getContext(), "APP_MKT_SHORT_VIDEO_PREVIEW_CURRENT_NEXT_C");
          ShortVideoCacheManager.getInstance().getSelectedTemplate().configurationBean
              .selectNextNotRecordFragment();
          ShortVideoStatusManager.getInstance()
              .setStatus(STATUS_RECORDER);
        } else if (type == SVPreviewBottomBar.ButtonType.BTN_DELETE) {
          List<TemplateConfigurationBean.FragmentConfiguration> fragments =
              ShortVideoCacheManager.getInstance().getSelectedTemplate().configurationBean.fragments;
          // Counts fragments with a non-empty recordPath and stops at the second one. For paths
          // [a, "", b] the count is 1, 1, 2, so the dialog opens at index 2. With one or no
          // recorded fragment the toast asks the user to keep at least one clip.
          int count = 0;
          for (int i = 0; i < fragments.size(); i++) {
            String path = fragments.get(i).getRecordPath();
            if (!TextUtils.isEmpty(path)) {
              count++;
            }
            if (count > 1) {
              showDeleteDialog();
              return;
            }
          }
          Toast.makeText(getContext(), "至少保留一段视频", Toast.LENGTH_SHORT).show();
        }
      }
    });
  }

  /**
   * Builds a two-button confirm dialog. Delete removes the current fragment's clip file, clears
   * its recordPath, returns RESULT_OK and finishes the Activity. Cancel only dismisses the dialog.
   */
  private void showDeleteDialog() {
    final ConfirmDialog confirmDialog = new ConfirmDialog(getContext());
    confirmDialog.setConfirmTitle("确认删除本段视频？\n删除后将不能复原");
    confirmDialog.setLeftButton("删除", new OnClickListener() {
      @Override
      public void onClick(View v) {
        // Each click body sits between the NBS enter and exit calls and ends with a Sensors
        // tracking call. The same wrapper appears in this view's own onClick, which does nothing
        // else.
        NBSActionInstrumentation.onClickEventEnter(v);
        if (getContext() instanceof Activity) {
          confirmDialog.dismiss();

          Activity activity = (Activity) getContext();
          TemplateConfigurationBean.FragmentConfiguration currentFragment =
              ShortVideoCacheManager.getInstance().getSelectedTemplate().configurationBean
                  .getCurrentFragment();
          if (!TextUtils.isEmpty(currentFragment.getRecordPath())) {
            File file = new File(currentFragment.getRecordPath());
            file.delete();
            currentFragment.setRecordPath(null);
          }

          activity.setResult(Activity.RESULT_OK); //返回结果给源Activity
          activity.finish();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
    confirmDialog.setRightButton("取消", new OnClickListener() {
      @Override
      public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        confirmDialog.dismiss();
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
    confirmDialog.show();
  }

  /**
   * Loading a path starts playback at once, so showByStatus needs no separate play call.
   */
  public void setVideoPath(String path) {
    mVideoView.setVideoPath(path);
    mVideoView.start();
  }

  /**
   * The isPlaying guard keeps a resume from restarting a clip that is already running.
   */
  private void play() {
    if (!mVideoView.isPlaying()) {
      mVideoView.start();
    }
  }

  private void pause() {
    mVideoView.pause();
  }


  @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
  private void onPause() {
    pause();
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  private void onResume() {
    // Only a visible preview resumes, so a preview hidden by a recorder or editor status stays
    // paused.
    if (getVisibility() == VISIBLE) {
      play();
    }
  }


  @Override
  public void onClick(View v) {
    NBSActionInstrumentation.onClickEventEnter(v);
    NBSActionInstrumentation.onClickEventExit();
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }


  @Override
  public void onStatusInit() {

  }

  @Override
  public void onStatusRecoder() {
    // Both the container and the video view are hidden; showByStatus makes both visible again.
    setVisibility(GONE);
    mVideoView.setVisibility(GONE);
  }

  @Override
  public void onStatusPreview() {
    showByStatus(STATUS_PREVIEW);
    ShortVideoBury.buryWithFragment(getContext(), "APP_MKT_SHORT_VIDEO_PREVIEW_CURRENT_ENTER");
  }

  @Override
  public void onStatusRecoding() {

  }

  @Override
  public void onStatusEditor() {
    setVisibility(GONE);
    mVideoView.setVisibility(GONE);
  }

  @Override
  public void onStatusEditorCompletion() {

  }

  @Override
  public void onStatusEditorRecording() {

  }

  @Override
  public void onStatusEditorRecorder() {
    setVisibility(GONE);
    mVideoView.setVisibility(GONE);
  }

  @Override
  public void onStatusEditorPreview() {
    showByStatus(STATUS_EDITOR_PREVIEW);
    ShortVideoBury.buryWithFragment(getContext(), "APP_MKT_SHORT_VIDEO_VIEW_ALL_MODIFY_ENTER");
  }

  @Override
  public void onStatusEditorSingle() {
    ShortVideoBury.buryWithFragment(getContext(), "APP_MKT_SHORT_VIDEO_VIEW_ALL_FILL_UP_ENTER");
    showByStatus(STATUS_EDITOR_SINGLE);
  }

  /**
   * Stores the status, shows the view, and refreshes the clip strip and bottom bar before loading
   * the video. The path depends on the status: preview and editor-single play recordPath, while
   * editor preview plays tempRecordPath. Any other status loads no video.
   */
  private void showByStatus(int status) {
    mStatus = status;
    setVisibility(VISIBLE);
    mVideoView.setVisibility(VISIBLE);
    TemplateConfigurationBean.FragmentConfiguration currentFragment =
        ShortVideoCacheManager.getInstance().getSelectedTemplate().configurationBean
            .getCurrentFragment();
    mVideoClipView.update();
    mBottombar.update();
    if (mStatus == STATUS_PREVIEW) {
      setVideoPath(currentFragment.getRecordPath());
    } else if (mStatus == STATUS_EDITOR_PREVIEW) {
      setVideoPath(currentFragment.getTempRecordPath());
    } else if (mStatus == STATUS_EDITOR_SINGLE) {
      setVideoPath(currentFragment.getRecordPath());
    }
  }
}
