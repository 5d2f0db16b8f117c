/*
 * Static entry point that ties the autoinit phases to the Application lifecycle.
 * hookAttachBaseContext builds the single AutoInitImpl from a ParamBuilder and runs the
 * before-create phase. hookOnCreate, which requires that call to have happened first, runs the
 * on-create phase and posts the after-create phase to the main looper. Both check that they run on
 * the UI thread, and every later call uses the shared sAutoInit.
 */
package com.lanvitor.android.core.autoinit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lanvitor.android.core.autoinit.annotation.AutoInitEnv;

import java.util.ArrayList;
import java.util.List;

public final class Ellen {

    /**
     * Identity sentinel returned by ParamsProviderChainImpl.next when no remaining provider's
     * prefix matches the key, so a missing value can be told apart from a provider returning null.
     */
    public static final Object UNDEFINED_PARAM = new Object(); //ParamsProvider中如果找不到对应的数据, 返回此对象
    private static AutoInitImpl sAutoInit = null;

    //注意:Ellen.hookAttachBaseContext() 这个方法只在 Application.attachBaseContext() 中调用
    public static void hookAttachBaseContext(ParamBuilder paramBuilder) {
        Utils.checkUiThread();
        sAutoInit = new AutoInitImpl(paramBuilder.context, paramBuilder.initEnv,
                paramBuilder.listener, paramBuilder.listProvider, paramBuilder.listFilter);
        sAutoInit.beforeCreate();
    }

    //注意:Ellen.hookOnCreate() 只在 Application.onCreate() 中调用
    public static void hookOnCreate() {
        Utils.checkUiThread();
        checkAutoInitImpl();
        sAutoInit.onCreate();

        //Run on UI Thread after Application.onCreate()
        Handler uiThreadHandler = new Handler(Looper.getMainLooper());
        // Posting defers afterCreate until the main looper handles this message, which happens
        // only after the current call has returned.
        uiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                sAutoInit.afterCreate();
            }
        });
    }

    //参数变更通知
    static void notifyParamChanged() {
        Utils.checkUiThread();
        sAutoInit.notifyParamChanged();
    }

    //构造参数类
    public static class ParamBuilder {
        private Context context;
        private AutoInitEnv initEnv;
        private AutoInitCompletedListener listener;
        private List<ParamsProvider> listProvider;
        private List<AutoInitModuleFilter> listFilter;

        /**
         * Defaults to the develop environment, no listener, and empty provider and filter lists.
         */
        public ParamBuilder(Context context) {
            this.context = context;
            this.initEnv = AutoInitEnv.DEV_ENV_DEVELOP; //默认为开发环境
            this.listener = null;
            this.listProvider = new ArrayList<>();
            this.listFilter = new ArrayList<>();
        }

        public ParamBuilder initEnv(AutoInitEnv initEnv) {
            this.initEnv = initEnv;
            return this;
        }

        public ParamBuilder completedListener(AutoInitCompletedListener listener) {
            this.listener = listener;
            return this;
        }

        public ParamBuilder addParamsProviders(ParamsProvider provider) {
            listProvider.add(provider);
            return this;
        }

        public ParamBuilder addModuleFilter(AutoInitModuleFilter filter) {
            listFilter.add(filter);
            return this;
        }
    }

    /**
     * Ensures hookOnCreate fails when hookAttachBaseContext has not created sAutoInit.
     */
    private static void checkAutoInitImpl() {
        if (sAutoInit == null) {
            throw new IllegalStateException("Ellen.hookAttachBaseContext() must be invoked in Application.attachBaseContext() with main thread!");
        }
    }
}
