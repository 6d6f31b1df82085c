// Stand-in for PictureSelector 2.x's config.PictureConfig (2.x is served only by JitPack).
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int TYPE_IMAGE = 1;
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;
}
