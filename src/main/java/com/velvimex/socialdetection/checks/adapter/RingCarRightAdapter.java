/*
 * Pages through listData in a ViewPager, one page per entry, and each page shows that entry's
 * items in a two-column grid through RingCarRightItemAdapter. The adapter registers itself as the
 * pager's page-change listener. Page selection, the previous/next buttons and notifyData therefore
 * all drive the same currentPosition and setCurrentItem calls. Created page views are cached by
 * position in viewHashMap, so notifyData can rebuild the shown page in place, and destroyItem
 * removes them again. The flags and codes given to the constructor are not used here; they are
 * passed unchanged to every page's item adapter.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.view.multiedit.CustomViewPager;
import com.velvimex.socialdetection.checks.bean.RingCarDataBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.List;

public class RingCarRightAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

    private final CustomViewPager viewPager;
    /**
     * Index of the page this adapter treats as shown. The previous/next click handlers read it and
     * step it, and onPageSelected and notifyData overwrite it.
     */
    private int currentPosition = 0;
    private final Context context;
    private final List<RingCarDataBean.DataBean.ItemListBean> listData;
    private final int pointPosition;
    /**
     * Page views currently attached to the pager, keyed by position. instantiateItem fills it and
     * destroyItem empties it, so it only holds pages the pager still keeps.
     */
    private final HashMap<Integer, View> viewHashMap = new HashMap<>();
    private String vType;
    private String reportCode;
    private boolean paintAllCheck;
    private boolean aroundPaintCheck;
    private int isEnableFirstFilmImport;

    public RingCarRightAdapter(Context context, CustomViewPager viewPager,
                               List<RingCarDataBean.DataBean.ItemListBean> listData,
                               int pointPosition, String vType, String reportCode,
                               boolean paintAllCheck, boolean aroundPaintCheck, int isEnableFirstFilmImport) {
        this.context = context;
        this.viewPager = viewPager;
        this.listData = listData;
        this.pointPosition = pointPosition;
        this.vType = vType;
        this.reportCode = reportCode;
        this.paintAllCheck = paintAllCheck;
        this.aroundPaintCheck = aroundPaintCheck;
        this.isEnableFirstFilmImport = isEnableFirstFilmImport;
        // Registering here makes onPageSelected run both for swipes and for the setCurrentItem
        // calls made by this adapter, with no extra wiring by the caller.
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * After notifyDataSetChanged, a cached view at the target position is rebuilt by updatePage.
     * The pager keeps existing page objects (default item position), so a kept page is not
     * re-instantiated. A position with no cached view is built later by instantiateItem.
     */
    public void notifyData(int currentPosition) {
        notifyDataSetChanged();
        this.currentPosition = currentPosition;
        if (viewHashMap.containsKey(currentPosition)) {
            View view = viewHashMap.get(currentPosition);
            if (view != null) {
                updatePage(view, currentPosition);
            }
        }
        // false switches pages without the scroll animation.
        viewPager.setCurrentItem(currentPosition, false);
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Each page gets a newly inflated view, so every instantiate also builds a new item
        // adapter.
        View view = View.inflate(context, R.layout.activity_ring_car_right, null);
        updatePage(view, position);

        container.addView(view);
        viewHashMap.put(position, view);
        return view;
    }

    private void updatePage(View view, final int position) {
        // Positions outside 0..size-1 leave the view untouched; for example, with 3 entries only
        // 0, 1 and 2 are filled.
        if (position >= 0 && position <= listData.size() - 1) {
            RelativeLayout upDownLayout = (RelativeLayout) view.findViewById(R.id.right_up_down_layout);
            RelativeLayout nextDownLayout = (RelativeLayout) view.findViewById(R.id.right_next_down_layout);

            // The previous button is hidden on the first page and the next button on the last
            // page, so with a single entry both are hidden.
            if (position == 0) {
                upDownLayout.setVisibility(View.INVISIBLE);
            } else {
                upDownLayout.setVisibility(View.VISIBLE);
            }

            if (position == getCount() - 1) {
                nextDownLayout.setVisibility(View.INVISIBLE);
            } else {
                nextDownLayout.setVisibility(View.VISIBLE);
            }

            upDownLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    //判断当前页是否是第一个位置
                    if (currentPosition == 0) {
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // The handlers step currentPosition, not this page's own position, so they act
                    // on whichever page is current; for example, from 2 the previous button moves
                    // to 1.
                    currentPosition--;
                    viewPager.setCurrentItem(currentPosition, false);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            nextDownLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    //判断当前页是否是最后一个位置
                    if (currentPosition == getCount() - 1) {
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // The guard above stops at the last index: with 4 entries, a tap on page 3
                    // only records the click.
                    currentPosition++;
                    viewPager.setCurrentItem(currentPosition, false);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // The item adapter receives this page's entry, pointPosition and the page's own
            // position, along with the shared flags.
            RingCarRightItemAdapter adapter = new RingCarRightItemAdapter(context,
                    listData.get(position), pointPosition, position, vType, reportCode, paintAllCheck, aroundPaintCheck, isEnableFirstFilmImport);
            adapter.addButtonHeaderView(context);
            recyclerView.setLayoutManager(new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof View) {
            container.removeView((View) object);
            // Dropping the cache entry keeps notifyData from updating a view that is no longer in
            // the container.
            viewHashMap.remove(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        // Swipes also go through notifyData, so the newly selected page is rebuilt from listData.
        notifyData(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public List<RingCarDataBean.DataBean.ItemListBean> getListData() {
        return listData;
    }
}
