/*
 * Custom layout that shows the recognized vehicle license fields, lets the user edit them, and
 * writes changes straight into the result map it was given. The constructor inflates the layout,
 * builds the five-entry use-type list, finds the views and builds a SelectorWindow over that list.
 * setRecognizeInfo then stores the caller's map and either normalizes and displays the recognized
 * values or shows the failure text. Afterwards the use-type selector and the date picker each
 * write their choice into the map at once, while the text inputs are copied in only when
 * updateRecognizeModelInfo is called.
 */
package com.lanvitor.android.sdk.camera.plugin.result;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.camera.plugin.result.widget.selector.DictModel;
import com.lanvitor.android.sdk.camera.plugin.result.widget.selector.DictType;
import com.lanvitor.android.sdk.camera.plugin.result.widget.selector.SelectorWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@NBSInstrumented
public class RecognizeResultView extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "RecognizeResultView";
    private TextView mTvRecognizeResult, mTvCarFirstTimeLicence, mTvCarUseType;
    private EditText mEtCarOwnerNameInput, mEtCarNumberInput, mEtCarVinNumberInput, mEtCarEngineNumberInput;

    private LinearLayout mLlResultContent;

    /**
     * Shared with the owning activity; set only in setRecognizeInfo, and every later write goes
     * into that same map.
     */
    private HashMap<String, String> mRecResultMap;
    private SelectorWindow mFCBaseSelectWindow;
    /**
     * Starts empty and is replaced by getDictModelList during construction, before the selector
     * receives it.
     */
    private List<DictModel> mDictList = new ArrayList<>();

    public RecognizeResultView(Context context) {
        this(context, null);
    }

    public RecognizeResultView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecognizeResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViewState(context);
    }

    private void initViewState(Context context) {
        View resultView = inflate(context, R.layout.custom_view_recognize_result, this);
        // initData runs before initSelectView so the selector gets the filled use-type list rather
        // than the initial empty one.
        initData();
        initViews(resultView);
        initSelectView();
    }

    private void initViews(View view) {
        mEtCarNumberInput = (EditText) view.findViewById(R.id.et_car_number_input);
        mTvCarUseType = (TextView) view.findViewById(R.id.tv_car_use_type);
        mEtCarVinNumberInput = (EditText) view.findViewById(R.id.et_car_vin_number_input);
        mEtCarOwnerNameInput = (EditText) view.findViewById(R.id.et_car_owner_name);
        mEtCarEngineNumberInput = (EditText) view.findViewById(R.id.et_car_engine_number_input);
        mTvCarFirstTimeLicence = (TextView) view.findViewById(R.id.tv_car_first_time_licence);

        mLlResultContent = (LinearLayout) view.findViewById(R.id.ll_result_content);
        mTvRecognizeResult = (TextView) view.findViewById(R.id.tv_recognize_result_fail);

        //set listener
        mTvCarUseType.setOnClickListener(this);
        mTvCarFirstTimeLicence.setOnClickListener(this);
    }

    private void initData() {
        initUsedType();
    }

    private void initSelectView() {
        mFCBaseSelectWindow = new SelectorWindow(getContext());
        mFCBaseSelectWindow.setConfirmListener(new SelectorWindow.SelectWindowConfirmListener() {
            @Override
            public void selectWindowConfirm(int position, String id, String name) {
                // The selector reports the chosen entry's id and name, which become the use code
                // and use name.
                updateSelectUseTypeInfo(id, name);
            }
        });
        mFCBaseSelectWindow.setData(mDictList);
        mFCBaseSelectWindow.setTitle("使用性质");
    }

    private void updateSelectUseTypeInfo(String id, String name) {
        // Writes the code and name as a pair and updates the label to match.
        mRecResultMap.put("vehicleUseCode", id);
        mRecResultMap.put("vehicleUseCharacter", name);
        mTvCarUseType.setText(name);
    }

    private void initUsedType() {
        mDictList = getDictModelList();
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        int id = view.getId();
        if (id == R.id.tv_car_use_type) {
            showPopWindow();
        } else if (id == R.id.tv_car_first_time_licence) {
            showDatePicker();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void showDatePicker() {
        // The earliest pickable month is January of the current year minus 20, sent as a "yyyy-MM"
        // string.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        String date = mTvCarFirstTimeLicence.getText().toString();
        // Stored dates use dashes while the picker format uses slashes, so the current value is
        // converted before opening.
        date = date.replace("-", "/");
        String minDate = (year - 20) + "-01";
        IntellijCall.create("datePicker", "open")
                .put("format", "yyyy/MM/dd")
                .put("title", "注册时间")
                .put("value", date).put("minDate", minDate)
                .put("maxDate", "")
                .call(getContext(), new Callback() {
                    @Override
                    public void onResult(Map<String, Object> result) {
                        // Results without a String "date" containing a slash are ignored, leaving
                        // the label and map unchanged.
                        Object datePickerDate = result.get("date");
                        if (datePickerDate == null) {
                            return;
                        }
                        if (!(datePickerDate instanceof String)) {
                            return;
                        }
                        String strDate = (String) datePickerDate;
                        if (!strDate.contains("/")) {
                            return;
                        }
                        // Converted back to dashes so the label and stored value keep the same
                        // form as initTimeSelectedInfo produces.
                        strDate = strDate.replace("/", "-");
                        mTvCarFirstTimeLicence.setText(strDate);
                        mRecResultMap.put("vehicleRegisterDate", strDate);
                    }
                });
    }

    private void showPopWindow() {
        // Centered over the parent view, which is assumed to be a View.
        mFCBaseSelectWindow.showAtLocation((View) getParent(), Gravity.CENTER, 0, 0);
    }

    public void setRecognizeInfo(boolean isSuccess, HashMap<String, String> recResultMap) {
        // Saved before either branch so later selector and picker callbacks have a map to write
        // into.
        mRecResultMap = recResultMap;
        if (isSuccess) {
            // Order matters: the use type and date are normalized in the map before setViewState
            // copies the map into the views.
            checkUsedType();
            initTimeSelectedInfo();
            initSelectViewState();
            setViewState();
        } else {
            showErrorState();
        }
    }

    private void initSelectViewState() {
        // Runs after checkUsedType, so the key is either a name from the list or empty, and empty
        // skips preselection.
        String key = mRecResultMap.get("vehicleUseCharacter");
        if (!TextUtils.isEmpty(key)) {
            mFCBaseSelectWindow.setSelectedStr(key);
        }
    }

    /**
     * 将用户在输入框中的修改写回识别结果，在用户按下“下一步”按钮时调用
     */
    public void updateRecognizeModelInfo() {
        // Only the four text inputs are copied here; use type and registration date are already
        // written when chosen.
        mRecResultMap.put("vehiclePlateNumber", mEtCarNumberInput.getText().toString());
        mRecResultMap.put("vehicleOwner", mEtCarOwnerNameInput.getText().toString());
        mRecResultMap.put("vehicleVinNumber", mEtCarVinNumberInput.getText().toString());
        mRecResultMap.put("vehicleEngineNumber", mEtCarEngineNumberInput.getText().toString());
    }


    private void initTimeSelectedInfo() {
        // Overwrites the recognized date with its dashed form, or with null when it cannot be
        // parsed.
        String strDate = mRecResultMap.get("vehicleRegisterDate");
        mRecResultMap.put("vehicleRegisterDate", getValidDateFromRecognizeInfo(strDate));
    }

    private void showErrorState() {
        // Hides the editable block and shows the failure text; the map is kept but nothing is
        // displayed from it.
        mLlResultContent.setVisibility(View.GONE);
        mTvRecognizeResult.setVisibility(View.VISIBLE);
    }

    private void checkUsedType() {
        String usedHit = mRecResultMap.get("vehicleUseCharacter");
        // Cleared first so that a recognized name absent from the list ends up empty.
        mRecResultMap.put("vehicleUseCharacter", "");
        // iterate the dict to match the usedHit
        for (DictModel dictModel : mDictList) {
            // Exact text match against the list; for example a value equal to the second entry's
            // name keeps that name and sets vehicleUseCode to "2". No match leaves vehicleUseCode
            // as recognized.
            if (TextUtils.equals(dictModel.getName(), usedHit)) {
                mRecResultMap.put("vehicleUseCharacter", usedHit);
                mRecResultMap.put("vehicleUseCode", dictModel.getCode());
                break;
            }

        }
    }

    public void setViewState() {
        // Null entries leave their fields empty.
        mEtCarNumberInput.setText(mRecResultMap.get("vehiclePlateNumber"));
        mEtCarOwnerNameInput.setText(mRecResultMap.get("vehicleOwner"));
        mTvCarUseType.setText(mRecResultMap.get("vehicleUseCharacter"));
        mEtCarVinNumberInput.setText(mRecResultMap.get("vehicleVinNumber"));
        mEtCarEngineNumberInput.setText(mRecResultMap.get("vehicleEngineNumber"));
        mTvCarFirstTimeLicence.setText(mRecResultMap.get("vehicleRegisterDate"));

    }

    /**
     * Builds a new five-entry list on each call; the codes run "1" to "5" in list order.
     */
    public List<DictModel> getDictModelList() {
        List<DictModel> modelList = new ArrayList<>();
        modelList.add(create(59, "1", "营运", 1));
        modelList.add(create(58, "2", "非营运", 2));
        modelList.add(create(57, "3", "营转非", 3));
        modelList.add(create(56, "4", "租赁营运", 4));
        modelList.add(create(55, "5", "租赁非营运", 5));
        return modelList;
    }

    private DictModel create(int id, String code, String name, int dIndex) {
        DictModel model = new DictModel();
        model.setId(id);
        // Every entry is tagged with the CAR_USE_TYPE type.
        model.setType(DictType.CAR_USE_TYPE.toString());
        model.setCode(code);
        model.setName(name);
        model.setDindex(dIndex);
        return model;
    }


    private String getValidDateFromRecognizeInfo(String strDate) {
        String myFormat = "yyyy-MM-dd";
        String validDate = null;
        try {
            // Expects eight digits in yyyyMMdd form and reformats them as yyyy-MM-dd.
            SimpleDateFormat inputSdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
            Date date = inputSdf.parse(strDate);

            SimpleDateFormat outputSdf = new SimpleDateFormat(myFormat, Locale.CHINA);
            validDate = outputSdf.format(date);
        } catch (Exception e) {
            // Any parse exception, including a null input, is caught and the method returns null.
            e.printStackTrace();
        }
        return validDate;
    }

}
