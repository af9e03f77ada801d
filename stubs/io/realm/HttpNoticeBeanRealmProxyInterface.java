package io.realm;

/** Stands in for Realm's generated HttpNoticeBeanRealmProxyInterface: the raw accessors of the HttpNoticeBean model. */
public interface HttpNoticeBeanRealmProxyInterface {
    long realmGet$dateline();
    void realmSet$dateline(long dateline);
    String realmGet$title();
    void realmSet$title(String title);
    String realmGet$content();
    void realmSet$content(String content);
    String realmGet$url();
    void realmSet$url(String url);
    String realmGet$id();
    void realmSet$id(String id);
}
