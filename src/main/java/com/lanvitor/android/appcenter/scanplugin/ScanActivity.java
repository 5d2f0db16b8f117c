/*
 * Scans codes with the camera and passes the decoded text to a callback supplied by the caller.
 * The user can instead type text into a dialog, and that text goes to the same callback. newIntent
 * stores the callback in a static field before launch. onCreate sets up the toolbar and requests
 * camera permission. The permission callback builds a ZXingScannerView with a custom viewfinder.
 * onResume and onPause start and stop the camera, and handleResult forwards a non-empty result and
 * closes the activity. Most lifecycle, click and key methods also wrap their work in analytics
 * instrumentation calls.
 */
package com.lanvitor.android.appcenter.scanplugin;

import android.Manifest;
import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.zxing.Result;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.media.core.permissions.RxPermissions;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import me.dm7.barcodescanner.core.IViewFinder;
import me.dm7.barcodescanner.core.ViewFinderView;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

@NBSInstrumented
public class ScanActivity extends AppCompatActivity implements ZXingScannerView.ResultHandler {

    /**
     * Created in onCreate and used only by requestPermission, to ask for CAMERA access.
     */
    private RxPermissions mRxPermissions;

    /**
     * The fl_content container that receives the scanner view once permission has been answered.
     */
    private ViewGroup viewParent;

    /**
     * Null until the permission callback runs initScanView, so onResume and onPause check it
     * first.
     */
    private ZXingScannerView mScannerView;

    /**
     * Shown while handleResult processes a decode and dismissed afterwards.
     */
    private ProgressDialog dialogHelper;

    /**
     * Built lazily by the first showAlertDialog call and reused on later calls.
     */
    private AlertDialog mEditDialog;

    /**
     * Holds the permission subscription returned by requestPermission.
     */
    private Disposable mDisposable;

    /**
     * Static, so it is shared by every instance and outlives the activity that used it;
     * handleResult and the dialog button do nothing with a result while it is null.
     */
    private static OnScanConfig mListener;

