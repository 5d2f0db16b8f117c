/*
 * Sends the desktop-card and user-info requests through a Retrofit client that is built on first
 * use and then reused. Each call reports back through CallBack: a success goes to onResp, server
 * error code 10001 goes to noLogin, and any other failure goes to onError. Every request passes
 * through an interceptor that reads the user token and app identity at the moment of the call and
 * adds them as headers. The CardType helpers let callers look up a card in the returned list and
 * read its fields with fallbacks.
 */
package com.lanvitor.mars.widgets.desktop.net;

import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.android.sdk.network.SimpleTypeRequestConverters;
import com.lanvitor.android.sdk.network.retrofit.ResponseError;
import com.lanvitor.android.sdk.network.retrofit.StandCallback;
import com.lanvitor.android.sdk.network.retrofit.StandResp;
import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.android.utils.useragent.UserAgentUtil;
import com.lanvitor.mars.appsession.dao.UserDAO;
import com.lanvitor.mars.utils.MarsUserAgentUtil;
import com.lanvitor.mars.widgets.desktop.cards.Helper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.ext.OrgJsonResponseBodyConverters;
import retrofit2.ext.StandardResponseConverters;
import retrofit2.ext.X509TrustManagerBuilder;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

@NBSInstrumented
public class NetWork {
    /**
     * Stays null until the first getApi call; after that, every request made by this class uses
     * this one proxy.
     */
    private static API api;

    /**
     * Request body for getDesktopCard; the converters serialize the public cardTypeList field.
     */
    public static class GetDesktopCardReq implements Serializable {
        public GetDesktopCardReq(List<String> cardTypeList) {
            this.cardTypeList = cardTypeList;
        }

        public List<String> cardTypeList;
    }

    public interface API {
        @POST("/staffs/getDesktopCard.json")
        Call<StandResp<List<CardType>>> getDesktopCard(@Body GetDesktopCardReq req);

        @GET("/tools/getCache.json")
        Call<StandResp<String>> isXiaoMiChecked(@Query("key") String cardParams, @Query("verifyCode") String verifyCode);

        @GET
        Call<StandResp<UserDAO>> getUserInfo(@Url String url);
    }

