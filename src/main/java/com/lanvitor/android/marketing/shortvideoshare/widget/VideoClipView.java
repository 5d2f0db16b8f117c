/*
 * A list of a template's fragments (clips) in a RecyclerView. Its rows and selection follow the
 * selected template in ShortVideoCacheManager and the global status in ShortVideoStatusManager. In
 * single-fragment editor states update() shows only the current fragment, and in other states it
 * shows all fragments. Each row loads a first-frame thumbnail through the Aliyun thumbnail fetcher
 * into a static cache that all instances share. Clicking a row makes that fragment current and
 * changes the status, then either starts the recorder activity or switches between recorder and
 * preview in place.
 */
package com.lanvitor.android.marketing.shortvideoshare.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.thumbnail.AliyunIThumbnailFetcher;
import com.aliyun.svideo.sdk.external.thumbnail.AliyunThumbnailFetcherFactory;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.marketing.shortvideoshare.R;
import com.lanvitor.android.marketing.shortvideoshare.bean.TemplateBean;
import com.lanvitor.android.marketing.shortvideoshare.bean.TemplateConfigurationBean;
import com.lanvitor.android.marketing.shortvideoshare.cache.ShortVideoCacheManager;
import com.lanvitor.android.marketing.shortvideoshare.editor.SVVideoEditorActivity;
import com.lanvitor.android.marketing.shortvideoshare.recorder.ShortVideoRecorderBaseActivity;
import com.lanvitor.android.marketing.shortvideoshare.recorder.status.IVlogStatus;
import com.lanvitor.android.marketing.shortvideoshare.recorder.status.ShortVideoStatusManager;
import com.lanvitor.android.marketing.shortvideoshare.util.ShortVideoBury;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择分片的view
 *
 */

public class VideoClipView extends FrameLayout {

    private TemplateAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private List<TemplateConfigurationBean.FragmentConfiguration> mData;
    /**
     * The constructor overwrites this from the vertical attribute, which defaults to false there,
     * so a view without that attribute scrolls horizontally.
     */
    private boolean mIsVertical = true;
    //缩略图缓存
    private static final Map<String, Bitmap> sThumbMap = new HashMap<>();
    /**
     * True once setData has appended the tail entry; click handling then skips the last row.
     */
    private boolean hasTail = false;
    /**
     * Read from the indexPoint attribute; decides whether each row's view_point marker is visible.
     */
    private boolean mHasIndexPoint;

    public VideoClipView(Context context) {
        this(context, null);
    }

