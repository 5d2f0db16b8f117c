/*
 * Lists the check items of one photo area and shows, for each, how many defect values were already
 * recorded for it, along with a text summary of them. getItemCount picks the area's item list out
 * of mAddDefectDataBean and the recorded entries out of mDefectInfo, storing both in fields, so
 * onBindViewHolder relies on it having run first. A tap makes its row the highlighted one and
 * passes a Bundle with the area code, the item name and both data beans to the registered
 * listener.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.CloudAddDefectDataBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.util.List;

/*
*         检测项 --Item 适配器
* */
@NBSInstrumented
public class DefectTagItemAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Area code that selects the group in getItemCount: a code containing "A" uses appearance, one
     * containing "B" uses interior, and anything else uses skeleton.
     */
    private String photoArea;
    private onCheckDefectItemClickLisentener mOnCheckDefectItemClickLisentener;
    private List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean> mInfosBeanList;
    /**
     * Recorded defect entries for the area, matched to rows by check item name. The list stays
     * null when mDefectInfo has none for the group, which leaves every row's count blank.
     */
    private List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean> mDefectItemInfosList;
    /**
     * Position of the highlighted row, -1 until the first tap.
     */
    private int lastSelectedPosition = -1;
    private CloudAddDefectDataBean.DataBean mDefectInfo;
    private CloudAddDefectDataBean.DataBean mAddDefectDataBean;

    public DefectTagItemAdapter(Context context, String photoArea, CloudAddDefectDataBean.DataBean mDefectInfo, CloudAddDefectDataBean.DataBean mAddDefectDataBean) {
        this.mContext = context;
        this.photoArea = photoArea;
        this.mDefectInfo = mDefectInfo;
        this.mAddDefectDataBean = mAddDefectDataBean;
    }

    public void setOnCheckDefectItemClickLisentener(onCheckDefectItemClickLisentener mOnCheckDefectItemClickLisentener) {
        this.mOnCheckDefectItemClickLisentener = mOnCheckDefectItemClickLisentener;
    }

    public interface onCheckDefectItemClickLisentener {
        public void onClickLisener(Bundle bundle);
    }

    @Override
    public DefectItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.check_lv_item_defect_item, parent, false);
        return new DefectItemHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The typed overload below does the binding; the cast holds because onCreateViewHolder
        // only creates DefectItemHolder.
        NBSActionInstrumentation.setRowTagForList(holder, position);
        onBindViewHolder((DefectItemHolder) holder, position);
    }

    public void onBindViewHolder(final DefectItemHolder holder, final int position) {
        holder.defect_item_tv_content.setText(mInfosBeanList.get(position).getCheckItemName());
        // The click listener and jumpDefectItemValueActivity read the row position back from this
        // tag.
        holder.itemView.setTag(position);
        StringBuffer stringBuffer = new StringBuffer();

        setDefectSelectedInfo(holder, position, stringBuffer);


        // The selected flag on the item itself drives the grey highlight, so the highlight
        // survives rebinding.
        if (mInfosBeanList.get(position).isSelected()) {
            holder.check_select_item_content.setBackgroundColor(Color.parseColor("#F2F3F8"));
        } else {
            holder.check_select_item_content.setBackgroundColor(Color.WHITE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // The listener receives the bundle before the selection flags change.
                jumpDefectItemValueActivity(holder);
                mInfosBeanList.get((Integer) holder.itemView.getTag()).setSelected(true);
                // Clears the previous highlight unless the same row was tapped again, then rebinds
                // all rows so both the old and new rows repaint.
                if (lastSelectedPosition != -1 && lastSelectedPosition != (int) holder.itemView.getTag()) {
                    mInfosBeanList.get(lastSelectedPosition).setSelected(false);
                }
                lastSelectedPosition = (int) holder.itemView.getTag();
                notifyDataSetChanged();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * Concatenates the confValue of each recorded value whose entry has the same check item name
     * as this row, and counts them. A full-width comma follows every value except the last of each
     * entry. For example, values "X" and "Y", where "Y" has sizeType "3", dimension "1" and value
     * "5", give "X，Y5cm²" with count 2. Each matching entry adds its values, and separate matching
     * entries are joined without a separator.
     */
    private void setDefectSelectedInfo(DefectItemHolder holder, int position, StringBuffer stringBuffer) {
        int count = 0;
        if (mDefectItemInfosList != null && mDefectItemInfosList.size() > 0) {
            for (CloudAddDefectDataBean.DataBean.DefectItemInfosBean entity : mDefectItemInfosList) {
                if (entity.getCheckItemName().equals(mInfosBeanList.get(position).getCheckItemName()) && entity.getDValueList() != null && entity.getDValueList().size() > 0) {
                    for (int i = 0; i < entity.getDValueList().size(); i++) {
                        CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean dValueListBean = entity.getDValueList().get(i);
                        String sizeType = dValueListBean.getSizeType();
                        String measureDimension = dValueListBean.getMeasureDimension();
                        String measuredValue = dValueListBean.getMeasuredValue();
                        if (i == entity.getDValueList().size() - 1) {
                            if ("3".equals(sizeType)) {
                                stringBuffer.append(entity.getDValueList().get(i).getConfValue() + fixStr(measureDimension, measuredValue));
                            } else {
                                stringBuffer.append(entity.getDValueList().get(i).getConfValue());
                            }
                        } else {
                            if ("3".equals(sizeType)) {
                                stringBuffer.append(entity.getDValueList().get(i).getConfValue() + fixStr(measureDimension, measuredValue) + "，");
                            } else {
                                stringBuffer.append(entity.getDValueList().get(i).getConfValue() + "，");
                            }
                        }
                        count++;
                    }
                }
            }
        }
        // A zero count blanks both texts, which also clears any text left on a recycled row.
        if (count > 0) {
            holder.check_select_count.setText(count + "");
            holder.defect_item_tips.setText(stringBuffer.toString());
        } else {
            holder.check_select_count.setText("");
            holder.defect_item_tips.setText("");
        }
    }

    /**
     * Formats the measurement by dimension code: "3" appends cm and "1" appends cm². Code "2"
     * reads width and length separated by '#', so "4#6" becomes "4cm*6cm" and "4" alone becomes
     * "4cm". Any other code, or an empty value under "2", yields an empty string.
     */
    private String fixStr(String measureDimension, String measuredValue) {
        String s = "";
        if ("3".equals(measureDimension)) {//尺寸为3
            s = measuredValue + "cm";
        } else if ("1".equals(measureDimension)) {//尺寸为1
            s = measuredValue + "cm²";
        } else if ("2".equals(measureDimension)) {//尺寸为2
            if (!TextUtils.isEmpty(measuredValue)) {
                String[] split = measuredValue.split("#");
                if (split.length > 1) {
                    s = split[0] + "cm" + "*" +split[1] +"cm";
                } else if (split.length == 1) {
                    s = split[0] + "cm";
                }
            }
        }
        return s;
    }

    /**
     * 跳转缺陷详情页
     *
     * @param holder
     */
    private void jumpDefectItemValueActivity(DefectItemHolder holder) {
        Bundle bundle = new Bundle();
        bundle.putString("photoArea", photoArea);
        // The item name is read through the row's tag, so it belongs to the row that was tapped.
        bundle.putString("checkItemValue", String.valueOf(mInfosBeanList.get((int) holder.itemView.getTag()).getCheckItemName()));
        bundle.putSerializable("mDataBean", mAddDefectDataBean);
        bundle.putSerializable("defectInfo", mDefectInfo);
        if (mOnCheckDefectItemClickLisentener != null) {
            mOnCheckDefectItemClickLisentener.onClickLisener(bundle);
        }
    }


    @Override
    public int getItemCount() {
        // Besides returning the count, this assigns mInfosBeanList and mDefectItemInfosList, which
        // binding and getInfosBeanList read. The first group whose photo area code equals
        // photoArea exactly wins.
        if (photoArea.contains("A")) {
            for (CloudAddDefectDataBean.DataBean.AppearanceBean mAppearanceBean : mAddDefectDataBean.getAppearance()) {
                if (mAppearanceBean.getPhotoAreaCode().equals(photoArea)) {
                    mInfosBeanList = mAppearanceBean.getDefectItemInfos();
                    if (mDefectInfo != null) {
                        if (mDefectInfo.getAppearance() != null && mDefectInfo.getAppearance().size() > 0) {
                            // Only the first recorded appearance group is read, and its photo area
                            // code is not checked.
                            mDefectItemInfosList = mDefectInfo.getAppearance().get(0).getDefectItemInfos();
                        }
                    }
                    return mAppearanceBean.getDefectItemInfos().size();
                }
            }
        } else if (photoArea.contains("B")) {
            for (CloudAddDefectDataBean.DataBean.InteriorBean mAppearanceBean : mAddDefectDataBean.getInterior()) {
                if (mAppearanceBean.getPhotoAreaCode().equals(photoArea)) {
                    mInfosBeanList = mAppearanceBean.getDefectItemInfos();
                    if (mDefectInfo != null) {
                        if (mDefectInfo.getInterior() != null && mDefectInfo.getInterior().size() > 0) {
                            // For interior, and likewise for skeleton, the first recorded group is
                            // used only when its area code is not blank.
                            if (!mDefectInfo.getInterior().get(0).getPhotoAreaCode().equals(""))
                                mDefectItemInfosList = mDefectInfo.getInterior().get(0).getDefectItemInfos();
                        }
                    }
                    return mAppearanceBean.getDefectItemInfos().size();
                }
            }
        } else {
            for (CloudAddDefectDataBean.DataBean.SkeletonBean mAppearanceBean : mAddDefectDataBean.getSkeleton()) {
                if (mAppearanceBean.getPhotoAreaCode().equals(photoArea)) {
                    mInfosBeanList = mAppearanceBean.getDefectItemInfos();
                    if (mDefectInfo != null) {
                        if (mDefectInfo.getSkeleton() != null && mDefectInfo.getSkeleton().size() > 0) {
                            if (!mDefectInfo.getSkeleton().get(0).getPhotoAreaCode().equals(""))
                                mDefectItemInfosList = mDefectInfo.getSkeleton().get(0).getDefectItemInfos();
                        }
                    }
                    return mAppearanceBean.getDefectItemInfos().size();
                }
            }
        }
        // With no matching area group there are zero rows, and the list fields keep whatever an
        // earlier call stored.
        return 0;
    }


    /**
     * Holds the four views that each bind updates, looked up once per row view.
     */
    public class DefectItemHolder extends RecyclerView.ViewHolder {

        private TextView defect_item_tv_content, check_select_count, defect_item_tips;
        private RelativeLayout check_select_item_content;

        public DefectItemHolder(View itemView) {
            super(itemView);
            defect_item_tips = itemView.findViewById(R.id.select_tips);
            defect_item_tv_content = itemView.findViewById(R.id.defectitem_tv_content);
            check_select_count = itemView.findViewById(R.id.check_select_count);
            check_select_item_content = itemView.findViewById(R.id.check_select_item_content);
        }
    }

    /**
     * Returns whatever the latest matching getItemCount call stored, or null if no call has
     * matched yet.
     */
    public List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean> getInfosBeanList() {
        return mInfosBeanList;
    }

    /**
     * Lets callers find the highlighted row; -1 means no row has been tapped yet.
     */
    public int getLastSelectedPosition() {
        return lastSelectedPosition;
    }
}
