/*
 * Lets the user pick device images to fill a list of empty photo slots passed in by the caller,
 * then hands the picks on. onCreate reads the slots and report code from the intent extras, shows
 * the slots in a horizontal strip, and pages local images into a three-column grid. Tapping a grid
 * item's child view toggles its selection, keeping selectedList and the slot paths in step, and
 * tapping a filled slot highlights its image in the grid. The next-step button matches picks to
 * slots and checks each for a near 4:3 ratio. It then either opens the multi-edit screen or posts
 * the photos on RxBus2 and finishes, and the field lists are handed to other screens through
 * RxBus2 events.
 */
package com.velvimex.socialdetection.checks.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.core.base.utils.ToastHelper;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.R2;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.SystemUtils;
import com.velvimex.socialdetection.basecomponents.view.albumselect.ImageBucket;
import com.velvimex.socialdetection.basecomponents.view.albumselect.ImageItem;
import com.velvimex.socialdetection.basecomponents.view.multiedit.MultiEditActivity;
import com.velvimex.socialdetection.cameras.RxBusCameraEvent;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.cameras.utils.InsertImageUtils;
import com.velvimex.socialdetection.checks.adapter.ProcessPhotoAlbumGridPhotoAdapter;
import com.velvimex.socialdetection.checks.adapter.ProcessPhotoAlbumRecyclerAdapter;
import com.velvimex.socialdetection.checks.bean.ProcessPhotoBean;
import com.velvimex.socialdetection.checks.event.AlbumPhotoEvent;
import com.velvimex.socialdetection.checks.event.BasicAlbumPhotoEvent;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnQueryDataResultListener;
import com.luck.picture.lib.loader.IBridgeMediaLoader;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础拍摄相册
 */
@NBSInstrumented
public class ProcessPhotoAlbumActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {

    //空坑图的recyclerview
    @BindView(R2.id.process_album_pits_list)
    RecyclerView empty_pits_list;

    //显示文字提示的TextView
    @BindView(R2.id.process_album_tips)
    TextView process_album_tips;

    //展示照片的RecyclerView
    @BindView(R2.id.process_photo_album_list)
    RecyclerView process_photo_album_list;

    //已选图数text
    @BindView(R2.id.album_selected_count)
    TextView album_selected_count;

    //底部下一步Layout
    @BindView(R2.id.album_img_bottom)
    RelativeLayout bottomLayout;

    //显示图片的adapter
    private ProcessPhotoAlbumGridPhotoAdapter adapter;

    //空坑图的adapter
    private ProcessPhotoAlbumRecyclerAdapter recyclerAdapter;

    //所有本地照片列表
    private final ArrayList<ImageItem> imageItemList = new ArrayList<>();

    //选中的照片列表
    private final ArrayList<ImageItem> selectedList = new ArrayList<>();

    //更新后的选中的照片列表
    private ArrayList<ImageItem> newSelectedList = new ArrayList<>();

    //需要编辑的照片列表
    private ArrayList<ImageItem> needEditImageList = new ArrayList<>();

    /**
     * Slots from the caller's extras: a slot's local photo path is empty while free and holds the
     * chosen image path once filled, so this list also records where each picked image is placed.
     */
    private ArrayList<ProcessPhotoBean.ProcessData.ProcessPhotos> emptyPitsList = new ArrayList<>();

    /**
     * Only read by the selection check in onItemChildClick; nothing in this class assigns it, so
     * it stays 0.
     */
    private int photoNum = 0;
    /**
     * Grid index of the last tapped item, sent back in the GET_PHOTO_EVENT reply.
     */
    private int clickPosition = 0;
    private String reportCode;

    //相册列表是否显示下划线
    private boolean isShowLine = false;

    /**
     * Paged image loader built in onCreate; mPage is the 1-based page it fetches.
     */
    private IBridgeMediaLoader imageLoader;
    private int mPage = 1;
    /**
     * Created lazily by getBucketId and not replaced anywhere here, so every query uses bucket -1.
     */
    private ImageBucket selectBucket;

