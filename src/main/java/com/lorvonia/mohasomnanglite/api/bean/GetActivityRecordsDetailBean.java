/*
 * Holds the detail of one prize record: code and message give the outcome and data holds the
 * record itself, which can only be read through getters.
 */
package com.lorvonia.mohasomnanglite.api.bean;

/**
 * Answer of Promotion/GetActiveDedail: one prize record.
 */
public class GetActivityRecordsDetailBean {

    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Unlike the list item in GetActivityRecordsBean, this has no is_read field and no setters, so
     * nothing here changes the record after it is parsed.
     */
    public static class DataBean {

        private String create_time;
        private String icon_big;
        private String prize_name;
        private String prize_sn;
        private String promotion_name;
        private String status;

        public String getCreate_time() {
            return create_time;
        }

        public String getIcon_big() {
            return icon_big;
        }

        public String getPrize_name() {
            return prize_name;
        }

        public String getPrize_sn() {
            return prize_sn;
        }

        public String getPromotion_name() {
            return promotion_name;
        }

        public String getStatus() {
            return status;
        }
    }
}
