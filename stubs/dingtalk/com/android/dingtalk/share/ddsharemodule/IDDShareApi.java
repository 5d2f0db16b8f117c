// Stand-in for the DingTalk share SDK (not on Maven Central): starts DingTalk when installed, else fails; reports only the answer DingTalk sends back.
package com.android.dingtalk.share.ddsharemodule;

import android.content.Intent;

import com.android.dingtalk.share.ddsharemodule.message.BaseReq;

/** Stand-in for the DingTalk share SDK's API object (see DDShareApiFactory). */
public interface IDDShareApi {
    boolean isDDAppInstalled();

    boolean isDDSupportAPI();

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IDDAPIEventHandler handler);
}
