/*
 * Builds each page of a single-picture preview. createItemView inflates the page layout and gives
 * its drawee view a fresh hierarchy scaled with FIT_CENTER. It then loads the URL of the preview
 * picture at that position, taken from the base adapter.
 */
package com.lanvitor.support.marketMultiPic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvitor.support.marketMultiPic.R;

/**
 * 单张预览adapter实体类
 */


public class SelectBigPicPreAdapter extends BaseBigPicPreAdapter{

    public SelectBigPicPreAdapter(Context context) {
        super(context);
    }

    @Override
    protected View createItemView(ViewGroup container, int position) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.multipic_item_select_big_pic_preview, container, false);
        SimpleDraweeView mPicView = (SimpleDraweeView)view.findViewById(R.id.sdv_bg_image);

        // A new hierarchy per page replaces the one from the layout. FIT_CENTER scales the whole
        // image to fit inside the view while keeping its aspect ratio, so nothing is cropped.
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(container.getResources());
        builder.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        GenericDraweeHierarchy hierarchy = builder.build();
        mPicView.setHierarchy(hierarchy);

        mPicView.setImageURI(getItemPreviewPic(position).getUrl());
        return view;
    }
}
