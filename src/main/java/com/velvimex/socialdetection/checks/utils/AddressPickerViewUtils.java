/*
 * Shows a cascading address picker of one, two or three levels (province, city, district), chosen
 * by type "1", "2" or any other value. goToAddressPickerView loads the address tree from a JSON
 * string cached in shared preferences, falling back to a bundled asset when the cache is empty or
 * holds no data. It then copies the tree into three parallel lists indexed by province, city and
 * district. showAddressPickerView pre-selects entries by matching a "/"-separated name string
 * against those lists, builds the picker with a custom layout, and on the finish button hands the
 * chosen code and slash-joined name to the caller. The lists, indexes, name and code are instance
 * fields shared by the load, preselect, select and click steps, so the lists must be filled before
 * the picker is shown.
 */
package com.velvimex.socialdetection.checks.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.DeviceUtils;
import com.velvimex.socialdetection.basecomponents.utils.sharedpreferences.SharedPreferencesUtils;
import com.velvimex.socialdetection.checks.bean.AddressDataBean;
import com.velvimex.socialdetection.checks.bean.AddressJsonBean;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

public class AddressPickerViewUtils {

    /**
     * Province entries; every load replaces this with the loaded list, whatever the type.
     */
    private List<AddressJsonBean> options1Items = new ArrayList<AddressJsonBean>();
    /**
     * Row i holds the cities of province i; rows are added only when type is not "1", so picker
     * positions map straight to entries.
     */
    private ArrayList<ArrayList<AddressJsonBean.CityBean>> options2Items = new ArrayList<ArrayList<AddressJsonBean.CityBean>>();
    /**
     * Entry [i][j] holds the districts of city j in province i; rows are added only for the
     * three-level type.
     */
    private ArrayList<ArrayList<ArrayList<AddressJsonBean.CityBean>>> options3Items = new ArrayList<ArrayList<ArrayList<AddressJsonBean.CityBean>>>();
    private OptionsPickerView pvOptions;
    private Context context;
    /**
     * Preselection positions passed to setSelectOptions; they start at 0 and the lookup methods
     * assign them only on a name match.
     */
    private int provinceIndex;
    private int cityIndex;
    private int areaIndex;
    private String name;//选择的地址名称(省/市/区，以/分隔)
    private String code;//地址对应码

    public AddressPickerViewUtils(Context context) {
        this.context = context;
    }

    /**
     * The finish button passes the selected code as the first argument and the slash-joined name
     * as the second.
     */
    public interface InterfaceContentGoBack{
        void contentBack(String content,String phoneName);
    }



