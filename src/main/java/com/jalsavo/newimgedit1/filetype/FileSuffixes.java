package com.jalsavo.newimgedit1.filetype;

/**
 * Extension lists (lowercase, no dot) of the local file categories.
 */
public class FileSuffixes {

    public static final String[] docSuffixes = {"txt", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf"};

    public static final String[] archiveSuffixes = {"zip", "rar", "7z"};
}
