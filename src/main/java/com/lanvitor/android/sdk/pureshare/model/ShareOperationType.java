/*
 * Describes one share target or action as three ints: a string resource id for its label, a
 * drawable resource id for its icon and a numeric type code. The static instances are ready-made
 * targets built with the three-int constructor. The second constructor marks a caller-defined
 * entry with TYPE_CUSTOM and a free text name. Code that receives an instance can tell targets
 * apart by getType, because several instances share a label and icon.
 */
package com.lanvitor.android.sdk.pureshare.model;

import com.lanvitor.android.sdk.pureshare.R;

public class ShareOperationType {

    /**
     * These instances can name the TYPE_ constants declared further down because those are
     * compile-time int constants, inlined by the compiler, so their values are ready during static
     * initialisation.
     */
    public static final ShareOperationType SHARE_NINE_PHOTO = new ShareOperationType(R.string.operation_share_nine_photo, R.drawable.pure_socialize_share_nine_photo, ShareOperationType.TYPE_NINE_PHOTO);
    public static final ShareOperationType SHARE_PHOTO = new ShareOperationType(R.string.operation_share_photo, R.drawable.pure_socialize_share_beauty_photo, ShareOperationType.TYPE_PHOTO);
    public static final ShareOperationType SHARE_CHAT = new ShareOperationType(R.string.operation_share_chat, R.drawable.pure_socialize_wechat, ShareOperationType.TYPE_CHAT);
    public static final ShareOperationType SHARE_CIRCLE = new ShareOperationType(R.string.operation_share_comments, R.drawable.pure_socialize_wxcircle, ShareOperationType.TYPE_CIRCLE);
    public static final ShareOperationType SHARE_QQ = new ShareOperationType(R.string.operation_share_qq, R.drawable.pure_socialize_share_qq, ShareOperationType.TYPE_QQ);
    public static final ShareOperationType SHARE_QZONE = new ShareOperationType(R.string.operation_share_qzone, R.drawable.pure_socialize_share_qzone, ShareOperationType.TYPE_QZONE);
    public static final ShareOperationType COPY_LINK = new ShareOperationType(R.string.operation_copy_link, R.drawable.pure_socialize_share, ShareOperationType.TYPE_LINK);
    public static final ShareOperationType PREVIEW_SHARE = new ShareOperationType(R.string.operation_preview_share, R.drawable.pure_socialize_preview, ShareOperationType.TYPE_PREVIEW);
    public static final ShareOperationType SHARE_MINI_PROGRAM = new ShareOperationType(R.string.operation_share_mini_program, R.drawable.pure_socialize_mini_program, ShareOperationType.TYPE_MINI_PROGRAM);
    public static final ShareOperationType SHARE_DINGDING = new ShareOperationType(R.string.operation_share_dingding, R.drawable.pure_socialize_share_dingding, ShareOperationType.TYPE_DINGDING);
    public static final ShareOperationType SHARE_THEME_CART = new ShareOperationType(R.string.operation_theme_cart, R.drawable.pure_socialize_theme_cart, ShareOperationType.TYPE_THEME_CART);
    public static final ShareOperationType SHARE_POSTER = new ShareOperationType(R.string.operation_poster, R.drawable.pure_socialize_poster, ShareOperationType.TYPE_POSTER);
    public static final ShareOperationType SHARE_WEWORK_THIRD_PARTY = new ShareOperationType(R.string.operation_we_work_third_party, R.drawable.pure_socialize_share_wework, ShareOperationType.TYPE_WEWORK_THIRD_PARTY);
    //微信群名称专用
    public static final ShareOperationType SHARE_CHAT_SESSION_MINI_PROGRAM = new ShareOperationType(R.string.operation_share_chat, R.drawable.pure_socialize_wechat, ShareOperationType.TYPE_MINI_PROGRAM);

