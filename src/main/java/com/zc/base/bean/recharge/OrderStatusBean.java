/*
 * Order status holder; the new diamond balance sits at change.member.diamond, so each level needs
 * a null check when the reply leaves it out.
 */
package com.zc.base.bean.recharge;

/**
 * Order state: status 1 once paid, with the member's new balances.
 */
public class OrderStatusBean {
    private int status;
    /**
     * The ticket total is an int at the top level, while diamond is a string nested two levels
     * down.
     */
    private int all_ticket_number;
    private Change change;

    public int getStatus() {
        return status;
    }

    public int getAll_ticket_number() {
        return all_ticket_number;
    }

    public Change getChange() {
        return change;
    }

    public static class Change {
        private Member member;

        public Member getMember() {
            return member;
        }
    }

    public static class Member {
        private String diamond;

        public String getDiamond() {
            return diamond;
        }
    }
}
