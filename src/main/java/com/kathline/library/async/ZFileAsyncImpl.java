package com.kathline.library.async;

import android.content.Context;
import android.os.Environment;

import com.kathline.library.content.ZFileBean;
import com.kathline.library.content.ZFileContent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Scans the whole external storage, at any depth, for files with the given extensions; newest
 * first, an empty list when nothing matches.
 */
public class ZFileAsyncImpl extends ZFileAsync {

    public ZFileAsyncImpl(Context context, CallBack block) {
        super(context, block);
    }

    @Override
    protected List<ZFileBean> doingWork(String[] fileTypes) {
        List<File> files = new ArrayList<>();
        ZFileContent.scan(Environment.getExternalStorageDirectory(), fileTypes, files);
        return ZFileContent.toBeans(files);
    }
}
