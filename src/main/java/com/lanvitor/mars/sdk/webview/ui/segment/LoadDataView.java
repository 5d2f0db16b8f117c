/*
 * A full-size overlay that shows one of three states over the content beneath it: a looping
 * loading animation, a "no data" tip, or an error tip with a retry button. Callers switch states
 * with showLoding, showNoData and the showError family, then call hide or remove once content is
 * ready. The retry button puts the overlay back into the loading state before calling the listener
 * set with setOnRetryListener. Errors that arrive while the overlay is hidden go to one toast
 * listener that every instance shares, registered once through the static init.
 */
package com.lanvitor.mars.sdk.webview.ui.segment;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.mars.sdk.webview.util.SegmentUtil;
import com.lanvitor.mars.webview.R;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class LoadDataView extends FrameLayout {

    /**
     * Shared by all instances. It stays null until init(ToastListener) is called, and until then
     * errors reported on a hidden overlay are dropped.
     */
    private static ToastListener mToastListener;
    GifDrawable mGifDrawable;
    GifImageView mGifImageView;
    Button mBtnRetry;
    ImageView mImgTip;
    TextView mTvTip;
    private Context mContext;
    private OnRetryClickListener retryClickListener;

    public static void init(ToastListener listener) {
        LoadDataView.mToastListener = listener;
    }

    public LoadDataView(Context context) {
        super(context);
        init(context);
    }

    public LoadDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // A clickable view consumes touches, so views under the overlay don't react while it is
        // shown.
        setClickable(true);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The layout is inflated without a parent, so addView gives it the FrameLayout default
        // params, which fill this view.
        View v = inflater.inflate(R.layout.segment_widget_load_gif_data, null);

        mGifImageView = v.findViewById(R.id.gif);
        mImgTip = v.findViewById(R.id.img_tip);
        mTvTip = v.findViewById(R.id.tv_tip);
        mBtnRetry = v.findViewById(R.id.btn_retry);
        addView(v);
        // If the GIF can't be loaded, mGifDrawable stays null, and showGIf and hideGif then only
        // toggle the image view's visibility.
        try {
            mGifDrawable = new GifDrawable(getResources(), R.drawable.segment_mars_loading);
            // A loop count of 0 makes the animation repeat without end.
            mGifDrawable.setLoopCount(0);
            mGifImageView.setImageDrawable(mGifDrawable);
        } catch (IOException e) {
            e.printStackTrace();
        }
        mBtnRetry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // Switching to loading first means the animation is already showing while the
                // listener starts its reload.
                showLoding();
                if (retryClickListener != null) {
                    retryClickListener.onClick(v);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public Button getButton() {
        return mBtnRetry;
    }

    public void setOnRetryListener(OnRetryClickListener retryClickListener) {
        this.retryClickListener = retryClickListener;
    }

    public void hide() {
        // Anything other than VISIBLE, including INVISIBLE, counts as hidden, and such a view is
        // left as it is.
        if (!isVisiable()) {
            return;
        }
        hideGif();
        setVisibility(GONE);
    }

    public void remove() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            return;
        }
        parent.removeView(this);
    }

    public boolean isVisiable() {
        return getVisibility() == VISIBLE ? true : false;
    }

    public void showLoding() {
        // A hidden overlay is made visible and goes on to restart the animation. A visible one
        // whose animation is already showing returns at once, so repeated calls don't rewind it to
        // the first frame.
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        } else {
            if (mGifImageView.getVisibility() == VISIBLE) {
                return;
            }
        }

        showGIf();

        mImgTip.setVisibility(GONE);
        mTvTip.setVisibility(GONE);
        mBtnRetry.setVisibility(GONE);
    }

    public void hideIcon() {
        if (mImgTip.getVisibility() != GONE) {
            mImgTip.setVisibility(GONE);
        }
    }


    public void showNoData() {
        showNoData(R.string.segment_no_data);
    }

    public void showNoData(int tipRes) {
        showNoData(mContext.getString(tipRes));
    }

    public void showNoData(String tip) {
        showNoData(tip, 0, true);
    }

    public void showNoData(String tip, int resId) {
        showNoData(tip, resId, true);
    }

    public void showNoData(String tip, boolean showRefresh) {
        showNoData(tip, 0, showRefresh);
    }

    public void showNoData(String tip, int resId, boolean showRefresh) {
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }

        hideGif();

        // The retry button appears only when showRefresh is true, and the tip image keeps whatever
        // visibility it had.
        mBtnRetry.setVisibility(showRefresh ? VISIBLE : GONE);
        mTvTip.setVisibility(VISIBLE);

        mTvTip.setText(tip);
    }

    public void showError(Throwable e) {
        // With a connection, a null error or one with an empty message falls back to the
        // server-error text, and any other message is shown as it is. Without a connection, the
        // no-network text is shown whatever the error.
        if (SegmentUtil.checkNet(getContext())) {
            if (e == null || TextUtils.isEmpty(e.getMessage())) {
                showServerError();
            } else {
                showError(e.getMessage());
            }
        } else {
            showNetError();
        }
    }

    public void showServerError() {
        showError(getResources().getString(R.string.segment_server_error));
    }

    public void showNetError() {
        showError(getResources().getString(R.string.segment_no_net));
    }


    public void showError(int msgRes) {
        showError(getResources().getString(msgRes));
    }

    public void showError(String msg) {
        // While the overlay is hidden, the message becomes a toast through the shared listener and
        // the view itself is not changed.
        if (!isVisiable()) {
            if (LoadDataView.mToastListener != null)
                LoadDataView.mToastListener.toast(msg);
            return;
        }
        hideGif();

        mBtnRetry.setVisibility(VISIBLE);
        mTvTip.setVisibility(VISIBLE);
        mTvTip.setText(msg);
    }


    private void showGIf() {
        mGifImageView.setVisibility(VISIBLE);
        if (mGifDrawable != null) {
            // Rewinding before start makes each loading state begin from the first frame.
            mGifDrawable.seekToFrame(0);
            mGifDrawable.start();
        }
    }

    private void hideGif() {
        mGifImageView.setVisibility(GONE);
        if (mGifDrawable != null) {
            mGifDrawable.stop();
        }
    }

    public interface OnRetryClickListener {
        void onClick(View v);
    }

    public interface ToastListener {
        void toast(String msg);
    }
}
