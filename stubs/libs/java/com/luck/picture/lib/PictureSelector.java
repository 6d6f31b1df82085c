// Stand-in for PictureSelector 2.x's PictureSelector (2.x is served only by JitPack): the gallery is
// the system picker (ACTION_GET_CONTENT), and obtainMultipleResult turns the picked URIs of its
// result into LocalMedia, copying content:// images into the cache so each has a file path.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    /** Where obtainMultipleResult, which is handed only the result intent, reads the picked images. */
    private static Context sAppContext;
    final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
        sAppContext = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(this, chooseMode);
    }

    /**
     * A null intent throws here on getClipData, while the library returns an empty list when there
     * is no result data.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) uris.add(clipData.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        List<LocalMedia> result = new ArrayList<>();
        for (int i = 0; i < uris.size(); i++) {
            Uri uri = uris.get(i);
            result.add(new LocalMedia("file".equals(uri.getScheme()) ? uri.getPath() : copyToCache(uri, i)));
        }
        return result;
    }

    private static String copyToCache(Uri uri, int index) {
        File dir = new File(sAppContext.getCacheDir(), "PictureSelector");
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + "_" + index + ".jpg");
        try (InputStream in = sAppContext.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        } catch (IOException e) {
            throw new RuntimeException("can't read picked image " + uri, e);
        }
        return file.getPath();
    }
}
