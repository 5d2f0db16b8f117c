/*
 * Finds, connects to and reads from a D5 film device over classic Bluetooth, reporting each stage
 * to an OnBuleToothDeviceFoundListener. findDev either asks the user to turn Bluetooth on or
 * starts discovery and opens a device dialog. Choosing a device connects it through DF5000Service,
 * whose events come back as messages to mHandler. On the first connect, a delayed serial-number
 * command is sent. getData then sends requestCmd and advances a progress dialog for each MSG_READ
 * until MSG_READ_OVER. isConnected, t and hasSerial record one connection's state and are reset
 * when the connection is lost.
 */
package com.velvimex.opencheck;

import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Set;

/**
 * D5 测试数据接收工具类
 */
public class FilmDataUtil {

	/**
	 * The no-argument Handler binds to the creating thread's Looper, so every branch below,
	 * including listener callbacks, runs on that thread.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_DEVICE_NAME:
					// 设备名称和设备地址
					String name = msg.getData().getString("device_name");
					String mac = msg.getData().getString("mac");
					// The device name reported by the service is stored as deviceSerial and passed
					// to listener.connected.
					deviceSerial = name;
					// 首次连接成功后延迟700ms再发送获取序列号命令
					if (!isConnected && t == null) {
						// Thread has no sendMessage, so the call resolves to the enclosing Handler
						// and posts MSG_GET_SERIAL back to this switch after 700 ms.
						t = new Thread() {
							public void run() {
								try {
									sleep(700);
									Message m = Message.obtain();
									m.what = MSG_GET_SERIAL;
									sendMessage(m);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						};

						t.start();
					}
					isConnected = true;
					if (null != listener) {
						listener.connected(deviceSerial, mac);
					}

					break;
				case MSG_START_COLLECTDATA:
					String value = (String) msg.obj;
					// Expects obj to be "name\naddress" (the format of deviceInfos entries);
					// without a newline indexOf returns -1 and substring throws.
					int index = value.indexOf("\n");
					deviceName = value.substring(0, index);
					deviceAddress = value.substring(index + 1);
					connectDevice(deviceName, deviceAddress);
					break;
				case MSG_GET_SERIAL:
					// hasSerial keeps the serial request to one send per connection even if
					// MSG_GET_SERIAL arrives twice.
					if (!hasSerial) {
						collectData("aa057f012e");
						hasSerial = true;
					}
					break;
				case MSG_READ: {
					String[] result = (String[]) msg.obj;
					// The first element is a hex index that the device counts from one; for
					// example "0a" parses to 10 and becomes 9.
					int progress = Integer.parseInt(result[0], 16);
					progress = progress - 1;

					Log.i("解析数据", result[0] + "=" + result[1]);
					Log.i("实际数据", progress + "=" + result[1]);

					// The zero-based index replaces the hex text in the same array before it
					// reaches the listener.
					result[0] = String.valueOf(progress);
					// Progress goes up once per reading, even when the value is empty and the
					// listener is skipped.
					controller.updatePorgressDialog(controller.getCurrentProgress() + 1);
					if (null != listener) {
						if (!TextUtils.isEmpty(result[1])) {
							listener.readIng(result);
						}
					}
				}
				break;
				case MSG_READ_OVER:
					controller.dismissPorgressDialog();
					if (null != listener) {
						listener.readOver();
					}
					break;
				case MSG_DEVICE_CONNECTING:
					String connectingDeviceName  = msg.getData().getString("device_name");
					String connectingDeviceMac = msg.getData().getString("mac");
					// Connecting events without a device name are not passed on.
					if (!TextUtils.isEmpty(connectingDeviceName)) {
						if (null != listener) {
							listener.connecting(connectingDeviceName, connectingDeviceMac);
						}
					}

					break;
				case MSG_CONNECTION_FAIL:
					if (null != listener) {
						listener.connectionFail();
					}
					break;
				case MSG_CONNECTION_LOST:
					controller.dismissPorgressDialog();
					// Resetting isConnected, t and hasSerial lets the next MSG_DEVICE_NAME send
					// the serial request again.
					isConnected = false;
					mDF5000Service.stop();
					DF5000Service.hasRequestCmd = false;
					t = null;
					hasSerial = false;
					if (null != listener) {
						listener.connectionLost();
					}
					break;
				case MSG_DEVICE_LOST:
					break;
				case MSG_UPDATE_DEVICE:
					controller.notifyDF5000Dialog();

					break;
				default:
					break;
			}
		}

	};
	private Context myContext;
	private Activity myActivity;
	private ProgressDialog myCustomProgressDialog;


	/**
	 * Its length is the maximum of the progress dialog shown by startCollect.
	 */
	private String[] parts;

