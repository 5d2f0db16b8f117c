/*
 * Holds the shared state of one chartlet-video session: a template list and a music list supplied
 * by callers, the selected item of each, and helpers that act on them. setPicListBean parses each
 * template's JSON configuration into ElementData, fills its placeholders from the list's base
 * info, and stores the elements on the bean. generateTemplateFile then renders those elements to
 * PNG files, and the selection methods set the selected flags across a list; mSelectedTemplate and
 * mSelectedMusic are kept separately through their setters. Music downloads go through the router,
 * crop passes a recording to the media SDK, and release clears the session fields.
 */
package com.lanvitor.android.marketing.chartletvideo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.ExifInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvitor.android.marketing.chartletvideo.bean.MusicBean;
import com.lanvitor.android.marketing.chartletvideo.bean.MusicListBean;
import com.lanvitor.android.marketing.chartletvideo.bean.PicBean;
import com.lanvitor.android.marketing.chartletvideo.bean.PicInfoBean;
import com.lanvitor.android.marketing.chartletvideo.bean.PicListBean;
import com.lanvitor.android.marketing.chartletvideo.bean.PicPageBean;
import com.lanvitor.android.marketing.chartletvideo.bean.RecordBean;
import com.lanvitor.android.marketing.chartletvideo.util.StandardPlaceholderManager;
import com.lanvitor.android.marketing.tangramcore.canvas.DynamicViewRoot;
import com.lanvitor.android.marketing.tangramcore.generator.TangramGenerator;
import com.lanvitor.android.marketing.tangramcore.generator.TangramResultCallback;
import com.lanvitor.android.marketing.tangramcore.model.ElementData;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.scmedia.api.editor.videochartlet.SCMediaVideoChartletTask;
import com.lanvitor.android.sdk.scmedia.editor.videochartlet.SCVideoChartletCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * One manager per process, reached through getInstance; its fields keep their values between
 * screens until release clears them.
 */
public class ChartletVideoManager {

    /**
     * Template list with its base info; its items are changed in place by transform and by the
     * selection methods.
     */
    private PicListBean mPicListBean;

    /**
     * Starting point for selectLeftTemplate and selectRightTemplate. It changes only through
     * setSelectedTemplate and release, never when the per-item selected flags change.
     */
    private PicBean mSelectedTemplate;

    /**
     * Created lazily on first getInstance call and kept for the life of the process.
     */
    private static ChartletVideoManager instance;

    /**
     * Made once per manager; transform hands it the base info before any template is parsed, then
     * uses it to rewrite each template's placeholders.
     */
    private StandardPlaceholderManager mPlaceholderManager;

    private MusicListBean mMusicListBean;

    /**
     * The music chosen by setSelectedMusic, selectRandomMusic or selectOriginalMusic; the
     * two-argument downloadSelectMusic reads its url, so this must be set first.
     */
    private MusicBean mSelectedMusic;

    private ChartletVideoManager() {
        mPlaceholderManager = new StandardPlaceholderManager();
    }

    /**
     * Checks outside the lock for the fast path, then again inside the class lock so two threads
     * racing on first use don't each build a manager.
     */
    public static ChartletVideoManager getInstance() {
        if (instance == null) {
            synchronized (ChartletVideoManager.class) {
                if (instance == null) {
                    instance = new ChartletVideoManager();
                }
            }
        }
        return instance;
    }

    /**
     * Base info is injected before the loop so every template is parsed against the same values;
     * the false flag is passed through unchanged.
     */
    public void transform(PicInfoBean baseInfo, List<PicBean> picBeanList) {
        mPlaceholderManager.injectNetworkData(baseInfo, false);
        for (PicBean picBean : picBeanList) {
            transform(picBean);
        }
    }

