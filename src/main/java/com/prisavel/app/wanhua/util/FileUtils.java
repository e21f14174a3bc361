/*
 * Handles app files: picks a base folder on external or internal storage, turns a file or content
 * Uri into a path, renames a file while keeping its extension, and copies a stream into a file
 * with progress reports. stream2File shares a Controller with its caller, whose volatile flag lets
 * another thread stop the copy between reads.
 */
package com.prisavel.app.wanhua.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.prisavel.app.wanhua.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    //应用文件夹名
    public static final String APP_FILE_FOLDER_NAME = "WanHua";

    public static String getBasePath() {
        String basePath;
        // Without mounted external storage the folder goes under the app's internal files
        // directory instead.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            basePath = App.getInstance().getFilesDir()
                    + "/" + APP_FILE_FOLDER_NAME;
        } else {
            basePath = Environment.getExternalStorageDirectory()
                    + "/" + APP_FILE_FOLDER_NAME;
        }
        // Its result is not checked, so an already existing folder passes silently.
        new File(basePath).mkdirs();
        return basePath;
    }

    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) return null;
        String scheme = uri.getScheme();
        String data = null;
        // A Uri without a scheme is taken as a plain path.
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // For content Uris the media DATA column holds the path; no row or no such column
            // leaves null, and any other scheme also returns null.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }


    //生成新的图片的名字和后缀
    public static String generateFilename(String originName, String name) {
        String result = originName;
        try {
            int extIndex = originName.lastIndexOf(".");
            if (extIndex >= 0) {
                // e.g. ("photo.jpg", "123") gives "123.jpg"; a name without a dot is returned
                // unchanged, and a null originName is caught and yields null.
                result = name + originName.substring(extIndex);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    //将接受到的字节流传到file文件中存放
    // The caller keeps the controller, so stop() can end the copy while it runs. A failed read or
    // write is thrown on.
    public static void stream2File(InputStream input, File file, Controller controller,
                                         ProgressListener progressListener) throws IOException {
        FileOutputStream output = null;
        // deleteOnExit asks for the file to be removed when the VM ends.
        file.deleteOnExit();
        try {
            output = new FileOutputStream(file);
            int length = -1;
            long total = 0;
            byte[] buffer = new byte[1024];
            // Progress reports cumulative bytes, starting with 0: a 2500-byte stream read in full
            // buffers reports 0, 1024, 2048, 2500.
            progressListener.onProgress(total);
            // The stop flag is checked before each read, so stop() takes effect once the current
            // read returns, without any error.
            while (!controller.stopped) {
                length = input.read(buffer);
                if(length == -1){  //如果是-1，则表示已经读完
                    break;
                }
                output.write(buffer, 0, length);
                total += length;
                progressListener.onProgress(total);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Closes both streams, including the caller's input, even on error; a partial file may
            // remain.
            StreamUtils.closeStreams(input, output);
        }
    }

    public interface ProgressListener {
        void onProgress(long totalLen);
    }

    public static class Controller {
        private volatile boolean stopped;

        public void stop() {
            stopped = true;
        }
    }
}
