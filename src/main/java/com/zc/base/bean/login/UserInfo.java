/*
 * Holds one user's profile as a Realm database row that can also go through Java serialization.
 * Every public getter and setter forwards to a matching realmGet$/realmSet$ accessor instead of
 * touching its field directly. A managed Realm proxy subclass can override those accessors to read
 * and write the stored row, while a detached instance uses the plain fields declared here. Only
 * the getters for uid, nickname and selfcontent turn null or empty into an empty string. Every
 * other getter returns whatever is stored, null included.
 */
package com.zc.base.bean.login;

import android.text.TextUtils;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.UserInfoRealmProxyInterface;

import java.io.Serializable;

/**
 * Implementing UserInfoRealmProxyInterface binds this class to the accessor names Realm expects
 * for its fields, so adding, renaming or retyping a field means changing the matching
 * realmGet$/realmSet$ pair further down.
 */
public class UserInfo extends RealmObject implements Serializable, UserInfoRealmProxyInterface {
    /**
     * A fixed serial version keeps earlier serialized copies readable after compatible edits to
     * the class; changing the number makes those copies fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 4195264923792208696L;

    /**
     * uid is the Realm primary key, so the table holds at most one row per uid value.
     */
    @PrimaryKey
    private String uid;
    /**
     * This is a boxed Long, unlike the int fields below, so it can be null when nothing was
     * stored; unboxing getLast_update_birth() into a long without a check throws
     * NullPointerException.
     */
    private Long last_update_birth;
    private String reg_app_id;
    private String id;
    private String all_ticket_number;
    private String app_id;
    private String auth;
    private String birthday;
    private String care;
    private String cash;
    private String channel;
    private String comment;
    private String diamond;
    private String from;
    private String fans;
    private String icon;
    private String integral;
    private String is_care;
    private String is_lunar;
    private String jointime;
    private String nickname;
    private String order;
    private String qr_code;
    private String regchannel;
    private String selfcontent;
    private String servercontent;
    private String sex;
    private String status;
    private String statustime;
    private String visit;
    private String level;
    private String download_qr_code;
    /**
     * my_card_num and dateline are primitive ints, so an instance where they were never set reads
     * 0, and that cannot be told apart from a stored 0.
     */
    private int my_card_num;
    private int dateline;

    /**
     * Reading through realmGet$ rather than the field is what lets a managed proxy return the
     * database value; reading the diamond field directly on a managed object would see only the
     * Java field, not the row.
     */
    public String getDiamond() {
        return realmGet$diamond();
    }

    public void setDiamond(String diamond) {
        realmSet$diamond(diamond);
    }

    public String getAll_ticket_number() {
        return realmGet$all_ticket_number();
    }

    public void setAll_ticket_number(String all_ticket_number) {
        realmSet$all_ticket_number(all_ticket_number);
    }

    public int getMy_card_num() {
        return realmGet$my_card_num();
    }

    public void setMy_card_num(int my_card_num) {
        realmSet$my_card_num(my_card_num);
    }

    public String getQr_code() {
        return realmGet$qr_code();
    }

    public void setQr_code(String qr_code) {
        realmSet$qr_code(qr_code);
    }

    public String getIntegral() {
        return realmGet$integral();
    }

    public void setIntegral(String integral) {
        realmSet$integral(integral);
    }

    /**
     * Passes null straight through when no value was stored; see the field note on unboxing.
     */
    public Long getLast_update_birth() {
        return realmGet$last_update_birth();
    }

    public void setLast_update_birth(Long last_update_birth) {
        realmSet$last_update_birth(last_update_birth);
    }

    public String getIs_lunar() {
        return realmGet$is_lunar();
    }

    public void setIs_lunar(String is_lunar) {
        realmSet$is_lunar(is_lunar);
    }

    public String getBirthday() {
        return realmGet$birthday();
    }

    public void setBirthday(String birthday) {
        realmSet$birthday(birthday);
    }

    public String getIs_care() {
        return realmGet$is_care();
    }

