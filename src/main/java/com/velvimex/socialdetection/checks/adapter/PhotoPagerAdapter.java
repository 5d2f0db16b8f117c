/*
 * Supplies ViewPager pages, one zoomable PhotoView per CameraBean, each picking its image from
 * four possible paths in a fixed order. Each page view is itself the key object, so
 * instantiateItem, destroyItem and isViewFromObject all rely on that identity. Overriding
 * notifyDataSetChanged together with getItemPosition makes a refresh rebuild the existing pages
 * instead of keeping them.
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
import com.velvimex.socialdetection.basecomponents.utils.KeyBoardUtils;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.photoview.PhotoView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {

    /**
     * Read directly by getCount and instantiateItem, so replacing or editing it must be followed
     * by notifyDataSetChanged.
     */
    public List<CameraBean> mList;

    private final Context mContext;

    /**
     * Created empty and handed out through getHashMap; nothing in this class reads or writes it.
     */
    private final HashMap<Integer, Float> mHashMap;

    public PhotoPagerAdapter(Context context, List<CameraBean> list) {
        this.mContext = context;
        this.mList = list;
        mHashMap = new HashMap<>();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        // Order of preference: local signed, local plain, network signed, network plain, then the
        // default image.
        CameraBean cameraBean = mList.get(position);
        String signPhotoPath = cameraBean.getSignPhotoPath();//0 本地签名
        String photoLocalPath = cameraBean.getPhotoLocalPath();//1 正常
        String signPhotoNetPath = cameraBean.getSignPhotoNetPath();//2 网络签名
        String photoNetPath = cameraBean.getPhotoNetPath();//3 网络普通

        PhotoView iv = new PhotoView(container.getContext());

        // Signed images skip the disk cache, while plain ones use setImageString.
        if (!TextUtils.isEmpty(signPhotoPath)) {
            iv.setImageStringWithoutDiskCache(signPhotoPath);
        } else if (!TextUtils.isEmpty(photoLocalPath)) {
            iv.setImageString(photoLocalPath);
        } else if (!TextUtils.isEmpty(signPhotoNetPath)) {
            iv.setImageStringWithoutDiskCache(signPhotoNetPath);
        } else if (!TextUtils.isEmpty(photoNetPath)) {
            iv.setImageString(photoNetPath);
        } else {
            iv.setImageResource(R.mipmap.default_image);
        }

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // Tapping a page only closes the soft keyboard.
                KeyBoardUtils.closeSoftKeyboard(mContext);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The page fills the container, and the same view is returned as the key ViewPager passes
        // back later.
        container.addView(iv, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        return iv;
    }

    public HashMap<Integer, Float> getHashMap() {
        return mHashMap;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    // 刷新时让每个已有页面都重新创建
    private int mChildCount = 0;

    @Override
    public void notifyDataSetChanged() {
        // Arms a countdown sized to the new item count before ViewPager queries the positions of
        // its live pages.
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // With 3 items, the next 3 calls return POSITION_NONE, so ViewPager destroys and
        // re-instantiates those pages. Later calls fall back to the default.
        if (mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // This holds because instantiateItem returns the PhotoView it added.
        return view == object;
    }
}
