/*
 * The outer type holds no fields; the auction id of the result sits in the nested DataBean.
 */
package com.velvimex.cheyipaitrade.bean;

/**
 * Car-result push; SignalrDataSendOut parses its data part, DataBean.
 */
public class CarAuctionEnd {

    public static class DataBean {
        private String auctionId;

        public String getAuctionId() {
            return auctionId;
        }
    }
}
