/*
 * Binds a sectioned list of check items: each section header counts the items of the whole data
 * list to build its summary title, and the header whose title contains 必检 also shows up to three
 * filter checkboxes, while each item row shows its question, a status icon or photo count and a
 * background chosen by status. The three Integer flags from the constructor or setCheckBoxStatus
 * decide which filters appear, and itemCheckItemCode marks the current item's row with a line. A
 * change to any filter is reported through TopCheckOnCheckedChangeListener with all three states.
 * onChangeClick writes states back into the checkboxes held in the fields.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.RingCarDataBean;
import com.velvimex.socialdetection.checks.bean.RingCarSectionBean;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 电子评估表：顶部栏列表的适配器
 */
public class RingCarTopCheckAdapter extends BaseSectionQuickAdapter<RingCarSectionBean, BaseViewHolder> {

    private Context context;
    private int itemPosition;
    /**
     * Code of the item currently shown; convert calls equals on it, so it must be non-null
     * whenever rows are bound.
     */
    private String itemCheckItemCode;
    /**
     * Each of these three flags shows its filter only when it equals 1; they are unboxed in
     * convertHead, so they must be non-null when a must-check header is bound.
     */
    private Integer noPart;
    private Integer markStatus;
    private Integer constraint;

    //无部位
    private CheckBox noPartBtn;
    //已标记
    private CheckBox markStatusBtn;
    //限制
    private CheckBox constraintBtn;

    /**
     * List used only for the header counts; the rows shown come from the list handed to the base
     * adapter.
     */
    private List<RingCarSectionBean> dataList;
    private TopCheckOnCheckedChangeListener topCheckOnCheckedChangeListener;

    /**
     * Replaces only the counting list, not the base adapter's list, then redraws every row so
     * header titles are recounted.
     */
    public void setData(List<RingCarSectionBean> data){
        this.dataList = data;

        notifyDataSetChanged();
    }

    /**
     * Stores the flags without refreshing, so they take effect the next time a must-check header
     * is bound.
     */
    public void setCheckBoxStatus(Integer noPart , Integer markStatus, Integer constraint){
        this.noPart = noPart;//无部位
        this.markStatus = markStatus;//已标记
        this.constraint = constraint;//限制
    }

    public RingCarTopCheckAdapter(Context context, int layoutResId, int sectionHeadResId, List<RingCarSectionBean> data,
                                  String itemCheckItemCode , Integer noPart, Integer markStatus, Integer constraint) {
        // The same list goes to the base adapter for display and to dataList for counting, so both
        // start out in step.
        super(layoutResId, sectionHeadResId, data);
        this.context = context;
        this.dataList = data;
        this.itemCheckItemCode = itemCheckItemCode;
        this.noPart = noPart;
        this.markStatus = markStatus;
        this.constraint = constraint;
    }