    /**
     * Gson turns the configuration (a JSON array of element objects) into ElementData,
     * placeholders are rewritten, and the list is stored on the bean. A null configuration returns
     * early and leaves elementList null, which generateTemplateFile later skips.
     */
    private void transform(PicBean picBean) {
        if (picBean.configuration == null) {
            return;
        }
        String json = picBean.configuration;
        Gson gson = new Gson();

        List<ElementData> elementDataList = gson.fromJson(json, new TypeToken<List<ElementData>>() {
        }.getType());

        mPlaceholderManager.transform(elementDataList); // 转换占位符

        // The first element sets the canvas size: in the first sample template it is the
        // Background element, so width 750 and height 1334 are copied to the bean. An empty array
        // leaves width and height as they were.
        if (elementDataList.size() != 0) {
            picBean.width = elementDataList.get(0).getWidth();
            picBean.height = elementDataList.get(0).getHeight();
        }
        picBean.elementList = elementDataList;
    }

    public PicListBean getPicListBean() {
        return mPicListBean;
    }

    /**
     * Both picListBean and its picPage are dereferenced right away, so both must be non-null;
     * parsing happens here, once, for every item.
     */
    public void setPicListBean(PicListBean picListBean) {
        mPicListBean = picListBean;
        transform(mPicListBean.baseInfo, mPicListBean.picPage.items);
    }

    /**
     * Clears every flag, then marks index 1 if there are two or more templates, otherwise index 0.
     * For example, after addEmptyTemplate puts the empty template at index 0, index 1 is the first
     * parsed template. mSelectedTemplate is not updated here.
     */
    public void selectFirstTemplate() {
        List<PicBean> templateList = getTemplateList();
        if (templateList == null) {
            return;
        }
        for (PicBean bean : templateList) {
            bean.selected = false;
        }
        PicBean defaultPicBean;
        if (templateList.size() > 1) {
            defaultPicBean = templateList.get(1);
        } else {
            defaultPicBean = templateList.get(0);
        }
        defaultPicBean.selected = true;
    }

    /**
     * Returns the live list, not a copy, so additions such as addEmptyTemplate change manager
     * state; null if any link in the chain is missing.
     */
    public List<PicBean> getTemplateList() {
        if (mPicListBean != null) {
            if (mPicListBean.picPage != null) {
                if (mPicListBean.picPage.items != null) {
                    return mPicListBean.picPage.items;
                }
            }
        }
        return null;
    }

    public void setSelectedTemplate(PicBean picBean) {
        mSelectedTemplate = picBean;
    }

    public PicBean getSelectedTemplate() {
        return mSelectedTemplate;
    }

