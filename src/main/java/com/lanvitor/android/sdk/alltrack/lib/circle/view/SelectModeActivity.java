/*
 * Shows a list of selection candidates passed in as SelectModeInfo. showSelectMode keeps the
 * floating window in a static weak reference and starts this activity with the list as a
 * parcelable extra. onCreate reads the list into mData, and InfoListAdapter renders each entry as
 * a title and a thumbnail. Tapping an entry opens SelectModeDetailActivity with the whole list,
 * the window and the position, then finishes this screen; backing out shows the window again. The
 * lifecycle overrides wrap their super calls with ActivityInfo tracing.
 */
package com.lanvitor.android.sdk.alltrack.lib.circle.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bonree.sdk.agent.engine.external.ActivityInfo;
import com.bonree.sdk.agent.engine.external.MethodInfo;
import com.bonree.sdk.agent.engine.external.XMLParseInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.R;
import com.lanvitor.android.sdk.alltrack.lib.circle.entry.SelectModeInfo;
import com.lanvitor.android.sdk.alltrack.lib.util.ViewUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SelectModeActivity extends AppCompatActivity {

    /**
     * Held weakly so that this static field does not keep the window alive; every reader checks
     * get() for null.
     */
    private static WeakReference<FloatWindow> sFloatWindow;

    public static void showSelectMode(Context context, FloatWindow floatWindow, List<SelectModeInfo> infoList) {
        // Each call overwrites the reference, so only the most recent window is remembered.
        sFloatWindow = new WeakReference<>(floatWindow);

        Intent intent = new Intent(context, SelectModeActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as the application context.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The cast requires infoList to be an ArrayList; any other List type throws
        // ClassCastException here.
        intent.putParcelableArrayListExtra(EXTRA_INFO, (ArrayList<SelectModeInfo>) infoList);
        context.startActivity(intent);
    }

    //---------------------- 圈选模式列表信息 ----------------------
    private final static String EXTRA_INFO = "select_mode_info_list";
    /**
     * Replaced in onCreate by the list from the intent; the empty list exists only before that.
     */
    private List<SelectModeInfo> mData = new ArrayList<>();
    private InfoListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_track_select_mode_activity);

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, SelectModeActivity.class);
                onBackPressed();
                MethodInfo.onClickEventEnd();
            }
        });

        ListView mListView = (ListView) findViewById(R.id.listView);

        // Expects the extra written by showSelectMode; the adapter reads this list directly.
        mData = getIntent().getParcelableArrayListExtra(EXTRA_INFO);

        mAdapter = new InfoListAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MethodInfo.onItemClickEnter(parent, position, SelectModeActivity.class);
                // The detail screen receives the full list and the tapped position. This screen
                // then finishes, so backing out of the detail screen does not return here.
                SelectModeDetailActivity.showDetail(SelectModeActivity.this, mData,
                        sFloatWindow != null ? sFloatWindow.get() : null, position);
                finish();
                MethodInfo.onItemClickEnd();
            }
        });
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    //---------------------- 圈选模式列表业务逻辑 ----------------------
    @Override
    public void onBackPressed() {
        // The close button also routes here, so both ways out show the window again if it has not
        // been collected.
        FloatWindow floatWindow = sFloatWindow != null ? sFloatWindow.get() : null;
        if (floatWindow != null) {
            floatWindow.show();
        }
        super.onBackPressed();
    }

    public class InfoListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public SelectModeInfo getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // Recycled rows reuse the ViewHolder stored in their tag, which skips inflation and
            // the findViewById lookups.
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                LayoutInflater layoutInflater = getLayoutInflater();
                int tempResId = R.layout.all_track_select_mode_list_item;
                if(!(layoutInflater instanceof LayoutInflater)) {
                    convertView = layoutInflater.inflate(tempResId, null);
                } else {
                    convertView = XMLParseInstrumentation.inflate((LayoutInflater)layoutInflater, tempResId, null);
                }
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }

            SelectModeInfo info = getItem(position);
            holder.update(info);

            return convertView;
        }
    }

    public static class ViewHolder {

        private final ImageView ivThumb;

        private final TextView tvTitle;

        public ViewHolder(View convertView) {
            ivThumb = (ImageView) convertView.findViewById(R.id.viewinfo_thumb);
            tvTitle = (TextView) convertView.findViewById(R.id.viewinfo_title);
        }

        public void update(SelectModeInfo info) {
            // Activity and Fragment share one title. A type not listed leaves the title unchanged,
            // so a recycled row keeps the previous entry's text.
            switch (info.getType()) {
                case Dialog:
                    tvTitle.setText("对话框");
                    break;
                case Activity:
                case Fragment:
                    tvTitle.setText("当前页面");
                    break;
                case View:
                    tvTitle.setText("当前元素");
                    break;
                case ViewGroup:
                    tvTitle.setText("同类元素");
                    break;
                default:
                    break;
            }

            // The file at info.getFilePath() is decoded against the ImageView's measured width and
            // height, which are 0 before the view's first measure pass.
            Bitmap bmpThumb = ViewUtil.decodeSampledBitmapFromFile(info.getFilePath(), ivThumb.getMeasuredWidth(), ivThumb.getMeasuredHeight());
            ivThumb.setImageBitmap(bmpThumb);
        }
    }

    @Override
    public void finish() {
        // Tracing is recorded after super.finish.
        super.finish();
        /**app-point**/
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        /**app-point**/
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        /**app-point**/
        ActivityInfo.endPauseActivity(getClass().getName());
    }

    @Override
    public void onRestart() {
        /**app-point**/
        ActivityInfo.onReStartTrace(getClass().getName());
        super.onRestart();
        /**app-point**/
        ActivityInfo.endReStartTrace(getClass().getName());
    }

    @Override
    public void onResume() {
        /**app-point**/
        ActivityInfo.resumeActivity(getClass().getName());
        super.onResume();
        /**app-point**/
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        /**app-point**/
        ActivityInfo.onStartTrace(getClass().getName());
        super.onStart();
        /**app-point**/
        ActivityInfo.endStartTrace(getClass().getName());
    }

    @Override
    public void onStop() {
        // onStop traces after the super call and, unlike the other hooks, passes no class name.
        super.onStop();
        /**app-point**/
        ActivityInfo.stopActivity();
    }
}
