/*
 * Shows editable share copywriting and a logo for one or more cars, and hands the share link,
 * logo, content and title to its host. A host calls setInitParams with a map holding platform,
 * appType, carIds and carId; that copies the values into fields and starts loadShareContent.
 * loadShareContent requests share info for the car ids and also asks the router for the user
 * account, which decides whether the template-setting button shows. Until the share info request
 * succeeds, mShareBean stays null and the getters for URL, logo, content and data return null. The
 * refresh button and the template page can each overwrite the title text.
 */
package com.lanvitor.marketing.share.link;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.mars.appsession.dao.DanubeTenantWebAccountInfoDAO;
import com.lanvitor.mars.appsession.dao.UserDAO;
import com.lanvitor.basic.platform.markting.common.utils.BuryUtils;
import com.lanvitor.basic.platform.markting.common.utils.MarketToast;
import com.lanvitor.fengche.fcnetwork.res.ResponseError;
import com.lanvitor.fengche.fcnetwork.res.StandSCallback;
import com.lanvitor.marketing.share.link.bean.ContentChangeBean;
import com.lanvitor.marketing.share.link.bean.SingleCarShareBean;
import com.lanvitor.marketing.share.link.network.LinkNetHelper;

import java.util.List;
import java.util.Map;

/**
 * 生成分享链接页面的View
 *
 */
public class ShareLinkView extends LinearLayout {

    private SimpleDraweeView mImageView;
    private EditText mEditView;
    private LinearLayout mLlRefresh;
    /**
     * Raw params from setInitParams; their values are copied into fields once in setUpView, so
     * later changes to the map are not seen until setInitParams runs again.
     */
    private Map<String, Object> mInitParams;
    private String mPlatform;
    private String mAppType;
    /**
     * Car ids sent to both requests; a size of exactly 1 picks single-car handling and more than 1
     * picks multi-car handling in the template URL, the template result, the refresh tag and the
     * isMulti flag.
     */
    private List<String> mCarIds;
    private String mCarId;
    /**
     * Result of the last successful share info request; null until then, and every getter below
     * checks it.
     */
    private SingleCarShareBean mShareBean;
    /**
     * Chooses which URL getShareUrl returns; it starts true, so the blur URL is handed out unless
     * updateLink(false) is called.
     */
    private boolean isBlur = true;
    private LinearLayout mEditShopTemplate;

    public ShareLinkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareLinkView(Context context) {
        this(context, null);
    }

    public ShareLinkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Copies the params into fields before loading, because loadShareContent reads mCarIds,
     * mAppType and mPlatform.
     */
    public void setInitParams(Map<String, Object> initParams) {
        mInitParams = initParams;
        setUpView();
        loadShareContent();
    }

