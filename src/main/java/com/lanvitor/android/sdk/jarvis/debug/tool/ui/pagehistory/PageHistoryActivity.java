/*
 * Shows the recorded page-jump history as a searchable list, with the newest entry at the top. The
 * list field holds the collector's own history list, not a copy, and the search cursor walks that
 * same list. Typing only raises a dirty flag. The keyword is applied lazily on Next, Previous or
 * the IME search action: this resets the cursor and recomputes every row's match flag. Next and
 * Previous then mark one matching row as selected and scroll to it.
 */
package com.lanvitor.android.sdk.jarvis.debug.tool.ui.pagehistory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.jarvis.debug.tool.R;
import com.lanvitor.android.sdk.jarvis.debug.tool.ui.common.JarvisNavigationBar;

import java.util.List;

/**
 * 跳转的历史页面
 */
@NBSInstrumented
public class PageHistoryActivity extends AppCompatActivity implements JarvisNavigationBar.JarivsNavigationBarClickListener, View.OnClickListener, TextWatcher, TextView.OnEditorActionListener {

    private JarvisNavigationBar mNavigationBar;
    private EditText mEtInput;
    private TextView mTvPrevious;
    private TextView mTvNext;
    private ListView mLv;
    private MyAdapter mAdapter;
    /**
     * Same object as the collector's static history list. Index 0 is the newest jump because the
     * collector inserts at the front.
     */
    private List<PageHistoryData.Item> mItemDataList;
    /**
     * Wraps the same list object, so it sees entries pushed or cleared after creation.
     */
    private PageHistoryItemCursor mItemCursor;
    /**
     * Set when the input text changes and on resume. While true, the next Next, Previous or search
     * action re-applies the keyword, which also resets the search cursor to its initial position.
     */
    private boolean needUpdateKeyword;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, PageHistoryActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.jarvis_activity_page_history);
        initData();
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();

        updateHistory();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    private void initData() {
        mItemDataList = PageHistoryCollector.listHistory();
        mItemCursor = new PageHistoryItemCursor(mItemDataList);
    }

    private void initView() {
        mNavigationBar = findViewById(R.id.navigation_bar);
        mEtInput = findViewById(R.id.et_find);
        mTvNext = findViewById(R.id.tv_next);
        mTvPrevious = findViewById(R.id.tv_previous);
        mLv = findViewById(R.id.lv);

        mTvPrevious.setOnClickListener(this);
        mTvNext.setOnClickListener(this);
        mEtInput.addTextChangedListener(this);
        mEtInput.setOnEditorActionListener(this);
        mNavigationBar.setClickListener(this);

        mAdapter = new MyAdapter();
        mLv.setAdapter(mAdapter);
    }

    /**
     * Applies the current keyword right away but leaves the flag set. The first Next or Previous
     * after a resume therefore applies it again, and the search starts over instead of continuing
     * from an earlier match.
     */
    private void updateHistory() {
        needUpdateKeyword = true;
        updateKeyword();
    }

    /**
     * Both buttons apply a pending keyword before moving, because updateKeyword resets the cursor
     * and would discard a move made first. moveToNext walks toward higher indexes (older entries)
     * and moveToPrevious toward lower ones; both wrap around.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (v == mTvNext) {
            if (needUpdateKeyword) {
                needUpdateKeyword = false;
                updateKeyword();
            }
            int index = mItemCursor.moveToNext();
            selectListItem(index);
        } else if (v == mTvPrevious) {
            if (needUpdateKeyword) {
                needUpdateKeyword = false;
                updateKeyword();
            }
            int index = mItemCursor.moveToPrevious();
            selectListItem(index);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only marks the keyword dirty. Matching waits until Next, Previous or the search action.
        needUpdateKeyword = true;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (needUpdateKeyword) {
                needUpdateKeyword = false;
                updateKeyword();
            }
        }
        // Returning false does not consume the action, so the IME's default handling still runs.
        return false;
    }

    @Override
    public void onNavigationBarClick(JarvisNavigationBar.NavigationBarTag tag) {
        if (tag == JarvisNavigationBar.NavigationBarTag.LEFT) {  //左边按钮点击
            onBackPressed();
        } else if (tag == JarvisNavigationBar.NavigationBarTag.RIGHT) {  //右边按钮点击
            // Clears the shared list in place. listHistory returns that same list, so the cursor's
            // reference stays valid and now sees zero entries.
            PageHistoryCollector.clearHistory();
            mItemDataList = PageHistoryCollector.listHistory();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * With an empty keyword, every row gets isMatch false, because compareLike rejects empty keys.
     */
    private void updateKeyword() {
        String key = mEtInput.getText().toString();
        mItemCursor.updateKeyword(key);
        for (PageHistoryData.Item item : mItemDataList) {
            item.isMatch = mItemCursor.compareLike(item, key);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void selectListItem(int index) {
        // The cursor returns -1 for an empty list or when no row matches; the current selection is
        // then kept.
        if (index == -1) {
            return;
        }
        // Clears every row first, so at most one row is selected at a time.
        for (PageHistoryData.Item item : mItemDataList) {
            item.isSelected = false;
        }
        PageHistoryData.Item item = mItemDataList.get(index);
        item.isSelected = true;
        mLv.smoothScrollToPosition(index);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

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

    private class MyAdapter extends BaseAdapter implements PageHistoryItemViewState.ViewHolder.OnStateChangeCallback {

        @Override
        public int getCount() {
            return mItemDataList.size();
        }

        @Override
        public Object getItem(int position) {
            return mItemDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Recycles rows. A ViewHolder is created and stored as the tag only when a view is
         * inflated, and is read back from the tag otherwise. setData receives the position so the
         * holder can report expand or collapse back through onStateChanged.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PageHistoryItemViewState.ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(PageHistoryActivity.this).inflate(R.layout.jarvis_debug_tool_page_history_listview_item, null);
                viewHolder = new PageHistoryItemViewState.ViewHolder(convertView);
                viewHolder.setStateChangeCallback(this);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (PageHistoryItemViewState.ViewHolder) convertView.getTag();
            }

            PageHistoryData.Item item = (PageHistoryData.Item) getItem(position);
            viewHolder.setData(item, position);

            return convertView;
        }


        /**
         * Keeps the expanded state on the item rather than the view, so a recycled row view shows
         * the right state when it is bound to another position.
         */
        @Override
        public void onStateChanged(boolean isOpen, int pos) {
            PageHistoryData.Item item = mItemDataList.get(pos);
            item.isOpen = isOpen;
            mAdapter.notifyDataSetChanged();
        }
    }
}
