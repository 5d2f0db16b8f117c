/*
 * Lets the user fill a row of photo slots, passed in through the intent, with pictures from the
 * device album. The album is loaded on a background thread, and an RxBus event then fills the
 * three-column grid on the main thread. Selecting a grid photo puts its path in the first empty
 * slot, and deselecting clears the slot that holds it. The next button copies each filled slot's
 * data onto its selected photo, flags photos that are not exactly 4:3 for editing, and hands the
 * list to the static listener before finishing. A full-screen preview can change the slots and
 * selection, and its result is merged back.
 */
package com.lanvitor.android.sdk.media.ui.picker.pickalbum;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.media.R;
import com.lanvitor.android.sdk.media.core.listener.OnPickerCustomListener;
import com.lanvitor.android.sdk.media.core.model.ImageItem;
import com.lanvitor.android.sdk.media.core.model.ProcessPhotos;
import com.lanvitor.android.sdk.media.model.EventEntity;
import com.lanvitor.android.sdk.media.rx.RxBus;
import com.lanvitor.android.sdk.media.rx.Subscribe;
import com.lanvitor.android.sdk.niupicker.rx.ThreadMode;
import com.lanvitor.android.sdk.media.ui.picker.pickalbum.albumselect.AlbumHelper;

import java.util.ArrayList;

@NBSInstrumented
public class ProcessAlbumActivity extends AlbumBaseActivity {
    /**
     * Request code for the preview screen, checked in onActivityResult.
     */
    public static final int ALBUM_PREVIEW_CODE = 1112;

    /**
     * Event code posted once the background album load is done; only this code triggers
     * initPhotoData.
     */
    private static final int FLAG_INIT_CUSTOM_ALBUM = 2772;

    private TextView process_album_tips, album_selected_count;
    private RecyclerView process_photo_album_list, empty_pits_list;
    private ProcessPhotoAlbumRecyclerAdapter recyclerAdapter;
    private ProcessPhotoAlbumGridPhotoAdapter adapter;
    /**
     * Selected photos in slot order, rebuilt on every next-button press.
     */
    private ArrayList<ImageItem> newSelectedList = new ArrayList<>();
    private ArrayList<ImageItem> imageItemList;
    /**
     * Stays null until initPhotoData creates it, so selection code depends on the album load
     * having finished.
     */
    private ArrayList<ImageItem> selectedList;
    private ArrayList<ImageItem> needEditImageList = new ArrayList<>();
    /**
     * The empty list is replaced by the intent extra in initUi, and that list also sets the
     * selection limit.
     */
    private ArrayList<ProcessPhotos> emptyPitsList = new ArrayList<>();
    private AlbumHelper helper;

    /**
     * Static, so it is shared by every instance and also handed to the preview screen.
     */
    private static OnPickerCustomListener onPickerListener;

    /**
     * Set to the selection size in initPhotoData, which is 0 for a fresh list.
     */
    private int photoNum;

    private RelativeLayout bottomLayout;

    /**
     * True while a slot's photo is highlighted in the grid; the next grid toggle clears the
     * highlight first.
     */
    private boolean isShowLine = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(EventEntity eventEntity) {
        switch (eventEntity.what) {
            case FLAG_INIT_CUSTOM_ALBUM:
                initPhotoData();
                break;
        }
    }

    public static void setOnPickerListener(OnPickerCustomListener listener) {
        onPickerListener = listener;
    }

    @Override
    protected void init() {
        // Registers before getPhotos starts the loader thread, so the completion event has a
        // receiver.
        if (!RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().register(this);
        }
        process_album_tips = (TextView) findViewById(R.id.process_album_tips);
        process_photo_album_list = (RecyclerView) findViewById(R.id.process_photo_album_list);
        empty_pits_list = (RecyclerView) findViewById(R.id.process_album_pits_list);
        album_selected_count = (TextView) findViewById(R.id.album_selected_count);
        bottomLayout = (RelativeLayout) findViewById(R.id.album_img_bottom);
        initUi();
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.biz_activity_process_album;
    }

