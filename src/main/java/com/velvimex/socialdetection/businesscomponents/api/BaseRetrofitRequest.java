/*
 * Base for one kind of POST request: a subclass names the action path, the class Gson parses the
 * reply into, and the result callbacks, collects parameters in the shared map, then calls one of
 * the request methods. The host fragment or activity is held only through a weak reference, so a
 * call in progress does not keep it alive. The request variants pass the fragment, which may be
 * null, to the fragment callbacks; the requestActivity variants pass the activity to the activity
 * callbacks. Each response body is read to a string and parsed by Gson, and any read, parse or
 * transport failure becomes an onFailure call.
 */
package com.velvimex.socialdetection.businesscomponents.api;

import android.app.Activity;
import android.text.TextUtils;

import com.velvimex.core.base.activity.AbsBaseFragment;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.checks.bean.CYPBaseEntity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 网络请求基类，持有fragment 和activity 分别处理业务
 **/
public abstract class BaseRetrofitRequest<T extends AbsBaseFragment, M> {
    /**
     * Only the fragment onFailure receives this message; the activity failure callback gets no
     * message.
     */
    private final static String ERROR_MSG = " 获取数据失败！";
    /**
     * Set by the fragment constructor or atatchFragment. Both request variants call get() on it
     * with no null check, so one of those two must have run first.
     */
    protected WeakReference<AbsBaseFragment> mReference;
    /**
     * Set by the activity constructor or atatchActivity. Only the two-argument requestActivity
     * checks it for null, so the one-argument variant needs it set.
     */
    protected WeakReference<Activity> activityWeakReference;
    /**
     * Each constructor and attach method replaces this with an empty map, which drops any
     * parameters put earlier. Attach first, then call putParam.
     */
    protected Map map;

    protected BaseRetrofitRequest(AbsBaseFragment fragment) {
        mReference = new WeakReference<>(fragment);
        map = new HashMap();
    }

    protected BaseRetrofitRequest(Activity activity) {
        activityWeakReference = new WeakReference<>(activity);
        map = new HashMap();
    }

    /**
     * Clears the parameter map as well as rebinding the activity, so call it before putParam, not
     * after.
     */
    public void atatchActivity(Activity activity) {
        activityWeakReference = new WeakReference<>(activity);
        map = new HashMap();
    }

    public void atatchFragment(AbsBaseFragment fragment) {
        mReference = new WeakReference<>(fragment);
        map = new HashMap();
    }

    /**
     * Null or empty values are skipped. putParam("page", "") adds no "page" key and leaves any
     * earlier "page" value in place. Returns the same map so calls can be chained.
     */
    protected Map putParam(String key, String value) {
        if (TextUtils.isEmpty(value)) {
            return map;
        }
        map.put(key, value);
        return map;
    }

    /**
     * Stores the value even when it is null or empty, for keys that must be sent blank.
     */
    protected Map putParamWithNull(String key, String value) {
        map.put(key, value);
        return map;
    }

    /**
     * Passed as the first argument to postL by every request method.
     */
    protected abstract String getAction();

    /**
     * The request methods send every result through the returned object, not through this one, so
     * it decides which callbacks run.
     */
    protected abstract BaseRetrofitRequest getReqtestInstance();

    /**
     * Only request(Map) reads this flag; the other variants pass false or set no loading flag.
     */
    protected boolean isLoading() {
        return true;
    }

    /**
     * Uses the fragment's lifecycle activity as the client context, or the application context
     * once the fragment is collected. The callbacks read mReference again when the reply arrives,
     * so onSuccess and onFailure can receive a null fragment.
     */
    protected void request(Map map) {
        RetrofitClinetImpl.getInstance(mReference.get() == null ? CypAppUtils.getContext() : mReference.get().getLifecycleActivity())
                .setRetrofitLoading(isLoading()).newRetrofitClient().postL(getAction(), map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onSucceess(ResponseBody result) {
                try {
                    // new String(byte[]) decodes with the platform default charset.
                    String responseBody = new String(result.bytes());
                    // getDataType() must name a CYPBaseEntity subclass or this cast fails. An
                    // IOException from reading the body or malformed JSON is turned into onFailure.
                    CYPBaseEntity baseEntity = (CYPBaseEntity) new Gson().fromJson(responseBody, getDataType());
                    getReqtestInstance().onSuccess(mReference.get(), baseEntity);
                } catch (IOException | JsonSyntaxException e) {
                    getReqtestInstance().onFailure(mReference.get(), ERROR_MSG);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                getReqtestInstance().onFailure(mReference.get(), ERROR_MSG);
            }
        });
    }

