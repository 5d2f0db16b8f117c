/*
 * Shows the photos of one process item as a list of tiles, each bound from a photo entry held in
 * data. getView decides for each tile which image to show (the local file first, then the server
 * preview), which badges are visible and which status label appears, using vType, the photo's
 * require value and its rejection remarks. Tapping a tile goes through defaultIntent, which
 * converts every photo into a CameraBean and opens either the viewing screen or the camera screen
 * at the tapped position. vType and reportCode must be set before tiles are bound or tapped,
 * because getView and the screen launchers read them; updateListView swaps in new data and
 * redraws.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.KeyBoardUtils;
import com.velvimex.socialdetection.cameras.CameraImplActivity;
import com.velvimex.socialdetection.cameras.PhotoSeeActivity;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.cameras.utils.CheckImageUtils;
import com.velvimex.socialdetection.cameras.utils.GlideUtils;
import com.velvimex.socialdetection.checks.bean.ProcessPhotoBean;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.utils.PermissionUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class ProcessPhotoAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The source of every tile. getCount, getItem and getView dereference it and its photo list
     * without a null check, so it must be non-null and hold a non-null photo list whenever the
     * list is drawn.
     */
    private ProcessPhotoBean.ProcessData data;
    /**
     * Selects the labeling rules in getView and the camera mode passed to the launched screens.
     */
    private String vType;
    private String reportCode;

    public void setvType(String vType) {
        // Does not redraw; call it before binding, or follow it with a refresh.
        this.vType = vType;
    }
    public void setReportCode(String reportCode) {
        this.reportCode = reportCode;
    }

    public ProcessPhotoAdapter(Context mContext, ProcessPhotoBean.ProcessData data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public int getCount() {
        // Returns the photo count, which is 0 for an empty list.
        return data.getPhotoes().size() > 0 ? data.getPhotoes().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null only when the photo list is empty.
        return data.getPhotoes().size() > 0 ? data.getPhotoes().get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.jc_process_photo_list_item, null);
            holder.open_plat_form_take_photo_layout = (RelativeLayout) convertView.findViewById(R.id.open_plat_form_take_photo_layout);
            holder.go_take_photo_layout = (RelativeLayout) convertView.findViewById(R.id.go_take_photo_layout);
            holder.open_plat_form_show_photo_iv = (ImageView) convertView.findViewById(R.id.open_plat_form_show_photo_iv);
            holder.open_plat_form_photo_fail = (ImageView) convertView.findViewById(R.id.open_plat_form_photo_fail);
            holder.car_photo_ai_icon = (ImageView) convertView.findViewById(R.id.car_photo_ai_icon);
            holder.open_plat_form_photo_reason_tv = (TextView) convertView.findViewById(R.id.open_plat_form_photo_reason_tv);
            holder.process_photo_desc_tv = (TextView) convertView.findViewById(R.id.process_photo_desc_tv);  //图片描述
            holder.photo_not_43_layout = (LinearLayout) convertView.findViewById(R.id.photo_not_43_layout);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Values are read from data on each bind, so a recycled row always reflects the photo
        // currently at this position.
        String smallPhotoPath = data.getPhotoes().get(position).getSmallPhotoPath();
        String photoPath = data.getPhotoes().get(position).getPhotoPath();
        String localPhotoPath = data.getPhotoes().get(position).getLocalPhotoPath();
        String samplePhotoUrl = data.getPhotoes().get(position).getHelpPhotoUrl();
        int require = data.getPhotoes().get(position).getRequire();
        holder.process_photo_desc_tv.setText(data.getPhotoes().get(position).getPhotoDesc());
        // The failure marker shows only for UploadStatus.FAIL; every other status hides it.
        if (data.getPhotoes().get(position).getUploadStatus() == UploadStatus.FAIL) {
            holder.open_plat_form_photo_fail.setVisibility(View.VISIBLE);
        } else {
            holder.open_plat_form_photo_fail.setVisibility(View.GONE);
        }

        // The AI icon shows when getAiStatus is exactly 0 and hides for any other value.
        if (data.getPhotoes().get(position).getAiStatus() == 0) {
            holder.car_photo_ai_icon.setVisibility(View.VISIBLE);
        } else {
            holder.car_photo_ai_icon.setVisibility(View.GONE);
        }
        if (data.getPhotoes().get(position).isNot43()) {
            //非4:3比例
            holder.photo_not_43_layout.setVisibility(View.VISIBLE);
        } else {
            //4:3比例
            holder.photo_not_43_layout.setVisibility(View.GONE);
        }

        // With a null or empty vType, all image and label updates below are skipped.
        if (!TextUtils.isEmpty(vType)) {
            if (vType.equals("1") || vType.equals("4") || vType.equals("5")) {
                // Image choice: a non-empty local path is loaded directly. Otherwise a non-empty
                // server path means a photo exists, and its smaller preview path is loaded. With
                // neither, the take-photo prompt shows instead of the image.
                if (!TextUtils.isEmpty(localPhotoPath)) {
                    holder.go_take_photo_layout.setVisibility(View.GONE);
                    holder.open_plat_form_show_photo_iv.setVisibility(View.VISIBLE);
                    GlideUtils.getInstance().load(mContext, localPhotoPath, holder.open_plat_form_show_photo_iv);
                } else if (!TextUtils.isEmpty(photoPath)) {
                    holder.go_take_photo_layout.setVisibility(View.GONE);
                    holder.open_plat_form_show_photo_iv.setVisibility(View.VISIBLE);
                    GlideUtils.getInstance().load(mContext, smallPhotoPath, holder.open_plat_form_show_photo_iv);
                } else {
                    holder.go_take_photo_layout.setVisibility(View.VISIBLE);
                    holder.open_plat_form_show_photo_iv.setVisibility(View.GONE);
                }
                // require 2 shows the "选拍" label; any other require value hides the label in this
                // branch.
                if (require == 2) {
                    holder.open_plat_form_photo_reason_tv.setVisibility(View.VISIBLE);
                    holder.open_plat_form_photo_reason_tv.setText("选拍");
                } else {
                    holder.open_plat_form_photo_reason_tv.setVisibility(View.GONE);
                }

            }
            // For these types the label also reflects rejection remarks. Example with a local
            // photo: remarks present gives "已重拍"; no remarks and require 2 gives "选拍"; no remarks
            // with another require value hides the label for vType "2", while "3", "6" or "7" show
            // "已补拍".
            if (vType.equals("2") || vType.equals("3")
                    || vType.equals("6") || vType.equals("7")) {
                List<ProcessPhotoBean.ProcessData.ProcessPhotos.ImageRemarksBean> imageRemarks = data.getPhotoes().get(position).getImageRemarks();
                if (!TextUtils.isEmpty(localPhotoPath)) {
                    holder.go_take_photo_layout.setVisibility(View.GONE);
                    holder.open_plat_form_show_photo_iv.setVisibility(View.VISIBLE);
                    GlideUtils.getInstance().load(mContext, localPhotoPath, holder.open_plat_form_show_photo_iv);
                    if (imageRemarks != null && imageRemarks.size() > 0) {
                        //有打回理由
                        holder.open_plat_form_photo_reason_tv.setVisibility(View.VISIBLE);
                        holder.open_plat_form_photo_reason_tv.setText("已重拍");
                    } else {
                        if (require == 2) {
                            holder.open_plat_form_photo_reason_tv.setVisibility(View.VISIBLE);
                            holder.open_plat_form_photo_reason_tv.setText("选拍");
                        } else {
                            //暂无理由
                            if (vType.equals("2")) {
                                holder.open_plat_form_photo_reason_tv.setVisibility(View.GONE);
                            } else {
                                holder.open_plat_form_photo_reason_tv.setVisibility(View.VISIBLE);
                                holder.open_plat_form_photo_reason_tv.setText("已补拍");
                            }
                        }
                    }

                } else if (!TextUtils.isEmpty(photoPath)) {
                    // Server photo only: remarks give "请重拍"; without remarks, only require 2 shows
                    // a label.
                    holder.go_take_photo_layout.setVisibility(View.GONE);
                    holder.open_plat_form_show_photo_iv.setVisibility(View.VISIBLE);
                    GlideUtils.getInstance().load(mContext, smallPhotoPath, holder.open_plat_form_show_photo_iv);
                    if (imageRemarks != null && imageRemarks.size() > 0) {
                        //有打回理由
                        holder.open_plat_form_photo_reason_tv.setVisibility(View.VISIBLE);
                        holder.open_plat_form_photo_reason_tv.setText("请重拍");
                    } else {
                        if (require == 2) {
                            holder.open_plat_form_photo_reason_tv.setVisibility(View.VISIBLE);
                            holder.open_plat_form_photo_reason_tv.setText("选拍");
                        } else {
                            holder.open_plat_form_photo_reason_tv.setVisibility(View.GONE);
                        }
                    }

                } else {
                    // No photo at all: require 2 shows "选拍"; otherwise vType "2" hides the label
                    // and the other three types show "请补拍".
                    holder.go_take_photo_layout.setVisibility(View.VISIBLE);
                    holder.open_plat_form_show_photo_iv.setVisibility(View.GONE);
                    if (require == 2) {
                        holder.open_plat_form_photo_reason_tv.setVisibility(View.VISIBLE);
                        holder.open_plat_form_photo_reason_tv.setText("选拍");
                    } else {
                        if (vType.equals("2")) {
                            holder.open_plat_form_photo_reason_tv.setVisibility(View.GONE);
                        } else {
                            holder.open_plat_form_photo_reason_tv.setVisibility(View.VISIBLE);
                            holder.open_plat_form_photo_reason_tv.setText("请补拍");
                        }
                    }
                }
            }
        }

        // A new listener is attached on every bind so that it captures the current position,
        // replacing the listener left on the recycled row.
        holder.open_plat_form_take_photo_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // Rapid repeat taps return early, but the exit and tracking hooks still run so
                // that each enter hook is paired.
                if (DisplayUtil.isFastDoubleClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Paths are read again at click time, so a photo added after the last bind is
                // seen.
                String localPhotoPath = data.getPhotoes().get(position).getLocalPhotoPath();
                String photoPath = data.getPhotoes().get(position).getPhotoPath();
                if (!TextUtils.isEmpty(vType) && (vType.equals("2") || vType.equals("3"))) {
                    // A path counts as usable only if it is non-empty and passes
                    // CheckImageUtils.checkImage. The camera permission check in defaultIntent
                    // runs only when neither path qualifies.
                    if (!TextUtils.isEmpty(localPhotoPath) && CheckImageUtils.checkImage(localPhotoPath)) {
                        defaultIntent(position, false);
                    } else if (!TextUtils.isEmpty(photoPath) && CheckImageUtils.checkImage(photoPath)) {
                        defaultIntent(position, false);
                    } else {
                        //本地路径和网络路径都没有，需要拍照
                        defaultIntent(position, true);
                    }
                } else {
                    if (!TextUtils.isEmpty(localPhotoPath) && CheckImageUtils.checkImage(localPhotoPath)) {
                        defaultIntent(position, false);
                    } else if (!TextUtils.isEmpty(photoPath) && CheckImageUtils.checkImage(photoPath)) {
                        defaultIntent(position, false);
                    } else {
                        defaultIntent(position, true);
                    }
                }
                // The soft keyboard is closed only when the context is an Activity.
                if (mContext instanceof Activity) {
                    KeyBoardUtils.closeSoftKeyboard(mContext);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        RelativeLayout open_plat_form_take_photo_layout;
        RelativeLayout go_take_photo_layout;
        ImageView open_plat_form_show_photo_iv;
        ImageView open_plat_form_photo_fail;
        ImageView car_photo_ai_icon;
        TextView open_plat_form_photo_reason_tv;
        TextView process_photo_desc_tv;
        LinearLayout photo_not_43_layout;
    }

    /**
     * Opens the next screen for the photo at position and hands over the whole photo list, so that
     * screen can move between photos. isTakePhoto only decides whether the camera permission is
     * checked first; a denied permission shows a toast and opens nothing. Which screen opens is
     * decided again below from the photo's local and full paths.
     */
    public void defaultIntent(int position, boolean isTakePhoto) {
        //验证是否打开相机权限
        if (isTakePhoto) {
            if (!PermissionUtils.isCameraCanUse()) {
                DialogUtils.showToast(mContext, "相机权限被禁止,请在设置中打开");
                return;
            }
        }
        //数据格式化
        if (data != null && data.getPhotoes() != null) {
            String photoType;
            String photoNetPath;
            String photoNetHalfPath;
            String photoLocalPath;
            String exampleImageAddress;
            String helpImageAddress;
            String smallPhotoPath;
            String photoCode;
            String photoDesc;
            Integer notFound;
            int require;
            int aiStatus;
            StringBuilder sb;
            List<CameraBean> mCameraBeanList = new ArrayList<>();
            List<ProcessPhotoBean.ProcessData.ProcessPhotos> photoes = data.getPhotoes();
            // Builds one CameraBean per photo in list order, so indexes in mCameraBeanList match
            // those in data.
            if (photoes != null && photoes.size() > 0) {
                for (int i = 0; i < photoes.size(); i++) {
                    photoType = photoes.get(i).getPhotoType();
                    //设置本地路径
                    photoLocalPath = photoes.get(i).getLocalPhotoPath();
                    //设置网络路径
                    photoNetHalfPath = photoes.get(i).getPhotoPath();
                    //示例图片地址
                    exampleImageAddress = photoes.get(i).getSamplePhotoUrl();
                    //帮拍图地址
                    helpImageAddress = photoes.get(i).getHelpPhotoUrl();
                    //图片网络路径
                    photoNetPath = photoes.get(i).getFullPhotoPath();
                    //预览图地址
                    smallPhotoPath = photoes.get(i).getSmallPhotoPath();
                    //设置名称
                    photoDesc = photoes.get(i).getPhotoDesc();
                    //照片打回原因,这里需要拼接
                    sb = new StringBuilder();
                    //设置照片的唯一类型
                    photoCode = photoes.get(i).getPhotoCode();
                    notFound = photoes.get(i).getNotFound();
                    aiStatus = photoes.get(i).getAiStatus();
                    require = photoes.get(i).getRequire();
                    String remark;
                    List<ProcessPhotoBean.ProcessData.ProcessPhotos.ImageRemarksBean> imageRemarks = data.getPhotoes().get(i).getImageRemarks();
                    // Non-empty remarks are joined, each followed by a space. For example, remarks
                    // "A", empty, "B" give "A B " as the rejection reason, and no remarks give an
                    // empty string.
                    if (imageRemarks != null && imageRemarks.size() > 0) {
                        for (int j = 0; j < imageRemarks.size(); j++) {
                            remark = imageRemarks.get(j).getRemark();
                            if (!TextUtils.isEmpty(remark)) {
                                sb.append(remark).append(" ");
                            }
                        }
                    }
                    CameraBean mCameraBean = new CameraBean();
                    mCameraBean.setPhotoType(photoType);
                    mCameraBean.setPhotoOnlyCode(photoCode);
                    mCameraBean.setPhotoDesc(photoDesc);
                    //设置本地路径
                    mCameraBean.setPhotoLocalPath(photoLocalPath);
                    //设置网络路径
                    mCameraBean.setPhotoNetHalfPath(photoNetHalfPath);
                    //设置预览图路径
                    mCameraBean.setSmallPhotoPath(smallPhotoPath);
                    mCameraBean.setPhotoNetPath(photoNetPath);
                    //设置示例图片地址
                    mCameraBean.setExampleImageAddress(exampleImageAddress);
                    //设置帮拍图地址
                    mCameraBean.setGuideAddress(helpImageAddress);
                    //设置打回理由
                    mCameraBean.setRejectReason(sb.toString());
                    //设置页面是否是选拍
                    mCameraBean.setRequire(require);
                    //设置未找到
                    mCameraBean.setNotFound(notFound);
                    //设置AI检测状态
                    mCameraBean.setAiStatus(aiStatus);
                    // A procedure-level flag, copied into every bean.
                    mCameraBean.setNotFoundIsOpen(data.getProcedureIsOpen());
                    mCameraBean.setNot43(photoes.get(i).isNot43());

                    mCameraBeanList.add(mCameraBean);
                }

            }
            // position must be a valid index into the photo list. A local path or a full server
            // path opens the viewer; with neither, the camera opens. The server check here uses
            // getFullPhotoPath, not the getPhotoPath used when the tile was bound.
            if (photoes != null && photoes.size() > 0) {
                String localPhotoPath = photoes.get(position).getLocalPhotoPath();
                String photoPath = photoes.get(position).getFullPhotoPath();
                if (!TextUtils.isEmpty(localPhotoPath)) {
                    seePhotoIntentBase(mCameraBeanList, position);
                } else if (!TextUtils.isEmpty(photoPath)) {
                    seePhotoIntentBase(mCameraBeanList, position);
                } else {
                    takePhotoIntentBase(mCameraBeanList, position);
                }
            }
        }
    }

    /**
     * 启动拍照界面
     */
    private void takePhotoIntentBase(
            final List<CameraBean> mCameraBeanList,
            final int clickPhotoPosition) {
        // The camera mode stays 0 for a null, empty or unlisted vType; "2" and "5" share one mode.
        int sortCameraType = 0;
        //根据操作类型选择相机模式
        if (!TextUtils.isEmpty(vType)) {
            switch (vType) {
                case "2":
                case "5":
                    sortCameraType = 31009;
                    break;
                case "3":
                    sortCameraType = 31007;
                    break;
                case "6":
                    sortCameraType = 31006;
                    break;
                case "7":
                    sortCameraType = 31008;
                    break;
                default:
                    break;
            }
        }
        // Casts the context to Activity, so the adapter must be created with an Activity context
        // or this throws ClassCastException.
        CameraImplActivity.startCameraImplActivity((Activity) mContext, 31001,
                mCameraBeanList, clickPhotoPosition, sortCameraType, reportCode);
    }

    /**
     * 信息查看界面启动
     */
    private void seePhotoIntentBase(
            List<CameraBean> mCameraBeanList,
            int clickPhotoPosition) {
        // Uses the same vType-to-mode mapping as takePhotoIntentBase; keep the two in step when
        // types change.
        int sortCameraType = 0;
        //根据操作类型选择相机模式
        if (!TextUtils.isEmpty(vType)) {
            switch (vType) {
                case "2":
                case "5":
                    sortCameraType = 31009;
                    break;
                case "3":
                    sortCameraType = 31007;
                    break;
                case "6":
                    sortCameraType = 31006;
                    break;
                case "7":
                    sortCameraType = 31008;
                    break;
                default:
                    break;
            }

        }
        // Has the same Activity cast requirement as the camera launch. The argument order differs
        // from startCameraImplActivity: the list and position come before the 31001 value.
        PhotoSeeActivity.startPhotoSeeActivity((Activity) mContext, mCameraBeanList, clickPhotoPosition, 31001, sortCameraType, reportCode);
    }

    /**
     * 刷新列表
     */
    public void updateListView(ProcessPhotoBean.ProcessData dataList) {
        // Replaces the held data as a whole and redraws; the new data must meet the same non-null
        // requirement as the constructor's.
        this.data = dataList;
        notifyDataSetChanged();
    }

}
