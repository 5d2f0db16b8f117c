/*
 * Lets the user fill three video slots by recording, replaying, re-recording or deleting clips,
 * then submit them, with the allowed actions set by vType and the starting list taken from the
 * "videolist" extra. A recording goes from startVideoRecord through the camera app to
 * onActivityResult, which checks its length and passes the file to setAfterRecordVedio; that
 * stores it in vedioLIST, redraws the slots and starts compressVedio. submit validates the list,
 * starts or waits for compression (the compression callback calls submit again while
 * VideoOperationUtil.isPreeSubmit is set), then steps through vedioLIST with uploadIndex and an
 * upload callback. Results reach mHandler, which dismisses the loading dialog, shows the message
 * and finishes on success, after which onDestroy posts vedioLIST back on RxBus2.
 */
package com.velvimex.socialdetection.cameras;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.utils.ToastHelper;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.R2;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.dialog.CYPLoadingDialog;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.VideoOperationUtil;
import com.velvimex.socialdetection.basecomponents.utils.file.FileUtils;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.bean.RxBusEventBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * @Description: 附加录像
 */
@Route(path = "/cloudcheck/native_vdieo_recode")
public class VideoRecordActivity extends BaseActivity {
    /**
     * Views come in three sets, one per slot; slot n shows vedioLIST index n-1 and has a
     * container, a status icon that plays or records, a thumbnail, a re-record label, a reject
     * reason and a delete icon.
     */
    @BindView(R2.id.first_camera_fl)
    public LinearLayout first_camera_fl;
    @BindView(R2.id.second_camera_fl)
    public LinearLayout second_camera_fl;
    @BindView(R2.id.third_camera_fl)
    public LinearLayout third_camera_fl;
    @BindView(R2.id.first_camera_status_iv)
    public ImageView first_camera_status_iv;
    @BindView(R2.id.second_camera_status_iv)
    public ImageView second_camera_status_iv;
    @BindView(R2.id.third_camera_status_iv)
    public ImageView third_camera_status_iv;
    @BindView(R2.id.first_camera_iv)
    public ImageView first_camera_iv;
    @BindView(R2.id.second_camera_iv)
    public ImageView second_camera_iv;
    @BindView(R2.id.third_camera_iv)
    public ImageView third_camera_iv;
    @BindView(R2.id.first_camera_tv)
    public TextView first_camera_tv;
    @BindView(R2.id.second_camera_tv)
    public TextView second_camera_tv;
    @BindView(R2.id.third_camera_tv)
    public TextView third_camera_tv;
    @BindView(R2.id.reject_reason_ll)
    public LinearLayout reject_reason_ll;
    @BindView(R2.id.first_reject_reason)
    public TextView first_reject_reason;
    @BindView(R2.id.second_reject_reason)
    public TextView second_reject_reason;
    @BindView(R2.id.third_reject_reason)
    public TextView third_reject_reason;
    @BindView(R2.id.first_remade_tv)
    public TextView first_remade_tv;
    @BindView(R2.id.second_remade_tv)
    public TextView second_remade_tv;
    @BindView(R2.id.third_remade_tv)
    public TextView third_remade_tv;
    @BindView(R2.id.delete_first_camera_iv)
    public ImageView delete_first_camera_iv;
    @BindView(R2.id.delete_second_camera_iv)
    public ImageView delete_second_camera_iv;
    @BindView(R2.id.delete_third_camera_iv)
    public ImageView delete_third_camera_iv;

    /**
     * Used only to remove FILE_DIR after the last upload; created at the end of init(Bundle).
     */
    private FileUtils fileUtils;

    /**
     * Static, and replaced by mDirpath in initVedioString; names the folder under the external
     * storage root that holds recordings and submit copies.
     */
    private static String FILE_DIR = "cloudcheckvideo";
    /**
     * Static, so the target path is still set when the camera app returns; startVideoRecord writes
     * it and onActivityResult reads it, ignoring results while it is empty.
     */
    private static String FILE_PATH = "";//瞬时文件路径
    /**
     * Rebuilt from the external storage root and FILE_DIR by startVideoRecord and submit;
     * compressVedio appends a timestamp straight onto it.
     */
    private static String FILE_PATH_START = "";//文件夹路径

