/*
 * Holds the copy dialog's content and two parallel maps from entry id to text: the origin map,
 * holding each entry's starting text, and the edited map, which the presenters overwrite on each
 * text change. setShareTextContent fills both with the same trimmed text, so isEdited starts false
 * for every filled entry. onBlurPriceChoose rewrites price and share URL in both maps together,
 * keeping them comparable. uploadEditedCustomText turns URLs back into the placeholder before
 * handing the text to the upload service.
 */
package com.lanvitor.lib.maket.copydialog;

import android.text.TextUtils;

import com.lanvitor.lib.maket.copydialog.model.CopyContentInfo;
import com.lanvitor.lib.maket.copydialog.model.CopyDialogInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CopyDialogRepo {
    private CopyDialogInfo mShareTextContent;
    private List<CopyContentInfo> mCopyContentInfos;
    private Map<String, String> mOriginMap = new HashMap<>();
    private Map<String, String> mEditedMap = new HashMap<>();
    /**
     * Set to true by the presenters' onBlurPriceChoose; their updateTipStatus shows the idle tip
     * while it is false.
     */
    private boolean isSwitchChecked;

    public void setShareTextContent(CopyDialogInfo content) {
        // Null content is ignored, and any earlier content and maps are kept.
        if (content == null) {
            return;
        }
        mShareTextContent = content;
        // Single content stops here, so neither mCopyContentInfos nor the maps are filled for it.
        if (mShareTextContent.isSingleContent()) {
            return;
        }

        mCopyContentInfos = mShareTextContent.getCopyContentInfo();
        //初始化文本内容
        for (CopyContentInfo info : mCopyContentInfos) {
            // For the entry with id "8", the <DfcCarLink/> placeholder is replaced by the share
            // URL, when there is one, before storing. uploadEditedCustomText turns the URL back
            // into the placeholder.
            if ("8".equals(info.getId())) {
                // Null content becomes an empty string; e.g. " see <DfcCarLink/> " with share URL
                // "u" is stored as "see u" in both maps.
                String detail = info.getContent() == null ? "" : info.getContent().trim();
                if (detail.contains("<DfcCarLink/>") && content.getShareUrl() != null) {
                    detail = detail.replace("<DfcCarLink/>", content.getShareUrl());
                }
                getOriginMap().put(info.getId(), detail);
                getEditedMap().put(info.getId(), detail);
            } else {
                // Trimmed identically into both maps, so the entry starts unedited.
                String text = info.getContent() == null ? "" : info.getContent().trim();
                getOriginMap().put(info.getId(), text);
                getEditedMap().put(info.getId(), text);
            }
        }
    }

    public CopyDialogInfo getShareTextContent() {
        return mShareTextContent;
    }

    public List<CopyContentInfo> getCopyInfos() {
        return mCopyContentInfos;
    }

    /**
     * 选择了模糊/显示 价格，原始文本与编辑文本都需要改变
     */
    public void onBlurPriceChoose(boolean isBlur) {
        for (String fullTextId : mEditedMap.keySet()) {
            String newText = mEditedMap.get(fullTextId);
            String originText = mOriginMap.get(fullTextId);
            // An entry without an origin text is rewritten against an empty string in the loop,
            // but no origin entry is added for it.
            boolean hasOrigin = originText != null;
            if (!hasOrigin) {
                originText = "";
            }
            // Example with price "P", blurry "B", share URL "u" and blurred URL "bu": blurring
            // turns "P at u" into "B at bu", and isBlur false turns it back. The price swap needs
            // both prices and skips id "8"; the URL swap needs both URLs and applies to every
            // entry.
            if (isBlur) {
                //文案中的价格
                if (!TextUtils.isEmpty(mShareTextContent.getPrice())
                        && !TextUtils.isEmpty(mShareTextContent.getBlurryPrice())
                        && !"8".equals(fullTextId)) {//车辆链接不进行替换
                    newText = newText.replace(mShareTextContent.getPrice(),
                            mShareTextContent.getBlurryPrice());
                    originText = originText.replace(mShareTextContent.getPrice(),
                            mShareTextContent.getBlurryPrice());
                }
                //车辆链接
                if (!TextUtils.isEmpty(mShareTextContent.getShareUrl())
                        && !TextUtils.isEmpty(mShareTextContent.getBlurShareUrl())) {
                    newText = newText.replace(mShareTextContent.getShareUrl(),
                            mShareTextContent.getBlurShareUrl());
                    originText = originText.replace(mShareTextContent.getShareUrl(),
                            mShareTextContent.getBlurShareUrl());
                }
            } else {
                //恢复文案中的价格
                if (!TextUtils.isEmpty(mShareTextContent.getPrice())
                        && !TextUtils.isEmpty(mShareTextContent.getBlurryPrice())
                        && !"8".equals(fullTextId)) {
                    newText = newText.replace(mShareTextContent.getBlurryPrice(),
                            mShareTextContent.getPrice());
                    originText = originText.replace(mShareTextContent.getBlurryPrice(),
                            mShareTextContent.getPrice());
                }
                //恢复车辆链接
                if (!TextUtils.isEmpty(mShareTextContent.getShareUrl())
                        && !TextUtils.isEmpty(mShareTextContent.getBlurShareUrl())) {
                    newText = newText.replace(mShareTextContent.getBlurShareUrl(),
                            mShareTextContent.getShareUrl());
                    originText = originText.replace(mShareTextContent.getBlurShareUrl(),
                            mShareTextContent.getShareUrl());
                }
            }
            // Both maps receive the same rewrite, so an entry that was unedited before stays
            // unedited for isEdited.
            mEditedMap.put(fullTextId, newText);
            if (hasOrigin) {
                mOriginMap.put(fullTextId, originText);
            }
        }
    }

    public boolean isEdited(String mCurrentId) {
        // TextUtils.equals treats two nulls as equal, so an id missing from both maps counts as
        // unedited.
        return !TextUtils.equals(mOriginMap.get(mCurrentId), mEditedMap.get(mCurrentId));
    }

    public CopyContentInfo getCopyInfo(String id) {
        for (CopyContentInfo info : mCopyContentInfos) {
            if (id.equals(info.getId())) {
                return info;
            }
        }
        // No match returns a fresh empty CopyContentInfo rather than null.
        return new CopyContentInfo();
    }

    public void uploadEditedCustomText(String editedText) {
        if (editedText != null) {
            // The share URL is replaced before the blurred one, so text shown in either blur state
            // uploads with the placeholder.
            if (!TextUtils.isEmpty(mShareTextContent.getShareUrl()) &&
                    editedText.contains(mShareTextContent.getShareUrl())) {
                editedText = editedText.replace(mShareTextContent.getShareUrl(), "<DfcCarLink/>");
            }
            if (!TextUtils.isEmpty(mShareTextContent.getBlurShareUrl()) &&
                    editedText.contains(mShareTextContent.getBlurShareUrl())) {
                editedText = editedText.replace(mShareTextContent.getBlurShareUrl(), "<DfcCarLink/>");
            }
        }
        // Null text still reaches the upload service; without content or a service, nothing is
        // sent.
        if (mShareTextContent != null && mShareTextContent.getUploadService() != null) {
            mShareTextContent.getUploadService().onUploadCarCustomText(editedText);
        }
    }

    public Map<String, String> getOriginMap() {
        return mOriginMap;
    }

    public void setEditMap(Map<String, String> editMap) {
        // Replaces mOriginMap, the map that isEdited and onBlurPriceChoose read as the original
        // text.
        this.mOriginMap = editMap;
    }

    public Map<String, String> getEditedMap() {
        return mEditedMap;
    }

    public void setEditMap2(Map<String, String> editMap2) {
        // Replaces mEditedMap, the map the presenters write edits into.
        this.mEditedMap = editMap2;
    }

    public boolean isSwitchChecked() {
        return isSwitchChecked;
    }

    public void setSwitchChecked(boolean switchChecked) {
        isSwitchChecked = switchChecked;
    }
}
