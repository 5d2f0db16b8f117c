/*
 * Binds a list of water defect photo entries to grid cells. Each cell shows the entry's photo from
 * its local path, else its remote URL, else a placeholder, and marks failed uploads. It fills a
 * caption label with the entry's defect names, or with a red retake prompt chosen by the public
 * type field and the entry's reject fields. Callers share the list and set type directly. When an
 * editable cell is tapped, the registered grid listener gets the position and then the whole grid
 * is redrawn, so list changes made in the listener show at once.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.cameras.utils.CheckImageUtils;
import com.velvimex.socialdetection.cameras.utils.GlideUtils;
import com.velvimex.socialdetection.checks.bean.DefectItemsBaseBean;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.bean.WaterDefecterBean;

import java.util.ArrayList;

public class WaterdefectPicAdapter extends BaseAdapter {

    private OnGridItemClickListener mOnGridItemClickListener;

    private final Context mContext;
    /**
     * Stored as the caller's own list, not copied, and read on every getCount and getView call, so
     * a caller that changes it must call notifyDataSetChanged.
     */
    public ArrayList<WaterDefecterBean.DataBean> mUseNature;
    /**
     * Read in getView as a string key. Nothing here assigns it, so until a caller does, its value
     * 0 falls to the default branch.
     */
    public int type;
    /**
     * When false, getView disables each photo view and attaches no click listener.
     */
    private boolean canedit = true;

    public WaterdefectPicAdapter(Context context, ArrayList<WaterDefecterBean.DataBean> useNature, boolean canedit) {
        mContext = context;
        mUseNature = useNature;
        this.canedit = canedit;
    }

    @Override
    public int getCount() {
        return mUseNature.size();
    }

    @Override
    public Object getItem(int position) {
        return mUseNature.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Rows are recycled: inflation and the child view lookups happen once per new view and are
        // cached in the ViewHolder tag, and later binds reuse that tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.defect_water_item_answer_item_pic_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.defect_item_answer_item_pic_tv = (TextView) convertView.findViewById(R.id.defect_item_answer_item_pic_tv);
            viewHolder.defect_item_answer_item_pic_iv = (ImageView) convertView.findViewById(R.id.defect_item_answer_item_pic_iv);
            viewHolder.defect_item_answer_item_recamere_iv = (ImageView) convertView.findViewById(R.id.recamera);
            viewHolder.defect_item_answer_item_title = (TextView) convertView.findViewById(R.id.defect_item_answer_item_title);
            viewHolder.photo_status_fail = (ImageView) convertView.findViewById(R.id.photo_status_fail);
            viewHolder.camera_lv_item_unEnable_layout = (LinearLayout) convertView.findViewById(R.id.camera_lv_item_unEnable_layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        WaterDefecterBean.DataBean itembean = mUseNature.get(position);

        // A local file path wins over the remote URL, so a freshly taken photo is shown even when
        // an older uploaded one exists.
        if (!TextUtils.isEmpty(itembean.photoLocalPath)) {
            GlideUtils.getInstance().load(mContext, itembean.photoLocalPath, viewHolder.defect_item_answer_item_pic_iv);
        } else if (!TextUtils.isEmpty(itembean.photoFullUrl)) {
            GlideUtils.getInstance().load(mContext, itembean.photoFullUrl, viewHolder.defect_item_answer_item_pic_iv);
        } else {
            viewHolder.defect_item_answer_item_pic_iv.setImageResource(R.drawable.bg);
        }
        if (itembean.getUploadStatus() == UploadStatus.FAIL) {
            viewHolder.photo_status_fail.setVisibility(View.VISIBLE);
        } else {
            viewHolder.photo_status_fail.setVisibility(View.GONE);
        }

        String photoLocalPath = itembean.photoLocalPath;
        String photoFullUrl = itembean.photoFullUrl;
        String rejectRemark = itembean.rejectRemark;

        // Hidden on every bind because a recycled cell may still show it from an earlier entry.
        // Only a valid local photo with a reject remark turns it back on.
        viewHolder.defect_item_answer_item_recamere_iv.setVisibility(View.GONE);

        // Types 6, 5 and 2 choose between the retake icon, a red prompt and the defect names.
        // Types 7 and 3, and any other value, only show defect names. For example, type 2 with no
        // local file, a remote URL and a reject remark shows "请重拍".
        switch (type + "") {
            case "6":
            case "5":
            case "2":
                // The local path must be non-empty and pass CheckImageUtils.checkImage. Otherwise
                // control moves on to the remote URL test.
                if (!TextUtils.isEmpty(photoLocalPath) && CheckImageUtils.checkImage(photoLocalPath)) {
                    if (!TextUtils.isEmpty(rejectRemark)) {
                        viewHolder.defect_item_answer_item_recamere_iv.setVisibility(View.VISIBLE);
                        setdefectitemname(itembean, viewHolder);
                    } else {
                        setdefectitemname(itembean, viewHolder);
                    }
                } else if (!TextUtils.isEmpty(photoFullUrl)) {
                    if (!TextUtils.isEmpty(rejectRemark)) {
                        viewHolder.defect_item_answer_item_pic_tv.setVisibility(View.VISIBLE);
                        viewHolder.defect_item_answer_item_pic_tv.setBackgroundColor(Color.parseColor("#FF4040"));
                        viewHolder.defect_item_answer_item_pic_tv.setText("请重拍");
                    } else {
                        setdefectitemname(itembean, viewHolder);
                    }
                } else if (!TextUtils.isEmpty(rejectRemark) && itembean.rejectType == 2) {
                    viewHolder.defect_item_answer_item_pic_tv.setVisibility(View.VISIBLE);
                    viewHolder.defect_item_answer_item_pic_tv.setBackgroundColor(Color.parseColor("#FF4040"));
                    viewHolder.defect_item_answer_item_pic_tv.setText("请补拍");
                } else {
                    setdefectitemname(itembean, viewHolder);
                }
                break;
            case "7":
            case "3":
                setdefectitemname(itembean, viewHolder);
                break;
            default:
                setdefectitemname(itembean, viewHolder);
                break;
        }
        if (itembean.photoName != null) {
            viewHolder.defect_item_answer_item_title.setText(itembean.checkItemName);
        } else {
            viewHolder.defect_item_answer_item_title.setText("");
        }
        // Runs after the switch, so whenever the label is visible, this background color replaces
        // the one set above. That includes the red of the retake prompts and the green for "正常".
        ArrayList<DefectItemsBaseBean> unEnableDefectItems = itembean.getUnEnableDefectItems();
        if (unEnableDefectItems != null && unEnableDefectItems.size() > 0) {
            viewHolder.camera_lv_item_unEnable_layout.setVisibility(View.VISIBLE);
            viewHolder.defect_item_answer_item_pic_tv.setBackgroundColor(Color.parseColor("#FF4040"));
        } else {
            viewHolder.camera_lv_item_unEnable_layout.setVisibility(View.GONE);
            viewHolder.defect_item_answer_item_pic_tv.setBackgroundColor(Color.parseColor("#FF5833"));
        }
        // Both states are set because views are recycled. A listener from an earlier bind stays
        // attached, but a disabled view does not deliver clicks.
        if(!canedit){
            viewHolder.defect_item_answer_item_pic_iv.setEnabled(false);
        }else {
            viewHolder.defect_item_answer_item_pic_iv.setEnabled(true);
            viewHolder.defect_item_answer_item_pic_iv.setOnClickListener(new OnClickListener(position));
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView defect_item_answer_item_pic_tv;
        private ImageView defect_item_answer_item_pic_iv;
        private ImageView defect_item_answer_item_recamere_iv;
        private TextView defect_item_answer_item_title;
        private ImageView photo_status_fail;
        private LinearLayout camera_lv_item_unEnable_layout;
    }


    /**
     * Builds the caption by listing the unenabled defect names first, then the enabled ones, each
     * followed by " | ". The label is hidden when both lists are null or empty. Example: unenabled
     * ["A"] and enabled ["B"] build "A | B | ", which the trim turns into "A | B ".
     */
    private void setdefectitemname(WaterDefecterBean.DataBean itembean, ViewHolder viewHolder) {
        // && binds tighter than ||, so this is true when at least one of the two lists is non-null
        // and non-empty.
        if (itembean.getEnableDefectItems() != null && itembean.getEnableDefectItems().size() > 0 || itembean.getUnEnableDefectItems() != null && itembean.getUnEnableDefectItems().size() > 0) {
            String str = "";
            if (itembean.getUnEnableDefectItems() != null) {
                for (int i = 0; i < itembean.getUnEnableDefectItems().size(); i++) {
                    str = str + itembean.getUnEnableDefectItems().get(i).getDefectValueName() + " | ";
                }
            }
            if (itembean.getEnableDefectItems() != null) {
                for (int i = 0; i < itembean.getEnableDefectItems().size(); i++) {
                    str = str + itembean.getEnableDefectItems().get(i).getDefectValueName() + " | ";
                }
            }

            // drop the trailing separator
            if (str.endsWith("| ")) {
                // Removes only the final "| " pair and leaves the space before it in place.
                str = str.substring(0, str.length() - 2);
            }
            if (TextUtils.isEmpty(str)) {
                viewHolder.defect_item_answer_item_pic_tv.setVisibility(View.GONE);
            } else {
                viewHolder.defect_item_answer_item_pic_tv.setVisibility(View.VISIBLE);
                viewHolder.defect_item_answer_item_pic_tv.setText(str);
                // A single name containing "正常" anywhere in the joined text turns the whole label
                // green, even when other names are listed beside it.
                if (str.contains("正常")) {
                    viewHolder.defect_item_answer_item_pic_tv.setBackgroundColor(Color.parseColor("#1DBF6E"));
                } else {
                    viewHolder.defect_item_answer_item_pic_tv.setBackgroundColor(Color.parseColor("#FF5833"));
                }
            }
        } else {
            viewHolder.defect_item_answer_item_pic_tv.setVisibility(View.GONE);
        }
    }


    /**
     * Receives the tapped photo view and its list position. It is registered through
     * setOnGridItemClickListener, and only editable cells call it.
     */
    public interface OnGridItemClickListener {
        public void onItemClick(View view, int position);
    }

    public void setOnGridItemClickListener(OnGridItemClickListener onGridItemClickListener) {
        this.mOnGridItemClickListener = onGridItemClickListener;
    }


    /**
     * Holds the position captured when the cell was bound. getView creates a new one on each bind
     * of an editable cell, so a recycled view always reports its current position.
     */
    private class OnClickListener implements View.OnClickListener {
        int mPosition;

        private OnClickListener(int position) {
            mPosition = position;
        }

        @Override
        public void onClick(View v) {

            if (mOnGridItemClickListener != null) {
                mOnGridItemClickListener.onItemClick(v, mPosition);
                // Redraws every cell after the callback so that list changes made by the listener
                // appear. When no listener is registered, a tap does nothing at all.
                notifyDataSetChanged();
            }
        }
    }
}
