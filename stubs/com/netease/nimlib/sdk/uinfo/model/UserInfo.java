/* Stand-in for the NetEase IM SDK's UserInfo: a user's profile (no members are called). */
package com.netease.nimlib.sdk.uinfo.model;

public interface UserInfo {
}
