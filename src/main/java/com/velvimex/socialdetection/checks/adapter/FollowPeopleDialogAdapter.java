/*
 * Backs a dialog list of follow-up people. It is a BaseAdapter over a list of DataBean entries,
 * and each row shows a name label and a selection icon. Rows are recycled through a holder kept in
 * the view tag. The caller marks one row with setDefalutSelectPosition and swaps the data with
 * updateFollowPeopleAdapter. Only the data swap refreshes the list; setting the selection alone
 * does not redraw it.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.CloudeFollowPeopleBean;

import java.util.List;

public class FollowPeopleDialogAdapter extends BaseAdapter {
    /**
     * -1 means no row is marked; getView compares each position with this value to choose between
     * the selected and unselected icons.
     */
    private int defalutSelectPosition = -1;
    private Context mContext;
    private List<CloudeFollowPeopleBean.DataBean> mDataBeanList;

    public FollowPeopleDialogAdapter(Context mContext, List<CloudeFollowPeopleBean.DataBean> mDataBeanList) {
        this.mContext = mContext;
        this.mDataBeanList = mDataBeanList;
    }

    public int getCount() {
        // A null list and an empty list both report zero rows, so the list view asks for no rows
        // in either case.
        if (this.mDataBeanList == null || this.mDataBeanList.size() <= 0) {
            return 0;
        }
        return this.mDataBeanList.size();
    }

    public Object getItem(int position) {
        return this.mDataBeanList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // On the first use of a row, its two views are looked up once and kept in the holder
            // stored as the view tag, so recycled rows skip findViewById.
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.check_lv_follow_people_item, null);
            holder = new ViewHolder();
            holder.follow_people_iv = (ImageView) convertView.findViewById(R.id.follow_people_iv);
            holder.follow_people_tv = (TextView) convertView.findViewById(R.id.follow_people_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // With real name "A" and user name "b" the label reads "A(b)". With a null or empty user
        // name only the real name is shown. The appended empty string adds nothing, and a null
        // real name is appended as the text "null".
        if (TextUtils.isEmpty(this.mDataBeanList.get(position).getUserName())) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(this.mDataBeanList.get(position).getRealName());
            stringBuilder.append("");
            holder.follow_people_tv.setText(stringBuilder.toString());
        } else {
            TextView textView = holder.follow_people_tv;
            StringBuilder stringBuilder2 = new StringBuilder();
            stringBuilder2.append(this.mDataBeanList.get(position).getRealName());
            stringBuilder2.append("(");
            stringBuilder2.append(this.mDataBeanList.get(position).getUserName());
            stringBuilder2.append(")");
            textView.setText(stringBuilder2.toString());
        }
        // Both branches set an icon, so a recycled row never keeps the mark of the row it showed
        // before.
        if (this.defalutSelectPosition == position) {
            holder.follow_people_iv.setImageResource(R.mipmap.car_source_selected_img);
        } else {
            holder.follow_people_iv.setImageResource(R.mipmap.car_source_unselected_img);
        }
        return convertView;
    }

    public void updateFollowPeopleAdapter(List<CloudeFollowPeopleBean.DataBean> mDataBeanList) {
        // Holds the caller's list reference itself and then redraws, so every row is rebuilt from
        // the new list.
        this.mDataBeanList= mDataBeanList;
        this.notifyDataSetChanged();
    }

    public void setDefalutSelectPosition(int defalutSelectPosition) {
        // Only stores the index. Call notifyDataSetChanged or updateFollowPeopleAdapter afterwards
        // for the icons to change on screen.
        this.defalutSelectPosition = defalutSelectPosition;
    }

    private class ViewHolder {
        ImageView follow_people_iv;
        TextView follow_people_tv;

        private ViewHolder() {
        }
    }

}
