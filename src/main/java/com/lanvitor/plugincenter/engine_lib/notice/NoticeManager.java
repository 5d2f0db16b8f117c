/*
 * Sends notices and searches staff over HTTP, each call on a new background thread, and posts the
 * outcome to the main thread's Handler so callbacks can update views. The shared instance's host
 * must be set with setHost before either request, since every address is built by appending a path
 * to it. Staff picks per role and the recent-staff history are stored through NoticeStorageHelper,
 * and this class only passes them through.
 */
package com.lanvitor.plugincenter.engine_lib.notice;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.lanvitor.plugincenter.engine_lib.callback.INoticeCallback;
import com.lanvitor.plugincenter.engine_lib.callback.ISearchStaffCallback;
import com.lanvitor.plugincenter.engine_lib.entity.MarkDownEditBean;
import com.lanvitor.plugincenter.engine_lib.entity.NoticeStaffBean;
import com.lanvitor.plugincenter.engine_lib.util.JSONHelper;
import com.lanvitor.plugincenter.engine_lib.util.MarkDownParser;

import org.json.JSONObject;

import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends Markdown notices to staff through the notice service and finds staff there:
 * POST {host}/notice/markdown {"mobile","title","text"} answers {"code","msg"} (code "0" is
 * success); GET {host}/notice/staff?keyword= answers a list of staff. Results come on the main
 * thread.
 */
public class NoticeManager {
    /**
     * Created eagerly, so every caller shares one client, one handler and one host.
     */
    private static final NoticeManager INSTANCE = new NoticeManager();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * One OkHttpClient serves all calls, so they share its connection pool and threads.
     */
    private final OkHttpClient mClient = new OkHttpClient();
    private final Handler mMain = new Handler(Looper.getMainLooper());
    /**
     * Read when each request is built and null until setHost runs.
     */
    private String mHost;

    public static NoticeManager getInstance() {
        return INSTANCE;
    }

    public void setHost(String host) {
        mHost = host;
    }

    /** The staff last picked for a role (a key such as "SENDER"), or null. */
    public NoticeStaffBean getConfirmStaff(String role) {
        return NoticeStorageHelper.getInstance().getConfirmStaff(role);
    }

    /** Keeps the staff picked for a role, and among the recently picked. */
    public void confirmStaff(String role, NoticeStaffBean staff) {
        // Two separate saves: one records the pick for this role, the other adds the staff to the
        // recent history.
        NoticeStorageHelper.getInstance().saveConfirmStaff(role, staff);
        NoticeStorageHelper.getInstance().saveStaff(staff);
    }

    /** The staff picked lately, latest first. */
    public List<NoticeStaffBean> getStaffHistory() {
        return NoticeStorageHelper.getInstance().getStaffList();
    }

    public void noticeWithMarkdown(final String mobile, final String title, final List<MarkDownEditBean> data,
                                   final INoticeCallback callback) {
        // Each call starts its own thread; there is no pooling and no way to cancel.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String code;
                String msg;
                try {
                    // put can throw JSONException, and the catch below reports that like any other
                    // failure.
                    JSONObject body = new JSONObject().put("mobile", mobile).put("title", title)
                            .put("text", MarkDownParser.parse(data));
                    Request request = new Request.Builder().url(mHost + "/notice/markdown")
                            .post(RequestBody.create(JSON, body.toString())).build();
                    // try-with-resources closes the response, which returns its connection to the
                    // pool.
                    try (Response response = mClient.newCall(request).execute()) {
                        // The body is parsed whatever the HTTP status, so an error status with a
                        // JSON body still yields its code, and a non-JSON body throws and becomes
                        // ERROR_NETWORK.
                        JSONObject answer = new JSONObject(response.body().string());
                        // optString coerces a numeric 0 to "0" and gives "" when the key is
                        // missing, so {"code":0} succeeds and {} fails with an empty code.
                        code = answer.optString("code");
                        msg = answer.optString("msg");
                    }
                } catch (Exception e) {
                    code = "ERROR_NETWORK";
                    // String.valueOf turns a null exception message into the text "null".
                    msg = String.valueOf(e.getMessage());
                }
                // code and msg are assigned in separate branches and are not effectively final, so
                // final copies are needed for the anonymous Runnable.
                final String finalCode = code;
                final String finalMsg = msg;
                mMain.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only the exact string "0" means success; anything else, including "" or
                        // "ERROR_NETWORK", goes to onNoticeFailed.
                        if ("0".equals(finalCode)) {
                            callback.onNoticeSuccess();
                        } else {
                            callback.onNoticeFailed(finalCode, finalMsg);
                        }
                    }
                });
            }
        }).start();
    }

    public void searchStaff(final String keyword, final ISearchStaffCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<NoticeStaffBean> found = null;
                String error = null;
                // The keyword is percent-encoded, so "a b" is sent as "a%20b".
                Request request = new Request.Builder().url(mHost + "/notice/staff?keyword=" + Uri.encode(keyword)).build();
                try (Response response = mClient.newCall(request).execute()) {
                    // Gson fills id, name and mobile from a JSON array, and an empty body makes it
                    // return null, which is then reported as a failure with a null message.
                    found = JSONHelper.fromJsonList(response.body().string(), NoticeStaffBean.class);
                } catch (IOException | RuntimeException e) {
                    error = String.valueOf(e.getMessage());
                }
                final List<NoticeStaffBean> result = found;
                final String finalError = error;
                mMain.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only null counts as failure, so an empty list is a successful search
                        // with no matches.
                        if (result != null) {
                            callback.onSearchSuccess(result);
                        } else {
                            callback.onSearchFailed("ERROR_NETWORK", finalError);
                        }
                    }
                });
            }
        }).start();
    }
}
