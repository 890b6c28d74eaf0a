package com.belvodex.fengzhimeng_merchant.common.base;

/**
 * Base of the circle screens: the same progress dialog as BaseActivity. Subclasses set their own
 * content in onCreate.
 */
public class BaseActivityx extends BaseActivity {
}
