/*
 * Binds template items whose only per-item data is a car picture URL. convert looks up the row's
 * views, loads the picture, then calls updateViewSize to fix sizes and text styling. The view
 * references live in adapter fields shared by all rows, so each convert overwrites them and
 * updateViewSize works on whichever row was bound last. updateViewSize must therefore run after
 * the lookups. Every size comes from one fixed 58 dp width, not from the item data.
 */
package com.lanvitor.support.marketMultiPic.adapter;

import android.graphics.Paint;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvitor.support.marketMultiPic.R;
import com.lanvitor.support.marketMultiPic.bean.MultiTemplateBean;
import com.lanvitor.support.marketMultiPic.bean.Template;
import com.lanvitor.lib.maket.copydialog.utils.ViewUtils;

import java.util.List;

public class MultiTemplateAdapter extends BaseQuickAdapter<MultiTemplateBean, BaseViewHolder> {

    /**
     * View caches that are valid only for the row currently inside convert, not kept per item.
     */
    private ViewGroup mContent;
    private ViewGroup mDisCount;
    private ViewGroup mSummary;
    private SimpleDraweeView mCarPic;
    private TextView mTxtSummary;
    private TextView mTxtOriginalPrice;
    private TextView mTxtPromotionPrice;
    private TextView mTxtShopName;
    private ImageView mCarPicDesc;
    private LinearLayout mOwlPriceOne;
    private TextView mTxtOwlOriginalPriceOne;
    private TextView mTxtOwlPromotionPriceOne;
    private LinearLayout mOwlSummary;
    private TextView mTxtOwlSummary;
    /**
     * Set to the 58 dp width in pixels on every size update; it is the base for all the derived
     * heights.
     */
    private int mPicItemWidth;



    public MultiTemplateAdapter(List<MultiTemplateBean> data) {
        super(R.layout.multi_pic_layout_template_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiTemplateBean item) {

        // Every view that updateViewSize touches must be looked up here first. Otherwise it would
        // still point at the previous row's view, or be null on the very first bind.
        mContent = helper.getView(R.id.layout_content);

        mCarPic = helper.getView(R.id.car_pic);//车

        mDisCount = helper.getView(R.id.layout_discount);//优惠信息
        mTxtOriginalPrice = helper.getView(R.id.txt_original_price);
        mTxtPromotionPrice = helper.getView(R.id.txt_promotion_price);

        mSummary = helper.getView(R.id.layout_summary);
        mTxtSummary = helper.getView(R.id.txt_summary);

        mTxtShopName = helper.getView(R.id.txt_shop_name);
        mCarPicDesc = helper.getView(R.id.iv_desc_car);

        mOwlPriceOne = helper.getView(R.id.layout_owl_one_price);
        mTxtOwlOriginalPriceOne = helper.getView(R.id.txt_owl_one_original_price);
        mTxtOwlPromotionPriceOne = helper.getView(R.id.txt_owl_one_promotion_price);
        mOwlSummary = helper.getView(R.id.layout_summary_owl);
        mTxtOwlSummary = helper.getView(R.id.txt_summary_owl);

        // Fresco loads the bean's car URL into the car picture view.
        SimpleDraweeView itemImg = helper.getView(R.id.car_pic);
        itemImg.setImageURI(item.getCarUrl());

        updateViewSize();

    }


    public void setTemplate(Template template) {

    }

    private void updateViewSize() {
        // ViewUtils.dp2px gives the pixel size used for both the content box and the car picture.
        mPicItemWidth = ViewUtils.dp2px(mContext,58);
        int w = mPicItemWidth;

        ViewGroup.LayoutParams layoutParams=mContent.getLayoutParams();//content
        layoutParams.width= ViewUtils.dp2px(mContext,58);
        layoutParams.height=ViewUtils.dp2px(mContext,58);
        mContent.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams disCountLayoutParams=mDisCount.getLayoutParams();
        // Heights are fractions of w computed by multiplying before the integer division. For w =
        // 174: 174*216/750 = 50 and 174*190/750 = 44, with the remainders truncated. Dividing
        // first would give 0.
        disCountLayoutParams.height=w*216/750;//出厂指导价
        mDisCount.setLayoutParams(disCountLayoutParams);

        ViewGroup.LayoutParams summaryLayoutParams=mSummary.getLayoutParams();
        summaryLayoutParams.height=w*190/750;//车系车型
        mSummary.setLayoutParams(summaryLayoutParams);

        // The price and summary strips of the second style use the same 216 and 190 ratios as the
        // first.
        ViewGroup.LayoutParams owlPriceLayoutParams=mOwlPriceOne.getLayoutParams();
        owlPriceLayoutParams.height=w*216/750;//猫头鹰一口价
        mOwlPriceOne.setLayoutParams(owlPriceLayoutParams);

        ViewGroup.LayoutParams owlSummaryLayoutParams=mOwlSummary.getLayoutParams();
        owlSummaryLayoutParams.height=w*190/750;//猫头鹰车系车型
        mOwlSummary.setLayoutParams(owlSummaryLayoutParams);

        //出厂指导价
        Paint tp = mTxtOriginalPrice.getPaint();
        // Each setting goes on the TextView's own paint and is simply repeated on every rebind.
        // Fake bold plus a -0.3 skew draws slanted bold text without needing an italic font.
        tp.setFakeBoldText(true);
        tp.setTextSkewX(-0.3f);  //设置字体倾斜度
        tp.setStrikeThruText(true); //字体添加删除线

        Paint tp1 = mTxtPromotionPrice.getPaint();
        tp1.setFakeBoldText(true);
        tp1.setTextSkewX(-0.3f);

        //车系车型
        Paint tp2 = mTxtSummary.getPaint();
        tp2.setFakeBoldText(true);
        tp2.setTextSkewX(-0.3f);

        //猫头鹰一口价
        Paint tp3 = mTxtOwlOriginalPriceOne.getPaint();
        // This original price also gets a strike line, matching the first price strip.
        tp3.setFakeBoldText(true);
        tp3.setTextSkewX(-0.3f);
        tp3.setStrikeThruText(true);

        Paint tp4 = mTxtOwlPromotionPriceOne.getPaint();
        tp4.setFakeBoldText(true);
        tp4.setTextSkewX(-0.3f);

        //猫头鹰车系车型
        Paint tp5 = mTxtOwlSummary.getPaint();
        tp5.setFakeBoldText(true);
        tp5.setTextSkewX(-0.3f);

        //车pic大小限制
        ViewGroup.LayoutParams mCarPicLayoutParams=mCarPic.getLayoutParams();
        // The car picture is forced square at the same pixel width as the content box.
        mCarPicLayoutParams.width = mPicItemWidth;
        mCarPicLayoutParams.height = mPicItemWidth;
        mCarPic.setLayoutParams(mCarPicLayoutParams);

    }


}
