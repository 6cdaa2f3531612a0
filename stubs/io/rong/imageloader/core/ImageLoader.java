// Stand-in for the image loader bundled with the RongCloud IM SDK, written for this app: loads a
// picture by Uri into an ImageView through Glide, following the DisplayImageOptions.
package io.rong.imageloader.core;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
        if (options == null) {
            options = new DisplayImageOptions.Builder().build();
        }
        if (TextUtils.isEmpty(uri)) {
            Glide.with(imageView).clear(imageView);
            imageView.setImageResource(options.imageForEmptyUri);
            return;
        }
        RequestOptions request = new RequestOptions()
                .placeholder(options.imageOnLoading)
                .error(options.imageOnFail)
                .skipMemoryCache(!options.cacheInMemory)
                .diskCacheStrategy(options.cacheOnDisk ? DiskCacheStrategy.AUTOMATIC : DiskCacheStrategy.NONE);
        if (options.displayer != null) {
            Glide.with(imageView).load(uri).apply(request)
                    .transition(DrawableTransitionOptions.withCrossFade(options.displayer.getDurationMillis()))
                    .into(imageView);
        } else {
            Glide.with(imageView).load(uri).apply(request).into(imageView);
        }
    }
}
