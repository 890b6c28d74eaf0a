/*
 * Static layout ids for the loading, retry and empty states; each stays 0 until assigned.
 */
package com.belvodex.fengzhimeng_merchant.common.widget.loadlayout;

/**
 * 加载中、重试和空页面的布局，由BaseApplication设置。
 */
public class LoadingAndRetryManager {
    public static int BASE_RETRY_LAYOUT_ID;
    public static int BASE_LOADING_LAYOUT_ID;
    public static int BASE_EMPTY_LAYOUT_ID;
}
