package com.facebook.react.uimanager;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.events.EventDispatcher;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for React Native's UIManagerModule: JS asks it for native views by their manager's
 * name, sets their props and sends them commands; views send their events through its
 * dispatcher.
 */
public class UIManagerModule implements NativeModule {

    private final ReactApplicationContext mReactContext;
    private final Map<String, ViewManager> mViewManagers = new HashMap<>();
    private final SparseArray<View> mViews = new SparseArray<>();
    private final SparseArray<ViewManager> mViewManagersByTag = new SparseArray<>();
    private final EventDispatcher mEventDispatcher;

    public UIManagerModule(ReactApplicationContext reactContext, List<ViewManager> viewManagers) {
        mReactContext = reactContext;
        for (ViewManager viewManager : viewManagers) {
            mViewManagers.put(viewManager.getName(), viewManager);
        }
        mEventDispatcher = new EventDispatcher(reactContext);
    }

    @Override
    public String getName() {
        return "UIManager";
    }

    @Override
    public boolean canOverrideExistingModule() {
        return false;
    }

    public EventDispatcher getEventDispatcher() {
        return mEventDispatcher;
    }

    @SuppressWarnings("unchecked")
    public void createView(int tag, String className, int rootViewTag, ReadableMap props) {
        ViewManager viewManager = mViewManagers.get(className);
        if (viewManager == null) {
            throw new IllegalArgumentException("no view manager named " + className);
        }
        Context base = mReactContext.getCurrentActivity() != null ? mReactContext.getCurrentActivity() : mReactContext;
        // The view is made and its props set at once on the calling thread here; React Native's
        // createView only queues that work for the UI thread.
        View view = viewManager.createView(new ThemedReactContext(mReactContext, base));
        view.setId(tag);
        if (props != null) {
            viewManager.updateProperties(view, props);
        }
        mViews.put(tag, view);
        mViewManagersByTag.put(tag, viewManager);
    }

    @SuppressWarnings("unchecked")
    public void dispatchViewManagerCommand(int reactTag, int commandId, ReadableArray commandArgs) {
        mViewManagersByTag.get(reactTag).receiveCommand(mViews.get(reactTag), commandId, commandArgs);
    }

    public View resolveView(int tag) {
        return mViews.get(tag);
    }
}
