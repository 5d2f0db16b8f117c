/*
 * Builds the full-size preview page for each picture in a marketing picture set. createItemView
 * inflates one page, stores its views in fields through findView, sizes it to the screen width and
 * calls bindView. bindView fills the shared parts first: the rep's avatar, name and phone, the
 * shop logo or shop name, the title and description, and the QR code. It then picks one
 * show*Template method by the selected template id. That method switches blocks on or off and
 * sizes the car picture as a square or at 750:560. setPicTemplate must be called before any page
 * is created, because bindView reads mPicTemplate and mSelectedTemp without null checks.
 */
package com.lanvitor.support.marketMultiPic.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.fengche.lib.base.util.DisplayUtils;
import com.lanvitor.support.marketMultiPic.R;
import com.lanvitor.support.marketMultiPic.bean.PicTemplate;
import com.lanvitor.support.marketMultiPic.bean.PreviewPic;
import com.lanvitor.support.marketMultiPic.bean.Template;
import com.lanvitor.support.marketMultiPic.bean.TemplateContent;
import com.lanvitor.support.marketMultiPic.manager.MultiPicManager;
import com.lanvitor.support.marketMultiPic.utils.ScreenUtil;
import com.lanvitor.support.marketMultiPic.utils.StringUtils;
import com.lanvitor.lib.maket.copydialog.utils.ViewUtils;

import java.util.List;

/**
 * Every view field below is overwritten by findView on each createItemView call, so the fields
 * point at the page created most recently. All binding for a page therefore has to happen inside
 * that same createItemView call.
 */
public class TemplateBigPicPreAdapter extends BaseBigPicPreAdapter {
  private SimpleDraweeView mRepsIcon;
  private TextView mRepsName;
  private TextView mRepsMobile;
  private ViewGroup mContent;
  private SimpleDraweeView mCarPic;
  private ViewGroup mDisCount;
  private TextView mTxtOriginalPrice;
  private TextView mTxtPromotionPrice;

  private ViewGroup mSummary;
  private TextView mTxtSummary;

  private TextView mTxtTitle;
  private TextView mTxtDescription;

  private SimpleDraweeView mQrCode;
  private TextView mTxtShopName;
  private TextView mTxtQrCodeDescription;
  private TextView mTitleLogoShopName;
  private SimpleDraweeView mTitleLogoPic;
  private ViewGroup mRoot;
  private ViewGroup mLayoutRepsIcon;
  private ImageView mCarPicDesc;
  private ScrollView mSvDescCar;

  private TextView mTxtTitleDesc;

  /**
   * Picks which of the two QR captions setQrCodeDescription shows; it defaults to false.
   */
  private boolean isShopQrCode = false;
  /**
   * Holds the template data shared by all pages: shop, rep, QR codes, blur-price flag and the
   * per-position TemplateContent list indexed by the adapter position.
   */
  private PicTemplate mPicTemplate;
  /**
   * Its id selects the layout branch in bindView and the list of selected preview pictures scanned
   * for descriptions.
   */
  private Template mSelectedTemp;
  /**
   * Set to true in bindView when any selected preview picture has a non-empty description. Nothing
   * in this class sets it back to false, so after one page sets it, every later page takes the
   * "has description" branch.
   */
  private boolean mHasDesc = false;

  private ImageView mIvQrSlogan, mIvQrOwl;
  private LinearLayout mOwlPriceOne, mOwlSummary;
  private TextView mTxtOwlOriginalPriceOne, mTxtOwlPromotionPriceOne,
      mTxtOwlSummary,
      mTxtOwlQrDescription;

  public TemplateBigPicPreAdapter(Context context) {
    super(context);
  }

  public void setShopQrCode(boolean shopQrCode) {
    isShopQrCode = shopQrCode;
  }

  /**
   * A null picTemplate is ignored and leaves both fields as they were, including the previous
   * selectedTemp.
   */
  public void setPicTemplate(PicTemplate picTemplate, Template selectedTemp) {
    if (picTemplate == null) {
      return;
    }
    mPicTemplate = picTemplate;
    mSelectedTemp = selectedTemp;
  }

