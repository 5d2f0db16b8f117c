/*
 * A Processor step that attaches a speech-recognition transcript to a media entity. syncProcess
 * returns the entity unchanged unless the option holds an audio transformer with both a user token
 * and a host, and the media has an online path. In that case it sends the request through
 * TextTransformer and stores the returned text on the entity. asyncProcess has an empty body.
 */
package com.lanvitor.android.sdk.media.widget.audio;

import android.content.Context;
import android.text.TextUtils;

import com.lanvitor.android.sdk.media.core.PhoenixOption;
import com.lanvitor.android.sdk.media.core.listener.OnProcessorListener;
import com.lanvitor.android.sdk.media.core.listener.Processor;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;

public class AudioToTextProcessor implements Processor {

    @Override
    public MediaEntity syncProcess(Context context, MediaEntity media, PhoenixOption option) {
        // 未配置语音转文字
        if (option.getAudioTransformer() == null
                || TextUtils.isEmpty(option.getAudioTransformer().getUserToken())
                || TextUtils.isEmpty(option.getAudioTransformer().getHost())) {
            // Without an audio transformer, user token or host, nothing is sent.
            return media;
        }

        // 仅处理在线资源
        if (TextUtils.isEmpty(media.getOnlinePath())) {
            // Only media with an online path is sent; local-only media is returned as is.
            return media;
        }

        if (option.getAudioTransformer() != null
                && !TextUtils.isEmpty(option.getAudioTransformer().getHost())) {
            // The request URL is the host with "/speech/speechRecognize.json" appended. The fixed
            // values "pcm" and 16000 are passed with the transformer's role type and code.
            String audioText = TextTransformer.syncAudioToText(
                    option.getAudioTransformer().getHost() + "/speech/speechRecognize.json",
                    option.getAudioTransformer().getUserToken(),
                    media.getOnlinePath(), "pcm", 16000,
                    option.getAudioTransformer().getRoleType(),
                    option.getAudioTransformer().getCode()
            );
            // Whatever the call returns, including null, replaces the entity's audio text.
            media.setAudioText(audioText);
        }

        return media;
    }

    @Override
    public void asyncProcess(Context context, MediaEntity input, PhoenixOption phoenixOption, OnProcessorListener listener) {

    }
}
