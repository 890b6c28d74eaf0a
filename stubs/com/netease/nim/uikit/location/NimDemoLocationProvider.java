/* Stand-in for the NetEase IM demo's NimDemoLocationProvider: location messages (none here). */
package com.netease.nim.uikit.location;

public class NimDemoLocationProvider {
}
