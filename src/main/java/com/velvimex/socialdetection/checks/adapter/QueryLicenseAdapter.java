/*
 * Feeds a ListView with license query results, one row per QueryLicenseBean.Data. Each row shows
 * the creator, rank level joined with rank description, the import label and the auction time.
 * getCount and getItem treat a null list as empty. Rows reuse inflated views through a ViewHolder
 * stored as the view's tag.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.QueryLicenseBean;

import java.util.List;

public class QueryLicenseAdapter extends BaseAdapter {


    private Context mContext;
    private List<QueryLicenseBean.Data> data;

    public QueryLicenseAdapter(Context mContext, List<QueryLicenseBean.Data> data) {

        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data == null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and looks up the four TextViews only for a new row. A recycled convertView must
        // come from this same layout, because its tag is cast straight to ViewHolder.
        if (null == convertView) {
            // With a null parent, the layout_ params on the item's root are not applied by the
            // list.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_query_license_item, null);
            holder = new ViewHolder();
            holder.query_license_person = (TextView) convertView.findViewById(R.id.query_license_person);
            holder.query_license_car_grade = (TextView) convertView.findViewById(R.id.query_license_car_grade);
            holder.query_license_product = (TextView) convertView.findViewById(R.id.query_license_product);
            holder.query_license_time = (TextView) convertView.findViewById(R.id.query_license_time);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        holder.query_license_person.setText(data.get(position).getCreator());//姓名
        // Level and description are joined with no separator, so A and 良好 give A良好. A null part
        // appears as the text null.
        holder.query_license_car_grade.setText(data.get(position).getRankLevel()+data.get(position).getRankDesc());//车辆等级
        holder.query_license_product.setText(data.get(position).getImportClientCN());//是否进口
        holder.query_license_time.setText(data.get(position).getAuctionDateTime());//时间

        return convertView;
    }

    private class ViewHolder {
        TextView query_license_person;//姓名
        TextView query_license_car_grade;//车辆等级
        TextView query_license_product;//是否进口
        TextView query_license_time;//时间
    }
}
