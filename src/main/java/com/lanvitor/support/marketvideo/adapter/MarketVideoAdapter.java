/*
 * Lists video templates from a MarketVideoBean and renders a preview image for each row. A full
 * bind parses the template's background configuration JSON into ElementData items and fills their
 * placeholder properties with the vehicle, price and seller fields. It then has TangramGenerator
 * draw the items to a file, whose path is stored on the template bean for the detail screen to
 * decode. Binds with a payload only toggle the selection overlays, so selection changes do not
 * trigger a redraw. Thumbnail taps report the bound position through OnItemClickListener, and
 * tapping the empty-state image rebinds the row to retry drawing.
 */
package com.lanvitor.support.marketvideo.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.marketing.tangramcore.canvas.DynamicViewRoot;
import com.lanvitor.android.marketing.tangramcore.generator.TangramGenerator;
import com.lanvitor.android.marketing.tangramcore.generator.TangramResultCallback;
import com.lanvitor.android.marketing.tangramcore.model.ElementData;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.basic.platform.markting.common.utils.BuryUtils;
import com.lanvitor.support.marketvideo.R;
import com.lanvitor.support.marketvideo.bean.CarImgsBean;
import com.lanvitor.support.marketvideo.bean.MarketVideoBean;
import com.lanvitor.support.marketvideo.bean.VideoTemplateInfoListBean;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class MarketVideoAdapter extends RecyclerView.Adapter<MarketVideoAdapter.VideoViewHolder> {
    private final Context mContext;
    private OnItemClickListener mClickListener;
    /**
     * Taken from mData in setData, so setData must be called before any row is bound.
     */
    private List<VideoTemplateInfoListBean> mTemplateList;
    private List<CarImgsBean> mSelectedPics;
    private MarketVideoBean mData;

    public MarketVideoAdapter(Context context) {
        mContext = context;
    }

    public void setData(MarketVideoBean data) {
        mData = data;
        mTemplateList = data.getVideoTemplateInfoList();
        notifyDataSetChanged();
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.video_item_layout, null, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position, List<Object> payloads) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        super.onBindViewHolder(holder, position, payloads);
        if (payloads.isEmpty()) {
            VideoTemplateInfoListBean templateBean = mTemplateList.get(position);
            holder.bindData(position);
        } else {
            holder.ivSelectedCheck.setVisibility(mTemplateList.get(position).isSelected() ? View.VISIBLE : View.GONE);
            holder.ivSelectedBg.setVisibility(mTemplateList.get(position).isSelected() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
    }

    @Override
    public int getItemCount() {
        // Returns zero until setData has supplied mData; the mData check comes first, so
        // mTemplateList is not read before then.
        return mData != null && mTemplateList.size() > 0 ? mTemplateList.size() : 0;
    }

    /**
     * Holds the views of one template row. bindData starts an asynchronous drawing whose callbacks
     * may arrive after the holder has been reused for another position.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder {
        ImageView ivEmpty;
        ImageView ivSelectedCheck;
        ImageView ivSelectedBg;
        ImageView ivThumb;
        TextView tvTitle;
        RelativeLayout rlLoading;

        VideoViewHolder(View itemView) {
            super(itemView);
            ivSelectedBg = itemView.findViewById(R.id.iv_select_bg);
            ivThumb = itemView.findViewById(R.id.iv_thumb);
            ivSelectedCheck = itemView.findViewById(R.id.iv_selected_check);
            tvTitle = itemView.findViewById(R.id.tv_video_title);
            rlLoading = itemView.findViewById(R.id.rl_loading);
            ivEmpty = itemView.findViewById(R.id.iv_empty);
        }

        public void bindData(final int position) {
            VideoTemplateInfoListBean templateBean = mTemplateList.get(position);
            // Clears the previous row's bitmap and tags ivThumb with this bean. The drawing
            // callbacks compare the tag by identity to drop results for a bean that is no longer
            // shown. If a holder bound to position 3 is rebound to 7 before 3's drawing finishes,
            // the tag is bean 7, so the result is saved on bean 3 but not displayed.
            ivThumb.setImageBitmap(null);
            ivThumb.setTag(templateBean);
            rlLoading.setVisibility(View.VISIBLE);
            tvTitle.setText(templateBean.getName());
            ivSelectedCheck.setVisibility(templateBean.isSelected() ? View.VISIBLE : View.GONE);
            ivSelectedBg.setVisibility(templateBean.isSelected() ? View.VISIBLE : View.GONE);
            ivEmpty.setVisibility(View.GONE);
            String carConfigInfo = mData.getCarConfigInfo();
            String carName = mData.getCarName();
            String contactInfoShort = mData.getContactInfoShort();
            String contactInfoLong = mData.getContactInfoLong();
            String carMileage = mData.getCarMileage();
            String carLicenseDate = mData.getCarLicenseDate();
            String carEngineVolume = mData.getCarEngineVolume();
            String blurryPrice = mData.getBlurryPrice();
            String price = mData.getPrice();
            String salePhone = mData.getSalePhone();
            String shopName = mData.getShopName();
            List<VideoTemplateInfoListBean> videoTemplateInfoList = mData.getVideoTemplateInfoList();
            // Shows the blurred price when the data is flagged as blurred, otherwise the exact
            // price.
            blurryPrice = mData.isBlur() ? blurryPrice : price;
            VideoTemplateInfoListBean bean = videoTemplateInfoList.get(position);
            String backgroundConfig = bean.getVideoConfiguration().getBackgroundConfig();
            Gson gson = new Gson();
            // A TypeToken is needed so Gson produces a List of ElementData rather than untyped
            // maps.
            Type type = new TypeToken<List<ElementData>>() {
            }.getType();
            List<ElementData> videoListNew = gson.fromJson(backgroundConfig, type);
            // Each element's private props are checked against the placeholder keys in order. Only
            // the first match is filled, and elements matching none are left unchanged.
            for (ElementData bgElement : videoListNew) {
                Map<String, Object> attrs = bgElement.getPrivateProps();
                if (attrs.containsKey("carName")) {
                    attrs.put("textContent", carName == null ? "" : carName);
                } else if (attrs.containsKey("carPrice")) {
                    // For example, "12.5" becomes "￥12.5万"; a missing price shows the fixed
                    // no-quote text instead.
                    attrs.put("textContent", blurryPrice == null ? "暂无报价" : ("￥" + blurryPrice + "万"));
                } else if (attrs.containsKey("carInfo")) {
                    attrs.put("textContent", carConfigInfo == null ? "" : carConfigInfo);
                } else if (attrs.containsKey("sellerInfo")) {
                    attrs.put("textContent", contactInfoShort == null ? "" : contactInfoShort);
                } else if (attrs.containsKey("carImage")) {
                    String thumbImg = templateBean.getThumbImg();
                    // Appends a resize query sized to the element unless the URL already has an
                    // image-processing query. For example, a 400×300 element gives
                    // "...,h_400,w_300".
                    if (!thumbImg.contains("?x-oss-process=image")) {
                        thumbImg += "?x-oss-process=image/resize,m_lfit,m_fill,limit_0,h_" + bgElement.getHeight() + ",w_" + bgElement.getWidth();
                    }
                    attrs.put("imageUrl", thumbImg);
                } else if (attrs.containsKey("carMileage")) {
                    attrs.put("textContent", carMileage == null ? "" : carMileage);
                } else if (attrs.containsKey("carLicenseDate")) {
                    attrs.put("textContent", carLicenseDate == null ? "" : carLicenseDate);
                } else if (attrs.containsKey("carEngineVolume")) {
                    attrs.put("textContent", carEngineVolume == null ? "" : carEngineVolume);
                } else if (attrs.containsValue("排量")) {
                    attrs.put("textContent", carEngineVolume == null ? "" : "排量");
                } else if (attrs.containsValue("排量:")) {
                    attrs.put("textContent", carEngineVolume == null ? "" : "排量:");
                } else if (attrs.containsKey("salePhone")) {
                    attrs.put("textContent", salePhone == null ? "" : salePhone);
                } else if (attrs.containsKey("shopName")) {
                    attrs.put("textContent", shopName == null ? "" : shopName);
                } else if (attrs.containsKey("sellerInfoLong")) {
                    attrs.put("textContent", contactInfoLong == null ? "" : contactInfoLong);
                } else if (attrs.containsKey("carInfo2")) {
                    // Builds one line from licence date and mileage, adding the engine volume only
                    // when it is present, e.g. "2019上牌 · 3万公里 · 1.5T".
                    attrs.put("textContent", carEngineVolume != null ? carLicenseDate + "上牌 · " + carMileage + " · " + carEngineVolume : carLicenseDate + "上牌 · " + carMileage);
                }
            }
            DynamicViewRoot canvas = new DynamicViewRoot(mContext);
            // The first element's size is used as the canvas size, so the configuration must
            // contain at least one element.
            int height = videoListNew.get(0).getHeight();
            int width = videoListNew.get(0).getWidth();
            // 埋点曝光
            if (bean.isFirstLoad()) {
                bean.setFirstLoad(false);
                Map<String, Object> props = new HashMap<>();
                props.put("templateId", bean.getId());
                BuryUtils.addBury("APP_CARPAGE_SHARE_TAB_VIDEO_TEMPLATE_EXPOSURE", props);
            }
            // Casts the context, so the adapter must be constructed with an Activity.
            TangramGenerator.getFile((Activity) mContext, canvas, videoListNew, height, width, new TangramResultCallback<File>() {
                @Override
                public void drawSucceed(File data) {
                    // The result is stored on the bean before the tag check, so the detail screen
                    // can use the file even if the row was recycled meanwhile.
                    templateBean.setFinish(true);
                    templateBean.setThumbFile(String.valueOf(data));
                    if (ivThumb.getTag() != templateBean) {
                        return;
                    }
                    ivEmpty.setVisibility(View.GONE);
                    rlLoading.setVisibility(View.GONE);
                    Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(String.valueOf(data));
                    ivThumb.setImageBitmap(bitmap);
                }

                @Override
                public void drawFailed(String msg) {
                    if (ivThumb.getTag() != templateBean) {
                        return;
                    }
                    // On failure the empty-state image replaces the spinner; tapping it calls
                    // bindData again to retry.
                    ivEmpty.setVisibility(View.VISIBLE);
                    rlLoading.setVisibility(View.GONE);
                }
            });
            ivThumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (mClickListener != null) {
                        // Reports the position captured when this row was bound.
                        mClickListener.onClick(position);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            ivEmpty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    bindData(position);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    public void setClickListener(OnItemClickListener listener) {
        mClickListener = listener;
    }

    /**
     * Receives the adapter position of the tapped template thumbnail.
     */
    public interface OnItemClickListener {
        public void onClick(int position);
    }
}
