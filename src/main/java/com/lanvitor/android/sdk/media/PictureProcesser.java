/*
 * Downloads each picture in a list over HTTP on an I/O thread, draws its introduce text into a
 * strip of fixed height, merges the two and hands each entity to a callback on the main thread.
 * One TextView, inflated once, renders the text for every picture, so its text, layout and drawing
 * cache are set and cleared for each entity in turn. A counter in the observer tracks how many
 * entities reached the callback, so that after a failure the rest of the list can still be
 * reported.
 */
package com.lanvitor.android.sdk.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.TextView;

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

    /** Told once for each picture, in order; a picture that could not be loaded or merged has no bitmap. */
    public interface MergeCallBack {
        void mergeFinished(PictureMergeEntity entity);
    }

    /**
     * Returns at once; the work runs asynchronously and results reach callBack on the main thread.
     * The list should keep its size while this runs, since onError takes a sublist of it from the
     * counter.
     */
    public static void mergePicturewithText(final Context context, final List<PictureMergeEntity> pictureMergeEntities, final MergeCallBack callBack) {
        Observable.create(new ObservableOnSubscribe<PictureMergeEntity>() {
            @Override
            public void subscribe(ObservableEmitter<PictureMergeEntity> e) throws Exception {
                // The token goes out as a request header on every download; it stays empty when no
                // lazy pattern is set.
                String token = "";
                if (Sdk.getLazyPattern() != null) {
                    token = Sdk.getLazyPattern().getAccountInfo().getToken();
                }
                View bottom = View.inflate(context, R.layout.bottom_introduce, null);
                TextView tvIntroduce = (TextView) bottom.findViewById(R.id.tv_introduce);
                int screenWidth = ScreenUtils.getScreenWidth(context);
                // With the drawing cache enabled, getDrawingCache can return the TextView rendered
                // as a bitmap.
                tvIntroduce.setDrawingCacheEnabled(true);
                for (PictureMergeEntity entity : pictureMergeEntities) {
                    URL url = new URL(entity.getImgUrl());
                    URLConnection conn = url.openConnection();
                    conn.setRequestProperty("Lanvitor-Security-Token", token);
                    InputStream is = conn.getInputStream();
                    Bitmap bm = BitmapFactory.decodeStream(is);
                    tvIntroduce.setText(entity.getIntroduce());
                    // No parent lays out this view, so it is sized here by hand: full screen width
                    // and 100 dp tall, which is 300 px at a density of 3.
                    tvIntroduce.layout(0, 0, screenWidth, ScreenUtils.dip2px(context, 100));
                    Bitmap drawingCache = tvIntroduce.getDrawingCache();
                    Bitmap mergeBitmap = BitmapUtils.mergeBitmap(bm, drawingCache);
                    // Dropping the cache makes the next getDrawingCache call render the next
                    // entity's text.
                    tvIntroduce.destroyDrawingCache();
                    // The downloaded bitmap is released once merged; only the merged result is
                    // stored on the entity.
                    bm.recycle();
                    entity.setBitmap(mergeBitmap);
                    e.onNext(entity);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PictureMergeEntity>() {
                    // Counts the entities that reached the callback through onNext; onError uses
                    // it as the start index of the part of the list not yet reported.
                    private int finished;

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(PictureMergeEntity value) {
                        finished++;
                        callBack.mergeFinished(value);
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
}
