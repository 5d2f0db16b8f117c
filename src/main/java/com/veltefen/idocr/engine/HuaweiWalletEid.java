/*
 * Drives eID code and signing requests through an external wallet app. It keeps two wallet URIs,
 * request and result bodies, session, sign and app fields, an eID sign engine from the imported
 * open SDK, and a main-looper handler. Instance methods and their static companions all run in the
 * wrapper. The static ones take the wallet as an explicit first argument, so code holding only a
 * reference can still reach it. Replies arrive through the anonymous MessageCallback, and messages
 * are handled on the UI thread through MainLooperHandler.
 */
package com.veltefen.idocr.engine;

import android.os.Handler;
import android.os.Looper;

import cn.eid.mobile.opensdk.openapi.TeIDSignEngine;

import com.netease.nis.sdkwrapper.Utils;

// Method bodies run inside the protection wrapper, picked by index; static ones pass null as receiver.
public class HuaweiWalletEid extends EidBaseHandler {
    public static HuaweiWalletEid instance = null;
    public String appId;
    /**
     * The URI ends with an empty request= parameter, so a value must be appended to make it
     * complete.
     */
    public String codeUrl = "wallet://com.huawei.wallet/openwallet?action=com.huawei.wallet.action.geteidcode&request=";
    /**
     * Inside this anonymous callback, this refers to the callback object, not to the wallet. The
     * wrapper therefore receives the callback as its receiver and reaches the wallet through it.
     */
    public MessageCallback callback = new MessageCallback() {
        @Override // com.veltefen.idocr.engine.MessageCallback
        public void onReplyWithDetail(String reply, String detail) {
            Utils.rL(new Object[]{this, reply, detail, 234, Long.valueOf(1691373979915L)});
        }

        @Override // com.veltefen.idocr.engine.MessageCallback
        public void onReply(String reply) {
            Utils.rL(new Object[]{this, reply, 233, Long.valueOf(1691373979914L)});
        }
    };
    public Handler handler = new MainLooperHandler(this, Looper.getMainLooper());
    /**
     * The request and result bodies start as empty strings, while appId, sessionId, signData and
     * signEngine start as null.
     */
    public String requestBody = "";
    public int requestCode = 10999;
    public String resultBody = "";
    public String sessionId;
    public String signData;
    public TeIDSignEngine signEngine;
    /**
     * Like codeUrl, this URI ends with an empty parameter (sign=) that needs a value appended.
     */
    public String signUrl = "wallet://com.huawei.wallet/openwallet?action=com.huawei.wallet.action.eidsign&sign=";
    /**
     * Both status and errorCode start at zero until the wrapped methods change them.
     */
    public int status = 0;
    public int errorCode = 0;

    public static int getState(HuaweiWalletEid wallet) {
        // The Integer from the wrapper is unboxed, so a null result would throw
        // NullPointerException. The same holds for parseCode, getErrorCode and checkCode.
        return ((Integer) Utils.rL(new Object[]{null, wallet, 245, Long.valueOf(1691373979926L)})).intValue();
    }

    public static int parseCode(HuaweiWalletEid wallet, String value) {
        return ((Integer) Utils.rL(new Object[]{null, wallet, value, 246, Long.valueOf(1691373979927L)})).intValue();
    }

    public static void updateStatus(HuaweiWalletEid wallet, int value) {
        // The int is boxed before packing, and nothing is returned.
        Utils.rL(new Object[]{null, wallet, Integer.valueOf(value), 247, Long.valueOf(1691373979928L)});
    }

    public static void notifyProgress(HuaweiWalletEid wallet, String value, int code) {
        Utils.rL(new Object[]{null, wallet, value, Integer.valueOf(code), 248, Long.valueOf(1691373979929L)});
    }

    public static void notifyResult(HuaweiWalletEid wallet, String first, String second, int code) {
        Utils.rL(new Object[]{null, wallet, first, second, Integer.valueOf(code), 249, Long.valueOf(1691373979930L)});
    }

    public static void notifyFailure(HuaweiWalletEid wallet, String first, String second, String third, String fourth, String fifth, String sixth) {
        // The six strings go into the array in declaration order after the wallet, so their order
        // must be kept whenever this signature changes.
        Utils.rL(new Object[]{null, wallet, first, second, third, fourth, fifth, sixth, 250, Long.valueOf(1691373979931L)});
    }

    public static void notifySuccess(HuaweiWalletEid wallet, String first, String second, String third, String fourth, String fifth, String sixth, String seventh, String eighth) {
        // The eight strings are packed in declaration order after the wallet. The index and the
        // constant come last, as in every other call here.
        Utils.rL(new Object[]{null, wallet, first, second, third, fourth, fifth, sixth, seventh, eighth, 251, Long.valueOf(1691373979932L)});
    }

    public static String getSessionToken() {
        // No wallet is passed, so this call cannot draw on a particular instance given by the
        // caller.
        return (String) Utils.rL(new Object[]{null, 252, Long.valueOf(1691373979933L)});
    }

