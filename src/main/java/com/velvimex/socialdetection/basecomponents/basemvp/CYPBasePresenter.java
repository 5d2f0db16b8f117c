/*
 * Base presenter that holds its view of type T, set by attach and cleared by dettach, and
 * optionally a weak reference to a Context.
 */
package com.velvimex.socialdetection.basecomponents.basemvp;

import android.content.Context;

import java.lang.ref.WeakReference;

public abstract class CYPBasePresenter<T> {
    public  T mView;
    /**
     * Null when the no-argument constructor is used.
     */
    protected WeakReference<Context> contextWeakReference;
    public CYPBasePresenter() {
    }

    public CYPBasePresenter(Context context){
        contextWeakReference=new WeakReference<>(context);
    }
    public void attach(T mView) {
        this.mView = mView;
    }

    public void dettach() {
        this.mView = null;
    }

}
