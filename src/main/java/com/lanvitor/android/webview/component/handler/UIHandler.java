/*
 * Connects a web page's bridge messages and page-load events to a UI component that draws the
 * navigation bar: back, close, right and sub-right buttons, the title, and a "more" menu. The base
 * handler passes each bridge event name to interceptEvent. For a known name, interceptEvent
 * registers a Jockey handler that reads the payload and calls a show method or one of the
 * component's hide or set methods. Each show method asks the component for a view and, if one
 * comes back, wires its click either to the fragment (go back, finish) or to a Jockey send toward
 * the page. The more menu is built from items the page returns to moreInfoBridge, plus a trailing
 * refresh item, and is handed to the fragment's UI delegate. mExitRightMenu records whether the
 * current page has configured the right bar itself.
 */
package com.lanvitor.android.webview.component.handler;

import android.view.View;
import android.widget.ImageView;

import com.jockey.JockeyCallback;
import com.jockey.JockeyHandler;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.webview.TowerFragment;
import com.lanvitor.android.webview.bean.MenuItem;
import com.lanvitor.android.webview.component.UIComponent;
import com.lanvitor.android.webview.helper.utils.MapUtil;
import com.lanvitor.android.webview.ui.UIDelegate;
import com.lanvitor.towerwebview.TowerWebView;
import com.lanvitor.towerwebview.callback.DefaultPageCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// 默认处理返回、关闭、右侧按钮
class UIHandler extends Handler {

    /**
     * Event names exchanged with the page over Jockey. interceptEvent matches them exactly, so
     * renaming one here breaks any page that sends the old name.
     */
    private static final String BRIDGE_NAV_CLOSE = "SetCloseBar";
    private static final String BRIDGE_NAV = "SetLeftBar";
    private static final String BRIDGE_RIGHT = "SetRightBar";
    private static final String BRIDGE_TITLE = "SetWebViewTitle";
    private static final String BRIDGE_COMPAT = "ControlWebVCBridge";
    private static final String BRIDGE_COMPAT_SHARE = "SetRightSubBar";
    private static final String BRIDGE_MORE = "H5MoreBridge";

    /**
     * Receives all UI callbacks. While it is null, init registers nothing and interceptEvent
     * declines every event.
     */
    private UIComponent mComponent;
    /**
     * True once the page has sent SetRightBar since the last page start. While it is true,
     * onClickRightMore skips the native refresh-only menu.
     */
    private boolean mExitRightMenu;

    /**
     * Setting a component reruns init, which redraws the back button, may add the more button, and
     * adds a page callback on the web view.
     */
    void setComponent(UIComponent component) {
        mComponent = component;
        init(getTowerFragment());
    }

    UIHandler(TowerFragment towerFragment, UIComponent component) {
        super(towerFragment);
        mComponent = component;
        init(towerFragment);
    }

    /**
     * Sets the default UI state: a back button built from a default MenuItem and, when the config
     * asks for it, a right more button with id -1 and the config's more icon. It then forwards
     * page title, error, progress, start and finish events to the component.
     */
    private void init(TowerFragment towerFragment) {
        if (mComponent == null) {
            return;
        }
        showBack(new MenuItem());
        if (towerFragment.getTowerConfig().isNeedAlwaysShowMore()) {
            showRight(new MenuItem(-1,"更多","http://images.example/ic_menu_more.png", towerFragment.getTowerConfig().getMoreIcon()));
        }
        getWebView().addPageCallback(new DefaultPageCallback() {
            @Override public void onPageTitle(String title) {
                mComponent.onSetTitle(title);
            }

            @Override public void onPageError(int errorCode, String description, String failingUrl) {
                mComponent.onPageError(failingUrl, errorCode, description);
            }

            @Override public void onPageFinished(String url) {
                mComponent.onPageFinished(url);
                // Applies only under the always-show-close config. Close appears when the web view
                // has history to go back to and is hidden otherwise, for example on the first page
                // loaded.
                if (getTowerFragment().getTowerConfig().isNeedAlwaysShowClose()) {
                    if (getWebView().canGoBack()) {
                        showClose();
                    }else{
                        mComponent.onHideClose();
                    }
                }
            }

            @Override public void onPageProgress(int newProgress) {
                mComponent.onPageProgress(newProgress);
            }

            @Override public void onPageStarted(String url) {
                // A new page starts without its own right bar, so the native more menu applies
                // again until the page sends SetRightBar.
                mExitRightMenu = false;
                mComponent.onPageStarted(url);
            }
        });
    }

