/*
 * Contract a screen offers its presenter: taking the presenter, toasts by text or resource id with
 * an optional duration, a progress dialog, and closing itself.
 */
package com.lanvitor.support.marketMultiPic.base;

public interface IBaseView<T extends IBasePresenter> {
    void setPresenter(T presenter);

    void showToast(CharSequence msg);

    void showToast(int msgResId);

    void showToast(CharSequence msg, int time);

    void showToast(int msgResId, int time);

    void showSuccessToast(String message);

    void operateProgressDialog(boolean isShow, String message);

    void showWarningToast(String message);

    void finishView();
}
