/*
 * Shows poster templates in a RecyclerView, rendering each template's element list into a bitmap
 * through TangramGenerator and caching the bitmap per position. setData must run before any bind,
 * because it allocates the bitmap cache and the per-template DynamicViewRoot map that bindData
 * reads. A full bind either reuses the cached bitmap or starts an asynchronous render whose
 * callback stores the bitmap and marks the bean finished. A payload bind only repaints the
 * selection state. getPosterData later renders the chosen template to a file, and it refuses
 * templates whose limit or finish flags were set by bindData.
 */
package com.lanvitor.android.sdk.niushare.poster;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.marketing.tangramcore.canvas.DynamicViewRoot;
import com.lanvitor.android.marketing.tangramcore.generator.TangramGenerator;
import com.lanvitor.android.marketing.tangramcore.generator.TangramResultCallback;
import com.lanvitor.android.marketing.tangramcore.model.ElementData;
import com.lanvitor.android.marketing.tangramui.background.AutoHeightCountInterface;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.niushare.R;
import com.lanvitor.support.marketposter.bean.PosterConfigurationBean;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class PosterAdapter extends RecyclerView.Adapter<PosterAdapter.PosterViewHolder> {
    private final Context mContext;
    private List<PosterConfigurationBean> mData;
    /**
     * One slot per position, sized in setData; a slot holds the last rendered bitmap and is shown
     * again while the bean is not marked changed.
     */
    private Bitmap[] cache;
    /**
     * Render roots keyed by bean id, so rebinding the same template reuses its DynamicViewRoot
     * instead of creating another.
     */
    private Map<Integer, DynamicViewRoot> mViewRootMap;
    private OnItemClickListener mListener;

    public PosterAdapter(Context context) {
        mContext = context;
    }


    /**
     * Only a non-empty list resets the cache and root map and notifies; a null or empty list is
     * stored without notifying, and getItemCount then reports 0.
     */
    public void setData(List<PosterConfigurationBean> data) {
        mData = data;
        if (mData != null && mData.size() > 0) {
            cache = new Bitmap[mData.size()];
            mViewRootMap = new HashMap<>();
            notifyDataSetChanged();
        }
    }

    @Override
    public PosterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.niu_share_poster_item_layout, parent, false);
        return new PosterViewHolder(view);
    }


    @Override
    public void onBindViewHolder(PosterViewHolder holder, int position, List<Object> payloads) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        super.onBindViewHolder(holder, position, payloads);
        final PosterConfigurationBean bean = mData.get(position);
        if (!payloads.isEmpty()) {
            if (bean.isLimit()) {
                holder.ivSelectedCheck.setVisibility(View.GONE);
                holder.ivSelectedBg.setBackgroundResource(R.drawable.niu_share_poster_shape_unselected_bg);
            } else {
                holder.ivSelectedCheck.setVisibility(bean.isSelected() ? View.VISIBLE : View.GONE);
                holder.ivSelectedBg.setBackgroundResource(
                        bean.isSelected() ?
                                R.drawable.niu_share_poster_shape_selected_bg :
                                R.drawable.niu_share_poster_shape_unselected_bg); }
        } else {
            holder.bindData(bean, position);
        }
    }

    @Override
    public int getItemCount() {
        if (mData != null && mData.size() > 0) {
            return mData.size();
        } else {
            return 0;
        }
    }

    public void refresh() {
        notifyDataSetChanged();
    }


    /**
     * Renders the template to a file for sharing. It fails fast with a message when the template
     * has too few car images or its preview render has not finished, so it depends on bindData
     * having set those flags; on success the file is stored on the bean before the bean goes to
     * the callback.
     */
    public void getPosterData(int position, final TangramResultCallback<PosterConfigurationBean> callback) {
        final PosterConfigurationBean bean = mData.get(position);
        if (bean.isLimit()) {
            callback.drawFailed("该模板要求车辆图片大于" + bean.getMinPictureCount() + "张");
            return;
        }
        if (!bean.isFinish()) {
            callback.drawFailed("图片加载中，请稍后");
            return;
        }

        final List<ElementData> elementList = bean.getElementList();
        // Only the first element sets the output size, so the element list must be non-null and
        // non-empty here.
        ElementData elementData = elementList.get(0);

        int height = elementData.getWidth();
        int width = elementData.getHeight();
        DynamicViewRoot root = new DynamicViewRoot(mContext);
        // Gives the render the number of selected car images, for content whose height depends on
        // that count.
        root.putExtraData("AutoHeightCountInterface", new AutoHeightCountInterface() {
            @Override
            public int getCount() {
                return bean.getSelectedCarImages().size();
            }
        });
        // The cast means the adapter must be built with an Activity context.
        TangramGenerator.getFile((Activity) mContext, root, elementList, width, height, new TangramResultCallback<File>() {
            @Override
            public void drawSucceed(File file) {
                bean.setLocalFile(file);
                callback.drawSucceed(bean);
            }

            @Override
            public void drawFailed(String errorMsg) {
                callback.drawFailed(errorMsg);
            }
        });
    }

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    class PosterViewHolder extends RecyclerView.ViewHolder {
        ImageView ivItem;
        TextView tvTitle;
        ImageView ivSelectedBg;
        ImageView ivSelectedCheck;
        RelativeLayout rlLoading;
        ImageView ivFailed;
        TextView limitTv;
        LinearLayout ll_rout;

        ProgressBar pbLoading;

        // Identifies the latest full bind, so a render started by an earlier bind leaves the
        // views alone.
        Object mBindToken;

        PosterViewHolder(View itemView) {
            super(itemView);
            ll_rout = itemView.findViewById(R.id.ll_rout);
            ivSelectedBg = itemView.findViewById(R.id.item_bg_selected);
            ivSelectedCheck = itemView.findViewById(R.id.item_iv_selected);
            ivItem = itemView.findViewById(R.id.item_iv_poster);
            tvTitle = itemView.findViewById(R.id.item_tv_poster_name);
            limitTv = itemView.findViewById(R.id.limit_tv);
            rlLoading = itemView.findViewById(R.id.rl_poster_loading);
            pbLoading = itemView.findViewById(R.id.pb_poster_loading);
            ivFailed = itemView.findViewById(R.id.iv_load_failed);
            // New holders start with the loading overlay shown and the failure icon hidden;
            // bindData then sets both for the bound template.
            rlLoading.setVisibility(View.VISIBLE);
            ivFailed.setVisibility(View.GONE);
        }

        /**
         * Sets the title and selection, recomputes the limit flag from the shared car image list,
         * then shows the cached bitmap or starts a render. Example: with 2 car images and a
         * minimum of 3, the bean is limited and the requirement text shows, but the preview still
         * renders.
         */
        void bindData(final PosterConfigurationBean bean, final int position) {
            final Object token = new Object();
            mBindToken = token;
            // Captures the current array, so a render that completes after setData has replaced
            // the cache writes into the array it started with.
            final Bitmap[] bindCache = cache;
            tvTitle.setText(bean.getTitle());
            ivSelectedCheck.setVisibility(bean.isSelected() ? View.VISIBLE : View.GONE);
            ivSelectedBg.setBackgroundResource(bean.isSelected() ? R.drawable.niu_share_poster_shape_selected_bg : R.drawable.niu_share_poster_shape_unselected_bg);
            final List<ElementData> elementList = bean.getElementList();

            List<String> carImages = MarketPosterDataManager.getInstance().getCarImages();
            // A null image list counts as too few images for any template.
            if (carImages == null || carImages.size() < bean.getMinPictureCount()) {
                bean.setLimit(true);
            } else {
                bean.setLimit(false);
            }
            ivFailed.setVisibility(View.GONE);

            // With no element list there is nothing to render, so only the failure icon is shown.
            if (elementList != null) {
                ElementData elementData = elementList.get(0);
                int height = elementData.getWidth();
                int width = elementData.getHeight();
                ivItem.setVisibility(View.GONE);
                rlLoading.setVisibility(View.GONE);
                // Reuse the cached bitmap unless the bean was marked changed; otherwise render
                // again.
                if (cache[position] != null && !bean.isChanged()) {
                    ivItem.setVisibility(View.VISIBLE);
                    ivItem.setImageBitmap(cache[position]);
                } else {
                    DynamicViewRoot root;
                    // A root is created and stored only when the bean id has no entry yet;
                    // otherwise the stored root is reused.
                    if (!mViewRootMap.containsKey(bean.getId()) && mViewRootMap.get(bean.getId()) == null) {
                        root = new DynamicViewRoot(mContext);
                        mViewRootMap.put(bean.getId(), root);
                    } else {
                        root = mViewRootMap.get(bean.getId());
                    }

                    // A reused root may still be attached to a parent from an earlier render, so
                    // it is detached before rendering again.
                    if (root.getParent() != null) {
                        ((ViewGroup) root.getParent()).removeView(root);
                    }
                    // Keeps getPosterData refusing this template until the new render succeeds.
                    bean.setFinish(false);


                    rlLoading.setVisibility(View.VISIBLE);

                    root.putExtraData("AutoHeightCountInterface", new AutoHeightCountInterface() {
                        @Override
                        public int getCount() {
                            return bean.getSelectedCarImages().size();
                        }
                    });

                    // The render finishes asynchronously; the holder may be rebound to another row
                    // before either callback runs.
                    TangramGenerator.getBitmap((Activity) mContext, root, elementList, width, height, new TangramResultCallback<Bitmap>() {
                        @Override
                        public void drawSucceed(Bitmap bmp) {
                            Bitmap tempBitmap = bindCache[position];
                            // Bean flags and the cache slot are updated even when the holder was
                            // rebound, so the next bind of this position can use the bitmap; only
                            // the view update is skipped by the token check.
                            bean.setFinish(true);

                            bean.setChanged(false);
                            bindCache[position] = bmp;
                            if (mBindToken != token) {
                                return;
                            }
                            rlLoading.setVisibility(View.GONE);
                            ivItem.setVisibility(View.VISIBLE);
                            ivItem.setImageBitmap(bmp);
                        }

                        @Override
                        public void drawFailed(String s) {
                            // A failed render leaves the finish flag false, so getPosterData keeps
                            // refusing this template.
                            Log.e("market-poster", "MarketPosterAdapter = " + s);
                            if (mBindToken != token) {
                                return;
                            }
                            ivFailed.setVisibility(View.VISIBLE);
                        }
                    });

                }
            } else {
                ivFailed.setVisibility(View.VISIBLE);
            }

            // The message shows the template's minimum picture count.
            if (bean.isLimit()) {
                limitTv.setVisibility(View.VISIBLE);
                limitTv.setText("该模板要求车辆图片大于" + bean.getMinPictureCount() + "张");
            } else {
                limitTv.setVisibility(View.GONE);
            }

            // Reports the position captured at this bind to the listener, if one is set, between
            // the click instrumentation calls.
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

            // Tapping the loading overlay rebinds every row, which renders again each template
            // whose slot is empty or whose bean is marked changed.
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

    @Override
    public void onBindViewHolder(PosterViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
    }
}
