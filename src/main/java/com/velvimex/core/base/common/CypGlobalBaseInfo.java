package com.velvimex.core.base.common;

import android.content.Context;

import com.google.gson.Gson;
import com.velvimex.core.base.bean.LoginUserBean;
import com.velvimex.core.base.utils.CypAppUtils;

/**
 * The logged-in inspection user, kept in preferences so that it outlives the process.
 */
public class CypGlobalBaseInfo {
    private static final String PREFS = "cyp_global_base_info";
    private static final String KEY_LOGIN = "login_user";

    public static void saveLoginInfo(Context context, LoginUserBean.DataBean dataBean) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_LOGIN, new Gson().toJson(dataBean)).apply();
    }

    public static LoginUserBean.DataBean getLoginUserDataBean() {
        Context context = CypAppUtils.getContext();
        if (context == null) {
            return null;
        }
        String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_LOGIN, null);
        return json == null ? null : new Gson().fromJson(json, LoginUserBean.DataBean.class);
    }
}
