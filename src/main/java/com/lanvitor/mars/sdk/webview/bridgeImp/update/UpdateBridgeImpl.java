/*
 * Exposes a bridge named "upgradePage" whose callback reads a "url" entry from the tower data and
 * opens it through an external ACTION_VIEW intent. Only http and https URLs are acted on; any
 * other scheme, an unparseable value or a missing url returns without setting a tower result. When
 * no activity can handle the intent, a short toast is shown instead of failing.
 */
package com.lanvitor.mars.sdk.webview.bridgeImp.update;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.lanvitor.android.sdk.widget.toast.SCToast;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.helper.Callback;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.LogicBridge;

import java.util.Map;

public class UpdateBridgeImpl implements LogicBridge {

    private Context context;

    public UpdateBridgeImpl(Context context){
        this.context = context;
    }

    @Override
    public Callback bridgeCallback() {
        return new Callback<Map<Object,Object>>(){

            @Override
            public void call(Tower<Map<Object, Object>, Object> tower) {
                // The value must be a String or absent; a value of any other type throws
                // ClassCastException here.
                String url = (String) tower.getData().get("url");
                Uri uri = url == null ? null : Uri.parse(url);
                String scheme = uri == null ? null : uri.getScheme();
                if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                    return;
                }

                try{
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // Adding the browsable category and clearing component and selector make the
                    // intent resolve only by action, data and category, so no explicit target can
                    // be carried along.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e){
                    SCToast.toast(context, "未安装系统浏览器程序", Toast.LENGTH_SHORT);
                }
            }
        };
    }

    @Override
    public String nameOfBridge() {
        return "upgradePage";
    }
}
