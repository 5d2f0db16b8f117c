/*
 * Plays a template's guide video in a small rounded floating window that loops silently. A tap
 * expands it into a screen-sized overlay with a larger video box and sound. The window's original
 * size and position are captured after layout so that minimize can put it back. mIsMinimize
 * records which mode is active and decides what each click does. Playback follows visibility
 * through the overridden setVisibility and follows the host lifecycle once setLifeCycleOwner has
 * registered the view. Closing the window hides it, clears the guide flag in the status manager
 * and notifies the hide listener.
 */
package com.lanvitor.android.marketing.shortvideoshare.recorder.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.aliyun.common.utils.DensityUtil;
import com.lanvitor.android.marketing.shortvideoshare.R;
import com.lanvitor.android.marketing.shortvideoshare.editor.uitls.RoundOutlineProvider;
import com.lanvitor.android.marketing.shortvideoshare.recorder.status.ShortVideoStatusManager;
import com.lanvitor.android.marketing.shortvideoshare.util.ShortVideoBury;
import com.lanvitor.android.sdk.scmedia.api.player.SCMediaPlayer;
import com.lanvitor.android.sdk.scmedia.api.player.listener.SCMediaExtendStatusCallback;
import com.lanvitor.android.sdk.scmedia.api.player.widget.SCMediaVideoView;
import com.lanvitor.android.sdk.scmedia.api.util.ScreenUtils;

/**
 * @desc: 视频小窗口
 */
public class TemplateVideoPreview extends FrameLayout implements LifecycleObserver, View.OnClickListener {
  /**
   * Starts true, so the first tap on the video expands it instead of pausing it.
   */
  private boolean mIsMinimize = true;
  /**
   * 竖屏
   */
  private boolean isPortrait = true;
  /**
   * The last loaded path, compared in setVideoPath so that the same video is not loaded again.
   */
  private String mVideoPath;
  private SCMediaVideoView mVideoView;
  // 原始左上角坐标（最小化时）
  private int mOriginalX;
  private int mOriginalY;
  private int mOriginalWidth;
  private int mOriginalHeight;
  private View mViewClose;
  private View mViewMinimize;
  private View mImgPlay;
  private View mVideoRoot;
  private OnVideoHideListener mHideListener;
  /**
   * Captured in onPrepared and cleared on destroy. The volume helpers do nothing while it is null.
   */
  private SCMediaPlayer mMediaPlayer;


  public TemplateVideoPreview(Context context) {
    this(context, null);
  }

  public TemplateVideoPreview(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * The portrait attribute defaults to true and sets the orientation of the expanded video box in
   * maximize.
   */
  public TemplateVideoPreview(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SVVideoPreview);
    isPortrait = typedArray.getBoolean(R.styleable.SVVideoPreview_portrait, true);
    typedArray.recycle();
    initViews();
  }

  /**
   * Lifecycle pause, resume and destroy handling depend on this call; onDestroy is the only place
   * this view releases the video.
   */
  public void setLifeCycleOwner(LifecycleOwner lifecycleOwner) {
    lifecycleOwner.getLifecycle().addObserver(this);
  }

