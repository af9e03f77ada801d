/*
 * Realm-persisted notice keyed by a string id, holding an image, a title and three URLs, plus a
 * nested plain bean describing a room. Public getters and setters call realmGet$/realmSet$
 * methods, which Realm's managed proxy overrides to go to the database. The room exists as
 * roomDataString, which is stored, and as roomData, a NoticeListBean marked @Ignore. This class
 * never converts between them, so roomData is null after a database read until a caller sets it.
 */
package com.zc.base.bean;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.NoticeRealmProxyInterface;

public class Notice extends RealmObject implements NoticeRealmProxyInterface{

    /**
     * String primary key; unlike MainNotice and NormalNotice, the key is text, not int.
     */
    @PrimaryKey
    private String id;
    private String img;
    private String url;
    private String title;
    private String url2;

    private String url1;

    /**
     * Only persisted form of the room details.
     */
    private String roomDataString;

    /**
     * Not stored by Realm; NoticeListBean is not a RealmObject, so it could not be a persisted
     * field anyway.
     */
    @Ignore
    private NoticeListBean roomData;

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

    public NoticeListBean getRoomData() {
        return roomData;
    }

    public void setRoomData(NoticeListBean roomData) {
        this.roomData = roomData;
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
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

    /**
     * Plain, non-Realm holder for room details, referenced by the roomData fields of Notice,
     * MainNotice and NormalNotice. It has no constructor logic, so every field starts at null or 0
     * until set.
     */
    public static class NoticeListBean {

        private int id;
        private String name;
        private String icon;
        private String giftid;
        private int type;
        private int price;
        private String binStr;
        private int roomid;
        private int status;
        /**
         * Start and end times are longs; this class does not fix their unit.
         */
        private long starttime;
        private long endtime;
        private String pass;
        private String channelName;
        private String channelName2;
        private String atype;
        private String iswait;

        public long getEndtime() {
            return endtime;
        }

        public void setEndtime(long endtime) {
            this.endtime = endtime;
        }

        /**
         * The dateline accessors read and write the starttime field; there is no getStarttime, so
         * a property named dateline maps onto the start time.
         */
        public long getDateline() {
            return starttime;
        }

        public void setDateline(long dateline) {
            this.starttime = dateline;
        }

        public String getAtype() {
            return atype;
        }

        public void setAtype(String atype) {
            this.atype = atype;
        }

        public String getGiftid() {
            return giftid;
        }

        public void setGiftid(String giftid) {
            this.giftid = giftid;
        }

        public String getIswait() {
            return iswait;
        }

        public void setIswait(String iswait) {
            this.iswait = iswait;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * The room bean's id is an int, separate from the String id of the enclosing Notice.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getRoomid() {
            return roomid;
        }

        public void setRoomid(int roomid) {
            this.roomid = roomid;
        }

        public String getBinStr() {
            return binStr;
        }

        public void setBinStr(String binStr) {
            this.binStr = binStr;
        }

        /**
         * Returned exactly as set; the bean applies no masking or encoding.
         */
        public String getPass() {
            return pass;
        }

        public void setPass(String pass) {
            this.pass = pass;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public String getChannelName() {
            return channelName;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public String getChannelName2() {
            return channelName2;
        }

        public void setChannelName2(String channelName2) {
            this.channelName2 = channelName2;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Backing accessors for Notice's own fields; the nested bean has none, since Realm does not
     * manage it. Realm's proxy overrides these on managed objects.
     */
    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$img() {
        return img;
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
     * Assigns the primary-key field directly with no null or duplicate check; uniqueness is
     * enforced by Realm when the object is saved.
     */
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$img(String img) {
        this.img = img;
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
