/*
 * Image engine for the photo picker that loads each path with Glide, center-cropped into the
 * target view, through one shared instance.
 */
package com.jalsavo.newimgedit1.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * Draws the photo picker's images with Glide.
 */
public class GlideEngine implements ImageEngine {
    /**
     * The class has no state, so one eagerly made instance serves every caller.
     */
    private static final GlideEngine INSTANCE = new GlideEngine();

    public static GlideEngine getInstance() {
        return INSTANCE;
    }

    @Override
    public void loadPhoto(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).centerCrop().into(imageView);
    }
}
