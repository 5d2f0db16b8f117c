/*
 * A title bar view that inflates a container layout, fills its inner frame with a default bar
 * holding back, close, share and more items plus a title, and sizes and colors a divider line from
 * XML attributes. Clicks on the four items come to onClick, which forwards back and close to the
 * registered listener. setCustomTitleBar swaps the inner bar for another view and re-binds the
 * item fields from it. After that, getters, tinting and show/hide calls act on whichever bar is
 * current.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.fengche.android.sdk.basicwebview.R;

@NBSInstrumented
public class BasicWebViewTitleBar extends FrameLayout implements View.OnClickListener{

    private BasicTitleBarItem mBackView;
    private BasicTitleBarItem mCloseView;
    private BasicTitleBarItem mShareView;
    private BasicTitleBarItem mMoreView;
    private TextView mTitleTv;
    private View dividerView;
    private FrameLayout mTitleBarFlyt;

    /**
     * Read from XML attributes in the constructor and applied once to the divider; later color
     * changes through setTitleBackground go to the view directly and leave these fields unchanged.
     */
    int dividerColor;
    int dividerHeight;

    /**
     * Null until set; while null, onClick only runs the tracking calls.
     */
    private OnTitleBarOnClickListener mOnTitleBarOnClickListener;

    public void setOnTitleBarOnClickListener(OnTitleBarOnClickListener onTitleBarOnClickListener) {
        mOnTitleBarOnClickListener = onTitleBarOnClickListener;
    }


    public BasicWebViewTitleBar(Context context) {
        this(context, null);
    }

    public BasicWebViewTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The divider attributes are stored in fields here and applied at the end of the constructor,
     * once the divider view can be looked up.
     */
    public BasicWebViewTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaches the container layout to this view; it must hold title_bar_flyt and divider_line
        // for initContent to find them.
        LayoutInflater.from(context).inflate(R.layout.saas_basic_webview_titlebar, this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BasicWebViewTitleBar);
        // Falls back to the resource defaults when the attribute is absent, including when attrs
        // is null as the shorter constructors pass.
        dividerColor = typedArray.getColor(R.styleable.BasicWebViewTitleBar_dividerColor, ContextCompat.getColor(context, R.color.saas_basic_webview_titlebar_dividercolor));
        dividerHeight = typedArray.getDimensionPixelSize(R.styleable.BasicWebViewTitleBar_dividerHeight, getResources().getDimensionPixelSize(R.dimen.saas_basic_webview_titlebar_dividerheight));
        // Recycled before initContent, which only needs the values already copied into the fields.
        typedArray.recycle();
        initContent();
    }

    private void initContent() {
        mTitleBarFlyt = findViewById(R.id.title_bar_flyt);
        // With attachToRoot true, inflate returns the root, so contentView is mTitleBarFlyt itself
        // and initView searches the whole frame.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.saas_basic_webview_default_titlebar, mTitleBarFlyt, true);
        initView(contentView);
        // Looked up on the whole title bar rather than only on the inner frame.
        dividerView = findViewById(R.id.divider_line);
        // Only the height is overridden; width and the other params from the layout stay as
        // inflated.
        ViewGroup.LayoutParams layoutParams = dividerView.getLayoutParams();
        layoutParams.height = dividerHeight;
        dividerView.setLayoutParams(layoutParams);
        dividerView.setBackgroundColor(dividerColor);
    }

    private void initView(View contentView) {
        // Each item id must exist under contentView; a missing item leaves its field null and
        // initListener then fails with a NullPointerException.
        mBackView = contentView.findViewById(R.id.saas_basic_webview_titlebar_back_item);
        mCloseView = contentView.findViewById(R.id.saas_basic_webview_titlebar_close_item);
        mShareView = contentView.findViewById(R.id.saas_basic_webview_titlebar_share_item);
        mMoreView = contentView.findViewById(R.id.saas_basic_webview_titlebar_more_item);
        mTitleTv = contentView.findViewById(R.id.saas_basic_webview_titlebar_title_item);
        initListener();
    }

    private void initListener() {
        // One listener serves all four items; onClick tells them apart by view id.
        mMoreView.setOnClickListener(this);
        mShareView.setOnClickListener(this);
        mBackView.setOnClickListener(this);
        mCloseView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Enter and exit tracking must pair, so the early return below repeats the exit and
        // auto-track calls.
        NBSActionInstrumentation.onClickEventEnter(v);
        if (null == mOnTitleBarOnClickListener){
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int id = v.getId();
        // Only back and close are forwarded; clicks on share and more reach no callback here.
        if (id == R.id.saas_basic_webview_titlebar_back_item) {
            mOnTitleBarOnClickListener.onClickBack();
        } else if (id == R.id.saas_basic_webview_titlebar_close_item) {
            mOnTitleBarOnClickListener.onClickClose();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 自定义title 比如需要有加载进度或者需要搜索框效果
     * @param view 自定义的标题栏
     */
    public void setCustomTitleBar(View view){
        // initView re-binds every field from the replacement, so it must contain the four item
        // ids, and the title id for changeTitle and tinting to work; listeners are re-attached
        // there too.
        replaceView(view);
        initView(view);
    }

    private void replaceView(View view){
        // Removes only the frame's first child, the bar added at index 0. A view still attached
        // elsewhere is detached first, because addView throws for a view that already has a
        // parent.
        mTitleBarFlyt.removeView(mTitleBarFlyt.getChildAt(0));
        if (null != view.getParent()){
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mTitleBarFlyt.addView(view,0);
    }

    /**
     * 获取返回 BasicTitleBarItem 的 view {@link BasicTitleBarItem}
     */
    public BasicTitleBarItem getLeftItem() {
        return mBackView;
    }

    /**
     * 获取关闭 BasicTitleBarItem 的 view {@link BasicTitleBarItem}
     */
    public BasicTitleBarItem getCloseItem() {
        return mCloseView;
    }

    /**
     * 获取分享 BasicTitleBarItem 的 view {@link BasicTitleBarItem}
     */
    public BasicTitleBarItem getRightSubItem() {
        return mShareView;
    }

    /**
     * 获取更多 BasicTitleBarItem 的 view {@link BasicTitleBarItem}
     */
    public BasicTitleBarItem getRightItem() {
        return mMoreView;
    }

    /**
     * 获取 标题 的 view
     */
    public View getTitleView() {
        return mTitleTv;
    }

    /**
     * 获取分割线
     * @return 该分割线
     */
    public View getDividerView() {
        return dividerView;
    }

    /**
     * Reached only from setTitleBackground with a non-zero color; covers the title and each item's
     * text, including their compound drawables.
     */
    private void setAllTextViewColor(int color){
        setTextViewTint(mTitleTv, color);
        setTextViewTint(mBackView.getItemTv(), color);
        setTextViewTint(mCloseView.getItemTv(), color);
        setTextViewTint(mShareView.getItemTv(), color);
        setTextViewTint(mMoreView.getItemTv(), color);
    }

    private void setAllImageViewColor(int color){
        setImageViewTint(mBackView.getItemIv(), color);
        setImageViewTint(mCloseView.getItemIv(), color);
        setImageViewTint(mShareView.getItemIv(), color);
        setImageViewTint(mMoreView.getItemIv(), color);
    }


    private static void setTextViewTint(TextView textView, @ColorInt int tint) {
        textView.setTextColor(tint);
        // The array always has four slots in left, top, right, bottom order, with null for empty
        // ones, which are skipped.
        Drawable[] compoundDrawables = textView.getCompoundDrawables();
        for (int i = 0; i < compoundDrawables.length; i++) {
            if (compoundDrawables[i] != null) {
                // wrap then mutate gives this view its own drawable state, so tinting does not
                // change the same resource shown in other views.
                final Drawable wrappedDrawable = DrawableCompat.wrap(compoundDrawables[i]).mutate();
                DrawableCompat.setTint(wrappedDrawable, tint);
                compoundDrawables[i] = wrappedDrawable;
            }
        }
        // setCompoundDrawables keeps each drawable's existing bounds instead of resetting them to
        // intrinsic size.
        textView.setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);
    }

    private static void setImageViewTint(ImageView imageView, @ColorInt int tint) {
        final Drawable imageDrawable = imageView.getDrawable();
        if (imageDrawable != null) {
            final Drawable wrappedDrawable = DrawableCompat.wrap(imageDrawable).mutate();
            // The wrapped drawable is installed first, and the tint is set on that same object the
            // view now shows; items with no image are left untouched.
            imageView.setImageDrawable(wrappedDrawable);
            DrawableCompat.setTint(wrappedDrawable, tint);
        }
    }

    /**
     * 设置标题栏的样式
     * @param titleBarcolor 标题栏的颜色
     */
    public void setTitleBackground(int titleBarcolor) {
        // Passing 0 for the other colors leaves text, item images and divider as they are.
        setTitleBackground(titleBarcolor, 0, 0, 0);
    }

    /**
     * 设置标题栏的颜色和标题文字的颜色
     * @param titleBarcolor 标题栏的颜色
     * @param textColor 标题文字及其compoundDrawable的颜色
     * @param textViewDrawableColor 各 item 图片的颜色
     */
    public void setTitleBackground(int titleBarcolor, int textColor, int textViewDrawableColor) {
        setTitleBackground(titleBarcolor, textColor, textViewDrawableColor, 0);
    }

    /**
     * 设置标题栏的颜色和标题文字的颜色，以及标题栏分割线的颜色
     * @param titleBarcolor 标题栏的颜色
     * @param textColor 标题文字及其compoundDrawable的颜色
     * @param textViewDrawableColor 各 item 图片的颜色
     * @param dividerColor 标题栏下面分割线的颜色
     */
    public void setTitleBackground(int titleBarcolor, int textColor, int textViewDrawableColor, int dividerColor) {
        setBackgroundColor(titleBarcolor);
        // 0 means skip, so fully transparent black cannot be applied to text, images or divider
        // here; the background has no such check. Example: (white, 0, red, 0) sets a white bar and
        // red item images only.
        if (0 != textColor) {
            setAllTextViewColor(textColor);
        }

        if (0 != textViewDrawableColor) {
            setAllImageViewColor(textViewDrawableColor);
        }

        if (0 != dividerColor) {
            setDividerViewColor(dividerColor);
        }
    }

    private void setDividerViewColor(int color) {
        dividerView.setBackgroundColor(color);
    }

    /**
     * 隐藏分割线
     */
    public void hideDivider(){
        dividerView.setVisibility(GONE);
    }

    /**
     * 显示分割线
     */
    public void showDivider(){
        dividerView.setVisibility(VISIBLE);
    }

    /**
     * 隐藏某个 item, 如 {@link BasicWebViewTitleBar#getLeftItem()}
     */
    public void hideItem(BasicTitleBarItem item){
        // GONE also frees the item's space in the layout, unlike INVISIBLE.
        item.setVisibility(GONE);
    }

    /**
     * 显示某个 item 并显示文字
     * @param item  item 见 {@link BasicWebViewTitleBar#getLeftItem()}
     */
    public void showItem(BasicTitleBarItem item, String text){
        item.setVisibility(VISIBLE);
        item.setTitle(text);
    }

    /**
     * 显示某个 item 并显示图片
     */
    public void showItemWithURL(BasicTitleBarItem item){
        item.setVisibility(VISIBLE);
        item.showIv();
    }

    /**
     * 显示某个 item 并显示图片所在的 drawable
     */
    public void showItem(BasicTitleBarItem item, Drawable drawable){
        item.setVisibility(VISIBLE);
        item.setImageDrawable(drawable);
    }

    /**
     * 显示某个 item 并显示图片所在的 resourceId
     */
    public void showItem(BasicTitleBarItem item, int resourceId){
        item.setVisibility(VISIBLE);
        item.setImageResourceId(resourceId);
    }

    /**
     * 改变标题
     */
    public void changeTitle(String title){
        mTitleTv.setText(title);
    }

    /**
     * 改变标题和字体颜色
     */
    public void changeTitle(String title, int textColor){
        // Colors only the title text, not its compound drawables, unlike the tinting done by
        // setTitleBackground.
        mTitleTv.setText(title);
        mTitleTv.setTextColor(textColor);
    }

    /**
     * Implemented by the host to react to back and close clicks, which arrive from onClick on the
     * UI thread.
     */
    public interface OnTitleBarOnClickListener{
        void onClickBack();
        void onClickClose();
    }

}
