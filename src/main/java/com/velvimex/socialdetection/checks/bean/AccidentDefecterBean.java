/*
 * Holds an accident-check response as a tree of plain beans. The top level carries success, msg,
 * code and traceId plus a list of points; each point holds questions, each question holds answers,
 * and each answer holds defect items and photos. The Javadoc samples show the JSON shape each
 * level maps to. Every level implements Serializable, so default Java serialization walks the
 * whole tree, and every object placed in its lists and fields must be serializable too. Getters
 * hand back the stored lists themselves, so edits made through them change the bean.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Top-level response; the sample keys success, msg, code, data and traceId each map to one field
 * here. When a key is absent, the boolean success stays false and the strings stay null.
 */
public class AccidentDefecterBean implements Serializable {
    /**
     * success : true
     * msg : null
     * code : C2180115034
     * data : [{"pointCode":"1","pointName":"整车外观","pointFinishedStatus":0,"questions":[{"questionCode":"1","sort":1,"question":"漆面无锈蚀、起泡、流淌、漆差、脱落","pointCode":"1","checkItemCode":"1","answers":[{"answerCode":"1","sort":1,"answerDesc":"正常","defectLabelConfig":0,"needPhoto":1,"photoLimit":0,"checked":1,"defectLimit":1,"defectItems":[],"photoList":[]},{"answerCode":"2","sort":2,"answerDesc":"锈蚀","defectLabelConfig":0,"needPhoto":1,"photoLimit":0,"checked":0,"defectLimit":1,"defectItems":[],"photoList":[]},{"answerCode":"3","sort":3,"answerDesc":"起泡","defectLabelConfig":0,"needPhoto":1,"photoLimit":0,"checked":0,"defectLimit":1,"defectItems":[],"photoList":[]},{"answerCode":"4","sort":4,"answerDesc":"流淌","defectLabelConfig":0,"needPhoto":1,"photoLimit":0,"checked":0,"defectLimit":1,"defectItems":[],"photoList":[]},{"answerCode":"5","sort":5,"answerDesc":"漆差","defectLabelConfig":0,"needPhoto":1,"photoLimit":0,"checked":0,"defectLimit":1,"defectItems":[],"photoList":[]},{"answerCode":"6","sort":6,"answerDesc":"脱落","defectLabelConfig":0,"needPhoto":1,"photoLimit":0,"checked":0,"defectLimit":1,"defectItems":[],"photoList":[]}]},{"questionCode":"2","sort":2,"question":"漆面无划痕、刮伤、色差、修补","pointCode":"1","checkItemCode":"2","answers":[{"answerCode":"7","sort":1,"answerDesc":"正常","defectLabelConfig":0,"needPhoto":1,"photoLimit":0,"checked":0,"defectLimit":0,"defectItems":[],"photoList":[]},{"answerCode":"8","sort":2,"answerDesc":"划痕","defectLabelConfig":1,"needPhoto":1,"photoLimit":1,"checked":0,"defectLimit":0,"defectItems":[],"photoList":[]},{"answerCode":"9","sort":3,"answerDesc":"刮伤","defectLabelConfig":0,"needPhoto":1,"photoLimit":0,"checked":0,"defectLimit":0,"defectItems":[],"photoList":[]},{"answerCode":"10","sort":4,"answerDesc":"色差","defectLabelConfig":0,"needPhoto":1,"photoLimit":0,"checked":0,"defectLimit":0,"defectItems":[],"photoList":[]},{"answerCode":"11","sort":5,"answerDesc":"修补","defectLabelConfig":1,"needPhoto":1,"photoLimit":1,"checked":0,"defectLimit":0,"defectItems":[],"photoList":[]}]},{"questionCode":"3","sort":3,"question":"车身无碰撞严重变形","pointCode":"1","checkItemCode":"3","answers":[{"answerCode":"12","sort":1,"answerDesc":"正常","defectLabelConfig":0,"needPhoto":1,"photoLimit":0,"checked":0,"defectLimit":1,"defectItems":[],"photoList":[]},{"answerCode":"13","sort":2,"answerDesc":"严重变形","defectLabelConfig":0,"needPhoto":1,"photoLimit":0,"checked":0,"defectLimit":1,"defectItems":[],"photoList":[]}]},{"questionCode":"4","sort":4,"question":"车身无凹陷、裂痕、老化","pointCode":"1","checkItemCode":"4","answers":[{"answerCode":"14","sort":1,"answerDesc":"正常","defectLabelConfig":0,"needPhoto":1,"photoLimit":0,"checked":0,"defectLimit":1,"defectItems":[],"photoList":[]},{"answerCode":"15","sort":2,"answerDesc":"凹陷","defectLabelConfig":0,"needPhoto":1,"photoLimit":0,"checked":0,"defectLimit":1,"defectItems":[],"photoList":[]},{"answerCode":"16","sort":3,"answerDesc":"裂痕","defectLabelConfig":0,"needPhoto":1,"photoLimit":0,"checked":0,"defectLimit":1,"defectItems":[],"photoList":[]},{"answerCode":"17","sort":4,"answerDesc":"老化","defectLabelConfig":0,"needPhoto":1,"photoLimit":0,"checked":0,"defectLimit":1,"defectItems":[],"photoList":[]}]},{"questionCode":"5","sort":5,"question":"前保无明显更换痕迹","pointCode":"1","checkItemCode":"5","answers":[{"answerCode":"18","sort":1,"answerDesc":"正常","defectLabelConfig":0,"needPhoto":1,"photoLimit":0,"checked":0,"defectLimit":1,"defectItems":[],"photoList":[]},{"answerCode":"19","sort":2,"answerDesc":"更换","defectLabelConfig":1,"needPhoto":1,"photoLimit":1,"checked":0,"defectLimit":1,"defectItems":[],"photoList":[]}]}],"count":5,"pointTemplateVersion":null},{"pointCode":"2","pointName":"顶灯类","pointFinishedStatus":0,"questions":[{"questionCode":"6","sort":6,"question":"车内后视镜功能","pointCode":"2","checkItemCode":"180101","answers":[{"answerCode":"20","sort":1,"answerDesc":"正常","defectLabelConfig":0,"needPhoto":0,"photoLimit":3,"checked":0,"defectLimit":0,"defectItems":[],"photoList":[]},{"answerCode":"21","sort":2,"answerDesc":"异常","defectLabelConfig":1,"needPhoto":0,"photoLimit":3,"checked":0,"defectLimit":1,"defectItems":[],"photoList":[]}]}],"count":1,"pointTemplateVersion":null}]
     * traceId : C2180115034
     */

