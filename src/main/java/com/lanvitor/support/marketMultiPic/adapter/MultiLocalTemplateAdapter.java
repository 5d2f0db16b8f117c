/*
 * Binds a list of preview pictures into small fixed-size RecyclerView tiles, drawing each tile in
 * the style of the currently selected template. onBindViewHolder reads the shared picture template
 * from the MultiPicManager singleton, then picks one show method from the template's item type and
 * id. Each show method hides the panels that other styles use, makes the picture square or
 * landscape, and fills prices or titles from the TemplateContent at the same position as the
 * picture. TemplateViewHolder fixes every tile size once from a 58 dp width, and clicks go back to
 * the caller through OnItemClickListener with the bound position. setPreviewPics and
 * setCurrentTemplate must both be given non-null values before binding draws anything.
 */
package com.lanvitor.support.marketMultiPic.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.support.marketMultiPic.R;
import com.lanvitor.support.marketMultiPic.bean.PicTemplate;
import com.lanvitor.support.marketMultiPic.bean.PreviewPic;
import com.lanvitor.support.marketMultiPic.bean.Template;
import com.lanvitor.support.marketMultiPic.bean.TemplateContent;
import com.lanvitor.support.marketMultiPic.manager.MultiPicManager;
import com.lanvitor.support.marketMultiPic.utils.StringUtils;
import com.lanvitor.lib.maket.copydialog.utils.ViewUtils;

import java.util.List;

/**
 * Adapter with a single view type: every row is a TemplateViewHolder, and the typed bind overload
 * casts to it directly.
 */
@NBSInstrumented
public class MultiLocalTemplateAdapter extends RecyclerView.Adapter {
    private final Context mContext;
    /**
     * Holds the caller's list itself, so getPreviewPics hands back the same object. Positions in
     * it line up with positions in the template's content list.
     */
    private List<PreviewPic> mData;
    /**
     * Decides the drawing style in onBindViewHolder. While it is null, binding returns before
     * anything is drawn or any click listener is set.
     */
    private Template mCurrentTemplate;
    /**
     * Refreshed from MultiPicManager on each bind and read by every show method and by
     * getBigShopName, so those only work after onBindViewHolder has set it.
     */
    private PicTemplate mPicTemplate;
    private OnItemClickListener mOnItemClickListener;

    public MultiLocalTemplateAdapter(Context context) {
        mContext = context;
    }

    /**
     * Only stores the template and does not notify the adapter, so the caller must refresh the
     * list for rows already shown to redraw.
     */
    public void setCurrentTemplate(Template template) {
        mCurrentTemplate = template;
    }

    /**
     * Stores the given list by reference without notifying, so later changes to that list show up
     * on the next bind.
     */
    public void setPreviewPics(List<PreviewPic> previewPicList) {
        mData = previewPicList;
    }

    public List<PreviewPic> getPreviewPics() {
        return mData;
    }

