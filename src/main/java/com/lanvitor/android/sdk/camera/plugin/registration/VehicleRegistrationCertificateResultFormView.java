/*
 * Editable form for the recognized registration certificate fields, with a car type picker filled
 * from the server. The constructor inflates the layout and starts an asynchronous request for car
 * types. A successful reply is turned into DictModel entries and then, on the main thread, into a
 * SelectorWindow that opens when the car type is tapped. The activity binds a field map with
 * setRecognizeInfo, which fills the inputs or shows the failure text, and later calls
 * updateRecognizeModelInfo to write the inputs back into that same map. A car type picked in the
 * selector is written into the map at once.
 */
package com.lanvitor.android.sdk.camera.plugin.registration;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.camera.plugin.DefaultCameraSdk;
import com.lanvitor.android.sdk.camera.plugin.registration.bean.CarTypesResult;
import com.lanvitor.android.sdk.camera.plugin.result.widget.selector.DictModel;
import com.lanvitor.android.sdk.camera.plugin.result.widget.selector.DictType;
import com.lanvitor.android.sdk.camera.plugin.result.widget.selector.SelectorWindow;
import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@NBSInstrumented
public class VehicleRegistrationCertificateResultFormView extends LinearLayout implements View.OnClickListener {

    private static final String TAG = "VehicleRegistrationCertificateResultFormView";
    private EditText mCarNumberInput;
    private TextView mCarTypeTv;
    private EditText mVinInput;
    private EditText mRegistrationNoInput;
    private EditText mTransferInOfficeInput;

    /**
     * Stays null until the car type request succeeds; showPopWindow checks for that.
     */
    private SelectorWindow mFCBaseSelectWindow;
    /**
     * Map owned by the caller and bound by reference in setRecognizeInfo, so every write here is
     * visible to the activity.
     */
    private HashMap<String, String> mRecResultMap;
    /**
     * Replaced as a whole on the main thread when car types arrive, never changed in place.
     */
    private List<DictModel> mDictList = new ArrayList<>();
    private LinearLayout mLlResultContent;
    private TextView mTvRecognizeResult;

    public VehicleRegistrationCertificateResultFormView(Context context) {
        this(context, null);
    }

