/* Stand-in for the NetEase IM SDK's SessionTypeEnum: the kind of chat session. */
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    P2P, Team
}