    /**
     * Filled by ARouter from the "videoList" key that the string overload of
     * startIntentVedioActivity sets; vedioLIST itself comes from the separate "videolist" extra.
     */
    @Autowired
    String videoList;//视频数据源
    /**
     * "2", "7" and "5" show reject reasons and allow re-recording; "1", "4", "6" and "8" allow
     * deletion; other values hide the delete icons. deleteOrreCareme and setAfterRecordVedio call
     * equals on it, so it must be non-null there.
     */
    @Autowired
    String vType;
    @Autowired
    String mDirpath;
    /**
     * Shown by the toolbar submit button; dismissed by mHandler or when submitCheck fails.
     */
    CYPLoadingDialog mCYPLoadingDialog;
    /**
     * Index n backs slot n+1. An entry whose videoPath contains "http" is already on the server;
     * any other path is a local file.
     */
    ArrayList<CloudDetectionInfoBean.DataBean.vedioItem> vedioLIST = new ArrayList<>();//视频数据源
    /**
     * One flag for the one compression tracked at a time; while it is true submit neither starts
     * another compression nor uploads.
     */
    private boolean isOnCompress = false;
    /**
     * startVideoRecord picks a name by slot and submit by list index, so submit assumes the list
     * holds at most three entries.
     */
    String[] file_name_array = {"firstvideo.mp4", "secondvideo.mp4", "thirdvideo.mp4"};
    /**
     * Index of the next entry to upload, advanced by uploadSuccess and by uploadVideo when it
     * skips remote entries; nothing in this class resets it.
     */
    private int uploadIndex = 0;//上传到第几条视频。


    @Override
    protected void onDestroy() {
        // Post the current list back before teardown. This happens on every exit, whether or not
        // anything was submitted. A compression or upload that ends after this finds the handler
        // null and sends nothing.
        setDateBack();
        // Pending messages are dropped so no toast, dismiss or finish runs after teardown; the
        // null value is what the callbacks test.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
    }

    /**
     * Event code 1111 carries vedioLIST with whatever paths compression and submit copies have
     * written into it.
     */
    private void setDateBack() {
        RxBusEventBean rxBusEventBean = new RxBusEventBean(1111);
        rxBusEventBean.obj = vedioLIST;
        RxBus2.get().post(rxBusEventBean);
    }

