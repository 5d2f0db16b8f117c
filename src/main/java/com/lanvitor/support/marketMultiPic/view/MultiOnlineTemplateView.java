/*
 * Shows a three-column grid of pictures that a server renders for one template and lets the user
 * open them full screen. setTemplate binds the template and calls loadOnlineTemplate. That method
 * sends the car ids, the template's picture URLs and the share data through MultiPicNetHelper. On
 * success the returned URLs become preview pictures with a QR code picture inserted, are stored in
 * MultiPicManager under the template id and are handed to the adapter. On failure the failure
 * image is shown, and tapping it shows the overlay again and repeats the request.
 */
package com.lanvitor.support.marketMultiPic.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.basic.platform.markting.common.album.adapter.GridSpacingItemDecoration;
import com.lanvitor.basic.platform.markting.common.utils.BuryUtils;
import com.lanvitor.basic.platform.markting.common.utils.ScreenUtils;
import com.lanvitor.fengche.fcnetwork.res.ResponseError;
import com.lanvitor.fengche.fcnetwork.res.StandSCallback;
import com.lanvitor.support.marketMultiPic.R;
import com.lanvitor.support.marketMultiPic.activity.SelectBigPicPreActivity;
import com.lanvitor.support.marketMultiPic.adapter.MultiOnlineTemplateAdapter;
import com.lanvitor.support.marketMultiPic.adapter.MultiPicAdapter;
import com.lanvitor.support.marketMultiPic.bean.OnlineTemplatePic;
import com.lanvitor.support.marketMultiPic.bean.PicTemplate;
import com.lanvitor.support.marketMultiPic.bean.PreviewPic;
import com.lanvitor.support.marketMultiPic.bean.Template;
import com.lanvitor.support.marketMultiPic.manager.MultiPicManager;
import com.lanvitor.support.marketMultiPic.network.MultiPicNetHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Desc: 在线模版加载
 */

public class MultiOnlineTemplateView extends FrameLayout {

    private RecyclerView mRvTemplate;
    private MultiOnlineTemplateAdapter mAdapter;
    private final Context mContext;
    /**
     * Bound template; read by the item click handler, by the retry handler and by the request for
     * its picture URLs.
     */
    private Template mTemplate;
    private ProgressBar mPbLoading;
    private RelativeLayout mRlLoading;
    private ImageView mIvFailed;
    private MultiPicAdapter.OnChildClickListener clickCallback;

    public MultiOnlineTemplateView(Context context) {
        this(context, null);
    }

