/*
 * Persists, for a record id and shop code, a set of boolean switches, one per customer-profile,
 * assessment, follow-up and payment field. It is a Realm model whose public getters and setters
 * route through realmGet$/realmSet$ accessor methods. On a plain instance those accessors read and
 * write the Java fields, while a Realm proxy subclass can override them to reach the database. A
 * new object starts with customer_budget and follow_visit true and every other switch false.
 */
package com.lanvitor.fengche.lib.base.model;

import io.realm.RealmObject;
import io.realm.RequireControllerModelRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Implementing the proxy interface makes the realmGet$/realmSet$ methods public; other code should
 * still use the plain getters and setters.
 */
@SuppressWarnings("ALL")
public class RequireControllerModel extends RealmObject implements RequireControllerModelRealmProxyInterface {

    /**
     * Has no default and stays null until setId is called.
     */
    private String id;

    /**
     * 市场/商家 编码
     */
    private String shopCode;

    /**
     * 客户资料 -- 购车预算
     */
    private boolean customer_budget;
    /**
     * 客户资料 -- 意向品牌车系
     */
    private boolean customer_brandSeries;
    /**
     * 客户资料 -- 车架号
     */
    private boolean car_vin;
    /**
     * 评估 -- 车架号
     */
    private boolean assess_vin;

    /**
     * 每次下次回访时间
     */
    private boolean follow_visit;

    /**
     * 评估 -- 评估买入价格
     */
    private boolean assess_buy_price;
    /**
     * 评估 -- 颜色
     */
    private boolean assess_color;
    /**
     * 评估 -- 评估修复价格
     */
    private boolean assess_estimate_fix_price;
    /**
     * 评估 -- 内饰颜色
     */
    private boolean assess_interior_color;
    /**
     * 评估 -- 车钥匙
     */
    private boolean assess_keys;
    /**
     * 评估 -- 车牌号
     */
    private boolean assess_plate_number;
    /**
     * 评估 -- 生产时间
     */
    private boolean assess_production_date;
    /**
     * 评估 -- 评估说明
     */
    private boolean assess_remark;
    /**
     * 评估 -- 持证人姓名
     */
    private boolean assess_seller_name;
    /**
     * 评估 -- 卖家电话
     */
    private boolean assess_phone;

    /**
     * 打款 -- 打款
     */
    private boolean pay;
    /**
     * 打款 -- 收款方
     */
    private boolean payee;
    /**
     * 打款 -- 银行卡号
     */
    private boolean bank_card_number;


    /**
     * Only customer_budget and follow_visit get non-default values; the other flags keep Java's
     * false and the two strings stay null. Setters are used instead of field writes so that, on a
     * proxy instance, the values go through the overridden accessors after the context is
     * injected.
     */
    public RequireControllerModel() {
        // managed proxies need their Realm context before any field access
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Example: new RequireControllerModel() gives isCustomer_budget() true, isFollow_visit()
        // true, isPay() false and getId() null.
        setCustomer_budget(true);
        setFollow_visit(true);
    }

    /**
     * Public accessors never touch fields directly. Each delegates to its realmGet$/realmSet$
     * method, so the same code works on a plain instance and on a proxy.
     */
    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getShopCode() {
        return realmGet$shopCode();
    }

    public void setShopCode(String shopCode) {
        realmSet$shopCode(shopCode);
    }

    /**
     * Reads true on a new object because the constructor sets it, until it is explicitly cleared.
     */
    public boolean isCustomer_budget() {
        return realmGet$customer_budget();
    }

    public void setCustomer_budget(boolean customer_budget) {
        realmSet$customer_budget(customer_budget);
    }

    public boolean isCustomer_brandSeries() {
        return realmGet$customer_brandSeries();
    }

    public void setCustomer_brandSeries(boolean customer_brandSeries) {
        realmSet$customer_brandSeries(customer_brandSeries);
    }

    /**
     * car_vin and assess_vin are separate flags; setting one does not change the other.
     */
    public boolean isCar_vin() {
        return realmGet$car_vin();
    }

