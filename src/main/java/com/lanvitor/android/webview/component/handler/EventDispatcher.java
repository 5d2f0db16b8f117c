/*
 * Holds an ordered list of handlers and offers each event to them in turn until one registers a
 * Jockey handler for it. The constructor adds the GPS handler first, and setUIComponent appends a
 * UIHandler once, so the GPS handler is always asked before the UI one. Components live in fields
 * that the handlers read when an event arrives, so a component set after construction is still
 * seen. A GPS event that arrives while no OtherComponent is set is declined and falls through.
 */
package com.lanvitor.android.webview.component.handler;

import com.jockey.JockeyHandler;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.TowerFragment;
import com.lanvitor.android.webview.bean.ResultGPSItem;
import com.lanvitor.android.webview.component.DialogComponent;
import com.lanvitor.android.webview.component.ImageComponent;
import com.lanvitor.android.webview.component.OtherComponent;
import com.lanvitor.android.webview.component.ShareComponent;
import com.lanvitor.android.webview.component.UIComponent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Offers the events that TowerFragment does not handle itself to the handlers of its components.
 */
public class EventDispatcher {

    private static final String BRIDGE_GPS = "GPSBridge";

    private final TowerFragment mTowerFragment;
    private final List<Handler> mHandlers = new ArrayList<>();
    private UIHandler mUIHandler;
    private UIComponent mUIComponent;
    private OtherComponent mOtherComponent;
    private ImageComponent mImageComponent;
    private ShareComponent mShareComponent;
    private DialogComponent mDialogComponent;

    public EventDispatcher(TowerFragment towerFragment) {
        mTowerFragment = towerFragment;
        mHandlers.add(new Handler(towerFragment) {
            @Override
            protected boolean interceptEvent(String event) {
                // Declines non-GPS events, and also GPS while no OtherComponent is set, so the
                // event passes on to later handlers.
                if (mOtherComponent == null || !BRIDGE_GPS.equals(event)) {
                    return false;
                }
                // Registration happens lazily on the first GPS event; the Jockey handler reads
                // mOtherComponent on every call, so a component set later is the one used.
                getJockey().on(BRIDGE_GPS, new JockeyHandler() {
                    @Override
                    protected void doPerform(Map<Object, Object> payload, OnCompletedListener listener) {
                        // No payload is passed on; the Jockey listener goes into the Tower so that
                        // the component's answer completes the page's call.
                        mOtherComponent.getGPS(new Tower<Void, ResultGPSItem>(null, listener));
                    }
                });
                return true;
            }
        });
    }

    public UIComponent getUIComponent() {
        return mUIComponent;
    }

    public void setUIComponent(UIComponent component) {
        mUIComponent = component;
        // Creates and appends the UIHandler only once; later calls swap its component instead, so
        // the list never holds two UI handlers.
        if (mUIHandler == null) {
            mUIHandler = new UIHandler(mTowerFragment, component);
            mHandlers.add(mUIHandler);
        } else {
            mUIHandler.setComponent(component);
        }
    }

    public void setOtherComponent(OtherComponent component) {
        mOtherComponent = component;
    }

    public void setImageComponent(ImageComponent component) {
        mImageComponent = component;
    }

    public void setShareComponent(ShareComponent component) {
        mShareComponent = component;
    }

    public void setDialogComponent(DialogComponent component) {
        mDialogComponent = component;
    }

    /** True when a handler took the event; an unknown event is left unhandled. */
    public boolean dispatch(String event) {
        for (Handler handler : mHandlers) {
            if (handler.interceptEvent(event)) {
                return true;
            }
        }
        return false;
    }

    /** moduleHandler protocols the container answers itself: none, so the ActivityComponent opens them. */
    public boolean dispatchDefaultModuleHandler(String protocol, Tower tower) {
        return false;
    }
}
