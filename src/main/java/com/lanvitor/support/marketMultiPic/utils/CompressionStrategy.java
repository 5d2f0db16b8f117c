/*
 * Keeps per-picture-count compression settings in one lazily created instance and answers lookups
 * through static helpers. A count with no entry gets a fresh default Compression, so callers never
 * see null. The other helpers read one field from that result, fall back to a local file-size
 * limit when the value is not positive, and add or strip the Aliyun OSS process parameters on
 * picture URLs.
 */
package com.lanvitor.support.marketMultiPic.utils;

import android.text.TextUtils;

import com.lanvitor.support.marketMultiPic.bean.Compression;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompressionStrategy {
    private static volatile CompressionStrategy INSTANCE;
    public static final int SHARE_TYPE_PIC = 1; //朋友圈分享图片
    public static final int SHARE_TYPE_TAG = 2; //朋友圈分享标签
    public static final int SHARE_TYPE_TEMPLATE = 3;//朋友圈分享模板
    /**
     * Keys are picture counts, for example 9 for nine pictures or 1 for a single labelled one.
     * LinkedHashMap keeps insertion order.
     */
    private final Map<Integer, Compression> sCompressions = new LinkedHashMap<>();

    private CompressionStrategy() {
        // Empty constructor for singleton
    }

    public static CompressionStrategy getInstance() {
        if (INSTANCE == null) {
            synchronized (CompressionStrategy.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CompressionStrategy();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * @param pictureNumber 图片数，比如九图为9，加标签为1
     * @return 对应的压缩配置，没有时返回默认配置
     */
    public static Compression getCompression(int pictureNumber) {
        // Looking up an absent count gives a new default Compression on each call; nothing is
        // stored in the map.
        Compression compression = getInstance().sCompressions.get(pictureNumber);
        if (compression == null) {
            compression = new Compression();
        }
        return compression;
    }

    /**
     * 模板的压缩宽度
     */
    public static int getTemplateWidth(int pictureNumber) {
        Compression compression = getCompression(pictureNumber);
        return compression.getTemplateCompressWidth();
    }

    public static int getTemplateHeight(int pictureNumber) {
        Compression compression = getCompression(pictureNumber);
        return compression.getTemplateCompressHeight();
    }

    /**
     * The width depends only on the picture count's settings.
     */
    public static int getCompressionWidth(int shareType, int pictureNumber) {
        Compression compression = getCompression(pictureNumber);
        //宽
        return compression.getCompressMaxWidth();
    }

    public static int getCompressionMaxFile(int pictureNumber) {
        Compression compression = getCompression(pictureNumber);
        // Zero or a negative value from the settings means no limit was given, so the local
        // constant is used.
        if (compression.getCompressMaxFile() <= 0) {
            //本地默认值
            return Compression.LOCAL_MAX_FILE_SIZE;
        } else {
            return compression.getCompressMaxFile();
        }
    }

    /**
     * 给图片URL追加阿里云的压缩参数，已带参数时原样返回
     */
    public static String compressToView(int pictureNumber, String picUrl) {
        String aliyunParams = Compression.LOCAL_ALIYUN_PARAMS;
        // Any URL that already has an x-oss-process part is returned unchanged, so calling this
        // twice does not append twice.
        if (picUrl.contains("x-oss-process")) {
            return picUrl;
        }
        // A non-empty server value for this picture count replaces the local default suffix; the
        // suffix is appended as is, so it must carry its own leading separator.
        if (!TextUtils.isEmpty(getCompression(pictureNumber).getAliyunCompression())) {
            //优先用服务器的值
            aliyunParams = getCompression(pictureNumber).getAliyunCompression();
        }
        return picUrl + aliyunParams;
    }

    /**
     * Parses the url to get original content, wiped out aliyun compression.
     * payload:
     * http://bucket.example/abc123?x-oss-process=image/autorotate,1/format,jpg/quality,q_-1/resize,w_50r3
     * <p>
     * initialUrl: http://bucket.example/abc123
     *
     * @param url the picture with aliyun compress
     * @return the initialUrl(the url without aliyun compress)
     */
    public static String removeAliResize(String url) {
        // Only the form starting with "?" is stripped. For example "a?x-oss-process=b" becomes
        // "a", while a URL carrying it after "&" is returned whole.
        if (url == null || !url.contains("?x-oss-process")) {
            return url;
        }
        String[] res = url.split("\\?x-oss-process");
        return res[0];
    }

}
