// Stand-in for PictureSelector 2.x's entity.LocalMedia (2.x is served only by JitPack): one picked
// file. This stand-in neither crops nor compresses, so only the path is ever set.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;
    private String cutPath;
    private String compressPath;
    private boolean isCut;
    private boolean compressed;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getCutPath() {
        return cutPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public boolean isCut() {
        return isCut;
    }

    public boolean isCompressed() {
        return compressed;
    }
}
