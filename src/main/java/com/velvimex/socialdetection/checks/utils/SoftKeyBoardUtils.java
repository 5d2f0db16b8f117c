/*
 * Handles the soft keyboard for one activity and one edit text. with() creates a helper,
 * bindToContent and bindToEditText attach the views, and build sets the window to resize and hides
 * the keyboard; build reads the edit text, so bindToEditText must come first. Tapping the edit
 * text shows the keyboard while the content view's height is held fixed and later released.
 * Keyboard height is measured from the visible window frame and saved in shared preferences for
 * getKeyBoardHeight.
 */
package com.velvimex.socialdetection.checks.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;

public class SoftKeyBoardUtils {
    private static final String TAG = SoftKeyBoardUtils.class.getSimpleName();
    private Activity mActivity;
    private InputMethodManager mInputManager;//软键盘管理类
    private SharedPreferences sp;
    private View mContentView;//内容布局视图，即除了表情布局或者软键盘布局以外的布局，用于固定bar的高度，防止跳闪
    private EditText mEditText;
    private static final String SHARE_PREFERENCE_NAME = "EmotionKeyboard";
    /**
     * Preference key for the last positive keyboard height measured.
     */
    private static final String SHARE_PREFERENCE_SOFT_INPUT_HEIGHT = "soft_input_height";

    private SoftKeyBoardCallBack mSoftKeyBoardCallBack;

    private SoftKeyBoardUtils() {
    }

    /**
     * 外部静态调用
     */
    public static SoftKeyBoardUtils with(Activity activity) {
        // Each call builds a separate instance; instances share only the preference file.
        SoftKeyBoardUtils emotionInputDetector = new SoftKeyBoardUtils();
        emotionInputDetector.mActivity = activity;
        emotionInputDetector.mInputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        emotionInputDetector.sp = activity.getSharedPreferences(SHARE_PREFERENCE_NAME, Context.MODE_PRIVATE);
        return emotionInputDetector;
    }

    /**
     * 绑定内容
     *
     * @param contentView
     * @return
     */
    public SoftKeyBoardUtils bindToContent(View contentView) {
        mContentView = contentView;
        return this;
    }