    /**
     * optionsValue is the current selection as names joined by "/", used only to preselect; type
     * decides the depth of both the lists and the picker.
     */
    public void goToAddressPickerView(final String title, final String type, String optionsValue, final InterfaceContentGoBack interfaceContentGoBack) {

        // An empty string, the default, means nothing is cached and the bundled asset is read
        // instead.
        String address_json_data = SharedPreferencesUtils.getString("car", context, "address_json_data", "");
        ArrayList<AddressJsonBean> jsonBeanList = null;
        if ("".equals(address_json_data)) {
            String jsonData = new GetJsonDataUtil().getJson(context, "province.json");//获取assets目录下的json文件数据
            jsonBeanList = parseData(jsonData);
        } else {
            // The cache is read as a wrapper object whose data list is the province tree; a null
            // or empty list also falls back to the asset.
            AddressDataBean addressDataBean = new Gson().fromJson(address_json_data, AddressDataBean.class);
            if (addressDataBean.getData() != null && addressDataBean.getData().size() > 0) {
                jsonBeanList = addressDataBean.getData();
            } else {
                String jsonData = new GetJsonDataUtil().getJson(context, "province.json");//获取assets目录下的json文件数据
                jsonBeanList = parseData(jsonData);
            }
        }

        // Copies only code and name of each city and district into fresh CityBean lists, in source
        // order, so row indexes line up with province indexes.
        for (int i = 0; i < jsonBeanList.size(); i++) {
            ArrayList<AddressJsonBean.CityBean> cityList = new ArrayList<>();
            ArrayList<ArrayList<AddressJsonBean.CityBean>> areaList = new ArrayList<>();

            for(int m = 0;m< jsonBeanList.get(i).getChildren().size(); m++){
                String cityCode = jsonBeanList.get(i).getChildren().get(m).getCode();
                String cityName = jsonBeanList.get(i).getChildren().get(m).getName();
                AddressJsonBean.CityBean cityBean = new AddressJsonBean.CityBean();
                cityBean.setCode(cityCode);
                cityBean.setName(cityName);
                cityList.add(cityBean);

                ArrayList<AddressJsonBean.CityBean> areaList2 = new ArrayList<>();
                for (int j = 0; j < jsonBeanList.get(i).getChildren().get(m).getChildren().size(); j++) {
                    String areaCode = jsonBeanList.get(i).getChildren().get(m).getChildren().get(j).getCode();
                    String areaName = jsonBeanList.get(i).getChildren().get(m).getChildren().get(j).getName();
                    AddressJsonBean.CityBean areaBean = new AddressJsonBean.CityBean();
                    areaBean.setCode(areaCode);
                    areaBean.setName(areaName);
                    areaList2.add(areaBean);
                }
                areaList.add(areaList2);
            }
            // Only the deeper lists the type needs get a row, so with type "2" and 34 provinces
            // options2Items gains 34 city rows and options3Items is left unchanged.
            if("1".equals(type)){
                options1Items = jsonBeanList;
            }else if("2".equals(type)){
                options1Items = jsonBeanList;
                options2Items.add(cityList);
            }else{
                options1Items = jsonBeanList;//省
                options2Items.add(cityList);//市
                options3Items.add(areaList);//区
            }
        }

        showAddressPickerView(title, type, optionsValue, new InterfaceContentGoBack() {
            @Override
            public void contentBack(String content, String phoneName) {
                interfaceContentGoBack.contentBack(content,phoneName);
            }
        });
    }

    /**
     * For example "A/B/C" splits into three names; the chosen lookup returns early if it gets
     * fewer names than its depth needs.
     */
    public void options(String type, String optionsValue) {
        if(TextUtils.isEmpty(optionsValue)){
            return;
        }
        List<String> elementList = Arrays.asList(optionsValue.split("/"));
        if("1".equals(type)){
            province(elementList);
        }else if("2".equals(type)){
            provinceAndCity(elementList);
        }else {
            provinceAndCityAndArea(elementList);
        }
    }

    /**
     * @param parameterList  需要解析的地址
     */
    public void province( List<String> parameterList) {
        // Matches on getName, while the deeper lookups compare getPickerViewText; the first
        // province with an equal name wins.
        if (parameterList == null || parameterList.size() < 1) {
            return;
        }
        for (int i = 0; i < options1Items.size(); i++) {
            if (options1Items.get(i).getName().equals(parameterList.get(0))) {//根据名称来查找
                provinceIndex = i;
                return;
            }
        }

    }

    /**
     * @param parameterList  需要解析的地址
     */
    public void provinceAndCity( List<String> parameterList) {
        // If a province matches but none of its cities does, provinceIndex keeps that province,
        // cityIndex keeps its earlier value, and the scan goes on through later provinces.
        if (parameterList == null || parameterList.size() < 2) {
            return;
        }
        for (int i = 0; i < options1Items.size(); i++) {
            if (options1Items.get(i).getPickerViewText().equals(parameterList.get(0))) {
                provinceIndex = i;
                for (int j = 0; j < options2Items.get(i).size(); j++) {
                    if (options2Items.get(i).get(j).getName().equals(parameterList.get(1))) {//根据名称来查找
                        cityIndex = j;
                        return;
                    }
                }
            }
        }
    }

