package com.velvimex.socialdetection.basecomponents.basemvp;

import android.os.Bundle;

import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;

/**
 * Screen with a presenter: the subclass makes it in initPresenter; it is attached to the screen
 * before the screen's own set-up runs and detached when the screen is destroyed.
 */
public abstract class CypMvpBaseActivity<V, P extends CYPBasePresenter<V>> extends BaseActivity {
    public P presenter;

    public abstract P initPresenter();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        presenter = initPresenter();
        if (presenter != null) {
            presenter.attach((V) this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.dettach();
        }
        super.onDestroy();
    }
}
