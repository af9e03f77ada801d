/*
 * Stores one notice as a Realm row keyed by dateline, along with its title, content, url and id.
 * Each public getter and setter forwards to a Realm proxy accessor so that managed instances read
 * the database. A new instance starts as a placeholder whose title and content hold a fixed
 * Chinese text and whose dateline is 0.
 */
package com.zc.base.bean.notice;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.HttpNoticeBeanRealmProxyInterface;

public class HttpNoticeBean extends RealmObject implements HttpNoticeBeanRealmProxyInterface {
    /**
     * dateline is the primary key, so each dateline value maps to one row. Every new instance has
     * key 0 until setDateline runs, so two instances with no dateline set collide on key 0.
     */
    @PrimaryKey
    private long dateline;
    private String title;
    private String content;
    private String url;
    private String id;

    /**
     * Sets the defaults through the realmSet$ accessors rather than the fields; url and id stay
     * null.
     */
    public HttpNoticeBean() {
        this.realmSet$title("系统暂无公告");
        this.realmSet$content("系统暂无公告");
        this.realmSet$dateline(0);
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public String getContent() {
        return realmGet$content();
    }

    public void setContent(String content) {
        realmSet$content(content);
    }

    /**
     * The key is read as a long here, unlike the int dateline in UserInfo.
     */
    public long getDateline() {
        return realmGet$dateline();
    }

    public void setDateline(long dateline) {
        realmSet$dateline(dateline);
    }

    public String getUrl() {
        return realmGet$url();
    }

    public void setUrl(String url) {
        realmSet$url(url);
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    @Override
    public long realmGet$dateline() {
        return dateline;
    }

    @Override
    public void realmSet$dateline(long dateline) {
        this.dateline = dateline;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public String realmGet$content() {
        return content;
    }

    @Override
    public void realmSet$content(String content) {
        this.content = content;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }
}
