/*
 * Shows a three-column grid of image URLs passed in by the caller, lets the user pick an ordered
 * subset and reports the result through the event bus. Each PhotoBean carries its 1-based
 * selection order in its index, or -1 when unselected, and mSelectedList holds the selected beans
 * in that order. While the grid is shown, an extra add item is kept as the last entry of mData.
 * Tapping it opens the media picker, and uploaded images are inserted just before it. Tapping any
 * other cell hands mData to PreviewActivity, whose result replaces mData and rebuilds the
 * selection. Submitting needs at least mMinPics selections, then posts an event chosen by mType
 * and finishes.
 */
package com.lanvitor.basic.platform.markting.common.album;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.media.SCPicker;
import com.lanvitor.android.sdk.media.core.listener.ImageLoader;
import com.lanvitor.android.sdk.media.core.listener.OnPickerListener;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.media.core.model.MimeType;
import com.lanvitor.android.sdk.widget.toast.SCToast;
import com.lanvitor.basic.platform.markting.common.R;
import com.lanvitor.basic.platform.markting.common.album.adapter.AlbumAdapter2;
import com.lanvitor.basic.platform.markting.common.album.adapter.GridSpacingItemDecoration;
import com.lanvitor.basic.platform.markting.common.album.bean.MultiPicEvent;
import com.lanvitor.basic.platform.markting.common.album.bean.PhotoBean;
import com.lanvitor.basic.platform.markting.common.album.bean.PosterEvent;
import com.lanvitor.basic.platform.markting.common.album.bean.VideoEvent;
import com.lanvitor.basic.platform.markting.common.utils.ScreenUtils;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@NBSInstrumented
public class AlbumActivity extends AppCompatActivity {

    /**
     * Bundle keys shared by createActivity and initConfig. KEY_RESULT_PICS has the same value as
     * the key PreviewActivity uses for its result, so onActivityResult can read it back.
     */
    private static final String KEY_MIN_PICS = "key_min_pics";
    private static final String KEY_MAX_PICS = "key_max_pics";
    private static final String KEY_PIC_URLS = "key_pic_urls";
    public static final String KEY_RESULT_PICS = "key_result_pics";
    private static final String KEY_SELECTED_PIC_URLS = "key_selected_pic_urls";
    private static final String KEY_TYPE = "key_type"; // 1：海报，2：多图，3：视频

    /**
     * Request code for PreviewActivity; onActivityResult only reacts to results tagged with it.
     */
    private static final int REQUEST_CODE = 123;

    private TextView mTvTitle, mTvSubmit;
    private LinearLayout mLlBack;
    private RecyclerView mRvAlbum;

    /**
     * These starting values are overwritten in initConfig whenever the intent has extras, and
     * absent keys then read as 0.
     */
    private int mMaxPics = 9, mMinPics = 3;
    /**
     * mData holds every grid cell, with the add item last. mSelectedList holds the selected beans
     * sorted by index, so its size is also the highest index in use.
     */
    private List<PhotoBean> mData, mSelectedList = new ArrayList<>();

    private AlbumAdapter2 mAdapter;

    /**
     * Picks which event back() posts. A value other than 1, 2 or 3 posts nothing, but back() still
     * finishes.
     */
    private int mType;

    /**
     * Packs the limits, both URL lists and the type into extras. The lists are cast to
     * Serializable, so the caller has to pass a List implementation that is serializable, such as
     * ArrayList, or the cast throws.
     */
    public static void createActivity(Context context, int miniPics, int maxPics, List<String> selectedPics, List<String> allPics, int type) {
        Intent intent = new Intent(context, AlbumActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_MIN_PICS, miniPics);
        bundle.putInt(KEY_MAX_PICS, maxPics);
        bundle.putSerializable(KEY_PIC_URLS, (Serializable) allPics);
        bundle.putSerializable(KEY_SELECTED_PIC_URLS, (Serializable) selectedPics);
        bundle.putInt(KEY_TYPE, type);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Bean with no URL that fills the add cell. It is removed and re-added by reference, so the
     * field must point at the instance actually in mData.
     */
    private PhotoBean mAddPicItem;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The instrumentation begin and end calls bracket the whole creation. initView must run
        // first because initConfig uses mRvAlbum and mTvTitle, and initConfig must run before
        // initListener, which needs mAdapter.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_layout_album_activity);
        initView();
        initConfig();
        initListener();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        mLlBack = (LinearLayout) findViewById(R.id.ll_back_album);
        mTvTitle = (TextView) findViewById(R.id.tv_title_album);
        mTvSubmit = (TextView) findViewById(R.id.tv_submit_album);
        mRvAlbum = (RecyclerView) findViewById(R.id.rv_album);
    }

