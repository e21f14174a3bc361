/*
 * Registers a FileProvider subclass under its own class name.
 */
package com.prisavel.app.wanhua.provider;

import android.support.v4.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
