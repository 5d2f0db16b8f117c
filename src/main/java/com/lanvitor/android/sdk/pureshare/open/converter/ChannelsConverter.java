/*
 * Turns a list of share-channel keys into the channel entries of the share panel and writes them
 * onto a ShareConstructorParam.Builder. Each known key in Channels maps to a fixed
 * ShareOperationType constant. Any other key becomes a custom entry only if PureShareSDK has an
 * extra action registered under it. When no list is given at all, the builder is instead told
 * whether to show the mini-program entry, and copy link and preview are switched off.
 */
package com.lanvitor.android.sdk.pureshare.open.converter;

import android.text.TextUtils;

import com.lanvitor.android.sdk.pureshare.PureShareSDK;
import com.lanvitor.android.sdk.pureshare.ShareConstructorParam;
import com.lanvitor.android.sdk.pureshare.model.ShareOperationType;
import com.lanvitor.android.sdk.pureshare.open.tool.MiniProgramPropsParser;

import java.util.ArrayList;
import java.util.List;

public class ChannelsConverter {

    /**
     * Keys that callers pass in the channel list; the switch in convert matches each one exactly,
     * including case.
     */
    public interface Channels {
        String SCC_COPY_LINK = "SCCCopyLink";
        String SCC_DING_TALK = "SCCDingTalk";
        String SCC_WECHAT_TIMELINE = "SCCWechatTimeline";
        String SCC_WECHAT_SESSION = "SCCWechatSession";
        String SCC_WECHAT_MINI_PROGRAM = "SCCWechatMiniProgram";
        String SCC_QQ_SESSION = "SCCQQSession";
        String SCC_QZONE = "SCCQZone";
        String SCC_PREVIEW = "SCCPreview";
        String SCC_WECHAT_SESSION_MINIPROGRAM = "SCCWechatSessionMiniProgram";
        String SCC_DOUYIN = "SCCDouyinSession";
        String SCC_WE_WORK_THIRD_PARTY = "SCCWeWorkThirdParty";
        String SCC_DOUYIN_FOLLOWERS_GROUP = "SCCDouYinGroupMessage";
        String SCC_WHATSAPP = "SCCWhatsApp";
        String SCC_KWAI = "SCCKwaiSession";
    }

    /**
     * A non-null list, even an empty one, replaces the channel set through customOprationTypes,
     * and miniProgramProps is then never read. Only a null list falls back to the mini-program
     * flag and the default toggles.
     */
    public static void convert(ShareConstructorParam.Builder builder, List<String> channels, String miniProgramProps) {
        if (channels != null) {
            // Entries keep the input order, and a repeated key is added again, so
            // ["SCCQZone","SCCQZone"] yields two SHARE_QZONE entries.
            List<ShareOperationType> resultTypes = new ArrayList<>();

            String channel;
            for (int i = 0; i < channels.size(); i++) {
                channel = channels.get(i);
                // Null and empty keys are skipped before the switch, since a switch on a null
                // String throws a NullPointerException.
                if (TextUtils.isEmpty(channel)) {
                    continue;
                }
                switch (channel) {
                    case Channels.SCC_WECHAT_SESSION:
                        resultTypes.add(ShareOperationType.SHARE_CHAT);
                        break;
                    case Channels.SCC_WECHAT_TIMELINE:
                        resultTypes.add(ShareOperationType.SHARE_CIRCLE);
                        break;
                    case Channels.SCC_QZONE:
                        resultTypes.add(ShareOperationType.SHARE_QZONE);
                        break;
                    case Channels.SCC_QQ_SESSION:
                        resultTypes.add(ShareOperationType.SHARE_QQ);
                        break;
                    case Channels.SCC_WECHAT_MINI_PROGRAM:
                        resultTypes.add(ShareOperationType.SHARE_MINI_PROGRAM);
                        break;
                    case Channels.SCC_COPY_LINK:
                        resultTypes.add(ShareOperationType.COPY_LINK);
                        break;
                    case Channels.SCC_PREVIEW:
                        resultTypes.add(ShareOperationType.PREVIEW_SHARE);
                        break;
                    case Channels.SCC_DING_TALK:
                        resultTypes.add(ShareOperationType.SHARE_DINGDING);
                        break;
                    case Channels.SCC_WECHAT_SESSION_MINIPROGRAM:
                        resultTypes.add(ShareOperationType.SHARE_CHAT_SESSION_MINI_PROGRAM);
                        break;
                    case Channels.SCC_DOUYIN:
                        resultTypes.add(ShareOperationType.SHARE_DOUYIN);
                        break;
                    case Channels.SCC_DOUYIN_FOLLOWERS_GROUP:
                        resultTypes.add(ShareOperationType.SHARE_DOUYIN_FOLLOWERS_GROUP);
                        break;
                    case Channels.SCC_WE_WORK_THIRD_PARTY:
                        resultTypes.add(ShareOperationType.SHARE_WEWORK_THIRD_PARTY);
                        break;
                    case Channels.SCC_WHATSAPP:
                        resultTypes.add(ShareOperationType.SHARE_WHATSAPP);
                        break;
                    case Channels.SCC_KWAI:
                        resultTypes.add(ShareOperationType.SHARE_KWAI);
                        break;
                    // Unknown keys are resolved through the SDK's extra-action registry. For "foo"
                    // with a registered action, the entry is built from "foo" plus that action's
                    // name and image resource ids. With no action registered, the key is dropped
                    // silently.
                    default:
                        PureShareSDK.ExtraAction action = PureShareSDK.getInstance().getExtraAction(channel);
                        if (action != null) {
                            resultTypes.add(new ShareOperationType(channel,
                                    action.getNameResId(), action.getImageResId()));
                        }
                        break;
                }
            }

            builder.customOprationTypes(resultTypes);
        } else {
            // Null or empty props mean no mini-program entry; otherwise the entrance flag of the
            // parsed props decides.
            if (!TextUtils.isEmpty(miniProgramProps)) {
                builder.hasMiniProgram(MiniProgramPropsParser.safeParse(miniProgramProps).isEntranceOpened());
            } else {
                builder.hasMiniProgram(false);
            }
            // 复制链接和预览入口默认是关闭的
            builder.hasCopyLink(false)
                    .hasPreview(false);
        }
    }
}
