/*
 * Carries the cards bound under one pay channel, each with its bank name, tail digits, icon and a
 * validity flag.
 */
package com.lanvitor.android.sdk.wallet.network.response_data;

import java.util.List;

/**
 * Bound cards of a pay channel, read by Gson.
 */
public class BankCardListWithChannelDTO {
    public List<BankCardDTO> items;

    public static class BankCardDTO {
        public String bank_name;
        public String tail_num;
        public String iconUrl;
        public boolean is_valid;
    }
}
