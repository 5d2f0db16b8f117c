/*
 * Process-wide holder for the short video feature: it keeps the template list and selection,
 * builds cache paths, records which effect and template versions are on disk, and renders
 * watermark bitmaps. init must run first, because the preferences and path strings are null until
 * then. A cache is valid when its stored version matches and its stored directory is non-empty.
 * clear drops the preferences and the singleton.
 */
package com.lanvitor.android.marketing.shortvideoshare.cache;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.lanvitor.android.marketing.shortvideoshare.bean.TemplateBean;
import com.lanvitor.android.marketing.shortvideoshare.bean.TemplateConfigurationBean;
import com.lanvitor.android.marketing.shortvideoshare.bean.TemplateListBean;
import com.lanvitor.android.marketing.shortvideoshare.util.FileUtils;
import com.lanvitor.android.marketing.shortvideoshare.util.StandardPlaceholderManager;
import com.lanvitor.android.marketing.tangramcore.canvas.DynamicViewRoot;
import com.lanvitor.android.marketing.tangramcore.generator.TangramGenerator;
import com.lanvitor.android.marketing.tangramcore.generator.TangramResultCallback;
import com.lanvitor.android.marketing.tangramcore.model.ElementData;

import java.io.File;
import java.util.List;

public class ShortVideoCacheManager {
    private static final String EFFECT_VERSION = "effect_version";
    private static final String EFFECT_CACHE_PATH = "effect_cache_path";
    private static final String TEMPLATE_ID_VERSION = "template_id_version";
    private static final String TEMPLATE_ID_VERSION_CACHE_PATH = "template_id_version_cache_path";

    private static ShortVideoCacheManager instance;
    private SharedPreferences mSharedPreferences;

    private String cacheDirectory;
    private String effectCacheFile;
    private String templateCacheFile;
    private String fontPath;

    private List<TemplateBean> templateList;
    private TemplateBean selectedTemplate;

    private StandardPlaceholderManager mPlaceholderManager = new StandardPlaceholderManager();

    private ShortVideoCacheManager() {
    }

    /**
     * The class lock guards creation; after clear resets instance, the next call builds a new
     * manager that needs init again.
     */
    public static ShortVideoCacheManager getInstance() {
        if (instance == null) {
            synchronized (ShortVideoCacheManager.class) {
                if (instance == null) {
                    instance = new ShortVideoCacheManager();
                }
            }
        }
        return instance;
    }

    public void init(Context applicationContext) {
        mSharedPreferences = applicationContext.getSharedPreferences("short_video_sp", Context.MODE_PRIVATE);
        File filePath = applicationContext.getExternalCacheDir();
        // getExternalCacheDir returns null when external storage is unavailable, so the internal
        // cache dir is used instead.
        if (filePath == null) {
            filePath = applicationContext.getCacheDir();
        }
        cacheDirectory = filePath.getAbsolutePath() + File.separator + "scmedia" + File.separator;


        // cacheDirectory already ends with a separator, so these paths hold a doubled one, e.g.
        // .../scmedia//effect/.
        effectCacheFile = cacheDirectory + File.separator + "effect" + File.separator;
        templateCacheFile = cacheDirectory + File.separator + "template" + File.separator;

        fontPath = cacheDirectory + File.separator + "YouSheBiaoTiHei.ttf";
    }


    public void transform(TemplateListBean.TemplateListBaseInfo baseInfo) {
        mPlaceholderManager.injectNetworkData(baseInfo, false);
    }

    /**
     * Placeholders in the watermark elements are filled first, and the first element's width and
     * height size the bitmap. The finished bitmap is saved under outputPath as watermark, and its
     * path goes to the callback. An empty element list throws before drawing.
     */
    public void generateTemplateFile(final Activity activity, TemplateConfigurationBean.FragmentWatermarkConfiguration watermark, final String outputPath, final TangramResultCallback<String> callback) {
        List<ElementData> elementDatas = watermark.configuration;
        mPlaceholderManager.transform(elementDatas);
        ElementData baseElement = elementDatas.get(0);
        int width = baseElement.getWidth();
        int height = baseElement.getHeight();
        TangramGenerator.getBitmap(activity, new DynamicViewRoot(activity), elementDatas, height, width, new TangramResultCallback<Bitmap>() {
            @Override
            public void drawSucceed(Bitmap bitmap) {
                String savePath = FileUtils.saveBitmap(activity, outputPath, bitmap, "watermark");
                callback.drawSucceed(savePath);

            }

            @Override
            public void drawFailed(String failedMessage) {
                callback.drawFailed(failedMessage);
            }
        });
    }


