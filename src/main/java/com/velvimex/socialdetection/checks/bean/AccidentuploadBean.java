/*
 * Request body for saving one point's answers of a report. reportCode and pointCode identify where
 * the answers go, and each AnswersBean names the answer, question and check item along with its
 * defect items and photos.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AccidentuploadBean implements Serializable {

    /**
     * reportCode : C2180108017
     * pointCode : 1
     * answers : [{"answerCode":"247","questionCode":"124","checkItemCode":"20204","defectItems":[{"defectCode":"14","defectName":"空调损坏 | 冷凝器、前碰16*14*10cm"}],"photoList":[{"photoId":"d398c56ac4d14b29ae86d5d35f667b60","defectValueCode":"84"}]}]
     */

    private String reportCode;
    private String pointCode;
    /**
     * Public with no accessor, and null until assigned.
     */
    public ArrayList<AnswersBean> answers;

    public String getReportCode() {
        return reportCode;
    }

    public void setReportCode(String reportCode) {
        this.reportCode = reportCode;
    }

    public String getPointCode() {
        return pointCode;
    }

    public void setPointCode(String pointCode) {
        this.pointCode = pointCode;
    }


    public static class AnswersBean implements Serializable {

        /**
         * answerCode : 247
         * questionCode : 124
         * checkItemCode : 20204
         * defectItems : [{"defectCode":"14","defectName":"空调损坏 | 冷凝器、前碰16*14*10cm"}]
         * photoList : [{"photoId":"d398c56ac4d14b29ae86d5d35f667b60","defectValueCode":"84"}]
         */

        public String answerCode;
        public String questionCode;
        public String checkItemCode;
        public ArrayList<DefectItemsBaseBean> defectItems;
        /**
         * Reuses AccidentDefecterBean's photo type, so photo objects from the check data fit here
         * without conversion.
         */
        public ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> photoList;

    }
}
