/*
 * Runs the video-check screen for one report: it loads a list of video slots, lets the user fill
 * each slot by recording or picking a video, and hands the filled slots to the UploadVideoUtils
 * singleton. The slot list comes from a draft in shared preferences or from
 * VideoRecordModel.getNewVideoConfig, and is then shown by setUi in a three-column grid. Item taps
 * either play an existing video or start capture. Results come back through onActivityResult, or
 * through the RxBus2 event handler, and write a local path into the slot. Submit runs isCheck to
 * validate and collect uploads. onPause saves videoData as a draft, and leaving with vType "1",
 * "4" or "5" posts ChildSubmitToParentEvent to the parent.
 */
package com.velvimex.socialdetection.checks.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aliyun.player.IPlayer;
import com.aliyun.svideosdk.common.struct.common.VideoQuality;
import com.aliyun.svideosdk.common.struct.encoder.VideoCodecs;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.core.base.utils.LogUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.R2;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.cameras.RxBusCameraEvent;
import com.velvimex.socialdetection.cameras.utils.CheckImageUtils;
import com.velvimex.socialdetection.checks.adapter.NewVIdeoRecyclerAdapter;
import com.velvimex.socialdetection.checks.aliplayer.AliyunPlayerSkinActivity;
import com.velvimex.socialdetection.checks.aliplayer.constants.GlobalPlayerConfig;
import com.velvimex.socialdetection.checks.alivideo.AlivcSvideoRecordActivity;
import com.velvimex.socialdetection.checks.alivideo.bean.AlivcRecordInputParam;
import com.velvimex.socialdetection.checks.bean.GetNewVideoConfigBean;
import com.velvimex.socialdetection.checks.bean.VideoAliyunGetPlayAuthBean;
import com.velvimex.socialdetection.checks.dialogutils.DialogUtilsNew;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.model.VideoRecordModel;
import com.velvimex.socialdetection.checks.utils.UploadVideoUtils;
import com.velvimex.socialdetection.checks.utils.video.FileUtils;
import com.velvimex.socialdetection.checks.utils.video.UriUtils;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Activity whose state is shared by the click handlers and result callbacks: videoData holds the
 * slots, currentIndex and mCurUri link a launched capture or pick to its result, and isSubmit
 * tells onPause whether the submit button caused the exit.
 */
