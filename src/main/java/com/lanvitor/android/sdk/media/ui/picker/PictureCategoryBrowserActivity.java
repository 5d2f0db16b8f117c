/*
 * Shows a list of pictures passed in the intent, grouped by type name, as tabs over a ViewPager.
 * setupData sorts the pictures into mPhotoMap while mKeyList records each type in first-seen
 * order. It then builds tab titles with a count per type and hands map, keys and titles to
 * PhotoAdapter, after which the TabLayout is bound to the pager. The toolbar shows a
 * position/total counter, first set from the group at the start index and later updated through
 * onPhotoSlide, which page fragments call as the user swipes. The remaining lifecycle, touch and
 * key overrides only wrap the superclass calls with instrumentation hooks.
 */
package com.lanvitor.android.sdk.media.ui.picker;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.media.R;
import com.lanvitor.android.sdk.media.adapter.PhotoAdapter;
import com.lanvitor.android.sdk.niupicker.model.CategoryPicture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分类图片查看器.
 */
@NBSInstrumented
public class PictureCategoryBrowserActivity extends AppCompatActivity implements PictureCategoryBrowserFragment.OnPhotoSlideListener{

    private static final String RC_CAMERA_AND_LOCATION = "RC_CAMERA_AND_LOCATION";
    private ImageView mIvBack;
    private TextView mTvTitle;
    private TabLayout mTlPhoto;
    private ViewPager mVpPhoto;
    /**
     * Intent extra keys: a parcelable ArrayList of CategoryPicture, and the zero-based index of
     * the tab to open first.
     */
    public static final String SC_PHOTO_LIST = "SC_PHOTO_LIST";
    public static final String SC_PHOTO_CURRENT_ITEM = "SC_PHOTO_CURRENT_ITEM";

    private Map<String, List<CategoryPicture>> mPhotoMap = new HashMap<>();
    /**
     * A HashMap keeps no order, so this list fixes the tab order; tab i shows
     * mPhotoMap.get(mKeyList.get(i)) and is titled by mTitleList.get(i).
     */
    private List<String> mKeyList = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();
    private int mCurrentItem;
    private PhotoAdapter mPhotoAdapter;
    private List<CategoryPicture> mPhotoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_category_broswer);
        setupView();
        setupData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void setupView() {
        mIvBack = (ImageView) findViewById(R.id.photo_browser_iv_toolbar_back);
        mTvTitle = (TextView) findViewById(R.id.photo_browser_tv_toolbar_title);
        mTlPhoto = (TabLayout) findViewById(R.id.photo_browser_tl_photo);
        mVpPhoto = (ViewPager) findViewById(R.id.photo_browser_vp_photo);
        //点击返回
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                back();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void setupData() {

        //获取传入数据
        mPhotoList = getIntent().getExtras().getParcelableArrayList(SC_PHOTO_LIST);
        // Reading the list assumes the intent carries extras at all; the start tab defaults to 0
        // when no index is given.
        mCurrentItem = getIntent().getIntExtra(SC_PHOTO_CURRENT_ITEM, 0);

        //文件分组，排重.
        if (mPhotoList != null) {
            for (CategoryPicture photoBean : mPhotoList) {

                //图片种类名称为空，直接跳过。
                if (TextUtils.isEmpty(photoBean.getTypeName())) {
                    // Pictures with a null or empty type name never reach any tab.
                    continue;
                }

                //没有这个图片类别时先新建列表，再在这个key中插入这张图片。
                if (!mPhotoMap.containsKey(photoBean.getTypeName())) {
                    //增加键值
                    mKeyList.add(photoBean.getTypeName());
                    // Example: types A, B, A give mKeyList [A, B], with A holding two pictures and
                    // B one.
                    List<CategoryPicture> picList = new ArrayList<>();
                    mPhotoMap.put(photoBean.getTypeName(), picList);
                }
                mPhotoMap.get(photoBean.getTypeName()).add(photoBean);
            }

            //生成标签列表
            for (String key : mKeyList) {
                // Tab titles count only pictures with a non-empty URL, so a group of three where
                // one URL is empty reads A(2).
                mTitleList.add(key + "(" + getPhotoListSize(mPhotoMap.get(key)) + ")");
            }

            mPhotoAdapter = new PhotoAdapter(getSupportFragmentManager(), mPhotoMap, mKeyList, mTitleList);
            mVpPhoto.setAdapter(mPhotoAdapter);
            // mCurrentItem must be below the number of type groups, since it also indexes mKeyList
            // on the next line.
            mVpPhoto.setCurrentItem(mCurrentItem);

            // The counter total is the full group size, URLs or not, so it can differ from the tab
            // title count; with no groups it is 0.
            int size = mKeyList.size() > 0 && !TextUtils.isEmpty(mKeyList.get(mCurrentItem)) ? mPhotoMap.get(mKeyList.get(mCurrentItem)) == null ? 0 : mPhotoMap.get(mKeyList.get(mCurrentItem)).size() : 0;
            // The counter always starts at 1, whatever page the pager shows, until the first
            // onPhotoSlide call.
            mTvTitle.setText((1 + "") + "/" + size);
        }

        //加载标题，并与ViewPage联动。
        mTlPhoto.setupWithViewPager(mVpPhoto);
    }

    @Override
    public void onPhotoSlide(List<CategoryPicture> list, int position) {
        // position is zero-based, so position 2 in a list of five reads 3/5.
        mTvTitle.setText((position + 1) + "/" + list.size());
    }

    /**
     * 获取有图片地址的照片数量
     */
    private int getPhotoListSize(List<CategoryPicture> photoList) {
        // A missing group counts as zero.
        if (photoList == null) {
            return 0;
        }
        int size = 0;
        //获取总的size
        for (CategoryPicture photoBean : photoList) {
            if (!TextUtils.isEmpty(photoBean.getPhotoUrl())) {
                size++;
            }
        }
        return size;
    }

    private void back() {
        finish();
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
}
