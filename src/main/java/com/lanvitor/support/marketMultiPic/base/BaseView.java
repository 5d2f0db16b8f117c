/*
 * A FrameLayout base for screen views that inflates a layout chosen by the subclass into itself at
 * construction. It also provides the IBaseView feedback actions: plain toasts through FCToast,
 * centered success and warning toasts with custom layouts, one reusable progress dialog, and
 * finishing the host Activity. Subclasses return the layout from createLayoutRes and set up child
 * views in onCreateView; init calls both from every constructor.
 */
package com.lanvitor.support.marketMultiPic.base;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvitor.android.sdk.fcprompt.toast.FCToast;
import com.lanvitor.support.marketMultiPic.R;
import com.lanvitor.support.marketMultiPic.widget.ProgressDialog;

public abstract class BaseView<T extends IBasePresenter> extends FrameLayout implements IBaseView<T> {

	private Context mContext;
	private ProgressDialog mProgressDialog;

	public BaseView(Context context) {
		super(context);
		init(context);
	}

	public BaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}


	/**
	 * This runs inside the constructor chain, before the subclass's own field initializers and
	 * constructor body. Any subclass fields that createLayoutRes or onCreateView read therefore
	 * still hold default values here. Inflating with attachToRoot true makes the layout's views
	 * children of this FrameLayout.
	 */
	private void init(Context context) {
		mContext = context;
		int layoutRes = createLayoutRes(context);
		LayoutInflater.from(mContext).inflate(layoutRes, this, true);
		onCreateView();
	}

	@Override
	public void showToast(CharSequence msg) {
		// A null msg throws NullPointerException at toString.
		FCToast.toast(mContext, msg.toString(), 0, 0);
	}

	@Override
	public void showToast(int msgResId) {
		FCToast.toast(mContext, mContext.getString(msgResId), 0, 0);
	}

	@Override
	public void showToast(CharSequence msg, int time) {
		FCToast.toast(mContext, msg.toString(), time, 0);
	}

	@Override
	public void showToast(int msgResId, int time) {
		FCToast.toast(mContext, mContext.getString(msgResId), time, 0);
	}

	@Override
	public void showSuccessToast(String message) {
		// Each call builds a new Toast with a freshly inflated view and shows it at the center of
		// the screen.
		Toast toast = new Toast(mContext);
		View toastView = LayoutInflater.from(mContext).inflate(R.layout.multipic_toast_success,null,false);
		TextView tv = toastView.findViewById(R.id.tv_loading_dialog_text);
		tv.setText(message);
		toast.setView(toastView);
		toast.setGravity(Gravity.CENTER,0,0);
		toast.show();
	}


	@Override
	public void operateProgressDialog(boolean isShow, String message) {
		// The dialog is created once and then reused. Hiding it before it has ever been shown does
		// nothing, because the field is still null.
		if (isShow) {
			if (mProgressDialog == null) {
				mProgressDialog = new ProgressDialog(mContext);
			}
			mProgressDialog.show();
			mProgressDialog.setText(message);
		} else {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
		}
	}


	@Override
	public void showWarningToast(String message) {
		Toast toast = new Toast(mContext);
		View toastView = LayoutInflater.from(mContext).inflate(R.layout.multipic_toast_custom,null,false);
		TextView tv = toastView.findViewById(R.id.piclib_toast_message);
		tv.setText(message);
		toast.setView(toastView);
		toast.setGravity(Gravity.CENTER,0,0);
		toast.show();
	}

	@Override
	public void finishView() {
		// When the context is not an Activity, nothing happens.
		if (mContext instanceof Activity) {
			((Activity) mContext).finish();
		}
	}

	protected abstract int createLayoutRes(Context context);

	protected abstract void onCreateView();
}
