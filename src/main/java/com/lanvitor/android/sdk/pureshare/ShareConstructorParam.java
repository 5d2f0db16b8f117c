/*
 * Holds the settings for one share action: which share buttons to show, the text, links and
 * images, poster fields, mini-program data and tracking values. The nested Builder collects these
 * with its own defaults and passes them in one positional constructor call. After building, most
 * fields can still be changed through setters. Several getters supply fallbacks instead of
 * returning null: an empty image list, new model objects, empty maps, and a default image decoded
 * from a drawable and saved through ShareFileUtil. The URL helpers append a ready-made "key=value"
 * pair, using "?" or "&" depending on whether the url already contains "?". For the default image
 * to be used, initDefaultResId must be called before getImageUrl.
 */
package com.lanvitor.android.sdk.pureshare;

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
 * Mutable parameter object: the constructor stores every argument, and setters can replace most of
 * them later. No method here is synchronized.
 */
@NBSInstrumented
public class ShareConstructorParam {
    /**
     * Static, so one value is shared by every instance. A value of 0 means no default image is
     * configured; only initDefaultResId sets it and only getImageUrl reads it.
     */
    static int hasPreviewImageResId;
    static int hasNoPreViewImageResId;
    private static final String TAG = "ShareConstructorParam";
    private String mCarId;
    private boolean mHasMeiTu;
    private boolean hasPreview;
    private boolean hasCopyLink;
    private boolean hasWeChat;
    private boolean hasWeChatCircle;
    private boolean hasQQ;
    private boolean hasQZone;
    private boolean hasMiniProgram;
    /**
     * The initializers true on this line and the next are always overwritten by the constructor,
     * so the Builder's defaults are the ones that apply.
     */
    private boolean hasHeader = true;
    private boolean hasChange = true;

    private String title;
    /**
     * Baseline for isCustomedTitle. The constructor sets it to the same value as title, and
     * setOriginTitle can move it later.
     */
    private String serverOriginTitle;
    private String content;
    private String url;
    private String imageUrl;
    private MiniProgramModel miniProgramModel;
    private MiniProgramData miniProgramData;
    private ArrayList<String> imgUrls;
    /**
     * Holds one of the ShareConst.ShareType codes; this class only stores it and never checks it.
     */
    private int shareType;
    /**
     * Only stored and returned by getAddChannel; no method in this class reads it. The Builder
     * starts it as true.
     */
    private boolean addChannel;
    private String platform;
    /***如果需要埋点汇总状态值**/
    private int dyStatusCode;

    private String mShareUserName;
    private String mShareCarNum;
    private String mShareShopName;
    private String mCarModelName;
    private String mSavePrice;
    private String mInstallmentParamsJson;
    private String mScene;
    //按平台排序。
    private List<ShareOperationType> mOperationTypes;
    /**
     * Set through Builder.customMoreOperationTypes; returned as the same list reference that was
     * passed in.
     */
    private List<ShareOperationType> mMoreOperationTypes;
    /**
     * Kept as raw JSON text; getExtrasDataObj parses it again on each call.
     */
    private String mExtraDataJson;

    private String jumpLink;

    private String  shareWeWorkImageURLString;

    private String copyUrl;
    private String whatsAppText;

    //车的类型 0非分享手机车，1分享手机车 2分享手机配件
    private String carType;
    private String minSalePrice;
    private String minInstallment;
    /**
     * Raw JSON text for an object whose values are strings; getAttr parses it on each call.
     */
    private String mAttrJson;
    private Map<String, ControlModel> mControl;
    private boolean isSyncChannel;
    /**
     * The only field without a setter, so it stays as passed to the constructor.
     */
    private final String burySource;

