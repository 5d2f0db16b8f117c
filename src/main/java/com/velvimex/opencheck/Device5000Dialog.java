/*
 * Shows a dialog that lists already-paired Bluetooth devices and devices found by a fresh
 * discovery, and reports the MAC address the user picks through OnDeviceSelectedListener. The
 * constructor runs init(), which builds both lists, registers mReceiver for discovery broadcasts
 * and starts discovery. mReceiver then fills the new-devices list as ACTION_FOUND broadcasts
 * arrive and retitles the dialog when discovery finishes. A tap on any row cancels discovery,
 * calls onFinished or onFailed, and dismisses the dialog. Outside code can also push rows in
 * through updateData and updateDataOver instead of relying on the receiver.
 */
package com.velvimex.opencheck;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.util.List;
import java.util.Set;

public class Device5000Dialog extends Dialog {


    /**
     * Used to ask for Bluetooth to be enabled through startActivityForResult, so the result is
     * delivered to this activity rather than to the dialog.
     */
    private Activity activity;

    /**
     * Context used to build the adapters and to register and unregister mReceiver, so both must
     * happen on the same context.
     */
    private Context context;

    // 蓝牙适配器
    private BluetoothAdapter mBtAdapter;

    /**
     * Each row is "name\naddress", or the placeholder text when nothing is bonded; the click
     * listener depends on the address being the last part of the row.
     */
    private ArrayAdapter<String> mPairedDevicesArrayAdapter;

        /**
         * Filled by mReceiver or by updateData; may hold the noDevices placeholder at position 0
         * until a real device is added.
         */
        private ArrayAdapter<String> mNewDevicesArrayAdapter;

        /**
         * Placeholder row; it is 5 characters long, so tapping it fails the 17-character address
         * check and calls onFailed.
         */
        private String noDevices = "未找到设备";

        /**
         * Tracks whether mReceiver is registered, so onStart does not register it again and onStop
         * only unregisters it when it is registered.
         */
        private boolean mReceiverRegistered;

        private OnDeviceSelectedListener mCallback;
        //mac接口
        public interface OnDeviceSelectedListener {
        void onFinished(String bluetoothAddress);

        void onFailed();
        }

        public Device5000Dialog(Activity activity, Context context, Device5000Dialog.OnDeviceSelectedListener callback) {
            super(context);
            this.activity = activity;
            this.context = context;
            this.mCallback = callback;
            init();
        }
    public ArrayAdapter<String> getmPairedDevicesArrayAdapter() {
        return mPairedDevicesArrayAdapter;
    }
    public ArrayAdapter<String> getmNewDevicesArrayAdapter() {
        return mNewDevicesArrayAdapter;
    }

