/*
 * Applies the per-action control rules carried in the share parameters when a panel action is
 * clicked. It looks up the action's ControlModel, decides whether default handling should go on,
 * and shows the rule's message as a short toast.
 */
package com.lanvitor.android.sdk.pureshare.open.shareimp;

import android.text.TextUtils;
import android.widget.Toast;

import com.lanvitor.android.sdk.pureshare.ShareCarViewContainer;
import com.lanvitor.android.sdk.pureshare.ShareConstructorParam;
import com.lanvitor.android.sdk.pureshare.open.model.ControlModel;

import java.util.Map;

public class ActionClickHelper {
    /**
     * Any missing piece (the param, the control map, the key or its entry) yields the default
     * result, which lets the action proceed. With prevent == 1 and message "x", the toast still
     * shows and isContinue becomes false.
     */
    public static ProcessResult onClick(String actionType, ShareCarViewContainer container) {
        ProcessResult processResult = new ProcessResult();

        ShareConstructorParam param = container.getParam();
        if (param == null) {
            return processResult;
        }

        Map<String, ControlModel> controls = param.getControl();
        if (controls == null) {
            return processResult;
        }

        if (!controls.containsKey(actionType)) {
            return processResult;
        }

        ControlModel model = controls.get(actionType);
        if (model == null) {
            return processResult;
        }

        if (model.prevent == 1) {
            processResult.isContinue = false;
        }

        if (!TextUtils.isEmpty(model.message)) {
            Toast.makeText(container.getContext(), model.message, Toast.LENGTH_SHORT).show();
        }

        return processResult;
    }


    /**
     * onClick only ever changes isContinue and leaves isDismiss false; listeners check isDismiss
     * before isContinue.
     */
    public static class ProcessResult {
        public boolean isDismiss = false;
        public boolean isContinue = true;
    }
}
