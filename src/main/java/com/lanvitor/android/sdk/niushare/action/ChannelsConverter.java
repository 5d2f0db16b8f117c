/*
 * Turns a list of channel names into the share operation types handed to a ShareParam.Builder.
 * Built-in names in Channels map to fixed ShareOperationType constants. Any other name is looked
 * up among the extra actions registered on the NiuShare singleton, and a match becomes a custom
 * type built from that action's name and image resources. With no list, the builder instead gets
 * its mini program flag from the miniProgram properties string, and copy link and preview are
 * switched off.
 */
package com.lanvitor.android.sdk.niushare.action;

import android.text.TextUtils;

import com.lanvitor.android.sdk.niushare.NiuShare;
import com.lanvitor.android.sdk.niushare.bean.ShareParam;
import com.lanvitor.android.sdk.pureshare.model.ShareOperationType;
import com.lanvitor.android.sdk.pureshare.open.tool.MiniProgramPropsParser;

import java.util.ArrayList;
import java.util.List;

public class ChannelsConverter {

    /**
     * SCC_KWAI and SCC_DOUYIN have no case in the switch, so they go through the extra action
     * lookup like an unknown name.
     */
    public interface Channels {
        String SCC_WECHAT_SESSION = "SCCWechatSession";
        String SCC_WECHAT_TIMELINE = "SCCWechatTimeline";
        String SCC_WECHAT_SESSION_MINIPROGRAM = "SCCWechatSessionMiniProgram";
        String SCC_DING_TALK = "SCCDingTalk";
        String SCC_QZONE = "SCCQZone";
        String SCC_QQ_SESSION = "SCCQQSession";
        String SCC_WECHAT_MINI_PROGRAM = "SCCWechatMiniProgram";
        String SCC_COPY_LINK = "SCCCopyLink";
        String SCC_PREVIEW = "SCCPreview";
        String SCC_KWAI = "SCCKwaiSession";
        String SCC_DOUYIN = "SCCDouyinSession";
        String SCC_DOUYIN_FOLLOWERS_GROUP = "SCCDouYinGroupMessage";
        String SCC_WE_WORK_THIRD_PARTY = "SCCWeWorkThirdParty";
    }

    /**
     * Output keeps the input order and any duplicates. A non-null but empty list still sets an
     * empty custom list. For example ["SCCQQSession", "", "SCCMTSaveToAlbum|Poster"] yields
     * SHARE_QQ, then one custom type, but the custom type appears only if an extra action is
     * registered under that exact key.
     */
    public static void convert(ShareParam.Builder shareParamBuilder, List<String> channels,
                               String miniProgram) {
        if(channels != null) {
            List<ShareOperationType> shareOperationTypes = new ArrayList<>();
            for (int index = 0; index < channels.size(); index++) {
                String channel = channels.get(index);
                // Null and empty entries are skipped and add no type.
                if(TextUtils.isEmpty(channel)) {
                    continue;
                }
                switch (channel) {
                    case Channels.SCC_QQ_SESSION:
                        shareOperationTypes.add(ShareOperationType.SHARE_QQ);
                        // continue moves straight to the next channel, so mapped built-in names
                        // never reach the extra action lookup.
                        continue;
                    case Channels.SCC_QZONE:
                        shareOperationTypes.add(ShareOperationType.SHARE_QZONE);
                        continue;
                    case Channels.SCC_WECHAT_SESSION:
                        shareOperationTypes.add(ShareOperationType.SHARE_CHAT);
                        continue;
                    case Channels.SCC_WECHAT_TIMELINE:
                        shareOperationTypes.add(ShareOperationType.SHARE_CIRCLE);
                        continue;
                    case Channels.SCC_DING_TALK:
                        shareOperationTypes.add(ShareOperationType.SHARE_DINGDING);
                        continue;
                    case Channels.SCC_COPY_LINK:
                        shareOperationTypes.add(ShareOperationType.COPY_LINK);
                        continue;
                    case Channels.SCC_PREVIEW:
                        shareOperationTypes.add(ShareOperationType.PREVIEW_SHARE);
                        continue;
                    case Channels.SCC_WECHAT_MINI_PROGRAM:
                        shareOperationTypes.add(ShareOperationType.SHARE_MINI_PROGRAM);
                        continue;
                    case Channels.SCC_WECHAT_SESSION_MINIPROGRAM:
                        shareOperationTypes.add(ShareOperationType.SHARE_CHAT_SESSION_MINI_PROGRAM);
                        continue;
                    case Channels.SCC_DOUYIN_FOLLOWERS_GROUP:
                        shareOperationTypes.add(ShareOperationType.SHARE_DOUYIN_FOLLOWERS_GROUP);
                        continue;
                    case Channels.SCC_WE_WORK_THIRD_PARTY:
                        shareOperationTypes.add(ShareOperationType.SHARE_WEWORK_THIRD_PARTY);
                        // This case uses break rather than continue, so after adding its fixed
                        // type it also reaches the extra action lookup below.
                        break;
                    default:
                        break;
                }
                // The raw channel string is the lookup key, so it must match the registered key
                // exactly, separator included.
                NiuShare.ExtraAction action = NiuShare.getInstance().getExtraAction(channel);
                if (action != null) {
                    ShareOperationType shareOperationType =
                            new ShareOperationType(channel, action.getNameResId(), action.getImageResId());
                    shareOperationTypes.add(shareOperationType);
                }
            }
            shareParamBuilder.customOprationTypes(shareOperationTypes);
        } else {
            if(!TextUtils.isEmpty(miniProgram)) {
                // The mini program entry is on only when the parsed properties report an open
                // entrance; an empty or null string sets it off.
                shareParamBuilder.hasMiniProgram(MiniProgramPropsParser.safeParse(miniProgram).isEntranceOpened());
            } else {
                shareParamBuilder.hasMiniProgram(false);
            }
            // 未指定渠道时隐藏复制链接与预览按钮
            shareParamBuilder.hasCopyLink(false).hasPreview(false);
        }
    }

}