    private boolean success;
    private String msg;
    private String code;
    private String traceId;
    /**
     * Declared as ArrayList, while getData exposes it as List; it has no initializer, so it stays
     * null until setData is called.
     */
    private ArrayList<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    /**
     * Returns the stored list, not a copy, so adding or removing points through it changes this
     * bean; returns null when no data was set.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the given list by reference; later changes the caller makes to it show through
     * getData.
     */
    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }

    /**
     * One inspection point: its code, name, finished status and question list. The sample's count
     * and pointTemplateVersion keys have no field here.
     */
    public static class DataBean implements Serializable {
        /**
         * pointCode : 1
         * pointName : 整车外观
         * pointFinishedStatus : 0
         * questions : [{"questionCode":"1","sort":1,"question":"漆面无锈蚀、起泡、流淌、漆差、脱落","pointCode":"1","checkItemCode":"1","answers":[{"answerCode":"1","sort":1,"answerDesc":"正常","defectLabelConfig":0,"needPhoto":1,"photoLimit":0,"checked":1,"defectLimit":1,"defectItems":[],"photoList":[]},{"answerCode":"2","sort":2,"answerDesc":"锈蚀","defectLabelConfig":0,"needPhoto":1,"photoLimit":0,"checked":0,"defectLimit":1,"defectItems":[],"photoList":[]},{"answerCode":"3","sort":3,"answerDesc":"起泡","defectLabelConfig":0,"needPhoto":1,"photoLimit":0,"checked":0,"defectLimit":1,"defectItems":[],"photoList":[]},{"answerCode":"4","sort":4,"answerDesc":"流淌","defectLabelConfig":0,"needPhoto":1,"photoLimit":0,"checked":0,"defectLimit":1,"defectItems":[],"photoList":[]},{"answerCode":"5","sort":5,"answerDesc":"漆差","defectLabelConfig":0,"needPhoto":1,"photoLimit":0,"checked":0,"defectLimit":1,"defectItems":[],"photoList":[]},{"answerCode":"6","sort":6,"answerDesc":"脱落","defectLabelConfig":0,"needPhoto":1,"photoLimit":0,"checked":0,"defectLimit":1,"defectItems":[],"photoList":[]}]},{"questionCode":"2","sort":2,"question":"漆面无划痕、刮伤、色差、修补","pointCode":"1","checkItemCode":"2","answers":[{"answerCode":"7","sort":1,"answerDesc":"正常","defectLabelConfig":0,"needPhoto":1,"photoLimit":0,"checked":0,"defectLimit":0,"defectItems":[],"photoList":[]},{"answerCode":"8","sort":2,"answerDesc":"划痕","defectLabelConfig":1,"needPhoto":1,"photoLimit":1,"checked":0,"defectLimit":0,"defectItems":[],"photoList":[]},{"answerCode":"9","sort":3,"answerDesc":"刮伤","defectLabelConfig":0,"needPhoto":1,"photoLimit":0,"checked":0,"defectLimit":0,"defectItems":[],"photoList":[]},{"answerCode":"10","sort":4,"answerDesc":"色差","defectLabelConfig":0,"needPhoto":1,"photoLimit":0,"checked":0,"defectLimit":0,"defectItems":[],"photoList":[]},{"answerCode":"11","sort":5,"answerDesc":"修补","defectLabelConfig":1,"needPhoto":1,"photoLimit":1,"checked":0,"defectLimit":0,"defectItems":[],"photoList":[]}]},{"questionCode":"3","sort":3,"question":"车身无碰撞严重变形","pointCode":"1","checkItemCode":"3","answers":[{"answerCode":"12","sort":1,"answerDesc":"正常","defectLabelConfig":0,"needPhoto":1,"photoLimit":0,"checked":0,"defectLimit":1,"defectItems":[],"photoList":[]},{"answerCode":"13","sort":2,"answerDesc":"严重变形","defectLabelConfig":0,"needPhoto":1,"photoLimit":0,"checked":0,"defectLimit":1,"defectItems":[],"photoList":[]}]},{"questionCode":"4","sort":4,"question":"车身无凹陷、裂痕、老化","pointCode":"1","checkItemCode":"4","answers":[{"answerCode":"14","sort":1,"answerDesc":"正常","defectLabelConfig":0,"needPhoto":1,"photoLimit":0,"checked":0,"defectLimit":1,"defectItems":[],"photoList":[]},{"answerCode":"15","sort":2,"answerDesc":"凹陷","defectLabelConfig":0,"needPhoto":1,"photoLimit":0,"checked":0,"defectLimit":1,"defectItems":[],"photoList":[]},{"answerCode":"16","sort":3,"answerDesc":"裂痕","defectLabelConfig":0,"needPhoto":1,"photoLimit":0,"checked":0,"defectLimit":1,"defectItems":[],"photoList":[]},{"answerCode":"17","sort":4,"answerDesc":"老化","defectLabelConfig":0,"needPhoto":1,"photoLimit":0,"checked":0,"defectLimit":1,"defectItems":[],"photoList":[]}]},{"questionCode":"5","sort":5,"question":"前保无明显更换痕迹","pointCode":"1","checkItemCode":"5","answers":[{"answerCode":"18","sort":1,"answerDesc":"正常","defectLabelConfig":0,"needPhoto":1,"photoLimit":0,"checked":0,"defectLimit":1,"defectItems":[],"photoList":[]},{"answerCode":"19","sort":2,"answerDesc":"更换","defectLabelConfig":1,"needPhoto":1,"photoLimit":1,"checked":0,"defectLimit":1,"defectItems":[],"photoList":[]}]}]
         * count : 5
         * pointTemplateVersion : null
         */

        private String pointCode;
        private String pointName;
        /**
         * Boxed Integer, so it is null when never set; unboxing it to int without a null check
         * would throw. The sample carries 0.
         */
        private Integer pointFinishedStatus;
        /**
         * Null until setQuestions runs; unlike the answer-level lists it has no empty default.
         */
        private ArrayList<QuestionsBean> questions;

        public String getPointName() {
            return pointName;
        }

        public void setPointName(String pointName) {
            this.pointName = pointName;
        }

        public Integer getPointFinishedStatus() {
            return pointFinishedStatus;
        }

        public void setPointFinishedStatus(Integer pointFinishedStatus) {
            this.pointFinishedStatus = pointFinishedStatus;
        }

        public String getPointCode() {
            return pointCode;
        }

        public void setPointCode(String pointCode) {
            this.pointCode = pointCode;
        }

        /**
         * Returns the stored list or null; it never substitutes an empty list.
         */
        public ArrayList<QuestionsBean> getQuestions() {
            return questions;
        }

        public void setQuestions(ArrayList<QuestionsBean> questions) {
            this.questions = questions;
        }

        /**
         * One question of a point. Its pointCode repeats the parent's code in the sample ("1"
         * under point 1, "2" under point 2), but nothing here checks that they match.
         */
        public static class QuestionsBean implements Serializable {
            /**
             * questionCode : 1
             * sort : 1
             * question : 漆面无锈蚀、起泡、流淌、漆差、脱落
             * pointCode : 1
             * checkItemCode : 1
             * answers : [{"answerCode":"1","sort":1,"answerDesc":"正常","defectLabelConfig":0,"needPhoto":1,"photoLimit":0,"checked":1,"defectLimit":1,"defectItems":[],"photoList":[]},{"answerCode":"2","sort":2,"answerDesc":"锈蚀","defectLabelConfig":0,"needPhoto":1,"photoLimit":0,"checked":0,"defectLimit":1,"defectItems":[],"photoList":[]},{"answerCode":"3","sort":3,"answerDesc":"起泡","defectLabelConfig":0,"needPhoto":1,"photoLimit":0,"checked":0,"defectLimit":1,"defectItems":[],"photoList":[]},{"answerCode":"4","sort":4,"answerDesc":"流淌","defectLabelConfig":0,"needPhoto":1,"photoLimit":0,"checked":0,"defectLimit":1,"defectItems":[],"photoList":[]},{"answerCode":"5","sort":5,"answerDesc":"漆差","defectLabelConfig":0,"needPhoto":1,"photoLimit":0,"checked":0,"defectLimit":1,"defectItems":[],"photoList":[]},{"answerCode":"6","sort":6,"answerDesc":"脱落","defectLabelConfig":0,"needPhoto":1,"photoLimit":0,"checked":0,"defectLimit":1,"defectItems":[],"photoList":[]}]
             */

            private String questionCode;
            /**
             * Primitive, so 0 when absent. In the sample the sort values keep counting across
             * points: the only question of point 2 has sort 6.
             */
            private int sort;
            private String question;
            private String pointCode;
            private String checkItemCode;
            /**
             * Public field with no accessor and no key in the sample; reads go straight to the
             * field, and it is 0 unless assigned.
             */
            public int isMust;
            /**
             * Null until setAnswers runs.
             */
            private ArrayList<AnswersBean> answers;

            /**
             * In the sample, checkItemCode matches questionCode for questions 1 to 5, but question
             * 6 carries check item 180101, so the two codes cannot be swapped for each other.
             */
            public String getCheckItemCode() {
                return checkItemCode;
            }

            public void setCheckItemCode(String checkItemCode) {
                this.checkItemCode = checkItemCode;
            }

            public String getPointCode() {
                return pointCode;
            }

            public void setPointCode(String pointCode) {
                this.pointCode = pointCode;
            }

            public String getQuestion() {
                return question;
            }

            public void setQuestion(String question) {
                this.question = question;
            }

            public String getQuestionCode() {
                return questionCode;
            }

            public void setQuestionCode(String questionCode) {
                this.questionCode = questionCode;
            }

            /**
             * These three public fields have no accessors and no keys in the sample. photoLimit
             * and answerCode share names with AnswersBean fields but are separate storage on the
             * question; nothing in these beans copies values between the two levels.
             */
            public String sortCode ;
            public int photoLimit ;
            public String answerCode ;

            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            /**
             * Returns the stored answer list or null, never an empty substitute.
             */
            public ArrayList<AnswersBean> getAnswers() {
                return answers;
            }

            public void setAnswers(ArrayList<AnswersBean> answers) {
                this.answers = answers;
            }

            /**
             * One selectable answer of a question, with its flags, defect items and photos. The
             * flags are ints rather than booleans; in the sample only the first answer of the
             * first question has checked set to 1, and every other answer has 0.
             */
            public static class AnswersBean implements Serializable {
                /**
                 * answerCode : 1
                 * sort : 1
                 * answerDesc : 正常
                 * defectLabelConfig : 0
                 * needPhoto : 1
                 * photoLimit : 0
                 * checked : 1
                 * defectLimit : 1
                 * defectItems : []
                 * photoList : []
                 */
                private int defectLimit;
                /**
                 * The int fields below default to 0 when their key is absent. In the sample,
                 * defectLabelConfig, needPhoto, checked and defectLimit take only 0 or 1.
                 */
                private int defectLabelConfig;
                private String answerCode;
                private String answerDesc;
                private int needPhoto;
                /**
                 * Sample values are 0, 1 and 3; the question under point 2 has photoLimit 3 on
                 * both of its answers.
                 */
                private int photoLimit;
                private int checked;
                private int sort;
                /**
                 * Starts as an empty list, so a new answer returns a non-null list from
                 * getDefectItems; calling setDefectItems with null replaces it with null.
                 */
                private ArrayList<DefectItemsBaseBean> defectItems = new ArrayList<>();
                /**
                 * Same empty default as defectItems.
                 */
                private ArrayList<PhotoListBean> photoList = new ArrayList<>();

                public int getDefectLimit() {
                    return defectLimit;
                }

                public void setDefectLimit(int defectLimit) {
                    this.defectLimit = defectLimit;
                }

                public int getDefectLabelConfig() {
                    return defectLabelConfig;
                }

                public void setDefectLabelConfig(int defectLabelConfig) {
                    this.defectLabelConfig = defectLabelConfig;
                }

                /**
                 * In the sample, answer codes run 1 to 21 without repeating across questions,
                 * while sort restarts at 1 for each question (answers 7 to 11 have sort 1 to 5).
                 */
                public String getAnswerCode() {
                    return answerCode;
                }

                public void setAnswerCode(String answerCode) {
                    this.answerCode = answerCode;
                }

                public String getAnswerDesc() {
                    return answerDesc;
                }

                public void setAnswerDesc(String answerDesc) {
                    this.answerDesc = answerDesc;
                }

                public int getNeedPhoto() {
                    return needPhoto;
                }

                public void setNeedPhoto(int needPhoto) {
                    this.needPhoto = needPhoto;
                }

                public int getPhotoLimit() {
                    return photoLimit;
                }

                public void setPhotoLimit(int photoLimit) {
                    this.photoLimit = photoLimit;
                }

                public int getChecked() {
                    return checked;
                }

                public void setChecked(int checked) {
                    this.checked = checked;
                }

                public int getSort() {
                    return sort;
                }

                public void setSort(int sort) {
                    this.sort = sort;
                }

                /**
                 * Returns the stored list, so callers that add defect items change this answer
                 * directly.
                 */
                public ArrayList<DefectItemsBaseBean> getDefectItems() {
                    return defectItems;
                }

                public void setDefectItems(ArrayList<DefectItemsBaseBean> defectItems) {
                    this.defectItems = defectItems;
                }

                /**
                 * Returns the stored photo list; appending a PhotoListBean here attaches it to
                 * this answer.
                 */
                public ArrayList<PhotoListBean> getPhotoList() {
                    return photoList;
                }

                public void setPhotoList(ArrayList<PhotoListBean> photoList) {
                    this.photoList = photoList;
                }

                /**
                 * One photo attached to an answer: local path, remote full and small URLs,
                 * labelled copies of both, a defect value code and name, reject type and remark,
                 * upload status, two defect-item lists and label axis data. The same type fills
                 * photoList in AccidentuploadBean.AnswersBean, whose sample entries hold only
                 * photoId and defectValueCode.
                 */
                public static class PhotoListBean implements Serializable {

                    private String defectValueCode;
                    /**
                     * Several fields are public yet also have getters and setters; direct access
                     * and the accessors read and write the same field.
                     */
                    public String photoLocalPath;
                    public String photoFullURL;
                    public String photoSmallURL;
                    public String defectValueName;
                    /**
                     * Defaults to 0 when unset; rejectRemark stays null.
                     */
                    public int rejectType;
                    public String rejectRemark;
                    private String photoId;
                    private String photoURL;
                    private String photoLabelFullURL;
                    private String photoLabelSmallURL;
                    /**
                     * Int, 0 until set.
                     */
                    private int labelAxisChanged;
                    private String photoLabelLocalFullUrl;
                    private String photoLabelLocalSmallUrl;
                    //==上传状态
                    private UploadStatus uploadStatus = UploadStatus.EMPTY;
                    //==不可操作的缺陷项
                    private ArrayList<DefectItemsBaseBean> unEnableDefectItems = new ArrayList<>();
                    /**
                     * Two separate lists that both start empty; nothing in this class moves items
                     * between them or keeps them disjoint.
                     */
                    private ArrayList<DefectItemsBaseBean> enableDefectItems = new ArrayList<>();
                    /**
                     * Starts as an empty HashMap with string keys and values.
                     */
                    private Map<String, String> labelAxisMap = new HashMap<>();
                    /**
                     * Reuses the axis type nested in RingCarDataBean rather than declaring one
                     * here; starts as an empty ArrayList.
                     */
                    private List<RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean.AxisListBean> axisList = new ArrayList<>();

                    /**
                     * Returns the stored list itself, as do the other list and map getters below.
                     */
                    public ArrayList<DefectItemsBaseBean> getUnEnableDefectItems() {
                        return unEnableDefectItems;
                    }

                    public void setUnEnableDefectItems(ArrayList<DefectItemsBaseBean> unEnableDefectItems) {
                        this.unEnableDefectItems = unEnableDefectItems;
                    }

                    public ArrayList<DefectItemsBaseBean> getEnableDefectItems() {
                        return enableDefectItems;
                    }

                    public void setEnableDefectItems(ArrayList<DefectItemsBaseBean> enableDefectItems) {
                        this.enableDefectItems = enableDefectItems;
                    }

                    public List<RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean.AxisListBean> getAxisList() {
                        return axisList;
                    }

                    public void setAxisList(List<RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean.AxisListBean> axisList) {
                        this.axisList = axisList;
                    }

                    /**
                     * The local label paths are fields of their own, apart from photoLocalPath;
                     * setting one leaves the others untouched.
                     */
                    public String getPhotoLabelLocalFullUrl() {
                        return photoLabelLocalFullUrl;
                    }

                    public void setPhotoLabelLocalFullUrl(String photoLabelLocalFullUrl) {
                        this.photoLabelLocalFullUrl = photoLabelLocalFullUrl;
                    }

                    public String getPhotoLabelLocalSmallUrl() {
                        return photoLabelLocalSmallUrl;
                    }

                    public void setPhotoLabelLocalSmallUrl(String photoLabelLocalSmallUrl) {
                        this.photoLabelLocalSmallUrl = photoLabelLocalSmallUrl;
                    }

                    /**
                     * The labelled URLs are kept apart from photoFullURL and photoSmallURL, so
                     * each pair must be set on its own.
                     */
                    public String getPhotoLabelFullURL() {
                        return photoLabelFullURL;
                    }

                    public void setPhotoLabelFullURL(String photoLabelFullURL) {
                        this.photoLabelFullURL = photoLabelFullURL;
                    }

                    public String getPhotoLabelSmallURL() {
                        return photoLabelSmallURL;
                    }

                    public void setPhotoLabelSmallURL(String photoLabelSmallURL) {
                        this.photoLabelSmallURL = photoLabelSmallURL;
                    }

                    /**
                     * Plain int getter; nothing in this class links this value to changes in
                     * labelAxisMap or axisList.
                     */
                    public int getLabelAxisChanged() {
                        return labelAxisChanged;
                    }

                    public void setLabelAxisChanged(int labelAxisChanged) {
                        this.labelAxisChanged = labelAxisChanged;
                    }

                    public Map<String, String> getLabelAxisMap() {
                        return labelAxisMap;
                    }

                    public void setLabelAxisMap(Map<String, String> labelAxisMap) {
                        this.labelAxisMap = labelAxisMap;
                    }

                    /**
                     * A new photo starts at UploadStatus.EMPTY rather than null; only
                     * setUploadStatus changes it, and passing null makes this return null.
                     */
                    public UploadStatus getUploadStatus() {
                        return uploadStatus;
                    }

                    public void setUploadStatus(UploadStatus uploadStatus) {
                        this.uploadStatus = uploadStatus;
                    }

                    /**
                     * photoId and defectValueCode are the two keys the AccidentuploadBean sample
                     * shows for each uploaded photo.
                     */
                    public String getPhotoId() {
                        return photoId;
                    }

                    public void setPhotoId(String photoId) {
                        this.photoId = photoId;
                    }

                    public String getPhotoURL() {
                        return photoURL;
                    }

                    public void setPhotoURL(String photoURL) {
                        this.photoURL = photoURL;
                    }

                    public String getDefectValueCode() {
                        return defectValueCode;
                    }

                    public void setDefectValueCode(String defectValueCode) {
                        this.defectValueCode = defectValueCode;
                    }

                    public String getPhotoLocalPath() {
                        return photoLocalPath;
                    }

                    public void setPhotoLocalPath(String photoLocalPath) {
                        this.photoLocalPath = photoLocalPath;
                    }

                    public String getPhotoFullURL() {
                        return photoFullURL;
                    }

                    public void setPhotoFullURL(String photoFullURL) {
                        this.photoFullURL = photoFullURL;
                    }

                    public String getPhotoSmallURL() {
                        return photoSmallURL;
                    }

                    public void setPhotoSmallURL(String photoSmallURL) {
                        this.photoSmallURL = photoSmallURL;
                    }

                    public String getDefectValueName() {
                        return defectValueName;
                    }

                    public void setDefectValueName(String defectValueName) {
                        this.defectValueName = defectValueName;
                    }

                    public int getRejectType() {
                        return rejectType;
                    }

                    public void setRejectType(int rejectType) {
                        this.rejectType = rejectType;
                    }

                    public String getRejectRemark() {
                        return rejectRemark;
                    }

                    public void setRejectRemark(String rejectRemark) {
                        this.rejectRemark = rejectRemark;
                    }
                }
            }
        }
    }
}
