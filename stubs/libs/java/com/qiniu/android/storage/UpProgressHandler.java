// Stand-in for the Qiniu SDK's progress callback (Qiniu's hosts can't be had here).
package com.qiniu.android.storage;

public interface UpProgressHandler {
    void progress(String key, double percent);
}