    @Override
    protected int bindLayoutID() {
        return R.layout.activity_process_photo_album;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        RxBus2.get().register(this);
        setToolBarTitle("相册");
        // Requires the extras that startIntentImgsActivity packs; without the bundle or this key,
        // this line or the size() call below throws before any view is filled.
        emptyPitsList = (ArrayList<ProcessPhotoBean.ProcessData.ProcessPhotos>) getIntent().getExtras().getSerializable("empty_pits_list");
        reportCode = getIntent().getExtras().getString("reportCode");
        // The slot count is also the selection limit enforced in onItemChildClick, e.g. 4 slots
        // allow 4 photos.
        process_album_tips.setText("提示：最多可选择 " + emptyPitsList.size() + " 张照片");
        recyclerAdapter = new ProcessPhotoAlbumRecyclerAdapter(R.layout.process_album_list_item, emptyPitsList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        empty_pits_list.setLayoutManager(linearLayoutManager);
        empty_pits_list.setAdapter(recyclerAdapter);

        imageLoader = PictureSelector.create(this)
                .dataSource(SelectMimeType.ofImage())
                .buildMediaLoader();
        adapter = new ProcessPhotoAlbumGridPhotoAdapter(R.layout.process_album_photo_item, imageItemList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        process_photo_album_list.addItemDecoration(new GridSpacingItemDecoration(3, SystemUtils.dip2Px(this, 2.0F), false));
        process_photo_album_list.setLayoutManager(gridLayoutManager);
        process_photo_album_list.setAdapter(adapter);
        // 开启加载更多
        adapter.setEnableLoadMore(true);
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested as the user scrolls
        // near the end of the grid.
        adapter.setOnLoadMoreListener(this, process_photo_album_list);
        // 设置条目的点击事件
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        recyclerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Free slots are ignored, so scrollToAlbum only runs for a slot that holds a path.
                if (!TextUtils.isEmpty(emptyPitsList.get(position).getLocalPhotoPath())) {
                    scrollToAlbum(position);
                }
            }
        });

        album_selected_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                // While nothing is selected, updateSelectedCount makes this button unclickable.
                goToEdit();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // First page; later pages come from onLoadMoreRequested.
        loadPhotos(true);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 加载相册
     *
     * @param isRefresh 是否从第一页重新加载
     */
    private void loadPhotos(final boolean isRefresh) {

        // Refresh only resets the page counter and does not clear imageItemList; it is used once,
        // from onCreate, while the list is still empty.
        if (isRefresh) {
            mPage = 1;
        } else {
            mPage++;
        }

        long bucketId = getBucketId();
        // Each query asks for 30 images of the page, e.g. the third call fetches page 3 after
        // pages 1 and 2.
        imageLoader.loadPageMediaData(bucketId, mPage, 30, new OnQueryDataResultListener<LocalMedia>() {
            @Override
            public void onComplete(ArrayList<LocalMedia> result, boolean isHasMore) {
                // Keeps the old size so only new rows are announced: with 60 items loaded and 12
                // results, rows 60 to 71 are inserted.
                int size = imageItemList.size();

                //兼容处理一下，将LocalMedia转为过渡的ImageItem
                for (LocalMedia media : result) {
                    ImageItem imageItem = new ImageItem();
                    imageItem.imageId = String.valueOf(media.getId());
                    // The real file path is used both for display and as the key matched against
                    // slot paths and decoded in goToEdit.
                    imageItem.imagePath = media.getRealPath();
                    imageItem.thumbnailPath = media.getRealPath();
                    imageItemList.add(imageItem);
                }

                //更新列表
                if (isHasMore) {
                    // loadMoreComplete keeps paging on; loadMoreEnd stops further load-more calls
                    // once the loader reports no more images.
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                }

                adapter.notifyItemRangeInserted(size, result.size());
            }
        });
    }

