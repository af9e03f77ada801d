/*
 * Realm-persisted notice record with the same fields and integer primary key as MainNotice, kept
 * in its own table because it is a separate class. Public getters and setters delegate to
 * realmGet$/realmSet$ methods so that Realm's managed proxy can redirect reads and writes to the
 * database. Room details are held both as the stored roomDataString and as the unstored roomData
 * object, with no conversion between the two here.
 */
package com.zc.base.bean;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.NormalNoticeRealmProxyInterface;

public class NormalNotice extends RealmObject implements NormalNoticeRealmProxyInterface {

    /**
     * Primary key, so each stored NormalNotice has a distinct id.
     */
    @PrimaryKey
    private int id;
    private String img;
    private String url;
    private String title;
    private String url2;

    private String buttion;
    private String url1;

    /**
     * Stored text form of the room details; changing it leaves roomData untouched.
     */
    private String roomDataString;

    @Ignore
    private Notice.NoticeListBean roomData;

    private String ispush;

    public String getUrl1() {
        return realmGet$url1();
    }

    public void setUrl1(String url1) {
        this.realmSet$url1(url1);
    }

    public String getUrl2() {
        return realmGet$url2();
    }

    public void setUrl2(String url2) {
        this.realmSet$url2(url2);
    }

    public String getRoomDataString() {
        return realmGet$roomDataString();
    }

    public void setRoomDataString(String roomDataString) {
        this.realmSet$roomDataString(roomDataString);
    }

    public Notice.NoticeListBean getRoomData() {
        return roomData;
    }

    /**
     * Only sets the in-memory object; roomDataString is not written, so the change is not
     * persisted.
     */
    public void setRoomData(Notice.NoticeListBean roomData) {
        this.roomData = roomData;
    }

    public String getIspush() {
        return realmGet$ispush();
    }

    public void setIspush(String ispush) {
        this.realmSet$ispush(ispush);
    }

    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        this.realmSet$id(id);
    }

    public String getImg() {
        return realmGet$img();
    }

    public void setImg(String img) {
        this.realmSet$img(img);
    }

    public String getUrl() {
        return realmGet$url();
    }

    public void setUrl(String url) {
        this.realmSet$url(url);
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        this.realmSet$title(title);
    }

    public String getButtion() {
        return realmGet$buttion();
    }

    public void setButtion(String buttion) {
        this.realmSet$buttion(buttion);
    }

    /**
     * Prints only id, img, url, title and buttion; url1, url2, roomDataString and ispush are
     * omitted.
     */
    @Override
    public String toString() {
        return "MainNotice{" +
                "id=" + realmGet$id() +
                ", img='" + realmGet$img() + '\'' +
                ", url='" + realmGet$url() + '\'' +
                ", title='" + realmGet$title() + '\'' +
                ", buttion='" + realmGet$buttion() + '\'' +
                '}';
    }

    /**
     * Backing accessors for the getters and setters; on a managed object Realm's proxy overrides
     * them, so these field reads and writes apply only to unmanaged instances.
     */
    @Override
    public String realmGet$buttion() {
        return buttion;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$img() {
        return img;
    }

    @Override
    public String realmGet$ispush() {
        return ispush;
    }

    @Override
    public String realmGet$roomDataString() {
        return roomDataString;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public String realmGet$url1() {
        return url1;
    }

    @Override
    public String realmGet$url2() {
        return url2;
    }

    /**
     * Plain field assignment with no validation; null is accepted for every string field.
     */
    @Override
    public void realmSet$buttion(String buttion) {
        this.buttion = buttion;
    }

    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$img(String img) {
        this.img = img;
    }

    @Override
    public void realmSet$ispush(String ispush) {
        this.ispush = ispush;
    }

    @Override
    public void realmSet$roomDataString(String roomDataString) {
        this.roomDataString = roomDataString;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }

    @Override
    public void realmSet$url1(String url1) {
        this.url1 = url1;
    }

    @Override
    public void realmSet$url2(String url2) {
        this.url2 = url2;
    }
}
