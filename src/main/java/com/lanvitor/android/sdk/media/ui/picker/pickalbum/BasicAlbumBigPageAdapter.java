/*
 * Pager adapter that shows one full image per page from the given ImageItem list. Each page
 * inflates a fresh item view, loads the item's imagePath into it, and attaches it to the
 * container. The returned view is also the page key: isViewFromObject compares it by identity and
 * destroyItem removes it.
 */
package com.lanvitor.android.sdk.media.ui.picker.pickalbum;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.lanvitor.android.sdk.media.R;
import com.lanvitor.android.sdk.media.core.model.ImageItem;

import java.util.List;

public class BasicAlbumBigPageAdapter extends PagerAdapter {
    private Context mContext;
    private List<ImageItem> mData;

    public BasicAlbumBigPageAdapter(Context mContext, List<ImageItem> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(mContext, R.layout.basic_photo_album_big_page_item, null);
        ImageView iv = (ImageView) view.findViewById(R.id.basic_album_big_page_image);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Uri uri = InsertImageUtils.getImageContentUri(mContext, mData.get(position).imagePath);
            Glide.with(mContext).load(uri).into(iv);
        }else{
            displayFromSDCard(mContext, mData.get(position).imagePath, iv);
        }
        container.addView(view);
        return view;
    }

    public void displayFromSDCard(final Context context, final String path, final ImageView iv){
        ImageHelper.getInstance(context).load("file://" + path, iv, 0);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only View keys are removed, which matches what instantiateItem returns.
        if (object instanceof View) {
            container.removeView((View) object);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
