/*
 * Stand-in for the photo picker library's image-engine type (the library is not served): the
 * picker draws its thumbnails through it.
 */
package com.huantansheng.easyphotos.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {
    void loadPhoto(Context context, String path, ImageView imageView);
}
