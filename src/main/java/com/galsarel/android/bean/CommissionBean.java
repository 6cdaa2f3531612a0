/*
 * Holds a single private content string that has no accessors.
 */
package com.galsarel.android.bean;

//佣金收益
public class CommissionBean {

    private String content;
}
