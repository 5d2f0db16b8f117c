/*
 * Lays filter labels out as rows of TextViews inside a fixed-width vertical LinearLayout, starting
 * a new row whenever the running width would pass the screen width minus a margin. It also shows
 * or hides a "switch" control and an optional "reset" control depending on how many items
 * overflowed. Other helpers compute a list's scroll offset, slide a bottom bar with an
 * ObjectAnimator, and move a panel's top margin on a Timer-driven Handler. Two static helpers sum
 * item heights into a ListView's or ExpandableListView's LayoutParams. The singleton keeps the bar
 * animator and the panel timer, handler, params and tick count, so all callers share them.
 */
package com.velvimex.filter.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvimex.socialdetection.basecomponents.utils.DeviceUtils;
import com.velvimex.cheyipaicommon.utils.log.CYPLogger;
import com.velvimex.filter.R;
import com.velvimex.filter.models.bean.HallFilterBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Singleton whose instance fields hold animation and panel state, so a new call cancels or
 * replaces work started by an earlier call from any caller.
 */
public class UILayoutUtils
{
	/**
	 * volatile lets the double-checked locking in getInstance see a fully built instance without
	 * taking the lock on every call.
	 */
	private volatile static UILayoutUtils instance=null;
	private UILayoutUtils(){}
	public static UILayoutUtils getInstance(){
		if(instance==null){
			// The second null check inside the lock stops two threads that both saw null from each
			// creating an instance.
			synchronized (UILayoutUtils.class)
			{
				if(instance==null){
					instance=new UILayoutUtils();
				}
			}
		}
		return instance;
	}


	/**
	 * @param mContext
	 * @param layoutGatheredTagView 布局容器;
	 * @param tv_mode_switchFilter   切换展开收起显示控件
	 * @param mTextViewList          需要展示的控件列表
	 * @param isSmallModel            true-小型模式，false-滚动模式
	 * @param listener               控件点击事件回调
	 *
	 *                               布局第一行的list，和默认展开的布局的list；
	 */
	public void addGatherFilterText(Context mContext, LinearLayout layoutGatheredTagView, TextView tv_mode_switchFilter,
									ArrayList<HallFilterBean> mTextViewList, boolean isSmallModel,
									View.OnClickListener listener)
	{
		// Delegates with a null reset control, so the wider reset margin and all reset handling
		// are skipped.
		addGatherFilterText(mContext, layoutGatheredTagView, tv_mode_switchFilter, null, mTextViewList, isSmallModel,
				listener);

	}




