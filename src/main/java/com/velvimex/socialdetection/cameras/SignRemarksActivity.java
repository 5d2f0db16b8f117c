/*
 * Shows one photo from a list of CameraBean items in a 4:3 box as wide as the screen, lets the
 * user place marker points on it, and saves a marked copy plus the point coordinates. Callers
 * start it through startCameraImplActivity, whose extras initSignRemarks reads; mStatusType then
 * chooses local-first, network-first, or no loading at all. A network photo is first downloaded
 * into a local folder, and each displayed photo registers mOnGlobalLayoutListener, which restores
 * earlier points from the database or from the bean. Saving decodes and composes the image on a
 * worker thread, then writes point rows, posts an RxBus2 event carrying the updated list, and
 * finishes on the UI thread. Worker and UI runnables share mCameraBeanLists, mClickPosition and
 * mFileName.
 */
package com.velvimex.socialdetection.cameras;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.utils.ToastHelper;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.R2;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.utils.DeviceUtils;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;
import com.velvimex.socialdetection.basecomponents.utils.ThreadPoolUtils;
import com.velvimex.socialdetection.businesscomponents.db.CYPDBHelper;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.cameras.utils.BitmapUtils;
import com.velvimex.socialdetection.cameras.utils.CheckImageUtils;
import com.velvimex.socialdetection.cameras.utils.MemoryUtils;
import com.velvimex.socialdetection.checks.view.PictureTagLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@NBSInstrumented
public class SignRemarksActivity extends Activity {

    public static final String TAG = SignRemarksActivity.class.getSimpleName();
    /**
     * Base directory for both outputs: downloaded photos go to a subfolder named Path + mFileName,
     * and marked images go directly under Path.
     */
    private final String Path = PathManagerBase.SDCARD_SIGN_PHOTO_PATH;
    /**
     * One row per marker point, keyed by key_id (the photo name), with x_point and y_point stored
     * as text.
     */
    private final String remarksInfoTable = "tb_remarksInfo";  //标记图片坐标点信息

    @BindView(R2.id.check_sign_reset)
    TextView checkSignReset;
    @BindView(R2.id.check_add_sign_bg)
    public RelativeLayout check_add_sign_bg;
    @BindView(R2.id.check_sign_save)
    TextView checkSignSave;
    @BindView(R2.id.check_sign_back)
    TextView checkSignBack;
    /**
     * The tag layout both displays the photo as its background and holds the marker points read by
     * getPoints and filled by addItem.
     */
    @BindView(R2.id.sign_remarks_ptl)
    public PictureTagLayout sign_remarks_ptl;

    private Unbinder mUnbinder;
    private CYPDBHelper mCypDBHelper;
    private String mFileName;//图片名称
    private List<CameraBean> mCameraBeanLists;//图片名合集
    /**
     * Every switch in this class branches on this value: 31006 and 31009 prefer the local file,
     * 31007 and 31008 do nothing, and every other value prefers the network file.
     */
    private int mStatusType; //页面模式
    /**
     * Index into mCameraBeanLists; most uses first check that the list size is greater than this
     * index.
     */
    private int mClickPosition;//当前点击位置
    /**
     * Filled by setSignLayoutSize and passed to createSignBitmap as the size of the box the points
     * were placed in.
     */
    private int viewWidth = 0, viewHeight = 0;//图片宽高
    /**
     * Always equal to mFileName after initSignRemarks, so the path built from it is name + "/" +
     * name + ".jpg" under Path.
     */
    private String mFolderName = null;//图片文件名
    private String reportCode;
    @BindView(R2.id.header_back_ll)
    LinearLayout headerBackLl;
    @BindView(R2.id.header_title_tv)
    TextView headerTitleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        // Turns off the transition animation; onPause does the same for the exit transition.
        overridePendingTransition(0,0);
        setContentView(R.layout.check_activity_sign_remarks);
        // Binding must come before initSignRemarks, because that method already uses
        // sign_remarks_ptl.
        mUnbinder = ButterKnife.bind(this);

