package com.lorvonia.mohasomnanglite.bean;

/**
 * One promotion window of /activities/tips: page says which screen shows it ("3" the Me tab) and
 * info holds the promotion.
 */
public class WindowBean {

    private String page;
    private PromotionInfoBean info;

    public String getPage() {
        return page;
    }

    public PromotionInfoBean getInfo() {
        return info;
    }
}
