/*
 * Registers the test on RxBus2, feeds one payload to each push handler and checks that three
 * RxBusOfferEvent objects arrive. They are told apart by code: 700025 for the edit-price push,
 * 700032 for an added car carrying an AddCarBean, and 700016 for a bid.
 */
package com.velvimex.cheyipaitrade.signalr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.velvimex.cheyipaitrade.bean.AddCarBean;
import com.velvimex.cheyipaitrade.rxbusevents.RxBusOfferEvent;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SignalrDataSendOutTest {

    private final List<RxBusOfferEvent> events = new ArrayList<>();

    @Subscribe
    public void onOffer(RxBusOfferEvent event) {
        events.add(event);
    }

    @Test
    public void eachPushKindParsesIntoItsEvent() throws Exception {
        RxBus2.get().register(this);
        SignalrDataSendOut out = new SignalrDataSendOut();
        // This payload carries backslash-escaped quotes, unlike the other two, so the edit-price
        // handler must accept that form.
        out.handleEditPrice("{\\\"auctionId\\\":\\\"a1\\\"}");
        out.handleAddCar("{\"auctionId\":\"a2\"}");
        out.handleBiddingPrice("{\"auctionId\":\"a3\"}");
        // Polls up to 100 times at 20 ms each, idling the main looper every round, because
        // delivery is asynchronous.
        for (int i = 0; i < 100 && events.size() < 3; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RxBus2.get().unregister(this);

        assertEquals(3, events.size());
        // Arrival order is not checked, only each event's fields according to its code.
        for (RxBusOfferEvent event : events) {
            if (event.getCode() == 700025) {
                assertEquals("a1", event.getAuctionId());
            } else if (event.getCode() == 700032) {
                assertEquals("a2", ((AddCarBean) event.getData()).getAuctionId());
            } else {
                assertEquals(700016, event.getCode());
                assertEquals("a3", event.getAuctionId());
            }
        }
    }
}
