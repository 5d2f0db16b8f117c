/*
 * Base activity for the album screens. onCreate sets up a white status bar with light-mode icons
 * and installs a shared base layout. That layout holds a toolbar and two content frames, and the
 * subclass layout from bindLayoutID goes into the normal frame. onCreate then pushes the toolbar
 * below the status bar, runs both init hooks, and only then wires the toolbar from isShowToolBar,
 * isShowBack, toolbarRightIcon and toobarRightText. Subclasses must therefore set those values
 * before or inside init for them to apply at creation. Taps on toolbar views go to overridable
 * onClick… hooks, and lifecycle, key and touch callbacks are wrapped in NBS instrumentation
 * begin/end calls around super.
 */
package com.lanvitor.android.sdk.media.ui.picker.pickalbum;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.media.R;

/**
 * @Describe：相册Activity的基类
 */
@SuppressLint("PrivateResource")
@NBSInstrumented
public abstract class AlbumBaseActivity extends AppCompatActivity {
    private static final String TAG = "AlbumBaseActivity";

    static final String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.INTERNET,
            Manifest.permission.RECORD_AUDIO
    };
    private static final int REQUEST_CODE = 0;
    private TextView errorTry;
    /**
     * Found inside the toolbar_fl group by initToolBarViews; onCreate and setToolbarTopMargin use
     * it without a null check, so the base layout must contain it.
     */
    public Toolbar mToolbar;

    public TextView toolbarTitleRightTv;


    private ImageView toolbar_right_selected_image;

    private RelativeLayout toolbar_right_selected_layout;

    private TextView toolbar_right_next;

    private TextView toolbarTitleRightTvDelete;


    private ImageView toolbarRightIv;

    /**
     * Defaults to true. setToolBar reads it once at the end of onCreate, and setToolBarVisible
     * also changes the toolbar's top margin alongside it.
     */
    private boolean isShowToolBar = true;
    /**
     * Read only by setToolBar, so a change after onCreate no longer adds or removes the navigation
     * icon.
     */
    private boolean isShowBack = true;

    /**
     * Read once by setToolBar. Null or empty leaves the right text view in its layout state.
     */
    private String toobarRightText;
    /**
     * Read once by setToolBar. The default 0 hides the whole right-icon container.
     */
    private int toolbarRightIcon;

    public View mToolbarGroupView;
    private TextView toolbarTitleTv;
    private RelativeLayout toolbarRightrlyt;

    /**
     * Frame from the base layout that setContentView(View) adds to directly, outside the
     * normal/other pair.
     */
    private FrameLayout rootContent;
    /**
     * Receives the layout inflated by setContentView(int). It is visible whenever the other frame
     * is hidden.
     */
    private FrameLayout rootContentNormal;
    /**
     * Alternative frame that is shown only through setContentVisible(false).
     */
    private FrameLayout rootContentOther;

    /**
     * 绑定xml布局ID
     *
     * @return
     */
    protected abstract int bindLayoutID();

    /**
     * Hook run after setToolBarVisible(false) has zeroed the toolbar margin. Subclasses can adjust
     * their layout for the hidden toolbar here.
     */
    protected void statuEdit() {

    }

    private void getActivityName() {
    }

    /***
     * 初始化操作
     */
    protected abstract void init();

    /***
     * 初始化操作
     */
    public void init(Bundle savedInstanceState) {

    }

    /**
     * Line under the toolbar. Each path that hides or shows the toolbar changes this view together
     * with it.
     */
    LinearLayout toolbar_bottom_line_llyt;


    /**
     * From Lollipop the window lays out behind the status bar and paints that bar white. On KitKat
     * only the translucent-status flag is added, and earlier releases are left unchanged.
     */
    private void setTranslucentStatus(boolean on) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window win = getWindow();
            win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            win.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            win.setStatusBarColor(Color.WHITE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);

        setTranslucentStatus(true);
        // setSystemUiVisibility replaces the whole flag set, so after this call the decor carries
        // LIGHT_STATUS_BAR | LAYOUT_FULLSCREEN and drops the LAYOUT_STABLE set just before.
        setAndroidNativeLightStatusBar(this, true);
        // base布局设置为相册的布局
        getDelegate().setContentView(R.layout.biz_check_activity_base);
        // These lookups work only after the base layout above is in place. initToolBarViews must
        // also run before bindLayoutID content is added, because the overridden setContentView
        // inflates into rootContentNormal, which it finds.
        toolbar_bottom_line_llyt = (LinearLayout) findViewById(R.id.toolbar_bottom_line_llyt);
        initToolBarViews();

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();


        // A value of 0 or below skips inflation, so a subclass can build its own content in init
        // through setContentView(View).
        int layout = bindLayoutID();
        if (layout > 0) {
            setContentView(layout);
        }

        // From KitKat the window draws behind the status bar, so the toolbar gets a top margin
        // equal to the status bar height. Older releases get a margin of 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setToolbarTopMargin(true);

        } else {
            setToolbarTopMargin(false);
        }
        // Both init hooks run before setToolBar, so toolbar fields set in either one take effect
        // during this creation.
        init();
        init(savedInstanceState);
        setToolBar();
        getActivityName();
        NBSAppInstrumentation.activityCreateEndIns();
    }



    /**
     * android 原生实现方式
     *
     * @param activity
     * @param dark
     */
    private static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        // Only ever called with true here. That adds LIGHT_STATUS_BAR, which requests dark icons
        // on the white bar.
        View decor = activity.getWindow().getDecorView();
        if (dark) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * Looks up the platform dimen status_bar_height by name and returns it in pixels. For example,
     * a 24dp dimen at density 3.0 gives 72.
     */
    protected int calculheight() {
        int statusBarHeight = 0;
        Resources localResources = getResources();
        int resourceId = localResources.getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = localResources.getDimensionPixelSize(resourceId);
        return statusBarHeight;
    }


    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * view 初始化
     */
    private void initToolBarViews() {
        // Caches every toolbar and content view once. The later setters use these fields without
        // null checks, except the ones that touch the title view.
        Window window = getWindow();
        rootContent = (FrameLayout) window.getDecorView().findViewById(R.id.content);

        rootContentNormal = (FrameLayout) window.getDecorView().findViewById(R.id.content_normal);
        rootContentOther = (FrameLayout) window.getDecorView().findViewById(R.id.content_other);

        mToolbarGroupView = window.findViewById(R.id.toolbar_fl);
        mToolbar = (Toolbar) mToolbarGroupView.findViewById(R.id.toolbar);
        toolbarTitleTv = (TextView) mToolbarGroupView.findViewById(R.id.toolbar_title_tv);
        toolbarTitleRightTv = (TextView) mToolbarGroupView.findViewById(R.id.toolbar_title_right_tv);
        toolbarTitleRightTvDelete = (TextView) mToolbarGroupView.findViewById(R.id.toolbar_right_tv_delete);
        toolbar_right_next = (TextView) mToolbarGroupView.findViewById(R.id.toolbar_right_next);

        toolbar_right_selected_layout = (RelativeLayout) mToolbarGroupView.findViewById(R.id.toolbar_right_selected_layout);
        toolbar_right_selected_image = (ImageView) mToolbarGroupView.findViewById(R.id.toolbar_right_selected_image);

        toolbarRightIv = (ImageView) mToolbarGroupView.findViewById(R.id.toolbar_right_iv);
        toolbarRightrlyt = (RelativeLayout) mToolbarGroupView.findViewById(R.id.rl_toolbar_right_iv);
    }


    /**
     * 设置 toolbar
     */
    private void setToolBar() {
        // When the toolbar is absent, nothing is wired and every click hook stays unreachable.
        if (null != mToolbar) {
            if (getToolBarBackShow()) {
                mToolbar.setNavigationIcon(R.mipmap.biz_back_z);
            }

            // A positive resource id sets the icon. Otherwise, for example with the default 0, the
            // container around the icon is hidden, so the icon and its container listeners below
            // cannot be tapped.
            int imageIdRes = getToolbarRightIcon();
            if (imageIdRes > 0) {
                toolbarRightIv.setImageResource(imageIdRes);
            } else {
                toolbarRightrlyt.setVisibility(View.GONE);
            }

            // The icon and its container both call onClickToolbarRightIcon, so a tap on either one
            // gives the same action. Each listener brackets the hook with NBS enter/exit, then
            // reports the click to the Sensors tracker.
            toolbarRightIv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    onClickToolbarRightIcon();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            toolbarRightrlyt
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v);
                            onClickToolbarRightIcon();
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    onClickToolbarLeft();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // The right text is shown only when it is non-empty. Its listener is attached either
            // way, so showing it later through setRightViewStatus makes it tappable.
            if (!TextUtils.isEmpty(getToobarRightText())) {
                toolbarTitleRightTv.setVisibility(View.VISIBLE);
                toolbarTitleRightTv.setText(getToobarRightText());
            }

            toolbarTitleRightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    onClickToolbarRightText();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });


            toolbarTitleRightTvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    onClickToolbarTitleRightTvDelete();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });


            toolbar_right_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    onClickToolbarRightNext();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            toolbar_right_selected_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    onClickToolbarRightSelectedLayout();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        // Only visibility changes here. setToolBarVisible is not called, so the top margin set
        // earlier in onCreate stays.
        if (null != mToolbar && !getToolBarVisible()) {
            mToolbar.setVisibility(View.GONE);
            toolbar_bottom_line_llyt.setVisibility(View.GONE);
        }
    }

    /**
     * VISIBLE only shows the toolbar and line; it leaves isShowToolBar and the top margin as they
     * were. INVISIBLE and GONE both remove the toolbar from layout and go through
     * setToolBarVisible(false), which zeroes the margin and calls statuEdit.
     */
    public void setToolBarStatus(int state){
        switch (state){
            case View.VISIBLE:
                mToolbar.setVisibility(View.VISIBLE);
                toolbar_bottom_line_llyt.setVisibility(View.VISIBLE);
                break;

            case View.INVISIBLE:
                mToolbar.setVisibility(View.GONE);
                toolbar_bottom_line_llyt.setVisibility(View.GONE);
                setToolBarVisible(false);
                break;

            case View.GONE:
            default:
                mToolbar.setVisibility(View.GONE);
                toolbar_bottom_line_llyt.setVisibility(View.GONE);
                setToolBarVisible(false);
                break;
        }
    }

    public void setToolbarTitleRightTvDeleteStatus(int visibility){
        toolbarTitleRightTvDelete.setVisibility(visibility);
    }

    public void setToolbarRightNextStatus(int visibility){
        toolbar_right_next.setVisibility(visibility);
    }

    public void setToolbarRightSelectedStatus(int visibility){
        toolbar_right_selected_layout.setVisibility(visibility);
    }

    /**
     * true picks the cloud-check selected background, and false picks the default selected
     * background.
     */
    public void setToolbarRightSelectedImage(boolean isCloudCheck){
        if(isCloudCheck){
            toolbar_right_selected_image.setBackgroundResource(R.drawable.biz_cloudcheck_selected);
        }else{
            toolbar_right_selected_image.setBackgroundResource(R.drawable.biz_toolbar_right_selected);
        }
    }

    /**
     * For example, 3 gives the clickable white text "下一步（3)". A count of 0 or below disables the
     * button, shows the dimmer white_66 colour and drops the count.
     */
    public void setRightNextUi(int selectedPhotosSize){
        if(selectedPhotosSize>0){
            toolbar_right_next.setClickable(true);
            toolbar_right_next.setTextColor(getResources().getColor(R.color.white));
            toolbar_right_next.setText("下一步（"+selectedPhotosSize+")");
        }else{
            toolbar_right_next.setClickable(false);
            toolbar_right_next.setTextColor(getResources().getColor(R.color.biz_white_66));
            toolbar_right_next.setText("下一步");
        }
    }




    /**
     * toolbarRightIv  图片点击事件
     */
    protected void onClickToolbarRightIcon() {

    }

    /**
     * toolbar toolbarRightNext  点击事件
     */
    protected void onClickToolbarRightNext() {

    }

    /**
     * Selected 点击事件
     */
    protected void onClickToolbarRightSelectedLayout() {

    }

    /**
     * toolbarTitleRightTvDelete  点击事件
     */
    protected void onClickToolbarTitleRightTvDelete() {

    }


    /**
     * The layout is attached inside rootContentNormal, and the normal frame is made visible.
     * Nothing is removed first, so a second call stacks new views over the earlier ones.
     */
    @Override
    public void setContentView(int layoutResID) {
        clearContentView();
        getLayoutInflater().inflate(layoutResID, rootContentNormal, true);
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, null);

    }

    /**
     * Unlike the int overload, the view goes into rootContent rather than rootContentNormal. When
     * params is null, the parent's default layout params are used.
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        clearContentView();
        if (params == null) {
            rootContent.addView(view);
        } else {
            rootContent.addView(view, params);
        }
    }

    private void clearContentView() {
        rootContentNormal.setVisibility(View.VISIBLE);
        rootContentOther.setVisibility(View.GONE);
    }



    /**
     * Exactly one of the two frames is visible after each call. true shows the normal frame and
     * false shows the other frame.
     */
    protected void setContentVisible(boolean isShowNormal) {
        if (isShowNormal) {
            rootContentNormal.setVisibility(View.VISIBLE);
            rootContentOther.setVisibility(View.GONE);
        } else {
            rootContentNormal.setVisibility(View.GONE);
            rootContentOther.setVisibility(View.VISIBLE);
        }
    }


    public void startActivity(Class c) {
        startActivity(c, null);
    }

    /**
     * 跳转和传递数据
     *
     * @param c
     * @param data
     */
    public void startActivity(Class c, Bundle data) {
        // Extras are copied only when a Bundle is given. startActivity(Class) passes null, so it
        // starts the class with no extras.
        Intent intent = new Intent(this, c);
        if (data != null) {
            intent.putExtras(data);
        }
        startActivity(intent);
    }


    protected boolean getToolBarVisible() {
        return isShowToolBar;
    }

    /**
     * Only the flag and the toolbar's top margin change here; view visibility is left to
     * setToolBarStatus or setToolBar.
     */
    protected void setToolBarVisible(boolean visible) {
        isShowToolBar = visible;
        if (visible) {
            setToolbarTopMargin(true);
        } else {

                setToolbarTopMargin(false);
                statuEdit();

        }
    }

    /**
     * Each call replaces the toolbar's layout params with a new 50dp-high FrameLayout set. For
     * example, at density 2.0 the toolbar is 100px high, with a top margin of calculheight() or 0.
     */
    private void setToolbarTopMargin(boolean marginTop) {
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2Px(this, 50));
        if (marginTop) {
            params.setMargins(0, calculheight(), 0, 0);
        } else {
            params.setMargins(0, 0, 0, 0);
        }
        mToolbar.setLayoutParams(params);

    }

    /**
     * Truncates toward zero. For example, 50dp at density 1.33 gives 66.5, which becomes 66.
     */
    private static int dip2Px(Context context, float dip) {
        return (int) ((dip * context.getResources().getDisplayMetrics().density));
    }



    /**
     * The negative status-bar height pulls the view up under the status bar. The view's layout
     * params must be MarginLayoutParams, or the cast throws ClassCastException.
     */
    public void setLayoutMarginTop(View view) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view
                .getLayoutParams();
        lp.topMargin = -calculheight();
        view.setLayoutParams(lp);
    }

    protected boolean getToolBarBackShow() {
        return isShowBack;
    }

    /**
     * Takes effect only if called before setToolBar runs at the end of onCreate.
     */
    public void setToolBarBackShow(boolean Show) {
        isShowBack = Show;
    }


    protected int getToolbarRightIcon() {
        return toolbarRightIcon;
    }

    /**
     * Same timing as the back flag. After onCreate, use setToolbarRightImge and
     * setRightImageViewStatus instead.
     */
    public void setToolbarRightIcon(int toolbarRightIcon) {
        this.toolbarRightIcon = toolbarRightIcon;
    }


    public String getToobarRightText() {
        return toobarRightText;
    }

    protected void setToobarRightText(String toobarRightText) {
        this.toobarRightText = toobarRightText;
    }

    /**
     * 设置Toolbar右部文本的内容
     *
     * @param textView
     */
    protected void setToolbarRightTvText(String textView) {
        // null is ignored and an empty string is applied. Visibility is left unchanged, so the
        // view may still be hidden.
        if (textView != null) {
            toolbarTitleRightTv.setText(textView);
        }
    }

    /**
     * 设置Toolbar右部文本的颜色
     *
     * @param
     */
    protected void setToolbarRightTvTextColor(String TextColor) {
        // Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" or a colour name. An
        // unknown string throws IllegalArgumentException, and null is ignored.
        if (TextColor != null) {
            toolbarTitleRightTv.setTextColor(Color.parseColor(TextColor));
        }
    }

    protected void setToolbarRightImge(int imageRsId) {
        toolbarRightIv.setImageResource(imageRsId);
    }


    protected void setToolBarTitle(CharSequence title) {
        if (null != toolbarTitleTv) {
            toolbarTitleTv.setText(title);
        }
    }

    protected void setToolBarTitle(int titleID) {
        if (null != toolbarTitleTv) {
            toolbarTitleTv.setText(titleID);
        }
    }

    protected void setToolBarTitleIcon(int titleiconID) {
        if (null != toolbarTitleTv) {
            // Puts the icon at the right of the title with 10dp of padding and no icons on the
            // other sides. Nothing happens when the title view is absent.
            toolbarTitleTv.setCompoundDrawablePadding(dp2px(this, 10));
            toolbarTitleTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, titleiconID, 0);
        }
    }

    /**
     * 将dp值转为px值
     *
     * @param context 上下文
     * @param dpValue dp值
     * @return 转换后的px值
     */
    private int dp2px(Context context, int dpValue) {
        // Rounds to nearest. For example, 10dp at density 1.33 gives 13.3 + 0.5, which becomes 13.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    protected void setToolBarTitleClickListenrer(View.OnClickListener listener) {
        toolbarTitleTv.setOnClickListener(listener);
    }

    protected Toolbar getToolbar() {
        return mToolbar;
    }

    /**
     * Shows or hides the right text view. The next method only enables or disables it and leaves
     * it visible.
     */
    protected void setRightViewStatus(boolean state) {
        if (state) {
            toolbarTitleRightTv.setVisibility(View.VISIBLE);
        } else {
            toolbarTitleRightTv.setVisibility(View.GONE);

        }
    }

    /**
     * 设置右边按钮点击状态
     *
     * @param state
     */
    protected void setRightViewClickStatus(boolean state) {
        if (state) {
            toolbarTitleRightTv.setEnabled(true);
        } else {
            toolbarTitleRightTv.setEnabled(false);

        }
    }


    /**
     * Shows or hides the container around the right icon, including a container hidden by
     * setToolBar when no icon was set.
     */
    protected void setRightImageViewStatus(boolean state) {
        if (state) {
            toolbarRightrlyt.setVisibility(View.VISIBLE);
        } else {
            toolbarRightrlyt.setVisibility(View.GONE);
        }
    }

    /**
     * toolbar 左边 返回点击事件
     */
    protected void onClickToolbarLeft() {
        // Default back action closes the activity. Subclasses override it to intercept the toolbar
        // back tap.
        finish();
    }

    /**
     * Hook for the right text view. It is empty unless overridden.
     */
    protected void onClickToolbarRightText() {

    }


    protected void onClickTryAgain() {

    }

    /**
     * These overrides only surround the superclass call with NBS begin/end reporting, and
     * lifecycle behaviour is otherwise unchanged.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch event is reported to the gesture instrument before normal dispatch, and the
        // superclass result is returned unchanged.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
