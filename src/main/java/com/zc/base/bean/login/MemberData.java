/*
 * Plain data holder for one parsed member-data response: user info, feature switches, ad and share
 * settings, notices and lists, each kept in a field with a getter and setter. The Gson
 * SerializedName annotation shows it is filled by Gson, which matches JSON keys to field names, so
 * renaming a field changes which key it reads unless an annotation keeps the old name. Nested
 * lists hold ClassifyBean and, inside SwitchBean, CardSwitchBean objects; these are Realm classes
 * but stay unmanaged until copied into a Realm. Apart from getNew_official_notice, getters return
 * stored values as they are, so any key absent from the response comes back as null, or 0 for int
 * fields.
 */
package com.zc.base.bean.login;

import com.google.gson.annotations.SerializedName;
import com.zc.base.bean.MainNotice;
import com.zc.base.bean.NewActivity;
import com.zc.base.bean.NormalNotice;
import com.zc.base.bean.Notice;
import com.zc.base.bean.RechargeLimit;
import com.zc.base.bean.TypeListBean;
import com.zc.base.bean.notice.HttpNoticeBean;
import com.zc.base.bean.recharge.RechargeBean;

import java.util.List;

public class MemberData {

    /**
     * Primitive int, so a missing key leaves 0 rather than null; what each value means is decided
     * by callers.
     */
    private int status;
    private UserInfo info;
    /**
     * buyer_num and seller_num are lists of boxed Integer; Gson maps a JSON null element to a null
     * entry, so unboxing an element can throw NullPointerException.
     */
    private List<Integer> buyer_num;
    private List<Integer> seller_num;
    private List<RechargeBean> purse_consume;
    private String collect_num;
    private String my_card_num;
    private String share_url;
    private String share_msg;
    private String package_url;
    private String game_log_url;
    private String wechat_user;
    private String share_qrcode;
    private String agora_appid;
    /**
     * This flag and the other is_* values are kept as strings, so callers compare text. For
     * example, Gson reads a JSON number 1 into this field as the string "1", not as a number or
     * boolean.
     */
    private String is_ad;
    private String is_radio;
    private String is_banner;
    private String is_openscreen;
    private String is_tuia_screen_ad;
    private String listad_id;
    private String openscreen_id;
    private String tencent_appKey;
    private String banner_id;
    private String is_roomad;
    private String weibo_name;
    private String weibo_url;
    private String weibo_id;
    private String server_module;
    private String bank_url;
    private String new_member;
    /**
     * 新人专区活动说明接口
     */
    private HttpNoticeBean new_official_notice;
    //绑定手机
    private String bind_phone;
    //短信推送设置开关
    private String short_message;
    /**
     * 新人专区
     */
    private List<NewActivity> new_activity_list;
    /**
     * 登录弹框
     */
    private MainNotice login_notice;
    /**
     * 普通弹框
     */
    private List<NormalNotice> pop_list;
    /**
     * 首页banner
     */
    private List<Notice> notice_list;
    /**
     * 资金流水显示类型
     */
    private List<ClassifyBean> classify;
    /**
     * switch is a Java keyword, so the field is named switchX and this annotation maps the JSON
     * key switch to it; without the annotation Gson would look for a key named switchX and leave
     * the field null.
     */
    @SerializedName("switch")
    private SwitchBean switchX;
    /**
     * 低配服务器接口域名
     */
    private List<TypeListBean> type_list;
    /**
     * 充值优惠
     */
    private RechargeLimit recharge_discount;


    public RechargeLimit getRecharge_discount() {
        return recharge_discount;
    }

    public void setRecharge_discount(RechargeLimit recharge_discount) {
        this.recharge_discount = recharge_discount;
    }

    public String getIs_roomad() {
        return is_roomad;
    }

    public void setIs_roomad(String is_roomad) {
        this.is_roomad = is_roomad;
    }

    public String getBanner_id() {
        return banner_id;
    }

    public void setBanner_id(String banner_id) {
        this.banner_id = banner_id;
    }

    public String getTencent_appKey() {
        return tencent_appKey;
    }

    public void setTencent_appKey(String tencent_appKey) {
        this.tencent_appKey = tencent_appKey;
    }

    public String getOpenscreen_id() {
        return openscreen_id;
    }

    public void setOpenscreen_id(String openscreen_id) {
        this.openscreen_id = openscreen_id;
    }

    public String getListad_id() {
        return listad_id;
    }

    public void setListad_id(String listad_id) {
        this.listad_id = listad_id;
    }

    public String getIs_tuia_screen_ad() {
        return is_tuia_screen_ad;
    }

    public void setIs_tuia_screen_ad(String is_tuia_screen_ad) {
        this.is_tuia_screen_ad = is_tuia_screen_ad;
    }

    public String getIs_openscreen() {
        return is_openscreen;
    }

    public void setIs_openscreen(String is_openscreen) {
        this.is_openscreen = is_openscreen;
    }

    public String getIs_banner() {
        return is_banner;
    }

    public void setIs_banner(String is_banner) {
        this.is_banner = is_banner;
    }

    public String getIs_radio() {
        return is_radio;
    }

    public void setIs_radio(String is_radio) {
        this.is_radio = is_radio;
    }

    public String getIs_ad() {
        return is_ad;
    }

    public void setIs_ad(String is_ad) {
        this.is_ad = is_ad;
    }

    public String getWeibo_id() {
        return weibo_id;
    }

    public void setWeibo_id(String weibo_id) {
        this.weibo_id = weibo_id;
    }

    public String getWeibo_name() {
        return weibo_name;
    }

    public void setWeibo_name(String weibo_name) {
        this.weibo_name = weibo_name;
    }

    public String getWeibo_url() {
        return weibo_url;
    }

