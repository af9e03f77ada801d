package io.realm;

/** Stands in for Realm's generated NewActivityRealmProxyInterface: the raw accessors of the NewActivity model. */
public interface NewActivityRealmProxyInterface {
    String realmGet$btn_title();
    String realmGet$channel();
    String realmGet$endtime();
    /**
     * Realm's generated interface declares a setter for every field; this stub has no realmSet$id.
     */
    String realmGet$id();
    String realmGet$img();
    String realmGet$info();
    String realmGet$ispush();
    String realmGet$only_img();
    String realmGet$sort();
    String realmGet$starttime();
    String realmGet$type();
    String realmGet$url();
    String realmGet$version();
    void realmSet$btn_title(String btn_title);
    void realmSet$channel(String channel);
    void realmSet$endtime(String endtime);
    void realmSet$img(String img);
    void realmSet$info(String info);
    void realmSet$ispush(String ispush);
    void realmSet$only_img(String only_img);
    void realmSet$sort(String sort);
    void realmSet$starttime(String starttime);
    void realmSet$type(String type);
    void realmSet$url(String url);
    void realmSet$version(String version);
}
