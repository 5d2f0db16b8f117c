/*
 * Lets the user assemble inspection photos and a written result for one car, then posts them to
 * the detect service. The screen loads any existing report into the pictures list, which is shared
 * with the grid adapter. Picks, camera shots and viewer deletions all edit that list, and each
 * change is followed by notifyDataSetChanged. A photo's label comes from its position: item i gets
 * desc[i]. Saving first checks the photo counts and the description length, then sends only photos
 * that have an online path. On success it reports back through Router when a request code was
 * given, and finishes.
 */
package com.lanvitor.mars.auth;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.android.sdk.fcprompt.dialog.listener.OnButtonClickListener;
import com.lanvitor.android.sdk.fcprompt.dialog.widget.FCDialog;
import com.lanvitor.android.sdk.media.core.listener.OnPickerListener;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.widget.dialog.widget.SCLoadingDialog;
import com.lanvitor.fengche.fcnetwork.FCNetwork;
import com.lanvitor.fengche.lib.base.retrofit.ResponseError;
import com.lanvitor.fengche.lib.base.retrofit.StandCallback;
import com.lanvitor.fengche.lib.base.retrofit.StandResp;
import com.lanvitor.mars.R;
import com.lanvitor.mars.auth.adapter.AuthPhotoAdapter;
import com.lanvitor.mars.auth.api.ApiPhotoManager;
import com.lanvitor.mars.auth.model.AuthInfoModel;
import com.lanvitor.mars.auth.model.PhotoItemModel;
import com.lanvitor.mars.auth.util.SimpleItemTouchHelperCallback;
import com.lanvitor.mars.ui.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

@NBSInstrumented
public class AuthPhotoManagerActivity extends BaseActivity implements View.OnClickListener {

    public RecyclerView recyclerView; //查定图片集合
    /**
     * Backing list handed to the adapter in initView; any add, remove or reorder here must be
     * followed by notifyDataSetChanged or the grid shows stale items.
     */
    List<PhotoItemModel> pictures = new ArrayList<>();



    private AuthPhotoAdapter mItemAdapter;

    public EditText etDesc;

    public TextView tvDescCount;

    private ApiPhotoManager mApiPhoneManager;

    /**
     * Read from the intent; when it is null or empty, initData loads nothing and the screen starts
     * empty.
     */
    private String carId;

    /**
     * Defaults to -1 when the intent has no extra; only values above 0 trigger the Router callback
     * after a successful save.
     */
    private int requestCode;

    private SCLoadingDialog scLoadingDialog;

