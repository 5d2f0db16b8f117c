package com.velvimex.opencheck;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.UUID;

/**
 * The gauge's BLE link (service 0000ffe0, characteristic 0000ffe1). State changes and incoming
 * frames go out as the "com.example.bluetooth.le.*" broadcasts that BlueToothSanner listens to.
 * Batch gauges (DF3000) are read part by part: a memory-count request per part (answer 0xd8),
 * then the values of that part (answers 0xb6); a request is [length, command, part], an answer
 * carries the command with its high bit set.
 */
public class BluetoothLeService extends Service {
    public static final String ACTION_GATT_CONNECTED = "com.example.bluetooth.le.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
    public static final String ACTION_DATA_AVAILABLE = "com.example.bluetooth.le.ACTION_DATA_AVAILABLE";
    public static final String READ_OVER = "com.example.bluetooth.le.READ_OVER";
    public static final String EXTRA_DATA = "com.example.bluetooth.le.EXTRA_DATA";

    public static final UUID UUID_SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_NOTIFY = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static final int STATE_DISCONNECTED = 0;
    private static final int STATE_CONNECTING = 1;
    private static final int STATE_CONNECTED = 2;

    private static final byte CMD_GET_MEM_COUNT = 0x58;
    private static final byte CMD_TRANSMIT_VALUES = 0x36;
    /** The parts of the car body, as R.array.parts lists them. */
    private static final int LAST_PART = 29;

    private final IBinder mBinder = new LocalBinder();
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothGatt mBluetoothGatt;
    private String mBluetoothDeviceAddress;
    private int mConnectionState = STATE_DISCONNECTED;
    private boolean setNotity;
    private int posPart = 1;

    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        close();
        return super.onUnbind(intent);
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                mConnectionState = STATE_CONNECTED;
                broadcastUpdate(ACTION_GATT_CONNECTED);
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                mConnectionState = STATE_DISCONNECTED;
                broadcastUpdate(ACTION_GATT_DISCONNECTED);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (setNotity) {
                    enableTXNotification();
                }
                broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            Intent intent = new Intent(ACTION_DATA_AVAILABLE);
            intent.putExtra(EXTRA_DATA, characteristic.getValue());
            sendBroadcast(intent);
        }
    };

    private void broadcastUpdate(String action) {
        sendBroadcast(new Intent(action));
    }

    public boolean initialize() {
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        if (manager != null) {
            mBluetoothAdapter = manager.getAdapter();
        }
        return mBluetoothAdapter != null;
    }

    public boolean connect(String address) {
        if (mBluetoothAdapter == null || address == null) {
            return false;
        }
        if (address.equals(mBluetoothDeviceAddress) && mBluetoothGatt != null) {
            mConnectionState = STATE_CONNECTING;
            return mBluetoothGatt.connect();
        }
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        mBluetoothGatt = device.connectGatt(this, false, mGattCallback);
        mBluetoothDeviceAddress = address;
        mConnectionState = STATE_CONNECTING;
        posPart = 1;
        return true;
    }

    public void disconnect() {
        if (mBluetoothGatt != null) {
            mBluetoothGatt.disconnect();
        }
    }

    public void close() {
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
        mConnectionState = STATE_DISCONNECTED;
    }

    public int getmConnectionState() {
        return mConnectionState;
    }

    /** Notifications on the data characteristic are enabled once the services are known. */
    public void setSetNotity(boolean setNotity) {
        this.setNotity = setNotity;
    }

    public void enableTXNotification() {
        BluetoothGattCharacteristic characteristic = getCharacteristic();
        if (characteristic == null) {
            return;
        }
        mBluetoothGatt.setCharacteristicNotification(characteristic, true);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG);
        if (descriptor != null) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            mBluetoothGatt.writeDescriptor(descriptor);
        }
    }

    private BluetoothGattCharacteristic getCharacteristic() {
        if (mBluetoothGatt == null) {
            return null;
        }
        BluetoothGattService service = mBluetoothGatt.getService(UUID_SERVICE);
        return service == null ? null : service.getCharacteristic(UUID_NOTIFY);
    }

    private boolean write(byte[] value) {
        BluetoothGattCharacteristic characteristic = getCharacteristic();
        if (characteristic == null) {
            return false;
        }
        characteristic.setValue(value);
        return mBluetoothGatt.writeCharacteristic(characteristic);
    }

    /** Text gauges: sends a command such as "$GETCAR#". */
    public void sendAddStrOrder(String order) {
        write(order.getBytes());
    }

    /** Batch gauges: starts reading the memory from the first part. */
    public void WriteQnixValue() {
        posPart = 1;
        write(new byte[]{3, CMD_GET_MEM_COUNT, (byte) posPart});
    }

    /** Asks for the values stored for the current part. */
    public void getBlockData() {
        write(new byte[]{3, CMD_TRANSMIT_VALUES, (byte) posPart});
    }

    /** The current part is read: the next one, or READ_OVER after the last. */
    public void pollReq() {
        if (posPart >= LAST_PART) {
            broadcastUpdate(READ_OVER);
            return;
        }
        posPart++;
        write(new byte[]{3, CMD_GET_MEM_COUNT, (byte) posPart});
    }

    public int getPosPart() {
        return posPart;
    }
}
