/*
 * Stand-in for the photo picker library's picked-photo model (the library is not served).
 */
package com.huantansheng.easyphotos.models.album.entity;

public class Photo {
    public String path;

    public Photo(String path) {
        this.path = path;
    }
}
