/*
 * Collects per-request image display settings behind chaining setters, which an ImageLoader2
 * implementation reads when it builds its request. Unset ints stay 0, which the Glide loader
 * treats as no corner radius and no border.
 */
package app.image;

import com.galsarel.android.R;

public class ImageOptions {
    private int errorRes;
    private int placeholderRes;
    private boolean circleCrop;
    private int cornerRadius;
    private int borderWidth;
    /**
     * Opaque white in ARGB; the Glide loader reads it only when a border width is set.
     */
    private int borderColor = 0xFFFFFFFF;
    /**
     * Defaults to false, so a plain new ImageOptions makes the Glide loader skip the disk cache.
     */
    private boolean diskCache;

    public int getBorderColor() {
        return borderColor;
    }

    public ImageOptions setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        return this;
    }

    public boolean isDiskCache() {
        return diskCache;
    }

    public ImageOptions setDiskCache(boolean diskCache) {
        this.diskCache = diskCache;
        return this;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public ImageOptions setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        return this;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public ImageOptions setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        return this;
    }

    public boolean isCircleCrop() {
        return circleCrop;
    }

    public ImageOptions setCircleCrop(boolean circleCrop) {
        this.circleCrop = circleCrop;
        return this;
    }

    public int getErrorRes() {
        return errorRes;
    }

    public ImageOptions setErrorRes(int errorRes) {
        this.errorRes = errorRes;
        return this;
    }

    public int getPlaceholderRes() {
        return placeholderRes;
    }

    public ImageOptions setPlaceholderRes(int placeholderRes) {
        this.placeholderRes = placeholderRes;
        return this;
    }

    /**
     * Avatar preset: the same default avatar image shows while loading and on error, and every
     * other setting keeps its default, so no crop and no disk caching.
     */
    public static ImageOptions defaultOptions() {
        ImageOptions imageOptions = new ImageOptions();
        imageOptions.setErrorRes(R.mipmap.ic_default_avatar);
        imageOptions.setPlaceholderRes(R.mipmap.ic_default_avatar);
        return imageOptions;
    }

}
