/*
 * Connects the fields of SocialDetectionEntryPhotoActivity to the views of its inflated layout,
 * and later disconnects them. A constructor looks up each view by resource id under a root view,
 * checks that it exists and has the expected class, and assigns it straight to the activity's
 * field, so the activity must expose these fields to this package. unbind reverses the work by
 * setting the same fields to null and dropping the activity reference, which also marks the binder
 * as spent. The call order is fixed: construct once after the layout is in place, then call unbind
 * at most once.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;
import com.velvimex.socialdetection.checks.view.CloudScrollView;

/**
 * 第三方检测之三刚照相入口的中间页面的绑定
 */
public class SocialDetectionEntryPhotoActivity_ViewBinding implements Unbinder {

    /**
     * The activity receiving the views. The constructor sets it and unbind sets it back to null,
     * so null here means the bindings were already cleared and a second unbind will throw.
     */
    private SocialDetectionEntryPhotoActivity target;

    /**
     * Convenience constructor for the usual case, where the activity's own window holds the
     * layout.
     */
    public SocialDetectionEntryPhotoActivity_ViewBinding(SocialDetectionEntryPhotoActivity target) {

        // Uses the window's decor view as the search root, so every id below must lie somewhere in
        // the activity's window hierarchy. The content view has to be set before this runs;
        // otherwise the first required lookup finds nothing and throws.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Does the actual binding against any root view. A caller can bind the activity's fields to a
     * hierarchy other than the window, provided it contains each listed id with the matching
     * widget class.
     */
    public SocialDetectionEntryPhotoActivity_ViewBinding(final SocialDetectionEntryPhotoActivity target, View source) {

        // The activity is stored before any lookup. If a later lookup throws, the exception leaves
        // the constructor and no binder is returned, but the fields assigned up to that point stay
        // set on the activity.
        this.target = target;

        //有数据的时候的view布局
        target.have_data_layout = Utils.findRequiredViewAsType(source, R.id.cloud_detection_entry_sv, "field 'have_data_layout'", CloudScrollView.class);

        //无数据时候的view布局
        target.no_data_layout = Utils.findRequiredViewAsType(source, R.id.check_empty_view_layout, "field 'no_data_layout'", RelativeLayout.class);

        //顶部审核信息和详情的布局
        target.photo_top_reject_message_layout = Utils.findRequiredViewAsType(source, R.id.photo_top_reject_message_layout, "field 'photo_top_reject_message_layout'", RelativeLayout.class);

        //顶部审核信息
        target.photo_top_reject_suggest = Utils.findRequiredViewAsType(source, R.id.photo_top_reject_suggest, "field 'photo_top_reject_suggest'", TextView.class);
        // Each call passes the id to search for, a description naming the target field, and the
        // expected class. When the id is missing or the view has another class,
        // findRequiredViewAsType throws IllegalStateException with that description in its
        // message. Errors therefore name the field rather than the id, which matters where the two
        // differ, as with have_data_layout bound to cloud_detection_entry_sv.
        target.photo_top_reject_remark = Utils.findRequiredViewAsType(source, R.id.photo_top_reject_remark, "field 'photo_top_reject_remark'", TextView.class);


        //过程照片
        target.process_photo_layout = Utils.findRequiredViewAsType(source, R.id.process_photo_layout, "field 'process_photo_layout'", LinearLayout.class);

        //车辆照片
        target.car_photo_layout = Utils.findRequiredViewAsType(source, R.id.car_photo_layout, "field 'car_photo_layout'", LinearLayout.class);

        //钢印照片
        target.trace_photo_layout = Utils.findRequiredViewAsType(source, R.id.trace_photo_layout, "field 'trace_photo_layout'", LinearLayout.class);

        //车辆信息照片
        target.car_photo_info_layout = Utils.findRequiredViewAsType(source, R.id.car_photo_info_layout, "field 'car_photo_info_layout'", LinearLayout.class);

        //新视频录制布局
        target.new_video_layout = Utils.findRequiredViewAsType(source, R.id.new_video_layout, "field 'new_video_layout'", LinearLayout.class);

        //硬件检测布局
        target.hardware_detection_layout = Utils.findRequiredViewAsType(source, R.id.hardware_detection_layout, "field 'hardware_detection_layout'", LinearLayout.class);

        //ECU布局
        target.ecu_layout = Utils.findRequiredViewAsType(source, R.id.hardware_detection_ecu_layout, "field 'ecu_layout'", LinearLayout.class);

        //配置故障码布局
        target.configure_fault_layout = Utils.findRequiredViewAsType(source, R.id.hardware_detection_configure_fault_layout, "field 'configure_fault_layout'", LinearLayout.class);

        //胶片布局
        target.film_layout = Utils.findRequiredViewAsType(source, R.id.hardware_detection_film_layout, "field 'film_layout'", LinearLayout.class);

        //缺陷信息布局
        target.defect_information_layout = Utils.findRequiredViewAsType(source, R.id.defect_information_layout, "field 'defect_information_layout'", LinearLayout.class);

        //缺陷信息教学视频布局
        target.defect_info_teach_video = Utils.findRequiredViewAsType(source, R.id.defect_info_teach_video, "field 'defect_info_teach_video'", LinearLayout.class);

        //车身环视
        target.ring_car_layout = Utils.findRequiredViewAsType(source, R.id.defect_information_ring_car_layout, "field 'ring_car_layout'", LinearLayout.class);
        //左前
        target.ring_car_left_front_img = Utils.findRequiredViewAsType(source, R.id.ring_car_left_front_img, "field 'ring_car_left_front_img'", ImageView.class);
        // Each body position of the ring view binds the same four views: a picture, a
        // RelativeLayout for the marker, a marker icon and a marker text. The left front group
        // reads from ids prefixed ring_car_left_front.
        target.ring_car_left_front_point_layout = Utils.findRequiredViewAsType(source, R.id.ring_car_left_front_point_layout, "field 'ring_car_left_front_point_layout'", RelativeLayout.class);
        target.ring_car_left_front_point_icon = Utils.findRequiredViewAsType(source, R.id.ring_car_left_front_point_icon, "field 'ring_car_left_front_point_icon'", ImageView.class);
        // Bound as TextView, so the layout may use TextView or any subclass at this id, since the
        // class check accepts subclasses.
        target.ring_car_left_front_point_text = Utils.findRequiredViewAsType(source, R.id.ring_car_left_front_point_text, "field 'ring_car_left_front_point_text'", TextView.class);
        //左后
        target.ring_car_left_behind_img = Utils.findRequiredViewAsType(source, R.id.ring_car_left_behind_img, "field 'ring_car_left_behind_img'", ImageView.class);
        // Same four-view pattern for the left rear position. The point layout must be a
        // RelativeLayout or subclass in the layout file; a LinearLayout at this id would fail the
        // class check here.
        target.ring_car_left_behind_point_layout = Utils.findRequiredViewAsType(source, R.id.ring_car_left_behind_point_layout, "field 'ring_car_left_behind_point_layout'", RelativeLayout.class);
        target.ring_car_left_behind_point_icon = Utils.findRequiredViewAsType(source, R.id.ring_car_left_behind_point_icon, "field 'ring_car_left_behind_point_icon'", ImageView.class);
        target.ring_car_left_behind_point_text = Utils.findRequiredViewAsType(source, R.id.ring_car_left_behind_point_text, "field 'ring_car_left_behind_point_text'", TextView.class);
        //后备箱
        target.ring_car_car_behind_img = Utils.findRequiredViewAsType(source, R.id.ring_car_car_behind_img, "field 'ring_car_car_behind_img'", ImageView.class);
        // The trunk position is bound from ids named car_behind, which differ from the left_behind
        // and right_behind ids despite the similar wording.
        target.ring_car_car_behind_point_layout = Utils.findRequiredViewAsType(source, R.id.ring_car_car_behind_point_layout, "field 'ring_car_car_behind_point_layout'", RelativeLayout.class);
        target.ring_car_car_behind_point_icon = Utils.findRequiredViewAsType(source, R.id.ring_car_car_behind_point_icon, "field 'ring_car_car_behind_point_icon'", ImageView.class);
        target.ring_car_car_behind_point_text = Utils.findRequiredViewAsType(source, R.id.ring_car_car_behind_point_text, "field 'ring_car_car_behind_point_text'", TextView.class);
        //右后
        target.ring_car_right_behind_img = Utils.findRequiredViewAsType(source, R.id.ring_car_right_behind_img, "field 'ring_car_right_behind_img'", ImageView.class);
        // Right rear group. Renaming one of these ids in the layout without changing it here makes
        // the whole binding fail when the binder is constructed, not just this position.
        target.ring_car_right_behind_point_layout = Utils.findRequiredViewAsType(source, R.id.ring_car_right_behind_point_layout, "field 'ring_car_right_behind_point_layout'", RelativeLayout.class);
        target.ring_car_right_behind_point_icon = Utils.findRequiredViewAsType(source, R.id.ring_car_right_behind_point_icon, "field 'ring_car_right_behind_point_icon'", ImageView.class);
        target.ring_car_right_behind_point_text = Utils.findRequiredViewAsType(source, R.id.ring_car_right_behind_point_text, "field 'ring_car_right_behind_point_text'", TextView.class);
        //右前
        target.ring_car_right_front_img = Utils.findRequiredViewAsType(source, R.id.ring_car_right_front_img, "field 'ring_car_right_front_img'", ImageView.class);
        // Right front group, with the same shape as the left front group above; field names and
        // ids match one to one in this group.
        target.ring_car_right_front_point_layout = Utils.findRequiredViewAsType(source, R.id.ring_car_right_front_point_layout, "field 'ring_car_right_front_point_layout'", RelativeLayout.class);
        target.ring_car_right_front_point_icon = Utils.findRequiredViewAsType(source, R.id.ring_car_right_front_point_icon, "field 'ring_car_right_front_point_icon'", ImageView.class);
        target.ring_car_right_front_point_text = Utils.findRequiredViewAsType(source, R.id.ring_car_right_front_point_text, "field 'ring_car_right_front_point_text'", TextView.class);
        //引擎盖
        target.ring_car_car_front_img = Utils.findRequiredViewAsType(source, R.id.ring_car_car_front_img, "field 'ring_car_car_front_img'", ImageView.class);
        // The hood position uses the car_front ids, which are distinct from the right_front and
        // left_front ids.
        target.ring_car_car_front_point_layout = Utils.findRequiredViewAsType(source, R.id.ring_car_car_front_point_layout, "field 'ring_car_car_front_point_layout'", RelativeLayout.class);
        target.ring_car_car_front_point_icon = Utils.findRequiredViewAsType(source, R.id.ring_car_car_front_point_icon, "field 'ring_car_car_front_point_icon'", ImageView.class);
        target.ring_car_car_front_point_text = Utils.findRequiredViewAsType(source, R.id.ring_car_car_front_point_text, "field 'ring_car_car_front_point_text'", TextView.class);
        //车底盘
        target.ring_car_car_bottom_img = Utils.findRequiredViewAsType(source, R.id.ring_car_car_bottom_img, "field 'ring_car_car_bottom_img'", ImageView.class);
        // Underbody position, the last group of the ring view; unbind clears its fields in the
        // same grouping.
        target.ring_car_car_bottom_point_layout = Utils.findRequiredViewAsType(source, R.id.ring_car_car_bottom_point_layout, "field 'ring_car_car_bottom_point_layout'", RelativeLayout.class);
        target.ring_car_car_bottom_point_icon = Utils.findRequiredViewAsType(source, R.id.ring_car_car_bottom_point_icon, "field 'ring_car_car_bottom_point_icon'", ImageView.class);
        target.ring_car_car_bottom_point_text = Utils.findRequiredViewAsType(source, R.id.ring_car_car_bottom_point_text, "field 'ring_car_car_bottom_point_text'", TextView.class);

        //快速分级布局
        target.quick_grading_layout = Utils.findRequiredViewAsType(source, R.id.defect_information_quick_grading_layout, "field 'quick_grading_layout'", LinearLayout.class);

        //快捷选择车况布局
        target.quick_choose_car_condition = Utils.findRequiredViewAsType(source, R.id.defect_information_quick_choose_car_condition_layout, "field 'quick_choose_car_condition'", LinearLayout.class);

        //车况说明布局
        target.car_remarks_layout = Utils.findRequiredViewAsType(source, R.id.defect_information_car_condition_remarks_layout, "field 'car_remarks_layout'", RelativeLayout.class);

        //“我需要加急指派”布局
        target.i_need_urgent_layout = Utils.findRequiredViewAsType(source, R.id.i_need_urgent_layout, "field 'i_need_urgent_layout'", LinearLayout.class);

        //缺陷检测_其他前添加动态布局的地方
        target.defect_detection_others_framelayout = Utils.findRequiredViewAsType(source, R.id.defect_detection_others_framelayout, "field 'defect_detection_others_framelayout'", FrameLayout.class);

        //快捷车况分级的列表按钮布局
        //快捷选车况的标签
        target.quickGradView = Utils.findRequiredViewAsType(source, R.id.defect_detection_quick_grading_grid, "field 'quickGradView'", BaseGridView.class);

        //车况说明的标签
        target.new_car_condition_label_ll = Utils.findRequiredViewAsType(source, R.id.new_car_condition_label_ll, "field 'new_car_condition_label_ll'", LinearLayout.class);

        //车况文字标题
        target.defect_info_car_condition_remarks_title = Utils.findRequiredViewAsType(source, R.id.defect_info_car_condition_remarks_title, "field 'defect_info_car_condition_remarks_title'", TextView.class);

        //车况说明修改某一个配件
        target.defect_info_work_remarks_layout = Utils.findRequiredViewAsType(source, R.id.defect_info_work_remarks_layout, "field 'defect_info_work_remarks_layout'", RelativeLayout.class);
        // The work remarks block binds a title, an editable text field, and a voice layout with
        // its image. The process and other remarks blocks below repeat this shape with their own
        // id prefixes.
        target.defect_info_work_remarks_title = Utils.findRequiredViewAsType(source, R.id.defect_info_work_remarks_title, "field 'defect_info_work_remarks_title'", TextView.class);
        // Bound as EditText, so the view at this id must be an EditText or subclass; a plain
        // TextView there would make the constructor throw.
        target.defect_info_work_remarks_edit = Utils.findRequiredViewAsType(source, R.id.defect_info_work_remarks_edit, "field 'defect_info_work_remarks_edit'", EditText.class);
        target.defect_info_work_remarks_voice_layout = Utils.findRequiredViewAsType(source, R.id.defect_info_work_remarks_voice_layout, "field 'defect_info_work_remarks_voice_layout'", RelativeLayout.class);
        target.defect_info_work_remarks_voice_iv = Utils.findRequiredViewAsType(source, R.id.defect_info_work_remarks_voice_iv, "field 'defect_info_work_remarks_voice_iv'", ImageView.class);
        //修改整备配件状态
        target.defect_info_process_remarks_layout = Utils.findRequiredViewAsType(source, R.id.defect_info_process_remarks_layout, "field 'defect_info_process_remarks_layout'", RelativeLayout.class);
        // Process remarks block, with the same five views as the work remarks block.
        target.defect_info_process_remarks_title = Utils.findRequiredViewAsType(source, R.id.defect_info_process_remarks_title, "field 'defect_info_process_remarks_title'", TextView.class);
        target.defect_info_process_remarks_edit = Utils.findRequiredViewAsType(source, R.id.defect_info_process_remarks_edit, "field 'defect_info_process_remarks_edit'", EditText.class);
        target.defect_info_process_remarks_voice_layout = Utils.findRequiredViewAsType(source, R.id.defect_info_process_remarks_voice_layout, "field 'defect_info_process_remarks_voice_layout'", RelativeLayout.class);
        target.defect_info_process_remarks_voice_iv = Utils.findRequiredViewAsType(source, R.id.defect_info_process_remarks_voice_iv, "field 'defect_info_process_remarks_voice_iv'", ImageView.class);
        //添加新配置
        target.defect_info_other_remarks_layout = Utils.findRequiredViewAsType(source, R.id.defect_info_other_remarks_layout, "field 'defect_info_other_remarks_layout'", RelativeLayout.class);
        // Other remarks block, the third block with this five-view shape.
        target.defect_info_other_remarks_title = Utils.findRequiredViewAsType(source, R.id.defect_info_other_remarks_title, "field 'defect_info_other_remarks_title'", TextView.class);
        target.defect_info_other_remarks_edit = Utils.findRequiredViewAsType(source, R.id.defect_info_other_remarks_edit, "field 'defect_info_other_remarks_edit'", EditText.class);
        target.defect_info_other_remarks_voice_layout = Utils.findRequiredViewAsType(source, R.id.defect_info_other_remarks_voice_layout, "field 'defect_info_other_remarks_voice_layout'", RelativeLayout.class);
        target.defect_info_other_remarks_voice_iv = Utils.findRequiredViewAsType(source, R.id.defect_info_other_remarks_voice_iv, "field 'defect_info_other_remarks_voice_iv'", ImageView.class);
        //“我需要加急指派”的选择框
        target.i_need_urgent_checkbox = Utils.findRequiredViewAsType(source, R.id.i_need_urgent_checkbox, "field 'i_need_urgent_checkbox'", CheckBox.class);

        //车辆信息布局
        target.car_data_search_layout = Utils.findRequiredViewAsType(source, R.id.car_data_search_layout, "field 'car_data_search_layout'", LinearLayout.class);
        // The vehicle info area holds three rows (maintenance, insurance and transfer table), each
        // bound as an outer layout, a text layout, an arrow image and a text.
        target.maintenance_layout = Utils.findRequiredViewAsType(source, R.id.maintenance_layout, "field 'maintenance_layout'", LinearLayout.class);
        target.insurance_layout = Utils.findRequiredViewAsType(source, R.id.insurance_layout, "field 'insurance_layout'", LinearLayout.class);
        target.transfer_table_layout = Utils.findRequiredViewAsType(source, R.id.transfer_table_layout, "field 'transfer_table_layout'", LinearLayout.class);
        target.maintenance_text_layout = Utils.findRequiredViewAsType(source, R.id.maintenance_text_layout, "field 'maintenance_text_layout'", LinearLayout.class);
        target.maintenance_arrow = Utils.findRequiredViewAsType(source, R.id.maintenance_arrow, "field 'maintenance_arrow'", ImageView.class);
        target.maintenance_text = Utils.findRequiredViewAsType(source, R.id.maintenance_text, "field 'maintenance_text'", TextView.class);
        // Insurance row, with the same structure as the maintenance row above.
        target.insurance_text_layout = Utils.findRequiredViewAsType(source, R.id.insurance_text_layout, "field 'insurance_text_layout'", LinearLayout.class);
        target.insurance_arrow = Utils.findRequiredViewAsType(source, R.id.insurance_arrow, "field 'insurance_arrow'", ImageView.class);
        target.insurance_text = Utils.findRequiredViewAsType(source, R.id.insurance_text, "field 'insurance_text'", TextView.class);
        // Transfer table row, completing the three rows.
        target.transfer_table_text_layout = Utils.findRequiredViewAsType(source, R.id.transfer_table_text_layout, "field 'transfer_table_text_layout'", LinearLayout.class);
        target.transfer_table_arrow = Utils.findRequiredViewAsType(source, R.id.transfer_table_arrow, "field 'transfer_table_arrow'", ImageView.class);
        target.transfer_table_text = Utils.findRequiredViewAsType(source, R.id.transfer_table_text, "field 'transfer_table_text'", TextView.class);

        //大提交按钮
        target.big_submit = Utils.findRequiredViewAsType(source, R.id.social_detection_photo_big_submit, "field 'big_submit'", Button.class);

        //四个布局的状态查找
        target.process_photo_status = Utils.findRequiredViewAsType(source, R.id.process_photo_status, "field 'process_photo_status'", TextView.class);
        // Status texts for the car photo, trace photo and car info layouts, bound next to the
        // process photo status; here each id matches its field name.
        target.car_photo_status = Utils.findRequiredViewAsType(source, R.id.car_photo_status, "field 'car_photo_status'", TextView.class);
        target.trace_photo_status = Utils.findRequiredViewAsType(source, R.id.trace_photo_status, "field 'trace_photo_status'", TextView.class);
        target.car_photo_info_status = Utils.findRequiredViewAsType(source, R.id.car_photo_info_status, "field 'car_photo_info_status'", TextView.class);

        //新视频录制
        target.new_video_status = Utils.findRequiredViewAsType(source, R.id.new_video_status, "field 'new_video_status'", TextView.class);

        //硬件检测ecu
        target.ecu_status = Utils.findRequiredViewAsType(source, R.id.hardware_detection_ecu_status, "field 'ecu_status'", TextView.class);

        //ECU重连图标按钮布局
        target.ecu_status_icon_layout = Utils.findRequiredViewAsType(source, R.id.hardware_detection_ecu_status_icon_layout, "field 'ecu_status_icon_layout'", LinearLayout.class);

        //ECU重连图标
        target.ecu_status_icon_refresh = Utils.findRequiredViewAsType(source, R.id.hardware_detection_ecu_status_icon_refresh, "field 'ecu_status_icon_refresh'", TextView.class);

        //ecu向下的箭头
        target.ecu_status_arrow = Utils.findRequiredViewAsType(source, R.id.hardware_detection_ecu_arrow, "field 'ecu_status_arrow'", ImageView.class);

        //配置故障码
        target.configure_fault_status = Utils.findRequiredViewAsType(source, R.id.hardware_detection_configure_fault_status, "field 'configure_fault_status'", TextView.class);

        //胶片
        target.film_status = Utils.findRequiredViewAsType(source, R.id.hardware_detection_film_status, "field 'film_status'", TextView.class);

        //质保仪view
        target.zqy_layout = Utils.findRequiredViewAsType(source, R.id.hardware_detection_zqy_layout, "field 'zqy_layout'", LinearLayout.class);

        //质保仪status
        target.zqy_status = Utils.findRequiredViewAsType(source, R.id.hardware_detection_zqy_status, "field 'zqy_status'", TextView.class);

        // Bound as required like the other views in this constructor, so the layout must contain
        // sdk_version even when the view is not shown.
        target.sdk_version = Utils.findRequiredViewAsType(source, R.id.sdk_version, "field 'sdk_version'", TextView.class);

    }

    /**
     * Clears the fields the constructor set so the activity stops holding the views, for instance
     * after its view hierarchy is torn down. It may run only once per binder.
     */
    @Override
    public void unbind() {

        // Copied to a local so the check and the clearing below keep working on one reference
        // after the field is nulled.
        SocialDetectionEntryPhotoActivity target = this.target;

        // A null reference means unbind already ran; the binder refuses a second run instead of
        // silently succeeding.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // The binder drops the activity before clearing its fields, so from here on this object no
        // longer keeps the activity reachable.
        this.target = null;

        // After this point, any activity code that reads these fields gets null, so callbacks that
        // may run after unbind must check before using a view.
        target.have_data_layout = null;

        target.no_data_layout = null;

        target.photo_top_reject_message_layout = null;

        target.photo_top_reject_suggest = null;

        target.photo_top_reject_remark = null;

        target.process_photo_layout = null;

        target.car_photo_layout = null;

        target.trace_photo_layout = null;

        target.car_photo_info_layout = null;

        target.new_video_layout = null;

        target.hardware_detection_layout = null;

        target.ecu_layout = null;

        target.configure_fault_layout = null;

        target.film_layout = null;

        target.defect_information_layout = null;

        target.defect_info_teach_video = null;

        target.ring_car_layout = null;

        // The ring view groups are cleared position by position in the order they were bound. A
        // field added to the constructor must be added here too, or the activity keeps that view
        // after unbind.
        target.ring_car_left_front_img = null;
        target.ring_car_left_front_point_layout = null;
        target.ring_car_left_front_point_icon = null;
        target.ring_car_left_front_point_text = null;

        target.ring_car_left_behind_img = null;
        target.ring_car_left_behind_point_layout = null;
        target.ring_car_left_behind_point_icon = null;
        target.ring_car_left_behind_point_text = null;

        target.ring_car_car_behind_img = null;
        target.ring_car_car_behind_point_layout = null;
        target.ring_car_car_behind_point_icon = null;
        target.ring_car_car_behind_point_text = null;

        target.ring_car_right_behind_img = null;
        target.ring_car_right_behind_point_layout = null;
        target.ring_car_right_behind_point_icon = null;
        target.ring_car_right_behind_point_text = null;

        target.ring_car_right_front_img = null;
        target.ring_car_right_front_point_layout = null;
        target.ring_car_right_front_point_icon = null;
        target.ring_car_right_front_point_text = null;

        target.ring_car_car_front_img = null;
        target.ring_car_car_front_point_layout = null;
        target.ring_car_car_front_point_icon = null;
        target.ring_car_car_front_point_text = null;

        target.ring_car_car_bottom_img = null;
        target.ring_car_car_bottom_point_layout = null;
        target.ring_car_car_bottom_point_icon = null;
        target.ring_car_car_bottom_point_text = null;

        target.quick_grading_layout = null;

        target.quick_choose_car_condition = null;

        target.car_remarks_layout = null;

        target.i_need_urgent_layout = null;

        target.defect_detection_others_framelayout = null;

        target.quickGradView = null;

        target.new_car_condition_label_ll = null;

        // The three remarks blocks are cleared together after the car condition title, five fields
        // per block.
        target.defect_info_car_condition_remarks_title = null;
        target.defect_info_work_remarks_layout = null;
        target.defect_info_work_remarks_title = null;
        target.defect_info_work_remarks_edit = null;
        target.defect_info_work_remarks_voice_layout = null;
        target.defect_info_work_remarks_voice_iv = null;
        target.defect_info_process_remarks_layout = null;
        target.defect_info_process_remarks_title = null;
        target.defect_info_process_remarks_edit = null;
        target.defect_info_process_remarks_voice_layout = null;
        target.defect_info_process_remarks_voice_iv = null;
        target.defect_info_other_remarks_layout = null;
        target.defect_info_other_remarks_title = null;
        target.defect_info_other_remarks_edit = null;
        target.defect_info_other_remarks_voice_layout = null;
        target.defect_info_other_remarks_voice_iv = null;

        target.i_need_urgent_checkbox = null;

        // The three vehicle info rows and their outer search layout are cleared in binding order.
        target.car_data_search_layout = null;
        target.maintenance_layout = null;
        target.insurance_layout = null;
        target.transfer_table_layout = null;
        target.maintenance_text_layout = null;
        target.maintenance_arrow = null;
        target.maintenance_text = null;
        target.insurance_text_layout = null;
        target.insurance_arrow = null;
        target.insurance_text = null;
        target.transfer_table_text_layout = null;
        target.transfer_table_arrow = null;
        target.transfer_table_text = null;

        // The submit button is cleared before the status views that follow, matching the
        // constructor's order.
        target.big_submit = null;

        target.process_photo_status = null;

        target.car_photo_status = null;

        target.trace_photo_status = null;

        target.car_photo_info_status = null;

        // The new video status and the hardware detection status fields below are cleared in the
        // order they were bound.
        target.new_video_status = null;

        target.ecu_status = null;

        target.ecu_status_icon_layout = null;

        target.ecu_status_icon_refresh = null;

        target.ecu_status_arrow = null;

        target.configure_fault_status = null;

        target.film_status = null;

        target.zqy_layout = null;

        target.zqy_status = null;

        // The last binding cleared. Once unbind returns, calling it again throws
        // IllegalStateException from the check above.
        target.sdk_version = null;

    }

}
