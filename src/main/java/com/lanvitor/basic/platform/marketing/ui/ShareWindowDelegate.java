/*
 * Drives the share sheet's content. From ShareParams it builds the list of share forms, picks the
 * current form, and fills the container with that form's channel operations and extra view,
 * keeping SCCMarkingShare's current params and form in step. The constructor runs initParams
 * first; only if at least one form was found does it start the Douyin status request, wire the
 * type-click handler and show the extra view. updateShareOperations gets null at startup and on
 * each type switch, and gets the Douyin status when the request returns, the only call that can
 * keep "SCCDouYinFollowersGroup". Extra views are cached per form in mViewMap.
 */
package com.lanvitor.basic.platform.marketing.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lanvitor.basic.platform.marketing.SCCMarkingShare;
import com.lanvitor.basic.platform.marketing.common.ShareForm;
import com.lanvitor.basic.platform.marketing.common.ShareOperation;
import com.lanvitor.basic.platform.marketing.common.ViewProvider;
import com.lanvitor.basic.platform.marketing.network.DaVinCiClient;
import com.lanvitor.basic.platform.markting.common.DataCallback;
import com.lanvitor.basic.platform.markting.common.bean.ShareParams;
import com.lanvitor.basic.platform.markting.common.utils.MarketToast;
import com.lanvitor.marketing.share.link.ShareSpecialCarView;
import com.lanvitor.marketing.share.link.bean.DouYinStatusBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description 分享弹窗代表
 */
public class ShareWindowDelegate {

    private final ShareViewContainer mShareViewContainer;
    private final View mContainerRootView;

    /**
     * Caches each form's extra view, so switching back to a form reuses its view instead of
     * calling createView again.
     */
    private final Map<ShareForm, View> mViewMap = new HashMap<>();

    private final ShareParams mShareParams;

    /**
     * initParams leaves this non-null whenever it returns true; updateShareOperations and
     * updateExtraView read it without a null check.
     */
    private ShareForm mCurrentType;

    public ShareWindowDelegate(Context context, View root, ShareParams shareParams) {
        this.mContainerRootView = root;
        this.mShareParams = shareParams;
        // Stored in the singleton before the container and forms are built, so it already holds
        // these params during initParams.
        SCCMarkingShare.getInstance().setCurrentShareParams(shareParams);
        this.mShareViewContainer = new ShareViewContainer((ViewGroup) root, context);
        if (initParams()) {
            initDouyin();
            initTypeClick();
            updateExtraView();
        }
    }

    private void initDouyin() {
        // The callback can arrive after the user has switched type; it then rebuilds the
        // operations for whatever mCurrentType is at that moment.
        DaVinCiClient.dyStatus(new DataCallback<DouYinStatusBean>() {
            @Override
            public void onSuccess(DouYinStatusBean data) {
                try {
                    // Only a special-car extra view receives the raw status; other view types
                    // ignore it.
                    if (mShareViewContainer.mAddedView instanceof ShareSpecialCarView) {
                        ((ShareSpecialCarView)mShareViewContainer.mAddedView).setDouYinStatusBean(data);
                    }
                    updateShareOperations(data);
                } catch (Exception e) {
                    e.printStackTrace();
                    DouYinStatusBean defaultBean = new DouYinStatusBean();
                    defaultBean.isFullShow = false;
                    defaultBean.dyStatusCode = 1;
                    updateShareOperations(defaultBean);
                }

            }

            @Override
            public void onFailure(String message, Throwable e) {
                DouYinStatusBean defaultBean = new DouYinStatusBean();
                defaultBean.isFullShow = false;
                defaultBean.dyStatusCode = 1;
                updateShareOperations(defaultBean);
            }
        });
    }

    /**
     * 初始化数据
     */
    private boolean initParams() {

        List<ShareForm> showTypes = new ArrayList<>();

        Map<String, ShareParams.ControlModel> control = mShareParams.getControlMap();

        StringBuilder builder = new StringBuilder();
        // Unknown type names are skipped but still appended, so the toast lists every requested
        // name, each prefixed with "-"; for example, types a and b give "-a-b".
        for (String typeName : mShareParams.getShareTypes()) {
            builder.append("-").append(typeName);
            ShareForm form = SCCMarkingShare.getInstance().getShareForm(typeName);
            if (form != null) {
                // Any form whose name is a key in the control map is marked disabled, whatever
                // that control's content.
                form.setDisable(control.containsKey(typeName));
                showTypes.add(form);
            }
        }
        if (showTypes.isEmpty()) {
            Toast.makeText(mShareViewContainer.getContext(), "没有找到相应的分享方式" + builder.toString(), Toast.LENGTH_LONG).show();
            return false;
        }
        mShareViewContainer.setControl(mShareParams.getControlMap());
        mShareViewContainer.setShareTypes(showTypes);
        String defaultOperation = mShareParams.getDefaultOperation();
        // Picks the first enabled form. If all are disabled, mCurrentType stays null and the
        // fallbacks below run.
        if (defaultOperation == null || TextUtils.isEmpty(defaultOperation)) {//默认为空情况下，选择第一个未禁用的
            for (ShareForm form : showTypes) {
                if (form.isDisable()) continue;
                mCurrentType = form;
                break;
            }
        } else {
            // Looked up directly by name, so the result may be a form that is absent from
            // showTypes or is disabled.
            mCurrentType = SCCMarkingShare.getInstance().getShareForm(mShareParams.getDefaultOperation());
        }

        // Second fallback is the default operation name. The last fallback takes the first shown
        // form even if it is disabled.
        if (mCurrentType == null) {//找不到时按默认操作查找
            mCurrentType = SCCMarkingShare.getInstance().getShareForm(mShareParams.getDefaultOperation());
        }
        if (mCurrentType == null) {
            mCurrentType = showTypes.get(0);
        }

        SCCMarkingShare.getInstance().setCurrentShareForm(mCurrentType);
        // A null status removes SCCDouYinFollowersGroup until the Douyin callback arrives.
        updateShareOperations(null);
        return true;
    }

