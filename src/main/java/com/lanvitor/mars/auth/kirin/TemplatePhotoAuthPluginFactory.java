/*
 * Supplies a camera plugin that walks the user through 18 fixed inspection shots and reports the
 * taken photos back to the caller. getModelItemList defines the shot names, their guide images and
 * their order; actionClick matches the user's selected items against that same list and builds a
 * nested result map. The map is handed to the CameraContext callback, tagged with the plugin name
 * returned by getPluginName.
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
 * 定制车源认证时的拍照插件
 */

public class TemplatePhotoAuthPluginFactory extends MultiPhotoCameraPluginFactory {

    /**
     * Name this plugin reports itself under; it also goes into the result map's "plug" entry.
     */
    public static final String PLUGIN_MULTI_PHOTO_AUTH = "multiPhotoAuth";
    @Override
    public List<PhotoItem> getModelItemList() {
        // A new list is built on every call, so actionClick always matches against the full
        // template, and list order sets the order of the result.
        List<PhotoItem> list = new ArrayList<>();
        list.add(new PhotoItem("左前方45度", R.drawable.car_left_front_45)); // 左前方45度
        list.add(new PhotoItem("主驾前排座椅", R.drawable.car_front_seat)); // 主驾前排座椅
        list.add(new PhotoItem("左前门螺丝", R.drawable.car_hinge_door_left_front)); // 左前门螺丝
        list.add(new PhotoItem("仪表盘", R.drawable.car_panel)); // 仪表盘
        list.add(new PhotoItem("后排座椅", R.drawable.car_rear_seat)); // 后排座椅
        list.add(new PhotoItem("中控台", R.drawable.car_center_console)); // 中控台
        list.add(new PhotoItem("左后门螺丝", R.drawable.car_hinge_door_left_back)); // 左后门螺丝
        list.add(new PhotoItem("左后翼子板封边", R.drawable.car_yzbfb_left_back)); // 左后翼子板封边
        list.add(new PhotoItem("后备箱", R.drawable.car_trunk)); // 后备箱
        list.add(new PhotoItem("右后翼子板封边", R.drawable.car_yzbfb_right_back)); // 右后翼子板封边
        list.add(new PhotoItem("行李箱底板下", R.drawable.car_trunk_bottom)); // 行李箱底板下
        list.add(new PhotoItem("右后门螺丝", R.drawable.car_hinge_door_right_back)); // 右后门螺丝
        list.add(new PhotoItem("右前门螺丝", R.drawable.car_hinge_door_right_front)); // 右前门螺丝
        list.add(new PhotoItem("车身铭牌", R.drawable.car_vin)); // 车身铭牌
        list.add(new PhotoItem("发动机舱左侧", R.drawable.car_engine_nacelle_left)); // 发动机舱左侧
        list.add(new PhotoItem("发动机舱", R.drawable.car_engine_nacelle)); // 发动机舱
        list.add(new PhotoItem("发动机舱右侧", R.drawable.car_engine_nacelle_right)); // 发动机舱右侧
        list.add(new PhotoItem("车身底板", R.drawable.car_bottom)); // 车身底板
        return list;
    }

    @Override
    protected void actionClick(CameraContext context, List<PhotoItem> selectList) {
        // "success" is set to true even when nothing was shot; that case yields an empty imagePath
        // map.
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("success", true);

        // 拍照结果的数据
        Map<String, String> imagePathMap = new LinkedHashMap<>();
        for (PhotoItem item : getModelItemList()) {

            for (PhotoItem selectItem : selectList) {
                // Items with an empty or null path, or a name not in the template, are skipped; if
                // two selected items share a name, the later one's path wins. E.g. selecting "仪表盘"
                // then "左前方45度" yields keys "左前方45度" first, then "仪表盘".
                if (!TextUtils.isEmpty(selectItem.photoPath) && item.photoName.equals(selectItem.photoName)) {
                    imagePathMap.put(selectItem.photoName, selectItem.photoPath);
                }
            }
        }
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("imagePath", imagePathMap);
        resultMap.put("data", dataMap);
        resultMap.put("plug", getPluginName());
        // The callback gets a map shaped as success, data holding imagePath, and plug.
        context.invokeCallback(resultMap, true);
    }

    @Override
    public String getPluginName() {
        return PLUGIN_MULTI_PHOTO_AUTH;
    }
}
