/*
 * Drives the plain copy dialog. Content and per-tab texts live in CopyDialogRepo, and mCurrentId,
 * set by onTabChoose, selects which text is edited, rewritten on blur and shared.
 * setCopyDialogInfo must run before initPage, which dereferences the stored content. The car link
 * row is never shown and nothing is uploaded on copy. updateTipStatus also reports whether the
 * price, not just the link, was found in the current text.
 */
package com.lanvitor.lib.maket.copydialog;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.lanvitor.lib.maket.copydialog.model.CopyContentInfo;
import com.lanvitor.lib.maket.copydialog.model.CopyDialogInfo;
import com.lanvitor.lib.maket.copydialog.widget.TabSwitchView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CopyDialogNormalPresenter implements CopyDialogContract.Presenter {

    private CopyDialogContract.View mView;
    private CopyDialogRepo mRepo;
    /**
     * Null until onTabChoose runs; afterTextChanged writes under whatever id it holds.
     */
    private String mCurrentId = null;

    public CopyDialogNormalPresenter(CopyDialogContract.View view, CopyDialogRepo repo) {
        this.mView = view;
        this.mRepo = repo;
    }

    @Override
    public void initPage() {
        CopyDialogInfo shareTextContent = mRepo.getShareTextContent();
        // Single content skips tabs; each tab carries its CopyContentInfo as extra data, which
        // onTabChoose reads back for the id.
        if (shareTextContent.isSingleContent()) {
            mView.hideScrollTitleBar();
            CopyContentInfo copyContentInfo = shareTextContent.getSingleContentInfo();
            mView.setEditText(copyContentInfo.getContent());
        } else {
            List<TabSwitchView.TabItem> tabItems = new ArrayList<>();
            for (CopyContentInfo copyContentInfo : mRepo.getCopyInfos()) {
                tabItems.add(new TabSwitchView.TabItem<>(copyContentInfo.getId(), copyContentInfo.getTitle(), copyContentInfo));
            }
            mView.setTabData(tabItems);
        }

        mView.setChangeContentVisibility(shareTextContent.isShowChangeContent() ? View.VISIBLE : View.GONE);
        mView.setBlurPriceVisibility(shareTextContent.isShowPriceBlur() ? View.VISIBLE : View.GONE);
        mView.setBlurPriceText("打开以模糊文案和链接中的价格");
        // GONE here, then INVISIBLE on tab choice, so the row never shows in this variant but
        // keeps its layout space once a tab is picked.
        mView.setCarLinkVisibility(View.GONE);
    }

    @Override
    public void setCopyDialogInfo(CopyDialogInfo content) {
        mRepo.setShareTextContent(content);
    }

    @Override
    public void onTabChoose(TabSwitchView.TabItem<CopyContentInfo> tabItem) {
        mCurrentId = tabItem.getExtData().getId();
        mView.setEditTextHint("");
        // Loads the edited text for the tab, so edits made before switching tabs reappear.
        mView.setEditText(mRepo.getEditedMap().get(mCurrentId));
        mView.setCarLinkVisibility(View.INVISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s) {
        mRepo.getEditedMap().put(mCurrentId, s.toString());
    }


    @Override
    public void onBlurPriceChoose(boolean isChecked) {
        //唤起模糊窗口，就为true
        mRepo.setSwitchChecked(true);
        //repo保存修改
        mRepo.onBlurPriceChoose(isChecked);
        //更新文字内容
        String updateText = mRepo.getEditedMap().get(mCurrentId);
        // Redisplays the current tab after the repo has swapped prices and links in every entry.
        mView.setEditText(updateText);
    }

    @Override
    public void updateTipStatus() {
        // Before onBlurPriceChoose has run once, the idle tip is shown whatever the checkbox
        // state.
        if (!mRepo.isSwitchChecked()) {
            mView.setBlurPriceText("打开以模糊文案和链接中的价格");
            return;
        }

        String shareContent = mRepo.getEditedMap().get(mCurrentId);
        if (mView.getBlurPriceChecked()) {
            // Nothing changes unless both price strings are set. Example with price "P" and blurry
            // "B": for the text "only B left", the checked state finds "B" and gives the #999999
            // tip; if the B had been deleted, the #FF4040 tip says no price was found in the text.
            if (!TextUtils.isEmpty(mRepo.getShareTextContent().getPrice())
                    && !TextUtils.isEmpty(mRepo.getShareTextContent().getBlurryPrice())) {
                if (shareContent.contains(mRepo.getShareTextContent().getBlurryPrice())) {
                    mView.setBlurPriceText(String.format(Locale.CHINA, "已将文案和链接中的价格模糊为%s",
                            mRepo.getShareTextContent().getBlurryPrice()));
                    mView.setBlurPriceTextColor(Color.parseColor("#999999"));
                } else {
                    mView.setBlurPriceText(String.format(Locale.CHINA, "已将链接中的价格模糊为%s，但文案中未能找到价格",
                            mRepo.getShareTextContent().getBlurryPrice()));
                    mView.setBlurPriceTextColor(Color.parseColor("#FF4040"));
                }
            }
        } else {
            if (!TextUtils.isEmpty(mRepo.getShareTextContent().getPrice())
                    && !TextUtils.isEmpty(mRepo.getShareTextContent().getBlurryPrice())) {
                // The unchecked state looks for the real price instead, since
                // onBlurPriceChoose(false) has swapped the blurry one back.
                if (shareContent.contains(mRepo.getShareTextContent().getPrice())) {
                    mView.setBlurPriceText(String.format(Locale.CHINA, "已将文案和链接中的价格显示为%s",
                            mRepo.getShareTextContent().getPrice()));
                    mView.setBlurPriceTextColor(Color.parseColor("#999999"));
                } else {
                    mView.setBlurPriceText(String.format(Locale.CHINA, "已将链接中的价格显示为%s，但文案中未能找到价格",
                            mRepo.getShareTextContent().getPrice()));
                    mView.setBlurPriceTextColor(Color.parseColor("#FF4040"));
                }
            }
        }
    }

    @Override
    public String getCustomWriter() {
        // This variant has no modifier label and returns null, not an empty string.
        return null;
    }

    @Override
    public String getCarLink() {
        String url =
                mView.getBlurPriceChecked() ? mRepo.getShareTextContent().getBlurShareUrl() : mRepo.getShareTextContent().getShareUrl();
        // Blurred URL while checked, plain otherwise; null becomes an empty string.
        return url == null ? "" : url;
    }

    @Override
    public String getCurrentTabId() {
        return mCurrentId;
    }

    @Override
    public void onCopyClick() {
        BaseShareDialog.ShareResult shareResult = getShareResult();
        shareResult.setCopyText(true);
        // There is no isEdited check or upload here; the result only marks the text for copying.
        mView.shareContent(shareResult);
    }

    @Override
    public void onNotCopyClick() {
        BaseShareDialog.ShareResult shareResult = getShareResult();
        shareResult.setCopyText(false);
        mView.shareContent(shareResult);
    }

    @Override
    public BaseShareDialog.ShareResult getShareResult() {
        // Text comes from the view and the tab id from mCurrentId; the blurry flag needs both the
        // blur option and the checked box.
        BaseShareDialog.ShareResult result = new BaseShareDialog.ShareResult();
        result.setCopyContentInfo(mRepo.getShareTextContent());
        result.setTabId(mCurrentId);
        result.setContent(mView.getEditText());
        //有模糊私链,并且用户模糊了
        result.setBlurryPrice(
                mRepo.getShareTextContent().isShowPriceBlur() && mView.getBlurPriceChecked());
        return result;
    }
}