    /**
     * 初始化配置项
     */
    private void initConfig() {

        // Both lists are recreated here. With no extras the grid shows only the add item.
        Bundle bundle = getIntent().getExtras();
        mData = new ArrayList<>();
        mSelectedList = new ArrayList<>();
        if (bundle != null) {
            mMinPics = bundle.getInt(KEY_MIN_PICS, 0);
            mMaxPics = bundle.getInt(KEY_MAX_PICS, 0);
            // createActivity always puts both lists, and the loop below reads both without a null
            // check.
            List<String> picUrls = (List<String>) bundle.getSerializable(KEY_PIC_URLS);
            List<String> selectedUrls = (List<String>) bundle.getSerializable(KEY_SELECTED_PIC_URLS);
            mType = bundle.getInt(KEY_TYPE, 0);
            for (int i = 0; i < picUrls.size(); i++) {
                PhotoBean photoBean = new PhotoBean();
                photoBean.setIndex(-1);
                String url = picUrls.get(i);
                photoBean.setUrl(url);
                mData.add(photoBean);
                // A bean's order comes from the URL's position in selectedUrls. With picUrls [a,
                // b, c] and selectedUrls [b, a], a gets index 2, b gets index 1 and c stays -1.
                if (selectedUrls.contains(url)) {
                    mSelectedList.add(photoBean);
                    photoBean.setIndex(selectedUrls.indexOf(url) + 1);
                }
            }
            // Sorts by index so mSelectedList follows the caller's selection order rather than
            // grid order; in the example above it becomes [b, a].
            Collections.sort(mSelectedList, new Comparator<PhotoBean>() {
                @Override
                public int compare(PhotoBean lhs, PhotoBean rhs) {
                    return lhs.getIndex() - rhs.getIndex();
                }
            });
        }

        // Appended after the images so the add cell is the final position, which onItemClick tests
        // with mData.size() - 1.
        mAddPicItem = new PhotoBean();
        mData.add(mAddPicItem);

        mAdapter = new AlbumAdapter2(mData);
        mRvAlbum.setLayoutManager(new GridLayoutManager(this, 3));
        // The 7 dp gap is converted to pixels, and the span count of 3 matches the
        // GridLayoutManager.
        mRvAlbum.addItemDecoration(new GridSpacingItemDecoration(3, (int) ScreenUtils.dp2Px(this, 7), true));
        mRvAlbum.setAdapter(mAdapter);
        updateTitle();

        // Registers the picker's image loader before the add cell can be tapped.
        initPhotoUpload();
    }