    public void setWeibo_url(String weibo_url) {
        this.weibo_url = weibo_url;
    }

    public String getAgora_appid() {
        return agora_appid;
    }

    public void setAgora_appid(String agora_appid) {
        this.agora_appid = agora_appid;
    }

    public String getShare_qrcode() {
        return share_qrcode;
    }

    public void setShare_qrcode(String share_qrcode) {
        this.share_qrcode = share_qrcode;
    }

    public String getWechat_user() {
        return wechat_user;
    }

    public void setWechat_user(String wechat_user) {
        this.wechat_user = wechat_user;
    }

    public String getGame_log_url() {
        return game_log_url;
    }

    public void setGame_log_url(String game_log_url) {
        this.game_log_url = game_log_url;
    }

    public String getShare_msg() {
        return share_msg;
    }

    public void setShare_msg(String share_msg) {
        this.share_msg = share_msg;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getPackage_url() {
        return package_url;
    }

    public void setPackage_url(String package_url) {
        this.package_url = package_url;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the stored UserInfo object itself, not a copy, and null if the response had no info
     * key.
     */
    public UserInfo getInfo() {
        return info;
    }

    public void setInfo(UserInfo info) {
        this.info = info;
    }

    public List<Integer> getBuyer_num() {
        return buyer_num;
    }

    public void setBuyer_num(List<Integer> buyer_num) {
        this.buyer_num = buyer_num;
    }

    public List<Integer> getSeller_num() {
        return seller_num;
    }

    public void setSeller_num(List<Integer> seller_num) {
        this.seller_num = seller_num;
    }

    public List<RechargeBean> getPurse_consume() {
        return purse_consume;
    }

    public void setPurse_consume(List<RechargeBean> purse_consume) {
        this.purse_consume = purse_consume;
    }

    public String getCollect_num() {
        return collect_num;
    }

    public void setCollect_num(String collect_num) {
        this.collect_num = collect_num;
    }

    public String getMy_card_num() {
        return my_card_num;
    }

    public void setMy_card_num(String my_card_num) {
        this.my_card_num = my_card_num;
    }

    public String getServer_module() {
        return server_module;
    }

    public void setServer_module(String server_module) {
        this.server_module = server_module;
    }

    public String getBank_url() {
        return bank_url;
    }

    public void setBank_url(String bank_url) {
        this.bank_url = bank_url;
    }

    public String getNew_member() {
        return new_member;
    }

    public void setNew_member(String new_member) {
        this.new_member = new_member;
    }

    /**
     * Never returns null: when the field is null it returns a fresh empty HttpNoticeBean. That
     * object is not stored, so each call makes a new one and changes made to it are lost; the
     * field itself stays null.
     */
    public HttpNoticeBean getNew_official_notice() {
        return new_official_notice == null ? new HttpNoticeBean() : new_official_notice;
    }

    public void setNew_official_notice(HttpNoticeBean new_official_notice) {
        this.new_official_notice = new_official_notice;
    }

    public String getBind_phone() {
        return bind_phone;
    }

    public void setBind_phone(String bind_phone) {
        this.bind_phone = bind_phone;
    }

    public String getShort_message() {
        return short_message;
    }

    public void setShort_message(String short_message) {
        this.short_message = short_message;
    }

    public List<NewActivity> getNew_activity_list() {
        return new_activity_list;
    }

    public void setNew_activity_list(List<NewActivity> new_activity_list) {
        this.new_activity_list = new_activity_list;
    }

    public MainNotice getLogin_notice() {
        return login_notice;
    }

    public void setLogin_notice(MainNotice login_notice) {
        this.login_notice = login_notice;
    }

    public List<NormalNotice> getPop_list() {
        return pop_list;
    }

    /**
     * notice_list has a getter but no setter; Gson assigns fields by reflection, so parsing still
     * fills it, but other code cannot replace the list through this class.
     */
    public List<Notice> getNotice_list() {
        return notice_list;
    }

    public void setPop_list(List<NormalNotice> pop_list) {
        this.pop_list = pop_list;
    }

    /**
     * Returns the same list object held here, so changes made by the caller show up in this
     * instance.
     */
    public List<ClassifyBean> getClassify() {
        return classify;
    }

    public void setClassify(List<ClassifyBean> classify) {
        this.classify = classify;
    }

    /**
     * Returns null when the response has no switch object, so check it before reading
     * card_classify or server_classify.
     */
    public SwitchBean getSwitchX() {
        return switchX;
    }

    public void setSwitchX(SwitchBean switchX) {
        this.switchX = switchX;
    }

    /**
     * Like the other list getters, returns the stored list or null, never a substituted empty
     * list.
     */
    public List<TypeListBean> getType_list() {
        return type_list;
    }

    public void setType_list(List<TypeListBean> type_list) {
        this.type_list = type_list;
    }

    /**
     * Static nested class, so it can be created, by Gson or by hand, without a MemberData
     * instance.
     */
    public static class SwitchBean {
        /**
         * 名片选择器控制
         */
        private List<CardSwitchBean> card_classify;
        /**
         * 低配服务器下调当前通道
         */
        private int server_classify;

        /**
         * Its CardSwitchBean items are parsed as unmanaged objects; they reach the database only
         * if some code copies them into a Realm.
         */
        public List<CardSwitchBean> getCard_classify() {
            return card_classify;
        }

        public void setCard_classify(List<CardSwitchBean> card_classify) {
            this.card_classify = card_classify;
        }

        /**
         * Defaults to 0 when the key is missing, which cannot be told apart from an explicit 0
         * here.
         */
        public int getServer_classify() {
            return server_classify;
        }

        public void setServer_classify(int server_classify) {
            this.server_classify = server_classify;
        }
    }
}
