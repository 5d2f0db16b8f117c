/*
 * Exposes an audio playback widget to React Native as the native component SRNAudioPlayer. Props
 * from script set its source, background colour, maximum width and whether seeking is blocked
 * before playback starts. The commands startPlaying, pausePlaying and stopPlaying are mapped to
 * integer ids and routed back through receiveCommand to the widget. The widget's start, pause and
 * stop callbacks become PlayEvent objects that reach script on the onPlayEvent prop.
 */
package com.guoxiaoxing.android.sdk.media.react;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.lanvitor.android.sdk.media.widget.audio.AudioPlayView;

import java.util.Map;

import javax.annotation.Nullable;

/**
 * 播放模块
 */
public class AudioPlayViewManager extends SimpleViewManager<AudioPlayView> {

    /**
     * Command ids shared by getCommandsMap and receiveCommand; they must stay equal in both
     * places, or a command from script reaches the wrong case or none.
     */
    private static final int AUDIO_CONTROL_EVENT_START = 1;
    private static final int AUDIO_CONTROL_EVENT_PAUSE = 2;
    private static final int AUDIO_CONTROL_EVENT_STOP = 3;

    @Override
    protected AudioPlayView createViewInstance(final ThemedReactContext reactContext) {
        final AudioPlayView audioPlayView = new AudioPlayView(reactContext);
        // Each of the three callbacks sends a PlayEvent tagged with this view's id and differing
        // only in the state string, so script can tell which view changed and how.
        audioPlayView.setCallback(new AudioPlayView.Callback() {
            @Override
            public void onPlayStart() {
                reactContext.getNativeModule(UIManagerModule.class).getEventDispatcher()
                        .dispatchEvent(
                                new PlayEvent(audioPlayView.getId(), PlayEvent.PLAY_EVENT_START));
            }

            @Override
            public void onPlayPause() {
                reactContext.getNativeModule(UIManagerModule.class).getEventDispatcher()
                        .dispatchEvent(
                                new PlayEvent(audioPlayView.getId(), PlayEvent.PLAY_EVENT_PAUSE));
            }

            @Override
            public void onPlayStop() {
                reactContext.getNativeModule(UIManagerModule.class).getEventDispatcher()
                        .dispatchEvent(
                                new PlayEvent(audioPlayView.getId(), PlayEvent.PLAY_EVENT_STOP));
            }
        });
        return audioPlayView;
    }

    @Override
    public String getName() {
        // Name that script uses to refer to this component; renaming it breaks the matching lookup
        // on the script side.
        return "SRNAudioPlayer";
    }

    @ReactProp(name = "src")
    public void setDataSource(AudioPlayView view, String source) {
        view.setDataSource(source);
    }

    @ReactProp(name = "bgColor")
    public void setBackground(AudioPlayView view, String bgColor) {
        view.setBackground(bgColor);
    }

    @ReactProp(name = "maxWidth")
    public void setMaxWidth(AudioPlayView view, int width) {
        view.setMaxWidth(width);
    }

    @ReactProp(name = "disableSeekWithoutPlay")
    public void disableSeekWithoutPlay(AudioPlayView view, boolean enable){
        view.setIsDisableSeekWithoutPlay(enable);
    }

    @Nullable
    @Override
    public Map<String, Integer> getCommandsMap() {
        return MapBuilder.of(
                "startPlaying", AUDIO_CONTROL_EVENT_START,
                "pausePlaying", AUDIO_CONTROL_EVENT_PAUSE,
                "stopPlaying", AUDIO_CONTROL_EVENT_STOP);
    }

    @Override
    public void receiveCommand(
            AudioPlayView audioPlayView,
            int commandType,
            @Nullable ReadableArray args) {
        super.receiveCommand(audioPlayView, commandType, args);

        // Dispatches on the id from getCommandsMap; an id not listed there falls to the empty
        // default and is ignored.
        switch (commandType) {
            case AUDIO_CONTROL_EVENT_START:
                audioPlayView.startPlaying();
                break;
            case AUDIO_CONTROL_EVENT_PAUSE:
                audioPlayView.pausePlaying();
                break;
            case AUDIO_CONTROL_EVENT_STOP:
                audioPlayView.stopPlaying();
                break;
            default:
        }
    }

    @Nullable
    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // Registers PlayEvent.EVENT_NAME as a direct event, so events with that name are delivered
        // to the component's onPlayEvent prop.
        return MapBuilder.of(
                PlayEvent.EVENT_NAME,
                MapBuilder.of("registrationName", "onPlayEvent")
        );
    }

}
