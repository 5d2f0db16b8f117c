/*
 * Builds and shows a copy/share dialog from loosely typed arguments, parsing its content lists
 * from JSON with Gson and passing the share outcome back through the router callback for the
 * caller's requestCode. Null Boolean flags count as false, so only an explicit true turns on the
 * single button or the blur header.
 */
package com.lanvitor.lib.maket.copydialog.router;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.lib.maket.copydialog.BaseShareDialog;
import com.lanvitor.lib.maket.copydialog.CopyDialog;
import com.lanvitor.lib.maket.copydialog.model.CopyContentInfo;
import com.lanvitor.lib.maket.copydialog.model.CopyDialogInfo;

import java.util.Collections;
import java.util.List;

public class CopyDialogRouter {

    public static void showDialog(Context context, final int requestCode,
            String contentInfoList, String url, Boolean showSingleButton,
            String singleContentInfo, Boolean enableBlur, String coverImagePath,
            String titleDescription, String titleString) {

        final CopyDialog dialog = new CopyDialog(context);

        final CopyDialogInfo.Builder builder = new CopyDialogInfo.Builder();
        Gson gson = new Gson();
        // Stays null when the JSON string is null or empty, and that null is what setBasicInfo
        // receives; malformed JSON makes Gson throw here, before any dialog is shown.
        List<CopyContentInfo> contentInfos = null;
        if (!TextUtils.isEmpty(contentInfoList)) {
            contentInfos = gson.fromJson(contentInfoList,
                    new TypeToken<List<CopyContentInfo>>() {
                    }.getType());
        }

        builder.setOnSharedListener(new BaseShareDialog.OnSharedListener() {
            @Override
            public void onShared(BaseShareDialog.ShareResult shareResult) {
                // The result reaches the caller as a one-entry map under the key "result", matched
                // to the original request by requestCode.
                Router.invokeCallback(requestCode, Collections.singletonMap(
                        "result", shareResult));
            }
        }).setBasicInfo(contentInfos, url);

        if (showSingleButton != null && showSingleButton) {
            builder.showSingeButton(true);
            if (singleContentInfo != null) {
                CopyContentInfo copyContentInfo = gson.fromJson(
                        singleContentInfo,
                        CopyContentInfo.class);
                builder.setSingleContentInfo(copyContentInfo);
            }
        }

        if (enableBlur != null && enableBlur) {
            // Argument order differs from this method's parameters: title, then description, then
            // cover path.
            builder.enableBlur(titleString, titleDescription, coverImagePath);
        }
        dialog.setCopyDialogInfo(builder.build());
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
