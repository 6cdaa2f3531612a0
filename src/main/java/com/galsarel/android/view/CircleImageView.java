/*
 * Draws its bitmap clipped to a circle centred in the view, with a shader scaled so the image
 * covers the whole view. onMeasure stores the size and radius that onDraw and the shader scaling
 * read. Anything that is not a BitmapDrawable holding a bitmap is drawn as a plain image view.
 */
package com.galsarel.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 圆形图片
 */
public class CircleImageView extends AppCompatImageView {

    private Paint paint = new Paint();
    private float radius;
    private float viewWidth;
    private float viewHeight;
    private Matrix shaderMatrix;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);

        shaderMatrix = new Matrix();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // The radius is half the shorter side: a 120 x 80 view gives 40.
        radius = Math.min(viewWidth,viewHeight)/2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!(getDrawable() instanceof BitmapDrawable)
                || ((BitmapDrawable) getDrawable()).getBitmap() == null) {
            super.onDraw(canvas);
            return;
        }
        // A new shader is built on each draw; padding and scale type are not applied.
        BitmapShader shader = createBitmapShader();
        paint.setShader(shader);
        canvas.drawCircle(viewWidth/2,viewHeight/2,radius,paint);
    }

    private BitmapShader createBitmapShader(){
        BitmapDrawable drawable = (BitmapDrawable) getDrawable();
        Bitmap bitmap = drawable.getBitmap();

        BitmapShader shader  = new BitmapShader(bitmap,Shader.TileMode.CLAMP,Shader.TileMode.CLAMP);

        // 按宽高缩放比中较大的一个缩放，使图片铺满整个View
        float scale = Math.max(viewWidth / bitmap.getWidth(), viewHeight / bitmap.getHeight());

        // No translation is set, so the scaled bitmap is pinned to the top-left corner. A 200 x 50
        // bitmap in a 100 x 100 view scales by max(0.5, 2) = 2 to 400 x 100, and its right part
        // falls outside the circle.
        shaderMatrix.setScale(scale,scale);
        shader.setLocalMatrix(shaderMatrix);
        return shader;
    }
}