        // The layout listener registered here fires only after a layout pass, so setSignLayoutSize
        // running afterwards still sets the box size before points are restored.
        initSignRemarks();
        setSignLayoutSize();
        setListener();
        NBSAppInstrumentation.activityCreateEndIns();

    }

    @Override
    protected void onPause() {
        super.onPause();
        overridePendingTransition(0,0);
    }

    /**
     * Time of the last save tap, used by isFastMaxDrop; it starts at 0, so the first tap always
     * passes.
     */
    private long lastClickTime;
    /**
     * 初始化数据
     */
    private void initSignRemarks() {
        if (mCypDBHelper == null) {
            mCypDBHelper = CYPDBHelper.create(this);
        }
        // Without extras every field stays null or 0, so the default branch runs with a null list
        // and nothing is loaded.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            mFileName = bundle.getString("mFileName");
            mFolderName = mFileName;
            mCameraBeanLists = (List<CameraBean>) bundle.getSerializable("mCameraBeanLists");
            mClickPosition = bundle.getInt("mClickPosition");
            mStatusType = bundle.getInt("mType");
            reportCode = bundle.getString("reportCode");
        }

        switch (mStatusType) {
            case 31006:
            case 31009:
                //本地图片优先
                if (mCameraBeanLists != null && mCameraBeanLists.size() > mClickPosition) {
                    String photoNetPath = mCameraBeanLists.get(mClickPosition).getPhotoNetPath();
                    String photoLocalPath = mCameraBeanLists.get(mClickPosition).getPhotoLocalPath();
                    if (!TextUtils.isEmpty(photoLocalPath)) {
                        showLocalPhoto(photoLocalPath);
                        // Each local display in this class is followed by setSignSwitch(true) and
                        // registration of the layout listener.
                        sign_remarks_ptl.setSignSwitch(true);
                        sign_remarks_ptl.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
                    } else if (!TextUtils.isEmpty(photoNetPath)) {
                        glideDownLoadNetPhoto(photoNetPath);
                    }
                }
                break;
            case 31007:
            case 31008:
                break;
            default:
                //网络图片优先
                if (mCameraBeanLists != null && mCameraBeanLists.size() > mClickPosition) {
                    String photoLocalPath = mCameraBeanLists.get(mClickPosition).getPhotoLocalPath();
                    String photoNetPath = mCameraBeanLists.get(mClickPosition).getPhotoNetPath();
                    if (!TextUtils.isEmpty(photoNetPath)) {
                        glideDownLoadNetPhoto(photoNetPath);
                    } else if (!TextUtils.isEmpty(photoLocalPath)) {
                        showLocalPhoto(photoLocalPath);
                        sign_remarks_ptl.setSignSwitch(true);
                        sign_remarks_ptl.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
                    }
                }
                break;
        }
    }

    private void setListener() {
        checkSignSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // Taps less than 1000 ms after the previous one are ignored. The instrumentation
                // exit and tracking calls still run before returning, so each enter is paired with
                // an exit.
                if (isFastMaxDrop()) {
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                switch (mStatusType) {
                    case 31006:
                    case 31009:
                        if (mCameraBeanLists != null && mCameraBeanLists.size() > mClickPosition) {
                            String photoNetPath = mCameraBeanLists.get(mClickPosition).getPhotoNetPath();
                            String photoLocalPath = mCameraBeanLists.get(mClickPosition).getPhotoLocalPath();
                            // After a successful download the bean's local path has already been
                            // set, so this branch normally applies. The fallback checks the fixed
                            // download location and saves nothing if no file is there.
                            if (!TextUtils.isEmpty(photoLocalPath)) {
                                saveSignPhoto(photoLocalPath);
                            } else {
                                String localPhotoPath = Path + mFolderName + "/" + mFileName + ".jpg";
                                File file = new File(localPhotoPath);
                                if (file.exists() && file.isFile()) {
                                    saveSignPhoto(localPhotoPath);
                                }

                            }
                        }
                        break;
                    case 31007:
                    case 31008:
                        break;
                    default:
                        if (mCameraBeanLists != null && mCameraBeanLists.size() > mClickPosition) {
                            String photoLocalPath = mCameraBeanLists.get(mClickPosition).getPhotoLocalPath();
                            // Passes the local path even when it is empty. saveSignPhoto then
                            // returns silently, except in mode 0, where the worker shows the
                            // retake toast.
                            saveSignPhoto(photoLocalPath);
                        }
                        break;
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        checkSignReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // Reset and the undo button below only delegate to the tag layout; neither touches
                // the database or the files.
                sign_remarks_ptl.resetOperation();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        checkSignBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                sign_remarks_ptl.backLastTimeClickTask();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        headerBackLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                // Leaves without saving, so points placed since the last save are not written
                // anywhere.
                finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }

    /**
     * 设置标注图片宽高
     */
    private void setSignLayoutSize() {
        viewWidth = DeviceUtils.getScreenWidth(this);
        // Integer 4:3 height; for a 1080 px wide screen this gives 1080 * 3 / 4 = 810.
        viewHeight = viewWidth * 3 / 4;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        sign_remarks_ptl.setLayoutParams(lp);
    }

    /**
     * 快速多次回调
     */
    private boolean isFastMaxDrop() {
        // lastClickTime is updated even when a tap is rejected, so steady tapping stays blocked.
        // With taps at 0, 600 and 1200 ms, the first passes and the next two are rejected, because
        // each gap is 600 ms measured from the previous tap.
        long lastTime = System.currentTimeMillis();
        long timeD = lastTime - lastClickTime;
        if (timeD < 1000) {
            lastClickTime = lastTime;
            return true;
        }
        lastClickTime = lastTime;
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings created in onCreate.
        mUnbinder.unbind();
    }

    /**
     * 数据库查询标记点位信息
     *
     * @param fileName
     * @return
     */
    private ArrayList<HashMap<String, Object>> queryRemarksInfo(String fileName) {
        //转义单引号，避免拼接SQL出错
        String keyId = fileName == null ? null : fileName.replace("'", "''");
        // Doubling quotes keeps the literal intact: a name O'K becomes 'O''K'. A null name is
        // concatenated as the text null.
        String sql = "SELECT * FROM '" + remarksInfoTable + "' WHERE key_id = '" + keyId + "'";
        // The result may be null; every caller checks for null and for an empty list before
        // reading rows.
        ArrayList<HashMap<String, Object>> listData = mCypDBHelper.queryBySqlReturnArrayList(sql);
        return listData;
    }

    /**
     * 数据库保存点位信息
     *
     * @param fileName
     */
    private void setRemarksInfo(String fileName) {
        // Works as an upsert: if any row exists for the name, all of its rows are replaced;
        // otherwise the points are inserted fresh.
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        ArrayList<HashMap<String, Object>> listData = queryRemarksInfo(fileName);
        if (listData != null && listData.size() > 0) {
            updateRemarksInfo(fileName);
        } else {
            saveRemarksInfo(fileName);
        }
    }

    /**
     * 保存点位信息到数据库
     *
     * @param fileName
     */
    private void saveRemarksInfo(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        // With no points nothing is inserted.
        if (sign_remarks_ptl == null || sign_remarks_ptl.getPoints() == null || sign_remarks_ptl.getPoints().size() == 0) {
            return;
        }
        ArrayList<HashMap<String, String>> points = sign_remarks_ptl.getPoints();
        if (points == null || points.size() == 0) {
            return;
        }
        // The coordinates are declared outside the loop, so a point missing one value reuses the
        // previous point's value. For example, (10,20) followed by (30, empty) stores the second
        // row as (30,20).
        int xPoint = 0, yPoint = 0;
        for (int i = 0; i < points.size(); i++) {
            String xPointStr = points.get(i).get("x_point");
            String yPointStr = points.get(i).get("y_point");
            if (!TextUtils.isEmpty(xPointStr)) {
                xPoint = Integer.parseInt(xPointStr);
            }
            if (!TextUtils.isEmpty(yPointStr)) {
                yPoint = Integer.parseInt(yPointStr);
            }
            // Each point becomes its own row, with the numbers written back as strings.
            insertTable("" + xPoint, "" + yPoint);
        }
    }

    /**
     * 更新标记点位信息
     *
     * @param fileName
     */
    private void updateRemarksInfo(String fileName) {
        // Replacing means deleting every row for the name and then inserting the current points.
        deleteRemarksInfo(fileName);
        saveRemarksInfo(fileName);
    }

    private void insertTable(String x_point, String y_point) {
        ContentValues values = new ContentValues();
        // The key comes from the mFileName field, not from an argument; every call path here
        // starts from setRemarksInfo(mFileName), so the two match.
        values.put("key_id", mFileName);
        values.put("x_point", x_point);
        values.put("y_point", y_point);
        // The isEdit column is set only when the layout reports edit state; otherwise it is left
        // out of the insert.
        if (sign_remarks_ptl.isEditSign()) {
            values.put("isEdit", "isEdit");
        }
        long code = mCypDBHelper.insert(values, remarksInfoTable);
        // A positive row id counts as success. Inserts here run from a UI-thread runnable, so
        // runOnUiThread executes the log call immediately.
        if (code > 0) {
            runOnUiThread(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    LogComUtil.i(TAG, "备注添加成功");
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
        }
    }

    /**
     * 删除备注信息
     *
     * @param fileName
     */
    private void deleteRemarksInfo(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        try {
            // The helper receives the column name and its value as map entries, which select every
            // row with key_id equal to fileName.
            HashMap<String, String> whereParms = new HashMap<String, String>();
            whereParms.put("key", "key_id");
            whereParms.put("keyValue", fileName);
            mCypDBHelper.delete(whereParms, remarksInfoTable);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the markers on the layout from stored rows, without touching the bean's point list.
     */
    private void showRemarksInfo(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        ArrayList<HashMap<String, Object>> listData = queryRemarksInfo(fileName);
        if (listData != null && listData.size() > 0) {
            int xPoint = 0, yPoint = 0;
            for (int i = 0; i < listData.size(); i++) {
                // Carry-over again: a row with an empty value reuses the previous row's number for
                // that axis.
                String xPointStr = listData.get(i).get("x_point").toString();
                if (!TextUtils.isEmpty(xPointStr)) {
                    xPoint = Integer.parseInt(xPointStr);
                }
                String yPointStr = listData.get(i).get("y_point").toString();
                if (!TextUtils.isEmpty(yPointStr)) {
                    yPoint = Integer.parseInt(yPointStr);
                }
                // A point at (0,0) is never added, so a row stored as 0,0 is skipped when
                // restoring.
                if (xPoint > 0 || yPoint > 0) {
                    sign_remarks_ptl.addItem(xPoint, yPoint);
                }
            }
        }
    }

    /**
     * 根据数据返回的坐标点重绘图片，查看状态
     *
     * @param mCameraBeanLists
     * @param mClickPosition
     */
    private void showNetRemarksInfo(List<CameraBean> mCameraBeanLists, int mClickPosition) {
        if (!TextUtils.isEmpty(mFileName)) {
            ArrayList<HashMap<String, Object>> listData = queryRemarksInfo(mFileName);
            if (listData != null && listData.size() > 0) {
                int xPoint = 0, yPoint = 0;
                for (int i = 0; i < listData.size(); i++) {
                    String xPointStr = listData.get(i).get("x_point").toString();
                    if (!TextUtils.isEmpty(xPointStr)) {
                        xPoint = Integer.parseInt(xPointStr);
                    }
                    String yPointStr = listData.get(i).get("y_point").toString();
                    if (!TextUtils.isEmpty(yPointStr)) {
                        yPoint = Integer.parseInt(yPointStr);
                    }
                    if (xPoint > 0 || yPoint > 0) {
                        sign_remarks_ptl.addItem(xPoint, yPoint);
                    }
                }
            } else {
                // An empty list ends the method, because the bean at mClickPosition is read
                // without a size check.
                if (mCameraBeanLists == null || mCameraBeanLists.size() == 0) {
                    return;
                }
                List<CameraBean.PointBean> pointBeans = mCameraBeanLists.get(mClickPosition).getPointBeans();
                if (pointBeans != null && pointBeans.size() > 0) {
                    int xPoint = 0, yPoint = 0;
                    for (int i = 0; i < pointBeans.size(); i++) {
                        xPoint = pointBeans.get(i).getxPoint();
                        yPoint = pointBeans.get(i).getyPoint();
                        // The same (0,0) skip applies to bean points as to database rows.
                        if (xPoint > 0 || yPoint > 0) {
                            sign_remarks_ptl.addItem(xPoint, yPoint);
                        }
                    }
                }
            }
        }
    }

    /**
     * 布局完成后根据模式显示标记点
     */
    ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            sign_remarks_ptl.getViewTreeObserver().removeGlobalOnLayoutListener(mOnGlobalLayoutListener);

            switch (mStatusType) {
                case 31006:
                case 31009:
                    if (mCameraBeanLists != null && mCameraBeanLists.size() > mClickPosition) {
                        String photoLocalPath = mCameraBeanLists.get(mClickPosition).getPhotoLocalPath();
                        String photoNetPath = mCameraBeanLists.get(mClickPosition).getPhotoNetPath();
                        // For these modes a photo with a local path restores from the database
                        // only. A photo with only a network path may fall back to the bean's
                        // PointBeans.
                        if (!TextUtils.isEmpty(photoLocalPath)) {
                            showRemarksInfo(mFileName);
                        } else if (!TextUtils.isEmpty(photoNetPath)) {
                            showNetRemarksInfo(mCameraBeanLists, mClickPosition);
                        }
                    }
                    break;
                case 31007:
                case 31008:
                    break;
                default:
                    // Other modes always restore from the database.
                    showRemarksInfo(mFileName);
                    break;
            }

        }
    };

    private void showLocalPhoto(String localPhotoPath) {
        // A photo is shown only if CheckImageUtils accepts the file; otherwise the layout keeps
        // its current background.
        if (!TextUtils.isEmpty(localPhotoPath) && CheckImageUtils.checkImage(localPhotoPath)) {
            showImageView(this, R.mipmap.loading_default_img, localPhotoPath, sign_remarks_ptl);
        }
    }

    public void showImageView(Context context, int errorimg, String url, final RelativeLayout bgLayout) {
        if (bgLayout == null) {
            return;
        }
        // Drops any child views already in the layout before loading, then applies the same 4:3
        // screen-width size that setSignLayoutSize uses.
        bgLayout.removeAllViews();
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(com.velvimex.core.base.utils.DeviceUtils.getScreenWidth(), com.velvimex.core.base.utils.DeviceUtils.getScreenWidth() * 3 / 4);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        bgLayout.setLayoutParams(lp);
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.error(errorimg);
        // With memory and disk caching both disabled, Glide decodes the file anew on every call,
        // so a photo rewritten at the same path is not served stale.
        requestOptions.skipMemoryCache(true);
        requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
        requestOptions.placeholder(errorimg);//设置占位图
        Glide.with(context).load(url).apply(requestOptions).into(new SimpleTarget<Drawable>() {
            @SuppressLint("NewApi")
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                // The photo becomes the layout's background rather than a child view, so later
                // removeAllViews calls do not remove it.
                bgLayout.setBackground(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                bgLayout.setBackgroundDrawable(errorDrawable);
            }
        });
    }

    /**
     * 保存图片
     *
     * @param photoLocalPath
     */
    private void saveSignPhoto(final String photoLocalPath) {
        // Returns silently, with no toast, when MemoryUtils reports the threshold 50 as
        // unavailable.
        if(MemoryUtils.isUnAvailable(this,50)){
            return;
        }
        // Mode 0 is the only mode that lets an empty path through, so the worker below can show
        // the retake message.
        if (TextUtils.isEmpty(photoLocalPath) && mStatusType != 0) {
            return;
        }
        if (mCameraBeanLists == null || mCameraBeanLists.size() <= mClickPosition) {
            return;
        }
        // Decoding, composing and writing run on the pool thread. Database writes, the event and
        // finish are posted back to the UI thread.
        ThreadPoolUtils.execute(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (photoLocalPath == null || TextUtils.isEmpty(photoLocalPath)) {
                    runOnUiThread(new Runnable() {
                        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                        @Override
                        public void run() {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            ToastHelper.getInstance().showToast("需要绑定新标记点，请重拍");
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    });
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                List<CameraBean.PointBean> pointBeans = new ArrayList<>();
                // With no points the save ends here, so the activity stays open and nothing is
                // written.
                if (sign_remarks_ptl == null || sign_remarks_ptl.getPoints() == null || sign_remarks_ptl.getPoints().size() == 0) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                ArrayList<HashMap<String, String>> points = sign_remarks_ptl.getPoints();
                for (int i = 0; i < points.size(); i++) {
                    CameraBean.PointBean pointBean = new CameraBean.PointBean();
                    String xStr = points.get(i).get("x_point");
                    String yStr = points.get(i).get("y_point");
                    // A point missing either value is still added to the list, without set
                    // coordinates.
                    if (!TextUtils.isEmpty(xStr) && !TextUtils.isEmpty(yStr)) {
                        int xPoint = Integer.valueOf(xStr);
                        int yPoint = Integer.valueOf(yStr);
                        pointBean.setxPoint(xPoint);
                        pointBean.setyPoint(yPoint);
                    }
                    pointBeans.add(pointBean);
                }
                // The bean keeps the points so the receiver of the event gets them along with the
                // marked path.
                mCameraBeanLists.get(mClickPosition).setPointBeans(pointBeans);

                BitmapFactory.Options options = new BitmapFactory.Options();
                // The options are left empty, so the photo is decoded at full size with no
                // sampling.
                Bitmap checkBitmap = NBSBitmapFactoryInstrumentation.decodeFile(photoLocalPath, options);

                Bitmap signBitmap = BitmapUtils.createSignBitmap(SignRemarksActivity.this, checkBitmap, pointBeans, viewWidth, viewHeight);

                File file = new File(Path);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // Concatenating a File uses its path, so the marked image lands directly in the
                // Path directory as name.jpg, beside rather than inside the download subfolder.
                String signPath = file + "/" + mFileName + ".jpg";
                BitmapUtils.saveBitmapToSDCard(signBitmap, signPath);
                File signFile = new File(signPath);
                // The marked path is recorded only if the file exists after the write.
                if (signFile.exists()) {
                    mCameraBeanLists.get(mClickPosition).setSignPhotoPath(signPath);
                }
                runOnUiThread(new Runnable() {
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        // Point rows are written only here, after the marked image is saved; the
                        // event then sends the updated list and reportCode, and the screen closes.
                        setRemarksInfo(mFileName);
                        RxBusCameraEvent event = new RxBusCameraEvent(31003, mCameraBeanLists, false, reportCode);
                        RxBus2.get().post(event);
                        finish();
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                });
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * Returns 0 after copying and -1 if any exception occurs. The copy uses a 1024-byte buffer
     * until read returns no more bytes, and an existing destination is truncated and overwritten.
     */
    public int CopySDCardFile(File srcFile, File desFile) {
        try {
            InputStream myInput;
            OutputStream myOutput;
            myInput = new FileInputStream(srcFile);
            myOutput = new FileOutputStream(desFile);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            myInput.close();
            myOutput.close();
        } catch (Exception e) {
            return -1;
        }
        return 0;
    }

    private void glideDownLoadNetPhoto(final String photoNetPath){
        // The dialog is shown on the UI thread before the worker starts; each outcome below closes
        // it.
        final Dialog mLoadingDialog = DialogUtils.showLoadingDialog(this);
        ThreadPoolUtils.execute(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                try {
                    // get() blocks the pool thread until Glide has the original-size file in its
                    // cache, which is why this runs off the main thread.
                    File file = Glide.with(SignRemarksActivity.this).load(photoNetPath)
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                    File folder = new File(Path + mFileName);
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    // The copy lands at Path + name + "/" + name + ".jpg", the same path that
                    // showEditModelPhoto and the save fallback check.
                    final File photoFile = new File(folder, mFileName + ".jpg");
                    int result = CopySDCardFile(file, photoFile);
                    if (result == 0) {
                        runOnUiThread(new Runnable() {
                            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                            @Override
                            public void run() {
                                NBSRunnableInstrumentation.preRunMethod(this);
                                DialogUtils.closeDialog(mLoadingDialog);
                                // Clearing the network and marked paths makes every later switch
                                // treat this photo as a local one, so restoring and saving use the
                                // copied file.
                                mCameraBeanLists.get(mClickPosition).setPhotoLocalPath(photoFile.getPath());
                                mCameraBeanLists.get(mClickPosition).setPhotoNetPath("");
                                mCameraBeanLists.get(mClickPosition).setSignPhotoNetPath("");
                                mCameraBeanLists.get(mClickPosition).setSignPhotoPath("");
                                showEditModelPhoto();
                                NBSRunnableInstrumentation.sufRunMethod(this);
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                            @Override
                            public void run() {
                                NBSRunnableInstrumentation.preRunMethod(this);
                                DialogUtils.closeDialog(mLoadingDialog);
                                NBSRunnableInstrumentation.sufRunMethod(this);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogComUtil.e(TAG, e.getMessage());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.closeDialog(mLoadingDialog);
                        }
                    });
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });

    }

    /**
     * 加载编辑页的图片
     */
    private void showEditModelPhoto() {
        if (sign_remarks_ptl == null) {
            return;
        }
        // For a Path ending in a separator, this string names the same file the download created,
        // because new File(folder, name + ".jpg") inserts the separator itself.
        String localPhotoPath = Path + mFolderName + "/" + mFileName + ".jpg";
        File file = new File(localPhotoPath);
        if (file.exists() && file.isFile()) {
            showLocalPhoto(localPhotoPath);
            sign_remarks_ptl.setSignSwitch(true);
            sign_remarks_ptl.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
        }
    }

    /**
     *
     * @param activity Activity
     * @param photoName 图片文件名
     * @param cameraBeanList List<CameraBean>
     * @param clickPosition 图片默认位置
     * @param type 模式功能区分
     * @param reportCode 订单号
     */
    public static void startCameraImplActivity(Activity activity, String photoName, List<CameraBean> cameraBeanList,
                                                 int clickPosition, int type, String reportCode) {
        Intent intent = new Intent(activity, SignRemarksActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("mFileName", photoName);
        // The list must be Serializable at runtime, or this cast throws before the activity
        // starts. The keys written here are the ones initSignRemarks reads.
        bundle.putSerializable("mCameraBeanLists", (Serializable) cameraBeanList);
        bundle.putInt("mClickPosition", clickPosition);
        bundle.putInt("mType", type);
        bundle.putString("reportCode", reportCode);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * This and the remaining overrides only wrap the Activity callbacks with the monitoring hooks;
     * behaviour is that of the superclass.
     */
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