    public void setIs_care(String is_care) {
        realmSet$is_care(is_care);
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    /**
     * Returns "" for both null and an empty string. For example, a new UserInfo with no uid set
     * yields "" instead of null, so callers can compare or concatenate without a null check. The
     * accessor is called twice, so a managed object reads its row twice.
     */
    public String getUid() {
        return TextUtils.isEmpty(realmGet$uid()) ? "" : realmGet$uid();
    }

    /**
     * Any value is stored as given, including null or empty, even though getUid later reports both
     * as "".
     */
    public void setUid(String uid) {
        realmSet$uid(uid);
    }

    /**
     * Normalizes the same way as getUid: a null or "" nickname comes back as "".
     */
    public String getNickname() {
        return TextUtils.isEmpty(realmGet$nickname()) ? "" : realmGet$nickname();
    }

    public void setNickname(String nickname) {
        realmSet$nickname(nickname);
    }

    /**
     * Unlike getNickname, this can return null when sex was never set, so callers must check
     * before dereferencing.
     */
    public String getSex() {
        return realmGet$sex();
    }

    public void setSex(String sex) {
        realmSet$sex(sex);
    }

    public String getLevel() {
        return realmGet$level();
    }

    public void setLevel(String level) {
        realmSet$level(level);
    }

    public String getIcon() {
        return realmGet$icon();
    }

    public void setIcon(String icon) {
        realmSet$icon(icon);
    }

    public String getFrom() {
        return realmGet$from();
    }

    public void setFrom(String from) {
        realmSet$from(from);
    }

    public String getCash() {
        return realmGet$cash();
    }

    public void setCash(String cash) {
        realmSet$cash(cash);
    }

    public String getOrder() {
        return realmGet$order();
    }

    public void setOrder(String order) {
        realmSet$order(order);
    }

    public String getVisit() {
        return realmGet$visit();
    }

    public void setVisit(String visit) {
        realmSet$visit(visit);
    }

    public String getJointime() {
        return realmGet$jointime();
    }

    public void setJointime(String jointime) {
        realmSet$jointime(jointime);
    }

    public String getFans() {
        return realmGet$fans();
    }

    public void setFans(String fans) {
        realmSet$fans(fans);
    }

    public String getCare() {
        return realmGet$care();
    }

    public void setCare(String care) {
        realmSet$care(care);
    }

    /**
     * A null or empty selfcontent becomes "", the third and last getter here that normalizes its
     * value.
     */
    public String getSelfcontent() {
        return TextUtils.isEmpty(realmGet$selfcontent()) ? "" : realmGet$selfcontent();
    }

    public void setSelfcontent(String selfcontent) {
        realmSet$selfcontent(selfcontent);
    }

    /**
     * servercontent is not normalized the way selfcontent is: a missing value comes back as null.
     */
    public String getServercontent() {
        return realmGet$servercontent();
    }

    public void setServercontent(String servercontent) {
        realmSet$servercontent(servercontent);
    }

    public String getComment() {
        return realmGet$comment();
    }

    public void setComment(String comment) {
        realmSet$comment(comment);
    }

    public String getStatustime() {
        return realmGet$statustime();
    }

    public void setStatustime(String statustime) {
        realmSet$statustime(statustime);
    }

    public String getStatus() {
        return realmGet$status();
    }

    public void setStatus(String status) {
        realmSet$status(status);
    }

    /**
     * Returns 0 when dateline was never set, because the field is a primitive int.
     */
    public int getDateline() {
        return realmGet$dateline();
    }

    /**
     * The setter stores any int without a range check, so negative values are kept as given.
     */
    public void setDateline(int dateline) {
        realmSet$dateline(dateline);
    }

    public String getChannel() {
        return realmGet$channel();
    }

    public void setChannel(String channel) {
        realmSet$channel(channel);
    }

    public String getRegchannel() {
        return realmGet$regchannel();
    }

    public void setRegchannel(String regchannel) {
        realmSet$regchannel(regchannel);
    }

    public String getApp_id() {
        return realmGet$app_id();
    }

    public void setApp_id(String app_id) {
        realmSet$app_id(app_id);
    }

    public String getReg_app_id() {
        return realmGet$reg_app_id();
    }

    public void setReg_app_id(String reg_app_id) {
        realmSet$reg_app_id(reg_app_id);
    }

    public String getAuth() {
        return realmGet$auth();
    }

    public void setAuth(String auth) {
        realmSet$auth(auth);
    }

    public String getDownload_qr_code() {
        return realmGet$download_qr_code();
    }

    public void setDownload_qr_code(String download_qr_code) {
        realmSet$download_qr_code(download_qr_code);
    }

    /**
     * This is the first of the Realm proxy accessors. On an unmanaged instance each one reads or
     * writes its field directly, and every public getter and setter above routes through them so
     * the managed case works too.
     */
    @Override
    public String realmGet$uid() {
        return uid;
    }

    @Override
    public void realmSet$uid(String uid) {
        this.uid = uid;
    }

    /**
     * The accessor is typed Long to match the boxed field, so null survives the round trip through
     * realmSet$ and realmGet$.
     */
    @Override
    public Long realmGet$last_update_birth() {
        return last_update_birth;
    }

    @Override
    public void realmSet$last_update_birth(Long last_update_birth) {
        this.last_update_birth = last_update_birth;
    }

    @Override
    public String realmGet$reg_app_id() {
        return reg_app_id;
    }

    @Override
    public void realmSet$reg_app_id(String reg_app_id) {
        this.reg_app_id = reg_app_id;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public String realmGet$all_ticket_number() {
        return all_ticket_number;
    }

    @Override
    public void realmSet$all_ticket_number(String all_ticket_number) {
        this.all_ticket_number = all_ticket_number;
    }

    @Override
    public String realmGet$app_id() {
        return app_id;
    }

    @Override
    public void realmSet$app_id(String app_id) {
        this.app_id = app_id;
    }

    @Override
    public String realmGet$auth() {
        return auth;
    }

    @Override
    public void realmSet$auth(String auth) {
        this.auth = auth;
    }

    @Override
    public String realmGet$birthday() {
        return birthday;
    }

    @Override
    public void realmSet$birthday(String birthday) {
        this.birthday = birthday;
    }

    @Override
    public String realmGet$care() {
        return care;
    }

    @Override
    public void realmSet$care(String care) {
        this.care = care;
    }

    @Override
    public String realmGet$cash() {
        return cash;
    }

    @Override
    public void realmSet$cash(String cash) {
        this.cash = cash;
    }

    @Override
    public String realmGet$channel() {
        return channel;
    }

    @Override
    public void realmSet$channel(String channel) {
        this.channel = channel;
    }

    @Override
    public String realmGet$comment() {
        return comment;
    }

    @Override
    public void realmSet$comment(String comment) {
        this.comment = comment;
    }

    @Override
    public String realmGet$diamond() {
        return diamond;
    }

    @Override
    public void realmSet$diamond(String diamond) {
        this.diamond = diamond;
    }

    @Override
    public String realmGet$from() {
        return from;
    }

    @Override
    public void realmSet$from(String from) {
        this.from = from;
    }

    @Override
    public String realmGet$fans() {
        return fans;
    }

    @Override
    public void realmSet$fans(String fans) {
        this.fans = fans;
    }

    @Override
    public String realmGet$icon() {
        return icon;
    }

    @Override
    public void realmSet$icon(String icon) {
        this.icon = icon;
    }

    @Override
    public String realmGet$integral() {
        return integral;
    }

    @Override
    public void realmSet$integral(String integral) {
        this.integral = integral;
    }

    @Override
    public String realmGet$is_care() {
        return is_care;
    }

    @Override
    public void realmSet$is_care(String is_care) {
        this.is_care = is_care;
    }

    @Override
    public String realmGet$is_lunar() {
        return is_lunar;
    }

    @Override
    public void realmSet$is_lunar(String is_lunar) {
        this.is_lunar = is_lunar;
    }

    @Override
    public String realmGet$jointime() {
        return jointime;
    }

    @Override
    public void realmSet$jointime(String jointime) {
        this.jointime = jointime;
    }

    /**
     * The nickname accessor itself never substitutes "" for null; only the public getter does.
     */
    @Override
    public String realmGet$nickname() {
        return nickname;
    }

    @Override
    public void realmSet$nickname(String nickname) {
        this.nickname = nickname;
    }

    @Override
    public String realmGet$order() {
        return order;
    }

    @Override
    public void realmSet$order(String order) {
        this.order = order;
    }

    @Override
    public String realmGet$qr_code() {
        return qr_code;
    }

    @Override
    public void realmSet$qr_code(String qr_code) {
        this.qr_code = qr_code;
    }

    @Override
    public String realmGet$regchannel() {
        return regchannel;
    }

    @Override
    public void realmSet$regchannel(String regchannel) {
        this.regchannel = regchannel;
    }

    /**
     * Like the other raw accessors, this returns null for an unset selfcontent; getSelfcontent is
     * the only path that maps it to "".
     */
    @Override
    public String realmGet$selfcontent() {
        return selfcontent;
    }

    @Override
    public void realmSet$selfcontent(String selfcontent) {
        this.selfcontent = selfcontent;
    }

    @Override
    public String realmGet$servercontent() {
        return servercontent;
    }

    @Override
    public void realmSet$servercontent(String servercontent) {
        this.servercontent = servercontent;
    }

    @Override
    public String realmGet$sex() {
        return sex;
    }

    @Override
    public void realmSet$sex(String sex) {
        this.sex = sex;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public void realmSet$status(String status) {
        this.status = status;
    }

    @Override
    public String realmGet$statustime() {
        return statustime;
    }

    @Override
    public void realmSet$statustime(String statustime) {
        this.statustime = statustime;
    }

    @Override
    public String realmGet$visit() {
        return visit;
    }

    @Override
    public void realmSet$visit(String visit) {
        this.visit = visit;
    }

    @Override
    public String realmGet$level() {
        return level;
    }

    @Override
    public void realmSet$level(String level) {
        this.level = level;
    }

    /**
     * The int accessor pair means dateline cannot hold null, unlike last_update_birth.
     */
    @Override
    public int realmGet$dateline() {
        return dateline;
    }

    @Override
    public void realmSet$dateline(int dateline) {
        this.dateline = dateline;
    }

    @Override
    public String realmGet$download_qr_code() {
        return download_qr_code;
    }

    @Override
    public void realmSet$download_qr_code(String download_qr_code) {
        this.download_qr_code = download_qr_code;
    }

    /**
     * The my_card_num accessors are the last pair and, like dateline, read 0 when unset and accept
     * any int.
     */
    @Override
    public int realmGet$my_card_num() {
        return my_card_num;
    }

    @Override
    public void realmSet$my_card_num(int my_card_num) {
        this.my_card_num = my_card_num;
    }
}
