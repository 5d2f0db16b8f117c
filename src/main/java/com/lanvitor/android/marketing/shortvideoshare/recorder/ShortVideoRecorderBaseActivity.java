/*
 * Base screen for recording short-video fragments, shared by a portrait and a landscape subclass
 * that only supply the layout. firstStart resets the shared status and template, then opens the
 * subclass matching the selected template's orientation. onCreate binds the views and registers
 * them with ShortVideoStatusManager. onResume requests permissions and sets the first status, and
 * the IVlogStatus callbacks update the guide text and video for each status. Back presses either
 * end through the parent or ask before discarding recorded content, and onDestroy drops all
 * consumers from the shared manager.
 */
package com.lanvitor.android.marketing.shortvideoshare.recorder;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.lanvitor.android.marketing.shortvideoshare.R;
import com.lanvitor.android.marketing.shortvideoshare.bean.TemplateBean;
import com.lanvitor.android.marketing.shortvideoshare.cache.ShortVideoCacheManager;
import com.lanvitor.android.marketing.shortvideoshare.recorder.status.IVlogStatus;
import com.lanvitor.android.marketing.shortvideoshare.recorder.status.ShortVideoStatusManager;
import com.lanvitor.android.marketing.shortvideoshare.recorder.widget.ConfirmDialog;
import com.lanvitor.android.marketing.shortvideoshare.recorder.widget.PermissionView;
import com.lanvitor.android.marketing.shortvideoshare.recorder.widget.RecordVideoPreview;
import com.lanvitor.android.marketing.shortvideoshare.recorder.widget.ShortVideoVlogRecorderBar;
import com.lanvitor.android.marketing.shortvideoshare.recorder.widget.ShortVideoVlogRecorderView;
import com.lanvitor.android.marketing.shortvideoshare.recorder.widget.TemplateVideoPreview;
import com.lanvitor.android.marketing.shortvideoshare.util.ShortVideoBury;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

