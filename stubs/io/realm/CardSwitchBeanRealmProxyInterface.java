package io.realm;

/** Stands in for Realm's generated CardSwitchBeanRealmProxyInterface: the raw accessors of the CardSwitchBean model. */
public interface CardSwitchBeanRealmProxyInterface {
    String realmGet$title();
    String realmGet$type();
    String realmGet$url_before();
    void realmSet$title(String title);
    void realmSet$url_before(String url_before);
}