    /**
     * 处理视频驳回数据
     */
    private void setVedioRejection(Boolean isRejection) {
        // For each existing entry, a non-empty rejectReason shows the reason plus a label reading
        // re-recorded (green) or re-record (red). Otherwise the delete icon shows for a non-empty
        // local path, or for a remote path marked isNewInRejection; a remote entry without that
        // mark cannot be deleted. Each entry's videoPath must be non-null here.
        if (isRejection) {
            reject_reason_ll.setVisibility(View.VISIBLE);

            // Slot 1; slots 2 and 3 below follow the same rules for indexes 1 and 2.
            if (vedioLIST.size() >= 1 && vedioLIST.get(0).rejectReason != null && !vedioLIST.get(0).rejectReason.equals("")) {
                first_remade_tv.setVisibility(View.VISIBLE);
                if (vedioLIST.get(0).isReCareme) {
                    first_remade_tv.setText("已重拍");
                    first_remade_tv.setBackgroundColor(getResources().getColor(R.color.green3));
                } else {
                    first_remade_tv.setText("重拍");
                    first_remade_tv.setBackgroundColor(getResources().getColor(R.color.color_E53E3E));
                }
                first_reject_reason.setVisibility(View.VISIBLE);
                first_reject_reason.setText("视频1驳回原因：" + vedioLIST.get(0).rejectReason);

            } else {
                // Example: a local path gives the delete icon; a remote path shows it only after
                // setAfterRecordVedio has set isNewInRejection on that entry.
                if (vedioLIST.size() >= 1 && !vedioLIST.get(0).videoPath.contains("http") && !vedioLIST.get(0).videoPath.equals("")) {
                    delete_first_camera_iv.setVisibility(View.VISIBLE);
                } else if (vedioLIST.size() >= 1 && !vedioLIST.get(0).videoPath.equals("") && vedioLIST.get(0).videoPath.contains("http") && vedioLIST.get(0).isNewInRejection) {
                    delete_first_camera_iv.setVisibility(View.VISIBLE);
                } else {
                    delete_first_camera_iv.setVisibility(View.GONE);
                }
                first_remade_tv.setVisibility(View.GONE);
                first_reject_reason.setVisibility(View.GONE);
            }

            if (vedioLIST.size() >= 2 && vedioLIST.get(1).rejectReason != null && !vedioLIST.get(1).rejectReason.equals("")) {
                second_remade_tv.setVisibility(View.VISIBLE);
                if (vedioLIST.get(1).isReCareme) {
                    second_remade_tv.setText("已重拍");
                    second_remade_tv.setBackgroundColor(getResources().getColor(R.color.green3));
                } else {
                    second_remade_tv.setText("重拍");
                    second_remade_tv.setBackgroundColor(getResources().getColor(R.color.color_E53E3E));
                }
                second_reject_reason.setVisibility(View.VISIBLE);
                second_reject_reason.setText("视频2驳回原因：" + vedioLIST.get(1).rejectReason);

            } else {
                if (vedioLIST.size() >= 2 && !vedioLIST.get(1).videoPath.contains("http") && !vedioLIST.get(1).videoPath.equals("")) {
                    delete_second_camera_iv.setVisibility(View.VISIBLE);
                } else if (vedioLIST.size() >= 2 && !vedioLIST.get(1).videoPath.equals("") && vedioLIST.get(1).videoPath.contains("http") && vedioLIST.get(1).isNewInRejection) {
                    delete_second_camera_iv.setVisibility(View.VISIBLE);
                } else {
                    delete_second_camera_iv.setVisibility(View.GONE);
                }
                second_remade_tv.setVisibility(View.GONE);
                second_reject_reason.setVisibility(View.GONE);
            }

            if (vedioLIST.size() >= 3 && vedioLIST.get(2).rejectReason != null && !vedioLIST.get(2).rejectReason.equals("")) {
                third_remade_tv.setVisibility(View.VISIBLE);
                if (vedioLIST.get(2).isReCareme) {
                    third_remade_tv.setText("已重拍");
                    third_remade_tv.setBackgroundColor(getResources().getColor(R.color.green3));
                } else {
                    third_remade_tv.setText("重拍");
                    third_remade_tv.setBackgroundColor(getResources().getColor(R.color.color_E53E3E));
                }
                third_reject_reason.setVisibility(View.VISIBLE);
                third_reject_reason.setText("视频3驳回原因：" + vedioLIST.get(2).rejectReason);

            } else {
                if (vedioLIST.size() >= 3 && !vedioLIST.get(2).videoPath.contains("http") && !vedioLIST.get(2).videoPath.equals("")) {
                    delete_third_camera_iv.setVisibility(View.VISIBLE);
                } else if (vedioLIST.size() >= 3 && !vedioLIST.get(2).videoPath.equals("") && vedioLIST.get(2).videoPath.contains("http") && vedioLIST.get(2).isNewInRejection) {
                    delete_third_camera_iv.setVisibility(View.VISIBLE);
                } else {
                    delete_third_camera_iv.setVisibility(View.GONE);
                }
                third_remade_tv.setVisibility(View.GONE);
                third_reject_reason.setVisibility(View.GONE);
            }

        } else {
            // Delete icons are left as sortVedioList last set them; only the reason block and
            // labels are hidden.
            reject_reason_ll.setVisibility(View.GONE);

            second_remade_tv.setVisibility(View.GONE);
            first_remade_tv.setVisibility(View.GONE);
            third_remade_tv.setVisibility(View.GONE);

        }
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Must run before initVedioString and setVedioTypeView, which read mDirpath and vType.
        ARouter.getInstance().inject(this);
        initVedioString();
        setToolBarVisible(true);
        setRightViewStatus(true);
        setToolbarRightTvText("提交");
        setToolBarTitle("附加录像");
        setVedioTypeView();
        fileUtils = new FileUtils(this);
    }

    /**
     * 处理视频数据源
     */
    private void initVedioString() {
        Bundle bundle = getIntent().getExtras();
        // FILE_DIR is replaced even when there are no extras, so every later path uses mDirpath.
        FILE_DIR = mDirpath;
        if (bundle == null) {
            return;
        } else {
            // A missing or null list becomes an empty list, which sortVedioList shows as one empty
            // slot.
            vedioLIST = (ArrayList<CloudDetectionInfoBean.DataBean.vedioItem>) bundle.getSerializable("videolist");
            if (vedioLIST == null)
                vedioLIST = new ArrayList<>();
            for (int i = 0; i < vedioLIST.size(); i++) {
                // Remote entries count as already compressed, so submit neither compresses nor
                // copies them.
                if (vedioLIST.get(i).videoPath.contains("http")) {
                    vedioLIST.get(i).iscompress = 1;
                }
            }
        }

    }

