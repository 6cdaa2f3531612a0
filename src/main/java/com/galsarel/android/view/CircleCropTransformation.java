/*
 * Glide bitmap transformation that cuts the largest centered square from the source, paints it as
 * an anti-aliased circle, and can stroke a ring around it. The constructor that takes a context
 * gets the pool from Glide and builds the border paint. The pool-only constructor leaves
 * borderPaint null, so transform draws no ring. equals, hashCode and updateDiskCacheKey all derive
 * from borderWidth and borderColor, so two instances with the same border produce matching cache
 * keys.
 */
package com.galsarel.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class CircleCropTransformation implements Transformation<Bitmap> {

    /**
     * Pool that supplies the output bitmap; the returned BitmapResource hands that bitmap back to
     * it when the resource is released.
     */
    private BitmapPool bitmapPool;
    private Paint borderPaint;

    private int borderWidth;//设置边框宽度
    private int borderColor = Color.WHITE;//边框的颜色，默认白色

    public CircleCropTransformation(BitmapPool pool) {
        this.bitmapPool = pool;
    }

    /**
     * 带边框的圆形Transformation。
     * @param context
     * @param borderWidth 边框宽度
     * @param borderColor 边框颜色
     */
    public CircleCropTransformation(Context context, int borderWidth, int borderColor) {
        this(Glide.get(context).getBitmapPool());
        this.borderWidth=borderWidth;
        this.borderColor=borderColor;
        initPaint();
    }

    /**
     * The stroke is centered on the circle path, which is why transform shrinks the ring radius by
     * half the border width.
     */
    private void initPaint(){
        borderPaint=new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor!=-1?borderColor:Color.WHITE);//颜色
        borderPaint.setStyle(Paint.Style.STROKE);//画笔的风格
        borderPaint.setStrokeWidth(borderWidth);//画笔的宽度
        borderPaint.setStrokeCap(Paint.Cap.SQUARE);//画笔的笔尖
    }

    @Override public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        String id = getClass().getName() + "." + borderWidth + "." + borderColor;
        messageDigest.update(id.getBytes(Charset.forName("UTF-8")));
    }

    @Override public boolean equals(Object o) {
        if (!(o instanceof CircleCropTransformation)) {
            return false;
        }
        CircleCropTransformation other = (CircleCropTransformation) o;
        return borderWidth == other.borderWidth && borderColor == other.borderColor;
    }

    @Override public int hashCode() {
        // Uses the same two fields as equals, so instances that compare equal always hash equal,
        // as Glide's memory-cache keys need.
        return 31 * (31 * getClass().getName().hashCode() + borderWidth) + borderColor;
    }

    @Override public @NonNull Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        // Integer halving of the border width: with a 200x300 source and borderWidth 10, size is
        // 200 - 5 = 195.
        int size = (Math.min(source.getWidth(), source.getHeight()))-borderWidth/2;

        // Offsets center the square in the source: x = (200 - 195) / 2 = 2 and y = (300 - 195) / 2
        // = 52. The shader is then shifted by -x, -y so that this region lands at the bitmap
        // origin.
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        // A pooled ARGB_8888 bitmap is preferred, and a new one is created only when the pool
        // returns null.
        Bitmap squared = bitmapPool.get(size, size, Bitmap.Config.ARGB_8888);
        if (squared == null) {
            squared = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(squared);
        Paint paint = new Paint();
        //裁剪bitmap的工具
        BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        if (x != 0 || y != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-x, -y);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);

        // For size 195, r is 97.5, so the filled circle touches all four edges of the square.
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        /** 画圆边框 **/
        if (borderPaint != null) {
            // With borderWidth 10, the ring radius is 97.5 - 5 = 92.5. The 10 px stroke then spans
            // 87.5 to 97.5, so its outer edge meets the bitmap edge.
            canvas.drawCircle(r, r, r-borderWidth/2, borderPaint);
        }

        return BitmapResource.obtain(squared, bitmapPool);
    }
}