  /**
   * Looks up every view of a freshly inflated page and stores it in the fields. It must run before
   * bindView, which writes into those fields.
   */
  private void findView(View rootView) {
    mRepsIcon = (SimpleDraweeView) rootView.findViewById(R.id.reps_icon);
    mRepsName = (TextView) rootView.findViewById(R.id.reps_name);
    mRepsMobile = (TextView) rootView.findViewById(R.id.reps_mobile);
    mTitleLogoShopName = (TextView) rootView.findViewById(R.id.title_logo_shop_name);
    mTitleLogoPic = (SimpleDraweeView) rootView.findViewById(R.id.title_logo_pic);

    mContent = (ViewGroup) rootView.findViewById(R.id.layout_content);
    mCarPic = (SimpleDraweeView) rootView.findViewById(R.id.car_pic);
    mDisCount = (ViewGroup) rootView.findViewById(R.id.layout_discount);
    mTxtOriginalPrice = (TextView) rootView.findViewById(R.id.txt_original_price);
    mTxtPromotionPrice = (TextView) rootView.findViewById(R.id.txt_promotion_price);

    mSummary = (ViewGroup) rootView.findViewById(R.id.layout_summary);
    mTxtSummary = (TextView) rootView.findViewById(R.id.txt_summary);

    mTxtTitle = (TextView) rootView.findViewById(R.id.txt_title);
    mTxtDescription = (TextView) rootView.findViewById(R.id.txt_description);

    mQrCode = (SimpleDraweeView) rootView.findViewById(R.id.qr_code);
    mTxtShopName = (TextView) rootView.findViewById(R.id.txt_shop_name);
    mTxtQrCodeDescription = (TextView) rootView.findViewById(R.id.qr_code_description);
    mRoot = (ViewGroup) rootView.findViewById(R.id.layout_preview_root);
    mLayoutRepsIcon = (ViewGroup) rootView.findViewById(R.id.layout_reps_icon);
    mCarPicDesc = (ImageView) rootView.findViewById(R.id.iv_desc_car_big_pic);

    mSvDescCar = (ScrollView) rootView.findViewById(R.id.sv_car_pic_desc);

    mTxtTitleDesc = (TextView) rootView.findViewById(R.id.txt_title_desc);

    mIvQrSlogan = (ImageView) rootView.findViewById(R.id.iv_qr_slogan);
    mIvQrOwl = (ImageView) rootView.findViewById(R.id.iv_qr_owl);
    mOwlPriceOne = (LinearLayout) rootView.findViewById(R.id.layout_owl_one_price);
    mTxtOwlOriginalPriceOne = (TextView) rootView.findViewById(R.id.txt_owl_one_original_price);
    mTxtOwlPromotionPriceOne = (TextView) rootView.findViewById(R.id.txt_owl_one_promotion_price);
    mOwlSummary = (LinearLayout) rootView.findViewById(R.id.layout_summary_owl);
    mTxtOwlSummary = (TextView) rootView.findViewById(R.id.txt_summary_owl);
    mTxtOwlQrDescription = (TextView) rootView.findViewById(R.id.qr_code_description_owl);

  }

  @Override
  protected View createItemView(ViewGroup viewGroup, final int position) {
    // Inflating with attachToRoot false lets the caller add the page itself, while the parent
    // still supplies the layout params that are resized below.
    View rootView = LayoutInflater.from(mContext)
        .inflate(R.layout.multipic_item_template_big_pic_preview, viewGroup, false);
    findView(rootView);
    // The content block is made square at full screen width; the discount and summary heights
    // further down are derived from this same width.
    int width = ScreenUtil.getWidth(mContext);
    ViewGroup.LayoutParams pullParams = mContent.getLayoutParams();
    pullParams.width = width;
    pullParams.height = width;
    mContent.setLayoutParams(pullParams);
    // The picture starts with FIT_CENTER. The template methods later switch this hierarchy to
    // CENTER_CROP for landscape pictures and back to FIT_CENTER for logo pictures.
    GenericDraweeHierarchy hierarchy =
        new GenericDraweeHierarchyBuilder(viewGroup.getResources()).setActualImageScaleType(
            ScalingUtils.ScaleType.FIT_CENTER)
            .build();
    mCarPic.setHierarchy(hierarchy);
    // bindView runs before the discount and summary heights are set, but both are only layout
    // sizes, so the order does not change which text is bound.
    bindView(position);

    pullParams = mDisCount.getLayoutParams();
    // The discount strip height keeps a 216:750 ratio to the width; for a 1080 px screen, 1080 *
    // 216 / 750 = 311 px, since integer division drops the fraction.
    pullParams.height = width * 216 / 750;
    mDisCount.setLayoutParams(pullParams);

    pullParams = mSummary.getLayoutParams();
    // The summary strip uses a 190:750 ratio; for a 1080 px screen this gives 273 px.
    pullParams.height = width * 190 / 750;
    mSummary.setLayoutParams(pullParams);

    // Bold, left-slanted summary text is set on the shared Paint, so it also applies to text
    // bindView has already set.
    Paint paint = mTxtSummary.getPaint();
    paint.setFakeBoldText(true);
    paint.setTextSkewX(-0.3f);
    mTxtShopName.setTextSize(36);

    // The position is captured as a final value, so the click always reports the page this view
    // was created for. This listener exists only on the description-template image.
    mCarPicDesc.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The two instrumentation calls bracket the forwarding to mOnItemClickListener, and the
        // tracking call follows it.
        NBSActionInstrumentation.onClickEventEnter(v);
        if (mOnItemClickListener != null) {
          mOnItemClickListener.onItemClick(position);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });

