/*
 * Shows a full-screen popup in which a new six-digit payment password is typed twice. The first
 * full entry is stored in firstPwd, the grid is cleared and the prompt changes. A full second
 * entry enables submit, and submit compares the grid with firstPwd: a match goes to
 * OnSubmitListener, and a mismatch shows a dialog that restarts from the first entry. The isFirst
 * flag and firstPwd are shared by the grid listener, the click handler and both dialogs. Cancel
 * either closes at once or asks for confirmation, and a confirmed cancel runs the cancel runnable
 * after dismissing. Call setPromptInfo so that a restart can restore the first prompt.
 */
package com.lanvitor.android.sdk.wallet.dialogs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.utils.CommonUtils;
import com.lanvitor.android.sdk.wallet.utils.StringUtils;
import com.lanvitor.android.sdk.wallet.widgets.gridpasswordview.GridPasswordView;

/**
 * 显示要输入两次密码的dialog
 */
public class PayPasswordSetPopWindow extends PopupWindow implements View.OnClickListener {
    private final String TAG = PayPasswordSetPopWindow.class.getSimpleName();

    protected Context mContext;
    protected View parentView;
    protected View thisView;
    private OnSubmitListener mOnSubmitListener;
    PayPasswordSetPopWindow.OnDismissListener mOnDismissListener;
    private TextView tv_info;
    GridPasswordView gpvNormalTwice;
    /**
     * True while the first entry is awaited; false after it, until the mismatch dialog resets it.
     */
    boolean isFirst = true;
    /**
     * Both dialogs are built once in the constructor and reused; their message and buttons are set
     * again each time they are shown.
     */
    ConfirmDialog confirmDialog;
    ConfirmDialog cancleDialog;
    /**
     * Recorded by setPromptInfo and shown again when the mismatch dialog restarts the flow.
     */
    private int startPromtInfo;
    String firstPwd;
    /**
     * Message for the cancel confirmation; setTitle switches it when the modify-password title is
     * used.
     */
    private int cancleWinMsg=R.string.giveup_set_password;
    /**
     * Runs after the popup has been dismissed by a cancel, on either the direct path or the
     * confirmed one.
     */
    private Runnable mCancelRunnable;
    private boolean hasPrePage;

