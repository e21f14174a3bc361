/*
 * Replacement for PictureSelector (com.luck.picture.lib): create(activity).openGallery /
 * openCamera give a PictureSelectionModel that starts the platform's own pick or capture intent.
 * The last request is remembered here, so obtainMultipleResult turns the returned intent into
 * LocalMedia with readable file paths: a capture maps to the file the camera was asked to write;
 * a pick maps its data uri or clip data uris (at most maxSelectNum), file: uris to their path and
 * other uris to a copy in the cache dir.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelector {

    private static Context context;
    private static File captureFile;
    private static boolean crop;
    private static int limit = 1;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /**
     * The mimeType argument is ignored here, though the public library uses it to choose which
     * media kinds its gallery lists.
     */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, true);
    }

    static void request(Context appContext, File file, boolean enableCrop, int maxCount) {
        context = appContext;
        captureFile = file;
        crop = enableCrop;
        limit = maxCount;
    }

    /**
     * Unlike the library, which reads the selection its picker stored in the intent's extras, this
     * stub ignores those extras and rebuilds results from the state that request saved. Once a
     * capture file is set, data is not read at all.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (captureFile != null) {
            result.add(media(captureFile.getAbsolutePath()));
            return result;
        }
        if (data == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                if (clipData.getItemAt(i).getUri() != null) {
                    uris.add(clipData.getItemAt(i).getUri());
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            if (result.size() >= limit) {
                break;
            }
            String path = readablePath(uri);
            if (path != null) {
                result.add(media(path));
            }
        }
        return result;
    }

    private static LocalMedia media(String path) {
        return new LocalMedia(path, crop ? path : null);
    }

    private static String readablePath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File dir = new File(context.getCacheDir(), "picture_selector");
        dir.mkdirs();
        InputStream in = null;
        OutputStream out = null;
        try {
            File file = File.createTempFile("IMG_", ".jpg", dir);
            in = context.getContentResolver().openInputStream(uri);
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            Log.e("PictureSelector", "cannot read " + uri, e);
            return null;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