	/**
	 * Wraps HallFilterBean names into rows. n counts items that did not fit their row. n == 1
	 * opens the second row. Once n > 1 the switch control is shown; the small model keeps adding
	 * rows, while the other mode keeps only two rows. Example: usable width 1002px, each item
	 * 300px plus the 12dp gap at density 3 (36px) = 336px. Running totals are 336, 672 and then
	 * 1008, so the third item starts row two.
	 */
	public void addGatherFilterText(Context mContext, final LinearLayout layoutGatheredTagView,
									TextView tv_mode_switchFilter,final TextView tv_mode_resetFilter,
									ArrayList<HallFilterBean> mTextViewList, boolean isSmallModel,
									View.OnClickListener listener)
	{
		// Stays 0 when the context is not an Activity. After the margin below is subtracted it
		// turns negative, so every item counts as overflow and the first row stays empty.
		int mScreenWidth=0;
		if (mContext instanceof Activity)
		{
			DisplayMetrics dm = new DisplayMetrics();
			((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
			mScreenWidth = dm.widthPixels;
		}
		// Old rows are cleared first, so a repeated call rebuilds the layout instead of appending
		// to it.
		this.removeFilterViews(layoutGatheredTagView);

		if (tv_mode_resetFilter!=null)
		{
			tv_mode_resetFilter.setVisibility(View.GONE);
		}

		// The switch control starts hidden and is shown only once a third row would be needed.
		setSwitchShow(tv_mode_switchFilter, false);
		// Subtracts 26dp when no reset control is passed and 106dp when one is, and uses the
		// result for the row width and the wrap limit.
		mScreenWidth -= (tv_mode_resetFilter==null?DeviceUtils.dpTopx(mContext,26): DeviceUtils.dpTopx(mContext, 106));
		LinearLayout.LayoutParams lp_linearLL = new LinearLayout.LayoutParams(mScreenWidth,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		LinearLayout containerLinearLayout = new LinearLayout(mContext);
		containerLinearLayout.setOrientation(LinearLayout.VERTICAL);
		containerLinearLayout.setLayoutParams(lp_linearLL);
		LinearLayout tempLinearLayout = new LinearLayout(mContext);
		tempLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		tempLinearLayout.setLayoutParams(lp_linearLL);
		containerLinearLayout.addView(tempLinearLayout);
		// n counts overflow events and nTotal is the width used in the current row, in pixels.
		// Adding a float to the int truncates it.
		int n = 0;
		int nTotal = 0;
		LayoutInflater inflater = LayoutInflater.from(mContext);
		for (int i = 0; i < mTextViewList.size(); i++)
		{
			HallFilterBean hallFilterBean = mTextViewList.get(i);
			String text = hallFilterBean.getName();
			CYPLogger.i("UILayoutUtils", "addGatherFilterText: text:"+text);

			// Inflated with the target layout as parent but not attached, so the item XML's layout
			// params apply while the code decides which row receives the view.
			TextView textView = (TextView) inflater.inflate(R.layout.filter_cyp_gather_item_textview,
					layoutGatheredTagView, false);
			textView.setText(text);
			// The id is the list index, which lets the shared listener tell items apart. The tag
			// carries the bean's own tag.
			textView.setId(i);
			textView.setTag(mTextViewList.get(i).getTag());
			float f = DeviceUtils.measureTextViewWidth(textView);
			// Each item costs its measured text width plus a 12dp gap. The sum is checked against
			// the limit after adding, so an item that would cross the edge goes to the next row.
			nTotal += f + DeviceUtils.dp2px(mContext, 12);
			if (nTotal <= mScreenWidth)
			{
				tempLinearLayout.addView(textView);
			} else
			{
				// Once n > 1 in the non-small mode, the item is not added to any row. nTotal has
				// already grown past the limit and never resets, so every later item is skipped
				// too, though each still gets the listener.
				n++;
				if (n == 1)
				{

					// First overflow opens row two and restarts the width count with this item
					// alone.
					tempLinearLayout = new LinearLayout(mContext);
					tempLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
					tempLinearLayout.setLayoutParams(lp_linearLL);
					containerLinearLayout.addView(tempLinearLayout);

					nTotal = 0;
					nTotal += f + DeviceUtils.dp2px(mContext, 12);
					tempLinearLayout.addView(textView);
					// More than one row exists, so the external reset control is made visible
					// here. The inline-reset step below may hide it again.
					if (tv_mode_resetFilter!=null){
						tv_mode_resetFilter.setVisibility(View.VISIBLE);
					}
				}
				if (n > 1)
				{
					setSwitchShow(tv_mode_switchFilter, true);// 控制是否显示右侧按钮切换
					if (tv_mode_resetFilter!=null){
						tv_mode_resetFilter.setVisibility(View.VISIBLE);
					}
				}
				if (n > 1)
				{
					// The small model opens a new row for each further overflow, so every item is
					// shown across as many rows as needed.
					if (isSmallModel)
					{
						tempLinearLayout = new LinearLayout(mContext);
						tempLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
						tempLinearLayout.setLayoutParams(lp_linearLL);
						containerLinearLayout.addView(tempLinearLayout);

						nTotal = 0;
						nTotal += f + DeviceUtils.dp2px(mContext, 12);
						tempLinearLayout.addView(textView);
					}
				}
			}
			// The listener is set even on items that were not placed in a row.
			textView.setOnClickListener(listener);
		}

		// An inline reset item is tried only when a reset control was given and the items fill at
		// most two rows. 76dp is reserved for it in the current row.
		if (tv_mode_resetFilter!=null&&n<=1){
			nTotal += DeviceUtils.dp2px(mContext,76);
			// 判断填充剩余重置部分
			TextView commonGatherResetTextView=(TextView)inflater.inflate(R.layout.filter_condtionview_reset,
					layoutGatheredTagView, false);
			// Its id is one past the last item index and its tag is the fixed reset string, so the
			// shared listener can tell it from the filter items.
			commonGatherResetTextView.setId(mTextViewList.size());
			commonGatherResetTextView.setOnClickListener(listener);
			commonGatherResetTextView.setTag("重置");

			// If the reset fits after the last item it goes inline and the external control is
			// hidden.
			if (nTotal<=mScreenWidth){
				tempLinearLayout.addView(commonGatherResetTextView);
				tv_mode_resetFilter.setVisibility(View.GONE);
			}else {
				// With a single full row the reset moves to a new second row. With two rows
				// already used it stays external and visible.
				if (n<1){
					tempLinearLayout = new LinearLayout(mContext);
					tempLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
					tempLinearLayout.setLayoutParams(lp_linearLL);
					containerLinearLayout.addView(tempLinearLayout);

					tempLinearLayout.addView(commonGatherResetTextView);
					tv_mode_resetFilter.setVisibility(View.GONE);
				}else {
					tv_mode_resetFilter.setVisibility(View.VISIBLE);
				}
			}
		}else if (tv_mode_resetFilter!=null){
			tv_mode_resetFilter.setVisibility(View.VISIBLE);
		}

		// The whole container is attached once, after all rows are built.
		layoutGatheredTagView.addView(containerLinearLayout);
	}



	/**
	 * @param mContext
	 * @param layoutGatheredTagView 布局容器;
	 * @param tv_mode_switchFilter   切换展开收起显示控件
	 * @param mTextViewList          需要展示的控件列表
	 * @param isSmallModel           true-小型模式，false-滚动模式
	 * @param listener               控件点击事件回调
	 *
	 * 布局第一行的list，刚开始加载的布局，并不是默认展开的布局的list；
	 */
	public void addFilterText(Context mContext, LinearLayout layoutGatheredTagView, TextView tv_mode_switchFilter,
							  ArrayList<HashMap<String, Object>> mTextViewList, boolean isSmallModel,
							  View.OnClickListener listener)
	{

		// 设置大小
		int mScreenWidth = 0;
		if (mContext instanceof Activity)
		{
			DisplayMetrics dm = new DisplayMetrics();
			((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
			mScreenWidth = dm.widthPixels;
		}

		// Same wrapping scheme as the bean overload, driven by maps. Each map must hold a non-null
		// "showContent" value, or toString throws. The margin is a fixed 55dp.
		this.removeFilterViews(layoutGatheredTagView);// 清空之前所有的
		setSwitchShow(tv_mode_switchFilter, false);// 控制是否显示右侧按钮切换
		mScreenWidth -= DeviceUtils.dpTopx(mContext, 55);
		LinearLayout.LayoutParams lp_linearLL = new LinearLayout.LayoutParams(mScreenWidth,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// One LayoutParams instance is shared by every TextView created below, so they all carry
		// the same right margin.
		LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		LinearLayout containerLinearLayout = new LinearLayout(mContext);
		containerLinearLayout.setOrientation(LinearLayout.VERTICAL);
		containerLinearLayout.setLayoutParams(lp_linearLL);
		LinearLayout tempLinearLayout = new LinearLayout(mContext);
		tempLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		tempLinearLayout.setLayoutParams(lp_linearLL);
		containerLinearLayout.addView(tempLinearLayout);
		int n = 0;
		int nTotal = 0;
		for (int i = 0; i < mTextViewList.size(); i++)
		{
			String text = mTextViewList.get(i).get("showContent").toString();
			TextView textView = new TextView(mContext);
			// Margins, padding and the +10 width slack are raw pixels, not dp. setTextSize(10) is
			// in sp.
			lp_tv.setMargins(0, 0, 10, 0);
			textView.setLayoutParams(lp_tv);
			textView.setText(text);
			textView.setTextSize(10);
			textView.setId(i);
			textView.setTag(i);
			textView.setSingleLine();
			textView.setGravity(Gravity.CENTER);
			textView.setPadding(5, 5, 10, 0);
			// The measured width plus the 10px margin is the item's cost toward the row limit.
			float f = DeviceUtils.measureTextViewWidth(textView) + 10;
			nTotal += f;
			if (nTotal <= mScreenWidth)
			{
				tempLinearLayout.addView(textView);
			} else
			{
				// Same overflow rules as the bean overload: the second row always opens; later
				// overflow shows the switch and, unless in small model, drops the item and all
				// items after it.
				n++;
				if (n == 1)
				{
					tempLinearLayout = new LinearLayout(mContext);
					tempLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
					tempLinearLayout.setLayoutParams(lp_linearLL);
					containerLinearLayout.addView(tempLinearLayout);
					nTotal = 0;
					nTotal += f;
					tempLinearLayout.addView(textView);
				}
				if (n > 1)
				{
					setSwitchShow(tv_mode_switchFilter, true);// 控制是否显示右侧按钮切换，多余已显示行进入
				}
				if (n > 1)
				{
					if (isSmallModel)
					{
						tempLinearLayout = new LinearLayout(mContext);
						tempLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
						tempLinearLayout.setLayoutParams(lp_linearLL);
						containerLinearLayout.addView(tempLinearLayout);
						nTotal = 0;
						nTotal += f;
						tempLinearLayout.addView(textView);
					}
				}
			}
			textView.setOnClickListener(listener);
		}

		layoutGatheredTagView.addView(containerLinearLayout);
	}



	/**
	 * Variant that gives every label the drawable resource passed as selectColorstrong, 15px
	 * padding and a 15px top gap between rows. No click listener is attached here.
	 */
	public void addFilterText(Context mContext, LinearLayout layoutGatheredTagView, TextView tv_mode_switchFilter,
							  ArrayList<HashMap<String, Object>> mTextViewList, boolean isSmallModel,
							  int selectColorstrong)
	{
		// 设置大小
		int mScreenWidth = 0;
		if (mContext instanceof Activity)
		{
			DisplayMetrics dm = new DisplayMetrics();
			((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
			mScreenWidth = dm.widthPixels;
		}

		this.removeFilterViews(layoutGatheredTagView);// 清空之前所有的
		setSwitchShow(tv_mode_switchFilter, false);// 控制是否显示右侧按钮切换
		// Uses dp2px for the 55dp margin, while the other map overload uses dpTopx.
		mScreenWidth -= DeviceUtils.dp2px(mContext, 55);
		LinearLayout.LayoutParams lp_linearLL = new LinearLayout.LayoutParams(mScreenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		LinearLayout containerLinearLayout = new LinearLayout(mContext);
		containerLinearLayout.setOrientation(LinearLayout.VERTICAL);
		containerLinearLayout.setLayoutParams(lp_linearLL);
		LinearLayout tempLinearLayout = new LinearLayout(mContext);
		tempLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		tempLinearLayout.setLayoutParams(lp_linearLL);
		containerLinearLayout.addView(tempLinearLayout);
		int n = 0;
		int nTotal = 0;
		for (int i = 0; i < mTextViewList.size(); i++)
		{
			String text = mTextViewList.get(i).get("showContent").toString();
			TextView textView = new TextView(mContext);
			lp_tv.setMargins(0, 0, 15, 0);
			textView.setLayoutParams(lp_tv);
			textView.setText(text);
			textView.setSingleLine();
			textView.setBackgroundResource(selectColorstrong);
			textView.setGravity(Gravity.CENTER);
			textView.setPadding(15, 15, 15, 15);
			// Width cost is the measured width plus 15px for the right margin set above.
			float f = DeviceUtils.measureTextViewWidth(textView) + 15;
			nTotal += f;
			if (nTotal <= mScreenWidth)
			{
				tempLinearLayout.addView(textView);
			} else
			{
				n++;
				if (n == 1)
				{
					tempLinearLayout = new LinearLayout(mContext);
					tempLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
					tempLinearLayout.setLayoutParams(lp_linearLL);
					// Every extra row gets 15px top padding so wrapped rows sit apart from the one
					// above.
					tempLinearLayout.setPadding(0, 15, 0, 0);
					containerLinearLayout.addView(tempLinearLayout);
					nTotal = 0;
					nTotal += f;
					tempLinearLayout.addView(textView);
				}
				if (n > 1)
				{
					setSwitchShow(tv_mode_switchFilter, true);// 控制是否显示右侧按钮切换，多余已显示行进入
				}
				if (n > 1)
				{
					if (isSmallModel)
					{
						tempLinearLayout = new LinearLayout(mContext);
						tempLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
						tempLinearLayout.setLayoutParams(lp_linearLL);
						tempLinearLayout.setPadding(0, 15, 0, 0);
						containerLinearLayout.addView(tempLinearLayout);
						nTotal = 0;
						nTotal += f;
						tempLinearLayout.addView(textView);
					}
				}
			}
		}
		layoutGatheredTagView.addView(containerLinearLayout);
	}




	/**
	 * @param tv_mode_switchFilter     添加框展开收起控件
	 * @param isExpand                  true为显示，false为隐藏
	 */
	public void setSwitchShow(TextView tv_mode_switchFilter, boolean isExpand)
	{
		// A null control is ignored, so callers may pass null when they have no switch view.
		if (tv_mode_switchFilter == null)
			return;
		if (isExpand)
		{
			tv_mode_switchFilter.setVisibility(View.VISIBLE);
		} else
		{
			tv_mode_switchFilter.setVisibility(View.GONE);
		}
	}

	/**
	 * @param layout 添加框控件
	 */
	public void removeFilterViews(LinearLayout layout)
	{
		// A null layout returns at once. Otherwise all children are removed.
		if (layout == null)
			return;
		if (layout != null)
		{
			layout.removeAllViews();
		}
	}

	/**
	 * 滑动距离
	 *
	 * @param absListView
	 * @return
	 */
	public int getScrollY(AbsListView absListView)
	{
		// Estimates pixels scrolled from the first visible child, on the assumption that every row
		// has that child's height. Example: position 3, height 100, top -40 gives 40 + 300 = 340.
		// An empty list returns 0.
		View c = absListView.getChildAt(0); // top visible child view
		if (c == null)
		{
			return 0;
		}

		int firstVisiblePosition = absListView.getFirstVisiblePosition();
		int top = c.getTop();

		return -top + firstVisiblePosition * c.getHeight();
	}

	/**
	 * The last bar animation started by any showHideBottomBar overload, kept so a new call can
	 * cancel a running one.
	 */
	private Animator mAnimatorBottom;

	public void showHideBottomBar(boolean isShow, LinearLayout linearLayout_parent, LinearLayout linearLayout_bar)
	{
		// A running animation is cancelled first so two animators never drive translationY at
		// once.
		if (mAnimatorBottom != null && mAnimatorBottom.isRunning())
		{
			mAnimatorBottom.cancel();
		}
		CYPLogger.i("translationy--->", linearLayout_bar.getTranslationY() + "");
		if (isShow)
		{
			// Each animation starts from the current translation, so reversing mid-slide carries
			// on smoothly. Showing returns to 0, while hiding moves the bar down by the parent's
			// height.
			mAnimatorBottom = ObjectAnimator.ofFloat(linearLayout_bar, "translationY", linearLayout_bar.getTranslationY(), 0);
		} else
		{
			mAnimatorBottom = ObjectAnimator.ofFloat(linearLayout_bar, "translationY", linearLayout_bar.getTranslationY(), linearLayout_parent.getHeight());
		}
		mAnimatorBottom.start();
	}

	public void showHideBottomBar(boolean isShow, LinearLayout linearLayout_bar)
	{
		// Same cancellation as the other overloads, so this call also stops any hide still
		// running.
		if (mAnimatorBottom != null && mAnimatorBottom.isRunning())
		{
			mAnimatorBottom.cancel();
		}
		float translationY = linearLayout_bar.getTranslationY();
		// always animates back to the shown position, regardless of isShow
		mAnimatorBottom = ObjectAnimator.ofFloat(linearLayout_bar, "translationY", linearLayout_bar.getTranslationY(), 0);
		mAnimatorBottom.start();
	}


	/**
	 * As the two-layout overload, but the given listener is attached to the new animator only, so
	 * it hears this animation's events and not later ones.
	 */
	public void showHideBottomBar(boolean isShow, LinearLayout linearLayout_parent, final LinearLayout linearLayout_bar,
								  Animator.AnimatorListener animatorListener)
	{
		if (mAnimatorBottom != null && mAnimatorBottom.isRunning())
		{
			mAnimatorBottom.cancel();
		}
		CYPLogger.i("translationy--->", linearLayout_bar.getTranslationY() + "");
		if (isShow)
		{
			mAnimatorBottom = ObjectAnimator.ofFloat(linearLayout_bar, "translationY", linearLayout_bar.getTranslationY(), 0);
		} else
		{
			mAnimatorBottom = ObjectAnimator.ofFloat(linearLayout_bar, "translationY", linearLayout_bar.getTranslationY(), linearLayout_parent.getHeight());
		}
		mAnimatorBottom.addListener(animatorListener);
		mAnimatorBottom.start();
	}

	/**
	 * Shared by openPanl and closePanl. Starting either cancels the other's timer and resets
	 * panelcount and the copied params.
	 */
	private Timer mPanelTimer = null;
	private Handler mPanelHandler;
	private RelativeLayout.LayoutParams contentLayoutParams;
	private int panelcount = 0;

	/**
	 * Slides the panel down by raising its top margin 50px every 20ms. The margin is -height + 50
	 * × tick until it reaches 0. Example: height 200 gives -150, -100, -50, then 0 and the timer
	 * stops. The Handler is built with the calling thread's Looper, so that thread needs one.
	 */
	public void openPanl(final LinearLayout mLinearLayout)
	{
		panelcount = 0;
		// The params are copied into RelativeLayout.LayoutParams so margins can be set without
		// changing the view's own params object before each tick.
		contentLayoutParams = new RelativeLayout.LayoutParams(mLinearLayout.getLayoutParams());
		if (mPanelTimer != null)
		{
			mPanelTimer.cancel();
		}
		// Timer ticks run on a background thread, so they only post a message. The Handler changes
		// the layout on the Looper thread.
		mPanelTimer = new Timer();
		mPanelTimer.schedule(new TimerTask()
		{
			@Override
			public void run()
			{
				mPanelHandler.sendEmptyMessage(0);
			}
		}, 20, 20);
		mPanelHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				panelcount++;
				// y is the distance moved so far, 50px per tick.
				int y = panelcount * 50;
				if (y < mLinearLayout.getHeight())
				{
					contentLayoutParams.setMargins(0, -mLinearLayout.getHeight() + y, 0, 0);
					mLinearLayout.setLayoutParams(contentLayoutParams);
				} else
				{
					// At or past full height the margin is fixed at exactly 0 and the timer is
					// stopped, so the panel ends fully shown.
					contentLayoutParams.setMargins(0, 0, 0, 0);
					mLinearLayout.setLayoutParams(contentLayoutParams);
					if (mPanelTimer != null)
					{
						mPanelTimer.cancel();
					}
				}
				super.handleMessage(msg);
			}
		};
	}

	/**
	 * Mirror of openPanl: the top margin goes from 0 down by 50px per tick to -height. Example:
	 * height 200 gives -50, -100, -150, then -200 and the timer stops.
	 */
	public void closePanl(final LinearLayout mLinearLayout)
	{
		panelcount = 0;
		contentLayoutParams = new RelativeLayout.LayoutParams(mLinearLayout.getLayoutParams());
		if (mPanelTimer != null)
		{
			mPanelTimer.cancel();
		}
		mPanelTimer = new Timer();
		mPanelTimer.schedule(new TimerTask()
		{
			@Override
			public void run()
			{
				// The tick is dropped while no handler has been set.
				if (mPanelHandler != null)
					mPanelHandler.sendEmptyMessage(0);
			}
		}, 20, 20);
		mPanelHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				panelcount++;
				int y = panelcount * 50;
				if (y < mLinearLayout.getHeight())
				{
					contentLayoutParams.setMargins(0, -y, 0, 0);
					mLinearLayout.setLayoutParams(contentLayoutParams);
				} else
				{
					// The last step clamps the margin to exactly -height, so the panel ends fully
					// hidden above its place.
					contentLayoutParams.setMargins(0, -mLinearLayout.getHeight(), 0, 0);
					mLinearLayout.setLayoutParams(contentLayoutParams);
					if (mPanelTimer != null)
					{
						mPanelTimer.cancel();
					}
				}
				super.handleMessage(msg);
			}
		};
	}


	/**
	 * Sums the heights of all groups and of the children of expanded groups, each plus one
	 * divider. Each view is measured with (0, 0), which is MeasureSpec.UNSPECIFIED in both
	 * directions. Only the existing LayoutParams height is written, and it is also returned. A
	 * missing adapter returns 0.
	 */
	public static int setExpandListViewHeight(ExpandableListView expandableListView)
	{
		// 获取adapter
		ExpandableListAdapter expandableListAdapter = expandableListView.getExpandableListAdapter();
		if (expandableListAdapter == null)
		{
			return 0;
		}
		int totalHeight = 0;
		for (int i = 0; i < expandableListAdapter.getGroupCount(); i++)
		{
			View groupItem = expandableListAdapter.getGroupView(i, true, null, expandableListView);
			// 计算子项View 的宽高
			groupItem.measure(0, 0);

			totalHeight += groupItem.getMeasuredHeight() + expandableListView.getDividerHeight();

			// Children of collapsed groups are not counted, so the height must be recomputed after
			// a group expands or collapses.
			if (expandableListView.isGroupExpanded(i))
			{
				// 如果item展开
				int childCount = expandableListAdapter.getChildrenCount(i);
				for (int j = 0; j < childCount; j++)
				{
					View listItem = expandableListAdapter.getChildView(i, j, false, null, expandableListView);
					// 计算子项View 的宽高
					listItem.measure(0, 0);
					totalHeight += listItem.getMeasuredHeight() + expandableListView.getDividerHeight();
				}
			}
		}

		ViewGroup.LayoutParams params = expandableListView.getLayoutParams();
		params.height = totalHeight;
		return params.height;
	}


	/**
	 * Measures every adapter item unconstrained and adds one divider between each pair. Example:
	 * three 120px items with a 2px divider give 360 + 2 × 2 = 364. An empty adapter yields 0,
	 * because Math.max keeps the divider count from going to -1.
	 */
	public static int setListViewHeight(ListView listView)
	{
		// 获取adapter
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null)
		{
			return 0;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++)
		{ // listAdapter.getCount()返回数据项的数目
			View listItem = adapter.getView(i, null, listView);
			// 计算子项View 的宽高
			listItem.measure(0, 0);

			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		int dividerHeight = listView.getDividerHeight();
		params.height = totalHeight + listView.getDividerHeight()
				* Math.max(0, adapter.getCount() - 1);
		CYPLogger.i("dividerHeight->", dividerHeight + "");
		return params.height;
	}

}
