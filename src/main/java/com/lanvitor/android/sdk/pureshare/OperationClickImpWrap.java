package com.lanvitor.android.sdk.pureshare;

import com.lanvitor.android.sdk.pureshare.action.IShareClickListener;
import com.lanvitor.android.sdk.pureshare.model.Operation;

/**
 * 代理分享弹窗的点击逻辑，目的是复用
 */
class OperationClickImpWrap implements Operation.OnItemClickListener {

	/**
	 * Wraps the share listener so every panel reuses the same type-to-callback dispatch.
	 */
	private IShareClickListener mIShareClickListener;
	private ShareCarViewContainer mShareCarView;

	OperationClickImpWrap(IShareClickListener shareClickListener, ShareCarViewContainer shareCarView){
		mIShareClickListener = shareClickListener;
		mShareCarView = shareCarView;
	}

	@Override
	public void onItemClick(Operation operation) {
		// A null operation triggers no callback and no dismissal.
		if (operation == null) return;
		boolean isNeedToDismiss = false;
		// Each type code maps to one callback. Its return value decides whether the window closes.
		switch (operation.getType().getType()) {

			/*分享类*/
			//微信
			case 274:
				isNeedToDismiss = mIShareClickListener.onSendWeChat(mShareCarView);
				break;
			//微信朋友圈
			case 275:
				isNeedToDismiss = mIShareClickListener.onShareWeChatCircle(mShareCarView);
				break;
			//QQ
			case 276:
				isNeedToDismiss = mIShareClickListener.onSendQQ(mShareCarView);
				break;
			//QQ空间
			case 277:
				isNeedToDismiss = mIShareClickListener.onShareQZone(mShareCarView);
				break;
			//抖音
			case 294:
				isNeedToDismiss = mIShareClickListener.onShareDouyin(mShareCarView);
				break;
			//钉钉
			case 281:
				isNeedToDismiss = mIShareClickListener.onShareDingDing(mShareCarView);
				break;
			//快手
			case 293:
				isNeedToDismiss = mIShareClickListener.onShareKuai(mShareCarView);
				break;
			//抖音粉丝群
			case 292:
				isNeedToDismiss = mIShareClickListener.onShareDouYinFollowersGroup(mShareCarView);
				break;
			//微信小程序
			case 280:
				isNeedToDismiss = mIShareClickListener.onShareMiniProgram(mShareCarView);
				break;
			//WhatsApp
			case 295:
				isNeedToDismiss = mIShareClickListener.onShareWhatsApp(mShareCarView);
				break;
			//企业微信第三方分享
			case 291:
				isNeedToDismiss = mIShareClickListener.onShareWeWorkThirdParty(mShareCarView);
				break;
			/*链接类*/
			//复制链接
			case 278:
				isNeedToDismiss = mIShareClickListener.onCopyLink(mShareCarView);
				break;
			//预览链接
			case 279:
				isNeedToDismiss = mIShareClickListener.onPreviewLink(mShareCarView);
				break;

			/* 图像 */
			//台头
			case 288:
				isNeedToDismiss = mIShareClickListener.onClickThemeCart(mShareCarView);
				break;
			//海报
			case 289:
				isNeedToDismiss = mIShareClickListener.onClickPoster(mShareCarView);
				break;
			//多图
			case 273:
				isNeedToDismiss = mIShareClickListener.onClickDuoTu(mShareCarView);
				break;
			//美图
			case 272:
				isNeedToDismiss = mIShareClickListener.onClickMeiTu(mShareCarView);
				break;

			/*其他*/
			case 290:
				// 290 and any unlisted code both go to onDefinedType with the full type, so the
				// listener can tell them apart.
				isNeedToDismiss = mIShareClickListener.onDefinedType(mShareCarView,operation.getType());
				break;
			default:
				isNeedToDismiss = mIShareClickListener.onDefinedType(mShareCarView,operation.getType());
				break;
		}

		// Runs after the share callback whatever it returned, and before the window closes.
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
			// Dismissal comes last, after the callback and the custom-title handling.
			mShareCarView.disMissWindow();
		}
	}
}
