/*
 * Exercises bridges whose answer depends on device or SDK state, reusing JarvisWebviewTest's
 * helpers. Each test opens a page through the route and stubs the source the bridge reads: a
 * shadowed location fix, the picker's listener, or a recording proxy in place of the WeChat API.
 * It then feeds a jockey call in and checks either the answer script or the request that left the
 * app.
 */
package com.lanvitor.android.jarvis.webview;

import static com.lanvitor.android.jarvis.webview.JarvisWebviewTest.answer;
import static com.lanvitor.android.jarvis.webview.JarvisWebviewTest.call;
import static com.lanvitor.android.jarvis.webview.JarvisWebviewTest.open;
import static com.lanvitor.android.jarvis.webview.JarvisWebviewTest.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.lanvitor.android.jarvis.webview.core.widget.webview.JarvisWebview;
import com.lanvitor.android.sdk.media.SCPicker;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The Jarvis bridges whose host side is mars: a page calls them and gets mars' answer. */
@RunWith(RobolectricTestRunner.class)
public class JarvisHostBridgesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void gpsAnswersTheDeviceFix() {
        // The fix is set as the GPS provider's last known location, and the permission is granted
        // so the bridge may read it. The expected answer carries the coordinates as strings and
        // empty city and province.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(120.16);
        fix.setLatitude(30.25);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertEquals(answer("{\"city\":\"\",\"province\":\"\",\"longitude\":\"120.16\",\"latitude\":\"30.25\"}"),
                call(webView(open("http://127.0.0.1/page")), "GPSBridge", "{}"));
    }

    @Test
    public void capturePicAnswersWithThePickedPictures() {
        JarvisWebview page = webView(open("http://127.0.0.1/page"));
        // With maxPicCount 5 and startNum 2, the picker is expected to allow 5 − 2 = 3 more
        // pictures.
        call(page, "CapturePicBridge", "{\"maxPicCount\":5,\"startNum\":2,\"pickerType\":\"album\",\"bucketName\":\"cars\"}");
        assertEquals(3, SCPicker.with().getMaxPictureNumber());
        MediaEntity picked = new MediaEntity();
        picked.setOnlinePath("https://127.0.0.1/img/1.jpg");
        // Picker success is simulated by calling its listener directly; idling the main looper
        // lets the bridge load its answer script.
        SCPicker.with().getOnPickerListener().onPickSuccess(Collections.singletonList(picked));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(answer("{\"count\":1,\"pics\":[\"https://127.0.0.1/img/1.jpg\"]}"),
                shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void aSinglePictureShareReachesWeChat() throws Exception {
        final List<BaseReq> sent = new ArrayList<>();
        ShareEngine.initShareEngine(); // as App does once the first screen shows
        // The private static engine field is replaced by a dynamic proxy. It records every sendReq
        // request and returns true for boolean methods and null for the rest.
        Field engine = ShareEngine.class.getDeclaredField("sIWXAPIEngine");
        engine.setAccessible(true);
        engine.set(null, Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) {
                        sent.add((BaseReq) args[0]);
                    }
                    return method.getReturnType() == boolean.class ? true : null;
                }));
        // A package named com.tencent.mm is installed so the package manager reports WeChat as
        // present.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        // A real 40×30 PNG is written to the cache; its path is passed as shareFullImage.
        File image = new File(app.getCacheDir(), "car.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        JarvisWebview page = webView(open("http://127.0.0.1/page"));
        call(page, "H5SingleShareBridge", "{\"sharetype\":0,\"platform\":0,\"shareFullImage\":\"" + image + "\"}");
        // Polls up to 50 times, 20 ms apart, idling the main looper until the proxy has recorded a
        // request.
        for (int i = 0; i < 50 && sent.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
        // Share type 0 on platform 0 is expected to send an image message to a chat session.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertTrue(req.message.mediaObject instanceof WXImageObject);
    }
}
