// Stand-in for the Kwai open SDK (not on Maven Central): starts Kwai when installed, else fails; reports no share it was not told of.
package com.kwai.opensdk.sdk.openapi;

import com.kwai.opensdk.sdk.model.base.BaseResp;

/** Stand-in for the Kwai open SDK: receives the Kwai app's answers. */
public interface IKwaiAPIEventListener {
    void onRespResult(BaseResp resp);
}
