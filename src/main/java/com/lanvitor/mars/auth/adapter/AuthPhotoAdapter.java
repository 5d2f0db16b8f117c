/*
 * Drives a photo grid in which adapter row 0 is always an add tile and rows 1..n show the pictures
 * list at index row-1. Binding a picture whose upload status is 0 marks it 1 and starts an upload
 * through MediaUploadProcessor. The upload callbacks write status and progress into the model and
 * send a message to MainHandler, which refreshes the whole list on the main looper. cancelMap
 * holds the local paths of uploads whose results are still wanted; callbacks for paths missing
 * from it are dropped, which is how cancelUplaod and cancelAllTask stop updates. Drag reordering
 * through onItemMove also reassigns each item's description by its new position.
 */
package com.lanvitor.mars.auth.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.media.SCPicker;
import com.lanvitor.android.sdk.media.core.listener.OnPickerListener;
import com.lanvitor.android.sdk.media.core.listener.OnProcessorListener;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.media.core.model.MimeType;
import com.lanvitor.android.sdk.media.upload.MediaUploadProcessor;
import com.lanvitor.android.sdk.widget.dialog.widget.SCSheetListDialog;
import com.lanvitor.fengche.lib.base.util.NavigationUtils;
import com.lanvitor.mars.R;
import com.lanvitor.mars.auth.AuthPhotoManagerActivity;
import com.lanvitor.mars.auth.model.PhotoItemModel;
import com.lanvitor.mars.auth.util.KirinRouterWrapper;
import com.lanvitor.mars.auth.util.PhoenixUtil;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

@NBSInstrumented
public class AuthPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        ItemTouchHelperAdapter {

    private Context mContext;
    private List<PhotoItemModel> pictures;
    /**
     * Decode size passed to ResizeOptions, so thumbnails are downsampled to 112x84 pixels rather
     * than decoded at full size.
     */
    private int width = 112;
    private int height = 84;
    /**
     * Both key and value are the local path of an upload; while the entry exists, that upload's
     * callbacks may still change its model.
     */
    private ConcurrentHashMap<String, String> cancelMap = new ConcurrentHashMap<>();
    private OnPickerListener mOnPickListener, mOnTakePhotoListener, mOnViewListener;

    /**
     * Every refresh goes through this handler, so notifyDataSetChanged runs on the main looper
     * whatever thread sends the message.
     */
    private final MainHandler mainHandler;
    private MediaUploadProcessor mediaUploadProcessor;

    @NBSInstrumented
    private static class MainHandler extends Handler {

        public transient NBSRunnableInspect nbsHandler;
        private AuthPhotoAdapter authPhotoAdapter;

        public MainHandler(Looper looper, AuthPhotoAdapter adapter) {
            super(looper);
            nbsHandler = new NBSRunnableInspect();
            authPhotoAdapter = adapter;
        }

