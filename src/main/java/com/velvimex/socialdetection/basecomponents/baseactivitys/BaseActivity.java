/*
 * Base screen that every activity extends: onCreate installs a shared frame layout with a toolbar
 * and content containers, then puts the subclass layout into the normal content container and
 * calls the subclass init hooks. The toolbar is configured only after init() and init(Bundle) have
 * run, so values a subclass sets in init (back arrow, right icon, right text, visibility) are read
 * by setToolBar. Toolbar clicks are routed to empty protected hooks that subclasses override. The
 * class also re-checks a fixed permission list on every resume, registers each instance with the
 * application, and offers an error view, a loading dialog and RxBus registration.
 */
package com.velvimex.socialdetection.basecomponents.baseactivitys;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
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

import butterknife.ButterKnife;

import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.utils.ToastHelper;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.dialog.CYPLoadingDialog;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.utils.CheckCrashHandler;
import com.velvimex.socialdetection.basecomponents.utils.DeviceUtils;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.SystemUtils;
import com.velvimex.socialdetection.basecomponents.utils.permission.PermissionsActivity;
import com.velvimex.socialdetection.basecomponents.utils.permission.PermissionsChecker;
import com.velvimex.socialdetection.checks.utils.GetAddressData;
import com.velvimex.socialdetection.checks.utils.StatusBarUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

