/*
 * Scans for a Bluetooth LE meter, connects to it and reads measurements from it, passing results
 * to an OnBuleToothDeviceFoundListener. The outer class builds a DeviceOCTScanner in getScanner
 * according to deviceType and forwards scan, getData and unregister to it. The scanner either
 * reconnects at once to the device saved as a draft, or runs a ten-second LE scan whose results
 * feed a device selection dialog; connecting goes through a bound BluetoothLeService. The service
 * reports through broadcasts to mGattUpdateReceiver, which tracks connection state and sends each
 * data packet to the text, online or batch parser. Parsed readings reach listener.readIng while
 * the controller's progress dialog advances, and teardown unregisters the receivers and unbinds
 * the service.
 */
package com.velvimex.opencheck;

import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.cem.protocol.BleDataHandleClass;
import com.cem.protocol.BleMeterDataClass;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

/**
 * Keeps the current scanner, the listener and the dialog callbacks that the inner scanner reads
 * through the outer instance.
 */
public class BlueToothSanner implements IBlueToothScaner {
    /**
     * Used only by register, and only on Android 6.0 or later, where Bluetooth permissions are
     * requested at runtime.
     */
    private DevicePermission devicePermission = new DevicePermission();
    /**
     * Chooses the scanner mode in getScanner; only 2, 3 and 4 build a scanner.
     */
    private int deviceType;

    public BlueToothSanner(int deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Cancels classic discovery on the default adapter; the LE scan that DeviceOCTScanner starts
     * with startLeScan is stopped separately in processScan and the dialog callbacks.
     */
    public void stopScan() {
        BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
    }
    /**
     * Holds the scanner most recently built by getScanner; getData, unregister and initBlueTooth
     * forward to it.
     */
    private IScaner scaner;
    /**
     * Set by register or by scan(Activity, listener); the one-argument scan overload and
     * initBlueTooth reuse it, so one of those must run first for callbacks to arrive.
     */
    private OnBuleToothDeviceFoundListener listener;
    /**
     * Assigned only on the auto-reconnect path of the DeviceOCTScanner constructor; the inner
     * scanner checks it for null before showing its error state or closing it on connect.
     */
    ConnectSelfDialog connectSelfDialog;
    /**
     * Called when the user asks to change device in connectSelfDialog, so it must be set before
     * that dialog is shown.
     */
    private ChangeDeviceCallBack changeDeviceCallBack;

    @Override
    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }


    public void setChangeDeviceCallBack(ChangeDeviceCallBack changeDeviceCallBack) {
        this.changeDeviceCallBack = changeDeviceCallBack;
    }

    /**
     * Stores the listener first, so the new scanner built by getScanner and later one-argument
     * scans use it.
     */
    public void scan(Activity activity, OnBuleToothDeviceFoundListener listener) {
        this.listener = listener;
        getScanner(activity).scan(listener);
    }

    @Override
    public void scan(Activity activity) {
        // Builds a fresh scanner, as getScanner does on every call, and scans with the listener
        // stored earlier.
        getScanner(activity).scan(listener);
    }

    public IScaner getScanner(Activity activity) {
        // Type 2 is the plain text reader, 3 is batch mode and 4 is online mode. Each call builds
        // a new scanner, and any other type leaves the previous one in place, which is null before
        // a supported type has been used. The previous scanner is released first when it belongs
        // to the same activity; another, possibly finished, activity would refuse the unregister.
        if (scaner instanceof DeviceOCTScanner && ((DeviceOCTScanner) scaner).activity == activity
                && deviceType >= 2 && deviceType <= 4) {
            scaner.unregister();
        }
        if (deviceType == 2) {
            scaner = new DeviceOCTScanner(activity);
        } else if (deviceType == 3) {
            scaner = new DeviceOCTScanner(activity);
            ((DeviceOCTScanner) scaner).setMutibleModel(true);
        }else if (deviceType == 4) {
            scaner = new DeviceOCTScanner(activity);
            ((DeviceOCTScanner) scaner).setOnLineModel(true);
        }
        return scaner;
    }

    @Override
    public void register(Activity activity, OnBuleToothDeviceFoundListener listener) {
        // Permission registration is needed only from API 23; older versions grant Bluetooth
        // permissions at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            devicePermission.registerBuleToothPermission(activity);
        }