    /**
     * 绑定编辑框
     *
     * @param editText
     * @return
     */
    public SoftKeyBoardUtils bindToEditText(EditText editText) {
        mEditText = editText;
        mEditText.requestFocus();
        mEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                //隐藏表情布局，显示软件盘
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    showSoftKeyBoard();
                    if(mSoftKeyBoardCallBack!=null){mSoftKeyBoardCallBack.getSoftKeyBoardCallBack();}
                }
                // Returning false leaves the touch for the edit text to handle normally too.
                return false;
            }
        });
        return this;
    }

    /**
     * 创建
     *
     * @return
     */
    public SoftKeyBoardUtils build() {
        //设置软件盘的模式：SOFT_INPUT_ADJUST_RESIZE  这个属性表示Activity的主窗口总是会被调整大小，从而保证软键盘显示空间。
        //从而方便我们计算软件盘的高度
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        hideSoftInput();//隐藏软键盘
        return this;
    }

    /**
     * 显示软键盘，200毫秒后解除内容高度锁定
     */
    public void showSoftKeyBoard() {
        lockContentHeight();//显示软件盘时，锁定内容高度，防止跳闪
        hideEmotionLayout(true);//显示软件盘
        // The release takes two delayed steps: this post waits 200 ms and
        // unlockContentHeightDelayed waits another 200 ms, so the weight returns about 400 ms
        // after the keyboard is requested.
        mEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                unlockContentHeightDelayed();//延时释放内容高度锁定
            }
        }, 200L);//延时200毫秒
    }
    public void closeSoftBoard(){hideSoftInput();}

    /**
     * 锁住内容高度，防止跳闪
     */
    private void lockContentHeight() {
        // The content view's params must be LinearLayout.LayoutParams or the cast throws. Pinning
        // the height in pixels with weight 0 stops the view from taking a share of the resized
        // window.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
        params.height = mContentView.getHeight();
        params.weight = 0.0F;
    }

    /**
     * 释放被锁住的内容高度的权重
     */
    private void unlockContentHeightDelayed() {//显示软件盘时，解除内容高度锁定，避免显示表情跳闪
        mEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((LinearLayout.LayoutParams) mContentView.getLayoutParams()).weight = 1.0F;
            }
        }, 200L);
    }

    /**
     * 隐藏表情布局
     * 我这里面没有表情布局,只有软键盘，这里隐藏表情布局的同时弹起软件盘
     *
     * @param showSoftInput 是否显示软件盘
     */
    private void hideEmotionLayout(boolean showSoftInput) {
        if (showSoftInput) {//隐藏表情布局的同时弹起软件盘
            showSoftInput();
        }
    }

    /**
     * 弹出软键盘 利用自带的软键盘管理器 这个 edittext 是被绑定进去的。所以这里的获取焦点后直接显示软键盘就可以
     */
    private void showSoftInput() {
        //编辑框获取焦点
        mEditText.requestFocus();
        // Posted so the show request runs after the focus request on the view's message queue.
        mEditText.post(new Runnable() {
            @Override
            public void run() {
                mInputManager.showSoftInput(mEditText, 0);
            }
        });
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftInput() {
        mInputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    /*
     * is True when soft keyboard is shown
     */
    private boolean isSoftInputShown() {//判断软件盘是否显示 利用高度判断
        // Any non-zero height, negative included, counts as shown, and calling this also saves a
        // positive height.
        return getSupportSoftInputHeight() != 0;
    }

    /**
     * 软键盘的高度，大于0时会被保存
     * Gets the support soft input height
     *
     * @return support soft input height
     */
    private int getSupportSoftInputHeight() {
        Rect r = new Rect();
        mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        // Example: root height 2340, visible frame bottom 1500 and a 130 px navigation bar on API
        // 20+ give 2340 - 1500 - 130 = 710.
        int softInputHeight = mActivity.getWindow().getDecorView().getRootView().getHeight() - r.bottom;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            // When SDK Level >= 20 (Android L), the softInputHeight will contain the height of softButtonsBar (if has)
            softInputHeight = softInputHeight - getSoftButtonsBarHeight();
        }
        if (softInputHeight < 0) {
            LogComUtil.e(TAG,"EmotionKeyboard--Warning: value of softInputHeight is below zero!");
        }
        // Zero (keyboard hidden) and negative values leave the stored height unchanged.
        if (softInputHeight > 0) {
            sp.edit().putInt(SHARE_PREFERENCE_SOFT_INPUT_HEIGHT, softInputHeight).apply();
        }
        return softInputHeight;
    }


    // 显示的键盘
    public int getSoftKeyBoardHeight() {
        return getSupportSoftInputHeight();
    }

    private int getSoftButtonsBarHeight() {//获取虚拟系统功能栏的高度
        DisplayMetrics metrics = new DisplayMetrics();
        //若虚拟功能栏不显示 那么纯高度就等于真实高度，若显示那么这里的手机物理高度就不为真实高度。所以加二者的差值就是虚拟功能区的高度
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        mActivity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        // Example: 2340 real and 2210 usable gives 130; an equal or smaller real height gives 0.
        if (realHeight > usableHeight) {
            return realHeight - usableHeight;
        } else {
            return 0;
        }
    }

    // 获取底部navBar高度
    public int getSoftNavigationHeight() {
        return getSoftButtonsBarHeight();
    }


    /**
     * Last saved keyboard height, or the fixed default 787 when none has been measured yet.
     */
    public int getKeyBoardHeight() {
        // 获取上次输入法的高度
        return sp.getInt(SHARE_PREFERENCE_SOFT_INPUT_HEIGHT, 787);
    }


    public void setSoftKeyBoardCallBack(SoftKeyBoardCallBack callBack){
        this.mSoftKeyBoardCallBack = callBack;
    }

    public interface SoftKeyBoardCallBack{
        void getSoftKeyBoardCallBack();
    }
}
