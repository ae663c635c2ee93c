/*
 * Describes one promotion as a tree of Serializable objects. At the top are strings for id, type,
 * child type, location, location info and range, plus four nested holders for config, times, a
 * date range and tips text. ConfigBean in turn holds a list of AmountListBean money and bonus
 * pairs, so serializing a PromotionInfoBean walks down into every nested object. Every value,
 * including amounts, counts and dates, is a String that is only held and returned here, with no
 * parsing or checking. There is no explicit constructor, so an instance starts with every field
 * null and is filled through setters.
 */
package com.lorvonia.mohasomnanglite.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization needs every object reachable from these fields to be Serializable, which is
 * why each nested holder implements it too. A field of a non-serializable type would make writing
 * the object throw NotSerializableException.
 */
public class PromotionInfoBean implements Serializable {
    private String id;
    private String type;
    private String child_type;
    private String location;
    private String location_info;
    private String range;
    /**
     * Any of these four nested objects may be null, so a caller reading, say,
     * getConfig().getAmount() needs to check getConfig() first.
     */
    private ConfigBean config;
    private TimesBean times;
    private DateRangeBean date_range;
    private TipsInfoBean tips_info;

    public TipsInfoBean getTips_info() {
        return tips_info;
    }

    public void setTips_info(TipsInfoBean tips_info) {
        this.tips_info = tips_info;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getChild_type() {
        return child_type;
    }

    public void setChild_type(String child_type) {
        this.child_type = child_type;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLocation_info() {
        return location_info;
    }

    public void setLocation_info(String location_info) {
        this.location_info = location_info;
    }

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public ConfigBean getConfig() {
        return config;
    }

    public void setConfig(ConfigBean config) {
        this.config = config;
    }

    public TimesBean getTimes() {
        return times;
    }

    public void setTimes(TimesBean times) {
        this.times = times;
    }

    public DateRangeBean getDate_range() {
        return date_range;
    }

    public void setDate_range(DateRangeBean date_range) {
        this.date_range = date_range;
    }

    /**
     * Nested classes are static, so they hold no hidden reference to an outer PromotionInfoBean
     * and can be created and serialized on their own.
     */
    public static class ConfigBean implements Serializable{
        private String notice;
        private String face_amount;
        private String scratch_img;
        private String scratch_key;
        private String scratch_name;
        /**
         * amount, old_amount, discount and the number fields are Strings, and compared as text
         * "10" sorts before "9". Callers must parse them before doing arithmetic or ordering.
         */
        private String amount;
        private String old_amount;
        private String product_id;
        private String discount_type;
        private String discount;
        private String buy_number;
        private String send_number;
        private String scratch_type;
        private String deduct;
        /**
         * The declared type is the List interface, so serialization succeeds only if the concrete
         * list assigned here, such as java.util.ArrayList, is itself serializable.
         */
        private List<AmountListBean> amount_list;
        private String merchant_id;
        private String scratch_url;

        /**
         * money and share_url come after the other fields but serialize like the rest, because
         * default Java serialization matches fields by name, not by position.
         */
        private String money;
        private String share_url;

        public String getScratch_url() {
            return scratch_url;
        }

        public void setScratch_url(String scratch_url) {
            this.scratch_url = scratch_url;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public String getFace_amount() {
            return face_amount;
        }

        public void setFace_amount(String face_amount) {
            this.face_amount = face_amount;
        }

        public String getScratch_img() {
            return scratch_img;
        }

        public void setScratch_img(String scratch_img) {
            this.scratch_img = scratch_img;
        }

        public String getScratch_key() {
            return scratch_key;
        }

        public void setScratch_key(String scratch_key) {
            this.scratch_key = scratch_key;
        }

        public String getScratch_name() {
            return scratch_name;
        }

        public void setScratch_name(String scratch_name) {
            this.scratch_name = scratch_name;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getOld_amount() {
            return old_amount;
        }

        public void setOld_amount(String old_amount) {
            this.old_amount = old_amount;
        }

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public String getDiscount_type() {
            return discount_type;
        }

        public void setDiscount_type(String discount_type) {
            this.discount_type = discount_type;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getBuy_number() {
            return buy_number;
        }

        public void setBuy_number(String buy_number) {
            this.buy_number = buy_number;
        }

        public String getSend_number() {
            return send_number;
        }

        public void setSend_number(String send_number) {
            this.send_number = send_number;
        }

        public String getScratch_type() {
            return scratch_type;
        }

        public void setScratch_type(String scratch_type) {
            this.scratch_type = scratch_type;
        }

        public String getDeduct() {
            return deduct;
        }

        public void setDeduct(String deduct) {
            this.deduct = deduct;
        }

        public List<AmountListBean> getAmount_list() {
            return amount_list;
        }

        /**
         * The setter keeps the caller's list by reference, so later changes the caller makes to
         * that list show up in this object.
         */
        public void setAmount_list(List<AmountListBean> amount_list) {
            this.amount_list = amount_list;
        }

        public String getMerchant_id() {
            return merchant_id;
        }

        public void setMerchant_id(String merchant_id) {
            this.merchant_id = merchant_id;
        }
    }

    /**
     * Groups five display strings, and nothing here requires any of them to be set.
     */
    public static class TipsInfoBean implements Serializable {
        private String button_value;
        private String title;
        private String subtitle;
        private String context;
        private String background_img;

        public String getButton_value() {
            return button_value;
        }

        public void setButton_value(String button_value) {
            this.button_value = button_value;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getContext() {
            return context;
        }

        public void setContext(String context) {
            this.context = context;
        }

        public String getBackground_img() {
            return background_img;
        }

        public void setBackground_img(String background_img) {
            this.background_img = background_img;
        }
    }

    /**
     * all and already are kept as text. Any difference between them, for example "5" minus "2"
     * giving 3, must be computed by the caller after parsing both as integers.
     */
    public static class TimesBean implements Serializable{
        private String all;
        private String already;

        public String getAll() {
            return all;
        }

        public void setAll(String all) {
            this.all = all;
        }

        public String getAlready() {
            return already;
        }

        public void setAlready(String already) {
            this.already = already;
        }
    }

    /**
     * start and end are plain strings, with no format enforced and no check that start comes
     * before end.
     */
    public static class DateRangeBean implements Serializable{
        private String start;
        private String end;

        public String getStart() {
            return start;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public String getEnd() {
            return end;
        }

        public void setEnd(String end) {
            this.end = end;
        }
    }

    /**
     * One money and bonus pair, both strings; ConfigBean holds a list of these.
     */
    public static class  AmountListBean implements Serializable{
        private String money;
        private String bonus;

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getBonus() {
            return bonus;
        }

        public void setBonus(String bonus) {
            this.bonus = bonus;
        }
    }



}
