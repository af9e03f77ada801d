/*
 * Read-only holder for one page of rooms. With no setters, its fields are filled only when the
 * reply is deserialized; any key that is absent leaves null for strings and lists and 0 for
 * numbers.
 */
package com.zc.base.bean;

import java.util.List;

/**
 * One page of the room list of a hall tab.
 */
public class MainBean {
    /**
     * Status of the whole reply, separate from each room's own status.
     */
    private int status;
    /**
     * Stays null when the reply has no list, so check it before iterating.
     */
    private List<ListBean> list;

    public int getStatus() {
        return status;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * A room: status 0 idle, 1 playing, other under maintenance; atype 1 double, 2 limited (ends
     * at endtime), 3 discount (limit_price), 4 countdown to dateline; times in epoch seconds.
     */
    public static class ListBean {
        private int id;
        private String name;
        private String icon;
        private String giftid;
        /**
         * The price is an int, unlike limit_price, which arrives as text.
         */
        private int price;
        private String binStr;
        private int roomid;
        private int status;
        /**
         * Seconds, not milliseconds: compare it with System.currentTimeMillis() / 1000. For
         * example, endtime minus that value gives the seconds left, and a missing value reads as
         * 0.
         */
        private long endtime;
        private long dateline;
        private String pass;
        private String channelName;
        private String channelName2;
        /**
         * atype, iswait, limit_price and is_ad are strings, so compare atype with "1" to "4" as
         * text, not as ints.
         */
        private String atype;
        private String iswait;
        /**
         * Must be parsed before any arithmetic; an absent value is null.
         */
        private String limit_price;
        private String is_ad;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getGiftid() {
            return giftid;
        }

        public int getPrice() {
            return price;
        }

        public String getBinStr() {
            return binStr;
        }

        public int getRoomid() {
            return roomid;
        }

        public int getStatus() {
            return status;
        }

        public long getEndtime() {
            return endtime;
        }

        public long getDateline() {
            return dateline;
        }

        public String getPass() {
            return pass;
        }

        public String getChannelName() {
            return channelName;
        }

        public String getChannelName2() {
            return channelName2;
        }

        public String getAtype() {
            return atype;
        }

        public String getIswait() {
            return iswait;
        }

        public String getLimit_price() {
            return limit_price;
        }

        public String getIs_ad() {
            return is_ad;
        }
    }
}
