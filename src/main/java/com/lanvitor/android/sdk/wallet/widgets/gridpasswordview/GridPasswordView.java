/*
 * A numeric password field capped at six characters that reports each text change to one listener.
 * Every change goes to onChanged, and a change that leaves exactly six characters also goes to
 * onMaxLength. Callers read the entry with getPassWord, reset it with clearPassword, and open the
 * keyboard with forceInputViewGetFocus.
 */
package com.lanvitor.android.sdk.wallet.widgets.gridpasswordview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * A six-digit password field: it tells its listener of every change, and of a full entry.
 */
public class GridPasswordView extends EditText {
    private static final int MAX_LENGTH = 6;
    private OnPasswordChangedListener mListener;

    public interface OnPasswordChangedListener {
        void onChanged(String psw);

        void onMaxLength(String psw);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The length filter stops the text from growing past six characters.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // With no listener, changes pass silently; a listener set later is not told the
                // current text.
                if (mListener == null) {
                    return;
                }
                String psw = s.toString();
                mListener.onChanged(psw);
                // Fires on every change that ends at six characters, including a setText of six
                // digits, not only when the sixth digit is typed.
                if (psw.length() == MAX_LENGTH) {
                    mListener.onMaxLength(psw);
                }
            }
        });
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        mListener = listener;
    }

    public String getPassWord() {
        return getText().toString();
    }

    public void clearPassword() {
        // Also triggers onChanged with an empty string.
        setText("");
    }

    public void forceInputViewGetFocus() {
        requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is only a request, so the system may still keep the keyboard hidden.
        imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
    }
}
