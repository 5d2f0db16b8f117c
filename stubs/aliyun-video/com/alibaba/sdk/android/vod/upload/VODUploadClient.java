// Stand-in for the Aliyun VOD upload SDK (com.alibaba.sdk.android.vod.upload, not served): the upload client.
package com.alibaba.sdk.android.vod.upload;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig;

public interface VODUploadClient {
    void init(VODUploadCallback callback);

    void setRegion(String region);

    void setVodHttpClientConfig(VodHttpClientConfig config);

    void addFile(String filePath, VodInfo vodInfo);

    void start();

    void setUploadAuthAndAddress(UploadFileInfo info, String uploadAuth, String uploadAddress);
}
