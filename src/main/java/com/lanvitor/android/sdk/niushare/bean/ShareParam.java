/*
 * Holds everything a share panel needs: channel flags, title and content, link, images,
 * mini-program data, price strings, operation lists and JSON extras, all in one mutable bean. The
 * nested Builder collects values through chainable setters, starting from its own defaults.
 * build() then passes every value by position into the single constructor. A few getters work out
 * their result instead of returning a field: the image falls back to a bundled drawable saved as a
 * file, the link can gain a channel parameter, and two JSON strings are parsed into maps on each
 * call. The two static drawable ids from initDefaultResId are shared by all instances.
 */
package com.lanvitor.android.sdk.niushare.bean;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.pureshare.model.MiniProgramModel;
import com.lanvitor.android.sdk.pureshare.model.ShareOperationType;
import com.lanvitor.android.sdk.pureshare.open.model.ControlModel;
import com.lanvitor.android.sdk.pureshare.open.model.MiniProgramData;
import com.lanvitor.android.sdk.pureshare.util.GsonSingleton;
import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.android.sdk.shareaction.util.ShareFileUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Annotation from the imported instrumentation package; getImageUrl also decodes its fallback
 * bitmap through that package's BitmapFactory wrapper.
 */
@NBSInstrumented
public class ShareParam {
    /**
     * Drawable id that getImageUrl uses when no image URL is set and hasPreview is true; zero
     * means unset. Being static, it applies to every instance at once.
     */
    static int hasPreviewImageResId;
    /**
     * Drawable id used when hasPreview is false, and also when hasPreview is true but
     * hasPreviewImageResId is still zero.
     */
    static int hasNoPreViewImageResId;
    private static final String TAG = "ShareParam";
    /**
     * The constructor always overwrites this initializer with the Builder's value, which also
     * defaults to true.
     */
    private boolean hasHeader = true;
    /**
     * Read only through isHasChange, which also requires a non-empty scene before it reports true.
     */
    private boolean hasChange = true;

    /**
     * Sets both fallback ids for the whole process. Call it before relying on getImageUrl's
     * fallback: while both ids are zero, a missing image URL yields an empty string.
     */
    public static void initDefaultResId(int hasPreview, int hasNoPreview) {
        ShareParam.hasPreviewImageResId = hasPreview;
        ShareParam.hasNoPreViewImageResId = hasNoPreview;
    }

    /**
     * Plain string map passed through untouched; it is separate from mExtraDataJson, and nothing
     * keeps the two in step.
     */
    private Map<String, String> extraData;

    /**
     * Returns the stored map itself, so changes made by the caller are seen by this bean.
     */
    public Map<String, String> getExtraData() {
        return extraData;
    }

    public void setExtraData(Map<String, String> extraData) {
        this.extraData = extraData;
    }

    /**
     * Prices are kept as strings and never parsed here, so any format the caller supplies is
     * passed on as is.
     */
    private String agentSellPrice;
    private String salePrice;
    private String blurryPrice;

    public String getAgentSellPrice() {
        return agentSellPrice;
    }

