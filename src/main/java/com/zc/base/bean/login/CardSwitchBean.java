/*
 * Realm-stored record keyed by type, with title and url_before text; MemberData.SwitchBean holds a
 * list of these. Each public getter and setter goes through the realmGet$/realmSet$ accessors
 * rather than the fields. A managed copy, whose Realm proxy overrides those accessors, therefore
 * reads and writes the database, while an unmanaged one uses the plain fields.
 */
package com.zc.base.bean.login;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.CardSwitchBeanRealmProxyInterface;

public class CardSwitchBean extends RealmObject implements CardSwitchBeanRealmProxyInterface {
    @PrimaryKey
    public String type;
    public String title;
    public String url_before;

    public String getUrl_before() {
        return realmGet$url_before();
    }

    public void setUrl_before(String url_before) {
        realmSet$url_before(url_before);
    }

    /**
     * Text here means the title field; there is no separate text column, and setText writes title.
     */
    public String getText() {
        return realmGet$title();
    }

    public void setText(String title) {
        realmSet$title(title);
    }

    public String getType() {
        return realmGet$type();
    }

    public void setType(String type) {
        realmSet$type(type);
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public String realmGet$url_before() {
        return url_before;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public void realmSet$url_before(String url_before) {
        this.url_before = url_before;
    }
}
