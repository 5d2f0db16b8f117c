/*
 * Shows album photos full-screen in a ViewPager, with a horizontal strip of parking-space slots
 * (emptyPitsList) below, and lets the user toggle each photo's selection. On create it registers
 * on RxBus2 and posts a request for album photos. The BasicAlbumPhotoEvent that answers with a
 * matching report code supplies the all-photos, selected and slot lists and the clicked index;
 * only then are the views and the select toggle wired. Selecting a photo fills the first empty
 * slot, deselecting clears its slot, and selectedList is kept in step. Back and the left toolbar
 * button rebuild selectedList and post an update event, while the right button goes to editing or
 * posts the chosen photos back.
 */
package com.velvimex.socialdetection.checks.activity;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.core.base.utils.ToastHelper;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.view.albumselect.ImageItem;
import com.velvimex.socialdetection.basecomponents.view.multiedit.MultiEditActivity;
import com.velvimex.socialdetection.cameras.RxBusCameraEvent;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.cameras.utils.InsertImageUtils;
import com.velvimex.socialdetection.checks.adapter.BasicAlbumBigPageAdapter;
import com.velvimex.socialdetection.checks.adapter.ProcessPhotoAlbumRecyclerAdapter;
import com.velvimex.socialdetection.checks.bean.ProcessPhotoBean;
import com.velvimex.socialdetection.checks.event.AlbumPhotoEvent;
import com.velvimex.socialdetection.checks.event.BasicAlbumPhotoEvent;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Describe：进度拍照的相册-查看大图
 */
@NBSInstrumented
public class ProcessPhotoAlbumBigActivity extends BaseActivity {

    /**
     * Pager showing one page per entry of allPhotosList, in the same order, so a page index is
     * also an index into that list.
     */
    @BindView(R.id.process_album_big_viewpager)
    ViewPager process_album_big_viewpager;

    /**
     * Slot strip with one row per emptyPitsList entry, scrolled and highlighted to follow the page
     * being viewed.
     */
    @BindView(R.id.process_album_big_pits_list)
    RecyclerView process_album_big_pits_list;

    /**
     * Bottom bar whose tap toggles the selection of the photo at currentPosition.
     */
    @BindView(R.id.process_album_big_bottom)
    RelativeLayout process_album_big_bottom;

    /**
     * Icon showing whether the current photo is selected; every page change and toggle resets it.
     */
    @BindView(R.id.process_album_big_selected)
    ImageView process_album_big_selected;

    //所有图片集合
    private ArrayList<ImageItem> allPhotosList;
    //已选择图片集合
    private ArrayList<ImageItem> selectedList;
    //车位集合
    private ArrayList<ProcessPhotoBean.ProcessData.ProcessPhotos> emptyPitsList;
    /**
     * Rebuilt by goToEdit: the selected photos that occupy a slot, in slot order, each tagged with
     * its slot's photo code.
     */
    private ArrayList<ImageItem> newSelectedList = new ArrayList<>();


    //通过RxBus回传的图片集合
    List<CameraBean> mCameraBeanLists = new ArrayList<>();

    private BasicAlbumBigPageAdapter pageAdapter;//大图适配器
    private ProcessPhotoAlbumRecyclerAdapter recyclerAdapter;//小图适配器

    /**
     * Read from the launch extras; incoming events with a different code are ignored, and it is
     * forwarded to the edit screen and the camera event.
     */
    private String reportCode;

    /**
     * Rebuilt by goToEdit: the entries of newSelectedList whose size is not close to 4:3 and so
     * must be edited.
     */
    private ArrayList<ImageItem> needEditImageList = new ArrayList<>();


    @Override
    protected int bindLayoutID() {
        return R.layout.activity_process_photo_album_big;
    }

    /**
     * Left empty because the views cannot be set up until the photo event has delivered the lists.
     */
    @Override
    protected void init() {

    }


    private int clickPosition = 0;//点击的图片的位置
    /**
     * Written on every page change and read by the select toggle and by scrollPitsPhoto.
     */
    private int currentPosition = 0;//当前的position

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // Registration comes before the request is posted, so that this screen can receive the
        // BasicAlbumPhotoEvent reply.
        RxBus2.get().register(this);

