/* Stand-in for the NetEase IM UI kit's DialogMaker: its progress dialog is never shown here. */
package com.netease.nim.uikit.common.ui.dialog;

public class DialogMaker {
    public static void dismissProgressDialog() {
    }
}