    private long getBucketId() {
        if (selectBucket == null) {
            selectBucket = new ImageBucket();
            selectBucket.bucketId = -1;
            selectBucket.bucketName = "全部";
        }
        return selectBucket.bucketId;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the large-view screen under request code 111; clickPosition is kept for the
        // GET_PHOTO_EVENT reply, and a 222 result closes this screen too.
        Intent intent = new Intent(this, ProcessPhotoAlbumBigActivity.class);
        clickPosition = position;
        Bundle bd = new Bundle();
        bd.putString("reportCode", reportCode);
        intent.putExtras(bd);
        startActivityForResult(intent, 111);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A child tap ends any highlight set by tapping a slot.
        if (isShowLine) {
            //取消全部下划线
            cancelAlbumPhotos();
        }
        // Carries only the path, which the slot helpers match or copy.
        ProcessPhotoBean.ProcessData.ProcessPhotos photos = new ProcessPhotoBean.ProcessData.ProcessPhotos();
        ImageItem imageItem = (ImageItem) this.adapter.getItem(position);
        if (imageItem.isSelected) {
            imageItem.isSelected = false;
            removeSelectedFromList(imageItem);
            photos.setLocalPhotoPath(imageItem.imagePath);
            //空坑图移除选择
            removePitsPhotoList(photos);
        } else {
            // At the limit (selected count equals slot count, e.g. 4 of 4) the tap is refused and
            // nothing changes.
            if (selectedList.size() == emptyPitsList.size()) {
                Toast.makeText(this, "照片已达上限，不可以继续选择！", Toast.LENGTH_SHORT).show();
                return;
            } else if (selectedList.size() == photoNum) {
                selectedList.clear();
                ArrayList<ImageItem> selected = new ArrayList<>();
                selected.add(imageItem);
                selectedList.addAll(selected);
            }
            addSelectedList(imageItem);

            // Fills the first free slot with this image's path.
            photos.setLocalPhotoPath(imageItem.imagePath);
            //空坑图添加选择
            addPitsPhotoList(photos);

            imageItem.isSelected = true;
        }
        // Both branches end with the counter and a full grid redraw; only the limit case returns
        // early.
        updateSelectedCount();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMoreRequested() {
        loadPhotos(false);
    }

    @Subscribe
    public void onAlbumPhotoEvent(final AlbumPhotoEvent event) {
        if (event != null) {
            // Answers the request with clickPosition, the grid, selection and slot lists and the
            // report code in one event.
            if (event.getId() == AlbumPhotoEvent.GET_PHOTO_EVENT) {
                //传递到下一页面数据获取
                BasicAlbumPhotoEvent photoEvent = new BasicAlbumPhotoEvent(FlagBase.BASIC_ALBUM_PHOTO_EVENT, clickPosition, imageItemList, selectedList, emptyPitsList, reportCode);
                RxBus2.get().post(photoEvent);
            } else if (event.getId() == AlbumPhotoEvent.UPDATE_PHOTO_EVENT) {
                //更新
                adapter.notifyDataSetChanged();
                // Redraws grid, slot strip and counter from the current contents of the lists.
                recyclerAdapter.updateListView(-1, empty_pits_list);
                updateSelectedCount();
            }
        }
    }

    //下一步
    private void goToEdit() {
        // Clears the previous pass so a repeated tap starts from empty lists.
        if (needEditImageList != null && needEditImageList.size() > 0) {
            needEditImageList.clear();
        }
        if (newSelectedList != null && newSelectedList.size() > 0) {
            newSelectedList.clear();
        }
        //经过一些比较，筛选出需要编辑的图片
        if (selectedList != null && selectedList.size() > 0) {
            // For each filled slot, every selected item with the same path takes that slot's photo
            // code, so the result follows slot order: slots filled with images 2 then 1 give [2,
            // 1].
            for (int i = 0; i < emptyPitsList.size(); i++) {
                for (int j = 0; j < selectedList.size(); j++) {
                    if (!TextUtils.isEmpty(emptyPitsList.get(i).getLocalPhotoPath()) && emptyPitsList.get(i).getLocalPhotoPath().equals(selectedList.get(j).imagePath)) {
                        selectedList.get(j).setPhotoCode(emptyPitsList.get(i).getPhotoCode());
                        // Decodes the whole file only to read width and height; if decoding
                        // returns null, the item keeps the dimensions it already had.
                        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(selectedList.get(j).imagePath);

                        //解码整张图片以获取宽高，大文件可能会有oom
                        if (bitmap != null) {
                            selectedList.get(j).imageHeight = bitmap.getHeight();
                            selectedList.get(j).imageWidth = bitmap.getWidth();
                        }
                        newSelectedList.add(selectedList.get(j));
                    }
                }
            }

            // Items whose ratio is not near 4:3 are flagged isEdit and collected; the others pass
            // unchanged.
            for (int i = 0; i < newSelectedList.size(); i++) {
                boolean isOk = compareImageSize(newSelectedList.get(i));
                if (!isOk) {
                    newSelectedList.get(i).isEdit = true;
                    needEditImageList.add(newSelectedList.get(i));
                }
            }

            // Any flagged item sends the full list plus the flagged subset to the editor under
            // request 111.
            if (needEditImageList.size() > 0) {
                //有需要编辑的图片,跳转到编辑页面
                Intent intent = new Intent(this, MultiEditActivity.class);
                Bundle bd = new Bundle();
                bd.putSerializable("list", newSelectedList);
                bd.putSerializable("need_edit_list", needEditImageList);
                bd.putBoolean("is_need_ai", true);
                bd.putString("reportCode", reportCode);
                intent.putExtras(bd);
                startActivityForResult(intent, 111);
            } else {
                // All images fit, so each becomes a CameraBean with its slot code and path, and
                // the batch is posted in an event with id 31005 before finishing.
                for (int i = 0; i < newSelectedList.size(); i++) {
                    CameraBean cameraBean = new CameraBean();
                    cameraBean.setPhotoOnlyCode(newSelectedList.get(i).getPhotoCode());
                    cameraBean.setPhotoLocalPath(newSelectedList.get(i).imagePath);
                    mCameraBeanLists.add(cameraBean);
                }
                RxBusCameraEvent event = new RxBusCameraEvent(31005, mCameraBeanLists, false, true, reportCode);
                RxBus2.get().post(event);
                finish();
            }
        } else {
            ToastHelper.getInstance().showToast("请至少选择一张图片");
        }
    }

    /**
     * Receives the CameraBeans built in goToEdit and is passed whole in the posted event.
     */
    List<CameraBean> mCameraBeanLists = new ArrayList<>();


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The large-view and editor screens both use request 111, and a 222 result from either
        // also closes this screen.
        if (requestCode == 111 && resultCode == 222) {
            finish();
        }
    }

