/*
 * Preview screen for one poster template, picked from the shared data manager by the "index"
 * intent extra. It renders the template's elements into a dynamic view root with car images locked
 * against zoom and pan, opens the album screen to pick other images, and re-renders when a
 * PosterEvent arrives on the default EventBus. On destroy it compares the image URLs now shown
 * with the template's recorded selection and, when they differ, logs a tracking event and posts a
 * PosterEvent with the shown order. Registration lasts from onCreate to onDestroy; the other
 * lifecycle overrides only wrap super calls with instrumentation.
 */
package com.lanvitor.support.marketposter.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.marketing.tangramcore.canvas.DynamicViewRoot;
import com.lanvitor.android.marketing.tangramcore.canvas.RenderCallback;
import com.lanvitor.android.marketing.tangramui.background.AutoHeightCountInterface;
import com.lanvitor.android.marketing.tangramui.image.carimage.CarImageElementDynamic;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.basic.platform.markting.common.album.AlbumActivity;
import com.lanvitor.basic.platform.markting.common.album.bean.PosterEvent;
import com.lanvitor.basic.platform.markting.common.utils.BuryUtils;
import com.lanvitor.support.marketposter.MarketPosterDataManager;
import com.lanvitor.support.marketposter.R;
import com.lanvitor.support.marketposter.bean.PosterConfigurationBean;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查看海报大图页面
 */
@NBSInstrumented
public class MarketPosterDetailActivity extends Activity {

    /**
     * The template being shown; stays null when init closes the screen early, which onDestroy
     * checks.
     */
    private PosterConfigurationBean mBean;

    private DynamicViewRoot mViewRoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_market_poster_detail);
        // Registered before init so that onDestroy, which always unregisters, is balanced even
        // when init finishes the screen.
        EventBus.getDefault().register(this);
        BuryUtils.addBury(this, "APP_CARPAGE_SHARE_TAB_POSTER_PREVIEW");
        init();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void init() {
        mViewRoot = (DynamicViewRoot) findViewById(R.id.view_root);

        // The index defaults to 0; if getPosterData() is null or has no entry at it, the screen closes.
        int index = this.getIntent().getIntExtra("index", 0);
        if (MarketPosterDataManager.getInstance().getPosterData() == null || index < 0
                || index >= MarketPosterDataManager.getInstance().getPosterData().size()) {
            finish();
            return;
        }
        mBean = MarketPosterDataManager.getInstance().getPosterData().get(index);

        // Height is driven by the number of selected car images, read on each call so later
        // selection changes are seen.
        mViewRoot.putExtraData("AutoHeightCountInterface", new AutoHeightCountInterface() {
            @Override
            public int getCount() {
                return mBean.getSelectedCarImages().size();
            }
        });

        // Exceptions thrown while starting the render and drawFailed reports are both ignored,
        // leaving whatever was drawn.
        try {
            mViewRoot.renderView(mBean.getElementList(),new RenderCallback() {
                @Override
                public void drawSucceed() {
                    //禁止carimage所有的动作
                    for (int i = 0; i < mViewRoot.getChildCount(); i++) {
                        View curChild = mViewRoot.getChildAt(i);
                        if (curChild instanceof CarImageElementDynamic) {
                            CarImageElementDynamic carImage = (CarImageElementDynamic) curChild;
                            carImage.getZoomableController().setScaleEnabled(false);
                            carImage.getZoomableController().setTranslationEnabled(false);

                        }
                    }
                }

                @Override
                public void drawFailed(String errorMsg) {
                }


            });
        } catch (Exception e) {
        }

        findViewById(R.id.ll_back_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        // Passes the template's minimum and maximum picture counts, its current selection and the
        // whole pool to the album screen.
        findViewById(R.id.change_pic_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                AlbumActivity.createActivity(MarketPosterDetailActivity.this, mBean.getMinPictureCount(), mBean.getMaxPictureCount(), mBean.getSelectedCarImages(), MarketPosterDataManager.getInstance().getCarImages(), 1);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Nothing to compare when init closed the screen before choosing a template.
        if (mBean == null) {
            return;
        }
        List<String> selectedPhoto = new ArrayList<>();
        // Collects the non-empty URLs of direct CarImage children in child order; a slot with no
        // URL is skipped, which shortens the list.
        for (int i = 0; i < mViewRoot.getChildCount(); i++) {
            View curChild = mViewRoot.getChildAt(i);
            if (curChild instanceof CarImageElementDynamic) {
                CarImageElementDynamic carImage = (CarImageElementDynamic) curChild;
                String url = carImage.getImageUrl();
                carImage.getZoomableController().setScaleEnabled(false);
                carImage.getZoomableController().setTranslationEnabled(false);
                if (!TextUtils.isEmpty(url)) {
                    selectedPhoto.add(url);
                }
            }
        }
        // Order matters: recorded [a, b] and shown [b, a] differ at index 0, so isChanged becomes
        // true; a different count is a change without comparing entries.
        boolean isChanged = false;
        if (selectedPhoto.size() != mBean.getSelectedCarImages().size()) {
            isChanged = true;
        } else {
            for (int i = 0; i < selectedPhoto.size(); i++) {
                String url = selectedPhoto.get(i);
                if (!mBean.getSelectedCarImages().get(i).equals(url)) {
                    isChanged = true;
                    break;
                }
            }
        }

        if (isChanged) {
            // The template id is sent with the drag tracking event.
            Map<String, Object> param = new HashMap<>();
            param.put("templateId", mBean.getId());
            BuryUtils.addBury(this, "APP_CARPAGE_SHARE_TAB_POSTER_PREVIEW_DRAG_PIC", param);
            // This screen has already unregistered, so its own event reaches only other
            // subscribers.
            PosterEvent event = new PosterEvent();
            event.selectedPhoto = selectedPhoto;
            event.allPhoto = MarketPosterDataManager.getInstance().getCarImages();
            EventBus.getDefault().post(event);

        }
    }

    /**
     * Called by EventBus for each PosterEvent posted while registered. The selection is written
     * into the template's CarImage elements, the pool is replaced by the event's full list, the
     * height counter is reinstalled, and the elements are rendered again without a callback, so
     * drawSucceed does not run for this render.
     */
    public void onEvent(PosterEvent event) {
        List<String> carImageList = event.selectedPhoto;
        MarketPosterDataManager.getInstance().changeCarImages(mBean, carImageList);
        MarketPosterDataManager.getInstance().setCarImages(event.allPhoto);
        mViewRoot.putExtraData("AutoHeightCountInterface", new AutoHeightCountInterface() {
            @Override
            public int getCount() {
                return mBean.getSelectedCarImages().size();
            }
        });
        mViewRoot.renderView(mBean.getElementList());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each touch event is reported to gesture instrumentation before normal dispatch.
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
        // Unlike the other lifecycle hooks, stop is reported once, before the super call.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

}
