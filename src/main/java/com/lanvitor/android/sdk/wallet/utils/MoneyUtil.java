/*
 * Converts between yuan and cents through BigDecimal, rounding half up at the cent, so no binary
 * floating-point error reaches the stored amounts.
 */
package com.lanvitor.android.sdk.wallet.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Amounts: the wallet keeps cents in longs and shows yuan with two decimals.
 */
public final class MoneyUtil {

    /**
     * "12.3" gives 1230; blank or unreadable text gives 0.
     */
    public static long toCent(String yuan) {
        if (StringUtils.isBlank(yuan)) {
            return 0;
        }
        try {
            // "12.345" moves to 1234.5 and rounds half up to 1235. Text BigDecimal cannot parse
            // lands in the catch and gives 0.
            return new BigDecimal(yuan.trim()).movePointRight(2).setScale(0, BigDecimal.ROUND_HALF_UP).longValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long toCent(double yuan) {
        // BigDecimal.valueOf uses the double's shortest text form, so 0.1 becomes exactly 10
        // cents, not 9.
        return BigDecimal.valueOf(yuan).movePointRight(2).setScale(0, BigDecimal.ROUND_HALF_UP).longValue();
    }

    /**
     * 1230 cents gives "12.30".
     */
    public static String toString(long cent) {
        // Moving two places left from a long never yields more than two decimals, so setScale(2)
        // needs no rounding mode; 5 gives "0.05".
        return BigDecimal.valueOf(cent).movePointLeft(2).setScale(2).toPlainString();
    }

    public static String toString(double yuan) {
        return BigDecimal.valueOf(yuan).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 123456789 cents gives "1,234,567.89".
     */
    public static String format(long cent) {
        // Negative cents keep their sign: -5 gives "-0.05".
        return new DecimalFormat("#,##0.00").format(BigDecimal.valueOf(cent).movePointLeft(2));
    }

    private MoneyUtil() {
    }
}
