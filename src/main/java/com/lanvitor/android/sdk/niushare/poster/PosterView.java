/*
 * Shows a horizontal, snapping carousel of poster templates and lets the user pick one, toggle
 * price blur, save it or share it to WeChat. refreshData builds a PosterData either from
 * NiuShare's stored data or from a bundled JSON asset. It overlays car, price and QR fields from
 * SharePosterDelegate's static param, so that delegate has to be created first. On a later
 * main-thread pass it feeds the shared MarketPosterDataManager singleton, whose transformed list
 * backs the adapter. Selection lives as a flag on the items of that list and is mirrored in
 * mCurPosition. Save and share actions draw the current poster to a file through the adapter and
 * pass its path to a callback.
 */
package com.lanvitor.android.sdk.niushare.poster;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitor.android.marketing.tangramcore.generator.TangramResultCallback;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.niushare.MarketPosterDetailActivity;
import com.lanvitor.android.sdk.niushare.NiuShare;
import com.lanvitor.android.sdk.niushare.R;
import com.lanvitor.android.sdk.niushare.bean.ShareParam;
import com.lanvitor.support.marketposter.bean.CarInfoBean;
import com.lanvitor.support.marketposter.bean.PosterConfigurationBean;
import com.lanvitor.android.sdk.niushare.poster.bean.PosterData;
import com.lanvitor.android.sdk.niushare.poster.bean.SharePosterBean;
import com.lanvitor.android.sdk.niushare.util.AlbumUtils;
import com.lanvitor.android.sdk.niushare.util.MarketToast;
import com.lanvitor.android.sdk.niushare.util.ParamsUtils;
import com.lanvitor.android.sdk.niushare.util.ReadAssetsUtil;
import com.lanvitor.android.sdk.niushare.widget.MarketItemDecoration;
import com.lanvitor.support.marketposter.view.PosterLoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PosterView extends FrameLayout {

    private final Context mContext;

    private static final String TAG = "PosterView";

    private String mCarId;

    private String mAppType;
    private RecyclerView mRvPoster;
    private RelativeLayout mRlLoading;
    private PagerSnapHelper mSnapHelper;
    private PosterAdapter mAdapter;
    private CenterLayoutManager mManager;
    /**
     * Index of the currently selected item in the manager's list; notifySelectedItem relies on it
     * still pointing at the old selection when called, so it is reassigned only afterwards.
     */
    private int mCurPosition = 0;
    private MarketPosterDataManager mDataManager;
    private PosterData mPosterData;
    private PosterLoadingDialog mLoadingView;
    private ImageView mIvBlurPrice;
    private View mLayoutBlur;
    /**
     * Starts true; it is passed to injectNetworkData and setShowPriceBlur, and it chooses between
     * the blur and plain share URL.
     */
    private boolean isBlur = true;
    private ImageView mIvEmpty;
    /**
     * -1 means no preferred template; any other value moves the template with that id to index 0
     * when data loads.
     */
    private int posterTemplateId = -1;

    public PosterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    public PosterView(Context context) {
        this(context, null);
    }

    public PosterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Exceptions from refreshData are caught and printed, so a failure here does not propagate to
     * the caller.
     */
    public void setParams(String carId, String appType) {
        mCarId = carId;
        mAppType = appType;

        try {
            refreshData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * initListener runs last because its listeners reference mAdapter, mRvPoster, mIvEmpty and
     * mLayoutBlur, which must already be assigned.
     */
    private void init() {
        LayoutInflater.from(mContext).inflate(R.layout.niu_share_poster_layout_view, this, true);
        mRvPoster = findViewById(R.id.rv_market_poster);
        mRlLoading = findViewById(R.id.rl_loading);
        mIvEmpty = findViewById(R.id.iv_empty_poster);
        mLoadingView = new PosterLoadingDialog(mContext);
        mAdapter = new PosterAdapter(mContext);
        // PagerSnapHelper makes each scroll settle on a single item; findSnapView on it is how
        // both the scroll listener and selectItem locate the centred poster.
        mSnapHelper = new PagerSnapHelper();
        mSnapHelper.attachToRecyclerView(mRvPoster);
        mRvPoster.addItemDecoration(new MarketItemDecoration(118));
        mManager = new CenterLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        mRvPoster.setLayoutManager(mManager);
        mRvPoster.setAdapter(mAdapter);
        // The same singleton is fetched again in selectItem, so both read the one list that the
        // adapter shows.
        mDataManager = MarketPosterDataManager.getInstance();
        mIvBlurPrice = findViewById(R.id.iv_blur_price);
        mLayoutBlur = findViewById(R.id.layout_blur);
        initListener();
    }

    private void refreshData() {
        mRlLoading.setVisibility(VISIBLE);

        String posterDataStr;
        ShareParam mShareParam = NiuShare.getInstance().shareConstructorParam;
        // A null posterDataStr means "reuse NiuShare's PosterData". Otherwise, scenesType "2"
        // picks posterYuncangTemplate.json and hides the blur toggle. Any other value, including
        // empty, picks posterTemplate.json and shows the toggle.
        if (NiuShare.getPosterData() != null) {
            posterDataStr = null;
        } else {
            if (!TextUtils.isEmpty(mShareParam.getScenesType()) && mShareParam.getScenesType().equals("2")) {
                posterDataStr = ReadAssetsUtil.readAssetsFile(mContext, "posterYuncangTemplate.json");
                mLayoutBlur.setVisibility(View.GONE);
            } else {
                posterDataStr = ReadAssetsUtil.readAssetsFile(mContext, "posterTemplate.json");
                mLayoutBlur.setVisibility(View.VISIBLE);
            }
        }
        // For example, with NiuShare.getPosterData() non-null the string stays null and that
        // object is used directly; otherwise the asset JSON is parsed by Gson.
        final PosterData posterData = posterDataStr == null ? NiuShare.getPosterData() :
            new Gson().fromJson(posterDataStr, PosterData.class);
        final ShareParam mConstructorOperationParam = SharePosterDelegate.mConstructorOperationParam;
        // Car fields, price, QR, blur flag, car id and images are copied only when extra data
        // exists; a key missing from the map yields null for that field.
        if (mConstructorOperationParam.getExtraData() != null) {
            Map<String, String> extraData = mConstructorOperationParam.getExtraData();
            CarInfoBean carInfoBean = new CarInfoBean();
            carInfoBean.setBrandName(extraData.get("brandName"));
            carInfoBean.setEngineVolume(extraData.get("engineVolume"));
            carInfoBean.setEngineVolumeDesc(extraData.get("engineVolumeDesc"));
            carInfoBean.setFirstLicensePlateDate(extraData.get("firstLicensePlateDate"));
            carInfoBean.setMileage(extraData.get("mileage"));
            carInfoBean.setModelName(extraData.get("modelName"));
            carInfoBean.setPhone(extraData.get("phone"));
            carInfoBean.setSeriesName(extraData.get("seriesName"));
            carInfoBean.setShopLogo(extraData.get("shopLogo"));
            carInfoBean.setShopName(extraData.get("shopName"));
            carInfoBean.setUserName(extraData.get("userName"));
            carInfoBean.setYear(extraData.get("year"));

            posterData.setSplicingPicMaterial(carInfoBean);

            posterData.setPrice(mConstructorOperationParam.getSalePrice());
            posterData.setBlurryPrice(mConstructorOperationParam.getBlurryPrice());
            // The template's QR URLs are kept unless a non-empty QR URL is supplied; the blur QR
            // URL is replaced together with it, even if it is empty.
            if (!TextUtils.isEmpty(mConstructorOperationParam.getQrCodeUrl())) {
                posterData.setQrCodeUrl(mConstructorOperationParam.getQrCodeUrl());
                posterData.setBlurQrCodeUrl(mConstructorOperationParam.getBlurQrCodeUrl());
            }
            posterData.setShowPriceBlur(isBlur);
            posterData.setCarId(mConstructorOperationParam.getCarId());
            posterData.setCarImgs(mConstructorOperationParam.getCarImgs());

            // A non-numeric id is caught and printed, leaving posterTemplateId at -1 or at
            // whatever setPosterTemplateId stored.
            try {
                posterTemplateId = Integer.parseInt(mConstructorOperationParam.getPosterTemplateId());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // A zero delay still defers the rest to a later main-thread message, so the loading layout
        // set visible above gets a chance to draw first.
        mRlLoading.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRlLoading.setVisibility(View.GONE);
                mIvEmpty.setVisibility(View.GONE);
                // 注入网络数据
                mDataManager.getPlaceholderManager()
                    .injectNetworkData(posterData, isBlur);

                // Request resized, compressed images from OSS
                List<String> carImages = posterData.getCarImgs();
                // With no car images, the loading and empty views are hidden but mPosterData, the
                // manager and the adapter are left untouched.
                if (carImages != null) {
                    List<String> fixCarImages = new ArrayList<>();
                    for (int i = 0, size = carImages.size(); i < size; i++) {
                        String ci = carImages.get(i);
                        // For example, "a.jpg" becomes "a.jpg" plus the processing query, while a
                        // URL that already contains "?x-oss-process=" is kept as is.
                        if (!ci.contains("?x-oss-process=")) {
                            fixCarImages.add(ci + "?x-oss-process=image/resize,w_1080/quality,Q_60/auto-orient,1/format,jpg");
                        } else {
                            fixCarImages.add(ci);
                        }
                    }
                    // mPosterData is assigned only here; updatePoster and getCurrentPosterData do
                    // nothing while it is null.
                    mPosterData = posterData;
                    mPosterData.setCarImgs(fixCarImages);

                    // The manager needs both the splice list and the car images set before
                    // transform(); getPosterData() is read only after transform() has run.
                    mDataManager.setPosterData(posterData.getSplicingPicList());
                    mDataManager.setCarImages(posterData.getCarImgs());
                    mDataManager.transform();
                    List<PosterConfigurationBean> datas = mDataManager.getPosterData();

                    // Move the requested template to the front
                    if (posterTemplateId != -1) {
                        PosterConfigurationBean bean = null;
                        Iterator<PosterConfigurationBean> iterator = datas.iterator();
                        while (iterator.hasNext()) {
                            PosterConfigurationBean config = iterator.next();
                            if (config.getId() == posterTemplateId) {
                                iterator.remove();
                                bean = config;
                                break;
                            }
                        }
                        if (bean != null) {
                            datas.add(0, bean);
                        }
                    }

                    mAdapter.setData(datas);

                    // openDetail is false, so the initial selection only marks and scrolls and
                    // never opens the detail screen.
                    if (!datas.isEmpty()) {
                        selectItem(0, false);
                    }
                }
            }
        }, 0);
    }

    private void setNetFailedData() {
        List<PosterConfigurationBean> models = new ArrayList<>();
        models.add(new PosterConfigurationBean());
        mAdapter.setData(models);
    }

    private void refreshCarImage(List<String> uris) {
        List<PosterConfigurationBean> configurationBeans = mDataManager.getPosterData();
        PosterConfigurationBean configurationBean = configurationBeans.get(mCurPosition);
        mDataManager.changeCarImages(configurationBean, uris);
        mAdapter.refresh();
    }

    private void initListener() {
        mAdapter.setListener(new PosterAdapter.OnItemClickListener() {

            @Override
            public void onClick(int position) {
                PosterView.this.selectItem(position, true);
            }
        });

        // Handles selection after user swipes: isDragging is set on DRAGGING and cleared on the
        // IDLE that follows. Programmatic smoothScrollBy calls from selectItem never pass through
        // DRAGGING, so they do not re-select here.
        mRvPoster.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private boolean isDragging;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isDragging = true;
                }

                if (isDragging && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isDragging = false;
                    View snapView = mSnapHelper.findSnapView(mManager);
                    // Skips when the list is null or empty or when no view is snapped.
                    if (mDataManager.getPosterData() != null && mDataManager.getPosterData().size() > 0 && snapView != null) {
                        int position = mManager.getPosition(snapView);
                        notifySelectedItem(position);
                        mCurPosition = position;
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // Tapping the empty-state image reloads everything through refreshData.
        mIvEmpty.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData();
            }
        });

        // Flips the flag, swaps the check icon, and re-injects the poster data with the new blur
        // state.
        mLayoutBlur.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isBlur = !isBlur;
                mIvBlurPrice.setImageResource(isBlur ? R.drawable.niu_share_choose
                    : R.drawable.niu_share_unchoose);
                updatePoster(isBlur);
            }
        });
    }

    /**
     * Returns when the list is null or the item is limited. Tapping an already selected item with
     * openDetail opens MarketPosterDetailActivity with its index. Otherwise the carousel scrolls
     * exactly one snapped-view width, right when position is after mCurPosition and left when it
     * is not, and the selection moves to position.
     */
    private void selectItem(int position, boolean openDetail) {
        List<PosterConfigurationBean> posterData = MarketPosterDataManager.getInstance().getPosterData();
        if (posterData == null) {
            return;
        }
        PosterConfigurationBean posterConfigurationBean = posterData.get(position);
        if (posterConfigurationBean.isLimit()) {
            return;
        }
        if (posterConfigurationBean.isSelected()) {
            if (openDetail) {
                Intent intent = new Intent(mContext, MarketPosterDetailActivity.class);
                intent.putExtra("index", position);
                mContext.startActivity(intent);
            }
        } else {
            View snapView = mSnapHelper.findSnapView(mManager);
            if (snapView != null) {
                if (position > mCurPosition) {
                    mRvPoster.smoothScrollBy(snapView.getWidth(), 0);
                } else {
                    mRvPoster.smoothScrollBy(-snapView.getWidth(), 0);
                }
            }

            notifySelectedItem(position);
            mCurPosition = position;
        }
    }

    /**
     * Clears the old flag before setting the new one, so when position equals mCurPosition the
     * item ends up selected. Both rows are refreshed with a "payload" argument, which lets the
     * adapter do a partial rebind.
     */
    private void notifySelectedItem(int position) {
        mDataManager.getPosterData().get(mCurPosition).setSelected(false);
        mDataManager.getPosterData().get(position).setSelected(true);
        mAdapter.notifyItemChanged(position, "payload");
        mAdapter.notifyItemChanged(mCurPosition, "payload");
    }

    /**
     * Does nothing until refreshData has stored mPosterData. Otherwise it re-injects,
     * re-transforms and hands the manager's rebuilt list to the adapter.
     */
    public void updatePoster(boolean isBlur) {
        this.isBlur = isBlur;
        if (mPosterData != null) {
            mDataManager.getPlaceholderManager().injectNetworkData(mPosterData, isBlur);
            mDataManager.transform();
            mAdapter.setData(mDataManager.getPosterData());
        }
    }

    /**
     * getCurrentPosterData already adds the file to the album, so success here only shows a toast;
     * a failure produces no message.
     */
    public void saveToAlbum() {
        getCurrentPosterData(new DataCallback<SharePosterBean>() {
            @Override
            public void onSuccess(SharePosterBean sharePosterBean) {
                MarketToast.show(PosterView.this.getContext(),
                    "图片保存成功");
            }

            @Override
            public void onFailure(String errorCode, Throwable t) {

            }
        });
    }

    /**
     * Routes the drawn poster's file path to WechatSharer's shareToSession through IntellijCall.
     * As with every getCurrentPosterData caller, the image is also added to the album.
     */
    public void wchatAction() {
        getCurrentPosterData(new DataCallback<SharePosterBean>() {
            @Override
            public void onSuccess(SharePosterBean sharePosterBean) {
                Map<String, Object> params = new HashMap<>();
                params.put("shareImageURLString", sharePosterBean.shareFile);
                ParamsUtils.putParams(IntellijCall.create("WechatSharer",
                    "shareToSession"), params)
                    .call(PosterView.this.getContext());
            }

            @Override
            public void onFailure(String errorCode, Throwable t) {

            }
        });
    }

    /**
     * Same flow as wchatAction, but calls shareToTimeline.
     */
    public void wechatCircleAction() {
        getCurrentPosterData(new DataCallback<SharePosterBean>() {
            @Override
            public void onSuccess(SharePosterBean sharePosterBean) {
                Map<String, Object> params = new HashMap<>();
                params.put("shareImageURLString", sharePosterBean.shareFile);
                ParamsUtils.putParams(IntellijCall.create("WechatSharer",
                    "shareToTimeline"), params)
                    .call(PosterView.this.getContext());
            }

            @Override
            public void onFailure(String errorCode, Throwable t) {

            }
        });
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called from a thread
     * that has one. After 1500 ms, if mPosterData is null it returns without calling either
     * callback method. Otherwise it shows the loading dialog and has the adapter draw the poster
     * at mCurPosition. On success it builds the share bean with the file path and the
     * blur-dependent URL, adds the file to the album, then dismisses and calls back. On failure it
     * dismisses and reports the code with a null Throwable.
     */
    public void getCurrentPosterData(DataCallback<SharePosterBean> callback) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPosterData == null) {
                    return;
                }
                mLoadingView.show();
                mAdapter.getPosterData(mCurPosition, new TangramResultCallback<PosterConfigurationBean>() {
                    @Override
                    public void drawSucceed(PosterConfigurationBean target) {
                        SharePosterBean sharePosterBean = new SharePosterBean();
                        sharePosterBean.shareFile = target.getLocalFile().getAbsolutePath();
                        sharePosterBean.shareUrl = getShareUrl();
                        AlbumUtils.addToAlbum(mContext, sharePosterBean.shareFile);
                        mLoadingView.dismiss();
                        callback.onSuccess(sharePosterBean);
                    }

                    @Override
                    public void drawFailed(String errorCode) {
                        mLoadingView.dismiss();
                        callback.onFailure(errorCode, null);
                    }
                });
            }
        }, 1500);
    }

    /**
     * Returns null before data loads; otherwise it returns the blur share URL when isBlur is true
     * and the plain one when it is false.
     */
    public String getShareUrl() {
        return mPosterData != null ? (isBlur ? mPosterData.getBlurShareUrl() : mPosterData.getShareUrl()) : null;
    }

    /**
     * Clears the shared singleton so that a later PosterView does not start from this one's list.
     */
    public void onBeforeDismiss() {
        mDataManager.clear();
    }

    /**
     * Throws NumberFormatException for non-numeric input. It must be called before setParams to
     * affect ordering, and a parsable id in the delegate's param overrides it during refreshData.
     */
    public void setPosterTemplateId(String posterTemplateId) {
        this.posterTemplateId = Integer.parseInt(posterTemplateId);
    }
}
