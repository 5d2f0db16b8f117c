// Stand-in for the Aliyun VOD upload SDK (com.alibaba.sdk.android.vod.upload, not served): an upload's result.
package com.alibaba.sdk.android.vod.upload.model;

/**
 * Holds nothing in this stub, while the SDK's result carries fields such as the video id.
 */
public class VodUploadResult {
}
