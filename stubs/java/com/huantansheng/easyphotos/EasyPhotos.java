/*
 * Stand-in for the photo picker library's entry point and builder (the library is not served):
 * createAlbum(activity, showCamera, useWidth, engine) makes a builder, setCount(count) sets how many
 * photos to pick, start(callback) opens AlbumActivity, which answers through the callback. No camera
 * entry is offered.
 */
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.content.Intent;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.engine.ImageEngine;

public class EasyPhotos {
    private final Activity activity;
    private final ImageEngine engine;
    private int count = 1;

    private EasyPhotos(Activity activity, ImageEngine engine) {
        this.activity = activity;
        this.engine = engine;
    }

    public static EasyPhotos createAlbum(Activity activity, boolean isShowCamera, boolean useWidth, ImageEngine engine) {
        return new EasyPhotos(activity, engine);
    }

    public EasyPhotos setCount(int count) {
        this.count = count;
        return this;
    }

    public void start(SelectCallback callback) {
        AlbumActivity.engine = engine;
        AlbumActivity.count = count;
        AlbumActivity.callback = callback;
        activity.startActivity(new Intent(activity, AlbumActivity.class));
    }
}