    public void setTemplateList(List<TemplateBean> templateList) {
        this.templateList = templateList;

    }

    /**
     * Throws if setTemplateList was never called or position is out of range.
     */
    public TemplateBean getTemplate(int position) {
        return templateList.get(position);
    }

    public void selectTemplate(int position) {
        selectedTemplate = getTemplate(position);
    }

    public TemplateBean getSelectedTemplate() {
        return selectedTemplate;
    }

    /**
     * File.list returns null for a missing path, which counts as invalid. Example: stored "2" and
     * asked "3" gives false without touching disk.
     */
    public boolean checkEffectIsValid(String version) {
        String cache_version = mSharedPreferences.getString(EFFECT_VERSION, null);
        if (TextUtils.isEmpty(cache_version)) {
            return false;
        }
        if (!cache_version.equals(version)) {
            return false;
        }
        String cachePath = mSharedPreferences.getString(EFFECT_CACHE_PATH, null);
        if (cachePath == null) {
            return false;
        }
        File filePath = new File(cachePath);
        String[] files = filePath.list();
        return files != null && files.length > 0;
    }

    public String getCacheDirectory() {
        return cacheDirectory;
    }

    /**
     * Only the directory is deleted; the preference entries remain, so a later check fails on the
     * missing directory.
     */
    public void deteleOldEffectCache() {
        String cache_path = mSharedPreferences.getString(EFFECT_CACHE_PATH, null);
        if (cache_path != null) {
            File cacheFile = new File(cache_path);
            FileUtils.deleteDirectory(cacheFile);
        }
    }

    /**
     * apply writes to disk asynchronously, but the in-memory preferences show the new values at
     * once.
     */
    public void cacheEffect(String version, String cachePath) {
        mSharedPreferences.edit().putString(EFFECT_VERSION, version).putString(EFFECT_CACHE_PATH, cachePath).apply();
    }

    public String getEffectCacheFile() {
        return effectCacheFile;
    }

    /**
     * Keyed by id and resource version, so id 12 with version 3 gives the template path plus
     * "12_3", and a new version lands in a new folder.
     */
    public String getTemplateCacheFile(TemplateBean template) {
        return templateCacheFile + template.shortVideoConfigPicId + "_" + template.resourceVersion;
    }

    /**
     * Same checks as checkEffectIsValid, but each key carries the template id as a suffix, so
     * every template has its own version and path entries.
     */
    public boolean checkTemplateIsValid(int id, String version) {
        String cache_version = mSharedPreferences.getString(TEMPLATE_ID_VERSION + "_" + id, null);
        if (TextUtils.isEmpty(cache_version)) {
            return false;
        }
        if (!cache_version.equals(version)) {
            return false;
        }
        String cachePath = mSharedPreferences.getString(TEMPLATE_ID_VERSION_CACHE_PATH + "_" + id, null);
        if (cachePath == null) {
            return false;
        }
        File filePath = new File(cachePath);
        String[] files = filePath.list();
        return files != null && files.length > 0;
    }

    public void cacheTemplate(int id, String version, String cachePath) {
        mSharedPreferences.edit().putString(TEMPLATE_ID_VERSION + "_" + id, version)
                .putString(TEMPLATE_ID_VERSION_CACHE_PATH + "_" + id, cachePath).apply();
    }

    /**
     * Deletes the directory last recorded by cacheTemplate for this id.
     */
    public void deteleOldTemplateCache(int id, String version) {
        String cache_path = mSharedPreferences.getString(TEMPLATE_ID_VERSION_CACHE_PATH + "_" + id, null);
        if (cache_path != null) {
            File cacheFile = new File(cache_path);
            FileUtils.deleteDirectory(cacheFile);
        }
    }


    public String getFontFilePath() {
        return fontPath;
    }


    /**
     * Afterwards, preference methods on this object throw. templateList is emptied in place, which
     * also empties the list passed to setTemplateList.
     */
    public void clear() {
        mSharedPreferences = null;
        if (templateList != null) {
            templateList.clear();
        }
        instance = null;
    }
}
