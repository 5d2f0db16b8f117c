/*
 * Tests GetCollectionInfoActivity, a real-name information form. On opening, it loads saved
 * details from getBodyCardInit and fills its fields. Submit requires every field and the rules
 * checkbox, then shows a confirmation dialog that sends the form; success toasts the server's data
 * and posts RingCarEvent COLLECTION_INFO_BACK_EVENT. An ID-card photo, delivered as
 * RxBusLicenceEvent 31031, triggers an OCR request whose answer fills the name and sex.
 */
package com.velvimex.socialdetection.checks.activity;

import static com.lanvitor.mars.Touch.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.checks.bean.RxBusLicenceEvent;
import com.velvimex.socialdetection.checks.event.RingCarEvent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class GetCollectionInfoActivityTest {
    private final MockWebServer server = new MockWebServer();
    private final List<Integer> events = new ArrayList<>();

    @Subscribe
    public void onRingCar(RingCarEvent event) {
        events.add(event.getId());
    }

    @Before
    public void setUp() throws Exception {
        server.start();
        SharedPrefersUtils.putValue(RuntimeEnvironment.getApplication(), RetrofitClinetImpl.KEY_BASE_URL, server.url("/").toString());
        RxBus2.get().register(this);
    }

    @After
    public void tearDown() throws Exception {
        RxBus2.get().unregister(this);
        server.shutdown();
    }

    /**
     * Waits up to 10 s for the next request, then spins the looper about 300 ms so its answer is
     * handled. It returns null on timeout.
     */
    private RecordedRequest request() throws Exception {
        long end = System.currentTimeMillis() + 10000;
        RecordedRequest request;
        while ((request = server.takeRequest(10, TimeUnit.MILLISECONDS)) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return request;
    }

    /**
     * The load answer is queued before the screen is built, because the load request goes out
     * during setup.
     */
    private GetCollectionInfoActivity open(String info) throws Exception {
        server.enqueue(new MockResponse().setBody(info));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("reportCode", "R1");
        IntentUtil.aRouterIntent(host, "/socialdetection/get_collection_info", bundle);
        Intent intent = shadowOf(host).getNextStartedActivity();
        GetCollectionInfoActivity page = Robolectric.buildActivity(GetCollectionInfoActivity.class, intent).setup().get();
        assertEquals("/detectApi/getBodyCardInit", request().getPath().replaceAll("\\?.*", ""));
        return page;
    }

    /**
     * The screen's toasts use a custom view, so the text is read from its ring_car_toast_title
     * view.
     */
    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.ring_car_toast_title)).getText().toString();
    }

    @Test
    public void completeInfoIsSubmittedAndTheStepIsTold() throws Exception {
        GetCollectionInfoActivity page = open("{\"code\":\"200\",\"data\":{\"realName\":\"张三\",\"sex\":\"1\","
                + "\"cardNo\":\"110\",\"cardNoValidityStart\":\"2020-01-01\",\"cardNoValidityEnd\":\"2030-01-01\","
                + "\"phone\":\"138\",\"email\":\"a@b.c\",\"workYear\":\"2\",\"cardNoFrontPhoto\":\"http://127.0.0.1/f.jpg\","
                + "\"cardNoBackPhoto\":\"http://127.0.0.1/b.jpg\"}}");
        // The stored codes, sex "1" and workYear "2", are shown as labels rather than raw codes.
        assertEquals("男", page.collection_sex_edit.getText().toString());
        assertEquals("1年以上", page.collection_year_content.getText().toString());
        // A front photo URL in the answer makes the photo view visible.
        assertEquals(View.VISIBLE, page.body_car_front_photo.getVisibility());

        tap(page.collection_submit);
        // Submit is refused until the rules checkbox is ticked.
        assertEquals("请确认已阅《实名认证采集规则》", toastText());
        page.collection_check.setChecked(true);
        tap(page.collection_submit);
        // Submit first shows a confirmation dialog. Its answer is queued before the dialog's right
        // button sends the request.
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":\"已提交\"}"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_button));
        JSONObject body = new JSONObject(request().getBody().readUtf8());
        assertEquals("张三", body.getString("realName"));
        // The request sends the raw workYear code "2", not the shown label.
        assertEquals("2", body.getString("workYear"));
        assertEquals("已提交", toastText());
        assertTrue(events.contains(FlagBase.COLLECTION_INFO_BACK_EVENT));
        assertTrue(page.isFinishing());
    }

    @Test
    public void emptyFieldIsRefusedAndIdCardPhotoIsRead() throws Exception {
        GetCollectionInfoActivity page = open("{\"code\":\"200\",\"data\":{}}");
        // With no saved front photo, the placeholder image is shown instead.
        assertEquals(View.VISIBLE, page.body_car_front_image.getVisibility());
        tap(page.collection_submit);
        // Any empty field refuses the submit with this toast, and no request is sent.
        assertEquals("请完成信息采集所有选项后再进行提交", toastText());

        // A tiny file in the cache directory serves as the captured ID-card photo.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "front.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write("JPEG".getBytes());
        }
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":{\"idName\":\"李四\",\"idGender\":\"女\","
                + "\"idNumber\":\"220\",\"cardNoFrontPhoto\":\"http://127.0.0.1/f2.jpg\"}}"));
        // Posting id 31031 with the file path delivers the photo as if it had just been taken, and
        // the screen sends it to OCR.
        RxBus2.get().post(new RxBusLicenceEvent(31031, photo.getAbsolutePath()));
        RecordedRequest ocr = request();
        assertEquals("/detectApi/checkGetBodyCardOcrApi", ocr.getPath().replaceAll("\\?.*", ""));
        // The imgStr field is the Base64 encoding of the four bytes written to the file.
        assertEquals("SlBFRw==", new JSONObject(ocr.getBody().readUtf8()).getString("imgStr"));
        // The OCR fields idName and idGender fill the name and sex, and the returned front photo
        // URL shows the photo view.
        assertEquals("李四", page.collection_name_edit.getText().toString());
        assertEquals("女", page.collection_sex_edit.getText().toString());
        assertEquals(View.VISIBLE, page.body_car_front_photo.getVisibility());
        assertFalse(page.isFinishing());
    }
}
