/*
 * Holds one private live-stream record as plain text fields and is Serializable, so an instance
 * can be passed whole, for example through Java serialization. Callers build it with either
 * constructor and then read or change each field through its getter and setter. There is no
 * validation, parsing or derived state, so every field is whatever string was last stored, null
 * included.
 */
package com.zc.base.bean.LocationBean;

import java.io.Serializable;

public class PrivateLiveDataBean implements Serializable {

    /**
     * Fixed version id for Java serialization; changing it, or making incompatible field changes,
     * makes earlier serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -4413361900386750567L;
    /**
     * 金额
     */
    private String plive_price;
    /**
     * fuid: 主播uid
     */
    private String fuid;
    /**
     * rtmpurl: 推流地址
     */
    private String rtmpurl;
    /**
     * uid: 观众用户id
     */
    private String uid;
    /**
     * roomid: 直播间id
     */
    private String roomid;
    /**
     * id: 观众记录id
     */
    private String id;
    /**
     * nickname: 昵称
     * icon:观众头像
     * level:等级
     * status:状态
     * sex:性别
     */
    private String nickname, icon, level, status, sex, causerie;
    /**
     * Carried unchanged from the constructors or setRequest_key; nothing in this class reads or
     * checks it.
     */
    private String request_key;

    /**
     * Short form: sets only these five fields and leaves fuid, rtmpurl, roomid, id, level, status,
     * sex and causerie null. Its parameter order differs from the full constructor, and every
     * argument is a String, so swapped arguments still compile.
     */
    public PrivateLiveDataBean(String nickname, String icon, String plive_price, String uid, String request_key) {
        this.nickname = nickname;
        this.icon = icon;
        this.plive_price = plive_price;
        this.uid = uid;
        this.request_key = request_key;
    }

    /**
     * Full form: sets all thirteen fields in the order given, with uid first and request_key last.
     */
    public PrivateLiveDataBean(String uid, String plive_price, String fuid, String nickname, String icon, String rtmpurl, String roomid, String id, String level, String status, String sex, String causerie, String request_key) {
        this.uid = uid;
        this.plive_price = plive_price;
        this.fuid = fuid;
        this.nickname = nickname;
        this.icon = icon;
        this.rtmpurl = rtmpurl;
        this.roomid = roomid;
        this.id = id;
        this.level = level;
        this.status = status;
        this.sex = sex;
        this.causerie = causerie;
        this.request_key = request_key;
    }

    public String getRequest_key() {
        return request_key;
    }

    public void setRequest_key(String request_key) {
        this.request_key = request_key;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPlive_price() {
        return plive_price;
    }

    public void setPlive_price(String plive_price) {
        this.plive_price = plive_price;
    }

    public String getFuid() {
        return fuid;
    }

    public void setFuid(String fuid) {
        this.fuid = fuid;
    }

    public String getRtmpurl() {
        return rtmpurl;
    }

    public void setRtmpurl(String rtmpurl) {
        this.rtmpurl = rtmpurl;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getCauserie() {
        return causerie;
    }

    public void setCauserie(String causerie) {
        this.causerie = causerie;
    }
}