	/**
	 * 蓝牙
	 */
	private BluetoothAdapter mBluetoothAdapter;
	private BluetoothDevice mBluetoothDevice;
	/**
	 * D5 服务
	 */
	DF5000Service mDF5000Service;
	/**
	 * 车型数据获取控制类
	 */
	FilmDataController controller;

	/**
	 * 当前被选中连接的设备名称
	 */
	String deviceName;
	/**
	 * 当前被连接的蓝牙设备地址
	 */
	String deviceAddress;
	/**
	 * D5设备序列号
	 */
	String deviceSerial = "";

	private Set<BluetoothDevice> pairedDevices;

	/**
	 * 采集数据命令
	 */
	public static String requestCmd;

	/**
	 * Guards register and unregister, so receivers are added once and only removed after being
	 * added.
	 */
	private boolean isRegister;

	/**
	 * 已发现的设备列表
	 */
	private ArrayList<String> deviceInfos = new ArrayList<>();

	static final int MSG_DEVICE_NAME = 1005;
	/**
	 * 连接成功后获取序列号
	 */
	private static final int MSG_GET_SERIAL = 1006;
	/**
	 * 读取标识
	 */
	static final int MSG_READ = 1007;
	private static final int MSG_READ_OVER = 1008;
	static final int MSG_DEVICE_CONNECTING = 1009;
	static final int MSG_CONNECTION_LOST = 1010;
	static final int MSG_CONNECTION_FAIL = 1011;
	private static final int MSG_START_COLLECTDATA = 1003;
	private static final int MSG_DEVICE_LOST = 200001;
	private static final int MSG_UPDATE_DEVICE = 200002;
	private Device5000Dialog.OnDeviceSelectedListener deviceSelectedListener;

	/**
	 * Delayed serial-request thread; non-null from the first MSG_DEVICE_NAME until the connection
	 * is lost.
	 */
	Thread t = null;
	OnBuleToothDeviceFoundListener listener;
	/**
	 * 是否已发送获取序列号命令
	 */
	boolean hasSerial;

	/**
	 * True from the first MSG_DEVICE_NAME until MSG_CONNECTION_LOST.
	 */
	boolean isConnected;

	/**
	 * D5蓝牙数据获取工具类
	 *
	 * @param mContext
	 * @param activity
	 */
	public FilmDataUtil(Context mContext, Activity activity) {
		myContext = mContext;
		myActivity = activity;
		init();
	}

	/**查找设备列表，并显示至Dialog
	 * 初始化
	 *
	 */
	public void findDev(OnBuleToothDeviceFoundListener listener) {
		// The adapter is re-read on each call, and a null listener leaves the earlier one in
		// place.
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (listener != null){
			this.listener = listener;
		}

		if (mBluetoothAdapter == null) {
			Toast.makeText(myContext, "设备缺少蓝牙模块", Toast.LENGTH_LONG).show();
		} else {
			// While Bluetooth is off, the caller must send the activity result to
			// OnActivityResultREQUEST_ENABLE_BT to continue.
			if (!mBluetoothAdapter.isEnabled() && mBluetoothAdapter != null) {
				Intent enableBTIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
				myActivity.startActivityForResult(enableBTIntent, DevicePermission.BLUETOOTH_ENABLE);
			} else {
				initBluetooth();
				controller.openDialog("正在查找设备", deviceSelectedListener);
			}
		}
	}

	/**设备已连接状态下采集数据
	 *
	 */
	public void getData(){
		startCollect();
	}

	/**
	 * 第一步，初始化数据
	 */
	private void init() {
		initListener();
		initData();
	}


