// Stand-in for AllenVersionChecker's NotificationBuilder (the library is served only by JitPack):
// the title of the download progress notification.
package com.allenliu.versionchecklib.v2.builder;

public class NotificationBuilder {
    String contentTitle = "正在下载";

    public static NotificationBuilder create() {
        return new NotificationBuilder();
    }

    public NotificationBuilder setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
        return this;
    }
}
