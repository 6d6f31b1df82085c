// Stand-in for PictureSelector 2.x's config.PictureMimeType (2.x is served only by JitPack).
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static int ofImage() {
        return PictureConfig.TYPE_IMAGE;
    }
}
