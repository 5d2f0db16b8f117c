/*
 * Binds each sample photo of a check item into a grid cell. A cell shows the image, a tip marker
 * for standard photos, a name and date bar, and a bottom line that marks the checked photo. The
 * cell size is computed in code from the screen width rather than taken from the layout, so each
 * column is a quarter of the remaining width and the image keeps a 4:3 shape.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.DeviceUtils;
import com.velvimex.socialdetection.cameras.utils.GlideUtils;
import com.velvimex.socialdetection.checks.bean.CheckItemSampleBean;

import java.util.List;

public class GalleryRightGridPhotoAdapter extends BaseQuickAdapter<CheckItemSampleBean.CheckItemSamplePhotoBean, BaseViewHolder> {

    public GalleryRightGridPhotoAdapter(int layoutResId, List<CheckItemSampleBean.CheckItemSamplePhotoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CheckItemSampleBean.CheckItemSamplePhotoBean item) {
        RelativeLayout relativeLayout = helper.getView(R.id.gallery_right_photo_layout);
        ImageView imageView = helper.getView(R.id.gallery_right_photo);
        TextView tip = helper.getView(R.id.gallery_right_photo_tip);
        View lineBottom = helper.getView(R.id.gallery_right_photo_line);
        RelativeLayout textLayout = helper.getView(R.id.gallery_right_photo_text_layout);
        TextView date = helper.getView(R.id.gallery_right_photo_date);
        TextView text = helper.getView(R.id.gallery_right_photo_text);
        // The tip is shown only for photos flagged as standard; GONE also removes its space.
        if (item.isStandardFlag()) {
            tip.setVisibility(View.VISIBLE);
        } else {
            tip.setVisibility(View.GONE);
        }
        text.setText(item.getPhotoName());
        date.setText(item.getPhotoDate());
        // The checked photo gets the bottom line and an inverted text bar. Every colour is reset
        // in the other branch, so recycled cells don't keep the highlight.
        if (item.isCheck()) {
            lineBottom.setVisibility(View.VISIBLE);
            textLayout.setBackgroundColor(Color.parseColor("#FF4B0A"));
            date.setTextColor(Color.parseColor("#FFFFFF"));
            text.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            lineBottom.setVisibility(View.GONE);
            textLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            date.setTextColor(Color.parseColor("#000000"));
            text.setTextColor(Color.parseColor("#000000"));
        }

        // Image loading goes through GlideUtils; the view's own size is then set explicitly below.
        GlideUtils.getInstance().loadWidth(mContext,
                item.getPhotoPath(), imageView, 120, 90);
        // The height is three quarters of the width, with integer division first. A width of 141
        // gives 141/4 = 35, then 35*3 = 105.
        RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(getWidth(), getWidth() / 4 * 3);
        imageView.setLayoutParams(imgParams);
        // The text bar adds 20 dp to the cell height. If dp2px(20) returns 40, a 141-wide cell is
        // 105 + 40 = 145 high. The bottom line is given this same params object, so it spans the
        // whole cell.
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getWidth(), getWidth() / 4 * 3 + DeviceUtils.dp2px(20));
        relativeLayout.setLayoutParams(layoutParams);
        lineBottom.setLayoutParams(layoutParams);

    }

    private int getWidth() {
        int width = DeviceUtils.getScreenWidth(mContext);
        // Removes a fifth of the screen and a 149 dp margin, then splits the rest into four
        // columns. On a 1080-pixel screen where dp2px(149) returns 298, this gives (1080 - 216 -
        // 298) / 4 = 141.
        return (width - width / 5 - DeviceUtils.dp2px(149)) / 4;
    }
}
