/*
 * Supplies one zoomable PhotoView page per CameraBean to a ViewPager. instantiateItem picks one
 * image source for each photo, preferring a defect-labelled image when a checked item of that
 * photo carries a label flag, and falls back to a bundled default image. notifyDataSetChanged and
 * getItemPosition work together so that a refresh rebuilds every page instead of reusing old ones.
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

public class LatestRejectModeSeePhotoPagerAdapter extends PagerAdapter {

    /**
     * getCount reads this list directly, so after callers change it they need to call
     * notifyDataSetChanged for the pager to follow.
     */
    public List<CameraBean> mList;
    private final Context mContext;

    private final HashMap<Integer, Float> mHashMap;

    /**
     * Counts how many pages are still to be reported as changed after the latest
     * notifyDataSetChanged.
     */
    private int mChildCount = 0;

    public LatestRejectModeSeePhotoPagerAdapter(Context ctx, List<CameraBean> list) {
        mContext = ctx;
        mList = list;
        mHashMap = new HashMap<>();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        CameraBean cameraBean = mList.get(position);

        final String path1 = cameraBean.getPhotoLocalPath();
        String signPhotoNetPath = cameraBean.getSignPhotoNetPath();
        String photoNetPath = cameraBean.getPhotoNetPath();
        String photoLabelLocalFullUrl = cameraBean.getPhotoLabelLocalFullUrl();//本地的有瑕疵标注的图片
        String photoLabelFullUrl = cameraBean.getPhotoLabelFullUrl();//网络的有瑕疵标注的图片
        // 获取对应照片所有标注的项目
        List<DefectItemsBaseBean> defectItemsBaseBeans = cameraBean.getRejectModeDefectItemList();
        // 定义一个boolean值是否显示瑕疵标注
        boolean isShowPhotoLabel = false;
        // The loop does not stop at the first match; one checked item with label flag 1 is enough
        // to show the labelled image.
        for (DefectItemsBaseBean defectItemsBaseBean : defectItemsBaseBeans) {
            if (defectItemsBaseBean.getChecked() == 1) {
                // 当勾选并且有标注标记，认为有瑕疵标注信息
                if (defectItemsBaseBean.getDefectLabelFlag() == 1) {
                    isShowPhotoLabel = true;
                }
            }
        }

        PhotoView img = new PhotoView(container.getContext());
        // Sources are tried in order: local labelled image, local photo, network labelled image,
        // signed network photo, plain network photo, then the default image. The labelled sources
        // count only when isShowPhotoLabel is true.
        if (!TextUtils.isEmpty(photoLabelLocalFullUrl) && isShowPhotoLabel) {
            img.setImageString(photoLabelLocalFullUrl);
        } else if (!TextUtils.isEmpty(path1)) {
            img.setImageString(path1);
        } else if (!TextUtils.isEmpty(photoLabelFullUrl) && isShowPhotoLabel) {
            img.setImageString(photoLabelFullUrl);
        } else if (!TextUtils.isEmpty(signPhotoNetPath)) {
            // The signed network path is the only source loaded without the disk cache.
            img.setImageStringWithoutDiskCache(signPhotoNetPath);
        } else if (!TextUtils.isEmpty(photoNetPath)) {
            img.setImageString(photoNetPath);
        } else {
            img.setImageResource(R.mipmap.default_image);
        }

        img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // Tapping a photo only hides the soft keyboard.
                KeyBoardUtils.closeSoftKeyboard(mContext);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The view is added to the container here because the pager expects instantiateItem to
        // attach the page it returns.
        container.addView(img, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return img;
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
        // Records the current page count so that the getItemPosition calls made during this
        // refresh can mark that many pages as gone.
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // For the first mChildCount calls after a refresh, POSITION_NONE makes the pager destroy
        // and rebuild the page, so with 3 photos the next 3 calls return it. Later calls fall back
        // to the default answer and pages are kept.
        if (mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }
}