    /**
     * Builds a fixed sample list with base info and two templates whose texts use the ${shopName},
     * ${userName} and ${phone} placeholders. Nothing is parsed here, so the result should go
     * through setPicListBean.
     */
    public PicListBean getTestPicData() {
        PicListBean listBean = new PicListBean();
        PicInfoBean baseInfo = new PicInfoBean();
        baseInfo.userName = "张三";
        baseInfo.phone = "13800000000";
        baseInfo.shopName = "示例测试店铺总店";
        baseInfo.headImg = "https://assets.example/head/common/1573028889054.png";
        listBean.baseInfo = baseInfo;

        PicPageBean page = new PicPageBean();
        page.items = new ArrayList<>();
        PicBean picBean = new PicBean();
        // Each element is placed by coordinateSystem, size and margins, while privateProps carries
        // values for that element type such as imageUrl or text style.
        picBean.configuration = "[{\"coordinateSystem\": \"LeftTop\",\"elementType\": \"Background\",\"height\": 1334,\"horizontalMargin\": 0,\"privateProps\": {},\"verticalMargin\": 0,\"width\": 750},{\"coordinateSystem\": \"LeftTop\",\"elementType\": \"Image\",\"width\": 750,\"height\": 1334,\"horizontalMargin\": 0,\"verticalMargin\": 0,\"privateProps\": {\"imageUrl\": \"https://img.example/f2e/d011b2490e73a20dc0fd2ee9d2874b71.png\"}},{\"coordinateSystem\": \"LeftTop\",\"elementType\": \"CarImage\",\"width\": 750,\"height\": 630,\"horizontalMargin\": 400,\"verticalMargin\": 0,\"privateProps\": {}},{\"coordinateSystem\": \"LeftTop\",\"elementType\": \"Text\",\"height\": 42,\"width\": 750,\"horizontalMargin\": 0,\"verticalMargin\": 270,\"privateProps\": {\"textSize\": 32,\"textContent\": \"${shopName}\",\"textColor\": \"#FFFFFF\",\"gravity\": \"center\"}},{\"coordinateSystem\": \"RightBottom\",\"elementType\": \"Text\",\"height\": 42,\"width\": 750,\"horizontalMargin\": 0,\"verticalMargin\": 170,\"privateProps\": {\"textSize\": 32,\"textContent\": \"${userName}\",\"textColor\": \"#FFFFFF\",\"gravity\": \"center\"}},{\"coordinateSystem\": \"RightBottom\",\"elementType\": \"Text\",\"height\": 32,\"width\": 750,\"horizontalMargin\": 0,\"verticalMargin\": 106,\"privateProps\": {\"textSize\": 32,\"textContent\": \"${phone}\",\"textColor\": \"#CABAA0\",\"gravity\": \"center\"}}]";
        picBean.name = "新车到店";
        picBean.picUrl = "https://img.example/f2e/d011b2490e73a20dc0fd2ee9d2874b71.png";
        picBean.shortVideoConfigPicId = 1;
        page.items.add(picBean);

        PicBean picBean2 = new PicBean();
        picBean2.configuration = "[{\"coordinateSystem\": \"LeftTop\",\"elementType\": \"Background\",\"height\": 750,\"horizontalMargin\": 0,\"privateProps\": {},\"verticalMargin\": 0,\"width\": 1334},{\"coordinateSystem\": \"LeftTop\",\"elementType\": \"Image\",\"width\": 750,\"height\": 1334,\"horizontalMargin\": 0,\"verticalMargin\": 0,\"privateProps\": {\"imageUrl\": \"https://img.example/f2e/100ebf4cfaaf9908554f3bc6c58b9edf.png\"}},{\"coordinateSystem\": \"LeftTop\",\"elementType\": \"CarImage\",\"width\": 750,\"height\": 650,\"horizontalMargin\": 0,\"verticalMargin\": 400,\"privateProps\": {}},{\"coordinateSystem\": \"LeftTop\",\"elementType\": \"Text\",\"height\": 40,\"width\": 750,\"horizontalMargin\": 0,\"verticalMargin\": 293,\"privateProps\": {\"textSize\": 30,\"textContent\": \"${shopName}\",\"textColor\": \"#FFE7E7\",\"gravity\": \"center\"}},{\"coordinateSystem\": \"RightBottom\",\"elementType\": \"Text\",\"height\": 42,\"width\": 750,\"horizontalMargin\": 0,\"verticalMargin\": 100,\"privateProps\": {\"textSize\": 32,\"textContent\": \"${userName}\",\"textColor\": \"#FFFFFF\",\"gravity\": \"center\"}},{\"coordinateSystem\": \"RightBottom\",\"elementType\": \"Text\",\"height\": 44,\"width\": 750,\"horizontalMargin\": 0,\"verticalMargin\": 44,\"privateProps\": {\"textSize\": 44,\"textContent\": \"${phone}\",\"textColor\": \"#FFFFFF\",\"gravity\": \"center\"}}]";
        picBean2.name = "今日已售";
        picBean2.picUrl = "https://img.example/f2e/100ebf4cfaaf9908554f3bc6c58b9edf.png";
        picBean2.shortVideoConfigPicId = 2;
        page.items.add(picBean2);

        listBean.picPage = page;
        return listBean;
    }

    /**
     * Three sample tracks with ids 1 to 3 and remote URLs; install them with setMusicListBean.
     */
    public MusicListBean getTestMusicData() {
        MusicListBean listBean = new MusicListBean();
        listBean.items = new ArrayList<>();
        MusicBean musicBean1 = new MusicBean();
        musicBean1.name = "我在东北玩泥巴";
        musicBean1.shortVideoConfigMusicId = 1;
        musicBean1.url = "https://sharefs.yun.kugou.com/202001061120/0ed80c7aa6e08b17921af4415d5839aa/G182/M01/1E/17/lpQEAF3mMJaIBxJZAAbaQ_L1Y_0AAAgxwI4dpsABtpb682.mp3";
        listBean.items.add(musicBean1);

        MusicBean musicBean2 = new MusicBean();
        musicBean2.name = "Panama（小黄人版）";
        musicBean2.shortVideoConfigMusicId = 2;
        musicBean2.url = "https://fdfs.xmcdn.com/group58/M0B/B8/55/wKgLc11BazDyU0NrABXmLDoCZBo617.mp3";
        listBean.items.add(musicBean2);

        MusicBean musicBean3 = new MusicBean();
        musicBean3.name = "骑上我心爱的小摩托";
        musicBean3.shortVideoConfigMusicId = 3;
        musicBean3.url = "https://fdfs.xmcdn.com/group68/M05/FC/59/wKgMeF3WHdCiTmJKAA724fEu0cA730.mp3";
        listBean.items.add(musicBean3);
        return listBean;
    }

