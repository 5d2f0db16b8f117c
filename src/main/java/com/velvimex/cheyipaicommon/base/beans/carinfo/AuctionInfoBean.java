/*
 * Holds the client-side state of one auction lot: prices and fees as strings in yuan (Y suffix)
 * and ten-thousand-yuan (W suffix), status and flag codes, the current user's bid standing, and
 * per-buyer proxy-bid entries in the nested IntelligenceBidBOS list. Most members are plain
 * accessors. Many String getters return "0" for a missing amount or "" for missing text, while
 * others return the field as stored, null included. Two countdowns become absolute deadlines
 * anchored on System.currentTimeMillis when called: setLeftTimeStrLong parses the
 * hours:minutes:seconds leftTimeStr through timeToMillisecond, and setPauseLeftTime recomputes
 * stopEndTimeLong from a seconds count.
 */
package com.velvimex.cheyipaicommon.base.beans.carinfo;

import android.text.TextUtils;

import com.velvimex.cheyipaicommon.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 拍卖车信息实体类
 */
public class AuctionInfoBean implements Serializable {
    /**
     * One of only two fields the short constructor fills. getAuctionId returns it as stored, so on
     * a bean from the no-argument constructor it is null, unlike goodsId, whose getter maps null
     * to "".
     */
    private String auctionId; //拍卖ID
    private String goodsId; //汽车ID
    private int status; //拍卖场状态：1-即将开始、2-竞价中、3-锁定中、4-已成交、5-流拍、6-已撤拍、7-已暂停、9-下轮拍卖
    /**
     * Y and W fields are separate strings, and nothing in this class converts between them. A
     * writer must set both forms of an amount: 125000 yuan in auctionPriceY goes with 12.5 in
     * auctionPriceW.
     */
    private String auctionPriceY; //拍卖报价(元)
    private String auctionPriceW; //拍卖报价（万元）
    /**
     * Set by the two-argument constructor alongside auctionId. An int, so on a default-built bean
     * it reads 0, the not-followed value listed above.
     */
    private int focusStatus; //关注状态:0-未关注、1-已关注
    private String commissionY; //佣金（元）
    private String brokerageY; //经纪费（元）
    /**
     * getFinalOfferW writes "0" back into this field when it is null or empty. After one read,
     * toString prints "0" here instead of null.
     */
    private String finalOfferW; //最终报价(万元)
    private String myBidPriceY; //我的报价(元)
    private String myBidPriceW; //我的报价(万元)
    private int myBidStatus; //我的出价状态: 1-领先中、2-被超越、3-流拍
    private int auctionSerialNumber;// 台次
    private String auctionSerialNumberHundred; //编号
    private int exceedBasePrice; //是否超过够拍底价 :0-不过线、1-过线
    private String basePriceW; // 竞拍底价
    private int auctionMode; //竞拍方式 参数ID:auction_mode:枚举值: 0 单价 1 总价
    private String auctionModeName; //竞拍方式 参数ID:auction_mode:枚举值: 1元、1000元、5000元..
    private String buyerCode; //我报价的人的buyerCode，我的出价为竞拍价，别人出价为将报价
    private int focusCount; //关注次数
    private String frozenDepositY; //冻结保证金(元)
    /**
     * getCalculatedOfferW applies no default, so unlike most amounts here it can come back null.
     */
    private String calculatedOfferW;  //带报价 输入万为单位 费用详细
    private int roundSimulateStatus; //是否参与两轮模拟 默认0 不参与 1参与竞拍
    private String priorityOfferW;  //优先报价
    private int distanceStartCarCount; //距离即将开拍车
    private String someOneBids; //某人出价
    private int minimumPriceStep; //最小加价幅度
    private String auctionLeftTime; //距开拍剩余时间
    /**
     * Stored only as passed to setEndTimelong. No method derives it from auctionLeftTime, so the
     * two can disagree if a caller updates just one.
     */
    private long endTimelong; //距开拍剩余时间转为long
    private String barrageContent; //购车弹幕
    private String cypCommission; //留客价公式解析
    private int auctionBidCount; // 出价轮数
    private String bidDepositY; //保证金
    private String bidDepositNoDomainY; //域外保证金
    private int watchCarPriceSwitch; //监视最新报价开关 1是  0否
    private String remark; //  好车专享  好车置顶
    private int priorityOfferOrAuctionPrice; //前端使用的优先报价
    private String nonLocalTagDesc;// 异地车描述
    private int myBidEffectiveStatus; //我的参拍状态 ：0-已取消、1-有效
    private int bidRankRemind; //是否提醒排名:0-不提醒、1-提醒
    private int myBidPosition; //我的排名
    private int highestPriceRemind; //是否提醒最高：0-未打开、1-提醒、2-不提醒
    private int isAutoBid; //是否开启自动提醒:0-否、1-是
    private int orderFundFlowConfiguration; //拍下流程：0-直接冻结、1-二次冻结
    private String timeStr; //筛选开拍时间 XX月X号格式
    private String timeDesc; //开拍时间描述
    private int filterStatus; //筛选状态: 0已开拍 1距开拍
    private int updatePriceButtonTag;  //立即出价按钮新增字段：1-最小加价 2-底价上涨
    /**
     * When this is null the getter hands out a new empty list each call without storing it, so
     * items added to that returned list are lost. Attach a list with setPriceStepVoList instead.
     */
    private List<PriceStepBean> priceStepVoList; // 价格阶梯表（多个）

    private int haveCustomMarkup; // 会员标签:0-非定制标签、 1-有定制标签、2-刷新状态可以获得定制标签、 3-避免被反超，点击即可获得会员标签
    private int showBasePrice; //是否展示底价：0-否、1-是
    private String beginTime;  //开拍时间
    private String tenderHighestBuyerCode; //投标最高价购买方code
    private String tenderHighestPriorityOfferW; //投标最高价：带优先时是优先报价，不带优先是提速后的价格（带到万）
    private int promiseTag;// 是否质保:0-否、1-是
    private int residueBidCount; //剩余次数
    private int countDownStatus;//是否可以出价 0不可以出价 1可以出价
    private int ifViewStore; //是否可查看店铺信息店：0-无、1-有价、2-免费
    /**
     * Plain floats, so an estimate that was never set reads as 0.0 and cannot be told apart from a
     * real zero.
     */
    private float carPriceLow;//预估最低价
    private float carPriceHeigh;//预估最高价
    private String auctionRuleUrl;// 竞拍须知Url
    private int isPermissions; //1：没有资质 0:有资质
    private int showStoreBrokerage; //是否展示店铺经纪费 1 展示，0 隐藏
    private int storeBrokerage; //全款经纪费1或0
    private String storeBrokerageY; // 店铺全款
    private String storeBrokerageW; //店铺金融经纪费

