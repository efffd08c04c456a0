/*
 * Marker type for any extension not listed as image or video.
 */
package com.kathline.library.type;

public class OtherType extends ZFileType {
}