	public void setCustomProgressDialog(ProgressDialog myCustomProgressDialog) {
		this.myCustomProgressDialog = myCustomProgressDialog;
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		parts = myContext.getResources().getStringArray(R.array.parts);
		// The controller gets whatever progress dialog is set at construction time;
		// setCustomProgressDialog only updates this class's own field afterwards.
		controller = new FilmDataController(myContext, myActivity, myCustomProgressDialog);
	}


	/**
	 * 初始化监听
	 */
	private void initListener() {
		deviceSelectedListener = new Device5000Dialog.OnDeviceSelectedListener() {
			@Override
			public void onFinished(String mac) {
				// Called with the MAC chosen in the dialog. The service is created once and
				// reused, with mHandler as its event sink.
				mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

				if (mBluetoothAdapter == null) {
					Toast.makeText(myContext, "没有连接到设备", Toast.LENGTH_SHORT).show();
				}
				mBluetoothDevice = mBluetoothAdapter.getRemoteDevice(mac);
				if (mDF5000Service == null) {
					mDF5000Service = new DF5000Service(myContext, mHandler);
				}

				mDF5000Service.connect(mBluetoothDevice);
			}

			@Override
			public void onFailed() {
				if (null != listener) {
					listener.connectionFail();
				}
				Toast.makeText(myContext, "连接失败，请重新打开蓝牙后尝试！", Toast.LENGTH_SHORT).show();
				Message msg = Message.obtain();
				msg.arg1 = 4;
				mHandler.sendMessage(msg);
			}
		};

	}



