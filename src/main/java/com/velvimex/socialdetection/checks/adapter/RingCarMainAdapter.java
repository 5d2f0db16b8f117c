/*
 * Backs a ViewPager whose pages are RingCarDetectionPager objects, each built from one
 * RingCarDataBean.DataBean. Pages are created lazily in instantiateItem and kept in pagerList
 * under their position as a string. Nothing removes them, so a page swiped away and back reuses
 * the same object and its state, and destroyItem only detaches the view. The cache lets
 * getCurrentCode read a page's code and lets onChangeClick forward toggle changes to every page
 * built so far. The constructor settings are passed unchanged into each new page.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.velvimex.socialdetection.checks.bean.RingCarDataBean;
import com.velvimex.socialdetection.checks.view.RingCarDetectionPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * description:环车检测pagerAdapter
 */
public class RingCarMainAdapter extends PagerAdapter implements RingCarTopCheckAdapter.TopCheckOnCheckedChangeListener {
    private Context context;
    private String vType, reportCode;
    private boolean paintAllCheck;
    private boolean aroundPaintCheck;
    /**
     * Position of the only page created with isDefault set to true.
     */
    private int defaultPosition = 0;
    //处理每一页的数据源
    private ArrayList<RingCarDataBean.DataBean> mData = new ArrayList<>();
    private HashMap<String, RingCarDetectionPager> pagerList = new HashMap<>();
    private int isEnableFirstFilmImport;

    public RingCarMainAdapter(Context context, String vType, String reportCode,
                              boolean paintAllCheck, boolean aroundPaintCheck,
                              int defaultPosition, int isEnableFirstFilmImport) {
        this.context = context;
        this.vType = vType;
        this.reportCode = reportCode;
        this.paintAllCheck = paintAllCheck;
        this.aroundPaintCheck = aroundPaintCheck;
        this.defaultPosition = defaultPosition;
        this.isEnableFirstFilmImport = isEnableFirstFilmImport;
    }

    /**
     * Only the page data is replaced. Pages already in pagerList stay cached and are reused by
     * position.
     */
    public void setData(List<RingCarDataBean.DataBean> bigData) {
        mData.clear();
        mData.addAll(bigData);
        notifyDataSetChanged();//更新数据源
    }

    @Override
    public int getCount() {
        return mData.size();//获取大条目的条数
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RingCarDetectionPager ringCarDetectionPager;
        // Reusing by position means a page's bean is fixed when the page is first built.
        if (pagerList.containsKey(String.valueOf(position))) {
            ringCarDetectionPager = pagerList.get(String.valueOf(position));
        } else {
            boolean isDefault = defaultPosition == position;
            ringCarDetectionPager = new RingCarDetectionPager(context, mData.get(position), position,
                    vType, reportCode, paintAllCheck, aroundPaintCheck, isDefault, isEnableFirstFilmImport);
            pagerList.put(String.valueOf(position), ringCarDetectionPager);
        }

        View rootView = ringCarDetectionPager.getRootView();

        // The root view is both added to the container and returned as the page key.
        // isViewFromObject compares that key by identity, and destroyItem removes it.
        container.addView(ringCarDetectionPager.getRootView());//添加到容器里
        return rootView;
    }

    /**
     * 获取指定页当前的code，该页未创建时返回空字符串
     */
    public String getCurrentCode(int position) {
        // A position that has not been instantiated returns an empty string rather than null.
        if (!pagerList.containsKey(String.valueOf(position))) {
            return "";
        }
        return pagerList.get(String.valueOf(position)).getCurrentCode();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);//object是instantiateItem返回的值
    }

    /**
     * 切换按钮状态变化时通知所有已创建的页面
     */
    @Override
    public void onChangeClick(boolean isNeedCheckNoPart, boolean isNeedCheckMarkStatus, boolean isNeedCheckConstraint) {
        if (pagerList.isEmpty()) {
            return;
        }
        // Only pages already in the cache receive the new flags.
        for (RingCarDetectionPager pager : pagerList.values()) {
            pager.onChangeClick(isNeedCheckNoPart, isNeedCheckMarkStatus, isNeedCheckConstraint);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;//判断instantiateItem返回的是否是同一个对象
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager treat every page as gone on notifyDataSetChanged and
        // instantiate it again. Here that returns the cached pager for the same position.
        return POSITION_NONE;
    }
}
