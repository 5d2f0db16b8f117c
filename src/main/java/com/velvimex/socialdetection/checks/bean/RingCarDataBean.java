/*
 * Holds a nested tree of check data: the top bean wraps a list of DataBean records, each record
 * holds report and area codes plus two ItemListBean lists, each item holds three AnswersBean
 * lists, and each answer holds tags, defect items and PhotoListBean entries with label
 * coordinates. The state is plain get/set with no validation, and each setter stores the list it
 * is given, so null or shared lists pass straight through. ItemListBean and AnswersBean implement
 * MultiItemEntity from the BaseRecyclerViewAdapterHelper library, so a multi-type adapter asks
 * each one's getItemType for its row layout.
 */
package com.velvimex.socialdetection.checks.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Top of the tree; data has no initializer, so getData returns null until setData runs. Every
 * class in this tree implements Serializable, but a whole tree serializes only if the other types
 * it holds do too.
 */
public class RingCarDataBean extends NewBaseBean implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One record of the data list; it is a static nested class, so it holds no reference to a
     * RingCarDataBean, and other classes name it as RingCarDataBean.DataBean.
     */
    public static class DataBean implements Serializable {

        /**
         * Starts both item lists empty, so a new bean returns a list rather than null from
         * getShowItemList and getHideItemList; the setters can still swap in any list, null
         * included, and the getters return that same list object, not a copy.
         */
        public DataBean() {
            showItemList = new ArrayList<>();
            hideItemList = new ArrayList<>();
        }

        public Integer getNoPart() {
            return noPart;
        }

        public void setNoPart(Integer noPart) {
            this.noPart = noPart;
        }

        public Integer getMarkStatus() {
            return markStatus;
        }

        public void setMarkStatus(Integer markStatus) {
            this.markStatus = markStatus;
        }

        public Integer getConstraint() {
            return constraint;
        }

        public void setConstraint(Integer constraint) {
            this.constraint = constraint;
        }

        /**
         * Stored as an int starting at 0; nothing in this class limits it to particular values.
         */
        private int draft = 0;
        private String reportCode;
        private String areaCode;
        private String areaName;
        private String status;
        /**
         * Two item lists of the same type; nothing in this class moves entries between them or
         * keeps them disjoint, so one ItemListBean object could sit in both.
         */
        private List<ItemListBean> showItemList;
        private List<ItemListBean> hideItemList;
        /**
         * Boxed Integers that start at 0; after a setter call with null, the matching getter
         * returns null, and a caller that unboxes that into an int throws a NullPointerException.
         */
        private Integer noPart = 0;
        private Integer markStatus = 0;
        private Integer constraint = 0;

        public int getDraft() {
            return draft;
        }

        public void setDraft(int draft) {
            this.draft = draft;
        }

        public String getReportCode() {
            return reportCode;
        }

        public void setReportCode(String reportCode) {
            this.reportCode = reportCode;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public List<ItemListBean> getShowItemList() {
            return showItemList;
        }

        public void setShowItemList(List<ItemListBean> showItemList) {
            this.showItemList = showItemList;
        }

        public List<ItemListBean> getHideItemList() {
            return hideItemList;
        }

        public void setHideItemList(List<ItemListBean> hideItemList) {
            this.hideItemList = hideItemList;
        }

        /**
         * One entry of either item list. As a MultiItemEntity, its getItemType value picks the
         * adapter view type, which is 2 until setItemType changes it.
         */
        public static class ItemListBean implements MultiItemEntity, Serializable {

            /**
             * Creates the three answer lists empty, so a new item never returns null from
             * getAnswers, getButtonAnswers or getPhotoAnswers; field initializers run before this
             * body, so noPart, markStatus, constraint, paintCheck and itemType already hold their
             * defaults here.
             */
            public ItemListBean() {
                answers = new ArrayList<>();
                buttonAnswers = new ArrayList<>();
                photoAnswers = new ArrayList<>();
            }

            public Integer getNoPart() {
                return noPart;
            }

            public void setNoPart(Integer noPart) {
                this.noPart = noPart;
            }

            public Integer getMarkStatus() {
                return markStatus;
            }

            public void setMarkStatus(Integer markStatus) {
                this.markStatus = markStatus;
            }

            public Integer getConstraint() {
                return constraint;
            }

            public void setConstraint(Integer constraint) {
                this.constraint = constraint;
            }

            private int identical = 0;
            private String sortCode;

            private String reportCode;
            private String pointCode;
            private String question;
            private String questionCode;
            private String checkItemCode;
            /**
             * Primitive ints with no initializer, so each is 0 on a new item. The setters accept
             * any value, and photoCount is not kept in step with the size of any answer's
             * photoList.
             */
            private int sort;
            private int isMust;
            private int status;
            private int photoCount;
            /**
             * Three answer lists of the same AnswersBean type; each answer derives its own view
             * type from its defect type code, so one list can mix both kinds of row.
             */
            private List<AnswersBean> answers;
            private List<AnswersBean> buttonAnswers;
            private List<AnswersBean> photoAnswers;
            private Integer noPart = 0;
            private Integer markStatus = 0;
            private Integer constraint = 0;

            public int getIdentical() {
                return identical;
            }

            public void setIdentical(int identical) {
                this.identical = identical;
            }

            public String getSortCode() {
                return sortCode;
            }

            public void setSortCode(String sortCode) {
                this.sortCode = sortCode;
            }

            public List<AnswersBean> getPhotoAnswers() {
                return photoAnswers;
            }

            /**
             * Stored as an int but read back as a boolean: getPaintCheck is true only for exactly
             * 1, so setPaintCheck(1) reads true while 0, 2 or -1 all read false.
             */
            private int paintCheck = 0;

            public boolean getPaintCheck() {
                return paintCheck == 1 ? true : false;
            }

            public void setPaintCheck(int paintCheck) {
                this.paintCheck = paintCheck;
            }

            /**
             * Never returns null: an unset or null code reads as an empty string, so callers can
             * call string methods on the result without a null check.
             */
            public String getPaintDefectCode() {
                return paintDefectCode == null ? "" : paintDefectCode;
            }

            public void setPaintDefectCode(String paintDefectCode) {
                this.paintDefectCode = paintDefectCode;
            }

            /**
             * Same null-to-empty substitution as getPaintDefectCode, applied to the name.
             */
            public String getPaintDefectName() {
                return paintDefectName == null ? "" : paintDefectName;
            }

            public void setPaintDefectName(String paintDefectName) {
                this.paintDefectName = paintDefectName;
            }

            /**
             * The substitution happens only in the getters; these fields themselves stay null
             * until set.
             */
            private String paintDefectCode;
            private String paintDefectName;
            /**
             * Default view type 2 for every item; setItemType overrides it, and getItemType
             * returns the stored value unchanged.
             */
            private int itemType = 2;

            public void setPhotoAnswers(List<AnswersBean> photoAnswers) {
                this.photoAnswers = photoAnswers;
            }

            public List<AnswersBean> getButtonAnswers() {
                return buttonAnswers;
            }

            public void setButtonAnswers(List<AnswersBean> buttonAnswers) {
                this.buttonAnswers = buttonAnswers;
            }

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

            public String getCheckItemCode() {
                return checkItemCode;
            }

            public void setCheckItemCode(String checkItemCode) {
                this.checkItemCode = checkItemCode;
            }

            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public int getIsMust() {
                return isMust;
            }

            public void setIsMust(int isMust) {
                this.isMust = isMust;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getPhotoCount() {
                return photoCount;
            }

            public void setPhotoCount(int photoCount) {
                this.photoCount = photoCount;
            }

            public List<AnswersBean> getAnswers() {
                return answers;
            }

            public void setAnswers(List<AnswersBean> answers) {
                this.answers = answers;
            }

            public void setItemType(int itemType) {
                this.itemType = itemType;
            }

            /**
             * Required by MultiItemEntity; unlike the AnswersBean version, this returns a stored
             * value rather than deriving one from other fields.
             */
            @Override
            public int getItemType() {
                return itemType;
            }

            /**
             * One answer choice of an item. Its view type is computed from defectTypeCode rather
             * than stored, and it owns the tag lists, defect items and photos attached to the
             * answer.
             */
            public static class AnswersBean implements MultiItemEntity, Serializable {


                private String answerCode;
                private String answerDesc;
                private String defectTypeCode;
                private String defectTypeName;
                private String questionCode;
                /**
                 * Plain ints that default to 0; the setters accept any value, and photoLimit is
                 * not checked against the size of photoList.
                 */
                private int checked;
                private int sort;
                private int needPhoto;
                private int photoLimit;
                private String sampleUrl;
                private String defectContent;
                private String tip;

                public List<TagsBean> getAllEnableTags() {
                    return allEnableTags;
                }

                public void setAllEnableTags(List<TagsBean> allEnableTags) {
                    this.allEnableTags = allEnableTags;
                }

                /**
                 * Three tag lists, each created empty; they are independent list objects, so
                 * nothing keeps allEnableTags equal to any mix of the other two.
                 */
                private List<TagsBean> unEnableTags = new ArrayList<>();
                private List<TagsBean> enableTags = new ArrayList<>();
                private List<TagsBean> allEnableTags = new ArrayList<>();

                /**
                 * Unlike the tag and photo lists, this has no initializer, so getDefectItems
                 * returns null until setDefectItems is called; it is typed as ArrayList rather
                 * than List.
                 */
                private ArrayList<DefectItemsBaseBean> defectItems;
                /**
                 * Starts empty; setPhotoList can replace it with any list, null included.
                 */
                private List<PhotoListBean> photoList = new ArrayList<>();

                public List<TagsBean> getUnEnableTags() {
                    return unEnableTags;
                }

                public void setUnEnableTags(List<TagsBean> unEnableTags) {
                    this.unEnableTags = unEnableTags;
                }

                public List<TagsBean> getEnableTags() {
                    return enableTags;
                }

                public void setEnableTags(List<TagsBean> enableTags) {
                    this.enableTags = enableTags;
                }

                public String getDefectContent() {
                    return defectContent;
                }

                public void setDefectContent(String defectContent) {
                    this.defectContent = defectContent;
                }

                public String getTip() {
                    return tip;
                }

                public void setTip(String tip) {
                    this.tip = tip;
                }

                public String getQuestionCode() {
                    return questionCode;
                }

                public void setQuestionCode(String questionCode) {
                    this.questionCode = questionCode;
                }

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

                public String getDefectTypeCode() {
                    return defectTypeCode;
                }

                public void setDefectTypeCode(String defectTypeCode) {
                    this.defectTypeCode = defectTypeCode;
                }

                public String getDefectTypeName() {
                    return defectTypeName;
                }

                public void setDefectTypeName(String defectTypeName) {
                    this.defectTypeName = defectTypeName;
                }

                public int getNeedPhoto() {
                    return needPhoto;
                }

                public void setNeedPhoto(int needPhoto) {
                    this.needPhoto = needPhoto;
                }

                public String getSampleUrl() {
                    return sampleUrl;
                }

                public void setSampleUrl(String sampleUrl) {
                    this.sampleUrl = sampleUrl;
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


                public ArrayList<DefectItemsBaseBean> getDefectItems() {
                    return defectItems;
                }

                public void setDefectItems(ArrayList<DefectItemsBaseBean> defectItems) {
                    this.defectItems = defectItems;
                }

                public List<PhotoListBean> getPhotoList() {
                    return photoList;
                }

                public void setPhotoList(List<PhotoListBean> photoList) {
                    this.photoList = photoList;
                }

                /**
                 * Computed on each call from defectTypeCode: it returns 0 when the code exactly
                 * equals either of the two fixed strings and 1 otherwise. The literal sits on the
                 * left of equals, so a null code does not throw; it falls through to 1, as does
                 * any code that differs only in letter case.
                 */
                @Override
                public int getItemType() {
                    if ("NORMAL".equals(defectTypeCode) || "RP016".equals(defectTypeCode)) {
                        return 0;
                    } else {
                        return 1;
                    }
                }

                /**
                 * Pairs a string value with a boxed type code. Both start null, and this class
                 * enforces no set of valid type values.
                 */
                public static class TagsBean implements Serializable {
                    private String confValue;
                    private Integer type;

                    public String getConfValue() {
                        return confValue;
                    }

                    public void setConfValue(String confValue) {
                        this.confValue = confValue;
                    }

                    public Integer getType() {
                        return type;
                    }

                    public void setType(Integer type) {
                        this.type = type;
                    }
                }


                /**
                 * One photo of an answer. It holds an upload state, several URL fields for the
                 * photo and its labelled version, label coordinates in two forms (axisList and a
                 * string map), and two defect item lists; this class keeps none of these in step
                 * with one another.
                 */
                public static class PhotoListBean implements Serializable {
                    private String photoOfQuestion;
                    /**
                     * Both defect lists start empty, unlike AnswersBean.defectItems, which starts
                     * null.
                     */
                    private ArrayList<DefectItemsBaseBean> unEnableDefectItems = new ArrayList<>();
                    private ArrayList<DefectItemsBaseBean> enableDefectItems = new ArrayList<>();

                    public String getPhotoOfQuestion() {
                        return photoOfQuestion;
                    }

                    public void setPhotoOfQuestion(String photoOfQuestion) {
                        this.photoOfQuestion = photoOfQuestion;
                    }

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

                    public Map<String, String> getLabelAxisMap() {
                        return labelAxisMap;
                    }

                    public void setLabelAxisMap(Map<String, String> labelAxisMap) {
                        this.labelAxisMap = labelAxisMap;
                    }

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
                     * Int that starts at 0; it does not change on its own when labelAxisMap or
                     * axisList is modified, only through setLabelAxisChanged.
                     */
                    public int getLabelAxisChanged() {
                        return labelAxisChanged;
                    }

                    public void setLabelAxisChanged(int labelAxisChanged) {
                        this.labelAxisChanged = labelAxisChanged;
                    }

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

                    // 标注图相关参数
                    private String photoLabelFullURL;
                    private String photoLabelSmallURL;
                    // 本地url
                    private String photoLabelLocalFullUrl;
                    private String photoLabelLocalSmallUrl;
                    private int labelAxisChanged;
                    /**
                     * Created empty; keys and values are free strings with no format enforced.
                     */
                    private Map<String, String> labelAxisMap = new HashMap<>();

                    /**
                     * Starts true, unlike the other flags here, which start at 0 or false; the
                     * accessor pair is isShow and setShow, following the JavaBeans boolean naming.
                     */
                    private boolean isShow = true;
                    /**
                     * Starts at UploadStatus.EMPTY rather than null, so a new photo returns a
                     * non-null status until setUploadStatus(null) is called.
                     */
                    private UploadStatus uploadStatus = UploadStatus.EMPTY;
                    private String photoLocalURL;
                    private String photoId;
                    private String photoURL;
                    private String photoFullURL;
                    private String photoSmallURL;
                    private String photoName;
                    private String rejectRemark;
                    /**
                     * Ordering value that defaults to 0; nothing here sorts photoList by it.
                     */
                    private int sort;

                    public boolean isShow() {
                        return isShow;
                    }

                    public void setShow(boolean show) {
                        isShow = show;
                    }

                    public UploadStatus getUploadStatus() {
                        return uploadStatus;
                    }

                    public void setUploadStatus(UploadStatus uploadStatus) {
                        this.uploadStatus = uploadStatus;
                    }

                    public String getPhotoLocalURL() {
                        return photoLocalURL;
                    }

                    public void setPhotoLocalURL(String photoLocalURL) {
                        this.photoLocalURL = photoLocalURL;
                    }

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

                    public String getPhotoName() {
                        return photoName;
                    }

                    public void setPhotoName(String photoName) {
                        this.photoName = photoName;
                    }

                    public String getRejectRemark() {
                        return rejectRemark;
                    }

                    public void setRejectRemark(String rejectRemark) {
                        this.rejectRemark = rejectRemark;
                    }

                    public int getSort() {
                        return sort;
                    }

                    public void setSort(int sort) {
                        this.sort = sort;
                    }

                    public List<AxisListBean> getAxisList() {
                        return axisList;
                    }

                    public void setAxisList(List<AxisListBean> axisList) {
                        this.axisList = axisList;
                    }

                    /**
                     * No initializer, so getAxisList returns null until set, whereas labelAxisMap
                     * starts as an empty map.
                     */
                    private List<AxisListBean> axisList;

                    /**
                     * One coordinate pair held as two strings, so callers parse them to numbers
                     * themselves and get null for a value never set.
                     */
                    public static class AxisListBean implements Serializable {

                        private String axisX;
                        private String axisY;

                        public String getAxisX() {
                            return axisX;
                        }

                        public void setAxisX(String axisX) {
                            this.axisX = axisX;
                        }

                        public String getAxisY() {
                            return axisY;
                        }

                        public void setAxisY(String axisY) {
                            this.axisY = axisY;
                        }
                    }
                }
            }
        }
    }
}
