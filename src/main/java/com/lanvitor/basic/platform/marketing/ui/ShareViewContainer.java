/*
 * Builds and runs the share sheet: it inflates the share layout into a parent given by the host,
 * wires its buttons and template tabs, and fetches copywriting templates for the current share
 * parameters. The host fills it in order: setControl before setShareTypes, which reads the control
 * map; setShareTypes before setSelectType and setOnTypeItemClickListener, which use its type
 * adapter; setSelectType before setContainerView, clicks, tab choices and the copywriting
 * response, all of which switch on mCurrentShareForm. The price-blur flag isBlur is persisted in
 * shared preferences under "isBlur" and pushed into mAddedView through a cast chosen by the form's
 * type name. Copying refreshes the template text, swaps stored short links for the shown view's
 * link and writes the clipboard.
 */
package com.lanvitor.basic.platform.marketing.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.basic.platform.marketing.R;
import com.lanvitor.basic.platform.marketing.SCCMarkingShare;
import com.lanvitor.basic.platform.marketing.bean.CopyWritingData;
import com.lanvitor.basic.platform.marketing.bean.CopyWritingInfoBean;
import com.lanvitor.basic.platform.marketing.bean.SpecialCarData;
import com.lanvitor.basic.platform.marketing.common.ShareForm;
import com.lanvitor.basic.platform.marketing.common.ShareOperation;
import com.lanvitor.basic.platform.marketing.common.ViewProvider;
import com.lanvitor.basic.platform.marketing.network.CannonClient;
import com.lanvitor.basic.platform.marketing.utils.CopywritingPlaceholderManager;
import com.lanvitor.basic.platform.marketing.utils.KeyBoardUtils;
import com.lanvitor.basic.platform.marketing.widget.FixedRecyclerView;
import com.lanvitor.basic.platform.marketing.widget.OperationsItemDecoration;
import com.lanvitor.basic.platform.marketing.widget.TypesItemDecoration;
import com.lanvitor.android.sdk.pureshare.widget.WrapContentLinearLayoutManager;
import com.lanvitor.basic.platform.marketing.widget.tablayout.ScrollableTabLayout;
import com.lanvitor.basic.platform.marketing.widget.tablayout.TabView;
import com.lanvitor.basic.platform.markting.common.DataCallback;
import com.lanvitor.basic.platform.markting.common.bean.ShareParams;
import com.lanvitor.basic.platform.markting.common.utils.BuryUtils;
import com.lanvitor.basic.platform.markting.common.utils.MapUtils;
import com.lanvitor.basic.platform.markting.common.utils.MarketToast;
import com.lanvitor.basic.platform.markting.common.utils.SpUtil;
import com.lanvitor.marketing.share.link.ShareLinkView;
import com.lanvitor.marketing.share.link.ShareSpecialCarView;
import com.lanvitor.marketing.share.link.bean.SingleCarShareBean;
import com.lanvitor.marketing.share.list.ShareListView;
import com.lanvitor.support.marketMultiPic.view.MarketMultiPicView;
import com.lanvitor.support.marketposter.view.MarketPosterView;
import com.lanvitor.support.marketvideo.MarketVideoView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分享的根布局，负责根布局的操作
 */
@NBSInstrumented
public class ShareViewContainer implements View.OnClickListener {
    private View mRootView;//整个分享内容的根布局
    private LinearLayout mLlContainer;//动态添加的分享内容父布局
    private LinearLayout mLlBottomClose;//底部关闭按钮
    private View mViewContainer;//公共布局
    public View mAddedView;//上方添加的分享内容的外层布局，指相应方式的完整view内容
    private ImageView mLlTopClose;//顶部关闭按钮
    private FixedRecyclerView mShareChannelRv;//渠道选择列表
    private FixedRecyclerView mShareTypeRv;//分享类型列表
    private Context mContext;
    private ShareChannelAdapter mChannelAdapter;
    private ShareTypeAdapter mTypeAdapter;
    /**
     * Tabs built by parseData from the last copywriting response. Each item's ext data holds that
     * template's current text, including the user's edits once the item is left or refreshed.
     */
    private List<TabView.TabItem> mTabItems;
    private ScrollableTabLayout mTabLayout;
    /**
     * Last successful copywriting response. It stays null until the first response, and while it
     * is null updateCopywriting does nothing and copyContent swaps no links.
     */
    private CopyWritingData mCopywritingData;
    /**
     * Starts true, is reloaded from preferences in initData and onDataSuccess, and is forced to
     * false when the response hides price blurring.
     */
    private boolean isBlur = true;//打码与否
    /**
     * Set once the link type has been seen in a tab choice or a response, so those two paths send
     * the page exposure event at most once between them.
     */
    private boolean isTypeScclink = false;//检测没进详情的分享行为

