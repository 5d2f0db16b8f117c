/*
 * Converts raw push payload strings into typed beans and rebroadcasts each one on RxBus2 as an
 * RxBusOfferEvent tagged with a fixed numeric code for that kind of message. Every kind follows
 * the same chain: a public handle method strips backslashes and parses with GsonUtil, a deal
 * method wraps the non-null bean in a small inner Runnable, and that Runnable builds and posts the
 * event on a newly created thread. Most workers also copy the auction id onto the event. The class
 * holds no fields, and because every push gets its own thread, two events may reach subscribers in
 * either order. The forced re-login push differs: it checks saved preference flags, clears login
 * data, and shows a dialog whose button posts a logout event and switches to the home tab.
 */
package com.velvimex.cheyipaitrade.signalr;

import android.os.Handler;
import android.os.Looper;

import com.bonree.sdk.agent.engine.external.AsynchronousInstrumentation;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.core.base.common.CypGlobalBaseInfo;
import com.velvimex.cheyipaicommon.UserInfo;
import com.velvimex.cheyipaicommon.base.beans.carinfo.AuctionGoodsRoundVOListBean;
import com.velvimex.cheyipaicommon.base.beans.carinfo.AuctionInfoBean;
import com.velvimex.cheyipaicommon.eventbeans.RxBusLoginEvent;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.cheyipaicommon.utils.log.CYPLogger;
import com.velvimex.cheyipaitrade.bean.AddCarBean;
import com.velvimex.cheyipaitrade.bean.BiddingPrice;
import com.velvimex.cheyipaitrade.bean.CarAuctionEnd;
import com.velvimex.cheyipaitrade.bean.PushOfAuction;
import com.velvimex.cheyipaitrade.bean.RoundStatusBean;
import com.velvimex.cheyipaitrade.rxbusevents.RxBusOfferEvent;
import com.velvimex.socialdetection.basecomponents.utils.GsonUtil;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.widget.dialog.listener.OnButtonClickListener;
import com.lanvitor.android.sdk.widget.dialog.widget.SCDialog;

/**
 * Every inner Runnable class below is non-static, so each worker keeps a reference to the
 * enclosing instance while its thread runs.
 */
public class SignalrDataSendOut {

