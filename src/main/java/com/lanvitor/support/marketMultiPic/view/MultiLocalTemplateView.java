/*
 * Shows a three-column grid preview of one local picture template and lets the user open it full
 * screen. setTemplate reads the pictures that MultiPicManager holds for the template id and
 * chooses a branch by item type or id. That branch builds the final list (the stored pictures,
 * pieces cut from the first picture, or the selection with the shop logo inserted), writes it back
 * to the manager and hands it to the adapter. getPreviewPics supplies the selection for the crop
 * and logo branches. The loading overlay is visible from construction until a branch finishes, the
 * failure image appears when no pictures exist or cropping fails, and tapping that image reruns
 * setTemplate.
 */
package com.lanvitor.support.marketMultiPic.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.lanvitor.support.marketMultiPic.adapter.MultiLocalTemplateAdapter;
import com.lanvitor.support.marketMultiPic.adapter.MultiPicAdapter;
import com.lanvitor.support.marketMultiPic.bean.PicTemplate;
import com.lanvitor.support.marketMultiPic.bean.PreviewPic;
import com.lanvitor.support.marketMultiPic.bean.Template;
import com.lanvitor.support.marketMultiPic.external.MultiDataCallback;
import com.lanvitor.support.marketMultiPic.manager.MultiPicManager;
import com.lanvitor.support.marketMultiPic.utils.PictureUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Desc: 本地模块查看View
 */

public class MultiLocalTemplateView extends FrameLayout {

    private final static String TAG = "MultiLocalTemplateView";
    private final Context mContext;
    private RecyclerView mRvTemplate;
    private MultiLocalTemplateAdapter mAdapter;
    /**
     * Last template passed to setTemplate; the crop callback compares against it by identity, and
     * item clicks read its selected flag.
     */
    private Template mTemplate;
    /**
     * Shop data read from the manager on each setTemplate call; its shop logo URL is used for the
     * logo pictures inserted in the logo branch.
     */
    private PicTemplate mPicTemplate;
    private ProgressBar mPbLoading;
    private RelativeLayout mRlLoading;
    private ImageView mIvFailed;
    /**
     * Receives taps on the whole view and taps on items of an unselected template; it may stay
     * null, and every use checks for that.
     */
    private MultiPicAdapter.OnChildClickListener clickCallback;

    public MultiLocalTemplateView(Context context) {
        this(context, null);
    }

    public MultiLocalTemplateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here; initView must run before initListener, because the listeners are
     * registered on mAdapter and mIvFailed, which initView creates.
     */
    public MultiLocalTemplateView(Context context, AttributeSet attrs, int defStyleAttr) {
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

        mAdapter = new MultiLocalTemplateAdapter(mContext);
        // The 7dp spacing is converted to pixels, and the decoration uses the same span count, 3,
        // as the layout manager so its gaps line up with the grid columns.
        mRvTemplate.addItemDecoration(new GridSpacingItemDecoration(3, (int) ScreenUtils.dp2Px(mContext, 7), true));
        mRvTemplate.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRvTemplate.setAdapter(mAdapter);

        // The overlay stays up until one of the branches in setTemplate hides it.
        mRlLoading.setVisibility(VISIBLE);
    }