    //判断宽高比是否接近 4：3
    public boolean compareImageSize(ImageItem item) {
        // A false result marks the item for editing in goToEdit.
        if (InsertImageUtils.isAspectRatioCloseToFourThreeAlbum(item.imageWidth, item.imageHeight)) {
            return true;
        } else {
            return false;
        }
    }

    //取消选择下划线
    private void cancelAlbumPhotos() {
        // Clears the highlight on every grid item and redraws the grid.
        isShowLine = false;
        for (int i = 0; i < imageItemList.size(); i++) {
            imageItemList.get(i).setShowLine(false);
        }
        adapter.notifyDataSetChanged();
    }

    private void scrollToAlbum(int position) {
        isShowLine = true;
        // Highlights each grid item whose path equals the tapped slot's and scrolls to it; with
        // matches at 5 and 40 the grid ends at 40.
        for (int i = 0; i < imageItemList.size(); i++) {
            if (emptyPitsList.get(position).getLocalPhotoPath().equals(imageItemList.get(i).imagePath)) {
                imageItemList.get(i).setShowLine(true);
                process_photo_album_list.scrollToPosition(i);
            } else {
                imageItemList.get(i).setShowLine(false);
            }
        }
        // Same rule for the strip: each slot sharing the tapped path is highlighted and the rest
        // are cleared.
        for (int j = 0; j < emptyPitsList.size(); j++) {
            if (emptyPitsList.get(position).getLocalPhotoPath().equals(emptyPitsList.get(j).getLocalPhotoPath())) {
                emptyPitsList.get(j).setShowLine(true);
            } else {
                emptyPitsList.get(j).setShowLine(false);
            }
        }

        adapter.notifyDataSetChanged();
        recyclerAdapter.notifyDataSetChanged();
    }

