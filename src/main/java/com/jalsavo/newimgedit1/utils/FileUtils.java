package com.jalsavo.newimgedit1.utils;

import java.io.File;

/**
 * File helpers of the app, beside utilcode's FileUtils.
 */
public class FileUtils {

    /**
     * Length of a file, or the summed length of a folder's files, in bytes; -1 when the file is missing.
     */
    public static long getFileOrFolderSize(File file) {
        return com.blankj.utilcode.util.FileUtils.getLength(file);
    }
}
