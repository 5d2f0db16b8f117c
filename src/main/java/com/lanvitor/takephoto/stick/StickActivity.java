/*
 * Shows one photo in a zoomable view with an arrow sticker panel on top and returns the rendered
 * result to the caller. onCreate reads an image path and a position from the intent. loadImage
 * decodes the image on an io thread, then shows it on the main thread and adds the first sticker.
 * Each add tap places another arrow. Finish calls saveStickers, which hands the view's image
 * matrix, the sticker map and the bitmap to ImageUtils.saveMark off the main thread, then returns
 * the saved path and the position as an OK result. The lifecycle overrides only wrap the
 * superclass calls with monitoring hooks.
 */
package com.lanvitor.takephoto.stick;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.takephoto.R;
import com.lanvitor.takephoto.stick.stickinf.StickerView;
import com.lanvitor.android.sdk.media.util.BitmapUtils;
import com.lanvitor.android.sdk.media.util.ImageUtils;
import com.lanvitor.takephoto.utils.Utils;

import java.util.LinkedHashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@NBSInstrumented
public class StickActivity extends Activity implements View.OnClickListener {
    /**
     * Result extra key under which the saved image path goes back to the caller.
     */
    public final static String STICK_PATH = "stickpath";
    /**
     * Currently shown bitmap, replaced and recycled by loadImage and passed to saveMark when
     * saving.
     */
    public Bitmap mainBitmap;
    private TextView tvAdd;
    private TextView tvFinish;
    private ImageViewTouch mainImage;
    private StickerView stickerView;
    private int imageWidth;
    private int imageHeight;
    /**
     * Position sent by the caller, or -1 if absent, echoed back unchanged with the result so the
     * caller can tell which item was edited.
     */
    private int currentPos;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stick_fragment);
        context = this;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The decode target is two thirds of the screen. A 1080x1920 display gives 720x1280 for
        // local files, while remote loads multiply back by 1.5 to about 1080x1920.
        imageWidth = (int) (dm.widthPixels / 1.5);
        imageHeight = (int) (dm.heightPixels / 1.5);
        tvAdd = (TextView) findViewById(R.id.tv_addtag);
        TextView tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvFinish = (TextView) findViewById(R.id.tv_finish);
        final String path = getIntent().getStringExtra("file_path");
        currentPos = getIntent().getIntExtra("KEY_CURRENT_POSITION", -1);
        stickerView = (StickerView) findViewById(R.id.sticker_panel);
        mainImage = (ImageViewTouch) findViewById(R.id.main_image);
        tvAdd.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvFinish.setOnClickListener(this);
        loadImage(path);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    public void loadImage(final String path) {
        Observable.just(path).map(new Func1<String, Bitmap>() {
            @Override
            public Bitmap call(String filePath) {
                NBSRunnableInstrumentation.preRunMethod(this);
                Bitmap bitmap;
                // Utils.isHttp picks the network loader for remote paths and the file decoder
                // otherwise.
                if (Utils.isHttp(filePath)) {//加载远程图片
                    //传进来的分别为宽和高
                    bitmap = ImageUtils.loadBitmap(filePath, context,
                            (int) (imageWidth * 1.5), (int) (imageHeight * 1.5));
                } else {
                    //传进来的分别为宽和高
                    bitmap = BitmapUtils.loadImageByPath(filePath, imageWidth, imageHeight);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
                return bitmap;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Bitmap>() {
            @Override
            public void call(Bitmap mainBitmap) {
                NBSRunnableInstrumentation.preRunMethod(this);
                // A null decode leaves the previous image and stickers as they were and adds no
                // sticker.
                if (mainBitmap != null) {
                    // The old bitmap is recycled before the new one is stored, so its pixel memory
                    // is released at once. System.gc only asks the VM to collect.
                    if (StickActivity.this.mainBitmap != null) {
                        StickActivity.this.mainBitmap.recycle();
                        StickActivity.this.mainBitmap = null;
                        System.gc();
                    }
                    StickActivity.this.mainBitmap = mainBitmap;
                    StickActivity.this.mainImage.setImageBitmap(mainBitmap);
                    StickActivity.this.mainImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
                    // The first sticker is added only after an image is shown, so it always lands
                    // over a displayed picture.
                    addStickView();
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * Reads the view matrix and sticker map on the main thread before the io hop, so the
     * background render uses the on-screen zoom and pan as of the tap.
     */
    public void saveStickers() {
        //get the image matrix from imageviewtouch
        final Matrix matrix = mainImage.getImageViewMatrix();

        //get all stickers
        final LinkedHashMap addItems = stickerView.getBank();


        Observable.just(mainBitmap).map(new Func1<Bitmap, String>() {
            @Override
            public String call(Bitmap mainBitmap) {
                NBSRunnableInstrumentation.preRunMethod(this);
                // saveMark runs on the io thread, and its returned path is what the result intent
                // carries.
                String url = ImageUtils.saveMark(StickActivity.this, matrix, addItems, mainBitmap);
                NBSRunnableInstrumentation.sufRunMethod(this);
                return url;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String url) {
                NBSRunnableInstrumentation.preRunMethod(this);
                stickerView.clear();
                Toast.makeText(context, " 成功", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                intent.putExtra(STICK_PATH, url);
                intent.putExtra("KEY_CURRENT_POSITION", currentPos);
                // RESULT_OK carries both the saved path and the original position.
                setResult(Activity.RESULT_OK, intent);
                finish();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }


    private void addStickView() {
        // Decodes the arrow drawable anew on each call, so each sticker gets its own bitmap
        // instance.
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.arrow);
        stickerView.addBitImage(bitmap);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        int i = v.getId();
        if (i == R.id.tv_addtag) {
            addStickView();

        } else if (i == R.id.tv_cancel) {
            // Cancel finishes without setting a result, which Android reports to the caller as
            // RESULT_CANCELED.
            finish();

        } else if (i == R.id.tv_finish) {
            tvFinish.setSelected(false);
            saveStickers();

        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Passes the event to the gesture hook, then does the normal dispatch, whose return value
        // is kept.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * Unlike the other lifecycle overrides, stop has one hook call before the superclass method
     * rather than a begin/end pair.
     */
    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
