/*
 * Assembles and shows a share popup. The constructor resolves a click listener, falling back to a
 * no-op one, then creates a ShareCarViewContainer and binds the ShareParam to it. It then builds
 * the Operation list from the param and hands it to the view. show marks the NiuShare operation
 * and opens the popup over the root view, but only when the context is an Activity that is not
 * finishing. dismiss closes the popup.
 */
package com.lanvitor.android.sdk.niushare;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.lanvitor.android.sdk.niushare.bean.ShareParam;
import com.lanvitor.android.sdk.pureshare.model.Operation;
import com.lanvitor.android.sdk.pureshare.model.ShareOperationType;
import com.lanvitor.android.sdk.pureshare.open.shareimp.ShareResultCallBackImp;
import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.android.sdk.shareaction.model.ShareModel;

import java.util.ArrayList;
import java.util.List;

public class ShareDelegate {
    /**
     * Required. It is bound to the view and read for operation types in the constructor, so a null
     * value fails there.
     */
    private final ShareParam mConstructorOperationParam;
    /**
     * 父Activity
     */
    private final Context mActivityContext;
    /**
     * 父Activity的内容view,作为弹窗显示的父view
     */
    private final View mContainerRootView;

    private final IShareClickListener mIShareActionClickImp;
    /**
     * Filled once during construction; every Operation in it shares the same click wrap.
     */
    private final List<Operation> mShareOperations = new ArrayList<>(8);
    private final ShareCarViewContainer mShareCarView;

    /**
     * Each call builds a new delegate with its own popup.
     */
    public static ShareDelegate getShareSocialInstance(Context context, View containerRootView,
                                                       ShareParam shareParam,
                                                       IShareClickListener shareListener) {
        return new ShareDelegate(context, containerRootView, shareParam, shareListener);
    }

    /**
     * 构造method
     *
     * @param context            与当前界面关联的context
     * @param containerRootView  context 的 contentView
     * @param shareParam         构造分享需要的参数，必要参数
     * @param shareListener      分享动作的响应事件
     */
    private ShareDelegate(final Context context,
                          final View containerRootView,
                          final ShareParam shareParam,
                          final IShareClickListener shareListener) {

        mActivityContext = context;
        mContainerRootView = containerRootView;
        mConstructorOperationParam = shareParam;
        // Resolved before the view is built, because both the view and the operation wrap hold
        // this listener.
        mIShareActionClickImp = createShareClickImp(shareListener);

        // 1.初始化分享界面
        mShareCarView = new ShareCarViewContainer(context, mIShareActionClickImp);
        // Content is bound before the operation list is built; the two steps do not depend on each
        // other.
        mShareCarView.setParam(shareParam);

        // 2.做初始化工作
        initialWork();
    }

    private void initialWork() {
        initShareOperations();
    }

    /**
     * 初始化分享的操作项;
     */
    private void initShareOperations() {
        // 响应操作wrap
        final OperationClickImpWrap wrap =
                new OperationClickImpWrap(this.mIShareActionClickImp, this.mShareCarView);
        // 根据params构造OperationList
        constructOperationListByParam(wrap);

        // 设置Adapter,显示界面
        mShareCarView.setShareOptions(mShareOperations);
    }

    private IShareClickListener createShareClickImp(IShareClickListener originListener) {
        if (originListener != null) {
            return originListener;
        } else {
            return new AbsShareClickListener(new ShareResultCallBackImp() {
                @Override
                public void onShareSocialResult(ShareModel shareModel, ShareOperationType type, int platform) {
                    // 空实现
                }
            }) {
                // 当不实现接口时，构造一个空实现
            };
        }
    }

