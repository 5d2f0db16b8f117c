/*
 * Shows poster template cards in a RecyclerView and renders each card's preview from the
 * template's element list. A full bind asks TangramGenerator for a bitmap. It draws into one
 * DynamicViewRoot kept per template id and stores the result in a per-id bitmap cache, so later
 * binds of an unchanged template reuse it. Payload binds only toggle the selection overlay, and
 * getPosterData renders the chosen template to a file once its preview has finished. The caches
 * exist only after setData has received a non-empty list, and the context must be an Activity
 * because both render calls cast it to one.
 */
package com.lanvitor.support.marketposter.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.marketing.tangramcore.canvas.DynamicViewRoot;
import com.lanvitor.android.marketing.tangramcore.generator.TangramGenerator;
import com.lanvitor.android.marketing.tangramcore.generator.TangramResultCallback;
import com.lanvitor.android.marketing.tangramcore.model.ElementData;
import com.lanvitor.android.marketing.tangramui.background.AutoHeightCountInterface;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.basic.platform.markting.common.utils.BuryUtils;
import com.lanvitor.support.marketposter.MarketPosterDataManager;
import com.lanvitor.support.marketposter.R;
import com.lanvitor.support.marketposter.bean.PosterConfigurationBean;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class MarketPosterAdapter extends RecyclerView.Adapter<MarketPosterAdapter.PosterViewHolder> {

    private final Context mContext;
    private List<PosterConfigurationBean> mData;

    /**
     * Keyed by template id; filled when a preview render succeeds and read in bindData so that an
     * unchanged template skips rendering.
     */
    private Map<Integer, Bitmap> bitmapCache;

    /**
     * One DynamicViewRoot per template id, reused by every re-render of that template's preview.
     */
    private Map<Integer, DynamicViewRoot> mViewRootMap;

    public MarketPosterAdapter(Context context) {
        mContext = context;
    }

    /**
     * The list is stored even when it is null or empty, but then the caches are not created. The
     * caches are created on the first non-empty list and are kept through later calls.
     */
    public void setData(List<PosterConfigurationBean> data) {
        this.mData = data;
        if (data == null || data.size() <= 0) {
            notifyDataSetChanged();
            return;
        }
        if (bitmapCache == null) {
            bitmapCache = new HashMap<>();
        }
        if (mViewRootMap == null) {
            mViewRootMap = new HashMap<>();
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PosterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.poster_item_layout, parent, false);
        return new PosterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PosterViewHolder holder, int position) {
        // Only tags the row: the payload overload below does the binding, and its super call
        // reaches this method too, since RecyclerView's default payload binding delegates here.
        NBSActionInstrumentation.setRowTagForList(holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull PosterViewHolder holder, int position, @NonNull List<Object> payloads) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        super.onBindViewHolder(holder, position, payloads);
        PosterConfigurationBean bean = mData.get(position);
        // A non-empty payload is a partial update that only refreshes the selection overlay, and a
        // template flagged as limited never shows it, even when selected. An empty payload falls
        // through to a full bind.
        if (!payloads.isEmpty()) {
            if (bean.isLimit()) {
                holder.ivSelectedCheck.setVisibility(View.GONE);
                holder.ivSelectedBg.setVisibility(View.GONE);
            } else {
                holder.ivSelectedCheck.setVisibility(bean.isSelected() ? View.VISIBLE : View.GONE);
                holder.ivSelectedBg.setVisibility(bean.isSelected() ? View.VISIBLE : View.GONE);
            }
        } else {
            holder.bindData(bean, position);
        }
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both count as zero items, so nothing is bound before setData has
        // received data.
        if (mData != null && mData.size() > 0) {
            return mData.size();
        }
        return 0;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Fails early with a message when the template is limited (too few car images, as set by the
     * last bindData). It also fails when the preview render has not yet succeeded, since finish is
     * set true only in drawSucceed. Otherwise it renders the full template to a file on a new
     * DynamicViewRoot, stores that file on the bean and hands the bean to the callback.
     */
    public void getPosterData(final int index, final TangramResultCallback<PosterConfigurationBean> callback) {
        final PosterConfigurationBean bean = mData.get(index);
        if (bean.isLimit()) {
            callback.drawFailed("该模板要求车辆图片大于" + bean.getMinPictureCount() + "张");
            return;
        }
        if (!bean.isFinish()) {
            callback.drawFailed("图片加载中，请稍后");
            return;
        }
        List<ElementData> elementList = bean.getElementList();
        // The first element sets the canvas size, so the element list must hold at least one
        // entry.
        ElementData mainData = elementList.get(0);
        int width = mainData.getWidth();
        int height = mainData.getHeight();

        DynamicViewRoot viewRoot = new DynamicViewRoot(mContext);
        // The count is read from the bean whenever the generator asks, so it follows the current
        // selection of car images rather than a snapshot.
        viewRoot.putExtraData("AutoHeightCountInterface", new AutoHeightCountInterface() {
            @Override
            public int getCount() {
                return bean.getSelectedCarImages().size();
            }
        });

        // Height is passed before width, matching the generator's parameter order.
        TangramGenerator.getFile((Activity) mContext, viewRoot, elementList, height, width, new TangramResultCallback<File>() {
            @Override
            public void drawSucceed(File data) {
                bean.setLocalFile(data);
                callback.drawSucceed(bean);
            }

            @Override
            public void drawFailed(String reason) {
                callback.drawFailed(reason);
            }
        });
    }

    /**
     * Receives the adapter position captured when the card was last fully bound.
     */
    public interface OnItemClickListener {
        void onClick(int position);
    }

    private OnItemClickListener mListener;

    public void setListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    class PosterViewHolder extends RecyclerView.ViewHolder {

        ImageView ivSelectedBg;
        ImageView ivSelectedCheck;
        ImageView ivItem;
        TextView tvTitle;

        ImageView vipTag;
        TextView limitTv;
        RelativeLayout rlLoading;
        ProgressBar pbLoading;
        ImageView ivFailed;

        ImageView forever;

        // The template this card was last bound to.
        PosterConfigurationBean mBoundBean;


        PosterViewHolder(@NonNull View itemView) {
            super(itemView);
            ivSelectedBg = itemView.findViewById(R.id.item_bg_selected);
            ivSelectedCheck = itemView.findViewById(R.id.item_iv_selected);
            ivItem = itemView.findViewById(R.id.item_iv_poster);
            tvTitle = itemView.findViewById(R.id.item_tv_poster_name);
            vipTag = itemView.findViewById(R.id.vip);
            limitTv = itemView.findViewById(R.id.limit_tv);

            rlLoading = itemView.findViewById(R.id.rl_poster_loading);
            pbLoading = itemView.findViewById(R.id.pb_poster_loading);
            forever = itemView.findViewById(R.id.forever);
            ivFailed = itemView.findViewById(R.id.iv_load_failed);


            // Starts in the loading state with the failure icon hidden until bindData decides what
            // to show.
            rlLoading.setVisibility(View.VISIBLE);
            ivFailed.setVisibility(View.GONE);
        }

        void bindData(final PosterConfigurationBean bean, final int position) {
            // Guards against a position past the end of the list; nothing on the card is changed
            // then.
            if (mData.size() <= position) {
                return;
            }
            // Recorded before the asynchronous render so that its callbacks can tell whether this
            // holder has since been rebound to another template.
            mBoundBean = bean;
            tvTitle.setText(bean.getTitle());

            if (bean.isForeverFlag()) {
                forever.setVisibility(View.VISIBLE);
            } else {
                forever.setVisibility(View.GONE);
            }

            if (bean.isVipPoster()) {
                vipTag.setVisibility(View.VISIBLE);
                vipTag.setImageResource(R.drawable.poster_vip);
            } else if (bean.is268VPoster()) {
                vipTag.setVisibility(View.VISIBLE);
                vipTag.setImageResource(R.drawable.poster_vvv);
            } else {
                vipTag.setVisibility(View.GONE);
            }

            ivSelectedCheck.setVisibility(bean.isSelected() ? View.VISIBLE : View.GONE);
            ivSelectedBg.setVisibility(bean.isSelected() ? View.VISIBLE : View.GONE);

            final List<ElementData> elementList = bean.getElementList();
            // The limit flag is recomputed on every full bind from the shared car image list. With
            // a minimum of 3 and only 2 images, or with no list at all, the template is limited.
            // Payload binds and getPosterData read this flag.
            List<String> carImages = MarketPosterDataManager.getInstance().getCarImages();
            if (carImages == null || carImages.size() < bean.getMinPictureCount()) {
                bean.setLimit(true);
            } else {
                bean.setLimit(false);
            }
            ivFailed.setVisibility(View.GONE);
            if (elementList != null) {
                ElementData mainData = elementList.get(0);
                int width = mainData.getWidth();
                int height = mainData.getHeight();
                // Both the preview and the loading overlay are hidden before the branch below
                // picks the cache or a new render.
                ivItem.setVisibility(View.GONE);
                rlLoading.setVisibility(View.GONE);

                // The cache is used only while the template is unchanged. A changed template is
                // rendered again, and the changed flag is cleared when that render succeeds.
                if (bitmapCache.get(bean.getId()) != null && !bean.isChanged()) {
                    ivItem.setVisibility(View.VISIBLE);
                    ivItem.setImageBitmap(bitmapCache.get(bean.getId()));
                } else {

                    DynamicViewRoot viewRoot;
                    if (!mViewRootMap.containsKey(bean.getId()) && mViewRootMap.get(bean.getId()) == null) {
                        viewRoot = new DynamicViewRoot(mContext);
                        mViewRootMap.put(bean.getId(), viewRoot);
                    } else {
                        viewRoot = mViewRootMap.get(bean.getId());
                    }

                    // An Android view can have only one parent, so the reused root is detached
                    // from wherever it was placed before it is drawn again.
                    if (viewRoot.getParent() != null) {
                        ((ViewGroup) viewRoot.getParent()).removeView(viewRoot);
                    }
                    // Marks the template as not ready, so getPosterData refuses it until this
                    // render succeeds.
                    bean.setFinish(false);
                    rlLoading.setVisibility(View.VISIBLE);


                    viewRoot.putExtraData("AutoHeightCountInterface", new AutoHeightCountInterface() {
                        @Override
                        public int getCount() {
                            return bean.getSelectedCarImages().size();
                        }
                    });

                    TangramGenerator.getBitmap((Activity) mContext, viewRoot, elementList, height, width, new TangramResultCallback<Bitmap>() {
                        @Override
                        public void drawSucceed(Bitmap data) {
                            // The exposure event is sent only on the first successful render of a
                            // template id; later re-renders find a cached bitmap and skip it.
                            if(bitmapCache.get(bean.getId()) == null) {
                                Map<String, Object> map = new HashMap<>();
                                map.put("templateId", bean.getId());
                                BuryUtils.addBury("APP_CARPAGE_SHARE_TAB_POSTER_TEMPLATE_EXPOSURE", map);
                                }
                            // State and cache are updated even when the holder has moved on, so
                            // the next bind of this template hits the cache.
                            bean.setFinish(true);
                            bean.setChanged(false);
                            bitmapCache.put(bean.getId(), data);
                            // Identity check: if the holder now shows another template, its views
                            // are left alone.
                            if (mBoundBean != bean) {
                                return;
                            }
                            rlLoading.setVisibility(View.GONE);
                            ivItem.setVisibility(View.VISIBLE);
                            ivItem.setImageBitmap(data);
                        }

                        @Override
                        public void drawFailed(String reason) {
                            Log.e("market-poster", "MarketPosterAdapter = " + reason);
                            // On failure the loading overlay is not hidden. Tapping it rebinds
                            // every card, which retries the render because nothing was cached for
                            // this id.
                            if (mBoundBean != bean) {
                                return;
                            }
                            ivFailed.setVisibility(View.VISIBLE);
                        }
                    });
                }
            } else {
                // Without an element list there is nothing to render, so only the failure icon is
                // shown.
                ivFailed.setVisibility(View.VISIBLE);
            }

            if (bean.isLimit()) {
                limitTv.setVisibility(View.VISIBLE);
                // The message states the template's minimum car picture count.
                limitTv.setText("该模板要求车辆图片大于" + bean.getMinPictureCount() + "张");
            } else {
                limitTv.setVisibility(View.GONE);

            }

            // The position is captured at bind time and handed to the listener.
            ivItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (mListener != null) {
                        mListener.onClick(position);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Tapping the loading overlay rebinds every card, which starts a new render for any
            // template without a usable cached bitmap.
            rlLoading.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    notifyDataSetChanged();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
}
