package com.kathline.library.content;

/**
 * Display options of the file library.
 */
public class ZFileConfiguration {

    private int boxStyle;

    public ZFileConfiguration setBoxStyle(int boxStyle) {
        this.boxStyle = boxStyle;
        return this;
    }
}
