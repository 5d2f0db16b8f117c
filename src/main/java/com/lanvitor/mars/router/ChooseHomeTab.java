/*
 * Maps a tab name to an index and posts it as a SwitchTabEvent on the default EventBus: home 0,
 * car 1, message 2, my 3. Any other name posts nothing, a null name throws NullPointerException,
 * and requestCode is never answered.
 */
package com.lanvitor.mars.router;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

public class ChooseHomeTab {
    public static void choose(Context context, final int requestCode, String name) {
        switch (name) {
            case "home":
                EventBus.getDefault().post(new MainReceiver.SwitchTabEvent(0));
                break;
            case "car":
                EventBus.getDefault().post(new MainReceiver.SwitchTabEvent(1));
                break;
            case "message":
                EventBus.getDefault().post(new MainReceiver.SwitchTabEvent(2));
                break;
            case "my":
                EventBus.getDefault().post(new MainReceiver.SwitchTabEvent(3));
                break;

        }


    }
}
