/*
 * Defines the tangram entry offered in the share panel: an operation type pairing an identifier
 * string with its label and icon, and an extra action. When clicked, the action optionally records
 * a statistics event and then routes to the tangram page for the shared car.
 */
package com.lanvitor.mars.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;
import com.lanvitor.android.sdk.pureshare.PureShareSDK;
import com.lanvitor.android.sdk.pureshare.ShareCarViewContainer;
import com.lanvitor.android.sdk.pureshare.model.ShareOperationType;
import com.lanvitor.mars.R;

import java.util.HashMap;
import java.util.Map;

public class TangramUtils {
    public static final String OPERATION_TYPE_TANGRAM = "DFCVehiclesPuzzleVC";
    /**
     * Uses the same label and icon resources as TANGRAM_ACTION, so both describe the same entry.
     */
    public static final ShareOperationType SHARE_OPERATION_TYPE_TANGRAM = new ShareOperationType(OPERATION_TYPE_TANGRAM, R.string.operation_share_tangram, R.drawable.icon_operation_share_tangram);
    public static final PureShareSDK.ExtraAction TANGRAM_ACTION = new PureShareSDK.ExtraAction() {
        @Override
        public int getNameResId() {
            return R.string.operation_share_tangram;
        }

        @Override
        public int getImageResId() {
            return R.drawable.icon_operation_share_tangram;
        }

        @Override
        public boolean onClick(ShareCarViewContainer shareCarViewContainer) {
            String extraDataJson = shareCarViewContainer.getParam().getExtraDataJson();
            // The extra JSON is parsed only to decide whether to log; any parse error is swallowed
            // so the navigation below still happens.
            if (extraDataJson != null) {
                Gson gson = new Gson();
                try {
                    Map<String, Object> map = gson.fromJson(extraDataJson, new TypeToken<Map<String, Object>>() {
                    }.getType());
                    if (map != null) {
                        Object o = map.get("enterType");
                        if (o instanceof String) {
                            // The event is sent only when enterType is exactly the string
                            // "CarDetail".
                            if (o.equals("CarDetail")) {
                                //埋点, 车源详情
                                MobStat.onEvent("APP_ERP_CAR-DETAIL_PUZZLE");
                            }
                        }
                    }
                } catch (Exception ignored) {
                }

            }
            String carId = shareCarViewContainer.getParam().getCarId();
            Map<String, Object> params = new HashMap<>();
            params.put("carId", carId);
            // The car id is passed through unchanged, even if null, as the carId parameter of the
            // "open" action on the "tangram" route.
            RouteIntent routeIntent = RouteIntent.createWithParams("tangram", "open", params);
            Router.start(shareCarViewContainer.getContext(), routeIntent);
            return false;
        }
    };
}