    /**
     * Returns the first card whose code equals type, scanning in list order. A null or empty list,
     * or no match, returns null, and null entries are skipped. TextUtils.equals treats two nulls
     * as equal, so a null type matches the first card whose code is null.
     */
    public static CardType getCardByType(List<CardType> list, String type) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        for (CardType cardType : list) {
            if (cardType == null) {
                continue;
            }
            if (TextUtils.equals(cardType.code, type)) {
                return cardType;
            }
        }
        return null;
    }

    /**
     * One card entry as the server returns it; all fields are strings and may be null.
     */
    public static class CardType implements Serializable {
        public String code;
        public String quantity;
        public String permission;

        /**
         * Only the exact string "true" grants permission, so null, "" or "TRUE" all return false.
         */
        public boolean hasPermission() {
            return TextUtils.equals(permission, "true");
        }

        /**
         * Creates one shared instance on first use, with permission "true" and a null code and
         * quantity, and then returns that same object every time. Its fields are public and
         * mutable, so a change made by one caller is seen by every later caller.
         */
        public static CardType getDefault() {
            if (DEFAULT == null) {
                final CardType cardType = new CardType();
                cardType.permission = "true";
                DEFAULT = cardType;
            }
            return DEFAULT;
        }

        /**
         * Returns def when the card is null or its quantity is null or empty; for example,
         * quantity "" with def "--" gives "--". Otherwise it returns
         * Helper.formatNumber(quantity).
         */
        public static String quantityEmptyOr(CardType t, String def) {
            if (t == null || TextUtils.isEmpty(t.quantity)) {
                return def;
            }
            return Helper.formatNumber(t.quantity);
        }

        /**
         * Same fallback rule as quantityEmptyOr, but returns the raw quantity string without
         * formatting.
         */
        public static String quantityEmptyOrNoFormat(CardType t, String def) {
            if (t == null || TextUtils.isEmpty(t.quantity)) {
                return def;
            }
            return t.quantity;
        }

        /**
         * Public and assignable, so code can replace the value that getDefault returns.
         */
        public static CardType DEFAULT;
    }

    public static API getApi() {
        if (api == null) {
            // The base URL comes from the "border" entry of the host map; Retrofit's baseUrl
            // rejects a null value, so that entry must exist before the first call.
            String domain = SCConfig.with().getHostMap().get("border");
            // The same trust manager is passed both to the SSL socket factory and to OkHttp, which
            // needs the two to match.
            X509TrustManager xtm = new X509TrustManagerBuilder().trustWhatSystemTrust().build();
            final Retrofit.Builder builder = new Retrofit.Builder().baseUrl(domain);
            // Connections time out after 5 s; reads and writes after 15 s each. The pool keeps up
            // to 5 idle connections for 60 s.
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                    .sslSocketFactory(X509TrustManagerBuilder.createSSLSocketFactory(xtm), xtm)
                    .connectTimeout(5000, TimeUnit.MILLISECONDS)
                    .readTimeout(15000, TimeUnit.MILLISECONDS)
                    .writeTimeout(15000, TimeUnit.MILLISECONDS)
                    .connectionPool(new ConnectionPool(5, 60, TimeUnit.SECONDS))
                    .addInterceptor((chain) -> {
                                // With no logged-in user the token stays "", and the headers are
                                // still sent, for example Authorization becomes "Token token=".
                                String token = "";
                                final UserDAO user = Helper.getUser();
                                if (user != null) {
                                    token = user.getToken();
                                }
                                String build = "" + Sdk.getHostInfo().getVersionCode();
                                // Uses the SDK user agent when it is non-null; otherwise it builds
                                // one with MarsUserAgentUtil.
                                String userAgent = UserAgentUtil.getLanvitorHttpApiUserAgent() != null ? UserAgentUtil.getLanvitorHttpApiUserAgent() : MarsUserAgentUtil.generateUserAgentString();
                                // header() replaces any existing header of the same name, so these
                                // values override whatever the call set. The same token goes into
                                // four different headers.
                                return chain.proceed(chain.request()
                                        .newBuilder()
                                        .header("AppName", Sdk.getHostInfo().getAppName())
                                        .header("AppBuild", build)
                                        .header("User-Agent", userAgent)
                                        .header("Authorization", "Token token=" + token)
                                        .header("TT", token)
                                        .header("_security_token", token)
                                        .header("Lanvitor-Security-Token", token)
                                        .header("Topcars-User-Type", "XDFC")
                                        .build());
                            }
                    );
            // The OkHttp client is built through the instrumentation wrapper rather than with
            // clientBuilder.build() directly.
            builder.client(NBSOkHttp3Instrumentation.builderInit(clientBuilder));

            // Retrofit asks converter factories in the order they were added and uses the first
            // one that accepts the type, so Gson, which accepts almost anything, has to stay last.
            // Outside PROD builds, validateEagerly checks every API method when create() runs
            // instead of at the first call.
            builder.addConverterFactory(new StandardResponseConverters())
                    .addConverterFactory(new OrgJsonResponseBodyConverters())
                    .addConverterFactory(new SimpleTypeRequestConverters())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .validateEagerly(Sdk.getHostInfo().getBuildType() != BuildType.PROD);
            api = builder
                    .build()
                    .create(API.class);
        }
        return api;
    }

    public static void getData(List<String> list, CallBack<List<CardType>> callBack) {
        // The call is asynchronous; results arrive through the StandCallback overrides, and each
        // request ends in exactly one CallBack method.
        getApi().getDesktopCard(new GetDesktopCardReq(list)).enqueue(new StandCallback<List<CardType>>() {
            @Override
            protected void onSuccess(List<CardType> cardTypes) {
                callBack.onResp(cardTypes);
            }

            @Override
            protected void onFailed(ResponseError error) {
                // 10001: not logged in
                if (error.serveErrorCode == 10001) {
                    callBack.noLogin();
                } else {
                    callBack.onError();
                }
            }
        });
    }


    /**
     * Wraps a single card type in a one-element list and delegates to the list overload.
     */
    public static void getData(String card, CallBack<List<CardType>> callBack) {
        List<String> list = new ArrayList<>();
        list.add(card);
        getData(list, callBack);
    }

    public static void getUserInfo(CallBack<UserDAO> callBack) {
        // User info is fetched from the "sword" host; the full URL replaces the "border" base URL
        // for this call only.
        String domain = SCConfig.with().getHostMap().get("sword");
        getApi().getUserInfo(domain + "/account/accountController/getAccountInformation.json").enqueue(new StandCallback<UserDAO>() {
            @Override
            protected void onSuccess(UserDAO userDAO) {
                callBack.onResp(userDAO);
            }

            @Override
            protected void onFailed(ResponseError error) {
                // Prints both error messages to standard output, then classifies the failure the
                // same way getData does.
                System.out.println("-----error -- " + error.httpErrorMsg + error.serveErrorMsg);
                if (error.serveErrorCode == 10001) {
                    callBack.noLogin();
                } else {
                    callBack.onError();
                }
            }
        });
    }


    /**
     * Receives the result of one request; which method is called is chosen by the onSuccess and
     * onFailed branches above.
     */
    public interface CallBack<T> {
        void onResp(T data);

        void noLogin();

        void onError();
    }
}