    private void initListener() {
        // 点击 checkbox
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                PhotoBean photoBean = mData.get(position);
                // Only the selection area toggles selection; other child clicks do nothing.
                if (id == R.id.rl_select_area) {
                    int index = photoBean.getIndex();
                    if (index != -1) {
                        // 取消选中，排在其后的序号依次减一
                        photoBean.setIndex(-1);
                        // Renumbering keeps indices contiguous. With a=1, b=2, c=3, deselecting b
                        // leaves a=1 and c=2. The comparison uses the saved index, because the
                        // bean's own index is already -1.
                        for (int i = 0; i < mData.size(); i++) {
                            PhotoBean temp = mData.get(i);
                            int tempIndex = temp.getIndex();
                            if (tempIndex > index) {
                                tempIndex--;
                                temp.setIndex(tempIndex);
                            }
                        }
                        // Removal is by reference, and the remaining beans in mSelectedList are
                        // already in the order of their new indices.
                        mSelectedList.remove(photoBean);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // A new selection takes the next number. After the example above, the
                        // newly selected bean gets 3.
                        if (mSelectedList.size() < mMaxPics) {
                            photoBean.setIndex(mSelectedList.size() + 1);
                            mSelectedList.add(photoBean);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            SCToast.toast(AlbumActivity.this, "", "最多可选" + mMaxPics + "张图", 0);
                        }
                    }
                    // Runs after either branch, including the limit toast, so the title count
                    // always matches mSelectedList.
                    updateTitle();
                }
            }
        });

        // 点击
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 点击添加 Item
                if (position == mData.size() - 1) {
                    uploadPic();
                } else {
                    // 跳转大图浏览
                    mData.remove(mAddPicItem);
                    // The add item was taken out just above so that the preview pages only real
                    // images and positions still line up, since it was last. Selection changes
                    // come back through the activity result, and onActivityResult restores the add
                    // item.
                    PreviewActivity.createActivity(AlbumActivity.this, mData, position, mMinPics, mMaxPics, REQUEST_CODE);
                }
            }
        });

        mLlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click handler is wrapped in the instrumentation enter and exit calls, with
                // the tracking call made last.
                NBSActionInstrumentation.onClickEventEnter(v);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // Submission is blocked below the minimum. This early-return path still makes the
                // exit and tracking calls.
                if (mSelectedList.size() < mMinPics) {
                    SCToast.toast(AlbumActivity.this, "", "仅选中" + mSelectedList.size() + "张图，模板需要" + mMinPics + "张图", 0);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                back();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 图片上传
     */
    private void uploadPic() {
        // Lets the user pick up to 9 images per launch, a cap set here and separate from mMaxPics.
        // The images are compressed and uploaded without cropping, and each one is reported with
        // its online path.
        SCPicker.with()
                .fileType(MimeType.ofImage())
                .theme("dafengche")
                .maxPictureNumber(9)
                .enableCompress(true)
                .enableCrop(false)
                .enableUpload(true)
                .openClickSound(false)
                .onPickerListener(new OnPickerListener() {
                    @Override
                    public void onPickSuccess(final List<MediaEntity> resultMediaList) {
                        if (resultMediaList != null) {
                            if (!resultMediaList.isEmpty()) {
                                for (MediaEntity media : resultMediaList) {
                                    PhotoBean photoBean = new PhotoBean();
                                    photoBean.setUrl(media.getOnlinePath());
                                    photoBean.setIndex(-1);
                                    // Each uploaded image is inserted unselected at size - 1, just
                                    // before the add item. A failed pick changes nothing.
                                    mData.add(mData.size() - 1, photoBean);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }

                    @Override
                    public void onPickFailed(final String msg) {
                    }
                })
                .start(this, 1, "assets-dfc");
    }

    private void updateTitle() {
        // The count comes from mSelectedList, so this has to be called after every change to the
        // selection.
        mTvTitle.setText("已选择" + mSelectedList.size() + "张图");
    }

    /**
     * 预览页面返回调用
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The first block rebuilds state from the preview's result. The second restores the add
        // item when the preview came back without a result, such as a cancel.
        super.onActivityResult(requestCode, resultCode, data);
        // mData中已将状态带过来，只需要刷新 UI 即可
        if (resultCode == RESULT_OK && data != null && requestCode == REQUEST_CODE) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // mData is replaced by the returned list, so the adapter is given the new list
                // through setNewData below rather than notified.
                mData = (List<PhotoBean>) bundle.getSerializable(KEY_RESULT_PICS);
                mSelectedList.clear();
                if (mData != null) {
                    for (int i = 0; i < mData.size(); i++) {
                        PhotoBean photoBean = mData.get(i);
                        // Selection is rebuilt from the returned indices and sorted as in
                        // initConfig, since the preview may have renumbered them.
                        if (photoBean.getIndex() != -1) {
                            mSelectedList.add(photoBean);
                        }
                    }
                    Collections.sort(mSelectedList, new Comparator<PhotoBean>() {
                        @Override
                        public int compare(PhotoBean lhs, PhotoBean rhs) {
                            return lhs.getIndex() - rhs.getIndex();
                        }
                    });
                    // A new add item is appended at the end so the rebuilt grid has its add cell
                    // again.
                    mAddPicItem = new PhotoBean();
                    mData.add(mData.size(), mAddPicItem);
                    mAdapter.setNewData(mData);
                }
            }
        }
        // Covers a cancelled preview, where mData is still the old list without the add item
        // removed before launch.
        if (requestCode == REQUEST_CODE && mData != null && !mData.contains(mAddPicItem)) {
            mData.add(mAddPicItem);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 返回
     */
    private void back() {
        // 发通知
        mData.remove(mAddPicItem);
        // All three types post the same two fields. selectedPhoto lists URLs in selection order,
        // and allPhoto lists every grid URL in grid order, without the add item removed above.
        if (mType == 1) {
            PosterEvent event = new PosterEvent();
            List<String> selectedPhotoUrls = new ArrayList<>();
            for (PhotoBean photoBean : mSelectedList) {
                selectedPhotoUrls.add(photoBean.getUrl());
            }
            event.selectedPhoto = selectedPhotoUrls;

            List<String> allPhotoUrls = new ArrayList<>();
            for (PhotoBean photoBean : mData) {
                allPhotoUrls.add(photoBean.getUrl());
            }
            event.allPhoto = allPhotoUrls;
            EventBus.getDefault().post(event);

        } else if (mType == 2) {
            MultiPicEvent event = new MultiPicEvent();
            List<String> list = new ArrayList<>();
            for (PhotoBean photoBean : mSelectedList) {
                list.add(photoBean.getUrl());
            }
            event.selectedPhoto = list;

            List<String> list2 = new ArrayList<>();
            for (PhotoBean photoBean : mData) {
                list2.add(photoBean.getUrl());
            }
            event.allPhoto = list2;

            EventBus.getDefault().post(event);

        } else if (mType == 3) {
            VideoEvent event = new VideoEvent();
            List<String> list = new ArrayList<>();
            for (PhotoBean photoBean : mSelectedList) {
                list.add(photoBean.getUrl());
            }
            event.selectedPhoto = list;

            List<String> list2 = new ArrayList<>();
            for (PhotoBean photoBean : mData) {
                list2.add(photoBean.getUrl());
            }
            event.allPhoto = list2;

            EventBus.getDefault().post(event);
        }
        // Reached for every mType, even when no event was posted.
        finish();
    }

    /**
     * Builds ten beans with the same fixed URL. The first nine are numbered 1 to 9 and the tenth
     * keeps its default index.
     */
    private List<PhotoBean> getTestData() {
        List<PhotoBean> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            PhotoBean photoBean = new PhotoBean();
            photoBean.setUrl("http://img3.imgtn.bdimg.com/it/u=2942133577,461892596&fm=26&gp=0.jpg");
            if (i < 9) {
                photoBean.setIndex(i + 1);
            }
            list.add(photoBean);
        }
        return list;
    }


    /**
     * 初始化图片上传
     */
    private void initPhotoUpload() {
        // Registers how the picker shows thumbnails. Remote paths go with the
        // Lanvitor-Security-Token header when a token is present. Local paths, or remote ones with
        // no token, load plainly. A null view or empty path is ignored.
        SCPicker.with().imageLoader(new ImageLoader() {
            @Override
            public void loadImage(Context context, ImageView imageView, String imagePath, int imgWidth, String headerToken) {
                if (imageView == null || TextUtils.isEmpty(imagePath)) return;
                if (imagePath.startsWith("http") && !TextUtils.isEmpty(headerToken)) {
                    GlideUrl glideUrl = new GlideUrl(imagePath,
                            new LazyHeaders.Builder().addHeader("Lanvitor-Security-Token", headerToken).build());
                    Glide.with(context)
                            .load(glideUrl)
                            .into(imageView);
                } else {
                    Glide.with(context)
                            .load(imagePath)
                            .into(imageView);
                }
            }
        });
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
