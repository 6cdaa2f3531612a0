/*
 * Abstracts loading an image into an ImageView from a URL, Uri, resource id or any object, with
 * ImageOptions variants, so callers stay independent of the loading library.
 */
package app.image;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageLoader2 {

    void loadUrl(Context context, String url, ImageView iv);

    void loadUrlWithOptions(Context context, String url, ImageOptions imageOptions, ImageView iv);

    void loadUri(Context context, Uri uri, ImageView iv);

    void loadUriWithOptions(Context context, Uri uri, ImageOptions imageOptions, ImageView iv);

    void loadResource(Context context, int res, ImageView iv);

    void loadObjectWithOptions(Context context, Object obj, ImageOptions imageOptions, ImageView iv);
}
