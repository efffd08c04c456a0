/*
 * Snapshot of one file taken when the bean is built: name, absolute path, last-modified time and
 * length, each kept both raw and formatted for display. Equality and hash use the path only, so
 * two beans for the same file count as one in sets or lists.
 */
package com.kathline.library.content;

import com.blankj.utilcode.util.TimeUtils;
import com.jalsavo.newimgedit1.utils.VTBStringUtils;

import java.io.File;

/**
 * One file, read once when the bean is made. Two beans are equal when their paths are.
 */
public class ZFileBean {

    private final String fileName;
    private final String filePath;
    private final String date;
    private final String size;
    /** Last-modified time in epoch milliseconds, as digits. */
    private final String originalDate;
    private final long originalSize;

    public ZFileBean(File file) {
        fileName = file.getName();
        filePath = file.getAbsolutePath();
        // File.lastModified and File.length both return 0 for a missing file, so such a bean shows
        // 0B.
        long modified = file.lastModified();
        originalDate = String.valueOf(modified);
        date = TimeUtils.millis2String(modified, "yyyy-MM-dd HH:mm");
        originalSize = file.length();
        size = VTBStringUtils.getFileSize(originalSize);
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getDate() {
        return date;
    }

    public String getSize() {
        return size;
    }

    public String getOriginalDate() {
        return originalDate;
    }

    public long getOriginalSize() {
        return originalSize;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ZFileBean && filePath.equals(((ZFileBean) o).filePath);
    }

    @Override
    public int hashCode() {
        return filePath.hashCode();
    }
}
