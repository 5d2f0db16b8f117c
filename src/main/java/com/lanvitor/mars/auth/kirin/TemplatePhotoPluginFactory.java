/*
 * Supplies a camera plugin for 15 fixed car-listing shots, from exterior angles to interior and
 * engine bay. getModelItemList fixes each shot's name, guide image and order; actionClick keeps
 * only the selected items that have a photo path and a matching name, then passes the name-to-path
 * map to the CameraContext callback under the plugin name.
 */
package com.lanvitor.mars.auth.kirin;

import android.text.TextUtils;

import com.lanvitor.android.sdk.camera.CameraContext;
import com.lanvitor.android.sdk.camera.plugin.multiphoto.MultiPhotoCameraPluginFactory;
import com.lanvitor.android.sdk.camera.plugin.multiphoto.PhotoItem;
import com.lanvitor.mars.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 定制的车源拍照插件
 */

public class TemplatePhotoPluginFactory extends MultiPhotoCameraPluginFactory {

    /**
     * Returned by getPluginName and echoed in the result's "plug" entry.
     */
    public static final String PLUGIN_MULTI_PHOTO = "multiPhoto";
    @Override
    public List<PhotoItem> getModelItemList() {
        // Rebuilt on each call; the order here is the order of keys in the imagePath result.
        List<PhotoItem> list = new ArrayList<>();
        list.add(new PhotoItem("左前方45度", R.drawable.car_left_front_45)); // 左前方45度
        list.add(new PhotoItem("正前", R.drawable.car_forward)); // 正前
        list.add(new PhotoItem("右前方45度", R.drawable.car_right_front_45)); // 右前方45度
        list.add(new PhotoItem("正左侧", R.drawable.car_left)); // 正左侧
        list.add(new PhotoItem("右后45度", R.drawable.car_right_back_45)); // 右后45度
        list.add(new PhotoItem("正后", R.drawable.car_behind)); // 正后
        list.add(new PhotoItem("左后45度", R.drawable.car_left_back_45)); // 左后45度
        list.add(new PhotoItem("正右侧", R.drawable.car_right)); //正右侧
        list.add(new PhotoItem("主副驾座位", R.drawable.car_front_seat_)); // 主副驾座位
        list.add(new PhotoItem("后排座椅", R.drawable.car_rear_seat)); // 后排座椅
        list.add(new PhotoItem("中控台", R.drawable.car_center_console)); // 中控台
        list.add(new PhotoItem("档位", R.drawable.car_gear)); // 档位
        list.add(new PhotoItem("仪表盘", R.drawable.car_panel)); // 仪表盘
        list.add(new PhotoItem("发动机舱", R.drawable.car_engine_nacelle)); // 发动机舱
        list.add(new PhotoItem("车顶", R.drawable.car_top)); // 车顶
        return list;
    }

    @Override
    protected void actionClick(CameraContext context, List<PhotoItem> selectList) {
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("success", true);

        // 拍照结果的数据
        Map<String, String> imagePathMap = new LinkedHashMap<>();
        for (PhotoItem item : getModelItemList()) {

            for (PhotoItem selectItem : selectList) {
                // A selected item needs a non-empty path and a name found in the template; a
                // repeated name overwrites the earlier path.
                if (!TextUtils.isEmpty(selectItem.photoPath) && item.photoName.equals(selectItem.photoName)) {
                    imagePathMap.put(selectItem.photoName, selectItem.photoPath);
                }
            }
        }
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("imagePath", imagePathMap);
        resultMap.put("data", dataMap);
        resultMap.put("plug", getPluginName());
        // "success" is always true here, so an empty selection returns an empty imagePath map
        // rather than a failure.
        context.invokeCallback(resultMap, true);
    }

    @Override
    public String getPluginName() {
        return PLUGIN_MULTI_PHOTO;
    }
}