    private void initUi() {
        setToolBarTitle("相册");
        Intent intent = getIntent();
        Bundle b = intent.getExtras();
        // The caller must supply this extra; its size is shown as the maximum number of photos.
        emptyPitsList = (ArrayList<ProcessPhotos>) b
                .getSerializable("empty_pits_list");
        process_album_tips.setText("提示：最多可选择 " + emptyPitsList.size()
                + " 张照片");

        recyclerAdapter = new ProcessPhotoAlbumRecyclerAdapter(R.layout.biz_activity_process_album_list_item, emptyPitsList);
        LinearLayoutManager recyclerlayoutManager = new LinearLayoutManager(this);
        recyclerlayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        empty_pits_list.setLayoutManager(recyclerlayoutManager);
        empty_pits_list.setAdapter(recyclerAdapter);

        // imageItemList is still null here and is only loaded later by getPhotos; initPhotoData
        // gives the data to the adapter.
        adapter = new ProcessPhotoAlbumGridPhotoAdapter(R.layout.biz_activity_process_album_photo_item, imageItemList);
        GridLayoutManager gridlayoutManager = new GridLayoutManager(ProcessAlbumActivity.this, 3);
        process_photo_album_list.setLayoutManager(gridlayoutManager);
        process_photo_album_list.setAdapter(adapter);
        adapter.setPhotoOnClickListener(new ProcessPhotoAlbumGridPhotoAdapter.AlbumGridPhotoOnClickListener() {

            @Override
            public void onClickSelected(View v, ImageItem imageItem) {
                if (isShowLine) {
                    cancelAlbumPhotos();
                }
                ProcessPhotos processPhotos = new ProcessPhotos();
                if (imageItem.isSelected) {
                    v.setBackgroundResource(R.drawable.biz_cloudcheck_unselected);
                    imageItem.isSelected = false;
                    removeSelectedFromList(imageItem);
                    processPhotos.setLocalPhotoPath(imageItem.imagePath);
                    removePitsPhotoList(processPhotos);
                } else {
                    // Once every slot holds a photo, a new selection is refused with a toast.
                    if (selectedList.size() == emptyPitsList.size()) {
                        Toast.makeText(ProcessAlbumActivity.this, "照片已达上限，不可以继续选择！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // With photoNum 0, the first selection adds the item directly here;
                    // addSelectedList then finds it already present and adds nothing.
                    if (selectedList.size() == photoNum) {
                        selectedList.clear();
                        ArrayList<ImageItem> imageItemList = new ArrayList<>();
                        imageItemList.add(imageItem);
                        selectedList.addAll(imageItemList);
                    }

                    int width = 0, height = 0;
                    // The whole file is decoded only to read its size; if decoding fails, width
                    // and height stay 0.
                    Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(imageItem.imagePath);
                    if (bitmap != null) {
                        height = bitmap.getHeight();
                        width = bitmap.getWidth();
                    }
                    imageItem.imageWidth = width;
                    imageItem.imageHeight = height;
                    v.setBackgroundResource(R.drawable.biz_cloudcheck_selected);
                    addSelectedList(imageItem);
                    processPhotos.setLocalPhotoPath(imageItem.imagePath);
                    addPitsPhotoList(processPhotos);
                    imageItem.isSelected = true;
                }
                updateSelectedCount();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                ArrayList<ImageItem> imageItemList = new ArrayList<>();
                // A copy of the grid list goes into the static field that the preview screen
                // reads; the slots, the selection and the tapped position travel in the bundle.
                imageItemList.addAll(ProcessAlbumActivity.this.imageItemList);
                Cantant.allPhotosItemList = imageItemList;
                Intent intent = new Intent(ProcessAlbumActivity.this, ProcessPhotoAlbumBigActivity.class);
                ProcessPhotoAlbumBigActivity.setOnPickerListener(onPickerListener);
                Bundle b = new Bundle();
                b.putSerializable("big_empty_pits_list", emptyPitsList);
                b.putSerializable("big_selected_photos_list", selectedList);
                b.putInt("click_position", position);
                intent.putExtras(b);
                startActivityForResult(intent, ALBUM_PREVIEW_CODE);
            }
        });
        recyclerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only filled slots respond; tapping an empty slot does nothing.
                if (!TextUtils.isEmpty(emptyPitsList.get(position).getLocalPhotoPath())) {
                    scrollToAlbum(position);
                }
            }
        });
        album_selected_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                goToEdit();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Started last, after the adapters and listeners are in place.
        getPhotos();
    }

    protected void initPhotoData() {
        if (selectedList == null) {
            selectedList = new ArrayList<>();
        }
        updateSelectedCount();
        // A fresh list is used only when none exists yet, so a second event keeps the current
        // selection.
        photoNum = selectedList.size();
        adapter.setNewData(imageItemList);
    }

    private void getPhotos() {
        new Thread(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                helper = AlbumHelper.getHelper();
                // The application context is used, which does not hold on to this activity.
                helper.init(getApplicationContext());
                imageItemList = helper.getImagesBucketList2(true);
                // The static list is filled by a second call rather than by sharing imageItemList.
                Cantant.allPhotosItemList = helper.getImagesBucketList2(true);
                // 通知初始化相册完毕
                EventEntity eventEntity = new EventEntity(FLAG_INIT_CUSTOM_ALBUM);
                RxBus.getDefault().post(eventEntity);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }).start();
    }

    private void goToEdit() {
        if (needEditImageList != null && needEditImageList.size() > 0) {
            needEditImageList.clear();
        }
        if (newSelectedList != null && newSelectedList.size() > 0) {
            newSelectedList.clear();
        }
        if (selectedList != null && selectedList.size() > 0) {
            // The slot loop is outer, so newSelectedList follows slot order rather than the order
            // of selection.
            for (int i = 0; i < emptyPitsList.size(); i++) {
                for (int j = 0; j < selectedList.size(); j++) {
                    if (!TextUtils.isEmpty(emptyPitsList.get(i).getLocalPhotoPath())
                            && emptyPitsList.get(i).getLocalPhotoPath().equals(selectedList.get(j).imagePath)) {
                        // Copies the slot's code, type, description and paths onto the selected
                        // photo whose local path matches.
                        selectedList.get(j).setPhotoCode(emptyPitsList.get(i).getPhotoCode());
                        selectedList.get(j).setPhotoTypeDesc(emptyPitsList.get(i).getPhotoTypeDesc());
                        selectedList.get(j).setPhotoPath(emptyPitsList.get(i).getPhotoPath());
                        selectedList.get(j).setSmallPhotoPath(emptyPitsList.get(i).getSmallPhotoPath());
                        selectedList.get(j).setPhotoDesc(emptyPitsList.get(i).getPhotoDesc());
                        selectedList.get(j).setPhotoType(emptyPitsList.get(i).getPhotoType());
                        newSelectedList.add(selectedList.get(j));
                    }
                }
            }
        } else {
            // With nothing selected the screen stays open and no callback is made.
            Toast.makeText(ProcessAlbumActivity.this, "请至少选择一张图片", Toast.LENGTH_SHORT).show();
            return;
        }

        for (int i = 0; i < newSelectedList.size(); i++) {
            //按4:3的比例去判断
            boolean isReadImageSize = compareImageSize(newSelectedList.get(i));
            if (!isReadImageSize) {
                newSelectedList.get(i).isEdit = true;
                needEditImageList.add(newSelectedList.get(i));
            }
        }
        // Only newSelectedList reaches the listener; each item's isEdit already says whether it
        // needs editing.
        if (onPickerListener != null) {
            onPickerListener.onPickSuccess(newSelectedList);
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ALBUM_PREVIEW_CODE:
                // Returning without data, for example by going back from the preview, closes this
                // screen too.
                if (data != null) {
                    Bundle b = data.getExtras();
                    ArrayList<ImageItem> selectedList = (ArrayList<ImageItem>) b.getSerializable("selectedList");
                    ArrayList<ProcessPhotos> emptyPitsList = (ArrayList<ProcessPhotos>) b.getSerializable("emptyPitsList");
                    imageItemList.clear();
                    // Rebuilt from the static list, which holds the preview's state of the album.
                    imageItemList.addAll(Cantant.allPhotosItemList);
                    adapter.setNewData(Cantant.allPhotosItemList);
                    // Each list is replaced only if the preview returned it; a missing extra keeps
                    // the current contents.
                    if (emptyPitsList != null) {
                        this.emptyPitsList.clear();
                        this.emptyPitsList.addAll(emptyPitsList);
                        recyclerAdapter.updateListView(this.emptyPitsList, -1, empty_pits_list);
                    }

                    if (selectedList != null) {
                        this.selectedList.clear();
                        this.selectedList.addAll(selectedList);
                    }
                    updateSelectedCount();
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    public boolean compareImageSize(ImageItem imageItem) {
        // A height of 0 gives Infinity or NaN, which never equals 4/3, so such photos are always
        // flagged for editing.
        float size = (float) imageItem.imageWidth / imageItem.imageHeight;
        if (size != (float) 4 / 3) {
            return false;
        } else {
            return true;
        }
    }

    private void cancelAlbumPhotos() {
        isShowLine = false;
        // Clears the highlight only in the grid; slot highlights stay until the next
        // scrollToAlbum.
        for (int i = 0; i < imageItemList.size(); i++) {
            imageItemList.get(i).setShowLine(false);
        }
        adapter.notifyDataSetChanged();
    }

    private void scrollToAlbum(int position) {
        isShowLine = true;
        for (int i = 0; i < imageItemList.size(); i++) {
            // The tapped slot must have a non-empty path, which its click listener checks.
            if (emptyPitsList.get(position).getLocalPhotoPath().equals(imageItemList.get(i).imagePath)) {
                imageItemList.get(i).setShowLine(true);
                process_photo_album_list.scrollToPosition(i);
            } else {
                imageItemList.get(i).setShowLine(false);
            }
        }

        // Highlights every slot with the same path, so duplicate paths light up together.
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
        int selectedCount = selectedList.size();
        // The button is clickable and counts up only while something is selected, for example 2
        // selected shows the count 2.
        if (selectedCount > 0) {
            album_selected_count.setClickable(true);
            album_selected_count.setTextColor(getResources().getColor(
                    R.color.white));
            album_selected_count.setText("下一步（" + selectedCount + ")");

        } else {
            album_selected_count.setClickable(false);
            album_selected_count.setTextColor(getResources().getColor(
                    R.color.biz_white_66));
            album_selected_count.setText("下一步");
        }
    }

    private void removeSelectedFromList(ImageItem imageItem) {
        if (selectedList != null && selectedList.contains(imageItem)) {
            selectedList.remove(imageItem);
            updateSelectedCount();
        }
    }

    private void addSelectedList(ImageItem imageItem) {
        // The contains check keeps the list free of duplicates.
        if (selectedList != null && !selectedList.contains(imageItem)) {
            selectedList.add(imageItem);
            updateSelectedCount();
        }
    }

    private void addPitsPhotoList(ProcessPhotos imageItem) {
        // If no slot is empty, no path is stored and the adapter is still updated at position 0.
        int position = 0;
        if (emptyPitsList != null && emptyPitsList.size() > 0) {
            for (int i = 0; i < emptyPitsList.size(); i++) {
                if (TextUtils.isEmpty(emptyPitsList.get(i).getLocalPhotoPath())) {
                    // Scrolls one past the filled slot, so the next empty slot comes into view.
                    empty_pits_list.scrollToPosition(i + 1);
                    emptyPitsList.get(i).setLocalPhotoPath(imageItem.getLocalPhotoPath());
                    position = i;
                    break;
                }
            }
            recyclerAdapter.updateListView(emptyPitsList, position, empty_pits_list);
        }
    }

    private void removePitsPhotoList(ProcessPhotos imageItem) {
        // Stays -1 when no slot holds the path, and the adapter still gets the list.
        int position = -1;
        if (emptyPitsList != null && emptyPitsList.size() > 0) {
            for (int i = 0; i < emptyPitsList.size(); i++) {
                // Only the first slot with the path is cleared, by setting it to the empty string
                // that marks it as free.
                if (imageItem.getLocalPhotoPath().equals(emptyPitsList.get(i).getLocalPhotoPath())) {
                    position = i;
                    empty_pits_list.scrollToPosition(i);
                    emptyPitsList.get(i).setLocalPhotoPath("");
                    break;
                }
            }
            recyclerAdapter.updateListView(emptyPitsList, position, empty_pits_list);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each touch goes to the gesture monitor before normal dispatch; the result comes only
        // from the activity.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The begin and end hooks wrap the super call, so the monitor times this lifecycle step;
        // the other lifecycle overrides below do the same.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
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

    @Override
    public void onDestroy() {
        // Unregistering stops album-load events from reaching a destroyed activity.
        if (RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
