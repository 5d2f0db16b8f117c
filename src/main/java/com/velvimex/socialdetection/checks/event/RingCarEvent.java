/*
 * Event for the ring-car inspection flow with one id and whichever payload the chosen constructor
 * fills: point and item positions, a check or water flag, a report code, an item, an answer and
 * its position, or a question. Each constructor sets only its own arguments, and every other field
 * keeps its default of 0, false or null. As a result, only the getters for fields that the
 * constructor filled carry passed values. The three option-check flags are set only through
 * setters, and answersBean and answersPosition only through constructors.
 */
package com.velvimex.socialdetection.checks.event;

import com.velvimex.socialdetection.checks.bean.RingCarDataBean;

/**
 * 环车检测相关事件
 */
public class RingCarEvent {

    /**
     * Boxed, so a constructor given null keeps null, and getId then returns null rather than a
     * number.
     */
    private Integer id;//事件类型

    private int itemPosition;//事件位置

    private int pointPosition;//点位位置传递

    private boolean isCheck;//是否选中事件

    private boolean isHaveWater;//是否有水

    private String reportCode;

    private RingCarDataBean.DataBean.ItemListBean itemListBean;//选中or取消的具体对象

    private RingCarDataBean.DataBean.ItemListBean.AnswersBean answersBean;

    private int answersPosition;//点击实体的位置

    private String question;//问题

    private boolean noPartIsChecked;  // 是否选中‘无配合，按无损处理’项

    private boolean markStatusIsChecked;   // 是否选中‘已做标记，按微痕处理’项

    private boolean constraintIsChecked;   // 是否选中‘车辆受限，无法检测“项

    /**
     * The only constructor that sets the point position, item position, report code and item
     * together.
     */
    public RingCarEvent(Integer id, int pointPosition, int itemPosition, String reportCode, RingCarDataBean.DataBean.ItemListBean itemListBean) {
        this.id = id;
        this.pointPosition = pointPosition;
        this.itemPosition = itemPosition;
        this.itemListBean = itemListBean;
        this.reportCode = reportCode;
    }

    public RingCarEvent(Integer id, int pointPosition, RingCarDataBean.DataBean.ItemListBean itemListBean) {
        this.id = id;
        this.pointPosition = pointPosition;
        this.itemListBean = itemListBean;
    }

    /**
     * This two-argument form sets itemPosition, not pointPosition: new RingCarEvent(id, 3) gives
     * itemPosition 3 and pointPosition 0, unlike the other forms, where the first int is the
     * point.
     */
    public RingCarEvent(Integer id, int itemPosition) {
        this.id = id;
        this.itemPosition = itemPosition;
    }

    /**
     * The four-argument forms ending in a String, an ItemListBean or an AnswersBean all accept a
     * null literal as the last argument, so a call like new RingCarEvent(id, 1, 2, null) is
     * ambiguous and needs a cast.
     */
    public RingCarEvent(Integer id, int pointPosition, int itemPosition, String reportCode) {
        this.id = id;
        this.pointPosition = pointPosition;
        this.itemPosition = itemPosition;
        this.reportCode = reportCode;
    }

    public RingCarEvent(Integer id, int pointPosition, int itemPosition, RingCarDataBean.DataBean.ItemListBean itemListBean) {
        this.id = id;
        this.pointPosition = pointPosition;
        this.itemPosition = itemPosition;
        this.itemListBean = itemListBean;
    }

    public RingCarEvent(Integer id, int pointPosition, int itemPosition) {
        this.id = id;
        this.pointPosition = pointPosition;
        this.itemPosition = itemPosition;
    }

    // note 参数未使用
    public RingCarEvent(Integer id, int pointPosition, int itemPosition, String question, String note) {
        this.id = id;
        this.pointPosition = pointPosition;
        this.itemPosition = itemPosition;
        // question is the one extra value this form stores, and it can be read through
        // getQuestion.
        this.question = question;
    }

    public RingCarEvent(Integer id, int pointPosition, int itemPosition, RingCarDataBean.DataBean.ItemListBean.AnswersBean answersBean) {
        this.id = id;
        this.pointPosition = pointPosition;
        this.itemPosition = itemPosition;
        this.answersBean = answersBean;
    }

