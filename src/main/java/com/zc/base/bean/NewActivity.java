/*
 * Realm-persisted record of an activity entry, keyed by a string id and carrying its type, image,
 * text, button title, link, version and channel, time window, push flag and sort value. Every
 * public getter and setter forwards to a realmGet$/realmSet$ method, which is the hook Realm's
 * managed proxy overrides to read and write the database. On an unmanaged instance those methods
 * just use the private fields. All values, including times and sort order, are kept as strings.
 */
package com.zc.base.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.NewActivityRealmProxyInterface;

public class NewActivity extends RealmObject implements NewActivityRealmProxyInterface{

    /**
     * String primary key, so each stored NewActivity has a distinct id value.
     */
    @PrimaryKey
    private String id;
    private String type;
    private String img;
    private String info;
    private String btn_title;
    private String url;
    /**
     * Version and channel are plain strings; this class does no matching against them.
     */
    private String version;
    private String channel;
    /**
     * Start and end times are stored as text, so any range check has to parse them first; this
     * class never does.
     */
    private String starttime;
    private String endtime;
    private String ispush;
    /**
     * Because sort is a string, ordering by it in a Realm query is lexicographic: "10" comes
     * before "9".
     */
    private String sort;
    private String only_img;

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        this.realmSet$id(id);
    }

    /**
     * type is free text; no set of allowed values is enforced.
     */
    public String getType() {
        return realmGet$type();
    }

    public void setType(String type) {
        this.realmSet$type(type);
    }

    public String getImg() {
        return realmGet$img();
    }

    public void setImg(String img) {
        this.realmSet$img(img);
    }

    public String getInfo() {
        return realmGet$info();
    }

    public void setInfo(String info) {
        this.realmSet$info(info);
    }

    public String getBtn_title() {
        return realmGet$btn_title();
    }

    public void setBtn_title(String btn_title) {
        this.realmSet$btn_title(btn_title);
    }

    public String getUrl() {
        return realmGet$url();
    }

    public void setUrl(String url) {
        this.realmSet$url(url);
    }

    public String getVersion() {
        return realmGet$version();
    }

    public void setVersion(String version) {
        this.realmSet$version(version);
    }

    public String getChannel() {
        return realmGet$channel();
    }

    public void setChannel(String channel) {
        this.realmSet$channel(channel);
    }

    /**
     * Returns the raw stored text; no date parsing happens here.
     */
    public String getStarttime() {
        return realmGet$starttime();
    }

    public void setStarttime(String starttime) {
        this.realmSet$starttime(starttime);
    }

    public String getEndtime() {
        return realmGet$endtime();
    }

    public void setEndtime(String endtime) {
        this.realmSet$endtime(endtime);
    }

    public String getIspush() {
        return realmGet$ispush();
    }

    public void setIspush(String ispush) {
        this.realmSet$ispush(ispush);
    }

    public String getSort() {
        return realmGet$sort();
    }

    public void setSort(String sort) {
        this.realmSet$sort(sort);
    }

    public String getOnly_img() {
        return realmGet$only_img();
    }

    public void setOnly_img(String only_img) {
        this.realmSet$only_img(only_img);
    }

    /**
     * Backing accessors used by the getters and setters above; Realm's managed proxy overrides
     * each one, so these bodies only run on unmanaged copies.
     */
    @Override
    public String realmGet$btn_title() {
        return btn_title;
    }

    @Override
    public String realmGet$channel() {
        return channel;
    }

    @Override
    public String realmGet$endtime() {
        return endtime;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$img() {
        return img;
    }

    @Override
    public String realmGet$info() {
        return info;
    }

    @Override
    public String realmGet$ispush() {
        return ispush;
    }

    @Override
    public String realmGet$only_img() {
        return only_img;
    }

    @Override
    public String realmGet$sort() {
        return sort;
    }

    @Override
    public String realmGet$starttime() {
        return starttime;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public String realmGet$version() {
        return version;
    }

    /**
     * Setters store the value as given, with no trimming or null check.
     */
    @Override
    public void realmSet$btn_title(String btn_title) {
        this.btn_title = btn_title;
    }

    @Override
    public void realmSet$channel(String channel) {
        this.channel = channel;
    }

    @Override
    public void realmSet$endtime(String endtime) {
        this.endtime = endtime;
    }

    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$img(String img) {
        this.img = img;
    }

    @Override
    public void realmSet$info(String info) {
        this.info = info;
    }

    @Override
    public void realmSet$ispush(String ispush) {
        this.ispush = ispush;
    }

    @Override
    public void realmSet$only_img(String only_img) {
        this.only_img = only_img;
    }

    @Override
    public void realmSet$sort(String sort) {
        this.sort = sort;
    }

    @Override
    public void realmSet$starttime(String starttime) {
        this.starttime = starttime;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }

    @Override
    public void realmSet$version(String version) {
        this.version = version;
    }
}