        //1.接收bundle的数据
        Bundle mBundle = getIntent().getExtras();
        // This screen's report code, used to filter the shared photo events.
        reportCode = mBundle.getString("reportCode");

        //每次进来时请求相册图片
        RxBus2.get().post(new AlbumPhotoEvent(AlbumPhotoEvent.GET_PHOTO_EVENT));
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * RxBus发送相册图片的消息-监听大图点击事件
     *
     * @param event
     */
    @Subscribe
    public void onBasicAlbumPhotoEvent(final BasicAlbumPhotoEvent event) {
        // The lists and click position are copied, and the views built, only when the event has
        // the matching id and its report code equals this screen's.
        if (event != null && event.getId() != null && Objects.equals(event.getId(), FlagBase.BASIC_ALBUM_PHOTO_EVENT)) {
            // Events meant for another report, or carrying no code, fall through and leave this
            // screen unchanged.
            String reportCode = event.getReportCode();
            if (!TextUtils.isEmpty(reportCode) && reportCode.equals(this.reportCode)) {
                clickPosition = event.getClickPosition();
                // The selection toggle and addSelectedPhoto later change the entries and contents
                // of these lists.
                allPhotosList = event.getAllImageList();
                selectedList = event.getSelectedList();
                emptyPitsList = event.getEmptyPitsList();
                //查看大图初始化
                initUi();
                //绑定点击事件
                onClick();
            }
        }
    }


