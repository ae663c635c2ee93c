/*
 * Holds a parsed initialization response: a code and message string plus a DataBean payload. The
 * payload groups a token, flag-like strings, contact and page-text fields, and nested beans for
 * version info, payment links, per-game odds and third-party flags. Every value is a String or a
 * nested bean reached through plain getters and setters, so nothing is checked or converted here,
 * and numeric or yes/no meanings must be parsed by the caller. Only OddBean uses Gson
 * @SerializedName, because its keys begin with a digit.
 */
package com.lorvonia.mohasomnanglite.api.bean;

import com.google.gson.annotations.SerializedName;

public class InitBean {

    /**
     * The status code is kept as text, so success checks must compare strings, and it stays null
     * if it was never set.
     */
    private String code;
    private String message;
    /**
     * Null unless set, so chained calls such as getData().getInit_token() need a null check on
     * data first.
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "InitBean{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Static nested, so it can be created and filled without an enclosing InitBean.
     */
    public static class DataBean {

        private OddBean odd;
        private String init_token;
        private VerInfoBean ver_info;
        /**
         * Switch and status values are kept as raw strings, and this class gives them no meaning;
         * whatever values mark on or off are decided by the code that reads them.
         */
        private String switch_info;
        private String ball_switch_info;
        private String user_status;
        private String contact_number;

        /**
         * Nested beans like this one and tripartite stay null when not set, so their getters need
         * a null check before use.
         */
        private PaymentServiceBean payment_service;
        private String ip_switch;
        private String about_us;
        private String user_agreement;
        private String private_police;
        private TripartiteBean tripartite;

        public TripartiteBean getTripartite() {
            return tripartite;
        }

        public void setTripartite(TripartiteBean tripartite) {
            this.tripartite = tripartite;
        }

        public String getPrivate_police() {
            return private_police;
        }

        public void setPrivate_police(String private_police) {
            this.private_police = private_police;
        }

        public String getUser_agreement() {
            return user_agreement;
        }

        public void setUser_agreement(String user_agreement) {
            this.user_agreement = user_agreement;
        }

        public String getAbout_us() {
            return about_us;
        }

        public void setAbout_us(String about_us) {
            this.about_us = about_us;
        }

        public String getIp_switch() {
            return ip_switch;
        }

        public void setIp_switch(String ip_switch) {
            this.ip_switch = ip_switch;
        }

        public PaymentServiceBean getPayment_service() {
            return payment_service;
        }

        public void setPayment_service(PaymentServiceBean payment_service) {
            this.payment_service = payment_service;
        }

        public String getContact_number() {
            return contact_number;
        }

        public void setContact_number(String contact_number) {
            this.contact_number = contact_number;
        }

        public String getBall_switch_info() {
            return ball_switch_info;
        }

        public void setBall_switch_info(String ball_switch_info) {
            this.ball_switch_info = ball_switch_info;
        }

        public String getUser_status() {
            return user_status;
        }

        public void setUser_status(String user_status) {
            this.user_status = user_status;
        }

        public OddBean getOdd() {
            return odd;
        }

        public void setOdd(OddBean odd) {
            this.odd = odd;
        }

        public String getInit_token() {
            return init_token;
        }

        public void setInit_token(String init_token) {
            this.init_token = init_token;
        }

        public VerInfoBean getVer_info() {
            return ver_info;
        }

        public void setVer_info(VerInfoBean ver_info) {
            this.ver_info = ver_info;
        }

        public String getSwitch_info() {
            return switch_info;
        }

        public void setSwitch_info(String switch_info) {
            this.switch_info = switch_info;
        }

        /**
         * Prints only the first eight fields; ip_switch, about_us, user_agreement, private_police
         * and tripartite never appear in this output, so a log of a DataBean shows nothing of them
         * even when they are set.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "odd=" + odd +
                    ", init_token='" + init_token + '\'' +
                    ", ver_info=" + ver_info +
                    ", switch_info='" + switch_info + '\'' +
                    ", ball_switch_info='" + ball_switch_info + '\'' +
                    ", user_status='" + user_status + '\'' +
                    ", contact_number='" + contact_number + '\'' +
                    ", payment_service=" + payment_service +
                    '}';
        }

        /**
         * Odds for three game kinds, each kept as an unparsed string.
         */
        public static class OddBean {

            @SerializedName("2D")
            private String _$2D;
            @SerializedName("3D")
            private String _$3D;
            @SerializedName("5D")
            private String _$5D;

            /**
             * Accessor names keep the field's _$ prefix as written, so callers must use get_$2D
             * and not a name built from the key.
             */
            public String get_$2D() {
                return _$2D;
            }

            public void set_$2D(String _$2D) {
                this._$2D = _$2D;
            }

            public String get_$3D() {
                return _$3D;
            }

            public void set_$3D(String _$3D) {
                this._$3D = _$3D;
            }

            public String get_$5D() {
                return _$5D;
            }

            public void set_$5D(String _$5D) {
                this._$5D = _$5D;
            }

            @Override
            public String toString() {
                return "OddBean{" +
                        "_$2D='" + _$2D + '\'' +
                        ", _$3D='" + _$3D + '\'' +
                        ", _$5D='" + _$5D + '\'' +
                        '}';
            }
        }

        /**
         * Version details as three strings; status is not interpreted here, so deciding whether to
         * prompt or follow url is left to the caller.
         */
        public static class VerInfoBean {

            private String status;
            private String message;
            private String url;

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getMessage() {
                return message;
            }

            public void setMessage(String message) {
                this.message = message;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            @Override
            public String toString() {
                return "VerInfoBean{" +
                        "status='" + status + '\'' +
                        ", message='" + message + '\'' +
                        ", url='" + url + '\'' +
                        '}';
            }
        }


        /**
         * Holds two link strings, one for topping up and one for withdrawing, returned exactly as
         * stored.
         */
        public static class PaymentServiceBean {

            private String topup_url;
            private String withdraw_url;

            public String getTopup_url() {
                return topup_url;
            }

            public void setTopup_url(String topup_url) {
                this.topup_url = topup_url;
            }

            public String getWithdraw_url() {
                return withdraw_url;
            }

            public void setWithdraw_url(String withdraw_url) {
                this.withdraw_url = withdraw_url;
            }

            @Override
            public String toString() {
                return "PaymentServiceBean{" +
                        "topup_url='" + topup_url + '\'' +
                        ", withdraw_url='" + withdraw_url + '\'' +
                        '}';
            }
        }

        /**
         * Has no toString override, so printing it directly gives Object's class-and-hash form
         * rather than its fields.
         */
        public static class TripartiteBean {

            /**
             * The is_* flags are strings, not booleans, so a check must compare text and must
             * handle null when a flag was never set.
             */
            private String is_fb;
            private String is_appid;
            private String is_tiktok;

            public String getIs_fb() {
                return is_fb;
            }

            public void setIs_fb(String is_fb) {
                this.is_fb = is_fb;
            }

            public String getIs_appid() {
                return is_appid;
            }

            public void setIs_appid(String is_appid) {
                this.is_appid = is_appid;
            }

            public String getIs_tiktok() {
                return is_tiktok;
            }

            public void setIs_tiktok(String is_tiktok) {
                this.is_tiktok = is_tiktok;
            }

        }
    }
}