    return rootView;
  }

  /**
   * 店名超过8个字符时拆成两行
   */
  private String getBigShopName(){
    // The shop name is first passed through StringUtils.formatLength with a limit of 16. Anything
    // longer than 8 characters is then split after the 8th character. For example, a 12-character
    // result becomes 8 characters, a newline and the last 4.
    String shopName = StringUtils.formatLength(mPicTemplate.getShopName(),16,true);
    if(shopName.length()>8){
      shopName = shopName.substring(0,8)+"\n"+shopName.substring(8,shopName.length());
    }
    return shopName;
  }


  /**
   * Strike-through, fake bold and slant are set on the TextView's Paint.
   * setHorizontallyScrolling(false) lets the text wrap instead of running off as one line.
   */
  private void setOriginalPriceText(String originalPrice) {
  	Paint paint = mTxtOriginalPrice.getPaint();
  	paint.setFakeBoldText(true);
  	paint.setTextSkewX(-0.3f);
  	paint.setStrikeThruText(true);
  	mTxtOriginalPrice.setTextSize(getOriginalPriceTextSize(originalPrice));
  	mTxtOriginalPrice.setText(originalPrice);
    mTxtOriginalPrice.setHorizontallyScrolling(false);
  }

  private void setPromotionPriceText(String promotionPrice) {
  	Paint paint = mTxtPromotionPrice.getPaint();
  	paint.setFakeBoldText(true);
  	paint.setTextSkewX(-0.3f);
  	mTxtPromotionPrice.setTextSize(getPromotionPriceTextSize(promotionPrice));
  	mTxtPromotionPrice.setText(promotionPrice);
    mTxtPromotionPrice.setHorizontallyScrolling(false);
  }

  /**
   * Size steps down as the price string grows: lengths 0 to 6 give 33, length 7 gives 28, and 8 or
   * more give 25. For example, "128.00" gives 33.
   */
  private float getOriginalPriceTextSize(String price) {
  	return price.length() <= 6 ? 33f : price.length() == 7 ? 28f : 25f;
  }

  /**
   * Length 4 is tested first and gets 50, so "9.98" gives 50. Every other length up to 6 gets 55,
   * as in "19.98". Length 7 gets 47 and anything longer gets 41.
   */
  private float getPromotionPriceTextSize(String price) {
  	return price.length() == 4 ? 50f : price.length() <= 6 ? 55f : price.length() == 7 ? 47f : 41f;
  }

  /**
   * Fills the parts shared by all templates, then dispatches on the selected template id. An id
   * that matches no branch leaves the template blocks as the layout inflated them.
   */
  private void bindView(int position) {
  	TemplateContent item = mPicTemplate.getTemplateContents().get(position);
  	PreviewPic previewPic = getItemPreviewPic(position);
  	mRepsIcon.setImageURI(mPicTemplate.getHeadImg());
  	mRepsName.setText(mPicTemplate.getUserName());
  	mRepsMobile.setText(mPicTemplate.getSalerPhone());
  	// Without a logo, the text shop name is shown instead. With a logo, mTitleLogoShopName is not
  	// set here.
  	if (TextUtils.isEmpty(mPicTemplate.getShopLogo())) {
  		mTitleLogoPic.setVisibility(View.GONE);
      String shopName = mPicTemplate.getShopName();
      //店名超过12个字符时截取前11个并加 "..."
      String titleLogoShopName;
      // A 15-character name becomes its first 11 characters plus "...", 14 characters in all. A
      // name of exactly 12 characters is kept unchanged.
      titleLogoShopName = shopName
          .length() > 12 ? shopName
          .substring(0, 11) + "..." : shopName;
  		mTitleLogoShopName.setText(titleLogoShopName);
  	} else {
  		mTitleLogoPic.setVisibility(View.VISIBLE);
  		mTitleLogoPic.setImageURI(mPicTemplate.getShopLogo());
  	}
    String describe;
    List<PreviewPic> selectedPics = MultiPicManager.getInstance().getSelectedPreviewPics(mSelectedTemp.getId());
    // The scan stops at the first selected picture with a non-empty description. It only ever sets
    // mHasDesc to true.
    for (int i = 0; i < selectedPics.size(); i++) {
      if (!TextUtils.isEmpty(selectedPics.get(i).getDescribe())){
        mHasDesc = true;
        break;
      }
    }
    describe = previewPic.getDescribe();
  	String title = item.getTitle();
  	// In the description mode the title may reach 16 characters and mTxtTitle is hidden. If this
  	// page has its own description, the description box is 113 dp tall and shows it. Otherwise the
  	// title moves to mTxtTitleDesc at 113 dp, and the template content fills a 95 dp description
  	// box.
  	if (mHasDesc) {
  		if (title.length() > 16) {
  			title = StringUtils.formatLength(title, 16, true);
  		}
      mTxtTitle.setVisibility(View.GONE);
      if (!TextUtils.isEmpty(describe)) {
        RelativeLayout.LayoutParams lp =
            (RelativeLayout.LayoutParams) mTxtDescription.getLayoutParams();
        lp.height = (int) DisplayUtils.dp2Px(mContext, 113);
        mTxtDescription.setText(describe);
      } else {
        mTxtTitleDesc.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams lp1 =
            (RelativeLayout.LayoutParams) mTxtTitleDesc.getLayoutParams();
        lp1.height = (int) DisplayUtils.dp2Px(mContext, 113);
        RelativeLayout.LayoutParams lp2 =
            (RelativeLayout.LayoutParams) mTxtDescription.getLayoutParams();
        lp2.height = (int) DisplayUtils.dp2Px(mContext, 95);
        mTxtTitleDesc.setText(title);
        setDescriptionText(position);
      }
  	// 没有描述
  	} else {
      // Without any descriptions, the title is limited to 11 characters and shown in mTxtTitle,
      // with a shorter 72 dp description box under it.
      if (title.length()>11) title = StringUtils.formatLength(title, 11, true);
  		mTxtTitle.setVisibility(View.VISIBLE);
  		mTxtTitleDesc.setVisibility(View.GONE);
  		mTxtTitle.setText(title);
      RelativeLayout.LayoutParams lp2 =
          (RelativeLayout.LayoutParams) mTxtDescription.getLayoutParams();
      lp2.height = (int)DisplayUtils.dp2Px(mContext, 72);
      setDescriptionText(position);
  	}

    // With blurred prices, the blurred QR code is used when one is present; otherwise the regular
    // QR code is used, as it is when prices are not blurred.
    if (mPicTemplate.isBlurPrice()) {
      if (TextUtils.isEmpty(mPicTemplate.getBlurQrCode())) {
        mQrCode.setImageURI(mPicTemplate.getQrCode());
      } else {
        mQrCode.setImageURI(mPicTemplate.getBlurQrCode());
      }
    } else {
      mQrCode.setImageURI(mPicTemplate.getQrCode());
    }
    setQrCodeDescription();

    // Plain and OWL variants of a template share one show method, except for TEMPLATE_OWL_PRICE
    // and TEMPLATE_OWL_SUMMARY. Those two get their own methods.
    if(Template.TEMPLATE_DISCOUNT_LOGO == mSelectedTemp.getId()
        ||Template.TEMPLATE_DISCOUNT == mSelectedTemp.getId()
        ||Template.TEMPLATE_DISCOUNT_LOGO_OWL == mSelectedTemp.getId()
        ||Template.TEMPLATE_DISCOUNT_OWL == mSelectedTemp.getId()
        ){
      //优惠模板
      showDisCountTemplate(position);
    }else if (Template.TEMPLATE_CROP_SIX == mSelectedTemp.getId()
        || Template.TEMPLATE_CROP_SIX_OWL == mSelectedTemp.getId()) {
      showSixCropTemplate(position);
    }else if (Template.TEMPLATE_TITLE_LOGO == mSelectedTemp.getId()
      ||Template.TEMPLATE_TITLE == mSelectedTemp.getId()
      ||Template.TEMPLATE_TITLE_LOGO_OWL == mSelectedTemp.getId()
      ||Template.TEMPLATE_TITLE_OWL == mSelectedTemp.getId()) {
      //文本模板
      showTitleTemplate(position);

    }else if (Template.TEMPLATE_DESCRIBE == mSelectedTemp.getId()
        || Template.TEMPLATE_DESCRIBE_OWL == mSelectedTemp.getId()) {
      showDescribeTemplate(position);

    }else if(Template.TEMPLATE_OWL_PRICE == mSelectedTemp.getId()){
      showOwlDisCountTemplate(position);

    }else if(Template.TEMPLATE_OWL_SUMMARY == mSelectedTemp.getId()){
      showOwlSummaryTemplate(position);

    }
  }

  /**
   * Makes the standard caption visible and picks one of two fixed texts by isShopQrCode. The OWL
   * caption always gets a single fixed text; the template methods then decide which caption stays
   * visible.
   */
  private void setQrCodeDescription() {
    mTxtQrCodeDescription.setVisibility(View.VISIBLE);
	  if (isShopQrCode) {
      mTxtQrCodeDescription.setText("\u957f\u6309\u4e8c\u7ef4\u7801\n\u67e5\u770b\u5168\u90e8\u8f66\u8f86");
    } else {
      mTxtQrCodeDescription.setText("\u957f\u6309\u4e8c\u7ef4\u7801\n\u67e5\u770b\u8f66\u8f86\u8be6\u60c5");
    }
    mTxtOwlQrDescription.setText("\u957f\u6309\u67e5\u770b\u8be6\u60c5");
  }

  /**
   * Without a loan down-payment, only the content text is shown. With one, the text becomes
   * content, a newline, the down-payment and two spaces. For content "abc" and payment "xy" that
   * is "abc\nxy  " of length 8. It gets 14 sp over 0 to 3, 16 sp over 4 to 7, and an image
   * replacing the final space at 7 to 8.
   */
  private void setDescriptionText(int position) {
    TemplateContent item = mPicTemplate.getTemplateContents().get(position);
    if (TextUtils.isEmpty(item.getLoanDownpayment())) {
      mTxtDescription.setText(item.getContent());
    } else {
      String content = item.getContent();
      String loanDownpayment = item.getLoanDownpayment();
      SpannableString spannableString = new SpannableString(content + "\n" + loanDownpayment + "  ");
      spannableString.setSpan(new AbsoluteSizeSpan(14, true), 0, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
      spannableString.setSpan(new AbsoluteSizeSpan(16, true), content.length() + 1, spannableString.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

      Drawable drawable= mContext.getResources().getDrawable(R.drawable.multipic_seconds_to_borrow);
      // ImageSpan needs explicit bounds; the drawable's own intrinsic size is used.
      drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
      ImageSpan imageSpan = new ImageSpan(drawable);
      spannableString.setSpan(imageSpan,spannableString.length()-1,spannableString.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
      mTxtDescription.setText(spannableString);
    }
  }

  /**
   * Hides the standard price, summary and description blocks and shows the OWL slogan, owl image
   * and OWL caption. The single-price block is shown only for non-logo pictures.
   */
  private void showOwlDisCountTemplate(int position) {
    TemplateContent item = mPicTemplate.getTemplateContents().get(position);

    mSummary.setVisibility(View.GONE);
    mOwlSummary.setVisibility(View.GONE);
    mOwlPriceOne.setVisibility(View.GONE);
    mTxtShopName.setVisibility(View.GONE);
    mCarPicDesc.setVisibility(View.GONE);
    mSvDescCar.setVisibility(View.GONE);
    mDisCount.setVisibility(View.GONE);
    mCarPic.setVisibility(View.VISIBLE);

    mIvQrSlogan.setVisibility(View.VISIBLE);
    mIvQrOwl.setVisibility(View.VISIBLE);

    mTxtOwlQrDescription.setVisibility(View.VISIBLE);
    mTxtQrCodeDescription.setVisibility(View.GONE);

    PreviewPic previewPic = getItemPreviewPic(position);
    //如果PreviewPic是title  展示正方形
    if (getItemPreviewPic(position).isLogo()) {
      resizeCarPicSquare();
      mOwlPriceOne.setVisibility(View.GONE);
      if (TextUtils.isEmpty(mPicTemplate.getShopLogo())) {
        //没有商家logo carpic隐藏
        mTxtShopName.setVisibility(View.VISIBLE);
        mTxtShopName.setText(getBigShopName());
        mCarPic.setVisibility(View.GONE);
      } else {
        mCarPic.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
      }
    } else {
      resizeCarPicLandscape();
      mOwlPriceOne.setVisibility(View.VISIBLE);
      mCarPic.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
    }
    mCarPic.setImageURI(previewPic.getUrl());
    // The guide price is shown struck through. The second price is the blurred price when the
    // template blurs prices, otherwise the sale price. Both use the same size steps as the
    // standard discount block.
    String originalPriceOne = item.getGuidePrice();
    String promotionPriceOne = mPicTemplate.isBlurPrice() ? item.getBlurPrice() : item.getSalePrice();
    Paint paint = mTxtOwlOriginalPriceOne.getPaint();
    paint.setFakeBoldText(true);
    paint.setTextSkewX(-0.3f);
    paint.setStrikeThruText(true);
    mTxtOwlOriginalPriceOne.setTextSize(getOriginalPriceTextSize(originalPriceOne));
    mTxtOwlOriginalPriceOne.setText(originalPriceOne);
    mTxtOwlOriginalPriceOne.setHorizontallyScrolling(false);

    Paint paintTwo = mTxtOwlPromotionPriceOne.getPaint();
    paintTwo.setFakeBoldText(true);
    paintTwo.setTextSkewX(-0.3f);
    mTxtOwlPromotionPriceOne.setTextSize(getPromotionPriceTextSize(promotionPriceOne));
    mTxtOwlPromotionPriceOne.setText(promotionPriceOne);
    mTxtOwlPromotionPriceOne.setHorizontallyScrolling(false);

  }

  /**
   * Same layout rules as the OWL price template, but the OWL summary block takes the place of the
   * single-price block for non-logo pictures.
   */
  private void showOwlSummaryTemplate(int position) {
    TemplateContent item = mPicTemplate.getTemplateContents().get(position);

    mDisCount.setVisibility(View.GONE);
    mSummary.setVisibility(View.GONE);
    mTxtShopName.setVisibility(View.GONE);
    mCarPicDesc.setVisibility(View.GONE);
    mSvDescCar.setVisibility(View.GONE);
    mCarPic.setVisibility(View.VISIBLE);
    mOwlSummary.setVisibility(View.VISIBLE);

    mIvQrSlogan.setVisibility(View.VISIBLE);
    mIvQrOwl.setVisibility(View.VISIBLE);

    mOwlPriceOne.setVisibility(View.GONE);

    mTxtOwlQrDescription.setVisibility(View.VISIBLE);
    mTxtQrCodeDescription.setVisibility(View.GONE);

    //如果PreviewPic是title  展示正方形
    if (getItemPreviewPic(position).isLogo()) {
      resizeCarPicSquare();
      mOwlSummary.setVisibility(View.GONE);
      if (TextUtils.isEmpty(mPicTemplate.getShopLogo())) {
        //没有商家logo carpic隐藏
        mTxtShopName.setVisibility(View.VISIBLE);
        mTxtShopName.setText(getBigShopName());
        mCarPic.setVisibility(View.GONE);
      } else {
        mDisCount.setVisibility(View.GONE);
        mCarPic.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
      }
    } else {
      resizeCarPicLandscape();
      mOwlSummary.setVisibility(View.VISIBLE);
      mCarPic.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
    }
    mCarPic.setImageURI(getItemPreviewPic(position).getUrl());

    String bigTitle = item.getBigTitle();
    String smallTitle = item.getSmallTitle();
    TextPaint paint = mTxtOwlSummary.getPaint();
    // The fitting width is 90 % of the screen width; for 1080 px that is 972 px. It is passed with
    // a 50 dp value, both titles and the 0.6 ratio used for the small title's span.
    int size = (int) (ScreenUtil.getWidth(mContext) * 0.9f);
    int textSize =
        StringUtils.getSelfAdaptionTextSize(size, paint, ViewUtils.dp2px(mContext, 50), bigTitle,
            smallTitle, .6f);

    paint.setTextSize(textSize);
    SpannableString spannableString;
    // With a small title, the text is small title, a space, then big title. For "ab" and "1234"
    // this gives "ab 1234": the first 2 characters get 60 % of the fitted size and characters 3 to
    // 7 get the full size. With an empty small title, the small-title spans cover zero characters.
    if(TextUtils.isEmpty(smallTitle)){
      spannableString = new SpannableString(bigTitle);
    }else {
      spannableString = new SpannableString(smallTitle +" "+ bigTitle);
    }
    spannableString.setSpan(new AbsoluteSizeSpan((int)(textSize*.6f)), 0, smallTitle.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    if (item.isStrikethrough()) {
      spannableString.setSpan(new StrikethroughSpan(), 0, smallTitle.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }
    // The big-title span is measured from the end of the string, so it fits both string forms.
    // AbsoluteSizeSpan with an int and no dip flag is in pixels; a fitted size of 50 gives a 30 px
    // small title.
    spannableString.setSpan(new AbsoluteSizeSpan(textSize), spannableString.length() - bigTitle.length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    mTxtOwlSummary.setText(spannableString);
    mTxtOwlSummary.setHorizontallyScrolling(false);
  }

  /**
   * Standard discount template: the OWL blocks are hidden, and the discount strip shows only for
   * non-logo pictures. A logo picture without a shop logo shows the two-line shop name instead of
   * the picture.
   */
  private void showDisCountTemplate(int position) {
    TemplateContent item = mPicTemplate.getTemplateContents().get(position);

    mSummary.setVisibility(View.GONE);
    mTxtShopName.setVisibility(View.GONE);
    mCarPicDesc.setVisibility(View.GONE);
    mSvDescCar.setVisibility(View.GONE);
    mOwlSummary.setVisibility(View.GONE);
    mOwlPriceOne.setVisibility(View.GONE);

    mIvQrSlogan.setVisibility(View.GONE);
    mIvQrOwl.setVisibility(View.GONE);

    mTxtOwlQrDescription.setVisibility(View.GONE);
    mCarPic.setVisibility(View.VISIBLE);
    PreviewPic previewPic = getItemPreviewPic(position);
    //如果PreviewPic是title  展示正方形
    if (getItemPreviewPic(position).isLogo()) {
      resizeCarPicSquare();
      mDisCount.setVisibility(View.GONE);
      if (TextUtils.isEmpty(mPicTemplate.getShopLogo())) {
        //没有商家logo carpic隐藏
        mTxtShopName.setVisibility(View.VISIBLE);
        mTxtShopName.setText(getBigShopName());
        mCarPic.setVisibility(View.GONE);
      } else {
        mCarPic.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
      }
    } else {
      resizeCarPicLandscape();
      mDisCount.setVisibility(View.VISIBLE);
      mCarPic.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
    }
    mCarPic.setImageURI(previewPic.getUrl());
    String originalPrice = item.getGuidePrice();
    String promotionPrice = mPicTemplate.isBlurPrice() ? item.getBlurPrice() : item.getSalePrice();
    setOriginalPriceText(originalPrice);
    setPromotionPriceText(promotionPrice);
  }

  /**
   * The first six positions show a square picture from the preview's own bitmap, with no prices.
   * If that bitmap is null, the picture is left as it is. From position 6 on, the picture loads by
   * URL at 750:560, with the discount strip and prices.
   */
  private void showSixCropTemplate(int position) {
    mSummary.setVisibility(View.GONE);
    mDisCount.setVisibility(View.GONE);
    mCarPicDesc.setVisibility(View.GONE);
    mSvDescCar.setVisibility(View.GONE);
    mOwlSummary.setVisibility(View.GONE);
    mOwlPriceOne.setVisibility(View.GONE);
    mIvQrSlogan.setVisibility(View.GONE);
    mIvQrOwl.setVisibility(View.GONE);
    mTxtOwlQrDescription.setVisibility(View.GONE);
    mCarPic.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
    if (position < 6) {
      resizeCarPicSquare();
      Bitmap cropBitmap = getItemPreviewPic(position).getPicBitmap();
      if(cropBitmap != null){
        mCarPic.setImageBitmap(cropBitmap);
      }
      mDisCount.setVisibility(View.GONE);
    } else {
      resizeCarPicLandscape();
      mCarPic.setImageURI(getItemPreviewPic(position).getUrl());
      mDisCount.setVisibility(View.VISIBLE);
      TemplateContent item = mPicTemplate.getTemplateContents().get(position);
      String originalPrice = item.getGuidePrice();
      String promotionPrice = mPicTemplate.isBlurPrice() ? item.getBlurPrice() : item.getSalePrice();
      setOriginalPriceText(originalPrice);
      setPromotionPriceText(promotionPrice);
    }
  }

  //标题模板：小标题 + 大标题
  private void showTitleTemplate(int position) {
    TemplateContent item = mPicTemplate.getTemplateContents().get(position);

    mOwlSummary.setVisibility(View.GONE);
    mOwlPriceOne.setVisibility(View.GONE);

    mDisCount.setVisibility(View.GONE);
    mSummary.setVisibility(View.VISIBLE);
    mTxtShopName.setVisibility(View.GONE);
    mCarPicDesc.setVisibility(View.GONE);
    mSvDescCar.setVisibility(View.GONE);

    mIvQrSlogan.setVisibility(View.GONE);
    mIvQrOwl.setVisibility(View.GONE);
    mTxtOwlQrDescription.setVisibility(View.GONE);

    mCarPic.setVisibility(View.VISIBLE);
    //如果PreviewPic是title  展示正方形
    if (getItemPreviewPic(position).isLogo()) {
      resizeCarPicSquare();
      mSummary.setVisibility(View.GONE);

      if (TextUtils.isEmpty(mPicTemplate.getShopLogo())) {
        //没有商家logo carpic隐藏
        mTxtShopName.setVisibility(View.VISIBLE);
        mTxtShopName.setText(getBigShopName());
        mCarPic.setVisibility(View.GONE);
      } else {
        mDisCount.setVisibility(View.GONE);
        mCarPic.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
      }
    } else {
      resizeCarPicLandscape();
      mSummary.setVisibility(View.VISIBLE);
      mCarPic.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
    }
    mCarPic.setImageURI(getItemPreviewPic(position).getUrl());
    String bigTitle = item.getBigTitle();
    // When prices are blurred and the big title equals the sale price, the blurred price is shown
    // instead, so the real price is not shown.
    if(mPicTemplate.isBlurPrice()&&bigTitle.equals(item.getSalePrice())){
      bigTitle = mPicTemplate.isBlurPrice() ? item.getBlurPrice() : item.getSalePrice();
    }
    String smallTitle = item.getSmallTitle();
    TextPaint paint = mTxtSummary.getPaint();
    int size = (int) (ScreenUtil.getWidth(mContext) * 0.9f);
    int textSize =
        StringUtils.getSelfAdaptionTextSize(size, paint, ViewUtils.dp2px(mContext, 50), bigTitle,
            smallTitle, .6f);

    paint.setTextSize(textSize);
    SpannableString spannableString;
    if(TextUtils.isEmpty(smallTitle)){
      spannableString = new SpannableString(bigTitle);
    }else {
      spannableString = new SpannableString(smallTitle +" "+ bigTitle);
    }
    spannableString.setSpan(new AbsoluteSizeSpan((int)(textSize*.6f)), 0, smallTitle.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    if (item.isStrikethrough()) {
      spannableString.setSpan(new StrikethroughSpan(), 0, smallTitle.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }
    spannableString.setSpan(new AbsoluteSizeSpan(textSize), spannableString.length() - bigTitle.length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    mTxtSummary.setText(spannableString);
    mTxtSummary.setHorizontallyScrolling(false);
  }

  /**
   * Description-only template: hides the header, QR and every text block, and paints the root and
   * content black. It shows only the picture inside the scroll view.
   */
  private void showDescribeTemplate(int position) {
    mOwlSummary.setVisibility(View.GONE);
    mOwlPriceOne.setVisibility(View.GONE);

    mIvQrSlogan.setVisibility(View.GONE);
    mIvQrOwl.setVisibility(View.GONE);
    mDisCount.setVisibility(View.GONE);
    mSummary.setVisibility(View.GONE);
    mQrCode.setVisibility(View.GONE);
    mRepsIcon.setVisibility(View.GONE);
    mDisCount.setVisibility(View.GONE);
    mRepsMobile.setVisibility(View.GONE);
    mRepsName.setVisibility(View.GONE);
    mTxtTitle.setVisibility(View.GONE);
    mTxtTitleDesc.setVisibility(View.GONE);
    mTxtQrCodeDescription.setVisibility(View.GONE);
    mTxtDescription.setVisibility(View.GONE);

    mTitleLogoPic.setVisibility(View.GONE);
    mTitleLogoShopName.setVisibility(View.GONE);
    mTxtShopName.setVisibility(View.GONE);
    mLayoutRepsIcon.setVisibility(View.GONE);
    mCarPic.setVisibility(View.GONE);

    mTxtOwlQrDescription.setVisibility(View.GONE);
    mSvDescCar.setVisibility(View.VISIBLE);
    mCarPicDesc.setVisibility(View.VISIBLE);
    mRoot.setBackgroundColor(Color.BLACK);
    mContent.setBackgroundColor(Color.BLACK);
    final PreviewPic previewPic = getItemPreviewPic(position);
    // A bitmap already held by the preview picture is used directly; otherwise Glide loads the
    // picture from its URL.
    if (previewPic.getPicBitmap() != null) {
      mCarPicDesc.setImageBitmap(previewPic.getPicBitmap());
    } else {
      Glide.with(mContext)
          .load(previewPic.getUrl())
          .into(mCarPicDesc);
    }
  }

  //分辨率750x560
  private void resizeCarPicLandscape() {
    // Width is the full screen width and height keeps a 560:750 ratio plus one pixel. For 1080 px:
    // 1080 * 560 / 750 = 806, plus 1 gives 807.
    ViewGroup.LayoutParams pullParams = mCarPic.getLayoutParams();
    pullParams.width = ScreenUtil.getWidth(mContext);
    pullParams.height = ScreenUtil.getWidth(mContext) * 560 / 750 + 1;
    mCarPic.setLayoutParams(pullParams);
  }

  private void resizeCarPicSquare() {
    // Used for logo pictures and the first six cropped pictures; the height equals the screen
    // width.
    ViewGroup.LayoutParams pullParams = mCarPic.getLayoutParams();
    pullParams.width = ScreenUtil.getWidth(mContext);
    pullParams.height = ScreenUtil.getWidth(mContext);
    mCarPic.setLayoutParams(pullParams);
  }

}
