/*
 * Carries the smallGame/GetGameUrl answer as ten flat String fields read through getters, so the
 * page address and every display option are read straight off this bean.
 */
package com.lorvonia.mohasomnanglite.api.bean;

/**
 * Answer of smallGame/GetGameUrl: the game page and how to show it. The fields sit beside code, not
 * under data.
 */
public class GetGameUrlBean {

    private String code;
    private String message;
    private String url;
    private String screen;
    /**
     * The display options from if_btn down to is_full are kept as text, not booleans, so any test
     * on them is a string comparison.
     */
    private String if_btn;
    private String if_call;
    private String logout_url;
    private String status_bar;
    private String screen_rotation;
    private String is_full;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }

    public String getScreen() {
        return screen;
    }

    public String getIf_btn() {
        return if_btn;
    }

    public String getIf_call() {
        return if_call;
    }

    public String getLogout_url() {
        return logout_url;
    }

    public String getStatus_bar() {
        return status_bar;
    }

    public String getScreen_rotation() {
        return screen_rotation;
    }

    public String getIs_full() {
        return is_full;
    }
}
