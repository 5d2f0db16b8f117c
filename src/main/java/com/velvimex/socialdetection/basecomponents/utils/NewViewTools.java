/*
 * Wires an input field so its clear icon shows only while the field has focus and text, and
 * enables a submit button only when every field in a group is filled and an agreement flag is set.
 * It also offers a blocking HTTP GET that returns an image stream, and a Handler that pushes a
 * held bitmap into a static ImageView. State is shared through static fields. The focus listener
 * writes isFocus and the text watcher reads it. setagree writes isagress, which is read whenever
 * the button state is recomputed. Because isFocus is static, every field wired through
 * setEdittext2 shares the same focus flag.
 */
package com.velvimex.socialdetection.basecomponents.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

@NBSInstrumented
public class NewViewTools {
    public Dialog showdialog;
    Context context;
    public static ImageView mydialog_layout_code_wb;
    Bitmap bitmap;
    InputStream inputStream;
    private static boolean isFocus;
    /**
     * Starts as true, so buttons can be enabled before setagree is ever called. It is only read
     * when a field's text changes, so calling setagree does not refresh a button until the next
     * edit.
     */
    private static boolean isagress = true;
    public static void setagree (boolean isagree) {
        isagress = isagree;
    }

    public NewViewTools(Context context) {
        this.context = context;

    }

    /**
     * Created with the looper of the thread that constructs NewViewTools, so messages are handled
     * on that thread. handleMessage ignores the message contents and always shows the bitmap field
     * in the static mydialog_layout_code_wb. Both must therefore be set before a message is sent.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mydialog_layout_code_wb.setImageBitmap(bitmap);
        }
    };


    /**
     * Returns the response body stream only when the status is 200; any other status returns null,
     * so callers must check for null. The caller owns the returned stream and must close it. The
     * connect timeout is 3000 ms.
     */
    public static InputStream getImageViewInputStream(String URL_PATH) throws IOException {
        URL url = null;
        InputStream inputStream = null;

        url = new URL(URL_PATH);

        HttpURLConnection httpURLConnection = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
        httpURLConnection.setConnectTimeout(3000);
        httpURLConnection.setRequestMethod("GET");
        httpURLConnection.setDoInput(true);
        // getResponseCode performs the actual request, so network failures surface here as
        // IOException and propagate to the caller.
        if (httpURLConnection.getResponseCode() == 200) {
            inputStream = httpURLConnection.getInputStream();

            return inputStream;
        }
        return null;
    }

    /**
     * 设置输入框输入时显示X删除按钮
     *myedittext  输入框
     * edittext 输入框group
     * delete  输入框小x删除按钮
     * onClickListener  小x删除点击事件
     * btn  按钮
     */

    public static EditText setEdittext2(final Context context, final EditText myEditText, final EditText edittext[], final ImageView delete, final View.OnClickListener onClickListener, final TextView btn, final int layout_btn,final int layout_abled_btn) {

        // Reset before the listeners are attached, so a newly wired field starts as unfocused even
        // if an earlier field left the shared flag true.
        isFocus = false;
        myEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    isFocus = true;
                    if (!TextUtils.isEmpty(myEditText.getText())) {
                        delete.setVisibility(View.VISIBLE);
                    }
                } else {
                    isFocus = false;
                    // Losing focus always hides the icon, whatever the text is.
                    delete.setVisibility(View.INVISIBLE);
                }
            }
        });


        myEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //当前输入框不为空  并且光标为焦点
                if (!(TextUtils.isEmpty(charSequence)) && isFocus) {
                    delete.setVisibility(View.VISIBLE);
                } else {
                    delete.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // flag becomes true at the first empty field, and the loop stops there. For
                // example, with three fields where the second is empty, the loop stops at index 1
                // and the button is disabled. An empty array leaves flag false, so the button then
                // depends only on isagress.
                boolean flag = false;
                for (int i = 0; i < edittext.length; i++) {

                    //没写完按钮不能点
                    int id = edittext[i].getId();
                    if (TextUtils.isEmpty(edittext[i].getText())) {
                        flag = true;
                    }
                    if (flag) {
                        break;
                    }


                }
                if (!flag && isagress) {
                    //写完按钮可以点
                    btn.setEnabled(true);
                    btn.setBackgroundResource(layout_abled_btn);
                } else {
                    btn.setEnabled(false);
                    btn.setBackgroundResource(layout_btn);
                }
            }
        });

        // The icon's behaviour comes entirely from the caller's listener; nothing here clears the
        // text.
        delete.setOnClickListener(onClickListener);
        return myEditText;
    }

}