	private void closeBlueSever() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter != null) {
			adapter.disable();
		}
	}

	/**
	 * 取消注册广播
	 */
	public void unregister() {
		// Returns early if no context was given; unregisterReceiver on a receiver that was never
		// registered would throw.
		if (myContext == null) {
			return;
		}
		if (isRegister) {
			// 取消注册广播
			myContext.unregisterReceiver(mReceiver);
			isRegister = false;
		}
	}

	/**
	 * 注册广播
	 */
	public void register() {
		// Listens for ACTION_FOUND and ACTION_DISCOVERY_FINISHED, each registered with its own
		// filter on the same receiver.
		if (!isRegister) {
			// 注册广播
			IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
			myContext.registerReceiver(mReceiver, filter);

			filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
			myContext.registerReceiver(mReceiver, filter);
			isRegister = true;
		}
	}

	public boolean getIsRegister() {
		return isRegister;
	}

	/**
	 * 初始化蓝牙
	 */
	private void initBluetooth() {
		// Receivers are registered before discovery starts so that early ACTION_FOUND broadcasts
		// are not missed.
		register();
		// 搜索D5设备
		searchDevice();
		pairedDevices = mBluetoothAdapter.getBondedDevices();
		if (pairedDevices.size() > 0) {
			// Loop through paired devices
			for (BluetoothDevice device : pairedDevices) {
				// Entries are "name\naddress", the same key the receiver uses, so a paired device
				// is not listed again when discovery finds it.
				if (!deviceInfos.contains(device.getName() + "\n" + device.getAddress())) {
					deviceInfos.add(device.getName() + "\n" + device.getAddress());
					// Whichever paired device comes last in the set's iteration is left as
					// deviceName and deviceAddress.
					deviceName=device.getName();
					deviceAddress=device.getAddress();

				}
			}
		} else {
			Toast.makeText(myContext, "未找到蓝牙设备", Toast.LENGTH_LONG).show();
		}
	}

	protected void searchDevice() {
		// Cancels any scan already running so that startDiscovery begins a new one.
		if (mBluetoothAdapter != null && mBluetoothAdapter.isDiscovering()) {
			mBluetoothAdapter.cancelDiscovery();
		}
		mBluetoothAdapter.startDiscovery(); // startDiscovery 会自动检索蓝牙，并返回结果。
	}

	protected void connectDevice(String name, String address) {


		mBluetoothDevice = mBluetoothAdapter.getRemoteDevice(address);
		if (mDF5000Service == null) {
			mDF5000Service = new DF5000Service(myContext, mHandler);
		}
		// Only a toast is shown when the service is not connected; the connect call is still made.
		if (mDF5000Service.getState() != DF5000Service.STATE_CONNECTED) {
			Toast.makeText(myContext, "请开启蓝牙设备", Toast.LENGTH_SHORT).show();
		}
		mDF5000Service.connect(mBluetoothDevice);
	}



	/**
	 * 采集数据的命令
	 *
	 * @param strTemp
	 */
	protected void collectData(String strTemp) {
		if (mDF5000Service == null) {
			mDF5000Service = new DF5000Service(myContext, mHandler);
		}
		// Commands are dropped unless the service reports STATE_CONNECTED.
		if (mDF5000Service.getState() != DF5000Service.STATE_CONNECTED) {
			Toast.makeText(myContext, "设备未连接，无法采集数据", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!TextUtils.isEmpty(strTemp) && strTemp.length() > 0) {
			// The command is hex text and becomes bytes, two characters per byte, before it is
			// written.
			byte[] send = StringHelper.hexStr2Bytes(strTemp);
			mDF5000Service.write(send);
		}
	}

	/**
	 * 开始收集数据
	 */
	private void startCollect() {
		if (mDF5000Service == null) {
			mDF5000Service = new DF5000Service(myContext, mHandler);
		}
		if (mDF5000Service.getState() != DF5000Service.STATE_CONNECTED) {
			Toast.makeText(myContext, "设备未连接，无法采集数据。", Toast.LENGTH_SHORT).show();
			return;
		}
		// The dialog is shown only once the connection check in this method has passed, and then
		// requestCmd is sent.
		controller.showPorgressDialog(myContext, parts.length, 0, "设备已连接，正在获取车身数据到本地");
		collectData(requestCmd);
	}
	/**
	 * 请求打开蓝牙的返回
	 *
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public void OnActivityResultREQUEST_ENABLE_BT(int requestCode, int resultCode, Intent data) {
		// Continues the same way as findDev's enabled branch.
		if (resultCode == Activity.RESULT_OK) {
			initBluetooth();
			controller.openDialog("正在查找设备",deviceSelectedListener);
		} else { // User did not enable Bluetooth or an error occurred
			Toast.makeText(myContext, "Problem in BT Turning ON ", Toast.LENGTH_SHORT).show();
		}
	}

	/** 广播
	 *  监听 扫描 连接是否改变 状态
	 **/

	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// When discovery finds a device
			if (action.equals(BluetoothDevice.ACTION_FOUND)) {
				// Get the BluetoothDevice object from the Intent
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				// Paired devices are skipped here, since initBluetooth has already listed them.
				if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
					String name = device.getName() + "\n" + device.getAddress();

					if (!deviceInfos.contains(name)) {
						// Unnamed devices are left out of the list, but the listener and dialog
						// are still told to refresh.
						if (!TextUtils.isEmpty(device.getName())) {
							deviceInfos.add(device.getName() + "\n" + device.getAddress());
						}
						Message msg = Message.obtain();
						msg.what = MSG_UPDATE_DEVICE;
						if (listener != null){
							listener.onDeviceFound(deviceInfos);
						}
						mHandler.sendMessage(msg);
					}
				}
				// When discovery is finished
			} else if (action.equals(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {
				// An empty list after the scan goes to onDeviceNotFound; otherwise the dialog
				// refreshes and gets the final list.
				if (deviceInfos == null || deviceInfos.size() == 0) {
					if (listener!=null){
						listener.onDeviceNotFound();
					}
				} else {
					mHandler.sendEmptyMessage(MSG_UPDATE_DEVICE);
					if (listener != null){
						listener.onDeviceFoundFinish(deviceInfos);
					}
				}
			} else if (action.equals(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)) {
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				// A device with no bond (BOND_NONE) is reported through onDeviceLost; its
				// MSG_DEVICE_LOST has no handler action.
				if (device.getBondState() == BluetoothDevice.BOND_NONE) {
					Message msg = Message.obtain();
					msg.what = MSG_DEVICE_LOST;
					if (listener != null){
						listener.onDeviceLost();
					}
					mHandler.sendMessage(msg);
				}
			}
		}
	};
}
