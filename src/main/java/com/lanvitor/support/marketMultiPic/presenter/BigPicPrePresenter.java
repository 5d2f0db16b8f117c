/*
 * Picks and fills the pager adapter for the full-size picture preview screen from three extras in
 * the launching Intent. The mode extra chooses the adapter: labelled previews, template previews
 * (native or not), or plain selectable pictures. Every branch reads the preview pictures for the
 * template's id from the shared MultiPicManager, so the Intent must carry a template. setView has
 * to be called before onCreate, because onCreate drives the view.
 */
package com.lanvitor.support.marketMultiPic.presenter;

import android.content.Context;
import android.content.Intent;

import com.lanvitor.support.marketMultiPic.adapter.BaseBigPicPreAdapter;
import com.lanvitor.support.marketMultiPic.adapter.SelectBigPicPreAdapter;
import com.lanvitor.support.marketMultiPic.adapter.TemplateBigPicPreAdapter;
import com.lanvitor.support.marketMultiPic.bean.Template;
import com.lanvitor.support.marketMultiPic.contract.SelectBigPicPreContract;
import com.lanvitor.support.marketMultiPic.manager.MultiPicManager;

import java.util.List;

/**
 * 选车界面的图片预览视图的Presenter
 */

public class BigPicPrePresenter implements SelectBigPicPreContract.Presenter {

    private Context mContext;
    private SelectBigPicPreContract.View mView;
    private Template mTemplate;

    public BigPicPrePresenter(Context context) {
        mContext = context;
    }

    @Override
    public void onCreate(Intent intent) {
        // Without the extra the pager opens on the first picture.
        int position = intent.getIntExtra("POSITION_KEY", 0);
        String mode = intent.getStringExtra("PREVIEW_MODE");
        // mTemplate is set before createAdapter runs, because every branch reads its id and the
        // label and template branches also pass it to the adapter.
        mTemplate = (Template) intent.getSerializableExtra("PREVIEW_TEMPLATE");
        BaseBigPicPreAdapter adapter = createAdapter(mode);
        mView.showPics(adapter, position);
    }

    /**
     * Selection is enabled only for the default mode; a null or unknown mode falls through to the
     * plain selectable adapter.
     */
    private BaseBigPicPreAdapter createAdapter(String mode) {
        BaseBigPicPreAdapter adapter;
        if ("MODE_LABEL".equals(mode)) {
            mView.enableSelectPic(false);
            adapter = new LabelBigPicPreAdapter(mContext);
            ((LabelBigPicPreAdapter) adapter).setLabel(mTemplate);
            ((LabelBigPicPreAdapter) adapter).setPicList((List) MultiPicManager.getInstance().getAllTemplatePreviewPics().get(mTemplate.getId()));
        } else if ("MODE_TEMPLATE".equals(mode)) {
            // Native templates are drawn over the pictures by TemplateBigPicPreAdapter; other
            // templates show their pictures with the same adapter the default mode uses.
            mView.enableSelectPic(false);
            if (mTemplate.isNativeTemplate()) {
                adapter = new TemplateBigPicPreAdapter(mContext);
                ((TemplateBigPicPreAdapter) adapter).setPicTemplate(MultiPicManager.getInstance().getPicTemplate(), mTemplate);
                ((TemplateBigPicPreAdapter) adapter).setPicList((List) MultiPicManager.getInstance().getAllTemplatePreviewPics().get(mTemplate.getId()));
                //如果有二维码，则构造二维码
                if (MultiPicManager.getInstance().getMultiCarsInfo() != null) {
                    ((TemplateBigPicPreAdapter) adapter).setShopQrCode(true);
                }
            } else {
                adapter = new SelectBigPicPreAdapter(mContext);
                ((SelectBigPicPreAdapter) adapter).setPicList((List) MultiPicManager.getInstance().getAllTemplatePreviewPics().get(mTemplate.getId()));
            }
        } else {
            // Only this branch lets the user pick pictures on the preview screen.
            mView.enableSelectPic(true);
            adapter = new SelectBigPicPreAdapter(mContext);
            ((SelectBigPicPreAdapter) adapter).setPicList((List) MultiPicManager.getInstance().getAllTemplatePreviewPics().get(mTemplate.getId()));
        }
        return adapter;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void setView(SelectBigPicPreContract.View view) {
        this.mView = view;
    }

}
