/*
 * Downloads each picture in the list on an IO thread, renders its introduction text into a reused
 * TextView, merges the two bitmaps and stores the result on the entity. Finished entities reach
 * the callback one at a time on the main thread, in list order. The observer counts how many
 * entities it has delivered, so that after a failure the rest of the list can still be handed
 * over.
 */
package com.lanvitor.android.sdk.niupicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.lanvitor.android.sdk.media.model.PictureMergeEntity;
import com.lanvitor.android.sdk.media.util.BitmapUtils;
import com.lanvitor.android.sdk.media.util.ScreenUtils;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

public class PictureProcesser {
    /**
     * Returns at once. Results arrive later through the callback on the main thread.
     */
    public static void mergePicturewithText(final Context context, final List<PictureMergeEntity> pictureMergeEntities, final MergeCallBack callBack) {
        Observable.create(new ObservableOnSubscribe<PictureMergeEntity>() {
            @Override
            public void subscribe(ObservableEmitter<PictureMergeEntity> emitter) throws Exception {
                // The security header is still sent when no lazy pattern is available.
                String token = "";
                if (Sdk.getLazyPattern() != null) {
                    token = Sdk.getLazyPattern().getAccountInfo().getToken();
                }
                // The view is inflated once, detached from any parent, and reused for every
                // entity. It is never laid out by a window, so it must be laid out by hand before
                // each drawing.
                TextView textView = (TextView) (View.inflate(context, R.layout.niupicker_bottom_introduce, null))
                        .findViewById(R.id.tv_introduce);
                int width = ScreenUtils.getScreenWidth(context);
                // Lets getDrawingCache render the text after each manual layout.
                textView.setDrawingCacheEnabled(true);
                for (PictureMergeEntity entity : pictureMergeEntities) {
                    URL url = new URL(entity.getImgUrl());
                    URLConnection connection = NBSInstrumentation.openConnection(url.openConnection());
                    // Each download carries the account token in this request header.
                    connection.setRequestProperty("Lanvitor-Security-Token", token);
                    InputStream in = connection.getInputStream();
                    Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeStream(in);
                    textView.setText(entity.getIntroduce());
                    // Sizes the text strip to the full screen width and 100dp tall, so the cache
                    // matches the picture width before the merge.
                    textView.layout(0, 0, width, ScreenUtils.dip2px(context, 100));
                    Bitmap mergeBitmap = BitmapUtils.mergeBitmap(bitmap, textView.getDrawingCache());
                    // Drops this entity's cached drawing, so the next call to getDrawingCache
                    // redraws the new text.
                    textView.destroyDrawingCache();
                    // Only the merged bitmap is kept, on the entity.
                    bitmap.recycle();
                    entity.setBitmap(mergeBitmap);
                    emitter.onNext(entity);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PictureMergeEntity>() {
                    // Counts the entities already handed to the callback, so onError knows where
                    // to resume. For example, with five entities and a failure on the third,
                    // finished is 2 and subList(2, 5) passes entries three to five.
                    private int finished;

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PictureMergeEntity entity) {
                        finished++;
                        callBack.mergeFinished(entity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Each picture not yet handed over still goes to the caller; the one that failed and those after it carry no bitmap.
                        for (PictureMergeEntity entity : pictureMergeEntities.subList(finished, pictureMergeEntities.size())) {
                            callBack.mergeFinished(entity);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /** Told once for each picture, in order; a picture that could not be loaded or merged has no bitmap. */
    public interface MergeCallBack {
        void mergeFinished(PictureMergeEntity bitmap);
    }
}
