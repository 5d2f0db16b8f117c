/*
 * Builds and animates Android views. It lays out clickable label chips in rows that fit the screen
 * width, slides a panel in or out by stepping its top margin, animates a bottom bar's
 * translationY, and measures the full heights of list views. A lazily created singleton holds the
 * shared state: the click-enable flag read by the chip listeners built in
 * photoSeeDefectautomaticFitText, the bottom-bar animator, and the timer, handler, step count and
 * layout params used by both openPanl and closePanl. Because the panel methods share that state,
 * starting one stops the steps of any animation already running.
 */
package com.velvimex.socialdetection.checks.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.DeviceUtils;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.checks.bean.GetConflictReportLableResponse;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class UILayoutUtils {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile UILayoutUtils instance;
    /**
     * Replaced on every openPanl or closePanl call. The timer thread sends message 0 to it, and
     * handleMessage then runs on the Looper of the thread that created it.
     */
    private Handler mPanelHandler;//打开或者关闭面板调用
    /**
     * A copy of the panel's current params, taken once per animation. Each step changes its
     * margins and sets it back on the panel.
     */
    RelativeLayout.LayoutParams contentLayoutParams;
    /**
     * Only the chips built by photoSeeDefectautomaticFitText check this flag. It is read at click
     * time, so a change also affects chips that already exist.
     */
    private boolean isEnableDefectClick=true;

    /**
     * Kept so that a new showHideBottomBar call can cancel a run still in progress before starting
     * its own.
     */
    private Animator mAnimatorBottom;//底部布局工具栏 动画

    private UILayoutUtils() {

    }

    /**
     * The outer null check skips locking once the instance exists. The inner check stops two
     * threads that both passed the outer check from creating two instances.
     */
    public static UILayoutUtils getInstance() {// 双重锁定
        if (instance == null) {
            synchronized (UILayoutUtils.class) {
                if (instance == null) {
                    instance = new UILayoutUtils();
                }
                return instance;
            }
        }
        return instance;
    }


    /**
     * Replaces fatherLayout's children with rows of single-line chips, one per label in list
     * order. Each chip's id and tag are its list index, and that index is passed to call on click.
     * labelBeanList must be non-null.
     */
    public void automaticFitText(Context context, LinearLayout fatherLayout, final List<GetConflictReportLableResponse.DataBean> labelBeanList, final int tvBackGround, final int tvTextColor,final CallBackLableOnClickListener call) {

        if (fatherLayout == null) {
            return;
        }
        // Runs before the Activity check, so a non-Activity context leaves the layout visible with
        // no children.
        fatherLayout.setVisibility(View.VISIBLE);
        fatherLayout.removeAllViews();//避免重复添加

        if (!(context instanceof Activity)) {
            return;
        }

        int textLength = 0;
        DisplayMetrics dm = new DisplayMetrics();
        Activity activity = (Activity) context;
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);//获取分辨率
        int horizontalSpace = DeviceUtils.dpTopx(context, 45);
        // The row width limit is the screen width in pixels minus 45dp.
        int maxWidth = dm.widthPixels - horizontalSpace;
        // One params object is shared by the column and every row.
        LinearLayout.LayoutParams pLayout = new LinearLayout.LayoutParams(maxWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        // One params object is shared by all chips, so setMargins inside the loop sets the same
        // values each time.
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        fatherLayout.setPadding(0, 0, 25, 25);
        LinearLayout columnLayout = new LinearLayout(context);
        columnLayout.setOrientation(LinearLayout.VERTICAL);
        columnLayout.setLayoutParams(pLayout);

        LinearLayout lineLayout = new LinearLayout(context);
        lineLayout.setOrientation(LinearLayout.HORIZONTAL);
        lineLayout.setLayoutParams(pLayout);
        // The first row is added before the loop, so an empty list still leaves one empty row in
        // the column.
        columnLayout.addView(lineLayout);

        int rows = 0;

        for (int i = 0; i < labelBeanList.size(); i++) {
            String labelName = labelBeanList.get(i).getLabelName();
            final TextView mTextView = new TextView(context);
            mLayoutParams.setMargins(0, 2, 25, 15);
            mTextView.setLayoutParams(mLayoutParams);
            mTextView.setText(labelName);
            mTextView.setTextSize(14);
            mTextView.setId(i);
            mTextView.setTag(i);
            mTextView.setSingleLine();
            mTextView.setBackgroundResource(tvBackGround);
            mTextView.setTextColor(tvTextColor);
            mTextView.setGravity(Gravity.CENTER);
            mTextView.setPadding(35, 25, 35, 25);

            float textViewWidth = DeviceUtils.measureTextViewWidth(mTextView);
            // The extra 25 px reserves the chip's right margin, which is also 25.
            textViewWidth = textViewWidth + 25;//预留间距
            // textLength is an int, so the compound assignment truncates the float sum. It then
            // holds the running width of the current row including this chip.
            textLength += textViewWidth;
            // Example with maxWidth 1000 and measured widths 400, 400, 300: the running total is
            // 425, then 850, both of which fit. Adding 325 gives 1175, so the third chip starts
            // row two with textLength 325.
            if (textLength <= maxWidth) {
                lineLayout.addView(mTextView);
            } else {
                // The rows == 1 and rows > 1 branches do the same thing. Every wrap opens a new
                // row, adds it to the column, and resets textLength to this chip's width. A chip
                // wider than maxWidth still goes on a row by itself.
                rows++;//每当换行自动新增行数

                if (rows == 1) {//第一次换行
                    lineLayout = new LinearLayout(context);
                    lineLayout.setOrientation(LinearLayout.HORIZONTAL);
                    lineLayout.setLayoutParams(pLayout);
                    columnLayout.addView(lineLayout);
                    textLength = 0;
                    textLength += textViewWidth;
                    lineLayout.addView(mTextView);
                }
                if (rows > 1) {//之后的换行
                    lineLayout = new LinearLayout(context);
                    lineLayout.setOrientation(LinearLayout.HORIZONTAL);
                    lineLayout.setLayoutParams(pLayout);
                    columnLayout.addView(lineLayout);
                    textLength = 0;
                    textLength += textViewWidth;
                    lineLayout.addView(mTextView);
                }
            }

            mTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The tag set above is the chip's list index, which is reported to the
                    // callback. If call is null, clicks do nothing.
                    int tag=(int)v.getTag();
                    if (call!=null) {
                        call.labelOnClickListener(mTextView,(int)v.getTag());
                    }
                }
            });


        }
        fatherLayout.addView(columnLayout);
    }
    /**
     * Uses the same row-wrapping algorithm as automaticFitText, but over plain strings, with
     * smaller chip padding and margins and 15dp side padding on fatherLayout. Clicks are also
     * ignored while isEnableDefectClick is false.
     */
    public void photoSeeDefectautomaticFitText(Context context, LinearLayout fatherLayout, final List<String> stringList, final int tvBackGround, final int tvTextColor,final CallBackLableOnClickListener callBack) {

        if (fatherLayout == null) {
            return;
        }
        fatherLayout.setVisibility(View.VISIBLE);
        fatherLayout.removeAllViews();//避免重复添加

        if (!(context instanceof Activity)) {
            return;
        }

        int textLength = 0;
        DisplayMetrics dm = new DisplayMetrics();
        Activity activity = (Activity) context;
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);//获取分辨率
        int horizontalSpace = DeviceUtils.dpTopx(context, 45);
        int maxWidth = dm.widthPixels - horizontalSpace;
        LinearLayout.LayoutParams pLayout = new LinearLayout.LayoutParams(maxWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        fatherLayout.setPadding(DeviceUtils.dpTopx(context, 15), 0, DeviceUtils.dpTopx(context, 15), 0);
        LinearLayout columnLayout = new LinearLayout(context);
        columnLayout.setOrientation(LinearLayout.VERTICAL);
        columnLayout.setLayoutParams(pLayout);

        LinearLayout lineLayout = new LinearLayout(context);
        lineLayout.setOrientation(LinearLayout.HORIZONTAL);
        lineLayout.setLayoutParams(pLayout);
        columnLayout.addView(lineLayout);

        int rows = 0;

        for (int i = 0; i < stringList.size(); i++) {
            String labelName = stringList.get(i);
            final TextView mTextView = new TextView(context);
            mLayoutParams.setMargins(0, 15, 15, 0);
            mTextView.setLayoutParams(mLayoutParams);
            mTextView.setText(labelName);
            mTextView.setTextSize(14);
            mTextView.setId(i);
            mTextView.setTag(i);
            mTextView.setSingleLine();
            mTextView.setBackgroundResource(tvBackGround);
            mTextView.setTextColor(tvTextColor);
            mTextView.setGravity(Gravity.CENTER);
            mTextView.setPadding(10, 5, 10, 5);

            float textViewWidth = DeviceUtils.measureTextViewWidth(mTextView);
            // Still reserves 25 px per chip, although the right margin set above is 15.
            textViewWidth = textViewWidth + 25;//预留间距
            textLength += textViewWidth;
            if (textLength <= maxWidth) {
                lineLayout.addView(mTextView);
            } else {
                rows++;//每当换行自动新增行数

                if (rows == 1) {//第一次换行
                    lineLayout = new LinearLayout(context);
                    lineLayout.setOrientation(LinearLayout.HORIZONTAL);
                    lineLayout.setLayoutParams(pLayout);
                    columnLayout.addView(lineLayout);
                    textLength = 0;
                    textLength += textViewWidth;
                    lineLayout.addView(mTextView);
                }
                if (rows > 1) {//之后的换行
                    lineLayout = new LinearLayout(context);
                    lineLayout.setOrientation(LinearLayout.HORIZONTAL);
                    lineLayout.setLayoutParams(pLayout);
                    columnLayout.addView(lineLayout);
                    textLength = 0;
                    textLength += textViewWidth;
                    lineLayout.addView(mTextView);
                }
            }

            mTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int tag=(int)v.getTag();
                    // The flag is read when the click happens, not when the chip is built.
                    if (callBack!=null&&isEnableDefectClick) {
                        callBack.labelOnClickListener(mTextView,(int)v.getTag());
                    }
                }
            });


        }
        fatherLayout.addView(columnLayout);
    }

    public void setEnableDefectClick(boolean enableDefectClick) {
        isEnableDefectClick = enableDefectClick;
    }

    /**
     * Estimates the scrolled distance by assuming every row has the height of the first visible
     * child. For example, at position 3 with row height 100 and top -40, it returns 40 + 300 =
     * 340. If there are no children, it returns 0.
     */
    public int getScrollY(AbsListView mAbsListView) {

        View c = mAbsListView.getChildAt(0);//第一个可见的子视图
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = mAbsListView.getFirstVisiblePosition();//得到滚动条第一个可见的列表索引
        int top = c.getTop();//第一个可见的索引条目距离最顶端坐标值
        return -top + firstVisiblePosition * c.getHeight();//滚动的高度
    }

    public void showHideBottomBar(boolean isShow, LinearLayout mTopLinearLayout, LinearLayout mBottomLinearLayout) {
        // Cancelling first stops two animators from driving translationY at once.
        if (this.mAnimatorBottom != null && this.mAnimatorBottom.isRunning()) {
            this.mAnimatorBottom.cancel();
        }
        //底部工具条动画事件
        LogComUtil.i("translation_y--->", "" + mBottomLinearLayout.getTranslationY());
        if (isShow) {
            // Both animations start from the current translationY, so reversing partway continues
            // from where the bar stopped. Showing moves the bar to 0; hiding moves it down by
            // mTopLinearLayout's height.
            this.mAnimatorBottom = ObjectAnimator.ofFloat(mBottomLinearLayout, "translationY", mBottomLinearLayout.getTranslationY(), 0);
        } else {
            this.mAnimatorBottom = ObjectAnimator.ofFloat(mBottomLinearLayout, "translationY", mBottomLinearLayout.getTranslationY(), mTopLinearLayout.getHeight());
        }
        this.mAnimatorBottom.start();
    }
    /**
     * Creates a 120x120 px image button pinned to the parent's bottom-right with 40 px right and
     * 120 px bottom margins. It is added as GONE, so the caller must make it visible.
     */
    private ImageView initBackTopBtn(Context context, RelativeLayout mRelativeLayout, View.OnClickListener mOnClickListener) {
        RelativeLayout.LayoutParams layoutParams_top = new RelativeLayout.LayoutParams(120, 120);
        layoutParams_top.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams_top.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams_top.setMargins(0, 0, 40, 120);
        ImageView imageViewTop = new ImageView(context);
        imageViewTop.setImageResource(R.mipmap.back_top_img);
        imageViewTop.setLayoutParams(layoutParams_top);
        imageViewTop.setOnClickListener(mOnClickListener);
        imageViewTop.setVisibility(View.GONE);
        mRelativeLayout.addView(imageViewTop);
        return imageViewTop;
    }
   /**
    * Counts the steps since the last open or close started. Each step moves the panel by 50 px.
    */
   int panelcount = 0;
    Timer mPanelTimer = null;
    /**
     * Slides the panel down from top margin -height to 0, moving 50 px every 20 ms. For height
     * 200, the margins go -150, -100, -50, then 0, and the timer is cancelled. The Handler is
     * created on the calling thread, which needs a Looper.
     */
    public void openPanl(final LinearLayout mLinearLayout) {
        // Stops the timer and clears pending messages from an earlier open or close, so its steps
        // cannot interleave with this one.
        if (mPanelTimer != null) {
            mPanelTimer.cancel();
        }
        if (mPanelHandler != null) {
            mPanelHandler.removeMessages(0);
        }
        panelcount = 0;
        contentLayoutParams = new RelativeLayout.LayoutParams(mLinearLayout.getLayoutParams());
        mPanelTimer = new Timer();
        mPanelTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                mPanelHandler.sendEmptyMessage(0);
            }
        }, 20, 20);
        // Timer tasks run on a background thread. Posting through this Handler moves the layout
        // changes onto the Looper thread.
        mPanelHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                panelcount++;
                int dis = panelcount * 50;
                // The height is read on every step, so the current height is used rather than a
                // value captured at start.
                if (dis < mLinearLayout.getHeight()) {
                    contentLayoutParams.setMargins(0, -mLinearLayout.getHeight() + dis, 0, 0);
                    mLinearLayout.setLayoutParams(contentLayoutParams);
                } else {
                    contentLayoutParams.setMargins(0, 0, 0, 0);
                    mLinearLayout.setLayoutParams(contentLayoutParams);
                    // Cancelling stops new ticks, but a message already queued still runs and sets
                    // margin 0 again.
                    if (mPanelTimer != null) {
                        mPanelTimer.cancel();
                    }
                }
                super.handleMessage(msg);
            }
        };
    }

    /**
     * Reverses openPanl: the top margin goes from 0 to -height in 50 px steps every 20 ms. For
     * height 200, it goes -50, -100, -150, then -200, and the timer is cancelled.
     */
    public void closePanl(final LinearLayout mLinearLayout) {
        if (mPanelTimer != null) {
            mPanelTimer.cancel();
        }
        if (mPanelHandler != null) {
            mPanelHandler.removeMessages(0);
        }
        panelcount = 0;
        contentLayoutParams = new RelativeLayout.LayoutParams(mLinearLayout.getLayoutParams());
        mPanelTimer = new Timer();
        mPanelTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                // Checks for null because the timer is scheduled before mPanelHandler is assigned
                // below.
                if(mPanelHandler != null){
                    mPanelHandler.sendEmptyMessage(0);
                }
            }
        }, 20, 20);
        mPanelHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                panelcount++;
                int dis = panelcount * 50;
                if (dis < mLinearLayout.getHeight()) {
                    contentLayoutParams.setMargins(0, -dis, 0, 0);
                    mLinearLayout.setLayoutParams(contentLayoutParams);
                } else {
                    contentLayoutParams.setMargins(0, -mLinearLayout.getHeight(), 0, 0);
                    mLinearLayout.setLayoutParams(contentLayoutParams);
                    if (mPanelTimer != null) {
                        mPanelTimer.cancel();
                    }
                }
                super.handleMessage(msg);
            }
        };
    }
    /**
     * index is the chip's position in the list it was built from.
     */
    public interface CallBackLableOnClickListener{
        void labelOnClickListener(View v,int index);
    }

    /**
     * 动态设置ExpandableListView的高度
     */
    public static int setExpandListViewHeight(ExpandableListView listView) {
        // Adds up the measured height of each group view and, for expanded groups, each child
        // view, plus one divider per item. It writes the sum into the existing layout params'
        // height and returns it without calling setLayoutParams or requestLayout. The list must
        // already have layout params.
        ExpandableListAdapter listAdapter = listView.getExpandableListAdapter();
        if (listAdapter == null) {
            return 0;

        }

        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getGroupCount(); i++) {
            // Passing null as convertView makes the adapter build a new view, which is then
            // measured.
            View groupItem = listAdapter.getGroupView(i, true, null, listView);
            // A spec of 0 is MeasureSpec.UNSPECIFIED, so each item is measured at its natural
            // size.
            groupItem.measure(0, 0);
            totalHeight += groupItem.getMeasuredHeight()+listView.getDividerHeight();

            if (listView.isGroupExpanded(i)) {

                for (int j = 0; j < listAdapter.getChildrenCount(i); j++) {
                    View listItem = listAdapter.getChildView(i, j, false, null,   listView);
                    listItem.measure(0, 0);
                    totalHeight += listItem.getMeasuredHeight() + listView.getDividerHeight();
                }
            }
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        return params.height;
    }
    /**
     * 动态设置ListView的高度
     */
    public static int setListViewHeight(ListView listView) {
        // Adds up each item's measured height plus one divider between each pair of items. For
        // example, 3 items of 100 px with 2 px dividers give 300 + 2 × 2 = 304. The sum goes into
        // the existing layout params' height and is returned.
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return 0;

        }

        int totalHeight = 0;//总共的高度
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, listView);//获取每一个列表项
            listItem.measure(0, 0);//手动测量每一个列表项宽高
            totalHeight += listItem.getMeasuredHeight();//累加
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();//获取当前的布局参数
        // Used only in the log line below.
        int dividerHeight=listView.getDividerHeight();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        LogComUtil.i("dividerHeight->", "" + dividerHeight);
        return params.height;
    }

}
