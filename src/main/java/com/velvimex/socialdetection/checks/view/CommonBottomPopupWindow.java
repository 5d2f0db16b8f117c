/*
 * Builds a full-width popup that sits at the bottom of the screen and holds three buttons from an
 * inflated layout. The caller supplies the three labels and one click listener that all three
 * buttons share. A touch that ends above the button area closes the popup. The constructor only
 * configures the window, so the caller must still show it.
 */
package com.velvimex.socialdetection.checks.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.velvimex.socialdetection.R;

public class CommonBottomPopupWindow extends PopupWindow {
	private View mPopupView;
	private Button item_up_btn, item_mid_btn, item_bottom_btn;
	private Animation animation;

	/**
	 * 底部弹出的PopupWindow
	 *
	 * @param context
	 *            Activity
	 * @param upContent
	 *            上层按钮名称
	 * @param midContent
	 *            中间按钮名称
	 * @param bottomContent
	 *            下层按钮名称
	 * @param itemsOnClick
	 *           点击监听事件
	 */
	public CommonBottomPopupWindow(Activity context, String upContent,
			String midContent, String bottomContent,
			View.OnClickListener itemsOnClick) {
		super(context);

		//获取弹框界面
		LayoutInflater mInflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Without an inflater the constructor stops here, so no content view, size, background or
		// focus is set and the button fields stay null.
		if(mInflater==null){
			return;
		}
		mPopupView= mInflater.inflate(R.layout.check_common_base_popup_window,null);

		//获取三个按钮
		item_up_btn=mPopupView.findViewById(R.id.item_up_btn);
		item_mid_btn=mPopupView.findViewById(R.id.item_mid_btn);
		item_bottom_btn=mPopupView.findViewById(R.id.item_bottom_btn);

		//设置三个按钮的文字
		item_up_btn.setText(upContent);
		item_mid_btn.setText(midContent);
		item_bottom_btn.setText(bottomContent);

		// One listener serves all three buttons, so it has to tell them apart by the clicked view,
		// for example by its id.
		item_up_btn.setOnClickListener(itemsOnClick);
		item_mid_btn.setOnClickListener(itemsOnClick);
		item_bottom_btn.setOnClickListener(itemsOnClick);

		animation=AnimationUtils.loadAnimation(context,R.anim.slide_out_bottom);
		// 点击按钮区域上方的空白处时关闭弹框
		mPopupView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// The container's top and event.getY() are both in the root view's coordinates,
				// because this listener is on the root. For example, with the container top at 900
				// px, a release at y=400 dismisses the popup and one at y=950 does not.
				int height=mPopupView.findViewById(R.id.bottom_popup_window_ll).getTop();
				int y=(int) event.getY();
				if(event.getAction()==MotionEvent.ACTION_UP){
					if(y<height){
						dismiss();
					}
				}
				// The root only sees touches that its buttons did not consume. Returning true for
				// ACTION_DOWN is what lets the later ACTION_UP reach this listener.
				return true;
			}
		});
		// 设置弹出视图
		setContentView(mPopupView);
		// 设置弹出窗体宽度
		this.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体高度
		this.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
		// 设置软键盘
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// 设置背景颜色
		this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		// Focusable makes the popup window take input focus while it is shown, so key presses such
		// as back go to it.
		this.setFocusable(true);
	}

}
