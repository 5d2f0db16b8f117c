/*
 * Custom LinearLayout that shows a share preview: a thumbnail, an editable title, a refresh button
 * and a share-template button. setInitParams stores the caller's map, copies its fields in
 * setUpView, then loadShareContent shows the title and image and asks the router for the user
 * account to decide whether the template button is visible. Refresh asks the server for a new
 * title through LinkNetHelper. The template button opens a webview page and copies the multi-car
 * template it sends back into the title. The share URL, logo and description getters read straight
 * from the init map.
 */
package com.lanvitor.marketing.share.list;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.mars.appsession.dao.DanubeTenantWebAccountInfoDAO;
import com.lanvitor.basic.platform.markting.common.bean.ParamsName;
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

public class ShareListView extends LinearLayout {

    private ImageView mImageView;
    private EditText mEditView;
    private LinearLayout mLlRefresh ;
    private LinearLayout mEditShopTemplate;
    // 数据传递
    private Map<String, Object> mInitParams;
    private SingleCarShareBean mShareBean;
    // 平台
    private String mPlatform;
    private String mAppType;
    // 单车多车
    private List<String> mCarIds;
    private int carNum;
    private String scene;
    /**
     * Starts true and changes only through updateLink; isBlur() reports it.
     */
    private boolean isBlur = true;

    private String title;
    private String image;

    public ShareListView(Context context) {
        super(context);
        initView();
    }

    public ShareListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * setUpView must run before loadShareContent, which displays the title and image copied there.
     * Calling this again replaces the map and reloads the view.
     */
    public void setInitParams(Map<String, Object> params){
        mInitParams = params;
        setUpView();
        loadShareContent();
    }

