/*
 * A bottom popup that offers photo actions and a cloud-recognition action above a cancel button.
 * The constructor inflates the layout, sends clicks on the take-photo, pick-photo and cloud
 * buttons to the caller's listener, and dismisses on cancel or on a tap above the panel. The
 * take-photo and pick-photo buttons are hidden right away, so only the cloud and cancel buttons
 * show unless callers change this. setBtnCloudRecognitionVis shows or hides the cloud button
 * together with its divider.
 */
package com.velvimex.socialdetection.basecomponents.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.PopupWindow;

import com.velvimex.socialdetection.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

/**
 * 自定义选择照片的弹出框
 *
 */

public class SelectPicPopupWindow extends PopupWindow {
	private Button btn_take_photo, btn_pick_photo, btn_cancel, btnCloudRecognition;
	private View mMenuView;
	private View cloudDivider;  //云识别分割线
	private Animation animation;
	public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// If no inflater is available, construction stops here with no content view, and every
		// button field stays null.
		if(inflater==null)
			return;
		mMenuView = inflater.inflate(R.layout.check_select_pic_edithead_dialog, null);
		btn_take_photo =  mMenuView
				.findViewById(R.id.btn_take_photo);
		btn_pick_photo =  mMenuView
				.findViewById(R.id.btn_pick_photo);
		btn_cancel = (Button) mMenuView
				.findViewById(R.id.btn_cancel);
		btnCloudRecognition = (Button)mMenuView.findViewById(R.id.btn_cloud_recognition);
		cloudDivider = mMenuView.findViewById(R.id.cloud_divider);
		//取消按钮
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v);
				//销毁弹出框
				dismiss();
				NBSActionInstrumentation.onClickEventExit();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		//设置按钮监听
		btn_pick_photo.setOnClickListener(itemsOnClick);
		// All three action buttons share one listener, so the caller must tell them apart by the
		// clicked view's id.
		btn_take_photo.setOnClickListener(itemsOnClick);
		btnCloudRecognition.setOnClickListener(itemsOnClick);
		
		// These buttons remain wired to the listener while hidden, and setBtnContent still changes
		// the take-photo label even though that button is not shown.
		btn_take_photo.setVisibility(View.GONE);
		btn_pick_photo.setVisibility(View.GONE);
		animation = AnimationUtils.loadAnimation(context,R.anim.slide_out_bottom); 

		//点击弹出框上方的空白区域时关闭
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {

				// The panel's top and the touch y are both measured in the root view's
				// coordinates. For example, with the panel top at 400, releasing at y 120
				// dismisses the popup and releasing at y 500 does not.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y=(int) event.getY();
				if(event.getAction()== MotionEvent.ACTION_UP){
					if(y<height){
						dismiss();
					}
				}								
				// Returning true consumes every touch on the root view, including touches that did
				// not dismiss the popup.
				return true;
			}
		});
		//设置SelectPicPopupWindow的View
		this.setContentView(mMenuView);
		//设置SelectPicPopupWindow弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		//设置SelectPicPopupWindow弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		//设置软键盘弹出时调整窗体大小
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		//设置SelectPicPopupWindow弹出窗体的半透明背景
		this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		// A focusable popup receives key events, such as the back key, and can bring up the soft
		// keyboard; the resize mode set above applies then.
		this.setFocusable(true);
	}
	
	public void setBtnContent(String btnContent) {
		// A null or empty text leaves the existing label unchanged. The null check covers the case
		// where the constructor returned early.
		if (!TextUtils.isEmpty(btnContent)) {
            if (btn_take_photo != null) {
                btn_take_photo.setText(btnContent);
            }
        }
	}

	/**
	 *
	 * 是否显示 云识别的 内容
	 * @param visibility
	 */
	public void setBtnCloudRecognitionVis(int visibility) {
		// Only VISIBLE shows the cloud button. Every other value, INVISIBLE included, hides both
		// the button and the divider with GONE, so they take no space.
		switch (visibility){
			case View.VISIBLE:
				cloudDivider.setVisibility(View.VISIBLE);
				btnCloudRecognition.setVisibility(View.VISIBLE);
				break;
			case View.GONE:
				cloudDivider.setVisibility(View.GONE);
				btnCloudRecognition.setVisibility(View.GONE);
				break;
				default:
					cloudDivider.setVisibility(View.GONE);
					btnCloudRecognition.setVisibility(View.GONE);
					break;
		}

	}
	
}
