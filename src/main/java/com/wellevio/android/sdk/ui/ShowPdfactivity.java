/*
 * Shows a PDF in a PDFView, either from a local path in the launching intent or after downloading
 * a URL through a router call, and adds a menu to share the file or copy it to a download folder.
 * onCreate reads the intent extras; with a url, downLoad asks the "mars_app_file" download route
 * for a target file and, on a "finish" result, moves to the UI thread to store filePath, add the
 * menu button and render. The share and copy actions both read the shared filePath field and do
 * nothing while it is empty. Lifecycle, touch, key and click paths are wrapped in instrumentation
 * and tracking hooks.
 */
package com.wellevio.android.sdk.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.wellevio.android.sdk.htmlcontainer.R;
import com.wellevio.android.sdk.utils.DownLoadUtils;
import com.wellevio.android.sdk.utils.FileUtils;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.io.File;
import java.util.Map;

/**
 * Registered in displayFromFile as the viewer's page-change, load and page-error listener; the
 * three callbacks have empty bodies.
 */
@NBSInstrumented
public class ShowPdfactivity extends AppCompatActivity implements OnPageChangeListener, OnLoadCompleteListener,
        OnPageErrorListener {

    private PDFView pdfView;
    private String filePath;
    private String url;
    private String title;
    private String isClick;
    private String lang;

    /**
     * Bound to the main looper, so Runnables posted from the copy callback run on the UI thread,
     * where the Toast is created.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The begin and end hooks bracket all of onCreate, so keep the end call as its last
        // statement for the measured span to cover the whole setup.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_pdf_activity);
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        filePath = getIntent().getStringExtra("filePath");
        isClick = getIntent().getStringExtra("isClick");
        lang = getIntent().getStringExtra("lang");
        if (TextUtils.isEmpty(lang)) {
            lang = "";
        }
        pdfView = (PDFView) findViewById(R.id.pdfView);
        // Without a title extra the bar shows a fixed Chinese placeholder caption.
        if (!TextUtils.isEmpty(title)) {
            ((TextView) findViewById(R.id.title)).setText(title);
        } else {
            ((TextView) findViewById(R.id.title)).setText("预览pdf");
        }
        ((TextView) findViewById(R.id.leftButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() runs between the enter and exit hooks, so the instrumentation sees the
                // click that closes the screen.
                NBSActionInstrumentation.onClickEventEnter(v);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Both branches can run: with url and filePath set, the local file is shown, and the
        // download's finish callback later renders again and replaces filePath.
        if (!TextUtils.isEmpty(url)) {
            downLoad();
        }
        if (filePath != null) {
            displayFromFile(new File(filePath));
            showRightBtn();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Builds a target path inside FileUtils.tempFilePath and asks the "mars_app_file"/"download"
     * route to fetch url into it; the result map is read for "state" and, when finished,
     * "filePath".
     */
    void downLoad() {
        final String namePath;
        if (url.endsWith(".pdf")) {
            // For a url ending in "/docs/a.pdf" the substring starts at the last slash and yields
            // "/a.pdf", appended after the directory and its own "/"; the same PDF name always
            // maps to the same target path.
            namePath = FileUtils.tempFilePath(this) + "/" + url.substring(url.lastIndexOf("/"), url.length());
        } else {
            // Non-.pdf urls get a fresh name of the form "c_<current millis>.pdf", so each
            // download writes a new file.
            namePath = FileUtils.tempFilePath(this) + "/c_" + System.currentTimeMillis() + ".pdf";
        }
        IntellijCall.create("mars_app_file", "download")
                .put("url", url)
                .put("fileName", namePath)
                .call(this, new Callback() {
                    @Override
                    public void onResult(final Map<String, Object> resultMap) {
                        // "state" is read without a null check, so a result map lacking it throws
                        // here; any state other than "finish" is ignored.
                        if (resultMap.get("state").equals("finish")) {
                            // The thread does no work of its own; it only hands the view updates
                            // to runOnUiThread, since PDFView and the title bar are views.
                            new Thread() {
                                @Override
                                public void run() {
                                    runOnUiThread(new Runnable() {
                                        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                                        @Override
                                        public void run() {
                                            NBSRunnableInstrumentation.preRunMethod(this);
                                            // filePath is set before showRightBtn so the menu
                                            // actions, which read the field, act on the downloaded
                                            // file.
                                            filePath = (String) resultMap.get("filePath");
                                            showRightBtn();
                                            displayFromFile(new File((String) resultMap.get("filePath")));
                                            NBSRunnableInstrumentation.sufRunMethod(this);
                                        }
                                    });
                                }
                            }.start();
                        }
                    }
                });
    }

    /**
     * Labels the right title-bar view "更多" and attaches a handler that opens a two-item list
     * dialog; calling it again just replaces the listener, so the double call possible from
     * onCreate is harmless.
     */
    void showRightBtn() {
        TextView rightButton = (TextView) findViewById(R.id.rightText);
        rightButton.setText("更多");
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // Item order matters: index 0 shares the file, index 1 copies it to the download
                // area.
                final String[] stringItems = {"其他应用打开", "下载"};
                final AlertDialog.Builder bottomDialog = new AlertDialog.Builder(ShowPdfactivity.this);
                bottomDialog.setTitle("");
                bottomDialog.setItems(stringItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only which == 0 shares; every other index falls to the copy branch, and
                        // both do nothing while filePath is empty.
                        if (which == 0) {
                            if (!TextUtils.isEmpty(filePath)) {
                                openPdf();
                            }
                        } else {
                            if (!TextUtils.isEmpty(filePath)) {
                                // The success callback posts to handler, so the Toast is made on
                                // the main thread whichever thread DownLoadUtils calls back on.
                                DownLoadUtils.getInstance().copyFielToDownPath(ShowPdfactivity.this, filePath, new DownLoadUtils.CopyFileCallBack() {
                                    @Override
                                    public void onCopyFileSuccess(Object object) {
                                        // Both SDK branches post the same Runnable, so the toast
                                        // text does not depend on the Android version.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                            handler.post(new Runnable() {
                                                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                                                @Override
                                                public void run() {
                                                    NBSRunnableInstrumentation.preRunMethod(this);
                                                    // The shown path is built from the source name, not
                                                    // from the copy result: filePath ".../chehang/a.pdf"
                                                    // gives "/sdcard/Download/dfc/a.pdf".
                                                    String s = "/sdcard/Download/dfc/" + filePath.substring(filePath.lastIndexOf("/") + 1);
                                                    if (!TextUtils.isEmpty(s)) {
                                                        Toast.makeText(ShowPdfactivity.this, s, Toast.LENGTH_SHORT).show();
                                                    }
                                                    NBSRunnableInstrumentation.sufRunMethod(this);
                                                }
                                            });
                                        } else {
                                            handler.post(new Runnable() {
                                                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                                                @Override
                                                public void run() {
                                                    NBSRunnableInstrumentation.preRunMethod(this);
                                                    String s = "/sdcard/Download/dfc/" + filePath.substring(filePath.lastIndexOf("/") + 1);
                                                    if (!TextUtils.isEmpty(s)) {
                                                        Toast.makeText(ShowPdfactivity.this, s, Toast.LENGTH_SHORT).show();
                                                    }
                                                    NBSRunnableInstrumentation.sufRunMethod(this);
                                                }
                                            });
                                        }
                                    }
                                });
                            }
                        }
                        // Tracking runs after either branch, once per item tap.
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
                bottomDialog.show();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * Shares filePath with ACTION_SEND as application/pdf; from API 24 the file goes through a
     * FileProvider whose authority is the package name plus ".jarvis.webview.provider", which must
     * match a provider declared in the manifest, and read permission is granted to the receiver.
     */
    public void openPdf() {
        File file = new File(filePath);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.addCategory(Intent.CATEGORY_DEFAULT);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(ShowPdfactivity.this, getPackageName() + ".jarvis.webview.provider", file);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            imageUri = Uri.fromFile(file);
        }
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareIntent.setType("application/pdf");
        // Nothing is started when the file is missing.
        if (file.exists()) {
            startActivity(shareIntent);
        }
    }

    private void displayFromFile(File file) {
        try {
            // Opens at page 0 with swiping disabled, annotations rendered, a scroll handle and 10
            // dp between pages; this activity receives page, load and error callbacks.
            pdfView.fromFile(file)
                    .defaultPage(0)
                    .onPageChange(this)
                    .enableSwipe(false)
                    .enableAnnotationRendering(true)
                    .onLoad(this)
                    .scrollHandle(new DefaultScrollHandle(this))
                    .spacing(10) // in dp
                    .onPageError(this)
                    .load();
        } catch (Exception e) {
            // Exceptions from building or loading are printed and the view is left as it was.
            e.printStackTrace();
        }
    }


    @Override
    public void onPageChanged(int page, int pageCount) {

    }

    @Override
    public void loadComplete(int nbPages) {


    }

    @Override
    public void onPageError(int page, Throwable t) {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch is reported to the instrumentation first; the dispatch result is passed
        // through unchanged.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses are reported and then handled normally, so back-key behaviour is unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    /*Activity Lifecycle methods*/
    @Override
    public void onRestart() {
        // Each lifecycle override brackets the super call with begin and end hooks; onStop only
        // reports once before super.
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
}
