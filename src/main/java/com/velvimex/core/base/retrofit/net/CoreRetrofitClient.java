/*
 * Wraps Retrofit and OkHttp so callers can send GET, POST, JSON POST, DELETE, PUT, upload and
 * download requests through one client made by the nested Builder. Builder.build() configures an
 * OkHttpClient (timeouts, cache, connection pool, cookie jar, optional logging and TLS), builds
 * Retrofit and a CoreIBaseRetrofitApi proxy, and hands both to a new client. Most request methods
 * merge common parameters, check the network, may show a shared loading dialog, and then subscribe
 * a RetrofitSubscriber through schedulersTransformer. RetrofitSubscriber turns the body into the
 * type read from the callback's generic interface and reports through ResponseCallBack and the
 * optional status-code and result-code hooks.
 */
package com.velvimex.core.base.retrofit.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.velvimex.core.base.retrofit.api.CoreIBaseRetrofitApi;
import com.velvimex.core.base.retrofit.call.CoreBaseRetrofitCallBackResponse;
import com.velvimex.core.base.retrofit.call.CoreDownLoadCallBack;
import com.velvimex.core.base.retrofit.call.ICallBackResultCode;
import com.velvimex.core.base.retrofit.call.ICallBackStatusCode;
import com.velvimex.core.base.retrofit.dialog.CypCommonLoadingDialog;
import com.velvimex.core.base.retrofit.uitls.CommonDialogUtils;
import com.velvimex.core.base.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.orhanobut.logger.Logger;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.Cache;
import okhttp3.CertificatePinner;
import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * retrofit 基类封装
 * 核心是：弱化异常处理过程,简化接口请求步骤,最终目的是:只需要扩展 @see {@link CoreIBaseRetrofitApi} 实现请求。
 *
 */
@NBSInstrumented
public class CoreRetrofitClient {

    /**
     * Owned by each CoreRetrofitClient. Builder.build() sets both fields on the client it returns,
     * so create(), printLog() and every request use that client's own Retrofit.
     */
    private Retrofit retrofit;
    /**
     * Retrofit proxy of CoreIBaseRetrofitApi, created in Builder.build() from the same Retrofit
     * stored in retrofit. Every request method except create() and call() goes through it.
     */
    private CoreIBaseRetrofitApi apiManager;
    /**
     * Holds the subscriber of the most recent ResponseCallBack-based request. Each of those
     * methods overwrites it, so cancelRequest() can dispose only the latest one.
     */
    private RetrofitSubscriber baseSubscriber;
    /**
     * These three flags are copied from the Builder once, in the constructor. isLoading decides
     * whether a dialog is shown, isParseStateCode turns on the second status-code parse in onNext,
     * and isAddCommonParams gates the merge in the public request methods.
     */
    private Boolean isLoading = true;
    private Boolean isParseStateCode = false;
    private Boolean isAddCommonParams = true;
    private Context mContext;
    /**
     * One slot shared by every request on this client and by the inner RetrofitSubscriber. It is
     * written inside runOnUiThread, so it is set on the UI thread. onError and parts of onNext
     * reset it to null after the dialog is dealt with.
     */
    private CypCommonLoadingDialog mLoadingDialog = null;
    /**
     * Common parameters from Builder.addCommonParameters(). They are copied into the caller's own
     * map with putAll, so the caller's map is changed.
     */
    private Map<String, String> mCommonParameter;
    /**
     * Caches one download Flowable per downKey. A repeated key reuses the stored Flowable instead
     * of asking apiManager for a new one.
     */
    private Map<String, Flowable<ResponseBody>> downMaps = new HashMap<String, Flowable<ResponseBody>>();
    private ICallBackResultCode mCallBackResultCode;
    private ICallBackStatusCode mCallBackStatusCode;
    private Flowable<ResponseBody> downObservable;//当前下载Observable

    /**
     * Copies only the Builder's context, flags and common parameters. The retrofit field is left
     * null here, and build() assigns it right after construction.
     */
    private CoreRetrofitClient(Builder builder, CoreIBaseRetrofitApi apiManager) {
        mContext = builder.context;
        isLoading = builder.bLoading;
        isParseStateCode = builder.bParseStateCode;
        isAddCommonParams = builder.bIsAddCommonParams;
        mCommonParameter = builder.parameters;
        // Assigns this instance's own field.
        this.apiManager = apiManager;
    }

    /**
     * 外部可以直接用该方法，自己封装请求接口
     */
    public <T> T create(final Class<T> service) {
        // The retrofit field is set by Builder.build().
        return retrofit.create(service);
    }

    /**
     * 外部可以直接用该方法，自己封装订阅者
     */
    public <T> T call(Flowable<T> observable, DisposableSubscriber<T> subscriber) {
        // Applies the same threading as the built-in requests to a caller-built Flowable. The
        // return value is always null; results reach the caller only through the subscriber.
        observable.compose(schedulersTransformer).subscribe(subscriber);
        return null;
    }

    /**
     * Shared thread setup for every request. The Flowable is subscribed on io, so the network work
     * runs off the main thread, and items and terminal events are delivered on the Android main
     * thread.
     */
    final FlowableTransformer schedulersTransformer = new FlowableTransformer() {
        @Override
        public Publisher apply(Flowable upstream) {
            // The subscribeOn(io) nearest the source decides where the request runs. The later
            // subscribeOn(mainThread) only moves the subscription step above it, including the
            // empty doOnSubscribe hook, onto the main thread. observeOn(mainThread) moves all
            // callbacks there.
            return upstream.subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .doOnSubscribe(new Consumer<Subscription>() {
                        @Override
                        public void accept(Subscription subscription) throws Exception {
                            //网络请求之前的准备工作
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    };

    /**
     * Collects type arguments from generic interfaces, going two levels deep. For a callback
     * declared as new ResponseCallBack<List<Foo>>() {}, the interface ResponseCallBack<List<Foo>>
     * yields List<Foo>, and then List<Foo>'s own argument Foo. The result is [List<Foo>, Foo], so
     * callers that take get(0) get List<Foo>. Interfaces that are not parameterized add nothing.
     */
    private List<Type> MethodHandler(Type[] types) {
        Logger.d("types size: " + types.length);
        List<Type> argumentList = new ArrayList<>();
        for (Type type : types) {
            System.out.println("  " + type);
            if (type instanceof ParameterizedType) {//是否是泛型类型
                Type[] childTypes = ((ParameterizedType) type).getActualTypeArguments();
                Logger.d("TypeArgument: ");
                for (Type childType : childTypes) {
                    Logger.d("childType:" + childType);
                    argumentList.add(childType);
                    // Nested arguments are added right after their parent, so the order stays
                    // parent first. Only one extra level is expanded: Map<String, List<Foo>> adds
                    // String and List<Foo>, but not Foo.
                    if (childType instanceof ParameterizedType) {//是否是泛型类型
                        Type[] childTypes2 = ((ParameterizedType) childType).getActualTypeArguments();
                        for (Type type2 : childTypes2) {
                            argumentList.add(type2);
                            Logger.d("type:" + childType);
                        }
                    }
                }
            }
        }
        return argumentList;
    }

    /**
     * Merges common parameters whenever they are present, without looking at isAddCommonParams.
     * The public request methods, by contrast, check that flag.
     */
    private void get(String url, Map<String, String> params, CoreBaseSubscriber<ResponseBody> subscriber) {
        if (params != null && mCommonParameter != null && mCommonParameter.size() > 0) {
            // putAll lets common values win on key clashes. With params {token=a} and common
            // {token=b}, the request sends token=b.
            params.putAll(mCommonParameter);
        }
        // With no network, the method shows a toast and returns before subscribing, so the
        // subscriber gets no callback at all.
        if (mContext != null && !CoreRetrofitNetworkUtil.isNetworkAvailable(mContext)) {
            showErrorToast(mContext.getString(com.velvimex.socialdetection.R.string.check_net_connection));
            return;
        }
        //有上下文即说明要显示加载框
        if (mContext != null && mContext instanceof Activity && isLoading && subscriber != null) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //显示加载框
                    mLoadingDialog = CommonDialogUtils.showLoadingDialog(mContext, mContext.getString(com.velvimex.socialdetection.R.string.common_loading_loadingmsg));
                }
            });
            // Hands the context and the current dialog reference to the subscriber so it can
            // manage the dialog itself. CoreBaseSubscriber's handling of them is not shown here.
            subscriber.setContext(mContext);
            subscriber.setLoadingDialog(mLoadingDialog);
        }
        apiManager.executeGet(url, params)
                .compose(schedulersTransformer)
                .subscribe(subscriber);
        //打印log
        printLog(url, params);
    }

