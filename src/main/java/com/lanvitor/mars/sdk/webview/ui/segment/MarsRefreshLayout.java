/*
 * A pull-to-refresh container whose header shows an animated GIF and a hint text. The GIF resource
 * and hint can come from XML attributes, which the constructor reads before the header is built,
 * or be replaced later with setLoadingGif and setLoadingText. A UI handler registered on the base
 * layout rewinds the GIF while a refresh is being prepared, plays it once the refresh begins and
 * stops it on reset.
 */
package com.lanvitor.mars.sdk.webview.ui.segment;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanvitor.mars.webview.R;

import in.srain.cube.views.ptr2.PtrFrameLayout;
import in.srain.cube.views.ptr2.PtrUIHandler;
import in.srain.cube.views.ptr2.indicator.PtrIndicator;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class MarsRefreshLayout extends PtrFrameLayout {

    private GifDrawable mGifDrawable;
    private GifImageView mGifImageView;
    private TextView mHintTv;
    private String mDefaultHintStr;
    /**
     * Used when the XML gives no GIF attribute.
     */
    private int mDefaultGifResId = R.drawable.segment_mars_loading;

    public MarsRefreshLayout(Context context) {
        this(context, null);
    }

    public MarsRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarsRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DestinyPtr, 0, 0);
        if (array != null) {
            // Attributes are read before initViews so that the header is built with the XML GIF
            // and hint.
            mDefaultGifResId = array.getResourceId(R.styleable.DestinyPtr_dst_ptr_loading_gif, mDefaultGifResId);
            String defaultHintStr = array.getString(R.styleable.DestinyPtr_dst_ptr_loading_hint_string);
            // An empty hint is ignored, which leaves the text from the header layout in place.
            if (!TextUtils.isEmpty(defaultHintStr)){
                mDefaultHintStr = defaultHintStr;
            }
            array.recycle();
        }
        initViews(context);
    }

    private void initViews(final Context context) {
        // mGifImageView and mHintTv must be found before setLoadingGif and setLoadingText run,
        // since both write into these views.
        View header = LayoutInflater.from(context).inflate(R.layout.layout_ptr_destiny_header, null);
        mGifImageView = header.findViewById(R.id.gif);
        mHintTv = header.findViewById(R.id.ptr_destiny_header_hint_tv);
        setHeaderView(header);
        setLoadingGif(mDefaultGifResId);
        if (!TextUtils.isEmpty(mDefaultHintStr)){
            setLoadingText(mDefaultHintStr);
        }
        addPtrUIHandler(new PtrUIHandler() {
            @Override
            public void onUIReset(PtrFrameLayout frame) {
                // Reset only stops the drawable; the rewind happens in onUIRefreshPrepare before
                // the next refresh starts.
                if (mGifDrawable != null) {
                    mGifDrawable.stop();
                }
            }

            @Override
            public void onUIRefreshPrepare(PtrFrameLayout frame) {
                if (mGifDrawable != null) {
                    mGifDrawable.seekToFrame(0);
                }
            }

            @Override
            public void onUIRefreshBegin(PtrFrameLayout frame) {
                if (mGifDrawable != null) {
                    mGifDrawable.start();
                }
            }

            @Override
            public void onUIRefreshComplete(PtrFrameLayout frame) {
            }

            @Override
            public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) { }
        });
    }

    public void setLoadingGif(int resId){
        // Zero or negative IDs are ignored. If decoding throws, the previously set drawable stays
        // in place.
        if (resId <=0){
            return;
        }
        try {
            setLoadingGif(new GifDrawable(getResources(), resId));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setLoadingGif(GifDrawable drawable){
        if (drawable == null){
            return;
        }
        // The previous drawable is stopped if it was still playing before it is replaced.
        if (mGifDrawable != null && mGifDrawable.isPlaying()){
            mGifDrawable.stop();
        }
        mGifDrawable = drawable;
        mGifDrawable.setLoopCount(0);
        mGifImageView.setImageDrawable(mGifDrawable);
        // Stopped right after being set, so the header shows a still frame until onUIRefreshBegin
        // starts it.
        mGifDrawable.stop();
    }

    public void setLoadingText(CharSequence hint){
        mHintTv.setText(hint);
    }
}
