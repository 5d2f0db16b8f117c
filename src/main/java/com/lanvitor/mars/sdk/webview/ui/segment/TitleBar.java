/*
 * A toolbar with a centered single-line title, up to two right-hand items, an optional close
 * button on the leading side and a divider line along its bottom edge. Colors, sizes, divider
 * visibility and an initial title come from XML attributes read once in init. The title view,
 * right items and close button are each created on first use and afterwards only shown, hidden or
 * updated. The navigation button and the close button both use this view as their click listener,
 * which finishes the hosting Activity when the context is one.
 */
package com.lanvitor.mars.sdk.webview.ui.segment;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.mars.webview.R;

import java.util.ArrayList;

@NBSInstrumented
public class TitleBar extends Toolbar implements View.OnClickListener {
    /**
     * Child indexes passed to addView when right items are inserted; they are positions among all
     * of the toolbar's children.
     */
    private static final int INDEX_VIEW_PRIORITY_HIGH = 0;
    private static final int INDEX_VIEW_PRIORITY_LOW = 1;
    private Context mContext;
    private Paint mPaint;
    private float mDividerSize;
    private int mDividerColor;
    private boolean mDividerVisiable;
    private int mTitleColor;
    private float mTitleSize;
    private CharSequence mTitle;
    private TextView mTvTitle;
    private MenuBarItem mRightItem, mSubRightItem;
    private ImageButton mNavSecondButtonView;
    /**
     * 48dp converted to pixels once in init. It sets the bar's minimum height and each right
     * item's height and minimum width.
     */
    private int dp48;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // mTitle starts empty and mContext stays null until init runs, which lets setTitle skip
        // calls made while the base Toolbar is being constructed.
        mTitle = "";
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        init(context, attrs);
    }

    private void init(final Context context, AttributeSet attrs) {
        mContext = context;
        // ViewGroups skip onDraw by default, and without this the divider would not be drawn.
        setWillNotDraw(false);
        int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        dp48 = dp;
        // The right padding is a twelfth of 48dp, i.e. 4dp, for example 12 px at density 3.0.
        setPadding(0, 0, dp / 12, 0);
        LayoutParams params = attrs != null ? generateLayoutParams(attrs) : generateDefaultLayoutParams();
        params.gravity = Gravity.CENTER_VERTICAL;
        setLayoutParams(params);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.TitleBar);

        mTitle = typedArray.getString(R.styleable.TitleBar_barTitle);
        mTitleColor = typedArray.getColor(R.styleable.TitleBar_barTitleColor,
                ContextCompat.getColor(context, R.color.titlebar_default_title_color));
        mTitleSize = typedArray.getDimensionPixelSize(R.styleable.TitleBar_barTitleSize,
                getResources().getDimensionPixelSize(R.dimen.titlebar_default_title_size));
        mDividerColor = typedArray.getColor(R.styleable.TitleBar_barDividerColor,
                ContextCompat.getColor(context, R.color.titlebar_default_divider_color));
        mDividerSize = typedArray.getDimensionPixelSize(R.styleable.TitleBar_barDividerSize,
                getResources().getDimensionPixelSize(R.dimen.titlebar_default_divider_size));
        // An attribute value of 0, which is also the default, means visible; any other value hides
        // the divider.
        mDividerVisiable = typedArray.getInt(R.styleable.TitleBar_barDividerVisibility,
                0) == 0;
        typedArray.recycle();

        TypedArray a=context.obtainStyledAttributes(attrs,new int[]{
                android.R.attr.layout_height
        });

        setMinimumHeight(dp48);
        a.recycle();

        // The paint is set up once here. setDividerVisibility only toggles drawing and does not
        // change the color or width.
        mPaint.setColor(mDividerColor);
        mPaint.setStrokeWidth(mDividerSize);

        // Only a non-empty XML title creates the title view here; otherwise it is created on the
        // first setTitle call.
        if (!TextUtils.isEmpty(mTitle))
            setTitle(mTitle);

        // The navigation button routes to onClick, which finishes the Activity.
        setNavigationOnClickListener(this);
    }

    /**
     * rightItem
     * @param d
     */
    public void showRightBar(Drawable d){
        initRightBar();
        mRightItem.setImageDrawable(d);
    }
    public void showRightBar(@DrawableRes int resource){
        initRightBar();
        mRightItem.setImageResource(resource);
    }
    public void showRightBar(String title){
        initRightBar();
        mRightItem.setTitle(title);
    }
    /**
     * Hides the whole item without removing it, and getRightBar still returns the same view.
     */
    public void hideRightBar(){
        if (mRightItem == null){
            return;
        }
        mRightItem.setVisibility(GONE);
    }

    public View getRightBar(){
        initRightBar();
        return mRightItem;
    }

    /**
     * 第二个 bar
     * @param d
     */
    public void showSubRightBar(Drawable d){
        initRubRightBar();
        mSubRightItem.setImageDrawable(d);
    }
    public void showSubRightBar(@DrawableRes int resource){
        initRubRightBar();
        mSubRightItem.setImageResource(resource);
    }
    public void showSubRightBar(String title){
        initRubRightBar();
        mSubRightItem.setTitle(title);
    }
    public void hideSubRightBar(){
        if (mSubRightItem == null){
            return;
        }
        mSubRightItem.setVisibility(GONE);
    }
    public View getSubRightBar(){
        initRubRightBar();
        return mSubRightItem;
    }

    private void initRightBar() {
        if (mRightItem == null){
            mRightItem = new MenuBarItem(mContext);
            addMenuItem(mRightItem, INDEX_VIEW_PRIORITY_HIGH);
        }
    }
    private void initRubRightBar() {
        if (mSubRightItem == null){
            mSubRightItem = new MenuBarItem(mContext);
            // Without a main right item, the sub item takes index 0. If the main item is created
            // later, it is inserted at 0 and pushes the sub item to index 1.
            if (mRightItem == null){
                addMenuItem(mSubRightItem, INDEX_VIEW_PRIORITY_HIGH);
            }else {
                addMenuItem(mSubRightItem, INDEX_VIEW_PRIORITY_LOW);
            }
        }
    }

    private void addMenuItem(MenuBarItem i, int priority) {
        // The width wraps the icon or text and the height is fixed at 48dp. The minimum width
        // keeps each item at least 48dp wide, and END gravity puts it on the trailing side.
        LayoutParams params = new Toolbar.LayoutParams(LayoutParams.WRAP_CONTENT, dp48);
        i.setMinimumWidth(dp48);
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        i.setLayoutParams(params);
        addView(i, priority);
    }

    /**
     * title
     */

    @Override
    public void setTitle(@StringRes int titleId) {
        setTitle(getResources().getString(titleId));
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
        // The base Toolbar constructor may call this before init has run; nothing can be built yet.
        if (mContext == null) {
            return;
        }
        // Super is not called, so the text goes only to this centered TextView. The view is built
        // once, and later calls only replace the text, keeping the color and size read in init.
        if (mTvTitle == null) {
            mTvTitle = new TextView(mContext);
            mTvTitle.setSingleLine();
            mTvTitle.setEllipsize(TextUtils.TruncateAt.END);
            mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleSize);
            // 设置 title 颜色
            mTvTitle.setTextColor(mTitleColor);
            LayoutParams params = new Toolbar.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;

            mTvTitle.setLayoutParams(params);
            addView(mTvTitle);
        }
        mTvTitle.setText(title);
    }

    /**
     * Same creation as setTitle(CharSequence), but the given color is stored and applied on every
     * call, so later titles keep it too.
     */
    public void setTitle(CharSequence title, int color) {
        mTitle = title;
        mTitleColor = color;
        if (mTvTitle == null) {
            mTvTitle = new TextView(mContext);
            mTvTitle.setSingleLine();
            mTvTitle.setEllipsize(TextUtils.TruncateAt.END);
            mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleSize);

            LayoutParams params = new Toolbar.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            mTvTitle.setLayoutParams(params);
            addView(mTvTitle);
        }
        mTvTitle.setTextColor(mTitleColor);
        mTvTitle.setText(title);
    }

    /**
     * leftItem icon
     * rightItem(Icon, Title)
     */

    @Override
    public void setNavigationOnClickListener(OnClickListener listener){
        super.setNavigationOnClickListener(listener);
    }

    public void setNavigationIcon() {
        // Shows the bundled back arrow; clicks reach the listener set in init.
        this.setNavigationIcon(R.drawable.segment_ic_navigation_back);
    }

    @Override
    public void setNavigationIcon(@DrawableRes int resId) {
        super.setNavigationIcon(resId);

    }

    public void hideNavigationView(){
        // A null drawable removes the icon, after which getNavigationView has nothing to find.
        this.setNavigationIcon(null);
    }
    public View getNavigationView(){
        boolean isNavigtaionContentDesEmpty = TextUtils.isEmpty(getNavigationContentDescription());
        // A temporary content description lets the navigation button be found by its text
        CharSequence conDes = !isNavigtaionContentDesEmpty?getNavigationContentDescription():"navigationIcon";
        this.setNavigationContentDescription(conDes);
        ArrayList<View> outViews = new ArrayList<>();
        // Flag 2 is View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION, so the search matches the button by
        // its description. The first match is returned, or null when there is no navigation
        // button.
        this.findViewsWithText(outViews, conDes, 2);
        View navigationView = outViews.size() > 0 ? (View) outViews.get(0) : null;
        // A description that was set only for the search is cleared again, leaving the button's
        // accessibility label as it was.
        if (isNavigtaionContentDesEmpty) this.setNavigationContentDescription((CharSequence) null);

        return navigationView;
    }

    /**
     * leftItem close
     */
    public void showClose() {
        // The first call builds the button hidden and then shows it; later calls only change its
        // visibility.
        if (mNavSecondButtonView == null) {
            initCloseButton();
        }
        mNavSecondButtonView.setVisibility(VISIBLE);
    }

    private void initCloseButton() {
        mNavSecondButtonView = new ImageButton(getContext());
        LayoutParams lp = generateDefaultLayoutParams();
        // START|TOP puts the button on the leading side of the bar.
        lp.gravity = Gravity.START|Gravity.TOP;
        mNavSecondButtonView.setLayoutParams(lp);

        // Lollipop and later get a ripple background; older versions fall back to the theme's
        // selectableItemBackground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mNavSecondButtonView.setBackgroundResource(R.drawable.segment_ripple_40dp);
        } else {
            TypedArray a = mContext.obtainStyledAttributes(
                    new int[]{android.R.attr.selectableItemBackground});
            Drawable backgroundDrawable = a.getDrawable(0);
            // setBackground exists only from Jelly Bean on, so earlier versions use
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mNavSecondButtonView.setBackground(backgroundDrawable);
            } else {
                mNavSecondButtonView.setBackgroundDrawable(backgroundDrawable);
            }
            a.recycle();
        }

        mNavSecondButtonView.setImageResource(R.drawable.segment_ic_navigation_close);
        mNavSecondButtonView.setOnClickListener(this);
        mNavSecondButtonView.setVisibility(GONE);
        addView(mNavSecondButtonView);
    }

    public void hideClose() {
        if (mNavSecondButtonView == null) {
            return;
        }
        mNavSecondButtonView.setVisibility(GONE);
    }

    public View getCloseView(){
        // Null until showClose has been called once.
        if (mNavSecondButtonView != null){
            return mNavSecondButtonView;
        }
        return null;
    }

    /**
     * Bar Divider
     */
    public void setDividerVisibility(int visiable){
        // Only View.VISIBLE shows the divider. GONE, INVISIBLE or any other value hides it.
        mDividerVisiable = visiable == View.VISIBLE;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mDividerVisiable)
            canvas.drawLine(0, getHeight(), getWidth(), getHeight(), mPaint);
        super.onDraw(canvas);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // The navigation and close buttons both land here. When the context is not an Activity, a
        // click only runs the tracking calls.
        if (getContext() instanceof Activity){
            ((Activity) getContext()).finish();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
