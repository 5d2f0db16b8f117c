// Stand-in for the JPush SDK's common service (push service, not rebuilt): the app declares a
// subclass in its manifest; this one binds to nothing.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