    /**
     * Stores the callback before the Intent is built, so the activity started from this Intent
     * reports to that callback; a later call replaces it for all instances.
     */
    public static Intent newIntent(Context context, OnScanConfig config) {
        mListener = config;
        Intent i = new Intent(context, ScanActivity.class);
        return i;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The status bar color call needs API 21, and the light-status-bar flag needs API 23,
        // hence the nested version checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.scanplugin_colorPrimaryDark));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                int flags;
                flags = getWindow()
                        .getDecorView()
                        .getSystemUiVisibility();
                // Clearing this flag makes the status bar icons draw light against the dark
                // primary color.
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                getWindow().getDecorView().setSystemUiVisibility(flags);

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scanplugin_activity_scanplugin);
        mRxPermissions = new RxPermissions(this);
        // Must be looked up before requestPermission runs, because initScanView adds the scanner
        // into this container.
        viewParent = (ViewGroup) findViewById(R.id.fl_content);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("扫一扫");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getActionBar();
        if (actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                onBackPressed();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Called last, so the layout and container exist when the permission callback builds the
        // scanner.
        requestPermission();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.scan_menu_index, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item);
        // The edit item opens the manual-entry dialog; the item is still passed to super so the
        // default handling and tracking run.
        if (item.getItemId() == R.id.action_edit){
            showAlertDialog();
        }
        boolean handled = super.onOptionsItemSelected(item);
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return handled;
    }

    private void showAlertDialog(){
        // The dialog is built only once; later calls show the same dialog, keeping whatever text
        // was typed before.
        if (mEditDialog == null){
            View rootView = LayoutInflater.from(this).inflate(R.layout.scanplugin_dialog, null);
            View button = rootView.findViewById(R.id.scan_confirm);
            TextInputEditText contentInput = (TextInputEditText) rootView.findViewById(R.id.scan_content_input);
            mEditDialog = new AlertDialog.Builder(this)
                    .setView(rootView)
                    .create();
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (mListener == null){
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    // Sends the typed text exactly as entered (it may be empty) and then closes
                    // the scanner.
                    mListener.onScanResult(ScanActivity.this, contentInput.getEditableText().toString());
                    finish();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        mEditDialog.show();
    }

    private void requestPermission(){
        // The scanner view is built as soon as the permission request emits its Boolean.
        mDisposable = mRxPermissions.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                initScanView();
            }
        });
    }

    private void initScanView(){
        // The anonymous subclass swaps in CustomViewFinderView, so the frame is square, has a
        // yellow border and shows a hint below it.
        mScannerView = new ZXingScannerView(this){
            @Override
            protected IViewFinder createViewFinderView(Context context) {
                return new CustomViewFinderView(context);
            }
        };
        dialogHelper = new ProgressDialog(this);
        dialogHelper.setMessage("正在加载.....");
        dialogHelper.setCancelable(true);
        dialogHelper.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        // Index 0 makes the scanner the first child, drawn behind the container's other views.
        viewParent.addView(mScannerView, 0);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        if (mScannerView != null){
            // The handler is set again on every resume, before the camera starts, so decodes reach
            // handleResult.
            mScannerView.setResultHandler(this); // Register ourselves as a handler for scan results.
            mScannerView.startCamera();          // Start camera on resume
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mScannerView != null){
            mScannerView.stopCamera();           // Stop camera on pause
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void handleResult(Result result) {
        dialogHelper.show();
        // An empty decode restarts the preview with this activity as handler, so scanning
        // continues instead of finishing.
        if (TextUtils.isEmpty(result.getText())){
            mScannerView.resumeCameraPreview(this);
        }else {
            if (mListener == null){
                return;
            }
            // A non-empty result goes to the callback first, and then the activity finishes.
            mListener.onScanResult(this, result.getText());
            Log.d("ScanPlygin", "QR Code = " + result.getText());

            finish();
        }
        dialogHelper.dismiss();
    }

    /**
     * Static nested class, so it holds no reference to the enclosing activity.
     */
    private static class CustomViewFinderView extends ViewFinderView {

        public CustomViewFinderView(Context context) {
            super(context);
            init();
        }

        public CustomViewFinderView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        // <editor-fold desc="Various vars">
        private final static String TEXT = "请将二维码放在取景框内";
        private final static int TEXT_SIZE_SP = 14;

        /**
         * Paint for font
         */
        private final Paint fontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        /**
         * Paint for laser line
         */
        private final Paint linePaint = new Paint();
        /**
         * Vertical position of the laser line inside the frame, in pixels from its top.
         */
        private int lineOffset;

        /**
         * Rectangle to draw
         */
        private Rect framingRect;

        /**
         * Vertical offset between camera view finder and text
         */
        private final static float OFFSET = 40f;
        private final static  int LINE_WIDTH = 10;
        /**
         * Bounds of the hint text
         */
        private final Rect textBounds = new Rect();

        private Shader lineShader;

        // For being smooth animation
        private int speed;
        private final static int FRAME_RATE = 60;
        /**
         * 1000 / 60 is about 16.67 ms; the cast in drawLine truncates it to a 16 ms redraw delay.
         */
        private final static float MS_PER_FRAME = 1000.0f / FRAME_RATE;
        private final static long DURATION = 1500;
        // </editor-fold>

        private void init() {

            fontPaint.setColor(Color.WHITE);
            float textSizeSp = TEXT_SIZE_SP;
            // Converts 14 sp to pixels for the current display, so the hint follows the user's
            // font scale.
            float textPixelSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp, getResources().getDisplayMetrics());
            fontPaint.setTextSize(textPixelSize);
            setSquareViewFinder(true);
            setBorderColor(ContextCompat.getColor(getContext(), R.color.scanplugin_yellow));
            // The hint text is constant, so its bounds are measured once here and reused on every
            // draw.
            fontPaint.getTextBounds(TEXT, 0, TEXT.length(), textBounds);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);

            // A zero width or height leaves framingRect null, and onDraw then skips the hint.
            if (w == 0 || h == 0) {
                return;
            }

            framingRect = getFramingRect();
            // Derived from the current frame width against the view width plus 200; the integer
            // division truncates, so a frame width of 675 in a 1080 view gives (675 - 1080 + 200)
            // / 2 = -102.
            int finderOffset = (framingRect.width() - w + 200) / 2;
            setViewFinderOffset(finderOffset);
            // The new offset only takes effect once the frame is recomputed, so the cached
            // rectangle is read again afterwards.
            updateFramingRect();
            framingRect = getFramingRect();
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (framingRect == null || framingRect.width() == 0 || framingRect.height() == 0) {
                return;
            }
            drawTradeMark(canvas);
        }

        private void drawTradeMark(Canvas canvas) {
            // Places the baseline below the frame; with bottom 900 and a text height of 40, the
            // baseline lands at 900 + 40 + 40 = 980.
            float textY = framingRect.bottom + textBounds.height() + OFFSET;
            // Centers the hint horizontally; with left 200, a frame width of 680 and a text width
            // of 400, x is 200 + 280 / 2 = 340.
            float textX = framingRect.left + (framingRect.width() - textBounds.width()) / 2;
            canvas.drawText(TEXT, textX, textY, fontPaint);
        }

        private void drawLine(Canvas canvas) {
            // Draw line
            canvas.drawRect(framingRect.left,
                    framingRect.top + lineOffset,
                    framingRect.left + framingRect.width(),
                    framingRect.top + LINE_WIDTH + lineOffset,
                    linePaint);
            // Animate line
            lineOffset += speed;
            // Start animation from the beginning
            if (lineOffset > framingRect.height() - LINE_WIDTH) {
                // Wraps the line back to the top once its bottom edge would pass the frame's
                // bottom.
                lineOffset = 0;
            }
            // Schedules the next frame for the frame area only, padded by LINE_WIDTH on each side
            // so the line's edges are also repainted.
            postInvalidateDelayed((long) MS_PER_FRAME,
                    framingRect.left - LINE_WIDTH,
                    framingRect.top - LINE_WIDTH,
                    framingRect.right + LINE_WIDTH,
                    framingRect.bottom + LINE_WIDTH);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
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

}
