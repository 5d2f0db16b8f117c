/*
 * Declares the message-centre calls: list the message types, list a type's messages, mark a
 * message read or unread, and delete a type. The reads are GET requests with query parameters, and
 * the writes are form-encoded POST requests whose replies carry no data. All paths start with a
 * slash, so they resolve from the root of the host.
 */
package com.lanvitor.sysmsglib.network;

import com.lanvitor.sysmsglib.entity.MsgWrapperEntity;
import com.lanvitor.sysmsglib.entity.TypeWrapperEntity;

import retrofit2.Call;
import retrofit2.ext.bean.StdResponse;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SysMsgService {

    /**
     * Every parameter becomes a query pair. Boolean flags go as "true" or "false", and a null
     * String parameter is left out of the URL.
     */
    @GET("/msgCenter/typeList.json")
    Call<StdResponse<TypeWrapperEntity>> typeList(@Query("userId") String userId, @Query("appId") String appId,
                                                  @Query("productId") String productId, @Query("parentCode") String parentCode,
                                                  @Query("onlyUnread") boolean onlyUnread, @Query("withHidden") boolean withHidden,
                                                  @Query("level") String level, @Query("withLatestMessage") boolean withLatestMessage);

    /**
     * Returns the messages of one typeCode for the user and product, wrapped in MsgWrapperEntity.
     */
    @GET("/msgCenter/messageList.json")
    Call<StdResponse<MsgWrapperEntity>> messageList(@Query("userId") String userId, @Query("productId") String productId,
                                                    @Query("typeCode") String typeCode);

    /**
     * read picks the state to set, so the same call marks a message read or unread. level and
     * typeCode are sent next to messageId.
     */
    @FormUrlEncoded
    @POST("/msgCenter/markMessage.json")
    Call<StdResponse<Void>> markMessage(@Field("userId") String userId, @Field("messageId") String messageId,
                                        @Field("productId") String productId, @Field("typeCode") String typeCode,
                                        @Field("level") String level, @Field("read") boolean read);

    /**
     * Removes a whole message type for the user and product. Nothing comes back but the standard
     * response.
     */
    @FormUrlEncoded
    @POST("/msgCenter/delMsgType.json")
    Call<StdResponse<Void>> delMsgType(@Field("userId") String userId, @Field("productId") String productId,
                                       @Field("typeCode") String typeCode);
}
