/*
 * Stand-in for the photo picker library's entry point and builder (the library is not served):
 * IL1Iii(activity, showCamera, useWidth, engine) makes a builder, Ilil(count) sets how many photos
 * to pick, L丨1丨1丨I(callback) opens AlbumActivity, which answers through the callback. No camera
 * entry is offered.
 */
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.content.Intent;

import com.huantansheng.easyphotos.engine.ImageEngine;

public class ILil_2 {
    private final Activity activity;
    private final ImageEngine engine;
    private int count = 1;

    private ILil_2(Activity activity, ImageEngine engine) {
        this.activity = activity;
        this.engine = engine;
    }

    public static ILil_2 IL1Iii(Activity activity, boolean isShowCamera, boolean useWidth, ImageEngine engine) {
        return new ILil_2(activity, engine);
    }

    public ILil_2 Ilil(int count) {
        this.count = count;
        return this;
    }

    public void L丨1丨1丨I(com.huantansheng.easyphotos.I1I.ILil_2 callback) {
        AlbumActivity.engine = engine;
        AlbumActivity.count = count;
        AlbumActivity.callback = callback;
        activity.startActivity(new Intent(activity, AlbumActivity.class));
    }
}
