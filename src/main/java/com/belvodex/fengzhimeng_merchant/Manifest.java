/*
 * Holds the app's custom permission names as string constants in a nested permission class.
 */
package com.belvodex.fengzhimeng_merchant;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.belvodex.fengzhimeng_merchant.permission.JPUSH_MESSAGE";
        public static final String RECEIVE_MSG = "com.belvodex.fengzhimeng_merchantpermission.RECEIVE_MSG";
    }
}
