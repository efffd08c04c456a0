/*
 * Measures and empties the app's internal and external cache folders together.
 */
package com.jalsavo.newimgedit1.utils;

import android.content.Context;

import com.blankj.utilcode.util.FileUtils;

/**
 * The app's cache: its internal and external cache folders.
 */
public class CacheUtils {

    public static String getTotalCacheSize(Context context) throws Exception {
        // Adds both folders' byte lengths, then formats the sum with the app's size formatter.
        long size = FileUtils.getLength(context.getCacheDir()) + FileUtils.getLength(context.getExternalCacheDir());
        return VTBStringUtils.getFileSize(size);
    }

    public static void clearAllCache(Context context) {
        // Deletes the contents only; the cache folders themselves stay.
        FileUtils.deleteAllInDir(context.getCacheDir());
        FileUtils.deleteAllInDir(context.getExternalCacheDir());
    }
}
