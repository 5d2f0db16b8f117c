/*
 * Hosts the web page in a Tower fragment and routes page work to the bridges that the host screen
 * subscribes. The constructor registers an activity component and an other component; they pass
 * screen openings, service calls and GPS requests to whichever bridge is set, and do nothing while
 * none is. subscribeBridge stores each bridge in a field or subscribes an event for it, by type,
 * so one object may fill several roles. bindUIBridge adds the title bar component, which reads
 * those fields at call time. onCreateView wraps the web view in a frame with a thin hidden
 * progress bar, which PageStates passes to the page bridge.
 */
package com.lanvitor.fengche.android.sdk.basicwebview;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.TowerFragment;
import com.lanvitor.android.webview.bean.BrowseImageItem;
import com.lanvitor.android.webview.bean.MenuItem;
import com.lanvitor.android.webview.bean.PickImageItem;
import com.lanvitor.android.webview.bean.ResultGPSItem;
import com.lanvitor.android.webview.bean.SharePicItem;
import com.lanvitor.android.webview.component.ActivityComponent;
import com.lanvitor.android.webview.component.OtherComponent;
import com.lanvitor.android.webview.component.UIComponent;
import com.lanvitor.android.webview.helper.Callback;
import com.lanvitor.android.webview.helper.utils.InternalUtil;
import com.lanvitor.android.webview.helper.utils.MapUtil;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.LogicBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.base.Bridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.img.BrowsePicBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.img.CapturePicBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.other.GPSBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.share.typeshare.H5SingleShareBridgeSharePic;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.LoadImageBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.PageBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.SetCloseBarBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.SetLeftBarBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.SetRightBarBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.SetRightSubBarBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.SetWebViewTitleBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.vc.ModuleHandlerBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.vc.OpenVCBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.vc.PushWebVCBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicWebViewTitleBar;
import com.lanvitor.towerwebview.TowerWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The Tower fragment of the basic web view: joins each subscribed Bridge by its kind (a page
 * event, a title bar item, page states, screens and services to open) and shows a progress bar
 * above the page.
 */
public class BasicWebViewFragment extends TowerFragment {

    /**
     * One list, passed by reference to every bridge call below, so bridges can add router callback
     * ids to it. This class itself never reads it.
     */
    private final List<Integer> mRouterCallBackList = new ArrayList<>();
    /**
     * Set by bindUIBridge. subscribeBridge shows the back item at once only when this is already
     * set, so call bindUIBridge before subscribing a left bar bridge.
     */
    private BasicWebViewTitleBar mTitleBar;
    /**
     * Created in onCreateView. Page callbacks that fire before the view exists pass null to the
     * page bridge.
     */
    private ProgressBar mProgressBar;
    /**
     * Each bridge field stays null until a bridge of that kind is subscribed. A later bridge of
     * the same kind replaces the earlier one.
     */
    private PageBridge mPageBridge;
    private SetCloseBarBridge mCloseBarBridge;
    private SetLeftBarBridge mLeftBarBridge;
    private SetRightBarBridge mRightBarBridge;
    private SetRightSubBarBridge mRightSubBarBridge;
    private SetWebViewTitleBridge mTitleBridge;
    private LoadImageBridge mLoadImageBridge;
    private PushWebVCBridge mPushWebVCBridge;
    private OpenVCBridge mOpenVCBridge;
    private ModuleHandlerBridge mModuleHandlerBridge;
    private GPSBridge mGPSBridge;

