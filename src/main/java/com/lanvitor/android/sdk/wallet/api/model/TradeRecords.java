/*
 * Models one order with its amounts, parties, timestamps and states, plus the trade records made
 * against it, all filled by Gson from a JSON object. Gson maps JSON keys onto the snake_case field
 * names directly, so renaming a field quietly stops that key from being read. payment_status is
 * meant to hold one of the three constants declared below, while status keeps the server's own
 * order state text. Parsing never throws to the caller: on failure an empty instance comes back,
 * with null strings and list and zero numbers.
 */
package com.lanvitor.android.sdk.wallet.api.model;

import android.content.Context;

import com.bonree.sdk.agent.engine.external.GsonInstrumentation;
import com.bonree.sdk.agent.engine.external.JSONObjectInstrumentation;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONObject;

public class TradeRecords implements JsonConvertable<TradeRecords> {

    @Override
    public TradeRecords fromJson(Context context, JSONObject jsonObject) {
        try {
            Gson gson = new Gson();
            return GsonInstrumentation.fromJson(gson, JSONObjectInstrumentation.toString(jsonObject), TradeRecords.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new TradeRecords();
    }


    /**
     * 表示订单支付状态
     */
    public static final int FIRST_PAY = 0;                // 首次进入支付列表(待支付、支付中)
    public static final int PAYED_BUT_NOT_FINISH = 1;     // 已经支付完，页面不刷新, 只有通知才显示支付完成
    public static final int ALL_PAY_SUCCESS = 2;          // 支付完成

    /**
     * Held as an int, while the pending amount arrives as decimal text; nothing in this class
     * checks the two against order_total_amount.
     */
    private int already_paid_amount;

    /**
     * A missing key leaves this at 0, the same as a genuine zero total.
     */
    private int order_total_amount;

    // 订单还未支付完成的总金额，精确到0.01元
    private String pending_amount;

    // 订单支付的最细粒度, 可被1整除
    private int item_amount;

    private String order_code;

    /**
     * order_id and order_code are separate keys; each TradeRecord carries order_code too, which
     * ties a record back to its order.
     */
    private String order_id;

    private String item_id;

    // CAR； HOUSE
    private String item_type;

    private String buyer_id;

    private String seller_id;

    /**
     * Timestamps stay as the raw strings from the JSON; no date parsing happens in this class.
     */
    private String created_at;

    private String updated_at;

    // 订单状态, 原始状态 (Pending, Created, Matured, Canceled)
    private String status;

    // 下单完成后的支付状态  0首次进入支付列表； 1已经支付完成，但未完成其它动作（推送）；2支付完成)
    private int payment_status;

    /**
     * Null when the JSON has no trade_records key, so callers must check before iterating.
     */
    private ArrayList<TradeRecord> trade_records;

    /**
     * Compare the result with FIRST_PAY, PAYED_BUT_NOT_FINISH or ALL_PAY_SUCCESS; a missing key
     * reads as 0, which equals FIRST_PAY.
     */
    public int getPayment_status() {
        return payment_status;
    }

    public void setPayment_status(int payment_status) {
        this.payment_status = payment_status;
    }

    public int getAlready_paid_amount() {
        return already_paid_amount;
    }

    public void setAlready_paid_amount(int already_paid_amount) {
        this.already_paid_amount = already_paid_amount;
    }

    public String getBuyer_id() {
        return buyer_id;
    }

    public void setBuyer_id(String buyer_id) {
        this.buyer_id = buyer_id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public int getItem_amount() {
        return item_amount;
    }

    public void setItem_amount(int item_amount) {
        this.item_amount = item_amount;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getItem_type() {
        return item_type;
    }

    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }

    public String getOrder_code() {
        return order_code;
    }

    public void setOrder_code(String order_code) {
        this.order_code = order_code;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public int getOrder_total_amount() {
        return order_total_amount;
    }

    public void setOrder_total_amount(int order_total_amount) {
        this.order_total_amount = order_total_amount;
    }

    /**
     * Returned as received text, so a value such as "12.50" keeps its two decimals; any arithmetic
     * needs parsing first.
     */
    public String getPending_amount() {
        return pending_amount;
    }

    public void setPending_amount(String pending_amount) {
        this.pending_amount = pending_amount;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    /**
     * Separate from payment_status: this is the order's own state text and is never mapped to the
     * constants.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the list itself, so changes made through it alter this object.
     */
    public ArrayList<TradeRecord> getTrade_records() {
        return trade_records;
    }

    public void setTrade_records(ArrayList<TradeRecord> trade_records) {
        this.trade_records = trade_records;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    /**
     * One trade made against the order; static nested so Gson can create it without a TradeRecords
     * instance.
     */
    public static class TradeRecord {

        /**
         * A double in yuan, unlike the order-level int amounts.
         */
        private double amount_yuan;

        // 银行名称
        private String bank_name;

        // 0 表示尚未推送至车牛
        private String cheniu_order_id;

        private String created_at;

        // 表示该笔交易是否为最后一条交易
        private boolean is_last;

        private String message;

        /**
         * Zero when the key is absent, like every int field here.
         */
        private int num_of_order;

        private String order_buyer_id;

        private String order_code;

        private String order_seller_id;

        // 银行转账，Transfer 直接转账， Alipay，支付宝转账
        private String pay_method;

        private String payer_id;

        private String payer_mobile;

        private String payer_name;

        /**
         * A missing key reads as 0, so zero cannot be told apart from absence.
         */
        private int resultId;

        private String status;

        /**
         * A string, not a number, so leading zeros in the tail survive.
         */
        private String tail_num;

        private String trade_code;

        private String trade_id;

        private String updated_at;

        /**
         * Raw timestamp text like the other time fields; null when absent.
         */
        private String weijin_notified_at;

        // 交易推送后的结果
        private String weijin_status;

        /**
         * 交易状态描述
         */
        private String status_text;

        public String getStatus_text() {
            return status_text;
        }

        public void setStatus_text(String status_text) {
            this.status_text = status_text;
        }

        // nil, PASS, REVOKE, CONFIRM
        private String weijin_type;

        public String getWeijin_type() {
            return weijin_type;
        }

        public void setWeijin_type(String weijin_type) {
            this.weijin_type = weijin_type;
        }

        /* 进账或出账记录
        * 1 进，0 出
        * */
        private int status_info;

        /**
         * A missing key reads as 0, which is the outgoing value.
         */
        public int getStatus_info() {
            return status_info;
        }

        public void setStatus_info(int status_info) {
            this.status_info = status_info;
        }

        /**
         * Only trade_code and created_at are printed; a record with trade_code "A1" and no
         * created_at prints "trade_code: A1 created_at: null".
         */
        public String toString() {
            return "trade_code: " + trade_code + " created_at: " + created_at;
        }

        public double getAmount_yuan() {
            return amount_yuan;
        }

        public void setAmount_yuan(double amount_yuan) {
            this.amount_yuan = amount_yuan;
        }

        public String getBank_name() {
            return bank_name;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }

        /**
         * A string, so the "0" marker must be compared as text, not as a number.
         */
        public String getCheniu_order_id() {
            return cheniu_order_id;
        }

        public void setCheniu_order_id(String cheniu_order_id) {
            this.cheniu_order_id = cheniu_order_id;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        /**
         * Named is_last rather than isIs_last; Gson reads the field itself, so the getter's name
         * does not affect parsing.
         */
        public boolean is_last() {
            return is_last;
        }

        public void setIs_last(boolean is_last) {
            this.is_last = is_last;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public int getNum_of_order() {
            return num_of_order;
        }

        public void setNum_of_order(int num_of_order) {
            this.num_of_order = num_of_order;
        }

        public String getOrder_buyer_id() {
            return order_buyer_id;
        }

        public void setOrder_buyer_id(String order_buyer_id) {
            this.order_buyer_id = order_buyer_id;
        }

        public String getOrder_code() {
            return order_code;
        }

        public void setOrder_code(String order_code) {
            this.order_code = order_code;
        }

        public String getOrder_seller_id() {
            return order_seller_id;
        }

        public void setOrder_seller_id(String order_seller_id) {
            this.order_seller_id = order_seller_id;
        }

        /**
         * Compared as plain text against the method names listed on the field.
         */
        public String getPay_method() {
            return pay_method;
        }

        public void setPay_method(String pay_method) {
            this.pay_method = pay_method;
        }

        public String getPayer_id() {
            return payer_id;
        }

        public void setPayer_id(String payer_id) {
            this.payer_id = payer_id;
        }

        public String getPayer_mobile() {
            return payer_mobile;
        }

        public void setPayer_mobile(String payer_mobile) {
            this.payer_mobile = payer_mobile;
        }

        public String getPayer_name() {
            return payer_name;
        }

        public void setPayer_name(String payer_name) {
            this.payer_name = payer_name;
        }

        public int getResultId() {
            return resultId;
        }

        public void setResultId(int resultId) {
            this.resultId = resultId;
        }

        /**
         * The trade's own status, separate from the order-level status and from weijin_status.
         */
        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTail_num() {
            return tail_num;
        }

        public void setTail_num(String tail_num) {
            this.tail_num = tail_num;
        }

        public String getTrade_code() {
            return trade_code;
        }

        public void setTrade_code(String trade_code) {
            this.trade_code = trade_code;
        }

        public String getTrade_id() {
            return trade_id;
        }

        public void setTrade_id(String trade_id) {
            this.trade_id = trade_id;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public String getWeijin_notified_at() {
            return weijin_notified_at;
        }

        public void setWeijin_notified_at(String weijin_notified_at) {
            this.weijin_notified_at = weijin_notified_at;
        }

        /**
         * Null until the JSON carries a result for the pushed trade.
         */
        public String getWeijin_status() {
            return weijin_status;
        }

        public void setWeijin_status(String weijin_status) {
            this.weijin_status = weijin_status;
        }
    }
}