    /**
     * Runs from both constructors, before any params exist. A refresh click before setInitParams
     * therefore sees null ids and scene, sends "null" as carIds and scene "C", and sends carNum 0.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.scc_marketing_view_share_list, this);
        mImageView = findViewById(R.id.scc_marketing_view_share_list_icon);
        mEditView = findViewById(R.id.scc_marketing_view_share_list_title);
        mLlRefresh = findViewById(R.id.scc_marketing_view_share_list_refresh);
        mEditShopTemplate = findViewById(R.id.share_list_edit_shop_template);

        // 刷新内容
        mLlRefresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BuryUtils.addBury(ShareListView.this.getContext(), "APP_CARPAGE_SHARE_TAB_LINK_CHANGE_TOPIC");
                refreshShareContent();
            }
        });
        // 修改标题
        mEditView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BuryUtils.addBury(ShareListView.this.getContext(), "APP_CARPAGE_SHARE_TAB_LINK_EDIT_TOPIC");
            }
        });

        mEditShopTemplate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BuryUtils.addBury(ShareListView.this.getContext(), "WEIDIAN_SHARING_POPUP_SETTING_TEMPLATE_CLICK");
                String h5Page = SCConfig.with().getHostMap().get("H5Page") + "/projects/Mars_WEB/mars-weidian-sign-in/#/shareTemplate";
                // The edit text is appended as is. For example, carNum 3 and title T give
                // ...shareTemplate?carNumber=3&multiCarTitle=T.
                String jumpUrl = h5Page + "?carNumber=" + carNum + "&multiCarTitle=" + getEditTitle();
                IntellijCall.create("jarvisWebview", "open").put("url", jumpUrl)
                        .call(getContext(), new Callback() {

                            @Override
                            public void onResult(Map<String, Object> resultMap) {
                                try {
                                    // Results of any other type are ignored.
                                    if (!"triggerData".equals(resultMap.get("type"))) return;
                                    Map<String, Object> triggerData = ((Map<String, Object>) resultMap.get("triggerData"));
                                    Map<String, Object> singleCar = ((Map<String, Object>) triggerData.get("singleCar"));
                                    Map<String, Object> multiCar = ((Map<String, Object>) triggerData.get("multiCar"));
                                    // Only the multi-car template is copied into the title. A
                                    // missing map or value, or a wrong type, throws inside the
                                    // try, so the stack trace is printed and the title is left
                                    // unchanged.
                                    mEditView.setText(multiCar.get("template").toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        });
    }

    private void setUpView() {
        mPlatform = (String) mInitParams.get("platform");
        mAppType = (String) mInitParams.get("appType");
        // Unchecked cast: the map must hold a List of String ids under this key.
        mCarIds = (List<String>) mInitParams.get("carIds");
        // Unboxing cast: carNum must be present as an Integer, otherwise this throws.
        carNum = (int) mInitParams.get("carNum");
        scene = (String) mInitParams.get("scene");
        title = (String) mInitParams.get(ParamsName.TITLE);
        image = (String) mInitParams.get("thumbURLString");

    }

    public void loadShareContent() {
        mEditView.setText(title);
        Glide.with(getContext()).load(image).into(mImageView);
        // The account map comes back as generic objects, so "user" is serialised to JSON and
        // parsed again to obtain a typed UserDAO.
        IntellijCall.create("mainReceiver", "refreshUserAccountInfo").call(getContext(), new Callback() {
            @Override
            public void onResult(Map<String, Object> resultMap) {
                Gson gson = new Gson();
                String userInfo = gson.toJson(resultMap.get("user"));
                UserDAO user = gson.fromJson(userInfo, UserDAO.class);
                List<DanubeTenantWebAccountInfoDAO.Tool> tools = user.getTools();
                // Each non-matching tool hides the button right away, and a matching tool shows it
                // and returns. The result is visible if any tool matches and hidden otherwise. For
                // example, tools [X, sharing_template_setting checked 1] hide, then show. An empty
                // list leaves the layout's default in place.
                for (DanubeTenantWebAccountInfoDAO.Tool tool : tools) {
                    if (tool.getCode().equals("sharing_template_setting") && tool.getChecked() == 1) {
                        mEditShopTemplate.setVisibility(VISIBLE);
                        ((RelativeLayout.LayoutParams) mLlRefresh.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                        return;
                    }
                    mEditShopTemplate.setVisibility(GONE);
                    ((RelativeLayout.LayoutParams) mLlRefresh.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                }
            }
        });
    }

    private void refreshShareContent() {
        String jsonIds = new Gson().toJson(mCarIds);
        // 优先使用 scene 字段，后续使用 carIds 判断
        String finSen = "";
        // A non-empty scene always wins. Otherwise three ids give "A", and one id, no ids or a
        // null list give "C".
        if (!TextUtils.isEmpty(scene)) {
            finSen = scene;
        } else {
            if (mCarIds != null && mCarIds.size() > 1) {
                finSen = "A";
            } else {
                finSen = "C";
            }
        }
        // Uses the carNum overload, so the template request also carries the car count.
        LinkNetHelper.getInstance().getShareChange(finSen, jsonIds, "CarShareChange",mAppType, carNum, new StandSCallback<ContentChangeBean>() {
            @Override
            protected void onSuccess(ContentChangeBean contentChangeBean) {
                try {
                    // Only the first copywriting entry is used. A null or empty list throws, which
                    // shows the "empty data" toast.
                    ContentChangeBean.CopyWritingBean data = contentChangeBean.getCopywriting().get(0);
                    mEditView.setText(data.getTitle());
                } catch (Exception e) {
                    MarketToast.show(getContext(), "获取分享信息数据为空");
                }
            }

            @Override
            protected void onFailed(ResponseError responseError) {
                // The toast includes the HTTP error message and the trace id.
                MarketToast.show(getContext(), "接口请求异常，无法获取分享信息-" + responseError.httpErrorMsg + "-" + responseError.traceId);
            }
        });

    }

    /**
     * Returns the current text, including any edits the user typed or a template chose.
     */
    public String getEditTitle() {
        return mEditView.getText().toString();
    }

    /**
     * These getters return null until setInitParams has supplied a map. getShareLogo reads the
     * same key that the thumbnail was loaded from.
     */
    public String getShareUrl() {
        if (mInitParams != null) {
            return (String) mInitParams.get("shareURLString");
        }
        return null;
    }

    public String getShareLogo() {
        if (mInitParams != null) {
            return (String) mInitParams.get("thumbURLString");
        }
        return null;
    }

    public String getContent() {
        if (mInitParams != null) {
            return (String) mInitParams.get("desc");
        }
        return null;
    }

    /**
     * Only records the flag; nothing in this class reacts to the change.
     */
    public void updateLink(boolean isBlur) {
        this.isBlur = isBlur;
    }

    public SingleCarShareBean getData() {
        return mShareBean != null ? mShareBean : null;
    }

    /**
     * Returns the flag boxed as a Boolean.
     */
    public Boolean isBlur(){
        return isBlur;
    }
}