    private void updateSelectedCount() {
        int count = selectedList.size();
        // With 3 selected the button reads 下一步（3) in white and is clickable; at 0 it is dimmed and
        // unclickable.
        if (count > 0) {
            album_selected_count.setClickable(true);
            album_selected_count.setTextColor(getResources().getColor(R.color.white));
            album_selected_count.setText("下一步（" + count + ")");
        } else {
            album_selected_count.setClickable(false);
            album_selected_count.setTextColor(getResources().getColor(R.color.white_66));
            album_selected_count.setText("下一步");
        }
    }

    private void removeSelectedFromList(ImageItem imageItem) {
        // The contains check stops a duplicate remove or add from changing the list or counter.
        if (selectedList != null && selectedList.contains(imageItem)) {
            selectedList.remove(imageItem);
            updateSelectedCount();
        }
    }

    private void addSelectedList(ImageItem imageItem) {
        if (selectedList != null && !selectedList.contains(imageItem)) {
            selectedList.add(imageItem);
            updateSelectedCount();
        }
    }

    private void addPitsPhotoList(ProcessPhotoBean.ProcessData.ProcessPhotos photos) {
        if (emptyPitsList != null && emptyPitsList.size() > 0) {
            // Fills the first free slot and scrolls the strip one past it to show the next slot;
            // pos stays 0 if none is free, though onItemChildClick refuses picks once every slot
            // is full.
            int pos = 0;
            for (int i = 0; i < emptyPitsList.size(); i++) {
                if (TextUtils.isEmpty(emptyPitsList.get(i).getLocalPhotoPath())) {
                    empty_pits_list.scrollToPosition(i + 1);
                    emptyPitsList.get(i).setLocalPhotoPath(photos.getLocalPhotoPath());
                    pos = i;
                    break;
                }
            }
            recyclerAdapter.updateListView(pos, empty_pits_list);
        }
    }

    private void removePitsPhotoList(ProcessPhotoBean.ProcessData.ProcessPhotos photos) {
        if (emptyPitsList != null && emptyPitsList.size() > 0) {
            // Clears the first slot holding the path so addPitsPhotoList can reuse it; pos stays
            // -1 when no slot matches.
            int pos = -1;
            for (int i = 0; i < emptyPitsList.size(); i++) {
                if (photos.getLocalPhotoPath().equals(emptyPitsList.get(i).getLocalPhotoPath())) {
                    empty_pits_list.scrollToPosition(i);
                    emptyPitsList.get(i).setLocalPhotoPath("");
                    pos = i;
                    break;
                }
            }
            recyclerAdapter.updateListView(pos, empty_pits_list);
        }
    }

    /**
     * Packs the slot list and report code under the keys onCreate reads and opens this screen
     * through the router path.
     */
    public static void startIntentImgsActivity(Activity activity, ArrayList<ProcessPhotoBean.ProcessData.ProcessPhotos> list, String reportCode) {
        Bundle bd = new Bundle();
        bd.putSerializable("empty_pits_list", list);
        bd.putString("reportCode", reportCode);
        IntentUtil.aRouterIntent(activity, "/cloudcheck/basic_photo_album", bd);
    }

    @Override
    protected void onDestroy() {
        // Stops RxBus2 from delivering events to this screen after it is destroyed.
        if (RxBus2.get().hasRegistered(this)) {
            RxBus2.get().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // This and the lifecycle overrides below only wrap the super calls with instrumentation
        // hooks.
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
