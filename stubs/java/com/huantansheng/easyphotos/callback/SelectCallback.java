/*
 * Stand-in for the photo picker library's result callback (the library is not served):
 * onCancel() reports a cancel, onResult(photos, isOriginal) the picked photos.
 */
package com.huantansheng.easyphotos.callback;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

public abstract class SelectCallback {
    public abstract void onCancel();

    public abstract void onResult(ArrayList<Photo> photos, boolean isOriginal);
}