    public VideoClipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoClipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SVTemplateItem);
        mHasIndexPoint = typedArray.getBoolean(R.styleable.SVTemplateItem_indexPoint, false);
        mIsVertical = typedArray.getBoolean(R.styleable.SVTemplateItem_vertical, false);
        typedArray.recycle();
        // initViews must run after the attributes are read, because it picks the layout
        // orientation from mIsVertical.
        initViews();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The thumbnail cache is static, so detaching any one instance empties it for all of them;
        // rows bound later fetch their thumbnails again.
        sThumbMap.clear();
    }

    private void initViews() {
        mRecyclerView = new RecyclerView(getContext());
        // The list wraps its content and sits centred in this FrameLayout.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        mRecyclerView.setLayoutParams(lp);
        addView(mRecyclerView);

        mAdapter = new TemplateAdapter();
        if (mIsVertical) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            mRecyclerView.setLayoutManager(layoutManager);
        } else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            mRecyclerView.setLayoutManager(layoutManager);
        }
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 选中某一个位置
     */
    public void selectPosition(int position) {
        mAdapter.selectPosition(position);
        // The adapter refreshes only the old and new rows; scrolling brings the new row into view.
        mRecyclerView.scrollToPosition(position);
    }

    /**
     * 更新信息
     */
    public void update() {
        int currentStatus = ShortVideoStatusManager.getInstance().getStatus();
        // The editor recorder, preview and single states show only the current fragment. The first
        // call builds a one-item list, and later calls only rebind that list without rebuilding
        // it.
        if (currentStatus == IVlogStatus.STATUS_EDITOR_RECORDER
                || currentStatus == IVlogStatus.STATUS_EDITOR_PREVIEW
                || currentStatus == IVlogStatus.STATUS_EDITOR_SINGLE) {
            if (mData == null) {
                List<TemplateConfigurationBean.FragmentConfiguration> data = new ArrayList<>();
                data.add(ShortVideoCacheManager.getInstance().getSelectedTemplate().
                        configurationBean.getCurrentFragment());
                setData(data, null);
            } else {
                // Rebinds without recomputing the selection; with one row, bindView never marks it
                // selected anyway.
                mAdapter.notifyDataSetChanged();
            }
        } else {
            //全部数据更换 或者init
            if (mData == null) {
                setData(ShortVideoCacheManager.getInstance().getSelectedTemplate().
                        configurationBean.fragments, null);
            } else {
                // Recomputes the selected index from the template's current fragment before
                // rebinding, so the highlight follows changes made elsewhere.
                mAdapter.selected();
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    public void setData(List<TemplateConfigurationBean.FragmentConfiguration> data, String endSegmentTitle) {
        // Copies the list so that appending the tail entry leaves the caller's list unchanged. For
        // example, three fragments and a non-empty title give four rows, the last named 片尾 with no
        // record path.
        mData = new ArrayList<>(data);
        if (!TextUtils.isEmpty(endSegmentTitle)) {
            hasTail = true;
            TemplateConfigurationBean.FragmentConfiguration fragmentConfiguration = new TemplateConfigurationBean.FragmentConfiguration();
            fragmentConfiguration.name = "片尾";
            mData.add(fragmentConfiguration);
        }
        // The selection is computed before the rebind so that bindView sees the new
        // mSelectedPosition.
        mAdapter.selected();
        mAdapter.notifyDataSetChanged();
    }

    @NBSInstrumented
    private class TemplateAdapter extends RecyclerView.Adapter {

        /**
         * -1 means no row is selected. mSelectedHolder is the holder last bound as selected, so
         * selectPosition can clear its highlight without a rebind.
         */
        private int mSelectedPosition = -1;
        private ViewHolder mSelectedHolder;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            NBSActionInstrumentation.setRowTagForList(holder, position);
            // Delegates to the typed overload below after the instrumentation tag is set.
            onBindViewHolder((ViewHolder) holder, position);
        }

        private void selected() {
            if (mData == null) {
                return;
            }
            for (int i = 0; i < mData.size(); i++) {
                // Compares by reference with the template's current fragment, so an equal copy
                // never matches, and neither does the newly created tail entry. If nothing
                // matches, mSelectedPosition keeps its previous value.
                if (mData.get(i) == ShortVideoCacheManager.getInstance().getSelectedTemplate().
                        configurationBean.getCurrentFragment()) {
                    mSelectedPosition = i;
                    break;
                }
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sv_item_video_template, parent, false);
            return new ViewHolder(rootView);
        }

        public void onBindViewHolder(final ViewHolder holder, final int position) {
            holder.bindView(position);
        }

        public void selectPosition(int position) {
            // Selecting the position that is already selected does nothing.
            if (position == mSelectedPosition) {
                return;
            }
            if (mSelectedHolder != null) {
                mSelectedHolder.itemView.setSelected(false);
            }
            mSelectedPosition = position;
            // Clears the old row's highlight directly and rebinds only the new row, which bindView
            // then marks selected and records as mSelectedHolder.
            notifyItemChanged(mSelectedPosition);
        }

        @Override
        public int getItemCount() {
            // Returns zero while no data has been set.
            if (mData == null || mData.isEmpty()) {
                return 0;
            }
            return mData.size();
        }

        protected class ViewHolder extends RecyclerView.ViewHolder {

            private TextView txtTitle;
            private ImageView imgThumb;

            public ViewHolder(View itemView) {
                super(itemView);
                txtTitle = itemView.findViewById(R.id.tv_name);
                imgThumb = itemView.findViewById(R.id.iv_thumb);
                // The index marker's visibility is fixed once, when the holder is created.
                itemView.findViewById(R.id.view_point).setVisibility(mHasIndexPoint ? View.VISIBLE : View.GONE);
            }

            private void bindView(int position) {
                final TemplateConfigurationBean.FragmentConfiguration item
                        = mData.get(position);
                String filePath;
                // In editor preview the thumbnail comes from the temporary record path; in every
                // other state it comes from the saved record path.
                if (ShortVideoStatusManager.getInstance().getStatus() == IVlogStatus.STATUS_EDITOR_PREVIEW) {
                    filePath = item.getTempRecordPath();
                } else {
                    filePath = item.getRecordPath();
                }
                // In editor recorder, or when the fragment has no recording, the image is blanked
                // so a recycled row does not keep another fragment's thumbnail.
                if (ShortVideoStatusManager.getInstance().getStatus() == IVlogStatus.STATUS_EDITOR_RECORDER || TextUtils.isEmpty(filePath)) {
                    imgThumb.setImageBitmap(null);
                } else {
                    if (sThumbMap.get(filePath) == null) {
                        // On a cache miss, each bind creates its own fetcher and asks for one
                        // 100x100 frame at time 0.
                        final AliyunIThumbnailFetcher thumbnailFetcher = AliyunThumbnailFetcherFactory.createThumbnailFetcher();
                        //设置视频源
                        thumbnailFetcher.addVideoSource(filePath);

                        //设置要获取的图片的时间
                        final String videoPath = filePath;
                        // The row is tagged with the path it asked for, so a late callback can
                        // tell whether the row has since been rebound to another fragment.
                        imgThumb.setTag(videoPath);
                        long startTime = 0;//开始的位置
                        long[] timeArray = new long[]{startTime};
                        //设置要获取图片的宽高
                        thumbnailFetcher.setParameters(100, 100,
                                AliyunIThumbnailFetcher.CropMode.Mediate, VideoDisplayMode.SCALE, 1);
                        //设置监听
                        thumbnailFetcher.requestThumbnailImage(timeArray, new AliyunIThumbnailFetcher.OnThumbnailCompletion() {
                            @Override
                            public void onThumbnailReady(Bitmap frameBitmap, long time) {
                                // Caches an RGB_565 copy under the path, so later binds of the
                                // same path skip fetching.
                                Bitmap bitmap = frameBitmap.copy(Bitmap.Config.RGB_565, false);
                                sThumbMap.put(videoPath, bitmap);
                                String tag = (String) imgThumb.getTag();
                                // A row recycled to another path ignores this result, but the
                                // bitmap stays cached either way.
                                if (videoPath.equals(tag)) {
                                    imgThumb.setImageBitmap(bitmap);
                                }
                                //释放资源
                                thumbnailFetcher.release();
                            }

                            @Override
                            public void onError(int errorCode) {
                                //释放资源
                                thumbnailFetcher.release();
                            }
                        });
                    } else {
                        imgThumb.setImageBitmap(sThumbMap.get(filePath));
                    }
                }
                txtTitle.setText(item.name);
                final TemplateConfigurationBean.FragmentConfiguration currentFragment = item;
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view);
                        final int status = ShortVideoStatusManager.getInstance().getStatus();
                        // Returns early for an empty list or for the tail row, so the tail entry
                        // never becomes the current fragment.
                        if (mData.size() == 0 || (position == mData.size() - 1 && hasTail)) {
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }
                        if (status == IVlogStatus.STATUS_EDITOR) {
                            TemplateBean templateBean = ShortVideoCacheManager.getInstance().getSelectedTemplate();
                            // In the plain editor state, the clicked fragment becomes current. The
                            // status becomes single-edit if the fragment already has a recording,
                            // or editor-recorder if it does not.
                            templateBean.configurationBean.setCurrentFragmentPosition(position);
                            boolean isRecord = !TextUtils.isEmpty(currentFragment.getRecordPath());
                            // Read after the position change, so this is the clicked fragment's
                            // index.
                            int nextIndex = templateBean.configurationBean.getCurrentFragment().index;
                            HashMap<String, String> map = new HashMap<>();
                            map.put("Template_ID", "" + templateBean.shortVideoConfigPicId);
                            map.put("Next_Section", "" + nextIndex);
                            if (isRecord) {
                                map.put("isRecord", "true");
                                ShortVideoStatusManager.getInstance().setStatus(IVlogStatus.STATUS_EDITOR_SINGLE);
                            } else {
                                map.put("isRecord", "false");
                                ShortVideoStatusManager.getInstance().setStatus(IVlogStatus.STATUS_EDITOR_RECORDER);
                            }
                            ShortVideoBury.bury(getContext(), "APP_MKT_SHORT_VIDEO_VIEW_ALL_CHOOSE_STATE_C", map);
                            // The status has already changed here; the recorder is started for a
                            // result only when the context is an Activity.
                            if (getContext() instanceof Activity) {
                                Intent intent = new Intent(getContext(), ShortVideoRecorderBaseActivity.getRecorderActivity());
                                ((Activity) getContext()).startActivityForResult(intent, SVVideoEditorActivity.REQUEST_RECORD_SINGLE);
                            }
                        } else if (status != IVlogStatus.STATUS_EDITOR_RECORDING && status != IVlogStatus.STATUS_RECORDING) {
                            //其他状态条件触发的选择
                            if (position != mSelectedPosition) {
                                // While not recording and outside the plain editor, a click on an
                                // unselected row acts only in recorder or preview states.
                                if (status == IVlogStatus.STATUS_RECORDER ||
                                        status == IVlogStatus.STATUS_PREVIEW) {
                                    TemplateBean templateBean = ShortVideoCacheManager.getInstance().getSelectedTemplate();
                                    //当前值
                                    int currentIndex = templateBean.configurationBean.getCurrentFragment().index;
                                    // Records the state before the change; it decides which event
                                    // is logged after the status moves.
                                    boolean photo = status == IVlogStatus.STATUS_RECORDER;
                                    templateBean.configurationBean.setCurrentFragmentPosition(position);
                                    // Without a recording, the row is highlighted here and the
                                    // status goes to recorder. With one, the status goes to
                                    // preview and the highlight is not updated here.
                                    if (TextUtils.isEmpty(currentFragment.getRecordPath())) {
                                        //去到了图片状态
                                        selectPosition(position);
                                        ShortVideoStatusManager.getInstance().setStatus(IVlogStatus.STATUS_RECORDER);
                                    } else {
                                        ShortVideoStatusManager.getInstance().setStatus(IVlogStatus.STATUS_PREVIEW);
                                    }
                                    // currentIndex was read before setCurrentFragmentPosition and
                                    // nextIndex after it, so the event logs the move from one
                                    // section to the next.
                                    int nextIndex = templateBean.configurationBean.getCurrentFragment().index;
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("Template_ID", "" + templateBean.shortVideoConfigPicId);
                                    map.put("Current_Section", "" + currentIndex);
                                    map.put("Next_Section", "" + nextIndex);
                                    if (photo) {
                                        ShortVideoBury.bury(getContext(), "APP_MKT_SHORT_VIDEO_PHOTO_CHOOSE_STATE", map);
                                    } else {
                                        ShortVideoBury.bury(getContext(), "APP_MKT_SHORT_VIDEO_PREVIEW_CURRENT_CHOOSE_STATE", map);
                                    }
                                }
                            }

                        }
                        // These exit hooks run on every path except the early return, which calls
                        // them itself.
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }

                });
                // A single-row list is never shown as selected. Otherwise the row at
                // mSelectedPosition is highlighted and remembered, so selectPosition can clear it
                // later.
                if (mData.size() == 1 || position != mSelectedPosition) {
                    itemView.setSelected(false);
                } else {
                    itemView.setSelected(true);
                    mSelectedHolder = this;
                }

            }


        }
    }
}
