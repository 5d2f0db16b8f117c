/*
 * Pages a ViewPager through a fixed list of prebuilt views, each page's key object being the view
 * itself, so isViewFromObject compares identity.
 */
package com.lanvitor.plugincenter.component_lib.picker.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages of given views.
 */
public class CommonVPAdapter extends PagerAdapter {
    private final List<View> mViews;

    public CommonVPAdapter(List<View> views) {
        // The list is kept by reference, so the caller's later changes show only after
        // notifyDataSetChanged.
        mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same View instance is attached each time, and a view can have only one parent, so
        // destroyItem must have removed it first.
        container.addView(mViews.get(position));
        return mViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
