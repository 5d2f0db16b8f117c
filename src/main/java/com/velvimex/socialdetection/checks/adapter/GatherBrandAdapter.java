/*
 * Shows a RecyclerView list of brands, each row a logo and a Chinese name. As a SectionIndexer it
 * lets an index bar jump to the first brand whose first letter matches. Selection lives in a
 * SparseBooleanArray keyed by position: the context constructor and setData fill it with false,
 * and callers may swap it in or read it back. prePosition holds the last clicked position. A click
 * reports the new and previous positions to the listener before that state is updated, and a brand
 * whose id equals the outside brand id is drawn in a highlight colour.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvimex.core.base.modules.img.ImageHelper;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.R2;
import com.velvimex.socialdetection.checks.bean.BrandBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.util.List;

@NBSInstrumented
public class GatherBrandAdapter extends RecyclerView.Adapter implements SectionIndexer {
    private Context mContext;
    private java.util.List<BrandBean> mBrandBeanList;
    /**
     * Keyed by adapter position; a position never stored reads as false.
     */
    SparseBooleanArray mSelectedBrandPositions = new SparseBooleanArray();

    private String outsideBrandId;
    /**
     * -1 means no row has been clicked yet; it is passed to the listener as the previous position.
     */
    private int prePosition = -1;
    private OnItemClickListener mOnItemClickListener;

    public GatherBrandAdapter() {
    }

    public GatherBrandAdapter(Context context, java.util.List<BrandBean> mBrandBeanList) {
        this.mBrandBeanList = mBrandBeanList;
        this.mContext = context;
        if (mBrandBeanList != null) {
            for (int i = 0; i < mBrandBeanList.size(); i++) {
                mSelectedBrandPositions.put(i, false);
            }
        }
    }

    /**
     * Sets no context and leaves the selection map empty; positions still read as unchecked
     * because missing keys return false.
     */
    public GatherBrandAdapter(List<BrandBean> mBrandBeanList) {
        this.mBrandBeanList = mBrandBeanList;
    }

    public void setItemChecked(int position, boolean isChecked) {
        mSelectedBrandPositions.put(position, isChecked);
    }

    private boolean isItemChecked(int position) {
        return mSelectedBrandPositions.get(position);
    }

    public void setOutsideBrandId(String outsideBrandId) {
        this.outsideBrandId = outsideBrandId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gather_brand, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        final Holder mHolder = (Holder) holder;
        // A listener must be set before any row is clicked. The listener receives the clicked and
        // previous positions before the row is marked and recorded, so it still sees the old
        // prePosition. Earlier checked rows are not cleared here.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                mOnItemClickListener.onClick(position, prePosition);
                setItemChecked(position, true);
                prePosition = position;
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        if (isItemChecked(position)) setItemChecked(position, true);
        else mHolder.mTextView.setTextColor(ContextCompat.getColor(mHolder.itemView.getContext(), R.color.black));

        // the brand passed in from outside is highlighted
        if (!TextUtils.isEmpty(outsideBrandId) && outsideBrandId.equals(mBrandBeanList.get(position).getBrandId())) {
            mHolder.mTextView.setTextColor(Color.parseColor("#FF5833"));
        } else {
            mHolder.mTextView.setTextColor(Color.parseColor("#000000"));
        }

        mHolder.mTextView.setText(mBrandBeanList.get(position).getChineseName());
        ImageHelper.getInstance().load(mBrandBeanList.get(position).getLogoImageUri(), mHolder.brand_logo_iv, R.mipmap.loading_default_img);
    }

    @Override
    public int getItemCount() {
        return mBrandBeanList == null ? 0 : mBrandBeanList.size();
    }

    /**
     * Marks every position of the new list unchecked but does not redraw, unlike the two-argument
     * overload.
     */
    public void setData(List<BrandBean> mBrandBeanList) {
        this.mBrandBeanList = mBrandBeanList;
        mSelectedBrandPositions.clear();
        if (mBrandBeanList != null) {
            for (int i = 0; i < mBrandBeanList.size(); i++) {
                mSelectedBrandPositions.put(i, false);
            }
        }
    }

    /**
     * A null map keeps the current selection; either way the list is redrawn.
     */
    public void setData(List<BrandBean> list, SparseBooleanArray sparseBooleanArray) {
        this.mBrandBeanList = list;
        if (sparseBooleanArray != null) {
            this.mSelectedBrandPositions = sparseBooleanArray;
        }
        notifyDataSetChanged();
    }

    /**
     * A null map rebuilds an all-false map, which reads mBrandBeanList, so the list must be set
     * first. No redraw is triggered.
     */
    public void updateState(SparseBooleanArray sparseBooleanArray) {
        if (sparseBooleanArray != null) {
            this.mSelectedBrandPositions = sparseBooleanArray;
        } else {
            mSelectedBrandPositions.clear();
            for (int i = 0; i < mBrandBeanList.size(); i++) {
                mSelectedBrandPositions.put(i, false);
            }
        }
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int i) {
        // The section is compared as a character code with the upper-cased first character of each
        // brand's first letter. For example, section 66 ('B') matches "b" or "B". The first match
        // in list order wins, -1 means none, and negative sections return -1 at once.
        if (i < 0) {
            return -1;
        }
        for (int j = 0; j < mBrandBeanList.size(); j++) {
            String firstLetter = mBrandBeanList.get(j).getFirstLetter();
            if (!TextUtils.isEmpty(firstLetter) && firstLetter.toUpperCase().charAt(0) == i) {
                return j;
            }
        }
        return -1;
    }

    public int getPositionForSection(String sectionIndex) {
        // This overload compares the whole first-letter string exactly and case-sensitively, so
        // "B" does not match "b". Null or empty input returns -1.
        if (TextUtils.isEmpty(sectionIndex)) {
            return -1;
        }
        for (int j = 0; j < mBrandBeanList.size(); j++) {
            String firstLetter = mBrandBeanList.get(j).getFirstLetter();
            if (!TextUtils.isEmpty(firstLetter) && sectionIndex.equals(firstLetter)) {
                return j;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int i) {
        return 0;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Returns the live map, so a caller's changes reach this adapter directly.
     */
    public SparseBooleanArray getSelectedBrandPositions() {
        return mSelectedBrandPositions;
    }

    public void setSelectedBrandPositions(SparseBooleanArray mSelectedBrandPositions) {
        // The caller's map is used as it is, without being filled with false.
        this.mSelectedBrandPositions = mSelectedBrandPositions;
    }

    static class Holder extends RecyclerView.ViewHolder {
        /**
         * ButterKnife fills these fields through the generated binding when the holder is created.
         */
        @BindView(R2.id.brand_logo_iv)
        ImageView brand_logo_iv;
        @BindView(R2.id.brand_name_tv)
        TextView mTextView;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onClick(int position, int prePosition);
    }

    public int getPrePosition() {
        return prePosition;
    }

    /**
     * Lets the caller reset or restore the last clicked position, for example to -1 when the
     * selection restarts.
     */
    public void setPrePosition(int prePosition) {
        this.prePosition = prePosition;
    }
}
