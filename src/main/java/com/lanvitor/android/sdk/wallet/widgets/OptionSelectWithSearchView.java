/*
 * Shows a searchable list of options. The full item list is held aside, and each edit of the
 * search text rebuilds the shown subset and hands it to the adapter. A tap on a row passes that
 * row's wrapped Option to the commit listener. Loading is deferred: the task from setLoadDataTask
 * runs on the first attach to a window, and setFullItems takes the results and reapplies the
 * current query.
 */
package com.lanvitor.android.sdk.wallet.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lanvitor.android.sdk.wallet.adapter.AbstractClassifiedListAdapter;
import com.lanvitor.android.sdk.wallet.adapter.OnSelectListener;
import com.lanvitor.android.sdk.wallet.api.model.ClassifiedItem;
import com.lanvitor.android.sdk.wallet.api.model.Option;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of options with a search bar: typing keeps the options whose keyword holds the text;
 * picking one commits its option. The load task runs once the view is attached.
 */
public class OptionSelectWithSearchView extends LinearLayout {
    private final EditText mSearch;
    private final ListView mList;
    private final Adapter mAdapter;
    /**
     * Every item, unfiltered; held by reference rather than copied, and the source for every
     * filter pass.
     */
    private List<ClassifiedItem> mFullItems = new ArrayList<>();
    private OnCommitListener mOnCommitListener;
    private Runnable mLoadDataTask;

    public interface OnCommitListener {
        void onCommit(Option option);
    }

    /**
     * Uses each item directly as its own classified entry, so the adapter shows exactly the list
     * that filter passes in.
     */
    private static final class Adapter extends AbstractClassifiedListAdapter<ClassifiedItem> {
        Adapter(Context context) {
            super(context, new ArrayList<ClassifiedItem>());
        }

        @Override
        @SuppressWarnings("unchecked")
        protected List<ClassifiedItem<ClassifiedItem>> initClassifiedItemList(List<ClassifiedItem> data) {
            return (List) data;
        }
    }

    public OptionSelectWithSearchView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        mSearch = new EditText(context);
        mSearch.setHint("搜索");
        addView(mSearch);
        mList = new ListView(context);
        addView(mList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mAdapter = new Adapter(context);
        mList.setAdapter(mAdapter);
        mAdapter.setOnSelectListener(new OnSelectListener<ClassifiedItem>() {
            @Override
            public void onSelected(String label, String value, int position, ClassifiedItem item) {
                if (mOnCommitListener != null) {
                    // Expects each item's getObj() to be an Option; any other object fails this
                    // cast.
                    mOnCommitListener.onCommit((Option) item.getObj());
                }
            }
        });
        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Surrounding spaces are dropped, so " ab " matches like "ab", and a blank query
                // shows every item.
                filter(s.toString().trim());
            }
        });
    }

    /**
     * No side index bar is drawn here, so there is nothing to show or hide.
     */
    public void setShowSideBar(boolean show) {
    }

    public void removeSearchBar() {
        // Only the field leaves the layout; whatever text it held still filters later setFullItems
        // calls.
        removeView(mSearch);
    }

    public void setOnCommitListener(OnCommitListener listener) {
        mOnCommitListener = listener;
    }

    public void setLoadDataTask(Runnable task) {
        mLoadDataTask = task;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The field is copied and cleared before the task runs, so a detach and reattach, or a
        // task that sets a new task, won't rerun this one.
        if (mLoadDataTask != null) {
            Runnable task = mLoadDataTask;
            mLoadDataTask = null;
            task.run();
        }
    }

    public void setFullItems(List<ClassifiedItem> items) {
        mFullItems = items;
        // Reapplies the current query so new data arrives already filtered.
        filter(mSearch.getText().toString().trim());
    }

    private void filter(String text) {
        List<ClassifiedItem> shown = new ArrayList<>();
        for (ClassifiedItem item : mFullItems) {
            // Case-sensitive substring match: query "an" keeps keyword "Lanes" but not "AN". Items
            // with a null keyword show only when the query is empty.
            if (text.isEmpty() || (item.getKeyword() != null && item.getKeyword().contains(text))) {
                shown.add(item);
            }
        }
        mAdapter.updateListView(shown);
    }
}
