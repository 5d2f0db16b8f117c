/*
 * Carries a business's pay method rows plus two optional extra rows: an offline recharge entry and
 * an ad link.
 */
package com.lanvitor.android.sdk.wallet.network.response_data;

import java.util.List;

/**
 * The pay methods of a business, read by Gson; indexId 6 is the wallet balance.
 */
public class PayMethodListDTO {
    public List<PayMethodDTO> items;
    public ExtraChannel extraChannel;
    public ADChannel adChannel;

    public static class PayMethodDTO {
        /**
         * PayMethodUtil compares this with INDEX_WALLET_BALANCE to spot the balance row.
         */
        public long indexId;
        public String channelName;
        public String title;
        public String intro;
        public String usableLogoUrl;
        public String disableLogoUrl;
        public int channelEnabledByAuth;
    }

    /**
     * The offline recharge row, shown first when show is 1.
     */
    public static class ExtraChannel {
        public int show;
        public String title;
        public String intro;
        public String usableLogoUrl;
        public String linkUrl;

        public boolean isShow() {
            // Only 1 shows the row; 0, the default when absent, hides it.
            return show == 1;
        }
    }

    public static class ADChannel {
        public String title;
        public String linkUrl;
    }
}
