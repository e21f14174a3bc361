/*
 * Replacement for PictureSelector's LocalMedia (com.luck.picture.lib.entity): one picked or taken
 * image as a readable file path. No cropping is done: when a crop was asked for, the cut path is
 * the image itself; otherwise it is null.
 */
package com.luck.picture.lib.entity;

public class LocalMedia {

    private final String path;
    private final String cutPath;

    public LocalMedia(String path, String cutPath) {
        this.path = path;
        this.cutPath = cutPath;
    }

    public String getPath() {
        return path;
    }

    public String getCutPath() {
        return cutPath;
    }
}
