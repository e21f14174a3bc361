/*
 * Replacement for PictureSelector's PictureSelectionModel (com.luck.picture.lib): the chained
 * options of one pick or capture. forResult starts the platform's own intent: ACTION_GET_CONTENT
 * for images (several allowed when the selection mode is multiple and maxSelectNum > 1), or
 * MediaStore.ACTION_IMAGE_CAPTURE writing to a new file under the app's external files dir (or
 * cache dir) plus setOutputCameraPath, handed out through the app's FileProvider
 * (<package>.fileprovider; a file: uri where there is none). The crop and gallery camera options
 * are accepted and not applied.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.luck.picture.lib.config.PictureConfig;

import java.io.File;

/**
 * Nothing here opens the library's own picker, preview or crop screens; the system's picker or
 * camera app shows instead, and its result comes back to the calling activity.
 */
public class PictureSelectionModel {

    private final Activity activity;
    private final boolean camera;
    private String outputCameraPath = "";
    private boolean crop;
    private int selectionMode = PictureConfig.MULTIPLE;
    private int maxSelectNum = 1;

    PictureSelectionModel(Activity activity, boolean camera) {
        this.activity = activity;
        this.camera = camera;
    }

    public PictureSelectionModel setOutputCameraPath(String path) {
        outputCameraPath = path;
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enable) {
        crop = enable;
        return this;
    }

    public PictureSelectionModel rotateEnabled(boolean enable) {
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean enable) {
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean show) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean show) {
        return this;
    }

    public PictureSelectionModel selectionMode(int mode) {
        selectionMode = mode;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int max) {
        maxSelectNum = max;
        return this;
    }

    public void forResult(int requestCode) {
        Context context = activity.getApplicationContext();
        boolean multiple = selectionMode == PictureConfig.MULTIPLE && maxSelectNum > 1;
        Intent intent;
        File captureFile = null;
        if (camera) {
            File base = context.getExternalFilesDir(null);
            File dir = new File(base != null ? base : context.getCacheDir(), outputCameraPath);
            dir.mkdirs();
            captureFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            String authority = context.getPackageName() + ".fileprovider";
            Uri uri = context.getPackageManager().resolveContentProvider(authority, 0) != null
                    ? FileProvider.getUriForFile(context, authority, captureFile) : Uri.fromFile(captureFile);
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.setClipData(ClipData.newRawUri("", uri));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        }
        PictureSelector.request(context, captureFile, crop, multiple ? maxSelectNum : 1);
        activity.startActivityForResult(intent, requestCode);
    }
}
