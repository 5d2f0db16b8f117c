/*
 * Builds and drives the bottom share popup for a car share. The constructor inflates a
 * ConditionWindow from a layout, finds its child views and wires the cancel button. setParam then
 * stores a ShareParam and fills the image, price, hints and share text, with visibility depending
 * on NiuShare's appName. setShareOptions fills a horizontal RecyclerView with Operation items, and
 * show and disMissWindow open and close the popup. generateShortUrl performs a blocking Retrofit
 * call and returns null on any failure.
 */
package com.lanvitor.android.sdk.niushare;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.niushare.bean.ShareParam;
import com.lanvitor.android.sdk.niushare.widget.SpacesItemDecoration;
import com.lanvitor.android.sdk.pureshare.ConditionWindow;
import com.lanvitor.android.sdk.pureshare.api.ICannonApi;
import com.lanvitor.android.sdk.pureshare.model.Operation;
import com.lanvitor.android.sdk.pureshare.open.tool.RetrofitFactory;
import com.lanvitor.android.sdk.pureshare.widget.WrapContentLinearLayoutManager;
import com.lanvitor.android.sdk.shareaction.util.ShareUrlDecider;
import com.lanvitor.fengche.fcnetwork.res.StandRespS;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Response;
import retrofit2.Retrofit;

public class ShareCarViewContainer implements IShareView {
    private ViewGroup headerView;
    private SimpleDraweeView mSimpleDraweeView;
    private TextView mPriceTextView;
    private TextView mShareInfoTextView;
    private TextView mTextHint;
    private ImageView mMonkeyIcon;
    private TextView mMonkeyHint;
    private TextView mMonkeyHint2;

    /**
     * Content view of the popup; every view field below is looked up from it, so it must be set
     * before initViews runs.
     */
    private View mViewContainer;

    private final Context mContext;
    /**
     * Null until setParam is called; bindDefaultShareContent reads it without a null check.
     */
    private ShareParam mParam;

    private final IShareClickListener mIShareClickListener;
    private PopupWindow mOptionPopupWindow;

    ShareCarViewContainer(Context context, IShareClickListener shareClickListener) {
        this.mContext = context;
        this.mIShareClickListener = shareClickListener;
        // 初始化
        initWindow();
        initViews();
    }
    @Override
    public Context getContext() {
        return this.mContext;
    }

    @Override
    public ShareParam getParam() {
        return mParam;
    }

    /**
     * The param must be non-null, because the views are rebound from it immediately.
     */
    public void setParam(ShareParam param) {
        this.mParam = param;
        bindDefaultShareContent();
    }

    private void initWindow() {
        mOptionPopupWindow = new ConditionWindow(this.mContext,R.layout.niu_share_car_share_pop);
        // Disabling clipping lets the popup window extend past the screen bounds.
        mOptionPopupWindow.setClippingEnabled(false);
        mViewContainer = mOptionPopupWindow.getContentView();
    }

