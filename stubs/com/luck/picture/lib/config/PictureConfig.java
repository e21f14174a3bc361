/*
 * Replacement for PictureSelector's PictureConfig (com.luck.picture.lib.config): the selection
 * modes for PictureSelectionModel.selectionMode.
 */
package com.luck.picture.lib.config;

public final class PictureConfig {

    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;
}
