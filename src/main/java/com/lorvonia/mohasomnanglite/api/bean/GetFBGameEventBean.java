package com.lorvonia.mohasomnanglite.api.bean;

import java.util.ArrayList;

/**
 * Answer of ball/GetEvent: the football events shown as tabs.
 */
public class GetFBGameEventBean {

    private String code;
    private ArrayList<DataBean> data;

    public String getCode() {
        return code;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String name;
        /**
         * Not in the answer: 1 for the tab the user picked, else 0.
         */
        private int selectStatus;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getSelectStatus() {
            return selectStatus;
        }

        public void setSelectStatus(int selectStatus) {
            this.selectStatus = selectStatus;
        }
    }
}