/**
 * Subclasses must supply bindLayoutID() and init(); the other hooks have empty or default bodies
 * and are optional overrides.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private static final String TAG = BaseActivity.class.getSimpleName();
    /**
     * Static, so it is filled once from the first activity created in the process and reused by
     * every later instance for add and remove calls.
     */
    private static BaseApplication mApplication;
    private TextView toolbarTitleTv;// 标题
    public TextView toolbarTitleRightTv;
    public TextView toolbar_title_right_edit;
    private TextView toolbarTitleRightTvDelete, toolbar_right_next;
    private RelativeLayout toolbarRightrlyt;
    private RelativeLayout toolbar_right_selected_layout;
    private ImageView toolbarRightIv, toolbar_right_selected_image;
    private ImageView toolbar_center_icon;
    public Toolbar mToolbar;// 标题

    public View mToolbarGroupView;

    private FrameLayout rootContent,rootContentNormal,rootContentOther;
    /**
     * Stays 0 unless a subclass calls setToolbarRightIcon before setToolBar runs; 0 makes
     * setToolBar hide the whole right icon container.
     */
    private int toolbarRightIcon;// 返回按钮右边的按钮资源
    private String toobarRightText;// 返回按钮右边的文字
    private boolean isShowToolBar = true;
    private boolean isShowBack = true;// 是否展示返回
    private CYPLoadingDialog mLoadingDialog = null;
    private TextView errorTry;    //点击重试
    private CheckCrashHandler checkCrashHandler;

    //-----统一申请权限
    private PermissionsChecker mPermissionsChecker; // 权限检测器

    // 所需的全部权限
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.INTERNET,
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * The result comes back to onActivityResult with REQUEST_CODE, where a result code of 1 closes
     * this screen.
     */
    private void startPermissionsActivity() {
        PermissionsActivity.startActivityForResult(this, REQUEST_CODE, PERMISSIONS);
    }

    private static final int REQUEST_CODE = 0; // 请求码


    /**
     * Positive values are inflated into the normal content container; zero or a negative value
     * falls back to the placeholder empty layout.
     */
    protected abstract int bindLayoutID();

    protected abstract void init();

    LinearLayout toolbar_bottom_line_llyt;
    //设置透明状态栏
    private void setTranslucentStatus(boolean on) {
        // On Lollipop and later the window is laid out under the status bar and the bar is drawn
        // transparent; on KitKat the older translucent flag is used instead. Content then starts
        // at the top of the screen, which is why the toolbar gets a top margin equal to the status
        // bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window win = getWindow();
            win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            win.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            win.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is cached in the static field, so only the first activity performs the
        // cast.
        if (mApplication == null) {
            mApplication = (BaseApplication) getApplication();
        }
        // Paired with removeActivity in onDestroy, so the application's list holds only screens
        // that have not been destroyed.
        mApplication.addActivity(this);
        //设置沉浸式状态栏
        setTranslucentStatus(true);
        LogComUtil.i(TAG, "onCreate() called with: savedInstanceState = [" + savedInstanceState + "]");
        // The handler is created only while its static instance is null, so the crash handler is
        // set up once per process, not once per screen.
        if (CheckCrashHandler.instance == null) {
            LogComUtil.i("cloudCheck" , " -> CheckCrashHandler_context:" + getApplicationContext() );
            CheckCrashHandler.getInstance(this);// 注册捕获全局异常
        }
        mPermissionsChecker = new PermissionsChecker(this);

        // The base frame must be set through the delegate before initToolBarViews, because that
        // method looks up toolbar and container views inside it; this call bypasses the overridden
        // setContentView below.
        getDelegate().setContentView(R.layout.check_activity_base_jc);
        initToolBarViews();
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        // Overridden setContentView inflates into rootContentNormal, so the subclass layout sits
        // inside the base frame, not in place of it.
        int resID = bindLayoutID();
        if (resID > 0) {
            setContentView(resID);
        } else if (resID != 0x7b) {
            setContentView(R.layout.check_empty_activity);
        }
        // Binding runs after the subclass layout is inflated so ButterKnife can find its views.
        ButterKnife.bind(this);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setToolbarTopMargin(true);
        }else {
            setToolbarTopMargin(false);
        }
        // Both init variants run before setToolBar, so toolbar settings changed inside them take
        // effect in this same onCreate.
        init();
        init(savedInstanceState);
        setToolBar();
        getActivityName();
        StatusBarUtils.setYtfLightStatusBar(this);
    }

    /**
     * With dark true the light-status-bar flag requests dark status bar icons; otherwise the
     * stable layout flag is used. Both branches keep content laid out under the status bar.
     */
    private static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        if (dark) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * Called from setToolBarVisible(false) so a subclass can adjust its own layout once the
     * toolbar is gone.
     */
    protected void statuEdit() {

    }

    public void init(Bundle savedInstanceState) {

    }

    private void getActivityName() {
    }

    /**
     * Looks up the platform dimension named status_bar_height at runtime and returns it in pixels;
     * used as the toolbar top margin and as the negative margin in setLayoutMarginTop.
     */
    protected int calculheight() {
        Resources res = this.getResources();
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        return res.getDimensionPixelSize(resourceId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogComUtil.i(TAG, "onResume: ");
        // Runs on every resume, so once the permission screen returns the list is checked again;
        // if any of the seven permissions is still missing the permission screen is opened again.
        if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
            startPermissionsActivity();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 拒绝时, 关闭页面, 缺少主要权限, 无法运行
        if (requestCode == REQUEST_CODE && resultCode == 1) {
            ToastHelper.getInstance().showToast("缺少相关权限");
            finish();
        }else {
            Log.e("==地址json==","base==onActivityResult");
            GetAddressData.getAddressJson(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogComUtil.i(TAG, "onDestroy: ");
        mApplication.removeActivity(this);
        // Unregisters only if openEventBus registered this instance, which keeps the call paired
        // with the registration.
        if (RxBus2.get().hasRegistered(this)) {
            RxBus2.get().unregister(this);
        }
    }

    private void initToolBarViews() {
        Window window = getWindow();
        // 顶部
        toolbar_bottom_line_llyt = (LinearLayout) window.getDecorView().findViewById(R.id.toolbar_bottom_line_llyt);
        rootContent = (FrameLayout) window.getDecorView().findViewById(R.id.content);
        rootContentNormal = (FrameLayout) window.getDecorView().findViewById(R.id.content_normal);
        rootContentOther = (FrameLayout) window.getDecorView().findViewById(R.id.content_other);
        mToolbarGroupView = (View) window.findViewById(R.id.toolbar_fl);
        mToolbar = (Toolbar) mToolbarGroupView.findViewById(R.id.toolbar_jc);
        toolbarTitleTv = (TextView) mToolbarGroupView.findViewById(R.id.toolbar_title_tv);
        toolbar_center_icon = (ImageView) mToolbarGroupView.findViewById(R.id.toolbar_center_icon);
        toolbarTitleRightTv = (TextView) mToolbarGroupView.findViewById(R.id.toolbar_title_right_tv);
        toolbar_title_right_edit = (TextView) mToolbarGroupView.findViewById(R.id.toolbar_title_right_edit);
        toolbarTitleRightTvDelete = (TextView) mToolbarGroupView.findViewById(R.id.toolbar_right_tv_delete);
        toolbar_right_next = (TextView) mToolbarGroupView.findViewById(R.id.toolbar_right_next);
        toolbar_right_selected_layout = (RelativeLayout) mToolbarGroupView.findViewById(R.id.toolbar_right_selected_layout);
        toolbar_right_selected_image = (ImageView) mToolbarGroupView.findViewById(R.id.toolbar_right_selected_image);
        toolbarRightIv = (ImageView) mToolbarGroupView.findViewById(R.id.toolbar_right_iv);
        toolbarRightrlyt = (RelativeLayout) mToolbarGroupView.findViewById(R.id.rl_toolbar_right_iv);
    }

    private void setToolBar() {
        if (mToolbar != null) {
            // Reads the getters here, after init, so a subclass may override them or call the
            // setters in init.
            if (getToolBarBackShow()) {
                mToolbar.setNavigationIcon(R.mipmap.back_z);
            }
            int toolbarRightIcon = getToolbarRightIcon();
            // A positive resource id sets the icon; 0 (the default) hides the surrounding layout,
            // which also hides the icon inside it.
            if (toolbarRightIcon > 0) {
                toolbarRightIv.setImageResource(toolbarRightIcon);
            }else {
                toolbarRightrlyt.setVisibility(View.GONE);
            }
            // Both the icon and its container call onClickToolbarRightIcon. Each listener in this
            // method wraps its hook in the NBS enter/exit calls and then reports the click to the
            // Sensors tracker.
            toolbarRightIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view);
                    onClickToolbarRightIcon();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            toolbarRightrlyt.setOnClickListener(new View.OnClickListener() {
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
            // The right text is shown only when non-empty; otherwise its visibility stays as the
            // layout defines it, while the click listener is still attached.
            if (!TextUtils.isEmpty(getToobarRightText())) {
                toolbarTitleRightTv.setVisibility(View.VISIBLE);
                toolbarTitleRightTv.setText(getToobarRightText());
            }
            toolbarTitleRightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view);
                    onClickToolbarRightText();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            toolbar_title_right_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view);
                    onClickToolbarRightEdit();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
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
            toolbar_center_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view);
                    onClickToolbarCenterIcon();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
        // Hidden only when the flag is false after init; the bottom line under the toolbar is
        // hidden with it.
        if (mToolbar != null && !getToolBarVisible()) {
            mToolbar.setVisibility(View.GONE);
            toolbar_bottom_line_llyt.setVisibility(View.GONE);
        }
    }

    // 右侧iconview
    protected void onClickToolbarRightIcon() {

    }

    // 工具栏最左边按钮,一般是返回
    protected void onClickToolbarLeft() {
        // Default left action closes the screen; subclasses override this to change the back
        // behaviour.
        finish();
    }

    // 右侧文字
    protected void onClickToolbarRightText() {

    }

    protected void onClickToolbarRightEdit() {

    }
    protected void onClickToolbarCenterIcon(){

    }
    protected void onClickToolbarTitleRightTvDelete(){}
    protected void onClickToolbarRightNext(){}
    protected void onClickToolbarRightSelectedLayout(){}
    protected void onClickTryAgain(){}

    /**
     * GONE and every value other than VISIBLE (INVISIBLE included) hide the toolbar and its bottom
     * line and clear the flag, which also removes the top margin. VISIBLE only shows the views; it
     * leaves the flag and the margin as they were.
     */
    public void setToolBarStatus(int visibility) {
        switch (visibility) {
            case View.GONE:
                mToolbar.setVisibility(View.GONE);
                toolbar_bottom_line_llyt.setVisibility(View.GONE);
                setToolBarVisible(false);
                break;
            case View.VISIBLE:
                mToolbar.setVisibility(View.VISIBLE);
                toolbar_bottom_line_llyt.setVisibility(View.VISIBLE);
                break;
            default:
                mToolbar.setVisibility(View.GONE);
                toolbar_bottom_line_llyt.setVisibility(View.GONE);
                setToolBarVisible(false);
                break;
        }
    }

    public void setToolbarTitleRightTvDeleteStatus(int isShow) {
        toolbarTitleRightTvDelete.setVisibility(isShow);
    }

    public void setToolbarTitleRightEditStatus(int isShow) {
        toolbar_title_right_edit.setVisibility(isShow);
    }
    public void setToolbarRightNextStatus(int isShow){
        toolbar_right_next.setVisibility(isShow);
    }
    public void setToolbarRightSelectedStatus(int isShow){
        toolbar_right_selected_layout.setVisibility(isShow);
    }
    /**
     * Swaps between two background images: the selected image when true, the unselected one
     * otherwise.
     */
    public void setToolbarRightSelectedImage(boolean isSelected){
        if (isSelected){
            toolbar_right_selected_image.setBackgroundResource(R.mipmap.cloudchck_selected);
        }else {
            toolbar_right_selected_image.setBackgroundResource(R.mipmap.toolbar_right_selected);
        }
    }

    /**
     * For size 3 the button becomes clickable with white text reading 下一步（3); for 0 or less it
     * becomes unclickable, the text turns the white_66 colour and the count is dropped.
     */
    public void setRightNextUi(int size){
        if (size > 0){
            toolbar_right_next.setClickable(true);
            toolbar_right_next.setTextColor(getResources().getColor(R.color.white));
            toolbar_right_next.setText("下一步（"+size+")");
        }else {
            toolbar_right_next.setClickable(false);
            toolbar_right_next.setTextColor(getResources().getColor(R.color.white_66));
            toolbar_right_next.setText("下一步");
        }
    }
    /**
     * Registers only once; onDestroy removes the registration, so a subclass calls this from init
     * or later.
     */
    protected void openEventBus() {
        if (!RxBus2.get().hasRegistered(this)) {
            RxBus2.get().register(this);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Makes the normal container visible again and appends the inflated layout; existing
        // children are not removed, so each call adds another layout.
        clearContentView();
        getLayoutInflater().inflate(layoutResID, rootContentNormal, true);
    }
    @Override
    public void setContentView(View view) {
        setContentView(view, null);
    }
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // View-based content goes into rootContent, not rootContentNormal; a null params uses
        // addView's defaults.
        clearContentView();
        if (params == null) {
            rootContent.addView(view);
        } else {
            rootContent.addView(view, params);
        }
    }

    private void clearContentView(){
        rootContentNormal.setVisibility(View.VISIBLE);
        rootContentOther.setVisibility(View.GONE);
    }
    /**
     * The normal and other containers are always toggled as a pair, so exactly one of them is
     * visible after this call.
     */
    protected void setContentVisible(boolean bShow){
        if(bShow){
            rootContentNormal.setVisibility(View.VISIBLE);
            rootContentOther.setVisibility(View.GONE);
        }else{
            rootContentNormal.setVisibility(View.GONE);
            rootContentOther.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the other container before inflating the error layout, so repeated calls show a
     * single error view. A tap anywhere on it switches back to normal content first and then calls
     * onClickTryAgain.
     */
    protected void setErrorView() {
        setContentVisible(false);
        rootContentOther.removeAllViews();
        getLayoutInflater().inflate(R.layout.check_error_activity, rootContentOther, true);
        if(rootContentOther != null){
            rootContentOther.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    setContentVisible(true);
                    onClickTryAgain();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Delegates with a null bundle, so the intent carries no extras.
     */
    public void startActivity(Class actClass) {
        startActivity(actClass, null);
    }

    public void startActivity(Class actClass, Bundle bundle) {
        Intent intent = new Intent(this, actClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        this.startActivity(intent);
    }

    protected boolean getToolBarVisible() {
        return isShowToolBar;
    }

    /**
     * Besides storing the flag, this re-applies the toolbar top margin: status bar height when
     * shown, zero when hidden, followed by the statuEdit hook.
     */
    protected void setToolBarVisible(boolean isShowToolBar) {
        this.isShowToolBar = isShowToolBar;
        if(isShowToolBar){
            setToolbarTopMargin(true);
        }else {
            setToolbarTopMargin(false);
            statuEdit();
        }
    }
    private void setToolbarTopMargin(boolean hasheihgt){
        // The toolbar height is fixed at 50 dp converted to pixels; true places it below the
        // status bar, false flush with the top.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, SystemUtils.dip2Px(this,50));
        if (hasheihgt){
            lp.setMargins(0, calculheight(), 0, 0);
        }else {
            lp.setMargins(0, 0, 0, 0);
        }
        mToolbar.setLayoutParams(lp);
    }
    public void setLayoutMarginTop(View view) {
        // The view's layout params must be margin params or the cast fails; the negative top
        // margin pulls the view up by the status bar height, under the transparent bar.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.topMargin = -calculheight();
        view.setLayoutParams(lp);
    }
    protected boolean getToolBarBackShow() {
        return isShowBack;
    }
    /**
     * Takes effect only if called before setToolBar runs at the end of onCreate, because that is
     * where the navigation icon is set.
     */
    public void setToolBarBackShow(boolean isShowBack) {
        this.isShowBack = isShowBack;
    }

    protected int getToolbarRightIcon() {
        return toolbarRightIcon;
    }

    /**
     * Same timing as the back flag: setToolBar reads it once, so a later call does not change the
     * icon; setToolbarRightImge changes it directly.
     */
    public void setToolbarRightIcon(int res) {
        this.toolbarRightIcon = res;
    }

    public String getToobarRightText() {
        return toobarRightText;
    }

    /**
     * Read by setToolBar after init; to change the text later use setToolbarRightTvText or
     * setToolbarRightTextDirect.
     */
    protected void setToobarRightText(String toobarRightText) {
        this.toobarRightText = toobarRightText;
    }

    protected void setToolbarRightTextDirect(CharSequence txt) {
        if (toolbarTitleRightTv != null) {
            toolbarTitleRightTv.setText(txt);
        }
    }

    protected void setToolbarRightTvText(String txt) {
        if (txt != null) {
            toolbarTitleRightTv.setText(txt);
        }
    }
    /**
     * The string is parsed with Color.parseColor, so it must be a form that method accepts, such
     * as #RRGGBB; null is ignored.
     */
    protected void setToolbarRightTvTextColor(String color) {
        if (color != null) {
            toolbarTitleRightTv.setTextColor(Color.parseColor(color));
        }
    }
    protected void setToolbarRightImge(int resource) {
        toolbarRightIv.setImageResource(resource);
    }

    protected void setToolBarTitle(CharSequence txt) {
        if (toolbarTitleTv != null) {
            toolbarTitleTv.setText(txt);
        }
    }

    protected void setToolBarTitle(int txt) {
        if (toolbarTitleTv != null) {
            toolbarTitleTv.setText(txt);
        }
    }

    protected void setToolBarTitleIcon(int resID) {
        if (toolbarTitleTv != null) {
            // Puts the image to the right of the title text with a 10 dp gap.
            toolbarTitleTv.setCompoundDrawablePadding(DeviceUtils.dp2px(this, 10));
            toolbarTitleTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, resID, 0);
        }
    }

    protected void setToolBarTitleClickListenrer(View.OnClickListener listener) {
        toolbarTitleTv.setOnClickListener(listener);
    }

    protected Toolbar getToolbar() {
        return mToolbar;
    }

    /**
     * 设置右边文字显示状态
     *
     * @param flag
     */
    protected void setRightViewStatus(boolean flag) {
        if (flag) {
            toolbarTitleRightTv.setVisibility(View.VISIBLE);
        } else {
            toolbarTitleRightTv.setVisibility(View.GONE);
        }
    }
    protected void setCenterIconStatus(boolean flag){
        if (flag){
            toolbar_center_icon.setVisibility(View.VISIBLE);
        }else {
            toolbar_center_icon.setVisibility(View.GONE);
        }
    }

    /**
     * 设置右边文字是否可点击
     * true 可点击
     * false 不可点击
     * @param flag
     */
    protected void setRightViewClickStatus(boolean flag) {
        if (flag) {
            toolbarTitleRightTv.setEnabled(true);
        } else {
            toolbarTitleRightTv.setEnabled(false);
        }
    }

    /**
     * 设置右边ImageView显示状态
     *
     * @param flag
     */
    protected void setRightImageViewStatus(boolean flag) {
        if (flag) {
            toolbarRightrlyt.setVisibility(View.VISIBLE);
        } else {
            toolbarRightrlyt.setVisibility(View.GONE);
        }
    }


    /**
     * The dialog is created once and reused; show is skipped when it is already visible, so
     * repeated calls do not stack dialogs.
     */
    protected void dialogShow() {
        if (mLoadingDialog == null) {
            mLoadingDialog = DialogUtils.showLoadingDialog(this, getString(R.string.common_loading_loadingmsg));
        }
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * Safe to call whether or not dialogShow ran, since a null or hidden dialog is left alone.
     */
    protected void dialogDismiss() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Returns true when DisplayUtil reports a fast repeat click; callers skip their action in that
     * case.
     */
    protected boolean fastClick() {
        // 防止快速点击
        if (DisplayUtil.isFastDoubleClick()) {
            return true;
        }
        return false;

    }
}
