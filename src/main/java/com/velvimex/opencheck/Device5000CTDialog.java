/*
 * Shows a non-cancelable dialog with two lists: devices connected before, read as JSON from shared
 * preferences, and devices found by a scan that the caller supplies through updateData and
 * updateDataOver. Rows cannot be clicked until the caller calls discoverOver. Tapping a row
 * selects it across both lists through resetData and enables the connect button. The connect
 * button splits the selected row's text into a name and a trailing 17-character address and passes
 * them to OnDeviceSelectedListener.onFinished, or calls onFailed when the text is too short or a
 * history row is missing from the scan results. The caller controls the loading overlay and the
 * error view through the public methods.
 */
package com.velvimex.opencheck;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class Device5000CTDialog extends Dialog {

    private ArrayAdapter<String> mPairedDevicesArrayAdapter;

    //5000CT相关
    private BluetoothAdapter mBtAdapter;
    /**
     * Must be non-null before any row click or connect press, because those paths call onFinished
     * and onFailed without checking; only the dismiss listener checks for null.
     */
    private OnDeviceSelectedListener mCallback;
    /*- History List -*/
    private DeviceListAdapter historyListAdapter;
    /*- Connect List -*/
    private DeviceListAdapter deviceListAdapter;
    /**
     * Enabled only while some row is selected; changeButtonStatus updates its background and
     * enabled state together.
     */
    private TextView dialog_connect_btn;
    /**
     * Text of the row added when a scan ends with nothing found; it has 5 characters, fewer than
     * 17, so pressing connect on it leads to onFailed.
     */
    private String noDevices = "未找到设备";
    private Context context;
    private Activity activity;
    /**
     * Used only to choose the header label in init; a value outside 0 to 4 leaves the layout's
     * default text in place.
     */
    private int deviceType;//0：5000；1：5000CT；2:OTC；3：DF3000 ；4：果欧四代

    /**
     * Position of the selected history row, or -1. Each click handler sets its own position and
     * resets the other to -1, so at most one of historyIndex and index is non-negative, and the
     * connect button checks index first.
     */
    private int historyIndex = -1;
    private int index = -1;
    private LinearLayout connect_name_layout;
    private TextView connect_error_text;
    /**
     * Set to true by discoverOver, which also hides the progress bar; until then both list click
     * handlers return at once, so nothing can be selected while scanning.
     */
    private boolean canClick = false;
    /*- 列表项文本末尾17位为蓝牙地址，其前（去掉换行）为设备名 -*/
    private AdapterView.OnItemClickListener mDeviceClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String info = ((TextView) view).getText().toString();
            // Text shorter than 17 characters cannot hold an address, so the listener is told the
            // selection failed.
            if (info.length() < 17) {
                mCallback.onFailed();
            } else {
                // For "Meter\n00:11:22:33:44:55" (23 characters) the address is substring(6), the
                // last 17 characters, and the name is substring(0, 5) = "Meter"; using 18 instead
                // of 17 also drops the newline.
                String address = info.substring(info.length() - 17);
                String name = info.substring(0, info.length() - 18);
                mCallback.onFinished(address, name);
            }
        }
    };
    /**
     * Created on the first showLoading call and reused after that.
     */
    private ConnectLoadingUtils connectLoadingUtils;

    public ArrayAdapter<String> getmPairedDevicesArrayAdapter() {
        return mPairedDevicesArrayAdapter;
    }

    public DeviceListAdapter getDeviceListAdapter() {
        return deviceListAdapter;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Together with the next line, this stops the back key and outside taps from closing the
        // dialog; only the close button or an explicit dismiss() closes it, and both routes fire
        // the dismiss listener set in init.
        setCancelable(false);//不可取消，按空白处也不能关闭
        setCanceledOnTouchOutside(false);
    }

    /**
     * Draws DialogDataBean rows and highlights the selected one with a color and a status icon.
     * The data field points to the same list given to ArrayAdapter, so clear, add and addAll on
     * the adapter change what getData and getView see.
     */
    class DeviceListAdapter extends ArrayAdapter<DialogDataBean> {
        Context context;
        List<DialogDataBean> data;

        public void setData(List<DialogDataBean> data) {
            this.data = data;
        }

        public List<DialogDataBean> getData() {
            return data;
        }

        public DeviceListAdapter(Context context, int resource, List<DialogDataBean> data) {
            super(context, resource, data);
            this.context = context;
            this.data = data;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row view when one is passed in, otherwise inflates a new one.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext())
                        .inflate(R.layout.new_dialog_device_list_item, parent, false);
            }
            TextView itemName = (TextView) convertView.findViewById(R.id.item_name);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.item_status);
            DialogDataBean device = data.get(position);
            itemName.setText(device.getName());
            // Selection is drawn only from the bean's flag, so any change to flags needs
            // notifyDataSetChanged on every adapter whose rows changed.
            if (device.isSelected()) {
                itemName.setTextColor(Color.parseColor("#FF4B0A"));
                imageView.setVisibility(View.VISIBLE);
            } else {
                itemName.setTextColor(Color.parseColor("#131212"));
                imageView.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * The layout is built at once by init, before onCreate runs, so methods such as updateData and
     * showLoading work as soon as the dialog is constructed.
     */
    public Device5000CTDialog(Activity activity, Context context, OnDeviceSelectedListener mCallback, int deviceType) {
        super(context,R.style.velvimex_film_bottom_dialog);
        this.activity = activity;
        this.context = context;
        this.mCallback = mCallback;
        this.deviceType = deviceType;
        init();
    }

    private void init() {
        // On Android, window features must be requested before setContentView adds content, or an
        // exception is thrown.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.df5000_dialog_layout);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        /*- close button -*/
        ImageView btnClose = findViewById(R.id.dialog_close);

        connect_name_layout = findViewById(R.id.connect_name_layout);
        TextView connect_name_text = findViewById(R.id.connect_name_text);
        connect_error_text = findViewById(R.id.connect_error_text);

        /*- history -*/
        ListView historyDevicesList = findViewById(R.id.dialog_history_list);
        TextView noHistoryDevice = findViewById(R.id.dialog_history_none);
        /*- Devices -*/
        ListView newDevicesList = findViewById(R.id.new_devices_list);
        dialog_connect_btn = findViewById(R.id.dialog_connect_btn);//连接按钮

        if (deviceType == 0) {
            connect_name_text.setText("5000");
        } else if (deviceType == 1) {
            connect_name_text.setText("5000CT");
        } else if (deviceType == 2) {
            connect_name_text.setText("OTC");
        } else if (deviceType == 3) {
            connect_name_text.setText("DF3000");
        } else if (deviceType == 4) {
            connect_name_text.setText("果欧四代");
        }

        /*- Handle dismiss event -*/
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mCallback != null) {
                    mCallback.onDismiss();
                }
            }
        });

        /*- 关闭按钮 -*/
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();//关闭dialog
            }
        });

        /*- 加载连接过的设备，如果保存的为空，显示为：暂无设备 -*/
        String device_history = FilmDataSharedPrefersUtils.getValue(context, "connect_device_draft", "");
        // An empty or missing value shows the no-history text instead of the list, and
        // historyListAdapter stays null; resetData and the scanned-list handler check for that
        // null.
        if (TextUtils.isEmpty(device_history)) {
            historyDevicesList.setVisibility(View.GONE);
            noHistoryDevice.setVisibility(View.VISIBLE);
        } else {
            historyDevicesList.setVisibility(View.VISIBLE);
            noHistoryDevice.setVisibility(View.GONE);
            Gson gson = new Gson();
            DraftFilmJsonBean draftFilmJsonBean = gson.fromJson(device_history, DraftFilmJsonBean.class);
            List<DraftFilmJsonBean.DraftFilmData> draftFilmDataList = draftFilmJsonBean.getDraftFilmDataList();
            List<DialogDataBean> historyDataList = new ArrayList<>();
            for (int i = 0; i < draftFilmDataList.size(); i++) {
                DialogDataBean dialogDataBean = new DialogDataBean();
                // Builds each history row as name, newline, address, the same text layout scanned
                // rows use, so the connect button can split rows from both lists the same way.
                dialogDataBean.setName(draftFilmDataList.get(i).getName() + "\n" + draftFilmDataList.get(i).getAddress());
                dialogDataBean.setSelected(false);
                historyDataList.add(dialogDataBean);
            }
            historyListAdapter = new DeviceListAdapter(context, R.layout.new_dialog_device_list_item, historyDataList);
            historyDevicesList.setAdapter(historyListAdapter);
        }

        //历史连接列表
        historyDevicesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignored until discoverOver sets canClick.
                if (!canClick)
                    return;
                // Marks the history list as the source of the selection and clears the
                // scanned-list position.
                historyIndex = position;
                index = -1;

                DialogDataBean itemBean = (DialogDataBean) parent.getAdapter().getItem(position);

                // Clears every other row in both lists first but leaves this row's flag as it is,
                // so the toggle below can read it: tapping an unselected row selects it and
                // enables connect, and tapping the selected row deselects it and disables connect.
                resetData(itemBean);

                if (itemBean.isSelected()) {
                    itemBean.setSelected(false);
                    changeButtonStatus(false);
                } else {
                    itemBean.setSelected(true);
                    changeButtonStatus(true);
                }
                // Both lists are refreshed because resetData may have cleared a row in the other
                // list.
                historyListAdapter.notifyDataSetChanged();
                if (deviceListAdapter != null) {
                    deviceListAdapter.notifyDataSetChanged();
                }
            }
        });


        /*- 扫描到的设备列表 -*/
        List<DialogDataBean> deviceList = new ArrayList<>();

        /*- 适配器 -*/
        deviceListAdapter = new DeviceListAdapter(context, R.layout.new_dialog_device_list_item, deviceList);
        newDevicesList.setAdapter(deviceListAdapter);
        //连接列表
        newDevicesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!canClick)
                    return;

                // Same steps as the history handler, with the roles of index and historyIndex
                // swapped.
                index = position;
                historyIndex = -1;

                DialogDataBean itemBean = (DialogDataBean) parent.getAdapter().getItem(position);

                resetData(itemBean);

                if (itemBean.isSelected()) {
                    itemBean.setSelected(false);
                    changeButtonStatus(false);
                } else {
                    itemBean.setSelected(true);
                    changeButtonStatus(true);
                }
                deviceListAdapter.notifyDataSetChanged();

                if (historyListAdapter != null) {
                    historyListAdapter.notifyDataSetChanged();
                }
            }
        });

        mBtAdapter = BluetoothAdapter.getDefaultAdapter();//初始化蓝牙适配器，获取本机蓝牙的句柄

        dialog_connect_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // With Bluetooth off, no selection is read: the user sees a toast and the enable
                // request, and can press again afterwards.
                if (FilmTypeDialogUtils.isBluetoothEnable()) {
                    // On the success path the overlay is not closed here; the caller can close it
                    // with dismissLoading.
                    showLoading();
                    String deviceName;
                    String deviceAddress;
                    if (index != -1) {
                        deviceName = deviceListAdapter.getData().get(index).getName();
                        if (deviceName.length() < 17) {//获取蓝牙连接地址
                            dismissLoading();
                            mCallback.onFailed();
                            return;
                        }
                        // Same split as the row click listener: the last 17 characters are the
                        // address, and the text before the newline is the name.
                        deviceAddress = deviceName.substring(deviceName.length() - 17);
                        deviceName = deviceName.substring(0, deviceName.length() - 18);

                        mCallback.onFinished(deviceAddress, deviceName);
                    } else if (historyIndex != -1) {
                        deviceName = historyListAdapter.getData().get(historyIndex).getName();
                        // A history row can connect only if exactly the same name-and-address text
                        // is among the current scan results; otherwise onFailed is called and the
                        // user is told the device was not found.
                        if (isHaveList(deviceName)) {
                            if (deviceName.length() < 17) {//获取蓝牙连接地址
                                dismissLoading();
                                mCallback.onFailed();
                                return;
                            }
                            deviceAddress = deviceName.substring(deviceName.length() - 17);
                            deviceName = deviceName.substring(0, deviceName.length() - 18);

                            mCallback.onFinished(deviceAddress, deviceName);
                        } else {
                            dismissLoading();
                            mCallback.onFailed();
                            Toast.makeText(context, "未扫描到该漆膜仪设备，无法进行连接", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(context, "请打开蓝牙以便连接漆膜仪", Toast.LENGTH_SHORT).show();
                    FilmTypeDialogUtils.openBlueTooth(context);
                }

            }
        });
    }


    /*-判断连接列表中是否有选中的蓝牙-*/
    private boolean isHaveList(String deviceName) {
        // Compares the full row text, so both name and address must match; returns false when the
        // scanned list is empty or its adapter is null.
        boolean isReal = false;
        if (deviceListAdapter != null) {
            List<DialogDataBean> deviceNewList = deviceListAdapter.getData();
            for (int i = 0; i < deviceNewList.size(); i++) {
                if (deviceName.equals(deviceNewList.get(i).getName())) {
                    isReal = true;
                    break;
                }
            }
        }
        return isReal;
    }

    /*-刷新适配器选择状态-*/
    private void resetData(DialogDataBean dialogDataBean) {
        // Rows are compared by reference, so only the tapped bean keeps its flag, even if another
        // row has the same text.
        if (historyListAdapter != null && historyListAdapter.data != null) {
            for (DialogDataBean value : historyListAdapter.data) {
                if (value != dialogDataBean) {
                    value.setSelected(false);
                }
            }
        }

        if (deviceListAdapter != null && deviceListAdapter.data != null) {
            for (DialogDataBean value : deviceListAdapter.data) {
                if (value != dialogDataBean) {
                    value.setSelected(false);
                }
            }
        }
    }

    /**
     * Keeps the button's look and its enabled state in step, so it looks disabled whenever it
     * cannot be pressed.
     */
    private void changeButtonStatus(boolean isOK) {
        if (dialog_connect_btn != null) {//避免出现nullpoint
            if (isOK) {
                dialog_connect_btn.setBackgroundResource(R.drawable.dialog_back_btn);
                dialog_connect_btn.setEnabled(true);
            } else {
                dialog_connect_btn.setBackgroundResource(R.drawable.dialog_back_btn_dark);
                dialog_connect_btn.setEnabled(false);
            }
        }
    }

    /*- 发现结束 -*/
    public void discoverOver() {
        /*- hide progress bar -*/
        findViewById(R.id.progressBar).setVisibility(View.GONE);
        //开放连接列表点击事件
        canClick = true;
    }

    /*- Update data -*/
    public synchronized void updateData(List<String> devices) {
        // Wraps each string as an unselected row and replaces the whole scanned list; it is meant
        // to be called again and again during a scan. synchronized stops two calls from
        // interleaving their clear and addAll steps.
        List<DialogDataBean> deviceList = new ArrayList<>();
        for (int i = 0; i < devices.size(); i++) {
            DialogDataBean dialogDataBean = new DialogDataBean();
            dialogDataBean.setName(devices.get(i));
            deviceList.add(dialogDataBean);
        }
        deviceListAdapter.clear();
        deviceListAdapter.addAll(deviceList);
        deviceListAdapter.notifyDataSetChanged();
    }

    /*- list of search devices over -*/
    public void updateDataOver(List<String> devices) {
        // Final update when scanning ends. If the adapter has no rows, it adds the noDevices row
        // and does not read devices; otherwise it rebuilds the list from devices and falls back to
        // the noDevices row when devices is empty.
        Log.e("蓝牙连接===dialog()", "==updateDataOver==devices===" + devices);
        Log.e("蓝牙连接===dialog()", "==updateDataOver==devices.size()===" + devices.size());

        if (deviceListAdapter.getCount() == 0) {
            DialogDataBean dialogDataBean = new DialogDataBean();
            dialogDataBean.setName(noDevices);
            deviceListAdapter.add(dialogDataBean);
        } else {
            List<DialogDataBean> deviceList = new ArrayList<>();
            for (int i = 0; i < devices.size(); i++) {
                DialogDataBean dialogDataBean = new DialogDataBean();
                dialogDataBean.setName(devices.get(i));
                deviceList.add(dialogDataBean);
            }
            deviceListAdapter.clear();
            if (deviceList.size() == 0) {
                DialogDataBean dialogDataBean = new DialogDataBean();
                dialogDataBean.setName(noDevices);
                deviceList.add(dialogDataBean);
            }
            deviceListAdapter.addAll(deviceList);
            deviceListAdapter.notifyDataSetChanged();
        }
        Log.e("蓝牙===", deviceListAdapter.getData().size() + "");
    }

    /*- 展示提示框 -*/
    public void showLoading() {
        // Creates the overlay on first use and does not show it a second time while it is already
        // visible.
        if (connectLoadingUtils == null) {
            connectLoadingUtils = new ConnectLoadingUtils(context);
        }
        if (!connectLoadingUtils.isShowing()) {
            connectLoadingUtils.show();
        }
    }

    /*- 关闭提示框 -*/
    public void dismissLoading() {
        // Does nothing when the overlay was never created or is already hidden.
        if (connectLoadingUtils != null && connectLoadingUtils.isShowing()) {
            connectLoadingUtils.dismiss();
        }
    }

    /*- 连接错误，ui跟新 -*/
    public void connectErrorUpdateUi() {
        // Replaces the device-name header with the error text; errorUiIsShow reports this state,
        // and nothing in this class switches it back.
        if (connect_name_layout != null) {
            connect_name_layout.setVisibility(View.GONE);
        }
        if (connect_error_text != null) {
            connect_error_text.setVisibility(View.VISIBLE);
        }
    }

    /*- TextView 展示 -*/
    public static void setTextView(View view, int id, String txt) {
        // Static helper for any view that contains a TextView with the given id; null text shows a
        // fixed fallback string instead of an empty field.
        TextView textView = ((TextView) view.findViewById(id));
        if (txt == null) {
            textView.setText("无");
        } else {
            textView.setText(txt);
        }
    }

    /**
     * Reads the visibility that connectErrorUpdateUi sets.
     */
    public boolean errorUiIsShow(){
        return connect_error_text.getVisibility() == View.VISIBLE;
    }

    @Override
    public void dismiss() {
        // Overriding dismiss means both the close button and any outside dismiss() call reset the
        // shared FilmConnectUtils flags.
        super.dismiss();
        FilmConnectUtils.isDeviceFirstConnect = true;//弹窗关闭，记录恢复默认值
        FilmConnectUtils.isClickChangeDevice = false;//切换设备记录恢复为未点击
    }

    /**
     * onFinished carries the parsed address and name, onFailed covers unusable rows and history
     * devices missing from the scan, and onDismiss is called whenever the dialog closes.
     */
    public interface OnDeviceSelectedListener {
        /*- 完成选择 -*/
        void onFinished(String address, String deviceName);

        /*- 错误 -*/
        void onFailed();

        //消失事件
        void onDismiss();
    }
}
