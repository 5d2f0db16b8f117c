/*
 * Shows every bridge name reported by the web view adapter in a list and lets the user search it
 * by keyword. Typing only raises the needUpdateKeyword flag. The keyword is applied on resume, on
 * the search IME action, or just before a Previous/Next step, and applying it rescans all items to
 * set isMatch and resets the cursor. H5BridgeItemCursor walks the same list the adapter shows, so
 * the indices it returns are list positions. selectListItem marks that one item isSelected,
 * scrolls to it and refreshes the rows, which tint matches and animate the selected row.
 */
package com.lanvitor.android.sdk.jarvis.debug.tool.ui.containerinfo.h5bridge;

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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import com.lanvitor.android.sdk.jarvis.debug.tool.adapter.ContainerAdapterPool;
import com.lanvitor.android.sdk.jarvis.debug.tool.ui.common.JarvisNavigationBar;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class H5BridgeActivity extends AppCompatActivity implements TextWatcher, TextView.OnEditorActionListener, View.OnClickListener, JarvisNavigationBar.JarivsNavigationBarClickListener {

    private ListView mLv;

    private JarvisNavigationBar mNavigationBar;

    private EditText mEtInput;

    private TextView mTvPrevious;

    private TextView mTvNext;

    private MyAdapter mAdapter;
    private H5BridgeItemCursor mItemCursor;
    /**
     * Single list shared by the cursor and the adapter; it is filled once in initData, and
     * onResume does not rebuild it.
     */
    private List<H5BridgeData> mItemDataList;
    /**
     * Set when the search text changes and cleared when the keyword is applied, so matching is
     * recomputed only when the text has changed.
     */
    private boolean needUpdateKeyword;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, H5BridgeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The begin/end instrumentation calls bracket the super call and the setup work in each
        // lifecycle method.
        NBSAppInstrumentation.activityCreateBeginIns(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.jarvis_activity_h5_bridge_list);

        // initData must run before initView, because setting the adapter there reads
        // mItemDataList, which would otherwise still be null.
        initData();
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);

        super.onResume();
        // Applies whatever text is in the search box on every resume, so highlights match it and
        // the cursor starts again before the first item.
        updateHistory();
        NBSAppInstrumentation.activityResumeEndIns();
    }


    private void initData() {
        mItemDataList = new ArrayList<>();
        for (String key : ContainerAdapterPool.getWebViewAdapter().getBridgeMap()) {
            H5BridgeData history = new H5BridgeData();
            history.bridgeName = key;
            mItemDataList.add(history);
        }

        mItemCursor = new H5BridgeItemCursor(mItemDataList);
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
     * The flag is left set after applying the keyword, so the first Previous/Next click after a
     * resume applies it again and restarts the walk from the list ends.
     */
    private void updateHistory() {
        needUpdateKeyword = true;
        updateKeyword();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        int nextIndex;
        if (v == mTvNext) {
            // Applying a pending keyword resets the cursor to -1, so the first Next after typing
            // finds the earliest match from index 0 and the first Previous finds the last match.
            if (needUpdateKeyword) {
                needUpdateKeyword = false;
                updateKeyword();
            }
            nextIndex = mItemCursor.moveToNext();
            // The cursor returns -1 when nothing matches (including an empty keyword), and
            // selectListItem ignores it, leaving the previous selection as it was.
            selectListItem(nextIndex);
        } else if (v == mTvPrevious) {
            if (needUpdateKeyword) {
                needUpdateKeyword = false;
                updateKeyword();
            }
            nextIndex = mItemCursor.moveToPrevious();
            selectListItem(nextIndex);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //不要在这里更新
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only flags the change; the keyword is applied later, on the search action or before
        // navigation, rather than on every keystroke.
        needUpdateKeyword = true;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Both branches return false, so the editor action is never reported as consumed.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            //在这里更新
            if (needUpdateKeyword) {
                needUpdateKeyword = false;
                updateKeyword();
            }
            return false;
        }
        return false;
    }

    @Override
    public void onNavigationBarClick(JarvisNavigationBar.NavigationBarTag tag) {
        if (tag == JarvisNavigationBar.NavigationBarTag.LEFT) {
            onBackPressed();
        }
    }

    /**
     * The cursor is given the raw text and resets its position. Every item's isMatch is then
     * recomputed with the same case-insensitive substring test: for example, keyword "Get" matches
     * "getUserInfo", and an empty keyword clears all highlights.
     */
    private void updateKeyword() {
        String string = mEtInput.getText().toString();
        mItemCursor.updateKeyword(string);
        for (H5BridgeData data : mItemDataList) {
            data.isMatch = mItemCursor.compareLike(data, string);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Clears every other isSelected so only one row animates. The index is always one the cursor
     * produced by walking this same list, so get(item) stays in range.
     */
    private void selectListItem(int item) {
        if (item != -1) {
            for (H5BridgeData data : mItemDataList) {
                data.isSelected = false;
            }
            mItemDataList.get(item).isSelected = true;
            mLv.smoothScrollToPosition(item);
            mAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Rows read their state straight from mItemDataList, so notifyDataSetChanged is the only
     * refresh needed after the match or selection flags change.
     */
    private class MyAdapter extends BaseAdapter {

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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row keeps its ViewHolder in its tag, so findViewById runs once per row
            // view rather than once per bind.
            if (convertView == null) {
                convertView = LayoutInflater.from(H5BridgeActivity.this).inflate(R.layout.jarvis_h5_bridge_item, null);
                holder = new ViewHolder();
                holder.tvBridgeName = convertView.findViewById(R.id.jarvis_h5_bridge_item_tv_bridge_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            H5BridgeData data = (H5BridgeData) getItem(position);

            holder.tvBridgeName.setText(data.bridgeName);
            // Both branches set a background, so a recycled row never keeps the match tint of the
            // item it showed before.
            convertView.setBackgroundResource(data.isMatch ? R.color.jarvis_debug_color_FFDCDC : R.color.jarvis_debug_color_TRANSFORM);
            if (data.isSelected) {
                Animation animation = AnimationUtils.loadAnimation(convertView.getContext(), R.anim.alpha);
                convertView.startAnimation(animation);
            } else {
                convertView.clearAnimation();
            }
            return convertView;
        }

        class ViewHolder {
            TextView tvBridgeName;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch is passed to the gesture instrumentation before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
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

}
