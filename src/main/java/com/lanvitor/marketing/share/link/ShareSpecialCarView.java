/*
 * Shows the title and logo of a special-sale share and exposes them to its host, but fetches no
 * share info itself: the host pushes a SingleCarShareBean through updateTitle, which stores it and
 * fills the text and image. setInitParams only records appType, and setTemplateId sets the id that
 * updateShareData sends along with it, so both need to run before updateShareData. The
 * DouYinStatusBean is only held for the host through its getter and setter. Until updateTitle
 * runs, the URL, logo, content and data getters return null.
 */
package com.lanvitor.marketing.share.link;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.basic.platform.markting.common.utils.BuryUtils;
import com.lanvitor.fengche.fcnetwork.res.ResponseError;
import com.lanvitor.fengche.fcnetwork.res.StandSCallback;
import com.lanvitor.marketing.share.link.bean.DouYinStatusBean;
import com.lanvitor.marketing.share.link.bean.SingleCarShareBean;
import com.lanvitor.marketing.share.link.network.LinkNetHelper;

import java.util.Map;

/**
 * 特卖车主题的View
 *
 */
public class ShareSpecialCarView extends LinearLayout {

    private SimpleDraweeView mImageView;
    private EditText mEditView;
    private Map<String, Object> mInitParams;
    private String mAppType;
    private SingleCarShareBean mShareBean;
    private DouYinStatusBean douYinStatusBean;
    private String templateId;

    public ShareSpecialCarView(Context context) {
        this(context, null);
    }

    public ShareSpecialCarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareSpecialCarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setInitParams(Map<String, Object> initParams) {
        mInitParams = initParams;
        setUpView();
    }

    private void initView() {
        // The layout reuses the share_link_icon and share_link_title ids, so the lookups below
        // match the link view's children by name.
        LayoutInflater.from(getContext()).inflate(R.layout.scc_marketing_share_specialcar_view, this);
        mImageView = findViewById(R.id.share_link_icon);
        mEditView = findViewById(R.id.share_link_title);

        mEditView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                BuryUtils.addBury(getContext(), "MKT_HOTMKT_SHARE_EDIT_TITLE_C");
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Only appType is read from the params; updateShareData sends it.
     */
    private void setUpView() {
        mAppType = (String) mInitParams.get("appType");
    }

    /**
     * 获取标题
     */
    public String getEditTitle() {
        return mEditView.getText().toString();
    }

    /**
     * 获取分享链接
     */
    public String getShareUrl() {
        // This view has no blur option, so the plain share URL is always returned.
        if (mShareBean != null) {
            return mShareBean.getShareUrl();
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
     * Always false, matching getShareUrl, which only returns the plain URL.
     */
    public Boolean isBlur(){
        return false;
    }

    /**
     * The bean is stored before the views are touched, so the getters return its values; a null
     * bean throws at the copywriting read after mShareBean has already become null.
     */
    public void updateTitle(SingleCarShareBean shareBean){
        mShareBean = shareBean;
        mEditView.setText(shareBean.getCopywriting());
        mImageView.setImageURI(shareBean.getShareLogo());
    }

    public void updateShareData(){
        // Sends templateId and appType; both callbacks are empty, so neither success nor failure
        // changes state or shows anything. templateId is null unless setTemplateId ran first.
        LinkNetHelper.getInstance().updateShareData(templateId, mAppType, new StandSCallback<String>() {
            @Override
            protected void onSuccess(String data) {

            }

            @Override
            protected void onFailed(ResponseError error) {

            }
        });
    }

    public void setTemplateId(String templateId){
        this.templateId = templateId;
    }

    public DouYinStatusBean getDouYinStatusBean() {
        return douYinStatusBean;
    }

    public void setDouYinStatusBean(DouYinStatusBean douYinStatusBean) {
        this.douYinStatusBean = douYinStatusBean;
    }
}
