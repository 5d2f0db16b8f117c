/*
 * Hosts the views built from a list of ElementData. For each entry, the manager registered for its
 * type creates a child, with sizes and margins scaled by this view's zoom coefficient. renderView
 * replaces any previous CallbackQueue, posts the rebuild to the view's message queue, and starts
 * the new queue one message later, so managers can take callbacks through getRenderCallback while
 * rendering. Children that implement ViewElement can be mapped back to ElementData or looked up by
 * their source data. An extra-data map holds objects under string keys.
 */
package com.lanvitor.android.marketing.tangramcore.canvas;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanvitor.android.marketing.tangramcore.ElementManager;
import com.lanvitor.android.marketing.tangramcore.bridge.ParseBridge;
import com.lanvitor.android.marketing.tangramcore.model.ElementData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class DynamicViewRoot extends FrameLayout implements DynamicNumber {
    protected int mActualWidth;
    protected int mActualHeight;
    protected int mMaxHeight;
    protected int mMaxWidth;
    /**
     * A value of 1 means no scaling.
     */
    protected float mZoomCoefficient = 1;
    protected CallbackQueue mCurrentCallbackQueue = null;

    protected final Map<String, Object> mExtraDataMap = new HashMap<>();

    public DynamicViewRoot(Context context) {
        super(context);
    }

    public DynamicViewRoot(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicViewRoot(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }




    /**
     * The max size is taken from the current size only while the max height is still 0, so a first
     * run at zero height tries again on the next render.
     */
    private void init() {
        mActualWidth = 0;
        mActualHeight = 0;

        if (getMaxHeight() == 0) {
            setMaxHeight(getHeight());
            setMaxWidth(getWidth());
        }
    }



    public void renderView(List<ElementData> data) {
        renderView(data, null);
    }

    public void renderView(final List<ElementData> data, final RenderCallback callback) {
        // Fails on the caller's thread rather than later inside the posted work.
        Objects.requireNonNull(data, "ElementData could not be null");

        if (mCurrentCallbackQueue != null) {
            // Detaching means the earlier render's final callback never fires, even if its element
            // callbacks still report.
            mCurrentCallbackQueue.detach();
            mCurrentCallbackQueue = null;
        }

        if (callback != null) {
            // On success the root is invalidated and the caller hears drawSucceed 500 ms later,
            // while a failure is passed on at once.
            mCurrentCallbackQueue = new CallbackQueue(new RenderCallback() {
                        @Override
                        public void drawSucceed() {
                            invalidate();
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    callback.drawSucceed();
                                }
                            }, 500);
                        }

                        @Override
                        public void drawFailed(String errorMsg) {
                            callback.drawFailed(errorMsg);
                        }
                    }
            );
        }

        // The rebuild runs later on the view's message queue, not inside this call.
        post(new Runnable() {
            @Override
            public void run() {
                init();
                resetView();
                addView(data);

                // The field is read when this message runs. start goes in a further message, so it
                // follows addView and every callback created synchronously during it. If none were
                // created, start fires the final callback at once.
                final CallbackQueue queue = mCurrentCallbackQueue;
                if (queue != null) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            queue.start();
                        }
                    });
                }
            }
        });
    }

    public void addView(List<ElementData> rawDataList) {
        for (int i = 0; i < rawDataList.size(); i++) {
            ElementData data = rawDataList.get(i);
            ElementManager elementManager = ParseBridge.getElementManger(data);
            // Entries of unregistered types are skipped and take no callback.
            if (elementManager != null) {
                elementManager.renderView(getContext(), this, data);
            }
        }
    }

    /**
     * @return 返回由子元素逆向生成的ElementData列表
     */
    public List<ElementData> generateOutputElementData() {
        // Children that are not ViewElement contribute nothing, and one child may contribute
        // several entries or none.
        List<ElementData> rawDataList = new ArrayList<>();

        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            if (childView instanceof ViewElement) {
                ViewElement element = (ViewElement) childView;
                List<ElementData> rawData = element.getGeneratedElementData();
                if (rawData != null) {
                    rawDataList.addAll(rawData);
                }
            }
        }
        return rawDataList;
    }

    public RenderCallback getRenderCallback() {
        // Returns null when renderView got no callback. Each returned callback adds one
        // outstanding entry, and if it is never called, the final callback never fires.
        return mCurrentCallbackQueue == null ? null : mCurrentCallbackQueue.generateCallback();
    }

    public View getElementByData(ElementData rawElementData) {
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            if (childView instanceof ViewElement) {
                ElementData originElementData = ((ViewElement) childView).getOriginElementData();
                // Matched with equals on the argument, so a null argument throws. The first
                // matching child is returned.
                if (rawElementData.equals(originElementData)) {
                    return childView;
                }
            }
        }
        return null;
    }


    public void resetView() {
        removeAllViews();
    }

    public void initSize(int width, int height) {
        setSize(width, height);
    }

    public void setSize(int width, int height) {
        mActualWidth = width;
        mActualHeight = height;

        // Needs layout params already set, for example by a parent, or this throws
        // NullPointerException.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = width;
        params.height = height;
        setLayoutParams(params);
    }

    public FrameLayout.LayoutParams generateNormalLayoutParams() {
        // ElementManager.setPosition relies on these being FrameLayout params.
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public int getMaxHeight() {
        return mMaxHeight;
    }

    public void setMaxHeight(int mMaxHeight) {
        this.mMaxHeight = mMaxHeight;
    }

    public int getMaxWidth() {
        return mMaxWidth;
    }

    public void setMaxWidth(int mMaxWidth) {
        this.mMaxWidth = mMaxWidth;
    }


    @Override
    public float getScaledCoefficient() {
        return mZoomCoefficient;
    }

    @Override
    public void setScaledCoefficient(float mZoomCoefficient) {
        this.mZoomCoefficient = mZoomCoefficient;
    }

    @Override
    public int getScaledInt(int origin) {
        // Rounded to the nearest int, so 7 at coefficient 1.5 gives 10.5 and then 11.
        return Math.round(origin * getScaledCoefficient());
    }

    @Override
    public float getScaledFloat(float origin) {
        return origin * getScaledCoefficient();
    }

    public void putExtraData(String key, Object data) {
        // A repeated key replaces the earlier value.
        mExtraDataMap.put(key, data);
    }

    public void removeExtraData(String key) {
        mExtraDataMap.remove(key);
    }

    public Object getExtraData(String key) {
        return mExtraDataMap.get(key);
    }
}
