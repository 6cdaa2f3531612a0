/*
 * Holds one app-wide ImageLoader2 and forwards every load call to it. setImageLoader must be
 * called before loads do anything; until then each call returns silently. The holder class creates
 * the single instance lazily and thread-safely on the first getInstance call.
 */
package app.image;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

public class ImageLoaderManager {
    private ImageLoader2 imageLoader;

    private static class InstanceHolder {
        private static final ImageLoaderManager INSTANCE = new ImageLoaderManager();
    }

    public static ImageLoaderManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void setImageLoader(ImageLoader2 imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void loadUrl(Context context, String url, ImageView iv) {
        if (imageLoader != null) {
            // Appending an empty string turns a null url into the text "null" instead of passing
            // null to the loader.
            imageLoader.loadUrl(context, url + "", iv);
        }
    }

    public void loadUri(Context context, Uri uri, ImageView iv) {
        if (imageLoader != null) {
            imageLoader.loadUri(context, uri, iv);
        }
    }


    public void loadUriWithOptions(Context context, Uri uri, ImageOptions imageOptions, ImageView iv) {
        if (imageLoader != null) {
            imageLoader.loadUriWithOptions(context, uri, imageOptions, iv);
        }
    }


    public void loadUrlWithOptions(Context context, String url, ImageOptions imageOptions, ImageView iv) {
        if (imageLoader != null) {
            // Same null-to-"null" conversion as in loadUrl.
            imageLoader.loadUrlWithOptions(context, url + "", imageOptions, iv);
        }
    }

    public void loadResource(Context context, int res, ImageView iv) {
        if (imageLoader != null) {
            imageLoader.loadResource(context, res, iv);
        }
    }

    public void loadObjectWithOptions(Context context, Object obj, ImageOptions imageOptions, ImageView iv) {
        if (imageLoader != null) {
            imageLoader.loadObjectWithOptions(context, obj, imageOptions, iv);
        }
    }
}
