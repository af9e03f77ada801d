package com.zc.base.bean;

/**
 * Plain result holder, not a Realm object: an int status code, a message, and several counters and
 * flags, mostly kept as strings. Values are only stored and returned; nothing here parses or
 * checks them.
 */
public class Status {
    private int status;
    private String msg;
    private String stime;
    private String action;
    /**
     * Exposed through getNum/setNum rather than a gold_num-named accessor, so the property name
     * callers see is num.
     */
    private String gold_num;
    private String tmp;
    private String diamond;
    private String diamond_total;
    /**
     * The only numeric field besides status; the other counts, such as diamond and diamond_total,
     * are strings that callers must parse.
     */
    private int  all_ticket_number;
    private String isreview;
    private String number;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getIsreview() {
        return isreview;
    }

    public void setIsreview(String isreview) {
        this.isreview = isreview;
    }

    public int getAll_ticket_number() {
        return all_ticket_number;
    }

    public void setAll_ticket_number(int all_ticket_number) {
        this.all_ticket_number = all_ticket_number;
    }

    public String getDiamond_total() {
        return diamond_total;
    }

    public void setDiamond_total(String diamond_total) {
        this.diamond_total = diamond_total;
    }

    public String getTmp() {
        return tmp;
    }

    public void setTmp(String tmp) {
        this.tmp = tmp;
    }

    public String getNum() {
        return gold_num;
    }

    public void setNum(String gold_num) {
        this.gold_num = gold_num;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getStime() {
        return stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    /**
     * Returns 0 when never set, since status is a primitive int.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDiamond() {
        return diamond;
    }

    public void setDiamond(String diamond) {
        this.diamond = diamond;
    }

}