    private int showStoreCommission; //是否展示店铺留客价金额
    private String storeCommissionY; //店铺留客价
    private String storeCommissionW; //店铺留客价
    private int showPlatformCommission; //是否展示平台留客价金额

    private String discountTotalAmountY; //优惠金额
    private String discountTotalAmountW; //优惠金额
    private String bidRiskY; //出价风险
    private String shareQRCode;  //主动进入店铺分享二维码
    private String myIntelligenceBidPriceW; //我自己的代拍价格
    private int myIntelligenceBidStatus; //代拍状态 1-有效、0-已取消
    /**
     * The getter turns null into "" so display code can show it directly. The comment says it
     * holds a deadline, an opening time or nothing depending on the kind of lot.
     */
    private String endTime; //拍卖截拍时间，普通车展示开拍时间，蒙太奇展示截拍时间，正品车展示空
    private String platformCommissionY; // 平台留客价
    private String storeCode; // 店铺code
    private String roundId; // 轮次运营使用
    private int isVisible; // 商品是否可见
    /**
     * 两种扫码进来 1 分享店铺二维码扫描  0常规店铺二维码扫描
     */
    private int isCrossDomainUser;
    /***距离预计开拍时间倒计时string**/
    private String distanceBeginLeftTime;
    /**
     * Its getter and those of noDomainPlatformCommissionY, domainStoreCommissionY and
     * noDomainStoreCommissionY pass the value through StringUtils.strIsNumber. Any text that check
     * rejects comes back as "0" rather than as stored.
     */
    private String domainPlatformCommissionY; //域内留客价
    private String noDomainPlatformCommissionY; // 域外留客价
    private String bidTime;  //出价时间
    private int memberLevel; //我的会员等级
    private String memberLevelName; //我的会员等级名称
    private String buyerName;
    private String lineTypeName; //车商所属线
    /**
     * Absolute deadline in epoch milliseconds, produced only by setLeftTimeStrLong from
     * leftTimeStr. It keeps its previous value, 0 at first, until that method runs with a non-null
     * leftTimeStr.
     */
    private long leftTimeStrLong;
    private String leftTimeStr;
    private int countNum; //关注该车的人数
    private int frozenType;  //冻结类型: 0冻结保证金 1冻结经济费
    private int compareWithTenderDisplay; //投标标签
    private int allStageMyBidStatus; //	我的出价状态（出价阶段的我的最高价）：1-领先中、2-被超越、3-流拍、4-出价中
    private int moreThanTender; //超标车
    private int bidCount; // 加价轮次
    private int nonLocalTag; // 0-否、1-是
    private int operationPlatform; // 运营平台：5-全能运营中心、6-车商通、7-好车优选
    /**
     * These three String lists and intelligenceBidBOS have getters with no null default, so
     * callers must check for null before iterating.
     */
    private List<String> whiteBuyers; // 白名单数组
    private List<String> promises; // 好车专项
    private List<String> bidBuyers; // 适合投标车商
    private int membershipMarkupRights; //会员溢价权益：0-无、1-优享、2-超享
    private List<IntelligenceBidBOS> intelligenceBidBOS; //代拍信息
    /**
     * Unlike the other Y amounts this is an int, so it holds whole yuan only and reads 0 when
     * unset rather than null.
     */
    private int riskHighestPriceY;//我的风险最高价
    private int commissionIsDistinguishDomainNoDomain; //  留客价是否区分域内域外 0：否 1：是
    private String domainStoreCommissionY;      //域内店铺留客价
    private String noDomainStoreCommissionY;    //域外店铺留客价
    private int stoppingTag;                   //是否停拍标签 0不是 1是
    /**
     * Epoch milliseconds at which the pause ends. setPauseLeftTime and the no-argument
     * setStopEndTimeLong derive it from pauseLeftTime, while setStopEndTimeLong(long) overwrites
     * it without touching pauseLeftTime.
     */
    private long stopEndTimeLong;
    /**
     * Whole seconds as received. Nothing in this class counts it down; remaining time comes from
     * stopEndTimeLong minus the current clock.
     */
    private int pauseLeftTime;// 停拍车剩余时间，仅用于移动端处理。同开拍剩余时间
    private String ykjDealContent;//一口价成交内容
    /**
     * 询价
     */
    private int enquiryTag;      //是否展示询价标签0否，1是
    /**
     * Its getter maps null to "", so an unset enquiry validity shows as empty text.
     */
    private String effectiveTermDate;    //询价有效时间
    /**
     * 展示最高价
     */
    private int showHighestPrice;      //是否展示价格0否，1是
    /**
     * 询价
     */
    private int enquiryEffective;      //是否展示询价标签0否，1是

    /**
     * 停拍车剩余时间，同时更新停拍结束时间
     * @param pauseLeftTime 剩余秒数
     */
    public void setPauseLeftTime(int pauseLeftTime) {
        // The seconds must be stored before the recompute on the next line, because
        // setStopEndTimeLong reads this field. In the other order the end time would be built from
        // the previous pause length.
        this.pauseLeftTime = pauseLeftTime;
        setStopEndTimeLong();
    }
    /**
     * 根据停拍剩余时间计算停拍结束时间
     */
    public void setStopEndTimeLong() {
        // Anchors the end at the current clock. With pauseLeftTime 90 and a clock of 1,000,000 ms,
        // the result is 1,090,000. The product pauseLeftTime*1000 is formed in int before the
        // addition, so it stays exact only up to 2,147,483 seconds. Calling this again later with
        // the same pauseLeftTime moves the end forward by the time elapsed.
        this.stopEndTimeLong = System.currentTimeMillis()+this.pauseLeftTime*1000;
    }

    /**
     * 最后显示的基础价
     */
    private String lastBaseFinalPrice;

    /**
     * 智拍步骤
     */
    private int intelligenceRound;

    /**
     * 智拍可用
     */
    private int intelligenceBidRight;

    /**
     * 拍卖时长 单位分
     */
    private int auctionTimeCount;

    /**
     * A plain int with no default beyond 0 and no logic attached; it appears only in its
     * accessors, not in toString.
     */
    private int auctionBidModel;

    /**
     * 甩价 1:甩价  0: 非甩价
     */
    private int bottomDealTag;

    /**
     * 靓车 1 靓车
     */
    private int brightBid;
    /**圆金币计划**/
    private int roundPackType;