    //抖音粉丝群
    public static final ShareOperationType SHARE_DOUYIN_FOLLOWERS_GROUP = new ShareOperationType(R.string.operation_douyin_followers_group, R.drawable.pure_socialize_share_douyin_followers_group, ShareOperationType.TYPE_DOUYIN_FOLLOWER_GROUP);
    /**
     * Douyin sharing reuses the Douyin followers group drawable, so only its label and type code
     * separate it from SHARE_DOUYIN_FOLLOWERS_GROUP.
     */
    public static final ShareOperationType SHARE_DOUYIN = new ShareOperationType(R.string.operation_share_douyin, R.drawable.pure_socialize_share_douyin_followers_group, ShareOperationType.TYPE_SHARE_DOUYIN);
    public static final ShareOperationType SHARE_KWAI = new ShareOperationType(R.string.operation_share_kuai, R.drawable.pure_socialize_share_kuai_followers_group, ShareOperationType.TYPE_SHARE_KUAI);
    public static final ShareOperationType SHARE_WHATSAPP = new ShareOperationType(R.string.operation_share_whatsapp, R.drawable.pure_socialize_share_whatsapp, ShareOperationType.TYPE_SHARE_WHATSAPP);

    /**
     * String resource id used as the display label, not a literal text.
     */
    private int name;
    /**
     * Drawable resource id used as the icon.
     */
    private int img;
    /**
     * One of the TYPE_ codes below, which identifies the action regardless of label or icon.
     */
    private int type;
    /**
     * Set only by the custom constructor or setTypeName; instances built with the three-int
     * constructor keep it null.
     */
    private String typeName;

    /**
     * Parameter order differs from the other constructor: the text name comes first, then label
     * and icon ids, and the type is forced to TYPE_CUSTOM. Because the two signatures differ in
     * their first parameter type, a String argument always selects this one.
     */
    public ShareOperationType(String typeName, int name, int img) {
        this.name = name;
        this.img = img;
        this.typeName = typeName;
        type = TYPE_CUSTOM;
    }

    /**
     * Leaves typeName null. Passing TYPE_CUSTOM here yields a custom-typed entry without a text
     * name.
     */
    public ShareOperationType(int name, int img, int type) {
        this.name = name;
        this.img = img;
        this.type = type;
    }

    /**
     * The predefined constants are shared mutable objects, so calling a setter on one of them
     * changes it for every user in the process.
     */
    public void setName(int name) {
        this.name = name;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public int getName() {
        return name;
    }

    public int getImg() {
        return img;
    }


    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * Codes run 272 to 281, then jump to 288 to 295. Every code is distinct, so a type code maps
     * to one action, though SHARE_MINI_PROGRAM and SHARE_CHAT_SESSION_MINI_PROGRAM both carry 280.
     */
    public static final int TYPE_PHOTO = 272;//海报-相册
    public static final int TYPE_NINE_PHOTO = 273;//九宫格-相册
    public static final int TYPE_CHAT = 274;//微信-分享
    public static final int TYPE_CIRCLE = 275;//朋友圈-分享
    public static final int TYPE_QQ = 276;//qq-分享
    public static final int TYPE_QZONE = 277;//QQ空间-分享
    public static final int TYPE_LINK = 278;//复制链接
    public static final int TYPE_PREVIEW = 279; //预览分享
    public static final int TYPE_MINI_PROGRAM = 280; //小程序分享
    public static final int TYPE_DINGDING = 281; //钉钉分享
    public static final int TYPE_THEME_CART = 288; //车卡分享
    public static final int TYPE_POSTER = 289; //海报分享
    public static final int TYPE_CUSTOM = 290; //自定义入参
    public static final int TYPE_WEWORK_THIRD_PARTY = 291;//微信工作台
    public static final int TYPE_DOUYIN_FOLLOWER_GROUP = 292;//抖音粉丝群
    public static final int TYPE_SHARE_KUAI = 293;//快手
    public static final int TYPE_SHARE_DOUYIN = 294;//抖音
    public static final int TYPE_SHARE_WHATSAPP = 295;//WhatsApp
}
