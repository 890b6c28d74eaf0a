package com.belvodex.fengzhimeng_merchant.common.citypicker.model;

/**
 * description: 定位状态常量
 */
public class LocateState{

    /**
     * description: 定位中的状态
     */
    public static final int LOCATING = 111;
    /**
     * description: 定位成功的状态
     */
    public static final int SUCCESS = 888;
    /**
     * description: 定位失败的状态
     */
    public static final int FAILED = 666;

}