    /**
     * 处理不同下标vtype的视频
     */
    private void setVedioTypeView() {

        // sortVedioList runs first so that setVedioRejection's delete-icon rules replace the ones
        // sortVedioList just set.
        if ("2".equals(vType) || "7".equals(vType) || "5".equals(vType)) {
            sortVedioList();
            setVedioRejection(true);
        } else if ("1".equals(vType) || "4".equals(vType) || "6".equals(vType) || "8".equals(vType)) {
            sortVedioList();
            setVedioRejection(false);
        } else {
            // sortVedioList is not called here, so slot visibility stays as the layout or an
            // earlier call left it.
            setVedioRejection(false);
            delete_first_camera_iv.setVisibility(View.GONE);
            delete_second_camera_iv.setVisibility(View.GONE);
            delete_third_camera_iv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void init() {
        // Only wires the click listeners; the views are already bound.
        setListener();
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.activity_video_record;
    }

    /**
     * 设置监听
     */
    private void setListener() {
        // A filled slot plays its clip; an empty one records into it. Example: with one entry,
        // tapping slot 2 finds size 1, not above 1, and records with request code 1002.
        first_camera_status_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogComUtil.i("vedio", "打开: " + vedioLIST.toString() + "   size " + vedioLIST.size());
                if (vedioLIST.size() > 0) {
                    play(vedioLIST.get(0).videoPath);
                } else {
                    startVideoRecord(1001);
                }
            }
        });

