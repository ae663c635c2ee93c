package com.lorvonia.mohasomnanglite.api.bean;

import java.util.ArrayList;

/**
 * Answer of ball/order.
 */
public class WorldCupOrderResultBean {

    private String code;
    private String message;
    /**
     * On "_4101" the bets whose odds changed, with the new odds.
     */
    private ArrayList<WorldCupBetBean> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<WorldCupBetBean> getData() {
        return data;
    }
}
