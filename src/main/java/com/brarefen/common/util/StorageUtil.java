package com.brarefen.common.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Folders the app saves into.
 */
public class StorageUtil {

    /**
     * Absolute path of the folder dir, created if missing: under the app's own external files
     * folder when inAppDir, else under the root of external storage.
     */
    public static String getDirPath(Context context, String dir, boolean inAppDir) {
        File root = inAppDir ? context.getExternalFilesDir(null) : Environment.getExternalStorageDirectory();
        File folder = new File(root, dir);
        if (!folder.exists()) folder.mkdirs();
        return folder.getAbsolutePath();
    }
}
