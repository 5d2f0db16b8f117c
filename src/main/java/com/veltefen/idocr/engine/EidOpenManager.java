/*
 * Manages opening an eID. getInstance obtains the shared manager through the wrapper. openEid
 * takes a context, a strong-download flag and a status listener. A main-looper OpenStatusHandler
 * handles messages on the UI thread. The static accessors take the manager as an explicit argument
 * and return a status listener, an open listener or a handler. All bodies run in the wrapper.
 */
package com.veltefen.idocr.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.veltefen.idocr.sdk.listener.OnEidOpenListener;
import com.veltefen.idocr.sdk.listener.OnGetEidStatusListener;
import com.netease.nis.sdkwrapper.Utils;

// Method bodies run inside the protection wrapper, picked by index; static ones pass null as receiver.
public class EidOpenManager extends EidBaseHandler {
    /**
     * This is a public static slot that starts null and can be reassigned from any code.
     */
    public static EidOpenManager instance = null;
    /**
     * The handler is bound to the main looper when the manager is constructed, so the messages it
     * handles run on the UI thread.
     */
    public Handler handler = new OpenStatusHandler(this, Looper.getMainLooper());
    public OnEidOpenListener openListener;
    public OnGetEidStatusListener statusListener;

    public static OnGetEidStatusListener getStatusListener(EidOpenManager manager) {
        return (OnGetEidStatusListener) Utils.rL(new Object[]{null, manager, 300, 1691373979981L});
    }

    public static OnEidOpenListener getOpenListener(EidOpenManager manager) {
        return (OnEidOpenListener) Utils.rL(new Object[]{null, manager, 301, 1691373979982L});
    }

    public static Handler getHandler(EidOpenManager manager) {
        return (Handler) Utils.rL(new Object[]{null, manager, 302, 1691373979983L});
    }

    public static EidOpenManager getInstance() {
        // The shared object comes back through the wrapper rather than from a direct read of the
        // public instance field.
        return (EidOpenManager) Utils.rL(new Object[]{null, 303, 1691373979984L});
    }

    public void openEid(Context context, boolean useStrongRKDownload, OnGetEidStatusListener listener) {
        // The flag is boxed to Boolean before packing.
        Utils.rL(new Object[]{this, context, Boolean.valueOf(useStrongRKDownload), listener, 304, 1691373979985L});
    }

    public void setOpenListener(OnEidOpenListener listener) {
        Utils.rL(new Object[]{this, listener, 305, 1691373979986L});
    }
}
