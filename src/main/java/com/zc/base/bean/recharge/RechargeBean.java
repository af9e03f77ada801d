package com.zc.base.bean.recharge;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A recharge offer: cost in yuan, coins given, ticket bonus and rebate. The cost names the row.
 */
public class RechargeBean extends RealmObject {
    /**
     * The cost is the primary key, so two offers with the same cost cannot be stored as separate
     * rows.
     */
    @PrimaryKey
    private String cost_money;
    /**
     * All four values are kept as text, exactly as the row holds them.
     */
    private String amount;
    private String ticket_number;
    private String rebate;

    public String getCost_money() {
        return cost_money;
    }

    public String getAmount() {
        return amount;
    }

    public String getTicket_number() {
        return ticket_number;
    }

    public String getRebate() {
        return rebate;
    }
}
