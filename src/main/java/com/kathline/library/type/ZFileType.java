package com.kathline.library.type;

/**
 * Kind of a file, as told by its extension.
 */
public abstract class ZFileType {
}
