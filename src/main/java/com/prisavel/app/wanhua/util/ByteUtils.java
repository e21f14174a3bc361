/*
 * Converts between a Serializable object and its Java-serialization bytes using in-memory streams.
 * Both directions return null on any failure and close their streams in finally, and a round trip
 * yields a new object graph rather than the same instance.
 */
package com.prisavel.app.wanhua.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ByteUtils {

    /**
     * @description : 将Serializable对象转成Byte数组
     * @param serializable 要转换的Serializable对象
     * @return 如果出错了则返回null，否则返回相应的Byte数组
     */

    public static byte[] serializable2Byte(Serializable serializable) {
        ByteArrayOutputStream byteOutStream = null;
        ObjectOutputStream oos = null;
        // Stays null if constructing or writing throws, which is what the caller sees on failure.
        byte[] buffer = null;
        try {
            byteOutStream = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(byteOutStream);
            oos.writeObject(serializable);
            buffer = byteOutStream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            StreamUtils.closeStreams(oos, byteOutStream);
        }
        return buffer;
    }

    /**
     * @description : 将Byte数组转成Serializable对象
     * @param buffer 要转换的byte[]
     * @return 如果出错了则返回null，否则返回相应的Serializable对象
     */
    public static Object byte2Serializable(byte[] buffer) {
        ByteArrayInputStream byteArrayInputStream = null;
        ObjectInputStream objectInputStream = null;
        Object object = null;

        try {
            // A null buffer fails here with an exception that is caught, so the method returns
            // null.
            byteArrayInputStream = new ByteArrayInputStream(buffer);
            objectInputStream = new ObjectInputStream(byteArrayInputStream);
            // readObject needs the classes of the stored object to be loadable; a missing class or
            // corrupt data also ends in null.
            object = objectInputStream.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            StreamUtils.closeStreams(objectInputStream, byteArrayInputStream);
        }
        return object;
    }

}