    @Override
    protected void convertHead(BaseViewHolder helper,final RingCarSectionBean item) {

        // The counts are rebuilt on every header bind and cover every non-header entry of
        // dataList, not just this section.
        int mustItem = 0;//必检项数量
        int hidenItem = 0;//选显项数量
        int noCheckItem = 0;//必检项里面未完成
        int defectCheckItem = 0;//必检项里面有缺陷项

        if(dataList != null && dataList.size() > 0){

            for(int i=0;i<dataList.size();i++){

                if(!dataList.get(i).isHeader){

                    RingCarDataBean.DataBean.ItemListBean tVal = dataList.get(i).t;
                    boolean isHideItem = dataList.get(i).isHideItem();
                    if(tVal != null){

                        int isMust = tVal.getIsMust();
                        int status = tVal.getStatus();

                        // isMust 0 marks a must-check item: status 1 counts as unfinished and
                        // status 4 or 8 as defective. Any other item is counted only when
                        // isHideItem is true.
                        if(isMust == 0){
                            mustItem++;

                            if(status == 1){
                                //未完成
                                noCheckItem++;
                            }
                            if(status == 4 || status == 8){
                                //必检项里面有缺陷项
                                defectCheckItem++;
                            }
                        }else{
                            //状态为隐藏的才统计到选检项
                            if(isHideItem){
                                hidenItem++;
                            }
                        }
                    }

                }
            }
        }


        String headerStr = "";
        String headerVal = item.header;
        // A title without 必检 gets the hidden-item count, e.g. header plus 3 plus 项.
        if(item.header.contains("必检")){

            // With 10 must-check items, 2 at status 1 and 1 at status 4, the title becomes header
            // + 10项， + the unfinished text for 2 + ， + the defect text for 1; with neither count
            // it is header + 10项.
            if(noCheckItem > 0 || defectCheckItem > 0){
                headerStr = headerVal + mustItem + "项，";
            }else{
                headerStr = headerVal + mustItem + "项";
            }
            if(noCheckItem > 0){

                if(defectCheckItem > 0){

                    String oneStr = String.format(context.getString(R.string.ring_car_top_check_no_check_num), noCheckItem);
                    headerStr = headerStr + oneStr + "，";
                }else{
                    String oneStr = String.format(context.getString(R.string.ring_car_top_check_no_check_num), noCheckItem);
                    headerStr = headerStr + oneStr;
                }
            }
            if(defectCheckItem > 0){
                String twoStr = String.format(context.getString(R.string.ring_car_top_check_is_defect_num), defectCheckItem);
                headerStr = headerStr + twoStr;
            }

        }else{
            headerStr = headerVal + hidenItem + "项";
        }

        // Html.fromHtml renders any markup in the header text or in the two format strings.
        helper.setText(R.id.ring_car_left_text_header, Html.fromHtml(headerStr));


        //必检分组显示筛选按钮,否则隐藏筛选按钮
        LinearLayout filterLayout = helper.getView(R.id.ring_car_filter_layout);//控件的父控件用于统一控制显示和隐藏
        // The fields point at the views of the must-check header bound last; onChangeClick acts
        // on those views.
        CheckBox noPartView = (CheckBox) helper.getView(R.id.ring_car_filter_noPart);//无部位
        CheckBox markStatusView = (CheckBox) helper.getView(R.id.ring_car_filter_markStatus);//已标记
        CheckBox constraintView = (CheckBox) helper.getView(R.id.ring_car_filter_constraint);//限制车主


        if(item.header.contains("必检")){
            filterLayout.setVisibility(View.VISIBLE);
            // Only a must-check header takes over the fields, so onChangeClick and the listeners
            // act on its checkboxes.
            noPartBtn = noPartView;
            markStatusBtn = markStatusView;
            constraintBtn = constraintView;

            //是否显示无部位筛选
            if(noPart == 1){
                noPartBtn.setVisibility(View.VISIBLE);

                if(noPartBtn.isChecked()){
                    // Checked filters get orange text and unchecked ones near-black; the color is
                    // set only here at bind time, not when a box toggles.
                    noPartBtn.setTextColor(Color.parseColor("#FF6026"));
                }else {
                    noPartBtn.setTextColor(Color.parseColor("#131212"));
                }
            }else{
                noPartBtn.setVisibility(View.GONE);
            }

            //是否显示已标记筛选
            if(markStatus == 1){
                markStatusBtn.setVisibility(View.VISIBLE);

                if(markStatusBtn.isChecked()){
                    markStatusBtn.setTextColor(Color.parseColor("#FF6026"));
                }else {
                    markStatusBtn.setTextColor(Color.parseColor("#131212"));
                }
            }else{
                markStatusBtn.setVisibility(View.GONE);
            }

            //是否显示车辆当前的限制筛选
            if(constraint == 1){
                constraintBtn.setVisibility(View.VISIBLE);

                if(constraintBtn.isChecked()){
                    constraintBtn.setTextColor(Color.parseColor("#FF6026"));
                }else {
                    constraintBtn.setTextColor(Color.parseColor("#131212"));
                }
            }else{
                constraintBtn.setVisibility(View.GONE);
            }

        }else{
            filterLayout.setVisibility(View.GONE);
            // A recycled holder that last showed the must-check header clears the fields, so they
            // never point at a hidden filter row.
            if(noPartBtn == noPartView){
                noPartBtn = null;
                markStatusBtn = null;
                constraintBtn = null;
            }
        }
        // Listeners go on every header's checkboxes. Each one reports its own new state plus the
        // other two read from the fields. onChangeClick's setChecked fires them again when it
        // changes a state.
        noPartView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(topCheckOnCheckedChangeListener != null){

                    topCheckOnCheckedChangeListener.onChangeClick(isChecked , markStatusBtn.isChecked() , constraintBtn.isChecked());
                }

                // Tracking runs after the callback and also when no callback is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        markStatusView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(topCheckOnCheckedChangeListener != null){

                    topCheckOnCheckedChangeListener.onChangeClick(noPartBtn.isChecked() , isChecked, constraintBtn.isChecked());
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        constraintView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(topCheckOnCheckedChangeListener != null){

                    topCheckOnCheckedChangeListener.onChangeClick(noPartBtn.isChecked() , markStatusBtn.isChecked(), isChecked);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, final RingCarSectionBean item) {

        // Every non-header entry must carry a non-null t; its getters are read without checks.
        RingCarDataBean.DataBean.ItemListBean tVal = item.t;

        RelativeLayout ring_car_check_layout = helper.getView(R.id.ring_car_check_layout);//背景
        TextView ring_car_left_text_icon = helper.getView(R.id.ring_car_left_text_icon);//必检文字水印
        RelativeLayout ring_car_left_status_layout = helper.getView(R.id.ring_car_left_status_layout);
        TextView ring_car_left_status_number = helper.getView(R.id.ring_car_left_status_number);//数字
        ImageView ring_car_left_status_icon = helper.getView(R.id.ring_car_left_status_icon);//叹号或者对号

        //电子评估表：当前项目显示标识线
        View check_line = helper.getView(R.id.ring_car_top_check_line);

        helper.setText(R.id.ring_car_left_text_title, tVal.getQuestion());

        String itemCheckItemCodeVal = tVal.getCheckItemCode();
        // Only the row whose code matches the current item shows the marker line; every other row
        // hides it, which also resets recycled rows.
        if(itemCheckItemCode.equals(itemCheckItemCodeVal)){
            check_line.setVisibility(View.VISIBLE);
        }else{
            check_line.setVisibility(View.GONE);
        }

        int status = tVal.getStatus();
        int identical = tVal.getIdentical();
        // Status 0 or 1 hides the whole status area on a grey background; any higher status shows
        // the icon first and the branches below adjust it. Values above 1 other than 2, 3, 4, 5
        // and 8 set no icon or background here.
        if(status > 1){

            ring_car_left_status_layout.setVisibility(View.VISIBLE);
            ring_car_left_status_icon.setVisibility(View.VISIBLE);
            ring_car_left_status_number.setVisibility(View.GONE);
            if(status == 2){
                //正常
                ring_car_left_status_icon.setImageResource(R.mipmap.ring_left_normal_status);
                ring_car_check_layout.setBackgroundResource(R.drawable.new_ring_car_top_check_white_line);
            }
            else if(status == 3){
                //有照片
                ring_car_left_status_icon.setVisibility(View.GONE);
                ring_car_left_status_number.setVisibility(View.VISIBLE);
                // Status 3 swaps the icon for the photo count, e.g. 3 photos shows 3.
                ring_car_left_status_number.setText(""+tVal.getPhotoCount());

                ring_car_check_layout.setBackgroundResource(R.drawable.new_ring_car_top_check_white_line);
            }
            else if(status == 4){
                //有缺陷
                ring_car_left_status_icon.setImageResource(R.mipmap.ring_left_reject_status);

                ring_car_check_layout.setBackgroundResource(R.drawable.new_ring_car_top_check_red);
            }
            else if(status == 5){
                //下单校验异常
                ring_car_left_status_icon.setImageResource(R.mipmap.ring_car_left_navi_excetion_icon);

                ring_car_check_layout.setBackgroundResource(R.drawable.new_ring_car_top_check_white_line);
            }
            else if(status == 8){

                // Status 8 uses the red background like 4, and the exception icon when identical
                // is 1, otherwise the defect icon.
                ring_car_check_layout.setBackgroundResource(R.drawable.new_ring_car_top_check_red);

                if(identical == 1 || status == 5){
                    //下单校验异常
                    ring_car_left_status_icon.setImageResource(R.mipmap.ring_car_left_navi_excetion_icon);
                }
                else{
                    //有缺陷
                    ring_car_left_status_icon.setImageResource(R.mipmap.ring_left_reject_status);
                }
            }

        }else{

            ring_car_left_status_layout.setVisibility(View.GONE);
            ring_car_left_status_number.setVisibility(View.GONE);
            ring_car_left_status_icon.setVisibility(View.GONE);

            ring_car_check_layout.setBackgroundResource(R.drawable.new_ring_car_top_check_grey);
        }

        int type = tVal.getIsMust();
        // isMust 0 shows the watermark; INVISIBLE keeps its space in the layout, unlike GONE.
        if(type == 0){
            ring_car_left_text_icon.setVisibility(View.VISIBLE);
        }else{
            ring_car_left_text_icon.setVisibility(View.INVISIBLE);
        }

    }


    /**
     * 回调重新勾选
     * @param noPartCheck
     * @param markStatusCheck
     * @param constraintCheck
     */
    public void onChangeClick(boolean noPartCheck , boolean markStatusCheck , boolean constraintCheck){
        // Each box is set only while a must-check header is bound to the fields; setting a changed
        // state fires the checkbox listener, so the callback is called again.
        if(noPartBtn != null){
            noPartBtn.setChecked(noPartCheck);
        }
        if(markStatusBtn != null){
            markStatusBtn.setChecked(markStatusCheck);
        }
        if(constraintBtn != null){
            constraintBtn.setChecked(constraintCheck);
        }


    }

    //当前列表的位置
    public int getItemPosition() {
        // Stored for callers only; no binding in this adapter reads it.
        return itemPosition;
    }
    public void setItemPosition(int position) {
        this.itemPosition = position;
    }
    //获取当前项目的编码
    public String getItemCheckItemCode() {
        return itemCheckItemCode;
    }
    public void setItemCheckItemCode(String checkItemCode) {
        // Does not refresh; the marker line moves only after the rows are bound again.
        this.itemCheckItemCode = checkItemCode;
    }

    //点击筛选下拉回调
    public interface TopCheckOnCheckedChangeListener{
        /**
         * Called with all three filter states after any one of them changes.
         */
        void onChangeClick(boolean noPartCheck , boolean markStatusCheck , boolean constraintCheck);
    }
    public void setTopCheckOnCheckedChangeListener(TopCheckOnCheckedChangeListener topCheckOnCheckedChangeListener){
        this.topCheckOnCheckedChangeListener = topCheckOnCheckedChangeListener;
    }
}
