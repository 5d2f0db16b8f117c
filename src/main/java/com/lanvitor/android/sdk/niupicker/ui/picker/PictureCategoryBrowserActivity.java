/*
 * Shows a list of pictures passed in the launching intent, with one tab and pager page per
 * category name and a toolbar counter in the form position/total. onCreate inflates the layout,
 * then setupView binds the views, then setupData reads the intent. setupData builds the category
 * map, key list and tab titles, hands them to the adapter, and links the tab bar to the pager. The
 * counter is then updated through the onPhotoSlide callback as the user swipes. The lifecycle,
 * touch and key overrides only wrap the superclass calls with instrumentation hooks.
 */
package com.lanvitor.android.sdk.niupicker.ui.picker;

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
import com.lanvitor.android.sdk.niupicker.R;
import com.lanvitor.android.sdk.media.adapter.PhotoAdapter;
import com.lanvitor.android.sdk.niupicker.model.CategoryPicture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分类浏览界面
 *
 */
@NBSInstrumented
public class PictureCategoryBrowserActivity extends AppCompatActivity implements PictureCategoryBrowserFragment.OnPhotoSlideListener {
    private static final String RC_CAMERA_AND_LOCATION = "RC_CAMERA_AND_LOCATION";
    /**
     * Intent extra keys for the index of the first tab to open and for the parcelable picture
     * list.
     */
    public static final String SC_PHOTO_CURRENT_ITEM = "SC_PHOTO_CURRENT_ITEM";
    public static final String SC_PHOTO_LIST = "SC_PHOTO_LIST";
    private PhotoAdapter mPhotoAdapter;
    /**
     * Pictures grouped by type name; only non-empty names become keys.
     */
    private Map<String, List<CategoryPicture>> mPhotoMap = new HashMap<>();
    private ImageView mIvBack;
    private TextView mTvTitle;
    private TabLayout mTlPhoto;
    private ViewPager mVpPhoto;
    private List<CategoryPicture> mPhotoList;
    /**
     * Category names in the order they first appear in the input; because a HashMap has no order,
     * this list fixes the tab order and the index lookups.
     */
    private List<String> mKeyList = new ArrayList<>();
    /**
     * Tab titles in the same order as mKeyList, each a category name followed by its count, e.g.
     * "Room(3)".
     */
    private List<String> mTitleList = new ArrayList<>();
    /**
     * Tab index from the intent, 0 when absent; it also indexes mKeyList when the counter is set
     * up.
     */
    private int mCurrentItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		NBSAppInstrumentation.activityCreateBeginIns(this);
        // The layout must be set before setupView, because its findViewById calls need the
        // inflated views.
        super.onCreate(savedInstanceState);        setContentView(R.layout.niupicker_activity_picture_category_broswer);
        setupView();
        setupData();
		NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 产生view
     */
    private void setupView() {
        mIvBack = (ImageView) findViewById(R.id.photo_browser_iv_toolbar_back);
        mTvTitle = (TextView) findViewById(R.id.photo_browser_tv_toolbar_title);
        mTlPhoto = (TabLayout) findViewById(R.id.photo_browser_tl_photo);
        mVpPhoto = (ViewPager) findViewById(R.id.photo_browser_vp_photo);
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

    /**
     * 产生数据
     */
    private void setupData() {
        mPhotoList = this.getIntent().getExtras().getParcelableArrayList(SC_PHOTO_LIST);
        mCurrentItem = this.getIntent().getIntExtra(SC_PHOTO_CURRENT_ITEM, 0);
        // Without a list, grouping and adapter setup are skipped, but the tab bar is still linked
        // to the pager.
        if (mPhotoList != null) {
            // A single pass over the list does the grouping. For input types A, B, A it yields
            // keys [A, B], with A holding two pictures. Pictures with an empty type name are left
            // out entirely.
            for (CategoryPicture categoryPicture : mPhotoList) {
                if (TextUtils.isEmpty(categoryPicture.getTypeName())) {
                    continue;
                }
                if (!mPhotoMap.containsKey(categoryPicture.getTypeName())) {
                    mKeyList.add(categoryPicture.getTypeName());
                    List<CategoryPicture> photoList = new ArrayList<CategoryPicture>();
                    mPhotoMap.put(categoryPicture.getTypeName(), photoList);
                }
                mPhotoMap.get(categoryPicture.getTypeName()).add(categoryPicture);
            }
            for (String key : mKeyList) {
                // The count in each title includes only pictures with a non-empty photo URL, so it
                // can be smaller than the group size.
                mTitleList.add(key + "(" + getPhotoListSize(mPhotoMap.get(key)) + ")");
            }
            mPhotoAdapter = new PhotoAdapter(getSupportFragmentManager(), mPhotoMap, mKeyList, mTitleList);       //添加adapter
            mVpPhoto.setAdapter(mPhotoAdapter);
            // The current item is set after the adapter, so the pager already knows its pages.
            mVpPhoto.setCurrentItem(mCurrentItem);
            int count = 0;
            // The counter starts at 1 over the full size of the selected group; with no categories
            // it reads 1/0.
            if (mKeyList.size() > 0 && !TextUtils.isEmpty(mKeyList.get(mCurrentItem))) {
                List<CategoryPicture> list = mPhotoMap.get(mKeyList.get(mCurrentItem));
                if (list != null) {
                    count = list.size();
                }
            }

            mTvTitle.setText("1" + "/" + count);
        }
        // TabLayout builds its tabs from the pager's adapter, so linking happens after the adapter
        // is set.
        mTlPhoto.setupWithViewPager(mVpPhoto);

    }

    @Override
    public void onPhotoSlide(List<CategoryPicture> categoryPictures, int position) {
        // The position is zero-based, so position 0 in a list of 5 shows 1/5.
        mTvTitle.setText(position + 1 + "/" + categoryPictures.size());
    }

    /**
     * 获取照片个数
     */
    private int getPhotoListSize(List<CategoryPicture> photoList) {
        int count = 0;
        if (photoList == null) {
            return 0;
        }
        for (CategoryPicture categoryPicture : photoList) {
            if (!TextUtils.isEmpty(categoryPicture.getPhotoUrl())) {
                count++;
            }
        }
        return count;
    }

    /**
     * 返回
     */
    private void back() {
        finish();
    }


	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The touch event is reported to instrumentation before normal dispatch, and the
		// superclass result is returned unchanged.
		NBSGestureInstrument.dispatchTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The key code is reported before the superclass handles the key, and its result is
		// returned as is.
		NBSActionInstrumentation.onKeyDownAction(keyCode);
		return super.onKeyDown(keyCode,event);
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
		// Stop is reported once, before the superclass call, instead of with the begin/end pair
		// used around the other lifecycle calls.
		NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
