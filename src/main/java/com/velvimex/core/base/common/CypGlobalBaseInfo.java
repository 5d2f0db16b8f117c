/*
 * Stores two user records as Gson JSON strings under separate keys of one private preferences file
 * and reads them back through the SDK's application context. The save and clear methods take a
 * Context from the caller, while the getters look the context up through CypAppUtils. Writes use
 * apply(), so a getter called right after a save already sees the new value in memory, while the
 * disk write finishes in the background.
 */
package com.velvimex.core.base.common;

import android.content.Context;

import com.google.gson.Gson;
import com.velvimex.cheyipaicommon.UserInfo;
import com.velvimex.core.base.bean.LoginUserBean;
import com.velvimex.core.base.utils.CypAppUtils;

/**
 * The logged-in inspection user and trade user, kept in preferences so that they outlive the process.
 */
public class CypGlobalBaseInfo {
    /**
     * One file holds both records, so clearing one key leaves the other in place.
     */
    private static final String PREFS = "cyp_global_base_info";
    private static final String KEY_LOGIN = "login_user";
    private static final String KEY_USER = "user_info";

    public static void saveLoginInfo(Context context, LoginUserBean.DataBean dataBean) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_LOGIN, new Gson().toJson(dataBean)).apply();
    }

    /**
     * Returns null in two cases: the SDK context is not yet available, or nothing was ever saved
     * under the login key.
     */
    public static LoginUserBean.DataBean getLoginUserDataBean() {
        Context context = CypAppUtils.getContext();
        if (context == null) {
            return null;
        }
        String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_LOGIN, null);
        return json == null ? null : new Gson().fromJson(json, LoginUserBean.DataBean.class);
    }

    public static void saveUserInfo(Context context, UserInfo userInfo) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_USER, new Gson().toJson(userInfo)).apply();
    }

    /**
     * Never null: an empty (logged-out) user when none is saved.
     */
    public static UserInfo getUserInfo() {
        Context context = CypAppUtils.getContext();
        // A missing context is treated like an empty preferences file, so the method falls through
        // to a fresh UserInfo instead of failing.
        String json = context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_USER, null);
        UserInfo userInfo = json == null ? null : new Gson().fromJson(json, UserInfo.class);
        return userInfo != null ? userInfo : new UserInfo();
    }

    /**
     * Removes only the trade user; the login record under KEY_LOGIN stays until it is overwritten.
     */
    public static void clearUserInfo(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(KEY_USER).apply();
    }
}
