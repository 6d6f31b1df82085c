// Stand-in for AllenVersionChecker's APKDownloadListener (the library is served only by JitPack):
// download progress and outcome, called on the main thread.
package com.allenliu.versionchecklib.callback;

import java.io.File;

public interface APKDownloadListener {
    void onDownloading(int progress);

    void onDownloadSuccess(File file);

    void onDownloadFail();
}
