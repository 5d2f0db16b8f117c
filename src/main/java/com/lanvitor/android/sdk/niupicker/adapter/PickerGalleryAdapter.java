/*
 * Backs a RecyclerView grid for picking media: it shows an optional camera tile at adapter
 * position 0, then one tile per entry of allMediaList, and keeps the user's picks in pickMediaList
 * in the order they were chosen. The constructor copies all settings from a PhoenixOption once. On
 * bind, each tile's checked look comes from matching its URI against pickMediaList, and in number
 * mode the checkbox shows the item's place in the pick order. A tap either hands the item to the
 * listener for preview or runs changeCheckboxState. That method applies the count and
 * video-duration limits, updates and renumbers the picks, stores the exceed state for the next
 * tap, refreshes rows and reports the whole pick list through
 * OnPhotoSelectChangedListener.onChange.
 */
package com.lanvitor.android.sdk.niupicker.adapter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.media.core.PhoenixOption;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.media.core.model.MimeType;
import com.lanvitor.android.sdk.niupicker.NiuPicker;
import com.lanvitor.android.sdk.niupicker.R;
import com.lanvitor.android.sdk.niupicker.anim.OptAnimationLoader;
import com.lanvitor.android.sdk.niupicker.model.NiuMediaEntity;
import com.lanvitor.android.sdk.niupicker.util.DateUtils;
import com.lanvitor.android.sdk.media.util.DebugUtil;
import com.lanvitor.android.sdk.media.util.MediaUtils;
import com.lanvitor.android.sdk.niupicker.util.StringUtils;
import com.lanvitor.android.sdk.niupicker.util.VoiceUtils;
import com.lanvitor.android.sdk.widget.toast.SCToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Marked for the NBS instrumentation agent, whose row-tag and click enter/exit hooks are also
 * called directly in onBindViewHolder.
 */
