/*
 * Realm-stored record keyed by type, with text and url_before; MemberData keeps a list of these.
 * As in CardSwitchBean, the public accessors call realmGet$/realmSet$ instead of touching fields.
 * The same code therefore works on a plain parsed object and on a managed Realm proxy that
 * overrides those methods.
 */
package com.zc.base.bean.login;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.ClassifyBeanRealmProxyInterface;

public class ClassifyBean extends RealmObject implements ClassifyBeanRealmProxyInterface {
    /**
     * Primary key: Realm allows only one stored object per type value.
     */
    @PrimaryKey
    public String type;
    public String text;
    public String url_before;

    public String getUrl_before() {
        return realmGet$url_before();
    }

    public void setUrl_before(String url_before) {
        realmSet$url_before(url_before);
    }

    public String getText() {
        return realmGet$text();
    }

    public void setText(String text) {
        realmSet$text(text);
    }

    public String getType() {
        return realmGet$type();
    }

    public void setType(String type) {
        realmSet$type(type);
    }

    @Override
    public String realmGet$text() {
        return text;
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
    public void realmSet$text(String text) {
        this.text = text;
    }

    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public void realmSet$url_before(String url_before) {
        this.url_before = url_before;
    }
}
