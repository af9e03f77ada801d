package io.realm;

/** Stands in for Realm's generated ClassifyBeanRealmProxyInterface: the raw accessors of the ClassifyBean model. */
public interface ClassifyBeanRealmProxyInterface {
    String realmGet$text();
    String realmGet$type();
    String realmGet$url_before();
    void realmSet$text(String text);
    void realmSet$url_before(String url_before);
}
