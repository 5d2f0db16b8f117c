/*
 * Keeps a photo-entry screen in step with a list of function switches held in a
 * SocialDetectionPhotoBean, where each entry carries a code, an int value, a boolean finished flag
 * and an int finished status. setInitUi reads that list to show or hide the activity's sections
 * and set their status text, then derives each parent group's visibility from the children it has
 * just set. The setUpdate* methods write completion back into the same bean and never touch a
 * view, so the screen changes only when setInitUi runs again. goCheckAllUI walks the list in order
 * and refuses to go on at the first enabled step that is not done, showing a toast for most of
 * them.
 */
package com.velvimex.socialdetection.checks.utils;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.checks.activity.SocialDetectionEntryPhotoActivity;
import com.velvimex.socialdetection.checks.bean.SocialDetectionPhotoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * All members are static, so nothing is ever instantiated; the only state kept between calls is
 * the seven defect values below, and they are shared by every caller.
 */
public class SocialDetectionPhotoUiUtils {
    /**
     * These seven values are static and only setInitUi writes them, so they outlive any single
     * call or screen. setInitUi resets them to 0 before reading a functions list, so a code
     * missing from that list counts as 0. They are read only by the check that shows or hides the
     * other-defects frame.
     */
    private static Integer accident_Photo = 0;
    private static Integer appearance_Photo = 0;
    private static Integer interior_Photo = 0;
    private static Integer fire_Photo = 0;
    private static Integer power_Photo = 0;
    private static Integer soakWater_Photo = 0;
    private static Integer other_Photo = 0;