        @Override
        public void handleMessage(Message msg) {
            NBSRunnableInstrumentation.preRunMethod(this);
            super.handleMessage(msg);
            authPhotoAdapter.notifyDataSetChanged();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    public AuthPhotoAdapter(List<PhotoItemModel> data, Context context) {
        this.pictures = data;
        this.mContext = context;
        // Using the context's main looper is what puts handleMessage, and thus every list refresh,
        // on the UI thread.
        this.mainHandler = new MainHandler(context.getMainLooper(), this);
        this.mediaUploadProcessor = new MediaUploadProcessor();
    }

    public void cancelUplaod(PhotoItemModel photoItemModel) {
        // Removing the path makes any later progress, success or failure callback for that upload
        // a no-op; this method does not call the processor.
        if (!TextUtils.isEmpty(photoItemModel.getLocalPath()) && cancelMap.containsKey(photoItemModel.getLocalPath())) {
            cancelMap.remove(photoItemModel.getLocalPath());
        }
    }

    public void setOnPickListener(OnPickerListener listener) {
        mOnPickListener = listener;
    }

    public void setTakePhotoListener(OnPickerListener listener) {
        mOnTakePhotoListener = listener;
    }

    public void setOnViewListener(OnPickerListener listener) {
        mOnViewListener = listener;
    }

    public void cancelAllTask() {
        // Clears every pending path, so no in-flight upload updates its model or refreshes the
        // list afterwards.
        cancelMap.clear();
    }

    /**
     * Opened from a cell's fail icon; pos is an index into pictures, not an adapter row.
     */
    private void showOptDialog(Context context, final PhotoItemModel pictureVO, String content, final int pos) {
        new SCSheetListDialog(context)
                .withContent("")
                .withAction("delete", content, mContext.getResources().getColor(R.color.base_fc_c16)) //添加普通类型的Action
                .withAction("reupload", "重新上传")
                .withActionClickListener(new SCSheetListDialog.ActionClickListener() {
                    @Override
                    public void actionClick(String actionCode, String actionName) {
                        if (TextUtils.equals("delete", actionCode)) {
                            pictures.remove(pos);
                            // Adapter rows are shifted by one for the add tile, so list index 2 is
                            // row 3.
                            notifyItemRemoved(pos + 1);
                        } else if (TextUtils.equals("reupload", actionCode)) {
                            // Restarts the upload for the same model object; its callbacks then
                            // set the status that the next bind displays.
                            uploadImg(pictureVO, pos);
                        }
                    }
                })
                .show();
    }

    private void setImageUri(Uri imgUrl, SimpleDraweeView mImage) {
        // The tag holds the path last loaded into this view; when it matches, loading is skipped,
        // so the frequent full refreshes during uploads do not reload the image.
        if (mImage.getTag() != null) {
            if (TextUtils.equals(imgUrl.getPath(), mImage.getTag().toString())) {
                return;
            }
        }
        ImageRequest imageRequest;
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
        imageRequest = ImageRequestBuilder.newBuilderWithSource(imgUrl)
                .setResizeOptions(new ResizeOptions(width, height))
                .setCacheChoice(ImageRequest.CacheChoice.SMALL)
                .build();
        // Passing the old controller lets Fresco reuse it when building the new one instead of
        // always creating a fresh controller.
        controllerBuilder.setOldController(mImage.getController());
        controllerBuilder.setImageRequest(imageRequest);
        mImage.setController(controllerBuilder.build());
        mImage.setTag(imgUrl.getPath());
    }

    @Override
    public boolean onItemMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int fromPosition = source.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        // The add tile at row 0 can be neither dragged nor dropped onto; returning false leaves
        // the order unchanged.
        if (toPosition == 0) {
            return false;
        }
        if (fromPosition == 0) {
            return false;
        }
        // Rows map to list index row-1, e.g. dragging row 3 onto row 1 removes pictures[2] and
        // inserts it at pictures[0].
        PhotoItemModel carPictureVO = pictures.remove(fromPosition - 1);
        pictures.add(toPosition - 1, carPictureVO);
        notifyItemMoved(fromPosition, toPosition);
        // Descriptions follow position, not the picture: the first 18 items receive desc[0] to
        // desc[17] in list order, and items beyond that keep their old text.
        int desIndex = 0;
        for (PhotoItemModel item : pictures) {
            if (desIndex < 18) {
                item.setDesc(AuthPhotoManagerActivity.desc[desIndex]);
                desIndex++;
            }
        }
        // notifyItemMoved does not rebind the moved rows, so a full refresh follows 150 ms later
        // to show the reassigned descriptions.
        mainHandler.sendEmptyMessageDelayed(1, 150);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        pictures.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // getItemViewType returns 0 only for row 0, which gets the add tile; every other row gets
        // a photo cell.
        if (viewType == 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.carlib_add_photo, viewGroup, false);
            return new AddHolder(view);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.itemview_auth_photo, viewGroup, false);
        return new PHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, final int position) {
        NBSActionInstrumentation.setRowTagForList(vh, position);
        // Tapping the add tile offers taking a photo or choosing from the gallery, and each choice
        // hands its results to a listener the owner set beforehand.
        if (position == 0) {
            ((AddHolder) vh).simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    NavigationUtils.showAddCarPicDialog(mContext, new NavigationUtils.DialogActionListener() {
                        @Override
                        public void onTakePhoto() {
                            KirinRouterWrapper.goTakePhotoWithTemplate(mContext,
                                    KirinRouterWrapper.TEMPLATE_PHOTO_AUTH,
                                    new KirinRouterWrapper.Listener<List<MediaEntity>>() {
                                        @Override
                                        public void onResult(List<MediaEntity> entities) {
                                            // Called without a null check, so setTakePhotoListener
                                            // must have been called before the user can take a
                                            // photo.
                                            mOnTakePhotoListener.onPickSuccess(entities);
                                        }
                                    });
                        }

                        @Override
                        public void onChoosePhoto() {
                            // Passes Integer.MAX_VALUE as the count and the current pictures list
                            // along with the pick listener.
                            PhoenixUtil.goChooseMediaForAuth(mContext, Integer.MAX_VALUE, pictures, mOnPickListener);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            final PHolder holder = (PHolder) vh;
            // realPos is captured by the click listeners below, so they act on the list index this
            // row had when it was bound.
            final int realPos = position - 1;
            setImageUri(pictures.get(realPos).getImageUri(), holder.simpleDraweeView);
            // Status 2 shows the fail icon and hides the progress text, status 1 shows the
            // percentage such as "40%", and any other status hides both.
            if (pictures.get(realPos).getUploadStatus() == 2) {
                holder.fail.setVisibility(View.VISIBLE);
                holder.tvProgress.setVisibility(View.GONE);
            } else if (pictures.get(realPos).getUploadStatus() == 1) {
                holder.fail.setVisibility(View.GONE);
                holder.tvProgress.setText(pictures.get(realPos).getProgress() + "%");
            } else {
                holder.fail.setVisibility(View.GONE);
                holder.tvProgress.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(pictures.get(realPos).getDesc())) {
                holder.tvDesc.setVisibility(View.VISIBLE);
                holder.tvDesc.setText(pictures.get(realPos).getDesc());
            } else {
                holder.tvDesc.setVisibility(View.GONE);
            }
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    // Opens the preview at this picture's index within the whole pictures list.
                    PhoenixUtil.goPreviewForAuth(mContext, realPos, pictures, mOnViewListener);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            holder.fail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    // The fail icon opens the sheet that offers delete or reupload for this
                    // picture.
                    showOptDialog(mContext, pictures.get(realPos), "删除照片", realPos);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // On the first bind of a status 0 item, the image is dimmed with a grey multiply
            // filter and the status is set to 1 before uploading, so later binds do not start a
            // second upload; binds of any other status remove the filter.
            if (pictures.get(realPos).getUploadStatus() == 0) {
                holder.simpleDraweeView.setColorFilter(Color.rgb(152, 152, 152), PorterDuff.Mode.MULTIPLY);
                pictures.get(realPos).setUploadStatus(1);
                uploadImg(pictures.get(realPos), realPos);
            } else {
                holder.simpleDraweeView.clearColorFilter();
            }
        }

    }

    private void uploadImg(final PhotoItemModel carPictureVO, final int pos) {
        // The path is registered before the upload starts, so even the first callback finds its
        // entry.
        cancelMap.put(carPictureVO.getLocalPath(), carPictureVO.getLocalPath());
        final MediaEntity media = new MediaEntity();
        media.setFileType(MimeType.ofImage());
        media.setOnlinePath(carPictureVO.getOnlinePath());
        media.setLocalPath(carPictureVO.getLocalPath());
        mediaUploadProcessor.asyncProcess(mContext, media, SCPicker.with(), new OnProcessorListener() {
            @Override
            public void onStart(MediaEntity mediaEntity) {
            }

            @Override
            public void onProgress(int progress) {
                // Writes the progress into the model and requests a refresh; the next bind shows
                // it, e.g. 40 becomes "40%".
                if (!TextUtils.isEmpty(cancelMap.get(carPictureVO.getLocalPath()))) {
                    carPictureVO.setUploadStatus(1);
                    carPictureVO.setProgress(progress);
                    mainHandler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onSuccess(MediaEntity mediaEntity) {
                if (!TextUtils.isEmpty(cancelMap.get(carPictureVO.getLocalPath()))) {
                    // The stored value equals the key, so removing by the value deletes this
                    // entry, and any later callback for the path is ignored.
                    cancelMap.remove(cancelMap.get(carPictureVO.getLocalPath()));
                    // Status 3 marks success, which hides both the fail icon and the progress
                    // text, and the processor's online path is stored on the model.
                    carPictureVO.setUploadStatus(3);
                    carPictureVO.setOnlinePath(mediaEntity.getOnlinePath());
                    mainHandler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onFailed(String msg) {
                if (!TextUtils.isEmpty(cancelMap.get(carPictureVO.getLocalPath()))) {
                    cancelMap.remove(cancelMap.get(carPictureVO.getLocalPath()));
                    // Status 2 makes the next bind show the fail icon, from which the user can
                    // delete or reupload the picture.
                    carPictureVO.setUploadStatus(2);
                    mainHandler.sendEmptyMessage(1);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Adds one row for the add tile, so an empty list still shows that tile.
        return pictures.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {

        if (position == 0) {
            return 0;
        }
        return 1;
    }


    /**
     * The whole item view is the ImageView, and its add icon is set once when the holder is
     * created.
     */
    public static class AddHolder extends RecyclerView.ViewHolder {
        ImageView simpleDraweeView;
        public AddHolder(View itemView) {
            super(itemView);
            simpleDraweeView = (ImageView) itemView;
            simpleDraweeView.setImageResource(R.drawable.carlib_add_photo_icon);
        }

    }

    /**
     * Looks up the image, fail icon, description and progress views once per holder, so binds do
     * not repeat findViewById.
     */
    public static class PHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView simpleDraweeView;
        ImageView fail;
        TextView tvDesc, tvProgress;

        public PHolder(View itemView) {
            super(itemView);
            simpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.photo_manager_viewpager_item_image);
            fail = (ImageView) itemView.findViewById(R.id.photo_manager_viewpager_fail);
            tvDesc = (TextView) itemView.findViewById(R.id.desc);
            tvProgress = (TextView) itemView.findViewById(R.id.photo_manager_progress);
        }
    }


}
