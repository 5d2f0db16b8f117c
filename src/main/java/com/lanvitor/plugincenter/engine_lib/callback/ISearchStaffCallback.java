/*
 * Receives the staff found by a search, or a failure code and message; NoticeManager calls it on
 * the main thread.
 */
package com.lanvitor.plugincenter.engine_lib.callback;

import com.lanvitor.plugincenter.engine_lib.entity.NoticeStaffBean;

import java.util.List;

public interface ISearchStaffCallback {
    void onSearchSuccess(List<NoticeStaffBean> staffList);

    void onSearchFailed(String errorCode, String errorMsg);
}
