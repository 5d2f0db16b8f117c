package com.lanvitor.support.marketMultiPic.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.basic.platform.markting.common.album.adapter.GridSpacingItemDecoration;
import com.lanvitor.basic.platform.markting.common.utils.BuryUtils;
import com.lanvitor.basic.platform.markting.common.utils.ScreenUtils;
import com.lanvitor.support.marketMultiPic.R;
import com.lanvitor.support.marketMultiPic.activity.SelectBigPicPreActivity;
import com.lanvitor.support.marketMultiPic.adapter.MultiLabelMapAdapter;
import com.lanvitor.support.marketMultiPic.adapter.MultiPicAdapter;
import com.lanvitor.support.marketMultiPic.bean.Template;
import com.lanvitor.support.marketMultiPic.manager.MultiPicManager;

import java.util.HashMap;
import java.util.Map;

/**
 * A frame view that shows one template's preview pictures in a 3-column grid, with a loading
 * overlay until a template is bound. setTemplate stores the template, logs an exposure event once
 * per template, loads its preview pictures from MultiPicManager into the adapter and registers
 * them with the manager. A tap on a grid item opens SelectBigPicPreActivity in label mode when the
 * template is selected; otherwise that tap, like a tap on the view itself, goes to the optional
 * click callback.
 */
public class MultiLabelView extends FrameLayout {

    private final Context mContext;
    private RecyclerView mRvTemplate;
    private MultiLabelMapAdapter mAdapter;
    private Template mTemplate;
    private MultiPicAdapter.OnChildClickListener clickCallback;
    private ProgressBar mPbLoading;
    private RelativeLayout mRlLoading;

    public MultiLabelView(Context context) {
       this(context, null);
    }

    public MultiLabelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // Layout and adapter are built before listeners are attached, because initListener
        // registers on mAdapter.
        initView();
        initListener();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.multi_pic_layout_template_view, this, true);
        mRvTemplate = findViewById(R.id.rv_template);
        mPbLoading = findViewById(R.id.pb_loading_online);
        mRlLoading = findViewById(R.id.rl_online_loading);

        mAdapter = new MultiLabelMapAdapter(mContext);
        // Item spacing is 7 dp converted to pixels, matching the 3-column layout manager below.
        mRvTemplate.addItemDecoration(new GridSpacingItemDecoration(3, (int) ScreenUtils.dp2Px(mContext, 7.0F), true));
        mRvTemplate.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRvTemplate.setAdapter(mAdapter);
        // The loading overlay stays visible until setTemplate hides it.
        mRlLoading.setVisibility(VISIBLE);
    }

    private void initListener() {
        mAdapter.setOnItemClickListener(new MultiLabelMapAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {

                // 点击之后判断对应模板是否被选中
                if (mTemplate.isSelected()) {
                    // 模板被选中，跳转到大图预览
                    Intent intent = new Intent(mContext,
                            SelectBigPicPreActivity.class);
                    // The preview screen receives the tapped position, the label preview mode and
                    // the template itself.
                    intent.putExtra("POSITION_KEY", pos);
                    intent.putExtra("PREVIEW_MODE",
                            "MODE_LABEL");
                    intent.putExtra("PREVIEW_TEMPLATE",
                            mTemplate);
                    mContext.startActivity(intent);
                } else {
                    // 模板没选中，触发回调
                    if (clickCallback != null) {
                        // The callback is optional; without one, taps on an unselected template do
                        // nothing.
                        clickCallback.onChildClick();
                    }
                }
            }
        });

        // 点击整个视图触发回调
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (clickCallback != null) {
                    clickCallback.onChildClick();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 设置模板对象给模板预览图
     * @param template 每个模板信息对象
     */
    public void setTemplate(Template template) {

        mTemplate = template;
        // The first-load flag is cleared before logging, so rebinding the same template object
        // does not log its exposure again.
        if (template.isFirstLoad()) {
            mTemplate.setFirstLoad(false);
            // 模板浏览埋点
            Map<String, Object> properties = new HashMap<>();
            properties.put("templateId", mTemplate.getId());
            BuryUtils.addBury("APP_CARPAGE_SHARE_TAB_DUOTU_TEMPLATE_EXPOSURE", properties);
        }
        mAdapter.setTemplate(template);
        // The same id lookup feeds the adapter and both manager registrations that follow.
        mAdapter.setPreviewPics(MultiPicManager.getInstance().getAllPreviewPicsById(mTemplate.getId()));
        MultiPicManager.getInstance().addAllTemplatePics(mTemplate.getId(),
                MultiPicManager.getInstance().getAllPreviewPicsById(mTemplate.getId()));
        MultiPicManager.getInstance()
                .setTemplatePics(MultiPicManager
                        .getInstance()
                        .getAllPreviewPicsById(mTemplate.getId()));
        // Hides the loading overlay once data is bound, then redraws the grid.
        mRlLoading.setVisibility(GONE);
        mAdapter.notifyDataSetChanged();
    }

    public void setClickCallback(MultiPicAdapter.OnChildClickListener clickCallback) {
        this.clickCallback = clickCallback;
    }
}
