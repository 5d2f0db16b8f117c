/*
 * Lists every router module and method and lets the user search them. Typing only marks the
 * keyword as stale. The keyword is applied on resume, on the keyboard search action, or before the
 * first previous/next tap after a change, and applying it highlights all matching rows and resets
 * the search cursor. Previous/next ask RouterItemCursor for the next match, mark that row as the
 * only selected one and scroll to it, and the adapter animates the selected row. Instrumentation
 * calls wrap the lifecycle, click, key and touch callbacks.
 */
package com.lanvitor.android.sdk.jarvis.debug.tool.ui.router;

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
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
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

@NBSInstrumented
public class RouterListActivity extends AppCompatActivity
    implements JarvisNavigationBar.JarivsNavigationBarClickListener, View.OnClickListener, TextWatcher, TextView.OnEditorActionListener {


    private JarvisNavigationBar mNavigationBar;

    private EditText mEtInput;

    private TextView mTvPrevious;

    private TextView mTvNext;

    private ListView mLv;


    /**
     * The same list object is shared with the cursor and read by the adapter, and the rows' flags
     * are changed in place.
     */
    private List<RouterData.Item> mItemDataList;

    private RouterItemCursor mItemCursor;


    private MyAdapter mAdapter;

    /**
     * Set on every text change and cleared by the first action that needs the current keyword, so
     * the list is not re-scanned on each keystroke.
     */
    private boolean needUpdateKeyword;


    public static void startActivity(Context context) {
        Intent intent = new Intent(context, RouterListActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jarvis_activity_router_list);
        // initData must run first because the adapter created in initView reads mItemDataList, and
        // onResume needs both the cursor and the adapter.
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
        mItemDataList = RouterManager.getRouterDataList();
        mItemCursor = new RouterItemCursor(mItemDataList);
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
     * updateKeyword does not clear the flag, so after a resume the first previous/next tap applies
     * the keyword again and restarts the search from a reset cursor.
     */
    private void updateHistory() {
        needUpdateKeyword = true;
        updateKeyword();
    }


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (v == mTvNext) {
            // Applying the keyword resets the cursor to -1, so a search after a text change starts
            // from row 0.
            if (needUpdateKeyword) {
                needUpdateKeyword = false;
                updateKeyword();
            }
            selectListItem(mItemCursor.moveToNext());
        } else if (v == mTvPrevious) {
            if (needUpdateKeyword) {
                needUpdateKeyword = false;
                updateKeyword();
            }
            selectListItem(mItemCursor.moveToPrevious());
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
        // Only marks the keyword stale; matching waits for search, previous/next or resume.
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
        // Returning false leaves the editor's default handling of the action in place.
        return false;
    }

    @Override
    public void onNavigationBarClick(JarvisNavigationBar.NavigationBarTag tag) {
        if (tag == JarvisNavigationBar.NavigationBarTag.LEFT) {
            onBackPressed();
        }
    }

    /**
     * Recomputes isMatch for every row and resets the cursor; isSelected flags are left as they
     * are.
     */
    private void updateKeyword() {
        String keyword = mEtInput.getText().toString();
        mItemCursor.updateKeyword(keyword);
        for (RouterData.Item item : mItemDataList) {
            item.isMatch = mItemCursor.compareLike(item, keyword);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void selectListItem(int position) {
        // -1 means no match was found, so the current selection and scroll position stay
        // unchanged.
        if (position == -1) {
            return;
        }
        // Clearing every flag first keeps at most one row selected.
        for (RouterData.Item item : mItemDataList) {
            item.isSelected = false;
        }
        RouterData.Item item = mItemDataList.get(position);
        item.isSelected = true;
        mLv.smoothScrollToPosition(position);
        mAdapter.notifyDataSetChanged();
    }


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
            if (convertView == null) {
                // The holder caches the child views and is stored as the view's tag, so recycled
                // rows skip findViewById.
                convertView = LayoutInflater.from(RouterListActivity.this).inflate(R.layout.jarvis_router_protocol_item, null);
                holder = new ViewHolder();
                holder.flModuleName = convertView.findViewById(R.id.jarvis_router_protocol_item_ll_module_name);
                holder.tvModuleName = convertView.findViewById(R.id.jarvis_router_protocol_item_tv_module_name);
                holder.tvProtocol = convertView.findViewById(R.id.jarvis_router_protocol_item_tv_protocol);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            RouterData.Item item = (RouterData.Item) getItem(position);
            // Module rows show only the header and method rows show only the protocol, because one
            // recycled layout serves both kinds.
            if (item instanceof RouterData.ModuleItem) {
                holder.flModuleName.setVisibility(View.VISIBLE);
                holder.tvModuleName.setText(item.moduleName);
                holder.tvProtocol.setVisibility(View.GONE);
            } else if (item instanceof RouterData.MethodItem) {
                holder.flModuleName.setVisibility(View.GONE);
                holder.tvProtocol.setVisibility(View.VISIBLE);
                holder.tvProtocol.setText(((RouterData.MethodItem) item).protocol());
            }
            // The background is set on every bind because a recycled view may still carry the
            // previous row's highlight.
            convertView.setBackgroundResource(item.isMatch ? R.color.jarvis_debug_color_FFDCDC : R.color.jarvis_debug_color_TRANSFORM);

            // Clearing the animation on unselected rows stops a recycled view from continuing the
            // previous row's animation.
            if (item.isSelected) {
                convertView.startAnimation(AnimationUtils.loadAnimation(convertView.getContext(), R.anim.alpha));
            } else {
                convertView.clearAnimation();
            }
            return convertView;
        }


        class ViewHolder {

            LinearLayout flModuleName;

            TextView tvModuleName;

            TextView tvProtocol;

        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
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
