package com.lanvitor.android.marketing.tangramcore.generator;

import android.app.Activity;

public interface Translator<I, O> {
    void translate(Activity context, I input, TangramResultCallback<O> resultCallback);
}
