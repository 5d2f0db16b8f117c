/*
 * Holds small helpers shared by the multi-picture screens. It keeps a weak reference to a root
 * view, a static cached preview list, and the private SharedPreferences file for the tip flags
 * named here. It also holds dp-to-px conversion, toasts, resource URIs and close-button layout
 * parameters. The instance is created eagerly, while the list and helpers are static.
 */
package com.lanvitor.support.marketMultiPic.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.lanvitor.android.sdk.fcprompt.toast.FCToast;
import com.lanvitor.support.marketMultiPic.bean.PreviewPic;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 多图分享的工具类
 */

public class MultiPicUtils {

    private static final String TAG = "MultiPicUtils";
    private static MultiPicUtils instance = new MultiPicUtils();
    /**
     * Held weakly so keeping it here does not stop a destroyed view from being collected;
     * getRootView then returns null.
     */
    private WeakReference<View> rootView;
    //SharedPreferences的名字
    private final static String PR_NAME = "new_multi_piclib_sp";

    //相册详情首次点击翻转引导
    public static final String KEY_NINE_PHOTO_IS_CLICK_TIP_SHOWN = "NINE_PHOTO_IS_CLICK_TIP_SHOWN";
    //相册详情滑动加载更多
    public static final String KEY_NINE_PHOTO_IS_DRAG_TIP_SHOWN = "NINE_PHOTO_IS_DRAG_TIP_SHOWN";
    //九图我的相册有图片更新通知
    public static final String KEY_NINE_PHOTO_REFRESH_PIC = "NINE_PHOTO_REFRESH_PIC";

    public static MultiPicUtils getInstance() {
        return instance;
    }

    /**
     * A null argument is ignored, so the previously stored view is kept.
     */
    public void setRootContext(View context) {
        if (null != context) {
            rootView = new WeakReference<>(context);
        }
    }

    public View getRootView() {
        if (null != rootView) {
            return rootView.get();
        } else {
            return null;
        }
    }


    /**
     * 根据手机的分辨率从 dp 转成 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest: at density 3.0, 12dp gives 36.5, which
        // truncates to 36.
        return (int) (dpValue * scale + 0.5f);
    }


    public static void showToast(Context mContext, CharSequence text) {
        // Converts the text with toString, so a null text throws here.
        FCToast.toast(mContext, text.toString(), 0, 0);
    }

    /**
     * Static and shared by every caller; whoever sets it last replaces the list for all readers.
     */
    private static List<PreviewPic> previewCacheList = null;

    public static List<PreviewPic> getPreviewCacheList() {
        return previewCacheList;
    }

    public static void setPreviewCacheList(List<PreviewPic> previewCacheList) {
        MultiPicUtils.previewCacheList = previewCacheList;
    }

    public interface INinePicSaveProcessListener {
        void process(final boolean isModeShopPic, final String change, final boolean limit
                , final boolean isLocalUrl);
    }

    public static SharedPreferences getSharePref(Context context) {
        // MODE_PRIVATE keeps the file to this app; the KEY_ constants above are the flags stored
        // in it.
        return context.getSharedPreferences(PR_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 根据本地drawable 资源ID生成一个Uri
     *
     * @param resId
     * @return
     */
    public static Uri buildPicUri(int resId) {
        return Uri.parse("res://com.lanvitor.basic.platform.multipic/" + resId);
    }

    /**
     * 标签层中关闭按钮的布局参数
     *
     * @param context
     * @return
     */
    public static FrameLayout.LayoutParams getTipCloseBnLayoutParam(Context context) {
        // A 12dp square, converted to px with the density rounding in dip2px.
        int width = MultiPicUtils.dip2px(context, 12);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, width);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        return layoutParams;
    }

}