    /**
     * 根据各功能开关设置页面各模块的显示状态及完成状态
     *
     * @param photoBean
     */
    public static void setInitUi(SocialDetectionEntryPhotoActivity context, SocialDetectionPhotoBean photoBean) {
        // When the bean, its data or its functions list is null, the method returns at once: no
        // view changes and the seven static values keep their earlier contents.
        if (photoBean != null && photoBean.getData() != null && photoBean.getData().getFunctions() != null) {
            ArrayList<SocialDetectionPhotoBean.DataBean.FunctionsBean> functionBeans = photoBean.getData().getFunctions();
            // Resetting before the loop keeps a defect code that was present on an earlier call,
            // possibly for another bean, from leaving a stale non-zero value when it is absent
            // now.
            accident_Photo = appearance_Photo = interior_Photo = fire_Photo = power_Photo = soakWater_Photo = other_Photo = 0;

            // Each entry is matched to a branch by its exact code string, and codes with no branch
            // are ignored. If a code appears twice, the later entry wins because it overwrites the
            // same view or value. A section whose code is missing from the list keeps whatever
            // visibility it already had.
            for (int i = 0; i < functionBeans.size(); i++) {
                if ("M_Basic_Photo".equals(functionBeans.get(i).getFunctionCode())) {
                    // Any non-zero value shows the section, including 2 or a negative number.
                    // goCheckAllUI enforces a step only when the value is exactly 1, so a value of
                    // 2 shows the section without ever blocking the check.
                    context.getProcess_photo_layout().setVisibility(0 != functionBeans.get(i).getFunctionValue() ? View.VISIBLE : View.GONE);
                    // The text and colour depend only on the finished flag, which the matching
                    // setUpdate* method writes. The first text and colour are used when the step
                    // is done, and the second pair when it is still pending.
                    context.getProcess_photo_status().setText(functionBeans.get(i).isFinished() ? "已添加" : "请添加");
                    context.getProcess_photo_status().setTextColor(functionBeans.get(i).isFinished() ? Color.parseColor("#5E5E66") : Color.parseColor("#FF5833"));
                } else if ("M_Car_Photo".equals(functionBeans.get(i).getFunctionCode())) {
                    context.getCar_photo_layout().setVisibility(0 != functionBeans.get(i).getFunctionValue() ? View.VISIBLE : View.GONE);
                    context.getCar_photo_status().setText(functionBeans.get(i).isFinished() ? "已添加" : "请添加");
                    context.getCar_photo_status().setTextColor(functionBeans.get(i).isFinished() ? Color.parseColor("#5E5E66") : Color.parseColor("#FF5833"));
                } else if ("M_Leave_Mark_Car".equals(functionBeans.get(i).getFunctionCode())) {
                    context.getTrace_photo_layout().setVisibility(0 != functionBeans.get(i).getFunctionValue() ? View.VISIBLE : View.GONE);
                    context.getTrace_photo_status().setText(functionBeans.get(i).isFinished() ? "已添加" : "请添加");
                    context.getTrace_photo_status().setTextColor(functionBeans.get(i).isFinished() ? Color.parseColor("#5E5E66") : Color.parseColor("#FF5833"));
                } else if ("M_Car_Info".equals(functionBeans.get(i).getFunctionCode())) {
                    context.getCar_photo_info_layout().setVisibility(0 != functionBeans.get(i).getFunctionValue() ? View.VISIBLE : View.GONE);
                    context.getCar_photo_info_status().setText(functionBeans.get(i).isFinished() ? "已添加" : "请添加");
                    context.getCar_photo_info_status().setTextColor(functionBeans.get(i).isFinished() ? Color.parseColor("#5E5E66") : Color.parseColor("#FF5833"));
                } else if ("M_Short_Video".equals(functionBeans.get(i).getFunctionCode())) {
                    context.getNew_video_layout().setVisibility(0 != functionBeans.get(i).getFunctionValue() ? View.VISIBLE : View.GONE);
                    context.getNew_video_status().setText(functionBeans.get(i).isFinished() ? "已添加" : "请添加");
                    context.getNew_video_status().setTextColor(functionBeans.get(i).isFinished() ? Color.parseColor("#5E5E66") : Color.parseColor("#FF5833"));
                } else if ("EcuFlag".equals(functionBeans.get(i).getFunctionCode())) {
                    // EcuFlag, BatteryOfflineQuery and M_Around_Car only toggle visibility here;
                    // they get no status text.
                    context.getEcu_layout().setVisibility(0 != functionBeans.get(i).getFunctionValue() ? View.VISIBLE : View.GONE);
                } else if ("ConfigSelection".equals(functionBeans.get(i).getFunctionCode())) {
                    context.getConfigure_fault_layout().setVisibility(0 != functionBeans.get(i).getFunctionValue() ? View.VISIBLE : View.GONE);
                    // ConfigSelection and Film use their own pair of status words, but the same
                    // two colours as the photo sections.
                    context.getConfigure_fault_status().setText(functionBeans.get(i).isFinished() ? "已选择" : "请选择");
                    context.getConfigure_fault_status().setTextColor(functionBeans.get(i).isFinished() ? Color.parseColor("#5E5E66") : Color.parseColor("#FF5833"));
                } else if ("Film".equals(functionBeans.get(i).getFunctionCode())) {
                    context.getFilm_layout().setVisibility(0 != functionBeans.get(i).getFunctionValue() ? View.VISIBLE : View.GONE);
                    context.getFilm_status().setText(functionBeans.get(i).isFinished() ? "已检测" : "请检测");
                    context.getFilm_status().setTextColor(functionBeans.get(i).isFinished() ? Color.parseColor("#5E5E66") : Color.parseColor("#FF5833"));
                } else if ("BatteryOfflineQuery".equals(functionBeans.get(i).getFunctionCode())) {
                    context.getZqy_layout().setVisibility(0 != functionBeans.get(i).getFunctionValue() ? View.VISIBLE : View.GONE);
                } else if ("M_Around_Car".equals(functionBeans.get(i).getFunctionCode())) {
                    context.getRing_car_layout().setVisibility(0 != functionBeans.get(i).getFunctionValue() ? View.VISIBLE : View.GONE);
                } else if ("M_Accident_Photo".equals(functionBeans.get(i).getFunctionCode())) {
                    // The seven defect codes change no view inside the loop. Their values are
                    // stored and combined after the loop, because one shared frame depends on all
                    // seven together.
                    accident_Photo = functionBeans.get(i).getFunctionValue();
                } else if ("M_Appearance_Photo".equals(functionBeans.get(i).getFunctionCode())) {
                    appearance_Photo = functionBeans.get(i).getFunctionValue();
                } else if ("M_Interior_Photo".equals(functionBeans.get(i).getFunctionCode())) {
                    interior_Photo = functionBeans.get(i).getFunctionValue();
                } else if ("M_Fire_Photo".equals(functionBeans.get(i).getFunctionCode())) {
                    fire_Photo = functionBeans.get(i).getFunctionValue();
                } else if ("M_Power_Photo".equals(functionBeans.get(i).getFunctionCode())) {
                    power_Photo = functionBeans.get(i).getFunctionValue();
                } else if ("M_SoakWater_Photo".equals(functionBeans.get(i).getFunctionCode())) {
                    soakWater_Photo = functionBeans.get(i).getFunctionValue();
                } else if ("M_Other_Photo".equals(functionBeans.get(i).getFunctionCode())) {
                    other_Photo = functionBeans.get(i).getFunctionValue();
                } else if ("FastLevel".equals(functionBeans.get(i).getFunctionCode())) {
                    // The quick-grading, condition-label, remarks, urgent and car-data switches
                    // below only set visibility. Their completion is judged by goCheckAllUI from
                    // the flags that setUpdateFastGrades and setUpdateCarRemark write.
                    context.getQuick_grading_layout().setVisibility(0 != functionBeans.get(i).getFunctionValue() ? View.VISIBLE : View.GONE);
                } else if ("M_CarCondition_Label".equals(functionBeans.get(i).getFunctionCode())) {
                    context.getQuick_choose_car_condition().setVisibility(0 != functionBeans.get(i).getFunctionValue() ? View.VISIBLE : View.GONE);
                } else if ("WorkConditionRemark".equals(functionBeans.get(i).getFunctionCode())) {
                    context.getDefect_info_work_remarks_layout().setVisibility(0 != functionBeans.get(i).getFunctionValue() ? View.VISIBLE : View.GONE);
                } else if ("ProcedureRemark".equals(functionBeans.get(i).getFunctionCode())) {
                    context.getDefect_info_process_remarks_layout().setVisibility(0 != functionBeans.get(i).getFunctionValue() ? View.VISIBLE : View.GONE);
                } else if ("CarRemark".equals(functionBeans.get(i).getFunctionCode())) {
                    context.getDefect_info_other_remarks_layout().setVisibility(0 != functionBeans.get(i).getFunctionValue() ? View.VISIBLE : View.GONE);
                } else if ("IsUrgent".equals(functionBeans.get(i).getFunctionCode())) {
                    context.getI_need_urgent_layout().setVisibility(0 != functionBeans.get(i).getFunctionValue() ? View.VISIBLE : View.GONE);
                } else if ("MaintenanceStatus".equals(functionBeans.get(i).getFunctionCode())) {
                    context.getMaintenance_layout().setVisibility(0 != functionBeans.get(i).getFunctionValue() ? View.VISIBLE : View.GONE);
                } else if ("InsuranceStatus".equals(functionBeans.get(i).getFunctionCode())) {
                    context.getInsurance_layout().setVisibility(0 != functionBeans.get(i).getFunctionValue() ? View.VISIBLE : View.GONE);
                } else if ("MileageReport".equals(functionBeans.get(i).getFunctionCode())) {
                    context.getTransfer_table_layout().setVisibility(0 != functionBeans.get(i).getFunctionValue() ? View.VISIBLE : View.GONE);
                } else if ("GravitySensor".equals(functionBeans.get(i).getFunctionCode())) {
                    // The value is stored as a string, for example 1 becomes "1". It is written on
                    // every call whose list contains GravitySensor; when the code is absent, the
                    // stored string is left as it was.
                    SharedPrefersUtils.putValue(CypAppUtils.getContext(), "social_detection_cameraRotation", functionBeans.get(i).getFunctionValue() + "");
                }
            }

            // These group checks must come after the loop because they read the visibility the
            // loop has just set. The car-data group is hidden only when maintenance, insurance and
            // mileage are all hidden.
            if (context.getMaintenance_layout().getVisibility() == View.GONE &&
                    context.getInsurance_layout().getVisibility() == View.GONE &&
                    context.getTransfer_table_layout().getVisibility() == View.GONE) {
                context.getCar_data_search_layout().setVisibility(View.GONE);
            } else {
                context.getCar_data_search_layout().setVisibility(View.VISIBLE);
            }

            // The hardware group stays visible while any one of ECU, configuration, film or
            // battery query is visible.
            if (context.getEcu_layout().getVisibility() == View.GONE &&
                    context.getConfigure_fault_layout().getVisibility() == View.GONE &&
                    context.getFilm_layout().getVisibility() == View.GONE &&
                    context.getZqy_layout().getVisibility() == View.GONE) {
                context.getHardware_detection_layout().setVisibility(View.GONE);
            } else {
                context.getHardware_detection_layout().setVisibility(View.VISIBLE);
            }
            // There are three cases. All three remark boxes hidden hides the whole remarks area
            // and its title. Only the other-remarks box visible shows the area but hides that
            // box's own title. Otherwise both titles are shown. For example, work visible with
            // process and other hidden falls into the last case, so both titles appear.
            if (context.getDefect_info_work_remarks_layout().getVisibility() == View.GONE &&
                    context.getDefect_info_process_remarks_layout().getVisibility() == View.GONE &&
                    context.getDefect_info_other_remarks_layout().getVisibility() == View.GONE) {
                context.getCar_remarks_layout().setVisibility(View.GONE);
                context.getDefect_info_car_condition_remarks_title().setVisibility(View.GONE);
            } else if (context.getDefect_info_work_remarks_layout().getVisibility() == View.GONE &&
                    context.getDefect_info_process_remarks_layout().getVisibility() == View.GONE) {
                context.getCar_remarks_layout().setVisibility(View.VISIBLE);
                context.getDefect_info_car_condition_remarks_title().setVisibility(View.VISIBLE);
                context.getDefect_info_other_remarks_title().setVisibility(View.GONE);
            } else {
                context.getCar_remarks_layout().setVisibility(View.VISIBLE);
                context.getDefect_info_other_remarks_title().setVisibility(View.VISIBLE);
                context.getDefect_info_car_condition_remarks_title().setVisibility(View.VISIBLE);
            }
            // The frame is hidden only when all seven stored values are 0. Any non-zero value
            // shows it.
            if (accident_Photo == 0 &&
                    appearance_Photo == 0 &&
                    interior_Photo == 0 &&
                    fire_Photo == 0 &&
                    power_Photo == 0 &&
                    soakWater_Photo == 0 &&
                    other_Photo == 0) {
                context.getDefect_detection_others_framelayout().setVisibility(View.GONE);
            } else {
                context.getDefect_detection_others_framelayout().setVisibility(View.VISIBLE);
            }

            // This check depends on the defect frame set just above and on the remarks title set
            // in the three-way block, so it must stay last. The defect section is hidden only when
            // every listed child is hidden.
            if (context.getDefect_detection_others_framelayout().getVisibility() == View.GONE
                    && context.getQuick_grading_layout().getVisibility() == View.GONE
                    && context.getQuick_choose_car_condition().getVisibility() == View.GONE
                    && context.getDefect_info_car_condition_remarks_title().getVisibility() == View.GONE
                    && context.getDefect_info_work_remarks_layout().getVisibility() == View.GONE
                    && context.getDefect_info_process_remarks_layout().getVisibility() == View.GONE
                    && context.getDefect_info_other_remarks_layout().getVisibility() == View.GONE) {
                context.getDefect_information_layout().setVisibility(View.GONE);
            } else {
                context.getDefect_information_layout().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sets the flag on every M_Basic_Photo entry, not only the first. setInitUi reads this flag
     * for the status text and goCheckAllUI reads it to decide whether to block; if the bean, data
     * or list is null, nothing changes.
     */
    public static void setUpdateProcessPhoto(SocialDetectionPhotoBean photoBean, boolean isFinished) {
        if (photoBean != null && photoBean.getData() != null && photoBean.getData().getFunctions() != null) {
            ArrayList<SocialDetectionPhotoBean.DataBean.FunctionsBean> functionBeans = photoBean.getData().getFunctions();
            for (int i = 0; i < functionBeans.size(); i++) {
                if ("M_Basic_Photo".equals(functionBeans.get(i).getFunctionCode())) {
                    functionBeans.get(i).setFinished(isFinished);
                }
            }
        }
    }

    /**
     * Same pattern as setUpdateProcessPhoto, for M_Car_Photo entries.
     */
    public static void setUpdateCarPhoto(SocialDetectionPhotoBean photoBean, boolean isFinished) {
        if (photoBean != null && photoBean.getData() != null && photoBean.getData().getFunctions() != null) {
            ArrayList<SocialDetectionPhotoBean.DataBean.FunctionsBean> functionBeans = photoBean.getData().getFunctions();
            for (int i = 0; i < functionBeans.size(); i++) {
                if ("M_Car_Photo".equals(functionBeans.get(i).getFunctionCode())) {
                    functionBeans.get(i).setFinished(isFinished);
                }
            }
        }
    }

    /**
     * Same pattern, for M_Leave_Mark_Car entries.
     */
    public static void setUpdateTracePhoto(SocialDetectionPhotoBean photoBean, boolean isFinished) {
        if (photoBean != null && photoBean.getData() != null && photoBean.getData().getFunctions() != null) {
            ArrayList<SocialDetectionPhotoBean.DataBean.FunctionsBean> functionBeans = photoBean.getData().getFunctions();
            for (int i = 0; i < functionBeans.size(); i++) {
                if ("M_Leave_Mark_Car".equals(functionBeans.get(i).getFunctionCode())) {
                    functionBeans.get(i).setFinished(isFinished);
                }
            }
        }
    }

    /**
     * Same pattern, for M_Car_Info entries.
     */
    public static void setUpdateCarPhotoInfo(SocialDetectionPhotoBean photoBean, boolean isFinished) {
        if (photoBean != null && photoBean.getData() != null && photoBean.getData().getFunctions() != null) {
            ArrayList<SocialDetectionPhotoBean.DataBean.FunctionsBean> functionBeans = photoBean.getData().getFunctions();
            for (int i = 0; i < functionBeans.size(); i++) {
                if ("M_Car_Info".equals(functionBeans.get(i).getFunctionCode())) {
                    functionBeans.get(i).setFinished(isFinished);
                }
            }
        }
    }

    /**
     * Same pattern, for M_Short_Video entries.
     */
    public static void setUpdateNewVideo(SocialDetectionPhotoBean photoBean, boolean isFinished) {
        if (photoBean != null && photoBean.getData() != null && photoBean.getData().getFunctions() != null) {
            ArrayList<SocialDetectionPhotoBean.DataBean.FunctionsBean> functionBeans = photoBean.getData().getFunctions();
            for (int i = 0; i < functionBeans.size(); i++) {
                if ("M_Short_Video".equals(functionBeans.get(i).getFunctionCode())) {
                    functionBeans.get(i).setFinished(isFinished);
                }
            }
        }
    }

    /**
     * Same pattern, for ConfigSelection entries. setInitUi shows this flag with the select wording
     * rather than the add wording.
     */
    public static void setUpdateConfigureFault(SocialDetectionPhotoBean photoBean, boolean isFinished) {
        if (photoBean != null && photoBean.getData() != null && photoBean.getData().getFunctions() != null) {
            ArrayList<SocialDetectionPhotoBean.DataBean.FunctionsBean> functionBeans = photoBean.getData().getFunctions();
            for (int i = 0; i < functionBeans.size(); i++) {
                if ("ConfigSelection".equals(functionBeans.get(i).getFunctionCode())) {
                    functionBeans.get(i).setFinished(isFinished);
                }
            }
        }
    }

    /**
     * Same pattern, for Film entries.
     */
    public static void setUpdateFilm(SocialDetectionPhotoBean photoBean, boolean isFinished) {
        if (photoBean != null && photoBean.getData() != null && photoBean.getData().getFunctions() != null) {
            ArrayList<SocialDetectionPhotoBean.DataBean.FunctionsBean> functionBeans = photoBean.getData().getFunctions();
            for (int i = 0; i < functionBeans.size(); i++) {
                if ("Film".equals(functionBeans.get(i).getFunctionCode())) {
                    functionBeans.get(i).setFinished(isFinished);
                }
            }
        }
    }

    /**
     * For M_CarCondition_Label, setInitUi reads only the value, to set visibility; the flag
     * written here is read by goCheckAllUI alone.
     */
    public static void setUpdateCarConditionLabel(SocialDetectionPhotoBean photoBean, boolean isFinished) {
        if (photoBean != null && photoBean.getData() != null && photoBean.getData().getFunctions() != null) {
            ArrayList<SocialDetectionPhotoBean.DataBean.FunctionsBean> functionBeans = photoBean.getData().getFunctions();
            for (int i = 0; i < functionBeans.size(); i++) {
                if ("M_CarCondition_Label".equals(functionBeans.get(i).getFunctionCode())) {
                    functionBeans.get(i).setFinished(isFinished);
                }
            }
        }
    }

    public static void setUpdateFastGrades(SocialDetectionPhotoBean photoBean, List<String> fastGradingIdList) {
        // Returns without changing anything when the id list, the grades list or the functions
        // list is null, so a null list does not clear earlier grades.
        if (photoBean != null && fastGradingIdList != null && photoBean.getData() != null && photoBean.getData().getFastGrades() != null && photoBean.getData().getFunctions() != null) {
            ArrayList<SocialDetectionPhotoBean.DataBean.FastGradesBean> fastGradesBeans = photoBean.getData().getFastGrades();
            // Every grade is rewritten. Its tag value becomes 1 when its tag name is in the list
            // and 0 otherwise. For example, a list of ["A"] against grades A and B gives A=1 and
            // B=0.
            for (SocialDetectionPhotoBean.DataBean.FastGradesBean fastGradesBean : fastGradesBeans) {
                if (fastGradingIdList != null && fastGradingIdList.contains(fastGradesBean.getTagName())) {
                    fastGradesBean.setTagValue(1);
                } else {
                    fastGradesBean.setTagValue(0);
                }
            }
            ArrayList<SocialDetectionPhotoBean.DataBean.FunctionsBean> functionBeans = photoBean.getData().getFunctions();
            for (SocialDetectionPhotoBean.DataBean.FunctionsBean functionBean : functionBeans) {
                // FastLevel is marked finished only when at least one grade was chosen; an empty
                // list clears it. goCheckAllUI checks the list it is passed, not this flag.
                if (functionBean.getFunctionCode().equals("FastLevel")) {
                    if (fastGradingIdList != null && fastGradingIdList.size() > 0) {
                        functionBean.setFinished(true);
                    } else {
                        functionBean.setFinished(false);
                    }
                }
            }
        }
    }

    /**
     * Each remark code present in the list decides both its flag and the text stored on the data.
     * TextUtils.isEmpty treats null and "" as empty, so a whitespace-only string counts as filled.
     * Empty input stores "" rather than null. Text for a code absent from the list is not stored
     * at all.
     */
    public static void setUpdateCarRemark(SocialDetectionPhotoBean photoBean, String work, String process, String other, CheckBox i_need_urgent_checkbox) {
        if (photoBean != null && photoBean.getData() != null && photoBean.getData().getFunctions() != null) {
            ArrayList<SocialDetectionPhotoBean.DataBean.FunctionsBean> functionBeans = photoBean.getData().getFunctions();
            for (SocialDetectionPhotoBean.DataBean.FunctionsBean functionBean : functionBeans) {
                if (functionBean.getFunctionCode().equals("WorkConditionRemark")) {
                    if (!TextUtils.isEmpty(work)) {
                        functionBean.setFinished(true);
                        photoBean.getData().setWorkConditionRemark(work);
                    } else {
                        functionBean.setFinished(false);
                        photoBean.getData().setWorkConditionRemark("");
                    }
                }
                if (functionBean.getFunctionCode().equals("ProcedureRemark")) {
                    if (!TextUtils.isEmpty(process)) {
                        functionBean.setFinished(true);
                        photoBean.getData().setProcedureRemark(process);
                    } else {
                        functionBean.setFinished(false);
                        photoBean.getData().setProcedureRemark("");
                    }
                }
                if (functionBean.getFunctionCode().equals("CarRemark")) {
                    if (!TextUtils.isEmpty(other)) {
                        functionBean.setFinished(true);
                        photoBean.getData().setCarRemark(other);
                    } else {
                        functionBean.setFinished(false);
                        photoBean.getData().setCarRemark("");
                    }
                }
                // The checkbox is read only when an IsUrgent entry exists, and its state at the
                // moment of the call sets both the flag and hasUrgent, as 1 for checked and 0
                // otherwise.
                if ("IsUrgent".equals(functionBean.getFunctionCode())) {
                    if (i_need_urgent_checkbox.isChecked()) {
                        functionBean.setFinished(true);
                        photoBean.getData().getUrgentInfo().setHasUrgent(1);
                    } else {
                        functionBean.setFinished(false);
                        photoBean.getData().getUrgentInfo().setHasUrgent(0);
                    }
                }
            }
        }
    }

    //////////// 事故检测 /////////////////////////////////////////////////////////////////////////

    public static void setUpdateAccidentPoint(SocialDetectionPhotoBean photoBean) {
        // The accident status is 1 only when every accident point has a finished status of 1. For
        // example, 3 points with 2 finished gives count 2, which is not 3, so the status is 0. An
        // empty point list gives 0 == 0, so the status is 1. A null point list leaves it at 0.
        if (photoBean != null && photoBean.getData() != null && photoBean.getData().getFunctions() != null) {
            Integer accidentPoint = 0;
            Integer accidentPointOk = 0;
            if (photoBean.getData().getAccidentPointInfos() != null) {
                for (int i = 0; i < photoBean.getData().getAccidentPointInfos().size(); i++) {
                    if (photoBean.getData().getAccidentPointInfos().get(i).getFinishedStatus() == 1) {
                        accidentPoint++;
                    }
                }
                accidentPointOk = accidentPoint == photoBean.getData().getAccidentPointInfos().size() ? 1 : 0;
            }
            ArrayList<SocialDetectionPhotoBean.DataBean.FunctionsBean> functionBeans = photoBean.getData().getFunctions();
            for (SocialDetectionPhotoBean.DataBean.FunctionsBean functionBean : functionBeans) {
                // Only entries whose value is exactly 1 get the status. With any other value, the
                // entry's earlier finished status is left untouched, which matches goCheckAllUI
                // enforcing only value 1.
                if ("M_Accident_Photo".equals(functionBean.getFunctionCode()) && 1 == functionBean.getFunctionValue()) {
                    functionBean.setFinishedStatus(accidentPointOk);
                }
            }
        }
    }

    //////////// 外观检测 /////////////////////////////////////////////////////////////////////////

    public static void setUpdateAppearancePoint(SocialDetectionPhotoBean photoBean) {
        // Same count-and-compare as the accident method, over appearance points, written to
        // M_Appearance_Photo entries.
        if (photoBean != null && photoBean.getData() != null && photoBean.getData().getFunctions() != null) {
            Integer appearancePoint = 0;
            Integer appearancePointOk = 0;
            if (photoBean.getData().getAppearancePointInfos() != null) {
                for (int i = 0; i < photoBean.getData().getAppearancePointInfos().size(); i++) {
                    if (photoBean.getData().getAppearancePointInfos().get(i).getFinishedStatus() == 1) {
                        appearancePoint++;
                    }
                }
                appearancePointOk = appearancePoint == photoBean.getData().getAppearancePointInfos().size() ? 1 : 0;
            }
            ArrayList<SocialDetectionPhotoBean.DataBean.FunctionsBean> functionBeans = photoBean.getData().getFunctions();
            for (SocialDetectionPhotoBean.DataBean.FunctionsBean functionBean : functionBeans) {
                if ("M_Appearance_Photo".equals(functionBean.getFunctionCode()) && 1 == functionBean.getFunctionValue()) {
                    functionBean.setFinishedStatus(appearancePointOk);
                }
            }
        }
    }

    //////////// 内饰检测 /////////////////////////////////////////////////////////////////////////

    public static void setUpdateInteriorPoint(SocialDetectionPhotoBean photoBean) {
        // Same rule over the inner point infos, written to M_Interior_Photo entries.
        if (photoBean != null && photoBean.getData() != null && photoBean.getData().getFunctions() != null) {
            Integer interiorPoint = 0;
            Integer interiorPointOk = 0;
            if (photoBean.getData().getInnerPointInfos() != null) {
                for (int i = 0; i < photoBean.getData().getInnerPointInfos().size(); i++) {
                    if (photoBean.getData().getInnerPointInfos().get(i).getFinishedStatus() == 1) {
                        interiorPoint++;
                    }
                }
                interiorPointOk = interiorPoint == photoBean.getData().getInnerPointInfos().size() ? 1 : 0;
            }
            ArrayList<SocialDetectionPhotoBean.DataBean.FunctionsBean> functionBeans = photoBean.getData().getFunctions();
            for (SocialDetectionPhotoBean.DataBean.FunctionsBean functionBean : functionBeans) {
                if ("M_Interior_Photo".equals(functionBean.getFunctionCode()) && 1 == functionBean.getFunctionValue()) {
                    functionBean.setFinishedStatus(interiorPointOk);
                }
            }
        }
    }

    //////////// 环车检测 /////////////////////////////////////////////////////////////////////////

    public static void setUpdateRingCarPoint(SocialDetectionPhotoBean photoBean) {
        // Same rule over the around point infos, written to M_Around_Car entries.
        if (photoBean != null && photoBean.getData() != null && photoBean.getData().getFunctions() != null) {
            Integer ringCarPoint = 0;
            Integer ringCarPointOk = 0;
            if (photoBean.getData().getAroundPointInfos() != null) {
                for (int i = 0; i < photoBean.getData().getAroundPointInfos().size(); i++) {
                    if (photoBean.getData().getAroundPointInfos().get(i).getFinishedStatus() == 1) {
                        ringCarPoint++;
                    }
                }
                ringCarPointOk = ringCarPoint == photoBean.getData().getAroundPointInfos().size() ? 1 : 0;
            }
            ArrayList<SocialDetectionPhotoBean.DataBean.FunctionsBean> functionBeans = photoBean.getData().getFunctions();
            for (SocialDetectionPhotoBean.DataBean.FunctionsBean functionBean : functionBeans) {
                if ("M_Around_Car".equals(functionBean.getFunctionCode()) && 1 == functionBean.getFunctionValue()) {
                    functionBean.setFinishedStatus(ringCarPointOk);
                }
            }
        }
    }

    /*********** 判断是否能去检测 *********************** 判断是否能去检测 ************************************/
    public static boolean goCheckAllUI(SocialDetectionEntryPhotoActivity context, SocialDetectionPhotoBean photoBean,
                                       List<String> fastGradingIdList, String reportCode) {
        // A null bean, data or functions list returns false without any toast.
        if (photoBean == null || photoBean.getData() == null || photoBean.getData().getFunctions() == null) {
            return false;
        }
        ArrayList<SocialDetectionPhotoBean.DataBean.FunctionsBean> functionBeans = photoBean.getData().getFunctions();
        // The ECU data string is read once and used by the EcuFlag branch below.
        String ecuData = photoBean.getData().getEcuData();
        // Entries are checked in list order and the method returns at the first failure, so only
        // one toast is shown per call and the list order decides which one.
        for (int i = 0; i < functionBeans.size(); i++) {
            if ("M_Basic_Photo".equals(functionBeans.get(i).getFunctionCode())) { // 基础照片
                // A step blocks only when its value is exactly 1 and its boolean flag is still
                // false. Any other value never blocks.
                if (1 == functionBeans.get(i).getFunctionValue() && !functionBeans.get(i).isFinished()) {
                    Toast.makeText(context, "请完善手续照片！", Toast.LENGTH_SHORT).show();
                    return false;
                }
            } else if ("M_Car_Photo".equals(functionBeans.get(i).getFunctionCode())) { // 车辆照片
                if (1 == functionBeans.get(i).getFunctionValue() && !functionBeans.get(i).isFinished()) {
                    Toast.makeText(context, "请完善车辆照片！", Toast.LENGTH_SHORT).show();
                    return false;
                }
            } else if ("M_Leave_Mark_Car".equals(functionBeans.get(i).getFunctionCode())) { // 留痕照片
                if (1 == functionBeans.get(i).getFunctionValue() && !functionBeans.get(i).isFinished()) {
                    Toast.makeText(context, "请完善留痕照片！", Toast.LENGTH_SHORT).show();
                    return false;
                }
            } else if ("M_Car_Info".equals(functionBeans.get(i).getFunctionCode())) { // 车辆信息
                if (1 == functionBeans.get(i).getFunctionValue() && !functionBeans.get(i).isFinished()) {
                    Toast.makeText(context, "请完善车辆信息！", Toast.LENGTH_SHORT).show();
                    return false;
                }
            } else if ("M_Short_Video".equals(functionBeans.get(i).getFunctionCode())) { // 视频检测
                if (1 == functionBeans.get(i).getFunctionValue() && !functionBeans.get(i).isFinished()) {
                    Toast.makeText(context, "请完善视频检测！", Toast.LENGTH_SHORT).show();
                    return false;
                }
            } else if ("EcuFlag".equals(functionBeans.get(i).getFunctionCode())) { // ECU开关
                // EcuFlag ignores the finished flag and looks only at the ECU data string. It
                // blocks on exactly "0" or "3"; null or any other string passes.
                if (1 == functionBeans.get(i).getFunctionValue()) {
                    if ("0".equals(ecuData) || "3".equals(ecuData)) {
                        Toast.makeText(context, "请完善ECU检测！", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
            } else if ("ConfigSelection".equals(functionBeans.get(i).getFunctionCode())) { // 配置及故障选择
                if (1 == functionBeans.get(i).getFunctionValue() && !functionBeans.get(i).isFinished()) {
                    Toast.makeText(context, "请完善配置及故障选择！", Toast.LENGTH_SHORT).show();
                    return false;
                }
            } else if ("Film".equals(functionBeans.get(i).getFunctionCode())) { // 漆膜开关
                if (1 == functionBeans.get(i).getFunctionValue() && !functionBeans.get(i).isFinished()) {
                    Toast.makeText(context, "请完善漆膜检测！", Toast.LENGTH_SHORT).show();
                    return false;
                }
            } else if ("M_Accident_Photo".equals(functionBeans.get(i).getFunctionCode())) { // 事故检测
                // The defect-photo steps are judged by the int finished status, not the boolean
                // flag. For accident, around-car, appearance and interior, that status comes from
                // the matching setUpdate*Point method, and it must equal 1 to pass.
                if (1 == functionBeans.get(i).getFunctionValue() && functionBeans.get(i).getFinishedStatus() != 1) {
                    Toast.makeText(context, "请完善事故检测！", Toast.LENGTH_SHORT).show();
                    return false;
                }
            } else if ("M_Around_Car".equals(functionBeans.get(i).getFunctionCode())) { // 环车检测
                if (1 == functionBeans.get(i).getFunctionValue() && functionBeans.get(i).getFinishedStatus() != 1) {
                    Toast.makeText(context, "请完善环车检测！", Toast.LENGTH_SHORT).show();
                    return false;
                }
            } else if ("M_Appearance_Photo".equals(functionBeans.get(i).getFunctionCode())) { // 外观检测
                if (1 == functionBeans.get(i).getFunctionValue() && functionBeans.get(i).getFinishedStatus() != 1) {
                    Toast.makeText(context, "请完善外观检测！", Toast.LENGTH_SHORT).show();
                    return false;
                }
            } else if ("M_Interior_Photo".equals(functionBeans.get(i).getFunctionCode())) { // 内饰检测
                if (1 == functionBeans.get(i).getFunctionValue() && functionBeans.get(i).getFinishedStatus() != 1) {
                    Toast.makeText(context, "请完善内饰检测！", Toast.LENGTH_SHORT).show();
                    return false;
                }
            } else if ("M_Fire_Photo".equals(functionBeans.get(i).getFunctionCode())) { // 火烧检测
                if (1 == functionBeans.get(i).getFunctionValue() && functionBeans.get(i).getFinishedStatus() != 1) {
                    Toast.makeText(context, "请完善火烧检测！", Toast.LENGTH_SHORT).show();
                    return false;
                }
            } else if ("M_SoakWater_Photo".equals(functionBeans.get(i).getFunctionCode())) { // 泡水检测
                if (1 == functionBeans.get(i).getFunctionValue() && functionBeans.get(i).getFinishedStatus() != 1) {
                    Toast.makeText(context, "请完善泡水检测！", Toast.LENGTH_SHORT).show();
                    return false;
                }
            } else if ("M_Power_Photo".equals(functionBeans.get(i).getFunctionCode())) { // 动力检测
                if (1 == functionBeans.get(i).getFunctionValue() && functionBeans.get(i).getFinishedStatus() != 1) {
                    Toast.makeText(context, "请完善动力检测！", Toast.LENGTH_SHORT).show();
                    return false;
                }
            } else if ("M_Other_Photo".equals(functionBeans.get(i).getFunctionCode())) { // 其他缺陷
                if (1 == functionBeans.get(i).getFunctionValue() && functionBeans.get(i).getFinishedStatus() != 1) {
                    Toast.makeText(context, "请完善其他缺陷照片！", Toast.LENGTH_SHORT).show();
                    return false;
                }
            } else if ("FastLevel".equals(functionBeans.get(i).getFunctionCode())) {   // 快速分级
                // FastLevel is judged from the id list passed in here, not from its finished flag;
                // a null or empty list returns false without showing a toast.
                if (1 == functionBeans.get(i).getFunctionValue() && (fastGradingIdList == null || fastGradingIdList.size() == 0)) {
                    return false;
                }
            } else if ("M_CarCondition_Label".equals(functionBeans.get(i).getFunctionCode())) {   // 快速选择车况标签
                if (1 == functionBeans.get(i).getFunctionValue() && !functionBeans.get(i).isFinished()) {
                    Toast.makeText(context, "请完善快速选择车况信息！", Toast.LENGTH_SHORT).show();
                    return false;
                }
            } else if ("IsUrgent".equals(functionBeans.get(i).getFunctionCode())) {  // 是否加急
                // With IsUrgent enabled, the flag that setUpdateCarRemark writes from the checkbox
                // is required, so the box must have been checked before this call.
                if (1 == functionBeans.get(i).getFunctionValue() && !functionBeans.get(i).isFinished()) {
                    Toast.makeText(context, "请选择我要加急！", Toast.LENGTH_SHORT).show();
                    return false;
                }
            } else if ("WorkConditionRemark".equals(functionBeans.get(i).getFunctionCode())) { // 车辆工况
                if (1 == functionBeans.get(i).getFunctionValue() && !functionBeans.get(i).isFinished()) {
                    Toast.makeText(context, "请填写车辆工况！", Toast.LENGTH_SHORT).show();
                    return false;
                }
            } else if ("ProcedureRemark".equals(functionBeans.get(i).getFunctionCode())) { // 车辆手续
                if (1 == functionBeans.get(i).getFunctionValue() && !functionBeans.get(i).isFinished()) {
                    Toast.makeText(context, "请填写车辆手续！", Toast.LENGTH_SHORT).show();
                    return false;
                }
            } else if ("CarRemark".equals(functionBeans.get(i).getFunctionCode())) { // 其他车况备注
                if (1 == functionBeans.get(i).getFunctionValue() && !functionBeans.get(i).isFinished()) {
                    // The wording follows the same visibility rule as setInitUi's remarks titles.
                    // When work and process remarks are both hidden, the other-remarks box stands
                    // alone, so the toast asks for the general remark.
                    if (context.getDefect_info_work_remarks_layout().getVisibility() == View.GONE &&
                            context.getDefect_info_process_remarks_layout().getVisibility() == View.GONE) {
                        Toast.makeText(context, "请填写车况备注！", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "请填写其他车况备注！", Toast.LENGTH_SHORT).show();
                    }
                    return false;
                }
            }
        }
        // Reached when no enabled step blocked, including an empty functions list. Codes with no
        // branch here, such as BatteryOfflineQuery or GravitySensor, never block.
        return true;
    }
}
