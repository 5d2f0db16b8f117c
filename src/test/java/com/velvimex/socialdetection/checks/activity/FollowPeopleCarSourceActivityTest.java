/*
 * Tests FollowPeopleCarSourceActivity, a picker chosen by the people_car_type extra. Type "1"
 * loads a label history for dictType fromExaminer, and type "2" also searches commonDictType
 * carSource from its edit box. A pick posts an RxBusLicenceEvent with an id, the value and the
 * name, then closes the screen. The test keeps its own MockWebServer and a subscriber that
 * collects those events.
 */
package com.velvimex.socialdetection.checks.activity;

import static com.lanvitor.mars.Touch.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.checks.bean.RxBusLicenceEvent;
import com.velvimex.socialdetection.checks.view.LabelsView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class FollowPeopleCarSourceActivityTest {
    private final MockWebServer server = new MockWebServer();
    private final List<RxBusLicenceEvent> events = new ArrayList<>();

    @Subscribe
    public void onPicked(RxBusLicenceEvent event) {
        events.add(event);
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
     * Waits up to 10 s for the next request, running the looper between polls. It then spins about
     * 300 ms more so the answer is shown before the asserts, and returns null on timeout.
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
     * Opened by an explicit intent, not through a route.
     */
    private FollowPeopleCarSourceActivity open(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FollowPeopleCarSourceActivity.class).putExtra("people_car_type", type);
        return Robolectric.buildActivity(FollowPeopleCarSourceActivity.class, intent).setup().get();
    }

    @Test
    public void historyLabelIsPickedAndPosted() throws Exception {
        // Two labels come back; the second has no dictValue.
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":[{\"dictValue\":\"7\",\"dictName\":\"张三\"},{\"dictName\":\"无值\"}]}"));
        FollowPeopleCarSourceActivity page = open("1");
        assertTrue(request().getPath().contains("dictType=fromExaminer"));
        // The title reflects type "1".
        assertEquals("从检人", ((TextView) page.findViewById(R.id.back_layout_title)).getText().toString());
        LabelsView labels = page.findViewById(R.id.people_car_history);
        assertEquals(2, labels.getChildCount());

        tap(labels.getChildAt(1));
        // A label without a value is refused with a toast, posts nothing and leaves the screen
        // open.
        assertEquals("标签数据异常，请稍候重试！", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());

        tap(labels.getChildAt(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, events.size());
        // Type "1" picks post id 31013, with dictValue as the id field and dictName as the name.
        assertEquals(Integer.valueOf(31013), events.get(0).getId());
        assertEquals("7", events.get(0).getCarTypeID());
        assertEquals("张三", events.get(0).getCarType());
        assertTrue(page.isFinishing());
    }

    @Test
    public void searchListsSourcesAndPicksOne() throws Exception {
        // The initial load for type "2" returns an empty list.
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":[]}"));
        FollowPeopleCarSourceActivity page = open("2");
        request();
        EditText edit = page.findViewById(R.id.people_car_edit);
        edit.setText("车行");
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":[{\"dictValue\":\"S1\",\"dictName\":\"某车行\"}]}"));
        // The search fires on the IME search action, not on typing. Its answer was queued just
        // before, so it is ready when the request arrives.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecordedRequest search = request();
        assertTrue(search.getPath().contains("commonDictType=carSource"));
        ListView list = page.findViewById(R.id.people_car_list_data);
        assertEquals(1, list.getAdapter().getCount());
        // The ListView must lay out its rows before getChildAt(0) returns one.
        shadowOf(Looper.getMainLooper()).idle();
        tap(list.getChildAt(0));
        // Type "2" picks post id 31014.
        assertEquals(Integer.valueOf(31014), events.get(0).getId());
        assertEquals("S1", events.get(0).getCarTypeID());
        assertTrue(page.isFinishing());
    }

    @Test
    public void failedAnswerKeepsScreenOpen() throws Exception {
        // With code "500", the msg is toasted, no labels are added and the screen stays open.
        server.enqueue(new MockResponse().setBody("{\"code\":\"500\",\"msg\":\"无权限\"}"));
        FollowPeopleCarSourceActivity page = open("1");
        request();
        assertEquals("无权限", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((LabelsView) page.findViewById(R.id.people_car_history)).getChildCount());
        assertFalse(page.isFinishing());
    }
}
