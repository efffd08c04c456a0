package com.kathline.library.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.kathline.library.type.ImageType;
import com.kathline.library.type.OtherType;
import com.kathline.library.type.VideoType;
import com.kathline.library.type.ZFileType;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Tells a file's kind from its extension and opens files with the system's apps.
 */
public class ZFileTypeManage {

    private static final ZFileTypeManage INSTANCE = new ZFileTypeManage();
    private static final List<String> IMAGE_EXTS = Arrays.asList("png", "jpg", "jpeg", "gif", "bmp", "webp");
    private static final List<String> VIDEO_EXTS = Arrays.asList("mp4", "3gp", "mkv", "avi", "mov", "flv", "wmv");

    public static ZFileTypeManage getTypeManager() {
        return INSTANCE;
    }

    public ZFileType getFileType(String path) {
        String extension = extension(path);
        if (IMAGE_EXTS.contains(extension)) return new ImageType();
        if (VIDEO_EXTS.contains(extension)) return new VideoType();
        return new OtherType();
    }

    /**
     * Shows the file in an app that views its MIME type, through the app's FileProvider with read
     * permission granted; toasts when no app can open it.
     */
    public void openFile(String path, View view) {
        Context context = view.getContext();
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        } catch (IllegalArgumentException e) {
            // The file lies outside the folders the provider shares.
            ToastUtils.showShort("无法打开此文件");
            return;
        }
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mime == null ? "*/*" : mime);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            ToastUtils.showShort("没有可以打开此文件的应用");
            return;
        }
        context.startActivity(intent);
    }

    private static String extension(String path) {
        return FileUtils.getFileExtension(path).toLowerCase(Locale.US);
    }
}
