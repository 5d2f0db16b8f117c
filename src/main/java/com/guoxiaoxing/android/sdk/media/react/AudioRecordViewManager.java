/*
 * Exposes an audio recording widget to React Native as the container component SRNAudioRecord,
 * with one icon prop. Each new view is given the current activity and has upload and transform
 * turned on before it is returned. A press on the record control becomes a ClickEvent, and a
 * finished or failed recording becomes a RecordEvent. The exported constants route these to the
 * script props onRecordPress and onRecordFinish.
 */
package com.guoxiaoxing.android.sdk.media.react;

import android.util.Log;

import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.lanvitor.android.sdk.media.audio.model.ClickEvent;
import com.lanvitor.android.sdk.media.audio.model.RecordEvent;
import com.lanvitor.android.sdk.media.widget.audio.AudioRecordView;

import java.util.Map;

/**
 * 录音模块
 */
class AudioRecordViewManager extends ViewGroupManager<AudioRecordView> {

    private static final String TAG = "AudioRecord";

    @Override
    protected AudioRecordView createViewInstance(final ThemedReactContext reactContext) {
        final AudioRecordView audioRecordView = new AudioRecordView(reactContext);
        audioRecordView.setActivity(reactContext.getCurrentActivity());
        audioRecordView.enableUpload(true);
        audioRecordView.enableTransform(true);
        // Presses are logged and forwarded to script carrying only the view id.
        audioRecordView.setOnRecordPress(() -> {
            Log.d(TAG, "AudioRecordView is click");
            reactContext.getNativeModule(UIManagerModule.class).getEventDispatcher().dispatchEvent(
                    new ClickEvent(audioRecordView.getId()));
        });
        // Start, stop and progress are not forwarded; only the final result reaches script.
        audioRecordView.setRecordStateListener(new AudioRecordView.OnRecordStateListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onStop() {
            }

            @Override
            public void onProgress(int second) {
            }

            @Override
            public void onRecordSuccess(String filePath, String url) {
                // Success carries the file path and url with empty code and message, while failure
                // carries the code and message with empty path and url.
                reactContext.getNativeModule(UIManagerModule.class).getEventDispatcher().dispatchEvent(
                        new RecordEvent(audioRecordView.getId(),
                                filePath, url, "", ""));
            }

            @Override
            public void onRecordError(String code, String msg) {
                reactContext.getNativeModule(UIManagerModule.class).getEventDispatcher().dispatchEvent(new RecordEvent(audioRecordView.getId(), "", "", code, msg));
            }
        });
        return audioRecordView;
    }

    @Override
    public String getName() {
        return "SRNAudioRecord";
    }

    @ReactProp(name = "icon")
    public void setImageIcon(AudioRecordView view, String iconUrl) {
        view.setImageIcon(iconUrl);
    }

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // Maps each event name to the script prop that receives it: RecordEvent to onRecordFinish
        // and ClickEvent to onRecordPress.
        return MapBuilder.of("RecordEvent", MapBuilder.of("registrationName", "onRecordFinish"),
                "ClickEvent", MapBuilder.of("registrationName", "onRecordPress")
        );
    }
}
