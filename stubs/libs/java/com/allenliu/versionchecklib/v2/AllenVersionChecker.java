// Stand-in for AllenVersionChecker 2.x's AllenVersionChecker (the library is served only by JitPack):
// starts download missions and cancels the running ones.
package com.allenliu.versionchecklib.v2;

import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;

import java.util.ArrayList;
import java.util.List;

public class AllenVersionChecker {
    private static final AllenVersionChecker INSTANCE = new AllenVersionChecker();
    private final List<DownloadBuilder> missions = new ArrayList<>();

    public static AllenVersionChecker getInstance() {
        return INSTANCE;
    }

    public DownloadBuilder downloadOnly(UIData uiData) {
        return new DownloadBuilder(uiData);
    }

    public synchronized void addMission(DownloadBuilder builder) {
        missions.add(builder);
    }

    public synchronized void removeMission(DownloadBuilder builder) {
        missions.remove(builder);
    }

    /** Stops every running download; their listeners hear nothing more. */
    public synchronized void cancelAllMission() {
        for (DownloadBuilder builder : missions) builder.cancel();
        missions.clear();
    }
}
