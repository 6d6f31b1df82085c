// Stand-in for Umeng share's UMShareAPI (third-party sign-in can't be had here): a profile request
// answers onCancel, as if the user backed out, unless a test gave that platform an identity with
// setTestIdentity; then onComplete with that map. Removing an authorization always completes.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final UMShareAPI instance = new UMShareAPI();
    private static final Map<SHARE_MEDIA, Map<String, String>> identities = new HashMap<>();

    /** Test hook: the profile the platform gives (e.g. openid/uid, unionid, name, gender, iconurl); null removes it. */
    public static void setTestIdentity(SHARE_MEDIA platform, Map<String, String> profile) {
        identities.put(platform, profile);
    }

    public static UMShareAPI get(Context context) {
        return instance;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        Map<String, String> profile = identities.get(platform);
        // 2 is the SDK's action code for a profile request.
        if (profile == null) {
            listener.onCancel(platform, 2);
        } else {
            listener.onComplete(platform, 2, new HashMap<>(profile));
        }
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onComplete(platform, 1, null);
    }

    /**
     * Empty here; the SDK needs this call to pass a platform activity's result on to the listener.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
