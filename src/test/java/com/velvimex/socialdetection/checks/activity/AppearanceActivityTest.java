package com.velvimex.socialdetection.checks.activity;

import static com.lanvitor.mars.Touch.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class AppearanceActivityTest {
    @Rule
    public final DetectionServer server = new DetectionServer();

    private static String point(String code) {
        return "{\"pointCode\":\"" + code + "\",\"pointName\":\"部位" + code + "\",\"questions\":[{\"question\":\"漆面\",\"questionCode\":\"Q" + code
                + "\",\"answers\":[{\"answerCode\":\"N_" + code + "\",\"answerDesc\":\"正常\",\"checked\":1,\"needPhoto\":1}]}]}";
    }

    @Test
    public void nextPartTurnsThePageAndTheLastOneCloses() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":[" + point("P1") + "," + point("P2") + "]}"));
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":\"ok\"}"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("reportcode", "R600");
        bundle.putString("vtype", "1");
        bundle.putString("appearance_position", "P1");
        IntentUtil.aRouterIntent(host, "/socialdetection/appearance", bundle);
        Intent started = shadowOf(host).getNextStartedActivity();
        AppearanceActivity page = Robolectric.buildActivity(AppearanceActivity.class, started).setup().get();
        RecordedRequest got = server.request();
        assertTrue(got.getPath(), got.getPath().contains("reportCode=R600"));
        Fragment shown = page.getFragmentManager().findFragmentById(R.id.fl_fire_defect);
        assertEquals(0, shown.getArguments().getInt("appearance_position"));

        Thread.sleep(600); // the fast-click guard keeps the time of any earlier click
        tap(shown.getView().findViewById(R.id.doneBtn));
        shadowOf(Looper.getMainLooper()).idle();
        shown = page.getFragmentManager().findFragmentById(R.id.fl_fire_defect);
        assertEquals(1, shown.getArguments().getInt("appearance_position"));
        RecordedRequest saved = server.request();
        assertTrue(saved.getPath(), saved.getPath().contains("appearanceGoSubmit"));
        String body = saved.getBody().readUtf8();
        assertTrue(body, body.contains("\"pointCode\":\"P1\"") && body.contains("\"answerCode\":\"N_P1\""));
        assertFalse(page.isFinishing());

        Thread.sleep(600);
        tap(shown.getView().findViewById(R.id.doneBtn));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPageOpenedWithoutVtypeShowsItsQuestion() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":[" + point("P1") + "]}"));
        Bundle bundle = new Bundle();
        bundle.putString("reportcode", "R601");
        bundle.putString("appearance_position", "P1");
        AppearanceActivity page = Robolectric.buildActivity(AppearanceActivity.class, new Intent().putExtras(bundle)).setup().get();
        server.request();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.findViewById(R.id.use_nature_grid_item_layout) != null);
    }
}
