/*
 * Abstract base for a copy-text dialog that holds three optional listeners and forwards events to
 * them. Subclasses receive their page data through setCopyDialogInfo and raise events through the
 * protected shareContent, onChangeContent and onDismissDialog helpers. Each helper does nothing
 * while its listener is unset. ShareResult carries the chosen text, tab id and flags out to the
 * share and dismiss listeners. OnChangeContentCallback lets a change-content listener hand new
 * text back to the dialog later.
 */
package com.lanvitor.lib.maket.copydialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lanvitor.lib.maket.copydialog.model.CopyDialogInfo;

/**
 * 拷贝文案弹窗
 *
 */
public abstract class BaseShareDialog extends Dialog {

  /**
   * All three listeners start null. Each setter replaces the previous listener, so at most one
   * listener of each kind is notified, and passing null turns that event off.
   */
  private OnSharedListener mOnSharedListener;
  private OnChangeContentListener mOnChangeContentListener;
  private OnDismissDialogListener mOnDismissDialogListener;

  public BaseShareDialog(Context context) {
    super(context);
  }

  public BaseShareDialog(Context context, int themeResId) {
    super(context, themeResId);
  }

  protected BaseShareDialog(Context context, boolean cancelable,
      DialogInterface.OnCancelListener cancelListener) {
    super(context, cancelable, cancelListener);
  }

  public void setOnSharedListener(OnSharedListener onSharedListener) {
    this.mOnSharedListener = onSharedListener;
  }

  public void setOnChangeContentListener(OnChangeContentListener listener) {
    this.mOnChangeContentListener = listener;
  }

  public void setOnDismissDialogListener(OnDismissDialogListener listener) {
    this.mOnDismissDialogListener = listener;
  }

  protected void shareContent(ShareResult result) {
    if (mOnSharedListener != null) {
      mOnSharedListener.onShared(result);
    }
  }

  /**
   * The listener receives the current text plus a callback. The dialog's text changes only if the
   * listener invokes changeContent, which may happen after this returns or not at all.
   */
  protected void onChangeContent(String content, OnChangeContentCallback callback) {
    if (mOnChangeContentListener != null) {
      mOnChangeContentListener.onChangeContent(content, callback);
    }
  }

  protected void onDismissDialog(ShareResult result, boolean isCancelByBtn) {
    if (mOnDismissDialogListener != null) {
      mOnDismissDialogListener.onDismiss(result, isCancelByBtn);
    }
  }

  public interface OnChangeContentCallback {

    void changeContent(String content);
  }

  /**
   * Mutable value object passed to the share and dismiss listeners. Every field keeps its Java
   * default until a setter runs.
   */
  public static class ShareResult {

    private boolean isBlurryPrice;
    private String content;
    private String tabId;
    private Boolean isCopyText;
    private boolean isUploadCustomText;
    private CopyDialogInfo copyContentInfo;

    public boolean isBlurryPrice() {
      return isBlurryPrice;
    }

    public void setBlurryPrice(boolean blurryPrice) {
      isBlurryPrice = blurryPrice;
    }

    public String getContent() {
      return content;
    }

    public void setContent(String content) {
      this.content = content;
    }

    public String getTabId() {
      return tabId;
    }

    public void setTabId(String tabId) {
      this.tabId = tabId;
    }

    public boolean isCopyText() {
      return isCopyText;
    }

    public void setCopyText(Boolean copyText) {
      isCopyText = copyText;
    }

    public boolean isUploadCustomText() {
      return isUploadCustomText;
    }

    public void setUploadCustomText(boolean uploadCustomText) {
      isUploadCustomText = uploadCustomText;
    }

    public CopyDialogInfo getCopyContentInfo() {
      return copyContentInfo;
    }

    public void setCopyContentInfo(CopyDialogInfo copyContentInfo) {
      this.copyContentInfo = copyContentInfo;
    }

    /**
     * True only when tabId is exactly "8". A null tabId gives false because the literal is the
     * receiver of equals.
     */
    public boolean isCustomTab() {
      return "8".equals(tabId);
    }
  }

  public interface OnSharedListener {

    void onShared(ShareResult result);
  }

  public interface OnChangeContentListener {

    void onChangeContent(String oldContent, OnChangeContentCallback callback);
  }

  public interface OnDismissDialogListener {
    void onDismiss(ShareResult result, boolean isCancelByBtn);
  }

  /**
   * Subclasses take their page configuration here. CopyDialog also pulls its share and
   * change-content listeners from this object.
   */
  public abstract void setCopyDialogInfo(CopyDialogInfo dialogInfo);
}
