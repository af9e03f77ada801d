package io.realm;

/** Stands in for Realm's generated RechargeLimitRealmProxyInterface: the raw accessors of the RechargeLimit model. */
public interface RechargeLimitRealmProxyInterface {
    double realmGet$amount();
    int realmGet$diamond();
    int realmGet$open();
    String realmGet$orderid();
    int realmGet$time();
    void realmSet$amount(double amount);
    void realmSet$diamond(int diamond);
    void realmSet$open(int open);
    void realmSet$orderid(String orderid);
    void realmSet$time(int time);
}
