/*
 * Builds and shows the pay password pop-up windows and wires their results to MobilePayResClient
 * and the caller's callbacks. Setting and direct modifying both submit the entered password to the
 * server. The window closes only when that call succeeds, so a failure leaves it open with a toast
 * and the user can try again. The input panel hands the password it verified straight to the
 * caller. Every method creates a fresh window anchored on the given view, attaches its listeners,
 * and shows it last.
 */
package com.lanvitor.android.sdk.wallet.utils;

import android.view.View;

import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.api.AbstractRestClient;
import com.lanvitor.android.sdk.wallet.api.MobilePayResClient;
import com.lanvitor.android.sdk.wallet.api.Response;
import com.lanvitor.android.sdk.wallet.dialogs.PayPasswordListener;
import com.lanvitor.android.sdk.wallet.dialogs.PayPasswordPopWindow;
import com.lanvitor.android.sdk.wallet.dialogs.PayPasswordSetPopWindow;

/**
 * The pay password panels: set (twice, then sent), input (checked by the server) and direct
 * modify (after a verification code).
 */
public final class PasswordHelper {

    /**
     * Reports the outcome of setting a pay password: success after the server accepts it, failure
     * when the user cancels (in the two-argument overload).
     */
    public interface OnResultListener {
        void onSuccess();

        void onFailed();
    }

    /**
     * Both callbacks are empty by default, so a caller overrides only the step it uses:
     * onVerifyCurrentPwdSuccess after input, or onVerifyNewPwdSuccess after a modify succeeds.
     */
    public static class VerifyPwdAdapter {
        public void onVerifyCurrentPwdSuccess(String currentPwd) {
        }

        public void onVerifyNewPwdSuccess() {
        }
    }

    public static void showSetPassWord(View view, final OnResultListener listener) {
        // With no cancel action given, cancelling counts as a failure, so listener must not be
        // null.
        showSetPassWord(view, listener, new Runnable() {
            @Override
            public void run() {
                listener.onFailed();
            }
        });
    }

    /**
     * cancelRunnable runs when the user gives up setting the password.
     */
    public static void showSetPassWord(View view, final OnResultListener listener, Runnable cancelRunnable) {
        final PayPasswordSetPopWindow window = new PayPasswordSetPopWindow(view);
        window.setTitle(R.string.input_pay_password);
        window.setPromptInfo(R.string.input_pay_password_info);
        window.setCancelRunnable(cancelRunnable);
        window.setOnSubmitListener(new PayPasswordSetPopWindow.OnSubmitListener() {
            @Override
            public void onSubmit(String password) {
                MobilePayResClient.getInstance().setPassword(password, new AbstractRestClient.ResponseCallBack() {
                    @Override
                    public void onSuccess(Response response) {
                        // The window is dismissed only here, so a failed submit keeps it open for
                        // another try.
                        window.dismiss();
                        listener.onSuccess();
                    }

                    @Override
                    public void onFailure(Response response, Throwable throwable) {
                        // On failure the window stays open and the toast shows the server's
                        // message, else the submit-failed text.
                        NetworkToastUtil.showResponseMessage(response, throwable, R.string.submit_failed);
                    }
                });
            }
        });
        // Shown after the listeners are attached, so no submit can arrive before it is handled.
        window.show();
    }

    public static void showInputPassWord(View view, VerifyPwdAdapter adapter) {
        showInputPassWord(view, R.string.input_pay_password, R.string.input_pay_password_info, adapter);
    }

    public static void showInputPassWord(View view, int titleId, int promptInfoId, final VerifyPwdAdapter adapter) {
        final PayPasswordPopWindow window = new PayPasswordPopWindow(view);
        window.setTitle(titleId);
        window.setPromptInfo(promptInfoId);
        window.setOnPayPasswordListener(new PayPasswordListener() {
            @Override
            public void onVerifyPasswordSuccess(String password) {
                // The window closes first, then the caller receives the password the window
                // verified.
                window.dismiss();
                adapter.onVerifyCurrentPwdSuccess(password);
            }
        });
        window.show();
    }

    public static void showDirectModifyPassWord(View view, final VerifyPwdAdapter adapter) {
        final PayPasswordSetPopWindow window = new PayPasswordSetPopWindow(view);
        window.setTitle(R.string.modify_pay_password);
        window.setPromptInfo(R.string.input_pay_password_info);
        window.setOnSubmitListener(new PayPasswordSetPopWindow.OnSubmitListener() {
            @Override
            public void onSubmit(String password) {
                // The reset goes with null as its first argument and the new password as its
                // second.
                MobilePayResClient.getInstance().resetPassword(null, password, new AbstractRestClient.ResponseCallBack() {
                    @Override
                    public void onSuccess(Response response) {
                        window.dismiss();
                        adapter.onVerifyNewPwdSuccess();
                    }

                    @Override
                    public void onFailure(Response response, Throwable throwable) {
                        // As with setting, a failed reset keeps the window open and only toasts
                        // the reason.
                        NetworkToastUtil.showResponseMessage(response, throwable, R.string.submit_failed);
                    }
                });
            }
        });
        window.show();
    }

    private PasswordHelper() {
    }
}
