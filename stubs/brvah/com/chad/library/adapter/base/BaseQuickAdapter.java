// Stand-in for BaseRecyclerViewAdapterHelper 2.x, whose API no reachable registry serves
// (Maven Central has only 3.x/4.x, with other packages).
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.IExpandable;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list: each row inflates layoutResId and is filled by convert.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    protected int mLayoutResId;
    protected List<T> mData;
    protected Context mContext;
    private OnItemClickListener mOnItemClickListener;
    public static final int HEADER_VIEW = 0x00000111;
    private LinearLayout mHeaderLayout;
    private RecyclerView mRecyclerView;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    private OnItemChildClickListener mOnItemChildClickListener;

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    private RequestLoadMoreListener mRequestLoadMoreListener;
    private boolean mEnableLoadMore;
    private boolean mLoading;

    /** Asked for the next page when the last row is bound, while load-more is on and no load is pending. */
    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        mRequestLoadMoreListener = listener;
        mRecyclerView = recyclerView;
        mEnableLoadMore = true;
    }

    public void setEnableLoadMore(boolean enable) {
        mEnableLoadMore = enable;
    }

    public void loadMoreComplete() {
        mLoading = false;
    }

    /** No more pages: load-more stays off. */
    public void loadMoreEnd() {
        mLoading = false;
        mEnableLoadMore = false;
    }

    public void setNewData(List<T> data) {
        // The stub only swaps the list. BRVAH 2.x also resets the load-more state here, so after
        // loadMoreEnd or a pending load, load-more stays off or blocked in this stub.
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    public void bindToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.setAdapter(this);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    /** Header views stand in one vertical block above the rows. */
    public void addHeaderView(View header) {
        if (mHeaderLayout == null) {
            mHeaderLayout = new LinearLayout(header.getContext());
            mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
            mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mHeaderLayout.addView(header);
        notifyDataSetChanged();
    }

    public void removeAllHeaderView() {
        if (mHeaderLayout != null) {
            mHeaderLayout.removeAllViews();
            notifyDataSetChanged();
        }
    }

    public int getHeaderLayoutCount() {
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    /** Shows the sub items of the expandable row at position right below it; answers how many. */
    @SuppressWarnings("unchecked")
    public int expand(int position, boolean animate, boolean shouldNotify) {
        // Here position is a data index. BRVAH 2.x takes an adapter position and first subtracts
        // the header count, so the two differ once a header is added. The animate flag is ignored
        // here.
        T item = getItem(position);
        if (!(item instanceof IExpandable)) {
            return 0;
        }
        IExpandable<T> expandable = (IExpandable<T>) item;
        List<T> subItems = expandable.getSubItems();
        if (expandable.isExpanded() || subItems == null) {
            return 0;
        }
        expandable.setExpanded(true);
        mData.addAll(position + 1, subItems);
        if (shouldNotify) {
            notifyDataSetChanged();
        }
        return subItems.size();
    }

    public int expand(int position) {
        return expand(position, true, true);
    }

    /** Takes the rows under the expandable row at position out of the list again. */
    @SuppressWarnings("unchecked")
    public int collapse(int position) {
        T item = getItem(position);
        if (!(item instanceof IExpandable) || !((IExpandable<T>) item).isExpanded()) {
            return 0;
        }
        IExpandable<T> expandable = (IExpandable<T>) item;
        int removed = 0;
        for (T sub : expandable.getSubItems()) {
            int at = mData.indexOf(sub);
            if (at > position) {
                removed += collapse(at);
                mData.remove(at);
                removed++;
            }
        }
        expandable.setExpanded(false);
        notifyDataSetChanged();
        return removed;
    }

    /** The position of the expandable row that the row at position stands under, or -1. */
    public int getParentPositionInAll(int position) {
        T item = getItem(position);
        int level = item instanceof IExpandable ? ((IExpandable<?>) item).getLevel() : Integer.MAX_VALUE;
        for (int i = position - 1; i >= 0; i--) {
            T row = mData.get(i);
            if (row instanceof IExpandable && ((IExpandable<?>) row).getLevel() < level) {
                return i;
            }
        }
        return -1;
    }

    /** The view type of the row at a data position. */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    /** The layout that rows of a view type inflate. */
    protected int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderLayoutCount();
        return position < headers ? HEADER_VIEW : getDefItemViewType(position - headers);
    }

    protected abstract void convert(K helper, T item);

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public List<T> getData() {
        return mData;
    }

    /** The item at a position, or null outside the list. */
    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == HEADER_VIEW) {
            if (mHeaderLayout.getParent() != null) {
                ((ViewGroup) mHeaderLayout.getParent()).removeView(mHeaderLayout);
            }
            return (K) new BaseViewHolder(mHeaderLayout);
        }
        return (K) new BaseViewHolder(LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() == HEADER_VIEW) {
            return;
        }
        convert(holder, mData.get(position - getHeaderLayoutCount()));
        // The stub asks when the last data row binds. BRVAH 2.x keeps an extra load-more footer
        // row, counted in getItemCount, and its binding is what asks for the next page.
        if (mEnableLoadMore && !mLoading && mRequestLoadMoreListener != null && position == getItemCount() - 1) {
            mLoading = true;
            mRecyclerView.post(() -> mRequestLoadMoreListener.onLoadMoreRequested());
        }
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> mOnItemClickListener.onItemClick(this, v, holder.getAdapterPosition() - getHeaderLayoutCount()));
        }
        for (int viewId : holder.childClickViewIds) {
            holder.getView(viewId).setOnClickListener(v -> {
                if (mOnItemChildClickListener != null) {
                    // The stub passes the raw adapter position. BRVAH 2.x subtracts the header
                    // count first, so with one header block, data row 0 reports 1 here.
                    mOnItemChildClickListener.onItemChildClick(this, v, holder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData.size() + getHeaderLayoutCount();
    }
}
