/*
 * Realm-persisted recharge settings: an open flag, an amount, a diamond count, a time value and an
 * order id. Public accessors forward to realmGet$/realmSet$ methods so that Realm's managed proxy
 * can redirect them to the database.
 */
package com.zc.base.bean;

import io.realm.RealmObject;
import io.realm.RechargeLimitRealmProxyInterface;

/**
 * 充值开关
 */
public class RechargeLimit extends RealmObject implements RechargeLimitRealmProxyInterface{

    /**
     * No field is a primary key, so Realm does not deduplicate rows; saving several instances
     * stores several rows.
     */
    private int open;
    /**
     * Amount is a double, so fractional values are kept but are subject to binary floating-point
     * rounding.
     */
    private double amount;
    private int diamond;
    private int time;
    private String orderid;

    public int getOpen() {
        return realmGet$open();
    }

    public void setOpen(int open) {
        this.realmSet$open(open);
    }

    public double getAmount() {
        return realmGet$amount();
    }

    public void setAmount(double amount) {
        this.realmSet$amount(amount);
    }

    public int getDiamond() {
        return realmGet$diamond();
    }

    public void setDiamond(int diamond) {
        this.realmSet$diamond(diamond);
    }

    public int getTime() {
        return realmGet$time();
    }

    public void setTime(int time) {
        this.realmSet$time(time);
    }

    public String getOrderid() {
        return realmGet$orderid();
    }

    public void setOrderid(String orderid) {
        this.realmSet$orderid(orderid);
    }

    /**
     * Backing accessors used directly only on unmanaged instances; managed proxies override them.
     */
    @Override
    public double realmGet$amount() {
        return amount;
    }

    @Override
    public int realmGet$diamond() {
        return diamond;
    }

    @Override
    public int realmGet$open() {
        return open;
    }

    @Override
    public String realmGet$orderid() {
        return orderid;
    }

    @Override
    public int realmGet$time() {
        return time;
    }

    @Override
    public void realmSet$amount(double amount) {
        this.amount = amount;
    }

    @Override
    public void realmSet$diamond(int diamond) {
        this.diamond = diamond;
    }

    @Override
    public void realmSet$open(int open) {
        this.open = open;
    }

    @Override
    public void realmSet$orderid(String orderid) {
        this.orderid = orderid;
    }

    @Override
    public void realmSet$time(int time) {
        this.time = time;
    }
}
