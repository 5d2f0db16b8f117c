/*
 * Shows one image, lets the user turn it in quarter steps and returns a rotated copy saved to the
 * cache. onCreate reads the file path and list position from the intent, then decodes the bitmap
 * off the main thread and hands it to both the zoomable view and the rotating view. Each rotate
 * tap adds 90 degrees. Finish runs an AsyncTask that snapshots the rotating view's bounds and
 * angle, redraws the bitmap turned into that box and saves it. The path and position go back to
 * the caller only when the angle is not back at 0.
 */
package com.lanvitor.takephoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.takephoto.stick.ImageViewTouch;
import com.lanvitor.takephoto.stick.ImageViewTouchBase;
import com.lanvitor.takephoto.stick.RotateImageView;
import com.lanvitor.android.sdk.media.util.BitmapUtils;
import com.lanvitor.android.sdk.media.util.ImageUtils;
import com.lanvitor.takephoto.utils.Utils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/*
* 旋转图片
*/
@NBSInstrumented
public class RotateActivity extends Activity implements View.OnClickListener {

    private ImageViewTouch mainImage;
    private RotateImageView rotateImage;
    private TextView tvCancel;
    private TextView tvFinish;
    private TextView tvXuanzhuan;
    private RelativeLayout rlTitle;
    /**
     * Path of the saved file, written on the background thread in doInBackground and read in
     * onPostExecute.
     */
    private String savePath;
    private String filePath;
    /**
     * Running angle in degrees, kept at 0, 90, 180 or 270 by onClick; it decides whether a result
     * is returned.
     */
    private int currangle;
    /**
     * List position from the intent, -1 when absent, sent back unchanged with the result.
     */
    private int currentPos;
    /**
     * Currently loaded bitmap, null until a load succeeds, which keeps Finish from starting a
     * save.
     */
    private Bitmap mainBitmap;
    private int imageWidth;
    private RectF rect;
    private int imageHeight;
    private int screeWidth;
    private int screenHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The instrumentation begin and end calls bracket the create work; the lifecycle overrides
        // below follow the same pairing.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rotate);
        // initData must run before loadPic, since it sets filePath and the decode size loadPic
        // reads.
        initView();
        initData();
        loadPic(filePath);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        mainImage = (ImageViewTouch) findViewById(R.id.main_image);
        rotateImage = (RotateImageView) findViewById(R.id.main_roate_image);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvFinish = (TextView) findViewById(R.id.tv_finish);
        tvXuanzhuan = (TextView) findViewById(R.id.tv_xuanzhuan);
        tvXuanzhuan.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvFinish.setOnClickListener(this);
        rlTitle = (RelativeLayout) findViewById(R.id.rl_yulan_title);
    }

    public void initData() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        filePath = getIntent().getStringExtra("file_path");
        currentPos = getIntent().getIntExtra("KEY_CURRENT_POSITION", -1);
        screeWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // The decode target is two thirds of the screen; a 1080 by 1920 screen gives 720 by 1280.
        imageWidth = (int) (screeWidth / 1.5);
        imageHeight = (int) (screenHeight / 1.5);
    }
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (v.getId() == R.id.tv_xuanzhuan) {
            // Cycles 0, 90, 180, 270, then back to 0, and passes the absolute angle to the
            // rotating view rather than a step.
            currangle = (currangle+90) % 360;
            rotateImage.rotateImage(currangle);
        } else if (v.getId() == R.id.tv_cancel) {
            finish();

        } else if (v.getId() == R.id.tv_finish) {
            // Without a loaded bitmap, Finish does nothing and the screen stays open.
            if (mainBitmap != null) {
                new SaveRotateImageTask().execute(mainBitmap);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
        // Click tracking runs for every click, including ones that match no button.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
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

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }


    /**
     * Renders the bitmap rotated into the bounds the rotating view reports, saves it to the cache
     * and closes the screen with the result.
     */
    @NBSInstrumented
    private final class SaveRotateImageTask extends AsyncTask<Bitmap, Void, Bitmap> {

        private RectF imageRect;
        private float angle;
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onCancelled(Bitmap bitmap) {
            super.onCancelled(bitmap);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Bounds and angle are read on the main thread before the background work starts, so
            // doInBackground draws from a fixed snapshot.
            imageRect = rotateImage.getImageNewRect();
            angle = rotateImage.getRotateAngle();
        }

        @Override
        protected Bitmap doInBackground(Bitmap... params) {
            NBSRunnableInstrumentation.preRunMethod(this);
            Bitmap bitmap = params[0];
            // The output takes the size of the rotated bounds, truncated to whole pixels;
            // ARGB_4444 stores two bytes per pixel.
            Bitmap imageCache = Bitmap.createBitmap((int) imageRect.width(), (int) imageRect.height(), Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(imageCache);
            // center bitmap
            Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            // These offsets place the bitmap's centre on the canvas centre at its own size. For
            // 800 by 600 bounds and a 600 by 400 bitmap, the destination runs from 100, 100 to
            // 700, 500.
            int leftDistance = bitmap.getWidth() / 2;
            int rightDistance = bitmap.getHeight() / 2;
            float imageRange = imageRect.width() / 2;
            float distanceY = imageRect.height() / 2;
            float distanceX = imageRange - leftDistance;
            float distanceY2 = distanceY - rightDistance;
            RectF rectF = new RectF(distanceX, distanceY2, distanceX + bitmap.getWidth(), distanceY2 + bitmap.getHeight());
            // draw rotated bitmap
            canvas.save();
            // Rotating about the canvas centre turns the centred bitmap in place, and restore
            // limits the rotation to this one draw.
            canvas.rotate(angle, imageRect.width() / 2, imageRect.height() / 2);
            canvas.drawBitmap(bitmap, rect, rectF, null);
            canvas.restore();
            // savePath is set on the background thread and read in onPostExecute after the task
            // completes.
            Uri imageFileUri = ImageUtils.savePictureToCache(RotateActivity.this, imageCache, false);
            savePath = imageFileUri.getPath();
            NBSRunnableInstrumentation.sufRunMethod(this);
            return imageCache;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            if (bitmap == null) {
                return;
            }
            Intent intent = new Intent();
            // When the angle has come back to 0, the file is still saved but no result is set, so
            // the caller gets the activity's default cancelled result.
            if (currangle % 360 != 0) {
                intent.putExtra("stickpath", savePath);
                intent.putExtra("KEY_CURRENT_POSITION", currentPos);
                setResult(RESULT_OK, intent);
            }
            finish();
        }
    }

    /**
     * Decodes the image on an io thread and applies it on the main thread; a null bitmap leaves
     * the current views untouched.
     */
    public void loadPic(final String path) {
        Observable.just(path).map(new Func1<String, Bitmap>() {
            @Override
            public Bitmap call(String s) {
                NBSRunnableInstrumentation.preRunMethod(this);
                Bitmap bitmap;
                // Remote images are requested at 1.5 times the stored size, undoing the division
                // in initData and giving roughly screen size, while local files decode at two
                // thirds of the screen.
                if (Utils.isHttp(s)) {
                    int width = (int) (imageWidth * 1.5);
                    int height = (int) (imageHeight * 1.5);
                    bitmap = ImageUtils.loadBitmap(s, RotateActivity.this, width, height);
                } else {
                    bitmap = BitmapUtils.loadImageByPath(path, imageWidth, imageHeight);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
                return bitmap;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Bitmap>() {
            @Override
            public void call(Bitmap bitmap) {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (bitmap != null) {
                    // The previous bitmap is recycled before the new one replaces it, so repeated
                    // loads do not hold two full bitmaps.
                    if (mainBitmap != null) {
                        mainBitmap.recycle();
                        mainBitmap = null;
                        System.gc();
                    }
                    mainBitmap = bitmap;
                    mainImage.setImageBitmap(bitmap);
                    mainImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
                    rect = mainImage.getBitmapRect();
                    // The rotating view receives the same bitmap that the save task later draws,
                    // so its reported bounds match the saved image.
                    rotateImage.addBit(bitmap);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

}
