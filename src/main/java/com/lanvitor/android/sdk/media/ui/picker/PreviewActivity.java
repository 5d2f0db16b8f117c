/*
 * Hosts the preview screen: it reads the start index, the selection and a source code from the
 * launching intent and hands them to a PreviewFragment through its arguments. The "bottom_preview"
 * extra picks the list: all local media from ImagesObservable, a list passed in the intent, or the
 * inherited mediaList for online preview. handleResult sends the chosen media back to processMedia
 * for online preview. For the other sources it posts them on the RxBus and closes the screen. The
 * remaining overrides wrap lifecycle and input callbacks with instrumentation calls.
 */
package com.lanvitor.android.sdk.media.ui.picker;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.media.R;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.media.model.EventEntity;
import com.lanvitor.android.sdk.media.rx.ImagesObservable;
import com.lanvitor.android.sdk.media.rx.RxBus;
import com.lanvitor.android.sdk.media.ui.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述:
 *预览Activity单独提出来。
 *三种预览场景：
 * ①从媒体聚合器选择状态下进入预览，预览媒体聚合器所有本地媒体。
 * ②在媒体聚合器选择状态下，点击底部预览进入此预览，预览已选中的媒体。
 * ③在线预览场景：
 * 在外部直接启动的预览场景，外部传入List<MediaEntity>类型的mediaList在线媒体，预览这些网络上图片。
 */
@NBSInstrumented
public class PreviewActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        setupFragment();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 往全屏预览页面部署预览的Fragment
     */
    public void setupFragment() {
        int currentPosition = getIntent().getIntExtra("KEY_POSITION",0);
        // A position of 0 or less falls back to option.getCurrentIndex(), so an explicit 0 cannot
        // be told apart from a missing extra.
        if(currentPosition<=0){
            //如果没有通过POSITION传入当前位置
            currentPosition = option.getCurrentIndex();
        }
        List<MediaEntity> selectedMedias = (List<MediaEntity>) getIntent().getSerializableExtra("KEY_SELECT_LIST");
        int type = getIntent().getIntExtra("bottom_preview", 0);
        // For any type code other than the three PreviewSource codes, the list stays empty.
        List<MediaEntity> mediaList = new ArrayList<>();
        if(type == PreviewSource.Global_Preview.code){
            mediaList = ImagesObservable.getInstance().readLocalMedias();
        }else if(type == PreviewSource.Bottom_Preview.code){
            mediaList = (List<MediaEntity>) getIntent().getSerializableExtra("KEY_LIST");
        }else if(type == PreviewSource.Online_Preview.code){
            // Online preview uses the inherited mediaList as both the shown list and the
            // selection.
            mediaList = this.mediaList;
            selectedMedias = this.mediaList;
        }
        PreviewFragment previewFragment = PreviewFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_POSITION", currentPosition);
        // The casts need both lists to be ArrayList instances or null.
        bundle.putParcelableArrayList("KEY_SELECT_LIST", (ArrayList<MediaEntity>) selectedMedias);
        bundle.putParcelableArrayList("KEY_LIST", (ArrayList<MediaEntity>) mediaList);
        previewFragment.setArguments(bundle);
        // commitAllowingStateLoss lets the replace go through even after the activity's state has
        // been saved, at the cost that it may be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.preview_fragment_container, previewFragment).commitAllowingStateLoss();
    }


    /**
     * 点击返回的时候关闭页面并使用退出动画
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Applies the exit animation in place of the default transition for this close.
        overridePendingTransition(0,R.anim.phoenix_activity_out);
    }
    /** 处理返回的结果*/
    public void handleResult(List<MediaEntity> resultList){
        // The same extra that setupFragment read decides where the result goes.
        int type = getIntent().getIntExtra("bottom_preview", 0);
        if(type == PreviewSource.Online_Preview.code){
            processMedia(resultList);
        }else {
            // Non-online previews post the result list on the RxBus under event code 2771 and
            // close the screen. Online preview stays open and passes the list to processMedia.
            RxBus.getDefault().post(new EventEntity(2771, resultList));
            finish();
            overridePendingTransition(0,R.anim.phoenix_activity_out);
        }
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch is reported to instrumentation before normal dispatch, and the platform's
        // return value is kept.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Maps each preview entry point to the integer carried in the "bottom_preview" extra; desc is
     * a readable note only.
     */
    public enum PreviewSource implements Serializable {
        Global_Preview(0,"[default]点击图片进入，预览全部的本地图片"),
        Bottom_Preview(1,"点击底部预览入口进入，预览已选中的本地图片"),
        Online_Preview(2,"外部直接打开，预览传入的线上图片");
        public int code;
        public String desc;
        PreviewSource(int code, String desc) {
            this.code = code;
            this.desc = desc;
        }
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