    /**
     * Sets the static fallback resource ids for all instances, including ones already built. Pass
     * 0 to turn off either fallback.
     */
    public static void initDefaultResId(int hasPreview, int hasNoPreview){
        hasPreviewImageResId = hasPreview;
        hasNoPreViewImageResId = hasNoPreview;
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

    public boolean isHasMiniProgram(){
        return hasMiniProgram;
    }

    /**
     * Positional constructor used by Builder.build; argument order must match that call exactly.
     * Many neighbouring parameters share a type (booleans, Strings), so a swapped pair still
     * compiles. Lists, maps and model objects are stored as the references given, with no copy.
     */
    public ShareConstructorParam(String carId, boolean hasMeiTu, boolean hasPreview, boolean hasCopyLink, boolean hasWeChat,
                                 boolean hasWeChatCircle, boolean hasQQ, boolean hasQZone, boolean hasMiniProgram, boolean hasChange,
                                 boolean hasHeader,String title, String content,
                                 String url, String imageUrl, MiniProgramModel miniProgramModel,MiniProgramData miniProgramData, ArrayList<String> imgUrls,
                                 int shareType, boolean addChannel,
                                 String platform, String shareUserName, String shareCarNum,
                                 String shareShopName, String carModelName, String savePrice,
                                 String installmentParamsJson, String scene,
                                 List<ShareOperationType> operationTypes, List<ShareOperationType> moreOperationTypes,
                                 String extraDataJson,
                                 String carType, String minSalePrice, String minInstallment, String attr,
                                 Map<String, ControlModel> control, String burySource, boolean isSyncChannel,
                                 int dyStatusCode, String jumpLink, String copyUrl,String shareWeWorkImageURLString, String whatsAppText) {
        this.mCarId = carId;
        this.mHasMeiTu = hasMeiTu;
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
        // Starting the baseline equal to title means a freshly built object reports
        // isCustomedTitle as false.
        this.serverOriginTitle = title;
        this.content = content;
        this.url = url;
        this.imageUrl = imageUrl;
        this.miniProgramModel = miniProgramModel;
        this.miniProgramData = miniProgramData;
        this.imgUrls = imgUrls;
        this.shareType = shareType;
        this.addChannel = addChannel;
        this.platform = platform;
        this.mShareUserName = shareUserName;
        this.mShareCarNum = shareCarNum;
        this.mShareShopName = shareShopName;
        this.mCarModelName = carModelName;
        this.mSavePrice = savePrice;
        this.mInstallmentParamsJson = installmentParamsJson;
        this.mScene = scene;
        this.mOperationTypes = operationTypes;
        this.mMoreOperationTypes = moreOperationTypes;
        this.mExtraDataJson = extraDataJson;
        this.carType = carType;
        this.minSalePrice = minSalePrice;
        this.minInstallment = minInstallment;
        this.mAttrJson = attr;
        this.mControl = control;
        this.isSyncChannel = isSyncChannel;
        this.burySource = burySource;
        this.dyStatusCode = dyStatusCode;
        this.jumpLink=jumpLink;
        this.copyUrl=copyUrl;
        this.shareWeWorkImageURLString=shareWeWorkImageURLString;
        this.whatsAppText=whatsAppText;
    }

    public boolean isHasHeader() {
        return hasHeader;
    }

    public boolean isHasChange() {
        // The refresh button counts as enabled only when a scene is also set. For example,
        // hasChange true with scene null gives false, and hasChange true with scene "x" gives
        // true.
        return hasChange && !TextUtils.isEmpty(mScene);
    }

    public String getCopyUrl() {
        return copyUrl;
    }

    public void setCopyUrl(String copyUrl) {
        this.copyUrl = copyUrl;
    }

    public String getWhatsAppText() {
        return whatsAppText;
    }

    public void setWhatsAppText(String whatsAppText) {
        this.whatsAppText = whatsAppText;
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

    /**
     * Moves the baseline that isCustomedTitle compares against, for example after a new server
     * title arrives.
     */
    protected void setOriginTitle(String originTitle){
        this.serverOriginTitle = originTitle;
    }

    /**
     * 内部使用-分享标题是否被修改
     * @return
     */
    protected boolean isCustomedTitle(){
        // TextUtils.equals treats two nulls as equal, so a null title with a null baseline gives
        // false. A title changed through setTitle to a different value gives true.
        return !TextUtils.equals(title, serverOriginTitle);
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
        // On null, returns a new empty list that is not stored, so items added to it are lost.
        // Otherwise returns the field itself, so changes made by the caller affect this object.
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

    public void setSyncShareUrl(String channel){
        if(TextUtils.isEmpty(url)){
            return ;
        }
        if(isSyncChannel){
            // Any "?" in the url counts as an existing query, so later pairs are joined with "&".
            if(url.contains("?")){
                url = url + "&" + channel;
            }else{
                url = url + "?" + channel;
            }
        }
    }

    public String getUrlWithChannel(String channel){
        if(TextUtils.isEmpty(url)){
            return "";
        }
        if(url.contains(ShareConst.Channel.PRE)){
            return url;
        }
        if(url.contains("?")){
            return url + "&" + channel;
        }else{
            return url + "?" + channel;
        }
    }

    /**
     * Works the same way as getUrlWithChannel, but the marker is "sharetitle=". The parameter
     * hides the title field and must already be a full pair, such as ShareTitle.PRE followed by a
     * value; no encoding is done here.
     */
    public String getUrlWithTitle(String title){
        if(TextUtils.isEmpty(url)){
            return "";
        }
        if(url.contains(ShareConst.ShareTitle.PRE)){
            return url;
        }
        if(url.contains("?")){
            return url + "&" + title;
        }else{
            return url + "?" + title;
        }
    }

    /**
     * Returns imageUrl when it is set. Otherwise it falls back to a drawable: hasPreviewImageResId
     * when hasPreview is true and that id is non-zero, else hasNoPreViewImageResId when that is
     * non-zero. For example, hasPreview true, preview id 0 and no-preview id 7 selects 7. The
     * chosen drawable is decoded and passed to ShareFileUtil.saveImage on every call, and its
     * result is returned. This needs ShareEngine.getContext() to be available.
     */
    public String getImageUrl() {
        if (imageUrl == null || TextUtils.isEmpty(imageUrl)) {
            int soucreId = 0;
            if(hasPreview && hasPreviewImageResId != 0){
                //hasPreview 为true，并且设置了预览默认图
                soucreId = hasPreviewImageResId;
            }else if (hasNoPreViewImageResId != 0){
                soucreId =hasNoPreViewImageResId;
            }

            // A zero id here means neither fallback is configured, so no decoding is done.
            if (soucreId != 0) {
                Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(ShareEngine.getContext().getResources(), soucreId);
                // The name passed to saveImage comes from the resource id alone, so repeated calls
                // for the same id use the same name.
                String md5Str = ShareFileUtil.getImgMd5Name(String.valueOf(soucreId));
                return ShareFileUtil.saveImage(ShareEngine.getContext(), bitmap, md5Str);
            }
            // Returns an empty string, not null, when there is no imageUrl and no fallback id.
            return "";
        }
        return imageUrl;
    }

    public MiniProgramModel getMiniProgramModel() {
        // On null, returns a new MiniProgramModel that is not stored, so changes made to it are
        // lost.
        return this.miniProgramModel == null ? new MiniProgramModel() : this.miniProgramModel ;
    }

    public MiniProgramData getMiniProgramData(){
        // Follows the same rule as getMiniProgramModel: a new object on each call that is not
        // stored.
        return this.miniProgramData == null ? new MiniProgramData() : this.miniProgramData;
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
        this.mSavePrice = savePrice;
    }

    public String getInstallmentParamsJson() {
        return mInstallmentParamsJson;
    }

    public void setInstallmentParamsJson(String installmentParamsJson) {
        this.mInstallmentParamsJson = installmentParamsJson;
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
        this.hasPreview = hasPreview;
    }

    public void setHasCopyLink(boolean hasCopyLink) {
        this.hasCopyLink = hasCopyLink;
    }

    public void setHasWeChat(boolean hasWeChat) {
        this.hasWeChat = hasWeChat;
    }

    public void setHasWeChatCircle(boolean hasWeChatCircle) {
        this.hasWeChatCircle = hasWeChatCircle;
    }

    public void setHasQQ(boolean hasQQ) {
        this.hasQQ = hasQQ;
    }

    public void setHasQZone(boolean hasQZone) {
        this.hasQZone = hasQZone;
    }

    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    public void setHasChange(boolean hasChange) {
        this.hasChange = hasChange;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }



    public void setImageUrl(String imageUrl) {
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
        this.mShareUserName = shareUserName;
    }

    public void setShareCarNum(String shareCarNum) {
        this.mShareCarNum = shareCarNum;
    }

    public void setShareShopName(String shareShopName) {
        this.mShareShopName = shareShopName;
    }

    public void setCarModelName(String carModelName) {
        this.mCarModelName = carModelName;
    }

    public void setScene(String scene) {
        this.mScene = scene;
    }

    public void setOperationTypes(List<ShareOperationType> operationTypes) {
        this.mOperationTypes = operationTypes;
    }

    public void setMoreOperationTypes(List<ShareOperationType> moreOperationTypes) {
        this.mMoreOperationTypes = moreOperationTypes;
    }

    public String getExtraDataJson() {
        return mExtraDataJson;
    }

    public void setExtraDataJson(String extraDataJson) {
        this.mExtraDataJson = extraDataJson;
    }

    /**
     * An empty or null JSON string gives Collections.emptyMap(), which cannot be modified.
     * Otherwise a new Gson parses the text each time, and Gson reads numbers into Object values as
     * Double, so {"n":1} gives n = 1.0. Text that is not valid JSON makes Gson throw.
     */
    public Map<String,Object> getExtrasDataObj(){
        if(TextUtils.isEmpty(mExtraDataJson)){
            return Collections.emptyMap();
        }
        // The anonymous TypeToken subclass keeps the full generic type Map<String,Object> for Gson
        // at runtime.
        return new Gson().fromJson(mExtraDataJson, new TypeToken<Map<String,Object>>(){}.getType());
    }


    public String getCarType() {
        return carType;
    }

    public String getMinSalePrice() {
        return minSalePrice;
    }

    public void setMinSalePrice(String minSalePrice) {
        this.minSalePrice = minSalePrice;
    }

    public String getMinInstallment() {
        return minInstallment;
    }

    public void setMinInstallment(String minInstallment) {
        this.minInstallment = minInstallment;
    }

    public String getAttrJson() {
        return mAttrJson;
    }

    public void setAttrJson(String attrJson) {
        this.mAttrJson = attrJson;
    }

    /**
     * Unlike getExtrasDataObj, an empty string here gives a new HashMap that can be modified.
     * Parsing uses the shared GsonSingleton instance and expects every JSON value to read as a
     * String.
     */
    public Map<String,String> getAttr(){
        if(TextUtils.isEmpty(mAttrJson)){
            return new HashMap<>();
        }
        return GsonSingleton.getGsonInstance().fromJson(mAttrJson, new TypeToken<Map<String,String>>(){}.getType());
    }

    public Map<String, ControlModel> getControl() {
        // Returned as stored, with no fallback, so this can be null when the Builder never called
        // setControl.
        return mControl;
    }

    public void setControl(Map<String, ControlModel> control) {
        mControl = control;
    }

    public String getShareWeWorkImageURLString() {
        return shareWeWorkImageURLString;
    }

    public void setShareWeWorkImageURLString(String shareWeWorkImageURLString) {
        this.shareWeWorkImageURLString = shareWeWorkImageURLString;
    }

    /**
     * Collects settings with defaults: every share channel on except the mini program, MeiTu off,
     * channel appending on, and header and refresh button on. Each build call creates a new
     * instance, but instances built from the same Builder share the same list, map and model
     * references.
     */
    public static final class Builder {
        // 车辆id
        private String carId;
        /**
         * Default true; the setAddChannel doc says that with false the caller must append the
         * channel itself.
         */
        private boolean addChannel = true;
        // 是否有美图信息流 默认没有
        private boolean hasMeiTu = false;
        // 是否显示预览海报 默认有
        private boolean hasPreview = true;
        // 是否拷贝链接 默认有
        private boolean hasCopyLink = true;
        // 微信好友分享
        private boolean hasWeChat = true;
        // 朋友圈分享
        private boolean hasWeChatCircle = true;
        // QQ好友分享
        private boolean hasQQ = true;
        // QQ空间
        private boolean hasQZone = true;
        // 小程序
        private boolean hasMiniProgram = false;
        // 是否显示头部文字
        private boolean hasHeader = true;
        // 刷新按钮
        private boolean hasChange = true;
        // 分享标题
        private String title;
        // 分享描述文字
        private String content;
        // 分享链接
        private String url;
        // 分享图片链接
        private String imageUrl;
        // 分享图片链接数组
        private ArrayList<String> imgUrls;
        // 0图文 1单图 2多图
        private int shareType;
        // 平台
        private String platform;
        // 微信小程序model
        private MiniProgramModel miniProgramModel;
        private MiniProgramData miniProgramData;
        // 分享人名字
        private String mShareUserName;
        // 分享人电话
        private String mShareCarNum;
        // 车行名字
        private String mShareShopName;
        // 车型名字
        private String mCarModelName;
        // 分享海报中节省金额
        private String mSavePrice;
        // 可以的分期
        private String installmentParamsJson;
        // 可以实时更新海报的场景值
        private String scene;
        //按平台排序。
        private List<ShareOperationType> mOperationTypes;
        //按平台排序。
        private List<ShareOperationType> mMoreOperationTypes;
        private String extraDataJson;

        //车的类型 0非分享手机车，1分享手机车 2分享手机配件
        private String carType;
        private String minSalePrice;
        private String minInstallment;
        private String attrJson;
        private Map<String, ControlModel> control;
        //是否通过url自动拼接渠道
        private boolean isSyncChannel;
        //汇总状态值
        private int dyStatusCode;
        //统计渠道来源
        private String burySource;

        private String jumpLink;
        private String copyUrl;
        private String shareWeWorkImageURLString;
        private String whatsAppText;


        public Builder() {}

        /**
         * Does no checks; any field left unset reaches the constructor as null, false or 0.
         */
        public ShareConstructorParam build() {
            return new ShareConstructorParam(carId, hasMeiTu, hasPreview, hasCopyLink, hasWeChat,
                    hasWeChatCircle, hasQQ, hasQZone, hasMiniProgram, hasChange, hasHeader, title, content, url,
                    imageUrl, miniProgramModel, miniProgramData, imgUrls, shareType, addChannel,
                    platform, mShareUserName, mShareCarNum, mShareShopName, mCarModelName, mSavePrice,
                    installmentParamsJson, scene, mOperationTypes, mMoreOperationTypes,
                    extraDataJson, carType, minSalePrice, minInstallment, attrJson,control,burySource,isSyncChannel,
                    dyStatusCode, jumpLink,copyUrl,shareWeWorkImageURLString,whatsAppText
            );
        }

        /**
         * :车辆id
         *
         * @param carId 车辆id
         * @return
         */

        public Builder setCarId(String carId) {
            this.carId = carId;
            return this;
        }

        /**
         * 传入amend接口所需scene参数，可以实时更新
         *
         * @param scene 可以实时更新海报的场景值
         * @return
         */
        public Builder setScene(String scene) {
            this.scene = scene;
            return this;
        }

        /**
         * 分享人名字
         *
         * @param shareUserName 分享人名字
         * @return
         */
        public Builder setShareUserName(String shareUserName) {
            this.mShareUserName = shareUserName;
            return this;
        }

        /**
         * 分享人电话
         *
         * @param shareCarNum 分享人电话
         * @return
         */
        public Builder setShareCarNum(String shareCarNum) {
            this.mShareCarNum = shareCarNum;
            return this;
        }

        /**
         * 车行名字
         *
         * @param shareShopName 车行名字
         * @return
         */
        public Builder setShareShopName(String shareShopName) {
            this.mShareShopName = shareShopName;
            return this;
        }

        /**
         * 车型名字
         *
         * @param carModelName 车型名字
         * @return
         */
        public Builder setCarModelName(String carModelName) {
            this.mCarModelName = carModelName;
            return this;
        }

        /**
         * 分享海报中节省金额
         *
         * @param savePrice 分享海报中节省金额
         * @return
         */
        public Builder setSavePrice(String savePrice) {
            this.mSavePrice = savePrice;
            return this;
        }

        /**
         * 可以的分期
         *
         * @param installmentParamsJson 可以的分期
         * @return
         */
        public Builder setInstallmentParamsJson(String installmentParamsJson) {
            this.installmentParamsJson = installmentParamsJson;

            return this;
        }

        /**
         * 最低首付
         *
         * @param minSalePrice 最低首付
         * @return
         */
        public Builder setMinSalePrice(String minSalePrice) {
            this.minSalePrice = minSalePrice;
            return this;
        }

        /**
         * 每月还款价格
         *
         * @param minInstallment 每月还款价格
         * @return
         */
        public Builder setMinInstallment(String minInstallment) {
            this.minInstallment = minInstallment;
            return this;
        }

        /**
         * 微信小程序相关设置
         *
         * @param miniProgramModel 微信小程序model
         * @return
         */
        public Builder setMiniProgramModel(MiniProgramModel miniProgramModel) {
            this.miniProgramModel = miniProgramModel;
            return this;
        }

        /**
         * 微信小程序相关设置
         *
         * @param miniProgramData 微信小程序model
         * @return
         */
        public Builder setMiniProgramData(MiniProgramData miniProgramData) {
            this.miniProgramData = miniProgramData;
            return this;
        }

        /**
         * 0图文 1单图 2多图 ...
         *
         * @param shareType 0图文 1单图 2多图 ...
         * @return
         */
        public Builder setShareType(int shareType) {
            this.shareType = shareType;
            return this;
        }

        /**
         * 是否主动在url后是拼接渠道，默认拼接，若为false，则需要手动拼接
         *
         * @param addChannel 默认拼接
         * @return
         */
        public Builder setAddChannel(boolean addChannel) {
            this.addChannel = addChannel;
            return this;
        }

        /**
         * 平台
         *
         * @param platform 平台
         * @return
         */
        public Builder setPlatform(String platform) {
            this.platform = platform;
            return this;
        }

        /**
         * 分享标题
         *
         * @param title 标题
         * @return
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * 分享描述文字
         *
         * @param content 分享描述文字
         * @return
         */
        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        /**
         * 是否通过url自动拼接渠道
         *
         * @param isSyncChannel
         * @return
         */
        public Builder setIsSyncChannel(Boolean isSyncChannel) {
            // The parameter is a boxed Boolean and is unboxed on assignment, so passing null
            // throws NullPointerException.
            this.isSyncChannel = isSyncChannel;
            return this;
        }
        public String getBurySource() {
            return burySource;
        }
        /**
         * 记录分享来源页 ...
         *
         * @param  burySource
         * @return
         */
        public Builder setBurySource(String burySource) {
            this.burySource = burySource;
            return this;
        }
        /**
         * 配置连接，缺少http前缀时补上"http://"，为空时不修改
         *
         * @param url
         * @return
         */
        public Builder setUrl(String url) {
            if (!TextUtils.isEmpty(url)) {
                if (!url.startsWith("http")) {
                    url = "http://" + url;
                }
                this.url = url;
            }
            return this;
        }

        /**
         * 配置分享图片链接
         *
         * @param imageUrl 分享图片链接
         * @return
         */
        public Builder setImgUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        /**
         * 配置链接，多图分享时可用
         *
         * @param imgUrls 分享图片链接数组
         * @return
         */
        public Builder setImgUrls(ArrayList<String> imgUrls) {
            this.imgUrls = imgUrls;
            return this;
        }

        /**
         * 是否显示美图短视频信息流功能 默认没有
         *
         * @param hasMeiTu 默认没有
         * @return
         */
        public Builder hasMeiTu(boolean hasMeiTu) {
            this.hasMeiTu = hasMeiTu;
            return this;
        }

        /**
         * 是否显示预览海报 默认有
         *
         * @param hasPreview 默认有
         * @return
         */
        public Builder hasPreview(boolean hasPreview) {
            this.hasPreview = hasPreview;
            return this;
        }

        /**
         * 是否支持拷贝链接 默认有
         *
         * @param hasCopyLink 默认有
         * @return
         */
        public Builder hasCopyLink(boolean hasCopyLink) {
            this.hasCopyLink = hasCopyLink;
            return this;
        }

        /**
         * 是否支持微信好友分享 默认有
         *
         * @param hasWeChat 默认有
         * @return
         */
        public Builder hasWeChat(boolean hasWeChat) {
            this.hasWeChat = hasWeChat;
            return this;
        }

        /**
         * 是否支持朋友圈分享 默认有
         *
         * @param hasWeChatCircle 默认有
         * @return
         */
        public Builder hasWeChatCircle(boolean hasWeChatCircle) {
            this.hasWeChatCircle = hasWeChatCircle;
            return this;
        }

        /**
         * 是否支持qq分享 默认有
         *
         * @param hasQQ 默认有
         * @return
         */
        public Builder hasQQ(boolean hasQQ) {
            this.hasQQ = hasQQ;
            return this;
        }

        /**
         * 是否支持小程序分享 默认无
         *
         * @param hasMiniProgram 默认无
         * @return
         */
        public Builder hasMiniProgram(boolean hasMiniProgram) {
            this.hasMiniProgram = hasMiniProgram;
            return this;
        }

        /**
         * 是否支持qq空间分享 默认有
         *
         * @param hasQZone 默认有
         * @return
         */
        public Builder hasQZone(boolean hasQZone) {
            this.hasQZone = hasQZone;
            return this;
        }

        /**
         * 自定义分享平台便签，设置之后，上方hasWeChat  hasWeChatCircle hasQQ   hasQZone    hasCopyLink   hasPreview 方法都不再生效
         *
         * @param operationTypes 分享平台列表
         * @return
         */
        public Builder customOprationTypes(List<ShareOperationType> operationTypes){
            // Apart from this warning, the method only stores the list; the has flags keep their
            // values in the built object.
            Log.w(TAG, "自定义customOprationTypes后，hasWeChat、hasWeChatCircle、hasQQ、hasQZone、hasCopyLink、hasPreview方法将不再生效");
            this.mOperationTypes = operationTypes;
            return this;
        }
        /**
         * 自定义分享平台便签，设置之后，上方hasMeiTu方法都不再生效
         *
         * @param operationTypes  更多按钮
         * @return
         */
        public Builder customMoreOperationTypes(List<ShareOperationType> operationTypes){
            // Apart from the log line, the method only stores the list; hasMeiTu keeps its value
            // in the built object.
            Log.w(TAG, "自定义customMoreOperationTypes后，hasMeiTu方法将不再生效");
            this.mMoreOperationTypes = operationTypes;
            return this;
        }
        /**
         * 是否显示分享框头部文字 默认有
         *
         * @param hasHeader 默认有
         * @return
         */
        public Builder hasHeader(boolean hasHeader) {
            this.hasHeader = hasHeader;
            return this;
        }

        /**
         * 是否显示分享框刷新按扭，默认有，必须与scene配置使用
         *
         * @param hasChange 默认有
         * @return
         */
        public Builder hasChange(boolean hasChange) {
            // Takes effect only together with setScene, because isHasChange also requires a
            // non-empty scene.
            this.hasChange = hasChange;
            return this;
        }
        /**
         * Expects a JSON object string; it is parsed later by getExtrasDataObj, not here.
         */
        public Builder setExtraDataJson(String extraDataJson){
            this.extraDataJson = extraDataJson;
            return this;
        }
        /**
         *
         * @param carType 车的类型 0非分享手机车，1分享手机车 2分享手机配件
         * @return
         */
        public Builder setCarType(String carType){
            this.carType = carType;
            return this;
        }

        /**
         * 属性json，解析为Map<String, String>
         * @param attr
         * @return
         */
        public Builder setAttrJson(String attr){
            this.attrJson = attr;
            return this;
        }
        // 设置分享按钮的可见性
        public Builder setControl(Map<String, ControlModel> control){
            // Stored as the same map reference that was passed in; getControl does not replace
            // null with an empty map.
            this.control = control;
            return this;
        }

        /**
         *
         * @param dyStatusCode 汇总状态值
         * @return
         */
        public Builder setDyStatusCode(int dyStatusCode){
            this.dyStatusCode = dyStatusCode;
            return this;
        }

        /**
         * 添加url指定前端跳转链接
         * @param jumpLink
         * @return
         */
        public Builder setJumpLink(String jumpLink) {
            this.jumpLink = jumpLink;
            return this;
        }

        /**
         * 添加复制链接
         * @param copyUrl
         * @return
         */
        public Builder setCopyUrl(String copyUrl) {
            this.copyUrl = copyUrl;
            return this;
        }

        public String getShareWeWorkImageURLString() {
            return shareWeWorkImageURLString;
        }

        /**
         * 添加imageUrl指定企业微信分享图片链接
         * @param shareWeWorkImageURLString
         * @return
         */
        public Builder setShareWeWorkImageURLString(String shareWeWorkImageURLString) {
            this.shareWeWorkImageURLString = shareWeWorkImageURLString;
            return this;
        }
        /**
         * 添加whatsAppText指定whatsApp分享文字链接
         * @param whatsAppText
         * @return
         */
        public Builder setWhatsAppText(String whatsAppText) {
            this.whatsAppText = whatsAppText;
            return this;
        }
    }


}
