/*
 * Holds an issue string and four strings A1, B2, C3 and D4. It is Serializable, so the whole
 * object can be written out by Java serialization.
 */
package com.lorvonia.mohasomnanglite.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field makes earlier serialized copies fail to load.
 */
public class LastSessionInfoBean implements Serializable {
    private String issue;
    private String A1;
    private String B2;
    private String C3;
    private String D4;

    public LastSessionInfoBean() {
    }

    public LastSessionInfoBean(String issue, String a1, String b2, String c3, String d4) {
        this.issue = issue;
        // The parameters differ from the fields only by letter case, so plain assignment without
        // this reaches the fields.
        A1 = a1;
        B2 = b2;
        C3 = c3;
        D4 = d4;
    }

    public String getIssue() {
        return issue;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public String getA1() {
        return A1;
    }

    public void setA1(String a1) {
        A1 = a1;
    }

    public String getB2() {
        return B2;
    }

    public void setB2(String b2) {
        B2 = b2;
    }

    public String getC3() {
        return C3;
    }

    public void setC3(String c3) {
        C3 = c3;
    }

    public String getD4() {
        return D4;
    }

    public void setD4(String d4) {
        D4 = d4;
    }

    @Override
    public String toString() {
        return "LastSessionInfoBean{" +
                "issue='" + issue + '\'' +
                ", A1='" + A1 + '\'' +
                ", B2='" + B2 + '\'' +
                ", C3='" + C3 + '\'' +
                ", D4='" + D4 + '\'' +
                '}';
    }
}