    private void initTypeClick() {
        mShareViewContainer.setOnTypeItemClickListener(new ShareForm.OnItemClickListener() {
            @Override
            public void onItemClick(ShareForm current) {
                ShareParams.ControlModel control = mShareParams.getControl(current.getTypeName());
                // A message control only shows a toast; a prevent control also stops the switch,
                // so the selection, operations and extra view stay unchanged.
                if (control != null) {
                    if (control.isMessage()) {
                        MarketToast.show(mContainerRootView.getContext(), control.message);
                    }
                    if (control.isPrevent()) {
                        return;
                    }
                }
                //用户点击时机，处理 view 的显示
                mShareViewContainer.onItemClick(mCurrentType, current);
                mCurrentType = current;
                if (mCurrentType == null) {//找不到时按默认操作查找
                    mCurrentType = SCCMarkingShare.getInstance().getShareForm(mShareParams.getDefaultOperation());
                }
                SCCMarkingShare.getInstance().setCurrentShareForm(mCurrentType);
                // Passing null drops the Douyin followers-group operation on every switch, even if
                // the status request had allowed it.
                updateShareOperations(null);
                updateExtraView();
            }
        });
    }

    private void updateShareOperations(Object status) {
        List<ShareOperation> operations = new ArrayList<>();
        // Requires an entry for the current type in the share-operations map; a missing entry
        // gives null and the copy below throws. The copy keeps the params' own list unchanged.
        List<String> operationNames = mShareParams.getShareOperations().get(mCurrentType.getTypeName());
        operationNames = normalizeShareOperations(new ArrayList<>(operationNames));
        // The followers-group entry is removed and re-added at the end only when the Douyin status
        // is fully shown or its dyStatusCode is not 1. For example, isFullShow false with code 1
        // drops it, while code 0 keeps it as the last item.
        if (operationNames.contains("SCCDouYinFollowersGroup")) {
            operationNames.remove("SCCDouYinFollowersGroup");
            if (status instanceof DouYinStatusBean) {
                if (((DouYinStatusBean) status).isFullShow || (!((DouYinStatusBean) status).isFullShow && ((DouYinStatusBean) status).dyStatusCode != 1)) {
                    operationNames.add("SCCDouYinFollowersGroup");
                }
            }
        }
        // Names with no registered action for the current type, or with no operation object, are
        // skipped; the order follows the normalized list.
        for (String actionName : operationNames) {
            if (SCCMarkingShare.getInstance().hasAction(mCurrentType.getTypeName(), actionName)) {
                ShareOperation operation = SCCMarkingShare.getInstance().getOperation(actionName);
                if (operation != null) {
                    operations.add(operation);
                }
            }
        }
        mShareViewContainer.setShareOperations(operations);
        mShareViewContainer.setSelectType(mCurrentType);

    }

    /**
     * 标准化分享渠道，将锁屏的渠道转为正常渠道
     */
    private List<String> normalizeShareOperations(List<String> operationNames){
        // Maps lock-session names to their normal names and drops duplicates, keeping first-seen
        // order; for example, [SCCMTDouyinLockSession, SCCMTDouyinSession, X] becomes
        // [SCCMTDouyinSession, X].
        List<String> normalizeList = new ArrayList<>();
        for (int i = 0; i < operationNames.size(); i++) {
            String nomalizeOperation = normalizeShareOperation(operationNames.get(i));
            if(!normalizeList.contains(nomalizeOperation)){
                normalizeList.add(nomalizeOperation);
            }
        }
        return normalizeList;
    }

    /**
     * 标准化分享渠道，将锁屏的渠道转为正常渠道
     */
    private String normalizeShareOperation(String name) {
        // Any other name, including null, is returned unchanged.
        if("SCCMTDouyinLockSession".equals(name))
            return "SCCMTDouyinSession";
        else if("SCCMTKwaiLockSession".equals(name)){
            return "SCCMTKwaiSession";
        }
        else
            return name;
    }

    private void updateExtraView() {
        ViewProvider provider = SCCMarkingShare.getInstance().getViewProvider(mCurrentType.getTypeName());
        // Without a provider, the container's extra view is cleared and nothing is cached for this
        // form.
        if (provider == null) {
            Log.w("SCCMarkingShare", "TypeName " + mCurrentType + " cannot found view provider");
            mShareViewContainer.setContainerView(null);
            return;
        }
        // createView runs only on the first visit to a form, while onSwitchTo runs on every visit,
        // including the first.
        if (!mViewMap.containsKey(mCurrentType)) {
            mViewMap.put(mCurrentType, provider.createView(mContainerRootView.getContext(), mContainerRootView, mShareParams.getParams(), true));
        }
        provider.onSwitchTo();
        mShareViewContainer.setContainerView(mViewMap.get(mCurrentType));
    }

    public void onDestroy() {
        mShareViewContainer.onDestroy();
    }

    public void onPause() {
        mShareViewContainer.onPause();
    }

    public void onResume() {
        mShareViewContainer.onResume();
    }

}