    /**
     * template must be non-null, since its id is read at once; calling again replaces the bound
     * template and rebuilds the list from the manager's current state.
     */
    public void setTemplate(Template template) {
        mTemplate = template;
        mPicTemplate = MultiPicManager.getInstance().getPicTemplate();
        final List<PreviewPic> previewPics = MultiPicManager.getInstance().getAllPreviewPicsById(mTemplate.getId());

        // No stored pictures: show the failure image and stop; firstLoad is still set, so the
        // exposure event waits for a later call that finds pictures.
        if (previewPics == null || previewPics.size() == 0) {
            mRlLoading.setVisibility(GONE);
            mIvFailed.setVisibility(VISIBLE);
            return;
        }

        // 加载成功，需要隐藏加载失败视图
        mIvFailed.setVisibility(GONE);

        // The exposure event fires once per Template object, on its first load that has pictures;
        // the flag lives on the template, so a retry or rebind does not send it again.
        if (mTemplate.isFirstLoad()) {
            mTemplate.setFirstLoad(false);
            Map<String, Object> params = new HashMap<>();
            params.put("templateId", mTemplate.getId());
            BuryUtils.addBury("APP_CARPAGE_SHARE_TAB_DUOTU_TEMPLATE_EXPOSURE", params);
        }

        // TYPE_ORIGINAL shows every stored picture as it is, with no cropping, padding or logo.
        if (template.getItemType() == Template.TYPE_ORIGINAL) {
            // Registers the list both under the template id and as the current template pictures;
            // each call here reads the stored list from the manager again.
            MultiPicManager.getInstance().addAllTemplatePics(mTemplate.getId(), MultiPicManager.getInstance().getAllPreviewPicsById(mTemplate.getId()));
            MultiPicManager.getInstance().setTemplatePics(MultiPicManager.getInstance().getAllPreviewPicsById(mTemplate.getId()));
            mAdapter.setCurrentTemplate(mTemplate);
            mAdapter.setPreviewPics(MultiPicManager.getInstance().getAllPreviewPicsById(mTemplate.getId()));
            mRlLoading.setVisibility(GONE);
            mAdapter.notifyDataSetChanged();
        } else if (template.getId() == Template.TEMPLATE_CROP_SIX
                || template.getId() == Template.TEMPLATE_CROP_SIX_OWL) {
            // Crop branch: the first selected picture is cut into pieces; an empty selection
            // returns early and leaves the overlay shown.
            final List<PreviewPic> selected = getPreviewPics();
            if (selected == null || selected.isEmpty()) {
                Log.e(TAG, "previewTemplate: selected is NULL!");
                return;
            }
            // The callback runs later; a result for a template that is no longer bound is dropped.
            PictureUtils.pictureCropSixEqual(mContext, selected.get(0).getUrl(), new MultiDataCallback<List<Bitmap>>() {
                @Override
                public void onSuccess(List<Bitmap> result) {
                    if (mTemplate != template) {
                        return;
                    }
                    // Example: if the crop returns 6 bitmaps and 9 pictures were selected, the 6
                    // pieces come first, the first picture is removed, and only 3 of the remaining
                    // 8 fit under the limit of 9.
                    List<PreviewPic> pics = new ArrayList<>();
                    PreviewPic previewPic1 = selected.get(0);
                    for (Bitmap bitmap : result) {
                        PreviewPic pic = new PreviewPic();
                        pic.setSelected(true);
                        pic.setPicBitmap(bitmap);
                        // Each piece copies the first picture's description only when that
                        // description is non-empty.
                        if (!TextUtils.isEmpty(previewPic1.getDescribe())) {
                            pic.setDescribe(previewPic1.getDescribe());
                        }
                        pics.add(pic);
                    }
                    // The source picture is replaced by its pieces, so it is removed before the
                    // rest of the selection is appended.
                    selected.remove(0);
                    for (PreviewPic pic : selected) {
                        if (pics.size() >= 9) {
                            break;
                        }
                        pics.add(pic);
                    }
                    MultiPicManager.getInstance().setTemplatePics(pics);
                    // Saved under mTemplate's id; the identity check above means mTemplate is the
                    // same object as template here.
                    MultiPicManager.getInstance().addAllTemplatePics(mTemplate.getId(), pics);
                    mAdapter.setCurrentTemplate(mTemplate);
                    mAdapter.setPreviewPics(pics);
                    mRlLoading.setVisibility(GONE);
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure(String msg, Throwable e) {
                    if (mTemplate != template) {
                        return;
                    }
                    mRlLoading.setVisibility(GONE);
                    mIvFailed.setVisibility(VISIBLE);
                }
            });
        } else if (template.getId() == Template.TEMPLATE_DISCOUNT_LOGO
                || template.getId() == Template.TEMPLATE_TITLE_LOGO
                || template.getId() == Template.TEMPLATE_TITLE
                || template.getId() == Template.TEMPLATE_DISCOUNT
                || template.getId() == Template.TEMPLATE_DISCOUNT_LOGO_OWL
                || template.getId() == Template.TEMPLATE_TITLE_LOGO_OWL
                || template.getId() == Template.TEMPLATE_DISCOUNT_OWL
                || template.getId() == Template.TEMPLATE_TITLE_OWL
                || template.getId() == Template.TEMPLATE_OWL_SUMMARY
                || template.getId() == Template.TEMPLATE_OWL_PRICE) {

            // Logo and text branch; ids outside the inner condition show the selection unchanged,
            // with no logo.
            List<PreviewPic> selected = getPreviewPics();
            if (template.getId() == Template.TEMPLATE_DISCOUNT_LOGO
                    || template.getId() == Template.TEMPLATE_TITLE_LOGO
                    || template.getId() == Template.TEMPLATE_DISCOUNT_LOGO_OWL
                    || template.getId() == Template.TEMPLATE_TITLE_LOGO_OWL
                    || template.getId() == Template.TEMPLATE_OWL_PRICE
                    || template.getId() == Template.TEMPLATE_OWL_SUMMARY) {
                // Example: 8 selected pictures are padded to 9 by getPreviewPics, the logo is
                // inserted at index 4 giving 10, and the loop drops the last picture to keep 9;
                // with exactly 4, index 4 is the end, so the logo becomes the 5th.
                if (selected.size() >= 4) {
                    PreviewPic logoPic = new PreviewPic();
                    logoPic.setSelected(true);
                    logoPic.setUrl(mPicTemplate.getShopLogo());
                    logoPic.setLogo(true);
                    selected.add(4, logoPic);
                    while (selected.size() > 9) {
                        selected.remove(selected.size() - 1);
                    }
                } else {
                    PreviewPic logoPic = new PreviewPic();
                    logoPic.setSelected(true);
                    logoPic.setUrl(mPicTemplate.getShopLogo());
                    logoPic.setLogo(true);
                    selected.add(logoPic);
                }
            }
            MultiPicManager.getInstance().setTemplatePics(selected);
            MultiPicManager.getInstance().addAllTemplatePics(mTemplate.getId(), selected);
            mAdapter.setCurrentTemplate(mTemplate);
            mAdapter.setPreviewPics(selected);
            mRlLoading.setVisibility(GONE);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取被选择的非二维码图片，若恰好八张则再补一张未选择的非二维码图片
     *
     * @return 被选择的图片
     */
    private List<PreviewPic> getPreviewPics() {
        // Returns a new ArrayList, so adding or removing on it in setTemplate does not change the
        // list it was read from.
        List<PreviewPic> selected = new ArrayList<>();
        List<PreviewPic> original = MultiPicManager.getInstance().getAllPreviewPicsCopy(mTemplate.getId());
        for (int i = 0; i < original.size(); i++) {
            PreviewPic pic = original.get(i);
            if (!pic.isQrCode() && pic.isSelected()) {
                selected.add(pic);
            }
        }
        // Example: 12 pictures with 8 selected non-QR ones give those 8 in stored order plus the
        // first unselected non-QR picture; 7 or 9 selected are returned as they are, and if no
        // unselected non-QR picture exists the 8 stay 8.
        if (selected.size() != 8) {
            return selected;
        }
        for (int i = 0; i < original.size(); i++) {
            PreviewPic pic = original.get(i);
            // 扫码图片
            if (pic.isQrCode()) {
                continue;
            }
            // 选择的图片
            if (pic.isSelected()) {
                continue;
            }
            selected.add(pic);
            break;
        }
        return selected;
    }

    private void initListener() {
        mAdapter.setOnItemClickListener(new MultiLocalTemplateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only a selected template opens the full-screen preview at the tapped position;
                // Template must be Parcelable or Serializable for putExtra to accept it.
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

        // Taps on the view outside the grid items go to clickCallback; the instrumentation enter
        // and exit calls wrap the handler body, and the tracking helper records the click after
        // it.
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
                // Retry reruns the whole setTemplate flow with the bound template, so the
                // manager's pictures are read again.
                setTemplate(mTemplate);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setClickCallback(MultiPicAdapter.OnChildClickListener clickCallback) {
        this.clickCallback = clickCallback;
    }
}
