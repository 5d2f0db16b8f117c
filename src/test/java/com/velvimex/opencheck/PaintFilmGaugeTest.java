/*
 * Runs DeviceCheckCore against Robolectric's Bluetooth shadows. connect scans, injects a device
 * named DF, picks it in the dialog, binds the real BluetoothLeService and completes a GATT
 * connection with one writable, notifying characteristic. frame pushes bytes through that
 * characteristic as notifications, and Recorder logs listener callbacks as strings in events. The
 * tests cover the text protocol of device type 2, the part-by-part byte protocol of type 3, the
 * fixed-size frames of type 4, and the saved device history.
 */
package com.velvimex.opencheck;

import static com.lanvitor.mars.Touch.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import com.velvimex.socialdetection.bluetooth.BlueToothActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The gauge through DeviceCheckCore: BLE scan, connect, read command and the frames of each device type. */
@RunWith(RobolectricTestRunner.class)
public class PaintFilmGaugeTest {
    private static final String MAC = "AA:BB:CC:DD:EE:FF";
    private final List<String> events = new ArrayList<>();
    private BlueToothActivity activity;
    /**
     * gatt and data are set by connect, so frame works only after connect has run.
     */
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic data;

    @Before
    public void setUp() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        activity = Robolectric.buildActivity(BlueToothActivity.class).setup().get();
        BluetoothLeService service = Robolectric.buildService(BluetoothLeService.class).create().get();
        // Binding to BluetoothLeService from the activity hands back this service's own binder, so
        // the code under test talks to a real service instance.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(activity, BluetoothLeService.class), service.onBind(null));
    }

    /** Scans, picks the found gauge in the dialog, binds the service and lets the gatt connect. */
    private DeviceCheckCore connect(int deviceType) {
        DeviceCheckCore core = DeviceCheckCore.getDeviceCheckCore().setDeviceType(deviceType);
        core.onCallBackListener(activity, new Recorder());
        core.scanBlueToothDevice(activity);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(MAC);
        shadowOf(device).setName("DF");
        // Delivers the device straight to the registered LE scan callback, with a signal strength
        // of -40 and an empty scan record.
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(device, -40, new byte[0]);
        // Advances the main looper clock by ten seconds so delayed work posted during the scan
        // runs, after which the found list is reported.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.new_devices_list);
        // Picks the first and only found entry, then taps the dialog's connect button.
        tap(list.getChildAt(0));
        tap(dialog.findViewById(R.id.dialog_connect_btn));
        ShadowLooper.idleMainLooper();

        gatt = shadowOf(device).getBluetoothGatts().get(0);
        BluetoothGattService gattService = new BluetoothGattService(BluetoothLeService.UUID_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        // The service and notify UUIDs come from BluetoothLeService so that its discovery finds
        // them. The write property lets commands be sent, and notify lets frames come back.
        data = new BluetoothGattCharacteristic(BluetoothLeService.UUID_NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_WRITE);
        gattService.addCharacteristic(data);
        shadowOf(gatt).addDiscoverableService(gattService);
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        ShadowLooper.idleMainLooper();
        return core;
    }

    private void frame(byte... bytes) {
        data.setValue(bytes);
        // Calls the GATT callback directly as a notification, then idles the looper so results
        // posted to the main thread reach Recorder.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, data);
        ShadowLooper.idleMainLooper();
    }

    private void frame(String text) {
        frame(text.getBytes());
    }

    @Test
    public void textGaugeSendsGetcarAndParsesRecords() {
        DeviceCheckCore core = connect(2);
        // The found list holds the name and address joined by a newline, while the connection
        // reports them separately.
        assertTrue(events.toString(), events.contains("found [DF\n" + MAC + "]"));
        assertTrue(events.toString(), events.contains("connected DF " + MAC));
        assertTrue(FilmConnectUtils.isHistoryFilm(activity));
        assertEquals(2, FilmConnectUtils.draftDeviceType(activity));

        core.getData();
        assertEquals("$GETCAR#", new String(shadowOf(gatt).getLatestWrittenBytes()));
        frame("$CARSTART#");
        // A record is a number, a colon and comma-separated readings up to #, and it may span
        // frames. Record 3 here is 12.7, nan, 15, -3, which is read as 12,0,15,0.
        frame("3:12.7,nan,");
        frame("5:");            // nothing after the colon: dropped
        frame("15,-3#");
        frame("7:40,");
        frame("41#");
        frame("$CAREND#");
        // Each read event is Arrays.toString of three strings: a counter that goes 1 then 2 over
        // the kept records, the readings, and the record's own number, so record 7 comes out as
        // [2, 40,41, 7].
        assertEquals(Arrays.asList("read [1, 12,0,15,0, 3]", "read [2, 40,41, 7]", "over"),
                events.subList(events.indexOf("read [1, 12,0,15,0, 3]"), events.size()));
    }

    @Test
    public void batchGaugeReadsPartByPart() {
        DeviceCheckCore core = connect(3);
        core.getData();
        // Each command and well-formed reply here starts with its own length in bytes: 3 for the
        // commands, 4 for the part header, 9 for a reading.
        assertArrayEquals(new byte[]{3, 0x58, 1}, shadowOf(gatt).getLatestWrittenBytes());
        frame((byte) 4, (byte) 0xd8, (byte) 0, (byte) 3);           // part 1 holds 3 readings
        assertArrayEquals(new byte[]{3, 0x36, 1}, shadowOf(gatt).getLatestWrittenBytes());
        frame((byte) 5, (byte) 0xb6, (byte) 1);                      // short frame: logged only
        // Readings sit in the last three bytes, big-endian, divided by 100: 0x003039 is 12345,
        // giving 123, and 0x004e20 is 20000, giving 200.
        frame((byte) 9, (byte) 0xb6, (byte) 0, (byte) 0, (byte) 0, (byte) 0x00, (byte) 0x30, (byte) 0x39);
        frame((byte) 9, (byte) 0xb6, (byte) 0, (byte) 0, (byte) 0, (byte) 0x03, (byte) 0xd0, (byte) 0x90); // 250000 -> 2500: over range
        frame((byte) 9, (byte) 0xb6, (byte) 0, (byte) 0, (byte) 0, (byte) 0x00, (byte) 0x4e, (byte) 0x20);
        // The over-range reading is kept as 0 in its place; after the third reading the core asks
        // for part 2.
        assertEquals("read [1, 123,0,200, 1]", events.get(events.size() - 1));
        assertArrayEquals(new byte[]{3, 0x58, 2}, shadowOf(gatt).getLatestWrittenBytes());
    }

    @Test
    public void onlineGaugeTakesTwelveByteFramesOnly() {
        connect(4);
        // A twelve-byte frame becomes one reading, reported as a single string.
        frame(new byte[]{0, 0, 0, 0, 0, 0, 0, (byte) 0x80, 0x2C, 0x01, 0, 0});
        assertEquals("read 301", events.get(events.size() - 1));
        frame(new byte[]{0, 0, 0, 0, 0, 0, 0, (byte) 0x80, 0x2C, 0x01, 0});
        assertEquals("漆膜仪传输数据不足12位", ShadowToast.getTextOfLatestToast());
        // An over-range frame only shows a toast; the last reading stays 301.
        frame(new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, (byte) 0xff, 0, 0});
        assertEquals("超量程数据，无法记录", ShadowToast.getTextOfLatestToast());
        assertEquals("read 301", events.get(events.size() - 1));
    }

    @Test
    public void historyKeepsTheLastDeviceFirstAndAtMostFive() {
        for (int i = 1; i <= 6; i++) {
            // Saves six type-3 devices, G1 to G6, which is one more than the history keeps.
            FilmDraftJsonUtils.saveDraftJson(activity, 3, "G" + i, "AA:BB:CC:DD:EE:0" + i);
        }
        FilmDraftJsonUtils.saveDraftJson(activity, 4, "null", MAC);   // a nameless device is not kept
        // Saving G3 again as type 4 moves it to the front without a duplicate and makes 4 the
        // remembered device type.
        FilmDraftJsonUtils.saveDraftJson(activity, 4, "G3", "AA:BB:CC:DD:EE:03");
        List<DraftFilmJsonBean.DraftFilmData> list = new com.google.gson.Gson().fromJson(
                FilmDataSharedPrefersUtils.getValue(activity, "connect_device_draft", ""), DraftFilmJsonBean.class).getDraftFilmDataList();
        assertEquals(5, list.size());
        assertEquals("G3", list.get(0).getName());
        assertEquals(4, FilmConnectUtils.draftDeviceType(activity));
        int g3 = 0;
        for (DraftFilmJsonBean.DraftFilmData d : list) {
            g3 += "G3".equals(d.getName()) ? 1 : 0;
        }
        assertEquals(1, g3);
    }

    /**
     * Only the callbacks that add to events are checked; the rest are left empty.
     */
    private class Recorder implements OnBuleToothDeviceFoundListener {
        public void onDeviceFound(List<String> list) { }
        public void onDeviceFoundFinish(List<String> list) { events.add("found " + list); }
        public void onDeviceNotFound() { events.add("not found"); }
        public void onDeviceLost() { events.add("lost"); }
        public void connected(String deviceName) { }
        public void connected(String name, String address) { events.add("connected " + name + " " + address); }
        public void connecting(String deviceName) { }
        public void connecting(String name, String address) { }
        public void connectionLost() { events.add("connection lost"); }
        public void connectionFail() { events.add("fail"); }
        public void readIng(String[] strings) { events.add("read " + Arrays.toString(strings)); }
        public void readIng(String s) { events.add("read " + s); }
        public void readOver() { events.add("over"); }
    }
}
