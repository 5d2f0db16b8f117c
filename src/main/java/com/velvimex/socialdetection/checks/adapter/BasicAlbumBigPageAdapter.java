/*
 * Pages through album images for a ViewPager. Each page inflates basic_photo_album_big_page_item,
 * and Glide loads the item's imagePath, as a local file, into that page's image view. The inflated
 * root is added to the container and also returned as the key. isViewFromObject compares that key
 * by identity, and destroyItem removes it.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.view.albumselect.ImageItem;

import java.io.File;
import java.util.List;

/**
 * Full-size pages of the album's photos, in the order of the list it holds.
 */
public class BasicAlbumBigPageAdapter extends PagerAdapter {
    private final Context mContext;
    private final List<ImageItem> mData;

    public BasicAlbumBigPageAdapter(Context mContext, List<ImageItem> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        // Counts mData directly, so the list passed to the constructor must not be null.
        return mData.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with no parent and then added by hand, so the view that destroyItem removes is
        // this same root.
        View view = View.inflate(mContext, R.layout.basic_photo_album_big_page_item, null);
        ImageView iv = view.findViewById(R.id.basic_album_big_page_image);
        // imagePath is wrapped in a File, so it is read as a path on the device, not as a URL.
        Glide.with(mContext).load(new File(mData.get(position).imagePath)).into(iv);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
