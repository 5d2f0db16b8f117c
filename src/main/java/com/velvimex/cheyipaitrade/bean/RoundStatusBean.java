/*
 * Carries only an auction id, which stays null unless set from outside.
 */
package com.velvimex.cheyipaitrade.bean;

/**
 * A SignalR push payload; the subscribers match it to its auction by auctionId.
 */
public class RoundStatusBean {
    private String auctionId;

    public String getAuctionId() {
        return auctionId;
    }
}
