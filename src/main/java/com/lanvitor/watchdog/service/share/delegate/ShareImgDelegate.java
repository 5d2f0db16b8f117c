package com.lanvitor.watchdog.service.share.delegate;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanvitor.plugincenter.component_lib.util.FileUtils;
import com.lanvitor.plugincenter.engine_lib.callback.IUploadCallback;
import com.lanvitor.plugincenter.engine_lib.entity.MarkDownEditBean;
import com.lanvitor.plugincenter.engine_lib.upload.UploaderMonster;

import java.util.ArrayList;
import java.util.List;

/**
 * Local images, shown small and uploaded when the share starts; the notice gets their addresses.
 */
public class ShareImgDelegate extends ShareDelegate {
    private static final int THUMB_SIZE = 160;
    private List<String> imageLocalList = new ArrayList<>();

    public void setImageLocalList(List<String> imageLocalList) {
        if (imageLocalList != null) {
            this.imageLocalList = imageLocalList;
        }
    }

    @Override
    public void buildContentView(ViewGroup container) {
        addTitle(container);
        LinearLayout images = new LinearLayout(container.getContext());
        for (String path : imageLocalList) {
            ImageView image = new ImageView(container.getContext());
            image.setImageBitmap(FileUtils.getFitSampleBitmap(path, THUMB_SIZE, THUMB_SIZE));
            images.addView(image, new LinearLayout.LayoutParams(THUMB_SIZE, THUMB_SIZE));
        }
        container.addView(images);
    }

    @Override
    void share(final ShareDelegateChain chain) {
        chain.progress("图片上传中");
        UploaderMonster.newInstance().uploadFileList(imageLocalList, new IUploadCallback() {
            @Override
            public void onUploadSuccess(List<String> ossUrlList) {
                chain.next(new MarkDownEditBean(title, ossUrlList));
            }

            @Override
            public void onUploadFailed(String code, String msg) {
                chain.error("图片上传失败: " + msg);
            }
        });
    }
}
