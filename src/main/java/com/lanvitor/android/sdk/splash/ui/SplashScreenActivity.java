/*
 * Shows a full-screen splash from a local image, GIF or video file, then hands control back to the
 * SDK's splash manager. onCreate reads the file path, jump link, countdown, description and
 * optional bean from the intent, picks a layout by file suffix, and calls playVideo, playGif or
 * playPhoto. Each player wires a skip button that ends the splash and a container click that jumps
 * to the link. Video and GIF end when playback completes; the photo ends when its countdown runs
 * out. Every exit goes through onSplashScreenFinish or onSplashScreenJump, and the shared flicker
 * and timer fields let any exit path cancel what is still running.
 */
package com.lanvitor.android.sdk.splash.ui;

import android.graphics.drawable.Animatable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.splash.R;
import com.lanvitor.android.sdk.splash.SplashSDK;
import com.lanvitor.android.sdk.splash.model.AddPushDataInfoBuilder;
import com.lanvitor.android.sdk.splash.model.SplashScreen;
import com.lanvitor.android.sdk.splash.network.ServiceAccessor;
import com.lanvitor.android.sdk.splash.util.Logger;
import com.lanvitor.android.sdk.splash.util.MobStatUtils;
import com.lanvitor.android.sdk.splash.util.ScreenUtil;
import com.lanvitor.android.sdk.splash.widget.FullScreenVideoView;
import com.lanvitor.android.sdk.splash.widget.IconDrawable;
import com.lanvitor.android.sdk.splash.widget.flickerview.Flicker;
import com.lanvitor.android.sdk.splash.widget.flickerview.FlickerView;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