    public static String getMessage(int code) {
        return (String) Utils.rL(new Object[]{null, Integer.valueOf(code), 253, Long.valueOf(1691373979934L)});
    }

    public static String getSignUrl(HuaweiWalletEid wallet) {
        return (String) Utils.rL(new Object[]{null, wallet, 254, Long.valueOf(1691373979935L)});
    }

    public static String parseResult(HuaweiWalletEid wallet, String value) {
        return (String) Utils.rL(new Object[]{null, wallet, value, 255, Long.valueOf(1691373979936L)});
    }

    public static String buildUrl(String first, String second, String third) {
        // This takes three strings and no wallet, so it can be called before any instance exists.
        return (String) Utils.rL(new Object[]{null, first, second, third, 256, Long.valueOf(1691373979937L)});
    }

    public static Handler getHandler(HuaweiWalletEid wallet) {
        return (Handler) Utils.rL(new Object[]{null, wallet, 257, Long.valueOf(1691373979938L)});
    }

    public static String getAppId(HuaweiWalletEid wallet) {
        return (String) Utils.rL(new Object[]{null, wallet, 258, Long.valueOf(1691373979939L)});
    }

    public static int getErrorCode(HuaweiWalletEid wallet) {
        return ((Integer) Utils.rL(new Object[]{null, wallet, 259, Long.valueOf(1691373979940L)})).intValue();
    }

    public static String getSessionId(HuaweiWalletEid wallet) {
        return (String) Utils.rL(new Object[]{null, wallet, 260, Long.valueOf(1691373979941L)});
    }

    public static String getToken(HuaweiWalletEid wallet) {
        return (String) Utils.rL(new Object[]{null, wallet, 261, Long.valueOf(1691373979942L)});
    }

    public static HuaweiWalletEid getInstance() {
        // Like EidOpenManager.getInstance, this obtains the shared object through the wrapper
        // rather than by reading the public instance field.
        return (HuaweiWalletEid) Utils.rL(new Object[]{null, 262, Long.valueOf(1691373979943L)});
    }

    public static String getSignData(HuaweiWalletEid wallet) {
        return (String) Utils.rL(new Object[]{null, wallet, 263, Long.valueOf(1691373979944L)});
    }

    public static String getResultData(HuaweiWalletEid wallet) {
        return (String) Utils.rL(new Object[]{null, wallet, 264, Long.valueOf(1691373979945L)});
    }

    public final int checkCode(String value) {
        // This method is final, so subclasses cannot override it. The same holds for getCode,
        // onStatusChanged, onProgress, onResult, onComplete, onFinish and readSignData.
        return ((Integer) Utils.rL(new Object[]{this, value, 265, Long.valueOf(1691373979946L)})).intValue();
    }

    public final String getCode() {
        return (String) Utils.rL(new Object[]{this, 266, Long.valueOf(1691373979947L)});
    }

    public final void onStatusChanged(int value) {
        Utils.rL(new Object[]{this, Integer.valueOf(value), 267, Long.valueOf(1691373979948L)});
    }

    public final void onProgress(String value, int code) {
        Utils.rL(new Object[]{this, value, Integer.valueOf(code), 268, Long.valueOf(1691373979949L)});
    }

    public void onMessage(String first, String second) {
        // onMessage is not final, so a subclass may override how the pair of strings is handled.
        Utils.rL(new Object[]{this, first, second, 269, Long.valueOf(1691373979950L)});
    }

    public final void onResult(String first, String second, int code) {
        Utils.rL(new Object[]{this, first, second, Integer.valueOf(code), 270, Long.valueOf(1691373979951L)});
    }

    public void sendRequest(String first, String second, String third) {
        // sendRequest and startSign are also not final, unlike the result and progress methods
        // around them.
        Utils.rL(new Object[]{this, first, second, third, 271, Long.valueOf(1691373979952L)});
    }

    public void startSign(String first, String second, String third, String fourth, String fifth) {
        Utils.rL(new Object[]{this, first, second, third, fourth, fifth, 272, Long.valueOf(1691373979953L)});
    }

    public final void onComplete(String first, String second, String third, String fourth, String fifth, String sixth) {
        Utils.rL(new Object[]{this, first, second, third, fourth, fifth, sixth, 273, Long.valueOf(1691373979954L)});
    }

    public final void onFinish(String first, String second, String third, String fourth, String fifth, String sixth, String seventh, String eighth) {
        // This takes eight strings, two more than onComplete. Keeping the arguments in this order
        // matters because they are passed by position only.
        Utils.rL(new Object[]{this, first, second, third, fourth, fifth, sixth, seventh, eighth, 274, Long.valueOf(1691373979955L)});
    }

    public final String readSignData(String value) {
        return (String) Utils.rL(new Object[]{this, value, 275, Long.valueOf(1691373979956L)});
    }
}
