/*
 * Read-only order data: the chosen pay type, the order lines (each with an amount, a goods name
 * and an id), and the pay options (each with a code and an amount).
 */
package com.lanvitor.support.marketposter.bean;

import java.util.List;

/**
 * The trade order made for a VIP poster and the pay types the cashier offers.
 */
public class TradeOrder {
    private String payType;
    private List<TradeOrdersBean> tradeOrders;
    private List<PayTypesBean> payTypes;

    public String getPayType() {
        return payType;
    }

    public List<TradeOrdersBean> getTradeOrders() {
        return tradeOrders;
    }

    public List<PayTypesBean> getPayTypes() {
        return payTypes;
    }

    public static class TradeOrdersBean {
        /**
         * Kept as text, whereas PayTypesBean.amount is a Double.
         */
        private String billAmount;
        private String goodSubTypeName;
        private String orderId;

        public String getBillAmount() {
            return billAmount;
        }

        public String getGoodSubTypeName() {
            return goodSubTypeName;
        }

        public String getOrderId() {
            return orderId;
        }
    }

    public static class PayTypesBean {
        private int code;
        /**
         * Boxed, so it can be null, and unboxing it without a check throws; code, being an int,
         * reads 0 when it is absent.
         */
        private Double amount;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public Double getAmount() {
            return amount;
        }
    }
}
