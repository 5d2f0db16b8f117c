/*
 * Supplies a Processor for the media core; as shown, asyncProcess returns without calling the
 * listener and syncProcess returns null, so callers of syncProcess must handle a null result.
 */
package com.lanvitor.android.sdk.niupicker.processor;

import android.content.Context;

import com.lanvitor.android.sdk.media.core.PhoenixOption;
import com.lanvitor.android.sdk.media.core.listener.OnProcessorListener;
import com.lanvitor.android.sdk.media.core.listener.Processor;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;

public class WaterMarkProcessor implements Processor {



    @Override
    public void asyncProcess(Context context, MediaEntity mediaEntity, PhoenixOption option, OnProcessorListener listener) {

    }

    @Override
    public MediaEntity syncProcess(Context context, MediaEntity mediaEntity, PhoenixOption option) {
        return null;
    }
}
