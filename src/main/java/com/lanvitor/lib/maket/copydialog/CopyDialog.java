/*
 * Concrete copy dialog that inflates a layout with a tab strip, an editable text box, a blur-price
 * switch and copy/not-copy buttons. It acts as the view for one of two presenters that share a
 * single CopyDialogRepo. Choosing a tab swaps the active presenter, and view events such as
 * clicks, switch toggles and text edits go to whichever presenter is active. That presenter pushes
 * text, tab items and visibility back through the view setters. setCopyDialogInfo must run before
 * the text changes, because the fold check reads mCopyDialogInfo. Once the text reaches eight
 * lines, everything from the seventh line on gets a color span and a fold tip replaces the writer
 * line.
 */
package com.lanvitor.lib.maket.copydialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvitor.lib.maket.copydialog.model.CopyContentInfo;
import com.lanvitor.lib.maket.copydialog.model.CopyDialogInfo;
import com.lanvitor.lib.maket.copydialog.utils.BuryUtils;
import com.lanvitor.lib.maket.copydialog.widget.ScrollableTabSwitchView;
import com.lanvitor.lib.maket.copydialog.widget.TabSwitchView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
public class CopyDialog extends BaseShareDialog implements View.OnClickListener,
    CompoundButton.OnCheckedChangeListener, TextWatcher, CopyDialogContract.View {

  private View mRootView;
  private View mContentView;
  private ScrollableTabSwitchView mTabSwitchView;
  private TextView tvDimTip;
  private RelativeLayout rlDimPrice;
  private EditText mEditText;
  private LinearLayout rlCarLink;
  private LinearLayout llChangeContent;
  private TextView tvFoldTip;
  /**
   * Last text the fold logic handled. Comparing against it stops the setText calls in
   * checkInputText from reprocessing the same text when afterTextChanged fires again.
   */
  private String mOriInputText = "";
  private ForegroundColorSpan mColorSpan;
  private Button mBtnSwitcher;
  private TextView tvCustomWriter;
  private CopyDialogInfo mCopyDialogInfo;
  /**
   * Mirrors the Dialog flag because the root view fills the window and handles outside taps
   * itself.
   */
  private boolean isCanceledOnTouchOutside = false;

  /**
   * Active presenter, pointing at either mNormalPresenter or mCustomPresenter. Every event handler
   * goes through it.
   */
  private CopyDialogContract.Presenter mPresenter;
  private CopyDialogCustomPresenter mCustomPresenter;
  private CopyDialogNormalPresenter mNormalPresenter;

  public CopyDialog(Context context) {
    super(context, R.style.CopyDialog);
    initDialog();
  }

  private void initDialog() {
    View contentView = getLayoutInflater()
        .inflate(R.layout.lib_copy_dialog_multipic_dialog, null);
    setContentView(contentView);
    //避免点击事件冲突
    mRootView = findViewById(R.id.piclib_copy_dialog_root);
    // Taps outside the content land on the root view and dismiss the dialog only when
    // outside-cancel is enabled.
    mRootView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (isCanceledOnTouchOutside) {
          dismiss();
        }
      }
    });
    mContentView = findViewById(R.id.piclib_copy_dialog_content);
    // This empty listener consumes taps inside the content, so they never reach the root listener
    // and never dismiss the dialog.
    mContentView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

      }
    });
    mTabSwitchView = findViewById(R.id.tab_switch_view);
    contentView.findViewById(R.id.rl_close).setOnClickListener(this);
    contentView.findViewById(R.id.btn_copy).setOnClickListener(this);
    contentView.findViewById(R.id.btn_not_copy).setOnClickListener(this);
    rlDimPrice = contentView.findViewById(R.id.rl_dim_price);
    rlDimPrice.setOnClickListener(this);
    tvFoldTip = contentView.findViewById(R.id.tv_fold_tip);
    tvFoldTip.setVisibility(View.INVISIBLE);
    tvCustomWriter = contentView.findViewById(R.id.tv_custom_writer);
    tvCustomWriter.setVisibility(View.GONE);
    tvDimTip = contentView.findViewById(R.id.tv_dim_price_tip);
    mEditText = contentView.findViewById(R.id.edit_input);
    mEditText.addTextChangedListener(this);

    rlCarLink = contentView.findViewById(R.id.ll_car_link);
    rlCarLink.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Once a tap has made the cursor visible, the link is inserted at the caret. Before that
        // first tap, the link is appended to the end.
        if (mEditText.isCursorVisible()) {
          mEditText.getText().insert(mEditText.getSelectionStart(), mPresenter.getCarLink());
        } else {
          mEditText.append(mPresenter.getCarLink());
        }
      }
    });
    llChangeContent = contentView.findViewById(R.id.ll_change_content);
    llChangeContent.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Nothing changes locally here. The text is replaced only when the change-content listener
        // calls back, and setEditText then reruns the tip and fold logic.
        onChangeContent(mEditText.getText().toString(), new OnChangeContentCallback() {
          @Override
          public void changeContent(String content) {
            setEditText(content);
          }
        });
      }
    });
    mBtnSwitcher = contentView.findViewById(R.id.btn_switch_dim_price);
    mBtnSwitcher.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The button has no checked state, so its selection is toggled by hand and the background
        // swapped to match. onCheckedChanged is reused with a null view to reach the presenter.
        mBtnSwitcher.setSelected(!mBtnSwitcher.isSelected());
        if (mBtnSwitcher.isSelected()) {
          mBtnSwitcher.setBackgroundResource(R.drawable.lib_copy_dialog_multipic_switch_on);
        } else {
          mBtnSwitcher.setBackgroundResource(R.drawable.lib_copy_dialog_switch_off);
        }
        onCheckedChanged(null, mBtnSwitcher.isSelected());
        BuryUtils.bury(getContext(), "APP_MKT_TOOL_DOC_SHARE_COVER_PRICE");
      }
    });
    Window window = getWindow();
    if (window != null) {
      WindowManager.LayoutParams layoutParams = window.getAttributes();
      layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
      layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
      layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
      window.setAttributes(layoutParams);
    }
    // Runs after the pan mode set above, so the window ends up in resize mode.
    updateSoftInputMode();
    mTabSwitchView.setOnChooseListener(new TabSwitchView.OnChooseListener<CopyContentInfo>() {
      @Override
      public void onChoose(TabSwitchView.TabItem<CopyContentInfo> data) {
        // Tab code "8" selects the custom presenter and any other code selects the normal one. The
        // swap happens before onTabChoose, so the newly active presenter handles the chosen tab.
        if ("8".equals(data.getCode())) {
          mPresenter = mCustomPresenter;
        } else {
          mPresenter = mNormalPresenter;
        }
        Map<String, String> map = new HashMap<>();
        map.put("id", data.getExtData().getId());
        BuryUtils.bury(getContext(), "APP_MKT_TOOL_DOC_SHARE_ENTER_DOC_EXPOSE", map);
        mPresenter.onTabChoose(data);
      }
    });
    // The cursor stays hidden until the first tap, and that tap also decides where the car-link
    // insert goes.
    mEditText.setCursorVisible(false);
    mEditText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        mEditText.setCursorVisible(true);
        BuryUtils.bury(getContext(), "APP_MKT_TOOL_DOC_SHARE_EDIT_SENTENCE");
      }
    });
    // Both presenters share one repo and this view. The normal presenter stays active until a tab
    // is chosen.
    CopyDialogRepo repo = new CopyDialogRepo();
    mNormalPresenter = new CopyDialogNormalPresenter(this, repo);
    mCustomPresenter = new CopyDialogCustomPresenter(this, repo);
    mPresenter = this.mNormalPresenter;
    // Fires for every dismissal, including the button paths below, and reports isCancelByBtn as
    // false.
    setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialog) {
        onDismissDialog(mPresenter.getShareResult(), false);
      }
    });
  }

  private void updateSoftInputMode() {
    Window window = getWindow();
    if (window != null) {
      WindowManager.LayoutParams layoutParams = window.getAttributes();
      layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
      window.setAttributes(layoutParams);
    }
  }


  /**
   * 初始化对话弹窗
   */
  @Override
  public void setCopyDialogInfo(CopyDialogInfo dialogInfo) {
    // Must run before any text is shown or edited, because checkInputText and replaceShareUrl
    // dereference mCopyDialogInfo. The presenter gets the info before initPage builds the page
    // from it.
    mCopyDialogInfo = dialogInfo;
    mPresenter.setCopyDialogInfo(dialogInfo);
    mPresenter.initPage();
    mCopyDialogInfo.isSingleButton();
    // Only non-null listeners from the info are applied, so listeners set directly on the dialog
    // survive an info that carries none.
    if (dialogInfo.getOnShareListener() != null) {
      setOnSharedListener(dialogInfo.getOnShareListener());
    }
    if (dialogInfo.getOnChangeContentListener() != null) {
      setOnChangeContentListener(dialogInfo.getOnChangeContentListener());
    }
  }

  /**
   * 替换分享链接
   *
   * @param shareUrl 分享链接
   * @param blurUrl 非高清图链接
   */
  public void replaceShareUrl(String shareUrl, String blurUrl) {
    // Updates the stored info object in place, so setCopyDialogInfo must have run first.
    mCopyDialogInfo.setShareUrl(shareUrl);
    mCopyDialogInfo.setBlurShareUrl(blurUrl);
  }

  public void setDefaultTab(String tabId) {
    if (tabId == null) {
      return;
    }
    mTabSwitchView.switchTo(tabId);
  }

  @Override
  public void setEditText(String content) {
    mEditText.setText(content);
    mPresenter.updateTipStatus();
    // A line count of 0 means the text has not been laid out yet, so the fold check is posted to
    // run after layout. Passing notEquals as true forces the span even though afterTextChanged has
    // already stored this text in mOriInputText.
    int lineCount = mEditText.getLineCount();
    Runnable runnable = new Runnable() {

      @Override
      public void run() {
        checkInputText(null, true);
      }
    };
    if (lineCount == 0) {
      mEditText.post(runnable);
    } else {
      runnable.run();
    }
  }

  @Override
  public String getEditText() {
    return mEditText.getText() != null ? mEditText.getText().toString() : "";
  }

  @SuppressWarnings("unchecked")
  @Override
  public void setTabData(List<TabSwitchView.TabItem> list) {
    mTabSwitchView.setTabItems(list);
    // With a single tab, the whole tab strip is hidden.
    if (list.size() == 1) {
      hideScrollTitleBar();
    }
  }

  @Override
  public void setEditTextHint(String hint) {
    mEditText.setHint(hint);
  }

  @Override
  public void setCarLinkVisibility(int visibility) {
    rlCarLink.setVisibility(visibility);
  }

  @Override
  public void setChangeContentVisibility(int visibility) {
    llChangeContent.setVisibility(visibility);
  }

  @Override
  public void setBlurPriceVisibility(int visibility) {
    rlDimPrice.setVisibility(visibility);
    tvDimTip.setVisibility(visibility);
  }

  @Override
  public boolean getBlurPriceChecked() {
    return mBtnSwitcher.isSelected();
  }

  @Override
  public void setBlurPriceText(String dimText) {
    tvDimTip.setText(dimText);
  }

  @Override
  public void setBlurPriceTextColor(int color) {
    tvDimTip.setTextColor(color);
  }

  @Override
  public void setSingleButton() {
    findViewById(R.id.btn_not_copy).setVisibility(View.GONE);
  }

  @Override
  public void setSingleButton(String btnText) {
    findViewById(R.id.btn_not_copy).setVisibility(View.GONE);
    ((Button) findViewById(R.id.btn_copy)).setText(btnText);
  }

  @Override
  public void hideScrollTitleBar() {
    mTabSwitchView.setVisibility(View.GONE);
  }

  @Override
  public void shareContent(ShareResult result) {
    super.shareContent(result);
  }

  @Override
  public void dismiss() {
    super.dismiss();
  }

  @Override
  public void setCanceledOnTouchOutside(boolean cancel) {
    super.setCanceledOnTouchOutside(cancel);
    // Kept in sync with the Dialog flag for use by the root view's click handler.
    this.isCanceledOnTouchOutside = cancel;
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.rl_close) {
      // The dismiss listener also reports this dismissal, with false. This extra call is the only
      // one that marks a close-button cancel.
      dismiss();
      onDismissDialog(mPresenter.getShareResult(), true);
    } else if (id == R.id.btn_copy) {
      BuryUtils.bury(getContext(), "APP_MKT_TOOL_DOC_SHARE_COPY");
      // The presenter handles the copy while the dialog is still showing, and dismiss follows.
      mPresenter.onCopyClick();
      dismiss();
    } else if (id == R.id.btn_not_copy) {
      BuryUtils.bury(getContext(), "APP_MKT_TOOL_DOC_SHARE_UNCOPY");
      mPresenter.onNotCopyClick();
      dismiss();
    }
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // The switcher click also calls this with a null buttonView, so buttonView cannot be relied on
    // here.
    mPresenter.onBlurPriceChoose(isChecked);
  }

  @Override
  public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

  }

  @Override
  public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

  }

  @Override
  public void afterTextChanged(Editable editable) {
    // The presenter sees each edit first. The fold check then runs on the live Editable, so the
    // span is applied without another setText.
    mPresenter.afterTextChanged(editable);
    checkInputText(editable, false);
  }

  private void updateWriter() {
    // The writer line shows only when the presenter has a non-empty writer and the fold tip is not
    // visible, so the two never appear together.
    if (TextUtils.isEmpty(mPresenter.getCustomWriter())) {
      tvCustomWriter.setVisibility(View.GONE);
    } else {
      tvCustomWriter.setText(mPresenter.getCustomWriter());
      tvCustomWriter
          .setVisibility(tvFoldTip.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
    }
  }

  private void checkInputText(Editable editable, boolean notEquals) {
    // When the info hides the fold, no span or tip is ever applied.
    if (mCopyDialogInfo.isHideRedFold()) {
      return;
    }
    if (mColorSpan == null) {
      mColorSpan = new ForegroundColorSpan(Color.parseColor("#FF5600"));
    }
    // Eight or more rendered lines counts as folded. For example, with 10 lines, getLineStart(6)
    // is the offset where the seventh line begins, and the span runs from that offset to the end
    // of the text.
    if (mEditText.getLineCount() >= 8) {
      tvFoldTip.setVisibility(View.VISIBLE);
      tvCustomWriter.setVisibility(View.GONE);
      String inputText = mEditText.getText().toString();
      // Text that was already handled is skipped unless notEquals forces it. This keeps the
      // setText below from looping back through afterTextChanged.
      if (!mOriInputText.equals(inputText) || notEquals) {
        mOriInputText = inputText;
        int start = mEditText.getLayout().getLineStart(6);
        SpannableString str = new SpannableString(inputText);
        // When called from afterTextChanged, the span goes straight onto the Editable. Otherwise
        // the text is rebuilt as a SpannableString and the saved selection is restored, because
        // setText resets it.
        if (editable != null) {
          editable.setSpan(mColorSpan, start, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
          str.setSpan(mColorSpan, start, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          int selStart = mEditText.getSelectionStart();
          int selEnd = mEditText.getSelectionEnd();
          mEditText.setText(str);
          mEditText.setSelection(selStart, selEnd);
        }
      }
    } else {
      tvFoldTip.setVisibility(View.INVISIBLE);
      String inputText = mEditText.getText().toString();
      // Under eight lines the span is removed. When no Editable is at hand, setting the plain
      // String drops every span instead.
      if (!mOriInputText.equals(inputText)) {
        mOriInputText = inputText;
        if (editable != null) {
          editable.removeSpan(mColorSpan);
        } else {
          int selStart = mEditText.getSelectionStart();
          int selEnd = mEditText.getSelectionEnd();
          mEditText.setText(inputText);
          mEditText.setSelection(selStart, selEnd);
        }
      }
    }
    updateWriter();
  }
}
