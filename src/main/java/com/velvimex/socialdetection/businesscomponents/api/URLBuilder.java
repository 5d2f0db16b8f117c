/*
 * Provides a lazily created shared instance bound to the application context. It also holds small
 * entity classes, each carrying the resource id of an API action.
 */
package com.velvimex.socialdetection.businesscomponents.api;

import android.content.Context;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.AppManager;

/**
 * Description:URL拼接类.
 */
public class URLBuilder {

    public static URLBuilder urlBuilder;
    public static String URLSeparator = "&";
    private final Context context;
    private final AppManager appManager;

    private URLBuilder(Context context) {
        this.context = context;
        this.appManager = AppManager.getInstance(context);
    }


    public static URLBuilder getInstance(Context context) {
        // A new instance is made only when none exists or its context is null. Once one exists,
        // the context passed in is ignored. Storing the application context keeps the static
        // instance from holding an activity.
        if (urlBuilder == null || urlBuilder.context == null) {
            urlBuilder = new URLBuilder(context.getApplicationContext());
        }

        return urlBuilder;
    }


    /**
     * action is a resource id set once by the constructor and never changed.
     */
    public static class URLEntity {
        private final int action;

        public int getAction() {
            return action;
        }

        public URLEntity(int action) {
            this.action = action;
        }
    }

    //评估列表相关接口
    public static class SaveValuationListURLEntity extends URLEntity {
        /**
         * The constructor replaces these defaults, so a null argument is stored as null.
         */
        private String data = "";
        private String imgJson = "";

        public SaveValuationListURLEntity(String data, String imgJson) {
            super(R.string.get_eval_evalution_api);
            this.data = data;
            this.imgJson = imgJson;
        }
    }

}
