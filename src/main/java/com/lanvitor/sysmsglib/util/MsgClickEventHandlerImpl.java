/*
 * Reacts to taps on a message card's body or footer. Both handlers first run markRead. Then, when
 * a listener is registered, they choose between the temporary and the regular link according to
 * the SDK's link-compatibility setting, pass the chosen link to the listener's protocol handler,
 * log the trace id if there is one, and return true. A blank link or no listener yields false.
 * markRead sets the entity's click flag, reports the read to the server once per entity, and may
 * also send an analytics event.
 */
package com.lanvitor.sysmsglib.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bonree.sdk.agent.engine.external.Retrofit2Instrumentation;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.sysmsglib.SysMsgSdk;
import com.lanvitor.sysmsglib.entity.MsgMapperEntity;
import com.lanvitor.sysmsglib.network.ServiceAccessor;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.ext.BizFailureException;
import retrofit2.ext.bean.StdResponse;

/**
 * Handles clicks on message cards. Each click first marks the message read when a listener is
 * set, even when false is returned because there is no usable link.
 */
public class MsgClickEventHandlerImpl implements MsgClickEventHandler {
    private final String TAG = "MsgClickEventHandler";

    @Override
    public boolean handleBodyLink(final Context context, MsgMapperEntity msgEntity) {
        markRead(context, msgEntity);
        if (SysMsgSdk.getMsgSDKListener() != null) {
            // The flag decides which link field is read, and the other field is ignored even when
            // it holds a link. For example, with compatibility on and only getBodyLink set, the
            // method returns false.
            if (SysMsgSdk.getLinkCompatibility()) { //使用临时链接
                if (!StringUtils.isBlank(msgEntity.getBodyLinkTemporary())) {
                    SysMsgSdk.getMsgSDKListener().onHandleProtocol(context, msgEntity.getBodyLinkTemporary());
                    // The trace id is logged, with a null map, only after a link has been handed
                    // to the listener.
                    if (!StringUtils.isBlank(msgEntity.getTraceId())) {
                        SysMsgSdk.getMsgSDKListener().onLog(context, msgEntity.getTraceId(), null);
                    }
                    return true;
                }
            } else { //使用新链接
                if (!StringUtils.isBlank(msgEntity.getBodyLink())) {
                    SysMsgSdk.getMsgSDKListener().onHandleProtocol(context, msgEntity.getBodyLink());
                    if (!StringUtils.isBlank(msgEntity.getTraceId())) {
                        SysMsgSdk.getMsgSDKListener().onLog(context, msgEntity.getTraceId(), null);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean handleFooterLink(final Context context, MsgMapperEntity msgEntity) {
        markRead(context, msgEntity);
        if (SysMsgSdk.getMsgSDKListener() != null) {
            MsgMapperEntity.Footer footer = msgEntity.getFooter();
            if (SysMsgSdk.getLinkCompatibility()) { //使用临时链接
                // A missing footer and a blank footer link both fall through to false.
                if (footer != null && !StringUtils.isBlank(footer.getLinkTemporary())) {
                    SysMsgSdk.getMsgSDKListener().onHandleProtocol(context, footer.getLinkTemporary());
                    if (!StringUtils.isBlank(msgEntity.getTraceId())) {
                        SysMsgSdk.getMsgSDKListener().onLog(context, msgEntity.getTraceId(), null);
                    }
                    return true;
                }
            } else { //使用新链接
                if (footer != null && !StringUtils.isBlank(footer.getLink())) {
                    SysMsgSdk.getMsgSDKListener().onHandleProtocol(context, footer.getLink());
                    if (!StringUtils.isBlank(msgEntity.getTraceId())) {
                        SysMsgSdk.getMsgSDKListener().onLog(context, msgEntity.getTraceId(), null);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Works in two parts. The first runs only for an unread entity while a listener is set; the
     * second runs on every call whose entity has a footer, whether read or not.
     */
    private void markRead(Context context, MsgMapperEntity msgEntity) {

        if (msgEntity == null) return;

        if (!msgEntity.isClick() && SysMsgSdk.getMsgSDKListener() != null) {

            // The flag is set before the request is queued and neither callback resets it. So the
            // entity stays read locally even if the server call fails, and a second click sends no
            // request.
            msgEntity.setClick(true);

            // The listener is checked above, so the request is sent only once one is set.
            Call<StdResponse<Void>> call = ServiceAccessor.getSysMsgService().markMessage(SysMsgSdk.getMsgSDKListener().getUserId(), msgEntity.getMessageId(), Sdk.getHostInfo().getAppName(), null, null, true);
            // For a non-null call the instanceof test holds, so the instrumented enqueue branch
            // runs. Both branches attach the same callback logic.
            if (!(call instanceof Call)) {
                call.enqueue(new Callback<StdResponse<Void>>() {
                    // A successful response needs no handling because the click flag is already
                    // set.
                    @Override
                    public void onResponse(Call<StdResponse<Void>> call, Response<StdResponse<Void>> response) {
                    }

                    @Override
                    public void onFailure(Call<StdResponse<Void>> call, Throwable t) {
                        // A business failure carries a StdResponse whose message is logged; any
                        // other error only prints its stack trace.
                        if (t instanceof BizFailureException) {
                            StdResponse<Void> rep = (StdResponse) ((BizFailureException) t).getBizDataCast();
                            Log.e(TAG, rep.getMsg());
                        } else {
                            t.printStackTrace();
                        }
                    }
                });
            } else {
                Retrofit2Instrumentation.enqueue((Call) call, new Callback<StdResponse<Void>>() {
                    @Override
                    public void onResponse(Call<StdResponse<Void>> call, Response<StdResponse<Void>> response) {
                    }

                    @Override
                    public void onFailure(Call<StdResponse<Void>> call, Throwable t) {
                        if (t instanceof BizFailureException) {
                            StdResponse<Void> rep = (StdResponse) ((BizFailureException) t).getBizDataCast();
                            Log.e(TAG, rep.getMsg());
                        } else {
                            t.printStackTrace();
                        }
                    }
                });
            }

        }

        MsgMapperEntity.Footer footer = msgEntity.getFooter();
        String bodyLink = msgEntity.getBodyLink();

        // Without a footer no analytics event is sent, even when the body has a link.
        if (footer == null) return;

        String footerLink = footer.getLink();
        // Picks the first non-null of body link, footer link and footer temporary link. Only null
        // is checked, not blank, so an empty body link "" still wins over a footer link.
        String linkUrl = bodyLink == null ? (footerLink == null ? footer.getLinkTemporary() : footerLink) : bodyLink;
        String title = msgEntity.getTitle();
        String userId = msgEntity.getUserId();

        Map<String, String> map = new HashMap<>();
        map.put("receiver_id", userId);
        map.put("protocol", linkUrl);
        map.put("name", title);
        // The event is sent only when the host app's name equals the fixed name and a listener is
        // set. Map values may be null when the entity lacks them.
        if (TextUtils.equals(Sdk.getHostInfo().getAppName(), "cheniu") && SysMsgSdk.getMsgSDKListener() != null) {
            //埋点
            SysMsgSdk.getMsgSDKListener().onLog(context, "CHENIU_MESSAGE_SYSTEM_CARD", map);
        }
    }
}
