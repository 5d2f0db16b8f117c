/*
 * Router-facing entry points that report every outcome through Router.invokeCallback, keyed by
 * requestCode. Each result is a map holding a "success" flag plus either "filePath" or "errorMsg".
 * generateFile parses a JSON list of element descriptions and hands it to TangramGenerator, which
 * draws them into a file of the given size; the file can then also be published to the album.
 * deleteFile removes a file by its path.
 */
package com.lanvitor.android.marketing.tangramcore.router;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvitor.android.marketing.tangramcore.canvas.DynamicViewRoot;
import com.lanvitor.android.marketing.tangramcore.generator.TangramGenerator;
import com.lanvitor.android.marketing.tangramcore.generator.TangramResultCallback;
import com.lanvitor.android.marketing.tangramcore.model.ElementData;
import com.lanvitor.android.router.core.Router;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TangramCoreRouter {
    public static void generateFile(Context context, int requestCode, String params, int width, int height, boolean isToAlbum) {
        Map<String, Object> result = new HashMap<>(3);

        // An Activity is required because TangramGenerator.getFile takes one; any other context is
        // rejected at once through the callback, and nothing is drawn.
        if (!(context instanceof Activity)) {
            result.put("success", false);
            result.put("errorMsg", "context should instanceof Activity");
            Router.invokeCallback(requestCode, result);
            return;
        }

        Gson gson = new Gson();
        // The TypeToken keeps the generic List<ElementData> type for Gson, so params is read as a
        // JSON array of element objects.
        List<ElementData> elementDataList = gson.fromJson(params, new TypeToken<List<ElementData>>() {
        }.getType());

        TangramGenerator.getFile((Activity) context, new DynamicViewRoot(context), elementDataList, width, height,
                new TangramResultCallback<File>() {
                    @Override
                    public void drawSucceed(File file) {
                        // The result of addToAlbum is not checked, so success is reported once the
                        // file is drawn, whether or not it reached the album.
                        if (isToAlbum) {
                            AlbumUtils.addToAlbum(context, file.getPath());
                        }

                        result.put("success", true);
                        result.put("filePath", file.getPath());
                        Router.invokeCallback(requestCode, result);
                    }

                    @Override
                    public void drawFailed(String msg) {
                        result.put("success", false);
                        result.put("errorMsg", msg);
                        Router.invokeCallback(requestCode, result);
                    }
                });
    }

    /**
     * 删除文件
     */
    public static void deleteFile(Context context, int requestCode, String filePath) {
        // A null path or a file that does not exist counts as success; only a File.delete that
        // returns false reports failure.
        boolean isSuc = true;
        if (filePath != null) {
            File deleteFile = new File(filePath);
            if (deleteFile.exists()) {
                isSuc = deleteFile.delete();
            }
        }

        Map<String, Object> result = new HashMap<>(3);
        result.put("success", isSuc);
        result.put("filePath", filePath);
        Router.invokeCallback(requestCode, result);
    }
}
