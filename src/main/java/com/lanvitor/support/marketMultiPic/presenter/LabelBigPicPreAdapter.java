/*
 * Builds each full-size preview page as a background picture with a label image laid over it. The
 * picture is loaded through the Fresco pipeline with a listener; when it loads, or when it is
 * already cached, updateLabel reads the decoded bitmap's size from the memory cache. It then moves
 * the label in from the edge by the empty band that FIT_CENTER leaves, so the label stays on the
 * picture instead of the screen. The label stays hidden until that measurement succeeds, and pages
 * whose picture is a QR code never show it.
 */
package com.lanvitor.support.marketMultiPic.presenter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.cache.common.CacheKey;
import com.facebook.common.references.CloseableReference;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.listener.BaseRequestListener;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.lanvitor.support.marketMultiPic.R;
import com.lanvitor.support.marketMultiPic.adapter.BaseBigPicPreAdapter;
import com.lanvitor.support.marketMultiPic.bean.Template;
import com.lanvitor.support.marketMultiPic.utils.ScreenUtil;

/**
 * 带有标签的图片的大图预览视图
 */

public class LabelBigPicPreAdapter extends BaseBigPicPreAdapter {

    /**
     * Set through setLabel before pages are built; when it is null the label view gets no image.
     */
    private Template mTemplate;

    public LabelBigPicPreAdapter(Context mContext) {
        super(mContext);
    }

    public void setLabel(Template template) {
        mTemplate = template;
    }

    @Override
    protected View createItemView(ViewGroup container, final int position) {
        final View rootView = LayoutInflater.from(mContext).inflate(R.layout.multipic_item_label_big_pic_preview, container, false);
        final SimpleDraweeView bigImageView = (SimpleDraweeView) rootView.findViewById(R.id.sdv_bg_image);
        final SimpleDraweeView labelView = (SimpleDraweeView) rootView.findViewById(R.id.sdv_label_image);
        //当标签加载出来时再显示
        labelView.setVisibility(View.GONE);
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(getItemPreviewPic(position).getUrl()))
                .setRotationOptions(RotationOptions.autoRotateAtRenderTime()).setRequestListener(new BaseRequestListener() {
                    @Override
                    public void onRequestSuccess(final ImageRequest request, String requestId, boolean isPrefetch) {
                        // Runs again once the picture has loaded, for pages whose bitmap was not
                        // yet in the memory cache at the direct call below.
                        updateLabel(rootView, bigImageView, labelView, request, position);
                    }

                }).build();
        // FIT_CENTER keeps the whole picture visible with empty bands on two sides; the margin
        // maths in updateLabel assumes this scale type.
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(container.getResources())
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        GenericDraweeHierarchy hierarchy = builder
                .build();
        bigImageView.setHierarchy(hierarchy);
        DraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest).build();
        bigImageView.setController(controller);
        if (mTemplate != null) {
            labelView.setImageURI(mTemplate.getUrl());
        }
        // Covers a picture that is already in the memory cache; if it is not, the posted check
        // finds no reference and returns, and the listener above runs it later.
        updateLabel(rootView, bigImageView, labelView, imageRequest, position);
        return rootView;
    }

    /**
     * The bitmap is taken from the memory cache by the request's cache key, so the size used is
     * the decoded image's own, not the view's.
     */
    private void updateLabel(final View rootView, View bgImageView, final View labelView, final ImageRequest imageRequest, final int position) {
        if (getItemPreviewPic(position).isQrCode()) {
            return;
        }
        //等布局全部加载出来之后再计算背景图的宽度
        bgImageView.post(new Runnable() {
            @Override
            public void run() {
                CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getBitmapCacheKey(imageRequest, mContext);
                CloseableReference<CloseableImage> ref = ImagePipelineFactory.getInstance().getBitmapMemoryCache().get(cacheKey);
                // A missing or closed reference means the bitmap is not decoded yet; the label
                // stays hidden until a later call finds it.
                if (ref == null || !ref.isValid()) {
                    CloseableReference.closeSafely(ref);
                    return;
                }
                //屏幕的宽度
                int screenWidth = ScreenUtil.getWidth(mContext);
                //缓存中的图片
                CloseableImage image = ref.get();
                //视图的高度
                int viewHeight = rootView.getMeasuredHeight();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) labelView.getLayoutParams();
                //比较图片与视图的高宽比
                if (image.getHeight() * 1.0f / image.getWidth() > viewHeight * 1.0f / screenWidth) {
                    //表示需要左右padding
                    int padding = (int) ((screenWidth - viewHeight * 1.0f / image.getHeight() * image.getWidth()) / 2);
                    // A taller picture fills the height, so the empty band is at the sides and
                    // only the right margin is set.
                    layoutParams.setMargins(0, 0, padding, 0);
                } else {
                    int padding = (int) ((viewHeight - screenWidth * 1.0f / image.getWidth() * image.getHeight()) / 2);
                    layoutParams.setMargins(0, 0, 0, padding);
                }
                labelView.setLayoutParams(layoutParams);
                //显示底部标签
                labelView.setVisibility(View.VISIBLE);
                rootView.requestLayout();
                // The cache reference is closed on every path once the size has been read, so the
                // bitmap is not held by this page.
                CloseableReference.closeSafely(ref);
            }
        });
    }

}
