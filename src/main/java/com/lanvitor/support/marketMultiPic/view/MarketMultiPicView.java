/*
 * Shows a horizontal, one-card-at-a-time carousel of picture templates for one or several cars and
 * saves the chosen template as image files. Construction loads car data from the single-car or
 * multi-car request, depending on how many ids the shared MultiPicManager holds. It then builds
 * preview tiles that include a QR tile, loads templates and seeds each template with those tiles
 * and a default selection. Taps, drags and album results arriving as MultiPicEvent move
 * mCurPosition and update the stored selections. savePics later composes, downloads or labels the
 * pictures of the template at mCurPosition and shows progress in a loading dialog.
 */
package com.lanvitor.support.marketMultiPic.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.basic.platform.markting.common.album.AlbumActivity;
import com.lanvitor.basic.platform.markting.common.album.bean.MultiPicEvent;
import com.lanvitor.basic.platform.markting.common.album.bean.PhotoBean;
import com.lanvitor.basic.platform.markting.common.recycler.MarketItemDecoration;
import com.lanvitor.basic.platform.markting.common.utils.BuryUtils;
import com.lanvitor.basic.platform.markting.common.utils.MarketToast;
import com.lanvitor.basic.platform.markting.common.utils.ScreenUtils;
import com.lanvitor.basic.platform.markting.common.utils.SpUtil;
import com.lanvitor.fengche.fcnetwork.res.ResponseError;
import com.lanvitor.fengche.fcnetwork.res.StandSCallback;
import com.lanvitor.support.marketMultiPic.R;
import com.lanvitor.support.marketMultiPic.adapter.MultiPicAdapter;
import com.lanvitor.support.marketMultiPic.bean.CarImgAndDescInfo;
import com.lanvitor.support.marketMultiPic.bean.CompoundAttr;
import com.lanvitor.support.marketMultiPic.bean.CompoundElement;
import com.lanvitor.support.marketMultiPic.bean.MultiCarPicBean;
import com.lanvitor.support.marketMultiPic.bean.MultiCarsInfo;
import com.lanvitor.support.marketMultiPic.bean.MultiTemplateBean;
import com.lanvitor.support.marketMultiPic.bean.PicTemplate;
import com.lanvitor.support.marketMultiPic.bean.PreviewPic;
import com.lanvitor.support.marketMultiPic.bean.SingleCarInfo;
import com.lanvitor.support.marketMultiPic.bean.Template;
import com.lanvitor.support.marketMultiPic.bean.TemplateContent;
import com.lanvitor.support.marketMultiPic.download.FileDownloadHelper;
import com.lanvitor.support.marketMultiPic.external.MultiDataCallback;
import com.lanvitor.support.marketMultiPic.manager.MultiPicManager;
import com.lanvitor.support.marketMultiPic.network.MultiPicNetHelper;
import com.lanvitor.support.marketMultiPic.utils.CompressionStrategy;
import com.lanvitor.support.marketMultiPic.utils.MultiPicUtils;
import com.lanvitor.support.marketMultiPic.utils.PictureUtils;
import com.lanvitor.support.marketMultiPic.utils.StringUtils;
import com.lanvitor.support.marketMultiPic.widget.TipWindow;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The constructor registers the view on the default EventBus, so the owner must call
 * onBeforeDismiss when the view goes away. Results from background work come back through mHandler
 * to the thread that created the view.
 */
@NBSInstrumented
public class MarketMultiPicView extends FrameLayout {

    /**
     * SharedPreferences key whose true value means the first-use tip has been dismissed once.
     * showTip reads it and the tip's dismiss listener writes it.
     */
    public static final String KEY_SHOW_TIP = "KEY_SHOW_TIP";

    /**
     * Static cached pool shared by every instance. Only the local-template composition runs on it,
     * and its results return to the UI through mHandler.
     */
    private static final ExecutorService THREAD_POOL = Executors.newCachedThreadPool();
    private static final String TAG = "MarketMultiPicView";
    /**
     * 布局组件
     * ImageView：在网络请求失败的时候显示
     */
    private RecyclerView mRvMultiPic;
    /**
     * Loading overlay. It is shown whenever loadCarInfo starts and hidden in each of that method's
     * success and failure callbacks.
     */
    private RelativeLayout mRlLoading;
    /**
     * Image shown after a car-info request fails. Tapping it calls loadCarInfo again, so it
     * doubles as the retry control.
     */
    private ImageView mIvEmpty;
    /**
     * Entry to the album picker. It is visible and clickable only in single-car mode (see
     * initData).
     */
    private LinearLayout mLlChangeCar;

    private MultiPicAdapter mAdapter;
    /**
     * Loading dialog shared by every save path. savePics shows it, and the end paths change its
     * text, mark it complete or dismiss it; successful paths leave dismissal to successDialog.
     */
    private NinePicLoadingDialog mLoadingDialog;
    private LinearLayoutManager mManager;
    /**
     * Used both for paging and to find the centred card. After a drag, that card's adapter
     * position becomes the current template; on a tap, its width sets the scroll step.
     */
    private PagerSnapHelper mSnapHelper;

    /**
     * 服务器返回数据
     * mTemplates : 模板列表，记录是否选中
     * mSelectedTemplate : 当前选择的模板
     * mPicTemplate: 后台返回的图片模板数据
     */
    private List<Template> mTemplates;
    /**
     * Set from mTemplates at mCurPosition at the start of each save run. The download and
     * composition paths that follow read it, so a later swipe does not change the template being
     * saved.
     */
    private Template mSelectedTemplate;
    /**
     * Template response, with the QR URLs and blur flag copied in by loadTemplateList. The
     * composition helpers read user, shop and per-position text from it, so local composition
     * needs it loaded.
     */
    private PicTemplate mPicTemplate;
    /**
     * mBlurPrice ： 是否显示模糊价格
     */
    private boolean mBlurPrice = true;
    /**
     * mCarPics: 车辆图片地址
     * mSelectedCarPicsMap : 各个模板下用户选择的图片集合
     */
    private List<PhotoBean> mPicUrls = new ArrayList<>();
    /**
     * Full list of car picture URLs offered in the album. It is replaced on each car-info load and
     * again on each album result.
     */
    private List<String> mCarPics = new ArrayList<>();
    /**
     * Selected picture URLs keyed by template id. Every template is seeded when templates load,
     * and onEvent overwrites the entry for the current template.
     */
    private Map<Integer, List<String>> mSelectedCarPicsMap = new HashMap<>();
    /**
     * mQrCodeUrl : 后台返回的预览二维码地址
     * mBlurShareUrl : 后台返回的模糊价格分享地址
     * mShareUrl : 后台返回的真实价格分享地址
     * mBlurQrCodeUrl : 后台返回的模糊二维码
     */
    private String mQrCodeUrl;
    /**
     * The blur variants are filled only by the single-car response; the multi-car response sets
     * both to null.
     */
    private String mBlurShareUrl;
    private String mShareUrl;
    private String mBlurQrCodeUrl;

    /**
     * Adapter index of the template treated as current. notifyItem reads it before callers update
     * it, so during that call it must still hold the old index.
     */
    private int mCurPosition;
    /**
     * Created without a looper argument, so posts run on the looper of the thread that constructs
     * the view.
     */
    private Handler mHandler = new Handler();
    private final Context mContext;

    public MarketMultiPicView(@NonNull Context context) {
        this(context, null);
    }

