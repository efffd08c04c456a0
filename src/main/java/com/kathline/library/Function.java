package com.kathline.library;

import com.kathline.library.content.ZFileBean;

import java.util.List;

/**
 * Receives a loaded file list.
 */
public interface Function {
    void invoke(List<ZFileBean> list);
}
