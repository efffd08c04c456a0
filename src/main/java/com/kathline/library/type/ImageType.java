/*
 * Marker type that getFileType returns for image extensions; it adds no members.
 */
package com.kathline.library.type;

public class ImageType extends ZFileType {
}
