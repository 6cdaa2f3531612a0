// Stand-in for the RongCloud IM SDK, written for this app: a portrait image view that loads its
// picture by Uri.
package io.rong.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import io.rong.imageloader.core.DisplayImageOptions;
import io.rong.imageloader.core.ImageLoader;

public class AsyncImageView extends ImageView {

    public AsyncImageView(Context context) {
        super(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the picture at url; the default resource (0: none) while loading, on failure or without url. */
    public void setAvatar(String url, int defaultResId) {
        ImageLoader.getInstance().displayImage(url, this, new DisplayImageOptions.Builder()
                .showImageForEmptyUri(defaultResId)
                .showImageOnLoading(defaultResId)
                .showImageOnFail(defaultResId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build());
    }
}
