/*
 * Turns a tap on a share operation into a call on IShareClickListener. The operation's type picks
 * the matching callback, and the share view is passed along. When that callback returns true the
 * share window is dismissed; false leaves it open.
 */
package com.lanvitor.android.sdk.niushare;

import com.lanvitor.android.sdk.pureshare.model.Operation;
import com.lanvitor.android.sdk.pureshare.model.ShareOperationType;

public class OperationClickImpWrap implements Operation.OnItemClickListener {
    private final IShareClickListener mIShareClickListener;
    /**
     * Protected so subclasses can reach the view; it is both the argument to every callback and
     * the window dismissed afterwards.
     */
    protected final IShareView mShareCarView;

    public OperationClickImpWrap(IShareClickListener iShareClickListener, IShareView shareCarView) {
        mIShareClickListener = iShareClickListener;
        mShareCarView = shareCarView;
    }

    @Override
    public void onItemClick(Operation itemObject) {
        // A null item is ignored, with no callback and no dismissal.
        if (itemObject == null) {
            return;
        }
        // Every branch, default included, overwrites this value, so the initial true never decides
        // dismissal.
        boolean consume = true;
        switch (itemObject.getType().getType()) {
            case ShareOperationType.TYPE_PHOTO:
                consume = mIShareClickListener.onClickMeiTu(mShareCarView);
                break;
            case ShareOperationType.TYPE_NINE_PHOTO://多图
                consume = mIShareClickListener.onClickDuoTu(mShareCarView);
                break;
            case ShareOperationType.TYPE_POSTER: //海报
                consume = mIShareClickListener.onClickPoster(mShareCarView);
                break;
            case ShareOperationType.TYPE_THEME_CART:
                consume = mIShareClickListener.onClickThemeCart(mShareCarView);
                break;
            // For example, an item of TYPE_CHAT calls onSendWeChat, and if that returns true,
            // disMissWindow runs below.
            case ShareOperationType.TYPE_CHAT: // wechat
                consume = mIShareClickListener.onSendWeChat(mShareCarView);
                break;
            case ShareOperationType.TYPE_CIRCLE: // friend circle
                consume = mIShareClickListener.onShareWeChatCircle(mShareCarView);
                break;
            case ShareOperationType.TYPE_QQ: // qq
                consume = mIShareClickListener.onSendQQ(mShareCarView);
                break;
            case ShareOperationType.TYPE_QZONE: // qzone
                consume = mIShareClickListener.onShareQZone(mShareCarView);
                break;
            case ShareOperationType.TYPE_LINK: // copylink
                consume = mIShareClickListener.onCopyLink(mShareCarView);
                break;
            case ShareOperationType.TYPE_PREVIEW: // wholelink
                consume = mIShareClickListener.onPreviewLink(mShareCarView);
                break;
            case ShareOperationType.TYPE_MINI_PROGRAM:
                consume = mIShareClickListener.onShareMiniProgram(mShareCarView);
                break;
            case ShareOperationType.TYPE_DINGDING:
                consume = mIShareClickListener.onShareDingDing(mShareCarView);
                break;
            case ShareOperationType.TYPE_WEWORK_THIRD_PARTY:
                consume = mIShareClickListener.onShareWeWorkThirdParty(mShareCarView);
                break;
            case ShareOperationType.TYPE_DOUYIN_FOLLOWER_GROUP:
                consume = mIShareClickListener.onShareDouYinFollowersGroup(mShareCarView);
                break;
            // Any type without its own case, such as TYPE_CUSTOM, goes to onDefinedType with the
            // full type object so the listener can tell types apart.
            default:
                consume = mIShareClickListener.onDefinedType(mShareCarView,itemObject.getType());
        }

        // Dismissal happens after the callback returns, so the callback still sees an open window.
        if (consume) {
            mShareCarView.disMissWindow();
        }
    }
}
