/*
 * Reads the signed-in user's session values from AppSetting, using the CommonString constants as
 * keys. Each getter returns whatever was last saved under its key, and nothing is cached here.
 */
package com.belvodex.fengzhimeng_merchant.common.data;

import com.belvodex.fengzhimeng_merchant.common.utils.AppSetting;

public class CommonData {

    /**
     * 获取token
     * @return  token
     */
    public static String getToken(){
        return AppSetting.getString(CommonString.USER_TOKEN);
    }
    /**
     * 获取用户昵称
     * @return  user name
     */
    public static String getUserName(){
        return AppSetting.getString(CommonString.USER_NAME);
    }
    /**
     * 获取用户电话
     * @return  user phone
     */
    public static String getUserPhone(){
        return AppSetting.getString(CommonString.USER_PHONE);
    }

    /**
     * The user id is read back as a string, under the same USER_ID key the writer must use.
     */
    public static String getUserId(){
        return AppSetting.getString(CommonString.USER_ID);
    }

    /**
     *用户是否已登录
     * @return isLogin
     */
    public static boolean getIsLogin(){
        return AppSetting.getBoolean(CommonString.USER_IS_LOGIN);
    }
}
