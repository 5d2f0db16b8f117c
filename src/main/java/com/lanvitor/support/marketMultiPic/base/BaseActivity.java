package com.lanvitor.support.marketMultiPic.base;

import android.app.Activity;
import android.os.Bundle;

/**
 * A screen whose subclass builds its view in onCreateView and hands over the presenter that it
 * drives: the presenter starts with the intent and stops with the screen.
 */
public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is built before the presenter starts, so the presenter can reach views in its
        // onCreate.
        onCreateView(savedInstanceState);
        // getPresenter is called twice and must return the same object each time; null means the
        // screen has no presenter.
        if (getPresenter() != null) {
            getPresenter().onCreate(getIntent());
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter stops before super.onDestroy, while the activity is still intact.
        if (getPresenter() != null) {
            getPresenter().onDestroy();
        }
        super.onDestroy();
    }

    protected abstract void onCreateView(Bundle savedInstanceState);

    protected abstract IBasePresenter getPresenter();
}
