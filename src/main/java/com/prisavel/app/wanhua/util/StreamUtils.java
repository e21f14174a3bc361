/*
 * Closes several Closeables in one call, skipping nulls and carrying on past failures.
 */
package com.prisavel.app.wanhua.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * 流
 */
public class StreamUtils {

    /**
     * Closes each stream in the given order; null entries are skipped.
     */
    public static void closeStreams(Closeable... streams) {
        for (Closeable stream : streams) {
            if (stream != null) {
                try {
                    // An IOException on one stream is printed and swallowed, so later streams
                    // still close and the caller never sees it. Runtime exceptions are not caught
                    // and stop the loop.
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
