/*
 * Replacement for PictureSelector's PictureMimeType (com.luck.picture.lib.config): the media kind
 * passed to openGallery / openCamera. Only images are picked.
 */
package com.luck.picture.lib.config;

public final class PictureMimeType {

    public static int ofImage() {
        return 1;
    }
}
