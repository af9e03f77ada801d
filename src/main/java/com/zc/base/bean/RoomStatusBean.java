/*
 * Holder for a room's status reply with getters only. The member entries are the exception: they
 * also have setters, so callers can build or edit them.
 */
package com.zc.base.bean;

import java.util.List;

/**
 * A room's state for the player entering it: balances, share texts, prize previews, whether the
 * machine can be started (room_status 1) and the members asked about.
 */
public class RoomStatusBean {
    /**
     * diamond is text while all_ticket_number is an int; parse diamond before doing arithmetic
     * with it.
     */
    private String diamond;
    private int all_ticket_number;
    private String share_msg;
    private String share_title;
    private String share_url;
    private List<String> preview_list;
    /**
     * A missing key leaves 0 here, which reads the same as "cannot be started".
     */
    private int room_status;
    private List<ListBean> list;

    public String getDiamond() {
        return diamond;
    }

    public int getAll_ticket_number() {
        return all_ticket_number;
    }

    public String getShare_msg() {
        return share_msg;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_url() {
        return share_url;
    }

    public List<String> getPreview_list() {
        return preview_list;
    }

    public int getRoom_status() {
        return room_status;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Member entry whose uid is an int, although getRoomStatus sends the uids as strings.
     */
    public static class ListBean {
        private int uid;
        private String icon;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