    public VehicleRegistrationCertificateResultFormView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VehicleRegistrationCertificateResultFormView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViewState(context);
    }

    private void initViewState(Context context) {
        View contentView = inflate(context, R.layout.view_vehicle_registration_certificate_result_form, this);
        // The request starts before the views are looked up; its result touches views only through
        // a posted Runnable.
        initData();
        initViews(contentView);
    }

    private void initViews(View contentView) {
        mCarNumberInput = (EditText) contentView.findViewById(R.id.car_number_input);
        mCarTypeTv = (TextView) contentView.findViewById(R.id.car_type_tv);
        mRegistrationNoInput = (EditText) contentView.findViewById(R.id.registration_no_input);
        mVinInput = (EditText) contentView.findViewById(R.id.vin_input);
        mTransferInOfficeInput = (EditText) contentView.findViewById(R.id.transfer_in_office_input);
        mLlResultContent = (LinearLayout) contentView.findViewById(R.id.ll_result_content);
        mTvRecognizeResult = (TextView) contentView.findViewById(R.id.tv_recognize_result_fail);
        //CarType弹窗
        mCarTypeTv.setOnClickListener(this);
    }

    private void initData() {
        initUsedType();

    }


    private void initSelectView() {
        mFCBaseSelectWindow = new SelectorWindow(getContext());
        mFCBaseSelectWindow.setConfirmListener(new SelectorWindow.SelectWindowConfirmListener() {
            @Override
            public void selectWindowConfirm(int id, String code, String name) {
                updateSelectUseTypeInfo(code, name);
            }
        });
        mFCBaseSelectWindow.setData(mDictList);
        mFCBaseSelectWindow.setTitle("车辆类型");
    }

    /**
     * The code is ignored; only the display name is stored, and for server car types it is the
     * same string as the code.
     */
    private void updateSelectUseTypeInfo(String code, String name) {
        mRecResultMap.put("registerFormCarType", name);
        mCarTypeTv.setText(name);
    }

    //请求车辆类型
    private void initUsedType() {

        // The base URL comes from the host map entry "danubeMammon", and the request carries the
        // account token in the "lanvitor-security-token" header.
        HttpUrl url = HttpUrl.parse(SCConfig.with().getHostMap().get("danubeMammon") + "/danube/mammon/web/xincheInvoiceController/xincheTenant/carType.json");
        //创建请求对象
        Request request = new Request.Builder()
                .url(url.newBuilder().build().toString())
                .addHeader("lanvitor-security-token", Sdk.getLazyPattern().getAccountInfo().getToken())
                .build();
        OkHttpClient okHttpClient = DefaultCameraSdk.getOkHttpClient();
        Call call1 = okHttpClient.newCall(request);
        // enqueue runs the callbacks on an OkHttp worker thread, which is why the result is posted
        // back to the view before any UI state changes.
        call1.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // A failed request is only logged; the selector stays null, so taps on the car
                // type do nothing.
                Log.w("请求车辆类型枚举", "失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any failure in reading the answer, such as bad JSON, is logged and dropped, and
                // the selector stays unset.
                try {
                    if (response.isSuccessful()) {
                        ResponseBody body = response.body();
                        if (body != null) {
                            String json = body.string();
                            Gson gson = new Gson();
                            CarTypesResult carTypesResult =
                                    gson.fromJson(json, CarTypesResult.class);
                            if (carTypesResult.isSuccess()) {

                                ArrayList<String> data = carTypesResult.getData();
                                final List<DictModel> dictModelList = new ArrayList<>();
                                // Each server string becomes both code and name, with its position
                                // as id and display index: for data ["A", "B"] the models are (0,
                                // "A", 0) and (1, "B", 1).
                                for (int i = 0; i < data.size(); i++) {
                                    String type = data.get(i);
                                    DictModel model = create(i, type, type, i);
                                    dictModelList.add(model);
                                }
                                // The selector is built on the main thread, where taps on the
                                // car type read it.
                                post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mDictList = dictModelList;
                                        initSelectView();
                                        initSelectViewState();
                                    }
                                });
                            }
                        }


                    }
                } catch (Exception e) {

                    Log.e("OCRUtils", e.getMessage(), e);
                }

            }

        });
    }


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (v.getId() == R.id.car_type_tv) {
            showPopWindow();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showPopWindow() {
        // 车辆类型尚未加载成功时不弹窗
        if (mFCBaseSelectWindow == null) {
            return;
        }
        // The popup is anchored to the parent view and centered in its window.
        mFCBaseSelectWindow.showAtLocation((View) getParent(), Gravity.CENTER, 0, 0);
    }

    /**
     * Stores the caller's map reference rather than a copy, then either fills the inputs from it
     * or hides them behind the failure message.
     */
    public void setRecognizeInfo(boolean isSuccess, HashMap<String, String> map) {
        mRecResultMap = map;
        if (isSuccess) {
            setViewState();
        } else {
            showErrorState();
        }
    }

    private void initSelectViewState() {
        // Preselects the recognized car type in the selector, reading the map bound by
        // setRecognizeInfo; an empty or missing value leaves nothing selected.
        String registerFormCarType = mRecResultMap.get("registerFormCarType");
        if (!TextUtils.isEmpty(registerFormCarType)) {
            mFCBaseSelectWindow.setSelectedStr(registerFormCarType);
        }
    }

    /**
     * Copies all five inputs back under the same keys setViewState reads. The car type comes from
     * the text view, so it holds the recognized value unless the user picked another.
     */
    public void updateRecognizeModelInfo() {
        mRecResultMap.put("registerFormNumplate", mCarNumberInput.getText().toString());
        mRecResultMap.put("registerFormVIN", mVinInput.getText().toString());
        mRecResultMap.put("registerFormNumber", mRegistrationNoInput.getText().toString());
        mRecResultMap.put("transferInDMVName", mTransferInOfficeInput.getText().toString());
        mRecResultMap.put("registerFormCarType", mCarTypeTv.getText().toString());
    }

    /**
     * Hides the whole field block and shows the failure text instead.
     */
    private void showErrorState() {
        mLlResultContent.setVisibility(GONE);
        mTvRecognizeResult.setVisibility(VISIBLE);
    }

    //设置结果
    public void setViewState() {
        // A missing key gives null, which leaves the field empty.
        mCarNumberInput.setText(mRecResultMap.get("registerFormNumplate"));
        mVinInput.setText(mRecResultMap.get("registerFormVIN"));
        mCarTypeTv.setText(mRecResultMap.get("registerFormCarType"));
        mRegistrationNoInput.setText(mRecResultMap.get("registerFormNumber"));
        mTransferInOfficeInput.setText(mRecResultMap.get("transferInDMVName"));
    }

    //固定的车辆使用类型列表
    public List<DictModel> getDictModelList() {
        List<DictModel> dictModels = new ArrayList<>();
        dictModels.add(create(59, "UsedCar", "二手车", 1));
        dictModels.add(create(58, "NewCar", "新车（中规）", 2));
        dictModels.add(create(57, "ImportCar", "新车（平行进口）", 3));
        return dictModels;
    }

    /**
     * Every model is tagged CAR_USE_TYPE, including those made from the server car types.
     */
    private DictModel create(int id, String type, String name, int index) {
        DictModel carUseType = new DictModel();
        carUseType.setId(id);
        carUseType.setType(DictType.CAR_USE_TYPE.toString());
        carUseType.setCode(type);
        carUseType.setName(name);
        carUseType.setDindex(index);
        return carUseType;
    }
}
