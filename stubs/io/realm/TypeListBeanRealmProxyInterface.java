package io.realm;

/** Stands in for Realm's generated TypeListBeanRealmProxyInterface: the raw accessors of the TypeListBean model. */
public interface TypeListBeanRealmProxyInterface {
    int realmGet$btn_type();
    String realmGet$icon();
    String realmGet$name();
    String realmGet$show_activity();
    String realmGet$show_ad();
    String realmGet$tuia_id();
    String realmGet$type();
    String realmGet$url();
    void realmSet$btn_type(int btn_type);
    void realmSet$icon(String icon);
    void realmSet$name(String name);
    void realmSet$show_activity(String show_activity);
    void realmSet$show_ad(String show_ad);
    void realmSet$tuia_id(String tuia_id);
    void realmSet$type(String type);
    void realmSet$url(String url);
}