    /**
     * @param leftTimeStr 格式 时：分：秒
     */
    public void setLeftTimeStr(String leftTimeStr) {
        // Only stores the text. leftTimeStrLong is not refreshed here, so a caller that needs the
        // deadline must call setLeftTimeStrLong after this.
        this.leftTimeStr = leftTimeStr;
    }

    /**
     * Leaves every field at its Java default: null for strings and lists, 0 for numbers. The
     * defaulting getters are written to cope with this state.
     */
    public AuctionInfoBean() {
    }

    /**
     * Builds a minimal bean holding just the auction id and follow state. Every other field keeps
     * its default, so amount getters such as getAuctionPriceY give "0", text getters such as
     * getStoreCode give "", and getters without a default give null.
     */
    public AuctionInfoBean(String auctionId, int focusStatus) {
        this.auctionId = auctionId;
        this.focusStatus = focusStatus;
    }

    /**
     * statusName is declared just below its accessors; Java allows fields anywhere in the class
     * body. It is not included in toString.
     */
    public String getStatusName() { return statusName; }
    public void setStatusName(String statusName) { this.statusName = statusName; }
    private String statusName;

    /**
     * Unlike getCommissionY, this returns the stored value with no "0" default, so it can be null.
     */
    public String getBrokerageY() {
        return brokerageY;
    }

    public void setBrokerageY(String brokerageY) {
        this.brokerageY = brokerageY;
    }

    public String getLeftTimeStr() {
        return leftTimeStr;
    }

    public long getLeftTimeStrLong() {
        return leftTimeStrLong;
    }

    /**
     * Must run after setLeftTimeStr to take effect, since it reads whatever leftTimeStr holds at
     * call time.
     */
    public void setLeftTimeStrLong() {
        // With leftTimeStr null the deadline is left as it was rather than reset, so a stale value
        // from an earlier call can remain.
        if (leftTimeStr != null) {
            //开拍剩余时间
            this.leftTimeStrLong = System.currentTimeMillis() + timeToMillisecond(leftTimeStr);
        }
    }

