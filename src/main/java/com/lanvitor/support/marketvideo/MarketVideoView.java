/*
 * Shows a horizontal, snap-paging carousel of video templates for one car and lets the user pick a
 * template, change its photos and obtain a composed video file. setParam starts loadVideoData,
 * which fills mTemplateInfoList and, through parseThumbData, gives each template the first five
 * car photos. The adapter click, the scroll listener and notifySelectedItem keep each template's
 * selected flag in step with mCurPosition. Photo changes arrive through EventBus in onEvent and
 * mark that template for recomposition in the VideoDataManager singleton, which getVideoData
 * checks before composing a video or reusing a cached one. onBeforeDismiss undoes the EventBus
 * registration made in the constructor.
 */
package com.lanvitor.support.marketvideo;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.basic.platform.markting.common.DataCallback;
import com.lanvitor.basic.platform.markting.common.album.AlbumActivity;
import com.lanvitor.basic.platform.markting.common.album.bean.VideoEvent;
import com.lanvitor.basic.platform.markting.common.recycler.MarketItemDecoration;
import com.lanvitor.basic.platform.markting.common.utils.BuryUtils;
import com.lanvitor.basic.platform.markting.common.utils.MarketToast;
import com.lanvitor.fengche.fcnetwork.res.ResponseError;
import com.lanvitor.fengche.fcnetwork.res.StandSCallback;
import com.lanvitor.support.marketvideo.activity.VideoDetailActivity;
import com.lanvitor.android.marketing.shortvideoshare.templatelist.adapter.CenterLayoutManager;
import com.lanvitor.support.marketvideo.adapter.MarketVideoAdapter;
import com.lanvitor.support.marketvideo.bean.CarImgsBean;
import com.lanvitor.support.marketvideo.bean.MarketVideoBean;
import com.lanvitor.support.marketvideo.bean.VideoTemplateInfoListBean;
import com.lanvitor.support.marketvideo.manager.VideoCompoundManager;
import com.lanvitor.support.marketvideo.manager.VideoDataManager;
import com.lanvitor.support.marketvideo.network.VideoNetHelper;
import com.lanvitor.support.marketvideo.utils.ProgressDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MarketVideoView extends RelativeLayout {
    private final Context mContext;
    private LinearLayout mLlChangePic;

    private RecyclerView mRvVideo;
    private RelativeLayout mRlLoading;
    private ImageView mIvEmpty;
    private ProgressDialog mLoadingView;
    private MarketVideoAdapter mAdapter;
    private PagerSnapHelper mSnapHelper;
    private CenterLayoutManager mManager;

    private String mCarId;
    private String mAppType;
    private String mPlatform;
    /**
     * Templates from the last successful load; null until then, and the list whose entries carry
     * the selected flag and thumbnail shown by the adapter.
     */
    private List<VideoTemplateInfoListBean> mTemplateInfoList;
    private List<CarImgsBean> mCarImgs;
    private MarketVideoBean mVideoData;
    /**
     * Every car photo URL offered to the album picker; parseThumbData appends to it and onEvent
     * replaces its contents with the picker's full list.
     */
    private List<String> mCarPicUrls = new ArrayList<>();
    /**
     * Index of the selected template; it starts at 0, which matches the first template being
     * marked selected on load.
     */
    private int mCurPosition;
    /**
     * Starts true, so getShareUrl returns the blurred share URL until updateMarketVideo(false) is
     * called.
     */
    private boolean mBlurPrice = true;

    public MarketVideoView(Context context) {
        this(context, null);
    }

    public MarketVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarketVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
        // Pairs with the unregister call in onBeforeDismiss; until then the event bus holds this
        // view and delivers VideoEvent to onEvent.
        EventBus.getDefault().register(this);
    }

    private void init() {
        LayoutInflater.from(mContext).inflate(R.layout.market_video_layout, this);
        mLlChangePic = findViewById(R.id.ll_change_pic);
        mRvVideo = findViewById(R.id.rv_market_video);
        mRlLoading = findViewById(R.id.rl_loading);
        mIvEmpty = findViewById(R.id.iv_empty);
        mLoadingView = new ProgressDialog(mContext);
        // The loading overlay stays up until the first network reply, and the empty image takes
        // its place on failure.
        mRlLoading.setVisibility(View.VISIBLE);
        mIvEmpty.setVisibility(View.GONE);
        mSnapHelper = new PagerSnapHelper();
        // The snap helper makes each scroll settle on one item, and its snap view is what the
        // scroll listener and updateSelectedItem use to find the centred item.
        mSnapHelper.attachToRecyclerView(mRvVideo);
        mAdapter = new MarketVideoAdapter(mContext);
        mRvVideo.addItemDecoration(new MarketItemDecoration(200));
        mManager = new CenterLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        mRvVideo.setLayoutManager(mManager);
        mRvVideo.setAdapter(mAdapter);
        initListener();
    }

    private void initListener() {
        mAdapter.setClickListener(new MarketVideoAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                updateSelectedItem(position);
            }
        });

        mRvVideo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Set only when the user drags, so smoothScrollBy in updateSelectedItem, which settles
            // without a dragging state, does not cause a second selection update here.
            private boolean isDragging = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING)
                    isDragging = true;
                if (isDragging && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isDragging = false;
                    View snapView = mSnapHelper.findSnapView(mManager);
                    // Skips the update until templates have loaded and an item is actually
                    // snapped.
                    if (mTemplateInfoList != null && mTemplateInfoList.size() > 0 && snapView != null) {
                        int position = mManager.getPosition(snapView);
                        notifySelectedItem(position);
                        // Updated only after notifySelectedItem, because that method reads
                        // mCurPosition to clear the old selection.
                        mCurPosition = position;
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        mLlChangePic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Instrumentation enter and exit calls wrap the handler, so the early return below
                // also calls exit and the click tracker.
                NBSActionInstrumentation.onClickEventEnter(view);
                if (mVideoData != null) {
                    // Keeps the picker closed while the current template reports isFinish as
                    // false, and shows a wait toast instead.
                    if (mTemplateInfoList != null && !mTemplateInfoList.get(mCurPosition).isFinish()) {
                        MarketToast.show(mContext, "图片加载中，请稍后");
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    BuryUtils.addBury("APP_CARPAGE_SHARE_TAB_VIDEO_CHANGE");
                    // Opens the album with this template's chosen photos and all car photos; the
                    // result comes back as a VideoEvent handled by onEvent.
                    AlbumActivity.createActivity(mContext, 5, 5, VideoDataManager.getInstance().getSelectedPics(mCurPosition),
                            mCarPicUrls, 3);
                } else {
                    MarketToast.show(mContext, "图片加载中，请稍后");
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        mIvEmpty.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                mIvEmpty.setVisibility(View.GONE);
                mRlLoading.setVisibility(View.VISIBLE);
                // Retry after a failed load: hides the empty image, shows the overlay again and
                // repeats the same request.
                loadVideoData();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Stores the picker result for the current template, makes its first chosen photo the
     * thumbnail, redrawing only when that thumbnail changed, and always sets the reset flag so the
     * next getVideoData composes again.
     */
    public void onEvent(VideoEvent event) {
        List<String> selectedPhoto = event.selectedPhoto;
        mCarPicUrls.clear();
        mCarPicUrls.addAll(event.allPhoto);
        VideoDataManager.getInstance().putSelectedPics(mCurPosition, selectedPhoto);
        String cover = selectedPhoto.get(0);
        VideoTemplateInfoListBean bean = mTemplateInfoList.get(mCurPosition);
        if (!cover.equals(bean.getThumbImg())) {
            bean.setThumbImg(cover);
            mAdapter.notifyDataSetChanged();
        }
        VideoDataManager.getInstance().putVideoReset(mCurPosition, true);
    }

    /**
     * Tapping the selected template opens its detail screen. Tapping another scrolls one snap-view
     * width toward it: with mCurPosition 2, tapping 3 scrolls by +width and tapping 1 by -width,
     * whatever the distance.
     */
    private void updateSelectedItem(int position) {
        if (mTemplateInfoList.get(position).isSelected()) {
            BuryUtils.addBury("APP_CARPAGE_SHARE_TAB_VIDEO_PREVIEW");
            VideoDetailActivity.startActivity(mContext, position);
        } else {
            View snapView = mSnapHelper.findSnapView(mManager);
            if (snapView != null) {
                if (position > mCurPosition) {
                    mRvVideo.smoothScrollBy(snapView.getWidth(), 0);
                } else {
                    mRvVideo.smoothScrollBy(-snapView.getWidth(), 0);
                }
            }
            notifySelectedItem(position);
            mCurPosition = position;
        }
    }

    /**
     * The flag is cleared before it is set, so when position equals mCurPosition that template
     * stays selected. The "payload" argument asks the adapter for a partial rebind of just the two
     * items.
     */
    private void notifySelectedItem(int position) {
        mTemplateInfoList.get(mCurPosition).setSelected(false);
        mTemplateInfoList.get(position).setSelected(true);
        mAdapter.notifyItemChanged(position, "payload");
        mAdapter.notifyItemChanged(mCurPosition, "payload");
    }

    public void setParam(List<String> carIds, String appType, String platform) {
        // Only the first car id is kept, and each call starts a fresh load.
        this.mCarId = carIds.get(0);
        this.mAppType = appType;
        this.mPlatform = platform;
        loadVideoData();
    }

    private void loadVideoData() {
        VideoNetHelper.getInstance().getVideoData(mCarId, mAppType, mPlatform, new StandSCallback<MarketVideoBean>() {
            @Override
            protected void onSuccess(MarketVideoBean module) {
                mRlLoading.setVisibility(View.GONE);
                mIvEmpty.setVisibility(View.GONE);
                mVideoData = module;
                mCarImgs = module.getCarImgs();
                mTemplateInfoList = module.getVideoTemplateInfoList();
                // Preselects the first template to match the initial mCurPosition of 0.
                if (mTemplateInfoList.size() > 0 && mTemplateInfoList.get(0) != null)
                    mTemplateInfoList.get(0).setSelected(true);
                // Runs before setData so thumbnails are already set when the adapter first binds.
                parseThumbData(module);
                mAdapter.setData(module);
                VideoDataManager.getInstance().setVideoData(module);
            }

            @Override
            protected void onFailed(ResponseError error) {
                mRlLoading.setVisibility(View.GONE);
                mIvEmpty.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Needs at least five car photos; with fewer it shows a toast and leaves the templates without
     * thumbnails or selections. For 7 photos, all 7 URLs are appended to mCarPicUrls, and each
     * template gets photos 0 to 4 as its selection, photo 0 as its thumbnail and a reset flag.
     */
    private void parseThumbData(MarketVideoBean data) {
        List<CarImgsBean> carImgs = data.getCarImgs();
        List<String> thumbList = new ArrayList<>();
        if (carImgs.size() < 5) {
            MarketToast.show(mContext, "车图小于五张，无法生成视频");
            return;
        }
        for (int i = 0; i < carImgs.size(); i++) {
            String url = carImgs.get(i).getUrl();
            mCarPicUrls.add(url);
            if (i < 5) {
                thumbList.add(url);
            }
        }
        for (int i = 0; i < mTemplateInfoList.size(); i++) {
            VideoDataManager.getInstance().putVideoReset(i, true);
            VideoDataManager.getInstance().putSelectedPics(i, thumbList);
            mTemplateInfoList.get(i).setThumbImg(thumbList.get(0));
        }
    }

    /**
     * After a 1.5 second delay on a Handler bound to the calling thread's looper, hands the
     * callback the cached path for the current template, or composes a new video when no path
     * exists or the reset flag is set.
     */
    public void getVideoData(final DataCallback<String> callback) {
        new Handler().postDelayed(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                String videoPath = VideoDataManager.getInstance().getVideoPath(mCurPosition);
                Boolean videoReset = VideoDataManager.getInstance().getVideoReset(mCurPosition);
                if (videoPath == null || videoReset) {
                    mLoadingView.show();
                    // The dialog text is replaced with a percentage as onProgress reports it.
                    mLoadingView.setText("正在生成");
                    VideoCompoundManager.getInstance().compoundVideo(mContext, mVideoData, mCurPosition,
                            VideoDataManager.getInstance().getSelectedPics(mCurPosition), new VideoCompoundManager.VideoCompoundListener<String>() {
                                @Override
                                public void onSuccess(String path) {
                                    // Clearing the flag and caching the path lets later calls
                                    // reuse this file until the photos or the blur setting change.
                                    VideoDataManager.getInstance().putVideoReset(mCurPosition, false);
                                    VideoDataManager.getInstance().putVideoPath(mCurPosition, path);
                                    mLoadingView.dismiss();
                                    callback.onSuccess(path);
                                }

                                @Override
                                public void onProgress(int percent) {
                                    mLoadingView.setText("正在生成" + percent + "%");
                                }

                                @Override
                                public void onFailure(int status) {
                                    mLoadingView.dismiss();
                                    // Failure leaves the reset flag and any earlier path as they
                                    // were, so the next call tries to compose again.
                                    callback.onFailure("合成失败", null);
                                }
                            });
                } else {
                    callback.onSuccess(videoPath);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }, 1500);
    }

    /**
     * Marks every template for recomposition, then passes the blur setting to the loaded data and
     * redraws the list; before a load only mBlurPrice changes.
     */
    public void updateMarketVideo(boolean isBlur) {
        this.mBlurPrice = isBlur;
        if (mTemplateInfoList != null) {
            for (int i = 0; i < mTemplateInfoList.size(); i++) {
                VideoDataManager.getInstance().putVideoReset(i, true);
            }
        }
        if (mVideoData != null) {
            mVideoData.setBlur(isBlur);
            mAdapter.notifyDataSetChanged();
        }
    }

    public String getShareUrl() {
        // Returns null before the first successful load.
        if (mVideoData != null)
            return mBlurPrice ? mVideoData.getBlurShareUrl() : mVideoData.getShareUrl();
        return null;
    }

    public void onBeforeDismiss() {
        // Must be called when the view is dismissed, or the event bus keeps this view and its
        // context alive.
        EventBus.getDefault().unregister(this);
    }
}
