/*
 * Pages through the list it is handed one image at a time, lets the user toggle each image's
 * selection and returns the edited list as the activity result. It follows the same index rule as
 * AlbumActivity: -1 for unselected, otherwise a contiguous 1-based order. Paging updates the "n /
 * total" title and the select marker. Both the back control and the system back button call
 * back(), which sets RESULT_OK with the whole list.
 */
package com.lanvitor.basic.platform.markting.common.album;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.basic.platform.markting.common.R;
import com.lanvitor.basic.platform.markting.common.album.adapter.PicPreviewAdapter;
import com.lanvitor.basic.platform.markting.common.album.bean.PhotoBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class PreviewActivity extends AppCompatActivity {

    /**
     * Key values match AlbumActivity's, and AlbumActivity's onActivityResult reads the list back
     * under KEY_RESULT_PICS.
     */
    private static final String KEY_POSITION = "key_position";
    private static final String KEY_MIN_PICS = "key_min_pics";
    private static final String KEY_MAX_PICS = "key_max_pics";
    private static final String KEY_PIC_URLS = "key_pic_urls";
    public static final String KEY_RESULT_PICS = "key_result_pics";
    /**
     * Zero-based page to open first, also used for the first title.
     */
    private int mPosition;

    /**
     * mMaxPics caps the selections made on this screen.
     */
    private int mMinPics, mMaxPics;
    /**
     * mPicUrls is the list received from the caller and returned to it. mSelectPics holds the
     * beans selected so far, and its size numbers each new selection.
     */
    private List<PhotoBean> mPicUrls, mSelectPics;

    private ViewPager viewPager;
    private LinearLayout ivBack;
    private TextView tvSelect, tvTitle;

    private PicPreviewAdapter mAdapter;
    private RelativeLayout rlTitle;

    /**
     * Started for a result so the caller receives the edited list. Every entry of infoList becomes
     * a page, and the list is cast to Serializable.
     */
    public static void createActivity(Activity activity, List<PhotoBean> infoList, int position, int minPics, int maxPics, int requestCode) {
        Intent intent = new Intent(activity, PreviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_POSITION, position);
        bundle.putInt(KEY_MIN_PICS, minPics);
        bundle.putInt(KEY_MAX_PICS, maxPics);
        bundle.putSerializable(KEY_PIC_URLS, (Serializable) infoList);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_layout_preview_activity);
        // initConfig sets mPicUrls and the title before initData builds the pager from that list,
        // and initListener needs the adapter that initData creates.
        initView();
        initConfig();
        initData();
        initListener();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.vp_pic_preview);
        ivBack = (LinearLayout) findViewById(R.id.ll_back_preview);
        tvSelect = (TextView) findViewById(R.id.tv_select_status);
        tvTitle = (TextView) findViewById(R.id.tv_title_preview);
        rlTitle = (RelativeLayout) findViewById(R.id.rl_title_bar_preview);
    }

    private void initConfig() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mPosition = bundle.getInt(KEY_POSITION, 0);
            mMinPics = bundle.getInt(KEY_MIN_PICS, 0);
            mMaxPics = bundle.getInt(KEY_MAX_PICS, 0);
            mPicUrls = (List<PhotoBean>) bundle.getSerializable(KEY_PIC_URLS);
        }
        // Rebuilt from the indices. Unlike AlbumActivity, the list stays in grid order, which is
        // fine because only its size and membership are used here.
        mSelectPics = new ArrayList<>();
        for (int i = 0; i < mPicUrls.size(); i++) {
            PhotoBean photoBean = mPicUrls.get(i);
            if (photoBean.getIndex() != -1) {
                mSelectPics.add(photoBean);
            }
        }
        // For example, position 0 with four images gives "1 / 4".
        tvTitle.setText((mPosition + 1) + " / " + mPicUrls.size());
    }

    private void initData() {
        mAdapter = new PicPreviewAdapter(this);
        mAdapter.setPictureList(mPicUrls);
        viewPager.setAdapter(mAdapter);
        viewPager.setCurrentItem(mPosition);

        // The page listener is only added in initListener, so the marker for the starting page is
        // set here directly.
        if (mPicUrls.get(mPosition).getIndex() != -1) {
            tvSelect.setBackgroundResource(R.drawable.common_pic_selected);
        } else {
            tvSelect.setBackgroundResource(R.drawable.common_pic_un_selected);
        }
    }

    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                back();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Refreshes the title and marker each time a new page is selected.
                updateTitle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // The toggle acts on the page currently shown.
                int position = viewPager.getCurrentItem();
                PhotoBean photoBean = mPicUrls.get(position);
                if (photoBean.getIndex() == -1) {
                    // Same limit as the grid: with mMaxPics 3 and three images selected, another
                    // tap only shows the toast.
                    if (mSelectPics.size() < mMaxPics) {
                        photoBean.setIndex(mSelectPics.size() + 1);
                        mSelectPics.add(photoBean);
                        tvSelect.setBackgroundResource(R.drawable.common_pic_selected);
                    } else {
                        Toast.makeText(PreviewActivity.this, "该模板最多选择" + mMaxPics + "张车图", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Later numbers are shifted down before this bean is cleared, because the loop
                    // compares against its index. If it were set to -1 first, every selected bean
                    // would be decremented. Deselecting 1 among 1, 2, 3 leaves 1 and 2.
                    for (int i = 0; i < mPicUrls.size(); i++) {
                        PhotoBean temp = mPicUrls.get(i);
                        if (temp.getIndex() > photoBean.getIndex()) {
                            temp.setIndex(temp.getIndex() - 1);
                        }
                    }
                    photoBean.setIndex(-1);
                    mSelectPics.remove(photoBean);
                    tvSelect.setBackgroundResource(R.drawable.common_pic_un_selected);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mAdapter.setImageClick(new PicPreviewAdapter.ImageClick() {
            @Override
            public void onClick() {
                // Tapping the image shows or hides the title bar.
                if (rlTitle.getVisibility() == View.VISIBLE) {
                    rlTitle.setVisibility(View.GONE);
                } else {
                    rlTitle.setVisibility(View.VISIBLE);
                }
            }
        });

    }


    @Override
    public void onBackPressed() {
        // System back also returns the list, so toggles made here are kept whichever way the user
        // leaves.
        back();
    }

    /**
     * 带着选择结果返回上一页
     */
    private void back() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The same mPicUrls, with its indices edited in place, is always returned with RESULT_OK.
        bundle.putSerializable(KEY_RESULT_PICS, (Serializable) mPicUrls);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 更新标题及选中状态
     */
    private void updateTitle(int position) {
        // Called on every page change and picks the marker the same way initData does for the
        // starting page.
        PhotoBean photoBean = mPicUrls.get(position);
        tvTitle.setText((position + 1) + " / " + mPicUrls.size());
        if (photoBean.getIndex() != -1) {
            tvSelect.setBackgroundResource(R.drawable.common_pic_selected);
        } else {
            tvSelect.setBackgroundResource(R.drawable.common_pic_un_selected);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Touch and key events go to the instrumentation before normal dispatch.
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

        // Each lifecycle override brackets the framework call with instrumentation begin and end
        // calls. onStop only reports before calling super.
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