    /**
     * The only form that records answersPosition; the form above, which lacks it, leaves
     * answersPosition at 0.
     */
    public RingCarEvent(Integer id, int pointPosition, int itemPosition, int answersPosition, RingCarDataBean.DataBean.ItemListBean.AnswersBean answersBean) {
        this.id = id;
        this.pointPosition = pointPosition;
        this.itemPosition = itemPosition;
        this.answersBean = answersBean;
        this.answersPosition = answersPosition;
    }


    /**
     * @param id
     *        事件类型
     * @param pointPosition
     *        点位位置
     * @param itemPosition
     *        小项位置
     * @param isCheck
     *        选中状态
     */
    public RingCarEvent(Integer id, int pointPosition, int itemPosition, boolean isCheck) {
        this.id = id;
        this.pointPosition = pointPosition;
        this.itemPosition = itemPosition;
        // isHaveWater stays false here; only the five-argument form below sets it.
        this.isCheck = isCheck;
    }


    /**
     * @param id
     *        事件类型
     * @param pointPosition
     *        点位位置
     * @param itemPosition
     *        小项位置
     * @param isCheck
     *        选中状态
     * @param isHaveWater
     *        是否有水
     */
    public RingCarEvent(Integer id, int pointPosition, int itemPosition, boolean isCheck, boolean isHaveWater) {
        this.id = id;

        this.pointPosition = pointPosition;
        this.itemPosition = itemPosition;
        this.isCheck = isCheck;
        // The only constructor that sets the water flag; no form takes that flag without isCheck.
        this.isHaveWater = isHaveWater;
    }

    /**
     * Id-only form: every position is 0, every flag is false and every object is null.
     */
    public RingCarEvent(Integer id) {
        this.id = id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public boolean isHaveWater() {
        return isHaveWater;
    }

    public void setHaveWater(boolean haveWater) {
        isHaveWater = haveWater;
    }

    public int getPointPosition() {
        return pointPosition;
    }

    public void setPointPosition(int pointPosition) {
        this.pointPosition = pointPosition;
    }


    public Integer getId() {
        return id;
    }

    public RingCarDataBean.DataBean.ItemListBean getItemListBean() {
        return itemListBean;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public int getItemPosition() {
        return itemPosition;
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public RingCarDataBean.DataBean.ItemListBean.AnswersBean getAnswersBean() {
        return answersBean;
    }

    /**
     * Has no setter, so the value is fixed at construction and stays 0 unless the answersPosition
     * constructor was used.
     */
    public int getAnswersPosition() {
        return answersPosition;
    }


    /**
     * Takes a report code and an item but no item position, which stays 0; it differs from the
     * earlier four-argument form by taking a String as the third argument instead of an int.
     */
    public RingCarEvent(Integer id, int pointPosition, String reportCode, RingCarDataBean.DataBean.ItemListBean itemListBean) {
        this.id = id;
        this.pointPosition = pointPosition;
        this.itemListBean = itemListBean;
        this.reportCode = reportCode;
    }

    public void setItemListBean(RingCarDataBean.DataBean.ItemListBean itemListBean) {
        this.itemListBean = itemListBean;
    }

    public String getReportCode() {
        return reportCode;
    }

    public void setReportCode(String reportCode) {
        this.reportCode = reportCode;
    }

    /**
     * No constructor sets these three flags, so they stay false until the matching setter runs.
     */
    public boolean isNoPartIsChecked() {
        return noPartIsChecked;
    }

    public void setNoPartIsChecked(boolean noPartIsChecked) {
        this.noPartIsChecked = noPartIsChecked;
    }

    public boolean isMarkStatusIsChecked() {
        return markStatusIsChecked;
    }

    public void setMarkStatusIsChecked(boolean markStatusIsChecked) {
        this.markStatusIsChecked = markStatusIsChecked;
    }

    public boolean isConstraintIsChecked() {
        return constraintIsChecked;
    }

    public void setConstraintIsChecked(boolean constraintIsChecked) {
        this.constraintIsChecked = constraintIsChecked;
    }
}
