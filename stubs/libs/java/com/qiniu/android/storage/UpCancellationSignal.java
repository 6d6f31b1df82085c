// Stand-in for the Qiniu SDK's cancel check (Qiniu's hosts can't be had here).
package com.qiniu.android.storage;

public interface UpCancellationSignal {
    boolean isCancelled();
}