@NBSInstrumented
public class SplashScreenActivity extends AppCompatActivity {
    /**
     * Tick interval in milliseconds for the photo countdown, so the label changes once per second.
     */
    private static final int DURATION = 1000;
    FullScreenVideoView mSplashVideo;
    /**
     * Number shown in the photo countdown label. It is set to countdown + 1 when the image is
     * displayed and lowered by one on each tick.
     */
    private int count;
    LinearLayout mLlContainer;
    LinearLayout mLlSkipSplash;
    TextView mTVSkipSplash;
    FlickerView mFTVSkipText;
    SimpleDraweeView mSdvSplash;
    GifImageView mSplashGif;
    RelativeLayout mRlUserDefine;
    SimpleDraweeView mSdvUserDefine;
    TextView mTvUserDefine;
    /**
     * 记录播放视频的位置
     */
    private int mVideoPosition = 0;
    /**
     * Created only in playPhoto after the image has loaded, so it stays null for video and GIF and
     * may still be null when the container is clicked early. That is why every use checks for null
     * first.
     */
    private CountDownTimer timer;
    /**
     * Optional intent extra. When it is null, the reach, click and skip reports to ServiceAccessor
     * are all skipped.
     */
    private SplashScreen.SystemSplashesBean systemSplashesBean;
    /**
     * Blinking skip hint, created by whichever player runs. Every exit path cancels it so the
     * animation does not keep running against a finishing activity.
     */
    private Flicker flicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            // Hides the status bar before any layout is set, so the splash starts full screen.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
        // Without a config there is no theme, logo or manager to use, so the activity ends at
        // once. activityCreateEndIns is called before each early return to keep the
        // instrumentation begin and end calls paired.
        if (SplashSDK.getSplashConfig() == null) {
            onSplashScreenFinish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        // -1 means no theme is configured. The theme is applied before setContentView so the
        // chosen layout is inflated with it.
        if (SplashSDK.getSplashConfig().getSplashTheme() != -1) setTheme(SplashSDK.getSplashConfig().getSplashTheme());
        boolean isUserDefine = getIntent().getBooleanExtra("INTENT_DATA_IS_USER_DEFINE", false);
        String describe = getIntent().getStringExtra("INTENT_DATA_DESCRIPE");
        systemSplashesBean = getIntent().getParcelableExtra("INTENT_DATA_SYSTEMSPLASHES");
        // A missing extra gives 0, which still shows a photo for about one second, because
        // playPhoto counts from countdown + 1.
        final int countdown = getIntent().getIntExtra("INTENT_DATA_COUNTDOWN", 0);
        final String localSplashPath = getIntent().getStringExtra("INTENT_DATA_LOCAL_SPLASH_PATH");
        final String jumplink = getIntent().getStringExtra("INTENT_DATA_JUMP_LINK");
        Logger.d("SplashScreenActivity receive data, isUserDefine：" + isUserDefine + " descripe：" + describe + " countdown：" + countdown + " localSplashPath：" + localSplashPath + " jumplink" + jumplink);
        File file = new File(localSplashPath);
        //文件不存在时直接结束splash
        if (!file.exists()) {
            onSplashScreenFinish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        // The suffix keeps the dot: "/data/splash/a.mp4" gives ".mp4", and a path with no dot
        // gives "", which ends the splash. The checks below are case sensitive, so ".MP4" falls
        // through to the photo branch. A dot only in a folder name, as in "/a.b/c", gives ".b/c"
        // and also goes to the photo branch.
        int dotIndex = localSplashPath.lastIndexOf(".");
        String suffix = dotIndex >= 0 ? localSplashPath.substring(dotIndex, localSplashPath.length()) : "";

        if (TextUtils.isEmpty(suffix)) {
            onSplashScreenFinish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }

        // The show event and sourceReach run only after the file and suffix checks pass, so they
        // count only splashes that will actually be displayed.
        Map<String, String> map = new HashMap<String, String>();
        map.put("showUrl", localSplashPath);
        map.put("jumplink", jumplink);
        MobStatUtils.addBury("SPLASH_SHOW", map);

        sourceReach();

        // Each branch inflates its own layout and binds the shared container, skip and flicker
        // views first, because the player it calls uses them directly.
        if (TextUtils.equals(suffix, ".mp4")) {
            setContentView(R.layout.activity_splash_video);
            mLlContainer = findViewById(R.id.lanvitor_splash_ll_container);
            mLlSkipSplash = findViewById(R.id.ll_skip_splash);
            mTVSkipSplash = (TextView) findViewById(R.id.tv_skip_splash);
            mFTVSkipText = (FlickerView) findViewById(R.id.ftv_skip);
            mSplashVideo = findViewById(R.id.lanvitor_splash_video);
            playVideo(localSplashPath, jumplink);
        } else if (TextUtils.equals(suffix, ".gif")) {
            setContentView(R.layout.activity_splash_gif);
            mLlContainer = findViewById(R.id.lanvitor_splash_ll_container);
            mLlSkipSplash = findViewById(R.id.ll_skip_splash);
            mTVSkipSplash = (TextView) findViewById(R.id.tv_skip_splash);
            mFTVSkipText = (FlickerView) findViewById(R.id.ftv_skip);
            mSplashGif = findViewById(R.id.lanvitor_splash_gif);
            playGif(localSplashPath, jumplink);
        } else {
            setContentView(R.layout.activity_splash_photo);
            mLlContainer = findViewById(R.id.lanvitor_splash_ll_container);
            mLlSkipSplash = findViewById(R.id.ll_skip_splash);
            mTVSkipSplash = (TextView) findViewById(R.id.tv_skip_splash);
            mFTVSkipText = (FlickerView) findViewById(R.id.ftv_skip);
            mSdvSplash = (SimpleDraweeView) findViewById(R.id.sdv_splash_photo);
            mRlUserDefine = findViewById(R.id.rl_user_define);
            mSdvUserDefine = findViewById(R.id.sdv_splash_photo_user_define);
            mTvUserDefine = findViewById(R.id.tv_descripe);

            // 设置app logo
            if (SplashSDK.getSplashConfig() != null) {
                if (SplashSDK.getSplashConfig().getAppLogo() > 0) {
                    final RelativeLayout rlIcon = (RelativeLayout) findViewById(R.id.rl_icon);
                    final ImageView ivIcon = (ImageView) findViewById(R.id.iv_icon);
                    rlIcon.setBackground(new IconDrawable(this));
                    ivIcon.setBackgroundResource(SplashSDK.getSplashConfig().getAppLogo());
                    changeLogoBackground(rlIcon);
                    changeLogoSize(ivIcon);
                }
            }

            playPhoto(localSplashPath, describe, isUserDefine, jumplink, countdown);
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Sets the logo strip height to the configured dp value converted to pixels. The width is left
     * as the layout defines it.
     */
    private void changeLogoBackground(RelativeLayout mRlIcon) {
        float height = ScreenUtil.dp2px(SplashSDK.getSplashConfig().getLogoBackgroundHeight());
        ViewGroup.LayoutParams params = mRlIcon.getLayoutParams();
        params.height = (int) height;
        mRlIcon.setLayoutParams(params);
    }

    /**
     * Sizes the logo and places it by its bottom margin inside the strip. All configured dp values
     * are converted to pixels first.
     */
    private void changeLogoSize(ImageView ivIcon) {
        int logoBackgroundHeight = (int) ScreenUtil.dp2px(SplashSDK.getSplashConfig().getLogoBackgroundHeight());
        int logoHeight = (int) ScreenUtil.dp2px(SplashSDK.getSplashConfig().getLogoHeight());
        int logoWidth = (int) ScreenUtil.dp2px(SplashSDK.getSplashConfig().getLogoWidth());
        int logoMarginTop = (int) ScreenUtil.dp2px(SplashSDK.getSplashConfig().getLogoMarginTop());
        int logoMarginBottom = (int) ScreenUtil.dp2px(SplashSDK.getSplashConfig().getLogoMarginBottom());

        // With a top margin configured, the bottom margin is derived so the logo sits that far
        // below the strip's top. For example, a 200 px strip, 100 px logo and 40 px top margin
        // give a 60 px bottom margin. Without a fixed height, the view's measured height from
        // ScreenUtil.getViewHeight is used. With no top margin, the configured bottom margin is
        // used as is.
        if (logoMarginTop > 0) {
            if (logoHeight > 0) {
                logoMarginBottom = logoBackgroundHeight - logoHeight - logoMarginTop;
            } else {
                int logoHeightInner = ScreenUtil.getViewHeight(ivIcon);
                logoMarginBottom = logoBackgroundHeight - logoHeightInner - logoMarginTop;
            }
        }

        // A logo taller than the space left would give a negative margin, so it is clamped to 0.
        if (logoMarginBottom < 0) {
            logoMarginBottom = 0;
        }

        // A width of 0 means full width, and a height of 0 or less means the logo's natural
        // height.
        if (logoWidth == 0) {
            logoWidth = RelativeLayout.LayoutParams.MATCH_PARENT;
        }

        if (logoHeight <= 0) {
            logoHeight = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(logoWidth, logoHeight);
        layoutParams.setMargins(0, 0, 0, logoMarginBottom);
        // Because the logo is pinned to the parent's bottom, the bottom margin alone sets its
        // vertical position.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        ivIcon.setLayoutParams(layoutParams);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // mSplashVideo is set only in the video branch, so photos and GIFs skip this. Playback
        // continues from the position saved in onPause.
        if (mSplashVideo != null) {
            mSplashVideo.seekTo(mVideoPosition);
            mSplashVideo.resume();
            mSplashVideo.start();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mSplashVideo != null) {
            // The position is saved before pausing so that returning to the activity resumes the
            // video instead of restarting it.
            mVideoPosition = mSplashVideo.getCurrentPosition();
            mSplashVideo.pause();
        }
    }

    private void playVideo(final String localSplashPath, final String jumplink) {
        // The countdown number is hidden for video. Only the flickering skip hint is shown, and
        // the video's own length decides when the splash ends.
        mTVSkipSplash.setVisibility(View.GONE);
        mSplashVideo.setVisibility(View.VISIBLE);
        mSplashVideo.setVideoPath(localSplashPath);
        mSplashVideo.seekTo(5999);
        mSplashVideo.start();
        flicker = new Flicker();
        flicker.start(mFTVSkipText);
        mLlSkipSplash.setVisibility(View.VISIBLE);
        // Natural end of the video. The flicker is cancelled, the player is stopped and the splash
        // is finished normally.
        mSplashVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                if (flicker != null) {
                    flicker.cancel();
                }
                mSplashVideo.stopPlayback();
                onSplashScreenFinish();
            }
        });

        // Skip reports to both the server, when a bean is present, and the local event log, then
        // stops playback before finishing.
        mLlSkipSplash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                sourceSkip();
                Map<String, String> map = new HashMap<String, String>(1);
                map.put("jumplink", jumplink);
                MobStatUtils.addBury("SPLASH_SKIP_COUNTDOWN", map);
                if (flicker != null) {
                    flicker.cancel();
                }
                mSplashVideo.stopPlayback();
                onSplashScreenFinish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // When the jump link is empty, a click only reaches instrumentation, and the video keeps
        // playing.
        mLlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (!TextUtils.isEmpty(jumplink)) {
                    sourceClicked();
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("jumplink", jumplink);
                    MobStatUtils.addBury("SPLASH_CLICK_DETAIL", map);
                    if (flicker != null) {
                        flicker.cancel();
                    }
                    mSplashVideo.stopPlayback();
                    onSplashScreenJump(jumplink);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void playGif(String localSplashPath, final String jumplink) {
        try {
            // The constructor reads the file and throws IOException if it cannot be opened or
            // decoded. The catch below then ends the splash.
            final GifDrawable gifDrawable = new GifDrawable(localSplashPath);
            // In this GIF library a loop count of 0 means endless looping, and the listener fires
            // when each loop ends. The first completed pass therefore ends the splash.
            gifDrawable.setLoopCount(0);
            gifDrawable.addAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationCompleted(int loopNumber) {
                    gifDrawable.stop();
                    onSplashScreenFinish();
                }
            });
            mSplashGif.setImageDrawable(gifDrawable);
            gifDrawable.start();
            // As with video, no countdown number is shown, only the skip hint.
            mTVSkipSplash.setVisibility(View.GONE);
            mLlSkipSplash.setVisibility(View.VISIBLE);
            flicker = new Flicker();
            flicker.start(mFTVSkipText);

            mLlSkipSplash.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    sourceSkip();
                    Map<String, String> map = new HashMap<String, String>(1);
                    map.put("jumplink", jumplink);
                    MobStatUtils.addBury("SPLASH_SKIP_COUNTDOWN", map);
                    if (flicker != null) {
                        flicker.cancel();
                    }
                    gifDrawable.stop();
                    onSplashScreenFinish();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            mLlContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (!TextUtils.isEmpty(jumplink)) {
                        sourceClicked();
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("jumplink", jumplink);
                        MobStatUtils.addBury("SPLASH_CLICK_DETAIL", map);
                        if (flicker != null) {
                            flicker.cancel();
                        }
                        gifDrawable.stop();
                        onSplashScreenJump(jumplink);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } catch (IOException e) {
            // Ending the splash keeps the user from being left on an empty screen when the GIF
            // cannot load.
            e.printStackTrace();
            onSplashScreenFinish();
        }
    }

    private void playPhoto(String localSplashPath, String describe, final boolean isUserDefine, final String jumplink, final int countdown) {
        // The countdown, flicker and skip button start only once Fresco has set the final image.
        // Load time therefore does not eat into the countdown, and the skip button stays hidden
        // until the image is visible.
        BaseControllerListener listener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                mLlSkipSplash.setVisibility(View.VISIBLE);
                // Example with countdown 3: count becomes 4 and the timer runs 4000 ms.
                // CountDownTimer calls onTick right at start, so the first label shown is 3, and
                // each later tick lowers it by one until onFinish ends the splash.
                count = countdown + 1;

                flicker = new Flicker();
                flicker.setDuration(1300L);
                flicker.start(mFTVSkipText);

                timer = new CountDownTimer((countdown + 1) * 1000, DURATION) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        count--;
                        mTVSkipSplash.setText(String.valueOf(count));
                    }

                    @Override
                    public void onFinish() {
                        if (flicker != null) {
                            flicker.cancel();
                        }
                        onSplashScreenFinish();
                    }
                };
                timer.start();

                mLlSkipSplash.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        sourceSkip();
                        Map<String, String> map = new HashMap<String, String>(1);
                        map.put("jumplink", jumplink);
                        MobStatUtils.addBury("SPLASH_SKIP_COUNTDOWN", map);
                        // The timer is cancelled first; otherwise its onFinish would later call
                        // onSplashScreenFinish a second time.
                        if (timer != null) {
                            timer.cancel();
                        }
                        if (flicker != null) {
                            flicker.cancel();
                        }
                        onSplashScreenFinish();
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

            @Override
            public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                super.onIntermediateImageSet(id, imageInfo);
            }

