/*
 * Shows one clickable name per car model returned by the newer VIN lookup, in a caller-supplied
 * row layout that must contain a text view with the brand_choose_item id. Each bound row attaches
 * its own click handler. That handler reports the row's layout position to the listener set
 * through setBrandChooseAdapterOnClickListener, if there is one, and then passes the click to two
 * tracking helpers.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.BrandByVinModelBeanNew;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 新VIN码获取车型的信息接口，品牌列表适配器
 */
public class BrandChooseAdapterNew extends BaseQuickAdapter<BrandByVinModelBeanNew.ScCarModelVO, BaseViewHolder> {


    public interface BrandChooseAdapterOnClickListener {
        void onItemClick(int position);
    }

    /**
     * Optional; when it is null, clicks are still tracked but not reported.
     */
    private BrandChooseAdapterOnClickListener brandChooseAdapterOnClickListener;

    /**
     * 设置监听
     * @param brandChooseAdapterOnClickListener
     */
    public void setBrandChooseAdapterOnClickListener(BrandChooseAdapterOnClickListener brandChooseAdapterOnClickListener) {
        this.brandChooseAdapterOnClickListener = brandChooseAdapterOnClickListener;
    }

    public BrandChooseAdapterNew( int layoutResId, List<BrandByVinModelBeanNew.ScCarModelVO> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final BrandByVinModelBeanNew.ScCarModelVO data) {
        TextView textView = helper.getView(R.id.brand_choose_item);
        textView.setText(data.getName());
        textView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (brandChooseAdapterOnClickListener != null) {
                    // Reads the position at click time instead of capturing the bind position, so
                    // the value matches the row's current place in the layout.
                    brandChooseAdapterOnClickListener.onItemClick(helper.getLayoutPosition());
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
