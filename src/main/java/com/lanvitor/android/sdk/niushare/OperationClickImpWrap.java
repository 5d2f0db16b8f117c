package com.lanvitor.android.sdk.niushare;

import com.lanvitor.android.sdk.pureshare.model.Operation;

/**
 * Routes a tapped operation to the matching IShareClickListener method by its numeric type code.
 * It then closes the panel if that method returned true.
 */
public class OperationClickImpWrap implements Operation.OnItemClickListener {
    private final IShareClickListener mIShareClickListener;
    protected final IShareView mShareCarView;

    public OperationClickImpWrap(IShareClickListener iShareClickListener, IShareView shareCarView) {
        mIShareClickListener = iShareClickListener;
        mShareCarView = shareCarView;
    }

    @Override
    public void onItemClick(Operation itemObject) {
        // A null item is ignored, and the panel stays open.
        if (itemObject == null) {
            return;
        }
        boolean consume = true;
        switch (itemObject.getType().getType()) {
            case 272:
                consume = mIShareClickListener.onClickMeiTu(mShareCarView);
                break;
            case 273://多图
                consume = mIShareClickListener.onClickDuoTu(mShareCarView);
                break;
            case 289: //海报
                consume = mIShareClickListener.onClickPoster(mShareCarView);
                break;
            case 288:
                consume = mIShareClickListener.onClickThemeCart(mShareCarView);
                break;
            case 274: // wechat
                consume = mIShareClickListener.onSendWeChat(mShareCarView);
                break;
            case 275: // friend circle
                consume = mIShareClickListener.onShareWeChatCircle(mShareCarView);
                break;
            case 276: // qq
                consume = mIShareClickListener.onSendQQ(mShareCarView);
                break;
            case 277: // qzone
                consume = mIShareClickListener.onShareQZone(mShareCarView);
                break;
            case 278: // copylink
                consume = mIShareClickListener.onCopyLink(mShareCarView);
                break;
            case 279: // wholelink
                consume = mIShareClickListener.onPreviewLink(mShareCarView);
                break;
            case 280:
                consume = mIShareClickListener.onShareMiniProgram(mShareCarView);
                break;
            case 281:
                consume = mIShareClickListener.onShareDingDing(mShareCarView);
                break;
            case 291:
                consume = mIShareClickListener.onShareWeWorkThirdParty(mShareCarView);
                break;
            case 292:
                consume = mIShareClickListener.onShareDouYinFollowersGroup(mShareCarView);
                break;
            // Codes not listed above, such as 290 used for extra actions in OperationFactory, go
            // to onDefinedType with the full type.
            default:
                consume = mIShareClickListener.onDefinedType(mShareCarView,itemObject.getType());
        }

        // Dismissal is decided here, not in the listener. A handler that returns false leaves the
        // window open unless it closes the window itself.
        if (consume) {
            mShareCarView.disMissWindow();
        }
    }
}
