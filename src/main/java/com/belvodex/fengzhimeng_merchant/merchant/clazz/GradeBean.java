/*
 * Holds only c_name, which GradeAdapter shows as each row's text.
 */
package com.belvodex.fengzhimeng_merchant.merchant.clazz;

/**
 * One grade of Course/chose.
 */
public class GradeBean {
    private String c_name;

    public String getC_name() {
        return c_name;
    }

    public void setC_name(String c_name) {
        this.c_name = c_name;
    }
}
