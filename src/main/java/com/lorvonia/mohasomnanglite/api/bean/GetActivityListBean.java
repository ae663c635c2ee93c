package com.lorvonia.mohasomnanglite.api.bean;

import com.lorvonia.mohasomnanglite.bean.WindowBean;

import java.util.List;

/**
 * Answer of /activities/tips: the promotion windows (register, lucky draw, top-up).
 */
public class GetActivityListBean {

    private List<WindowBean> data;

    public List<WindowBean> getData() {
        return data;
    }
}