    /**
     * 查看大图初始化
     */
    private void initUi() {
        setToolbarRightNextStatus(0);
        //2.更新小图适配器
        recyclerAdapter = new ProcessPhotoAlbumRecyclerAdapter(R.layout.process_album_list_item, emptyPitsList);
        // A horizontal layout manager makes the slot strip scroll sideways under the pager.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        process_album_big_pits_list.setLayoutManager(manager);
        process_album_big_pits_list.setAdapter(recyclerAdapter);

        //3.初始化大图ViewPoper
        pageAdapter = new BasicAlbumBigPageAdapter(this, allPhotosList);
        process_album_big_viewpager.setAdapter(pageAdapter);

        // The title is 1-based; clicking the third of ten photos (clickPosition 2) shows "3/10".
        setToolBarTitle((clickPosition + 1) + "/" + allPhotosList.size());
        setRightNextUi(selectedList.size());

        //4.图片切换时更新adapter数据
        process_album_big_viewpager.setCurrentItem(clickPosition);
        // The icon for the opening page is set by hand, because setCurrentItem may not fire
        // onPageSelected for the starting page.
        if (allPhotosList.get(clickPosition).isSelected) {
            //选中
            process_album_big_selected.setBackgroundResource(R.mipmap.i_need_urgent_selected);
        } else {
            //未选中
            process_album_big_selected.setBackgroundResource(R.mipmap.i_need_urgent_unselected);
        }
        // currentPosition must be set before scrollPitsPhoto, which looks up the slot holding the
        // photo at that index.
        currentPosition = clickPosition;
        scrollPitsPhoto();

        process_album_big_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A toast marks the first and the last page. With a single photo, only the
                // first-page toast shows, because the checks are an else-if chain.
                if (position == 0) {
                    Toast.makeText(ProcessPhotoAlbumBigActivity.this, "\u5df2\u662f\u7b2c\u4e00\u5f20\u7167\u7247", Toast.LENGTH_SHORT).show();
                } else if (position == allPhotosList.size() - 1) {
                    Toast.makeText(ProcessPhotoAlbumBigActivity.this, "\u5df2\u8fbe\u5230\u6700\u540e\u4e00\u5f20\u7167\u7247", Toast.LENGTH_SHORT).show();
                }
                // currentPosition, the title, the icon and the slot strip are all updated
                // together, so the toggle always acts on the page shown.
                currentPosition = position;
                setToolBarTitle((position + 1) + "/" + allPhotosList.size());
                if (allPhotosList.get(position).isSelected) {
                    //选中
                    process_album_big_selected.setBackgroundResource(R.mipmap.i_need_urgent_selected);
                } else {
                    //未选中
                    process_album_big_selected.setBackgroundResource(R.mipmap.i_need_urgent_unselected);
                }
                scrollPitsPhoto();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        //小图点击事件
        recyclerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Only slots that hold a photo path jump the pager; a tap on an empty slot does
                // nothing.
                if (!TextUtils.isEmpty(emptyPitsList.get(i).getLocalPhotoPath())) {
                    scrollToPager(i);
                }

            }
        });

    }


    /**
     * 标题栏-左侧返回-点击事件覆写
     */
    @Override
    protected void onClickToolbarLeft() {
        // Rebuilds selectedList from the photo flags before posting, so the album screen gets the
        // current selection.
        super.onClickToolbarLeft();
        addSelectedPhoto();
        //发消息通知已选择图片更新

        RxBus2.get().post(new AlbumPhotoEvent(AlbumPhotoEvent.UPDATE_PHOTO_EVENT));

    }

    @Override
    protected void onClickToolbarRightNext() {
        // The selection is rebuilt first, because goToEdit reads selectedList.
        super.onClickToolbarRightNext();
        addSelectedPhoto();
        //跳转到编辑界面
        goToEdit();
    }


    /**
     * 相册图片编辑处理
     */
    private void goToEdit() {
        // Both working lists are cleared so that repeated presses of the right button do not pile
        // up entries.
        if (null != needEditImageList && needEditImageList.size() > 0) {
            needEditImageList.clear();
        }
        if (null != newSelectedList && newSelectedList.size() > 0) {
            newSelectedList.clear();
        }
        if (null != selectedList && selectedList.size() > 0) {
            // Each slot is matched with the selected photo at the same path, so newSelectedList
            // follows slot order. For example, slots [A, empty, B] and selected [B, A] give [A,
            // B]. Each match gets its slot's photo code, and its full bitmap is decoded to read
            // the real width and height.
            for (int i = 0; i < emptyPitsList.size(); i++) {
                for (int j = 0; j < selectedList.size(); j++) {
                    if (!TextUtils.isEmpty(emptyPitsList.get(i).getLocalPhotoPath()) && emptyPitsList.get(i).getLocalPhotoPath().equals(selectedList.get(j).imagePath)) {
                        selectedList.get(j).setPhotoCode(emptyPitsList.get(i).getPhotoCode());
                        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(selectedList.get(j).imagePath);
                        if (null != bitmap) {
                            selectedList.get(j).imageHeight = bitmap.getHeight();
                            selectedList.get(j).imageWidth = bitmap.getWidth();
                        }
                        newSelectedList.add(selectedList.get(j));
                    }
                }
            }

            // Photos whose ratio is not close to 4:3 are flagged isEdit and collected for the edit
            // screen.
            for (int i = 0; i < newSelectedList.size(); i++) {
                if (!compareImageSize(newSelectedList.get(i))) {
                    newSelectedList.get(i).isEdit = true;
                    needEditImageList.add(newSelectedList.get(i));
                }
            }

            // If any photo needs editing, the full list and the subset go to MultiEditActivity
            // under request code 333; its result is handled in onActivityResult.
            if (needEditImageList.size() > 0) {
                Intent intent = new Intent(ProcessPhotoAlbumBigActivity.this, MultiEditActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", newSelectedList);
                bundle.putSerializable("need_edit_list", needEditImageList);
                bundle.putBoolean("is_need_ai", true);
                bundle.putString("reportCode", reportCode);
                intent.putExtras(bundle);
                startActivityForResult(intent, 333);
            } else {
                //处理后图片返回至进度拍照界面
                for (int i = 0; i < newSelectedList.size(); i++) {
                    // With nothing to edit, each photo becomes a CameraBean carrying its slot code
                    // and local path. The beans are posted in event 31005, and the screen closes
                    // with result 222.
                    CameraBean cameraBean = new CameraBean();
                    //photoOnlyCode---车位编码
                    cameraBean.setPhotoOnlyCode(newSelectedList.get(i).getPhotoCode());
                    //本地图片 地址处理
                    String filePath = newSelectedList.get(i).imagePath;
                    cameraBean.setPhotoLocalPath(filePath);
                    mCameraBeanLists.add(cameraBean);
                }
                RxBusCameraEvent event = new RxBusCameraEvent(31005, mCameraBeanLists, false, reportCode);
                RxBus2.get().post(event);
                setResult(222, new Intent());
                finish();
            }

        } else {
            // Shown when the right button is pressed with no photo selected.
            ToastHelper.getInstance().showToast("\u8bf7\u81f3\u5c11\u9009\u62e9\u4e00\u5f20\u56fe\u7247");
        }
    }



    /**
     * 判断图片比例是否接近4:3
     */
    public boolean compareImageSize(ImageItem imageItem) {

        // Uses the width and height stored on the item, which goToEdit fills in from the decoded
        // bitmap just before this call.
        if (InsertImageUtils.isAspectRatioCloseToFourThreeAlbum(imageItem.imageWidth, imageItem.imageHeight)) {
            return true;
        } else {
            return false;
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 222 from the edit screen means the photos were passed on, so this screen hands 222 up
        // and closes too; any other result leaves it open.
        if (requestCode == 333) {
            if (resultCode == 222) {
                //处理后图片返回至进度拍照界面
                setResult(222, new Intent());
                finish();
            }
        }
    }

    /**
     * 后退和手势的监控
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down of Back rebuilds the selection and posts the update; the event then
        // still goes to the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {

                addSelectedPhoto();

                //直接返回，通过rxBus回传选择
                RxBus2.get().post(new AlbumPhotoEvent(AlbumPhotoEvent.UPDATE_PHOTO_EVENT));
            }
        }
        return super.dispatchKeyEvent(event);
    }


    /**
     * 将allPhotosList中已选择的图片移入到selectedList
     */
    private void addSelectedPhoto() {
        // selectedList is rebuilt from the isSelected flags in page order, and every photo's
        // show-line flag is cleared. For example, flags [true, false, true] on [P0, P1, P2] give
        // [P0, P2].
        if (selectedList != null && selectedList.size() > 0) {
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
     * 判断是否所有车位有图
     *
     * @return
     */
    private boolean isChooseAll() {
        // Counts the slots that hold a path; true means every slot is filled, which blocks any
        // further selection. An empty slot list gives 0 == 0, so it counts as full.
        int count = 0;
        if (null != emptyPitsList && emptyPitsList.size() > 0) {
            for (int i = 0; i < emptyPitsList.size(); i++) {
                if (!TextUtils.isEmpty(emptyPitsList.get(i).getLocalPhotoPath())) {
                    count++;
                }
            }
        }
        return count == emptyPitsList.size();
    }


    /****************** 图片移动切换部分 *******************/
    /**
     * 跳转到PagerItem选取的图片，同时更改序标题（用于更改车位标题，与车位顺序一致）
     *
     * @param position
     */
    private void scrollToPager(int position) {
        // Finds the first page whose path equals the slot's path; if none matches, count stays -1
        // and the title and pager are left alone.
        int count = -1;
        for (int i = 0; i < allPhotosList.size(); i++) {
            if (emptyPitsList.get(position).getLocalPhotoPath().equals(allPhotosList.get(i).imagePath)) {
                count = i;
                break;
            }
        }
        if (count >= 0) {
            setToolBarTitle((count + 1) + "/" + allPhotosList.size());
            process_album_big_viewpager.setCurrentItem(count);
        }
    }


    /**
     * Finds the first slot holding the current photo's path, then scrolls the strip there and lets
     * the adapter highlight it. When no slot holds the photo, -1 is passed to both calls.
     */
    private void scrollPitsPhoto() {
        int count = -1;
        if (null != emptyPitsList && emptyPitsList.size() > 0) {

            for (int i = 0; i < emptyPitsList.size(); i++) {
                if (!TextUtils.isEmpty(emptyPitsList.get(i).getLocalPhotoPath()) && allPhotosList.get(currentPosition).imagePath.equals(emptyPitsList.get(i).getLocalPhotoPath())) {
                    count = i;
                    break;
                }
            }

            process_album_big_pits_list.scrollToPosition(count);
            recyclerAdapter.updateListView(count, process_album_big_pits_list);
        }
    }


    /**
     * Puts the photo into the first slot with an empty path. If every slot is full, count stays 0,
     * nothing is written and only the adapter refresh runs.
     */
    private void addPitsPhotoList(ProcessPhotoBean.ProcessData.ProcessPhotos processPhotos) {
        int count = 0;
        if (null != emptyPitsList && emptyPitsList.size() > 0) {
            for (int i = 0; i < emptyPitsList.size(); i++) {
                if (TextUtils.isEmpty(emptyPitsList.get(i).getLocalPhotoPath())) {
                    count = i;
                    process_album_big_pits_list.scrollToPosition((i + 1));
                    //修改当前位置的图片
                    emptyPitsList.get(i).setLocalPhotoPath(processPhotos.getLocalPhotoPath());
                    break;
                }
            }
            recyclerAdapter.updateListView(count, process_album_big_pits_list);
        }
    }


    /**
     * Empties the slot holding this photo's path by setting it to "", so a later addPitsPhotoList
     * can fill it again.
     */
    private void removePitsPhotoList(ProcessPhotoBean.ProcessData.ProcessPhotos processPhotos) {
        int count = 0;
        if (null != emptyPitsList && emptyPitsList.size() > 0) {

            for (int i = 0; i < emptyPitsList.size(); i++) {
                if (processPhotos.getLocalPhotoPath().equals(emptyPitsList.get(i).getLocalPhotoPath())) {
                    count = i;
                    process_album_big_pits_list.scrollToPosition(i);
                    //修改当前位置的图片
                    emptyPitsList.get(i).setLocalPhotoPath("");
                    break;
                }
            }
            recyclerAdapter.updateListView(count, process_album_big_pits_list);
        }
    }



    /**
     * 添加到已选择图片列表--删除图片
     *
     * @param imageItem
     */
    private void removeSelectedFromList(ImageItem imageItem) {
        // The contains checks keep selectedList free of duplicates, and the right-button count is
        // redrawn only when the list really changes.
        if (null != selectedList && selectedList.contains(imageItem)) {
            selectedList.remove(imageItem);
            setRightNextUi(selectedList.size());
        }
    }


    /**
     * 添加到已选择图片列表--添加图片
     *
     * @param imageItem
     */
    private void addSelectedList(ImageItem imageItem) {
        if (null != selectedList && !selectedList.contains(imageItem)) {
            selectedList.add(imageItem);
            setRightNextUi(selectedList.size());
        }
    }



    /**
     * 监听选择事件
     */
    private void onClick() {
        // A deselect clears the flag, the slot and the list entry. A select does the reverse, but
        // only while at least one slot is still empty.
        process_album_big_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                ProcessPhotoBean.ProcessData.ProcessPhotos processPhotos = new ProcessPhotoBean.ProcessData.ProcessPhotos();
                if (allPhotosList.get(currentPosition).isSelected) {
                    //之前选中
                    allPhotosList.get(currentPosition).isSelected = false;
                    process_album_big_selected.setBackgroundResource(R.mipmap.i_need_urgent_unselected);
                    processPhotos.setLocalPhotoPath(allPhotosList.get(currentPosition).imagePath);
                    //车位图片减去
                    removePitsPhotoList(processPhotos);
                    //已选图片减去
                    removeSelectedFromList(allPhotosList.get(currentPosition));
                } else {

                    // With every slot filled, the toast is the only effect, and the flag, the slot
                    // and the list are left unchanged.
                    if (isChooseAll()) {
                        Toast.makeText(ProcessPhotoAlbumBigActivity.this, "\u7167\u7247\u5df2\u8fbe\u4e0a\u9650\uff0c\u4e0d\u53ef\u4ee5\u7ee7\u7eed\u9009\u62e9\uff01", Toast.LENGTH_SHORT).show();
                    } else {
                        allPhotosList.get(currentPosition).isSelected = true;
                        process_album_big_selected.setBackgroundResource(R.mipmap.i_need_urgent_selected);
                        processPhotos.setLocalPhotoPath(allPhotosList.get(currentPosition).imagePath);
                        //车位图片添加
                        addPitsPhotoList(processPhotos);
                        //已选图片添加
                        addSelectedList(allPhotosList.get(currentPosition));
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    @Override
    protected void onDestroy() {

        // Unregisters only if registered, so the bus is not asked to remove a subscriber it does
        // not hold.
        if (RxBus2.get().hasRegistered(this)) {
            RxBus2.get().unregister(this);
        }

        super.onDestroy();
    }

    /**
     * The overrides from here to the end of the class only wrap the super calls with NBS
     * instrumentation hooks.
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
