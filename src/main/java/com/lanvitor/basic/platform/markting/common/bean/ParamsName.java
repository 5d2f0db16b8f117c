/*
 * Collects the string keys used in share parameter maps, plus a helper that turns a JSON string
 * into such a map. ShareParams reads SHARE_CHANNELS, CHANNEL_CONFIGURE and DEFAULT_OPERATION from
 * its params map, and CHANNELS from the parsed channel configuration.
 */
package com.lanvitor.basic.platform.markting.common.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class ParamsName {


    /**
     * These three, like CHANNEL_CONFIGURE and DEFAULT_OPERATION, are not final. Assigning them
     * elsewhere changes the key that every later lookup uses.
     */
    public static String SHARE_CHANNELS = "operations";
    public static String TITLE = "title";
    public static String REQ_PARAM_COPY_WRITING_TYPE = "copyWritingType";

    public static final String URL = "shareURLString";
    public static final String IMAGE_URL = "shareImageURLString";
    public static final String THUMB_IMAGE_URL = "thumbURLString";
    public static final String DESC = "desc";
    public static final String EXTRA_DATA = "extraData";
    public static final String APP_TYPE = "appType";
    public static final String APP_NAME = "appName";
    public static final String CAR_ID = "carId";
    public static final String CAR_NUM = "carNum";
    public static final String CAR_TYPE = "carType";
    public static final String CAR_IDS = "carIds";
    public static final String SCENE = "scene";
    public static final String MESSAGE = "message";
    public static final String CHANNELS = "shareChannels";



    /*
     * 预览模式
     */
    public static final String PREVIEW = "&preview=1";

    /*
     * 平台类型
     */
    public final static String PLATFORM = "platform";

    /*
     * 分享渠道配置，对于每个渠道上的策略集合
     */
    public static String CHANNEL_CONFIGURE = "channelConfigure";

    /*
     * 默认的记住操作
     */
    public static String DEFAULT_OPERATION = "defaultOperation";

    /*
     * 被分享方线上可访问分享地址
     */
    public static final String REAL_SHARE_URL = "realShareUrl";

    /*
     * 具体分享渠道
     */
    public static final String ATTR = "attr";

    public static final String PREVENT = "prevent";

    public static final String CONTROL = "control";
    public static final String POSTER_TEMPLATE_ID = "posterTemplateId";
    public static final String DY_JUMP_LINK = "dy_jump_link";
    public static final String KS_JUMP_LINK = "ks_jump_link";


    /**
     * Parses with a fresh Gson. JSON numbers come back as Double in the Object values, malformed
     * text throws JsonSyntaxException, and a null string returns null.
     */
    public Map<String, Object> parseExtraData(String extraData) {
        Gson gson = new Gson();
        return gson.fromJson(extraData,
                new TypeToken<Map<String, Object>>() {
                }.getType());
    }


}