        // A null listener keeps the previously stored one and does not clear it.
        if (listener == null) return;
        this.listener = listener;

    }


    /**
     * 注销操作
     */
    @Override
    public void unregister() {
        // Nothing to release until getScanner has built a scanner.
        if (scaner != null) {
            scaner.unregister();
        }
    }

    @Override
    public void getData() {
        // Calling getData before any scanner exists does nothing.
        if (scaner == null) {
            return;
        }
        scaner.getData();
    }

    /**
     * Registers mReceiver for device found, discovery finished and adapter connection state; scan
     * calls this only while Bluetooth is off and sets isRegisterBlueTooth so that unregister
     * removes it later.
     */
    private void reristBluetooth(Activity activity) {
//蓝牙连接
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        activity.registerReceiver(mReceiver, filter);
        filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        activity.registerReceiver(mReceiver, filter);
        filter.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");

        filter = new IntentFilter(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        activity.registerReceiver(mReceiver, filter);

    }


    /**
     * One instance is built per getScanner call and tied to one activity. It owns the service
     * binding, the GATT receiver, the scan list and the parse buffers; the flags isUnRegister,
     * isServiceConnected and isRegisterBlueTooth record what teardown has to undo.
     */
    class DeviceOCTScanner implements IScaner {
        /**
         * True between startLeScan in processScan and any of the stopLeScan calls; onFinished
         * stops the scan only while it is set.
         */
        private boolean mScanning;
        /**
         * Created in init on the main looper and set to null by unregister and
         * onServiceDisconnected; while null, scan results and 0xd8 memory-count packets are not
         * posted.
         */
        private Handler handler;
        private Activity activity;
        /**
         * Entries have the form name, newline, address, with no duplicates; processScan replaces
         * the list at each scan start.
         */
        private List<String> deviceInfoList;
        private BluetoothAdapter bluetoothAdapter;
        private BleDataHandleClass bleDataHandleClass;
        private BleMeterDataClass meterData;
        private String icttAddress;
        /**
         * Text command that getData sends when batch mode is off.
         */
        private final String READ_COMMOND = "$GETCAR#";
        public final UUID UUID_NOTIFY = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
        public final UUID UUID_SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
        BluetoothLeService mBluetoothLeService;
        boolean mConnected = false;
        private int from_num = 1;
        private int to_num = 29;
        private final int DATA_LENGTH = 17;
        /**
         * Message codes handled by the handler built in init: MSG_DATA carries the scan list and
         * BLOCK carries a memory count.
         */
        int MSG_DATA = 10001;
        int BLOCK = 10002;
        /**
         * Runs for every advertisement received. Devices with an empty name are not added, yet
         * each call still posts the whole list to the handler and the listener.
         */
        private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {

                String deviceInfo = device.getName() + "\n" + device.getAddress();
                Log.e("蓝牙连接===onLeScan", "==deviceInfo==" + deviceInfo);

                // The name plus address string serves as the duplicate key, so repeated
                // advertisements from one device add only one entry.
                if (!deviceInfoList.contains(deviceInfo)) {
                    if (!TextUtils.isEmpty(device.getName())) {
                        deviceInfoList.add(deviceInfo);
                    }
                }

                //实时更新
                if (handler != null) {
                    // The message carries the list itself rather than a copy, so the dialog sees
                    // entries added later.
                    Message message = new Message();
                    message.obj = deviceInfoList;
                    message.what = MSG_DATA;
                    handler.sendMessage(message);
                }
                if (listener != null) {

                    listener.onDeviceFound(deviceInfoList);
                }

            }
        };


        /**
         * Set by getScanner for type 3 (batch) and type 4 (online); ACTION_DATA_AVAILABLE tests
         * mutibleModel first, so batch parsing wins if both are set.
         */
        private boolean mutibleModel;
        private boolean onLineModel;
        /**
         * Never assigned in this class, so it is still null when the constructor passes it to the
         * controller.
         */
        private ProgressDialog myCustomProgressDialog;
        FilmData5000CTController controller;
        /**
         * scan ignores any call that comes within 1000 ms of the last call it accepted.
         */
        public static final int MIN_CLICK_DELAY_TIME = 1000;
        /**
         * True while mReceiver is registered by scan; unregister removes it only then and clears
         * the flag.
         */
        private boolean isRegisterBlueTooth;
        /**
         * 连接
         */
        private final ServiceConnection mServiceConnection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName componentName, IBinder service) {
                // The binder is the service's local binder, so the service object is reached
                // directly in this process.
                mBluetoothLeService = ((BluetoothLeService.LocalBinder)
                        service).getService();
                if (!mBluetoothLeService.initialize()) {
                    controller.dismiss();
                    activity.finish();

                }
                if (listener != null) {
                    listener.connecting(mDeviceName, mDeviceAddress);
                }
                // Automatically connects to the device upon successful start-up initialization.
                mBluetoothLeService.connect(mDeviceAddress);
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                // Android calls this only when the bound service is lost unexpectedly, not after
                // unbindService; clearing the handler stops further BLOCK and scan messages.
                listener.onDeviceLost();
                controller.dismissPorgressDialog();
                handler = null;

            }
        };
        /**
         * Set from the saved draft in the constructor or from the dialog selection in onFinished;
         * used to connect, in listener callbacks, and when saving the draft on connect.
         */
        private String mDeviceName;
        private String mDeviceAddress;
        /**
         * Set by processScan when a scan starts. registerReceiver skips while it is true, and
         * unregister runs its teardown only while it is true and then clears it, so a second
         * unregister call does nothing.
         */
        private boolean isUnRegister;

        /**
         * Holds the result of bindService; unbindService unbinds only while it is true.
         */
        private boolean isServiceConnected = false;

        /**
         * One-based count of values taken in the current batch block; compared with mesuSize and
         * reset to 1 whenever a block is reported.
         */
        private int currentMesu = 1;

        public boolean isMutibleModel() {
            return mutibleModel;
        }

        public void setMutibleModel(boolean mutibleModel) {
            this.mutibleModel = mutibleModel;
        }

        public void setOnLineModel(boolean onLineModel) {
            this.onLineModel = onLineModel;
        }

        /**
         * With a saved device and no pending change-device request, shows connectSelfDialog and
         * connects straight away; otherwise prepares the selection dialog callbacks for a later
         * scan. init runs on both paths.
         */
        public DeviceOCTScanner(Activity activity) {
            this.activity = activity;
            deviceInfoList = new ArrayList<>();
            controller = new FilmData5000CTController(activity, myCustomProgressDialog);
            boolean historyFilm = FilmConnectUtils.isHistoryFilm(activity);
            if (historyFilm && !FilmConnectUtils.isClickChangeDevice) {
                Log.e("蓝牙====", "正在自动连接中....");
                // Only the first saved draft entry is used, so the stored list must hold at least
                // one entry.
                String connectedDeviceJson = FilmDataSharedPrefersUtils.getValue(activity, "connect_device_draft", "");
                DraftFilmJsonBean draftFilmJsonBeans = new Gson().fromJson(connectedDeviceJson, DraftFilmJsonBean.class);
                List<DraftFilmJsonBean.DraftFilmData> draftFilmDataList = draftFilmJsonBeans.getDraftFilmDataList();
                mDeviceName = draftFilmDataList.get(0).getName();
                mDeviceAddress = draftFilmDataList.get(0).getAddress();
                connectSelfDialog = new ConnectSelfDialog(activity, new ConnectSelfDialog.OnConnectSelfListener() {
                    @Override
                    public void changeDevice() {
                        // Calls the outer callback, which has to be set before the dialog's change
                        // action is used.
                        changeDeviceCallBack.changeDevice();
                    }
                });
                connectSelfDialog.show();
                connectSelfDialog.showLoading();
                // A new scanner has no service yet, so this binds BluetoothLeService, and the
                // connection continues in onServiceConnected.
                connectDevice();
            } else {
                initListener();
            }
            init();
        }

        private void init() {
            // Bound to the main looper so that controller updates run on the UI thread, whichever
            // thread sends the message.
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message message) {
                    if (message.what == MSG_DATA) {
                        Log.e("蓝牙连接===handler=MSG_DATA", "==");
                        controller.updateData((List<String>) message.obj);
                    } else if (message.what == BLOCK) {
                        // mesuSize is the count from the 0xd8 packet, which parseMutiData compares
                        // against currentMesu. A count of 0 takes the error path below; a count
                        // such as 5 requests block data from the service.
                        mesuSize = (int) message.obj;
                        Log.d("handler", "getBlockData -->" + mesuSize + "-" + mBluetoothLeService.getPosPart());
                        Log.e("蓝牙连接===handler=BLOCK", "mesuSize==" + mesuSize);
                        // A count below 1 leaves nothing to read, so the connection is torn down
                        // and reported as lost.
                        if (mesuSize < 1) {
                            mConnected = false;
                            controller.dismissPorgressDialog();
                            listener.connectionLost();
                            controller.connectError();
                            if (connectSelfDialog != null) {
                                connectSelfDialog.errorUi();
                            }
                            disconnectBlueToothService();
                            unregister();
                        } else {
                            mBluetoothLeService.getBlockData();
                        }
                    }
                }
            };
        }


        @Override
        public void unregister() {
            if (isUnRegister) {
                // mGattUpdateReceiver was registered by registerReceiver before processScan set
                // isUnRegister, so it is registered here.
                activity.unregisterReceiver(mGattUpdateReceiver);
                if (isRegisterBlueTooth) {
                    activity.unregisterReceiver(mReceiver);
                    isRegisterBlueTooth = false;
                }
                // Clearing the handler makes later scan callbacks and 0xd8 packets skip posting.
                handler = null;
                isUnRegister = false;
                unbindService();
            }
        }

        /**
         * Called from showDailog before a scan and from onFinished after an error; registering
         * only while isUnRegister is false avoids registering the same receiver twice.
         */
        public void registerReceiver() {
            Log.e("蓝牙连接===registerRece", "==注册监听==");
            if (!isUnRegister) {
                activity.registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
            }
        }

        /**
         * Batch values gather here, each followed by a comma; a 0xd8 packet starts a new buffer,
         * and getFilmArr drops the final comma.
         */
        StringBuffer stringBuffer = new StringBuffer();
        /**
         * Receives BluetoothLeService broadcasts by action string and updates connection state,
         * dialogs and the listener; data packets go to the parser for the current mode.
         */
        private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                final String action = intent.getAction();
                System.out.println("action = " + action);
                Log.e("蓝牙连接==1823行onReceive()", "==广播==" + action);

                // On connect, enables notifications, saves the device as a draft so the next
                // scanner can reconnect on its own, and closes the connecting dialogs.
                if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
                    mConnected = true;
                    listener.connected(mDeviceName, mDeviceAddress);
                    if (mBluetoothLeService != null) {
                        mBluetoothLeService.setSetNotity(true);
                    }
                    FilmDraftJsonUtils.saveDraftJson(context, deviceType, mDeviceName, mDeviceAddress);
                    controller.connectLoadingDismiss();
                    if (connectSelfDialog != null) {
                        connectSelfDialog.dismissLoading();
                        connectSelfDialog.dismiss();
                    }
                } else if ("com.example.bluetooth.le.READ_OVER".equals(intent.getAction())) {
                    controller.dismissPorgressDialog();
                    listener.readOver();
                    disconnectBlueToothService();
                    unregister();
                    unbindService();
                } else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
                    Log.e("蓝牙连接==1823行onReceive()", "==ACTION_GATT_DISCONNECTED==");
                    mConnected = false;
                    controller.dismissPorgressDialog();
                    controller.connectError();

                    if (connectSelfDialog != null) {
                        Log.e("蓝牙连接==1823行onReceive()", "==errorUi==");
                        connectSelfDialog.errorUi();
                    }
                    listener.connectionLost();
                    disconnectBlueToothService();
                    unregister();

                } else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
                    // Only batch mode enables TX notification here, and only from API 18, the
                    // first level with BLE GATT support.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) { //Android4.3以上版本
                        if (mBluetoothLeService != null && mutibleModel) {
                            mBluetoothLeService.enableTXNotification();
                        }
                    }
                } else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
                    // Type 3 goes to parseMutiData, type 4 to onLineData and type 2 to
                    // displayData; for example, a type 4 scanner sends every packet to onLineData.
                    if (!mutibleModel) {
                        if (!onLineModel) {
                            displayData(intent.getByteArrayExtra("com.example.bluetooth.le.EXTRA_DATA"));
                        } else {
                            onLineData(intent.getByteArrayExtra("com.example.bluetooth.le.EXTRA_DATA"));
                        }
                    } else {
                        parseMutiData(intent.getByteArrayExtra("com.example.bluetooth.le.EXTRA_DATA"));
                    }

                }

            }
        };


        /**
         * With the service already bound, connects directly and tells the listener; otherwise
         * binds the service, and onServiceConnected finishes the connect.
         */
        private void connectDevice() {
            Log.e("蓝牙连接===connectDevice()", "==mBluetoothLeService==" + mBluetoothLeService);
            if (mBluetoothLeService != null) {
                mBluetoothLeService.connect(mDeviceAddress);
                listener.connecting(mDeviceName, mDeviceAddress);
            } else {
                Intent gattServiceIntent = new Intent(activity, BluetoothLeService.class);
                isServiceConnected = activity.bindService(gattServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
            }
        }


        /**
         * Disconnects and closes only while the service reports state 2; in any other state the
         * flags stay as they are.
         */
        public void disconnectBlueToothService() {

            // 2: connected state
            if (mBluetoothLeService != null && mBluetoothLeService.getmConnectionState() == 2) {
                mBluetoothLeService.disconnect();
                mBluetoothLeService.close();
                isServiceConnected = false;
                mConnected = false;
            }
        }

        private int dataNum;


        /**
         * Memory count set from the BLOCK message; parseMutiData reads it to decide when a block
         * is complete.
         */
        int mesuSize;

        @Override
        public void getData() {
            Log.e("蓝牙连接===getData()", "==mConnected==" + mConnected);
            if (mConnected) {
                dataNum = 0;
                if (mBluetoothLeService != null) {
                    if (mutibleModel) {
                        mBluetoothLeService.WriteQnixValue();
                    } else {
                        mBluetoothLeService.sendAddStrOrder(READ_COMMOND);
                    }
                }
            } else {
                Toast.makeText(activity, "已经断开", Toast.LENGTH_LONG).show();
            }

        }


        private Double getDouble(String str) {
            double Ds = 0;
            try {
                Ds = Double.valueOf(str);
            } catch (NumberFormatException e) {
                // not a number: keep 0
            }
            return Ds;
        }

        /**
         * One-based record number for text mode; it rises with each record delivered and goes back
         * to 1 at the end marker.
         */
        int gNumber = 1;


        /**
         * Builds the three-item reading passed to readIng: items 0 and 2 both hold the given
         * position and item 1 holds the buffer without its last comma. For example, buffer
         * "12,15," and position 3 give {"3","12,15","3"}; an empty buffer leaves item 1 null. The
         * buffer is not cleared here.
         */
        private String[] getFilmArr(StringBuffer stringBuffer, String number_thickness) {
            String[] array = new String[3];
            //number
            array[0] = number_thickness;
            if (stringBuffer.length() > 0) {
                //values
                array[1] = stringBuffer.substring(0, stringBuffer.length() - 1);// 角标为1的数
            }
            //thickness
            array[2] = number_thickness;

            Log.d("readIng", array[1] + " -- >");

            return array;
        }

        /**
         * Tears down after a text read ends; unbindService is guarded by isServiceConnected, so
         * the call after unregister does nothing when the service is already unbound.
         */
        private void close() {
            controller.dismissPorgressDialog();
            listener.readOver();
            disconnectBlueToothService();
            unregister();
            unbindService();
        }

        /**
         * Text-mode fragments of one record gather here until a packet containing "#" completes
         * it.
         */
        StringBuilder stringBuilder = new StringBuilder();

        /**
         * Values of 2000 or more become "0"; for example "2150" gives "0" and "85" stays "85". The
         * input comes from integer division, so Integer.valueOf always gets an integer string.
         */
        private String volidateData(String value) {

            if (Integer.valueOf(value) >= 2000 ) {
                return "0";
            }
            return String.valueOf(value);
        }

        /**
         * 批量的
         */
        private void parseMutiData(byte[] data) {

            // At least two bytes are needed to read the type byte.
            if (data == null || data.length < 2) {
                return;
            }
            byte type = data[1];
            switch (type) {
                case (byte) 0xb6:
                    // data[0] is a signed byte, so values from 0x80 up are negative and also fall
                    // into this logged-only branch.
                    if (data[0] < 9) {
                        Log.d("QNC_TRANSMITVALUES", stringBuffer.toString() + " -->" + data[0]);
                    } else {
                        Log.d("BlockData", stringBuffer.toString() + " -->" + currentMesu);
                        if (data[0] == 9) {
                            // The one-value layout reads up to index 7.
                            if (data.length < 8) {
                                break;
                            }
                            int sign = 0, value = 0;
                            String nfmValue = "";
                            sign = byte2Int(data[4]) & 0x20;
                            if (sign > 0) {
                                nfmValue += "";
                            } else {
                                nfmValue += "";
                            }
                            value = value << 8 | byte2Int(data[5]);
                            value = value << 8 | byte2Int(data[6]);
                            value = value << 8 | byte2Int(data[7]);
                            nfmValue += (value + 50) / 100;
                            stringBuffer.append(volidateData(nfmValue)).append(",");

                            Log.d("updatePorgressDialog", stringBuffer.toString() + " -->" + currentMesu);
                            // A block is complete when the counter reaches mesuSize. For example,
                            // with mesuSize 3 the first two values only increment the counter and
                            // the third one reports, advances the progress, resets the counter and
                            // polls for the next block.
                            if (currentMesu >= mesuSize) {
                                controller.updatePorgressDialog(controller.getCurrentProgress() + 1);
                                if (listener != null) {
                                    listener.readIng(getFilmArr(stringBuffer, String.valueOf(mBluetoothLeService.getPosPart())));
                                }
                                currentMesu = 1;
                                mBluetoothLeService.pollReq();
                            } else {
                                currentMesu++;
                            }
                        } else {
                            // The two-value layout reads up to index 14.
                            if (data.length < 15) {
                                break;
                            }
                            int sign = 0, value = 0;
                            String nfmValue = "";
                            sign = byte2Int(data[4]) & 0x20;
                            if (sign > 0) {
                                nfmValue += "";
                            } else {
                                nfmValue += "";
                            }
                            value = value << 8 | byte2Int(data[5]);
                            value = value << 8 | byte2Int(data[6]);
                            value = value << 8 | byte2Int(data[7]);
                            nfmValue += (value + 50) / 100;
                            stringBuffer.append(volidateData(nfmValue)).append(",");

                            Log.d("updatePorgressDialog", stringBuffer.toString() + " -->a" + currentMesu + "|" + mesuSize);

                            // The first value completes the block only when the counter is already
                            // past mesuSize; otherwise the counter advances and the second value
                            // is examined.
                            if (currentMesu > mesuSize) {
                                if (listener != null) {
                                    listener.readIng(getFilmArr(stringBuffer, String.valueOf(mBluetoothLeService.getPosPart())));
                                }
                                controller.updatePorgressDialog(controller.getCurrentProgress() + 1);
                                currentMesu = 1;
                                mBluetoothLeService.pollReq();
                            } else {
                                currentMesu++;

                                String acitveNo = "";
                                // The second reading is decoded the same way, from bytes 12 to 14.
                                value = 0;
                                sign = byte2Int(data[11]) & 0x20;
                                if (sign > 0) {
                                    nfmValue += "";
                                } else {
                                    nfmValue += "";
                                }
                                value = value << 8 | byte2Int(data[12]);
                                value = value << 8 | byte2Int(data[13]);
                                value = value << 8 | byte2Int(data[14]);
                                acitveNo += (value + 50) / 100;
                                // A zero second value means the packet holds one reading, so the
                                // else branch reports the block at once, whatever the counter.
                                if (value != 0) {
                                    stringBuffer.append(volidateData(acitveNo)).append(",");

                                    Log.d("updatePorgressDialog", stringBuffer.toString() + " --> b" + currentMesu + "|" + mesuSize);

                                    // A nonzero second value goes through the same completion test
                                    // as a one-value packet.
                                    if (currentMesu >= mesuSize) {
                                        if (listener != null) {
                                            listener.readIng(getFilmArr(stringBuffer, String.valueOf(mBluetoothLeService.getPosPart())));
                                        }
                                        Log.d("updatePorgressDialog", stringBuffer.toString() + " -->b");

                                        controller.updatePorgressDialog(controller.getCurrentProgress() + 1);
                                        currentMesu = 1;
                                        mBluetoothLeService.pollReq();
                                    } else {
                                        currentMesu++;
                                    }

                                } else {

                                    Log.d("updatePorgressDialog", stringBuffer.toString() +
                                            " -->c" + currentMesu + "|" + mBluetoothLeService.getPosPart() + "|" + mesuSize);

                                    if (listener != null) {
                                        listener.readIng(getFilmArr(stringBuffer, String.valueOf(mBluetoothLeService.getPosPart())));
                                    }
                                    controller.updatePorgressDialog(controller.getCurrentProgress() + 1);
                                    currentMesu = 1;
                                    mBluetoothLeService.pollReq();
                                }
                            }
                        }
                    }
                    break;
                // Memory-count reply: data[3] is the count. This starts a new value buffer, shows
                // the progress dialog if it is hidden, and posts BLOCK so that the handler either
                // requests blocks or tears down. It is skipped once the handler has been cleared.
                case (byte) 0xd8:
                    if (handler != null && data.length > 3) {
                        stringBuffer = new StringBuffer();
                        if (!controller.isShow()) {
                            controller.showPorgressDialog(activity, 17, 0, "设备已连接，正在获取车身数据到本地");
                        }
                        Log.d("QNC_GETMEMCOUNT", byte2Int(data[3]) + " -->" + mBluetoothLeService.getPosPart());
                        Message message = new Message();
                        message.obj = byte2Int(data[3]);
                        message.what = BLOCK;
                        handler.sendMessage(message);

                    }
                    break;
                default:
                    break;
            }

        }

        /**
         * Returns the byte as unsigned, from 0 to 255; for example (byte) 0xb6 gives 182.
         */
        public int byte2Int(byte value) {
            return value & 0xFF;
        }

        /**
         * Cleans a comma-separated text record. "nan", "na" and "n" are replaced in that order, so
         * the longest match goes first; empty or non-positive items become 0 and decimals are cut
         * to integers. For example "12.7,nan,-3" gives "12,0,0". Input without a comma gives an
         * empty string, and split drops trailing empty items.
         */
        private String volidate(String datas) {
            if (TextUtils.isEmpty(datas)) {
                return "";
            }
            datas = datas.replaceAll("nan", "0").replaceAll("na", "0").replaceAll("n", "0");
            StringBuffer stringBuffer = new StringBuffer();
            if (datas.contains(",")) {
                String[] split = datas.split(",");
                for (String s : split) {
                    if (TextUtils.isEmpty(s)) {
                        stringBuffer.append("0").append(",");
                    } else {
                        if (getDouble(s).intValue() <= 0) {
                            stringBuffer.append("0").append(",");
                        } else {
                            stringBuffer.append(getDouble(s).intValue()).append(",");
                        }
                    }

                }
            }
            if (stringBuffer.length() <= 0) return "";
            return stringBuffer.substring(0, stringBuffer.length() - 1);
        }

        /**
         * 单个的
         */
        String[] dataArr = new String[3];

        /**
         * Text protocol: "$CARSTART#" opens the progress dialog and "$CAREND#" ends the read and
         * tears down. Other packets are fragments, and "#" closes a record. For example "3:12,15"
         * followed by ",18#" builds "12,15,18" and delivers {"1","12,15,18","3"}.
         */
        private void displayData(byte[] data) {


            if (data != null) {
                // Decoded with the platform default charset, which on Android is UTF-8.
                final String dataSxr = new String(data);
                System.out.println("ppp " + new String(data));
                //开始接收数据
                if ("$CARSTART#".equals(dataSxr.trim())) {
                    controller.updatePorgressDialog(0);
                    controller.showPorgressDialog(activity, 17, 0, "设备已连接，正在获取车身数据到本地");
                } else if ("$CAREND#".equals(dataSxr.trim())) {
                    gNumber = 1;
                    close();
                } else {
                    if (TextUtils.isEmpty(dataSxr)) {
                        return;
                    }
                    //拼接的车身数据
                    if (dataSxr.contains("#")) {
                        stringBuilder.append(dataSxr.trim().replace("#", ""));
                        //number
                        dataArr[0] = (gNumber + "");
                        // values
                        dataArr[1] = volidate(stringBuilder.toString());
                        controller.updatePorgressDialog(controller.getCurrentProgress() + 1);
                        // The number, builder and array advance only when a listener is set;
                        // without one, fragments go on gathering into the same record.
                        if (listener != null) {
                            gNumber++;
                            listener.readIng(dataArr);
                            stringBuilder = new StringBuilder();
                            dataArr = new String[3];
                        }

                    } else if (dataSxr.contains(":")) {
                        // Only packets without "#" reach this split, so a colon in a final
                        // fragment is kept as text.
                        String[] split = dataSxr.split(":");
                        if (split.length > 1 && split[1] != null) {
                            stringBuilder.append(split[1].trim());
                            //thickness  前面的是角标
                            dataArr[2] = (split[0]);
                        }
                    } else {
                        stringBuilder.append(dataSxr.trim());
                    }

                }
            }
        }

        /**
         * Online frames must be exactly 12 bytes. Bytes 7 to 9 form a 24-bit little-endian value
         * with data[9] highest, and it is rounded by 256; for example 0x00, 0x55, 0x00 gives
         * 21760, and (21760 + 128) / 256 is 85.
         */
        private void onLineData(byte[] data) {
            if (data != null && data.length == 12) {
                int m_val = 0;
                int b2 = byte2Int(data[9]);
                m_val = m_val | b2;
                int b1 = byte2Int(data[8]);
                m_val = m_val << 8 | b1;
                int b = byte2Int(data[7]);
                m_val = m_val << 8 | b;
                int i = (m_val + 128) / 256;
                System.out.println("ppp=== " + i);
                // A result of 0 or less, or a high byte of 0xFF, is not reported, and an
                // out-of-range toast is shown instead.
                if (i > 0 && b2 != 255) {
                    if (listener != null) {
                        listener.readIng(i + "");
                    }
                } else {
                    Toast.makeText(activity, "超量程数据，无法记录", Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(activity, "漆膜仪传输数据不足12位", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Lists the service actions handled in mGattUpdateReceiver, together with the system UUID
         * action.
         */
        private IntentFilter makeGattUpdateIntentFilter() {
            final IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");//连接
            intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");//断开
            intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");//发现通道
            intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");// 接收数据
            intentFilter.addAction("com.example.bluetooth.le.READ_OVER");// 数据读取完毕
            intentFilter.addAction("android.bluetooth.device.action.UUID");
            return intentFilter;
        }

        /**
         * Unbinds only while a bindService call has succeeded and has not been undone, since
         * unbinding an unbound connection throws.
         */
        private void unbindService() {
            if (activity == null) {
                return;
            }

            if (isServiceConnected) {
                activity.unbindService(mServiceConnection);
                isServiceConnected = false;
            }
        }

        /**
         * Callbacks for the selection dialog. A chosen device stops the scan and connects; failure
         * tears everything down; closing the dialog stops the scan. bluetoothAdapter is assigned
         * in showDailog before the dialog is opened.
         */
        private void initListener() {
            deviceSelectedListener = new Device5000CTDialog.OnDeviceSelectedListener() {

                @Override
                public void onFinished(String address, String name) {
                    if (mScanning) {
                        bluetoothAdapter.stopLeScan(mLeScanCallback);
                        mScanning = false;
                    }
                    mDeviceName = name;
                    mDeviceAddress = address;
                    connectDevice();
                    // After an earlier failure, unregister removed the GATT receiver and cleared
                    // isUnRegister, so registerReceiver registers it again here.
                    if (controller.errorUiIsShow()) {
                        registerReceiver();
                    }
                }

                @Override
                public void onFailed() {
                    bluetoothAdapter.stopLeScan(mLeScanCallback);
                    listener.connectionFail();
                    mConnected = false;
                    controller.connectError();
                    disconnectBlueToothService();
                    unregister();
                }

                @Override
                public void onDismiss() {
                    bluetoothAdapter.stopLeScan(mLeScanCallback);
                    mScanning = false;
                }
            };
        }


        private long lastClickTime = 0;//记录上次点击的时间

        @Override
        public void scan(OnBuleToothDeviceFoundListener listener) {
            Log.e("蓝牙连接==1221行scan()", "==蓝牙连接状态==" + BluetoothAdapter.getDefaultAdapter().isEnabled());
            if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                Intent mIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                activity.startActivityForResult(mIntent, DevicePermission.BLUETOOTH_ENABLE);
                reristBluetooth(activity);
                isRegisterBlueTooth = true;
            } else {
                long currentTime = Calendar.getInstance().getTimeInMillis();
                if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                    lastClickTime = currentTime;
                    Log.e("蓝牙连接====", "1296行===showDialog");
                    showDailog(true, listener);
                }
            }
        }

        /**
         * 结束
         */
        private void dispatchOnEnd() {
            Log.e("蓝牙连接===dispatchOnEnd()", "==listener==" + listener);
            if (listener != null) {
                if (deviceInfoList == null || deviceInfoList.size() < 1) {
                    Log.e("蓝牙连接===dispatchOnEnd()", "==走了onDeviceNotFound==");
                    Log.e("蓝牙连接===dispatchOnEnd()", "==走了NotFound==deviceInfoList==" + deviceInfoList.size());
                    listener.onDeviceNotFound();
                } else {
                    listener.onDeviceFoundFinish(deviceInfoList);
                }
            }

            controller.updateDataOver(deviceInfoList);

        }

        /**
         * 处理扫描
         */
        private void processScan(boolean enable, OnBuleToothDeviceFoundListener listener) {
            Log.e("蓝牙连接===processScan()", "==进行扫描enable==" + enable);

            if (enable) {
                isUnRegister = true;
                deviceInfoList = new ArrayList<>();
                this.listener = listener;
                // Posted to the calling thread's looper before the scan starts; it still runs
                // after an earlier stop from onDismiss or onFinished and then reports the list.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("蓝牙连接===processScan()", "==handler发送run()==dispatchOnEnd");
                        bluetoothAdapter.stopLeScan(mLeScanCallback);
                        mScanning = false;
                        dispatchOnEnd();
                    }
                }, SCAN_PERIOD);
                mScanning = true;
                bluetoothAdapter.startLeScan(mLeScanCallback);
            } else {
                mScanning = false;
                bluetoothAdapter.stopLeScan(mLeScanCallback);
                if (listener != null) {

                    listener.onDeviceFoundFinish(deviceInfoList);
                    controller.updateDataOver(deviceInfoList);

                }
            }
        }

        /**
         * 扫描持续时间
         */
        private static final long SCAN_PERIOD = 10 * 1000;

        /**
         * Opens the selection dialog only when a history exists and a device change was requested,
         * or when there is no history and this is the first connect; in any other case the scan
         * runs without the dialog. The receiver is registered before the scan.
         */
        public void showDailog(boolean enable, OnBuleToothDeviceFoundListener listener) {

            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

            Log.e("蓝牙连接====", "1344行==showDialog==" + FilmConnectUtils.isHistoryFilm(activity));

            if (FilmConnectUtils.isHistoryFilm(activity) && FilmConnectUtils.isClickChangeDevice) {
                controller.openDialog("正在查找设备", deviceSelectedListener, deviceType);
            } else if (!FilmConnectUtils.isHistoryFilm(activity) && FilmConnectUtils.isDeviceFirstConnect) {
                controller.openDialog("正在查找设备", deviceSelectedListener, deviceType);
            }

            Log.e("蓝牙连接===showDailog()", "==注册监听==");
            registerReceiver();

            processScan(enable, listener);

        }

        /**
         * Hides the outer listener inside this class; only processScan assigns it, so the
         * callbacks here stay silent until a scan has run.
         */
        OnBuleToothDeviceFoundListener listener;

        /**
         * Assigned only by initListener, which the auto-reconnect path of the constructor does not
         * call.
         */
        private Device5000CTDialog.OnDeviceSelectedListener deviceSelectedListener;


    }

    /**
     * Continues a scan after the enable-Bluetooth request: only RESULT_OK goes on, and it uses the
     * scanner built by the earlier scan together with the outer listener.
     */
    public void initBlueTooth(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        scaner.scan(listener);

    }

    /**
     * Registered by reristBluetooth and removed by DeviceOCTScanner.unregister while
     * isRegisterBlueTooth is set.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BluetoothDevice.ACTION_FOUND)) {
            } else if (action.equals(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {
            }
        }
    };
}