    /**
     * 构造{@link Operation}显示选项;
     *
     * @param wrap 分享项的响应类
     */
    private void constructOperationListByParam(OperationClickImpWrap wrap) {
        // A non-empty explicit type list takes precedence, and the boolean flags below are then
        // ignored. Its order is kept, and unavailable types are skipped.
        if (mConstructorOperationParam.getOperationTypes() != null &&
                mConstructorOperationParam.getOperationTypes().size() > 0) {
            // 1.根据手动设置的item展示
            for (int i = 0; i < mConstructorOperationParam.getOperationTypes().size(); i++) {
                ShareOperationType tmp = mConstructorOperationParam.getOperationTypes().get(i);
                // Skips types whose platform is absent: QQ and QZone need QQ, chat, circle and
                // mini program need WeChat, and DingDing needs DingDing. Other types are never
                // skipped. Example: the list [QQ, CHAT] on a device without QQ yields only CHAT.
                if (isSkipOperationTypeByConfigEnv(tmp)) {
                    // 跳过
                    continue;
                }
                mShareOperations.add(OperationFactory.createOperation(tmp, wrap));
            }

        } else {
            // 2.根据参数开关判断item展示
            // 是否有小程序
            if (mConstructorOperationParam.isHasMiniProgram() && checkWeChatEnv()) {
                Operation shareMiniProgram = OperationFactory.createOperation(ShareOperationType.SHARE_MINI_PROGRAM, wrap);
                mShareOperations.add(shareMiniProgram);
            }
            // 是否有微信好友
            if (mConstructorOperationParam.isHasWeChat() && checkWeChatEnv()) {
                Operation weChatOperation =
                        OperationFactory.createOperation(ShareOperationType.SHARE_CHAT, wrap);
                mShareOperations.add(weChatOperation);
            }

            // 是否有朋友圈
            if (mConstructorOperationParam.isHasWeChatCircle() && checkWeChatEnv()) {
                Operation friendCircleOperation =
                        OperationFactory.createOperation(ShareOperationType.SHARE_CIRCLE, wrap);
                mShareOperations.add(friendCircleOperation);
            }
            // 判断有无QQ
            if (mConstructorOperationParam.isHasQQ() && checkQQEnv()) {
                Operation qqOperation =
                        OperationFactory.createOperation(ShareOperationType.SHARE_QQ, wrap);
                mShareOperations.add(qqOperation);
            }
            // 判断有无Qzone
            if (mConstructorOperationParam.isHasQZone() && checkQQEnv()) {
                Operation qzoneOperation =
                        OperationFactory.createOperation(ShareOperationType.SHARE_QZONE, wrap);
                mShareOperations.add(qzoneOperation);
            }

            // 有复制链接
            if (mConstructorOperationParam.isHasCopyLink()) {
                Operation copyLinkOperation =
                        OperationFactory.createOperation(ShareOperationType.COPY_LINK, wrap);
                mShareOperations.add(copyLinkOperation);
            }

            // 有预览项
            if (mConstructorOperationParam.isHasPreview()) {
                Operation previewOperation =
                        OperationFactory.createOperation(ShareOperationType.PREVIEW_SHARE, wrap);
                mShareOperations.add(previewOperation);
            }
        }
    }

    public void show() {
        // Sets the global NiuShare operation to "AgentSell" before showing; calling showWithBury
        // directly leaves it unchanged.
        NiuShare.getInstance().operation = "AgentSell";
        showWithBury(true);
    }

    public void showWithBury(boolean isBuried) {

        // A context that is not an Activity shows nothing.
        if (mActivityContext instanceof Activity) {
            if (((Activity) mActivityContext).isFinishing()) {
                // 如果Activity已被销毁 showAtLocation无效
                return;
            } else {
                mShareCarView.show(mContainerRootView);
            }
        }
    }

    /**
     * 根据params的配置，跳过一些平台等对应的逻辑；
     *
     * @param operationToCreate operation op;
     * @return Whether skip op;
     */
    private boolean isSkipOperationTypeByConfigEnv(ShareOperationType operationToCreate) {
        // 需要QQ环境的类型
        return ((operationToCreate.getType() == ShareOperationType.TYPE_QQ
                || operationToCreate.getType() == ShareOperationType.TYPE_QZONE) && !checkQQEnv())
                // 需要微信环境的类型
                || ((operationToCreate.getType() == ShareOperationType.TYPE_CHAT ||
                operationToCreate.getType() == ShareOperationType.TYPE_CIRCLE ||
                operationToCreate.getType() == ShareOperationType.TYPE_MINI_PROGRAM
        ) && !checkWeChatEnv())
                // 需要钉钉环境的类型
                || (operationToCreate.getType() == ShareOperationType.TYPE_DINGDING && !checkDingDingEnv());
    }

    /**
     * 分享功能依赖QQ相关的模块
     */
    private boolean checkQQEnv() {
        // Queries ShareEngine on each call, so every check above asks again.
        return ShareEngine.isHasQQEnv();
    }

    /**
     * 分享功能依赖微信相关的模块
     */
    private boolean checkWeChatEnv() {
        return ShareEngine.isHasWeChatEnv();
    }

    /**
     * 分享功能依赖钉钉相关的模块
     */
    private boolean checkDingDingEnv() {
        return ShareEngine.isHasDingDingEnv();
    }

    public void dismiss() {

        // 关闭界面
        if (mShareCarView != null) {
            // Delegates to the view, which does nothing when the popup is not showing.
            mShareCarView.disMissWindow();
        }
    }
}
