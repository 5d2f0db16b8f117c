/*
 * A modal dialog that shows a progress image with a status text, and can switch in place to a
 * success or error icon. The constructor builds the whole view, so the fields are set before any
 * status method runs. setDialogStatus passes a status constant on to loadingCustom, loadingSuccess
 * or loadingError, and dialogDismiss closes the dialog one second later.
 */
package com.velvimex.core.base.components.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvimex.socialdetection.R;

public class LoadingDialogs extends Dialog {


    private Context context;
    private ImageView loadingProgressImage;
    private ImageView ivLoadingError;
    private ImageView ivLoadingSuccess;

    private TextView tvLoadingStatus;

    /**
     * Status codes accepted by setDialogStatus; any other value leaves the dialog unchanged.
     */
    public static final int STATUS_LAODING = 1;
    public static final int STATUS_LAODING_SUCCESS = 2;
    public static final int STATUS_LAODING_ERROR = 3;

    public LoadingDialogs(Context mContext) {
        super(mContext, R.style.LoadingDialog);
        context = mContext;
        createView();
    }


    private void createView() {
        View loadDialog = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);
        // This must come before setContentView, because a window rejects feature requests once its
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(loadDialog);
        initView(loadDialog);
        Window mWindow = this.getWindow();
        WindowManager.LayoutParams wp = mWindow.getAttributes();
        // The dialog is 80% of the screen width, truncated to int: a display 1080 px wide gives
        // 864 px.
        wp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.80);
        mWindow.setAttributes(wp);
    }


    private void initView(View view) {
        loadingProgressImage = (ImageView) view.findViewById(R.id.iv_loading_progress);
        loadingProgressImage.setBackgroundDrawable(new LoadingDrawable(context));
        ivLoadingError = (ImageView) view.findViewById(R.id.iv_loading_error);
        ivLoadingSuccess = (ImageView) view.findViewById(R.id.iv_loading_success);
        tvLoadingStatus = (TextView) view.findViewById(R.id.tv_loading_status);
    }

    public void loadingCustom(String txt){
        tvLoadingStatus.setText(txt);
    }

    public void setDialogStatus(int status, String txt){
        switch (status){
            // Only the text changes here; an icon shown by an earlier success or error call stays
            // visible.
            case STATUS_LAODING:
                loadingCustom(txt);
                break;
            case STATUS_LAODING_SUCCESS:
                loadingSuccess(txt);
                break;
            case STATUS_LAODING_ERROR:
                loadingError(txt);
                break;

        }

    }


    public void loadingError(String txt) {

        // Hides the progress and success images so that only the error icon shows beside the text.
        loadingProgressImage.setVisibility(View.GONE);
        ivLoadingSuccess.setVisibility(View.GONE);
        ivLoadingError.setVisibility(View.VISIBLE);
        tvLoadingStatus.setText(txt);

    }

    public void loadingSuccess(String txt) {

        loadingProgressImage.setVisibility(View.GONE);
        ivLoadingError.setVisibility(View.GONE);
        ivLoadingSuccess.setVisibility(View.VISIBLE);
        tvLoadingStatus.setText(txt);

    }

    public void dialogDismiss(){
        // The Handler is bound to the calling thread's looper, so dismiss runs on that thread
        // after 1000 ms, and the caller needs a looper, normally the UI thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                dismiss();
            }
        }, 1000);

    }


}
