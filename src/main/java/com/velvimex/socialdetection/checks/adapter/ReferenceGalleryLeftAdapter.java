/*
 * Drives a two-level expandable list of reference gallery areas as headers with their check items
 * under them, using the multi-item adapter's expand support. setData stores the current area and
 * turns the item's index within that area into an absolute adapter position. It then expands that
 * area. convert highlights only the item row at that exact position whose parent header is the
 * current area, and resets every other row to the plain style. Before the stored position changes,
 * the previously highlighted row is marked changed so it redraws unselected.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.CheckItemSampleBean;
import com.velvimex.socialdetection.checks.bean.ReferenceGalleryAllDataBean;

import java.util.List;

/**
 * 二级条目，分组显示
 */

public class ReferenceGalleryLeftAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public static final int TYPE_HEADER_LEVEL = 0;
    public static final int TYPE_ITEM_LEVEL = 1;
    private int areaPosition;
    /**
     * -1 means nothing has been selected yet, so the first setData call has no old row to refresh.
     */
    private int currentItemPosition=-1;

    public ReferenceGalleryLeftAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_HEADER_LEVEL, R.layout.activity_reference_gallery_left_item_header);
        addItemType(TYPE_ITEM_LEVEL, R.layout.activity_reference_gallery_left_item);

    }

    public void setData(int areaPosition, int currentItemPosition) {
        if (this.currentItemPosition != -1) {//更新上次数据
            notifyItemChanged(this.currentItemPosition);
        }
        //更新当前选中位置数据
        this.areaPosition = areaPosition;
        // Absolute position is the header position, plus 1 for the header itself, plus the index
        // within the area. A header at 4 with item 2 gives 7.
        this.currentItemPosition = areaPosition+1+currentItemPosition;
        // Expands the area at areaPosition without animation and notifies the list, so its items
        // occupy the positions counted above.
        expand(areaPosition,false,true);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // The view type comes from each entity. A header must be a CheckItemSampleAreaBean and a
        // level-1 row a CheckItemSampleBean, or the cast fails.
        switch (helper.getItemViewType()) {
            case TYPE_HEADER_LEVEL:
                final ReferenceGalleryAllDataBean.CheckItemSampleAreaBean area_item = (ReferenceGalleryAllDataBean.CheckItemSampleAreaBean) item;
                final TextView area_name_tv = helper.getView(R.id.reference_gallery_left_header_text);
                final ImageView isOpen_iv = helper.getView(R.id.reference_gallery_left_header_open);

                area_name_tv.setText(area_item.getAreaName());
                // The arrow is redrawn from the header's expanded flag on every bind.
                if (area_item.isExpanded()) {
                    isOpen_iv.setImageResource(R.mipmap.gallery_left_show);

                } else {
                    isOpen_iv.setImageResource(R.mipmap.gallery_left_close);
                }
                break;

            case TYPE_ITEM_LEVEL:
                final CheckItemSampleBean gallery_item = (CheckItemSampleBean) item;
                final RelativeLayout item_layout = helper.getView(R.id.reference_gallery_left_item_layout);
                final TextView item_tv = helper.getView(R.id.reference_gallery_left_item_text);

                item_tv.setText(gallery_item.getCheckItemName());

                // Both tests must hold. With areaPosition 4 and currentItemPosition 7, only row 7,
                // whose parent header is at 4, is highlighted.
                if (getParentPositionInAll(helper.getAdapterPosition()) == areaPosition && currentItemPosition == helper.getAdapterPosition()) {
                    item_layout.setBackgroundColor(0xFFFFFFFF);//设置背景颜色为白色
                    item_tv.setTextColor(Color.parseColor("#FF4B0A"));//设置字体颜色为红色
                    item_tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//选择加粗
                } else {
                    // Unselected rows are reset explicitly, because a recycled view may still
                    // carry the highlight.
                    item_layout.setBackgroundColor(Color.parseColor("#F0F2F6"));//设置背景颜色为浅灰色
                    item_tv.setTextColor(Color.parseColor("#5E5E66"));//设置字体颜色为#5E5E66
                    item_tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));//选择正常字符

                }
                break;
            default:
                break;
        }
    }


}
