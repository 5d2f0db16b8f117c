/*
 * Runs the route-opened camera with OCR plugins against a MockWebServer on the loopback address
 * that serves as both the upload and the OCR host. Each test queues canned responses in the order
 * the app makes its calls: first the upload answer with the picture's URL, then the recognition
 * answer, and for the registration form a third with its car-type list. shoot opens the camera
 * through the router, taps the shutter and polls the main looper until an answer, a toast or
 * another started activity appears. Tests then read the answer map and the recorded requests, or
 * build the next result screen from its recorded intent and finish the flow there.
 */
package com.lanvitor.android.sdk.camera;

import static com.lanvitor.mars.Touch.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.camera.plugin.registration.VehicleRegistrationCertificateResultActivity;
import com.lanvitor.android.sdk.camera.plugin.result.DrivingLicenseResultActivity;
import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.android.sdk.media.ui.picker.PickerActivity;
import com.lanvitor.mars.appsession.AppSession;
import com.lanvitor.mars.appsession.dao.UserDAO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The camera opened by route Kirin with an OCR plugin: a picture is uploaded and read by the OCR server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class OcrCameraTest {
    /**
     * Created fresh for each test; its responses are served in the order they were queued, one per
     * request.
     */
    private MockWebServer server;
    private final List<Map<String, Object>> answers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Port 0 lets the system choose a free port, so tests never clash over a fixed one.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // The trailing slash is stripped so that the paths the app joins to the host arrive as,
        // for example, /ocr/imageRecognize.json, which the assertions compare exactly.
        String url = server.url("/").toString().replaceAll("/$", "");
        // Both host keys point to the same server, so one queue answers the upload and then the
        // recognition in turn.
        SCConfig.with().getHostMap().put("upload", url);
        SCConfig.with().getHostMap().put("ocr", url);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
    }

    @After
    public void tearDown() throws Exception {
        // Runs even when a test fails, so the port is always released.
        server.shutdown();
    }

    /** Opens the camera through the route and presses the shutter. */
    private AndroidSdkCameraActivity shoot(String plugin) throws Exception {
        // An empty query adds nothing after the flash tool.
        return shoot(plugin, "");
    }

    /**
     * query is appended as is, so it must begin with &; per-plugin options use the plugin[option]
     * key form.
     */
    private AndroidSdkCameraActivity shoot(String plugin, String query) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // For bankCard with an empty query the route's query reads
        // plug[]=bankCard&bankCard[tools][]=flash.
        Router.parse("mars://open/Kirin?plug[]=" + plugin + "&" + plugin + "[tools][]=flash" + query).call(app, new Callback() {
            @Override
            public void onResult(Map<String, Object> result) {
                answers.add(result);
            }
        });
        Intent intent = shadowOf(app).getNextStartedActivity();
        AndroidSdkCameraActivity activity = Robolectric.buildActivity(AndroidSdkCameraActivity.class, intent).setup().get();
        tap(activity.findViewById(R.id.iv_take_picture));
        // Polls at most 250 × 20 ms, about 5 seconds, because the upload and recognition leave the
        // main thread and only post their outcome back; the loop stops at the first sign of one:
        // an answer, a toast or a started activity.
        for (int i = 0; i < 250 && answers.isEmpty() && ShadowToast.getLatestToast() == null
                && shadowOf(app).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            // Robolectric holds the main looper paused, so results posted from the worker run only
            // when idled here.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void bankCardPictureIsRecognizedAndAnswered() throws Exception {
        // The first queued response answers the upload, the second the recognition call.
        server.enqueue(new MockResponse().setBody("{\"url\":\"https://cdn.example/card.jpg\"}"));
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"data\":{\"ocrResult\":{\"cardNo\":\"6222020200112233445\"}}}"));
        AndroidSdkCameraActivity activity = shoot("bankCard");

        // The fields of ocrResult come back flattened into data, with the uploaded imageUrl beside
        // them.
        Map<?, ?> data = (Map<?, ?>) answers.get(0).get("data");
        assertEquals(true, answers.get(0).get("success"));
        assertEquals("6222020200112233445", data.get("cardNo"));
        assertEquals("https://cdn.example/card.jpg", data.get("imageUrl"));
        assertTrue(activity.isFinishing());
        // Requests come back in arrival order; the first is the upload and is skipped.
        server.takeRequest();
        RecordedRequest recognize = server.takeRequest();
        assertEquals("/ocr/imageRecognize.json", recognize.getPath());
        // The bankCard plugin sends fileType=bank_card in the recognition body.
        assertTrue(recognize.getBody().readUtf8().contains("fileType=bank_card"));
    }

    @Test
    public void failedRecognitionAsksForAnotherPicture() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"url\":\"https://cdn.example/card.jpg\"}"));
        // The recognition fails with 500 after a good upload: the plugin neither answers nor
        // closes, and shoot's loop ends on the toast.
        server.enqueue(new MockResponse().setResponseCode(500));
        AndroidSdkCameraActivity activity = shoot("idCard");

        assertTrue(answers.isEmpty());
        assertNotNull(ShadowToast.getLatestToast()); // "识别失败，请重试"
        assertFalse(activity.isFinishing());
    }

    @Test
    public void registrationResultScreenShowsTheFieldsAndAnswers() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"url\":\"https://cdn.example/reg.jpg\"}"));
        // Three responses: upload, recognition, then the car-type list the result form fetches
        // from the danubeMammon host, which points at the same server.
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"data\":{\"ocrResult\":{\"registerFormVIN\":\"LSVAU2180N2183294\"}}}"));
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"data\":[\"轿车\"]}"));
        SCConfig.with().getHostMap().put("danubeMammon", server.url("/").toString().replaceAll("/$", ""));
        AppSession.getInstance().putUser(new Gson().fromJson("{\"userId\":\"u1\",\"token\":\"t1\"}", UserDAO.class)); // the form asks its car types as the user
        // With resultProtocol set, the plugin opens that route with the recognized fields instead
        // of answering at once, so shoot's loop ends on the started activity.
        AndroidSdkCameraActivity camera = shoot("registration", "&registration[resultProtocol]=mars://open/kirinRegistrationResult");

        // Built from the recorded intent, like the camera, so the form receives what the plugin
        // passed to it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        VehicleRegistrationCertificateResultActivity result =
                Robolectric.buildActivity(VehicleRegistrationCertificateResultActivity.class, intent).setup().get();
        // The VIN read as registerFormVIN is already filled into the form.
        assertEquals("LSVAU2180N2183294", ((EditText) result.findViewById(R.id.vin_input)).getText().toString());
        ((EditText) result.findViewById(R.id.car_number_input)).setText("沪A12345");
        // The next button answers the original router callback with the form's fields and closes
        // both the form and the camera.
        tap(result.findViewById(R.id.tv_go_rec_next));
        shadowOf(Looper.getMainLooper()).idle();

        Map<?, ?> data = (Map<?, ?>) answers.get(0).get("data");
        // The plate typed by hand comes back under registerFormNumplate.
        assertEquals("沪A12345", data.get("registerFormNumplate"));
        assertTrue(result.isFinishing());
        assertTrue(camera.isFinishing());
    }

    @Test
    public void drivingLicenseAsksTheChosenSupplierAndItsResultScreenAnswers() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"url\":\"https://cdn.example/permit.jpg\"}"));
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"data\":{\"ocrResult\":{\"vehicleVinNumber\":\"LSVAU2180N2183294\"}}}"));
        // fileType and supplier given in the route reach the recognition request unchanged, as the
        // body checks below show.
        AndroidSdkCameraActivity camera = shoot("drivingLicense", "&drivingLicense[fileType]=sub_vehicle_driving_permit"
                + "&drivingLicense[supplier]=detect&drivingLicense[resultProtocol]=mars://open/kiriDrivingLicenseResult");

        // Timed takes fail after one second instead of blocking if a request never comes; the
        // first request is the upload.
        server.takeRequest(1, TimeUnit.SECONDS);
        String recognize = server.takeRequest(1, TimeUnit.SECONDS).getBody().readUtf8();
        assertTrue(recognize.contains("fileType=sub_vehicle_driving_permit"));
        assertTrue(recognize.contains("supplier=detect"));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        DrivingLicenseResultActivity result = Robolectric.buildActivity(DrivingLicenseResultActivity.class, intent).setup().get();
        assertEquals("LSVAU2180N2183294", ((EditText) result.findViewById(R.id.et_car_vin_number_input)).getText().toString());
        ((EditText) result.findViewById(R.id.et_car_owner_name)).setText("张三");
        tap(result.findViewById(R.id.tv_go_rec_next));
        shadowOf(Looper.getMainLooper()).idle();

        Map<?, ?> data = (Map<?, ?>) answers.get(0).get("data");
        assertEquals("张三", data.get("vehicleOwner"));
        // The answer holds both the owner typed on the result screen and the VIN read by OCR.
        assertEquals("LSVAU2180N2183294", data.get("vehicleVinNumber"));
        assertTrue(camera.isFinishing());
    }

    @Test
    public void albumToolOpensThePicker() throws Exception {
        Thread.sleep(850); // the picker drops a start within 800 ms of the last one
        Application app = RuntimeEnvironment.getApplication();
        // Called without a callback, since only the screen it starts matters here.
        Router.parse("mars://open/Kirin?plug[]=businessLicense").call(app);
        AndroidSdkCameraActivity camera = Robolectric.buildActivity(AndroidSdkCameraActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView tools = camera.findViewById(R.id.rv_tools);
        tap(tools.findViewHolderForAdapterPosition(1).itemView); // flash, album

        // The camera, not the application, started the picker, so the intent is read from the
        // camera's shadow.
        assertEquals(PickerActivity.class.getName(), shadowOf(camera).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registrationCarTypesAreHandedToTheMainThreadForTheSelector() throws Exception {
        // The form is built directly with success true and an empty data map, without the camera,
        // so only its car-type request is exercised.
        SCConfig.with().getHostMap().put("danubeMammon", server.url("/").toString().replaceAll("/$", ""));
        AppSession.getInstance().putUser(new Gson().fromJson("{\"userId\":\"u1\",\"token\":\"t1\"}", UserDAO.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VehicleRegistrationCertificateResultActivity.class)
                .putExtra("success", true).putExtra("data", new HashMap<String, String>());
        VehicleRegistrationCertificateResultActivity result =
                Robolectric.buildActivity(VehicleRegistrationCertificateResultActivity.class, intent).setup().get();
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"data\":[\"轿车\"]}")); // answered once the screen shows
        // Waits at most 100 × 20 ms, 2 seconds, for the form's worker to post its result; the loop
        // ends as soon as the main looper has a task waiting.
        for (int i = 0; i < 100 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(20);
        }

        assertFalse(shadowOf(Looper.getMainLooper()).isIdle()); // the form takes them on the main thread
        // Running the posted task hands the car types to the form, so tapping car_type_tv
        // afterwards can show the selector popup.
        shadowOf(Looper.getMainLooper()).idle();
        tap(result.findViewById(R.id.car_type_tv));
        PopupWindow selector = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(selector.isShowing());
    }
}
