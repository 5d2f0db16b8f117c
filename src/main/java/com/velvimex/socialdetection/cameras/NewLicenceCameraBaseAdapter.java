/*
 * Binds a list of CameraBean photo slots to ListView rows and handles row selection, the
 * large-image preview and photo deletion. getView fills each row in a fixed order: it applies the
 * highlight for mSelectPosition, then the count label, description, AI marker and thumbnail. It
 * then picks which status labels and delete or add icons are visible, using two switches, one on
 * mType and one on mCameraFlag. A row click calls setSelectHeightLight, and the rebind that
 * follows refreshes the host activity's guide image. When the host is a NewLicenceCameraActivity,
 * the click also opens that activity's preview. The delete icon asks for confirmation, then
 * deletePhoto either blanks the slot or removes matching entries, appends an add-slot placeholder,
 * posts a ChildSubmitToParentEvent on RxBus2 and moves the selection to the last row. The adapter
 * keeps the list reference it is given, so every edit made by deletePhoto also changes the
 * caller's list.
 */
package com.velvimex.socialdetection.cameras;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.application.CheckSDKUtils;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.cameras.utils.CheckImageUtils;
import com.velvimex.socialdetection.cameras.utils.GlideUtils;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * ListView adapter whose row layout and delete behaviour are chosen by two integer codes given at
 * construction. mCameraFlag selects the numbering format, the visibility rules, the deletion
 * strategy and the guide image. mType selects which visibility branch getView takes.
 */
public class NewLicenceCameraBaseAdapter extends BaseAdapter {

    private final int selectBeat = 2;

    /**
     * Used to inflate rows, to show dialogs and to load images with Glide; when it is a
     * NewLicenceCameraActivity, the adapter also drives that activity's preview and guide views
     * directly.
     */
    private Context mContext;
    /**
     * Backing list shared by reference with the caller; getView, getCount and deletePhoto read or
     * edit it in place, so it must not be null when the list is drawn.
     */
    private ArrayList<CameraBean> mCameraBeanList;
    /**
     * Code that selects the numbering format, the per-row visibility rules, the deletion strategy
     * in deletePhoto and the guide image in setGuideImage.
     */
    private int mCameraFlag;
    /**
     * Code that selects the outer branch of getView: 31006 and 31009 share one rule set, 31007 and
     * 31008 only hide the reason layout, and any other value falls to the default rules keyed on
     * mCameraFlag.
     */
    private int mType;
    /**
     * Index of the highlighted row; it starts at 0, so the first row is highlighted before any
     * click, and it changes only through setSelectHeightLight.
     */
    private int mSelectPosition = 0;

    /**
     * Read only by setGuideImage; when false the guide image is hidden while the selected row is
     * bound, and when true it is shown or swapped for the trace layout depending on the flag.
     */
    private boolean isshow = true;

    /**
     * Leaves isshow at its default of true, so the guide image is shown for the selected row.
     */
    public NewLicenceCameraBaseAdapter(Context context, ArrayList<CameraBean> list, int cameraflag, int type) {
        mContext = context;
        this.mCameraBeanList = list;
        this.mCameraFlag = cameraflag;
        this.mType = type;
    }

    /**
     * Same as the four-argument constructor, but the caller also decides whether the guide image
     * in the host activity may be shown.
     */
    public NewLicenceCameraBaseAdapter(Context context, ArrayList<CameraBean> list, int cameraflag, int type, boolean isshow) {
        mContext = context;
        this.mCameraBeanList = list;
        this.mCameraFlag = cameraflag;
        this.mType = type;
        this.isshow = isshow;
    }

    /**
     * The row count always equals the list size, including any add-slot placeholder entry.
     */
    @Override
    public int getCount() {
        //通过返回数字大小决定listview的加载大小
        return mCameraBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the CameraBean itself; callers cast it back.
        return mCameraBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids move when deletePhoto removes entries ahead of a
        // row.
        return position;
    }

