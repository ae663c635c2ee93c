package com.lorvonia.mohasomnanglite.api.bean;

import java.util.List;

/**
 * Answer of transaction/classify: the transaction type groups for the filter dialog.
 */
public class ClassifyBean {

    private List<ParentDataBean> data;

    public List<ParentDataBean> getData() {
        return data;
    }

    /**
     * One transaction type that can be picked in the filter dialog.
     */
    public static class ChildDataBean {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * A group of transaction types: id "1" holds the incoming types, "2" the outgoing ones.
     */
    public static class ParentDataBean {

        private String id;
        private List<ChildDataBean> child;

        public String getId() {
            return id;
        }

        public List<ChildDataBean> getChild() {
            return child;
        }
    }
}
