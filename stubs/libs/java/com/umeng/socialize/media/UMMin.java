// Stand-in for Umeng share's WeChat mini-program card (the share service can't be had here).
package com.umeng.socialize.media;

public class UMMin extends BaseMediaObject {
    private String userName, path;

    public UMMin(String url) {
        this.url = url;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
