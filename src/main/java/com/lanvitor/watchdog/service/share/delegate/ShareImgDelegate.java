/*
 * Keeps its own copy of the image paths, draws them as a row of 160 px thumbnails followed by an
 * add cell, and grows the list with the paths returned by PickerActivity. buildContentView must
 * run before any redraw, because showImages works on the row it creates. When the chain reaches
 * this part, share uploads the whole current list through UploaderMonster and either passes the
 * returned URLs on under the title or stops the chain with an error.
 */
package com.lanvitor.watchdog.service.share.delegate;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvitor.plugincenter.component_lib.picker.activity.PickerActivity;
import com.lanvitor.plugincenter.component_lib.picker.entity.PhotoBean;
import com.lanvitor.plugincenter.component_lib.util.FileUtils;
import com.lanvitor.plugincenter.engine_lib.callback.IUploadCallback;
import com.lanvitor.plugincenter.engine_lib.entity.MarkDownEditBean;
import com.lanvitor.plugincenter.engine_lib.upload.UploaderMonster;

import java.util.ArrayList;
import java.util.List;

/**
 * Local images, shown small, more of them picked from the album ("+"); uploaded when the share
 * starts, the notice gets their addresses.
 */
public class ShareImgDelegate extends ShareDelegate {
    private static final int THUMB_SIZE = 160;
    /**
     * Starts empty, so a delegate that is never given a list still shows the add cell and uploads
     * whatever is picked later.
     */
    private List<String> imageLocalList = new ArrayList<>();
    private LinearLayout images;

    public void setImageLocalList(List<String> imageLocalList) {
        // A null list keeps the current one; any other list is copied, so later picks don't change
        // the caller's list.
        if (imageLocalList != null) {
            this.imageLocalList = new ArrayList<>(imageLocalList);
        }
    }

    @Override
    public void buildContentView(ViewGroup container) {
        addTitle(container);
        images = new LinearLayout(container.getContext());
        container.addView(images);
        showImages();
    }

    private void showImages() {
        final Context context = images.getContext();
        // Cleared first because this runs again after every pick and would otherwise repeat the
        // thumbnails.
        images.removeAllViews();
        for (String path : imageLocalList) {
            ImageView image = new ImageView(context);
            image.setImageBitmap(FileUtils.getFitSampleBitmap(path, THUMB_SIZE, THUMB_SIZE));
            images.addView(image, new LinearLayout.LayoutParams(THUMB_SIZE, THUMB_SIZE));
        }
        TextView add = new TextView(context);
        add.setText("+");
        add.setGravity(Gravity.CENTER);
        add.setBackgroundColor(0xFFE0E0E0);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is a static field of PickerActivity, set just before the activity
                // starts, so the result goes to the delegate whose add cell was tapped last.
                PickerActivity.sListener = new PickerActivity.PickerListener() {
                    @Override
                    public void onDone(List<PhotoBean> photoBeanList) {
                        for (PhotoBean bean : photoBeanList) {
                            // Paths already listed are skipped, so picking the same photo again
                            // adds no second thumbnail and no second upload.
                            if (!imageLocalList.contains(bean.getPath())) {
                                imageLocalList.add(bean.getPath());
                            }
                        }
                        showImages();
                    }
                };
                context.startActivity(new Intent(context, PickerActivity.class));
            }
        });
        images.addView(add, new LinearLayout.LayoutParams(THUMB_SIZE, THUMB_SIZE));
    }

    @Override
    void share(final ShareDelegateChain chain) {
        // The progress message is sent before the upload starts.
        chain.progress("图片上传中");
        UploaderMonster.newInstance().uploadFileList(imageLocalList, new IUploadCallback() {
            @Override
            public void onUploadSuccess(List<String> ossUrlList) {
                // Continues the chain with a bean holding this part's title and the uploaded URLs.
                chain.next(new MarkDownEditBean(title, ossUrlList));
            }

            @Override
            public void onUploadFailed(String code, String msg) {
                // Ends the whole share, so later delegates don't run.
                chain.error("图片上传失败: " + msg);
            }
        });
    }
}
