/*
 * Builds the "more operations" row of the share panel from a list of operation keys and stores it
 * on the builder via customMoreOperationTypes. It follows the same pattern as the channel
 * conversion but also knows the picture, poster and recommendation operations. A null list yields
 * an empty row rather than defaults. Keys outside the switch, and the WeWork third-party key, go
 * to PureShareSDK's extra-action registry, which supplies a registered name and image resource for
 * a custom entry.
 */
package com.lanvitor.android.sdk.pureshare.open.converter;

import android.text.TextUtils;

import com.lanvitor.android.sdk.pureshare.PureShareSDK;
import com.lanvitor.android.sdk.pureshare.ShareConstructorParam;
import com.lanvitor.android.sdk.pureshare.model.ShareOperationType;

import java.util.ArrayList;
import java.util.List;

public class OperationsConverter {

    /**
     * Keys matched exactly by the switch in convert. A key with no case here, such as
     * "SCCWhatsApp", is treated as a custom operation and appears only if an extra action is
     * registered for it.
     */
    public interface Operations {
        String SCC_POSTER = "SCCPoster";
        String SCC_MULTI_PICTURE = "SCCMultiPicture";
        String SCC_BEAUTIFY_PICTURE = "SCCBeautifyPicture";
        String SCC_COPYLINK = "SCCCopyLink";
        String SCC_RECOMMENDATION = "SCCRecommendation";
        String SCC_WECHAT_TIMELINE = "SCCWechatTimeline";
        String SCC_WECHAT_SESSION = "SCCWechatSession";
        String SCC_WECHAT_MINI_PROGRAM = "SCCWechatMiniProgram";
        String SCC_WECHAT_SESSION_MINIPROGRAM = "SCCWechatSessionMiniProgram";
        String SCC_QZONE = "SCCQZone";
        String SCC_QQ_SESSION = "SCCQQSession";
        String SCC_COPY_LINK = "SCCCopyLink";
        String SCC_DING_TALK = "SCCDingTalk";
        String SCC_PREVIEW = "SCCPreview";
        String SCC_DOUYIN = "SCCDouyinSession";
        String SCC_WE_WORK_THIRD_PARTY = "SCCWeWorkThirdParty";
        String SCC_DOUYIN_FOLLOWERS_GROUP = "SCCDouYinGroupMessage";
        String SCC_KWAI = "SCCKwaiSession";
    }

    /**
     * The builder always receives a list: the converted one for non-null input, and an empty one
     * for null input.
     */
    public static void convert(ShareConstructorParam.Builder builder, List<String> operations, String carId) {
        if (operations != null) {
            // Output order follows input order, and duplicate keys produce duplicate entries.
            List<ShareOperationType> resultTypes = new ArrayList<>();

            String operation;
            for (int i = 0; i < operations.size(); i++) {
                operation = operations.get(i);
                // Skipping null and empty keys keeps them out of the switch, which would throw on
                // a null String, and out of the registry lookup.
                if (TextUtils.isEmpty(operation)) {
                    continue;
                }

                switch (operation) {
                    case Operations.SCC_WECHAT_SESSION:
                        resultTypes.add(ShareOperationType.SHARE_CHAT);
                        break;
                    case Operations.SCC_WECHAT_TIMELINE:
                        resultTypes.add(ShareOperationType.SHARE_CIRCLE);
                        break;
                    case Operations.SCC_QZONE:
                        resultTypes.add(ShareOperationType.SHARE_QZONE);
                        break;
                    case Operations.SCC_QQ_SESSION:
                        resultTypes.add(ShareOperationType.SHARE_QQ);
                        break;
                    case Operations.SCC_WECHAT_MINI_PROGRAM:
                        resultTypes.add(ShareOperationType.SHARE_MINI_PROGRAM);
                        break;
                    case Operations.SCC_COPY_LINK:
                        resultTypes.add(ShareOperationType.COPY_LINK);
                        break;
                    case Operations.SCC_PREVIEW:
                        resultTypes.add(ShareOperationType.PREVIEW_SHARE);
                        break;
                    case Operations.SCC_DING_TALK:
                        resultTypes.add(ShareOperationType.SHARE_DINGDING);
                        break;
                    case Operations.SCC_POSTER:
                        resultTypes.add(ShareOperationType.SHARE_POSTER);
                        break;
                    case Operations.SCC_WECHAT_SESSION_MINIPROGRAM:
                        resultTypes.add(ShareOperationType.SHARE_CHAT_SESSION_MINI_PROGRAM);
                        break;
                    case Operations.SCC_MULTI_PICTURE:
                        resultTypes.add(ShareOperationType.SHARE_NINE_PHOTO);
                        break;
                    case Operations.SCC_BEAUTIFY_PICTURE:
                        resultTypes.add(ShareOperationType.SHARE_PHOTO);
                        break;
                    case Operations.SCC_RECOMMENDATION:
                        resultTypes.add(ShareOperationType.SHARE_THEME_CART);
                        break;
                    case Operations.SCC_DOUYIN:
                        resultTypes.add(ShareOperationType.SHARE_DOUYIN);
                        break;
                    case Operations.SCC_DOUYIN_FOLLOWERS_GROUP:
                        resultTypes.add(ShareOperationType.SHARE_DOUYIN_FOLLOWERS_GROUP);
                        break;
                    // This key can yield two entries: the fixed WeWork third-party type first,
                    // then a custom entry right after it when an extra action is registered under
                    // "SCCWeWorkThirdParty".
                    case Operations.SCC_WE_WORK_THIRD_PARTY: {
                        resultTypes.add(ShareOperationType.SHARE_WEWORK_THIRD_PARTY);
                        // also looks up an extra action registered under the same name
                        PureShareSDK.ExtraAction extraAction = PureShareSDK.getInstance().getExtraAction(operation);
                        if (extraAction != null) {
                            resultTypes.add(new ShareOperationType(operation,
                                    extraAction.getNameResId(), extraAction.getImageResId()));
                        }
                        break;
                    }
                    case Operations.SCC_KWAI:
                        resultTypes.add(ShareOperationType.SHARE_KWAI);
                        break;
                    // An unregistered key, for example "SCCFoo" with no extra action, adds nothing
                    // and raises no error.
                    default:
                        PureShareSDK.ExtraAction action = PureShareSDK.getInstance().getExtraAction(operation);
                        if (action != null) {
                            resultTypes.add(new ShareOperationType(operation,
                                    action.getNameResId(), action.getImageResId()));
                        }
                        break;
                }
            }

            builder.customMoreOperationTypes(resultTypes);
        } else {
            // A null input still sets the row, to an empty list, rather than leaving the builder
            // untouched.
            builder.customMoreOperationTypes(new ArrayList<ShareOperationType>());
        }
    }
}
