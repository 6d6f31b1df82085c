// Stand-in for AllenVersionChecker's UIData (the library is served only by JitPack): what a
// download-only mission shows and fetches; here just the download URL.
package com.allenliu.versionchecklib.v2.builder;

public class UIData {
    String downloadUrl;

    public static UIData create() {
        return new UIData();
    }

    public UIData setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }
}