    public MultiOnlineTemplateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiOnlineTemplateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
        initListener();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.multi_pic_layout_template_view, this, true);
        mRvTemplate = findViewById(R.id.rv_template);
        mPbLoading = findViewById(R.id.pb_loading_online);
        mRlLoading = findViewById(R.id.rl_online_loading);
        mIvFailed = findViewById(R.id.iv_loading_failed);

        // The adapter starts with an empty list; setNewData replaces it after each successful
        // load.
        mAdapter = new MultiOnlineTemplateAdapter(new ArrayList<>());
        mRvTemplate.addItemDecoration(new GridSpacingItemDecoration(3, (int) ScreenUtils.dp2Px(mContext, 7), true));
        mRvTemplate.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRvTemplate.setAdapter(mAdapter);

        // Loading state until the first request answers: overlay shown, failure image hidden.
        mRlLoading.setVisibility(VISIBLE);
        mIvFailed.setVisibility(GONE);
    }

    private void initListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A selected template opens the full-screen preview at the tapped position;
                // otherwise the tap goes to clickCallback when one is set.
                if (mTemplate.isSelected()) {
                    Intent intent = new Intent(mContext, SelectBigPicPreActivity.class);
                    intent.putExtra("POSITION_KEY", position);
                    intent.putExtra("PREVIEW_MODE", "MODE_TEMPLATE");
                    intent.putExtra("PREVIEW_TEMPLATE", mTemplate);
                    mContext.startActivity(intent);
                } else {
                    if (clickCallback != null) {
                        clickCallback.onChildClick();
                    }
                }
            }
        });

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                if (clickCallback != null) {
                    clickCallback.onChildClick();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        mIvFailed.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // Restores the loading state that initView sets at construction before the request
                // is sent again.
                mRlLoading.setVisibility(VISIBLE);
                mIvFailed.setVisibility(GONE);
                loadOnlineTemplate(mTemplate);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * mTemplate is set first so that loadOnlineTemplate and the click handlers see the same
     * template; each call sends a new request.
     */
    public void setTemplate(Template template) {
        mTemplate = template;
        loadOnlineTemplate(template);
    }

    private void loadOnlineTemplate(final Template template) {
        HashMap params = new HashMap<>();
        // Picture URLs come from mTemplate while templateId comes from the argument; both callers
        // pass mTemplate itself, so the two match.
        List<String> picUrls = MultiPicManager.getInstance().getPreviewPics(mTemplate.getId());
        List<String> carIds = MultiPicManager.getInstance().getCarIds();
        // At most the first 8 car ids are sent; for example, 10 ids are cut to the first 8, and
        // the subList is only read by Gson.
        if (carIds.size() > 8) {
            carIds = carIds.subList(0, 8);
        }
        // Both lists are sent as JSON array strings rather than as repeated form fields.
        String carIdsStr = new Gson().toJson(carIds);
        String picStr = new Gson().toJson(picUrls);
        params.put("carIds", carIdsStr);
        params.put("carPics", picStr);
        params.put("templateId", template.getId() + "");
        // qrCodeUrl and shareUrl carry the same value; blurShareUrl is added only when it is
        // non-empty.
        params.put("qrCodeUrl", MultiPicManager.getInstance().getShareUrl());
        params.put("appType", MultiPicManager.getInstance().getAppType());
        params.put("shareUrl", MultiPicManager.getInstance().getShareUrl());
        if (!TextUtils.isEmpty(MultiPicManager.getInstance().getBlurShareUrl())) {
            params.put("blurShareUrl", MultiPicManager.getInstance().getBlurShareUrl());
        }

        MultiPicNetHelper.getInstance().getOnlineTemplatePics(params, new StandSCallback<OnlineTemplatePic>() {
            @Override
            protected void onSuccess(OnlineTemplatePic onlineTemplatePic) {
                mRlLoading.setVisibility(GONE);
                PicTemplate picTemplate = MultiPicManager.getInstance().getPicTemplate();

                List<PreviewPic> previewPics = new ArrayList<>();
                // The QR picture uses the blurred QR code when one exists and falls back to the
                // plain one; it is marked as a QR code and as selected.
                PreviewPic qrCodePic = new PreviewPic();
                if (!TextUtils.isEmpty(picTemplate.getBlurQrCode())) {
                    qrCodePic.setUrl(picTemplate.getBlurQrCode());
                } else {
                    qrCodePic.setUrl(picTemplate.getQrCode());
                }
                qrCodePic.setQrCode(true);
                qrCodePic.setSelected(true);
                for (String picUrl : onlineTemplatePic.getNewPicUrls()) {
                    PreviewPic previewPic = new PreviewPic();
                    previewPic.setUrl(picUrl);
                    previewPics.add(previewPic);
                }
                // Example: with 6 rendered pictures the QR is inserted at index 4, becoming the
                // 5th cell and pushing the rest back; with 3 it is appended as the 4th; with
                // exactly 4 both rules give index 4.
                if (previewPics.size() > 4) {
                    previewPics.add(4, qrCodePic);
                } else {
                    previewPics.add(previewPics.size(), qrCodePic);
                }
                // The exposure event is sent once per Template object, on its first successful
                // load.
                if (mTemplate.isFirstLoad()) {
                    mTemplate.setFirstLoad(false);
                    Map<String, Object> params = new HashMap<>();
                    params.put("templateId", mTemplate.getId());
                    BuryUtils.addBury("APP_CARPAGE_SHARE_TAB_DUOTU_TEMPLATE_EXPOSURE", params);
                }
                // The list is stored under the template id before the adapter shows it, and
                // setNewData replaces anything shown before.
                MultiPicManager.getInstance().addAllTemplatePics(template.getId(), previewPics);
                mAdapter.setNewData(previewPics);
            }

            @Override
            protected void onFailed(ResponseError error) {
                // The overlay is hidden in both outcomes, so only one of the grid or the failure
                // image stays in view.
                mRlLoading.setVisibility(GONE);
                mIvFailed.setVisibility(VISIBLE);
            }
        });
    }

    public void setClickCallback(MultiPicAdapter.OnChildClickListener clickCallback) {
        this.clickCallback = clickCallback;
    }
}