    private ImageView mIvCloseGuider;//引导关闭
    private TextView mTvBlurPrice, mCopywritingTv;//打码描述，复制
    private RelativeLayout mRlGuider;//引导
    private ImageView mIvBlurPrice;//打码按钮
    private EditText mEtShareContent;//编辑分享内容
    /**
     * Its ext data receives the edit box text before another tab is loaded or the templates are
     * rewritten, so edits survive a tab switch.
     */
    private TabView.TabItem<String> lastChoose;//上一次选中
    /**
     * Fed with the response in onDataSuccess before parseData runs transformContent on each
     * template.
     */
    private final CopywritingPlaceholderManager mCopywritingPlaceholderManager;
    private TypesItemDecoration mTypeDecoration;
    private OperationsItemDecoration mOperationDecoration;
    private LinearLayout mShareCopyTextLlyt;

    public Context getContext() {
        return mContext;
    }

    /**
     * inflate with attachToRoot true returns containerRootView itself, so mViewContainer is the
     * host's parent and every lookup in initView searches under it. initView must run before
     * initListener, which sets listeners on the found views. The placeholder manager is created
     * before initData because the response callbacks use it.
     */
    public ShareViewContainer(ViewGroup containerRootView, Context context) {
        mContext = context;
        mViewContainer = LayoutInflater.from(context).inflate(R.layout.scc_marketing_share_view, containerRootView, true);
        mCopywritingPlaceholderManager = new CopywritingPlaceholderManager();
        initView();
        initListener();
        initData();
    }

    private void initView() {
        mRootView = mViewContainer.findViewById(R.id.share_view_root);
        mLlTopClose = (ImageView) mViewContainer.findViewById(R.id.iv_close);
        mLlBottomClose = (LinearLayout) mViewContainer.findViewById(R.id.share_view_close_bottom);
        mLlContainer = (LinearLayout) mViewContainer.findViewById(R.id.share_view_container);
        mShareChannelRv = (FixedRecyclerView) mViewContainer.findViewById(R.id.share_channel_recycler_view);
        mShareTypeRv = (FixedRecyclerView) mViewContainer.findViewById(R.id.share_type_recycler_view);
        mTabLayout = (ScrollableTabLayout) mViewContainer.findViewById(R.id.tab_layout);
        mEtShareContent = (EditText) mViewContainer.findViewById(R.id.et_share_content);
        mIvBlurPrice = (ImageView) mViewContainer.findViewById(R.id.iv_blur_price);
        mTvBlurPrice = (TextView) mViewContainer.findViewById(R.id.tv_blur_price);
        mCopywritingTv = (TextView) mViewContainer.findViewById(R.id.copywriting_tv);
        mRlGuider = (RelativeLayout) mViewContainer.findViewById(R.id.guide_view);
        mIvCloseGuider = (ImageView) mViewContainer.findViewById(R.id.iv_guider_confirm);
        mShareCopyTextLlyt = (LinearLayout) mViewContainer.findViewById(R.id.share_copy_text_llyt);
    }

