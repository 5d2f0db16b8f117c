/*
 * Exposes message-center calls that callers reach by a request code. Each public method starts an
 * asynchronous Retrofit request, then passes a plain map back through Router.invokeCallback with
 * the same request code from its response or failure callback. Type lists are flattened from
 * entity objects into nested maps, and each type gets an entry link built from the host scheme.
 * Each branch in the shown callbacks ends in one invokeCallback call whose map carries a "success"
 * flag.
 */
package com.lanvitor.sysmsglib;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.sysmsglib.entity.TypeEntity;
import com.lanvitor.sysmsglib.entity.TypeWrapperEntity;
import com.lanvitor.sysmsglib.network.ServiceAccessor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.ext.BizFailureException;
import retrofit2.ext.bean.StdResponse;

/**
 * 消息中心类
 */
public class MsgCenterManagerRouter {

    /**
     * 获取消息中心消息类型列表
     * 请求参数：
     * 无
     * 回调数据结构：
     * {
     * "success": true,  //调用是否成功
     * "code": "result code", //请求失败时返回的code
     * "list": [
     * {
     * "code": "type code", //消息类型CODE
     * "jumpLink": "scheme://open/msgCenterTab?type=$type&title=$name", //消息类型入口的link
     * "name", //消息类型名称
     * "unReadCount": 3,       //未读消息数
     * "icon":"xxxx",       //消息类型icon
     * "latestMessage":{    //最新的消息内容
     * "content":"xxx",        //消息模版内容
     * "timeDisplay": "今天",   //消息时间
     * "timestamp":xxxxx        //消息时间戳
     * }
     * ......
     * ]
     * }
     */
    public static void getMessageTypeList(final int requestCode) {
        // The user id comes from the listener registered with SysMsgSdk and the app name from the
        // host info. Both are read on the calling thread before the request is queued.
        String userId = SysMsgSdk.getMsgSDKListener().getUserId();
        final String appId = Sdk.getHostInfo().getAppName();
        // The host app name is passed in two argument positions. The remaining null and boolean
        // arguments are fixed for this call.
        Call<StdResponse<TypeWrapperEntity>> call = ServiceAccessor.getSysMsgService().typeList(userId, appId, Sdk.getHostInfo().getAppName(), null, false, false, null, true);
        call.enqueue(new Callback<StdResponse<TypeWrapperEntity>>() {
            @Override
            public void onResponse(Call<StdResponse<TypeWrapperEntity>> call, Response<StdResponse<TypeWrapperEntity>> response) {
                // body() can be null, so each step checks for null before reaching the type array.
                StdResponse<TypeWrapperEntity> responseBody = response.body();
                TypeWrapperEntity data = responseBody != null ? responseBody.getData() : null;
                TypeEntity[] list = data != null ? data.list : null;
                // Success is decided by whether the array is present, not by a status flag. An
                // empty array still reports success with an empty list, while a missing body, data
                // or list falls to the failure branch.
                if (list != null) {//请求成功
                    Map<String, Object> map = new HashMap<>();
                    map.put("success", true);
                    List<Map<String, Object>> stringList = new ArrayList<>();
                    for (TypeEntity typeEntity : list) {
                        Map<String, Object> stringMap = new HashMap<>();
                        // The map is added to the list before it is filled. It is the same object,
                        // so the later puts still appear in the list entry.
                        stringList.add(stringMap);
                        stringMap.put("code", typeEntity.code);
                        stringMap.put("jumpLink", generateLink(typeEntity.code, typeEntity.name));
                        stringMap.put("name", typeEntity.name);
                        stringMap.put("unReadCount", typeEntity.unReadCount);
                        stringMap.put("icon", typeEntity.icon);
                        TypeEntity.LatestMessage latestMessage = typeEntity.latestMessage;
                        // When a type has no latest message, the "latestMessage" key is left out
                        // rather than set to null.
                        if (latestMessage != null){
                            Map<String, Object> latestMessageMap = new HashMap<>();
                            latestMessageMap.put("content", latestMessage.content);
                            latestMessageMap.put("timeDisplay", latestMessage.timeDisplay);
                            latestMessageMap.put("timestamp", latestMessage.timestamp);
                            stringMap.put("latestMessage", latestMessageMap);
                        }
                    }
                    map.put("list", stringList);
                    Router.invokeCallback(requestCode, map);
                } else {
                    Map<String, Object> map = new HashMap<>();
                    map.put("success", false);
                    // A failure code is only available when a body was parsed. With no body, the
                    // callback carries just "success": false.
                    if (responseBody != null) {
                        map.put("code", responseBody.getCode());
                    }
                    Router.invokeCallback(requestCode, map);
                }
            }

            @Override
            public void onFailure(Call<StdResponse<TypeWrapperEntity>> call, Throwable t) {
                Map<String, Object> map = new HashMap<>();
                map.put("success", false);
                // Only a BizFailureException whose business data is a StdResponse yields a code.
                // Network errors and other throwables report failure without one.
                if (t instanceof BizFailureException) {
                    BizFailureException bizFailureException = (BizFailureException) t;
                    if (bizFailureException.getBizData() instanceof StdResponse){
                        StdResponse<?> response = bizFailureException.getBizDataCast();
                        map.put("code", response.getCode());
                    }
                }
                Router.invokeCallback(requestCode, map);
            }
        });
    }

    /**
     * 删除消息类型
     * 请求参数：
     * "type":type/code值
     * 回调数据结构：
     * {
     * "success": true,  //调用是否成功
     * }
     */
    public static void deleteMsgType(final int requestCode, String typeCode) {
        Call<StdResponse<Void>> call = ServiceAccessor.getSysMsgService().delMsgType(SysMsgSdk.getMsgSDKListener().getUserId(),
                Sdk.getHostInfo().getAppName(), typeCode);
        call.enqueue(new Callback<StdResponse<Void>>() {
            @Override
            public void onResponse(Call<StdResponse<Void>> call, Response<StdResponse<Void>> response) {
                // Success here rests only on the HTTP status; the StdResponse body is not
                // inspected.
                if (response.isSuccessful()) {
                    Router.invokeCallback(requestCode, Collections.<String, Object>singletonMap("success", true));
                } else {
                    Router.invokeCallback(requestCode, Collections.<String, Object>singletonMap("success", false));
                }
            }

            @Override
            public void onFailure(Call<StdResponse<Void>> call, Throwable t) {
                // Transport failures give the same single-key false map as an unsuccessful status,
                // so the callback data does not distinguish them.
                Router.invokeCallback(requestCode, Collections.<String, Object>singletonMap("success", false));
            }
        });
    }

    /**
     * 构造类型入口的link
     *
     * @param type code值
     * @param name 类型名称
     * @return link
     */
    private static String generateLink(String type, String name) {
        return Sdk.getHostInfo().getScheme() + "://open/msgCenterTab?type=" + type + "&title=" + name;
    }

}
