/*
 * Pages PhotoBean images in a ViewPager for preview, one inflated view per page loaded with Glide.
 * setPictureList copies the given photos into the adapter's own list, so later changes to the
 * caller's list do not reach the pager. Each page view serves as its own key: instantiateItem
 * returns it, isViewFromObject compares by identity, and destroyItem removes it from the
 * container. Taps on an image go to the optional ImageClick callback.
 */
package com.lanvitor.basic.platform.markting.common.album.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.basic.platform.markting.common.R;
import com.lanvitor.basic.platform.markting.common.album.bean.PhotoBean;

import java.util.ArrayList;
import java.util.List;

public class PicPreviewAdapter extends PagerAdapter {

    private final List<PhotoBean> mPictureList = new ArrayList<>();
    private Context mContext;
    private PicPreviewAdapter.ImageClick imageClick;

    public PicPreviewAdapter(Context context) {
        mContext = context;
    }

    public void setPictureList(List<PhotoBean> pictureList) {
        this.mPictureList.clear();
        if (pictureList != null) {
            this.mPictureList.addAll(pictureList);
        }
        // getItemPosition is not overridden, so ViewPager keeps any pages it has already built
        // after this call. Only pages created later read the new list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mPictureList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.common_layout_item_pic_preview, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_pic_preview);
        Glide.with(mContext).load(mPictureList.get(position).getUrl()).into(imageView);
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // The callback is read at tap time, so setImageClick also reaches pages built
                // before it was called. With no callback set, the tap is only tracked.
                if (imageClick != null) {
                    imageClick.onClick();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setImageClick(PicPreviewAdapter.ImageClick imageClick) {
        this.imageClick = imageClick;
    }

    public interface ImageClick {
        public void onClick();
    }
}
