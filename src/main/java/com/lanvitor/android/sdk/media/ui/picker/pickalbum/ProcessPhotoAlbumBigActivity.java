/*
 * Full-screen pager for stepping through each photo in the shared Cantant.allPhotosItemList,
 * letting the user toggle photos into a fixed set of slots shown in a horizontal strip below. init
 * reads the slot list, the selected list and the start index from the intent extras, then wires up
 * the pager, the strip and the bottom toggle. Toggling a photo sets its isSelected flag, fills or
 * clears a slot's local path and updates selectedList. Paging keeps the title, the indicator and
 * the strip in step with currentPosition. Back returns both lists as a result, while Next copies
 * slot metadata onto the matching selected items and hands them to the static listener.
 */
package com.lanvitor.android.sdk.media.ui.picker.pickalbum;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.media.R;
import com.lanvitor.android.sdk.media.core.listener.OnPickerCustomListener;
import com.lanvitor.android.sdk.media.core.model.ImageItem;
import com.lanvitor.android.sdk.media.core.model.ProcessPhotos;

import java.util.ArrayList;

@NBSInstrumented
public class ProcessPhotoAlbumBigActivity extends AlbumBaseActivity {
    /**
     * Slots to fill: a slot counts as filled when its local photo path is non-empty, and the list
     * size is the most photos that can be chosen.
     */
    private ArrayList<ProcessPhotos> emptyPitsList = new ArrayList<>();
    /**
     * Items shown by the pager. Their isSelected flags are the source that addSelectedPhoto
     * rebuilds selectedList from.
     */
    private ArrayList<ImageItem> allPhotosList = new ArrayList<>();
    private ArrayList<ImageItem> selectedList = new ArrayList<>();
    private ProcessPhotoAlbumRecyclerAdapter recyclerAdapter;
    /**
     * Selected items in slot order with the slot metadata copied in, rebuilt on each goToEdit call
     * and passed to the listener.
     */
    private ArrayList<ImageItem> newSelectedList = new ArrayList<>();
    private BasicAlbumBigPageAdapter pageAdapter;
    ViewPager process_album_big_viewpager;
    RecyclerView process_album_big_pits_list;

    /**
     * Pager index to open first, read from the "click_position" extra. It must be a valid index
     * into allPhotosList, since initUi reads that element directly.
     */
    private int clickPosition = 0;
    /**
     * Index of the page now shown. The bottom toggle and scrollPitsPhoto act on the photo at this
     * index.
     */
    private int currentPosition = 0;
    /**
     * Selected items whose size check failed. It is cleared and refilled in goToEdit.
     */
    private ArrayList<ImageItem> needEditImageList = new ArrayList<>();
    /**
     * Static, so it is shared by every instance and must be set before this screen reaches
     * goToEdit; when it is null, Next finishes without reporting anything.
     */
    private static OnPickerCustomListener onPickerListener;
    RelativeLayout process_album_big_bottom;
    ImageView process_album_big_selected;

    public static void setOnPickerListener(OnPickerCustomListener listener) {
        onPickerListener = listener;
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.biz_activity_process_photo_album_big;
    }

    @Override
    protected void init() {
        // Views are looked up before initUi and onClick run, because both use them.
        process_album_big_viewpager = (ViewPager) this.findViewById(R.id.process_album_big_viewpager);
        process_album_big_pits_list = (RecyclerView) this.findViewById(R.id.process_album_big_pits_list);
        process_album_big_bottom = (RelativeLayout) this.findViewById(R.id.process_album_big_bottom);
        process_album_big_selected = (ImageView) this.findViewById(R.id.process_album_big_selected);
        initUi();
        onClick();
    }

