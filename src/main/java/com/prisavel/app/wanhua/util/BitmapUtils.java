/*
 * Decodes an image file scaled down by a power-of-two sample size so both sides fit within the
 * given limits.
 */
package com.prisavel.app.wanhua.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {

    //压缩图片（返回Bitmap）
    public static Bitmap compressUnderByte(String bitmapFilePath /*图片地址*/, int maxWidth, int maxHeight) {

        try {
            // 先只解码图片尺寸
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            // With inJustDecodeBounds only the size is read and no pixels are allocated.
            BitmapFactory.decodeFile(bitmapFilePath, opts);

            int outWidth = opts.outWidth;
            int outHeight = opts.outHeight;
            int sampleSize = 1;
            //按2的倍数增大inSampleSize，直到宽高都不超过上限
            while (outWidth / sampleSize > maxWidth || outHeight / sampleSize > maxHeight) {
                sampleSize *= 2;
            }
            opts.inJustDecodeBounds = false;
            opts.inSampleSize = sampleSize;  //图片压缩
            return BitmapFactory.decodeFile(bitmapFilePath, opts);
        } catch (Exception e) {
            // Exceptions are logged and end in a null result.
            LogUtils.e(BitmapUtils.class.getName(), e.getMessage());
        }
        return null;
    }

}
