/*
 * Describes one poster template together with its selection state for the current screen: limits
 * on how many pictures can be chosen, image and element data, chosen car images, and VIP and scene
 * flags. Most members just store and return values. A few derived checks combine the scene code
 * with the global ShareParams.shareConfig.vip switch or with authStatus to decide VIP handling and
 * whether to show a dialog.
 */
package com.lanvitor.support.marketposter.bean;

import com.lanvitor.android.marketing.tangramcore.model.ElementData;
import com.lanvitor.basic.platform.markting.common.bean.ShareParams;

import java.io.File;
import java.util.List;

/**
 * 海报配置
 */
public class PosterConfigurationBean {
    // 海报限制数量最小
    private int minPictureCount;
    // 限制选择海报张数
    private int maxPictureCount;
    // 海报展示类型
    private int templateType;
    // 海报主题
    private String title;
    // 是否选中
    private boolean isSelected;
    // 海报图片地址
    private String imageUrl;
    // 海报配置信息
    private String configuration;
    // 海报id
    private int id;
    // 海报是否被VIP授权
    private int authStatus;
    // 海报元素图片
    private List<ElementData> elementList;
    // 海报选择的车图
    private List<String> selectedCarImages;
    /**
     * A local file linked to this poster. It is stored and returned as set, and this class does no
     * file I/O.
     */
    private File localFile;
    // 为true代表车图已经添加了限制
    private boolean limit;
    // 海报上的图片是否发生改变
    private boolean changed;
    // 是否加载完毕
    private boolean isFinish;
    // 海报场景code,member为VIP场景
    private String sceneCode;
    // 是否是VIP海报
    private boolean isVip;
    // 如果VIP未开通, 跳转链接
    private String vipJumpUrl;
    // 出售车辆的惊喜价
    private String goodPrice;
    // 是否需要弹窗
    private boolean needPopUp;

    private boolean foreverFlag;

    public PosterConfigurationBean() {

    }

    /**
     * show268VDialog treats an authStatus of 1 as authorized. Any other value, including the
     * default 0, counts as not authorized.
     */
    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public String getConfiguration() {
        return configuration;
    }

    public void setConfiguration(String configuration) {
        this.configuration = configuration;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * The minimum and maximum picture counts are stored separately, and nothing here checks that
     * min <= max.
     */
    public int getMaxPictureCount() {
        return maxPictureCount;
    }

    public void setMaxPictureCount(int maxPictureCount) {
        this.maxPictureCount = maxPictureCount;
    }

    public int getMinPictureCount() {
        return minPictureCount;
    }

    public void setMinPictureCount(int minPictureCount) {
        this.minPictureCount = minPictureCount;
    }

    public int getTemplateType() {
        return templateType;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Returns the stored list reference itself, so a caller that changes the list also changes
     * this bean's list.
     */
    public List<ElementData> getElementList() {
        return elementList;
    }

    public void setElementList(List<ElementData> elementList) {
        this.elementList = elementList;
    }

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public void setSelectedCarImages(List<String> selectedCarImages) {
        this.selectedCarImages = selectedCarImages;
    }

    public List<String> getSelectedCarImages() {
        return selectedCarImages;
    }

    public File getLocalFile() {
        return localFile;
    }

    public void setLocalFile(File localFile) {
        this.localFile = localFile;
    }

    public boolean isLimit() {
        return limit;
    }

    public void setLimit(boolean limit) {
        this.limit = limit;
    }

    public boolean isChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public boolean isFinish() {
        return isFinish;
    }

    public void setFinish(boolean finish) {
        isFinish = finish;
    }

    public String getSceneCode() {
        return sceneCode;
    }

    /**
     * 是否是VIP海报场景
     */
    public boolean isVipPoster() {
        // If the global share config has vip turned off, this returns false whatever sceneCode
        // holds. The scene code is only compared when vip is on.
        if (!ShareParams.shareConfig.vip) return false;
        String POSTER_SCENE_CARD_MEMBER_CODE = "member";
        // Calling equals on the constant first means a null sceneCode gives false instead of
        // throwing. For example, sceneCode "member" with vip on gives true.
        return POSTER_SCENE_CARD_MEMBER_CODE.equals(sceneCode);
    }

    /**
     * Uses the same global vip gate as isVipPoster but matches the scene code "268v".
     */
    public boolean is268VPoster() {
        if (!ShareParams.shareConfig.vip) return false;
        String POSTER_SCENE_268V_CARD_MEMBER_CODE = "268v";
        return POSTER_SCENE_268V_CARD_MEMBER_CODE.equals(sceneCode);
    }

    public void setSceneCode(String sceneCode) {
        this.sceneCode = sceneCode;
    }

    /**
     * Returns the stored isVip flag, which is set separately from the scene-code result of
     * isVipPoster.
     */
    public boolean isVip() {
        return isVip;
    }

    /**
     * 判断是否需要显示268v弹框
     */
    public boolean show268VDialog() {
        // True only when sceneCode is "268v" and authStatus is not 1: authStatus 0 gives true and
        // 1 gives false. Unlike is268VPoster, this check does not look at
        // ShareParams.shareConfig.vip.
        if ("268v".equals(sceneCode) && getAuthStatus() != 1) {
            return true;
        }
        return false;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public String getVipJumpUrl() {
        return vipJumpUrl;
    }

    public void setVipJumpUrl(String vipJumpUrl) {
        this.vipJumpUrl = vipJumpUrl;
    }

    public boolean isNeedPopUp() {
        return needPopUp;
    }

    public void setNeedPopUp(boolean needPopUp) {
        this.needPopUp = needPopUp;
    }

    public String getGoodPrice() {
        return goodPrice;
    }

    public void setGoodPrice(String goodPrice) {
        this.goodPrice = goodPrice;
    }

    public boolean isForeverFlag() {
        return foreverFlag;
    }

    public void setForeverFlag(boolean foreverFlag) {
        this.foreverFlag = foreverFlag;
    }

    public String getBuyUrl() {
        return null;
    }

}
