/*
 * Shows a full-screen popup in which the user types a six-digit payment password once and has it
 * checked by the server. Each time the grid holds six digits, the password goes to
 * MobilePayResClient.verifyPwdOnly. On success the password that was sent is handed to the
 * PayPasswordListener. On a business failure a forget-password dialog is shown, built from the
 * response message and error count; closing that dialog clears the grid and refocuses it for
 * another try. show() anchors the window to the parent view, and dismiss() hides the keyboard and
 * notifies this class's own OnDismissListener before the window closes.
 */
package com.lanvitor.android.sdk.wallet.dialogs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.api.AbstractRestClient;
import com.lanvitor.android.sdk.wallet.api.MobilePayResClient;
import com.lanvitor.android.sdk.wallet.api.Response;
import com.lanvitor.android.sdk.wallet.utils.CommonUtils;
import com.lanvitor.android.sdk.wallet.utils.PayUtils;
import com.lanvitor.android.sdk.wallet.widgets.gridpasswordview.GridPasswordView;

import org.json.JSONObject;

/**
 * 显示只输入一次密码的确认框
 */
public class PayPasswordPopWindow extends PopupWindow implements View.OnClickListener {
    private final String TAG = PayPasswordPopWindow.class.getSimpleName();

    protected Context mContext;
    protected View parentView;
    protected View thisView;
    private OnSubmitListener mOnSubmitListener;
    /**
     * Uses this class's own listener type, not PopupWindow's, and it is called from dismiss() just
     * before the window closes.
     */
    PayPasswordPopWindow.OnDismissListener mOnDismissListener;
    private TextView tv_info;
    GridPasswordView gpvNormal;
    boolean isFirst = true;
    /**
     * Created with no Looper argument, so it posts to the thread that built the popup; used for
     * the delayed refocus after a failed check.
     */
    private Handler handler = new Handler();
    /**
     * Holds the latest six-digit entry; it is overwritten by each later full entry.
     */
    String payPassword;
    private PayPasswordListener payPasswordListener;

