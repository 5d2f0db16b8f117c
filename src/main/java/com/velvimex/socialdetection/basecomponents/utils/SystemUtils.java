/*
 * Static helpers for screen width and dp conversion, plus input filters that are appended to an
 * EditText's existing filters.
 */
package com.velvimex.socialdetection.basecomponents.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SystemUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2Px(Context context, float dip) {
        // Rounds to the nearest pixel the same way as BitmapUtil.dip2px.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Drops emoji and other symbols outside the Basic Multilingual Plane as they are typed.
     */
    public void setEditTextInhibitInputSpeChat(EditText editText) {
        addFilter(editText, new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder kept = new StringBuilder();
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    // Each half of a surrogate pair is dropped, so typing "a😀b" keeps "ab".
                    // Characters of type OTHER_SYMBOL inside the Basic Multilingual Plane, such as
                    // "©", are dropped as well.
                    if (!Character.isSurrogate(c) && Character.getType(c) != Character.OTHER_SYMBOL) {
                        kept.append(c);
                    }
                }
                // Returning null accepts the input unchanged, while returning the shorter text
                // replaces what was typed.
                return kept.length() == end - start ? null : kept;
            }
        });
    }

    public void setEditviewlength(Context context, EditText editText, int maxLength) {
        // The context argument is not used; only maxLength matters.
        addFilter(editText, new InputFilter.LengthFilter(maxLength));
    }

    private static void addFilter(EditText editText, InputFilter filter) {
        // The existing filters are kept and the new one goes last. Calling a setter twice adds a
        // second copy of its filter.
        List<InputFilter> filters = new ArrayList<>(Arrays.asList(editText.getFilters()));
        filters.add(filter);
        editText.setFilters(filters.toArray(new InputFilter[0]));
    }
}
