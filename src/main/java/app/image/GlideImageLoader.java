/*
 * Implements the image-loading interface on Glide: plain loads pass the source straight to Glide,
 * while each options variant first turns an ImageOptions into Glide RequestOptions through one
 * shared builder. Every request starts from Glide.with(context), so it follows that context's
 * lifecycle.
 */
package app.image;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.galsarel.android.MyApp;
import com.galsarel.android.view.CircleCropTransformation;

public class GlideImageLoader implements ImageLoader2 {
    @Override
    public void loadUrl(Context context, String url, ImageView iv) {
        Glide.with(context).load(url).into(iv);
    }

    @Override
    public void loadUrlWithOptions(Context context, String url, ImageOptions options, ImageView iv) {
        RequestOptions requestOptions = buildRequestOptions(options);
        Glide.with(context)
                .load(url)
                .apply(requestOptions)
                .into(iv);
    }

    @Override
    public void loadUri(Context context, Uri uri, ImageView iv) {
        Glide.with(context).load(uri).into(iv);
    }

    @Override
    public void loadUriWithOptions(Context context, Uri uri, ImageOptions options, ImageView iv) {
        RequestOptions requestOptions = buildRequestOptions(options);
        Glide.with(context)
                .load(uri)
                .apply(requestOptions)
                .into(iv);
    }

    @Override
    public void loadResource(Context context, int res, ImageView iv) {
        Glide.with(context).load(res).into(iv);
    }

    @Override
    public void loadObjectWithOptions(Context context, Object obj, ImageOptions options, ImageView iv) {
        RequestOptions requestOptions = buildRequestOptions(options);
        Glide.with(context)
                .load(obj)
                .apply(requestOptions)
                .into(iv);
    }

    /**
     * Settings are applied in a fixed order: error and placeholder images, disk caching, then
     * rounded corners, a bordered circle crop and Glide's circleCrop. When several shape settings
     * are on, each later transformation takes the place of the earlier one.
     */
    private RequestOptions buildRequestOptions(ImageOptions options) {
        RequestOptions requestOptions = new RequestOptions()
                .error(options.getErrorRes()).placeholder(options.getPlaceholderRes());
        // With caching on, Glide keeps both source and transformed results on disk (ALL); with it
        // off, this request skips the disk cache entirely.
        if (options.isDiskCache()) {
            requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        } else {
            requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
        }

        // Zero means no rounding; a radius of 8, for example, center-crops the image first and
        // then rounds its corners by 8 pixels.
        if (options.getCornerRadius() != 0){
            requestOptions = requestOptions.transforms(new CenterCrop(),new RoundedCorners(options.getCornerRadius()));
        }

        if (options.getBorderWidth() != 0){
            // The border transformation gets the application instance rather than the request's
            // context.
            MyApp app = MyApp.getInstance();
            requestOptions = requestOptions.transform(new CircleCropTransformation(app,options.getBorderWidth(),options.getBorderColor()));
        }


        if (options.isCircleCrop()) {
            requestOptions = requestOptions.circleCrop();
        }

        return requestOptions;
    }
}
