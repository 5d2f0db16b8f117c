/*
 * Lets the user pick defect values for one check item of one car part. On confirm, the result is
 * posted on RxBus2 under ADD_DEFECT_DATA_BASE and the screen closes. The add-defect and item
 * screens listen for the same id and close as well, so one post ends the whole selection chain.
 * The adapter decides whether confirming is allowed and builds the returned defect.
 */
package com.velvimex.socialdetection.checks.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.checks.adapter.DefectItemValueAdapter;
import com.velvimex.socialdetection.checks.bean.CloudAddDefectDataBean;
import com.velvimex.socialdetection.checks.event.RxBusDefectEvent;

/**
 * 缺陷值：一个检测项（checkItemValue）的缺陷值，选 1 到 3 个后确定，回传 RxBusDefectEvent(50001)
 * 给照片页，照片的缺陷换成这一部位这一项；修改时全部取消即去掉照片的缺陷（回传 null）。
 */
public class DefectItemValueActivity extends BaseActivity {
    RecyclerView mDefectItemValueLV;
    Button mIvEnsure;

    private DefectItemValueAdapter adapter;

    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_defect_item_value;
    }

    @Override
    protected void init() {
        setToolBarVisible(true);
        Bundle extras = getIntent().getExtras();
        // The toolbar title is the check item's own name, taken from the same extra the adapter
        // filters by.
        setToolBarTitle(extras.getString("checkItemValue"));
        adapter = new DefectItemValueAdapter(this, extras.getString("photoArea"), extras.getString("checkItemValue"),
                (CloudAddDefectDataBean.DataBean) extras.getSerializable("defectInfo"),
                (CloudAddDefectDataBean.DataBean) extras.getSerializable("mDataBean"));
        mDefectItemValueLV.setLayoutManager(new LinearLayoutManager(this));
        mDefectItemValueLV.setAdapter(adapter);
        mIvEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming is blocked while the adapter reports the selection as invalid. The
                // toast states the allowed range as one to three.
                if (!adapter.isCanEnsure()) {
                    Toast.makeText(DefectItemValueActivity.this, "请选择1-3个缺陷", Toast.LENGTH_SHORT).show();
                    return;
                }
                // An empty selection posts null, which tells the photo page to drop its defect.
                // Otherwise the adapter's built defect is posted.
                CloudAddDefectDataBean.DataBean result = adapter.getDefaultSelectCount() == 0 ? null : adapter.getReturnDefectData();
                RxBus2.get().post(new RxBusDefectEvent(FlagBase.ADD_DEFECT_DATA_BASE, result));
                finish();
            }
        });
    }
}