    public MarketMultiPicView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The manager gets the context before anything loads. Views are inflated before initData so
     * that loadCarInfo can toggle the loading and failure views, and listeners are attached last.
     */
    public MarketMultiPicView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        MultiPicManager.getInstance().setContext(context);
        //注册EventBus
        EventBus.getDefault().register(this);
        initView();
        initData();
        initListener();
    }

    /**
     * 初始化View
     */
    private void initView() {
        // Inflates into this FrameLayout itself (attachToRoot is true), so the findViewById calls
        // below search the inflated children.
        LayoutInflater.from(mContext).inflate(R.layout.multi_pic_layout_view, this, true);

        mLlChangeCar = findViewById(R.id.ll_change_pic);
        mRvMultiPic = findViewById(R.id.rv_market_multi_pic);
        mRlLoading = findViewById(R.id.rl_multi_pic_loading);
        mIvEmpty = findViewById(R.id.iv_multi_pic_failed);

        mRvMultiPic.addItemDecoration(new MarketItemDecoration(200));
        // PagerSnapHelper makes each fling settle on exactly one card, which is what lets
        // findSnapView return a single current template later.
        mSnapHelper = new PagerSnapHelper();
        mSnapHelper.attachToRecyclerView(mRvMultiPic);

        mAdapter = new MultiPicAdapter(mContext);
        // Horizontal and not reversed, so adapter positions increase to the right.
        // updateSelectedItem relies on this to choose the scroll direction.
        mManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        mRvMultiPic.setLayoutManager(mManager);
        mRvMultiPic.setAdapter(mAdapter);

        // Created once here and reused by every save run rather than created per save.
        mLoadingDialog = new NinePicLoadingDialog(mContext);
    }

    /**
     * 初始化Data
     */
    private void initData() {
        /**
         * 1、请求后台数据
         */
        loadCarInfo();

        // With exactly one car the album entry is offered. With zero or several ids it is hidden
        // and also made unclickable, since INVISIBLE alone would still leave it in the layout.
        if (MultiPicManager.getInstance().getCarIds().size() == 1) {
            mLlChangeCar.setVisibility(VISIBLE);
        } else {
            mLlChangeCar.setVisibility(INVISIBLE);
            mLlChangeCar.setClickable(false);

            // More than 8 ids only triggers this notice. The cap itself is applied when
            // loadTemplateList sends at most the first 8 ids.
            if (MultiPicManager.getInstance().getCarIds().size() > 8) {
                MarketToast.show(mContext, "只显示选择的前8辆车");
            }
        }
    }

    private void initListener() {
        // Card taps go to updateSelectedItem, which scrolls to the card and switches the
        // selection.
        mAdapter.setClickListener(new MultiPicAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                updateSelectedItem(position);
            }
        });

        mLlChangeCar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // mTemplates stays null until the template request succeeds, so the album cannot
                // open before that. The early return still runs the instrumentation exit and
                // click-tracking calls, so each enter call is matched.
                if (mTemplates == null) {
                    MarketToast.show(mContext, "图片加载中，请稍后");
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                BuryUtils.addBury("APP_CARPAGE_SHARE_TAB_DUOTU_CHANGE");
                // Uses the template at mCurPosition. The album receives that template's picture
                // limit, its current selection and the full picture list, and its result comes
                // back through onEvent.
                Template selectedLabel = mTemplates.get(mCurPosition);
                //跳转到相册
                AlbumActivity.createActivity(mContext, 1,
                        selectedLabel.getMaxPicNumber(), mSelectedCarPicsMap.get(selectedLabel.getId()), mCarPics,
                        2);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // isDragging is set only by a user drag and cleared when that drag settles. Idle states
        // reached by the smoothScrollBy calls in updateSelectedItem have no drag before them, so
        // they are ignored here and the selection is not switched twice.
        mRvMultiPic.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // 标记拖动
            private boolean isDragging;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isDragging = true;
                }

                // 静止完全停止才做处理
                if (isDragging && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isDragging = false;

                    // After a drag settles, the card the snap helper centres becomes current: the
                    // manager is told, the old and new cards rebind, and mCurPosition is updated
                    // last because notifyItem needs the old index. Example: dragging from card 2
                    // to card 3 clears the flag on 2, sets it on 3, then mCurPosition becomes 3.
                    if (mTemplates != null && mTemplates.size() > 0) {
                        View centerView = mSnapHelper.findSnapView(mManager);
                        if (centerView != null) {
                            int currentPosition = mManager.getPosition(centerView);
                            Template currentLabel = mTemplates.get(currentPosition);
                            MultiPicManager.getInstance().setSelectedTemplate(currentLabel);
                            notifyItem(currentPosition);
                            mCurPosition = currentPosition;
                        }
                    }
                }

                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        mIvEmpty.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // Retry repeats the whole chain: car info first, then the preview build and the
                // template request.
                loadCarInfo();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Acts only on a card that is not already selected, so tapping the current card does nothing.
     * It marks the template in the manager and scrolls one card width toward it: right if the
     * position is after mCurPosition, left otherwise. The step is one width however many cards
     * apart they are. It then swaps the selection flags.
     */
    private void updateSelectedItem(int position) {
        Template selectedLabel = mTemplates.get(position);

        if (!selectedLabel.isSelected()) {
            MultiPicManager.getInstance().setSelectedTemplate(selectedLabel);

            View centerView = mSnapHelper.findSnapView(mManager);
            if (centerView != null) {
                if (position > mCurPosition) {
                    mRvMultiPic.smoothScrollBy(centerView.getWidth(), 0);
                } else {
                    mRvMultiPic.smoothScrollBy(-centerView.getWidth(), 0);
                }
            }

            notifyItem(position);
            mCurPosition = position;
        }
    }


    /**
     * 监听当前需要显示的图片
     *
     * @param photo
     */
    public void onEvent(MultiPicEvent photo) {
        // EventBus delivers the album result here. The full list replaces mCarPics, the current
        // template's tiles are rebuilt from the selected photos, and the selection is stored under
        // that template's id.
        List<String> selectedPhotos = photo.selectedPhoto;
        mCarPics = photo.allPhoto;
        refreshCarImage(selectedPhotos);
        //记录用户选择
        mSelectedCarPicsMap.put(mTemplates.get(mCurPosition).getId(), selectedPhotos);
    }

    /**
     * Rebuilds the current template's tiles from album paths. When there are at least five photos
     * the QR tile goes fifth, otherwise it goes last. count starts at 1 and the QR insert adds
     * one, so photos are selected only while count is below 10. Example with 10 photos: photos 0
     * to 3 take count to 5, the QR makes it 6, and photos 4 to 7 take it to 10. Photos 8 and 9
     * stay as unselected tiles, giving 8 selected photos plus the QR.
     */
    private void refreshCarImage(final List<String> selectedPhotos) {
        List<PreviewPic> carPics = new ArrayList<>();
        PreviewPic qrCode = new PreviewPic();
        qrCode.setUrl(mBlurPrice ? mBlurQrCodeUrl : mQrCodeUrl);
        qrCode.setQrCode(true);
        qrCode.setSelected(true);

        /**
         * 插入二维码
         */
        if (selectedPhotos != null) {
            int count = 1;
            for (int i = 0; i < selectedPhotos.size(); i++) {
                if (i == 4) {
                    count++;
                    carPics.add(qrCode);
                }

                PreviewPic carPic = new PreviewPic();
                // The compression choice is driven by how many photos are selected, not by the
                // index.
                String compressUrl = CompressionStrategy.compressToView(selectedPhotos.size(), selectedPhotos.get(i));
                carPic.setUrl(compressUrl);

                if (count < 10) {
                    carPic.setSelected(true);
                    count++;
                } else {
                    carPic.setSelected(false);
                }
                carPics.add(carPic);
            }
        }

        // With four or fewer photos the loop never reached index 4, so the QR is appended here. A
        // null or empty selection yields a list holding only the QR tile.
        if (carPics.size() <= 4) {
            carPics.add(qrCode);
        }

        //存储数据
        MultiPicManager.getInstance().addAllPreviewPicsMap(mTemplates.get(mCurPosition).getId(), carPics);
        mAdapter.notifyItemChanged(mCurPosition);
    }

    /**
     * 刷新最新数据
     */
    private void notifyItem(int position) {
        // Moves the selected flag from mCurPosition to position and rebinds both cards with a
        // payload so the adapter can update them in place. When both indices are equal the flag
        // ends up true, because the set comes after the clear.
        mTemplates.get(mCurPosition).setSelected(false);
        mTemplates.get(position).setSelected(true);
        mAdapter.notifyItemChanged(position, "payload");
        mAdapter.notifyItemChanged(mCurPosition, "payload");

    }

    /**
     * 获取后台车辆信息
     */
    private void loadCarInfo() {
        // A single id uses the single-car request with app type and platform; any other count
        // sends the id list as JSON to the multi-car request. Both success paths store the QR and
        // share URLs, rebuild mCarPics and go on to the preview build, which then requests
        // templates. Both failure paths show the error text and trace id and reveal the retry
        // image.
        mRlLoading.setVisibility(VISIBLE);
        //单车逻辑
        if (MultiPicManager.getInstance().getCarIds().size() == 1) {
            MultiPicNetHelper.getInstance().getSingleCarInfo(MultiPicManager.getInstance().getCarIds().get(0),
                    MultiPicManager.getInstance().getAppType(), MultiPicManager.getInstance().getPlatform(), new StandSCallback<SingleCarInfo>() {
                        @Override
                        protected void onSuccess(SingleCarInfo carInfo) {
                            mRlLoading.setVisibility(GONE);
                            //获取二维码地址
                            mIvEmpty.setVisibility(GONE);
                            // The beauty QR pair feeds the QR tile and the local-composition
                            // downloads. The blur member of the pair is used whenever mBlurPrice
                            // is true.
                            mQrCodeUrl = carInfo.getBeautyQrCodeUrl();
                            mBlurQrCodeUrl = carInfo.getBeautyBlurQrCodeUrl();
                            mShareUrl = carInfo.getShareUrl();
                            mBlurShareUrl = carInfo.getBlurShareUrl();
                            //获取车辆信息
                            mCarPics.clear();
                            List<CarImgAndDescInfo> carDetails = carInfo.getCarImgAndDecList();
                            // With no picture list the method returns before showSingleCarInfo, so
                            // no template request is made and the carousel keeps what it had. The
                            // loading view is already hidden at this point.
                            if (carDetails == null) {
                                return;
                            }
                            for (int i = 0; i < carDetails.size(); i++) {
                                CarImgAndDescInfo picture = carDetails.get(i);
                                String pictureUrl = CompressionStrategy.compressToView(i, picture.getPicUrl());
                                mCarPics.add(pictureUrl);
                            }

                            // 塞值给全局变量
                            MultiPicManager.getInstance().setShareUrl(carInfo.getShareUrl());
                            // The blur share URL reaches the manager only when non-empty, so an
                            // empty value never overwrites one stored earlier.
                            if (!TextUtils.isEmpty(carInfo.getBlurShareUrl())) {
                                MultiPicManager.getInstance().setBlurShareUrl(carInfo.getBlurShareUrl());
                            }

                            // 显示车辆卡片
                            showSingleCarInfo(carInfo);
                        }

                        @Override
                        protected void onFailed(ResponseError error) {
                            MarketToast.show(mContext, "接口请求异常，无法获取多图信息-" + error.httpErrorMsg + "-" + error.traceId);
                            mRlLoading.setVisibility(GONE);
                            mIvEmpty.setVisibility(VISIBLE);
                        }
                    });
            //多车逻辑
        } else {
            MultiPicNetHelper.getInstance().getMultiCarsInfo(new Gson().toJson(MultiPicManager.getInstance().getCarIds()),
                    MultiPicManager.getInstance().getAppType(), new StandSCallback<MultiCarsInfo>() {
                        @Override
                        protected void onSuccess(MultiCarsInfo multiCarsInfo) {
                            mRlLoading.setVisibility(GONE);
                            mIvEmpty.setVisibility(GONE);
                            mQrCodeUrl = multiCarsInfo.getShortQrCodeUrl();
                            // Multi-car responses carry no blur variants, so both are cleared.
                            // getShareUrl then returns null while blur is on.
                            mBlurQrCodeUrl = null;
                            mShareUrl = multiCarsInfo.getShareUrl();
                            mBlurShareUrl = null;
                            mCarPics.clear();
                            List<MultiCarsInfo.CarPic> carPicList = multiCarsInfo.getCarPicList();
                            // The null check sits in the loop condition, so a missing picture list
                            // only leaves mCarPics empty and the flow still reaches
                            // showMultiCarInfo.
                            for (int i = 0; carPicList != null && i < carPicList.size(); i++) {
                                MultiCarsInfo.CarPic picture = carPicList.get(i);
                                String pictureUrl = CompressionStrategy.compressToView(i, picture.getPicUrl());
                                mCarPics.add(pictureUrl);
                            }

                            // 塞值给全局变量
                            MultiPicManager.getInstance().setShareUrl(multiCarsInfo.getShareUrl());

                            // 显示车辆卡片
                            showMultiCarInfo(multiCarsInfo);
                        }

                        @Override
                        protected void onFailed(ResponseError error) {
                            MarketToast.show(mContext, "接口请求异常，无法获取多图信息-" + error.httpErrorMsg + "-" + error.traceId);
                            mRlLoading.setVisibility(GONE);
                            mIvEmpty.setVisibility(VISIBLE);
                        }
                    });
        }
    }

    /**
     * Fallback after a failed template request: the adapter gets one original-type template.
     * mTemplates is not set, so the album entry and savePics keep answering with the loading
     * notice.
     */
    private void setNetFailedData() {
        List<Template> templates = new ArrayList<>();
        //设置数据源
        Template template = new Template();
        template.setItemType(Template.TYPE_ORIGINAL);
        templates.add(template);

        mAdapter.setData(templates);
    }

    /**
     * 加载单车数据
     */
    private void showSingleCarInfo(SingleCarInfo carInfo) {
        // Stores the car info in the manager, where getBlurryPrice and getQrDescriptionElement
        // read it later, then builds the first tiles. Unlike refreshCarImage, the loop stops once
        // count reaches 10 instead of adding unselected tiles, so at most 8 photos plus the QR are
        // kept. Descriptions are copied onto tiles and later decide whether composition uses the
        // describe layout.
        MultiPicManager.getInstance().setSingleCarInfo(carInfo);

        List<PreviewPic> carDetails = new ArrayList<>();
        List<CarImgAndDescInfo> carImgAndDecList = carInfo.getCarImgAndDecList();

        PreviewPic qrCode = new PreviewPic();
        // The QR tile starts with the real beauty QR URL. The save paths swap in the URL that
        // matches mBlurPrice when they download it.
        qrCode.setUrl(carInfo.getBeautyQrCodeUrl());
        qrCode.setQrCode(true);
        qrCode.setSelected(true);

        /**
         * 插入二维码
         */
        if (carImgAndDecList != null) {
            int count = 1;
            for (int i = 0; i < carImgAndDecList.size(); i++) {
                if (i == 4) {
                    count++;
                    carDetails.add(qrCode);
                }

                PreviewPic picture = new PreviewPic();
                String compressUrl = CompressionStrategy.compressToView(carImgAndDecList.size(),
                        carImgAndDecList.get(i).getPicUrl());
                picture.setUrl(compressUrl);
                if (carImgAndDecList.get(i).getDescription() != null) {
                    picture.setDescribe(carImgAndDecList.get(i).getDescription());
                }

                if (count < 10) {
                    picture.setSelected(true);
                    count++;
                } else {
                    break;
                }

                carDetails.add(picture);
            }
        }

        // Four or fewer photos means no QR was inserted mid-list, so it goes last. A response with
        // no pictures leaves a list holding only the QR.
        if (carDetails.size() <= 4) {
            carDetails.add(qrCode);
        }

        loadTemplateList(carDetails);
    }

    /**
     * 加载多车数据
     */
    private void showMultiCarInfo(MultiCarsInfo carInfo) {
        // Same tile build as showSingleCarInfo, but from the multi-car picture list and its short
        // QR URL, stored in the manager as multi-car info.
        MultiPicManager.getInstance().setMultiCarsInfo(carInfo);

        List<PreviewPic> carDetails = new ArrayList<>();
        List<MultiCarsInfo.CarPic> carPicList = carInfo.getCarPicList();

        PreviewPic qrCode = new PreviewPic();
        qrCode.setUrl(carInfo.getShortQrCodeUrl());
        qrCode.setQrCode(true);
        qrCode.setSelected(true);

        /**
         * 插入二维码
         */
        if (carPicList != null) {
            int count = 1;
            for (int i = 0; i < carPicList.size(); i++) {
                if (i == 4) {
                    count++;
                    carDetails.add(qrCode);
                }

                PreviewPic picture = new PreviewPic();
                String compressUrl = CompressionStrategy.compressToView(carPicList.size(), carPicList.get(i).getPicUrl());
                picture.setUrl(compressUrl);
                if (carPicList.get(i).getDescription() != null) {
                    picture.setDescribe(carPicList.get(i).getDescription());
                }

                if (count < 10) {
                    picture.setSelected(true);
                    count++;
                } else {
                    break;
                }

                carDetails.add(picture);
            }
        }

        if (carDetails.size() <= 4) {
            carDetails.add(qrCode);
        }

        loadTemplateList(carDetails);
    }

    /**
     * Requests templates for at most the first 8 car ids with the current share URLs. It
     * classifies each returned template and prepends the built-in original template. It then
     * publishes the result through the manager and seeds every template with the same tiles and a
     * default selection before handing the list to the adapter. On failure it falls back to
     * setNetFailedData.
     */
    private void loadTemplateList(final List<PreviewPic> previewPics) {
        HashMap<String, String> cars = new HashMap<>();
        List<String> carIds = MultiPicManager.getInstance().getCarIds();
        List<String> carIdList = carIds;
        if (carIds.size() > 8) {
            // subList is a view on the manager's list; it is only read here, to serialise the ids
            // below.
            carIdList = carIds.subList(0, 8);
        }
        cars.put("carIds", new Gson().toJson(carIdList));
        cars.put("appType", MultiPicManager.getInstance().getAppType());
        cars.put("shareUrl", mShareUrl);
        // blurShareUrl is sent only when present, so multi-car requests, where it is null, omit
        // the key.
        if (!TextUtils.isEmpty(mBlurShareUrl)) {
            cars.put("blurShareUrl", mBlurShareUrl);
        }

        MultiPicNetHelper.getInstance().getTemplateList(cars, new StandSCallback<PicTemplate>() {
            @Override
            protected void onSuccess(PicTemplate response) {
                Log.d(TAG, "onSuccess: loadTemplateList");
                List<Template> templates = response.getTemplates();
                for (int i = 0; i < templates.size(); i++) {
                    Template template = templates.get(i);
                    // Type "template" is split by isNativeTemplate into local templates, composed
                    // on the device, and online templates. Every other type is treated as a label,
                    // whose image file is prefetched when missing because downloadLabelPics stamps
                    // that file onto each car picture.
                    if (template.getType().equals("template")) {
                        if (template.isNativeTemplate()) {
                            //　本地模板
                            template.setItemType(Template.TYPE_LOCAL_TEMPLATE);
                        } else {
                            //　在线模板
                            template.setItemType(Template.TYPE_ONLINE_TEMPLATE);
                        }
                    } else {
                        template.setItemType(Template.TYPE_LABEL);
                        File pictureFile = PictureUtils.getPictureFile(mContext, template.getUrl());
                        //　预下载好各个标签
                        if (!pictureFile.exists()) {
                            // The prefetch is asynchronous. A label still missing at save time is
                            // handled inside downloadLabelPics.
                            PictureUtils.downloadPicture(mContext, template.getUrl());
                        }
                    }
                }

                //加入原图模板
                final Template originalTemplate = new Template();
                // The original template goes in at index 0 and starts selected, matching the
                // initial mCurPosition of 0. Its id 1000 keys its tiles and selection, and it
                // allows up to 8 pictures.
                originalTemplate.setSelected(true);
                originalTemplate.setId(1000);
                originalTemplate.setItemType(Template.TYPE_ORIGINAL);
                originalTemplate.setTemplateName("原图");
                originalTemplate.setMaxPicNumber(8);
                templates.add(0, originalTemplate);

                // The QR URLs captured from the car response are copied into the template data so
                // downloadLocalTemplatePics can fetch them along with the head image and shop
                // logo.
                response.setBlurQrCode(mBlurQrCodeUrl);
                response.setQrCode(mQrCodeUrl);
                //存储需要的数据
                mPicTemplate = response;
                mPicTemplate.setBlurPrice(mBlurPrice);
                MultiPicManager.getInstance().setPicTemplate(mPicTemplate);
                MultiPicManager.getInstance().setSelectedTemplate(originalTemplate);
                mTemplates = templates;

                // The default selection URLs exclude the QR tile, which the album does not offer.
                List<String> previewUrls = new ArrayList<>();
                for (PreviewPic carDetail : previewPics) {
                    if (carDetail.isQrCode()) {
                        continue;
                    }

                    previewUrls.add(carDetail.getUrl());
                }

                // Every template receives the same preview list instance. When there are more URLs
                // than its maxPicNumber, its selection is the first maxPicNumber of them copied
                // into a new list; otherwise it shares previewUrls itself. Example: 6 photos with
                // a limit of 4 give a new list of 4, while a limit of 8 shares all 6.
                for (Template template : mTemplates) {
                    MultiPicManager.getInstance().addAllPreviewPicsMap(template.getId(), previewPics);
                    //默认选中图集初始化
                    if (previewUrls.size() > template.getMaxPicNumber()) {
                        List<String> subPreviewUrls = previewUrls.subList(0, template.getMaxPicNumber());
                        mSelectedCarPicsMap.put(template.getId(), new ArrayList<>(subPreviewUrls));
                    } else {
                        mSelectedCarPicsMap.put(template.getId(), previewUrls);
                    }
                }

                mAdapter.setData(templates);

                // An error while placing the tip is printed and ignored, so the data already
                // handed to the adapter stays in place.
                try {
                    // 首次显示提示框
                    showTip();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailed(ResponseError error) {
                Log.d(TAG, "onFailed: loadTemplateList");
                setNetFailedData();
            }
        });
    }

    /**
     * Shows the tip popup once. It returns early when the preference flag is set or no root view
     * exists. Otherwise it anchors the window under the root view at the carousel's screen
     * position, shifted 100dp left. The flag is set only on dismiss, so a tip that is never
     * dismissed appears again next time.
     */
    private void showTip() {
        SharedPreferences bmPreferences = SpUtil.getSharePref(getContext());
        if (bmPreferences.getBoolean(KEY_SHOW_TIP, false)) {
            return;
        }

        View rootView = MultiPicUtils.getInstance().getRootView();
        if (rootView == null) {
            return;
        }

        // 在卡片位置显示提示框
        int[] loc = new int[2];
        mRvMultiPic.getLocationOnScreen(loc);

        loc[0] -= ScreenUtils.dp2Px(mContext, 100);
        TipWindow tipWindow = new TipWindow(getContext(), null, loc);
        tipWindow.showAsDropDown(rootView);
        tipWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                SharedPreferences bmPreferences = SpUtil.getSharePref(mContext);
                bmPreferences.edit().putBoolean(KEY_SHOW_TIP, true).apply();
            }
        });
    }

    /**
     * Shows the loading dialog, then after a fixed 1500 ms delay dispatches on the item type of
     * the template at mCurPosition. Local templates are composed on the pool. Original and online
     * templates are downloaded as they are. Label templates are downloaded and stamped. Before
     * templates have loaded it shows the loading notice and dismisses the dialog.
     */
    public void savePics(final MultiDataCallback<List<Uri>> callback) {
        mLoadingDialog.show();

        mHandler.postDelayed(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (mTemplates == null) {
                    MarketToast.show(mContext, "图片加载中，请稍后");
                    mLoadingDialog.dismiss();
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                // Read when the delayed task runs, so a swipe during the 1500 ms changes which
                // template is saved.
                mSelectedTemplate = mTemplates.get(mCurPosition);
                mLoadingDialog.setLoadingText("开始保存");

                if (mSelectedTemplate.getItemType() == Template.TYPE_LOCAL_TEMPLATE) {
                    //本地模板
                    downloadLocalTemplatePics(new ProgressDataCallback() {
                        @Override
                        public void onProgress(final int progress, final int total) {
                            mLoadingDialog.setLoadingText(String.format(Locale.CHINA, "保存图片%d/%d", progress, total));
                        }

                        @Override
                        public void onSuccess(final ArrayList<Uri> data) {
                            Log.d(TAG, "onSuccess: ");
                            // Reverses the list, queues the processing text and hands the list to
                            // the caller. Nothing on this path dismisses the dialog; successDialog
                            // does that.
                            Collections.reverse(data);

                            post(new Runnable() {
                                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                                @Override
                                public void run() {
                                    NBSRunnableInstrumentation.preRunMethod(this);
                                    mLoadingDialog.setLoadingText("正在处理，请稍后");
                                    NBSRunnableInstrumentation.sufRunMethod(this);
                                }
                            });

                            callback.onSuccess(data);
                        }

                        @Override
                        public void onFailure(String errMsg, Throwable e) {
                            // The caller always receives the same failure message, whatever
                            // message the composition path reported.
                            mLoadingDialog.setLoadingText("保存失败");
                            mLoadingDialog.dismiss();
                            callback.onFailure("保存失败", e);
                        }
                    });
                } else if (mSelectedTemplate.getItemType() == Template.TYPE_ORIGINAL ||
                        mSelectedTemplate.getItemType() == Template.TYPE_ONLINE_TEMPLATE) {
                    //在线模板
                    downloadOnlineTemplatePics(callback);
                } else if (mSelectedTemplate.getItemType() == Template.TYPE_LABEL) {
                    // Labels use the same download helper as online templates, but each car
                    // picture is replaced by a labelled copy.
                    downloadLabelPics(callback);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }, 1500);
    }

    /**
     * 下载本地模板图片
     */
    private void downloadLocalTemplatePics(final MultiDataCallback callback) {
        // Runs on a pool thread. It first makes sure the head image, shop logo, QR and blur QR
        // files are on disk, downloading missing ones synchronously and skipping empty URLs. If
        // any download fails, onFailure is posted with an empty message and nothing is composed.
        // Otherwise every tile is composed, and failure or success is posted to the handler's
        // thread.
        THREAD_POOL.execute(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                /**
                 * 先判断所有的原资源都已经下载下来
                 */
                List<String> paths = new ArrayList<>();
                paths.add(mPicTemplate.getHeadImg());
                paths.add(mPicTemplate.getShopLogo());
                paths.add(mPicTemplate.getQrCode());
                paths.add(mPicTemplate.getBlurQrCode());

                for (int i = 0; i < paths.size(); i++) {
                    String path = paths.get(i);
                    if (!TextUtils.isEmpty(path)) {
                        File file = PictureUtils.getPictureFile(mContext, path);
                        if (!file.exists()) {
                            file = PictureUtils.downloadPictureSync(mContext, path);
                            if (file == null || !file.exists()) {
                                //下载失败了，那么就不用往下进行后续图片合成操作了
                                mHandler.post(new Runnable() {
                                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                                    @Override
                                    public void run() {
                                        NBSRunnableInstrumentation.preRunMethod(this);
                                        callback.onFailure("", null);
                                        NBSRunnableInstrumentation.sufRunMethod(this);
                                    }
                                });
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return;
                            }
                        }
                    }
                }

                final ArrayList<Uri> photos = new ArrayList<>();
                try {
                    // Progress is reported only when the callback also implements
                    // ProgressDataCallback. A null result from compoundNativeTemplatePic makes
                    // addAll throw; the catch absorbs that and any composition error, leaving
                    // photos empty so the failure branch runs.
                    photos.addAll(compoundNativeTemplatePic((callback instanceof ProgressDataCallback)
                            ? (ProgressDataCallback)callback : null));
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                if (photos.isEmpty()) {
                    mHandler.post(new Runnable() {
                        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                        @Override
                        public void run() {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            callback.onFailure("模板合成失败，请重试", null);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    });
                } else {
                    mHandler.post(new Runnable() {
                        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                        @Override
                        public void run() {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            callback.onSuccess(photos);
                            // The dialog is marked complete only after the caller's onSuccess has
                            // returned.
                            mLoadingDialog.setCompleteState(true, "");
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    });
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * 下载在线模板对应图片
     */
    private void downloadOnlineTemplatePics(final MultiDataCallback callback) {
        // Downloads, in order, the tiles the manager returns for the selected template id. The QR
        // tile's URL is replaced by the blur or real QR URL according to mBlurPrice. With no
        // stored tiles it marks the dialog complete, dismisses it and reports failure at once.
        List<String> picUrls = new ArrayList<>();
        List<PreviewPic> previews = MultiPicManager.getInstance().getSelectedTemplatePics(mSelectedTemplate.getId());
        if (previews == null || previews.size() == 0) {
            mLoadingDialog.setCompleteState(true, "");
            mLoadingDialog.dismiss();
            callback.onFailure("保存失败", null);
            return;
        }

        for (PreviewPic preview : previews) {
            if (preview.isQrCode()) {
                if (mBlurPrice) {
                    picUrls.add(mBlurQrCodeUrl);
                } else {
                    picUrls.add(mQrCodeUrl);
                }
            } else {
                picUrls.add(preview.getUrl());
            }
        }

        // The progress total is fixed before the download starts. processPicFile increments a
        // counter for each finished file, so the third file of 6 shows 3/6.
        final int picSize = picUrls.size();
        FileDownloadHelper.getInstance().startDownload(getContext(), picUrls, new FileDownloadHelper.OnDownloadListener() {

            private int mDownloadSuccessSize = 0;

            @Override
            public void onFail(String picUrl) {
                mLoadingDialog.setCompleteState(false, "");
                mLoadingDialog.dismiss();
                callback.onFailure("保存失败", null);
            }

            @Override
            public void onSuccess(ArrayList<Uri> uris) {
                // Reverses the downloaded URIs before delivery. downloadLabelPics instead reverses
                // the URL list before the download starts.
                Collections.reverse(uris);

                post(new Runnable() {
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        mLoadingDialog.setLoadingText("正在处理，请稍后");
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                });

                callback.onSuccess(uris);
            }

            @Override
            public File processPicFile(String url, File source) {
                mDownloadSuccessSize++;
                mLoadingDialog.setLoadingText(String.format(Locale.CHINA, "保存图片%d/%d", mDownloadSuccessSize, picSize));
                // The file is returned unchanged, so online and original templates are saved
                // exactly as downloaded.
                return source;
            }
        });
    }

    /**
     * Public end point for a successful save: marks the dialog complete and dismisses it. The
     * success paths of savePics leave this step to the caller.
     */
    public void successDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.setCompleteState(true, "");
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 下载所有的图片，并给车图合成标签
     */
    private void downloadLabelPics(final MultiDataCallback callback) {
        // Collects every tile stored for the current template, selected or not, keeps the QR URL
        // chosen by mBlurPrice, and downloads the tiles in reverse order. Each finished car
        // picture is merged with the label image into a new file. The QR file, and any picture
        // whose merge fails, are kept as downloaded.
        List<String> picUrls = new ArrayList<>();

        List<PreviewPic> previewPics = MultiPicManager.getInstance().getAllPreviewPicsById(mTemplates.get(mCurPosition).getId());
        String qrUrl = "";
        for (PreviewPic previewPic : previewPics) {
            if (previewPic.isQrCode()) {
                if (mBlurPrice) {
                    qrUrl = mBlurQrCodeUrl;
                    picUrls.add(qrUrl);
                } else {
                    qrUrl = mQrCodeUrl;
                    picUrls.add(qrUrl);
                }
            } else {
                picUrls.add(previewPic.getUrl());
            }
        }

        // The progress total counts all tiles, including the QR.
        final int allPicsCount = previewPics.size();
        // processPicFile recognises the QR file by equality with this transformed URL. qrUrl stays
        // empty when there is no QR tile.
        final String finalQrPicUrl = StringUtils.imageAutoDirection(qrUrl);
        Collections.reverse(picUrls);

        FileDownloadHelper.getInstance().startDownload(getContext(), picUrls, new FileDownloadHelper.OnDownloadListener() {
            int downloadedPicCount = 0;
            boolean mIsFailed = false;

            @Override
            public void onSuccess(ArrayList<Uri> uris) {
                post(new Runnable() {
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        mLoadingDialog.setLoadingText("正在处理，请稍后");
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                });
                callback.onSuccess(uris);
            }

            @Override
            public void onFail(String picUrl) {
                mLoadingDialog.setCompleteState(false, "");
                mLoadingDialog.dismiss();
                callback.onFailure("保存失败", null);
            }

            @Override
            public File processPicFile(String url, File source) {
                downloadedPicCount++;
                mLoadingDialog.setLoadingText(String.format(Locale.CHINA, "保存图片%d/%d", downloadedPicCount, allPicsCount));

                if (url.equals(finalQrPicUrl)) {//二维码
                    return source;
                }
                // mSelectedTemplate was set from mCurPosition when savePics ran, so scrolling
                // during the download does not change the label used.
                Template selectedLabel = mSelectedTemplate;
                if (selectedLabel == null) {
                    Log.w("PicLib", "savePics() => getSelectedLabel() is null");
                    return source;
                }
                File labelFile = PictureUtils.getPictureFile(mContext, selectedLabel.getUrl());
                // A missing label file cannot be merged. The user is asked to retry, a background
                // download starts for the next attempt, and this picture falls through to be saved
                // without a label.
                if (!labelFile.exists()) {
                    mIsFailed = true;
                    //当前标签没有下载下来
                    MarketToast.show(mContext, "图片下载失败,请重试");
                    PictureUtils.downloadPicture(mContext, selectedLabel.getUrl());
                } else {
                    // The millisecond suffix keeps the merged file separate from the downloaded
                    // source, which is returned if the merge fails.
                    File target = new File(source.getAbsolutePath() + "_" + System.currentTimeMillis());
                    if (PictureUtils.compoundLabelPic(target, source, labelFile)) {
                        return target;
                    }
                }

                return source;
            }
        });
    }

    /**
     * Switches between blur and real price and QR. Before templates load only the flag changes,
     * and loadTemplateList copies it into mPicTemplate later. After load, the template data is
     * updated and every card rebinds.
     */
    public void updateMultiPic(boolean isOpen) {
        mBlurPrice = isOpen;
        if (mPicTemplate != null) {
            mPicTemplate.setBlurPrice(isOpen);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取当前分享的URL
     */
    public String getShareUrl() {
        // Returns null until a car load has set mShareUrl. After that it returns the blur share
        // URL when blur is on (null after a multi-car load), and the real URL otherwise.
        if (mShareUrl != null) {
            return mBlurPrice ? mBlurShareUrl : mShareUrl;
        }
        return null;
    }

    /**
     * 反注册EventBus
     */
    public void onBeforeDismiss() {
        //反注册
        EventBus.getDefault().unregister(this);
    }

    /**
     * Composes one image per tile of the selected template on the calling pool thread, in tile
     * order, and returns their file URIs, or null as soon as one composition fails. Tile index i
     * also indexes mPicTemplate's template contents for price, title and description text. Each
     * image stacks a tile-specific upper part, a description part and a fixed footer: reps photo,
     * consultant badge, name, phone, small logo and QR.
     */
    private ArrayList<Uri> compoundNativeTemplatePic(final ProgressDataCallback callback) {
        // The first entry of the copied selection supplies the fallback URL for tiles that have a
        // bitmap or no URL.
        List<PreviewPic> allPreviewPics = MultiPicManager.getInstance().getSelectedTemplatePics(mSelectedTemplate.getId());
        List<PreviewPic> selectedPreviewPics = MultiPicManager.getInstance().getSelectedPreviewPicsCopy(mSelectedTemplate.getId());
        // Layout choices use the template the manager holds as selected, while the tile lists are
        // looked up with mSelectedTemplate's id.
        Template selectedTemplate = MultiPicManager.getInstance().getSelectedTemplate();

        ArrayList<Uri> photos = new ArrayList<>();
        final int count = allPreviewPics.size();

        /**
         * 判断是否有卡片带有描述
         */
        boolean hasDescribe = false;
        // If any selected tile has a description, every image switches to the describe layout.
        // Tiles with their own text show it; tiles without fall back to the content summary and
        // description in the smaller style.
        List<PreviewPic> previewPics = MultiPicManager.getInstance().getSelectedPreviewPics(mSelectedTemplate.getId());
        for (int j = 0; j < previewPics.size(); j++) {
            if (!TextUtils.isEmpty(previewPics.get(j).getDescribe())) {
                hasDescribe = true;
                break;
            }
        }

        for (int i = 0; i < allPreviewPics.size(); i++) {
            List<CompoundElement> compoundElements = new ArrayList<>();
            PreviewPic previewPic = allPreviewPics.get(i);

            File newTargetFile;

            // A tile carrying its own bitmap is drawn from that bitmap. The first selected picture
            // is downloaded here only to derive the target file name.
            if (previewPic.getPicBitmap() != null) {
                File headImg = PictureUtils.downloadPictureSync(mContext, selectedPreviewPics.get(0).getUrl());
                newTargetFile = new File(headImg.getAbsolutePath() + "_" + System.currentTimeMillis());
                compoundElements.add(getCarPicElement(previewPic.getPicBitmap()));
                compoundElements.add(getQrDescriptionElement());
            } else {
                String filePath = previewPic.getUrl();
                // A tile without a URL borrows the first selected picture's path for its target
                // file name.
                if (TextUtils.isEmpty(filePath)) {
                    filePath = selectedPreviewPics.get(0).getUrl();
                }
                File headImg = PictureUtils.downloadPictureSync(mContext, filePath);
                newTargetFile = new File(headImg.getAbsolutePath() + "_" + System.currentTimeMillis());
                // Logo tiles show the large shop logo. The two owl templates add the owl icon,
                // slogan and caption; all other templates add the generic QR caption.
                if (previewPic.isLogo()) {
                    //Logo卡片
                    compoundElements.add(getBigLogoElement());
                    if (selectedTemplate.getId() == Template.TEMPLATE_OWL_PRICE
                            || selectedTemplate.getId() == Template.TEMPLATE_OWL_SUMMARY) {
                        compoundElements.add(getOwlQrIconElement());
                        compoundElements.add(getOwlQrSloganElement());
                        compoundElements.add(getOwlQrDescriptionElement());
                    } else {
                        compoundElements.add(getQrDescriptionElement());
                    }
                } else {
                    // Car tiles get the centre-cropped photo, then extra elements by template id.
                    // Discount templates add the round background and the sale and guide prices.
                    // Title templates add the title band and title. Owl price and owl summary add
                    // their gradient, text and owl QR parts. Ids matching none of these get only
                    // the photo.
                    compoundElements.add(getCarPicElement(headImg));
                    //不同模板添加不同的标签
                    if (selectedTemplate.getId() == Template.TEMPLATE_DISCOUNT_LOGO
                            || selectedTemplate.getId() == Template.TEMPLATE_DISCOUNT
                            || selectedTemplate.getId() == Template.TEMPLATE_CROP_SIX
                            || selectedTemplate.getId() == Template.TEMPLATE_DISCOUNT_LOGO_OWL
                            || selectedTemplate.getId() == Template.TEMPLATE_CROP_SIX_OWL
                            || selectedTemplate.getId() == Template.TEMPLATE_DISCOUNT_OWL) {
                        //圆形特惠
                        compoundElements.add(getDiscountBgElement());
                        compoundElements.add(getDiscountPriceElement(i));
                        compoundElements.add(getOriginalPriceElement(i));
                        compoundElements.add(getQrDescriptionElement());
                    } else if (selectedTemplate.getId() == Template.TEMPLATE_TITLE_LOGO
                            || selectedTemplate.getId() == Template.TEMPLATE_TITLE
                            || selectedTemplate.getId() == Template.TEMPLATE_TITLE_LOGO_OWL
                            || selectedTemplate.getId() == Template.TEMPLATE_TITLE_OWL) {
                        //标题摘要
                        compoundElements.add(getTitleBgElement());
                        compoundElements.add(getTitleElement(i));
                        compoundElements.add(getQrDescriptionElement());
                    } else if (selectedTemplate.getId() == Template.TEMPLATE_OWL_PRICE) {
                        //价格样式
                        compoundElements.add(getOwlBgPriceElement());
                        compoundElements.add(getDiscountPriceElement(i));
                        compoundElements.add(getOriginalPriceElement(i));
                        compoundElements.add(getOwlQrIconElement());
                        compoundElements.add(getOwlQrDescriptionElement());
                        compoundElements.add(getOwlQrSloganElement());
                    } else if (selectedTemplate.getId() == Template.TEMPLATE_OWL_SUMMARY) {
                        //标题样式
                        compoundElements.add(getOwlBgSummaryElement());
                        compoundElements.add(getTitleElement(i));
                        compoundElements.add(getOwlQrIconElement());
                        compoundElements.add(getOwlQrSloganElement());
                        compoundElements.add(getOwlQrDescriptionElement());
                    }
                }
            }

            if (hasDescribe) {
                if (TextUtils.isEmpty(previewPic.getDescribe())) {
                    compoundElements.add(getCarDesSummaryElement(i));
                    compoundElements.add(getCarDescriptionDesElement(i));
                } else {
                    compoundElements.add(getDescribeElement(previewPic.getDescribe()));
                }
            } else {
                compoundElements.add(getSummaryElement(i));
                compoundElements.add(getDescriptionElement(i));
            }
            compoundElements.add(getRepsIconElement());
            compoundElements.add(getSalesConsultantElement());
            compoundElements.add(getRepsNameElement());
            compoundElements.add(getRepsMobileElement());
            compoundElements.add(getLogoIconElement());
            compoundElements.add(getQrCodeElement());

            // Writes the stacked elements into the timestamped target file. A single failure
            // abandons the whole batch.
            if (!PictureUtils.compoundTemplatePic(newTargetFile, compoundElements)) {
                //任何一张图合成失败了，那么就返回null
                return null;
            }
            photos.add(Uri.fromFile(newTargetFile));

            if (callback != null) {
                final int finalI = i;
                // Progress is posted to the handler's thread as a 1-based count over all tiles,
                // for example 3 of 9 after the third image.
                mHandler.post(new Runnable() {
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        callback.onProgress(finalI + 1, count);
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                });
            }
        }

        return photos;
    }

    private void downloadPictureElement() {
        //下载好对应资源
        PictureUtils.downloadPicture(mContext, mPicTemplate.getShopLogo());
        PictureUtils.downloadPicture(mContext, mPicTemplate.getQrCode());
        PictureUtils.downloadPicture(mContext, mPicTemplate.getHeadImg());
        //模糊二维码
        PictureUtils.downloadPicture(mContext, mPicTemplate.getBlurQrCode());
    }

    /**
     * 获得头像
     */
    private CompoundElement getRepsIconElement() {
        // Reads the head image from its local file, which downloadLocalTemplatePics made sure
        // exists, and crops it to a circle.
        File headImg = PictureUtils.getPictureFile(mContext, mPicTemplate.getHeadImg());

        //获取圆形图片头像
        return new CompoundElement(PictureUtils.typeToAttr(CompoundAttr.TYPE_REPS_ICON),
                PictureUtils.createCircleBitmap(headImg));
    }

    /**
     * 销售顾问静态图片
     */
    private CompoundElement getSalesConsultantElement() {
        // Fixed badge decoded from drawable resources, decoded again for each composed image.
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(mContext.getResources(), R.drawable.multipic_sales_consultant);
        return new CompoundElement(PictureUtils.typeToAttr(CompoundAttr.TYPE_SALES_CONSULTANT), bitmap);
    }

    /**
     * 昵称
     */
    private CompoundElement getRepsNameElement() {
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.parseColor("#1A1A1A"));
        textPaint.setTextSize(28);
        return new CompoundElement(PictureUtils.typeToAttr(CompoundAttr.TYPE_REPS_NAME),
                textPaint, mPicTemplate.getUserName());
    }

    /**
     * 销售顾问电话
     */
    private CompoundElement getRepsMobileElement() {
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(28);
        return new CompoundElement(PictureUtils.typeToAttr(CompoundAttr.TYPE_REPS_MOBILE),
                textPaint, mPicTemplate.getSalerPhone());
    }

    /**
     * 获得小的Logo
     */
    private CompoundElement getLogoIconElement() {
        // Pads the shop logo onto a white canvas four times as wide as tall. ratio is integer
        // division. A 400x200 logo gives 2: the canvas is 800x200 and the logo is drawn at x 400,
        // against the right edge. A 1000x100 logo gives 10: the canvas is 1000x250 and the logo is
        // drawn 75px down, centred vertically. Without a local file it uses the shop name as
        // right-aligned bold text.
        CompoundElement compResult;
        File fileLogo = PictureUtils.getPictureFile(mContext, mPicTemplate.getShopLogo());

        // Only a logo already on disk is used; nothing here downloads it.
        if (fileLogo != null && fileLogo.exists()) {
            //1、先将图片变为1:4的图片
            Bitmap bitmap = PictureUtils.decodeFile(fileLogo);
            int oHeight = bitmap.getHeight();
            int oWidth = bitmap.getWidth();
            int ratio = oWidth / oHeight;
            float radio_real = 4;

            float scaleWidth = 1;
            float scaleHeight = 1;
            Bitmap dstBitmap;
            if (ratio > radio_real) {
                float height_new = oWidth / radio_real;
                dstBitmap = Bitmap.createBitmap(oWidth, (int) (height_new), Bitmap.Config.ARGB_8888);
                scaleWidth = 0;
                scaleHeight = (height_new - oHeight) / 2;
            } else {
                float width_new = oHeight * radio_real;
                dstBitmap = Bitmap.createBitmap((int) (width_new), oHeight, Bitmap.Config.ARGB_8888);
                scaleWidth = width_new - oWidth;
                scaleHeight = 0;
            }
            dstBitmap.eraseColor(Color.WHITE);

            Canvas canvas = new Canvas(dstBitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true); // 过滤一些
            canvas.drawBitmap(bitmap, scaleWidth, scaleHeight, paint);

            // The decoded logo is recycled once drawn; only the padded copy goes into the element.
            bitmap.recycle();

            compResult = new CompoundElement(PictureUtils.typeToAttr(CompoundAttr.TYPE_LOGO_ICON), dstBitmap);
        } else {
            String shopName = mPicTemplate.getShopName();
            // Names longer than 12 characters are cut to 11 plus "...", so a 15-character name
            // becomes 14 characters.
            if (shopName.length() > 12) {
                shopName = shopName.substring(0, 11) + "...";
            }
            shopName += "\n";
            TextPaint textPaint = new TextPaint();
            textPaint.setColor(Color.parseColor("#1A1A1A"));
            textPaint.setTextSize(28);
            textPaint.setFakeBoldText(true);
            textPaint.setTextAlign(Paint.Align.RIGHT);
            compResult = new CompoundElement(PictureUtils.typeToAttr(CompoundAttr.TYPE_TITLE_LOGO_TEXT),
                    textPaint, shopName);
        }

        return compResult;
    }

    /**
     * 获得LogoBanner
     */
    private CompoundElement getLogoBannerElement() {
        CompoundElement compResult;
        File fileLogo = PictureUtils.getPictureFile(mContext, mPicTemplate.getShopLogo());

        if (fileLogo != null && fileLogo.exists()) {
            //1、先将图片变为1:3(保持中间位置)的图片
            Bitmap oriBitmap = PictureUtils.decodeFile(fileLogo);
            int oHeight = oriBitmap.getHeight();
            int oWidth = oriBitmap.getWidth();
            int ratio = oWidth / oHeight;
            float radio_real = 3;

            float scaleWidth = 1;
            float scaleHeight = 1;
            Bitmap dstBitmap;
            if (ratio > radio_real) {
                float height_new = oWidth / radio_real;

                dstBitmap = Bitmap.createBitmap(oWidth, (int)(height_new), Bitmap.Config.ARGB_8888);
                scaleWidth = 0;
                scaleHeight = (dstBitmap.getHeight() - oHeight) / 2;
            } else {
                float width_new = oHeight * radio_real;
                dstBitmap = Bitmap.createBitmap((int)(width_new), oHeight, Bitmap.Config.ARGB_8888);
                scaleWidth = (dstBitmap.getWidth() - oWidth) / 2;
                scaleHeight = 0;
            }
            dstBitmap.eraseColor(Color.WHITE);

            Canvas canvas = new Canvas(dstBitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true); // 过滤一些
            canvas.drawBitmap(oriBitmap, scaleWidth, scaleHeight, paint);

            oriBitmap.recycle();

            compResult = new CompoundElement(PictureUtils.typeToAttr(CompoundAttr.TYPE_LOGO_BANNER), dstBitmap);
        } else {
            String shopName = mPicTemplate.getShopName();
            if (shopName.length() > 12) {
                shopName = shopName.substring(0, 11) + "...";
            }
            //画文字
            Bitmap dstBitmap = Bitmap.createBitmap(750, 210, Bitmap.Config.ARGB_8888);
            dstBitmap.eraseColor(Color.WHITE);

            TextPaint textPaint = new TextPaint();
            textPaint.setColor(Color.parseColor("#1A1A1A"));
            textPaint.setTextSize(56);
            textPaint.setFakeBoldText(true);

            //测量宽高
            Rect bounds = new Rect();
            textPaint.getTextBounds(shopName, 0, shopName.length(), bounds);
            //文字坐标：x轴和y轴
            int x = (dstBitmap.getWidth() - bounds.width()) / 2;
            int y = (dstBitmap.getHeight() + bounds.height()) / 2;

            Canvas canvas = new Canvas(dstBitmap);
            canvas.drawText(shopName, x, y, textPaint);

            compResult = new CompoundElement(PictureUtils.typeToAttr(CompoundAttr.TYPE_LOGO_BANNER), dstBitmap);
        }
        return compResult;
    }

    /**
     * 获得大的Logo
     */
    private CompoundElement getBigLogoElement() {
        // Square form of the logo: the shorter side is padded with white and the logo centred, so
        // 300x100 becomes 300x300 with the logo drawn 100px down. Without a local logo it draws
        // the shop name into a 750x750 white square. Names of up to 8 characters go on one line,
        // centred by their measured bounds. Longer names become two lines, the first 8 characters
        // and the rest, after StringUtils.formatLength limits them to 16.
        CompoundElement compResult;
        File fileLogo = PictureUtils.getPictureFile(mContext, mPicTemplate.getShopLogo());
        //判断当前的logo是否下载下来了
        if (fileLogo != null && fileLogo.exists()) {
            //1、先将图片变为1:1(保持中间位置)的图片
            Bitmap bitmap = PictureUtils.decodeFile(fileLogo);
            int oHeight = bitmap.getHeight();
            int oWidth = bitmap.getWidth();

            float scaleWidth = 1;
            float scaleHeight = 1;
            Bitmap dstBitmap;
            if (oWidth > oHeight) {
                dstBitmap = Bitmap.createBitmap(oWidth, oWidth, Bitmap.Config.ARGB_8888);
                scaleWidth = 0;
                scaleHeight = (dstBitmap.getHeight() - oHeight) / 2;
            } else {
                dstBitmap = Bitmap.createBitmap(oHeight, oHeight, Bitmap.Config.ARGB_8888);
                scaleWidth = (dstBitmap.getWidth() - oWidth) / 2;
                scaleHeight = 0;
            }
            dstBitmap.eraseColor(Color.WHITE);

            Canvas canvas = new Canvas(dstBitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true); // 过滤一些
            canvas.drawBitmap(bitmap, scaleWidth, scaleHeight, paint);

            bitmap.recycle();
            compResult = new CompoundElement(PictureUtils.typeToAttr(CompoundAttr.TYPE_BIG_LOGO), dstBitmap);
        } else {
            String shopName = mPicTemplate.getShopName();

            //画文字
            Bitmap dstBitmap = Bitmap.createBitmap(750, 750, Bitmap.Config.ARGB_8888);
            dstBitmap.eraseColor(Color.WHITE);

            TextPaint textPaint = new TextPaint();
            textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            textPaint.setStrokeWidth(3);
            textPaint.setColor(Color.parseColor("#1A1A1A"));
            textPaint.setTextSize(72);
            textPaint.setAntiAlias(true);
            textPaint.setFilterBitmap(true);

            //测量宽高
            if (shopName.length() <= 8) {
                //单行绘制(8字以内)
                Rect bounds = new Rect();
                textPaint.getTextBounds(shopName, 0, shopName.length(), bounds);

                //文字坐标：x轴和y轴
                int x = (dstBitmap.getWidth() - bounds.width()) / 2;
                int y = (dstBitmap.getHeight() + bounds.height()) / 2;

                Canvas canvas = new Canvas(dstBitmap);
                canvas.drawText(shopName, x, y, textPaint);

                compResult = new CompoundElement(PictureUtils.typeToAttr(CompoundAttr.TYPE_BIG_LOGO), dstBitmap);
            } else {
                //超过8字分两行绘制(最多16字)
                String downLineStr = StringUtils.formatLength(shopName, 16, true);

                String result = "";
                result += downLineStr.substring(0, 8);
                result += "\n";
                result += downLineStr.substring(8, downLineStr.length());
                Canvas canvas = new Canvas(dstBitmap);
                StaticLayout rowLayout = new StaticLayout(result, textPaint,
                        dstBitmap.getWidth(), Layout.Alignment.ALIGN_CENTER, 1.1f, 0, false);
                // Translating by half the height starts the two-line block at the vertical middle,
                // so the text sits below centre.
                canvas.translate(0, dstBitmap.getHeight() / 2);
                rowLayout.draw(canvas);

                compResult = new CompoundElement(PictureUtils.typeToAttr(CompoundAttr.TYPE_BIG_LOGO), dstBitmap);
            }

        }

        return compResult;
    }

    /**
     * 获得车图
     */
    private CompoundElement getCarPicElement(File source) {
        // Centre-crops the photo to 750x561 before it is composed.
        return new CompoundElement(PictureUtils.typeToAttr(CompoundAttr.TYPE_CAR),
                PictureUtils.pictureCropCentre(source, 750, 561));
    }

    /**
     * 获得自定义车图
     */
    private CompoundElement getCarPicElement(Bitmap source) {
        // A custom bitmap is used as given, with no crop.
        return new CompoundElement(PictureUtils.typeToAttr(CompoundAttr.TYPE_CAR), source);
    }

    /**
     * 折扣价格(可为模糊价格)
     */
    private CompoundElement getDiscountPriceElement(int position) {
        // Uses the blur price when blur is on and one exists, otherwise the sale price of content
        // row position. The size falls as the text grows: exactly 4 characters draw at 100, up to
        // 6 (including fewer than 4) at 110, 7 at 94, and 8 or more at 82. A 5-character price
        // draws at 110.
        TextPaint textPaint = new TextPaint();
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setStrokeWidth(5);
        textPaint.setTextSkewX(-0.3f);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);

        String doubleGauss = null;
        if (mBlurPrice) {
            doubleGauss = getBlurryPrice();
        }

        if (TextUtils.isEmpty(doubleGauss)) {
            //没有模糊价格时取真实价格
            doubleGauss = mPicTemplate.getTemplateContents().get(position).getSalePrice();
        }
        if (doubleGauss.length() == 4) {
            textPaint.setTextSize(100);
        } else if (doubleGauss.length() <= 6) {
            textPaint.setTextSize(110);
        } else if (doubleGauss.length() == 7) {
            textPaint.setTextSize(94);
        } else {
            textPaint.setTextSize(82);
        }

        return new CompoundElement(PictureUtils.typeToAttr(CompoundAttr.TYPE_DISCOUNT_PRICE),
                textPaint, doubleGauss);
    }

    /*
     * 模糊价格
     * 注： 需要去掉 “元”
     */
    private String getBlurryPrice() {
        // Only single-car info carries a blur price. When the manager has no single-car info, or
        // the price is empty, this returns an empty string and callers fall back to the real
        // price. Every 元 character is removed from the text.
        SingleCarInfo info = MultiPicManager.getInstance().getSingleCarInfo();
        String price = "";
        if (info != null) {
            price = info.getCopywritingList().getBlurryPrice();
            if (TextUtils.isEmpty(price)) {
                return "";
            }

            if (price.contains("元")) {
                price = price.replace("元", "");
            }
        }
        return price;
    }

    /**
     * 原价格
     */
    private CompoundElement getOriginalPriceElement(int position) {
        // Guide price drawn with strikethrough. Size is 66 up to 6 characters, 56 for 7, and 50
        // beyond that.
        TextPaint textPaint = new TextPaint();
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setStrokeWidth(3);
        textPaint.setTextSkewX(-0.3f);
        textPaint.setStrikeThruText(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);

        String guidePrice = mPicTemplate.getTemplateContents().get(position).getGuidePrice();
        if (guidePrice.length() <= 6) {
            textPaint.setTextSize(66);
        } else if (guidePrice.length() == 7) {
            textPaint.setTextSize(56);
        } else {
            textPaint.setTextSize(50);
        }

        return new CompoundElement(PictureUtils.typeToAttr(CompoundAttr.TYPE_ORIGINAL_PRICE),
                textPaint, guidePrice);
    }

    /**
     * 折扣背景
     */
    private CompoundElement getDiscountBgElement() {
        // Background resources are decoded on every call, so each composed image gets its own
        // bitmap.
        Resources r = mContext.getResources();
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(r, R.drawable.multipic_discount_background);

        return new CompoundElement(PictureUtils.typeToAttr(CompoundAttr.TYPE_DISCOUNT_BG), bitmap);
    }

    /*
     * W1 黑色渐变部分
     */
    private CompoundElement getOwlBgPriceElement() {
        Resources r = mContext.getResources();
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(r, R.drawable.multipic_owl_one_price_bg);

        return new CompoundElement(PictureUtils.typeToAttr(CompoundAttr.TYPE_OWL_PRICE), bitmap);
    }

    /**
     * 标题摘要背景
     */
    private CompoundElement getTitleBgElement() {
        Resources r = mContext.getResources();
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(r, R.drawable.multipic_summary_background);

        return new CompoundElement(PictureUtils.typeToAttr(CompoundAttr.TYPE_TITLE_BG), bitmap);
    }

    /*
     * W2 黑色渐变部分
     */
    private CompoundElement getOwlBgSummaryElement() {
        Resources r = mContext.getResources();
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(r, R.drawable.multipic_owl_two_price_bg);

        return new CompoundElement(PictureUtils.typeToAttr(CompoundAttr.TYPE_OWL_SUMMARY_BG), bitmap);
    }

    /*
     * 猫头鹰图标
     */
    private CompoundElement getOwlQrIconElement() {
        Resources r = mContext.getResources();
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(r, R.drawable.multipic_owl_icon);

        return new CompoundElement(PictureUtils.typeToAttr(CompoundAttr.TYPE_OWL_QR_OWL), bitmap);
    }

    /*
     * 猫头鹰 slogan 图片
     */
    private CompoundElement getOwlQrSloganElement() {
        Resources r = mContext.getResources();
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(r, R.drawable.multipic_owl_text);

        return new CompoundElement(PictureUtils.typeToAttr(CompoundAttr.TYPE_OWL_QR_SLOGAN), bitmap);
    }

    /**
     * 标题
     */
    private CompoundElement getTitleElement(int position) {
        // Builds the title as the small title, a space, then the big title. The size is fitted by
        // StringUtils.getSelfAdaptionTextSize to 700px, with the small part at 0.6 scale. When
        // blur is on and the big title equals the sale price, the big title is swapped for the
        // blur price if one exists.
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);
        textPaint.setFakeBoldText(true);
        textPaint.setTextSkewX(-0.3f);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        textPaint.setFilterBitmap(true);

        TemplateContent templateContent = mPicTemplate.getTemplateContents().get(position);
        String bigTitle = templateContent.getBigTitle();
        String smallTitle = templateContent.getSmallTitle();
        float textProportion = 0.6f;
        int maxLength = 700;
        int proportionPart = 100;
        float textSize = StringUtils.getSelfAdaptionTextSize(maxLength, textPaint, proportionPart, bigTitle, smallTitle, textProportion);
        textPaint.setTextSize(textSize);

        if (mBlurPrice && bigTitle.equals(templateContent.getSalePrice())) {
            String blurryPrice = getBlurryPrice();
            bigTitle = TextUtils.isEmpty(blurryPrice) ? templateContent.getBigTitle() : blurryPrice;
        }

        SpannableString sSub;
        if (TextUtils.isEmpty(smallTitle)) {
            sSub = new SpannableString(bigTitle);
        } else {
            sSub = new SpannableString(smallTitle + " " + bigTitle);
        }
        // The 0.6 span, and the optional strikethrough, cover only the small-title prefix.
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(textProportion);
        sSub.setSpan(relativeSizeSpan, 0, smallTitle.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        if (templateContent.isStrikethrough()) {
            StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
            sSub.setSpan(strikethroughSpan, 0, smallTitle.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        CompoundAttr compoundAttr = PictureUtils.typeToAttr(CompoundAttr.TYPE_TITLE);

        //居中处理
        Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
        // Vertical centring: the font's bottom minus top, scaled by the attribute's factor, is
        // subtracted from the slot height, and half of what remains is added to the top margin. A
        // slot height of 120 and a scaled text height of 80 move the text down by 20.
        float textHeight = fm.bottom - fm.top;
        float singleHeight = textHeight * compoundAttr.getScaleFactor();
        int alignCenterYMargin = (int) ((compoundAttr.getHeight() - singleHeight) / 2);

        compoundAttr.setMarginTop(compoundAttr.getMarginTop() + alignCenterYMargin);

        return new CompoundElement(compoundAttr, textPaint, sSub);
    }

    /**
     * 摘要
     */
    private CompoundElement getSummaryElement(int position) {
        // Content title at 48px, shortened by StringUtils.formatLength when it is longer than 11
        // characters.
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.parseColor("#1A1A1A"));
        textPaint.setTextSize(48);

        String mSummary = mPicTemplate.getTemplateContents().get(position).getTitle();
        if (mSummary.length() > 11) {
            mSummary = StringUtils.formatLength(mSummary, 11, true);
        }

        return new CompoundElement(PictureUtils.typeToAttr(CompoundAttr.TYPE_SUMMARY),
                textPaint, mSummary);
    }

    /**
     * 上传图片摘要
     */
    private CompoundElement getCarDesSummaryElement(int position) {
        // Same title in 28px grey, used for tiles without their own text when other tiles have
        // one.
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(28);

        String mSummary = mPicTemplate.getTemplateContents().get(position).getTitle();
        if (mSummary.length() > 11) {
            mSummary = StringUtils.formatLength(mSummary, 11, true);
        }

        return new CompoundElement(PictureUtils.typeToAttr(CompoundAttr.TYPE_SUMMARY),
                textPaint, mSummary);
    }

    /*
     * 上传图片摘要
     */
    private CompoundElement getDescribeElement(String summary) {
        // The tile's own description in 28px grey, placed in the car-description slot.
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(28);

        return new CompoundElement(PictureUtils.typeToAttr(CompoundAttr.TYPE_CAR_DESCRIPTION),
                textPaint, summary);
    }

    /**
     * 描述
     *
     * @param position
     */
    private CompoundElement getDescriptionElement(int position) {
        // Without a down payment, the content is cut where its measured width at 28px first
        // reaches 2060, keeping i-2 characters plus "...". With one, the text becomes content,
        // newline, down payment and two spaces. The content is 28px, the down payment and first
        // space are 32px, and the last space becomes a 56x32 icon. "abc" and "5k" give "abc\n5k
        // ", with 32px over 4 to 7 and the icon at 7 to 8.
        TemplateContent content = mPicTemplate.getTemplateContents().get(position);
        CompoundElement descriptionsBean;
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(28);
        if (TextUtils.isEmpty(content.getLoanDownpayment())) {
            String description = content.getContent();
            for (int i = 0; i < description.length(); i++) {
                if (Layout.getDesiredWidth(description, 0, i, textPaint) >= 2060) {
                    description = description.substring(0, i - 2) + "...";
                    break;
                }
            }
            descriptionsBean = new CompoundElement(PictureUtils.typeToAttr(CompoundAttr.TYPE_DESCRIPTION),
                    textPaint, description);
        } else {
            String description = content.getContent();
            String downPayment = content.getLoanDownpayment();
            SpannableString spannableString = new SpannableString(description + "\n" + downPayment + "  ");
            AbsoluteSizeSpan twentyEight = new AbsoluteSizeSpan(28, false);
            AbsoluteSizeSpan thirtyTwo = new AbsoluteSizeSpan(32, false);
            spannableString.setSpan(twentyEight, 0, description.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(thirtyTwo, description.length() + 1, spannableString.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.multipic_seconds_to_borrow);
            drawable.setBounds(0, 0, 56, 32);
            ImageSpan imageSpan = new ImageSpan(drawable);
            spannableString.setSpan(imageSpan, spannableString.length() - 1, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            descriptionsBean = new CompoundElement(PictureUtils.typeToAttr(CompoundAttr.TYPE_DESCRIPTION),
                    textPaint, spannableString);
        }
        descriptionsBean.setSpacingmult(1.1f);
        return descriptionsBean;
    }

    /*
     * 自定义描述
     */
    private CompoundElement getCarDescriptionDesElement(int position) {
        // Same text rules as getDescriptionElement, placed in the slot used by the describe
        // layout.
        TemplateContent content = mPicTemplate.getTemplateContents().get(position);
        CompoundElement descriptionsBean;
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(28);
        if (TextUtils.isEmpty(content.getLoanDownpayment())) {
            String description = content.getContent();
            for (int i = 0; i < description.length(); i++) {
                if (Layout.getDesiredWidth(description, 0, i, textPaint) >= 2060) {
                    description = description.substring(0, i - 2) + "...";
                    break;
                }
            }
            descriptionsBean = new CompoundElement(PictureUtils.typeToAttr(CompoundAttr.TYPE_CAR_DESCRIPTION_DES),
                    textPaint, description);
        } else {
            String description = content.getContent();
            String downPayment = content.getLoanDownpayment();
            SpannableString spannableString = new SpannableString(description + "\n" + downPayment + "  ");
            AbsoluteSizeSpan twentyEight = new AbsoluteSizeSpan(28, false);
            AbsoluteSizeSpan thirtyTwo = new AbsoluteSizeSpan(32, false);
            spannableString.setSpan(twentyEight, 0, description.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(thirtyTwo, description.length() + 1, spannableString.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.multipic_seconds_to_borrow);
            drawable.setBounds(0, 0, 56, 32);
            ImageSpan imageSpan = new ImageSpan(drawable);
            spannableString.setSpan(imageSpan, spannableString.length() - 1, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            descriptionsBean = new CompoundElement(PictureUtils.typeToAttr(CompoundAttr.TYPE_CAR_DESCRIPTION_DES),
                    textPaint, spannableString);
        }
        descriptionsBean.setSpacingmult(1.1f);
        return descriptionsBean;
    }

    /**
     * 获得二维码
     */
    private CompoundElement getQrCodeElement() {
        // Points at the local file for the QR URL chosen by mBlurPrice, which
        // downloadLocalTemplatePics fetched beforehand.
        String filePath = mQrCodeUrl;
        if (mBlurPrice) {
            filePath = mBlurQrCodeUrl;
        }

        File downloadQr = PictureUtils.getPictureFile(mContext, filePath);
        return new CompoundElement(PictureUtils.typeToAttr(CompoundAttr.TYPE_QR_CODE), downloadQr);
    }

    /**
     * 扫码查看
     */
    private CompoundElement getQrDescriptionElement() {
        // The caption depends on whether single-car info is set: "view vehicle details" with one
        // car, "view all vehicles" otherwise.
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextSize(23);
        textPaint.setTextAlign(Paint.Align.CENTER);
        if (MultiPicManager.getInstance().getSingleCarInfo() != null) {
            return new CompoundElement(PictureUtils.typeToAttr(CompoundAttr.TYPE_QR_DESCRIPTION),
                    textPaint, "长按二维码\n查看车辆详情");
        } else {
            return new CompoundElement(PictureUtils.typeToAttr(CompoundAttr.TYPE_QR_DESCRIPTION),
                    textPaint, "长按二维码\n查看全部车辆");
        }
    }

    /**
     * 长按查看
     */
    private CompoundElement getOwlQrDescriptionElement() {
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextSize(24);
        textPaint.setTextAlign(Paint.Align.LEFT);

        return new CompoundElement(PictureUtils.typeToAttr(CompoundAttr.TYPE_OWL_QR_DESCRIPTION),
                textPaint, "长按查看详情");
    }

    @SuppressWarnings("unused")
    private List<MultiCarPicBean> getTestData() {
        List<MultiCarPicBean> cars = new ArrayList<>();

        List<MultiTemplateBean> templates = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            MultiTemplateBean templateBean = new MultiTemplateBean();
            String url = "https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=2666353570,2485818288&fm=26&gp=0.jpg";
            templateBean.setCarUrl(url);
            templates.add(templateBean);
        }

        for (int i = 0; i < 3; i++) {
            MultiCarPicBean carPicBean = new MultiCarPicBean();
            carPicBean.setTemplateBeans(templates);
            carPicBean.setItemType(MultiCarPicBean.TYPE_LABEL);
            cars.add(carPicBean);
        }

        return cars;
    }

    /**
     * Adds per-image progress to MultiDataCallback. downloadLocalTemplatePics detects it with
     * instanceof, and compoundNativeTemplatePic posts its progress calls to the handler's thread.
     */
    private interface ProgressDataCallback extends MultiDataCallback<ArrayList<Uri>> {

        void onProgress(int curCompoundCount, int totalCompoundCount);
    }
}