  private void initViews() {
    LayoutInflater.from(getContext()).inflate(R.layout.sv_layout_guide_video_preview, this);
    mVideoView = findViewById(R.id.video_view);
    mViewClose = findViewById(R.id.close_llyt);
    mViewMinimize = findViewById(R.id.iv_minimize);
    mImgPlay = findViewById(R.id.iv_play);
    mVideoRoot = findViewById(R.id.layout_video_root);

    mVideoView.setOnClickListener(this);
    mViewMinimize.setOnClickListener(this);
    mViewClose.setOnClickListener(this);
    // The outer root also listens for clicks, so a tap outside the video box switches between the
    // two modes.
    findViewById(R.id.layout_root).setOnClickListener(this);

    mVideoView.changeAspectRatio(0);
    mVideoView.setStatusCallback(new SCMediaExtendStatusCallback() {
      @Override
      public void onPrepared(SCMediaPlayer mediaPlayer) {
        // The player is only available once the video is prepared, and muting it here makes the
        // minimized window start silent.
        mMediaPlayer = mediaPlayer;
        silence();
      }

      @Override
      public void onStart(SCMediaPlayer mediaPlayer) {

      }

      @Override
      public void onPause(SCMediaPlayer mediaPlayer) {

      }

      @Override
      public void onBegan(SCMediaPlayer mediaPlayer) {

      }

      @Override
      public void onCompletion(SCMediaPlayer mediaPlayer) {
        // Seeking back to the start and calling play makes the video loop, and play also keeps the
        // play icon hidden.
        mediaPlayer.seekTo(0);
        play();
      }

      @Override
      public boolean onError(SCMediaPlayer mediaPlayer, int i, int i1) {
        return false;
      }

      @Override
      public void onPrepare(SCMediaPlayer mediaPlayer) {

      }

      @Override
      public void onSeek(SCMediaPlayer mediaPlayer) {

      }

      @Override
      public void onSeekComplete(SCMediaPlayer mediaPlayer) {

      }
    });
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      setOutlineProvider(new RoundOutlineProvider(DensityUtil.dip2px(getContext(), 4)));
      setClipToOutline(true);
    }
    // Size and position read zero before layout, so they are read in a posted runnable that runs
    // later; maximize reads them again if they are still zero.
    post(new Runnable() {
      @Override
      public void run() {
        mOriginalWidth = getWidth();
        mOriginalHeight = getHeight();
        mOriginalX = getLeft();
        mOriginalY = getTop();
      }
    });
  }

  private void openVolume() {
    if (mMediaPlayer != null) {
      mMediaPlayer.setVolume(1, 1);
    }
  }

  private void silence() {
    if (mMediaPlayer != null) {
      mMediaPlayer.setVolume(0, 0);
    }
  }

  /**
   * A null or empty path hides the window and returns without playing. The same path as before
   * restarts the video from zero without reloading it, and a new path is loaded. In both of the
   * last two cases playback then starts.
   */
  public void setVideoPath(String videoPath) {
    if (TextUtils.isEmpty(videoPath)) {
      setVisibility(GONE);
      return;
    } else if (videoPath.equals(mVideoPath)) {
      mVideoView.seekTo(0);
    } else {
      mVideoPath = videoPath;
      mVideoView.setVideoPath(videoPath);
    }
    mVideoView.start();
  }

  /**
   * play and pause keep the play icon in step with playback, whereas the lifecycle handlers change
   * only the video.
   */
  private void play() {
    mVideoView.start();
    mImgPlay.setVisibility(GONE);
  }

  private void pause() {
    mVideoView.pause();
    mImgPlay.setVisibility(VISIBLE);
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
  public void onPause() {
    mVideoView.pause();
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  public void onResume() {
    // The video resumes only if the window is shown, so a closed window stays paused.
    if (getVisibility() == View.VISIBLE) {
      mVideoView.start();
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  public void onDestroy() {
    if (mVideoView != null) {
      mVideoView.release();
      // Clearing the player turns later volume calls into no-ops.
      mMediaPlayer = null;
    }
  }


  @Override
  public void setVisibility(int visibility) {
    // Every visibility change also starts or pauses the video, so hiding the window stops its
    // playback.
    if (visibility == View.VISIBLE) {
      mVideoView.start();
    } else {
      mVideoView.pause();
    }
    super.setVisibility(visibility);
  }

  @Override
  public void onClick(View v) {
    // When minimized, a tap on the video expands it; when expanded, a tap toggles between play and
    // pause.
    if (v == mVideoView) {
      if (mIsMinimize) {
        maximize();
      } else {
        if (mVideoView.isPlaying()) {
          pause();
        } else {
          play();
        }
      }
    } else if (v == mViewClose) {
      setVisibility(GONE);
      ShortVideoStatusManager.getInstance().setGuideShow(false);
      if (mHideListener != null) {
        mHideListener.onVideoHilde();
      }
      ShortVideoBury.buryWithFragment(getContext(),
          "APP_MKT_SHORT_VIDEO_PHOTO_SAMPLE_CLOSE_C");
    } else if (v == mViewMinimize) {
      minimize();
    } else if (v.getId() == R.id.layout_root) {
      if (mIsMinimize) {
        maximize();
      } else {
        minimize();
      }
    }
  }

  /**
   * 放大
   */
  private void maximize() {
    ShortVideoBury.buryWithFragment(getContext(),
        "APP_MKT_SHORT_VIDEO_PHOTO_SAMPLE_VIEW_C");
    // If the posted capture saw a zero size, the current bounds are read here instead.
    if (mOriginalWidth == 0 || mOriginalHeight == 0) {
      mOriginalWidth = getWidth();
      mOriginalHeight = getHeight();
      mOriginalX = getLeft();
      mOriginalY = getTop();
    }
    mIsMinimize = false;

    // When expanded, the outer view loses its rounded corners and the inner video box gets an 8 dp
    // corner radius.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      setOutlineProvider(new RoundOutlineProvider(0));
      mVideoRoot.setOutlineProvider(new RoundOutlineProvider(DensityUtil.dip2px(getContext(), 8)));
      mVideoRoot.setClipToOutline(true);
    }
    int videoWidth, videoHeight;
    int width = ScreenUtils.getScreenWidth(getContext());
    int height = ScreenUtils.getScreenHeight(getContext());
    // The video box is 300 by 462 dp in portrait and the same two sizes swapped in landscape, each
    // converted to pixels.
    if (isPortrait) {
      videoWidth = DensityUtil.dip2px(getContext(), 300);
      videoHeight = DensityUtil.dip2px(getContext(), 462);
    } else {
      videoWidth = DensityUtil.dip2px(getContext(), 462);
      videoHeight = DensityUtil.dip2px(getContext(), 300);
    }

    // The margins are cleared and the outer view's existing params are changed in place to the
    // full screen size.
    ViewGroup.LayoutParams params = getLayoutParams();
    if (params instanceof ViewGroup.MarginLayoutParams) {
      ((ViewGroup.MarginLayoutParams) params).setMargins(0, 0, 0, 0);
    }
    params.width = width;
    params.height = height;

    FrameLayout.LayoutParams videoParams = (LayoutParams) mVideoRoot.getLayoutParams();
    videoParams.width = videoWidth;
    videoParams.height = videoHeight;
    mVideoRoot.setLayoutParams(videoParams);

    mViewClose.setVisibility(GONE);
    mViewMinimize.setVisibility(VISIBLE);
    // Sound is on only in the expanded mode.
    openVolume();

    play();
  }

  /**
   * 缩小
   */
  private void minimize() {
    mIsMinimize = true;

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      setOutlineProvider(new RoundOutlineProvider(DensityUtil.dip2px(getContext(), 4)));
      setClipToOutline(true);
    }

    // The captured left and top become margins, which puts the window back at its original offset
    // when the parent applies margins. The captured size is restored as well.
    ViewGroup.LayoutParams params = getLayoutParams();
    if (params instanceof ViewGroup.MarginLayoutParams) {
      ((ViewGroup.MarginLayoutParams) params).setMargins(mOriginalX, mOriginalY, 0, 0);
    }
    params.width = mOriginalWidth;
    params.height = mOriginalHeight;
    setLayoutParams(params);

    FrameLayout.LayoutParams videoParams = (LayoutParams) mVideoRoot.getLayoutParams();
    // The video box fills the window again.
    videoParams.width = LayoutParams.MATCH_PARENT;
    videoParams.height = LayoutParams.MATCH_PARENT;
    mVideoRoot.setLayoutParams(videoParams);

    mViewClose.setVisibility(VISIBLE);
    mViewMinimize.setVisibility(GONE);

    // Returns to muted, looping playback.
    silence();
    play();

  }


  public void setOnVideoHideListener(OnVideoHideListener listener) {
    mHideListener = listener;
  }

  /**
   * Called after the close button has hidden the window and cleared the guide flag.
   */
  public interface OnVideoHideListener {
    void onVideoHilde();
  }
}
