/*
 * Supplies a RecyclerView with ModelBean rows in one shared layout. Title rows show
 * getMiitEnduranceMileage() on a grey single-line header, and other rows show getModelName() on a
 * white two-line row. Clicks on non-title rows pass their position to the OnItemClickListener,
 * which must be set before such a click. The row whose car model id equals outsideModelId gets a
 * highlight color. The adapter holds a position-keyed selection array, a checked-bean map and an
 * int brand id with a name, all readable and replaceable by callers. Its two setData forms differ:
 * one copies rows into the current list, and the other adopts the given list and resets selection.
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
import com.velvimex.socialdetection.checks.bean.ModelBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@NBSInstrumented
public class GatherBrandSeriesModelsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ModelBean> mSeriesBeanList;
    private Context mContext;
    /**
     * Kept as an int here, so callers pass a numeric id rather than a string.
     */
    private int brandId;
    private String brandName;
    /**
     * Compared with each row's getCarModelId() on bind; null or empty disables the highlight.
     */
    private String outsideModelId;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Filled with false entries only by the context constructor or by setAllUnSelected given a
     * null array.
     */
    private SparseBooleanArray mSelectedPositions = new SparseBooleanArray();    //保存点击的选中记录
    private HashMap<Integer, ModelBean> mSeriesCheckedMap = new HashMap<Integer, ModelBean>(); //用于保存选中的数据

    /**
     * Leaves the list null, so getItemCount returns 0 until one of the setData methods supplies
     * rows.
     */
    public GatherBrandSeriesModelsAdapter() {
    }

    /**
     * Seeds one false entry per position, so a list of 4 yields {0..3: false}; a null list adds
     * none.
     */
    public GatherBrandSeriesModelsAdapter(Context context, List<ModelBean> list, int brandID, String brandName) {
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
     * Adds no per-position entries and keeps no context, so the selection array starts empty.
     */
    public GatherBrandSeriesModelsAdapter(List<ModelBean> list, int brandID, String brandName) {
        mSeriesBeanList = list;
        this.brandId = brandID;
        this.brandName = brandName;
        mSeriesCheckedMap.clear();
    }

    public void setOutsideModelId(String outsideModelId) {
        this.outsideModelId = outsideModelId;
    }

    /**
     * Copies rows into the current list instead of adopting the argument, creating an ArrayList on
     * first use. Brand, selection and checked map are untouched. A null argument throws in addAll.
     * If the current list was handed in by a caller, that caller's list is cleared and refilled
     * too.
     */
    public void setData(List<ModelBean> list){
        if (mSeriesBeanList == null) {
            mSeriesBeanList = new ArrayList<ModelBean>();
        }
        mSeriesBeanList.clear();
        mSeriesBeanList.addAll(list);
    }

    /**
     * Adopts the given list by reference, unlike the one-argument form, then resets selection and
     * empties the checked map; no notify call follows.
     */
    public void setData(List<ModelBean> list, SparseBooleanArray sparseBooleanArray, int brandId, String brandName) {
        this.mSeriesBeanList = list;
        this.brandId = brandId;
        this.brandName = brandName;
        setAllUnSelected(sparseBooleanArray);
        mSeriesCheckedMap.clear();
    }

    /**
     * A non-null array is shared with the caller rather than copied; a null one is rebuilt as one
     * false entry per row. A null list leaves the selection as it was.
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
        // All rows inflate the same layout whatever the viewType; attachToRoot is false so the
        // RecyclerView attaches the view.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_gather_with_left_check, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        final Holder item = (Holder) holder;
        // Final copy the click handler reads, so a click reports the position this holder was
        // bound at.
        final int p = position;
        item.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every exit path ends the enter call and reports the click, including the early
                // return for title rows.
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
        // With outsideModelId "7", only rows whose getCarModelId() returns "7" get the highlight;
        // others are reset to black because the holder may be recycled.
        if (!TextUtils.isEmpty(outsideModelId) && outsideModelId.equals(mSeriesBeanList.get(position).getCarModelId())) {
            item.mRightTv.setTextColor(Color.parseColor("#FF5833"));
        } else {
            item.mRightTv.setTextColor(Color.parseColor("#000000"));
        }
        // Title rows take their text from getMiitEnduranceMileage() rather than from a name.
        if (mSeriesBeanList.get(position).istitle) {
            item.mLeftIv.setVisibility(View.GONE);
            item.mRightTv.setMaxLines(1);
            item.brand_series_bg.setBackgroundColor(item.itemView.getContext().getResources().getColor(R.color.gray_EBEBEB));
            item.mRightTv.setText(mSeriesBeanList.get(position).getMiitEnduranceMileage());
        } else {
            // The check icon is hidden for both kinds of row, so no row shows it.
            item.mLeftIv.setVisibility(View.GONE);
            item.mRightTv.setMaxLines(2);
            item.brand_series_bg.setBackgroundColor(item.itemView.getContext().getResources().getColor(R.color.white));
            item.mRightTv.setText(mSeriesBeanList.get(position).getModelName());
        }
    }

    @Override
    public int getItemCount() {
        return mSeriesBeanList == null ? 0 : mSeriesBeanList.size();
    }

    /**
     * Package-visible fields let the view binding class assign them during ButterKnife.bind.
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
        // Writes into the current array, which may be one passed in by a caller; no redraw is
        // triggered.
        this.mSelectedPositions.put(position, isChecked);
    }

    /**
     * 根据点击的位置进行判断是否要选择
     */
    private boolean isItemChecked(int position) {
        // Positions never put read as false.
        return mSelectedPositions.get(position);
    }

    /**
     * 获取所有点击选择状态数组
     */
    public SparseBooleanArray getSelectedPositions() {
        // Returns the live array, not a copy.
        return mSelectedPositions;
    }

    /**
     * 设置所有点击状态的集合
     */
    public void setSelectedPositions(SparseBooleanArray mSelectedPositions) {
        // Stored by reference; a null here makes later setItemChecked calls throw.
        this.mSelectedPositions = mSelectedPositions;
    }

    /**
     * 选中的数据集合
     */
    public HashMap<Integer, ModelBean> getSeriesCheckedMap() {
        // Live map that this adapter never fills itself, so it holds only caller entries.
        return mSeriesCheckedMap;
    }

    public void setSeriesCheckedMap(HashMap<Integer, ModelBean> mIdsMap) {
        this.mSeriesCheckedMap = mIdsMap;
    }

    public void clearCheckMap() {
        // Guards against a null map set through setSeriesCheckedMap.
        if (mSeriesCheckedMap != null) {
            mSeriesCheckedMap.clear();
        }
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        // A null name is returned as an empty string.
        return brandName == null ? "" : brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public interface OnItemClickListener {
        public void onClick(int position);
    }
}
