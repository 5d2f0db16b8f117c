/*
 * Shows one video template's detail screen and plays its generated video. The template index comes
 * from the launching intent and selects entries in the shared data held by the VideoDataManager
 * singleton. A play tap either replays a cached video path or asks VideoCompoundManager to
 * generate one, showing progress in a loading dialog. A successful generation stores the path and
 * clears the reset flag so later taps skip regeneration. Lifecycle, touch and key overrides only
 * wrap the superclass calls with instrumentation hooks.
 */
package com.lanvitor.support.marketvideo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.VideoView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.support.marketvideo.R;
import com.lanvitor.support.marketvideo.bean.MarketVideoBean;
import com.lanvitor.support.marketvideo.bean.VideoTemplateInfoListBean;
import com.lanvitor.support.marketvideo.manager.VideoCompoundManager;
import com.lanvitor.support.marketvideo.manager.VideoDataManager;
import com.lanvitor.support.marketvideo.utils.ProgressDialog;

import java.util.List;

@NBSInstrumented
public class VideoDetailActivity extends Activity implements View.OnClickListener {
    private LinearLayout llBack;
    private ImageView ivThumb;
    private ImageView ivPlay;
    private VideoView video;
    private ProgressDialog mLoadingView;

    private MarketVideoBean mVideoData;
    private VideoTemplateInfoListBean mTemplateBean;

    private List<String> mSelectedPics;

    /**
     * Intent extra key for the template index: startActivity writes it and initData reads it back.
     */
    private final static String KEY_TEMPLATE_POSITION = "KEY_TEMPLATE_POSITION";

    /**
     * Index into the template list, also used as the key for this template's selected pictures,
     * cached video path and reset flag in VideoDataManager.
     */
    private int mPosition;

    /**
     * The position must be a valid index into the template list of VideoDataManager's current
     * data, because initData indexes that list with it directly.
     */
    public static void startActivity(Context context, int position) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra(KEY_TEMPLATE_POSITION, position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.video_detail_layout);
        // initView must run before initData, which puts a bitmap into ivThumb, and before
        // initListener, which attaches to the video view.
        initView();
        initData();
        initListener();
        NBSAppInstrumentation.activityCreateEndIns();
    }
    
    private void initView() {
        llBack = findViewById(R.id.ll_back_album);
        ivThumb = findViewById(R.id.iv_thumb_detail);
        ivPlay = findViewById(R.id.iv_play);
        video = findViewById(R.id.video_view);
        mLoadingView = new ProgressDialog(this);
        llBack.setOnClickListener(this);
        ivPlay.setOnClickListener(this);
    }
    
    private void initData() {
        if (getIntent() != null) {
            // Falls back to -1 when the extra is absent.
            mPosition = getIntent().getIntExtra(KEY_TEMPLATE_POSITION, -1);
        }
        mVideoData = VideoDataManager.getInstance().getVideoData();
        mTemplateBean = mVideoData.getVideoTemplateInfoList().get(mPosition);
        mSelectedPics = VideoDataManager.getInstance().getSelectedPics(mPosition);
        // Decodes the preview file that the list adapter saved on the template bean after drawing
        // it.
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(String.valueOf(mTemplateBean.getThumbFile()));
        ivThumb.setImageBitmap(bitmap);
    }

    private void initListener() {
        video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Rewinds so the next start plays from the beginning, then restores the thumbnail
                // and play button that playVideo hid.
                mp.seekTo(0);
                ivPlay.setVisibility(View.VISIBLE);
                ivThumb.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        int id = v.getId();
        if (id == R.id.ll_back_album) {
            finish();
        } else if (id == R.id.iv_play) {
            searchVideo();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Generates when there is no cached path or the template is flagged for reset, otherwise plays
     * directly. For example, the first tap has a null path and generates; after a success the
     * reset flag is false and the path is set, so a second tap plays at once.
     */
    private void searchVideo() {
        String videoPath = VideoDataManager.getInstance().getVideoPath(mPosition);
        Boolean videoReset = VideoDataManager.getInstance().getVideoReset(mPosition);
        if (videoPath == null || videoReset) {
            mLoadingView.show();
            mLoadingView.setText("正在生成");
            compoundVideo();
        } else {
            playVideo(videoPath);
        }
    }

    private void compoundVideo() {
        // Re-reads the selected pictures from the manager at call time rather than reusing
        // mSelectedPics captured in initData.
        VideoCompoundManager.getInstance().compoundVideo(this, mVideoData, mPosition, VideoDataManager.getInstance().getSelectedPics(mPosition), new VideoCompoundManager.VideoCompoundListener<String>() {
            @Override
            public void onSuccess(String data) {
                mLoadingView.dismiss();
                // The reset flag is cleared and the path stored before playback, so later taps
                // take the cached branch of searchVideo.
                VideoDataManager.getInstance().putVideoReset(mPosition, false);
                VideoDataManager.getInstance().putVideoPath(mPosition, data);
                playVideo(data);
            }

            @Override
            public void onProgress(int progress) {
                // Appends the percentage to the generating label, so 42 gives the label followed
                // by "42%".
                mLoadingView.setText("正在生成" + progress + "%");
            }

            @Override
            public void onFailure(int code) {
                // Nothing is cached on failure, so the next play tap tries generation again.
                mLoadingView.dismiss();
                Toast.makeText(VideoDetailActivity.this, "生成失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Hides the thumbnail and play button while the video runs; the completion listener shows them
     * again.
     */
    private void playVideo(String data) {
        video.setVideoPath(data);
        video.start();
        ivPlay.setVisibility(View.GONE);
        ivThumb.setVisibility(View.GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