    private void initViews() {
        headerView = mViewContainer.findViewById(R.id.ll_edit_header);
        mMonkeyHint = mViewContainer.findViewById(R.id.monkey_hint);
        mMonkeyHint2 = mViewContainer.findViewById(R.id.monkey_hint2);
        mPriceTextView = mViewContainer.findViewById(R.id.textView11);
        mSimpleDraweeView = mViewContainer.findViewById(R.id.sdv_edit_img);
        mMonkeyIcon = mViewContainer.findViewById(R.id.monkey_icon);
        mTextHint = mViewContainer.findViewById(R.id.textView12);
        mShareInfoTextView = mViewContainer.findViewById(R.id.share_info);
        // On cancel the listener is told first and then the popup is dismissed; the surrounding
        // tracking calls bracket that work.
        mViewContainer.findViewById(R.id.popview_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                mIShareClickListener.onCancel();
                disMissWindow();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void bindDefaultShareContent() {

        // An empty URL leaves whatever image the view already has.
        final String imageUrl = mParam.getImageUrl();

        if (!TextUtils.isEmpty(imageUrl)) {
            // The "http" prefix also matches "https", so remote URLs go through ShareUrlDecider
            // and any other value is treated as a local file path.
            if (imageUrl.startsWith("http")) {
                mSimpleDraweeView.setImageURI(ShareUrlDecider.getIconResultUrl(imageUrl));
            } else {
                mSimpleDraweeView.setImageURI(Uri.fromFile(new File(imageUrl)));
            }
        }
        // The text hint stays visible only when appName is exactly "matador".
        if (!NiuShare.getInstance().appName.equals("matador")) {
            mTextHint.setVisibility(View.GONE);
        }

        // The price shows only for "matador" with a non-empty price. Otherwise the first hint gets
        // fixed text and the second hint and the price are hidden.
        if (!TextUtils.isEmpty(mParam.getAgentSellPrice()) && NiuShare.getInstance().appName.equals("matador")) {
            mPriceTextView.setText(mParam.getAgentSellPrice());
        } else {
            mMonkeyHint.setText("分享赚钱");
            mMonkeyHint2.setVisibility(View.GONE);
            mPriceTextView.setVisibility(View.GONE);
        }

        String scenesType = mParam.getScenesType();


        String poster = mParam.getPoster();
        // For appName "mars" with scenes type "2", the whole icon, hint and price block is hidden,
        // whatever the price branch above decided.
        if (NiuShare.getInstance().appName.equals("mars") && !TextUtils.isEmpty(scenesType) && "2".equals(scenesType)) {
            mMonkeyIcon.setVisibility(View.GONE);
            mMonkeyHint.setVisibility(View.GONE);
            mMonkeyHint2.setVisibility(View.GONE);
            mPriceTextView.setVisibility(View.GONE);
        }

        // The title wins over the content. If both are empty, the text view is set to "", which
        // clears any earlier text.
        String shareInfo = "";
        if (!TextUtils.isEmpty(mParam.getTitle())) {
            shareInfo = mParam.getTitle();
        } else {
            if (!TextUtils.isEmpty(mParam.getContent())) {
                shareInfo = mParam.getContent();
            }
        }
        mShareInfoTextView.setText(shareInfo);
    }

    private void refreshShareContent(String shareContent) {

        // With no param set, the new content is dropped.
        if (mParam != null) {
            mParam.setTitle(shareContent);
        }
    }


    void show(final View parent) {
        if (null != mOptionPopupWindow) {
            // Anchored to the bottom of the parent's window with zero offsets.
            mOptionPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void disMissWindow() {
        // Dismissing only while showing makes repeated calls harmless.
        if (null != mOptionPopupWindow && mOptionPopupWindow.isShowing()) {
            mOptionPopupWindow.dismiss();
        }
    }

    @Override
    public String generateShortUrl(String longUrl) {
        // Returns null when no Retrofit instance exists, when the response is not successful, or
        // when any exception is thrown. Otherwise it returns the response's data field. execute()
        // blocks the calling thread.
        Retrofit retrofit = RetrofitFactory.getCannonInstance();
        if (retrofit == null) {
            return null;
        }
        ICannonApi cannonApi = retrofit.create(ICannonApi.class);
        try {
            Response<StandRespS<String>> shareUrlResponse = cannonApi.generateShortUrl(longUrl).execute();
            if (shareUrlResponse.isSuccessful() && shareUrlResponse.body() != null) {
                return shareUrlResponse.body().getData();
            } else {
                return null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public IShareClickListener getShareClickListener() {
        return mIShareClickListener;
    }


    private String constructShowContent(String input) {
        String result = input;
        // A placeholder is replaced only when its value is non-empty, otherwise it stays in the
        // text. Example: "(#user) likes (#car)" with user "U" and an empty model gives "U likes
        // (#car)". A save price of "3" then makes it "【省3万】U likes (#car)".
        if (result.contains("(#user)") && !TextUtils.isEmpty(mParam.getShareUserName())) {
            result = result.replace("(#user)", mParam.getShareUserName());
        }
        if (result.contains("(#carNum)") && !TextUtils.isEmpty(mParam.getShareCarNum())) {
            result = result.replace("(#carNum)", mParam.getShareCarNum());
        }
        if (result.contains("(#shop)") && !TextUtils.isEmpty(mParam.getShareShopName())) {
            result = result.replace("(#shop)", mParam.getShareShopName());
        }
        if (result.contains("(#car)") && !TextUtils.isEmpty(mParam.getCarModelName())) {
            result = result.replace("(#car)", mParam.getCarModelName());
        }
        if (!TextUtils.isEmpty(mParam.getSavePrice())) {
            String extra = String.format(Locale.CHINA, "【省%s万】", mParam.getSavePrice());
            result = extra + result;
        }
        return result;
    }

    void setShareOptions(final List<Operation> operations) {

        RecyclerView recyclerView = mViewContainer.findViewById(R.id.rv_popview_share_mob_social);
        // A null or empty list hides the option row and skips all adapter setup.
        if (operations == null || operations.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            return;
        }
        // Only names longer than four characters are passed to SpacesItemDecoration. A
        // five-character name is included; a four-character one is not.
        List<String> titList = new ArrayList<>();
        for (Operation operation : operations) {
            String name = mContext.getString(operation.getName());
            if (name.length() > 4) {
                titList.add(name);
            }
        }
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        // Each call adds another decoration on top of any added earlier.
        recyclerView.addItemDecoration(new SpacesItemDecoration(mContext, titList));

        // The adapter receives the full operation list, not the filtered titles.
        recyclerView.setAdapter(new OperationAdapter(operations, R.layout.niu_share_pure_operation));

    }

    public View getViewContainer() {
        return mViewContainer;
    }

}
