/*
 * Receives the addresses of the uploaded files, or a failure code with a message.
 */
package com.lanvitor.plugincenter.engine_lib.callback;

import java.util.List;

/**
 * 批量上传结果
 */
public interface IUploadCallback {
    void onUploadSuccess(List<String> ossUrlList);

    void onUploadFailed(String code, String msg);
}