public abstract class ShortVideoRecorderBaseActivity extends AppCompatActivity
        implements IVlogStatus {

    private ShortVideoVlogRecorderView mRecorderView;
    private PermissionView mPermissionView;
    private ShortVideoVlogRecorderBar mRecorderBar;
    private TemplateVideoPreview mGuideVideoView;
    private RecordVideoPreview mPreviewView;
    private TextView mGuideTv;
    /**
     * Taken from the selected template in onCreate and passed to the recorder bar; it does not
     * follow device rotation.
     */
    private boolean isPortrait;

    /**
     * Stays true until permissions are granted on a resume, so the initial status is set exactly
     * once per activity.
     */
    private boolean isFirstLoad = true;
    private TemplateBean mSelectedTemplate;

    /**
     * Clearing the status manager and resetting the cached template first makes a fresh start, so
     * onResume sees the uninitialised status and begins at STATUS_INIT.
     */
    public static void firstStart(Context context){
        ShortVideoStatusManager.getInstance().clear();
        if(ShortVideoCacheManager.getInstance().getSelectedTemplate() != null){
            ShortVideoCacheManager.getInstance().getSelectedTemplate().reset();
        }
        context.startActivity(new Intent(context, getRecorderActivity()));
    }

    /**
     * Requires a selected template in ShortVideoCacheManager: portrait templates open the portrait
     * subclass, all others the landscape one.
     */
    public static Class getRecorderActivity(){
        if(ShortVideoCacheManager.getInstance().getSelectedTemplate().configurationBean.isPortrait()){
           return  ShortVideoRecorderPortraitActivity.class;
        } else {
            return ShortVideoRecorderLandscapeActivity.class;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        // The template and its orientation are read before setContentView because initView hands
        // isPortrait to the recorder bar.
        mSelectedTemplate = ShortVideoCacheManager.getInstance().getSelectedTemplate();
        isPortrait = mSelectedTemplate.configurationBean.isPortrait();
        Log.e("witgao","onCreate1");
        setContentView(getLayoutId());
        initView();
        Log.e("witgao","onCreate2");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    protected abstract int getLayoutId();

    private void initView() {
        mRecorderView = findViewById(R.id.recorder_view);
        mPermissionView = findViewById(R.id.permission_view);
        mRecorderBar = findViewById(R.id.recorder_bar);
        mGuideVideoView = findViewById(R.id.guide_video);
        mPreviewView = findViewById(R.id.preview_view);
        mGuideTv = findViewById(R.id.tv_guide_desc);

        mGuideVideoView.setLifeCycleOwner(this);
        mRecorderBar.init(this, isPortrait);
        // When the guide video hides itself, the bar is told so its guide toggle matches.
        mGuideVideoView.setOnVideoHideListener(new TemplateVideoPreview.OnVideoHideListener() {
            @Override
            public void onVideoHilde() {
                mRecorderBar.changeGuide();
            }
        });

        // Listeners are attached before the views become status consumers, so any status pushed to
        // them finds the callbacks in place.
        initListener();
        ShortVideoStatusManager.getInstance().addConsumer(mRecorderBar);
        ShortVideoStatusManager.getInstance().addConsumer(mRecorderView);
        ShortVideoStatusManager.getInstance().addConsumer(mPreviewView);
        // The activity registers itself last so that it reacts to a status after the three views
        // have.
        ShortVideoStatusManager.getInstance().addConsumer(this);
    }

    public void switchGuide() {
        // The guide text shows only while the status manager reports the guide as shown, for
        // example after onGuide(true) shows the guide video.
        boolean isTemplate = ShortVideoStatusManager.getInstance().isGuideShow();
        int text = isTemplate ? View.VISIBLE : View.GONE;
        mGuideTv.setVisibility(text);
    }

    private void initListener() {
        // Bar buttons are routed to the recorder view (torch, start, cancel), to the guide video,
        // or to the activity's own back handling.
        mRecorderBar.setClickListener(new ShortVideoVlogRecorderBar.OnItemClickListener() {
            @Override
            public void onExit() {
                onBackPressed();
            }

            @Override
            public void onGuide(boolean isShow) {
                mGuideVideoView.setVisibility(isShow ? View.VISIBLE : View.GONE);
                switchGuide();
            }

            @Override
            public void onLight(boolean open) {
                mRecorderView.switchLight(open);
            }

            @Override
            public void onRecording() {
                mRecorderView.startRecorder();
            }

            @Override
            public void onCancel() {
                mRecorderView.cancel();
            }
        });

        mRecorderView.setRecordListener(new ShortVideoVlogRecorderView.OnRecordListener() {
            @Override
            public void onProgress(final int totalTime, final float currentTime) {

                // Progress is posted with runOnUiThread so the bar's widgets are touched on the
                // main thread whatever thread the recorder reports from.
                ShortVideoRecorderBaseActivity.this.runOnUiThread(new Runnable() {

                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {

                        NBSRunnableInstrumentation.preRunMethod(this);

                        mRecorderBar.updateProgress(totalTime, currentTime);

                        NBSRunnableInstrumentation.sufRunMethod(this);

                    }
                });

            }
        });
    }


    @Override
    public void onBackPressed() {
        // Statuses 6 and 9 are the preview states
        if (!(ShortVideoStatusManager.getInstance().getStatus() == STATUS_EDITOR_RECORDER ||
                ShortVideoStatusManager.getInstance().getStatus() == STATUS_EDITOR_SINGLE)) {
            // In every status other than those two, leaving goes through the exit check instead of
            // closing directly.
            showExitDialog();
        } else {
            if (ShortVideoStatusManager.getInstance().isEditorRecorderStatus()) { //分辨当前是哪个界面，上传相应埋点
                ShortVideoBury.bury(this,"APP_MKT_SHORT_VIDEO_VIEW_ALL_FILL_UP_EXIT_C");
            }else {
                ShortVideoBury.bury(this,"APP_MKT_SHORT_VIDEO_VIEW_ALL_FILL_UP_SHOT_BACK_C");
            }
            // The tracking event is chosen from the editor-recorder status before the normal back
            // behaviour closes the activity.
            super.onBackPressed();

        }
    }

    private void showExitDialog() {
        TemplateBean templateBean = ShortVideoCacheManager.getInstance().getSelectedTemplate();
        // With no selected template the back press is ignored and the screen stays open.
        if (templateBean == null) {
            return;
        }

        // If nothing has been recorded yet there is nothing to lose, so the screen closes without
        // asking.
        if (!templateBean.configurationBean.hasRecorded()) {
            ShortVideoBury.buryWithTemplate(this, "APP_MKT_SHORT_VIDEO_PHOTO_EXIT_C");
            finish();
            return;
        }

        // Once something is recorded, the user must confirm: "exit" finishes and drops the
        // content, "cancel" only closes the dialog.
        final ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setConfirmTitle("确定退出拍摄吗？\n退出后内容将不保存");
        confirmDialog.setLeftButton("退出", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                confirmDialog.dismiss();
                ShortVideoBury.buryWithRecord(ShortVideoRecorderBaseActivity.this,
                        "APP_MKT_SHORT_VIDEO_PHOTO_EXIT_CONFIRM_C");
                finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        confirmDialog.setRightButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                confirmDialog.dismiss();
                ShortVideoBury.bury(ShortVideoRecorderBaseActivity.this,
                        "APP_MKT_SHORT_VIDEO_PHOTO_EXIT_CANCEL_C");
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        confirmDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If permissions are not yet granted the status is not touched and isFirstLoad stays true,
        // so the next resume after granting retries this step.
        if (!mPermissionView.requestPermissions(this)) {
            return;
        }

        if (isFirstLoad) {
            isFirstLoad = false;

            // A fresh session starts at STATUS_INIT; otherwise the status already held is set
            // again so the new screen resumes from it rather than starting over.
            if (ShortVideoStatusManager.getInstance().isUnInitStatus()) {
                ShortVideoStatusManager.getInstance().setStatus(STATUS_INIT);
            } else {
                ShortVideoStatusManager
                        .getInstance()
                        .setStatus(ShortVideoStatusManager.getInstance().getStatus());
            }
        }
    }

    @Override
    public void onStatusInit() {
        ShortVideoStatusManager.getInstance().setStatus(STATUS_RECORDER);
    }

    @Override
    public void onStatusRecoder() {
        // The guide text and guide video both come from the template's current fragment, so they
        // change as the fragment advances.
        String guideText = ShortVideoCacheManager.getInstance().getSelectedTemplate().configurationBean.getCurrentFragment().guideText;
        mGuideTv.setText(guideText);
        switchGuide();
        String guidePath = mSelectedTemplate.configurationBean.getCurrentFragment().guideVideo;
        mGuideVideoView.setVideoPath(guidePath);
    }

    @Override
    public void onStatusRecoding() {
    }

    @Override
    public void onStatusPreview() {
        // In preview the guide text is hidden, but the guide video is still loaded for the current
        // fragment.
        mGuideTv.setVisibility(View.GONE);
        String guidePath = mSelectedTemplate.configurationBean.getCurrentFragment().guideVideo;
        mGuideVideoView.setVideoPath(guidePath);
    }

    @Override
    public void onStatusEditor() {
        // Reaching the editor status ends this screen.
        finish();
    }

    @Override
    public void onStatusEditorRecorder() {
        String guideText = ShortVideoCacheManager.getInstance().getSelectedTemplate().configurationBean.getCurrentFragment().guideText;
        mGuideTv.setText(guideText);
        switchGuide();
        String guidePath = mSelectedTemplate.configurationBean.getCurrentFragment().guideVideo;
        mGuideVideoView.setVideoPath(guidePath);
    }

    @Override
    public void onStatusEditorPreview() {
        mGuideTv.setVisibility(View.GONE);
        String guidePath = mSelectedTemplate.configurationBean.getCurrentFragment().guideVideo;
        mGuideVideoView.setVideoPath(guidePath);
    }

    @Override
    public void onStatusEditorSingle() {
        mGuideTv.setVisibility(View.GONE);
    }

    @Override
    public void onStatusEditorCompletion() {
    }

    @Override
    public void onStatusEditorRecording() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Consumers are cleared from the shared singleton before the recorder view is released, so
        // no later status change reaches the destroyed views.
        ShortVideoStatusManager.getInstance().clearConsumer();
        mRecorderView.destroy();
    }
}