    /**
     * Builds or recycles a row and sets every view from the bean at this position. Because rows
     * are recycled, every branch below must set each view state it relies on, or the row keeps the
     * state left by whichever bean last used that view.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The standard holder pattern: the views are looked up once when the row is inflated,
        // stored as the tag, and reused on later binds of the same recycled view.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the root layout parameters from the XML are not
            // applied against the ListView.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.check_camera_lv_item, null);
            holder.camera_lv_item_layout = (RelativeLayout) convertView.findViewById(R.id.camera_lv_item_layout);
            holder.camera_lv_item_num_tv = (TextView) convertView.findViewById(R.id.camera_lv_item_num_tv);
            holder.camera_lv_item_delete_iv = (ImageView) convertView.findViewById(R.id.camera_lv_item_delete_iv);
            holder.camera_lv_item_content_tv = (TextView) convertView.findViewById(R.id.camera_lv_item_content_tv);
            holder.camera_lv_item_ai_status = (ImageView) convertView.findViewById(R.id.camera_lv_item_ai_status);
            holder.camera_lv_item_reason_ll = (LinearLayout) convertView.findViewById(R.id.camera_lv_item_reason_ll);
            holder.camera_lv_item_reason_iv = (ImageView) convertView.findViewById(R.id.camera_lv_item_reason_iv);
            holder.camera_lv_item_reason_tv = (TextView) convertView.findViewById(R.id.camera_lv_item_reason_tv);
            holder.camera_lv_item_iv = (ImageView) convertView.findViewById(R.id.camera_lv_item_iv);
            holder.camera_lv_item_add_iv = (ImageView) convertView.findViewById(R.id.camera_lv_item_add_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //如果是当前被选着的
        if (mSelectPosition == position) {

            // The selected row gets the orange-bordered background. For flags 31001, 31002 and
            // 31020 the host activity's guide area is also refreshed every time this row is bound,
            // so a call to setSelectHeightLight is enough to update the guide.
            holder.camera_lv_item_layout.setBackgroundResource(R.drawable.check_orange_yellow_line_rectangle);
            //设置大图
            if(mCameraFlag == 31001 || mCameraFlag == 31002 || mCameraFlag == 31020){
                setGuideImage(mContext, position, mCameraBeanList);
            }
        } else {
            // Unselected rows must be reset explicitly, because a recycled view may have been the
            // highlighted row before.
            holder.camera_lv_item_layout.setBackgroundResource(R.drawable.ring_car_camera_add_background);
        }

        final CameraBean mCameraBean = mCameraBeanList.get(position);
        // A require value of 2 makes the optional-shot label appear in the status branches below;
        // every other value is treated as a required shot.
        int require = mCameraBean.getRequire();

        String photoNum = "";
        // Builds the position label. For the first group of flags the denominator is one less than
        // the list size: with four entries the rows read 1/3, 2/3, 3/3 and 4/3, and in the
        // add-slot branches the number view of the placeholder row is hidden. For 31001, 31020 and
        // 31016 the whole list counts: with three entries the rows read 1/3 to 3/3. Any other flag
        // gets an empty label.
        switch (mCameraFlag) {
            case 31002:
            case 31004:
            case 31015:
            case 31111:
            case 31112:
            case 31113:
                photoNum = (position + 1) + "/" + (mCameraBeanList.size() - 1);
                break;
            case 31001:
            case 31020:
            case 31016:
                photoNum = (position + 1) + "/" + mCameraBeanList.size();
                break;
        }
        holder.camera_lv_item_num_tv.setText(photoNum);
        String photoDesc = mCameraBeanList.get(position).getPhotoDesc();
        holder.camera_lv_item_content_tv.setText(photoDesc);
        String rejectReason = mCameraBeanList.get(position).getRejectReason();
        String photoOnlyCode = mCameraBean.getPhotoOnlyCode();

        //添加AI状态展示
        if (mCameraBeanList.get(position).getAiStatus() == 0) {
            holder.camera_lv_item_ai_status.setVisibility(View.VISIBLE);
        } else {
            holder.camera_lv_item_ai_status.setVisibility(View.GONE);
        }

        // Both paths are final because the delete listener built at the end of this method
        // captures them, which fixes the photo that listener will delete at bind time.
        final String photoLocalPath = mCameraBeanList.get(position).getPhotoLocalPath();
        final String photoNetPath = mCameraBeanList.get(position).getPhotoNetPath();
        // The half path is read only by the default-branch rules for 31001, 31020 and 31016, where
        // it counts as an existing photo for the purpose of showing the delete icon.
        String photoNetHalfPath = mCameraBeanList.get(position).getPhotoNetHalfPath();

        //优先使用网络图片
        if (!TextUtils.isEmpty(photoNetPath)) {
            holder.camera_lv_item_iv.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().load(mContext, photoNetPath, holder.camera_lv_item_iv, 120, 90);
        } else if (!TextUtils.isEmpty(photoLocalPath)) {
            holder.camera_lv_item_iv.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().load(mContext, photoLocalPath, holder.camera_lv_item_iv);
        } else {
            holder.camera_lv_item_iv.setVisibility(View.GONE);
        }

        switch (mType) {
            // Rules for mType 31006 and 31009. The first test is whether a local file exists and
            // passes CheckImageUtils.checkImage; only then does the slot count as holding a newly
            // taken photo.
            case 31006:
            case 31009:
                if (!TextUtils.isEmpty(photoLocalPath) && CheckImageUtils.checkImage(photoLocalPath)) {
                    //有本地照片
                    if (!TextUtils.isEmpty(rejectReason)) {
                        holder.camera_lv_item_num_tv.setVisibility(View.VISIBLE);
                        holder.camera_lv_item_reason_ll.setVisibility(View.VISIBLE);
                        holder.camera_lv_item_reason_tv.setText("已重拍");
                        holder.camera_lv_item_reason_tv.setTextColor(Color.parseColor("#1DBF6E"));
                        holder.camera_lv_item_reason_tv.setVisibility(View.VISIBLE);
                        holder.camera_lv_item_reason_iv.setVisibility(View.VISIBLE);
                        holder.camera_lv_item_reason_iv.setImageResource(R.mipmap.que_ren_icon);
                        holder.camera_lv_item_delete_iv.setVisibility(View.GONE);
                        holder.camera_lv_item_add_iv.setVisibility(View.GONE);
                    } else {
                        // The add-slot placeholder is recognised only by its photoOnlyCode string.
                        // It hides the number and the reason, and shows the add icon. It also
                        // shows the delete icon for the five flags that use appended placeholders,
                        // so a placeholder that received a local file can still be removed.
                        if (!TextUtils.isEmpty(photoOnlyCode) && photoOnlyCode.equals("CAMERA_ADD_ICON")) {
                            holder.camera_lv_item_num_tv.setVisibility(View.GONE);
                            holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                            if (mCameraFlag == 31004 ||
                                    mCameraFlag == 31111 ||
                                    mCameraFlag == 31112 ||
                                    mCameraFlag == 31015 ||
                                    mCameraFlag == 31113) {
                                holder.camera_lv_item_delete_iv.setVisibility(View.VISIBLE);
                            } else {
                                holder.camera_lv_item_delete_iv.setVisibility(View.GONE);
                            }
                            holder.camera_lv_item_add_iv.setVisibility(View.VISIBLE);
                        } else {
                            // An ordinary slot with a valid local photo and no reject reason; the
                            // status shown depends on the flag.
                            switch (mCameraFlag) {
                                case 31001:
                                case 31016:
                                    // An optional shot shows the orange label without an icon. A
                                    // required shot shows nothing for mType 31009, and for 31006
                                    // shows the green label with the confirm icon.
                                    if (require == 2) {
                                        holder.camera_lv_item_reason_ll.setVisibility(View.VISIBLE);
                                        holder.camera_lv_item_reason_tv.setText("选拍");
                                        holder.camera_lv_item_reason_tv.setTextColor(Color.parseColor("#F5A623"));
                                        holder.camera_lv_item_reason_iv.setVisibility(View.GONE);
                                    } else {
                                        if (mType == 31009) {
                                            holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                                            holder.camera_lv_item_reason_iv.setVisibility(View.GONE);
                                        } else {
                                            holder.camera_lv_item_reason_ll.setVisibility(View.VISIBLE);
                                            holder.camera_lv_item_reason_tv.setText("已补拍");
                                            holder.camera_lv_item_reason_tv.setTextColor(Color.parseColor("#1DBF6E"));
                                            holder.camera_lv_item_reason_iv.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    // Runs after either require branch. The icon resource is set
                                    // even when the icon is hidden, so a later visibility change
                                    // shows the correct image.
                                    holder.camera_lv_item_num_tv.setVisibility(View.VISIBLE);
                                    holder.camera_lv_item_reason_iv.setImageResource(R.mipmap.que_ren_icon);
                                    holder.camera_lv_item_delete_iv.setVisibility(View.GONE);
                                    break;
                                // Flag 31020 shows only the number; the label, its text and its
                                // icon are all hidden.
                                case 31020:
                                    holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                                    holder.camera_lv_item_reason_tv.setVisibility(View.GONE);
                                    holder.camera_lv_item_reason_iv.setVisibility(View.GONE);
                                    holder.camera_lv_item_num_tv.setVisibility(View.VISIBLE);
                                    holder.camera_lv_item_delete_iv.setVisibility(View.GONE);
                                    break;
                                // The multi-photo flags show the number and the delete icon, and
                                // never show a status label.
                                case 31002:
                                case 31004:
                                case 31015:
                                case 31111:
                                case 31112:
                                case 31113:
                                    holder.camera_lv_item_num_tv.setVisibility(View.VISIBLE);
                                    holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                                    holder.camera_lv_item_delete_iv.setVisibility(View.VISIBLE);
                                    break;
                            }

                            // A slot that is not a placeholder never shows the add icon in this
                            // branch.
                            holder.camera_lv_item_add_iv.setVisibility(View.GONE);
                        }
                    }

                } else {
                    // No valid local file: a non-empty network path means an earlier photo exists
                    // for this slot. The network path is only tested for being non-empty here, not
                    // passed through checkImage.
                    if (!TextUtils.isEmpty(photoNetPath)) {
                        //有历史照片
                        if (!TextUtils.isEmpty(rejectReason)) {
                            holder.camera_lv_item_num_tv.setVisibility(View.VISIBLE);
                            holder.camera_lv_item_reason_ll.setVisibility(View.VISIBLE);
                            holder.camera_lv_item_reason_tv.setText("重拍");
                            holder.camera_lv_item_reason_tv.setTextColor(Color.parseColor("#ff4848"));
                            holder.camera_lv_item_reason_iv.setImageResource(R.mipmap.tanhao_icon);
                            holder.camera_lv_item_delete_iv.setVisibility(View.GONE);

                        } else {
                            //设置序号
                            holder.camera_lv_item_num_tv.setVisibility(View.VISIBLE);
                            holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                            holder.camera_lv_item_delete_iv.setVisibility(View.GONE);
                        }

                        // The description text is shown for 31001, 31020 and 31016 and hidden for
                        // the multi-photo flags; with any other flag it keeps its recycled
                        // visibility.
                        switch (mCameraFlag) {
                            case 31001:
                            case 31020:
                            case 31016:
                                holder.camera_lv_item_content_tv.setVisibility(View.VISIBLE);
                                break;
                            case 31002:
                            case 31004:
                            case 31015:
                            case 31111:
                            case 31112:
                            case 31113:
                                holder.camera_lv_item_content_tv.setVisibility(View.GONE);
                                break;
                        }
                        holder.camera_lv_item_add_iv.setVisibility(View.GONE);

                    } else {
                        // Neither a valid local file nor a network path. A placeholder shows only
                        // the add icon; any other slot shows the empty-slot status for its flag.
                        if (!TextUtils.isEmpty(photoOnlyCode) && photoOnlyCode.equals("CAMERA_ADD_ICON")) {
                            holder.camera_lv_item_num_tv.setVisibility(View.GONE);
                            holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                            holder.camera_lv_item_delete_iv.setVisibility(View.GONE);
                            holder.camera_lv_item_add_iv.setVisibility(View.VISIBLE);
                        } else {
                            // For 31001 and 31016, an optional shot shows the orange label. A
                            // required shot shows the red label with the warning icon, which marks
                            // an empty required slot. The shared lines after the if set the
                            // warning icon image and hide delete in both cases.
                            switch (mCameraFlag) {
                                case 31001:
                                case 31016:
                                    //加选显示,以及删除按钮
                                    if (require == 2) {
                                        holder.camera_lv_item_reason_ll.setVisibility(View.VISIBLE);
                                        holder.camera_lv_item_reason_tv.setText("选拍");
                                        holder.camera_lv_item_reason_tv.setTextColor(Color.parseColor("#F5A623"));
                                        holder.camera_lv_item_reason_iv.setVisibility(View.GONE);
                                    } else {
                                        holder.camera_lv_item_reason_ll.setVisibility(View.VISIBLE);
                                        holder.camera_lv_item_reason_tv.setText("补拍");
                                        holder.camera_lv_item_reason_tv.setTextColor(Color.parseColor("#ff4848"));
                                        holder.camera_lv_item_reason_iv.setVisibility(View.VISIBLE);
                                    }
                                    holder.camera_lv_item_num_tv.setVisibility(View.VISIBLE);
                                    holder.camera_lv_item_reason_iv.setImageResource(R.mipmap.tanhao_icon);
                                    holder.camera_lv_item_delete_iv.setVisibility(View.GONE);
                                    break;
                                // Flag 31020 again shows only the number for an empty slot.
                                case 31020:
                                    holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                                    holder.camera_lv_item_reason_tv.setVisibility(View.GONE);
                                    holder.camera_lv_item_reason_iv.setVisibility(View.GONE);
                                    holder.camera_lv_item_num_tv.setVisibility(View.VISIBLE);
                                    holder.camera_lv_item_delete_iv.setVisibility(View.GONE);
                                    break;
                            }

                            holder.camera_lv_item_add_iv.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            // mType 31007 only hides the reason layout. Every other row view keeps the visibility
            // it got from the earlier steps of this method or from a previous bind.
            case 31007:
                holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                break;
            // Same handling as 31007: only the reason layout is changed.
            case 31008:
                holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                break;
            // Default rules, used for any mType not listed above, keyed on mCameraFlag alone.
            // Unlike the 31006 and 31009 branch, a local path counts here as soon as it is
            // non-empty; checkImage is not called.
            default:
                switch (mCameraFlag) {
                    // Flag 31002. A local photo shows the number and delete. Without one, the row
                    // turns into an add button, and delete is shown as well when a network photo
                    // exists, because deletePhoto can remove an entry matched by its network path.
                    case 31002:
                        if (!TextUtils.isEmpty(photoLocalPath)) {
                            //有本地照片
                            //设置序号
                            holder.camera_lv_item_delete_iv.setVisibility(View.VISIBLE);
                            holder.camera_lv_item_num_tv.setVisibility(View.VISIBLE);
                            holder.camera_lv_item_content_tv.setVisibility(View.GONE);
                            holder.camera_lv_item_add_iv.setVisibility(View.GONE);
                        } else {
                            holder.camera_lv_item_delete_iv.setVisibility(View.GONE);
                            holder.camera_lv_item_num_tv.setVisibility(View.GONE);
                            holder.camera_lv_item_content_tv.setVisibility(View.GONE);
                            holder.camera_lv_item_add_iv.setVisibility(View.VISIBLE);
                            //有历史照片
                            if (!TextUtils.isEmpty(photoNetPath)) {
                                holder.camera_lv_item_delete_iv.setVisibility(View.VISIBLE);
                            }
                        }
                        holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                        break;
                    // Multi-photo flags. A placeholder shows the add icon, and shows delete only
                    // if some path has already been stored on it. A normal entry always shows the
                    // number and the delete icon.
                    case 31004:
                    case 31015:
                    case 31111:
                    case 31112:
                    case 31113:
                        if (!TextUtils.isEmpty(photoOnlyCode) && photoOnlyCode.equals("CAMERA_ADD_ICON")) {
                            holder.camera_lv_item_add_iv.setVisibility(View.VISIBLE);
                            holder.camera_lv_item_content_tv.setVisibility(View.GONE);
                            holder.camera_lv_item_num_tv.setVisibility(View.GONE);
                            if (TextUtils.isEmpty(photoLocalPath) && TextUtils.isEmpty(photoNetPath)) {
                                holder.camera_lv_item_delete_iv.setVisibility(View.GONE);
                            } else {
                                holder.camera_lv_item_delete_iv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            holder.camera_lv_item_add_iv.setVisibility(View.GONE);
                            holder.camera_lv_item_content_tv.setVisibility(View.GONE);
                            holder.camera_lv_item_num_tv.setVisibility(View.VISIBLE);
                            holder.camera_lv_item_delete_iv.setVisibility(View.VISIBLE);
                        }
                        holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                        break;
                    // Fixed-slot flags. The orange optional label appears only when require is 2.
                    // Delete is shown when the slot has a local path or a half path. With neither,
                    // delete is shown only if a network photo exists and
                    // CheckSDKUtils.getCameraCallBack() returns non-null; otherwise the number and
                    // description stay visible so the empty slot is still identified.
                    case 31001:
                    case 31020:
                    case 31016:
                        if (require == 2) {
                            holder.camera_lv_item_reason_ll.setVisibility(View.VISIBLE);
                            holder.camera_lv_item_reason_tv.setText("选拍");
                            holder.camera_lv_item_reason_tv.setTextColor(Color.parseColor("#F5A623"));
                            holder.camera_lv_item_reason_iv.setVisibility(View.GONE);
                        } else {
                            holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                        }

                        if (!TextUtils.isEmpty(photoLocalPath)) {
                            //有本地照片
                            //设置序号
                            holder.camera_lv_item_delete_iv.setVisibility(View.VISIBLE);
                            holder.camera_lv_item_num_tv.setVisibility(View.VISIBLE);
                            holder.camera_lv_item_content_tv.setVisibility(View.VISIBLE);
                        } else if (!TextUtils.isEmpty(photoNetHalfPath)) {
                            holder.camera_lv_item_delete_iv.setVisibility(View.VISIBLE);
                            holder.camera_lv_item_num_tv.setVisibility(View.VISIBLE);
                            holder.camera_lv_item_content_tv.setVisibility(View.VISIBLE);
                        } else {
                            holder.camera_lv_item_delete_iv.setVisibility(View.GONE);
                            holder.camera_lv_item_num_tv.setVisibility(View.VISIBLE);
                            holder.camera_lv_item_content_tv.setVisibility(View.VISIBLE);
                            //有历史照片
                            if (!TextUtils.isEmpty(photoNetPath)) {
                                if (CheckSDKUtils.getCameraCallBack() != null) {
                                    holder.camera_lv_item_delete_iv.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        holder.camera_lv_item_add_iv.setVisibility(View.GONE);
                        break;
                }
                break;
        }

        // A new listener is attached on every bind, so a recycled view always carries the bean and
        // position it currently shows.
        holder.camera_lv_item_layout.setOnClickListener(new CameraListSelectListener(holder, mCameraBean, position));

        // Delete asks for confirmation first. Only the dialog's confirm callback calls
        // deletePhoto, with the paths and position captured when this row was bound. Each handler
        // is wrapped in the NBS enter and exit calls and then reports the click to
        // SensorsDataAutoTrackHelper; an early return inside a handler must still make those exit
        // and tracking calls.
        holder.camera_lv_item_delete_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                DialogUtils.deletePhotoDialog(mContext, "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v1) {
                        NBSActionInstrumentation.onClickEventEnter(v1);
                        deletePhoto(photoLocalPath, photoNetPath, position);
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v1);
                    }
                });
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }

    /**
     * Applies a deletion whose form depends on mCameraFlag. Fixed-slot flags keep the entry and
     * clear its data. Other flags remove every entry whose local path equals path or whose network
     * path equals netPhotoPath, post a ChildSubmitToParentEvent for each removal, then select the
     * last row. Finally it hides the host's preview.
     */
    private void deletePhoto(String path, String netPhotoPath, int position){

        switch (mCameraFlag) {
            // Fixed slots are never removed: the slot at position is kept but every photo path is
            // blanked, its flags are reset, it is marked deleted, and aiStatus becomes -1 so the
            // AI marker disappears on the next bind.
            case 31001:
            case 31020:
            case 31016:
                mCameraBeanList.get(position).setPhotoLocalPath("");
                mCameraBeanList.get(position).setPhotoNetPath("");
                mCameraBeanList.get(position).setPhotoNetHalfPath("");
                mCameraBeanList.get(position).setSmallPhotoPath("");
                mCameraBeanList.get(position).setNotFound(0);
                mCameraBeanList.get(position).setFromPanoramicPhoto(0);
                mCameraBeanList.get(position).setDelete(true);
                mCameraBeanList.get(position).setAiStatus(-1);
                notifyDataSetChanged();

                break;

            case 31002:

                // The Iterator is used so entries can be removed while scanning. Because && binds
                // tighter than ||, the test reads as (local path set and equal to path) or
                // (network path set and equal to netPhotoPath), so an entry matching either path
                // is removed. Each removal posts an OTHER_PHOTO_FINISHED_FLAG_EDIT event with
                // false.
                for (Iterator iterator = mCameraBeanList.iterator(); iterator.hasNext();) {

                    CameraBean cameraBean = (CameraBean) iterator.next();
                    String photoLocalPath = cameraBean.getPhotoLocalPath();
                    String photoNetPath2 = cameraBean.getPhotoNetPath();

                    if (!TextUtils.isEmpty(photoLocalPath) && photoLocalPath.equals(path) || (!TextUtils.isEmpty(photoNetPath2) && photoNetPath2.equals(netPhotoPath))) {

                        iterator.remove();

                        ChildSubmitToParentEvent childSubmitToParentEvent = new ChildSubmitToParentEvent(FlagBase.OTHER_PHOTO_FINISHED_FLAG_EDIT, false);

                        RxBus2.get().post(childSubmitToParentEvent);
                    }
                }

                // After the removals the highlight moves to the last remaining entry; with an
                // empty list, selection and rebind are skipped.
                if (mCameraBeanList != null && mCameraBeanList.size() > 0) {
                    setSelectHeightLight(mCameraBeanList.size() - 1);
                }
                break;

            // Before removing anything, the last entry is checked. If it has a local path, or has
            // no local path but has a network path, a new placeholder is appended; it copies its
            // answer, question and point positions from the first entry. If the last entry has
            // neither path, it is taken to be an existing empty add slot and nothing is appended.
            // For example, with [A, B] and B deleted: a placeholder is appended giving [A, B,
            // add], B is removed giving [A, add], and index 1 is selected.
            case 31004:

                int emptyPosition = mCameraBeanList.size() - 1;

                if (mCameraBeanList.get(emptyPosition).getPhotoLocalPath() == null || mCameraBeanList.get(emptyPosition).getPhotoLocalPath().equals("")) {
                    if (mCameraBeanList.get(emptyPosition).getPhotoNetPath() == null || mCameraBeanList.get(emptyPosition).getPhotoNetPath().equals("")) {
                    } else {
                        // The placeholder is marked only by photoOnlyCode; none of its path
                        // setters are called here, so the removal loop below does not match it by
                        // path.
                        CameraBean cameraBean1 = new CameraBean();

                        cameraBean1.answerposition = mCameraBeanList.get(0).answerposition;
                        cameraBean1.questionposition = mCameraBeanList.get(0).questionposition;
                        cameraBean1.pointposition = mCameraBeanList.get(0).pointposition;
                        cameraBean1.setPhotoOnlyCode("CAMERA_ADD_ICON");

                        if (mCameraBeanList != null) {
                            mCameraBeanList.add(cameraBean1);
                        }

                        notifyDataSetChanged();
                    }
                } else {
                    CameraBean cameraBean1 = new CameraBean();

                    cameraBean1.answerposition = mCameraBeanList.get(0).answerposition;
                    cameraBean1.questionposition = mCameraBeanList.get(0).questionposition;
                    cameraBean1.pointposition = mCameraBeanList.get(0).pointposition;
                    cameraBean1.setPhotoOnlyCode("CAMERA_ADD_ICON");

                    if (mCameraBeanList != null) {
                        mCameraBeanList.add(cameraBean1);
                    }

                    notifyDataSetChanged();
                }

                // Removes entries matching either path, as in the 31002 case. Each removal posts
                // an ACCIDENT_FINISHED_FLAG_EDIT event with true, whose accentposition is the
                // pointposition of the entry now first in the list.
                for (Iterator iterator = mCameraBeanList.iterator(); iterator.hasNext();) {

                    CameraBean cameraBean = (CameraBean) iterator.next();
                    String photoLocalPath = cameraBean.getPhotoLocalPath();
                    String photoNetPath2 = cameraBean.getPhotoNetPath();

                    if (!TextUtils.isEmpty(photoLocalPath) && photoLocalPath.equals(path) || (!TextUtils.isEmpty(photoNetPath2) && photoNetPath2.equals(netPhotoPath))) {
                        iterator.remove();

                        ChildSubmitToParentEvent childSubmitToParentEvent = new ChildSubmitToParentEvent(FlagBase.ACCIDENT_FINISHED_FLAG_EDIT, true);
                        childSubmitToParentEvent.accentposition = mCameraBeanList.get(0).pointposition;
                        RxBus2.get().post(childSubmitToParentEvent);
                    }
                }

                if (mCameraBeanList != null && mCameraBeanList.size() > 0) {
                    setSelectHeightLight(mCameraBeanList.size() - 1);
                }
                break;

            // Same append-then-remove sequence as 31004; removals post FIRE_FINISHED_FLAG_EDIT.
            case 31015:

                int emptyPosition2 = mCameraBeanList.size() - 1;

                if (mCameraBeanList.get(emptyPosition2).getPhotoLocalPath() == null || mCameraBeanList.get(emptyPosition2).getPhotoLocalPath().equals("")) {
                    if (mCameraBeanList.get(emptyPosition2).getPhotoNetPath() == null || mCameraBeanList.get(emptyPosition2).getPhotoNetPath().equals("")) {
                    } else {
                        CameraBean cameraBean1 = new CameraBean();

                        cameraBean1.answerposition = mCameraBeanList.get(0).answerposition;
                        cameraBean1.questionposition = mCameraBeanList.get(0).questionposition;
                        cameraBean1.pointposition = mCameraBeanList.get(0).pointposition;
                        cameraBean1.setPhotoOnlyCode("CAMERA_ADD_ICON");

                        if (mCameraBeanList != null) {
                            mCameraBeanList.add(cameraBean1);
                        }

                        notifyDataSetChanged();
                    }
                } else {
                    CameraBean cameraBean1 = new CameraBean();

                    cameraBean1.answerposition = mCameraBeanList.get(0).answerposition;
                    cameraBean1.questionposition = mCameraBeanList.get(0).questionposition;
                    cameraBean1.pointposition = mCameraBeanList.get(0).pointposition;
                    cameraBean1.setPhotoOnlyCode("CAMERA_ADD_ICON");

                    if (mCameraBeanList != null) {
                        mCameraBeanList.add(cameraBean1);
                    }

                    notifyDataSetChanged();
                }

                // Match and removal work as in the 31004 case, with the point position again read
                // from the entry now first in the list.
                for (Iterator iterator = mCameraBeanList.iterator(); iterator.hasNext();) {

                    CameraBean cameraBean = (CameraBean) iterator.next();
                    String photoLocalPath = cameraBean.getPhotoLocalPath();
                    String photoNetPath2 = cameraBean.getPhotoNetPath();

                    if (!TextUtils.isEmpty(photoLocalPath) && photoLocalPath.equals(path) || (!TextUtils.isEmpty(photoNetPath2) && photoNetPath2.equals(netPhotoPath))) {
                        iterator.remove();

                        ChildSubmitToParentEvent childSubmitToParentEvent = new ChildSubmitToParentEvent(FlagBase.FIRE_FINISHED_FLAG_EDIT, true);
                        childSubmitToParentEvent.accentposition = mCameraBeanList.get(0).pointposition;
                        RxBus2.get().post(childSubmitToParentEvent);
                    }
                }

                if (mCameraBeanList != null && mCameraBeanList.size() > 0) {
                    setSelectHeightLight(mCameraBeanList.size() - 1);
                }
                break;
            // Same sequence as 31004; removals post APPEARANCE_FINISHED_FLAG_EDIT.
            case 31111:

                int emptyPosition3 = mCameraBeanList.size() - 1;

                if (mCameraBeanList.get(emptyPosition3).getPhotoLocalPath() == null || mCameraBeanList.get(emptyPosition3).getPhotoLocalPath().equals("")) {
                    if (mCameraBeanList.get(emptyPosition3).getPhotoNetPath() == null || mCameraBeanList.get(emptyPosition3).getPhotoNetPath().equals("")) {
                    } else {
                        CameraBean cameraBean1 = new CameraBean();

                        cameraBean1.answerposition = mCameraBeanList.get(0).answerposition;
                        cameraBean1.questionposition = mCameraBeanList.get(0).questionposition;
                        cameraBean1.pointposition = mCameraBeanList.get(0).pointposition;
                        cameraBean1.setPhotoOnlyCode("CAMERA_ADD_ICON");

                        if (mCameraBeanList != null) {
                            mCameraBeanList.add(cameraBean1);
                        }

                        notifyDataSetChanged();
                    }
                } else {
                    CameraBean cameraBean1 = new CameraBean();

                    cameraBean1.answerposition = mCameraBeanList.get(0).answerposition;
                    cameraBean1.questionposition = mCameraBeanList.get(0).questionposition;
                    cameraBean1.pointposition = mCameraBeanList.get(0).pointposition;
                    cameraBean1.setPhotoOnlyCode("CAMERA_ADD_ICON");

                    if (mCameraBeanList != null) {
                        mCameraBeanList.add(cameraBean1);
                    }

                    notifyDataSetChanged();
                }

                // Matches on either path and notifies once for each entry removed.
                for (Iterator iterator = mCameraBeanList.iterator(); iterator.hasNext();) {

                    CameraBean cameraBean = (CameraBean) iterator.next();
                    String photoLocalPath2 = cameraBean.getPhotoLocalPath();
                    String photoNetPath2 = cameraBean.getPhotoNetPath();

                    if (!TextUtils.isEmpty(photoLocalPath2) && photoLocalPath2.equals(path) || (!TextUtils.isEmpty(photoNetPath2) && photoNetPath2.equals(netPhotoPath))) {
                        iterator.remove();

                        ChildSubmitToParentEvent childSubmitToParentEvent = new ChildSubmitToParentEvent(FlagBase.APPEARANCE_FINISHED_FLAG_EDIT, true);
                        childSubmitToParentEvent.accentposition = mCameraBeanList.get(0).pointposition;
                        RxBus2.get().post(childSubmitToParentEvent);
                    }
                }
                if (mCameraBeanList != null && mCameraBeanList.size() > 0) {
                    setSelectHeightLight(mCameraBeanList.size() - 1);
                }

                break;
            // Same sequence as 31004; removals post INTERIOR_FINISHED_FLAG_EDIT.
            case 31112:
                //选择要删除的那一条数据

                int emptyPosition1 = mCameraBeanList.size() - 1;

                if (mCameraBeanList.get(emptyPosition1).getPhotoLocalPath() == null || mCameraBeanList.get(emptyPosition1).getPhotoLocalPath().equals("")) {
                    if (mCameraBeanList.get(emptyPosition1).getPhotoNetPath() == null || mCameraBeanList.get(emptyPosition1).getPhotoNetPath().equals("")) {
                    } else {
                        CameraBean cameraBean1 = new CameraBean();

                        cameraBean1.answerposition = mCameraBeanList.get(0).answerposition;
                        cameraBean1.questionposition = mCameraBeanList.get(0).questionposition;
                        cameraBean1.pointposition = mCameraBeanList.get(0).pointposition;
                        cameraBean1.setPhotoOnlyCode("CAMERA_ADD_ICON");

                        if (mCameraBeanList != null) {
                            mCameraBeanList.add(cameraBean1);
                        }

                        notifyDataSetChanged();
                    }
                } else {
                    CameraBean cameraBean1 = new CameraBean();

                    cameraBean1.answerposition = mCameraBeanList.get(0).answerposition;
                    cameraBean1.questionposition = mCameraBeanList.get(0).questionposition;
                    cameraBean1.pointposition = mCameraBeanList.get(0).pointposition;
                    cameraBean1.setPhotoOnlyCode("CAMERA_ADD_ICON");

                    if (mCameraBeanList != null) {
                        mCameraBeanList.add(cameraBean1);
                    }

                    notifyDataSetChanged();
                }

                // Matches on either path and notifies once for each entry removed.
                for (Iterator iterator = mCameraBeanList.iterator(); iterator.hasNext();) {

                    CameraBean cameraBean = (CameraBean) iterator.next();
                    String photoLocalPath = cameraBean.getPhotoLocalPath();
                    String photoNetPath2 = cameraBean.getPhotoNetPath();

                    if (!TextUtils.isEmpty(photoLocalPath) && photoLocalPath.equals(path) || (!TextUtils.isEmpty(photoNetPath2) && photoNetPath2.equals(netPhotoPath))) {
                        iterator.remove();

                        ChildSubmitToParentEvent childSubmitToParentEvent = new ChildSubmitToParentEvent(FlagBase.INTERIOR_FINISHED_FLAG_EDIT, true);
                        childSubmitToParentEvent.accentposition = mCameraBeanList.get(0).pointposition;
                        RxBus2.get().post(childSubmitToParentEvent);
                    }
                }
                if (mCameraBeanList != null && mCameraBeanList.size() > 0) {
                    setSelectHeightLight(mCameraBeanList.size() - 1);
                }
                break;
            // Same sequence as 31004; removals post POWER_FINISHED_FLAG_EDIT.
            case 31113:
                //选择要删除的那一条数据

                int emptyPosition4 = mCameraBeanList.size() - 1;

                if (mCameraBeanList.get(emptyPosition4).getPhotoLocalPath() == null || mCameraBeanList.get(emptyPosition4).getPhotoLocalPath().equals("")) {
                    if (mCameraBeanList.get(emptyPosition4).getPhotoNetPath() == null || mCameraBeanList.get(emptyPosition4).getPhotoNetPath().equals("")) {
                    } else {
                        CameraBean cameraBean1 = new CameraBean();

                        cameraBean1.answerposition = mCameraBeanList.get(0).answerposition;
                        cameraBean1.questionposition = mCameraBeanList.get(0).questionposition;
                        cameraBean1.pointposition = mCameraBeanList.get(0).pointposition;
                        cameraBean1.setPhotoOnlyCode("CAMERA_ADD_ICON");

                        if (mCameraBeanList != null) {
                            mCameraBeanList.add(cameraBean1);
                        }

                        notifyDataSetChanged();
                    }
                } else {
                    CameraBean cameraBean1 = new CameraBean();

                    cameraBean1.answerposition = mCameraBeanList.get(0).answerposition;
                    cameraBean1.questionposition = mCameraBeanList.get(0).questionposition;
                    cameraBean1.pointposition = mCameraBeanList.get(0).pointposition;
                    cameraBean1.setPhotoOnlyCode("CAMERA_ADD_ICON");

                    if (mCameraBeanList != null) {
                        mCameraBeanList.add(cameraBean1);
                    }

                    notifyDataSetChanged();
                }

                // Matches on either path and notifies once for each entry removed.
                for (Iterator iterator = mCameraBeanList.iterator(); iterator.hasNext();) {

                    CameraBean cameraBean = (CameraBean) iterator.next();
                    String photoLocalPath = cameraBean.getPhotoLocalPath();
                    String photoNetPath2 = cameraBean.getPhotoNetPath();

                    if (!TextUtils.isEmpty(photoLocalPath) && photoLocalPath.equals(path) || (!TextUtils.isEmpty(photoNetPath2) && photoNetPath2.equals(netPhotoPath))) {
                        iterator.remove();

                        ChildSubmitToParentEvent childSubmitToParentEvent = new ChildSubmitToParentEvent(FlagBase.POWER_FINISHED_FLAG_EDIT, true);
                        childSubmitToParentEvent.accentposition = mCameraBeanList.get(0).pointposition;
                        RxBus2.get().post(childSubmitToParentEvent);
                    }
                }
                if (mCameraBeanList != null && mCameraBeanList.size() > 0) {
                    setSelectHeightLight(mCameraBeanList.size() - 1);
                }
                break;
        }

        //判断是否已经点击了查看大图
        if (mContext != null && mContext instanceof NewLicenceCameraActivity) {
            if (((NewLicenceCameraActivity) mContext).camera_see_big_img_layout.getVisibility() == View.VISIBLE) {
                ((NewLicenceCameraActivity) mContext).camera_see_big_img_layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Row click handler. It first moves the highlight to its row; the rebind that follows
     * refreshes the guide image for flags 31001, 31002 and 31020. When the host is a
     * NewLicenceCameraActivity it then opens the preview. A valid local file opens the preview
     * with the rotate button; a valid network image opens it without rotation; anything else
     * closes the preview.
     */
    @NBSInstrumented
    private class CameraListSelectListener implements View.OnClickListener {

        /**
         * Bean and position are captured when the row is bound; the click uses these captured
         * values rather than looking the list up again.
         */
        private ViewHolder holder;
        private CameraBean mCameraBean;
        private int        position;

        private CameraListSelectListener(ViewHolder holder, CameraBean cameraBean, int position) {

            this.holder = holder;
            this.mCameraBean = cameraBean;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v);

            //查看大图事件
            setSelectHeightLight(position);

            if (mContext != null && mContext instanceof NewLicenceCameraActivity) {
                final String photoLocalPath = mCameraBean.getPhotoLocalPath();
                final String photoNetPath = mCameraBean.getPhotoNetPath();

                // A local file is preferred over the network image and must pass
                // CheckImageUtils.checkImage; only local files can be rotated, because the
                // rotation rewrites the file on disk.
                if (!TextUtils.isEmpty(photoLocalPath) && CheckImageUtils.checkImage(photoLocalPath)) {

                    ((NewLicenceCameraActivity) mContext).camera_see_big_img_layout.setVisibility(View.VISIBLE);

                    ((NewLicenceCameraActivity) mContext).camera_edit_change180.setVisibility(View.VISIBLE);
                    ((NewLicenceCameraActivity) mContext).camera_see_big_img_pv.setImageString(photoLocalPath);

                    //旋转180度
                    ((NewLicenceCameraActivity) mContext).camera_edit_change180.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v);
                            // Decodes the file at full size each time the button is pressed. If
                            // decoding returns null the handler stops early, but still makes its
                            // exit and tracking calls.
                            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(photoLocalPath);
                            if (bitmap == null) {
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }
                            // Each press turns the stored file by a further 180 degrees, so two
                            // presses bring back the starting orientation, re-encoded as JPEG
                            // twice.
                            Bitmap bitmap2 = rotatePicture(bitmap, 180);

                            // Overwrites the same file the preview reads from, so the following
                            // setImageString shows the rotated image.
                            saveBmpToPath(bitmap2, photoLocalPath);

                            ((NewLicenceCameraActivity) mContext).camera_see_big_img_pv.setImageString(photoLocalPath);
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else if (!TextUtils.isEmpty(photoNetPath) && CheckImageUtils.checkImage(photoNetPath)) {

                    ((NewLicenceCameraActivity) mContext).camera_see_big_img_layout.setVisibility(View.VISIBLE);
                    ((NewLicenceCameraActivity) mContext).camera_edit_change180.setVisibility(View.GONE);
                    ((NewLicenceCameraActivity) mContext).camera_see_big_img_pv.setImageString(photoNetPath);

                } else {
                    ((NewLicenceCameraActivity) mContext).camera_see_big_img_layout.setVisibility(View.GONE);
                }
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Updates the host activity's guide area for the selected row. It returns at once for a null
     * or empty list, and does nothing unless the context is a NewLicenceCameraActivity.
     */
    private void setGuideImage(Context context, int position, List<CameraBean> list) {
        if (list == null || list.size() == 0) {
            return;
        }

        if (context instanceof NewLicenceCameraActivity) {
            NewLicenceCameraActivity camera = (NewLicenceCameraActivity) context;

            final ImageView camera_impl_guide_iv        = camera.camera_impl_guide_iv;
            LinearLayout    camera_impl_guide_layout_trace = camera.camera_impl_guide_layout_trace;
            // With isshow true, 31020 shows the trace layout in place of the guide image and every
            // other flag shows the guide image. With isshow false only the guide image is hidden;
            // the trace layout keeps its current visibility.
            if (isshow) {
                if (mCameraFlag == 31020) {
                    camera_impl_guide_layout_trace.setVisibility(View.VISIBLE);
                    camera_impl_guide_iv.setVisibility(View.GONE);
                } else {
                    camera_impl_guide_layout_trace.setVisibility(View.GONE);
                    camera_impl_guide_iv.setVisibility(View.VISIBLE);
                }
            }else{
                camera_impl_guide_iv.setVisibility(View.GONE);
            }

            // The image is loaded even when its view is hidden. The multi-photo flags always show
            // the same mipmap frame image. The fixed-slot flags load the entry's own guide address
            // and write position, count and description into the info text: the third of five
            // entries gives "3/5 " followed by its description. Other flags leave the previous
            // image in place.
            switch (mCameraFlag) {
                case 31002:
                case 31004:
                    Glide.with(context).load(R.mipmap.defect_frame_img).into(camera_impl_guide_iv);
                    break;
                case 31001:
                case 31020:
                case 31016:
                    String guideAddress = list.get(position).getGuideAddress();
                    Glide.with(context).load(guideAddress).into(camera_impl_guide_iv);
                    TextView camera_impl_guide_info_tv = camera.camera_impl_guide_info_tv;
                    String picNum = (position + 1) + "/" + list.size();
                    camera_impl_guide_info_tv.setText(picNum + " " + list.get(position).getPhotoDesc());
                    break;
                case 31015:
                    Glide.with(context).load(R.mipmap.defect_frame_img).into(camera_impl_guide_iv);
                    break;
                case 31111:
                case 31112:
                case 31113:
                    Glide.with(context).load(R.mipmap.defect_frame_img).into(camera_impl_guide_iv);
                    break;
            }
        }
    }

    /**
     * Holds the row's child views, looked up once when the row is inflated and stored as the row's
     * tag for reuse.
     */
    private class ViewHolder {
        private RelativeLayout camera_lv_item_layout     ;//整体的布局

        private TextView       camera_lv_item_num_tv     ;//编号
        private ImageView      camera_lv_item_delete_iv  ;//删除布局，是否展示

        private TextView       camera_lv_item_content_tv ;//内容

        private ImageView      camera_lv_item_ai_status ;//AI状态标注

        private LinearLayout   camera_lv_item_reason_ll  ;//重拍原因布局
        private ImageView      camera_lv_item_reason_iv  ;//已重拍、重拍、选拍前符号
        private TextView       camera_lv_item_reason_tv  ;//已重拍、重拍、选拍

        private ImageView      camera_lv_item_iv         ;//图片组件
        private ImageView      camera_lv_item_add_iv     ;//添加照片按钮


    }

    private void rejectSelectEvent(ViewHolder holder, CameraBean cameraBean, int position) {
        final String photoLocalPath = cameraBean.getPhotoLocalPath();
        final String photoNetPath = cameraBean.getPhotoNetPath();
        String rejectReason = cameraBean.getRejectReason();

        if (!TextUtils.isEmpty(photoLocalPath) && CheckImageUtils.checkImage(photoLocalPath)) {

            mSelectPosition = position;
            notifyDataSetChanged();
        } else if (!TextUtils.isEmpty(photoNetPath) && CheckImageUtils.checkImage(photoNetPath)) {
            if (!TextUtils.isEmpty(rejectReason)) {

                mSelectPosition = position;
                notifyDataSetChanged();
            }
        } else {
            mSelectPosition = position;
            notifyDataSetChanged();
        }
    }

    //旋转照片
    public Bitmap rotatePicture(final Bitmap bitmap, final int degrees) {
        // Rotates about the origin with a Matrix; createBitmap translates the result back into
        // view and filters it. A 180-degree turn keeps the size, while 90 degrees swaps it, so
        // 4000 by 3000 becomes 3000 by 4000. The input bitmap is not modified.
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return rotatedBitmap;
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 over whatever is at filePath. Null input returns
     * false before any file is touched. An exception while opening or writing is printed and gives
     * false, and the stream is closed in every case.
     */
    public boolean saveBmpToPath(final Bitmap bitmap, final String filePath) {

        if (bitmap == null || filePath == null) {
            return false;
        }

        File file = new File(filePath);
        OutputStream os = null;
        boolean isSuccess = false;

        try {
            // FileOutputStream truncates an existing file, so the old image is lost as soon as the
            // stream opens, even if compress fails later.
            os = new FileOutputStream(file);

            //将bitmap压缩成JPEG编码，质量为100%存储
            isSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return isSuccess;
    }

    /**
     * Swaps in a new list reference after a photo is taken and redraws. mSelectPosition is kept as
     * it is, so the caller must make sure it is still a valid index in the new list.
     */
    public void updateListView(ArrayList<CameraBean> list) {
        Log.e("==拍照后更新列表数据==", "adapter--updateListView()");
        this.mCameraBeanList = list;
        notifyDataSetChanged();
    }


    /**
     * Sets the highlighted row and rebinds every visible row; deletePhoto and the row click
     * listener use this method, and the rebind is also what refreshes the guide image.
     */
    public void setSelectHeightLight(int position) {
        this.mSelectPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Returns the index last passed to setSelectHeightLight, or 0 if nothing has been selected
     * yet.
     */
    public int getSelectHeightLight() {
        return mSelectPosition;
    }
}