    public void setCar_vin(boolean car_vin) {
        realmSet$car_vin(car_vin);
    }

    public boolean isAssess_vin() {
        return realmGet$assess_vin();
    }

    public void setAssess_vin(boolean assess_vin) {
        realmSet$assess_vin(assess_vin);
    }

    /**
     * Like customer_budget, this defaults to true from the constructor.
     */
    public boolean isFollow_visit() {
        return realmGet$follow_visit();
    }

    public void setFollow_visit(boolean follow_visit) {
        realmSet$follow_visit(follow_visit);
    }

    public boolean isAssess_buy_price() {
        return realmGet$assess_buy_price();
    }

    public void setAssess_buy_price(boolean assess_buy_price) {
        realmSet$assess_buy_price(assess_buy_price);
    }

    public boolean isAssess_color() {
        return realmGet$assess_color();
    }

    public void setAssess_color(boolean assess_color) {
        realmSet$assess_color(assess_color);
    }

    public boolean isAssess_estimate_fix_price() {
        return realmGet$assess_estimate_fix_price();
    }

    public void setAssess_estimate_fix_price(boolean assess_estimate_fix_price) {
        realmSet$assess_estimate_fix_price(assess_estimate_fix_price);
    }

    public boolean isAssess_interior_color() {
        return realmGet$assess_interior_color();
    }

    public void setAssess_interior_color(boolean assess_interior_color) {
        realmSet$assess_interior_color(assess_interior_color);
    }

    public boolean isAssess_keys() {
        return realmGet$assess_keys();
    }

    public void setAssess_keys(boolean assess_keys) {
        realmSet$assess_keys(assess_keys);
    }

    public boolean isAssess_plate_number() {
        return realmGet$assess_plate_number();
    }

    public void setAssess_plate_number(boolean assess_plate_number) {
        realmSet$assess_plate_number(assess_plate_number);
    }

    public boolean isAssess_production_date() {
        return realmGet$assess_production_date();
    }

    /**
     * Each assess_* flag is set on its own; the assessment group has no shared switch.
     */
    public void setAssess_production_date(boolean assess_production_date) {
        realmSet$assess_production_date(assess_production_date);
    }

    public boolean isAssess_remark() {
        return realmGet$assess_remark();
    }

    public void setAssess_remark(boolean assess_remark) {
        realmSet$assess_remark(assess_remark);
    }

    public boolean isAssess_seller_name() {
        return realmGet$assess_seller_name();
    }

    public void setAssess_seller_name(boolean assess_seller_name) {
        realmSet$assess_seller_name(assess_seller_name);
    }

    public boolean isAssess_phone() {
        return realmGet$assess_phone();
    }

    public void setAssess_phone(boolean assess_phone) {
        realmSet$assess_phone(assess_phone);
    }

    /**
     * The three payment flags are independent; nothing here makes payee or bank_card_number follow
     * pay.
     */
    public boolean isPay() {
        return realmGet$pay();
    }

    public void setPay(boolean pay) {
        realmSet$pay(pay);
    }

    public boolean isPayee() {
        return realmGet$payee();
    }

    public void setPayee(boolean payee) {
        realmSet$payee(payee);
    }

    public boolean isBank_card_number() {
        return realmGet$bank_card_number();
    }

    public void setBank_card_number(boolean bank_card_number) {
        realmSet$bank_card_number(bank_card_number);
    }

    /**
     * Base accessor: on a plain instance it returns the stored field, while a proxy subclass can
     * override it to read from the database. Read values through isAssess_buy_price and its
     * siblings, not the field.
     */
    @Override
    public boolean realmGet$assess_buy_price() {
        return assess_buy_price;
    }

    @Override
    public boolean realmGet$assess_color() {
        return assess_color;
    }

    @Override
    public boolean realmGet$assess_estimate_fix_price() {
        return assess_estimate_fix_price;
    }

    @Override
    public boolean realmGet$assess_interior_color() {
        return assess_interior_color;
    }

    @Override
    public boolean realmGet$assess_keys() {
        return assess_keys;
    }

    @Override
    public boolean realmGet$assess_phone() {
        return assess_phone;
    }