    /**
     * Same flow as request(Map), but it sets this base URL and turns loading off through
     * setRetrofitLoading(false).
     */
    protected void request(Map map, String url, boolean isLoading) {
        RetrofitClinetImpl.getInstance(mReference.get() == null ? CypAppUtils.getContext() : mReference.get().getLifecycleActivity())
                .setRetrofitBaseURL(url).setRetrofitLoading(false).newRetrofitClient().postL(getAction(), map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onSucceess(ResponseBody result) {
                try {
                    String responseBody = new String(result.bytes());
                    CYPBaseEntity baseEntity = (CYPBaseEntity) new Gson().fromJson(responseBody, getDataType());
                    getReqtestInstance().onSuccess(mReference.get(), baseEntity);
                } catch (IOException | JsonSyntaxException e) {
                    getReqtestInstance().onFailure(mReference.get(), ERROR_MSG);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                getReqtestInstance().onFailure(mReference.get(), ERROR_MSG);
            }
        });
    }

    protected void requestActivity(Map map) {
        // Sets no base URL or loading flag, so the client keeps its own settings. Failures reach
        // onFailure(Activity) without a message.
        RetrofitClinetImpl.getInstance(activityWeakReference.get() == null ? CypAppUtils.getContext() : activityWeakReference.get()).newRetrofitClient().postL(getAction(), map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onSucceess(ResponseBody result) {
                try {
                    String responseBody = new String(result.bytes());
                    CYPBaseEntity baseEntity = (CYPBaseEntity) new Gson().fromJson(responseBody, getDataType());
                    getReqtestInstance().onSuccess(activityWeakReference.get(), baseEntity);
                } catch (IOException | JsonSyntaxException e) {
                    getReqtestInstance().onFailure(activityWeakReference.get());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                getReqtestInstance().onFailure(activityWeakReference.get());
            }
        });
    }

    protected void requestActivity(Map map, String url) {
        // Null-checks the reference itself, so it also runs on an object built from a fragment;
        // the callbacks then receive a null activity.
        RetrofitClinetImpl.getInstance(activityWeakReference != null && activityWeakReference.get() != null ? activityWeakReference.get() : CypAppUtils.getContext())
                .setRetrofitBaseURL(url).setRetrofitLoading(false).newRetrofitClient().postL(getAction(), map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onSucceess(ResponseBody result) {
                try {
                    String responseBody = new String(result.bytes());
                    CYPBaseEntity baseEntity = (CYPBaseEntity) new Gson().fromJson(responseBody, getDataType());
                    getReqtestInstance().onSuccess(activityWeakReference == null ? null : activityWeakReference.get(), baseEntity);
                } catch (IOException | JsonSyntaxException e) {
                    getReqtestInstance().onFailure(activityWeakReference == null ? null : activityWeakReference.get());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                getReqtestInstance().onFailure(activityWeakReference == null ? null : activityWeakReference.get());
            }
        });
    }

    /**
     * fragment 请求成功回调，应该自己控制ui的改变
     */
    protected abstract void onSuccess(T fragment, M data);

    /**
     * Empty by default. Subclasses that call requestActivity override this to receive results.
     */
    protected void onSuccess(Activity activity, M data) {
    }

    /**
     * fragment 请求失败回调，应该自己控制ui的改变
     */
    protected abstract void onFailure(T fragment, String msg);

    /**
     * Empty by default; called for read, parse and transport failures of the requestActivity
     * variants.
     */
    protected void onFailure(Activity activity) {
    }


    /**
     * Class handed to Gson.fromJson for every response.
     */
    protected abstract Class getDataType();
}
