/*
 * Binds film detection points into rows that show the title, collected count, a chosen background
 * and a finished icon. A tap marks the tapped point as chosen, clears the chosen flag on every
 * other point in dataList, notifies the registered callback with the row's position, then redraws
 * all rows. dataList is a second reference to the list given to the base adapter; the constructor
 * and updateListView keep the two pointing at the same list, which the clearing loop relies on.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.FilmDetectionInfoBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.util.List;

public class FilmTwoOnLineAdapter extends BaseQuickAdapter<FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean, BaseViewHolder> {

    private FilmTwoOnLineAdapterOnClickListener filmTwoOnLineAdapterOnClickListener;

    public void setFilmTwoOnLineAdapterOnClickListener(FilmTwoOnLineAdapterOnClickListener filmTwoOnLineAdapterOnClickListener) {
        this.filmTwoOnLineAdapterOnClickListener = filmTwoOnLineAdapterOnClickListener;
    }

    /**
     * Held next to the base adapter's data so the click handler can clear flags by index;
     * replacing one without the other would let the clearing loop touch a list that is not on
     * screen.
     */
    private List<FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean> dataList;

    public FilmTwoOnLineAdapter(int layoutResId,  List<FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean> data) {
        super(layoutResId, data);
        this.dataList = data;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean data) {
        RelativeLayout film_online_item_layout = helper.getView(R.id.film_online_item_layout);
        TextView film_online_item_title = helper.getView(R.id.film_online_item_title);
        TextView film_online_item_point_count = helper.getView(R.id.film_online_item_point_count);
        ImageView film_online_item_status = helper.getView(R.id.film_online_item_status);
        // Title ends with a space, for example "2.Door " for point number 2 named "Door".
        String title = data.getPointNumber() + "." + data.getPointName() + " ";

        film_online_item_title.setText(title );
        // The first number is capped at the target: 2 collected of 3 shows "2/3", while 5 of 3
        // shows "3/3".
        if(data.getPointCount() <= data.getCollectPointNumber()) {
            film_online_item_point_count.setText(data.getPointCount() + "/" + data.getCollectPointNumber());
        }else{
            film_online_item_point_count.setText(data.getCollectPointNumber() + "/" + data.getCollectPointNumber());
        }
        if(data.isChoose()){
            film_online_item_layout.setBackgroundResource(R.drawable.new_film_line_round_choose);
        }else{
            film_online_item_layout.setBackgroundResource(R.drawable.new_film_line_round);
        }

        // Finished once the collected count reaches the target, so 3 of 3 gets the finished icon;
        // this matches the cap above, which shows "3/3" from that point on.
        if(data.getPointCount() >= data.getCollectPointNumber()){
            film_online_item_status.setImageResource(R.mipmap.film_online_finish);
        }else{
            film_online_item_status.setImageResource(R.mipmap.film_online_no);
        }
        film_online_item_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // Sets the flag on the bound item object itself, then the loop clears the rest by
                // comparing list indices with the holder's layout position, so those indices must
                // line up with the rows.
                data.setChoose(true);
                for(int i = 0; i < dataList.size(); i++){
                    if(i != helper.getLayoutPosition()){
                        dataList.get(i).setChoose(false);
                    }
                }
                if(filmTwoOnLineAdapterOnClickListener != null){
                    // The index passed to the callback is the layout position read at tap time,
                    // not the position from bind time.
                    filmTwoOnLineAdapterOnClickListener.onChooseClick(helper.getLayoutPosition());
                }
                // Redraws every row so the previously chosen row loses its highlighted background.
                notifyDataSetChanged();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 接口回调点击事件
     */
    public interface FilmTwoOnLineAdapterOnClickListener {
        void onChooseClick(int index);
    }

    /**
     * Replaces the shown list and the list used to clear other items' chosen flags, then redraws.
     */
    public void updateListView(List<FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean> dataList) {
        this.dataList = dataList;
        // Hands the same list to the base adapter so the rows shown and the list the click loop
        // walks stay one object.
        setNewData(dataList);
    }

}
