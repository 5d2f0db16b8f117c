/*
 * Pairs a view and a presenter for the copy-and-share dialog. The view exposes setters and reads
 * for the editable text, the tabs, the price-blur switch and the buttons. The presenter takes the
 * data object and the tab, text, blur and click events, and answers queries such as the writer's
 * text, the link, the current tab and the share result. Both sides meet through
 * BaseShareDialog.ShareResult, which the presenter returns and the view's shareContent takes.
 */
package com.lanvitor.lib.maket.copydialog;

import android.text.Editable;

import com.lanvitor.lib.maket.copydialog.model.CopyContentInfo;
import com.lanvitor.lib.maket.copydialog.model.CopyDialogInfo;
import com.lanvitor.lib.maket.copydialog.widget.TabSwitchView;

import java.util.List;

public interface CopyDialogContract {

    interface View {
        void setEditText(String content);

        String getEditText();

        void setTabData(List<TabSwitchView.TabItem> list);

        void setEditTextHint(String hint);

        void setCarLinkVisibility(int visibility);

        void setChangeContentVisibility(int visibility);

        void setBlurPriceVisibility(int visibility);

        boolean getBlurPriceChecked();

        void setBlurPriceText(String dimText);

        void setBlurPriceTextColor(int color);

        void setSingleButton();

        void setSingleButton(String btnText);

        void hideScrollTitleBar();

        void shareContent(BaseShareDialog.ShareResult result);
    }

    interface Presenter {
        void setCopyDialogInfo(CopyDialogInfo content);

        void initPage();

        void onTabChoose(TabSwitchView.TabItem<CopyContentInfo> tabItem);

        void afterTextChanged(Editable s);

        void onBlurPriceChoose(boolean isChecked);

        void updateTipStatus();

        String getCustomWriter();

        String getCarLink();

        String getCurrentTabId();

        void onCopyClick();

        void onNotCopyClick();

        BaseShareDialog.ShareResult getShareResult();
    }
}
