/*
 * Fills a ListView with license plate query results, one row per QueryLisPlateBean.DataBean. Each
 * row shows rank level plus description and the auction time cut down to its date. The inspector
 * and import label appear only when those values are non-null. A null list counts as empty, and
 * row views are cached in a ViewHolder kept in the view's tag.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.QueryLisPlateBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class QueryLicensePlateDialogAdapter extends BaseAdapter {


    private Context mContext;
    private List<QueryLisPlateBean.DataBean> mListBean;

    public QueryLicensePlateDialogAdapter(Context mContext, List<QueryLisPlateBean.DataBean> mListBean) {

        this.mContext = mContext;
        this.mListBean = mListBean;
    }

    @Override
    public int getCount() {
        return mListBean == null ? 0 : mListBean.size();
    }

    @Override
    public Object getItem(int position) {
        return mListBean == null ? null : mListBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if (null == convertView) {
            // Layout inflation and view lookup happen only for a new row. A reused convertView's
            // tag is cast straight to ViewHolder, so it must come from this layout.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.check_cloud_lv_query_license_plate_item, null);
            mHolder = new ViewHolder();
            mHolder.cloud_tv_one = (TextView) convertView.findViewById(R.id.cloud_tv_one);
            mHolder.cloud_tv_two= (TextView) convertView.findViewById(R.id.cloud_tv_two);
            mHolder.cloud_tv_three = (TextView) convertView.findViewById(R.id.cloud_tv_three);
            mHolder.cloud_tv_four = (TextView) convertView.findViewById(R.id.cloud_tv_four);

            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();

        }

        // Level and description are joined with no separator. A null part shows as the text null.
        mHolder.cloud_tv_one.setText(mListBean.get(position).getRankLevel()+mListBean.get(position).getRankDesc());//车辆等级
        // Both branches set visibility, so a recycled row hides the inspector field when the new
        // item has none. An empty string still counts as present and shows the bare prefix.
        if (((null!=mListBean.get(position).getCreator()))) {
            mHolder.cloud_tv_three.setVisibility(View.VISIBLE);
            mHolder.cloud_tv_three.setText("检测员："+mListBean.get(position).getCreator());//检测员
        }else {
            mHolder.cloud_tv_three.setVisibility(View.GONE);
        }
        //开始转换时间格式
        String newTime = "";
        // Text in yyyy-MM-dd HH:mm:ss form is parsed and rewritten as yyyy-MM-dd, which drops the
        // time. A new formatter is built for every row bound.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = formatter.parse(mListBean.get(position).getAuctionDateTime());
            SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");
            newTime = formatter1.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //结束转换时间格式
        mHolder.cloud_tv_two.setText("上拍时间："+newTime);//时间

        // As with the inspector, every branch sets visibility so recycled rows do not keep an old
        // label.
        if(null!=mListBean.get(position).getImportClientCN()){
            mHolder.cloud_tv_four.setVisibility(View.VISIBLE);
            mHolder.cloud_tv_four.setText(mListBean.get(position).getImportClientCN());//是否进口
        }else {
            mHolder.cloud_tv_four.setVisibility(View.GONE);
        }

        return convertView;
    }

    private class ViewHolder {
        TextView cloud_tv_one;//等级
        TextView cloud_tv_two;//上拍时间
        TextView cloud_tv_three;//检测员
        TextView cloud_tv_four;//是否进口
    }
}
