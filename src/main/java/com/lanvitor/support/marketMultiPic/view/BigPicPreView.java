/*
 * A full-screen pager that previews pictures one by one, with a title bar showing the current
 * index and a select toggle. The presenter hands over the adapter through showPics, which must
 * come before any click or page change, since those handlers read mBigPicPreAdapter. Selecting
 * flips the selected flag on the adapter's PreviewPic objects, with a cap of 9 selected pictures.
 * Tapping a page shows or hides the title bar, and enableSelectPic controls whether selecting is
 * offered at all.
 */
package com.lanvitor.support.marketMultiPic.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.support.marketMultiPic.R;
import com.lanvitor.support.marketMultiPic.adapter.BaseBigPicPreAdapter;
import com.lanvitor.support.marketMultiPic.base.BaseView;
import com.lanvitor.support.marketMultiPic.bean.PreviewPic;
import com.lanvitor.support.marketMultiPic.contract.SelectBigPicPreContract;

import java.util.List;
import java.util.Locale;

/**
 * Description: 多图9宫格大图预览View
 */

public class BigPicPreView extends BaseView<SelectBigPicPreContract.Presenter> implements SelectBigPicPreContract.View {

    private ViewPager mBigPicPreview;
    private BaseBigPicPreAdapter mBigPicPreAdapter;
    private RelativeLayout mImgBack;
    private ImageView mImgSelected;
    private TextView mTxtTitle;
    private View mTitleBar;
    private SelectBigPicPreContract.Presenter mPresenter;
    private Context mContext;

    public BigPicPreView(Context context) {
        super(context);
    }

    @Override
    protected int createLayoutRes(Context context) {
        // The context is kept when the layout resource is requested.
        mContext = context;
        return R.layout.multipic_view_big_pic_preview_market;
    }

    @Override
    protected void onCreateView() {
        // Views are looked up before listeners are attached, because addListener dereferences
        // them.
        findView();
        addListener();
    }

    private void findView() {

        mTitleBar = findViewById(R.id.lay_titlebar_container);
        mImgBack = (RelativeLayout) findViewById(R.id.rl_title_bar_back_preview);
        mImgSelected = (ImageView) findViewById(R.id.iv_titlebar_choose_preview);
        mTxtTitle = (TextView) findViewById(R.id.tv_titlebar_title_preview);
        mBigPicPreview = (ViewPager) findViewById(R.id.vp_ninephoto_template_preview);

    }

    private void addListener() {

        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                finishView();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mImgSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                int curPosition = mBigPicPreview.getCurrentItem();
                PreviewPic previewPic = mBigPicPreAdapter.getItemPreviewPic(curPosition);
                // Unselecting is always allowed. Selecting a new picture is refused with a warning
                // when 9 are already selected.
                if (!previewPic.isSelected() && mBigPicPreAdapter.getSelectedPreviewPics().size() == 9) {
                    showWarningToast("\u6700\u591a\u9009\u62e99\u5f20\u56fe");
                }
                else {
                    previewPic.setSelected(!previewPic.isSelected());
                    // Refreshes the toggle icon and title right after the flag changes.
                    updateTitle(curPosition);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mBigPicPreview.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTitle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void setPresenter(SelectBigPicPreContract.Presenter presenter) {
        mPresenter = presenter;
    }

    private void updateTitle(int position) {

        PreviewPic previewPic = mBigPicPreAdapter.getItemPreviewPic(position);
        int mPosition = position;
        List<PreviewPic> mList = mBigPicPreAdapter.getPicList();
        for (int i=0; i< mList.size(); i++) {
            // The match is by object identity. The shown number is the picture's index in the full
            // list, and the pager position is used when the picture is not found there.
            if (previewPic == mList.get(i)) {
                mPosition = i;
                break;
            }
        }
        // Shows "index/total", for example "3/12" for the third of twelve pictures.
        mTxtTitle.setText(String.format(Locale.CHINA, "%d/%d"
                , mPosition + 1
                , mBigPicPreAdapter.getPicList().size()));

        mImgSelected.setImageResource(previewPic.isSelected() ? R.drawable.multipic_ninephoto_selected
                : R.drawable.common_pic_un_selected);
    }

    @Override
    public void showPics(BaseBigPicPreAdapter preAdapter, int position) {
        mBigPicPreAdapter = preAdapter;
        mBigPicPreview.setAdapter(preAdapter);
        // The jump is made without animation, and the title is set directly, since the page
        // listener may not fire for it.
        mBigPicPreview.setCurrentItem(position, false);
        updateTitle(position);
        mBigPicPreAdapter.setOnItemClickListener(new BaseBigPicPreAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Toggles the title bar between GONE and VISIBLE; if it is INVISIBLE, nothing
                // happens.
                if(mTitleBar.getVisibility() == View.GONE){
                    mTitleBar.setVisibility(View.VISIBLE);
                }else if(mTitleBar.getVisibility() == View.VISIBLE){
                    mTitleBar.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void enableSelectPic(boolean enable) {
        if (enable) {
            mImgSelected.setVisibility(View.VISIBLE);
        }
        else {
            mImgSelected.setVisibility(View.GONE);
        }
    }
}