@NBSInstrumented
public class NewVideoActivity extends BaseActivity {
    @BindView(R2.id.new_video_list)
    RecyclerView new_video_list;
    @BindView(R2.id.no_data_layout)
    RelativeLayout no_data_layout;
    @BindView(R2.id.have_data_layout)
    RelativeLayout have_data_layout;
    @BindView(R2.id.new_video_submit)
    Button new_video_submit;
    @BindView(R2.id.new_video_submit_layout)
    LinearLayout new_video_submit_layout;
    @BindView(R2.id.new_video_reject_message_layout)
    RelativeLayout new_video_reject_message_layout;
    @BindView(R2.id.new_video_reject_suggest)
    TextView new_video_reject_suggest;
    @BindView(R2.id.new_video_reject_remark)
    TextView new_video_reject_remark;
    /**
     * Output Uri handed to the camera app in startVideoRecord; onActivityResult falls back to it
     * when the returned intent carries no Uri, and reads its path directly below Android Q.
     */
    private Uri mCurUri;
    /**
     * reportCode keys both the draft and the upload helper; vType selects the branches: "1"/"4"
     * allow the draft and the first validation mode, "2" shows the reject panel, "3" blocks
     * submit, "7" hides submit, and "3"/"6"/"7" make empty slots untappable.
     */
    private String reportCode, vType, rejectRemark;
    /**
     * Slot list shown in the grid; result handlers update its items in place by index, and onPause
     * serialises it as the draft.
     */
    private GetNewVideoConfigBean.NewVideoConfigDataBean videoData;
    /**
     * Built once on the first setUi call; later setUi calls only replace its data.
     */
    private NewVIdeoRecyclerAdapter adapter;
    /**
     * Time of the previous item tap in milliseconds, compared and overwritten by isFastMaxDrop on
     * every tap.
     */
    private long lastClickTime;
    private UploadVideoUtils uploadVideoUtils;
    /**
     * Passed unchanged to uploadVideoUtils.submit and compressVideo.
     */
    private boolean fromPreview = false;//是否从预览界面进入
    /**
     * Set to true when submit is tapped and back to false whenever a new video lands in a slot;
     * while true, onPause skips notifying the parent.
     */
    private boolean isSubmit = false;
    /**
     * Reused between submits: isCheck clears it and refills it with the slots that still need
     * uploading.
     */
    private final List<GetNewVideoConfigBean.NewVideoConfigDataBean.NewVideos> uploadVideosList = new ArrayList<>();
    /**
     * Slot index of the pending album pick or capture, -1 until one happens; album picks set it
     * before launching, captures set it from the request code.
     */
    private int currentIndex = -1; //当前拍摄视频下标

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        // Binding must run before any @BindView field is touched.
        ButterKnife.bind(this);
        // Registration lets onRxBusCameraEvent receive events posted on RxBus2.
        RxBus2.get().register(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void init() {
        setToolBarTitle("视频检测");
        setRightViewStatus(false);
        // Extras may be absent, so reportCode and vType can be null; some checks below guard vType
        // with TextUtils.isEmpty and some do not.
        reportCode = getIntent().getStringExtra("reportCode");
        vType = getIntent().getStringExtra("vType");
        rejectRemark = getIntent().getStringExtra("rejectRemark");
        fromPreview = getIntent().getBooleanExtra("fromPreview", false);

        // The helper is a singleton, so the report code set here is what later submit and compress
        // calls run against.
        uploadVideoUtils = UploadVideoUtils.getInstance();
        uploadVideoUtils.setReportCode(reportCode);

        // Only the exact value "7" hides the submit row; null, empty or any other value shows it.
        if (!TextUtils.isEmpty(vType) && vType.equals("7")) {
            //vType为7时隐藏提交按钮
            new_video_submit_layout.setVisibility(View.GONE);
        } else {
            new_video_submit_layout.setVisibility(View.VISIBLE);
        }

        // Tracking event for entering the screen, keyed by report code and app code.
        HashMap<String, String> pointMap = new HashMap<>();
        pointMap.put("reportCode", reportCode);
        pointMap.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.uploadLogWithTypeId(this, "CHECK_SECOND_VIDEO_ENTRY", pointMap);

        // Data loading starts before listeners exist; the network path fills the UI
        // asynchronously, so setListener runs before that callback.
        setData();

        setListener();
    }

    /**
     * 获取新视频检测草稿，vType为1或4且草稿存在时显示草稿，否则请求接口
     */
    private void setData() {
        // Empty string is the default when no draft is stored under this report's key.
        String newVideoDraft = getNewVideoDraft();
        // The draft wins only when it is non-empty, is not the literal text "null", and vType is
        // "1" or "4"; any other case, including a null vType, falls through to the network
        // request.
        if (TextUtils.isEmpty(newVideoDraft) || newVideoDraft == null || newVideoDraft.equals("null")
                || TextUtils.isEmpty(vType) || !(vType.equals("1") || vType.equals("4"))) {
            goGetData();
        } else {
            have_data_layout.setVisibility(View.VISIBLE);
            no_data_layout.setVisibility(View.GONE);
            // Parses the same JSON shape that saveNewVideoDraft writes from videoData, so a draft
            // round-trips into the slot list.
            videoData = new Gson().fromJson(newVideoDraft, GetNewVideoConfigBean.NewVideoConfigDataBean.class);
            setUi();
        }
    }

    /**
     * 请求新视频检测接口
     */
    private void goGetData() {
        // Without a report code, only a toast is shown and neither layout's visibility is changed.
        if (reportCode == null) {
            Toast.makeText(this, "报告号不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Turns on the shared logging switch before the request.
        LogUtils.setShowLog(true);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("reportCode", reportCode);
        VideoRecordModel.getNewVideoConfig(this, hashMap, new InterfaceManage.UICallBack() {
            @Override
            public void onResponse(int flag, Object object) {
                // A null response shows the no-data layout, which setListener makes tappable to
                // retry setData.
                if (object == null) {
                    have_data_layout.setVisibility(View.GONE);
                    no_data_layout.setVisibility(View.VISIBLE);
                } else {
                    have_data_layout.setVisibility(View.VISIBLE);
                    no_data_layout.setVisibility(View.GONE);
                    GetNewVideoConfigBean bean = (GetNewVideoConfigBean) object;
                    // A bean without data keeps the data layout visible but never builds the
                    // adapter.
                    if (bean == null || bean.getData() == null) {
                        return;
                    }
                    videoData = bean.getData();
                    setUi();
                }
            }
        });
    }

    /**
     * 填充界面数据
     */
    private void setUi() {
        //处理驳回意见
        if (!TextUtils.isEmpty(vType) && vType.equals("2")) {
            // vType "2" shows a fixed whole-order reject label plus the remark, and the remark
            // view is hidden when the remark text is empty.
            new_video_reject_message_layout.setVisibility(View.VISIBLE);
            new_video_reject_suggest.setText("驳回意见：整单驳回");
            new_video_reject_remark.setText(rejectRemark);
            if (TextUtils.isEmpty(rejectRemark)) {
                new_video_reject_remark.setVisibility(View.GONE);
            }
        } else {
            new_video_reject_message_layout.setVisibility(View.GONE);
        }

        // With no slot data there is nothing to show or upload, so the adapter is not created.
        if (videoData == null) {
            return;
        } else {
            //存入uploadVideoUtils，方便后续上传使用
            uploadVideoUtils.setVideoData(videoData);
        }

        if (adapter == null) {
            // Adapter is bound straight to videoData.getVideoIds(), so setting a path on a slot
            // and calling notifyDataSetChanged redraws that cell.
            adapter = new NewVIdeoRecyclerAdapter(R.layout.new_video_list_item, videoData.getVideoIds());
            //将vType设置到adapter中做展示
            adapter.setvType(vType);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
            new_video_list.setLayoutManager(gridLayoutManager);
            new_video_list.setAdapter(adapter);
            // Tap order: the fast-tap guard first, then the vType "3"/"6"/"7" empty-slot filter,
            // then play if a local path exists, else play if a server address exists, else start
            // capture.
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    //快速点击
                    if (isFastMaxDrop())
                        return;
                    //vType为3、6、7时，既无视频又无备注的条目不可点击
                    if (!TextUtils.isEmpty(vType) && (vType.equals("3") || vType.equals("6") || vType.equals("7"))) {
                        // A slot is skipped only when all three are missing: local path, server
                        // address and remarks, where a null or empty remarks list counts as
                        // missing.
                        if (TextUtils.isEmpty(videoData.getVideoIds().get(position).getVideoLocalPath())
                                && TextUtils.isEmpty(videoData.getVideoIds().get(position).getVideoAddress())
                                && (videoData.getVideoIds().get(position).getVideoRemarks() == null || videoData.getVideoIds().get(position).getVideoRemarks().size() <= 0))
                            return;
                    }

                    //点击播放录制的视频
                    if (!TextUtils.isEmpty(videoData.getVideoIds().get(position).getVideoLocalPath())) {
                        // Local files are played with an empty video id; play sends them to the
                        // local-file player because the path has no "http".
                        play(videoData.getVideoIds().get(position).getVideoLocalPath(), "");
                    } else if (!TextUtils.isEmpty(videoData.getVideoIds().get(position).getVideoAddress())) {
                        // Server videos pass their video id, which play needs to request playback
                        // authorisation.
                        play(videoData.getVideoIds().get(position).getVideoAddress(), videoData.getVideoIds().get(position).getVideoId());
                    } else {
                        //弹框中区分拍摄与从相册选择
                        if (videoData.getVideoAlbum() == 1) {
                            DialogUtilsNew.albumVideoDialog(NewVideoActivity.this, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NBSActionInstrumentation.onClickEventEnter(v);
                                    startVideoRecord(position);
                                    NBSActionInstrumentation.onClickEventExit();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NBSActionInstrumentation.onClickEventEnter(v);
                                    //从相册选择视频
                                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                                    //记录当前选择的下标，方便回调使用
                                    currentIndex = position;
                                    startActivityForResult(intent, 66666);
                                    NBSActionInstrumentation.onClickEventExit();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        } else {
                            startVideoRecord(position);
                        }
                    }
                }
            });
        } else {
            // On later setUi calls the adapter's vType is set to "1" whatever this screen's vType
            // is, and the slot list is swapped in.
            adapter.setvType("1");
            adapter.setNewData(videoData.getVideoIds());
        }
    }

    /**
     * 设置回调
     */
    private void setListener() {
        // Retry path after a failed or empty load: reruns the draft-or-network choice.
        no_data_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                setData();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        new_video_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                // The early-return branches also call the instrumentation exit hooks, so every
                // exit path pairs with the enter call above.
                if (DisplayUtil.isFastDoubleClick()) {
                    //防多次点击
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                //vType为3时不可提交
                if (!TextUtils.isEmpty(vType) && vType.equals("3")) {
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // Set before validation so the onPause triggered by finish() skips the parent
                // notification; if validation fails it stays true until a new video arrives.
                isSubmit = true;
                if (isCheck()) {
                    //将录制完成后回调的本地地址传入上传地址集合，等候调用上传接口
                    uploadVideoUtils.setUploadVideosList(uploadVideosList);

                    uploadVideoUtils.submit(fromPreview);
                    // Closing triggers onPause, which saves the draft once more with the current
                    // paths.
                    finish();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * 调用阿里云录播功能
     *
     * @param position
     */
    private void startAliVideoRecord(final int position, Integer playMaxTime) {
        // Builds record settings with the slot's limit converted to milliseconds, e.g. playMaxTime
        // 15 gives a 15000 ms maximum against a fixed 5000 ms minimum, with HD quality, GOP 30 and
        // software H.264 encoding.
        AlivcRecordInputParam param = new AlivcRecordInputParam.Builder()
                .setResolutionMode(3)
                .setRatioMode(0)
                .setMaxDuration(playMaxTime * 1000)//录制最大时长
                .setMinDuration(5000)
                .setVideoQuality(VideoQuality.HD)
                .setGop(30)
                .setVideoCodec(VideoCodecs.H264_SOFT_FFMPEG).build();
        // The slot position is handed to the record screen together with the settings.
        AlivcSvideoRecordActivity.startRecord(
                NewVideoActivity.this,
                param,
                position);
    }

    /**
     * 原生录制视频
     *
     * @param position
     */
    private void startVideoRecord(final int position) {
        // Both camera and storage write permission are required; if either is missing the user
        // gets a toast and a permission request, and no capture starts in this call.
        if (ContextCompat.checkSelfPermission(NewVideoActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(NewVideoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(NewVideoActivity.this, "请授予相机和存储权限后重试", Toast.LENGTH_SHORT).show();
            // The slot position doubles as the permission request code.
            ActivityCompat.requestPermissions(NewVideoActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, position);
        } else {
            Intent intent;
            // Target name is the slot name plus its index, e.g. slot "front" at position 2 becomes
            // "front2.mp4" under filesDir/socialdetection.
            String videoName = videoData.getVideoIds().get(position).getVideoName() + position + ".mp4";
            File file = new File(NewVideoActivity.this.getFilesDir(), "socialdetection/");

            if (!file.exists())
                file.mkdirs();
            File video = new File(file, videoName);
            // From Android Q the camera gets a content Uri from the FileProvider with authority
            // package name plus ".fileProvider"; older versions get a plain file Uri.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                //android 10.0+,content provider方式传uri给相机.
                mCurUri = FileProvider.getUriForFile(NewVideoActivity.this, getPackageName() + ".fileProvider", video);
            } else {
                mCurUri = Uri.fromFile(video);
            }
            intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            // A file left over from an earlier capture of the same slot is deleted so the result
            // cannot point at old footage.
            if (video.exists()) {
                video.delete();
            }
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // The capture app's duration limit is the slot's playMaxTime, in seconds.
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, videoData.getVideoIds().get(position).getPlayMaxTime());
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mCurUri);
            // Grants the camera app read and write access to the output Uri.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            // Position is the request code, so onActivityResult treats any code other than 66666
            // as the slot index of a capture.
            startActivityForResult(intent, position);

        }
    }

    /**
     * 进行视频播放
     *
     * @param path
     */
    private void play(String path, final String vId) {
        // Player settings are static globals, so they are reset before every playback.
        initGlobalConfig();
        // Any path containing "http" counts as remote; it needs an authorisation request keyed by
        // video id before the player screen opens.
        if (path.contains("http")) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("videoId", vId);
            VideoRecordModel.getVideoPlayAuth(this, hashMap, new InterfaceManage.UICallBack() {
                @Override
                public void onResponse(int flag, Object object) {
                    // A null response ends the flow without any message; on success the play type,
                    // id and auth are stored in the static config that the player activity reads.
                    if (object != null) {
                        VideoAliyunGetPlayAuthBean videoAliyunGetPlayAuth = (VideoAliyunGetPlayAuthBean) object;
                        GlobalPlayerConfig.mCurrentPlayType = GlobalPlayerConfig.PLAYTYPE.AUTH;
                        GlobalPlayerConfig.mVid = vId;
                        GlobalPlayerConfig.mPlayAuth = videoAliyunGetPlayAuth.getData();
                        startActivity(new Intent(NewVideoActivity.this, AliyunPlayerSkinActivity.class));
                    }
                }
            });
        } else {
            // Local files go straight to the player with the path.
            AliyunPlayerSkinActivity.startAliyunPlayerSkinActivityWithLocalVideo(this, path);
        }
    }

    /**
     * Sets the static player config before each play: hardware decoding and auto-switching on,
     * background playback off, accurate seek on, no rotation or mirroring.
     */
    private void initGlobalConfig() {
        GlobalPlayerConfig.mEnableHardDecodeType = true; // 默认开启硬件解码
        GlobalPlayerConfig.PlayConfig.mAutoSwitchOpen = true; // 默认开启自动切换
        GlobalPlayerConfig.PlayConfig.mEnablePlayBackground = false; // 默认关闭后台播放
        GlobalPlayerConfig.PlayConfig.mEnableAccurateSeekModule = true;
        GlobalPlayerConfig.mRotateMode = IPlayer.RotateMode.ROTATE_0;
        GlobalPlayerConfig.mMirrorMode = IPlayer.MirrorMode.MIRROR_MODE_NONE;
    }

    /**
     * 接收通知总线事件
     *
     * @param event
     */
    @Subscribe
    public void onRxBusCameraEvent(final RxBusCameraEvent event) {
        // Only events with id 31118 are handled; all others are ignored.
        if (event != null && event.getId() != null && event.getId() == 31118) {
            Log.e("==视频==录制成功回调=", "==getPosition=====" + event.getPosition());
            Log.e("==视频==录制成功回调=", "==getVideoPath=====" + event.getVideoPath());
            // A position of -1 or an empty path leaves the slots untouched.
            if (event.getPosition() == -1 || TextUtils.isEmpty(event.getVideoPath())) {
                return;
            }
            // Same slot update as the end of onActivityResult, but this path does not call
            // compressVideo.
            videoData.getVideoIds().get(event.getPosition()).setCompress(false);
            videoData.getVideoIds().get(event.getPosition()).setVideoLocalPath(event.getVideoPath());
            adapter.notifyDataSetChanged();
            File file = new File(event.getVideoPath());
            Log.e("==视频==录制成功回调=", "压缩前视频大小=" + file.length());
            isSubmit = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = "";
        int time = 0;
        Log.e("==视频==回调=", "==requestCode==" + requestCode);
        Log.e("==视频==回调=", "==resultCode==" + resultCode);
        Log.e("==视频==回调=", "==data==" + data);

        // A cancelled or failed capture or pick changes nothing, not even currentIndex.
        if (resultCode != RESULT_OK) {
            return;
        }
        Log.e("==视频==回调=", "==currentIndex==" + currentIndex);
        // Album pick: resolves the chosen Uri to a file path through the MediaStore DATA column.
        if (requestCode == 66666 && data != null) {
            Uri selectedVideo = data.getData();
            String[] filePathColumn = {MediaStore.Video.Media.DATA};
            Cursor cursor = getContentResolver().query(selectedVideo, filePathColumn, null, null, null);
            cursor.moveToFirst();
            int index = cursor.getColumnIndex(filePathColumn[0]);
            path = cursor.getString(index);
            Log.e("==视频==从相册选择回调=", "==path==" + path);
            // Paths ending in .jpg, .png or .jpeg are rejected with a toast; other extensions are
            // accepted.
            if (path.endsWith(".jpg") || path.endsWith(".png") || path.endsWith(".jpeg")) {
                Toast.makeText(NewVideoActivity.this, "请选择视频文件！", Toast.LENGTH_SHORT).show();
                return;
            }
            cursor.close();
            File src = new File(path);
            // When the file is missing or no slot was recorded, path stays the original gallery
            // path and time stays 0, so the duration check and the copy are skipped.
            if (src.exists() && currentIndex != -1) {
                String videoRoot = PathManagerBase.VIDEO_PATH + reportCode;
                //重命名从相册选择的视频
                String fileName = videoData.getVideoIds().get(currentIndex).getVideoName() + "alum" + currentIndex + ".mp4";
                String newPath = videoRoot + "/" + fileName;
                File newFile = new File(newPath);
                FileUtils.copy(src, newFile);
                Log.e("==视频==从相册选择回调=", "==newPath==" + newPath);
                path = newPath;
                Log.e("==视频==从相册选择回调=", "==path==" + path);
                //计算本地视频时长
                MediaMetadataRetriever retr = new MediaMetadataRetriever();
                retr.setDataSource(path);
                // Duration metadata is read in milliseconds from the copied file.
                time = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                if (time > 0) {
                    // Integer division runs before Math.ceil, so 16900 ms gives 16 seconds.
                    int seconds = (int) Math.ceil(time / 1000);
                    Log.e("==视频==从相册选择回调=", "==time==" + seconds);
                    // One second of slack over the slot limit: with playMaxTime 15 the limit is
                    // 16, so 16900 ms (16 s) passes and 17000 ms (17 s) is rejected with a toast.
                    int maxPlayTime = videoData.getVideoIds().get(currentIndex).getPlayMaxTime() + 1;
                    if (seconds > maxPlayTime) {
                        DialogUtils.showToast("视频不得超过" + maxPlayTime + "秒，请重新选择");
                        return;
                    }
                }
            }
        } else {
            //拍摄视频回调处理
            //保存当前选择的下标，方便后续拍完处理回调使用
            currentIndex = requestCode;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                //android Q及以上 从Uri中获取File
                File fileQ = UriUtils.uri2File(data != null && data.getData() != null ? data.getData() : mCurUri);
                if (fileQ != null && fileQ.exists())
                    path = fileQ.getAbsolutePath();
                Log.e("==视频==回调=", "==Q==content==" + path);
            } else {
                // Below Q the output Uri is a file Uri, so its path is the file the camera wrote.
                File src = new File(mCurUri != null ? mCurUri.getPath() : "");
                if (src.exists()) {
                    String videoRoot = PathManagerBase.VIDEO_PATH + reportCode;
                    //重命名拍摄的视频
                    String fileName = videoData.getVideoIds().get(currentIndex).getVideoName() + currentIndex + ".mp4";
                    String newPath = videoRoot + "/" + fileName;
                    File newFile = new File(newPath);
                    FileUtils.copy(src, newFile);
                    path = newPath;
                    //计算本地视频时长
                    MediaMetadataRetriever retr = new MediaMetadataRetriever();
                    retr.setDataSource(path);
                    time = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                }
            }

            // Same check as the album branch: duration truncated to whole seconds, limit
            // playMaxTime + 1.
            if (time > 0 && currentIndex != -1) {
                int seconds = (int) Math.ceil(time / 1000);
                int maxPlayTime = videoData.getVideoIds().get(currentIndex).getPlayMaxTime() + 1;
                if (seconds > maxPlayTime) {
                    DialogUtils.showToast("视频拍摄不得超过" + maxPlayTime + "秒，请重新拍摄");
                    return;
                }
            }
        }

        // Tracking record: time/1000 gives whole seconds (0 when no duration was read), and size
        // is bytes divided by 1000, labelled kb.
        HashMap<String, String> poinMap = new HashMap<>();
        poinMap.put("status", "success");
        poinMap.put("reportCode", reportCode);
        poinMap.put("videoName", new File(path).getName());
        poinMap.put("videoTime", (time / 1000) + "秒");
        poinMap.put("videoTotal", new File(path).length() / 1000 + "kb");
        SocialdDetectionPoints.uploadLogWithTypeId(this, "RECORD_COMPLETE", poinMap);

        // Stores the path in the chosen slot, marks it as not yet compressed, redraws the grid,
        // clears isSubmit, then starts compression for that slot index.
        if (currentIndex != -1) {
            Log.e("==视频==回调==", "压缩前==path==" + path);
            videoData.getVideoIds().get(currentIndex).setCompress(false);
            videoData.getVideoIds().get(currentIndex).setVideoLocalPath(path);
            adapter.notifyDataSetChanged();
            File file = new File(path);
            Log.e("==视频==回调=", "压缩前视频大小=" + file.length());
            isSubmit = false;
            //压缩上传视频单独处理
            uploadVideoUtils.compressVideo(currentIndex, fromPreview);
        }
    }

    /**
     * 校验必传视频是否已经填入，并收集待上传的视频
     */
    private boolean isCheck() {
        // An empty or missing slot list fails with a toast before the upload list is touched.
        if (videoData == null || videoData.getVideoIds() == null || videoData.getVideoIds().size() <= 0) {
            Toast.makeText(this, "视频信息不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Cleared on every call, so repeated submit taps do not queue a slot twice.
        uploadVideosList.clear();
        for (int i = 0; i < videoData.getVideoIds().size(); i++) {
            GetNewVideoConfigBean.NewVideoConfigDataBean.NewVideos newVideos = videoData.getVideoIds().get(i);
            String videoLocalPath = newVideos.getVideoLocalPath();
            String videoAddress = newVideos.getVideoAddress();
            Integer optional = newVideos.getOptional();
            List<GetNewVideoConfigBean.NewVideoConfigDataBean.NewVideos.VideoRemarksBean> videoRemarks = newVideos.getVideoRemarks();
            String videoName = newVideos.getVideoName();

            // vType is dereferenced without a null check here.
            if (vType.equals("1") || vType.equals("4")) {
                // A slot with optional equal to 1 must have a local path or a server address; the
                // first such empty slot stops validation with a toast.
                if (TextUtils.isEmpty(videoLocalPath) && TextUtils.isEmpty(videoAddress) && optional == 1) {
                    //判断是否存在没有拍摄的视频
                    Toast.makeText(this, "请添加未拍视频!", Toast.LENGTH_SHORT).show();
                    return false;
                }
                // Queued for upload only when a local path exists, there is no server address, the
                // path does not start with "http", and CheckImageUtils.checkVideo accepts the
                // file.
                if (!TextUtils.isEmpty(videoLocalPath) && TextUtils.isEmpty(videoAddress) && !videoLocalPath.startsWith("http")) {
                    //若视频已经录制，则进行上传视频，已有服务器地址的不进行重复上传
                    boolean video = CheckImageUtils.checkVideo(videoLocalPath);
                    if (video) uploadVideosList.add(newVideos);
                }
            } else if (vType.equals("2") || vType.equals("5") || vType.equals("6")) {
                // Slots that carry remarks must have a new local recording; a server address alone
                // does not satisfy this.
                if (videoRemarks != null && videoRemarks.size() > 0 && TextUtils.isEmpty(videoLocalPath)) {
                    Toast.makeText(this, "请重拍" + videoName + "!", Toast.LENGTH_SHORT).show();
                    return false;
                }

                if (TextUtils.isEmpty(videoLocalPath) && TextUtils.isEmpty(videoAddress) && optional == 1) {
                    //判断是否存在没有拍摄的视频
                    Toast.makeText(this, "请补拍" + videoName + "!", Toast.LENGTH_SHORT).show();
                    return false;
                }
                // Here any local path that passes checkVideo is queued, even if the slot also has
                // a server address.
                if (!TextUtils.isEmpty(videoLocalPath) && CheckImageUtils.checkVideo(videoLocalPath)) {
                    //本地视频可读取则进行上传
                    uploadVideosList.add(newVideos);
                }
            }
        }

        // vType values outside these two groups skip every slot check and return true with an
        // empty upload list.
        return true;
    }

    /**
     * Returns true when less than 1000 ms passed since the previous call, and always records the
     * current time, so taps at 0, 800 and 1900 ms give accepted, rejected (800 ms gap), accepted
     * (1100 ms gap).
     */
    private boolean isFastMaxDrop() {
        long now = System.currentTimeMillis();
        boolean fastMaxDrop = (now - lastClickTime < 1000);
        lastClickTime = now;
        return fastMaxDrop;
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.activity_new_video;
    }

    @Override
    protected void onClickToolbarLeft() {
        super.onClickToolbarLeft();
        HashMap<String, String> pointMap = new HashMap<>();
        pointMap.put("back", "top_left");
        pointMap.put("reportCode", reportCode);
        pointMap.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.uploadLogWithTypeId(this, "CHECK_SECOND_VIDEO_BACK", pointMap);
        // For vType "1", "4" or "5" the parent is notified and this method does not call finish;
        // other values finish at once.
        if (vType.equals("1") || vType.equals("4") || vType.equals("5")) {
            //缓存提交状态
            isCheckVideoStatus();
        } else {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //缓存当前草稿
        saveNewVideoDraft(videoData);
        if (vType.equals("1") || vType.equals("4") || vType.equals("5")) {
            //非提交按钮触发回退时，通知父界面
            if (!isSubmit)
                isCheckVideoStatus();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the back key's down action is handled; the event is still passed on to the
        // superclass afterwards.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
                HashMap<String, String> pointMap = new HashMap<>();
                pointMap.put("back", "phone_back");
                pointMap.put("reportCode", reportCode);
                pointMap.put("appCode", CypAppUtils.getAppCode());
                SocialdDetectionPoints.uploadLogWithTypeId(this, "CHECK_SECOND_VIDEO_BACK", pointMap);
                // Same branch as the toolbar back button, with the tracking tag "phone_back"
                // instead of "top_left".
                if (vType.equals("1") || vType.equals("4") || vType.equals("5")) {
                    //缓存提交状态
                    isCheckVideoStatus();
                } else {
                    finish();
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 检查视频状态并通知父界面
     */
    private void isCheckVideoStatus() {
        // No slot data means no event is posted.
        if (videoData == null || videoData.getVideoIds() == null) {
            return;
        }
        // Posts one event per matching slot, so several slots can send several identical events,
        // and none is sent when every slot has only a server address or is an empty slot whose
        // optional value is not 1.
        for (GetNewVideoConfigBean.NewVideoConfigDataBean.NewVideos newVideos : videoData.getVideoIds()) {
            // Any slot holding a local recording counts as unfinished upload work.
            if (!TextUtils.isEmpty(newVideos.getVideoLocalPath())) {
                //包含本地文件
                ChildSubmitToParentEvent childSubmitToParentEvent = new ChildSubmitToParentEvent(FlagBase.NEW_VIDEO_FINISHED_FLAG, false);
                RxBus2.get().post(childSubmitToParentEvent);
            } else if (newVideos.getOptional() == 1 && TextUtils.isEmpty(newVideos.getVideoLocalPath()) && TextUtils.isEmpty(newVideos.getVideoAddress())) {
                //必传视频尚未拍摄
                ChildSubmitToParentEvent childSubmitToParentEvent = new ChildSubmitToParentEvent(FlagBase.NEW_VIDEO_FINISHED_FLAG, false);
                RxBus2.get().post(childSubmitToParentEvent);
            }
        }
    }

    /*
     * 保存视频草稿
     * */
    private void saveNewVideoDraft(GetNewVideoConfigBean.NewVideoConfigDataBean newVideoBean) {
        // A null argument leaves any earlier draft unchanged.
        if (newVideoBean == null) {
            return;
        } else {
            // The key pairs the fixed prefix with the report code, e.g. "new_video_detection/"
            // followed by the code, matching getNewVideoDraft.
            String key = "new_video_detection/" + reportCode;
            String value = new Gson().toJson(newVideoBean);
            SharedPrefersUtils.putValue(this, key, value);
        }
    }

    /*
     * 获取视频草稿
     * */
    private String getNewVideoDraft() {
        String key = "new_video_detection/" + reportCode;
        // Returns an empty string when no draft exists, which setData treats as "load from
        // network".
        return SharedPrefersUtils.getValue(this, key, "");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touch, key and lifecycle overrides from here on only wrap the superclass call with
        // instrumentation hooks and change no behaviour.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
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