            // A failed image load ends the splash immediately, so the countdown never starts.
            @Override
            public void onFailure(String id, Throwable throwable) {
                Logger.d("playGif playPhoto：" + throwable.toString());
                onSplashScreenFinish();
            }
        };

        // The file scheme makes Fresco load the path from local storage rather than the network.
        Uri uri = Uri.parse("file://" + localSplashPath);
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setControllerListener(listener)
                .build();

        //当存在用户定义数据时
        if (isUserDefine && !TextUtils.isEmpty(describe)) {
            // Both branches receive the same controller, but only one view gets it. The
            // user-defined view with its text is used only when describe is non-empty.
            mRlUserDefine.setVisibility(View.VISIBLE);
            mSdvUserDefine.setController(controller);
            mTvUserDefine.setText(describe);
        } else {
            mSdvSplash.setVisibility(View.VISIBLE);
            mSdvSplash.setController(controller);
        }

        // This listener is set before the image loads, so a jump can happen before the countdown
        // starts. That is why timer may still be null here.
        mLlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (!TextUtils.isEmpty(jumplink)) {
                    sourceClicked();
                    Map<String, String> map = new HashMap<String, String>();
                    // The photo click report also records the configured countdown, unlike the
                    // video and GIF reports.
                    map.put("countdown", String.valueOf(countdown));
                    map.put("jumplink", jumplink);
                    MobStatUtils.addBury("SPLASH_CLICK_DETAIL", map);
                    if (timer != null) {
                        timer.cancel();
                    }
                    if (flicker != null) {
                        flicker.cancel();
                    }
                    onSplashScreenJump(jumplink);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Each source method builds a push-data record from the bean, marks it with one event kind
     * (reach, clicked or skip) and sends it through ServiceAccessor.AddPushDataCount.
     */
    private void sourceReach() {
        if (systemSplashesBean != null) {
            ServiceAccessor.AddPushDataCount(AddPushDataInfoBuilder.anAddPushDataInfo()
                    .withPopWindowConfigs(systemSplashesBean)
                    .sourceReach()
                    .build());
        }
    }

    private void sourceClicked() {
        if (systemSplashesBean != null) {
            ServiceAccessor.AddPushDataCount(AddPushDataInfoBuilder.anAddPushDataInfo()
                    .withPopWindowConfigs(systemSplashesBean)
                    .sourceClicked()
                    .build());
        }
    }

    private void sourceSkip() {
        if (systemSplashesBean != null) {
            ServiceAccessor.AddPushDataCount(AddPushDataInfoBuilder.anAddPushDataInfo()
                    .withPopWindowConfigs(systemSplashesBean)
                    .sourceSkip()
                    .build());
        }
    }

    /**
     * 正常结束splash
     */
    private void onSplashScreenFinish() {
        // The null check is needed because this is also the exit path from onCreate when no config
        // exists.
        if (SplashSDK.getSplashConfig() != null) {
            SplashSDK.getSplashConfig().getSplashManager().onSplashScreenFinish(this);
        }
        finish();
        // Called right after finish so the exit uses the splash's own fade animation instead of
        // the default transition.
        overridePendingTransition(android.R.anim.fade_in, R.anim.anim_splash_out);
    }

    /**
     * 带跳转结束splash
     */
    private void onSplashScreenJump(String jumpLink) {
        // Reached only from click listeners that were set after onCreate confirmed the config
        // exists.
        SplashSDK.getSplashConfig().getSplashManager().onSplashScreenJump(this, jumpLink);
        finish();
        overridePendingTransition(android.R.anim.fade_in, R.anim.anim_splash_out);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touch events go to gesture instrumentation first, then through normal dispatch so clicks
        // still work.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Because super is never called, the back key cannot close the splash. Only the timer,
     * playback completion, skip and jump paths end it.
     */
    @Override
    public void onBackPressed() {
        // 不作处理。禁止用户按back退出
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses are recorded by instrumentation and then handled normally.
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // The lifecycle call is wrapped in instrumentation begin and end hooks, the same pattern
        // used in onCreate and onResume.
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Instrumentation records the stop before the normal lifecycle handling runs.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
