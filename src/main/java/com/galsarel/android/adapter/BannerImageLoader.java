/*
 * Loads banner images for a banner widget. It joins the API root with each relative path and loads
 * the result through the shared image loader, using rounded, disk-cached options.
 */
package com.galsarel.android.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.galsarel.android.R;
import com.galsarel.android.apiservice.Api;

import java.lang.ref.WeakReference;

import app.image.ImageLoaderManager;
import app.image.ImageOptions;
import loader.AbstractImageLoader;

public class BannerImageLoader extends AbstractImageLoader {

    /**
     * One options object is reused for every banner, so all banners share disk caching and a
     * corner radius of 20.
     */
    private ImageOptions options =
            new ImageOptions()
                    .setDiskCache(true)
                    .setCornerRadius(20);

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        WeakReference<ImageView> imageViewWeakReference = new WeakReference<>(imageView);

        // Sets a fixed background resource first, so the view shows it until the remote image
        // arrives.
        imageView.setImageResource(R.drawable.bg_shape_home_banner_no_color);

        // The path is appended directly to the API root, so callers pass a relative path rather
        // than a full URL.
        ImageLoaderManager.getInstance().loadUrlWithOptions(context.getApplicationContext(), Api.API_ROOT + path, options, imageViewWeakReference.get());
    }
}