@NBSInstrumented
public class PickerGalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Length in milliseconds of the 1 to 1.12 scale animations run by zoom and disZoom.
     */
    private static final int DURATION = 450;
    private Context context;
    private OnPhotoSelectChangedListener imageSelectChangedListener;
    private int maxPictureNumber;
    private int maxVideoNumber;
    /**
     * Backing list for the media tiles; with enableCamera, adapter position p shows
     * allMediaList.get(p - 1).
     */
    private List<NiuMediaEntity> allMediaList = new ArrayList<>();
    /**
     * Current picks in selection order; in number mode an entry's 1-based index is the number
     * shown on its checkbox.
     */
    private List<NiuMediaEntity> pickMediaList = new ArrayList<>();
    private boolean enableCamera = false;
    private int checkIcon;
    private int uncheckIcon;
    /**
     * Selection mode from the config; in mode 1 the checkbox is hidden and every tile tap goes to
     * onPictureClick.
     */
    private int selectMode = 2;
    private boolean enablePreview = false;
    private boolean enablePreviewVideo = false;
    private boolean enablePreviewAudio = false;
    private boolean zoomAnim;
    private boolean enableVoice;
    private boolean is_checked_num;
    /**
     * File type of the whole gallery; when it equals MimeType.ofAudio() tiles show a placeholder
     * and the audio icon, and the camera tile uses the niupicker_picture_tape title.
     */
    private int mimeType;
    private int videoSecond;
    /**
     * Start indexes are subtracted from the matching maximum to get the slots left, e.g.
     * maxPictureNumber 9 with startPictureIndex 2 leaves 7.
     */
    private int startVideoIndex;
    private int startPictureIndex;
    private int videoMinSecond;
    private PhoenixOption config;
    private float sizeMultiplier;
    private int overrideWidth;
    private int overrideHeight;
    /**
     * Loaded once from niupicker_window_in and replayed on the checkbox whenever selectImage
     * checks a tile with isAnim set.
     */
    private Animation animation;

    /**
     * Copies each setting out of config into a field, so later changes to the PhoenixOption are
     * not seen; config itself is read again only for the debug logging in changeCheckboxState.
     */
    public PickerGalleryAdapter(Context context, int checkIcon, int uncheckIcon, PhoenixOption config) {
        this.context = context;
        this.checkIcon = checkIcon;
        this.uncheckIcon = uncheckIcon;

        this.config = config;
        this.selectMode = config.getSelectionMode();
        this.enableCamera = config.isEnableCamera();
        this.maxPictureNumber = config.getMaxPictureNumber();
        this.startPictureIndex = config.getStartPictureIndex();
        this.maxVideoNumber = config.getMaxVideoNumber();
        this.startVideoIndex = config.getStartVideoIndex();
        this.videoSecond = config.getVideoSecond();
        this.videoMinSecond = config.getVideoMinSecond();
        this.enablePreview = config.isEnablePreview();
        this.enablePreviewVideo = config.isEnPreviewVideo();
        this.enablePreviewAudio = config.isEnablePreviewAudio();
        this.is_checked_num = config.isCheckNumMode();
        this.overrideWidth = config.getOverrideWidth();
        this.overrideHeight = config.getOverrideHeight();
        this.enableVoice = config.isOpenClickSound();
        this.sizeMultiplier = config.getSizeMultiplier();
        this.mimeType = config.getFileType();
        this.zoomAnim = config.isZoomAnim();
        animation = OptAnimationLoader.loadAnimation(context, R.anim.niupicker_window_in);
    }

    public interface OnPhotoSelectChangedListener {
        /**
         * 选择照片回调
         *
         * @param selectImages
         */
        void onChange(List<NiuMediaEntity> selectImages);

        /**
         * 照片预览回调
         */
        void onPictureClick(NiuMediaEntity media, int position);

        /**
         * 启动相机回调
         */
        void onTakePhoto();
    }

    /**
     * Replaces the gallery list only when it is still empty or isAppend is true; otherwise the
     * call does nothing. The list is stored as given, so the caller and the adapter share the same
     * list.
     */
    public void bindImagesData(List<NiuMediaEntity> images, boolean isAppend) {
        if (allMediaList.isEmpty() || isAppend) {
            this.allMediaList = images;
            notifyDataSetChanged();
        }
    }

    /**
     * Copies the picks into a fresh list so later add and remove calls here leave the caller's
     * list alone, then renumbers them and reports them to the listener.
     */
    public void bindSelectImages(List<NiuMediaEntity> medias) {
        List<NiuMediaEntity> newMedias = new ArrayList<>();
        for (NiuMediaEntity media : medias) {
            newMedias.add(media);
        }
        pickMediaList = newMedias;
        subSelectPosition();
        if (imageSelectChangedListener != null) {
            imageSelectChangedListener.onChange(pickMediaList);
        }
    }

    /**
     * Returns the live pick list, not a copy, so changes made by the caller reach the adapter.
     */
    public List<NiuMediaEntity> getSelectedImages() {
        if (pickMediaList == null) {
            pickMediaList = new ArrayList<>();
        }
        return pickMediaList;
    }

    public List<NiuMediaEntity> getAllMediaList() {
        if (allMediaList == null) {
            allMediaList = new ArrayList<>();
        }
        return allMediaList;
    }

    /**
     * Type 1 is the camera tile and type 2 a media tile; only position 0 with enableCamera gets
     * type 1.
     */
    @Override
    public int getItemViewType(int position) {
        return enableCamera
                ? position == 0 ? 1 : 2
                : 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The camera tile and media tiles use separate layouts and holder classes;
        // onBindViewHolder casts the holder using these same type values.
        if (viewType == 1) {
            View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.niupicker_picture_item_camera, parent, false);
            return new HeaderViewHolder(headerView);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.niupicker_picture_image_grid_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int initPosition) {
        NBSActionInstrumentation.setRowTagForList(holder, initPosition);
        // Uses the holder's current adapter position rather than the passed index; the click
        // listeners below capture it as position.
        final int position = holder.getAdapterPosition();
        int itemViewType = getItemViewType(position);
        if (itemViewType == 1) {
            ((HeaderViewHolder) holder).headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (imageSelectChangedListener != null) {
                        imageSelectChangedListener.onTakePhoto();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            final ViewHolder contentHolder = (ViewHolder) holder;
            //这里可以获取一开始进界面默认选中的资源
            NiuMediaEntity entity = enableCamera ? allMediaList.get(position - 1) : allMediaList.get(position);
            //记录一下位置
            entity.getMediaEntity().position = contentHolder.getAdapterPosition();
            entity.getMediaEntity().getFinalPath();
            Uri entityUri = entity.getMediaEntity().getImageUri();
            final String pictureType = entity.getMediaEntity().getMimeType();
            //selector
            Drawable selectedDrawable = ContextCompat.getDrawable(context, checkIcon);
            Drawable unSelectedDrawable = ContextCompat.getDrawable(context, uncheckIcon);
            // The state set holding only state_selected must be added before the empty set,
            // because a StateListDrawable uses the first matching entry and the empty set matches
            // every state.
            int[][] states = new int[][]{
                    new int[]{android.R.attr.state_selected},
                    new int[]{}
            };
            StateListDrawable btnState = new StateListDrawable();
            btnState.addState(states[0], selectedDrawable);
            btnState.addState(states[1], unSelectedDrawable);
            contentHolder.check.setBackground(btnState);
            contentHolder.ll_check.setVisibility(selectMode == 1 ? View.GONE : View.VISIBLE);
            // The label is cleared and then filled from the matching pick, so a recycled holder
            // does not keep another item's number.
            if (is_checked_num) {
                notifyCheckChanged(contentHolder, entity);
            }
            // Restores the checked look without animation, since the holder may have shown another
            // item before.
            selectImage(contentHolder, entity.getMediaEntity().getFileType(), isSelected(entity), false);//这一步用来更新状态
            final int layoutType = MimeType.getFileType(pictureType);
            boolean isGif = MimeType.isGif(pictureType);//是否是GIF
            contentHolder.tv_isGif.setVisibility(isGif ? View.VISIBLE : View.GONE);

            // In an audio gallery the duration label is always visible with the audio icon;
            // otherwise it uses the video icon and shows only for video tiles.
            if (mimeType == MimeType.ofAudio()) {
                contentHolder.tv_duration.setVisibility(View.VISIBLE);
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.niupicker_audio);
                StringUtils.modifyTextViewDrawable(contentHolder.tv_duration, drawable, 0);
            } else {
                //视频
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.niupicker_video_icon);
                StringUtils.modifyTextViewDrawable(contentHolder.tv_duration, drawable, 0);
                contentHolder.tv_duration.setVisibility(layoutType == MimeType.ofVideo() ? View.VISIBLE : View.GONE);
            }

            int w = entity.getMediaEntity().getWidth();
            int h = entity.getMediaEntity().getHeight();
            // A tile is marked long when its height is more than five times its width, e.g. a
            // width of 1080 needs a height above 5400.
            boolean isLongImg = h > w * 5;
            contentHolder.tv_long_chart.setVisibility(isLongImg ? View.VISIBLE : View.GONE);

            long duration = entity.getMediaEntity().getDuration();
            contentHolder.tv_duration.setText(DateUtils.timeParse(duration));
            // Audio galleries never call the image loader; other types load from the URI string,
            // and nothing loads when NiuPicker has no image loader set.
            if (mimeType == MimeType.ofAudio()) {
                contentHolder.iv_picture.setImageResource(R.drawable.niupicker_audio_placeholder);
            } else {
                if (NiuPicker.with().getImageLoader() != null) {
                    NiuPicker.with().getImageLoader().loadImage(context, contentHolder.iv_picture, String.valueOf(entityUri),0,null);
                }
            }
            // 开启任一预览时，勾选框单独响应选择
            if (enablePreview || enablePreviewVideo || enablePreviewAudio) {
                // With no preview enabled no listener is set here, and the whole-tile tap below is
                // what toggles the selection.
                contentHolder.ll_check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        changeCheckboxState(contentHolder, entity);
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            contentHolder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    // A tap opens the item through onPictureClick when preview is enabled for its
                    // type or the mode is 1, passing the index into allMediaList; any other tap
                    // toggles the selection.
                    if (layoutType == MimeType.ofImage()
                            && (enablePreview || selectMode == 1)) {
                        int position1 = enableCamera ? position - 1 : position;
                        imageSelectChangedListener.onPictureClick(entity, position1);

                    } else if (layoutType == MimeType.ofVideo()
                            && (enablePreviewVideo || selectMode == 1)) {
                        int position1 = enableCamera ? position - 1 : position;
                        imageSelectChangedListener.onPictureClick(entity, position1);
                    } else if (layoutType == MimeType.ofAudio()
                            && (enablePreviewAudio || selectMode == 1)) {
                        int position1 = enableCamera ? position - 1 : position;
                        imageSelectChangedListener.onPictureClick(entity, position1);
                    } else {
                        changeCheckboxState(contentHolder, entity);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The camera tile adds one row, so a gallery of 10 items gives 11 rows.
        return enableCamera
                ? allMediaList.size() + 1
                : allMediaList.size();
    }

    /**
     * URIs are compared by their string form, so two entity objects for the same URI count as one
     * pick. The scan returns false at the first pair in which either URI is null or empty.
     */
    public boolean isSelected(NiuMediaEntity media) {
        for (NiuMediaEntity entity : pickMediaList) {
            if (entity.getMediaEntity().getImageUri() == null
                    || media.getMediaEntity().getImageUri() == null
                    || TextUtils.isEmpty(entity.getMediaEntity().getImageUri().toString())
                    || TextUtils.isEmpty(media.getMediaEntity().getImageUri().toString())) {

                return false;
            }
            if (entity.getMediaEntity().getImageUri().toString().equals(media.getMediaEntity().getImageUri().toString())) {

                return true;
            }
        }
        return false;
    }

    /**
     * Holder for the camera tile; its title depends only on the gallery mimeType, so it is set
     * once when the holder is created.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        View headerView;
        TextView tv_title_camera;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            headerView = itemView;
            tv_title_camera = (TextView) itemView.findViewById(R.id.tv_title_camera);
            String title = mimeType == MimeType.ofAudio() ?
                    context.getString(R.string.niupicker_picture_tape)
                    : context.getString(R.string.niupicker_picture_take_picture);
            tv_title_camera.setText(title);
        }
    }

    /**
     * Holder for a media tile; ll_check wraps the check label whose background is the
     * checked/unchecked drawable.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        View contentView;
        ImageView iv_picture;
        TextView tv_isGif, tv_duration, tv_long_chart;
        TextView check;
        LinearLayout ll_check;

        public ViewHolder(View itemView) {
            super(itemView);
            contentView = itemView;
            iv_picture = (ImageView) itemView.findViewById(R.id.iv_picture);
            check = (TextView) itemView.findViewById(R.id.tv_check);
            ll_check = (LinearLayout) itemView.findViewById(R.id.ll_check);
            tv_duration = (TextView) itemView.findViewById(R.id.tv_duration);
            tv_isGif = (TextView) itemView.findViewById(R.id.tv_isGif);
            tv_long_chart = (TextView) itemView.findViewById(R.id.tv_long_chart);
        }
    }

    /**
     * Unlike isSelected, this matches picks by local path. On a match the pick's number is copied
     * to the bound entity and shown, and the bound entity's position is copied back to the pick so
     * subSelectPosition refreshes the right row.
     */
    private void notifyCheckChanged(ViewHolder viewHolder, NiuMediaEntity imageBean) {
        viewHolder.check.setText("");
        for (NiuMediaEntity media : pickMediaList) {
            if (!TextUtils.isEmpty(media.getMediaEntity().getLocalPath())) {
                if (media.getMediaEntity().getLocalPath().equals(imageBean.getMediaEntity().getLocalPath())) {
                    imageBean.getMediaEntity().setNumber(media.getMediaEntity().getNumber());
                    media.getMediaEntity().setPosition(imageBean.getMediaEntity().getPosition());
                    viewHolder.check.setText(String.valueOf(imageBean.getMediaEntity().getNumber()));
                }
            }
        }
    }

    /**
     * Last result of MediaUtils.isExceddMaxNumber; while it reports images, videos or both at the
     * limit, the next attempt to pick that type is refused.
     */
    private int isExceedMax;

    /**
     * 点击选择item
     */
    private void changeCheckboxState(ViewHolder contentHolder, NiuMediaEntity imageBean) {
        // isChecked keeps the state from before the tap; the single-row update at the end applies
        // its opposite.
        boolean isChecked = contentHolder.check.isSelected();
        // Deselect path: after removal the remaining picks are renumbered and the thumbnail zoom
        // is reversed.
        if (contentHolder.check.isSelected()) {
            for (NiuMediaEntity media : pickMediaList) {
                // Matching is by URI text, as in isSelected. The loop breaks right after remove(), since
                // continuing the for-each over the modified list would throw
                // ConcurrentModificationException.
                Uri pickUri = media.getMediaEntity().getImageUri();
                Uri beanUri = imageBean.getMediaEntity().getImageUri();
                if (pickUri != null && beanUri != null
                        && !TextUtils.isEmpty(beanUri.toString())
                        && beanUri.toString().equals(pickUri.toString())) {
                    pickMediaList.remove(media);
                    DebugUtil.i("pickMediaList remove::", config.getMediaList().size() + "");
                    subSelectPosition();
                    disZoom(contentHolder.iv_picture);
                    break;
                }
            }
        } else {

            // Select path: the count check uses the slots left, e.g. max 9 with start index 9
            // gives 0 and refuses at once; the full refresh runs before the limit toast.
            if (imageBean.getMediaEntity().getFileType() == MimeType.ofImage()) {
                // 如果选中的是图片
                if (maxPictureNumber - startPictureIndex == 0 || isExceedMax == MediaUtils.EXCEED_MAX_PICTURE || isExceedMax == MediaUtils.EXCEED_MAX_PICTURE_AND_VIDEO) {

                    notifyDataSetChanged();


                    SCToast.toast(context, null, context.getString(R.string.
                            niupicker_message_picture_max_number, maxPictureNumber), Toast.LENGTH_LONG);
                    return;
                }
            } else if (imageBean.getMediaEntity().getFileType() == MimeType.ofVideo()) {
                // 如果选中的是视频
                // 视频时长区间要求
                if (videoSecond > 0 && videoMinSecond > 0
                        && (imageBean.getMediaEntity().getDuration() > videoSecond * 1000
                        || imageBean.getMediaEntity().getDuration() < videoMinSecond * 1000)) {
                    SCToast.toast(context, null,
                            context.getString(R.string.niupicker_message_video_max_min_duration, videoMinSecond, videoSecond), Toast.LENGTH_LONG);

                    return;
                }
                // 视频最大时长要求
                if (videoSecond > 0 && imageBean.getMediaEntity().getDuration() > videoSecond * 1000) {
                    SCToast.toast(context, null, context.getString(
                            R.string.niupicker_message_video_max_duration, videoSecond), Toast.LENGTH_LONG);

                    return;
                }

                //视频最小时长要求
                if (videoMinSecond > 0 && imageBean.getMediaEntity().getDuration() < videoMinSecond * 1000) {
                    SCToast.toast(context, null,
                            context.getString(R.string.niupicker_message_video_min_duration, videoMinSecond), Toast.LENGTH_LONG);

                    return;
                }


                // Same slot check as for images, using the video slots and the video exceed
                // states.
                if (maxVideoNumber - startVideoIndex == 0 || (isExceedMax == MediaUtils.EXCEED_MAX_VIDEO || isExceedMax == MediaUtils.EXCEED_MAX_PICTURE_AND_VIDEO)) {

                    notifyDataSetChanged();

                    SCToast.toast(context, null,
                            context.getString(R.string.niupicker_message_video_max_number, maxVideoNumber), Toast.LENGTH_LONG);
                    return;
                }
            }
            // The new pick goes to the end, so its number is the new list size, e.g. the third
            // pick gets 3.
            pickMediaList.add(imageBean);
            DebugUtil.i("pickMediaList add::", config.getMediaList().size() + "");

            imageBean.getMediaEntity().setNumber(pickMediaList.size());
            // Plays the click sound only when enableVoice is set.
            VoiceUtils.playVoice(context, enableVoice);
            //选择同时执行选择时候的动画,从无选择直接进入动画
            zoom(contentHolder.iv_picture);
        }

        // Picks are split by type to recompute the exceed state; picks of other types count in
        // neither list.
        List<MediaEntity> imageList = new ArrayList<>();
        List<MediaEntity> videoList = new ArrayList<>();
        for (NiuMediaEntity mediaBean : pickMediaList) {
            if (mediaBean.getMediaEntity().getFileType() == MimeType.ofImage()) {
                imageList.add(mediaBean.getMediaEntity());
            } else if (mediaBean.getMediaEntity().getFileType() == MimeType.ofVideo()) {
                videoList.add(mediaBean.getMediaEntity());
            }
        }
        //如果已经超过限制最大数量，检测是否超过按钮需要重绘所有条目
        if ((isExceedMax = MediaUtils.isExceddMaxNumber
                (imageList, videoList
                        , maxPictureNumber - startPictureIndex
                        , maxVideoNumber - startVideoIndex)) != MediaUtils.EXCEED_NOT
                || imageList.size() == maxPictureNumber - startPictureIndex - 1
                || videoList.size() == maxVideoNumber - startVideoIndex - 1) {
            notifyDataSetChanged();
        } else {
            //多选还可以
            notifyItemChanged(contentHolder.getAdapterPosition());
            selectImage(contentHolder, imageBean.getMediaEntity().getFileType(), !isChecked, true);
        }

        // Reached only when the tap changed the picks; refused picks return earlier without a
        // callback.
        if (imageSelectChangedListener != null) {
            imageSelectChangedListener.onChange(pickMediaList);
        }
    }

    /**
     * In number mode, renumbers the picks 1..n in list order and refreshes each row from its
     * stored position, e.g. after removing the second of three the third shows 2; outside number
     * mode it does nothing.
     */
    private void subSelectPosition() {
        if (is_checked_num) {
            for (int index = 0, len = pickMediaList.size(); index < len; index++) {
                NiuMediaEntity media = pickMediaList.get(index);
                media.getMediaEntity().setNumber(index + 1);
                notifyItemChanged(media.getMediaEntity().position);
            }
        }
    }

    /**
     * Setting the selected state switches the StateListDrawable built in onBindViewHolder, and the
     * thumbnail gets one of two tint colors for checked and unchecked.
     */
    public void selectImage(ViewHolder holder, int fileType, boolean isChecked, boolean isAnim) {
        holder.check.setSelected(isChecked);
        if (isChecked) {
            //选中时对勾选框播放动画
            if (isAnim) {
                if (animation != null) {
                    holder.check.startAnimation(animation);
                }
            }
            holder.iv_picture.setColorFilter(ContextCompat.getColor(context, R.color.niupicker_color_black_4), PorterDuff.Mode.SRC_ATOP);
        } else {
            holder.iv_picture.setColorFilter(ContextCompat.getColor(context, R.color.niupicker_color_black_5), PorterDuff.Mode.SRC_ATOP);
        }
    }

    public int isExceedMax() {
        return isExceedMax;
    }

    /**
     * Lets the owner seed or reset the exceed state that changeCheckboxState checks before
     * accepting a pick.
     */
    public void setExceedMax(int exceedMax) {
        isExceedMax = exceedMax;
    }

    /**
     * The listener is called from taps and from bindSelectImages; a null listener skips onChange
     * and onTakePhoto.
     */
    public void setOnPhotoSelectChangedListener(OnPhotoSelectChangedListener imageSelectChangedListener) {
        this.imageSelectChangedListener = imageSelectChangedListener;
    }


    /**
     * Scales the thumbnail up to 1.12 over DURATION only when zoomAnim is set; the view keeps the
     * end scale until disZoom runs.
     */
    private void zoom(ImageView mImg) {
        if (zoomAnim) {
            List<Animator> animList = new ArrayList<>();
            animList.add(ObjectAnimator.ofFloat(mImg, "scaleX", 1f, 1.12f));
            animList.add(ObjectAnimator.ofFloat(mImg, "scaleY", 1f, 1.12f));
            AnimatorSet animSet = new AnimatorSet();
            animSet.playTogether(animList);
            animSet.setDuration(DURATION);
            animSet.start();
        }
    }

    /**
     * Reverse of zoom, always starting from 1.12 and ending at normal size.
     */
    private void disZoom(ImageView mImg) {
        if (zoomAnim) {
            List<Animator> animList = new ArrayList<>();
            animList.add(ObjectAnimator.ofFloat(mImg, "scaleX", 1.12f, 1.0f));
            animList.add(ObjectAnimator.ofFloat(mImg, "scaleY", 1.12f, 1.0f));
            AnimatorSet animSet = new AnimatorSet();
            animSet.playTogether(animList);
            animSet.setDuration(DURATION);
            animSet.start();
        }
    }

    /**
     * Loads the drawable resource and applies the given color as its tint through DrawableCompat.
     */
    protected Drawable tintDrawable(Context context, int resId, int color) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }
}
