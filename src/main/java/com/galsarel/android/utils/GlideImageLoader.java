/*
 * Implements the app's image-loading engine with Glide. The thumbnail methods request an i by i
 * square, show the given drawable until the image arrives, and center-crop into the view. The
 * full-size methods scale the image to fit inside maxWidth by maxHeight at high priority. Only
 * loadGifImage decodes a GIF as animated.
 */
package com.galsarel.android.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import imageloading.ImageLoadEngine;

public class GlideImageLoader implements ImageLoadEngine {

    @Override
    public void loadThumbnail(Context context, int i, Drawable drawable, ImageView imageView, Uri uri) {
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(new RequestOptions().override(i, i).placeholder(drawable).centerCrop())
                .into(imageView);
    }

    /**
     * Decoded with asBitmap like a still image, so a GIF thumbnail shows a single static frame
     * rather than animating.
     */
    @Override
    public void loadGifThumbnail(Context context, int i, Drawable drawable, ImageView imageView, Uri uri) {
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(new RequestOptions().override(i, i).placeholder(drawable).centerCrop())
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, int maxWidth, int maxHeight, ImageView imageView, Uri uri) {
        Glide.with(context)
                .load(uri)
                .apply(new RequestOptions()
                        .override(maxWidth, maxHeight)
                        .priority(Priority.HIGH)
                        .fitCenter()
                )
                .into(imageView);
    }

    @Override
    public void loadGifImage(Context context, int maxWidth, int maxHeight, ImageView imageView, Uri uri) {
        // asGif keeps the animation, unlike the bitmap requests used for thumbnails.
        Glide.with(context)
                .asGif()
                .load(uri)
                .apply(new RequestOptions()
                        .override(maxWidth, maxHeight)
                        .priority(Priority.HIGH)
                        .fitCenter()
                )
                .into(imageView);
    }

    @Override
    public boolean supportAnimatedGif() {
        // Reports animated GIF support, which matches the asGif request in loadGifImage.
        return true;
    }
}
