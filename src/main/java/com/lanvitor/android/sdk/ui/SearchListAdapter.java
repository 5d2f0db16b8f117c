/*
 * Holds a string list for a ListView and narrows it by substring search. mFullList keeps the
 * complete list and dataList the displayed one; they are the same list until ArrayFilter publishes
 * a result, after which dataList holds only the matches. getCount, getItem and getView all read
 * dataList, so positions refer to the filtered list.
 */
package com.lanvitor.android.sdk.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SearchListAdapter extends ArrayAdapter implements Filterable {

    private Context mContext;
    private List<String> dataList = new ArrayList<>();
    /**
     * Volatile because performFiltering reads it on the Filter's worker thread while setDataList
     * writes it on the caller's thread.
     */
    private volatile List<String> mFullList = dataList;
    private int mResource;
    private ArrayFilter mArrayFilter;

    public SearchListAdapter(Context context, int resource, List<String> objects) {
        super(context, resource, objects);
        mContext = context;
        mResource = resource;
        // With a null list both fields keep their empty defaults, so getCount returns 0.
        if (objects != null)  {
            dataList = objects;
            mFullList = objects;
        }
    }

    /**
     * Sets both lists at once, undoing any earlier filtering; null is ignored.
     */
    public void setDataList(List<String> dataList) {
        if (dataList != null)  {
            this.dataList = dataList;
            mFullList = dataList;
        }
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int location) {
        return dataList == null ? null : dataList.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates mResource only without a recycled view; the cast below needs that layout's
            // root to be a TextView.
            convertView = LayoutInflater.from(mContext).inflate(mResource,parent,false);
        }

        TextView textView = (TextView) convertView;

        String text = (String) getItem(position);
        if (text instanceof CharSequence) {
            textView.setText(text);
        } else {
            textView.setText(text.toString());
        }

        return convertView;
    }

    @Override
    public Filter getFilter() {
        if (mArrayFilter == null) {
            mArrayFilter = new ArrayFilter();
        }
        return mArrayFilter;
    }

    /**
     * <p>Keeps only the items that contain the supplied text.
     * An empty constraint yields an empty result.</p>
     */
    class ArrayFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            List<String> values = new ArrayList<>();

            // A null or empty constraint skips the loop, giving an empty list and count 0.
            if (!TextUtils.isEmpty(prefix)) {

                for (Object value : mFullList) {
                    // Case-sensitive match: over [apple, grape, Plum], "ap" yields [apple, grape]
                    // with count 2, while "pl" matches nothing.
                    if (String.valueOf(value).contains(prefix)) {
                        values.add((String) value);
                    }
                }
            }

            results.values = values;
            results.count = values.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // This replaces the displayed list. A later filter still searches the full list,
            // which setDataList keeps in mFullList.
            dataList = (List<String>) results.values;
            // A nonzero count refreshes the rows; zero marks the data invalid.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

}
