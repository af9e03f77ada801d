package io.realm;

/** Stands in for Realm's generated MainNoticeRealmProxyInterface: the raw accessors of the MainNotice model. */
public interface MainNoticeRealmProxyInterface {
    String realmGet$buttion();
    /**
     * Realm generates setters for every field; this stub lacks realmSet$id.
     */
    int realmGet$id();
    String realmGet$img();
    String realmGet$ispush();
    String realmGet$roomDataString();
    String realmGet$title();
    String realmGet$url();
    String realmGet$url1();
    String realmGet$url2();
    void realmSet$buttion(String buttion);
    void realmSet$img(String img);
    void realmSet$ispush(String ispush);
    void realmSet$roomDataString(String roomDataString);
    void realmSet$title(String title);
    void realmSet$url(String url);
    void realmSet$url1(String url1);
    void realmSet$url2(String url2);
}
