/*
 * Abstract base activity that forwards each lifecycle callback to the ActivityLifeIMP proxy,
 * passing itself, after the framework's own handling. It also reports every touch dispatch and
 * answers dictionary lookups through the instance from FCViewDataActionIMP.getINSTANCE().
 * onDestroy additionally calls dataInstanceDestroy on that instance.
 */
package com.lanvitor.fengche.lib.base;

import android.os.Bundle;
import android.view.MotionEvent;

import com.lanvitor.fengche.lib.base.dataaction.FCViewDataActionIMP;
import com.lanvitor.fengche.lib.base.dataaction.IViewDictAction;
import com.lanvitor.fengche.lib.base.lifecycle.ActivityLifeIMP;
import com.lanvitor.fengche.lib.base.model.dict.DictModel;
import com.lanvitor.fengche.lib.base.model.dict.DictType;
import com.lanvitor.fengche.lib.baseview.FCBaseViewActivtiy;

import java.util.List;

public abstract class FCBaseActivity extends FCBaseViewActivtiy implements IViewDictAction {
    /**
     * Fetched once per activity, when the field is initialized, and used by both getDict and
     * onDestroy.
     */
    private FCViewDataActionIMP mFCViewDataActionIMP = FCViewDataActionIMP.getINSTANCE();

    @Override
    public List<DictModel> getDict(DictType dictType) {
        return mFCViewDataActionIMP.getDictDataByType(dictType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityLifeIMP.getProxyInstance().onCreate(this );
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityLifeIMP.getProxyInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityLifeIMP.getProxyInstance().onPause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ActivityLifeIMP.getProxyInstance().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ActivityLifeIMP.getProxyInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy(), so the proxy sees a fully destroyed activity, and the data
        // instance is released only after the proxy has been told.
        ActivityLifeIMP.getProxyInstance().onDestroy(this);
        mFCViewDataActionIMP.dataInstanceDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Called before super, so the proxy sees every event, including those a view later
        // consumes. The proxy cannot block or change dispatch, because the result returned is
        // always super's.
        ActivityLifeIMP.getProxyInstance().dispatchTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }
}