    private void initView() {
        // Inflates into this view itself, so the findViewById calls below find children of the
        // share link layout.
        LayoutInflater.from(getContext()).inflate(R.layout.scc_marketing_share_link_view, this);
        mImageView = findViewById(R.id.share_link_icon);
        mEditView = findViewById(R.id.share_link_title);
        mEditShopTemplate = findViewById(R.id.share_link_edit_shop_template);
        mLlRefresh = findViewById(R.id.share_link_refresh);
        mLlRefresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                BuryUtils.addBury(getContext(),"APP_CARPAGE_SHARE_TAB_LINK_CHANGE_TOPIC");
                refreshShareContent();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mEditView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                BuryUtils.addBury(getContext(),"APP_CARPAGE_SHARE_TAB_LINK_EDIT_TOPIC");
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mEditShopTemplate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                BuryUtils.addBury(getContext(),"WEIDIAN_SHARING_POPUP_SETTING_TEMPLATE_CLICK");
                String shareTemplate;
                // Builds the template page URL from the configured H5Page host; with null or empty
                // car ids no query is added. For carIds ["42"] it ends with ?carId=42; for three
                // ids it ends with ?carNumber=3&multiCarTitle= followed by the current title text.
                shareTemplate = SCConfig.with().getHostMap().get("H5Page") + "/projects/Mars_WEB/mars-weidian-sign-in/#/shareTemplate";
                if (mCarIds != null && mCarIds.size() == 1){ // 单库存
                    shareTemplate = shareTemplate + "?carId=" + mCarIds.get(0);
                } else if (mCarIds != null && mCarIds.size() > 1){ //多库存
                    shareTemplate = shareTemplate + "?carNumber=" + mCarIds.size() + "&multiCarTitle=" + getEditTitle();
                }
                // 跳转分享模板设置页
                IntellijCall.create("jarvisWebview","open")
                        .put("url", shareTemplate)
                        .call(getContext(), new Callback() {
                            @Override
                            public void onResult(Map<String, Object> resultMap) {
                                try {
                                    //获取router返回的模板数据
                                    Object type = resultMap.get("type");
                                    // Only a result whose type is triggerData carries template
                                    // text; other results leave the title as it is. A missing key
                                    // or a value of the wrong type throws and is caught below,
                                    // which also leaves the title unchanged.
                                    if ("triggerData".equals(type)) {

                                        Map<String, Object> triggerData = (Map<String, Object>) resultMap.get("triggerData");
                                        Map<String, Object> singleCar = (Map<String, Object>) triggerData.get("singleCar");
                                        Map<String, Object> multiCar = (Map<String, Object>) triggerData.get("multiCar");

                                        // The car count is checked again when the result arrives,
                                        // so the single or multi template is chosen from mCarIds
                                        // as it stands then.
                                        if (mCarIds != null && mCarIds.size() == 1) { //单车
                                            mEditView.setText(singleCar.get("template").toString());
                                        } else if (mCarIds != null && mCarIds.size() > 1){ //多车
                                            mEditView.setText(multiCar.get("template").toString());
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void setUpView() {
        // A value of another type under platform, appType or carId, or a non-List under carIds,
        // throws ClassCastException here.
        mPlatform = (String) mInitParams.get("platform");
        mAppType = (String) mInitParams.get("appType");
        mCarIds = (List<String>) mInitParams.get("carIds");
        mCarId = (String) mInitParams.get("carId");
    }

    public void loadShareContent() {
        LinkNetHelper.getInstance().getCarShareInfo(mCarIds, mAppType, mPlatform, new StandSCallback<SingleCarShareBean>() {
            @Override
            protected void onSuccess(SingleCarShareBean data) {
                try {
                    // The bean is stored before the text and image are set; if data is null, the
                    // isMulti assignment throws and the toast reports empty data.
                    mShareBean = data;
                    mShareBean.isMulti = mCarIds.size() > 1;
                    String copywriting = data.getCopywriting();
                    mEditView.setText(copywriting);
                    mImageView.setImageURI(data.getShareLogo());
                } catch (Exception e) {
                    MarketToast.show(getContext(), "获取分享信息数据为空");
                }
            }
            @Override
            protected void onFailed(ResponseError error) {
                String httpErrorMsg = error.httpErrorMsg;
                String string = error.traceId;
                // The toast joins the HTTP error message and the trace id to the fixed text with
                // hyphens.
                MarketToast.show(getContext(), "接口请求异常，无法获取分享信息" + "-" + httpErrorMsg + "-" + string);
            }
        });

        IntellijCall.create("mainReceiver", "refreshUserAccountInfo")
                .call(getContext(), new Callback() {
                    @Override
                    public void onResult(Map<String, Object> resultMap) {
                        Object user = resultMap.get("user");
                        Gson gson = new Gson();
                        // Round-trips the untyped user object through JSON to turn it into a
                        // UserDAO.
                        UserDAO userDAO = gson.fromJson(gson.toJson(user), UserDAO.class);
                        List<DanubeTenantWebAccountInfoDAO.Tool> tools = userDAO.getTools();
                        // Each tool that is not a checked sharing_template_setting hides the
                        // template button and pins the refresh button right; a match shows the
                        // button and stops the loop. For tools [other, checked setting] the first
                        // pass hides it and the second shows it. An empty list runs neither
                        // branch, so the views keep their layout state.
                        for (int i = 0; i < tools.size(); i++){
                            if (tools.get(i).getCode().equals("sharing_template_setting") && tools.get(i).getChecked() == 1) {
                                mEditShopTemplate.setVisibility(VISIBLE);
                                ((RelativeLayout.LayoutParams)mLlRefresh.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                                break;
                            }else {
                                mEditShopTemplate.setVisibility(GONE);
                                ((RelativeLayout.LayoutParams)mLlRefresh.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            }
                        }
                    }
                });
    }
    private void refreshShareContent() {
        Gson gson = new Gson();
        // Car ids are sent as a JSON array string; a null list serialises as the text null.
        String json = gson.toJson(mCarIds);
        String chargeTag;
        // The tag is A for more than one car and C otherwise, including a null or empty list.
        if (mCarIds != null && mCarIds.size() > 1){
           chargeTag = "A";
        }else {
            chargeTag = "C";
        }
        LinkNetHelper.getInstance().getShareChange(chargeTag,json, "CarShareChange", mAppType, new StandSCallback<ContentChangeBean>() {
            @Override
            protected void onSuccess(ContentChangeBean data) {
                try {
                    List<ContentChangeBean.CopyWritingBean> copyWritingList = data.getCopywriting();
                    // Only the first copywriting entry is used; a null or empty list throws and
                    // the toast reports it. mShareBean is not changed here, so link, logo and
                    // content keep their values from the last load.
                    ContentChangeBean.CopyWritingBean copyWriting = copyWritingList.get(0);
                    mEditView.setText(copyWriting.getTitle());
                } catch (Exception e) {
                    MarketToast.show(getContext(), "获取分享信息数据为空");
                }
            }
            @Override
            protected void onFailed(ResponseError error) {
                String httpErrorMsg = error.httpErrorMsg;
                String string = error.traceId;
                MarketToast.show(getContext(), "接口请求异常，无法获取分享信息" + "-" + httpErrorMsg + "-" + string);
            }
        });
    }

    /**
     * 获取标题
     */
    public String getEditTitle() {
        // Returns the text as currently shown, including any edits or template and refresh
        // replacements.
        return mEditView.getText().toString();
    }

    /**
     * 是否模糊链接
     */
    public void updateLink(boolean b) {
        isBlur = b;
    }

    /**
     * 获取分享链接
     */
    public String getShareUrl() {
        // Returns the blur URL while isBlur is true, the plain URL after updateLink(false), and
        // null before a successful load.
        if (mShareBean != null) {
            return isBlur ? mShareBean.getBlurShareUrl() : mShareBean.getShareUrl();
        }
        return null;
    }

    /**
     * 获取分享图片
     */
    public String getShareLogo() {
        if (mShareBean != null) {
            return mShareBean.getShareLogo();
        }
        return null;
    }

    /**
     * 获取分享内容
     */
    public String getContent(){
        if (mShareBean != null){
            return mShareBean.getContent();
        }else {
            return null;
        }
    }

    /**
     * 获取请求结果
     */
    public SingleCarShareBean getData(){
        if (mShareBean != null){
            return mShareBean;
        }else {
            return null;
        }
    }

    /**
     * Boxes the primitive field, so the result is never null.
     */
    public Boolean isBlur(){
        return isBlur;
    }
}