    private void initUi() {
        setToolbarRightNextStatus(View.VISIBLE);
        // Assumes the launching intent carries extras; the two lists are cast from serialized
        // values under these keys.
        emptyPitsList = (ArrayList<ProcessPhotos>) getIntent().getExtras().getSerializable("big_empty_pits_list");
        allPhotosList = Cantant.allPhotosItemList;
        selectedList = (ArrayList<ImageItem>) getIntent().getExtras().getSerializable("big_selected_photos_list");
        clickPosition = getIntent().getExtras().getInt("click_position");

        // The strip adapter and this activity hold the same emptyPitsList object, so later path
        // edits show up once updateListView is called.
        recyclerAdapter = new ProcessPhotoAlbumRecyclerAdapter(R.layout.biz_activity_process_album_list_item,
                emptyPitsList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        process_album_big_pits_list.setLayoutManager(linearLayoutManager);
        process_album_big_pits_list.setAdapter(recyclerAdapter);

        pageAdapter = new BasicAlbumBigPageAdapter(getApplicationContext(), allPhotosList);
        process_album_big_viewpager.setAdapter(pageAdapter);

        // The title is one-based: a clickPosition of 4 with 10 photos gives "5/10".
        setToolBarTitle(clickPosition + 1 + "/" + allPhotosList.size());
        setRightNextUi(selectedList.size());

        process_album_big_viewpager.setCurrentItem(clickPosition);

        if (allPhotosList.get(clickPosition).isSelected) {
            process_album_big_selected.setBackgroundResource(R.drawable.biz_i_need_urgent_selected);
        } else {
            process_album_big_selected.setBackgroundResource(R.drawable.biz_i_need_urgent_unselected);
        }
        // currentPosition is set before scrollPitsPhoto, because that method finds the slot
        // holding the photo at currentPosition.
        currentPosition = clickPosition;

        scrollPitsPhoto();

        process_album_big_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A toast is shown on reaching either end, then the same title, indicator and
                // strip refresh as in initUi is applied to the new page.
                if (position == 0) {
                    Toast.makeText(ProcessPhotoAlbumBigActivity.this, "已是第一张照片", Toast.LENGTH_SHORT).show();
                } else if (position == allPhotosList.size() - 1) {
                    Toast.makeText(ProcessPhotoAlbumBigActivity.this, "已达到最后一张照片", Toast.LENGTH_SHORT).show();

                }
                currentPosition = position;
                setToolBarTitle(position + 1 + "/" + allPhotosList.size());
                if (allPhotosList.get(position).isSelected) {
                    process_album_big_selected.setBackgroundResource(R.drawable.biz_i_need_urgent_selected);
                } else {
                    process_album_big_selected.setBackgroundResource(R.drawable.biz_i_need_urgent_unselected);
                }
                scrollPitsPhoto();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        recyclerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping an empty slot does nothing. A filled slot jumps the pager to the photo
                // whose path it holds.
                if (!TextUtils.isEmpty(emptyPitsList.get(position).getLocalPhotoPath())) {
                    scrollToPager(position);
                }
            }
        });

    }

    private void onClick() {
        process_album_big_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                ProcessPhotos pssPhotos = new ProcessPhotos();
                // Deselecting always succeeds: it clears the slot holding this photo's path and
                // drops the item from selectedList. Selecting is refused with a toast once every
                // slot is filled; otherwise it puts the path into the first empty slot.
                if (allPhotosList.get(currentPosition).isSelected) {
                    allPhotosList.get(currentPosition).isSelected = false;
                    Cantant.allPhotosItemList.get(currentPosition).isSelected = false;
                    process_album_big_selected.setBackgroundResource(R.drawable.biz_i_need_urgent_unselected);
                    pssPhotos.setLocalPhotoPath(allPhotosList.get(currentPosition).imagePath);
                    removePitsPhotoList(pssPhotos);
                    removeSelectedFromList(allPhotosList.get(currentPosition));
                } else {
                    if (isChooseAll()) {
                        Toast.makeText(ProcessPhotoAlbumBigActivity.this, "照片已达上限，不可以继续选择！", Toast.LENGTH_SHORT).show();
                    } else {
                        allPhotosList.get(currentPosition).isSelected = true;
                        Cantant.allPhotosItemList.get(currentPosition).isSelected = true;
                        process_album_big_selected.setBackgroundResource(R.drawable.biz_i_need_urgent_selected);
                        pssPhotos.setLocalPhotoPath(allPhotosList.get(currentPosition).imagePath);
                        addPitsPhotoList(pssPhotos);
                        addSelectedList(allPhotosList.get(currentPosition));

                    }
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    @Override
    protected void onClickToolbarLeft() {
        // selectedList is rebuilt from the isSelected flags before being returned. The caller gets
        // it and the edited slot list with result code 1112.
        addSelectedPhoto();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("selectedList", selectedList);
        bundle.putSerializable("emptyPitsList", emptyPitsList);
        intent.putExtras(bundle);
        setResult(1112, intent);
        super.onClickToolbarLeft();
        finish();
    }

    @Override
    protected void onClickToolbarRightNext() {
        super.onClickToolbarRightNext();
        addSelectedPhoto();
        goToEdit();
    }

    private void goToEdit() {

        // Both output lists are cleared first, so repeated calls do not pile up entries.
        if (null != needEditImageList && needEditImageList.size() > 0) {
            needEditImageList.clear();
        }
        if (null != newSelectedList && newSelectedList.size() > 0) {
            newSelectedList.clear();
        }

        if (null != selectedList && selectedList.size() > 0) {

            // Checks each slot against each selected item. Output order follows the slots, and
            // selected photos that sit in no slot are left out.
            for (int i = 0; i < emptyPitsList.size(); i++) {
                for (int j = 0; j < selectedList.size(); j++) {
                    if (!TextUtils.isEmpty(emptyPitsList.get(i).getLocalPhotoPath()) && emptyPitsList.get(i).getLocalPhotoPath().equals(selectedList.get(j).imagePath)) {
                        selectedList.get(j).setPhotoCode(emptyPitsList.get(i).getPhotoCode());

                        // Decodes the file to read its real pixel size. If decoding yields null,
                        // the item keeps its old width and height.
                        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(selectedList.get(j).imagePath);
                        if (null != bitmap) {
                            int photoHeight = bitmap.getHeight();
                            int photoWidth = bitmap.getWidth();
                            selectedList.get(j).imageHeight = photoHeight;
                            selectedList.get(j).imageWidth = photoWidth;
                        }

                        selectedList.get(j).setPhotoTypeDesc(emptyPitsList.get(i).getPhotoTypeDesc());
                        selectedList.get(j).setPhotoPath(emptyPitsList.get(i).getPhotoPath());
                        selectedList.get(j).setSmallPhotoPath(emptyPitsList.get(i).getSmallPhotoPath());
                        selectedList.get(j).setPhotoDesc(emptyPitsList.get(i).getPhotoDesc());
                        selectedList.get(j).setPhotoType(emptyPitsList.get(i).getPhotoType());
                        newSelectedList.add(selectedList.get(j));
                    }
                }
            }

            // Items whose size check fails are marked isEdit and gathered into needEditImageList.
            for (int i = 0; i < newSelectedList.size(); i++) {
                if (!compareImageSize(newSelectedList.get(i))) {
                    newSelectedList.get(i).isEdit = true;
                    needEditImageList.add(newSelectedList.get(i));
                }

            }

            if (null != onPickerListener) {
                onPickerListener.onPickSuccess(newSelectedList);
            }

            // The activity finishes only when something is selected. With an empty selection a
            // toast is shown and the screen stays open.
            finish();

        } else {
            Toast.makeText(ProcessPhotoAlbumBigActivity.this, "请至少选择一张图片", Toast.LENGTH_SHORT).show();
        }

    }

    public boolean compareImageSize(ImageItem imageItem) {
        // Width is divided by height and compared exactly against 4/3.
        float ratio = imageItem.imageWidth / imageItem.imageHeight;
        return ratio == (4f / 3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the screen started with request code 333 returns 222, that code is passed back up
        // and this screen closes too.
        if (333 == requestCode && 222 == resultCode) {
            setResult(222, new Intent());
            finish();
        }
    }

    /**
     * Rebuilds selectedList in pager order from the isSelected flags, and hides the divider line
     * on every item as it goes.
     */
    private void addSelectedPhoto() {
        if (null != selectedList && selectedList.size() > 0) {
            selectedList.clear();
        }

        for (int i = 0; i < allPhotosList.size(); i++) {
            allPhotosList.get(i).setShowLine(false);
            if (allPhotosList.get(i).isSelected) {
                selectedList.add(allPhotosList.get(i));
            }
        }

    }

    /**
     * True when every slot has a non-empty path: 3 slots with 2 filled gives false. An empty slot
     * list also gives true, since 0 equals 0.
     */
    private boolean isChooseAll() {
        int count = 0;
        if (null != emptyPitsList && emptyPitsList.size() > 0) {
            for (int i = 0; i < emptyPitsList.size(); i++) {
                if (!TextUtils.isEmpty(emptyPitsList.get(i).getLocalPhotoPath())) {
                    count++;
                }
            }
        }
        return (count == emptyPitsList.size()) ? true : false;
    }

    private void scrollToPager(int position) {

        int realPosition = -1;

        for (int i = 0; i < allPhotosList.size(); i++) {
            // Called only for filled slots, so localPath is non-empty. The first photo with the
            // same path wins, and when no photo matches, the pager and title stay as they are.
            String localPath = emptyPitsList.get(position).getLocalPhotoPath();
            if (localPath.equals(allPhotosList.get(i).imagePath)) {
                realPosition = i;
                break;
            }
        }

        if (realPosition >= 0) {
            setToolBarTitle(realPosition + 1 + "/" + allPhotosList.size());
            process_album_big_viewpager.setCurrentItem(realPosition);
        }

    }

    /**
     * Finds the slot holding the current photo's path. Every miss sets position to -1, so for
     * slots [A, "", B] and current photo B the result is 2, and it is -1 when no slot matches.
     */
    private void scrollPitsPhoto() {
        if (null != emptyPitsList && emptyPitsList.size() > 0) {
            int position = 0;
            for (int i = 0; i < emptyPitsList.size(); i++) {
                if (!TextUtils.isEmpty(emptyPitsList.get(i).getLocalPhotoPath()) && allPhotosList.get(currentPosition).imagePath.equals(emptyPitsList.get(i).getLocalPhotoPath())) {
                    position = i;
                    break;
                }else {
                    position = -1;
                }

            }
            process_album_big_pits_list.scrollToPosition(position);
            recyclerAdapter.updateListView(emptyPitsList, position, process_album_big_pits_list);
        }
    }

    /**
     * Fills the first empty slot. If no slot is empty, nothing changes and the strip is refreshed
     * at index 0.
     */
    private void addPitsPhotoList(ProcessPhotos pssPhotos) {
        int position = 0;
        if (null != emptyPitsList && emptyPitsList.size() > 0) {
            for (int i = 0; i < emptyPitsList.size(); i++) {
                if (TextUtils.isEmpty(emptyPitsList.get(i).getLocalPhotoPath())) {
                    position = i;
                    // The strip scrolls one past the slot just filled.
                    process_album_big_pits_list.scrollToPosition(i + 1);
                    emptyPitsList.get(i).setLocalPhotoPath(pssPhotos.getLocalPhotoPath());
                    break;
                }
            }
            recyclerAdapter.updateListView(emptyPitsList, position, process_album_big_pits_list);
        }
    }

    /**
     * Empties the first slot whose path matches. If no slot matches, the strip is refreshed at
     * index 0.
     */
    private void removePitsPhotoList(ProcessPhotos pssPhotos) {
        int position = 0;
        if (null != emptyPitsList && emptyPitsList.size() > 0) {
            for (int i = 0; i < emptyPitsList.size(); i++) {
                if (pssPhotos.getLocalPhotoPath().equals(emptyPitsList.get(i).getLocalPhotoPath())) {
                    position = i;
                    process_album_big_pits_list.scrollToPosition(i);
                    emptyPitsList.get(i).setLocalPhotoPath("");
                    break;
                }
            }
            recyclerAdapter.updateListView(emptyPitsList, position, process_album_big_pits_list);
        }
    }

    private void removeSelectedFromList(ImageItem imageItem) {
        // The contains checks keep selectedList free of duplicates, and the Next-button count only
        // changes when the list actually changes.
        if (null != selectedList && selectedList.contains(imageItem)) {
            selectedList.remove(imageItem);
            setRightNextUi(selectedList.size());
        }
    }

    private void addSelectedList(ImageItem imageItem) {
        if (null != selectedList && !selectedList.contains(imageItem)) {
            selectedList.add(imageItem);
            setRightNextUi(selectedList.size());
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Touch events are reported to the gesture instrumentation before normal dispatch. The
        // lifecycle overrides below likewise wrap each super call in instrumentation begin and end
        // calls.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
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
}