    /**
     * Converts an hours:minutes:seconds string into a millisecond duration, returning 0 for input
     * it cannot use. It is public and keeps no state, so it can be called on its own.
     */
    public long timeToMillisecond(String time) {
        long mis = 0;
        // Null, empty or colon-free input skips parsing and yields 0, so for example "330" gives 0
        // rather than 330 seconds.
        if (!TextUtils.isEmpty(time) && time.contains(":")) {
            String[] splits = time.split(":");
            // Fewer than three parts yields 0, so "05:30" gives 0. Parts beyond the third are
            // ignored, so "01:02:03:04" is read as 01:02:03.
            if (splits.length > 2) {
                // The seconds total is summed in int, then cast to long before the multiplication
                // by 1000. "01:02:03" gives (3600 + 120 + 3) * 1000 = 3,723,000. A part that
                // Integer.parseInt rejects, such as "aa" or " 5", throws NumberFormatException,
                // which this method does not catch.
                mis = (long) ((Integer.parseInt(splits[0])) * 3600
                    + (Integer.parseInt(splits[1])) * 60
                    + (Integer.parseInt(splits[2]))) * 1000;
            }
        }
        return mis;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public String getTimeDesc() {
        return timeDesc;
    }

    public void setTimeDesc(String timeDesc) {
        this.timeDesc = timeDesc;
    }

    public int getFilterStatus() {
        return filterStatus;
    }

    public void setFilterStatus(int filterStatus) {
        this.filterStatus = filterStatus;
    }

    public int getUpdatePriceButtonTag() {
        return updatePriceButtonTag;
    }

    public void setUpdatePriceButtonTag(int updatePriceButtonTag) {
        this.updatePriceButtonTag = updatePriceButtonTag;
    }

    public String getGoodsId() {
        // Null becomes "" so the id can be compared or concatenated without a null check.
        if (goodsId==null){
            return "";
        }
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public float getCarPriceLow() {
        return carPriceLow;
    }

    public void setCarPriceLow(float carPriceLow) {
        this.carPriceLow = carPriceLow;
    }

    public float getCarPriceHeigh() {
        return carPriceHeigh;
    }

    public void setCarPriceHeigh(float carPriceHeigh) {
        this.carPriceHeigh = carPriceHeigh;
    }

    public int getIfViewStore() {
        return ifViewStore;
    }

    public void setIfViewStore(int ifViewStore) {
        this.ifViewStore = ifViewStore;
    }

    public String getAuctionRuleUrl() {
        return auctionRuleUrl;
    }

    public void setAuctionRuleUrl(String auctionRuleUrl) {
        this.auctionRuleUrl = auctionRuleUrl;
    }

    public int getIsPermissions() {
        return isPermissions;
    }

    public void setIsPermissions(int isPermissions) {
        this.isPermissions = isPermissions;
    }

    public int getCountDownStatus() {
        return countDownStatus;
    }

    public void setCountDownStatus(int countDownStatus) {
        this.countDownStatus = countDownStatus;
    }

    public String getAuctionId() {
        return auctionId;
    }

    public void setAuctionId(String auctionId) {
        this.auctionId = auctionId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAuctionPriceY() {
        // Missing amounts read as "0" here, so numeric parsing of the result does not fail on
        // null. An empty string is still returned as stored, unlike in getFinalOfferW.
        if (auctionPriceY == null){
            return  "0";
        }else {
            return auctionPriceY;
        }
    }

    public void setAuctionPriceY(String auctionPriceY) {
        this.auctionPriceY = auctionPriceY;
    }

    public String getAuctionPriceW() {
        if (auctionPriceW == null){
            return  "0";
        }else {
            return auctionPriceW;
        }
    }

    public void setAuctionPriceW(String auctionPriceW) {
        this.auctionPriceW = auctionPriceW;
    }

    public int getFocusStatus() {
        return focusStatus;
    }

    public void setFocusStatus(int focusStatus) {
        this.focusStatus = focusStatus;
    }

    public String getCommissionY() {
        if (commissionY == null) {
            return "0";
        } else {
            return commissionY;
        }
    }

    public void setCommissionY(String commissionY) {
        this.commissionY = commissionY;
    }

    public String getFinalOfferW() {
        // TextUtils.isEmpty is true for both null and "", so either one is replaced. The
        // replacement is written into the field, which is why a later toString shows "0".
        if (TextUtils.isEmpty(finalOfferW)) {
            this.finalOfferW = "0";
        }
        return finalOfferW;
    }

    public void setFinalOfferW(String finalOfferW) {
        this.finalOfferW = finalOfferW;
    }

    public String getCalculatedOfferW() {
        return calculatedOfferW;
    }

    public void setCalculatedOfferW(String calculatedOfferW) {
        this.calculatedOfferW = calculatedOfferW;
    }

    public String getMyBidPriceY() {
        if (myBidPriceY==null){
            return "0";
        }else {
            return  myBidPriceY;
        }
    }

    public void setMyBidPriceY(String myBidPriceY) {
        this.myBidPriceY = myBidPriceY;
    }

    public String getMyBidPriceW() {
        // Returns the stored value with no default, unlike getMyBidPriceY, so it can be null.
        return myBidPriceW;
    }

    public void setMyBidPriceW(String myBidPriceW) {
        this.myBidPriceW = myBidPriceW;
    }

    public int getMyBidStatus() {
        return myBidStatus;
    }

    public void setMyBidStatus(int myBidStatus) {
        this.myBidStatus = myBidStatus;
    }

    public int getAuctionSerialNumber() {
        return auctionSerialNumber;
    }

    public void setAuctionSerialNumber(int auctionSerialNumber) {
        this.auctionSerialNumber = auctionSerialNumber;
    }

    public String getAuctionSerialNumberHundred() {
        return auctionSerialNumberHundred;
    }

    public void setAuctionSerialNumberHundred(String auctionSerialNumberHundred) {
        this.auctionSerialNumberHundred = auctionSerialNumberHundred;
    }

    public int getExceedBasePrice() {
        return exceedBasePrice;
    }

    public void setExceedBasePrice(int exceedBasePrice) {
        this.exceedBasePrice = exceedBasePrice;
    }

    public String getBasePriceW() {
        // The base price is returned as stored and can be null; exceedBasePrice and showBasePrice
        // are separate ints and are not derived from it.
        return basePriceW;
    }

    public void setBasePriceW(String basePriceW) {
        this.basePriceW = basePriceW;
    }

    public int getAuctionMode() {
        return auctionMode;
    }

    public void setAuctionMode(int auctionMode) {
        this.auctionMode = auctionMode;
    }

    public String getAuctionModeName() {
        return auctionModeName;
    }

    public void setAuctionModeName(String auctionModeName) {
        this.auctionModeName = auctionModeName;
    }

    public String getBuyerCode() {
        return buyerCode;
    }

    public void setBuyerCode(String buyerCode) {
        this.buyerCode = buyerCode;
    }

    /**
     * highestBuyerCode is declared at the end of the class. It is not in toString, and it differs
     * from tenderHighestBuyerCode, whose getter defaults to "".
     */
    public String getHighestBuyerCode() {
        return highestBuyerCode;
    }

    public void setHighestBuyerCode(String highestBuyerCode) {
        this.highestBuyerCode = highestBuyerCode;
    }

    public int getFocusCount() {
        return focusCount;
    }

    public void setFocusCount(int focusCount) {
        this.focusCount = focusCount;
    }

    public String getFrozenDepositY() {
        if (frozenDepositY==null){
            return "0";
        }else {
            return frozenDepositY;
        }
    }

    public void setFrozenDepositY(String frozenDepositY) {
        this.frozenDepositY = frozenDepositY;
    }

    public int getRoundSimulateStatus() {
        return roundSimulateStatus;
    }

    public void setRoundSimulateStatus(int roundSimulateStatus) {
        this.roundSimulateStatus = roundSimulateStatus;
    }

    public String getPriorityOfferW() {
        if (priorityOfferW==null){
            return "0";
        }else {
            return priorityOfferW;
        }
    }

    public void setPriorityOfferW(String priorityOfferW) {
        this.priorityOfferW = priorityOfferW;
    }

    public int getDistanceStartCarCount() {
        return distanceStartCarCount;
    }

    public void setDistanceStartCarCount(int distanceStartCarCount) {
        this.distanceStartCarCount = distanceStartCarCount;
    }

    public String getSomeOneBids() {
        return someOneBids;
    }

    public void setSomeOneBids(String someOneBids) {
        this.someOneBids = someOneBids;
    }

    public int getMinimumPriceStep() {
        return minimumPriceStep;
    }

    public void setMinimumPriceStep(int minimumPriceStep) {
        this.minimumPriceStep = minimumPriceStep;
    }

    public String getAuctionLeftTime() {
        return auctionLeftTime;
    }

    public void setAuctionLeftTime(String auctionLeftTime) {
        this.auctionLeftTime = auctionLeftTime;
    }

    public long getEndTimelong() {
        return endTimelong;
    }

    public void setEndTimelong(long endTimelong) {
        this.endTimelong = endTimelong;
    }

    public String getBarrageContent() {
        return barrageContent;
    }

    public void setBarrageContent(String barrageContent) {
        this.barrageContent = barrageContent;
    }

    public String getCypCommission() {
        return cypCommission;
    }

    public void setCypCommission(String cypCommission) {
        this.cypCommission = cypCommission;
    }

    public String getStoreCommissionY() {
        // Here the yuan form defaults to "0" but getStoreCommissionW below defaults to "". Code
        // reading both units must handle an empty W string as well as a zero Y string.
        if (storeCommissionY==null){
            return "0";
        }else {
            return storeCommissionY;
        }
    }

    public void setStoreCommissionY(String storeCommissionY) {
        this.storeCommissionY = storeCommissionY;
    }

    public String getStoreCommissionW() {
        // Null becomes "", the same as getDiscountTotalAmountW and getStoreBrokerageW, whereas
        // getMyIntelligenceBidPriceW gives "0".
        if (storeCommissionW==null){
            return "";
        }else {
            return storeCommissionW;
        }
    }

    public void setStoreCommissionW(String storeCommissionW) {
        this.storeCommissionW = storeCommissionW;
    }

    public int getAuctionBidCount() {
        return auctionBidCount;
    }

    public void setAuctionBidCount(int auctionBidCount) {
        this.auctionBidCount = auctionBidCount;
    }

    public String getBidDepositY() {
        // The in-domain deposit and the out-of-domain deposit in the next getter both default to
        // "0". Which of the two applies is not decided in this class.
        if (bidDepositY==null){
            return "0";
        }else {
            return bidDepositY;
        }
    }

    public String getBidDepositNoDomainY() {
        if (bidDepositNoDomainY==null){
            return "0";
        }else {
            return bidDepositNoDomainY;
        }
    }
    public void setBidDepositNoDomainY(String bidDepositNoDomainY) {
        this.bidDepositNoDomainY = bidDepositNoDomainY;
    }

    public void setBidDepositY(String bidDepositY) {
        this.bidDepositY = bidDepositY;
    }

    public int getWatchCarPriceSwitch() {
        return watchCarPriceSwitch;
    }

    public void setWatchCarPriceSwitch(int watchCarPriceSwitch) {
        this.watchCarPriceSwitch = watchCarPriceSwitch;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getPriorityOfferOrAuctionPrice() {
        return priorityOfferOrAuctionPrice;
    }

    public void setPriorityOfferOrAuctionPrice(int priorityOfferOrAuctionPrice) {
        this.priorityOfferOrAuctionPrice = priorityOfferOrAuctionPrice;
    }

    public String getNonLocalTagDesc() {
        return nonLocalTagDesc;
    }

    public void setNonLocalTagDesc(String nonLocalTagDesc) {
        this.nonLocalTagDesc = nonLocalTagDesc;
    }

    public int getMyBidEffectiveStatus() {
        return myBidEffectiveStatus;
    }

    public void setMyBidEffectiveStatus(int myBidEffectiveStatus) {
        this.myBidEffectiveStatus = myBidEffectiveStatus;
    }

    public int getMyBidPosition() {
        return myBidPosition;
    }

    public void setMyBidPosition(int myBidPosition) {
        this.myBidPosition = myBidPosition;
    }

    public int getBidRankRemind() {
        return bidRankRemind;
    }

    public void setBidRankRemind(int bidRankRemind) {
        this.bidRankRemind = bidRankRemind;
    }

    public int getHighestPriceRemind() {
        return highestPriceRemind;
    }

    public void setHighestPriceRemind(int highestPriceRemind) {
        this.highestPriceRemind = highestPriceRemind;
    }

    public int getIsAutoBid() {
        return isAutoBid;
    }

    public void setIsAutoBid(int isAutoBid) {
        this.isAutoBid = isAutoBid;
    }

    public int getOrderFundFlowConfiguration() {
        return orderFundFlowConfiguration;
    }

    public void setOrderFundFlowConfiguration(int orderFundFlowConfiguration) {
        this.orderFundFlowConfiguration = orderFundFlowConfiguration;
    }

    public int getShowBasePrice() {
        return showBasePrice;
    }

    public void setShowBasePrice(int showBasePrice) {
        this.showBasePrice = showBasePrice;
    }

    public String getBeginTime() {
        if (beginTime==null){
            return "";
        }else {
            return beginTime;
        }
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getTenderHighestBuyerCode() {
        if (this.tenderHighestBuyerCode==null){
            return "";
        }else {
            return tenderHighestBuyerCode;
        }
    }

    public void setTenderHighestBuyerCode(String tenderHighestBuyerCode) {
        this.tenderHighestBuyerCode = tenderHighestBuyerCode;
    }

    public List<PriceStepBean> getPriceStepVoList() {
        if (priceStepVoList==null){
            // The new list is not stored, so each call on a null field returns a different empty
            // list.
            return new ArrayList<>();
        }else {
            return priceStepVoList;
        }
    }

    public void setPriceStepVoList(List<PriceStepBean> priceStepVoList) {
        this.priceStepVoList = priceStepVoList;
    }

    public int getHaveCustomMarkup() {
        return haveCustomMarkup;
    }

    public void setHaveCustomMarkup(int haveCustomMarkup) {
        this.haveCustomMarkup = haveCustomMarkup;
    }

    public String getTenderHighestPriorityOfferW() {
        if (tenderHighestPriorityOfferW==null){
            return "0";
        }else {
            return tenderHighestPriorityOfferW;
        }
    }

    public void setTenderHighestPriorityOfferW(String tenderHighestPriorityOfferW) {
        this.tenderHighestPriorityOfferW = tenderHighestPriorityOfferW;
    }

    public int getPromiseTag() {
        return promiseTag;
    }

    public void setPromiseTag(int promiseTag) {
        this.promiseTag = promiseTag;
    }

    public int getResidueBidCount() {
        return residueBidCount;
    }

    public void setResidueBidCount(int residueBidCount) {
        this.residueBidCount = residueBidCount;
    }

    public int getShowStoreBrokerage() {
        return showStoreBrokerage;
    }

    public void setShowStoreBrokerage(int showStoreBrokerage) {
        this.showStoreBrokerage = showStoreBrokerage;
    }

    public int getShowStoreCommission() {
        return showStoreCommission;
    }

    public void setShowStoreCommission(int showStoreCommission) {
        this.showStoreCommission = showStoreCommission;
    }

    public int getShowPlatformCommission() {
        return showPlatformCommission;
    }

    public void setShowPlatformCommission(int showPlatformCommission) {
        this.showPlatformCommission = showPlatformCommission;
    }

    public String getDiscountTotalAmountY() {
        if (discountTotalAmountY==null){
            return "0";
        }else {
            return discountTotalAmountY;
        }
    }

    public void setDiscountTotalAmountY(String discountTotalAmountY) {
        this.discountTotalAmountY = discountTotalAmountY;
    }

    public String getDiscountTotalAmountW() {
        if (discountTotalAmountW==null){
            return "";
        }else {
            return discountTotalAmountW;
        }
    }

    public void setDiscountTotalAmountW(String discountTotalAmountW) {
        this.discountTotalAmountW = discountTotalAmountW;
    }

    public String getBidRiskY() {
        if (bidRiskY==null){
            return "0";
        }else {
            return bidRiskY;
        }
    }

    public void setBidRiskY(String bidRiskY) {
        this.bidRiskY = bidRiskY;
    }

    public String getShareQRCode() {
        if (shareQRCode==null){
            return "";
        }else {
            return shareQRCode;
        }
    }

    public void setShareQRCode(String shareQRCode) {
        this.shareQRCode = shareQRCode;
    }

    public String getMyIntelligenceBidPriceW() {
        if (myIntelligenceBidPriceW==null){
            return "0";
        }else {
            return myIntelligenceBidPriceW;
        }
    }

    public void setMyIntelligenceBidPriceW(String myIntelligenceBidPriceW) {
        this.myIntelligenceBidPriceW = myIntelligenceBidPriceW;
    }

    public int getMyIntelligenceBidStatus() {
        return myIntelligenceBidStatus;
    }

    public void setMyIntelligenceBidStatus(int myIntelligenceBidStatus) {
        this.myIntelligenceBidStatus = myIntelligenceBidStatus;
    }

    public String getEndTime() {
        if (endTime==null){
            return "";
        }else {
            return endTime;
        }
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getPlatformCommissionY() {
        if (platformCommissionY==null){
            return "0";
        }else {
            return platformCommissionY;
        }
    }

    public void setPlatformCommissionY(String platformCommissionY) {
        this.platformCommissionY = platformCommissionY;
    }

    public int getStoreBrokerage() {
        return storeBrokerage;
    }

    public void setStoreBrokerage(int storeBrokerage) {
        this.storeBrokerage = storeBrokerage;
    }

    public String getStoreBrokerageY() {
        if (storeBrokerageY==null){
            return "0";
        }else {
            return storeBrokerageY;
        }
    }

    public void setStoreBrokerageY(String storeBrokerageY) {
        this.storeBrokerageY = storeBrokerageY;
    }

    public String getStoreBrokerageW() {
        if (storeBrokerageW==null){
            return "";
        }else {
            return storeBrokerageW;
        }
    }

    public void setStoreBrokerageW(String storeBrokerageW) {
        this.storeBrokerageW = storeBrokerageW;
    }

    public String getStoreCode() {
        if (storeCode==null){
            return "";
        }else {
            return storeCode;
        }
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public String getRoundId() {
        if (roundId == null) {
            return "";
        } else {
            return roundId;
        }
    }

    public void setRoundId(String roundId) {
        this.roundId = roundId;
    }

    public String getDomainPlatformCommissionY() {
        // Any value StringUtils.strIsNumber rejects is reported as "0", so a malformed amount is
        // indistinguishable from a zero one to callers.
        return StringUtils.strIsNumber(domainPlatformCommissionY) ? domainPlatformCommissionY : "0";
    }

    public void setDomainPlatformCommissionY(String domainPlatformCommissionY) {
        this.domainPlatformCommissionY = domainPlatformCommissionY;
    }

    public String getNoDomainPlatformCommissionY() {
        return StringUtils.strIsNumber(noDomainPlatformCommissionY) ? noDomainPlatformCommissionY : "0";
    }

    public void setNoDomainPlatformCommissionY(String noDomainPlatformCommissionY) {
        this.noDomainPlatformCommissionY = noDomainPlatformCommissionY;
    }

    public String getBidTime() {
        if (bidTime==null){
            return "";
        }else {
            return bidTime;
        }
    }

    public void setBidTime(String bidTime) {
        this.bidTime = bidTime;
    }

    public String getMemberLevelName() {
        if (memberLevelName==null){
            return "";
        }else {
            return memberLevelName;
        }
    }

    public void setMemberLevelName(String memberLevelName) {
        this.memberLevelName = memberLevelName;
    }

    public String getBuyerName() {
        if (buyerName==null){
            return "";
        }else {
            return buyerName;
        }
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public int getMemberLevel() {
        return memberLevel;
    }

    public void setMemberLevel(int memberLevel) {
        this.memberLevel = memberLevel;
    }

    public String getLineTypeName() {
        if(lineTypeName == null){
            return "";
        }
        return lineTypeName;
    }

    public void setLineTypeName(String lineTypeName) {
        this.lineTypeName = lineTypeName;
    }

    public int getFrozenType() {
        return frozenType;
    }

    public void setFrozenType(int frozenType) {
        this.frozenType = frozenType;
    }

    public int getCountNum() {
        return countNum;
    }

    public void setCountNum(int countNum) {
        this.countNum = countNum;
    }

    public int getBidCount() {
        return bidCount;
    }

    public void setBidCount(int bidCount) {
        this.bidCount = bidCount;
    }

    public int getCompareWithTenderDisplay() {
        return compareWithTenderDisplay;
    }

    public void setCompareWithTenderDisplay(int compareWithTenderDisplay) {
        this.compareWithTenderDisplay = compareWithTenderDisplay;
    }

    public int getAllStageMyBidStatus() {
        return allStageMyBidStatus;
    }

    public void setAllStageMyBidStatus(int allStageMyBidStatus) {
        this.allStageMyBidStatus = allStageMyBidStatus;
    }

    /**
     * The backing field is declared at the end of the class and is not listed in toString.
     */
    public int getBuyerBidHistoryClose() {
        return buyerBidHistoryClose;
    }

    public void setBuyerBidHistoryClose(int buyerBidHistoryClose) {
        this.buyerBidHistoryClose = buyerBidHistoryClose;
    }

    public int getMoreThanTender() {
        return moreThanTender;
    }

    public void setMoreThanTender(int moreThanTender) {
        this.moreThanTender = moreThanTender;
    }

    public int getNonLocalTag() {
        return nonLocalTag;
    }

    public void setNonLocalTag(int nonLocalTag) {
        this.nonLocalTag = nonLocalTag;
    }

    public int getOperationPlatform() {
        return operationPlatform;
    }

    public void setOperationPlatform(int operationPlatform) {
        this.operationPlatform = operationPlatform;
    }

    public List<String> getWhiteBuyers() {
        // Returned as stored, so the result can be null, and changes made through it alter this
        // bean's list.
        return whiteBuyers;
    }

    public void setWhiteBuyers(List<String> whiteBuyers) {
        this.whiteBuyers = whiteBuyers;
    }

    public List<String> getPromises() {
        return promises;
    }

    public void setPromises(List<String> promises) {
        this.promises = promises;
    }

    public List<String> getBidBuyers() {
        return bidBuyers;
    }

    public void setBidBuyers(List<String> bidBuyers) {
        this.bidBuyers = bidBuyers;
    }

    public List<IntelligenceBidBOS> getIntelligenceBidBOS() {
        // Returned as stored with no empty-list default, unlike getPriceStepVoList, so it can be
        // null.
        return intelligenceBidBOS;
    }

    public void setIntelligenceBidBOS(List<IntelligenceBidBOS> intelligenceBidBOS) {
        this.intelligenceBidBOS = intelligenceBidBOS;
    }

    public int getMembershipMarkupRights() {
        return membershipMarkupRights;
    }

    public void setMembershipMarkupRights(int membershipMarkupRights) {
        this.membershipMarkupRights = membershipMarkupRights;
    }

    public int getRiskHighestPriceY() {
        return riskHighestPriceY;
    }

    public void setRiskHighestPriceY(int riskHighestPriceY) {
        this.riskHighestPriceY = riskHighestPriceY;
    }

    public int getCommissionIsDistinguishDomainNoDomain() {
        return commissionIsDistinguishDomainNoDomain;
    }

    public void setCommissionIsDistinguishDomainNoDomain(int commissionIsDistinguishDomainNoDomain) {
        this.commissionIsDistinguishDomainNoDomain = commissionIsDistinguishDomainNoDomain;
    }

    public String getDomainStoreCommissionY() {
        // Same strIsNumber filter as the platform commission getters;
        // commissionIsDistinguishDomainNoDomain does not affect what this returns.
        return StringUtils.strIsNumber(domainStoreCommissionY) ? domainStoreCommissionY : "0";
    }

    public void setDomainStoreCommissionY(String domainStoreCommissionY) {
        this.domainStoreCommissionY = domainStoreCommissionY;
    }

    public String getNoDomainStoreCommissionY() {
        return StringUtils.strIsNumber(noDomainStoreCommissionY) ? noDomainStoreCommissionY : "0";
    }

    public void setNoDomainStoreCommissionY(String noDomainStoreCommissionY) {
        this.noDomainStoreCommissionY = noDomainStoreCommissionY;
    }

    public String getDistanceBeginLeftTime() {
        return distanceBeginLeftTime;
    }

    public void setDistanceBeginLeftTime(String distanceBeginLeftTime) {
        this.distanceBeginLeftTime = distanceBeginLeftTime;
    }

    public int getIsVisible() {
        return isVisible;
    }

    public void setIsVisible(int isVisible) {
        this.isVisible = isVisible;
    }

    public int getIsCrossDomainUser() {
        return isCrossDomainUser;
    }

    public void setIsCrossDomainUser(int isCrossDomainUser) {
        this.isCrossDomainUser = isCrossDomainUser;
    }

    public int getPauseLeftTime() {
        // Gives the seconds as last set, not the time remaining now. For example, 90 is still
        // returned a minute after setPauseLeftTime(90).
        return pauseLeftTime;
    }

    public long getStopEndTimeLong() {
        // Time left can be derived as this value minus System.currentTimeMillis(). With an end of
        // 1,090,000 and a clock of 1,030,000, that is 60,000 ms.
        return stopEndTimeLong;
    }

    public int getStoppingTag() {
        return stoppingTag;
    }

    public void setStoppingTag(int stoppingTag) {
        this.stoppingTag = stoppingTag;
    }

    public String getYkjDealContent() {
        if (ykjDealContent==null){
            return "";
        }else {
            return ykjDealContent;
        }
    }

    public void setYkjDealContent(String ykjDealContent) {
        this.ykjDealContent = ykjDealContent;
    }

    public int getEnquiryTag() {
        return enquiryTag;
    }

    public void setEnquiryTag(int enquiryTag) {
        this.enquiryTag = enquiryTag;
    }

    public String getEffectiveTermDate() {
        if(effectiveTermDate == null){
            return "";
        }
        return effectiveTermDate;
    }

    public void setEffectiveTermDate(String effectiveTermDate) {
        this.effectiveTermDate = effectiveTermDate;
    }

    public int getShowHighestPrice() {
        return showHighestPrice;
    }

    public void setShowHighestPrice(int showHighestPrice) {
        this.showHighestPrice = showHighestPrice;
    }

    public int getEnquiryEffective() {
        return enquiryEffective;
    }

    public void setEnquiryEffective(int enquiryEffective) {
        this.enquiryEffective = enquiryEffective;
    }

    /**
     * This overload stores the given epoch value directly. pauseLeftTime keeps its old value, so a
     * later setPauseLeftTime or no-argument setStopEndTimeLong replaces what was set here.
     */
    public void setStopEndTimeLong(long stopEndTimeLong) {
        this.stopEndTimeLong = stopEndTimeLong;
    }

    public int getBottomDealTag() {
        return bottomDealTag;
    }

    public void setBottomDealTag(int bottomDealTag) {
        this.bottomDealTag = bottomDealTag;
    }

    public int getIntelligenceRound() {
        return intelligenceRound;
    }

    public void setIntelligenceRound(int intelligenceRound) {
        this.intelligenceRound = intelligenceRound;
    }

    public int getIntelligenceBidRight() {
        return intelligenceBidRight;
    }

    public void setIntelligenceBidRight(int intelligenceBidRight) {
        this.intelligenceBidRight = intelligenceBidRight;
    }

    public int getAuctionTimeCount() {
        return auctionTimeCount;
    }

    public void setAuctionTimeCount(int auctionTimeCount) {
        this.auctionTimeCount = auctionTimeCount;
    }

    public String getLastBaseFinalPrice() {
        return lastBaseFinalPrice;
    }

    public void setLastBaseFinalPrice(String lastBaseFinalPrice) {
        this.lastBaseFinalPrice = lastBaseFinalPrice;
    }

    public void setAuctionBidModel(int auctionBidModel) {
        this.auctionBidModel = auctionBidModel;
    }

    public int getAuctionBidModel() {
        return auctionBidModel;
    }

    public int getBrightBid() {
        return brightBid;
    }

    public int getRoundPackType() {
        return roundPackType;
    }

    public void setRoundPackType(int roundPackType) {
        this.roundPackType = roundPackType;
    }

    public void setBrightBid(int brightBid) {
        this.brightBid = brightBid;
    }

    @Override
    public String toString() {
        // Reads fields directly rather than through getters, so unset amounts print as null
        // instead of the "0" defaults. The only exception is finalOfferW after getFinalOfferW has
        // run. Some fields are not listed, among them statusName, leftTimeStr, calculatedOfferW,
        // highestBuyerCode and buyerBidHistoryClose.
        return "AuctionInfoBean{" +
                "auctionId='" + auctionId + '\'' +
                ", goodsId='" + goodsId + '\'' +
                ", status=" + status +
                ", auctionPriceY='" + auctionPriceY + '\'' +
                ", auctionPriceW='" + auctionPriceW + '\'' +
                ", focusStatus=" + focusStatus +
                ", commissionY='" + commissionY + '\'' +
                ", brokerageY='" + brokerageY + '\'' +
                ", finalOfferW='" + finalOfferW + '\'' +
                ", myBidPriceY='" + myBidPriceY + '\'' +
                ", myBidPriceW='" + myBidPriceW + '\'' +
                ", myBidStatus=" + myBidStatus +
                ", auctionSerialNumber=" + auctionSerialNumber +
                ", auctionSerialNumberHundred='" + auctionSerialNumberHundred + '\'' +
                ", exceedBasePrice=" + exceedBasePrice +
                ", basePriceW='" + basePriceW + '\'' +
                ", auctionMode=" + auctionMode +
                ", auctionModeName='" + auctionModeName + '\'' +
                ", buyerCode='" + buyerCode + '\'' +
                ", focusCount=" + focusCount +
                ", frozenDepositY='" + frozenDepositY + '\'' +
                ", roundSimulateStatus=" + roundSimulateStatus +
                ", priorityOfferW='" + priorityOfferW + '\'' +
                ", distanceStartCarCount=" + distanceStartCarCount +
                ", someOneBids='" + someOneBids + '\'' +
                ", minimumPriceStep=" + minimumPriceStep +
                ", auctionLeftTime='" + auctionLeftTime + '\'' +
                ", endTimelong=" + endTimelong +
                ", barrageContent='" + barrageContent + '\'' +
                ", cypCommission='" + cypCommission + '\'' +
                ", auctionBidCount=" + auctionBidCount +
                ", bidDepositY='" + bidDepositY + '\'' +
                ", watchCarPriceSwitch=" + watchCarPriceSwitch +
                ", remark='" + remark + '\'' +
                ", priorityOfferOrAuctionPrice=" + priorityOfferOrAuctionPrice +
                ", nonLocalTagDesc='" + nonLocalTagDesc + '\'' +
                ", myBidEffectiveStatus=" + myBidEffectiveStatus +
                ", bidRankRemind=" + bidRankRemind +
                ", myBidPosition=" + myBidPosition +
                ", highestPriceRemind=" + highestPriceRemind +
                ", isAutoBid=" + isAutoBid +
                ", orderFundFlowConfiguration=" + orderFundFlowConfiguration +
                ", showBasePrice=" + showBasePrice +
                ", beginTime='" + beginTime + '\'' +
                ", priceStepVoList=" + priceStepVoList +
                ", haveCustomMarkup=" + haveCustomMarkup +
                ", tenderHighestBuyerCode='" + tenderHighestBuyerCode + '\'' +
                ", tenderHighestPriorityOfferW='" + tenderHighestPriorityOfferW + '\'' +
                ", promiseTag=" + promiseTag +
                ", residueBidCount=" + residueBidCount +
                ", countDownStatus=" + countDownStatus +
                ", showStoreBrokerage=" + showStoreBrokerage +
                ", storeBrokerage=" + storeBrokerage +
                ", storeBrokerageY='" + storeBrokerageY + '\'' +
                ", storeBrokerageW='" + storeBrokerageW + '\'' +
                ", showStoreCommission=" + showStoreCommission +
                ", storeCommissionY='" + storeCommissionY + '\'' +
                ", storeCommissionW='" + storeCommissionW + '\'' +
                ", showPlatformCommission=" + showPlatformCommission +
                ", discountTotalAmountY='" + discountTotalAmountY + '\'' +
                ", discountTotalAmountW='" + discountTotalAmountW + '\'' +
                ", bidRiskY='" + bidRiskY + '\'' +
                ", shareQRCode='" + shareQRCode + '\'' +
                ", myIntelligenceBidPriceW='" + myIntelligenceBidPriceW + '\'' +
                ", myIntelligenceBidStatus=" + myIntelligenceBidStatus +
                ", endTime='" + endTime + '\'' +
                ", platformCommissionY='" + platformCommissionY + '\'' +
                ", storeCode='" + storeCode + '\'' +
                ", roundId='" + roundId + '\'' +
                ", isPermissions=" + isPermissions +
                ", ifViewStore=" + ifViewStore +
                ", auctionRuleUrl='" + auctionRuleUrl + '\'' +
                ", frozenType=" + frozenType +
                ", countNum=" + countNum +
                ", compareWithTenderDisplay=" + compareWithTenderDisplay +
                ", allStageMyBidStatus=" + allStageMyBidStatus +
                ", moreThanTender=" + moreThanTender +
                ", distanceBeginLeftTime='" + distanceBeginLeftTime + '\'' +
                ", domainPlatformCommissionY='" + domainPlatformCommissionY + '\'' +
                ", noDomainPlatformCommissionY='" + noDomainPlatformCommissionY + '\'' +
                ", bidTime='" + bidTime + '\'' +
                ", memberLevel=" + memberLevel +
                ", memberLevelName='" + memberLevelName + '\'' +
                ", buyerName='" + buyerName + '\'' +
                ", lineTypeName='" + lineTypeName + '\'' +
                ", bidCount=" + bidCount +
                ", carPriceLow=" + carPriceLow +
                ", carPriceHeigh=" + carPriceHeigh +
                ", nonLocalTag=" + nonLocalTag +
                ", operationPlatform=" + operationPlatform +
                ", whiteBuyers=" + whiteBuyers +
                ", promises=" + promises +
                ", bidBuyers=" + bidBuyers +
                ", intelligenceBidBOS=" + intelligenceBidBOS +
                ", membershipMarkupRights=" + membershipMarkupRights +
                ", riskHighestPriceY=" + riskHighestPriceY +
                ", commissionIsDistinguishDomainNoDomain=" + commissionIsDistinguishDomainNoDomain +
                ", domainStoreCommissionY='" + domainStoreCommissionY + '\'' +
                ", noDomainStoreCommissionY='" + noDomainStoreCommissionY + '\'' +
                ", isVisible=" + isVisible +
                ", stoppingTag=" + stoppingTag +
                ", stopEndTimeLong=" + stopEndTimeLong +
                ", ykjDealContent='" + ykjDealContent + '\'' +
                '}';
    }

    /**
     * One proxy-bid entry per buyer, held in the outer intelligenceBidBOS list. It implements
     * Serializable itself, since it is a static nested class stored in a field of the outer
     * Serializable bean.
     */
    public static class IntelligenceBidBOS implements Serializable {
        /**
         * Identifies the buyer the entry belongs to. Its getters have no null defaults, unlike the
         * outer getMyIntelligenceBidPriceW, which returns "0" for null.
         */
        private String buyerCode;
        private String myIntelligenceBidPriceW;
        /**
         * An int, so an entry whose status was never set reads 0, the cancelled value in the outer
         * field's comment.
         */
        private int myIntelligenceBidStatus;

        public String getMyIntelligenceBidPriceW() {
            return myIntelligenceBidPriceW;
        }

        public void setMyIntelligenceBidPriceW(String myIntelligenceBidPriceW) {
            this.myIntelligenceBidPriceW = myIntelligenceBidPriceW;
        }

        public String getBuyerCode() {
            return buyerCode;
        }

        public void setBuyerCode(String buyerCode) {
            this.buyerCode = buyerCode;
        }

        public int getMyIntelligenceBidStatus() {
            return myIntelligenceBidStatus;
        }

        public void setMyIntelligenceBidStatus(int myIntelligenceBidStatus) {
            this.myIntelligenceBidStatus = myIntelligenceBidStatus;
        }
    }

    /**
     * Declared after the nested class but still an ordinary instance field of AuctionInfoBean;
     * placement in the class body does not change its behavior or its serialization.
     */
    private String highestBuyerCode; //最高报价buyerCode
    /**
     * An int flag read through getBuyerBidHistoryClose; it defaults to 0 when never set.
     */
    private int buyerBidHistoryClose; // 出价历史车商close：0-未close、 1-close
}
