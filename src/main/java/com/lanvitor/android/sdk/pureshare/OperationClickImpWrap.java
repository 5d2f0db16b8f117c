/*
 * Sends a tapped share-panel Operation to the matching IShareClickListener callback, chosen by its
 * numeric type. The shared ShareCarViewContainer is passed along, so every callback works on the
 * same card view. Each callback returns whether the panel should close. After the callback runs, a
 * custom-title flag on the card view triggers a tracking event and onCustomTitle. Only after that
 * is the window dismissed, and only if the callback asked for it. Keeping this routing in one
 * listener lets several panels reuse it.
 */
package com.lanvitor.android.sdk.pureshare;

import com.lanvitor.android.sdk.pureshare.action.IShareClickListener;
import com.lanvitor.android.sdk.pureshare.model.Operation;
import com.lanvitor.android.sdk.pureshare.model.ShareOperationType;

/**
 * 代理分享弹窗的点击逻辑，目的是复用
 */
class OperationClickImpWrap implements Operation.OnItemClickListener {

	private IShareClickListener mIShareClickListener;
	private ShareCarViewContainer mShareCarView;

	OperationClickImpWrap(IShareClickListener shareClickListener, ShareCarViewContainer shareCarView){
		mIShareClickListener = shareClickListener;
		mShareCarView = shareCarView;
	}

	@Override
	public void onItemClick(Operation operation) {
		if (operation == null) return;
		boolean isNeedToDismiss = false;
		// The switch compares the type's int code, so two ShareOperationType objects with the same
		// code take the same branch.
		switch (operation.getType().getType()) {

			/*分享类*/
			//微信
			case ShareOperationType.TYPE_CHAT:
				isNeedToDismiss = mIShareClickListener.onSendWeChat(mShareCarView);
				break;
			//微信朋友圈
			case ShareOperationType.TYPE_CIRCLE:
				isNeedToDismiss = mIShareClickListener.onShareWeChatCircle(mShareCarView);
				break;
			//QQ
			case ShareOperationType.TYPE_QQ:
				isNeedToDismiss = mIShareClickListener.onSendQQ(mShareCarView);
				break;
			//QQ空间
			case ShareOperationType.TYPE_QZONE:
				isNeedToDismiss = mIShareClickListener.onShareQZone(mShareCarView);
				break;
			//抖音
			case ShareOperationType.TYPE_SHARE_DOUYIN:
				isNeedToDismiss = mIShareClickListener.onShareDouyin(mShareCarView);
				break;
			//钉钉
			case ShareOperationType.TYPE_DINGDING:
				isNeedToDismiss = mIShareClickListener.onShareDingDing(mShareCarView);
				break;
			//快手
			case ShareOperationType.TYPE_SHARE_KUAI:
				isNeedToDismiss = mIShareClickListener.onShareKuai(mShareCarView);
				break;
			//抖音粉丝群
			case ShareOperationType.TYPE_DOUYIN_FOLLOWER_GROUP:
				isNeedToDismiss = mIShareClickListener.onShareDouYinFollowersGroup(mShareCarView);
				break;
			//微信小程序
			case ShareOperationType.TYPE_MINI_PROGRAM:
				isNeedToDismiss = mIShareClickListener.onShareMiniProgram(mShareCarView);
				break;
			//WhatsApp
			case ShareOperationType.TYPE_SHARE_WHATSAPP:
				isNeedToDismiss = mIShareClickListener.onShareWhatsApp(mShareCarView);
				break;
			//企业微信第三方分享
			case ShareOperationType.TYPE_WEWORK_THIRD_PARTY:
				isNeedToDismiss = mIShareClickListener.onShareWeWorkThirdParty(mShareCarView);
				break;
			/*链接类*/
			//复制链接
			case ShareOperationType.TYPE_LINK:
				isNeedToDismiss = mIShareClickListener.onCopyLink(mShareCarView);
				break;
			//预览链接
			case ShareOperationType.TYPE_PREVIEW:
				isNeedToDismiss = mIShareClickListener.onPreviewLink(mShareCarView);
				break;

			/* 图像 */
			//台头
			case ShareOperationType.TYPE_THEME_CART:
				isNeedToDismiss = mIShareClickListener.onClickThemeCart(mShareCarView);
				break;
			//海报
			case ShareOperationType.TYPE_POSTER:
				isNeedToDismiss = mIShareClickListener.onClickPoster(mShareCarView);
				break;
			//多图
			case ShareOperationType.TYPE_NINE_PHOTO:
				isNeedToDismiss = mIShareClickListener.onClickDuoTu(mShareCarView);
				break;
			//美图
			case ShareOperationType.TYPE_PHOTO:
				isNeedToDismiss = mIShareClickListener.onClickMeiTu(mShareCarView);
				break;

			/*其他*/
			case ShareOperationType.TYPE_CUSTOM:
				// TYPE_CUSTOM and every code without its own case both reach onDefinedType with
				// the whole type object. The listener can then tell custom entries apart, for
				// example by the type name that OperationFactory uses to look up their extra
				// action.
				isNeedToDismiss = mIShareClickListener.onDefinedType(mShareCarView,operation.getType());
				break;
			default:
				isNeedToDismiss = mIShareClickListener.onDefinedType(mShareCarView,operation.getType());
				break;
		}

		// The custom-title check runs for every type, whatever the callback returned, and it runs
		// before the dismiss, so onCustomTitle is called while the window is still open.
		if (mShareCarView != null){
			//判断点击了"自定义标题"
			if (mShareCarView.isCustomedTitle()) {
				//做埋点处理
				ShareSocial.onBury("FXZJ_ZDY");
				mIShareClickListener.onCustomTitle();
			}
		}

		//关闭窗口
		if (isNeedToDismiss){
			mShareCarView.disMissWindow();
		}
	}
}
