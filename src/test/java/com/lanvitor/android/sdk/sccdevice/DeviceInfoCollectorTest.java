/*
 * Sets the brand, model and release through ShadowBuild and checks that DeviceInfoCollector
 * reports them. The OS name is always the literal android, and getDeviceName must return the
 * brand, not the model.
 */
package com.lanvitor.android.sdk.sccdevice;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoCollectorTest {

    @Test
    public void reportsTheDeviceFields() {
        ShadowBuild.setBrand("Xiaomi");
        ShadowBuild.setModel("MI 9");
        ShadowBuild.setVersionRelease("15");

        assertEquals("android", DeviceInfoCollector.getOsName());
        assertEquals("15", DeviceInfoCollector.getOsVersion());
        assertEquals("MI 9", DeviceInfoCollector.getDeviceModel());
        assertEquals("Xiaomi", DeviceInfoCollector.getDeviceName(RuntimeEnvironment.getApplication()));
    }
}
