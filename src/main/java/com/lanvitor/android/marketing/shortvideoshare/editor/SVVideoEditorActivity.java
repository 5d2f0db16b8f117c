/*
 * Runs the video editor screen. On create it sets the shared status manager to the editor state,
 * ties the editor view to this activity's lifecycle and records an entry event. A successful
 * single-fragment recording result refreshes the editor view. Back goes through a confirm dialog,
 * and only its exit button finishes the activity. Once the activity is destroyed, a background
 * thread deletes the recorded and synced files of every fragment in the cached selected template
 * and resets each fragment, so the next session starts empty.
 */
package com.lanvitor.android.marketing.shortvideoshare.editor;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.lanvitor.android.marketing.shortvideoshare.R;
import com.lanvitor.android.marketing.shortvideoshare.bean.TemplateConfigurationBean;
import com.lanvitor.android.marketing.shortvideoshare.cache.ShortVideoCacheManager;
import com.lanvitor.android.marketing.shortvideoshare.editor.widget.VideoEditorView;
import com.lanvitor.android.marketing.shortvideoshare.recorder.status.IVlogStatus;
import com.lanvitor.android.marketing.shortvideoshare.recorder.status.ShortVideoStatusManager;
import com.lanvitor.android.marketing.shortvideoshare.recorder.widget.ConfirmDialog;
import com.lanvitor.android.marketing.shortvideoshare.util.FileUtils;
import com.lanvitor.android.marketing.shortvideoshare.util.ShortVideoBury;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 功能描述：视频编辑页
 */
@NBSInstrumented
public class SVVideoEditorActivity extends AppCompatActivity {

    /**
     * Found in onCreate and used for the rest of the activity: results refresh it, and the exit
     * dialog reads its bgm and car ids for the exit event.
     */
    private VideoEditorView mVideoEditorView;

    /**
     * Request code checked in onActivityResult; only this code together with RESULT_OK makes the
     * editor view update.
     */
    public static final int REQUEST_RECORD_SINGLE = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sv_activity_video_eidtor);
        // The status is set before the view is looked up, so code that reads the shared status
        // during view setup already sees the editor state.
        ShortVideoStatusManager.getInstance().setStatus(IVlogStatus.STATUS_EDITOR);
        mVideoEditorView = findViewById(R.id.view_video_edit);
        // Binds the editor view to this activity's lifecycle, so the view follows the activity's
        // lifecycle events.
        mVideoEditorView.setLifecycleOwner(this);
        ShortVideoBury.buryWithTemplate(this, "APP_MKT_SHORT_VIDEO_VIEW_ALL_ENTER");
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The editor status is restored for every result, whatever the request code or result
        // code, before the refresh check.
        ShortVideoStatusManager.getInstance().setStatus(IVlogStatus.STATUS_EDITOR);
        if (requestCode == REQUEST_RECORD_SINGLE && resultCode == RESULT_OK) {
            mVideoEditorView.update();
        }
    }

    @Override
    public void onBackPressed() {
        // The superclass is not called, so back never closes the screen directly; only the
        // dialog's exit button calls finish.
        showExitDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //清除原视频，录制码中间文件，清理录制的数据逻辑
        new Thread(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // This assumes the cache still holds a selected template with a non-null fragment
                // list; otherwise the worker thread throws before it deletes anything.
                List<TemplateConfigurationBean.FragmentConfiguration> fragments =
                        ShortVideoCacheManager.getInstance()
                                .getSelectedTemplate().configurationBean.fragments;
                // For each fragment, both the recorded clip and the synced temp copy are deleted,
                // and then the fragment's cached values are reset.
                for (int i = 0; i < fragments.size(); i++) {
                    TemplateConfigurationBean.FragmentConfiguration fragmentConfiguration = fragments.get(i);
                    //删除视频录制片段
                    FileUtils.deleteFile(fragmentConfiguration.getRecordPath());
                    //删除同步过来的录制片段
                    FileUtils.deleteFile(fragmentConfiguration.getTempRecordPath());
                    //清理缓存值
                    fragmentConfiguration.reset();
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }).start();
    }

    private void showExitDialog() {
        // The dialog is created on each back press; both buttons dismiss it themselves.
        final ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setConfirmTitle("确定退出拍摄吗？\n退出后内容将不保存");
        confirmDialog.setLeftButton("退出", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                confirmDialog.dismiss();
                // The exit event is sent with the current bgm and car ids before finish, while the
                // editor view still holds them.
                ShortVideoBury.buryWithCompletion(SVVideoEditorActivity.this, "APP_MKT_SHORT_VIDEO_VIEW_ALL_EXIT_CONFIRM_C",
                        mVideoEditorView.getBgmId(), mVideoEditorView.getCarId());
                // finish leads to onDestroy, which starts the file and fragment cleanup.
                finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        confirmDialog.setRightButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // Cancel only records an event and dismisses, so the user stays in the editor with
                // nothing changed.
                ShortVideoBury.bury(SVVideoEditorActivity.this, "APP_MKT_SHORT_VIDEO_VIEW_ALL_EXIT_CANCEL_C");
                confirmDialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        confirmDialog.show();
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

    /**
     * These lifecycle overrides only wrap the superclass call in begin and end tracing hooks; they
     * change no editor behaviour.
     */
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
