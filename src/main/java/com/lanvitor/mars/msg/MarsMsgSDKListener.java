/*
 * Answers the message SDK's callbacks with the app's account id and router, and opens the store
 * listing when an upgrade is requested; logging and card clicks are ignored.
 */
package com.lanvitor.mars.msg;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.sysmsglib.SysMsgSdk;
import com.lanvitor.sysmsglib.adapter.itemtype.AbstractType;
import com.lanvitor.sysmsglib.entity.CardClickEntity;

import java.util.List;
import java.util.Map;

/**
 * What the app tells the message centre: the user, and the app's routes for message links.
 */
public class MarsMsgSDKListener implements SysMsgSdk.MsgSDKListener {

    @Override
    public String getUserId() {
        return Sdk.getLazyPattern().getAccountInfo().getUserId();
    }

    @Override
    public List<AbstractType> getCustomTypeList() {
        return null;
    }

    @Override
    public void onHandleProtocol(Context context, String protocol) {
        // Protocol links from messages go through the same Router used across the app.
        Router.start(context, protocol);
    }

    @Override
    public void onJumpToUpgrade(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // NEW_TASK lets a context that is not an activity start the store page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // When no installed app resolves the market intent, it is dropped instead of throwing
        // ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    @Override
    public void onLog(Context context, String event, Map<String, String> params) {
    }

    @Override
    public void onClickCard(Context context, CardClickEntity clickEntity) {
    }
}
