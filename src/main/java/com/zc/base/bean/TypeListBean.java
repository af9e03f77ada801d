/*
 * Realm-persisted entry of a type list: a name, an icon, a type, a button type, a URL, and flags
 * for showing an ad or an activity. Public getters and setters forward to realmGet$/realmSet$
 * methods, which Realm's managed proxy overrides to read and write the database. The ad id is
 * exposed as ad_id but stored in the tuia_id field.
 */
package com.zc.base.bean;

import io.realm.RealmObject;
import io.realm.TypeListBeanRealmProxyInterface;

public class TypeListBean extends RealmObject implements TypeListBeanRealmProxyInterface {
    /**
     * No primary key is declared, so Realm allows duplicate entries.
     */
    private String tuia_id;
    private String name;
    private String icon;
    private String type;
    /**
     * show_ad and show_activity are strings, not booleans; the class does not interpret their
     * values.
     */
    private String show_ad;
    private String show_activity;
    private int btn_type;
    private String url;

    /**
     * Reads the tuia_id field; there is no getTuia_id, so callers see this value only as ad_id.
     */
    public String getAd_id() {
        return realmGet$tuia_id();
    }

    /**
     * Writes tuia_id, the same field getAd_id reads.
     */
    public void setAd_id(String ad_id) {
        this.realmSet$tuia_id(ad_id);
    }

    public String getShow_ad() {
        return realmGet$show_ad();
    }

    public void setShow_ad(String show_ad) {
        this.realmSet$show_ad(show_ad);
    }

    public String getIcon() {
        return realmGet$icon();
    }

    public void setIcon(String icon) {
        this.realmSet$icon(icon);
    }

    public String getShow_activity() {
        return realmGet$show_activity();
    }

    public void setShow_activity(String show_activity) {
        this.realmSet$show_activity(show_activity);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        this.realmSet$name(name);
    }

    public String getType() {
        return realmGet$type();
    }

    public void setType(String type) {
        this.realmSet$type(type);
    }

    public int getBtn_type() {
        return realmGet$btn_type();
    }

    public void setBtn_type(int btn_type) {
        this.realmSet$btn_type(btn_type);
    }

    public String getUrl() {
        return realmGet$url();
    }

    public void setUrl(String url) {
        this.realmSet$url(url);
    }

    /**
     * Backing accessors; Realm's managed proxy overrides them, so these bodies run only on
     * unmanaged instances.
     */
    @Override
    public int realmGet$btn_type() {
        return btn_type;
    }

    @Override
    public String realmGet$icon() {
        return icon;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$show_activity() {
        return show_activity;
    }

    @Override
    public String realmGet$show_ad() {
        return show_ad;
    }

    @Override
    public String realmGet$tuia_id() {
        return tuia_id;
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
    public void realmSet$btn_type(int btn_type) {
        this.btn_type = btn_type;
    }

    @Override
    public void realmSet$icon(String icon) {
        this.icon = icon;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$show_activity(String show_activity) {
        this.show_activity = show_activity;
    }

    @Override
    public void realmSet$show_ad(String show_ad) {
        this.show_ad = show_ad;
    }

    @Override
    public void realmSet$tuia_id(String tuia_id) {
        this.tuia_id = tuia_id;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    /**
     * Stores the URL as given, without validation.
     */
    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }
}
