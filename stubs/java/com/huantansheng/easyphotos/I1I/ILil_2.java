/*
 * Stand-in for the photo picker library's result callback (the library is not served):
 * IL1Iii() reports a cancel, ILil(photos, isOriginal) the picked photos.
 */
package com.huantansheng.easyphotos.I1I;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

public abstract class ILil_2 {
    public abstract void IL1Iii();

    public abstract void ILil(ArrayList<Photo> photos, boolean isOriginal);
}
