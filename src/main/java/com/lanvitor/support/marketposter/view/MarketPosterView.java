/*
 * Shows a horizontal, snapping carousel of poster templates with a tab strip above it, and lets
 * the user pick, open, share or change photos for the centred template. refreshData loads
 * PosterData from the network, appends image-processing parameters to the car image URLs, hands
 * the data to the data manager, moves an optional preset template to the front, and then fills
 * both adapters. mCurPosition marks the centred item and is read by tap, scroll, photo-change,
 * template-id and share code, mostly against the data manager's current template list, which a tab
 * click replaces. init registers the view on EventBus, and onBeforeDismiss unregisters it and
 * clears the data manager.
 */
package com.lanvitor.support.marketposter.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.android.marketing.tangramcore.generator.TangramResultCallback;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.fcprompt.dialog.listener.OnButtonClickListener;
import com.lanvitor.android.sdk.fcprompt.dialog.widget.FCDialog;
import com.lanvitor.basic.platform.markting.common.DataCallback;
import com.lanvitor.basic.platform.markting.common.album.AlbumActivity;
import com.lanvitor.basic.platform.markting.common.album.bean.PosterEvent;
import com.lanvitor.basic.platform.markting.common.bean.ShareParams;
import com.lanvitor.basic.platform.markting.common.recycler.MarketItemDecoration;
import com.lanvitor.basic.platform.markting.common.utils.BuryUtils;
import com.lanvitor.basic.platform.markting.common.utils.MarketToast;
import com.lanvitor.fengche.fcnetwork.res.ResponseError;
import com.lanvitor.fengche.fcnetwork.res.StandSCallback;
import com.lanvitor.support.marketposter.MarketPosterDataManager;
import com.lanvitor.support.marketposter.R;
import com.lanvitor.support.marketposter.activity.MarketPosterDetailActivity;
import com.lanvitor.android.marketing.shortvideoshare.templatelist.adapter.CenterLayoutManager;
import com.lanvitor.support.marketposter.adapter.MarketPosterAdapter;
import com.lanvitor.support.marketposter.adapter.PosterTabAdapter;
import com.lanvitor.support.marketposter.bean.PosterBean;
import com.lanvitor.support.marketposter.bean.PosterConfigurationBean;
import com.lanvitor.support.marketposter.bean.PosterData;
import com.lanvitor.support.marketposter.bean.SharePosterBean;
import com.lanvitor.support.marketposter.network.PosterNetHelper;
import com.lanvitor.support.marketposter.util.LastPosterUseUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MarketPosterView extends FrameLayout {
    private static final String TAG = "MarketPosterView";
    private final Context mContext;

    private RecyclerView mTab;
    private LinearLayout mLlChangePic;
    private RecyclerView mRvPoster;
    private RelativeLayout mRlLoading;
    private View mIvLastEmpty;
    private ImageView mIvEmpty;
    private MarketPosterAdapter mAdapter;
    private PosterTabAdapter mTabAdapter;
    /**
     * Index of the centred, selected template in the data manager's current list. It is reset to 0
     * on a tab click and updated by taps and by drags that settle on a card.
     */
    private int mCurPosition = 0;
    private PagerSnapHelper mSnapHelper;
    private CenterLayoutManager mManager;
    /**
     * Modal loading dialog, shown for the whole delayed draw in getCurrentPosterData.
     */
    private PosterLoadingDialog mLoadingView;
    private MarketPosterDataManager mDataManager;
    private String mCarId;
    private String mAppType;
    /**
     * Last successful response, with its car image URLs rewritten. While it is null,
     * getCurrentPosterId returns 0, getShareUrl returns null, updateShareData does nothing and
     * getCurrentPosterData fails.
     */
    private PosterData mPosterData;
    /**
     * Chooses the blurred variant: it is passed to placeholder injection and picks getBlurShareUrl
     * and getShareIdBak. It starts true, so updatePoster(true) before any other change rebuilds
     * nothing.
     */
    private boolean isBlur = true;
    /**
     * Template id to move to the front after a load; -1 means none. It is read only when a
     * response succeeds, so it must be set before that response arrives.
     */
    private int posterTemplateId = -1;
    private String mPlatform;

    public MarketPosterView(Context context) {
        this(context, null);
    }

    public MarketPosterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain to this one, so init runs exactly once per instance.
     */
    public MarketPosterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        // Passing attachToRoot true adds the inflated children directly to this FrameLayout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.poster_layout_view,this,true);
        mTab = view.findViewById(R.id.tab);
        mLlChangePic = view.findViewById(R.id.ll_change_pic);
        mRvPoster = view.findViewById(R.id.rv_market_poster);
        mRlLoading = view.findViewById(R.id.rl_loading);
        mIvEmpty = view.findViewById(R.id.iv_empty_poster);
        mIvLastEmpty = view.findViewById(R.id.iv_empty_last_poster);
        mLoadingView = new PosterLoadingDialog(mContext);
        // The loading overlay stays visible until the first response, success or failure, hides
        // it.
        mRlLoading.setVisibility(VISIBLE);

        mAdapter = new MarketPosterAdapter(mContext);
        mSnapHelper = new PagerSnapHelper();
        // The snap helper makes each drag settle on a single card, and findSnapView later reports
        // which card is centred.
        mSnapHelper.attachToRecyclerView(mRvPoster);
        mRvPoster.addItemDecoration(new MarketItemDecoration(118));
        mManager = new CenterLayoutManager(mContext, CenterLayoutManager.HORIZONTAL, false);
        mRvPoster.setLayoutManager(mManager);
        mRvPoster.setAdapter(mAdapter);

        mTabAdapter = new PosterTabAdapter(mContext);
        mTab.setLayoutManager(new CenterLayoutManager(mContext, CenterLayoutManager.HORIZONTAL, false));
        mTab.setAdapter(mTabAdapter);
        mDataManager = MarketPosterDataManager.getInstance();
        initListener();
        // Registration is what lets onEvent receive PosterEvent posts; onBeforeDismiss undoes it.
        EventBus.getDefault().register(this);
    }

    /**
     * Called by EventBus for each posted PosterEvent. It stores the full photo list in the data
     * manager, then applies the chosen photos to the template at mCurPosition.
     */
    public void onEvent(PosterEvent event) {
        MarketPosterDataManager.getInstance().setCarImages(event.allPhoto);
        refreshCarImage(event.selectedPhoto);
    }

    /**
     * Only the first car id is used, and a null or empty list gives an empty id. The network load
     * starts immediately, so setPosterTemplateId should be called first if a preset template must
     * lead.
     */
    public void setParams(List<String> carIds, String appType, String platform) {
        mCarId = (carIds == null || carIds.size() <= 0)? "": carIds.get(0);
        mAppType = appType;
        mPlatform = platform;
        refreshData();
    }

    /**
     * Builds ten placeholder entries that share one picture URL, with only the first marked
     * selected.
     */
    public List<PosterBean> getTestData() {
        List<PosterBean> mList = new ArrayList<>();

        for (int i = 0; i < 10; i++) {
            PosterBean mPoster = new PosterBean();
            mPoster.setPicUrl("http://img3.imgtn.bdimg.com/it/u=2942133577,461892596&fm=26&gp=0.jpg");
            if (i == 0) {
                mPoster.setSelected(true);
            }
            mList.add(mPoster);
        }

        return mList;
    }

    /**
     * Shows the overlay, fills the tab strip with four fixed titles that match the cases in
     * setTab's click handler, and then requests the poster data.
     */
    private void refreshData() {
        mRlLoading.setVisibility(VISIBLE);
        List<String> mTabList = new ArrayList<>();
        mTabList.add("全部");
        mTabList.add("最近使用");
        mTabList.add("会员专属");
        mTabList.add("268V");
        mTabAdapter.setData(mTabList);

        PosterNetHelper.getInstance().getPosterData(mCarId,mAppType, mPlatform, new StandSCallback<PosterData>() {
            @Override
            protected void onSuccess(PosterData posterData) {
                mRlLoading.setVisibility(GONE);
                mIvEmpty.setVisibility(GONE);
                // Placeholders are injected with the current blur flag before transform runs, the
                // same order updatePoster uses.
                mDataManager.getPlaceholderManager().injectNetworkData(posterData, isBlur);
                List<String> carImages = posterData.getCarImgs();
                // With no car image list in the response, nothing below runs: mPosterData keeps
                // its old value and neither adapter is refreshed, even though the overlay is
                // already hidden.
                if (carImages != null) {
                    List<String> newCarImages = new ArrayList<>();
                    for (int i = 0; i < carImages.size(); i++) {
                        String carImage = carImages.get(i);
                        // URLs that already carry processing parameters are kept as they are. Any
                        // other URL gets a resize to width 1080, quality 60, auto-orient and JPEG
                        // output, so "a.jpg" becomes
                        // "a.jpg?x-oss-process=image/resize,w_1080/quality,Q_60/auto-orient,1/format,jpg".
                        if (!carImage.contains("?x-oss-process=")) {
                            newCarImages.add(carImage
                                    + "?x-oss-process=image/resize,w_1080"
                                    + "/quality,Q_60"
                                    + "/auto-orient,1"
                                    + "/format,jpg");
                        } else {
                            newCarImages.add(carImage);
                        }
                    }
                    mPosterData = posterData;
                    mPosterData.setCarImgs(newCarImages);
                    // Both inputs are set before transform runs, and the template list is read
                    // only after it.
                    mDataManager.setPosterData(posterData.getSplicingPicList());
                    mDataManager.setCarImages(posterData.getCarImgs());
                    mDataManager.transform();
                    List<PosterConfigurationBean> posterList = mDataManager.getPosterData();
                    // The preset template is moved to the front. For example, ids [3,7,9] with
                    // posterTemplateId 9 become [9,3,7]. If no id matches, the order is unchanged.
                    if (posterTemplateId != -1) {
                        PosterConfigurationBean temp = null;
                        for (Iterator<PosterConfigurationBean> iterator = posterList.iterator(); iterator.hasNext(); ) {
                            PosterConfigurationBean bean = iterator.next();
                            if (bean.getId() == posterTemplateId) {
                                iterator.remove();
                                temp = bean;
                                break;
                            }
                        }
                        if (temp != null) {
                            posterList.add(0, temp);
                        }
                    }
                    mAdapter.setData(posterList);
                    // selectItem treats index 0 as a tap: an unselected card becomes selected, and
                    // a selected one takes the open path.
                    if (!posterList.isEmpty()) {
                        selectItem(0);
                    }
                    // The tab subsets are built from this reordered list.
                    setTab(posterList);
                }
            }

            @Override
            protected void onFailed(ResponseError responseError) {
                // The toast includes the HTTP error message and trace id, and the empty image
                // shown next doubles as a retry button.
                MarketToast.show(mContext,"接口请求异常，无法获取海报信息-" + responseError.httpErrorMsg + "-" + responseError.traceId);

                mRlLoading.setVisibility(GONE);
                mIvEmpty.setVisibility(VISIBLE);
            }
        });
    }

    /**
     * Builds the recent, member and 268V subsets and installs the tab click handler. For non-VIP
     * users the strip is made INVISIBLE, so it keeps its space, and no handler is set.
     */
    private void setTab(final List<PosterConfigurationBean> list) {
        if (!ShareParams.shareConfig.vip) {
            mTab.setVisibility(INVISIBLE);
            return;
        }
        final List<String> mTabList = new ArrayList<>();
        final List<PosterConfigurationBean> lastUse = new ArrayList<>();
        final List<PosterConfigurationBean> vip = new ArrayList<>();
        final List<PosterConfigurationBean> list268v = new ArrayList<>();

        mTabList.add("全部");
        mTabList.add("最近使用");
        List<Integer> lastUseTemplateId = LastPosterUseUtil.getLastUseTemplateId(mContext);
        if (list != null && !list.isEmpty()) {
            if (!lastUseTemplateId.isEmpty()) {
                // Stored ids are walked from the end, so later entries come first, and each id
                // adds the first template that matches it. For example, stored [4,8,2] with
                // templates 2 and 4 present gives [2,4], because 8 is skipped.
                for (int i = lastUseTemplateId.size() - 1; i >= 0; i--) {
                    for (PosterConfigurationBean bean : list) {
                        if (bean.getId() == lastUseTemplateId.get(i)) {
                            lastUse.add(bean);
                            break;
                        }
                    }
                }
            }
            for (PosterConfigurationBean bean : list) {
                // Scene codes are compared exactly and case-sensitively, so "member" fills the VIP
                // subset and "268v" fills the 268V subset.
                if ("member".equals(bean.getSceneCode())) {
                    vip.add(bean);
                    if (!mTabList.contains("会员专属")) {
                        mTabList.add("会员专属");
                    }
                }
                if ("268v".equals(bean.getSceneCode())) {
                    list268v.add(bean);
                    if (!mTabList.contains("268V")) {
                        mTabList.add("268V");
                    }
                }
            }
        } else {
            // A null or empty list shows the empty-recent image straight away.
            mIvLastEmpty.setVisibility(VISIBLE);
        }
        mTabAdapter.setListener(new PosterTabAdapter.OnItemClickListener() {
            @Override
            public void onClick(String title) {
                mIvLastEmpty.setVisibility(GONE);
                // Selection flags are cleared on the full list. The subsets hold the same bean
                // objects, so their flags are cleared too, and item 0 of the new list is therefore
                // unselected when selectItem(0) runs.
                for (PosterConfigurationBean object : list) {
                    object.setSelected(false);
                }
                // An unknown title leaves the data manager's list unchanged, but the index reset
                // and adapter refresh below still run.
                switch (title) {
                    default:
                        break;
                    case "全部":
                        MarketPosterDataManager.getInstance().setPosterData(list);
                        if (list.isEmpty()) {
                            mIvLastEmpty.setVisibility(VISIBLE);
                        }
                        break;
                    case "最近使用":
                        MarketPosterDataManager.getInstance().setPosterData(lastUse);
                        if (lastUse.isEmpty()) {
                            mIvLastEmpty.setVisibility(VISIBLE);
                        }
                        break;
                    case "会员专属":
                        MarketPosterDataManager.getInstance().setPosterData(vip);
                        if (vip.isEmpty()) {
                            mIvLastEmpty.setVisibility(VISIBLE);
                        }
                        break;
                    case "268V":
                        MarketPosterDataManager.getInstance().setPosterData(list268v);
                        if (list268v.isEmpty()) {
                            mIvLastEmpty.setVisibility(VISIBLE);
                        }
                        break;
                }

                // The index is reset before selectItem(0), so notifySelectedItem deselects
                // position 0 of the new list rather than an index from the old one.
                mCurPosition = 0;
                mAdapter.setData(MarketPosterDataManager.getInstance().getPosterData());
                mDataManager.setPosterData(MarketPosterDataManager.getInstance().getPosterData());
                if (!MarketPosterDataManager.getInstance().getPosterData().isEmpty()) {
                    selectItem(0);
                }
            }
        });
    }

    /**
     * Shows a single blank template so the carousel has one card to display.
     */
    private void setNetFailedData() {
        List<PosterConfigurationBean> mList = new ArrayList<>();
        PosterConfigurationBean posterConfigurationBean = new PosterConfigurationBean();
        mList.add(posterConfigurationBean);
        mAdapter.setData(mList);
    }

    /**
     * @description 刷新图片
     * @param carImages
     */
    private void refreshCarImage(List<String> carImages) {
        // Uses the template at mCurPosition, so the photos go to whichever card is centred when
        // the event arrives. refresh then redraws the adapter.
        PosterConfigurationBean posterConfigurationBean = mDataManager.getPosterData().get(mCurPosition);
        mDataManager.changeCarImages(posterConfigurationBean,carImages);
        mAdapter.refresh();
    }

    private void initListener() {
        mAdapter.setListener(new MarketPosterAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                selectItem(position);
            }
        });

        // Only a settle that follows a user drag updates the selection. The smooth scrolls started
        // by selectItem never set isDragging, so this listener does not reselect after them.
        mRvPoster.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private boolean isDragging;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isDragging = true;
                }
                if (isDragging && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isDragging = false;
                    View view = mSnapHelper.findSnapView(mManager);
                    if (mDataManager.getPosterData() == null || mDataManager.getPosterData().size() <= 0) {
                    } else {
                        if (view != null) {
                            int position = mManager.getPosition(view);
                            // notifySelectedItem runs before mCurPosition changes because it uses
                            // the old index to find the card to deselect.
                            notifySelectedItem(position);
                            mCurPosition = position;
                        }
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        mLlChangePic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is refused while the list is empty or while the centred template is
                // still loading. Otherwise the album opens with the template's photo limits, its
                // selected photos and all car images.
                if (MarketPosterDataManager.getInstance().getPosterData().isEmpty()) {
                    MarketToast.show(mContext,"请选择海报模板");
                    return;
                }
                List<PosterConfigurationBean> posterData = mDataManager.getPosterData();
                if (posterData == null) {
                    return;
                }
                PosterConfigurationBean posterConfigurationBean = posterData.get(mCurPosition);
                if (!posterConfigurationBean.isFinish()) {
                    MarketToast.show(mContext,"图片加载中，请稍后");
                    return;
                }
                BuryUtils.addBury(mContext,"APP_CARPAGE_SHARE_TAB_POSTER_CHANGE");
                AlbumActivity.createActivity(mContext,
                        posterConfigurationBean.getMinPictureCount(),
                        posterConfigurationBean.getMaxPictureCount(),
                        posterConfigurationBean.getSelectedCarImages(),
                        mDataManager.getCarImages(),1);
            }
        });

        // The empty-state image acts as a retry for the whole load.
        mIvEmpty.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData();
            }
        });
    }

    /**
     * Treats a position as a tap on a card, and limited templates ignore it. On the selected card
     * it shows the VIP hint or the 268V dialog, or else opens the detail screen with the index. On
     * any other card it scrolls toward it and moves the selection.
     */
    private void selectItem(int position) {
        List<PosterConfigurationBean> posterData = MarketPosterDataManager.getInstance().getPosterData();
        if (posterData == null) {
            return;
        }
        PosterConfigurationBean posterConfigurationBean = posterData.get(position);
        if (posterConfigurationBean.isLimit()) {
            return;
        }
        if (posterConfigurationBean.isSelected()) {
            if (posterConfigurationBean.isNeedPopUp() && posterConfigurationBean.isVipPoster()) {
                openVipUrl(posterConfigurationBean);
            } else if (posterConfigurationBean.show268VDialog()) {
                show268VDialog(posterConfigurationBean.getVipJumpUrl(), posterConfigurationBean.getAuthStatus());
            } else {
                Intent intent = new Intent(mContext, MarketPosterDetailActivity.class);
                intent.putExtra("index",position);
                mContext.startActivity(intent);
            }
        } else {
            View view = mSnapHelper.findSnapView(mManager);
            if (view != null) {
                // The scroll is always exactly one card width. For example, going from 1 to 4
                // scrolls right by one card while the selection moves to 4.
                if (position > mCurPosition) {
                    mRvPoster.smoothScrollBy(view.getWidth(), 0);
                } else {
                    mRvPoster.smoothScrollBy(-view.getWidth(), 0);
                }
            }
            notifySelectedItem(position);
            mCurPosition = position;
        }
    }

    /**
     * @description 处理选中数据
     *
     * @param selectedPosition
     */
    private void notifySelectedItem(int selectedPosition) {
        // Out-of-range indices are ignored. The old card is deselected before the new one is
        // selected, so when both indices are equal the card ends up selected. Both rows are
        // redrawn with a payload for a partial bind.
        if (selectedPosition >= mDataManager.getPosterData().size()) {
            return;
        }
        mDataManager.getPosterData().get(mCurPosition).setSelected(false);
        mDataManager.getPosterData().get(selectedPosition).setSelected(true);
        mAdapter.notifyItemChanged(selectedPosition, "payload");
        mAdapter.notifyItemChanged(mCurPosition, "payload");
    }

    /**
     * 改变中心区域压模效果
     * @param isBlur
     */
    public void updatePoster(boolean isBlur) {
        // The templates are rebuilt only when the flag actually changes and data is loaded.
        // Starting from true, updatePoster(false) re-injects and transforms, and a second
        // updatePoster(false) does nothing. The flag is stored even before a load, so the first
        // load uses it.
        boolean dataChange = isBlur != this.isBlur;
        this.isBlur = isBlur;
        if (mPosterData != null && dataChange) {
            mDataManager.getPlaceholderManager().injectNetworkData(mPosterData, isBlur);
            mDataManager.transform();
            mAdapter.setData(mDataManager.getPosterData());
        }
    }

    /**
     * Returns 0 before any load succeeds. Otherwise it returns the centred template's id, or 0
     * when the index is past the end.
     */
    public int getCurrentPosterId() {
        if (mPosterData == null) {
            return 0;
        }
        return getTemplateId();
    }

    /**
     * Shows the dialog and waits 1500 ms on a Handler bound to the calling thread's Looper, then
     * has the adapter draw the centred template. The callback gets a failure if no data is loaded
     * or the drawing fails. When the template needs the VIP hint or the 268V dialog, that dialog
     * is shown and the callback is not called.
     */
    public void getCurrentPosterData(DataCallback<SharePosterBean> callback) {
        mLoadingView.show();

        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPosterData == null) {
                    mLoadingView.dismiss();
                    callback.onFailure("海报数据未加载", null);
                    return;
                }

                mAdapter.getPosterData(mCurPosition, new TangramResultCallback<PosterConfigurationBean>() {
                    @Override
                    public void drawSucceed(PosterConfigurationBean bean) {
                        mLoadingView.dismiss();
                        if (bean.isNeedPopUp() && bean.isVipPoster()) {
                            openVipUrl(bean);
                        } else if (bean.show268VDialog()) {
                            show268VDialog(bean.getVipJumpUrl(), bean.getAuthStatus());
                        }else {
                            SharePosterBean sharePosterBean = new SharePosterBean();
                            // On success the callback receives the drawn file's absolute path and
                            // the share URL for the current blur mode.
                            sharePosterBean.shareFile = bean.getLocalFile().getAbsolutePath();
                            sharePosterBean.shareUrl = getShareUrl();
                            callback.onSuccess(sharePosterBean);
                        }
                    }

                    @Override
                    public void drawFailed(String error) {
                        mLoadingView.dismiss();
                        callback.onFailure(error, null);
                    }
                });
            }
        }, 1500);
    }

    /**
     * Sets the title and right button from authStatus. Statuses 2 and 3 give a buy or apply button
     * that opens the URL through Router. Status 4 adds content text and a centre button, and its
     * right button only dismisses. Any other value leaves the title and button text empty.
     */
    private void show268VDialog(String ulr, int authStatus) {
        final FCDialog fcDialog = new FCDialog(getContext());
        String title;
        String buttonTitle = "";
        switch (authStatus) {
            case 2: {
                title = "购买268v检测报告即可使用专属海报";
                buttonTitle = "立即购买";
            }
            break;
            case 3: {
                title = "申请268v检测报告即可使用专属海报";
                buttonTitle = "申请检测";
            }
            break;
            case 4: {
                title = "申请268v检测报告即可使用专属海报";
                fcDialog.withContent("请联系管理员申请检测");
                fcDialog.withCenterButton("我知道了");
            }
            break;
            default:
                title = "";
                break;
        }
        fcDialog.withTitle(title)
                .withContentGravity(Gravity.CENTER)
                .withLeftButton("我再想想", new OnButtonClickListener() {
                    @Override
                    public void onButtonClick() {
                        fcDialog.dismiss();
                    }
                }).withRightButton(buttonTitle, new OnButtonClickListener() {
            @Override
            public void onButtonClick() {
                // Status 4 has no target to open, so its right button only closes the dialog.
                if (authStatus != 4) {
                    Router.start(getContext(), ulr);
                }
                fcDialog.dismiss();
            }
        }).show();
    }

    private void openVipUrl(PosterConfigurationBean info) {
        // Records the exposure event before the hint dialog for this template is shown.
        BuryUtils.addBury(getContext(), "XDFC_VIP_GUIDE_POP_FROM_POSTER_EXPOSURE", new HashMap<String, Object>());
        new HintDialog(getContext(), info)
                .show(new HintDialog.Consumer() {
                    @Override
                    public void accept(boolean realName) {
                    }
                });
    }

    /**
     * Reports the share id and the current template id. Blurred mode sends the backup share id. It
     * does nothing before a load, and both results are ignored.
     */
    public void updateShareData() {
        if (mPosterData != null) {
            String sharId = isBlur?mPosterData.getShareIdBak():mPosterData.getShareId();
            PosterNetHelper.getInstance().updateShareData(sharId, getTemplateId(),mAppType, new StandSCallback<String>() {
                @Override
                protected void onSuccess(String result) {

                }

                @Override
                protected void onFailed(ResponseError responseError) {

                }
            });
        }
    }

    /**
     * Returns 0 for a null list or for an index past the end, for example after a tab switch to a
     * shorter subset.
     */
    public int getTemplateId() {
        if (MarketPosterDataManager.getInstance().getPosterData() != null && mCurPosition < MarketPosterDataManager.getInstance().getPosterData().size()) {
            return MarketPosterDataManager.getInstance().getPosterData().get(mCurPosition).getId();
        }
        return 0;
    }

    /**
     * Picks the blurred or plain URL to match the current blur flag, and returns null before any
     * load.
     */
    public String getShareUrl() {
        if (mPosterData != null) {
            return isBlur? mPosterData.getBlurShareUrl(): mPosterData.getShareUrl();
        }
        return null;
    }

    /**
     * Must be called before the view goes away. Without it, EventBus keeps a reference to this
     * view and the data manager keeps its data.
     */
    public void onBeforeDismiss() {
        mDataManager.clear();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Parses a decimal string, so a null or non-numeric value throws NumberFormatException. The
     * value is applied only when a later load succeeds.
     */
    public void setPosterTemplateId(String posterTemplateId) {
        this.posterTemplateId = Integer.parseInt(posterTemplateId);
    }
}