    /**
     * Starts one off-screen render per parsed template, sizing each bitmap from its first element,
     * and saves it as chartlet_template_<id>.png. The renders are started together, so success is
     * reported only for the template whose selected flag is set when its save finishes, while
     * every failure is forwarded. A caller can therefore get several failures. Set a selected flag
     * first with selectFirstTemplate, selectTemplate or selectTemplateById.
     */
    public void generateTemplateFile(final Activity activity, final TangramResultCallback<PicBean> callback) {
        List<PicBean> templateList = getTemplateList();
        if (templateList == null) {
            return;
        }
        for (final PicBean item : templateList) {
            if (item.elementList == null) {
                continue;
            }
            ElementData data = item.elementList.get(0);
            int width = data.getWidth();
            int height = data.getHeight();
            TangramGenerator.getBitmap(activity, new DynamicViewRoot(activity), item.elementList, height, width, new TangramResultCallback<Bitmap>() {
                @Override
                public void drawSucceed(Bitmap bitmap) {
                    String filePath = saveBitmap(activity, bitmap, "chartlet_template_" + item.shortVideoConfigPicId);
                    // Assigned before the null check, so a failed save also clears any earlier
                    // local path on the bean.
                    item.localFile = filePath;
                    if (filePath == null) {
                        callback.drawFailed("保存模板图片失败");
                        return;
                    }
                    // Templates that are not selected are saved without telling the caller.
                    if (item.selected) {
                        callback.drawSucceed(item);
                    }
                }

                @Override
                public void drawFailed(String errorMsg) {
                    callback.drawFailed(errorMsg);
                }
            });
        }
    }

    public MusicListBean getMusicListBean() {
        return mMusicListBean;
    }

    public void setMusicListBean(MusicListBean musicListBean) {
        mMusicListBean = musicListBean;
    }

    /**
     * Does nothing on a null or empty list. Otherwise it clears every flag, picks a uniform index
     * in [0, size), flags that item and stores it as the selected music. With three tracks plus
     * the empty entry, each of the four has a one-in-four chance.
     */
    public void selectRandomMusic() {
        List<MusicBean> musicList = getMusicList();
        if (musicList == null) {
            return;
        }
        if (musicList.size() == 0) {
            return;
        }
        for (MusicBean musicBean : musicList) {
            musicBean.selected = false;
        }
        int random = new Random().nextInt(musicList.size());
        MusicBean musicBean = musicList.get(random);
        musicBean.selected = true;
        setSelectedMusic(musicBean);
    }

    public void setSelectedMusic(MusicBean selectedMusic) {
        mSelectedMusic = selectedMusic;
    }

    public MusicBean getSelectedMusic() {
        return mSelectedMusic;
    }

    /**
     * Builds a router URI whose downloadUrl parameter is the URL-encoded url of mSelectedMusic,
     * with isToAlbum=false. The callback reacts only to the onComplete event: on success it gets
     * the local fileUrl, otherwise a fixed failure message. Other events are ignored.
     */
    public void downloadSelectMusic(Context context, final TangramResultCallback<String> callback) {
        String url = String.format(Locale.CHINA, "scc://downloadToAlbum/scmedia_cache?downloadUrl=%s&isToAlbum=false",
                URLEncoder.encode(mSelectedMusic.url));
        Router.parse(url).call(context, new Callback() {
            @Override
            public void onResult(Map<String, Object> params) {
                Object event = params.get("event");
                if ("onComplete".equals(event)) {
                    boolean isSuccess = (Boolean) params.get("isSuccess");
                    String fileUrl = (String) params.get("fileUrl");
                    if (isSuccess) {
                        callback.drawSucceed(fileUrl);
                    } else {
                        callback.drawFailed("下载资源失败");
                    }
                }
            }
        });
    }

