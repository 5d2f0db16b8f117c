/*
 * Shows a picture-preview screen whose content view and presenter both come from ContractFactory.
 * onCreateView records a tracking event, installs the view, and then builds the presenter around
 * that same view instance; getPresenter hands the presenter to BaseActivity. Each lifecycle, touch
 * and key callback wraps the superclass call in NBS instrumentation hooks. Closing the screen
 * through finish reports RESULT_OK to the caller.
 */
package com.lanvitor.support.marketMultiPic.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.basic.platform.markting.common.utils.BuryUtils;
import com.lanvitor.support.marketMultiPic.base.BaseActivity;
import com.lanvitor.support.marketMultiPic.base.IBasePresenter;
import com.lanvitor.support.marketMultiPic.contract.ContractFactory;
import com.lanvitor.support.marketMultiPic.contract.SelectBigPicPreContract;

@NBSInstrumented
public class SelectBigPicPreActivity extends BaseActivity {

    private SelectBigPicPreContract.Presenter mPresenter;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        BuryUtils.addBury("APP_CARPAGE_SHARE_TAB_DUOTU_PREVIEW");
        // The factory result is cast to View on the next line, so the object it returns must also
        // be an android View, or a ClassCastException is thrown.
        SelectBigPicPreContract.View view = ContractFactory.createSelectBigPicPreView(this);
        setContentView((View) view);
        // The presenter is built only after setContentView, and it gets the same view object that
        // is now on screen.
        mPresenter = ContractFactory.createSelectBigPicPrePresenter(this, view);
    }

    @Override
    protected IBasePresenter getPresenter() {
        // Returns null if onCreateView has not run yet.
        return mPresenter;
    }

    @Override
    public void finish() {
        // setResult has to come before super.finish for the result to reach the caller, so every
        // finish reports RESULT_OK, including one from the back key.
        setResult(Activity.RESULT_OK);
        super.finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The begin and end hooks bracket super.onCreate so the measured span covers the
        // superclass's creation work, including the view setup it triggers.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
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
        // Stop has a single hook, placed before the superclass call.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