        second_camera_status_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogComUtil.i("vedio", "打开: " + vedioLIST.toString() + "   size " + vedioLIST.size());
                if (vedioLIST.size() > 1) {
                    play(vedioLIST.get(1).videoPath);
                } else {
                    startVideoRecord(1002);
                }
            }
        });

        third_camera_status_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogComUtil.i("vedio", "打开: " + vedioLIST.toString() + "   size " + vedioLIST.size());
                if (vedioLIST.size() > 2) {
                    play(vedioLIST.get(2).videoPath);
                } else {
                    startVideoRecord(1003);
                }
            }
        });
        /**
         * 删除
         */
        delete_first_camera_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteOrreCareme(1);
            }
        });
        delete_second_camera_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteOrreCareme(2);
            }
        });
        delete_third_camera_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteOrreCareme(3);
            }
        });
    }

    /**
     * 播放选中的视频
     */
    private void play(String videoPath) {
        // The "http" substring is the remote-or-local test used throughout this class.
        if (videoPath.contains("http")) {
            VideoOperationUtil.playOnlineVideo(this, videoPath);
        } else {
            VideoOperationUtil.playLocalVideo(this, videoPath);
        }
    }

    /**
     * 删除或重拍第position个视频（从1开始）
     */
    private void deleteOrreCareme(final int position) {
        // A rejected entry in the reject-reason modes gets a re-record prompt whose request code
        // is position + 1000, so slot 2 records with 1002 just as an empty slot 2 would; any other
        // entry gets a delete prompt.
        if (vType.equals("2") || vType.equals("7") || vType.equals("5")) {
            if (vedioLIST.get((position - 1)).rejectReason != null && !vedioLIST.get((position - 1)).rejectReason.equals("")) {

                DialogUtils.showMessageDialogNoTitle(this, "", "确认重拍视频" + position + "?", "取消", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startVideoRecord(position + 1000);
                    }
                });
            } else {
                DialogUtils.showMessageDialogNoTitle(this, "", "确认删除视频" + position + "?", "取消", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Removal shifts later entries down; deleting slot 1 of three makes the
                        // old slot 2 show as slot 1 after the redraw.
                        vedioLIST.remove((position - 1));
                        sortVedioList();
                    }
                });
            }
        } else if (vType.equals("1") || vType.equals("4") || vType.equals("6") || vType.equals("8")) {
            DialogUtils.showMessageDialogNoTitle(this, "", "确认删除视频" + position + "?", "取消", "确定", new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    vedioLIST.remove((position - 1));
                    sortVedioList();
                }
            });
        }


    }

    /**
     * 处理vediolist排序及显示
     */
    private void sortVedioList() {
        // Shows one slot more than there are entries, up to three: filled slots get a play icon, a
        // thumbnail and a delete icon, and the next slot gets the record icon. Example: two
        // entries show all three containers, with slot 3 offering a recording. A list longer than
        // three matches no branch and leaves the views unchanged.
        if (vedioLIST.size() == 0) {
            first_camera_fl.setVisibility(View.VISIBLE);
            second_camera_fl.setVisibility(View.GONE);
            third_camera_fl.setVisibility(View.GONE);

            first_camera_status_iv.setVisibility(View.VISIBLE);
            first_camera_status_iv.setBackgroundResource(R.mipmap.video_default_icon);
            first_camera_iv.setVisibility(View.GONE);

            delete_first_camera_iv.setVisibility(View.GONE);
        } else if (vedioLIST.size() == 1) {
            first_camera_fl.setVisibility(View.VISIBLE);
            second_camera_fl.setVisibility(View.VISIBLE);
            third_camera_fl.setVisibility(View.GONE);

            delete_third_camera_iv.setVisibility(View.GONE);
            delete_second_camera_iv.setVisibility(View.GONE);
            delete_first_camera_iv.setVisibility(View.VISIBLE);

            first_camera_iv.setVisibility(View.VISIBLE);
            second_camera_iv.setVisibility(View.GONE);

            first_camera_status_iv.setVisibility(View.VISIBLE);
            second_camera_status_iv.setVisibility(View.VISIBLE);
            first_camera_status_iv.setBackgroundResource(R.mipmap.play_icon);
            second_camera_status_iv.setBackgroundResource(R.mipmap.video_default_icon);

            setThumbnail(first_camera_iv, vedioLIST.get(0).videoPath);
        } else if (vedioLIST.size() == 2) {
            first_camera_fl.setVisibility(View.VISIBLE);
            second_camera_fl.setVisibility(View.VISIBLE);
            third_camera_fl.setVisibility(View.VISIBLE);
            first_camera_status_iv.setVisibility(View.VISIBLE);
            second_camera_status_iv.setVisibility(View.VISIBLE);
            third_camera_status_iv.setVisibility(View.VISIBLE);

            delete_third_camera_iv.setVisibility(View.GONE);
            delete_second_camera_iv.setVisibility(View.VISIBLE);
            delete_first_camera_iv.setVisibility(View.VISIBLE);

            third_camera_iv.setVisibility(View.GONE);
            first_camera_iv.setVisibility(View.VISIBLE);
            second_camera_iv.setVisibility(View.VISIBLE);

            first_camera_status_iv.setBackgroundResource(R.mipmap.play_icon);
            second_camera_status_iv.setBackgroundResource(R.mipmap.play_icon);
            third_camera_status_iv.setBackgroundResource(R.mipmap.video_default_icon);

            setThumbnail(first_camera_iv, vedioLIST.get(0).videoPath);
            setThumbnail(second_camera_iv, vedioLIST.get(1).videoPath);
        } else if (vedioLIST.size() == 3) {
            first_camera_fl.setVisibility(View.VISIBLE);
            second_camera_fl.setVisibility(View.VISIBLE);
            third_camera_fl.setVisibility(View.VISIBLE);
            first_camera_status_iv.setVisibility(View.VISIBLE);
            second_camera_status_iv.setVisibility(View.VISIBLE);
            third_camera_status_iv.setVisibility(View.VISIBLE);

            third_camera_iv.setVisibility(View.VISIBLE);
            first_camera_iv.setVisibility(View.VISIBLE);
            second_camera_iv.setVisibility(View.VISIBLE);

            delete_third_camera_iv.setVisibility(View.VISIBLE);
            delete_second_camera_iv.setVisibility(View.VISIBLE);
            delete_first_camera_iv.setVisibility(View.VISIBLE);

            first_camera_status_iv.setBackgroundResource(R.mipmap.play_icon);
            second_camera_status_iv.setBackgroundResource(R.mipmap.play_icon);
            third_camera_status_iv.setBackgroundResource(R.mipmap.play_icon);

            setThumbnail(third_camera_iv, vedioLIST.get(2).videoPath);
            setThumbnail(first_camera_iv, vedioLIST.get(0).videoPath);
            setThumbnail(second_camera_iv, vedioLIST.get(1).videoPath);
        }

    }


    /**
     * Remote clips get their frame from VideoOperationUtil; local files are loaded by Glide from a
     * file Uri, center-cropped, with a placeholder while loading.
     */
    private void setThumbnail(ImageView imageView, String videoPath) {
        Log.e("==视频==videoPath=", "videoPath=" + videoPath);
        if (videoPath.contains("http")) {
            VideoOperationUtil.setOnlineVideoThumbnail(this, videoPath, imageView);
        } else {
            RequestOptions requestOptions = new RequestOptions().centerCrop();
            requestOptions.centerCrop();
            requestOptions.placeholder(getResources().getDrawable(R.mipmap.video_play_default));
            Glide.with(this).load(Uri.fromFile(new File(videoPath))).apply(requestOptions).into(imageView);
        }

    }

    /**
     * 跳转附加录像页面
     */
    public static void startIntentVedioActivity(Activity activity, String videoList, String vType) {
        // Puts the list under "videoList", a key initVedioString does not read, so the page opens
        // with an empty list.
        Bundle bundle = new Bundle();
        bundle.putString("videoList", videoList);
        bundle.putString("vType", vType);
        IntentUtil.aRouterIntent(activity, "/cloudcheck/native_vdieo_recode", bundle);
    }


    /**
     * 跳转附加录像页面
     */
    public static void startIntentVedioActivity(Activity activity, ArrayList<CloudDetectionInfoBean.DataBean.vedioItem> vediolist, String vType, String mDirpath) {
        // "videolist" and "mDirpath" are the keys initVedioString and ARouter injection read.
        Bundle bundle = new Bundle();
        bundle.putSerializable("videolist", vediolist);
        bundle.putString("vType", vType);
        bundle.putString("mDirpath", mDirpath);
        IntentUtil.aRouterIntent(activity, "/cloudcheck/native_vdieo_recode", bundle);
    }

    /**
     * 启动视频录制Intent
     */
    private void startVideoRecord(int videoIndex) {
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Asks the camera app for at most 30 seconds; onActivityResult checks the real length
        // again.
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30);
        FILE_PATH_START = Environment.getExternalStorageDirectory() + "/" + FILE_DIR;
        // Example: request 1002 gives the external root, "/", FILE_DIR, "/", the current
        // milliseconds and then secondvideo.mp4. Any other code leaves FILE_PATH as it was.
        switch (videoIndex) {
            case 1001:
                FILE_PATH = FILE_PATH_START + "/" + System.currentTimeMillis() + file_name_array[0];
                break;
            case 1002:
                FILE_PATH = FILE_PATH_START + "/" + System.currentTimeMillis() + file_name_array[1];
                break;
            case 1003:
                FILE_PATH = FILE_PATH_START + "/" + System.currentTimeMillis() + file_name_array[2];
                break;
            default:
                break;
        }
        Log.e("==视频==startVideoRecord=", "FILE_PATH=" + FILE_PATH);

        // Folder and empty file are created up front so the output Uri names an existing file; a
        // failure to create the file is only logged.
        File fileDir = new File(FILE_PATH_START);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }

        File file = new File(FILE_PATH);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        // The request code comes back to onActivityResult and selects the slot there.
        startActivityForResult(intent, videoIndex);
    }

    /**
     * Fails on an empty list, or on the first entry that has a reject reason and isReCareme still
     * false; the toast names that entry's 1-based number.
     */
    private Boolean submitCheck() {
        if (vedioLIST == null || vedioLIST.size() == 0) {
            ToastHelper.getInstance().showToast("请拍摄视频");
            return false;
        }
        for (int i = 0; i < vedioLIST.size(); i++) {
            CloudDetectionInfoBean.DataBean.vedioItem vedioIetm = vedioLIST.get(i);
            if (vedioIetm.isReCareme == false && vedioIetm.rejectReason != null && !vedioIetm.rejectReason.equals("")) {
                ToastHelper.getInstance().showToast("视频" + (i + 1) + "被驳回未重拍，请重新拍摄");
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Anything but RESULT_OK is ignored, as is a result that arrives while FILE_PATH is empty.
        if (resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(FILE_PATH)) {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(FILE_PATH);
            // 获取视频的播放总时长
            String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Duration is in milliseconds and is rounded up: 30400 gives 31 and 31200 gives 32.
            int cellingDuration = (int) Math.ceil(Double.valueOf(duration) / 1000.0);
            // Allowing 31 leaves a second of rounding above the 30-second request, so only 32 or
            // more is refused.
            if (cellingDuration > 31) {
                LogComUtil.i("video", "时长" + cellingDuration + "秒");
                DialogUtils.showToast("视频拍摄不得超过30秒，请重新拍摄");
            } else {
                int position = 0;
                // Codes 1001, 1002 and 1003 map to indexes 0, 1 and 2; slot 1 gets no direct
                // thumbnail here and relies on the redraw in setAfterRecordVedio.
                switch (requestCode) {
                    case 1001:
                        Log.e("==老视频==", "设置第一个视频首图");
                        break;
                    case 1002:
                        position = 1;
                        Glide.with(this).load(Uri.fromFile(new File(FILE_PATH))).into(second_camera_iv);
                        break;

                    case 1003:
                        position = 2;
                        Glide.with(this).load(Uri.fromFile(new File(FILE_PATH))).into(third_camera_iv);
                        break;
                    default:
                        break;
                }
                setAfterRecordVedio(cellingDuration, position, FILE_PATH);
            }
        }
    }

    /**
     * length is the slot index. An existing entry at that index is overwritten; otherwise a new
     * entry is appended and takes the next free index. Example: with one entry, a recording for
     * index 2 fails 3 <= 1, is appended at index 1 and shows in slot 2.
     */
    private void setAfterRecordVedio(int cellingDuration, int length, String file_name) {
        Log.e("==视频==setAfter=", "file_name=" + file_name);
        // A submit that was waiting on an earlier compression will not resume when this one
        // finishes; the user has to press submit again.
        VideoOperationUtil.isPreeSubmit = false;
        CloudDetectionInfoBean.DataBean.vedioItem vedioIetm;
        if (length + 1 <= vedioLIST.size() && vedioLIST.get(length) != null) {
            vedioIetm = vedioLIST.get(length);
            vedioIetm.potition = length;
            vedioIetm.iscompress = 0;
            vedioIetm.videoPath = file_name;
            vedioIetm.duration = cellingDuration + "";
            vedioIetm.videoTime = cellingDuration + "";
        } else {
            vedioIetm = new CloudDetectionInfoBean.DataBean.vedioItem();
            vedioIetm.iscompress = 0;
            vedioIetm.videoPath = file_name;
            vedioIetm.videoTime = cellingDuration + "";
            vedioIetm.duration = cellingDuration + "";
            vedioLIST.add(vedioIetm);
            vedioIetm.potition = vedioLIST.indexOf(vedioIetm);
        }

        // A rejected entry now counts as re-recorded; in the reject-reason modes an entry without
        // a reason becomes deletable through isNewInRejection.
        if (vedioLIST.get(vedioIetm.potition).rejectReason != null && !vedioLIST.get(vedioIetm.potition).rejectReason.equals("")) {
            vedioLIST.get(vedioIetm.potition).isReCareme = true;
        } else {
            if (vType.equals("2") || vType.equals("7") || vType.equals("5"))
                vedioLIST.get(vedioIetm.potition).isNewInRejection = true;
        }
        // The redraw comes before compression, so the slot shows the raw file until the compressed
        // path replaces it.
        setVedioTypeView();

        compressVedio(vedioIetm.potition, vedioIetm.videoPath);
    }

    /**
     * 压缩视频处理
     */
    private void compressVedio(final int potition, final String videoPath) {
        // The compressed output goes to FILE_PATH_START followed directly by the current
        // milliseconds and ".mp4".
        String str = System.currentTimeMillis() + "";
        final String destPath = FILE_PATH_START + str + ".mp4";
        // The callback updates this entry object, so it still reaches the right entry if deletions
        // shift the list meanwhile.
        final CloudDetectionInfoBean.DataBean.vedioItem compressItem = vedioLIST.get(potition);
        isOnCompress = true;

        VideoOperationUtil.compressVideoResouce(this, videoPath, destPath, new VideoOperationUtil.CompressCallBack() {
            @Override
            public void onComplete() {
                Log.e("==视频==压缩=", "destPath=" + destPath);
                isOnCompress = false;
                compressItem.iscompress = 1;
                compressItem.videoPath = destPath;
                LogComUtil.i("vedio", "压缩完成: " + vedioLIST.toString() + "   size " + vedioLIST.size());
                // submit sets isPreeSubmit and then waits while a compression is running. This
                // re-enters submit once the file is ready, unless the page has gone meanwhile.
                if (VideoOperationUtil.isPreeSubmit && mHandler != null) {
                    submit();
                }
            }

            @Override
            public void onFail() {
                // The entry keeps iscompress 0, so the next submit tries again; a waiting submit
                // is cancelled and its dialog is closed through mHandler.
                isOnCompress = false;
                if (VideoOperationUtil.isPreeSubmit && mHandler != null) {
                    VideoOperationUtil.isPreeSubmit = false;
                    Message message = Message.obtain(mHandler);
                    message.what = 0;
                    message.obj = "视频压缩失败";
                    mHandler.sendMessage(message);
                }
            }

            @Override
            public void onProgress(float percent) {
                // Progress reports keep the compression marked as running.
                isOnCompress = true;
            }
        });


    }

    /**
     * 复制文件
     *
     * @param oldPath 源文件路径
     * @param newPath 目标文件路径
     * @return 是否复制成功
     */
    public boolean copyFile(String oldPath, String newPath) {
        // Returns false for a missing, non-regular or unreadable source and for any exception;
        // otherwise copies in 1 KB chunks and overwrites newPath.
        try {
            File oldFile = new File(oldPath);

            if (!oldFile.exists()) {
                LogComUtil.e("--Method--", "copyFile:  oldFile not exist.");
                return false;
            } else if (!oldFile.isFile()) {
                LogComUtil.e("--Method--", "copyFile:  oldFile not file.");
                return false;
            } else if (!oldFile.canRead()) {
                LogComUtil.e("--Method--", "copyFile:  oldFile cannot read.");
                return false;
            }
            FileInputStream fileInputStream = new FileInputStream(oldPath);
            FileOutputStream fileOutputStream = new FileOutputStream(newPath);
            byte[] buffer = new byte[1024];
            int byteRead;
            while (-1 != (byteRead = fileInputStream.read(buffer))) {
                fileOutputStream.write(buffer, 0, byteRead);
            }
            fileInputStream.close();
            fileOutputStream.flush();
            fileOutputStream.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    @Override
    protected void onClickToolbarRightText() {
        // The dialog stays up across any compression that submit waits for.
        mCYPLoadingDialog = DialogUtils.showLoadingDialog(this, "正在上传视频...");
        submit();

    }

    /**
     * One press can enter here several times, once directly and again from each compression
     * completion, until every entry is compressed and the upload starts.
     */
    private void submit() {
        VideoOperationUtil.isPreeSubmit = true;
        // Rebuilt because FILE_PATH_START is still empty when nothing was recorded while the page
        // was open.
        FILE_PATH_START = Environment.getExternalStorageDirectory() + "/" + FILE_DIR;
        for (int i = 0; i < vedioLIST.size(); i++) {
            CloudDetectionInfoBean.DataBean.vedioItem vedioIetm = vedioLIST.get(i);
            // Each local compressed entry is copied to a new timestamped name in FILE_PATH_START
            // and its path is switched to the copy; remote and uncompressed entries are left as
            // they are.
            if (vedioIetm.videoPath != null && !vedioIetm.videoPath.equals("") && !vedioIetm.videoPath.contains("http") && vedioIetm.iscompress == 1) {

                String vedioPath = FILE_PATH_START + "/" + System.currentTimeMillis() + file_name_array[i];
                copyFile(vedioIetm.videoPath, vedioPath);
                vedioLIST.get(i).videoPath = vedioPath;
            }
        }
        if (!submitCheck()) {
            if (mCYPLoadingDialog != null) {
                mCYPLoadingDialog.dismiss();
            }
            return;
        } else {

            // Example: with entries compressed and not compressed and nothing running, index 1 is
            // compressed and submit returns; its completion calls submit again, and this time the
            // loop passes through.
            for (int i = 0; i < vedioLIST.size(); i++) {
                if (vedioLIST.get(i).iscompress == 0 && !isOnCompress) {
                    compressVedio(i, vedioLIST.get(i).videoPath);
                    return;
                } else if (isOnCompress) {
                    return;
                }
            }

            /**
             * 上传视频
             */
            VideoOperationUtil.UploadAliyunCallBack uploadAliyunCallBack = new VideoOperationUtil.UploadAliyunCallBack() {
                @Override
                public void onLoad() {

                }

                @Override
                public void uploadSuccess() {
                    // The chain ends with the page.
                    if (mHandler == null) {
                        return;
                    }
                    // Advances by one per success and uploads the next path; past the last entry
                    // it deletes FILE_DIR and reports success.
                    uploadIndex++;
                    if (uploadIndex < vedioLIST.size()) {
                        uploadVideo(vedioLIST.get(uploadIndex).videoPath, this);
                    } else {
                        fileUtils.delSDDir(FILE_DIR);
                        Message msg = Message.obtain(mHandler);
                        msg.what = 1;
                        msg.obj = "上传成功";
                        mHandler.sendMessage(msg);
                    }
                }

                @Override
                public void uploadFailure(String msg) {
                    if (mHandler == null) {
                        return;
                    }
                    // The failure text goes to mHandler as a what = 0 message, which closes the
                    // dialog, shows the text and keeps the page open.
                    Message message = Message.obtain(mHandler);
                    message.what = 0;
                    message.obj = msg;
                    mHandler.sendMessage(message);
                }

            };
            // The chain starts at the stored uploadIndex, not at zero.
            uploadVideo(vedioLIST.get(uploadIndex).videoPath, uploadAliyunCallBack);

        }
    }

    /**
     * 检查异常视频路径
     */
    private void uploadVideo(String path, VideoOperationUtil.UploadAliyunCallBack uploadAliyunCallBack) {
        // Remote entries need no upload and are skipped by recursion; when the index passes the
        // last entry, FILE_DIR is deleted and success is reported.
        if (path.contains("http")) {
            uploadIndex++;
            if (uploadIndex < vedioLIST.size()) {
                uploadVideo(vedioLIST.get(uploadIndex).videoPath, uploadAliyunCallBack);
            } else {
                new FileUtils(this).delSDDir(FILE_DIR);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = "上传成功";
                mHandler.sendMessage(msg);
            }
        }
    }

    // what = 1 上传成功，what = 0 上传失败
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mCYPLoadingDialog != null) {
                mCYPLoadingDialog.dismiss();
            }
            if (msg.obj != null) {
                ToastHelper.getInstance().showToast(msg.obj.toString());
            }
            // Only success closes the page; failures leave it open to try again.
            if (msg.what == 1) {
                finish();
            }
        }
    };

}
