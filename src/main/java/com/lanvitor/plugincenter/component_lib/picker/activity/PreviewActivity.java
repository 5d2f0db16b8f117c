/*
 * Full-screen photo preview that pages through a copied photo list, lets the user mark each photo
 * as chosen and returns a result code to the caller. routeToPreview starts it for a result,
 * passing a list type and a start index. onCreate builds the pager from clones of one of the
 * PhotoSelectResult lists; the checkbox is wired up later, in onCreateOptionsMenu. Each check
 * change is written to the cloned bean and to PhotoSelectResult by id, and that shared selection
 * sets the done button's color and enabled state. Paging keeps index, the title and the checkbox
 * in step; the done button returns RESULT_OK and every back path returns RESULT_UPDATE.
 */
package com.lanvitor.plugincenter.component_lib.picker.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.plugincenter.component_lib.R;
import com.lanvitor.plugincenter.component_lib.photoview.OnViewTapListener;
import com.lanvitor.plugincenter.component_lib.photoview.PhotoView;
import com.lanvitor.plugincenter.component_lib.picker.adapter.CommonVPAdapter;
import com.lanvitor.plugincenter.component_lib.picker.core.PhotoSelectResult;
import com.lanvitor.plugincenter.component_lib.picker.entity.PhotoBean;
import com.lanvitor.plugincenter.component_lib.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class PreviewActivity extends AppCompatActivity {
    /**
     * Result code that onCancel sets on every back path, as opposed to Activity.RESULT_OK from the
     * done button; choices made here were already written to PhotoSelectResult either way.
     */
    public static final int RESULT_UPDATE = 3000;
    public static final String PHOTO_INDEX_KEY = "photo_index_key";
    public static final String PHOTO_TYPE_KEY = "photo_type_key";
    /**
     * Values for the PHOTO_TYPE_KEY extra: PREVIEW_TYPE pages through
     * PhotoSelectResult.selectLocalMedia and CURRENT_TYPE through currentLocalMedia; any other
     * value leaves the list empty and the activity finishes.
     */
    public static final String PREVIEW_TYPE = "preview_type";
    public static final String CURRENT_TYPE = "current_type";


    private ViewPager vp;
    private Toolbar toolbar;
    private RelativeLayout layer;
    private TextView txt;
    private ImageView checkiv;
    /**
     * Position in datas of the page being shown; it starts from the PHOTO_INDEX_KEY extra and then
     * follows onPageSelected.
     */
    private int index;


    /**
     * Clones of the source list's beans; selection is toggled on these and mirrored to
     * PhotoSelectResult by id.
     */
    private List<PhotoBean> datas = new ArrayList<>();


    /**
     * type should be PREVIEW_TYPE or CURRENT_TYPE, and index should fall inside that list, because
     * it becomes the first page and is passed to datas.get without a bounds check.
     */
    public static void routeToPreview(Activity activity, String type, int index, int requestCode) {
        Intent intent = new Intent(activity, PreviewActivity.class);
        intent.putExtra(PHOTO_INDEX_KEY, index);
        intent.putExtra(PHOTO_TYPE_KEY, type);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.component_activity_preview);

        initView();

        // Must run after initView, because it attaches listeners to the pager, done text and
        // toolbar that initView looks up.
        initListeners();
        NBSAppInstrumentation.activityCreateEndIns();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_preview, menu);
        MenuItem item = menu.findItem(R.id.action_check);
        item.setActionView(R.layout.component_view_checkbox);
        checkiv = item.getActionView().findViewById(R.id.component_view_checkbox_iv);
        checkiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // Deselecting is always allowed; selecting is refused with a toast while
                // PhotoSelectResult.isMax() holds, e.g. with a limit of 9 already reached, the tip
                // is filled with "9" and the checkbox stays as it was.
                boolean isSelect = !checkiv.isSelected();
                if (PhotoSelectResult.isMax() && isSelect) {
                    showToastShort(String.format(getString(R.string.common_photo_select_max_choose_tip), "" + PhotoSelectResult.currentMaxCount));
                    // The early-return path must also close the instrumentation span and report
                    // the click, just as the normal path below does.
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                setCheck(isSelect);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The checkbox exists only once the menu is built, so its first state, and the done
        // button's color, are set here from the current bean.
        setCheck(datas.get(index).isChoose());
        return super.onCreateOptionsMenu(menu);
    }


    private void initView() {
        vp = findViewById(R.id.component_activity_preview_vp);
        toolbar = findViewById(R.id.component_activity_preview_toolbar);
        layer = findViewById(R.id.component_activity_preview_bottom_layer);
        txt = findViewById(R.id.component_activity_preview_done_txt);

        initToolbar();

        initData();

        initViewPage();

        updateTitle();
    }

    private void updateTitle() {
        // The numeric addition runs before the string concatenation, so index 0 with 5 photos
        // shows "1/5".
        toolbar.setTitle(index + 1 + "/" + datas.size());
    }


    private void initToolbar() {
        // Starts with an empty title; updateTitle sets the "n/total" text once the data is loaded.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // initListeners later replaces this listener with one that calls onCancel
                // directly; both lead to onCancel, because onBackPressed delegates to it.
                onBackPressed();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initData() {
        String type = getIntent().getStringExtra(PHOTO_TYPE_KEY);

        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case PREVIEW_TYPE:
                    for (PhotoBean bean : PhotoSelectResult.selectLocalMedia) {
                        datas.add(bean.clone());
                    }
                    break;
                case CURRENT_TYPE:
                    for (PhotoBean bean : PhotoSelectResult.currentLocalMedia) {
                        datas.add(bean.clone());
                    }
                    break;
            }
        }

        // With no photos to show, the activity is finished; finish only schedules the close, so
        // initView still goes on to build the pager and the title, with index left at 0.
        if (CollectionUtils.isEmpty(datas)) {
            finish();
            return;
        }
        index = getIntent().getIntExtra(PHOTO_INDEX_KEY, 0);
    }


    /**
     * Builds one PhotoView per photo up front; a tap on any image toggles the toolbar and the
     * bottom layer.
     */
    private void initViewPage() {
        List<View> views = new ArrayList<>();
        for (PhotoBean bean : datas) {
            PhotoView photoView = new PhotoView(this);
            Glide.with(this).load(bean.getPath()).into(photoView);
            photoView.setOnViewTapListener(new OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    updateLayerVisibility();
                }
            });
            views.add(photoView);
        }
        vp.setAdapter(new CommonVPAdapter(views));
        // Only selects the start page; the title for that page comes from initView's own
        // updateTitle call.
        vp.setCurrentItem(index);
    }

    protected void initListeners() {
        txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                onDone();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                index = position;
                // Only copies the new page's stored choice onto the checkbox and does not call
                // setCheck, so paging writes nothing back; checkiv must already have been set by
                // onCreateOptionsMenu.
                checkiv.setSelected(datas.get(index).isChoose());
                updateTitle();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                onCancel();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    @Override
    public void onBackPressed() {
        // The hardware back key takes the same path as the toolbar arrow and returns
        // RESULT_UPDATE.
        onCancel();
    }

    private void onDone() {
        // The intent carries no extras; the selection made here is held in PhotoSelectResult.
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    private void onCancel() {
        setResult(RESULT_UPDATE, new Intent());
        finish();
    }


    private void setCheck(boolean check) {
        // The order matters: first the icon, then the bean and the shared result, then the done
        // button, which reads the shared selection that was just updated.
        checkiv.setSelected(check);
        updateData(check);
        updateDoneStatus();
    }

    private void updateData(boolean check) {
        datas.get(index).setChoose(check);
        PhotoSelectResult.setMediaChoose(datas.get(index).getId(), check);
    }


    private void updateDoneStatus() {
        // Gray and disabled while PhotoSelectResult.selectLocalMedia is empty, green and enabled
        // otherwise.
        txt.setTextColor(getCompatColor(CollectionUtils.isEmpty(PhotoSelectResult.selectLocalMedia) ? R.color.plugincenter_component_gray : R.color.plugincenter_component_green));
        txt.setEnabled(CollectionUtils.isNotEmpty(PhotoSelectResult.selectLocalMedia));
    }


    private void updateLayerVisibility() {
        // Each view's visibility is flipped on its own, so a tap hides both when both are shown
        // and shows both when both are hidden.
        layer.setVisibility(layer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        toolbar.setVisibility(toolbar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }


    private void showToastShort(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    protected int getCompatColor(int id) {
        return ContextCompat.getColor(this, id);
    }

    /**
     * The instrumented overrides from here on report to the agent around the superclass call and
     * otherwise keep the default behaviour.
     */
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

}
