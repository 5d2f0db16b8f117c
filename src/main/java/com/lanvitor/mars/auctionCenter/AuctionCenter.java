package com.lanvitor.mars.auctionCenter;

import android.content.Context;

import com.lanvitor.android.sdk.mobstat2.lib.MobStat;
import com.lanvitor.mars.cons.BuryConstant;

/**
 * Holds only the nested router; no state is kept.
 */
public class AuctionCenter {
    public static class AuctionCenterRouter {
        // Only records the offline auction event; the arguments are not used.
        public static void handle(final Context context, final int requestCode,
                                  final boolean show) {
            MobStat.onEvent(BuryConstant.XDFC_OFFLINE_AUCTION);
        }
    }

}
