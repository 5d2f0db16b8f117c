/*
 * Static helpers for share actions: a blocking short-link request through a Retrofit service,
 * clipboard copies of share links, and dispatch of share requests. Some requests go to router
 * targets through IntellijCall, whose results come back via getShareResult's shareResult code.
 * Others go to ShareEngine with DefaultActionImp subclasses that forward to the caller's
 * IShareActionCallBack. Most share methods catch exceptions and report them through onError.
 */
package com.lanvitor.basic.platform.marketing.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.pureshare.api.ICannonApi;
import com.lanvitor.android.sdk.pureshare.open.tool.RetrofitFactory;
import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.android.sdk.shareaction.interfaces.IShareActionCallBack;
import com.lanvitor.android.sdk.shareaction.model.ShareModel;
import com.lanvitor.android.sdk.shareaction.shareimp.DefaultActionImp;
import com.lanvitor.android.sdk.widget.toast.SCToast;
import com.lanvitor.basic.platform.markting.common.bean.ParamsName;
import com.lanvitor.fengche.fcnetwork.res.StandRespS;
import com.lanvitor.marketing.share.link.bean.DouYinStatusBean;

import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;
import retrofit2.Retrofit;

public class FunctionProvider {

    /**
     * Uses Retrofit's synchronous execute, so it blocks the calling thread. It returns null when
     * there is no Retrofit instance, the response is unsuccessful, the body is empty, or any
     * exception is thrown.
     */
    public static String generateShortUrl(String longUrl) {
        Retrofit retrofit = RetrofitFactory.getCannonInstance();
        if (retrofit == null) return null;
        try {
            Response<StandRespS<String>> execute = retrofit.create(ICannonApi.class).generateShortUrl(longUrl).execute();
            if (execute.isSuccessful() && execute.body() != null) {
                return execute.body().getData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Copies every entry of params into the call and returns the same call so it can be chained.
     */
    private static IntellijCall putParams(IntellijCall call, Map<String, Object> params) {
        for (String key : params.keySet()) {
            call.put(key, params.get(key));
        }
        return call;
    }

    /**
     * Parses the "attr" entry, which must be a JSON string, into a new map; a non-String value
     * throws ClassCastException. Without "attr" it returns a new empty HashMap.
     */
    private static Map<String, Object> getAttrs(Map<String, Object> params) {
        if (params.containsKey("attr")) {
            Gson gson = new Gson();
            String json = (String) params.get("attr");

            return gson.fromJson(json, new TypeToken<Map<String, Object>>() {
            }.getType());
        }
        return new HashMap<>();
    }

    private static Callback getShareResult(final IShareActionCallBack shareActionCallBack) {
        return new Callback() {

            @Override
            public void onResult(Map<String, Object> datas) {
                // The shareResult value is read through toString. -1 maps to onCancel, 0 to
                // onError with an empty message, and 1 to onComplete; any other code produces no
                // callback.
                int code = Integer.parseInt(datas.get("shareResult").toString());
                switch (code) {
                    case -1:
                        shareActionCallBack.onCancel();
                        break;
                    case 0:
                        shareActionCallBack.onError("");
                        break;
                    case 1:
                        shareActionCallBack.onComplete();
                        break;
                    default:
                        break;
                }
            }
        };
    }


    public static void onShareToWeChat(Context context, Map<String, Object> params, String channel, final IShareActionCallBack shareActionCallBack) {
        try {
            Map<String, Object> attrs = getAttrs(params);
            // String concatenation turns the value into text, so a missing shareURLString becomes
            // the string "null".
            attrs.put("shareUrl", "" + params.get("shareURLString"));

            params.put("shareURLString", "" + params.get("shareURLString"));

            // Forwards every parameter to the WechatSharer shareToSession route. Catching
            // Throwable also turns router errors into onError.
            putParams(IntellijCall.create("WechatSharer", "shareToSession"), params).call(context, getShareResult(shareActionCallBack));

        } catch (Throwable e) {
            shareActionCallBack.onError(e.getMessage());
        }
    }

    public static void onShareToWeChatMini(Context context, Map<String, Object> params, final IShareActionCallBack shareActionCallBack) {
        try {
            // Forwards params unchanged to the shareToMimiProgram route.
            putParams(IntellijCall.create("WechatSharer", "shareToMimiProgram"), params).call(context, getShareResult(shareActionCallBack));

        } catch (Throwable e) {
            shareActionCallBack.onError(e.getMessage());
        }
    }



    public static void onShareToMoment(Context context, Map<String, Object> params, String channel, final IShareActionCallBack shareActionCallBack) {
        try {
            Map<String, Object> attrs = getAttrs(params);
            attrs.put("shareUrl", "" + params.get("shareURLString"));
            params.put("shareURLString", "" + params.get("shareURLString"));

            // Same preparation as onShareToWeChat, but the request goes to the shareToTimeline
            // route.
            putParams(IntellijCall.create("WechatSharer", "shareToTimeline"), params).call(context, getShareResult(shareActionCallBack));

        } catch (Throwable e) {
            shareActionCallBack.onError(e.getMessage());
        }
    }

    /**
     * Copies only when shareURLString is present; a present null value is copied as the text
     * "null". Returns false if there is no clipboard service.
     */
    public static boolean onCopyLink(Context context, Map<String, Object> params) {
        Map<String, Object> attrs = getAttrs(params);
        attrs.put("shareUrl", "" + params.get("shareURLString"));
        if (params.containsKey("shareURLString")) {
            String url = "" + params.get("shareURLString");
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (cm == null) return false;
            ClipData mClipData = ClipData.newPlainText("链接", url);
            cm.setPrimaryClip(mClipData);
            SCToast.toast(context, "", "链接已复制到剪切板", Toast.LENGTH_SHORT);
            return true;
        }
        return false;
    }

    public static void onSaveToShare(Context context, Map<String, Object> params) {
        Map<String, Object> attrs = getAttrs(params);
        attrs.put("shareUrl", params.get("shareURLString"));
    }

    /**
     * Missing link or desc values become "", and type is fixed to "themic". The map is passed as
     * data to the webv open route at statusBean.jumpLink; a null statusBean ends in onError.
     */
    public static void onShareToDouYinFollowersGroup(Context context, DouYinStatusBean statusBean, Map<String, Object> params, final IShareActionCallBack shareActionCallBack) {
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("link", params.get("shareURLString") == null ? "" : params.get("shareURLString"));
            map.put("context", params.get("desc") == null ? "" : params.get("desc"));
            map.put("type", "themic");

            IntellijCall.create("webv", "open")
                    .put("url", statusBean.jumpLink)
                    .put("data", map)
                    .call(context, getShareResult(shareActionCallBack));
        } catch (Exception e) {
            shareActionCallBack.onError(e.getMessage());
        }

    }



    /**
     * The link is copied to the clipboard first, so an empty link fails before the Activity check.
     * A non-String parameter value throws ClassCastException and is reported through onError.
     */
    public static void onShareToDouYin(Context context, Map<String, Object> params, final IShareActionCallBack shareActionCallBack) {
        try {
            ShareModel model = new ShareModel();
            model.setTitle(params.get(ParamsName.TITLE) == null ? "" : (String) params.get(ParamsName.TITLE));
            model.setSummary(params.get("desc") == null ? "" : (String) params.get("desc"));
            model.setIconUrl(params.get("thumbURLString") == null ? "" : (String) params.get("thumbURLString"));
            model.setLinkUrl(params.get("shareURLString") == null ? "" : (String) params.get("shareURLString"));
            if (!copyShareUrlToClipboard(context, model.getLinkUrl())) {
                shareActionCallBack.onError("分享链接为空或复制失败");
                return;
            }
            if (!(context instanceof Activity)) {
                shareActionCallBack.onError("context is not activity");
                return;
            }

            // For complete and error, DefaultActionImp's own handler runs before the caller's
            // callback; onCancel skips the base handler.
            ShareEngine.openDouYin((Activity) context, model, new DefaultActionImp() {
                @Override
                public void onComplete() {
                    super.onComplete();
                    shareActionCallBack.onComplete();
                }

                @Override
                public void onError(String error) {
                    super.onError(error);
                    shareActionCallBack.onError(error);
                }

                @Override
                public void onCancel() {
                    shareActionCallBack.onCancel();
                }
            });
        } catch (Exception e) {
            shareActionCallBack.onError(e.getMessage());
        }
    }

    /**
     * Same flow as onShareToDouYin, but any Context is accepted.
     */
    public static void onShareToKuai(Context context, Map<String, Object> params, final IShareActionCallBack shareActionCallBack) {
        try {
            ShareModel model = new ShareModel();
            model.setTitle(params.get(ParamsName.TITLE) == null ? "" : (String) params.get(ParamsName.TITLE));
            model.setSummary(params.get("desc") == null ? "" : (String) params.get("desc"));
            model.setIconUrl(params.get("thumbURLString") == null ? "" : (String) params.get("thumbURLString"));
            model.setLinkUrl(params.get("shareURLString") == null ? "" : (String) params.get("shareURLString"));
            if (!copyShareUrlToClipboard(context, model.getLinkUrl())) {
                shareActionCallBack.onError("分享链接为空或复制失败");
                return;
            }

            ShareEngine.shareToKuai(context, model, new DefaultActionImp() {
                @Override
                public void onComplete() {
                    super.onComplete();
                    shareActionCallBack.onComplete();
                }

                @Override
                public void onError(String error) {
                    super.onError(error);
                    shareActionCallBack.onError(error);
                }

                @Override
                public void onCancel() {
                    shareActionCallBack.onCancel();
                }
            });
        } catch (Exception e) {
            shareActionCallBack.onError(e.getMessage());
        }
    }

    /**
     * Returns false for a null context, an empty link, or a missing clipboard service; otherwise
     * it copies the link and shows a toast.
     */
    private static boolean copyShareUrlToClipboard(Context context, String link) {
        if (context == null || TextUtils.isEmpty(link)) return false;
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null) return false;
        ClipData mClipData = ClipData.newPlainText("链接", link);
        cm.setPrimaryClip(mClipData);
        SCToast.toast(context, "", "链接已复制到剪切板", Toast.LENGTH_SHORT);
        return true;
    }


    /**
     * No clipboard copy is made here, and the identity Function passes the model to ShareEngine
     * unchanged.
     */
    public static void onShareToWework(Context context, Map<String, Object> params, final IShareActionCallBack shareActionCallBack) {
        try {
            ShareModel model = new ShareModel();
            model.setTitle(params.get(ParamsName.TITLE) == null ? "" : (String) params.get(ParamsName.TITLE));
            model.setSummary(params.get("desc") == null ? "" : (String) params.get("desc"));
            model.setIconUrl(params.get("thumbURLString") == null ? "" : (String) params.get("thumbURLString"));
            model.setLinkUrl(params.get("shareURLString") == null ? "" : (String) params.get("shareURLString"));
            ShareEngine.shareToWeWorkThirdParty(context, model, new Function<ShareModel, ShareModel>() {
                @Override
                public ShareModel apply(ShareModel shareModel) throws Exception {
                    return shareModel;
                }
            },
                    new DefaultActionImp() {
                        @Override
                        public void onComplete() {
                            super.onComplete();
                            shareActionCallBack.onComplete();
                        }

                        @Override
                        public void onError(String error) {
                            super.onError(error);
                            shareActionCallBack.onError(error);
                        }

                        @Override
                        public void onCancel() {
                            shareActionCallBack.onCancel();
                        }
                    });
        } catch (Exception e) {
            shareActionCallBack.onError(e.getMessage());
        }
    }
}
