/*
 * A bottom button bar for the preview screens that inflates a portrait or landscape layout and
 * shows one of four button groups. The orientation comes from the SVVideoPreview portrait
 * attribute, which defaults to true. update() reads the global status from ShortVideoStatusManager
 * and, in plain preview, whether the template's last fragment already has a recording; it maps
 * that to a BottomType. setBottomType then hides every button and shows the group for that type.
 * onClick maps the nine buttons to five ButtonType values, sends tracking events for some of them
 * and passes the type to the one registered OnButtonClickListener.
 */
package com.lanvitor.android.marketing.shortvideoshare.recorder.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.marketing.shortvideoshare.R;
import com.lanvitor.android.marketing.shortvideoshare.bean.TemplateConfigurationBean;
import com.lanvitor.android.marketing.shortvideoshare.cache.ShortVideoCacheManager;
import com.lanvitor.android.marketing.shortvideoshare.recorder.status.IVlogStatus;
import com.lanvitor.android.marketing.shortvideoshare.recorder.status.ShortVideoStatusManager;
import com.lanvitor.android.marketing.shortvideoshare.util.ShortVideoBury;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * <p/>
 * 预览状态下底部的按钮布局 方向性布局
 */
@NBSInstrumented
public class SVPreviewBottomBar extends LinearLayout implements View.OnClickListener {

    /**
     * 预览状态的底部布局的类型
     */
    private enum BottomType {
        /**
         * 正常录制状态
         */
        RECORD_BOTTOM_NORMAL,
        /**
         * 最后一个片段的录制状态
         */
        RECORD_BOTTOM_LAST_CLIP,
        /**
         * 编辑预览
         */
        PREVIEW_BOTTOM_EDIT,
        /**
         * 重新录制预览
         */
        PREVIEW_BOTTOM_RERECORD
    }

    /**
     * 按钮的点击事件类型
     */
    public enum ButtonType {
        /**
         * 点击了关闭或者返回
         */
        BTN_EXIT,
        /**
         * 点击了重新录制
         */
        BTN_RERECORD,
        /**
         * 点击了完成
         */
        BTN_COMPLETED,
        /**
         * 点击了下一片段
         */
        BTN_NEXT_CLIP,
        /**
         * 点击了删除片段
         */
        BTN_DELETE
    }

    /**
     * Receives the ButtonType chosen in onClick. Only one listener is kept, and clicks that happen
     * before it is set are not forwarded.
     */
    public interface OnButtonClickListener {
        void onClick(ButtonType type);
    }

    private OnButtonClickListener mClickListener;

    // 底部布局的类型
    private BottomType mBottomType = BottomType.RECORD_BOTTOM_NORMAL;
    /**
     * 是否是竖屏
     */
    private boolean isPortrait;

    private View mViewExit;

    private View mViewRerecord;

    private View mViewCompleted;

    private View mViewBackPreview;

    /**
     * Both this and mViewCompleted map to BTN_COMPLETED but send different tracking events. This
     * one is shown in the last-clip and rerecord-preview groups, while mViewCompleted is shown
     * only in the normal group.
     */
    private View mBtnCompleted;

    private View mBtnNextClip;

    // 编辑预览底部的三个按钮
    private View mViewDelete;
    private View mViewBack;
    private View mViewEditRecord;

    public SVPreviewBottomBar(Context context) {
        this(context, null);
    }

