/*
 * Stores a list of staff records, plus confirmed staff records keyed by work number, as JSON
 * strings in one private preferences file through a lazily created singleton. saveStaff and
 * delStaff each read the whole list with getStaffList, change it in memory and write it back with
 * saveStaffList, so the list always lives under one key. Confirmed staff use a separate key per
 * work number.
 */
package com.lanvitor.plugincenter.engine_lib.notice;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bonree.sdk.agent.engine.external.XMLParseInstrumentation;
import com.lanvitor.plugincenter.engine_lib.ApplicationContextHolder;
import com.lanvitor.plugincenter.engine_lib.entity.NoticeStaffBean;
import com.lanvitor.plugincenter.engine_lib.util.JSONHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息服务存储辅助工具
 */
public class NoticeStorageHelper {

    /**
     * Upper bound on the stored list; saveStaff drops the oldest entry beyond it.
     */
    private static final int MAX_SAVE_COUNT = 10;
    private static final String FILE_NAME = "plugin_center_notice";
    private static final String KEY_SEARCH_STAFF = "search_staff";
    private static final String KEY_CONFIRM_STAFF = "confirm_staff";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static NoticeStorageHelper mInstance;
    private SharedPreferences mPreferences;

    private NoticeStorageHelper() {
        Context context = ApplicationContextHolder.getContext();
        // When no application context is held, creating the instance fails with a
        // RuntimeException, mInstance stays null, and the next getInstance call tries again.
        if (context == null) {
            throw new RuntimeException("context empty");
        }
        mPreferences = context instanceof Context
                ? XMLParseInstrumentation.getSharedPreferences(context, FILE_NAME, Context.MODE_PRIVATE)
                : context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    static NoticeStorageHelper getInstance() {
        if (mInstance == null) {
            synchronized (NoticeStorageHelper.class) {
                if (mInstance == null) {
                    mInstance = new NoticeStorageHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * 保存一个用户数据对象
     *
     * @param staff 用户数据对象
     * @return 是否保存成功
     */
    public boolean saveStaff(NoticeStaffBean staff) {
        if(staff == null) {
            return false;
        }
        List<NoticeStaffBean> staffList = getStaffList();
        if (staffList == null) {
            staffList = new ArrayList<>();
        }
        // A record already present by equals reports success without being moved to the front.
        if(staffList.contains(staff)) {
            return true;
        }
        // Newest first: with 10 stored, adding one gives 11, and the last, oldest entry is
        // removed, leaving 10.
        staffList.add(0, staff);
        if (staffList.size() > MAX_SAVE_COUNT) {
            staffList.remove(staffList.size() - 1);
        }
        return saveStaffList(staffList);
    }

    /**
     * 清空保存在本地的搜索数据结果
     */
    public void clear() {
        // Writes an empty list instead of removing the key.
        saveStaffList(null);
    }

    /**
     * 删除数据对象
     *
     * @param staffBean 数据对象，按 {@link NoticeStaffBean#getId()} 匹配
     */
    public void delStaff(NoticeStaffBean staffBean) {
        if(staffBean == null) {
            return;
        }
        List<NoticeStaffBean> staffList = getStaffList();
        if(staffList == null || staffList.isEmpty()) {
            return;
        }

        NoticeStaffBean targetStaffBean = null;
        for (NoticeStaffBean staff : staffList) {
            String id = staff.getId();
            // Records with an empty id never match, and only the first matching record is removed.
            if(!TextUtils.isEmpty(id) && id.equals(staffBean.getId())) {
                targetStaffBean = staff;
                break;
            }
        }
        if (targetStaffBean != null) {
            staffList.remove(targetStaffBean);
        }
        // The list is written back even when nothing matched.
        saveStaffList(staffList);
    }

    /**
     * 获取保存在本地的员工信息列表
     *
     * @return 员工信息列表，如果没有保存过，则返回空列表
     */
    public List<NoticeStaffBean> getStaffList() {
        String list = mPreferences.getString(KEY_SEARCH_STAFF, "");
        if (TextUtils.isEmpty(list)) {
            return new ArrayList<>();
        }
        return JSONHelper.fromJsonList(list, NoticeStaffBean.class);
    }

    private boolean saveStaffList(@Nullable List<NoticeStaffBean> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(KEY_SEARCH_STAFF, JSONHelper.toJson(list));
        // commit writes synchronously and returns whether the write succeeded, which saveStaff
        // passes on.
        return editor.commit();
    }

    /**
     * 获取之前保存的员工信息
     *
     * @param workNum 工作号的编号，用于告诉唯一的员工记录
     * @return 如果没有，则返回null，否则返回员工信息
     */
    public NoticeStaffBean getConfirmStaff(String workNum) {
        // workNum is not checked here; a null value is concatenated as the text null, giving the
        // key confirm_staff_null.
        String json = mPreferences.getString(KEY_CONFIRM_STAFF + "_" + workNum, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return JSONHelper.fromJson(json, NoticeStaffBean.class);
    }

    /**
     * 保存用户信息到本地
     * @param workNum 员工工作号的标号
     * @param staffBean 保存的员工信息
     * @return 是否保存成功
     */
    public boolean saveConfirmStaff(String workNum, NoticeStaffBean staffBean) {
        // Rejecting an empty workNum keeps saves off the bare confirm_staff_ key.
        if(staffBean == null || TextUtils.isEmpty(workNum)) {
            return false;
        }
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(KEY_CONFIRM_STAFF + "_" + workNum, JSONHelper.toJson(staffBean));
        return editor.commit();
    }

}
