/*
 * Shows additional photos as a grid of thumbnails, each with a selection icon drawn from the
 * item's isSelected flag. The image comes from the local path when one is set, and otherwise from
 * the full photo URL. A tap on the icon passes the icon view and the item to the registered
 * OtherDefectEditPhotoOnClickListener. The adapter never flips isSelected itself, so the shown
 * state changes only after the item is updated and the list is refreshed, for example through
 * updateListView.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.cameras.utils.GlideUtils;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.util.List;

public class OtherDefectEditAdapter extends BaseAdapter {
    /**
     * Replaced as a whole by updateListView. getCount and getView assume it is not null.
     */
    private List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> data;
    private Context mContext;

    public OtherDefectEditAdapter(Context mContext, List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    /**
     * Swaps in the new list by reference and asks the grid to redraw all rows.
     */
    public void updateListView(List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> dataList) {
        this.data = dataList;
        //通知listView刷新
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return Math.max(data.size(), 0);
    }

    @Override
    public Object getItem(int position) {
        // Returns null when the list is empty; otherwise the position must be in range, or get
        // throws.
        return data.size() > 0 ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.other_defect_edit_item, null);
            holder.other_edit_item_image = convertView.findViewById(R.id.other_edit_item_image);
            holder.other_edit_item_selected = convertView.findViewById(R.id.other_edit_item_selected);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String imageUrl = data.get(position).getFullPhotoPath();
        String localImagePath = data.get(position).getAdditionalPhotoLocalPath();
        // A non-empty local path takes priority over the URL. With no local path, the URL value is
        // passed to the loader even when it is empty or null.
        if (!TextUtils.isEmpty(localImagePath)) {
            GlideUtils.getInstance().load(mContext, localImagePath, holder.other_edit_item_image);
        } else {
            GlideUtils.getInstance().load(mContext, imageUrl, holder.other_edit_item_image);
        }
        // Both branches set the icon, so a recycled row never keeps another item's selection
        // state.
        if (data.get(position).isSelected) {
            holder.other_edit_item_selected.setBackgroundResource(R.mipmap.cloudchck_selected);
        } else {
            holder.other_edit_item_selected.setBackgroundResource(R.mipmap.cloudcheck_unselected);
        }
        // A new listener is set on every bind, so the captured position and holder always match
        // the row now shown. With no photoOnClickListener registered, a tap does nothing beyond
        // the instrumentation calls.
        holder.other_edit_item_selected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (photoOnClickListener != null) {
                    photoOnClickListener.onClickSelected(holder.other_edit_item_selected, data.get(position));
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }

    /**
     * Optional and may stay null, which the click handler checks before use.
     */
    private OtherDefectEditPhotoOnClickListener photoOnClickListener;

    public void setPhotoOnClickListener(OtherDefectEditPhotoOnClickListener photoOnClickListener) {
        this.photoOnClickListener = photoOnClickListener;
    }

    private class ViewHolder {
        ImageView other_edit_item_image;
        ImageView other_edit_item_selected;
    }

    public interface OtherDefectEditPhotoOnClickListener {
        void onClickSelected(View referenceview, CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean data);
    }
}
