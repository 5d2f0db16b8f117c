/*
 * Builds a mode that walks through a subclass-supplied list of shots in order. newInstance keeps
 * the position in a one-element array shared by the tips refresher, the take-picture listener and
 * the action-button hook. Each capture is saved to the app cache, stored on the current PhotoItem
 * and advances the position; the tips view then shows the next guide or a done message. The action
 * button passes the whole list, including items not yet taken, to actionClick.
 */
package com.lanvitor.android.sdk.camera.plugin.multiphoto;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvitor.android.sdk.camera.CameraContext;
import com.lanvitor.android.sdk.camera.enums.MainType;
import com.lanvitor.android.sdk.camera.plugin.CameraPlugin;
import com.lanvitor.android.sdk.camera.plugin.ICameraPluginFactory;
import com.lanvitor.android.sdk.camera.plugin.R;
import com.lanvitor.android.sdk.eldorado.storage.LocalFileStorage;

import java.util.List;

/**
 * Takes the shots of a template one after another, each with its guide picture; the action button
 * hands the shots to {@link #actionClick}.
 */
public abstract class MultiPhotoCameraPluginFactory implements ICameraPluginFactory {

    /**
     * Called once per newInstance, and the returned items get their photoPath set in place, so a
     * list shared between calls would carry paths from one screen to the next.
     */
    public abstract List<PhotoItem> getModelItemList();

    protected abstract void actionClick(CameraContext context, List<PhotoItem> selectList);

    public abstract String getPluginName();

    @Override
    public CameraPlugin newInstance(CameraContext cameraContext) {
        final List<PhotoItem> items = getModelItemList();
        // A one-element array so the anonymous listeners can change the index; it runs from 0 to
        // items.size(), where size means every shot is taken.
        final int[] current = {0};
        final View tipsView = LayoutInflater.from(cameraContext.getActivity()).inflate(R.layout.multi_photo_tips, cameraContext.getCustomViewContainer(), false);
        final ImageView guide = tipsView.findViewById(R.id.iv_multi_photo_guide);
        final TextView name = tipsView.findViewById(R.id.tv_multi_photo_name);
        // Refreshes the tips: with 3 items and current 1 it shows the second item's guide and
        // "name (2/3)"; at current 3 only the text changes and the last guide stays.
        final Runnable show = new Runnable() {
            @Override
            public void run() {
                if (current[0] < items.size()) {
                    PhotoItem item = items.get(current[0]);
                    guide.setImageResource(item.guideRes);
                    name.setText(item.photoName + " (" + (current[0] + 1) + "/" + items.size() + ")");
                } else {
                    name.setText("已拍完，点击完成");
                }
            }
        };
        // Runs once so the tips show the first shot before any capture; with an empty list the
        // done text shows straight away.
        show.run();
        CameraPlugin plugin = new CameraPlugin.Builder()
                .setTipsView(tipsView)
                .setOnTakeCropPictureListener(new CameraPlugin.OnTakePictureListener() {
                    @Override
                    public void onTakePicture(CameraContext cameraContext, CameraPlugin cameraPlugin, Bitmap bitmap) {
                        // Ignores captures after the last shot, so the index never passes
                        // items.size().
                        if (current[0] >= items.size()) {
                            return;
                        }
                        Uri uri = LocalFileStorage.edit(cameraContext.getActivity()).source(bitmap).toAppCache().save();
                        // On a failed save the index stays, so the same shot is asked for again.
                        if (uri != null) {
                            items.get(current[0]).photoPath = uri.getPath();
                            current[0]++;
                        }
                        show.run();
                        // Restarts the preview after every capture, saved or not, so the next shot
                        // can be taken.
                        cameraContext.getCameraController().restartCamera();
                    }
                })
                .setCameraPluginLifecycleListener(new CameraPlugin.SimpleLifecycle() {
                    @Override
                    public void onClickAction(CameraContext cameraContext, CameraPlugin cameraPlugin) {
                        // Hands over the same list the captures fill; items not yet taken still
                        // have a null photoPath.
                        actionClick(cameraContext, items);
                    }
                })
                .setMainType(MainType.TYPE_TAKE_PICTURE)
                .setPluginType(getPluginName(), "多图拍照")
                .build();
        // Set after build because the Builder has a layout-id method for the action view but no
        // view method; inflated without attaching, for the screen to place.
        plugin.setActionView(LayoutInflater.from(cameraContext.getActivity()).inflate(R.layout.multi_photo_action, cameraContext.getCustomViewContainer(), false));
        return plugin;
    }
}