    @NonNull
    @Override
    public TemplateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so RecyclerView can attach the row itself; the holder
        // constructor then fixes its size.
        View view = LayoutInflater.from(mContext).inflate(R.layout.multi_pic_layout_template_item, parent, false);
        return new TemplateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // Tags the row for the instrumentation library before handing off to the typed overload
        // below.
        NBSActionInstrumentation.setRowTagForList(holder, position);
        onBindViewHolder((TemplateViewHolder) holder, position);
    }

    /**
     * Does the real binding in three steps: the early exits, then one show method chosen by
     * template, then the click listener.
     */
    public void onBindViewHolder(final TemplateViewHolder holder, final int position) {

        // With no data or no selected template the row is left as it was, including any listener
        // from an earlier bind.
        if (mData == null || mCurrentTemplate == null) {
            return;
        }

        // Re-read on every bind so prices, titles and the shop name always come from the manager's
        // current template.
        mPicTemplate = MultiPicManager.getInstance().getPicTemplate();

        PreviewPic pic = mData.get(position);
        // A null entry returns before the listener is attached, so that row does not react to
        // clicks from this bind.
        if (pic == null) {
            return;
        }

        // Item types other than TYPE_ORIGINAL and TYPE_LOCAL_TEMPLATE bind no content but still
        // get the click listener. Template ids not listed fall through to the online template.
        if (mCurrentTemplate.getItemType() == Template.TYPE_ORIGINAL) {
            showOriginalTemplate(holder, position);
        } else if (mCurrentTemplate.getItemType() == Template.TYPE_LOCAL_TEMPLATE) {
            // In each of these four groups an id and its _OWL counterpart share one drawing
            // method; the two owl-only ids below each have their own.
            if (mCurrentTemplate.getId() == Template.TEMPLATE_DISCOUNT_LOGO
                    || mCurrentTemplate.getId() == Template.TEMPLATE_DISCOUNT
                    || mCurrentTemplate.getId() == Template.TEMPLATE_DISCOUNT_LOGO_OWL
                    || mCurrentTemplate.getId() == Template.TEMPLATE_DISCOUNT_OWL) {
                showDisCountTemplate(holder, position);
            } else if (mCurrentTemplate.getId() == Template.TEMPLATE_CROP_SIX
                    || mCurrentTemplate.getId() == Template.TEMPLATE_CROP_SIX_OWL) {
                showSixCropTemplate(holder, position);
            } else if (mCurrentTemplate.getId() == Template.TEMPLATE_TITLE_LOGO
                    || mCurrentTemplate.getId() == Template.TEMPLATE_TITLE
                    || mCurrentTemplate.getId() == Template.TEMPLATE_TITLE_LOGO_OWL
                    || mCurrentTemplate.getId() == Template.TEMPLATE_TITLE_OWL) {
                showTitleTemplate(holder, position);
            } else if (mCurrentTemplate.getId() == Template.TEMPLATE_DESCRIBE
                    || mCurrentTemplate.getId() == Template.TEMPLATE_DESCRIBE_OWL) {
                showDescribeTemplate(holder, position);
            } else if (mCurrentTemplate.getId() == Template.TEMPLATE_OWL_PRICE) {
                showOwlDisCountTemplate(holder, position);
            } else if (mCurrentTemplate.getId() == Template.TEMPLATE_OWL_SUMMARY) {
                showOwlSummaryTemplate(holder, position);
            } else {
                showOnlineTemplate(holder, position);
            }
        }

        // A new listener is set on every bind. It reports the position captured by this bind and
        // does nothing while no listener is registered.
        holder.mContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit calls bracket the callback for the instrumentation library,
                // and the view click tracking runs after them.
                NBSActionInstrumentation.onClickEventEnter(v);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Plain picture style: hides every price, title, shop-name and description view, then shows
     * the picture square and center-cropped from its URL.
     */
    private void showOriginalTemplate(TemplateViewHolder holder, int position) {
        holder.resizeCarPicSquare();
        holder.mTxtShopName.setVisibility(View.GONE);
        holder.mCarPic.setVisibility(View.VISIBLE);
        holder.mDisCount.setVisibility(View.GONE);
        holder.mTxtPromotionPrice.setVisibility(View.GONE);
        holder.mSummary.setVisibility(View.GONE);
        holder.mTxtSummary.setVisibility(View.GONE);
        holder.mCarPicDesc.setVisibility(View.GONE);
        holder.mOwlPriceOne.setVisibility(View.GONE);
        holder.mTxtOwlOriginalPriceOne.setVisibility(View.GONE);
        holder.mOwlSummary.setVisibility(View.GONE);
        holder.mTxtOwlSummary.setVisibility(View.GONE);

        holder.mCarPic.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        holder.mCarPic.setImageURI(mData.get(position).getUrl());
    }

    /**
     * Owl summary style: a logo tile shows the logo fitted, or the shop name when it has no URL.
     * Other tiles show a landscape picture with a two-part title in the owl summary panel.
     */
    private void showOwlSummaryTemplate(TemplateViewHolder holder, int position) {
        // Looks up the text by the same position as the picture, so the content list needs at
        // least position + 1 entries.
        TemplateContent content = mPicTemplate.getTemplateContents().get(position);
        if (content == null) {
            return;
        }
        holder.mCarPicDesc.setVisibility(View.GONE);
        holder.mDisCount.setVisibility(View.GONE);
        holder.mSummary.setVisibility(View.GONE);
        holder.mTxtShopName.setVisibility(View.GONE);
        holder.mOwlPriceOne.setVisibility(View.GONE);
        holder.mCarPic.setVisibility(View.VISIBLE);


        holder.mOwlSummary.setVisibility(View.VISIBLE);
        PreviewPic pic = mData.get(position);
        if (pic.isLogo()) {
            // Logo tiles take the square shape and hide the summary panel that was made visible
            // just above.
            holder.mOwlSummary.setVisibility(View.GONE);
            holder.resizeCarPicSquare();
            // A logo with no URL shows the shop name text in place of the picture, which is
            // hidden.
            if (TextUtils.isEmpty(pic.getUrl())) {
                holder.mTxtShopName.setVisibility(View.VISIBLE);
                holder.mTxtShopName.setText(getBigShopName());
                holder.mCarPic.setVisibility(View.GONE);
            } else {
                // FIT_CENTER keeps the whole logo inside the square, while non-logo pictures are
                // center-cropped to fill the landscape shape.
                holder.mCarPic.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            }

        } else {
            holder.resizeCarPicLandscape();
            holder.mOwlSummary.setVisibility(View.VISIBLE);
            holder.mCarPic.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        }

        holder.mCarPic.setImageURI(mData.get(position).getUrl());

        String bigTitle = content.getBigTitle();
        String smallTitle = content.getSmallTitle();

        SpannableString spannableString;
        // Without a small title the text is just the big title. Otherwise it is the small title, a
        // space and the big title: small "AB" with big "123" gives "AB 123", six characters.
        if (TextUtils.isEmpty(smallTitle)) {
            spannableString = new SpannableString(bigTitle);
        } else {
            spannableString = new SpannableString(smallTitle + " " + bigTitle);
        }

        TextPaint textPaint = holder.mTxtOwlSummary.getPaint();
        // Asks StringUtils for one size for both titles, passing 90% of the tile width, a 16 dp
        // starting value and the 0.6 ratio the small title is drawn at. For a 174 px tile the
        // width passed is (int)(174 × 0.9) = 156.
        int selfAdaptionTextSize = StringUtils.getSelfAdaptionTextSize((int) (holder.getPicItemWidth() * 0.9f), textPaint, ViewUtils.dp2px(mContext, 16), bigTitle, smallTitle, 0.6f);

        // Also sets the paint's own size, which covers characters that no size span reaches, such
        // as the separating space.
        textPaint.setTextSize(selfAdaptionTextSize);
        // The small-title span runs from 0 to the small title's length: for "AB 123" at size 30 it
        // covers indices 0 and 1 at (int)(30 × 0.6) = 18 px. With an empty small title the span
        // has zero length.
        spannableString.setSpan(new AbsoluteSizeSpan((int) (selfAdaptionTextSize * 0.6f), false), 0, smallTitle.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        if (content.isStrikethrough()) {
            // The strikethrough covers the same small-title range as the reduced size.
            spannableString.setSpan(new StrikethroughSpan(), 0, smallTitle.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // The big-title span is measured back from the end, so it lands on the big title with or
        // without a prefix: 6 − 3 = 3 up to 6 for "AB 123".
        spannableString.setSpan(new AbsoluteSizeSpan(selfAdaptionTextSize, false), spannableString.length() - bigTitle.length(), spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.mTxtOwlSummary.setText(spannableString);
    }

    /**
     * Owl price style: makes the same logo and landscape choices as the owl summary style, but the
     * panel under a landscape picture holds the owl sale and guide prices.
     */
    private void showOwlDisCountTemplate(TemplateViewHolder holder, int position) {
        TemplateContent content = mPicTemplate.getTemplateContents().get(position);
        if (content == null) {
            return;
        }
        PreviewPic pic = mData.get(position);
        holder.mOwlSummary.setVisibility(View.GONE);
        holder.mCarPicDesc.setVisibility(View.GONE);
        holder.mSummary.setVisibility(View.GONE);
        holder.mTxtShopName.setVisibility(View.GONE);
        holder.mDisCount.setVisibility(View.GONE);
        holder.mCarPic.setVisibility(View.VISIBLE);

        if (pic.isLogo()) {
            holder.mOwlPriceOne.setVisibility(View.GONE);
            holder.resizeCarPicSquare();
            if (TextUtils.isEmpty(pic.getUrl())) {
                holder.mTxtShopName.setVisibility(View.VISIBLE);
                holder.mTxtShopName.setText(getBigShopName());
                holder.mCarPic.setVisibility(View.GONE);
            } else {
                holder.mCarPic.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            }
        } else {
            holder.resizeCarPicLandscape();
            holder.mOwlPriceOne.setVisibility(View.VISIBLE);
            holder.mCarPic.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        }
        holder.mCarPic.setImageURI(mData.get(position).getUrl());

        // When the template blurs prices, the blur price replaces the sale price, and the size is
        // chosen from the same string that is displayed.
        holder.mTxtOwlPromotionPriceOne.setTextSize(getPromotionPriceTextSize(mPicTemplate.isBlurPrice() ? content.getBlurPrice() : content.getSalePrice()));
        holder.mTxtOwlPromotionPriceOne.setText(mPicTemplate.isBlurPrice() ? content.getBlurPrice() : content.getSalePrice());

        // The guide price is drawn with the paint that the holder constructor set to
        // strike-through.
        holder.mTxtOwlOriginalPriceOne.setTextSize(getOriginalPriceTextSize(content.getGuidePrice()));
        holder.mTxtOwlOriginalPriceOne.setText(content.getGuidePrice());
    }


    /**
     * Description style: a square tile on a black background that shows the description image
     * view. mCarPic is made visible but gets no new image here.
     */
    private void showDescribeTemplate(TemplateViewHolder holder, int position) {
        holder.resizeCarPicSquare();
        holder.mOwlSummary.setVisibility(View.GONE);
        holder.mOwlPriceOne.setVisibility(View.GONE);
        holder.mSummary.setVisibility(View.GONE);
        holder.mTxtShopName.setVisibility(View.GONE);
        holder.mContent.setBackgroundColor(Color.BLACK);
        holder.mDisCount.setVisibility(View.GONE);

        holder.mCarPic.setVisibility(View.VISIBLE);
        holder.mCarPicDesc.setVisibility(View.VISIBLE);

        PreviewPic previewPic = mData.get(position);
        // An in-memory bitmap is used when present; otherwise Glide loads the URL into the
        // description view.
        if (previewPic.getPicBitmap() != null) {
            holder.mCarPicDesc.setImageBitmap(previewPic.getPicBitmap());
        } else {
            Glide.with(mContext).load(mData.get(position).getUrl()).into(holder.mCarPicDesc);
        }
    }

    /**
     * Fallback for local template ids not matched in onBindViewHolder: the same square,
     * center-cropped picture as the original style, with all overlays hidden.
     */
    private void showOnlineTemplate(TemplateViewHolder holder, int position) {
        holder.resizeCarPicSquare();
        holder.mOwlSummary.setVisibility(View.GONE);
        holder.mOwlPriceOne.setVisibility(View.GONE);
        holder.mCarPicDesc.setVisibility(View.GONE);
        holder.mSummary.setVisibility(View.GONE);
        holder.mTxtShopName.setVisibility(View.GONE);
        holder.mDisCount.setVisibility(View.GONE);
        holder.mCarPic.setVisibility(View.VISIBLE);
        holder.mCarPic.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        holder.mCarPic.setImageURI(mData.get(position).getUrl());
    }


    /**
     * Formats the shop name through StringUtils.formatLength with a limit of 16. A result longer
     * than 8 characters gets a newline after the eighth, so a 12-character ABCDEFGHIJKL becomes
     * ABCDEFGH with IJKL on the next line.
     */
    private String getBigShopName() {
        String shopName = StringUtils.formatLength(mPicTemplate.getShopName(), 16, true);
        if (shopName.length() > 8) {
            shopName = shopName.substring(0, 8) + "\n" + shopName.substring(8, shopName.length());
        }
        return shopName;
    }


    /**
     * Discount style for the plain, logo and owl discount ids. Logo tiles are handled as in the
     * other styles; other tiles get a landscape picture with the discount price panel.
     */
    private void showDisCountTemplate(TemplateViewHolder holder, int position) {
        // Returns early when the content list is missing or has no entry at this position.
        if (mPicTemplate.getTemplateContents() == null || mPicTemplate.getTemplateContents().size() <= position) {
            return;
        }
        TemplateContent content = mPicTemplate.getTemplateContents().get(position);
        if (content == null) {
            return;
        }
        PreviewPic pic = mData.get(position);
        holder.mOwlSummary.setVisibility(View.GONE);
        holder.mOwlPriceOne.setVisibility(View.GONE);
        holder.mCarPicDesc.setVisibility(View.GONE);
        holder.mSummary.setVisibility(View.GONE);
        holder.mTxtShopName.setVisibility(View.GONE);
        holder.mCarPic.setVisibility(View.VISIBLE);

        if (pic.isLogo()) {
            holder.mDisCount.setVisibility(View.GONE);
            holder.resizeCarPicSquare();
            if (TextUtils.isEmpty(pic.getUrl())) {
                holder.mTxtShopName.setVisibility(View.VISIBLE);
                holder.mTxtShopName.setText(getBigShopName());
                holder.mCarPic.setVisibility(View.GONE);
            } else {
                holder.mCarPic.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            }
        } else {
            holder.resizeCarPicLandscape();
            holder.mDisCount.setVisibility(View.VISIBLE);
            holder.mCarPic.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        }
        holder.mCarPic.setImageURI(mData.get(position).getUrl());

        // Same blur-or-sale choice as the owl price style, applied to the plain discount panel.
        holder.mTxtPromotionPrice.setTextSize(getPromotionPriceTextSize(mPicTemplate.isBlurPrice() ? content.getBlurPrice() : content.getSalePrice()));
        holder.mTxtPromotionPrice.setText(mPicTemplate.isBlurPrice() ? content.getBlurPrice() : content.getSalePrice());

        holder.mTxtOriginalPrice.setTextSize(getOriginalPriceTextSize(content.getGuidePrice()));
        holder.mTxtOriginalPrice.setText(content.getGuidePrice());

    }

    /**
     * Six-crop style: positions 0 to 5 are square tiles drawn from the in-memory bitmap. Position
     * 6 and beyond show a landscape picture from the URL with the discount price panel.
     */
    private void showSixCropTemplate(TemplateViewHolder holder, int position) {
        TemplateContent content = mPicTemplate.getTemplateContents().get(position);
        if (content == null) {
            return;
        }

        holder.mOwlSummary.setVisibility(View.GONE);
        holder.mOwlPriceOne.setVisibility(View.GONE);
        holder.mCarPicDesc.setVisibility(View.GONE);

        holder.mSummary.setVisibility(View.GONE);
        holder.mDisCount.setVisibility(View.GONE);
        holder.mTxtShopName.setVisibility(View.GONE);
        holder.mCarPic.setVisibility(View.VISIBLE);

        // For example, the sixth item (position 5) takes the square branch, and the seventh
        // (position 6) takes the landscape one.
        if (position < 6) {
            holder.resizeCarPicSquare();
            // Square tiles draw from the bitmap and not the URL, so the preview list must carry
            // bitmaps for these positions.
            holder.mCarPic.setImageBitmap(mData.get(position).getPicBitmap());

            holder.mDisCount.setVisibility(View.GONE);
        } else {
            holder.resizeCarPicLandscape();
            holder.mCarPic.setImageURI(mData.get(position).getUrl());
            holder.mDisCount.setVisibility(View.VISIBLE);

            holder.mTxtPromotionPrice.setTextSize(getPromotionPriceTextSize(mPicTemplate.isBlurPrice() ? content.getBlurPrice() : content.getSalePrice()));
            holder.mTxtPromotionPrice.setText(mPicTemplate.isBlurPrice() ? content.getBlurPrice() : content.getSalePrice());

            holder.mTxtOriginalPrice.setTextSize(getOriginalPriceTextSize(content.getGuidePrice()));
            holder.mTxtOriginalPrice.setText(content.getGuidePrice());
        }

    }

    /**
     * Title style: logo tiles are handled as in the other styles. Other tiles show a landscape
     * picture with the summary panel holding a small and a big title.
     */
    private void showTitleTemplate(TemplateViewHolder holder, int position) {
        TemplateContent content = mPicTemplate.getTemplateContents().get(position);
        if (content == null) {
            return;
        }
        holder.mOwlSummary.setVisibility(View.GONE);
        holder.mOwlPriceOne.setVisibility(View.GONE);
        holder.mCarPicDesc.setVisibility(View.GONE);
        holder.mDisCount.setVisibility(View.GONE);

        holder.mSummary.setVisibility(View.VISIBLE);
        holder.mTxtShopName.setVisibility(View.GONE);
        holder.mCarPic.setVisibility(View.VISIBLE);

        PreviewPic pic = mData.get(position);
        if (pic.isLogo()) {
            holder.mSummary.setVisibility(View.GONE);
            holder.resizeCarPicSquare();
            if (TextUtils.isEmpty(pic.getUrl())) {
                holder.mTxtShopName.setVisibility(View.VISIBLE);
                holder.mTxtShopName.setText(getBigShopName());
                holder.mCarPic.setVisibility(View.GONE);
            } else {
                holder.mCarPic.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            }

        } else {
            holder.resizeCarPicLandscape();
            holder.mSummary.setVisibility(View.VISIBLE);
            holder.mCarPic.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        }

        holder.mCarPic.setImageURI(mData.get(position).getUrl());

        String bigTitle = content.getBigTitle();
        // When prices are blurred and the big title is exactly the sale price, the blur price is
        // shown instead; any other big title is kept.
        if (mPicTemplate.isBlurPrice() && bigTitle.equals(content.getSalePrice())) {
            bigTitle = mPicTemplate.isBlurPrice() ? content.getBlurPrice() : content.getSalePrice();
        }
        String smallTitle = content.getSmallTitle();

        SpannableString spannableString;
        if (TextUtils.isEmpty(smallTitle)) {
            spannableString = new SpannableString(bigTitle);
        } else {
            spannableString = new SpannableString(smallTitle + " " + bigTitle);
        }

        TextPaint textPaint = holder.mTxtSummary.getPaint();
        // Same sizing and span layout as the owl summary style, measured against mTxtSummary's
        // paint.
        int selfAdaptionTextSize = StringUtils.getSelfAdaptionTextSize((int) (holder.getPicItemWidth() * 0.9f), textPaint, ViewUtils.dp2px(mContext, 16), bigTitle, smallTitle, 0.6f);

        textPaint.setTextSize(selfAdaptionTextSize);
        spannableString.setSpan(new AbsoluteSizeSpan((int) (selfAdaptionTextSize * 0.6f), false), 0, smallTitle.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        if (content.isStrikethrough()) {
            spannableString.setSpan(new StrikethroughSpan(), 0, smallTitle.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        spannableString.setSpan(new AbsoluteSizeSpan(selfAdaptionTextSize, false), spannableString.length() - bigTitle.length(), spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.mTxtSummary.setText(spannableString);

    }

    /**
     * Shrinks the text as the string gets longer: up to 6 characters gives 9.166667, exactly 7
     * gives 7.5, and 8 or more gives 6.6666665. TextView.setTextSize(float) reads these values as
     * sp.
     */
    private float getOriginalPriceTextSize(String originalPrice) {
        if (originalPrice.length() <= 6) {
            return 9.166667f;
        } else if (originalPrice.length() == 7) {
            return 7.5f;
        } else {
            return 6.6666665f;
        }
    }

    /**
     * Length 4 gets the largest size, 11.666667. Other lengths up to 6, including 1 to 3, get 10;
     * length 7 gets 8.333333; 8 or more gets 6.6666665. For example "9999" gives 11.666667 and
     * "99999" gives 10.
     */
    private float getPromotionPriceTextSize(String promotionPrice) {
        if (promotionPrice.length() == 4) {
            return 11.666667f;
        } else if (promotionPrice.length() <= 6) {
            return 10;
        } else if (promotionPrice.length() == 7) {
            return 8.333333f;
        } else {
            return 6.6666665f;
        }
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0 rows.
        if (mData != null && mData.size() > 0) {
            return mData.size();
        } else {
            return 0;
        }
    }

    /**
     * Only stores the listener. The bind-time click handler reads it on each click, so it can be
     * set or swapped after rows are bound.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Looks up every view once and fixes all sizes from a 58 dp width. The show methods then only
     * toggle visibility, switch the picture between square and landscape, and set content.
     */
    class TemplateViewHolder extends RecyclerView.ViewHolder {
        ViewGroup mContent;
        SimpleDraweeView mCarPic;
        ViewGroup mDisCount;
        TextView mTxtOriginalPrice;
        TextView mTxtPromotionPrice;
        ViewGroup mSummary;
        TextView mTxtSummary;
        TextView mTxtShopName;

        ImageView mCarPicDesc;

        /**
         * Owl 一系列
         */
        LinearLayout mOwlPriceOne;
        TextView mTxtOwlOriginalPriceOne;
        TextView mTxtOwlPromotionPriceOne;
        LinearLayout mOwlSummary;
        TextView mTxtOwlSummary;

        /**
         * Pixel width of the tile and the picture, set once in updateViewSize; every other height
         * here is derived from it.
         */
        private int mPicItemWidth;

        public TemplateViewHolder(View itemView) {
            super(itemView);
            mContent = itemView.findViewById(R.id.layout_content);
            mCarPic = itemView.findViewById(R.id.car_pic);
            mDisCount = itemView.findViewById(R.id.layout_discount);
            mTxtOriginalPrice = itemView.findViewById(R.id.txt_original_price);
            mTxtPromotionPrice = itemView.findViewById(R.id.txt_promotion_price);
            mSummary = itemView.findViewById(R.id.layout_summary);
            mTxtSummary = itemView.findViewById(R.id.txt_summary);
            mTxtShopName = itemView.findViewById(R.id.txt_shop_name);
            mCarPicDesc = itemView.findViewById(R.id.iv_desc_car);
            mOwlPriceOne = itemView.findViewById(R.id.layout_owl_one_price);
            mTxtOwlOriginalPriceOne = itemView.findViewById(R.id.txt_owl_one_original_price);
            mTxtOwlPromotionPriceOne = itemView.findViewById(R.id.txt_owl_one_promotion_price);
            mOwlSummary = itemView.findViewById(R.id.layout_summary_owl);
            mTxtOwlSummary = itemView.findViewById(R.id.txt_summary_owl);
            // Sizing runs in the constructor, so each inflated row has its fixed dimensions before
            // its first bind.
            updateViewSize();
        }

        private void updateViewSize() {
            // The width and the content box below come from the same 58 dp conversion.
            int width = ViewUtils.dp2px(mContext, 58);
            ViewGroup.LayoutParams layoutParams = mContent.getLayoutParams();
            mPicItemWidth = width;
            layoutParams.width = ViewUtils.dp2px(mContext, 58);
            layoutParams.height = ViewUtils.dp2px(mContext, 58);
            mContent.setLayoutParams(layoutParams);

            layoutParams = mDisCount.getLayoutParams();
            // Panel heights scale to 216/750 and 190/750 of the width in integer math, which
            // multiplies first and then truncates: at 174 px, 216 × 174 / 750 = 50 and 190 × 174 /
            // 750 = 44.
            layoutParams.height = 216 * width / 750;
            mDisCount.setLayoutParams(layoutParams);

            layoutParams = mSummary.getLayoutParams();
            layoutParams.height = 190 * width / 750;
            mSummary.setLayoutParams(layoutParams);

            layoutParams = mOwlPriceOne.getLayoutParams();
            layoutParams.height = 216 * width / 750;
            mOwlPriceOne.setLayoutParams(layoutParams);

            layoutParams = mOwlSummary.getLayoutParams();
            layoutParams.height = 190 * width / 750;
            mOwlSummary.setLayoutParams(layoutParams);

            // 打上删除线
            TextPaint paint;
            // Each price and summary paint gets fake bold and a -0.3 skew once here. The flags
            // last for the holder's life because the show methods never reset them.
            paint = mTxtOriginalPrice.getPaint();
            paint.setFakeBoldText(true);
            paint.setTextSkewX(-0.3f);
            paint.setStrikeThruText(true);

            paint = mTxtPromotionPrice.getPaint();
            paint.setFakeBoldText(true);
            paint.setTextSkewX(-0.3f);

            paint = mTxtSummary.getPaint();
            paint.setFakeBoldText(true);
            paint.setTextSkewX(-0.3f);

            paint = mTxtOwlOriginalPriceOne.getPaint();
            paint.setFakeBoldText(true);
            paint.setTextSkewX(-0.3f);
            paint.setStrikeThruText(true);

            paint = mTxtOwlPromotionPriceOne.getPaint();
            paint.setFakeBoldText(true);
            paint.setTextSkewX(-0.3f);

            paint = mTxtOwlSummary.getPaint();
            paint.setFakeBoldText(true);
            paint.setTextSkewX(-0.3f);

            // Starts the picture square; resizeCarPicLandscape and resizeCarPicSquare switch it on
            // each bind.
            layoutParams = mCarPic.getLayoutParams();
            layoutParams.width = mPicItemWidth;
            layoutParams.height = mPicItemWidth;
            mCarPic.setLayoutParams(layoutParams);
        }

        /**
         * Keeps the width and sets the height to 1 + width × 560 / 750, truncated before the 1 is
         * added: at 174 px, 97440 / 750 = 129, giving 130.
         */
        private void resizeCarPicLandscape() {
            ViewGroup.LayoutParams layoutParams = mCarPic.getLayoutParams();
            layoutParams.width = mPicItemWidth;
            layoutParams.height = 1 + mPicItemWidth * 560 / 750;
            mCarPic.setLayoutParams(layoutParams);
        }

        /**
         * Restores the square shape from updateViewSize, which a recycled holder needs if its last
         * bind left it landscape.
         */
        private void resizeCarPicSquare() {
            ViewGroup.LayoutParams layoutParams = mCarPic.getLayoutParams();
            layoutParams.width = mPicItemWidth;
            layoutParams.height = mPicItemWidth;
            mCarPic.setLayoutParams(layoutParams);
        }

        /**
         * Read by the summary and title styles as the basis for their text-fit width.
         */
        public int getPicItemWidth() {
            return mPicItemWidth;
        }
    }
}