    @Override
    public boolean realmGet$assess_plate_number() {
        return assess_plate_number;
    }

    @Override
    public boolean realmGet$assess_production_date() {
        return assess_production_date;
    }

    @Override
    public boolean realmGet$assess_remark() {
        return assess_remark;
    }

    @Override
    public boolean realmGet$assess_seller_name() {
        return assess_seller_name;
    }

    @Override
    public boolean realmGet$assess_vin() {
        return assess_vin;
    }

    @Override
    public boolean realmGet$bank_card_number() {
        return bank_card_number;
    }

    @Override
    public boolean realmGet$car_vin() {
        return car_vin;
    }

    @Override
    public boolean realmGet$customer_brandSeries() {
        return customer_brandSeries;
    }

    @Override
    public boolean realmGet$customer_budget() {
        return customer_budget;
    }

    @Override
    public boolean realmGet$follow_visit() {
        return follow_visit;
    }

    /**
     * id and shopCode are the only object-typed values and may be null; every flag is a primitive
     * boolean that defaults to false.
     */
    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public boolean realmGet$pay() {
        return pay;
    }

    @Override
    public boolean realmGet$payee() {
        return payee;
    }

    @Override
    public String realmGet$shopCode() {
        return shopCode;
    }

    /**
     * Base mutator that writes only the in-memory field. On a plain instance nothing is stored
     * until the object is copied into a Realm, for example with copyToRealm inside a transaction.
     */
    @Override
    public void realmSet$assess_buy_price(boolean assess_buy_price) {
        this.assess_buy_price = assess_buy_price;
    }

    @Override
    public void realmSet$assess_color(boolean assess_color) {
        this.assess_color = assess_color;
    }

    @Override
    public void realmSet$assess_estimate_fix_price(boolean assess_estimate_fix_price) {
        this.assess_estimate_fix_price = assess_estimate_fix_price;
    }

    @Override
    public void realmSet$assess_interior_color(boolean assess_interior_color) {
        this.assess_interior_color = assess_interior_color;
    }

    @Override
    public void realmSet$assess_keys(boolean assess_keys) {
        this.assess_keys = assess_keys;
    }

    @Override
    public void realmSet$assess_phone(boolean assess_phone) {
        this.assess_phone = assess_phone;
    }

    @Override
    public void realmSet$assess_plate_number(boolean assess_plate_number) {
        this.assess_plate_number = assess_plate_number;
    }

    @Override
    public void realmSet$assess_production_date(boolean assess_production_date) {
        this.assess_production_date = assess_production_date;
    }

    @Override
    public void realmSet$assess_remark(boolean assess_remark) {
        this.assess_remark = assess_remark;
    }

    @Override
    public void realmSet$assess_seller_name(boolean assess_seller_name) {
        this.assess_seller_name = assess_seller_name;
    }

    @Override
    public void realmSet$assess_vin(boolean assess_vin) {
        this.assess_vin = assess_vin;
    }

    @Override
    public void realmSet$bank_card_number(boolean bank_card_number) {
        this.bank_card_number = bank_card_number;
    }

    @Override
    public void realmSet$car_vin(boolean car_vin) {
        this.car_vin = car_vin;
    }

    @Override
    public void realmSet$customer_brandSeries(boolean customer_brandSeries) {
        this.customer_brandSeries = customer_brandSeries;
    }

    /**
     * Called by the constructor, through setCustomer_budget, to give the true default.
     */
    @Override
    public void realmSet$customer_budget(boolean customer_budget) {
        this.customer_budget = customer_budget;
    }

    /**
     * Also reached from the constructor, for the follow_visit default of true.
     */
    @Override
    public void realmSet$follow_visit(boolean follow_visit) {
        this.follow_visit = follow_visit;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$pay(boolean pay) {
        this.pay = pay;
    }

    @Override
    public void realmSet$payee(boolean payee) {
        this.payee = payee;
    }

    /**
     * Like every base mutator, accepts null or any string without checks.
     */
    @Override
    public void realmSet$shopCode(String shopCode) {
        this.shopCode = shopCode;
    }
}
