/*
 * Checks CypMvpBaseActivity through a minimal Screen and Presenter pair defined here. Screen
 * supplies its presenter and a layout, and records in init whether the presenter was already
 * attached to it. The tests build Screen under Robolectric with BaseApplication configured. They
 * check that the layout lands in the content area, that missing permissions start
 * PermissionsActivity, and that destroying the screen detaches the presenter.
 */
package com.velvimex.socialdetection.basecomponents.basemvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.ViewGroup;

import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.permission.PermissionsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The base of the inspection screens, with a screen made for the test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CypMvpBaseActivityTest {

    /**
     * Adds nothing, so the tests see only CYPBasePresenter's own behaviour.
     */
    public static class Presenter extends CYPBasePresenter<Screen> {
    }

    public static class Screen extends CypMvpBaseActivity<Screen, Presenter> {
        boolean initialized;

        @Override
        public Presenter initPresenter() {
            return new Presenter();
        }

        @Override
        protected int bindLayoutID() {
            return R.layout.check_error_activity;
        }

        @Override
        protected void init() {
            // True only if the base activity attached the presenter to this screen before calling
            // init.
            initialized = presenter.mView == this;
        }
    }

    @Test
    public void screenShowsItsLayoutInTheContentAreaWithItsPresenterAndAsksForMissingPermissions() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Screen screen = controller.get();
        assertTrue(screen.initialized);
        ViewGroup content = screen.findViewById(R.id.content_normal);
        // The bound layout must be the single child of the content_normal container.
        assertEquals(1, content.getChildCount());
        // No permissions are granted in this test, so the base activity is expected to start
        // PermissionsActivity.
        Intent request = shadowOf(screen).getNextStartedActivity();
        assertEquals(PermissionsActivity.class.getName(), request.getComponent().getClassName());

        Presenter presenter = screen.presenter;
        // Runs the rest of the lifecycle; after destroy the presenter must no longer reference the
        // screen.
        controller.pause().stop().destroy();
        assertNull(presenter.mView);
    }

    @Test
    public void grantedPermissionsOpenNoPermissionScreen() {
        // With these seven permissions granted, no permission screen is expected to start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.INTERNET, Manifest.permission.RECORD_AUDIO);
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
