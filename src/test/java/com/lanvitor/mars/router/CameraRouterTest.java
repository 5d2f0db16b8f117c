package com.lanvitor.mars.router;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.camera.CameraCoreConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraRouterTest {

    @Test
    public void newuiRouteSwitchesTheCameraUi() {
        Context context = RuntimeEnvironment.getApplication();
        Router.parse("mars://newui/marsCamera?enable=1").call(context);
        assertTrue(CameraCoreConfig.isEnableNewUI());
        Router.parse("mars://newui/marsCamera?enable=0").call(context);
        assertFalse(CameraCoreConfig.isEnableNewUI());
    }
}
