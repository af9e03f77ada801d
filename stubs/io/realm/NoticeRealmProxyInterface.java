package io.realm;

/** Stands in for Realm's generated NoticeRealmProxyInterface: the raw accessors of the Notice model. */
public interface NoticeRealmProxyInterface {
    String realmGet$id();
    String realmGet$img();
    String realmGet$roomDataString();
    String realmGet$title();
    String realmGet$url();
    String realmGet$url1();
    String realmGet$url2();
    void realmSet$img(String img);
    void realmSet$roomDataString(String roomDataString);
    void realmSet$title(String title);
    void realmSet$url(String url);
    void realmSet$url1(String url1);
    void realmSet$url2(String url2);
}
