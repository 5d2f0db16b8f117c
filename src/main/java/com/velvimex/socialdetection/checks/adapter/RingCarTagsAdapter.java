/*
 * Binds tag entries to chips that show each tag's conf value as text. The tag's type picks one of
 * two looks: type 1 shows the icon on the unenable background, and any other type hides the icon
 * and uses the enable background.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.RingCarDataBean;

import java.util.List;

public class RingCarTagsAdapter extends BaseQuickAdapter<RingCarDataBean.DataBean.ItemListBean.AnswersBean.TagsBean, BaseViewHolder> {

    public RingCarTagsAdapter(int layoutResId, List<RingCarDataBean.DataBean.ItemListBean.AnswersBean.TagsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RingCarDataBean.DataBean.ItemListBean.AnswersBean.TagsBean tagsBean) {
        LinearLayout ringCarTagsLayout = helper.getView(R.id.ring_car_tags_layout);
        ImageView ringCarTagsIcon = helper.getView(R.id.ring_car_tags_icon);
        TextView ringCarTagsText = helper.getView(R.id.ring_car_tags_text);

        // Only the exact value 1 selects the first look; any other type, including 0 or unknown
        // values, gets the second. GONE removes the icon from the layout rather than just hiding
        // it.
        if (tagsBean.getType() == 1) {
            ringCarTagsLayout.setBackgroundResource(R.drawable.new_ring_car_tags_unenable);
            ringCarTagsIcon.setVisibility(View.VISIBLE);
            ringCarTagsText.setTextColor(Color.parseColor("#FF571A"));
        } else {
            ringCarTagsLayout.setBackgroundResource(R.drawable.new_ring_car_tags_enable);
            ringCarTagsIcon.setVisibility(View.GONE);
            ringCarTagsText.setTextColor(Color.parseColor("#FF4B0A"));
        }
        // The text is set on every bind, so a recycled chip never keeps the previous tag's label.
        ringCarTagsText.setText(tagsBean.getConfValue());
    }
}
