/*
 * Builds the pages of a pager from a list of camera entries, one page per entry, showing the
 * entry's example image when it has an address. Each page has a take-photo area whose click acts
 * on the activity used as the adapter's context: for either of the two camera activities it hides
 * that activity's example panel and, when the activity's list adapter exists, highlights the
 * matching entry and scrolls the list to it. Only for CameraImplActivity does the click also save
 * a true "is_example_image" flag in shared preferences. Pages are built and dropped by the pager
 * through instantiateItem and destroyItem.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.cameras.CameraImplActivity;
import com.velvimex.socialdetection.cameras.FreeCheckCameraActivity;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.util.List;

public class ExampleDiagramPhotoAdapter extends PagerAdapter {
    private final Context mContext;
    private final List<CameraBean> mList;
    public ExampleDiagramPhotoAdapter(Context context , List<CameraBean> mList){
        super();
        this.mContext = context;
        this.mList = mList;
    }
    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Identity check works because instantiateItem returns the inflated page view itself as
        // the key object.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View itemView = View.inflate(mContext, R.layout.check_vp_item_example_diagram, null);
        ImageView example_diagram_iv = (ImageView) itemView.findViewById(R.id.example_diagram_iv);
        LinearLayout example_diagram_take_photo_ll = (LinearLayout) itemView.findViewById(R.id.example_diagram_take_photo_ll);
        // A null entry or an empty address leaves the image view as the layout defines it, with
        // nothing loaded.
        CameraBean cameraBean = mList.get(position);
        if (cameraBean != null) {
            String exampleImageAddress = cameraBean.getExampleImageAddress();
            if (!TextUtils.isEmpty(exampleImageAddress)) {
                Glide.with(mContext).load(exampleImageAddress).into(example_diagram_iv);
            }
        }
        // The page position is captured, so the same index is used to pick the list item to
        // highlight and to scroll to, on the assumption that pager pages and list rows line up.
        example_diagram_take_photo_ll.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // The casts need the context to be the activity itself; any other context makes
                // both branches skip, and the click then only runs the tracking calls.
                if (mContext != null && mContext instanceof CameraImplActivity) {
                    ((CameraImplActivity) mContext).camera_impl_example_ll.setVisibility(View.GONE);
                    if (((CameraImplActivity) mContext).mCameraBaseAdapter != null) {
                        ((CameraImplActivity) mContext).mCameraBaseAdapter.setSelectHeightLight(position);
                        ((CameraImplActivity) mContext).camera_impl_image_lv.smoothScrollToPosition(position);
                    }
                    SharedPrefersUtils.putValue(mContext, "is_example_image", true);
                }
                if (mContext != null && mContext instanceof FreeCheckCameraActivity) {
                    ((FreeCheckCameraActivity) mContext).camera_impl_example_ll.setVisibility(View.GONE);
                    if (((FreeCheckCameraActivity) mContext).mCameraBaseAdapter != null) {
                        ((FreeCheckCameraActivity) mContext).mCameraBaseAdapter.setSelectHeightLight(position);
                        ((FreeCheckCameraActivity) mContext).camera_impl_image_lv.smoothScrollToPosition(position);
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The page must be added to the container and the same view returned, or isViewFromObject
        // would not match it.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Drops the page view the pager no longer keeps; the object is the view returned by
        // instantiateItem.
        container.removeView((View) object);
    }
}