    /**
     * Same flow as the other overload, but for the given bean, so the stored selection is neither
     * read nor changed.
     */
    public void downloadSelectMusic(Context context, MusicBean musicBean, final TangramResultCallback<String> callback) {
        String url = String.format(Locale.CHINA, "scc://downloadToAlbum/scmedia_cache?downloadUrl=%s&isToAlbum=false",
                URLEncoder.encode(musicBean.url));
        Router.parse(url).call(context, new Callback() {
            @Override
            public void onResult(Map<String, Object> params) {
                Object event = params.get("event");
                if ("onComplete".equals(event)) {
                    boolean isSuccess = (Boolean) params.get("isSuccess");
                    String fileUrl = (String) params.get("fileUrl");
                    if (isSuccess) {
                        callback.drawSucceed(fileUrl);
                    } else {
                        callback.drawFailed("下载资源失败");
                    }
                }
            }
        });
    }

    public List<MusicBean> getMusicList() {
        if (mMusicListBean != null) {
            if (mMusicListBean.items != null) {
                return mMusicListBean.items;
            }
        }
        return null;
    }

    /**
     * Prepends an entry with id -1 and no configuration, which leaves elementList null so
     * rendering skips it. It needs a template list to be loaded first, and each call adds another
     * entry.
     */
    public void addEmptyTemplate() {
        PicBean emptyTemplate = new PicBean();
        emptyTemplate.name = "不使用模板";
        emptyTemplate.shortVideoConfigPicId = -1;
        getTemplateList().add(0, emptyTemplate);
    }

    /**
     * Prepends an id -1 entry whose localUrl is the given path, making it the index-0 item that
     * selectOriginalMusic picks. A music list must already be set.
     */
    public void addEmptyMusic(String path) {
        MusicBean emptyMusic = new MusicBean();
        emptyMusic.name = "无背景音乐";
        emptyMusic.localUrl = path;
        emptyMusic.shortVideoConfigMusicId = -1;
        getMusicList().add(0, emptyMusic);
    }

    /**
     * Moves one step left of mSelectedTemplate and wraps to the last item. For example, with 3
     * templates and index 0 selected, the target is -1, so index 2 is chosen. If the field is not
     * in the list, indexOf gives -1, the target is -2, and the last item is chosen. The result is
     * flagged and returned, but mSelectedTemplate is not updated; the caller has to call
     * setSelectedTemplate.
     */
    public PicBean selectLeftTemplate() {
        List<PicBean> templateList = getTemplateList();
        if (templateList == null) {
            return null;
        }
        for (PicBean bean : templateList) {
            bean.selected = false;
        }
        int targetPosition = templateList.indexOf(mSelectedTemplate) - 1;
        PicBean target;
        if (targetPosition >= 0) {
            target = templateList.get(targetPosition);
        } else {
            target = templateList.get(templateList.size() - 1);
        }
        target.selected = true;
        return target;
    }

    /**
     * Flags the given bean even if it is not in the list, after clearing every listed flag.
     */
    public void selectTemplate(PicBean picBean) {
        List<PicBean> templateList = getTemplateList();
        if (templateList == null) {
            return;
        }
        for (PicBean bean : templateList) {
            bean.selected = false;
        }
        picBean.selected = true;
    }

    /**
     * Moves one step right of mSelectedTemplate and wraps to the first item. For example, with 3
     * templates and index 2 selected, the target is 3, which is not below 3, so index 0 is chosen.
     * An unknown selection gives -1 + 1 = 0. As on the left, mSelectedTemplate is left to the
     * caller.
     */
    public PicBean selectRightTemplate() {
        List<PicBean> templateList = getTemplateList();
        if (templateList == null) {
            return null;
        }
        for (PicBean bean : templateList) {
            bean.selected = false;
        }
        int targetPosition = templateList.indexOf(mSelectedTemplate) + 1;
        PicBean target;
        if (targetPosition < templateList.size()) {
            target = templateList.get(targetPosition);
        } else {
            target = templateList.get(0);
        }
        target.selected = true;
        return target;
    }

