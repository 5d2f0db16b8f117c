/*
 * Robolectric tests that boot the React Native host through MarsReactActivity and create the audio
 * player and recorder native views through the UIManagerModule. They then check the events these
 * views send to JS. uiManager prepares the RNManager singleton before the activity starts, then
 * hooks the JS event receiver so that every event name and payload is recorded in order. Player
 * commands are sent by the ids in the view manager's commands map. The recorder is driven by real
 * touch events, with the looper clock moved between press and release.
 */
package com.guoxiaoxing.android.sdk.media.react;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.UIManagerModule;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.mars.rn.MarsReactActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The audio player and recorder views that the RN host offers JS under their component names. */
@RunWith(RobolectricTestRunner.class)
public class MediaReactPackageTest {
    /**
     * Parallel lists: data.get(i) is the payload of events.get(i).
     */
    private final List<String> events = new ArrayList<>();
    private final List<Map<String, Object>> data = new ArrayList<>();

    private UIManagerModule uiManager() {
        Application app = RuntimeEnvironment.getApplication();
        // Configured before the activity is built, so the host starts with the Home component and
        // no props.
        RNManager.getInstance().setComponentName("Home").setProps(null);
        Robolectric.buildActivity(MarsReactActivity.class, MarsReactActivity.newIntent(app)).setup();
        ReactApplicationContext context = RNManager.getInstance().getReactNativeHost(app).getCurrentReactContext();
        // Every event the native side emits to JS lands here, converted to a plain map.
        context.setJSEventReceiver((name, map) -> {
            events.add(name);
            data.add(((WritableMap) map).toHashMap());
        });
        return context.getNativeModule(UIManagerModule.class);
    }

    @Test
    public void playerViewTakesItsPropsAndCommandsAndTellsJsItsState() {
        // The shadow player needs media info registered for this path before it can prepare it;
        // here it is a 5000 ms clip with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/voice.m4a"), new ShadowMediaPlayer.MediaInfo(5000, 0));
        UIManagerModule uiManager = uiManager();
        WritableMap props = Arguments.createMap();
        props.putString("src", "/sdcard/voice.m4a");
        props.putString("bgColor", "#FF6A00");
        props.putDouble("maxWidth", 200);
        // Tag 7 under root tag 1, with the src, colour and width passed as the view's initial
        // props.
        uiManager.createView(7, "SRNAudioPlayer", 1, props);
        // A fresh manager is used only to look up the command id by name.
        uiManager.dispatchViewManagerCommand(7, new AudioPlayViewManager().getCommandsMap().get("startPlaying"), null);
        uiManager.dispatchViewManagerCommand(7, new AudioPlayViewManager().getCommandsMap().get("stopPlaying"), null);

        assertEquals("[PlayEvent, PlayEvent]", events.toString());
        assertEquals("play_event_start", data.get(0).get("playEvent"));
        assertEquals("play_event_stop", data.get(1).get("playEvent"));
        // target is the view tag, so JS can tell which view sent the event.
        assertEquals(7, data.get(0).get("target"));
    }

    @Test
    public void recorderViewReportsThePressAndARecordingItCouldNotUpload() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        UIManagerModule uiManager = uiManager();
        uiManager.createView(8, "SRNAudioRecord", 1, Arguments.createMap());
        View recorder = uiManager.resolveView(8);
        recorder.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Advances the main looper's clock by three seconds, so the press lasts that long in the
        // view's time.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        recorder.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
        // Waits up to about five seconds of real time for the second event, letting background
        // work finish and running what it posts to the main looper.
        for (int i = 0; i < 250 && events.size() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // the host's recorder writes no file here, so its upload fails and JS hears the error
        assertEquals("[ClickEvent, RecordEvent]", events.toString());
        // 1003 is the code reported for this failed upload, along with an empty file path.
        assertEquals("1003", data.get(1).get("code"));
        assertEquals("", data.get(1).get("filePath"));
        assertEquals(8, data.get(1).get("target"));
    }
}
