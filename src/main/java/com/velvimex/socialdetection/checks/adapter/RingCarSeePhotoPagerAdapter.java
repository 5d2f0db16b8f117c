/*
 * Shows one zoomable PhotoView per CameraBean in a ViewPager and chooses which stored image to
 * load for each photo. instantiateItem takes the first non-empty source in a fixed order. It
 * prefers a labelled image only when the photo has a checked defect with label flag 1.
 * notifyDataSetChanged and getItemPosition work together so that a refresh makes the pager drop
 * and rebuild its pages instead of keeping the old ones. Tapping a photo closes the soft keyboard.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.KeyBoardUtils;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.bean.DefectItemsBaseBean;
import com.velvimex.socialdetection.checks.photoview.PhotoView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.List;

public class RingCarSeePhotoPagerAdapter extends PagerAdapter {

    private final HashMap<Integer, Float> mHashMap;
    private final Context mContext;
    /**
     * getCount reads this list directly, so a caller that changes it must call
     * notifyDataSetChanged for the pager to catch up.
     */
    public List<CameraBean> mList;
    /**
     * Number of getItemPosition calls that still answer POSITION_NONE after a refresh. It is set
     * to the list size in notifyDataSetChanged.
     */
    private int mChildCount = 0;

    public RingCarSeePhotoPagerAdapter(Context context, List<CameraBean> list) {
        mContext = context;
        mList = list;
        mHashMap = new HashMap<>();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        CameraBean cameraBean = mList.get(position);
        String photoLocalPath = cameraBean.getPhotoLocalPath();
        String signPhotoNetPath = cameraBean.getSignPhotoNetPath();
        String photoNetPath = cameraBean.getPhotoNetPath();

        String photoLabelLocalFullUrl = cameraBean.getPhotoLabelLocalFullUrl();
        String photoLabelFullUrl = cameraBean.getPhotoLabelFullUrl();

        List<DefectItemsBaseBean> ringCarDefectItemList = cameraBean.getRingCarDefectItemList();
        boolean defectExist = false;
        // defectExist becomes true if any item is both checked and has label flag 1. The loop does
        // not stop at the first match, which gives the same result.
        for (DefectItemsBaseBean defectItemsBaseBean : ringCarDefectItemList) {
            if (defectItemsBaseBean.isCheck() && defectItemsBaseBean.getDefectLabelFlag() == 1) {
                defectExist = true;
            }
        }

        final PhotoView photoView = new PhotoView(container.getContext());

        // The source order is: local labelled image (only with a flagged defect), local photo,
        // remote labelled image (only with a flagged defect), signed remote path loaded without
        // disk cache, plain remote path, then the default image. For example, a photo with only a
        // local path and no flagged defect shows that local path.
        if (!TextUtils.isEmpty(photoLabelLocalFullUrl) && defectExist) {
            photoView.setImageString(photoLabelLocalFullUrl);
        } else if (!TextUtils.isEmpty(photoLocalPath)) {
            photoView.setImageString(photoLocalPath);
        } else if (!TextUtils.isEmpty(photoLabelFullUrl) && defectExist) {
            photoView.setImageString(photoLabelFullUrl);
        } else if (!TextUtils.isEmpty(signPhotoNetPath)) {
            photoView.setImageStringWithoutDiskCache(signPhotoNetPath);
        } else if (!TextUtils.isEmpty(photoNetPath)) {
            photoView.setImageString(photoNetPath);
        } else {
            photoView.setImageResource(R.mipmap.default_image);
        }

        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                //关闭键盘
                KeyBoardUtils.closeSoftKeyboard(mContext);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height.
        container.addView(photoView, -2, -2);
        return photoView;
    }

    public HashMap<Integer, Float> getHashMap() {
        return mHashMap;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void notifyDataSetChanged() {
        // The counter must be set before the super call, because the pager asks getItemPosition
        // about each kept page during that refresh.
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Each query answers POSITION_NONE until the counter runs out, so the pager destroys and
        // re-instantiates the page. For example, with 5 photos the first 5 calls after a refresh
        // get POSITION_NONE, and later calls get the default POSITION_UNCHANGED.
        if (mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }

        return super.getItemPosition(object);
    }
}
