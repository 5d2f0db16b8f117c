/*
 * Drives the copy dialog variant that shows a car link and can upload custom text. CopyDialogRepo
 * stores the dialog content and the per-tab texts. setCopyDialogInfo must run before initPage,
 * which dereferences the stored content. mCurrentId is set by onTabChoose and keys every edit,
 * blur and share lookup. On copy, it builds a ShareResult and, when the current tab's text differs
 * from its original, uploads that text first.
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

public class CopyDialogCustomPresenter implements CopyDialogContract.Presenter {

    private CopyDialogContract.View mView;
    private CopyDialogRepo mRepo;
    /**
     * Null until onTabChoose runs; until then afterTextChanged stores text under the null key,
     * which HashMap accepts.
     */
    private String mCurrentId = null;

    public CopyDialogCustomPresenter(CopyDialogContract.View view, CopyDialogRepo repo) {
        this.mView = view;
        this.mRepo = repo;
    }

    @Override
    public void setCopyDialogInfo(CopyDialogInfo content) {
        mRepo.setShareTextContent(content);
    }

    @Override
    public void initPage() {
        CopyDialogInfo shareTextContent = mRepo.getShareTextContent();
        // Single content has no tabs, so the title bar is hidden and the text goes straight into
        // the editor; otherwise each tab carries its CopyContentInfo as extra data, which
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

        // The blur row appears only when the content allows price blurring; the car link row is
        // shown at the end of initPage and again on each tab choice.
        mView.setChangeContentVisibility(shareTextContent.isShowChangeContent() ? View.VISIBLE : View.GONE);
        mView.setBlurPriceVisibility(shareTextContent.isShowPriceBlur() ? View.VISIBLE : View.GONE);
        mView.setBlurPriceText("打开以模糊链接中的价格");
        mView.setCarLinkVisibility(View.VISIBLE);
    }

    @Override
    public void onTabChoose(TabSwitchView.TabItem<CopyContentInfo> tabItem) {
        mCurrentId = tabItem.getExtData().getId();
        mView.setEditTextHint("请输入自定义文案，全店销售都可以共享");
        // Shows the edited text rather than the original, so edits made on a tab reappear when
        // switching back to it.
        mView.setEditText(mRepo.getEditedMap().get(mCurrentId));
        mView.setCarLinkVisibility(View.VISIBLE);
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
        // Read back after the repo has swapped price and link in every entry, so the editor shows
        // the rewritten text.
        mView.setEditText(updateText);
    }

    @Override
    public void updateTipStatus() {
        // Until onBlurPriceChoose has run once, the idle tip is shown whatever the checkbox state.
        if (!mRepo.isSwitchChecked()) {
            mView.setBlurPriceText("打开以模糊链接中的价格");
            return;
        }
        String shareContent = mRepo.getEditedMap().get(mCurrentId);
        if (mView.getBlurPriceChecked()) {
            // The tip changes only when both the plain and blurred share URLs exist; otherwise the
            // previous tip text stays.
            if (!TextUtils.isEmpty(mRepo.getShareTextContent().getShareUrl())
                    && !TextUtils.isEmpty(mRepo.getShareTextContent().getBlurShareUrl())) {
                mView.setBlurPriceText(String.format(Locale.CHINA, "已将链接中的价格模糊为%s",
                        mRepo.getShareTextContent().getBlurryPrice()));
                mView.setBlurPriceTextColor(Color.parseColor("#999999"));
            }
        } else {
            if (!TextUtils.isEmpty(mRepo.getShareTextContent().getShareUrl())
                    && !TextUtils.isEmpty(mRepo.getShareTextContent().getBlurShareUrl())) {
                mView.setBlurPriceText(String.format(Locale.CHINA, "已将链接中的价格显示为%s",
                        mRepo.getShareTextContent().getPrice()));
                mView.setBlurPriceTextColor(Color.parseColor("#999999"));
            }
        }
    }


    @Override
    public String getCarLink() {
        String url =
                mView.getBlurPriceChecked() ? mRepo.getShareTextContent().getBlurShareUrl() : mRepo.getShareTextContent().getShareUrl();
        // Picks the blurred URL while the checkbox is checked, and maps a null URL to an empty
        // string.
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
        //有编辑
        if (mRepo.isEdited(mCurrentId)) {
            shareResult.setUploadCustomText(true);
            mRepo.uploadEditedCustomText(mRepo.getEditedMap().get(mCurrentId));
        }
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
        // Content comes from the view's editor, and the tab id comes from mCurrentId; the blurry
        // flag is true only when the blur option is offered and checked.
        BaseShareDialog.ShareResult result = new BaseShareDialog.ShareResult();
        result.setCopyContentInfo(mRepo.getShareTextContent());
        result.setTabId(mCurrentId);
        result.setContent(mView.getEditText());
        //有模糊私链,并且用户模糊了
        result.setBlurryPrice(
                mRepo.getShareTextContent().isShowPriceBlur() && mView.getBlurPriceChecked());
        return result;
    }

    @Override
    public String getCustomWriter() {
        String modifier = mRepo.getCopyInfo(mCurrentId).getModifier();
        return TextUtils.isEmpty(modifier) ? "" : String.format(Locale.CANADA, "更新人：%s", modifier);
    }
}
