/*
 * Marker type that getFileType returns for video extensions; adds no members.
 */
package com.kathline.library.type;

public class VideoType extends ZFileType {
}
