package com.lorvonia.mohasomnanglite.api.bean;

/**
 * Plain answer of the pay password, transfer and account cancel calls.
 */
public class ResultBean {

    private String code;
    private String message;
    /**
     * transfer/checkPayPwd: 1 when a pay password is set.
     */
    private int ident;
    /**
     * transfer/checkUser: the name of the receiving user.
     */
    private String username;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getIdent() {
        return ident;
    }

    public String getUsername() {
        return username;
    }
}
