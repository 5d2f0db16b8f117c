/*
 * Lists the camera's main modes as text items, with one selected mode shown in bold and in the
 * selected state. The adapter is built with a fixed list and a map of optional label overrides,
 * and getTypeName resolves each label from that map with built-in fallbacks. Tapping a different
 * item moves the highlight on the cached holders and reports the mode and its position to the
 * listener; tapping the selected one does nothing.
 */
package com.lanvitor.android.sdk.camera.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.camera.R;
import com.lanvitor.android.sdk.camera.enums.MainType;

import java.util.List;
import java.util.Map;

@NBSInstrumented
public class MainTypeAdapter extends RecyclerView.Adapter {


    private List<MainType> mMainTypeList;
    /**
     * Label overrides keyed by "scan", "takeScan", "takePhoto", "ar" and "video". It must be
     * non-null whenever the list holds one of those modes, since getTypeName reads it for each of
     * them.
     */
    private Map<String, String> mTyeTextMap;
    private OnMainTypeSelectedListener mListener;

    private ViewHolder mSelectedHolder;
    /**
     * Starts at 0, so the first mode is selected before any tap.
     */
    private int mSelectedPosition = 0;

    public MainTypeAdapter(List<MainType> list,Map<String, String> tyeTextMap) {
        mMainTypeList = list;
        mTyeTextMap = tyeTextMap;
    }

    public interface OnMainTypeSelectedListener {
        void onMainTypeSelected(MainType mainType, int pos);
    }

    public void setMainTypeSelectedListener(OnMainTypeSelectedListener listener) {
        this.mListener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {


        public ViewHolder(View itemView) {
            super(itemView);
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_type, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        onBindViewHolder((ViewHolder) holder, position);
    }

    public void onBindViewHolder(final ViewHolder  holder, final int position) {
        // The casts here rely on the root view of item_main_type being a TextView.
        TextView textView = (TextView) holder.itemView;
        final MainType mainType = mMainTypeList.get(position);
        textView.setText(getTypeName(mainType));
        if (mSelectedPosition == position) {
            // Remembers the holder bound to the selected position, so a later tap can clear its
            // highlight without a rebind.
            mSelectedHolder = holder;
            holder.itemView.setSelected(true);
            ((TextView)holder.itemView).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            holder.itemView.setSelected(false);
            ((TextView)holder.itemView).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // Only a change of selection updates state and notifies the listener; position is
                // the value captured when this holder was bound.
                if (position != mSelectedPosition) {
                    mSelectedPosition = position;
                    if (mSelectedHolder != null) {
                        mSelectedHolder.itemView.setSelected(false);
                        ((TextView)mSelectedHolder.itemView).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                    holder.itemView.setSelected(true);
                    ((TextView)holder.itemView).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    mSelectedHolder = holder;

                    if (mListener != null) {
                        mListener.onMainTypeSelected(mainType, position);
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mMainTypeList == null ? 0 : mMainTypeList.size();
    }

    /**
     * Maps modes to string resource ids. Both scan modes share one string, and any mode other than
     * scan, take-scan, take-picture and AR gives 0.
     */
    private @StringRes
    int getMainTypeName(MainType type) {
        int name = 0;
        if ((type == MainType.TYPE_SCAN) || (type == MainType.TYPE_TAKE_SCAN)) {
            name = R.string.camera_sdk_main_type_scan;
        } else if (type == MainType.TYPE_TAKE_PICTURE) {
            name = R.string.camera_sdk_main_type_take_pic;
        } else if (type == MainType.TYPE_AR) {
            name = R.string.camera_sdk_main_type_ar;
        }

        return name;
    }

    /**
     * Uses the override map's value when its key holds a non-null entry, and otherwise a built-in
     * default. Scan and take-scan fall back to the initial scan label, picture and AR fall back to
     * fixed texts, and video and any other mode fall back to an empty string. For example, a map
     * without "ar" gives "AR" for TYPE_AR.
     */
    private String getTypeName(MainType type){
       String name="扫一扫";
        if(type == MainType.TYPE_SCAN){
            if(mTyeTextMap.get("scan") !=null){
                name = mTyeTextMap.get("scan");
            }
        }
       else if(type == MainType.TYPE_TAKE_SCAN){
            if(mTyeTextMap.get("takeScan") !=null){
                name = mTyeTextMap.get("takeScan");
            }

        }
       else if(type == MainType.TYPE_TAKE_PICTURE){
            name = "拍照";
            if(mTyeTextMap.get("takePhoto") !=null){
                name = mTyeTextMap.get("takePhoto");
            }
        }
       else if(type== MainType.TYPE_AR){
            name="AR";
            if(mTyeTextMap.get("ar") !=null){
                name = mTyeTextMap.get("ar");
            }
        }
       else if(type== MainType.TYPE_RECORD_VIDEO){
            name = "";
            if(mTyeTextMap.get("video") !=null){
                name = mTyeTextMap.get("video");
            }
        }
       else {
            name = "";
        }
        return name;
    };

}
