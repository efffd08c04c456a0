package com.brarefen.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageSaveUtil {

    /**
     * Saves the bitmap as a JPEG into the public Pictures/dir folder and, when scan is set, tells
     * the media scanner. Returns the saved file's path, or "" when it could not be written.
     */
    public static String saveBitmap(Context context, Bitmap bitmap, String dir, String fileName, boolean scan) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), dir);
        if (!folder.isDirectory() && !folder.mkdirs()) return "";
        File file = new File(folder, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out)) return "";
        } catch (IOException e) {
            return "";
        }
        if (scan) {
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
        }
        return file.getAbsolutePath();
    }
}