    /**
     * Static and rebuilt in every onCreate; its 18 entries are indexed by photo position, so the
     * relabel loops stop at 18.
     */
    public static String[] desc;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_photo_manager);

        // Retrofit service built on the base URL mapped to the "detect" key in the SDK host map.
        mApiPhoneManager = FCNetwork.getFCRetrofit(SCConfig.with().getHostMap().get("detect")).create(ApiPhotoManager.class);

        carId = getIntent().getStringExtra("carId");
        requestCode = getIntent().getIntExtra("requestCode",-1);

        // Assigned before initView and initData because their callbacks index into it.
        desc = new String[]{
                "左前45°","主驾前排座椅","左前车门螺丝","仪表盘","后排座椅","中控台","左后车门螺丝","左后翼子板封边","后备箱","右后翼子板封边","行李箱底板下","右后车门螺丝","右前车门螺丝"
                ,"铭牌","发动机舱左","发动机舱","发动机舱右","车身底板"
        };

        initView();

        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }



    private void onPickCallback(List<MediaEntity> medias) {
        parseList(medias);
    }


    private void onTakePhotoCallback(List<MediaEntity> medias) {
        parseList(medias);
    }

    /**
     * 查看图片回调
     */
    private void onViewCallback(List<MediaEntity> medias) {
        // The sync runs only when the counts differ; with equal sizes the list is left as it is.
        if (medias.size() == pictures.size()) {
            //图片没有变化
            return;
        }
        // Removals are collected first and applied with removeAll, because removing from pictures
        // while iterating it would throw ConcurrentModificationException.
        List<PhotoItemModel> deleteMedias = new ArrayList<>();
        for (PhotoItemModel media : pictures) {
            if (isExist(medias, media) == null) {
                deleteMedias.add(media);
            }
        }
        pictures.removeAll(deleteMedias);
        deleteMedias.clear();

        // Labels are reapplied after removal so the survivors shift up: deleting item 0 of 3 makes
        // the old item 1 take desc[0].
        for (int i = 0; i < pictures.size(); i++) {
            if (i < 18) {
                pictures.get(i).setDesc(desc[i]);
            }
        }
        mItemAdapter.notifyDataSetChanged();

    }


    private void parseList(List<MediaEntity> medias) {
        // New items are appended with upload status 0 on the main thread. The adapter is notified
        // on the main thread only when the stream completes.
        Observable.just(medias).flatMap(new Func1<List<MediaEntity>, Observable<?>>() {
            @Override
            public Observable<?> call(List<MediaEntity> medias) {
                NBSRunnableInstrumentation.preRunMethod(this);
                for (MediaEntity entity : medias) {
                    PhotoItemModel model = new PhotoItemModel();
                    model.setLocalPath(entity.getLocalPath());
                    model.setOnlinePath(entity.getOnlinePath());

                    model.setUploadStatus(0);
                    pictures.add(model);
                }

                // Relabels every position, not just the new items, so labels always follow the
                // current list order.
                for (int i =0;i<pictures.size();i++){
                    if (i < 18) {
                        pictures.get(i).setDesc(desc[i]);
                    }
                }


                // This single dummy emission lets the stream complete, and onCompleted then
                // refreshes the adapter.
                Observable<?> observable = Observable.just("");
                NBSRunnableInstrumentation.sufRunMethod(this);
                return observable;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
                mItemAdapter.notifyDataSetChanged();
            }

            // Errors are swallowed, so if the stream fails the adapter is not notified.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {

            }
        });


    }


    /**
     * A model matches an entity when both have the same non-empty local path, or the same
     * non-empty online path. Two empty local paths never match. The method returns the model
     * passed in, not the entity, and null when nothing matches.
     */
    public PhotoItemModel isExist(List<MediaEntity> medias, PhotoItemModel photoItemModel) {
        for (MediaEntity entity : medias) {
            if ((TextUtils.equals(entity.getLocalPath(), photoItemModel.getLocalPath())
                    && !TextUtils.isEmpty(entity.getLocalPath())) || (TextUtils.equals(entity.getOnlinePath(), photoItemModel.getOnlinePath()) &&
                    !TextUtils.isEmpty(entity.getOnlinePath()))) {
                return photoItemModel;
            }
        }
        return null;
    }

    /**
     * The left button closes the dialog and saves anyway, even though some photos lack an online
     * path. The right button only closes it, so the user can keep waiting.
     */
    private void showCheckImgUploadFailDialog(String content, String leftButtonHint, String rightButtonHint) {
        final FCDialog fcDialog = new FCDialog(this);
        fcDialog.withContent(content)
                .withContentGravity(Gravity.CENTER)
                .withRightButton(
                        rightButtonHint, new OnButtonClickListener() {
                            @Override
                            public void onButtonClick() {
                               fcDialog.dismiss();
                            }
                        })
                .withLeftButton(
                        leftButtonHint, new OnButtonClickListener() {
                            @Override
                            public void onButtonClick() {
                                fcDialog.dismiss();
                                save();
                            }
                        })
                .show();
    }


    /**
     * The loading dialog shown here is dismissed in both callbacks. Photos still without an online
     * path are left out of the request.
     */
    private void save(){
        scLoadingDialog.show();
        List<AuthInfoModel.Photo> photos = new ArrayList<>();
        AuthInfoModel authInfoModel = new AuthInfoModel();
        for (PhotoItemModel model:pictures){
            if (!TextUtils.isEmpty(model.getOnlinePath())){
                AuthInfoModel.Photo photo = new AuthInfoModel.Photo();
                photo.setOriginPhotoPath(model.getOnlinePath());
                // Every photo is sent with type 2, and photoPath copies originPhotoPath.
                photo.setPhotoType(2);
                photo.setPhotoPath(photo.getOriginPhotoPath());
                photos.add(photo);
            }
        }

        authInfoModel.setCarId(carId);
        authInfoModel.setPhotoInfoList(photos);
        authInfoModel.setCheckResultMsg(etDesc.getText().toString());


        mApiPhoneManager.saveDetectPicture(authInfoModel).enqueue(new StandCallback<Void>() {
            @Override
            protected void onSuccess(Void aVoid) {
                scLoadingDialog.dismiss();
                if (requestCode > 0) {
                    Router.invokeCallback(requestCode, new HashMap<>());
                }
                finish();

            }

            @Override
            protected void onFailed(ResponseError error) {
                scLoadingDialog.dismiss();
            }
        });
    }





    /**
     * Rules are checked in order: at least 18 uploaded photos, at most 30 in total, a description
     * of at least 30 characters, and then all photos uploaded. For example, 20 photos with 19
     * uploaded and a 40-character text pass the first three rules. The last rule then shows the
     * wait-or-save dialog and returns false, so saving can only continue through that dialog.
     */
    private boolean check(){
        int successPictureCount = getSuccessPictureCount();
        if (successPictureCount <18){
            Toast.makeText(this, "查定照片不能少于18张", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (pictures.size() >30){
            Toast.makeText(this, "查定照片最多30张", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (etDesc.getText().toString().length()<30){
            Toast.makeText(this, "描述最少30个字", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (successPictureCount <pictures.size()) {
            showCheckImgUploadFailDialog("有图片正在上传，直接保存可能丢失照片，请耐心等待", "直接保存", "继续等待");
            return false;
        }
        return true;
    }


    /**
     * Confirms before leaving; choosing confirm hides the dialog and finishes without saving.
     */
    public void onBackClicked() {
        final FCDialog fcDialog = new FCDialog(this);
        fcDialog.withTitle("填写的内容未保存，确定退出吗？")
                .withLeftButton("取消", new OnButtonClickListener() {
                    @Override
                    public void onButtonClick() {
                        fcDialog.hide();
                    }
                })
                .withRightButton("确定", new OnButtonClickListener() {
                    @Override
                    public void onButtonClick() {
                        fcDialog.hide();
                        finish();
                    }
                });
        fcDialog.show();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (v.getId() == R.id.iv_back) {
            onBackClicked();
        }

        if (v.getId() == R.id.tv_save) {
            onSave();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }




    public void onSave() {
        if (check()){
            save();
        }

    }




    /**
     * A photo counts as uploaded when it has a non-empty online path. Photos loaded from the
     * server in initData always count, because they are built from the online path.
     */
    private int getSuccessPictureCount() {
        int count = 0;
        for (PhotoItemModel model : pictures) {
            if (!TextUtils.isEmpty(model.getOnlinePath())) {
                count++;
            }
        }
        return count;
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        etDesc = (EditText) findViewById(R.id.et_desc);
        tvDescCount = findViewById(R.id.tv_descount);

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);

        scLoadingDialog = new SCLoadingDialog(this);

        mItemAdapter = new AuthPhotoAdapter(pictures, this);

        // Three columns; the grid itself never scrolls vertically, and nested scrolling is turned
        // off below.
        GridLayoutManager layoutManage = new GridLayoutManager(this, 3){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        recyclerView.setLayoutManager(layoutManage);
        recyclerView.setAdapter(mItemAdapter);
        recyclerView.setNestedScrollingEnabled(false);

        //初始化选择监听
        mItemAdapter.setOnPickListener(new OnPickerListener() {
            @Override
            public void onPickSuccess(List<MediaEntity> mediaEntities) {
                onPickCallback(mediaEntities);
            }

            @Override
            public void onPickFailed(String errorMsg) {
                Toast.makeText(AuthPhotoManagerActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });

        //初始化拍照监听
        mItemAdapter.setTakePhotoListener(new OnPickerListener() {
            @Override
            public void onPickSuccess(List<MediaEntity> mediaEntities) {
                onTakePhotoCallback(mediaEntities);
            }

            @Override
            public void onPickFailed(String s) {

            }
        });

        //初始化查看监听
        mItemAdapter.setOnViewListener(new OnPickerListener() {
            @Override
            public void onPickSuccess(List<MediaEntity> mediaEntities) {
                onViewCallback(mediaEntities);
            }

            @Override
            public void onPickFailed(String s) {

            }
        });


        // Attaches drag handling, driven by the adapter through this callback, to the grid.
        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(mItemAdapter);

        new ItemTouchHelper(callback).attachToRecyclerView(recyclerView);

        etDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Updates the counter on every edit; text over 100 characters is still accepted, and
            // only the count is highlighted.
            @Override
            public void afterTextChanged(Editable editable) {
                String str = editable.toString();
                // Example: 105 characters builds "105/100", and the color span covers indices 0 to
                // 3, which is the "105" before the slash.
                if (str.length()>100) {
                    SpannableStringBuilder spannable = new SpannableStringBuilder()
                            .append(""+str.length())
                            .append("/")
                            .append("100");

                    spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4040")), 0, spannable.toString().indexOf("/"), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    tvDescCount.setText(spannable);
                } else {
                    tvDescCount.setText(str.length()+"/100");
                }

            }
        });
    }





    /**
     * Only runs when carId is set. A null body or null data returns early and leaves the list
     * empty.
     */
    private void initData(){
        if (!TextUtils.isEmpty(carId)){
            scLoadingDialog.show();
            mApiPhoneManager.queryDectReport(carId).enqueue(new Callback<StandResp<AuthInfoModel>>() {
                @Override
                public void onResponse(Call<StandResp<AuthInfoModel>> call, Response<StandResp<AuthInfoModel>> response) {
                    scLoadingDialog.dismiss();
                    StandResp<AuthInfoModel> body = response.body();
                    if (body == null) {
                        return;
                    }
                    AuthInfoModel data = body.getData();
                    if (data ==null){
                        return ;
                    }

                    List<AuthInfoModel.Photo> photoInfoList = data.getPhotoInfoList();

                    if (photoInfoList !=null){
                        int index = 0;
                        for (AuthInfoModel.Photo photo:photoInfoList) {
                            PhotoItemModel model = new PhotoItemModel();
                            model.setOnlinePath(photo.getOriginPhotoPath());
                            // Loaded photos get upload status 3, while new picks get 0 in
                            // parseList.
                            model.setUploadStatus(3);
                            // Photos beyond the label count get no desc, but they are still added.
                            if (index <desc.length){
                                model.setDesc(desc[index]);
                            }
                            index++;

                            pictures.add(model);
                        }
                    }
                    // Setting the text also fires the TextWatcher, so the counter reflects the
                    // restored description.
                    etDesc.setText(data.getCheckResultMsg());
                    mItemAdapter.notifyDataSetChanged();

                }

                @Override
                public void onFailure(Call<StandResp<AuthInfoModel>> call, Throwable t) {
                    scLoadingDialog.dismiss();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The list is cleared after super.onDestroy so the adapter's reference no longer holds the
        // models.
        pictures.clear();
    }

    /**
     * This and the lifecycle overrides below only wrap the super calls with the monitoring agent's
     * begin and end hooks.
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
