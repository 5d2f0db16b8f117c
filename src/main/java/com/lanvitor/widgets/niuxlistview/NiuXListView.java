/*
 * A ListView with pull-to-refresh and load-more built in. Refresh starts from a release after a
 * long enough downward drag at the top, or from startRefresh; load-more starts from scrolling to
 * the end or from a tap on the footer. The flags mRefreshing and mLoadingMore block repeat
 * callbacks until the caller calls stopRefresh or stopLoadMore. A refresh in progress also blocks
 * load-more. The header, the load-more footer and an optional empty view are all added as
 * non-selectable header or footer rows at construction.
 */
package com.lanvitor.widgets.niuxlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A ListView with pull-to-refresh and load-more: pulling down at the top past a threshold (or
 * {@link #startRefresh}) shows the refresh header and calls onRefresh; reaching the end with
 * load-more enabled calls onLoadMore. The caller ends each with stopRefresh / stopLoadMore. An
 * empty view (icon, title, subtitle, optional button) shows under the headers on demand.
 */
public class NiuXListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * The list calls these callbacks and then waits: each one must be answered with the matching
     * stop call, or it will never fire again.
     */
    public interface INiuXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * The minimum downward drag, in dp, between touch down and release for a pull to start a
     * refresh.
     */
    private static final int PULL_THRESHOLD_DP = 60;

    private final TextView mHeaderView;
    private final TextView mFooterView;
    private final FrameLayout mEmptyContainer;
    private INiuXListViewListener mListener;
    /**
     * Load-more starts enabled, with its footer visible.
     */
    private boolean mPullLoadEnable = true;
    private boolean mShowRefreshTime = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    /**
     * Set to -1 when no touch-down has been recorded; otherwise it holds the raw screen Y of the
     * last down event.
     */
    private float mDownY = -1;
    /**
     * Stays 0 until the first stopRefresh; while it is 0, the header shows no time.
     */
    private long mLastRefreshTime;

    public NiuXListView(Context context) {
        this(context, null);
    }

    public NiuXListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeaderView = row(context);
        mHeaderView.setVisibility(GONE);
        // The row is wrapped in a FrameLayout, so hiding the inner row collapses the header slot
        // to zero height.
        FrameLayout header = new FrameLayout(context);
        header.addView(mHeaderView);
        addHeaderView(header, null, false);
        mFooterView = row(context);
        mFooterView.setText("加载更多");
        // A tap on the footer goes through the same guards as scrolling to the end.
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        FrameLayout footer = new FrameLayout(context);
        footer.addView(mFooterView);
        addFooterView(footer, null, false);
        // The empty view lives in a second footer, below the load-more row, so headers stay in
        // place when it shows.
        mEmptyContainer = new FrameLayout(context);
        addFooterView(mEmptyContainer, null, false);
        // The list listens to its own scroll events. A later setOnScrollListener call would
        // replace this and stop load-more on scroll.
        super.setOnScrollListener(this);
    }

    private TextView row(Context context) {
        TextView row = new TextView(context);
        row.setGravity(Gravity.CENTER);
        row.setMinHeight(dp(48));
        row.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setNiuXListViewListener(INiuXListViewListener listener) {
        mListener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
        // Hiding the footer is only visual; startLoadMore also checks the flag.
        mFooterView.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setShowRefreshTime(boolean show) {
        // Takes effect at the next startRefresh, when the header text is built.
        mShowRefreshTime = show;
    }

    /** The pull-to-refresh header view. */
    public View getXHeaderView() {
        return mHeaderView;
    }

    public void startRefresh() {
        // A second call during a refresh does nothing, so onRefresh fires once per refresh until
        // stopRefresh.
        if (mRefreshing) {
            return;
        }
        mRefreshing = true;
        String text = "正在刷新...";
        if (mShowRefreshTime && mLastRefreshTime > 0) {
            // Adds a second line with the last stop time in 24-hour HH:mm, for example 14:05, only
            // after at least one refresh has finished.
            text += "\n上次更新 " + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(mLastRefreshTime));
        }
        mHeaderView.setText(text);
        mHeaderView.setVisibility(VISIBLE);
        if (mListener != null) {
            // The flag is set even without a listener, so stopRefresh is still needed before the
            // next refresh.
            mListener.onRefresh();
        }
    }

    public void stopRefresh() {
        mRefreshing = false;
        // Records the time even if no refresh was running.
        mLastRefreshTime = System.currentTimeMillis();
        mHeaderView.setVisibility(GONE);
    }

    private void startLoadMore() {
        // A refresh in progress blocks load-more, and so does one load already running.
        if (!mPullLoadEnable || mLoadingMore || mRefreshing) {
            return;
        }
        mLoadingMore = true;
        mFooterView.setText("正在加载...");
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    public void stopLoadMore() {
        // Resets unconditionally; the footer text goes back even if load-more is now disabled.
        mLoadingMore = false;
        mFooterView.setText("加载更多");
    }

    /**
     * Replaces any earlier empty view and builds it hidden; showEmptyView reveals it.
     */
    public void setEmptyView(int iconRes, String title, String subTitle, int iconPadding, String buttonText, OnClickListener buttonListener) {
        Context context = getContext();
        LinearLayout empty = new LinearLayout(context);
        empty.setOrientation(LinearLayout.VERTICAL);
        empty.setGravity(Gravity.CENTER_HORIZONTAL);
        empty.setPadding(0, dp(40), 0, dp(40));
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        // iconPadding is scaled by 4 before the dp conversion, so 2 gives 8 dp.
        label.setCompoundDrawablePadding(dp(iconPadding * 4));
        // A null or empty subtitle leaves the title alone on one line.
        label.setText(subTitle == null || subTitle.isEmpty() ? title : title + "\n" + subTitle);
        empty.addView(label);
        // The button appears only when buttonText is not null; its listener may be null.
        if (buttonText != null) {
            Button button = new Button(context);
            button.setText(buttonText);
            button.setOnClickListener(buttonListener);
            empty.addView(button);
        }
        empty.setVisibility(GONE);
        mEmptyContainer.removeAllViews();
        mEmptyContainer.addView(empty);
    }

    public void showEmptyView() {
        // Does nothing before setEmptyView has been called.
        if (mEmptyContainer.getChildCount() > 0) {
            mEmptyContainer.getChildAt(0).setVisibility(VISIBLE);
        }
    }

    public void hideEmptyView() {
        if (mEmptyContainer.getChildCount() > 0) {
            mEmptyContainer.getChildAt(0).setVisibility(GONE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Checked on release, including cancel. Example: at density 2 the threshold is 120
                // px, so a down at 300 and a release at 450 moves 150 px and refreshes, if the
                // first visible position is the header.
                if (mDownY >= 0 && getFirstVisiblePosition() == 0 && ev.getRawY() - mDownY > dp(PULL_THRESHOLD_DP)) {
                    startRefresh();
                }
                // The reset means a release with no recorded down never triggers a refresh.
                mDownY = -1;
                break;
            default:
                break;
        }
        // Always passes the event on, so normal scrolling still works during a pull.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires when the last row is visible and there are real items besides the header and
        // footers. Example: with 1 header and 2 footers, an empty list has 3 rows and 3 is not
        // more than 3, so nothing fires. With 10 items there are 13 rows; first 5 plus 8 visible
        // reaches 13 and fires. Repeat calls are held back by mLoadingMore.
        if (visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()) {
            startLoadMore();
        }
    }
}
