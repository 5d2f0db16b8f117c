/*
 * Supplies a RecyclerView with SeriesBean rows: title rows appear as grey one-line headers, and
 * other rows appear as white two-line entries with a check icon. A click on a non-title row passes
 * its position to the OnItemClickListener set through setOnItemClickListener, so that listener
 * must be set before rows are tapped. The row whose sub-series id equals outsideSeriasId is drawn
 * in a highlight color. Selection is kept in a position-keyed SparseBooleanArray and a HashMap of
 * chosen beans, and callers can read or replace both. Callers can also read or replace the brand
 * id and name.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.SeriesBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.List;

@NBSInstrumented
public class GatherBrandSeriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<SeriesBean> mSeriesBeanList;
    private Context mContext;
    private String brandId;
    private String brandName;
    /**
     * Compared with each row's sub-series id on bind; null or empty turns the highlight off for
     * every row.
     */
    private String outsideSeriasId;

    private OnItemClickListener mOnItemClickListener;
    /**
     * Starts with one false entry per position when the context constructor gets a list; setData
     * may swap in the caller's own array.
     */
    private SparseBooleanArray mSelectedPositions = new SparseBooleanArray();    //保存点击的选中记录
    private HashMap<Integer, SeriesBean> mSeriesCheckedMap = new HashMap<Integer, SeriesBean>(); //用于保存选中的数据


    /**
     * Seeds a false entry for each list position, so a 3-item list gives {0:false, 1:false,
     * 2:false}; a null list adds none and getItemCount reports 0.
     */
    public GatherBrandSeriesAdapter(Context context, List<SeriesBean> list, String brandID, String brandName) {
        mSeriesBeanList = list;
        this.mContext = context;
        if (list != null) {
            for (int position = 0; position < mSeriesBeanList.size(); position++) {
                mSelectedPositions.put(position, false);
            }
        }
        this.brandId = brandID;
        this.brandName = brandName;
        mSeriesCheckedMap.clear();
    }

    /**
     * Unlike the other constructor, keeps no context and adds no per-position entries, so the
     * selection array starts empty.
     */
    public GatherBrandSeriesAdapter(List<SeriesBean> list, String brandID, String brandName) {
        mSeriesBeanList = list;
        this.brandId = brandID;
        this.brandName = brandName;
        mSeriesCheckedMap.clear();
    }

    /**
     * Replaces the list and brand, resets selection through setAllUnSelected and empties the
     * checked map; no notify method is called here, so the caller must refresh the view.
     */
    public void setData(List<SeriesBean> list, SparseBooleanArray sparseBooleanArray, String brandId, String brandName) {
        this.mSeriesBeanList = list;
        this.brandId = brandId;
        this.brandName = brandName;
        setAllUnSelected(sparseBooleanArray);
        mSeriesCheckedMap.clear();
    }

    public void setOutsideSeriasId(String outsideSeriasId) {
        this.outsideSeriasId = outsideSeriasId;
    }

    /**
     * A non-null array is adopted by reference, so later setItemChecked calls write into the
     * caller's instance. A null array rebuilds one false entry per position, for example three
     * entries for three rows. If the list is null, nothing changes and the old selection stays.
     */
    private void setAllUnSelected(SparseBooleanArray sparseBooleanArray) {
        if (mSeriesBeanList != null) {
            if (sparseBooleanArray != null) {
                mSelectedPositions = sparseBooleanArray;
            } else {
                mSelectedPositions.clear();
                for (int position = 0; position < mSeriesBeanList.size(); position++) {
                    mSelectedPositions.put(position, false);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout whatever the viewType; attachToRoot is false so the
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_gather_with_left_check, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        final Holder item = (Holder) holder;
        // Final copy captured by the click handler, so a click reports the position this holder
        // was bound at.
        final int p = position;
        item.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each exit path ends the enter call and reports the click for tracking, the early
                // title return included.
                NBSActionInstrumentation.onClickEventEnter(v);
                // title rows are not clickable
                if (mSeriesBeanList.get(p).istitle) {
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                mOnItemClickListener.onClick(p);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // isEmpty covers both null and empty ids; with outsideSeriasId "12", only rows whose
        // getSubSeriesId() returns "12" get the highlight color.
        if (!TextUtils.isEmpty(outsideSeriasId) && outsideSeriasId.equals(mSeriesBeanList.get(position).getSubSeriesId())) {
            item.mRightTv.setTextColor(Color.parseColor("#FF5833"));
        } else {
            item.mRightTv.setTextColor(Color.parseColor("#000000"));
        }
        // Visibility, line count, background and text are set in both branches because a recycled
        // holder keeps whatever an earlier row set.
        if (mSeriesBeanList.get(position).istitle) {
            item.mLeftIv.setVisibility(View.GONE);
            item.mRightTv.setMaxLines(1);
            item.brand_series_bg.setBackgroundColor(item.itemView.getContext().getResources().getColor(R.color.gray_EBEBEB));
            item.mRightTv.setText(mSeriesBeanList.get(position).getSubSeriesNameCH());
        } else {
            item.mLeftIv.setVisibility(View.VISIBLE);
            item.mRightTv.setMaxLines(2);
            item.brand_series_bg.setBackgroundColor(item.itemView.getContext().getResources().getColor(R.color.white));
            item.mRightTv.setText(mSeriesBeanList.get(position).getSubSeriesNameCH());
        }
    }

    @Override
    public int getItemCount() {
        return mSeriesBeanList == null ? 0 : mSeriesBeanList.size();
    }

    /**
     * Fields are package-visible so the view binding class can assign them when ButterKnife.bind
     * runs in the constructor.
     */
    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.gather_left_check_iv)
        ImageView mLeftIv;
        @BindView(R.id.brand_series_bg)
        LinearLayout brand_series_bg;
        @BindView(R.id.gather_rigth_name_tv)
        TextView mRightTv;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * 触摸或者点击选中的item的position改变选中状态
     */
    public void setItemChecked(int position, boolean isChecked) {
        // Writes into whichever array is current, including one handed in through setData or
        // setSelectedPositions; nothing is redrawn.
        this.mSelectedPositions.put(position, isChecked);
    }

    /**
     * 根据点击的位置进行判断是否要选择
     */
    private boolean isItemChecked(int position) {
        // SparseBooleanArray.get yields false for a position never put.
        return mSelectedPositions.get(position);
    }

    /**
     * 获取所有点击选择状态数组
     */
    public SparseBooleanArray getSelectedPositions() {
        // Returns the live array, so edits by the caller change this adapter's selection.
        return mSelectedPositions;
    }

    /**
     * 设置所有点击状态的集合
     */
    public void setSelectedPositions(SparseBooleanArray mSelectedPositions) {
        // Stored by reference; passing null makes later setItemChecked calls throw.
        this.mSelectedPositions = mSelectedPositions;
    }

    /**
     * 选中的数据集合
     */
    public HashMap<Integer, SeriesBean> getSeriesCheckedMap() {
        // Live map; this adapter never adds entries itself, so it holds only what callers put in.
        return mSeriesCheckedMap;
    }

    public void setSeriesCheckedMap(HashMap<Integer, SeriesBean> mIdsMap) {
        this.mSeriesCheckedMap = mIdsMap;
    }

    public void clearCheckMap() {
        // The check is needed because setSeriesCheckedMap accepts null.
        if (mSeriesCheckedMap != null) {
            mSeriesCheckedMap.clear();
        }
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        // A null name comes back as an empty string.
        return brandName == null ? "" : brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public interface OnItemClickListener {
        public void onClick(int position);
    }
}
