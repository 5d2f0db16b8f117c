/*
 * An event pairing a push code with its parsed bean. The auction id is the only field that can
 * change after construction.
 */
package com.velvimex.cheyipaitrade.rxbusevents;

/**
 * A parsed SignalR push on RxBus2: the code tells the push kinds apart, data is the parsed bean.
 */
public class RxBusOfferEvent {
    private final int code;
    /**
     * Typed Object, so a subscriber must cast it according to code.
     */
    private final Object data;
    /**
     * Null until setAuctionId is called, so subscribers that filter by auction need it set before
     * posting.
     */
    private String auctionId;

    public RxBusOfferEvent(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }

    public String getAuctionId() {
        return auctionId;
    }

    public void setAuctionId(String auctionId) {
        this.auctionId = auctionId;
    }
}