    /**
     * @param parameterList  需要解析的地址
     */
    public void provinceAndCityAndArea( List<String> parameterList) {
        // Returns only when all three names match in turn; a partial match leaves the indexes set
        // up to the level that matched.
        if (parameterList == null || parameterList.size() < 3) {
            return;
        }
        for (int i = 0; i < options1Items.size(); i++) {
            if (options1Items.get(i).getPickerViewText().equals(parameterList.get(0))) {
                provinceIndex = i;
                for (int j = 0; j < options2Items.get(i).size(); j++) {
                    if (options2Items.get(i).get(j).getName().equals(parameterList.get(1))) {//根据名称来查找
                        cityIndex = j;
                        for (int k = 0; k < options3Items.get(i).get(j).size(); k++) {
                            if (options3Items.get(i).get(j).get(k).getName().equals(parameterList.get(2))) {//根据名称来查找
                                areaIndex = k;
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    public void showAddressPickerView(final String title, final String type, String optionsValue, final InterfaceContentGoBack interfaceContentGoBack) {

        // Must run before the builder so setSelectOptions reads the indexes this lookup sets.
        options(type,optionsValue);
        //选项选择器
        pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Writes the name and code fields, which the finish handler reads right after
                // returnData fires this listener.
                String name1;//省
                String code1;//省
                String name2;//市
                String code2;//市
                String name3;//区
                String code3;//区
                if("1".equals(type)){
                    // Each size guard yields an empty string instead of indexing an empty list, so
                    // a province with no cities under type "2" gives a name like "A/" and an empty
                    // code.
                    name1 = options1Items.size() > 0 ? options1Items.get(options1).getPickerViewText() : "";
                    code1 = options1Items.size() > 0 ? options1Items.get(options1).getCode() : "";
                    name = name1;
                    code = code1;
                }else if("2".equals(type)){
                    name1 = options1Items.size() > 0 ? options1Items.get(options1).getPickerViewText() : "";
                    name2 = options2Items.size() > 0 && options2Items.get(options1).size() > 0 ? options2Items.get(options1).get(options2).getName() : "";
                    code2 = options2Items.size() > 0 && options2Items.get(options1).size() > 0 ? options2Items.get(options1).get(options2).getCode() : "";
                    name = name1 + "/" + name2;
                    code = code2;
                }else{
                    name1 = options1Items.size() > 0 ? options1Items.get(options1).getPickerViewText() : "";
                    name2 = options2Items.size() > 0 && options2Items.get(options1).size() > 0 ? options2Items.get(options1).get(options2).getName() : "";
                    // The outer check uses options2Items.size(), which for this type has the same
                    // row count as options3Items.
                    name3 = options2Items.size() > 0 && options3Items.get(options1).size() > 0 && options3Items.get(options1).get(options2).size() > 0
                            ? options3Items.get(options1).get(options2).get(options3).getName() : "";
                    code3 = options2Items.size() > 0 && options3Items.get(options1).size() > 0 && options3Items.get(options1).get(options2).size() > 0
                            ? options3Items.get(options1).get(options2).get(options3).getCode() : "";
                    name = name1 + "/" + name2 + "/" + name3;
                    code = code3;
                }
            }
        }).setLayoutRes(R.layout.pickerview_custom_address_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                // The custom layout must contain these three ids.
                final TextView finish = (TextView) v.findViewById(R.id.picker_finish);
                final TextView cancel = (TextView) v.findViewById(R.id.picker_cancel);
                final TextView title_tv = (TextView) v.findViewById(R.id.picker_title);
                title_tv.setText(title);
                finish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        // returnData has to come before contentBack, since the select listener it
                        // triggers is what sets name and code.
                        pvOptions.returnData();
                        pvOptions.dismiss();
                        interfaceContentGoBack.contentBack(code,name);
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        // Cancel only closes the picker; the callback is not called and name and
                        // code keep any earlier values.
                        pvOptions.dismiss();
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        })
                .setOutSideCancelable(false)
                .setContentTextSize(DeviceUtils.pxTosp(context,48))
                .setDividerColor(Color.parseColor("#8D8E99"))
                .setSelectOptions(provinceIndex, cityIndex, areaIndex)
                .build();


        // The number of levels given to setPicker follows the same type branching as the load
        // step.
        if("1".equals(type)){
            pvOptions.setPicker(options1Items);
        }else if("2".equals(type)){
            pvOptions.setPicker(options1Items, options2Items);
        }else {
            pvOptions.setPicker(options1Items, options2Items, options3Items);
        }

        pvOptions.show();

    }



    /**
     * Expects a JSON array of province objects; on any exception the list keeps only the entries
     * parsed before it, and can be empty.
     */
    public ArrayList<AddressJsonBean> parseData(String result) {//Gson 解析
        ArrayList<AddressJsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                AddressJsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), AddressJsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }
}
