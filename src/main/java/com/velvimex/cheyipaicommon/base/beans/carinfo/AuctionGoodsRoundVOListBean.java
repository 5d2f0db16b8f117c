/*
 * Pairs an auction id with its AuctionInfoBean. Only getters exist, so both stay null unless
 * filled in from outside.
 */
package com.velvimex.cheyipaicommon.base.beans.carinfo;

import java.io.Serializable;

/**
 * A car of an auction round as the trade push messages carry it.
 */
public class AuctionGoodsRoundVOListBean implements Serializable {
    private String auctionId;
    private AuctionInfoBean auctionInfo;

    public String getAuctionId() {
        return auctionId;
    }

    public AuctionInfoBean getAuctionInfo() {
        return auctionInfo;
    }
}
