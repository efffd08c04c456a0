package com.kathline.library.async;

import android.content.Context;
import android.os.Environment;

import com.kathline.library.content.ZFileBean;
import com.kathline.library.content.ZFileContent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Scans the folders where WeChat ("ZFILE_WECHAT_FILE_PATH") or QQ ("ZFILE_QQ_FILE_PATH") save
 * received pictures, videos and files, at any depth, for files with the given extensions; newest
 * first. Another key finds nothing. The extensions alone pick the kind of file, so the type code
 * callers pass is not needed.
 */
public class ZFileQWAsync extends ZFileAsync {

    private static final String[] WECHAT_FOLDERS = {
            "tencent/MicroMsg/WeiXin",
            "tencent/MicroMsg/Download",
            "Download/WeiXin",
            "Pictures/WeiXin",
            "Android/data/com.tencent.mm/MicroMsg/Download"};
    private static final String[] QQ_FOLDERS = {
            "tencent/QQfile_recv",
            "Download/QQ",
            "Pictures/QQ",
            "Android/data/com.tencent.mobileqq/Tencent/QQfile_recv"};

    private final String sourceKey;

    public ZFileQWAsync(String sourceKey, int type, Context context, CallBack block) {
        super(context, block);
        this.sourceKey = sourceKey;
    }

    @Override
    protected List<ZFileBean> doingWork(String[] fileTypes) {
        String[] folders = "ZFILE_WECHAT_FILE_PATH".equals(sourceKey) ? WECHAT_FOLDERS
                : "ZFILE_QQ_FILE_PATH".equals(sourceKey) ? QQ_FOLDERS : new String[0];
        File root = Environment.getExternalStorageDirectory();
        List<File> files = new ArrayList<>();
        for (String folder : folders) {
            ZFileContent.scan(new File(root, folder), fileTypes, files);
        }
        return ZFileContent.toBeans(files);
    }
}
