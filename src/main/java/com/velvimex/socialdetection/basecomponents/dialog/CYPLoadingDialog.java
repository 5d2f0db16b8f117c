/*
 * A loading dialog that shows an optional message and blocks the back key and outside touches so
 * the user cannot dismiss it. The constructor applies the layout, the message and the window
 * styling in one pass, and setMessage can change the text later. The dialog also stores a Callback
 * and a force-closed flag, and open() clears that flag.
 */
package com.velvimex.socialdetection.basecomponents.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvimex.socialdetection.R;

public class CYPLoadingDialog extends Dialog{

    public interface Callback
    {
        void close(CYPLoadingDialog dialog);
    }

    private boolean isForceClosed;
    private Callback callback;

    public LinearLayout ll;

    /**
     * 是否被强制外部关闭了
     * @return
     */
    public boolean isForceClosed()
    {
        return isForceClosed;
    }

    public CYPLoadingDialog(Context context, String strMessage)
    {
        super(context, R.style.ProgressHUD);
        setTitle("");
        setContentView(R.layout.check_dialog_loadingprogress);
        // Together with the next line, this leaves no user gesture that dismisses the dialog, so
        // it closes only when code calls dismiss or cancel.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // A null or empty message hides the text view with GONE, so it takes no space; a later
        // setMessage with text makes it visible again.
        if(strMessage == null || strMessage.length() == 0)
            findViewById(R.id.message).setVisibility(View.GONE);
        else{
            ((TextView) findViewById(R.id.message)).setText(strMessage);
        }
        // The gravity is written straight into the window's attribute object, and setAttributes
        // below then applies it together with the dim amount.
        getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 0.2 leaves the content behind the dialog only lightly darkened, on a scale from 0 (no
        // dim) to 1 (fully dark).
        lp.dimAmount = 0.2F;
        getWindow().setAttributes(lp);
    }

    /**
     * The empty body means a change of window focus triggers nothing in this dialog.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
    }

    public void setMessage(CharSequence message) {

        // A null or empty message changes nothing, so the current text and visibility stay as they
        // were.
        if(message != null && message.length() > 0)
        {

            findViewById(R.id.message).setVisibility(View.VISIBLE);
            TextView txt = (TextView) findViewById(R.id.message);
            txt.setText(message);

            txt.invalidate();
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * This only resets the flag and does not show the dialog, so callers still need to call
     * show().
     */
    public void open() {
        isForceClosed = false;
    }

}