    /**
     * Same steps as get(), but sends the parameters through apiManager.executePost.
     */
    private void post(String url, Map<String, String> params, CoreBaseSubscriber<ResponseBody> subscriber) {
        if (params != null && mCommonParameter != null && mCommonParameter.size() > 0) {
            params.putAll(mCommonParameter);
        }
        if (mContext != null && !CoreRetrofitNetworkUtil.isNetworkAvailable(mContext)) {
            showErrorToast(mContext.getString(com.velvimex.socialdetection.R.string.check_net_connection));
            return;
        }
        if (mContext != null && mContext instanceof Activity && isLoading && mContext != null && subscriber != null) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //显示加载框
                    mLoadingDialog = CommonDialogUtils.showLoadingDialog(mContext, mContext.getString(com.velvimex.socialdetection.R.string.common_loading_loadingmsg));
                }
            });
            subscriber.setContext(mContext);
            subscriber.setLoadingDialog(mLoadingDialog);
        }
        apiManager.executePost(url, params)
                .compose(schedulersTransformer)//compose不仅可以对流中所有元素进行(我的理解)统一批量转换，还可以对整个流对象进行转换，这个转换是compose独有的，其他关于变换的操作符如map,flatmap等没有这种能力
                .subscribe(subscriber);
        //打印log
        printLog(url, params);
    }

    /**
     * post json数据
     *
     * @param url
     * @param params
     * @param subscriber
     */
    public <T> T postJson(String url, Map<String, String> params, final ResponseCallBack<ResponseBody> subscriber) {
        // On no network it returns null after the toast, and the callback is never invoked. The
        // same holds for every public method that has this check.
        if (mContext != null && !CoreRetrofitNetworkUtil.isNetworkAvailable(mContext)) {
            showErrorToast(mContext.getString(com.velvimex.socialdetection.R.string.check_net_connection));
            return null;
        }
        // The dialog is shown whenever there is an Activity context and isLoading is true. It is
        // dismissed later by RetrofitSubscriber or by the onErrorReturn handler.
        if (mContext != null && mContext instanceof Activity && isLoading) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //显示加载框
                    mLoadingDialog = CommonDialogUtils.showLoadingDialog(mContext, mContext.getString(com.velvimex.socialdetection.R.string.common_loading_loadingmsg));
                }
            });
        }
        //是否添加通用参数
        if (isAddCommonParams && params != null) {
            if (mCommonParameter != null && mCommonParameter.size() > 0) {
                params.putAll(mCommonParameter);
            }
        }
        // A null type makes RetrofitSubscriber.onNext pass the raw ResponseBody to onSucceess
        // without parsing it.
        baseSubscriber = new RetrofitSubscriber(mContext, null, subscriber);
        // The merged map becomes the JSON body. For example, {a=1, b=2} is sent as
        // {"a":"1","b":"2"}, with every value as a JSON string.
        JSONObject json = new JSONObject(params);//将参数map转为jsonobject
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json.toString());
        apiManager.executeJsonPost(url, requestBody)
                .onErrorReturn(new Function<Throwable, ResponseBody>() {
                    @Override
                    public ResponseBody apply(Throwable throwable) throws Exception {
                        if (mLoadingDialog != null) {
                            CommonDialogUtils.dismissLoadingDialog(mLoadingDialog);
                        }
                        return ResponseBody.create(MediaType.parse("text/plain"), "emptyResponseBody->" + throwable.getMessage());
                    }
                })
                .compose(schedulersTransformer)//compose不仅可以对流中所有元素进行(我的理解)统一批量转换，还可以对整个流对象进行转换，这个转换是compose独有的，其他关于变换的操作符如map,flatmap等没有这种能力
                .subscribe(baseSubscriber);
        //打印log
        printLog(url, params);
        return null;
    }

    /**
     * post json数据
     *
     * @param url
     * @param params
     * @param subscriber
     */
    public <T> T postJsonObject(String url, JSONObject params, final ResponseCallBack<ResponseBody> subscriber) {
        // Same flow as postJson, but the caller supplies the JSONObject, which is sent as is after
        // the common parameters are written into it.
        if (mContext != null && !CoreRetrofitNetworkUtil.isNetworkAvailable(mContext)) {
            showErrorToast(mContext.getString(com.velvimex.socialdetection.R.string.check_net_connection));
            return null;
        }
        if (mContext != null && mContext instanceof Activity && isLoading) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //显示加载框
                    mLoadingDialog = CommonDialogUtils.showLoadingDialog(mContext, mContext.getString(com.velvimex.socialdetection.R.string.common_loading_loadingmsg));
                }
            });
        }
        //是否添加通用参数
        if (isAddCommonParams) {
            if (mCommonParameter != null && mCommonParameter.size() > 0) {
                for (Map.Entry<String, String> entry : mCommonParameter.entrySet()) {
                    Object key = entry.getKey();
                    Object val = entry.getValue();
                    if (key != null) {
                        try {
                            // Values are stringified with + "", so a null common value is sent as
                            // the text "null". Keys that already exist in params are overwritten.
                            params.put(key + "", val + "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        baseSubscriber = new RetrofitSubscriber(mContext, null, subscriber);
        // Uses params.toString() after the merge, so the body includes the common parameters that
        // were just added.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), params.toString());
        apiManager.executeJsonPost(url, requestBody)
                .onErrorReturn(new Function<Throwable, ResponseBody>() {
                    @Override
                    public ResponseBody apply(Throwable throwable) throws Exception {
                        if (mLoadingDialog != null) {
                            CommonDialogUtils.dismissLoadingDialog(mLoadingDialog);
                        }
                        return ResponseBody.create(MediaType.parse("text/plain"), "emptyResponseBody->" + throwable.getMessage());
                    }
                })
                .compose(schedulersTransformer)//compose不仅可以对流中所有元素进行(我的理解)统一批量转换，还可以对整个流对象进行转换，这个转换是compose独有的，其他关于变换的操作符如map,flatmap等没有这种能力
                .subscribe(baseSubscriber);
        //打印log
        printLog(url, jsonToHashMap(params));
        return null;
    }

    /**
     * json转hashMap
     *
     * @param object
     * @return
     */
    private static Map<String, String> jsonToHashMap(JSONObject object) {
        // Flattens one level for logging. optString turns nested objects or arrays into their JSON
        // text, and the HashMap does not keep the key order of the JSONObject.
        Map<String, String> data = new HashMap<String, String>();
        Iterator it = object.keys();
        while (it.hasNext()) {
            String key = String.valueOf(it.next());
            String value = object.optString(key);
            data.put(key, value);
        }
        return data;
    }

    /**
     * get请求
     *
     * @param url        路径
     * @param params     参数
     * @param subscriber 订阅者
     * @param <T>
     * @return
     */
    public <T> T getL(String url, Map<String, String> params, final ResponseCallBack<ResponseBody> subscriber) {
        // Unlike postL, this skips the network-availability check and goes straight to the dialog
        // and the request.
        if (mContext != null && mContext instanceof Activity && isLoading) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //显示加载框
                    mLoadingDialog = CommonDialogUtils.showLoadingDialog(mContext, mContext.getString(com.velvimex.socialdetection.R.string.common_loading_loadingmsg));
                }
            });
        }
        //是否添加通用参数
        if (isAddCommonParams && params != null) {
            if (mCommonParameter != null && mCommonParameter.size() > 0) {
                params.putAll(mCommonParameter);
            }
        }
        // Raw-body mode: with a null type, the callback receives the ResponseBody itself, or the
        // "emptyResponseBody->" text body on error.
        baseSubscriber = new RetrofitSubscriber(mContext, null, subscriber);
        apiManager.executeGet(url, params)
                .onErrorReturn(new Function<Throwable, ResponseBody>() {
                    @Override
                    public ResponseBody apply(Throwable throwable) throws Exception {
                        if (mLoadingDialog != null) {
                            CommonDialogUtils.dismissLoadingDialog(mLoadingDialog);
                        }
                        return ResponseBody.create(MediaType.parse("text/plain"), "emptyResponseBody->" + throwable.getMessage());
                    }
                })
                .compose(schedulersTransformer)
                .subscribe(baseSubscriber);
        printLog(url, params);
        return null;
    }

    /**
     * post请求
     *
     * @param url        路径
     * @param params     参数
     * @param subscriber 订阅者
     * @param <T>
     * @return
     */
    public <T> T postL(String url, Map<String, String> params, final ResponseCallBack<ResponseBody> subscriber) {
        // Form POST counterpart of getL, with the same raw-body callback and the same
        // error-to-body conversion.
        if (mContext != null && !CoreRetrofitNetworkUtil.isNetworkAvailable(mContext)) {
            showErrorToast(mContext.getString(com.velvimex.socialdetection.R.string.check_net_connection));
            return null;
        }
        if (mContext != null && mContext instanceof Activity && isLoading) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //显示加载框
                    mLoadingDialog = CommonDialogUtils.showLoadingDialog(mContext, mContext.getString(com.velvimex.socialdetection.R.string.common_loading_loadingmsg));
                }
            });
        }
        //是否添加通用参数
        if (isAddCommonParams && params != null) {
            if (mCommonParameter != null && mCommonParameter.size() > 0) {
                params.putAll(mCommonParameter);
            }
        }
        baseSubscriber = new RetrofitSubscriber(mContext, null, subscriber);
        apiManager.executePost(url, params)
                .onErrorReturn(new Function<Throwable, ResponseBody>() {
                    @Override
                    public ResponseBody apply(Throwable throwable) throws Exception {
                        if (mLoadingDialog != null) {
                            CommonDialogUtils.dismissLoadingDialog(mLoadingDialog);
                        }
                        return ResponseBody.create(MediaType.parse("text/plain"), "emptyResponseBody->" + throwable.getMessage());
                    }
                })
                .compose(schedulersTransformer)
                .subscribe(baseSubscriber);
        //打印log
        printLog(url, params);
        return null;
    }

    /**
     * get请求
     *
     * @param url        路径
     * @param params     参数
     * @param subscriber 订阅者
     * @param <T>
     * @return
     */
    public <T> T executeGet(final String url, final Map<String, String> params, final ResponseCallBack<T> subscriber) {
        // Typed GET: the response is parsed into the first type argument of the callback's
        // interface.
        if (mContext != null && !CoreRetrofitNetworkUtil.isNetworkAvailable(mContext)) {
            showErrorToast(mContext.getString(com.velvimex.socialdetection.R.string.check_net_connection));
            return null;
        }
        if (mContext != null && mContext instanceof Activity && isLoading) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //显示加载框
                    mLoadingDialog = CommonDialogUtils.showLoadingDialog(mContext, mContext.getString(com.velvimex.socialdetection.R.string.common_loading_loadingmsg));
                }
            });
        }
        //是否添加通用参数
        if (isAddCommonParams && params != null) {
            if (mCommonParameter != null && mCommonParameter.size() > 0) {
                params.putAll(mCommonParameter);
            }
        }
        // Only interfaces the subscriber's own class implements directly are inspected. An
        // anonymous class such as new ResponseCallBack<Foo>() {} yields Foo. A lambda, a raw type,
        // or a subclass of a class that implements the interface yields an empty list, and the
        // request is then skipped.
        Type[] types = subscriber.getClass().getGenericInterfaces();
        // An empty list ends the request here, before get(0) is reached.
        if (MethodHandler(types) == null || MethodHandler(types).size() == 0) {
            return null;
        }
        // Takes the outer type argument. For ResponseCallBack<List<Foo>>, that is List<Foo>, which
        // Gson then parses the body into.
        Type finalNeedType = MethodHandler(types).get(0);//默认使用第一个类型
        Logger.d("Type -->: " + types[0]);
        // Non-null type: onNext reads the body as a string and parses it with Gson into this type.
        baseSubscriber = new RetrofitSubscriber(mContext, finalNeedType, subscriber);
        apiManager.executeGet(url, params)
                .onErrorReturn(new Function<Throwable, ResponseBody>() {
                    @Override
                    public ResponseBody apply(Throwable throwable) throws Exception {
                        if (mLoadingDialog != null) {
                            CommonDialogUtils.dismissLoadingDialog(mLoadingDialog);
                        }
                        return ResponseBody.create(MediaType.parse("text/plain"), "emptyResponseBody->" + throwable.getMessage());
                    }
                })
                .compose(schedulersTransformer)
                .subscribe(baseSubscriber);
        //打印log
        printLog(url, params);
        return null;
    }

    /**
     * post请求
     *
     * @param url        路径
     * @param params     参数
     * @param subscriber 订阅者
     * @param <T>
     * @return
     */
    public <T> T executePost(final String url, final Map<String, String> params, final ResponseCallBack<T> subscriber) {
        // Typed form POST. Its steps match executeGet, using apiManager.executePost.
        if (mContext != null && !CoreRetrofitNetworkUtil.isNetworkAvailable(mContext)) {
            showErrorToast(mContext.getString(com.velvimex.socialdetection.R.string.check_net_connection));
            return null;
        }
        if (mContext != null && mContext instanceof Activity && isLoading) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //显示加载框
                    mLoadingDialog = CommonDialogUtils.showLoadingDialog(mContext, mContext.getString(com.velvimex.socialdetection.R.string.common_loading_loadingmsg));
                }
            });
        }
        //是否添加通用参数
        if (isAddCommonParams && params != null) {
            if (mCommonParameter != null && mCommonParameter.size() > 0) {
                params.putAll(mCommonParameter);
            }
        }
        Type[] types = subscriber.getClass().getGenericInterfaces();
        if (MethodHandler(types) == null || MethodHandler(types).size() == 0) {
            return null;
        }
        Type finalNeedType = MethodHandler(types).get(0);//默认使用第一个类型
        Logger.d("Type -->: " + types[0]);
        baseSubscriber = new RetrofitSubscriber(mContext, finalNeedType, subscriber);
        apiManager.executePost(url, params)
                .onErrorReturn(new Function<Throwable, ResponseBody>() {
                    @Override
                    public ResponseBody apply(Throwable throwable) throws Exception {
                        if (mLoadingDialog != null) {
                            CommonDialogUtils.dismissLoadingDialog(mLoadingDialog);
                        }
                        return ResponseBody.create(MediaType.parse("text/plain"), "emptyResponseBody->" + throwable.getMessage());
                    }
                })
                .compose(schedulersTransformer)
                .subscribe(baseSubscriber);
        //打印log
        printLog(url, params);
        return null;
    }

    /**
     * post json请求
     *
     * @param url        路径
     * @param params     参数
     * @param subscriber 订阅者
     * @param <T>
     * @return
     */
    public <T> T executePostJson(final String url, final Map<String, String> params, final ResponseCallBack<T> subscriber) {
        if (mContext != null && !CoreRetrofitNetworkUtil.isNetworkAvailable(mContext)) {
            showErrorToast(mContext.getString(com.velvimex.socialdetection.R.string.check_net_connection));
            return null;
        }
        if (mContext != null && mContext instanceof Activity && isLoading) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //显示加载框
                    mLoadingDialog = CommonDialogUtils.showLoadingDialog(mContext, mContext.getString(com.velvimex.socialdetection.R.string.common_loading_loadingmsg));
                }
            });
        }
        //是否添加通用参数
        if (isAddCommonParams && params != null) {
            if (mCommonParameter != null && mCommonParameter.size() > 0) {
                params.putAll(mCommonParameter);
            }
        }
        // Typed JSON POST. It has no onErrorReturn, so transport and HTTP errors reach
        // RetrofitSubscriber.onError, which dismisses the dialog and calls onFailure.
        Type[] types = subscriber.getClass().getGenericInterfaces();
        if (MethodHandler(types) == null || MethodHandler(types).size() == 0) {
            return null;
        }
        Type finalNeedType = MethodHandler(types).get(0);//默认使用第一个类型

        Logger.d("Type -->: " + types[0]);
        baseSubscriber = new RetrofitSubscriber(mContext, finalNeedType, subscriber);
        JSONObject json = new JSONObject(params);//将参数map转为jsonobject
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json.toString());
        apiManager.executeJsonPost(url, requestBody)
                .compose(schedulersTransformer)
                .subscribe(baseSubscriber);
        //打印log
        printLog(url, params);
        return null;
    }

    /**
     * delete请求
     *
     * @param url        路径
     * @param params     参数
     * @param subscriber 订阅者
     * @param <T>
     * @return
     */
    public <T> T executeDelete(final String url, final Map<String, String> params, final ResponseCallBack<T> subscriber) {
        // Typed DELETE. It neither merges common parameters nor logs the URL, and errors go to
        // onError.
        if (mContext != null && !CoreRetrofitNetworkUtil.isNetworkAvailable(mContext)) {
            showErrorToast(mContext.getString(com.velvimex.socialdetection.R.string.check_net_connection));
            return null;
        }
        if (mContext != null && mContext instanceof Activity && isLoading) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //显示加载框
                    mLoadingDialog = CommonDialogUtils.showLoadingDialog(mContext, mContext.getString(com.velvimex.socialdetection.R.string.common_loading_loadingmsg));
                }
            });
        }
        Type[] types = subscriber.getClass().getGenericInterfaces();
        if (MethodHandler(types) == null || MethodHandler(types).size() == 0) {
            return null;
        }
        Type finalNeedType = MethodHandler(types).get(0);//默认使用第一个类型

        Logger.d("Type -->: " + types[0]);
        baseSubscriber = new RetrofitSubscriber(mContext, finalNeedType, subscriber);
        apiManager.executeDelete(url, params)
                .compose(schedulersTransformer)
                .subscribe(baseSubscriber);
        return null;
    }

    /**
     * put请求
     *
     * @param url        路径
     * @param params     参数
     * @param subscriber 订阅者
     * @param <T>
     * @return
     */
    public <T> T executePut(final String url, final Map<String, String> params, final ResponseCallBack<T> subscriber) {
        // Typed PUT, following the same steps as executeDelete.
        if (mContext != null && !CoreRetrofitNetworkUtil.isNetworkAvailable(mContext)) {
            showErrorToast(mContext.getString(com.velvimex.socialdetection.R.string.check_net_connection));
            return null;
        }
        if (mContext != null && mContext instanceof Activity && isLoading) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //显示加载框
                    mLoadingDialog = CommonDialogUtils.showLoadingDialog(mContext, mContext.getString(com.velvimex.socialdetection.R.string.common_loading_loadingmsg));
                }
            });
        }
        Type[] types = subscriber.getClass().getGenericInterfaces();
        if (MethodHandler(types) == null || MethodHandler(types).size() == 0) {
            return null;
        }
        Type finalNeedType = MethodHandler(types).get(0);//默认使用第一个类型

        Logger.d("Type -->: " + types[0]);
        baseSubscriber = new RetrofitSubscriber(mContext, finalNeedType, subscriber);
        apiManager.executePut(url, params)
                .compose(schedulersTransformer)
                .subscribe(baseSubscriber);
        return null;
    }

    /**
     * 上传文件多个或者一个
     *
     * @param fileDirection 请求路径
     * @param imgList       参数
     * @param params        文件请求体
     * @param subscriber
     * @param <T>
     * @return
     */
    public <T> T upload(String fileDirection, final Map<String, String> imgList, Map<String, RequestBody> params, DisposableSubscriber<ResponseBody> subscriber) {

        // Sends the request with no network check, no dialog and no common parameters. The
        // caller's own subscriber receives the raw body.
        apiManager.uploadFiles(fileDirection, imgList, params)
                .compose(schedulersTransformer)
                .subscribe(subscriber);
        return null;
    }

    /**
     * 下载文件
     *
     * @param downKey
     * @param callBack
     */
    public void download(String downKey, CoreDownLoadCallBack callBack) {
        // The first call for a key creates the download Flowable and caches it. Later calls with
        // the same key reuse the stored one.
        if (downMaps.get(downKey) == null) {
            downObservable = apiManager.downloadFile(downKey);
            downMaps.put(downKey, downObservable);
        } else {
            downObservable = downMaps.get(downKey);
        }
        //用于暂停下载继续下载
        if (CoreRetrofitDownLoadManager.isDownLoading == true) {
            downObservable.unsubscribeOn(Schedulers.io());
            // The flags are static on CoreRetrofitDownLoadManager, so they are shared by every
            // client. A call made while a download is marked active sets isDownLoading to false
            // and isCancel to true.
            CoreRetrofitDownLoadManager.isDownLoading = false;
            CoreRetrofitDownLoadManager.isCancel = true;
        } else {
            // Otherwise the method marks a download active and subscribes a CoreDownSubscriber
            // that reports to callBack. So the calls alternate between start and stop.
            CoreRetrofitDownLoadManager.isDownLoading = true;
            downObservable.compose(schedulersTransformer)
                    .subscribe(new CoreDownSubscriber(callBack, mContext));
        }
    }

    public void cancelRequest() {
        // Disposing cuts off the callbacks of the latest ResponseCallBack-based request only.
        // Earlier requests, and those from get, post, upload, download or call, are not reached.
        if (baseSubscriber != null && !baseSubscriber.isDisposed()) {
            baseSubscriber.dispose();
        }
    }

    /**
     * 在 Emitter 抛出异常时，由该操作符返回"onErrorReturn"代替异常
     */
    private Flowable<String> onErrorReturnObserver() {
        // A subscriber receives "onNext:1", "onNext:2", then "onErrorReturn", and then completion
        // instead of the error.
        return createObserver().onErrorReturn(new Function<Throwable, String>() {
            @Override
            public String apply(Throwable throwable) throws Exception {
                return "onErrorReturn";
            }
        });
    }

    /**
     * 在 Emitter 抛出异常时，由该操作符改为发射另外一个 Flowable，
     * 即订阅者在异常后接收到"7""8""9"
     */
    private Flowable<String> onErrorResumeNextObserver() {
        // A subscriber receives "onNext:1", "onNext:2", and then "7", "8", "9" from the fallback,
        // followed by completion.
        return createObserver().onErrorResumeNext(Flowable.just("7", "8", "9"));//相当于直接跳过异常，从catch代码执行
    }

    /**
     * 发射两个onNext后抛出异常
     */
    private Flowable<String> createObserver() {
        return Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> emitter) throws Exception {
                // Iterations 1 and 2 emit items, and iteration 3 signals the error that ends the
                // stream for the subscriber.
                for (int i = 1; i <= 6; i++) {
                    if (i < 3) {
                        emitter.onNext("onNext:" + i);
                    } else {
                        emitter.onError(new Throwable("Throw error"));
                    }
                }
            }
        }, BackpressureStrategy.BUFFER);
    }

    private static void setTrustManager(OkHttpClient.Builder okhttpBuilder) {
        try {
            //使用系统默认的证书校验
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] xtmArray = trustManagerFactory.getTrustManagers();
            // Replaces any socket factory set earlier on okhttpBuilder. Because build() calls this
            // after applying sslSocketFactory, a factory from addSSL is overwritten when
            // bIsUseHttps is true. If an exception is thrown, it is printed and the builder keeps
            // its previous factory.
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, xtmArray, new SecureRandom());
            okhttpBuilder.sslSocketFactory(sslContext.getSocketFactory());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
    }

    private String replaceFirstWord(String oldString, String newString, String myString) {
        // oldString is a regular expression, and only its first match is replaced. With
        // "\"code\"\\s*:", the text {"code" :0} becomes {"resultCode":0}.
        Pattern pattern = Pattern.compile(oldString); // Replaces the first word
        System.out.println("initial String: " + myString);
        Matcher matcher = pattern.matcher(myString);
        return matcher.replaceFirst(newString);
    }

    private void parseResultCode(String result, ICallBackResultCode callBack) {
        // Does nothing for empty text or text without "resultCode". If resultCode or
        // StateDescription is missing, getString throws, the exception is printed, and the
        // callback is skipped.
        if (!TextUtils.isEmpty(result)) {
            if (result.contains("resultCode")) {
                try {
                    org.json.JSONObject resultJsonObject = new org.json.JSONObject(result);
                    String resultCode = resultJsonObject.getString("resultCode");
                    String stateDescription = resultJsonObject.getString("StateDescription");
                    if (callBack != null) {
                        callBack.getCallBackResultCode(resultCode, stateDescription);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * get请求
     *
     * @param url        路径
     * @param params     参数
     * @param subscriber 订阅者
     * @param <T>
     * @return
     */
    public <T> T executeRetrofitGet(final String url, final Map<String, String> params, final ResponseCallBack<T> subscriber) {
        // Merges common parameters whenever the map is present, whatever isAddCommonParams says.
        // There is no network check or dialog, and Retrofit's enqueue Callback is used instead of
        // RxJava.
        if (params != null && mCommonParameter != null) {
            params.putAll(mCommonParameter);
        }
        apiManager.executeRetrofitGet(url, params).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                Gson gson = new Gson();
                // The body, already decoded to a generic Object, is written back to JSON so it can
                // be checked for resultCode and parsed again into the callback's type. A null body
                // becomes "null", which the JSONObject constructor rejects, so onFailure is
                // called.
                String result = gson.toJson(response.body());
                try {
                    //没有resultCode时抛出JSONException
                    new org.json.JSONObject(result).getString("resultCode");
                    // This check comes after the resultCode check, so a body without resultCode
                    // fails before any type lookup.
                    Type[] types = subscriber.getClass().getGenericInterfaces();
                    if (MethodHandler(types) == null || MethodHandler(types).size() == 0) {
                        // If no type argument is found, it returns without calling either
                        // onSucceess or onFailure.
                        return;
                    }
                    Type finalNeedType = MethodHandler(types).get(0);//默认使用第一个类型
                    Logger.d("Type -->: " + types[0]);
                    if (subscriber != null) {
                        // Gson parses the re-serialized JSON into the callback's first type
                        // argument, for example List<Foo> for ResponseCallBack<List<Foo>>.
                        subscriber.onSucceess(gson.fromJson(result, finalNeedType));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    subscriber.onFailure(e);
                }

            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // Transport failures are printed and forwarded to
                // subscriber.onFailure.
                if (t != null) {
                    t.printStackTrace();
                }
                subscriber.onFailure(t);
            }
        });
        return null;
    }

    /**
     * 自定义回调接口ResponseCallBack,扩展onSucceess和failure方法，方便扩展自定义处理
     *
     * @param <T>
     */
    public interface ResponseCallBack<T> {
        void onSucceess(T responseBody);

        void onFailure(Throwable error);
    }

    /**
     * 自定义RetrofitSubscriber
     *
     * @param <T>
     */
    private class RetrofitSubscriber<T> extends DisposableSubscriber<ResponseBody> {

        /**
         * Null means raw mode, where onNext hands the ResponseBody straight to the callback.
         * Otherwise it is the Gson target type.
         */
        private Type finalNeedType;
        private ResponseCallBack<T> callBack;

        public RetrofitSubscriber(Context context, Type finalNeedType, ResponseCallBack<T> subscriber) {
            this.callBack = subscriber;
            this.finalNeedType = finalNeedType;
        }

        @Override
        public void onComplete() {
            // Dismisses the shared dialog, but unlike onError it keeps the reference.
            if (mLoadingDialog != null) {
                CommonDialogUtils.dismissLoadingDialog(mLoadingDialog);
            }
        }

        @Override
        public void onError(Throwable throwable) {
            // These branches only choose the log label. Every kind of error then takes the same
            // dismiss-and-onFailure path below.
            if (throwable instanceof ConnectException) {
                Logger.e("onError --> :ConnectException->" + throwable.getMessage());
            } else if (throwable instanceof HttpException) {
                Logger.e("onError --> :HttpException->" + throwable.getMessage());
            } else if (throwable instanceof SocketTimeoutException) {
                Logger.e("onError --> :SocketTimeoutException->" + throwable.getMessage());
            } else {
                Logger.e("onError --> :other->" + throwable.getMessage());
            }
            try {
                throwable.printStackTrace();
                // A dialog still showing at this point is dismissed and the reference dropped.
                if (mLoadingDialog != null) {
                    CommonDialogUtils.dismissLoadingDialog(mLoadingDialog);
                    mLoadingDialog = null;
                }
                if (callBack != null) {
                    callBack.onFailure(throwable);
                    Logger.e("onError --> :" + throwable.getMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onNext(ResponseBody responseBody) {
            // The dialog is dismissed only while the Activity is not finishing. For a finishing
            // Activity or a non-Activity context, the reference is dropped without calling
            // dismiss.
            if (mLoadingDialog != null) {
                if (mContext instanceof Activity) {
                    if (!((Activity) mContext).isFinishing()) {
                        CommonDialogUtils.dismissLoadingDialog(mLoadingDialog);
                    } else {
                        mLoadingDialog = null;
                    }
                } else {
                    mLoadingDialog = null;
                }
            }
            try {
                if (callBack != null) {
                    try {
                        if (finalNeedType != null) {
                            // Reading bytes consumes the body, so it can be read only once. The
                            // text is then the only copy used for parsing and for the state-code
                            // hooks.
                            String result = new String(responseBody.bytes());
                            Logger.i("ResponseBody --> :" + result);
                            //临时解决方案： 如果只有msg,code的返回值，先转化格式
                            boolean isFree = false;
                            // Anything that is not a JSON object, such as an array or plain text,
                            // throws here. The inner catch then reports it through onFailure.
                            JsonObject tempResultJsonObject = new JsonParser().parse(result).getAsJsonObject();
                            // Both "msg" and "code" must be present at the top level, and a body
                            // with only one of them is left unchanged.
                            if (tempResultJsonObject.has("msg") && tempResultJsonObject.has("code")) {
                                isFree = true;
                            }
                            if (isFree) {
                                // Renames the first "code" key and then the first "msg" key. For
                                // example, {"code":0,"msg":"ok","data":1} becomes
                                // {"resultCode":0,"StateDescription":"ok","data":1}, so
                                // parseResultCode and the typed beans see the expected names.
                                String tempResult = replaceFirstWord("\"code\"\\s*:", "\"resultCode\":", result);
                                result = replaceFirstWord("\"msg\"\\s*:", "\"StateDescription\":", tempResult);
                            }

                            //解析下result中的resultCode，根据需求，自己全局拦截
                            parseResultCode(result, mCallBackResultCode);
                            // onSucceess gets the parsed object first. The status-code hook below
                            // parses the same text a second time.
                            Gson gson = new Gson();
                            callBack.onSucceess(gson.fromJson(result, finalNeedType));
                            //自己添加全局解析：根据传入的状态码解析string，然后对转成bean，最后再回调
                            if (isParseStateCode && mCallBackStatusCode != null) {
                                // The second parse is assigned to
                                // CoreBaseRetrofitCallBackResponse. If finalNeedType does not
                                // produce that class, the assignment throws after onSucceess has
                                // already run, and the catch then also calls onFailure.
                                CoreBaseRetrofitCallBackResponse bean = gson.fromJson(result, finalNeedType);
                                mCallBackStatusCode.getCallBackStatusCode(bean);
                            }
                        } else {
                            ((ResponseCallBack) callBack).onSucceess(responseBody);
                        }
                    } catch (Exception e) {
                        // Any failure in reading, parsing or the callback itself ends up here. It
                        // is turned into a single onFailure call with that exception.
                        e.printStackTrace();
                        if (callBack != null) {
                            callBack.onFailure(e);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callBack != null) {
                    callBack.onFailure(e);
                }
            }
        }

    }

    /**
     * The hook is read at every onNext, so setting it after a request starts still affects that
     * request's response. It is used only when isParseStateCode is true.
     */
    public void setRetrofitCallBackStatusCode(ICallBackStatusCode callBack) {
        this.mCallBackStatusCode = callBack;
    }

    /**
     * Receives resultCode and StateDescription from each typed response that contains
     * "resultCode", after any msg/code renaming.
     */
    public void setRetrofitCallBackResultCode(ICallBackResultCode callBack) {
        this.mCallBackResultCode = callBack;
    }

    /**
     * 打印请求路径log
     *
     * @param url
     * @param params
     */
    private void printLog(final String url, final Map<String, String> params) {
        if (LogUtils.getShowLog()) {
            Log.i("CoreRetrofitClient", "打印日志");
        }
        // Builds the full URL for logging. For example, base "…/" plus "user" with {a=1, b=2}
        // gives "…/user?a=1&b=2", with the parameter order following the map's iteration. This
        // relies on build() having set retrofit.
        StringBuffer log = new StringBuffer(retrofit.baseUrl() + url);
        if (params != null && !params.isEmpty()) {
            log.append("?");
            for (Map.Entry<String, String> entry : params.entrySet()) {
                log.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
            }
            // Removes the trailing "&" left by the loop. It runs only when at least one parameter
            // was appended, so there is always one to remove.
            log.deleteCharAt(log.length() - 1);
        }
        final String result = log.toString();
        if (LogUtils.getShowLog()) {
            Log.i("CoreRetrofitClient", result);
        }
    }

    private void showErrorToast(String string) {
        // Needs a non-null mContext. Every caller checks mContext before calling it.
        Toast.makeText(mContext, string, Toast.LENGTH_SHORT).show();
    }
    /**
     * ==================================================================================
     * 以上是对外接口
     * ==================================================================================
     * */
    @NBSInstrumented
    public static final class Builder {

        /**
         * 1024 * 1024 * 10 = 10,485,760 bytes for the default HTTP cache created in build().
         */
        private static final long caheMaxSize = 1024 * 1024 * 10;  //缓存文件最大限制大小10M
        /**
         * Timeout in seconds, used by build() for connect, read and write, and by
         * connectTimeout/writeTimeout when they are given -1.
         */
        private static final int DEFAULT_TIMEOUT = 120;//默认网络超时时间:120秒
        /**
         * Keep-alive in seconds for idle pooled connections. Together with
         * DEFAULT_MAXIDLE_CONNECTIONS, it defines the default pool of 10 idle connections kept for
         * 10 s.
         */
        private static final long DEFAULT_KEEP_ALIVEDURATION = 10;// 10s
        private static final int DEFAULT_MAXIDLE_CONNECTIONS = 10;

        /**
         * 以下是与retofit相关的变量
         */

        private String baseUrl = "http://192.168.106.122:8080/";
        private Boolean isLog = false;
        private Converter.Factory converterFactory;
        private CallAdapter.Factory callAdapterFactory;
        private okhttp3.Call.Factory callFactory;
        private Executor callbackExecutor;
        private boolean validateEagerly;
        private List<Converter.Factory> converterFactories = new ArrayList<>();
        private List<CallAdapter.Factory> adapterFactories = new ArrayList<>();
        //  默认缓存路径为空
        private File httpCacheDirectory;

        /**
         * 以下是与OkHttp相关的变量
         */
        private Cache cache = null;
        private Map<String, String> headers;
        private Map<String, String> parameters;
        /**
         * These are copied into the client's isLoading, isParseStateCode and isAddCommonParams.
         * bIsUseHttps is read only in build(), where it decides whether setTrustManager runs.
         */
        private Boolean bLoading = true;
        private Boolean bParseStateCode = false;
        private Boolean bIsAddCommonParams = true;
        private Boolean bIsUseHttps = false;

        private ConnectionPool connectionPool;
        private SSLSocketFactory sslSocketFactory;
        private HostnameVerifier hostnameVerifier;
        private CoreRetrofitCookieManger cookieManager;
        private CertificatePinner certificatePinner;
        private Proxy proxy;
        private List<InputStream> certificateList;
        private Context context;

        /**
         * OkHttpClient.Builder 和 Retrofit.Builder 引用
         */
        private OkHttpClient.Builder okhttpBuilder = new OkHttpClient.Builder();
        /**
         * These two builders gather settings across the fluent calls. build() applies the
         * remaining fields to them and turns them into the client and Retrofit.
         */
        private Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        private OkHttpClient okHttpClient;

        /**
         * The context is needed by build() for the cache directory and the default cookie manager,
         * and by addSSL and the cache interceptor.
         */
        public Builder(Context context) {
            this.context = context;
        }

        public Builder client(OkHttpClient okHttpClient) {
            retrofitBuilder.client(CoreNullUtils.checkNotNull(okHttpClient, "client == null"));
            return this;
        }

        public Builder callFactory(okhttp3.Call.Factory factory) {
            this.callFactory = CoreNullUtils.checkNotNull(factory, "factory == null");
            return this;
        }

        /**
         * The value is in seconds. Passing -1 selects the 120 s default.
         */
        public Builder connectTimeout(int connectTimeout) {
            return connectTimeout(connectTimeout, TimeUnit.SECONDS);
        }

        public Builder writeTimeout(int writeTimeout) {
            return writeTimeout(writeTimeout, TimeUnit.SECONDS);
        }


        public Builder addLog(boolean bLog) {
            isLog = bLog;
            return this;
        }

        public Builder addLoading(boolean bLoading) {
            this.bLoading = bLoading;
            return this;
        }

        public Builder addParseStateCode(boolean bParseStateCode) {
            this.bParseStateCode = bParseStateCode;
            return this;
        }

        public Builder addIsAddCommonParams(boolean bIsAddCommonParams) {
            this.bIsAddCommonParams = bIsAddCommonParams;
            return this;
        }

        public Builder addIsUseHttps(boolean bIsUseHttps) {
            this.bIsUseHttps = bIsUseHttps;
            return this;
        }

        public Builder proxy(Proxy proxy) {
            okhttpBuilder.proxy(CoreNullUtils.checkNotNull(proxy, "proxy == null"));
            return this;
        }

        public Builder writeTimeout(int writeTimeout, TimeUnit unit) {
            // -1 is the only sentinel value. Any other number, including 0, is passed to OkHttp
            // unchanged with the given unit.
            if (writeTimeout != -1) {
                okhttpBuilder.writeTimeout(writeTimeout, unit);
            } else {
                okhttpBuilder.writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
            }
            return this;
        }

        public Builder connectionPool(ConnectionPool connPool) {
            Objects.requireNonNull(connPool, "connectionPool == null");
            this.connectionPool = connPool;
            return this;
        }

        public Builder connectTimeout(int connectTimeout, TimeUnit unit) {
            if (connectTimeout != -1) {
                okhttpBuilder.connectTimeout(connectTimeout, unit);
            } else {
                okhttpBuilder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
            }
            return this;
        }

        public Builder baseUrl(String url) {
            this.baseUrl = CoreNullUtils.checkNotNull(url, "baseUrl == null");
            return this;
        }

        public Builder addConverterFactory(Converter.Factory factory) {
            this.converterFactory = factory;
            return this;
        }

        public Builder addCallAdapterFactory(CallAdapter.Factory factory) {
            this.callAdapterFactory = factory;
            return this;
        }

        public Builder addHeader(Map<String, String> headers) {
            // Adds a CoreBaseInterceptor built from the map to every request of the client.
            // addParameters does the same with its map, and each call adds one more interceptor.
            okhttpBuilder.addInterceptor(new CoreBaseInterceptor(CoreNullUtils.checkNotNull(headers, "header == null")));
            return this;
        }

        public Builder addParameters(Map<String, String> params) {
            okhttpBuilder.addInterceptor(new CoreBaseInterceptor(CoreNullUtils.checkNotNull(params, "parameters == null")));
            return this;
        }

        /**
         * Only stored here. The map is later copied into each request's parameters by the client
         * methods, unlike addParameters, which installs an interceptor.
         */
        public Builder addCommonParameters(Map<String, String> params) {
            this.parameters = params;
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            okhttpBuilder.addInterceptor(CoreNullUtils.checkNotNull(interceptor, "interceptor == null"));
            return this;
        }

        public Builder callbackExecutor(Executor callbackExecutor) {
            this.callbackExecutor = CoreNullUtils.checkNotNull(callbackExecutor, "executor == null");
            return this;
        }

        public Builder validateEagerly(boolean validateEagerly) {
            this.validateEagerly = validateEagerly;
            return this;
        }

        public Builder cookieManager(CoreRetrofitCookieManger cookieManager) {
            Objects.requireNonNull(cookieManager, "cookieManager == null");
            this.cookieManager = cookieManager;
            return this;
        }

        public Builder addSSLSocketFactory(SSLSocketFactory sslSocketFactory) {
            this.sslSocketFactory = sslSocketFactory;
            return this;
        }

        public Builder addHostnameVerifier(HostnameVerifier hostnameVerifier) {
            this.hostnameVerifier = hostnameVerifier;
            return this;
        }

        public Builder addCertificatePinner(CertificatePinner certificatePinner) {
            this.certificatePinner = certificatePinner;
            return this;
        }

        /**
         * 支持多个域名
         *
         * @param hosts
         * @param certificates
         * @return
         */
        public Builder addSSL(String[] hosts, int[] certificates) {
            // Both arrays must be non-null. The socket factory comes from the certificates and the
            // hostname verifier from the hosts, and build() installs both on okhttpBuilder.
            Objects.requireNonNull(hosts, "hosts == null");
            Objects.requireNonNull(certificates, "ids == null");
            SSLSocketFactory socketFactory = CoreRetrofitHttpsFactroy.getSSLSocketFactory(this.context, certificates);
            addSSLSocketFactory(socketFactory);
            HostnameVerifier verifier = CoreRetrofitHttpsFactroy.getHostnameVerifier(hosts);
            addHostnameVerifier(verifier);
            return this;
        }

        public Builder addNetworkInterceptor(Interceptor interceptor) {
            okhttpBuilder.addNetworkInterceptor(interceptor);
            return this;
        }


        public Builder addCache(Cache cache) {
            // 60 * 60 * 24 * 3 = 259,200, so the cache interceptor is given "max-age=259200".
            int maxAgeSeconds = 60 * 60 * 24 * 3;//默认缓存3天
            return addCacheAge(cache, maxAgeSeconds);
        }

        public Builder addCacheAge(Cache cache, int maxAgeSeconds) {
            // Formats the directive for the interceptor. For example, 600 becomes "max-age=600",
            // and addCacheStale(cache, 60) gives "max-stale=60".
            final String cacheControlValue = String.format("max-age=%d", maxAgeSeconds);
            addCache(cache, cacheControlValue);
            return this;
        }

        public Builder addCacheStale(Cache cache, int maxStaleSeconds) {
            final String cacheControlValue = String.format("max-stale=%d", maxStaleSeconds);
            addCache(cache, cacheControlValue);
            return this;
        }

        public Builder addCache(Cache cache, final String cacheControlValue) {
            // The same interceptor is registered both as an application interceptor and as a
            // network interceptor. Every addCache call adds another pair, and build() itself adds
            // one through addCache(cache).
            final CaheInterceptor caheInterceptor = new CaheInterceptor(this.context, cacheControlValue);
            addInterceptor(caheInterceptor);
            addNetworkInterceptor(caheInterceptor);
            this.cache = cache;
            return this;
        }

        public CoreRetrofitClient build() {
            // These checks guard against null fields. The two builders are created with the
            // Builder itself, and baseUrl has a default value.
            if (baseUrl == null) {
                throw new IllegalStateException("Base URL required.");
            }

            if (okhttpBuilder == null) {
                throw new IllegalStateException("okhttpBuilder required.");
            }

            if (retrofitBuilder == null) {
                throw new IllegalStateException("retrofitBuilder required.");
            }

            //网络超时
            okhttpBuilder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS).readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS).writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);

            //设置baseurl
            retrofitBuilder.baseUrl(baseUrl);

            //设置conveterFactory,默认为GsonConverterFactory.create()
            if (converterFactory == null) {
                // Without a custom factory, Gson converts the bodies, which matches the Gson
                // parsing done in RetrofitSubscriber.
                converterFactory = GsonConverterFactory.create();
            }
            retrofitBuilder.addConverterFactory(converterFactory);

            //设置callAdapterFactory,默认为RxJava2CallAdapterFactory.create()
            if (callAdapterFactory == null) {
                callAdapterFactory = RxJava2CallAdapterFactory.create();
            }
            retrofitBuilder.addCallAdapterFactory(callAdapterFactory);

            //打印log
            if (isLog) {
                // When logging is enabled, full request and response bodies are logged through a
                // network interceptor.
                okhttpBuilder.addNetworkInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY));
            }
            if (sslSocketFactory != null) {
                okhttpBuilder.sslSocketFactory(sslSocketFactory);
            }
            if (hostnameVerifier != null) {
                okhttpBuilder.hostnameVerifier(hostnameVerifier);
            }
            // The default cache directory is created under the app cache folder, but only if no
            // directory was set and getCacheDir() returns one.
            if (null == httpCacheDirectory && context.getCacheDir() != null) {
                httpCacheDirectory = new File(context.getCacheDir(), "cyp_retrofit_cache");
            }

            if (bIsUseHttps) {
                // Runs after the custom sslSocketFactory is applied, so with bIsUseHttps set, the
                // platform-default trust setup replaces it.
                setTrustManager(okhttpBuilder);
            }

            try {
                // If the cache cannot be created, the error is logged and cache stays null. OkHttp
                // then gets no cache, but the interceptors are still added.
                if (cache == null) {
                    cache = new Cache(httpCacheDirectory, caheMaxSize);
                }
            } catch (Exception e) {
                Logger.e("OKHttp Could not create http cache ---> " + e);
            }
            okhttpBuilder.cache(cache);
            //设置缓存
            addCache(cache);
            //设置连接池
            if (connectionPool == null) {
                // By default the pool keeps up to 10 idle connections alive for 10 seconds each.
                connectionPool = new ConnectionPool(DEFAULT_MAXIDLE_CONNECTIONS, DEFAULT_KEEP_ALIVEDURATION, TimeUnit.SECONDS);
            }
            okhttpBuilder.connectionPool(connectionPool);
            if (proxy != null) {
                okhttpBuilder.proxy(proxy);
            }
            if (cookieManager == null) {
                // Without a custom cookie manager, a CoreRetrofitCookieManger built from the
                // context is installed as the cookie jar.
                cookieManager = new CoreRetrofitCookieManger(this.context);
            }
            okhttpBuilder.cookieJar(cookieManager);

            if (this.callFactory != null) {
                retrofitBuilder.callFactory(callFactory);
            }
            // okhttpBuilder is always a non-null OkHttpClient.Builder, so this test is false and
            // the client always comes from NBSOkHttp3Instrumentation.builderInit.
            if (!(okhttpBuilder instanceof OkHttpClient.Builder)) {
                this.okHttpClient = this.okhttpBuilder.build();
            } else {
                this.okHttpClient = NBSOkHttp3Instrumentation.builderInit(okhttpBuilder);
            }

            retrofitBuilder.client(okHttpClient);
            //创建Retrofit
            Retrofit retrofit = retrofitBuilder.build();

            //实例化apiManager
            CoreIBaseRetrofitApi apiManager = retrofit.create(CoreIBaseRetrofitApi.class);

            // The new client copies the loading, state-code and common-parameter settings from
            // this Builder. It uses the Retrofit and apiManager just built.
            CoreRetrofitClient client = new CoreRetrofitClient(this, apiManager);
            // Set right after construction, so create() and printLog() work on any client returned
            // by build().
            client.retrofit = retrofit;
            return client;
        }


    }


}
