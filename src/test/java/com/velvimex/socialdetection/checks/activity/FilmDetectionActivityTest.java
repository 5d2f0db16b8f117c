/*
 * Tests FilmDetectionActivity against DetectionServer, and tests FilmTwoOnLineAdapter on its own.
 * On start the page requests getFilmInfo, with reportCode in the JSON body, and then
 * getFilmPointData, with reportCode in the query. The first two tests tap film_pre_btn and then
 * film_upload_btn and check one of two outcomes. With paintAllCheck set and a point without a
 * reading, a toast shows and no save request is sent. With a saved reading, a saveFilmInfo request
 * carries it and the page finishes. The third test binds the adapter to a RecyclerView and checks
 * its single choice after a data swap.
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
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.checks.adapter.FilmTwoOnLineAdapter;
import com.velvimex.socialdetection.checks.bean.FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class FilmDetectionActivityTest {
    @Rule
    public final DetectionServer server = new DetectionServer();

    @Test
    public void untaggedPointsAreNotSavedWhenTheCheckMustBeComplete() throws Exception {
        // Film info with one body form B1 holding one point D whose pointRepairType is -1.
        server.enqueue(new MockResponse().setBody("{\"code\":\"1\",\"data\":{\"carFullFilmShow\":0,\"bodyFormName\":\"B1\",\"dataList\":[{\"bodyForm\":\"B1\",\"bodyFormName\":\"三厢\","
                + "\"carBaseImagePath\":\"\",\"items\":[{\"pointCode\":\"D\",\"pointName\":\"前保险杠\",\"pointRepairType\":-1,\"axisX\":0.5,\"axisY\":0.5}]}],"
                + "\"newSreies\":[{\"brandNameCH\":\"大众\",\"seriesNameCH\":\"朗逸\",\"seriesId\":\"S1\"}]}}"));
        // The point-data answer has code 1 and no data, so D has no saved reading.
        server.enqueue(new MockResponse().setBody("{\"code\":\"1\"}"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        // paintAllCheck set to true is the condition under test.
        bundle.putBoolean("paintAllCheck", true);
        bundle.putString("reportCode", "R400");
        bundle.putString("filmType", "5");
        IntentUtil.aRouterIntent(host, "/socialdetection/film", bundle);
        Intent started = shadowOf(host).getNextStartedActivity();
        FilmDetectionActivity page = Robolectric.buildActivity(FilmDetectionActivity.class, started).setup().get();

        // The first request after start is the film info.
        RecordedRequest info = server.request();
        assertTrue(info.getPath(), info.getPath().contains("getFilmInfo"));
        assertTrue(info.getBody().readUtf8().contains("\"reportCode\":\"R400\""));
        RecordedRequest points = server.request();
        // The point-data request carries reportCode in the query, not in the body.
        assertTrue(points.getPath(), points.getPath().contains("getFilmPointData") && points.getPath().contains("reportCode=R400"));

        tap(page.findViewById(R.id.film_pre_btn)); // the saved car's body form and model lead on to its points
        Thread.sleep(600); // the fast-click guard keeps the time of any earlier click
        tap(page.findViewById(R.id.film_upload_btn));
        // The toast uses a custom view, so its text is read from ring_car_toast_title rather than
        // with getTextOfLatestToast.
        TextView shown = ShadowToast.getLatestToast().getView().findViewById(R.id.ring_car_toast_title);
        assertEquals(page.getString(R.string.film_all_check_text), shown.getText().toString());
        // Only the two loading requests reached the server, so upload sent no save.
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void savedReadingsAreSentWithTheirRepairTypeAndThePageCloses() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"1\",\"data\":{\"carFullFilm\":0,\"bodyFormName\":\"B1\",\"dataList\":[{\"bodyForm\":\"B1\",\"bodyFormName\":\"三厢\","
                + "\"carBaseImagePath\":\"\",\"items\":[{\"pointCode\":\"D\",\"pointName\":\"前保险杠\",\"pointRepairType\":-1,\"axisX\":0.5,\"axisY\":0.5}]}],"
                + "\"newSreies\":[{\"brandNameCH\":\"大众\",\"seriesNameCH\":\"朗逸\",\"seriesId\":\"S1\"}]}}"));
        // The saved readings: deviceData maps point D to 2 under customize for body form B1.
        server.enqueue(new MockResponse().setBody("{\"code\":\"1\",\"data\":{\"photoPath\":\"\",\"deviceData\":{\"bodyForm\":\"B1\",\"customize\":{\"D\":2}}}}"));
        // Answers the save with a photoPath.
        server.enqueue(new MockResponse().setBody("{\"code\":\"1\",\"data\":{\"photoPath\":\"film.png\"}}"));
        Bundle bundle = new Bundle();
        bundle.putString("reportCode", "R401");
        bundle.putString("filmType", "5");
        FilmDetectionActivity page = Robolectric.buildActivity(FilmDetectionActivity.class, new Intent().putExtras(bundle)).setup().get();
        // The first call waits for the info request.
        server.request();
        // The second call waits for the point-data request.
        server.request();

        tap(page.findViewById(R.id.film_pre_btn)); // the saved car's body form and model lead on to its points
        Thread.sleep(600); // the fast-click guard keeps the time of any earlier click
        tap(page.findViewById(R.id.film_upload_btn));
        RecordedRequest saved = server.request();
        assertTrue(saved.getPath(), saved.getPath().contains("saveFilmInfo"));
        String body = saved.getBody().readUtf8();
        // The body carries the report code and the customize map exactly as the saved readings
        // gave it.
        assertTrue(body, body.contains("\"reportCode\":\"R401\"") && body.contains("\"customize\":{\"D\":2}"));
        // The page finishes after the save is answered.
        assertTrue(page.isFinishing());
    }

    @Test
    public void aRefreshedOnlinePointListIsShownAndOnePointIsChosen() {
        String[] names = {"前保险杠", "后保险杠", "左前门", "右前门"};
        List<ItemsBean> first = new ArrayList<>();
        List<ItemsBean> second = new ArrayList<>();
        // Splits four names into two lists of two. pointNumber is i%2+1 and choose is set for even
        // i. So second becomes 左前门 with number 1, chosen, and 右前门 with number 2, not chosen.
        for (int i = 0; i < names.length; i++) {
            ItemsBean point = new ItemsBean();
            point.setPointNumber(i % 2 + 1);
            point.setPointName(names[i]);
            point.setChoose(i % 2 == 0);
            (i < 2 ? first : second).add(point);
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        FilmTwoOnLineAdapter adapter = new FilmTwoOnLineAdapter(R.layout.social_include_film_two_item, first);
        list.setAdapter(adapter);
        // Setting the RecyclerView as the content view lets it be laid out, so it has child rows.
        host.setContentView(list);
        adapter.updateListView(second); // the points of another body form
        // Runs the layout posted after the data swap, so the children reflect second.
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the second row must move the single choice from the first point to the second.
        tap(list.getChildAt(1).findViewById(R.id.film_online_item_layout));
        // The title is the point number, a dot, the name and a trailing space, giving "2.右前门 ".
        assertEquals("2.右前门 ", ((TextView) list.getChildAt(1).findViewById(R.id.film_online_item_title)).getText().toString());
        assertFalse(second.get(0).isChoose());
        assertTrue(second.get(1).isChoose());
    }
}
