/*
 * Groups the defect options and photo labels for one check item, keyed by minorItemCode.
 * DefectiveView holds each option and whether it is selected. DefectivePhotoView holds a point
 * photo with its positioned DefectiveLabel marks, and fromDefectiveView turns an option into a
 * label.
 */
package com.velvimex.socialdetection.cameras.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Only the nested DefectivePhotoView and DefectiveLabel implement Serializable; DefectDto and
 * DefectiveView do not.
 */
public class DefectDto {
    /**
     * 检测项编号 key
     */
    public static final String EXTRA_MINOR_ITEM_CODE = "minorItemCode";

    public String minorItemCode;//检测项编码
    public List<DefectiveView> defectiveViews = new ArrayList<>();//选项的值以及选中状态
    public List<DefectivePhotoView> defectivePhotoViews = new ArrayList<>();
    /**
     * 当检测项的业务发生改变时，需要在编辑点位拍照页面显示此照片，此字段为修改之前的照片
     */
    public String guidedPhoto;
    public List<String> defectiveCodes = new ArrayList<>();//选中的选项名称（只是名称吧）

    public static class DefectivePhotoView implements Serializable {
        /**
         * Its value is the same as the name of DefectDto's defectivePhotoViews field.
         */
        public static final String EXTRA = "defectivePhotoViews";
        public String photo;            // 点位照片路径
        public List<DefectiveLabel> defectiveLabels;
        public String detectItemCode;
        public boolean hasBindDefect;//与后台已绑定缺陷

        /**
         * Clears only the photo path; the labels, item code and hasBindDefect keep their values.
         */
        public void reset() {
            photo = null;
        }

        public static class DefectiveLabel implements Serializable {
            public String defectiveCode; //缺陷代码
            public String defectiveName; //缺陷名称
            public int defectiveType; //1 为 可关闭标签，2为 不可关闭标签
            public int index; //标签序号

            /**披露平台对应实体*/
            @SerializedName("longitude")
            public float leftRatio = -1; //左端水平偏移量

            /**
             * Gson reads and writes leftRatio under the key longitude and topRatio under latitude;
             * each stays -1 until setPositionRatio or deserialization gives it a value.
             */
            @SerializedName("latitude")
            public float topRatio = -1; //上端顶出偏移量

            public int place = 2; //缺陷点位

            public void setPositionRatio(float leftRatio, float topRatio) {
                this.leftRatio = leftRatio;
                this.topRatio = topRatio;
            }

            /**
             * Copies only code, name and type, leaving index, both ratios and place unchanged, and
             * returns this for chaining, as in new DefectiveLabel().fromDefectiveView(view).
             */
            public DefectiveLabel fromDefectiveView(DefectiveView defectiveView) {
                this.defectiveCode = defectiveView.defectiveCode;
                this.defectiveName = defectiveView.defectiveName;
                this.defectiveType = defectiveView.defectiveType;
                return this;
            }

            public enum DefectEnum {
                NOT_DEFECTIVE("非缺陷项", 0),
                CHANGE_PARTS("换件", 1),
                REPAIR("修复", 2),
                FLAW("瑕疵", 3);

                /**
                 * This field holds the label text, for example 修复, while the built-in name() still
                 * returns the constant name, for example REPAIR.
                 */
                public String name;
                public int code;

                DefectEnum(String name, int code) {
                    this.name = name;
                    this.code = code;
                }
            }
        }
    }

    public static class DefectiveView {
        public String detectItemCode;//检测项编码
        public String defectiveCode;//缺陷项简码
        public String defectiveName;//缺陷项名称
        public int defectiveType;//缺陷项类型(0->非缺陷项、1->换件、2->修复、3->瑕疵)
        public boolean isSelected;//是否选中
        public int isAdmittance;//协商
    }
}