    public SVPreviewBottomBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors chain here, so every construction path reads
     * isPortrait before initViews. The layout choice depends on that flag.
     */
    public SVPreviewBottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // When attrs is null, obtainStyledAttributes returns defaults, so a bar built in code is
        // always portrait.
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.SVVideoPreview);
        isPortrait = t.getBoolean(R.styleable.SVVideoPreview_portrait, true);
        t.recycle();

        initViews();
    }

    /**
     * Inflates into this bar as the root, so the nine ids are looked up among its own children.
     * Both layouts must define all nine ids, because a missing one gives null and its
     * setOnClickListener call throws.
     */
    private void initViews() {

        if (isPortrait) {
            LayoutInflater.from(getContext()).inflate(R.layout.sv_bottom_bar_portrait, SVPreviewBottomBar.this);
        } else {
            LayoutInflater.from(getContext()).inflate(R.layout.sv_bottom_bar_landscape, SVPreviewBottomBar.this);
        }

        mViewExit = findViewById(R.id.tv_exit);
        mViewRerecord = findViewById(R.id.tv_rerecord);
        mViewCompleted = findViewById(R.id.tv_record_completed);
        mViewBackPreview = findViewById(R.id.tv_back_preview);
        mBtnCompleted = findViewById(R.id.tv_right_record_completed);
        mBtnNextClip = findViewById(R.id.tv_next_clip); // 下一片段按钮
        mViewDelete = findViewById(R.id.tv_delete);
        mViewBack = findViewById(R.id.tv_back);
        mViewEditRecord = findViewById(R.id.tv_edit_rerecord); // 编辑状态的重新录制

        mViewExit.setOnClickListener(this);
        mViewRerecord.setOnClickListener(this);
        mViewCompleted.setOnClickListener(this);
        mViewBackPreview.setOnClickListener(this);
        mBtnCompleted.setOnClickListener(this);
        mBtnNextClip.setOnClickListener(this);
        mViewDelete.setOnClickListener(this);
        mViewBack.setOnClickListener(this);
        mViewEditRecord.setOnClickListener(this);

        // Called directly because setBottomType would skip the initial RECORD_BOTTOM_NORMAL as
        // unchanged.
        relayoutByType();
    }

    /**
     * 根据不同的状态 改变底部按钮的布局
     */
    public void update() {
        // Any status other than the three handled below leaves the current button group as it is.
        int status = ShortVideoStatusManager.getInstance().getStatus();
        if (status == IVlogStatus.STATUS_PREVIEW) {
            // 最后一个片段已录制时显示完成按钮
            List<TemplateConfigurationBean.FragmentConfiguration> fragments = ShortVideoCacheManager.getInstance().getSelectedTemplate().configurationBean.fragments;
            // The fragment list must not be empty: with three fragments this reads index 2, and
            // with none get(-1) throws.
            TemplateConfigurationBean.FragmentConfiguration fg = fragments.get(fragments.size()-1);
            String path = fg.getRecordPath();
            // A non-empty record path means the last fragment is already shot, so the group offers
            // Completed in place of Next Clip.
            if (!TextUtils.isEmpty(path)) {
                setBottomType(BottomType.RECORD_BOTTOM_LAST_CLIP);
            }else{
                setBottomType(BottomType.RECORD_BOTTOM_NORMAL);
            }
        } else if (status == IVlogStatus.STATUS_EDITOR_PREVIEW) {
            // 重新录制预览
            setBottomType(BottomType.PREVIEW_BOTTOM_RERECORD);
        } else if (status == IVlogStatus.STATUS_EDITOR_SINGLE) {
            // 编辑预览
            setBottomType(BottomType.PREVIEW_BOTTOM_EDIT);
        }
    }

    /**
     * Returns early on an unchanged type, so repeated update() calls don't redo the visibility
     * pass.
     */
    public void setBottomType(BottomType bottomType) {
        if (mBottomType == bottomType) {
            return;
        }
        mBottomType = bottomType;

        relayoutByType();
    }

    /**
     * Hides everything first so buttons from the previous group never stay visible. The normal
     * group then shows four buttons and each other group shows three.
     */
    private void relayoutByType() {
        hideAll();

        if (mBottomType == BottomType.RECORD_BOTTOM_NORMAL) { // 正常录制状态
            mViewExit.setVisibility(VISIBLE);
            mViewRerecord.setVisibility(VISIBLE);
            mViewCompleted.setVisibility(VISIBLE);
            mBtnNextClip.setVisibility(VISIBLE);
        } else if (mBottomType == BottomType.RECORD_BOTTOM_LAST_CLIP) { // 是最后一个视频片段的录制状态
            mViewExit.setVisibility(VISIBLE);
            mViewRerecord.setVisibility(VISIBLE);
            mBtnCompleted.setVisibility(VISIBLE);
        } else if (mBottomType == BottomType.PREVIEW_BOTTOM_EDIT) { // 编辑时候的预览状态
            mViewDelete.setVisibility(VISIBLE);
            mViewBack.setVisibility(VISIBLE);
            mViewEditRecord.setVisibility(VISIBLE);
        } else if (mBottomType == BottomType.PREVIEW_BOTTOM_RERECORD) { // 重新录制预览状态
            mBtnCompleted.setVisibility(VISIBLE);
            mViewBackPreview.setVisibility(VISIBLE);
            mViewRerecord.setVisibility(VISIBLE);
        }
    }

    private void hideAll() {
        mViewExit.setVisibility(GONE); // 关闭或者返回
        mViewRerecord.setVisibility(GONE); // 重新录制
        mViewCompleted.setVisibility(GONE); // 完成
        mViewBackPreview.setVisibility(GONE); // 预览状态的返回
        mBtnCompleted.setVisibility(GONE); // 右侧的完成按钮
        mBtnNextClip.setVisibility(GONE); // 下一片段
        mViewDelete.setVisibility(GONE); // 删除
        mViewBack.setVisibility(GONE); // 编辑状态返回
        mViewEditRecord.setVisibility(GONE); // 编辑状态重新录制
    }

    /**
     * 设置底部按钮的监听器
     *
     * @param clickListener
     */
    public void setOnButtonClickListener(OnButtonClickListener clickListener) {
        mClickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        ButtonType type = null;
        if (v == mBtnCompleted || v == mViewCompleted) {
            type = ButtonType.BTN_COMPLETED; // 预览完成按钮
            // 重新录制以及编辑拍摄的完成按钮埋点
            if (v == mBtnCompleted) {
                // The right-side Completed button sends one event in editor preview and another in
                // plain preview.
                if (ShortVideoStatusManager.getInstance().isEditorPreviewStatus()) {
                    ShortVideoBury.buryWithRecord(getContext(), "APP_MKT_SHORT_VIDEO_VIEW_ALL_FILL_UP_SHOT_FINISH");
                } else {
                    ShortVideoBury.buryWithRecord(getContext(), "APP_MKT_SHORT_VIDEO_PREVIEW_CURRENT_FINISH2_C");
                }
            } else {
                ShortVideoBury.buryWithRecord(getContext(), "APP_MKT_SHORT_VIDEO_PREVIEW_CURRENT_FINISH_C");
            }
        } else if (v == mBtnNextClip) {
            type = ButtonType.BTN_NEXT_CLIP;
        } else if (v == mViewExit || v == mViewBackPreview || v == mViewBack) {
            type = ButtonType.BTN_EXIT;
            if (v == mViewBackPreview) {
                ShortVideoBury.bury(getContext(), "APP_MKT_SHORT_VIDEO_VIEW_ALL_MODIFY_EXIT_C");
            }
        } else if (v == mViewRerecord || v == mViewEditRecord) {
            type = ButtonType.BTN_RERECORD;
        } else if (v == mViewDelete) {
            type = ButtonType.BTN_DELETE;
            ShortVideoBury.buryWithFragment(getContext(), "APP_MKT_SHORT_VIDEO_VIEW_ALL_MODIFY_DELET_C");
        }

        // 发出回调的点击事件
        if (type != null && mClickListener != null) {
            mClickListener.onClick(type);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


}
