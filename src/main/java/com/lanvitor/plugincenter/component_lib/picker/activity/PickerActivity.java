/*
 * Runs a photo picker screen: it seeds a shared selection from the launching Intent, asks for
 * storage permission, loads photo folders through MediaStoreHelper and shows the first folder's
 * photos in a four-column grid, with a folder list that slides over the grid. Selection state
 * lives in static fields of PhotoSelectResult, which grid items update as photos are checked and
 * which is copied out when the done action fires. Tapping a photo or the preview menu opens
 * PreviewActivity for a result. An OK result carrying data, or a tap on the done text, finishes
 * with RESULT_OK and hands one copy of the selection to the static sListener.
 */
package com.lanvitor.plugincenter.component_lib.picker.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ActionBar;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.plugincenter.component_lib.R;
import com.lanvitor.plugincenter.component_lib.picker.core.MediaStoreHelper;
import com.lanvitor.plugincenter.component_lib.picker.core.PhotoSelectResult;
import com.lanvitor.plugincenter.component_lib.picker.entity.PhotoBean;
import com.lanvitor.plugincenter.component_lib.picker.entity.PhotoDirectory;
import com.lanvitor.plugincenter.component_lib.picker.item.CommonDirItem;
import com.lanvitor.plugincenter.component_lib.picker.item.CommonPhotoItem;
import com.lanvitor.plugincenter.component_lib.recyclerview.adapter.BaseRVAdapter;
import com.lanvitor.plugincenter.component_lib.recyclerview.item.BaseItem;
import com.lanvitor.plugincenter.component_lib.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Tip :图片选择器
 */

@NBSInstrumented
public class PickerActivity extends AppCompatActivity {

    /**
     * Request code for PreviewActivity launches. onActivityResult only treats a result as done
     * when it comes back with this code.
     */
    private static final int REQUEST_PREVIEW_C0DE = 1000;
    /**
     * Intent extra keys read in initView. KEY_HAS_SELECTED carries a parcelable PhotoBean list of
     * photos already chosen, and KEY_MAX_CHOOSE carries an int limit that defaults to 9.
     */
    public static final String KEY_HAS_SELECTED = "selected";
    public static final String KEY_MAX_CHOOSE = "maxChoose";

    private static final int REQUEST_STORAGE_PERMISSION_CODE = 201;

    private RecyclerView mediaRv;
    private RecyclerView dirRv;

    private RelativeLayout directoryLayer;
    private RelativeLayout bottomLayer;
    private LinearLayout folderLayer;
    private TextView doneTxt;
    private TextView folderName;

    private BaseRVAdapter<BaseItem> mediaAdapter;
    private BaseRVAdapter<CommonDirItem> dirAdapter;
    private MediaStoreHelper mediaStoreHelper;
    /**
     * Replaced wholesale by setFolderData. Its indexes line up with dirAdapter's items because
     * both are built from the same list in the same order, which the folder click handler relies
     * on.
     */
    private List<PhotoDirectory> directoryList = new ArrayList<>();

    private Toolbar toolbar;


