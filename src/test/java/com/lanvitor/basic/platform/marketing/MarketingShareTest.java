/*
 * Runs the marketing share flow end to end under Robolectric. Each test routes an IntellijCall
 * from a plain host activity, checks that it starts MarketingShareActivity, builds that activity
 * from the started intent and lets its network work finish against a MockWebServer. The dispatcher
 * answers each API path with canned JSON in a success envelope and serves a small generated PNG
 * for image paths, recording every path so tests can check what was fetched. The server, the
 * poster body and the path log are static and shared by all tests, so a poster test must set
 * poster before open. Answers the route sends to its caller collect in the per-test answers list.
 */
package com.lanvitor.basic.platform.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.basic.platform.marketing.ui.MarketingShareActivity;
import com.lanvitor.mars.App;
import com.lanvitor.mars.Touch;
import com.lanvitor.basic.platform.marketing.ui.ShareEmptyView;
import com.lanvitor.marketing.share.link.ShareLinkView;
import com.lanvitor.marketing.share.link.ShareSpecialCarView;
import com.lanvitor.marketing.share.list.ShareListView;
import com.lanvitor.basic.platform.markting.common.album.AlbumActivity;
import com.lanvitor.support.marketMultiPic.adapter.SelectBigPicPreAdapter;
import com.lanvitor.support.marketMultiPic.bean.PreviewPic;
import com.lanvitor.support.marketMultiPic.manager.MultiPicManager;
import com.lanvitor.support.marketMultiPic.view.BigPicPreView;
import com.lanvitor.support.marketposter.activity.MarketPosterDetailActivity;
import com.lanvitor.support.marketposter.view.HintDialog;
import com.lanvitor.support.marketvideo.bean.MarketVideoBean;
import com.lanvitor.support.marketvideo.manager.VideoDataManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The qualifiers give every test the same screen size.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MarketingShareTest {

    // The share clients bind their host once per process, so one server serves every test.
    private static final MockWebServer server = new MockWebServer();
    /**
     * Body served for the carPoster shareContent path; it starts as an empty object and is
     * replaced by poster(sceneCode) before a poster test opens the share screen.
     */
    private static String poster = "{}";
    /**
     * Copy-on-write because the dispatcher adds paths from the server's threads while tests read
     * them; it is never cleared, so it also holds requests from earlier tests.
     */
    private static final List<String> paths = new java.util.concurrent.CopyOnWriteArrayList<>();
    /**
     * Filled by the route's callback and cleared by open before each route call.
     */
    private final List<Map<String, Object>> answers = new ArrayList<>();

    /**
     * Compresses an 8 by 8 ARGB bitmap to PNG at quality 100 and returns it as a response body, so
     * every image request gets a real decodable image.
     */
    private static okio.Buffer png() {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        return new okio.Buffer().write(out.toByteArray());
    }

    /**
     * Builds the shareContent JSON with one car image on the mock server and one template. The
     * template's configuration is a JSON string nested inside JSON, hence the escaped quotes, and
     * its text element holds ${brandName}, matching the brandName given in splicingPicMaterial.
     * The tests pass "plain", which leads to a save, and "member", which shows a HintDialog
     * instead.
     */
    private static String poster(String sceneCode) {
        String text = "[{\\\"elementType\\\":\\\"Text\\\",\\\"width\\\":100,\\\"height\\\":40,"
                + "\\\"privateProps\\\":{\\\"textContent\\\":\\\"${brandName}\\\",\\\"backgroundColor\\\":\\\"#FF0000\\\"}}]";
        return "{\"shareUrl\":\"http://share.test/p\",\"carImgs\":[\"" + server.url("/car.png") + "\"],"
                + "\"splicingPicMaterial\":{\"brandName\":\"Audi\"},"
                + "\"splicingPicList\":[{\"id\":11,\"title\":\"Plain\",\"minPictureCount\":1,\"maxPictureCount\":1,"
                + "\"sceneCode\":\"" + sceneCode + "\",\"needPopUp\":true,\"configuration\":\"" + text + "\"}]}";
    }

    private static String toast() {
        // The toast uses a custom view, so its text is read from that view's toastMessage
        // TextView.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastMessage)).getText().toString();
    }

    /**
     * Five car images, 1.jpg to 5.jpg, and two templates, Spin and Slide, each with a
     * backgroundConfig string; the video test expects two template items, each taking 1.jpg as its
     * thumbnail.
     */
    private static String video() {
        JsonArray cars = new JsonArray();
        for (int i = 1; i <= 5; i++) {
            JsonObject car = new JsonObject();
            car.addProperty("url", "http://img.test/" + i + ".jpg");
            cars.add(car);
        }
        JsonArray templates = new JsonArray();
        for (String title : new String[]{"Spin", "Slide"}) {
            JsonObject configuration = new JsonObject();
            configuration.addProperty("backgroundConfig", "[{\"elementType\":\"Text\",\"width\":100,\"height\":40,\"privateProps\":{\"carName\":\"\"}}]");
            JsonObject template = new JsonObject();
            template.addProperty("title", title);
            template.add("videoConfiguration", configuration);
            templates.add(template);
        }
        JsonObject video = new JsonObject();
        video.addProperty("carName", "Audi A4");
        video.add("carImgs", cars);
        video.add("videoTemplateInfoList", templates);
        return video.toString();
    }

    /**
     * Taps the share channel whose operator text equals the label. Only the RecyclerView's
     * attached children are searched, so a channel that is not laid out fails with an
     * AssertionError.
     */
    private static void click(Activity share, String operation) {
        RecyclerView channels = share.findViewById(R.id.share_channel_recycler_view);
        for (int i = 0; i < channels.getChildCount(); i++) {
            View item = channels.getChildAt(i);
            if (operation.equals(((TextView) item.findViewById(R.id.operator_text)).getText().toString())) {
                Touch.tap(item);
                return;
            }
        }
        throw new AssertionError("no " + operation);
    }

    @BeforeClass
    public static void startServer() throws Exception {
        // Paths are matched with startsWith, so query strings don't change the answer. A path that
        // matches no branch gets {} as its data inside the envelope.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                paths.add(path);
                String data = "{}";
                if (path.startsWith("/api/shareCopywritingAPI/getCopywritingList.json")) {
                    data = "{\"brandName\":\"Audi\",\"salePrice\":\"12\",\"showPriceBlur\":false,"
                            + "\"copyWritingInfo\":[{\"id\":\"1\",\"title\":\"Hot\",\"content\":\"${brandName} for ${salePrice}\",\"status\":1},"
                            + "{\"id\":\"2\",\"title\":\"Off\",\"content\":\"hidden\",\"status\":0}]}";
                } else if (path.startsWith("/api/shareCopywritingAPI/uniteShareCopywriting.json")) {
                    data = "{\"copywriting\":[{\"title\":\"Three cars today\"}]}";
                } else if (path.startsWith("/api/thematic/thematicShare.json")) {
                    data = "{\"copyWritingTitle\":\"Top ${carListCount}\",\"subCopyWritingTitle\":\"SUVs\",\"carListCount\":\"2\","
                            + "\"copyWritingInfo\":[{\"id\":\"3\",\"title\":\"List\",\"content\":\"${carListCount} cars\",\"status\":1}]}";
                } else if (path.startsWith("/api/videoShare/single/getVideoShareContent.json")) {
                    data = video();
                } else if (path.startsWith("/api/carPoster/single/shareContent.json")) {
                    data = poster;
                } else if (path.startsWith("/api/multiPic/single/shareContent.json")) {
                    data = "{\"carId\":\"9\",\"shareUrl\":\"http://share.test/m\",\"qrCodeUrl\":\"" + server.url("/qr.png")
                            + "\",\"beautyQrCodeUrl\":\"" + server.url("/qr.png") + "\",\"carImgAndDecList\":[{\"picUrl\":\""
                            + server.url("/car.png") + "\"},{\"picUrl\":\"" + server.url("/car2.png") + "\"}]}";
                } else if (path.startsWith("/api/multiPic/getTemplateList.json")) {
                    data = "{\"templates\":[{\"id\":7,\"type\":\"label\",\"templateName\":\"Sold\",\"thumbnailUrl\":\""
                            + server.url("/label.png") + "\"}]}";
                } else if (path.endsWith(".png") || path.contains(".png?")) {
                    return new MockResponse().setBody(png());
                } else if (path.startsWith("/api/carShare/getSingleCarShareInfo.json")) {
                    data = "{\"title\":\"Audi A4\",\"shareUrl\":\"http://share.test/9\"}";
                }
                // Every API answer has success true, code "0" and the branch's payload under data.
                return new MockResponse().setBody("{\"success\":true,\"code\":\"0\",\"data\":" + data + "}");
            }
        });
        // Port 0 lets the system pick a free port on the loopback interface; server.url reports
        // the chosen port afterwards.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    /**
     * Alternates a 20 ms real sleep with draining the main looper, thirty times or about 600 ms,
     * so that responses arriving on background threads can post back to the main thread and be
     * handled.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Opens the generic share route with the given operations as its forms, a fixed title and
     * share url, and car id 9.
     */
    private Activity open(String... forms) throws Exception {
        return open(IntellijCall.create("marketShareHandler", "open").put("operations", Arrays.asList(forms))
                .put("title", "Audi A4").put("shareURLString", "http://share.test/9").put("carIds", Arrays.asList("9")));
    }

    private Activity open(IntellijCall route) throws Exception {
        // Every host the share clients look up points at the mock server; this runs before App
        // init because, as noted above, the clients bind their host once per process.
        for (String host : new String[]{"cannon", "da-vinci", "huaguo", "H5Page"}) {
            SCConfig.with().getHostMap().put(host, server.url("/").toString());
        }
        App.getInstance().delayInitFirst();
        App.getInstance().delayInitLast();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        answers.clear();
        // Routing only starts the share activity from the host, so that activity is built by hand
        // below from the captured intent.
        route.call(host, answers::add);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(MarketingShareActivity.class.getName(), next.getComponent().getClassName());
        // The storage permission is granted before the share activity is set up, so save
        // operations need no prompt.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity share = Robolectric.buildActivity(MarketingShareActivity.class, next).setup().get();
        idle();
        return share;
    }

    /**
     * Depth-first search that checks the root first, then children in order, and returns the first
     * view of the type or null if none is found.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void savePoster(String sceneCode) throws Exception {
        poster = poster(sceneCode);
        Activity share = open("SCCPoster");
        // the first tap shows the guide; once it is confirmed, taps run the operation
        click(share, "保存到相册");
        Touch.tap(share.findViewById(R.id.iv_guider_confirm));
        click(share, "保存到相册");
        // Idles in 100 ms steps of simulated time, forty times, so delayed posts from rendering
        // and saving also run.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void posterFormSavesTheRenderedTemplateToTheAlbum() throws Exception {
        savePoster("plain");

        // A successful save answers with success 1 and operation SCCMSSaveToAlbum, and the saved
        // file path read back from the share params must decode to a real bitmap.
        assertEquals(1, answers.get(0).get("success"));
        assertEquals("SCCMSSaveToAlbum", answers.get(0).get("operation"));
        String file = (String) SCCMarkingShare.getInstance().getCurrentShareParams().getParams().get("shareImageURLString");
        assertTrue(BitmapFactory.decodeFile(file).getWidth() > 0);
    }

    @Test
    public void tappingTheChosenPosterOpensItsPreview() throws Exception {
        poster = poster("plain");
        Activity share = open("SCCPoster");
        RecyclerView posters = share.findViewById(R.id.rv_market_poster);
        // the poster shows once its template has rendered
        for (int i = 0; i < 40 && !posters.getChildAt(0).findViewById(R.id.item_iv_poster).isShown(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        Touch.tap(posters.getChildAt(0).findViewById(R.id.item_iv_poster));
        Intent preview = shadowOf(share).getNextStartedActivity();
        assertEquals(MarketPosterDetailActivity.class.getName(), preview.getComponent().getClassName());

        Activity detail = Robolectric.buildActivity(MarketPosterDetailActivity.class, preview).setup().get();
        idle();
        ViewGroup canvas = detail.findViewById(R.id.view_root);
        // The preview renders the template's single text element into its root view.
        assertEquals(1, canvas.getChildCount());
    }

    @Test
    public void memberPosterOffersTheVipOrderInsteadOfSaving() throws Exception {
        savePoster("member");

        // For the member scene nothing is answered to the caller, and a HintDialog is showing
        // instead.
        assertTrue(answers.isEmpty());
        assertTrue(ShadowDialog.getLatestDialog() instanceof HintDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void ninePicturesAreSavedWithTheChosenLabel() throws Exception {
        Activity share = open("SCCMultiPicture");
        // the original pictures come first, then the server's label template
        RecyclerView cards = share.findViewById(R.id.rv_market_multi_pic);
        // Two cards: the original pictures and the server's single label template.
        assertEquals(2, cards.getAdapter().getItemCount());
        // Tapping the second card chooses the label template.
        Touch.tap(cards.getChildAt(1));
        click(share, "下载分享");
        Touch.tap(share.findViewById(R.id.iv_guider_confirm));
        click(share, "下载分享");
        // Sixty rounds, since composing fetches the label, the QR code and each car picture.
        for (int i = 0; i < 60; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("SCCMSSaveToShare", answers.get(0).get("operation"));
        assertEquals("Sold", MultiPicManager.getInstance().getSelectedTemplate().getTemplateName());
        // the label and every picture were fetched to compose the saved images
        assertTrue(paths.contains("/label.png") && paths.contains("/qr.png"));
        // Car pictures are requested with a resize query, which the dispatcher's ".png?" branch
        // answers.
        assertTrue(paths.contains("/car2.png?x-oss-process=image/resize,w_1080/quality,Q_85/format,jpg"));
    }

    @Test
    public void listFormTakesAnotherTitleFromTheServer() throws Exception {
        // The list route starts with the title it was given; the refresh sends carNum 3 as a query
        // parameter and replaces the title with the first copywriting title.
        Activity share = open(IntellijCall.create("marketListShareHandler", "open").put("title", "Cars")
                .put("url", "http://share.test/l").put("carNum", 3));
        ShareListView list = find(share.getWindow().getDecorView(), ShareListView.class);
        assertEquals("Cars", list.getEditTitle());

        Touch.tap(share.findViewById(R.id.scc_marketing_view_share_list_refresh));
        idle();
        assertEquals("Three cars today", list.getEditTitle());
        assertTrue(paths.stream().anyMatch(p -> p.startsWith("/api/shareCopywritingAPI/uniteShareCopywriting.json") && p.contains("carNum=3")));
    }

    @Test
    public void specialCarFormShowsTheThematicCopywriting() throws Exception {
        // With carListCount "2", the copy "${carListCount} cars" shows as "2 cars", while the
        // title keeps its placeholder as it came.
        Activity share = open(IntellijCall.create("marketSpecialCarShareHandler", "open").put("carIds", "9,10")
                .put("specialCarTemplate", "5"));
        EditText copy = share.findViewById(R.id.et_share_content);
        assertEquals("2 cars", copy.getText().toString());
        assertEquals("Top ${carListCount}", find(share.getWindow().getDecorView(), ShareSpecialCarView.class).getEditTitle());
    }

    @Test
    public void vlogRouteShowsTheEmptyFormWithTheVideo() throws Exception {
        // The vlog route shows the empty form, which carries the given video path.
        Activity share = open(IntellijCall.create("marketVlogShareHandler", "open").put("carId", "9")
                .put("shareUrl", "http://share.test/v").put("videoPath", "/sdcard/v.mp4"));
        ShareEmptyView empty = find(share.getWindow().getDecorView(), ShareEmptyView.class);
        assertEquals("/sdcard/v.mp4", empty.getVideoPath());
    }

    @Test
    public void videoFormOffersTheServersTemplatesCoveredWithTheFirstCarPicture() throws Exception {
        Activity share = open("SCCVideoShareVC");
        RecyclerView templates = share.findViewById(R.id.rv_market_video);
        // The two templates from the video JSON; the first starts selected and the second takes
        // the first car picture as its thumbnail.
        assertEquals(2, templates.getAdapter().getItemCount());
        MarketVideoBean video = VideoDataManager.getInstance().getVideoData();
        assertTrue(video.getVideoTemplateInfoList().get(0).isSelected());
        assertEquals("http://img.test/1.jpg", video.getVideoTemplateInfoList().get(1).getThumbImg());
    }

    @Test
    public void albumPickerHandsTheChosenPicturesBackToTheNinePictures() throws Exception {
        Activity share = open("SCCMultiPicture");
        // Changing pictures opens the album, which is built by hand from the started intent.
        Touch.tap(share.findViewById(R.id.ll_change_pic));
        Intent pick = shadowOf(share).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), pick.getComponent().getClassName());

        Activity album = Robolectric.buildActivity(AlbumActivity.class, pick).setup().get();
        RecyclerView photos = album.findViewById(R.id.rv_album);
        shadowOf(Looper.getMainLooper()).idle();
        // two car pictures and the add-picture cell
        assertEquals(3, photos.getAdapter().getItemCount());
        // both pictures come chosen; the second is let go
        Touch.tap(photos.getChildAt(1).findViewById(R.id.rl_select_area));
        // After one picture is let go, the title counts one chosen picture.
        assertEquals("已选择1张图", ((TextView) album.findViewById(R.id.tv_title_album)).getText().toString());
        Touch.tap(album.findViewById(R.id.tv_submit_album));
        assertTrue(album.isFinishing());

        // The lookup by 1000 returns two previews: the kept car picture, fetched with a query
        // string, and the QR-code picture.
        List<PreviewPic> pics = MultiPicManager.getInstance().getAllPreviewPicsById(1000);
        assertEquals(2, pics.size());
        assertTrue(pics.get(0).getUrl().contains("/car.png?"));
        assertTrue(pics.get(1).isQrCode());
    }

    @Test
    public void thePreviewTickShowsWhetherThePictureIsChosen() throws Exception {
        // Built directly, without the share flow. Showing index 1 displays the unselected second
        // picture, so the tick starts with the unselected drawable, and tapping it marks that
        // picture chosen and swaps the drawable.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BigPicPreView preview = new BigPicPreView(activity);
        activity.setContentView(preview);
        PreviewPic chosen = new PreviewPic();
        chosen.setSelected(true);
        PreviewPic other = new PreviewPic();
        SelectBigPicPreAdapter pictures = new SelectBigPicPreAdapter(activity);
        pictures.setPicList(Arrays.asList(chosen, other));
        preview.showPics(pictures, 1);
        ImageView tick = preview.findViewById(R.id.iv_titlebar_choose_preview);
        assertEquals(R.drawable.common_pic_un_selected, shadowOf(tick.getDrawable()).getCreatedFromResId());

        Touch.tap(tick);
        assertTrue(other.isSelected());
        assertEquals(R.drawable.multipic_ninephoto_selected, shadowOf(tick.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void linkFormShowsTheCarAndTheServersCopywriting() throws Exception {
        Activity share = open("SCCLink");

        View root = share.getWindow().getDecorView();
        assertTrue(find(root, ShareLinkView.class) != null);
        EditText copy = share.findViewById(R.id.et_share_content);
        // The server's first copywriting, "${brandName} for ${salePrice}", is filled with Audi and
        // 12, and the app appends a price unit to the number.
        assertEquals("Audi for 12万", copy.getText().toString());
    }

}
