/*
 * Carries everything the copy dialog is given: a list of share texts or a single text, the link,
 * blur data, listeners and an upload hook. Builder fills one instance directly through field
 * access. Fields with neither a Builder method nor a setter, such as price and the display flags,
 * keep their defaults when the object is built this way.
 */
package com.lanvitor.lib.maket.copydialog.model;

import com.lanvitor.lib.maket.copydialog.BaseShareDialog;

import java.util.List;

/**
 * What the copy dialog shows: the share texts, the link, the price and its blurred form.
 */
public class CopyDialogInfo {
    private List<CopyContentInfo> copyContentInfo;
    private CopyContentInfo singleContentInfo;
    private String shareUrl;
    private String blurShareUrl;
    private String price;
    private String blurryPrice;
    private boolean showPriceBlur;
    private boolean showChangeContent;
    private boolean hideRedFold;
    private boolean singleButton;
    private String blurTitle;
    private String blurDescription;
    private String blurCoverPath;
    private BaseShareDialog.OnSharedListener onShareListener;
    private BaseShareDialog.OnChangeContentListener onChangeContentListener;
    private UploadService uploadService;

    public interface UploadService {
        void onUploadCarCustomText(String text);
    }

    public List<CopyContentInfo> getCopyContentInfo() {
        return copyContentInfo;
    }

    public CopyContentInfo getSingleContentInfo() {
        return singleContentInfo;
    }

    /**
     * True whenever singleContentInfo is set, whatever copyContentInfo holds.
     */
    public boolean isSingleContent() {
        return singleContentInfo != null;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    /**
     * The link and the blurred link have setters, so both can be swapped after build.
     */
    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getBlurShareUrl() {
        return blurShareUrl;
    }

    public void setBlurShareUrl(String blurShareUrl) {
        this.blurShareUrl = blurShareUrl;
    }

    public String getPrice() {
        return price;
    }

    public String getBlurryPrice() {
        return blurryPrice;
    }

    public boolean isShowPriceBlur() {
        return showPriceBlur;
    }

    public boolean isShowChangeContent() {
        return showChangeContent;
    }

    public boolean isHideRedFold() {
        return hideRedFold;
    }

    public boolean isSingleButton() {
        return singleButton;
    }

    public BaseShareDialog.OnSharedListener getOnShareListener() {
        return onShareListener;
    }

    public BaseShareDialog.OnChangeContentListener getOnChangeContentListener() {
        return onChangeContentListener;
    }

    public UploadService getUploadService() {
        return uploadService;
    }

    public static class Builder {
        /**
         * The instance is created together with the builder, so build returns that same object
         * each time, and later Builder calls still change it.
         */
        private final CopyDialogInfo info = new CopyDialogInfo();

        public Builder setOnSharedListener(BaseShareDialog.OnSharedListener listener) {
            info.onShareListener = listener;
            return this;
        }

        /**
         * Sets the list and the link together; the list is stored as given.
         */
        public Builder setBasicInfo(List<CopyContentInfo> contentInfos, String url) {
            info.copyContentInfo = contentInfos;
            info.shareUrl = url;
            return this;
        }

        /**
         * Sets the single-button flag, which is read back through isSingleButton.
         */
        public Builder showSingeButton(boolean single) {
            info.singleButton = single;
            return this;
        }

        public Builder setSingleContentInfo(CopyContentInfo contentInfo) {
            info.singleContentInfo = contentInfo;
            return this;
        }

        /**
         * Fills blurTitle, blurDescription and blurCoverPath in one call.
         */
        public Builder enableBlur(String title, String description, String coverPath) {
            info.blurTitle = title;
            info.blurDescription = description;
            info.blurCoverPath = coverPath;
            return this;
        }

        public CopyDialogInfo build() {
            return info;
        }
    }
}
