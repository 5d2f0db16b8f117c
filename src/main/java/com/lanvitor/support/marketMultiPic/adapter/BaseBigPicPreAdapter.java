/*
 * Base ViewPager adapter for paging through a list of PreviewPic, where subclasses supply only
 * each page's view through createItemView. instantiateItem attaches a click listener that reports
 * the page position to an OnItemClickListener, adds the view full size to the pager, and returns
 * the view itself as the page key. isViewFromObject and destroyItem rely on that key.
 * getSelectedPreviewPics filters the held list by isSelected.
 */
package com.lanvitor.support.marketMultiPic.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.support.marketMultiPic.bean.PreviewPic;

import java.util.ArrayList;
import java.util.List;

/**
 * 多图选择基类
 */

public abstract class BaseBigPicPreAdapter extends PagerAdapter {
    protected Context mContext;
    private List<PreviewPic> mPicList;
    protected OnItemClickListener mOnItemClickListener;

    public BaseBigPicPreAdapter(Context context) {
        this.mContext = context;
    }

    public void setPicList(List<PreviewPic> list) {
        // A null list is ignored and the previous list is kept; with no list ever set, getCount is
        // 0.
        if (list == null) {
            return;
        }
        // The caller's list is stored by reference, so later edits the caller makes to it show up
        // here.
        mPicList = list;
    }

    public List<PreviewPic> getPicList() {
        return mPicList;
    }

    /**
     * Builds a new list on every call; it is empty when no list has been set or nothing is
     * selected.
     */
    public List<PreviewPic> getSelectedPreviewPics() {
        List<PreviewPic> previewPics = new ArrayList<>();
        if (mPicList == null) {
            return previewPics;
        }
        for (PreviewPic previewPic : mPicList) {
            if (previewPic.isSelected()) {
                previewPics.add(previewPic);
            }
        }

        return previewPics;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getCount() {
        return mPicList == null ? 0 : mPicList.size();
    }

    protected abstract View createItemView(ViewGroup container, int position);

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Works by identity because instantiateItem returns the page view itself as its key
        // object.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view returned by instantiateItem, so removing it detaches exactly that
        // page.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = createItemView(container, position);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (mOnItemClickListener != null) {
                    // Reports the position captured when the page was created, not the page's
                    // current position.
                    mOnItemClickListener.onItemClick(position);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    public PreviewPic getItemPreviewPic(int index) {
        // A null list or an index at or past the end logs a warning and returns a fresh, empty
        // PreviewPic instead of null. For example, with 3 pictures, index 3 yields a new
        // PreviewPic.
        if (mPicList == null || index >= mPicList.size()) {
            Log.w("PicLib", "getItemPreviewPic() " + index + " => mPicList == null || position >= mPicList.size()");
            return new PreviewPic();
        }
        return mPicList.get(index);
    }

    public interface OnItemClickListener {
        void onItemClick(int index);
    }
}