    /**
     * @param parentView popWindow的出口view
     */
    @SuppressLint("InflateParams")
    public PayPasswordPopWindow(View parentView) {
        super(parentView.getContext());
        mContext = parentView.getContext();
        this.parentView = parentView;
        this.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.white));
        // Focusable is needed so the popup window can take keyboard input for the password grid.
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        // Lets the content resize when the soft keyboard opens, instead of being covered by it.
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setAnimationStyle(R.style.RLAnimation);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated with a null root, so the layout root's own layout params are dropped; width and
        // height come from the setters above.
        thisView = inflater.inflate(R.layout.walletsdk_popwindow_pay_password, null);
        this.setContentView(thisView);
        initView();
    }

    private void initView() {
        //点击事件初始化
        thisView.findViewById(R.id.tv_submit).setOnClickListener(this);
        thisView.findViewById(R.id.iv_cancel).setOnClickListener(this);
        // The grid id is shared with the layout that the two-entry popup uses.
        gpvNormal = (GridPasswordView) thisView.findViewById(R.id.gpvNormalTwice);
        tv_info = (TextView) thisView.findViewById(R.id.tv_info);
        thisView.findViewById(R.id.tv_submit).setOnClickListener(this);

        // Default texts; callers can replace them with setTitle and setPromptInfo after
        // construction.
        setPromptInfo(R.string.input_pay_password_info);
        setTitle(R.string.input_pay_password);
        onPwdChangedTest();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Repeated taps are dropped before any handling. Only the cancel icon is acted on, so a
        // tap on the submit button has no effect here.
        if (CommonUtils.isFastDoubleClick(view)) return;
        if (id == R.id.iv_cancel) {
            dismiss();
        }
    }

    public void setOnDismissListener(PayPasswordPopWindow.OnDismissListener dismissListener) {
        this.mOnDismissListener = dismissListener;
    }

    /**
     * 密码回调事件
     */
    void onPwdChangedTest() {
        gpvNormal.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onChanged(String psw) {
                // Shorter entries are ignored, and every callback that reports six digits sends a
                // new request.
                if (psw.length() == 6) {
                    payPassword = psw;
                    // A final copy is captured so the success callback reports the password
                    // actually sent, even if payPassword changes before the response arrives.
                    final String sentPassword = psw;
                    MobilePayResClient.getInstance().verifyPwdOnly(payPassword, new AbstractRestClient.ResponseCallBack() {
                        @Override
                        public void onFailure(Response response, Throwable e) {
                            // A null response skips all handling, so the grid keeps its digits and
                            // no dialog appears; a response without a JSON data object is also
                            // ignored.
                            if (response != null) {//业务失败
                                JSONObject object = ((JSONObject) response.getData());
                                if (object == null) return;
                                // Falls back to 0 when the error count is absent; the count and
                                // the server message go into the forget-password dialog.
                                int limit = object.optInt("r_error_count", 0);
                                final ConfirmDialog confirmDialog = PayUtils.showForgetPwdDialog(mContext, response.getMessage(), limit);
                                confirmDialog.setOnRightBtnPressedListener(new ConfirmDialog.OnRightBtnPressedListener() {
                                    @Override
                                    public void onPressed() {
                                        if (confirmDialog != null) {
                                            confirmDialog.dismiss();
                                        }
                                        // The right button closes the dialog and then this popup,
                                        // which also runs the keyboard-hiding and listener steps
                                        // in dismiss().
                                        PayPasswordPopWindow.this.dismiss();
                                    }
                                });
                                confirmDialog.setOnDismissListener(new ConfirmDialog.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        if (handler == null) {
                                            return;
                                        }
                                        // Waits 500 ms after the dialog closes, then refocuses and
                                        // empties the grid so the user can type a new attempt.
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (gpvNormal != null) {
                                                    gpvNormal.forceInputViewGetFocus();
                                                    gpvNormal.clearPassword();
                                                }
                                            }

                                        }, 500);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onSuccess(Response response) {
                            // With no listener set, a successful check changes nothing and the
                            // popup stays open.
                            if (payPasswordListener != null) {
                                payPasswordListener.onVerifyPasswordSuccess(sentPassword);
                            }
                        }
                    });
                }
            }

            @Override
            public void onMaxLength(String psw) {
            }
        });
    }

    public void show() {
        // Anchored to the parent view's window at the top, with zero offsets.
        showAtLocation(parentView, Gravity.CENTER | Gravity.TOP, 0, 0);
        // Focus is requested 200 ms later rather than right away, giving the popup time to be
        // shown first.
        thisView.postDelayed(new Runnable() {
            @Override
            public void run() {
                gpvNormal.forceInputViewGetFocus();
            }
        }, 200);
    }

    public void setOnSubmitListener(OnSubmitListener onSubmitListener) {
        this.mOnSubmitListener = onSubmitListener;
    }


    @Override
    public void dismiss() {
        // The keyboard is hidden first, while the grid still has a window token; hideKeyBoard does
        // nothing once the token is null.
        hideKeyBoard();
        if (mOnDismissListener != null) {
            mOnDismissListener.onDissmiss();
        }
        super.dismiss();
    }

    private void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (gpvNormal.getWindowToken() == null) return;
        imm.hideSoftInputFromWindow(gpvNormal.getWindowToken(), 0);
    }

    /**
     * 设置标题
     *
     * @param titleId
     */
    public void setTitle(int titleId) {
        // The view is looked up on every call, so this can run any time after construction.
        TextView tv_title = (TextView) thisView.findViewById(R.id.tv_title);
        tv_title.setText(titleId);
    }

    /**
     * 设置提示信息
     *
     * @param promtInfoId
     */
    public void setPromptInfo(int promtInfoId) {
        TextView tvPromptInfo = (TextView) thisView.findViewById(R.id.tv_info);
        tvPromptInfo.setText(promtInfoId);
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


    public interface OnSubmitListener {
        void onSubmit(String msg);
    }

    public interface OnDismissListener {
        void onDissmiss();
    }

    /**
     * 设置验证密码成功后的回调
     *
     * @param listener
     */
    public void setOnPayPasswordListener(PayPasswordListener listener) {
        this.payPasswordListener = listener;
    }

}