    /**
     * Both permissions are requested together, but only WRITE_EXTERNAL_STORAGE decides whether a
     * request is made at all.
     */
    private static String[] PERMISSIONS_STORAGE = {
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.component_activity_picker);
        // initView must run first: it creates the adapters through initAdapter, and initListeners
        // attaches listeners to those adapters.
        initView();
        initListeners();
        // The flag is OR'd onto the current flags so existing system UI settings are kept. The
        // check is needed because the light status bar flag only exists from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    //设置menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_picker, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item);
        // The preview menu always opens at position 0 with the "preview_type" mode. A grid tap
        // instead passes "current_type" and the tapped position.
        if (item.getItemId() == R.id.action_preview) {
            PreviewActivity.routeToPreview(this, "preview_type", 0, REQUEST_PREVIEW_C0DE);
        }
        boolean o = super.onOptionsItemSelected(item);
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return o;
    }

    protected void initView() {
        mediaRv = (RecyclerView) findViewById(R.id.component_activity_picker_rv);

        toolbar = (Toolbar) findViewById(R.id.component_activity_preview_toolbar);
        bottomLayer = (RelativeLayout) findViewById(R.id.component_activity_picker_bottom_layer);
        folderLayer = (LinearLayout) findViewById(R.id.component_activity_picker_folder_layer);
        doneTxt = (TextView) findViewById(R.id.component_activity_picker_done_txt);
        folderName = (TextView) findViewById(R.id.component_activity_picker_folder_name);
        directoryLayer = (RelativeLayout) findViewById(R.id.component_activity_picker_directory_layer);
        dirRv = (RecyclerView) findViewById(R.id.component_activity_picker_directory_rv);

        ArrayList<PhotoBean> localMedia = getIntent().getParcelableArrayListExtra(KEY_HAS_SELECTED);
        // The shared selection is cleared before it is seeded, so state left over from an earlier
        // picker does not carry into this one. A null or empty extra leaves the selection empty.
        PhotoSelectResult.selectLocalMedia.clear();
        if (CollectionUtils.isNotEmpty(localMedia)) {
            PhotoSelectResult.selectLocalMedia.addAll(localMedia);
        }
        PhotoSelectResult.currentMaxCount = getIntent().getIntExtra(KEY_MAX_CHOOSE, 9);
        initToolbar();
        initAdapter();

        // Runs before any photos load, so the done text reflects only the preselected photos. With
        // none passed in, it starts gray and disabled.
        updatePreDoneTxtEnable();
        // Must come after initAdapter: when permission is already held, loading starts at once,
        // and its result fills dirAdapter and mediaAdapter.
        requestStoragePermission();


    }

    private void initToolbar() {
        toolbar.setTitle("相册");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // Routes the toolbar's up arrow through onBackPressed, so it reports the same -100
                // result and delivers nothing to sListener.
                onBackPressed();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    protected void initListeners() {

        mediaAdapter
                .setOnItemViewClickListener(new BaseRVAdapter.OnItemViewClickListener<BaseItem>() {
                    @Override
                    public void onItemViewClick(BaseItem item, int cellType, int position) {
                        PreviewActivity.routeToPreview(PickerActivity.this, "current_type", position, REQUEST_PREVIEW_C0DE);
                    }
                });
        folderLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // Toggles the folder list by its current visibility. It only counts as hidden once
                // the hide animation has finished and set GONE, so a tap during the hide animation
                // calls showDirItems(false) again.
                showDirItems(View.GONE == directoryLayer.getVisibility());
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dirAdapter.setOnItemViewClickListener(new BaseRVAdapter.OnItemViewClickListener<CommonDirItem>() {
            @Override
            public void onItemViewClick(CommonDirItem item, int cellType, int position) {
                // Guards against a click index beyond the current folder list before switching the
                // grid to that folder.
                if (directoryList.size() > position) {
                    showDirItems(false);
                    setAdapterData(directoryList.get(position));
                }
            }
        });
        // The listener does no work of its own. Setting it makes the overlay clickable, so taps on
        // the dimmed area are consumed and don't reach the grid below.
        directoryLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        doneTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                onPreviewDone();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_STORAGE_PERMISSION_CODE) {
            boolean result = true;
            // A grant result of 0 is PackageManager.PERMISSION_GRANTED, and any other value for
            // any permission marks the whole request as failed. With empty arrays the loop doesn't
            // run, result stays true, and photos load.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != 0) {
                    result = false;
                }
            }
            if (result) {
                getPhotoData();
            } else {
                showToastShort("存储权限获取失败");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes with -100 rather than RESULT_OK and never calls sListener, so backing out
        // delivers no selection.
        setResult(-100, null);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that comes back without an Intent is ignored, even if it is RESULT_OK from the
        // preview screen.
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_PREVIEW_C0DE && resultCode == RESULT_OK) {
            onPreviewDone();
        }
    }

    /**
     * Shared by the done text and an OK preview result. The selection handed out is whatever
     * PhotoSelectResult.selectLocalMedia holds at that moment.
     */
    private void onPreviewDone() {
        setResult(RESULT_OK, null);
        finish();
        // The listener gets a new ArrayList copy, so later clearing of the shared selection does
        // not empty the caller's list. Nulling sListener afterwards makes each assignment fire at
        // most once.
        if (sListener != null) {
            sListener.onDone(new ArrayList<PhotoBean>(PhotoSelectResult.selectLocalMedia));
            sListener = null;
        }
    }

    /**
     * 判断是否有写的权限
     */
    public void requestStoragePermission() {
        // If write permission is already granted, photos load at once. Otherwise loading waits for
        // onRequestPermissionsResult with code 201.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    this,
                    PERMISSIONS_STORAGE,
                    REQUEST_STORAGE_PERMISSION_CODE
            );
        } else {
            getPhotoData();
        }
    }

    private void initAdapter() {
        mediaAdapter = new BaseRVAdapter<>();
        // Photos show four per row, while the folder list below is a single vertical column.
        mediaRv.setLayoutManager(new GridLayoutManager(this, 4));
        mediaRv.setAdapter(mediaAdapter);
        dirAdapter = new BaseRVAdapter<>();
        dirRv.setLayoutManager(new LinearLayoutManager(this));
        dirRv.setAdapter(dirAdapter);
    }

    /**
     * The helper is created on first use and reused on later calls. A null folder list from the
     * callback is dropped, leaving the current grid unchanged.
     */
    public void getPhotoData() {
        if (mediaStoreHelper == null) {
            mediaStoreHelper = new MediaStoreHelper();
        }
        mediaStoreHelper.getPhotoDirs(this, new MediaStoreHelper.PhotosResultCallback() {
            @Override
            public void onResultCallback(final List<PhotoDirectory> dirs) {
                if (dirs == null) {
                    return;
                }
                setFolderData(dirs);
            }
        });
    }


    public void setFolderData(final List<PhotoDirectory> directories) {

        // Posted with runOnUiThread so the adapters are touched on the main thread, whichever
        // thread delivers the MediaStoreHelper callback.
        runOnUiThread(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // An empty or null list returns before anything changes, so directoryList and both
                // adapters keep their previous contents.
                if (CollectionUtils.isEmpty(directories)) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                // The first folder is used as the full media list and is also the folder shown
                // first. The folder name label and the grid therefore start on directories.get(0).
                PhotoSelectResult.setAllLocalMedia(directories.get(0).getPhotoList());
                PickerActivity.this.directoryList = directories;
                List<CommonDirItem> itemList = new ArrayList<>();
                for (PhotoDirectory directory : directories) {
                    itemList.add(new CommonDirItem(directory));
                }
                dirAdapter.setItemViewList(itemList);
                setAdapterData(directories.get(0));
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });


    }

    private void updatePreDoneTxtEnable() {
        // 已选数据为空时完成按钮置灰且不可点
        doneTxt.setTextColor(getCompatColor(CollectionUtils.isEmpty(PhotoSelectResult.selectLocalMedia) ? R.color.plugincenter_component_gray : R.color.plugincenter_component_green));
        doneTxt.setEnabled(CollectionUtils.isNotEmpty(PhotoSelectResult.selectLocalMedia));
    }

    private void setAdapterData(PhotoDirectory photoFolderEntity) {
        if (mediaAdapter == null || photoFolderEntity == null) {
            return;
        }
        folderName.setText(photoFolderEntity.getName());
        // Sets the shared current-folder list before the grid items are built, so
        // PhotoSelectResult.currentLocalMedia and the grid positions refer to the same list.
        PhotoSelectResult.currentLocalMedia = photoFolderEntity.getPhotoList();
        List<BaseItem> itemList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(PhotoSelectResult.currentLocalMedia)) {
            for (final PhotoBean media : PhotoSelectResult.currentLocalMedia) {
                final CommonPhotoItem item = new CommonPhotoItem(media);
                item.setmListener(new CommonPhotoItem.ActionListener() {
                    @Override
                    public void onChoose(boolean selected, PhotoBean entity) {
                        // Checking a photo at the limit is refused: a toast shows currentMaxCount,
                        // and the item is unchecked again. For example, with a max of 9 and 9
                        // chosen, tapping a tenth shows the tip and leaves 9. Unchecking is always
                        // allowed, even at the limit.
                        if (PhotoSelectResult.isMax() && selected) {
                            showToastShort(String.format(getString(R.string.common_photo_select_max_choose_tip), PhotoSelectResult.currentMaxCount + ""));
                            item.setChoose(false);
                        } else {
                            // Selection is recorded by media id, not by list position, so it stays
                            // valid when the grid switches folders. The done text is refreshed
                            // after each change.
                            PhotoSelectResult.setMediaChoose(media.getId(), selected);
                            updatePreDoneTxtEnable();
                        }
                    }
                });
                itemList.add(item);
            }
        }
        mediaAdapter.setItemViewList(itemList);
    }

    /**
     * Both animator sets are built together on the first folder toggle and then reused.
     */
    private AnimatorSet setShow, setHide;

    private void showDirItems(boolean show) {
        try {

            // Built lazily on the first tap, after layout, so bottomLayer.getTop() returns the
            // laid-out position. That distance is captured once and not updated if the layout
            // changes later.
            if (setShow == null) {
                newAnimators();
            }

            if (show) {
                // The overlay is made visible before the show animation starts, so the fade and
                // slide are seen. Hiding leaves it visible until the hide animation's end callback
                // sets GONE.
                directoryLayer.setVisibility(View.VISIBLE);
                setShow.start();
            } else {
                setHide.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void newAnimators() {
        newHideAnim();
        newShowAnim();
    }


    private void newShowAnim() {
        try {
            // The folder list slides up from bottomLayer's top edge to its resting place while the
            // overlay fades in. For example, if bottomLayer's top is at 1600 px, translationY runs
            // from 1600 to 0 over 300 ms. The alpha animator has no duration set, so it uses the
            // framework default.
            ObjectAnimator animator0 = ObjectAnimator.ofFloat(dirRv, "translationY", bottomLayer.getTop(), 0);
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(directoryLayer, "alpha", 0, 1);
            animator0.setDuration(300);
            setShow = new AnimatorSet();
            setShow.setInterpolator(new AccelerateDecelerateInterpolator());
            setShow.play(animator0).with(animator1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void newHideAnim() {
        try {
            ObjectAnimator animator0 = ObjectAnimator.ofFloat(dirRv, "translationY", 0, bottomLayer.getTop());
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(directoryLayer, "alpha", 1, 0);
            animator0.setDuration(200);
            setHide = new AnimatorSet();
            setHide.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // GONE is set only when the animation ends, which lets the fade-out be seen
                    // and also marks the list as hidden for the folder toggle check.
                    directoryLayer.setVisibility(View.GONE);
                }
            });
            setHide.setInterpolator(new AccelerateInterpolator());
            setHide.play(animator0).with(animator1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showToastShort(String info) {
        Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
    }

    protected int getCompatColor(@ColorRes int colorRes) {
        return ContextCompat.getColor(this, colorRes);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * These overrides forward key, touch and lifecycle events to the monitoring agent around the
     * normal super calls and change nothing else. onStop makes a single agent call before super.
     */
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
     * Static, so it outlives any one activity instance. It must be assigned before the done action
     * for the selection to be delivered, and onPreviewDone clears it after one call.
     */
    public static PickerListener sListener ;

    public interface PickerListener {
        void onDone(List<PhotoBean> photoBeanList);
    }

}
