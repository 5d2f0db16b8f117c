/*
 * A RecyclerView adapter for template thumbnails. Each PicBean's elementList is drawn to a bitmap
 * with TangramGenerator on a DynamicViewRoot cached per shortVideoConfigPicId. The bitmap is saved
 * through ChartletVideoManager.saveBitmap, and later binds load that saved file with Glide.
 * Because holders are recycled, each holder records mBoundBean, and async results meant for a bean
 * it no longer shows are dropped. Tapping an image makes it the only selected item and reports it
 * to the listener. Tapping the failure icon rebinds all rows, which renders unsaved templates
 * again.
 */
package com.lanvitor.android.marketing.chartletvideo.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.marketing.chartletvideo.ChartletVideoManager;
import com.lanvitor.android.marketing.chartletvideo.R;
import com.lanvitor.android.marketing.chartletvideo.bean.PicBean;
import com.lanvitor.android.marketing.chartletvideo.widgets.TemplateDialog;
import com.lanvitor.android.marketing.tangramcore.canvas.DynamicViewRoot;
import com.lanvitor.android.marketing.tangramcore.generator.TangramGenerator;
import com.lanvitor.android.marketing.tangramcore.generator.TangramResultCallback;
import com.lanvitor.android.marketing.tangramcore.model.ElementData;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class ChartletVideoTemplateAdapter extends RecyclerView.Adapter {

    private final Context mContext;

    private TemplateDialog.OnItemClickListener mListener;

    private List<PicBean> mData;

    /**
     * Keyed by shortVideoConfigPicId, so each template reuses one render view across binds.
     * setData creates it only for a non-empty list.
     */
    private Map<Integer, DynamicViewRoot> mViewRootMap;

    public ChartletVideoTemplateAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Every non-empty list gets a fresh map, which drops view roots cached for the previous data.
     */
    public void setData(List<PicBean> data) {
        this.mData = data;
        if (null != data && data.size() > 0) {
            mViewRootMap = new HashMap<>();
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PosterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.chartlet_video_template_item, parent, false);
        return new PosterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        onBindViewHolder((PosterViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        onBindViewHolder((PosterViewHolder) holder, position, payloads);
    }

    /**
     * Only a notification that carries a payload takes the partial branch. Every
     * notifyDataSetChanged in this adapter passes none, so those calls rebind rows completely.
     */
    public void onBindViewHolder(@NonNull PosterViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        PicBean bean = mData.get(position);
        if (!payloads.isEmpty()) {//根据参数局部刷新item
            holder.ivSelectedCheck.setVisibility(bean.selected ? View.VISIBLE : View.GONE);
            holder.ivSelectedBg.setVisibility(bean.selected ? View.VISIBLE : View.GONE);
        } else {//首次加载绑定数据
            holder.bindData(bean, position);
        }
    }

    // Binding is done in the payload overload.
    public void onBindViewHolder(PosterViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        if (null != mData && mData.size() > 0) {
            return mData.size();
        }
        return 0;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void setListener(TemplateDialog.OnItemClickListener listener) {
        this.mListener = listener;
    }

    class PosterViewHolder extends RecyclerView.ViewHolder {

        ImageView ivSelectedBg;

        ImageView ivSelectedCheck;

        ImageView ivItem;

        TextView tvTitle;

        RelativeLayout rlLoading;

        ProgressBar pbLoading;

        ImageView ivFailed;

        TextView limitTv;

        /**
         * The bean most recently bound to this holder. Async callbacks compare against it so that
         * a recycled row does not receive another item's image or loading state.
         */
        PicBean mBoundBean;

        PosterViewHolder(View view) {
            super(view);
            ivSelectedBg = view.findViewById(R.id.item_bg_selected);
            ivSelectedCheck = view.findViewById(R.id.item_iv_selected);
            ivItem = view.findViewById(R.id.item_iv_poster);
            tvTitle = view.findViewById(R.id.item_tv_poster_name);
            rlLoading = view.findViewById(R.id.rl_poster_loading);
            pbLoading = view.findViewById(R.id.pb_poster_loading);
            ivFailed = view.findViewById(R.id.iv_load_failed);
            // Rows start in the loading state until bindData decides otherwise.
            rlLoading.setVisibility(View.VISIBLE);
            ivFailed.setVisibility(View.GONE);
        }

        void bindData(PicBean bean, int position) {

            mBoundBean = bean;
            tvTitle.setText(bean.name);
            ivSelectedCheck.setVisibility(bean.selected ? View.VISIBLE : View.GONE);
            ivSelectedBg.setVisibility(bean.selected ? View.VISIBLE : View.GONE);

            List<ElementData> elementList = bean.elementList;
            ivFailed.setVisibility(View.GONE);
            if (null != elementList) {
                // The first element's width and height set the render size for the whole template.
                ElementData data = elementList.get(0);
                final int width = data.getWidth();
                final int height = data.getHeight();
                // Once a render has been saved, later binds skip rendering and load the saved
                // local file directly.
                if (bean.localFile != null) {
                    rlLoading.setVisibility(View.GONE);
                    Glide.with(mContext).load(bean.localFile).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            if (mBoundBean == bean) {
                                ivItem.setImageDrawable(resource);
                            }
                        }
                    });
                } else {
                    rlLoading.setVisibility(View.VISIBLE);
                    DynamicViewRoot viewRoot;
                    // When the key is absent, get() also returns null, so this branch creates and
                    // caches a view root only the first time an id is seen.
                    if (!mViewRootMap.containsKey(bean.shortVideoConfigPicId) && mViewRootMap.get(bean.shortVideoConfigPicId) == null) {
                        viewRoot = new DynamicViewRoot(mContext);
                        mViewRootMap.put(bean.shortVideoConfigPicId, viewRoot);
                    } else {
                        viewRoot = mViewRootMap.get(bean.shortVideoConfigPicId);
                    }
                    // An Android view can belong to only one parent, so the cached root is
                    // detached before TangramGenerator uses it again.
                    if (viewRoot.getParent() != null) {
                        ((ViewGroup) viewRoot.getParent()).removeView(viewRoot);
                    }
                    // The context must be an Activity for this cast. Height is passed before width
                    // here.
                    TangramGenerator.getBitmap((Activity) mContext, viewRoot, elementList, height, width, new TangramResultCallback<Bitmap>() {
                        @Override
                        public void drawSucceed(Bitmap poster) {
                            // Only the loading overlay depends on the holder still showing this
                            // bean. The bitmap is always saved, so later binds take the localFile
                            // path. For example, id 12 is saved under the name
                            // "chartlet_template_12".
                            if (mBoundBean == bean) {
                                rlLoading.setVisibility(View.GONE);
                            }
                            String localFile = ChartletVideoManager.getInstance().saveBitmap(mContext, poster, "chartlet_template_" + bean.shortVideoConfigPicId);
                            bean.localFile = localFile;
                            Glide.with(mContext).load(poster).into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    if (mBoundBean == bean) {
                                        ivItem.setImageDrawable(resource);
                                    }
                                }
                            });
                        }

                        @Override
                        public void drawFailed(String msg) {
                            // A failure for a bean this holder no longer shows is ignored, leaving
                            // the current row untouched.
                            if (mBoundBean != bean) {
                                return;
                            }
                            rlLoading.setVisibility(View.GONE);
                            ivFailed.setVisibility(View.VISIBLE);
                        }
                    });
                }
            } else {
                // Without elements, the -1 item shows neither loading nor failure, while any other
                // id is marked as failed.
                if (bean.shortVideoConfigPicId == -1) {
                    rlLoading.setVisibility(View.GONE);
                } else {
                    rlLoading.setVisibility(View.GONE);
                    ivFailed.setVisibility(View.VISIBLE);
                }
            }

            // Selection is exclusive: all beans are cleared, this one is set, and the whole list
            // rebinds before the listener is told.
            ivItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    for (PicBean item : mData) {
                        item.selected = false;
                    }
                    bean.selected = true;
                    notifyDataSetChanged();
                    if (null != mListener) {
                        mListener.onClick(position, bean);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Retrying is done by rebinding every row. A template without a saved localFile goes
            // through rendering again.
            ivFailed.setOnClickListener(new View.OnClickListener() {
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
