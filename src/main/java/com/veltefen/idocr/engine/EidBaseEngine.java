/*
 * Holds the state shared by an engine that implements VelteFenSE: a main-looper handler plus init
 * and result listeners. It also exposes lifecycle and event hooks (start, init, progress, step,
 * state, info, message, result ready or failed, cancel). Each shown method packs its receiver,
 * boxed arguments, an index and a constant into an array for the wrapper. Subclasses may override
 * any of these methods except the final isReady. Because the handler is tied to the main looper,
 * messages it handles run on the UI thread whichever thread sends them.
 */
package com.veltefen.idocr.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.veltefen.idocr.sdk.VelteFenSE;
import com.veltefen.idocr.sdk.bean.VeltefenResult;
import com.veltefen.idocr.sdk.listener.OnEidInitListener;
import com.veltefen.idocr.sdk.listener.OnGetResultListener;
import com.netease.nis.sdkwrapper.Utils;

// Method bodies run inside the protection wrapper, picked by index.
public abstract class EidBaseEngine implements VelteFenSE {
    /**
     * This handler is built during field initialisation with this as its target. The engine
     * reference is therefore handed out before any subclass constructor body has run, and
     * EngineHandler keeps it.
     */
    public final Handler handler = new EngineHandler(this, Looper.getMainLooper());
    /**
     * Both listeners start as null until something assigns them.
     */
    public OnEidInitListener initListener;
    public OnGetResultListener resultListener;

    public final boolean isReady(int value) {
        // The wrapper result is cast to Boolean and then unboxed, so a null result would throw
        // NullPointerException.
        return ((Boolean) Utils.rL(new Object[]{this, Integer.valueOf(value), 58, 1691373979739L})).booleanValue();
    }

    public void initEngine(Context context, String first, String second, int firstValue, int secondValue, OnEidInitListener listener) {
        // Both ints are boxed before packing. The array is the wrapper's only input, so any new
        // parameter must also be added to it, ahead of the index and the constant.
        Utils.rL(new Object[]{this, context, first, second, Integer.valueOf(firstValue), Integer.valueOf(secondValue), listener, 54, 1691373979735L});
    }

    public void onCancel() {
        Utils.rL(new Object[]{this, 62, 1691373979743L});
    }

    public void onInit() {
        Utils.rL(new Object[]{this, 59, 1691373979740L});
    }

    public void onInfo(int code, String message) {
        Utils.rL(new Object[]{this, Integer.valueOf(code), message, 53, 1691373979734L});
    }

    public void onResultReady(VeltefenResult result) {
        Utils.rL(new Object[]{this, result, 55, 1691373979736L});
    }

    public void setResultListener(OnGetResultListener listener) {
        Utils.rL(new Object[]{this, listener, 56, 1691373979737L});
    }

    public void onMessage(String first, String second) {
        Utils.rL(new Object[]{this, first, second, 57, 1691373979738L});
    }

    public void onProgress(int value) {
        Utils.rL(new Object[]{this, Integer.valueOf(value), 60, 1691373979741L});
    }

    public void onResultFailed(VeltefenResult result) {
        Utils.rL(new Object[]{this, result, 61, 1691373979742L});
    }

    public void onStart() {
        Utils.rL(new Object[]{this, 52, 1691373979733L});
    }

    public void onState(int value) {
        Utils.rL(new Object[]{this, Integer.valueOf(value), 63, 1691373979744L});
    }

    public void onStep(int value) {
        Utils.rL(new Object[]{this, Integer.valueOf(value), 64, 1691373979745L});
    }
}