    /**
     * Re-registers for the two discovery broadcasts if onStop removed the receiver, then asks the
     * user to turn Bluetooth on when the adapter is off; the answer comes back to the activity's
     * onActivityResult with request code 109.
     */
    @Override
        protected void onStart() {
            super.onStart();
            if (!mReceiverRegistered) {
                context.registerReceiver(mReceiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
                context.registerReceiver(mReceiver, new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
                mReceiverRegistered = true;
            }
            // Ensure Bluetooth is enabled. 
            if (!mBtAdapter.isEnabled()) {
                Intent enableIntent = new Intent(
                        BluetoothAdapter.ACTION_REQUEST_ENABLE);
                activity.startActivityForResult(enableIntent,
                        109);
            }
        }

        /**
         * Unregisters mReceiver once and clears the flag so a later onStart registers it again.
         */
        @Override
        protected void onStop() {
            super.onStop();
            if (mReceiverRegistered) {
                context.unregisterReceiver(mReceiver);
                mReceiverRegistered = false;
            }
        }
        //搜索完毕
        public void discoverOver(){
            ((ProgressBar) findViewById(R.id.progressBar))
                    .setVisibility(View.GONE);
        }
        /**
         * 初始化界面并开始查找设备
         */
        private void init() {
            // Set up the window
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The layout must be set before any findViewById below, which would otherwise return
            // null.
            setContentView(R.layout.go_df5000_device_list);

            // Initialize array adapters. One for already paired devices and
            // one for newly discovered devices
            mPairedDevicesArrayAdapter = new ArrayAdapter<String>(context, R.layout.go_lv_bluetooth_device_item);
            // Both adapters are created before the ListViews are bound and before mReceiver can
            // deliver ACTION_FOUND.
            mNewDevicesArrayAdapter = new ArrayAdapter<String>(context, R.layout.go_lv_bluetooth_device_item);

            // Find and set up the ListView for paired devices
            ListView pairedListView = (ListView) findViewById(R.id.paired_devices);
            pairedListView.setAdapter(mPairedDevicesArrayAdapter);
            // Paired and newly found rows share one click listener, so both lists must use the
            // same "name\naddress" row format.
            pairedListView.setOnItemClickListener(mDeviceClickListener);

            // Find and set up the ListView for newly discovered devices
            ListView newDevicesListView = (ListView) findViewById(R.id.new_devices);
            newDevicesListView.setAdapter(mNewDevicesArrayAdapter);
            newDevicesListView.setOnItemClickListener(mDeviceClickListener);

            // Register for broadcasts when a device is discovered
            IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
            context.registerReceiver(mReceiver, filter);

            // Register for broadcasts when discovery has finished
            filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            context.registerReceiver(mReceiver, filter);
            // mBtAdapter is still null at this point; it is assigned on the next step before
            // anything here calls it.
            mReceiverRegistered = true;

            // Get the local Bluetooth adapter
            mBtAdapter = BluetoothAdapter.getDefaultAdapter();

            // Get a set of currently paired devices
            Set<BluetoothDevice> pairedDevices = mBtAdapter.getBondedDevices();

            // If there are paired devices, add each one to the ArrayAdapter
            mPairedDevicesArrayAdapter.clear();
            // With no bonded devices the list shows one placeholder row, which fails the address
            // check if tapped.
            if (pairedDevices.size() > 0) {
                findViewById(R.id.title_paired_devices).setVisibility(
                        View.VISIBLE);
                for (BluetoothDevice device : pairedDevices) {
                    mPairedDevicesArrayAdapter.add(device.getName() + "\n"
                            + device.getAddress());
                }
            } else {
                mPairedDevicesArrayAdapter.add("未找到设备");
            }
            // Discovery starts as soon as the dialog is built, before show() is called.
            doDiscovery();
        }

        /**
         * 设备查询
         */
        public void showPairedDevices() {
            // Get a set of currently paired devices
            Set<BluetoothDevice> pairedDevices = mBtAdapter.getBondedDevices();

            // If there are paired devices, add each one to the ArrayAdapter
            mPairedDevicesArrayAdapter.clear();
            // Same listing as in init(), but it uses the noDevices field for the placeholder and
            // can be called again later to rebuild the paired list.
            if (pairedDevices.size() > 0) {
                findViewById(R.id.title_paired_devices).setVisibility(
                        View.VISIBLE);
                for (BluetoothDevice device : pairedDevices) {
                    mPairedDevicesArrayAdapter.add(device.getName() + "\n"
                            + device.getAddress());
                }
            } else {
                mPairedDevicesArrayAdapter.add(noDevices);
            }

        }

        // Start device discover with the BluetoothAdapter
        public void doDiscovery() {
            // Sets the "searching" title, restarts discovery if it is already running, and shows
            // the spinner until discoverOver or a disconnect hides it.
            setTextView(getWindow().getDecorView(),R.id.progressBarTitle,"正在查找设备");
            // If we're already discovering, stop it
            if (mBtAdapter.isDiscovering()) {
                mBtAdapter.cancelDiscovery();
            }

            ((ProgressBar) findViewById(R.id.progressBar))
                    .setVisibility(View.VISIBLE);
            // Request discover from BluetoothAdapter
            mBtAdapter.startDiscovery();
        }

        //蓝牙被点击
        // The on-click listener for all devices in the ListViews
        private AdapterView.OnItemClickListener mDeviceClickListener = new AdapterView.OnItemClickListener() {
            // A MAC address such as "AA:BB:CC:DD:EE:FF" is exactly 17 characters; for the row
            // "Meter\nAA:BB:CC:DD:EE:FF" the last 17 characters give the address, while any row
            // shorter than 17 characters, such as the placeholder, calls onFailed.
            public void onItemClick(AdapterView<?> av, View v, int arg2, long arg3) {
                NBSActionInstrumentation.onItemClickEnter(v, arg2);
                // Cancel discovery because it's costly and we're about to
                // connect
                mBtAdapter.cancelDiscovery();
                // Get the device MAC address, which is the last 17 chars in the
                // View
                String info = ((TextView) v).getText().toString();
                if (info.length()<17) {
                    mCallback.onFailed();
                } else {
                    String address = info.substring(info.length() - 17);

                mCallback.onFinished(address);

                }
                // The dialog closes after either callback, so each tap ends the selection.
                dismiss();
                NBSActionInstrumentation.onItemClickExit();
                SensorsDataAutoTrackHelper.trackListView(av, v, arg2);
            }
        };


    // The BroadcastReceiver that listens for discovered devices and
    // changes the title when discovery is finished
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Discovered devices are handled in ACTION_FOUND and the end of a scan in
            // ACTION_DISCOVERY_FINISHED; only these two actions are registered in init and
            // onStart.
            String action = intent.getAction();

            if (action.equals(BluetoothDevice.ACTION_ACL_CONNECTED)) {
                ((ProgressBar) findViewById(R.id.progressBar))
                        .setVisibility(View.VISIBLE);
            }
            if (action.equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)) {
                ((ProgressBar) findViewById(R.id.progressBar))
                        .setVisibility(View.GONE);
            }
            // When discovery finds a device
            if (action.equals(BluetoothDevice.ACTION_FOUND)) {
                // Get the BluetoothDevice object from the Intent
                BluetoothDevice device = intent
                        .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Bonded devices are skipped because they already appear in the paired list.
                if (device.getBondState() == BluetoothDevice.BOND_BONDED) {// 已配对
                } else {
                    // Devices with no name or no address are not listed, so every added row has
                    // both parts.
                    if (device != null && !TextUtils.isEmpty(device.getName()) && !TextUtils.isEmpty(device.getAddress())) {
                            mNewDevicesArrayAdapter.add(device.getName() + "\n"+ device.getAddress());
                            // 找到设备后移除“未找到设备”占位项
                            if (mNewDevicesArrayAdapter.getCount() > 1) {
                                if (noDevices.equals(mNewDevicesArrayAdapter.getItem(0))) {
                                    mNewDevicesArrayAdapter.remove(mNewDevicesArrayAdapter.getItem(0));
                                }
                            }
                    }
                }
                // When discovery is finished, change the Activity title
            } else if (action.equals(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {
                // Adds the placeholder only when discovery found nothing, so the list is never
                // left empty.
                setTextView(getWindow().getDecorView(), R.id.progressBarTitle, "选择一个设备连接");
                if (mNewDevicesArrayAdapter.getCount() == 0) {
                    mNewDevicesArrayAdapter.add("未找到设备");
                }
            }
        }
    };

    /**
     * Replaces the whole new-devices list with the given rows; the rows should follow the
     * "name\naddress" format so a tap can pull out the address.
     */
    public void updateData(List<String> mdatas){
        this.mNewDevicesArrayAdapter.clear();
        this.mNewDevicesArrayAdapter.addAll(mdatas);
        this.mNewDevicesArrayAdapter.notifyDataSetChanged();
    }

    /**
     * Finishes an externally driven scan: an empty list gets only the placeholder and mdatas is
     * ignored, while a non-empty list has mdatas appended. For example, with 2 rows and mdatas of
     * 1, the list ends with 3 rows.
     */
    public void updateDataOver(List<String> mdatas){
        setTextView(getWindow().getDecorView(), R.id.progressBarTitle,"选择一个设备连接");
        if (mNewDevicesArrayAdapter.getCount() == 0) {
            mNewDevicesArrayAdapter.add("未找到设备");
        } else {
            this.mNewDevicesArrayAdapter.addAll(mdatas);
        this.mNewDevicesArrayAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Finds the TextView under the given root view and sets its text, showing "无" when text is
     * null.
     */
    public static void setTextView(View view, int viewId, String text) {
        TextView textView = (TextView) view.findViewById(viewId);
        if (text == null) {
            textView.setText("无");
        } else {
            textView.setText(text);
        }
    }

}
