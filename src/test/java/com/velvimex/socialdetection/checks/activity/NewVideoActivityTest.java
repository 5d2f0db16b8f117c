/*
 * Robolectric tests for the video page, using the server, request() and lastEvent() helpers of
 * SectionTestBase. Each test opens the page through its route. The page fetches its video config
 * from the server, or starts from a config for the report already stored in shared preferences
 * without making a request. One test records a video through the system camera intent, one uploads
 * a stored recording and saves it, and one replaces the list through the adapter.
 */
package com.velvimex.socialdetection.checks.activity;

import static com.lanvitor.mars.Touch.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.checks.adapter.NewVIdeoRecyclerAdapter;
import com.velvimex.socialdetection.checks.bean.GetNewVideoConfigBean;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class NewVideoActivityTest extends SectionTestBase {
    @Before
    public void setUp() {
        // Granted up front so that tapping a video slot yields the capture intent as the next
        // started activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() throws Exception {
        // FileProvider keeps the roots it resolved, in this test's folders
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // The field is private and static, hence setAccessible and get(null). Clearing it makes
        // the next test resolve its roots from its own files folder.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /**
     * Routes with report R1 and vType 1, then builds the page from the intent the host started.
     * Any request the page makes during setup is left for the caller to read.
     */
    private static NewVideoActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("reportCode", "R1");
        bundle.putString("vType", "1");
        IntentUtil.aRouterIntent(host, "/cloudcheck/new_video", bundle);
        return Robolectric.buildActivity(NewVideoActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /**
     * Writes 2048 zero bytes under files/socialdetection and registers metadata with Robolectric's
     * media retriever shadow, so the page sees a video track lasting 8000 ms. The byte count is
     * checked again later as the upload's body size.
     */
    private static File video(String name) throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "socialdetection");
        dir.mkdirs();
        File video = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[2048]);
        }
        DataSource source = DataSource.toDataSource(video.getPath());
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "8000");
        return video;
    }

    @Test
    public void videoIsRecordedWithTheSystemCamera() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":{\"reportCode\":\"R1\",\"videoIds\":["
                + "{\"videoCode\":\"V1\",\"videoName\":\"环车\",\"optional\":1,\"playMaxTime\":15}]}}"));
        NewVideoActivity page = open();
        assertTrue(request().getPath().startsWith("/detectApi/getNewVideoConfig"));

        Thread.sleep(1100); // taps within a second of the last one are dropped
        tap(page.new_video_submit);
        // With no video recorded yet, submit stops at this toast.
        assertEquals("请添加未拍视频!", ShadowToast.getTextOfLatestToast());

        // The list has no parent to lay it out, so it is measured and laid out by hand. Without
        // this, getChildAt(0) returns null.
        page.new_video_list.measure(0, 0);
        page.new_video_list.layout(0, 0, 1080, 1920);
        Thread.sleep(1100);
        tap(page.new_video_list.getChildAt(0));
        Intent capture = shadowOf(page).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera is told to write to a content Uri from the app's FileProvider rather than to
        // a raw file path.
        assertEquals("com.lanvitor.mars.fileProvider", output.getAuthority());

        // The recording appears only now, after the capture intent, at the path the page is
        // expected to adopt on RESULT_OK.
        File recorded = video("环车0.mp4");
        // The result carries no data intent, so the path asserted below can only come from what
        // the page chose before launching the camera.
        shadowOf(page).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(recorded.getPath(), ((NewVIdeoRecyclerAdapter) page.new_video_list.getAdapter()).getData().get(0).getVideoLocalPath());
    }

    @Test
    public void recordedVideoIsUploadedThenSubmitted() throws Exception {
        File recorded = video("V10.mp4");
        // A stored config for R1 already points at the local recording, so the page opens without
        // asking the server and submit goes straight to uploading.
        SharedPrefersUtils.putValue(RuntimeEnvironment.getApplication(), "new_video_detection/R1",
                "{\"reportCode\":\"R1\",\"vodAddress\":\"http://vod.example/\",\"videoIds\":[{\"videoCode\":\"V1\",\"videoName\":\"环车\","
                        + "\"optional\":1,\"playMaxTime\":15,\"compress\":true,\"videoLocalPath\":\"" + recorded.getPath() + "\"}]}");
        NewVideoActivity page = open();

        String address = server.url("/vod/v1.mp4").toString();
        // Three responses are consumed in order: the upload auth and address, an empty 200 for the
        // PUT itself, and the save result.
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":{\"uploadAuth\":\"A1\",\"uploadAddress\":\"" + address + "\",\"videoId\":\"VID1\"}}"));
        server.enqueue(new MockResponse());
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\"}"));
        Thread.sleep(1100);
        tap(page.new_video_submit);
        assertTrue(request().getPath().startsWith("/detectApi/getVideoUploadAddressAuth"));
        RecordedRequest upload = request();
        assertEquals("PUT", upload.getMethod());
        // The uploadAuth value from the auth response is sent as the Authorization header of the
        // PUT.
        assertEquals("A1", upload.getHeader("Authorization"));
        // 2048 is the size of the file written by video(), so the whole recording was sent.
        assertEquals(2048, upload.getBodySize());
        RecordedRequest save = request();
        assertTrue(save.getPath().startsWith("/detectApi/saveVideos"));
        JSONObject video = new JSONObject(save.getBody().readUtf8()).getJSONArray("videoIds").getJSONObject(0);
        assertEquals("VID1", video.getString("videoId"));
        assertEquals("http://vod.example/vod/v1.mp4", video.getString("videoAddress"));
        ChildSubmitToParentEvent last = lastEvent();
        // The event read back through the base class must report the video section finished with
        // success.
        assertEquals(FlagBase.NEW_VIDEO_FINISHED_FLAG, last.getId());
        assertEquals(UploadStatus.SUCCESS, last.getUploadStatus());
    }

    @Test
    public void aRefreshWithNewVideosShowsThem() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":{\"reportCode\":\"R1\",\"videoIds\":["
                + "{\"videoCode\":\"V1\",\"videoName\":\"环车\",\"optional\":1,\"playMaxTime\":15}]}}"));
        NewVideoActivity page = open();
        request();
        GetNewVideoConfigBean.NewVideoConfigDataBean.NewVideos video = new GetNewVideoConfigBean.NewVideoConfigDataBean.NewVideos();
        video.setVideoName("底盘");
        video.setOptional(1);
        ((NewVIdeoRecyclerAdapter) page.new_video_list.getAdapter()).updateListView(Collections.singletonList(video));
        page.new_video_list.measure(0, 0);
        page.new_video_list.layout(0, 0, 1080, 1920);
        // Child 0 shows 底盘, so the update replaced the V1 entry loaded from the server rather than
        // adding after it.
        assertEquals("底盘", ((TextView) page.new_video_list.getChildAt(0).findViewById(R.id.new_video_desc_tv)).getText().toString());
    }
}
