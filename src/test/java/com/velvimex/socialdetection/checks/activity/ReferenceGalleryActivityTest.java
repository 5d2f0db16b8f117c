/*
 * Tests that the reference gallery loads sample data for the model given in its extras, and loads
 * again when a different model arrives on RxBus2 as an RxBusLicenceEvent. The same SAMPLES body is
 * queued twice, one for each load, and the test checks each request's query plus the model name
 * shown afterwards.
 */
package com.velvimex.socialdetection.checks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.checks.bean.ModelBean;
import com.velvimex.socialdetection.checks.bean.RxBusLicenceEvent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class ReferenceGalleryActivityTest {
    /**
     * SAMPLES has one area, AR1, holding check item C1 with one normal photo whose path is empty,
     * and no defect photos or values.
     */
    private static final String SAMPLES = "{\"code\":\"200\",\"data\":[{\"areaCode\":\"AR1\",\"areaName\":\"前部\",\"checkItemList\":["
            + "{\"checkItemCode\":\"C1\",\"checkItemName\":\"前保险杠\",\"normalPhotoList\":[{\"photoName\":\"正常照\",\"photoPath\":\"\"}],"
            + "\"defectPhotoList\":[],\"defectValueList\":[]}]}]}";
    @Rule
    public final DetectionServer server = new DetectionServer();

    @Test
    public void samplesFollowTheModelChosenInTheBrandList() throws Exception {
        server.enqueue(new MockResponse().setBody(SAMPLES));
        // The second copy answers the reload sent after the model event is posted.
        server.enqueue(new MockResponse().setBody(SAMPLES));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("reportCode", "R500");
        bundle.putString("checkItemCode", "C1");
        bundle.putString("seriesCode", "S1");
        bundle.putString("modelCode", "M1");
        IntentUtil.aRouterIntent(host, "/cloudcheck/reference_gallery", bundle);
        Intent started = shadowOf(host).getNextStartedActivity();
        ReferenceGalleryActivity page = Robolectric.buildActivity(ReferenceGalleryActivity.class, started).setup().get();
        RecordedRequest first = server.request();
        assertTrue(first.getPath(), first.getPath().contains("getAllCheckItemSampleData") && first.getPath().contains("modelCode=M1"));
        RecyclerView areas = page.findViewById(R.id.gallery_left_recyclerView);
        assertEquals(2, areas.getAdapter().getItemCount());

        // Only the series, car-model ids and name matter here: the next request must carry S2 and
        // M2 in place of the extras' S1 and M1.
        ModelBean model = new ModelBean();
        model.setBrandId("B2");
        model.setNewSeriesId("S2");
        model.setCarModelId("M2");
        model.setModelName("朗逸 2020款");
        RxBus2.get().post(new RxBusLicenceEvent(31040, model));
        RecordedRequest second = server.request();
        assertTrue(second.getPath(), second.getPath().contains("modelCode=M2") && second.getPath().contains("seriesCode=S2"));
        // The posted model's name replaces the model text on the page.
        assertEquals("朗逸 2020款", ((TextView) page.findViewById(R.id.gallery_car_model_text)).getText().toString());
    }
}
