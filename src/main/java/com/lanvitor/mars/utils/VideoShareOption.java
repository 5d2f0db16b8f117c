/*
 * Defines the video-share entry for the share panel: an operation type with its label and icon,
 * and an extra action. On click, the action may record a tracking event and then invokes the
 * "SCCVideoShareVC" "open" call for the shared car.
 */
package com.lanvitor.mars.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.pureshare.PureShareSDK;
import com.lanvitor.android.sdk.pureshare.ShareCarViewContainer;
import com.lanvitor.android.sdk.pureshare.model.ShareOperationType;
import com.lanvitor.android.sdk.wallet.utils.BuryUtil;
import com.lanvitor.mars.R;

import java.util.Map;

public class VideoShareOption {

    public static final String OPERATION_TYPE_VIDEO_SHARE = "SCCVideoShareVC";


    /**
     * Shares its label and icon resources with VIDEO_SHARE_ACTION.
     */
    public static final ShareOperationType SHARE_OPERATION_TYPE_VIDEO_SHARE = new ShareOperationType(
            OPERATION_TYPE_VIDEO_SHARE, R.string.operation_share_video, R.drawable.icon_operation_share_video
    );

    public static final PureShareSDK.ExtraAction VIDEO_SHARE_ACTION = new PureShareSDK.ExtraAction() {
        @Override
        public boolean onClick(ShareCarViewContainer shareCarViewContainer) {
            String extraDataJson = shareCarViewContainer.getParam().getExtraDataJson();
            // Parsing the extra JSON only decides the tracking event; failures are printed and
            // skipped so the call below still runs.
            if (extraDataJson != null) {
                Gson gson = new Gson();
                try {
                    Map<String, Object> map = gson.fromJson(extraDataJson, new TypeToken<Map<String, Object>>() {
                    }.getType());
                    if (map != null) {
                        Object o = map.get("enterType");
                        if (o instanceof String) {
                            // Tracked only when enterType is exactly "CarDetail".
                            if (o.equals("CarDetail")) {
                                //埋点, 车源详情
                               BuryUtil.addBury("APP_CAR-DETAIL_VIDEO");
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            String carId = shareCarViewContainer.getParam().getCarId();
            // The call carries the car id, possibly null, and a fixed appType of "mars", and runs
            // with the container's context.
            IntellijCall.create(OPERATION_TYPE_VIDEO_SHARE, "open")
                    .put("carId", carId)
                    .put("appType", "mars")
                    .call(shareCarViewContainer.getContext());
            return false;
        }

        @Override
        public int getNameResId() {
            return R.string.operation_share_video;
        }

        @Override
        public int getImageResId() {
            return R.drawable.icon_operation_share_video;
        }
    };

}