    /**
     * 修改价格
     * @param message 修改价格数据
     */
    public void handleEditPrice(String message) {
        // Parsing a price edit push: a null message, bad JSON or any error while starting the
        // worker is caught and only printed, so the caller never sees a failure and the push is
        // dropped.
        try {
            // The regex \\\\ matches one literal backslash, so every backslash is removed; a
            // payload whose quotes arrive as backslash-quote, such as {\"auctionId\":1}, becomes
            // {"auctionId":1}, which Gson can read. Backslashes that belong to real string content
            // are removed as well.
            String editpricedata = message.replaceAll("\\\\", "");
            // Logged after cleanup, so the log shows exactly the text handed to GsonUtil.
            CYPLogger.d("推送去掉多余斜杠", "预展修改保留价、起拍价:" + editpricedata.toString());

            // The worker for this push reads only getAuctionId from the bean and forwards the rest
            // untouched.
            AuctionInfoBean pushData = GsonUtil.GsonToBean(editpricedata, AuctionInfoBean.class);
            CYPLogger.d("推送", "解析成功");
            // A null parse result means there is nothing to dispatch, so no thread is created.
            if (pushData != null) {
                dealEditPrice(pushData);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Public, so code that already holds a parsed bean can skip the string step; it returns
     * immediately and the event is posted later from the new thread.
     */
    public void dealEditPrice(AuctionInfoBean pushData) {
        Thread dealEditPrice = new Thread(new dealEditPrice(pushData));
        // The variable is declared as Thread, so this instanceof test is always true and its
        // negation false; the thread is therefore always handed to
        // AsynchronousInstrumentation.threadStart, and the plain start() branch is not reached.
        // Every deal method below has the same shape.
        if (!(dealEditPrice instanceof Thread)){
            dealEditPrice.start();
        }else{
           AsynchronousInstrumentation.threadStart(dealEditPrice);
        }
    }

    /**
     * Carries one parsed bean from the calling thread to the worker thread; the final field is set
     * once in the constructor and read only in run.
     */
    class dealEditPrice implements Runnable {

        private final AuctionInfoBean pushData;

        public dealEditPrice(AuctionInfoBean pushData) {
            this.pushData = pushData;
        }

        /**
         * Wraps the whole bean in event 700025 and copies its auction id so subscribers can tell
         * auctions apart. The post happens on the worker thread, not on the thread that called
         * handleEditPrice.
         */
        @Override
        public void run() {
            //消息推送
            RxBusOfferEvent rxBusOfferEvent = new RxBusOfferEvent(700025, pushData);
            rxBusOfferEvent.setAuctionId(pushData.getAuctionId());
            RxBus2.get().post(rxBusOfferEvent);
        }
    }


    /**
     * 收到暗拍最高人推送
     * @param message 出价数据
     * */
    public void handleHighest(String message) {
        // Parses a sealed-bid highest-bidder push. The steps match handleEditPrice; only the event
        // code, 700022, differs, and it is chosen later in the worker.
        try {
            String highest = message.replaceAll("\\\\", "");
            CYPLogger.d("推送去掉多余斜杠", "暗拍最高人:" + highest.toString());

            // Mapped onto AuctionInfoBean, the same bean type that price edits use; only the event
            // code tells the two apart downstream.
            AuctionInfoBean pushData = GsonUtil.GsonToBean(highest, AuctionInfoBean.class);
            CYPLogger.d("推送", "解析成功");
            if (pushData != null) {
                dealHighest(pushData);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Starts a thread per push, so two highest-bidder pushes that arrive close together may be
     * posted in either order.
     */
    public void dealHighest(AuctionInfoBean pushData) {
        Thread dealHighest = new Thread(new dealHighest(pushData));
        if (!(dealHighest instanceof Thread)){
            dealHighest.start();
        }else{
           AsynchronousInstrumentation.threadStart(dealHighest);
        }
    }

    /**
     * Holds the highest-bidder bean until its thread runs.
     */
    class dealHighest implements Runnable {

        private final AuctionInfoBean pushData;

        public dealHighest(AuctionInfoBean pushData) {
            this.pushData = pushData;
        }

        /**
         * Posts event 700022 with the bean's auction id set on the event.
         */
        @Override
        public void run() {
            //消息推送
            RxBusOfferEvent rxBusOfferEvent = new RxBusOfferEvent(700022, pushData);
            rxBusOfferEvent.setAuctionId(pushData.getAuctionId());
            RxBus2.get().post(rxBusOfferEvent);
        }
    }

    /***
     * 暗拍价格
     * @param message 出价信息
     */
    public void handledarkPrice(String message) {
        // Parses a sealed-bid price push; failures are printed and swallowed, as in the other
        // handlers.
        try {

            String pricedata = message.replaceAll("\\\\", "");
            CYPLogger.d("推送去掉多余斜杠", "暗拍出价推送:" + pricedata.toString());

            // AuctionInfoBean again; subscribers choose behaviour from the event code 700023, not
            // from the bean type.
            AuctionInfoBean pushData = GsonUtil.GsonToBean(pricedata, AuctionInfoBean.class);
            CYPLogger.d("推送", "解析成功");
            if (pushData != null) {
                dealDarkPrice(pushData);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Hands the parsed sealed-bid price to a new thread through
     * AsynchronousInstrumentation.threadStart.
     */
    public void dealDarkPrice(AuctionInfoBean pushData) {
        Thread dealDarkPrice = new Thread(new dealDarkPrice(pushData));
        if (!(dealDarkPrice instanceof Thread)){
            dealDarkPrice.start();
        }else{
           AsynchronousInstrumentation.threadStart(dealDarkPrice);
        }
    }

    /**
     * Worker for sealed-bid price pushes; the final field makes the bean reference fixed once the
     * thread is created.
     */
    class dealDarkPrice implements Runnable {

        private final AuctionInfoBean pushData;

        public dealDarkPrice(AuctionInfoBean pushData) {
            this.pushData = pushData;
        }

        /**
         * Posts event 700023 with the auction id copied from the bean.
         */
        @Override
        public void run() {
            //消息推送
            RxBusOfferEvent rxBusOfferEvent = new RxBusOfferEvent(700023, pushData);
            rxBusOfferEvent.setAuctionId(pushData.getAuctionId());
            RxBus2.get().post(rxBusOfferEvent);
        }
    }

    /**
     * 添加车辆推送
     * */
    public void handleAddCar(String message) {
        // Parses an add-car push into AddCarBean rather than AuctionInfoBean; a payload with a
        // different shape is still caught by the catch below.
        try {

            String pricedata = message.replaceAll("\\\\", "");
            CYPLogger.d("推送去掉多余斜杠", "添加车辆推送:" + pricedata.toString());

            // If Gson finds none of AddCarBean's fields, it can still return a bean with empty
            // fields; only a null result stops the dispatch.
            AddCarBean pushData = GsonUtil.GsonToBean(pricedata, AddCarBean.class);
            CYPLogger.d("推送", "上车解析解析成功");
            if (pushData != null) {
                dealAddCar(pushData);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Starts the add-car worker thread.
     */
    public void dealAddCar(AddCarBean pushData) {
        Thread dealAddCar = new Thread(new dealAddCar(pushData));
        if (!(dealAddCar instanceof Thread)){
            dealAddCar.start();
        }else{
           AsynchronousInstrumentation.threadStart(dealAddCar);
        }
    }

    /**
     * Worker for add-car pushes; unlike most workers, it never calls setAuctionId.
     */
    class dealAddCar implements Runnable {

        private final AddCarBean pushData;

        public dealAddCar(AddCarBean pushData) {
            this.pushData = pushData;
        }

        /**
         * Posts event 700032 carrying only the AddCarBean; no auction id is copied onto the event,
         * so any identifiers must be read from the bean. The log line is written before posting.
         */
        @Override
        public void run() {
            //消息推送
            RxBusOfferEvent rxBusOfferEvent = new RxBusOfferEvent(700032, pushData);
            CYPLogger.d("推送", "添加车辆推送》》");
            RxBus2.get().post(rxBusOfferEvent);
        }
    }


    /**
     * 上车推送
     * @param message 上车数据
     */
    public void handleUpCar(String message) {
        // Parses a car-on-stage push into AuctionGoodsRoundVOListBean.
        try {

            String pricedata = message.replaceAll("\\\\", "");
            CYPLogger.d("推送去掉多余斜杠", "上车推送:" + pricedata.toString());

            // Unlike the flat AuctionInfoBean pushes, the auction id lives in a nested auction
            // info object on this bean, and the worker reads it from there.
            AuctionGoodsRoundVOListBean pushData =
                    GsonUtil.GsonToBean(pricedata, AuctionGoodsRoundVOListBean.class);
            CYPLogger.d("推送", "上车解析解析成功");
            if (pushData != null) {
                dealUpCar(pushData);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Starts the car-on-stage worker thread.
     */
    public void dealUpCar(AuctionGoodsRoundVOListBean pushData) {
        Thread dealUpCar = new Thread(new dealUpCar(pushData));
        if (!(dealUpCar instanceof Thread)){
            dealUpCar.start();
        }else{
           AsynchronousInstrumentation.threadStart(dealUpCar);
        }
    }

    /**
     * Worker for car-on-stage pushes, holding the nested round bean.
     */
    class dealUpCar implements Runnable {

        private final AuctionGoodsRoundVOListBean pushData;

        public dealUpCar(AuctionGoodsRoundVOListBean pushData) {
            this.pushData = pushData;
        }

        /**
         * Builds event 70009. The auction id is taken from the nested auction info only when that
         * object is non-null; otherwise the event is still posted, just without setAuctionId being
         * called, so a push without auction info is not dropped.
         */
        @Override
        public void run() {
            //消息推送
            RxBusOfferEvent rxBusOfferEvent = new RxBusOfferEvent(70009, pushData);
            if(pushData.getAuctionInfo() != null){
                rxBusOfferEvent.setAuctionId(pushData.getAuctionInfo().getAuctionId());
            }
            CYPLogger.d("推送", "上车推送》》");
            RxBus2.get().post(rxBusOfferEvent);
        }
    }


    /**
     * 处理价格
     * @param message 价格数据
     */
    public void handlePriceData(String message) {
        // Parses a live price push; the resulting bean goes to dealPrice and event 70002.
        try {

            String pricedata = message.replaceAll("\\\\", "");
            CYPLogger.d("推送去掉多余斜杠", "处理价格:" + pricedata.toString());

            // The worker reads only getAuctionId from this bean.
            AuctionInfoBean pushData = GsonUtil.GsonToBean(pricedata, AuctionInfoBean.class);
            CYPLogger.d("推送", "解析成功");
            if (pushData != null) {
                dealPrice(pushData);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * 处理预展报价的价格
     */

    public void handlePeviewpPricedata(String message) {
        // Parses a preview-stage price push; it uses the same bean type as handlePriceData but a
        // different worker and event code.
        try {

            String pricedata = message.replaceAll("\\\\", "");
            CYPLogger.d("推送去掉多余斜杠", "处理预展报价价格:" + pricedata.toString());

            // AuctionInfoBean; dealPreviewPrice tags it with 70049 instead of 70002.
            AuctionInfoBean pushData = GsonUtil.GsonToBean(pricedata, AuctionInfoBean.class);
            CYPLogger.d("推送", "解析成功");
            if (pushData != null) {
                dealPreviewPrice(pushData);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Starts the live price worker; each push gets its own thread.
     */
    public void dealPrice(AuctionInfoBean pushData) {
        Thread dealPrice = new Thread(new dealPrice(pushData));
        if (!(dealPrice instanceof Thread)){
            dealPrice.start();
        }else{
           AsynchronousInstrumentation.threadStart(dealPrice);
        }
    }

//    预展报价推送
    public void dealPreviewPrice(AuctionInfoBean pushData) {
        // Starts the preview price worker thread.
        Thread dealPreviewPrice = new Thread(new dealPreviewPrice(pushData));
        if (!(dealPreviewPrice instanceof Thread)){
            dealPreviewPrice.start();
        }else{
           AsynchronousInstrumentation.threadStart(dealPreviewPrice);
        }
    }
    /**
     * Worker for preview price pushes.
     */
    class dealPreviewPrice implements Runnable {
        private final AuctionInfoBean pushData;
        public dealPreviewPrice(AuctionInfoBean pushData) {
            this.pushData = pushData;
        }
        /**
         * Posts event 70049 with the bean's auction id.
         */
        @Override
        public void run() {
            //消息推送
            RxBusOfferEvent rxBusOfferEvent = new RxBusOfferEvent(70049, pushData);
            rxBusOfferEvent.setAuctionId(pushData.getAuctionId());
            RxBus2.get().post(rxBusOfferEvent);
        }
    }
    /**
     * Worker for live price pushes.
     */
    class dealPrice implements Runnable {

        private final AuctionInfoBean pushData;

        public dealPrice(AuctionInfoBean pushData) {
            this.pushData = pushData;
        }

        /**
         * Posts event 70002 with the bean's auction id.
         */
        @Override
        public void run() {
            //消息推送
            RxBusOfferEvent rxBusOfferEvent = new RxBusOfferEvent(70002, pushData);
            rxBusOfferEvent.setAuctionId(pushData.getAuctionId());
            RxBus2.get().post(rxBusOfferEvent);
        }
    }

    /**
     * 结束拍卖
     * @param message
     * */
    public void handletheAuction(String message) {
        // Parses an auction-end push into PushOfAuction, which also serves the car-down, bid,
        // status and countdown pushes below.
        try {

            String commonDta = message.replaceAll("\\\\", "");
            CYPLogger.d("推送去掉多余斜杠", "结束拍卖推送:" + commonDta.toString());

            PushOfAuction pushData = GsonUtil.GsonToBean(commonDta, PushOfAuction.class);
            CYPLogger.d("推送", "解析成功");
            if (pushData != null) {
                dealTheAuction(pushData);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Starts the auction-end worker thread.
     */
    public void dealTheAuction(PushOfAuction pushData) {
        Thread dealTheAuction = new Thread(new dealTheAuction(pushData));
        if (!(dealTheAuction instanceof Thread)){
            dealTheAuction.start();
        }else{
           AsynchronousInstrumentation.threadStart(dealTheAuction);
        }
    }

    /**
     * Worker for auction-end pushes.
     */
    class dealTheAuction implements Runnable {

        private final PushOfAuction pushData;

        public dealTheAuction(PushOfAuction pushData) {
            this.pushData = pushData;
        }

        /**
         * Posts event 700012 without setting an auction id, unlike the other PushOfAuction
         * workers, which all copy it.
         */
        @Override
        public void run() {
            //消息推送
            RxBusOfferEvent rxBusOfferEvent = new RxBusOfferEvent(700012, pushData);
            RxBus2.get().post(rxBusOfferEvent);
        }
    }

    /**
     * 拍品下架推送
     * @param message
     * */
    public void handlePriviewCarDown(String message) {
        // Parses a lot-withdrawn push; any parse exception is printed and the push is dropped.
        try {

            String commonDta = message.replaceAll("\\\\", "");
            CYPLogger.d("推送去掉多余斜杠", " 拍品下架推送:" + commonDta.toString());

            PushOfAuction pushData = GsonUtil.GsonToBean(commonDta, PushOfAuction.class);
            CYPLogger.d("推送", "解析成功");
            if (pushData != null) {
                dealPriviewCarDown(pushData);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Starts the lot-withdrawn worker thread.
     */
    public void dealPriviewCarDown(PushOfAuction pushData) {
        Thread dealPriviewCarDown = new Thread(new dealPriviewCarDown(pushData));
        if (!(dealPriviewCarDown instanceof Thread)){
            dealPriviewCarDown.start();
        }else{
           AsynchronousInstrumentation.threadStart(dealPriviewCarDown);
        }
    }

    /**
     * Worker for lot-withdrawn pushes.
     */
    class dealPriviewCarDown implements Runnable {

        private final PushOfAuction pushData;

        public dealPriviewCarDown(PushOfAuction pushData) {
            this.pushData = pushData;
        }

        /**
         * Posts event 700011 with the auction id copied from PushOfAuction.
         */
        @Override
        public void run() {
            //消息推送
            RxBusOfferEvent rxBusOfferEvent = new RxBusOfferEvent(700011, pushData);
            rxBusOfferEvent.setAuctionId(pushData.getAuctionId());
            RxBus2.get().post(rxBusOfferEvent);
        }
    }


    /**
     * 加价师推送应价
     * */
    public void handleAuctionerBid(String message) {
        // Parses a push sent when a bid is answered on the floor side, and dispatches it as event
        // 700017.
        try {

            String commonDta = message.replaceAll("\\\\", "");
            CYPLogger.d("推送去掉多余斜杠", "加价师点击应价:" + commonDta.toString());

            PushOfAuction pushData = GsonUtil.GsonToBean(commonDta, PushOfAuction.class);
            CYPLogger.d("推送", "解析成功");
            if (pushData != null) {
                dealAuctionerBid(pushData);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Starts the worker for floor-side bid pushes.
     */
    public void dealAuctionerBid(PushOfAuction pushData) {
        Thread dealAuctionerBid = new Thread(new dealAuctionerBid(pushData));
        if (!(dealAuctionerBid instanceof Thread)){
            dealAuctionerBid.start();
        }else{
           AsynchronousInstrumentation.threadStart(dealAuctionerBid);
        }
    }

    /**
     * Worker for floor-side bid pushes.
     */
    class dealAuctionerBid implements Runnable {

        private final PushOfAuction pushData;

        public dealAuctionerBid(PushOfAuction pushData) {
            this.pushData = pushData;
        }

        /**
         * Posts event 700017 with the auction id from the bean.
         */
        @Override
        public void run() {
            //消息推送
            RxBusOfferEvent rxBusOfferEvent = new RxBusOfferEvent(700017, pushData);
            rxBusOfferEvent.setAuctionId(pushData.getAuctionId());
            RxBus2.get().post(rxBusOfferEvent);
        }
    }

    /**
     * 车辆状态结束推送
     * @param message
     * */
    public void handleCarStatus(String message) {
        // Parses an on-site car status end push into PushOfAuction.
        try {

            String commonDta = message.replaceAll("\\\\", "");
            CYPLogger.d("应价推送去掉多余斜杠", "现场拍车辆结束" + commonDta.toString());

            PushOfAuction pushData = GsonUtil.GsonToBean(commonDta, PushOfAuction.class);
            CYPLogger.d("推送", "解析成功");
            if (pushData != null) {
                dealCarStatus(pushData);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Starts the car status worker thread.
     */
    public void dealCarStatus(PushOfAuction pushData) {
        Thread dealCarStatus = new Thread(new dealCarStatus(pushData));
        if (!(dealCarStatus instanceof Thread)){
            dealCarStatus.start();
        }else{
           AsynchronousInstrumentation.threadStart(dealCarStatus);
        }
    }

    /**
     * Worker for car status pushes.
     */
    class dealCarStatus implements Runnable {

        private final PushOfAuction pushData;

        public dealCarStatus(PushOfAuction pushData) {
            this.pushData = pushData;
        }

        /**
         * Posts event 700031 with the auction id from the bean.
         */
        @Override
        public void run() {
            //消息推送
            RxBusOfferEvent rxBusOfferEvent = new RxBusOfferEvent(700031, pushData);
            rxBusOfferEvent.setAuctionId(pushData.getAuctionId());
            RxBus2.get().post(rxBusOfferEvent);
        }
    }

    /**
     * 应价推送
     * @param message 应价数据
     */
    public void handleBiddingPrice(String message) {
        // Parses a bid-answer push into BiddingPrice, the only handler in this class that uses
        // that bean.
        try {

            String commonDta = message.replaceAll("\\\\", "");
            CYPLogger.d("应价推送去掉多余斜杠", "应价推送" + commonDta.toString());

            // BiddingPrice must expose getAuctionId, because the worker copies it onto the event.
            BiddingPrice pushData = GsonUtil.GsonToBean(commonDta, BiddingPrice.class);
            CYPLogger.d("推送", "解析成功");
            if (pushData != null) {
                dealBiddingPrice(pushData);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Starts the bid-answer worker thread.
     */
    public void dealBiddingPrice(BiddingPrice pushData) {
        Thread dealBiddingPrice = new Thread(new dealBiddingPrice(pushData));
        if (!(dealBiddingPrice instanceof Thread)){
            dealBiddingPrice.start();
        }else{
           AsynchronousInstrumentation.threadStart(dealBiddingPrice);
        }
    }

    /**
     * Worker for bid-answer pushes.
     */
    class dealBiddingPrice implements Runnable {

        private final BiddingPrice pushData;

        public dealBiddingPrice(BiddingPrice pushData) {
            this.pushData = pushData;
        }

        /**
         * Posts event 700016 with the auction id from BiddingPrice.
         */
        @Override
        public void run() {

            //消息推送
            RxBusOfferEvent rxBusOfferEvent = new RxBusOfferEvent(700016, pushData);
            rxBusOfferEvent.setAuctionId(pushData.getAuctionId());
            RxBus2.get().post(rxBusOfferEvent);

        }
    }

    /**
     * 重新开启倒计时
     * @param message 倒计时数据
     * */
    public void handleCountDownRestore(String message) {
        // Parses a resume-countdown push. The resume, pause and start countdown handlers all parse
        // PushOfAuction and differ only in event code (700015, 700014, 700013), so mixing up those
        // codes would swap the countdown actions in subscribers.
        try {

            String commonDta = message.replaceAll("\\\\", "");
            CYPLogger.d("推送去掉多余斜杠", "暂停恢复倒计时推送：" + commonDta.toString());

            PushOfAuction pushData = GsonUtil.GsonToBean(commonDta, PushOfAuction.class);
            CYPLogger.d("推送", "解析成功");
            if (pushData != null) {
                dealCountDownRestore(pushData);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Starts the resume-countdown worker thread.
     */
    public void dealCountDownRestore(PushOfAuction pushData) {
        Thread dealCountDownRestore = new Thread(new dealCountDownRestore(pushData));
        if (!(dealCountDownRestore instanceof Thread)){
            dealCountDownRestore.start();
        }else{
           AsynchronousInstrumentation.threadStart(dealCountDownRestore);
        }
    }

    /**
     * Worker for resume-countdown pushes.
     */
    class dealCountDownRestore implements Runnable {

        private final PushOfAuction pushData;

        public dealCountDownRestore(PushOfAuction pushData) {
            this.pushData = pushData;
        }

        /**
         * Posts event 700015 with the auction id.
         */
        @Override
        public void run() {
            //消息推送
            RxBusOfferEvent rxBusOfferEvent = new RxBusOfferEvent(700015, pushData);
            rxBusOfferEvent.setAuctionId(pushData.getAuctionId());
            RxBus2.get().post(rxBusOfferEvent);
        }
    }

    /**
     * 暂停倒计时
     * */
    public void handleCountDownSuspended(String message) {
        // Parses a pause-countdown push. It is separate from handleLeftTimeStop, which parses
        // AuctionInfoBean and posts 700041.
        try {

            String commonDta = message.replaceAll("\\\\", "");
            CYPLogger.d("推送去掉多余斜杠", "暂停倒计时推送 ：" + commonDta.toString());

            PushOfAuction pushData = GsonUtil.GsonToBean(commonDta, PushOfAuction.class);
            CYPLogger.d("推送", "解析成功");
            if (pushData != null) {
                dealCountDownSuspended(pushData);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Starts the pause-countdown worker thread.
     */
    public void dealCountDownSuspended(PushOfAuction pushData) {
        Thread dealCountDownSuspended = new Thread(new dealCountDownSuspended(pushData));
        if (!(dealCountDownSuspended instanceof Thread)){
            dealCountDownSuspended.start();
        }else{
           AsynchronousInstrumentation.threadStart(dealCountDownSuspended);
        }
    }

    /**
     * Worker for pause-countdown pushes.
     */
    class dealCountDownSuspended implements Runnable {

        private final PushOfAuction pushData;

        public dealCountDownSuspended(PushOfAuction pushData) {
            this.pushData = pushData;
        }

        /**
         * Posts event 700014 with the auction id.
         */
        @Override
        public void run() {
            //消息推送
            RxBusOfferEvent rxBusOfferEvent = new RxBusOfferEvent(700014, pushData);
            rxBusOfferEvent.setAuctionId(pushData.getAuctionId());
            RxBus2.get().post(rxBusOfferEvent);
        }
    }

    /**
     * 开启倒计时
     * */
    public void handleCountDownStart(String message) {
        // Parses a start-countdown push into PushOfAuction.
        try {

            String commonDta = message.replaceAll("\\\\", "");
            CYPLogger.d("推送去掉多余斜杠", "开启倒计时推送 ：" + commonDta.toString());

            PushOfAuction pushData = GsonUtil.GsonToBean(commonDta, PushOfAuction.class);
            CYPLogger.d("推送", "解析成功");
            if (pushData != null) {
                dealCountDownStart(pushData);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Starts the start-countdown worker thread.
     */
    public void dealCountDownStart(PushOfAuction pushData) {
        Thread dealCountDownStart = new Thread(new dealCountDownStart(pushData));
        if (!(dealCountDownStart instanceof Thread)){
            dealCountDownStart.start();
        }else{
           AsynchronousInstrumentation.threadStart(dealCountDownStart);
        }
    }

    /**
     * Worker for start-countdown pushes.
     */
    class dealCountDownStart implements Runnable {

        private final PushOfAuction pushData;

        public dealCountDownStart(PushOfAuction pushData) {
            this.pushData = pushData;
        }

        /**
         * Posts event 700013 with the auction id.
         */
        @Override
        public void run() {
            //消息推送
            RxBusOfferEvent rxBusOfferEvent = new RxBusOfferEvent(700013, pushData);
            rxBusOfferEvent.setAuctionId(pushData.getAuctionId());
            RxBus2.get().post(rxBusOfferEvent);
        }
    }

    /**
     * 更新车辆序号
     * @param message 车辆信息
     * */
    public void handleUpdateCarNum(String message) {
        // Parses a car sequence number update into RoundStatusBean, the same bean type as the
        // round status push but with a different event code.
        try {

            String commonDta = message.replaceAll("\\\\", "");
            CYPLogger.d("推送去掉多余斜杠", "更新车辆序号：" + commonDta.toString());

            RoundStatusBean pushData = GsonUtil.GsonToBean(commonDta, RoundStatusBean.class);
            // This log and the worker's log share a tag, so a trace shows both the parse and the
            // completed post.
            CYPLogger.d("handleUpdateCarNum推送", "解析成功");
            if (pushData != null) {
                DealUpdateCarNum(pushData);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * The only private deal method here, so outside code can reach this path only through
     * handleUpdateCarNum with a string.
     */
    private void DealUpdateCarNum(RoundStatusBean pushData) {
        Thread dealCountDownStart = new Thread(new DealUpdateCarNum(pushData));
        if (!(dealCountDownStart instanceof Thread)){
            dealCountDownStart.start();
        }else{
           AsynchronousInstrumentation.threadStart(dealCountDownStart);
        }
    }

    /**
     * Worker for sequence number updates; it sets no auction id.
     */
    class DealUpdateCarNum implements Runnable {

        private final RoundStatusBean pushData;

        public DealUpdateCarNum(RoundStatusBean pushData) {
            this.pushData = pushData;
        }

        /**
         * Posts event 700027 and then logs; the success log is written only if post returns
         * without throwing.
         */
        @Override
        public void run() {
            //消息推送
            RxBusOfferEvent rxBusOfferEvent = new RxBusOfferEvent(700027, pushData);
            RxBus2.get().post(rxBusOfferEvent);
            CYPLogger.d("handleUpdateCarNum推送","推送成功");
        }
    }

    /**
     * 场次状态推送
     * @param message 场次状态数据
     * */
    public void handleRoundstatus(String message) {
        // Parses a round status push into RoundStatusBean.
        try {

            String commonDta = message.replaceAll("\\\\", "");
            CYPLogger.d("推送去掉多余斜杠", "场次状态推送：" + commonDta.toString());

            RoundStatusBean pushData = GsonUtil.GsonToBean(commonDta, RoundStatusBean.class);
            CYPLogger.d("推送", "解析成功");
            if (pushData != null) {
                dealRoundStatus(pushData);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Starts the round status worker thread.
     */
    public void dealRoundStatus(RoundStatusBean pushData) {
        Thread dealCountDownStart = new Thread(new dealRoundStatus(pushData));
        if (!(dealCountDownStart instanceof Thread)){
            dealCountDownStart.start();
        }else{
           AsynchronousInstrumentation.threadStart(dealCountDownStart);
        }
    }

    /**
     * Worker for round status pushes.
     */
    class dealRoundStatus implements Runnable {

        private final RoundStatusBean pushData;

        public dealRoundStatus(RoundStatusBean pushData) {
            this.pushData = pushData;
        }

        /**
         * Posts event 700018 without an auction id; subscribers get only the RoundStatusBean.
         */
        @Override
        public void run() {
            //消息推送
            RxBusOfferEvent rxBusOfferEvent = new RxBusOfferEvent(700018, pushData);
            RxBus2.get().post(rxBusOfferEvent);
        }
    }


    /**
     * 处理出价结果数据推送
     * @param message 结果数据
     */
    public void handleCarResult(String message) {
        // Parses a bid result push into the nested CarAuctionEnd.DataBean type rather than
        // CarAuctionEnd itself, so the payload must be the inner data object.
        try {

            String commonDta = message.replaceAll("\\\\", "");
            CYPLogger.d("推送去掉多余斜杠", "出价结果推送：" + commonDta.toString());

            CarAuctionEnd.DataBean pushData = GsonUtil.GsonToBean(commonDta, CarAuctionEnd.DataBean.class);
            CYPLogger.d("推送", "解析成功");
            if (pushData != null) {
                dealCarResult(pushData);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Starts the bid result worker thread.
     */
    public void dealCarResult(CarAuctionEnd.DataBean pushData) {
        Thread dealCarReuslt = new Thread(new dealCarResult(pushData));
        if (!(dealCarReuslt instanceof Thread)){
            dealCarReuslt.start();
        }else{
           AsynchronousInstrumentation.threadStart(dealCarReuslt);
        }
    }

    /**
     * Worker for bid result pushes.
     */
    class dealCarResult implements Runnable {

        private final CarAuctionEnd.DataBean pushData;

        public dealCarResult(CarAuctionEnd.DataBean pushData) {
            this.pushData = pushData;
        }

        /**
         * Posts event 700019 with the auction id from DataBean.
         */
        @Override
        public void run() {
            //消息推送
            RxBusOfferEvent rxBusOfferEvent = new RxBusOfferEvent(700019, pushData);
            rxBusOfferEvent.setAuctionId(pushData.getAuctionId());
            RxBus2.get().post(rxBusOfferEvent);
        }
    }

    /**
     * 处理出价优惠券数据推送
     * @param message 优惠券数据
     */
    public void handleBidCouponInfo(String message) {
        // Parses a bid coupon push into AuctionInfoBean; its deal method and worker appear further
        // down, after the two base price handlers.
        try {

            String commonDta = message.replaceAll("\\\\", "");
            CYPLogger.d("推送去掉多余斜杠", "出价优惠券推送" + commonDta.toString());

            AuctionInfoBean pushData = GsonUtil.GsonToBean(commonDta, AuctionInfoBean.class);
            CYPLogger.d("推送", "解析成功");
            if (pushData != null) {
                dealBidCouponInfo(pushData);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * 修改保留价
     * @param message 修改保留价数据
     */
    public void handleupdateBasePrice(String message) {
        // Parses a reserve price change push and sends it to dealUpdateBasePrice, which posts
        // event 700038.
        try {
            String commonDta = message.replaceAll("\\\\", "");
            CYPLogger.d("推送去掉多余斜杠", "修改保留价" + commonDta.toString());

            AuctionInfoBean pushData = GsonUtil.GsonToBean(commonDta, AuctionInfoBean.class);
            CYPLogger.d("推送", "解析成功");
            if (pushData != null) {
                dealUpdateBasePrice(pushData);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * 修改保留价
     * @param message 修改保留价数据
     */
    public void handleupdateTimePrice(String message) {
        // Parses a delay time change push into AuctionInfoBean; dealUpdateTimePrice tags it with
        // 700039.
        try {

            String commonDta = message.replaceAll("\\\\", "");
            CYPLogger.d("推送去掉多余斜杠", "修改保留价" + commonDta.toString());

            AuctionInfoBean pushData = GsonUtil.GsonToBean(commonDta, AuctionInfoBean.class);
            CYPLogger.d("推送", "解析成功");
            if (pushData != null) {
                dealUpdateTimePrice(pushData);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Starts the coupon worker thread.
     */
    public void dealBidCouponInfo(AuctionInfoBean pushData) {
        Thread dealBidCouponInfo = new Thread(new dealBidCouponInfo(pushData));
        if (!(dealBidCouponInfo instanceof Thread)){
            dealBidCouponInfo.start();
        }else{
           AsynchronousInstrumentation.threadStart(dealBidCouponInfo);
        }
    }
    //修改保留价接受处理
    public void dealUpdateBasePrice(AuctionInfoBean pushData) {
        // Starts the reserve price worker thread.
        Thread dealUpdateBasePrice = new Thread(new dealUpdateBasePrice(pushData));
        if (!(dealUpdateBasePrice instanceof Thread)){
            dealUpdateBasePrice.start();
        }else{
           AsynchronousInstrumentation.threadStart(dealUpdateBasePrice);
        }
    }

    //修改延时时间后接受处理
    public void dealUpdateTimePrice(AuctionInfoBean pushData) {
        // Starts the delay time worker thread.
        Thread dealUpdateTimePrice = new Thread(new dealUpdateTimePrice(pushData));
        if (!(dealUpdateTimePrice instanceof Thread)){
            dealUpdateTimePrice.start();
        }else{
           AsynchronousInstrumentation.threadStart(dealUpdateTimePrice);
        }
    }

    /**
     * Worker for coupon pushes.
     */
    class dealBidCouponInfo implements Runnable {

        private final AuctionInfoBean pushData;

        public dealBidCouponInfo(AuctionInfoBean pushData) {
            this.pushData = pushData;
        }

        /**
         * Posts event 700036 with the auction id.
         */
        @Override
        public void run() {
            //消息推送
            RxBusOfferEvent rxBusOfferEvent = new RxBusOfferEvent(700036, pushData);
            rxBusOfferEvent.setAuctionId(pushData.getAuctionId());
            RxBus2.get().post(rxBusOfferEvent);
        }
    }
    /**
     * Worker for reserve price changes.
     */
    class dealUpdateBasePrice implements Runnable {

        private final AuctionInfoBean pushData;

        public dealUpdateBasePrice(AuctionInfoBean pushData) {
            this.pushData = pushData;
        }

        /**
         * Posts event 700038 with the auction id.
         */
        @Override
        public void run() {
            //消息推送
            RxBusOfferEvent rxBusOfferEvent = new RxBusOfferEvent(700038, pushData);
            rxBusOfferEvent.setAuctionId(pushData.getAuctionId());
            RxBus2.get().post(rxBusOfferEvent);
        }
    }

    /**
     * Worker for delay time changes.
     */
    class dealUpdateTimePrice implements Runnable {

        private final AuctionInfoBean pushData;

        public dealUpdateTimePrice(AuctionInfoBean pushData) {
            this.pushData = pushData;
        }

        /**
         * Posts event 700039 with the auction id.
         */
        @Override
        public void run() {
            //消息推送
            RxBusOfferEvent rxBusOfferEvent = new RxBusOfferEvent(700039, pushData);
            rxBusOfferEvent.setAuctionId(pushData.getAuctionId());
            RxBus2.get().post(rxBusOfferEvent);
        }
    }


    /**
     * 一口价上车推送
     * @param message 上车数据
     */
    public void handleYkjUpCar(String message) {
        // Parses a Ykj car-on-stage push into the same AuctionGoodsRoundVOListBean that
        // handleUpCar uses.
        try {

            String commonDta = message.replaceAll("\\\\", "");
            CYPLogger.d("推送去掉多余斜杠", "一口价上车推送" + commonDta.toString());

            AuctionGoodsRoundVOListBean pushData =
                    GsonUtil.GsonToBean(commonDta, AuctionGoodsRoundVOListBean.class);
            CYPLogger.d("推送", "解析成功");
            if (pushData != null) {
                dealYkjUpCar(pushData);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Starts the Ykj car-on-stage worker thread.
     */
    public void dealYkjUpCar(AuctionGoodsRoundVOListBean pushData) {
        Thread dealYkjUpCar = new Thread(new dealYkjUpCar(pushData));
        if (!(dealYkjUpCar instanceof Thread)){
            dealYkjUpCar.start();
        }else{
           AsynchronousInstrumentation.threadStart(dealYkjUpCar);
        }
    }

    /**
     * Worker for Ykj car-on-stage pushes.
     */
    class dealYkjUpCar implements Runnable {

        private final AuctionGoodsRoundVOListBean pushData;

        public dealYkjUpCar(AuctionGoodsRoundVOListBean pushData) {
            this.pushData = pushData;
        }

        /**
         * Posts event 700040. Unlike dealUpCar, it reads getAuctionId directly from the round bean
         * instead of from its nested auction info, and it has no null check.
         */
        @Override
        public void run() {
            //消息推送
            RxBusOfferEvent rxBusOfferEvent = new RxBusOfferEvent(700040, pushData);
            rxBusOfferEvent.setAuctionId(pushData.getAuctionId());
            RxBus2.get().post(rxBusOfferEvent);
        }
    }

    /**
     * 倒计时暂停推送
     * @param message
     */
    public void handleLeftTimeStop(String message) {

        // Parses a countdown stop push into AuctionInfoBean, which leads to event 700041.
        try {

            String commonDta = message.replaceAll("\\\\", "");
            CYPLogger.d("推送去掉多余斜杠", "倒计时暂停" + commonDta.toString());

            AuctionInfoBean pushData = GsonUtil.GsonToBean(commonDta, AuctionInfoBean.class);
            CYPLogger.d("推送", "解析成功");
            if (pushData != null) {
                dealLeftTimeStop(pushData);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Starts the countdown stop worker thread.
     */
    public void dealLeftTimeStop(AuctionInfoBean pushData) {
        Thread dealLeftTimeStop = new Thread(new dealLeftTimeStop(pushData));
        if (!(dealLeftTimeStop instanceof Thread)){
            dealLeftTimeStop.start();
        }else{
           AsynchronousInstrumentation.threadStart(dealLeftTimeStop);
        }
    }

    /**
     * Worker for countdown stop pushes.
     */
    class dealLeftTimeStop implements Runnable {

        private final AuctionInfoBean pushData;

        public dealLeftTimeStop(AuctionInfoBean pushData) {
            this.pushData = pushData;
        }

        /**
         * Posts event 700041 with the auction id.
         */
        @Override
        public void run() {
            //消息推送
            RxBusOfferEvent rxBusOfferEvent = new RxBusOfferEvent(700041, pushData);
            rxBusOfferEvent.setAuctionId(pushData.getAuctionId());
            RxBus2.get().post(rxBusOfferEvent);
        }
    }

    /**
     * 倒计时恢复推送
     * @param message
     */
    public void handleLeftTimeRecovery(String message) {
        // Parses a countdown recovery push, which pairs with handleLeftTimeStop and leads to event
        // 700042.
        try {
            String commonDta = message.replaceAll("\\\\", "");
            CYPLogger.d("推送去掉多余斜杠", "倒计时恢复" + commonDta.toString());

            AuctionInfoBean pushData = GsonUtil.GsonToBean(commonDta, AuctionInfoBean.class);
            CYPLogger.d("推送", "解析成功");
            if (pushData != null) {
                dealLeftTimeRecovery(pushData);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Starts the countdown recovery worker thread.
     */
    public void dealLeftTimeRecovery(AuctionInfoBean pushData) {
        Thread dealLeftTimeRecovery = new Thread(new dealLeftTimeRecovery(pushData));
        if (!(dealLeftTimeRecovery instanceof Thread)){
            dealLeftTimeRecovery.start();
        }else{
           AsynchronousInstrumentation.threadStart(dealLeftTimeRecovery);
        }
    }

    /**
     * Worker for countdown recovery pushes.
     */
    class dealLeftTimeRecovery implements Runnable {

        private final AuctionInfoBean pushData;

        public dealLeftTimeRecovery(AuctionInfoBean pushData) {
            this.pushData = pushData;
        }

        /**
         * Posts event 700042 with the auction id.
         */
        @Override
        public void run() {
            //消息推送
            RxBusOfferEvent rxBusOfferEvent = new RxBusOfferEvent(700042, pushData);
            rxBusOfferEvent.setAuctionId(pushData.getAuctionId());
            RxBus2.get().post(rxBusOfferEvent);
        }
    }


    /**
     *    强迫再次登录：数据处理
     * */
    public void handleStrongPlayPushData(String message) {
        // Unlike every other handler, this one has no try/catch, so an exception from stripping,
        // parsing or the user code comparison reaches the caller.
        String strongPlayData = message.replaceAll("\\\\", "");
        CYPLogger.d("推送去掉多余斜杠", "修改密码推送：" + strongPlayData.toString());

        // Parsed as UserInfo; only its user code and message are used.
        UserInfo userInfo = GsonUtil.GsonToBean(strongPlayData, UserInfo.class);
        // Only a push addressed to the signed-in user goes on. The stored code is the receiver of
        // equals, so a push with a null code simply fails the match, while a null stored user or
        // code would throw here.
        if (userInfo != null
                && CypGlobalBaseInfo.getUserInfo().getUserCode().equals(userInfo.getUserCode())) {
            // Only the message text is passed on, and it becomes the dialog body.
            dealStrongPlayPushData(userInfo.getMessage());
        }

    }

    /**
     * Runs the logout check on a new thread, so the preference reads and writes happen off the
     * caller's thread.
     */
    public void dealStrongPlayPushData(String message) {
        Thread dealStrongPlayPushTask = new Thread(new DealStrongPlayPushTask(message));
        if (!(dealStrongPlayPushTask instanceof Thread)){
            dealStrongPlayPushTask.start();
        }else{
           AsynchronousInstrumentation.threadStart(dealStrongPlayPushTask);
        }
    }

    /**
     * Worker that carries the message text to userBeoffline.
     */
    class DealStrongPlayPushTask implements Runnable {

        private final String message;

        public DealStrongPlayPushTask(String message) {
            this.message = message;
        }

        /**
         * Calls userBeoffline on the worker thread; the dialog itself is later built on yet
         * another thread that has a Looper.
         */
        @Override
        public void run() {

            userBeoffline(message);
        }
    }



    /**
     * 创建一个Dialog，处理用户下线逻辑
     *
     * @param message
     */
    private void userBeoffline(final String message) {
        //判断是否修改未密码
        boolean passWord = SharedPrefersUtils.getValue(CypAppUtils
                .getContext(), "resetPassword", false);
        // The three flags are checked in order: resetPassword, resetPhone, logoutUser. The first
        // one found true is reset to false and the method returns without showing anything, so
        // each set flag absorbs one push. For example, if resetPassword and resetPhone are both
        // true, the first push clears resetPassword, the second clears resetPhone, and the third
        // shows the dialog.
        if (passWord) {
            SharedPrefersUtils.putValue(CypAppUtils.getContext(), "resetPassword", false);
            return;

        }

        //判断是否修改过手机号
        boolean phone = SharedPrefersUtils.getValue(CypAppUtils
                .getContext(), "resetPhone", false);
        // Reached only when resetPassword was false.
        if (phone) {
            SharedPrefersUtils.putValue(CypAppUtils.getContext(), "resetPhone", false);
            return;

        }

        //判断是否是手动退出用户
        boolean logoutUser = SharedPrefersUtils.getValue(CypAppUtils
                .getContext(), "logoutUser", false);
        // Reached only when neither earlier flag was set; after this, the stored login data is
        // cleared and the dialog is built.
        if (logoutUser) {
            SharedPrefersUtils.putValue(CypAppUtils.getContext(), "logoutUser", false);
            return;

        }

        //清空数据
        CypGlobalBaseInfo.clearUserInfo(CypAppUtils.getContext());

        // A separate thread with its own Looper is created because new Handler() with no arguments
        // needs a Looper on the current thread, and the worker thread has none.
        new Thread() {
            @Override
            public void run() {
                // Must run before new Handler(); otherwise the Handler constructor throws for lack
                // of a Looper.
                Looper.prepare();
                // The posted runnable runs only once Looper.loop starts processing this thread's
                // queue.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Uses the top activity from CypAppUtils as the dialog's context, so the
                        // dialog attaches to whichever screen is in front when it is built.
                        final SCDialog SCDialog = new SCDialog(CypAppUtils.getTopactivity());
                        SCDialog.withTitle("登录信息失效")
                                .withContent(message)
                                .withCenterButton("我知道了", new OnButtonClickListener() {
                                    // On click, the steps run in this order: post the logout
                                    // status, dismiss the dialog, then switch to the home tab.
                                    @Override
                                    public void onButtonClick() {
                                        //发送状态
                                        RxBusLoginEvent loginEvent = new RxBusLoginEvent
                                                (RxBusLoginEvent.STATUS_LOGOUT);
                                        // The event uses STATUS_LOGOUT, so subscribers to
                                        // RxBusLoginEvent learn of the forced logout from this
                                        // button click rather than from the push itself.
                                        RxBus2.get().post(loginEvent);

                                        // SCDialog here is the local final variable captured by
                                        // the listener, not the class of the same name.
                                        SCDialog.dismiss();
                                        //跳转到首页
                                        goHome();
                                    }
                                })
                                .show();

                    }
                });
                // Blocks this thread and processes its message queue; without this call the posted
                // dialog code would never run.
                Looper.loop();
            }

        }.start();

        //清空数据
        CypGlobalBaseInfo.clearUserInfo(CypAppUtils.getContext());

    }

    /**
     * 重新登录
     */
    public void reLogin() {

        //跳转到登录界面
        IntellijCall.create("velvimex://loginopen/login")[0].call(CypAppUtils.getContext());

    }

    /**
     * 跳转到首页
     */
    public void goHome() {
        //切换到首页
        IntellijCall.create("velvimex://table/cyptable?index=0")[0].call(CypAppUtils.getContext());

    }

}
