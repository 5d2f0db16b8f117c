/*
 * Shows each sample photo full-screen in a zoomable PhotoView, one per page in list order. A page
 * falls back to a default image when its path is empty. getItemPosition always returns
 * POSITION_NONE, so every notifyDataSetChanged rebuilds all pages from the current list.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.CheckItemSampleBean;
import com.velvimex.socialdetection.checks.photoview.PhotoView;

import java.util.List;

/**
 * 参考图库查看大图：正常照与缺陷照依次一页一张
 */
public class GalleryBigPhotoPagerAdapter extends PagerAdapter {

    private final List<CheckItemSampleBean.CheckItemSamplePhotoBean> mList;

    public GalleryBigPhotoPagerAdapter(Context context, List<CheckItemSampleBean.CheckItemSamplePhotoBean> list) {
        this.mList = list;
    }

    @Override
    public int getCount() {
        // The list must not be null, because its size is read directly.
        return mList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        String photoPath = mList.get(position).getPhotoPath();
        PhotoView iv = new PhotoView(container.getContext());
        // A null or empty path shows R.mipmap.default_image, so the page is not left blank.
        if (!TextUtils.isEmpty(photoPath)) {
            iv.setImageString(photoPath);
        } else {
            iv.setImageResource(R.mipmap.default_image);
        }
        // MATCH_PARENT in both directions makes the photo fill the whole page.
        container.addView(iv, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        return iv;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE marks every existing page as stale, so after a data change each page is
        // destroyed and built again. The cost is that every image loads again.
        return POSITION_NONE;
    }
}
