/*
 * Holds the keys under which user, session and configuration values are stored, so every reader
 * and writer shares one spelling.
 */
package com.belvodex.fengzhimeng_merchant.common.data;

/**
 * 常量
 */

public class CommonString {

 //seting中参数
    public static final String USER_TOKEN = "USER_TOKEN";   //token
    public static final String USER_PHONE = "USER_PHONE";   //用户手机号
    public static final String USER_ID = "USER_ID";         // userId

    public static final String USER_STATUS = "USER_STATUS";     //是否入驻成功
    public static final String USER_IS_LOGIN = "USER_IS_LOGIN"; //user是否登录

    public static final String USER_NAME = "USER_NAME";     //用户昵称
    /**
     * KEFU and PHONE below hold the same text, "phone", so both name one stored value.
     */
    public static final String KEFU = "phone";  //客服电话

    public static final String IS_FIRST_INTO_APP = "IS_FIRST_INTO_APP"; //第一次进app

    public static final String ABOUT = "ABOUT"; //关于我们

    public static final String MY_CLASS = "my_class";

    public static final String XIEYI = "xieyi"; //协议

    public static final String LEGAL = "legal"; //隐私权政策

    public static final String PHONE = "phone"; //客服电话

    public static final String SHANGJIAINFO = "shangjia_info";

    public static final String key = "";

    public static final String WEB = "web";


    public static final String USER_LEVEL = "USER_LEVEL"; //会员等级
    public static final String USER_LEVEL_ID = "USER_LEVEL_ID"; //会员等级id
    public static final String USER_TYPE = "USER_TYPE"; //会员类型

    public static final String YX_TOKEN = "YX_TOKEN"; //yixin 会员 token
    /**
     * The key text ends with a space, so code must use this constant rather than retyping the
     * string, or the lookup misses.
     */
    public static final String YX_ACCID = "YX_ACCID "; //yixin accid

   public static final String TO_LOGIN = "TO_LOGIN"; //登录


}
