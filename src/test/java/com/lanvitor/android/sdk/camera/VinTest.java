/*
 * Covers the VIN confirmation screen of route kirinVINResult and the camera opened with the VIN
 * plugin. openResult passes a success flag, the VIN and an image path as route parameters and
 * builds VINResultActivity from the started intent. It also records the route's answer in answers.
 * Confirming a full VIN answers and finishes the screen. A VIN shorter than seventeen characters
 * gets a toast instead, and the screen stays open.
 */
package com.lanvitor.android.sdk.camera;

import static com.lanvitor.mars.Touch.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.camera.plugin.vin.VINResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The VIN plugin on the camera, and the VIN result screen of route kirinVINResult. */
@RunWith(RobolectricTestRunner.class)
public class VinTest {
    /**
     * A fresh test instance runs each test, so this list always starts empty.
     */
    private final List<Map<String, Object>> answers = new ArrayList<>();

    private VINResultActivity openResult(String vin) {
        Application app = RuntimeEnvironment.getApplication();
        // The data[...] keys nest into a data map among the route's parameters; the image path
        // names no existing file, and no test relies on the picture.
        Router.parse("mars://open/kirinVINResult?success=1&data[VINResult]=" + vin + "&data[imagePath]=file:///nowhere.jpg")
                .call(app, new Callback() {
                    @Override
                    public void onResult(Map<String, Object> result) {
                        answers.add(result);
                    }
                });
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(VINResultActivity.class, intent).setup().get();
    }

    @Test
    public void confirmedVinAnswersTheRoute() {
        VINResultActivity activity = openResult("LSVAU2180N2183294");
        EditText input = activity.findViewById(R.id.lib_scanguy_vin_confirm_et);
        // Spaces are removed before comparing, so the check holds whether or not the field groups
        // the characters.
        assertEquals("LSVAU2180N2183294", input.getText().toString().replace(" ", ""));
        tap(activity.findViewById(R.id.lib_scanguy_vin_confirm_btn));

        Map<?, ?> data = (Map<?, ?>) answers.get(0).get("data");
        assertEquals("LSVAU2180N2183294", data.get("VINResult"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shortVinIsRefused() {
        // Nine characters, fewer than the seventeen the refusal toast asks for, so confirming must
        // fail.
        VINResultActivity activity = openResult("LSVAU2180");
        tap(activity.findViewById(R.id.lib_scanguy_vin_confirm_btn));

        assertTrue(answers.isEmpty());
        // The exact toast text is compared, so changing the wording breaks this test.
        assertEquals("未满17位,请对照检查", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void vinPluginOpensWithoutTheModel() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Per the test name the plugin's model is absent, yet setup must still leave the camera
        // open.
        Router.parse("mars://open/Kirin?plug[]=VIN").call(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        AndroidSdkCameraActivity activity = Robolectric.buildActivity(AndroidSdkCameraActivity.class, intent).setup().get();
        assertFalse(activity.isFinishing());
    }
}
