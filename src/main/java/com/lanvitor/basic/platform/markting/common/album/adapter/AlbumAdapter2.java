/*
 * BaseQuickAdapter over the same album item layout, in which the last position is an add-picture
 * tile rather than a photo. The constructor records, in list order, the photos whose index is not
 * -1; that list is built once and is not updated afterwards. Every cell, the add tile included,
 * registers rl_select_area as a child click target, so taps arrive through the adapter's
 * child-click listener.
 */
package com.lanvitor.basic.platform.markting.common.album.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvitor.basic.platform.markting.common.R;
import com.lanvitor.basic.platform.markting.common.album.bean.PhotoBean;

import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter2 extends BaseQuickAdapter<PhotoBean, BaseViewHolder> {

    private List<PhotoBean> mSelectedList = new ArrayList<>();

    public AlbumAdapter2(List<PhotoBean> data) {
        super(R.layout.common_layout_item_album, data);
        /*找出已经有选中的图片*/
        for (int i = 0; i < mData.size(); i++) {
            PhotoBean tempBean = mData.get(i);
            if (tempBean.getIndex() != -1) {
                /*有选中的*/
                mSelectedList.add(tempBean);
            }
        }
    }

    @Override
    protected void convert(final BaseViewHolder helper, final PhotoBean item) {
        if (helper.getLayoutPosition() == mData.size() - 1) {
            /*最后一个item作为添加图片*/
            helper.setImageResource(R.id.iv_photo_item, R.drawable.common_pic_add_pic);
            helper.setVisible(R.id.tv_select_status, false);
        } else {
            // The badge is shown again explicitly because a recycled holder may come from the add
            // tile, which hid it.
            helper.setVisible(R.id.tv_select_status, true);
            Glide.with(mContext).load(item.getUrl()).into(((ImageView) helper.getView(R.id.iv_photo_item)));
            int selectedIndex = item.getIndex();
            if (selectedIndex == -1) {
                /*未被选择*/
                helper.setText(R.id.tv_select_status, "");
                helper.setBackgroundRes(R.id.tv_select_status, R.drawable.common_pic_un_selected);
            } else {
                // Here the index is shown as stored, so index 2 shows "2".
                helper.setText(R.id.tv_select_status, selectedIndex + "");
                helper.setBackgroundRes(R.id.tv_select_status, R.drawable.common_shape_photo_selected_bg);
            }
        }

        helper.addOnClickListener(R.id.rl_select_area);
    }
}
