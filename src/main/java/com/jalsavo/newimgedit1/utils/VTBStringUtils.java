package com.jalsavo.newimgedit1.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Texts and conversions shared by the screens.
 */
public class VTBStringUtils {

    /**
     * Text shown with a storage permission request: why the app needs storage access.
     */
    public static String getPersmissionsPrompt(Context context) {
        String appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        return "存储权限使用说明：" + appName + "需要获取存储权限，用于读取、展示、保存和管理您设备上的图片、视频、音频、文档和安装包等文件。";
    }

    /**
     * The one size formatter of the app: bytes below 1024 as "B" (e.g. "0B", "512B"), larger sizes
     * in KB, MB or GB with up to 2 decimals (e.g. "1.5KB", "2MB", "3.25GB").
     */
    public static String getFileSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double size = bytes / 1024.0;
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(size) + units[unit];
    }

    /**
     * A BitmapDrawable's own bitmap; any other drawable drawn into an ARGB_8888 bitmap of its
     * intrinsic size (at least 1x1).
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
