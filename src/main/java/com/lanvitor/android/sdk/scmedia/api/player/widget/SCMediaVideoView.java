/*
 * Wraps one MediaPlayer at a time, drawn into a centred TextureView child. setVideoPath releases
 * any earlier player, builds a new one whose listeners forward to the two callbacks, and prepares
 * it asynchronously. start, pause, stop and seekTo act only once mPrepared is set, and a start
 * that arrives early is kept in mStartWhenPrepared until onPrepared replays it. The surface is
 * attached by whichever comes second, the player or the texture, and onMeasure resizes the texture
 * to the video once its size is known.
 */
package com.lanvitor.android.sdk.scmedia.api.player.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.lanvitor.android.sdk.scmedia.api.player.SCMediaPlayer;
import com.lanvitor.android.sdk.scmedia.api.player.listener.SCMediaExtendStatusCallback;
import com.lanvitor.android.sdk.scmedia.api.player.listener.SCMediaInfoCallback;

import java.io.IOException;

/**
 * Video view on the platform's MediaPlayer. start() before the video is prepared starts it as soon
 * as it is; the states go to the status callback. Aspect ratio 0 fits the video inside the view.
 */
public class SCMediaVideoView extends FrameLayout implements TextureView.SurfaceTextureListener {
    private final TextureView mTextureView;
    private MediaPlayer mPlayer;
    private SCMediaPlayer mScPlayer;
    private SCMediaExtendStatusCallback mStatusCallback;
    private SCMediaInfoCallback mInfoCallback;
    /**
     * Set only in onPrepared and cleared by stop, release and setVideoPath; every control method
     * checks it because MediaPlayer does not accept these calls before preparation.
     */
    private boolean mPrepared;
    /**
     * Pending start request; pause, stop and release clear it, so a pause before preparation
     * cancels the automatic start.
     */
    private boolean mStartWhenPrepared;
    /**
     * Makes onBegan fire once per video path. It flips only when a status callback is present, so
     * a callback set later still gets onBegan at the next start.
     */
    private boolean mBegan;
    /**
     * Only 0 makes onMeasure fit the texture to the video; any other value leaves it filling the
     * view.
     */
    private int mAspectRatio;

    public SCMediaVideoView(Context context) {
        this(context, null);
    }

    public SCMediaVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextureView = new TextureView(context);
        mTextureView.setSurfaceTextureListener(this);
        // Fills the view at first; onMeasure may later shrink it, and the centre gravity keeps the
        // shrunk texture centred.
        addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setStatusCallback(SCMediaExtendStatusCallback callback) {
        mStatusCallback = callback;
    }

    public void setInfoListener(SCMediaInfoCallback callback) {
        mInfoCallback = callback;
    }

    public void changeAspectRatio(int aspectRatio) {
        mAspectRatio = aspectRatio;
        requestLayout();
    }

    public void setVideoPath(String path) {
        // Frees the old player so only one exists. mScPlayer is replaced as well, so handles
        // handed out earlier refer to the released player.
        release();
        mPlayer = new MediaPlayer();
        mScPlayer = new SCMediaPlayer(mPlayer);
        mPrepared = false;
        mBegan = false;
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The video size becomes known here, hence the requestLayout so onMeasure can fit
                // the texture. start() is replayed last, after mPrepared is true, so it goes past
                // the pending branch.
                mPrepared = true;
                if (mStatusCallback != null) mStatusCallback.onPrepared(mScPlayer);
                requestLayout();
                if (mStartWhenPrepared) start();
            }
        });
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mStatusCallback != null) mStatusCallback.onCompletion(mScPlayer);
            }
        });
        mPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                if (mStatusCallback != null) mStatusCallback.onSeekComplete(mScPlayer);
            }
        });
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // With no status callback this returns false, which MediaPlayer takes as unhandled
                // and follows with its completion listener.
                return mStatusCallback != null && mStatusCallback.onError(mScPlayer, what, extra);
            }
        });
        mPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return mInfoCallback != null && mInfoCallback.onInfo(mScPlayer, what, extra);
            }
        });
        try {
            mPlayer.setDataSource(path);
            // If the texture is not ready yet, onSurfaceTextureAvailable attaches it later; either
            // way the player ends up drawing into the current texture.
            if (mTextureView.isAvailable()) {
                mPlayer.setSurface(new Surface(mTextureView.getSurfaceTexture()));
            }
            // Sent before prepareAsync so onPrepare always precedes onPrepared.
            if (mStatusCallback != null) mStatusCallback.onPrepare(mScPlayer);
            mPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            // Setup failures, such as an unreadable path, are reported as MEDIA_ERROR_UNKNOWN with
            // extra 0 through the same onError as player errors, and the player stays unprepared.
            if (mStatusCallback != null) mStatusCallback.onError(mScPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public void start() {
        if (mPlayer == null) {
            return;
        }
        if (!mPrepared) {
            mStartWhenPrepared = true;
            return;
        }
        // On the first start after setVideoPath, onBegan precedes onStart; later starts report
        // only onStart.
        mPlayer.start();
        if (mStatusCallback != null) {
            if (!mBegan) {
                mBegan = true;
                mStatusCallback.onBegan(mScPlayer);
            }
            mStatusCallback.onStart(mScPlayer);
        }
    }

    public void pause() {
        mStartWhenPrepared = false;
        // The player is paused and onPause sent only while it is actually playing, so repeated
        // pauses report once.
        if (mPlayer != null && mPrepared && mPlayer.isPlaying()) {
            mPlayer.pause();
            if (mStatusCallback != null) mStatusCallback.onPause(mScPlayer);
        }
    }

    public void stop() {
        mStartWhenPrepared = false;
        // After stop the player counts as unprepared, so start only queues a request, and seekTo
        // and isPlaying do nothing until setVideoPath prepares a player again.
        if (mPlayer != null && mPrepared) {
            mPlayer.stop();
            mPrepared = false;
        }
    }

    public void seekTo(int msec) {
        if (mPlayer != null && mPrepared) {
            if (mStatusCallback != null) mStatusCallback.onSeek(mScPlayer);
            mPlayer.seekTo(msec);
        }
    }

    public boolean isPlaying() {
        return mPlayer != null && mPrepared && mPlayer.isPlaying();
    }

    /**
     * Can be called repeatedly: after the first call the null check means later calls only reset
     * the flags.
     */
    public void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mPrepared = false;
        mStartWhenPrepared = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Returns early when a non-zero ratio is set or the video size is not yet known, leaving
        // the texture at the size super.onMeasure gave it.
        if (mAspectRatio != 0 || mPlayer == null || !mPrepared || mPlayer.getVideoWidth() == 0 || mPlayer.getVideoHeight() == 0) {
            return;
        }
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Fit inside: the smaller ratio wins. A 1080x1920 view with a 1920x1080 video gives
        // min(0.5625, 1.78) = 0.5625, so the texture is measured 1080x607 and centred with bars
        // above and below.
        float scale = Math.min((float) width / mPlayer.getVideoWidth(), (float) height / mPlayer.getVideoHeight());
        mTextureView.measure(MeasureSpec.makeMeasureSpec((int) (mPlayer.getVideoWidth() * scale), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((int) (mPlayer.getVideoHeight() * scale), MeasureSpec.EXACTLY));
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (mPlayer != null) {
            // Covers a texture that becomes ready after setVideoPath; when there is no player yet,
            // setVideoPath attaches the texture instead.
            mPlayer.setSurface(new Surface(surface));
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true tells TextureView to release the SurfaceTexture itself once it is
        // destroyed.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