    public BasicWebViewFragment() {
        // Registered in the constructor, before any bridge exists. Each method therefore checks
        // its field at call time and does nothing, or returns null, while that field is unset.
        addComponent(new ActivityComponent() {
            @Override
            public void onOpenActivity(String protocol, Tower<Map, Object> tower) {
                if (mOpenVCBridge != null) {
                    mOpenVCBridge.openVCBridge(getLifecycleActivity(), protocol, tower, mRouterCallBackList);
                }
            }

            @Override
            public void onOpenService(String protocol, Tower<Map, Object> tower) {
                if (mModuleHandlerBridge != null) {
                    mModuleHandlerBridge.moduleHandler(getLifecycleActivity(), protocol, tower, mRouterCallBackList);
                }
            }

            @Override
            public Class<?> getNewWebViewActivityClass() {
                return mPushWebVCBridge == null ? null : mPushWebVCBridge.newWebVCClassName();
            }
        });
        // GPS requests from the page go to mGPSBridge with the same tower the component received,
        // so the bridge's result goes straight to that tower.
        addComponent(new OtherComponent() {
            @Override
            public void getGPS(Tower<Void, ResultGPSItem> tower) {
                if (mGPSBridge != null) {
                    mGPSBridge.gpsBridge(getLifecycleActivity(), tower, mRouterCallBackList);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The Tower fragment's own view is kept and wrapped, so the progress bar sits over it at
        // the top of the frame.
        View webView = super.onCreateView(inflater, container, savedInstanceState);
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.addView(webView);
        // Horizontal style draws a thin line bar. A max of 100 lets the page bridge set progress
        // on a 0 to 100 scale.
        mProgressBar = new ProgressBar(inflater.getContext(), null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        // Hidden until the page bridge shows it. Without a PageBridge it never appears.
        mProgressBar.setVisibility(View.GONE);
        // Height is 2 dp converted to pixels: a density of 3.0 gives 6 px. The cast truncates, so
        // a density of 0.75 gives 1.5, which becomes 1 px.
        root.addView(mProgressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (2 * getResources().getDisplayMetrics().density)));
        return root;
    }

    /**
     * Returns the web view made for the given context. subscribeBridge calls it with the lifecycle
     * activity to add page callbacks.
     */
    public TowerWebView getTowerWebView(Context context) {
        return getWebView(context);
    }

    /** The title bar that the page's title and bar events change. */
    public void bindUIBridge(BasicWebViewTitleBar titleBar) {
        // Each call adds another title bar component. They all read the shared mTitleBar field, so
        // the last bar bound is the one every component uses.
        mTitleBar = titleBar;
        addComponent(new TitleBarComponent());
    }

    /** Title bar items that show plain words, for screens that subscribe no bar bridges. */
    public void useDefaultUIBridge() {
        // Overwrites any left, close or title bridge already subscribed. A later subscribeBridge
        // of those kinds overwrites these in turn, so call order decides which one wins.
        mLeftBarBridge = new SetLeftBarBridge() {
            @Override
            public View onShowBack(BasicWebViewTitleBar bar, MenuItem menu) {
                // A null or empty menu title falls back to the fixed back label.
                bar.showItem(bar.getLeftItem(), TextUtils.isEmpty(menu.getTitle()) ? "返回" : menu.getTitle());
                return bar.getLeftItem();
            }

            @Override
            public void onHideBack(BasicWebViewTitleBar bar) {
                bar.hideItem(bar.getLeftItem());
            }

            @Override
            public String nameOfBridge() {
                return "SetLeftBarBridge";
            }
        };
        mCloseBarBridge = new SetCloseBarBridge() {
            @Override
            public View onShowClose(BasicWebViewTitleBar bar) {
                // The close item always shows a fixed label. Unlike the back item, it takes no
                // menu.
                bar.showItem(bar.getCloseItem(), "关闭");
                return bar.getCloseItem();
            }

            @Override
            public void onHideClose(BasicWebViewTitleBar bar) {
                bar.hideItem(bar.getCloseItem());
            }

            @Override
            public String nameOfBridge() {
                return "SetCloseBarBridge";
            }
        };
        mTitleBridge = new SetWebViewTitleBridge() {
            @Override
            public void onSetTitle(BasicWebViewTitleBar bar, String title) {
                bar.changeTitle(title);
            }

            @Override
            public String nameOfBridge() {
                return "SetWebViewTitleBridge";
            }
        };
    }

    /** Sends an event to the page; the callback gets its answer. */
    public <C> void postBridge(String event, Callback<C> callback) {
        post(event, callback);
    }

    /**
     * These are separate ifs, not an else chain: one object that implements several bridge
     * interfaces is joined in every matching role.
     */
    public void subscribeBridge(Bridge bridge) {
        if (bridge instanceof LogicBridge) {
            // LogicBridge events are subscribed under the bridge's name with the bridge's own
            // callback, which the fragment does not wrap.
            subscribe(bridge.nameOfBridge(), ((LogicBridge<?>) bridge).bridgeCallback());
        }
        if (bridge instanceof PageBridge) {
            mPageBridge = (PageBridge) bridge;
            // PageStates reads mPageBridge at call time, so a later PageBridge also receives the
            // events of callbacks added earlier.
            getTowerWebView(getLifecycleActivity()).addPageCallback(new PageStates());
        }
        if (bridge instanceof SetCloseBarBridge) {
            mCloseBarBridge = (SetCloseBarBridge) bridge;
        }
        if (bridge instanceof SetLeftBarBridge) {
            mLeftBarBridge = (SetLeftBarBridge) bridge;
            // Without a bound title bar nothing is shown here, and the stored bridge is only used
            // later through the title bar component.
            if (mTitleBar != null) {
                // the back item shows from the start, its clicks go to the title bar's listener
                mLeftBarBridge.onShowBack(mTitleBar, new MenuItem());
            }
        }
        if (bridge instanceof SetRightBarBridge) {
            mRightBarBridge = (SetRightBarBridge) bridge;
        }
        if (bridge instanceof SetRightSubBarBridge) {
            mRightSubBarBridge = (SetRightSubBarBridge) bridge;
        }
        if (bridge instanceof SetWebViewTitleBridge) {
            mTitleBridge = (SetWebViewTitleBridge) bridge;
        }
        if (bridge instanceof LoadImageBridge) {
            mLoadImageBridge = (LoadImageBridge) bridge;
        }
        if (bridge instanceof PushWebVCBridge) {
            mPushWebVCBridge = (PushWebVCBridge) bridge;
        }
        if (bridge instanceof OpenVCBridge) {
            mOpenVCBridge = (OpenVCBridge) bridge;
        }
        if (bridge instanceof ModuleHandlerBridge) {
            mModuleHandlerBridge = (ModuleHandlerBridge) bridge;
        }
        if (bridge instanceof GPSBridge) {
            mGPSBridge = (GPSBridge) bridge;
        }
        if (bridge instanceof BrowsePicBridge) {
            // Held in a final local so the anonymous callback can use it. Events for this name go
            // to this instance, not to any bridge field.
            final BrowsePicBridge browse = (BrowsePicBridge) bridge;
            subscribe(bridge.nameOfBridge(), new Callback<Map<Object, Object>>() {
                @Override
                public void call(Tower<Map<Object, Object>, Object> tower) {
                    // The page's map goes through JSON into a BrowseImageItem, and forward sends
                    // the bridge's result back through the page's original tower.
                    browse.browsePicBridge(getLifecycleActivity(),
                            forward(convert(tower.getData(), BrowseImageItem.class), tower), mRouterCallBackList);
                }
            });
        }
        if (bridge instanceof CapturePicBridge) {
            final CapturePicBridge capture = (CapturePicBridge) bridge;
            subscribe(bridge.nameOfBridge(), new Callback<Map<Object, Object>>() {
                @Override
                public void call(Tower<Map<Object, Object>, Object> tower) {
                    PickImageItem item = convert(tower.getData(), PickImageItem.class);
                    // The raw map is kept on the item as well, so keys that PickImageItem does not
                    // declare still reach the bridge.
                    item.setRawPayload(tower.getData());
                    capture.capturePicBridge(getLifecycleActivity(), forward(item, tower), mRouterCallBackList);
                }
            });
        }
        if (bridge instanceof H5SingleShareBridgeSharePic) {
            final H5SingleShareBridgeSharePic share = (H5SingleShareBridgeSharePic) bridge;
            subscribe(bridge.nameOfBridge(), new Callback<Map<Object, Object>>() {
                @Override
                public void call(Tower<Map<Object, Object>, Object> tower) {
                    Map<Object, Object> data = tower.getData();
                    // Events with another shareType, or none, are ignored: optString returns the
                    // given null default, and equals(null) is false. resourceInstall is read with
                    // 0 as its default. There is no tower here, so the page gets no answer.
                    if (share.nameOfShareType().equals(MapUtil.optString(data, "shareType", null))) {
                        share.shareBridgeSharePic(getLifecycleActivity(), MapUtil.optInt(data, "resourceInstall", 0),
                                convert(data, SharePicItem.class));
                    }
                }
            });
        }
    }

    /**
     * Round-trips the map through JSON with the shared Gson to turn loose page data into a typed
     * bean. Keys with no matching field are dropped by Gson.
     */
    private static <T> T convert(Map<Object, Object> data, Class<T> type) {
        return InternalUtil.getGson().fromJson(InternalUtil.getGson().toJson(data), type);
    }

    /** A typed call whose result answers the page through the call it came from. */
    private static <T, R> Tower<T, R> forward(T data, final Tower<?, Object> from) {
        // Only setResult is overridden, so a result set on the typed tower is handed on to from as
        // an Object.
        return new Tower<T, R>(data) {
            @Override
            public void setResult(R result) {
                from.setResult(result);
            }
        };
    }

    /**
     * One is added for each PageBridge subscription. Every call passes the fragment's progress
     * bar, which is null until onCreateView has run.
     */
    private class PageStates extends com.lanvitor.towerwebview.callback.DefaultPageCallback {
        @Override
        public void onPageStarted(String url) {
            mPageBridge.onPageStarted(mProgressBar, url);
        }

        @Override
        public void onPageProgress(int newProgress) {
            mPageBridge.onPageProgress(mProgressBar, newProgress);
        }

        @Override
        public void onPageFinished(String url) {
            mPageBridge.onPageFinished(mProgressBar, url);
        }

        @Override
        public void onPageError(int errorCode, String description, String failingUrl) {
            // Reorders the arguments: the bridge takes the failing URL before the error code and
            // description.
            mPageBridge.onPageError(mProgressBar, failingUrl, errorCode, description);
        }
    }

    /** The title bar, through the subscribed bar bridges. */
    private class TitleBarComponent implements UIComponent {
        /**
         * The page-state methods are left empty here, because PageStates delivers those events to
         * the page bridge.
         */
        @Override
        public void onPageStarted(String url) {
        }

        @Override
        public void onPageFinished(String url) {
        }

        @Override
        public void onPageError(String url, int errorCode, String description) {
        }

        @Override
        public void onPageProgress(int newProgress) {
        }

        /**
         * Each item method reads its bridge field at call time and returns a null view while that
         * field is unset.
         */
        @Override
        public View onShowRight(MenuItem menu) {
            return mRightBarBridge == null ? null : mRightBarBridge.onShowRight(mTitleBar, menu);
        }

        @Override
        public void onHideRight() {
            if (mRightBarBridge != null) {
                mRightBarBridge.onHideRight(mTitleBar);
            }
        }

        @Override
        public View onShowSubRight(MenuItem menu) {
            return mRightSubBarBridge == null ? null : mRightSubBarBridge.onShowSubRight(mTitleBar, menu);
        }

        @Override
        public void onHideSubRight() {
            if (mRightSubBarBridge != null) {
                mRightSubBarBridge.onHideSubRight(mTitleBar);
            }
        }

        @Override
        public View onShowBack(MenuItem menu) {
            return mLeftBarBridge == null ? null : mLeftBarBridge.onShowBack(mTitleBar, menu);
        }

        @Override
        public void onHideBack() {
            if (mLeftBarBridge != null) {
                mLeftBarBridge.onHideBack(mTitleBar);
            }
        }

        @Override
        public View onShowClose() {
            return mCloseBarBridge == null ? null : mCloseBarBridge.onShowClose(mTitleBar);
        }

        @Override
        public void onHideClose() {
            if (mCloseBarBridge != null) {
                mCloseBarBridge.onHideClose(mTitleBar);
            }
        }

        @Override
        public void onSetTitle(String title) {
            if (mTitleBridge != null) {
                mTitleBridge.onSetTitle(mTitleBar, title);
            }
        }

        @Override
        public void loadImage(ImageView imageView, String url) {
            if (mLoadImageBridge != null) {
                // The lifecycle activity is the context, and the tag is always null.
                mLoadImageBridge.loadImage(getLifecycleActivity(), imageView, url, null);
            }
        }
    }
}
