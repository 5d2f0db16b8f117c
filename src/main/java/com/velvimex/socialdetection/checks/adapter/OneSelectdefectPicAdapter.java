/*
 * Shows the photos of one answer in a grid. Each cell loads its image from the local path or the
 * server URL, marks failed uploads, and puts a text label over the photo. The label either names
 * the photo's defect items or asks for a retake ("请重拍") or an extra shot ("请补拍"). For types 31006
 * and 31009 the label is chosen by whether there is a readable local file, a server URL and a
 * reject remark; every other type always gets the defect names. The label's background is then set
 * again from the unenabled defect items. A click on an editable photo is passed with its position
 * to the registered listener, and the grid is then redrawn.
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
import com.velvimex.socialdetection.checks.bean.AccidentDefecterBean;
import com.velvimex.socialdetection.checks.bean.DefectItemsBaseBean;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class OneSelectdefectPicAdapter extends BaseAdapter {

    /**
     * The adapter only reads these photo beans and never writes to them.
     */
    private final ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> mUseNature;
    private final Context mContext;
    private OnGridItemClickListener mOnGridItemClickListener;   //选项被选中监听器

    private int clickTemp = -1;
    private boolean canedit = true;//可否编辑
    /**
     * Selects the label rules in getView; only the values 31006 and 31009 use the reject-remark
     * checks.
     */
    private int type = 0;

    public OneSelectdefectPicAdapter(Context c,
                                     ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> useNature,
                                     boolean canedit, int mtype) {
        mContext = c;
        mUseNature = useNature;
        this.canedit = canedit;
        type = mtype;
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
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.defect_item_answer_item_pic_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.defect_item_answer_item_pic_tv = (TextView) convertView.findViewById(R.id.defect_item_answer_item_pic_tv);
            viewHolder.defect_item_answer_item_pic_iv = (ImageView) convertView.findViewById(R.id.defect_item_answer_item_pic_iv);
            viewHolder.defect_item_answer_item_recareme_iv = (ImageView) convertView.findViewById(R.id.recamera);
            viewHolder.accent_photo_status_fail = (ImageView) convertView.findViewById(R.id.accent_photo_status_fail);
            viewHolder.camera_lv_item_unEnable_layout = (LinearLayout) convertView.findViewById(R.id.camera_lv_item_unEnable_layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean itembean = mUseNature.get(position);

        // Only an empty, non-null server URL makes the local file the image source. A non-empty
        // URL, or a null one, is handed to the loader as it is.
        if (itembean.photoFullURL != null && itembean.photoFullURL.equals("")) {
            GlideUtils.getInstance().load(mContext, itembean.photoLocalPath, viewHolder.defect_item_answer_item_pic_iv);
        } else {
            GlideUtils.getInstance().load(mContext, itembean.photoFullURL, viewHolder.defect_item_answer_item_pic_iv);
        }
        // Both branches set the failure marker, so a recycled cell never keeps another photo's
        // marker.
        if (itembean.getUploadStatus() == UploadStatus.FAIL) {
            viewHolder.accent_photo_status_fail.setVisibility(View.VISIBLE);
        } else {
            viewHolder.accent_photo_status_fail.setVisibility(View.GONE);
        }
        String photoLocalPath = itembean.photoLocalPath;
        String photoFullURL = itembean.photoFullURL;
        String rejectRemark = itembean.rejectRemark;
        // The re-camera icon is hidden at the start of every bind. Only the branch with a usable
        // local file and a reject remark shows it again.
        viewHolder.defect_item_answer_item_recareme_iv.setVisibility(View.GONE);
        if (type == 31006||type==31009) {
            // The local copy counts only if its path is non-empty and CheckImageUtils.checkImage
            // accepts it; otherwise the server URL decides the label.
            if (!TextUtils.isEmpty(photoLocalPath) && CheckImageUtils.checkImage(photoLocalPath)) {//本地图片可用
                if (!TextUtils.isEmpty(rejectRemark)) {//有驳回备注
                    viewHolder.defect_item_answer_item_recareme_iv.setVisibility(View.VISIBLE);
                    setdefectname(itembean, viewHolder);
                } else {
                    setdefectname(itembean, viewHolder);
                }
            } else {
                // With no usable local file, a server photo plus a reject remark replaces the
                // defect names with the retake prompt.
                if (!TextUtils.isEmpty(photoFullURL)) {
                    if (!TextUtils.isEmpty(rejectRemark)) {
                        viewHolder.defect_item_answer_item_pic_tv.setBackgroundColor(Color.parseColor("#FF4040"));
                        viewHolder.defect_item_answer_item_pic_tv.setText("请重拍");
                        viewHolder.defect_item_answer_item_pic_tv.setVisibility(View.VISIBLE);
                    } else {
                        setdefectname(itembean, viewHolder);
                    }
                } else {
                    // With neither a usable local file nor a URL, the extra-shot prompt needs both
                    // a reject remark and rejectType 2. Every other case falls back to the defect
                    // names.
                    if (!TextUtils.isEmpty(rejectRemark) && itembean.rejectType == 2) {
                        viewHolder.defect_item_answer_item_pic_tv.setBackgroundColor(Color.parseColor("#FF4040"));
                        viewHolder.defect_item_answer_item_pic_tv.setText("请补拍");
                        viewHolder.defect_item_answer_item_pic_tv.setVisibility(View.VISIBLE);
                    } else {
                        setdefectname(itembean, viewHolder);
                    }
                }
            }

        } else {
            setdefectname(itembean, viewHolder);
        }

        // This runs after the label text is chosen and sets the label background again. With any
        // unenabled defect items, the extra layout is shown and the label turns #FF4040; otherwise
        // the label becomes #FF5833. So a retake prompt set to #FF4040 above ends up #FF5833 when
        // there are no unenabled items.
        ArrayList<DefectItemsBaseBean> unEnableDefectItems = itembean.getUnEnableDefectItems();
        if (unEnableDefectItems != null && unEnableDefectItems.size() > 0) {
            viewHolder.camera_lv_item_unEnable_layout.setVisibility(View.VISIBLE);
            viewHolder.defect_item_answer_item_pic_tv.setBackgroundColor(Color.parseColor("#FF4040"));
        } else {
            viewHolder.camera_lv_item_unEnable_layout.setVisibility(View.GONE);
            viewHolder.defect_item_answer_item_pic_tv.setBackgroundColor(Color.parseColor("#FF5833"));
        }
        // A disabled image ignores clicks, so no listener is attached when editing is off.
        if (!canedit) {
            viewHolder.defect_item_answer_item_pic_iv.setEnabled(false);
        } else {
            viewHolder.defect_item_answer_item_pic_iv.setEnabled(true);
            viewHolder.defect_item_answer_item_pic_iv.setOnClickListener(new OnClickListener(position));
        }


        return convertView;
    }

    /**
     * Builds the label from the defect item names, unenabled items first and then enabled ones,
     * each followed by " | ". The trailing "| " is then cut off, so names A and B give "A | B "
     * with one space left at the end. When both lists are null or empty, the label is hidden
     * instead.
     */
    private void setdefectname(AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean itembean, ViewHolder viewHolder) {
        if ((itembean.getEnableDefectItems() != null && itembean.getEnableDefectItems().size() > 0) || (itembean.getUnEnableDefectItems() != null && itembean.getUnEnableDefectItems().size() > 0)
                ) {
            String pictext = "";
            if (itembean.getUnEnableDefectItems() != null) {
                for (int j = 0; j < itembean.getUnEnableDefectItems().size(); j++) {
                    pictext = pictext + itembean.getUnEnableDefectItems().get(j).getDefectValueName() + " | ";
                }
            }
            if (itembean.getEnableDefectItems() != null) {
                for (int j = 0; j < itembean.getEnableDefectItems().size(); j++) {
                    pictext = pictext + itembean.getEnableDefectItems().get(j).getDefectValueName() + " | ";
                }
            }
            if (pictext.endsWith("| ")) {
                pictext = pictext.substring(0, pictext.length() - 2);
            }
            if (TextUtils.isEmpty(pictext)) {
                viewHolder.defect_item_answer_item_pic_tv.setVisibility(View.GONE);
            } else {
                viewHolder.defect_item_answer_item_pic_tv.setVisibility(View.VISIBLE);
                viewHolder.defect_item_answer_item_pic_tv.setText(pictext);
                viewHolder.defect_item_answer_item_pic_tv.setBackgroundColor(Color.parseColor("#FF5833"));
            }
        } else {
            viewHolder.defect_item_answer_item_pic_tv.setVisibility(View.GONE);

        }
    }

    private class ViewHolder {
        TextView defect_item_answer_item_pic_tv;
        ImageView defect_item_answer_item_pic_iv, defect_item_answer_item_recareme_iv, accent_photo_status_fail;
        LinearLayout camera_lv_item_unEnable_layout;
    }


    @NBSInstrumented
    private class OnClickListener implements View.OnClickListener {
        int mPosition;

        private OnClickListener(int position) {
            mPosition = position;
        }


        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v);
            // Nothing is selected here. The listener handles the click first, and the grid is then
            // redrawn so it reflects any change made to the beans.
            if (mOnGridItemClickListener != null) {
                mOnGridItemClickListener.onItemClick(v, mPosition);
                notifyDataSetChanged();
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * 设置监听
     *
     * @param l
     */
    public void setOnGridItemClickListener(OnGridItemClickListener l) {
        mOnGridItemClickListener = l;
    }

    /**
     * item点击事件监听器
     */
    public interface OnGridItemClickListener {
        public void onItemClick(View view, int position);
    }
}