    private void initListener() {
        mLlTopClose.setOnClickListener(this);
        mLlBottomClose.setOnClickListener(this);
        mIvBlurPrice.setOnClickListener(this);
        mCopywritingTv.setOnClickListener(this);
        mTvBlurPrice.setOnClickListener(this);
        mIvCloseGuider.setOnClickListener(this);
        // On a template tab choice, records an event keyed by the current form's type and then
        // loads the chosen template into the edit box.
        mTabLayout.setOnChooseListener(new TabView.OnChooseListener() {
            @Override
            public void onChoose(TabView.TabItem item) {
                Map<String, Object> bury = new HashMap<>();
                bury.put("template", item != null ? item.getName() : "");
                // Switches on mCurrentShareForm, so a tab can only be chosen after setSelectType
                // has run.
                switch (mCurrentShareForm.getTypeName()) {
                    case "SCCLink":
                        if (!isTypeScclink) {
                            BuryUtils.addBury(mContext, "XDFC_MKT_CARE_SHARE_PAGE_EXPOSURE");
                        }
                        isTypeScclink = true;
                        BuryUtils.addBury(mContext, "APP_CARPAGE_SHARE_TAB_LINK_CHOOSE_TEXT", bury);
                        break;
                    case "SCCPoster":
                        BuryUtils.addBury(mContext, "APP_CARPAGE_SHARE_TAB_POSTER_CHOOSE_TEXT", bury);
                        break;
                    case "SCCMultiPicture":
                        BuryUtils.addBury(mContext, "APP_CARPAGE_SHARE_TAB_DUOTU_CHOOSE_TEXT", bury);
                        break;
                    case "SCCVideoShareVC":
                        BuryUtils.addBury(mContext, "APP_CARPAGE_SHARE_TAB_VIDEO_CHOOSE_TEXT", bury);
                        break;
                    case "SCCSpecialCar":
                        BuryUtils.addBury(mContext, "MKT_HOTMKT_SHARE_SENTENCE_TEMPLATE_TAB_C");
                        break;
                    case "SCCVlog":
                        Map<String, Object> bury2 = new HashMap<>();
                        bury2.put("id", item.getId());
                        BuryUtils.addBury(mContext, "APP_MKT_SHORT_VIDEO_VIEW_ALL_SHARE_CHOOSE_WORDS_C");
                        break;
                }
                // Runs after the event so the previous tab's edits are saved before the new text
                // is shown.
                onItemChoose(item);
            }
        });
        //对文案进行监听
        mEtShareContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //编辑
        mEtShareContent.setOnClickListener(new View.OnClickListener() {//文案点击
            // Tapping the copy edit box only records an event; editing itself is not intercepted.
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                BuryUtils.addBury(mContext, "MKT_HOTMKT_SHARE_EDIT_SENTENCE_C");
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 选中物料项
     */
    private void onItemChoose(TabView.TabItem<String> item) {
        // Writes the box text back into the previous tab, then shows the new tab's text. Example:
        // template A edited to "X", then B chosen: A keeps "X" and the box shows B; choosing A
        // again shows "X" rather than the original template.
        if (lastChoose != null) {
            lastChoose.setExtData(mEtShareContent.getText().toString());
        }
        String extData = item.getExtData();
        mEtShareContent.setText(extData);
        lastChoose = item;
    }

    private void initData() {
        // Without current share params there is nothing to request, and the blur controls keep
        // their layout defaults.
        if (SCCMarkingShare.getInstance().getCurrentShareParams() == null) {
            return;
        }
        // Defaults to blurred when the user has never toggled it.
        isBlur = SpUtil.getSharePref(getContext()).getBoolean("isBlur", true);
        mIvBlurPrice.setImageResource(isBlur ? R.drawable.scc_marketing_blur_price_selected : R.drawable.scc_marketing_blur_price_unselected);
        Map<String, Object> params = SCCMarkingShare.getInstance().getCurrentShareParams().getParams();
        String carType = null;
        String carId = null;
        List carIds = (List) params.get("carIds");
        // An explicit empty car list hides the blur controls and the copy row and sends no
        // request. A missing list (null) still goes on to request templates.
        if (carIds != null && carIds.size() == 0) {
            //如果获取不到carId，详情隐藏打码,以及打码气泡
            mTvBlurPrice.setVisibility(View.GONE);
            mIvBlurPrice.setVisibility(View.GONE);
            mShareCopyTextLlyt.setVisibility(View.GONE);
        } else {
            final String appType = ShareParams.shareConfig.appType;
            // Example: null gives carId null and carType null; ["a"] gives carId "a"; ["a","b"]
            // gives carType "multiCar" and carId null.
            if (carIds == null || carIds.size() <= 1) {
                if (carIds != null && carIds.size() == 1) {
                    carId = (String) carIds.get(0);
                }
            } else {
                carType = "multiCar";
            }

            // Operations missing from params count as an empty list, so the request is still made.
            List<String> operations = params != null && params.containsKey("operations") ? (List<String>) params.get("operations") : new ArrayList<String>();
            boolean isList = false;
            for (String option : operations) {
                if (option.equals("SCCList")) {
                    isList = true;
                }
            }
            // A share that includes the list operation gets no copywriting request, so no
            // templates or tabs are loaded.
            if (!isList) {
                if (params.containsKey("specialCarTemplateId")) {
                    final String id = (String) params.get("specialCarTemplateId");
                    // SpecialCarData goes through onDataSuccess, so it is handled as a
                    // CopyWritingData. The callback updates mAddedView as a ShareSpecialCarView
                    // only while that view is showing when the response arrives.
                    CannonClient.geSpecialCarCopyWritingList(new Gson().toJson(carIds), id, appType, new DataCallback<SpecialCarData>() {
                        @Override
                        public void onSuccess(SpecialCarData data) {
                            onDataSuccess(data);
                            if (mAddedView instanceof ShareSpecialCarView) {
                                ((ShareSpecialCarView) mAddedView).setTemplateId(id);
                                SingleCarShareBean singleCarShareBean = new SingleCarShareBean(data.subCopyWritingTitle, data.copyWritingTitle, data.salesHeadImage, data.getShortShareUrl());
                                ((ShareSpecialCarView) mAddedView).updateTitle(singleCarShareBean);
                            }
                        }

                        @Override
                        public void onFailure(String msg, Throwable t) {

                        }
                    });
                } else {
                    // carIds is sent as a JSON array string; Gson writes a null list as "null". A
                    // failed request is ignored, so the sheet keeps whatever the constructor set
                    // up.
                    CannonClient.getCopyWritingList(new Gson().toJson(carIds), carId, carType, appType, new DataCallback<CopyWritingData>() {
                        @Override
                        public void onSuccess(CopyWritingData data) {
                            onDataSuccess(data);
                        }

                        @Override
                        public void onFailure(String msg, Throwable t) {

                        }
                    });
                }
            }
        }
    }

    private void onDataSuccess(CopyWritingData data) {
        // The response can switch blurring off entirely. In that case isBlur becomes false but the
        // stored preference is not touched, so a later response that allows blurring restores the
        // user's last choice.
        if (!data.isShowPriceBlur()) {
            isBlur = false;
            mTvBlurPrice.setVisibility(View.GONE);
            mIvBlurPrice.setVisibility(View.GONE);
        } else {
            isBlur = SpUtil.getSharePref(getContext()).getBoolean("isBlur", true);
            mTvBlurPrice.setVisibility(View.VISIBLE);
            mIvBlurPrice.setVisibility(View.VISIBLE);
        }
        // Refreshes the shown view with the resolved blur state; the cast follows the current type
        // name, so mAddedView must already be the view for that type. The special-car and list
        // types get no update here.
        mIvBlurPrice.setImageResource(isBlur ? R.drawable.scc_marketing_blur_price_selected : R.drawable.scc_marketing_blur_price_unselected);
        switch (mCurrentShareForm.getTypeName()) {
            case "SCCLink":
                if (!isTypeScclink) {
                    BuryUtils.addBury(mContext, "XDFC_MKT_CARE_SHARE_PAGE_EXPOSURE");
                }
                isTypeScclink = true;
                ((ShareLinkView) mAddedView).updateLink(isBlur);
                break;
            case "SCCPoster":
                ((MarketPosterView) mAddedView).updatePoster(isBlur);
                break;
            case "SCCMultiPicture":
                ((MarketMultiPicView) mAddedView).updateMultiPic(isBlur);
                break;
            case "SCCVideoShareVC":
                ((MarketVideoView) mAddedView).updateMarketVideo(isBlur);
                break;
            case "SCCSpecialCar":

                break;
            case "SCCVlog":
                ((ShareEmptyView) mAddedView).updateBlur(isBlur);
                break;

        }
        // Stored before updateCopywriting, which reads the prices and short links from it.
        this.mCopywritingData = data;
        //注入网络数据
        mCopywritingPlaceholderManager.injectNetworkData(data, isBlur);
        List<CopyWritingInfoBean> copyWritingInfo = data.getCopyWritingInfo();//文案列表
        // A response without templates returns here, so tabs from an earlier response stay and the
        // text is not rewritten.
        if (copyWritingInfo == null || copyWritingInfo.isEmpty()) {
            return;
        }
        // Only templates with status 1 become tabs; if none qualify the tab bar is cleared and no
        // tab is selected.
        mTabItems = parseData(copyWritingInfo);
        mTabLayout.setTabItems(mTabItems);
        if (mTabItems.isEmpty()) {
        } else {
            //进来是打码,根据打码状态做替换
            onItemChoose(mTabItems.get(0));
        }
        // Rewrites every template so its prices and links match isBlur, since the templates arrive
        // with one form and blurring may be on or off.
        updateCopywriting();//替换当前文案

    }


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        final int id = v.getId();
        // Blur toggle: records an event, flips and persists the flag, updates the shown view, then
        // rewrites the template texts to the new state.
        if (id == R.id.tv_blur_price || id == R.id.iv_blur_price) {//打码
            switch (mCurrentShareForm.getTypeName()) {
                case "SCCLink":
                    BuryUtils.addBury(mContext, "APP_CARPAGE_SHARE_TAB_LINK_COVER_PRICE");
                    break;
                case "SCCPoster":
                    BuryUtils.addBury(mContext, "APP_CARPAGE_SHARE_TAB_POSTER_COVER_PRICE");
                    break;
                case "SCCMultiPicture":
                    BuryUtils.addBury(mContext, "APP_CARPAGE_SHARE_TAB_DUOTU_COVER_PRICE");
                    break;
                case "SCCVideoShareVC":
                    BuryUtils.addBury(mContext, "APP_CARPAGE_SHARE_TAB_VIDEO_COVER_PRICE");
                    break;
                case "SCCVlog":
                    BuryUtils.addBury(mContext, "APP_MKT_SHORT_VIDEO_VIEW_ALL_SHARE_COVER_PRICE_C");
                    break;
            }
            isBlur = !isBlur;
            // apply writes the preference asynchronously; the in-memory isBlur is what the rest of
            // this call uses.
            SpUtil.getSharePref(getContext()).edit().putBoolean("isBlur", isBlur).apply();
            mIvBlurPrice.setImageResource(isBlur ? R.drawable.scc_marketing_blur_price_selected : R.drawable.scc_marketing_blur_price_unselected);
            switch (mCurrentShareForm.getTypeName()) {
                case "SCCLink":
                    ((ShareLinkView) mAddedView).updateLink(isBlur);
                    break;
                case "SCCPoster":
                    ((MarketPosterView) mAddedView).updatePoster(isBlur);
                    break;
                case "SCCMultiPicture":
                    ((MarketMultiPicView) mAddedView).updateMultiPic(isBlur);
                    break;
                case "SCCVideoShareVC":
                    ((MarketVideoView) mAddedView).updateMarketVideo(isBlur);
                    break;
                case "SCCSpecialCar":

                    break;
                case "SCCVlog":
                    ((ShareEmptyView) mAddedView).updateBlur(isBlur);
                    break;
            }


            updateCopywriting();

        } else if (id == R.id.iv_close) {//关闭
            dismiss();
        } else if (id == R.id.share_view_close_bottom) {
            dismiss();
        } else if (id == R.id.copywriting_tv) {
            // An empty id sends copyContent to its default message and skips its list-type early
            // return.
            copyContent("");
            String mTypeName = mCurrentShareForm.getTypeName();
            switch (mTypeName) {
                case "SCCLink":
                    BuryUtils.addBury(mContext, "APP_CARPAGE_SHARE_TAB_LINK_COPY_TEXT");
                    break;
                case "SCCPoster":
                    BuryUtils.addBury(mContext, "APP_CARPAGE_SHARE_TAB_POSTER_COPY_TEXT");
                    break;
                case "SCCMultiPicture":
                    BuryUtils.addBury(mContext, "APP_CARPAGE_SHARE_TAB_DUOTU_COPY_TEXT");
                    break;
                case "SCCVideoShareVC":
                    BuryUtils.addBury(mContext, "APP_CARPAGE_SHARE_TAB_VIDEO_COPY_TEXT");
                    break;
                case "SCCSpecialCar":
                    BuryUtils.addBury(mContext, "MKT_HOTMKT_SHARE_SENTENCE_COPY_C");
                    break;
                case "SCCVlog":
                    BuryUtils.addBury(mContext, "APP_MKT_SHORT_VIDEO_VIEW_ALL_SHARE_COPY_WORDS_C");
                    break;
            }
        } else if (id == R.id.iv_guider_confirm) {
            // Storing KEY_SHOW_GUIDER marks the guide as confirmed.
            SpUtil.getSharePref(mContext).edit().putBoolean("KEY_SHOW_GUIDER", true).apply();
            mRlGuider.setVisibility(View.GONE);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //更新文案
    private void updateCopywriting() {
        // Swaps price and link values in every template, based on isBlur as it is now. With sale
        // price S, blurry price B, short link U and blurred short link V: when isBlur is true,
        // every S becomes B and every U becomes V; when false, B becomes S and V becomes U. Text
        // already in the target form contains none of the searched values and is unchanged.
        if (mCopywritingData != null) {
            if (lastChoose != null) {
                // Saves the box first so the user's edits are rewritten along with the templates.
                lastChoose.setExtData(mEtShareContent.getText().toString());
            }
            if (mTabItems == null) {
                return;
            }
            for (TabView.TabItem item : mTabItems) {
                String content = (String) item.getExtData();
                String placeHolderBlurprice = isBlur ? mCopywritingData.getSalePrice() : mCopywritingData.getBlurryPrice();
                String placeHolderPrice = isBlur ? mCopywritingData.getBlurryPrice() : mCopywritingData.getSalePrice();
                String placeHolderBlurShareUrl = isBlur ? mCopywritingData.getShortShareUrl() : mCopywritingData.getShortBlurShareUrl();
                String placeHolderShareUrl = isBlur ? mCopywritingData.getShortBlurShareUrl() : mCopywritingData.getShortShareUrl();
                // If any of the four values is missing, that template is left unchanged rather
                // than partly rewritten.
                if (placeHolderBlurprice != null && placeHolderPrice != null && placeHolderBlurShareUrl != null && placeHolderShareUrl != null) {
                    content = content.replace(placeHolderBlurprice, placeHolderPrice);
                    content = content.replace(placeHolderBlurShareUrl, placeHolderShareUrl);
                }
                item.setExtData(content);
            }
            if (lastChoose != null) {
                // Reloads the box from the chosen tab so it shows the rewritten text.
                mEtShareContent.setText(lastChoose.getExtData());
            }
        }
    }

    /**
     * 消失一次需要判断清除的内容有哪些
     */
    public void dismiss() {
        ((Activity) mContext).finish();
    }

    void onDestroy() {
        // Runs the cleanup before the exit event is recorded.
        onBeforeDismiss();
        BuryUtils.addBury(mContext, "APP_CARPAGE_SHARE_EXIT");
    }

    /**
     * 界面消失之前应该做的事情
     */
    private void onBeforeDismiss() {
        // Hides the soft keyboard for whichever field inside the content area has focus, and
        // clears that focus.
        View currentFocus = mLlContainer.findFocus();
        if (currentFocus != null) {
            KeyBoardUtils.hideKeyBoard(currentFocus);
            currentFocus.clearFocus();
        }
        // Only notifies views that their providers have already created; types never opened are
        // skipped.
        ViewProvider poster = SCCMarkingShare.getInstance().getViewProvider("SCCPoster");
        if (poster != null && poster.getCreatedView() != null) {
            ((MarketPosterView) poster.getCreatedView()).onBeforeDismiss();
        }
        ViewProvider multiPic = SCCMarkingShare.getInstance().getViewProvider("SCCMultiPicture");
        if (multiPic != null && multiPic.getCreatedView() != null) {
            ((MarketMultiPicView) multiPic.getCreatedView()).onBeforeDismiss();
        }
        ViewProvider video = SCCMarkingShare.getInstance().getViewProvider("SCCVideoShareVC");
        if (video != null && video.getCreatedView() != null) {
            ((MarketVideoView) video.getCreatedView()).onBeforeDismiss();
        }


    }


    /**
     * Builds the horizontal channel list. The localized names are passed to the item decoration,
     * and the previous decoration is removed first so repeated calls do not stack spacing.
     */
    void setShareOperations(List<ShareOperation> shareOperations) {
        List<String> options = new ArrayList<>();
        for (ShareOperation operation : shareOperations) {
            String name = mContext.getString(operation.getNameId());
            options.add(name);
        }
        mShareChannelRv.setHasFixedSize(true);
        //0 为水平方向
        mShareChannelRv.setLayoutManager(new WrapContentLinearLayoutManager(mContext, 0, false));
        mShareChannelRv.removeItemDecoration(mOperationDecoration);
        mOperationDecoration = new OperationsItemDecoration(mContext, options);
        mShareChannelRv.addItemDecoration(mOperationDecoration);
        // The adapter gets this container, which lets channel taps reach onClickOperation.
        mChannelAdapter = new ShareChannelAdapter(this, shareOperations, R.layout.scc_marketing_share_operation_content);
        mShareChannelRv.setAdapter(mChannelAdapter);
    }

    /**
     * Server control per share type name. setShareTypes calls get on it, so setControl must run
     * first.
     */
    private Map<String, ShareParams.ControlModel> mControlMap;//是否可用控制

    /**
     * Keeps the map itself, not a copy.
     */
    void setControl(Map<String, ShareParams.ControlModel> map) {
        this.mControlMap = map;
    }

    /**
     * 根据类型设置分享选项卡
     */
    void setShareTypes(List<ShareForm> shareForms) {
        List<String> options = new ArrayList<>();
        for (ShareForm form : shareForms) {
            String name = mContext.getString(form.getNameId());
            options.add(name);
        }
        mShareTypeRv.setHasFixedSize(true);
        //0 为水平方向
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(mContext, 0, false);
        mShareTypeRv.setLayoutManager(layoutManager);
        //兼容服务端控制能够控制view是否显示
        for (ShareForm form : shareForms) {
            // Types missing from the map keep their own disabled state; a null message becomes an
            // empty string.
            ShareParams.ControlModel controlModel = mControlMap.get(form.getTypeName());
            if (null != controlModel) {
                form.setDisable(controlModel.isPrevent());
                form.setDisableMessage(controlModel.message == null ? "" : controlModel.message);
            }
        }
        //每次重新获取当前分享参数，解析extraData中的carIds判断是否多车
        Map<String, Object> params = SCCMarkingShare.getInstance().getCurrentShareParams().getParams();
        // extraData is a JSON string in the params; "{}" is used when it is absent. Example:
        // carIds ["a","b"] gives size 2 and multi-car true; a missing carIds gives the empty
        // default, size 0, and also multi-car true; only exactly one id gives false.
        Map<String, Object> stringObjectMap = parseExtraData(MapUtils.get(params, "extraData", "{}"));
        boolean isMultiCar = MapUtils.get(stringObjectMap, "carIds", new ArrayList<>()).size() != 1;

        // With no types, no adapter is created, and mTypeAdapter stays as it was.
        if (shareForms.isEmpty()) {
            return;
        }

        mTypeAdapter = new ShareTypeAdapter(mContext, shareForms, R.layout.scc_marketing_share_type_content, isMultiCar);
        mShareTypeRv.setAdapter(mTypeAdapter);
        // A single list type is relabelled and stays visible with the top close button. Any other
        // single type hides the type bar and uses the bottom close button. With two or more types,
        // visibility is left as the layout sets it.
        if (shareForms.size() == 1 && shareForms.get(0).getTypeName().equals("SCCList")) {//列表单上架
            shareForms.get(0).setNameId(R.string.scc_marketing_share_type_list_label);
            mShareTypeRv.setVisibility(View.VISIBLE);
            mLlBottomClose.setVisibility(View.GONE);
            mLlTopClose.setVisibility(View.VISIBLE);
        } else if (shareForms.size() == 1) {//单上架禁用
            mShareTypeRv.setVisibility(View.GONE);
            mLlBottomClose.setVisibility(View.VISIBLE);
            mLlTopClose.setVisibility(View.GONE);
        }
    }

    private ShareForm mCurrentShareForm;

    /**
     * Stores the selected form that every type switch in this class reads, and redraws the whole
     * type list to move the highlight.
     */
    void setSelectType(ShareForm selectType) {
        this.mCurrentShareForm = selectType;
        mTypeAdapter.setSelectType(selectType);
        mTypeAdapter.notifyDataSetChanged();
        // Sends the page exposure event for the link type when neither a tab choice nor a response
        // has sent it yet.
        if (!isTypeScclink && "SCCLink".equals(mCurrentShareForm.getTypeName())) {
            BuryUtils.addBury(mContext, "XDFC_MKT_CARE_SHARE_PAGE_EXPOSURE");
        }
        //如果是车源列表的时候，隐藏分享引导语
        String typeName = mCurrentShareForm.getTypeName();
        if (!TextUtils.isEmpty(typeName) && typeName.equals("SCCList")) {
            mShareCopyTextLlyt.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the adapter created by setShareTypes, so it must be called after a non-empty
     * setShareTypes.
     */
    void setOnTypeItemClickListener(ShareForm.OnItemClickListener listener) {
        mTypeAdapter.setOnItemClickListener(listener);
    }

    /**
     * Shows the view for the current type. Passing null removes the current view, though
     * mAddedView still refers to it.
     */
    void setContainerView(View view) {
        if (view == null) {
            if (mAddedView != null) {
                mLlContainer.removeView(mAddedView);
            }
            return;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A view can have only one parent, so it is taken out of its previous container before
        // being added here.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mLlContainer.removeView(mAddedView);
        mLlContainer.addView(view, params);
        mAddedView = view;
        //外层容器添加view之后需要尝试更新View
        switch (mCurrentShareForm.getTypeName()) {
            case "SCCLink":
                BuryUtils.addBury(mContext, "APP_CARPAGE_SHARE_TAB_LINK_ENTER");
                ((ShareLinkView) mAddedView).updateLink(isBlur);
                break;
            case "SCCPoster":
                BuryUtils.addBury(mContext, "APP_CARPAGE_SHARE_TAB_POSTER_ENTER");
                ((MarketPosterView) mAddedView).updatePoster(isBlur);
                break;
            case "SCCMultiPicture":
                BuryUtils.addBury(mContext, "APP_CARPAGE_SHARE_TAB_DUOTU_ENTER");
                ((MarketMultiPicView) mAddedView).updateMultiPic(isBlur);
                break;
            case "SCCVideoShareVC":
                BuryUtils.addBury(mContext, "APP_CARPAGE_SHARE_TAB_VIDEO_ENTER");
                ((MarketVideoView) mAddedView).updateMarketVideo(isBlur);
                break;
            case "SCCSpecialCar":

                break;
            case "SCCVlog":

                ((ShareEmptyView)mAddedView).updateBlur(isBlur);
                break;

        }
    }


    /**
     * 解析OperateExtension里面的extraData字段
     *
     * @param extraDataStr extendInfo的extraData字段
     * @return 解析后的Map
     */
    public Map<String, Object> parseExtraData(String extraDataStr) {
        Gson gson = new Gson();
        Type type = new TypeToken<Map<String, Object>>() {
        }.getType();
        return gson.fromJson(extraDataStr, type);
    }

    /**
     * 解析文案列表
     */
    private List<TabView.TabItem> parseData(List<CopyWritingInfoBean> data) {
        // Keeps templates whose status is 1, in their original order, and runs each content
        // through the placeholder manager. Example: statuses 1, 0, 1 give two tabs.
        if (data == null) {
            return new ArrayList<>();
        }
        List<TabView.TabItem> tabItems = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            CopyWritingInfoBean infoBean = data.get(i);
            if (infoBean.getStatus() == 1) {
                String processContent = mCopywritingPlaceholderManager.transformContent(infoBean.getContent());
                // The template id, title and processed text go into the tab, and the text becomes
                // the tab's editable ext data.
                tabItems.add(new TabView.TabItem<>(infoBean.getId(), infoBean.getTitle(), processContent));
            }
        }
        return tabItems;
    }

    /**
     * 复制文案到剪贴板
     * 当有文案输入框的时候，还需要拼接copyUrl
     */
    public void copyContent(String copyShare) {
        Map<String, Object> params = SCCMarkingShare.getInstance().getCurrentShareParams().getParams();
        List carIds = (List) params.get("carIds");
        // Saves the box into the chosen tab and rewrites the templates, so the copied text
        // reflects the current blur state and the latest edits.
        updateCopywriting();
        Editable mEdit = mEtShareContent.getText();
        if (mEdit == null) {
            return;
        }
        String currentShareUrl = null;
        String mTypeName = mCurrentShareForm.getTypeName();
        // Asks the shown view for its share link, casting by type. Types not listed here,
        // including special car, leave the link null, and then no link is replaced.
        switch (mTypeName) {
            case "SCCLink":
                currentShareUrl = ((ShareLinkView) mAddedView).getShareUrl();
                break;
            case "SCCPoster":
                currentShareUrl = ((MarketPosterView) mAddedView).getShareUrl();
                Map<String, Object> bury = new HashMap<>();
                int posterId = ((MarketPosterView) mAddedView).getCurrentPosterId();
                // The poster id is attached only when it is positive; otherwise the event is sent
                // without it.
                if (posterId > 0) {
                    bury.put("haibaoId", String.valueOf(posterId));
                }
                BuryUtils.addBury("APP_CARPAGE_SHARE_ANALYSIS", bury);
                break;
            case "SCCMultiPicture":
                currentShareUrl = ((MarketMultiPicView) mAddedView).getShareUrl();
                break;
            case "SCCVideoShareVC":
                currentShareUrl = ((MarketVideoView) mAddedView).getShareUrl();
                break;
            case "SCCList":
                currentShareUrl = ((ShareListView) mAddedView).getShareUrl();
                break;
            case "SCCVlog":
                currentShareUrl = ((ShareEmptyView) mAddedView).getShareUrl();
                break;
        }
        String content = mEdit.toString();
        //替换短链
        String oldShareUrl = null;
        String oldBlurShareUrl = null;
        // Both the normal and the blurred stored short links are replaced by the view's link.
        // Example: text "see U" with stored link U and view link W becomes "see W", whichever blur
        // state the text was in.
        if (currentShareUrl != null) {
            if (mCopywritingData != null) {
                if (mCopywritingData.getShortShareUrl() != null) {
                    oldShareUrl = mCopywritingData.getShortShareUrl();
                    content = content.replace(oldShareUrl, currentShareUrl);
                }
                if (mCopywritingData.getShortBlurShareUrl() != null) {
                    oldBlurShareUrl = mCopywritingData.getShortBlurShareUrl();
                    content = content.replace(oldBlurShareUrl, currentShareUrl);
                }
            }
        }
        String typeName = mCurrentShareForm.getTypeName();
        // For the list type with a WeChat timeline or session id, nothing is copied or saved. Any
        // other id copies the link alone.
        if (typeName.equals("SCCList")) {
            if (!TextUtils.isEmpty(copyShare) && (copyShare.equals("SCCMSWechatTimeline") || copyShare.equals("SCCMSWechatSession"))) {
                //微信不需要吊起
                return;
            }
            //列表分享只复制分享链接
            content = currentShareUrl;
        }
        //保存话术后台
        if (lastChoose != null && "0".equals(lastChoose.getId())) {
            // The custom text is saved with a car id only when exactly one car is shared; the
            // result of the save is not used.
            final String id = carIds != null && carIds.size() == 1 ? (String) carIds.get(0) : null;
            final String appType = ShareParams.shareConfig.appType;
            CannonClient.saveCustomizeContent(id, appType, content, new DataCallback<String>() {
                @Override
                public void onSuccess(String result) {

                }

                @Override
                public void onFailure(String msg, Throwable t) {

                }
            });
        }
        try {
            ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                ClipData clip = ClipData.newPlainText("scc_marketing_share_guider_content", content);
                clipboard.setPrimaryClip(clip);
                // copyShare must not be null, because a switch on a null string throws. The empty
                // string from the copy button shows the generic message.
                switch (copyShare) {
                    case "SCCMTDouyinSession":
                        MarketToast.show(mContext, "复制链接成功，可以粘贴并分享给您的抖音好友");
                        break;
                    default:
                        MarketToast.show(mContext, "文案已复制");
                        break;
                }

            }
        } catch (Exception e) {
            MarketToast.show(mContext, "文案复制失败，请授予剪切板权限");
        }
    }

    /**
     * 转场功能，item被点击即视为退出该场景
     *
     * @param preType  上一个选中类型
     * @param selectId 选中的类型
     */
    public void onItemClick(ShareForm preType, ShareForm selectId) {
        switch (preType.getTypeName()) {
            case "SCCLink":
                BuryUtils.addBury(mContext, "APP_CARPAGE_SHARE_TAB_LINK_EXIT");
                break;
            case "SCCPoster":
                BuryUtils.addBury(mContext, "APP_CARPAGE_SHARE_TAB_POSTER_EXIT");
                break;
            case "SCCMultiPicture":
                BuryUtils.addBury(mContext, "APP_CARPAGE_SHARE_TAB_DUOTU_EXIT");
                break;
            case "SCCVideoShareVC":
                BuryUtils.addBury(mContext, "APP_CARPAGE_SHARE_TAB_VIDEO_EXIT");
                break;
            default:
                break;

        }
        switch (selectId.getTypeName()) {
            case "SCCLink":
                BuryUtils.addBury(mContext, "APP_CARPAGE_SHARE_TAB_LINK");
                break;
            case "SCCPoster":
                BuryUtils.addBury(mContext, "APP_CARPAGE_SHARE_TAB_POSTER");
                break;
            case "SCCMultiPicture":
                BuryUtils.addBury(mContext, "APP_CARPAGE_SHARE_TAB_DUOTU");
                break;
            case "SCCVideoShareVC":
                BuryUtils.addBury(mContext, "APP_CARPAGE_SHARE_TAB_VIDEO");
                break;
        }
    }

    public void showGuider() {
        mRlGuider.setVisibility(View.VISIBLE);
    }

    /**
     * The listed link and Douyin/Kwai ids do nothing here. Every other channel copies the text
     * first, passing its id so copyContent can choose the list behaviour and the message.
     */
    public void onClickOperation(String operationId) {
        switch (operationId) {
            case "SCCMSCopyLink":
            case "SCCDouYinFollowersGroup":
            case "SCCMTDouyinSession"://抖音私信
            case "SCCMTKwaiSession":
            case "SCCMTKwaiLockSession":
            case "SCCMTDouyinLockSession":

                break;
            default:
                copyContent(operationId);
                break;
        }
    }

    public void onResume() {
        // Both lifecycle hooks return early until a form has been selected.
        if (mCurrentShareForm == null) {
            return;
        }
        String currentType = mCurrentShareForm.getTypeName();
        switch (currentType) {
            case "SCCVideoShareVC":

                break;
        }
    }

    public void onPause() {
        if (mCurrentShareForm == null) {
            return;
        }
        String currentType = mCurrentShareForm.getTypeName();
        switch (currentType) {
            case "SCCVideoShareVC":


                break;
        }
    }

    /**
     * 获取编辑后的分享内容
     *
     * @return String, 分享文案内容
     */
    public String getEditShareContent() {
        // Returns the edit box text, or an empty string if reading it throws.
        String content = "";
        try {
            content = mEtShareContent.getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * Because the layout was inflated with attachToRoot true, this returns the parent passed to
     * the constructor, not the share layout's own root.
     */
    public View getmViewContainer() {
        return mViewContainer;
    }
}