    /**
     * Returns true after registering the Jockey handler for one of the seven known names. Any
     * other name, or a missing component, returns false and registers nothing.
     */
    @Override protected boolean interceptEvent(String event) {
        if (mComponent == null) {
            return false;
        }
        switch (event) {
            case BRIDGE_NAV:
                interceptNav();
                break;
            case BRIDGE_RIGHT:
                interceptRight();
                break;
            case BRIDGE_NAV_CLOSE:
                interceptNavClose();
                break;
            case BRIDGE_COMPAT:
                interceptCompat();
                break;
            case BRIDGE_COMPAT_SHARE:
                interceptCompatShare();
                break;
            case BRIDGE_TITLE:
                interceptTitle();
                break;
            case BRIDGE_MORE:
                interceptMore();
                break;
            default:
                return false;
        }
        return true;
    }

    private void interceptTitle() {
        getJockey().on(BRIDGE_TITLE, new JockeyHandler() {
            @Override protected void doPerform(Map<Object, Object> payload,
                    OnCompletedListener completion) {
                // A missing title sets an empty string rather than keeping the old title.
                String str = MapUtil.optString(payload, "title", "");
                mComponent.onSetTitle(str);
            }
        });
    }

    private void interceptNav() {
        getJockey().on(BRIDGE_NAV, new JockeyHandler() {
            @Override protected void doPerform(Map<Object, Object> payload,
                    OnCompletedListener completion) {
                // show defaults to 1, so a payload without it shows the button and any other value
                // hides it. The label defaults to the fixed back text and the image to null.
                if (MapUtil.optInt(payload, "show", 1) == 1) {
                    String imageUrl = MapUtil.optString(payload, "imageUrl", null);
                    String title = MapUtil.optString(payload, "title", "返回");
                    showBack(new MenuItem(title, imageUrl));
                }else{
                    mComponent.onHideBack();
                }
            }
        });
    }

    private void interceptNavClose() {
        getJockey().on(BRIDGE_NAV_CLOSE, new JockeyHandler() {
            @Override protected void doPerform(Map<Object, Object> payload,
                    OnCompletedListener completion) {
                // Uses the same show rule as SetLeftBar. Hiding here is undone by the next
                // onPageFinished only when the always-show-close config is on.
                if (MapUtil.optInt(payload, "show", 1) == 1) {
                    showClose();
                } else {
                    mComponent.onHideClose();
                }
            }
        });
    }

    private void interceptRight() {
        getJockey().on(BRIDGE_RIGHT, new JockeyHandler() {
            @Override protected void doPerform(Map<Object, Object> payload,
                    OnCompletedListener completion) {
                int status = MapUtil.optInt(payload, "show", 1);
                // Set before status is checked, so hiding the right bar also counts as the page
                // owning it.
                mExitRightMenu = true;
                if (status == 1) {
                    String image = MapUtil.optString(payload, "imageUrl", null);
                    String title = MapUtil.optString(payload, "title", null);
                    showRight(new MenuItem(title, image));
                } else {
                    mComponent.onHideRight();
                }
            }
        });
    }

    private void interceptMore(){
        getJockey().on(BRIDGE_MORE, new JockeyHandler() {
            @Override
            protected void doPerform(Map<Object, Object> payload, OnCompletedListener completion) {
                // The payload is ignored. The menu items are then requested back from the page
                // through moreInfoBridge.
                openMoreAndSetting();
            }
        });
    }

    private void interceptCompat() {
        getJockey().on(BRIDGE_COMPAT, new JockeyHandler() {
            @Override protected void doPerform(Map<Object, Object> payload,
                    OnCompletedListener completion) {
                // Completion is answered with null before the action is read, so the page gets a
                // reply even when the action is missing or unknown; such actions change nothing.
                completion.onCompleted(null);
                String action = MapUtil.optString(payload, "action", null);
                if (action == null) {
                    return;
                }
                switch (action) {
                    case "ShowShare":
                        showSubRight(new MenuItem("分享"));
                        break;
                    case "onHideSubRight":
                        mComponent.onHideSubRight();
                        break;
                    case "showBack":
                        showBack(new MenuItem());
                        break;
                    case "hideBack":
                        mComponent.onHideBack();
                        break;
                    case "close":
                        // Ends the hosting activity, the same as the close button.
                        getTowerFragment().finishActivity();
                        break;
                }
            }
        });
    }

    private void interceptCompatShare() {
        getJockey().on(BRIDGE_COMPAT_SHARE, new JockeyHandler() {
            @Override protected void doPerform(Map<Object, Object> payload,
                    OnCompletedListener completion) {
                // Follows the same show rule as SetRightBar, but targets the sub-right slot and
                // leaves mExitRightMenu unchanged.
                int status = MapUtil.optInt(payload, "show", 1);
                if (status == 1) {
                    String image = MapUtil.optString(payload, "imageUrl", null);
                    String title = MapUtil.optString(payload, "title", null);
                    showSubRight(new MenuItem(title, image));
                } else {
                    mComponent.onHideSubRight();
                }
            }
        });
    }

