/*
 * Shows one poster full screen, rendered from the poster list in MarketPosterDataManager at the
 * index passed in the intent. Rendering goes through DynamicViewRoot, and its car-image elements
 * have zoom and pan turned off once drawing succeeds. The page is registered on EventBus from
 * onCreate to onDestroy. While registered, each PosterEvent rewrites this poster's selected images
 * in the data manager and re-renders. On destroy it collects the image URLs now shown and posts a
 * PosterEvent only if they differ from the poster's selected images.
 */
package com.lanvitor.android.sdk.niushare;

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
import com.lanvitor.android.sdk.niushare.bean.PosterEvent;
import com.lanvitor.android.sdk.niushare.poster.MarketPosterDataManager;
import com.lanvitor.support.marketposter.bean.PosterConfigurationBean;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 海报的详情页
 */
@NBSInstrumented
public class MarketPosterDetailActivity extends Activity {

    /**
     * Render container whose direct children are scanned for CarImageElementDynamic in drawSucceed
     * and onDestroy.
     */
    private DynamicViewRoot mViewRoot;
    /**
     * Set once in init and read by the count callback, onDestroy and onEvent.
     */
    private PosterConfigurationBean mBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.niu_share_market_poster_detail);
        // Paired with unregister in onDestroy, so onEvent is only called between the two.
        EventBus.getDefault().register(this);
        init();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void init() {
        mViewRoot = findViewById(R.id.view_root);
        // Defaults to 0 when the intent has no index extra, so the first poster is shown.
        int index = getIntent().getIntExtra("index", 0);
        mBean = MarketPosterDataManager.getInstance().getPosterData().get(index);

        // The count is read from mBean on each call rather than captured, so it follows later
        // changes to the selection; for example, 3 selected images give 3.
        mViewRoot.putExtraData("AutoHeightCountInterface", new AutoHeightCountInterface() {
            @Override
            public int getCount() {
                return mBean.getSelectedCarImages().size();
            }
        });

        mViewRoot.renderView(mBean.getElementList(), new RenderCallback() {
            @Override
            public void drawSucceed() {
                // Only direct children are checked, and disabling scale and translation keeps the
                // car images fixed in the detail view.
                for (int i = 0; i < mViewRoot.getChildCount(); i++) {
                    View view = mViewRoot.getChildAt(i);
                    if (view instanceof CarImageElementDynamic) {
                        CarImageElementDynamic element = (CarImageElementDynamic) view;
                        element.getZoomableController().setScaleEnabled(false);
                        element.getZoomableController().setTranslationEnabled(false);
                    }
                }
            }

            @Override
            public void drawFailed(String reason) {

            }
        });

        findViewById(R.id.ll_back_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistering before the post below keeps this page's own onEvent from receiving the
        // event it sends.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        //在销毁页面给刷新列表添加选中的图片
        List<String> list = new ArrayList<String>();
        // Empty or null URLs are skipped, so an element with no image shortens the list and forces
        // a mismatch.
        for (int i = 0; i < mViewRoot.getChildCount(); i++) {
            View view = mViewRoot.getChildAt(i);
            if (view instanceof CarImageElementDynamic) {
                CarImageElementDynamic element = (CarImageElementDynamic) view;
                String imageUrl = element.getImageUrl();
                element.getZoomableController().setScaleEnabled(false);
                element.getZoomableController().setTranslationEnabled(false);
                if (!TextUtils.isEmpty(imageUrl)) {
                    list.add(imageUrl);
                }
            }
        }
        boolean isSame = true;
        // The comparison is by position: selected [a, b] against shown [b, a] differs at index 0,
        // so the event is posted, while equal lists post nothing.
        if (list.size() == mBean.getSelectedCarImages().size()) {
            for (int i = 0; i < list.size(); i++) {
                if (!mBean.getSelectedCarImages().get(i).equals(list.get(i))) {
                    isSame = false;
                    break;
                }
            }
        } else {
            isSame = false;
        }
        if (!isSame) {
            PosterEvent event = new PosterEvent();
            // The event carries the shown URLs as the new selection, along with the data manager's
            // full car image list.
            event.selectedPhoto = list;
            event.allPhoto = MarketPosterDataManager.getInstance().getCarImages();
            EventBus.getDefault().post(event);
        }

    }

    /**
     * EventBus delivers PosterEvent here through the onEvent name. The selection goes to
     * changeCarImages for this poster before the full list is replaced, then the count callback is
     * reset and the poster is redrawn.
     */
    public void onEvent(PosterEvent event) {
        List<String> list = event.selectedPhoto;
        MarketPosterDataManager.getInstance().changeCarImages(mBean, list);
        MarketPosterDataManager.getInstance().setCarImages(event.allPhoto);
        mViewRoot.putExtraData("AutoHeightCountInterface", new AutoHeightCountInterface() {
            @Override
            public int getCount() {
                return mBean.getSelectedCarImages().size();
            }
        });
        mViewRoot.renderView(mBean.getElementList());
    }

    /**
     * Touch and key events, and the lifecycle steps below, are reported to NBS instrumentation
     * around the framework call.
     */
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
