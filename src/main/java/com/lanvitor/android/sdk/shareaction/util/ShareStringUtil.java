/*
 * Trims a share title or summary to a maximum length chosen by the target channel and by the part
 * being shared, before the text is handed to a share call. Callers pass one of the ShareChannel
 * and SharePart string constants. Any other channel, or a known channel with an unknown part,
 * falls back to the QQ title limit. Null or empty text becomes an empty string.
 */
package com.lanvitor.android.sdk.shareaction.util;

import android.text.TextUtils;

public class ShareStringUtil {


    /**
     * Limits are counted in String length units (UTF-16 chars); text longer than a limit keeps
     * only its first that many chars.
     */
    private static final int LIMIT_COUNT_OF_TITLE_QQ = 128;
    private static final int LIMIT_COUNT_OF_SUMMARY_QQ = 512;
    private static final int LIMIT_COUNT_OF_TITLE_WECHAT = 512;
    private static final int LIMIT_COUNT_OF_SUMMARY_WECHAT = 1024;
    private static final int LIMIT_COUNT_OF_TITLE_QZONE = 200;
    private static final int LIMIT_COUNT_OF_SUMMARY_QZONE = 600;

    public interface ShareChannel {

        String WeChat = "wechat";

        String WeChatCircle = "circle";

        String QQ = "qq";

        String QZone = "qzone";
    }

    public interface SharePart {

        String TITLE = "title";

        String SUMMARY = "summary";


    }


    /**
     * 分享到QQ  QZone 的时候 超过一定的字数就分享不出去,所以要检查这个字数
     *
     * 如果参数shareChannel 不是ShareChannel 或 sharePart 不是SharePart，长度默认是QQ标题的限制
     * 避免一些低级错误
     *
     * @param s            title or summary
     * @param shareChannel from ShareChannel
     * @param sharePart    from SharePart
     * @return s after modifing
     */
    public static String checkCountOfCharacter(String s, String shareChannel, String sharePart) {
        // Null and empty both map to an empty string, so callers never get null back.
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        switch (shareChannel) {
            case ShareChannel.QQ:
                if (sharePart.equals(SharePart.TITLE)) {
                    return s.length() > LIMIT_COUNT_OF_TITLE_QQ ? s.substring(0, LIMIT_COUNT_OF_TITLE_QQ) : s;
                }
                if (sharePart.equals(SharePart.SUMMARY)) {
                    return s.length() > LIMIT_COUNT_OF_SUMMARY_QQ ? s.substring(0, LIMIT_COUNT_OF_SUMMARY_QQ) : s;
                }
                // An unrecognised part breaks out of the switch and reaches the default cut below.
                break;
            case ShareChannel.QZone:
                if (sharePart.equals(SharePart.TITLE)) {
                    return s.length() > LIMIT_COUNT_OF_TITLE_QZONE ? s.substring(0, LIMIT_COUNT_OF_TITLE_QZONE) : s;
                }
                if (sharePart.equals(SharePart.SUMMARY)) {
                    return s.length() > LIMIT_COUNT_OF_SUMMARY_QZONE ? s.substring(0, LIMIT_COUNT_OF_SUMMARY_QZONE) : s;
                }
                break;
            case ShareChannel.WeChat:
            // Both WeChat channels share the same limits.
            case ShareChannel.WeChatCircle:
                if (sharePart.equals(SharePart.TITLE)) {
                    return s.length() > LIMIT_COUNT_OF_TITLE_WECHAT ? s.substring(0, LIMIT_COUNT_OF_TITLE_WECHAT) : s;
                }
                if (sharePart.equals(SharePart.SUMMARY)) {
                    return s.length() > LIMIT_COUNT_OF_SUMMARY_WECHAT ? s.substring(0, LIMIT_COUNT_OF_SUMMARY_WECHAT) : s;
                }
                break;
        }
        // Fallback for any other channel or part: a 300-char text sent to an unknown channel
        // returns its first 128 chars.
        return s.length() > LIMIT_COUNT_OF_TITLE_QQ ? s.substring(0, LIMIT_COUNT_OF_TITLE_QQ) : s;
    }

}