    public void setAgentSellPrice(String agentSellPrice) {
        this.agentSellPrice = agentSellPrice;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public String getBlurryPrice() {
        return blurryPrice;
    }

    public void setBlurryPrice(String blurryPrice) {
        this.blurryPrice = blurryPrice;
    }

    public boolean isHasWeChat() {
        return hasWeChat;
    }

    public boolean isHasWeChatCircle() {
        return hasWeChatCircle;
    }

    public boolean isHasQQ() {
        return hasQQ;
    }

    public boolean isHasQZone() {
        return hasQZone;
    }

    public boolean isHasMiniProgram() {
        return hasMiniProgram;
    }

    public String getBlurQrCodeUrl() {
        // Falls back to qrCodeUrl only when blurQrCodeUrl is null; an empty string is returned
        // unchanged rather than replaced.
        return blurQrCodeUrl == null ? qrCodeUrl : blurQrCodeUrl;
    }

    public void setBlurQrCodeUrl(String blurQrCodeUrl) {
        this.blurQrCodeUrl = blurQrCodeUrl;
    }

    /**
     * A null value here is what makes getBlurQrCodeUrl return qrCodeUrl instead.
     */
    private String blurQrCodeUrl;

    // 车辆id
    private String mCarId;

    // 是否有美图
    private boolean mHasMeiTu;
    // 是否显示预览
    private boolean hasPreview;
    // 是否支持 拷贝链接
    private boolean hasCopyLink;

    /**
     * Channel flags stored as given; customOprationTypes only logs that they stop applying and
     * does not clear them.
     */
    private boolean hasWeChat;
    private boolean hasWeChatCircle;
    private boolean hasQQ;
    private boolean hasQZone;
    private boolean hasMiniProgram;

    // 标题
    private String title;
    private String serverOriginTitle; //服务端返回的文案标题，用于判断用户是否自定义了文案

    // 文字描述
    private String content;
    // 跳转连接
    private String url;
    // 图片链接
    private String imageUrl;

    // 小程序对象
    private MiniProgramModel miniProgramModel;
    // 小程序数据
    private MiniProgramData miniProgramData;
    /**
     * May stay null; getImgUrls then returns a fresh empty list each call, and additions to that
     * list are not kept.
     */
    private ArrayList<String> imgUrls;

    /**
     * Stored and returned with no range check.
     */
    private int shareType;
    // 是否添加分享渠道
    private boolean addChannel;
    // 平台
    private String platform;


    private String mShareUserName;          // 分享人
    private String mShareCarNum;
    private String mShareShopName;          // 分享人门店
    private String mCarModelName;           // 车型名
    private String mSavePrice;              // 优惠
    private String mInstallmentParamsJson;  // 分享的车辆分期参数
    private String mScene;
    //分享按钮事件
    private List<ShareOperationType> mOperationTypes;
    private List<ShareOperationType> mMoreOperationTypes;
    // 拓展数据
    private String mExtraDataJson;
    // 车属性
    private String carType;
    // 小程序参数
    private String minSalePrice;
    private String minInstallment;
    // 车源属性
    private String mAttrJson;

    /**
     * Keyed control models passed through by reference; may be null, and getControl does not
     * replace null.
     */
    private Map<String, ControlModel> mControl;

    private String posterTemplateId;

    /**
     * Also serves as the fallback result of getBlurQrCodeUrl.
     */
    private String qrCodeUrl;

    private List<String> carImgs;

    private String defaultOperation;

    private List<String> operations;

    /**
     * Read by setSyncShareUrl, which only appends the channel to url while this is true.
     */
    private boolean isSyncChannel;

    /**
     * Final: set once by the constructor, with no setter on the bean; only the Builder can supply
     * it.
     */
    private final String burySource;

    private String scenesType;
    private String poster;

    // 抖音跳转状态码
    private int dyStatusCode;
    /**
     * Stored next to dyStatusCode with no logic joining them.
     */
    private String jumpLink;

    /**
     * Parameters are positional and many share a type (String, boolean), so build() must pass them
     * in this exact order; swapping two neighbouring Strings would still compile but store each
     * value in the other's field.
     */
    public ShareParam(String carId,
                       boolean hasMeiTu,
                       boolean hasPreview,
                       boolean hasCopyLink,
                       boolean hasWeChat,
                       boolean hasWeChatCircle,
                       boolean hasQQ,
                       boolean hasQZone,
                       boolean hasMiniProgram,
                       boolean hasChange,
                       boolean hasHeader,
                       String title,
                       String content,
                       String url,
                       String imgUrl,
                       MiniProgramModel miniProgramModel,
                       MiniProgramData miniProgramData,
                       ArrayList<String> imgUrls,
                       int shareType,
                       boolean addChannel,
                       String platform,
                       String userName,
                       String carNum,
                       String shopName,
                       String carModelName,
                       String savePrice,
                       String installmentParamsJson,
                       String scene,
                       List<ShareOperationType> operationTypes,
                       List<ShareOperationType> moreOperationTypes,
                       String extraDataJson,
                       String carType,
                       String minSalePrice,
                       String minInstallment,
                       String attr,
                       Map<String, ControlModel> control,
                       String burySource,
                       boolean isSyncChannel,
                       int dyStatusCode,
                       String jumpLink,
                       List<String> operations,
                       String defaultOperation,
                       List<String> carImgs,
                       String qrCodeUrl,
                       String posterTemplateId,
                       Map<String, String> extraData,
                       String agentSellPrice,
                       String salePrice,
                       String blurryPrice,
                       String blurQrCodeUrl,
                       String scenesType,
                       String poster
    ) {
        // Plain assignments with no checks or copies: lists and maps are held by reference, so
        // later changes made to them by the caller show through.
        this.blurQrCodeUrl = blurQrCodeUrl;
        this.agentSellPrice = agentSellPrice;
        this.salePrice = salePrice;
        this.blurryPrice = blurryPrice;
        this.extraData = extraData;
        this.operations = operations;
        this.defaultOperation = defaultOperation;
        this.carImgs = carImgs;
        this.qrCodeUrl = qrCodeUrl;
        this.posterTemplateId = posterTemplateId;
        mCarId = carId;

        mHasMeiTu = hasMeiTu;
        this.hasPreview = hasPreview;
        this.hasCopyLink = hasCopyLink;
        this.hasWeChat = hasWeChat;
        this.hasWeChatCircle = hasWeChatCircle;
        this.hasQQ = hasQQ;
        this.hasQZone = hasQZone;
        this.hasMiniProgram = hasMiniProgram;
        this.hasChange = hasChange;
        this.hasHeader = hasHeader;

        this.title = title;
        // Recording the incoming title as the baseline makes isCustomedTitle start out false; it
        // turns true once setTitle stores different text.
        serverOriginTitle = title;

        this.content = content;
        this.url = url;
        imageUrl = imgUrl;
        this.miniProgramModel = miniProgramModel;
        this.miniProgramData = miniProgramData;
        this.imgUrls = imgUrls;

        this.shareType = shareType;
        this.addChannel = addChannel;
        this.platform = platform;

        mShareUserName = userName;
        mShareCarNum = carNum;
        mShareShopName = shopName;
        mCarModelName = carModelName;
        mSavePrice = savePrice;
        mInstallmentParamsJson = installmentParamsJson;
        mScene = scene;
        mOperationTypes = operationTypes;
        mMoreOperationTypes = moreOperationTypes;


        mExtraDataJson = extraDataJson;
        this.carType = carType;
        this.minSalePrice = minSalePrice;
        this.minInstallment = minInstallment;
        //车源属性
        mAttrJson = attr;
        mControl = control;

        this.isSyncChannel = isSyncChannel;
        this.burySource = burySource;

        this.dyStatusCode = dyStatusCode;
        this.jumpLink = jumpLink;
        this.scenesType = scenesType;
        this.poster = poster;
    }

    public boolean isHasHeader() {
        return hasHeader;
    }

    public boolean isHasChange() {

        // && binds tighter than ?:, so the result is true only when hasChange is set and mScene is
        // non-empty; hasChange true with a null or empty scene gives false.
        return hasChange && !TextUtils.isEmpty(mScene) ? true : false;
    }

    public int getDyStatusCode() {
        return dyStatusCode;
    }

    public void setDyStatusCode(int dyStatusCode) {
        this.dyStatusCode = dyStatusCode;
    }

    public String getJumpLink() {
        return jumpLink;
    }

    public void setJumpLink(String jumpLink) {
        this.jumpLink = jumpLink;
    }

    //备份服务端返回的原始title
    protected void setOriginTitle(String customTitle) {
        // Replaces the baseline that isCustomedTitle compares against; passing the current title
        // makes that check false again.
        serverOriginTitle = customTitle;
    }

    //判断用户是否有自定义文案
    protected boolean isCustomedTitle() {
        // TextUtils.equals treats two nulls as equal, so a null title with a null baseline counts
        // as not customised.
        return !TextUtils.equals(this.title, serverOriginTitle);
    }

    public int getShareType() {
        return shareType;
    }

    public boolean getAddChannel() {
        return addChannel;
    }

    public String getPlatform() {
        return platform;
    }

    public ArrayList<String> getImgUrls() {
        // The empty list is made anew on each call and never stored back into imgUrls.
        return imgUrls == null ? new ArrayList<String>() : imgUrls;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSyncChannel() {
        return isSyncChannel;
    }

    public void setIsSyncChannel(boolean isSyncChannel) {
        this.isSyncChannel = isSyncChannel;
    }

    public String getBurySource() {
        return burySource;
    }

    /**
     * Changes url in place, and only when url is non-empty and isSyncChannel is true. shareChannel
     * is appended exactly as given, so it must already be a key=value fragment. For example, "a/b"
     * becomes "a/b?k=v", and "a/b?id=1" becomes "a/b?id=1&k=v". There is no check for an existing
     * parameter, so each call appends once more.
     */
    public void setSyncShareUrl(String shareChannel) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (isSyncChannel) {
            if (url.contains("?")) {
                url = url + "&" + shareChannel;
            } else {
                url = url + "?" + shareChannel;
            }
        }

    }

    /**
     * Leaves url unchanged and returns a new string. Empty or null url gives "". If url already
     * contains the case-sensitive text "sharechannel=" anywhere, it is returned as is. Otherwise
     * shareChannel is joined with & or ?, depending on whether a query string already exists.
     */
    public String getUrlWithChannel(String shareChannel) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.contains("sharechannel=")) {
            return url;
        }
        if (url.contains("?")) {
            return url + "&" + shareChannel;
        }
        return url + "?" + shareChannel;
    }


    /**
     * Returns the stored image URL when it is non-empty; otherwise it saves a bundled drawable as
     * a file and returns that file's path. Without a usable drawable id it returns "".
     */
    public String getImageUrl() {
        String imageUrl = "";
        if (TextUtils.isEmpty(this.imageUrl)) {
            int resId = 0;
            // Example: hasPreview true, hasPreviewImageResId 0 and hasNoPreViewImageResId R gives
            // R. With hasPreview false and hasNoPreViewImageResId 0, resId stays 0 and the method
            // returns "".
            if (hasPreview) {
                if (ShareParam.hasPreviewImageResId != 0) {
                    // 有预览图片
                    resId = ShareParam.hasPreviewImageResId;
                } else {
                    resId = ShareParam.hasNoPreViewImageResId;
                }
            } else {
                if (ShareParam.hasNoPreViewImageResId != 0) {
                    // 无预览图片
                    resId = ShareParam.hasNoPreViewImageResId;
                }
            }

            if (resId != 0) {
                // Uses the Context held by ShareEngine, so that context must be available before
                // the fallback path runs. Decoding and saving happen again on every call that
                // reaches this branch.
                Bitmap b = NBSBitmapFactoryInstrumentation.decodeResource(ShareEngine.getContext().getResources(), resId);

                // The file name is derived only from the resource id, so a given drawable maps to
                // the same name each time; the saved path becomes the returned image URL.
                String desPath = ShareFileUtil.saveImage(ShareEngine.getContext(), b, ShareFileUtil.getImgMd5Name(String.valueOf(resId)));
                imageUrl = desPath;
            }
        } else {
            imageUrl = this.imageUrl;
        }

        return imageUrl;
    }

    public MiniProgramModel getMiniProgramModel() {
        // A null model yields a new empty MiniProgramModel per call, which is not stored back.
        return miniProgramModel == null ? new MiniProgramModel() : miniProgramModel;
    }

    public MiniProgramData getMiniProgramData() {
        // A null value yields a new empty MiniProgramData per call, which is not stored back.
        return miniProgramData == null ? new MiniProgramData() : miniProgramData;
    }

    public String getShareUserName() {
        return mShareUserName;
    }

    public String getShareCarNum() {
        return mShareCarNum;
    }

    public String getShareShopName() {
        return mShareShopName;
    }

    public String getCarModelName() {
        return mCarModelName;
    }

    public String getSavePrice() {
        return mSavePrice;
    }

    public void setSavePrice(String savePrice) {
        mSavePrice = savePrice;
    }

    public String getInstallmentParamsJson() {
        return mInstallmentParamsJson;
    }

    public void setInstallmentParamsJson(String installmentParamsJson) {
        mInstallmentParamsJson = installmentParamsJson;
    }

    public String getCarId() {
        return mCarId;
    }

    public String getScene() {
        return mScene;
    }

    public boolean isHasMeiTu() {
        return mHasMeiTu;
    }

    public boolean isHasPreview() {
        return hasPreview;
    }

    public boolean isHasCopyLink() {
        return hasCopyLink;
    }

    public List<ShareOperationType> getOperationTypes() {
        return mOperationTypes;
    }

    public List<ShareOperationType> getMoreOperationTypes() {
        return mMoreOperationTypes;
    }

    public void setCarId(String carId) {
        this.mCarId = carId;
    }

    public void setHasMeiTu(boolean hasMeiTu) {
        this.mHasMeiTu = hasMeiTu;
    }

    public void setHasPreview(boolean hasPreview) {
        // Changing this also changes which fallback drawable getImageUrl picks when no image URL
        // is set.
        this.hasPreview = hasPreview;
    }

    public void setHasCopyLink(boolean hasCopyLink) {
        this.hasCopyLink = hasCopyLink;
    }

    public void setHasWeChat(boolean hasBtnWeChat) {
        this.hasWeChat = hasBtnWeChat;
    }

    public void setHasWeChatCircle(boolean hasBtnWeChatCircle) {
        this.hasWeChatCircle = hasBtnWeChatCircle;
    }

    public void setHasQQ(boolean hasBtnQQ) {
        this.hasQQ = hasBtnQQ;
    }

    public void setHasQZone(boolean hasBtnQZone) {
        this.hasQZone = hasBtnQZone;
    }

    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    public void setHasChange(boolean hasChange) {
        // Has effect through isHasChange only together with a non-empty scene.
        this.hasChange = hasChange;
    }

    public void setTitle(String title) {
        // Does not move the serverOriginTitle baseline, so a different title here makes
        // isCustomedTitle return true.
        this.title = title;
    }

    public void setUrl(String url) {
        // Unlike Builder.setUrl, this adds no http prefix and accepts null or empty, which make
        // both URL helpers skip their work.
        this.url = url;
    }

    public void setImageUrl(String imageUrl) {
        // Setting null or an empty string sends getImageUrl to its drawable fallback.
        this.imageUrl = imageUrl;
    }

    public void setImgUrls(ArrayList<String> imgUrls) {
        this.imgUrls = imgUrls;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setAddChannel(boolean addChannel) {
        this.addChannel = addChannel;
    }

    public void setShareUserName(String shareUserName) {
        mShareUserName = shareUserName;
    }

    public void setShareCarNum(String shareCarNum) {
        mShareCarNum = shareCarNum;
    }

    public void setShareShopName(String shareShopName) {
        mShareShopName = shareShopName;
    }

    public void setCarModelName(String carModelName) {
        mCarModelName = carModelName;
    }

    public void setScene(String scene) {
        // A null or empty scene makes isHasChange false whatever hasChange holds.
        mScene = scene;
    }

    public void setOperationTypes(List<ShareOperationType> operationTypes) {
        mOperationTypes = operationTypes;
    }

    public void setMoreOperationTypes(List<ShareOperationType> moreOperationTypes) {
        mMoreOperationTypes = moreOperationTypes;
    }

    public String getExtraDataJson() {
        return mExtraDataJson;
    }

    public void setExtraDataJson(String extraDataJson) {
        // Only stored here; the JSON is parsed later, so malformed text surfaces as an exception
        // from getExtrasDataObj, not from this call.
        mExtraDataJson = extraDataJson;
    }

    public Map<String, Object> getExtrasDataObj() {
        // Null or empty JSON gives Collections.emptyMap(), which cannot be modified, unlike
        // getAttr's empty HashMap.
        if (TextUtils.isEmpty(mExtraDataJson)) {
            return Collections.emptyMap();
        }
        // Parses on every call with a new Gson. Malformed JSON throws JsonSyntaxException; Gson's
        // default Object mapping turns JSON numbers into Double, so integer values come back as,
        // say, 3.0.
        return new Gson().fromJson(mExtraDataJson, new TypeToken<Map<String, Object>>() {
        }.getType());
    }

    public String getCarType() {
        return carType;
    }

    public String getMinSalePrice() {
        return minSalePrice;
    }

    public void setMinSalePrice(String price) {
        minSalePrice = price;
    }

    public String getMinInstallment() {
        return minInstallment;
    }

    public void setMinInstallment(String installment) {
        minInstallment = installment;
    }

    public List<String> getOperations() {
        return operations;
    }

    public void setOperations(List<String> operations) {
        this.operations = operations;
    }

    public String getDefaultOperation() {
        return defaultOperation;
    }

    public void setDefaultOperation(String defaultOperation) {
        this.defaultOperation = defaultOperation;
    }

    public List<String> getCarImgs() {
        return carImgs;
    }

    public void setCarImgs(List<String> carImgs) {
        this.carImgs = carImgs;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    public String getPosterTemplateId() {
        return posterTemplateId;
    }

    public void setPosterTemplateId(String posterTemplateId) {
        this.posterTemplateId = posterTemplateId;
    }

    public String getAttrJson() {
        return mAttrJson;
    }

    public void setAttrJson(String attrJson) {
        // Stored unparsed; getAttr reads it again on each call.
        mAttrJson = attrJson;
    }

    public Map<String, String> getAttr() {
        // For null or empty JSON a new mutable HashMap is returned, so callers may add to it
        // without error.
        if (TextUtils.isEmpty(mAttrJson)) {
            return new HashMap<>();
        }
        // Uses the shared Gson from GsonSingleton, and values are typed as String; malformed JSON
        // throws at this call.
        return GsonSingleton.getGsonInstance().fromJson(mAttrJson, new TypeToken<Map<String, String>>() {
        }.getType());
    }

    public Map<String, ControlModel> getControl() {
        return mControl;
    }

    public void setControl(Map<String, ControlModel> control) {
        this.mControl = control;
    }

    public String getScenesType() {
        return scenesType;
    }

    public void setScenesType(String scenesType) {
        this.scenesType = scenesType;
    }


    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    /**
     * Collects values for a ShareParam, each setter returning this for chaining. Defaults:
     * hasPreview, hasCopyLink, hasWeChat, hasWeChatCircle, hasQQ, hasQZone, addChannel, hasHeader
     * and hasChange start true; hasMeiTu and hasMiniProgram start false; all other fields start
     * null, 0 or false.
     */
    public final static class Builder {

        // 车辆id
        private String carId;

        // 是否有美图
        private boolean hasMeiTu = false;
        // 是否显示预览
        private boolean hasPreview = true;
        // 是否支持 拷贝链接
        private boolean hasCopyLink = true;

        private boolean hasWeChat = true;
        private boolean hasWeChatCircle = true;
        private boolean hasQQ = true;
        private boolean hasQZone = true;
        private boolean hasMiniProgram = false;

        // 标题
        private String title;
        // 文字描述
        private String content;
        // 跳转连接
        private String url;
        // 图片链接
        private String imageUrl;

        // 小程序对象
        private MiniProgramModel miniProgramModel;
        // 小程序数据
        private MiniProgramData miniProgramData;
        /**
         * Passed by reference into each built bean, so two beans built from one Builder share this
         * list.
         */
        private ArrayList<String> imgUrls;

        private int shareType;
        // 是否添加分享渠道
        private boolean addChannel = true;
        // 平台
        private String platform;

        private String mShareUserName;          // 分享人
        private String mShareCarNum;
        private String mShareShopName;          // 分享人门店
        private String mCarModelName;           // 车型名
        private String mSavePrice;              // 优惠
        private String installmentParamsJson;   // 分期参数
        private String scene;
        //分享按钮事件
        private List<ShareOperationType> mOperationTypes;
        private List<ShareOperationType> mMoreOperationTypes;
        private String extraDataJson;
        private String carType;
        private String minSalePrice;
        private String minInstallment;
        private String attrJson;
        private List<String> operations;
        private String defaultOperation;
        private List<String> carImgs;
        private String qrCodeUrl;
        private String posterTemplateId;
        private Map<String, ControlModel> control;
        private boolean isSyncChannel;
        /**
         * The only way to supply the bean's final burySource field.
         */
        private String burySource;
        private String scenesType;

        private int dyStatusCode;
        private String jumpLink;

        // 是否在分享面板中显示header
        private boolean hasHeader = true;
        /**
         * Passed to the bean, where isHasChange also requires a non-empty scene.
         */
        private boolean hasChange = true;

        private Map<String, String> extraData;
        private String agentSellPrice;
        private String salePrice;
        private String blurryPrice;

        private String blurQrCodeUrl;

        private String poster;

        public Builder setSalePrice(String salePrice) {
            this.salePrice = salePrice;
            return this;
        }

        public Builder setBlurryPrice(String blurryPrice) {
            this.blurryPrice = blurryPrice;
            return this;
        }

        public Builder setAgentSellPrice(String agentSellPrice) {
            this.agentSellPrice = agentSellPrice;
            return this;
        }

        public Builder setCarId(String carId) {
            this.carId = carId;
            return this;
        }

        public Builder setScene(String scene) {
            this.scene = scene;
            return this;
        }

        public Builder setBlurQrCodeUrl(String blurQrCodeUrl) {
            this.blurQrCodeUrl = blurQrCodeUrl;
            return this;
        }

        public Builder setShareUserName(String shareUserName) {
            mShareUserName = shareUserName;
            return this;
        }

        public Builder setShareCarNum(String shareCarNum) {
            mShareCarNum = shareCarNum;
            return this;
        }

        public Builder setShareShopName(String shareShopName) {
            mShareShopName = shareShopName;
            return this;
        }

        public Builder setCarModelName(String carModelName) {
            mCarModelName = carModelName;
            return this;
        }

        public Builder setSavePrice(String savePrice) {
            mSavePrice = savePrice;
            return this;
        }

        public Builder setInstallmentParamsJson(String installmentParamsJson) {
            this.installmentParamsJson = installmentParamsJson;
            return this;
        }

        public Builder setMinSalePrice(String price) {
            minSalePrice = price;
            return this;
        }

        public Builder setMinInstallment(String installment) {
            minInstallment = installment;
            return this;
        }

        public Builder setMiniProgramModel(MiniProgramModel miniProgramModel) {
            this.miniProgramModel = miniProgramModel;
            return this;
        }

        public Builder setMiniProgramData(MiniProgramData miniProgramData) {
            this.miniProgramData = miniProgramData;
            return this;
        }

        public Builder setShareType(int shareType) {
            this.shareType = shareType;
            return this;
        }

        public Builder setAddChannel(boolean addChannel) {
            this.addChannel = addChannel;
            return this;
        }

        public Builder setPlatform(String platform) {
            this.platform = platform;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        /**
         * Takes a boxed Boolean, so passing null throws NullPointerException when it is unboxed
         * into the primitive field.
         */
        public Builder setIsSyncChannel(Boolean isNeed) {
            isSyncChannel = isNeed;
            return this;
        }

        public String getBurySource() {
            return burySource;
        }

        public Builder setBurySource(String burySource) {
            this.burySource = burySource;
            return this;
        }

        public Builder setUrl(String url) {
            //判断字符串是否使用http开头，如果否则加上
            if (!TextUtils.isEmpty(url)) {
                if (url.startsWith("http")) {
                    this.url = url;
                } else {
                    this.url = "http://" + url;
                }
            }

            return this;
        }

        /**
         * Stored unchanged; an empty value makes the built bean's getImageUrl use the drawable
         * fallback.
         */
        public Builder setImgUrl(String url) {
            this.imageUrl = url;
            return this;
        }


        public Builder setImgUrls(ArrayList<String> imgUrls) {
            this.imgUrls = imgUrls;
            return this;
        }

        public Builder hasMeiTu(boolean show) {
            this.hasMeiTu = show;
            return this;
        }

        public Builder hasPreview(boolean show) {
            this.hasPreview = show;
            return this;
        }

        public Builder hasCopyLink(boolean show) {
            this.hasCopyLink = show;
            return this;
        }

        public Builder hasWeChat(boolean show) {
            this.hasWeChat = show;
            return this;
        }

        public Builder hasWeChatCircle(boolean show) {
            this.hasWeChatCircle = show;
            return this;
        }

        public Builder hasQQ(boolean show) {
            this.hasQQ = show;
            return this;
        }

        public Builder hasMiniProgram(boolean show) {
            this.hasMiniProgram = show;
            return this;
        }

        public Builder hasQZone(boolean show) {
            this.hasQZone = show;
            return this;
        }

        public Builder customOprationTypes(List<ShareOperationType> operationTypes) {
            // Apart from the warning it only stores the list; the hasX flags it names are still
            // passed to the bean unchanged.
            Log.w(TAG, "自定义customOprationTypes后，hasWeChat、hasWeChatCircle、hasQQ、hasQZone、hasCopyLink、hasPreview方法将不再生效");
            this.mOperationTypes = operationTypes;
            return this;
        }

        public Builder customMoreOperationTypes(List<ShareOperationType> moreOperationTypes) {
            // Apart from the warning it only stores the list; hasMeiTu is still passed to the
            // bean.
            Log.w(TAG, "自定义customMoreOperationTypes后，hasMeiTu方法将不再生效");
            this.mMoreOperationTypes = moreOperationTypes;
            return this;
        }

        public Builder hasHeader(boolean show) {
            this.hasHeader = show;
            return this;
        }

        public Builder hasChange(boolean show) {
            this.hasChange = show;
            return this;
        }

        public Builder setExtraDataJson(String json) {
            extraDataJson = json;
            return this;
        }

        public Builder setExtraData(Map<String, String> data) {
            extraData = data;
            return this;
        }

        public Builder setCarType(String carType) {
            this.carType = carType;
            return this;
        }

        public Builder setAttrJson(String json) {
            this.attrJson = json;
            return this;
        }

        public Builder setOperations(List<String> operations) {
            this.operations = operations;
            return this;
        }

        public Builder setDefaultOperation(String defaultOperation) {
            this.defaultOperation = defaultOperation;
            return this;
        }

        public Builder setCarImgs(List<String> carImgs) {
            this.carImgs = carImgs;
            return this;
        }

        public Builder setQrCodeUrl(String qrCodeUrl) {
            this.qrCodeUrl = qrCodeUrl;
            return this;
        }

        public Builder setPosterTemplateId(String posterTemplateId) {
            this.posterTemplateId = posterTemplateId;
            return this;
        }

        public Builder setControl(Map<String, ControlModel> control) {
            this.control = control;
            return this;
        }

        public String getScenesType() {
            return scenesType;
        }

        public Builder setScenesType(String scenesType) {
            this.scenesType = scenesType;
            return this;
        }


        public String getPoster() {
            return poster;
        }

        public Builder setPoster(String poster) {
            this.poster = poster;
            return this;
        }

        public int getDyStatusCode() {
            return dyStatusCode;
        }

        public Builder setDyStatusCode(int dyStatusCode) {
            this.dyStatusCode = dyStatusCode;
            return this;
        }

        public String getJumpLink() {
            return jumpLink;
        }

        public Builder setJumpLink(String jumpLink) {
            this.jumpLink = jumpLink;
            return this;
        }

        public ShareParam build() {
            // Creates a new bean on each call. Lists, maps and model objects are handed over by
            // reference, not copied, so later Builder setter calls do not affect a bean already
            // built.
            ShareParam shareParam = new ShareParam(carId,
                    hasMeiTu,
                    hasPreview,
                    hasCopyLink,
                    hasWeChat,
                    hasWeChatCircle,
                    hasQQ,
                    hasQZone,
                    hasMiniProgram,
                    hasChange,
                    hasHeader,
                    title,
                    content,
                    url,
                    imageUrl,
                    miniProgramModel,
                    miniProgramData,
                    imgUrls,
                    shareType,
                    addChannel,
                    platform,
                    mShareUserName,
                    mShareCarNum,
                    mShareShopName,
                    mCarModelName,
                    mSavePrice,
                    installmentParamsJson,
                    scene,
                    mOperationTypes,
                    mMoreOperationTypes,
                    extraDataJson,
                    carType,
                    minSalePrice,
                    minInstallment,
                    attrJson,
                    control, burySource, isSyncChannel, dyStatusCode, jumpLink, operations, defaultOperation, carImgs, qrCodeUrl, posterTemplateId, extraData, agentSellPrice, salePrice, blurryPrice, blurQrCodeUrl, scenesType, poster);
            return shareParam;
        }
    }
}
