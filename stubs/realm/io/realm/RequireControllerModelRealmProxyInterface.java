// Stand-in for Realm Java 4.x (not served; 10.x needs a native library this host cannot load): objects kept in memory.
package io.realm;

/**
 * Stand-in for the interface that Realm's annotation processor generates for RequireControllerModel
 * (the model implements it as the processor's output left it): its field accessors.
 */
public interface RequireControllerModelRealmProxyInterface {
    String realmGet$id();
    String realmGet$shopCode();
    boolean realmGet$assess_buy_price();
    boolean realmGet$assess_color();
    boolean realmGet$assess_estimate_fix_price();
    boolean realmGet$assess_interior_color();
    boolean realmGet$assess_keys();
    boolean realmGet$assess_phone();
    boolean realmGet$assess_plate_number();
    boolean realmGet$assess_production_date();
    boolean realmGet$assess_remark();
    boolean realmGet$assess_seller_name();
    boolean realmGet$assess_vin();
    boolean realmGet$bank_card_number();
    boolean realmGet$car_vin();
    boolean realmGet$customer_brandSeries();
    boolean realmGet$customer_budget();
    boolean realmGet$follow_visit();
    boolean realmGet$pay();
    boolean realmGet$payee();
    void realmSet$assess_buy_price(boolean assess_buy_price);
    void realmSet$assess_color(boolean assess_color);
    void realmSet$assess_estimate_fix_price(boolean assess_estimate_fix_price);
    void realmSet$assess_interior_color(boolean assess_interior_color);
    void realmSet$assess_keys(boolean assess_keys);
    void realmSet$assess_phone(boolean assess_phone);
    void realmSet$assess_plate_number(boolean assess_plate_number);
    void realmSet$assess_production_date(boolean assess_production_date);
    void realmSet$assess_remark(boolean assess_remark);
    void realmSet$assess_seller_name(boolean assess_seller_name);
    void realmSet$assess_vin(boolean assess_vin);
    void realmSet$bank_card_number(boolean bank_card_number);
    void realmSet$car_vin(boolean car_vin);
    void realmSet$customer_brandSeries(boolean customer_brandSeries);
    void realmSet$customer_budget(boolean customer_budget);
    void realmSet$follow_visit(boolean follow_visit);
    void realmSet$id(String id);
    void realmSet$pay(boolean pay);
    void realmSet$payee(boolean payee);
    void realmSet$shopCode(String shopCode);
}