    /**
     * @param parentView popWindow的出口view
     */
    @SuppressLint("InflateParams")
    public PayPasswordSetPopWindow(View parentView) {
        super(parentView.getContext());
        mContext = parentView.getContext();
        confirmDialog = new ConfirmDialog(mContext);
        cancleDialog = new ConfirmDialog(mContext);
        this.parentView = parentView;
        this.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.white));
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setAnimationStyle(R.style.RLAnimation);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        thisView = inflater.inflate(R.layout.walletsdk_popwindow_pay_password, null);
        this.setContentView(thisView);
        initView();
    }

    private void initView() {
        //点击事件初始化
        thisView.findViewById(R.id.tv_submit).setOnClickListener(this);
        thisView.findViewById(R.id.iv_cancel).setOnClickListener(this);
        gpvNormalTwice = (GridPasswordView) thisView.findViewById(R.id.gpvNormalTwice);
        tv_info = (TextView) thisView.findViewById(R.id.tv_info);
        thisView.findViewById(R.id.tv_submit).setOnClickListener(this);

        onPwdChangedTest();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (CommonUtils.isFastDoubleClick(view)) return;
        if (id == R.id.iv_cancel) {
             // Example: with no previous page, still on the first entry and an empty grid, the
             // popup closes at once. After the first entry (isFirst false), or with any digits
             // typed, the confirmation dialog is shown instead.
             if(!hasPrePage&&isFirst && StringUtils.isBlank(gpvNormalTwice.getPassWord())){//如果还未输入密码，并且没有来源页面，直接验证取消
                dismiss();
                if(mCancelRunnable!=null){
                    mCancelRunnable.run();
                }
            }else {
                showCanclePopWinDialog(mContext.getResources().getString(cancleWinMsg));//如果是输完密码相关的弹窗
            }
        } else if (id == R.id.tv_submit) {
            // If no first entry exists yet, firstPwd is null and equals returns false, so the
            // mismatch dialog appears.
            if (gpvNormalTwice.getPassWord().equals(firstPwd)) {
                if (mOnSubmitListener != null) {
                    // The popup is not dismissed here; closing it after a match is left to the
                    // listener.
                    mOnSubmitListener.onSubmit(firstPwd);
                }
            } else {
                showConfimDialog(mContext.getResources().getString(R.string.twice_input_not_same));
            }
        }
    }

    public void setCancelRunnable(Runnable cancelRunnable) {
        this.mCancelRunnable = cancelRunnable;
    }

    /**
     * 两次输入不一致的提示弹窗，确认后重新输入
     */
    public void showConfimDialog(String message) {
        String submitButtonText = mContext.getResources().getString(R.string.confirm);
        confirmDialog.setMessage(message);
        confirmDialog.setRightButton(submitButtonText, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
                // Full reset to the first step: submit hidden, grid emptied, isFirst restored,
                // first prompt shown and focus requested again.
                thisView.findViewById(R.id.tv_submit).setVisibility(View.GONE);
                gpvNormalTwice.clearPassword();
                isFirst = true;
                tv_info.setText(startPromtInfo);
                forceInputViewGetFocus();
            }
        });
        confirmDialog.show();
    }

    /**
     * 取消二级弹窗
     */
    private void showCanclePopWinDialog(String message) {
        cancleDialog.setMessage(message);
        // "No" clears only the grid and keeps isFirst and firstPwd, so after the first entry the
        // user retypes just the second one.
        cancleDialog.setLeftButton("否", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancleDialog.dismiss();
                gpvNormalTwice.clearPassword();
                forceInputViewGetFocus();
            }
        }).setRightButton("是", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancleDialog.dismiss();
                dismiss();
                if (mCancelRunnable != null) {
                    mCancelRunnable.run();
                }
            }
        });
        cancleDialog.show();
    }

    public void setOnDismissListener(PayPasswordSetPopWindow.OnDismissListener dismissListener) {
        this.mOnDismissListener = dismissListener;
    }

    /**
     * 密码输入完成回调事件
     */
    void onPwdChangedTest() {
        gpvNormalTwice.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onChanged(String psw) {
                // Any callback with fewer than six digits is ignored. The first full entry is kept
                // as firstPwd, and the grid is emptied for the second entry.
                if (psw.length() == 6 && isFirst) {
                    gpvNormalTwice.clearPassword();
                    isFirst = false;
                    firstPwd = psw;
                    thisView.findViewById(R.id.tv_submit).setVisibility(View.VISIBLE);
                    // 第二次输满之前禁用提交按钮
                    thisView.findViewById(R.id.tv_submit).setEnabled(false);
                    tv_info.setText(R.string.reinput_pay_password_info);
                } else if (psw.length() == 6 && !isFirst) {
                    // Once enabled, submit stays enabled if digits are deleted; the comparison in
                    // onClick then reports a shorter entry as a mismatch.
                    thisView.findViewById(R.id.tv_submit).setEnabled(true);
                }
            }

            @Override
            public void onMaxLength(String psw) {
            }
        });
    }

    public void show() {
        // Any exception from showing is swallowed, and a focus request is still scheduled.
        try {
            showAtLocation(parentView, Gravity.CENTER | Gravity.TOP, 0, 0);
        } catch (Exception e) {
        }
        forceInputViewGetFocus();
    }

    /**
     * 强制密码输入框获取焦点
     */
    private void forceInputViewGetFocus() {
        // Posted 200 ms later on the content view so that the grid takes focus after the window is
        // on screen.
        thisView.postDelayed(new Runnable() {
            @Override
            public void run() {
                gpvNormalTwice.forceInputViewGetFocus();
            }
        }, 200);
    }

    public void setOnSubmitListener(OnSubmitListener onSubmitListener) {
        this.mOnSubmitListener = onSubmitListener;
    }


    @Override
    public void dismiss() {
        // The keyboard is hidden and the listener is called before the window closes; any
        // exception from the close itself is swallowed.
        hideKeyBoard();
        if (mOnDismissListener != null) {
            mOnDismissListener.onDissmiss();
        }
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }

    private void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (gpvNormalTwice.getWindowToken() == null) return;
        imm.hideSoftInputFromWindow(gpvNormalTwice.getWindowToken(), 0);
    }

    /**
     * 设置标题
     *
     * @param titleId
     */
    public void setTitle(int titleId) {
        TextView tv_title = (TextView) thisView.findViewById(R.id.tv_title);
        tv_title.setText(titleId);
        // Only this title id changes the cancel message, and a later call with another id does not
        // change it back.
        if (titleId == R.string.modify_pay_password) {
            cancleWinMsg = R.string.giveup_modify_password;
        }
    }

    /**
     * 设置提示信息
     *
     * @param promtInfoId
     */
    public void setPromptInfo(int promtInfoId) {
        TextView tvPromptInfo = (TextView) thisView.findViewById(R.id.tv_info);
        tvPromptInfo.setText(promtInfoId);
        // Also stored so that the mismatch reset can restore this prompt.
        this.startPromtInfo = promtInfoId;
    }


    /**
     * 设置提交按钮文档
     *
     * @param id
     */
    public void setSubmitButtonText(int id) {
        TextView button = (TextView) thisView.findViewById(R.id.tv_submit);
        button.setText(id);
    }

    /**
     * 设置弹窗是否为二级弹窗
     *
     * @param hasPrePage true 二级弹窗
     */
    public void setHasPrePage(boolean hasPrePage) {
        // When true, cancel always asks for confirmation, even before anything has been typed.
        this.hasPrePage = hasPrePage;
    }

    public interface OnSubmitListener {
        void onSubmit(String msg);
    }

    public interface OnDismissListener {
        void onDissmiss();
    }
}