    /**
     * Drops the session data so the next session starts empty; the placeholder manager and the
     * singleton itself remain.
     */
    public void release() {
        mPicListBean = null;
        mSelectedTemplate = null;
        mMusicListBean = null;
        mSelectedMusic = null;
    }

    /**
     * Selects index 0. After addEmptyMusic, that is the no-background-music entry.
     */
    public void selectOriginalMusic() {
        List<MusicBean> musicList = getMusicList();
        if (musicList == null) {
            return;
        }
        if (musicList.size() == 0) {
            return;
        }
        for (MusicBean musicBean : musicList) {
            musicBean.selected = false;
        }
        MusicBean musicBean = musicList.get(0);
        musicBean.selected = true;
        setSelectedMusic(musicBean);
    }

    /**
     * Writes the bitmap as a PNG to <app external files dir>/<picName>.png, replacing any file
     * with that name. PNG is lossless, so the quality of 100 has no effect. Returns the path, or
     * null if any exception is thrown.
     */
    public String saveBitmap(Context context, Bitmap b, String picName) {
        String path;
        File writeDir = context.getExternalFilesDir(null);
        if (writeDir == null) {
            path = "";
        } else {
            path = writeDir.getAbsolutePath() + "/" + picName + ".png";
        }
        FileOutputStream fos;
        try {
            File file=new File(path);
            fos = new FileOutputStream(file);
            b.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            return path;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Turns the EXIF orientation tag into clockwise degrees: ROTATE_90, ROTATE_180 and ROTATE_270
     * map to 90, 180 and 270. Every other value, a missing tag, or an IOException gives 0.
     */
    public int getRotateDegree(String filePath) {
        int rotateDegree = 0;
        try {
            ExifInterface oldExif = new ExifInterface(filePath);
            int exifRotation = oldExif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (exifRotation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotateDegree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotateDegree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotateDegree = 270;
                    break;
            }
        } catch (IOException ex) {
            rotateDegree = 0;
        }
        return rotateDegree;
    }

    /**
     * Sets up an SDK task to crop the recording to the bean's width and height, with its mirror
     * flag. A video goes to a fixed mp4 with mediaType 1 and the same output size. A photo goes to
     * a fixed png with mediaType 0. The fixed names mean each crop overwrites the last one. Other
     * types set no output path. The result goes to the given callback.
     */
    public void crop(Context context, RecordBean recordBean, SCVideoChartletCallback callback) {
        SCMediaVideoChartletTask task = new SCMediaVideoChartletTask();
        task.inputVideoPath(recordBean.path);
        task.cropWidth(recordBean.width);
        task.cropHeight(recordBean.height);
        task.isMirror(recordBean.isMirror);
        if(recordBean.type == ChartletVideoRecorderActivity.RECORD_TYPE_VIDEO){
            task.outputVideoPath(new File(context.getExternalFilesDir(null),"chartlet-crop-video.mp4").getAbsolutePath());
            task.outputVideoWidth(recordBean.width);
            task.outputVideoHeight(recordBean.height);
            task.mediaType(1);
        }else if(recordBean.type == ChartletVideoRecorderActivity.RECORD_TYPE_PHOTO){
            task.outputVideoPath(new File(context.getExternalFilesDir(null),"chartlet-crop-pic.png").getAbsolutePath());
            task.mediaType(0);
        }
        task.setCallback(callback);
        task.start();
    }

    /**
     * Sets the flag on every template whose id matches and clears the rest. An id of -1 selects
     * the empty template, and duplicate ids are all flagged; mSelectedTemplate is not changed.
     */
    public void selectTemplateById(int id) {
        List<PicBean> templateList = getTemplateList();
        if (templateList == null) {
            return;
        }
        for (PicBean picBean : templateList) {
            if (picBean.shortVideoConfigPicId == id) {
                picBean.selected = true;
            } else {
                picBean.selected = false;
            }
        }
    }
}
