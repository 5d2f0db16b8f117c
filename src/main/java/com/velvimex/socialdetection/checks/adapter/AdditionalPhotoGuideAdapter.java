/*
 * Feeds a ViewPager with one plain TextView page per guide entry. The page text is the entry's
 * pictureDes, and the page title is its pictureType. Each page is built fresh in instantiateItem
 * and removed in destroyItem. The view itself serves as the page key.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.velvimex.socialdetection.checks.bean.AdditionalPhotoGuideDescBean;

import java.util.List;

/**
 * The pages of the additional-photo guide: one a kind of photo, showing how to take it.
 */
public class AdditionalPhotoGuideAdapter extends PagerAdapter {
    private final List<AdditionalPhotoGuideDescBean.DataBean.DefectdesArrBean> list;
    private final Context context;

    public AdditionalPhotoGuideAdapter(List<AdditionalPhotoGuideDescBean.DataBean.DefectdesArrBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so the pager shows nothing instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // No layout is inflated here; the page is a bare TextView added with the container's
        // default layout parameters.
        TextView page = new TextView(context);
        page.setText(list.get(position).getPictureDes());
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Reads the list directly, so the pager must only ask for positions below getCount.
        return list.get(position).getPictureType();
    }
}
