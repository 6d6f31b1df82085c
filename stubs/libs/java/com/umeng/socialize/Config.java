// Stand-in for Umeng share's Config (the share service can't be had here).
package com.umeng.socialize;

public class Config {
    public static boolean isJumptoAppStore;
}
