package com.lorvonia.mohasomnanglite.api.bean;

/**
 * Answer of login/register: the temporary token used until sign-in ends.
 */
public class GetTempTokenBean {

    private String tump_token;

    public String getTump_token() {
        return tump_token;
    }
}