    private void showBack(MenuItem menuItem) {
        // A null view from the component means no back button is shown, so no listener is
        // attached; the other show methods follow the same rule.
        View v = mComponent.onShowBack(menuItem);
        if (v == null) {
            return;
        }
        v.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The instrumentation enter/exit and tracking calls wrap the click. The real
                // action is back handling by the fragment, which does not necessarily close the
                // page.
                NBSActionInstrumentation.onClickEventEnter(v);
                getTowerFragment().onBackPressedSupport();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void showClose() {
        View v = mComponent.onShowClose();
        if (v == null) {
            return;
        }
        v.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // Close always finishes the activity, regardless of web history.
                getTowerFragment().finishActivity();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void showSubRight(MenuItem menuItem) {
        View v = mComponent.onShowSubRight(menuItem);
        if (v == null) {
            return;
        }
        v.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                onClickSubRight();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void showRight(MenuItem menuItem) {
        View v = mComponent.onShowRight(menuItem);
        if (v == null) {
            return;
        }
        v.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                onClickRightMore();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void onClickSubRight() {
        // The click is reported to the page; the reply callback runs only instrumentation hooks.
        getJockey().send("RightSubBarEvent", getWebView(), new JockeyCallback() {
            @Override public void call(Map<Object, Object> payload) {
                NBSRunnableInstrumentation.preRunMethod(this);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    private void onClickRightMore() {
        // If the page has not set its own right bar and the config wants the more button, a menu
        // holding only the refresh item, id 32767, is shown at once. The RightBarEvent below is
        // sent in every case.
        if (!mExitRightMenu && getTowerFragment().getTowerConfig() != null
                && getTowerFragment().getTowerConfig().isNeedAlwaysShowMore()) {
            List<MenuItem> menuItems = new ArrayList<>();
            menuItems.add(new MenuItem(32767,"刷新",null, getTowerFragment().getTowerConfig().getRefreshIcon()));
            onShowMoreLayout(menuItems);
        }

        getJockey().send("RightBarEvent", getWebView(), new JockeyCallback() {
            public void call(Map<Object, Object> payload) {
                NBSRunnableInstrumentation.preRunMethod(this);
                // A reply with native set to 0 leaves the menu to the page; any other value, or a
                // missing key, opens the native menu.
                if (MapUtil.optInt(payload, "native", 1) == 1) {
                    openMoreAndSetting();
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    private void openMoreAndSetting() {
        // Asks the page for its menu items, then shows them with a refresh item appended.
        getJockey().send("moreInfoBridge", getWebView(), new JockeyCallback() {
            public void call(Map<Object, Object> payload) {
                NBSRunnableInstrumentation.preRunMethod(this);
                try {
                    List<MenuItem> menuItems = new ArrayList<>();
                    // 转换数据类型
                    List<Map> outer = (List<Map>) payload.get("items");

                    if(outer!=null){
                        for (Map inner : outer) {
                            // Ids may arrive as strings or numbers. For example, "12" becomes 12
                            // and "abc" becomes 0. When the string read gives "0", the numeric
                            // read is used instead.
                            String idStrV = MapUtil.optString(inner, "id", "0");
                            int id = 0;
                            if ("0".equals(idStrV)) {
                                id = MapUtil.optInt(inner, "id", 0);
                            } else {
                                try {
                                    id = Integer.valueOf(idStrV);
                                } catch (Exception e) {
                                    // 非数字 id 按 0 处理
                                }
                            }
                            // A missing text gives an empty title, and a missing image gives null.
                            String title = MapUtil.optString(inner,"text","");
                            String img = MapUtil.optString(inner,"image",null);
                            menuItems.add(new MenuItem(id,title,img));
                        }
                    }
                    // 添加刷新项
                    if(getTowerFragment().getTowerConfig()!=null){
                        // Refresh, id 32767, always goes last. With no items from the page, the
                        // menu holds only this entry, e.g. items of [{"id":"7","text":"A"}] give
                        // two entries: 7/A, then refresh.
                        menuItems.add(new MenuItem(32767,"刷新",null, getTowerFragment().getTowerConfig().getRefreshIcon()));
                    }

                    // 展示更多菜单
                    onShowMoreLayout(menuItems);
                }catch (Exception e){
                    // Any failure while building, such as items not being a list of maps, means no
                    // menu is shown for this reply.
                    e.printStackTrace();
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    private void onShowMoreLayout(List<MenuItem> menuItems){
        // Without a UI delegate nothing is shown. Image loading for the menu entries is routed to
        // the component.
        UIDelegate delegate = getTowerFragment().getUIDelegate();
        if (delegate != null) {
            delegate.onShowMoreLayout(menuItems,
                    new UIDelegate.LoadImageListener() {
                        @Override
                        public void loadImage(ImageView i, String u) {
                            mComponent.loadImage(i, u);
                        }
                    });
        }
    }

    private TowerWebView getWebView() {
        // Looked up from the fragment on every call, using the fragment's context.
        return getTowerFragment().getWebView(getTowerFragment().getContext());
    }

}
